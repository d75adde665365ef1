/*
 * Lists case entries in a vertical RecyclerView by filling in the hooks of BaseRecyclerActivity:
 * the layout id, a row adapter, the page request and the view lookup. getRequest sends the current
 * page with type 2 to CaseServiceMethods, passing a subscriber from createSubscriber. The adapter
 * binds each row from the whole list and a position. Tapping a row opens
 * CaseAndDaliyDetailActivity with that case's content.
 */
package com.talvalix.helper.ui.conmom;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.ui.conmom.activity.BaseRecyclerActivity;
import com.talvalix.helper.ui.conmom.adapter.SimpleRecyclerLayoutAdapter;
import com.talvalix.helper.ui.conmom.holder.RecyclerViewHolder;
import com.talvalix.helper.ui.main_case.api.CaseServiceMethods;
import com.talvalix.helper.ui.main_case.request.CaseRequest;
import com.talvalix.helper.ui.other.activity.CaseAndDaliyDetailActivity;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.view.SingleClick;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class DemoActivity extends BaseRecyclerActivity<ArrayList<CaseModel>> {


    @Override
    protected int getContentView() {
        return R.layout.activity_demo;
    }

    @Override
    protected SimpleRecyclerLayoutAdapter<ArrayList<CaseModel>> getAdapter() {
        return new SimpleRecyclerLayoutAdapter<>(R.layout.item_activity_case_list, new SimpleRecyclerLayoutAdapter.OnBindViewListener<ArrayList<CaseModel>>() {
            @Override
            public void onBindView(RecyclerViewHolder holder, ArrayList<CaseModel> data, int position) {
                GlideImageLoader.create((ImageView)holder.getView(R.id.ifcl_img))
                        .loadRoundImageColorPlaceholder(
                                data.get(position).getImage(), 5);
                holder.setText(R.id.ifcl_title,data.get(position).getTitle());
                holder.setText(R.id.ifcl_content,data.get(position).getDesc());
                holder.setOnClickListener(R.id.parent_layout,new ItemClickListener(DemoActivity.this, data, position));

            }
        });
    }

    @Override
    protected void afterRequestOptions(int page, ArrayList<CaseModel> datas) {

    }

    @Override
    protected int isListOrGrid() {
        return 1;
    }
    @Override
    public void initView() {
        // The inherited view fields are assigned after super.initView() and before initViewData(),
        // so they are already set when initViewData is called.
        super.initView();
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh_header = (MaterialHeader) findViewById(R.id.refresh_header);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        empty_text = (TextView) findViewById(R.id.empty_text);
        empty_tip = (TextView) findViewById(R.id.empty_tip);
        initViewData();
    }

    @Override
    protected void getRequest() {
        CaseRequest caseRequest = new CaseRequest();
        // page is not declared in this class and holds the page to fetch; type 2 is fixed for this
        // screen.
        caseRequest.setPage(page);
        caseRequest.setType(2);
        CaseServiceMethods.getInstance().getCasePageData(caseRequest, createSubscriber());
    }

    @Override
    protected int getRecyclerOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    // Opens the case detail page; repeated fast clicks are filtered by the SingleClick aspect
    private static class ItemClickListener implements View.OnClickListener {
        /**
         * This static nested class holds an explicit activity reference instead of an implicit
         * outer-class one.
         */
        final DemoActivity activity;
        final ArrayList data;
        final int position;

        ItemClickListener(DemoActivity activity, ArrayList data, int position) {
            this.activity = activity;
            this.data = data;
            this.position = position;
        }


        @Override
        @SingleClick
        public void onClick(View v) {
            // Only the case's content string is passed on, under the extra key "content"; the cast
            // to CaseModel is needed because the stored list is a raw ArrayList.
            Intent intent = new Intent(activity.context, CaseAndDaliyDetailActivity.class);
            intent.putExtra("content", ((CaseModel) data.get(position)).getContent());
            activity.startActivity(intent);
        }

    }
}
