/*
 * Receives the tagged result of a draw-feed load: an error code and message, or the list of loaded
 * express ads.
 */
package com.welvaria.show.callback;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/** A draw-feed ad load's result. */
public interface QDDDRAWADCallback {
    void OnError(String tag, int code, String msg);

    void OnSuccess(String tag, List<TTNativeExpressAd> ads);
}
