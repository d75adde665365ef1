/*
 * Outer list of the home screen: each HomeArticle becomes one section with a title row, a
 * description and a nested vertical RecyclerView of its items. setData replaces the list and
 * redraws everything. onBindViewHolder builds a new HomeListItemAdapter per section and fills it
 * from either getList() or getLastList(), depending on the "first_start_home" preference, which
 * counts as true when unset. Taps on the title row go to HomeMoreClickListener, which uses this
 * adapter's mContext to start activities.
 */
package com.talvalix.helper.ui.main_home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.HomeArticle;
import com.talvalix.helper.util.sp.SPUtil;

import java.util.List;

public class HomeListAdapter extends RecyclerView.Adapter {

    /**
     * Package-visible so HomeMoreClickListener can log events and start activities with it.
     */
    Context mContext;
    private LayoutInflater inflater;
    private List<HomeArticle> objects;

    public HomeListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference and redraws all rows; null is accepted and shows no
     * sections.
     */
    public void setData(@Nullable List<HomeArticle> list) {
        this.objects = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fragment_home_list, parent, false);
        RecyclerView.ViewHolder holder = new HomeHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so objects is non-null whenever
        // this runs.
        HomeArticle bean = objects.get(position);
        if (holder instanceof HomeHolder) {
            HomeHolder itemTitleHolder = (HomeHolder) holder;
            //内嵌recycleview 对child 适配
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            // A fresh manager and adapter are set on every bind because the holder is recycled
            // across sections.
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            itemTitleHolder.ifhl_recyler.setLayoutManager(manager);
            HomeListItemAdapter adapter = new HomeListItemAdapter(mContext);
            // Read on every bind: while the preference is true or missing the section shows
            // getList(), and once it holds false it shows getLastList(). A change takes effect on
            // the next rebind.
            boolean isFrist = SPUtil.getBoolean(mContext, "first_start_home", true);
            if (isFrist) {
                adapter.setData(bean.getList());
            } else {
                adapter.setData(bean.getLastList());
            }
            // The inner adapter already holds its data here; HomeListItemAdapter.setData does not
            // redraw by itself, so its list must be set before it is attached.
            itemTitleHolder.ifhl_recyler.setAdapter(adapter);
            itemTitleHolder.ifhl_title.setText(bean.getTitle());
            itemTitleHolder.ifhl_more_content.setText(bean.getDesc());
            // The listener captures this section's bean; HomeMoreClickListener reads getList()
            // even when the section displays getLastList().
            itemTitleHolder.ifhl_title_layout.setOnClickListener(new HomeMoreClickListener(this, bean));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from running.
        return objects == null ? 0 : objects.size();
    }

    /**
     * Caches the views of item_fragment_home_list, looked up once per inflated row.
     */
    public static class HomeHolder extends RecyclerView.ViewHolder {
        private ConstraintLayout ifhl_title_layout;
        private TextView ifhl_title;
        private LinearLayout ifhl_more;
        private TextView ifhl_more_content;  //more 描述
        private RecyclerView ifhl_recyler;

        public HomeHolder(View itemView) {
            super(itemView);
            ifhl_title_layout = itemView.findViewById(R.id.ifhl_title_layout);
            ifhl_title = itemView.findViewById(R.id.ifhl_title);
            ifhl_more = itemView.findViewById(R.id.ifhl_more);
            ifhl_more_content = itemView.findViewById(R.id.ifhl_more_content);
            ifhl_recyler = itemView.findViewById(R.id.ifhl_recyler);
        }
    }
}
