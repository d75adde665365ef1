/*
 * Writes go through SPUtil and reads go straight to SharedPreferences, both on
 * CBApplication.appContext, which must be set before the first call.
 */
package com.talvalix.helper.util.sp;

import android.content.Context;

import com.talvalix.helper.app.CBApplication;

/**
 * Preferences by file name on the application context. The default value's type decides how a
 * value is read: Boolean, Integer, Long, Float, otherwise String.
 */
public class SpUtils {

    public static void saveToSP(String spName, String key, Object value) {
        SPUtil.put(CBApplication.appContext, spName, key, value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFromSP(String spName, String key, T defValue) {
        android.content.SharedPreferences sp = CBApplication.appContext.getSharedPreferences(spName, Context.MODE_PRIVATE);
        Object value;
        if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Any other default, Double included, is read as a string, so the result is a String
            // whatever T the caller asked for.
            value = sp.getString(key, defValue == null ? null : defValue.toString());
        }
        return (T) value;
    }
}
