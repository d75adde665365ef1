/*
 * Utility methods for custom ads: they pick which configured ad sources may show at a position,
 * place a feed ad, build and send show and click reports, and work out click reward rules.
 * getValidAdSources reads the stored AdNode config, keeps entries whose position matches, and
 * applies the show rule from createAdShowRule. Only rule types allowed by
 * getAllowedAdShowTypesByPosition pass, then the per-user daily limit and network filters apply,
 * and each advertiser source becomes an AdStdParam. Report URLs are fetched on a shared thread
 * pool, and at most one allowed redirect is followed. Reward handling shares
 * StaticValues.weexH5AdStdNodeMap, keyed by position, and expects initAdRewardRuleType to have set
 * the rule type that the check methods branch on.
 */
package com.talvalix.helper.util.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.contrat.StaticValues;
import com.talvalix.helper.contrat.enumconst.AdEnumConst;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.ad.common.AdShowRule;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.ad.common.AdStdParam;
import com.talvalix.helper.util.ad.common.model.AdNode;
import com.talvalix.helper.util.ad.common.model.AdParamShowArg;
import com.talvalix.helper.util.ad.common.model.AdParams;
import com.talvalix.helper.util.ad.jrtt.TTAdStdNode;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.task.ImageSdkFilterUtils;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.util.web.HttpUtils;
import com.talvalix.helper.util.web.NetCallbacks;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CustomerAdUtils {
    /**
     * Sent as the xybox and sign values in the query built by createAdReportParams.
     */
    public static final String pinkdiary_ad_channel = "pink_diary_Android";
    /**
     * Sent as the mp value in the report query.
     */
    public static final String pinkdiary_ad_mapp = "pink";
    /** 强制广告显示时长（单位：秒） */
    public static final int FORCED_AD_SHOWING_DURATION = 3;

    public static final String AD_SHOW_REPORT_HOST = "http://ad-report.example/an/show_report";
    public static final String AD_CLICK_REPORT_HOST = "http://ad-report.example/an/click_report";

    /** 不允许上报的地址后缀名 (包括:apk,zip,rar) */
    public static final String[] UNALLOWED_REPORT_URL_SUFFIXS = { ".apk", ".zip", ".rar", ".zipx",
            ".APK", ".ZIP", ".RAR", ".ZIPX" };
    /** 图片的地址后缀名 (包括:jpg、png、jpeg、gif) */
    public static final String[] IMAGE_URL_SUFFIXS = { ".jpg", ".png", ".jpeg", ".gif", ".JPG",
            ".PNG", ".JPEG", ".GIF" };

    public static String[] ad_random_nicknames = null;

    /**
     * True only when the node exists, has not yet been marked displayed, has a position and has
     * display report URLs, so each node reports its display at most once.
     */
    public static boolean canDisplayReportAd(AdStdNode adStdNode) {
        return adStdNode != null && !adStdNode.isHasDisplay() && adStdNode.getPosition() != null
                && Util.listIsValid(adStdNode.getDisplayReportUrls());
    }

    /**
     * Same gate as canDisplayReportAd, but uses the click flag and the click report URLs.
     */
    public static boolean canClickReportAd(AdStdNode adStdNode) {
        return adStdNode != null && !adStdNode.isHasClick() && adStdNode.getPosition() != null
                && Util.listIsValid(adStdNode.getClickReportUrls());
    }

    /**
     * 获取根据条件过滤后的广告对象列表
     *
     * @param position
     *            广告位置
     * @param filterType
     *            允许的广告展示类型，不能为空
     */
    public static List<AdStdParam> getValidAdSources(@NotNull Context context,
                                                     @NotNull String position, AdEnumConst.AdShowType... filterType) {
        // Stays null for every early exit below, so callers must tell null (no config or not
        // allowed) apart from an empty list (config read, but nothing matched).
        List<AdStdParam> adStdParamList = null;
        if (TextUtils.isEmpty(position) || !Util.arrayIsValid(filterType)) {
            return adStdParamList;
        }
        EnumConst.AdPosition adPosition = CustomerAdUtils.getAdPosition(position);
        // VIP users get no ads at positions whose ad unit is FEED; other unit types are still
        // checked for VIPs.
        if (UserUtils.userIsVip(CBApplication.appContext) == true && adPosition != null
                && adPosition.getAdunitid() == EnumConst.AdUnitIdType.FEED) {
            return adStdParamList;
        }
        AdNode adNode = AdUtils.getAdNodeFromSp(context);
        if (adNode == null) {
            return adStdParamList;
        }

        List<AdParams> adParamList = adNode.getAds();
        int adParamsSize = adParamList == null ? 0 : adParamList.size();
        if (adParamsSize == 0) {
            return adStdParamList;
        }

        AdParams adParams = null;
        AdShowRule adShowRule = null;
        boolean canContinueCheck = false;
        boolean isWeexRule = false;
        adStdParamList = new ArrayList<>();
        for (int i = 0; i < adParamsSize; i++) {
            adParams = adParamList.get(i);
            if (adParams == null) {
                continue;
            }
            // An entry without a source is skipped even for MO rules, which take their real
            // sources from show_arg instead.
            if (TextUtils.isEmpty(adParams.getSource())) {
                continue;
            }

            if (!position.equals(adParams.getPosition())) {
                continue;
            }

            adShowRule = createAdShowRule(adParams.getShow_type());
            // Reset on each entry so a pass from an earlier entry cannot carry over.
            canContinueCheck = false;
            if (adShowRule != null && adShowRule.getType() != null) {

                // H类型规则不展示
                if (adShowRule.getType() == AdEnumConst.AdShowType.H) {
                    continue;
                }
                // The number is a percent chance. For "r-30", Math.random()*100 falls in [0,100),
                // and the entry is skipped whenever 30 is below it, so it passes about 30% of the
                // time. "r-0" almost never passes and "r-100" always does.
                if ((adShowRule.getType() == AdEnumConst.AdShowType.R
                        && adShowRule.getNum() < Math.random() * 100)) {
                    continue;
                }

                // The rule type must be one of the caller's allowed types, or the entry is
                // dropped.
                for (AdEnumConst.AdShowType enumAdType : filterType) {
                    if (enumAdType == adShowRule.getType()) {
                        canContinueCheck = true;
                    }
                }
            }
            if (canContinueCheck == false) {
                continue;
            }

            isWeexRule = false;

            List<String> networkList = null;
            String[] sources = null;
            AdParamShowArg adParamShowArg = adParams.getShow_arg();
            // Only MO rules read the network whitelist and the explicit sources array from
            // show_arg; for other types networkList stays null, so the network check below is
            // skipped.
            if (adShowRule != null && adShowRule.getType() == AdEnumConst.AdShowType.MO) {
                isWeexRule = true;
                if (adParamShowArg != null) {
                    networkList = adParamShowArg.getNetwork();
                    sources = adParamShowArg.getSources();

                }
            }

            // The daily per-user limit applies only to logged-in users and only when
            // user_ad_day_limit is above zero; guests are never limited here.
            if ((UserUtils.userIsLogin(CBApplication.appContext))) {
                if (adParamShowArg != null && adParamShowArg.getUser_ad_day_limit() > 0) {
                    // 配置了user_ad_day_limit字段，使用该字段规则检查是否允许展示广告
                    if (!AdShowLimitUtils.canShowAd(context, position,
                            UserUtils.getUser(context).getUid(),
                            adParamShowArg.getUser_ad_day_limit())) {
                        continue;
                    }
                }
            }

            if (Util.listIsValid(networkList)) {
                // The device's current network name must be non-empty and appear in the whitelist;
                // an unknown network name drops the entry.
                String currentNetworkName = ActionUtil.createDeviceInfoByTypeName(context, "network",
                        "");
                if (TextUtils.isEmpty(currentNetworkName)
                        || !networkList.contains(currentNetworkName)) {
                    continue;
                }
            }

            // With no show_arg, both jump type and display time default to 0.
            int showArgJumpType = adParamShowArg == null ? 0 : adParamShowArg.getJump_type();
            String[] realSources = null;
            if (isWeexRule) {
                realSources = sources;
            } else {
                // Non-MO entries list advertisers as a comma-separated string, for example "A,B"
                // gives two sources and so two AdStdParam objects for the same entry.
                realSources = adParams.getSource().split(",");
            }

            if (realSources != null) {
                for (String source : realSources) {
                    if (TextUtils.isEmpty(source)) {
                        continue;
                    }
                    EnumConst.AdvertiserType advertiserType = null;
                    try {
                        // Source names must match an AdvertiserType constant exactly; an unknown
                        // name throws, is logged and is skipped.
                        advertiserType = EnumConst.AdvertiserType.valueOf(source);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (advertiserType != null) {
                        // The second argument is true when the position string is not an
                        // AdPosition constant.
                        adStdParamList.add(new AdStdParam(advertiserType, adPosition == null,
                                position, adParams.getShow_type(), showArgJumpType,
                                adParams.getShow_arg() == null ? 0
                                        : adParams.getShow_arg().getDisplay_time(),
                                adParams.getAd_postion_code(), adParams.getAd_type()));
                    }
                }
            }
        }
        return adStdParamList;
    }


    /**
     * Applies only to URL_MATCH rules. Every "and" keyword must occur in the URL, and one empty
     * keyword fails the whole "and" set. If that fails or is absent, any non-empty "or" keyword is
     * enough. For url "x/pay?ok", and=["pay","done"] fails, then or=["ok"] gives true.
     */
    public static boolean checkAdRewardUrl(String url, LoveAdNode.ClkRes clkRes) {
        boolean isReward = false;
        if (!TextUtils.isEmpty(url) && clkRes != null
                && clkRes.getRewardRuleType() == AdEnumConst.AdRewardRuleType.URL_MATCH) {
            if (Util.listIsValid(clkRes.getAnd())) {
                boolean isAndCondtion = true;
                for (String keyword : clkRes.getAnd()) {
                    if (TextUtils.isEmpty(keyword) || !url.contains(keyword)) {
                        isAndCondtion = false;
                        break;
                    }
                }
                isReward = isAndCondtion;
            }
            // and条件不满足时再检查or条件
            if (!isReward && Util.listIsValid(clkRes.getOr())) {
                for (String keyword : clkRes.getOr()) {
                    if (TextUtils.isEmpty(keyword)) {
                        continue;
                    }
                    if (url.contains(keyword)) {
                        isReward = true;
                        break;
                    }
                }
            }
        }
        return isReward;
    }

    /**
     * Stores a URL match result on the node registered for this position, but only when that
     * node's click reward rule is URL_MATCH; nothing happens for unknown positions.
     */
    public static void checkAdUrlCatchReward(String position, AdUrlMatchResult adUrlMatchResult) {
        if (!TextUtils.isEmpty(position) && adUrlMatchResult != null
                && StaticValues.weexH5AdStdNodeMap != null
                && StaticValues.weexH5AdStdNodeMap.containsKey(position)) {
            AdStdNode whAdStdNode = StaticValues.weexH5AdStdNodeMap.get(position);
            if (whAdStdNode != null) {
                LoveAdNode.ClkRes clkRes = whAdStdNode.getClkRes();
                if (clkRes != null
                        && clkRes.getRewardRuleType() == AdEnumConst.AdRewardRuleType.URL_MATCH) {
                    whAdStdNode.addAdRewardResult(adUrlMatchResult);
                }
            }
        }
    }


    /**
     * Combines the per-position allowed show types with the source filtering. A null position
     * yields null types, so getValidAdSources returns null.
     */
    public static List<AdStdParam> getAdSourcesByPosition(Context context, String position) {
        AdEnumConst.AdShowType[] allowTypes = getAllowedAdShowTypesByPosition(position);
        List<AdStdParam> adStdParamList = getValidAdSources(context, position, allowTypes);

        return adStdParamList;
    }

    /**
     * Returns the feed index for the ad, or -1 for none. More than one source always goes at index
     * 2. A single source uses its rule: "i-5" with needConfuse gives 4 (the number is 1-based), P
     * always gives 2, and any other type gives 2 only when needConfuse is true.
     */
    public static int getAdIndexInFeeds(List<AdStdParam> adStdParamList, boolean needConfuse) {
        int adStdParamSize = adStdParamList == null ? 0 : adStdParamList.size();
        if (adStdParamSize <= 0) {
            return -1;
        }
        if (adStdParamSize > 1) {
            return 2;
        }
        AdStdParam adStdParam = adStdParamList.get(0);
        int index = -1;
        // A single source with an empty rule string gets -1 here, although createAdShowRule would
        // accept an empty string.
        if (adStdParam != null && !TextUtils.isEmpty(adStdParam.getAdShowRule())) {
            AdShowRule adShowRule = createAdShowRule(adStdParam.getAdShowRule());
            if (adShowRule != null) {
                if (adShowRule.getType() == AdEnumConst.AdShowType.I && needConfuse == true) {
                    index = adShowRule.getNum() - 1;
                } else if (adShowRule.getType() == AdEnumConst.AdShowType.P) {
                    // P类型广告放在索引为2的位置
                    index = 2;
                } else if (needConfuse == true) {
                    index = 2;
                }
            }
        }
        return index;
    }

    /**
     * 将adShowRule格式化为AdShowRule对象
     */
    public static AdShowRule createAdShowRule(String adShowRule) {
        AdShowRule result = null;
        if (TextUtils.isEmpty(adShowRule)) {
            // 空字符串使用默认规则
            result = new AdShowRule();

        } else if (adShowRule.startsWith("i-")) {
            // 顺序展示规则
            String numberStr = adShowRule.substring("i-".length());
            int number = 0;
            try {
                // A non-numeric suffix such as "i-x" is logged and leaves the number at 0.
                number = Integer.parseInt(numberStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = new AdShowRule(AdEnumConst.AdShowType.I, number);
        } else if (adShowRule.startsWith("r-")) {
            // 随机展示规则
            String numberStr = adShowRule.substring("r-".length());
            int number = 0;
            try {
                number = Integer.parseInt(numberStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = new AdShowRule(AdEnumConst.AdShowType.R, number);
        } else {
            // 其他情况统一解析为枚举类型
            AdEnumConst.AdShowType adShowType = AdEnumConst.AdShowType.typeOf(adShowRule);
            if (adShowType == null) {
                adShowType = AdEnumConst.AdShowType.N;
            }
            result = new AdShowRule(adShowType);
        }

        return result;
    }

    public static AdEnumConst.AdShowType[] getAllowedAdShowTypesByPosition(String position) {
        if (position == null) {
            return null;
        }

        EnumConst.AdPosition adPosition = CustomerAdUtils.getAdPosition(position);
        AdEnumConst.AdShowType[] allowTypes = new AdEnumConst.AdShowType[] { AdEnumConst.AdShowType.N };
        if (adPosition == null || adPosition.getAdunitid() == null) {
            return allowTypes;
        }
        switch (adPosition.getAdunitid()) {
            case SCREEN:
                allowTypes = new AdEnumConst.AdShowType[] { AdEnumConst.AdShowType.N,
                        AdEnumConst.AdShowType.MO };
                break;
            case FEED:
                allowTypes = new AdEnumConst.AdShowType[] { AdEnumConst.AdShowType.N,
                        AdEnumConst.AdShowType.P, AdEnumConst.AdShowType.R, AdEnumConst.AdShowType.I,
                        AdEnumConst.AdShowType.MO };
                break;
            case BANNER:
                allowTypes = new AdEnumConst.AdShowType[] { AdEnumConst.AdShowType.N,
                        AdEnumConst.AdShowType.I, AdEnumConst.AdShowType.R,
                        AdEnumConst.AdShowType.MO };
                break;
            case ICON:
                allowTypes = new AdEnumConst.AdShowType[] { AdEnumConst.AdShowType.N,
                        AdEnumConst.AdShowType.MO };
                break;
            default:
                break;
        }
        return allowTypes;
    }

    public static String createAdReportParams(AdStdNode adStdNode) {
        // Stays empty when the node, its advertiser type or its position is missing, so callers
        // append nothing in that case.
        String params = "";
        if (adStdNode != null && adStdNode.getAdvertiserType() != null
                && adStdNode.getPosition() != null) {
            CustomerAdUtils.getAdPosition(adStdNode.getPosition());
            String pos = adStdNode.getPosition();
            // Unix time in whole seconds, cast to int.
            int currentTime = (int) (System.currentTimeMillis() / 1000);
            params = "?s=" + adStdNode.getAdvertiserType().name() + "&mp=" + pinkdiary_ad_mapp
                    + "&xybox=" + pinkdiary_ad_channel + "&pos=" + pos + "&t=" + currentTime
                    + "&sign=" + pinkdiary_ad_channel;
        }
        return params;
    }

    /**
     * Matches case-insensitively by upper-casing first, so "feed_top" looks up FEED_TOP. Names
     * with no constant throw, are logged and return null.
     */
    public static EnumConst.AdPosition getAdPosition(String hash) {
        if (!TextUtils.isEmpty(hash)) {
            try {
                return EnumConst.AdPosition.valueOf(hash.toUpperCase());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getAdUnitIdByPosition(String position) {
        // A null position defaults to the FEED unit name. Units of type OTHER use the position's
        // own enum name, and positions missing from the enum use the upper-cased string, so "abc"
        // gives "ABC".
        String adUnitId = EnumConst.AdUnitIdType.FEED.name();
        if (position != null) {
            EnumConst.AdPosition adPosition = getAdPosition(position);
            if (adPosition != null) {
                if (adPosition.getAdunitid() == EnumConst.AdUnitIdType.OTHER) {
                    adUnitId = adPosition.name();
                } else {
                    adUnitId = adPosition.getAdunitid().name();
                }
            } else {
                // 广告位在EnumConst.AdPosition中未找到配置时，使用大写的position作为广告单元
                adUnitId = position.toUpperCase();
            }
        }
        return adUnitId;
    }

    /**
     * 广告数据上报（异步）
     *
     * @param earlyReportUrls
     *            需要上报的地址
     */
    public static void customerAdReport(Context context, List<String> earlyReportUrls) {
        // A null context or an empty list skips reporting. Otherwise all URLs are sent one after
        // another inside a single pool task, off the caller's thread.
        if (context == null || !Util.listIsValid(earlyReportUrls)) {
            return;
        }
        ImageSdkFilterUtils.filterPool.execute(new Runnable() {
            public void run() {
                for (String url : earlyReportUrls) {
                    adReportInThread(url);
                }
            }
        });
    }

    /**
     * 广告数据上报（异步）
     * @param reportUrls 需要上报的地址
     */
    public static void customerAdReport(Context context, final String... reportUrls) {
        // Varargs twin of the list overload, with the same checks and the same single background
        // task.
        if (context == null || !Util.arrayIsValid(reportUrls)) {
            return;
        }
        ImageSdkFilterUtils.filterPool.execute(new Runnable() {
            public void run() {
                for (String url : reportUrls) {
                    adReportInThread(url);
                }
            }
        });
    }

    /**
     * 处理上报的地址
     */
    private static void adReportInThread(String url) {
        // Follows at most one redirect: the returned Location is requested once more, and any
        // redirect from that second request is ignored.
        String redirectUrl = getRedirectUrlByAdReportInThread(url);
        if (!TextUtils.isEmpty(redirectUrl)) {
            getRedirectUrlByAdReportInThread(redirectUrl);
        }
    }

    /**
     * 获取重定向的地址
     */
    private static String getRedirectUrlByAdReportInThread(String url) {
        OkHttpClient client = HttpUtils.getOkHttpClientInstanceForAd();
        Request requestResult = null;
        String redirectUrl = null;
        Call call = null;
        Response response = null;
        try {
            // Runs synchronously on the calling pool thread; only the status code is logged, and
            // the body is not read.
            requestResult = HttpUtils.getRequestAd(url, CBApplication.appContext);
            call = client.newCall(requestResult);
            response = call.execute();
            Log.d("adReport", "url:" + url + "\t"
                    + ((response.code() == 200) ? "上报成功" : "上报失败"));
        } catch (Exception e) {
            e.printStackTrace();
            // Only IO failures get the one retry; any other exception falls straight through to
            // the finally block.
            if (e != null && e instanceof IOException) {
                try {
                    // 如果URL格式错误,进行转码后重试一遍
                    URL formatUrl = new URL(url);
                    // Rebuilds the URL with its query string URL-encoded; fragments and ports are
                    // not passed to the URI constructor.
                    URI uri = new URI(formatUrl.getProtocol(), formatUrl.getHost(),
                            formatUrl.getPath(),
                            formatUrl.getQuery() == null ? "" : URLEncoder.encode(formatUrl.getQuery()),
                            null);
                    url = uri.toString();
                    requestResult = HttpUtils.getRequestAd(url, CBApplication.appContext);
                    call = client.newCall(requestResult);
                    response = call.execute();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } finally {
            // Read in finally so a redirect from either the first try or the retry is used; only a
            // 3xx with a Location that passes isAllowableOfReportUrl is returned, otherwise null.
            // Its headers stay readable once the body is closed.
            if (response != null) com.squareup.okhttp.internal.Util.closeQuietly(response.body());
            if (response != null && response.isRedirect() && response.headers() != null) {
                redirectUrl = response.headers().get("Location");
                if (isAllowableOfReportUrl(redirectUrl)) {
                    return redirectUrl;
                }
            }
        }
        return null;
    }

    /**
     * 向服务器发送广告异步请求（返回广告）
     */
    public static <T> void customerAdLoad(Context context, Request request,
                                          NetCallbacks.ResultCallback<T> callback) {
        // With a missing context or request, the callback gets report(null) at once and no task is
        // started; a null callback is allowed.
        if (context == null || request == null) {
            if (callback != null) {
                callback.report(null);
            }
            return;
        }
        new CustomerAdSyncTask<T>(context, callback).execute(request);
    }

    /**
     * 检查链接是否允许进行上报
     */
    public static boolean isAllowableOfReportUrl(String url) {
        // Empty URLs are refused. Suffix checks are case-sensitive, so only the listed all-lower
        // and all-upper archive endings are rejected, and a URL with a query after the extension
        // passes.
        if (!TextUtils.isEmpty(url)) {
            for (String suffix : UNALLOWED_REPORT_URL_SUFFIXS) {
                if (url.endsWith(suffix)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 检查链接是否允许以图片格式加载
     */
    public static boolean isAllowableOfImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                for (String suffix : IMAGE_URL_SUFFIXS) {
                    if (url.endsWith(suffix)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 给LoveAdNode.ClkRes.rewardRuleType赋值
     */
    public static void initAdRewardRuleType(LoveAdNode.ClkRes clkRes) {
        if (clkRes == null) {
            return;
        }

        // INVALID when neither list has entries. CONDITION when any entry in either list is a
        // known reward condition, and URL_MATCH otherwise.
        if (!Util.listIsValid(clkRes.getAnd()) && !Util.listIsValid(clkRes.getOr())) {
            // 无效的纯转化链接广告
            clkRes.setRewardRuleType(AdEnumConst.AdRewardRuleType.INVALID);
        } else {
            if (clkRes.getAnd() != null) {
                for (String condition : clkRes.getAnd()) {
                    if (!TextUtils.isEmpty(condition)
                            && AdConstant.AllAdRewradConditions.contains(condition)) {
                        // 按条件过滤
                        clkRes.setRewardRuleType(AdEnumConst.AdRewardRuleType.CONDITION);
                        return;
                    }
                }
            }
            if (clkRes.getOr() != null) {
                for (String condition : clkRes.getOr()) {
                    if (!TextUtils.isEmpty(condition)
                            && AdConstant.AllAdRewradConditions.contains(condition)) {
                        // 按条件过滤
                        clkRes.setRewardRuleType(AdEnumConst.AdRewardRuleType.CONDITION);
                        return;
                    }
                }
            }
            // 按链接规则过滤
            clkRes.setRewardRuleType(AdEnumConst.AdRewardRuleType.URL_MATCH);
        }
    }

    /**
     * Handles only CONDITION rewards. intentAction is recorded as the condition, and the result is
     * attached to the node registered under the same position in the shared map.
     */
    public static void checkAdReward(AdStdNode adStdNode, String intentAction) {
        if (adStdNode == null || TextUtils.isEmpty(adStdNode.getPosition())) {
            return;
        }

        LoveAdNode.ClkRes clkRes = adStdNode.getClkRes();
        String url = adStdNode.getClickUrl();
        if (clkRes != null && clkRes.getRewardRuleType() == AdEnumConst.AdRewardRuleType.CONDITION) {
            // 按条件触发的广告在这里处理
            AdRewardResult rewardResult = new AdRewardResult();
            rewardResult.setState(1);
            rewardResult.setUrl(url);
            rewardResult.setCondition(intentAction);
            if (StaticValues.weexH5AdStdNodeMap != null
                    && StaticValues.weexH5AdStdNodeMap.containsKey(adStdNode.getPosition())) {
                AdStdNode whAdStdNode = StaticValues.weexH5AdStdNodeMap.get(adStdNode
                        .getPosition());
                if (whAdStdNode != null) {
                    whAdStdNode.addAdRewardResult(rewardResult);
                    // TT nodes pass the video callback info along as the result's extra and grant
                    // a reward only on "VIDEOEND=200". Other nodes grant one only when they are
                    // download ads and the condition is "DOWNLOADSTART=200".
                    if (whAdStdNode instanceof TTAdStdNode) {
                        if (whAdStdNode instanceof TTFullScreeenVideoAdStdNode) {
                            rewardResult
                                    .setExtra(new AdRewardResult.Extra(
                                            ((TTFullScreeenVideoAdStdNode) whAdStdNode)
                                                    .getAdCallbackInfo()));
                        } else if (whAdStdNode instanceof TTRewardVideoAdStdNode) {
                            rewardResult.setExtra(new AdRewardResult.Extra(
                                    ((TTRewardVideoAdStdNode) whAdStdNode).getAdCallbackInfo()));
                        }
                        if ("VIDEOEND=200".equals(rewardResult.getCondition())) {
                            // 发放激励
                            RxBus.getDefault().send(new RxBusEvent(41002, rewardResult));
                        }
                    } else if (whAdStdNode.getAdClickActionType() == AdEnumConst.AdClickActionType.DOWNLOAD) {
                        // 下载类广告转化
                        if ("DOWNLOADSTART=200".equals(rewardResult.getCondition())) {
                            // 发放激励
                            RxBus.getDefault().send(new RxBusEvent(41002, rewardResult));
                        }
                    }
                }
            }
        }
    }
}
