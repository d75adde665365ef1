/*
 * Declares the Retrofit endpoint that posts a StatisticalRequest as the single form field
 * "request" to the count path and emits the server's boolean reply as an RxJava Observable.
 */
package com.talvalix.helper.ui.conmom.api;

import com.talvalix.helper.ui.conmom.request.StatisticalRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 统计服务                            RetrofitService接口
 */
public interface StatisticalService {

    @FormUrlEncoded
    @POST("/chat/app/count")
    Observable<HttpResult<Boolean>> statistical(@Field("request") StatisticalRequest request);

}
