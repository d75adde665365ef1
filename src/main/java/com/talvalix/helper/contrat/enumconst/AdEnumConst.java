/*
 * Groups enums that describe ad behaviour, including click actions with numeric codes, show rules
 * with short strings, and ad kinds for each ad SDK mapped to that SDK's ad class. Most of these
 * enums offer a static lookup that scans values() in declaration order. The lookup returns the
 * first match, or null when nothing matches, so callers must handle null.
 */
package com.talvalix.helper.contrat.enumconst;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;

public class AdEnumConst {

    public enum AdRewardRuleType {
        INVALID,
        CONDITION,
        URL_MATCH ,
        ;
    }

    public enum AdAction {
        SHOW, CLICK, QUERY_SUC, QUERY_FAIL ;

    }

    /**
     * 点击后的行为
     */
    public enum AdClickActionType {
        TEXT(0, ""),
        VIDEO(1, ""),
        AWARD_VIDEO(2, ""),
        DOWNLOAD(3, "下载"),
        REDIRECT_DOWNLOAD(4, "获取重定向后的参数，然后根据参数url下载，目前只有ssp有");

        private int code;
        private String desc;

        AdClickActionType(int code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Does a linear scan over values(). Codes 0 to 4 each map to one constant, and any other
         * code, for example 5 or -1, returns null.
         */
        public static AdClickActionType codeOf(int code) {
            for (AdClickActionType adClickActionType : AdClickActionType.values()) {
                if (adClickActionType.getCode() == code) {
                    return adClickActionType;
                }
            }
            return null;
        }
    }

    /**
     * 广告展示规则
     */
    public enum AdShowType {
        H("h"),
        N("n"),
        P("p"),
        I("i-"),
        R("r-"),
        MO("mo");

        private String rule;

        AdShowType(String rule) {
            this.rule = rule;
        }

        public static AdShowType typeOf(String type) {
            for (AdShowType rule : AdShowType.values()) {
                if (rule.getRule().equals(type)) {
                    return rule;
                }
            }
            return null;
        }

        public String getRule() {
            return rule;
        }
    }

    public enum GdtAdType {
        splash(SplashAD.class, false),
        ;
        /**
         * clazz is the SDK ad class this ad kind corresponds to. multiple is false for the only
         * constant here.
         */
        private Class clazz;
        private boolean multiple;

        GdtAdType(Class code, boolean multiple) {
            this.clazz = code;
            this.multiple = multiple;
        }

        /**
         * Compares against name(), so the match is case-sensitive: "splash" returns splash, but
         * "Splash" returns null. Null or empty input returns null without scanning.
         */
        public static GdtAdType codeOf(String type) {
            if (!TextUtils.isEmpty(type)) {
                for (GdtAdType adType : GdtAdType.values()) {
                    if (adType.name().equals(type)) {
                        return adType;
                    }
                }
            }
            return null;
        }

        public Class getClazz() {
            return clazz;
        }

        public boolean isMultiple() {
            return multiple;
        }
    }

    /**
     *
     * 头条广告类型
     */
    public enum JrttAdType {
        rewarded(TTRewardVideoAd.class, false),

        fullscreen(TTFullScreenVideoAd.class, false),

        splash(TTSplashAd.class, false);

        private Class clazz;
        private boolean multiple;

        JrttAdType(Class code, boolean multiple) {
            this.clazz = code;
            this.multiple = multiple;
        }

        /**
         * Uses the same name-based lookup as GdtAdType.codeOf; the only inputs it accepts are
         * "rewarded", "fullscreen" and "splash".
         */
        public static JrttAdType codeOf(String type) {
            if (!TextUtils.isEmpty(type)) {
                for (JrttAdType adType : JrttAdType.values()) {
                    if (adType.name().equals(type)) {
                        return adType;
                    }
                }
            }
            return null;
        }

        public Class getClazz() {
            return clazz;
        }

        public boolean isMultiple() {
            return multiple;
        }
    }


    public enum SSPHtmlAdType {
        redirect,
        web,
        js;


        /**
         * Accepts only "redirect", "web" or "js" as an exact name. Any other text, an empty string
         * or null gives null.
         */
        public static SSPHtmlAdType codeOf(String type) {
            if (!TextUtils.isEmpty(type)) {
                for (SSPHtmlAdType adType : SSPHtmlAdType.values()) {
                    if (adType.name().equals(type)) {
                        return adType;
                    }
                }
            }
            return null;
        }

    }


}
