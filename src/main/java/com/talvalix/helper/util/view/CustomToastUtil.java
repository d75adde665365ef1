package com.talvalix.helper.util.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalix.helper.R;
import com.talvalix.helper.util.device.ScreenUtils;

/**
 * 自定义的漂亮的 Toast
 * <br>
 *
 */

public class CustomToastUtil {

    /**
     * Same values as Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so either can go to setDuration.
     */
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;

    /**
     * Marks "use the default" for every makeText argument. A caller can never pass a real 110
     * (padding, colour, resource or text size 110f), because it is read as the default.
     */
    public static final int DEFAULTS_NUM = 110;// 用于与预定义的值进行比较

    private Context context;
    private Toast toast;
    private TextView tvToastText;

    public CustomToastUtil(Context context) {
        super();
        this.context = context;
        // Each instance owns a new Toast, so every static makeText call shows a separate toast and
        // never replaces an earlier one.
        this.toast = new Toast(context);
        // "layout_inflater" is the LAYOUT_INFLATER_SERVICE name. A null parent means the root's
        // XML layout params are not applied.
        View toastRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.view_custom_toast, null);
        this.tvToastText = (TextView) toastRoot.findViewById(R.id.tvToast);
        toast.setView(toastRoot);
    }

    /**
     * 设置时长
     *
     * @param duration 时长（Toast.LENGTH_SHORT 或者 Toast.LENGTH_LONG）
     */
    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    /**
     * 设置Toast 文本
     *
     * @param text 文本信息
     */
    public void setText(String text) {
        tvToastText.setText(text);
    }

    /**
     * 设置Toast背景
     *
     * @param background 背景Res
     */
    public void setBackground(int background) {
        tvToastText.setBackgroundResource(background);
    }

    /**
     * 设置文本的大小
     *
     * @param textSize 文本的大小
     */
    public void setTextSize(float textSize) {
        tvToastText.setTextSize(textSize);
    }

    /**
     * 设置文本的颜色
     *
     * @param color 文本的颜色
     */
    public void setTextColor(int color) {
        tvToastText.setTextColor(color);
    }

    /**
     * 设置上下的padding
     *
     * @param topAndBottomPadding 上下的Padding
     */
    public void setTopAndBottomPadding(int topAndBottomPadding) {

        // Only top and bottom can be set. Left and right stay at 20 px.
        tvToastText.setPadding(20, topAndBottomPadding, 20,
                topAndBottomPadding);
    }

    /**
     * @param gravity gravity
     * @param size    size
     */
    public void setGravity(int gravity, int size) {
        // Only -1 stretches the text to full screen width and adds FILL_HORIZONTAL. Any other
        // size, including the default 110, just applies the gravity with no offset.
        if (size == -1) {
            int width = ScreenUtils.getScreenWidth(context);

            tvToastText.setWidth(width);// 拉伸TextView宽度
            toast.setGravity(Gravity.FILL_HORIZONTAL | gravity, 0, 0);

        } else {
            toast.setGravity(gravity, 0, 0);
        }
    }

    /**
     * 显示Toast
     */
    public void show() {
        toast.show();
    }

    /**
     * @param context 上下文
     * @param msg     消息内容
     */
    public static void makeText(Context context, String msg) {
        // Each overload fills the next argument with DEFAULTS_NUM. This one also defaults gravity
        // to CENTER. Only the last overload interprets the values.
        makeText(context, msg, Gravity.CENTER);
    }

    /**
     * @param context context
     * @param msg     msg
     * @param gravity gravity
     */
    public static void makeText(Context context, String msg, int gravity) {
        makeText(context, msg, gravity, DEFAULTS_NUM);
    }

    /**
     * @param context context
     * @param msg     msg
     * @param gravity gravity
     * @param size    size
     */
    public static void makeText(Context context, String msg, int gravity,
                                int size) {
        makeText(context, msg, gravity, size, DEFAULTS_NUM);
    }

    /**
     * @param context    context
     * @param msg        msg
     * @param gravity    gravity
     * @param size       size
     * @param background background
     */
    public static void makeText(Context context, String msg, int gravity,
                                int size, int background) {
        makeText(context, msg, gravity, size, background, DEFAULTS_NUM);
    }

    /**
     * @param context             context
     * @param msg                 msg
     * @param gravity             gravity
     * @param size                size
     * @param background          background
     * @param topAndBottomPadding topAndBottomPadding
     */
    public static void makeText(Context context, String msg, int gravity,
                                int size, int background, int topAndBottomPadding) {
        makeText(context, msg, gravity, size, background, topAndBottomPadding,
                DEFAULTS_NUM);
    }

    /**
     * @param context             context
     * @param msg                 msg
     * @param gravity             gravity
     * @param size                size
     * @param background          background
     * @param topAndBottomPadding topAndBottomPadding
     * @param textColor           textColor
     */
    public static void makeText(Context context, String msg, int gravity,
                                int size, int background, int topAndBottomPadding, int textColor) {
        makeText(context, msg, gravity, size, background, topAndBottomPadding,
                textColor, DEFAULTS_NUM);
    }

    /**
     * @param context             context
     * @param msg                 msg
     * @param gravity             gravity
     * @param size                size
     * @param background          background
     * @param topAndBottomPadding topAndBottomPadding
     * @param textColor           textColor
     * @param textsize            textsize
     */
    public static void makeText(Context context, String msg, int gravity,
                                int size, int background, int topAndBottomPadding, int textColor,
                                float textsize) {
        makeText(context, msg, gravity, size, background, topAndBottomPadding,
                textColor, textsize, DEFAULTS_NUM);
    }

    /**
     * @param context             context
     * @param msg                 msg
     * @param gravity             gravity
     * @param size                size
     * @param background          background
     * @param topAndBottomPadding topAndBottomPadding
     * @param textColor           textColor
     * @param textsize            textsize
     * @param duration            duration
     */
    public static void makeText(Context context, String msg, int gravity,
                                int size, int background, int topAndBottomPadding, int textColor,
                                float textsize, int duration) {
        CustomToastUtil customedToast = new CustomToastUtil(context);
        customedToast.setText(msg);
        // A default duration falls back to LENGTH_SHORT.
        if (DEFAULTS_NUM != duration) {
            customedToast.setDuration(duration);
        } else {
            customedToast.setDuration(Toast.LENGTH_SHORT);
        }
        customedToast.setGravity(gravity, size);
        // A default background keeps the one from view_custom_toast.
        if (DEFAULTS_NUM != background) {
            customedToast.setBackground(background);
        }
        if (DEFAULTS_NUM != topAndBottomPadding) {
            customedToast.setTopAndBottomPadding(topAndBottomPadding);
        }
        if (DEFAULTS_NUM != textColor) {
            customedToast.setTextColor(textColor);
        } else {
            // A default colour gives white text.
            customedToast.setTextColor(context.getResources().getColor(
                    R.color.white));
        }
        // The float is compared with 110f. TextView.setTextSize(float) is in sp, so the default is
        // 14sp.
        if (DEFAULTS_NUM != textsize) {
            customedToast.setTextSize(textsize);
        } else {
            customedToast.setTextSize(14);
        }
        customedToast.show();
    }
}
