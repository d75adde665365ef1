/*
 * Serializable holder for splash-ad timing; welcome_ad_restart is in seconds and keeps its default
 * of 60 until setWelcome_ad_restart changes it.
 */
package com.talvalix.helper.util.ad.common.model;

import java.io.Serializable;

public class AdConfig implements Serializable{

    private int welcome_ad_restart=60;//广告暂停时间 秒 第一个广告播放完成、无论成功失败，再播放第二个广告的间隔时间

    public int getWelcome_ad_restart() {
        return welcome_ad_restart;
    }

    public void setWelcome_ad_restart(int welcome_ad_restart) {
        this.welcome_ad_restart = welcome_ad_restart;
    }
}
