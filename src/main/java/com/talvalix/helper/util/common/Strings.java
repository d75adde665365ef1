/*
 * String helpers for null-or-empty checks, stripping or adding double quotes, and formatting a
 * number as HTML with the 万 unit.
 */
package com.talvalix.helper.util.common;

import android.text.Html;

import java.util.Locale;

/**
 * 字符串工具类
 */
public class Strings {

    /**
     * 判断String是否为空
     */
    public static boolean isNullOrEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 判断一串String中有没有null或者EmptyString
     */
    public static boolean hasNullOrEmpty(CharSequence... chars) {
        // Returns true at once when Preconditions.isNullOrEmpty reports true for the varargs array
        // itself. Otherwise it returns true at the first null or empty element.
        if (Preconditions.isNullOrEmpty(chars))
            return true;
        for (CharSequence who : chars)
            if (isNullOrEmpty(who))
                return true;
        return false;
    }

    /**
     * 去除两端可能存在的引号
     */
    public static String removeDoubleQuotes(String string) {
        int length = string.length();
        // Strips quotes only when both ends are quotes and the length is over 1: "\"ab\"" gives
        // "ab", while a lone "\"" is returned unchanged.
        if (length > 1 && string.charAt(0) == '"' && string.charAt(length - 1) == '"') {
            return string.substring(1, length - 1);
        }
        return string;
    }

    /**
     * 在头尾增加引号
     */
    public static String convertToQuotedString(String string) {
        final String question = "\"";
        return "" + question + string + question;
    }


    public static CharSequence shortNum(float num) {
        String result = String.format(Locale.getDefault(), "%.2f", num);
        // From 10000 up, the value is divided by 10000 and followed by 万 in small white text, so
        // 12345 gives "1.23" then 万. Both formats use the default locale, so the decimal separator
        // may be a comma.
        if (num >= 10000f) {
            result = String.format(Locale.getDefault(), "%.2f <font color=\"#ffffff\"><small>万</small></font>", num / 10000f);
        }
        return Html.fromHtml(result);
    }
}
