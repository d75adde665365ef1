/*
 * Hosts a PinkWebView that loads the URL from the intent's "url" extra, and serves as its
 * PinkWebInterface. A JSON result set by goBack or setCallbackResult is held until finish, which
 * returns it to the starting activity and, for payment results, also posts it on RxBus. Downloads
 * started in the page are confirmed by a dialog, queued with DownloadManager into the app's
 * external files folder, and installed when CompleteReceiver sees the matching id. RxBus events
 * with what code 41002 forward ad reward results to a registered callback and record them by
 * condition.
 */
package com.talvalix.helper.util.web.pinkjsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.util.common.SystemUtil;
import com.talvalix.helper.util.inter.DialogListener;
import com.talvalix.helper.util.io.FileUtil;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.view.other.NewCustomDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class PinkWebBaseActivity extends BaseActivity implements PinkWebInterface, DownloadListener {
    /**
     * The folder and file name are used both to queue the download and to find the file in
     * CompleteReceiver, so both sides must change together.
     */
    public static final String DOWNLOAD_FOLDER_NAME = "xiaoxiaotu";
    public static final String DOWNLOAD_FILE_NAME = "talvalix.apk";

    protected PinkWebView mWebView;
    /**
     * This is the result returned to the caller on finish; it stays null, and no result is set,
     * unless goBack or setCallbackResult supplies one.
     */
    private JSONObject callbackResult = null;

    /**
     * Holds the latest state for each condition from reward events; it is created on the first
     * such event, so it is null until one arrives.
     */
    protected Map<String, Integer> adRewardConditionsResultMap;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        mWebView = findViewById(R.id.webView);
        // Attaches this activity as the WebView's PinkWebInterface before the first load.
        mWebView.init(this);
        mWebView.setDownloadListener(this);
        mWebView.loadUrl(getIntent().getStringExtra("url"));
        // the back key is consumed, so the title bar's back and close leave the screen
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvClose).setOnClickListener(v -> finish());
        // Registered here and unregistered in onDestroy; the receiver hears every completed
        // download and keeps only its own by comparing downloadId.
        completeReceiver = new CompleteReceiver();
        // register download success broadcast
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView!=null){
            mWebView.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getWebActivity() {
        return this;
    }

    @Override
    public Object onMessage(String id, Object data) {
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    @Override
    public void setWebActivityTitle(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
    }

    @Override
    public void goBack(JSONObject data) {
        // A null or empty object leaves any earlier callbackResult unchanged; the activity closes
        // either way.
        if (data != null && data.length() > 0) {
            setCallbackResult(data);
        }
        finish();
    }

    @Override
    public void finish() {
        // The JSON travels as a string under RESULT_CODE_JSDATA_INTENT with result code
        // RESULT_CODE_JSDATA, which PinkWebView.onActivityResult parses back for its pending
        // callback. Without a stored result, no result is set.
        Intent result = new Intent();
        if (callbackResult != null) {
            result.putExtra(PinkJSBridge.RESULT_CODE_JSDATA_INTENT, callbackResult.toString());
            try {
                if (callbackResult!=null&&callbackResult.has("type")) {
                    String type = callbackResult.optString("type");
                    // Only a "type" of exactly "payment" also broadcasts the object on RxBus with
                    // pay_result_code.
                    if ("payment".equals(type)) {
                        RxBus.getDefault().send(new RxBusEvent(pay_result_code, callbackResult));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (result.hasExtra(PinkJSBridge.RESULT_CODE_JSDATA_INTENT)) {
            setResult(PinkJSBridge.RESULT_CODE_JSDATA, result);
        }
        super.finish();
    }

    private CompleteReceiver completeReceiver;
    private long downloadId = -1;

    class CompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completions of other downloads are ignored by comparing their id with the one stored
            // at enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
            String apkFilePath = new File(context.getExternalFilesDir(DOWNLOAD_FOLDER_NAME), DOWNLOAD_FILE_NAME)
                    .getAbsolutePath();
            // This path matches the destination given to DownloadManager in onDownloadStart.
            install(context, apkFilePath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeReceiver);
    }

    @Override
    public void setCallbackResult(JSONObject callbackResult) {
        this.callbackResult = callbackResult;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        if (!isFinishing()) {
            NewCustomDialog.showDialog(this,
                    R.string.down_sure, NewCustomDialog.DIALOG_TYPE.NORMAL, new
                            DialogListener.DialogInterfaceListener() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                        public void onPositiveListener() {
                            try {
                                // A non-empty download_report preference is reset to an empty
                                // string before each new download.
                                String report = SPUtil.getString(PinkWebBaseActivity.this, "download_report");
                                if (!TextUtils.isEmpty(report)) {
                                    SPUtil.put(PinkWebBaseActivity.this, "download_report", "");
                                }

                                File descPath = new File(DOWNLOAD_FOLDER_NAME);
                                if (!descPath.exists() || !descPath.isDirectory()){
                                    descPath.mkdirs();
                                }

                                File newAPkFile = new File(SystemUtil.getAppRoot(),DOWNLOAD_FILE_NAME);
                                if(newAPkFile != null){
                                    if(newAPkFile.exists()){
                                        // delete existed file
                                        FileUtil.deleteFile(newAPkFile.getAbsolutePath());
                                    }
                                }

                                Request request = new Request(Uri.parse(url));

                                request.setDestinationInExternalFilesDir(PinkWebBaseActivity.this, DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
                                // The title keeps the last slash: a URL ending /x/app.apk gives
                                // /app.apk. A URL with no slash makes lastIndexOf return -1,
                                // substring throws, and the catch below takes over.
                                String title = url.substring(url.lastIndexOf("/"), url.length());
                                request.setTitle(title);

                                request.setNotificationVisibility(Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                request.setVisibleInDownloadsUi(false);
                                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                // The id is kept so CompleteReceiver can recognise this download;
                                // a newer download replaces it, so only the latest one is
                                // installed.
                                downloadId = manager.enqueue(request);
                            } catch (Exception e) {
                                // Any failure while queueing falls back to opening the URL with an
                                // ACTION_VIEW intent.
                                Uri uri = Uri.parse(url);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onNegativeListener() {
                        }
                    });
        }
    }

    /**
     * Starts the package installer only for a non-empty, existing regular file and returns true;
     * otherwise it returns false and starts nothing. FLAG_ACTIVITY_NEW_TASK lets it start from a
     * context that is not an activity.
     */
    public static boolean install(Context context, String filePath) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file = new File(filePath);
        if (file.length() > 0 && file.exists() && file.isFile()) {
            i.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        }
        return false;
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        switch (rxBusEvent.getWhat()) {
            case 20115:
            case 20116:
            case 44000:{
                mWebView.getJsResponseCallback();
                break;
            }
            case 41002:
                // The event object must be a JSONObject and a callback must be registered, or the
                // event is dropped.
                if(adRewardCallback!=null&&rxBusEvent.getObject()!=null&&(rxBusEvent.getObject() instanceof JSONObject)){
                      JSONObject clkResCallbackResult= (JSONObject) rxBusEvent.getObject();
                      adRewardCallback.report(clkResCallbackResult);
                      if(adRewardConditionsResultMap==null){
                          adRewardConditionsResultMap=new HashMap<>();
                      }
                      // Only objects with both state and condition are recorded. A later event
                      // with the same condition overwrites the earlier state, and a non-numeric
                      // state reads as 0 through optInt.
                      if(clkResCallbackResult.has("state")&&clkResCallbackResult.has("condition")){
                          int state=clkResCallbackResult.optInt("state");
                          String condition=clkResCallbackResult.optString("condition");
                          adRewardConditionsResultMap.put(condition,state);
                      }
                }
                break;
            default:
                break;
        }
    }

    private NetCallbacks.ResultCallback<JSONObject> adRewardCallback;
    public void setAdRewardCallback(NetCallbacks.ResultCallback<JSONObject> resultCallback) {
        this.adRewardCallback=resultCallback;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is always consumed here
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * RxBus what code that finish uses for payment results.
     */
    private static final int pay_result_code = 20151;
}
