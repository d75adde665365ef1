/*
 * String helpers for display text and input checks. Several methods measure width rather than
 * length: a char whose default-charset encoding is one byte counts 1, and any other char counts 2.
 * Limits are given in two-unit wide chars, so a limit of 12 allows 12 Chinese characters or 24
 * ASCII letters. getCStringDots, getNickName, getLimitString and getSpan build on replaceBlank and
 * this count. Other methods cut, join, parse, color with HTML, copy to the clipboard and filter
 * characters.
 */
package com.talvalix.helper.util.common;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.talvalix.helper.R;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.util.view.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 字符串帮助类
 *
 */
public class StringUtil {


    public static final String OL_MARK = "· ";

    /**
     * 可变长字符串处理,按字节长度截取
     */
    public static String getCString(String text,int length) {
        // Null or empty text gives "". Text made only of whitespace also ends up "", because
        // replaceBlank empties it and the loop never runs.
        if(ActivityLib.isEmpty(text)){
            return "";
        }
        text = replaceBlank(text);
        int b = 0;
        int i=0;
        int MAX_LINE = text.length();  //最多字符
        StringBuffer returnStr = new StringBuffer();
        while (i<MAX_LINE) {
            // The budget is length*2 units, checked before each char is added, so a wide char can
            // push the result one unit past it. Example: length 2 with "abc你" adds a, b and c
            // (b=3), then 你 (b=5), and returns "abc你".
            if (b >= length*2) break;
            String str_i = text.substring(i, i+1);
            // getBytes uses the platform default charset. With a UTF-8 default, any non-ASCII char
            // counts 2.
            if (str_i.getBytes().length == 1) //英文
            {
                b++;
            }
            else
            b+=2;
            returnStr.append(str_i);
            i++;
        }
        return returnStr.toString();
    }

    /**
     * 去掉回车,制表符，换行，空格
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (!ActivityLib.isEmpty(str)) {
            // \s* matches runs of whitespace (and empty positions, which are replaced by nothing),
            // so every space, tab, CR and LF is removed, not only those at the ends. For example,
            // "a b\tc" becomes "abc".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
    /**
     * 把回车,换行替换为空格
     * */
    public static String replaceEnterBlank(String str){
        String dest = "";
        if (!ActivityLib.isEmpty(str)) {
            // Each CR and each LF becomes its own space, so "\r\n" gives two spaces.
            Pattern p = Pattern.compile("\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll(" ");
        }
        return dest;
    }

    /**
     * 生成UUID的字符串
     * @return UUID字符串
     */
    public static String getUUIDString() {
        // The 36-char random UUID loses its four hyphens, leaving 32 hex chars.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     *  说明<br>
     *      判断是否只包含空白，数字，大小写英文，汉字，用来屏蔽特殊字符
     *  @param str 字符串
     *  @return boolean 是否不含特殊字符
     */
    public static boolean stringFilter(String str){
        // Allows whitespace, ASCII letters and digits, and the CJK range 4E00–9FA5. The + makes an
        // empty string fail, and a single punctuation mark or emoji fails the whole string.
        String regEx = "^[\\sa-zA-Z0-9\u4E00-\u9FA5]+$";
        Pattern p = Pattern.compile(regEx);
        boolean b = p.matcher(str).matches();
        return b;
    }

    /**
     * 得到昵称，以12个字符为界限，超过的显示“...”
     * @param nickName  昵称字符串
     * @return 修改后的昵称
     */
    public static String getNickName(String nickName ){
        // 12 is in wide units, so up to 12 Chinese characters or 24 ASCII chars are kept before
        // "..." is added.
        return getCStringDots(nickName, 12);
    }

    /**
     * 得到以 "..."为界限的字符串
     */
    public static String getLimitString(String str, int limitLength) {
        return getCStringDots(str, limitLength);
    }

    /**
     * 截取指定长度字符串
     */
    public static String getCutString(String text,int length){
        String result;
        if (ActivityLib.isEmpty(text)) {
            return "";
        }
        // Counts chars, not width. For example, "abcdef" with length 4 gives "abcd...".
        if(text.length()>length){
            result = text.substring(0, length)+"...";
        }else{
            result = text;
        }
        return result;
    }

    /**
     * 可变长字符串处理,如果超出显示"..."
     */
    public static String getCStringDots(String text,int length){
        if(ActivityLib.isEmpty(text)){
            return "";
        }
        text = replaceBlank(text);
        int b = 0;
        String endWith="..."; //超出后结尾字符
        int i=0;
        int MAX_LINE = text.length();  //最多字符
        StringBuffer returnStr = new StringBuffer();
        while (i<MAX_LINE) {
            // Same width walk as getCString, so the kept part can pass the budget by one unit.
            if (b >= length*2) break;
            String str_i = text.substring(i, i+1);
            if (str_i.getBytes().length == 1) //英文
            {
                b++;
            }
            else
            b+=2;
            returnStr.append(str_i);
            i++;
        }
        try {
            // Dots are added when the kept width is below the GBK byte length of the stripped
            // text; in GBK, ASCII is 1 byte and Chinese 2, matching the count above. Example: 26
            // ASCII letters with length 12 keep 24, and 24 < 26 adds "...". If GBK is unsupported,
            // the text is returned without dots.
            if(b<text.getBytes("GBK").length)  //超出
            {
                returnStr.append(endWith);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return returnStr.toString();
    }

    public static int[] getIntArrFormString(String ids) {
        int[] arr = null;
        // Returns null, not an empty array, for null or "". Every comma-separated part must be a
        // plain integer: "1,2,3" gives {1,2,3}, while a part such as " 2", or an empty part, makes
        // parseInt throw NumberFormatException.
        if(ids != null && !"".equals(ids)){
            String[] tempDeleteId = ids.split(",");
            int len = tempDeleteId.length;
            arr = new int[len];
            for (int i = 0; i < len; i++) {
                arr[i] = Integer.parseInt(tempDeleteId[i]);
            }
        }
        return arr ;
    }

    /**
     * 从start开始截取指定长度字符串
     */
    public static String getCutString(String str, int start, int len) {
        if (ActivityLib.isEmpty(str)) {
            return "";
        }
        // start and len index the trimmed text, with each newline turned into a space. Example: "
        // hello world" with start 6 and len 3 gives "wor".
        String strTempBody = str.trim().replace("\n", " ");
        // A start beyond the length returns the whole trimmed text instead of throwing.
        if (start <= strTempBody.length()) {
            if (strTempBody.length() - start > len) {
                strTempBody = strTempBody.substring(start, start + len);
            } else {
                strTempBody = strTempBody.substring(start);
            }
        }
        return strTempBody;
    }

    /**
     * 字符串长度是否小于最小限制字符数
     */
    public static boolean getMinLimitChar(String content,int minLen){
        boolean isNot = false;
        if(!ActivityLib.isEmpty(content)){
            String strTempBody = content.trim().replace("\n", " ");
            // Length is counted in chars after trimming. Null or empty content counts as not too
            // short and returns false.
            if(strTempBody.trim().length()< minLen){
                isNot = true;
            }
        }
        return isNot;
    }

    /**
     * 字符串长度是否大于最大限制字符数
     */
    public static boolean getMaxLimitChar(String content,int maxLen){
        boolean isNot = false;
        if(!ActivityLib.isEmpty(content)){
            String strTempBody = content.trim().replace("\n", " ");
            // Null or empty content counts as not too long and returns false.
            if(strTempBody.trim().length()>maxLen){
                isNot = true;
            }
        }
        return isNot;
    }

    /**
     * 字符串长度是否不在有效范围内
     * @param content 内容
     * @param minLen 最小长度
     * @param maxLen 最大长度
     */
    public static boolean getLimitChar(String content,int minLen,int maxLen){
        boolean isNot = false;
        // true means invalid: empty content, minLen greater than maxLen, too short and too long
        // all give true. For example, "abc" with limits 2 and 5 gives false.
        if(ActivityLib.isEmpty(content))
            isNot = true;
        else if(minLen<=maxLen){
            if(!getMinLimitChar(content, minLen))
                isNot = getMaxLimitChar(content, maxLen);
            else
                isNot = true;
        }else{
            isNot = true;
        }
        return isNot;
    }



    /**
     * 设置spannable
     */
    public static Spanned getSpan(final Context context,int id,String arg){
        // arg has its whitespace stripped and is cut to 8 wide units before it is colored.
        arg = getCStringDots(arg, 8);
        Html.ImageGetter imggetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The img src is the integer ID written below, so source parses back to that
                // drawable resource ID. Setting the bounds to the intrinsic size makes the image
                // draw at its natural size.
                Drawable drawable = context.getResources().getDrawable(Integer.parseInt(source));
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };
        final String color="#dc0100";//新增角标的颜色
        StringBuffer sb=new StringBuffer();
        sb.append("<font color=\"").append(color).append("\">").append(arg).append("</font>")
            .append(" ").append("<img  src=\"").append(id).append("\"/>");
        // The result is the colored arg, a space, then the image inline.
        Spanned sp=Html.fromHtml(sb.toString(), imggetter, null);
        return sp;
    }

    /**
     * @param minLen
     * @return true 最小，false大于minLen ;
     */
    public static boolean getMinLimitString(String content, int minLen) {
        boolean isNot = false;
        if (!ActivityLib.isEmpty(content)) {
            String strTempBody = content.trim().replace("\n", " ");

            int b = 0;
            // Same per-char width count as getCString, taken over the whole trimmed text.
            for (int i = 0; i < strTempBody.length(); i++) {
                String str_i = strTempBody.substring(i, i + 1);
                if (str_i.getBytes().length == 1) {
                    b++;
                } else
                    b += 2;
            }
            // b/2 rounds down: "abc" has 3 units and gives 1, while "你好" has 4 and gives 2. true
            // means fewer than minLen.
            if( (b/2) < minLen){
                isNot = true;
            }

        }
        return isNot;
    }

    public static boolean getMaxLimitString(String content, int maxLen) {
        boolean isNot = false;
        if (!ActivityLib.isEmpty(content)) {
            String strTempBody = content.trim().replace("\n", " ");

            int b = 0;
            for (int i = 0; i < strTempBody.length(); i++) {
                String str_i = strTempBody.substring(i, i + 1);
                if (str_i.getBytes().length == 1) {
                    b++;
                } else
                    b += 2;
            }
            // Counted in the unit getMinLimitString uses: half the byte count.
            if((b/2)>maxLen){
                isNot = true;
            }
        }
        return isNot;
    }

    /**
     * 字符串长度是否在有效范围内
     */
    public static boolean getLimitString(String content, int minLen, int maxLen) {
        boolean inRange = false;
        if (!ActivityLib.isEmpty(content) && minLen <= maxLen) {
            // Opposite polarity to getLimitChar: true here means in range, with both bounds
            // inclusive in halved-width units. Empty content, or minLen greater than maxLen, gives
            // false.
            if (!getMinLimitString(content, minLen))
                inRange = !getMaxLimitString(content, maxLen);
        }
        return inRange;
    }

    public static Map<String, Object> parseJSON2Map(JSONObject jsonObject)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        // Makes a shallow copy. Values are kept as opt returns them, so a nested JSONObject or
        // JSONArray stays an org.json object, and JSON null stays JSONObject.NULL.
        for(Iterator iter = jsonObject.keys(); iter.hasNext();){
            String key = (String)iter.next();
            Object value = jsonObject.opt(key);
            map.put(key, value);
        }
        return map;
    }


    /**
     * 返回 preStr 之前字符串
     * @param allStr
     * @param preStr
     */
    public static String getPreSubString(String allStr, String preStr){
        // Cuts at the last occurrence: "a/b/c" with "/" gives "a/b". If preStr does not occur, ""
        // is returned.
        int k = allStr.lastIndexOf(preStr);
        if (k != -1) {
            return allStr.substring(0, k);
        } else {
            return "";
        }
    }

    /**
     * 根据传递的当前时间值，计算显示语音时间
     * @param max
     * @return String 时间的字符串
     * */
    public static String getFormatTime(int max) {
        String temp = "";
        // Up to 60 seconds gives "00:" plus two-digit seconds, so 5 gives "00:05''". A value of
        // 3600 or more matches neither branch and returns "".
        if (max <= 60) {
            //显示秒时间,2位数字秒，补加0
            temp = (max < 10 ? "0" + max : max) + "''";
            temp = "00:" + temp;
        } else if (max < 3600) {
            //分钟:秒钟
            int min = max / 60;// 分钟
            // Below an hour the value is split into minutes and seconds: 125 gives 2 and 5,
            // formatted as "02:05''".
            int second = max % 60;
            temp = (min < 10 ? "0" + min : min)
                    + ":" + (second < 10 ? "0" + second : second) + "''";
        }
        return temp;
    }

    /**
     * 解码
     *
     * @return String
     */
    public static String decode(String str) {
        try {
            // null gives "" instead of an exception. "+" decodes to a space, and %XX sequences
            // decode as UTF-8 bytes.
            return str == null ? "" : URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 时间转成分钟
     */
    public static int getTimeMinute(String time){
        int m = 0;
        if(!ActivityLib.isEmpty(time)) {
            String [] times = time.split(":");
            // Only text with exactly one colon is converted: "01:30" gives 90. Any other shape
            // gives 0, and non-numeric parts throw NumberFormatException.
            if(times.length == 2) {
                int h = Integer.parseInt(times[0]);
                int mm = Integer.parseInt(times[1]);
                m = h*60 +mm;
            }
        }
        return m;
    }

    /**
     * 获取二维码识别的shorCode
     * @param qrCode
     */
    public static String getShorCode(String qrCode) {
        // Returns the text after the last "/". With no slash the index is -1, so the whole string
        // is returned.
        int index = qrCode.lastIndexOf("/");
        String shorCode = qrCode.substring(index + 1);
        return shorCode;
    }

    /**
     * 数组拼接成String
     * @param arraryToString
     */
    public static String arrayToString(String[] arraryToString){
        String stringResult = "";
        // A null or empty array gives "". Otherwise the elements are joined with commas, with no
        // trailing comma, and a null element appears as "null".
        if(arraryToString==null||arraryToString.length==0){
            return stringResult;
        }
        StringBuilder builder = new StringBuilder();
        for(int i=0;i<arraryToString.length;i++){
            builder.append(arraryToString[i]);
            if(i+1<arraryToString.length){
                builder.append(",");
            }
        }
        stringResult = builder.toString();
        return stringResult;
    }

    /**
     * 获取更新包的名字
     */
    public static String getUpPackageName(String path) {
        // Takes the last path segment, then drops everything from its last dot. For example,
        // "/a/b/app-1.2.apk" gives "app-1.2", and a segment without a dot gives "".
        int k = path.lastIndexOf("/");
        String str = path.substring(k + 1, path.length());
        k = str.lastIndexOf(".");
        if (k != -1) {
            return str.substring(0, k);
        } else {
            return "";
        }

    }


    /**
     * 改变字符串某一部份的颜色
     */
    public static Spanned getHTMLFormatText(String oldStr,String replaceStr){
        if(TextUtils.isEmpty(oldStr)||TextUtils.isEmpty(replaceStr)){
            // If either string is empty, the text is only parsed as HTML, with no coloring.
            return Html.fromHtml(oldStr);
        }
        String tempReplaceStr="<font color='#ff9ABE'>"+replaceStr+"</font>";
        try {
            // replaceStr is used as a regular expression, so every match is wrapped in the font
            // tag. An invalid pattern prints its exception and leaves the text uncolored.
            oldStr=oldStr.replaceAll(replaceStr, tempReplaceStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Html.fromHtml(oldStr);
    }


    /**
     * 过滤掉UA中的特殊字符
     * @param source
     */
    public static String getValidUA(String source) {
        StringBuffer sb = new StringBuffer();
        int length = source.length();
        for (int i = 0; i < length; i++) {
            char c = source.charAt(i);
            if (c > 31 && c < 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static String getUnLawful(String input) {
        StringBuilder s = new StringBuilder();
        if (input != null && input.length() > 0) {
            for (int i = 0; i < input.length(); i++) {
                String item;
                // Both branches take the single char at i.
                if (i + 1 == input.length()) {
                    item = input.substring(i);
                } else {
                    item = input.substring(i, i + 1);
                }
                if (!TextUtils.isEmpty(item)) {
                    for (int j = 0; j < item.length(); ) {
                        int codepoint = Character.codePointAt(item, j);
                        // Each item is one UTF-16 unit, so its code point is that unit. Surrogate
                        // halves fall in D800–DFFF and are dropped, which removes characters
                        // outside the Basic Multilingual Plane, such as most emoji.
                        if (codepoint >= 0xD800 && codepoint <= 0xDFFF || codepoint > 0x10ffff) {
                            s.append("");
                        } else {
                            s.append(item);
                        }
                        j += Character.charCount(codepoint);
                    }
                }

            }
        }
       return s.toString();
    }

    public static Float parseFloat(String str) {
        Float number = null;
        // Returns null for null, empty or unparseable text, so callers must check for null before
        // unboxing.
        if (!TextUtils.isEmpty(str)) {
            try {
                number = Float.valueOf(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return number;
    }

    public static void copyText(Context ctx, String text) {
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only non-empty text reaches the clipboard. Empty text leaves the clipboard as it was and
        // shows the failure toast instead.
        if (!TextUtils.isEmpty(text)) {
            cm.setText(text);
            ToastUtil.makeToast(ctx, ctx.getString(R.string.umeng_share_copy_sucess));
        }else{
            ToastUtil.makeToast(ctx, ctx.getString(R.string.umeng_share_copy_fail));
        }

    }
}
