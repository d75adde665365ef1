/*
 * Hosts the payment page inside a PaymentActivity. The constructor inflates the
 * activity_pinkpay_payment layout by resource name, wires the back button, configures the
 * WebViewEx and its client, then builds a test-mode page URL from the credential and loads it. The
 * page reports its outcome through the JavaScript bridges, which call setResultAndFinish on the
 * activity; PayJavaScriptInterface only marks paymentCompleted and payStatus, so that back() later
 * finishes with that status. payHost, set in loadPayUrl, limits navigation to the host of the
 * loaded URL, and the constructor must complete before back, hideBack or hideTitle are used, since
 * the views are looked up there.
 */
package net.calvovel.libpinkpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class PinkPayWebView {
    private WebViewEx webViewEx;
    protected ProgressBar mProgressBar;
    private String channel;

    protected boolean paymentCompleted;
    private String payHost;
    protected boolean backNavigationEnabled = true;

    private PaymentActivity paymentActivity;

    private View mainView;

    /**
     * This is read once, when the object is created, so a later Pinkpay.ignoreTitleBar call only
     * affects pages built after it.
     */
    private boolean ignoreTitleBar = PinkpayObject.getInstance().ignoreTitleBar;
    protected FrameLayout titleFrameLayout;
    protected ImageView backImageView;

    public PinkPayWebView(Activity paymentActivity, JSONObject credential) {
        // This instance is replaced below by the one found in the inflated layout, so only the
        // layout's WebViewEx is configured and shown.
        webViewEx = new WebViewEx(paymentActivity);
        this.paymentActivity = (PaymentActivity) paymentActivity;

        // Resources are resolved by name at run time from the host app's package. getIdentifier
        // returns 0 for an unknown name, inflating id 0 throws, and the catch turns that into a
        // "fail" result.
        int activity_webview_id = paymentActivity.getResources().getIdentifier("activity_pinkpay_payment", "layout", paymentActivity.getPackageName());
        try {
            mainView = LayoutInflater.from(paymentActivity).inflate(activity_webview_id, null);
        } catch (Exception e) {
            Log.e("PINKPAY", "请导入activity_pinkpay_payment.xml文件,error:" + e);
            this.paymentActivity.setResultAndFinish("fail");
            // Returning here skips view lookup, client setup and loading; the activity has already
            // been told to finish.
            return;
        }

        // The layout must hold views of these types under these names, because each findViewById
        // result is cast and then used directly.
        int pinkpay_webView_id = paymentActivity.getResources().getIdentifier("pinkpay_webView", "id", paymentActivity.getPackageName());
        webViewEx = (WebViewEx) mainView.findViewById(pinkpay_webView_id);

        int pinkpay_progressbar_id = paymentActivity.getResources().getIdentifier("pinkpay_progressbar", "id", paymentActivity.getPackageName());
        mProgressBar = (ProgressBar) mainView.findViewById(pinkpay_progressbar_id);

        int pinkpay_title_id = paymentActivity.getResources().getIdentifier("pinkpay_title", "id", paymentActivity.getPackageName());
        titleFrameLayout = (FrameLayout) mainView.findViewById(pinkpay_title_id);

        int pinkpay_back_id = paymentActivity.getResources().getIdentifier("pinkpay_back", "id", paymentActivity.getPackageName());
        backImageView = (ImageView) mainView.findViewById(pinkpay_back_id);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // Settings and the client are applied before sendPayReq, so the first load already runs
        // with JavaScript, the bridges and the host check in place.
        initWebViewEx();
        setWebViewClient();

        try {
            // Missing credential keys do not throw here, since optString yields an empty string
            // for them; they end up as empty query values in the URL.
            sendPayReq(credential);
        } catch (JSONException e) {
            this.paymentActivity.setResultAndFinish("fail", "invalid_credential");
            e.printStackTrace();
        }

    }

    protected void setWebViewClient() {
        webViewEx.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page stays on the payment site, so no other site reaches the pay bridge.
                if (!TextUtils.equals(Uri.parse(url).getHost(), payHost)) return true;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This hides the spinner after every finished page, including pages loaded later
                // in the same view.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("onReceivedError", description);
                // Any load error reported through this callback ends the payment as "fail", with
                // no retry.
                paymentActivity.setResultAndFinish("fail");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e("onReceivedSslError", error.toString());
                // Cancelling aborts the load on any certificate problem instead of continuing it.
                handler.cancel();
            }
        });
    }

    /**
     * The URL is built from the credential's "id", "channel" and optional "order_no". For example,
     * id ch_1, channel alipay and an empty order give ...?ch_id=ch_1&channel=alipay, while a
     * non-empty order appends &or_id=<order>.
     */
    protected void sendPayReq(JSONObject credential) throws JSONException {

        String channel = credential.optString("channel");
        String order_no = credential.optString("order_no");
        String ch_id = credential.optString("id");
        this.channel = channel;
        PinkpayLog.d("模拟支付页面: 支付渠道 " + channel);
        String url = null;
        if (TextUtils.isEmpty(order_no)) {
            url = String.format("https://api.payment.example/v1/test-mode-page?ch_id=%s&channel=%s", ch_id, channel);
        } else {
            url = String.format("https://api.payment.example/v1/test-mode-page?ch_id=%s&channel=%s&or_id=%s", ch_id, channel, order_no);
        }
        PinkpayLog.debug(url);
        loadPayUrl(url, null);

    }

    /**
     * The host of this URL is recorded before loading, so every later link is compared against it.
     * The activity's content is also swapped to the inflated layout, and a non-null postData turns
     * the load into a POST.
     */
    public void loadPayUrl(String url, byte[] postData) {
        payHost = Uri.parse(url).getHost();
        paymentActivity.setContentView(mainView);
        if (postData == null) {
            webViewEx.loadUrl(url);
        } else {
            webViewEx.postUrl(url, postData);
        }
    }

    private void initWebViewEx() {
        WebSettings webSettings = webViewEx.getSettings();
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSavePassword(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);

        // The user agent keeps the default string and appends "; name/version", so the server sees
        // the default agent followed by this SDK's token.
        webSettings.setUserAgentString(String.format("%s; %s/%s", webSettings.getUserAgentString(), "PingppAndroidSDK", "2.1.15"));

        // The two bridge names expose the same result methods, so the page can call either one;
        // local_obj exposes only showSource.
        webViewEx.regMethod(new JavaScriptInterface(this.paymentActivity), "PinkpayAndroidSDK");
        webViewEx.regMethod(new JavaScriptInterface(this.paymentActivity), "PinkpaySDK");
        webViewEx.regMethod(new PayJavaScriptInterface(), "local_obj");

        // These interface names are dropped if they are present, which leaves the names registered
        // above for the page to call.
        webViewEx.removeJavascriptInterface("accessibility");
        webViewEx.removeJavascriptInterface("searchBoxJavaBridge_");
        webViewEx.removeJavascriptInterface("accessibilityTraversal");

    }

    /**
     * It returns this so the call can be chained after construction.
     */
    public PinkPayWebView hideBack(boolean needHide) {
        if (needHide) {
            backImageView.setVisibility(View.GONE);
        } else {
            backImageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public final class PayJavaScriptInterface {
        // 页面内容中出现支付成功字样时记录支付成功
        @JavascriptInterface
        public void showSource(String html) {
            // Both checks only ever set success and never clear it, so once any page matches, a
            // later back() finishes with "success".
            if (html.contains("支付成功")) {
                paymentCompleted = true;
                paymentActivity.payStatus = "success";
            }

            if (html.contains("您已购买成功") || html.contains("本次消费已计入您的账单")) {
                paymentCompleted = true;
                paymentActivity.payStatus = "success";
            }
        }
    }

    /**
     * Every method ends the activity through setResultAndFinish; null or any unrecognised state
     * maps to "fail" with "unknown_error".
     */
    public class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void testmodeResult(String payState) {
            if (payState == null) {
                paymentActivity.setResultAndFinish("fail", "unknown_error");
            } else if (payState.equals("success")) {
                paymentActivity.setResultAndFinish("success");
            } else if (payState.equals("cancel")) {
                paymentActivity.setResultAndFinish("cancel", "user_cancelled");
            } else if (payState.equals("fail")) {
                paymentActivity.setResultAndFinish("fail", "channel_returns_fail");
            } else if (payState.equals("error")) {
                paymentActivity.setResultAndFinish("fail", "testmode_notify_failed");
            } else {
                paymentActivity.setResultAndFinish("fail", "unknown_error");
            }
        }

        @JavascriptInterface
        public void setResult(String payState) {
            if (payState == null) {
                paymentActivity.setResultAndFinish("fail", "unknown_error");
            } else if (payState.equals("success")) {
                paymentActivity.setResultAndFinish("success");
            } else {
                paymentActivity.setResultAndFinish("fail", "unknown_error");
            }
        }

        @JavascriptInterface
        public void paymentResult(String payState) {
            if (payState == null) {
                paymentActivity.setResultAndFinish("fail", "unknown_error");
            } else if (payState.equals("success")) {
                paymentActivity.setResultAndFinish("success");
            } else {
                paymentActivity.setResultAndFinish("fail", "unknown_error");
            }
        }


    }

    public void hideTitle(){
        // With ignoreTitleBar false, the title's visibility is left unchanged.
        if (ignoreTitleBar){
            titleFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Any failure to start the view intent, such as no app handling the URL, is printed and
     * otherwise ignored.
     */
    protected void openExternalUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(uri);
            paymentActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveLollipop;
    
    public void back() {
        // While backNavigationEnabled is false, presses do nothing. Otherwise back() steps through
        // page history until the first page is reached or success was detected, then finishes with
        // whatever payStatus the activity holds.
        if (backNavigationEnabled) {
            if (webViewEx != null && webViewEx.canGoBack() && !paymentCompleted) {
                webViewEx.goBack();
            } else {
                paymentActivity.setResultAndFinish(paymentActivity.payStatus);
            }
        }
    }
}
