/*
 * Main screen that switches between four tab fragments through four radio buttons. Each fragment
 * is created on first selection and kept; switching tabs hides all of them and shows the selected
 * one. On start it requests permissions, checks for an app update and shows a badge on the learn
 * tab. An RxBus event with code 90000 opens the learn tab with a string argument. Pressing back
 * twice within two seconds closes all tracked activities and ends the process.
 */
package com.talvalix.helper.ui.main_home.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.talvalix.helper.R;
import com.talvalix.helper.model.UpDataAppModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.main_home.api.HomeServiceMethods;
import com.talvalix.helper.ui.main_home.fragment.HomeFragment;
import com.talvalix.helper.ui.main_learn.fragment.LoveLearnCategroyFragment;
import com.talvalix.helper.ui.main_masteraction.fragment.MasterActionFragment;
import com.talvalix.helper.ui.main_mine.fragment.MineFragment;
import com.talvalix.helper.util.common.AppUtils;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UpLoadAppUtils;
import com.talvalix.helper.util.other.ActivityManager;
import com.talvalix.helper.util.sp.SpUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.taobao.weex.WXSDKInstance;

import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {

    private FragmentManager fragmentManager;
    private LinearLayout tab_bar;
    /**
     * The index of each button matches its slot in fragmentArray and its fragment tag.
     */
    private RadioButton[] boxs = new RadioButton[4];
    private RadioButton amHome, amLearn, amMaster, amMine;
    /**
     * A slot stays null until its tab is first shown; setFragment fills it.
     */
    private Fragment[] fragmentArray = new Fragment[4];
    private WXSDKInstance mWXSDKInstance;
    private ImageView am_learn_tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_main);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        fragmentManager = getSupportFragmentManager();
        // After a restore, the manager already holds the earlier tabs' fragments, under their index.
        for (int i = 0; i < fragmentArray.length; i++) fragmentArray[i] = fragmentManager.findFragmentByTag(String.valueOf(i));
        tab_bar = (LinearLayout) findViewById(R.id.tab_bar);
        amHome = (RadioButton) findViewById(R.id.am_home);
        amLearn = (RadioButton) findViewById(R.id.am_learn);
        amMaster = (RadioButton) findViewById(R.id.am_master);
        amMine = (RadioButton) findViewById(R.id.am_mine);
        am_learn_tag = (ImageView) findViewById(R.id.am_learn_tag);
        // initViewData needs the button fields to be set, so it runs after the findViewById calls.
        initViewData();
        // Both permission callbacks are empty, so startup continues the same way whether
        // permissions are granted or denied.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Permission.Group.LOCATION)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });
        // The default 0 means the learn tab has never been opened, so the badge shows. The
        // listener stores 1 on the first click, which hides the badge on later launches.
        Integer isshow = SpUtils.getFromSP("LoveLearnTag", "isShow", 0);
        if(isshow == 0){
            am_learn_tag.setVisibility(View.VISIBLE);
        }else{
            am_learn_tag.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViewData() {
        super.initViewData();
        boxs[0] = amHome;
        boxs[1] = amLearn;
        boxs[2] = amMaster;
        boxs[3] = amMine;
        // Home is shown directly here, before the check listeners are attached.
        setFragment(0);
        for (int i = 0; i < boxs.length; i++) {
            boxs[i].setOnCheckedChangeListener(listener);
        }
        // Update check: a dialog appears only when both the response and its latest-version info
        // are non-null. Failures are ignored.
        HomeServiceMethods.getInstance().getUpDataApp(new PinkSubscriber<UpDataAppModel>(context) {

            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(UpDataAppModel mBabyArray) {
                if (mBabyArray != null && mBabyArray.getLatest_version_info() != null) {
                    UpLoadAppUtils.showUpdataDialog(MainActivity.this.context, mBabyArray);
                }

            }
        });

    }

    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Buttons are cleared by hand rather than by a RadioGroup. The button that fired is
            // re-checked below only for a check event, so an uncheck event leaves the shown tab
            // unchanged.
            for (int i = 0; i < boxs.length; i++) {
                boxs[i].setChecked(false);
            }
            if (isChecked) {
                buttonView.setChecked(true);
                switch (buttonView.getId()) {
                    case R.id.am_home:
                        setFragment(0);
                        break;
                    case R.id.am_learn:
                        MobclickAgentUtils.getInstance().setEvent(context,"home_loveLearn_tabClick");
                        // Saving 1 here is what keeps the badge hidden on the next start.
                        SpUtils.saveToSP("LoveLearnTag", "isShow", 1);
                        am_learn_tag.setVisibility(View.GONE);
                        setFragment(1);
                        break;
                    case R.id.am_master:
                        MobclickAgentUtils.getInstance().setEvent(context,"ma_tabClick");
                        setFragment(2);
                        break;
                    case R.id.am_mine:
                        setFragment(3);
                        MobclickAgentUtils.getInstance().setEvent(context,"mine");
                        break;
                }
            }
        }
    };

    /**
     * Every fragment created so far is hidden first. Example: with tab 0 shown, choosing tab 2 for
     * the first time hides fragment 0, creates fragment 2 and adds it under tag "2". Returning to
     * tab 0 later hides both fragments and shows fragment 0 again. commitAllowingStateLoss lets
     * the switch commit even after the activity state is saved.
     */
    private void setFragment(int i) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentArray) {
            if (null != fragment) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fragmentArray[i];
        if (fragment == null) {
            fragment = getFragment(i);
            fragmentArray[i] = fragment;
            transaction.add(R.id.am_content, fragment, String.valueOf(i));
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Any index outside 0 to 3 falls back to a new HomeFragment.
     */
    private Fragment getFragment(int i) {
        BaseFragment mFragment;
        switch (i) {
            case 0:
                mFragment = new HomeFragment();
                break;
            case 1:
                // tabbarStr is read only when this fragment is first created. Later values do not
                // reach an existing instance.
                mFragment = LoveLearnCategroyFragment.newInstance(tabbarStr);
                break;
            case 2:
                mFragment = new MasterActionFragment();
                break;
            case 3:
                mFragment = new MineFragment();
                break;
            default:
                mFragment = new HomeFragment();
                break;
        }
        return mFragment;
    }

    /**
     * Stays empty until a 90000 event supplies the learn tab argument.
     */
    private String tabbarStr = "";

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        //进入爱学习
        if (90000 == rxBusEvent.getWhat()) {
            // tabbarStr is assigned before the tab is checked, so a learn fragment created by the
            // listener receives the new value.
            tabbarStr = rxBusEvent.getObject().toString();
            // Checking amLearn fires the listener, which logs the click, hides the badge and shows
            // tab 1.
            amLearn.setChecked(true);
        }


    }

    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Requiring a repeat count of 0 ignores the auto-repeat events a held back key sends.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: a press at time t shows the toast. A second press at t+1500 ms exits, while one
        // at t+2500 ms shows the toast again and resets the time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(context, "再按一次退出" + AppUtils.getAppName(this), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Tracked activities are popped before the process is ended.
            ActivityManager.getInstance().popAllActivity();
            System.exit(0);
        }
    }


}
