/*
 * Hands the text to SecurityLib.EncryptToMD5 and returns its result unchanged.
 */
package com.welvaria.show.util;

import com.talvalix.helper.util.other.SecurityLib;

public class MD5Utils {

    /** 32 lower-case hex digits. */
    public static String stringToMD5(String text) {
        return SecurityLib.EncryptToMD5(text);
    }
}
