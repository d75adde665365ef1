/*
 * Receives a URL in an intent extra and hands it to whichever app handles ACTION_VIEW, then
 * closes. onCreate hides the window and sets an empty layout, then either finishes at once or
 * calls openUrl, which always finishes.
 */
package com.ss.android.downloadlib.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;


public class InteractionMiddleActivity extends Activity {

    /**
     * Intent extra key callers must set to the URL to open.
     */
    public static String EXTRA_OPEN_URL = "middle_open_url";
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window alpha 0 keeps this activity invisible.
        makeTransparent();
        final LinearLayout llContainer = new LinearLayout(this);
        llContainer.setBackgroundColor(0x00000000);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        llContainer.setLayoutParams(layoutParams);
        setContentView(llContainer);
        url = getIntent().getStringExtra(EXTRA_OPEN_URL);
        // Finishes without launching anything when the extra is missing or empty.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        openUrl();
    }

    private void makeTransparent() {
        final Window window = getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = 0f;
        window.setAttributes(layoutParams);
    }

    public void openUrl() {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finishes even when parsing or launching throws, such as when no app handles the URL.
            finish();
        }
    }
}
