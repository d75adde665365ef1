/*
 * pay builds a WeChat PayReq from the server's order ids and hands it to the installed WeChat app;
 * its result is reported only through RxBus. postJson is a separate blocking helper that shares
 * one OkHttp client.
 */
package com.talvalix.helper.util.pay;

import android.content.Context;

import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.util.view.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Starts a WeChat payment for a server-made order; WeChat's answer comes back through
 * wxapi.WXPayEntryActivity as RxBusEvent 44001. Without WeChat (the user is told), or when WeChat
 * takes no request, the answer is -1 (failed) at once.
 */
public class PayUtils {
    /**
     * One client serves every call, with 15-second connect and read limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).build();
    private final Context context;

    public PayUtils(Context context) {
        this.context = context;
    }

    public void pay(String appId, String partnerId, String prepayId) {
        // The app id is registered with WeChat before any request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        // A fixed package value; only the ids differ from one order to the next.
        req.packageValue = "Sign=WXPay";
        // A random UUID without its dashes gives a 32-character hex nonce. The timestamp is in
        // whole seconds, so 1500000000123 ms becomes "1500000000".
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!api.isWXAppInstalled()) {
            ToastUtil.makeTipToast(context, "未安装微信，无法支付");
            RxBus.getDefault().post(new RxBusEvent(44001, -1));
        } else if (!api.sendReq(req)) {
            // Only a refused request is answered here; an accepted one is answered later by
            // WeChat.
            RxBus.getDefault().post(new RxBusEvent(44001, -1));
        }
    }

    /** Posts the JSON to the url and returns the answer's body, or null when no answer came. */
    public static String postJson(String url, String json) {
        // execute blocks the calling thread, so this must run off the main thread, where Android
        // refuses network calls.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            // Error statuses still return their body; only a transport failure gives null. A body
            // can be read only once.
            return response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
