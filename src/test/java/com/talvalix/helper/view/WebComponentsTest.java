/*
 * Tests Weex components and SSWebViewModule inside a real AppMainActivity. Before each test the
 * activity opens on the /pages/webview/index.js route and its WXSDKInstance is kept, so components
 * and modules are created on that instance. ss-js-webview is checked for loading its src, turning
 * bridge posts into fired events, showing a spinner while a page loads, and obeying the module's
 * calls by ref. native-webview and limitfreerichtext are checked for the content they show.
 */
package com.talvalix.helper.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.eros.framework.activity.ErosMainActivity;
import com.talvalix.helper.AppHost;
import com.talvalix.helper.ui.conmom.activity.AppMainActivity;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Weex components a page places and the SSWebViewModule that drives ss-js-webview. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebComponentsTest {
    /**
     * Set anew in openPage before each test, and shared by every component and module the test
     * creates.
     */
    private WXSDKInstance instance;

    @Before
    public void openPage() throws Exception {
        AppHost.startServer();
        // The router extra is JSON naming the page url, in the form that EXTRA_ROUTER takes.
        Intent route = new Intent(ErosMainActivity.ACTION_OPEN).putExtra(ErosMainActivity.EXTRA_ROUTER, "{\"url\":\"/pages/webview/index.js\"}");
        AppMainActivity page = Robolectric.buildActivity(AppMainActivity.class, route).setup().get();
        instance = page.getWXSDKInstance();
    }

    /**
     * Searches depth-first for the first WebView at or under view, since a component's host view
     * holds its WebView inside layout. Returns null when there is none.
     */
    private static WebView webViewIn(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Builds the one-entry attribute map that createComponent takes.
     */
    private Map<String, Object> attrs(String key, Object value) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put(key, value);
        return attrs;
    }

    @Test
    public void ssWebViewLoadsItsSourceFiresPageMessagesAndObeysTheModule() throws Exception {
        // The component is created listening for "message", and its ref "web1" is how the module's
        // calls find it later.
        WXComponent component = WXSDKEngine.createComponent("ss-js-webview", instance, "web1",
                attrs("src", "http://127.0.0.1/page.html"), "message");
        AppHost.pass(50);
        WebView web = webViewIn(component.getHostView());
        assertEquals("http://127.0.0.1/page.html", shadowOf(web).getLastLoadedUrl());

        // The page posts a message through the bridge (prompt with its message queue).
        String queue = Base64.encodeToString("[{\"handlerName\":\"postMessage\",\"data\":\"hello\"}]".getBytes(), Base64.NO_WRAP);
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "", "csc://private/setresult/SCENE&" + queue,
                new JsPromptResult(r -> { }));
        WXSDKInstance.FiredEvent event = instance.firedEvents.get(instance.firedEvents.size() - 1);
        assertEquals("message", event.type);
        assertEquals("hello", event.data.get("data"));
        // A queue that is not base64 is dropped.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "", "csc://private/setresult/SCENE&=abc",
                new JsPromptResult(r -> { }));

        // The spinner shows while a page loads.
        android.view.View spinner = ((android.view.ViewGroup) web.getParent()).getChildAt(1);
        // The WebView's parent holds the spinner as child 1. onPageStarted shows it and
        // onPageFinished hides it.
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://127.0.0.1/next.html", null);
        assertEquals(android.view.View.VISIBLE, spinner.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1/next.html");
        assertEquals(android.view.View.GONE, spinner.getVisibility());

        // reload and injectMessage reach web1's WebView by ref. The latter evaluates an
        // injectMessage(...) call carrying the JSON.
        WXModule module = WXSDKEngine.createModule("SSWebViewModule", instance);
        WXSDKEngine.callModuleMethod(module, "reload", "web1");
        WXSDKEngine.callModuleMethod(module, "injectMessage", "web1", "{\"a\":1}");
        AppHost.pass(50);
        assertEquals(1, shadowOf(web).getReloadInvocations());
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("injectMessage({\"a\":1})"));

        // Answers collects callback values in order, so index 0 is vibrateShort's answer and index
        // 1 is openWX's.
        AppHost.Answers callback = new AppHost.Answers();
        List<Object> answers = callback.values;
        WXSDKEngine.callModuleMethod(module, "vibrateShort", new HashMap<>(), callback);
        assertEquals("success", ((Map<?, ?>) answers.get(0)).get("result"));
        WXSDKEngine.callModuleMethod(module, "openWX", callback);
        // Without WeChat installed, openWX answers result false with msg "未安装微信". A null callback
        // must not make it throw.
        assertEquals(false, ((Map<?, ?>) answers.get(1)).get("result"));
        assertEquals("未安装微信", ((Map<?, ?>) answers.get(1)).get("msg"));
        WXSDKEngine.callModuleMethod(module, "openWX", (Object) null); // a page that wants no answer
    }

    @Test
    public void nativeWebViewAndLimitFreeTextShowTheirContent() throws Exception {
        WXComponent nativeWeb = WXSDKEngine.createComponent("native-webview", instance, "web2",
                attrs("src", "http://127.0.0.1/native.html"));
        AppHost.pass(50);
        // native-webview loads its src the same way ss-js-webview does.
        assertEquals("http://127.0.0.1/native.html", shadowOf(webViewIn(nativeWeb.getHostView())).getLastLoadedUrl());

        WXComponent text = WXSDKEngine.createComponent("limitfreerichtext", instance, "text1",
                attrs("content", "后恢复原价"));
        // limitfreerichtext shows " 30:08" ahead of the content attribute, and the test expects
        // that exact text.
        assertEquals(" 30:08后恢复原价", ((TextView) text.getHostView()).getText().toString());
    }
}
