/*
 * Shows a privacy consent dialog that cannot be cancelled. Its layout is data-bound to this
 * object, so the layout's click handlers call clickStep, the two goto methods and clickToAllow.
 * The bound step starts at 1, and clickStep changes it to switch what the layout shows. When the
 * user taps a consent button, the dialog dismisses itself, passes a button label to
 * UmengUtils.umengClick and reports the yes-or-no answer to the LoadCallback given at
 * construction.
 */
package com.talvalix.helper.privacy;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.databinding.DialogPrivacyPolicyBinding;
import com.talvalix.helper.util.common.UmengUtils;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.util.web.NetCallbacks;

import java.util.HashMap;
import java.util.Map;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private DialogPrivacyPolicyBinding binding;
    private NetCallbacks.LoadCallback callback;

    public PrivacyPolicyDialog(Context context, NetCallbacks.LoadCallback callback) {
        super(context, R.style.sns_custom_dialog);
        this.context = context;
        this.callback = callback;
        inflater = LayoutInflater.from(context);
        // The binding is kept in a field so that clickStep can update step after the dialog is
        // shown.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_privacy_policy, null, false);
        binding.setPrivacyPolicyDialog(this);
        binding.setStep(1);
        setContentView(binding.getRoot());
        // Outside touches and the back key are both disabled, so in this code the dialog closes
        // only through the dismiss in clickToAllow.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        init();
    }

    private void init() {
        TextView no_way = (TextView) binding.getRoot().findViewById(R.id.no_way);
        //给所有的文字添加下划线
        no_way.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        no_way.getPaint().setAntiAlias(true);

        TextView always_noway = (TextView) binding.getRoot().findViewById(R.id.always_noway);
        //给所有的文字添加下划线
        always_noway.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        always_noway.getPaint().setAntiAlias(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void clickStep(View view, int step) {
        if (binding != null) {
            binding.setStep(step);
        }
    }

    /**
     * Both policy links open the same web view page through ActionUtil; only the url and title
     * entries of the params map differ.
     */
    public void gotoUserPrivacyPolicy() {
        Map<String, Object> params = new HashMap<>();
        params.put("url", "https://docs.example/user-agreement/");
        params.put("title", "用户协议");
        ActionUtil.startForEors(getContext(), "/pages/webview/index.js", params);
    }

    public void gotoSeePrivacyPolicy() {
        Map<String, Object> params = new HashMap<>();
        params.put("url", "http://privacy.example/app/privacyPolicy.html");
        params.put("title", "隐私政策");
        ActionUtil.startForEors(getContext(), "/pages/webview/index.js", params);
    }

    public void clickToAllow(View view, boolean allow) {
        // The dialog is dismissed before the callback check, so it closes even with no callback;
        // in that case both the click label and the report are skipped.
        dismiss();
        if (callback != null) {
            switch (view.getId()) {
                case R.id.agree:
                    UmengUtils.umengClick(context, "点击同意");
                    break;
                case R.id.agree_and_use:
                    UmengUtils.umengClick(context, "点击同意并使用");
                    break;
                case R.id.exit_app:
                    UmengUtils.umengClick(context, "点击退出应用");
                    break;
            }
            // A view id outside the three cases logs no label but still reports allow.
            callback.report(allow);
        }

    }
}
