/*
 * Turns post and comment timestamps into relative labels, and splits a span of milliseconds into
 * whole days, hours and minutes. The day, hour and minute parts use the same division and
 * remainder steps in the single-value methods and in getIntervalHours.
 */
package com.quarevia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 动态、评论的时间显示与倒计时的天、时、分
 */
public class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Null text gives null; unparsable text prints the stack trace and also gives null, so callers
     * need only one null check.
     */
    public static Date stringToDate(String str, String pattern) {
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
     * 发布时间（yyyy-MM-dd HH:mm）显示为：刚刚、x分钟前、x小时前、昨天 HH:mm、MM-dd HH:mm（今年）或 yyyy-MM-dd
     */
    public static String getFormatTime(String time) {
        Date date = stringToDate(time, "yyyy-MM-dd HH:mm");
        if (date == null) {
            // Text that can't be parsed is shown unchanged, and null becomes an empty string.
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // A time in the future makes diff negative and so also shows 刚刚. Example: posted 10:00,
        // now 10:30, diff 30 minutes gives 30分钟前.
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / HOUR + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 两个时间之间相差的整天数
     */
    public static String getDay(long start, long end) {
        return String.valueOf((end - start) / DAY);
    }

    /**
     * 去掉整天后剩下的小时数
     */
    public static String getHour(long start, long end) {
        // Example: a span of 2 days 3 hours 5 minutes gives 2 from getDay, 3 here and 5 from
        // getMinute.
        return String.valueOf((end - start) % DAY / HOUR);
    }

    /**
     * 去掉整小时后剩下的分钟数
     */
    public static String getMinute(long start, long end) {
        return String.valueOf((end - start) % HOUR / MINUTE);
    }

    /**
     * 剩余时间，如“2天3小时5分”“3小时5分”“5分”
     */
    public static String getIntervalHours(long start, long end) {
        long diff = end - start;
        long days = diff / DAY;
        long hours = diff % DAY / HOUR;
        long minutes = diff % HOUR / MINUTE;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        // Hours appear whenever days do, even as zero: 1 day 0 hours 7 minutes gives 1天0小时7分, and
        // anything under a minute gives 0分.
        if (days > 0 || hours > 0) {
            sb.append(hours).append("小时");
        }
        sb.append(minutes).append("分");
        return sb.toString();
    }
}
