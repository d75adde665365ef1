/*
 * Shows a full-width dialog anchored to the bottom of the window, built from the
 * dialog_course_introduce layout, with two actions. One logs an analytics event, dismisses the
 * dialog and starts BuyVipActivity; the other only dismisses.
 */
package com.talvalix.helper.view.conmom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;

public class ComDialog {

    public static void showDialog(final Activity activity){
        final Dialog dialog=new Dialog(activity, R.style.DialogTheme);
        View view=View.inflate(activity, R.layout.dialog_course_introduce, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.buy_vip_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Views are looked up through the dialog, which searches the content view set above.
        TextView dci_tv= (TextView) dialog.findViewById(R.id.dci_tv);
        dci_tv.setText("购买128元年费会员\n至少省599元");
// 开通年费会员
        dialog.findViewById(R.id.dci_open_year_fee).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the dismiss and the navigation, using the activity as
                // context.
                MobclickAgentUtils.getInstance().setEvent(activity,
                        "loveLearn_courseDetail_freeStudyClick_openMembership");
                dialog.dismiss();
                activity.startActivity(new Intent(activity, BuyVipActivity.class));
            }
        });
// 我知道了
        TextView dci_know= (TextView) dialog.findViewById(R.id.dci_know);
        // setFlags replaces every paint flag with underline alone, which clears anti-aliasing, so
        // the next line turns it back on.
        dci_know.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dci_know.getPaint().setAntiAlias(true);
        dci_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
