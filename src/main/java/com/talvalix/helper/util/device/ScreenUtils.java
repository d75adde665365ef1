/*
 * Reports screen sizes in pixels, from the resources' display metrics or, for the full panel, from
 * the default display, and tells whether a navigation bar takes room. Nothing is cached, so each
 * call measures again.
 */
package com.talvalix.helper.util.device;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Width and height in pixels. */
    public static int[] getScreenWidthHeight(Context context) {
        // These metrics give the area apps may use, which can be smaller than getDisplayRealSize's
        // figure when system bars take room.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** "widthxheight" in pixels, e.g. "1080x1920". */
    public static String getScreenWidthAndHeight(Context context) {
        int[] size = getScreenWidthHeight(context);
        return size[0] + "x" + size[1];
    }

    /** The display's full size, system bars included, as "widthxheight". */
    public static String getDisplayRealSize(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.x + "x" + size.y;
    }

    /** Whether the navigation bar takes part of the window's height. */
    public static boolean isNavigationBarShow(Activity activity) {
        Point real = new Point();
        Point shown = new Point();
        // getRealSize gives the whole panel and getSize the part left to the app, so a difference
        // means a system bar takes height.
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        activity.getWindowManager().getDefaultDisplay().getSize(shown);
        View decor = activity.getWindow().getDecorView();
        // Only heights are compared, so a bar that narrows the width instead reads as not shown.
        // For example, a real height of 2340 against a usable 2214 with HIDE_NAVIGATION clear
        // gives true, and the same sizes with the flag set give false.
        return real.y != shown.y && (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
    }
}
