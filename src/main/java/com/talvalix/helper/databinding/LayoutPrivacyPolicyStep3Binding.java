/*
 * Binds the third privacy-policy step layout to two variables, an int step and a
 * PrivacyPolicyDialog, and sends its two clickable texts back to the dialog. Setters record a
 * dirty bit and request a rebind. executeBindings later takes and clears the bits, applies the
 * fixed text and listeners after invalidateAll, and shows the root only for step 3. Click handlers
 * read the dialog field at click time, so setting the dialog needs no view update. Instances come
 * from the static inflate and bind factories, which require the layout's expected root tag.
 */
package com.talvalix.helper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalix.helper.R;

/**
 * Implementing the generated Listener lets both OnClickListener objects call back into
 * _internalCallbackOnClick, each with its own source id.
 */
public class LayoutPrivacyPolicyStep3Binding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Both are null, so mapBindings finds only the tagged views of this layout, with no included
     * layouts and no extra id-mapped views.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.TextView exitApp;
    public final android.widget.RelativeLayout layoutStep3;
    private final android.widget.TextView descriptionView;
    private final android.widget.TextView nextView;
    // variables
    private int mStep;
    private com.talvalix.helper.privacy.PrivacyPolicyDialog mPrivacyPolicyDialog;
    /**
     * Created with source id 2 and attached to exitApp; mCallback1 uses id 1 and goes on nextView,
     * so the id picks the branch in _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public LayoutPrivacyPolicyStep3Binding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // The 4 views are collected by index: 0 is the root RelativeLayout, 1 the description, 2
        // next, 3 exit app. Their tags are cleared once mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.exitApp = (android.widget.TextView) bindings[3];
        this.exitApp.setTag(null);
        this.layoutStep3 = (android.widget.RelativeLayout) bindings[0];
        this.layoutStep3.setTag(null);
        this.descriptionView = (android.widget.TextView) bindings[1];
        this.descriptionView.setTag(null);
        this.nextView = (android.widget.TextView) bindings[2];
        this.nextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Schedules the first binding pass so the text and listeners are applied even if no
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough: the 0x4 bit drives the one-time setup
                // and, through the 0x5 mask, the visibility; a dropped 0x2 bit has no view work.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit waits for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is step and id 1 is privacyPolicyDialog; any other id returns false to say this
        // layout has no such variable. The int cast unboxes, so step must arrive as an Integer.
        switch (variableId) {
            case 2 :
                setStep((int) variable);
                return true;
            case 1 :
                setPrivacyPolicyDialog((com.talvalix.helper.privacy.PrivacyPolicyDialog) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setStep(int Step) {
        this.mStep = Step;
        synchronized(this) {
            // Bit 0x1 marks step; the change is then reported under id 2, the same id setVariable
            // uses, and a rebind is requested.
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
            // Bit 0x2 marks the dialog, yet executeBindings updates no view for it because the
            // click handlers read the field when clicked.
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
        // No observable fields are bound here, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter running during this pass sets a fresh
        // bit and gets another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int step = mStep;
        com.talvalix.helper.privacy.PrivacyPolicyDialog privacyPolicyDialog = mPrivacyPolicyDialog;
        boolean stepIs3 = false;

        // Mask 0x5 is the step bit or the invalidate bit. Example: setStep(3) leaves flags 0x1,
        // 0x1 & 0x5 is nonzero, stepIs3 becomes true and the layout is shown.
        if ((dirtyFlags & 0x5L) != 0) {

                    stepIs3 = step == 3;
            if((dirtyFlags & 0x5L) != 0) {
                if(stepIs3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        // Runs only after invalidateAll, since the text and listeners never change between passes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.exitApp.setOnClickListener(mCallback2);
            // The description is element 0 of PrivacyPolicyHelper.PRIVACY_POLICY_STEP3_DESC,
            // fetched through getFromArray.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionView,
                getFromArray(com.talvalix.helper.privacy.PrivacyPolicyHelper.PRIVACY_POLICY_STEP3_DESC, 0));
            this.nextView.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Visible only when step is 3, otherwise gone. For example, step 2 hides the
            // whole layout.
            this.layoutStep3.setVisibility(stepIs3 ? View.VISIBLE : View.GONE);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // privacyPolicyDialog != null
        boolean privacyPolicyDialogJavaLangObjectNull = false;
        // privacyPolicyDialog
        com.talvalix.helper.privacy.PrivacyPolicyDialog privacyPolicyDialog = mPrivacyPolicyDialog;



        // The dialog is read once into a local before branching, and a null dialog makes either
        // click do nothing.
        switch(sourceId) {
            case 2: {
                // privacyPolicyDialog != null
                privacyPolicyDialogJavaLangObjectNull = privacyPolicyDialog != null;
                // privacyPolicyDialog != null
                if (privacyPolicyDialogJavaLangObjectNull) {


                    // Exit-app click: passes the clicked view and false to clickToAllow.
                    privacyPolicyDialog.clickToAllow(callbackArg_0, false);
                }
                break;
            }
            case 1: {
                // privacyPolicyDialog != null
                privacyPolicyDialogJavaLangObjectNull = privacyPolicyDialog != null;
                // privacyPolicyDialog != null
                if (privacyPolicyDialogJavaLangObjectNull) {


                    // Next click: passes the clicked view and 1 to clickStep.
                    privacyPolicyDialog.clickStep(callbackArg_0, 1);
                }
                break;
            }
        }
    }

    public static LayoutPrivacyPolicyStep3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutPrivacyPolicyStep3Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutPrivacyPolicyStep3Binding>inflate(inflater, R.layout.layout_privacy_policy_step3, root, attachToRoot, bindingComponent);
    }
    public static LayoutPrivacyPolicyStep3Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then goes through bind so the root tag is
     * still checked.
     */
    public static LayoutPrivacyPolicyStep3Binding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_privacy_policy_step3, null, false), bindingComponent);
    }
    public static LayoutPrivacyPolicyStep3Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static LayoutPrivacyPolicyStep3Binding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag, which ties the view to this layout; any other
        // view, including one with no tag, throws.
        if (!"layout/layout_privacy_policy_step3_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutPrivacyPolicyStep3Binding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
