/*
 * Wrappers for the system soft keyboard, an API-level check and a root probe. The keyboard methods
 * get InputMethodManager from the context and return quietly when the view or the service is null.
 */
package com.talvalix.helper.util.common;

import android.content.Context;
import android.os.Build;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;

/**
 * 系统能力工具类
 */
public class Sys {

    /**
     * 切换输入法的开关状态
     */
    public static void toggleSoftInput(Context ctxt) {
        InputMethodManager imm = (InputMethodManager) ctxt
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard if it is hidden and hides it if it is shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 显示输入法
     */
    public static void showSoftInput(View view) {
        if(view == null)
            return;
        Context ctxt = view.getContext();
        InputMethodManager imm = (InputMethodManager) ctxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null)
            return;
        // The view takes focus first, so the keyboard has a target for its input.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * 隐藏输入法
     * @param view
     * @param cb
     */
    public static void hideSoftInput(View view, ResultReceiver cb) {

        if (view == null)
            return;
        Context ctxt = view.getContext();
        InputMethodManager imm = (InputMethodManager) ctxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null)
            return;

        // The window token tells the system which window's keyboard to hide. cb, when not null,
        // receives the result.
        view.requestFocus();
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0, cb);
    }

    /**
     * 隐藏输入法
     * @param view
     */
    public static void hideSoftInput(View view) {

        hideSoftInput(view, null);
    }

    /**
     * 检查api是否可用
     * @param version
     */
    public static boolean checkApi(int version){
        // true when the device's API level is at least version; for example, checkApi(24) on API
        // 26 is true.
        return Build.VERSION.SDK_INT >= version;
    }


    /**
     * 判断手机root
     */
    public static boolean isRootAvailable(){
        boolean available = false;
        try {
            // Only tests whether "su" can be launched. Any process that starts counts as root and
            // is destroyed at once, while an IOException gives false.
            Process process = Runtime.getRuntime().exec("su");
            available = true;
            if (process != null)
                process.destroy();
        } catch (IOException e) {
            available = false;
        }
        return available;
    }
}
