/*
 * Shows a paged list of MasterActionModel items inside a SmartRefreshLayout and fetches each page
 * through MasterServiceMethods. Pull-to-refresh resets page to 1 and load-more increments it; both
 * then call getMasterListRequest, whose subscriber passes the result to adapterData. The page
 * field is the state that ties these steps together: adapterData reads it after the response
 * arrives to choose between replacing and appending rows, and to decide whether to show the empty
 * view. RxBus events either trigger a fresh reload or raise the useful count on matching rows.
 */
package com.talvalix.helper.ui.main_masteraction.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.MasterActionModel;
import com.talvalix.helper.model.MasterDetailModel;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;
import com.talvalix.helper.ui.conmom.fragment.BaseFragment;
import com.talvalix.helper.ui.main_masteraction.activity.MasterSearchActivity;
import com.talvalix.helper.ui.main_masteraction.adapter.MasterActionListAdapter;
import com.talvalix.helper.ui.main_masteraction.api.MasterServiceMethods;
import com.talvalix.helper.ui.main_masteraction.request.MasterRequest;
import com.talvalix.helper.util.web.retrofit_rxjava.subscribers.PinkSubscriber;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MasterActionFragment extends BaseFragment {
    private View root;
    private LinearLayout maf_search_layout;
    private SmartRefreshLayout refresh;
    private MaterialHeader refresh_header;
    private RecyclerView recycler;
    private LinearLayout empty_layout;
    private TextView empty_text;
    private TextView empty_tip;
    /**
     * Page to request next; 1 means a fresh list that replaces the adapter contents, while higher
     * values append.
     */
    private int page=1;
    MasterActionListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so initView and its listeners run
        // only once per fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_master_action, container, false);
            initView();
        }
        // A reused root can still be attached to an earlier container; detaching it first lets it
        // be returned and added again, because Android rejects a child that already has a parent.
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        return root;
    }

    @Override
    public void initView() {
        super.initView();
        maf_search_layout=root.findViewById(R.id.maf_search_layout);
        maf_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, MasterSearchActivity.class));
            }
        });

        refresh = root.findViewById(R.id.refresh);
        refresh_header = root.findViewById(R.id.refresh_header);
        recycler = root.findViewById(R.id.recycler);
        empty_layout = root.findViewById(R.id.empty_layout);
        empty_text = root.findViewById(R.id.empty_text);
        empty_tip = root.findViewById(R.id.empty_tip);


        refresh_header.setColorSchemeColors(getResources().getColor(R.color.theme_color));

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        adapter = new MasterActionListAdapter(activity);
        recycler.setAdapter(adapter);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, so adapterData replaces the list instead
                // of appending to it.
                page = 1;
                getMasterListRequest();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so adapterData sees page above 1 and
                // appends the new rows.
                page++;
                getMasterListRequest();
            }
        });
        // Load-more starts disabled and is turned on only by adapterData after a full page
        // arrives.
        refresh.setEnableLoadMore(false);
        // autoRefresh fires the refresh listener above, which loads page 1.
        refresh.autoRefresh();
    }

    private void getMasterListRequest() {
        MasterRequest masterRequest=new MasterRequest();
        masterRequest.setPage(page);
        MasterServiceMethods.getInstance().getMasterPageData(masterRequest, new PinkSubscriber<ArrayList<MasterActionModel>>(activity) {
            @Override
            public void onFail(boolean isCommonError, String errorCode, String errorMsg) {
                // On failure no further pages are offered and an empty list goes to adapterData;
                // on page 1 that shows the empty view, otherwise the rows already loaded stay in
                // place.
                refresh.setEnableLoadMore(false);
                adapterData(new ArrayList<MasterActionModel>());
            }

            @Override
            public void onSuccess(ArrayList<MasterActionModel> masterActionModels) {
                adapterData(masterActionModels);
            }

            @Override
            public void onCompleted() {
                // Both indicators are finished here because the same request method serves refresh
                // and load-more.
                super.onCompleted();
                refresh.finishLoadMore();
                refresh.finishRefresh();
            }
        });
        
    }

    private void adapterData(ArrayList<MasterActionModel> dataBean) {
        // A null or empty result switches load-more off and leaves the adapter rows unchanged.
        if (dataBean == null || dataBean.size() <= 0) {
            refresh.setEnableLoadMore(false);
        } else {
            // A full page of 20 items means more may follow
            refresh.setEnableLoadMore(dataBean.size() == 20 ? true : false);
            // Example: with page 1, setData replaces the rows; with page 3 after two full pages of
            // 20, AddData appends to the existing 40.
            if (page == 1) {
                adapter.setData(dataBean);
            } else {
                adapter.AddData(dataBean);
            }
        }
        // The empty view is checked only for the first page, so an empty later page keeps the
        // existing rows visible.
        if (page == 1)
            adapterEmptyView(dataBean);
    }

    private void adapterEmptyView(ArrayList<MasterActionModel> dataBean) {
        // When the first page has no items, the list is hidden and the message is shown; otherwise
        // the list is restored.
        if (dataBean == null || dataBean.size() == 0) {
            recycler.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
            empty_text.setText("没有匹配到内容，试一试减少关键词");
            empty_tip.setText("");
        } else {
            recycler.setVisibility(View.VISIBLE);
            empty_layout.setVisibility(View.GONE);
        }
    }
    @Override
    public void call(RxBusEvent rxBusEvent) {
        super.call(rxBusEvent);
        // Event codes 44000 and 44002 both reload from the first page through autoRefresh.
        if(rxBusEvent.getWhat()==44000){
            //刷新数据
            refresh.autoRefresh();
        }else if(rxBusEvent.getWhat()==44002){
            refresh.autoRefresh();
        }else if(rxBusEvent.getWhat()==45000){
            //点赞
            MasterDetailModel bean=(MasterDetailModel)rxBusEvent.getObject();
            List<MasterActionModel>list=adapter.getList();
            for(int i=0,isize=list.size();i<isize;i++){
                MasterActionModel masterActionModel=list.get(i);
                // Every row whose id matches the event's id has its useful count raised by one;
                // the loop does not stop at the first match.
                if(masterActionModel.getId()==bean.getId()){
                    list.get(i).setUseful(masterActionModel.getUseful()+1);
                }
            }
            // The list obtained from getList is passed back to setData so the changed counts are
            // redrawn.
            adapter.setData(list);
        }
    }
}
