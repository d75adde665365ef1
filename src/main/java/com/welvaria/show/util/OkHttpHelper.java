/*
 * Sends asynchronous GET or POST form requests through one shared OkHttpClient with 15-second
 * connect, read and write timeouts, and unpacks a JSON reply for the caller. get() turns the map
 * into query parameters and post() turns it into a form body. Both then pass through buildRequest
 * and request(), which enqueues the call, so callback methods run on OkHttp's worker thread rather
 * than the caller's. An HTTP-successful reply is parsed as JSON: code 0 sends "data" to onSuccess,
 * any other code sends "msg" to onError, and parse errors go to onFailed.
 */
package com.welvaria.show.util;

import android.util.Log;

import com.welvaria.show.callback.QDDHttpCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpHelper {

    private static OkHttpHelper mOkHttpHelperInstance = null;
    /**
     * Assigned only in the private constructor, so getInstance() must run before request() can use
     * it.
     */
    private static OkHttpClient mClientInstance = null;

    enum HttpMethodType {
        GET,
        POST
    }

    private OkHttpHelper() {
        mClientInstance = new OkHttpClient.Builder()
                .connectTimeout(15000, TimeUnit.MILLISECONDS) // 连接超时时间
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkHttpHelper getInstance() {
        if (mOkHttpHelperInstance == null) {
            mOkHttpHelperInstance = new OkHttpHelper();
        }
        return mOkHttpHelperInstance;
    }

    public void request(Request request, final QDDHttpCallback callback) {
        mClientInstance.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // No HTTP response exists here, so the second argument is always empty.
                callback.onFailed(e.getMessage(), "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body is read in full and can be consumed only once, which is why it is
                    // kept in res for the log and the error path.
                    String res = response.body().string();
                    Log.e("quads日志", "http response = " + res);
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        // A body without a numeric "code", or one that is not JSON, throws into
                        // the catch below. For example, {"code":3,"msg":"bad"} leads to
                        // onError("bad", "").
                        int code = jsonObject.getInt("code");
                        if (code == 0) {
                            String data = jsonObject.getString("data");
                            callback.onSuccess(data);
                        }else {
                            callback.onError(jsonObject.getString("msg"),"");
                        }
                    } catch (Exception e) {
                        // The raw body is passed along so the caller can see what failed to parse.
                        callback.onFailed(e.getMessage(), "res = " + res);
                        e.printStackTrace();
                    }
                }else {
                    String string = response.toString();
                    Log.e("quads日志", string);
                    // Matches the text of Response.toString(), which contains "code=NNN". Statuses
                    // 500 and 404 get a fixed message with the status as the second argument;
                    // every other status gets the whole string and "".
                    if (string.contains("code=500")) {
                        callback.onError("code=500,Internal Server Error", "500");
                    }else if(string.contains("code=404")){
                        callback.onError("code=404,message=Not Found", "404");
                    }else {
                        callback.onError(response.toString(), "");
                    }
                }
            }
        });
    }

    private Request buildRequest(String url, Map dataParams, HttpMethodType methodType, Object tag) {
        Request.Builder builder = new Request.Builder();
        builder.tag(tag);
        builder.url(url);
        // dataParams must be non-null, because its toString() is called even for GET.
        Log.e("quads日志", "请求参数： " + dataParams.toString());
        if (methodType == HttpMethodType.GET) {
            builder.get();
        } else if (methodType == HttpMethodType.POST) {
            builder.post(buildRequestBody(dataParams));
        }
        return builder.build();
    }

    public void get(String domain, Map<String, String> requestParam, final QDDHttpCallback callback) {
        Log.e("quads日志", "请求类型： GET请求");
        Log.e("quads日志", "请求域名： " + domain);
        HttpUrl.Builder query = HttpUrl.parse(domain).newBuilder();
        for (Map.Entry<String, String> param : requestParam.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        String url = query.build().toString();
        Log.e("quads日志", "GET请求地址参数： " + url);
        Request request = buildRequest(url, requestParam, HttpMethodType.GET, true);
        request(request, callback);
    }

    public void post(String domain, Map requestParam, final QDDHttpCallback callback) {
        Log.e("quads日志", "请求类型： POST请求");
        Log.e("quads日志", "请求域名： " + domain);
        Request request = buildRequest(domain, requestParam, HttpMethodType.POST, true);
        request(request, callback);
    }

    /**
     * 构建post请求参数
     * @param params
     * @return
     */
    private RequestBody buildRequestBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entity : params.entrySet()) {
                // Entries with null values are dropped; a null map produces an empty form body.
                if (entity.getValue() != null) {
                    builder.add(entity.getKey(), String.valueOf(entity.getValue()));
                }
            }
        }
        return builder.build();
    }
}
