// Stand-in for the QQ wallet open pay SDK (com.tencent.mobileqq.openpay): QQ's answer to a pay request.
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
    public String transactionId;
    public String payTime;
    public String callbackUrl;
    public String totalFee;
    public String spData;
    public int payChannel;

    public boolean isPayByWeChat() {
        return payChannel == 1;
    }
}
