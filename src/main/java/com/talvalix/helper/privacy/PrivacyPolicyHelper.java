/*
 * Stores and checks whether the user has accepted the privacy policy, and shows
 * PrivacyPolicyDialog until they do. The flag is kept through SpUtils under group "privacy_policy"
 * and key "privacy_policy_allow". checkToShowPrivacyPolicyDialog reads the flag, and only an
 * accepting answer from the dialog is written back. A refusal therefore leaves the flag false, and
 * the dialog appears again on the next check.
 */
package com.talvalix.helper.privacy;

import android.app.Activity;

import com.talvalix.helper.util.sp.SpUtils;
import com.talvalix.helper.util.web.NetCallbacks;

public class PrivacyPolicyHelper {

    public static final String[] PRIVACY_POLICY_STEP1_DESC = new String[]{
            "用户协议与隐私政策将向你说明：",
            "1.为了向你提供更优质的服务，我们会收集你的部分必要信息，你有权拒绝或撤回；",
            "2.未经你的同意，我们不会从第三方获取、共享或对外提供你的信息；",
            "3.你的权利与义务；"
    };

    public static final String[] PRIVACY_POLICY_STEP2_DESC = new String[]{
            "规，对你的个人信息进行保护与保密。",
            "在使用我们的服务前，你需要同意",
            "如果你不能给予我们信任，非常抱歉，我们",
            "将无法为你提供服务."
    };

    public static final String[] PRIVACY_POLICY_STEP3_DESC = new String[]{
            "若你不同意《用户协议》《隐私政策》\n我们将无法为你提供服务"
    };

    /**
     * 是否同意过隐私政策
     * @param activity 必须传入Activity
     * @return 是否已同意
     */
    public static boolean hasAllowedForPrivacyPolicy(Activity activity) {
        // A null activity counts as not allowed, and a missing stored value reads as false.
        return activity != null &&
                SpUtils.getFromSP("privacy_policy", "privacy_policy_allow", false);
    }

    /**
     * 保存同意隐私政策结果
     * @param activity 必须传入Activity
     */
    public static void saveAllowedForPrivacyPolicy(Activity activity, boolean allow) {
        if (activity != null) {
            SpUtils.saveToSP("privacy_policy", "privacy_policy_allow", allow);
        }
    }

    /**
     * 判断是否同意协议，然后决定弹窗或执行业务逻辑
     * @param activity 必须传入Activity
     */
    public static void checkToShowPrivacyPolicyDialog(Activity activity, final NetCallbacks.LoadCallback callback) {
        if (!hasAllowedForPrivacyPolicy(activity)) {
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, new NetCallbacks.LoadCallback() {
                @Override
                public void report(boolean success) {
                    if (success) {
                        // Refusals are never saved, so a stored true is never reset here.
                        saveAllowedForPrivacyPolicy(activity, success);
                    }
                    if (callback != null) {
                        callback.report(success);
                    }
                }
            });
            dialog.show();
        } else if (callback != null) {
            // When consent is already stored, the caller's callback is reported true at once, with
            // no dialog.
            callback.report(true);
        }
    }
}
