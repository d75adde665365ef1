/*
 * Hosts a CSYWebView inside a FrameLayout with a centered ProgressBar and passes its events on to
 * the caller's listeners. getView must run first: it creates the web view, hands this object to
 * init so the web view reports page events through onMessage, and copies the current listeners
 * into it. onMessage turns those action strings into OnPageListener and OnErrorListener calls, and
 * shows the spinner from page start to page finish. Most navigation and load methods check for a
 * null web view, so they do nothing before getView or after destroy.
 */
package com.talvalix.helper.view.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talvalix.helper.R;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebInterface;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class SSwebView implements XIWebView, PinkWebInterface{
    private final static String TAG = "SSwebView";
    private Context mContext;
    /**
     * Null until getView runs and again after destroy; most methods reach it through getWebView
     * and check for null first.
     */
    private CSYWebView mWebView;
    public OnErrorListener mOnErrorListener;
    public OnPageListener mOnPageListener;
    private ProgressBar mProgressBar;
    /**
     * When false, the spinner stays hidden whatever the page does.
     */
    private boolean mShowLoading = true;

    public SSwebView(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView() {
        FrameLayout fl = new FrameLayout(mContext);
        fl.setBackgroundColor(Color.TRANSPARENT);
        mWebView = new CSYWebView(mContext);
        FrameLayout.LayoutParams flLayoutParamsWv = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        flLayoutParamsWv.gravity = Gravity.CENTER;
        mWebView.setLayoutParams(flLayoutParamsWv);
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        fl.addView(mWebView);
        // Registers this object as the bridge, so page events from the web view arrive in
        // onMessage.
        mWebView.init(this);
        // Listeners are copied here only once, at build time; a listener set later still reaches
        // onMessage through the fields but is not passed to the web view.
        mWebView.setOnErrorListener(mOnErrorListener);
        mWebView.setOnPageListener(mOnPageListener);

        mProgressBar = new ProgressBar(mContext);
        // Hidden until a page starts loading.
        showProgressBar(false);
        FrameLayout.LayoutParams flLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        mProgressBar.setLayoutParams(flLayoutParams);
        // Takes effect because flLayoutParams is the same object already set on the bar.
        flLayoutParams.gravity = Gravity.CENTER;
        fl.addView(mProgressBar);

        return fl;
    }

    @Override
    public void setWebActivityTitle(String title) {

    }

    @Override
    public void goBack(JSONObject jsObj) {
        // Only a non-empty object is handed to setCallbackResult before the web view navigates
        // back.
        if(jsObj!=null&& jsObj.length()>0){
            setCallbackResult(jsObj);
        }
        mWebView.goBack();
    }

    /**
     * Shows the bar only while loading display is on.
     */
    private void showProgressBar(boolean show){
        // Both flags must be true for VISIBLE; for example, after setShowLoading(false),
        // showProgressBar(true) still gives GONE.
        mProgressBar.setVisibility(mShowLoading && show?View.VISIBLE:View.GONE);
    }

    @Override
    public Activity getWebActivity() {
        return null;
    }

    @Override
    public void setCallbackResult(JSONObject jsObj) {

    }

    @Override
    public Object onMessage(String action, Object obj) {
        // Dispatches on the action string sent by the web view; every branch checks its listener
        // for null, so a missing listener makes the event a no-op, and the method always returns
        // null.
        if (action == "onReceivedError") {
            JSONObject errorObj = (JSONObject) obj;
            if(mOnErrorListener != null && errorObj != null ){
                // The error object is sent as its JSON text under the type "error".
                mOnErrorListener.onError("error", errorObj.toString());
            }
        }
        else if (action == "onPageFinished") {
            // Hides the spinner, then reports the page string and whether back and forward
            // navigation are now possible.
            showProgressBar(false);
            if(mOnPageListener != null ){
                mOnPageListener.onPageFinish((String)obj, mWebView.canGoBack(), mWebView.canGoForward());
            }
        }
        else if (action == "onPageStarted") {
            Log.d("SSwebView", "onPageStarted:" + (String)obj);
            // The spinner appears only if setShowLoading has left loading display on.
            showProgressBar(true);
            if(mOnPageListener != null ){
                mOnPageListener.onPageStart((String)obj);
            }

        }
        else if (action == "onReceivedHttpError") {
            Log.d("SSwebView", "onReceivedHttpError:" + (String)obj);
            if(mOnErrorListener != null ){
                // HTTP and SSL errors pass only a fixed message, not the detail that was logged.
                mOnErrorListener.onError("error", "http error");
            }

        }
        else if (action == "onReceivedSslError") {
            Log.d("SSwebView", "onReceivedSslError:" + (String)obj);
            if(mOnErrorListener != null ){
                mOnErrorListener.onError("error", "ssl error");
            }
        }
        else if (action == "onReceivedTitle") {
            if(mOnPageListener != null ){
                mOnPageListener.onReceivedTitle((String)obj);
            }
        } else if (action == "fireEvent" && mOnPageListener != null) {
            String data = (String) obj;
            // Wraps the payload under the key "data"; a null payload still fires the "message"
            // event, with an empty map.
            Map<String, Object> events = new HashMap<>();
            if (data != null) {
                events.put("data", data);
            }
            mOnPageListener.onFireEvent("message", events);
        }
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    @Nullable
    public CSYWebView getWebView(){
        return mWebView;
    }

    @Override
    public void goBack() {
        // Navigates only when history exists, while goForward calls straight through.
        if(getWebView() != null) {
            if(getWebView().canGoBack()) {
                getWebView().goBack();
            }
        }
    }

    @Override
    public void goForward() {
        if(getWebView() != null) {
            getWebView().goForward();
        }
    }

    @Override
    public void destroy() {
        if(getWebView() != null){
            // The cache is cleared and child views removed before destroy; nulling the field
            // afterwards turns the guarded methods into no-ops.
            mWebView.clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void loadUrl(String url) {
        // Skips null, empty and the literal text "null"; the URL is logged at error level whether
        // or not it was loaded.
        if(getWebView() != null && !TextUtils.isEmpty(url) && !url.equals("null")) {
            getWebView().loadUrl(url);
        }
        Log.e("error_loadUrl", String.valueOf(url));
    }


    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if(getWebView() != null) {
               getWebView().loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public void reload() {
        if(getWebView() != null) {
            getWebView().reload();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void reloadjs(String res) {
        if(getWebView() != null) {
            // res is inserted raw as the argument of injectMessage, so it must already be a valid
            // JavaScript expression such as JSON text; on older SDKs the script runs as a
            // javascript: URL.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                getWebView().loadUrl("javascript:injectMessage(" + res + ")");
            } else {
                // On newer SDKs the script runs through evaluateJavascript, and its return value
                // is only logged.
                getWebView().evaluateJavascript("javascript:injectMessage(" + res + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("jsanzhuo","onReceiveValue: " + value);
                    }
                });
            }
        }
    }

    @Override
    public void setShowLoading(boolean showLoading) {
        // Takes effect on the next showProgressBar call; a spinner that is already showing stays
        // until the page finishes.
        mShowLoading = showLoading;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnPageListener(OnPageListener onPageListener) {
        // onMessage reads this field on every event, so the new listener applies there at once.
        mOnPageListener = onPageListener;
    }
}
