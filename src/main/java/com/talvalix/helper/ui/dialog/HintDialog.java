/*
 * Builds an AlertDialog from fragment arguments under the KEY_* names: title, message and up to
 * three button labels. Each button is routed back to BaseDialog's click dispatch, which dismisses
 * the dialog unless the click listener returns false. The arguments are read in onCreate, before
 * the fragment lifecycle calls onCreateDialog.
 */
package com.talvalix.helper.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.talvalix.helper.R;
import com.talvalix.helper.util.common.Strings;

public class HintDialog extends BaseDialog {
    public static String KEY_DIALOG_TITLE = "dialogTitle";
    public static String KEY_DIALOG_MSG = "dialogMsg";
    public static String KEY_DIALOG_POS_BTN_TXT = "dialogPosBtnTxt";
    public static String KEY_DIALOG_NEG_BTN_TXT = "dialogNegBtnTxt";
    public static String KEY_DIALOG_NEU_BTN_TXT = "dialogNeuBtnTxt";


    /**
     * Kept apart from BaseDialog's private cache and filled in onCreate. It must be set before
     * onCreateDialog runs.
     */
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing positive and negative labels fall back to the ok and cancel strings, while the
        // neutral label falls back to empty. Passing an empty label therefore hides that button,
        // and the neutral button appears only when a label is given.
        CharSequence posBtnTxt = mArgs.getCharSequence(KEY_DIALOG_POS_BTN_TXT, getString(R.string.ok));
        CharSequence negBtnTxt = mArgs.getCharSequence(KEY_DIALOG_NEG_BTN_TXT, getString(R.string.cancel));
        CharSequence neuBtnTxt = mArgs.getCharSequence(KEY_DIALOG_NEU_BTN_TXT, "");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.BaseDialog)
                .setTitle(mArgs.getCharSequence(KEY_DIALOG_TITLE))
                .setMessage(mArgs.getCharSequence(KEY_DIALOG_MSG));

        if (!Strings.isNullOrEmpty(posBtnTxt)) {
            builder.setPositiveButton(posBtnTxt, this);
        }
        if (!Strings.isNullOrEmpty(negBtnTxt)) {
            builder.setNegativeButton(negBtnTxt, this);
        }
        if (!Strings.isNullOrEmpty(neuBtnTxt)) {
            builder.setNeutralButton(neuBtnTxt, this);
        }

        Dialog dialog = builder.create();
        // Sends the show event to BaseDialog.onShow, which forwards it to any listener set with
        // setOnShowListener.
        dialog.setOnShowListener(this);
        return dialog;
    }
}
