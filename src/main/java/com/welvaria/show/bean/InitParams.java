/*
 * Mutable holder for initialisation settings, made of plain getter and setter pairs. The string
 * fields cover app and merchant identity plus settings prefixed tt and HX, and one int holds an
 * orientation value. Every string starts as "" and the int as 0, so a field that was never set
 * reads back as empty rather than null.
 */
package com.welvaria.show.bean;

public class InitParams {
    /**
     * These defaults hold only until a setter runs. The setters store whatever is passed, null
     * included, with no check or trimming.
     */
    private String appId = "";
    private String appName = "";
    private String appKey = "";
    private String merchantId = "";
    private String ttAppId = "";
    private String ttAppName = "";
    private String ttADid = "";
    private String ttuserId = "";
    /**
     * Kept as a raw int with no range enforced, so any value given to setTtorientation is stored
     * as is.
     */
    private int ttorientation = 0;
    private String ttext = "";
    private String HXCpId = "";
    private String HXChannelId = "";


    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTtAppId() {
        return ttAppId;
    }

    public void setTtAppId(String ttAppId) {
        this.ttAppId = ttAppId;
    }

    public String getTtAppName() {
        return ttAppName;
    }

    public void setTtAppName(String ttAppName) {
        this.ttAppName = ttAppName;
    }

    public String getTtADid() {
        return ttADid;
    }

    public void setTtADid(String ttADid) {
        this.ttADid = ttADid;
    }

    public String getTtuserId() {
        return ttuserId;
    }

    public void setTtuserId(String ttuserId) {
        this.ttuserId = ttuserId;
    }

    public int getTtorientation() {
        return ttorientation;
    }

    public void setTtorientation(int ttorientation) {
        this.ttorientation = ttorientation;
    }

    public String getTtext() {
        return ttext;
    }

    public void setTtext(String ttext) {
        this.ttext = ttext;
    }

    public String getHXCpId() {
        return HXCpId;
    }

    public void setHXCpId(String HXCpId) {
        this.HXCpId = HXCpId;
    }

    public String getHXChannelId() {
        return HXChannelId;
    }

    public void setHXChannelId(String HXChannelId) {
        this.HXChannelId = HXChannelId;
    }
}
