package com.talvalix.helper.ui.main_case.api;

import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.ui.main_case.request.CaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Function:爱在里程碑案例Service
 */

public interface CaseService {

    /**
     * 获取案例列表
     */
    @FormUrlEncoded
    @POST("/chat/app/newArticleList")
    Observable<HttpResult<ArrayList<CaseModel>>> getCaseListData(@Field("request") CaseRequest request);
}
