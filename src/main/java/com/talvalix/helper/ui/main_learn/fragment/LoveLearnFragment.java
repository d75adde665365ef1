/*
 * Lists the courses of one category, given as tid, in a pull-to-refresh RecyclerView under a
 * header that holds a banner image. initView runs once from onCreateView: it puts the list behind
 * a HeaderViewAdapter, starts an automatic refresh and requests the banner. A refresh resets page
 * to 1 and a load-more increments it; both send the course request. The results go through
 * adapterData, which replaces or appends items and switches load-more and the empty view. Bus
 * events 44000 and 44002 trigger a new refresh, and tapping the banner opens BuyVipActivity.
 */
package com.talvalix.helper.ui.main_learn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.LearnListModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.main_learn.adapter.LoveLearnListAdapter;
import com.talvalix.helper.ui.main_learn.api.LearnServiceMethods;
import com.talvalix.helper.ui.main_learn.request.LearnRequest;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.device.ScreenUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.view.SingleClick;
import com.talvalix.helper.util.web.retrofit_rxjava.service.request.BaseRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.donkingliang.headerviewadapter.adapter.HeaderViewAdapter;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class LoveLearnFragment extends BaseFragment{
    private String tid;
    private View root;
    private SmartRefreshLayout refresh;
    private MaterialHeader refresh_header;
    private RecyclerView recycler;
    private LinearLayout empty_layout;
    private TextView empty_text, empty_tip;
    /**
     * A 1-based page number shared by the refresh and load-more listeners; adapterData reads it to
     * choose between replacing and appending.
     */
    private int page = 1;
    HeaderViewAdapter headerViewAdapter;
    HeaderView headerView;
    LoveLearnListAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates the view and runs initView. The cached root is detached
        // from any previous parent so that it can be returned again.
        if (root == null){
            root = inflater.inflate(R.layout.fragment_love_learn,container,false);
            initView();
        }
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除
        //要不然会发生这个rootview已经有parent的错误
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    public static LoveLearnFragment newInstance(String tid) {
        Bundle args = new Bundle();
        args.putString("tid", tid);
        LoveLearnFragment fragment = new LoveLearnFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        tid = getArguments().getString("tid");
        refresh = (SmartRefreshLayout) root.findViewById(R.id.refresh);
        refresh_header = (MaterialHeader) root.findViewById(R.id.refresh_header);
        recycler = (RecyclerView) root.findViewById(R.id.recycler);
        empty_layout = (LinearLayout) root.findViewById(R.id.empty_layout);
        empty_text = (TextView) root.findViewById(R.id.empty_text);
        empty_tip = (TextView) root.findViewById(R.id.empty_tip);
        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(llm);
        //添加头部
        headerView = new HeaderView(activity,R.layout.header_fragment_love);
        adapter = new LoveLearnListAdapter(activity,tid);
        headerViewAdapter = new HeaderViewAdapter(adapter);
        headerViewAdapter.addHeaderView(headerView.getHead());
        recycler.setAdapter(headerViewAdapter);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getMasterListRequest();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getMasterListRequest();
            }
        });
        // Load-more stays off until a page comes back with exactly 20 items.
        refresh.setEnableLoadMore(false);
        // autoRefresh goes through the refresh listener, which sets page to 1 and sends the first
        // course request.
        refresh.autoRefresh();
        getMasterListBannerRequest();
    }

    private void getMasterListRequest() {
        LearnRequest request = new LearnRequest(tid);
        request.setPage(page);
        LearnServiceMethods.getInstance().getCourseList(request, new PinkSubscriber<ArrayList<LearnListModel>>(activity) {
            @Override
            public void onFail(boolean CommonError, String errorCode, String errorMsg) {
                // A failure is handled like an empty result: load-more is turned off and, on page
                // 1, the empty view is shown. On later pages the items already shown stay.
                refresh.setEnableLoadMore(false);
                adapterData(new ArrayList<>());
            }

            @Override
            public void onSuccess(ArrayList<LearnListModel> masterActionModels) {
                adapterData(masterActionModels);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both indicators are finished here because this one callback serves both refresh
                // and load-more requests.
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });
    }
    private void getMasterListBannerRequest() {
        BaseRequest request = new BaseRequest();
        LearnServiceMethods.getInstance().getCourseListBanner(request, new PinkSubscriber<String>(activity) {
            @Override
            public void onFail(boolean CommonError, String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(String str) {
                // The banner response is an image address loaded into the header image. On failure
                // the header image is left as inflated.
                GlideImageLoader loader = GlideImageLoader.create(headerView.ll_top_img);
                loader.loadImage(str);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    private void adapterData(ArrayList<LearnListModel> masterActionModels) {
        // A null or empty result stops further loading and leaves the list contents as they are.
        if (masterActionModels == null || masterActionModels.size() <= 0) {
            refresh.setEnableLoadMore(false);
        }else {
            // A full page of 20 means more may follow. For example, a page of 20 items enables
            // load-more, while a page of 13 disables it, so no further page is requested.
            refresh.setEnableLoadMore(masterActionModels.size() == 20 ? true : false);
            if (page == 1) {
                adapter.setData(masterActionModels);
            }else {
                adapter.AddData(masterActionModels);
            }
        }
        // Only the first page decides between the list and the empty layout, so an empty later
        // page keeps the existing items visible.
        if (page == 1) {
            adapterEmptyView(masterActionModels);
        }
    }

    private void adapterEmptyView(ArrayList<LearnListModel> dataBean) {
        // The list is hidden and the empty layout shows a fixed message with a blank tip.
        // Otherwise the list is shown again and the empty layout is hidden.
        if (dataBean == null || dataBean.size() == 0) {
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            empty_text.setText("没有匹配到内容，试一试减少关键词");
            empty_tip.setText("");
            return;
        }
        recycler.setVisibility(View.VISIBLE);
        empty_layout.setVisibility(View.GONE);
    }

    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        // Both event codes restart loading from page 1 through the refresh listener.
        if (rxBusEvent.getWhat() == 44000) {
            refresh.autoRefresh();
        }else  if (rxBusEvent.getWhat() == 44002) {
            refresh.autoRefresh();
        }
    }
    /**
     * Holds the inflated header layout and its banner image. It is created in initView, and its
     * image is filled in by the banner request.
     */
    public class HeaderView implements View.OnClickListener {
        View head;
        ImageView ll_top_img;
        LinearLayout cvl_layout;
        public HeaderView(Context context, int resource) {
            // The header is inflated with no parent, so cvl_layout keeps the params from the
            // layout file. Casting them to LinearLayout.LayoutParams requires its parent there to
            // be a LinearLayout. The width is then set to the screen width and the height to wrap
            // content.
            head = View.inflate(context, resource, null);
            cvl_layout = head.findViewById(R.id.cvl_layout);
            ll_top_img = head.findViewById(R.id.ll_top_img);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cvl_layout.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.width = ScreenUtils.getScreenWidth(context);

            ll_top_img.setOnClickListener(this);
        }

        public View getHead() {
            return head;
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_top_img:
                    MobclickAgentUtils.getInstance().setEvent(activity, "loveLearn_topMemberShipClick");
                    startActivity(new Intent(activity, BuyVipActivity.class));
                    break;

            }
        }
    }


}
