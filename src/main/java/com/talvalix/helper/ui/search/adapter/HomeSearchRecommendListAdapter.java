/*
 * Shows the recommendation list on the search page. Position 0 is always a header row with no
 * bound data. Every later position is a card built like a search result, with a title header and a
 * nested HomeSearchListItemAdapter listing the model's InfoModel entries. The item count equals
 * the list size and the header takes position 0, so the model at index 0 only reserves the header
 * slot and its contents are not displayed. Data arrives through setData or AddData, and each
 * redraws everything; unlike the search-result adapter, nothing here depends on VIP status.
 */
package com.talvalix.helper.ui.search.adapter;

import android.content.Context;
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
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.view.cardview.CardView;

import java.util.List;

/**
 * 搜索结果页的adapter
 */
public class HomeSearchRecommendListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself; null is treated as empty by getItemCount.
     */
    private List<RecommendModel> objects;
    private Context mContext;
    private LayoutInflater inflater;

    public HomeSearchRecommendListAdapter(Context context) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    //刷新数据时调用
    public void setData(@Nullable List<RecommendModel> data) {
        // Keeps the reference, so AddData appends into the caller's own list.
        objects = data;
        this.notifyDataSetChanged();
    }

    //刷新数据时调用
    public void AddData(@Nullable List<RecommendModel> data) {
        // Requires setData to have stored a list that accepts additions first.
        objects.addAll(data);
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // View type 0 is the static header and every other type is a recommendation card.
        if (viewType == 0) {
            View inflate = inflater.inflate(R.layout.item_fragment_home_search_recommened_header, parent, false);
            viewHolder = new RecommenedHolder(inflate);
        } else {
            View inflate = inflater.inflate(R.layout.item_fragment_home_search_list, parent, false);
            viewHolder = new HomeHolder(inflate);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position, so exactly one header appears whenever the list is
        // non-empty.
        if(position==0){
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The model is fetched even for the header position, where it is not used.
        RecommendModel bean = objects.get(position);
        if (holder instanceof HomeHolder) {
            // The header row is hidden when the title is empty or when IconHelper returns 0 for
            // the cid; otherwise it is filled with the title, a cid-based color and an icon. Every
            // branch sets visibility because holders are reused.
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
            // A fresh layout manager and child adapter per bind keep a recycled card from showing
            // old entries.
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((HomeHolder) holder).ifhl_recyler.setLayoutManager(linearLayoutManager);
            // Any type other than "search" makes copy clicks log the recommendation copy event
            // instead of the search one.
            HomeSearchListItemAdapter homeSearchListItemAdapter = new HomeSearchListItemAdapter(mContext, "recommened");
            homeSearchListItemAdapter.setData(bean.getInfo());
            ((HomeHolder) holder).ifhl_recyler.setAdapter(homeSearchListItemAdapter);
            // Position 0 is the header, so cards start at position 1. That first card gets a 15 dp
            // top margin and later cards are reset to 0, since a recycled holder may have been at
            // position 1.
            if (position != 0) {
                if (position ==1){
                    ViewGroup.LayoutParams parent_layout = ((HomeHolder) holder).parent_layout.getLayoutParams();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent_layout;
                    params.topMargin = DensityUtils.dp2px(mContext, 15);
                }else {
                    ViewGroup.LayoutParams parent_layout = ((HomeHolder) holder).parent_layout.getLayoutParams();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) parent_layout;
                    params.topMargin = 0;
                }

            }
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so neither the header nor any card is shown.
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

    /**
     * The header binds no data; everything it shows comes from its layout.
     */
    public static class RecommenedHolder extends RecyclerView.ViewHolder {
        public RecommenedHolder(View itemView) {
            super(itemView);

        }
    }

}
