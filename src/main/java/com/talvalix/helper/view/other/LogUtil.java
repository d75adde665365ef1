/*
 * Logging helpers. The d overloads forward to Log.d only when the constant doLog is true, and log
 * and payLog build one line of text prefixed with the app version name and the current date and
 * time.
 */
package com.talvalix.helper.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.talvalix.helper.util.common.AppUtils;
import com.talvalix.helper.util.datatime.CalendarUtil;

public class LogUtil {
    /**
     * Being a constant false, every d call currently writes nothing.
     */
    public static final boolean doLog = false;

    public static void d(String TAG, String log) {
        if (doLog)
            Log.d(TAG, log);
    }

    public static void d(int log) {
        if (doLog) {
            LogUtil.d("LogUtil", log + "");
        }
    }

    public static void d(String log) {
        if (doLog) {
            LogUtil.d("LogUtil", log);
        }
    }

    /**
     * 拼接带版本号和当前时间的日志文本
     *
     * @param context    上下文
     * @param className  所在的类
     * @param methodName 所在的方法
     * @param log        日志内容
     */
    @SuppressLint("DefaultLocale")
    public static String log(Context context, String className, String methodName, String log) {
        // For className "Main", methodName "onCreate" and log "start", the result is the version
        // name, a space, the current date-time, then " [Main onCreate] start".
        return AppUtils.getVersionName(context) + " " +
                CalendarUtil.getNowDateTime()
                + " [" +
                className + " " +
                methodName +
                "] " + log;
    }

    @SuppressLint("DefaultLocale")
    public static String payLog(Context context, String className, String pay_result, String error_msg, String extra_msg) {
        // Same layout as log, with pay_result and error_msg inside the brackets and extra_msg
        // after them.
        return AppUtils.getVersionName(context) + " " +
                CalendarUtil.getNowDateTime()
                + " [" +
                className + " " +
                pay_result + " " +
                error_msg +
                "] " + extra_msg;
    }

}
