/*
 * Checks whether a non-web link resolves to an activity on the device, starts such links, and
 * routes links that a WebView intercepts to in-app news screens. The three deep-link methods share
 * one guard against a null context, empty links and http/https schemes, then ask
 * deviceCanHandleIntent before starting anything. shouldOverrideUrlLoading picks a route by the
 * source string and reads query parameters from the link.
 */
package com.talvalix.helper.util.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.talvalix.helper.ui.other.node.MyPeopleNode;
import com.talvalix.helper.util.common.AppUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WebUtils {

    /**
     * Returns true only when some activity resolves the intent and the first match belongs to a
     * package other than this app's; no match, a first match inside this app, or any exception
     * gives false.
     */
    private static boolean deviceCanHandleIntent(Context context, Intent intent) {
        try {
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
            boolean isIntentSafe = !activities.isEmpty();

            if (!isIntentSafe) {
                return isIntentSafe;
            }

            // Only the first ResolveInfo is checked, in the order PackageManager returns them.
            ResolveInfo res = activities.get(0);
            if (!res.activityInfo.packageName.equals(AppUtils.getPackageInfo(context).packageName)) {
                return isIntentSafe;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }


    /**
     * 是否是合法的 deepLink, 不包括 http/https 两个 scheme
     * 如果只需要判断是否是 http 或者 https, 不需要调用这个方法
     */
    public static boolean deepLinkIsValid(Context context, String deepLink) {

        if (context == null
                || TextUtils.isEmpty(deepLink)
                || deepLink.startsWith("http:")
                || deepLink.startsWith("https:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink));
        return deviceCanHandleIntent(context, intent);
    }

    /**
     * 如果是deepLink
     * 那么清空当前 activities， 并且跳转至该链接
     */
    public static boolean checkDeepLinkAndClearTask(Context context, String url) {
        if (context == null
                || TextUtils.isEmpty(url)
                || url.startsWith("http:")
                || url.startsWith("https:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The query uses the application context while startActivity uses the caller's context.
        if (deviceCanHandleIntent(context.getApplicationContext(), intent)) {
            // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are needed to
            // replace the existing task with the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 在应用内部打开一个新的 TopActivity
     */
    public static boolean checkDeepLinkInApplication(Context context, String url) {
        if (context == null
                || TextUtils.isEmpty(url)
                || url.startsWith("http:")
                || url.startsWith("https:")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (deviceCanHandleIntent(context.getApplicationContext(), intent)) {
            // No task flags are added here, unlike checkDeepLinkAndClearTask, so existing
            // activities stay.
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * 将开头的 https 替换为 http
     */
    public static String checkToReplaceHttps(String imagePathOrUrl) {
        if (TextUtils.isEmpty(imagePathOrUrl)) {
            return imagePathOrUrl;
        }
        if (imagePathOrUrl.startsWith("https")) {
            imagePathOrUrl = imagePathOrUrl.replace("https", "http");
        } else if (imagePathOrUrl.startsWith("HTTPS")) {
            imagePathOrUrl = imagePathOrUrl.replace("HTTPS", "http");
        }
        return imagePathOrUrl;
    }

    public static boolean gotoFFHeadlinesHome(@NotNull Activity activity,
                                              boolean isShowToolbar,
                                              int currentPage) {
        // Returns false only for a null activity and true for any other.
        if (activity == null) {
            return false;
        }
        int uid = MyPeopleNode.getPeopleNode().uid;
        return true;
    }

    public static void gotoFFNewsDetail(@NotNull Activity activity, int newsId) {

        // Non-positive ids are ignored; the id travels as a string extra and "muid" is added only
        // for a positive logged-in uid.
        if (activity == null || newsId <= 0) {
            return;
        }
        int uid = MyPeopleNode.getPeopleNode().uid;
        Intent intent = new Intent();
        intent.putExtra("id", String.valueOf(newsId));
        if (uid > 0) {
            intent.putExtra("muid", uid);
        }
        activity.startActivity(intent);
    }

    public static void directToFFNewsDetail(@NotNull Activity activity, int newsId, String from) {
        if (activity == null || newsId <= 0) {
            return;
        }
        int uid = MyPeopleNode.getPeopleNode().uid;
        Intent intent = new Intent();

        intent.putExtra("id", String.valueOf(newsId));
        if (uid > 0) {
            intent.putExtra("muid", uid);
        }
        // Same extras as gotoFFNewsDetail plus the caller-supplied "from" value, which may be
        // null.
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    /**
     * 分享的跳转
     *
     * @param strUrl webview 拦截的跳转链接
     * @param source 渠道
     */
    public static boolean shouldOverrideUrlLoading(Activity activity, String strUrl, String source) {
        // Returns true for the headlines source and for a news link with a positive id; other
        // sources, a missing or non-positive id, or any exception yield false.
        if (TextUtils.isEmpty(strUrl)
                || TextUtils.isEmpty(strUrl)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(strUrl);
            switch (source) {
                case "fenfentoutiao": // 资讯首页
                    int currentPage = 0;
                    // c_id is read only when it contains "_"; its leading number is one-based and
                    // turned zero-based, e.g. "3_7" gives page 2 while "0_7" stays 0.
                    String currentPageStr = uri.getQueryParameter("c_id");
                    if (!TextUtils.isEmpty(currentPageStr) && currentPageStr.contains("_")) {
                        currentPage = Integer.parseInt(currentPageStr.split("_")[0]);
                        if (currentPage > 0)
                            --currentPage;
                    }
                    gotoFFHeadlinesHome(activity, true, currentPage);
                    return true;

                case "fenfentoutiao_news": // 资讯的分享
                    int newsId = 0;
                    String newsIdStr = uri.getQueryParameter("id");
                    // A non-numeric id throws NumberFormatException, handled by the catch below.
                    if (!TextUtils.isEmpty(newsIdStr))
                        newsId = Integer.parseInt(newsIdStr);
                    if (newsId > 0) {
                        gotoFFNewsDetail(activity, newsId);
                        return true;
                    }
                    break;

                default:

                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;


    }


}
