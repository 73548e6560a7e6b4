/*
 * Lets the user fill in one round of a ball event and posts it to the server. The round covers
 * play time, course, match rule, ranking method and a top-N count. onCreate reads the intent
 * extras, prefills the views when a GolfBallsRound was passed, then makes sure a round object
 * exists. Each row click opens a dialog, picker or child activity, and its answer lands both in a
 * view and in the fields code, isAverageScore or resultCalRule. save checks the views, copies
 * those fields into round and sends it with ballsId; a reply whose "code" is "100" closes the
 * screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class GameEventRuleAddActivity extends BaseActivity {
    private LinearLayout timeLayout;
    private LinearLayout courtLayout;
    private LinearLayout ruleLayout;
    private LinearLayout rankLayout;
    private LinearLayout superiorLayout;
    private TextView save;

    private TextView time;
    private TextView court;
    private TextView rule;
    private TextView rank;
    private TextView superior;

    /**
     * Minute precision; the same pattern formats the initial time, the date-picker lower bound and
     * the chosen date.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Date initTime = null;

    private GolfBallsRound round;
    /**
     * Top-N count that save sends as a string; it stays 0 while averaging or when no count was
     * stored or entered.
     */
    private int resultCalRule = 0;
    private String ballsId;
    /**
     * Match-rule code sent to the server, defaulting to 1, the code of name[0]; name positions 0
     * to 4 map to codes 1, 5, 0, 4 and 2.
     */
    private int code = 1;

    // 用于列表选项
    private int index = 0;
    /**
     * The order must match codeList in showRuleDialog and the prefill branches in initView, since
     * both pair a position here with a code.
     */
    final String[] name = {"个人总杆之和", "4人4球最好成绩(记个人成绩)", "4人4球最好成绩(仅记组合成绩)", "4人4球最佳球位", "4人2球",};
    /**
     * 1 means average the scores and hide the top-N row; 0 means sum the top N and show it.
     */
    private int isAverageScore = 1;
    String courseId;
    String courseName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_rule_add);
        getIntentParams();
        // initView runs while round may still be null, so the prefill block there only runs when
        // the caller passed a "round" extra.
        initView();
        // 添加轮次时没有传入round，新建一个保存所选的值
        if (round == null) {
            // A round created here starts empty; the course is filled by onActivityResult and the
            // other values by save.
            round = new GolfBallsRound();
        }
    }

    private void getIntentParams() {
        ballsId = getIntent().getStringExtra("ballsId");
        round = (GolfBallsRound) getIntent().getSerializableExtra("round");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");

    }

    private void initView() {
        initTitle("轮次信息");
        initTime = new Date();
        timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        courtLayout = (LinearLayout) findViewById(R.id.court_layout);
        ruleLayout = (LinearLayout) findViewById(R.id.rule_layout);
        rankLayout = (LinearLayout) findViewById(R.id.rank_layout);
        superiorLayout = (LinearLayout) findViewById(R.id.superior_layout);
        timeLayout.setOnClickListener(this);
        courtLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
        superiorLayout.setOnClickListener(this);
        rankLayout.setOnClickListener(this);

        save = (TextView) findViewById(R.id.save);
        save.setOnClickListener(this);

        time = (TextView) findViewById(R.id.time);
        time.setText(sFormat.format(initTime));

        court = (TextView) findViewById(R.id.court);
        rule = (TextView) findViewById(R.id.rule);
        rank = (TextView) findViewById(R.id.rank);
        superior = (TextView) findViewById(R.id.superior);
        if (round != null) {
            // A course id of "" or "0" counts as no course, so the intent's courseId and
            // courseName fill it in; other values, including null, are kept.
            if ("".equals(round.getCourseId()) || "0".equals(round.getCourseId())) {
                round.setCourseId(courseId);
                round.setCourseName(courseName);
            }
            // Replaces the current time set just above with the stored play date.
            time.setText(round.getPlayDate());
            court.setText(round.getCourseName());

            // Example: a stored rule "4" shows name[3] and sets code 4; an unlisted value leaves
            // the rule label empty and code at 1.
            if ("1".equals(round.getMatchRule())) {
                rule.setText(name[0]);
                code = 1;
            } else if ("5".equals(round.getMatchRule())) {
                rule.setText(name[1]);
                code = 5;
            } else if ("0".equals(round.getMatchRule())) {
                rule.setText(name[2]);
                code = 0;
            } else if ("4".equals(round.getMatchRule())) {
                rule.setText(name[3]);
                code = 4;
            } else if ("2".equals(round.getMatchRule())) {
                rule.setText(name[4]);
                code = 2;
            }

            // Any value other than "1", null included, is treated as top-N mode and shows the
            // count row.
            if ("1".equals(round.getIsAverageScore())) {
                rank.setText("取平均成绩");
                superiorLayout.setVisibility(View.GONE);
                isAverageScore = 1;
            } else {
                isAverageScore = 0;
                rank.setText("取前N名总杆成绩之和");
                superiorLayout.setVisibility(View.VISIBLE);
                superior.setText(round.getResultCalRule());
                // A blank or null stored count becomes 0; "3" becomes 3.
                if (round.getResultCalRule() == null || "".equals(round.getResultCalRule())) {
                    resultCalRule = 0;
                } else {
                    resultCalRule = Integer.parseInt(round.getResultCalRule());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_layout:
                showDatePickDialog();
                break;
            case R.id.court_layout:
                // Request 1001 is answered in onActivityResult with the extras "stadiumId" and
                // "stadiumName".
                startActivityForResult(new Intent(this, SelectStadiumActivity.class), 1001);
                break;
            case R.id.rule_layout:
                showRuleDialog();
                break;
            case R.id.superior_layout:
                // Passes the shown count as "info" with numeric input; the reply is picked up in
                // onActivityResult by its result code 1002.
                Intent selCourtBall = new Intent(this, DetailEditActivity.class);
                selCourtBall.putExtra("title", "输入前N名");
                selCourtBall.putExtra("info", "" + superior.getText().toString());
                selCourtBall.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
                selCourtBall.putExtra("key", 1002);
                startActivityForResult(selCourtBall, 1002);
                break;
            case R.id.rank_layout:
                showRankDialog();
                break;
            case R.id.save:
                save();
                break;
            default:
                break;
        }
    }

    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The lower bound is the time the screen opened, formatted to minutes and
                // converted back through CommonTool; an earlier pick shows a toast and leaves the
                // dialog open.
                String orderDate = sFormat.format(initTime);
                if (calendar.getTime().before(CommonTool.convertStr2Date1(orderDate))) {
                    ToastManager.showToastInShortBottom(GameEventRuleAddActivity.this, "不能选择今天以前的日期哦");
                } else {
                    String evaluateText = sFormat.format(calendar.getTime());//有效时间
                    time.setText(evaluateText);
                    // The dialog is dismissed only after an acceptable date.
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    private void save() {
        // Validation reads the displayed texts rather than the fields; the count is required only
        // while its row is visible, which means top-N mode.
        if ("".equals(court.getText().toString())) {
            ToastManager.showToastInShort(this, "请选择比赛球场");
            return;
        }

        if ("".equals(rank.getText().toString())) {
            ToastManager.showToastInShort(this, "请选择计算规则");
            return;
        }

        if (superiorLayout.getVisibility() == View.VISIBLE
                && "".equals(superior.getText().toString())) {
            ToastManager.showToastInShort(this, "请输入前多少名");
            return;
        }

        // Values are copied only after every check passes, so an early return leaves round
        // untouched. The course id and name were set earlier by initView or onActivityResult.
        round.setPlayDate(time.getText().toString());
        round.setMatchRule(String.valueOf(code));
        round.setResultCalRule(String.valueOf(resultCalRule));
        round.setIsAverageScore(String.valueOf(isAverageScore));

        // The reply goes to this anonymous SampleConnection, not to the activity's own
        // commonConectResult.
        NetRequestToolsV2.saveBallsRoundInfo(this,
                new SampleConnection() {
                    @Override
                    public void commonConectResult(String reponse, int responseCode) {
                        super.commonConectResult(reponse, responseCode);
                        ProgressManager.closeProgress();

                        // A reply that parses to null counts as a network failure.
                        JSONObject jsonObject = JSONObject.parseObject(reponse);
                        // Success only when "code" reads as "100". Anything else shows the
                        // server's "msg" and keeps the screen open.
                        if (jsonObject == null) {
                            ToastManager.showToastInShort(GameEventRuleAddActivity.this, "网络请求失败，稍候再试");
                        } else if ("100".equals(jsonObject.getString("code"))) {
                            GameEventRuleAddActivity.this.finish();
                        } else {
                            ToastManager.showToastInShortBottom(
                                    GameEventRuleAddActivity.this,
                                    jsonObject.getString("msg"));
                        }
                    }
                }, ballsId, round);
    }

    private void showRuleDialog() {
        // codeList runs parallel to name, so the tapped position indexes both; picking position 1
        // sets code 5.
        final ArrayList<Integer> codeList = new ArrayList<Integer>();
        codeList.add(1);
        codeList.add(5);
        codeList.add(0);
        codeList.add(4);
        codeList.add(2);

        final ArrayList<Integer> indexList = new ArrayList<Integer>();
        indexList.add(0);
        indexList.add(1);
        indexList.add(2);
        indexList.add(3);
        indexList.add(4);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("比赛赛制");
        builder.setItems(name, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                rule.setText(name[which]);
                code = codeList.get(which);
                index = indexList.get(which);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void showRankDialog() {
        ArrayList<String> firstOptions = new ArrayList<String>();
        firstOptions.add("取前N名总杆成绩之和");
        firstOptions.add("取平均成绩");

        ObjectSelectView selectRank = new ObjectSelectView();
        // Single-column wheel built from firstOptions; the listener treats button 0 as the
        // confirming choice.
        selectRank.addWheelDatas(this,
                "队伍成绩排名", firstOptions, null, false,
                0);
        selectRank.showIn(null, ObjectSelectView.Buttons.NONE);
        selectRank.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
            @Override
            public void onButtonClicked(int buttonId, ArrayList<ArrayList<Object>> selectedObjects) {
                if (buttonId == 0) {
                    // The selected value of the first and only column.
                    String result = (String) selectedObjects.get(0).get(0);
                    rank.setText(result);
                    if (rank.getText().toString().equals("取平均成绩")) {
                        isAverageScore = 1;
                        superiorLayout.setVisibility(View.GONE);
                        // Averaging clears the top-N count and its label so it is saved as 0.
                        resultCalRule = 0;
                        superior.setText("");
                    } else {
                        // Switching back to top-N keeps whatever count was shown before.
                        superiorLayout.setVisibility(View.VISIBLE);
                        isAverageScore = 0;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by the result code, not the request code. Example: "3" shows 3 and
        // sets resultCalRule to 3, while "0" is refused with a toast and the old count stays.
        if (resultCode == 1002) {
            Bundle b = data.getExtras();
            String info = b.getString("info");
            if (info != null && !"".equals(info)) {
                if (Integer.valueOf(info) == 0) {
                    ToastManager.showToastInShort(this, "至少选取前一名");
                } else {
                    superior.setText(info);
                    resultCalRule = Integer.valueOf(info);
                }
            } else {
                ToastManager.showToastInLong(this, "比赛球场修改失败，比赛球场不能为空");
            }
        } else {
            // Other replies count only with RESULT_OK; request 1001 carries the chosen course.
            if (RESULT_OK == resultCode) {
                switch (requestCode) {
                    // 选择球场返回
                    case 1001:
                        String stadiumId = data.getStringExtra("stadiumId");
                        String stadiumName = data.getStringExtra("stadiumName");
                        court.setText(stadiumName);
                        // round is normally non-null here, because onCreate creates it before any
                        // child activity can return.
                        if (round != null) {
                            round.setCourseId(stadiumId);
                            round.setCourseName(stadiumName);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            ToastManager.showToastInShort(this, "网络请求失败，稍候再试");
            return;
        }
        if (requestCode == 1448) {
            try {
                JSONObject ret = JSONObject.parseObject(result);
                String code = ret.getString("code");
                if (!"100".equals(code)) {
                    ToastManager.showToastInShort(this, "网络请求失败，稍候再试");
                } else {
                    Intent it = new Intent(GameEventRuleConfigActivity.refresh_tab);
                    it.putExtra("actionFlag", "add");
                    sendBroadcast(it);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
