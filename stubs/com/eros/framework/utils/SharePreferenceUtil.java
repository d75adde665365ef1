// Stand-in for the Eros framework (com.eros.framework): the framework's own key-value store.
package com.eros.framework.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;

public class SharePreferenceUtil {
    private static final String FILE = "eros_storage";

    public static void setData(Context context, String key, Object value) {
        String text = value == null ? null : value instanceof String ? (String) value : JSON.toJSONString(value);
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, text).apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getData(Context context, String key, Class<T> type) {
        String text = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
        if (text == null || type == String.class) {
            return (T) text;
        }
        return JSON.parseObject(text, type);
    }
}
