/*
 * Callback interfaces for reporting asynchronous outcomes: a result only, a success flag only, or
 * both, with a boxed and so nullable flag in Callback.
 */
package com.talvalix.helper.util.web;

public class NetCallbacks {

    public interface ResultCallback<T> {
        void report(T result);
    }

    public interface LoadCallback {
        void report(boolean success);
    }

    public interface LoadResultCallback<T> {
        void report(boolean success, T result);
    }

    public interface Callback<T> {
        void report(Boolean success, T result);
    }

}
