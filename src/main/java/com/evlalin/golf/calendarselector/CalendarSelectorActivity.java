/*
 * Shows a month calendar, lets the user page months and pick a day, then hands the day and weekday
 * back through setResult and closes. selectAll, read once from the intent in onCreate, decides
 * whether days before today are refused.
 */
package com.evlalin.golf.calendarselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.view.CalendarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.Date;

/**
 * 选择日期：按月翻看，点一天带回 day（yyyy-MM-dd）和 week（星期）。
 * 订场只能选今天及以后；selectAll 为 true（排班）时任何一天都可选。
 */
public class CalendarSelectorActivity extends BaseActivity implements CalendarView.OnItemClickListener {
    private CalendarView calendar;
    private TextView month;
    private boolean selectAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_selector);
        initTitle("选择日期");
        // Defaults to false when the extra is absent, so callers must opt in to allow past days.
        selectAll = getIntent().getBooleanExtra("selectAll", false);
        calendar = (CalendarView) findViewById(R.id.calendar);
        month = (TextView) findViewById(R.id.month);
        month.setText(calendar.getYearAndmonth());
        calendar.setOnItemClickListener(this);
        findViewById(R.id.lastMonth).setOnClickListener(this);
        findViewById(R.id.nextMonth).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lastMonth) {
            month.setText(calendar.clickLeftMonth());
        } else if (v.getId() == R.id.nextMonth) {
            month.setText(calendar.clickRightMonth());
        }
    }

    @Override
    public void onItemClick(Date date) {
        String day = DateUtil.formatDate(date, "yyyy-MM-dd");
        // Both sides are zero-padded yyyy-MM-dd text of fixed width, so string order matches date
        // order: comparing month 09 with 10 hits '0' < '1'. Today itself compares 0 and is
        // accepted.
        if (!selectAll && day.compareTo(DateUtil.getDateString("yyyy-MM-dd")) < 0) {
            ToastManager.showToastInShortBottom(this, "不能选择今天之前的日期");
            return;
        }
        Intent data = new Intent();
        data.putExtra("day", day);
        data.putExtra("week", DateUtil.getDayOfWeek(date));
        // The caller reads the day and week extras from the returned Intent with RESULT_OK.
        setResult(RESULT_OK, data);
        finish();
    }
}
