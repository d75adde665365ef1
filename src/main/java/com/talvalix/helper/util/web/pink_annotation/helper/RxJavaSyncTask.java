/*
 * Runs one OkHttp request synchronously in doInChildThread and parses the response body into the
 * type argument of the given ResultCallback. The constructor fixes that type once. On any failure
 * path the task returns a fixed error JSON parsed into the same type instead of null.
 */
package com.talvalix.helper.util.web.pink_annotation.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.util.task.BaseAsyncTask;
import com.talvalix.helper.util.web.NetCallbacks;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;

/**
 * title：说明这个类的作用：OkHttp同步请求，结果解析为回调的泛型类型
 *
 * @param <Result>
 */
public class RxJavaSyncTask<Result> extends BaseAsyncTask<Request, Result> {
    private final Class<Result> resultType;

    /**
     * @param observer 请求返回回调
     */
    public RxJavaSyncTask(@NonNull NetCallbacks.ResultCallback<Result> observer) {
        super(observer);
        // Only the first generic interface is read, so the observer must implement ResultCallback
        // directly with a concrete class, as in new ResultCallback<SimpleHttpResult>(){};
        // otherwise a cast throws.
        Type t = observer.getClass().getGenericInterfaces()[0];
        ParameterizedType pt = (ParameterizedType) t;
        Type[] args = pt.getActualTypeArguments();
        if (args == null || args.length == 0) {
            throw new RuntimeException("不允许在" + getClass().getName() + "中调用此方法");
        } else {
            resultType = (Class<Result>) args[0];
        }
    }

    @Override
    protected Result doInChildThread(Request... requests) {

        try {
            // Only the first request is sent; any extra requests are ignored.
            if (requests != null && requests[0] != null && resultType != null) {
                Request request = requests[0];
                OkHttpClient httpClient = new OkHttpClient();
                final Response response = httpClient.newCall(request).execute();
                // Only status 200 with a non-empty body is parsed; other statuses, an empty body
                // or an exception fall through to the error JSON below.
                if (response != null && response.code() == 200) {
                    BufferedSource buffer = Okio.buffer(response.body().source());
                    String resultJson = buffer.readUtf8();
                    buffer.close();
                    if (!TextUtils.isEmpty(resultJson)) {
                        return JSON.parseObject(resultJson, resultType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback is parsed into resultType, so which fields it fills depends on how that
        // type maps errorNo and errorMsg.
        String defaultErrorDesc = "{\"errorNo\":\"json_parse_error\",\"errorMsg\":\"\"}";
        return JSON.parseObject(defaultErrorDesc, resultType);
    }

}
