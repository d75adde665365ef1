/*
 * Declares the Retrofit login endpoints. Each method POSTs a form-encoded body and returns an
 * RxJava Observable of an HttpResult that wraps the User.
 */
package com.talvalix.helper.ui.login.api;

import com.talvalix.helper.model.User;
import com.talvalix.helper.ui.login.request.LoginRequest;
import com.talvalix.helper.ui.login.request.OneKeyLoginRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface LoginService {

    @FormUrlEncoded
    @POST("/chat/app/login")
    Observable<HttpResult<User>> login(@Field("request") LoginRequest loginRequest);

    /**
     * Uses the same form shape as login, but carries a OneKeyLoginRequest to the separate auth
     * path.
     */
    @FormUrlEncoded
    @POST("/chat/app/auth")
    Observable<HttpResult<User>> OneKeylogin(@Field("request") OneKeyLoginRequest loginRequest);

}
