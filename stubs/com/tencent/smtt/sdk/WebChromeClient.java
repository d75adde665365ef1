// Stand-in for the X5 web view SDK (com.tencent.smtt): page UI events of a WebView.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.webkit.JsPromptResult;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView view, android.webkit.ValueCallback<Uri[]> callback,
                                     android.webkit.WebChromeClient.FileChooserParams params) {
        return false;
    }

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
