/*
 * Shows a paged pull-to-refresh list of diary entries, fetched with a CaseRequest of type 1.
 * onCreate builds the views, and autoRefresh fires the refresh listener, which resets page to 1
 * and calls getSearchRequest. The load-more listener advances page and calls the same method. Each
 * response goes through adapterData, which replaces or appends adapter rows according to page. On
 * page 1 it also switches between the list and the empty layout. RxBus events 44000 and 44002
 * restart the same refresh cycle.
 */
package com.talvalix.helper.ui.main_lovedaliy.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.main_case.api.CaseServiceMethods;
import com.talvalix.helper.ui.main_case.request.CaseRequest;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.ui.main_lovedaliy.adapter.DailyListAdapter;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

/**
 *
 * 恋爱日记内容页面
 *
 */
public class DailyActivity extends BaseActivity {
    private SmartRefreshLayout refresh;
    private MaterialHeader refresh_header;
    private RecyclerView recycler;
    private DailyListAdapter adapter;
    private LinearLayout empty_layout;
    private TextView empty_text, empty_tip;
    /**
     * Page sent with each request. A value of 1 means the rows are replaced rather than appended
     * to.
     */
    private int page = 1;
    /**
     * Type value sent with every request. Nothing in this class changes it.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daliy);

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        refresh_header = findViewById(R.id.refresh_header);
        recycler = findViewById(R.id.recycler);
        empty_layout = findViewById(R.id.empty_layout);
        empty_text = findViewById(R.id.empty_text);
        empty_tip = findViewById(R.id.empty_tip);
        recycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layout);
        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recycler.addItemDecoration(new RecycleViewDivider(context, LinearLayout.VERTICAL,
                DensityUtils.dp2px(context, 5), getResources().getColor(R.color.transparent)));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getSearchRequest();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is advanced before the request, so adapterData sees a value above 1 and
                // appends instead of replacing.
                page++;
                getSearchRequest();
            }
        });
        // Load-more stays off until a page of exactly 20 rows arrives, so an empty or short first
        // result cannot start paging.
        refresh.setEnableLoadMore(false);
        // Fires the refresh listener, which makes the first request with page 1.
        refresh.autoRefresh();
    }

    /**
     * 搜索请求
     */
    private void getSearchRequest() {
        CaseRequest request = new CaseRequest();
        request.setPage(page);
        request.setType(type);
        CaseServiceMethods.getInstance().getCasePageData(request, new PinkSubscriber<ArrayList<CaseModel>>(context) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                // A failure is handled like an empty result. On page 1 this shows the empty
                // layout; on later pages the current rows stay and paging is switched off.
                refresh.setEnableLoadMore(false);
                adapterData(new ArrayList<CaseModel>());
            }

            @Override
            public void onSuccess(ArrayList<CaseModel> model) {
                adapterData(model);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both animations are finished here whatever the outcome, because this runs after
                // either a refresh or a load-more.
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });
    }

    /**
     * 给适配器赋数据
     */
    private void adapterData(ArrayList<CaseModel> kfBaseCollectBean) {
        if (kfBaseCollectBean != null && kfBaseCollectBean.size() > 0) {
            // A full page is 20 rows: 20 rows enables another load-more, while 13 rows disables
            // it.
            refresh.setEnableLoadMore(kfBaseCollectBean.size() == 20);
            // The adapter is created only with the first non-empty result; until then the recycler
            // has no adapter at all.
            if (adapter == null) {
                adapter = new DailyListAdapter(context);
                adapter.setData(kfBaseCollectBean);
                recycler.setAdapter(adapter);
            } else {
                if (page == 1) {
                    adapter.setData(kfBaseCollectBean);
                } else {
                    adapter.AddData(kfBaseCollectBean);
                }
            }
        } else {
            refresh.setEnableLoadMore(false);
        }
        // Only the first page decides the empty state, so an empty later page keeps the existing
        // list visible.
        if (page == 1) {
            adapterEmptyView(kfBaseCollectBean);
        }
    }

    private void adapterEmptyView(ArrayList<CaseModel> grassSearchContentResult) {
        if (grassSearchContentResult == null || grassSearchContentResult.size() == 0) {
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            empty_text.setText("没有匹配的内容");
            empty_tip.setText("");
        } else {
            recycler.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        LogUtil.d("RxBusEvent---DailyFragment", rxBusEvent.getObject().toString());
        // Both event codes go through autoRefresh, which calls the refresh listener and reloads
        // from page 1.
        if(rxBusEvent.getWhat()== 44000)
        {
            refresh.autoRefresh();
        }
        else if(rxBusEvent.getWhat()== 44002)
        {
            refresh.autoRefresh();
        }
    }
}
