/*
 * Wraps the case-list endpoint of CaseService in a lazily created shared instance. Callers pass a
 * request and a PinkSubscriber. The call is routed through the inherited service proxy, its result
 * is mapped by PinkErrorFunc, and toSubscribe then delivers it to the subscriber. The constructor
 * fills a table of server error codes with message text.
 */
package com.talvalix.helper.ui.main_case.api;

import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.main_case.request.CaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Function:爱在里程碑案例RequestMethods
 */

public class CaseServiceMethods extends RetrofitMethods<CaseService> {

    private static CaseServiceMethods instance;
    private Map<String, String> ErrorMap = new HashMap<>();

    public CaseServiceMethods() {

        ErrorMap.put("GL001", "参数错误");
        ErrorMap.put("GL002", "手机号错误");
        ErrorMap.put("GL003", "账号已注册");
        ErrorMap.put("GL004", "账号或密码不正确");
        ErrorMap.put("GL005", "你已是终身会员，无需再购买会员特权");
        ErrorMap.put("GL006", "用户不存在");
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CaseServiceMethods getInstance() {
        if (instance == null) {
            instance = new CaseServiceMethods();
        }
        return instance;
    }

    /**
     * 获取案例列表
     */
    public void getCasePageData(CaseRequest caseRequest, PinkSubscriber<ArrayList<CaseModel>> mSubscriber) {
        // Each HttpResult goes through PinkErrorFunc, which is built with the app-wide code map
        // from RequestErrorCode, before toSubscribe attaches the subscriber.
        Observable<HttpResult<ArrayList<CaseModel>>> observable = service.getCaseListData(caseRequest)
                .map(new PinkErrorFunc<ArrayList<CaseModel>>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, mSubscriber);
    }
}
