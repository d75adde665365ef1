// Stand-in for the Umeng common SDK (com.umeng.commonsdk): the served com.umeng.umsdk:common
// fails bytecode verification when loaded under Robolectric. It keeps the app key and channel the
// app starts it with; there is no Umeng service here.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    static String appKey;
    static String channel;

    /**
     * Ignores deviceType and pushSecret; Umeng's own init uses both.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }
}
