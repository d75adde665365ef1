/*
 * Wraps one ad code id and the slot built for it, and turns the SDK's load, play and download
 * listeners into calls on QDDADCallback or QDDPAGEADCallback, each tagged with the code id and the
 * provider name. For a reward video, showTTAd loads the ad, attaches interaction and download
 * listeners when it arrives, and plays it only once the SDK reports it cached. For a splash,
 * loadSplashAd needs the container from the six-argument constructor and puts the ad's view into
 * it. The constructor calls TTAdManagerHolder.get().createAdNative, so the manager must exist
 * before any instance is built.
 */
package com.welvaria.show.tt;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.welvaria.show.callback.QDDADCallback;
import com.welvaria.show.callback.QDDPAGEADCallback;

/** Loads one TT ad (a reward video, or a splash into a container) and passes its events on. */
public class TTAdPlatform {
    /**
     * Every event from this class carries this provider id.
     */
    private static final String PROVIDER = "tt";
    /**
     * Passed as the timeout of the splash load, so the splash wait is bounded at 3000 ms.
     */
    private static final int SPLASH_TIMEOUT_MILLIS = 3000;
    private final String codeId;
    private final AdSlot adSlot;
    private final TTAdNative adNative;
    /**
     * Set only by the six-argument constructor; loadSplashAd uses it without a check, so an
     * instance built with the five-argument constructor must not load a splash.
     */
    private FrameLayout container;

    public TTAdPlatform(Activity activity, String codeId, String userId, int orientation, String mediaExtra) {
        this.codeId = codeId;
        // One slot per instance: every load uses the same code id, user id, media extra and
        // orientation, with deep links enabled.
        this.adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setUserID(userId)
                .setMediaExtra(mediaExtra).setOrientation(orientation).build();
        // Creating the loader here ties this instance to the activity it was built with.
        this.adNative = TTAdManagerHolder.get().createAdNative(activity);
    }

    public TTAdPlatform(Activity activity, String codeId, String userId, int orientation, String mediaExtra, FrameLayout container) {
        this(activity, codeId, userId, orientation, mediaExtra);
        this.container = container;
    }

    /** Loads the reward video and plays it once it is cached. */
    public void showTTAd(final Activity activity, final QDDADCallback callback) {
        // Each call starts a new load with a fresh listener, so the ad field below belongs to that
        // load alone.
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Holds the loaded ad between onRewardVideoAdLoad and onRewardVideoCached, because
            // only the cached event plays it.
            private TTRewardVideoAd ad;

            @Override
            public void onError(int code, String message) {
                callback.onAdError(codeId, message, PROVIDER);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Both listeners are attached here, before the ad is shown in onRewardVideoCached,
                // so they are in place for every later event.
                this.ad = ad;
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        callback.onAdShow(codeId, PROVIDER);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        callback.onAdVideoBarClick(codeId, PROVIDER);
                    }

                    @Override
                    public void onAdClose() {
                        callback.onAdClose(codeId, PROVIDER);
                    }

                    @Override
                    public void onVideoComplete() {
                        callback.onVideoComplete(codeId, PROVIDER);
                    }

                    @Override
                    public void onVideoError() {
                        // The SDK gives no message for this event, so a fixed text fills the
                        // message slot.
                        callback.onVideoError(codeId, "video error");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // The SDK's int amount is turned into text, so an amount of 10 is passed
                        // as "10".
                        callback.onRewardVerify(codeId, rewardVerify, String.valueOf(rewardAmount), rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        callback.onSkippedVideo(codeId, PROVIDER);
                    }
                });
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        callback.onIdle(codeId, PROVIDER);
                    }

                    // Each onDownloadActive call becomes one onAdStartDownlaod call, and the byte
                    // counts and file names are not passed on.
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        callback.onAdStartDownlaod(codeId, PROVIDER);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        callback.onDownloadPaused(codeId, PROVIDER);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        callback.onDownloadFailed(codeId, PROVIDER);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        callback.onDownloadFinished(codeId, PROVIDER);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        callback.onInstalled(codeId, PROVIDER);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                callback.onRewardVideoCached(codeId, PROVIDER);
                // The cache is reported first; the video is then played only if an ad arrived and
                // the activity is not finishing, and otherwise the caller gets onAdFailed instead
                // of a show.
                if (ad != null && !activity.isFinishing()) {
                    ad.showRewardVideoAd(activity);
                } else {
                    callback.onAdFailed(codeId, PROVIDER);
                }
            }
        });
    }

    /** Loads the splash ad into the container. */
    public void loadSplashAd(final QDDPAGEADCallback callback) {
        // Uses the same slot as the reward video, with the splash timeout as the third argument.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onAdError(codeId, message, PROVIDER);
            }

            @Override
            public void onTimeout() {
                callback.onTimeout(codeId, PROVIDER);
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // The interaction listener is set before the view is added, so events from the
                // shown view reach the callback.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        callback.onAdClicked(codeId, PROVIDER);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        callback.onAdShow(codeId, PROVIDER);
                    }

                    @Override
                    public void onAdSkip() {
                        callback.onAdSkip(codeId, PROVIDER);
                    }

                    @Override
                    public void onAdTimeOver() {
                        callback.onAdTimeOver(codeId, PROVIDER);
                    }
                });
                // Clears whatever the container held before, so repeated loads do not stack splash
                // views.
                container.removeAllViews();
                // The splash view fills the container in both directions.
                container.addView(ad.getSplashView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }, SPLASH_TIMEOUT_MILLIS);
    }
}
