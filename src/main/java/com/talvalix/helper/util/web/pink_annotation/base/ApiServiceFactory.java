/*
 * Turns an interface whose methods carry @Api into a dynamic proxy that builds and sends an HTTP
 * request for each call. The invocation handler reads the annotation and splits the arguments into
 * a request object and the trailing ApiCallBack. It takes the result class from the callback's
 * generic type, then fills the URL from the request object, the @PathVariable arguments and the
 * @ParameterName arguments. loadApi runs the request through RxJavaSyncTask and routes the
 * SimpleHttpResult to onSuccess, onFail or onCompleted.
 */
package com.talvalix.helper.util.web.pink_annotation.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.util.web.UrlUtil;
import com.talvalix.helper.util.web.pink_annotation.annotation.Api;
import com.talvalix.helper.util.web.pink_annotation.annotation.ParameterName;
import com.talvalix.helper.util.web.pink_annotation.annotation.PathVariable;
import com.talvalix.helper.util.web.pink_annotation.helper.PinkAnnotationUtils;
import com.talvalix.helper.util.web.pink_annotation.helper.RxJavaSyncTask;
import com.talvalix.helper.util.web.retrofit_rxjava.constant.PinkErrorCode;
import com.talvalix.helper.util.web.retrofit_rxjava.helper.NewApiUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.model.SimpleHttpResult;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class ApiServiceFactory implements ServiceFactory{
    private static final String TAG = ApiServiceFactory.class.getSimpleName();

    /**
     * The context is captured by the handler and later passed to PinkErrorCode.checkCommonError
     * when the server returns a pink error code.
     */
    @Override
    public <T> T createService(final Context ctx, Class<T> clazz) {
        // 拦截器
        InvocationHandler handler = new InvocationHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                try {
                    Api api = method.getAnnotation(Api.class);//获取api
                    // Methods without @Api send nothing and return null.
                    if (api == null) {//没有标注@Api annotation的函数
                        Log.d(TAG, method.toString() + " 没有声明为@Api，忽略此方法.");
                        return null;
                    }
                    Class<?>[] types = method.getParameterTypes();
                    // Only a method whose HttpMethod is neither GET nor POST is held to exactly
                    // two parameters; GET and POST methods pass this check with any parameter
                    // count.
                    if (types.length != 2&&api.method()!=HttpMethod.GET&&api.method()!=HttpMethod.POST) {
                        throw new Exception("Api声明的方法，当method=" + api.method()
                                + "时必须有两个参数，第二个参数类型必须是RequestCallBack");
                    }
                    Object param = null;
                    ApiCallBack callback = null;

                    //如果只有一个参数，这个参数就是是回调方法
                    if (types.length == 1) {
                        // With a single parameter there is no request object, so POST sends an
                        // empty BaseRequest as its JSON body and GET uses an empty string.
                        if (api.method() == HttpMethod.POST) {
                            param = new BaseRequest();
                        } else {
                            param = "";
                        }
                        callback = (ApiCallBack) args[0];
                    } else {
                        // With two or more parameters, the first is the request object and the
                        // last is the callback; any in between matter only through their
                        // annotations.
                        param = args[0];
                        callback = (ApiCallBack) args[args.length - 1];
                    }

                    //获取回调的类型
                    Class<?> resultType = null;
                    // The result type comes from the callback's generic superclass, so the
                    // callback must be a subclass with a concrete class argument, e.g. new
                    // ApiCallBack<User>(){}. Otherwise the cast throws, and the call is logged and
                    // the callback's onFail is called.
                    Type t = callback.getClass().getGenericSuperclass();
                    ParameterizedType pt = (ParameterizedType) t;
                    if (Util.arrayIsValid(pt.getActualTypeArguments())) {
                        // Only the first type argument is used; for ApiCallBack<User> this gives
                        // User.class, which loadApi later parses the response data into.
                        resultType = (Class<?>) pt.getActualTypeArguments()[0];
                    } else {
                        throw new RuntimeException("不允许在" + getClass().getName() + "中调用此方法");
                    }
                    String name = api.value();
                    String apiUrl = name;
                    //针对不同请求API更改域名
                    if (!name.startsWith("http")&&!name.startsWith(NewApiUtils.NEW_SNS_API_URL)) {
                        // Relative names get the base URL prefixed, e.g. "/api/user/info" becomes
                        // NEW_SNS_API_URL + "/api/user/info"; names already starting with "http"
                        // or with that base are kept as given.
                        apiUrl = NewApiUtils.NEW_SNS_API_URL + name;
                    }
                    // 用请求参数设置url
                    apiUrl = PinkAnnotationUtils.setParameters(apiUrl, param);

                    //把参数名字拿出来
                    Annotation[][] annosArray = method.getParameterAnnotations();
                    //apiUrl中通配符是PathVariable的参数
                    Map<String, Object> targetWords = new HashMap<>();
                    //表示在url中要放到参数（?）后面的参数
                    Map<String, Object> parameterWords = new HashMap<>();

                    // Parameter annotations are indexed like args, so args[i] is the value for
                    // parameter i. A parameter carrying both annotations goes into both maps, and
                    // two parameters with the same name leave only the later value.
                    for (int i = 0; i < annosArray.length; i++) {
                        Annotation[] annos = annosArray[i];
                        for (int j = 0; j < annos.length; j++) {
                            Annotation anno = annos[j];
                            if (anno instanceof PathVariable) {
                                PathVariable pv = (PathVariable) anno;
                                String paramName = pv.value();
                                Object value = args[i];
                                targetWords.put(paramName, value);
                            }
                            if (anno instanceof ParameterName) {
                                ParameterName pn = (ParameterName) anno;
                                String paramName = pn.value();
                                Object value = args[i];
                                parameterWords.put(paramName, value);
                            }
                        }
                    }
                    //解析url 中定义的通配符
                    apiUrl = PinkAnnotationUtils.setParameters(apiUrl, targetWords);
                    // Query parameters from @ParameterName are added last, after the request
                    // object and the path variables have been applied to the URL.
                    apiUrl = PinkAnnotationUtils.addQueryString(apiUrl, parameterWords);
                    HttpMethod httpMethod = api.method();

                    String str = String.format("Call api uri=<%s>, methodName=<%s>, parameters=<%s>",
                            apiUrl, method.getName(), Arrays.toString(args));
                    Log.d(TAG, str);

                    Request request = null;
                    if(httpMethod == HttpMethod.POST) {
                        // apiName is whatever follows the last "/chat", e.g.
                        // ".../v1/chat/msg/send" gives "/msg/send". If "/chat" is absent,
                        // lastIndexOf returns -1 and the substring starts at index 4.
                        String apiName = apiUrl.substring(apiUrl.lastIndexOf("/chat")+"/chat".length());
                        // The request object is sent as its fastjson serialization, together with
                        // the full URL and its host.
                        request = NewApiUtils.createPostRequest(apiUrl,UrlUtil.getUrlHost(apiUrl),apiName, JSON.toJSONString(param));
                    }else if(httpMethod == HttpMethod.GET){
                        // For any other HttpMethod no branch matches, and request is still null
                        // when it reaches loadApi.
                        request = NewApiUtils.creatGetRequest(apiUrl);
                    }
                    // The outcome is delivered only through the callback; the proxied method
                    // itself returns null at the end.
                    loadApi(ctx, request, resultType, callback);

                } catch (Exception e) {
                    // Any exception thrown above ends here, including a callback without a
                    // concrete type argument; the code sent to the callback is JSON_PARSE_ERROR
                    // whatever the exception was.
                    e.printStackTrace();
                    // The callback, the last argument, hears of the failure too.
                    if (args != null && args.length > 0 && args[args.length - 1] instanceof ApiCallBack) {
                        ((ApiCallBack) args[args.length - 1]).onFail(false, PinkErrorCode.JSON_PARSE_ERROR, e.getMessage());
                    }
                }
                // Every call returns null, so only void or reference return types work; a
                // primitive return type makes the proxy throw NullPointerException on unboxing.
                return null;
            }
        };

        // Proxy requires clazz to be an interface; the proxy implements only that interface, and
        // one handler serves all its methods.
        Object instance = Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz}, handler);
        return (T) instance;
    }


    /**
     * 加载api接口
     *
     * @param callBack
     */
    private void loadApi(@NonNull final Context context, @NonNull Request request, @NonNull final Class resultType, @NonNull final ApiCallBack callBack) {
        // RxJavaSyncTask reads this anonymous callback's type argument, SimpleHttpResult, to know
        // what to parse the response into, so the argument must stay concrete.
        new RxJavaSyncTask<>(new NetCallbacks.ResultCallback<SimpleHttpResult>() {
            @Override
            public void report(SimpleHttpResult httpResult) {
                // A null result calls onCompleted instead of success or failure.
                if (httpResult != null) {
                    //有错误码
                    if (!TextUtils.isEmpty(httpResult.getCode())) {
                        //判断错误码是不是pink服务的错误码
                        if (PinkErrorCode.pinkErrorMap.containsKey(httpResult.getCode())) {
                            //检查常见错误
                            PinkErrorCode.checkCommonError(context, httpResult.getCode(), httpResult.getMsg());
                            // Pink error codes run the shared checkCommonError handling first,
                            // then fail with the server's message, or with the map's text for that
                            // code when the message is empty.
                            if (!TextUtils.isEmpty(httpResult.getMsg())) {
                                callBack.onFail(true, httpResult.getCode(), httpResult.getMsg());
                            } else {
                                callBack.onFail(true, httpResult.getCode(),
                                        PinkErrorCode.pinkErrorMap.get(httpResult.getCode()));
                            }
                        } else {
                            //不是pink服务的错误码
                            callBack.onFail(false, httpResult.getCode(), httpResult.getMsg());
                        }
                    } else {
                        // An empty code means success: the data field is parsed into the class
                        // taken from the callback, e.g. User for ApiCallBack<User>.
                        callBack.onSuccess(JSON.parseObject(httpResult.getData(), resultType));
                    }
                } else {
                    callBack.onCompleted();
                }
            }
        }).execute(request);
    }
}
