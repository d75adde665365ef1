/*
 * Exposes onEvent to Weex pages. With uiThread false, calls run off the UI thread and go to
 * MobclickAgentUtils with the context of the Weex instance that owns this module.
 */
package com.talvalix.helper.module;

import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

/** Weex module "bmUMAnalytics": pages report their analytics events through it to Umeng. */
public class StatisticalModule extends WXModule {

    /** Reports the event; with attributes, those go along with it. */
    @JSMethod(uiThread = false)
    public void onEvent(String eventId, Map<String, Object> attributes) {
        // A null map and an empty map both take the overload without attributes, so an empty map
        // is reported the same as no map.
        if (attributes == null || attributes.isEmpty()) {
            MobclickAgentUtils.getInstance().setEvent(mWXSDKInstance.getContext(), eventId);
        } else {
            MobclickAgentUtils.getInstance().setEvent(mWXSDKInstance.getContext(), eventId, attributes);
        }
    }
}
