/*
 * Retrofit declarations for two form-encoded POST calls, each sending a MasterDetailRequest as the
 * "request" field and returning an RxJava Observable of an HttpResult wrapper.
 */
package com.talvalix.helper.ui.main_masteraction.api;

import com.talvalix.helper.model.MasterDetailModel;
import com.talvalix.helper.ui.main_masteraction.request.MasterDetailRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MasterDetailService {
    @FormUrlEncoded
    @POST("/chat/app/questionDetail")
    Observable<HttpResult<MasterDetailModel>>getMasterDetailData(@Field("request") MasterDetailRequest request);

    /**
     * Posts to the praise path with the same request type; the wrapped payload is a Boolean.
     */
    @FormUrlEncoded
    @POST("/chat/app/praise")
    Observable<HttpResult<Boolean>>getMasterUsefulData(@Field("request") MasterDetailRequest request);
}
