/*
 * Parses and formats dates with a new SimpleDateFormat in the default locale on each call, so no
 * formatter is shared between threads.
 */
package com.example.tripggroup.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换；接口时间格式为 yyyy-MM-dd HH:mm:ss
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static Date string2Date(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            // Text that doesn't fit the pattern, such as text without the time part, gives null.
            return null;
        }
    }

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 一个月前的今天，yyyy-MM-dd
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the previous month is shorter, so the 31st becomes the
        // 30th, or the last day of February.
        calendar.add(Calendar.MONTH, -1);
        return date2String(calendar.getTime(), "yyyy-MM-dd");
    }
}
