/*
 * Holds shared integer message codes, string names, numeric factors and two mutable process-wide
 * flags.
 */
package com.talvalix.helper.contrat;

public class Constant {

    /**
     * The message codes in this class are all distinct integers between 2018 and 2036, so a switch
     * over them has no clashing cases.
     */
    public static final int SCROLL_BANNER = 2034;


    //下拉刷新
    public static final int DOWN_REFRESH = 2036;
    //上拉加载更多
    public static final int UP_REFRESH = 2035;

    //显示banner
    public static final int SHOW_BANNER=2032;
    //隐藏banner
    public static final int HIDE_BANNER=2033;
    //获取Banner信息
    public static final int GET_BANNER_INFO=2031;
    //公告信息
    public static final int ANNOUNCEMENT=2030;
    //更新发现界面数据
    public static final int PUSH_UPDATE_FEED_VIEW=2029;
    //更新我的界面数据
    public static final int PUSH_UPDATE_MYINFO=2028;
    //更新主界面中，当前界面状态
    public static final int PUSH_UPDATE_MAIN_VIEW=2027;
    //获取所有图片文件夹
    public static final int GET_ALL_IMG_FOLDER=2026;
    //生成分享图片
    public static final int CREATE_SHARE_IMAGE=2025;
    //用户查看图片
    public static final int CREATE_USER_SEE_IMAGE=2024;
    //裁剪完成后
    public static final int CREATE_CUT_IMAGE=2023;
    //生成图片失败
    public static final int CREATE_IMAGE_FAIL=2022;
    //生成图片成功
    public static final int CREATE_IMAGE_SUCCESS=2021;
    //显示相对应图片
    public static final int SHOW_TIMELINE_IMG=2020;
    public static final int CUT_PIC=2018;

    public static final String Android = "Android";
    public static final String LoveBook = "LoveBook";
    public static final int DB_INDEX_COUNT=10;

    /* wechat app id */
    public static final String WECHAT_APPID="YOUR_WECHAT_APPID";
    public static final String PORTRAIT="portrait.png";
    /**
     * UNIT is a float, so dividing by it keeps the fraction: for example 1536 / UNIT gives 1.5
     * rather than 1.
     */
    public static final float UNIT=1024.0f;

    /**
     * Unlike the constants above, SYNCSUCCESS and IS_POLLING are non-final statics that any class
     * may reassign at runtime. Both start as true, and they are not volatile.
     */
    public static boolean SYNCSUCCESS = true;

    public static boolean IS_POLLING = true;

    public static final String ISALIVE = "isalive";

    /** 同步数据类型 */
    public static enum SYNC_STATUS
    {
        AUTO_SYNC, START_SYNC;
    }

    /**
     * 万
     */
    public static final int TEN_THOUSAND = 10000;

    /**
     * 亮度
     */
    public static final float BRIGHTNESS = 0.1f;
}
