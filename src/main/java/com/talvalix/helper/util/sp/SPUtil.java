/*
 * Every read and write goes through sp, which picks the file, and write, which picks the editor
 * method from the value's runtime type. The get overloads mirror the put ones, so a value must be
 * read from the same file and with the same type it was stored with. The three user methods only
 * forward to UserUtils.
 */
package com.talvalix.helper.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvalix.helper.model.User;
import com.talvalix.helper.util.common.UserUtils;

/**
 * SharedPreferences helper. Without a file name the app's default preferences are used; a value is
 * stored with the type it has (boolean, int, long, float, otherwise its string form).
 */
public class SPUtil {

    /**
     * A null name maps to the package name plus "_preferences", the file Android's default
     * preferences use.
     */
    private static SharedPreferences sp(Context context, String spName, int mode) {
        return context.getSharedPreferences(spName == null ? context.getPackageName() + "_preferences" : spName, mode);
    }

    private static void write(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Other types such as Double or Short are stored as text, for example 1.5d as "1.5",
            // so they must be read back with getString. A null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // the call already sees the new value.
        editor.apply();
    }

    public static void put(Context context, String key, Object value) {
        // MODE_PRIVATE keeps the file to this app.
        write(sp(context, null, Context.MODE_PRIVATE), key, value);
    }

    public static void put(Context context, String spName, String key, Object value) {
        write(sp(context, spName, Context.MODE_PRIVATE), key, value);
    }

    /**
     * The mode is passed to Context.getSharedPreferences as given.
     */
    public static void put(Context context, String spName, String key, Object value, int mode) {
        write(sp(context, spName, mode), key, value);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context, null, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getString(Context context, String spName, String key, String defValue) {
        return sp(context, spName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static String getString(Context context, String spName, String key, String defValue, int mode) {
        return sp(context, spName, mode).getString(key, defValue);
    }

    /**
     * The argument order differs from the other overloads: file name first, context last. A
     * missing key gives "".
     */
    public static String getString(String spName, String key, Context context) {
        return getString(context, spName, key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context, null, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String spName, String key, boolean defValue) {
        return sp(context, spName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    /**
     * A missing key gives 0; a key stored with another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static int getInt(Context context, String spName, String key) {
        return sp(context, spName, Context.MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Reads only the default file; a missing key gives 0.
     */
    public static long getLong(Context context, String key) {
        return sp(context, null, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static User getUser(Context context) {
        return UserUtils.getUser(context);
    }

    public static boolean getUserIsLogin(Context context) {
        return UserUtils.userIsLogin(context);
    }

    public static boolean getUserIsVip(Context context) {
        return UserUtils.userIsVip(context);
    }
}
