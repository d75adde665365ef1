// Stand-in for the QQ wallet open pay SDK (com.tencent.mobileqq.openpay): makes the API object.
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

public class OpenApiFactory {
    public static IOpenApi getInstance(Context context, String appId) {
        // The app id is ignored here, while the SDK binds the API to it.
        return new IOpenApi(context);
    }
}
