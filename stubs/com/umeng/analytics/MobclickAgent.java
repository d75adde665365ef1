// Stand-in for Umeng analytics (com.umeng.analytics): the served SDK fails bytecode verification
// under Robolectric, and there is no Umeng service here. Events are kept in order in memory, each
// as "id" or "id {attributes}", and the page sessions are counted.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    private static int resumedPages;

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    /**
     * Ignored; in Umeng it sets how long the app may sit in the background before returning starts
     * a new session.
     */
    public static void setSessionContinueMillis(long millis) {
    }

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> attributes) {
        EVENTS.add(eventId + " " + attributes);
    }

    public static void onResume(Context context) {
        resumedPages++;
    }

    public static void onPause(Context context) {
        resumedPages--;
    }

    /** The events reported so far, oldest first. */
    public static List<String> getEvents() {
        return new ArrayList<>(EVENTS);
    }
}
