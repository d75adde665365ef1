/*
 * Handles a tap on one list row. It logs an analytics event chosen by the adapter's isResult flag,
 * then opens MasterActionDetail with the row's id as the "pid" extra.
 */
package com.talvalix.helper.ui.main_masteraction.adapter;

import android.content.Intent;
import android.view.View;

import com.talvalix.helper.model.MasterActionModel;
import com.talvalix.helper.ui.main_masteraction.activity.MasterActionDetail;
import com.talvalix.helper.util.common.MobclickAgentUtils;
import com.talvalix.helper.util.view.SingleClick;

class MasterActionClickListener implements View.OnClickListener {
    final MasterActionListAdapter adapter;
    final MasterActionModel bean;

    MasterActionClickListener(MasterActionListAdapter adapter, MasterActionModel bean) {
        this.adapter = adapter;
        this.bean = bean;
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        // isResult is read when the tap happens, so rows bound before setIsResult(true) still log
        // the results event.
        if (adapter.isResult) {
            MobclickAgentUtils.getInstance().setEvent(adapter.mContext, "aa_searchResultsPage_searchResultsClick");
        } else {
            MobclickAgentUtils.getInstance().setEvent(adapter.mContext, "ma_articleClick");
        }
        Intent intent = new Intent(adapter.mContext, MasterActionDetail.class);
        intent.putExtra("pid", bean.getId());
        adapter.mContext.startActivity(intent);
    }
}
