/*
 * Routes calls from page JavaScript to public static Java handlers and sends replies back to the
 * page. The constructor indexes the handler class's methods by name. promptOnJsPrompt receives a
 * prompt whose default value carries a base64 JSON array of messages, and each message goes
 * through call. call accepts a fixed public list, or the per-host list once verifyJSAPI has
 * succeeded, and invokes the handler via reflection. Replies come back through queueMessage and
 * dispatchMessage as a javascript: URL, and the authorization state (appAuthed, appHost,
 * appJsApis) is shared by verifyJSAPI, call and resetJSAPI.
 */
package com.talvalix.helper.view.webview;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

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

public class NativeJSBridge {
    private final String TAG = "PinkJSBridge";
    private WebView mWebView;
    /**
     * Nothing in this class assigns it, so it stays null and queueMessage always dispatches at
     * once.
     */
    private List<JSONObject> startupMessageQueue = null;
    private String appId = "";
    private String appHost = "";
    /**
     * appJsApis is consulted only while this flag is true; verifyJSAPI sets both, and resetJSAPI
     * clears only the flag.
     */
    private boolean appAuthed = false;
    private HashSet<String> appJsApis = new HashSet<String>();
    /**
     * Handler names callable without verification; call checks this set before any authorization.
     */
    private HashSet<String> pubApis = new HashSet<String>();
    /**
     * Keyed by method name only, so handler names must be unique: with overloads, whichever
     * getDeclaredMethods returns last wins, and that order is unspecified.
     */
    private HashMap<String, Method> mMethodsMap;

    public NativeJSBridge(WebView webview, Class<?> injectedCls) {
        this.mWebView = webview;

        try {

            mMethodsMap = new HashMap<String, Method>();
            // only methods that are exactly public static are callable from JS
            for (Method method : injectedCls.getDeclaredMethods()) {
                // The equality test means a method declared public static final or public static
                // synchronized has extra modifier bits and is skipped.
                if (method.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
                    continue;
                }

                String sign = genJavaMethodSign(method);

                if (sign != null) {
                    mMethodsMap.put(sign, method);

                }
            }

        } catch (Exception e) {
            // If reflection throws, the map keeps the entries added so far and construction still
            // completes with the public names registered.
            Log.e(TAG, "init js error:" + e.getMessage());
        }

        // Names listed here need no verifyJSAPI call; a listed name with no matching handler still
        // fails in call with the not-exist error.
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

    public static final int RESULT_CODE_JSDATA = 100;
    public static final String RESULT_CODE_JSDATA_INTENT = "result";
    /**
     * Always the bare name and never null, so the null check in the constructor never skips a
     * method.
     */
    private String genJavaMethodSign(Method method) {
        String sign = method.getName();
        return sign;
    }

    /**
     * %s receives the message's JSON text, which is also a JavaScript object literal, so the
     * page's handler gets an object rather than a string.
     */
    private static final String CALLBACK_JS_FORMAT = "javascript:CscJSBridge._handleMessageFromPink(%s);";
    /**
     * Always returns an empty string, so the page's prompt() call gets that whatever happened and
     * results travel later through callbacks; a default value of four characters or fewer, or with
     * another prefix, is ignored.
     */
    public String promptOnJsPrompt(String origin, String message, String defaultValue,final XIWebView.OnPageListener mOnPageListener) {

        if (defaultValue != null && defaultValue.length() > 4) {
            String url = defaultValue;
            if(url.startsWith("csc://private/setresult/"))
            {
                // replace removes every occurrence of the prefix, not just the leading one.
                url = url.replace("csc://private/setresult/","");
                Log.d(TAG, "shouldOverrideUrlLoading2222:url="+defaultValue);

                // payload is "<name>&<base64 encoded JSON array of messages>"
                String[] strarray = url.split("&");
                if(strarray.length == 2)
                {
                    String name = strarray[0];
                    try {
                        byte[] result = Base64.decode(strarray[1], Base64.DEFAULT);
                        // Decoded with the platform default charset, which on Android is UTF-8.
                        String messageQueueString = new String(result);
                        Log.d(TAG, "messageQueueString,name="+name);
                        Log.d(TAG, "messageQueueString="+messageQueueString);

                        JSONArray messages = new JSONArray(messageQueueString);

                        if (messages != null && messages.length() > 0) {
                            // Each message goes to the listener first, then to call; an exception
                            // on one element, such as a non-object entry failing the cast, skips
                            // it and every later one.
                            for (int i = 0; i < messages.length(); i++) {
                                JSONObject msg = (JSONObject) messages.get(i);
                                Log.d(TAG, "mPinkJSBridge.call:" + msg.toString());
                                if(mOnPageListener != null){
                                    mOnPageListener.onReceivedJS(msg);
                                }
                                NativeJSBridge.this.call(mWebView, msg);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }

            }
            else if (url.startsWith("csc://dispatch_message/")) {
                // No payload is read here; the page is only asked to run its queue fetch.
                flushMessageQueue();
            }
        }

        return "";
    }


    /**
     * Expects an object with handlerName and data; handlers are invoked with three arguments (this
     * WebView, data, callback), so every handler and callError must take exactly those parameters.
     * When responseId is present any callbackId is ignored and the callback stays null.
     */
    public void call(WebView webView, JSONObject obj) {

        if (obj == null) {
            return;
        }
        NativeJsResponseCallback callback = null;

        String methodName = "";
        Method method = null;
        Object[] calledArgs = new Object[3];

        try {
            //obj:{"callbackId":"45708xh70dzxlkk", "handlerName":"openWindow", "data":{}}

            if (obj.has("responseId")) {
                String responseId = obj.getString("responseId");
                if (!TextUtils.isEmpty(responseId)) {
                }

            } else if (obj.has("callbackId")) {
                String callbackId = obj.getString("callbackId");
                if (!TextUtils.isEmpty(callbackId)) {
                    // The callback carries the page's callbackId so the reply can be matched on
                    // the page side.
                    callback = new NativeJsResponseCallback(NativeJSBridge.this, callbackId);
                }
            }


            // If handlerName or data is missing, the JSONException skips the rest, method stays
            // null and the error path below runs with only the slots already filled.
            methodName = obj.getString("handlerName");
            JSONObject data = obj.getJSONObject("data");
            method = mMethodsMap.get(methodName);

            calledArgs[0] = webView;
            calledArgs[1] = data;
            calledArgs[2] = callback;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonErr = new JSONObject();
        // callError is looked up and invoked directly, so it bypasses the permission check and
        // must itself be a registered handler.
        if (method == null) {
            try {
                jsonErr.put("msg", "failed_function not exist");

                method = mMethodsMap.get("callError");
                calledArgs[1] = jsonErr;
                method.invoke(null, calledArgs);
            } catch (Exception e) {

            }
        } else if (!pubApis.contains(methodName) && (!appAuthed || !appJsApis.contains(methodName))) {
            try {
                if (!appAuthed) {
                    jsonErr.put("msg", "failed_access denied");
                } else if (!appJsApis.contains(methodName)) {
                    jsonErr.put("msg", "failed_no permission to execute method:" + methodName);
                }

                // The error replaces data in slot 1 while webView and callback stay, so callError
                // can answer the same callbackId.
                calledArgs[1] = jsonErr;
                method = mMethodsMap.get("callError");
                method.invoke(null, calledArgs);
            } catch (Exception e) {

            }
        } else {
            Object response = null;
            try {
                // Handlers are static, so the receiver is null; the return value is only logged,
                // and replies reach the page through the callback.
                response = method.invoke(null, calledArgs);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            if (response != null) {
                Log.d(TAG, "callback:data=" + response.toString());
            }
        }
    }

    public void queueMessage(JSONObject message) {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    public void dispatchMessage(JSONObject message) {
        // WebView.loadUrl must run on the UI thread, so callers reaching here through queueMessage
        // need to be on it too.
        String execJs = String.format(CALLBACK_JS_FORMAT, message.toString());
        Log.d("dispatchMessage", execJs);
        mWebView.loadUrl(execJs);
    }

    public void flushMessageQueue() {

        Log.d(TAG, "flushMessageQueue");
        // The try/catch keeps a page without CscJSBridge from throwing; the failure is only logged
        // to the page console.
        mWebView.loadUrl("javascript:try{CscJSBridge._fetchQueue();}catch(e){console.log('exception _fetchQueue from native');}");
    }

    public void onActivityResult(JSONObject obj) {
        Log.d(TAG, "onActivityResult");
    }

    /**
     * Authorization survives only if the URL's host equals the verified one: verified on host a, a
     * URL on host b sets appAuthed false and the page must verify again, while appHost and
     * appJsApis stay but are ignored.
     */
    public  void resetJSAPI(String url)
    {
        Log.d(TAG, "try resetJSAPI:"+url+", current host:"+appHost);
        String host = "";
        try {
            host = new java.net.URL(url).getHost() ;
        }
        catch (Exception e)
        {

        }
        if(!TextUtils.equals(host, appHost))
        {
            appAuthed = false;
        }
    }

    public JSONObject verifyJSAPI(JSONObject data) {
        // data holds appId, timestamp, signature and jsApiList; the signature is echoed back, not checked here.
        // The methods granted are those this page's host lists.

        JSONObject ret = new JSONObject();
        try {
            // All reads and the host lookup happen before any field changes, so a missing key or
            // an unparseable URL returns fail and leaves the earlier authorization as it was.
            String appId = data.getString("appId");
            String timestamp = data.getString("timestamp");
            String signature = data.getString("signature");
            JSONArray jsApiList = data.getJSONArray("jsApiList");
            String url = mWebView.getUrl();
            // The host comes from the WebView's current URL, not from data, and resetJSAPI later
            // compares against it.
            String host = new java.net.URL(url).getHost();


            ret.put("result", "success");
            // The key is spelled "mag" here and in the failure branch; page code must read that
            // name.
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
            this.appJsApis.clear();
            // getIMSI is granted on every successful verification whether or not the list names
            // it; empty names are skipped.
            this.appJsApis.add("getIMSI");
            for (int i = 0; i < jsApiList.length(); i++) {
                String m = jsApiList.getString(i);
                if ("".equals(m)) {
                    continue;
                }
                appJsApis.add(m);
            }
        } catch (Exception e) {
            //认证返回fail
            try {
                ret.put("result", "fail");
                ret.put("mag", "failed_verify error");
            } catch (Exception ignored) {

            }

        }
        return ret;
    }
}
