/*
 * Binds diary entries to card rows in a RecyclerView and handles taps on them. The owner replaces
 * the rows with setData or extends them with AddData, and each is followed by a full
 * notifyDataSetChanged. Each bound row shows the entry's image and title, plus a tag when auth is
 * 1. A tap opens CaseAndDaliyDetailActivity with the title and content when the entry is free or
 * the user is a VIP; otherwise it shows the unlock dialog. Taps are also reported through
 * MobclickAgentUtils and StatisticalServiceMethods.
 */
package com.talvalix.helper.ui.main_lovedaliy.adapter;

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

public class DailyListAdapter extends RecyclerView.Adapter {
    /**
     * Row data. It is null until setData is called, and getItemCount reports 0 in that case.
     */
    private List<CaseModel> objects;
    private Context mContext;
    private LayoutInflater inflater;

    public DailyListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(@Nullable ArrayList<CaseModel> data) {
        // Keeps the passed list object itself, so a later AddData appends into that same list.
        this.objects=data;
        notifyDataSetChanged();
    }

    public void AddData(@Nullable ArrayList<CaseModel> data) {
        objects.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_activity_daliy_list, parent,false);
        return new CaseHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CaseModel bean = objects.get(position);
        CaseHolder caseHolder = (CaseHolder) holder;
        // Loads the entry image rounded, with a radius argument of 5 and a color placeholder.
        GlideImageLoader.create(caseHolder.ifcl_img).loadRoundImageColorPlaceholder(bean.getImage(), 5);
        // Visibility is set in both branches because holders are recycled. Without the GONE
        // branch, a tag from an earlier entry would stay on a reused row.
        if(bean.getAuth() == 1)
        {
            caseHolder.ifcl_vip_tag.setVisibility(View.VISIBLE);
        }
        else
        {
            caseHolder.ifcl_vip_tag.setVisibility(View.GONE);
        }

        caseHolder.ifcl_content.setText(bean.getTitle());
        caseHolder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgentUtils.getInstance().setEvent(mContext, "ldl_articleClick");
                // Only auth 0 opens directly. Every other auth value needs a VIP user, including
                // values other than 1 that show no tag.
                if(bean.getAuth() == 0)
                {
                    StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, bean.getId(), "ribao");
                    MobclickAgentUtils.getInstance().setEvent(mContext, "love_daily_article");
                    Intent intent = new Intent(mContext, CaseAndDaliyDetailActivity.class);
                    intent.putExtra("title", bean.getTitle());
                    intent.putExtra("content", bean.getContent());
                    mContext.startActivity(intent);
                }
                else
                {
                    // VIP users get the same counting and detail page as free entries. Other users
                    // get the bottom dialog instead, called with the entry's id, title and content
                    // and a final argument of 2.
                    if(UserUtils.userIsVip(mContext))
                    {
                        StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, bean.getId(), "ribao");
                        MobclickAgentUtils.getInstance().setEvent(mContext, "love_daily_article");
                        Intent intent = new Intent(mContext, CaseAndDaliyDetailActivity.class);
                        intent.putExtra("title", bean.getTitle());
                        intent.putExtra("content", bean.getContent());
                        mContext.startActivity(intent);
                    }
                    else
                    {
                        MobclickAgentUtils.getInstance().setEvent(mContext, "ldl_articleUnlocksPop");
                        DailyAndCasePop.showBottomDialog(mContext, bean.getId(), bean.getTitle(), bean.getContent(), 2);
                    }
                }
            }
        });
        // The first row gets a 13dp top margin. The else branch resets it to 0, because a recycled
        // holder last bound at position 0 would otherwise keep the extra gap.
        if(position == 0)
        {
            ViewGroup.LayoutParams layoutParams = caseHolder.parent_layout.getLayoutParams();
            // The cast relies on the card's layout params from the inflated parent being
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            marginLayoutParams.topMargin = DensityUtils.dp2px(mContext, 13);
        }
        else
        {
            ViewGroup.LayoutParams layoutParams = caseHolder.parent_layout.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
            marginLayoutParams.topMargin = 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData.
        return objects==null?0:objects.size();
    }

    public static class CaseHolder extends RecyclerView.ViewHolder {
        private CardView parent_layout;
        private ImageView ifcl_img;
        private ImageView ifcl_vip_tag;
        private TextView ifcl_content;

        public CaseHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            ifcl_img = itemView.findViewById(R.id.ifcl_img);
            ifcl_vip_tag = itemView.findViewById(R.id.ifcl_vip_tag);
            ifcl_content = itemView.findViewById(R.id.ifcl_content);
        }
    }
}
