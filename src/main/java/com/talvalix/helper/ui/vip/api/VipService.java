/*
 * Retrofit interface for the VIP endpoints. Each method sends one form-encoded field named
 * "request" and returns an RxJava Observable of HttpResult. buyVipWX and buyVipALI post to the
 * same path and differ only in how the response body is parsed, so the caller must pick the method
 * whose result type fits.
 */
package com.talvalix.helper.ui.vip.api;

import com.talvalix.helper.model.AliPayModel;
import com.talvalix.helper.model.GoodModel;
import com.talvalix.helper.model.WePayModel;
import com.talvalix.helper.ui.vip.request.PurchaseListRequest;
import com.talvalix.helper.ui.vip.request.VipRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface VipService {

    @FormUrlEncoded
    @POST("/chat/app/buyVip")
    Observable<HttpResult<WePayModel>> buyVipWX(
            @Field("request") VipRequest request);

    @FormUrlEncoded
    @POST("/chat/app/buyVip")
    Observable<HttpResult<AliPayModel>> buyVipALI(
            @Field("request") VipRequest request);

    /**
     * Returns the goods that MembershipPurchaseListAdapter displays, as a list.
     */
    @FormUrlEncoded
    @POST("/chat/app/goodsList")
    Observable<HttpResult<ArrayList<GoodModel>>> PurchaseList(
            @Field("request") PurchaseListRequest request);
}
