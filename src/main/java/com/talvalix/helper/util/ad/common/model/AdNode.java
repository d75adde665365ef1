/*
 * Serializable pair of an AdConfig and its list of AdParams entries; both start null, so readers
 * must check them before use.
 */
package com.talvalix.helper.util.ad.common.model;

import java.io.Serializable;
import java.util.List;

public class AdNode implements Serializable{
    //广告配置
    private AdConfig config;
    //开屏广告
    private List<AdParams> ads;


    public AdConfig getConfig() {
        return config;
    }

    public List<AdParams> getAds() {
        return ads;
    }

    public void setAds(List<AdParams> ads) {
        this.ads = ads;
    }

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
