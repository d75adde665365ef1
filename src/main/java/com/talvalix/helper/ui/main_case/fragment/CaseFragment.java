/*
 * Shows a paged list of case entries that is fetched from CaseServiceMethods with request type 2.
 * The flow starts in onCreateView, which builds the view once through initView. initView sets up
 * pull-to-refresh and load-more, then triggers an automatic refresh. Each refresh or load-more
 * sets the shared page counter and calls getSearchRequest. The response goes through adapterData,
 * which either replaces or appends list rows. On the first page, it also switches between the
 * list, the empty view and the membership banner. An RxBus event with what equal to 1 reloads from
 * page 1.
 */
package com.talvalix.helper.ui.main_case.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.login.activity.LoginActivity;
import com.talvalix.helper.ui.main_case.adapter.CaseListAdapter;
import com.talvalix.helper.ui.main_case.api.CaseServiceMethods;
import com.talvalix.helper.ui.main_case.request.CaseRequest;
import com.talvalix.helper.ui.main_home.view.RecycleViewDivider;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.sp.SPUtil;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.talvalix.helper.view.other.LogUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class CaseFragment extends BaseFragment {

    /**
     * Inflated layout kept across view recreation, so initView and its listeners run only once per
     * fragment instance.
     */
    private View root;

    private SmartRefreshLayout refresh;
    private MaterialHeader refresh_header;
    private RecyclerView recycler;
    private LinearLayout empty_layout;
    private TextView empty_text, empty_tip;
    private CaseListAdapter adapter;

    /**
     * Page number of the next request. It is reset to 1 on refresh and incremented before each
     * load-more. adapterData reads it to decide whether to replace or append rows.
     */
    private int page = 1;// 分页
    /**
     * Sent as the request type on every call, so this list and DailyFragment query the same
     * service with different values.
     */
    private int type = 2;

    //会员提示
    private LinearLayout cvl_layout;
    private TextView cvl_btn, cvl_text;

    private TextView fc_title;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the view only on first use. Later calls return the cached root.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_case, container, false);
            initView();
        }
        // A View can have only one parent, so the cached root is detached from its previous
        // container before being returned again.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        refresh = root.findViewById(R.id.refresh);
        refresh_header = root.findViewById(R.id.refresh_header);

        fc_title = root.findViewById(R.id.fc_title);

        recycler = root.findViewById(R.id.recycler);

        //会员相关
        cvl_layout = root.findViewById(R.id.cvl_layout);
        cvl_btn = root.findViewById(R.id.cvl_btn);
        cvl_text = root.findViewById(R.id.cvl_text);
        empty_layout = root.findViewById(R.id.empty_layout);
        empty_text = root.findViewById(R.id.empty_text);
        empty_tip = root.findViewById(R.id.empty_tip);

        recycler.setNestedScrollingEnabled(false);
        // The purchase button logs an analytics event. A uid of 0 sends the user to login with
        // toVip set to 1; any other uid opens the purchase screen directly.
        cvl_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgentUtils.getInstance().setEvent(activity, "cca_buy_vip");
                if (SPUtil.getUser(activity).getUid() == 0) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("toVip", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, BuyVipActivity.class));
                }
            }
        });

        // With vertical scrolling disabled here and nested scrolling turned off above, the
        // RecyclerView never scrolls on its own and lays out all rows in place.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);

        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        // Adds a transparent 5dp divider, which only acts as spacing between rows.
        recycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(activity, 5), getResources().getColor(R.color.transparent)));

        //下拉刷新
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getSearchRequest();
            }
        });

        //上拉加载更多
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getSearchRequest();
            }
        });
        // Load-more stays off until a full page arrives, so no page 2 request can be made before
        // page 1 has loaded.
        refresh.setEnableLoadMore(false);
        // Fires onRefresh, which loads page 1 as soon as the view is built.
        refresh.autoRefresh();
    }

    /**
     * 列表搜索请求
     */
    private void getSearchRequest() {
        CaseRequest caseRequest = new CaseRequest();
        caseRequest.setPage(page);
        caseRequest.setType(type);
        // Results arrive through the subscriber. Success and failure both go through adapterData,
        // and onCompleted closes whichever indicator is active.
        CaseServiceMethods.getInstance().getCasePageData(caseRequest, new PinkSubscriber<ArrayList<CaseModel>>(activity) {
            @Override
            public void onSuccess(ArrayList<CaseModel> response) {
                adapterData(response);
            }

            @Override
            public void onFail(boolean netError, String errorCode, String msg) {
                refresh.setEnableLoadMore(false);
                // An empty list stands in for the failed result: on page 1 this shows the empty
                // view and hides the banner, and load-more is turned off.
                adapterData(new ArrayList<CaseModel>());
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });
    }

    /**
     * 显示非会员看更多的view
     */
    private void adapterVipView(ArrayList<CaseModel> response) {
        // The banner appears only when rows are present and the stored user is not a VIP. An empty
        // or null result always hides it.
        if (response == null || response.size() == 0) {
            cvl_layout.setVisibility(View.GONE);
        } else {
            if (!SPUtil.getUserIsVip(activity)) {
                cvl_layout.setVisibility(View.VISIBLE);
                cvl_btn.setText("立即购买");
                cvl_text.setText("非会员只能查看前5期，成为会员看全部");
            } else {
                cvl_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 处理适配器数据
     */
    private void adapterData(ArrayList<CaseModel> response) {
        if (response != null && response.size() > 0) {
            // A page of exactly 20 rows is treated as full, so more may exist. For example, 20
            // rows enable load-more, while 13 rows mark the last page and disable it.
            if (response.size() == 20) {
                refresh.setEnableLoadMore(true);
            } else {
                refresh.setEnableLoadMore(false);
            }
            // The adapter is created lazily with the first non-empty result and attached to the
            // list at that point.
            if (adapter == null) {
                adapter = new CaseListAdapter(activity);
                adapter.setData(response);
                recycler.setAdapter(adapter);
            } else {
                // Page 1 replaces the adapter data, and later pages append. For example, after a
                // refresh page is 1, so the old rows are discarded.
                if (page == 1) {
                    adapter.setData(response);
                } else {
                    adapter.AddData(response);
                }
            }
        } else {
            // An empty or null result ends paging without touching the adapter, so rows already
            // shown remain.
            refresh.setEnableLoadMore(false);
        }
        // Empty and banner views are only re-evaluated for page 1. An empty later page therefore
        // keeps the list visible.
        if (page == 1) {
            adapterEmptyView(response);
        }
    }

    private void adapterEmptyView(ArrayList<CaseModel> emptyData) {
        adapterVipView(emptyData);
        if (emptyData == null || emptyData.size() == 0) {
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
        LogUtil.d("RxBusEvent---CaseFragment", event.getObject().toString());
        // An event whose what is 1 triggers the same automatic refresh as on startup, reloading
        // from page 1.
        if (event.getWhat() == 1) {
            refresh.autoRefresh();
        }
    }
}
