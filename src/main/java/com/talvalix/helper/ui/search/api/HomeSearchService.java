/*
 * Declares the two Retrofit form POST endpoints for home search: the keyword search and the
 * recommended tag list. Both take a free-form parameter map and emit wrapped results as RxJava
 * Observables.
 */
package com.talvalix.helper.ui.search.api;

import com.talvalix.helper.model.HomeSearchModel;
import com.talvalix.helper.model.RecommendModel;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeSearchService {

    String HOME_SEARCH_LIST = "/search";//搜索
    String HOME_SEARCH_RECOMMENED_LIST = "/recList";//推荐标签

    /**
     * Each map entry becomes one form field, so callers choose the field names, such as key_word
     * and page.
     */
    @POST("/chat/search")
    @FormUrlEncoded
    Observable<HttpResult<HomeSearchModel>> getHomeSearchData(@FieldMap Map<String, Object> paramsMap);

    @POST("/chat/recList")
    @FormUrlEncoded
    Observable<HttpResult<List<RecommendModel>>> getHomeSearchRecommenedData(@FieldMap Map<String, Object> paramsMap);

}
