/*
 * Robolectric test of the resume splash, started after the app has been away for a minute or more.
 * It loads the ad configuration and sends a screen to the background for 30 s and then 61 s
 * through its ActivityController. It then sends screen-off and screen-on broadcasts and calls the
 * resume helper from a service, reading each started intent with AppHost.nextScreen. The steps
 * must run in this order because the app's lifecycle counting and resume time carry from one step
 * to the next.
 */
package com.talvalix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talvalix.helper.app.helper.LogoScreenResumeHelper;
import com.talvalix.helper.ui.other.activity.AboutUsActivity;
import com.talvalix.helper.util.ad.AdUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The resume splash: the app back from the background after a minute or more, or the screen on
 * after it was off, shows the "welcome_resume" ad. One test: the app keeps one lifecycle counter
 * for its one process.
 */
@RunWith(RobolectricTestRunner.class)
// The resume timer reads System.currentTimeMillis(); instrumenting its package lets it follow
// the host's clock, which the test moves on.
@Config(qualifiers = "w360dp-h640dp", instrumentedPackages = "com.talvalix.helper.app.helper")
public class ResumeSplashTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    /**
     * Fetches the ad configuration from the local server and keeps the callback's ok flag, so the
     * test fails when loading fails or takes more than 10 s.
     */
    private void loadAdConfig() throws Exception {
        boolean[] loaded = {false};
        AdUtils.loadAdNode(RuntimeEnvironment.getApplication(), (ok, node) -> loaded[0] = ok);
        AppHost.waitUntil(() -> loaded[0]);
        assertTrue(loaded[0]);
    }

    @Test
    public void returningAfterAMinuteOrTheScreenOnAgainShowsTheResumeSplashAd() throws Exception {
        loadAdConfig();
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        // Clears whatever the screen started on opening, so later calls see only a resume splash.
        AppHost.nextScreen();
        screen.pause().stop();
        AppHost.pass(30_000);
        // 30 s in the background is under a minute, so resuming starts nothing.
        screen.restart().resume();
        assertNull("back within a minute: no splash", AppHost.nextScreen());

        screen.pause().stop();
        // 61 s is over the minute, so the resume starts LogoScreenResumeActivity.
        AppHost.pass(61_000);
        screen.restart().resume();
        Intent resume = AppHost.nextScreen();
        assertEquals("LogoScreenResumeActivity", AppHost.screenOf(resume));

        // Built from the started intent, the splash gets 1.2 s to load its ad before its
        // permission request is granted.
        Activity splash = Robolectric.buildActivity(LogoScreenResumeActivity.class, resume).setup().get();
        AppHost.pass(1_200);
        AppHost.answerPermissionRequest(splash, true); // the GDT source's own permission check
        AppHost.pass(100);
        assertTrue(AppHost.visibleTexts(splash).toString(), AppHost.visibleTexts(splash).contains("广告 9060000001"));
        assertFalse(splash.isFinishing());
        // The ad text is shown while the splash stays open, and 3 s later the splash has finished.
        AppHost.pass(3_000);
        assertTrue("closes once the ad is dismissed", splash.isFinishing());

        // The screen going off and, a minute later, on again shows it too.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The screen stays off for 61 s, past the minute, so the screen-on broadcast starts the
        // splash within 10 ms.
        AppHost.pass(61_000);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.pass(10);
        assertEquals("LogoScreenResumeActivity", AppHost.screenOf(AppHost.nextScreen()));

        // Checked from a service, it opens in a new task.
        LogoScreenResumeHelper.setScreenResumeTime(RuntimeEnvironment.getApplication());
        // setScreenResumeTime records the moment to count from. 61 s later the check, given a
        // service as its context, starts the splash.
        AppHost.pass(61_000);
        LogoScreenResumeHelper.checkToShowScreenResumeActivity(Robolectric.setupService(AnyService.class));
        Intent fromService = AppHost.nextScreen();
        assertEquals("LogoScreenResumeActivity", AppHost.screenOf(fromService));
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // activity, such as this service.
        assertTrue((fromService.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /**
     * A service with no binding, built only to hand the helper a context that is not an activity.
     */
    public static class AnyService extends android.app.Service {
        @Override
        public android.os.IBinder onBind(Intent intent) {
            return null;
        }
    }
}
