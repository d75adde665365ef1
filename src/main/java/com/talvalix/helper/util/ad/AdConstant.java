/*
 * Holds ad constants. AllAdRewradConditions is filled once, in a static block, with each of the
 * nine AdRewradCondition strings. The nested interfaces group per-network code-position and app
 * IDs.
 */
package com.talvalix.helper.util.ad;

import java.util.ArrayList;
import java.util.List;

public class AdConstant {

    /**
     * Public and shared by all callers. The static initializer below fills it when the class
     * loads, before any outside code can read it.
     */
    public static final List<String> AllAdRewradConditions = new ArrayList<>();

    static {
        // Entries are added in the order the conditions are declared in AdRewradCondition.
        AllAdRewradConditions.add(AdRewradCondition.SHOWFINISH);
        AllAdRewradConditions.add(AdRewradCondition.LOADFINISH);
        AllAdRewradConditions.add(AdRewradCondition.CLICKFINISH);
        AllAdRewradConditions.add(AdRewradCondition.VIDEOSTART);
        AllAdRewradConditions.add(AdRewradCondition.VIDEOEND);
        AllAdRewradConditions.add(AdRewradCondition.DOWNLOADSTART);
        AllAdRewradConditions.add(AdRewradCondition.DOWNLOADEND);
        AllAdRewradConditions.add(AdRewradCondition.INSTALLEND);
        AllAdRewradConditions.add(AdRewradCondition.CLKRESFINISH);
    }


    /**
     * Fields declared in an interface are implicitly public, static and final, so these IDs are
     * compile-time constants.
     */
    public interface JrttAdAppConfig {
        /**
         * 开屏-代码位ID
         */
        public int SPLASH_CODE_ID = 0;
        /**
         * 全屏视频-代码位ID
         */
        public int FULL_SCREEN_VIDEO_CODE_ID = 0;
        /**
         * 激励视频-代码位ID
         */
        public int REWARD_VIDEO_CODE_ID = 0;


        /**
         * 穿山甲-应用ID
         */
        public int APP_ID = 0;
    }

    /**
     * Same constant rules as JrttAdAppConfig, but these IDs are Strings rather than ints.
     */
    public interface GdtAdAppConfig {
        /**
         * 广点通-开屏-代码位ID
         */
        public String SPLASH_CODE_ID = "YOUR_GDT_SPLASH_CODE_ID";

        /**
         * 广点通应用ID
         */
        public String APP_ID = "YOUR_GDT_APP_ID";
    }

    /**
     * Each value is the constant's own name followed by "=200".
     */
    public interface AdRewradCondition {
        /**
         * 广告显示
         */
        String SHOWFINISH = "SHOWFINISH=200";

        /**
         * 广告加载完成
         */
        String LOADFINISH = "LOADFINISH=200";

        /**
         * 广告点击
         */
        String CLICKFINISH = "CLICKFINISH=200";

        /**
         * 激励视频-开始播放
         */
        String VIDEOSTART = "VIDEOSTART=200";
        /**
         * 激励视频-播放完成
         */
        String VIDEOEND = "VIDEOEND=200";

        /**
         * 点击下载-开始下载
         */
        String DOWNLOADSTART = "DOWNLOADSTART=200";
        /**
         * 点击下载-下载完成
         */
        String DOWNLOADEND = "DOWNLOADEND=200";
        /**
         * 点击下载-安装完成
         */
        String INSTALLEND = "INSTALLEND=200";

        /**
         * 点击跳转结果
         */
        String CLKRESFINISH = "CLKRESFINISH=200";

    }
}
