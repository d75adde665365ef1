/*
 * Shows a fixed agreement URL in the shared web screen.
 */
package com.talvalix.helper.ui.other.activity;

import android.os.Bundle;

import com.talvalix.helper.ui.conmom.activity.CommonWebActivity;

/** The membership service agreement page. */
public class MembershipAgreementActivity extends CommonWebActivity {
    public static final String URL = "https://docs.example/membership-agreement/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is put before super.onCreate so the "url" value is already present when the
        // parent's onCreate runs.
        getIntent().putExtra("url", URL);
        super.onCreate(savedInstanceState);
    }
}
