/*
 * Receives one of three outcomes for each call; onError takes the message before the code.
 */
package com.welvaria.show.callback;

/** An HTTP call's result: data on success, the server's error, or a failure to get an answer. */
public interface QDDHttpCallback {
    void onSuccess(String data);

    void onError(String msg, String code);

    void onFailed(String msg, String detail);
}
