// Stand-in for the GDT ad SDK (com.qq.e): no ad network here. Built with a container, it shows a
// plain placeholder there and reports present, exposure, ticks and, when its time is over,
// dismissed; an empty position id answers onNoAD.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    public static final long SHOW_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener) {
        if (TextUtils.isEmpty(posId)) {
            main.post(() -> listener.onNoAD(new AdError(4001, "no position id")));
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("广告 " + posId);
        ad.setTextColor(Color.WHITE);
        ad.setTextSize(22);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x1E, 0x7A, 0x5A));
        ad.setOnClickListener(v -> listener.onADClicked());
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            // Ticks report 3000, 2000 and 1000 ms left at 0, 1 and 2 seconds, then dismissal comes
            // at 3 seconds. This schedule is fixed here, while the SDK counts down the served ad's
            // own time.
            for (long left = SHOW_MILLIS; left > 0; left -= 1000) {
                final long tick = left;
                main.postDelayed(() -> listener.onADTick(tick), SHOW_MILLIS - left);
            }
            main.postDelayed(listener::onADDismissed, SHOW_MILLIS);
        });
    }
}
