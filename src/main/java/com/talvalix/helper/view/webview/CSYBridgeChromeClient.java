/*
 * Chrome client for CSYWebView that answers every prompt() with the reply from the view's bridge,
 * forwards page titles through postMessage, and runs the file picker. onShowFileChooser keeps the
 * page's callback and starts the picker activity; the host must pass its activity result to
 * onActivityResult, which delivers the picked files and clears the callback. The context must be
 * an Activity, because the picker is started through it.
 */
package com.talvalix.helper.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Carries the page's bridge calls (made through prompt()) to CscJSBridge and answers them,
 * tells the host the page's title, and lets the page pick a file.
 */
public class CSYBridgeChromeClient extends WebChromeClient {
    /**
     * Differs from NativeBridgeChromeClient's 10087, so a host that forwards results to both
     * clients has each result taken by only one.
     */
    static final int FILE_CHOOSER_REQUEST = 10088;
    private final CSYWebView appView;
    private final Context context;
    private ValueCallback<Uri[]> fileCallback;

    public CSYBridgeChromeClient(CSYWebView appView, Context context) {
        this.appView = appView;
        this.context = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every prompt is treated as a bridge call: the bridge's string confirms the prompt, and
        // returning true keeps the default dialog from showing.
        result.confirm(appView.bridge.promptOnJsPrompt(url, message, defaultValue, appView.mOnPageListener));
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        appView.postMessage("onReceivedTitle", title);
    }

    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, android.webkit.WebChromeClient.FileChooserParams params) {
        // A picker still pending is first answered with null, so that its page is not left waiting
        // before the new callback replaces it.
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
        }
        fileCallback = callback;
        ((Activity) context).startActivityForResult(params.createIntent(), FILE_CHOOSER_REQUEST);
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no picker pending, are ignored.
        if (requestCode == FILE_CHOOSER_REQUEST && fileCallback != null) {
            fileCallback.onReceiveValue(android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so that a later result with the same code does nothing.
            fileCallback = null;
        }
    }
}
