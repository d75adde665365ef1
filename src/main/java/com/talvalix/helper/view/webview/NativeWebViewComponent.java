package com.talvalix.helper.view.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.talvalix.helper.R;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.io.FileUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Component(lazyload = false)
public class NativeWebViewComponent extends WXComponent {

    public static final String JSLOAD = "loadjs";
    public static final String DESTORY = "destory";
    public static final String GO_BACK = "goBack";
    public static final String GO_FORWARD = "goForward";
    public static final String RELOAD = "reload";
    /**
     * Set in initComponentHostView; loadUrlData casts it to Activity, so the host context must be
     * an Activity for "source" to work.
     */
    public Context context;
    /**
     * Created once per host view; every navigation helper reaches it through getWebView.
     */
    WebView nWebView;

    /**
     * Both start empty and let the component skip a reload when Weex sends the same src or source
     * again; e.g. setting "a.html" twice loads it once.
     */
    private String lastSrc = "";
    private String lastData = "";

    @Deprecated
    public NativeWebViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Deprecated
    public NativeWebViewComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        this.context=context;
        FrameLayout root = new FrameLayout(context);
        // Colour 0 is fully transparent, so only the white WebView shows.
        root.setBackgroundColor(0);

        nWebView = new WebView(context);
        FrameLayout.LayoutParams wvLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvLayoutParams.gravity=Gravity.CENTER;
        nWebView.setLayoutParams(wvLayoutParams);
        nWebView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        // Returning true after loading the URL in the same view keeps link clicks inside this
        // WebView instead of letting the system pick another handler.
        nWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings ws=nWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDatabaseEnabled(true);
        ws.setAppCacheEnabled(true);
        // The cache mode is chosen once, at view creation: online, pages load normally; offline,
        // cached copies are used even when stale, and the network is tried only when nothing is
        // cached.
        if (NetUtils.isConnected(context)) {
            ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        root.addView(nWebView);
        return root;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // The two content keys are handled here, and every key is still passed to super
        // afterwards.
        switch (key) {
            case "src":
                // WXUtils.getString turns a missing value into an empty string, which setUrl then
                // ignores.
                String url = WXUtils.getString(param, "");
                setUrl(url);
                break;
            case "source":
                String srcData = WXUtils.getString(param, "");
                setUrlData(srcData);
                break;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "src")
    public void setUrl(String src) {
        // Empty values and the value already loaded are ignored; lastSrc changes only when a load
        // is issued.
        if (!TextUtils.isEmpty(src) && !src.equals(lastSrc)) {
            lastSrc = src;
            loadUrl(src);
        }
    }

    @WXComponentProp(name = "source")
    public void setUrlData(String data) {
        // The literal text "null" is rejected as well as empty and repeated data. lastData is
        // stored before the permission request resolves, so sending the same HTML again after a
        // denied request does not retry.
        if (data != null && !TextUtils.isEmpty(data) && !data.equals("null")&& !data.equals(lastData)) {
            lastData = data;
            loadUrlData(lastData);
        }
    }

    @JSMethod(uiThread = true)
    public void getDuration(JSCallback callback) {
        if (callback != null) {
            Map<String, Object> map = new HashMap<>(1);
            map.put("result", "value");
            callback.invoke(map);
        }
    }

    /**
     * Maps an action string onto the navigation helpers; empty or unrecognised strings do nothing.
     */
    public void setAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(GO_BACK)) {
                goBack();
            } else if (action.equals(GO_FORWARD)) {
                goForward();
            } else if (action.equals(RELOAD)) {
                reload();
            } else if (action.equals(DESTORY)) {
                destroy();
            }
        }
    }

    public void fireErrorEvent(String type, Object message) {
        // The event is sent only when the page registered an "error" listener on this component.
        if (getBasicComponentData().getEvents().contains("error")) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("errorMsg", message);
            fireEvent("error", params);
        }
    }

    private void loadUrl(final String url) {
        getWebView().loadUrl(url);
    }

    private void loadUrlData(final String data) {
        XXPermissions.with((Activity) context).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            String path = FileUtil.writeHtmlData(data);
                            getWebView().loadUrl("file://" + path);
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    @Override
    public void destroy() {
        // The WebView is destroyed, then the component itself. nWebView keeps its reference afterwards.
        if (getWebView() != null) {
            getWebView().destroy();
        }
        super.destroy();
    }

    private void reload() {
        // The null checks keep these helpers harmless if they are called before the host view
        // exists.
        if (getWebView() != null) {
            getWebView().reload();
        }
    }

    private void goForward() {
        if (getWebView() != null) {
            getWebView().goForward();
        }
    }

    /**
     * Exposed to JS; unlike SSNativeWebView.goBack it does not check canGoBack first.
     */
    @JSMethod
    public void goBack() {
        if (getWebView() != null) {
            getWebView().goBack();
        }
    }

    private WebView getWebView() {
        return nWebView;
    }

}
