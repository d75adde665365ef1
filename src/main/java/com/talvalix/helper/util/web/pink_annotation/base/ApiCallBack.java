package com.talvalix.helper.util.web.pink_annotation.base;

import java.lang.reflect.Type;

/**
 * @param <T> 返回的T类型
 * @Title 说明API接口的回调
 */
public abstract class ApiCallBack<T> {

    /**
     * 成功
     *
     * @param data
     */
    public abstract void onSuccess(T data);

    /**
     * 失败
     *
     * @param isPinkError 是否是pink协议的错误
     * @param errorCode   错误码
     * @param errorMsg    错误信息
     */
    public abstract void onFail(boolean isPinkError, String errorCode, String errorMsg);

    /**
     * 请求没有返回结果时回调
     */
    public void onCompleted() {
        // Called instead of onSuccess or onFail when the request produced no result object.
        return;
    }

    /**
     * @return 返回当前callback的泛型
     */
    public Type getGenericType() {
        // Only a ParameterizedType when the callback is a subclass with a concrete argument, e.g.
        // new ApiCallBack<User>(){}; the factory relies on this.
        return this.getClass().getGenericSuperclass();
    }
}
