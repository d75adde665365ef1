/*
 * One class in two roles. Built with the two-argument constructor, it is the payment screen's
 * handler: it registers the app id with WeChat and sends the pay requests. Created by the system
 * with the no-argument constructor, it is the screen WeChat returns to: onCreate registers again
 * with PinkpayObject's wxAppId, hands the intent to the API with itself as handler, and closes at
 * once. onResp stores and broadcasts the result, then finishes or notifies whichever payment
 * activity this instance holds.
 */
package net.calvovel.libpinkpay.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.calvovel.libpinkpay.PaymentActivity;
import net.calvovel.libpinkpay.PinkpayObject;
import net.calvovel.libpinkpay.PinkpayWxHandler;

import org.json.JSONObject;

/**
 * WeChat pay: as the payment screen's handler it sends the pay request; as the screen WeChat opens
 * afterwards it takes WeChat's answer, keeps its code for the payment screen and posts it as
 * RxBusEvent 44001 (0 paid, -1 failed, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements PinkpayWxHandler, IWXAPIEventHandler {
    /**
     * Set by the two-argument constructor or by onCreate; the handler methods use it without a
     * check.
     */
    private IWXAPI api;
    /**
     * Set only by the two-argument constructor; it gets wxReturn when a pay answer arrives and no
     * reqPaymentActivity is held.
     */
    private PaymentActivity paymentActivity;
    /**
     * Comes from setReqpaymentActivity; onResp prefers it, finishes it and drops the reference, so
     * a second answer goes to paymentActivity instead.
     */
    private PaymentActivity reqPaymentActivity;

    /**
     * The system builds the activity through this constructor, which leaves both activity fields
     * null.
     */
    public WXPayEntryActivity() {
    }

    public WXPayEntryActivity(PaymentActivity paymentActivity, String appId) {
        this.paymentActivity = paymentActivity;
        this.api = createApi(paymentActivity, appId);
    }

    private static IWXAPI createApi(Context context, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Registration runs on every creation, both for the handler and for the returning screen.
        api.registerApp(appId);
        return api;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = createApi(this, PinkpayObject.getInstance().wxAppId);
        // Passes the intent WeChat opened this screen with to the API, with this instance as the
        // event handler.
        api.handleIntent(getIntent(), this);
        // Finishes straight after handing the intent on, so the screen shows nothing of its own.
        finish();
    }

    @Override
    public void setReqpaymentActivity(PaymentActivity paymentActivity) {
        this.reqPaymentActivity = paymentActivity;
    }

    @Override
    public void handleIntent(Intent intent) {
        api.handleIntent(intent, this);
    }

    @Override
    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    @Override
    public int getWXAppSupportAPI() {
        return api.getWXAppSupportAPI();
    }

    @Override
    public void unifiedAppPay(String appId, String tokenId) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.prepayId = tokenId;
        // Only appId, prepayId and a fixed package value are filled; partnerId, nonceStr,
        // timeStamp and sign stay unset.
        req.packageValue = "Sign=WXPay";
        api.sendReq(req);
    }

    @Override
    public void sendPayReq(JSONObject credential) {
        PayReq req = new PayReq();
        req.appId = credential.optString("appId");
        req.partnerId = credential.optString("partnerId");
        req.prepayId = credential.optString("prepayId");
        req.nonceStr = credential.optString("nonceStr");
        req.timeStamp = credential.optString("timeStamp");
        // Missing credential keys become empty strings through optString; packageValue alone falls
        // back to Sign=WXPay.
        req.packageValue = credential.optString("packageValue", "Sign=WXPay");
        req.sign = credential.optString("sign");
        api.sendReq(req);
    }

    /**
     * Requests coming from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not pay results are dropped before anything is stored.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        // The code is stored before the event is posted, so a listener reacting to the event
        // already finds it in PinkpayObject.
        PinkpayObject.getInstance().wxErrCode = resp.errCode;
        RxBus.getDefault().post(new RxBusEvent(44001, resp.errCode));
        // Only one activity is acted on. On the instance the system created, both fields are null,
        // so there only the stored code and the event carry the result.
        if (reqPaymentActivity != null) {
            reqPaymentActivity.finish();
            reqPaymentActivity = null;
        } else if (paymentActivity != null) {
            paymentActivity.wxReturn();
        }
    }
}
