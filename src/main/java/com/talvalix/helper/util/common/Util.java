package com.talvalix.helper.util.common;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Util {
    /**
     * getLauncherPackageName returns this value without querying when it is non-empty.
     */
    private static String LAUNCHER_PACKAGE_NAME = "";
    /**
     * Links that can open without a login. Matching is by exact string, so entries must be written
     * exactly as the link looks before any "?".
     */
    public static final String[] SCHEME_NOLOGIN =
            new String[]{"pinksns://user/login", "pinksns://user/signup", "pinksns://thirdparty/umeng/feedback", "pinksns://channel/biz/duiba/redirect",
                    "pinksns://channel/biz/duiba/redirect?redirect=1&amp;url=https%3A%2F%2Fwww.duiba.com.cn%2Fchome%2Findex", "pinksns://diary/write",
                    "pinksns://diary/self", "pinksns://weather/detail", "pinksns://community/follow/list", "pinksns://community/hot/list",
                    "pinksns://community/recent/list", "pinksns://diary/sync", "pinksns://chatroom/chatroom", "pinksns://user/info", "pinksns://user/special",
                    "pinksns://activity/timemachine", "pinksns://mall/index", "pinksns://activity/checkin", "pinksns://user/login?type=qq",
                    "pinksns://user/signup?type=qq", "pinksns://user/account", "pinksns://user/my/tag", "pinksns://channel/myimchatrooms",
                    "pinksns://group/list/recommend", "pinksns://groupchat/create", "pinksns://channel/myimchatrooms", "pinksns://channel/imchatroom/users",
                    "pinksns://channel/top", "pinksns://mall/font/detail", "pinksns://diarytopic/list/all", "pinksns://diarytopic/list/hot",
                    "pinksns://diarytopic/detail", "pinksns://channel/finduser", "pinksns://diary/myDiaryList", "pinksns://accountNote/noteList",
                    "pinksns://secrect/secrectList", "pinksns://secrect/secretCalendar", "pinksns://schedule/scheduleList", "pinksns://quickNote/quickNoteList",
                    "pinksns://anniversary/anniversaryList", "pinksns://bmi/bmiTest", "pinksns://calendarView/list", "pinksns://Subway/subwayList",
                    "pinksns://unitConversion/unitConversionTest", "pinksns://planner/list/plannerList", "pinksns://basket/secret", "pinksns://basket/secretting",
                    "pinksns://basket/anniversary", "pinksns://basket/anniversaryShare", "pinksns://basket/diary", "pinksns://home/accountNote",
                    "pinksns://basket/schedule", "pinksns://basket/quickNote", "pinksns://basket/bmi", "pinksns://basket/all", "pinksns://basket/alarmClockList",
                    "pinksns://homeTable/calendar", "pinksns://mall/skin", "pinksns://home/setting", "pinksns://homeTable/magnifier",
                    "pinksns://curriculum/curriculumList", "pinksns://basket/planner", "pinksns://schedule/write", "pinksns://accountNote/write",
                    "pinksns://accountNote/write/type", "pinksns://anniversary/write", "pinksns://quickNote/write", "pinksns://channel/recommend/diarys",
                    "pinksns://planner/create", "pinksns://planner/recommend/template", "pinksns://diary/info", "pinksns://planner/list/my",
                    "pinksns://mall/card", "pinksns://mall/card/detail", "pinksns://vip/follow", "pinksns://user/source", "pinksns://user/traffic",
                    "pinksns://basket/diaryLocation", "pinksns://basket/diaryEdit", "pinksns://home/anonymous/all", "pinksns://accountNote/setupBudget",
                    "pinksns://anonymous/list/hot", "pinksns://anonymous/list/new", "pinksns://anonymous/message", "pinksns://anonymous/card",
                    "pinksns://anonymous/post", "pinksns://user/mygrade", "pinksns://channel/webview", "pinksns://subscription/list/new", "pinksns://article/info",
                    "pinksns://user/chat", "pinksns://article/comment/list", "pinksns://basket/qrcode", "pinksns://article/create", "pinksns://mall/dress/list",
                    "pinksns://mall/clock/list"};
    /**
     * A fixed-size list view over SCHEME_NOLOGIN. contains scans it in order and is
     * case-sensitive.
     */
    public static List<String> NOLOGIN_LIST = Arrays.asList(SCHEME_NOLOGIN);

    public Util() {
    }

    /**
     * Unlike Arrays.asList, this copies into an ArrayList, so the result can grow and shrink.
     */
    public static List<String> stringsToList(String[] arr) {
        ArrayList<String> list = new ArrayList();
        Collections.addAll(list, arr);
        return list;
    }

    /**
     * False for both null and "".
     */
    public static boolean stringIsValid(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean listIsValid(List<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * Varargs, so a call with no arguments passes an empty array and returns false.
     */
    public static <T> boolean arrayIsValid(T... t) {
        return t != null && t.length > 0;
    }

    public static boolean activityIsTopOfTrack(Activity activity) {
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent. Since Android 5.0 this call returns only
            // the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list == null || list.size() <= 0) {
                return false;
            }

            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo ti = (ActivityManager.RunningTaskInfo) iterator.next();
                // True when this activity's component is the top activity of that task.
                if (activity.getComponentName().equals(ti.topActivity)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * True when the front task's top activity belongs to the home-screen package, meaning the
     * launcher is in front.
     */
    public static boolean appIsRunningInBackGroud(Activity activity) {
        try {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list == null || list.size() <= 0) {
                return false;
            }

            // An unknown or ambiguous launcher returns false rather than guessing.
            String lancherName = getLauncherPackageName(activity);
            if (TextUtils.isEmpty(lancherName)) {
                return false;
            }

            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                ActivityManager.RunningTaskInfo ti = (ActivityManager.RunningTaskInfo) iterator.next();
                // Compares only the package name, so any activity of the launcher app matches.
                if (lancherName.equals(ti.topActivity.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean appIsRunningInBackGroudNew(Activity activity) {
        try {
            // 读取当前进程名并与桌面包名比较
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            // /proc/<pid>/cmdline holds this process's name, padded with NUL characters.
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(file));
            // trim strips the trailing NUL padding, since it removes every character up to the
            // space, so name can be compared with a package name.
            String name = mBufferedReader.readLine().trim();
            mBufferedReader.close();
            String lancherName = getLauncherPackageName(activity);
            if (!TextUtils.isEmpty(lancherName) && lancherName.equals(name)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Resolves the default MAIN/HOME activity. With several home apps and no default, the resolver
     * belongs to the "android" package, which is mapped to "" meaning unknown.
     */
    public static String getLauncherPackageName(Context context) {
        String lancherName = "";
        if (TextUtils.isEmpty(LAUNCHER_PACKAGE_NAME)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
            if (res.activityInfo != null) {
                lancherName = res.activityInfo.packageName;
                if (lancherName.equals("android")) {
                    lancherName = "";
                }
            }
        } else {
            lancherName = LAUNCHER_PACKAGE_NAME;
        }

        return lancherName;
    }

    public static boolean clearTrack(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                //获得任务列表
                List<ActivityManager.AppTask> list = am.getAppTasks();
                if (list != null) {
                    Iterator iterator = list.iterator();

                    while (iterator.hasNext()) {
                        ActivityManager.AppTask ti = (ActivityManager.AppTask) iterator.next();
                        if (ti != null) {
                            //任务结束
                            ti.finishAndRemoveTask();
                        }
                    }
                }
            }

            // Runs after the tasks are finished, so the process ends with no task left to restore.
            // The method returns false only when one of these steps throws.
            android.os.Process.killProcess(android.os.Process.myPid());
            // Finishing and removing tasks needs API 21, so older devices skip straight to killing
            // the process.
            System.exit(1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean appIsRunning(Context context) {
        boolean isAppRunning = false;
        String MY_PKG_NAME = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks. It needs both the base and the top activity from this package,
        // plus at least one running activity, so a task that only passes through this app does not
        // count.
        List<ActivityManager.RunningTaskInfo> list = activityManager.getRunningTasks(100);
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningTaskInfo info = (ActivityManager.RunningTaskInfo) iterator.next();
            if (info.topActivity.getPackageName().equals(MY_PKG_NAME) && info.baseActivity.getPackageName().equals(MY_PKG_NAME)
                    && info.numRunning > 0) {
                isAppRunning = true;
                break;
            }
        }

        return isAppRunning;
    }

    /**
     * Returns true when the link needs a login. A null or empty link is treated as needing one.
     */
    public static boolean cheekNeedLoginActivity(String scheme) {
        boolean need = false;
        if (!TextUtils.isEmpty(scheme)) {
            if (scheme.contains("?")) {
                String[] strs = scheme.split("\\?");
                // A link that starts with "?" leaves strs[0] empty, so a login is required.
                if (strs == null || TextUtils.isEmpty(strs[0]) || !NOLOGIN_LIST.contains(strs[0])) {
                    need = true;
                }
            } else if (!NOLOGIN_LIST.contains(scheme)) {
                need = true;
            }
        } else {
            need = true;
        }

        return need;
    }

    /**
     * A null activity counts as inactive.
     */
    public static boolean activityIsActive(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            boolean isActive = true;
            // On API 17 and up only isDestroyed is checked, so an activity that is finishing but
            // not yet destroyed still counts as active.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed()) {
                    isActive = false;
                }
            } else if (activity.isFinishing()) {
                // isDestroyed does not exist below API 17, so isFinishing is used instead.
                isActive = false;
            }

            return isActive;
        }
    }
}
