/*
 * Configures a WebView for the JavaScript bridge and handles the native side of its page flows.
 * Each constructor stores the context before init, which reads it for the cache mode and hands it
 * to new view and chrome clients, then installs a NativeJSBridge over the JsCallHandlers methods.
 * Results from other activities go first to the chrome client, then become JSON for the one
 * pending JsResponseCallback. init(PinkWebInterface) must be called before loadUrlIntoView, which
 * uses its activity and thread pool to run a 20-second load timeout.
 */
package com.talvalix.helper.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.ad.LoveAdNode;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.util.web.pinkjsbridge.JsCallHandlers;
import com.talvalix.helper.util.web.pinkjsbridge.JsResponseCallback;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebInterface;
import com.talvalix.helper.view.other.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class NativeWebView extends WebView implements XIWebView {

    private final String TAG = "NativeWebView";

    public NativeJSBridge bridge;
    public OnErrorListener mOnErrorListener;
    public  OnPageListener mOnPageListener;

    public static final int PINK_LOGIN_SUCCESS= 2020;

    Context mContext;

    @Override
    public View getView() {
        return this;
    }

    @SuppressLint("NewApi")
    @Override
    public void reloadjs(String res){
        if(this != null){
            // evaluateJavascript exists only from API 19, so older devices run the script through
            // loadUrl; res is inserted verbatim and must be a valid JavaScript expression.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.loadUrl("javascript:injectMessage(" + res + ")");
            } else {
                this.evaluateJavascript("javascript:injectMessage(" + res + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {

                    }
                });
            }
        }
    }

    @Override
    public void setShowLoading(boolean show) {

    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnPageListener(OnPageListener listener) {
        mOnPageListener = listener;
    }

    public NativeWebView(Context context) {
        super(context);
        // mContext must be set before init, which reads it.
        this.mContext = context;
        this.init();
    }

    public NativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        this.init();
    }

    public NativeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        this.init();
    }

    private void init() {
        WebSettings ws = this.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);

        // The cache mode is chosen once at construction; a later change in connectivity does not
        // update it.
        if(NetUtils.isConnected(mContext)){
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        }else{
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // The public static methods of JsCallHandlers become the page's callable handlers.
        this.setBridge(new NativeJSBridge(this, JsCallHandlers.class));
    }

    /**
     * Each call builds new clients bound to this view, so replacing the bridge also replaces both
     * clients.
     */
    public void setBridge(NativeJSBridge _bridge) {
        this.bridge = _bridge;

        viewClient = new NativeBridgeWebViewClient(this,mContext);
        chromeClient = new NativeBridgeChromeClient(this, mContext);
        this.setWebChromeClient(chromeClient);
        this.setWebViewClient(viewClient);
    }

    PinkWebInterface pinkweb;
    public void init(PinkWebInterface web)
    {
        this.pinkweb = web;
    }
    NativeBridgeWebViewClient viewClient;
    NativeBridgeChromeClient chromeClient;

    private HashMap<String,Object> jsModel = new HashMap<>();
    public HashMap<String, Object> getJsModel() {
        return jsModel;
    }
    public void setJsModel(HashMap<String, Object> jsModel) {
        this.jsModel = jsModel;
    }
    /**
     * The single pending callback for activity results; a new setOnActivityResultCallback replaces
     * any earlier one.
     */
    JsResponseCallback mActivityResultCallback;

    public static int REQUEST_CODE_PAYMENT = 1010;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult:->requestCode=" + requestCode);
        Log.d(TAG, "onActivityResult:->resultCode=" + resultCode);

        // The chrome client sees every result before the switch, whatever the code.
        chromeClient.onActivityResult(requestCode, resultCode, data);

        // Dispatch is on resultCode; requestCode matters only in the RESULT_OK branch.
        switch (resultCode) {
            case PINK_LOGIN_SUCCESS:
                // The current user's JSON goes to the callback, which stays set afterward.
                if(mActivityResultCallback!=null){
                    JsResponseCallback callback = mActivityResultCallback;
                    String user =  MyPeopleNode.getPeopleNode().toJson().toString();
                    try {
                        JSONObject ret = new JSONObject(user);
                        callback.apply(ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Activity.RESULT_OK:
                if (null != data && data.getExtras() != null) {
                    String pay_result = data.getExtras().getString("pay_result","");
                    String error_msg = data.getExtras().getString("error_msg","");
                    String extra_msg = data.getExtras().getString("extra_msg","");
                    // Payment results map to payStatusResult: "success" gives 1, "cancel" gives
                    // -1, any other non-empty value gives 0 and also sends the bus event; an empty
                    // pay_result sends nothing and keeps the callback.
                    if (requestCode == REQUEST_CODE_PAYMENT) {
                        JSONObject jsonObject = new JSONObject();
                        if(mActivityResultCallback!=null && !ActivityLib.isEmpty(pay_result)) {
                            JsResponseCallback callback = mActivityResultCallback;
                            int payStatusResult = 0;
                            if ("success".equals(pay_result)) {
                                LogUtil.d(TAG,"ping++ success");
                                SPUtil.put(mContext,"pingpp_message","");
                                payStatusResult = 1;
                            } else if ("cancel".equals(pay_result)) {
                                LogUtil.d(TAG,"ping++ cancel");
                                payStatusResult = -1;
                            } else {
                                RxBus.getDefault().send(new RxBusEvent(20142));
                                SPUtil.put(mContext,"pingpp_message","");
                                LogUtil.d(TAG,"ping++ failure");
                            }
                            try {
                                jsonObject.put("payStatusResult", payStatusResult);
                                callback.apply(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case NativeJSBridge.RESULT_CODE_JSDATA:
                if (data != null) {
                    String json = data.getStringExtra(NativeJSBridge.RESULT_CODE_JSDATA_INTENT);
                    LogUtil.d(TAG, "json->=" + json);
                    JSONObject jo = new JSONObject();
                    try {
                        // If the extra is not valid JSON the exception is swallowed, the callback
                        // is not called and stays set.
                        jo = new JSONObject(json);
                        if(mActivityResultCallback!=null){
                            JsResponseCallback callback = mActivityResultCallback;
                            callback.apply(jo);
                            // Cleared after use so this result is answered only once.
                            setOnActivityResultCallback(null);
                        }

                    } catch (JSONException e) {
                    }
                }
                break;
            default:
                break;
        }


    }
    public void setOnActivityResultCallback(JsResponseCallback callback){
        if(callback!=null){
            Log.d(TAG, "setOnActivityResultCallback:" + callback.toString());
        }
        mActivityResultCallback = callback;
    }
    public JsResponseCallback getJsResponseCallback() {
        return mActivityResultCallback;
    }



    /**
     * A load's timeout fires only if this counter still equals the value captured when that load
     * began.
     */
    int loadUrlTimeout = 0;
    //异步加载
    public void loadUrlIntoView(final String url) {
        final int currentLoadUrlTimeout = loadUrlTimeout;
        final NativeWebView view = this;
        //设置加载超时
        final Runnable loadError = new Runnable() {
            @Override
            public void run() {
                view.stopLoading();
                Log.e(TAG, "CordovaWebView: TIMEOUT ERROR!");
                if (viewClient != null) {
                    // The timeout is reported through the client's normal error path with code -6
                    // and the failed URL.
                    viewClient.onReceivedError(view, -6, "The connection to the server was unsuccessful.", url);
                }
            }
        };
        final Runnable timeoutCheck = new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (this) {
                        // Waits on the Runnable itself for up to 20000 ms; an interrupt ends the
                        // wait early and the counter check still runs.
                        wait(20000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (view.loadUrlTimeout == currentLoadUrlTimeout) {
                    // Timeout error occurs
                    pinkweb.getWebActivity().runOnUiThread(loadError);
                }
            }
        };
        // The watchdog is started just before the load, from the UI thread.
        pinkweb.getWebActivity().runOnUiThread(new Runnable() {
            public void run() {
                pinkweb.getThreadPool().execute(timeoutCheck);
                view.loadUrlNow(url);
            }
        });
    }

    /**
     * Load URL in webview; only file, javascript, http and https URLs are loaded.
     *
     * @param url
     */
    void loadUrlNow(String url) {
        if (url.startsWith("file://") || url.startsWith("javascript:")
                || url.startsWith("http://") || url.startsWith("https://")) {
            super.loadUrl(url);
        }
    }


    public void postMessage(String id, Object data) {
        // Without an attached PinkWebInterface the message is dropped.
        if(pinkweb!=null){
            this.pinkweb.onMessage(id,data);
        }
    }

    public void setClkRes(LoveAdNode.ClkRes details,String position){
        if(viewClient!=null){
            // Forwarded to the current view client, which setBridge replaces on each call.
            viewClient.setClkRes(details,position);
        }
    }
}
