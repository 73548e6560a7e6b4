/*
 * Shows a summary of a guessing room held in a CompetitionBean taken from the launching intent,
 * and lets the user open editor screens for the room details, the odds or subjects, and the
 * password. Each editor is started for a result and returns an updated bean, which replaces the
 * field and refreshes the matching views. The same test picks the room kind everywhere: a
 * non-empty subjects list means subject guessing, otherwise isHonest selects honest guessing, and
 * otherwise odds guessing. Saving sets the scope from the password and calls one of three
 * NetRequestTools launch methods. The reply comes back through commonConectResult, which on code
 * "100" broadcasts ACTION_LAUNCHODDSBALLSGUESS and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.CompetitionBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 创建房间
 */

public class FoundRoomActivity extends BaseActivity {
    /**
     * Action of the broadcast sent when the server answers a launch with code "100", just before
     * this screen finishes.
     */
    public static final String ACTION_LAUNCHODDSBALLSGUESS = "com.evlalin.golf.activity.sub.FoundRoomActivity.FROM_SETTING_PLAYER_ODDS";
    /**
     * Working copy of the room; each editor's returned bean replaces it wholesale, and
     * onBackPressed hands it back to the caller.
     */
    private CompetitionBean competitionBean;     //竞猜
    private TextView room_name;                  //房间名称
    private TextView room_time;                  //房间时间
    private TextView room_password;              //房间密码
    private View room_revise;                    //修改
    private View password_revise;                //修改密码
    private LinearLayout list_odds;              //赔率列表
    private TextView odds_revise;
    private LinearLayout odds_layout;            //赔率布局
    private LinearLayout punish;                 //惩罚金
    /**
     * Request codes are 1 (odds or subjects), 999 (room details) and 2 (password); being distinct
     * lets onActivityResult tell which editor returned.
     */
    private static int FROM_SETTING_PLAYER_ODDS = 0x001;
    private int requestCode_ROOM = 999;
    private int requestCode_PASSWORD = 0x002;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found_room);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        // On M and above the white bar is set again and SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is added
        // so status icons draw dark and stay visible on white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.white));   //  需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            //  既设置沉浸式，又能修改状态栏字体颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //  或者使用 0x00002000
        }
        Intent intent = getIntent();
        // initViews reads this bean with no null check, so the launching intent must carry a
        // "competitionBean" extra.
        competitionBean = (CompetitionBean) intent.getSerializableExtra("competitionBean");
        initViews();
    }

    public void initViews() {
        ((TextView) findViewById(R.id.title_center_tv)).setText("创建房间");
        Button title_back_butn = (Button) findViewById(R.id.title_back_butn);
        title_back_butn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        room_revise = findViewById(R.id.room_revise);
        odds_layout = (LinearLayout) findViewById(R.id.odds_layout);
        punish = (LinearLayout) findViewById(R.id.punish);
        odds_revise = (TextView) findViewById(R.id.odds_revise);
        password_revise = findViewById(R.id.password_revise);
        room_name = (TextView) findViewById(R.id.room_name);
        room_time = (TextView) findViewById(R.id.room_time);
        room_password = (TextView) findViewById(R.id.room_password);
        list_odds = (LinearLayout) findViewById(R.id.list_odds);
        // A null or empty password is shown as "公开"; after the password editor returns, the same
        // case shows "未设置密码" instead.
        if (competitionBean.getPassword() != null && !"".equals(competitionBean.getPassword())) {
            room_password.setText(competitionBean.getPassword());
        } else {
            room_password.setText("公开");
        }
        room_name.setText(competitionBean.getGuessTitle());
        room_time.setText(competitionBean.getStartTime() + " - " + competitionBean.getEndTime());
        room_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subject and honest rooms are edited in SetRoomActivity and odds rooms in
                // AddRoomActivity; every editor gets the bean plus flag 1 and reports back under
                // requestCode_ROOM.
                if (competitionBean.getSubjects() != null && competitionBean.getSubjects().size() > 0) { //题目竞猜
                    Intent intent = new Intent(FoundRoomActivity.this, SetRoomActivity.class);
                    intent.putExtra("competitionBean", competitionBean);
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, requestCode_ROOM);
                } else {
                    if (competitionBean.isHonest()) { //诚信竞猜
                        Intent intent = new Intent(FoundRoomActivity.this, SetRoomActivity.class);
                        intent.putExtra("competitionBean", competitionBean);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, requestCode_ROOM);
                    } else {
                        //无限制
                        Intent intent = new Intent(FoundRoomActivity.this, AddRoomActivity.class);
                        intent.putExtra("competitionBean", competitionBean);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, requestCode_ROOM);
                    }

                }
            }
        });
        odds_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subject rooms go to the single- or multi-choice subject editor according to
                // isSingle, and other rooms go to SettingPlayerOddsActivity; all three return
                // under FROM_SETTING_PLAYER_ODDS.
                if (competitionBean.getSubjects() != null && competitionBean.getSubjects().size() > 0) {
                    if (competitionBean.isSingle()) {//单选
                        Intent intent = new Intent(FoundRoomActivity.this, VoteSubjectSettingActivity.class);
                        intent.putExtra("competitionBean", competitionBean);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, FROM_SETTING_PLAYER_ODDS);
                    } else { //多选
                        Intent intent = new Intent(FoundRoomActivity.this, VoteMultiplySubjectActivity.class);
                        intent.putExtra("competitionBean", competitionBean);
                        intent.putExtra("flag", 1);
                        startActivityForResult(intent, FROM_SETTING_PLAYER_ODDS);
                    }

                } else {
                    Intent intent = new Intent(FoundRoomActivity.this, SettingPlayerOddsActivity.class);
                    intent.putExtra("competitionBean", competitionBean);
                    intent.putExtra("flag", 1);
                    startActivityForResult(intent, FROM_SETTING_PLAYER_ODDS);
                }

            }
        });
        //       修改房间密码
        password_revise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FoundRoomActivity.this, RoomPasswordActivity.class);
                intent.putExtra("competitionBean", competitionBean);
                intent.putExtra("flag", 1);
                startActivityForResult(intent, requestCode_PASSWORD);
            }
        });
        findViewById(R.id.keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scope follows the password: non-empty gives 2, and null or "" is normalised to
                // "" with scope 1, so a null password is sent as "" with scope 1.
                if (competitionBean.getPassword() != null && !"".equals(competitionBean.getPassword())) {
                    competitionBean.setGuessScope(2); //私有
                } else {
                    competitionBean.setPassword("");
                    competitionBean.setGuessScope(1); //共有
                }
                // Which launch call is used follows the same kind test as the layout; the server
                // reply arrives in commonConectResult under one of its request codes.
                if (competitionBean.getSubjects() != null && competitionBean.getSubjects().size() > 0) { //题目竞猜
                    NetRequestTools.launchSubjectBallsGuess(FoundRoomActivity.this,
                            FoundRoomActivity.this, competitionBean);
                } else {
                    if (competitionBean.isHonest()) { //诚信竞猜
                        NetRequestTools.launchHonestBallsGuess(FoundRoomActivity.this,
                                FoundRoomActivity.this, competitionBean);
                    } else {
                        NetRequestTools.launchOddsBallsGuess(FoundRoomActivity.this,
                                FoundRoomActivity.this, competitionBean);
                    }
                }
            }
        });
        // First render of the lower section: subject rows, the honest punishment block, or odds
        // rows.
        if (competitionBean.getSubjects() != null && competitionBean.getSubjects().size() > 0) { //题目竞猜
            subject();
        } else {
            if (competitionBean.isHonest()) { //诚信竞猜
                honest();
            } else {                          //无限制
                fullOdds();
            }
        }

    }

    /**
     * Rebuilds one row per odds option, showing the nickname followed by "：" and the option name.
     * removeAllViews comes first because this runs again after the odds editor returns, and rows
     * would otherwise pile up. getOddsOptions must be non-null here.
     */
    private void fullOdds() {
        punish.setVisibility(View.GONE);
        odds_layout.setVisibility(View.VISIBLE);
        list_odds.removeAllViews();
        odds_revise.setText("猜赛事赔率");
        for (int i = 0; i < competitionBean.getOddsOptions().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_odds_view, null);
            TextView player_name = (TextView) view.findViewById(R.id.player_name);
            TextView odds = (TextView) view.findViewById(R.id.odds);
            player_name.setText(competitionBean.getOddsOptions().get(i).getNickName() + "：");
            odds.setText(competitionBean.getOddsOptions().get(i).getOptionName());
            list_odds.addView(view);
        }

    }

    /**
     * Rebuilds one row per subject. Numbered titles are set only when there is more than one
     * subject: with 3 subjects the titles read "题目1：" to "题目3：", while a single subject keeps the
     * title text from list_subject_view.
     */
    private void subject() {
        punish.setVisibility(View.GONE);
        odds_layout.setVisibility(View.VISIBLE);
        list_odds.removeAllViews();
        odds_revise.setText("竞猜题目");
        for (int i = 0; i < competitionBean.getSubjects().size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_subject_view, null);
            TextView subject = (TextView) view.findViewById(R.id.subject);
            TextView title = (TextView) view.findViewById(R.id.title);
            if (competitionBean.getSubjects().size() > 1) {
                title.setText("题目" + (i + 1) + "：");
            }
            subject.setText(competitionBean.getSubjects().get(i).getSubjectTitle());
            list_odds.addView(view);
        }

    }

    /**
     * Honest rooms hide the odds list and show the punishment block; the two lines append the
     * bean's less and more point values to fixed labels.
     */
    private void honest() {
        punish.setVisibility(View.VISIBLE);
        odds_layout.setVisibility(View.GONE);
        TextView value_less = (TextView) findViewById(R.id.value_less);
        TextView value_more = (TextView) findViewById(R.id.value_more);
        value_less.setText("竞猜总杆<抽洞后总杆每杆惩罚值" + competitionBean.getLessPoint());
        value_more.setText("竞猜总杆>抽洞后总杆每杆惩罚值" + competitionBean.getMorePoint());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is then read without a null check, so
        // editors must return the bean in an intent.
        if (resultCode == RESULT_OK) {
            //修改填写赔率
            if (requestCode == FROM_SETTING_PLAYER_ODDS) {
                // After the odds editor returns, the view is rebuilt only as subject or odds rows;
                // the honest branch is not considered here.
                competitionBean = (CompetitionBean) data.getSerializableExtra("competitionBean");
                if (competitionBean.getSubjects() != null && competitionBean.getSubjects().size() > 0) { //显示题目竞猜
                    subject();
                } else {
                    fullOdds();
                }
            }
            if (requestCode == requestCode_ROOM && resultCode == RESULT_OK) {
                // After the room editor returns, the name and time are refreshed. Only the honest
                // kind re-renders the lower section; other kinds keep their current rows.
                competitionBean = (CompetitionBean) data.getSerializableExtra("competitionBean");
                room_name.setText(competitionBean.getGuessTitle());
                room_time.setText(competitionBean.getStartTime() + " - " + competitionBean.getEndTime());
                if (competitionBean.isHonest()) { //诚信竞猜
                    honest();
                }
            }
            //设置密码
            if (requestCode == requestCode_PASSWORD && resultCode == RESULT_OK) {
                // The password editor's bean replaces the whole field, so changes made by other
                // editors survive only if that bean carried them.
                competitionBean = (CompetitionBean) data.getSerializableExtra("competitionBean");
                if (competitionBean.getPassword() != null && !"".equals(competitionBean.getPassword())) {
                    room_password.setText(competitionBean.getPassword());
                } else {
                    room_password.setText("未设置密码");
                }
            }
        }
    }

    //创建房间
    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        // The progress dialog is closed before any checks, so it also closes on an empty reply,
        // which is otherwise ignored.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        } else if (requestCode == 1385) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            String code = jsonObject.getString("code");
            if ("100".equals(code)) {
                Intent intent = new Intent(ACTION_LAUNCHODDSBALLSGUESS);
                sendBroadcast(intent);
                finish();
            }
        } else if (requestCode == 1388) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            String code = jsonObject.getString("code");
            if ("100".equals(code)) {
                Intent intent = new Intent(ACTION_LAUNCHODDSBALLSGUESS);
                sendBroadcast(intent);
                finish();
            }
        } else if (requestCode == 1467) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            String code = jsonObject.getString("code");
            if ("100".equals(code)) {
                Intent intent = new Intent(ACTION_LAUNCHODDSBALLSGUESS);
                sendBroadcast(intent);
                finish();
            } else {

                ToastManager.showToastInShort(this, "" + (jsonObject.getString("msg")));
            }

        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("competitionBean", competitionBean);
        // The result is set before super so the caller receives the possibly edited bean; it is
        // RESULT_OK even when nothing changed, and the title back button takes this same path.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
