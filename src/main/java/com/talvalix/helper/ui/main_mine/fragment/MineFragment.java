/*
 * Shows the profile tab: the user's avatar, name and membership state, plus entries for buying
 * membership, the annual fee, and the about and privacy pages. Its view is inflated once and
 * reused. initView binds the widgets and calls initData, which reads the cached user and either
 * fetches fresh details or shows a logged-out placeholder. A successful fetch is cached and then
 * painted into the widgets, and bus events 44000 and 44002 rerun initData to refresh the tab.
 */
package com.talvalix.helper.ui.main_mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.User;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.login.activity.LoginActivity;
import com.talvalix.helper.ui.main_mine.api.UserInfoServiceMethods;
import com.talvalix.helper.ui.other.activity.AboutUsActivity;
import com.talvalix.helper.ui.other.activity.PrivacyPolicyActivity;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.datatime.CalendarUtil;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;

/**
 * description:我的fragment
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private View root;

    private ImageView fm_head;//用户头像
    private TextView fm_member_text;//当前用户会员时间
    private TextView fm_member_logo;
    private TextView fm_name;//用户名
    private ImageView fm_buy_vip;
    private LinearLayout fm_about_layout;//关于我们
    private LinearLayout fm_privacy_layout;//隐私层


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the fragment's view is recreated, so inflation and initView,
        // including the data load, happen only on the first call.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_mine, container, false);
            initView();
        }
        // A reused root may still be attached to the container from last time, and a View can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        fm_head = root.findViewById(R.id.fm_head);
        fm_member_text = root.findViewById(R.id.fm_member_text);
        fm_member_logo = root.findViewById(R.id.fm_member_logo);
        fm_name = root.findViewById(R.id.fm_name);
        fm_buy_vip = root.findViewById(R.id.fm_buy_vip);
        fm_about_layout = root.findViewById(R.id.fm_about_layout);
        fm_privacy_layout = root.findViewById(R.id.fm_privacy_layout);
        fm_buy_vip.setOnClickListener(this);
        fm_about_layout.setOnClickListener(this);
        fm_privacy_layout.setOnClickListener(this);
        // This row has no field of its own; its clicks are routed to onClick by id, like the other
        // entries.
        root.findViewById(R.id.fm_annual_fee_layout).setOnClickListener(this);
        initData();
    }

    /**
     * description:初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        User user = UserUtils.getUser(activity);
        // A uid of 0 means no user is logged in, and the head-click check below relies on the same
        // rule; any other uid triggers a network refresh instead of the placeholder.
        if (user.getUid() != 0) {
            getUserInfo();
        } else {
            //头像
            GlideImageLoader.create(fm_head).loadCircleImage("http://img.cdn-images.example/diary/coupon/15540986663709/coupon.png");
            fm_name.setText("暂未登录");
            fm_member_logo.setEnabled(false);
            fm_member_logo.setBackgroundResource(R.drawable.fm_member_unopen);
            fm_member_text.setText("暂未开通会员");
        }
        // Set on every initData call; setOnClickListener replaces the previous listener rather
        // than adding another.
        fm_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the cached user at click time, not the one loaded above, so a uid cached
                // after this listener was set is taken into account.
                if (UserUtils.getUser(activity).getUid() == 0) {//未登录
                    Intent intent = new Intent(activity, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Requests the user with an empty BaseRequest; failures are only logged and leave the current
     * widgets unchanged.
     */
    private void getUserInfo(){
        BaseRequest baseRequest = new BaseRequest();
        PinkSubscriber<User> pinkSubscriber = new PinkSubscriber<User>(activity) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                LogUtil.d(TAG, errorCode + ":::::::::::::::::" + errorMsg);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onSuccess(User user) {
                //缓存用户信息
                UserUtils.putUser(activity, user);
                //刷新界面
                //头像
                GlideImageLoader.create(fm_head).loadCircleImage(user.getAvatar());

                // The phone number is shown when present; an empty or null phone falls back to the
                // account name.
                if (!TextUtils.isEmpty(user.getPhone())) {
                    fm_name.setText(user.getPhone());
                } else {
                    fm_name.setText(user.getAccount());
                }

                //会员状态(0=未开通,1=有到期时间,其他=终身会员)
                if (user.getIs_vip() != 0) {
                    if (user.getIs_vip() == 1) {
                        // Only the time-limited case reads vipInfo: is_vip 1 shows the formatted
                        // end_time, while is_vip 2 shows the lifetime text without touching
                        // vipInfo.
                        fm_member_text.setText(String.valueOf("到期时间:" + CalendarUtil.timestamp3Date(user.getVipInfo().getEnd_time())));
                    } else {
                        fm_member_text.setText("终身会员");
                    }
                    //年费标志
                    if (user.getIs_year_vip() == 1) {
                        // The annual flag is checked only for members; it picks the yearly logo
                        // when it is 1 and the plain member logo for any other value.
                        fm_member_logo.setBackgroundResource(R.drawable.m_members_years_logo);
                    } else {
                        fm_member_logo.setBackgroundResource(R.drawable.fm_member_open);
                    }
                } else {
                    fm_member_logo.setEnabled(false);
                    fm_member_text.setText("还未开通会员");
                }
            }
        };
        // Goes through getInstance, so this request uses the service's single error-code table.
        UserInfoServiceMethods.getInstance().getUserInfo(baseRequest, pinkSubscriber);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fm_buy_vip:
                MobclickAgentUtils.getInstance().setEvent(activity, "mine_buy");
                startActivity(new Intent(activity, BuyVipActivity.class));
                break;
            case R.id.fm_annual_fee_layout:
                // Unlike the other entries, this one opens no screen here; it records an event and
                // posts bus event 90000 with an empty payload for whichever subscriber handles it.
                MobclickAgentUtils.getInstance().setEvent(activity, "me_yearMembershipClick");
                RxBus.getDefault().post(new RxBusEvent(90000, ""));
                break;
            case R.id.fm_about_layout:
                startActivity(new Intent(activity, AboutUsActivity.class));
                break;
            case R.id.fm_privacy_layout:
                startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                break;
        }
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        LogUtil.d("RxBusEvent---" + "HomeSearchActivity", rxBusEvent.getObject().toString());
        switch (rxBusEvent.getWhat()) {
            // Both event codes reload the same way: initData reads the cached user again and
            // either refetches or resets the tab to the logged-out view.
            case 44000:
                initData();
                break;
            case 44002:
                initData();
                break;
        }
    }
}
