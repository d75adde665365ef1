/*
 * Wraps one full-screen video ad object from the ad SDK in the shared node type, tagging it with a
 * position and always with the toutiao advertiser type.
 */
package com.talvalix.helper.util.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.util.ad.jrtt.TTAdStdNode;

public class TTFullScreeenVideoAdStdNode extends TTAdStdNode {
    private TTFullScreenVideoAd videoAd;

    /**
     * The no-argument form leaves the ad and position null but still sets the advertiser type.
     */
    public TTFullScreeenVideoAdStdNode() {
        this(null, null);
    }

    public TTFullScreeenVideoAdStdNode(TTFullScreenVideoAd videoAd, String position) {
        this.videoAd = videoAd;
        this.setPosition(position);
        this.setAdvertiserType(EnumConst.AdvertiserType.toutiao);
    }

    public TTFullScreenVideoAd getVideoAd() {
        return videoAd;
    }

    public void setVideoAd(TTFullScreenVideoAd videoAd) {
        this.videoAd = videoAd;
    }
}
