/*
 * Base fragment that subclasses extend for shared lifecycle wiring, dialogs and event-bus
 * delivery. In onCreate it keeps the host as a BaseActivity, creates a Handler that routes
 * messages to handleMessage, and registers itself with RxBus so events arrive at call. onDestroy
 * removes that subscription again. The init, update and enable methods and the dialog callbacks
 * are empty hooks for subclasses. The dialog helpers show NewCustomDialog windows and forward the
 * confirm button to dialogClickOk or delDialogClickOk.
 */
package com.talvalix.helper.ui.conmom.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.talvalix.helper.R;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.thirdtool.rxbus.RxSubscriptions;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.util.inter.DialogListener;
import com.talvalix.helper.view.other.NewCustomDialog;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 封装Fragment
 */

public class BaseFragment extends Fragment implements Handler.Callback, Action1<RxBusEvent> {
    public String TAG = "BaseFragment";
    /**
     * Set from the attached context in onAttach; the delete dialog uses this, while the
     * single-button dialogs use mActivity.
     */
    public Context activity;
    public BaseActivity mActivity;
    public int textColor;
    public Drawable drawable;
    public Handler handler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mActivity = (BaseActivity) getActivity();
        // Uses the callback form, so messages sent to this handler reach handleMessage on the
        // thread that ran onCreate.
        handler = new Handler(this);
        // The returned subscription is kept so that onDestroy can remove it from RxSubscriptions.
        rxSubscription = RxBus.initRxBus(rxSubscription, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Results are dropped here unless a subclass overrides this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void initView() {

    }

    public void initIntent() {

    }

    public void initViewData() {

    }

    public void initPresenter() {

    }

    /**
     * Shows a one-button tip dialog on mActivity and calls dialogClickOk when the button is
     * pressed.
     */
    public void showDialog(String tip, String content, int dev_type) {
        NewCustomDialog.showSingleDialog(mActivity, tip, content, NewCustomDialog.DIALOG_TYPE.TIP, new DialogListener.DialogSingleListener() {
            @Override
            public void onPositiveListener() {
                dialogClickOk();
            }
        });
    }

    /**
     * Works like the other overload but passes cancel on to the dialog.
     */
    public void showDialog(String tip, String content, boolean cancel) {
        NewCustomDialog.showSingleDialog(mActivity, tip, content, cancel, NewCustomDialog.DIALOG_TYPE.TIP, new DialogListener.DialogSingleListener() {
            @Override
            public void onPositiveListener() {
                dialogClickOk();
            }
        });
    }

    protected void dialogClickOk() {
    }

    /**
     * Uses the default delete-confirmation string resource.
     */
    protected void deleteDialogShow() {
        deleteDialogShow(R.string.delete_yes_no);
    }

    protected void deleteDialogShow(int content) {
        // Only the positive button leads to delDialogClickOk; the negative button does nothing
        // here.
        NewCustomDialog.showDeleteDialog(activity, content, NewCustomDialog.DIALOG_TYPE.DELETE, new DialogListener.DialogInterfaceListener() {
            @Override
            public void onPositiveListener() {
                delDialogClickOk();
            }

            @Override
            public void onNegativeListener() {

            }
        });
    }

    protected void delDialogClickOk() {
    }

    public void initVariable() {

    }

    public void initRMethod() {

    }

    public void updateViewData() {
    }

    public void uneableWidget() {

    }

    public void enableWidget() {

    }

    public void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the stored subscription may be null.
        if (rxSubscription != null) {
            RxSubscriptions.remove(rxSubscription);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false reports the message as not handled by this callback.
        return false;
    }

    /**
     * Event-bus subscription created in onCreate and removed in onDestroy.
     */
    public Subscription rxSubscription;

    /**
     * Receives each RxBus event; it is empty here so that subclasses can override it to react.
     */
    @Override
    public void call(RxBusEvent rxBusEvent) {

    }
}
