/*
 * Forwards a click label as an event to the shared MobclickAgentUtils instance.
 */
package com.talvalix.helper.util.common;

import android.content.Context;

/** Reports a click by its label as a Umeng event. */
public class UmengUtils {

    public static void umengClick(Context context, String label) {
        MobclickAgentUtils.getInstance().setEvent(context, label);
    }
}
