/*
 * Shows a list of MasterActionModel items as RecyclerView rows with title, contents and a useful
 * count. setData replaces the list and AddData appends to it, and each redraws every row.
 * MasterActionClickListener, attached to each row, reads the mContext and isResult fields.
 */
package com.talvalix.helper.ui.main_masteraction.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.MasterActionModel;

import java.util.ArrayList;
import java.util.List;

public class MasterActionListAdapter extends RecyclerView.Adapter {
    Context mContext;
    private List<MasterActionModel> objects;
    /**
     * Read by row clicks to pick the analytics event. It starts false until setIsResult changes
     * it.
     */
    boolean isResult;
    private LayoutInflater inflater;

    public MasterActionListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(@Nullable List<MasterActionModel> data) {
        // Keeps the caller's list object rather than a copy. Passing null leaves zero rows through
        // getItemCount.
        objects = data;
        this.notifyDataSetChanged();
    }

    public void AddData(@Nullable List<MasterActionModel> data) {
        // Appends into the list given to setData. Null adds nothing.
        if (objects == null) objects = new ArrayList<>();
        if (data != null) objects.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setIsResult(boolean result) {
        this.isResult = result;
    }

    public List<MasterActionModel> getList() {
        return this.objects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = this.inflater.inflate(R.layout.item_master_action_list, parent, false);
        return new MasterActionHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Each bind attaches a new listener that holds this position's bean, so a recycled view
        // opens the item it now shows.
        final MasterActionModel bean = objects.get(position);
        MasterActionHolder iMasterActionHolder = (MasterActionHolder) holder;
        iMasterActionHolder.parent_layout.setOnClickListener(new MasterActionClickListener(this, bean));
        iMasterActionHolder.imal_title.setText(bean.getTitle());
        iMasterActionHolder.imal_tv_content.setText(bean.getContents());
        // The count text is the useful value followed by a fixed suffix string.
        iMasterActionHolder.imal_tv_count.setText(String.valueOf(bean.getUseful() + "\u4eba\u6709\u7528"));
    }

    @Override
    public int getItemCount() {
        // A null list, before any setData or after setData(null), reports zero rows.
        return objects == null ? 0 : objects.size();
    }

    /**
     * Looks up the row's views once per inflated row rather than on every bind.
     */
    static class MasterActionHolder extends RecyclerView.ViewHolder {
        private LinearLayout parent_layout;
        private TextView imal_title;
        private TextView imal_tv_content;
        private TextView imal_tv_count;

        public MasterActionHolder(View itemView) {
            super(itemView);
            this.parent_layout = (LinearLayout) itemView.findViewById(R.id.parent_layout);
            this.imal_title = (TextView) itemView.findViewById(R.id.imal_title);
            this.imal_tv_content = (TextView) itemView.findViewById(R.id.imal_tv_content);
            this.imal_tv_count = (TextView) itemView.findViewById(R.id.imal_tv_count);
        }
    }
}
