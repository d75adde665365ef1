/*
 * Passes the context and dip value straight to DensityUtils.dp2px and returns its result
 * unchanged.
 */
package com.talvalix.helper.util.device;

import android.content.Context;

public class DisplayUtils {

    public static int dip2px(Context context, float dip) {
        return DensityUtils.dp2px(context, dip);
    }
}
