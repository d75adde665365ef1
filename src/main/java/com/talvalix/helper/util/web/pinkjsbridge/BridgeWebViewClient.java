/*
 * Connects a PinkWebView's page lifecycle to its message channel and decides how the WebView
 * treats each navigation and resource request. Page start, page finish and load errors are posted
 * to appView by name, and finishing on about:blank also posts "exit". Urls whose scheme is not
 * http go first to a deep-link check, then to the in-app action router, then to any external app
 * that can open them. Every resource request with a URL is also replayed on a separate
 * HttpURLConnection so its status code can be broadcast on RxBus, while the WebView itself still
 * loads the resource through the base client.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.util.task.BaseAsyncTask;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.util.web.WebUtils;
import com.talvalix.helper.view.other.LogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebViewClient
 * 
 */
public class BridgeWebViewClient extends WebViewClient {
	
    /**
     * Receiver of every lifecycle and error message this client posts; set once in the
     * constructor.
     */
    private PinkWebView appView;
    /**
     * Package-visible flag exposed through isDplinkSupported and setDplinkSupported.
     */
    boolean dplinkSupported;
    private final String TAG="BridgeWebViewClient";

    public BridgeWebViewClient(PinkWebView appView,Context cx) {
        this.appView = appView;
    }

    /**
     * On Load Resource
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    /**
     * On Page Started
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        LogUtil.d(TAG,"onPageStarted(" + url + ")");
        // The page side receives the raw url as the payload of an onPageStarted message.
        appView.postMessage("onPageStarted", url);
    }

    /**
     * Page Finished
     */
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.d(TAG,"onPageFinished(" + url + ")");
        appView.postMessage("onPageFinished", url);
        // Loading about:blank is treated as the end of the page: after the normal onPageFinished
        // message, an exit message with a null payload follows.
        if (url.equals("about:blank")) {
            appView.postMessage("exit", null);
        }
    }

    /**
     * Error in receiving data over webView
     */
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
    	// The timeout counter on appView is bumped before anything else, so it counts every
    	// reported error even if building the JSON below fails.
    	appView.loadUrlTimeout++;
    	LogUtil.d(TAG,"onReceivedError="+errorCode);
    	JSONObject jb = new JSONObject();
    	// A JSONException here is only printed; whatever keys were put before it are still posted
    	// below.
    	try {
			jb.put("errorCode", errorCode);
			jb.put("description", description);
			jb.put("url", failingUrl);
		} catch (JSONException e) {
			e.printStackTrace();
		}
        appView.postMessage("onReceivedError", jb);
    }

    /**
     * Handles non-http urls: deep links, in-app actions and external apps
     *
     * @param view The webView
     * @param url The url to load
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	boolean ret;
		// Empty urls and any url starting with http, which also covers https, keep the default
		// WebView behaviour; only other schemes are routed below.
		if (TextUtils.isEmpty(url)||url.startsWith("http") ) {
			ret = super.shouldOverrideUrlLoading(view, url);
		} else {
			try {
					// 检查deeplink情况
					if (WebUtils.checkDeepLinkAndClearTask(view.getContext(), url)) {
						return true;
					} else if (url.startsWith("pinkwx://") || url.startsWith("pinksns://")) {
						// 跳转应用内部
						ActionUtil.stepToWhere(view.getContext(), url, "");
						ret = true;
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						// The context is cast to Activity to resolve and start the intent; a
						// non-Activity context throws here and lands in the catch, which still
						// consumes the url.
						Activity activity=(Activity) view.getContext();
						if (intent.resolveActivity(activity.getPackageManager()) != null) {
							activity.startActivity(intent);
							ret = true;
						} else {
							// No installed app handles the scheme, so the decision is left to the
							// base WebViewClient.
							ret = super.shouldOverrideUrlLoading(view, url);
						}
					}
			} catch (Exception e) {
				e.printStackTrace();
				// Returning true on any failure means the WebView never tries to load the non-http
				// url itself.
				ret=true;
			}
		}
        return ret;
    }

    /**
     * webview 请求拦截
     * @param view webview
     * @param url 请求的url
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        WebResourceResponse response = super.shouldInterceptRequest(view, url);
        return response;
    }

    /**
     * webview 请求拦截
     *
     * @param view          webview
     * @param webResourceRequest 请求的url
     */
    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webResourceRequest) {
        // Each request with a URL gets a status probe; requests without one skip it and go
        // straight to the default response.
        if(null!=webResourceRequest && null!=webResourceRequest.getUrl()){
            final String url = webResourceRequest.getUrl().toString();
            BaseAsyncTask<WebResourceRequest, Integer> baseAsyncTask = new BaseAsyncTask<WebResourceRequest, Integer>(new NetCallbacks.ResultCallback<Integer>() {
                @Override
                public void report(Integer t) {
                    try {
                        JSONObject rewardResult=new JSONObject();
                        rewardResult.putOpt("stateCode",t);
                        rewardResult.putOpt("trigger",url);
                        // state is 1 only for exactly 200: a 404 gives stateCode 404 and state 2,
                        // and a failed probe gives stateCode -1 and state 2.
                        rewardResult.putOpt("state",t==200?1:2);
                        rewardResult.putOpt("condition","CLKRESFINISH=200");
                        Log.d("BridgeWebViewClient",rewardResult.toString());
                        // Broadcast under event id 41002 with the result object; receivers
                        // elsewhere decide what to do with it.
                        RxBus.getDefault().send(new RxBusEvent(41002,rewardResult));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }) {
                @Override
                protected Integer doInChildThread(WebResourceRequest... input) {
                    // Starts at -1 so any exception thrown while reading the request or probing
                    // reports the same value as a network failure.
                    Integer ret=-1;
                    try {
                        WebResourceRequest request=input[0];
                        ret=getResponseCode(request.getUrl().toString(),request.getMethod());
                    }catch (Exception e){
                        e.printStackTrace();
                        ret=-1;
                    }
                    return ret;
                }
            };
            baseAsyncTask.execute(webResourceRequest);
        }
        // The probe does not change the load: the WebView gets the base client's response whatever
        // status code is later reported.
        return super.shouldInterceptRequest(view, webResourceRequest);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
       // Every SSL error cancels the load instead of proceeding, whatever the error type.
       handler.cancel();
    }

    public boolean isDplinkSupported() {
        return dplinkSupported;
    }

    public void setDplinkSupported(boolean dplinkSupported) {
        this.dplinkSupported = dplinkSupported;
    }

    private int getResponseCode(String url, String method){
        int ret;
        HttpURLConnection conn=null;
        try {
            URL u=new URL(url);
            conn=(HttpURLConnection) u.openConnection();
            conn.setRequestMethod(method);
            // Both timeouts are 5000 ms, so a stalled probe ends in an IOException and returns -1
            // rather than holding the task open.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.connect();
            ret=conn.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
            ret=-1;
        } finally {
            // The connection is released whether or not getResponseCode succeeded; exceptions
            // other than IOException, such as the cast failing for a non-http url, propagate to
            // doInChildThread, which also maps them to -1.
            if (conn != null) conn.disconnect();
        }
        return ret;
    }
}
