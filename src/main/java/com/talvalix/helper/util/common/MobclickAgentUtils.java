/*
 * Wraps the analytics library's MobclickAgent event calls behind a lazily created singleton, and
 * drops any event whose ID is null or empty.
 */
package com.talvalix.helper.util.common;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class MobclickAgentUtils {
    private static MobclickAgentUtils instance;

    public static MobclickAgentUtils getInstance() {
        if (instance == null) {
            instance = new MobclickAgentUtils();
        }
        return instance;
    }

    public void setEvent(Context context, String eventID) {
        if (!TextUtils.isEmpty(eventID)) {
            MobclickAgent.onEvent(context, eventID);
        }
    }

    /**
     * Same empty-ID check as above. map is handed to onEvent as attribute data for the event.
     */
    public void setEvent(Context context, String eventID, Map map) {
        if (!TextUtils.isEmpty(eventID)) {
            MobclickAgent.onEvent(context, eventID, map);
        }
    }

}
