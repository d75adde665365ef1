/*
 * Wraps the Retrofit user-info endpoint for callers through one shared instance that holds a table
 * mapping server error codes to messages. Each call builds the request observable, maps its result
 * through PinkErrorFunc with that table, and passes it to the inherited toSubscribe together with
 * a PinkSubscriber.
 */
package com.talvalix.helper.ui.main_mine.api;

import android.content.Context;

import com.talvalix.helper.model.User;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.util.web.retrofit_rxjava.base.RetrofitMethods;
import com.talvalix.helper.util.web.retrofit_rxjava.func.PinkErrorFunc;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class UserInfoServiceMethods extends RetrofitMethods<UserInfoService> {

    /**
     * Created lazily by getInstance and reused afterwards, so the error table is built only once.
     */
    private static UserInfoServiceMethods instance;

    /**
     * Maps a server error code to a display message; it is filled only in the constructor and
     * passed to each PinkErrorFunc built here.
     */
    private Map<String, String> map = new HashMap<>();

    public UserInfoServiceMethods() {
        // Several codes share one message, e.g. UC002 and ULM003, or UIM004 and USM001; the keys
        // are distinct, so no entry overwrites another.
        map.put("UC002", "账号,密码为空");
        map.put("UC016", "设备号码为空");
        map.put("UC017", "此设备已禁用");

        map.put("ULM003", "账号,密码为空");
        map.put("ULM004", "账户密码不匹配");
        map.put("ULM005", "用户非正常状态");

        map.put("UIM004", "uid 为空");
        map.put("USM001", "uid 为空");

        map.put("UCL001", "弱密码");
        map.put("UCL002", "用户信息不存在");
        map.put("UCL003", "账号未绑定粉粉账号或者手机号");

    }

    public static UserInfoServiceMethods getInstance() {
        if (instance == null) {
            instance = new UserInfoServiceMethods();
        }
        return instance;
    }

    /**
     * The caller supplies both the request and the subscriber, so how success and failure are
     * handled is entirely up to it.
     */
    public void getUserInfo(BaseRequest baseRequest, PinkSubscriber<User> pinkSubscriber) {
        Observable<HttpResult<User>> observable = service.getUserInfo(baseRequest)
                .map(new PinkErrorFunc<User>(map));
        toSubscribe(observable, pinkSubscriber);
    }

    /**
     * Convenience form that sends an empty BaseRequest and turns the outcome into a callback
     * report.
     */
    public void getUserInfo(final Context context, final NetCallbacks.Callback callback) {
        BaseRequest baseRequest = new BaseRequest();
        PinkSubscriber<User> pinkSubscriber = new PinkSubscriber<User>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                // A failure still reports true, but with a null user, so the callback has to check
                // the user rather than the flag.
                callback.report(true, null);
            }

            @Override
            public void onSuccess(User user) {
                // Stores the fetched user through UserUtils before reporting it, so the cache has
                // been written by the time the callback runs.
                UserUtils.putUser(context, user);
                callback.report(true, user);
            }
        };
        Observable<HttpResult<User>> observable = service.getUserInfo(baseRequest)
                .map(new PinkErrorFunc<User>(map));
        toSubscribe(observable, pinkSubscriber);
    }
}
