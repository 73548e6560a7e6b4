package com.evlalin.golf.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式化、解析与星期、月份等取值
 */
public class DateUtil {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 按 "yyyy-MM-dd" 解析，失败返回null
     */
    public static Date formatStringToDate(String str) {
        return formatStringToDate(str, "yyyy-MM-dd");
    }

    public static Date formatStringToDate(String str, String pattern) {
        if (str == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前时间按给定格式输出
     */
    public static String getDateString(String pattern) {
        return formatDate(new Date(), pattern);
    }

    /**
     * 星期几，如“周三”
     */
    public static String getDayOfWeek(Date date) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 从今天到给定日期（yyyy-MM-dd）还有几天，已过期为负
     */
    public static long getDifDays(String endDate) {
        Date end = formatStringToDate(endDate);
        Date today = formatStringToDate(getDateString("yyyy-MM-dd"));
        if (end == null || today == null) {
            return 0;
        }
        return (end.getTime() - today.getTime()) / (24L * 60 * 60 * 1000);
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 本月，如 "2021-02"
     */
    public static String getYearMonth() {
        return getDateString("yyyy-MM");
    }

    /**
     * 比较两个日期：前者早返回-1，相同返回0，晚返回1
     */
    public static int compare(Date date1, Date date2) {
        return Integer.signum(date1.compareTo(date2));
    }
}
