/*
 * Contract for an embeddable web view: a view to place in a layout, URL and HTML loading, script
 * injection, history navigation, teardown and a loading-spinner switch, with listeners for page
 * and error events.
 */
package com.talvalix.helper.view.webview;

import android.view.View;

import java.util.Map;

import org.json.JSONObject;

public interface XIWebView {

    interface OnErrorListener{
        void onError(String errorType, Object data);
    }

    interface OnPageListener{
        void onReceivedTitle(String title);
        void onPageStart(String title);
        /**
         * SSwebView fills both flags from the web view's canGoBack and canGoForward when the page
         * finishes.
         */
        void onPageFinish(String title, boolean canGoBack, boolean canGoForward);
        void onFireEvent(String eventName, Map<String, Object> params);
        void onReceivedJS(JSONObject data);
    }

    void setOnErrorListener(OnErrorListener onErrorListener);

    void setOnPageListener(OnPageListener mOnPageListener);

    View getView();

    void loadUrl(String url);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reload();

    void reloadjs(String js);

    void goBack();

    void goForward();
    void destroy();
    void setShowLoading(boolean showLoading);
}
