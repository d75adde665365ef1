/*
 * RecyclerView adapter that shows courses as cards with a cover, title, price and learner count.
 * Clicking a card logs an analytics event and passes the course model to ActionUtil. Rows come
 * from setData, which replaces the stored reference, or AddData, which appends in place. Either
 * call triggers a full refresh. LoveLearnListAdapter creates one of these per section row and
 * feeds it that section's list.
 */
package com.talvalix.helper.ui.main_learn.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.LearnModel;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.util.web.ActionUtil;
import com.talvalix.helper.view.imageview.TopRoundImage;

import java.util.HashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoveLearnItemAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    /**
     * Holds whatever list the caller supplied, without copying it. It stays null until setData or
     * AddData runs.
     */
    private List<LearnModel> objects;
    private Context mContext;

    public LoveLearnItemAdapter(Context context){
        mContext=context;
        inflater = LayoutInflater.from(context);
    }
    /**
     * A null argument shows an empty list, because getItemCount maps null to 0. Later changes the
     * caller makes to the same list appear on the next refresh.
     */
    public void setData(@Nullable List<LearnModel> data) {
        this.objects=data;
        notifyDataSetChanged();
    }
    /**
     * Appends to the list stored by setData, which is also the caller's list. Null adds nothing.
     */
    public void AddData(@Nullable List<LearnModel> data) {
        if (objects == null) objects = new ArrayList<>();
        if (data != null) objects.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Returns the live list, not a copy. Changing it without a notify call leaves the view stale.
     */
    public List<LearnModel> getList(){
        return objects;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing attachToRoot false lets RecyclerView attach the row itself, while parent still
        // supplies the layout params.
        View itemView= inflater.inflate(R.layout.item_item_love_learn_list, parent, false);
        return new LoverLearnItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The value is final so the click listener below can capture it. The position must be
        // below getItemCount.
        final LearnModel bean = objects.get(position);
        LoverLearnItemHolder holder_temp = (LoverLearnItemHolder) holder;
        //更新UI
        GlideImageLoader.create(holder_temp.coverImage).loadRoundImageColorPlaceholder(bean.getCover(),7);
        holder_temp.titleText.setText(bean.getName());
        // The price is concatenated as returned, so 9.9 shows as "¥9.9". Likewise a count of 120
        // shows as "120人已学".
        holder_temp.priceText.setText(String.valueOf("¥"+bean.getPrice()));
        holder_temp.learnedText.setText(String.valueOf(bean.getCount()+"人已学"));

        // Each bind replaces the listener, so a recycled row always opens the course currently
        // bound to it.
        holder_temp.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //友盟统计事件
                //恋爱课堂列表课程点击次数
                MobclickAgentUtils.getInstance().setEvent(mContext,"loveLearn_courseClick");
                // The course travels to ActionUtil under the key "model", with an empty action
                // string.
                Map<String,Object> params= new HashMap<>();
                params.put("model",bean);
                ActionUtil.startForEors(mContext,"",params);
            }
        });

    }


    @Override
    public int getItemCount() {
        // Guards against the null list left by the constructor or by setData(null).
        return objects==null?0:objects.size();
    }

    /**
     * Looks up the child views once per created row, so binding does not repeat findViewById.
     */
    static class LoverLearnItemHolder extends RecyclerView.ViewHolder {

        private FrameLayout parent_layout;
        private TopRoundImage coverImage;
        private TextView titleText;
        private TextView priceText;
        private TextView learnedText;
        public LoverLearnItemHolder(View itemView) {
            super(itemView);
            parent_layout = (FrameLayout) itemView.findViewById(R.id.parent_layout);
            coverImage = (TopRoundImage) itemView.findViewById(R.id.iilll_cover);
            titleText = (TextView) itemView.findViewById(R.id.iilll_title);
            priceText = (TextView) itemView.findViewById(R.id.iilll_price);
            learnedText = (TextView) itemView.findViewById(R.id.iilll_learned);

        }
    }
}
