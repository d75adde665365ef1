/*
 * Guards the ad SDK's start with a static flag, so init runs the SDK's own init only on its first
 * call; get returns the SDK's manager, from which TTAdPlatform creates its loaders.
 */
package com.welvaria.show.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Starts the TT ad SDK once and hands out its manager. */
public class TTAdManagerHolder {
    /**
     * Once set, later init calls change nothing, even with a different app id or name.
     */
    private static boolean started;

    public static void init(Context context, String appId, String appName) {
        if (!started) {
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(appId).appName(appName).build());
            started = true;
        }
    }

    /** The manager; null until init ran. */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
