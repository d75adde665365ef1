/*
 * Displays an article passed in the launching intent. onCreate inflates the layout, then initView
 * finds the views and calls initViewData. initViewData fills in the title and the HTML body and
 * wires the back button to close the screen.
 */
package com.talvalix.helper.ui.other.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalix.helper.R;
import com.talvalix.helper.ui.conmom.activity.BaseActivity;

/** Shows a case or daily article: the "title" and "content" (HTML) it is given. */
public class CaseAndDaliyDetailActivity extends BaseActivity {
    private ImageView action_back;
    private TextView action_title, acdd_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView runs, because findViewById returns null until the
        // layout is inflated.
        setContentView(R.layout.activity_case_daliy_detail);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        action_back = (ImageView) findViewById(R.id.action_back);
        action_title = (TextView) findViewById(R.id.action_title);
        acdd_content = (TextView) findViewById(R.id.acdd_content);
        initViewData();
    }

    @Override
    public void initViewData() {
        super.initViewData();
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        action_title.setText(title == null ? "" : title);
        // A missing extra shows empty text instead of passing null; the content string is parsed
        // as HTML, so its markup becomes styled text.
        acdd_content.setText(content == null ? "" : Html.fromHtml(content));
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
