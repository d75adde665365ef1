/*
 * Validates a phone number and shows a toast explaining any rejection, so callers only need to act
 * on the returned boolean.
 */
package com.talvalix.helper.ui.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.talvalix.helper.util.view.ToastUtil;

public class MobileUtil {

    /**
     * True for a mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9,
     * after a leading "+86" is dropped. Otherwise it tells the user why and returns false.
     */
    public static boolean isPhone(Context context, String mobile) {
        String number = mobile == null ? "" : mobile.trim();
        if (number.startsWith("+86")) {
            number = number.substring(3);
        }
        if (TextUtils.isEmpty(number)) {
            ToastUtil.makeTipToast(context, "请输入手机号");
            return false;
        }
        // The pattern must match the whole string: "13800000000" passes, "12800000000" fails on
        // its second digit, and a 12-digit number fails on length.
        if (!number.matches("1[3-9]\\d{9}")) {
            ToastUtil.makeTipToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }
}
