/*
 * Singleton that loads one ad for a position by trying its configured sources one after another.
 * loadAds gets the source list for the position from CustomerAdUtils. loadAdBySources rejects a
 * null or empty list. loopToloadAds tries the first source, and on failure removes it and recurses
 * until a load succeeds or the list is empty. On success, one display is counted through
 * AdShowLimitUtils for that position and user before the caller is told. The remaining methods are
 * reporting hooks, and adEvent logs each event.
 */
package com.talvalix.helper.util.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.talvalix.helper.contrat.enumconst.AdEnumConst.GdtAdType;
import com.talvalix.helper.contrat.enumconst.AdEnumConst.JrttAdType;
import com.talvalix.helper.contrat.enumconst.EnumConst.AdAction;
import com.talvalix.helper.contrat.enumconst.EnumConst.AdvertiserType;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.ad.common.AdStdParam;
import com.talvalix.helper.util.ad.common.AdStdTouch;
import com.talvalix.helper.util.ad.gdt.GdtAdStdNode;
import com.talvalix.helper.util.ad.gdt.GdtAdUtils;
import com.talvalix.helper.util.ad.jrtt.JrttAdUtils;
import com.talvalix.helper.util.ad.jrtt.QuadsAdStdNode;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.web.NetCallbacks;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AdManager {
    private static final String TAG = "AdManager";
    private static AdManager adManager = null;
    /**
     * The last Activity passed to getInstance. Non-Activity contexts never replace it, so it stays
     * null until some Activity is given.
     */
    private Context context;

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        if (adManager == null) {
            adManager = new AdManager();
        }
        // The Activity check keeps an application context from replacing the Activity that ad
        // loading needs.
        if (context != null && context instanceof Activity) {
            adManager.context = context;
        }
        return adManager;
    }

    public void loadAds(final FrameLayout mSplashContainer, @NotNull String position,
                        @NotNull final NetCallbacks.LoadResultCallback<AdStdNode> callback) {
        List<AdStdParam> adSources = CustomerAdUtils.getAdSourcesByPosition(context, position);
        loadAdBySources(mSplashContainer, adSources, callback);
    }

    /**
     * The list is used up as it is tried, because failed sources are removed from this same list.
     * It must therefore be mutable, and the caller should not expect it to be unchanged
     * afterwards.
     */
    public void loadAdBySources(final FrameLayout mSplashContainer, List<AdStdParam> adSources,
                                NetCallbacks.LoadResultCallback<AdStdNode> callback) {
        if (adSources == null) {
            callback.report(false, null);
            return;
        }
        int size = adSources.size();
        if (size == 0) {
            callback.report(false, null);
            return;
        }
        String ip = "";
        loopToloadAds(mSplashContainer, ip, adSources, callback);
    }

    // 依次尝试广告源，失败则移除当前广告源后继续加载下一个
    private void loopToloadAds(final FrameLayout mSplashContainer, final String ip,
                               final List<AdStdParam> adSources,
                               @NotNull final NetCallbacks.LoadResultCallback<AdStdNode> callback) {
        int size = adSources == null ? 0 : adSources.size();
        if (size == 0) {
            callback.report(false, null);
            return;
        }
        // Always tries index 0. Each failure removes that entry, so the next source moves to the
        // front. For example, with [toutiao, gdt]: toutiao fails and is removed, gdt is tried, and
        // if gdt also fails the empty list reports false.
        AdStdParam adStdParam = adSources.get(0);
        AdvertiserType advertiserType = adStdParam.getAdvertiserType();
        String adPosition = adStdParam.getPosition();
        // No network, missing source fields, or a missing or inactive Activity end the whole chain
        // with false. The remaining sources are not tried.
        if (!NetUtils.isConnected(context)) {
            callback.report(false, null);
            return;
        }
        if (advertiserType == null || adPosition == null
                || context == null || !(context instanceof Activity)
                || !Util.activityIsActive((Activity) context)) {
            callback.report(false, null);
            return;
        }
        if (advertiserType == AdvertiserType.toutiao) {
            String codeId = adStdParam.getAd_postion_code();
            // An ad_type code that codeOf cannot match gives null, and that source is skipped
            // without a load.
            JrttAdType jrttAdType = JrttAdType.codeOf(adStdParam.getAd_type());
            if (jrttAdType != null) {
                JrttAdUtils.loadTTAd((Activity) context, adPosition,
                        jrttAdType, codeId,
                        new NetCallbacks.LoadResultCallback<AdStdNode>() {
                            @Override
                            public void report(boolean isSuccess, AdStdNode obl) {
                                // Success counts only when the node has the class this network is
                                // expected to return. Any other result is treated as a failure.
                                if (isSuccess && obl instanceof QuadsAdStdNode) {
                                    // The display is counted before the caller hears of success.
                                    // showAdOnce ignores a uid of zero or below, so no count is
                                    // stored for such a user.
                                    AdShowLimitUtils.showAdOnce(context, adPosition, UserUtils.getUser(context).getUid());
                                    callback.report(isSuccess, obl);
                                } else {
                                    // The next source is tried from inside the asynchronous
                                    // callback, so loads run one at a time, never in parallel.
                                    adSources.remove(0);
                                    loopToloadAds(mSplashContainer, ip, adSources, callback);
                                }
                            }
                        }, mSplashContainer);
            } else {
                adSources.remove(0);
                loopToloadAds(mSplashContainer, ip, adSources, callback);
            }
        } else if (advertiserType == AdvertiserType.gdt) {
            String codeId = adStdParam.getAd_postion_code();
            GdtAdType gdtAdType = GdtAdType.codeOf(adStdParam.getAd_type());
            if (gdtAdType != null) {
                GdtAdUtils.loadGdtAd((Activity) context, adPosition,
                        gdtAdType, codeId,
                        new NetCallbacks.LoadResultCallback<AdStdNode>() {
                            @Override
                            public void report(boolean isSuccess, AdStdNode obl) {
                                // Mirrors the toutiao branch, but expects a GdtAdStdNode.
                                if (isSuccess && obl instanceof GdtAdStdNode) {
                                    AdShowLimitUtils.showAdOnce(context, adPosition, UserUtils.getUser(context).getUid());
                                    callback.report(isSuccess, obl);
                                } else {
                                    adSources.remove(0);
                                    loopToloadAds(mSplashContainer, ip, adSources, callback);
                                }
                            }
                        });
            } else {
                adSources.remove(0);
                loopToloadAds(mSplashContainer, ip, adSources, callback);
            }

        } else {
            // Advertiser types other than toutiao and gdt are skipped.
            adSources.remove(0);
            loopToloadAds(mSplashContainer, ip, adSources, callback);
        }
    }


    protected Map<Long, Boolean> displayHashMap = new HashMap();

    public void clickReport(AdStdNode adStdNode, AdStdTouch adStdTouch) {
        if (adStdNode != null) {
            AdvertiserType advertiserType = adStdNode.getAdvertiserType();
        }
    }

    public void displayReport(AdStdNode adStdNode) {
        if (adStdNode != null) {
            AdvertiserType advertiserType = adStdNode.getAdvertiserType();
        }
    }

    /**
     * This method and the three after it each call adEvent with one fixed action.
     */
    public void adQuerySuccess(AdvertiserType advertiserType, String position) {
        adEvent(AdAction.QUERY_SUC, advertiserType, position);
    }

    public void adQueryFail(AdvertiserType advertiserType, String position) {
        adEvent(AdAction.QUERY_FAIL, advertiserType, position);
    }

    public void adShowEvent(AdvertiserType advertiserType, String position) {
        adEvent(AdAction.SHOW, advertiserType, position);
    }

    public void adClickEvent(AdvertiserType advertiserType, String position) {
        adEvent(AdAction.CLICK, advertiserType, position);
    }

    public void adEvent(AdAction adAction, AdvertiserType advertiserType, String position) {
        try {
            // Logged before the null check, so calls that carry a null type or action still show
            // up in the log.
            Log.d("ad_event", "position:" + position + "\tadvertiserType:"
                    + advertiserType
                    + "\tadAction:" + adAction);
            if (advertiserType == null || adAction == null) {
                return;
            }
            // The key is "ad_" plus the enum name in lower case, so gdt gives "ad_gdt".
            String eventKey = "ad_" + advertiserType.name().toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
