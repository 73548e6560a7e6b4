/*
 * Lets the user pick a start and end month, checks them, then broadcasts the range under the
 * JS_STATISTICAL_SCREENING_ACTION action and closes. Both months live as yyyy-MM text in two text
 * views, prefilled from intent extras and parsed back with the shared formatter whenever they are
 * compared. The end picker opens only after a start is set, a pick is refused if it would put the
 * end before the start, and confirming also refuses spans of 365 days or more.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JsStatisticalScreeningActivity extends BaseActivity {

    /**
     * One formatter for display and parsing keeps stored text and compared values on the yyyy-MM
     * pattern; parsing yields the first day of the month.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM");
    private TextView start_month, end_month;
    /**
     * Records which picker was last opened; showDatePickDialog uses its own parameter instead.
     */
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsstatistical_screening);
        initViews();
    }

    public void initViews() {
        initTitle("筛选");
        String start = getIntent().getStringExtra("start_month");
        String end = getIntent().getStringExtra("end_month");
        findViewById(R.id.startview).setOnClickListener(this);
        findViewById(R.id.endview).setOnClickListener(this);
        start_month = (TextView) findViewById(R.id.start_month);
        end_month = (TextView) findViewById(R.id.end_month);
        start_month.setText(start);
        end_month.setText(end);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sure:
                if (TextUtils.isEmpty(start_month.getText())) {
                    ToastManager.showToastInShort(JsStatisticalScreeningActivity.this, "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(end_month.getText())) {
                    ToastManager.showToastInShort(JsStatisticalScreeningActivity.this, "请选择截止时间");
                    return;
                }
                try {
                    Date startTime = sFormat.parse(start_month.getText().toString());
                    Date endTime = sFormat.parse(end_month.getText().toString());
                    // Days are whole 24-hour spans between first-of-month instants; months twelve
                    // apart across a non-leap year give 365 and are refused, eleven apart give
                    // fewer and pass.
                    long diff = endTime.getTime() - startTime.getTime();
                    long days = diff / (1000 * 60 * 60 * 24);
                    if (days>=365){
                        ToastManager.showToastInShort(JsStatisticalScreeningActivity.this, "时间间隔不能超过一年");
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // The range travels by broadcast rather than an activity result, so a receiver
                // registered for this action has to pick it up.
                Intent intent = new Intent("JS_STATISTICAL_SCREENING_ACTION");
                intent.putExtra("start_month", start_month.getText().toString());
                intent.putExtra("end_month", end_month.getText().toString());
                sendBroadcast(intent);
                finish();
                break;
            case R.id.clear:
                // Clearing only empties both fields; nothing is sent until confirm is pressed with
                // both filled.
                start_month.setText("");
                end_month.setText("");
                break;
            case R.id.startview:
                type = 0;
                showDatePickDialog(0);
                break;
            case R.id.endview:
                type = 1;

                // Requiring a start first gives the end picker a start month to compare against.
                if (TextUtils.isEmpty(start_month.getText())) {
                    ToastManager.showToastInShortBottom(JsStatisticalScreeningActivity.this, "请先选择开始月份");
                    return;
                }
                showDatePickDialog(type);
                break;
        }
    }

    private void showDatePickDialog(int type) {
        final DatePickDialog dialog = new DatePickDialog(this, false,false);
        dialog.setIfShowDay(false);
        //设置选择回调
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The picked calendar is reduced to yyyy-MM text and parsed back, so comparisons
                // ignore the day.
                String month = sFormat.format(calendar.getTime());
                Date startTime = null;
                Date endTime = null;
                if (type == 0) {
                    try {
                        startTime = sFormat.parse(month);
                        endTime = sFormat.parse(end_month.getText().toString());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // If no end is set yet, parsing the empty end text throws, endTime stays null
                    // and any start is accepted.
                    if (endTime != null && startTime != null && (endTime.before(startTime))) {
                        ToastManager.showToastInShortBottom(JsStatisticalScreeningActivity.this, "截止月份不能在开始月份之前");
                        return;
                    }
                        start_month.setText(month);
                    dialog.dismiss();
                } else {
                    try {
                        startTime = sFormat.parse(start_month.getText().toString());
                        endTime = sFormat.parse(month);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // A pick in the same month as the start passes because before is strict.
                    if (endTime.before(startTime)) {
                        ToastManager.showToastInShortBottom(JsStatisticalScreeningActivity.this, "截止月份不能在开始月份之前");
                        return;
                    }
                    end_month.setText(month);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

}
