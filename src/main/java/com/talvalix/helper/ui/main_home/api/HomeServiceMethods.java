/*
 * Wraps the HomeService calls so callers hand in only a PinkSubscriber. Each method builds the
 * request Observable from the inherited service field and passes it to the inherited toSubscribe.
 * For the home data and update calls, the Observable is first mapped through a PinkErrorFunc built
 * from RequestErrorCode's error-code map. A single lazily created instance is shared by all
 * callers.
 */
package com.talvalix.helper.ui.main_home.api;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.model.HomeModel;
import com.talvalix.helper.model.UpDataAppModel;
import com.talvalix.helper.model.User;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.main_home.request.HomeRequest;
import com.talvalix.helper.util.ad.common.model.AdNode;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import rx.Observable;

public class HomeServiceMethods extends RetrofitMethods<HomeService> {

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static HomeServiceMethods instance;


    /**
     * 获取单例
     *
     * @return
     */
    public static HomeServiceMethods getInstance() {
        if (instance == null) {
            instance = new HomeServiceMethods();
        }
        return instance;
    }


    /************************************* 业务接口 ******************************************/

    public void getHomePageData(HomeRequest mapInfo, PinkSubscriber<HomeModel> subscriber) {
        // The result passes through a PinkErrorFunc built from RequestErrorCode's error-code map
        // before toSubscribe; getAdNode below subscribes to its raw Observable without this
        // mapping.
        Observable<HttpResult<HomeModel>> observable = service.getHomeData(mapInfo).map
                (new
                        PinkErrorFunc<>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取广告节点信息
     *
     * @param subscriber
     */
    public void getAdNode(PinkSubscriber<AdNode> subscriber) {
        User user = UserUtils.getUser(CBApplication.appContext);
        // 0 is sent as the uid when UserUtils finds no stored user, so the ad request still goes
        // out with no one logged in.
        int uid = 0;
        if (user != null) {
            uid = user.getUid();
        }
        Observable<HttpResult<AdNode>> observable = service.getAdNode(uid);
        toSubscribe(observable, subscriber);
    }

    /**
     * 请求应用更新
     *
     * @param subscriber
     */
    public void getUpDataApp(PinkSubscriber<UpDataAppModel> subscriber) {
        // The update check sends a freshly built, empty HomeRequest, so callers supply nothing but
        // the subscriber.
        HomeRequest mapInfo = new HomeRequest();
        Observable<HttpResult<UpDataAppModel>> observable = service.getUpDataApp(mapInfo).map
                (new
                        PinkErrorFunc<>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

}
