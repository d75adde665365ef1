/*
 * Declares the Retrofit endpoint that posts a category search request as one form field and emits
 * the wrapped home-search result as an RxJava Observable.
 */
package com.talvalix.helper.ui.search.api;

import com.talvalix.helper.model.HomeSearchModel;
import com.talvalix.helper.ui.search.request.CategorySearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface CategorySearchService {

    /**
     * The whole request object is sent under the single form field name "request", not split into
     * separate fields.
     */
    @POST("/chat/detail")
    @FormUrlEncoded
    Observable<HttpResult<HomeSearchModel>> getCategorySearchData(@Field("request") CategorySearchRequest request);
}
