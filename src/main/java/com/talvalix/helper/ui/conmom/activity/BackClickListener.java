/*
 * Click handler for the back control of CommonWebActivity, handing each tap to the activity's
 * onBackPressed so the page history is walked first.
 */
package com.talvalix.helper.ui.conmom.activity;

import android.view.View;

import com.talvalix.helper.util.view.SingleClick;

class BackClickListener implements View.OnClickListener{
    final CommonWebActivity activity;

    BackClickListener(CommonWebActivity commonWebActivity) {
        this.activity = commonWebActivity;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // onBackPressed steps the web view back one page while it has history and only finishes
        // the activity when it has none.
        activity.onBackPressed();
    }

}
