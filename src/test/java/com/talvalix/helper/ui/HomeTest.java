/*
 * Opens MainActivity on the home tab before every test, grants its permission request, waits for
 * the home data and dismisses any popup. It then drains the recorded screen, so each test sees
 * only the screens its own taps launch. Header entries, sections and article rows are clicked by
 * visible text, and the launched Intent's target and extras are checked.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.main_home.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: its header entries, sections and articles open what they name. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {
    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        AppHost.startServer();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.answerPermissionRequest(main, true);
        AppHost.waitUntil(() -> AppHost.visibleTexts(main).contains("恋爱案例"));
        // A dialog may or may not be up at this point, and dismissing it keeps it from covering
        // the home page during clicks.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        // This discards any screen recorded during startup, so the first nextScreen in a test
        // belongs to that test.
        AppHost.nextScreen();
    }

    @Test
    public void headerEntriesOpenSearchCategoryAndTheLearnTab() {
        AppHost.clickText(main, "搜索恋爱话术、案例");
        assertEquals("HomeSearchActivity", AppHost.screenOf(AppHost.nextScreen()));

        AppHost.clickText(main, "幽默搞笑");
        Intent category = AppHost.nextScreen();
        assertEquals("CategorySearchActivity", AppHost.screenOf(category));
        // The category's extras come from the home data: 幽默搞笑 carries cid "2" along with its
        // title.
        assertEquals("2", category.getStringExtra("cid"));
        assertEquals("幽默搞笑", category.getStringExtra("title"));

        // A course category posts RxBus 90000 and the main screen moves to the learn tab.
        AppHost.clickText(main, "挽回");
        AppHost.pass(100);
        assertTrue(((RadioButton) main.findViewById(R.id.am_learn)).isChecked());
    }

    @Test
    public void entriesTappedBeforeTheHomeDataDoNothing() {
        // Failing the next ten requests leaves the home page without data, so taps on the first
        // category and course entries must launch nothing. Setting the failures back to zero
        // afterwards keeps them from reaching later requests.
        AppHost.server.failNextRequests(10);
        MainActivity early = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.pass(100);
        for (int id : new int[] {R.id.home_categroy_tab_one, R.id.home_course_categroy_tab_one, R.id.home_course_tab_one, R.id.home_course_tab_two}) {
            early.findViewById(id).performClick();
        }
        AppHost.server.failNextRequests(0);
        assertEquals(null, AppHost.nextScreen());
    }

    @Test
    public void sectionsOpenTheirListsAndArticlesTheirDetail() {
        AppHost.clickText(main, "恋爱日常");
        assertEquals("DailyActivity", AppHost.screenOf(AppHost.nextScreen()));
        AppHost.pass(1000); // a second tap within a second of the first is taken as a double tap
        AppHost.clickText(main, "恋爱案例");
        assertEquals("CaseActivity", AppHost.screenOf(AppHost.nextScreen()));

        AppHost.clickText(main, "恋爱案例1：从尬聊到约会");
        Intent detail = AppHost.nextScreen();
        assertEquals("CaseAndDaliyDetailActivity", AppHost.screenOf(detail));
        // The detail screen receives the article's HTML body as its content extra.
        assertEquals("<p>案例1：他们在朋友聚会上认识。</p>", detail.getStringExtra("content"));
    }
}
