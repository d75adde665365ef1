/*
 * Sends usage counts to the server through StatisticalService, recording the request type as a
 * MobclickAgentUtils event first. The two context-taking overloads build a StatisticalRequest from
 * the id, the type and an optional sid, and store the context. They then hand the request to the
 * core overload with a subscriber whose success and failure callbacks are empty. The core overload
 * maps the HTTP result through PinkErrorFunc with the shared error-code map and subscribes via the
 * inherited toSubscribe.
 */
package com.talvalix.helper.ui.conmom.api;

import android.content.Context;

import com.talvalix.helper.ui.conmom.request.StatisticalRequest;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import rx.Observable;

/**
 * 统计                             RetrofitMethods实现类
 */
public class StatisticalServiceMethods extends RetrofitMethods<StatisticalService> {

    private static StatisticalServiceMethods instance;
    /**
     * Holds the context from the most recent context-taking overload; the core overload reads it
     * for the event call.
     */
    private Context context;

    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static StatisticalServiceMethods getInstance() {
        if (instance == null) {
            instance = new StatisticalServiceMethods();
        }
        return instance;
    }

    public void upLoadAppCount(StatisticalRequest request, PinkSubscriber<Boolean> pinkSubscriber) {
        // The event is recorded before the network call starts, so it is counted whether or not
        // the upload succeeds.
        MobclickAgentUtils.getInstance().setEvent(context, request.getType());
        Observable<HttpResult<Boolean>> observable = service.statistical(request).map(new PinkErrorFunc<Boolean>(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, pinkSubscriber);
    }

    public void upLoadAppCount(Context context, int talent_id, String type) {
        // Stored before the core overload runs, because that overload reads this field rather than
        // taking a context.
        this.context = context;
        StatisticalRequest request = new StatisticalRequest();
        request.setId(talent_id);
        request.setType(type);
        // Both callbacks are empty, so the caller gets no result back.
        PinkSubscriber<Boolean> pinkSubscriber = new PinkSubscriber<Boolean>(context) {
            @Override
            public void onSuccess(Boolean status) {

            }

            @Override
            public void onFail(boolean isError, String errorCode, String message) {

            }
        };
        upLoadAppCount(request, pinkSubscriber);
    }

    public void upLoadAppCount(Context context, int talent_id, String type, int sid) {
        this.context = context;
        StatisticalRequest request = new StatisticalRequest();
        request.setId(talent_id);
        // Same as the three-argument overload, except that sid is also set on the request.
        request.setSid(sid);
        request.setType(type);
        PinkSubscriber<Boolean> pinkSubscriber = new PinkSubscriber<Boolean>(context) {
            @Override
            public void onSuccess(Boolean status) {

            }

            @Override
            public void onFail(boolean isError, String errorCode, String message) {

            }
        };
        upLoadAppCount(request, pinkSubscriber);
    }

}
