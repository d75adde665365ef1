/*
 * Builds the app's confirm dialogs from one inflated layout and offers static helpers that show
 * them. Builder gathers texts, click listeners, a VIP-tag switch and two DIALOG_TYPE values.
 * create() inflates the layout, fills or hides each button, colors text for some title types and
 * chooses between the title text and a top image. Every two-button showDialog overload ends in the
 * ten-argument version, and every showSingleDialog overload ends in the seven-argument one. Both
 * fill in default button texts and the app name as title, show the dialog, then install a key
 * listener that consumes all keys.
 */
package com.talvalix.helper.view.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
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
import com.talvalix.helper.util.inter.DialogListener;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.other.ActivityManager;

/**
 * 新版自定义dialog
 *
 */
public class NewCustomDialog extends Dialog {
	/**
	 * Plain constructor with the platform's default dialog theme; create() uses the themed
	 * constructor instead.
	 */
	public NewCustomDialog(Context context) {
		super(context);
	}

	public NewCustomDialog(Context context, int theme) {
		super(context, theme);
	}
	
	/**
	 * Setters only store values and, except setShowVipTag, return the builder for chaining.
	 * Nothing touches views until create() is called.
	 */
	public static class Builder {

		private String title;
		private String message;
		private String positiveButtonText; // 确认按钮文字
		private String negativeButtonText; // 取消按钮文字

		private boolean flag;
		private OnClickListener positiveButtonClickListener; // 确认监听器
		private OnClickListener negativeButtonClickListener; // 取消监听器

		/**
		 * create() switches on this value, so it must be set before create(); a null makes that
		 * switch throw. Only NONE differs: it shows the title text instead of the top image.
		 */
		private DIALOG_TYPE dialog_type;
		/**
		 * DELETE and TABLE color the positive button text and the message with colorPrimary; other
		 * values leave the layout colors.
		 */
		private DIALOG_TYPE titleType;
		private Context context;
		private int moveStep;
		private View contentView;
		private SeekBar moodSeekBar;
		private ImageView selectView;
		private RelativeLayout move;
		private boolean showVipTag = false;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setDialogType(DIALOG_TYPE dialog_type) {
			this.dialog_type = dialog_type;
			return this;
		}

		public Builder setTitleType(DIALOG_TYPE dialog_type) {
			this.titleType = dialog_type;
			return this;
		}

		public void setShowVipTag(boolean showVipTag) {
			this.showVipTag = showVipTag;
		}

		/**
		 * context.getText returns a CharSequence that is cast to String, so the resource is
		 * expected to hold plain unstyled text.
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setFlag(boolean flag) {
			this.flag = flag;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 *
		 * @param positiveButtonText
		 * @param listener
		 */
		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public NewCustomDialog create() {
			LayoutInflater inflater = (LayoutInflater)
					context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// The themed dialog holds the inflated layout; the same view is also passed to
			// setContentView at the end.
			final NewCustomDialog dialog = new NewCustomDialog(context, R.style.sns_custom_dialog);
			View layout = inflater.inflate(R.layout.new_sns_public_dialog, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Without positive text, only the button view is hidden, and the VIP tag keeps
			// whatever visibility it has in the layout.
			if (positiveButtonText != null) {

				TextView button = ((TextView) layout.findViewById(R.id.sns_dialog_bt_positiveButton));
				button.setText(positiveButtonText);

				ImageView vipTag = ((ImageView) layout.findViewById(R.id.dialogVip));
				if (showVipTag) {
					vipTag.setVisibility(View.VISIBLE);
				} else {
					vipTag.setVisibility(View.GONE);
				}

				if (titleType == DIALOG_TYPE.DELETE || titleType == DIALOG_TYPE.TABLE) {
					button.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
				}
				// The listener is bound to both the surrounding layout and the button, so a tap on
				// either reports BUTTON_POSITIVE for the same dialog. With no listener, taps do
				// nothing.
				if (positiveButtonClickListener != null) {
					layout.findViewById(R.id.sns_dialog_bt_positiveLay)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener.onClick(
											dialog, DialogInterface.BUTTON_POSITIVE);
								}
							});
					layout.findViewById(R.id.sns_dialog_bt_positiveButton)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener.onClick(
											dialog, DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				layout.findViewById(R.id.sns_dialog_bt_positiveButton).setVisibility(View.GONE);
			}

			// Same rule as the positive side: null text hides the negative button, and its
			// listener reports BUTTON_NEGATIVE.
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.sns_dialog_bt_negativeButton))
						.setText(negativeButtonText);

				if (negativeButtonClickListener != null) {
					layout.findViewById(R.id.sns_dialog_bt_negativeButton)
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(
											dialog, DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}

			} else {
				layout.findViewById(R.id.sns_dialog_bt_negativeButton).setVisibility(View.GONE);
			}

			// A null message leaves whatever text the layout defines.
			if (message != null) {
				TextView textView = ((TextView) layout.findViewById(R.id.new_sns_dialog_tv_message));
				textView.setText(message);
				if (titleType == DIALOG_TYPE.DELETE || titleType == DIALOG_TYPE.TABLE) {
					textView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
				}
			}

			ImageView topImg = (ImageView) layout.findViewById(R.id.sns_dialog_iv);
			// Both cases hide the top image here; the title block below sets its final visibility.
			switch (dialog_type) {
				case NONE:
					topImg.setVisibility(View.GONE);
					break;
				default:
					topImg.setVisibility(View.GONE);
					break;
			}

			TextView titleTV = (TextView) layout.findViewById(R.id.sns_dialog_tv_title);
			// Example: showDeleteDialog passes FAILIURE, so the top image shows and the title
			// stays hidden, even one set through setTitle. Only NONE shows the title text.
			if (dialog_type != null && dialog_type == DIALOG_TYPE.NONE) {
				titleTV.setVisibility(View.VISIBLE);
				topImg.setVisibility(View.GONE);
				titleTV.setText(title);
			} else {
				topImg.setVisibility(View.VISIBLE);
				titleTV.setVisibility(View.GONE);
			}

			// Tap-outside and back cancelling are enabled here, but the static helpers later add a
			// key listener that consumes the back key.
			dialog.setCanceledOnTouchOutside(true);
			dialog.setCancelable(true);
			dialog.setContentView(layout);
			return dialog;
		}
	}

	/**
	 * In create(), only NONE as the dialog type, and DELETE and TABLE as the title type, change
	 * the result; the other values take the default path.
	 */
	public enum DIALOG_TYPE{
		TIP, 			// 温馨提示
		SUCCESS,	// 操作成功
		FAILIURE,	// 操作失败
		NORMAL,	// 普通对话框
		CANCEL, // 取消订单
		DELETE, //删除、清空
		NONE, //不带标题图标的对话框
		TABLE //手机号，订单号信息的对话框
	}

	/**
	 * 对话框，确定或者取消
	 *
	 * @param context
	 * @param message
	 */
	public static NewCustomDialog showDialog(Context context, int message, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		// The empty title and ok strings become the app name and the default OK text in the full
		// overload.
		return showDialog(context, "", context.getString(message), "", dialog_type, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, String message,String ok, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, "", message, ok, dialog_type, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, String message, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, "", message, "", dialog_type, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, int title, int message, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, context.getString(title), context.getString(message), "", dialog_type, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, int title, String message, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, context.getString(title), message, "", dialog_type, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, String title, String message, String ok, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		// Passing "" as cancel yields the default cancel text, so this overload still shows two
		// buttons. titleType TIP leaves the default colors, and no VIP tag is shown.
		return showDialog(context, title, message, ok, "", false, dialog_type, DIALOG_TYPE.TIP, false, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, int message,int ok,int cancel, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, " ", context.getString(message), context.getString(ok), context.getString(cancel), false, dialog_type, DIALOG_TYPE.TIP, false, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, String title, String message, String ok, String cancel, boolean flag, DIALOG_TYPE dialog_type,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, title, message, ok, cancel, flag, dialog_type, DIALOG_TYPE.TIP, false, dialogInterfaceListener);
	}

	/**
	 * Same as the three-resource showDialog, except that showVipTag is forwarded, so the tag
	 * beside the positive button can be shown.
	 */
	public static NewCustomDialog showEmotionVipDialog(Context context,int message,int ok,int cancel, DIALOG_TYPE dialog_type, boolean showVipTag,
															 DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, " ", context.getString(message), context.getString(ok), context.getString(cancel), false, dialog_type, DIALOG_TYPE.TIP, showVipTag, dialogInterfaceListener);
	}

	/**
	 * Fixes the dialog type to FAILIURE, so a top image shows instead of a title. The caller's
	 * titleType decides whether the positive text and message use colorPrimary.
	 */
	public static NewCustomDialog showDeleteDialog(Context context,int message, DIALOG_TYPE titleType,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {
		return showDialog(context, "", context.getResources().getString(message),
				context.getResources().getString(R.string.dialog_ok),
				context.getResources().getString(R.string.dialog_cancel), false, DIALOG_TYPE.FAILIURE, titleType, false, dialogInterfaceListener);
	}

	public static NewCustomDialog showDialog(Context context, String title, String message, String ok,
												   String cancel, boolean flag, DIALOG_TYPE dialog_type, DIALOG_TYPE titleType, boolean showVipTag,
												   DialogListener.DialogInterfaceListener dialogInterfaceListener) {

		Builder builder = new Builder(context);
		builder.setMessage(message);
		builder.setShowVipTag(showVipTag);
		builder.setDialogType(dialog_type);
		// The positive click dismisses the dialog before calling the listener. The listener may be
		// null, in which case the click only closes the dialog.
		builder.setPositiveButton(ActivityLib.isEmpty(ok) ? context.getString(R.string.dialog_ok) : ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (dialogInterfaceListener != null) {
							dialogInterfaceListener.onPositiveListener();
						}
					}
				});

		builder.setNegativeButton(ActivityLib.isEmpty(cancel) ? context.getString(R.string.dialog_cancel) : cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// cancel() rather than dismiss() is used here, so the dialog goes through
						// the platform cancel path before onNegativeListener runs.
						dialog.cancel();
						if (dialogInterfaceListener != null) {
							dialogInterfaceListener.onNegativeListener();
						}
					}
				});
		// Empty titles fall back to the app name, though create() shows the title only for NONE.
		builder.setTitle(ActivityLib.isEmpty(title) ? AppUtils.getAppName(context) : title);
		builder.setFlag(flag);
		builder.setTitleType(titleType);
		final NewCustomDialog cd = builder.create();
		// The calling thread is compared with the main looper's thread by name. Off the main
		// thread, the dialog is shown through a post to the front of the main queue, so this
		// method returns before the dialog is visible.
		if (!Thread.currentThread().getName().equals(Looper
				.getMainLooper().getThread().getName())) {

			Activity activity = ActivityManager.getInstance().getLastActivity();
			// A finishing last activity makes this return null without showing anything, so
			// callers must allow a null result.
			if (activity.isFinishing()) {
				return null;
			}
			Handler handler = new Handler(Looper.getMainLooper());
			handler.postAtFrontOfQueue(new Runnable() {
				@Override
				public void run() {
					cd.show();
				}
			});
		} else {
			cd.show();
		}

		// Returning true for every key, including back, means only the buttons or a tap outside
		// can close the dialog.
		cd.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		return cd;
	}

	/**
	 * 弹出单个按钮的对话框
	 *
	 * @param context
	 * @param message
	 */
	public static NewCustomDialog showSingleDialog(Context context, String message, DIALOG_TYPE dialog_type) {
		// Defaults: the title becomes the app name, the button gets the default OK text, and there
		// is no listener, so the button only closes the dialog.
		return showSingleDialog(context, "", message, "", false, dialog_type, null);
	}

	/**
	 * 弹出单个按钮Dialog
	 *
	 * @param context
	 * @param message
	 */
	public static NewCustomDialog showSingleDialog(Context context, String message) {
		return showSingleDialog(context, "", message, "", false, DIALOG_TYPE.NORMAL, null);
	}

	/**
	 * 弹出单个按钮Dialog
	 *
	 * @param context
	 * @param title
	 * @param message
	 */
	public static NewCustomDialog showSingleDialog(Context context, String title, String message, String dialogOk,
														 boolean flag) {
		return showSingleDialog(context, title, message, dialogOk, flag, DIALOG_TYPE.NORMAL, null);
	}

	/**
	 * 弹出单个按钮Dialog
	 *
	 * @param context
	 * @param message
	 * @param dialog_type
	 * @param dialogSingleListener
	 */
	public static NewCustomDialog showSingleDialog(Context context, String message, DIALOG_TYPE dialog_type,
														 DialogListener.DialogSingleListener dialogSingleListener, String dialogOk) {
		// Note the argument order: the button text comes last, after the listener.
		return showSingleDialog(context, "", message, dialogOk, false, dialog_type, dialogSingleListener);
	}

	/**
	 * 弹出单个按钮Dialog
	 *
	 * @param context
	 * @param title
	 * @param message
	 */
	public static NewCustomDialog showSingleDialog(Context context, String title, String message, String dialogOk) {
		return showSingleDialog(context, title, message, dialogOk, false, DIALOG_TYPE.NORMAL, null);
	}

	/**
	 * 弹出单个按钮Dialog
	 *
	 * @param context
	 * @param title
	 * @param message
	 */
	public static NewCustomDialog showSingleDialog(Context context, String title, String message) {
		return showSingleDialog(context, title, message, "", false, DIALOG_TYPE.NORMAL, null);
	}

	/**
	 * 弹出单个按钮的对话框
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param dialog_type
	 * @param dialogSingleListener
	 */
	public static NewCustomDialog showSingleDialog(Context context, String title, String message, DIALOG_TYPE dialog_type,
														 DialogListener.DialogSingleListener dialogSingleListener) {
		return showSingleDialog(context, title, message, "", false, dialog_type, dialogSingleListener);
	}

	/**
	 * 弹出单个按钮的对话框
	 *
	 * @param context
	 * @param title
	 * @param message
	 * @param dialog_type
	 * @param dialogSingleListener
	 */
	public static NewCustomDialog showSingleDialog(Context context, int title, int message, DIALOG_TYPE dialog_type,
														 DialogListener.DialogSingleListener dialogSingleListener) {
		return showSingleDialog(context, context.getString(title), context.getString(message), "", false, dialog_type, dialogSingleListener);
	}

	/**
	 * 弹出单个按钮的对话框
	 *
	 * @param context
	 * @param message
	 * @param dialog_type
	 * @param dialogSingleListener
	 */
	public static NewCustomDialog showSingleDialog(Context context, String message, DIALOG_TYPE dialog_type,
														 DialogListener.DialogSingleListener dialogSingleListener) {
		return showSingleDialog(context, "", message, "", false, dialog_type, dialogSingleListener);
	}

	/**
	 * 弹出单个按钮的对话框
	 *
	 * @param context
	 * @param message
	 */
	public static NewCustomDialog showSingleDialog(Context context, int message) {
		return showSingleDialog(context, "", context.getString(message), "", false, DIALOG_TYPE.NORMAL, null);
	}

	/**
	 * 弹出单个按钮的对话框
	 *
	 * @param context
	 * @param message
	 * @param dialog_type
	 * @param dialogSingleListener
	 */
	public static NewCustomDialog showSingleDialog(Context context, int message, DIALOG_TYPE dialog_type,
														 DialogListener.DialogSingleListener dialogSingleListener) {
		return showSingleDialog(context, "", context.getString(message), "", false, dialog_type, dialogSingleListener);
	}

	/**
	 * Like the full overload with an empty button text, which becomes the default OK text.
	 */
	public static NewCustomDialog showSingleDialog(Context context, String title, String message, boolean flag,
														 DIALOG_TYPE dialog_type, DialogListener.DialogSingleListener dialogSingleListener) {
		return showSingleDialog(context, title, message, "", flag, dialog_type, dialogSingleListener);
	}

	public static NewCustomDialog showSingleDialog(Context context, String title, String message, String dialogOk,
														 boolean flag, DIALOG_TYPE dialog_type, DialogListener.DialogSingleListener dialogSingleListener) {
		// An empty dialogOk becomes the default OK string. No negative button is set, so create()
		// hides it.
		dialogOk = ActivityLib.isEmpty(dialogOk) ? context.getString(R.string.dialog_ok) : dialogOk;
		Builder builder = new Builder(context);
		builder.setMessage(message);
		builder.setDialogType(dialog_type);
		builder.setPositiveButton(dialogOk,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (dialogSingleListener != null) {
							dialogSingleListener.onPositiveListener();
						}
					}
				});
		builder.setTitle(ActivityLib.isEmpty(title) ? AppUtils.getAppName(context) : title);

		builder.setFlag(flag);
		NewCustomDialog cd = builder.create();
		// Unlike the ten-argument showDialog, there is no main-thread check here, so callers must
		// already be on the UI thread.
		cd.show();
		// Consumes every key, so back cannot close this dialog either; only the button or a tap
		// outside does.
		cd.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				return true;
			}
		});
		return cd;
	}

}
