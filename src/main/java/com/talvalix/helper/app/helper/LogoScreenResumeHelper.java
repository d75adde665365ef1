/*
 * Decides when to show the resume splash after the app has been away for at least a minute. A
 * timestamp in shared preferences is written when the app leaves view and read when it returns. If
 * that time is positive, in the past and at least LOGO_SCREEN_RESUME_INTERVAL old, it is cleared
 * and the splash activity is started from the given context. Clearing on success means one stored
 * time leads to at most one splash.
 */
package com.talvalix.helper.app.helper;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.talvalix.helper.LogoScreenResumeActivity;
import com.talvalix.helper.util.sp.SPUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 超时开屏辅助类：
 * setScreenResumeTime 记录超时开屏时间,不超过一分钟就不显示开屏；
 * canShowScreenResumeActivity 是否显示超时开屏页面；
 * checkToShowScreenResumeActivity 判断是否跳转到超时开屏页面。
 */
public class LogoScreenResumeHelper {

    /**
     * 60 000 ms; the elapsed time must reach this, with equality counting, to show the splash.
     */
    public static final long LOGO_SCREEN_RESUME_INTERVAL = 1 * 60 * 1000;



    public static void clearScreenResumeTime(Context context) {
        if (context != null) {
            // 0 marks no pending time, which canShowScreenResumeActivity treats as nothing to
            // check.
            SPUtil.put(context, "pink_ad_welcome_resume_time", 0L);
        }
    }
    /**
     * 记录超时开屏时间
     */
    public static void setScreenResumeTime(Context context) {
        if (context != null) {
            SPUtil.put(context, "pink_ad_welcome_resume_time", System.currentTimeMillis());
        }
    }

    public static long getScreenResumeTime(Context context) {
        long mTimestramp = 0;
        if (context != null) {
            // A null context yields 0, meaning no pending time.
            mTimestramp = SPUtil.getLong(context, "pink_ad_welcome_resume_time");
        }
        return mTimestramp;
    }
    /**
     * 判断是否跳转到超时开屏页面，屏幕点亮或Activity首次显示时调用
     *
     * @param context 上下文，仅支持Activity、Service、Application
     */
    public static void checkToShowScreenResumeActivity(Context context) {
        // A context that is not an Activity, Service or Application still passes the check and
        // clears the time, but nothing is started.
        if (context != null) {
            boolean canShow = canShowScreenResumeActivity(context);
            if (canShow) {
                //activity application service
                if (context instanceof Activity) {
                    gotoLogoScreenResumeActivity((Activity) context, null);
                } else if (context instanceof Service) {
                    gotoLogoScreenResumeActivity((Service) context, null);
                } else if (context instanceof Application) {
                    gotoLogoScreenResumeActivity((Application) context, null);
                }
            }
        }
    }

    /**
     * 判断是否显示超时开屏页面,true 显示开屏页面，false 不显示开屏页面
     *
     * @param context 上下文
     */
    public static boolean canShowScreenResumeActivity(Context context) {
        boolean resumeFlag = false;
        if (context != null) {
            long mTimestramp = LogoScreenResumeHelper.getScreenResumeTime(context);
            long curTime = System.currentTimeMillis();
            // The current time must be later than the stored one, so a clock set back leaves the
            // time in place. E.g. stored 1 000 000 and now 1 060 000 gives 60 000, which shows and
            // clears, while now 1 059 999 keeps waiting.
            if (mTimestramp > 0 && curTime > mTimestramp) {
                if (curTime - mTimestramp >= LOGO_SCREEN_RESUME_INTERVAL) {
                    resumeFlag = true;
                    // Clearing here makes a second check right after the return give false.
                    LogoScreenResumeHelper.clearScreenResumeTime(context);
                }
            }
        }
        return resumeFlag;
    }

    /**
     * 跳转到超时开屏页面,gotoClazz 不为空时将其类名作为参数 "activity" 传入
     * @param context 上下文
     * @param gotoClazz 目标activity，可为null
     */
    private static void gotoLogoScreenResumeActivity(@NotNull Context context, Class gotoClazz) {
        if (context instanceof Activity) {
            Activity activity=((Activity) context);
            Intent intent = new Intent(activity, LogoScreenResumeActivity.class);
            if (gotoClazz != null) {
                intent.putExtra("activity", gotoClazz.getSimpleName());
            }
            activity.startActivity(intent);
            // From an Activity the splash joins the current task, with a fade in place of the
            // default animation.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);      //开屏页显示更加自然
        } else if (context instanceof Service) {
            Service service =((Service) context);
            Intent intent = new Intent(service, LogoScreenResumeActivity.class);
            if (gotoClazz != null) {
                intent.putExtra("activity", gotoClazz.getSimpleName());
            }
            // A Service has no task of its own either.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        } else if (context instanceof Application) {

            try {
                Application application = ((Application) context);
                Intent intent = new Intent(application, LogoScreenResumeActivity.class);
                if (gotoClazz != null) {
                    intent.putExtra("activity", gotoClazz.getSimpleName());
                }
                // An Application context has no task, so starting an activity needs NEW_TASK. Only
                // this branch catches and prints exceptions from the start.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
