/*
 * Static date helpers built on SimpleDateFormat with the China locale, with a new formatter made
 * for each call. Parsing, the weekday lookup and the day difference all go through formatDate and
 * the ordered pattern list.
 */
package com.evlalin.golf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具: 格式化、解析、星期、相差天数
 */
public class DateUtil {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 解析时依次尝试的格式(带时间的在前)
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 当前时间按 pattern 格式化，如 getDateString("yyyy-MM-dd")
     */
    public static String getDateString(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 按 pattern 解析，格式不符时返回 null
     */
    public static Date formatStringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析 "yyyy-MM-dd"，也接受其后带时间的("yyyy-MM-dd HH:mm"、"yyyy-MM-dd HH:mm:ss")
     */
    public static Date formatStringToDate(String text) {
        // Order matters: parse accepts trailing text, so trying the date-only pattern first would
        // succeed on a full timestamp and drop its time. A date-only string fails the first two
        // patterns and matches the third.
        for (String pattern : PATTERNS) {
            Date date = formatStringToDate(text, pattern);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /**
     * 星期，如 "周一"
     */
    public static String getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 今天到 endDate("yyyy-MM-dd") 相差的天数，endDate 在今天之前时为负数
     */
    public static long getDifDays(String endDate) {
        // Both dates are midnight of their day. Dividing by a day in milliseconds and rounding
        // absorbs a daylight-saving hour, so an end date two days ahead gives 172800000 / 86400000
        // = 2.
        Date end = formatStringToDate(endDate);
        Date today = formatStringToDate(getDateString("yyyy-MM-dd"));
        return Math.round((end.getTime() - today.getTime()) / (24 * 60 * 60 * 1000.0));
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份 1-12
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 当前年月，如 "2024-05"
     */
    public static String getYearMonth() {
        return getDateString("yyyy-MM");
    }

    /**
     * 比较两个日期：前者早返回-1，相同返回0，晚返回1
     */
    public static int compare(Date date1, Date date2) {
        // signum keeps the result to exactly -1, 0 or 1.
        return Integer.signum(date1.compareTo(date2));
    }
}
