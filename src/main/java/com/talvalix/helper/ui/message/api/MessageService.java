/*
 * Declares the Retrofit endpoint that posts a MessageRequest as the form field "request" to
 * /chat/copy and returns an Observable of an HttpResult holding a Boolean.
 */
package com.talvalix.helper.ui.message.api;

import com.talvalix.helper.ui.message.request.MessageRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MessageService {


    /**
     * 复制消息接口
     */
    @FormUrlEncoded
    @POST("/chat/copy")
    Observable<HttpResult<Boolean>> copyMessage(@Field("request") MessageRequest param);


}
