/*
 * Weex component that shows web content through one of two XIWebView implementations, chosen by OS
 * level: SSNativeWebView on Android 8.0 (API 26) and later, SSwebView below that.
 * initComponentHostView builds the chosen view and attaches listeners that turn its page, title,
 * error and script callbacks into Weex events. Most of those events fire only if the page has
 * registered a listener for them. The "src" and "source" properties and the action methods reach
 * the view through getWebView, which repeats the same OS check and so returns the instance built
 * here. Content loading works as in NativeWebViewComponent: URLs load directly, and HTML is
 * written to a file once storage permissions are granted.
 */
package com.talvalix.helper.view.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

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

import org.json.JSONException;
import org.json.JSONObject;

@Component(lazyload = false)
public class SSWebViewComponent extends WXComponent {

    public static final String JSLOAD = "loadjs";
    public static final String DESTORY = "destory";
    public static final String GO_BACK = "goBack";
    public static final String GO_FORWARD = "goForward";
    public static final String RELOAD = "reload";
    public Context context;
    /**
     * Only one of these two is set, matching isNativeWeb at view creation; the other stays null.
     */
    private SSNativeWebView nWebView;
    private SSwebView ttWebview;

    /**
     * Last accepted src and source, used to skip repeats.
     */
    private String lastSrc = "";
    private String lastData = "";

    @Deprecated
    public SSWebViewComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Deprecated
    public SSWebViewComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    protected View initComponentHostView(@NonNull Context context) {
        this.context = context;

        View pas;
        // The same OS check is repeated in getWebView and goBack, so both address the view created
        // here.
        if (isNativeWeb()) {
            nWebView = new SSNativeWebView(context);
            // Errors from the view become "error" events through fireErrorEvent.
            nWebView.setOnErrorListener(new XIWebView.OnErrorListener() {
                @Override
                public void onError(String code, Object desc) {
                    fireErrorEvent(code, desc);
                }
            });

            nWebView.setOnPageListener(new XIWebView.OnPageListener() {
                @Override
                public void onReceivedJS(JSONObject js) {
                    try {
                        if (js.has("handlerName")) {
                            if (js.getString("handlerName").equals("postMessage")) {
                                Map<String, Object> params = new HashMap<>();
                                if (js.has("data")) {
                                    String dt = js.getString("data");
                                    params.put("data", dt);
                                }
                                fireEvent("message", params);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceivedTitle(String data) {
                    if (getBasicComponentData().getEvents().contains("receivedtitle")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("title", data);
                        fireEvent("receivedtitle", params);
                    }
                }

                @Override
                public void onPageStart(String data) {
                    if (getBasicComponentData().getEvents().contains("pagestart")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", data);
                        fireEvent("pagestart", params);
                    }
                }

                @Override
                public void onPageFinish(String data, boolean canGoBack, boolean canGoForward) {
                    // Any URL containing "blank", such as "about:blank", is not reported as a
                    // finished page.
                    if (getBasicComponentData().getEvents().contains("pagefinish")) {
                        if (!data.contains("blank")) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("url", data);
                            params.put("canGoBack", canGoBack);
                            params.put("canGoForward", canGoForward);

                            fireEvent("pagefinish", params);
                        }
                    }
                }

                @Override
                public void onFireEvent(String type, Map<String, Object> data) {
                    fireEvent(type, data);
                }
            });
            pas = nWebView.getView();
        } else {
            ttWebview = new SSwebView(context);
            ttWebview.setOnErrorListener(new XIWebView.OnErrorListener() {
                @Override
                public void onError(String code, Object desc) {
                    fireErrorEvent(code, desc);
                }
            });

            ttWebview.setOnPageListener(new XIWebView.OnPageListener() {
                @Override
                public void onReceivedJS(JSONObject js) {
                    try {
                        if (js.has("handlerName")) {
                            if (js.getString("handlerName").equals("postMessage")) {
                                Map<String, Object> params = new HashMap<>();
                                if (js.has("data")) {
                                    String dt = js.getString("data");
                                    params.put("data", dt);
                                }
                                fireEvent("message", params);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReceivedTitle(String data) {
                    if (getBasicComponentData().getEvents().contains("receivedtitle")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("title", data);
                        fireEvent("receivedtitle", params);
                    }
                }

                @Override
                public void onPageStart(String data) {
                    if (getBasicComponentData().getEvents().contains("pagestart")) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("url", data);
                        fireEvent("pagestart", params);
                    }
                }

                @Override
                public void onPageFinish(String data, boolean canGoBack, boolean canGoForward) {
                    if (getBasicComponentData().getEvents().contains("pagefinish")) {
                        if (!data.contains("blank")) {
                            Map<String, Object> params = new HashMap<>();
                            params.put("url", data);
                            params.put("canGoBack", canGoBack);
                            params.put("canGoForward", canGoForward);
                            fireEvent("pagefinish", params);
                        }
                    }
                }

                @Override
                public void onFireEvent(String type, Map<String, Object> data) {
                    fireEvent(type, data);
                }
            });

            pas = ttWebview.getView();
        }

        return pas;
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Both content keys are handled here, and every key still goes to super afterwards.
        switch (key) {
            case "src":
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
        // Empty or repeated src values are ignored; lastSrc changes only when a load is issued.
        if (!TextUtils.isEmpty(src) && !src.equals(lastSrc)) {
            lastSrc = src;
            loadUrl(src);
        }
    }

    @WXComponentProp(name = "source")
    public void setUrlData(String data) {
        // Rejects null, empty, the literal "null" and the HTML already loaded. Because lastData is
        // stored before permissions are resolved, a denied request is not retried for the same
        // HTML.
        if (data != null && !TextUtils.isEmpty(data) && !data.equals("null") && !data.equals(lastData)) {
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
     * Single-argument actions map to navigation, and empty or unknown values are ignored; JSLOAD
     * needs the two-argument form.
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

    /**
     * Only JSLOAD is acted on. action must be non-null because equals is called on it.
     */
    public void setAction(String action, String res) {
        if (action.equals(JSLOAD)) {
            loadjs(res);
        }
    }

    /**
     * Sends an "error" event carrying type and errorMsg, but only if the page listens for "error".
     */
    public void fireErrorEvent(String type, Object message) {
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
        // Destroys the wrapped view first, then lets Weex tear down the component. For
        // SSNativeWebView the wrapped destroy also clears its cache and drops its inner web view.
        if (getWebView() != null) {
            getWebView().destroy();
        }
        super.destroy();
    }

    private void reload() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }

    private void loadjs(String res) {
        // res goes to reloadjs as it is, so it must already be a valid JavaScript argument.
        if (getWebView() != null) {
            getWebView().reloadjs(res);
        }
    }

    private void goForward() {
        if (getWebView() != null) {
            getWebView().goForward();
        }
    }

    @JSMethod
    public void goBack() {
        if (getWebView() != null) {
            if (isNativeWeb()) {
                if (nWebView.getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("close", 1);
                    fireEvent("close", params);
                }
            } else {
                if (ttWebview.getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("close", 1);
                    fireEvent("close", params);
                }
            }
        }
    }

    private XIWebView getWebView() {
        // Returns the wrapper matching the OS check; it is null before initComponentHostView has
        // run.
        return isNativeWeb() ? nWebView : ttWebview;
    }

    private boolean isNativeWeb() {
        // True on Android 8.0 (API 26) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Wraps a body fragment in a full page with a head holding an img style rule; e.g. "<p>x</p>"
     * becomes "<html><head>...</head><body><p>x</p></body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<head><style>img{max-width: 100%%; width:auto; height: auto;}</style></head>";
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>";
    }
}
