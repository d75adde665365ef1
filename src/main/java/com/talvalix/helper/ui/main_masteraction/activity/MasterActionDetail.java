/*
 * Shows one expert question with its answer, loaded by the pid extra, and lets the user mark it
 * useful once. onCreate chains initIntent, initView and initData, so pid is read before any
 * request is built. initData shows a cover over the content for non-VIP users and fetches the
 * detail. The loaded model then sets the texts and the colors of the useful button. A successful
 * useful request updates the count and the button locally, sets is_use on the model and posts the
 * model on RxBus with code 45000. Events 44000 and 44002 rerun initData.
 */
package com.talvalix.helper.ui.main_masteraction.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.MasterDetailModel;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.main_masteraction.api.MasterDetailServiceMethods;
import com.talvalix.helper.ui.main_masteraction.request.MasterDetailRequest;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;

/**
 * 高手支招详情
 */

public class MasterActionDetail extends BaseActivity {
    /**
     * Question id from the intent, or 0 when the extra is missing. Both requests send it as a
     * string qid.
     */
    private int pid;
    private LinearLayout amad_cover_layout;
    private TextView amad_ask_title, amad_userful_tv, amad_ask_desc, amad_ansewer_content, amad_open_vip, amad_open_vip_tip, amad_open_vip_text, amad_userful_botton;
    /**
     * Last loaded detail. It stays null until the first successful load, and while it is null the
     * useful button does nothing.
     */
    private MasterDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_action_detail);
        initIntent();
    }


    @Override
    public void initIntent() {
        super.initIntent();
        pid = getIntent().getIntExtra("pid", 0);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.action_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.action_title)).setText("高手支招");
        amad_ask_title = findViewById(R.id.amad_ask_title);
        amad_userful_tv = findViewById(R.id.amad_userful_tv);
        amad_ask_desc = findViewById(R.id.amad_ask_desc);
        amad_ansewer_content = findViewById(R.id.amad_ansewer_content);
        amad_cover_layout = findViewById(R.id.amad_cover_layout);
        amad_open_vip = findViewById(R.id.amad_open_vip);
        amad_open_vip_tip = findViewById(R.id.amad_open_vip_tip);
        amad_open_vip_text = findViewById(R.id.amad_open_vip_text);
        amad_userful_botton = findViewById(R.id.amad_userful_botton);
        findViewById(R.id.amad_userful_botton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when the detail is loaded and is_use is 0. After a
                // success is_use becomes 1, so later taps do nothing.
                if (detailModel != null) {
                    if (detailModel.getIs_use() == 0) {
                        MobclickAgentUtils.getInstance().setEvent(context, "ma_detailsPage_usefulClick");
                        getMasterUserfulRequest();
                    }
                }
            }
        });
        // The empty listener still makes the cover clickable, so taps on it are consumed instead
        // of reaching the content beneath.
        findViewById(R.id.amad_cover_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.amad_open_vip_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtils.getInstance().setEvent(context, "ma_detailsPage_Openmember");
                startActivity(new Intent(context, BuyVipActivity.class));
            }
        });
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // VIP status is checked again on every initData call, so a rerun from call can hide the
        // cover.
        if (UserUtils.userIsVip(context)) {
            amad_cover_layout.setVisibility(View.GONE);
        } else {
            amad_cover_layout.setVisibility(View.VISIBLE);
        }
        getMasterDetailRequest();
    }

    /**
     * 获取详情数据
     */
    private void getMasterDetailRequest() {
        MasterDetailRequest request = new MasterDetailRequest();
        request.setQid(pid + "");
        MasterDetailServiceMethods.getInstance().getMasterDetailData(request, new PinkSubscriber<MasterDetailModel>(context) {
            // A failed load changes nothing, and on the first load detailModel stays null.
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(MasterDetailModel model) {
                detailModel = model;
                amad_ask_title.setText(detailModel.getTitle());
                // The int is joined to the suffix before valueOf, so useful 7 gives "7人有用".
                amad_userful_tv.setText(String.valueOf(detailModel.getUseful() + "人有用"));
                amad_ask_desc.setText(detailModel.getContents());
                amad_ansewer_content.setText(detailModel.getAnswer());
                // is_use 0 gives the unmarked background with orange text; any other value gives
                // the marked background with white text.
                if (model.getIs_use() == 0) {
                    amad_userful_botton.setBackgroundResource(R.drawable.amad_question_unuserful_bg);
                    amad_userful_botton.setTextColor(ContextCompat.getColor(context, R.color.color_F5A623));
                } else {
                    amad_userful_botton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    amad_userful_botton.setBackgroundResource(R.drawable.amad_question_userful_bg);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * 点击有用请求接口，有用的人数加一
     */
    private void getMasterUserfulRequest() {
        MasterDetailRequest request = new MasterDetailRequest();
        request.setQid(pid + "");
        MasterDetailServiceMethods.getInstance().getMasterUsefulData(request, new PinkSubscriber<Boolean>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Boolean model) {
                if (detailModel != null) {
                    // The count shown is the loaded useful plus one, so 7 shows as 8. The model's
                    // useful field is not changed; only is_use is set.
                    amad_userful_tv.setText(String.valueOf(detailModel.getUseful() + 1 + "人有用"));
                    amad_userful_botton.setBackgroundResource(R.drawable.amad_question_userful_bg);
                    amad_userful_botton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    detailModel.setIs_use(1);
                    // Posts the updated model with code 45000, so subscribers receive its is_use
                    // value of 1.
                    RxBus.getDefault().post(new RxBusEvent(45000, detailModel));
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        // Both codes rerun initData, which checks VIP status again and reloads the detail. The
        // reload replaces the locally shown count with the server's values.
        if (rxBusEvent.getWhat() == 44002) {
            initData();
        }
        if (rxBusEvent.getWhat() == 44000) {
            initData();
        }
    }
}
