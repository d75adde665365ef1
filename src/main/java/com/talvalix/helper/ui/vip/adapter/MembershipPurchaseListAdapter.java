/*
 * Shows a list of GoodModel purchase items in a RecyclerView, one row per item, with its name,
 * prices, optional descriptions, optional label and a buy button. setData swaps in a new list and
 * refreshes every row, and getItemCount treats a null list as empty. onBindViewHolder fills each
 * reused row and sets every optional view to shown or hidden, so no state carries over from an
 * earlier item. A tap on buy logs an analytics event, then calls the hosting BuyVipActivity. That
 * call starts a quick login when no user is logged in, or opens the bottom dialog with the item's
 * id, month and price.
 */
package com.talvalix.helper.ui.vip.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.model.GoodModel;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.common.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class MembershipPurchaseListAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * Must be a BuyVipActivity, because the buy click handler casts it to that type.
     */
    private Context mContext;

    /**
     * Null until setData is called, and also after setData(null). getItemCount guards against
     * null, so onBindViewHolder never runs on a null list.
     */
    private List<GoodModel> objects;

    public MembershipPurchaseListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference as it is and redraws all rows. A later change made to that
     * list shows only after another notify call.
     */
    public void setData(@Nullable ArrayList<GoodModel> data) {
        objects = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_vip_goods_list, parent, false);
        return new MembershipPurchaseHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodModel bean = objects.get(position);
        MembershipPurchaseHolder temp = (MembershipPurchaseHolder) holder;
        temp.ivgl_goods_icon.setText(bean.getIconName());
        temp.ivgl_goods_time_limit.setText(bean.getName());

        // Gives the previous price a strike-through. The next call replaces the paint flags with
        // strike-through plus anti-aliasing.
        temp.ivgl_goods_previous_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        temp.ivgl_goods_previous_price.setPaintFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // An original price of zero hides the crossed-out price. Any other value is shown after a
        // ￥ sign.
        if (bean.getOriginal_price() == 0) {
            temp.ivgl_goods_previous_price.setVisibility(View.GONE);
        } else {
            temp.ivgl_goods_previous_price.setVisibility(View.VISIBLE);
            temp.ivgl_goods_previous_price.setText(String.valueOf("￥" + bean.getOriginal_price()));
        }

        // Rows are recycled, so each optional text sets its visibility both ways. A null or empty
        // value hides the view, and any other value shows it with that text.
        if (TextUtils.isEmpty(bean.getMain_desc())) {
            temp.ivgl_goods_price_tip.setVisibility(View.GONE);
        } else {
            temp.ivgl_goods_price_tip.setVisibility(View.VISIBLE);
            temp.ivgl_goods_price_tip.setText(bean.getMain_desc());
        }

        if (TextUtils.isEmpty(bean.getDesc())) {
            temp.ivgl_goods_price_desc.setVisibility(View.GONE);
        } else {
            temp.ivgl_goods_price_desc.setVisibility(View.VISIBLE);
            temp.ivgl_goods_price_desc.setText(bean.getDesc());
        }

        // Unlike the previous price, the current price is shown without a currency sign.
        temp.ivgl_goods_current_price.setText(String.valueOf(bean.getPrice()));

        //购买会员点击事件
        temp.ivgl_goods_buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Logged before the login check, so every tap is counted, including taps that only
                // lead to login.
                MobclickAgentUtils.getInstance().setEvent(mContext, "buy_vip_open");

                // A logged-out user is sent to quick login and no dialog opens. A logged-in user
                // gets the bottom dialog, with the price passed as a string.
                if (!UserUtils.userIsLogin(mContext)) {
                    ((BuyVipActivity) mContext).setQuickLogin();

                } else {

                    ((BuyVipActivity) mContext).showBottomDialog(bean.getId(),
                            bean.getMonth(), bean.getPrice() + "");

                }
            }
        });

        // The label text is set only when the label is present. An empty label hides the whole
        // label container.
        if (TextUtils.isEmpty(bean.getSpecial_desc())) {
            temp.ivgl_goods_labbel_layout.setVisibility(View.GONE);
        } else {
            temp.ivgl_goods_labbel.setText(bean.getSpecial_desc());
            temp.ivgl_goods_labbel_layout.setVisibility(View.VISIBLE);
        }

        // The divider under the last row is painted white. Every other row gets the grey e5e5e5
        // divider.
        if (position == objects.size() - 1) {
            temp.ivgl_goods_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            temp.ivgl_goods_line.setBackgroundColor(
                    ContextCompat.getColor(mContext, R.color.color_e5e5e5));
        }
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    /**
     * Looks up each child view once when the holder is created, so rebinding does not search the
     * view tree again.
     */
    static class MembershipPurchaseHolder extends RecyclerView.ViewHolder {
        private LinearLayout parent_layout;
        private TextView ivgl_goods_icon;
        private TextView ivgl_goods_time_limit;
        private TextView ivgl_goods_previous_price;
        private TextView ivgl_goods_current_price;
        private TextView ivgl_goods_price_tip;
        private TextView ivgl_goods_price_desc;
        private TextView ivgl_goods_buy_btn;
        private View ivgl_goods_line;
        private LinearLayout ivgl_goods_labbel_layout;
        private TextView ivgl_goods_labbel;

        public MembershipPurchaseHolder(View itemView) {
            super(itemView);
            parent_layout = itemView.findViewById(R.id.parent_layout);
            ivgl_goods_icon = itemView.findViewById(R.id.ivgl_goods_icon);
            ivgl_goods_time_limit = itemView.findViewById(R.id.ivgl_goods_time_limit);
            ivgl_goods_previous_price = itemView.findViewById(R.id.ivgl_goods_previous_price);
            ivgl_goods_current_price = itemView.findViewById(R.id.ivgl_goods_current_price);
            ivgl_goods_price_tip = itemView.findViewById(R.id.ivgl_goods_price_tip);
            ivgl_goods_price_desc = itemView.findViewById(R.id.ivgl_goods_price_desc);
            ivgl_goods_buy_btn = itemView.findViewById(R.id.ivgl_goods_buy_btn);
            ivgl_goods_line = itemView.findViewById(R.id.ivgl_goods_line);
            ivgl_goods_labbel_layout = itemView.findViewById(R.id.ivgl_goods_labbel_layout);
            ivgl_goods_labbel = itemView.findViewById(R.id.ivgl_goods_labbel);
        }
    }
}
