/*
 * Chrome client that lets a WebViewEx answer prompt() calls itself and leaves every other prompt
 * to the default handling.
 */
package net.calvovel.libpinkpay;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Hands the test-mode page's prompt() calls to WebViewEx's registered objects. */
public class BridgeChromeClient extends WebChromeClient {
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Falls back to the default when the view is not a WebViewEx or its promptOnJsPrompt
        // returns false.
        if (view instanceof WebViewEx && ((WebViewEx) view).promptOnJsPrompt(view, url, message, defaultValue, result)) {
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
