/*
 * Exposes one shared wrapper over LoginService. Each call builds the Retrofit Observable and maps
 * its HttpResult through PinkErrorFunc using the RequestErrorCode code map. It then hands the
 * stream, with the caller's progress subscriber, to the inherited toSubscribe. The service field
 * used here comes from RetrofitMethods.
 */
package com.talvalix.helper.ui.login.api;

import com.talvalix.helper.model.User;
import com.talvalix.helper.ui.conmom.util.RequestErrorCode;
import com.talvalix.helper.ui.login.request.LoginRequest;
import com.talvalix.helper.ui.login.request.OneKeyLoginRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LoginServiceMethods extends RetrofitMethods<LoginService> {
    private Map<String, String> map = new HashMap<>();
    private static LoginServiceMethods INSTANCE;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static LoginServiceMethods getInstance() {
        if (INSTANCE == null)
            INSTANCE = new LoginServiceMethods();
        return INSTANCE;
    }

    public void getLoginData(LoginRequest loginRequest, PinkProgressSubscriber<User> subscriber) {
        Observable<HttpResult<User>> observable = service.login(loginRequest)
                .map(new PinkErrorFunc(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

    /**
     * Runs the same pipeline as getLoginData; only the endpoint and the request type differ.
     */
    public void getOneKeyLoginData(OneKeyLoginRequest loginRequest, PinkProgressSubscriber<User> subscriber) {
        Observable<HttpResult<User>> observable = service.OneKeylogin(loginRequest)
                .map(new PinkErrorFunc(RequestErrorCode.getErrorCodeMap()));
        toSubscribe(observable, subscriber);
    }

}
