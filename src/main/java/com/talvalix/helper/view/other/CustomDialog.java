/*
 * Builds and shows dialogs on the sns_public_dialog layout in two shapes. Every showDialog
 * overload funnels into the seven-argument showDialog, which always ends with both an OK and a
 * cancel button. Every showSingleDialog overload funnels into the six-argument showSingleDialog,
 * which sets only an OK button. Both fill a Builder, create and show the dialog, then attach a key
 * listener. Builder.create inflates the layout, hides any button left without text, forwards
 * button clicks to the DialogInterface listeners with the dialog itself, and applies one flag to
 * both cancel settings.
 */
package com.talvalix.helper.view.other;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.util.common.AppUtils;
import com.talvalix.helper.util.inter.DialogListener.DialogInterfaceListener;
import com.talvalix.helper.util.inter.DialogListener.DialogSingleListener;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.view.SingleClick;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The empty title and OK label are resolved later, to the app name and the dialog_ok string.
     */
    public static CustomDialog showDialog(Context context, int message, DialogInterfaceListener dialogInterfaceListener) {
        return showDialog(context, "", context.getString(message), "", dialogInterfaceListener);
    }

    public static CustomDialog showDialog(Context context, String message, String oklabels, DialogInterfaceListener dialogInterfaceListener) {
        return showDialog(context, "", message, oklabels, dialogInterfaceListener);
    }

    public static CustomDialog showDialog(Context context, String message, DialogInterfaceListener dialogInterfaceListener) {

        return showDialog(context, "", message, "", dialogInterfaceListener);
    }

    /**
     * @param message                 信息
     */
    public static CustomDialog showDialog(Context context, int title, int message, DialogInterfaceListener dialogInterfaceListener) {
        // Both resource ids are resolved before delegating; an unknown id makes getString throw
        // Resources.NotFoundException.
        return showDialog(context, context.getString(title), context.getString(message), "", dialogInterfaceListener);
    }

    /**
     * @param message                 信息
     */
    public static CustomDialog showDialog(Context context, int title, String message, DialogInterfaceListener dialogInterfaceListener) {
        return showDialog(context, context.getString(title), message, "", dialogInterfaceListener);
    }

    /**
     * 仅仅显示创建一个dialog
     *
     * @param message                 信息
     */
    public static CustomDialog showDialog(Context context, String title, String message, String oklabels, DialogInterfaceListener dialogInterfaceListener) {

        return showDialog(context, title, message, oklabels, "", false, dialogInterfaceListener);
    }


    /**
     * 显示dialog中的 取消button
     */
    public static CustomDialog showDialog(Context context, int message, int oklabel, int canclelabel, DialogInterfaceListener dialogInterfaceListener) {
        // Passes a single space as title instead of an empty string, and false as the flag, so
        // neither Back nor an outside touch cancels the dialog.
        return showDialog(context, " ", context.getString(message), context.getString(oklabel),
                context.getString(canclelabel), false, dialogInterfaceListener);
    }

    /**
     * The bool argument becomes the Builder flag, which create applies to both setCancelable and
     * setCanceledOnTouchOutside. Empty labels fall back to the dialog_ok and dialog_cancel
     * strings, so neither button text is null here and both buttons stay visible.
     */
    public static CustomDialog showDialog(Context context, String title, String message, String oklabels, String canclelabels,
                                          boolean bool, final DialogInterfaceListener dialogInterfaceListener) {
        Builder builder = new Builder(context);
        builder.setMessage(message);

        builder.setPositiveButton(ActivityLib.isEmpty(oklabels) ? context.getString(R.string.dialog_ok) : oklabels,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogs,
                                        int which) {
                        // Dismisses before notifying, so the listener runs with the dialog already
                        // closing.
                        dialogs.dismiss();
                        if (dialogInterfaceListener != null) {
                            dialogInterfaceListener.onPositiveListener();
                        }
                    }
                });

        builder.setNegativeButton(ActivityLib.isEmpty(canclelabels) ? context.getString(R.string.dialog_cancel) : canclelabels,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses cancel rather than dismiss, so any OnCancelListener set on the
                        // dialog also runs as it closes, then the negative callback fires.
                        dialog.cancel();
                        if (dialogInterfaceListener != null) {
                            dialogInterfaceListener.onNegativeListener();
                        }
                    }
                });
        // An empty title falls back to the application name from AppUtils.
        builder.setTitle(ActivityLib.isEmpty(title)?AppUtils.getAppName(context):title);
        builder.setFlag(bool);
        CustomDialog cd = builder.create();
        cd.show();
        // Attached after show, this listener consumes every key, Back included, so no key press
        // closes the dialog even when the flag made it cancelable; only the buttons, or an outside
        // touch when the flag is true, close it.
        cd.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                return true;//不做处理
            }
        });
        return cd;
    }


    /**
     * Shortest form: app-name title, default OK label, not cancelable, no callback.
     */
    public static CustomDialog showSingleDialog(Context activity, String message) {
        return showSingleDialog(activity, "", message, "", false, null);
    }

    public static CustomDialog showSingleDialog(Context activity, String title, String message, String dialogOk, boolean bool) {
        return showSingleDialog(activity, title, message, dialogOk, bool, null);
    }

    public static CustomDialog showSingleDialog(Context activity, String title, String message, String dialogOk) {
        return showSingleDialog(activity, title, message, dialogOk, false, null);
    }


    public static CustomDialog showSingleDialog(Context activity, String title, String message) {
        return showSingleDialog(activity, title, message, "", false, null);
    }

    public static CustomDialog showSingleDialog(Context activity, String title, String message,
                                                DialogSingleListener dialogSingleListener) {
        return showSingleDialog(activity, title, message, "", false, dialogSingleListener);
    }

    public static CustomDialog showSingleDialog(Context activity, int title, int message,
                                                DialogSingleListener dialogPositiveListener) {
        return showSingleDialog(activity, activity.getString(title), activity.getString(message), "",
                false, dialogPositiveListener);
    }

    public static CustomDialog showSingleDialog(Context context, String message,
                                                DialogSingleListener dialogSingleListener) {
        return showSingleDialog(context, "", message, "", false, dialogSingleListener);
    }

    public static CustomDialog showSingleDialog(Context activity, int message) {
        return showSingleDialog(activity, "", activity.getString(message), "", false, null);
    }


    public static CustomDialog showSingleDialog(Context activity, int message, DialogSingleListener dialogPositiveListener) {
        return showSingleDialog(activity, "", activity.getString(message), "", false,
                dialogPositiveListener);
    }

    public static CustomDialog showSingleDialog(Context activity, String title, String message, boolean bool,
                                                DialogSingleListener dialogSingleListener) {
        return showSingleDialog(activity, title, message, "", bool, dialogSingleListener);
    }

    /**
     * Sets only a positive button, so the Builder's negative text stays null and create hides that
     * button. With a null listener the OK button still dismisses the dialog.
     */
    public static CustomDialog showSingleDialog(Context activity, String title, String message, String dialogOk, boolean bool,
                                                final DialogSingleListener dialogSingleListener) {
        // An empty OK label is replaced by the dialog_ok string before the Builder sees it.
        String s=ActivityLib.isEmpty(dialogOk) ? activity.getString(R.string.dialog_ok) : dialogOk;
        Builder builder = new Builder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(s,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogSingleListener != null) {
                            dialogSingleListener.onPositiveListener();
                        }
                    }
                });

        builder.setTitle(ActivityLib.isEmpty(title) ? AppUtils.getAppName(activity) : title);
        builder.setFlag(bool);
        CustomDialog cd = builder.create();
        cd.show();
        // As in the two-button form, every key including Back is consumed after show, so only the
        // button, or an outside touch when bool is true, closes the dialog.
        cd.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
                return true;// 不做处理
            }
        });
        return cd;
    }

    /**
     * Collects text, listeners and the cancel flag; nothing is built until create, and each create
     * call inflates a fresh layout and dialog from the current values.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;

        private String positiveButtonText;
        private String negativeButtonText;
        private View contentView;

        /**
         * create wraps these so clicks on the layout's buttons reach them with the dialog and a
         * BUTTON_POSITIVE or BUTTON_NEGATIVE code.
         */
        DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        private RelativeLayout move;

        private SeekBar moodSeekBar;

        private int moveStep;
        /**
         * Defaults to false, giving a dialog that neither Back nor an outside touch cancels unless
         * setFlag(true) is called.
         */
        private boolean flag;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The cast requires an unstyled string resource: getText returns a String only for
            // plain text, and a styled resource would make the cast throw ClassCastException.
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            // Same plain-string requirement on the resource as setMessage(int).
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;

        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        private ImageView selectView;

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Set the positive button text and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Builds a CustomDialog styled with sns_custom_dialog around a newly inflated
         * sns_public_dialog layout. The title view is always hidden; each button gets its text and
         * a click handler, or is hidden when its text is null; the message is set when present;
         * then the flag decides cancellation.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R.style.sns_custom_dialog);
            View layout = inflater.inflate(R.layout.sns_public_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.sns_dialog_tv_title))
                    .setVisibility(View.GONE);
            // A non-null text shows the button even without a listener, in which case clicking it
            // does nothing.
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.sns_dialog_bt_positiveButton))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.sns_dialog_bt_positiveButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SingleClick
                                public void onClick(View v) {
                                    // Passes the CustomDialog itself as the DialogInterface, so a
                                    // listener's dismiss or cancel closes this dialog.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.sns_dialog_bt_positiveButton)
                        .setVisibility(View.GONE);
            }
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.sns_dialog_bt_negativeButton))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.sns_dialog_bt_negativeButton)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SingleClick
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.sns_dialog_bt_negativeButton)
                        .setVisibility(View.GONE);
            }

            // A null message leaves whatever text the layout defines for that view.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.sns_dialog_tv_message))
                        .setText(message);
            }
            // One flag drives both settings: true lets Back and an outside touch cancel the
            // dialog, false blocks both.
            dialog.setCanceledOnTouchOutside(flag);
            dialog.setCancelable(flag);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
