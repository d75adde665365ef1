/*
 * Binds case items into cards that show an image, a title and a tag that is visible when auth is
 * 1, and routes taps on them. Items with auth 0 open the detail screen for anyone; other items
 * open it only for VIP users and otherwise show an unlock dialog. setData replaces the backing
 * list and AddData extends it, each followed by a full notifyDataSetChanged.
 */
package com.talvalix.helper.ui.main_case.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.CaseModel;
import com.talvalix.helper.ui.conmom.api.StatisticalServiceMethods;
import com.talvalix.helper.ui.conmom.view.DailyAndCasePop;
import com.talvalix.helper.ui.other.activity.CaseAndDaliyDetailActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.device.DensityUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.view.cardview.CardView;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例列表
 */

public class CaseListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Holds the very list passed to setData, so AddData appends into that same list; it is null
     * until setData is first called.
     */
    private List<CaseModel> objects;
    private LayoutInflater inflater;

    public CaseListAdapter(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(@Nullable ArrayList<CaseModel> homeNoticeBeans) {
        this.objects = homeNoticeBeans;
        notifyDataSetChanged();
    }

    /**
     * setData must have run with a non-null list first, since addAll is called on the current list
     * directly.
     */
    public void AddData(@Nullable ArrayList<CaseModel> homeNoticeBeans) {
        this.objects.addAll(homeNoticeBeans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_activity_case_list, parent, false);
        return new CaseHolder(itemView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CaseModel bean = objects.get(position);
        CaseHolder holder = (CaseHolder) viewHolder;
        GlideImageLoader.create(holder.ifcl_img).loadRoundImageColorPlaceholder(bean.getImage(), 5);

        // Only auth 1 shows the tag, while any nonzero auth takes the VIP-gated path on click. So
        // a value such as 2 is gated but shows no tag.
        if (bean.getAuth() == 1) {
            holder.ifcl_vip_tag.setVisibility(View.VISIBLE);
        } else {
            holder.ifcl_vip_tag.setVisibility(View.GONE);
        }
        holder.ifcl_title.setText(bean.getTitle());

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgentUtils.getInstance().setEvent(mContext, "ccl_articleClick");

                // Both opening paths record the view count under the same category tag and
                // analytics event, then start the detail activity with the content and title
                // extras.
                if (bean.getAuth() == 0) {
                    StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, bean.getId(), "anli");
                    MobclickAgentUtils.getInstance().setEvent(mContext, "chat_case_article");
                    Intent intent = new Intent(mContext, CaseAndDaliyDetailActivity.class);
                    intent.putExtra("content", bean.getContent());
                    intent.putExtra("title", bean.getTitle());
                    mContext.startActivity(intent);
                } else {
                    if (UserUtils.userIsVip(mContext)) {
                        StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, bean.getId(), "anli");
                        MobclickAgentUtils.getInstance().setEvent(mContext, "chat_case_article");
                        Intent intent = new Intent(mContext, CaseAndDaliyDetailActivity.class);
                        intent.putExtra("content", bean.getContent());
                        intent.putExtra("title", bean.getTitle());
                        mContext.startActivity(intent);
                    } else {
                        // Non-VIP users get the unlock event logged and a bottom dialog holding
                        // the item's id, title and content instead of the detail screen.
                        MobclickAgentUtils.getInstance().setEvent(mContext, "ccl_articleUnlocksPop");
                        DailyAndCasePop.showBottomDialog(mContext, bean.getId(), bean.getTitle(), bean.getContent(), 1);
                    }
                }
            }
        });
        // The margin is set on both branches because holders are recycled; a holder bound at
        // position 0 would otherwise keep its 13dp top margin at later positions. The cast assumes
        // the card's parent supplies margin layout params.
        if (position == 0) {
            ViewGroup.LayoutParams lp = holder.parent_layout.getLayoutParams();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            params.topMargin = DensityUtils.dp2px(mContext, 13);
        } else {
            ViewGroup.LayoutParams lp = holder.parent_layout.getLayoutParams();
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lp;
            params.topMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero items before setData, so no binding happens against a null list.
        return objects == null ? 0 : objects.size();
    }

    /**
     * Looks up the card's child views once per inflated item, so binding does not search the view
     * tree again.
     */
    public static class CaseHolder extends RecyclerView.ViewHolder {
        private CardView parent_layout;
        private ImageView ifcl_img;
        private ImageView ifcl_vip_tag;
        private TextView ifcl_title;

        public CaseHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            ifcl_img = itemView.findViewById(R.id.ifcl_img);
            ifcl_vip_tag = itemView.findViewById(R.id.ifcl_vip_tag);
            ifcl_title = itemView.findViewById(R.id.ifcl_title);
        }
    }
}
