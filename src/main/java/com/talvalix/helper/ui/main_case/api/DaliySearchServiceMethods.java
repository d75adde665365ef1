/*
 * Wraps the article search endpoint of DaliySearchService in a lazily created shared instance. A
 * search request goes through the inherited service proxy. Its HttpResult is mapped by
 * PinkErrorFunc using the common error-code map, and toSubscribe then delivers it to the given
 * PinkSubscriber.
 */
package com.talvalix.helper.ui.main_case.api;

import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.search.request.DaliySearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Function:爱在里程碑搜索RequestMethods
 */

public class DaliySearchServiceMethods extends RetrofitMethods<DaliySearchService> {

    private static DaliySearchServiceMethods instance;
    private Map<String, String> diaryErrorMap = new HashMap<>();

    /**
     * Builds the instance on first use and then returns that same object.
     */
    public static DaliySearchServiceMethods getInstance() {
        if (instance == null) {
            instance = new DaliySearchServiceMethods();
        }
        return instance;
    }

    /**
     * 获取搜索列表
     */
    public void getCaseSearchData(DaliySearchRequest daliySearchRequest, PinkSubscriber<ArrayList<CaseModel>> mSubscriber) {
        // This uses RequestErrorCode's shared map rather than diaryErrorMap when building
        // PinkErrorFunc.
        Observable<HttpResult<ArrayList<CaseModel>>> observable = service.getSearchListData(daliySearchRequest)
                .map(new PinkErrorFunc<ArrayList<CaseModel>>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, mSubscriber);
    }

}
