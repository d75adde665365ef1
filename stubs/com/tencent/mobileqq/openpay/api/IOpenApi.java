// Stand-in for the QQ wallet open pay SDK (com.tencent.mobileqq.openpay): a billing stand-in. QQ
// is looked up in the package manager; a pay request is never paid: the answer that comes back
// through handleIntent is "cancelled" unless a test's own call set another.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.tencent.mobileqq.openpay.data.pay.PayResponse;

public class IOpenApi {
    /** The answer a pay request gets: -1 (cancelled) unless a test sets another. */
    public static int nextRetCode = -1;

    private final Context context;
    private PayApi lastRequest;

    IOpenApi(Context context) {
        this.context = context;
    }

    public boolean isMobileQQInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isMobileQQSupportApi(String api) {
        // The api name is ignored, so any installed QQ counts, where the SDK also checks that the
        // QQ version supports that api.
        return isMobileQQInstalled();
    }

    /** Sends the request to QQ; QQ answers by opening the request's callback scheme. */
    public boolean execApi(PayApi api) {
        lastRequest = api;
        return isMobileQQInstalled();
    }

    public boolean handleIntent(Intent intent, IOpenApiListener listener) {
        if (lastRequest == null) {
            return false;
        }
        PayResponse response = new PayResponse();
        response.apiName = "pay";
        response.serialNumber = lastRequest.serialNumber;
        response.retCode = nextRetCode;
        response.retMsg = nextRetCode == 0 ? "" : "用户取消";
        lastRequest = null;
        listener.onOpenResponse(response);
        return true;
    }
}
