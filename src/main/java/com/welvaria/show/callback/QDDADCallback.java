/*
 * Listener for a reward video's whole life: load errors, show, click, close, playback, the reward
 * check, and an advertised app's download and install. Every call carries the ad's code id, and
 * most also carry a provider id.
 */
package com.welvaria.show.callback;

/** A reward video's events, each with the ad's code id. */
public interface QDDADCallback {
    void onAdError(String codeId, String msg, String providerId);

    void onAdShow(String codeId, String providerId);

    void onAdVideoBarClick(String codeId, String providerId);

    void onAdClose(String codeId, String providerId);

    /**
     * Takes a message in the second slot, where most methods take the provider id.
     */
    void onVideoError(String codeId, String msg);

    void onVideoComplete(String codeId, String providerId);

    /**
     * The reward amount arrives as a string, not a number.
     */
    void onRewardVerify(String codeId, boolean rewardVerify, String rewardAmount, String rewardName);

    void onRewardVideoCached(String codeId, String providerId);

    void onSkippedVideo(String codeId, String providerId);

    void onIdle(String codeId, String providerId);

    void onAdStartDownlaod(String codeId, String providerId);

    void onDownloadPaused(String codeId, String providerId);

    void onDownloadFailed(String codeId, String providerId);

    void onDownloadFinished(String codeId, String providerId);

    void onInstalled(String codeId, String providerId);

    void onAdFailed(String codeId, String providerId);
}
