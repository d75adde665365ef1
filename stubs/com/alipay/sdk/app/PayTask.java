// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): a billing stand-in. No payment is
// made: every order answers 6001 (cancelled by the user) unless a test's own call set another
// result status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The result status the next payV2 answers: "6001" (cancelled) unless a test sets another. */
    public static String nextResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public String getVersion() {
        return "15.8.12-standin";
    }

    /**
     * Unlike Alipay's, this payV2 ignores orderInfo and showLoading, pays nothing, and answers
     * nextResultStatus.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("memo", "9000".equals(nextResultStatus) ? "" : "6001".equals(nextResultStatus) ? "用户中途取消" : "支付未完成");
        result.put("result", "");
        return result;
    }
}
