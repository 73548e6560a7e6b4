/*
 * Shows a dialog that wraps a MyDateTimePicker, with a header text for the picked value and
 * positive and negative buttons. Callers construct it, call the setters to choose which wheels
 * show and an optional start calendar, then call showDialog, which inflates the layout and pushes
 * those flags into the picker. Wheel changes reach the dialog through the picker's
 * OnDateTimeSetListener and rewrite the header. A positive tap hands the picker's current Calendar
 * to the DatePickOndismissListener. The static instance lets closeDialog dismiss the most recently
 * constructed dialog from anywhere.
 */
package com.evlalin.golf.view.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatePickDialog extends Dialog {
    private Context context;
    private MyDateTimePicker datePicker;
    private boolean showYM;
    private boolean showYMD;
    private boolean showDay = true;
    private boolean hideYMDshowHM;
    private boolean showDayAndHour;
    private boolean doLimit;
    /**
     * Overwritten by every constructor call, so it refers to the last dialog built, whether shown
     * or not.
     */
    public static DatePickDialog instance;

    /**
     * When non-null, the picker starts from this calendar and the initial header is formatted from
     * it instead of the current time.
     */
    public Calendar customCalendar;

    /**
     * Receives the picker's value on a positive tap; stays null unless setDateSetLisener is
     * called.
     */
    DatePickOndismissListener dateDialogDimissListener;

    public interface DatePickOndismissListener {

        public void onDialogDismiss(Calendar currentDate) throws ParseException;

    }

    /**
     * showDayAndHour decides whether the hour and minute wheels show and are kept in the result;
     * doLimit keeps the pick from passing today.
     */
    public DatePickDialog(Context myContext, boolean showDayAndHour, boolean doLimit) {
        super(myContext, R.style.dialogStyle);
        context = myContext;
        this.showDayAndHour = showDayAndHour;
        this.doLimit = doLimit;
        instance = this;
    }

    public void setDateSetLisener(DatePickOndismissListener dateDialogDimissListener) {
        this.dateDialogDimissListener = dateDialogDimissListener;

    }
    public void setShowYM(boolean showYM){
        this.showYM = showYM;
    }
    public void setHideYMDshowHM(boolean hideYMDshowHM){
        this.hideYMDshowHM = hideYMDshowHM;
    }
    public void setShowYMDHideHM(boolean showYMD){
        this.showYMD = showYMD;
    }
    public void setIfShowDay(boolean showDay){
        this.showDay=showDay;
    }
    public void setCustomCalendar(Calendar customCal){
        this.customCalendar=customCal;
    }

    /**
     * The setters only store flags, so they must be called before this method, which reads them
     * once while building the view.
     */
    public void showDialog() {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.date_pick_dialog_layout, null);
        final TextView currDateTxt = myView.findViewById(R.id.date_current);
        if(customCalendar!=null){
            currDateTxt.setText(getFormtDate(customCalendar));
        }else{
            currDateTxt.setText(getFormtDate(Calendar.getInstance()));
        }
        datePicker = myView.findViewById(R.id.date_picker);

        // These run on the wheels built when the layout was inflated; setifLimitDate also swaps
        // the year adapter so the last selectable year is this year when limiting, or next year
        // otherwise.
        datePicker.setifShowHourAndMinute(showDayAndHour);
        datePicker.setifLimitDate(doLimit);
        datePicker.setIfShowDay(showDay);
        // setCustomCalendar rebuilds the wheels, so the visibility settings run again after it to
        // act on the new ones.
        if(customCalendar!=null){
            datePicker.setCustomCalendar(context,customCalendar);
            datePicker.setifShowHourAndMinute(showDayAndHour);
            datePicker.setIfShowDay(showDay);
            datePicker.setShowYMD(showYMD);
            datePicker.setShowYM(showYM);
        }
        // Applied after the optional rebuild so it hides year, month and day on whichever wheels
        // are current.
        datePicker.setHideYMDShowHM(hideYMDshowHM);
        datePicker.setDateSetListener(new MyDateTimePicker.OnDateTimeSetListener() {

            @Override
            public void onDateTimeSet(Calendar calendar) {
                Calendar calendar1;
                if(customCalendar!=null){
                    calendar1=customCalendar;
                }else{
                    calendar1=calendar;
                }
                currDateTxt.setText(getFormtDate(calendar1));
            }

        });

        View posBtn=myView.findViewById(R.id.positive_butn);
        posBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog stays open after this tap, and with no listener set the tap does
                // nothing; a ParseException from the listener is only printed.
                if(dateDialogDimissListener!=null){
                    Calendar currentCalendar= datePicker.getCurrentPick();
                    try {
                        dateDialogDimissListener.onDialogDismiss(currentCalendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        View negBtn=myView.findViewById(R.id.negtive_butn);
        negBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickDialog.this.dismiss();
            }
        });

        super.setContentView(myView);
        show();

    }

    /**
     * Picks a pattern from the flags in this order: hideYMDshowHM gives HH:mm, else showDay gives
     * yyyy-MM-dd with HH:mm appended when showDayAndHour is set, else yyyy-MM. For example, with
     * hideYMDshowHM set, a calendar at 21:05 formats as 21:05. The showYM and showYMD flags don't
     * affect the pattern.
     */
    public String getFormtDate(Calendar mCalendarCurrDate) {
        String format=null;
        if(hideYMDshowHM){
            format=new String("HH:mm");
        }else if(showDay){
            if(showDayAndHour){
                format=new String("yyyy-MM-dd HH:mm");
            }else{
                format=new String("yyyy-MM-dd");
            }
        }else{
            format=new String("yyyy-MM");
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(mCalendarCurrDate.getTime());
    }

    /**
     * Only the last constructed dialog can be reached here; nothing happens when none was built or
     * it is not showing.
     */
    public static void closeDialog() {
        if (instance != null&&instance.isShowing()) {
            instance.dismiss();
        }
    }

}
