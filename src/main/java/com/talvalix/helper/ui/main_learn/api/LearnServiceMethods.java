/*
 * Singleton that calls LearnService and passes each response through PinkErrorFunc, built from
 * RequestErrorCode's shared code map. It then hands the mapped Observable and the caller's
 * PinkSubscriber to toSubscribe, inherited from RetrofitMethods. The service field also comes from
 * that base class. The three public methods differ only in endpoint and payload type.
 */
package com.talvalix.helper.ui.main_learn.api;

import com.talvalix.helper.model.CourseCategroyModel;
import com.talvalix.helper.model.LearnListModel;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.main_learn.request.LearnRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LearnServiceMethods extends RetrofitMethods<LearnService> {

    private static LearnServiceMethods instance;

    /**
     * The ErrorMap initializer runs before this body even though the field is declared at the end
     * of the class. Java runs field initializers first, so the puts never see null.
     */
    public LearnServiceMethods() {
        ErrorMap.put("GL001", "参数错误");
        ErrorMap.put("GL002", "手机号错误");
        ErrorMap.put("GL003", "账号已注册");
        ErrorMap.put("GL004", "账号或密码不正确");
        ErrorMap.put("GL005", "你已是终身会员，无需再购买会员特权");
        ErrorMap.put("GL006", "用户不存在");
    }

    /**
     * The instance is created on first use, and later calls return it. The constructor therefore
     * fills ErrorMap once per instance.
     */
    public static LearnServiceMethods getInstance() {
        if (instance == null) {
            instance = new LearnServiceMethods();
        }
        return instance;
    }

    /**
     * 恋爱课堂列表-课程分类
     * @param request
     * @param subscriber
     */
    public void getCourseCategroy(BaseRequest request, PinkSubscriber<ArrayList<CourseCategroyModel>> subscriber) {
        // The map step runs each HttpResult through PinkErrorFunc before the subscriber sees it.
        // The declared type shows it still yields an HttpResult.
        Observable<HttpResult<ArrayList<CourseCategroyModel>>> observable = service.getCourseCategroy(request)
                //结果判断
                .map(new PinkErrorFunc<ArrayList<CourseCategroyModel>>(RequestErrorCode.getErrorCodeMap()));

        // No request goes out until toSubscribe attaches the subscriber, because the Observable
        // returned by service is lazy until subscribed.
        toSubscribe(observable, subscriber);
    }

    /**
     * 恋爱课堂列表-具体课程列表
     * @param request
     * @param subscriber
     */
    public void getCourseList(LearnRequest request, PinkSubscriber<ArrayList<LearnListModel>> subscriber) {
        // The same pipeline as getCourseCategroy, but it takes a LearnRequest and yields a list of
        // LearnListModel sections.
        Observable<HttpResult<ArrayList<LearnListModel>>> observable = service.getCourseList(request)
        //结果判断
        .map(new PinkErrorFunc<ArrayList<LearnListModel>>(RequestErrorCode.getErrorCodeMap()));

        toSubscribe(observable, subscriber);
    }

    /**
     * 恋爱课堂列表-顶部轮播图
     * @param request
     * @param subscriber
     */
    public void getCourseListBanner(BaseRequest request, PinkSubscriber<String> subscriber) {
        // The banner payload is typed as a plain String, so any structure inside it is left for
        // the subscriber to parse.
        Observable<HttpResult<String>> observable = service.getCourseListBanner(request)
                .map(new PinkErrorFunc<String>(RequestErrorCode.getErrorCodeMap()));

        toSubscribe(observable, subscriber);
    }

    /**
     * Keyed by server codes such as "GL001". The map is per instance, not shared with
     * RequestErrorCode.
     */
    private Map<String, String> ErrorMap = new HashMap<String, String>();
}
