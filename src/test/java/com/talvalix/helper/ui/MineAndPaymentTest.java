/*
 * Covers the mine tab and the payment screen from the pay library. openMine builds MainActivity,
 * grants permissions, taps 我的 and drains the recorded screen, so each test reads only the screens
 * its own taps start. The payment tests hand PaymentActivity a JSON charge under the CHARGE extra.
 * They check the page it loads, which URLs its WebViewClient keeps, and the result Intent it
 * finishes with.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.main_home.activity.MainActivity;
import com.talvalix.helper.util.common.UserUtils;

import net.calvovel.libpinkpay.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mine tab's account and entries, and the payment screen's channel choice and errors. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MineAndPaymentTest {
    /**
     * This is the extra key under which the tests pass the charge JSON.
     */
    private static final String CHARGE = "net.calvovel.pinkpay.PaymentActivity.CHARGE";

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
        // Clearing the stored user makes the first mine screen show the signed-out state.
        UserUtils.clearUser(RuntimeEnvironment.getApplication());
    }

    private MainActivity openMine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.answerPermissionRequest(main, true);
        AppHost.clickText(main, "我的");
        AppHost.nextScreen();
        return main;
    }

    @Test
    public void mineShowsTheSignedInUserAndItsEntriesOpenTheirScreens() throws Exception {
        MainActivity signedOut = openMine();
        assertTrue(AppHost.visibleTexts(signedOut).contains("暂未登录"));
        signedOut.findViewById(R.id.fm_head).performClick();
        assertEquals("LoginActivity", AppHost.screenOf(AppHost.nextScreen()));

        // After sign-up and sign-in, a fresh MainActivity shows the phone and 还未开通会员 for a user
        // who is not VIP.
        AppHost.signUpAndIn("13700003333", "secret3");
        MainActivity main = openMine();
        AppHost.waitUntil(() -> AppHost.visibleTexts(main).contains("13700003333"));
        assertTrue(AppHost.visibleTexts(main).toString(), AppHost.visibleTexts(main).contains("还未开通会员"));

        AppHost.clickText(main, "关于我们");
        assertEquals("AboutUsActivity", AppHost.screenOf(AppHost.nextScreen()));
        // Each pause keeps the next entry tap one second apart from the previous one.
        AppHost.pass(1000);
        AppHost.clickText(main, "隐私政策");
        assertEquals("PrivacyPolicyActivity", AppHost.screenOf(AppHost.nextScreen()));
        AppHost.pass(1000);
        main.findViewById(R.id.fm_buy_vip).performClick();
        assertEquals("BuyVipActivity", AppHost.screenOf(AppHost.nextScreen()));
        AppHost.pass(1000);
        // 年费会员课程 opens no screen; it switches the main screen to the learn tab.
        AppHost.clickText(main, "年费会员课程");
        AppHost.pass(100);
        assertTrue(((RadioButton) main.findViewById(R.id.am_learn)).isChecked());
    }

    @Test
    public void aTestModeChargeOpensItsPageWhoseResultReturns() {
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra(CHARGE,
                "{\"id\":\"ch_1\",\"channel\":\"alipay\",\"livemode\":false,\"paid\":false,\"credential\":{}}")).setup().get();
        WebView page = payment.findViewById(payment.getResources().getIdentifier("pinkpay_webView", "id", payment.getPackageName()));
        // With livemode false, the WebView loads a test-mode page carrying the charge id and
        // channel.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("test-mode-page?ch_id=ch_1&channel=alipay"));
        // The page stays on the payment site.
        String site = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl()).getHost();
        // shouldOverrideUrlLoading returns false for the page's own host, so the WebView keeps
        // loading it, and returns true for any other host.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://" + site + "/v1/next"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://other.example/pay"));
        JsPromptResult result = new JsPromptResult(r -> { });
        // A prompt starting with MyApp: that names PinkpaySDK's testmodeResult with success is
        // handled, returning true. It finishes the screen and sets pay_result to success.
        assertTrue(shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                "MyApp:{\"obj\":\"PinkpaySDK\",\"func\":\"testmodeResult\",\"args\":[\"success\"]}", "", result));
        assertTrue(payment.isFinishing());
        assertEquals("success", shadowOf(payment).getResultIntent().getStringExtra("pay_result"));
    }

    @Test
    public void aChargeWithoutCredentialOrWithAnUnknownChannelReturnsItsError() {
        PaymentActivity noCredential = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra(CHARGE, "{\"channel\":\"alipay\"}")).setup().get();
        // A charge without a credential finishes at once with pay_result fail and an error code,
        // and an unknown channel gives its own code.
        assertEquals("fail", shadowOf(noCredential).getResultIntent().getStringExtra("pay_result"));
        assertEquals("invalid_charge_no_credential", shadowOf(noCredential).getResultIntent().getStringExtra("error_msg"));

        PaymentActivity unknown = Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra(CHARGE, "{\"channel\":\"bank\",\"credential\":{}}")).setup().get();
        assertEquals("invalid_charge_no_such_channel", shadowOf(unknown).getResultIntent().getStringExtra("error_msg"));

        PaymentActivity wx = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra(CHARGE,
                "{\"channel\":\"wx\",\"credential\":{\"wx\":{\"appId\":\"wxapp\"}}}")).setup().get();
        // For wx with an app id, the result is invalid with the code wx_app_not_installed.
        assertEquals("invalid", shadowOf(wx).getResultIntent().getStringExtra("pay_result"));
        assertEquals("wx_app_not_installed", shadowOf(wx).getResultIntent().getStringExtra("error_msg"));
    }
}
