/*
 * Rx mapping step that fills in a missing message on an HttpResult from a code-to-message map
 * supplied by the caller. It returns the same object, changed or not.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.func;

import android.text.TextUtils;

import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.model.PinkErrorModel;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public class PinkErrorFunc<T> implements Func1<HttpResult<T>, HttpResult<T>> {
    /**
     * 自定义配置的错误结果集合
     */
    private Map<String, String> customerErrorMap;
    /**
     * With no map, call returns every result unchanged.
     */
    public PinkErrorFunc() {
        super();
    }

    public PinkErrorFunc(Map<String, String> customerErrorMap) {
        super();
        this.customerErrorMap = customerErrorMap;
    }

    public PinkErrorFunc(PinkErrorModel... pinkErrorModels) {
        super();
        // Models that are null or lack a code or message are skipped, and for a repeated code the
        // last model wins.
        if (pinkErrorModels != null) {
            this.customerErrorMap = new HashMap<String,String>();
            for (PinkErrorModel pinkErrorModel : pinkErrorModels) {
                if (pinkErrorModel != null && !TextUtils.isEmpty(pinkErrorModel.getMsg()) && !TextUtils.isEmpty(pinkErrorModel.getCode())) {
                    this.customerErrorMap.put(pinkErrorModel.getCode(), pinkErrorModel.getMsg());
                }
            }
        }
    }

    @Override
    public HttpResult<T> call(HttpResult<T> t) {
        // A message from the server is kept when present. For example, code "E1" with an empty msg
        // and the map {E1: "Timeout"} sets msg to "Timeout".
        if (t != null && this.customerErrorMap != null && !TextUtils.isEmpty(t.getCode()) && TextUtils.isEmpty(t.getMsg())){
            if (this.customerErrorMap.containsKey(t.getCode())) {
                t.setMsg(this.customerErrorMap.get(t.getCode()));
            }
        }
        return t;
    }

}
