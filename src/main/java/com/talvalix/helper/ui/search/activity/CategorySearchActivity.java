/*
 * Shows a paged list of search results for one category whose title and id come from the launching
 * Intent. onCreate sets the layout and calls initIntent, which reads the extras and then calls
 * initView. initView makes pull-to-refresh reset page and load-more advance it, and both then call
 * getSearchRequest. Each response goes through adapterData, which replaces or appends rows
 * depending on page, enables load-more only after a full page of 20, and on the first page
 * switches between list and empty layout. RxBus events 44000 and 44002 start a new refresh.
 */
package com.talvalix.helper.ui.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.HomeSearchModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.ui.search.adapter.HomeSearchListAdapter;
import com.talvalix.helper.ui.search.api.CategorySearchServiceMethods;
import com.talvalix.helper.ui.search.request.CategorySearchRequest;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 首页分类搜索结果列表
 */
public class CategorySearchActivity extends BaseActivity implements View.OnClickListener {

    private MaterialHeader refresh_header;
    private SmartRefreshLayout refresh;
    private ImageView action_back;
    private TextView action_title;
    private LinearLayout empty_layout;
    private TextView empty_text;
    private TextView empty_tip;

    private RecyclerView recycler;
    private String cid;
    private String title;
    /**
     * Page counter, 1-based: refresh sets it to 1 and load-more adds 1 before each request, and
     * adapterData compares it with 1 to choose between replacing and appending rows.
     */
    private int page = 1;
    private HomeSearchListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_category);
        // initView reads title for the header and adapter, so the extras must be read first, which
        // is why initIntent calls initView at its end.
        initIntent();
    }

    @Override
    public void initIntent() {
        super.initIntent();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        cid = intent.getStringExtra("cid");

        initView();
    }

    @Override
    public void initView() {
        super.initView();
        refresh = (SmartRefreshLayout) this.findViewById(R.id.refresh);
        refresh_header = (MaterialHeader) this.findViewById(R.id.refresh_header);
        action_back = (ImageView) this.findViewById(R.id.action_back);
        action_title = (TextView) this.findViewById(R.id.action_title);
        recycler = (RecyclerView) this.findViewById(R.id.recycler);
        empty_layout = (LinearLayout) this.findViewById(R.id.empty_layout);
        empty_text = (TextView) this.findViewById(R.id.empty_text);
        empty_tip = (TextView) this.findViewById(R.id.empty_tip);
        recycler.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(context, 5), getResources().getColor(R.color.transparent)));
        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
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
                page = page + 1;
                getSearchRequest();
            }
        });
        // Load-more starts off and is turned on only by adapterData after a page with exactly 20
        // items.
        refresh.setEnableLoadMore(false);
        action_back.setOnClickListener(this);

        // autoRefresh plays the refresh animation and fires the OnRefreshListener above, which
        // loads page 1.
        refresh.autoRefresh();

        action_title.setText(title);
        //布局管理
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        recycler.setLayoutManager(manager);
        adapter = new HomeSearchListAdapter(context, title);
        recycler.setAdapter(adapter);
        empty_text.setText("没有匹配的内容");
        empty_tip.setText("试一试其他的关键词～");
    }


    /**
     * Sends cid and the current page; the subscriber routes success and failure to adapterData and
     * stops both indicators on completion.
     */
    private void getSearchRequest() {
        CategorySearchRequest request = new CategorySearchRequest();
        request.setCid(cid);
        request.setPage(page);
        CategorySearchServiceMethods.getInstance().getCategroySearchData(request, new PinkSubscriber<HomeSearchModel>(context) {
            @Override
            public void onSuccess(HomeSearchModel o) {
                adapterData(o);
            }

            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                // On failure, load-more is turned off and a new HomeSearchModel goes through
                // adapterData, so a failed request uses the same display path as a reply.
                refresh.setEnableLoadMore(false);
                adapterData(new HomeSearchModel());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both finish calls run because the same request serves refresh and load-more, and
                // whichever indicator is active must stop.
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });

    }


    private void adapterData(HomeSearchModel dataBean) {
        if (dataBean != null && dataBean.getCount() > 0) {
            // A full page means more may follow: a count of 20 enables load-more, while a count of
            // 7 disables it because the page is treated as the last.
            refresh.setEnableLoadMore(dataBean.getCount() == 20);
            if (page == 1) {
                adapter.setData(dataBean.getList());
            } else {
                adapter.AddData(dataBean.getList());
            }
        } else {
            refresh.setEnableLoadMore(false);
        }

        // The empty view is only reconsidered for page 1, so an empty or failed later page leaves
        // rows already shown in place.
        if (page == 1) {
            adapterEmptyView(dataBean);
        }
    }

    private void adapterEmptyView(HomeSearchModel dataBean) {
        //没有数据显示空布局
        if (dataBean == null || dataBean.getCount() == 0) {
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);

        } else {
            recycler.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_back:
                finish();
                break;
        }
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        LogUtil.d("RxBusEvent---CategorySearchActivity", rxBusEvent.getObject().toString());
        //收到刷新事件时重新加载列表
        if (rxBusEvent.getWhat() == 44000) {
            refresh.autoRefresh();
        } else if (rxBusEvent.getWhat() == 44002) {
            refresh.autoRefresh();
        }
    }
}
