/*
 * Builds the form parameters for home search and recommended tag requests and sends them through
 * the inherited service. getInstance keeps one shared instance. Each method fills a parameter map,
 * calls the matching HomeSearchService endpoint, maps the wrapped result through PinkErrorFunc
 * using the shared error code map, and then passes the Observable and the caller's subscriber to
 * toSubscribe.
 */
package com.talvalix.helper.ui.search.api;

import com.talvalix.helper.model.HomeSearchModel;
import com.talvalix.helper.model.RecommendModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.search.request.HomeSearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class HomeSearchServiceMethods extends RetrofitMethods<HomeSearchService> {

    private static HomeSearchServiceMethods instance;
    private Map<String, String> diaryErrorMap = new HashMap<>();
    public static HomeSearchServiceMethods getInstance() {
        if(instance == null) {
            instance = new HomeSearchServiceMethods();
        }
        return instance;
    }
    //获取搜索数据
    public void getHomeSearchData(HomeSearchRequest request, PinkSubscriber<HomeSearchModel> subscriber) {
        // The map keys must match the server's form field names. The int page is boxed to an
        // Integer, so a request that never set a page sends 0.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("key_word",request.getKey_word());
        paramsMap.put("page",request.getPage());
        // Error checking runs as a map step, so the subscriber only gets results that
        // PinkErrorFunc lets through.
        Observable<HttpResult<HomeSearchModel>>  observable = service.getHomeSearchData(paramsMap)
                .map(new PinkErrorFunc<HomeSearchModel>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }
    //获取推荐标签数据
    public void getHomeSearchRecommenedData(BaseRequest request, PinkSubscriber<List<RecommendModel>> subscriber) {
        // The map is left empty, so the recommended tag list is posted with no form fields at all.
        Map<String, Object> paramsMap = new HashMap<>();
        Observable<HttpResult<List<RecommendModel>>>  observable = service.getHomeSearchRecommenedData(paramsMap)
                .map(new PinkErrorFunc<List<RecommendModel>>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }
}
