/*
 * Wraps a support DialogFragment so that callers attach listeners for show, cancel, dismiss and
 * clicks, and all clicks pass through one dispatch path. View clicks, registered by id on the
 * built dialog, and dialog button clicks both reach the click listener. Its boolean return decides
 * whether the fragment dismisses itself, and with no listener every click dismisses it. Subclasses
 * build the dialog and wire these callbacks, and they read their arguments through ensureArgs.
 */
package com.talvalix.helper.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.talvalix.helper.util.common.Views;

public class BaseDialog extends DialogFragment
        implements DialogInterface.OnShowListener,
        View.OnClickListener, DialogInterface.OnClickListener {

    private Bundle mArgs;
    private OnClickListener mClickListener;
    private OnShowListener mShowListener;
    private DialogInterface.OnCancelListener mCancelListener;
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Caches the fragment's arguments on first use. When none were set, it caches a new empty
     * Bundle that is not attached to the fragment with setArguments.
     */
    protected Bundle ensureArgs() {
        if (mArgs == null) {
            Bundle a = getArguments();
            if (a == null) {
                a = new Bundle();
            }
            mArgs = a;
        }
        return mArgs;
    }
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    public void setOnShowListener(OnShowListener l) {
        mShowListener = l;
    }

    public void setCancelListener(DialogInterface.OnCancelListener l) {
        mCancelListener = l;
    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        mDismissListener = l;
    }

    /**
     * Does nothing until the dialog exists, so it must be called after the dialog is created. Ids
     * not found in the dialog are skipped.
     */
    public void registerClickEvent(int... viewIds) {
        Dialog d = getDialog();
        if (d == null) {
            return;
        }
        for (int id : viewIds) {
            View v = Views.find(d, id);
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // View clicks pass which as -1, the same value Android uses for BUTTON_POSITIVE, so a
        // listener tells them apart by v being non-null.
        dispatchOnClick(getDialog(), v, -1);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mShowListener != null) {
            mShowListener.onShow(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dispatchOnClick(dialog, null, which);
    }

    /**
     * The listener returns true to dismiss and false to keep the dialog open. State loss is
     * allowed, so dismissing after the state is saved does not throw.
     */
    private void dispatchOnClick(DialogInterface dialog, View v, int which) {
        boolean dismiss = true;
        if (mClickListener != null) {
            dismiss = mClickListener.onClick(dialog, v, which);
        }
        if (dismiss) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException, such as one raised when showing after the state is saved, is
        // swallowed, and the dialog simply does not appear.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException ignored) {
        }
    }

    public interface OnShowListener {
        void onShow(DialogInterface dialog);
    }

    public interface OnClickListener {
        boolean onClick(DialogInterface dialog, View v, int which);
    }
}
