/*
 * Static wrappers over fastjson's JSON class, with nothing configured beyond its defaults.
 */
package com.talvalix.helper.util.json;

import com.alibaba.fastjson.JSON;

/** JSON conversion on fastjson. */
public class PinkJSON {

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /** The value as a JSON tree; an org.json object is taken by its text. */
    public static Object toJSON(Object value) {
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            // Reparsing the org.json text yields a fastjson JSONObject or JSONArray with the same
            // content.
            return JSON.parse(value.toString());
        }
        return JSON.toJSON(value);
    }
}
