/*
 * Sends a named event from native code to the Eros framework's JavaScript side. It posts an
 * "EVENT_JS_EMIT" Intent on the DispatchEventManager bus, with an EventCenter.Emit in its "data"
 * extra.
 */
package com.talvalix.helper.util.common;

import android.content.Intent;

import com.talvalix.helper.util.web.retrofit_rxjava.model.HttpResult;
import com.eros.framework.event.mediator.EventCenter;
import com.eros.framework.manager.ManagerFactory;
import com.eros.framework.manager.impl.dispatcher.DispatchEventManager;

import java.util.Map;

public class NativeToErosMsgUtil {

    public static void sendMsgToEros(String event) {
        Intent emit = new Intent("EVENT_JS_EMIT");
        // With no payload given, a new HttpResult is sent as the event data.
        emit.putExtra("data", new EventCenter.Emit(event, new HttpResult()));
        ManagerFactory.getManagerService(DispatchEventManager.class).getBus().post(emit);
    }

    public static void sendMsgToEros(String event, Map<String, Object> map) {
        Intent emit = new Intent("EVENT_JS_EMIT");
        emit.putExtra("data", new EventCenter.Emit(event, map));
        ManagerFactory.getManagerService(DispatchEventManager.class).getBus().post(emit);
    }

}
