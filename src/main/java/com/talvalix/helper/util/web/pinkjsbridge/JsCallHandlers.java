/*
 * Implements the Java side of calls that web pages make through the JS bridge: each public static
 * handler takes the WebView, the JSON arguments the page sent and a JsResponseCallback that
 * carries the answer back. Most handlers first ask PinkVerifyJsUtils.verifyMethodIsExist whether
 * the page may call them, passing the shared static verifyJsResult, and reply with an empty object
 * when it refuses. verifyJSAPI is the only method that fills verifyJsResult, so its outcome gates
 * the other handlers for every WebView in the process. Replies go through responseCtx.apply, where
 * strings become {"msg": ...} and JSONObjects are sent as they are.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.util.common.SystemUtil;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.json.PinkJSON;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.view.other.CustomJSLoadingDialog;
import com.talvalix.helper.view.other.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  JS-To-Java 
 * PinkJavascriptBridge.callHandler('xxx')到java层处理函数
 *
 */
public class JsCallHandlers {
    private static final String TAG = "JsCallHandlers";

    //验证JS返回结果
    private static VerifyJsResult verifyJsResult;  //暂时存放验证结果

    /**
     * Static table of handler names that checkJsApi reports as available; it is refilled on every
     * checkJsApi call, and repeated puts just overwrite the same true values.
     */
    private static HashMap<String ,Boolean> supportedHandlers=new HashMap<>();

    /**
     * 判断该方法在Java端程序中是否存在
     *
     * @param webView     webView
     * @param message     message
     * @param responseCtx responseCtx
     */
    public static void checkJsApi(WebView webView, JSONObject message, JsResponseCallback responseCtx) {
        // A refused check replies through apply(null), which JsResponseCallback turns into an
        // empty object, and returns before the arguments are read.
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "checkJsApi")) {
            responseCtx.apply(null);
            return;
        }
        LogUtil.d(TAG,"checkJsApi-->message="+message.toString());
        // Names put here are reported true; any other name the page asks about is reported false,
        // even when a method of that name exists in this class, such as vibrateShort or
        // showLoading.
        supportedHandlers.put("postMessage",true);

        supportedHandlers.put("testLossTime",true);
        supportedHandlers.put("getIMSI",true);
        supportedHandlers.put("goBack",true);
        supportedHandlers.put("setCallbackResult",true);
        supportedHandlers.put("appJump",true);
        supportedHandlers.put("share",true);
        supportedHandlers.put("onMenuSharePink",true);
        supportedHandlers.put("chooseCity",true);
        supportedHandlers.put("updateWeather",true);
        supportedHandlers.put("checkJsApi",true);
        supportedHandlers.put("setUserInfo",true);
        supportedHandlers.put("getUserInfo",true);
        supportedHandlers.put("signatureUrl",true);
        supportedHandlers.put("setWebviewTitle",true);
        supportedHandlers.put("openWindow",true);
        supportedHandlers.put("log",true);
        supportedHandlers.put("passJson2Java",true);
        supportedHandlers.put("alert",true);
        supportedHandlers.put("getAppInfo",true);
        supportedHandlers.put("startPingxxPay",true);
        supportedHandlers.put("getPaymentChannels",true);
        supportedHandlers.put("getNetworkType",true);
        supportedHandlers.put("chooseUser",true);
        supportedHandlers.put("presentLogin",true);
        supportedHandlers.put("WXSubscribeAuthroize",true);
        supportedHandlers.put("getInstalledApps",true);
        supportedHandlers.put("uploadLogs",true);
        supportedHandlers.put("verifyJSAPI",true);
        supportedHandlers.put("hasAd",true);
        supportedHandlers.put("showRewardedVideoAd",true);
        supportedHandlers.put("onDisplayedAd",true);
        supportedHandlers.put("clickAd",true);
        try{
            // getJSONArray throws when jsApiList is missing or is not an array, which sends the
            // reply {"msg":"fail"} from the catch below.
            JSONArray json = message.getJSONArray("jsApiList");
            JSONObject jsonObject = new JSONObject();
            // For jsApiList ["share","foo"] the reply is
            // {"checkResult":[{"share":true},{"foo":false}]}, one single-key object per requested
            // name, in the order asked.
            if(null!=json&&json.length()!=0) {
                JSONArray ja = new JSONArray();
                for (int i = 0; i < json.length(); i++) {
                    String key = json.getString(i);
                    JSONObject jb=new JSONObject();
                    if(supportedHandlers.containsKey(key)){
                        jb.put(key,supportedHandlers.get(key));
                    }else{
                        jb.put(key,false);
                    }
                    ja.put(jb);
                }
                jsonObject.put("checkResult", ja);
                responseCtx.apply(jsonObject);
            }else{
                // An empty list answers with the string "[]" rather than an empty JSON array.
                jsonObject.put("checkResult", "[]");
                responseCtx.apply(jsonObject);
            }

        }catch(Exception e){
            responseCtx.apply("fail");
        }

    }

    // info   : 返回info.msg表示时间差
    public static void testLossTime(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "testLossTime")) {
            responseCtx.apply(null);
            return;
        }

        try {
            // Worked example: a timeStamp 250 ms behind this device's clock replies with msg
            // "250"; a page clock ahead of the device gives a negative number.
            long tjs = jsonObject.getLong("timeStamp");
            long tap = System.currentTimeMillis();
            long ret = tap - tjs;
            String rets =""+ret;
            responseCtx.apply(rets);
            LogUtil.d(TAG,"message="+jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or non-numeric timeStamp ends here with an empty object reply.
            responseCtx.apply(null);
        }

    }

    public static void postMessage(PinkWebView myWebView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        // postMessage skips the verification gate and sends no reply; a null argument object is
        // dropped silently.
        if (jsonObject != null) {
            myWebView.postMessage("fireEvent", jsonObject.toString());
        }
    }

    // info   : imsi
    public static void getIMSI(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "getIMSI")) {
            responseCtx.apply(null);
            return;
        }

        String ret = HardwareUtil.getPhoneIMSI(webView.getContext());
        // When no IMSI is available, the device's Settings.Secure.ANDROID_ID is sent in its place
        // as the reply's msg.
        if (ret == null) {// 默认android_id
            ret = Settings.Secure.getString(webView.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        Log.i(TAG, "getIMSI:" + ret);
        responseCtx.apply(ret);
    }

    // info   : post goBack to callback handler
    public static void goBack(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "goBack")) {
            responseCtx.apply(null);
            return;
        }
        // Only a PinkWebBaseActivity host handles this; in any other context nothing happens and
        // no reply is sent.
        if (webView.getContext() instanceof PinkWebBaseActivity) {
            PinkWebBaseActivity act = (PinkWebBaseActivity) webView.getContext();
            act.goBack(jsonObject);
        }
    }

    public static void setCallbackResult(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "setCallbackResult")) {
            responseCtx.apply(null);
            return;
        }
        // As with goBack, the arguments go to the host activity unchanged and no reply is sent.
        if (webView.getContext() instanceof PinkWebBaseActivity) {
            PinkWebBaseActivity act = (PinkWebBaseActivity) webView.getContext();
            act.setCallbackResult(jsonObject);
        }
    }

    public static void appJump(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "appJump")) {
            responseCtx.apply(null);
            return;
        }
        try {
            if (webView.getContext() instanceof Activity) {
                // Without an action key the call ends silently with no reply.
                if (jsonObject.has("action")) {
                    String action = jsonObject.getString("action");
                    // These two channel actions also broadcast event id 20119 before navigating.
                    if (action.contains("pinksns://channel/diaryhot") || action.contains("pinksns://channel/tab?pos=2")) {
                        RxBus.getDefault().send(new RxBusEvent(20119));
                    }

                    // The action is passed through ActionUtil.resetAction before routing, and
                    // confirm is replied only after stepToWhere returns without throwing.
                    String newAction = ActionUtil.resetAction(action);
                    ActionUtil.stepToWhere((Activity) webView.getContext(), newAction, "");
                    responseCtx.apply("confirm");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Bitmap cropBitmap(Bitmap bitmap, String area, Context context) {
        // Fallback region for the retry in the catch, which uses whatever x, y, width and height
        // hold when the exception happened, so a parse failure before the assignments crops 0,
        // 144, 1080, 1920.
        int x = 0, y = 144, width = 1080, height = 1920;
        Bitmap b;
        try {
            int screenWidth = SystemUtil.getScreenSize(context)[0];
            // area is in units of a 750-wide design: on a 1080-pixel screen radio is 1.44, so
            // "0,100,750,400" crops x 0, y 144, width 1080, height 576.
            float radio = screenWidth / (float) 750;// 以750为标准设计的

            String[] areas = area.split(",");
            // Each part is parsed as a float but truncated by intValue before scaling, so "10.9"
            // counts as 10; fewer than four parts throws into the catch.
            Number x1 = Float.parseFloat(areas[0].trim());
            Number y1 = Float.parseFloat(areas[1].trim());
            Number w = Float.parseFloat(areas[2].trim());
            Number h = Float.parseFloat(areas[3].trim());

            x = (int) (x1.intValue() * radio);
            y = (int) (y1.intValue() * radio);
            width = (int) (w.intValue() * radio);
            height = (int) (h.intValue() * radio);

            b = Bitmap.createBitmap(bitmap, x, y, width, height, null, false);
            return b;
        } catch (Exception e) {
            // The catch requests a garbage collection and finalization, then repeats the crop
            // once; if that throws again, the exception leaves this method.
            System.gc();
            System.runFinalization();
            b = Bitmap.createBitmap(bitmap, x, y, width, height, null, false);
            return b;
        }
    }

    // info   : 仅发现支持支付宝
    public static void getPaymentChannels(WebView webView, JSONObject message, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "getPaymentChannels")) {
            responseCtx.apply(null);
            return;

        }
        LogUtil.d(TAG, "getPaymentChannels");
        try {
            JSONObject pay_json = new JSONObject();
            JSONObject channelsJb = new JSONObject();
            // The reply is fixed: {"channels":[{"alipay": label}]}, with alipay the only channel
            // listed.
            channelsJb.put("alipay", "支付宝");
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(channelsJb);
            pay_json.put("channels", jsonArray);
            LogUtil.d(TAG, pay_json.toString());
            responseCtx.apply(pay_json);
        } catch (Exception e) {
            responseCtx.apply("fail");
        }
    }


    // info   : setUserInfo
    public static void setUserInfo(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "setUserInfo")) {
            responseCtx.apply(null);
            return;
        }

        // The arguments are stored as a JSON string under eros_login_info in the PINK_TALVALIX
        // preferences, replacing any earlier value; no reply is sent.
        String userinfo = PinkJSON.toJSON(jsonObject).toString();

        SPUtil.put(webView.getContext(), "PINK_TALVALIX", "eros_login_info", userinfo);
    }

    // info   : 获取用户数据
    public static void getUserInfo(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "getUserInfo")) {
            responseCtx.apply(null);
            return;
        }

        // Reads what setUserInfo stored and returns it as the string value of msg, or an empty
        // string when nothing was stored.
        String userInfo = SPUtil.getString(webView.getContext(), "PINK_TALVALIX", "eros_login_info","");
        JSONObject jb=new JSONObject();
        try {
            jb.put("msg",userInfo);
            responseCtx.apply(jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void callError(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        // callError has no verification gate and echoes the given object back; a null callback is
        // skipped.
        if (responseCtx != null) {
            responseCtx.apply(jsonObject);
        }
    }



    // info   : 当前网络类型
    public static void getNetworkType(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "getNetworkType")) {
            responseCtx.apply(null);
            return;
        }
        JSONObject jb=new JSONObject();
        try {
            // The reply is {"type": value} from NetUtils; if the put fails, the still-empty object
            // is sent anyway so the page always gets an answer.
            jb.put("type",NetUtils.getNetworkType(webView.getContext()));
            responseCtx.apply(jb);
        } catch (JSONException e) {
            e.printStackTrace();
            responseCtx.apply(jb);
        }
    }




    /**
     * 执行时间短的震动
     *
     * @param webView
     * @param jsonObject
     * @param responseCtx
     */
    public static void vibrateShort(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        JSONObject jb=new JSONObject();
        // Duration defaults to 20 ms and a time argument only replaces it when above 20, so time
        // 10 still vibrates 20 ms and time 50 vibrates 50 ms.
        long time=20;
        try {
            if(jsonObject.has("time")){
                long _time=jsonObject.getLong("time");
                if(_time>20){
                    time=_time;
                }
            }
            // result is set to fail before vibrating, so an exception from here on replies fail; a
            // bad time value throws before this put and replies with an empty object instead.
            jb.put("result", "fail");
            Vibrator vibrator = (Vibrator) webView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(time);
            if (responseCtx != null) {
                jb.put("result", "success");
                responseCtx.apply(jb);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (responseCtx != null) {
                responseCtx.apply(jb);
            }
        }
    }

    /**
     * 执行时间较长的震动
     *
     * @param webView
     * @param jsonObject
     * @param responseCtx
     */
    public static void vibrateLong(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        JSONObject jb=new JSONObject();
        // The default here is 400 ms but the override threshold is still 20, so time 100 gives a
        // 100 ms vibration, shorter than the default.
        long time=400;
        try {
            if(jsonObject.has("time")){
                long _time=jsonObject.getLong("time");
                if(_time>20){
                    time=_time;
                }
            }

            jb.put("result", "fail");
            Vibrator vibrator = (Vibrator) webView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(time);
            if (responseCtx != null) {
                jb.put("result", "success");
                responseCtx.apply(jb);
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            if (responseCtx != null) {
                responseCtx.apply(jb);
            }
        }
    }

    /**
     * 动态设置webview titile
     *
     * @param webView
     * @param jsonObject
     * @param responseCtx
     */
    public static void setWebviewTitle(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        LogUtil.d(TAG, "setWebviewTitle-->message=" + jsonObject.toString());
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "setWebviewTitle")) {
            responseCtx.apply(null);
            return;
        }
        try {
            // Only an Activity host is considered and the title key is required; confirm is sent
            // only after the title is set, and any exception is swallowed with no reply.
            if (webView.getContext() instanceof Activity) {
                if (jsonObject.has("title")) {
                    String title = jsonObject.getString("title");
                    PinkWebBaseActivity act = (PinkWebBaseActivity) webView.getContext();
                    act.setWebActivityTitle(title);
                    responseCtx.apply("confirm");
                }
            }
        } catch (Exception e) {
        }
    }

    public static void getAppInfo(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "getAppInfo")) {
            responseCtx.apply(null);
            return;
        }
        // Passes the gate and logs the arguments, but sends no reply.
        LogUtil.d(TAG, "getAppInfo-->message=" + jsonObject.toString());

    }

    /**
     * 日志交给java端
     *
     * @param webView
     * @param jsonObject
     * @param responseCtx
     */
    public static void log(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "log")) {
            responseCtx.apply(null);
            return;
        }
        LogUtil.d(TAG, "log-->message=" + jsonObject.toString());
        try {
            // Requires a msg key; without it the exception is only printed, and no reply is sent
            // in either case.
            String msg = jsonObject.getString("msg");
            Log.i("JScallLog", msg);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * JS与Java通讯测试
     *
     * @param webView
     * @param jsonObject
     * @return
     */
    public static String passJson2Java(WebView webView, JSONObject jsonObject) {
        // Returns a string instead of using a callback: only the first key the iterator yields is
        // used, so {"a":"1"} gives "a: 1", while an empty object or a failed getString gives null.
        Iterator<String> iterator = jsonObject.keys();
        if (iterator.hasNext()) {
            try {
                String keyW = iterator.next();
                return keyW + ": " + jsonObject.getString(keyW);
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * 显示等待框
     * JSbridge.callHandler("showLoading", {'title':'title字符串','timeout':时间(毫秒)}
     *
     * @param webView
     * @param jsonObject
     * @param responseCtx
     */
    public static void showLoading(WebView webView, JSONObject jsonObject, JsResponseCallback responseCtx) {
        if (!PinkVerifyJsUtils.verifyMethodIsExist(webView, verifyJsResult, "showLoading")) {
            responseCtx.apply(null);
            return;
        }
        LogUtil.d(TAG, "showLoading->message=" + jsonObject);
        LogUtil.d(TAG, "showLoading->webView=" + webView);

        try {
            // title and timeout are both required; if either is missing no dialog is shown.
            // timeout goes to setVisibleTime after show, and no reply is sent.
            String msg = jsonObject.getString("title");
            int time = jsonObject.getInt("timeout");
            CustomJSLoadingDialog customProgressDialog = new CustomJSLoadingDialog(webView.getContext());
            customProgressDialog.show();
            customProgressDialog.setJSTitle(msg);
            customProgressDialog.setVisibleTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * JS与Java间方法权限校验
     *
     * @param webView
     * @param jsonObject
     * @param responseCtx
     */
    public static void verifyJSAPI(final WebView webView, final JSONObject jsonObject, JsResponseCallback responseCtx) {
        // Clearing the shared result first means gate checks made after this point and before the
        // callback below see null, not the previous result.
        verifyJsResult = null;
        final JsResponseCallback res = responseCtx;
        PinkVerifyJsUtils.verifyJsFromWebView(webView, jsonObject.toString(), new PinkVerifyJsUtils.VerifyJsCallback() {
            @Override
            public void report(boolean inWhiteList, boolean success, List<String> verifyMethods) {
                // A fresh VerifyJsResult is built from the callback values and also sent to the
                // page, serialized with fastjson, as the reply's msg string.
                verifyJsResult = new VerifyJsResult();
                verifyJsResult.setInWhiteList(inWhiteList);
                verifyJsResult.setSuccess(success);
                verifyJsResult.setVerifyMethods(verifyMethods);
                res.apply(com.alibaba.fastjson.JSON.toJSONString(verifyJsResult));
                Log.d(TAG, JSON.toJSONString(verifyJsResult));
            }
        });

    }

}
