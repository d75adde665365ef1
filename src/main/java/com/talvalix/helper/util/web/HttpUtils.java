/*
 * Small HTTP helpers: a URL check, one reused OkHttpClient and a builder for GET requests carrying
 * the app's User-Agent.
 */
package com.talvalix.helper.util.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Patterns;

import com.talvalix.helper.util.web.retrofit_rxjava.helper.NewApiUtils;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

public class HttpUtils {

    /**
     * 判断是否是url
     */
    @SuppressLint("NewApi")
    public static boolean isUrl(String action) {
        // matches() requires the whole string to fit Patterns.WEB_URL, not just a substring of it.
        return Patterns.WEB_URL.matcher(action).matches();
    }

    private static OkHttpClient adHttpClient;

    /**
     * Creates the client on the first call and returns that same instance afterwards.
     */
    public static OkHttpClient getOkHttpClientInstanceForAd() {
        if (adHttpClient == null) {
            adHttpClient = new OkHttpClient();
        }
        return adHttpClient;
    }

    public static Request getRequestAd(String url, Context context) {
        return new Request.Builder()
                .url(url)
                .get()
                .header("User-Agent", NewApiUtils.getUA(context))
                .build();
    }
}
