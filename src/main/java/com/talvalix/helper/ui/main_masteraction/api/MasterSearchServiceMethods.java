/*
 * Exposes the search call behind a single shared instance. Each response runs through
 * PinkErrorFunc with the RequestErrorCode table before toSubscribe from RetrofitMethods connects
 * it to the caller's PinkSubscriber.
 */
package com.talvalix.helper.ui.main_masteraction.api;

import com.talvalix.helper.model.MasterActionModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.main_masteraction.request.MasterSearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MasterSearchServiceMethods extends RetrofitMethods<MasterSearchService> {

    private static MasterSearchServiceMethods instance;
    private Map<String, String> ErrorMap = new HashMap();

    /**
     * Builds the instance on first use and returns the same object on later calls.
     */
    public static MasterSearchServiceMethods getInstance() {
        if (instance == null) {
            instance = new MasterSearchServiceMethods();
        }
        return instance;
    }

    public MasterSearchServiceMethods() {
        ErrorMap.put("GL001", "参数错误");
        ErrorMap.put("GL002", "手机号错误");
        ErrorMap.put("GL003", "账号已注册");
        ErrorMap.put("GL004", "账号或密码不正确");
        ErrorMap.put("GL005", "你已是终身会员，无需再购买会员特权");
        ErrorMap.put("GL006", "用户不存在");
    }

    public void getMasterSearchData(MasterSearchRequest request, PinkSubscriber<ArrayList<MasterActionModel>> subscriber) {
        // The service proxy comes from the inherited service field. The map step checks each
        // HttpResult with the shared error-code table, so the subscriber receives either the list
        // or a failure.
        Observable<HttpResult<ArrayList<MasterActionModel>>> observable = service.getMasterSearchData(request).map(new PinkErrorFunc<ArrayList<MasterActionModel>>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }
}
