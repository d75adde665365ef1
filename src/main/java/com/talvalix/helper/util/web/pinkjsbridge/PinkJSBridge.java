/*
 * Routes JavaScript messages from a WebView page to Java handler methods and sends JavaScript back
 * into that page. The constructor indexes a handler class's public static methods by name.
 * promptOnJsPrompt decodes a Base64 JSON array of messages from a prompt's default value and
 * passes each one to call. call looks up the handler and invokes it with the WebView, the message
 * data and an optional JsResponseCallback. Outgoing messages are loaded into the same WebView as
 * javascript: URLs.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;

import com.talvalix.helper.view.other.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinkJSBridge
{
    private final String TAG = "PinkJSBridge";

    /**
     * Result code that PinkWebBaseActivity.finish sets when it returns a JSON result;
     * PinkWebView.onActivityResult matches it to parse that result back.
     */
    public static final int    RESULT_CODE_JSDATA = 100;
    public static final String RESULT_CODE_JSDATA_INTENT = "result";

    public static final int REQUEST_CODE_PAYMENT    = 100 + 1;

    /**
     * The %s receives the message's toString(), so the page gets it as a JavaScript object literal
     * argument.
     */
    private static final String CALLBACK_JS_FORMAT = "javascript:PinkJSBridge._handleMessageFromPink(%s);";

    private List<JSONObject> startupMessageQueue = null;

	private WebView mWebView;
	
	private HashMap<String, Method> mMethodsMap;
	
	public PinkJSBridge(WebView webview, Class<?> injectedCls){
		this.mWebView = webview;
		
		try {
			mMethodsMap = new HashMap<String, Method>();
			Method[] methods = injectedCls.getDeclaredMethods();
			for (Method method : methods) {
				// only methods that are exactly "public static" are exposed to JS
				if (method.getModifiers() == (Modifier.STATIC | Modifier.PUBLIC)) {
					// Keys are bare names, so overloads of one name collapse to whichever comes
					// last from getDeclaredMethods, whose order reflection does not fix.
					String sign = genJavaMethodSign(method);
					if (sign != null) {
						mMethodsMap.put(sign, method);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "init js error:" + e.getMessage());
		}
    }

    private String genJavaMethodSign(Method method) {
        return method.getName();
    }

    public String promptOnJsPrompt(String origin, String message , String defaultValue) {
        // A null value, or one of four characters or fewer, is ignored.
        if (defaultValue != null && defaultValue.length() > 4) {
            String url = defaultValue;

            if (url.startsWith("talvalix://private/setresult/"))
            {
                url = url.replace("talvalix://private/setresult/","");
                Log.d(TAG, "shouldOverrideUrlLoading2222:url="+defaultValue);

                // The rest must split into exactly two parts, a name and a Base64 payload:
                // "abc&XYZ" gives name "abc" and payload "XYZ", while "a&b&c" gives three parts
                // and is dropped. The name is only logged.
                String [] strarray = url.split("&");
                if (strarray.length == 2) {

                    String  name = strarray[0];
                    String  messageQueueEncoded = strarray[1];
                    String  messageQueueString = null;

                    byte [] result = Base64.decode(messageQueueEncoded,Base64.DEFAULT);

                    // The bytes are decoded with the platform default charset and must form a JSON
                    // array whose elements are objects, since each one is cast to JSONObject.
                    messageQueueString = new String(result);

                    Log.d(TAG, "messageQueueString,name=" + name);

                    Log.d(TAG, "messageQueueString=" + messageQueueString);

                    try {
                        JSONArray messages = new JSONArray(messageQueueString);
                        if (messages != null && messages.length() > 0) {
                            for (int i = 0; i < messages.length(); i++) {
                                JSONObject msg = (JSONObject) messages.get(i);
                                Log.d(TAG, "mPinkJSBridge.call:" + msg.toString());
                                // Messages run one at a time in array order; a parse error or a
                                // non-object element skips the rest through the catch below.
                                this.call(mWebView, msg);
                            }
                        }

                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }
			}
            else if (url.startsWith("talvalix://dispatch_message/")) {
                this.flushMessageQueue();
            }
        }
        return "";
    }

    /**
     * A responseId takes precedence: when present, no callback is built even if callbackId is also
     * set. A non-empty callbackId yields a JsResponseCallback bound to this bridge and that id;
     * otherwise the handler's third argument is null.
     */
    public void call(WebView webView, JSONObject message)
    {
		if (message == null) {return;}

        JsResponseCallback callback = null;
        String callbackId = null;
        String responseId = null;
        if (message.has("responseId")) {
            try {
                responseId = message.getString("responseId");
                if (!TextUtils.isEmpty(responseId))
                {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (message.has("callbackId")) {
            try {
                callbackId = message.getString("callbackId");

                if (!TextUtils.isEmpty(callbackId))
                {
                    callback = new JsResponseCallback(this,callbackId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		
		String methodName = null;
		JSONObject data = null;
		try {
			// Both handlerName and data are required; if either is missing, the getter throws and
			// no handler runs.
			methodName = message.getString("handlerName");
			data = message.getJSONObject("data");

            LogUtil.d(TAG,"methodName--"+methodName);
            LogUtil.d(TAG,"data--"+data.toString());

			Method currMethod = mMethodsMap.get(methodName);

			// Each exposed handler is invoked with exactly these three arguments, so its
			// parameters must accept WebView, JSONObject and JsResponseCallback in that order; a
			// mismatch ends as a printed IllegalArgumentException.
			Object[] values = new Object[3];
			values[0] = webView;
			values[1] = data;
			values[2] = callback;

            LogUtil.d(TAG,"call->callback="+callback);
			
			Object ret = null;
			if (currMethod != null) {
				try {
					ret = currMethod.invoke(null, values);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
				
				if (ret != null) {
                    Log.d(TAG,"callback:data="+ret.toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }

    public void queueMessage(JSONObject message)
    {
        if (startupMessageQueue != null) {
            startupMessageQueue.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    public void dispatchMessage(JSONObject message)
    {
        // For example {"a":1} becomes javascript:PinkJSBridge._handleMessageFromPink({"a":1});
        // which runs in the current page.
        String execJs = String.format(CALLBACK_JS_FORMAT,message.toString());

            Log.d("dispatchMessage",execJs);

            mWebView.loadUrl(execJs);
    }

    public void flushMessageQueue() {

        Log.d(TAG,"flushMessageQueue");

        // The script's try/catch logs to the console when the page lacks the bridge object,
        // instead of throwing.
        mWebView.loadUrl("javascript:try{PinkJSBridge._fetchQueue();}catch(e){console.log('exception _fetchQueue from native');}");
    }

    public void onActivityResult(JSONObject message) {
        Log.d(TAG,"onActivityResult");
    }
}
