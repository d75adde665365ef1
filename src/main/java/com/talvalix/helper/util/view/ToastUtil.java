/*
 * Shows toasts from layouts inflated with the application context from CBApplication; the context
 * argument of every method is ignored. Most methods reuse one static toast, mToast, and each such
 * call removes the pending hideRunnable and posts it again, so repeated calls extend how long the
 * toast stays up. Gravity and duration are applied only when mToast is created. mensesMakeToast
 * and makeImgToast build a separate toast on each call and leave the timer alone. cancelToast
 * clears mToast immediately.
 */
package com.talvalix.helper.util.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalix.helper.R;
import com.talvalix.helper.app.CBApplication;

public class ToastUtil {
    private static Toast mToast;
    /**
     * Bound to the looper of the thread that first loads this class, so hideRunnable runs on that
     * thread.
     */
    private static Handler mHandler = new Handler();
    /**
     * Setting mToast to null makes the next call create a new toast, which is the only point where
     * that call's gravity and duration are applied.
     */
    private static Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
                mToast = null;
            }
        }
    };

    public static Context getContext() {

        // Most show methods return early when this is null.
        return CBApplication.appContext;
    }

    public static void makeToast(Context context, String c) {
        makeTipToast(getContext(), c);

    }

    public static void makeToast(Context context, int id) {
        makeTipToast(getContext(), getContext().getResources().getString(id));
    }

    public static void makeToast(Context context, int id, int gravity) {
        if (getContext() == null)
            return;
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_toast, null);
        TextView textViewTop = (TextView) view.findViewById(R.id.menses_habit_toast_bottom);
        // Restarts the hide timer. While the shared toast still exists, the new gravity is not
        // applied, but the new text is.
        mHandler.removeCallbacks(hideRunnable);
        if (mToast == null) {
            mToast = new Toast(getContext());
            mToast.setGravity(gravity, 0, 0);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        textViewTop.setText(id);
        mToast.setView(view);
        // 1000 ms after the last call, hideRunnable cancels the toast, whatever Toast's own SHORT
        // duration would be.
        mHandler.postDelayed(hideRunnable, 1000);
        mToast.show();
    }

    public static void makeTipToast(Context context, String s) {
        // NO_GRAVITY is used only if this call ends up creating mToast.
        makeTipToast(context, s, Gravity.NO_GRAVITY);
    }

    public static void makeTipToast(Context context, String s, int gravity) {
        if (getContext() == null)
            return;

            View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_toast, null);
            TextView textViewTop = (TextView) view.findViewById(R.id.menses_habit_toast_bottom);
            mHandler.removeCallbacks(hideRunnable);
            if (mToast == null) {
                mToast = new Toast(getContext());
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(gravity, 0, 0);
            }
            // The shared toast shows the new text, even while it is still up.
            textViewTop.setText(s);
            mToast.setView(view);
            mHandler.postDelayed(hideRunnable, 1000);
            mToast.show();


    }

    public static void mensesMakeToast(Context context, int id, int gravity) {

        if (getContext() == null)
            return;

        // A separate toast for each call, so hideRunnable and cancelToast never cut it short.
        Toast toast = Toast.makeText(getContext(),
                null, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menses_center_toast, null);
        TextView textViewTop = (TextView) view.findViewById(R.id.menses_toast_bottom);
        textViewTop.setText(id);
        toast.setView(view);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void makeImgToast(Context context, int id, String text1, String text2) {
        if (getContext() == null)
            return;

        if (getContext().getResources().getDrawable(id) == null) {
            makeToast(getContext(), text1 + "\r\n" + text2);
        }
        Toast toast = Toast.makeText(getContext(),
                null, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menses_calendar_habit_toast, null);
        TextView textViewTop = (TextView) view.findViewById(R.id.menses_habit_toast_top);
        TextView textViewBottom = (TextView) view.findViewById(R.id.menses_habit_toast_bottom);
        textViewTop.setText(text1);
        textViewBottom.setText(text2);
        toast.setView(view);

        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void makeTipToastTop(Context context, String c, int h) {
        if (getContext() == null)
            return;

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_toast, null);
        TextView textViewTop = (TextView) view.findViewById(R.id.menses_habit_toast_bottom);
        mHandler.removeCallbacks(hideRunnable);
        if (mToast == null) {
            mToast = new Toast(getContext());
            mToast.setDuration(Toast.LENGTH_SHORT);
            // h is the offset down from the top edge; like the gravity, it takes effect only when
            // this call creates mToast.
            mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, h);
        }
        textViewTop.setText(c);
        mToast.setView(view);
        // This toast stays up for 1.5 s after the last call, not the 1 s used elsewhere.
        mHandler.postDelayed(hideRunnable, 1500);
        mToast.show();

    }

    public static void makeTimeToast(int id, int time) {
        makeTimeToast(getContext().getResources().getString(id), time);
    }
    /**
     * time is the delay in milliseconds before hideRunnable cancels the toast; null or empty text
     * is ignored.
     */
    public static void makeTimeToast(String s, int time) {
        if (getContext() == null || TextUtils.isEmpty(s))
            return;

        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.center_toast, null);
        TextView textViewTop = (TextView) view.findViewById(R.id.menses_habit_toast_bottom);
        mHandler.removeCallbacks(hideRunnable);
        // Text and view are set only when mToast is created. If a toast from another method still
        // exists, this call only restarts the timer with time and shows that toast again with its
        // old text.
        if (mToast == null) {
            mToast = new Toast(getContext());
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.NO_GRAVITY, 0, 0);
            textViewTop.setText(s);
            mToast.setView(view);
        }
        mHandler.postDelayed(hideRunnable, time);
        mToast.show();


    }

    /**
     * Leaves hideRunnable posted; its null check makes it do nothing unless a new shared toast was
     * created in the meantime.
     */
    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
