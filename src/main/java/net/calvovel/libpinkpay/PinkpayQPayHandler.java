/*
 * Connects to the QQ wallet open-payment API. The constructor binds an IOpenApi to the app id, and
 * sendPayReq builds a PayApi from the credential and hands it to the QQ app. The result returns
 * when the hosting activity passes the returning Intent to handleIntent, which makes the API call
 * onOpenResponse. That method stores the return code in PinkpayObject and either delivers the
 * result to the construction-time PaymentActivity or finishes a different activity registered
 * through setReqpaymentActivity.
 */
package net.calvovel.libpinkpay;

import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.IOpenApiListener;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.base.BaseResponse;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

import org.json.JSONObject;

public class PinkpayQPayHandler implements IOpenApiListener {

    private IOpenApi iopenApi;
    private String qqAppId;
    private PaymentActivity paymentActivity;
    private PaymentActivity reqpaymentActivity;
    /**
     * The number is incremented after each request, so requests get serial numbers 1, 2, 3 and so
     * on for this handler's lifetime.
     */
    private int serialNumber = 1; // 起始请求序列号

    public PinkpayQPayHandler(Context context, String qqAppId) {
        this.qqAppId = qqAppId;
        iopenApi = OpenApiFactory.getInstance(context.getApplicationContext(), qqAppId);
        if (context instanceof PaymentActivity)
            this.paymentActivity = (PaymentActivity) context;
    }

    public boolean isMobileQQInstalled() {
        return iopenApi.isMobileQQInstalled();
    }

    public boolean isMobileQQSupportApi() {
        return iopenApi.isMobileQQSupportApi("pay");
    }

    /**
     * @param credential QQ钱包支付参数
     */
    public void sendPayReq(JSONObject credential) {
        PayApi payApi = new PayApi();
        payApi.serialNumber = "" + serialNumber++;
        // With no scheme set through Pinkpay.createPayment, the callback scheme is "qwallet" plus
        // the app id, for example "qwallet1234" for app id 1234.
        if (PinkpayObject.getInstance().qpayScheme == null) {
            payApi.callbackScheme = "qwallet" + qqAppId;
        } else {
            payApi.callbackScheme = PinkpayObject.getInstance().qpayScheme;
        }

        payApi.pubAcc = "";
        payApi.pubAccHint = "";

        // This is seconds since the epoch.
        payApi.timeStamp = System.currentTimeMillis() / 1000;
        payApi.sigType = "HMAC-SHA1";

        // The signature, nonce and token are taken from the credential unchanged; missing keys
        // become empty strings.
        payApi.bargainorId = credential.optString("bargainor_id");
        payApi.appId = qqAppId;
        payApi.nonce = credential.optString("nonce");
        payApi.sig = credential.optString("sign");
        payApi.tokenId = credential.optString("token_id");

        boolean ret = payApi.checkParams();
        // When checkParams returns false, nothing is sent and no result is reported from here.
        if (ret) {
            iopenApi.execApi(payApi);
        }
    }

    /**
     * 处理QQ钱包支付回调
     */
    @Override
    public void onOpenResponse(BaseResponse baseResponse) {
        PinkpayLog.debug("Callback from mqq");
        String msg = "";
        // These defaults stay at 0, false and "" when the response is null or of another type, so
        // those cases are reported as a failure with code 0.
        int qPayStatus = 0;
        boolean isSuccess = false;
        String userMsg = "";
        if (baseResponse == null) {
            msg = "response is null.";
        } else if (baseResponse instanceof PayResponse) {
            PayResponse response = (PayResponse) baseResponse;
            msg = " apiName:" + response.apiName + " serialnumber:" + response.serialNumber
                    + " isSucess:" + response.isSuccess()
                    + " retCode:" + response.retCode
                    + " retMsg:" + response.retMsg;

            isSuccess = response.isSuccess();
            userMsg = response.retMsg;
            qPayStatus = response.retCode;

            if (response.isSuccess()) {
                if (!response.isPayByWeChat()) {
                    msg += " transactionId:" + response.transactionId
                            + " payTime:" + response.payTime
                            + " callbackUrl:" + response.callbackUrl
                            + " totalFee:" + response.totalFee
                            + " spData:" + response.spData;
                }
            }
        } else {
            msg = "response is not PayResponse.";
        }

        PinkpayLog.debug(msg);

        // This needs paymentActivity to be set, so the handler must have been built with a
        // PaymentActivity context.
        paymentActivity.qPayStatus = 0; // 重置qPayStatus
        PinkpayObject.getInstance().qpayErrCode = qPayStatus;
        // A separately registered activity is only finished and cleared, so in that case the
        // result is left only in qpayErrCode.
        if (reqpaymentActivity != null) { // 回调由另一个PaymentActivity接收时，关闭它
            reqpaymentActivity.finish();
            reqpaymentActivity = null;
        } else {
            paymentActivity.setqPayResult(isSuccess, userMsg, qPayStatus); // 处理回调
        }

    }

    /**
     * 接收到qpay的回调，需要调用该方法
     */
    public void handleIntent(Intent paramIntent) {
        iopenApi.handleIntent(paramIntent, this);
    }

    public void setReqpaymentActivity(PaymentActivity activity) {
        // The argument must be non-null. Only an activity other than the construction-time one is
        // recorded, so passing that same activity keeps the direct-result path.
        if (!activity.equals(paymentActivity)) {
            PinkpayLog.debug("qPayEnActivity not equals paymentActivity");
            this.reqpaymentActivity = activity;
        }
    }


}
