// Stand-in for the X5 web view SDK (com.tencent.smtt): there is no X5 core here, so start-up
// reports that the system web view is used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean x5Loaded);
    }

    /**
     * Both callbacks run at once, on the caller's thread, unlike the SDK, which reports them
     * later.
     */
    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
