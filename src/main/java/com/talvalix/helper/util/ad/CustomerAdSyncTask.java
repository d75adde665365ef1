/*
 * Runs one HTTP request off the main thread through BaseAsyncTask and turns its JSON body into the
 * result type with fastjson. The constructor reads that type from the callback's class, so
 * doInChildThread can parse without being told it. A 200 reply is parsed directly, and a 302 is
 * followed once through a new ad request built from its Location header. Any other status, an
 * empty body or an exception leaves the result null.
 */
package com.talvalix.helper.util.ad;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.util.task.BaseAsyncTask;
import com.talvalix.helper.util.web.HttpUtils;
import com.talvalix.helper.util.web.NetCallbacks;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class CustomerAdSyncTask<Result> extends BaseAsyncTask<Request, Result> {
    private final Class<Result> resultType;

    public CustomerAdSyncTask(Context context, @NonNull NetCallbacks.ResultCallback<Result> callback) {
        super(callback);
        // The callback's class must directly implement a parameterized interface as its first
        // interface, as an anonymous ResultCallback<Ad> does; that interface's first type argument
        // becomes resultType.
        Type t = callback.getClass().getGenericInterfaces()[0];
        ParameterizedType p = (ParameterizedType) t;
        Type[] tArgs = p.getActualTypeArguments();
        if (tArgs == null || tArgs.length == 0) {
            throw new RuntimeException("不允许在" + this.getClass().getName() + "中调用此方法");
        }
        // Only a plain class argument passes this cast; a generic argument such as List<Ad> does
        // not.
        resultType = (Class<Result>) tArgs[0];
    }

    @Override
    protected Result doInChildThread(Request... request) {
        Result result = null;
        try {
            // Only the first request is sent; any further ones are ignored.
            if (request != null && request[0] != null && resultType != null) {
                Request requestX = request[0];
                //通过OkHttpClient一个实例
                OkHttpClient client = new OkHttpClient();
                //同步执行请求
                Response response = client.newCall(requestX).execute();
                if (response != null) {
                    if (response.code() == 200) {
                        String jsonString = response.body().string();
                        if (!TextUtils.isEmpty(jsonString)) {
                            result = JSON.parseObject(jsonString, resultType);
                            return result;
                        }
                    } else if (response.code() == 302 && response.isRedirect()) {
                        String location = response.headers().get("Location");
                        // The redirect is followed only once, so a second 302 here leaves the
                        // result null.
                        response = client.newCall(HttpUtils.getRequestAd(location, CBApplication.appContext)).execute();
                        if (response.code() == 200) {
                            String jsonString = response.body().string();
                            if (!TextUtils.isEmpty(jsonString)) {
                                result = JSON.parseObject(jsonString, resultType);
                                return result;
                            }
                        }
                    }


                }
            }
        } catch (Exception e) {
            // Failures are only logged, so the task returns null.
            e.printStackTrace();
        }
        return result;
    }
}
