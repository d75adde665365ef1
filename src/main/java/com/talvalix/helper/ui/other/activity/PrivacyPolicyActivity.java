/*
 * Shows a fixed privacy policy URL in the shared web screen.
 */
package com.talvalix.helper.ui.other.activity;

import android.os.Bundle;

import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;

/** The privacy policy page. */
public class PrivacyPolicyActivity extends CommonWebActivity {
    public static final String URL = "http://privacy.example/app/privacyPolicy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is put before super.onCreate so the "url" value is already present when the
        // parent's onCreate runs.
        getIntent().putExtra("url", URL);
        super.onCreate(savedInstanceState);
    }
}
