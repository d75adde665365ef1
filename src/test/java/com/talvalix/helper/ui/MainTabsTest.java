/*
 * Checks MainActivity's shell on a 360x640dp screen: the update dialog after the permission grant,
 * and switching between home and learn with their fragments kept. It also checks the learn badge,
 * restoring after recreate, and the back-to-exit rule. shown returns the first BaseFragment in the
 * support fragment manager that is not hidden, which is how the tests tell which page is in front.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.main_home.activity.MainActivity;
import com.talvalix.helper.ui.main_home.fragment.HomeFragment;
import com.talvalix.helper.ui.main_learn.fragment.LoveLearnCategroyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


/** The native main screen: update check, four tabs that keep their pages, the learn badge, exit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabsTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    /**
     * Returns null when every page is hidden or none was added. When more than one is shown, the
     * order of getFragments decides which one is returned.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.talvalix.helper.ui.conmom.fragment.BaseFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void entryChecksForUpdatesAndTabsSwitchKeepingTheirPages() throws Exception {
        org.robolectric.android.controller.ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        AppHost.answerPermissionRequest(main, true);
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // The update dialog's title ends with the version the server offers.
        assertTrue(((TextView) update.findViewById(R.id.dua_title)).getText().toString().endsWith("1.3.0"));
        update.dismiss();

        HomeFragment home = (HomeFragment) shown(main);
        assertNotNull(home);
        // The learn badge shows until the learn tab is opened. It stays gone for a MainActivity
        // built later, which is checked at the end.
        assertEquals(View.VISIBLE, main.findViewById(R.id.am_learn_tag).getVisibility());
        ((RadioButton) main.findViewById(R.id.am_learn)).performClick();
        AppHost.pass(100);
        assertTrue(shown(main) instanceof LoveLearnCategroyFragment);
        assertEquals(View.GONE, main.findViewById(R.id.am_learn_tag).getVisibility());

        ((RadioButton) main.findViewById(R.id.am_home)).performClick();
        AppHost.pass(100);
        // assertSame proves the home fragment was only hidden and shown again, not replaced.
        assertSame(home, shown(main));
        assertTrue(((RadioButton) main.findViewById(R.id.am_home)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.am_learn)).isChecked());

        // Rebuilt from its saved state, it shows the restored home page alone.
        controller.recreate();
        AppHost.pass(100);
        // After recreate exactly one BaseFragment may be visible; a count above one would mean the
        // restored pages overlap.
        int shownPages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.talvalix.helper.ui.conmom.fragment.BaseFragment && !fragment.isHidden()) shownPages++;
        }
        assertEquals(1, shownPages);

        // The badge stays hidden once the learn tab was opened.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.am_learn_tag).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndOnceOnlyWarns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // exitsDuring reports whether the block exited. The first back key is consumed, because
        // onKeyDown returns true, but it only warns. A second press within two seconds exits and
        // finishes the activity.
        assertFalse(AppHost.exitsDuring(() -> assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))));
        assertFalse(main.isFinishing());
        assertTrue("a second back within 2 s exits", AppHost.exitsDuring(() -> main.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(main.isFinishing());
    }
}
