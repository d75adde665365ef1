/*
 * Tracks whether the whole app is in front or behind by counting started activities, and reports
 * each change to one listener. The count going from 0 to 1 in onActivityStarted means the app came
 * to front, and from 1 to 0 in onActivityStopped means it went behind. Each switch also resets
 * resumedCount. This lets onActivityResumed report only the first resume of an ordinary activity
 * after a switch, ignoring the splash, update-guide and resume-splash screens by simple class
 * name.
 */
package com.talvalix.helper.app.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.talvalix.helper.view.other.LogUtil;

import java.util.Arrays;
import java.util.List;

public class CBActivityLifecycleCallBacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped.
     */
    private int activityCount = 0;//activity计数
    private static CBActivityLifecycleCallBacks mWeLifecycleCallBacks;
    private final String TAG = getClass().getSimpleName();
    private ActivityLifeCycleInterface activityLifeCycleInterface;

    /**
     * Changed only when a listener is set, so it stays false without one.
     */
    private boolean isAppOnBackground = false;
    /**
     * Resumes of non-excluded activities since the last switch; pauses never lower it.
     */
    private int resumedCount = 0;
    /**
     * Matched against getSimpleName, so any class with one of these names is excluded whatever its
     * package.
     */
    private final List<String> noResumedActivity = Arrays.asList("LogoScreen","UpdateGuideActivity","LogoScreenResumeActivity");

    private CBActivityLifecycleCallBacks() {
        activityCount = 0;
    }

    /**
     * Lazily created single instance; CBApplication registers this same object with the framework.
     */
    public static CBActivityLifecycleCallBacks getInstance() {
        if (mWeLifecycleCallBacks == null) {
            mWeLifecycleCallBacks = new CBActivityLifecycleCallBacks();
        }
        return mWeLifecycleCallBacks;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null && activityLifeCycleInterface != null) {
            activityLifeCycleInterface.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityCount == 0) {
            LogUtil.d("viclee", ">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            if (activityLifeCycleInterface != null) {
                isAppOnBackground = false;
                resumedCount = 0;
                activityLifeCycleInterface.isAppOnBackground(activity, false);
            }
        }
        activityCount++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Clamps a negative count back to 0 before counting.
        if (resumedCount < 0) {
            resumedCount = 0;
        }

        // E.g. after coming to front, LogoScreen resumes but is excluded, so the count stays 0.
        // The next ordinary activity resumes with the count at 0, fires onActivityFirstResumed and
        // raises the count to 1, so later resumes fire nothing.
        if (activity != null && !noResumedActivity.contains(activity.getClass().getSimpleName())) {
            if (activityLifeCycleInterface != null) {
                if (resumedCount <= 0) {
                    activityLifeCycleInterface.onActivityFirstResumed(activity);
                }
            }
            resumedCount++;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.d(TAG, "onActivityPaused ->" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.d(TAG, "onActivityStopped ->" + activity.getClass().getSimpleName());
        // Decrementing before the test lets the last stop report background, together with the
        // activity that stopped.
        activityCount--;
        if (activityCount == 0) {
            if (activityLifeCycleInterface != null) {
                isAppOnBackground = true;
                resumedCount = 0;
                activityLifeCycleInterface.isAppOnBackground(activity, true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.d(TAG, "onActivitySaveInstanceState ->" + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d(TAG, "onActivityDestroyed ->" + activity.getClass().getSimpleName());
    }

    public interface ActivityLifeCycleInterface {

        /**
         * 告知应用前后台切换
         * @param activity  类
         * @param isOnBackground true 切往后台   false 切往前台
         */
        void isAppOnBackground(Activity activity,boolean isOnBackground);

        /**
         * 告知activity创建了
         * @param activity  类
         * @param savedInstanceState 参数
         */
        void onActivityCreated(Activity activity, Bundle savedInstanceState);

        /**
         * 告知activity首次显示了
         * @param activity  类
         */
        void onActivityFirstResumed(Activity activity);

    }

    public ActivityLifeCycleInterface getActivityLifeCycleInterface() {
        return activityLifeCycleInterface;
    }

    public void setActivityLifeCycleInterface(ActivityLifeCycleInterface activityLifeCycleInterface) {
        this.activityLifeCycleInterface = activityLifeCycleInterface;
    }

    public boolean isAppOnBackground() {
        return isAppOnBackground;
    }
}
