/*
 * Turns a picker date-time string into a Unix timestamp in seconds.
 */
package com.drarilin.business.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    /**
     * 时间选择器的日期时间（yyyy-MM-dd HH:mm）转为秒级时间戳，与接口的 create_time 同一单位
     */
    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = simpleDateFormat.parse(s);
        // The string is read in the device's default time zone, and dividing by 1000 drops the
        // milliseconds.
        return String.valueOf(date.getTime() / 1000);
    }
}
