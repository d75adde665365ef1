/*
 * Declares the Retrofit endpoint that posts a form-encoded BaseRequest as the single field named
 * request and returns an Observable of the wrapped User result.
 */
package com.talvalix.helper.ui.main_mine.api;

import com.talvalix.helper.model.User;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface UserInfoService {

    @POST("/chat/app/getUserInfo")
    @FormUrlEncoded
    Observable<HttpResult<User>> getUserInfo(@Field("request") BaseRequest request);

}
