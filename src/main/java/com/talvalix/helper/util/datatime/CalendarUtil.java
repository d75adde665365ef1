/*
 * Static helpers that read the clock and convert between several date forms: an int date code
 * written as yyyyMMdd digits (20110701), epoch seconds, epoch milliseconds, Date, Calendar and
 * display strings. Many conversions go through the int code. getDate(int) parses it into a Date,
 * getCalendar builds a Calendar from that, and getYear, getMonth and getDay(int) split the code
 * back into parts for the string builders. Each formatter is a new SimpleDateFormat or
 * DecimalFormat made inside the call, in the default time zone and locale unless a Locale is
 * passed, so calls share no formatter state. The only field is the log tag.
 */
package com.talvalix.helper.util.datatime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.talvalix.helper.R;
import com.talvalix.helper.app.CBApplication;
import com.talvalix.helper.util.other.ActivityLib;
import com.talvalix.helper.view.other.LogUtil;

import java.io.File;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 关于日期时间的处理
 */
@SuppressLint("SimpleDateFormat")
public class CalendarUtil {

    /**
     * Log tag passed to every LogUtil.d call in this class.
     */
    private static String TAG = "CalendarUtil";

    /**
     * Each no-argument getter reads a fresh Calendar in the default zone and locale, so two
     * getters called one after another can straddle a field change such as midnight.
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Calendar months are zero-based, so July returns 6; use getFixMonth when a 1-12 value is
     * needed, as getSychDate does.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * One-based month, July returns 7, matching the month part of the int date codes built by
     * getDate(int, int, int).
     */
    public static int getFixMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }


    /**
     * Takes the text before the first colon, so "08:30" gives 8. Empty input gives 0, but
     * non-numeric text throws NumberFormatException, because unlike getMinute(String) nothing is
     * caught here.
     */
    public static int getHour(String time) {
        int hour;
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String stime = time.split(":")[0];
        hour = Integer.parseInt(stime);
        return hour;
    }

    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * "08:30" gives 30. A missing second part or non-numeric text is caught and logged, and m
     * stays 0, so a bad string cannot be told apart from minute zero.
     */
    public static int getMinute(String time) {
        int m = 0;
        if (TextUtils.isEmpty(time)) {
            return m;
        }
        String minuteText = "";
        try {
            minuteText = time.split(":")[1];
            m = Integer.parseInt(minuteText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    public static int getSecond() {
        int second = Calendar.getInstance().get(Calendar.SECOND);
        return second;
    }

    /**
     * Returns the seconds field of an H:M:S string as text, not as a number.
     */
    public static String getSecond(String time) {
        String ssecond = "00";
        if (ActivityLib.isEmpty(time)) {
            return ssecond;
        }
        String[] split = time.split(":");
        // Empty input returns "00". Fewer than three colon-separated parts throws. Two digits,
        // "05" or "15", are kept as they are; one digit gets a leading zero.
        if (split[2].length() >= 2) {
            ssecond = split[2];
        } else {
            ssecond = "0" + split[2];
        }
        return ssecond;
    }

    /**
     * 是否是闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400. For example 2024 and
        // 2000 are leap years and 1900 is not.
        boolean flag = false;
        if ((year % 4 == 0 && year % 100 != 0)
                || (year % 400 == 0))
            flag = true;
        return flag;
    }

    /**
     * 获取当前系统时间的年月日时分秒
     *
     * @return
     */
    public static String getNowDateTime() {
        // Second-precision text such as "2011-07-01 21:01:23"; getLongTime builds the same string.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateTime = formatter.format(new Date());
        return dateTime;
    }

    /**
     * 获取当前系统时间的年月日
     *
     * @return
     */
    public static String getYYYYMMDDTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateTime = formatter.format(new Date());
        return dateTime;
    }

    /**
     * 获取当前系统日期
     *
     * @return
     */
    public static int getNowDate() {
        // The current day as an int date code, e.g. 20110701. Other methods here compare this
        // value with stored codes using plain int equality.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateTime = formatter.format(new Date());
        return Integer.parseInt(dateTime);
    }

    /**
     * 获取当前系统月
     *
     * @return
     */
    public static int getNowMonth() {
        // Year and month only, e.g. 201107, the same form getYearMonth(Date) returns.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        String dateTime = formatter.format(new Date());
        return Integer.parseInt(dateTime);
    }

    /**
     * 获取当前系统时间
     *
     * @return
     */
    public static String getNowTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateTime = formatter.format(new Date());
        return dateTime;
    }

    /**
     * 获取当前系统日期(yyyyMMdd)
     *
     * @return
     */
    public static String GetYMDTime() {
        // Same digits as getNowDate but kept as a String; getDay(String), getDiffToday and
        // isToday(String) compare or parse against it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateTime = formatter.format(new Date());
        return dateTime;
    }

    /**
     * 获取当前服务器时间
     *
     * @return
     */
    public static String GetServiceTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        // CBApplication.serviceTime is passed straight to the Date constructor, so it is read as
        // epoch milliseconds and formatted to yyyyMMdd in the local zone.
        String dateTime = formatter.format(new Date(CBApplication.serviceTime));
        return dateTime;
    }


    /**
     * 解析日期 获取年份
     *
     * @param date
     * @return
     */
    public static int getYear(int date) {
        // Integer division drops the month and day digits: 20110701 / 10000 = 2011.
        return date / 10000;
    }

    /**
     * 解析日期 获取月份
     *
     * @param date
     * @return
     */
    public static int getMonth(int date) {
        // Reads characters 4 and 5 of the decimal text: 20110701 becomes "07" and then 7. A code
        // shorter than six digits makes substring throw, which is caught, and -1 is returned.
        LogUtil.d(TAG, "getMonth");
        int month = -1;
        String s = date + "";
        try {
            String sd = s.substring(4, 6);
            month = Integer.parseInt(sd);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return month;
    }

    /**
     * 解析日期 获取日
     *
     * @param date
     * @return
     */
    public static int getDay(int date) {
        // The local named month holds the day. Everything from index 6 to the end is parsed, so
        // 20110701 gives "01" and then 1. A code of six digits or fewer fails and returns -1.
        int month = -1;
        String s = date + "";
        try {
            String sd = s.substring(6);
            month = Integer.parseInt(sd);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }

    /**
     * 获取某年某月的天数
     *
     * @param year
     * @param month 月份(1-12)
     * @return
     */
    public static int getDaysByYearMonth(int year, int month) {
        // The Calendar starts at the current moment, and only year, month and day are replaced.
        // Because DATE is set to 1, today's day of month cannot push the date into the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        //从该月第一天回滚到最后一天
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }


    /**
     * 通过年，月和日组成某天
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static int getDate(int year, int month, int day) {
        // Packs the parts into a date code, e.g. 2011, 7, 1 gives 20110701. The month must be
        // 1-12, and nothing checks the ranges.
        return year * 10000 + month * 100 + day;
    }

    /**
     * 通过自定义组件DatePicker生成当天
     *
     * @param datePicker
     * @return
     */
    public static int getDate(DatePicker datePicker) {
        // A null picker gives 0, which getDate(int) later treats as "now".
        if (datePicker == null) {
            return 0;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(datePicker.getYear());

        // DatePicker months are zero-based. Padding month and day to two digits lines the text up
        // as yyyyMMdd: 2011 with picker month 6 and day 1 gives "20110701".
        int month = datePicker.getMonth() + 1;
        if (month < 10) {
            sb.append("0");
        }
        sb.append(month);

        if (datePicker.getDayOfMonth() < 10) {
            sb.append("0");
        }
        sb.append(datePicker.getDayOfMonth());

        return Integer.parseInt(sb.toString());
    }

    /**
     * 将时间戳秒数转化为规定格式的日期时间串
     *
     * @param timestamp
     * @return
     */
    public static String unixToDateTime(long timestamp) {
        // The argument is epoch seconds, turned into milliseconds, and the result is formatted to
        // the minute in the local zone.
        Long times = 1000l * timestamp;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = sdf.format(new Date(times));

        return date;
    }

    /**
     * 将时间戳秒数转化为规定格式的时间
     *
     * @param timestamp
     * @return
     */
    public static String unixToTime(long timestamp) {
        // Clock time only; getRoleScheduleEventTime uses it to turn a seconds value into "HH:mm".
        Long times = 1000l * timestamp;

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(times));
    }

    /**
     * 秒时间转Unix日期
     *
     * @return date
     */
    public static int getUnixDate(long timeMillis) {
        // The argument is multiplied by 1000, so it is read as epoch seconds despite its name, and
        // the result is an int date code.
        Long times = 1000l * timeMillis;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String date = sdf.format(new Date(times));
        return Integer.parseInt(date);
    }

    /**
     * 根据Calendar生成日期代码
     *
     * @param calendar
     * @return 日期代码
     */
    public static int getDate(Calendar calendar) {
        // Null gives 0. Otherwise only the date part of the Calendar's instant is kept, in the
        // default zone.
        if (calendar == null) {
            return 0;
        }
        return getDate(calendar.getTime());
    }

    /**
     * 通过给定的日期对象生成日期代码
     *
     * @param date 给定的Date日期(例如：2011-07-01 21:01:23)
     * @return 给定日期的日期代码 (例如：20110701)
     */
    public static int getDate(Date date) {
        // Drops the time of day: 2011-07-01 21:01:23 gives 20110701.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return Integer.parseInt(sdf.format(date));
    }

    /**
     * 将日期选择器的日期转换为blog类型的日期
     *
     * @param datePicker 日期选择器
     * @return blog类型日期
     */
    public static String getBlogDate(DatePicker datePicker) {
        // Builds the int code from the picker and then the zero-padded "2011-07-01" text from that
        // code.
        return getBlogDate(getDate(datePicker));
    }

    /**
     * 获取某一天是星期几
     *
     * @param date (例如：20110701获取到"星期五")
     * @return 返回日期是星期几
     */
    public static String getWeek(int date) {
        // If parsing fails, date1 stays null and getWeek(Date) returns "". The day name comes from
        // the "EEEE" pattern in the default locale, so its language follows the device.
        SimpleDateFormat simpledateformat = null;
        Date date1 = null;
        simpledateformat = new SimpleDateFormat("yyyyMMdd");
        try {
            date1 = simpledateformat.parse(date + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getWeek(date1);
    }

    /**
     * 获取某一天是星期几
     *
     * @param date
     * @return
     */
    public static String getBriefWeek(int date) {
        // The code goes through getDate(int), so 0 or an unparsable code means today. DAY_OF_WEEK
        // runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes weekDays: 20110701 is a
        // Friday, 6 - 1 = 5, giving "周五".
        Calendar c = getCalendar(date);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        return weekDays[w];
    }

    /**
     * 获取某一天是星期几
     *
     * @param date
     * @return
     */
    public static String getAllWeek(int date) {
        // Same lookup as getBriefWeek but with the long names. Unlike getWeek(int), the text does
        // not depend on the device locale.
        Calendar c = getCalendar(date);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return weekDays[w];
    }

    /**
     * 根据日期代码获取Date，为0或解析失败时返回当前时间
     *
     * @param date (例如：20110101)
     * @return
     */
    public static Date getDate(int date) {
        // 0 and any parse failure both fall back to the current instant, time of day included,
        // while a successful parse gives local midnight. Parsing is lenient, so 20110231 rolls
        // over to 3 March 2011 instead of failing.
        SimpleDateFormat simpledateformat = null;
        Date date1 = null;
        simpledateformat = new SimpleDateFormat("yyyyMMdd");
        try {
            if (date == 0)
                date1 = new Date();
            else
                date1 = simpledateformat.parse(date + "");
        } catch (Exception e) {
            e.printStackTrace();
            date1 = new Date();
        }
        return date1;
    }

    /**
     * 根据某一天获取该日的calendar对象
     *
     * @param date 日期代码
     * @return Calendar实例
     */
    public static Calendar getCalendar(int date) {
        // A new Calendar at the Date from getDate(int), which is midnight for a valid code and the
        // current moment for the fallback cases.
        Date d = getDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return cal;
    }

    /**
     * 根据提醒的日期和时间获取提醒时间 （日期，时间）
     *
     * @param date
     * @param time
     * @return
     */
    public static Calendar getCalendar(int date, String time) {
        // Starts at the date's midnight. A time with a colon such as "08:30" sets the hour and
        // minute and zeroes the seconds, and any seconds part in the text is ignored. An empty
        // time, or one without a colon, leaves midnight. Non-numeric parts throw
        // NumberFormatException, which is not caught.
        Date d = getDate(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        if (!ActivityLib.isEmpty(time) && time.contains(":")) {
            String[] split = time.split(":");

            if (split.length > 1) {
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(split[1]));
                cal.set(Calendar.SECOND, 0);
            }

        }
        return cal;
    }

    /**
     * 根据提醒的几天后和时间获取提醒时间 （时间，几天后）
     *
     * @param time
     * @param distanceDay
     * @return
     */
    public static Calendar getCalendar(String time, int distanceDay) {
        // Today at the given time, moved by whole 24-hour blocks of 86,400,000 ms. For example
        // distanceDay 2 adds 172,800,000 ms, and a negative value moves back. Multiplying by 1000L
        // makes the product a long, so large day counts do not overflow int.
        Calendar cal = getCalendar(getNowDate(), time);
        cal.setTimeInMillis(cal.getTimeInMillis() + distanceDay * 1000L * 60 * 60 * 24);

        return cal;
    }

    /**
     * The argument is epoch seconds.
     */
    public static Calendar getCalendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(1000l * time);
        return cal;
    }

    /**
     * 计算某天是星期几
     *
     * @param date 日期对象
     * @return 时间对应是星期几
     */
    public static String getWeek(Date date) {
        // A null date gives an empty string instead of an exception, which is what getWeek(int)
        // depends on when parsing fails.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
        return date == null ? "" : simpledateformat.format(date);
    }

    /**
     * 根据当前日期, 获取大圈LBS所需格式(例: 8月29日)
     *
     * @param context
     * @param date
     * @return
     */
    public static String getNowLBSLongDate(Context context, int date) {
        // Month and day are unpadded and each is followed by a localized suffix string, so
        // 20140829 gives "8", the month suffix, "29", then the day suffix.
        StringBuffer sb = new StringBuffer();

        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);

        sb.append(month).append(context.getString(R.string.ui_date_month)).append(day)
                .append(context.getString(R.string.ui_date_day));

        return sb.toString();
    }

    /**
     * 根据当前日期, 获取大圈LBS所需格式(例: 2014年8月29日)
     *
     * @return
     */
    public static String getDate(Context context, int date) {
        // Same as getNowLBSLongDate with the year and the year suffix in front, e.g. 2014, 8, 29
        // with the three suffix strings between them.
        StringBuffer sb = new StringBuffer();

        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);

        sb.append(year).append(context.getString(R.string.ui_date_year)).append(month)
                .append(context.getString(R.string.ui_date_month)).append(day)
                .append(context.getString(R.string.ui_date_day));

        return sb.toString();
    }

    /**
     * 根据当前日期, 获取大圈LBS所需格式(例: 2014, 8, 29)
     *
     * @return
     */
    public static int[] getYMdByDateNum(int date) {
        // 20140829 gives {2014, 8, 29}. The month is one-based here, unlike Calendar.
        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);
        return new int[]{year, month, day};
    }

    /**
     * 根据当前日期, 获取博客专用日期格式(例: 2011-07-01)
     *
     * @return
     */
    public static String getBlogDate(int date) {
        // Month and day are padded to two digits: 20110701 gives "2011-07-01".
        StringBuffer sb = new StringBuffer();

        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);

        sb.append(year).append("-").append(month > 9 ? month : "0" + month).append("-")
                .append(day > 9 ? day : "0" + day);

        return sb.toString();
    }

    /**
     * 根据当前日期, 获取博客专用日期格式(例: 2011-07-01)
     *
     * @return
     */
    public static String getBlogDate(int year, int month, int day) {
        // The same padding from separate parts: 2011, 7, 1 gives "2011-07-01".
        StringBuffer sb = new StringBuffer();
        sb.append(year).append("-").append(month > 9 ? month : "0" + month).append("-")
                .append(day > 9 ? day : "0" + day);

        return sb.toString();
    }

    /**
     * 根据当前日期, 获取博客专用日期格式(例: 2011-7-1)，当天则返回今天
     *
     * @return
     */
    public static String getBlogDate(Context context, int date) {
        // Unpadded, so 20110701 gives "2011-7-1". When the code equals getNowDate, the localized
        // "today" string is returned instead.
        StringBuffer sb = new StringBuffer();

        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);

        sb.append(year).append("-").append(month).append("-").append(day);

        int date1 = getNowDate();
        return date == date1 ? context.getString(R.string.weather_today_date) : sb.toString();
    }

    /**
     * 获取时间
     *
     * @param timePicker
     * @return
     */
    public static String getTime(TimePicker timePicker) {
        // A null picker gives "". The hour and minute are padded to two digits, so 9 and 5 give
        // "09:05".
        if (timePicker == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (timePicker.getCurrentHour() < 10) {
            sb.append("0").append(timePicker.getCurrentHour()).append(":");
        } else {
            sb.append(timePicker.getCurrentHour()).append(":");
        }

        if (timePicker.getCurrentMinute() < 10) {
            sb.append("0").append(timePicker.getCurrentMinute());
        } else {
            sb.append(timePicker.getCurrentMinute());
        }

        return sb.toString();
    }

    /**
     * 日期转换成时间
     *
     * @return
     */
    public static String getTime(Date date) {
        // Clock time of the Date, to the second, in the default zone.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");//设置你要转换格式
        String datetime = format.format(date);//将你通过日期创建的format格式化成你想转换的格式的字符串
        return datetime;
    }

    /**
     * 数组转时间
     *
     * @return
     */
    public static String getTime(int... param) {
        // Each value is padded to at least two digits and followed by a colon, and then the last
        // colon is removed. For example (9, 5) gives "09:05" and (8, 30, 0) gives "08:30:00". With
        // no arguments the result is "", and values above 99 keep all their digits.
        DecimalFormat dFormat = new DecimalFormat("00");
        StringBuilder sb = new StringBuilder();
        for (int temp : param) {
            sb.append(dFormat.format(temp)).append(":");
        }

        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * 获取长时间
     *
     * @return
     */
    public static String getLongTime() {
        // Same output as getNowDateTime.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetime = formatter.format(new Date());
        return datetime;
    }

    /**
     * 获取长时间
     *
     * @return
     */
    public static String getHMTime() {
        // Current time to the minute, e.g. "2011-07-01 21:01".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String datetime = formatter.format(new Date());
        return datetime;
    }

    /**
     * 获取长时间
     *
     * @return
     */
    public static String getTime(Long time) {
        // Unlike getHourAndMin, this argument is used as epoch milliseconds, with no
        // multiplication. A null Long throws when it is unboxed.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
        String datetime = formatter.format(new Date(time));
        return datetime;
    }

    /**
     * 获取时间和分钟
     *
     * @return
     */
    public static String getHourAndMin(Long time) {
        // The argument is epoch seconds, multiplied by 1000 before formatting.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String datetime = formatter.format(new Date(time * 1000));
        return datetime;
    }

    /**
     * 字符串获取（小时:分钟）
     *
     * @param time
     * @return
     */
    public static String getTime(String time) {
        // Keeps the first two colon parts, so "08:30:15" gives "08:30". Text with no colon throws
        // ArrayIndexOutOfBoundsException.
        String s[] = time.split(":");
        return s[0] + ":" + s[1];
    }

    /**
     * 循环提醒日期时间转换
     *
     * @param date
     * @param time
     * @return
     */
    public static String getMarkDate(int date, String time) {
        // Unpadded date followed by the time text exactly as given: 20110701 with "08:30" gives
        // "2011-7-1 08:30".
        LogUtil.d(TAG, "date==" + date + "&&time==" + time);
        StringBuffer sb = new StringBuffer();

        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);

        sb.append(year).append("-").append(month).append("-").append(day).append(" ").append(time);
        return sb.toString();
    }

    /**
     * 同步日返回操作的时间值
     *
     * @param strDate
     * @return
     */
    public static int getSychDate(String strDate) {
        // A string that does not parse leaves date null, and today's code is returned instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int result;
        if (date == null) {
            return getDate(getYear(), getFixMonth(), getDay());
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String dateTime = formatter.format(date);
        // Lenient parsing can accept a year below 1000, whose yyyyMMdd text then starts with "0".
        // That case also falls back to today, so only four-digit years are converted, e.g.
        // "2015-08-07 10:00:00" gives 20150807.
        if (dateTime.startsWith("0")) {
            result = getDate(getYear(), getFixMonth(), getDay());
            return result;
        }
        result = Integer.parseInt(dateTime);
        return result;
    }


    /**
     * Epoch seconds, with any fractional second dropped.
     */
    public static int currSS() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 同步日返回跳转详情的时间
     *
     * @param strDate
     * @return
     */
    public static String getSychTime(String strDate) {
        // Returns what follows the first space: "2015-08-07 10:00:00" gives "10:00:00". With no
        // space (index -1) or a leading space (index 0), the current HH:mm:ss is returned.
        int index = strDate.indexOf(' ');
        if (index > 0 && index < strDate.length()) {
            return strDate.substring(index + 1);
        }
        return getNowTime();
    }

    /**
     * 获取文件日期时间
     *
     * @param theFile
     * @return
     */
    public static String GetFileDateTime(File theFile) {
        // lastModified is in epoch milliseconds, and File reports 0 when the file does not exist,
        // so a missing file is shown as the epoch in the local zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(theFile.lastModified());
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return mFormat.format(calendar.getTime());
    }

    public static String timestampHourMinute(long timestampParm) {
        // The argument is epoch seconds, formatted with full seconds precision. Boxing it through
        // Long.valueOf leaves the value unchanged.
        String date = "";
        //创建一个格式化日期对象
        long longTime = Long.valueOf(timestampParm);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        date = sdf.format(new Date(longTime * 1000));
        return date;
    }

    /**
     * 时间精确到分钟
     *
     * @param timestampParm
     * @return
     */
    public static String timestamp2Date(long timestampParm) {
        // Epoch seconds formatted to the minute, e.g. "2015-08-07 10:30".
        String date = "";
        //创建一个格式化日期对象
        long longTime = Long.valueOf(timestampParm);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        date = sdf.format(new Date(longTime * 1000));
        return date;
    }

    /**
     * 时间精确到分钟  天
     *
     * @param timestampParm
     * @return
     */
    public static String timestampDate(long timestampParm) {
        // Epoch seconds formatted as month, day and time with no year, e.g. "08-07 10:30".
        String date = "";
        //创建一个格式化日期对象
        long longTime = Long.valueOf(timestampParm);
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        date = sdf.format(new Date(longTime * 1000));
        return date;
    }

    /**
     * 时间精确到天
     *
     * @param timestampParm
     * @return
     */
    public static String timestamp3Date(long timestampParm) {
        // Epoch seconds formatted as the date only, e.g. "2015-08-07".
        String date = "";
        //创建一个格式化日期对象
        long longTime = Long.valueOf(timestampParm);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        date = sdf.format(new Date(longTime * 1000));
        return date;
    }

    /**
     * 获取当前秒的时间戳
     *
     * @return
     */
    public static int getNowTimeMillis() {
        // Despite its name this returns epoch seconds, cast to int, and logs the value.
        long times;
        times = System.currentTimeMillis() / 1000;
        LogUtil.d(TAG, "times=" + times);
        return (int) times;
    }

    /**
     * 时间带提醒天-》秒 数字
     *
     * @param date
     * @param time
     * @return
     */
    public static long getRemindMillis(int date, String time) {
        // Joins the date code and time with a space and parses them together, so the time must
        // include seconds. "20110701 08:30:00" parses, but "08:30" alone fails the pattern, and
        // then 0 is returned. The result is epoch seconds.
        String local = date + " " + time;
        LogUtil.d(TAG, "local=" + local);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");//设置日期格式
        long unix = 0;
        try {
            unix = df.parse(local).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return unix;
    }


    /**
     * 日 时间转换为 秒
     *
     * @param date_ymd
     * @param time
     * @return
     */
    public static long toUnixTime(int date_ymd, String time) {
        // Same parse as getRemindMillis. With "00:00:00" it gives the epoch second of that day's
        // local midnight, which is how getRoleScheduleEventTime uses it.
        String local = date_ymd + " " + time;
        LogUtil.d(TAG, "local=" + local);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd HH:mm:ss");//设置日期格式
        long unix = 0;
        try {
            unix = df.parse(local).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return unix;
    }

    /**
     * 获取服务查询的时间
     *
     * @return
     */
    public static String getLastSyncTime() {
        // Current time to the minute, same as getHMTime.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return mFormat.format(calendar.getTime());
    }

    /**
     * 显示在屏幕上的日期
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    public static String getScreenDate(int year, int month, int day) {
        // Values below 10 get a leading zero: 2011, 7, 1 gives "2011-07-01".
        StringBuffer sb = new StringBuffer();

        sb.append(year).append("-");
        if (month < 10) {
            sb.append(0);
        }
        sb.append(month).append("-");
        if (day < 10) {
            sb.append(0);
        }
        sb.append(day);

        return sb.toString();
    }

    /**
     * 通过提醒日期，计算 与当前日期之间天数
     *
     * @param day
     * @return
     */
    public static int getDay(String day) {
        // Signed whole days from today to the given yyyyMMdd text. Both sides are parsed to local
        // midnight, so when today is 20110701, "20110703" gives 2 and "20110629" gives -2. Empty
        // or unparsable input gives 0.
        int i = 0;
        if (!ActivityLib.isEmpty(day)) {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd");
            try {
                Date d1 = myFmt.parse(day);
                String currDay = GetYMDTime();
                Date d2 = myFmt.parse(currDay);
                long days = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);

                i = (int) days;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }


    /**
     * Same calculation as getDay(String), but the result is the absolute value, so 2 days ahead
     * and 2 days back both give 2.
     */
    public static int getDiffToday(String day) {
        int i = 0;
        if (!ActivityLib.isEmpty(day)) {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMdd");
            try {
                Date d1 = myFmt.parse(day);
                String currDay = CalendarUtil.GetYMDTime();
                Date d2 = myFmt.parse(currDay);
                long days = (d1.getTime() - d2.getTime()) / (1000 * 60 * 60 * 24);

                i = (int) Math.abs(days);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }


    /**
     * 日期格式化
     *
     * @param date
     * @return
     */
    public static String getMarkDate(int date) {
        // Dot-separated and zero-padded: 20110701 gives "2011.07.01".
        StringBuffer sb = new StringBuffer();

        int year = CalendarUtil.getYear(date);
        int month = CalendarUtil.getMonth(date);
        int day = CalendarUtil.getDay(date);

        sb.append(year).append(".");
        if (month < 10) {
            sb.append("0").append(month).append(".");
        } else {
            sb.append(month).append(".");
        }

        if (day < 10) {
            sb.append("0").append(day);
        } else {
            sb.append(day);
        }

        return sb.toString();
    }


    /**
     * The input's first eight characters are read as yyyyMMdd. The year difference is cut by one
     * when this year's birthday has not yet arrived, and the result is clamped to 0. For example,
     * on 2024-03-10 "20000315" gives 24 - 1 = 23. Empty or shorter input gives 0, and non-digit
     * text throws.
     */
    public static int getAgeFromDate(String date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);//当前年份
        int month = calendar.get(Calendar.MONTH) + 1;//当前月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);//当前日期
        int age = 0;
        if (!ActivityLib.isEmpty(date) && date.length() >= 8) {
            String birthYear = date.substring(0, 4);
            String birthMonth = date.substring(4, 6);
            String birthDay = date.substring(6, 8);
            int years = year - Integer.parseInt(birthYear);
            int monthss = Integer.parseInt(birthMonth);
            int dayss = Integer.parseInt(birthDay);
            if (monthss > month) {
                age = --years < 0 ? 0 : years;
            } else if (monthss == month) {
                if (dayss > day) {
                    age = --years < 0 ? 0 : years;
                } else {
                    age = years < 0 ? 0 : years;
                }
            } else {
                age = years < 0 ? 0 : years;
            }

        }


        return age;
    }


    /**
     * 根据生日计算星座
     *
     * @param date
     * @return
     */
    public static String getConstellation(Context context, String date) {
        // A day before the month's threshold selects the previous index, so "19900115" (15 < 20)
        // uses index 0 and "19900125" uses index 1. December on or after the 22nd uses index 12,
        // so the resource array needs at least 13 entries. A month outside 01-12 indexes past the
        // threshold table and throws.
        int[] constellationEdgeDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellationArr = context.getResources().getStringArray(R.array.constellationArr);

        String consteName = "";
        if (!ActivityLib.isEmpty(date) && date.length() >= 8) {
            String birthMonth = date.substring(4, 6);
            String birthDay = date.substring(6, 8);
            int monthss = Integer.parseInt(birthMonth);
            int dayss = Integer.parseInt(birthDay);
            int months = monthss;
            if (dayss < constellationEdgeDay[monthss - 1]) {
                months = monthss - 1;
            }
            if (months >= 0)
                consteName = constellationArr[months];
        }

        return consteName;
    }


    /**
     * Wraps both Dates in default-zone Calendars and leaves the counting to
     * MensesCalendarUtils.getBetweenDays.
     */
    public static int getBetweenDays(Date startDate, Date endDate) {
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        Calendar end = Calendar.getInstance();
        end.setTime(endDate);

        return MensesCalendarUtils.getBetweenDays(start, end);
    }


    /**
     * 得到格式化的年月
     */
    public static int getYearMonth(Date date) {
        // Year and month digits only: a date in July 2011 gives 201107.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return Integer.parseInt(sdf.format(date));
    }

    /**
     * 通过当前日期算出几天后
     *
     * @param distanceDay
     * @return
     */
    public static int getNextDay(int distanceDay) {
        // Starts from today's midnight, adds distanceDay blocks of 24 hours, and converts back to
        // a date code. When today is 20110701, 3 gives 20110704 and -1 gives 20110630.
        Calendar cal = getCalendar(getNowDate());
        cal.setTimeInMillis(cal.getTimeInMillis() + distanceDay * 1000L * 60 * 60 * 24);
        int nextUserDay = getDate(cal);

        return nextUserDay;
    }

    /**
     * 通过日期算出几天后
     *
     * @param ymd
     * @param distanceDay
     * @return
     */
    public static int getNextDay(int ymd, int distanceDay) {
        // Same as getNextDay(int) but starting from the given code, which falls back to now when
        // it is 0 or unparsable: 20110630 plus 1 gives 20110701.
        Calendar cal = getCalendar(ymd);
        cal.setTimeInMillis(cal.getTimeInMillis() + distanceDay * 1000L * 60 * 60 * 24);
        int nextUserDay = getDate(cal);

        return nextUserDay;
    }

    /**
     * 通过日期算出几天前
     *
     * @param ymd
     * @param distanceDay
     * @return
     */
    public static int getPastDay(int ymd, int distanceDay) {
        // Subtracts the blocks instead: 20110701 minus 1 gives 20110630. A negative distanceDay
        // moves forward.
        Calendar cal = getCalendar(ymd);
        cal.setTimeInMillis(cal.getTimeInMillis() - distanceDay * 1000L * 60 * 60 * 24);
        int nextUserDay = getDate(cal);

        return nextUserDay;
    }

    public static String formatDate(Context mContext, Date date) {

        // The pattern text comes from the month_name_format2 string resource, so the output
        // follows whatever that resource holds.
        SimpleDateFormat monthNameFormat = new SimpleDateFormat(
                mContext.getString(R.string.month_name_format2));
        return monthNameFormat.format(date);
    }

    public static String formatDate(Context mContext, int date) {
        // Starts with the current time so a code that fails to parse formats as now. The result
        // uses month_name_format through formatDate1, not month_name_format2.
        Date date1 = Calendar.getInstance().getTime();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            date1 = simpleDateFormat.parse("" + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate1(mContext, date1);
    }

    public static String formatDate1(Context mContext, Date date) {
        // The pattern comes from the month_name_format string resource.
        SimpleDateFormat monthNameFormat = new SimpleDateFormat(
                mContext.getString(R.string.month_name_format));
        return monthNameFormat.format(date);
    }

    public static String formatDate1(Context mContext, int date) {
        // Parses only month and day digits, so the year is the formatter's default 1970. For
        // example 1225 becomes 25 December 1970 before formatting. A failed parse keeps the
        // current time.
        Date date1 = Calendar.getInstance().getTime();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMdd");
            date1 = simpleDateFormat.parse("" + date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate1(mContext, date1);
    }

    public static String getStartTime() {
        // Writes the same "yyyyMMdd HH:mm" pattern that getDifStartTime and getDifStartHour parse,
        // and isToday(String) checks the date part of this form.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
        return simpleDateFormat.format(Calendar.getInstance().getTime());
    }

    public static boolean isToday(String time) {

        // Compares the text before the first space with today's yyyyMMdd digits, so "20110701
        // 08:30" matches on that day, while a dashed form such as "2011-07-01 08:30" never does.
        // Text without a space gives false.
        if (!ActivityLib.isEmpty(time) && time.contains(" ")) {
            String[] times = time.split(" ");

            return times[0].equals(GetYMDTime());

        }
        return false;
    }


    /**
     * 计算两个时间之间相差的天数
     *
     * @param startTime
     * @param closeTime
     * @return
     */
    public static int getDifStartTime(String startTime, String closeTime) {
        // Both strings must follow "yyyyMMdd HH:mm". If either fails to parse, 0 is returned, the
        // same value as for two dates on the same day.
        int betweenDays = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
            Date date = simpleDateFormat.parse(startTime);
            Date date2 = simpleDateFormat.parse(closeTime);
            betweenDays = getBetweenDays(date, date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return betweenDays;
    }


    /**
     * 是否与当前时间相差超过一小时
     */
    public static boolean getDifStartHour(String time) {
        // True only when the gap from now is more than 3,600,000 ms in either direction, so
        // exactly one hour gives false. An unparsable time also gives false.
        boolean flag = false;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
            Date date = simpleDateFormat.parse(time);
            Date date2 = Calendar.getInstance().getTime();
            if (Math.abs(date2.getTime() - date.getTime()) > 1000 * 60 * 60) {
                flag = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 图片日期显示解析 15/8/7
     *
     * @param ymd
     * @return
     */
    public static String getPhotoTime(int ymd) {
        // Takes the two year digits after the century and unpadded month and day: 20150807 gives
        // "15/8/7".
        String y = (ymd + "").substring(2, 4);
        int m = getMonth(ymd);
        int d = getDay(ymd);
        return y + "/" + m + "/" + d;
    }

    /**
     * 日期加时间(小时:分钟)
     *
     * @param ymd
     * @return
     */
    public static String getAccountTime(int ymd, String time) {
        // Unpadded date followed by the first five characters of the time: 20150807 with
        // "10:30:00" gives "2015-8-7 10:30". A time shorter than five characters throws.
        return getYear(ymd) + "-" + getMonth(ymd) + "-" + getDay(ymd) + " " + time.substring(0, 5);
    }

    /**
     * 通过日期 获取周一日 的方法
     *
     * @param date
     * @return
     */
    public static String getWeek1ForYmd(int date) {
        StringBuffer sb = new StringBuffer();

        SimpleDateFormat simpledateformat = null;
        Date date1 = null;
        simpledateformat = new SimpleDateFormat("yyyyMMdd");
        try {
            date1 = simpledateformat.parse(date + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The Monday of the week that holds the date, treating Sunday as the end of the week.
        Calendar cd = Calendar.getInstance();
        cd.setTime(date1);
        int dayWeek = cd.get(Calendar.DAY_OF_WEEK);
        // A Sunday steps back one day first, so setting DAY_OF_WEEK to Monday stays in the
        // Monday-to-Sunday week whatever the locale's first weekday is. For example 20150809, a
        // Sunday, becomes 20150808, and Monday of that week is 20150803.
        if (1 == dayWeek) {
            cd.add(Calendar.DAY_OF_MONTH, -1);
        }
        cd.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date date2 = cd.getTime();


        int ymd = Integer.parseInt(simpledateformat.format(date2));


        int year = getYear(ymd);
        int month = getMonth(ymd);
        int day = getDay(ymd);

        // The parts are put back together with padding and no separators, so the result is the
        // Monday's yyyyMMdd text, e.g. "20150803".
        return sb.append(year).append(month < 10 ? "0" + month : month).append(day < 10 ? "0" + day : day).toString();

    }

    /**
     * 获取当前的dayMode
     *
     * @return 0:白天 1:晚上
     */
    public static int getNowMode() {
        // Hours 7 to 19 count as day (0). Hour 6, hour 20 and the hours after 20 return 1.
        int hour = getHour();
        int mode = hour > 6 && hour < 20 ? 0 : 1;
        return mode;
    }

    /**
     * @param ymd
     * @param month_dif 偏移月
     * @return
     */
    public static int getMonthLastDay(int ymd, int month_dif) {
        // Calendar.add keeps the day within the target month, and then DATE is set to that month's
        // real maximum. For example 20150131 with +1 gives 20150228, and with -2 gives 20141130. A
        // code of 0 starts from today.
        Date date = getDate(ymd);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, month_dif);
        //设置该月最后一天
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        return getDate(calendar);
    }

    /**
     * @param ymd
     * @param month_dif 偏移月
     * @return
     */
    public static int getMonthFirstDay(int ymd, int month_dif) {
        // Moves by month_dif months and then pins day 1: 20150131 with -1 gives 20141201.
        Date date = getDate(ymd);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, month_dif);
        calendar.set(Calendar.DATE, 1);


        return getDate(calendar);
    }

    /**
     * 英文月份缩写.年份 (例: Aug.2015)
     */
    public static String getSignInTime(int ymd) {
        StringBuffer result = new StringBuffer();
        Date date = getDate(ymd);
        // The US locale fixes English three-letter months, so "MMMyyyy" gives e.g. "Aug2015".
        // Splitting at index 3 then gives "Aug.2015", which assumes a four-digit year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMyyyy", Locale.US);
        String format = simpleDateFormat.format(date);
        String subMonth = format.substring(0, 3);
        String subYear = format.substring(3, 7);

        result.append(subMonth).append(".").append(subYear);

        return result.toString();

    }

    /**
     * yyyy-MM-dd 格式的日期
     */
    public static String getAccountTime(int ymd) {
        String result;
        // Zero-padded dashed date, e.g. 20150807 gives "2015-08-07". A code of 0 or an unparsable
        // code gives today's date.
        Date date = getDate(ymd);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(date);
        result = format;
        return result;
    }

    public static String getAccountTime(Date date) {
        String result;
        // Same dashed, zero-padded form as getAccountTime(int), taken straight from the Date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(date);
        result = format;
        return result;
    }

    /**
     * yyyy年MM月 格式的日期
     */
    public static String getDiaryDetailDate(int ymd) {
        // Year and two-digit month with the Chinese unit characters, e.g. 20150807 gives
        // "2015年08月".
        Date date = getDate(ymd);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");
        String format = simpleDateFormat.format(date);

        return format;

    }


    /**
     * 获取当前系统时间
     *
     * @return
     */
    public static String getDiaryNowDateTime() {


        // Current clock time to the second, same as getNowTime.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        String dateTime = formatter.format(new Date());
        return dateTime;
    }


    /**
     * MM月dd日 格式的日期
     */
    public static String getAccountDetailDate(int ymd) {
        // Two-digit month and day with the unit characters, e.g. 20150807 gives "08月07日".
        Date date = getDate(ymd);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String format = simpleDateFormat.format(date);

        return format;

    }


    /**
     * 获具体时间点当的日期
     *
     * @return
     */
    public static String getAlarmDetailDate() {
        // Today's month and day followed by the short weekday name, e.g. "08月07日 周五".
        String s = "";
        int nowDate = getNowDate();
        String accountDetailDate = getAccountDetailDate(nowDate);
        String briefWeek = getBriefWeek(nowDate);
        s = accountDetailDate + " " + briefWeek;
        return s + "";

    }


    /**
     * 获取具体时间点的 小时：分钟
     *
     * @param time
     * @return
     */
    public static String getAccountDetailTime(String time) {
        // First five characters, so "08:30:15" gives "08:30". Non-empty text shorter than five
        // characters throws.
        return TextUtils.isEmpty(time) ? "" : time.substring(0, 5);

    }

    /**
     * 得到今天0点时间
     *
     * @return
     */
    public static Timestamp getDayBeginTimestamp() {
        //获取当前时间
        Date date = new Date();
        // Subtracts the current hour, minute and second from now. The milliseconds of the current
        // second are not subtracted, so the result can be up to 999 ms after local midnight. The
        // largest term, 23 * 3,600,000, still fits in int.
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);

        Date date2 = new Date(date.getTime() - gc.get(gc.HOUR_OF_DAY) * 60 * 60
                * 1000 - gc.get(gc.MINUTE) * 60 * 1000 - gc.get(gc.SECOND) * 1000);
        return new Timestamp(date2.getTime());
    }

    /**
     * 根据今天计算时间
     *
     * @param timeMills
     * @return
     */
    public static String getRoleScheduleEventTime(long timeMills) {
        // dayBegin is today's local midnight in epoch seconds, and the argument is added to it as
        // seconds, so 30600 gives "08:30". A value of 86,400 or more moves into the next day and
        // shows that day's clock time.
        long dayBegin = CalendarUtil.toUnixTime(CalendarUtil.getNowDate(), "00:00:00");
        LogUtil.d(TAG, "dayBegin=" + dayBegin);
        LogUtil.d(TAG, "timeMills=" + timeMills);
        LogUtil.d(TAG, "timeMills+dayBegin=" + (timeMills + dayBegin));

        String tag = CalendarUtil.unixToTime(dayBegin + timeMills);
        LogUtil.d(TAG, "tag=" + tag);
        return tag;
    }


    /**
     * 判断秒时间戳是否在今天
     *
     * @param time 秒时间戳
     * @return
     */
    public static boolean isToday(long time) {
        long current = System.currentTimeMillis();
        // This floors the current local time (UTC plus the zone's raw offset, which leaves out
        // daylight saving) to a whole day, then takes the offset off again, giving local
        // midnight. The check then runs in seconds and is inclusive at both ends, so it spans
        // 86,401 seconds.
        long offset = TimeZone.getDefault().getRawOffset();
        // With a +8 hour raw offset and a current instant of 02:00 UTC on Aug 7, the shifted value
        // floors to Aug 7 00:00. Taking the offset back off gives Aug 6 16:00 UTC, which is local
        // midnight on Aug 7.
        long zero = (current + offset) / (1000 * 3600 * 24) * (1000 * 3600 * 24) - offset;
        return (time >= zero / 1000 && time <= zero / 1000 + 24 * 3600);
    }


    public static String getBriefWeek2(int date) {
        // Same table and index as getAllWeek: Sunday gives "星期日" and Friday gives "星期五".
        Calendar c = getCalendar(date);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }

        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return weekDays[w];
    }


    /**
     * 判断是否是同一个月
     *
     * @param standDate
     * @param changeData
     * @return
     */
    public static boolean getIsEqualMonth(int standDate, int changeData) {
        boolean isEqualMonth = false;
        // Dividing by 100 drops the day digits, so 20150807 and 20150831 both become 201508 and
        // match, while 20140807 does not.
        int standYearMonth = standDate / 100;
        int changeYearMonth = changeData / 100;
        isEqualMonth = standYearMonth == changeYearMonth;
        return isEqualMonth;
    }


    /**
     * 把毫秒转化成x分钟
     *
     * @param time
     * @return
     */
    public static String getTimeString(long time) {
        // Whole minutes, plus one when the leftover rounds to 30 seconds or more. For example
        // 89,500 ms gives 1 minute with 29,500 ms left, which rounds to 30, so the result is
        // "2分钟", while 89,000 ms gives "1分钟".
        long minute = time / (1 * 60 * 1000);
        long seconds = time % (1 * 60 * 1000);
        long second = Math.round(seconds / 1000f);
        if (second >= 30) {
            minute++;
        }
        return minute + "分钟";
    }


    public static String getMinAndSec(long time) {
        String min;

        // Zero or negative input gives "00:00". Otherwise minutes and the rounded leftover seconds
        // are padded to two digits, e.g. 65,000 ms gives "01:05". Minutes above 99 keep all their
        // digits.
        if (time <= 0) {
            min = "00:00";
        } else {
            long minute = time / (1 * 60 * 1000);
            long seconds = time % (1 * 60 * 1000);
            long second = Math.round(seconds / 1000f);
            String minStr = minute + "";
            String secStr = second + "";
            if (minute < 10) {
                minStr = "0" + minStr;
            }

            if (second < 10) {
                secStr = "0" + secStr;
            }

            min = minStr + ":" + secStr;
        }


        return min;
    }
}
