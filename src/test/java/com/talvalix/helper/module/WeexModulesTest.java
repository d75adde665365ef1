/*
 * Robolectric tests of the app's Weex modules, each called by name through WXSDKEngine on a fresh
 * main page, as a page's script would call it. Results come either as the method's return value or
 * through an AppHost.Answers callback passed as the last argument. Side effects are read from the
 * shadows: requested permissions, started intents, the latest dialog and recorded analytics
 * events. Tests that need the server, a signed-in user or a for-result screen get each of them
 * through AppHost.
 */
package com.talvalix.helper.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.eros.framework.activity.ErosMainActivity;
import com.eros.framework.utils.SharePreferenceUtil;
import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.conmom.activity.AppMainActivity;
import com.talvalix.helper.util.common.UserUtils;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXModule;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The Weex modules, called as a page on AppMainActivity calls them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WeexModulesTest {
    /**
     * A fresh main page is built in openPage for every test, and every module call runs against
     * its Weex instance.
     */
    private AppMainActivity page;

    @Before
    public void openPage() throws Exception {
        AppHost.startServer();
        Intent route = new Intent(ErosMainActivity.ACTION_OPEN).putExtra(ErosMainActivity.EXTRA_ROUTER, "{\"url\":\"tabBar\"}");
        page = Robolectric.buildActivity(AppMainActivity.class, route).setup().get();
    }

    /**
     * Creates the named module bound to the page's instance and calls the method by name with
     * args, putting a callback last where the method answers through one. It then lets 20 ms of
     * main-thread work run and returns what the method itself returned.
     */
    private Object call(String module, String method, Object... args) throws Exception {
        WXModule instance = WXSDKEngine.createModule(module, page.getWXSDKInstance());
        Object result = WXSDKEngine.callModuleMethod(instance, method, args);
        AppHost.pass(20);
        return result;
    }

    @Test
    public void loveModuleAnswersAppInfoAndAsksForStorage() throws Exception {
        AppHost.Answers answers = new AppHost.Answers();
        // Each answer lands in answers and is read with last() after the call.
        call("loveModule", "getVersion", answers);
        assertEquals("1.2.5", answers.last());
        call("loveModule", "getAPPInfo", answers);
        assertEquals("1.2.5", ((Map<?, ?>) answers.last()).get("version"));
        call("loveModule", "deviceAuthroize", "push", answers);
        assertEquals(true, ((Map<?, ?>) answers.last()).get("support"));
        call("loveModule", "getStatusBarHeight", answers);
        assertTrue(answers.last() instanceof Integer);

        // downloadFile asks for storage through the activity's own request, which shows up as the
        // shadow's last requested permission.
        call("loveModule", "downloadFile", "/sdcard/a.png");
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains("android.permission.WRITE_EXTERNAL_STORAGE"));

        // The settings call starts the system app-details screen, and nextScreen takes it off the
        // list.
        call("loveModule", "openSettingUrl");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppHost.nextScreen().getAction());
        call("loveModule", "showCourseDialog");
        Dialog offer = ShadowDialog.getLatestDialog();
        // The year-fee button in the course dialog opens the buy-VIP screen.
        offer.findViewById(R.id.dci_open_year_fee).performClick();
        assertEquals("BuyVipActivity", AppHost.screenOf(AppHost.nextScreen()));
    }

    @Test
    public void strategyModuleAnswersAppInfoSyncsTheUserAndNotifications() throws Exception {
        AppHost.Answers answers = new AppHost.Answers();
        // The empty map is the call's argument, and the answer nests the device data under info.
        call("LovesSrategy", "getAppInfo", new HashMap<>(), answers);
        Map<?, ?> info = (Map<?, ?>) ((Map<?, ?>) answers.last()).get("info");
        assertEquals("1.2.5", info.get("product_version"));
        assertEquals("android", info.get("os"));
        assertEquals("official", info.get("channel"));
        // 360x640 follows the test's @Config qualifiers, w360dp-h640dp.
        assertEquals("360x640", info.get("screen"));

        // The user JSON is stored under UserInfo first, and syncUserInfo then loads it, so the
        // app's user has uid 42.
        SharePreferenceUtil.setData(page, "UserInfo", "{\"uid\":42,\"phone\":\"13800000000\"}");
        call("LovesSrategy", "syncUserInfo");
        assertEquals(42, UserUtils.getUser(page).getUid());

        call("LovesSrategy", "saveImageToPhotosAlbum", "/sdcard/a.png");
        // Saving to the album asks for its permission with request code 1.
        assertEquals(1, shadowOf(page).getLastRequestedPermission().requestCode);
        page.onRequestPermissionsResult(1, new String[0], new int[0]); // the prompt dismissed

        // With checkActivities on, starting an intent that no activity resolves throws, so joining
        // the group answers false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no QQ here
        call("LovesSrategy", "joinQQGroup", "k123", answers);
        assertEquals(false, answers.last());
        call("LovesSrategy", "isNotificationEnabled", answers);
        assertEquals(true, answers.last());
        // The dialog's positive button answers the callback with true.
        call("LovesSrategy", "showNitificationDisabledDialog", answers);
        android.support.v7.app.AlertDialog alert = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(true, answers.last());
    }

    @Test
    public void privacyPolicyAgreeStoresTheChoiceAndAnswers() throws Exception {
        AppHost.Answers answers = new AppHost.Answers();
        // The dialog has two steps: the first no_way shows agree_and_use, and agreeing closes the
        // dialog and answers once.
        call("LovesSrategy", "showPrivacyPolicy", answers);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.no_way).performClick();
        AppHost.pass(20);
        assertTrue(privacy.findViewById(R.id.agree_and_use).isShown());
        privacy.findViewById(R.id.agree_and_use).performClick();
        assertFalse(privacy.isShowing());
        assertEquals(1, answers.values.size());
        // The choice is stored, so a second call answers again and makes two values.
        call("LovesSrategy", "showPrivacyPolicy", answers);
        assertEquals(2, answers.values.size());
    }

    @Test
    public void privacyPolicyRefusedTwiceClosesTheApp() throws Exception {
        AppHost.Answers answers = new AppHost.Answers();
        call("LovesSrategy", "showPrivacyPolicy", answers);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // no_way, then always_noway, then exit_app: exitsDuring catches the exit, and the page
        // never gets an answer.
        privacy.findViewById(R.id.no_way).performClick();
        AppHost.pass(20);
        privacy.findViewById(R.id.always_noway).performClick();
        AppHost.pass(20);
        assertTrue(AppHost.exitsDuring(() -> privacy.findViewById(R.id.exit_app).performClick()));
        assertTrue(answers.values.isEmpty());
    }

    @Test
    public void payGoodsAnswersThePageWithThePaymentResult() throws Exception {
        // Registers and signs in a new phone on the server before paying.
        AppHost.signUpAndIn("13600004444", "secret4");
        AppHost.Answers answers = new AppHost.Answers();
        Map<String, Object> goods = new HashMap<>();
        goods.put("goodId", 2);
        goods.put("morth", 12);
        goods.put("type", 1);
        call("LovesSrategy", "payGoods", goods, answers);
        // The pay call starts its payment screen for a result only after a server reply, so the
        // test waits for that start.
        AppHost.waitUntil(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Activity payment = AppHost.followForResult(page);
        AppHost.waitUntil(payment::isFinishing);
        // The payment screen's result goes back to the page, which answers the callback; this run
        // expects result -2.
        AppHost.returnResult(page, payment);
        assertEquals(-2, ((Map<?, ?>) answers.last()).get("result"));
    }

    @Test
    public void checkUpdateShowsTheNewVersionAndItsUpdateAsksForStorage() throws Exception {
        call("LovesSrategy", "checkUpdateDialog");
        // The update dialog appears only after the server's version reply arrives, so the test
        // waits for it.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.dua_title)).getText().toString().endsWith("1.3.0"));
        assertEquals("版本：1.3.0", ((TextView) update.findViewById(R.id.dua_version)).getText().toString());
        // Unlike downloadFile, the update asks for storage through a started permission intent, so
        // the names are read from the for-result list.
        update.findViewById(R.id.dua_btn_layout).performClick();
        AppHost.pass(20);
        Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
        assertTrue(java.util.Arrays.asList(asked.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                .contains("android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void analyticsModuleReportsThePageEvent() throws Exception {
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("from", "home");
        call("bmUMAnalytics", "onEvent", "course_click", attributes);
        // The attributes map prints as {from=home}, and the recorded event is the id, a space and
        // that text.
        assertEquals("course_click {from=home}", MobclickAgent.getEvents().get(MobclickAgent.getEvents().size() - 1));
    }
}
