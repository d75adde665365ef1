/*
 * Wraps a NativeWebView together with a centred loading spinner behind the XIWebView interface,
 * and also serves as the PinkWebInterface the web view is initialised with. getView builds the
 * layout and hands the web view this object and the current listeners. For those listeners to
 * reach the inner view, setOnErrorListener and setOnPageListener must be called before getView.
 * Page and error notifications arrive as named messages in onMessage, which shows or hides the
 * spinner and forwards them to the same listeners. Most methods check for a live web view, and
 * destroy clears the reference so later calls become no-ops.
 */
package com.talvalix.helper.view.webview;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talvalix.helper.R;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebInterface;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class SSNativeWebView implements XIWebView, PinkWebInterface {

    private static final String TAG = "SSwebView";
    private NativeWebView mWebView;
    private ProgressBar mProgressBar;
    /**
     * When false, the spinner stays hidden whatever the page events say.
     */
    private boolean mShowLoading = true;

    /**
     * Read on every onMessage call, so replacing them later changes what onMessage reports, while
     * the inner NativeWebView keeps the ones it received in getView.
     */
    public XIWebView.OnErrorListener mOnErrorListener;
    public XIWebView.OnPageListener mOnPageListener;
    private Context mContext;

    public SSNativeWebView(Context context) {
        mContext = context;
    }

    @Override
    public View getView() {
        // Each call builds a fresh layout and a fresh NativeWebView, replacing mWebView.
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(0);

        mWebView = new NativeWebView(mContext);
        FrameLayout.LayoutParams wvLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wvLayoutParams.gravity = Gravity.CENTER;
        mWebView.setLayoutParams(wvLayoutParams);
        mWebView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        root.addView(mWebView);

        // init receives this object, and the listener setters pass whatever the fields hold at
        // this moment, possibly null.
        mWebView.init(this);
        mWebView.setOnErrorListener(mOnErrorListener);
        mWebView.setOnPageListener(mOnPageListener);

        mProgressBar = new ProgressBar(mContext);
        // Hidden until a page starts loading.
        showProgressBar(false);
        FrameLayout.LayoutParams pLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mProgressBar.setLayoutParams(pLayoutParams);
        // The gravity is set on the same params object already attached to the bar, and it takes
        // effect because the change comes before addView.
        pLayoutParams.gravity = Gravity.CENTER;
        root.addView(mProgressBar);

        return root;
    }

    private void showProgressBar(boolean shown) {
        // Visible only when loading display is enabled and shown is true; e.g.
        // setShowLoading(false) followed by onPageStarted leaves it GONE.
        mProgressBar.setVisibility(mShowLoading && shown ? View.VISIBLE : View.GONE);
    }

    @Nullable
    public NativeWebView getWebView() {
        return mWebView;
    }

    @Override
    public void goBack() {
        // Going back happens only when the history allows it.
        if (getWebView() != null && getWebView().canGoBack()) {
            getWebView().goBack();
        }
    }

    @Override
    public void goForward() {
        if (getWebView() != null) {
            getWebView().goForward();
        }
    }

    @Override
    public void destroy() {
        if (getWebView() != null) {
            getWebView().clearCache(true);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void loadUrl(String url) {
        // Skips null, empty and the literal "null" URL; the log entry is written whether or not a
        // load happened.
        if (getWebView() != null && !TextUtils.isEmpty(url) && !url.equals("null")) {
            getWebView().loadUrl(url);
        }
        Log.e("error_loadUrl", String.valueOf(url));
    }

    @Override
    public void loadDataWithBaseURL(String url, String data, String mime, String encode, String historyUrl) {
        if (getWebView() != null) {
            getWebView().loadDataWithBaseURL(url, data, mime, encode, historyUrl);
        }
    }

    @Override
    public void reload() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void reloadjs(String res) {
        // res is spliced into the script unchanged, so it must be a JavaScript expression; e.g.
        // res {"a":1} runs injectMessage({"a":1}). Releases below JELLY_BEAN_MR2 go through a
        // javascript: URL, later ones through evaluateJavascript, whose result is only logged.
        if (getWebView() != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                getWebView().loadUrl("javascript:injectMessage(" + res + ")");
            } else {
                getWebView().evaluateJavascript("javascript:injectMessage(" + res + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("jsanzhuo", "onReceiveValue: " + value);
                    }
                });
            }
        }
    }

    @Override
    public void setShowLoading(boolean showLoading) {
        mShowLoading = showLoading;
    }

    @Override
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        mOnErrorListener = onErrorListener;
    }

    @Override
    public void setOnPageListener(OnPageListener onPageListener) {
        mOnPageListener = onPageListener;
    }

    @Override
    public Activity getWebActivity() {
        return null;
    }

    @Override
    public Object onMessage(String method, Object param) {
        if (method == "onReceivedError") {
            JSONObject _param = (JSONObject) param;
            if (mOnErrorListener != null && _param != null) {
                mOnErrorListener.onError("error", _param.toString());
            }
        } else if (method == "onPageFinished") {
            // Hides the spinner before reporting, and reads the back and forward state from
            // mWebView directly, so it expects the view not to be destroyed yet.
            showProgressBar(false);
            if (mOnPageListener != null) {
                mOnPageListener.onPageFinish((String) param, mWebView.canGoBack(), mWebView.canGoForward());
            }
        } else if (method == "onPageStarted") {
            Log.d(TAG, "onPageStarted:" + (String) param);
            showProgressBar(true);

            if (mOnPageListener != null) {
                mOnPageListener.onPageStart((String) param);
            }
        } else if (method == "onReceivedHttpError") {
            // HTTP and SSL failures report fixed messages; the detail in param is only logged.
            Log.d(TAG, "onReceivedHttpError:" + (String) param);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError("error", "http error");
            }
        } else if (method == "onReceivedSslError") {
            Log.d(TAG, "onReceivedSslError:" + (String) param);
            if (mOnErrorListener != null) {
                mOnErrorListener.onError("error", "ssl error");
            }
        } else if (method == "onReceivedTitle") {
            if (mOnPageListener != null) {
                mOnPageListener.onReceivedTitle((String) param);
            }
        } else if (method == "fireEvent") {
            if (mOnPageListener != null) {
                // A null payload yields a "message" event with an empty map instead of a "data"
                // entry.
                String _data = (String) param;
                Map<String, Object> params = new HashMap<>();
                if (_data != null) {
                    params.put("data", _data);
                }
                mOnPageListener.onFireEvent("message", params);
            }
        }
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    @Override
    public void setCallbackResult(JSONObject result) {

    }

    @Override
    public void goBack(JSONObject result) {
        // A non-empty result goes to setCallbackResult before navigating. mWebView is used without
        // a null check, so this needs a live view.
        if (result != null && result.length() > 0) {
            setCallbackResult(result);
        }
        mWebView.goBack();
    }

    @Override
    public void setWebActivityTitle(String title) {
    }
}
