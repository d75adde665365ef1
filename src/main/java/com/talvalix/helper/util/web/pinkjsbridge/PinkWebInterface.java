/*
 * Declares what a host screen gives PinkWebView: its activity, a title setter, a message sink, a
 * worker pool, and the way back navigation and results reach it.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public interface PinkWebInterface {

    Activity getWebActivity();

    void setWebActivityTitle(String title);

    Object onMessage(String id,Object data);

    ExecutorService getThreadPool();

    void goBack(JSONObject data);

    void setCallbackResult(JSONObject callbackResult);
}
