/*
 * Listener for a splash ad: load error or timeout, click, show, skip, the end of the countdown,
 * and an advertised app's download and install, each with the ad's code id.
 */
package com.welvaria.show.callback;

/** A splash ad's events, each with the ad's code id. */
public interface QDDPAGEADCallback {
    void onAdError(String codeId, String msg, String providerId);

    void onTimeout(String codeId, String providerId);

    void onAdClicked(String codeId, String providerId);

    void onAdShow(String codeId, String providerId);

    void onAdSkip(String codeId, String providerId);

    void onAdTimeOver(String codeId, String providerId);

    /**
     * Takes a message second, where the other methods take the provider id.
     */
    void onIdle(String codeId, String msg);

    void onDownloadActive(String codeId, String providerId);

    void onDownloadPaused(String codeId, String providerId);

    void onDownloadFailed(String codeId, String providerId);

    void onDownloadFinished(String codeId, String providerId);

    void onInstalled(String codeId, String providerId);
}
