/*
 * Base RxJava subscriber for HttpResult responses that turns server envelopes into onSuccess or
 * onFail, and transport errors into toasts. onNext treats a missing code or "200" as success,
 * passing the data on and storing the server time in CBApplication.serviceTime. Any other code
 * goes to onFail, flagged true when PinkErrorCode knows it. onError shows the server's msg for
 * HTTP 3xx and 4xx replies, or a generic string for non-HTTP errors, then calls onCompleted so
 * subclasses can clean up.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.subscribers;

import android.content.Context;
import android.text.TextUtils;

import com.talvalix.helper.R;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.constant.PinkErrorCode;
import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.Producer;
import rx.Subscriber;

abstract public class PinkSubscriber<T> extends Subscriber<HttpResult<T>> {

    /**
     * May be null or a non-Activity context; it is passed to PinkErrorCode.checkCommonError for
     * known error codes.
     */
    private Context context;//上下文

    public PinkSubscriber(Context context){
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

    public void setContext(Context context){
        this.context = context;
    }

    @Deprecated
    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onCompleted() {

    }


    @Deprecated
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            try {
                HttpException httpException = (HttpException) e;
                Response response = httpException.response();
                int httpCode = response.code();
                //解析错误信息中的msg
                if (httpCode >= 300 && httpCode < 500) {
                    // Only 3xx and 4xx bodies are parsed; a body that is not JSON throws and is
                    // caught below, and 5xx replies show nothing.
                    String result = response.errorBody().string();
                    org.json.JSONObject jb = new org.json.JSONObject(result);

                    String msg = jb.optString("msg");
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.makeToast(CBApplication.appContext, msg);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (CBApplication.appContext != null) {
            ToastUtil.makeToast(CBApplication.appContext, CBApplication.appContext.getString(R.string.response_error));
        }

        onCompleted();
    }


    @Deprecated
    @Override
    public void onNext(HttpResult<T> tHttpResult) {
        if(tHttpResult != null) {
            if (! TextUtils.isEmpty(tHttpResult.getCode())){
                if (! tHttpResult.getCode().equals("200")){
                    // Known codes first go through checkCommonError, then to onFail with the
                    // server msg or, when that is empty, the map's default text.
                    if (PinkErrorCode.pinkErrorMap.containsKey(tHttpResult.getCode())){
                        PinkErrorCode.checkCommonError(context, tHttpResult.getCode(), tHttpResult.getMsg());
                        if (! TextUtils.isEmpty(tHttpResult.getMsg())) {
                            onFail(true, tHttpResult.getCode(), tHttpResult.getMsg());
                        }else{
                            onFail(true, tHttpResult.getCode(), PinkErrorCode.pinkErrorMap.get(tHttpResult.getCode()));
                        }
                    }else{
                        // Unknown codes reach onFail with flag false and the server msg, which may
                        // be empty.
                        onFail(false, tHttpResult.getCode(), tHttpResult.getMsg());
                    }
                }else{
                    onSuccess(tHttpResult.getData());
                    CBApplication.serviceTime = tHttpResult.getTime();
                }
            }else{
                onSuccess(tHttpResult.getData());
                CBApplication.serviceTime = tHttpResult.getTime();
            }
        }else{
            // A null envelope calls neither onSuccess nor onFail; onCompleted ends it instead.
            onCompleted();
        }
    }

    abstract public void onSuccess(T t);

    abstract public void onFail(boolean flag, String code, String msg);

    @Deprecated
    @Override
    public void setProducer(Producer p) {
        super.setProducer(p);
    }
}
