// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk): no ad network here; a load
// answers with a plain placeholder ad that reports its events in order, and an empty code id
// answers with an error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        view = PlaceholderAd.view(context, slot.getCodeId());
    }

    public void setSlideIntervalTime(int millis) {
    }

    public int getInteractionType() {
        return 2;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** Renders the placeholder, then reports it shown. */
    public void render() {
        if (listener != null) {
            // The size is fixed at 320 by 180 and is reported before render returns, while the
            // Pangle SDK renders asynchronously and reports the size it actually rendered.
            listener.onRenderSuccess(view, 320, 180);
            listener.onAdShow(view, getInteractionType());
        }
    }
}
