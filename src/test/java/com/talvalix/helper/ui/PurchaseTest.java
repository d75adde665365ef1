/*
 * Drives the VIP purchase screen end to end under Robolectric against the local server that
 * AppHost starts. Each test signs in through the one-key login dialog and then pays by Alipay or
 * by WeChat. The Alipay outcome comes from the static PayTask.nextResultStatus: a test sets it
 * before paying, and the @After hook puts it back, so one test's status never reaches the next.
 * The paid cases call the server's payNotify for the last order before they expect is_vip 1. The
 * failed and cancelled cases expect is_vip 0 and an unpaid order.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.vip.activity.BuyVipActivity;
import com.talvalix.helper.util.common.UserUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import net.calvovel.libpinkpay.PaymentActivity;
import net.calvovel.libpinkpay.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Buying VIP: the goods, one-key sign-in, WeChat and Alipay; VIP comes only with a paid answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PurchaseTest {

    /**
     * Runs before each test and clears the stored user, so openSignedIn always begins signed out
     * and has to go through the quick-login dialog.
     */
    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
        UserUtils.clearUser(RuntimeEnvironment.getApplication());
    }

    /**
     * nextResultStatus is static and outlives a test, so it goes back to "6001", the stub's
     * cancelled default, after each one.
     */
    @After
    public void unpaid() {
        PayTask.nextResultStatus = "6001";
    }

    /**
     * Waits for the goods list (the "年度会员" text) and then taps the second "购买" button, index 1.
     * With no user signed in, that tap shows the quick-login dialog, and its one-key button signs
     * in once the permission request is granted. The closing pass(1000) lets a second of clock go
     * by before the caller taps again.
     */
    private BuyVipActivity openSignedIn() throws Exception {
        BuyVipActivity buy = Robolectric.buildActivity(BuyVipActivity.class).setup().get();
        AppHost.waitUntil(() -> AppHost.visibleTexts(buy).contains("年度会员"));
        AppHost.clickText(buy, "购买", 1);
        Dialog quickLogin = ShadowDialog.getLatestDialog();
        quickLogin.findViewById(R.id.dql_onekey_login).performClick();
        AppHost.answerPermissionRequest(buy, true);
        AppHost.waitUntil(() -> UserUtils.userIsLogin(buy));
        assertTrue(UserUtils.userIsLogin(buy));
        AppHost.pass(1000);
        return buy;
    }

    /**
     * The same second "购买" button, tapped again now that a user is signed in, opens the pay
     * dialog. The method picks its Alipay row, then its confirm button, waits until the screen has
     * started an activity for a result, and returns that activity.
     */
    private Activity payWithAlipay(BuyVipActivity buy) throws Exception {
        AppHost.clickText(buy, "购买", 1);
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.dbv_alipay_layout).performClick();
        pay.findViewById(R.id.dbv_btn).performClick();
        AppHost.waitUntil(() -> shadowOf(buy).peekNextStartedActivityForResult() != null);
        return AppHost.followForResult(buy);
    }

    @Test
    public void oneKeySignInThenFailedOrCancelledAlipayOrdersLeaveTheUserWithoutVip() throws Exception {
        BuyVipActivity buy = openSignedIn();
        assertTrue(AppHost.visibleTexts(buy).contains("终身会员"));
        // With "4000", payV2 answers the memo "支付未完成", and the purchase screen shows that text as
        // its toast once returnResult hands it the payment activity's result.
        PayTask.nextResultStatus = "4000";
        Activity failed = payWithAlipay(buy);
        AppHost.waitUntil(failed::isFinishing);
        AppHost.returnResult(buy, failed);
        assertEquals("支付未完成", AppHost.lastToast());
        AppHost.pass(1000); // the app's toast is gone before the next

        // With "6001", the payment activity finishes with pay_result "cancel" in its result
        // intent, and the purchase screen turns that into the "支付取消" toast.
        PayTask.nextResultStatus = "6001";
        Activity payment = payWithAlipay(buy);
        assertTrue(payment instanceof PaymentActivity);
        AppHost.waitUntil(payment::isFinishing);
        assertEquals("cancel", shadowOf(payment).getResultIntent().getStringExtra("pay_result"));
        AppHost.returnResult(buy, payment);
        assertEquals("支付取消", AppHost.lastToast());
        // Neither the failed attempt nor the cancelled one changes the user: is_vip stays 0 and
        // the server's last order keeps paid false.
        assertEquals(0, UserUtils.getUser(buy).getIs_vip());
        assertFalse(AppHost.server.lastOrder().get("paid").getAsBoolean());
    }

    @Test
    public void aPaidAlipayOrderMakesTheUserVip() throws Exception {
        BuyVipActivity buy = openSignedIn();
        // With "9000", payV2 answers an empty memo, and the payment activity then reports
        // pay_result "success".
        PayTask.nextResultStatus = "9000";
        Activity payment = payWithAlipay(buy);
        // Alipay tells the server of the payment, as it does after a payment.
        AppHost.server.payNotify(AppHost.server.lastOrder().get("order_no").getAsString());
        AppHost.waitUntil(payment::isFinishing);
        assertEquals("success", shadowOf(payment).getResultIntent().getStringExtra("pay_result"));
        AppHost.returnResult(buy, payment);
        assertEquals("支付成功", AppHost.lastToast());
        // The toast arrives first and is_vip only turns 1 later, so the test waits on userIsVip
        // instead of asserting straight away.
        AppHost.waitUntil(() -> UserUtils.userIsVip(buy));
        assertEquals(1, UserUtils.getUser(buy).getIs_vip());
    }

    @Test
    public void weChatWithoutTheAppSaysSoAndLinksOpenTheAgreements() throws Exception {
        BuyVipActivity buy = openSignedIn();
        // Index 0 is the first goods' button, and the pay dialog is confirmed with its default
        // choice. Without WeChat installed, that ends in the "未安装微信，无法支付" toast and no VIP.
        AppHost.clickText(buy, "购买", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dbv_btn).performClick();
        AppHost.waitUntil(() -> "未安装微信，无法支付".equals(AppHost.lastToast()));
        assertEquals("未安装微信，无法支付", AppHost.lastToast());
        assertEquals(0, UserUtils.getUser(buy).getIs_vip());

        // Drains the screen queue once, so the next two nextScreen calls see only what the
        // agreement links start.
        AppHost.nextScreen();
        AppHost.clickText(buy, "《会员服务协议》");
        assertEquals("MembershipAgreementActivity", AppHost.screenOf(AppHost.nextScreen()));
        AppHost.pass(1000);
        AppHost.clickText(buy, "《隐私政策》");
        assertEquals("PrivacyPolicyActivity", AppHost.screenOf(AppHost.nextScreen()));
    }

    @Test
    public void weChatsPaidAnswerOnItsResultScreenMakesTheUserVip() throws Exception {
        BuyVipActivity buy = openSignedIn();
        AppHost.clickText(buy, "购买", 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dbv_btn).performClick();
        AppHost.waitUntil(() -> "未安装微信，无法支付".equals(AppHost.lastToast()));
        // The WeChat attempt has already created an order on the server despite the missing app,
        // which is why lastOrder can be marked paid here.
        AppHost.server.payNotify(AppHost.server.lastOrder().get("order_no").getAsString());
        // WeChat opens the app's result screen with its answer, in WeChat's own message form.
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        // toBundle writes the PayResp fields, errCode ERR_OK among them, into the bundle that
        // becomes the intent's extras.
        Bundle answer = new Bundle();
        paid.toBundle(answer);
        Intent fromWeChat = new Intent().putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "weixin://pay").putExtra("_mmessage_sdkVersion", 1)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("weixin://pay", 1, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        // WeChat answers to the screen the app's package names: the manifest's alias resolves it.
        fromWeChat.setClassName(buy, buy.getPackageName() + ".wxapi.WXPayEntryActivity");
        // ActivityInfo.targetActivity is set only for an activity-alias, so this assert fails if
        // the manifest declares the entry as a plain activity.
        android.content.pm.ActivityInfo entry = buy.getPackageManager().resolveActivity(fromWeChat, 0).activityInfo;
        assertEquals(WXPayEntryActivity.class.getName(), entry.targetActivity);
        // Building WXPayEntryActivity with this intent takes WeChat's place in opening it. VIP
        // then follows without any further tap on the purchase screen.
        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup();
        AppHost.waitUntil(() -> UserUtils.userIsVip(buy));
        assertEquals(1, UserUtils.getUser(buy).getIs_vip());
    }
}
