/*
 * Adds a progress dialog to PinkSubscriber that is shown while a request runs, but only when the
 * context is a still-active Activity. checkActiveOfActivity runs at construction and again before
 * each show. It creates the dialog lazily, or dismisses and drops it once the Activity is gone.
 * onStart shows the dialog and onCompleted closes it; because PinkSubscriber.onError and a null
 * onNext also call onCompleted, failures close it too.
 */
package com.talvalix.helper.util.web.retrofit_rxjava.subscribers;

import android.app.Activity;
import android.content.Context;

import com.talvalix.helper.util.common.Util;
import com.talvalix.helper.view.conmom.PinkProgressDialog;

public abstract class PinkProgressSubscriber<T> extends PinkSubscriber<T> {

    public static final String TAG = PinkProgressSubscriber.class.getSimpleName();

    private PinkProgressDialog progressDialog;

    /**
     * Result of the last check; dismissProgressDialog relies on it without checking again.
     */
    private boolean isActiveOfActivity;

    /**
     * 构造函数
     */
    public PinkProgressSubscriber(Context context) {
        super(context);
        checkActiveOfActivity();
    }

    /**
     * 检查上下文是不是Activity,并且该activity是不是还活着
     */
    private void checkActiveOfActivity() {
        if(getContext()!=null && getContext() instanceof Activity){
            isActiveOfActivity = Util.activityIsActive((Activity)getContext());
        }else{
            isActiveOfActivity = false;
        }
        if(isActiveOfActivity){
            if(progressDialog==null)
                progressDialog = new PinkProgressDialog(getContext());
        }else{
            if (progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog(){
        checkActiveOfActivity();
        if(isActiveOfActivity && progressDialog!=null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    private void dismissProgressDialog(){
        if(isActiveOfActivity && progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Deprecated
    @Override
    public void onStart() {
        super.onStart();
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        dismissProgressDialog();
    }
}
