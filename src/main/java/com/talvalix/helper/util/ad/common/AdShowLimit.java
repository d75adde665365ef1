/*
 * Serializable holder for a show count keyed by uid, ymd and position, plus an advertiser string.
 * It only stores values, so any counting or reset is done by callers through getShowCount and
 * setShowCount.
 */
package com.talvalix.helper.util.ad.common;

import java.io.Serializable;

public class AdShowLimit implements Serializable {
    private int uid;
    private String advertiser;
    private int showCount;
    private int ymd;
    private String position;

    /**
     * Leaves advertiser null and showCount at 0, so a freshly built limit reads as zero shows.
     */
    public AdShowLimit(int uid, int ymd, String position) {
        this.uid = uid;
        this.ymd = ymd;
        this.position = position;
    }

    public AdShowLimit() {
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public int getYmd() {
        return ymd;
    }

    public void setYmd(int ymd) {
        this.ymd = ymd;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // The printed label is NewUserRewardShowLimit, not the class name, so log searches must
        // use that text.
        return "NewUserRewardShowLimit{" +
                "uid=" + uid +
                ", advertiser='" + advertiser + '\'' +
                ", showCount=" + showCount +
                ", ymd=" + ymd +
                ", position='" + position + '\'' +
                '}';
    }
}
