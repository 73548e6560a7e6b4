/*
 * Lets the user review one match record's tee time, starting hole and players, then submits it to
 * create a ball game. onCreate seeds the fields from intent extras and the BallsRecordBean, and
 * picker screens report back through onActivityResult, which updates startHole, the player list
 * and the labels. confirmBall checks those three inputs, disables the start button and sends one
 * of four NetRequestTools launch requests chosen by ballsType. Server replies arrive in
 * commonConectResult, keyed by a numeric type. On success it broadcasts createBallsSuccess and
 * either opens a scoring screen, when the signed-in user is one of the record's players, or
 * finishes.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsRecordBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：球局记录
 */
public class BallsRecordActivity extends BaseActivity {

    /**
     * Ids from the launching intent. ballsId and roundId go to the player picker and to every
     * launch request, and ballsId and courseId go to the hole picker.
     */
    private String ballsId;
    private String roundId;
    private String courseId;
    /**
     * Record passed in as "ballsRecord". It seeds the players, play time and starting hole, and
     * supplies the group id sent on launch. initViews dereferences it, so the extra must be
     * present.
     */
    private BallsRecordBean mRecordBean;
    /**
     * Kept in step with stadiumNameTv; both start from the record's starting hole.
     */
    private String startHole;//开球洞

    /**
     * selectStadium starts its picker with 1 and selectScope with 3; the player picker uses 1001
     * and the hole picker 1009 directly.
     */
    public static final int REQUEST_CODE_STADIUM = 1;// 体育馆请求码
    public static final int REQUEST_CODE_FRIEND = 2;// 好友请求码
    public static final int REQUEST_CODE_SCOPE = 3;// 范围请求码
    private TextView startTimeTx, stadiumNameTv;
    private Button startRecord;

    /**
     * Date-and-minute format used for the initial starTimeText and for dialog picks; for example
     * 9:05 pm on a chosen day formats as that day's year-month-day followed by 21:05.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    private Date initTime = null;
    private String starTimeText = "";
    /**
     * Working list of players sent on launch; all of them are sent, but only the first four are
     * drawn into the four slots below.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private LinearLayout add1_golfer;
    private LinearLayout add2_golfer;
    private LinearLayout add3_golfer;
    private LinearLayout add4_golfer;
    /**
     * Handed to SyncBallData.confirmBall when a 1163 reply succeeds; no code in this class puts
     * keys into it.
     */
    private JSONObject json = new JSONObject();
    private LinearLayout hole;
    private ViewGroup playerSpan;
    private String scopes;
    /**
     * Group numbers preselected in the scope picker, while resultList holds the group maps loaded
     * by a type 1000 reply.
     */
    private ArrayList<String> groupNos = new ArrayList<>();//范围数据
    private List<HashMap> resultList = new ArrayList<>();//范围数据
    private ArrayList<String> scope = new ArrayList<>();
    private GolfPlayerBean bean;
    /**
     * Chooses the launch request in confirmBall: "2", "3" and "5" each pick a dedicated call, and
     * anything else, including null, picks the plain one.
     */
    private String ballsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_balls_record);
        // Must run before initViews, which reads mRecordBean and the ids.
        getIntentParams();
        initViews();
        fullViews();
    }

    private void getIntentParams() {
        mRecordBean = (BallsRecordBean) getIntent().getSerializableExtra("ballsRecord");
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        courseId = getIntent().getStringExtra("courseId");
        ballsType = getIntent().getStringExtra("ballsType");
    }

    private void initViews() {
        initTime = new Date();
        startTimeTx = (TextView) findViewById(R.id.startTime);//开球时间
        // Current hour and minute shown as a placeholder; the record's play time replaces it a few
        // lines further down.
        String time = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        startTimeTx.setText(time);
        startRecord = (Button) findViewById(R.id.startRecord);//开球按钮
        stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);//开球洞
        playerSpan = (ViewGroup) findViewById(R.id.playerSpan);//选择选手

        add1_golfer = (LinearLayout) findViewById(R.id.add1_golfer);//第一个选手位置
        add2_golfer = (LinearLayout) findViewById(R.id.add2_golfer);
        add3_golfer = (LinearLayout) findViewById(R.id.add3_golfer);
        add4_golfer = (LinearLayout) findViewById(R.id.add4_golfer);

        hole = (LinearLayout) findViewById(R.id.hole);
        hole.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BallsRecordActivity.this, GroupTableHoleActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("ballsId", ballsId);
                // The result comes back under request code 1009. It sets startHole and the label,
                // and confirmBall sends startHole.
                startActivityForResult(intent, 1009);
            }
        });

        // Adopts the record's player list and copies each playerName into userName, because
        // isPlayerSelected and the self test in getPlayerView compare userName.
        players = mRecordBean.getPlayers();
        for (int i = 0; i < players.size(); i++) {
            players.get(i).setUserName(players.get(i).getPlayerName());
        }
        fullPlayersViews();

        // starTimeText keeps the full date-and-minute form; the label is shown from it again only
        // when the date dialog runs with a type other than 0.
        starTimeText = sFormat.format(initTime);
        // The label, not starTimeText, is what confirmBall checks and sends, so the record's play
        // time is the default tee time.
        startTimeTx.setText(mRecordBean.getPlayTime());
        startHole = mRecordBean.getStartHole();
        stadiumNameTv.setText(mRecordBean.getStartHole());
    }

    private void fullViews() {
        initTitle("赛事记分");
    }

    /**
     * 选择开球时间
     */
    public void setStartTime(View v) {
        // Type 0 makes the chosen time replace both starTimeText and the label.
        showDatePickDialog(0);
    }

    /**
     * 选择开球洞
     */
    public void selectStadium(View v) {
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /**
     * 选择范围
     */
    public void selectScope(View v) {
        Intent intent = new Intent(this, PrivacySettingActivity2.class);
        // Rebuilds the group list from resultList on every call, marking groups whose groupNo is
        // in groupNos; before any type 1000 reply, resultList is empty and an empty list is sent.
        ArrayList<PrivacyGroup> groups = new ArrayList();
        for (HashMap map : resultList) {
            String groupName = (String) map.get("groupName");
            String groupNo = (String) map.get("groupNo");
            PrivacyGroup group = new PrivacyGroup();
            group.setGroupno(groupNo);
            group.setName(groupName);
            if (groupNos.contains(groupNo)) {
                group.setSelected(1);
            }
            groups.add(group);
        }
        intent.putExtra("type", 0);
        intent.putExtra("selectedTypes", scope);
        intent.putExtra("groups", groups);
        startActivityForResult(intent, REQUEST_CODE_SCOPE);
    }

    /**
     * 添加成员
     */
    public void addUser() {
        // The picker receives the current players and replies with RESULT_OK and a "playerBean"
        // extra, which onActivityResult handles under request code 1001.
        Intent intent = new Intent(this, BallsRecordPlayerActivity.class);
        intent.putExtra("ballsId", ballsId);
        intent.putExtra("roundId", roundId);
        intent.putExtra("players", players);
        startActivityForResult(intent, 1001);
    }

    /**
     * 弹出日期选择框选择日期
     */
    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar date) {
                String timeText = sFormat.format(date.getTime());
                // Any type other than 0 discards the chosen date and puts the previous
                // starTimeText back on the label.
                if (type == 0) {
                    starTimeText = timeText;
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                } else {
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These two branches match custom result codes that differ from RESULT_OK, so they run
        // before the RESULT_OK check below ends the method.
        if (resultCode == 1000 && requestCode == 997) {
            ArrayList<GolfPlayerBean> selectBeans = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            ArrayList<TouristBean> tourist = new ArrayList<TouristBean>();
            if (selectBeans != null) {
                // Each selected player becomes a tourist whose phone is the player's userName, and
                // all of them are registered in one call under the signed-in user's name.
                for (GolfPlayerBean player : selectBeans) {
                    TouristBean b = new TouristBean();
                    b.setName(player.getName());
                    b.setPhone(player.getUserName());
                    tourist.add(b);
                }
                NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(), tourist);
            }
        } else if (resultCode == 1005 && requestCode == 998) {
            GolfPlayerBean player = (GolfPlayerBean) data.getSerializableExtra("player");
            //防止用户重复添加
            if (!isPlayerSelected(player)) {
                players.add(player);
                fullPlayersViews();
            }
        }
        // Everything past this point handles only RESULT_OK replies.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 1001:
                GolfPlayerBean playerBean = (GolfPlayerBean) data.getSerializableExtra("playerBean");
                // The picked userName is compared case-sensitively with each playerName here,
                // unlike in isPlayerSelected; a match shows the toast and blocks the add, and the
                // loop does not stop early.
                boolean exist = false;
                for (GolfPlayerBean p : players) {
                    if (playerBean.getUserName().equals(p.getPlayerName())) {
                        ToastManager.showToastInLong(BallsRecordActivity.this, "该选手已经选择，请重新选择");
                        exist = true;
                    }
                }
                if (!exist) {
                    players.add(playerBean);
                    fullPlayersViews();
                }
                break;
            case 1009:
                String selectHole = data.getStringExtra("selectHole");
                startHole = selectHole;
                stadiumNameTv.setText(selectHole);
                break;
        }

    }

    @Override
    public void commonConectResult(String result, int type) {
        // The progress indicator is closed first, whatever the type or outcome.
        ProgressManager.closeProgress();
        // A null or empty result falls to the else branch, which only closes the progress
        // indicator again.
        if (result != null && result.length() != 0) {
            try {
                // type says which request this reply answers; the branches below treat a code
                // field of "100" as success.
                if (type == 1000) {
                    com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                    if ("100".equals(object.get("code"))) {
                        // Stores the group list that selectScope offers later.
                        resultList = com.alibaba.fastjson.JSONArray.parseArray(object.getString("info"), HashMap.class);
                    }
                } else {
                    if (type == 1163) {
                        //生成新球局
                        if (result.equals("")) {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "请求失败,请检查网络连接");
                        } else {
                            // This local json shadows the field, so the save below uses this.json,
                            // the field, and not the reply.
                            JSONObject json = JSONObject.parseObject(result);
                            if (json.getString("code").equals("100")) {
                                long ballId = json.getLongValue("ballId");
                                ToastManager.showToastInLongBottom(BallsRecordActivity.this, "生成球局成功");
                                //存储到本地数据库
                                SyncBallData sync = new SyncBallData(BallsRecordActivity.this);
                                // The ball is written to the local database before skipToOpenBall,
                                // which reads it back by ballId and does nothing if it is missing.
                                sync.confirmBall(this.json, ballId);
                                //判断当前用户是否在球局中，若在的话，则进入开球界面，若不在的话，则不进入。
                                players = mRecordBean.getPlayers();
                                for (int i = 0; i < players.size(); i++) {
                                    if (SysModel.getUserInfo().getUserName().equals(players.get(i).getPlayerName())) {
                                        skipToOpenBall(ballId);
                                        break;
                                    }
                                }

                                // The broadcast and finish run whether or not a scoring screen was
                                // started.
                                sendBroadcast(new Intent("createBallsSuccess"));
                                finish();
                            }
                        }
                    } else if (type == 144) {
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (json.getString("code").equals("100")) {
                            com.alibaba.fastjson.JSONArray playersJson = json.getJSONArray("players");
                            // Each returned player is mapped field by field and appended without
                            // the duplicate checks used for picked players; all slots are redrawn
                            // afterwards.
                            for (int i = 0; i < playersJson.size(); i++) {
                                com.alibaba.fastjson.JSONObject obj = playersJson.getJSONObject(i);
                                GolfPlayerBean bean = new GolfPlayerBean();
                                bean.setNickName(obj.getString("playerNickName"));
                                bean.setUserName(obj.getString("playerName"));
                                bean.setStatus(obj.getString("status"));
                                bean.setLogo(obj.getString("logo"));
                                players.add(bean);
                            }
                            fullPlayersViews();
                        }
                    } else if (type == 1441) {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json.getString("code").equals("100")) {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "生成球局成功");
                            // On success, ballId sits inside the "data" string field, which is
                            // parsed again as an object of its own.
                            json = JSONObject.parseObject(json.getString("data"));
                            long ballId = json.getLongValue("ballId");
                            String name = json.getString("courseName");
                            boolean contain = false;
                            // If the signed-in user is one of the record's players, ball info is
                            // requested and this screen stays open for that reply; otherwise it
                            // finishes now. The broadcast goes out in both cases.
                            players = mRecordBean.getPlayers();
                            for (int i = 0; i < players.size(); i++) {
                                if (SysModel.getUserInfo().getUserName().equals(players.get(i).getPlayerName())) {
                                    contain = true;
                                    break;
                                }
                            }
                            sendBroadcast(new Intent("createBallsSuccess"));
                            if (contain) {
                                NetRequestTools.queryBallInfo(this, this, String.valueOf(ballId));
                            } else {
                                finish();
                            }

                        } else {
                            // Only this failure path re-enables startRecord so the user can submit
                            // again; the 1459, 1479 and 1492 failure paths finish instead.
                            ToastManager.showToastInShort(BallsRecordActivity.this, "" + json.getString("msg"));
                            startRecord.setEnabled(true);
                        }

                    } else if (type == 117) {
                        JSONObject json = JSONObject.parseObject(result);
                        if (json.getString("code").equals("100")) {
                            // Success turns the whole reply into a LiveBallBean and hands it to
                            // NewOpenBallActivity, wrapped in a Bundle under "ballInfo".
                            LiveBallBean b = JSONObject.parseObject(result, LiveBallBean.class);

                            Intent intent = new Intent(this, NewOpenBallActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ballInfo", b);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            finish();

                        } else {
                            ToastManager.showToastInLong(BallsRecordActivity.this, "记分失败，请稍后再试");
                        }
                    } else if (type == 1459) {
                        // Same handling as 1441, except that a failure closes the screen.
                        JSONObject json = JSONObject.parseObject(result);
                        if (json.getString("code").equals("100")) {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "生成球局成功");
                            json = JSONObject.parseObject(json.getString("data"));
                            long ballId = json.getLongValue("ballId");
                            String name = json.getString("courseName");
                            boolean contain = false;
                            players = mRecordBean.getPlayers();
                            for (int i = 0; i < players.size(); i++) {
                                if (SysModel.getUserInfo().getUserName().equals(players.get(i).getPlayerName())) {
                                    contain = true;
                                    break;
                                }
                            }
                            sendBroadcast(new Intent("createBallsSuccess"));
                            if (contain) {
                                NetRequestTools.queryBallInfo(this, this, String.valueOf(ballId));
                            } else {
                                finish();
                            }
                        } else {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "" + json.getString("msg"));
                            finish();
                        }

                    }else if (type == 1479) {
                        // Same as the 1459 branch.
                        JSONObject json = JSONObject.parseObject(result);
                        if (json.getString("code").equals("100")) {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "生成球局成功");
                            json = JSONObject.parseObject(json.getString("data"));
                            long ballId = json.getLongValue("ballId");
                            String name = json.getString("courseName");
                            boolean contain = false;
                            players = mRecordBean.getPlayers();
                            for (int i = 0; i < players.size(); i++) {
                                if (SysModel.getUserInfo().getUserName().equals(players.get(i).getPlayerName())) {
                                    contain = true;
                                    break;
                                }
                            }
                            sendBroadcast(new Intent("createBallsSuccess"));
                            if (contain) {
                                NetRequestTools.queryBallInfo(this, this, String.valueOf(ballId));
                            } else {
                                finish();
                            }
                        } else {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "" + json.getString("msg"));
                            finish();
                        }

                    }else if (type == 1492) {
                        // Same as the 1459 branch.
                        JSONObject json = JSONObject.parseObject(result);
                        if (json.getString("code").equals("100")) {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "生成球局成功");
                            json = JSONObject.parseObject(json.getString("data"));
                            long ballId = json.getLongValue("ballId");
                            String name = json.getString("courseName");
                            boolean contain = false;
                            players = mRecordBean.getPlayers();
                            for (int i = 0; i < players.size(); i++) {
                                if (SysModel.getUserInfo().getUserName().equals(players.get(i).getPlayerName())) {
                                    contain = true;
                                    break;
                                }
                            }
                            sendBroadcast(new Intent("createBallsSuccess"));
                            if (contain) {
                                NetRequestTools.queryBallInfo(this, this, String.valueOf(ballId));
                            } else {
                                finish();
                            }
                        } else {
                            ToastManager.showToastInLongBottom(BallsRecordActivity.this, "" + json.getString("msg"));
                            finish();
                        }

                    }
                }
            } catch (Exception e) {
                // Any parse or field error ends up here; startRecord is left as it was.
                e.printStackTrace();
                ProgressManager.closeProgress();
            }
        } else {
            ProgressManager.closeProgress();
        }
    }

    /**
     * Case-insensitive match on userName against each current player, returning true on the first
     * hit.
     */
    private boolean isPlayerSelected(GolfPlayerBean player) {
        for (GolfPlayerBean p : players) {
            if (p.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    //确认球局，生成球局
    public void confirmBall(View v) {
        //参赛选手必须要有，记分洞要有，开球时间要有。
        if (startTimeTx.getText().equals("")) {
            ToastManager.showToastInShortBottom(BallsRecordActivity.this, "请选择开球时间");
            return;
        }
        if (stadiumNameTv.getText().equals("")) {
            ToastManager.showToastInShortBottom(BallsRecordActivity.this, "请选择开球洞");
            return;
        }
        // Only an empty list is rejected; a list longer than four is sent in full.
        if (players.size() == 0) {
            ToastManager.showToastInShortBottom(BallsRecordActivity.this, "请选择至少一个参赛选手");
            return;
        }
        // Disabled before sending, so further taps send nothing; the only code that turns it back
        // on is the 1441 failure path.
        startRecord.setEnabled(false);
        // All four calls send the same arguments: the label's time text as shown, startHole, the
        // record's group id as a string, and the full players list.
        if ("2".equals(ballsType)) {
            NetRequestTools.launchHoleBallFromBalls(this, this, roundId, ballsId, String.valueOf(mRecordBean.getBallsGroupId()),
                    startTimeTx.getText().toString(), startHole, players);
        } else if ("3".equals(ballsType)) {
            NetRequestTools.launchBallFromBallsNew(this, this, roundId, ballsId, String.valueOf(mRecordBean.getBallsGroupId()),
                    startTimeTx.getText().toString(), startHole, players);
        } else if ("5".equals(ballsType)) {
            //个人积分
            NetRequestTools.launchBallFromBallsPersonal(this, this, roundId, ballsId, String.valueOf(mRecordBean.getBallsGroupId()),
                    startTimeTx.getText().toString(), startHole, players);
        } else{
            //普通球局
            NetRequestTools.launchBallFromBalls(this, this, roundId, ballsId, String.valueOf(mRecordBean.getBallsGroupId()),
                    startTimeTx.getText().toString(), startHole, players);
        }
    }

    //跳转到openBall页面
    private void skipToOpenBall(long ballId) {
        // Reads the ball just saved by SyncBallData.confirmBall, using the id from the 1163 reply.
        LiveBallBean ball = GetLocalData.getInstance().getBallById(ballId);
        if (ball == null)//如果该球局不存在，直接返回
            return;
        // A score type of 0 opens OpenBallActivity and any other value opens NewOpenBallActivity;
        // both receive the ball under "ballInfo" inside a Bundle stored as the "bundle" extra.
        if (GotyeService.getNewScoreType(BallsRecordActivity.this) == 0) {
            Intent intent = new Intent(BallsRecordActivity.this, OpenBallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ballInfo", ball);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(BallsRecordActivity.this, NewOpenBallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ballInfo", ball);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

    public void fullPlayersViews() {
        // Each slot is first reset to an add placeholder, then the first four players overwrite
        // slots one to four in order. With two players, slots three and four keep placeholders
        // that open addUser when tapped. A fifth player is never drawn.
        add1_golfer.removeAllViews();
        add1_golfer.addView(getEmpt());
        add2_golfer.removeAllViews();
        add2_golfer.addView(getEmpt());
        add3_golfer.removeAllViews();
        add3_golfer.addView(getEmpt());
        add4_golfer.removeAllViews();
        add4_golfer.addView(getEmpt());
        for (int i = 0; i < players.size(); i++) {
            if (i == 0) {
                add1_golfer.removeAllViews();
                add1_golfer.addView(getPlayerView(players.get(i), add1_golfer));
            }
            if (i == 1) {
                add2_golfer.removeAllViews();
                add2_golfer.addView(getPlayerView(players.get(i), add2_golfer));
            }
            if (i == 2) {
                add3_golfer.removeAllViews();
                add3_golfer.addView(getPlayerView(players.get(i), add3_golfer));
            }
            if (i == 3) {
                add4_golfer.removeAllViews();
                add4_golfer.addView(getPlayerView(players.get(i), add4_golfer));
            }
        }
    }

    //添加用户的view
    public View getPlayerView(final GolfPlayerBean golfPlayerBean, final LinearLayout pview) {
        // Inflated without a parent; the caller adds it to pview.
        View golfer = LayoutInflater.from(BallsRecordActivity.this).inflate(R.layout.list_fast, null);
        AvatarView logo = (AvatarView) golfer.findViewById(R.id.ball_my_logo);
        TextView name = (TextView) golfer.findViewById(R.id.name);
        View delGolfer = golfer.findViewById(R.id.del_golfer);
        logo.setAvatarUrl(golfPlayerBean.getLogo());
        //防止用户删除自己
        if (SysModel.getUserInfo().getUserName().equals(golfPlayerBean.getUserName()) || SysModel.getUserInfo().getUserName().equals(golfPlayerBean.getPlayerName())) {
            // INVISIBLE rather than GONE keeps the button's space, so the signed-in user's slot
            // has the same layout as the others.
            delGolfer.setVisibility(View.INVISIBLE);
        } else {
            delGolfer.setVisibility(View.VISIBLE);
        }
        name.setText(golfPlayerBean.getNickName());
        //删除该用户
        delGolfer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BallsRecordActivity.this);
                builder.setTitle("温馨提示");
                builder.setCancelable(false);
                // The confirming "确定" is set as the negative button and "取消" as the neutral one,
                // which has no listener and only closes the dialog.
                builder.setMessage("确定要删除吗？").setNegativeButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the first list element equal to this bean and puts a placeholder
                        // in this slot only, without calling fullPlayersViews. With three players,
                        // deleting slot two leaves slot three drawn until the next full redraw,
                        // which then moves the third player into slot two.
                        players.remove(golfPlayerBean);
                        pview.removeAllViews();
                        pview.addView(getEmpt());
                    }
                }).setNeutralButton("取消", null);
                builder.show();
            }
        });
        return golfer;
    }

    public View getEmpt() {
        // A fresh view on every call, since a view can have only one parent and each slot needs
        // its own.
        View empt = LayoutInflater.from(this).inflate(R.layout.bg_add, null);
        // Tapping any placeholder opens the player picker through addUser.
        empt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addUser();
            }
        });
        return empt;
    }


}
