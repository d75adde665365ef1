/*
 * Banner listener for errors with a code and message, clicks and shows, each keyed by a tag.
 */
package com.welvaria.show.callback;

/** A banner ad's events. */
public interface QDDBindAdCallback {
    void OnError(String tag, int code, String msg);

    void OnClick(String tag);

    void OnShowAd(String tag);
}
