/*
 * Two checks on plain strings.
 */
package com.talvalix.helper.util.other;

public class ActivityLib {

    /** True for null, "" and "null". */
    public static boolean isEmpty(String text) {
        // The "null" match is exact, so "NULL" or " " count as not empty.
        return text == null || text.length() == 0 || "null".equals(text);
    }

    /** True when the text is one or more digits. */
    public static boolean isNumeric(String text) {
        // Signs, decimals and "" fail; "007" passes.
        return text != null && text.matches("\\d+");
    }
}
