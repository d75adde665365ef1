/*
 * Wraps a page's callbackId so Java handlers can answer a JavaScript call. Any value given to
 * apply is turned into a JSON object and sent to the bridge as {"responseId": id, "responseData":
 * data} through queueMessage.
 */
package com.talvalix.helper.view.webview;

import android.util.Log;

import com.talvalix.helper.util.web.pinkjsbridge.JsResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeJsResponseCallback extends JsResponseCallback {
    private final String TAG = "JsResponseCallback";
    private String callbackId;
    private NativeJSBridge mCscJSBridge;

    public NativeJsResponseCallback(NativeJSBridge bridge, String id) {
        super(null, id);
        this.callbackId = id;
        this.mCscJSBridge = bridge;
    }

    /**
     * Values are matched by exact class: null becomes an empty object, a String becomes {"msg":
     * text}, a JSONObject passes through, and anything else, including a JSONObject subclass or a
     * number, sends nothing. The inner calls have static type JSONObject, so they reach the
     * overload below rather than recursing here.
     */
    public void apply(Object data) {
        if (data == null) {
            this.apply(new JSONObject());
        } else {
            Log.i(TAG, "apply:" + data.toString());
            if (data.getClass() == String.class) {
                JSONObject json = new JSONObject();
                try {
                    json.put("msg", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.apply(json);
            }
            if (data.getClass() == JSONObject.class) {
                this.apply((JSONObject) data);
            }
        }
    }

    public void apply(JSONObject data) {
        JSONObject message = new JSONObject();
        try {
            // responseId echoes the id the page sent as callbackId.
            message.put("responseId", callbackId);
            message.put("responseData", data);
            mCscJSBridge.queueMessage(message);
            Log.d(TAG, message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getCallbackId() {
        return callbackId;
    }
}
