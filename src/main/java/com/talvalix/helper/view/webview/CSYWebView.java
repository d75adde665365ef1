/*
 * Sets up a WebView with JavaScript, DOM storage, database and app cache turned on, then attaches
 * a CscJSBridge built from JsCallHandlers along with fresh page and chrome clients tied to this
 * view. Activity results arrive through onActivityResult, go first to the chrome client, and are
 * then turned into JSON replies for whichever JsResponseCallback was registered last. Page loads
 * go through loadUrlIntoView, which runs on the web activity's UI thread and starts a 20-second
 * watchdog on the thread pool. For that reason init(PinkWebInterface) must run before loading or
 * posting messages.
 */
package com.talvalix.helper.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;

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
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CSYWebView 一般实例
 */
@SuppressLint("SetJavaScriptEnabled")
public class CSYWebView extends WebView implements XIWebView {
    private final String TAG = "CSYWebView";
    /**
     * Holds the reply target for activity results; it is set through setOnActivityResultCallback
     * and read by every branch of onActivityResult.
     */
    JsResponseCallback mActivityResultCallback;
    CSYBridgeWebViewClient viewClient;
    CSYBridgeChromeClient chromeClient;
    Context mContext;
    /**
     * This is compared against the result code, not the request code: an activity that finishes
     * with 2020 makes onActivityResult reply with the current user node's JSON.
     */
    public static final int PINK_LOGIN_SUCCESS = 2020;
    public XIWebView.OnErrorListener mOnErrorListener;
    public XIWebView.OnPageListener mOnPageListener;
    @Override
    public void reloadjs(String res) {
        if (this != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                loadUrl("javascript:injectMessage(" + res + ")");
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
    public void setShowLoading(boolean b) {

    }

    @Override
    public void setOnErrorListener(XIWebView.OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnPageListener(XIWebView.OnPageListener onPageListener) {
        mOnPageListener = onPageListener;
    }

    /**
     * Replaced whenever setBridge runs, which also replaces both clients.
     */
    public CscJSBridge bridge;
    public CSYWebView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CSYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CSYWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        WebSettings ws = this.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
        // The cache mode is chosen once, at construction, and does not follow later connectivity
        // changes. Online, pages use normal caching; offline, a cached copy is preferred before
        // the network.
        if (NetUtils.isConnected(mContext)) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Only the public static methods of JsCallHandlers become callable from the page.
        setBridge(new CscJSBridge(this, JsCallHandlers.class));
    }

    /**
     * 设置 bridge 通信
     *
     * @param _bridge 通讯实例
     */
    public void setBridge(CscJSBridge _bridge) {
        this.bridge = _bridge;
        // Every call builds new clients bound to this view, so state held by the previous page
        // client, such as ad click data from setClkRes, is dropped.
        viewClient = new CSYBridgeWebViewClient(this, mContext);
        chromeClient = new CSYBridgeChromeClient(this, mContext);
        setWebChromeClient(chromeClient);
        setWebViewClient(viewClient);
    }

    /**
     * Supplies the activity, the thread pool and the message sink; it stays null until
     * init(PinkWebInterface) runs.
     */
    PinkWebInterface pinkweb;
    public void init(PinkWebInterface pinkweb) {
        this.pinkweb = pinkweb;
    }

    public HashMap<String, Object> getJsModel() {
        return jsModel;
    }

    public void setJsModel(HashMap<String, Object> jsModel) {
        this.jsModel = jsModel;
    }

    /**
     * Handed out by reference through getJsModel, so callers can change it in place.
     */
    private HashMap<String, Object> jsModel = new HashMap<>();

    public static int REQUEST_CODE_PAYMENT = 1010;

    /**
     * webView 回调通讯
     *
     * @param requestCode 请求码
     * @param resultCode  返回码组
     * @param data        返回 json 数据内容
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult:->requestCode=" + requestCode);
        Log.d(TAG, "onActivityResult:->resultCode=" + resultCode);
        // The chrome client always sees the result first, whatever the result code is.
        chromeClient.onActivityResult(requestCode, resultCode, data);
        /**处理结果*/
        switch (resultCode) {/**结果码*/
            case Activity.RESULT_OK:
                if (data != null && data.getExtras() != null) {
                    /*支付结果通知名称 pay_result , SUCCESS(支付成功）；FAIL(支付失败）；CANCEL(支付取消）；INVALID(参数错误）；UNKNOWN(支付结果未知）*/
                    String pay_result = data.getExtras().getString("pay_result", "");
                    String error_msg = data.getExtras().getString("error_msg", "");// 错误信息
                    String extra_msg = data.getExtras().getString("extra_msg", "");// 错误信息
                    if (requestCode == REQUEST_CODE_PAYMENT) {
                        JSONObject jsonObject = new JSONObject();
                        //Pingpp 支付状态:
                        //成功：1 失败：0 取消：-1
                        if (mActivityResultCallback != null && !ActivityLib.isEmpty(pay_result)) {
                            JsResponseCallback callback = mActivityResultCallback;
                            int payStatusResult = 0;
                            // Only the exact lowercase strings match. "success" gives 1 and
                            // "cancel" gives -1. Any other non-empty value, for example "fail",
                            // gives 0, posts RxBus event 20142 and clears the pingpp_message
                            // preference.
                            if ("success".equals(pay_result)) {
                                LogUtil.d(TAG, "ping++ success");
                                SPUtil.put(mContext, "pingpp_message","");
                                payStatusResult = 1;
                            } else if ("cancel".equals(pay_result)) {
                                payStatusResult = -1;
                                LogUtil.d(TAG, "ping++ cancel");
                            } else {
                                RxBusEvent event = new RxBusEvent(20142);
                                RxBus.getDefault().send(event);
                                SPUtil.put(mContext, "pingpp_message","");
                                payStatusResult = 0;
                                LogUtil.d(TAG, "ping++ failure");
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
            // The started page returns its reply as a JSON string under the "result" extra; text
            // that does not parse is dropped without a reply.
            case CscJSBridge.RESULT_CODE_JSDATA:
                if (data != null) {
                    String json = data.getStringExtra(CscJSBridge.RESULT_CODE_JSDATA_INTENT);
                    LogUtil.d(TAG, "json->=" + json);
                    try {
                        JSONObject result = new JSONObject(json);
                        if (mActivityResultCallback != null) {
                            JsResponseCallback callback = mActivityResultCallback;
                            callback.apply(result);
                            // Clearing the callback after one reply keeps a later result from
                            // answering the same JS call again.
                            setOnActivityResultCallback(null);
                        }
                    } catch (JSONException e) {
                    }
                }
                break;
            case PINK_LOGIN_SUCCESS:
                if (mActivityResultCallback != null) {
                    JsResponseCallback callback = mActivityResultCallback;
                    // The user node is serialized and parsed again, so the reply is a new
                    // JSONObject.
                    String datastr = MyPeopleNode.getPeopleNode().toJson().toString();
                    try {
                        JSONObject ret = new JSONObject(datastr);
                        callback.apply(ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    /**
     * 设置 webiew 返回数据的回调
     *
     * @param callback 回调
     */
    public void setOnActivityResultCallback(JsResponseCallback callback) {
        if (callback != null) {
            Log.d(TAG, "setOnActivityResultCallback:" + callback.toString());
        }
        mActivityResultCallback = callback;
    }

    public JsResponseCallback getJsResponseCallback() {
        return mActivityResultCallback;
    }

    int loadUrlTimeout = 0;

    /**
     * 跳转 url 地址
     *
     * @param url 需要跳转的链接
     */
    public void loadUrlIntoView(final String url) {
        // A snapshot of the load counter: the watchdog fires only if loadUrlTimeout still equals
        // this value after the wait.
        final int currentLoadUrlTimeout = loadUrlTimeout;
        final CSYWebView view = this;
        /**页面加载超时，发出 error*/
        final Runnable loadError = new Runnable() {
            @Override
            public void run() {
                // Stops the load, then reports it through the page client as error -6 with a
                // connection-failure message.
                view.stopLoading();
                Log.e(TAG, "CordovaWebView: TIMEOUT ERROR!");
                if (viewClient != null) {
                    viewClient.onReceivedError(view, -6, "The connection to the server was unsuccessful.", url);
                }
            }
        };

        final Runnable timeoutCheck = new Runnable() {
            @Override
            public void run() {
                try {
                    // wait(20000) blocks a pool thread on this Runnable's own monitor for up to 20
                    // seconds. If the thread is interrupted, the interrupt is logged and the check
                    // below still runs.
                    synchronized (this) {
                        wait(20000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // A changed counter means a newer load owns the timeout, so this watchdog stays
                // quiet.
                if (view.loadUrlTimeout != currentLoadUrlTimeout) {
                    return;
                }
                /**页面加载超时处理*/
                view.pinkweb.getWebActivity().runOnUiThread(loadError);
            }
        };
        Runnable loadRunnable = new Runnable() {
            public void run() {
                // The watchdog starts before the load, so its 20 seconds cover the whole request.
                pinkweb.getThreadPool().execute(timeoutCheck);
                loadUrlNow(url);
            }
        };
        pinkweb.getWebActivity().runOnUiThread(loadRunnable);
    }

    /**
     * url 地址加载处理
     * @param url 地址
     */
    void loadUrlNow(String url) {
        // A URL with any other scheme, such as a custom app link, is silently not loaded.
        if (url.startsWith("file://") || url.startsWith("javascript:")
                || url.startsWith("http://") || url.startsWith("https://")) {
            super.loadUrl(url);
        }
    }

    /**
     * 消息通讯
     *
     * @param id   消息通讯码
     * @param data 附加数据
     */
    public void postMessage(String id, Object data) {
        // The message is dropped when init(PinkWebInterface) has not been called.
        if (pinkweb != null) {
            pinkweb.onMessage(id, data);
        }
    }

    /**
     * 广告点击记录曝光
     *
     * @param clkRes     对应广告点击数据实例
     * @param adPosition 广告位置
     */
    public void setClkRes(LoveAdNode.ClkRes clkRes, String adPosition) {
        // Ad click data is held by the current page client and is lost if setBridge later replaces
        // that client.
        if (viewClient != null) {
            viewClient.setClkRes(clkRes, adPosition);
        }
    }
}
