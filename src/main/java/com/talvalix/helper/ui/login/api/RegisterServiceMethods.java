/*
 * Wraps RegisterService behind a lazily created shared instance. getRegisterData sends the
 * request, runs each HttpResult through PinkErrorFunc with the RequestErrorCode map, and passes
 * the stream to the inherited toSubscribe with the caller's subscriber.
 */
package com.talvalix.helper.ui.login.api;

import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.login.request.RegisterRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RegisterServiceMethods extends RetrofitMethods<RegisterService> {
    private Map<String, String> map = new HashMap<>();
    private static RegisterServiceMethods INSTANCE;

    public static RegisterServiceMethods getInstance() {
        if (INSTANCE == null)
            INSTANCE = new RegisterServiceMethods();
        return INSTANCE;
    }

    /**
     * The subscriber is typed to Boolean to match the payload declared by
     * RegisterService.register.
     */
    public void getRegisterData(RegisterRequest registerRequest, PinkProgressSubscriber<Boolean> subscriber) {
        Observable<HttpResult<Boolean>> observable = service.register(registerRequest)
                .map(new PinkErrorFunc(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

}
