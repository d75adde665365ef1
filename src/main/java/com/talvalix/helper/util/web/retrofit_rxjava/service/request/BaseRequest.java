/*
 * Base for request beans: toString returns the object's fields as JSON via the shared GsonUtil
 * instance.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.service.request;

import com.talvalix.helper.util.json.GsonUtil;

import java.io.Serializable;

public class BaseRequest implements Serializable {

    @Override
    public String toString() {
        String strJson = GsonUtil.getInstence().toJson(this);
        return strJson;
    }
}
