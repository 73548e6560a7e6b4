/*
 * Shows one round of a personal match and lets the user set its time and course, then saves it.
 * The match id, the round object and a default course arrive as intent extras. fullUi fills three
 * labels from the round, the date dialog and SelectStadiumActivity update those labels, and
 * saveRound copies the labels back into the round before sending it with
 * NetRequestToolsV2.saveBallsRoundInfo. The round object is shared state changed by fullUi,
 * onActivityResult and saveRound, so it must be loaded before any of them runs.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 个人赛轮次添加
 */

public class PersonPlayRoundActivity extends BaseActivity {
    private LinearLayout mLaddr, mLtime;
    private TextView mTvname, mTvtime, mTvaddr;
    private Button mBtnSave;
    private String ballsId;
    private GolfBallsRound round;
    private String groupNo;
    String courseId,courseName;
    private Date initTime = new Date();
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The extra keys written here are the ones getIntentParams reads back, so a renamed key on
     * either side leaves that field null.
     */
    public static void startPersonPlayRoundActivity(Context context, String ballsId,   GolfBallsRound round,String courseId,String courseName) {
        Intent intent = new Intent(context, PersonPlayRoundActivity.class);
        intent.putExtra("ballsId", ballsId);
        intent.putExtra("round", round);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personplay_round_add_layout);
        // The order matters: fullUi reads round and writes into the views, so both the extras and
        // the view lookups must come first; a launch without a "round" extra fails in fullUi.
        getIntentParams();
        initView();
        fullUi();
    }


    public void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        round = (GolfBallsRound) getIntent().getSerializableExtra("round");
        groupNo = getIntent().getStringExtra("groupNo");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

    }

    public void initView() {

        initTitle("轮次信息");
        mTvname = findViewById(R.id.mTvname);
        mTvtime = findViewById(R.id.mTvtime);
        mTvaddr = findViewById(R.id.mTvaddr);
        mBtnSave = findViewById(R.id.mBtnSave);
        mLaddr = findViewById(R.id.mLaddr);
        mLtime = findViewById(R.id.mLtime);
        mLtime.setOnClickListener(this);
        mTvname.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mLaddr.setOnClickListener(this);

    }

    /**
     * The labels show the round as received. The intent's default course is used only when the
     * round has no course yet.
     */
    public void fullUi(){
        mTvname.setText( round.getRoundName());
        mTvtime.setText( round.getPlayDate());
        // An empty or "0" course id counts as no course. For example, a round with courseId "0"
        // and an extra courseId "12" gets "12" and the extra's course name before the label is
        // set.
        if("".equals(round.getCourseId())||"0".equals(round.getCourseId())){
            round.setCourseId(courseId);
            round.setCourseName(courseName);
        }
        mTvaddr.setText( round.getCourseName());

    }

    @Override
    public void onClick(View v) {
        // One listener serves all registered views and branches on the clicked view's id.
        int id = v.getId();
        if (id == R.id.mLtime) {
            Calendar cal = Calendar.getInstance();
            try {
                cal.setTime(sFormat.parse(""));
                int yy = cal.get(Calendar.YEAR);
                int mm = cal.get(Calendar.MONTH);
                int dd = cal.get(Calendar.DATE);
                int hh = cal.get(Calendar.HOUR_OF_DAY);
                int mi = cal.get(Calendar.MINUTE);
                cal.set(yy, mm, dd, hh, mi);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            showDatePickDialog(cal);
        } else if (id == R.id.mLaddr) {
            selectStadium();
        } else if (id == R.id.mBtnSave) {
            saveRound();
        }
    }

    private void showDatePickDialog(Calendar dCalendar) {
        // The dialog's listener below checks the chosen time before it writes the time label.
        DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setCustomCalendar(dCalendar);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // initTime is fixed when the activity is created. Formatting it to minutes and
                // appending ":00" drops the seconds, so 14:35:47 becomes 14:35:00 before the
                // comparison.
                String time = sFormat.format(initTime);
                Date now = CommonTool.convertStr2Date(time + ":00");
                // A time earlier than that returns without dismissing, so the dialog stays open
                // and the label keeps its old value.
                if (calendar.getTime().before(now)) {
                    return;
                }
                // The label uses the same "yyyy-MM-dd HH:mm" pattern that saveRound later stores
                // as the play date.
                String dateString = sFormat.format(calendar.getTime());
                mTvtime.setText(dateString);
                dialog.dismiss();
            }
        });

        dialog.showDialog();
    }


    /**
     * onActivityResult matches on this code to tell the course picker's reply apart.
     */
    public static final int REQUEST_CODE_STADIUM = 1;

    public void selectStadium() {
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    /**
     * An empty result stops with a toast before parsing. For request code 1051, code "100" closes
     * the screen and any other code shows the server's msg. Other request codes are parsed and
     * then ignored.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "网络请求失败");
            return;
        }

        JSONObject resultJs = JSONObject.parseObject(result);
        if (requestCode == 1051) {
            if ("100".equals(resultJs.getString("code"))) {
                ToastManager.showToastInShortBottom(this, "轮次保存成功");
                finish();
            } else {
                ToastManager.showToastInShortBottom(this, resultJs.getString("msg"));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when the picker returns no result, and the current course is then kept.
        // Only the id goes into the round here; the name reaches the round from the label in
        // saveRound.
        if (requestCode == REQUEST_CODE_STADIUM && data != null) {
            String stadiumId = data.getStringExtra("stadiumId");
            String stadiumName = data.getStringExtra("stadiumName");
           round.setCourseId( stadiumId);
            mTvaddr.setText(stadiumName);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Checks name, time and course in that order and stops at the first empty label. Only then are
     * the labels copied into the round, so a failed check leaves the round unchanged.
     */
    public void saveRound() {
        if (TextUtils.isEmpty(mTvname.getText())) {
            ToastManager.showToastInShort(this, "请输入比赛时间");
            return;
        }

        if (TextUtils.isEmpty(mTvtime.getText())) {
            ToastManager.showToastInShort(this, "请输入比赛时间");
            return;
        }
        if (TextUtils.isEmpty(mTvaddr.getText())) {
            ToastManager.showToastInShort(this, "请选择球场"
            );
            return;
        }

        round.setRoundName( mTvname.getText().toString() );
        round.setPlayDate( mTvtime.getText().toString() );
          round.setCourseName( mTvaddr.getText().toString() );
        // The request gets its own callback rather than the activity's commonConectResult.
        // fastjson returns null for an empty response, which is reported as a network failure.
        NetRequestToolsV2.saveBallsRoundInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String jsonStr, int requestCode) {
                super.commonConectResult(jsonStr, requestCode);
                ProgressManager.closeProgress();
                com.alibaba.fastjson.JSONObject joo = com.alibaba.fastjson.JSONObject.parseObject(jsonStr);
                if (joo == null) {
                    ToastManager.showToastInLongBottom(PersonPlayRoundActivity.this, "网络请求失败");
                    return;
                }
                // Success closes the screen without a toast, while any other code keeps it open
                // and shows the server's msg.
                if (joo.get("code").equals("100")) {

                    PersonPlayRoundActivity.this.finish();
                } else {

                    ToastManager.showToastInShortBottom(PersonPlayRoundActivity.this, joo.getString("msg"));
                }
            }
        } ,ballsId, round);



    }
}
