/*
 * Keeps one BroadcastReceiver for screen on/off, user-present and phone-state broadcasts. It maps
 * each system action to its own string constant and hands that to every tagged listener in a
 * static map. Expected order: getInstance, then registerScreenReceiver and registerListener, and
 * finally unRegisterScreenReceiver, which tears down the instance, receiver and map together.
 * Because this state is static, notificationListener works without an instance.
 */
package com.talvalix.helper.util.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class ScreenStatusTool {
    private static ScreenStatusTool instance = null;
    private static ScreenBroadcastReceiver mScreenReceiver = null;

    /**
     * getInstance replaces this map whenever it creates a new instance, and
     * unRegisterScreenReceiver sets it to null.
     */
    private static Map<String, ScreenStateListener> listeners = new HashMap<>();

    public static final String ACTION_SCREEN_ON = "action_screen_on";

    public static final String ACTION_SCREEN_OFF = "action_screen_off";

    public static final String ACTION_USER_PRESENT = "action_user_present";

    public static final String ACTION_SCREEN_HOME = "action_screen_home";

    public static final String ACTION_PHONE_STATE_CHANGED = "action_phone_state_changed";

    private ScreenStatusTool() {
    }

    /**
     * The receiver and the listener map are created only together with the instance. After
     * unRegisterScreenReceiver, the next call builds them again.
     */
    public static ScreenStatusTool getInstance() {
        if (instance == null) {
            instance = new ScreenStatusTool();
            mScreenReceiver = new ScreenBroadcastReceiver();
            listeners = new HashMap<>();
        }
        return instance;
    }

    /**
     * @param context 上下文
     * @desc 注册监听广播
     */
    public void registerScreenReceiver(Context context) {
        // mScreenReceiver is null after unRegisterScreenReceiver until getInstance runs again, so
        // in that gap this silently registers nothing.
        if (null == context || mScreenReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        context.registerReceiver(mScreenReceiver, filter);
    }

    /**
     * @param context 上下文
     * @desc 解绑注册的监听
     */
    public void unRegisterScreenReceiver(Context context) {
        if (context != null) {
            // The platform throws IllegalArgumentException if this receiver is not currently
            // registered with the context.
            context.unregisterReceiver(mScreenReceiver);
        }
        // Until getInstance builds a new map, registerListener and notificationListener do
        // nothing.
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
        // Clearing the singleton lets the next getInstance build a fresh receiver and map.
        instance = null;
        mScreenReceiver = null;
    }

    /**
     * @param tag      添加监听器的标记，解绑监听器的时候要用
     * @param listener 监听器接口
     * @desc 添加监听器的方法
     */
    public void registerListener(String tag, ScreenStateListener listener) {
        if (listeners != null) {
            // The map is keyed by tag, so registering a tag a second time replaces its earlier
            // listener.
            listeners.put(tag, listener);
        }
    }

    /**
     * @param tag 要清空的监听器的tag
     * @desc 要清空监听器的时候调用
     */
    public void unRegisterListener(String tag) {
        if (listeners != null) {
            listeners.remove(tag);
        }
    }

    /**
     * @desc 广播接收机
     */
    private static class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                notificationListener(ScreenStatusTool.ACTION_SCREEN_ON);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                notificationListener(ScreenStatusTool.ACTION_SCREEN_OFF);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                notificationListener(ScreenStatusTool.ACTION_USER_PRESENT);
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Only the ringing state is forwarded, so moving to idle or off-hook sends no
                // notification.
                switch (tManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        notificationListener(ScreenStatusTool.ACTION_PHONE_STATE_CHANGED);
                        break;
                }
            }
        }
    }


    /**
     * @desc 通知监听者们
     */
    public static void notificationListener(String screenFlag) {
        if (listeners == null || listeners.size() == 0 || screenFlag == null || screenFlag.isEmpty()) {
            return;
        }
        // Each listener receives its own tag along with the flag. Registering or unregistering
        // from inside a callback modifies the HashMap during iteration, which raises
        // ConcurrentModificationException.
        for (Map.Entry<String, ScreenStateListener> entry : listeners.entrySet()) {
            String tag = entry.getKey();
            ScreenStateListener listener = entry.getValue();
            if (listener == null || tag == null || tag.isEmpty()) {
                // This return ends the whole pass, so entries that come after it in HashMap
                // iteration order get no notification this time.
                return;
            }
            listener.onScreenState(tag, screenFlag);
        }
    }


    /**
     * @desc 屏幕状态监听者接口
     */
    public interface ScreenStateListener {

        // 屏幕状态的变回调
        void onScreenState(String tag, String screenState);
    }


}
