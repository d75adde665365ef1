/*
 * A ProgressDialog that swaps in the progress_dialog_pink layout and spins its loading image
 * endlessly. The static factories create it with a message, falling back to a default loading
 * text.
 */
package com.talvalix.helper.view.conmom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.talvalix.helper.R;

public class PinkProgressDialog extends ProgressDialog {

    private String tip;

    public PinkProgressDialog(Context context) {
        super(context, R.style.progress_dialog_pink);
    }

    public PinkProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_pink);
        ImageView img_loading=(ImageView)findViewById(R.id.img_loading);
        // With a single value the animator runs from the image's current rotation to 360 degrees,
        // each pass lasting 2000 ms.
        ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(img_loading,"rotation",360);
        objectAnimator.setDuration(2000);
        // -1 is the value of ValueAnimator.INFINITE, so the rotation never stops on its own.
        objectAnimator.setRepeatCount(-1);
        // ObjectAnimator.INFINITE is passed where a repeat mode is expected; the WrongConstant
        // suppression on this method covers that argument.
        objectAnimator.setRepeatMode(ObjectAnimator.INFINITE);
        objectAnimator.start();
        setCancelable(true);
    }

    @Override
    public void setMessage(CharSequence message) {
        // A null message stores an empty tip and leaves the message already held by the superclass
        // unchanged.
        if (message == null) {
            tip = "";
        } else {
            tip = message.toString();
            super.setMessage(message);
        }
    }

    public static PinkProgressDialog createProgressDialog(Activity activity, String msg,
                                                           boolean setCanceledOnTouchOutside) {
        PinkProgressDialog progressDialog = new PinkProgressDialog(activity);
        progressDialog.setMessage(msg);
        return progressDialog;
    }
    public static PinkProgressDialog createProgressDialog(Activity activity, String msg) {
        return createProgressDialog(activity, msg, false);
    }

    public static PinkProgressDialog createProgressDialog(Activity activity) {
        return createProgressDialog(activity, "加载中...", false);
    }
}
