/*
 * Serializable bean for the show_arg block pictured below. It holds which networks and sources may
 * serve an ad, a daily per-user cap, the skip jump mode and the display time in seconds.
 */
package com.talvalix.helper.util.ad.common.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * "show_arg": {
 *                 "network": [],
 *                 "sources": [-1, 5],
 *                 "user_ad_day_limit": 30, //用户的每天的广告量限制
 *                 "jump_type": -1,  //1 立刻跳转 0 点击跳转
 *                 "display_time": 5 // 广告停留时间，单位秒； -1 正常情况跳过
 *             },
 */
public class AdParamShowArg implements Serializable {
    private List<String> network;//指定的广告平台
    private String[] sources;//指定的广告来源 -1 google广告 1，古密  2，微博 3，喜欢应用 4，聊天代码 5，冰点中介土曼 6，聊天机器人 #新增广告来源, 只填写 -1 移除原有广告, 但是需要包含服务器后台所有广告来源
    private int user_ad_day_limit;//用户的每天的广告量限制
    private int jump_type;//跳过时是否立刻跳转 -1 跳过时立刻跳转广告 0 跳过后点击图片才跳转;如果广告未展示完毕不允许跳过, 此值不进行检测
    private int display_time;//广告停留时间  单位秒;  -1 正常情况跳过

    /**
     * Returns the stored list reference itself, which is null until setNetwork is called.
     */
    public List<String> getNetwork() {
        return network;
    }

    public void setNetwork(List<String> network) {
        this.network = network;
    }

    /**
     * Returns the stored array itself rather than a copy, so any change a caller makes to it shows
     * up in this object.
     */
    public String[] getSources() {
        return sources;
    }

    public void setSources(String[] sources) {
        this.sources = sources;
    }

    public int getUser_ad_day_limit() {
        return user_ad_day_limit;
    }

    public void setUser_ad_day_limit(int user_ad_day_limit) {
        this.user_ad_day_limit = user_ad_day_limit;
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

    @Override
    public String toString() {
        return "AdParamShowArg{" +
                "network=" + network +
                ", sources=" + Arrays.toString(sources) +
                ", user_ad_day_limit=" + user_ad_day_limit +
                ", jump_type=" + jump_type +
                ", display_time=" + display_time +
                '}';
    }
}
