/*
 * Collects search filters (a date range, a set of players and two score bounds) and opens the
 * search screen with them. initViews wires the views, and each date field opens a date picker
 * whose callback checks the pick against the other date and today before showing it. onClick
 * handles the other controls: it opens player selection, opens a score entry dialog, clears a
 * field, or launches the search. Picked players return through onActivityResult under request code
 * 1000 and are kept in players. Every filter is read only when the search view is clicked, so
 * blank dates go out as empty strings and untouched score bounds as null.
 */
package com.evlalin.golf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.MatchEndSearchActivity;
import com.evlalin.golf.activity.sub.SelectPlayerActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MatchEndSelectedActivity extends BaseActivity {

    private View searchView,startTimeClear,endTimeClear,startScoreClear,endScoreClear;
    private TextView searchxt,startTime,endTime,people,startScore,endScore;
    private String groupNo;
    /**
     * Nothing here changes index, so the search always receives -1 as scoreType.
     */
    private int index = -1;
    private boolean isExpand = true;
    /**
     * styleType is 0 for the start date and 1 for the end date, but the picker callback reads its
     * own final copy of the type.
     */
    private int styleType = 0;
    /**
     * The day-only pattern both shows and compares dates, so time of day drops out: a pick at
     * 18:30 and now at 09:00 on the same day both parse to midnight, and neither is after the
     * other.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the latest date picker so its callback can dismiss it; each open replaces it.
     */
    private DatePickDialog dialog;
    /**
     * One list is reused for every pick: onActivityResult clears and refills it, and both the
     * player picker and the search get it as an extra.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    /**
     * Null until a dialog sets them, empty string after the matching clear button is used.
     */
    private String startScoreValue,endScoreValue;// 分差
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_end_selected);
        initViews();
    }

    private  void initViews(){
        initTitle("查找球局");
        // Read once and passed on unchanged to the search; null if the caller left it out.
        groupNo = getIntent().getStringExtra("groupNo");
        searchView = findViewById(R.id.start_search);
        searchxt = (TextView) findViewById(R.id.searchxt);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        people = (TextView) findViewById(R.id.people);
        startScore = (TextView) findViewById(R.id.startScore);
        endScore = (TextView) findViewById(R.id.endScore);
        // This activity handles clicks for the score fields, clear buttons, search and people; the
        // date fields get their own listeners in getTime.
        startScore.setOnClickListener(this);
        endScore.setOnClickListener(this);

        endTimeClear = findViewById(R.id.endTimeClear);
        startTimeClear = findViewById(R.id.startTimeClear);
        startScoreClear = findViewById(R.id.startScoreClear);
        endScoreClear = findViewById(R.id.endScoreClear);
        startTimeClear.setOnClickListener(this);
        endTimeClear.setOnClickListener(this);
        startScoreClear.setOnClickListener(this);
        endScoreClear.setOnClickListener(this);
        searchxt.setOnClickListener(this);
        people.setOnClickListener(this);
        getTime();
    }

    /**
     * Reads no time; it gives each date field a listener that records its type and opens the
     * picker.
     */
    public  void getTime(){
        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleType = 0;
                showDatePickDialog(styleType);
            }
        });
        endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                styleType = 1;
                showDatePickDialog(styleType);
            }
        });
    }

    /**
     * Each call builds a fresh picker, with type 0 editing the start date and type 1 the end date.
     * A rejected pick shows a toast and returns before dismiss, so the picker stays open for
     * another try.
     */
    private void showDatePickDialog(final int type) {
        dialog = new DatePickDialog(this, false,false);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                String pickedDate = sFormat.format(calendar.getTime());
                if (type == 0) {
                    // Compared as strings, so start and end can never be the same day.
                    if (pickedDate.equals(endTime.getText().toString())) {
                        ToastManager.showToastInShortBottom(MatchEndSelectedActivity.this, "请选择不同日期");
                        return;
                    }
                    // The start date may not lie after today; both sides go through sFormat, so
                    // picking today passes.
                    try {
                        String nowtime = sFormat.format(new Date());
                        Date eTime = sFormat.parse(pickedDate);
                        Date NowTime = sFormat.parse(nowtime);
                        if (eTime.after(NowTime)) {
                            ToastManager.showToastInShortBottom(MatchEndSelectedActivity.this, "不能选择当前之后的日期");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // When the end date is blank, parse throws, the catch swallows it, and the
                    // start date is accepted without the order check.
                    try {
                        Date initd = sFormat.parse(sFormat.format(calendar.getTime()));
                        Date checked = sFormat.parse(endTime.getText().toString());
                        if (initd.after(checked)) {
                            ToastManager.showToastInShortBottom(MatchEndSelectedActivity.this, "开始日期不能在结束日期之后");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    startTime.setText(pickedDate);
                    startTimeClear.setVisibility(View.VISIBLE);
                } else if (type == 1) {
                    String startT = startTime.getText().toString();
                    if (pickedDate.equals(startTime.getText().toString())) {
                        ToastManager.showToastInShortBottom(MatchEndSelectedActivity.this, "请选择不同日期");
                        return;
                    }
                    // The end must not fall before the start: with start on day 10, a pick of day
                    // 9 makes checked after initd and is rejected. A blank start skips this via
                    // the catch, and the end date is never compared with today.
                    try {
                        Date initd = sFormat.parse(sFormat.format(calendar.getTime()));
                        Date checked = sFormat.parse(startTime.getText().toString());
                        if (checked.after(initd)) {
                            ToastManager.showToastInShortBottom(MatchEndSelectedActivity.this, "结束日期不能在开始日期之前");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    endTime.setText(pickedDate);
                    endTimeClear.setVisibility(View.VISIBLE);
                }
                // Reached only for accepted picks.
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Each filter is read at click time; appending "" turns the CharSequence text into a
            // String, which is empty after a clear.
            case R.id.searchxt:
                intent = new Intent(this, MatchEndSearchActivity.class);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("scoreType",index);
                intent.putExtra("players", players);
                intent.putExtra("startTime", startTime.getText() + "");
                intent.putExtra("endTime",endTime.getText() + "");
                intent.putExtra("startScore",startScoreValue);
                intent.putExtra("endScore",endScoreValue);
                startActivity(intent);
                break;
            case R.id.endTimeClear:
                endTime.setText("");
                endTimeClear.setVisibility(View.GONE);
                break;
            case R.id.startTimeClear:
                startTime.setText("");
                startTimeClear.setVisibility(View.GONE);
                break;
            // Sends the current selection so the picker can start from it; request code 1000 must
            // match the check in onActivityResult.
            case R.id.people:
                intent = new Intent(this, SelectPlayerActivity.class);
                intent.putExtra("players", players);
                intent.putExtra("maxPlayerCount", 100);
                intent.putExtra("showGroupPlayers", 1);
                intent.putExtra("onlyShowCurrentGroup", 0);
                intent.putExtra("requetType", "createBall");
                intent.putExtra("belongId", "0");
                intent.putExtra("isSuportAllCheck", 0);
                startActivityForResult(intent, 1000);
                break;
            case R.id.startScore://开始分差
                // This local dialog shadows the date picker field, so that field keeps pointing at
                // the last date picker.
                final HandicapEditDialog dialog = new HandicapEditDialog(this);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle("最差成绩");
                dialog.setInitValue("");
                dialog.setButtonBarDividerShow(false);
                dialog.setNegativeButton("取消", null);
                // The entered string is stored as is, with no numeric parsing; label, value and
                // clear button change together so the visible text matches what the search sends.
                dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
                    @Override
                    public void onPlatformClick(String platform) {
                        startScoreValue = platform;
                        startScore.setText("" + platform);
                        startScoreClear.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.endScore://结束分差
                final HandicapEditDialog dialog2 = new HandicapEditDialog(this);
                dialog2.setCancelable(true);
                dialog2.setCanceledOnTouchOutside(true);
                dialog2.setTitle("最好成绩");
                dialog2.setInitValue("");
                dialog2.setButtonBarDividerShow(false);
                dialog2.setNegativeButton("取消", null);
                dialog2.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
                    @Override
                    public void onPlatformClick(String platform) {
                        endScoreValue = platform;
                        endScore.setText("" + platform);
                        endScoreClear.setVisibility(View.VISIBLE);
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
                break;
            // Clearing sets the value to "" rather than null, so a cleared bound is sent as ""
            // while one never set is sent as null.
            case R.id.startScoreClear:
                startScore.setText("");
                startScoreValue = "";
                startScoreClear.setVisibility(View.GONE);
                break;
            case R.id.endScoreClear:
                endScoreValue = "";
                endScore.setText("");
                endScoreClear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1000 replaces the selection; a cancel keeps the earlier
        // players.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            players.clear();
            players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
            String playerstring = "";
            // Joins nicknames with commas, then trims the trailing one: "A,B," becomes "A,B". An
            // empty selection gives "", which blanks the label.
            for (int i = 0; i < players.size(); i++) {
                playerstring += players.get(i).getNickName() + ",";
            }
            if (playerstring.endsWith(",")) {
                playerstring = playerstring.substring(0, playerstring.length() - 1);
            }
            people.setText(playerstring);
        }
    }

}
