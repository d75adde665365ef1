/*
 * Hosts a PinkWebView that loads the URL passed in the "url" extra, with a title bar whose text
 * follows each finished page. onCreate runs initIntent, initView and initViewData in that order,
 * then registers a receiver for system download-complete broadcasts. When the page starts a
 * download, a confirm dialog is shown; on confirmation the file is queued with the system
 * DownloadManager. The returned id and the generated file name are kept so CompleteReceiver can
 * tell its own download apart and hand the finished file to install.
 */
package com.talvalix.helper.ui.conmom.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.util.common.SystemUtil;
import com.talvalix.helper.util.device.NetUtils;
import com.talvalix.helper.util.inter.DialogListener;
import com.talvalix.helper.util.io.FileUtil;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebInterface;
import com.talvalix.helper.util.web.pinkjsbridge.PinkWebView;
import com.talvalix.helper.view.other.NewCustomDialog;

import java.io.File;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 通用的webview
 */
public class CommonWebActivity extends BaseActivity implements PinkWebInterface, DownloadListener {

    private PinkWebView webView;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvClose;

    private String url;

    /**
     * Static, so it holds the name of the most recently confirmed download and is read back by
     * CompleteReceiver to rebuild the file path.
     */
    public static String DOWNLOAD_FILE_NAME;
    public static final String DOWNLOAD_FOLDER_NAME = "lovebook";

    private CompleteReceiver completeReceiver;
    /**
     * Stays -1 until a download is enqueued, so no completion broadcast matches before that.
     */
    private long downloadId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        // initIntent may call finish(), but onCreate still runs the later steps; initViewData
        // re-checks the URL so nothing is loaded in that case.
        initIntent();
        initView();
        initViewData();

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        completeReceiver = new CompleteReceiver();
        registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        // Covers both a missing extra and an empty string, so the screen never opens without a
        // page.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvClose = findViewById(R.id.tvClose);
        webView = findViewById(R.id.webView);

        // Routes downloads started by the page to onDownloadStart below instead of the default
        // handling.
        webView.setDownloadListener(this);

        ivBack.setOnClickListener(new BackClickListener(this));

        tvClose.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void initViewData() {
        if (!TextUtils.isEmpty(url)) {
            webView.init(this);
            // Without a connection the web view is neither shown nor loaded, so the layout's
            // default state stays on screen.
            if (NetUtils.isConnected(this)) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public Activity getWebActivity() {
        return null;
    }

    @Override
    public Object onMessage(String messageType, Object message) {
        // The web view reports events as typed messages; only "onPageFinished" is acted on,
        // copying the page title into the title bar.
        if (webView != null && "onPageFinished".equals(messageType)) {
            String title = webView.getTitle();
            setWebActivityTitle(title);
        }
        return null;
    }

    @Override
    public ExecutorService getThreadPool() {
        return null;
    }

    @Override
    public void setWebActivityTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void goBack(JSONObject jsonObject) {

    }

    @Override
    public void onBackPressed() {
        // Back first walks the page history; only when no earlier page remains does it close the
        // screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void setCallbackResult(JSONObject jsonObject) {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver is not left registered after the
        // activity is gone.
        unregisterReceiver(completeReceiver);
        super.onDestroy();
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Avoids showing a dialog on an activity that is already closing.
        if (!isFinishing()) {
            NewCustomDialog.showDialog(this, R.string.down_sure, NewCustomDialog.DIALOG_TYPE.NORMAL, new DialogListener.DialogInterfaceListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onPositiveListener() {
                    try {

                        // The current time in milliseconds makes each name unique per download,
                        // giving "love", then the millisecond count, then ".apk".
                        DOWNLOAD_FILE_NAME = "love"+ System.currentTimeMillis() +".apk";
                        File folderFile = new File(DOWNLOAD_FOLDER_NAME);
                        if (!folderFile.exists() || !folderFile.isDirectory()) {
                            folderFile.mkdirs();
                        }
                        File downloadFile = new File(SystemUtil.getAppRoot(),
                                DOWNLOAD_FILE_NAME);
                        if (downloadFile.exists()) {
                            FileUtil.deleteFile(downloadFile.getAbsolutePath());
                        }

                        // The destination set on the next lines is what CompleteReceiver rebuilds,
                        // using the same folder and file name, to find the finished file.
                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                        //指定在应用自己的SD卡目录，别的应用改不了
                        request.setDestinationInExternalFilesDir(CommonWebActivity.this, DOWNLOAD_FOLDER_NAME, DOWNLOAD_FILE_NAME);
                        request.setTitle("任务下载中...");
                        //在通知栏中看到下载
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        //不在系统下载界面中显示
                        request.setVisibleInDownloadsUi(false);
                        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                        // The id returned by enqueue is what CompleteReceiver compares against to
                        // ignore other apps' downloads.
                        downloadId = manager.enqueue(request);
                    } catch (Exception e) {
                        // If any step of queueing throws, the URL is wrapped as a file and handed
                        // to ACTION_VIEW instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, FileUtil.getUriForFile(context, new File(url)));
                        startActivity(intent);
                    }
                }

                @Override
                public void onNegativeListener() {

                }
            });
        }
    }

    class CompleteReceiver extends BroadcastReceiver {

        /**
         * The completion broadcast is system-wide, so the id check above returns early for any
         * download this activity did not enqueue.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 此处将这里下载的apk安装并打开。
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
            String fileName = new File(context.getExternalFilesDir(DOWNLOAD_FOLDER_NAME), DOWNLOAD_FILE_NAME)
                    .getAbsolutePath();
            install(context, fileName);
        }
    }

    /**
     * On Android 7.0 and later a FileProvider content URI with a read grant is used, since a raw
     * file URI cannot be passed to another app there; older versions pass the file URI directly.
     */
    public static boolean install(final Context context, final String filePath) {
        final File file = new File(filePath);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the caller may pass a non-activity Context, such as the receiver's.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本大于等于7.0
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        // Always returns false, whether or not the installer was started.
        return false;
    }


}
