/*
 * Filters double taps using state shared by all views.
 */
package com.talvalix.helper.util.view;

import android.os.SystemClock;
import android.view.View;

public class XClickUtil {
    private static int lastViewId = View.NO_ID;
    private static long lastClickTime;

    /** True when the same view was clicked less than intervalMillis ago. */
    public static boolean isFastDoubleClick(View view, long intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        // Views are matched by id only, so two views with the same id, or two without any id,
        // count as the same view. With a 500 ms interval, taps at 1000 and 1300 ms give true.
        boolean fast = view.getId() == lastViewId && lastClickTime != 0 && now - lastClickTime < intervalMillis;
        lastViewId = view.getId();
        // Every call records its own time, so taps that keep coming less than the interval apart
        // are all rejected.
        lastClickTime = now;
        return fast;
    }
}
