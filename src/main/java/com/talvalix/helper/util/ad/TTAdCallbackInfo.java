/*
 * Holds twelve boolean flags named after ad playback events (show, bar click, skip, close,
 * complete, error, reward verify) and app download events (active, paused, failed, finished,
 * installed), so one object can record which of them have happened. Each flag starts false and
 * changes only through its own setter. No method ties one flag to another, so a closed ad still
 * reads as not shown unless a caller sets both. toString prints every flag in declaration order
 * for logging.
 */
package com.talvalix.helper.util.ad;

import java.io.Serializable;

/**
 * All fields are primitive booleans, so default Java serialization covers the whole state. With no
 * serialVersionUID declared, the runtime derives one from the class shape, so adding or renaming a
 * field makes previously serialized copies fail to deserialize.
 */
public class TTAdCallbackInfo implements Serializable {
    private boolean onAdShow;
    private boolean onAdVideoBarClick;
    private boolean onSkippedVideo;
    private boolean onAdClose;
    private boolean onVideoComplete;
    private boolean onVideoError;
    private boolean onRewardVerify;

    /**
     * The download flags are independent of the playback flags above. No method clears either
     * group, so a fresh state needs a new object.
     */
    private boolean onDownloadActive;
    private boolean onDownloadPaused;
    private boolean onDownloadFailed;
    private boolean onDownloadFinished;
    private boolean onInstalled;

    public boolean isOnAdShow() {
        return onAdShow;
    }

    public void setOnAdShow(boolean onAdShow) {
        this.onAdShow = onAdShow;
    }

    public boolean isOnAdVideoBarClick() {
        return onAdVideoBarClick;
    }

    public void setOnAdVideoBarClick(boolean onAdVideoBarClick) {
        this.onAdVideoBarClick = onAdVideoBarClick;
    }

    public boolean isOnSkippedVideo() {
        return onSkippedVideo;
    }

    public void setOnSkippedVideo(boolean onSkippedVideo) {
        this.onSkippedVideo = onSkippedVideo;
    }

    public boolean isOnAdClose() {
        return onAdClose;
    }

    public void setOnAdClose(boolean onAdClose) {
        this.onAdClose = onAdClose;
    }

    public boolean isOnVideoComplete() {
        return onVideoComplete;
    }

    public void setOnVideoComplete(boolean onVideoComplete) {
        this.onVideoComplete = onVideoComplete;
    }

    public boolean isOnVideoError() {
        return onVideoError;
    }

    public void setOnVideoError(boolean onVideoError) {
        this.onVideoError = onVideoError;
    }

    public boolean isOnRewardVerify() {
        return onRewardVerify;
    }

    public void setOnRewardVerify(boolean onRewardVerify) {
        this.onRewardVerify = onRewardVerify;
    }

    public boolean isOnDownloadActive() {
        return onDownloadActive;
    }

    public void setOnDownloadActive(boolean onDownloadActive) {
        this.onDownloadActive = onDownloadActive;
    }

    public boolean isOnDownloadPaused() {
        return onDownloadPaused;
    }

    public void setOnDownloadPaused(boolean onDownloadPaused) {
        this.onDownloadPaused = onDownloadPaused;
    }

    public boolean isOnDownloadFailed() {
        return onDownloadFailed;
    }

    public void setOnDownloadFailed(boolean onDownloadFailed) {
        this.onDownloadFailed = onDownloadFailed;
    }

    public boolean isOnDownloadFinished() {
        return onDownloadFinished;
    }

    public void setOnDownloadFinished(boolean onDownloadFinished) {
        this.onDownloadFinished = onDownloadFinished;
    }

    public boolean isOnInstalled() {
        return onInstalled;
    }

    public void setOnInstalled(boolean onInstalled) {
        this.onInstalled = onInstalled;
    }

    /**
     * Keys follow field order, so a new field must be added here too or logs will leave it out.
     */
    @Override
    public String toString() {
        return "TTAdCallbackInfo{" +
                "onAdShow=" + onAdShow +
                ", onAdVideoBarClick=" + onAdVideoBarClick +
                ", onSkippedVideo=" + onSkippedVideo +
                ", onAdClose=" + onAdClose +
                ", onVideoComplete=" + onVideoComplete +
                ", onVideoError=" + onVideoError +
                ", onRewardVerify=" + onRewardVerify +
                ", onDownloadActive=" + onDownloadActive +
                ", onDownloadPaused=" + onDownloadPaused +
                ", onDownloadFailed=" + onDownloadFailed +
                ", onDownloadFinished=" + onDownloadFinished +
                ", onInstalled=" + onInstalled +
                '}';
    }
}
