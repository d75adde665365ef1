/*
 * Counts calendar days between two Calendars by comparing their local midnights.
 */
package com.talvalix.helper.util.datatime;

import java.util.Calendar;

public class MensesCalendarUtils {

    /** Whole days from start's date to end's date (negative when end is earlier). */
    public static int getBetweenDays(Calendar start, Calendar end) {
        return (int) ((dayStart(end) - dayStart(start)) / (24L * 60 * 60 * 1000));
    }

    private static long dayStart(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Adding the zone and DST offsets gives local-time millis, which are a whole multiple of a
        // day at midnight, so a span across a DST change still divides exactly.
        return day.getTimeInMillis() + day.get(Calendar.ZONE_OFFSET) + day.get(Calendar.DST_OFFSET);
    }
}
