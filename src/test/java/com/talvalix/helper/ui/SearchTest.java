/*
 * Exercises the search and list screens against the AppHost server. The chat-line search is
 * checked for its empty-input toast, its paging and its copy button, along with its no-match and
 * server-error states. Also checked are a category's lines, an article search, the demo case list,
 * and two demo screens paging side by side. Every list is a RecyclerView inside a
 * SmartRefreshLayout. Tests fetch more by calling autoLoadMore and then wait for the adapter's
 * item count to grow, because the answers arrive asynchronously.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.conmom.DemoActivity;
import com.talvalix.helper.ui.search.activity.CategorySearchActivity;
import com.talvalix.helper.ui.search.activity.DaliySearchActivity;
import com.talvalix.helper.ui.search.activity.HomeSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The searches: chat lines (with copy), a category's lines, articles, and the demo case list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void chatLineSearchRecommendsPagesAndCopies() throws Exception {
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        // Recommended lines are shown before any search is made.
        AppHost.waitUntil(() -> AppHost.visibleTexts(search).contains("撩妹话术 1"));
        assertTrue(AppHost.visibleTexts(search).contains("撩妹话术 1"));

        // An empty search box gives the "请输入TA要说的话" toast.
        AppHost.typeAndSearch(search, R.id.has_search, "");
        assertEquals("请输入TA要说的话", AppHost.lastToast());

        AppHost.typeAndSearch(search, R.id.has_search, "回复");
        RecyclerView results = search.findViewById(R.id.recycler);
        // The first page holds at least 20 rows. Its exact size is read back so the load-more
        // check can add to it.
        AppHost.waitUntil(() -> results.getAdapter().getItemCount() >= 20);
        int firstPage = results.getAdapter().getItemCount();
        AppHost.type(search, R.id.has_search, "幽默"); // typed, not searched: more of 回复 follows
        ((SmartRefreshLayout) search.findViewById(R.id.refresh)).autoLoadMore();
        AppHost.waitUntil(() -> results.getAdapter().getItemCount() > firstPage);
        assertEquals(firstPage + 8, results.getAdapter().getItemCount());

        // "复制" puts its line on the clipboard, and the screen reports the copy to the server,
        // which counts it under "copy:2". The report is asynchronous, so the count is waited for
        // before asserting exactly one.
        AppHost.clickText(search, "复制");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("撩妹话术回复1：辛苦啦，给你捏捏肩，顺便请你喝杯奶茶？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        AppHost.waitUntil(() -> AppHost.server.count("copy:2") == 1);
        assertEquals(1, AppHost.server.count("copy:2"));
    }

    @Test
    public void noMatchAndAServerErrorShowWhatTheScreenSays() throws Exception {
        // A search_key extra runs the search as the screen opens. With no match, the empty layout
        // turns visible with "没有匹配的内容".
        HomeSearchActivity search = Robolectric.buildActivity(HomeSearchActivity.class,
                new Intent().putExtra("search_key", "不存在的话")).setup().get();
        AppHost.waitUntil(() -> search.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertTrue(AppHost.visibleTexts(search).contains("没有匹配的内容"));

        // Only the next request fails, and the screen shows "服务器繁忙，请稍后再试" as a toast.
        AppHost.server.failNextRequests(1);
        AppHost.typeAndSearch(search, R.id.has_search, "回复");
        AppHost.waitUntil(() -> "服务器繁忙，请稍后再试".equals(AppHost.lastToast()));
        assertEquals("服务器繁忙，请稍后再试", AppHost.lastToast());
    }

    @Test
    public void categoryArticleAndDemoListsShowTheirItems() throws Exception {
        // cid and title select the category. The title is also shown on screen, and the server
        // gives 4 lines.
        CategorySearchActivity category = Robolectric.buildActivity(CategorySearchActivity.class,
                new Intent().putExtra("cid", "2").putExtra("title", "幽默搞笑")).setup().get();
        AppHost.waitUntil(() -> AppHost.visibleTexts(category).contains("幽默搞笑 1"));
        assertEquals(4, ((RecyclerView) category.findViewById(R.id.recycler)).getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(category).contains("幽默搞笑"));

        // type 2 selects articles, and searching "案例2" returns 5 rows.
        DaliySearchActivity articles = Robolectric.buildActivity(DaliySearchActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        AppHost.typeAndSearch(articles, R.id.has_search, "案例2");
        AppHost.waitUntil(() -> AppHost.visibleTexts(articles).contains("恋爱案例2：从尬聊到约会"));
        assertEquals(5, ((RecyclerView) articles.findViewById(R.id.recycler)).getAdapter().getItemCount());

        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class).setup().get();
        AppHost.waitUntil(() -> AppHost.visibleTexts(demo).contains("恋爱案例1：从尬聊到约会"));
        assertEquals(20, ((RecyclerView) demo.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    @Test
    public void eachListScreenPagesOnItsOwnAndAsksAgainForAFailedPage() throws Exception {
        // Two DemoActivity screens page independently. The second loads more, going from 20 to 23
        // rows. The first then still asks for its own second page, which also ends at 23, instead
        // of going on from where the other screen is.
        DemoActivity first = Robolectric.buildActivity(DemoActivity.class).setup().get();
        RecyclerView rows = first.findViewById(R.id.recycler);
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() == 20);
        DemoActivity second = Robolectric.buildActivity(DemoActivity.class).setup().get();
        RecyclerView secondRows = second.findViewById(R.id.recycler);
        AppHost.waitUntil(() -> secondRows.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) second.findViewById(R.id.refresh)).autoLoadMore();
        AppHost.waitUntil(() -> secondRows.getAdapter().getItemCount() == 23);

        SmartRefreshLayout refresh = first.findViewById(R.id.refresh);
        // A failed load-more must not advance the page. After the error toast, a second
        // autoLoadMore asks again, and the first screen reaches 23, the same as one successful
        // load.
        AppHost.server.failNextRequests(1);
        refresh.autoLoadMore();
        AppHost.waitUntil(() -> "服务器繁忙，请稍后再试".equals(AppHost.lastToast()));
        refresh.autoLoadMore();
        AppHost.waitUntil(() -> rows.getAdapter().getItemCount() > 20);
        assertEquals(23, rows.getAdapter().getItemCount());
    }
}
