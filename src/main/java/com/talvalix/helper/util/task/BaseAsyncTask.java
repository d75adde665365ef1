/*
 * Base for AsyncTask subclasses: doInBackground runs the abstract doInChildThread off the main
 * thread, and onPostExecute hands its return value to the callback passed to the constructor.
 */
package com.talvalix.helper.util.task;

import android.os.AsyncTask;

import com.talvalix.helper.util.web.NetCallbacks;

/**
 * 异步任务基类
 *
 */
public abstract class BaseAsyncTask<Params,Result> extends AsyncTask<Params, Void, Result> {
    /**
     * Null when the no-argument constructor is used; the result is then dropped after
     * onPostExecute.
     */
    private NetCallbacks.ResultCallback<Result> callback;

    public BaseAsyncTask(){

    }

    public BaseAsyncTask(NetCallbacks.ResultCallback<Result> resultCallback){
        this.callback = resultCallback;
    }

    protected void onPreExecute() {
        super.onPreExecute();

    }

    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        // 这个方法是在主线程中运行的，处理结果时，可直接操作UI
        if(null != callback){
            callback.report(result);
        }
    }

    @Override
    protected Result doInBackground(Params[] params) {

        Result result = doInChildThread(params);

        return result;

    }

    /**
     * 后台子线程实现，处理异步任务
     *
     * @param params
     * @return
     */
    protected abstract Result doInChildThread(Params... params);
}
