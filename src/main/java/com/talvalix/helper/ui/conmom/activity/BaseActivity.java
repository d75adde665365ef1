/*
 * Base for the app's screens, built on the main activity. On creation it closes a duplicate
 * launcher start, sets TAG to the subclass name and opens a second RxBus subscription of its own.
 * Resume and pause are reported to Umeng analytics, and touches that reach the activity close the
 * keyboard. It offers empty lifecycle hooks plus delete and tip dialogs whose confirm buttons call
 * overridable methods. When finishing, a screen opened from a link that is the first entry of the
 * activity stack starts MainActivity first.
 */
package com.talvalix.helper.ui.conmom.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talvalix.helper.LogoScreen;
import com.talvalix.helper.R;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.thirdtool.rxbus.RxSubscriptions;
import com.talvalix.helper.ui.main_home.activity.MainActivity;
import com.talvalix.helper.util.common.KeyBoardUtils;
import com.talvalix.helper.util.inter.DialogListener;
import com.talvalix.helper.util.other.ActivityManager;
import com.talvalix.helper.view.other.LogUtil;
import com.talvalix.helper.view.other.NewCustomDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Stack;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;
import rx.functions.Action1;

/*基 Activity*/
public class BaseActivity extends AppMainActivity implements Handler.Callback, Action1<RxBusEvent> {
	//Log
	public String TAG = "BaseActivity";
	//Actiity
	protected BaseActivity context;
	//Window
	public Drawable drawable;
	public int textColor;
	//RxJava
	private Subscription rxSubscription;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// A launcher start that is not the task root would add a second copy on top of a running
		// task; finishing it returns the user to the existing task. The parent's onCreate has
		// already run, and finish pops the copy from the stack.
		if(!isTaskRoot()){ //判断该Activity是不是任务栈的根Activity
		final Intent intent = getIntent();
			final String intentAction = intent.getAction();
		if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) //若intent中CATEGORY属性是CATEGORY_LAUNCHER并且intent的action是android.intent.action.MAIN
		&& intentAction.equals(Intent.ACTION_MAIN)) { finish(); return; } //关闭当前启动的Activity
		}

		// Set after the early return, so a finished duplicate keeps "BaseActivity" as its tag.
		TAG=this.getClass().getSimpleName(); //获取该Activity里面的类名
		// Kept apart from AppMainActivity's subscription; both deliver to call, which runs the
		// most derived override.
		rxSubscription = RxBus.initRxBus(rxSubscription, this); //初始化RxBus订阅
		context = BaseActivity.this; //供子类使用的context

	}

	//点击时隐藏键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) { //event表示触摸事件
		// Runs for touches that no child view consumed, closing the keyboard of whatever view has
		// focus.
		KeyBoardUtils.closeKeyboard(this,this.getCurrentFocus());
		return super.onTouchEvent(event);
	}
	//key键盘事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	//友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking needs onResume and onPause paired, as done here and in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//finish
	@Override
	public void finish() {
		// Checked before super.finish, because AppMainActivity.finish pops this activity from the
		// stack the check reads.
		checkTaskRoot(this);
		super.finish();
		KeyBoardUtils.closeKeyboard(this,this.getCurrentFocus());
	}
	//Activity生命周期
	protected int getContentView(){return 0;}
	/**
	 * BaseActivity itself calls none of these hooks; subclasses choose when to call them.
	 */
	public void initView(){}
	public void initIntent(){}
	public void initViewData(){}
	public void initRMethod(){}
	public void initData(){}
	public void initGuide(){} //初始化引导步骤

	//删除确认dialog
	protected void deleteDialogShow(){
		deleteDialogShow(R.string.delete_yes_no);
	}

	/**
	 * Only the confirm button triggers delDialogClickOk; cancel just closes the dialog.
	 */
	protected void deleteDialogShow(int message){
		NewCustomDialog.showDeleteDialog(this,message,NewCustomDialog.DIALOG_TYPE.DELETE, new DialogListener.DialogInterfaceListener() {
			@Override
			public void onPositiveListener() { //用户点击确认
				delDialogClickOk();
			}
			@Override
			public void onNegativeListener() {
			}
		});
	}

	/**
	 * Both showDialog overloads send the confirm press to dialogClickOk; the second also passes
	 * isCancel to the dialog.
	 */
	protected void showDialog(String title,String message,int resId){
		NewCustomDialog.showSingleDialog(this,title,message,NewCustomDialog.DIALOG_TYPE.TIP, new DialogListener.DialogSingleListener() {
			@Override
			public void onPositiveListener() {
				dialogClickOk();
			}
		});
	}

	protected void showDialog(String title,String message,boolean isCancel){
		NewCustomDialog.showSingleDialog(this,title,message,isCancel,NewCustomDialog.DIALOG_TYPE.TIP, new DialogListener.DialogSingleListener() {
			@Override
			public void onPositiveListener() {
				dialogClickOk();
			}
		});
	}

	protected void dialogClickOk(){

	}

	protected void delDialogClickOk(){

	}

	public void initVariable(){}
	public void updateViewData(){}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Logged, then passed on so that AppMainActivity still handles share and payment results.
		LogUtil.d(TAG,"onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}

	//Rxjava
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The parent's onDestroy has already removed AppMainActivity's subscription; this removes
		// BaseActivity's own.
		clearRxSubscription();
	}
	private void clearRxSubscription(){
		if(rxSubscription != null){
			RxSubscriptions.remove(rxSubscription);
		}
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	/**
	 * This empty override replaces AppMainActivity's payment-event handling for every subclass
	 * unless a subclass overrides call again.
	 */
	@Override
	public void call(RxBusEvent event) {

	}
	
	//从外部链接启动且当前为栈底Activity时，关闭前先打开主页
	protected void checkTaskRoot(@NotNull Activity activity) {
		try {
			// Home, splash and intent-less starts never redirect.
			if (activity == null || activity instanceof MainActivity || activity instanceof LogoScreen || getIntent() == null) return;
			String scheme = getIntent().getScheme();
			String stringExtra = getIntent().getDataString();
			String stringExtra1 = getIntent().getStringExtra("url");
			Log.d(TAG, "scheme:" + scheme + ",uri:" + stringExtra);
			// Continues only when both the scheme and the data URI are set, or a "url" extra
			// exists; a scheme with no data and no extra returns here.
			if ((TextUtils.isEmpty(scheme) || TextUtils.isEmpty(stringExtra)) && TextUtils.isEmpty(stringExtra1))
				return;
			Stack<Activity> activityStack = ActivityManager.getInstance().getActivityStack();
			// Only when this activity is the first entry of the ActivityManager stack is the home
			// screen opened, so closing it does not leave the app empty.
			if (activityStack != null && activityStack.size() > 0 && activityStack.get(0) != null && activityStack.get(0) == this) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				return;
			}
		} catch (Exception e) {
			// Errors are only printed, and finish goes on afterwards.
			e.printStackTrace();
		}
	}
}
