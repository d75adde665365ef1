/*
 * Reports the default display's pixel width and height as strings, and builds two request
 * signatures. Each signature joins fixed key=value pairs with "&" in alphabetical key order,
 * hashes that string with MD5Utils.stringToMD5, and then hashes the result with app_key appended.
 */
package com.welvaria.show.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

public class Utils {

    public static String getWidth(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        return String.valueOf(width);
    }

    public static String getHeight(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels; // 屏幕高度（像素）
        return String.valueOf(height);
    }

    public static String getADSign(String app_id, String device_uuid, String merchant_id, String serial, String timestamp, String user_id, String app_key) {
        // For example, this yields
        // "app_id=a&device_uuid=d&merchant_id=m&serial=s&timestamp=t&user_id=u"; a null argument
        // appears as the text "null".
        String signStr = "app_id=" + app_id + "&" + "device_uuid=" + device_uuid + "&" + "merchant_id=" + merchant_id + "&"
                + "serial=" + serial + "&" + "timestamp=" + timestamp + "&" + "user_id=" +user_id;
        String md5value = MD5Utils.stringToMD5(signStr);
        // app_key never appears in signStr; it only salts the second hash.
        String result = MD5Utils.stringToMD5(md5value + app_key);
        return result;
    }

    public static String getLogSign(String app_id, String packageName, String device_uuid, String interfaceName, String merchant_id,
                                    String timestamp, String user_id, String app_key) {
        // Keys follow alphabetical order, not parameter order, so package_name comes after
        // merchant_id here even though packageName is the second parameter.
        String signStr = "app_id=" + app_id + "&" + "device_uuid=" + device_uuid + "&" + "interfaceName=" + interfaceName + "&"
                + "merchant_id=" + merchant_id + "&" + "package_name=" + packageName + "&" + "timestamp=" + timestamp + "&" + "user_id=" +user_id;
        Log.e("quads日志", "signStr  = " + signStr);
        String md5value = MD5Utils.stringToMD5(signStr);
        Log.e("quads日志", "md5value  = " + md5value);
        String result = MD5Utils.stringToMD5(md5value + app_key);
        Log.e("quads日志", "result  = " + result);
        return result;
    }
}
