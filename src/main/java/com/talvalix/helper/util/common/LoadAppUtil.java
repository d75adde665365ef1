/*
 * Stores and reads one string with a fallback. It uses the JsonUtil store at PATH when SystemUtil
 * reports the SD card usable. Otherwise it uses SPUtil preferences named after the app's version
 * name, under the fixed key BUILD_FILE rather than key.
 */
package com.talvalix.helper.util.common;

import android.content.Context;
import android.text.TextUtils;

import com.talvalix.helper.util.json.JsonUtil;
import com.talvalix.helper.util.sp.SPUtil;

public class LoadAppUtil {


    private static final String BUILD_FILE = "dex2-SHA1-Digest";

    public static boolean save(Context context, String key, String data, String PATH, boolean isEncry) {
        boolean isSuccess = false;
        if (SystemUtil.sdcardUsable()) {
            Boolean isSuccess1 = JsonUtil.saveString(key, data, PATH, isEncry);
            isSuccess = isSuccess1;
        }
        if (isSuccess) {
            return isSuccess;
        }
        // Reached when the SD card is unusable or JsonUtil reports failure. The method then
        // returns true whatever happens.
        SPUtil.put(context, AppUtils.getVersionName(context), BUILD_FILE, data, 4);
        return true;
    }

    public static String get(Context context, String key, String defValue, String PATH, boolean falg) {
        String isSuccess = "";

        if (SystemUtil.sdcardUsable()) {
            String isSuccess1 = JsonUtil.getString(key, defValue, PATH, falg);
            isSuccess = isSuccess1;
        }
        // An empty result, including the one left when the SD card is unusable, falls back to
        // preferences. Because those preferences are named after the current version name, a value
        // saved under another version is not found.
        if(TextUtils.isEmpty(isSuccess)) {
            isSuccess = SPUtil.getString(context, AppUtils.getVersionName(context), BUILD_FILE, "", 4);
        }
        return isSuccess;
    }

}
