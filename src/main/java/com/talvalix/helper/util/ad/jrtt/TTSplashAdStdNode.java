/*
 * Toutiao node that also holds an SDK TTSplashAd.
 */
package com.talvalix.helper.util.ad.jrtt;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.talvalix.helper.contrat.enumconst.EnumConst;

public class TTSplashAdStdNode extends TTAdStdNode {
    private TTSplashAd splashAd;

    /**
     * Delegates with a null ad and a null position, so even an empty node is tagged as a toutiao
     * advertiser.
     */
    public TTSplashAdStdNode(){
        this(null,null);
    }

    public TTSplashAdStdNode(TTSplashAd ad, String position){
        this.splashAd=ad;
        setPosition(position);
        setAdvertiserType(EnumConst.AdvertiserType.toutiao);
    }

    public void setSplashAd(TTSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }
}
