/*
 * Outer RecyclerView adapter for course sections. Each row shows a section title, a "more" link
 * and a nested vertical RecyclerView that lists the section's courses through
 * LoveLearnItemAdapter. The tid given at construction fixes whether "more" is visible for every
 * row. Tapping "more" posts the section name on the default RxBus with code 90000, and whoever
 * subscribes to that code receives it. Data handling mirrors the inner adapter: setData keeps the
 * caller's reference, and AddData appends in place.
 */
package com.talvalix.helper.ui.main_learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.LearnListModel;
import com.talvalix.helper.thirdtool.rxbus.RxBus;
import com.talvalix.helper.thirdtool.rxbus.RxBusEvent;

import java.util.ArrayList;
import java.util.List;

public class LoveLearnListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<LearnListModel> objects;
    private Context mContext;
    /**
     * The constructor always overwrites this default. A null tid would throw at tid.equals during
     * binding.
     */
    private String tid="0";

    public LoveLearnListAdapter(Context context,String tid){
        mContext=context;
        inflater = LayoutInflater.from(context);
        this.tid=tid;
    }
    public void setData(@Nullable List<LearnListModel> data) {
        this.objects=data;
        notifyDataSetChanged();
    }
    /**
     * Starts a list if none is stored yet, so appending works before setData. Null input only
     * triggers a refresh.
     */
    public void AddData(@Nullable List<LearnListModel> data) {
        if (objects == null) objects = new ArrayList<>();
        if (data != null) objects.addAll(data);
        notifyDataSetChanged();
    }
    public List<LearnListModel> getList(){
        return objects;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= inflater.inflate(R.layout.item_love_learn_list, parent, false);
        return new LoverLearnHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final LearnListModel bean = objects.get(position);
        LoverLearnHolder holder_temp = (LoverLearnHolder) holder;
        //更新UI
        holder_temp.illl_title.setText(bean.getName());
        // With tid "0" every row shows "more"; with any other value, such as "5", every row hides
        // it. Visibility is still set on each bind.
        if(tid.equals("0")){
            holder_temp.illl_more.setVisibility(View.VISIBLE);
        }else{
            holder_temp.illl_more.setVisibility(View.GONE);
        }
        // The listener is attached even when "more" is hidden, and it captures this row's bean, so
        // the event carries the right section name.
        holder_temp.illl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getDefault().post(new RxBusEvent(90000,bean.getName()));
            }
        });
        // Every bind builds a fresh layout manager and inner adapter. A recycled row therefore
        // never keeps the previous section's courses. The inner adapter holds bean.getList() by
        // reference.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder_temp.illl_lv.setLayoutManager(mLayoutManager);
        LoveLearnItemAdapter loveLearnItemAdapter=new LoveLearnItemAdapter(mContext);
        loveLearnItemAdapter.setData(bean.getList());
        holder_temp.illl_lv.setAdapter(loveLearnItemAdapter);


    }


    @Override
    public int getItemCount() {
        // Returns 0 until data is set, because objects starts null.
        return objects==null?0:objects.size();
    }

    /**
     * Caches the title, the "more" container and the nested list once per created row.
     */
    static class LoverLearnHolder extends RecyclerView.ViewHolder {
        private TextView illl_title;
        private LinearLayout illl_more;
        private RecyclerView illl_lv;
        public LoverLearnHolder(View itemView) {
            super(itemView);
            illl_title = (TextView) itemView.findViewById(R.id.illl_title);
            illl_more = (LinearLayout) itemView.findViewById(R.id.illl_more);
            illl_lv = (RecyclerView) itemView.findViewById(R.id.illl_lv);

        }
    }
}
