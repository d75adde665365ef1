/*
 * Wraps one reward video ad from the ad SDK in the shared node type; each constructor records the
 * ad and position and sets the advertiser type to toutiao.
 */
package com.talvalix.helper.util.ad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.util.ad.jrtt.TTAdStdNode;

public class TTRewardVideoAdStdNode extends TTAdStdNode{
    private TTRewardVideoAd TTRewardVideoAd;

    /**
     * The no-argument form leaves the ad and position null.
     */
    public TTRewardVideoAdStdNode() {
        this(null, null);
    }

    public TTRewardVideoAdStdNode(TTRewardVideoAd videoAd, String position) {
        this.TTRewardVideoAd = videoAd;
        this.setPosition(position);
        this.setAdvertiserType(EnumConst.AdvertiserType.toutiao);
    }


    public TTRewardVideoAd getVideoAd() {
        return TTRewardVideoAd;
    }

    public void setVideoAd(TTRewardVideoAd videoAd) {
        this.TTRewardVideoAd = videoAd;
    }
}
