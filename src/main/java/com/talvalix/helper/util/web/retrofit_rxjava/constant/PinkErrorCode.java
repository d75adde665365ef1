/*
 * Holds fallback messages for known server error codes and shows a server error to the user.
 * checkCommonError resolves the message and appends a localized text that carries the code. It
 * shows a single-button dialog when FFResponseCodeUtil marks the code as needing a new login and
 * the context is an active Activity; in every other case it shows a toast.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.constant;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talvalix.helper.R;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.inter.DialogListener;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.FFResponseCodeUtil;
import com.talvalix.helper.view.other.CustomDialog;

import java.util.HashMap;
import java.util.Map;

public class PinkErrorCode {
	/**
	 * ResponseConverter uses this as the code of results built from bodies it cannot parse.
	 */
	public static final String JSON_PARSE_ERROR = "json_parse_error";
	public static final Map<String,String> pinkErrorMap = new HashMap<String,String>();
	static {
		pinkErrorMap.clear();
		pinkErrorMap.put("GL001", "参数错误");
		pinkErrorMap.put("GL002", "手机号错误");
		pinkErrorMap.put("GL003", "账号已注册");
		pinkErrorMap.put("GL004", "账号或密码不正确");
		pinkErrorMap.put("GL005", "你已是终身会员，无需再购买会员特权");
		pinkErrorMap.put("GL006", "用户不存在");
	}

	public static void checkCommonError(Context context, String errorCode, String errorMsg) {
        try {
            if (context == null || TextUtils.isEmpty(errorCode)) {
                return;
            }
            // A message sent by the server wins, and the map is only checked when that message is
            // empty. For example, "GL004" with no message yields "账号或密码不正确" plus the code suffix.
            if (TextUtils.isEmpty(errorMsg)){
                 errorMsg=pinkErrorMap.get(errorCode);

            }
            // An unknown code with no message still shows the code suffix on its own.
            if (errorMsg == null) {
                errorMsg = "";
            }

            errorMsg += context.getString(R.string.error_code_msg, errorCode);
            if (FFResponseCodeUtil.haveRestartLogin(errorCode)) {
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    if (Util.activityIsActive(activity)) {
                        CustomDialog.showSingleDialog(context, context.getString(R.string.ui_plan_remind_yes), errorMsg, new DialogListener.DialogSingleListener() {
                            @Override
                            public void onPositiveListener() {
                                if (Util.activityIsActive(activity)) {
                                }
                            }
                        });
                    } else {
                        ToastUtil.makeToast(context, errorMsg);
                    }
                } else {
                    ToastUtil.makeToast(context, errorMsg);
                }
            } else {
                ToastUtil.makeToast(context, errorMsg);
            }
        } catch (Exception e) {
            // Failures while building or showing the message are only printed and never rethrown.
            e.printStackTrace();
        }
    }

}
