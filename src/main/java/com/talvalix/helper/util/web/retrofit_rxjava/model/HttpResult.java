/*
 * The generic envelope that Gson fills from each response through CustomGsonConverterFactory,
 * which also builds one with only code and message set when parsing fails. It is Serializable, so
 * it can go into an Intent or Bundle, but only when data is serializable as well.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.model;

import java.io.Serializable;

/** The server's answer: a code ("200" is success), a message, the data and the server time. */
public class HttpResult<T> implements Serializable {
    /**
     * Kept as a string, so codes are compared as text, for example "200".
     */
    private String code;
    private String msg;
    private T data;
    private long time;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
