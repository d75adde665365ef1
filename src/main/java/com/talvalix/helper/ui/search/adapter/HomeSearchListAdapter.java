/*
 * Shows search results as a vertical list of cards, one per RecommendModel, and each card holds a
 * nested list of that model's InfoModel entries drawn by HomeSearchListItemAdapter. For users who
 * are not VIP, each result's auth value picks its view type, and any nonzero value replaces the
 * card with a prompt. The prompt's button logs an event and opens BuyVipActivity. Data comes in
 * through setData and grows through AddData, and both redraw the whole list. The name given at
 * construction is used only to build the analytics event for that button.
 */
package com.talvalix.helper.ui.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.RecommendModel;
import com.talvalix.helper.ui.main_home.helper.IconHelper;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.view.cardview.CardView;

import java.util.List;

/**
 * 搜索结果页的adapter
 */
public class HomeSearchListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the very list passed to setData, not a copy; null is treated as an empty list by
     * getItemCount.
     */
    private List<RecommendModel> objects;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Category name used only to derive the analytics event logged when the VIP button is clicked.
     */
    private String name;

    public HomeSearchListAdapter(Context context, String name) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.name=name;

    }

    //刷新数据时调用
    public void setData(@Nullable List<RecommendModel> data) {
        // Keeps the caller's list reference, so AddData later appends into that same list object.
        objects = data;
        this.notifyDataSetChanged();
    }

    //刷新数据时调用
    public void AddData(@Nullable List<RecommendModel> data) {
        // Appends into the list stored by setData, so setData must already have been called with a
        // list that accepts additions; the caller's list grows as well.
        objects.addAll(data);
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder =null;
        // View type 0 means the full result card; every other value, for example an auth of 1 or
        // 2, gets the VIP prompt layout.
        if (viewType == 0) {
            View inflate = inflater.inflate(R.layout.item_fragment_home_search_list, parent, false);
            viewHolder = new HomeHolder(inflate);
        } else {
            View inflate = inflater.inflate(R.layout.item_fragment_home_search_need_vip, parent, false);
            viewHolder = new NeedVipHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // VIP users see every result in full whatever its auth value, so this check comes before
        // the model is read.
        if(UserUtils.userIsVip(mContext)){
            return 0;
        }else {
            // For other users the model's auth value is the view type: 0 shows the result and
            // anything else shows the prompt.
            return objects.get(position).getAuth();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendModel bean = objects.get(position);
        if (holder instanceof HomeHolder) {
            // The header row is hidden when the title is empty or when IconHelper returns 0 as the
            // icon for the cid. Otherwise it gets the title, a text color and an icon chosen by
            // cid. Visibility is set in every branch because a reused holder may still carry the
            // previous result's state.
            HomeHolder homeHolder = (HomeHolder) holder;
            //标题隐藏
            if (TextUtils.isEmpty(bean.getTitle())){
                ((HomeHolder) holder).ifhl_layout.setVisibility(View.GONE);
            }else if(IconHelper.getIcon(bean.getCid())==0){
                ((HomeHolder) holder).ifhl_layout.setVisibility(View.GONE);
            }else {
                //标题赋值
                homeHolder.ifhl_layout.setVisibility(View.VISIBLE);
                homeHolder.ifhl_content.setText(bean.getTitle());
                homeHolder.ifhl_content.setTextColor(ContextCompat.getColor(mContext, IconHelper.getIconTextColor(bean.getCid())));
                homeHolder.ifhl_icon.setImageDrawable(ContextCompat.getDrawable(mContext, IconHelper.getIcon(bean.getCid())));
            }
            //item 布局设置
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // A new layout manager and child adapter are built on every bind, so a recycled card
            // never shows the previous result's entries.
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((HomeHolder) holder).ifhl_recyler.setLayoutManager(linearLayoutManager);
            // Passing "search" makes the child adapter log the search-page copy event when an
            // entry is copied.
            HomeSearchListItemAdapter homeSearchListItemAdapter = new HomeSearchListItemAdapter(mContext, "search");
            homeSearchListItemAdapter.setData(bean.getInfo());
            ((HomeHolder) holder).ifhl_recyler.setAdapter(homeSearchListItemAdapter);
            // Only the first card gets a 15 dp top margin. Every other card has its margin reset
            // to 0, since a recycled holder may earlier have been bound at position 0.
            if (position == 0) {
                ViewGroup.LayoutParams parent_layout = ((HomeHolder) holder).parent_layout.getLayoutParams();
                // The cast relies on the card's parent supplying margin-capable layout params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent_layout;
                params.topMargin = DensityUtils.dp2px(mContext, 15);
            } else {
                ViewGroup.LayoutParams parent_layout = ((HomeHolder) holder).parent_layout.getLayoutParams();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent_layout;
                params.topMargin = 0;
            }
        } else if (holder instanceof NeedVipHolder) {
            NeedVipHolder vipHolder = (NeedVipHolder) holder;
            // A listener is set on every bind, replacing the one a recycled button already had.
            vipHolder.cvl_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is logged before the purchase screen is started.
                    MobclickAgentUtils.getInstance().setEvent(mContext, IconHelper.getCategroyOpenMemberStatisticalName(name));
                    mContext.startActivity(new Intent(mContext,BuyVipActivity.class));
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    public static class HomeHolder extends RecyclerView.ViewHolder {
        private RecyclerView ifhl_recyler;
        private TextView ifhl_content;
        private ImageView ifhl_icon;
        private LinearLayout ifhl_layout;
        private CardView parent_layout;

        public HomeHolder(View itemView) {
            super(itemView);
            parent_layout = (CardView) itemView.findViewById(R.id.parent_layout);
            ifhl_recyler = (RecyclerView) itemView.findViewById(R.id.ifhl_recyler);
            ifhl_layout = (LinearLayout) itemView.findViewById(R.id.ifhl_layout);
            ifhl_icon = (ImageView) itemView.findViewById(R.id.ifhl_icon);
            ifhl_content = (TextView) itemView.findViewById(R.id.ifhl_content);
        }
    }

    public static class NeedVipHolder extends RecyclerView.ViewHolder {
        private TextView cvl_btn;
        private LinearLayout cvl_layout;

        public NeedVipHolder(View itemView) {
            super(itemView);
            cvl_btn = (TextView) itemView.findViewById(R.id.cvl_btn);
            cvl_layout = (LinearLayout) itemView.findViewById(R.id.cvl_layout);
        }
    }
}
