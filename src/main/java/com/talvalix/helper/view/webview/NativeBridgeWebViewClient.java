/*
 * Web view client for NativeWebView that reports page starts, finishes, load errors, HTTP errors
 * and SSL errors to the host through postMessage. After setClkRes, every page start is checked
 * against the ad's click result with CustomerAdUtils.checkAdRewardUrl, and a matching url goes to
 * checkAdUrlCatchReward before the start message is sent.
 */
package com.talvalix.helper.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvalix.helper.util.ad.AdUrlMatchResult;
import com.talvalix.helper.util.ad.CustomerAdUtils;
import com.talvalix.helper.util.ad.LoveAdNode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells NativeWebView's host of the page's load events and errors, and, for an ad page, records a
 * page whose url meets the ad's url reward rule.
 */
public class NativeBridgeWebViewClient extends WebViewClient {
    private final NativeWebView appView;
    private LoveAdNode.ClkRes clkRes;
    private String adPosition;

    public NativeBridgeWebViewClient(NativeWebView appView, Context context) {
        this.appView = appView;
    }

    /**
     * Both values stay null until this runs and are passed to the reward check as they are.
     */
    public void setClkRes(LoveAdNode.ClkRes clkRes, String adPosition) {
        this.clkRes = clkRes;
        this.adPosition = adPosition;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The url is used as both fields of the match result.
        if (CustomerAdUtils.checkAdRewardUrl(url, clkRes)) {
            CustomerAdUtils.checkAdUrlCatchReward(adPosition, new AdUrlMatchResult(url, url));
        }
        appView.postMessage("onPageStarted", url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        appView.postMessage("onPageFinished", url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Counts each load error on the view's loadUrlTimeout field before the error is posted.
        appView.loadUrlTimeout++;
        // Posted as a JSON object with errorCode, description and url; a failed put is only
        // printed.
        JSONObject error = new JSONObject();
        try {
            error.put("errorCode", errorCode);
            error.put("description", description);
            error.put("url", failingUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appView.postMessage("onReceivedError", error);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // Only the request's url is passed on, not the response's status.
        appView.postMessage("onReceivedHttpError", request.getUrl().toString());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load of a page with a certificate error instead of going on, and
        // the host gets only the error's url.
        handler.cancel();
        appView.postMessage("onReceivedSslError", error.getUrl());
    }
}
