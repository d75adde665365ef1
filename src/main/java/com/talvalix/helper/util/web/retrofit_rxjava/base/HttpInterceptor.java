/*
 * OkHttp interceptor that rewrites every POST before it is sent. It reads the form fields and
 * merges them into one JSON payload. It then hands the full URL, the host, the path after the last
 * "/chat" and that payload to NewApiUtils.createPostRequest, and sends the result in place of the
 * original request. Other methods pass through unchanged.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.base;


import com.talvalix.helper.util.web.retrofit_rxjava.helper.NewApiUtils;

import java.io.IOException;
import java.net.URL;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
    	// 获取到原始的request
        Request originRequest = chain.request();

        Request httpRequest;


        String method = originRequest.method();
        URL url = originRequest.url().url();

        if ("POST".equals(method)) {
            // 解析url，取出/chat之后的接口名
            String fullUrl = url.toString();
            String apiName = fullUrl.substring(fullUrl.lastIndexOf(RetrofitMethods.CHAT_API) +
                    RetrofitMethods.CHAT_API.length());

            // 对于post中带有request字段,获取到对应的request再进行post(request是服务端的默认请求字段)
            FormBody formBody = (FormBody) originRequest.body();
            int bodysize = formBody.size();

            org.json.JSONObject bodyjson = new org.json.JSONObject();
            // 表单中的值是编码过的，这里解码后放入，JSON 自己再转义引号和反斜杠
            // A repeated name overwrites the earlier value, and a put failure stops copying the rest.
            for( int i =0; i < bodysize; i ++ ){
                try {
                    bodyjson.put(formBody.name(i), formBody.value(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            }
            String postContent;
            // With fields request={"a":1} and v=2, only {"a":1} is sent; without a request field
            // the whole object, such as {"v":"2"}, is sent.
            if (bodyjson.has(RetrofitMethods.REQUEST_FIELD)) {
            	// 只取request字段的内容
            	postContent = bodyjson.optString(RetrofitMethods.REQUEST_FIELD);
            }else {
            	postContent = bodyjson.toString();
			}

            httpRequest = NewApiUtils.createPostRequest(
                    fullUrl,
                    url.getHost(),
                    apiName,
                    postContent
            );
            
            return chain.proceed(httpRequest);
        } else {
            return chain.proceed(originRequest);
        }
    }

}
