/*
 * Searches by keyword and shows results, with views, refresh layout, recycler and page counter
 * inherited from BaseRecyclerActivity. The search type comes from the "type" extra, default 1. The
 * keyword comes from typing or from the keyboard search action, which resets page to 1 and calls
 * getRequest. getRequest sends keyword, page and type and passes the reply to the base class
 * subscriber. afterRequestOptions then shows either an empty layout, a result count with a buy
 * prompt for non-VIP users, or the list for VIP users. Each row opens a detail screen with that
 * item's content.
 */
package com.talvalix.helper.ui.search.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseRecyclerActivity;
import com.talvalix.helper.ui.conmom.adapter.SimpleRecyclerLayoutAdapter;
import com.talvalix.helper.ui.conmom.holder.RecyclerViewHolder;
import com.talvalix.helper.ui.main_case.api.DaliySearchServiceMethods;
import com.talvalix.helper.ui.other.activity.CaseAndDaliyDetailActivity;
import com.talvalix.helper.ui.search.request.DaliySearchRequest;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.KeyBoardUtils;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.view.ToastUtil;
import com.talvalix.helper.view.other.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

/**
 * 搜索列表数据
 */
public class DaliySearchActivity extends BaseRecyclerActivity<ArrayList<CaseModel>>
        implements View.OnClickListener, TextWatcher {

    private ImageView has_search_back;
    private EditText has_search;


    /**
     * Updated by afterTextChanged on every non-empty edit and by the search action; getRequest
     * reads it.
     */
    private String search_key; //搜索关键词
    private int type;//搜索类型

    @Override
    protected int getContentView() {
        return R.layout.activity_daliy_search;
    }

    @Override
    public void initView() {
        super.initView();
        // Reads type before any view is set up, so the first request already carries it.
        initIntent();
        refresh = (SmartRefreshLayout) this.findViewById(R.id.refresh);
        refresh_header = (MaterialHeader) this.findViewById(R.id.refresh_header);
        has_search_back = (ImageView) this.findViewById(R.id.has_search_back);
        has_search = (EditText) this.findViewById(R.id.has_search);
        has_search.requestFocus();
        recycler = (RecyclerView) this.findViewById(R.id.recycler);
        cvl_layout = (LinearLayout) this.findViewById(R.id.cvl_layout);
        cvl_btn = (TextView) this.findViewById(R.id.cvl_btn);
        cvl_text = (TextView) this.findViewById(R.id.cvl_text);
        empty_layout = (LinearLayout) this.findViewById(R.id.empty_layout);
        empty_text = (TextView) this.findViewById(R.id.empty_text);
        empty_tip = (TextView) this.findViewById(R.id.empty_tip);
        cvl_btn.setOnClickListener(this);
        has_search_back.setOnClickListener(this);
        //关闭上拉加载和下拉刷新
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        has_search.addTextChangedListener(this);
        has_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Input is trimmed, so whitespace-only text shows a toast and consumes the
                    // action (returns true) without sending a request.
                    String key = has_search.getText().toString().trim();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtil.makeTipToast(context, "请输入您要搜索的内容");
                        return true;
                    }
                    page = 1;
                    search_key = key;
                    getRequest();
                    KeyBoardUtils.closeKeyboard(context, has_search);
                    return true;
                }
                return false;
            }
        });
        // Runs only if search_key already holds a value here; setText fires afterTextChanged,
        // which enables refresh before autoRefresh is called.
        if (!TextUtils.isEmpty(search_key)) {
            has_search.setText(search_key);
            refresh.autoRefresh();
        }
        initViewData();
    }

    @Override
    protected String getEmptyText() {
        return "没有匹配的内容";
    }

    @Override
    protected String getEmptyTip() {
        return "试一试输入其他的关键词～";
    }

    @Override
    protected String getbyVipBtnText() {
        return "立即购买";
    }

    @Override
    protected void getRequest() {
        DaliySearchRequest request = new DaliySearchRequest();
        request.setKeyword(search_key);
        request.setPage(page);
        request.setType(type);
        // Results go to the base class subscriber, which calls the overridden afterRequestOptions.
        DaliySearchServiceMethods.getInstance().getCaseSearchData(request, createSubscriber());
    }

    @Override
    protected SimpleRecyclerLayoutAdapter<ArrayList<CaseModel>> getAdapter() {
        return new SimpleRecyclerLayoutAdapter<ArrayList<CaseModel>>(R.layout.item_activity_case_list, new SimpleRecyclerLayoutAdapter.OnBindViewListener<ArrayList<CaseModel>>() {
            @Override
            public void onBindView(RecyclerViewHolder holder, final ArrayList<CaseModel> data, final int position) {


                GlideImageLoader.create((ImageView) holder.getView(R.id.ifcl_img)).loadRoundImageColorPlaceholder(data.get(position).getImage(), 5);
                holder.setText(R.id.ifcl_title, data.get(position).getTitle());
                holder.setText(R.id.ifcl_content, data.get(position).getDesc());

                //布局点击事件
                holder.setOnClickListener(R.id.parent_layout, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CaseAndDaliyDetailActivity.class);
                        // The detail screen receives the item's content text, not an id.
                        intent.putExtra("content", data.get(position).getContent());
                        startActivity(intent);
                    }
                });
                // Only the first row gets a 13dp top margin; other rows are set back to 0 because
                // holders are reused and would keep the margin from an earlier first-row binding.
                if (position == 0) {
                    ViewGroup.LayoutParams lp= holder.getView(R.id.parent_layout).getLayoutParams();
                    ViewGroup.MarginLayoutParams p= (ViewGroup.MarginLayoutParams) lp;
                    p.topMargin = DensityUtils.dp2px(context, 13);
                }else{
                    ViewGroup.LayoutParams lp= holder.getView(R.id.parent_layout).getLayoutParams();
                    ViewGroup.MarginLayoutParams p= (ViewGroup.MarginLayoutParams) lp;
                    p.topMargin = 0;
                }

            }
        });
    }

    @Override
    protected int getRecyclerDivide() {
        // 5dp spacing between rows.
        return DensityUtils.dp2px(context, 5f);
    }

    @Override
    protected int getRecyclerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int isListOrGrid() {
        return 1;
    }

    @Override
    protected void afterRequestOptions(int page, ArrayList<CaseModel> caseModels) {
        // A null or empty result shows the empty layout and hides the buy prompt; refresh is
        // re-enabled so the user can retry.
        if (caseModels == null || caseModels.size() == 0) {//没有数据
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            cvl_layout.setVisibility(View.GONE);
            refresh.setEnableRefresh(true);
        } else {
            empty_layout.setVisibility(View.GONE);
            //需要添加显示会员的布局
            if (!UserUtils.userIsVip(context)) {
                cvl_layout.setVisibility(View.VISIBLE);
                cvl_text.setText("搜索到" + caseModels.size() + "个结果，会员才能查看");
                recycler.setVisibility(View.GONE);
                refresh.setEnableRefresh(false);
                refresh.setEnableLoadMore(false);
            } else {
                cvl_layout.setVisibility(View.GONE);
                // For VIP users refresh is enabled again because the non-VIP branch or the initial
                // setup may have turned it off.
                refresh.setEnableRefresh(true);
                recycler.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent.
        type = intent.getIntExtra("type", 1);
    }

    @Override
    protected Boolean getRecyclerCanScroll() {
        return true;
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.has_search_back:
                finish();
                break;
            case R.id.cvl_btn: {
                // Records an analytics event before opening the purchase screen.
                MobclickAgentUtils.getInstance().setEvent(context, "lds_buy_vip");
                Intent intent_buy = new Intent(context, BuyVipActivity.class);
                startActivity(intent_buy);
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String key = s.toString();
        // Clearing the field disables refresh but keeps the previous search_key, so a later
        // getRequest still searches with the last non-empty keyword.
        if (TextUtils.isEmpty(key)) {
            refresh.setEnableRefresh(false);
        } else {
            refresh.setEnableRefresh(true);
            search_key = key;
        }
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        LogUtil.d("RxBusEvent---DaliySearchActivity", rxBusEvent.getObject().toString());
        //收到刷新事件时重新请求数据
        if (rxBusEvent.getWhat() == 44000) {
            getRequest();
        } else if (rxBusEvent.getWhat() == 44002) {
            getRequest();
        }
    }
}
