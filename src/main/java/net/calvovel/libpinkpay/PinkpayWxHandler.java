/*
 * Implemented by WXPayEntryActivity: unifiedAppPay sends a prepay id alone, sendPayReq sends a
 * full credential, and handleIntent passes a returning intent on to the WeChat API.
 */
package net.calvovel.libpinkpay;

import android.content.Intent;

import org.json.JSONObject;

/** Pays through WeChat and takes WeChat's answer. */
public interface PinkpayWxHandler {
    void setReqpaymentActivity(PaymentActivity paymentActivity);

    void handleIntent(Intent intent);

    boolean isWXAppInstalled();

    int getWXAppSupportAPI();

    void unifiedAppPay(String appId, String tokenId);

    void sendPayReq(JSONObject credential);
}
