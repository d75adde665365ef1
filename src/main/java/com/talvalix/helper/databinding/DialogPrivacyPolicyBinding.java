/*
 * Binds the privacy policy dialog layout: a root RelativeLayout, a FrameLayout content area and
 * three included step layouts, each with its own binding. Two variables, the current step and the
 * dialog, are set through setters that mark dirty bits and request a rebind. executeBindings then
 * pushes only the changed values into all three step bindings and runs their pending work.
 * Instances come from the inflate or bind factories, and bind requires the root view's layout tag.
 */
package com.talvalix.helper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalix.helper.R;

public class DialogPrivacyPolicyBinding extends android.databinding.ViewDataBinding {
    /**
     * Five bound views: slot 1, the FrameLayout, includes the three step layouts at slots 2, 3 and
     * 4. No other views are tracked by id.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1,
            new String[] {"layout_privacy_policy_step1", "layout_privacy_policy_step2", "layout_privacy_policy_step3"},
            new int[] {2, 3, 4},
            new int[] {R.layout.layout_privacy_policy_step1,
                R.layout.layout_privacy_policy_step2,
                R.layout.layout_privacy_policy_step3});
        sViewsWithIds = null;
    }
    public final android.widget.FrameLayout layoutAutoCheckinContent;
    private final android.widget.RelativeLayout mboundView0;
    private final com.talvalix.helper.databinding.LayoutPrivacyPolicyStep2Binding step2;
    private final com.talvalix.helper.databinding.LayoutPrivacyPolicyStep3Binding step3;
    public final com.talvalix.helper.databinding.LayoutPrivacyPolicyStep1Binding step1;
    // variables
    private com.talvalix.helper.privacy.PrivacyPolicyDialog mPrivacyPolicyDialog;
    private int mStep;

    /**
     * The 1 passed to super reserves one observable local field, which onFieldChange treats as
     * step1. mapBindings fills five slots indexed as in sIncludes. invalidateAll at the end forces
     * a first full pass.
     */
    public DialogPrivacyPolicyBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.layoutAutoCheckinContent = (android.widget.FrameLayout) bindings[1];
        this.layoutAutoCheckinContent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.step2 = (com.talvalix.helper.databinding.LayoutPrivacyPolicyStep2Binding) bindings[3];
        setContainedBinding(this.step2);
        this.step3 = (com.talvalix.helper.databinding.LayoutPrivacyPolicyStep3Binding) bindings[4];
        setContainedBinding(this.step3);
        this.step1 = (com.talvalix.helper.databinding.LayoutPrivacyPolicyStep1Binding) bindings[2];
        setContainedBinding(this.step1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 0x8, which has no variable behind it. Both masks tested in
            // executeBindings, 0xa and 0xc, contain 0x8, so a full invalidate pushes both step and
            // dialog to every step binding.
            mDirtyFlags = 0x8L;
        }
        step1.invalidateAll();
        step2.invalidateAll();
        step3.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit, or if step1, step2 or step3, checked
     * in that order, has its own pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (step1.hasPendingBindings()) {
            return true;
        }
        if (step2.hasPendingBindings()) {
            return true;
        }
        if (step3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 maps to step and id 1 to the dialog. Any other id returns false, telling the caller
        // it was not handled. Id 2 needs a non-null Integer, because the value is unboxed to an
        // int.
        if (2 == variableId) {
            setStep((Integer) variable);
        }
        else if (1 == variableId) {
            setPrivacyPolicyDialog((com.talvalix.helper.privacy.PrivacyPolicyDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The new value reaches the step bindings on the next executeBindings, not immediately.
     */
    public void setStep(int Step) {
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.talvalix.helper.privacy.PrivacyPolicyDialog getPrivacyPolicyDialog() {
        return mPrivacyPolicyDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStep1((com.talvalix.helper.databinding.LayoutPrivacyPolicyStep1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStep1(com.talvalix.helper.databinding.LayoutPrivacyPolicyStep1Binding Step1, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so setter calls made during the pass
        // mark bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int step = mStep;
        com.talvalix.helper.privacy.PrivacyPolicyDialog privacyPolicyDialog = mPrivacyPolicyDialog;

        // Example: after setStep alone, dirtyFlags is 0x2. 0x2 & 0xa is nonzero, while 0x2 & 0xc
        // is 0, so only step is pushed.
        if ((dirtyFlags & 0xaL) != 0) {
            this.step2.setStep(step);
            this.step3.setStep(step);
            this.step1.setStep(step);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.step2.setPrivacyPolicyDialog(privacyPolicyDialog);
            this.step3.setPrivacyPolicyDialog(privacyPolicyDialog);
            this.step1.setPrivacyPolicyDialog(privacyPolicyDialog);
        }
        // The child bindings run after receiving their new values, so their views reflect this
        // pass.
        executeBindingsOn(step1);
        executeBindingsOn(step2);
        executeBindingsOn(step3);
    }

    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogPrivacyPolicyBinding>inflate(inflater, R.layout.dialog_privacy_policy, root, attachToRoot, bindingComponent);
    }
    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPrivacyPolicyBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_privacy_policy, null, false), bindingComponent);
    }
    public static DialogPrivacyPolicyBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static DialogPrivacyPolicyBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_privacy_policy_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogPrivacyPolicyBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): step1
        flag 1 (0x2L): step
        flag 2 (0x4L): privacyPolicyDialog
        flag 3 (0x8L): null
    flag mapping end*/
}
