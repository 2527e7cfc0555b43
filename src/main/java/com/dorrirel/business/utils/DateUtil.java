/*
 * Formats Date values and millisecond timestamps as text and parses one fixed date pattern. The
 * two relative formatters compare the timestamp with today and then yesterday in the default time
 * zone through isSameDay, and only then fall back to absolute patterns. Each call builds its own
 * SimpleDateFormat, so no formatter instance is shared between threads.
 */
package com.dorrirel.business.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化与解析
 */
public class DateUtil {

    /**
     * 日期，如 2017-05-02
     */
    public static String dataTo(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 如 2017-05-02 13:45:00
     */
    public static String dateToStr_yyyy_MM_dd_HH_mm_ss(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * 解析 "2017年05月02日"，格式不符时返回 null
     */
    public static Date strToDateCN_yyyy_MM_dd(String str) {
        // Parsing with a ParsePosition does not require the whole string to match, so any text
        // after the day is ignored.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).parse(str, new ParsePosition(0));
    }

    /**
     * 毫秒时间戳
     */
    public static long getDateTime(Date date) {
        return date.getTime();
    }

    /**
     * 消息列表时间：今天显示 "HH:mm"，昨天显示 "昨天"，今年显示 "MM-dd"，更早显示 "yyyy-MM-dd"
     *
     * @param time 毫秒时间戳
     */
    public static String formatDateTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Date date = then.getTime();
        if (isSameDay(now, then)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Calendar.add rolls across the year boundary. On the first day of a year, a timestamp
        // from the last day of the previous year therefore still yields "昨天".
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天";
        }
        // Reached only for times that are neither today nor yesterday, which includes future times
        // in the same year.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * 聊天气泡时间：今天显示 "HH:mm"，昨天显示 "昨天 HH:mm"，更早显示 "yyyy-MM-dd HH:mm"
     *
     * @param time 毫秒时间戳
     */
    public static String formatDateTimeForIM(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Date date = then.getTime();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (isSameDay(now, then)) {
            return hm;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(yesterday, then)) {
            return "昨天 " + hm;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Both year and day of year must match; day of year alone would treat the same date in
     * different years as one day.
     */
    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
