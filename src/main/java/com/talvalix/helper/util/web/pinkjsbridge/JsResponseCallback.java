/*
 * Carries one callback id from the bridge and sends replies for it: whatever apply receives is
 * normalized to a JSONObject and wrapped as {"responseId": id, "responseData": object} before
 * being queued on PinkJSBridge.queueMessage.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS端回调js函数处理类
 *
 */
public class JsResponseCallback {
    private final String TAG="JsResponseCallback";
    private String callbackId;
    private PinkJSBridge mPinkJSBridge;

    public JsResponseCallback(PinkJSBridge mPinkJSBridge,String callbackId){
        this.callbackId=callbackId;
        this.mPinkJSBridge=mPinkJSBridge;
    }

    /**
     * null becomes an empty object and a String becomes {"msg": text}; only exact String and
     * JSONObject classes are forwarded, so any other type is logged and dropped.
     */
    public void apply(Object msg){
        if(null==msg){
            apply(new JSONObject());
        }else {
            Log.i(TAG, "apply:" + msg.toString());

            if(msg.getClass()==String.class){
                JSONObject ret=new JSONObject();
                try {
                    ret.put("msg",msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                apply(ret);
            }

            if(msg.getClass()==JSONObject.class){
                apply((JSONObject)msg);
            }
        }
    }

    public void apply(JSONObject msg){
        JSONObject res=new JSONObject();
        try {
            res.put("responseId",callbackId);
            res.put("responseData",msg);
            // A JSONException here is only printed and nothing is queued for this reply.
            mPinkJSBridge.queueMessage(res);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
