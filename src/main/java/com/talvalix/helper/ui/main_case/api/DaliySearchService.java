package com.talvalix.helper.ui.main_case.api;

import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.ui.search.request.DaliySearchRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Function:爱在里程碑搜索Service
 */

public interface DaliySearchService {
    /**
     * 获取搜索列表
     */
    @FormUrlEncoded
    @POST("/chat/app/articleSearch")
    Observable<HttpResult<ArrayList<CaseModel>>> getSearchListData(@Field("request") DaliySearchRequest request);
}
