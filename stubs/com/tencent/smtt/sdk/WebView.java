// Stand-in for the X5 web view SDK (com.tencent.smtt): as X5 does, a frame holding the web view
// core; here the core is the system android.webkit.WebView, and the X5 clients are handed its events.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView core;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        core = new android.webkit.WebView(context);
        addView(core, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The core view that draws the page. */
    public View getView() {
        return core;
    }

    public WebSettings getSettings() {
        return new WebSettings(core.getSettings());
    }

    public void setWebViewClient(final WebViewClient client) {
        // Only these four load events reach the client; the X5 WebView also hands its client the
        // other page events, such as SSL errors and intercepted requests.
        core.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        // Only progress, title, file chooser and prompt reach the client; the X5 WebView also
        // hands its chrome client the other page events, such as alerts and confirms.
        core.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback, FileChooserParams params) {
                return client.onShowFileChooser(WebView.this, callback, params);
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, result);
            }
        });
    }

    public void loadUrl(String url) {
        core.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        core.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        core.evaluateJavascript(script, callback);
    }

    public String getUrl() {
        return core.getUrl();
    }

    public void stopLoading() {
        core.stopLoading();
    }

    public boolean canGoBack() {
        return core.canGoBack();
    }

    public boolean canGoForward() {
        return core.canGoForward();
    }

    public void goBack() {
        core.goBack();
    }

    public void goForward() {
        core.goForward();
    }

    public void reload() {
        core.reload();
    }

    public void clearCache(boolean includeDiskFiles) {
        core.clearCache(includeDiskFiles);
    }

    public void destroy() {
        core.destroy();
    }
}
