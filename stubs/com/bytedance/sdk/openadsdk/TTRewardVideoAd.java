// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk): no ad network here; a load
// answers with a plain placeholder ad that reports its events in order, and an empty code id
// answers with an error.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return 2;
    }

    /** Plays the placeholder: shown, then completed and rewarded, then closed. */
    public void showRewardVideoAd(Activity activity) {
        // This covers the given activity's content view, while the Pangle SDK plays the video in
        // an activity of its own.
        final Runnable uncover = PlaceholderAd.cover(activity, slot.getCodeId());
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            PlaceholderAd.post(uncover, PlaceholderAd.VIDEO_MILLIS);
            return;
        }
        l.onAdShow();
        PlaceholderAd.post(() -> {
            l.onVideoComplete();
            // The amount and name are fixed here, whatever the slot asked for.
            l.onRewardVerify(true, 1, "reward");
        }, PlaceholderAd.VIDEO_MILLIS);
        PlaceholderAd.post(() -> {
            uncover.run();
            l.onAdClose();
        }, PlaceholderAd.VIDEO_MILLIS + 200);
    }
}
