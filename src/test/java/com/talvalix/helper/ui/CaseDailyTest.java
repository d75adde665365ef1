/*
 * Exercises the case and daily lists against the server started before each test: page sizes,
 * opening a free article, and the unlock popup a locked article raises. openCases builds
 * CaseActivity and blocks until the first case title is visible, so every test starts from a
 * loaded first page. Results are read from the recycler adapters, from the Intent that
 * AppHost.nextScreen returns, from ShadowDialog's latest dialog and from per-key counters on
 * AppHost.server.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.main_case.activity.CaseActivity;
import com.talvalix.helper.ui.main_lovedaliy.activity.DailyActivity;
import com.talvalix.helper.util.sp.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The case and daily lists: paging, free and VIP articles, the unlock popup and its reward video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CaseDailyTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    private CaseActivity openCases() throws Exception {
        CaseActivity cases = Robolectric.buildActivity(CaseActivity.class).setup().get();
        // Waiting on the first title keeps later clicks and counts from racing the first load.
        AppHost.waitUntil(() -> AppHost.visibleTexts(cases).contains("恋爱案例1：从尬聊到约会"));
        return cases;
    }

    @Test
    public void casesPageByTwentyAndAFreeOneOpensAtOnce() throws Exception {
        CaseActivity cases = openCases();
        RecyclerView recycler = cases.findViewById(R.id.recycler);
        // The first page holds 20 items and one forced load-more adds 3, so the case list ends at
        // 23 here.
        assertEquals(20, recycler.getAdapter().getItemCount());
        ((SmartRefreshLayout) cases.findViewById(R.id.refresh)).autoLoadMore();
        AppHost.waitUntil(() -> recycler.getAdapter().getItemCount() == 23);
        assertEquals(23, recycler.getAdapter().getItemCount());

        AppHost.clickText(cases, "恋爱案例1：从尬聊到约会");
        Intent detail = AppHost.nextScreen();
        assertEquals("CaseAndDaliyDetailActivity", AppHost.screenOf(detail));
        assertEquals("恋爱案例1：从尬聊到约会", detail.getStringExtra("title"));
        // Opening the free article also sends a view count under its key. Exactly one count shows
        // it is sent once per open.
        AppHost.waitUntil(() -> AppHost.server.count("count:anli:1") == 1);
        assertEquals(1, AppHost.server.count("count:anli:1"));

        DailyActivity daily = Robolectric.buildActivity(DailyActivity.class).setup().get();
        AppHost.waitUntil(() -> AppHost.visibleTexts(daily).contains("恋爱日常1：第一次约会穿什么"));
        // The daily list is shorter than a page, so its adapter holds all 6 items after the first
        // load.
        assertEquals(6, ((RecyclerView) daily.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aVipArticleAsksANonVipToUnlockItAndAVipReadsIt() throws Exception {
        CaseActivity cases = openCases();
        AppHost.clickText(cases, "恋爱案例3：从尬聊到约会");
        // Case 3 is locked for a user who is not VIP, so the tap shows the popup and starts no
        // screen, which is why nextScreen is null.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNull(AppHost.nextScreen());
        popup.findViewById(R.id.dcdbv_layout_open_vip).performClick();
        assertEquals("BuyVipActivity", AppHost.screenOf(AppHost.nextScreen()));

        // Writing an account with is_vip 1 straight into preferences makes the same list treat the
        // user as VIP. The second that passes keeps the next tap apart from the earlier one.
        SPUtil.put(RuntimeEnvironment.getApplication(), "account", "{\"uid\":7,\"is_vip\":1}");
        AppHost.pass(1000);
        AppHost.clickText(cases, "恋爱案例6：从尬聊到约会");
        assertEquals("CaseAndDaliyDetailActivity", AppHost.screenOf(AppHost.nextScreen()));
    }

    @Test
    public void aRewardVideoUnlocksOneOfThreeFreeReads() throws Exception {
        CaseActivity cases = openCases();
        AppHost.clickText(cases, "恋爱案例9：从尬聊到约会");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("今日剩余3次", ((android.widget.TextView) popup.findViewById(R.id.dcdbv_video_lift_count)).getText().toString());
        popup.findViewById(R.id.dcdbv_video_layout).performClick();
        // After 100 ms the ad is showing but no detail has opened. After 2 more seconds the detail
        // opens, so the unlock follows the video's run.
        AppHost.pass(100);
        assertTrue(AppHost.visibleTexts(cases).contains("广告 945281908"));
        assertNull(AppHost.nextScreen());
        AppHost.pass(2000);
        Intent detail = AppHost.nextScreen();
        assertEquals("CaseAndDaliyDetailActivity", AppHost.screenOf(detail));
        assertEquals("恋爱案例9：从尬聊到约会", detail.getStringExtra("title"));
        // A read unlocked this way is counted under the anli_free key, not the anli key used for
        // free articles.
        AppHost.waitUntil(() -> AppHost.server.count("count:anli_free:9") == 1);
        assertEquals(1, AppHost.server.count("count:anli_free:9"));

        AppHost.pass(1000);
        AppHost.clickText(cases, "恋爱案例12：从尬聊到约会");
        // The next locked article shows one fewer read left, so the video unlock used up one of
        // the three.
        assertEquals("今日剩余2次", ((android.widget.TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.dcdbv_video_lift_count)).getText().toString());
    }
}
