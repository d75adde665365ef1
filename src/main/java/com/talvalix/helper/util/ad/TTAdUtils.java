/*
 * Lazily creates one shared TTAdNative from the holder's manager, requesting permissions first,
 * and returns the same instance on every later call.
 */
package com.talvalix.helper.util.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.talvalix.helper.util.common.Util;
import com.welvaria.show.tt.TTAdManagerHolder;

public class TTAdUtils {

    private static TTAdNative mTTAdNativeInstance;

    public static TTAdNative getTTAdNativeInstance(Activity context) {
        if (mTTAdNativeInstance == null) {
            // If the activity is inactive while no instance exists, null is returned and the next
            // call tries again.
            if(Util.activityIsActive(context)) {
                TTAdManager ttAdManager = TTAdManagerHolder.get();
                TTAdManagerHolder.get().requestPermissionIfNecessary(context);
                mTTAdNativeInstance = ttAdManager.createAdNative(context.getApplicationContext());
            }
        }
        return mTTAdNativeInstance;
    }
}
