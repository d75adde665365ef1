// Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk): no ad network here; a load
// answers with a plain placeholder ad that reports its events in order, and an empty code id
// answers with an error.
package com.bytedance.sdk.openadsdk;

public class TTBannerAd {
    /**
     * The listener is dropped here, so no download progress is ever reported.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
