/*
 * Shows a modal dialog from a fixed layout with a title, a message and one or two buttons, and
 * passes the choice to a LoadCallback: the OK button reports true and the second button reports
 * false. It cannot be closed by a touch outside or by back, and the buttons do not dismiss it, so
 * the caller must dismiss it inside the callback.
 */
package com.talvalix.helper.util.permissions;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.util.web.NetCallbacks;

public class PermissionsTipDialog extends Dialog {

    public PermissionsTipDialog(Context context) {
        super(context, R.style.sns_custom_dialog);
        setContentView(R.layout.dialog_permissions_tip);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Must be called after construction, because the view lookups depend on the layout set in the
     * constructor; a click only calls the callback and leaves the dialog open.
     */
    public void init(String title,String content,String yesBtn,String noBtn, final NetCallbacks.LoadCallback callback){
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) findViewById(R.id.content);
        tvContent.setText(content);
        TextView tvBtnOk = (TextView) findViewById(R.id.btn_ok);
        tvBtnOk.setText(yesBtn);
        tvBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.report(true);
            }
        });
        TextView tvBtnNoWay = (TextView) findViewById(R.id.btn_no_way);
        // An empty or null label hides the second button, which leaves OK as the only way to
        // respond.
        if(TextUtils.isEmpty(noBtn)){
            tvBtnNoWay.setVisibility(View.GONE);
        }else{
            tvBtnNoWay.setText(noBtn);
            tvBtnNoWay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.report(false);
                }
            });
        }
    }


}
