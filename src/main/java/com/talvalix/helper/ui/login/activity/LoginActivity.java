/*
 * Runs the phone-and-password sign-in screen. Text watchers on both fields enable the login button
 * only when the input looks complete, and login() is reached either by a click or by a returning
 * registration. login() checks the number and password locally, then sends a LoginRequest through
 * LoginServiceMethods. On success it stores the User, announces the sign-in over RxBus and to
 * eros, records analytics events and closes, optionally opening BuyVipActivity first. Registration
 * is handed to RegisterActivity with request code 10, and result code 11 brings the new
 * credentials back for an immediate login.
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
import com.talvalix.helper.model.User;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.login.api.LoginServiceMethods;
import com.talvalix.helper.ui.login.request.LoginRequest;
import com.talvalix.helper.ui.login.util.MobileUtil;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.NativeToErosMsgUtil;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkProgressSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    //控件
    private ImageView action_back;//返回
    private TextView action_title;//title
    private EditText la_edit_mobile;//手机号
    private EditText la_edit_psw;//密码
    private TextView la_register;//注册
    private TextView la_login;//登录
    /**
     * Read from the "toVip" extra with a default of 0; only the value 1 makes a successful login
     * open BuyVipActivity before this screen finishes.
     */
    private int toVip;
    /**
     * Starts true and only onActivityResult sets it false, after a registration; while false, a
     * successful login also records the "__register" analytics event.
     */
    private boolean isLogin = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 matches the startActivityForResult call for RegisterActivity, and 11 is
        // the result RegisterActivity sets only after the server confirms registration, so data
        // then holds the "mobile" and "psw" extras.
        if (requestCode == 10 && resultCode == 11) {
            //注册完毕登录页面
            isLogin = false;
            //手机
            String mobile = data.getStringExtra("mobile");
            //密码
            String psw = data.getStringExtra("psw");
            // Fills the fields so the screen shows the credentials in use, then logs in at once
            // without waiting for a click.
            la_edit_mobile.setText(mobile);
            la_edit_psw.setText(psw);
            login(mobile, psw);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because initIntent goes on to initView, whose
        // findViewById calls need the inflated layout.
        initIntent();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        toVip = getIntent().getIntExtra("toVip", 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        action_back = (ImageView) findViewById(R.id.action_back);
        action_title = (TextView) findViewById(R.id.action_title);
        la_edit_mobile = (EditText) findViewById(R.id.la_edit_mobile);
        la_edit_psw = (EditText) findViewById(R.id.la_edit_psw);
        la_register = (TextView) findViewById(R.id.la_register);
        la_login = (TextView) findViewById(R.id.la_login);
        action_title.setText("登录");
        action_back.setOnClickListener(this);
        la_register.setOnClickListener(this);
        la_login.setOnClickListener(this);
        la_edit_mobile.addTextChangedListener(this);
        la_edit_psw.addTextChangedListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.la_register:
                //注册
                startActivityForResult(new Intent(context, RegisterActivity.class), 10);
                break;
            case R.id.la_login:
                String mobile = la_edit_mobile.getText().toString();
                String psw = la_edit_psw.getText().toString();
                login(mobile, psw);
                break;
        }
    }


    /**
     * 登录
     *
     * @param psw
     * @param moblie
     */
    private void login(String moblie, String psw) {
        // When MobileUtil.isPhone rejects the number, this method returns without a message of its
        // own and nothing is sent.
        if (!MobileUtil.isPhone(context, moblie)) {
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.makeTipToast(context, "请输入密码");
        } else {
            // Length counts characters, so a five-character password such as "12345" shows the tip
            // and is never sent.
            if (psw.length() < 6) {
                ToastUtil.makeTipToast(context, "密码至少六位组成");
            } else {
                //连接服务器登录
                LoginRequest loginRequest = new LoginRequest();
                loginRequest.setPhone(moblie);
                loginRequest.setPasswd(psw);
                LoginServiceMethods.getInstance().getLoginData(loginRequest, new PinkProgressSubscriber<User>(context) {
                    @Override
                    public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                        // The server's error text is shown as it arrives.
                        ToastUtil.makeTipToast(context, errorMsg);
                    }

                    @Override
                    public void onSuccess(User user) {
                        //保存
                        UserUtils.putUser(context, user);
                        // The user is stored before the event with code 44000 is posted, keeping
                        // that order for anything reacting to it.
                        RxBus.getDefault().post(new RxBusEvent(44000, "登录成功"));
                        //发送通知eros课程数据变动了
                        NativeToErosMsgUtil.sendMsgToEros("courseDataChage", new HashMap<>());
                        if (!isLogin) {
                            //注册了一下
                            Map<String, Object> map = new HashMap<>();
                            map.put("userid", user.getUid());
                            MobclickAgentUtils.getInstance().setEvent(context, "__register", map);
                        }
                        Map<String, Object> map = new HashMap<>();
                        map.put("userid", user.getUid());
                        MobclickAgentUtils.getInstance().setEvent(context, "__login", map);
                        if (toVip == 1) {
                            // Started before finish(), so the purchase screen opens as this one
                            // closes.
                            startActivity(new Intent(context, BuyVipActivity.class));
                        }
                        finish();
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
        //设置登录按钮显示
        String mobile = la_edit_mobile.getText().toString();
        String psw = la_edit_psw.getText().toString();
        // Runs after every edit of either field and reads both, so the button reflects the pair
        // rather than only the field that changed.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(psw)) {
            la_login.setEnabled(false);
        } else {
            // "+86" is removed only for this length test: "+8613800000000" has 14 characters,
            // drops to 11 and passes, while the field text stays unchanged.
            if (mobile.length() > 11) {
                mobile = mobile.replace("+86", "");
            }
            // Enabled only for a password of at least six characters and exactly eleven mobile
            // characters.
            if (psw.length() < 6 || mobile.length() != 11) {
                la_login.setEnabled(false);
            } else {
                la_login.setEnabled(true);
            }
        }
    }
}
