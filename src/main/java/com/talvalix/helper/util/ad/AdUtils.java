/*
 * Keeps the ad configuration (AdNode) in a static field and in the "ad" preferences under ad_json.
 * loadAdNode fetches it from HomeServiceMethods, saves its JSON and sets the static field.
 * getAdNodeFromSp returns that field when it is set, and otherwise parses the saved JSON.
 */
package com.talvalix.helper.util.ad;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.ui.main_home.api.HomeServiceMethods;
import com.talvalix.helper.util.ad.common.model.AdNode;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.sp.SpUtils;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import org.jetbrains.annotations.NotNull;

public class AdUtils {

    public static final String SP_KEY_AD_JSON = "ad_json";
    public static final String AD_RELOAD_TIME = "ad_reload_time";

    private static AdNode adNode;

    /**
     * Returns null when the context is null or nothing is saved. A parsed result is not stored in
     * adNode, so each call parses again until loadAdNode succeeds.
     */
    public static AdNode getAdNodeFromSp(Context context) {
        if (adNode != null) {
            return adNode;
        } else {
            AdNode temp = null;
            if (context != null) {
                // The context is not used for this read; it only acts as a null check above.
                String ad_json = SpUtils.getFromSP("ad", SP_KEY_AD_JSON, "");
                if (!ActivityLib.isEmpty(ad_json)) {
                    temp = JSON.parseObject(ad_json, AdNode.class);
                }
            }
            return temp;
        }
    }

    /**
     * The callback is optional. Each path reports once: false for a null context, no network, a
     * failed request or a null result, and true with the node on success.
     */
    public static void loadAdNode(@NotNull Context context, final NetCallbacks.LoadResultCallback<AdNode> callBack) {
        if (context == null || !NetUtils.isConnected(context)) {
            if (callBack != null) {
                callBack.report(false, null);
            }
            return;
        }
        HomeServiceMethods.getInstance().getAdNode(new PinkSubscriber<AdNode>(context) {
            @Override
            public void onFail(boolean flag, String errorCode, String errorMsg) {
                if (callBack != null) {
                    callBack.report(false, null);
                }
            }

            @Override
            public void onSuccess(AdNode temp) {
                if (temp == null) {
                    if (callBack != null) {
                        callBack.report(false, null);
                    }
                    return;
                }
                // Saved to preferences before the static field is set, so getAdNodeFromSp can find
                // it again after the field is lost.
                SpUtils.saveToSP("ad", SP_KEY_AD_JSON, JSON.toJSONString(temp));
                adNode = temp;
                if (callBack != null) {
                    callBack.report(true, temp);
                }
            }
        });
    }

}
