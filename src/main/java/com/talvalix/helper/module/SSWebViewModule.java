/*
 * Lets Weex JavaScript drive an SSWebViewComponent by its ref and use a few device features. Each
 * navigation method maps to an Action value and looks the component up by instance id and ref
 * through the render manager. It then passes the action's name, plus a message for loadjs, to
 * setAction, and a ref that resolves to no such component is ignored. The two vibration methods
 * reply with success or fail maps, openWX launches another app by package name when it is
 * installed, and hideVirtualStatusBar hides the navigation bar whenever a layout pass finds it
 * showing.
 */
package com.talvalix.helper.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewTreeObserver;

import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.view.webview.SSWebViewComponent;
import com.taobao.weex.WXSDKManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作WebView的Module
 * 功能记录
 * 1、重新加载
 * 2、返回
 * 3、上前
 */
public class SSWebViewModule extends WXModule {
    /**
     * 实现后退功能
     */
    @JSMethod(uiThread = true)
    public void goBack(String ref) {
        action(Action.goBack, ref);
    }



    /**
     * 实现向前的功能
     */
    @JSMethod(uiThread = true)
    public void goForward(String ref) {
        action(Action.goForward, ref);
    }

    /**
     * 实现web的重新加载功能
     */
    @JSMethod(uiThread = true)
    public void reload(String ref) {
        action(Action.reload, ref);
    }

    /**
     * Sends the name destory, spelled as in Action, to the component.
     */
    @JSMethod(uiThread = true)
    public void destory(String ref) {
        action(Action.destory, ref);
    }

    /**
     * 向网页注入消息
     */
    @JSMethod(uiThread = true)
    public void injectMessage(String ref, Object res) {
        // res arrives as its toString form; a null res throws here before any lookup.
        String str = res.toString();
        action(Action.loadjs, ref, str);
    }




    /**
     * Constant names are sent as strings through name(), so renaming one changes the text
     * SSWebViewComponent receives.
     */
    private enum Action {
        reload, goBack, goForward, loadjs, destory
    }

    private void action(Action action, String ref) {
        // instanceof is false for null, so an unknown ref or a component of another type makes
        // this a no-op.
        WXComponent webComponent = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        if (webComponent instanceof SSWebViewComponent) {
            ((SSWebViewComponent) webComponent).setAction(action.name());
        }
    }

    private void action(Action action, String ref, String res) {
        WXComponent webComponent = WXSDKManager.getInstance().getWXRenderManager().getWXComponent(mWXSDKInstance.getInstanceId(), ref);
        if (webComponent instanceof SSWebViewComponent) {
            ((SSWebViewComponent) webComponent).setAction(action.name(), res);
        }
    }


    /**
     * 用于触觉反馈的函数，调用系统api 实现震动0.02秒
     */
    @JSMethod(uiThread = true)
    public void vibrateShort(Map map, JSCallback callback) {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            // time starts at 20 ms and is replaced only by a larger value: time 50 gives 50, time
            // 10 keeps 20. A value that is not an Integer throws ClassCastException, which the
            // catch turns into a fail reply.
            int time = 20;
            if (map.containsKey("time")) {
                int _time = (Integer) map.get("time");
                if (_time > 20) {
                    time = _time;
                }
            }
            // Set to fail before vibrating, so any exception from here on still reports fail; it
            // becomes success only after vibrate returns.
            resultMap.put("result", "fail");
            Vibrator vibrator = (Vibrator) mWXSDKInstance.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(time);
            if (callback != null) {
                resultMap.put("result", "success");
                callback.invoke(resultMap);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(resultMap);
            }
        }

    }

    /**
     * 用于触觉反馈的函数，调用系统api 实现震动0.4秒
     */
    @JSMethod(uiThread = true)
    public void vibrateLong(Map map, JSCallback callback) {
        Map<String, Object> resultMap = new HashMap<>();
        try {
            // The default is 400 ms, but the override threshold is still 20, so time 100 gives
            // 100, shorter than the default.
            int time = 400;
            if(map.containsKey("time")){
                int _time =  (Integer)map.get("time");
                if(_time > 20){
                    time = _time;
                }
            }
            resultMap.put("result", "fail");
            Vibrator vibrator = (Vibrator) mWXSDKInstance.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(time);
            if (callback != null) {
                resultMap.put("result", "success");
                callback.invoke(resultMap);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.invoke(resultMap);
            }
        }
    }

    /**
     * 打开微信
     */
    @JSMethod(uiThread = true)
    public void openWX(JSCallback callback){
        Activity activity = (Activity)mWXSDKInstance.getContext();
        Map<String, Object> resultMap = new HashMap<>();
        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // When isInstall reports the app missing, the reply is false with a message and nothing is
        // launched.
        if (!umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {//未安装微信
           resultMap.put("result", false);
           resultMap.put("msg","未安装微信");
        }else {
            resultMap.put("result", true);
            // The launch intent supplies only its component, which a fresh MAIN/LAUNCHER intent
            // with NEW_TASK then targets.
            Intent lan = activity.getPackageManager
                    ().getLaunchIntentForPackage("com.tencent.mm");
            Intent intent =new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(lan.getComponent());
            activity.startActivity(intent);
        }
            // Invoked on both branches, so JS always gets a result when it passed a callback.
            if (callback != null) callback.invoke(resultMap);
    }



    /**
     * 隐藏虚拟按键
     * 备注：只在部分有底部虚拟键的事件中使用
     */
    @JSMethod
    public void hideVirtualStatusBar(final JSCallback callback) {
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        // The listener is not removed, so it runs on every later layout pass; each pass that finds
        // the bar showing reapplies the flags and invokes callback again.
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //判断当前是否存在底部导航栏
                if (ScreenUtils.isNavigationBarShow(activity)) {
                    View view = activity.getWindow().getDecorView();
                    //隐藏虚拟导航栏
                    int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    // From KITKAT, IMMERSIVE_STICKY hides the bars again after a swipe briefly
                    // reveals them; older versions add LOW_PROFILE instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        flags = flags | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        flags = flags | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    view.setSystemUiVisibility(flags);
                    Map<String, Object> resultMap = new HashMap<>();
                    // statue 1 is the only value sent; when no bar is showing, JS gets no reply.
                    resultMap.put("statue", 1);
                    callback.invoke(resultMap);

                }
            }
        });
    }
}
