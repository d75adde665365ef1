// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk): no ad network here; a load
// answers with a plain placeholder ad that reports its events in order, and an empty code id
// answers with an error.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The placeholder every load answers with: a plain panel, and its events on the main thread. */
class PlaceholderAd {
    static final int ERROR_NO_CODE_ID = 40004;
    static final long VIDEO_MILLIS = 1500;
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static View view(Context context, String codeId) {
        TextView view = new TextView(context);
        view.setText("广告 " + codeId);
        view.setTextColor(Color.WHITE);
        view.setTextSize(22);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0x3A, 0x4D, 0x8F));
        return view;
    }

    /** Covers the activity with the placeholder while a video ad plays; the returned task removes it. */
    static Runnable cover(Activity activity, String codeId) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final View view = view(activity, codeId);
        content.addView(view, new ViewGroup.LayoutParams(-1, -1));
        return () -> content.removeView(view);
    }

    static void post(Runnable step, long delay) {
        MAIN.postDelayed(step, delay);
    }
}
