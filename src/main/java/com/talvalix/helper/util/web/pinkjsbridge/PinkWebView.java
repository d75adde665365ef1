/*
 * Extends WebView with JavaScript and storage turned on, a cache mode picked from connectivity at
 * construction, and a PinkJSBridge over JsCallHandlers' public static methods, plus bridge-aware
 * view and chrome clients. The host screen must be attached with init(PinkWebInterface) before
 * loadUrlIntoView or postMessage, which call into it. A JS handler can park a JsResponseCallback
 * with setOnActivityResultCallback; onActivityResult then answers it by result code with payment
 * status, a JSON result from PinkWebBaseActivity, or the logged-in user's data. loadUrlIntoView
 * loads a page on the UI thread while a worker thread waits to report a timeout.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.view.other.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class PinkWebView extends WebView {

    private final String TAG = "PinkWebView";
	
	/**
	 * This map is exposed by a getter and a setter, and the setter replaces the map itself rather
	 * than copying entries into it.
	 */
	private HashMap<String, Object> jsModel = new HashMap<String, Object>();
	
	Context mContext;
    BridgeWebViewClient viewClient;


    BridgeChromeClient chromeClient;
	
	public PinkWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mContext = context;
		init();
	}

	public PinkWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		init();
	}

	public PinkWebView(Context context) {
		super(context);
		
		mContext = context;
		init();
	}
	
	/**
	 * Runs from every constructor. The cache mode is fixed here, so a view created offline keeps
	 * preferring cached content after the network returns.
	 */
	private void init() {
		
		WebSettings ws = getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setAppCacheEnabled(true);
		if (NetUtils.isConnected(mContext)) {
			ws.setCacheMode(WebSettings.LOAD_DEFAULT);
    		}else {
    			ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    		}
		setBridge(new PinkJSBridge(this, JsCallHandlers.class));
	}
	
	/**
	 * Replacing the bridge also builds and installs new view and chrome clients, each given this
	 * view and its context.
	 */
	public void setBridge(PinkJSBridge _bridge){
		this.bridge = _bridge;

        viewClient = new BridgeWebViewClient(this,mContext);
        chromeClient = new BridgeChromeClient(this,mContext);

        this.setWebChromeClient(chromeClient);
        this.setWebViewClient(viewClient);
    }
	
	/**
	 * Unlike the private no-argument init, this one only records the host screen, and it must run
	 * before any method that uses pinkweb.
	 */
	public void init(PinkWebInterface pinkweb){
		this.pinkweb = pinkweb;
	}
	
	public HashMap<String, Object> getJsModel() {
		return jsModel;
	}

	public void setJsModel(HashMap<String, Object> jsModel) {
		this.jsModel = jsModel;
	}
	
	public PinkJSBridge bridge;
	
	PinkWebInterface pinkweb;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult:->requestCode=" + requestCode);
        Log.d(TAG, "onActivityResult:->resultCode="+resultCode);
        // The chrome client sees every result, whatever its code, before the switch runs.
        chromeClient.onActivityResult(requestCode,resultCode,data);

        // The payment branch also requires requestCode to equal this class's REQUEST_CODE_PAYMENT
        // (1010), not PinkJSBridge's.
        switch (resultCode)
        {
            case Activity.RESULT_OK:
            {
                if (data != null && data.getExtras() != null) {
                    String pay_result = data.getExtras().getString("pay_result", "");
                    String error_msg = data.getExtras().getString("error_msg", "");
                    String extra_msg = data.getExtras().getString("extra_msg", "");
                    if (requestCode == REQUEST_CODE_PAYMENT) {
                        JSONObject jsonObject = new JSONObject();
                        if (mActivityResultCallback != null && !ActivityLib.isEmpty(pay_result)) {
                            JsResponseCallback callback = mActivityResultCallback;
                            // pay_result maps to payStatusResult: "success" gives 1, "cancel"
                            // gives -1, and anything else gives 0 and posts world_fail_code on
                            // RxBus. Success and other outcomes also clear a stored preference.
                            int payStatusResult = 0;
                            if ("success".equals(pay_result)) {
                                LogUtil.d(TAG, "ping++ success");
                                SPUtil.put(mContext,"pingpp_message","");
                                payStatusResult = 1;
                            } else if ("cancel".equals(pay_result)) {
                                LogUtil.d(TAG, "ping++ cancel");
                                payStatusResult = -1;

                            } else {//其它支付结果，包括fail或者invalid
                                RxBus.getDefault().send(new RxBusEvent(world_fail_code));
                                SPUtil.put(mContext,"pingpp_message","");
                                payStatusResult = 0;
                                LogUtil.d(TAG, "ping++ failure");
                            }
                            try {
                                jsonObject.put("payStatusResult", payStatusResult);
                                // The callback receives {"payStatusResult": n} and stays
                                // registered after this branch.
                                callback.apply(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
                break;

            case PinkJSBridge.RESULT_CODE_JSDATA:
            {
                if (data!=null)
                {
                    String json = data.getStringExtra(PinkJSBridge.RESULT_CODE_JSDATA_INTENT);
                    LogUtil.d(TAG, "json->=" + json);

                    JSONObject result = new JSONObject();

                    try {
                        // The extra holds finish()'s JSON string; after answering, the callback is
                        // cleared, so it fires once per registration.
                        result =  new JSONObject(json);
                        if (mActivityResultCallback != null) {
                            JsResponseCallback callback = mActivityResultCallback;
                            callback.apply(result);
                            setOnActivityResultCallback(null);
                        }
                    } catch (JSONException e) {
                    }
                }
                break;
            }
            case PINK_LOGIN_SUCCESS:
                if (mActivityResultCallback != null) {
                    JsResponseCallback callback = mActivityResultCallback;

                    // Sends the current user node's JSON; the callback stays registered.
                    String user = MyPeopleNode.getPeopleNode().toJson().toString();
                    JSONObject ret = new JSONObject();
                    try {
                        ret = new JSONObject(user);
                        callback.apply(ret);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    JsResponseCallback mActivityResultCallback;

    public void setOnActivityResultCallback(JsResponseCallback callback) {
        if (callback != null) {
            Log.d(TAG, "setOnActivityResultCallback:" + callback.toString());
        }
        mActivityResultCallback = callback;
    }
    public JsResponseCallback getJsResponseCallback(){
        return mActivityResultCallback;
    }

    int loadUrlTimeout = 0;

    public void loadUrlIntoView(final String url) {
        // Snapshot of the counter: only a change to loadUrlTimeout within 20 seconds keeps the
        // watcher from reporting a timeout.
        final int currentLoadUrlTimeout = loadUrlTimeout;

        final PinkWebView view = this;

        // Create a time out timer that will fire if no onPageFinished events
        // occur within the time out period.
        final Runnable loadError = new Runnable() {
            public void run() {
                view.stopLoading();
                Log.e(TAG, "CordovaWebView: TIMEOUT ERROR!");
                if (viewClient != null) {
                    viewClient.onReceivedError(view, -6, "The connection to the server was unsuccessful.", url);
                }
            }
        };

        final Runnable timeoutCheck = new Runnable() {
            public void run() {
                try {
                    // wait needs this Runnable's monitor held, hence the synchronized block.
                    // Nothing notifies it, so it waits the full 20 seconds unless interrupted, and
                    // an interrupt still falls through to the check.
                    synchronized (this) {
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

        // Load url
        pinkweb.getWebActivity().runOnUiThread(new Runnable() {
            public void run() {
                // Posted to the UI thread because WebView loads must run there; the watcher starts
                // on the host's pool just before the load.
                pinkweb.getThreadPool().execute(timeoutCheck);
                view.loadUrlNow(url);
            }
        });
    }

    void loadUrlNow(String url) {
        // Only file, javascript, http and https URLs load; any other scheme is ignored without
        // error.
        if (url.startsWith("file://") || url.startsWith("javascript:")
                || url.startsWith("http://") || url.startsWith("https://")) {
            super.loadUrl(url);
        }
    }

    public void postMessage(String id,Object data){
		// A message is dropped when no host is attached, and the host's return value is discarded.
		if (this.pinkweb!=null)
		{
			this.pinkweb.onMessage(id, data);
		}
	}

    public void setDplinkSupported(boolean dplinkSupported) {
        // This does nothing until setBridge has created the view client.
        if (viewClient != null) {
            viewClient.setDplinkSupported(dplinkSupported);
        }
    }

    public static final String KEY_DPLINK_SUPPORTED = "dplinkSupported";
	
	/**
	 * Result code that onActivityResult answers with the logged-in user's data.
	 */
	public static final int PINK_LOGIN_SUCCESS = 2020;
    private static final int world_fail_code = 20142;
    /**
     * Request code that the payment branch of onActivityResult compares against; it is public and
     * not final, so it can be reassigned.
     */
    public static int REQUEST_CODE_PAYMENT = 1010;
}
