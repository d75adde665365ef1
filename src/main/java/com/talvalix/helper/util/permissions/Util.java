/*
 * Provides static helpers for the permission code: validity checks for strings, lists and arrays,
 * task-stack checks through ActivityManager, a home-launcher package lookup, a full app shutdown,
 * and activityIsActive, which the permission requests call before they do anything. The stack and
 * process checks catch exceptions and return false when anything fails.
 */
package com.talvalix.helper.util.permissions;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Util {

    /**
     * String 数组转 List 集合
     */
    public static List<String> stringsToList(String[] permissionStrs) {
        // Returns a new mutable list, so callers can add to it or remove from it without touching
        // the array.
        List<String> permissionList = new ArrayList<>();
        Collections.addAll(permissionList, permissionStrs);
        return permissionList;
    }

    public static boolean stringIsValid(String string) {
        return !TextUtils.isEmpty(string);
    }

    public static boolean listIsValid(List list) {
        return list != null && list.size() > 0;
    }

    public static <T> boolean arrayIsValid(T... entities) {
        // This is false for a null array and for a call with no arguments, which passes a
        // zero-length array.
        return entities != null && entities.length > 0;
    }

    /**
     * 判断一个Activity是否在栈顶
     *
     * @param mActivity 需要判断的Activity
     * @return true: 是<br>false: 否
     */
    public static boolean activityIsTopOfTrack(Activity mActivity) {

        try {
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks(1) returns at most the most recent task; the result is true only if
            // this activity's component is that task's top activity.
            List<ActivityManager.RunningTaskInfo> mRTaskInfo = am.getRunningTasks(1);
            if (mRTaskInfo != null && mRTaskInfo.size() > 0) {
                for (ActivityManager.RunningTaskInfo aMRTaskInfo : mRTaskInfo) {
                    if (mActivity.getComponentName().equals(aMRTaskInfo.topActivity)) {
                        return true;
                    }
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return false;
    }
    /**
     * 判断应用是否处于后台（桌面在栈顶）
     *
     * @param mActivity 需要判断的Activity
     * @return true: 是<br>false: 否
     */
    public static boolean appIsRunningInBackGroud(Activity mActivity) {
        try {
            ActivityManager am = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> mRTaskInfo = am.getRunningTasks(1);
            if (mRTaskInfo != null && mRTaskInfo.size() > 0) {
                // The result is true only when the launcher package owns the top activity of the
                // most recent task; an empty launcher name always gives false.
                String lastPackageName = getLauncherPackageName(mActivity);
                if(!TextUtils.isEmpty(lastPackageName)){
                    for (ActivityManager.RunningTaskInfo aMRTaskInfo : mRTaskInfo) {
                        if (lastPackageName.equals(aMRTaskInfo.topActivity.getPackageName())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return false;
    }

    /**
     * 判断 应用 是前台应用 还是后台应用；
     * PID进程 --->>> /proc/pid/cmdline
     * 进程ID PID --->>> Process.myPid() --->>> return int
     */
    public static boolean appIsRunningInBackGroudNew(Activity mActivity) {
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // cmdline holds NUL-separated arguments, and trim strips the trailing NULs because
            // they are below U+0020, leaving the process name to compare with the launcher
            // package.
            String processName = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            String lastPackageName = getLauncherPackageName(mActivity);
            if(!TextUtils.isEmpty(lastPackageName)){
                if(lastPackageName.equals(processName)){
                    return true;
                }
            }
        } catch (Exception pE) {
            pE.printStackTrace();
        }
        return false;
    }

    private static String LAUNCHER_PACKAGE_NAME = "";
    public static String getLauncherPackageName(Context context){

        String launcherPackageName = "";
        // A non-empty LAUNCHER_PACKAGE_NAME is returned as is; otherwise the default handler of
        // the home intent is resolved.
        if(TextUtils.isEmpty(LAUNCHER_PACKAGE_NAME)){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
            if (res.activityInfo == null) {
                launcherPackageName = "";
            }else{
                // When no default home is set, resolution returns the system chooser from package
                // "android", which is mapped to "" so that callers treat it as no launcher.
                launcherPackageName =  res.activityInfo.packageName.equals("android") ? "" : res.activityInfo.packageName;
            }
        }else {
            launcherPackageName = LAUNCHER_PACKAGE_NAME;
        }

        return launcherPackageName;
    }
    /**
     * 清除所有Activity，关闭应用，至桌面
     */
    public static boolean clearTrack(Activity mActivity){
        try {
            // On Lollipop and later each of this app's tasks is finished and removed before the
            // process is killed; any exception before that returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager manager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.AppTask> appTasks = manager.getAppTasks();
                if (appTasks != null) {
                    for (ActivityManager.AppTask task : appTasks) {
                        if(task!=null){
                            task.finishAndRemoveTask();
                        }
                    }
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return true;
        } catch (Exception pE) {
            pE.printStackTrace();
            return false;
        }
    }

    /**
     * 判断当前应用程序是否正在运行（栈顶和栈底都是本应用）
     */
    public static boolean appIsRunning(Context context) {
        String packageName = context.getPackageName();
        boolean isAppRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Up to 100 tasks are scanned, and the first task whose top and base activities both
        // belong to this package and that has a running activity makes the result true.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName) && info.numRunning > 0) {
                isAppRunning = true;
                break;
            }
        }
        return isAppRunning;
    }


    public static  boolean activityIsActive(Activity activity){
        if(activity==null){
            return false;
        }
        // On API 17 and later only isDestroyed is checked, so an activity that is finishing but
        // not yet destroyed still counts as active; below 17 only isFinishing is checked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){// isDestroyed() 自 API 17 起可用
            if(activity.isDestroyed()){
                return false;
            }
        }else{
            if(activity.isFinishing()){
                return false;
            }
        }
        return true;
    }
}
