/*
 * Robolectric test that starts the app from its splash twice and follows it to the main screen
 * each time. launch builds the splash, grants every permission request it makes and moves the
 * main-thread clock on until the splash finishes. It then builds the screen the splash started,
 * saving screenshots along the way. The first run expects no splash ad, and the second, sharing
 * the process state of the first, expects one.
 */
package com.talvalix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.ui.conmom.activity.AppMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, as a user meets it: the splash asks for its permissions, waits, and opens the
 * main screen (the Eros "tabBar" route). Also the README's way to start the app here: each screen
 * reached is printed with its texts and saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    /**
     * Runs one start from the splash to the main screen and saves three screenshots named after
     * run. adText is the splash ad text expected after a second, or null when none may show.
     */
    private AppMainActivity launch(String run, String adText) throws Exception {
        Activity splash = Robolectric.buildActivity(LogoScreen.class).setup().get();
        AppHost.showScreen(splash, run + "-1-splash");
        // Grants each request in turn until none is left, with 100 ms between answers so that a
        // next request can be made.
        while (AppHost.answerPermissionRequest(splash, true)) {
            AppHost.pass(100);
        }
        AppHost.pass(1000);
        AppHost.showScreen(splash, run + "-2-splash-later");
        // With adText null both sides are false, because contains(null) finds nothing; with a text
        // both sides must be true.
        assertEquals(adText != null, AppHost.visibleTexts(splash).contains(adText));
        AppHost.waitUntil(() -> splash.isFinishing());
        // After the first wait, 5 s more of main-thread time runs the delayed tasks before the
        // second wait, and only then is the started screen followed.
        AppHost.pass(5000);
        AppHost.waitUntil(() -> splash.isFinishing());
        Activity main = AppHost.followNextScreen();
        assertNotNull("the splash opened no screen", main);
        AppHost.showScreen(main, run + "-3-main");
        return (AppMainActivity) main;
    }

    @Test
    public void firstAndLaterRunsReachTheMainScreenWithItsTabBar() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CBApplication);
        AppMainActivity main = launch("first-run", null);
        assertEquals("tabBar", main.getRouterParam().url);
        // Four tabs: the reward button shows on tab 0 and hides on tab 1.
        assertEquals(4, main.getTableView().getChildCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.incentive_video_btn).getVisibility());
        main.getTableView().select(1);
        assertEquals(View.GONE, main.findViewById(R.id.incentive_video_btn).getVisibility());

        // The first run fetched the ad config; a later launch shows its splash ad (TT, through Quads).
        AppMainActivity later = launch("later-run", "广告 887340946");
        assertEquals("tabBar", later.getRouterParam().url);
    }
}
