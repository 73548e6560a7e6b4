/*
 * Builds a row of five WheelViews for year, month, day, hour and minute and turns their positions
 * into a Calendar. initMyDatePicker reads its starting values from customCalendar or the current
 * time, gives each wheel a numeric adapter, sizes the day wheel to the month and leap year, and
 * wires change listeners that all end in checkDateChange. That method clamps the pick to today
 * when doLimit is set, then passes getCurrentPick to mCallBack. The visibility and limit setters
 * act on the wheel fields, which initMyDatePicker replaces, so they only affect the wheels that
 * exist when they are called.
 */
package com.evlalin.golf.view.datepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MyDateTimePicker extends RelativeLayout implements DialogInterface.OnClickListener {

    WheelView wv_year;
    WheelView wv_month;
    WheelView wv_day;
    WheelView wv_hours;
    WheelView wv_mins;
    /**
     * The year wheel's item index is the year minus START_YEAR, so index 0 is 1940; END_YEAR is
     * read whenever a year adapter is built.
     */
    private int START_YEAR = 1940, END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Month numbers, 1-based and stored as text, that have 31 days; months_little lists those with
     * 30, and February is the one in neither list.
     */
    String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
    String months_little[] = { "4", "6", "9", "11" };

    List<String> list_big;
    List<String> list_little;
    private Context context;
    private OnDateTimeSetListener mCallBack;
    /**
     * Scratch values rewritten on each read of the wheels; curr_month is 0-based after
     * getCurrentPick but 1-based after onClick or getCurrentPickYearOMonthODay.
     */
    private int curr_year;
    private int curr_month;
    private int curr_day;
    private int curr_hour;
    private int curr_mins;
    /**
     * The calendar the wheels started from; when customCalendar is set, this is that same object.
     */
    private Calendar mCalendar;
    /**
     * Decides in getCurrentPick whether hour and minute go into the result.
     */
    private boolean showDayAndHour;
    private boolean doLimit;
    private Calendar customCalendar;

    public MyDateTimePicker(Context context) {
        super(context);
        this.context = context;
        initMyDatePicker(context);
    }

    public MyDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initMyDatePicker(context);
    }
    /**
     * Like the other visibility setters, this acts on the current wheel objects, so a later
     * setCustomCalendar undoes it by inflating new ones with day, hour and minute visible.
     */
    public void setIfShowDay(boolean showDay){
       if(showDay){
           wv_day.setVisibility(View.VISIBLE);
       }else{
           wv_day.setVisibility(View.GONE);
       }
    }
    /**
     * Replaces the wheels with ones that start from customCal; the wv_ fields then point at the
     * newly inflated wheels.
     */
    public void setCustomCalendar(Context context,Calendar customCal){
        this.customCalendar=customCal;
        // Clearing the old wheels first keeps only one inflated layout in this view;
        // initMyDatePicker then reuses the current START_YEAR and END_YEAR.
        removeAllViews();
        initMyDatePicker(context);
    }

    public MyDateTimePicker(Context context, OnDateTimeSetListener callBack) {
        this(context);
        setDateSetListener(callBack);
    }
    /**
     * Only hides; passing false leaves the year, month and day wheels as they are.
     */
    public void setHideYMDShowHM(boolean set){
        if(set){
            wv_year.clearAnimation();
            wv_month.clearAnimation();
            wv_day.clearAnimation();
            wv_year.setVisibility(View.GONE);
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the hour and minute wheels but leaves showDayAndHour alone, so getCurrentPick still
     * reads hour and minute from the hidden wheels when that flag is set.
     */
    public void setShowYMD(boolean set){
        if(set){
            wv_mins.clearAnimation();
            wv_hours.clearAnimation();
            wv_mins.setVisibility(View.GONE);
            wv_hours.setVisibility(View.GONE);
        }
    }
    /**
     * Same as setShowYMD plus the day wheel, which still feeds getCurrentPick at whatever position
     * it holds.
     */
    public void setShowYM(boolean set){
        if(set){
            wv_mins.clearAnimation();
            wv_hours.clearAnimation();
            wv_day.clearAnimation();
            wv_mins.setVisibility(View.GONE);
            wv_hours.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }
    }

    public void setDateSetListener(OnDateTimeSetListener callBack) {
        this.mCallBack = callBack;
    }

    /**
     * The range is assigned after this(context) has built the year wheel, so that wheel keeps the
     * 1940-to-this-year adapter until setifLimitDate or setCustomCalendar builds a new one.
     */
    public MyDateTimePicker(Context context, int start_year, int end_year) {
        this(context);
        START_YEAR = start_year;
        END_YEAR = end_year;
    }

    /**
     * Runs from each constructor and from setCustomCalendar; every call inflates a fresh layout
     * and reassigns all five wheel fields.
     */
    public void initMyDatePicker(Context context) {

        if(customCalendar!=null){
            mCalendar = customCalendar;
        }else{
            mCalendar = Calendar.getInstance();
        }
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, which matches the month wheel's index (index 0 shows 1) and
        // is why month + 1 is used for the list lookups below.
        int month = mCalendar.get(Calendar.MONTH);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        list_big = Arrays.asList(months_big);
        list_little = Arrays.asList(months_little);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.date_picker_layout, null);
        int textSize=CommonTool.dip2px(context, 13);

        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(true);
        wv_year.setLabel("");
        wv_year.setCurrentItem(year - START_YEAR);

        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("");
        wv_month.setCurrentItem(month);

        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // Day range depends on the month and, for February, on leap years
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian leap rule: 2000 is divisible by 400 and gets 29 days, while 2100 is
            // divisible by 100 but not 400 and gets 28.
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("");
        // The day adapter starts at 1, so index 0 is day 1; the hour and minute adapters start at
        // 0, so their index equals the value.
        wv_day.setCurrentItem(day - 1);
        wv_day.setVisibility(View.VISIBLE);


        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_hours.setAdapter(new NumericWheelAdapter(0, 23));
        wv_hours.setCyclic(true);
        wv_hours.setCurrentItem(hour);
        wv_hours.setLabel("");
        wv_hours.setVisibility(View.VISIBLE);


        wv_mins = (WheelView) view.findViewById(R.id.mins);
        // "%02d" pads minutes to two digits, so 5 shows as 05.
        wv_mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        wv_mins.setCyclic(true);
        wv_mins.setLabel("");
        wv_mins.setCurrentItem(minute);
        wv_mins.setVisibility(View.VISIBLE);




        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // newValue is a wheel index, so with START_YEAR 1940, index 60 gives 2000; the day
                // range is recomputed from this year and the month wheel's current position.
                int year_num = newValue + START_YEAR;
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String
                        .valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || (year_num % 400 == 0))
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                checkDateChange();
            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The index is 0-based, so index 1 gives 2, which is in neither list and falls
                // through to the leap-year check using the year wheel.
                int month_num = newValue + 1;
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0))
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                checkDateChange();

            }
        };
        // Shared by the day, hour and minute wheels; it only runs checkDateChange, since their
        // values never change another wheel's range.
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                checkDateChange();
            }
        };

        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);
        wv_hours.addChangingListener(wheelListener_day);
        wv_mins.addChangingListener(wheelListener_day);

        // Set on each wheel after its adapter, using the size computed from 13 dip above.
        wv_day.TEXT_SIZE = textSize;
        wv_hours.TEXT_SIZE =textSize;
        wv_month.TEXT_SIZE = textSize;
        wv_year.TEXT_SIZE = textSize;
        wv_mins.TEXT_SIZE = textSize;
        // The view was inflated without a parent, so it must be attached here for the wheels to
        // appear.
        addView(view);

    }

    // When limiting is on, pulls the wheels back so the pick never passes today
    private void checkDateChange() {

        // Compares against a fresh current time on each call. The checks run year, then month,
        // then day, re-reading the pick after each clamp so later checks see the clamped value:
        // picking next year in a later month moves the year back to this year, then the month to
        // this month, then the day if it passed today. Hour and minute are not clamped, and the
        // callback fires whether or not doLimit is set.
        Calendar now = Calendar.getInstance();
        int sys_year = now.get(Calendar.YEAR);
        int sys_month = now.get(Calendar.MONTH);
        int sys_day = now.get(Calendar.DATE);

        Calendar pick = getCurrentPick();

        if (doLimit&&pick.get(Calendar.YEAR) > sys_year) {
            this.wv_year.setCurrentItem(sys_year - START_YEAR);
            pick = getCurrentPick();
        }
        if (doLimit&&(pick.get(Calendar.YEAR) == sys_year) && (pick.get(Calendar.MONTH) > sys_month)) {
            wv_month.setCurrentItem(sys_month);
            pick = getCurrentPick();
        }
        if (doLimit&&(pick.get(Calendar.YEAR) == sys_year) && (pick.get(Calendar.MONTH) == sys_month) && (pick.get(Calendar.DATE) > sys_day)) {
            wv_day.setCurrentItem(sys_day - 1);
        }

        if (mCallBack != null) {
            mCallBack.onDateTimeSet(getCurrentPick());
        }

    }

    /**
     * Stores the wheel values with a 1-based month in curr_month, then reports getCurrentPick,
     * which re-reads the wheels with a 0-based month.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        curr_year = wv_year.getCurrentItem() + START_YEAR;
        curr_month = wv_month.getCurrentItem() + 1;
        curr_day = wv_day.getCurrentItem() + 1;
        curr_hour = wv_hours.getCurrentItem();
        curr_mins = wv_mins.getCurrentItem();

        if (mCallBack != null) {
            mCallBack.onDateTimeSet(getCurrentPick());
        }
    }

    /**
     * Starts from the current time and overwrites fields, so without showDayAndHour the hour,
     * minute and seconds stay those of the moment of the call; with it, seconds become 0 but
     * milliseconds stay from the current time. The month is passed as the 0-based wheel index,
     * matching Calendar.MONTH.
     */
    public Calendar getCurrentPick() {
        curr_year = wv_year.getCurrentItem() + START_YEAR;
        curr_month = wv_month.getCurrentItem();
        curr_day = wv_day.getCurrentItem() + 1;
        curr_hour = wv_hours.getCurrentItem();
        curr_mins = wv_mins.getCurrentItem();

        Calendar aims = Calendar.getInstance();
        if(!showDayAndHour){
            aims.set(curr_year, curr_month, curr_day);
        }else{
            aims.set(curr_year, curr_month, curr_day,curr_hour,curr_mins,0);
        }
        return aims;
    }
    /**
     * 1 returns the year, 2 the 1-based month and 3 the day, as text, and any other value returns
     * an empty string; with the year wheel at index 80, 1 gives 2020.
     */
    public String getCurrentPickYearOMonthODay(int yearOMonthOday) {
        String result="";
        if(yearOMonthOday == 1){
            curr_year = wv_year.getCurrentItem() + START_YEAR;
            result=""+curr_year;
        }else if(yearOMonthOday == 2){
            curr_month = wv_month.getCurrentItem() + 1;
            result=""+curr_month;
        }else if(yearOMonthOday == 3){
            curr_day = wv_day.getCurrentItem() + 1;
            result=""+curr_day;
        }
        return result;
    }



    public interface OnDateTimeSetListener {
        void onDateTimeSet(Calendar calendar);
    }

    /**
     * Maps the display width in pixels to a size by thresholds: a width of 480 returns 24, 481 to
     * 540 returns 26, and anything wider returns 30.
     */
    public static int adjustFontSize(WindowManager wm) {
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        if (screenWidth <= 240) {
            return 10;
        } else if (screenWidth <= 320) {
            return 14;
        } else if (screenWidth <= 480) {
            return 24;
        } else if (screenWidth <= 540) {
            return 26;
        } else {
            return 30;
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }



    /**
     * Besides visibility, stores the flag getCurrentPick reads, so hiding the time wheels also
     * drops hour and minute from the result.
     */
    public void setifShowHourAndMinute(boolean set) {
        showDayAndHour=set;
        if(!set){
            wv_hours.clearAnimation();
            wv_mins.clearAnimation();
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }else{
            wv_hours.setVisibility(View.VISIBLE);
            wv_mins.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Limiting caps the year wheel at this year, otherwise one year later. START_YEAR is
     * unchanged, so the index-to-year mapping stays the same, and the END_YEAR set here is reused
     * by any later initMyDatePicker.
     */
    public void setifLimitDate(boolean set) {
        doLimit=set;
        if(!set){
            END_YEAR= Calendar.getInstance().get(Calendar.YEAR)+1;
        }else{
            END_YEAR= Calendar.getInstance().get(Calendar.YEAR);
        }
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
    }

}
