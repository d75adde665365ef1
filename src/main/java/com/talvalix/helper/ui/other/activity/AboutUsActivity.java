/*
 * Shows a static About screen. onCreate inflates the layout and calls initView, which binds the
 * views and fills in the app name and a fixed version label. initView then calls initViewData,
 * which sets the title and makes the back icon finish the activity.
 */
package com.talvalix.helper.ui.other.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;
import com.talvalix.helper.util.common.AppUtils;

public class AboutUsActivity extends BaseActivity {
    private ImageView action_back;
    private TextView action_title, aas_banquan, aas_visition, aas_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must run after setContentView, because the findViewById lookups need the inflated
        // layout.
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        action_back = (ImageView) findViewById(R.id.action_back);
        action_title = (TextView) findViewById(R.id.action_title);
        aas_banquan = (TextView) findViewById(R.id.aas_banquan);
        aas_visition = (TextView) findViewById(R.id.aas_visition);
        aas_name = (TextView) findViewById(R.id.aas_name);
        aas_name.setText(AppUtils.getAppName(this));
        // The label is a literal, so it always reads V1.2.5 and is not taken from the installed
        // package.
        aas_visition.setText("V" + "1.2.5");
        // Runs after the lookups above because it uses action_title and action_back.
        initViewData();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        action_title.setText("关于我们");
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
