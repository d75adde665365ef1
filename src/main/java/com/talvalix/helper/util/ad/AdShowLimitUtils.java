/*
 * Counts ad displays per user, per position and per day. Each count is stored as JSON in the
 * "ad_show_limit" preferences under the key uid_position. showAdOnce adds one to the count and
 * saves it, and canShowAd compares the count with a limit. Both read through getAdShowLimit, which
 * treats a record from an earlier day as a new day.
 */
package com.talvalix.helper.util.ad;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.util.ad.common.AdShowLimit;
import com.talvalix.helper.util.datatime.CalendarUtil;
import com.talvalix.helper.util.sp.SPUtil;

import org.jetbrains.annotations.NotNull;

public class AdShowLimitUtils {

    /**
     * Allows the ad whenever the limit is zero or less, the context or position is null, or the
     * uid is zero or below. With a limit of 3, a count of 2 allows the ad and a count of 3 blocks
     * it.
     */
    public static boolean canShowAd(Context context, String position, int uid, int limitTotalCount) {
        if (limitTotalCount > 0 && context != null && position != null && uid > 0) {
            AdShowLimit adShowLimit = getAdShowLimit(context, position, uid);
            return adShowLimit.getShowCount() < limitTotalCount;
        }
        return true;
    }

    public static void showAdOnce(Context context, String position, int uid) {
        if (context == null || TextUtils.isEmpty(position) || uid <= 0) {
            return;
        }
        AdShowLimit adShowLimit = getAdShowLimit(context, position, uid);
        adShowLimit.setShowCount(adShowLimit.getShowCount() + 1);
        // For example, uid 42 and position "splash" give the key "42_splash".
        String key = uid + "_" + position;
        SPUtil.put(context, "ad_show_limit", key, JSON.toJSONString(adShowLimit));
    }

    // 读取当天的展示记录，日期不同时重新计数
    private static AdShowLimit getAdShowLimit(@NotNull Context context, @NotNull String position, @NotNull int uid) {
        String key = uid + "_" + position;
        String sp_ad_show_limit = SPUtil.getString(context, "ad_show_limit", key, "");
        AdShowLimit adShowLimit = null;
        // Empty or missing stored text skips parsing and leaves the record null.
        if (!TextUtils.isEmpty(sp_ad_show_limit)) {
            adShowLimit = JSON.parseObject(sp_ad_show_limit, AdShowLimit.class);
        }
        int currDate = CalendarUtil.getNowDate();
        // A missing record, or one dated other than today, is replaced by a new one for today.
        // That is how counts reset each day.
        if (adShowLimit == null || adShowLimit.getYmd() != currDate) {
            adShowLimit = new AdShowLimit(uid, currDate, position);
        }
        return adShowLimit;
    }
}
