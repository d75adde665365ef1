/*
 * Downloads an APK with the FileDownloader library and later hands the saved file to the system
 * installer. startDownLoadFileSingle saves to the library's default root as "CSY_" + name +
 * ".apk". installAPK rebuilds that same path from its own argument, so both calls must be given
 * the same string. Download events pass through one anonymous listener that logs every state and
 * forwards only progress, completion and errors to the caller's callback.
 */
package com.talvalix.helper.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

public class FileDownLoaderUtils {
    /**
     * Created by getInstance on its first call and reused after that.
     */
    public static FileDownLoaderUtils instance = null;

    /**
     * Receives only progress, completion and error events. Pending, paused and duplicate-task
     * events are logged but never reach it.
     */
    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

        void downLoadCompleted(BaseDownloadTask task);

        void downLoadError(BaseDownloadTask task, Throwable e);
    }

    public static FileDownLoaderUtils getInstance() {
        if (instance == null) {
            instance = new FileDownLoaderUtils();
        }
        return instance;
    }

    /**
     * 启动单个进行下载
     */
    public void startDownLoadFileSingle(String downLoadUri, String destinationUri, FileDownLoaderCallBack callBack) {
        // callBack may be null, and the listener checks it before every forward. The task starts
        // at once, and its events arrive through the listener built below.
        FileDownloader.getImpl().create(downLoadUri)
                .setPath(FileDownloadUtils.getDefaultSaveRootPath() + File.separator + "CSY_" + destinationUri + ".apk")
                .setListener(fileDownloadListener(callBack))
                .start();
    }


    private FileDownloadListener fileDownloadListener(final FileDownLoaderCallBack callBack) {
        return new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("zjf_FileDownLoader", "---------------------------------等待，已经进入下载队列");
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Float division gives the fraction done, which is logged as a percent. For
                // example, 512 of 2048 bytes gives 0.25, logged as 25.0%.
                float getPercent = (float) soFarBytes / (float) totalBytes;
                Log.i("zjf_FileDownLoader", "---------------------------------下载中-----" + 100 * getPercent + "%");
                if (callBack != null) {
                    callBack.downLoadProgress(task, soFarBytes, totalBytes);
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Log.i("zjf_FileDownLoader", "---------------------------------下载完成");
                if (callBack != null) {
                    callBack.downLoadCompleted(task);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Log.i("zjf_FileDownLoader", "---------------------------------下载暂停");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Unlike pending, paused and warn, an error is passed on to the callback, and e is
                // also appended to the log text.
                if (callBack != null) {
                    callBack.downLoadError(task, e);
                }
                Log.i("zjf_FileDownLoader", "---------------------------------下载出现错误，失败------------" + e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Log.i("zjf_FileDownLoader", "---------------------------------在下载队列中(正在等待/正在下载)已经存在相同下载连接与相同存储路径的任务");
            }
        };
    }



    public void installAPK(Context context, String versionName) {
        // Must rebuild exactly the path used by startDownLoadFileSingle, with versionName in place
        // of destinationUri.
        File apkFile = new File(FileDownloadUtils.getDefaultSaveRootPath() + File.separator, "CSY_" + versionName + ".apk");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets startActivity work when context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName()+".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            // Below N the plain file URI is passed straight to the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);

    }



}
