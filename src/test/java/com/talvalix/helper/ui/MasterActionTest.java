/*
 * Exercises the Q&A screens: the list in the 问答 tab, MasterActionDetail for a pid, the VIP cover
 * over an answer, and MasterSearchActivity. findRefresh searches MainActivity's fragments for the
 * visible one that holds the refresh view, because the tab's list lives in a fragment and not in
 * the activity layout. Counts are read from the recycler adapters, and states from visible texts
 * after waiting for the server's replies.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.main_home.activity.MainActivity;
import com.talvalix.helper.ui.main_masteraction.activity.MasterActionDetail;
import com.talvalix.helper.ui.main_masteraction.activity.MasterSearchActivity;
import com.talvalix.helper.util.common.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Q&A tab: the paged list, the search, a question's detail and its "useful" praise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MasterActionTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void listPagesAndOpensAQuestion() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.answerPermissionRequest(main, true);
        AppHost.clickText(main, "问答");
        AppHost.waitUntil(() -> AppHost.visibleTexts(main).contains("问题1：暧昧期怎么判断对方的心意？"));
        SmartRefreshLayout refresh = findRefresh(main);
        // The recycler is taken as the refresh layout's second child, so this depends on that
        // layout's child order.
        RecyclerView recycler = (RecyclerView) refresh.getChildAt(1);
        // There are 20 items on the first page and 22 after one load-more.
        assertEquals(20, recycler.getAdapter().getItemCount());
        refresh.autoLoadMore();
        AppHost.waitUntil(() -> recycler.getAdapter().getItemCount() == 22);
        assertEquals(22, recycler.getAdapter().getItemCount());

        // This drains any recorded screen so the following nextScreen belongs to the question tap.
        AppHost.nextScreen();
        AppHost.clickText(main, "问题2：暧昧期怎么判断对方的心意？");
        Intent detail = AppHost.nextScreen();
        assertEquals("MasterActionDetail", AppHost.screenOf(detail));
        // The detail is keyed by an int pid extra, which reads as 0 when missing.
        assertEquals(2, detail.getIntExtra("pid", 0));
    }

    private static SmartRefreshLayout findRefresh(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The fragment must be visible and have a view, so hidden tab pages are skipped even
            // if their layouts hold a refresh view.
            if (f.isVisible() && f.getView() != null && f.getView().findViewById(R.id.refresh) != null) {
                return f.getView().findViewById(R.id.refresh);
            }
        }
        // Failing with an AssertionError gives the test a clear message instead of a later
        // NullPointerException.
        throw new AssertionError("no list shown");
    }

    @Test
    public void detailCountsAUsefulPraiseOnce() throws Exception {
        MasterActionDetail detail = Robolectric.buildActivity(MasterActionDetail.class,
                new Intent().putExtra("pid", 5)).setup().get();
        // Question 5 starts at 15, and one praise moves it to 16.
        AppHost.waitUntil(() -> AppHost.visibleTexts(detail).contains("15人有用"));
        assertTrue(AppHost.visibleTexts(detail).contains("问题5：暧昧期怎么判断对方的心意？"));
        AppHost.clickText(detail, "有用");
        AppHost.waitUntil(() -> AppHost.visibleTexts(detail).contains("16人有用"));
        assertTrue(AppHost.visibleTexts(detail).contains("16人有用"));
        // Already praised: a second tap sends nothing.
        AppHost.pass(1000);
        AppHost.clickText(detail, "有用");
        AppHost.pass(500);
        // A fresh detail for the same pid still reads 16, which shows the repeated tap after the
        // pause changed nothing on the server.
        MasterActionDetail again = Robolectric.buildActivity(MasterActionDetail.class,
                new Intent().putExtra("pid", 5)).setup().get();
        AppHost.waitUntil(() -> AppHost.visibleTexts(again).contains("16人有用"));
        assertTrue(AppHost.visibleTexts(again).contains("16人有用"));
    }

    @Test
    public void theCoverLiesOverTheAnswerUntilTheUserIsVip() throws Exception {
        MasterActionDetail locked = Robolectric.buildActivity(MasterActionDetail.class,
                new Intent().putExtra("pid", 3)).setup().get();
        android.view.View cover = locked.findViewById(R.id.amad_cover_layout);
        android.view.View answer = locked.findViewById(R.id.amad_ansewer_content);
        // This waits until the answer text has arrived, so the cover checks measure a filled
        // answer.
        AppHost.waitUntil(() -> ((android.widget.TextView) answer).length() > 0);
        assertTrue(cover.isShown());
        assertSame(cover.getParent(), answer.getParent());
        // The cover shares the answer's parent and is at least as tall, so it hides the whole
        // answer.
        assertTrue(cover.getHeight() >= answer.getHeight());

        // Storing a VIP user through UserUtils before building a new detail lifts the cover, and
        // the answer for pid 3 then shows in full.
        UserUtils.putUser(locked, new com.google.gson.Gson().fromJson("{\"uid\":7,\"is_vip\":1}", com.talvalix.helper.model.User.class));
        MasterActionDetail open = Robolectric.buildActivity(MasterActionDetail.class,
                new Intent().putExtra("pid", 3)).setup().get();
        AppHost.waitUntil(() -> AppHost.visibleTexts(open).contains("先看她是否主动找你聊天，再用轻松的邀约试探，比如一起看展。（3）"));
        assertTrue(open.findViewById(R.id.amad_ansewer_content).isShown());
        assertFalse(open.findViewById(R.id.amad_cover_layout).isShown());
    }

    @Test
    public void searchFindsTheKeywordAndAnEmptyBoxOnlyAsks() throws Exception {
        MasterSearchActivity search = Robolectric.buildActivity(MasterSearchActivity.class).setup().get();
        AppHost.typeAndSearch(search, R.id.has_search, "");
        // An empty query shows the 请输入内容 toast.
        assertEquals("请输入内容", AppHost.lastToast());
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = search.findViewById(R.id.refresh);
        refresh.autoRefresh();
        // A second pull must still start, which proves the first pull on the empty box ended and
        // did not stay in progress.
        assertTrue("a pull on the empty box ends", refresh.autoRefresh());
        AppHost.typeAndSearch(search, R.id.has_search, "问题21");
        AppHost.waitUntil(() -> AppHost.visibleTexts(search).contains("问题21：暧昧期怎么判断对方的心意？"));
        RecyclerView recycler = search.findViewById(R.id.recycler);
        // 问题21 matches exactly one question.
        assertEquals(1, recycler.getAdapter().getItemCount());
        AppHost.typeAndSearch(search, R.id.has_search, "没有这个词");
        // A query with no match empties the list and shows the no-match hint.
        AppHost.waitUntil(() -> recycler.getAdapter().getItemCount() == 0);
        assertTrue(AppHost.visibleTexts(search).contains("没有匹配到内容，试一试减少关键词"));
    }
}
