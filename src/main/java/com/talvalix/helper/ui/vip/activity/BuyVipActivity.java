/*
 * Sells VIP membership: on start it fetches the purchasable goods into a vertical list, and
 * showBottomDialog opens a payment sheet for one good where the user picks a pay channel. Channel
 * 1 asks the server for WeChat order fields and hands them to PayUtils.pay. Channel 2 runs
 * PaymentTask, which posts a JSON order on a background thread and then starts PaymentActivity for
 * a result. paySuccess is reached from onActivityResult on a success result or from call on a bus
 * event, and it reads pay_morth and pay_amount, which only the sheet's pay button sets.
 * setQuickLogin shows a login dialog kept in the dialog field, which login dismisses when its
 * request ends.
 */
package com.talvalix.helper.ui.vip.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.GoodModel;
import com.talvalix.helper.model.PaymentRequest;
import com.talvalix.helper.model.User;
import com.talvalix.helper.model.WePayModel;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.login.activity.LoginActivity;
import com.talvalix.helper.ui.login.api.LoginServiceMethods;
import com.talvalix.helper.ui.login.request.OneKeyLoginRequest;
import com.talvalix.helper.ui.main_mine.api.UserInfoServiceMethods;
import com.talvalix.helper.ui.other.activity.MembershipAgreementActivity;
import com.talvalix.helper.ui.other.activity.PrivacyPolicyActivity;
import com.talvalix.helper.ui.vip.adapter.MembershipPurchaseListAdapter;
import com.talvalix.helper.ui.vip.api.VipServiceMethods;
import com.talvalix.helper.ui.vip.request.PurchaseListRequest;
import com.talvalix.helper.ui.vip.request.VipRequest;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.NativeToErosMsgUtil;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.device.HardwareUtil;
import com.talvalix.helper.util.other.ActivityManager;
import com.talvalix.helper.util.pay.PayUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.util.web.NetCallbacks;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkProgressSubscriber;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.calvovel.libpinkpay.PaymentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyVipActivity extends BaseActivity implements View.OnClickListener {

    private ImageView action_back;
    private TextView action_title;
    private LinearLayout fmb_tab_one_layout;
    private TextView fmb_daliy_privacy_agreement;
    private TextView fmb_daliy_membership_agreement;
    private RecyclerView abv_vip_lv;
    private MembershipPurchaseListAdapter adapter;
    private LinearLayout abv_vip_annualFee;
    private PayUtils payUtils;
    /**
     * Target of the background order post in PaymentTask; it is public, static and not final, so
     * any code can replace it before a task runs.
     */
    public static String CHARGE_URL = "https://activity.chatapp.example/chat/app/buyVip";
    /**
     * Request code passed to startActivityForResult for PaymentActivity; onActivityResult ignores
     * results that carry any other code.
     */
    public static int REQUEST_CODE_PAYMENT = 1010;
    /**
     * Quick-login dialog built by setQuickLogin; each call replaces it with a new Dialog, and its
     * close button and both outcomes of login dismiss it.
     */
    private Dialog dialog;
    /**
     * Reset to 1 every time showBottomDialog opens, and read only when that sheet's pay button is
     * pressed.
     */
    private int payType = 1; // 1微信 2支付宝

    /**
     * Copied from the chosen good when the pay button is pressed, so paySuccess can report them;
     * before any press they hold null and 0.
     */
    private String pay_amount;
    private int pay_morth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);
        // initView finds the views and then calls initViewData, so all wiring and the goods
        // request happen from this one call after the layout is set.
        initView();

    }

    @Override
    public void initView() {
        super.initView();
        action_back = findViewById(R.id.action_back);
        action_title = findViewById(R.id.action_title);
        fmb_tab_one_layout = findViewById(R.id.fmb_tab_one_layout);
        fmb_daliy_privacy_agreement = findViewById(R.id.fmb_daliy_privacy_agreement);
        fmb_daliy_membership_agreement = findViewById(R.id.fmb_daliy_membership_agreement);
        abv_vip_annualFee = findViewById(R.id.abv_vip_annualFee);
        abv_vip_lv = findViewById(R.id.abv_vip_lv);
        // Built once here and reused by every WeChat payment started from getBuyVipRequest.
        payUtils = new PayUtils(context);

        initViewData();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        action_title.setText("购买VIP");
        action_back.setOnClickListener(this);
        fmb_tab_one_layout.setOnClickListener(this);
        fmb_daliy_privacy_agreement.setOnClickListener(this);
        fmb_daliy_membership_agreement.setOnClickListener(this);
        abv_vip_annualFee.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        abv_vip_lv.setLayoutManager(layoutManager);

        // onSuccess of this request writes into the adapter field, so the result must not be
        // delivered before the adapter below is assigned.
        getGoodsList();
        adapter = new MembershipPurchaseListAdapter(context);
        abv_vip_lv.setAdapter(adapter);


    }

    //获取列表
    private void getGoodsList(){
        // The request carries no fields; a failure is ignored and leaves the adapter untouched,
        // while a success replaces its data with the returned goods.
        PurchaseListRequest request = new PurchaseListRequest();
        VipServiceMethods.getInstance().getPurchaseList(request, new PinkProgressSubscriber<ArrayList<GoodModel>>(context) {
            @Override
            public void onSuccess(ArrayList<GoodModel> datas) {
                adapter.setData(datas);
            }

            @Override
            public void onFail(boolean isCommonError, String code, String msg) {

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Each click is routed by view id; ids not listed here do nothing.
        switch (v.getId()){
            case R.id.action_back:
                finish();
                break;
            case R.id.fmb_tab_one_layout:
                showMemberDiscountDialog();
                break;
            case R.id.fmb_daliy_membership_agreement:
                startActivity(new Intent(context, MembershipAgreementActivity.class));
                break;
            case R.id.fmb_daliy_privacy_agreement:
                startActivity(new Intent(context, PrivacyPolicyActivity.class));
                break;
            case R.id.abv_vip_annualFee://点击更多会员特权
                MobclickAgentUtils.getInstance()
                        .setEvent(context,"bvl_membershipPrivilegeClick");
                // Posts bus event 90000 with an empty payload, then asks ActivityManager to return
                // to the main activity.
                RxBus.getDefault().post(new RxBusEvent(90000,""));
                ActivityManager.getInstance().popUntilMainActivity();
                break;
        }
    }


    //快捷登录框
    public void setQuickLogin() {
        // Inflated without a parent and attached by setContentView further down; the listeners set
        // here read the dialog field, which is assigned before any click can happen because the
        // dialog is shown last.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_quick_login, null);
        //关闭
        View dql_close = inflate.findViewById(R.id.dql_close);
        dql_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //一键登录
        View dql_onekey_login = inflate.findViewById(R.id.dql_onekey_login);
        //账号登录
        View dql_account_login = inflate.findViewById(R.id.dql_account_login);

        dql_onekey_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**UM自定义点击事件*/
                MobclickAgentUtils.getInstance()
                        .setEvent(context, "lp_onekeyLogin");
                // 申请读取手机状态权限
                XXPermissions.with(BuyVipActivity.this)
                        .permission(Manifest.permission.READ_PHONE_STATE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean all) {
                                // The device id is read only after READ_PHONE_STATE is granted; a
                                // denial lands in noPermission, which does nothing, so the dialog
                                // stays open.
                                String deviceSoleId = HardwareUtil.getSoleClientUUID(context);
                                login(deviceSoleId);
                            }
                            @Override
                            public void noPermission(List<String> denied, boolean never) {

                            }
                        });

            }
        });

        dql_account_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* UM自定义点击事件*/
                MobclickAgentUtils.getInstance()
                        .setEvent(context, "lp_phoneLogin");
                // Account login opens LoginActivity and closes this dialog; the outcome of that
                // login is not handled here.
                startActivity(new Intent(context, LoginActivity.class));
                dialog.dismiss();
            }
        });


        // Full window width, content height, centred on screen.
        dialog = new Dialog(context, R.style.sns_custom_dialog);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    /**
     * 登录
     */
    private void login(String deviceCharacterId) {
        // A null or empty id stops here with a toast, so no request is sent and the dialog stays
        // open.
        if (TextUtils.isEmpty(deviceCharacterId)){
            ToastUtil.makeTipToast(context,"无法获取设备id");
            return;
        }
        OneKeyLoginRequest request = new OneKeyLoginRequest();
        request.setDevice(deviceCharacterId);
        // On success the user is stored before bus event 44000 and the Eros message are sent, then
        // the login is logged with the uid, a toast is shown and the dialog is closed if it
        // exists.
        LoginServiceMethods.getInstance().getOneKeyLoginData(request, new PinkProgressSubscriber<User>(context) {
            @Override
            public void onSuccess(User user) {
                UserUtils.putUser(context,user);
                RxBus.getDefault().post(new RxBusEvent(44000,"登录成功"));//登录成功
                /*通知统计登录完成*/
                NativeToErosMsgUtil.sendMsgToEros("courseDataChage",new HashMap<>());
                /*UM登录统计*/
                Map<String,String> loginMap = new HashMap<>();
                loginMap.put("userid",user.getUid()+"");
                MobclickAgentUtils.getInstance()
                        .setEvent(context, "__login",loginMap);
                ToastUtil.makeTipToast(context,"登录成功");
                if (dialog!=null){
                    dialog.dismiss();
                }
            }
            @Override
            public void onFail(boolean isCommonError, String code, String msg) {
                // A failed login closes the dialog before showing the server's message, so the
                // user must open it again to retry.
                if (dialog!=null){
                    dialog.dismiss();
                }
                ToastUtil.makeTipToast(context,msg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }


    //会员优惠系
    private void showMemberDiscountDialog() {
        // Information-only sheet: bottom-aligned, full width, cancelable by back or outside touch;
        // its text is fixed and it changes no activity state.
        Dialog bottomDialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_member_discount, null);
        bottomDialog.setContentView(inflate);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.buy_vip_animStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();

        //描述文字
        TextView dmd_tv = bottomDialog.findViewById(R.id.dmd_tv);
        String text = "开通会员后，用户可享四大权益：聊天话术、\n聊天案例、高手支招、恋爱日报任意看";
        dmd_tv.setText(text);

        //我知道中间的下划线
        TextView dmd_know = bottomDialog.findViewById(R.id.dmd_know);
        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // switched back on right after.
        dmd_know.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        dmd_know.getPaint().setAntiAlias(true);
        dmd_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * goodId, morth and amount are captured by the listeners below; amount is placed raw inside an
     * HTML font tag, so an amount of 30 renders as 30 元 in the accent colour.
     */
    public void showBottomDialog(int goodId, int  morth, String amount) {
        // Resetting here means a channel picked in an earlier sheet does not carry over into a new
        // one.
        payType = 1;
        Dialog bottomDialog = new Dialog(this, R.style.DialogTheme);
        View inflate = View.inflate(this, R.layout.dialog_buy_vip, null);
        bottomDialog.setContentView(inflate);
        Window dialogWindow = bottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.buy_vip_animStyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();

        TextView dbv_pay_text = bottomDialog.findViewById(R.id.dbv_pay_text);
        String text = "支付金额：<font color='#fb7612'>"+amount+"</font> 元";
        dbv_pay_text.setText(Html.fromHtml(text));
        ImageView dbv_wechat_select = bottomDialog.findViewById(R.id.dbv_wechat_select);
        ImageView dbv_alipay_select = bottomDialog.findViewById(R.id.dbv_alipay_select);
        bottomDialog.findViewById(R.id.dbv_wechat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the two icons and payType change here; nothing is sent until the pay button
                // is pressed.
                payType = 1;
                dbv_wechat_select.setImageResource(R.drawable.pay_select_wx);
                dbv_alipay_select.setImageResource(R.drawable.pay_unselect);
            }
        });
        bottomDialog.findViewById(R.id.dbv_alipay_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as the WeChat row but sets channel 2 and swaps which icon shows as
                // selected.
                payType = 2;
                dbv_wechat_select.setImageResource(R.drawable.pay_unselect);
                dbv_alipay_select.setImageResource(R.drawable.pay_select_alipay);
            }
        });

        bottomDialog.findViewById(R.id.dbv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved on the activity because paySuccess runs later from a result callback and
                // has no other way to know the months and amount.
                pay_morth = morth;
                pay_amount = amount;
                //统计会员选择
                Map beginPayMap = new HashMap<>();
                beginPayMap.put("userid",UserUtils.getUser(context).getUid()+"");
                beginPayMap.put("goods", morth);
                beginPayMap.put("amount",amount+"元");
                MobclickAgentUtils.getInstance()
                        .setEvent(context, "__submit_payment",beginPayMap);

                //开始支付
                MobclickAgentUtils.getInstance()
                        .setEvent(context,"bvo_confirm_pay");
                // Channel 1 requests WeChat order fields with type 0; any other value runs
                // PaymentTask with a PaymentRequest built from the user's uid, goodId, morth and
                // 1.
                if (payType==1){//微信
                    getBuyVipRequest(goodId,morth,0);
                }else {//支付宝
                    PaymentTask paymentTask = new PaymentTask();
                    paymentTask.execute(new PaymentRequest(UserUtils.getUser(context).getUid(), goodId, morth, 1));
                }

                // The sheet closes right after the request starts, without waiting for its
                // outcome.
                bottomDialog.dismiss();

            }
        });
    }

    /**
     * Sends month, goods id and type; on success the returned appid, partnerid and prepay_id go
     * straight to PayUtils.pay, and on failure only a fixed toast is shown.
     */
    private void getBuyVipRequest(int id, int morth, int type) {
        VipRequest request = new VipRequest();
        request.setMonth(morth);
        request.setGoods_id(id);
        request.setType(type);
        VipServiceMethods.getInstance().getVipPayWXInfo(request, new PinkSubscriber<WePayModel>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                ToastUtil.makeTipToast(context, "请求微信支付失败");
            }

            @Override
            public void onSuccess(WePayModel wePayModel) {
                payUtils.pay(wePayModel.getAppid(), wePayModel.getPartnerid(), wePayModel.getPrepay_id());
            }
        });
    }

    /**
     * 接收APP消息
     */
    @Override
    public void call(RxBusEvent rxBusEvent) {
        // super.call runs first so BaseActivity still handles every event; here only event 44001
        // whose payload text is "0" triggers paySuccess, and the payload must not be null because
        // toString is called on it.
        super.call(rxBusEvent);
        if (rxBusEvent.getWhat()==44001 && "0".equals(rxBusEvent.getObject().toString())){//购买成功
            /*通知统计会员支付完成*/
            paySuccess();
        }
    }

    /***
     * 输出结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK for the payment request is examined; any other result code or request
        // code is ignored without feedback.
        if (requestCode == REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {

                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg");
                String extraMsg = data.getExtras().getString("extra_msg");
                // The result text is first mapped to a status: success 0, fail 1, invalid 2,
                // cancel 3; any other text leaves -1, which matches no case below and shows
                // nothing.
                int status = -1;
                switch (result) {
                    case "success":
                        status = 0;
                        break;
                    case "fail":
                        status = 1;
                        break;
                    case "cancel":
                        status = 3;
                        break;
                    case "invalid":
                        status = 2;
                        break;

                    default:
                        break;
                }

                switch (status) {
                    case 0:
                        //购买会员成功
                        paySuccess();
                        ToastUtil.makeTipToast(context,"支付成功");
                        break;
                    case 1:
                        // A failed payment shows extra_msg from the result, not error_msg.
                        ToastUtil.makeTipToast(context,extraMsg);
                        break;
                    case 2:
                        ToastUtil.makeTipToast(context,"未安装支付方式的app");
                        break;
                    case 3:
                        ToastUtil.makeTipToast(context,"支付取消");
                        break;
                }
            }
        }
    }


    /*购买会员成功*/
    public void paySuccess() {
        // User info is reloaded first; its callback posts event 44002 and the Eros message without
        // checking aBoolean, so both are sent whatever the reload reports.
        UserInfoServiceMethods.getInstance().getUserInfo(context, new NetCallbacks.Callback() {
            @Override
            public void report(Boolean aBoolean, Object o) {
                RxBus.getDefault().post(new RxBusEvent(44002,"购买会员成功"));//买会员成功
                NativeToErosMsgUtil.sendMsgToEros("courseDataChage",new HashMap<>());
            }
        });

        Map<String,String> beginPayMap = new HashMap<>();
        beginPayMap.put("userid",UserUtils.getUser(context).getUid()+"");

        // A month count of 360 is reported with a fixed label; any other value becomes the count
        // plus 个月会员, so 12 gives 12个月会员, and the amount gets 元 appended, so 30 gives 30元.
        if (pay_morth==360){
            beginPayMap.put("goods","终身会员");
        }else {
            beginPayMap.put("goods",pay_morth+"个月会员");
        }

        beginPayMap.put("amount",pay_amount+"元");
        MobclickAgentUtils.getInstance()
                .setEvent(context, "__finish_payment",beginPayMap);
    }

    /**
     * Inner AsyncTask, so onPostExecute can read context and call startActivityForResult on the
     * enclosing activity; doInBackground runs off the main thread and onPostExecute back on it.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            // Only the first request is used; the JSON carries uid, goods_id, month, is_ios and
            // type taken straight from its fields.
            PaymentRequest p = pr[0];
            String data = null;
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", p.uid);
                jo.put("goods_id", p.goods_id);
                jo.put("month", p.month);
                jo.put("is_ios", p.is_ios);
                jo.put("type", p.type);
                String jsonDATA = jo.toString();
                data = PayUtils.postJson(BuyVipActivity.CHARGE_URL, jsonDATA);
                Log.d("PaymentTask", data);
            } catch (Exception e) {
                // Any exception, including a failed post, is only printed, and the task returns
                // whatever data holds, which is null if the post did not complete.
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // 请求失败时没有返回数据
            if (data == null) {
                return;
            }

            try {
                JSONObject jo = new JSONObject(data);
                // A response whose code equals GL005 shows its msg; any other code is treated as
                // an order, and its data object is passed to PaymentActivity as the charge extra,
                // whose result comes back through onActivityResult.
                if (jo.getString("code").equals("GL005")){
                    ToastUtil.makeTipToast(context,jo.getString("msg"));
                }else {
                    Intent intent = new Intent(context, PaymentActivity.class);
                    intent.putExtra("net.calvovel.pinkpay.PaymentActivity.CHARGE", jo.getJSONObject("data").toString());
                    startActivityForResult(intent, REQUEST_CODE_PAYMENT);
                }



            } catch (JSONException e) {
                // A missing code, msg or data key throws JSONException, which is only printed, so
                // the user sees nothing.
                e.printStackTrace();
            }

        }
    }

}
