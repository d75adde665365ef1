/*
 * Converts colours between "r,g,b" decimal text, "#rrggbb" hex text and packed ARGB ints, and
 * blends two ARGB colours. rgbToHex builds on toHexString to pad each channel; the other methods
 * stand alone. Every method is static and keeps no state. Malformed input usually falls back to
 * black: "#000000", "0,0,0" or Color.BLACK.
 */
package com.talvalix.helper.util.device;

import android.graphics.Color;

import com.talvalix.helper.util.common.TypeCastUtil;
import com.talvalix.helper.util.other.ActivityLib;

/**
 * 有关颜色之间相互转化
 */
public class ColorUtil {

    /**
     * Yields exactly two lowercase hex digits for 0..255: 5 → "5" → "05", 255 → "ff". Any other
     * value becomes "00", because 300 gives "12c" and -1 gives "ffffffff".
     */
    public static String toHexString(int colorsingle) {
        String colorhex = Integer.toHexString(colorsingle);
        if (colorhex.length() == 1) {
            // 转换出3通道的颜色可能只有一个字符。
            colorhex = "0" + colorhex;
        } else if (colorhex.length() != 2) {
            colorhex = "00";
        }

        return colorhex;
    }

    public static String rgbToHex(String colorRgb) {
        // Example: "255,128,0" splits into three parts, giving "#" + "ff" + "80" + "00" =
        // "#ff8000". Any other part count returns "#000000".
        String[] strColorRgbs = colorRgb.split(",");
        String colorHex;
        if (strColorRgbs.length == 3) {
            int red = TypeCastUtil.string2Integer(strColorRgbs[0], 0);
            int greed = TypeCastUtil.string2Integer(strColorRgbs[1], 0);
            int blue = TypeCastUtil.string2Integer(strColorRgbs[2], 0);

            String redHex = toHexString(red);
            String greedHex = toHexString(greed);
            String blueHex = toHexString(blue);
            colorHex = "#" + redHex + greedHex + blueHex;
        } else {
            colorHex = "#000000";
        }

        return colorHex;
    }

    public static String hexToRgb(String colorHex) {
        String colorRgb;
        if (ActivityLib.isEmpty(colorHex) || colorHex.length() < 7) {
            colorRgb = "0,0,0";
        } else {
            // Character 0 is skipped without being checked, and anything after index 6 is ignored,
            // so "#ff8000aa" still gives "255,128,0". A non-hex digit makes Integer.parseInt throw
            // NumberFormatException, which is not caught here.
            String redHex = colorHex.substring(1, 3);
            String greedHex = colorHex.substring(3, 5);
            String blueHex = colorHex.substring(5, 7);

            int red = Integer.parseInt(redHex, 16);
            int green = Integer.parseInt(greedHex, 16);
            int blue = Integer.parseInt(blueHex, 16);

            colorRgb = red + "," + green + "," + blue;
        }

        return colorRgb;
    }

    public static int parseColor(String textColor) {
        int result = Color.BLACK;
        // Empty input, input shorter than 7 characters other than "clear", and any parse failure
        // all give opaque black.
        if (ActivityLib.isEmpty(textColor) || (textColor.length() < 7 && !"clear".equals(textColor))) {
            result = Color.BLACK;
        } else {
            try {
                if ("clear".equals(textColor)) {
                    // 支持clear字段，无色
                    result = Color.TRANSPARENT;
                } else {
                    // Passes "#RRGGBB", "#AARRGGBB" and colour names of seven or more characters
                    // to the Android parser. That parser throws IllegalArgumentException on
                    // anything it does not recognise, and the catch below turns that into black.
                    result = Color.parseColor(textColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = Color.BLACK;
            }
        }

        return result;
    }

    /**
     * 取得该颜色的 RGB 值。
     * 说明：该方法取得 32 位的 argb 值后，与 0xff0000 位相与（AND）得出 R 值； 与 0xff00 位相与得出 G 值，并把该值右移 8 位；与 0xff 相与得出 B
     * 值。合成：即 argb = (alpha << 24) | (R << 16) | (G << 8) | B;
     */
    public static int[] RGBColor(int color) {
        int red, green, blue;
        // The mask comes before the shift, so alpha never reaches the result. Example: 0xFF336699
        // gives {51, 102, 153}.
        red = (color & 0xff0000) >> 16;
        green = (color & 0x00ff00) >> 8;
        blue = (color & 0x0000ff);
        return new int[]{red, green, blue};
    }

    /**
     * Blends linearly, channel by channel: process 0 gives startValue and 1 gives endValue.
     * Example: 0xFF000000 to 0xFFFFFFFF at 0.5 keeps alpha at 255, and each colour channel becomes
     * (int) 127.5 = 127, so the result is 0xFF7F7F7F. The cast truncates, and each channel stays
     * within 0..255 only while process is between 0 and 1.
     */
    public static int eval(float process, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        int a = ((int) ((endA - startA) * process) + startA) << 24;
        int r = ((int) ((endR - startR) * process) + startR) << 16;
        int g = ((int) ((endG - startG) * process) + startG) << 8;
        int b = (int) ((endB - startB) * process) + startB;
        return (a | r | g | b);
    }

    public static int[] getArgb(int color) {
        // The unsigned shift leaves alpha in 0..255 without a mask. Example: 0x80FF0000 gives
        // {128, 255, 0, 0}.
        int a = color >>> 24;
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        return new int[]{a, r, g, b};
    }
}
