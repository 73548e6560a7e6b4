/*
 * Lets the user set up or edit one round of a team-versus-team match-play event: its course, start
 * time, the two opposing teams and the match mode. onCreate reads the event id, an optional
 * existing round and a fallback course from the Intent, fills the fixed mode lists, requests the
 * event's team list and then binds the views, prefilling them from the round when one was passed.
 * The team-list reply arrives in commonConectResult under connId 1122 and seeds the two team
 * choices. Pickers and the stadium screen update the shared fields leftId, rightId, matchRule and
 * the course pair, and save checks them, writes them into the round and posts it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.PlayRuleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Form state lives in fields shared by click handlers, dialog callbacks, the stadium result and
 * network callbacks; nothing is sent until save posts the round.
 */
public class GameEventHoleRuleAddActivity extends BaseActivity {
    /**
     * Pattern gives year-month-day then 24-hour hours and minutes; the picked date is shown in
     * timeTv in this form, and save copies that text unchanged into the round.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Date initTime = null;
    private TextView save;
    private TextView leftTeam;
    private TextView rightTeam;
    private TextView timeTv;
    private TextView vsTv;
    private TextView modeTv;
    private TextView ruleTv;
    private TextView court;
    private LinearLayout timeLayout;
    private LinearLayout vsLayout;
    private LinearLayout modeLayout;
    private LinearLayout ruleLayout;
    private LinearLayout courtLayout;
    private TextView emptyTv;
    private LinearLayout content;
    private LinearLayout noData;
    private List<BallsTeam> mList = new ArrayList<>();
    /**
     * -1 marks a side with no team chosen. save refuses while either side is -1, and team entries
     * whose own id is -1 are left out of the picker.
     */
    private long leftId = -1;
    private long rightId = -1;
    private String playRuleId;
    private String fightType;
    /**
     * Code of the chosen entry from fightList ("0" to "6"). It is set from the round in initView
     * or from showFightDialog, and save writes it into the round as the fight type.
     */
    private String matchRule;
    private String larsRule;
    /**
     * Filled once by initData; ModeBean.toString gives each entry's label, and initView and
     * showFightDialog both map a code to that label.
     */
    private ArrayList<ModeBean> fightList = new ArrayList<>();
    private ArrayList<ModeBean> ruleList = new ArrayList<>();
    /**
     * Rule templates from the connId 1453 reply; cleared and refilled on each reply.
     */
    private ArrayList<PlayRuleBean.InfoBean> playList = new ArrayList<>();
    String courseId;
    String courseName;
    private String ballsId;
    private String groupNo;
    /**
     * Null when the caller passed no round; save then creates one from courseId and courseName.
     */
    private GolfBallsRound round;//分组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentParams must run before initView: it sets round and fills fightList through
        // initData, and initView reads both to prefill the course, date and mode label.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_hole_rule_add);
        getIntentParams();
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.title_center_tv)).setText("队际比洞赛");
        ((Button) findViewById(R.id.title_back_butn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save = (TextView) findViewById(R.id.save);
        leftTeam = (TextView) findViewById(R.id.leftName);
        rightTeam = (TextView) findViewById(R.id.rightName);
        timeTv = (TextView) findViewById(R.id.timeTv);
        vsTv = (TextView) findViewById(R.id.vsTv);
        modeTv = (TextView) findViewById(R.id.modeTv);
        ruleTv = (TextView) findViewById(R.id.ruleTv);
        timeLayout = (LinearLayout) findViewById(R.id.timeLayout);
        vsLayout = (LinearLayout) findViewById(R.id.vsLayout);
        court = (TextView) findViewById(R.id.court);
        modeLayout = (LinearLayout) findViewById(R.id.modeLayout);
        ruleLayout = (LinearLayout) findViewById(R.id.ruleLayout);
        courtLayout = (LinearLayout) findViewById(R.id.courtLayout);
        emptyTv = (TextView) findViewById(R.id.empty);
        content = (LinearLayout) findViewById(R.id.content);
        noData = (LinearLayout) findViewById(R.id.no_data);
        // The activity itself is the listener, so every tap on these views goes through onClick.
        timeLayout.setOnClickListener(this);
        vsLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        ruleLayout.setOnClickListener(this);
        leftTeam.setOnClickListener(this);
        rightTeam.setOnClickListener(this);
        courtLayout.setOnClickListener(this);
        save.setOnClickListener(this);


        // Prefill only for an existing round; a new round starts with empty course and time, which
        // save then requires the user to fill.
        if (round != null) {
            // An empty or "0" course id counts as no course, so the course passed in the Intent is
            // used instead and becomes part of the round.
            if ("".equals(round.getCourseId()) || "0".equals(round.getCourseId())) {
                round.setCourseId(courseId);
                round.setCourseName(courseName);
            }
            court.setText(round.getCourseName());
            timeTv.setText(round.getPlayDate());
            // Maps the stored fight-type code to its label, e.g. code "4" shows the fifth
            // fightList entry; an unmatched code leaves vsTv as the layout set it, while matchRule
            // still holds the code.
            if (!StringUtil.isNullOrEmpty(round.getFightType())) {
                matchRule = round.getFightType();
                for (ModeBean bean : fightList) {
                    if (bean.getCode().equals(matchRule)) {
                        vsTv.setText(bean.getName());
                    }
                }
            }
        }

    }

    private void getIntentParams() {
        this.ballsId = getIntent().getStringExtra("ballsId");
        this.groupNo = getIntent().getStringExtra("groupNo");
        // The extra is absent for a new round, in which case round stays null.
        this.round = (GolfBallsRound) getIntent().getSerializableExtra("round");
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        // Runs before the team query and before initView so the mode list exists by the time
        // anything reads it.
        initData();
        // 查询队伍列表
        NetRequestTools.queryBallsTeamList(this, this, Long.valueOf(ballsId));
    }

    @Override
    public void onClick(View v) {
        // Taps that come too soon after the previous one are dropped, so a double tap cannot open
        // two dialogs or post the round twice.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.timeLayout:
                showDatePickDialog();
                break;
            case R.id.courtLayout:
                Intent intent = new Intent(GameEventHoleRuleAddActivity.this, SelectStadiumActivity.class);
                // Request code 1001 is matched in onActivityResult, which takes the stadium id and
                // name from the returned data.
                startActivityForResult(intent, 1001);
                break;
            case R.id.save:
                save();
                break;
            case R.id.vsLayout:
                showFightDialog();
                break;
            case R.id.leftName:
                showTeamDialog(0);
                break;
            case R.id.rightName:
                showTeamDialog(1);
                break;

        }
    }

    private void save() {
        // court only gets text from the round prefill or the stadium result, so an empty label
        // means no course was ever set.
        if ("".equals(court.getText().toString())) {
            ToastManager.showToastInShort(this, "请选择比赛球场");
            return;
        }
        // Both ids stay -1 until the team list reply or the team picker sets them.
        if (leftId == -1 || rightId == -1) {
            ToastManager.showToastInShort(this, "请选择对抗队伍");
            return;
        }
        if (matchRule == null || "".equals(matchRule)) {
            ToastManager.showToastInShort(this, "请选择对抗模式");
            return;
        }
        // A round is created only here, on the first save without a passed round; later saves
        // reuse it with the course it already holds.
        if (round == null) {
            round = new GolfBallsRound();
            round.setCourseId(courseId);
            round.setCourseName(courseName);
        }
        round.setPlayDate(timeTv.getText().toString());
        round.setFightType(matchRule);
        round.setTeamIdA(String.valueOf(leftId));
        round.setTeamIdB(String.valueOf(rightId));
        // The value stored as team name is vsTv's text, which is the selected mode's label.
        round.setTeamName(vsTv.getText().toString());
        // Uses its own callback rather than the activity's commonConectResult; it closes the
        // progress indicator, finishes on success and otherwise shows the server's msg text.
        NetRequestToolsV2.saveBallsRoundInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int connId) {
                super.commonConectResult(result, connId);
                ProgressManager.closeProgress();
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                // The match holds only when the parsed code value equals the string "100"; any
                // other value, including a numeric 100, takes the toast branch.
                if (jsonObject.get("code").equals("100")) {
                    GameEventHoleRuleAddActivity.this.finish();
                } else {
                    ToastManager.showToastInShortBottom(GameEventHoleRuleAddActivity.this, jsonObject.getString("msg"));
                }
            }
        }, ballsId, round);


    }


    /**
     * 选择时间
     */
    private void showDatePickDialog() {

        // The picked date replaces timeTv's text only when the listener fires; closing without a
        // pick leaves the old time in place.
        DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar c) {
                String time = sFormat.format(c.getTime());
                timeTv.setText(time);
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }


    @Override
    public void commonConectResult(String arg, int connId) {
        // Handles replies to requests sent with this activity as the connection, told apart by
        // connId; empty replies are ignored.
        ProgressManager.closeProgress();
        {
            if (arg != null && !"".equals(arg)) {
                try {

                    // 1122 is the team-list reply; an unsuccessful code changes nothing, so the
                    // ids stay as they were.
                    if (connId == 1122) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(arg);
                        if (jsonObject.get("code").equals("100")) {
                            mList = com.alibaba.fastjson.JSONArray.parseArray(jsonObject.getString("info"), BallsTeam.class);
                            // With no teams the form is hidden and the empty-state message shown
                            // in its place.
                            if (mList.size() == 0) {
                                content.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                                emptyTv.setText("当前没有分队，请前往分队管理添加分队");
                            } else if ((mList.size() == 2 && (mList.get(0).getId() == -1 || mList.get(1).getId() == -1)) || mList.size() == 1) {
                                // 可用队伍不足两支
                                emptyTv.setText("当前分队不足，请前往分队管理添加分队");
                            } else if (round != null && round.getTeamIdA() != null && !"".equals(round.getTeamIdA()) && !"0".equals(round.getTeamIdA())) {
                                // A round whose team A id is set and not "0" keeps its saved
                                // pairing instead of the server's list order.
                                content.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                                leftTeam.setText(round.getTeamNameA());
                                // A missing or non-numeric id throws here and is caught below;
                                // leftId is already set by then while rightId keeps its earlier
                                // value, which save rejects if that value is still -1.
                                leftId = Long.parseLong(round.getTeamIdA());
                                rightTeam.setText(round.getTeamNameB());
                                rightId = Long.parseLong(round.getTeamIdB());
                            } else {
                                // Default pairing: e.g. with teams [Red, Blue, Green] and no saved
                                // pairing, left becomes Red and right becomes Blue.
                                content.setVisibility(View.VISIBLE);
                                noData.setVisibility(View.GONE);
                                leftTeam.setText(mList.get(0).getName());
                                leftId = mList.get(0).getId();
                                rightTeam.setText(mList.get(1).getName());
                                rightId = mList.get(1).getId();
                            }
                        }
                    } else if (connId == 1453) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(arg);
                        if (jsonObject.get("code").equals("100")) {
                            PlayRuleBean playRuleBean = com.alibaba.fastjson.JSONObject.parseObject(arg, PlayRuleBean.class);
                            // Clearing first keeps a repeated reply from adding the same templates
                            // again.
                            playList.clear();
                            playList.addAll(playRuleBean.getInfo());
                            // The first template marked "1" wins; if none is marked, playRuleId
                            // and ruleTv keep their earlier values.
                            for (int i = 0; i < playList.size(); i++) {
                                if ("1".equals(playList.get(i).getIsDefault())) {
                                    playRuleId = String.valueOf(playList.get(i).getId());
                                    ruleTv.setText(playList.get(i).getTemplateName());
                                    break;
                                }
                            }
                        }
                    } else if (connId == 1455) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(arg);
                        if (jsonObject.get("code").equals("100")) {
                            // 1455 only finishes the screen on success; a failure code is silent.
                            finish();
                        }
                    }
                } catch (Exception e) {
                    // Any parse or lookup failure in a reply is only printed, leaving the fields
                    // set before the failure in place.
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 显示选择队伍
     *
     * @param lOrR :0 left;1 right
     */
    private void showTeamDialog(int lOrR) {
        // Entries with id -1 are not real teams and are left out of the choices.
        final List<BallsTeam> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() != -1) {
                list.add(mList.get(i));
            }

        }
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("选择队伍");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItemsWithoutChk(list,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long rowId) {
                        long id = list.get(pos).getId();
                        // A refused pick keeps the dialog open so the user can choose again.
                        if (isNotSelected(id)) {
                            if (lOrR == 0) {
                                leftId = id;
                                leftTeam.setText(list.get(pos).getName());
                            } else {
                                rightId = id;
                                rightTeam.setText(list.get(pos).getName());
                            }
                            dialog.dismiss();
                        }
                    }
                });
        dialog.show();
    }

    private boolean isNotSelected(long id) {
        // Checks both sides, including the side being changed: with left 5 and right 7, picking 5
        // or 7 for either side is refused, so swapping the two needs a third team in between.
        if (id == leftId || id == rightId) {
            ToastManager.showToastInShort(this, "当前队伍已被选择");
            return false;
        } else {
            return true;
        }
    }


    private void showFightDialog() {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("对抗模式");
        dialog.setItemsWithoutChk(fightList,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int pos, long id) {
                        if (fightList.get(pos).getCode().equals("1")) {
                        }
                        // Only the code and label change here; the round is not touched until
                        // save.
                        matchRule = fightList.get(pos).getCode();
                        vsTv.setText(fightList.get(pos).getName());
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the course unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String stadiumId = data.getStringExtra("stadiumId");
                    String stadiumName = data.getStringExtra("stadiumName");
                    // Setting court also satisfies save's course check.
                    court.setText(stadiumName);
                    courseId = stadiumId;
                    courseName = stadiumName;
                    // The chosen stadium is written into the round when one exists. Otherwise it
                    // is kept for the round created on save.
                    if (round != null) {
                        round.setCourseId(stadiumId);
                        round.setCourseName(stadiumName);
                    }
                    break;
            }
        }
    }

    private void initData() {
        // Fight modes get codes "0" to "6" with index equal to code; matchRule and the round's
        // fight type hold these codes.
        ModeBean bean = new ModeBean();
        bean.setName("1V1对抗");
        bean.setCode("0");
        bean.setIndex("0");

        ModeBean bean1 = new ModeBean();
        bean1.setName("4人4球最好成绩对抗（记4人成绩）");
        bean1.setCode("1");
        bean1.setIndex("1");

        ModeBean bean2 = new ModeBean();
        bean2.setName("4人4球最好成绩对抗（记2人成绩）");
        bean2.setCode("2");
        bean2.setIndex("2");

        ModeBean bean3 = new ModeBean();
        bean3.setName("4人4球最佳球位对抗");
        bean3.setCode("3");
        bean3.setIndex("3");


        ModeBean bean4 = new ModeBean();
        bean4.setName("4人2球对抗");
        bean4.setCode("4");
        bean4.setIndex("4");

        ModeBean bean5 = new ModeBean();
        bean5.setName("4人4球成绩和对抗");
        bean5.setCode("5");
        bean5.setIndex("5");

        ModeBean bean6 = new ModeBean();
        bean6.setName("4人4球High、Low对抗");
        bean6.setCode("6");
        bean6.setIndex("6");

        fightList.add(bean);
        fightList.add(bean1);
        fightList.add(bean2);
        fightList.add(bean3);
        fightList.add(bean4);
        fightList.add(bean5);
        fightList.add(bean6);


        // Scoring rules use codes "1" to "8", with index one below code, e.g. code "4" has index
        // "3".
        ModeBean ruleBean = new ModeBean();
        ruleBean.setName("1点制（最好成绩）");
        ruleBean.setCode("1");
        ruleBean.setIndex("0");

        ModeBean ruleBean1 = new ModeBean();
        ruleBean1.setName("1点制（成绩和）");
        ruleBean1.setCode("2");
        ruleBean1.setIndex("1");

        ModeBean ruleBean2 = new ModeBean();
        ruleBean2.setName("1点制（成绩积））");
        ruleBean2.setCode("3");
        ruleBean2.setIndex("2");

        ModeBean ruleBean3 = new ModeBean();
        ruleBean3.setName("2点制（最好成绩1点，成绩和1点）");
        ruleBean3.setCode("4");
        ruleBean3.setIndex("3");

        ModeBean ruleBean4 = new ModeBean();
        ruleBean4.setName("2点制（最好成绩1点，成绩积1点");
        ruleBean4.setCode("5");
        ruleBean4.setIndex("4");

        ModeBean ruleBean5 = new ModeBean();
        ruleBean5.setName("3点制（最好成绩1点，成绩和1点，最差成绩1点");
        ruleBean5.setCode("6");
        ruleBean5.setIndex("5");

        ModeBean ruleBean6 = new ModeBean();
        ruleBean6.setName("3点制（最好成绩1点，成绩积1点，最差成绩1点）");
        ruleBean6.setCode("7");
        ruleBean6.setIndex("6");

        ModeBean ruleBean7 = new ModeBean();
        ruleBean7.setName("2点制（最好成绩1点，最差成绩1点）");
        ruleBean7.setCode("8");
        ruleBean7.setIndex("7");

        ruleList.add(ruleBean);
        ruleList.add(ruleBean1);
        ruleList.add(ruleBean2);
        ruleList.add(ruleBean3);
        ruleList.add(ruleBean4);
        ruleList.add(ruleBean5);
        ruleList.add(ruleBean6);
        ruleList.add(ruleBean7);
    }

    /**
     * Code is the value stored and sent, name is the label shown, and index is a position string.
     */
    class ModeBean implements Serializable {
        private String name;
        private String code;
        private String index;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
