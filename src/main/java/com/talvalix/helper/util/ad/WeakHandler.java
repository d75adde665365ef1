/*
 * Delivers main-looper messages to an IHandler that is held only through a WeakReference, so a
 * pending message does not keep its owner reachable.
 */
package com.talvalix.helper.util.ad;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread handler that hands messages to its owner without keeping the owner alive. */
public class WeakHandler extends Handler {
    public interface IHandler {
        void handleMsg(Message msg);
    }

    private final WeakReference<IHandler> owner;

    public WeakHandler(IHandler owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = owner.get();
        // Once the owner has been collected, messages are dropped silently.
        if (handler != null) {
            handler.handleMsg(msg);
        }
    }
}
