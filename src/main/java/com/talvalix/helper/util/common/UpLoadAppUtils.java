/*
 * Shows an app-update dialog from an UpDataAppModel, then downloads and installs the new APK
 * through FileDownLoaderUtils. The update type decides the flow. "recommend" is optional: the
 * dialog can be cancelled, and pressing update closes it and downloads quietly. Any other type is
 * forced: the dialog cannot be cancelled and stays open while its button text shows progress.
 * Storage permission is requested before either download starts, and installAPK runs when the
 * download completes.
 */
package com.talvalix.helper.util.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.UpDataAppModel;
import com.talvalix.helper.util.view.ToastUtil;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.liulishuo.filedownloader.BaseDownloadTask;

import java.util.List;

/**
 * app更新
 */
public class UpLoadAppUtils {


    /**
     * 显示更新的Dialog.
     *
     * @param activity the context
     */
    public static void showUpdataDialog(Activity activity, UpDataAppModel data) {
        //设置dialog属性
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        // The layout must define every view id looked up below. Otherwise findViewById returns
        // null and the setText calls fail.
        View view = View.inflate(activity, R.layout.dialog_updata_app, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // Full width and content height, centred, so the dialog spans the screen horizontally.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the "recommend" type lets back or an outside touch close the dialog. A forced
        // update leaves the user no way to dismiss it.
        dialog.setCancelable(data.getLatest_version_info().getUpdate_type().equals("recommend"));
        dialog.setCanceledOnTouchOutside(data.getLatest_version_info().getUpdate_type().equals("recommend"));
        dialog.show();

        TextView dua_title = dialog.findViewById(R.id.dua_title);
        // The title and the version line both show getVersion_new().
        dua_title.setText(String.valueOf("恋爱攻略" + data.getLatest_version_info().getVersion_new()));

        TextView dua_version = dialog.findViewById(R.id.dua_version);
        dua_version.setText(String.valueOf("版本：" + data.getLatest_version_info().getVersion_new()));

        TextView dua_app_size = dialog.findViewById(R.id.dua_app_size);
        dua_app_size.setText(String.valueOf("更新大小：" + data.getLatest_version_info().getPackage_size()));

        TextView dua_app_date = dialog.findViewById(R.id.dua_app_date);
        dua_app_date.setText(String.valueOf("更新时间：" + data.getLatest_version_info().getUpdated_time()));

        TextView dua_content = dialog.findViewById(R.id.dua_content);
        // Lets a long update log scroll inside the TextView instead of growing the dialog.
        dua_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        dua_content.setText(data.getLatest_version_info().getUpdated_log());

        LinearLayout dua_btn_layout = dialog.findViewById(R.id.dua_btn_layout);
        TextView dua_btn = dialog.findViewById(R.id.dua_btn);
        TextView dua_btn_cancle = dialog.findViewById(R.id.dua_btn_cancle);

        // A forced update hides the cancel button, matching the non-cancellable dialog set up
        // above.
        if (!data.getLatest_version_info().getUpdate_type().equals("recommend")) {
            //强制升级
            dua_btn_cancle.setVisibility(View.GONE);
        } else {
            //选择升级
            dua_btn_cancle.setVisibility(View.VISIBLE);
        }

        // The click listener sits on the button layout, not on dua_btn. dua_btn is only passed on
        // so its text can report progress.
        dua_btn_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Downloading only starts after both storage permissions are granted.
                XXPermissions.with(activity)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // isAll is false when only some permissions were granted, and then
                                // nothing happens. The user must press again.
                                if (isAll) {
                                    // For a forced update the dialog stays open, and dua_btn
                                    // becomes the progress display.
                                    if (!data.getLatest_version_info().getUpdate_type().equals("recommend")) {
                                        //强制升级
                                        intoDownloadManager(activity, data.getLatest_version_info().getDownload_url(), data.getLatest_version_info().getVersion_new(), dua_btn);
                                    } else {
                                        //选择升级
                                        intoDownloadManager(activity, data.getLatest_version_info().getDownload_url(), data.getLatest_version_info().getVersion_new());
                                        // For an optional update the dialog closes right away and
                                        // a toast says the download is running.
                                        dialog.dismiss();
                                        ToastUtil.makeToast(activity, "正在下载安装包");
                                    }
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // A denial only shows a tip. The dialog stays up, so the user can
                                // retry.
                                ToastUtil.makeTipToast(activity, "存储权限被拒绝访问");
                            }
                        });


            }
        });

        // This button is visible only for the "recommend" type. It just closes the dialog without
        // downloading.
        dua_btn_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 下载APP 强制
     *
     * @param context
     * @param file_url
     * @param versionNum
     * @param btn
     */
    public static void intoDownloadManager(final Context context, String file_url, final String versionNum, TextView btn) {
        // Forced variant: every callback writes its state to btn, so the open dialog shows error,
        // progress and completion.
        FileDownLoaderUtils.getInstance().startDownLoadFileSingle(file_url, versionNum,
                new FileDownLoaderUtils.FileDownLoaderCallBack() {

                    @Override
                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                        // After an error the text asks for a retry. Pressing the layout again runs
                        // the whole permission and download path again.
                        btn.setText("下载错误，请重试");
                    }

                    @Override
                    public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Floors the fraction to a whole percent: 512 of 2048 bytes gives 25,
                        // shown as 25/100.
                        int progress = (int) Math.floor((float) soFarBytes / (float) totalBytes * 100);
                        btn.setText(String.valueOf("更新中（" + progress + "/100）"));
                    }

                    @Override
                    public void downLoadCompleted(BaseDownloadTask task) {
                        //安装
                        btn.setText("下载完成");
                        // installAPK receives the same versionNum that was passed when the
                        // download started.
                        FileDownLoaderUtils.getInstance().installAPK(context, versionNum);
                    }
                });
    }


    /**
     * 下载APP 选择
     *
     * @param context
     * @param file_url
     * @param versionNum
     */
    public static void intoDownloadManager(final Context context, String file_url, final String versionNum) {
        // Optional variant, used after the dialog is dismissed. It has no view to update, so only
        // completion does anything: it installs the APK.
        FileDownLoaderUtils.getInstance().startDownLoadFileSingle(file_url, versionNum,
                new FileDownLoaderUtils.FileDownLoaderCallBack() {

                    // Errors are silent here. The user gets no notice that the download failed.
                    @Override
                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                    }

                    @Override
                    public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        int progress = (int) Math.floor((float) soFarBytes / (float) totalBytes * 100);
                    }

                    @Override
                    public void downLoadCompleted(BaseDownloadTask task) {
                        //安装
                        FileDownLoaderUtils.getInstance().installAPK(context, versionNum);
                    }
                });
    }

}
