/*
 * Checks the learn tab of MainActivity: the category tabs it builds from the server and the course
 * page each tab holds. After tapping a group's 更多 on the 全部 page, the test finds the pager page
 * for that tab. It then walks every managed fragment whose tid argument matches and collects all
 * their texts, so the assertion sees only that category's courses. collect is the depth-first walk
 * used for that search.
 */
package com.talvalix.helper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.talvalix.helper.AppHost;
import com.talvalix.helper.R;
import com.talvalix.helper.ui.main_home.activity.MainActivity;
import com.talvalix.helper.view.tablayout.XTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The learn tab: its category tabs from the server and each category's course page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LearnTest {

    @Before
    public void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void moreOnAGroupOpensItsCategoryTabWithOnlyItsOwnCourses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.answerPermissionRequest(main, true);
        AppHost.clickText(main, "学习");
        AppHost.waitUntil(() -> AppHost.visibleTexts(main).contains("脱离单身第1课"));
        XTabLayout tabs = main.findViewById(R.id.slidebar_tab);
        // There are five tabs, with 全部 first and 脱离单身 at index 2, the tab the later click must
        // select.
        assertEquals(5, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("脱离单身", tabs.getTabAt(2).getText().toString());

        AppHost.clickText(main, "更多", 1); // the second group on 全部: 脱离单身
        ViewPager pager = main.findViewById(R.id.slidebar_viewPager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(2).isSelected());
        // Only this page's tid argument is read. The texts come from the managed fragments that
        // carry the same tid and have a view.
        android.support.v4.app.Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2);
        assertEquals("2", page.getArguments().getString("tid"));
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Texts are collected again on every poll because the course list fills in asynchronously,
        // and clearing first drops the texts of an earlier poll.
        AppHost.waitUntil(() -> {
            texts.clear();
            for (android.support.v4.app.Fragment f : page.getFragmentManager().getFragments()) {
                if (f.getArguments() != null && "2".equals(f.getArguments().getString("tid")) && f.getView() != null) {
                    collect(f.getView(), texts);
                }
            }
            return texts.contains("脱离单身第1课");
        });
        assertTrue(texts.toString(), texts.contains("脱离单身第1课"));
        // No 聊天 course may appear, which shows the page lists only its own category.
        assertFalse(texts.toString(), texts.contains("聊天第1课"));
    }

    /**
     * Depth-first, it adds the text of every TextView, including subclasses such as buttons, and
     * recurses into every ViewGroup. Views are collected whether they are visible or not.
     */
    private static void collect(android.view.View view, java.util.List<String> texts) {
        if (view instanceof android.widget.TextView) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
