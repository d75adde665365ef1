/*
 * Robolectric tests of the reward-video button on the main screen, the update guide, the splash's
 * permission refusal and an ad SDK's intermediate screen. Each test builds its activity directly
 * and drives it with clicks, tab selections or key events. It moves the main-thread clock with
 * AppHost.pass and checks visible texts, visibility, finishing and started intents.
 * AppHost.startServer runs before each test so that screens calling the app's server reach the
 * local one. Started intents are read off the application's list with AppHost.nextScreen, which
 * removes each one it returns.
 */
package com.talvalix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.eros.framework.activity.ErosMainActivity;
import com.talvalix.helper.ui.conmom.activity.AppMainActivity;
import com.talvalix.helper.ui.main_home.activity.UpdateGuideActivity;

import com.ss.android.downloadlib.activity.InteractionMiddleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The reward button, the guide, the splash's permissions and the ad SDK's middle screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AdsAndSplashTest {

    @Before
    public void startServer() throws Exception {
        // AppHost creates the server only on the first call, so every test after that reuses it.
        AppHost.startServer();
    }

    @Test
    public void rewardButtonPlaysAVideoAndShowsOnlyOnTheFirstTab() throws Exception {
        // The route extra holds the JSON route the main screen reads, and "tabBar" gives the
        // screen with its tab bar.
        Intent route = new Intent(ErosMainActivity.ACTION_OPEN).putExtra(ErosMainActivity.EXTRA_ROUTER, "{\"url\":\"tabBar\"}");
        AppMainActivity main = Robolectric.buildActivity(AppMainActivity.class, route).setup().get();
        View button = main.findViewById(R.id.incentive_video_btn);
        button.performClick();
        // 50 ms after the click the reward video's ad text is shown, and 2 s later it is gone, so
        // the ad closes on its own within that time.
        AppHost.pass(50);
        assertTrue(AppHost.visibleTexts(main).contains("广告 945281908"));
        AppHost.pass(2_000);
        assertFalse(AppHost.visibleTexts(main).contains("广告 945281908"));
        // The same button view is checked each time: tab 2 hides it and tab 0 shows it again.
        main.getTableView().select(2);
        assertEquals(View.GONE, button.getVisibility());
        main.getTableView().select(0);
        assertEquals(View.VISIBLE, button.getVisibility());

        // Opened by a push: its page opens with the push's params, a last key with no value too,
        // and the button keeps its tab rule.
        String push = java.net.URLEncoder.encode("x?url=home&params=a=1=b", "UTF-8");
        // The route's params carry the push action and the URL-encoded push target, so the main
        // screen opens the pushed page as it starts.
        AppMainActivity pushed = Robolectric.buildActivity(AppMainActivity.class, new Intent(ErosMainActivity.ACTION_OPEN).putExtra(ErosMainActivity.EXTRA_ROUTER,
                "{\"url\":\"tabBar\",\"params\":{\"action\":\"com.talvalix.helper.LAUNCH_PUSH_PAGE\",\"pushAction\":\"" + push + "\"}}")).setup().get();
        // The intent the pushed main screen started is read as text: the url must be home, and a
        // must be 1 while b has an empty value.
        String opened = AppHost.nextScreen().getStringExtra(ErosMainActivity.EXTRA_ROUTER);
        assertTrue(opened, opened.contains("\"url\":\"home\"") && opened.contains("\"a\":\"1\"") && opened.contains("\"b\":\"\""));
        pushed.getTableView().select(2);
        assertEquals(View.GONE, pushed.findViewById(R.id.incentive_video_btn).getVisibility());
    }

    @Test
    public void theGuideHasFivePagesLeavesPastTheLastAndIgnoresBack() {
        ActivityController<UpdateGuideActivity> controller = Robolectric.buildActivity(UpdateGuideActivity.class).setup();
        UpdateGuideActivity guide = controller.get();
        ViewPager pager = guide.findViewById(R.id.upgrade_version_viewpager);
        // The pager's five pages match the five indicator children of upgrade_version_lay.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((LinearLayout) guide.findViewById(R.id.upgrade_version_lay)).getChildCount());
        // onKeyDown returns false for back and the guide does not finish, so back does not leave
        // it.
        assertFalse(guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(guide.isFinishing());
        // This jumps to index 4, the last page, with no animation. Only the second idle (0)
        // scroll-state report there finishes the guide.
        pager.setCurrentItem(4, false);
        guide.onPageScrollStateChanged(0); // landing on the last page
        assertFalse(guide.isFinishing());
        guide.onPageScrollStateChanged(0); // a further swipe settles there again
        assertTrue(guide.isFinishing());
        // The guide finishes with result code 26042, read from its shadow.
        assertEquals(26042, shadowOf(guide).getResultCode());
    }

    @Test
    public void refusingTheSplashPermissionsShowsATipWhoseConfirmClosesTheApp() throws Exception {
        // Building the splash makes its permission request, and answering it denied brings up the
        // tip dialog.
        Activity splash = Robolectric.buildActivity(LogoScreen.class).setup().get();
        AppHost.answerPermissionRequest(splash, false);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        tip.findViewById(R.id.btn_no_way).performClick(); // cancel: ask again
        assertFalse(tip.isShowing());
        // true means the cancel click made a new request, which was then answered denied again.
        assertTrue(AppHost.answerPermissionRequest(splash, false));
        Dialog again = ShadowDialog.getLatestDialog();
        // The second tip's confirm is clicked inside exitsDuring, so the app's exit is caught
        // instead of ending the test run.
        assertTrue(AppHost.exitsDuring(() -> again.findViewById(R.id.btn_ok).performClick()));
    }

    @Test
    public void theAdSdksMiddleScreenOpensItsUrl() {
        // The extra carries the url, and the screen starts a view intent for it and finishes
        // straight away.
        Activity middle = Robolectric.buildActivity(InteractionMiddleActivity.class,
                new Intent().putExtra("middle_open_url", "https://ad.example/landing")).setup().get();
        Intent open = AppHost.nextScreen();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://ad.example/landing", open.getDataString());
        assertTrue(middle.isFinishing());
    }
}
