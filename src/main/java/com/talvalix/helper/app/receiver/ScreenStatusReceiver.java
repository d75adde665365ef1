/*
 * Turns system screen broadcasts into calls on the one listener given at construction. Screen on,
 * screen off and user present each map to one callback, and any other action is ignored. Nothing
 * is forwarded while CBApplication.mApplication is null.
 */
package com.talvalix.helper.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvalix.helper.app.CBApplication;

public class ScreenStatusReceiver extends BroadcastReceiver {

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

    private ScreenStateListener mScreenStateListener;

    public ScreenStatusReceiver(ScreenStateListener listener) {
        mScreenStateListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is dropped entirely here, so no callback fires until the application
        // reference has been set.
        if (null == CBApplication.mApplication) {
            //application为空时直接return
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            mScreenStateListener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            mScreenStateListener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            mScreenStateListener.onUserPresent();
        }
    }
}
