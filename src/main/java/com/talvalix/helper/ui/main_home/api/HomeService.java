/*
 * Declares the Retrofit endpoints for the home screen. There are three form-encoded POSTs under
 * "/chat", and each returns an RxJava Observable of HttpResult carrying app-update info, home page
 * data or an ad node.
 */
package com.talvalix.helper.ui.main_home.api;

import com.talvalix.helper.model.HomeModel;
import com.talvalix.helper.model.UpDataAppModel;
import com.talvalix.helper.ui.main_home.request.HomeRequest;
import com.talvalix.helper.util.ad.common.model.AdNode;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomeService {

    String ACTION_OPTION = "/option";

    String ACTION_AD_LOAD = "/start";

    /**
     * 请求应用更新信息
     *
     * @param mapInfo
     * @return
     */
    @FormUrlEncoded
    @POST("/chat" + ACTION_OPTION)
    Observable<HttpResult<UpDataAppModel>> getUpDataApp(@Field("request") HomeRequest mapInfo);

    @FormUrlEncoded
    @POST("/chat/home")
    Observable<HttpResult<HomeModel>> getHomeData(@Field("request") HomeRequest mapInfo);

    /**
     * Only the user id is sent, as the "uid" form field; HomeServiceMethods sends 0 when no user
     * is stored.
     */
    @FormUrlEncoded
    @POST("/chat" + ACTION_AD_LOAD)
    Observable<HttpResult<AdNode>> getAdNode(@Field("uid") int uid);

}
