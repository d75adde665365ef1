/*
 * Retrofit declaration for the question list call: a form-encoded POST carrying a MasterRequest in
 * the "request" field and returning an Observable of an HttpResult with a list of
 * MasterActionModel.
 */
package com.talvalix.helper.ui.main_masteraction.api;

import com.talvalix.helper.model.MasterActionModel;
import com.talvalix.helper.ui.main_masteraction.request.MasterRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface MasterService {
    @FormUrlEncoded
    @POST("/chat/app/questionList")
    Observable<HttpResult<ArrayList<MasterActionModel>>>getMasterListData(@Field("request") MasterRequest request);
}
