package net.calvovel.libpinkpay;

import android.webkit.WebViewClient;

/** The test-mode page's web view client: pages load in the view itself. */
public class EXWebViewClient extends WebViewClient {
}
