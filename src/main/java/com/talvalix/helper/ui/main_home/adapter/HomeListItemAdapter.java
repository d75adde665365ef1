/*
 * Inner list of one home section, drawing each HomeArtcileItemModel as one of three cards chosen
 * by its type: 0 study, 1 love, 2 case. getItemViewType returns the model's type unchanged,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that holder and
 * attaches a new click listener for the item. Case and love listeners call back into
 * clickHomeFeedNode, which logs events and opens CaseAndDaliyDetailActivity with the item's
 * content and title. The study listener uses ActionUtil instead. setData does not notify the
 * adapter, so HomeListAdapter sets the data before attaching it.
 */
package com.talvalix.helper.ui.main_home.adapter;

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
import com.talvalix.helper.model.HomeArtcileItemModel;
import com.talvalix.helper.ui.conmom.api.StatisticalServiceMethods;
import com.talvalix.helper.ui.other.activity.CaseAndDaliyDetailActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.image.GlideImageLoader;
import com.talvalix.helper.view.cardview.CardView;

import java.util.List;

public class HomeListItemAdapter extends RecyclerView.Adapter {

    /**
     * These values must match what HomeArtcileItemModel.getType returns, because that number is
     * used directly as the view type.
     */
    private int view_type_study = 0;
    private int view_type_love = 1;
    private int view_type_case = 2;
    /**
     * Package-visible so the three item click listeners can reach the Context.
     */
    Context mContext;
    private LayoutInflater inflater;
    private List<HomeArtcileItemModel> objects;

    public HomeListItemAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the reference; a later call or a change to the list shows up only after
     * something else refreshes this adapter.
     */
    public void setData(@Nullable List<HomeArtcileItemModel> list) {
        this.objects = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type other than 0, 1 or 2 matches no branch, so holder stays null.
        RecyclerView.ViewHolder holder = null;
        if (viewType == view_type_case) {
            View view = inflater.inflate(R.layout.item_fragment_home_list_item_case, parent, false);
            holder = new HomeItemCaseHolder(view);
        } else if (viewType == view_type_love) {
            View view = inflater.inflate(R.layout.item_fragment_home_list_item_love, parent, false);
            holder = new HomeItemLoveHolder(view);
        } else if (viewType == view_type_study) {
            View view = inflater.inflate(R.layout.item_fragment_home_list_item_study, parent, false);
            holder = new HomeItemStudyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeArtcileItemModel model = objects.get(position);
        // The holder class, fixed by the view type, picks the branch; a null model leaves the
        // holder's views unchanged.
        if (holder instanceof HomeItemCaseHolder) {
            if (model != null) {
                HomeItemCaseHolder itemTitleHolder = (HomeItemCaseHolder) holder;
                itemTitleHolder.ifhlic_title.setText(model.getTitle());
                // Case and love cards load getImage() with a corner value of 5; the study card
                // below uses getCover().
                GlideImageLoader.create(itemTitleHolder.ifhlic_img).loadRoundImageColorPlaceholder(model.getImage(), 5);
                // A new listener on every bind ties the tap to this position's model and replaces
                // whatever a recycled holder carried.
                itemTitleHolder.parent_layout.setOnClickListener(new HomeItemCaseClickListener(this, model));
            }
        } else if (holder instanceof HomeItemLoveHolder) {
            if (model != null) {
                HomeItemLoveHolder itemLoveHolder = (HomeItemLoveHolder) holder;
                itemLoveHolder.ifhlil_title.setText(model.getTitle());
                GlideImageLoader.create(itemLoveHolder.ifhlil_img).loadRoundImageColorPlaceholder(model.getImage(), 5);
                itemLoveHolder.parent_layout.setOnClickListener(new HomeItemLoveClickListener(this, model));
            }
        } else if (holder instanceof HomeItemStudyHolder) {
            if (model != null) {
                HomeItemStudyHolder itemLoveHolder = (HomeItemStudyHolder) holder;
                GlideImageLoader.create(itemLoveHolder.ifhlis_img).loadRoundImageColorPlaceholder(model.getCover(), 5);
                itemLoveHolder.ifhlis_title.setText(model.getName());
                itemLoveHolder.ifhlils_content.setText(model.getDesc());
                // Appends the suffix meaning "people have studied", so a count of 120 is shown as
                // "120人已学".
                itemLoveHolder.ifhlils_count.setText(String.valueOf(model.getCount() + "人已学"));
                itemLoveHolder.parent_layout.setOnClickListener(new HomeItemStudyClickListener(this, model));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item must be non-null here. Its type drives both the layout chosen in
        // onCreateViewHolder and the holder check in onBindViewHolder.
        HomeArtcileItemModel item = objects.get(position);
        return item.getType();
    }

    /**
     * Only type 2 counts as a case article and is uploaded with the tag "anli"; any other type,
     * such as 1 from a love card, uses "ribao". The model must be non-null, since its type is read
     * first.
     */
    final void clickHomeFeedNode(final HomeArtcileItemModel model) {
        if (view_type_case == model.getType()) {
            MobclickAgentUtils.getInstance().setEvent(mContext, "love_daily_article");
            StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, model.getId(), "anli");
        } else {
            MobclickAgentUtils.getInstance().setEvent(mContext, "chat_case_article");
            StatisticalServiceMethods.getInstance().upLoadAppCount(mContext, model.getId(), "ribao");
        }
        // The detail screen receives only the content and title as extras; the id is used just for
        // the upload count above.
        Intent intent = new Intent(mContext, CaseAndDaliyDetailActivity.class);
        intent.putExtra("content", model.getContent());
        intent.putExtra("title", model.getTitle());
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }


    /**
     * Views of the study card; the tap listener goes on parent_layout, the card container.
     */
    public static class HomeItemStudyHolder extends RecyclerView.ViewHolder {
        CardView parent_layout; //卡片父容器
        ImageView ifhlis_img;
        TextView ifhlis_title;
        TextView ifhlils_content;
        TextView ifhlils_count;

        public HomeItemStudyHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            ifhlis_img = itemView.findViewById(R.id.ifhlis_img);
            ifhlis_title = itemView.findViewById(R.id.ifhlis_title);
            ifhlils_content = itemView.findViewById(R.id.ifhlils_content);
            ifhlils_count = itemView.findViewById(R.id.ifhlils_count);
        }
    }

    /**
     * Views of the love card; bind fills only the title and image.
     */
    public static class HomeItemLoveHolder extends RecyclerView.ViewHolder {
        CardView parent_layout; //卡片父容器
        ImageView ifhlil_img;
        TextView ifhlil_title;
        TextView ifhlil_date;

        public HomeItemLoveHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            ifhlil_img = itemView.findViewById(R.id.ifhlil_img);
            ifhlil_title = itemView.findViewById(R.id.ifhlil_title);
            ifhlil_date = itemView.findViewById(R.id.ifhlil_date);
        }
    }

    /**
     * Views of the case card; bind fills the title and image, and taps are taken on parent_layout.
     */
    public static class HomeItemCaseHolder extends RecyclerView.ViewHolder {
        CardView parent_layout; //卡片父容器
        ImageView ifhlic_img;
        TextView ifhlic_title;
        TextView ifhlic_content;

        public HomeItemCaseHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            ifhlic_img = itemView.findViewById(R.id.ifhlic_img);
            ifhlic_title = itemView.findViewById(R.id.ifhlic_title);
            ifhlic_content = itemView.findViewById(R.id.ifhlic_content);
        }
    }
}
