// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk): no ad network here; a load
// answers with a plain placeholder ad that reports its events in order, and an empty code id
// answers with an error.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays the placeholder: shown, then completed, then closed. */
    public void showFullScreenVideoAd(Activity activity) {
        final Runnable uncover = PlaceholderAd.cover(activity, slot.getCodeId());
        final FullScreenVideoAdInteractionListener l = listener;
        if (l != null) {
            l.onAdShow();
        }
        PlaceholderAd.post(() -> {
            if (l != null) {
                l.onVideoComplete();
            }
        }, PlaceholderAd.VIDEO_MILLIS);
        PlaceholderAd.post(() -> {
            uncover.run();
            if (l != null) {
                l.onAdClose();
            }
        }, PlaceholderAd.VIDEO_MILLIS + 200);
    }
}
