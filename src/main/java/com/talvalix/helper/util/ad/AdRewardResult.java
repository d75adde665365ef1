/*
 * Describes one satisfied reward condition with a numeric state, the ad's URL, the condition text
 * and optional extra event data; AdUrlMatchResult fills it in through the setters.
 */
package com.talvalix.helper.util.ad;

import java.io.Serializable;

/** One reward condition an ad met: its state, the ad's url, the condition and the ad's events. */
public class AdRewardResult implements Serializable {
    private int state;
    private String url;
    private String condition;
    /**
     * Write-only here: it can be set, but no getter returns it.
     */
    private Extra extra;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /** The video ad's events when the condition was met. */
    public static class Extra implements Serializable {
        /**
         * Serializing an Extra also serializes this field, so its type must be Serializable for
         * that to succeed.
         */
        private final TTAdCallbackInfo callbackInfo;

        public Extra(TTAdCallbackInfo callbackInfo) {
            this.callbackInfo = callbackInfo;
        }
    }
}
