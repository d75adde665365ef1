package com.talvalix.helper.view.webview;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CscJSBridge {
    private final String TAG = "PinkJSBridge";
    private WebView mWebView;
    /**
     * Maps a handler name to its Method; it is filled once in the constructor and only read
     * afterwards by call.
     */
    private HashMap<String, Method> mMethodsMap;
    /**
     * While this is null, as it starts, queueMessage sends each message at once; a non-null list
     * would hold messages instead.
     */
    private List<JSONObject> startupMessageQueue = null;
    private static final String CALLBACK_JS_FORMAT = "javascript:CscJSBridge._handleMessageFromPink(%s);";
    public static final int RESULT_CODE_JSDATA = 100;
    public static final String RESULT_CODE_JSDATA_INTENT = "result";
    private String appId = "";
    private String appHost = "";
    /**
     * Set only by a successful verifyJSAPI and cleared by resetJSAPI when the host changes.
     * Together with appJsApis it gates every name outside pubApis.
     */
    private boolean appAuthed = false;
    private HashSet<String> appJsApis = new HashSet<>();
    private HashSet<String> pubApis = new HashSet<>();

    /**
     * @param webview    webview实例
     * @param injectedCls CscJSBridge需要调用的Class，Class中需要是Static方法
     */
    public CscJSBridge(WebView webview, Class<?> injectedCls) {
        mWebView = webview;
        try {
            mMethodsMap = new HashMap<String, Method>();
            Method[] methods = injectedCls.getDeclaredMethods();
            for (Method method : methods) {
                // The modifiers must equal public|static exactly, so a method that is also final
                // or synchronized is skipped. Methods are keyed by name alone, so for an
                // overloaded name the one seen last in getDeclaredMethods order wins.
                if (method.getModifiers() == (Modifier.PUBLIC | Modifier.STATIC)) {
                    String sign = genJavaMethodSign(method);
                    if (sign != null) {
                        mMethodsMap.put(sign, method);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "init js error:" + e.getMessage());
        }

        // 公共接口，不需要验证
        pubApis.add("appJsApis");
        pubApis.add("checkJsApi");
        pubApis.add("verifyJSAPI");
        pubApis.add("getAppInfo");
        pubApis.add("openWindow");
        pubApis.add("closeWindow");
        pubApis.add("getUserInfo");
        pubApis.add("alert");
        pubApis.add("appJump");
        pubApis.add("goBack");
        pubApis.add("onShow");
        pubApis.add("onHide");
        pubApis.add("getData");
        pubApis.add("setData");
        pubApis.add("offShow");
        pubApis.add("offHide");
        pubApis.add("vibrateLong");
        pubApis.add("vibrateShort");
        pubApis.add("setCallbackResult");
        pubApis.add("getNetworkType");
        pubApis.add("postMessage");
    }

    private String genJavaMethodSign(Method method) {
        String sign = method.getName();
        return sign;
    }

    public String promptOnJsPrompt(String origin, String message, String defaultValue, XIWebView.OnPageListener mOnPageListener) {
        String ret = "";
        // defaultValue carries the command URL. Values of four characters or fewer are ignored,
        // and this method always returns an empty string.
        if (defaultValue != null && defaultValue.length() > 4) {
            String url = defaultValue;
            if (url.startsWith("csc://private/setresult/")) {
                url = url.replace("csc://private/setresult/", "");
                Log.d(TAG, "shouldOverrideUrlLoading2222:url=" + defaultValue);
                // The payload must split on '&' into exactly two parts, a name and a Base64 JSON
                // array; a name containing '&' makes the count wrong, and the whole batch is
                // dropped.
                String[] strarray = url.split("&");
                if (strarray.length == 2) {
                    String name = strarray[0];
                    try {
                        byte[] result = Base64.decode(strarray[1], Base64.DEFAULT);
                        String messageQueueString = new String(result);
                        Log.d(TAG, "messageQueueString,name="+name);
                        Log.d(TAG, "messageQueueString=" + messageQueueString);
                        JSONArray messages = new JSONArray(messageQueueString);
                        if (messages != null && messages.length() > 0) {
                            // Each message goes to the page listener first and then to call. An
                            // exception stops the rest of the batch.
                            for (int i = 0; i < messages.length(); ++i) {
                                JSONObject msg = (JSONObject) messages.get(i);
                                Log.d(TAG, "mPinkJSBridge.call:" + msg.toString());
                                if (mOnPageListener!=null){
                                    mOnPageListener.onReceivedJS(msg);
                                }
                                call(mWebView, msg);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
            } else if (url.startsWith("csc://dispatch_message/")) {
                // This only asks the page to run CscJSBridge._fetchQueue; a failure there is
                // logged to the page console.
                flushMessageQueue();
            }
        }
        return ret;
    }

    /**
     * 入口方法：Js 调用 Pink Android 接口入口
     *
     * @param jobj JSON 封装调用数据
     *             jobj = {
     *             handlerName:要执行的内部方法名,
     *             data:接口参数,
     *             callbackId:回调id
     *             }
     */
    public void call(WebView webView, JSONObject jobj) {
        if (jobj != null) {
            Object ret = null;
            String methodName = "";
            CSYJsResponseCallback callback = null;
            Method currMethod = null;
            // Every handler gets the same three arguments: the view, the data object and the
            // callback, which is null when the call has no callbackId.
            Object[] values = new Object[3];
            try {
                // A message carrying a responseId takes no action here, yet it still needs
                // handlerName and data like any other call.
                if (jobj.has("responseId")) {
                    String responseId = jobj.getString("responseId");
                    if (!TextUtils.isEmpty(responseId)) {

                    }
                } else if (jobj.has("callbackId")) {
                    String callbackId = jobj.getString("callbackId");
                    if (!TextUtils.isEmpty(callbackId)) {
                        callback = new CSYJsResponseCallback(this, callbackId);
                    }
                }
                methodName = jobj.getString("handlerName");
                // If handlerName or data is missing, the exception leaves currMethod null, and the
                // call is routed to callError with no view or callback.
                JSONObject data = jobj.getJSONObject("data");
                currMethod = mMethodsMap.get(methodName);
                values[0] = webView;
                values[1] = data;
                values[2] = callback;
            } catch (JSONException e) {
                e.printStackTrace();
            }


            JSONObject err = new JSONObject();
            // An unknown name goes to callError with {"msg": "failed_function not exist"}. If
            // callError itself is not registered, invoke throws, the exception is swallowed, and
            // the page gets no reply.
            if (currMethod == null) {
                try {
                    err.put("msg", "failed_function not exist");
                    currMethod = mMethodsMap.get("callError");
                    values[1] = err;
                    currMethod.invoke(null, values);
                } catch (Exception e) {
                }
            } else if (!pubApis.contains(methodName)
                    && (!appAuthed || !appJsApis.contains(methodName))) {
                try {
                    if (!appAuthed) {
                        err.put("msg", "failed_access denied");
                    } else if (!appJsApis.contains(methodName)) {
                        err.put("msg", "failed_no permission to execute method:" + methodName);
                    }
                    values[1] = err;
                    currMethod = mMethodsMap.get("callError");
                    currMethod.invoke(null, values);
                } catch (Exception e) {
                }
            } else {
                try {
                    // Handlers are static, hence the null receiver. The return value is only
                    // logged, so replies have to go through the callback.
                    ret = currMethod.invoke(null, values);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                if (ret != null) {
                    Log.d("PinkJSBridge", "callback:data=" + ret.toString());
                }
            }
        }
    }

    /**
     * Java 传送消息至 JS 方法
     *
     * @param message json格式
     */
    public void queueMessage(JSONObject message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Java 传送消息至 JS
     *
     * @param message json格式
     */
    public void dispatchMessage(JSONObject message) {
        String messageJSON = message.toString();
        // The JSON text is placed directly into the javascript: URL as the argument to
        // _handleMessageFromPink.
        String execJs = String.format(CALLBACK_JS_FORMAT, messageJSON);
        Log.d("dispatchMessage", execJs);
        mWebView.loadUrl(execJs);
    }

    /**
     * 刷新消息队列
     */
    public void flushMessageQueue() {
        Log.d(TAG, "flushMessageQueue");
        mWebView.loadUrl("javascript:try{CscJSBridge._fetchQueue();}catch(e){console.log('exception _fetchQueue from native');}");
    }


    public void onActivityResult(JSONObject jobj) {
        Log.d(TAG, "onActivityResult");
    }


    /**
     * 校验页面JS API权限
     */
    public void resetJSAPI(String currentUrl) {
        Log.d(TAG, "try resetJSAPI:" + currentUrl + ", current host:" + appHost);
        String host = "";
        try {
            // A URL that fails to parse leaves host empty. Any host other than the verified one,
            // the empty one included, ends the grant, so only pubApis names still run; appJsApis
            // is kept until the next verifyJSAPI.
            URL url = new URL(currentUrl);
            host = url.getHost();
        } catch (Exception e) {
        }
        if (!TextUtils.equals(host, appHost)) {
            appAuthed = false; // 授权失效
        }
    }

    public JSONObject verifyJSAPI(JSONObject data) {
        JSONObject ret = new JSONObject();
        try {

            // If any of these four keys is missing, or the page URL cannot be parsed, no state
            // changes and the reply has result "fail".
            String appId = data.getString("appId");
            String timestamp = data.getString("timestamp");
            String signature = data.getString("signature");
            JSONArray jsApiList = data.getJSONArray("jsApiList");

            // The granted host comes from the view's current URL, not from data, so resetJSAPI
            // later compares against the page that actually asked.
            String url = mWebView.getUrl();
            URL oURL = new URL(url);
            String host = oURL.getHost();

            ret.put("result", "success");
            ret.put("mag", "");
            ret.put("host", host);
            ret.put("appId", appId);
            ret.put("timestamp", timestamp);
            ret.put("signature", signature);
            ret.put("jsApiList", jsApiList);
            this.appId = appId;
            this.appHost = host;
            this.appAuthed = true;
            // Only what this host lists is granted, not what an earlier host did.
            appJsApis.clear();
            // getIMSI is granted on every successful verification whether or not jsApiList names
            // it; empty names in the list are skipped.
            appJsApis.add("getIMSI"); //获取IMSI 相关权限
            for (int i = 0; i < jsApiList.length(); i++) {
                String m = jsApiList.getString(i);
                if (!"".equals(m)) {
                    appJsApis.add(m);
                }
            }
        } catch (Exception e) {
            try {
                ret.put("result", "fail");
                ret.put("mag", "failed_verify error");
            } catch (Exception ignored) {

            }
        }
        return ret;
    }

}
