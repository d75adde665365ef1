/*
 * Renders one result's InfoModel entries as a mix of title rows and copyable content rows,
 * choosing each row's kind from the entry's is_tag value. Clicking a content row's copy button
 * copies its text and reports the copy through CopyRequestUtil with the entry's id. The click also
 * logs an analytics event whose name depends on the type string given at construction. Since
 * setData does not notify observers, the list must be set before the adapter is attached, which is
 * what both parent adapters do.
 */
package com.talvalix.helper.ui.search.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.InfoModel;
import com.talvalix.helper.ui.conmom.util.CopyRequestUtil;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.StringUtil;

import java.util.List;

public class HomeSearchListItemAdapter extends RecyclerView.Adapter  {

    /**
     * These is_tag values are matched in onCreateViewHolder: 1 makes a content row and 2 makes a
     * title row.
     */
    private int view_type_content = 1;
    private int view_type_title = 2;
    private List<InfoModel> objects;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * "search" selects the search-page copy event and any other value selects the recommendation
     * copy event; it must not be null, since the click handler calls equals on it.
     */
    private String type;

    public HomeSearchListItemAdapter(Context context, String type) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type;
    }

    public void setData(@Nullable List<InfoModel> data) {
        // No notify call, so the data has to be in place before setAdapter runs.
        objects = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == view_type_title) {
            View inflate = inflater.inflate(R.layout.item_fragment_home_list_item_type_title, parent, false);
            viewHolder = new HomeItemTitleHolder(inflate);
        } else if (viewType == view_type_content) {
            View inflate = inflater.inflate(R.layout.item_fragment_home_list_item_type_content, parent, false);
            viewHolder = new HomeItemContentHolder(inflate);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InfoModel infoModel = objects.get(position);
        if (holder instanceof HomeItemTitleHolder) {
            if (infoModel != null) {
                HomeItemTitleHolder titleHolder = (HomeItemTitleHolder) holder;
                titleHolder.ifhlitt_content.setText(infoModel.getContent());
            }
        } else if (holder instanceof HomeItemContentHolder) {
            if (infoModel != null) {
                HomeItemContentHolder contentHolder = (HomeItemContentHolder) holder;
                contentHolder.ifhlitt_copy_content.setText(infoModel.getContent());
                // The bind position is stored as a string tag and read back on click, so the
                // listener finds its entry by index into the current list.
                contentHolder.ifhlitt_copy_icon.setTag(position + "");
                contentHolder.ifhlitt_copy_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(type.equals("search")){
                            MobclickAgentUtils.getInstance().setEvent(mContext, "ws_searchResultsPage_copyButtonClick");
                        }else {
                            MobclickAgentUtils.getInstance().setEvent(mContext, "homesearch_todayrecommemed_copy_click_113");
                        }
                        // Parses the tag set at bind time; for example, a row bound at position 3
                        // copies objects.get(3).
                        int position = Integer.parseInt(v.getTag().toString());
                        // The text is copied to the clipboard first, and then the copy is reported
                        // with the same entry's id.
                        StringUtil.copyText(mContext,objects.get(position).getContent());
                        CopyRequestUtil.postData(mContext,objects.get(position).getId());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        InfoModel infoModel = objects.get(position);
        // The entry's is_tag becomes the view type, so 1 gives a content row and 2 a title row.
        return infoModel.getIs_tag();
    }

    private void clickHomeFeedNode() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before setData.
        return objects == null ? 0 : objects.size();
    }

    public static class HomeItemContentHolder extends RecyclerView.ViewHolder {
        TextView ifhlitt_copy_content;
        TextView ifhlitt_copy_icon;

        public HomeItemContentHolder(View itemView) {
            super(itemView);
            ifhlitt_copy_icon = (TextView) itemView.findViewById(R.id.ifhlitt_copy_icon);
            ifhlitt_copy_content = (TextView) itemView.findViewById(R.id.ifhlitt_copy_content);
        }
    }

    public static class HomeItemTitleHolder extends RecyclerView.ViewHolder {
        TextView ifhlitt_content;
        ImageView ifhlitt_icon;

        public HomeItemTitleHolder(View itemView) {
            super(itemView);
            ifhlitt_icon = (ImageView) itemView.findViewById(R.id.ifhlitt_icon);
            ifhlitt_content = (TextView) itemView.findViewById(R.id.ifhlitt_content);
        }
    }

}
