// Stand-in for the Eros framework (com.eros.framework): the application base. It reads the
// platform config from assets/eros.native.json, starts the router and calls the app's ad SDK hook.
// The router opens the page of an EventOpen event in the activity that answers ErosMainActivity's
// ACTION_OPEN, handing it the RouterModel; pages themselves are not rendered (no JS engine).
package com.eros.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.eros.framework.activity.ErosMainActivity;
import com.eros.framework.manager.ManagerFactory;
import com.eros.framework.manager.impl.dispatcher.DispatchEventManager;
import com.eros.framework.model.PlatformConfigBean;
import com.eros.framework.model.WeexEventBean;
import com.squareup.otto.Subscribe;

import java.io.InputStream;
import java.util.Scanner;

public class BMWXApplication extends Application {
    public static final String EVENT_OPEN = "com.eros.framework.event.router.EventOpen";

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream in = getAssets().open("eros.native.json"); Scanner scanner = new Scanner(in, "UTF-8")) {
            BMWXEnvironment.mPlatformConfig = JSON.parseObject(scanner.useDelimiter("\\A").next(), PlatformConfigBean.class);
        } catch (Exception e) {
            throw new IllegalStateException("assets/eros.native.json is missing or unreadable", e);
        }
        ManagerFactory.getManagerService(DispatchEventManager.class).getBus().register(new Router(this));
        initTTSDK();
    }

    /** Hook for the app's ad SDK setup, called once the framework is ready. */
    public void initTTSDK() {
    }

    public static class Router {
        private final Context appContext;

        Router(Context appContext) {
            this.appContext = appContext;
        }

        @Subscribe
        public void onEvent(WeexEventBean event) {
            if (!EVENT_OPEN.equals(event.getKey())) {
                return;
            }
            Context context = event.getContext() != null ? event.getContext() : appContext;
            Intent intent = new Intent(ErosMainActivity.ACTION_OPEN).setPackage(context.getPackageName());
            intent.putExtra(ErosMainActivity.EXTRA_ROUTER, event.getJsParams());
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
