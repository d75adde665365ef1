/*
 * Retrofit declaration for the question search call: a form-encoded POST that sends a
 * MasterSearchRequest in the "request" field and yields an Observable of an HttpResult holding a
 * list of MasterActionModel.
 */
package com.talvalix.helper.ui.main_masteraction.api;

import com.talvalix.helper.model.MasterActionModel;
import com.talvalix.helper.ui.main_masteraction.request.MasterSearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MasterSearchService {
    @FormUrlEncoded
    @POST("/chat/app/questionSearch")
    Observable<HttpResult<ArrayList<MasterActionModel>>>getMasterSearchData(@Field("request") MasterSearchRequest request);
}
