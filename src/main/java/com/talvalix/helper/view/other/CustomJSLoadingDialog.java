/*
 * Shows a titleless progress dialog with a transparent window, a spinning wheel and an optional
 * status label. It swallows the back and search keys, so the user cannot close it that way. The
 * views are looked up in onCreate, which Dialog runs on the first show(), so showWindow must be
 * set before that and the label setters only work after it. setVisibleTime posts a delayed message
 * to the handler, which then calls dismiss(). dismiss() acts only while the context, which must be
 * an Activity, is not finishing.
 */
package com.talvalix.helper.view.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;

public class CustomJSLoadingDialog extends Dialog {
    private ProgressWheel progressWheel;
    private TextView progress_tv;
    private boolean showWindow = true;
    private LinearLayout mLayout;

    private Context context;
    private int progress = 0;

    private float curentProgress = 0.0f;
    private float maxProgress = 0.0f;
    private int visibleTime = 0;

    private final int DISMISS_JS_DIALOG = 100001;
    /**
     * Runs on the looper of the thread that constructed the dialog. Its only handled message ends
     * the dialog through the same dismiss() guard as a direct call.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DISMISS_JS_DIALOG:
                    dismiss();
                    break;
            }
        }
    };

    public CustomJSLoadingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomJSLoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public CustomJSLoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setContentView(R.layout.custom_progress_dialog);
        this.setCanceledOnTouchOutside(false);
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes these two keys, so neither cancels the dialog; all other
                // keys fall through to default handling.
                if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        progressWheel = this.findViewById(R.id.progress_wheel);
        progressWheel.setBarColor(context.getResources().getColor(R.color.new_color3));
        progress_tv = this.findViewById(R.id.progress_tv);
        mLayout = this.findViewById(R.id.window);

        // Read only here, so a later showWindow(false) has no effect on a dialog already created.
        // When true, the window gets a white fill with 10 px corners and a 2 px white outline.
        if (showWindow) {
            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(0xffffffff);
            gd.setCornerRadius(10);
            gd.setStroke(2, Color.WHITE);
            mLayout.setBackgroundDrawable(gd);
        }

    }

    public void setJSTitle(String str) {
        progress_tv.setVisibility(View.VISIBLE);
        progress_tv.setText(str);
    }

    /**
     * Also turns tap-outside cancelling back on, overriding the setting from onCreate.
     */
    public void setVisible() {
        progress_tv.setVisibility(View.VISIBLE);
        progress_tv.setText("发送中...");
        this.setCanceledOnTouchOutside(true);
    }

    /**
     * The integer is appended as given, so 42 shows the download label followed by "42%"; no
     * clamping to 0..100 is done.
     */
    public void setProgress(int progress) {
        progress_tv.setVisibility(View.VISIBLE);
        progress_tv.setText("下载中..." + progress + "%");
    }

    public void setCompressProgess(String progress) {
        progress_tv.setVisibility(View.VISIBLE);
        progress_tv.setText("视频生成中" + progress + "%");
    }

    public void setVisibleTime(int time) {
        visibleTime = time;
        // A time of 3 posts the message with a 3000 ms delay, and 0 schedules nothing. Earlier
        // posts are not removed, so each non-zero call adds another pending dismiss.
        if (visibleTime != 0) {
            handler.sendEmptyMessageDelayed(DISMISS_JS_DIALOG, visibleTime * 1000);
        }
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }

    public LinearLayout getLayout() {
        return mLayout;
    }


    public void showWindow(boolean state) {
        showWindow = state;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            super.dismiss();
            // progress_tv is null until the first show().
            if (handler != null && progress_tv != null) {
                // Hides the label again, so a reused dialog shows only the wheel until a setter
                // makes the label visible.
                progress_tv.setVisibility(View.GONE);

            }
        }
    }
}
