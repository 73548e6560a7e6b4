/*
 * Draws the days of one month onto a canvas and maps touches back to days with the same cell
 * arithmetic. Row 0 holds the week names, and day cells start at row 1. Cells are numbered left to
 * right from 0, so dividing a cell index by 7 gives the row and the remainder gives the column.
 * The month field always holds the first of the shown month at midnight, and selectedDate, also at
 * midnight, is compared against each drawn day.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * One month as a grid of days under the week names, starting on Sunday. The month is paged with
 * clickLeftMonth / clickRightMonth; tapping a day selects it and reports its date (at 00:00).
 */
public class CalendarView extends View {

    public interface OnItemClickListener {
        void onItemClick(Date date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * One header row plus six week rows is enough for any month: a 31-day month starting on
     * Saturday ends in cell 43, which is row 6.
     */
    private static final int ROWS = 7;

    /** First day of the month shown. */
    private final Calendar month = Calendar.getInstance();
    /**
     * Taken once when the view is created; it is compared by year and day of year only, so its
     * time part does not matter.
     */
    private final Calendar today = Calendar.getInstance();
    private Date selectedDate;
    private OnItemClickListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Moving to day 1 and clearing the time keeps every drawn day at midnight, so a drawn day
        // can equal a selected date exactly.
        month.set(Calendar.DAY_OF_MONTH, 1);
        clearTime(month);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public String getYearAndmonth() {
        return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
    }

    public String clickLeftMonth() {
        // Because month stays on day 1, adding or subtracting a month always lands on day 1 of the
        // neighbouring month, across year ends too.
        month.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    public String clickRightMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is three quarters of the width unless the parent fixes it. With 7 rows and 7
        // columns, a 700 px width gives a 525 px height and cells 100 px wide by 75 px tall.
        setMeasuredDimension(width, resolveSize(width * ROWS / 7 * 3 / 4, heightMeasureSpec));
    }

    /** Grid cell of the given day of the shown month: row 1 is the first week. */
    private int cellOf(int day) {
        // Adds the weekday of the 1st (Sunday gives 0) to the day's offset and skips the 7 header
        // cells. If the 1st is a Wednesday, day 1 is cell 10 (row 1, column 3) and day 5 is cell
        // 14 (row 2, column 0, a Sunday).
        return month.get(Calendar.DAY_OF_WEEK) - 1 + day - 1 + 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellW = getWidth() / 7f;
        float cellH = getHeight() / (float) ROWS;
        // This shifts the baseline so the text is centred vertically on the cell middle instead of
        // sitting on it.
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH / 2 + textOffset, paint);
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        // A clone is changed for each day, so the month field itself stays on the 1st.
        Calendar day = (Calendar) month.clone();
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            int cell = cellOf(d);
            float cx = cellW * (cell % 7) + cellW / 2;
            float cy = cellH * (cell / 7) + cellH / 2;
            // An exact millisecond match works because both dates are midnight values derived from
            // the month field.
            boolean selected = selectedDate != null && selectedDate.getTime() == day.getTimeInMillis();
            boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            if (selected) {
                paint.setColor(Color.parseColor("#3399ff"));
                canvas.drawCircle(cx, cy, Math.min(cellW, cellH) / 2 - 2, paint);
            }
            // Selected takes precedence over today: the selected day is white on the filled
            // circle, today is otherwise blue, and all other days are black.
            paint.setColor(selected ? Color.WHITE : isToday ? Color.parseColor("#3399ff") : Color.BLACK);
            canvas.drawText(String.valueOf(d), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift selects, so a drag selects the cell where it ends.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) ROWS));
            // This is the inverse of cellOf: with the 1st on a Wednesday (cell 10), a tap in row
            // 2, column 0 gives 14 - 10 + 1 = 5.
            int d = row * 7 + column - cellOf(1) + 1;
            // Taps on the header row and on cells before the 1st or past the last day are
            // rejected.
            if (row > 0 && column < 7 && d >= 1 && d <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                Calendar day = (Calendar) month.clone();
                day.set(Calendar.DAY_OF_MONTH, d);
                selectedDate = day.getTime();
                invalidate();
                if (listener != null) {
                    listener.onItemClick(selectedDate);
                }
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the touch stream coming, so
        // the ACTION_UP reaches this view.
        return true;
    }
}
