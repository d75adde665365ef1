/*
 * Shows a paged, pull-to-refresh list of case items of one fixed type. initView wires the
 * SmartRefreshLayout so that a refresh resets page to 1 and a load-more increments it. Both then
 * call getSearchRequest, which fetches that page and feeds adapterData. adapterData either
 * replaces or appends the list content and decides whether more pages can be loaded. The page
 * field is state shared between the listeners and the response callbacks, and RxBus events 44000
 * and 44002 restart the whole cycle from page 1 through autoRefresh.
 */
package com.talvalix.helper.ui.main_case.activity;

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
import com.talvalix.helper.ui.main_case.adapter.CaseListAdapter;
import com.talvalix.helper.ui.main_case.api.CaseServiceMethods;
import com.talvalix.helper.ui.main_case.request.CaseRequest;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class CaseActivity extends BaseActivity {
    private MaterialHeader refresh_header;
    private SmartRefreshLayout refresh;
    private TextView fc_title;
    private RecyclerView recycler;
    private CaseListAdapter adapter;

    private LinearLayout empty_layout;
    private TextView empty_text;
    private TextView empty_tip;

    /**
     * Holds the current page number; 1 means the list is being replaced rather than extended.
     */
    private int page = 1;
    /**
     * Sent unchanged with every request.
     */
    private int type = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refresh = findViewById(R.id.refresh);
        refresh_header = findViewById(R.id.refresh_header);
        fc_title = findViewById(R.id.fc_title);
        recycler = findViewById(R.id.recycler);

        empty_layout = findViewById(R.id.empty_layout);
        empty_text = findViewById(R.id.empty_text);
        empty_tip = findViewById(R.id.empty_tip);

        recycler.setNestedScrollingEnabled(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(layoutManager);

        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        recycler.addItemDecoration(new RecycleViewDivider(context,
                RecyclerView.VERTICAL, DensityUtils.dp2px(context, 5), getResources().getColor(R.color.transparent)));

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
                page++;
                getSearchRequest();
            }
        });
        // Load-more starts disabled and is switched on only once a full page has arrived.
        // autoRefresh then fires the refresh listener above, so the first page loads as soon as
        // the screen opens.
        refresh.setEnableLoadMore(false);
        refresh.autoRefresh();

    }

    /**
     * Builds the request from the current page and type fields, so page must be set before this is
     * called.
     */
    private void getSearchRequest() {
        CaseRequest request = new CaseRequest();
        request.setPage(page);
        request.setType(type);
        CaseServiceMethods.getInstance().getCasePageData(request,
                new PinkSubscriber<ArrayList<CaseModel>>(context) {
                    @Override
                    public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                        // A failure disables load-more and passes an empty list through
                        // adapterData. On page 1 the empty view appears, while on later pages the
                        // existing items stay.
                        refresh.setEnableLoadMore(false);
                        adapterData(new ArrayList<CaseModel>());
                    }

                    @Override
                    public void onSuccess(ArrayList<CaseModel> dataList) {
                        adapterData(dataList);
                    }

                    @Override
                    public void onCompleted() {
                        // Stops whichever of the refresh or load-more animations started this
                        // request.
                        super.onCompleted();
                        refresh.finishLoadMore();
                        refresh.finishRefresh();
                    }
                });
    }

    private void adapterData(ArrayList<CaseModel> dataList) {
        if (dataList != null && dataList.size() > 0) {
            // A page of exactly 20 items counts as full and keeps load-more on. For example, 13
            // items means the last page, so load-more turns off.
            refresh.setEnableLoadMore(dataList.size() != 20 ? false : true);
            // The adapter is created only on the first non-empty result. If the first response is
            // empty, it stays null and only the empty view shows.
            if (adapter == null) {
                adapter = new CaseListAdapter(context);
                adapter.setData(dataList);
                recycler.setAdapter(adapter);
            } else {
                if (page == 1) {
                    adapter.setData(dataList);
                } else {
                    adapter.AddData(dataList);
                }
            }
        } else {
            refresh.setEnableLoadMore(false);
        }
        // The empty-view state is rechecked only for page 1, so an empty later page leaves the
        // list already shown visible.
        if (page == 1) {
            adapterEmptyView(dataList);
        }
    }

    private void adapterEmptyView(ArrayList<CaseModel> dataBean) {
        if (dataBean == null || dataBean.size() == 0) {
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
    public void call(RxBusEvent event) {
        super.call(event);
        LogUtil.d("RxBusEvent---MasterActionFragment", event.getObject().toString());
        // Both event codes trigger the same full reload from page 1.
        if (event.getWhat() == 44000) {
            refresh.autoRefresh();
        } else if (event.getWhat() == 44002) {
            refresh.autoRefresh();
        }
    }
}
