/*
 * Wraps one JavaScript call id so a native handler can answer that call: each reply is packed as
 * {responseId, responseData} and handed to the bridge's queueMessage.
 */
package com.talvalix.helper.view.webview;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * webView 数据应答类
 */

public class CSYJsResponseCallback {
    private String callbackId;
    private CscJSBridge mCscJSBridge;
    private final String TAG = "JsResponseCallback";

    public CSYJsResponseCallback(CscJSBridge bridge, String id) {
        callbackId = id;
        mCscJSBridge = bridge;
    }

    /**
     * Null becomes an empty object and a String becomes {"msg": text}. Any other type is logged
     * but never sent, and that includes JSONObject subclasses, because the class match is exact.
     */
    public void apply(Object message) {
        if (message == null) {
            apply(new JSONObject());
        } else {
            Log.i(TAG, "apply:" + message.toString());
            if (message.getClass() == String.class) {
                JSONObject ret = new JSONObject();
                try {
                    ret.put("msg", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apply(ret);
            }
            if (message.getClass() == JSONObject.class) {
                apply((JSONObject) message);
            }
        }
    }

    /**
     * Replies go out at once through queueMessage, and nothing here marks the id as used, so the
     * same id can be answered more than once.
     */
    public void apply(JSONObject message) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("responseId", callbackId);
            ret.put("responseData", message);
            mCscJSBridge.queueMessage(ret);
            Log.d(TAG, ret.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getCallbackId() {
        return callbackId;
    }
}
