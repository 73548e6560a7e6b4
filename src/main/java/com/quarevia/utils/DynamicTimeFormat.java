/*
 * Overrides the buffer-based format, so every Date formatting call builds a day-relative label and
 * wraps it with String.format in the pattern given at construction. That pattern must hold one %s;
 * for example, 更新于 %s for today at 09:05 gives 更新于 今天 09:05.
 */
package com.quarevia.utils;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 下拉刷新头的“上次更新”时间：按距今远近显示 今天/昨天 HH:mm、MM-dd HH:mm 或 yyyy-MM-dd，
 * 再套进构造时给的格式（如 "更新于 %s"）
 */
public class DynamicTimeFormat extends SimpleDateFormat {

    private final String mFormat;

    public DynamicTimeFormat(String format) {
        // The format method below does not use this base pattern; it stays in effect for parsing.
        super("yyyy-MM-dd HH:mm");
        mFormat = format;
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String text;
        // Year is compared first, so 31 December seen on 1 January shows as a full date, not as
        // 昨天.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            text = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            text = "今天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            text = "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        } else {
            text = new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return toAppendTo.append(String.format(mFormat, text));
    }
}
