/*
 * Resolves this app's four bound layouts for the data binding runtime. getLayoutId turns a root
 * view's tag into a layout resource id. getDataBinder turns that id and the view into the matching
 * binding object, and convertBrIdToString names a variable id. All three must agree with the
 * binding classes: the tag strings are the ones their bind methods check, and the names' indexes
 * are the ids their setVariable takes.
 */
package android.databinding;

import android.view.View;

import com.talvalix.helper.R;
import com.talvalix.helper.databinding.DialogPrivacyPolicyBinding;
import com.talvalix.helper.databinding.LayoutPrivacyPolicyStep1Binding;
import com.talvalix.helper.databinding.LayoutPrivacyPolicyStep2Binding;
import com.talvalix.helper.databinding.LayoutPrivacyPolicyStep3Binding;

/**
 * Data binding: maps this app's bound layouts to their binding classes, as DataBindingUtil looks
 * them up (the data binding compiler writes it per app).
 */
class DataBinderMapper {
    /** The app's minSdkVersion; ViewDataBinding picks its view tag scheme by it. */
    static final int TARGET_MIN_SDK = 19;
    /**
     * Indexed by variable id: 1 is privacyPolicyDialog and 2 is step, the same ids the step
     * bindings pass to notifyPropertyChanged.
     */
    private static final String[] BR_NAMES = {"_all", "privacyPolicyDialog", "step"};

    /**
     * An unknown layout id gives null. The step 1 and step 2 bind calls throw instead when the
     * view's tag is not their own layout's.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.dialog_privacy_policy) {
            return DialogPrivacyPolicyBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.layout_privacy_policy_step1) {
            return LayoutPrivacyPolicyStep1Binding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.layout_privacy_policy_step2) {
            return LayoutPrivacyPolicyStep2Binding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.layout_privacy_policy_step3) {
            return LayoutPrivacyPolicyStep3Binding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * No layout here has more than one root view, so every id gives null.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A null tag, or a tag for a layout not listed, gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/dialog_privacy_policy_0":
                return R.layout.dialog_privacy_policy;
            case "layout/layout_privacy_policy_step1_0":
                return R.layout.layout_privacy_policy_step1;
            case "layout/layout_privacy_policy_step2_0":
                return R.layout.layout_privacy_policy_step2;
            case "layout/layout_privacy_policy_step3_0":
                return R.layout.layout_privacy_policy_step3;
        }
        return 0;
    }

    /**
     * For example, 2 gives "step", while 3 or -1 is out of range and gives null.
     */
    String convertBrIdToString(int id) {
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
