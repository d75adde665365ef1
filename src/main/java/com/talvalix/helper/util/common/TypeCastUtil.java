/*
 * Converts between strings, numbers and display text: numeric parsing with a caller-supplied
 * fallback, regex splitting, zero-padded clock text, and two-decimal float formatting. It also
 * converts a packed RGB colour int to "r,g,b" text and back. Every method is static and stateless,
 * so they can be called in any order. rgb2Hex and getComineTime build on string2Integer and
 * PadZero.
 */
package com.talvalix.helper.util.common;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TypeCastUtil {

    /**
     * string -> integer
     *
     * @param str
     * @param defInt
     */
    public static Integer string2Integer(String str, int defInt) {
        // Starts at the fallback, so any string parseInt rejects, including null, yields defInt;
        // the exception is only printed.
        int _int = defInt;
        try {
            _int = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


        // The int is boxed on return, so the result is never null.
        return _int;
    }

    /*
     * string -> long
     */
    public static long string2Long(String str, long defInt) {
        // Same pattern as string2Integer, for long values.
        long _int = defInt;
        try {
            _int = Long.parseLong(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return _int;
    }

    /**
     * string -> Float
     *
     * @param str
     */
    public static Float string2Float(String str) {
        // When parsing fails with NumberFormatException, 1.0f is returned, since this method takes
        // no fallback argument.
        Float _int = 1.0f;
        try {
            _int = Float.parseFloat(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return _int;
    }

    /**
     * 根据条件分割组
     *
     * @param strStr
     * @param strReg
     */
    public static String[] GetSplitList(String strStr, String strReg) {
        // Null text or a null pattern gives an empty array rather than an exception.
        String[] strArray = new String[0];

        if (strStr == null || strReg == null) {
            return strArray;
        }
        // strReg is a regular expression, and trailing empty pieces are dropped: "a,b,," split on
        // "," gives ["a","b"].
        strArray = strStr.split(strReg);
        return strArray;
    }

    /**
     * 小于10前加0
     *
     * @param num
     */
    public static String PadZero(int num) {

        // Any value below 10 gets a single leading zero: 5 becomes "05" and 12 stays "12".
        if (num < 10) {
            return "0" + String.valueOf(num);
        }
        return String.valueOf(num);
    }

    /**
     * 保留两位小数
     *
     * @param param
     */
    public static String parseFloatP2(float param) {
        // Always two decimals, using the default locale's separator: 2.5f gives "2.50".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        return df.format(param);//返回的是String类型的
    }


    public static String hex2RGB(int colorInt) {

        // 整型颜色值转换成rgb样式0,0,0
        int red = (colorInt & 0xff0000) >> 16;
        // Masking then shifting pulls out one byte per channel: 0x112233 gives 17, 34 and 51.
        int green = (colorInt & 0x00ff00) >> 8;
        int blue = (colorInt & 0x0000ff);

        return red + "," + green + "," + blue;
    }


    public static int rgb2Hex(String colorRgb) {

        int color = 0;
        // rgb样式0,0,0转换成整型颜色值

        String colors[] = colorRgb.split(",");

        // Any text that does not split into exactly three parts returns 0. A part that does not
        // parse counts as 0.
        if (colors.length == 3) {
            int red = string2Integer(colors[0], 0);
            int green = string2Integer(colors[1], 0);
            int blue = string2Integer(colors[2], 0);
            // Repacks the channels: "17,34,51" gives (17<<16)+(34<<8)+51 = 1122867, which is
            // 0x112233.
            color = (red << 16) + (green << 8) + blue;
        }
        return color;
    }

    /**
     * 返回合并后的时间 例如 08:45
     */
    public static String getComineTime(int hour, int minute) {
        // Hour 8 and minute 5 give "08:05".
        String h = PadZero(hour);
        String m = PadZero(minute);
        return h + ":" + m;
    }

    /**
     * 获得最多2位小数
     */
    public static float getFloatMax2(float f) {
        // A fixed locale and no grouping, so parseFloat reads what format writes.
        NumberFormat numFormat = NumberFormat.getNumberInstance(java.util.Locale.US);
        numFormat.setGroupingUsed(false);
        numFormat.setMaximumFractionDigits(2);
        // Rounds to at most two decimals and drops trailing zeros: 3.14159f gives "3.14" and then
        // 3.14f, while 2.0f gives "2".
        return Float.parseFloat(numFormat.format(f));
    }

}
