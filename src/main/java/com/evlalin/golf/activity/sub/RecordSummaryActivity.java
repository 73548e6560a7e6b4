/*
 * Lets the user pick a date range, a play rule and a tee, then opens the golf summary page in
 * CommonBrowserActivity with those choices as query parameters. The two date TextViews hold the
 * chosen dates as yyyy-MM-dd text and are the only store of them: getTime fills them with one
 * month ago and today, showDatePickDialog parses them back to seed the picker and to check a new
 * pick, and the check button copies them into the URL. Rule and tee choices are kept as codes in
 * ruleCode and teeCode, with "-1" standing for all. Clicks arrive through onClick, which initviews
 * registers on the four areas and the check button.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordSummaryActivity extends BaseActivity {

    /**
     * userName and nickName say whose summary is shown; fristday and nowday are the default range
     * ends.
     */
    private String userName, nickName, fristday, nowday;

    private TextView startTime, endTime, rule;

    /**
     * The one format used here, both to show dates and to parse them back.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");

    private String endTimext;

    /**
     * Which date is being picked: 0 for the start, 1 for the end.
     */
    private int type = 0;

    /**
     * Play-rule code put in the URL; "-1" is the added "全部" entry.
     */
    private String ruleCode = "-1";

    /**
     * Tee code put in the URL: "-1" for all, or 0 to 4 for the tees named by SysModel.
     */
    private String teeCode = "-1";

    private TextView check,tee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_summary);
        initTitle("高球小结");
        initviews();
        getTime();
    }

    /**
     * The userName extra must be present, since equals is called on it; when it names the
     * signed-in user, the name and nickname come from SysModel instead of the extras.
     */
    public void initviews() {
        userName = getIntent().getStringExtra("userName");
        nickName = getIntent().getStringExtra("nickName");
        if (userName.equals(SysModel.getUserInfo().getUserName())) {
            userName = SysModel.getUserInfo().getUserName();
            nickName = SysModel.getUserInfo().getNickName();
        }
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        check = (TextView) findViewById(R.id.check);
        rule = (TextView) findViewById(R.id.rule);
        tee = (TextView) findViewById(R.id.tee);
        tee.setText("全部");
        rule.setText("全部");
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.end).setOnClickListener(this);
        findViewById(R.id.rulearea).setOnClickListener(this);
        findViewById(R.id.teearea).setOnClickListener(this);
        check.setOnClickListener(this);
    }

    /**
     * Default range: Calendar.add moves back one calendar month, clamping a day the earlier month
     * lacks to its last day, and the end is today.
     */
    public void getTime() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        Date date1 = c.getTime();
        fristday = sFormat.format(date1);
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        nowday = sFormat.format(date);
        startTime.setText(fristday);
        endTime.setText(nowday);
    }


    /**
     * Left empty: this screen sends no requests of its own.
     */
    @Override
    public void commonConectResult(String result, int requestWhat) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                // Example: with rule and tee left at all, the URL ends
                // "&playRule=-1&teeCode=-1&version=1.0" after the user name and the two date
                // texts.
                Intent intent = new Intent(RecordSummaryActivity.this, CommonBrowserActivity.class);
                intent.putExtra("url",getResources().getString(R.string.recordSummary) +
                        "?userName=" + userName +
                        "&startTime=" + startTime.getText().toString() +
                        "&endTime=" + endTime.getText().toString() + "&playRule=" + ruleCode + "&teeCode=" + teeCode +
                        "&version=" + "1.0");
                // The title uses nickName while the URL uses userName.
                intent.putExtra("title", nickName + "的高球小结");
                intent.putExtra("isShareType", 3);
                intent.putExtra("time", startTime.getText().toString() + "至" + endTime.getText().toString());
                startActivity(intent);
                break;
            case R.id.end:
                type = 1;
                showDatePickDialog(type);
                break;
            case R.id.rulearea:
                // Rule choices are the PLAY_RULE dictionary values after a leading all entry, so
                // the first wheel position always means no rule filter.
                ArrayList<DictionaryItem> ruleList = DictionaryHelper.getDicValues("PLAY_RULE");
                ArrayList<DictionaryItem> dataList = new ArrayList();
                dataList.add(new DictionaryItem("-1", "-1", "全部"));
                for (DictionaryItem item : ruleList) {
                    dataList.add(item);
                }
                ObjectSelectView singleView = new ObjectSelectView();
                singleView.addWheelDatas(this, "击球规则", dataList, null, false
                        , -1);
                singleView.showIn(null, ObjectSelectView.Buttons.NONE);
                singleView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int buttonId, ArrayList<ArrayList<Object>> selectItems) {
                        // Only buttonId 0 applies a choice; the first item of the first wheel
                        // gives both the code kept for the URL and the label shown.
                        if (buttonId == 0) {
                            DictionaryItem dicItem = (DictionaryItem) selectItems.get(0).get(0);
                            ruleCode = dicItem.getCode();
                            rule.setText(dicItem.getValue());
                        }
                    }

                });
                break;
            case R.id.start:
                type = 0;
                showDatePickDialog(type);
                break;
            case R.id.teearea:
                // Tee choices are fixed: all, then codes 0 to 4 named by SysModel.getTeeName.
                ArrayList<DictionaryItem> teeList = new ArrayList();
                teeList.add(new DictionaryItem("-1", "-1", "全部"));
                teeList.add(new DictionaryItem("0", "0", SysModel.getTeeName(0)));
                teeList.add(new DictionaryItem("1", "1", SysModel.getTeeName(1)));
                teeList.add(new DictionaryItem("2", "2", SysModel.getTeeName(2)));
                teeList.add(new DictionaryItem("3", "3", SysModel.getTeeName(3)));
                teeList.add(new DictionaryItem("4", "4", SysModel.getTeeName(4)));
                ObjectSelectView teeView = new ObjectSelectView();
                teeView.addWheelDatas(this, "Tee台", teeList, null, true
                        , -1);
                teeView.showIn(null, ObjectSelectView.Buttons.NONE);
                teeView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int buttonId, ArrayList<ArrayList<Object>> selectItems) {
                        if (buttonId == 0) {
                            DictionaryItem dicItem = (DictionaryItem) selectItems.get(0).get(0);
                            teeCode = dicItem.getCode();
                            tee.setText(dicItem.getValue());
                        }
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Seeds the picker with the date in the target field; if that text fails to parse, the picker
     * keeps its own default calendar and the year-month-day setting is skipped.
     */
    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this, false, false);
        Date date;
        try {
            if (type == 1) {
                date = sFormat.parse(endTime.getText().toString());
            } else {
                date = sFormat.parse(startTime.getText().toString());
            }
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            dialog.setShowYMDHideHM(true);
            dialog.setCustomCalendar(c);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar customCalendar) {
                // The pick as yyyy-MM-dd text, compared as text for the equal-date check and
                // parsed again for the order checks.
                String showTime = sFormat.format(customCalendar.getTime());
                // Each rejected pick returns before dialog.dismiss, so the dialog stays open for
                // another choice; only an accepted pick closes it.
                if (type == 0) {
                    if (showTime
                            .equals(endTime.getText().toString())) {
                        ToastManager.showToastInShortBottom(
                                RecordSummaryActivity.this, "请选择不同日期");
                        return;
                    }
                    // Today is formatted and parsed again, which drops the time of day. A start
                    // later than today or later than the end date is rejected.
                    try {
                        String nowTime = sFormat.format(new Date());
                        Date startDate = sFormat.parse(showTime);
                        Date nowDate = sFormat.parse(nowTime);
                        Date endDate = sFormat.parse(endTime.getText().toString());
                        if (startDate.after(nowDate) || startDate.after(endDate)) {
                            ToastManager.showToastInShortBottom(RecordSummaryActivity.this, "开始时间应在结束时间之前");
                            return;
                        }
                    } catch (ParseException e) {
                        // A parse failure skips the order checks and still sets the start.
                        e.printStackTrace();
                    }
                    startTime.setText(showTime);
                } else if (type == 1) {
                    // The end pick is compared only with the start, not with today: an end equal
                    // to the start or before it is refused.
                    String oldTime = startTime.getText().toString();
                    if (showTime.equals(startTime.getText().toString())) {
                        ToastManager.showToastInShortBottom(
                                RecordSummaryActivity.this, "请选择不同日期");
                        return;
                    }
                    try {
                        Date endDate = sFormat.parse(oldTime);
                        Date nowDate = sFormat.parse(showTime);
                        // nowDate is the picked end and endDate the current start; for example a
                        // start on the 10th and a picked end on the 9th is refused.
                        if (nowDate.before(endDate)) {
                            ToastManager.showToastInShortBottom(RecordSummaryActivity.this, "开始时间应在结束时间之前");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // An end later than today passes, since no check here compares it with the
                    // current date.
                    endTime.setText(showTime);
                }
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }
}
