/*
 * Binds the step 2 panel to step and the PrivacyPolicyDialog, in the same way as the step 1
 * binding. Setters and invalidateAll set bits in mDirtyFlags and ask for a rebind. executeBindings
 * clears those bits under the lock and applies only the parts they cover. Texts and listeners are
 * set on a full rebind, and visibility tracks step. Clicks arrive through the OnClickListener
 * objects in _internalCallbackOnClick, which calls the dialog held at that moment.
 */
package com.talvalix.helper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalix.helper.R;

/**
 * Binding for layout_privacy_policy_step2. It shows the step 2 texts while step is 2; its links
 * open the user agreement and the privacy policy, "agree and use" allows and "still disagree" goes
 * to step 3.
 */
public class LayoutPrivacyPolicyStep2Binding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * With no included layouts and no id-only views, mapBindings fills the 9 slots from the tagged
     * views only.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView agreeAndUse;
    public final android.widget.TextView alwaysNoway;
    public final android.widget.RelativeLayout layoutStep2;
    /**
     * Taken from slots 1 to 4; line i shows entry i of PRIVACY_POLICY_STEP2_DESC.
     */
    private final android.widget.TextView[] descriptionViews = new android.widget.TextView[4];
    private final android.widget.TextView userAgreementView;
    private final android.widget.TextView privacyPolicyView;
    // variables
    private int mStep;
    /**
     * Used only when a click arrives, so no view update depends on it.
     */
    private com.talvalix.helper.privacy.PrivacyPolicyDialog mPrivacyPolicyDialog;
    /**
     * One listener per clickable view. The source ids 1 to 4 set in the constructor pick the case
     * in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public LayoutPrivacyPolicyStep2Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 the root, 1-4 the description lines, 5 and 6 the two links, 7 agree and use, 8 still disagree.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.layoutStep2 = (android.widget.RelativeLayout) bindings[0];
        // Removes the binding tag that mapBindings matched on; each mapped view gets the same
        // treatment.
        this.layoutStep2.setTag(null);
        for (int i = 0; i < 4; i++) {
            this.descriptionViews[i] = (android.widget.TextView) bindings[i + 1];
            this.descriptionViews[i].setTag(null);
        }
        this.userAgreementView = (android.widget.TextView) bindings[5];
        this.userAgreementView.setTag(null);
        this.privacyPolicyView = (android.widget.TextView) bindings[6];
        this.privacyPolicyView.setTag(null);
        this.agreeAndUse = (android.widget.TextView) bindings[7];
        this.agreeAndUse.setTag(null);
        this.alwaysNoway = (android.widget.TextView) bindings[8];
        this.alwaysNoway.setTag(null);
        // Ties this binding to its root view, so the binding can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback3 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 4);
        // Sets the full-rebind bit, so the first pass applies texts, listeners and visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The setters and executeBindings share mDirtyFlags and change it only while holding this
        // lock. Replacing pending bits with 0x4 loses nothing, because the visibility mask 0x5
        // includes 0x4.
        synchronized(this) {
                // Bit 0x4 means a full rebind: listeners, texts and visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit returns true, even 0x2 alone, which changes no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        switch (variableId) {
            // Variable id 2 is step and 1 is privacyPolicyDialog; any other id returns false.
            case 2 :
                // The value is unboxed, so it has to be a non-null Integer. A null throws
                // NullPointerException and any other type throws ClassCastException.
                setStep((int) variable);
                return true;
            case 1 :
                setPrivacyPolicyDialog((com.talvalix.helper.privacy.PrivacyPolicyDialog) variable);
                return true;
        }
        return false;
    }

    public void setStep(int Step) {
        this.mStep = Step;
        synchronized(this) {
            // Makes visibility stale; for example, setStep(3) makes the next pass hide this panel
            // and setStep(2) makes it show.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public int getStep() {
        return mStep;
    }
    public void setPrivacyPolicyDialog(com.talvalix.helper.privacy.PrivacyPolicyDialog PrivacyPolicyDialog) {
        this.mPrivacyPolicyDialog = PrivacyPolicyDialog;
        synchronized(this) {
            // Bit 0x2 causes a pass but no view change. The new dialog is used from the next
            // click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.talvalix.helper.privacy.PrivacyPolicyDialog getPrivacyPolicyDialog() {
        return mPrivacyPolicyDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during the pass
            // sets a new bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, if only setStep ran since the last pass, the flags are 0x1: visibility
        // updates, while texts and listeners stay as they are.
        int step = mStep;
        if ((dirtyFlags & 0x4L) != 0) {
            for (int i = 0; i < 4; i++) {
                // getFromArray returns null instead of throwing for a null array or one shorter
                // than 4, so that line is left without text.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionViews[i],
                    getFromArray(com.talvalix.helper.privacy.PrivacyPolicyHelper.PRIVACY_POLICY_STEP2_DESC, i));
            }
            this.userAgreementView.setOnClickListener(mCallback1);
            this.privacyPolicyView.setOnClickListener(mCallback2);
            this.agreeAndUse.setOnClickListener(mCallback3);
            this.alwaysNoway.setOnClickListener(mCallback4);
        }
        // Mask 0x5 is the step bit 0x1 or the full bit 0x4: visible only when step is 2.
        if ((dirtyFlags & 0x5L) != 0) {
            this.layoutStep2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A local copy keeps the null check and the call below on the same object even if the
        // setter runs in between.
        com.talvalix.helper.privacy.PrivacyPolicyDialog privacyPolicyDialog = mPrivacyPolicyDialog;
        // A click does nothing while no dialog is set.
        if (privacyPolicyDialog == null) {
            return;
        }
        // Source ids are 1 for the user agreement link, 2 for the privacy policy link, 3 for agree
        // and use and 4 for still disagree, as wired in executeBindings. Any other id is ignored.
        switch(sourceId) {
            case 1:
                privacyPolicyDialog.gotoUserPrivacyPolicy();
                break;
            case 2:
                privacyPolicyDialog.gotoSeePrivacyPolicy();
                break;
            case 3:
                privacyPolicyDialog.clickToAllow(callbackArg_0, true);
                break;
            case 4:
                privacyPolicyDialog.clickStep(callbackArg_0, 3);
                break;
        }
    }

    public static LayoutPrivacyPolicyStep2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Both inflate overloads go through DataBindingUtil, which creates this binding through
        // the mapper's lookup by layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutPrivacyPolicyStep2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutPrivacyPolicyStep2Binding>inflate(inflater, R.layout.layout_privacy_policy_step2, root, attachToRoot, bindingComponent);
    }
    public static LayoutPrivacyPolicyStep2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutPrivacyPolicyStep2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The literal's equals makes a null tag fail the check and throw this exception rather
        // than a NullPointerException.
        if (!"layout/layout_privacy_policy_step2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPrivacyPolicyStep2Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
