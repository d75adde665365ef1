/*
 * Runs the sign-up screen that LoginActivity opens for a result. A text watcher enables the finish
 * button only for a password of six or more characters and an eleven-character number. A click
 * sends a RegisterRequest through RegisterServiceMethods after local checks. The server answers
 * with a Boolean, and only true hands the entered number and password back with result code 11 and
 * closes the screen; LoginActivity takes that as its cue to log in with them. Any failure keeps
 * this screen open with a toast.
 */
package com.talvalix.helper.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.login.api.RegisterServiceMethods;
import com.talvalix.helper.ui.login.request.RegisterRequest;
import com.talvalix.helper.ui.login.util.MobileUtil;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkProgressSubscriber;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    //控件
    private ImageView action_back;//返回
    private TextView action_title;//title
    private EditText ra_edit_mobile;//手机号
    private EditText ra_edit_psw;//密码
    private TextView ra_complete;//完成注册

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        action_back = (ImageView) findViewById(R.id.action_back);
        action_title = (TextView) findViewById(R.id.action_title);
        ra_edit_mobile = (EditText) findViewById(R.id.ra_edit_mobile);
        ra_edit_psw = (EditText) findViewById(R.id.ra_edit_psw);
        ra_complete = (TextView) findViewById(R.id.ra_complete);
        action_title.setText("注册");
        action_back.setOnClickListener(this);
        ra_complete.setOnClickListener(this);
        ra_edit_mobile.addTextChangedListener(this);
        ra_edit_psw.addTextChangedListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.ra_complete:
                //注册
                String mobile = ra_edit_mobile.getText().toString();
                String psw = ra_edit_psw.getText().toString();
                register(mobile, psw);
                break;
        }
    }

    /**
     * 注册
     *
     * @param moblie
     * @param psw
     */
    private void register(String moblie, String psw) {
        // A rejected number ends here without a message from this method; the password checks
        // below run only for a number MobileUtil.isPhone accepts.
        if (!MobileUtil.isPhone(context, moblie)) {
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.makeTipToast(context, "请输入密码");
        } else {
            // Same six-character minimum as LoginActivity, so a password accepted here also passes
            // the login check when handed back.
            if (psw.length() < 6) {
                ToastUtil.makeTipToast(context, "密码至少六位组成");
            } else {
                //连接服务器注册
                RegisterRequest registerRequest = new RegisterRequest();
                registerRequest.setPhone(moblie);
                registerRequest.setPasswd(psw);
                RegisterServiceMethods.getInstance().getRegisterData(registerRequest, new PinkProgressSubscriber<Boolean>(context) {
                    @Override
                    public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                        // Server and network errors show a fixed failure text; errorCode and
                        // errorMsg are not displayed.
                        ToastUtil.makeTipToast(context, "账号注册失败");
                    }

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // A call that succeeds can still return false, which is treated like a
                        // failure and leaves the screen open.
                        if (aBoolean) {
                            // The values are read from the fields as they are now, not taken from
                            // the register() arguments.
                            String mobile = ra_edit_mobile.getText().toString();
                            String psw = ra_edit_psw.getText().toString();
                            ToastUtil.makeTipToast(context, "账号注册成功");
                            //注册成功--传递带走..更新登录界面
                            Intent intent = new Intent();
                            intent.putExtra("mobile", mobile);
                            intent.putExtra("psw", psw);
                            // Result code 11 is the one LoginActivity checks for under request
                            // code 10; finish() follows so the result is delivered back.
                            setResult(11, intent);
                            finish();
                        } else {
                            ToastUtil.makeTipToast(context, "账号注册失败");
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                });
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //设置完成注册按钮显示
        String mobile = ra_edit_mobile.getText().toString();
        String psw = ra_edit_psw.getText().toString();
        // Unlike LoginActivity, no "+86" is stripped here, so "+8613800000000" (14 characters)
        // keeps the button disabled.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(psw)) {
            ra_complete.setEnabled(false);
        } else {
            // Enabling needs at least six password characters and exactly eleven mobile
            // characters.
            if (psw.length() < 6 || mobile.length() != 11) {
                ra_complete.setEnabled(false);
            } else {
                ra_complete.setEnabled(true);
            }
        }
    }
}
