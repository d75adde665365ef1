/*
 * Sets up the process at start-up: it configures FileDownloader timeouts, starts the X5 web core,
 * Umeng analytics and Bugly crash reporting, and registers Weex modules and components. It then
 * listens for screen on/off and for the app moving to the foreground or background. Those events
 * feed LogoScreenResumeHelper. Leaving the app, or turning the screen off while it is in front,
 * stores a timestamp. Turning the screen on, or the first ordinary resume after returning, asks
 * the helper whether a minute has passed and the resume splash should open. Static fields expose
 * the instance and context to code that has neither.
 */
package com.talvalix.helper.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talvalix.helper.LogoScreen;
import com.talvalix.helper.LogoScreenResumeActivity;
import com.talvalix.helper.app.helper.CBActivityLifecycleCallBacks;
import com.talvalix.helper.app.helper.LogoScreenResumeHelper;
import com.talvalix.helper.app.receiver.ScreenStatusReceiver;
import com.talvalix.helper.model.User;
import com.talvalix.helper.module.LoveModule;
import com.talvalix.helper.module.LovesSrategyModule;
import com.talvalix.helper.module.SSWebViewModule;
import com.talvalix.helper.module.StatisticalModule;
import com.talvalix.helper.ui.main_home.activity.UpdateGuideActivity;
import com.talvalix.helper.util.common.AppUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.device.ScreenStatusTool;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.view.LimitFreeRichText;
import com.talvalix.helper.view.other.LogUtil;
import com.talvalix.helper.view.webview.NativeWebViewComponent;
import com.talvalix.helper.view.webview.SSWebViewComponent;
import com.eros.framework.BMWXApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.welvaria.show.QuadsSDKManager;
import com.taobao.weex.WXSDKEngine;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class CBApplication extends BMWXApplication implements ScreenStatusReceiver.ScreenStateListener , CBActivityLifecycleCallBacks.ActivityLifeCycleInterface {

    /**
     * Set in onCreate, so it is null before the Application is created.
     */
    public static Context appContext;
    private static CBActivityLifecycleCallBacks ffActivityLifecycleCallBacks;
    public static CBApplication mApplication;
    public static long serviceTime;
    /**
     * Short id for the process, built once in onCreate from the launch time in seconds.
     */
    public static String videoId;

    @Override
    public void onCreate() {
        super.onCreate();
        // The static handles are assigned first because initSDK below passes appContext to X5,
        // Umeng and Bugly.
        mApplication = this;
        appContext = getApplicationContext();
        // 初始化 FileDownloader，连接和读取超时均为25秒
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(new FileDownloadUrlConnection.Creator(
                new FileDownloadUrlConnection.Configuration().connectTimeout(25000) // set connection timeout.
                        .readTimeout(25000)// set read timeout.
        )).commit();
        initSDK();
        // Registers the app's Weex modules and components; a failure is only printed, so start-up
        // continues without them.
        initEros();

        //注册屏幕状态广播监听
        ScreenStatusTool.getInstance().registerScreenReceiver(this);
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Only screen on and off are filtered here, and this object is passed as the receiver's
        // listener, so the events arrive at onScreenOn and onScreenOff.
        registerReceiver(new ScreenStatusReceiver(this), screenFilter);
        //activity生命周期管理
        registerActivityLifecycle();
        // videoId is static, so it is built only while still empty; e.g. 1234567890 seconds
        // becomes "1234567890", and substring(5) keeps the last five digits, "67890".
        if (TextUtils.isEmpty(videoId)) {
            videoId = String.valueOf(System.currentTimeMillis() / 1000);
            videoId = videoId.substring(5);
        }
    }


    @Override
    public void initTTSDK() {
        super.initTTSDK();
        // The parent's setup runs first, then QuadsSDKManager is handed the application.
        QuadsSDKManager.getInstance().applicationInit(this);

    }

    private void initEros() {
        try {
            UserUtils.syncUserForEros(this);

            WXSDKEngine.registerModule("loveModule", LoveModule.class);
            WXSDKEngine.registerModule("LovesSrategy", LovesSrategyModule.class);
            WXSDKEngine.registerModule("bmUMAnalytics", StatisticalModule.class);
            WXSDKEngine.registerComponent("ss-js-webview", SSWebViewComponent.class);//注册webview组件
            WXSDKEngine.registerComponent("native-webview", NativeWebViewComponent.class);//注册webview组件
            WXSDKEngine.registerModule("SSWebViewModule", SSWebViewModule.class);
            //限免的富文本
            WXSDKEngine.registerComponent("limitfreerichtext", LimitFreeRichText.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册activity生命周期回调
     */
    private void registerActivityLifecycle() {
        // The singleton is fetched and given this listener only once, but registration with the
        // framework happens on every call.
        if (ffActivityLifecycleCallBacks == null) {
            ffActivityLifecycleCallBacks = CBActivityLifecycleCallBacks.getInstance();
            ffActivityLifecycleCallBacks.setActivityLifeCycleInterface(this);
        }
        registerActivityLifecycleCallbacks(ffActivityLifecycleCallBacks);
    }


    /**
     * 初始化放在Application里的第三方sdk（X5内核、友盟统计、Bugly）。
     */
    private void initSDK() {
        //腾讯X5内核初始化开始
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The callback only logs whether the X5 core loaded; nothing here waits for it.
        QbSdk.initX5Environment(appContext, cb);
        UMConfigure.init(appContext, "YOUR_UMENG_APPKEY",
                HardwareUtil.getUmengChannel(appContext), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Umeng counts a return within 30 000 ms of leaving as part of the same session.
        MobclickAgent.setSessionContinueMillis(30 * 1000L);

        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = AppUtils.getCurProcessName(appContext);

        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports upload only from the process whose name equals the package name, or when
        // the process name can't be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, HardwareUtil.getMetaDataValue(appContext, "BUGLY_APPID"), false, strategy);
        User user = UserUtils.getUser(appContext);
        // A uid of 0 is treated as no signed-in user, so no user id is attached to crash reports.
        if (user.getUid() != 0) {
            CrashReport.setUserId(user.getUid() + "");
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        //反注册屏幕状态广播监听
        ScreenStatusTool.getInstance().unRegisterScreenReceiver(CBApplication.this);
    }

    /**
     * 屏幕点亮
     */
    @Override
    public void onScreenOn() {
        // Elapsed time is checked only while the app is in front. Passing the Application makes
        // the helper start the splash with NEW_TASK.
        if (!CBActivityLifecycleCallBacks.getInstance().isAppOnBackground()) {
            LogoScreenResumeHelper.checkToShowScreenResumeActivity(this);
        }
    }

    /**
     * 屏幕变黑
     */
    @Override
    public void onScreenOff() {
        // The screen-off moment is stored only while in front, so the minute counts from when the
        // screen went dark.
        if (!CBActivityLifecycleCallBacks.getInstance().isAppOnBackground()) {
            LogoScreenResumeHelper.setScreenResumeTime(this);
        }
    }

    @Override
    public void onUserPresent() {
        //该广播是解锁才发的,所以activity解锁的时候，不做逻辑处理。
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityFirstResumed(Activity activity) {
        // The splash, update-guide and resume-splash screens are skipped, so the check runs only
        // when an ordinary screen is the first to resume.
        if (activity != null && !(activity instanceof LogoScreen) && !(activity instanceof UpdateGuideActivity) && !(activity instanceof LogoScreenResumeActivity)) {
            LogoScreenResumeHelper.checkToShowScreenResumeActivity(activity);
        }
    }

    @Override
    public void isAppOnBackground(Activity activity, boolean isAppOnBackground) {
        try {
            if (isAppOnBackground) {
                //是否在前后台转来转去
                LogUtil.d("切换前后台", "从前台转入后台");
                //标记退到后台
                SPUtil.put(activity, "setting", "not_appruning", true);
                ScreenStatusTool.notificationListener("action_screen_home");
                if (activity != null && !(activity instanceof LogoScreen) && !(activity instanceof UpdateGuideActivity) && !(activity instanceof LogoScreenResumeActivity)) {
                    // The time is stored only when the last stopped activity is an ordinary
                    // screen, so leaving from a splash or guide screen starts no countdown.
                    LogoScreenResumeHelper.setScreenResumeTime(CBApplication.this);
                }

            } else {
                SPUtil.put(activity, "setting", "not_appruning", false);
                //是否在前后台转来转去
                LogUtil.d("切换前后台", "从后台转入前台");
            }
        } catch (Exception e) {
            // Errors from storage or the notification are printed and swallowed, so this callback
            // never throws to the lifecycle dispatcher.
            e.printStackTrace();
        }
    }
}
