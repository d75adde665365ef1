/*
 * Robolectric tests that write an ad config straight into shared preferences and then check which
 * sources CustomerAdUtils and AdManager pick for the welcome position. Each test builds its
 * entries with ad and stores them with config before calling the code under test; the last test
 * also signs a user in first. Loaded nodes are read through a small array that the callback lambda
 * writes into.
 */
package com.talvalix.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.talvalix.helper.contrat.enumconst.EnumConst;
import com.talvalix.helper.model.User;
import com.talvalix.helper.util.ad.AdManager;
import com.talvalix.helper.util.ad.CustomerAdUtils;
import com.talvalix.helper.util.ad.common.AdStdNode;
import com.talvalix.helper.util.ad.common.AdStdParam;
import com.talvalix.helper.util.ad.gdt.GdtAdStdNode;
import com.talvalix.helper.util.common.UserUtils;
import com.talvalix.helper.util.sp.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** How the ad config's rules pick a position's sources, and the fall to the next source. */
@RunWith(RobolectricTestRunner.class)
public class AdChoiceTest {

    /** Stores the config as AdUtils does after fetching /chat/start. */
    private static void config(String ads) {
        // Each call replaces the whole stored config: the config object is left empty and the
        // given ad entries are wrapped in the ads array.
        SpUtils.saveToSP("ad", "ad_json", "{\"config\":{},\"ads\":[" + ads + "]}");
    }

    /**
     * Builds one ad entry as JSON text whose code is always c1; show_arg, when given, is inserted
     * raw, so it must already be valid JSON.
     */
    private static String ad(String position, String showType, String source, String adType, String showArg) {
        return "{\"position\":\"" + position + "\",\"show_type\":\"" + showType + "\",\"source\":\"" + source
                + "\",\"ad_type\":\"" + adType + "\",\"ad_postion_code\":\"c1\"" + (showArg == null ? "" : ",\"show_arg\":" + showArg) + "}";
    }

    @Test
    public void rulesPickOnlyAllowedShowTypesAndSources() {
        // Of these seven entries, the test expects only two to survive: the n entry whose source
        // list keeps gdt, and the first mo entry, whose show_arg names toutiao; the mo entry
        // limited to wifi is expected not to appear.
        config(ad("welcome", "h", "toutiao", "splash", null) + ","              // hidden
                + ad("welcome", "p", "gdt", "splash", null) + ","              // P is not for the splash
                + ad("welcome_resume", "n", "gdt", "splash", null) + ","       // another position
                + ad("welcome", "r-0", "gdt", "splash", null) + ","            // never drawn
                + ad("welcome", "n", "gdt,unknown", "splash", null) + ","      // unknown source names drop out
                + ad("welcome", "mo", "ignored", "splash", "{\"sources\":[\"toutiao\"]}") + ","
                + ad("welcome", "mo", "ignored", "splash", "{\"sources\":[\"gdt\"],\"network\":[\"wifi\"]}"));
        List<AdStdParam> sources = CustomerAdUtils.getAdSourcesByPosition(RuntimeEnvironment.getApplication(), "welcome");
        // The order asserted follows the config's order, and for the mo entry the source is taken
        // from show_arg rather than from the source field.
        assertEquals(2, sources.size());
        assertEquals(EnumConst.AdvertiserType.gdt, sources.get(0).getAdvertiserType());
        assertEquals("n", sources.get(0).getAdShowRule());
        assertEquals(EnumConst.AdvertiserType.toutiao, sources.get(1).getAdvertiserType());
        assertEquals("mo", sources.get(1).getAdShowRule());
    }

    @Test
    public void aFailingSourceFallsToTheNext() {
        // The first entry is a toutiao banner on the welcome position, and the second a gdt
        // splash; the test expects the load to end on the second.
        config(ad("welcome", "n", "toutiao", "banner", null) + "," + ad("welcome", "n", "gdt", "splash", null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdStdNode[] chosen = {null};
        // The assertions read chosen right after loadAds returns, so the test expects the callback
        // to have run by then.
        AdManager.getInstance(activity).loadAds(new FrameLayout(activity), "welcome", (ok, node) -> chosen[0] = node);
        assertTrue(chosen[0] instanceof GdtAdStdNode);
        // c1 is the code that every entry from ad carries.
        assertEquals("c1", ((GdtAdStdNode) chosen[0]).getCodeId());
    }

    @Test
    public void aSignedInUserSeesAPositionsAdsNoMoreThanItsDayLimit() {
        // The day limit under test is for a signed-in user, so user 42 is stored first.
        UserUtils.putUser(RuntimeEnvironment.getApplication(), new Gson().fromJson("{\"uid\":42}", User.class));
        // A limit of 1 per day means the first load should pick gdt and the second should pick
        // nothing.
        config(ad("welcome", "n", "gdt", "splash", "{\"user_ad_day_limit\":1}"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdStdNode[] chosen = {null, null};
        AdManager.getInstance(activity).loadAds(new FrameLayout(activity), "welcome", (ok, node) -> chosen[0] = node);
        AdManager.getInstance(activity).loadAds(new FrameLayout(activity), "welcome", (ok, node) -> chosen[1] = node);
        assertTrue(chosen[0] instanceof GdtAdStdNode);
        // The second callback must receive no node once the day's one ad has been chosen.
        assertNull("the day's one ad was shown", chosen[1]);
    }
}
