/*
 * Converts between date strings and epoch timestamps with SimpleDateFormat, creating a new
 * formatter on each call. Parsing returns seconds as a string. Most formatters take seconds and
 * multiply by 1000, but getDate takes milliseconds. Formatting uses the default time zone and
 * locale.
 */
package com.dorrirel.business.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String dateTimeStamp(String dateStr, String format) {
        String time = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Integer division drops the milliseconds, so 1500 ms becomes "1".
            time = String.valueOf(sdf.parse(dateStr).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }


    public static String getDateStamp(String time) {
        return dateTimeStamp(time, "yyyy-MM-dd");
    }


    public static String getDateStampNever(String time) {
        // The pattern separates the time parts with hyphens, so input that uses colons between
        // hour, minute and second fails to parse and returns "".
        return dateTimeStamp(time, "yyyy-MM-dd HH-mm-ss");
    }

    public static String getDate(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The value is read as milliseconds, unlike getDate7, which multiplies seconds by 1000. A
        // non-numeric string throws NumberFormatException.
        Long timestamp = new Long(Long.parseLong(timeStamp));
        String date = sdf.format(timestamp);
        return date;
    }

    public static String getDate3(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(timeStamp);
        Date date = new Date(lt * 1000);
        String res = simpleDateFormat.format(date);
        return res;
    }

    public static String getDate7(String timeStamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lt = new Long(timeStamp);
        Date date = new Date(lt * 1000);
        String res = simpleDateFormat.format(date);
        return res;
    }


    public static String stampToDate(String s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(s);
        Date date = new Date(lt * 1000);
        res = simpleDateFormat.format(date);
        return res;
    }

    public static String getNowData() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    public static String getYYYY_MM_DD() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        return str;
    }
}
