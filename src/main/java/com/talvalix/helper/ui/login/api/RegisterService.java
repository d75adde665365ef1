/*
 * Declares the Retrofit registration endpoint, which POSTs the request as one form field and emits
 * an HttpResult whose payload is a Boolean.
 */
package com.talvalix.helper.ui.login.api;

import com.talvalix.helper.ui.login.request.RegisterRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface RegisterService {

    @FormUrlEncoded
    @POST("/chat/app/register")
    Observable<HttpResult<Boolean>> register(@Field("request") RegisterRequest loginRequest);

}
