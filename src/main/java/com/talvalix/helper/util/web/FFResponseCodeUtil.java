/*
 * Maps server response codes to localized message strings and tells which codes require logging in
 * again. The first getFFResponseCodeUtil call, or the constructor, stores the Context in a static
 * field and fills the shared static map from string resources. getString then reads that map and
 * the same Context, and reset swaps in a fresh instance when the Context changes.
 */
package com.talvalix.helper.util.web;

import android.content.Context;

import com.talvalix.helper.R;
import com.talvalix.helper.util.other.ActivityLib;

import java.util.HashMap;
import java.util.Map;

public class FFResponseCodeUtil {
    public static final String SA001 = "SA001";
    public static final String SA002 = "SA002";
    public static final String SA003 = "SA003";
    public static final String SA004 = "SA004";
    public static final String SA005 = "SA005";
    public static final String SA006 = "SA006";
    public static final String SA007 = "SA007";
    public static final String SA008 = "SA008";
    public static final String SA009 = "SA009";
    public static final String SA010 = "SA010";
    public static final String SA011 = "SA011";
    public static final String SA012 = "SA012";

    /**
     * Codes for which haveRestartLogin returns true; SA001, SA004 to SA007 and SA012 are not
     * listed.
     */
    public static final String[] RESTART_LOGIN_ERROR_CODE = {SA002, SA003, SA008, SA009, SA010, SA011};

    /**
     * Static and shared by every instance; each construction puts the same six keys again,
     * overwriting earlier texts with strings from the newest Context.
     */
    public static Map<String, String> responseCodeMap = new HashMap<String, String>();

    private static FFResponseCodeUtil ffResponseCodeUtil;

    private static Context context;

    public FFResponseCodeUtil(Context context) {
        FFResponseCodeUtil.context = context;
        initLocale();
    }

    /**
     * Lazily creates the singleton; a Context passed after the first call is ignored.
     */
    public static FFResponseCodeUtil getFFResponseCodeUtil(Context context) {
        if (ffResponseCodeUtil == null) {
            ffResponseCodeUtil = new FFResponseCodeUtil(context);
        }
        return ffResponseCodeUtil;
    }

    private void initLocale() {
        responseCodeMap.put(SA001, context.getString(R.string.SA001));
        responseCodeMap.put(SA003, context.getString(R.string.SA003));
        responseCodeMap.put(SA006, context.getString(R.string.SA006));
        responseCodeMap.put(SA007, context.getString(R.string.SA007));
        responseCodeMap.put("UC016", context.getString(R.string.UC016));
        responseCodeMap.put("UC017", context.getString(R.string.UC017));
    }

    /**
     * Codes missing from the map, such as SA002, or whose stored text ActivityLib.isEmpty rejects,
     * get the R.string.SA_default text instead.
     */
    public String getString(String key) {
        return ActivityLib.isEmpty(responseCodeMap.get(key)) ? context.getString(R.string.SA_default) : responseCodeMap.get(key);
    }

    /**
     * Linear match against RESTART_LOGIN_ERROR_CODE, e.g. "SA009" gives true and "SA001" false; a
     * null errorCode throws NullPointerException.
     */
    public static boolean haveRestartLogin(String errorCode) {
        boolean result = false;
        for (int i = 0; i < RESTART_LOGIN_ERROR_CODE.length; i++) {
            if (errorCode.equals(RESTART_LOGIN_ERROR_CODE[i])) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * context变更以后，重置一下 FFResponseCodeUtil
     */
    public static void reset(Context context) {
        ffResponseCodeUtil = new FFResponseCodeUtil(context);
    }
}
