/*
 * One process-wide instance keeps screens in push order. The last one pushed is the top, and the
 * pop methods finish screens from the top down.
 */
package com.talvalix.helper.util.other;

import android.app.Activity;
import android.util.Log;

import com.talvalix.helper.ui.conmom.activity.AppMainActivity;
import com.talvalix.helper.ui.main_home.activity.MainActivity;

import java.util.Stack;

/** The app's own stack of open screens (each AppMainActivity pushes itself and pops on finish). */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();
    /**
     * Stack extends Vector, so each single call is synchronized, but a loop over it is not guarded
     * as a whole.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * This is the live stack, not a copy, so changes made through it affect every caller.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void pushOneActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popOneActivity(Activity activity) {
        // Removes the first equal entry; an activity not on the stack is ignored.
        activityStack.remove(activity);
    }

    public Activity getLastActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /** Finishes every screen on the stack. */
    public void popAllActivity() {
        while (!activityStack.isEmpty()) {
            // The entry is popped before finish, so a finish that calls popOneActivity finds it
            // already gone.
            activityStack.pop().finish();
        }
    }

    /** Finishes the screens above the main screen (the native MainActivity or the Eros tab bar host). */
    public void popUntilMainActivity() {
        while (!activityStack.isEmpty()) {
            Activity top = activityStack.lastElement();
            // The exact-class test stops only at AppMainActivity itself, not at its subclasses;
            // with no main screen on the stack, the whole stack is finished.
            if (top instanceof MainActivity || top.getClass() == AppMainActivity.class) {
                return;
            }
            activityStack.pop().finish();
        }
    }

    public void LogAllActivityNames() {
        for (Activity activity : activityStack) {
            Log.d("ActivityManager", activity.getClass().getSimpleName());
        }
    }
}
