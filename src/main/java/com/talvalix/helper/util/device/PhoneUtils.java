/*
 * Rejects clicks that come too close together by checking them against one static timestamp shared
 * by every caller in the process. Also reads the device model and brand, falling back to "未知".
 */
package com.talvalix.helper.util.device;

import android.os.Build;

public class PhoneUtils {
    // 记录最后一次点击事件的时间
    private static long lastClickTime;

    // 判断是否连续点击
    public static boolean isFastClick() {
        return isFastClick(800);
    }

    /**
     * @param distanceTime 判定为快速点击的间隔时间（毫秒）
     * @return 是不是快速点击时间
     * @desc 判断点击间隔时间
     */
    public static boolean isFastClick(int distanceTime) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // The timestamp moves only when a click is accepted, so gaps are measured from the last
        // accepted click. Accepted at 1000 ms: 1500 returns true, and 1900 returns false and
        // stores 1900. A zero or negative gap counts as accepted.
        if (0 < timeD && timeD < distanceTime) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 获取手机型号
     */
    public static String getMobileModel() {
        String mobileModel = "未知";
        try {
            mobileModel = Build.MODEL;
        } catch (Exception e) {

        }
        return mobileModel;
    }

    /**
     * 获取手机品牌
     */
    public static String getMobileBrand() {
        String mobileBrand = "未知";
        try {
            mobileBrand = Build.BRAND;
        } catch (Exception e) {

        }
        return mobileBrand;
    }

}
