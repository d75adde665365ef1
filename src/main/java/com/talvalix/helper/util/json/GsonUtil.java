/*
 * Hands out a single Gson created at class load; a Gson instance may be shared across threads.
 */
package com.talvalix.helper.util.json;

import com.google.gson.Gson;

/** One shared Gson. */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getInstence() {
        return GSON;
    }
}
