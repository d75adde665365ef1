/*
 * Gives one shared entry point for category search calls. getInstance lazily creates the single
 * instance. Each call builds the Observable from the inherited service, runs each wrapped result
 * through PinkErrorFunc with the shared request error code map, then hands it to the inherited
 * toSubscribe together with the caller's subscriber.
 */
package com.talvalix.helper.ui.search.api;

import com.talvalix.helper.model.HomeSearchModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.search.request.CategorySearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class CategorySearchServiceMethods extends RetrofitMethods<CategorySearchService> {

    private static CategorySearchServiceMethods instance;
    private Map<String, String> diaryErrorMap = new HashMap<>();
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CategorySearchServiceMethods getInstance() {
        if(instance == null) {
            instance = new CategorySearchServiceMethods();
        }
        return instance;
    }
    //获取分类搜索数据
    public void getCategroySearchData(CategorySearchRequest request, PinkSubscriber<HomeSearchModel> subscriber) {
        // The map step checks each HttpResult against the shared error codes before the subscriber
        // sees it.
        Observable<HttpResult<HomeSearchModel>>  observable = service.getCategorySearchData(request)
                .map(new PinkErrorFunc<HomeSearchModel>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

}
