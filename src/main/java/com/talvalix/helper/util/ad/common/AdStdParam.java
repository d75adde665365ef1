/*
 * Non-serializable parameter bundle describing an ad request: advertiser type, position, show rule
 * as raw text, jump type, display time, position code, ad type and a Weex-or-H5 flag. It only
 * carries values given to the constructor or setters and does no validation.
 */
package com.talvalix.helper.util.ad.common;

import com.talvalix.helper.contrat.enumconst.EnumConst;

public class AdStdParam {

    private EnumConst.AdvertiserType advertiserType;

    private String position;
    /**
     * Kept as a string here, unlike the AdShowRule object on AdStdNode; nothing in this class
     * parses it.
     */
    private String adShowRule;
    // 跳转类型
    private int jump_type;
    private int display_time;
    private String ad_postion_code;
    private String ad_type;
    private boolean isWeexOrH5Ad;

    /**
     * Argument order differs from field order: the boolean comes second, and jump_type and
     * display_time are adjacent ints, so swapping them still compiles.
     */
    public AdStdParam(EnumConst.AdvertiserType advertiserType, boolean isWeexOrH5Ad, String position, String adShowRule, int jump_type, int display_time, String ad_postion_code, String ad_type) {
        this.advertiserType = advertiserType;
        this.position = position;
        this.isWeexOrH5Ad = isWeexOrH5Ad;
        this.adShowRule = adShowRule;
        this.jump_type = jump_type;
        this.display_time = display_time;
        this.ad_postion_code = ad_postion_code;
        this.ad_type = ad_type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdShowRule() {
        return adShowRule;
    }

    public void setAdShowRule(String adShowRule) {
        this.adShowRule = adShowRule;
    }

    public EnumConst.AdvertiserType getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(EnumConst.AdvertiserType advertiserType) {
        this.advertiserType = advertiserType;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public int getDisplay_time() {
        return display_time;
    }

    public void setDisplay_time(int display_time) {
        this.display_time = display_time;
    }

    public String getAd_postion_code() {
        return ad_postion_code;
    }

    public void setAd_postion_code(String ad_postion_code) {
        this.ad_postion_code = ad_postion_code;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public boolean isWeexOrH5Ad() {
        return isWeexOrH5Ad;
    }

    /**
     * The setter drops the "is" prefix while the getter keeps it, so bean-style tools see one
     * property named weexOrH5Ad.
     */
    public void setWeexOrH5Ad(boolean weexOrH5Ad) {
        isWeexOrH5Ad = weexOrH5Ad;
    }
}
