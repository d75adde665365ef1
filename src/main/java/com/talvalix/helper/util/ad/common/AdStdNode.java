/*
 * Serializable base model for one ad across advertisers, holding display content, click and
 * display report URLs, reward results keyed by condition, a show rule, and displayed and clicked
 * flags. The constructor gives every node a random id, plus a nickname and portrait taken from app
 * resources with one shared random index. The check methods take a touch argument that this base
 * class ignores.
 */
package com.talvalix.helper.util.ad.common;

import android.text.TextUtils;

import com.talvalix.helper.R;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.util.ad.AdRewardResult;
import com.talvalix.helper.util.ad.CustomerAdUtils;
import com.talvalix.helper.util.ad.LoveAdNode;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.web.WebUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class AdStdNode implements Serializable {
    private long id;
    private String nickName;
    private String portraitUrl;

    private String adImgUrl;
    /**
     * Title and content start as empty strings, not null, so they stay non-null unless a setter
     * stores null.
     */
    private String title = "";
    private String content = "";

    private HashMap<String, AdRewardResult> adRewardResultMap;
    private LoveAdNode.ClkRes clkRes;

    private EnumConst.AdvertiserType advertiserType;

    /**
     * Every node starts with show type N and click action TEXT until a setter replaces them.
     */
    private AdShowRule adShowRule = new AdShowRule(AdEnumConst.AdShowType.N);
    private AdEnumConst.AdClickActionType adClickActionType = AdEnumConst.AdClickActionType.TEXT;
    /**
     * Both flags start false and change only through their setters; nothing in this class sets
     * them on display or click.
     */
    private boolean hasDisplay = false;
    private boolean hasClick = false;
    private long time;
    private String position;

    private List<String> displayReportUrls;
    private List<String> clickReportUrls;
    private String clickUrl;
    private int jumpType;

    public AdStdNode() {
        // Icon and nickname are picked at random
        int r = new Random().nextInt(50);
        // The id comes from a separate Random, so it is in 0..9999 and unrelated to the nickname
        // index; two nodes can share an id.
        this.setId(new Random().nextInt(10000));
        // The nickname array is loaded into a static field shared by all nodes, and only once the
        // application context exists; until then nodes get no nickname and the next constructor
        // tries again.
        if (CustomerAdUtils.ad_random_nicknames == null && CBApplication.appContext != null) {
            CustomerAdUtils.ad_random_nicknames = CBApplication.appContext.getResources().getStringArray(R.array.ad_random_nicknames);
        }
        // The length check keeps r in range: with 30 names and r = 42, nickName stays null instead
        // of throwing.
        if (CustomerAdUtils.ad_random_nicknames != null && CustomerAdUtils.ad_random_nicknames.length > r) {
            this.setNickName(CustomerAdUtils.ad_random_nicknames[r]);
        }
        if (CBApplication.appContext != null) {
            // The portrait string resource is formatted with r as its argument, so nickname and
            // portrait use the same index.
            this.setPortraitUrl(CBApplication.appContext.getResources().getString(R.string.ad_portrait, r));
        }
        this.setTime(System.currentTimeMillis());
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public HashMap<String, AdRewardResult> getAdRewardResultMap() {
        return adRewardResultMap;
    }

    public void setAdRewardResultMap(HashMap<String, AdRewardResult> adRewardResultMap) {
        this.adRewardResultMap = adRewardResultMap;
    }

    public LoveAdNode.ClkRes getClkRes() {
        return clkRes;
    }

    public void setClkRes(LoveAdNode.ClkRes clkRes) {
        this.clkRes = clkRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public EnumConst.AdvertiserType getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(EnumConst.AdvertiserType advertiserType) {
        this.advertiserType = advertiserType;
    }

    public AdShowRule getAdShowRule() {
        return adShowRule;
    }

    public void setAdShowRule(AdShowRule adShowRule) {
        this.adShowRule = adShowRule;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String adPosition) {
        this.position = adPosition;
    }

    public AdEnumConst.AdClickActionType getAdClickActionType() {
        return adClickActionType;
    }

    public void setAdClickActionType(AdEnumConst.AdClickActionType adClickActionType) {
        this.adClickActionType = adClickActionType;
    }

    public boolean isHasDisplay() {
        return hasDisplay;
    }

    public void setHasDisplay(boolean hasDisplay) {
        this.hasDisplay = hasDisplay;
    }

    public boolean isHasClick() {
        return hasClick;
    }

    public void setHasClick(boolean hasClick) {
        this.hasClick = hasClick;
    }

    public List<String> getDisplayReportUrls() {
        return displayReportUrls;
    }

    public void setDisplayReportUrls(List<String> displayReportUrls) {
        this.displayReportUrls = displayReportUrls;
    }

    public List<String> getClickReportUrls() {
        return clickReportUrls;
    }

    public void setClickReportUrls(List<String> clickReportUrls) {
        this.clickReportUrls = clickReportUrls;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * Stores the result of WebUtils.checkToReplaceHttps rather than the raw argument, so
     * getClickUrl may return different text from what was passed.
     */
    public void setClickUrl(String clickUrl) {
        this.clickUrl = WebUtils.checkToReplaceHttps(clickUrl);
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String checkClickUrl(AdStdTouch adStdTouch) {
        return clickUrl;
    }

    /**
     * Returns the stored list itself, not a copy, and only when Util.listIsValid accepts it and an
     * advertiser type is set; otherwise null, so callers must null-check.
     */
    public List<String> checkClickReportUrls(AdStdTouch adStdTouch) {
        List<String> clickReportUrls = null;
        if (Util.listIsValid(this.clickReportUrls) && advertiserType != null) {
            clickReportUrls = this.clickReportUrls;
        }
        return clickReportUrls;
    }

    /**
     * The map is created even when the argument is null, so after any call getAdRewardResultMap is
     * non-null. Results with a null or empty condition are dropped, and a later result with the
     * same condition replaces the earlier one.
     */
    public void addAdRewardResult(AdRewardResult AdRewardResult) {
        if (adRewardResultMap == null) {
            adRewardResultMap = new HashMap<String, AdRewardResult>();
        }
        if (AdRewardResult != null && !TextUtils.isEmpty(AdRewardResult.getCondition())) {
            adRewardResultMap.put(AdRewardResult.getCondition(), AdRewardResult);
        }
    }
}
