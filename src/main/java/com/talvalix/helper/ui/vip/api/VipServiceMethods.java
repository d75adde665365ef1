/*
 * Lazily created singleton that builds each VIP request from the inherited Retrofit service. Every
 * response passes through a PinkErrorFunc built from RequestErrorCode's shared error-code map. The
 * resulting Observable goes to the inherited toSubscribe along with the caller's PinkSubscriber.
 * The three public methods follow the same path and differ only in the endpoint and the result
 * type.
 */
package com.talvalix.helper.ui.vip.api;

import com.talvalix.helper.model.AliPayModel;
import com.talvalix.helper.model.GoodModel;
import com.talvalix.helper.model.WePayModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.vip.request.PurchaseListRequest;
import com.talvalix.helper.ui.vip.request.VipRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class VipServiceMethods extends RetrofitMethods<VipService> {
    private Map<String, String> diaryErrorMap = new HashMap<>();
    private static VipServiceMethods instance;

    /**
     * The instance is created on the first call and reused on every later call.
     */
    public static VipServiceMethods getInstance() {
        if (instance == null) {
            instance = new VipServiceMethods();
        }
        return instance;
    }


    public void getVipPayWXInfo(VipRequest request, PinkSubscriber<WePayModel> s) {
        // A new PinkErrorFunc is built per call, and it maps the HttpResult before the subscriber
        // receives anything.
        Observable<HttpResult<WePayModel>> observable =
                service.buyVipWX(request).map(new PinkErrorFunc<WePayModel>(
                        RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, s);
    }

    public void getVipPayALIInfo(VipRequest request, PinkSubscriber<AliPayModel> s) {
        Observable<HttpResult<AliPayModel>> observable =
                service.buyVipALI(request).map(new PinkErrorFunc<AliPayModel>(
                        RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, s);
    }

    /**
     * The subscriber receives the GoodModel list that is later passed to the purchase list
     * adapter's setData.
     */
    public void getPurchaseList(PurchaseListRequest request,
            PinkSubscriber<ArrayList<GoodModel>> s) {
        Observable<HttpResult<ArrayList<GoodModel>>> observable =
                service.PurchaseList(request).map(new PinkErrorFunc<ArrayList<GoodModel>>(
                        RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, s);
    }
}
