/*
 * Wraps the detail service calls so that each response is mapped through PinkErrorFunc before
 * toSubscribe, inherited from RetrofitMethods, attaches the caller's PinkSubscriber. The inherited
 * service field supplies the Retrofit interface, and callers reach one shared object through
 * getInstance.
 */
package com.talvalix.helper.ui.main_masteraction.api;

import com.talvalix.helper.model.MasterDetailModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.main_masteraction.request.MasterDetailRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class MasterDetailServiceMethods extends RetrofitMethods<MasterDetailService> {
    private static MasterDetailServiceMethods instance;
    private Map<String, String> ErrorMap = new HashMap();

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static MasterDetailServiceMethods getInstance() {
        if (instance == null) {
            instance = new MasterDetailServiceMethods();
        }
        return instance;
    }

    public MasterDetailServiceMethods() {
        ErrorMap.put("GL001", "参数错误");
        ErrorMap.put("GL002", "手机号错误");
        ErrorMap.put("GL003", "账号已注册");
        ErrorMap.put("GL004", "账号或密码不正确");
        ErrorMap.put("GL005", "你已是终身会员，无需再购买会员特权");
        ErrorMap.put("GL006", "用户不存在");
    }

    public void getMasterDetailData(MasterDetailRequest request, PinkSubscriber<MasterDetailModel> subscriber) {
        // The map step hands each HttpResult to PinkErrorFunc built with the code table from
        // RequestErrorCode, and toSubscribe then starts the request for the subscriber.
        Observable<HttpResult<MasterDetailModel>> observable = service.getMasterDetailData(request).map(new PinkErrorFunc<MasterDetailModel>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

    public void getMasterUsefulData(MasterDetailRequest request, PinkSubscriber<Boolean> subscriber) {
        // Same pipeline for the praise call, where the subscriber receives the Boolean result.
        Observable<HttpResult<Boolean>> observable = service.getMasterUsefulData(request).map(new PinkErrorFunc<Boolean>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

}
