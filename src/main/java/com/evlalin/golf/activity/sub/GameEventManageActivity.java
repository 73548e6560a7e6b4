/*
 * Shows the management menu for one golf event, received as a serialized GolfBalls extra, and
 * sends each menu row to a sub-screen. onCreate reads the extras and requests fresh event details
 * before it builds the views, so initView, the title and every click handler rely on balls being
 * set. Edit mode holds only when the logged-in user name equals the event initiator and the status
 * is not 2. That test is recomputed as an isEdit extra of 1 or 0 for each screen launched. Network
 * replies arrive in commonConectResult, keyed by request tag, and there they replace balls, show
 * toasts, open a round picker or broadcast refreshBallsList and close the screen.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Passing this to setOnClickListener and overriding commonConectResult both rely on BaseActivity,
 * so clicks land in onClick and network replies land in commonConectResult.
 */
public class GameEventManageActivity extends BaseActivity {
    private LinearLayout modifyInfo;
    private LinearLayout applyManage;
    private LinearLayout teamManage;
    private LinearLayout ruleManage;
    private LinearLayout groupConfig;
    private LinearLayout awardsConfig;
    private LinearLayout groupSetting;//组合配置
    private LinearLayout zubieConfig;


    /**
     * Each label and its hint below gets one of two wordings in initView, an editing wording or a
     * viewing wording, chosen by the same initiator-and-status test used for isEdit.
     */
    private TextView baseInfo, playersInfo, roundInfo, teamInfo, groupInfo, groupSetTv;
    private TextView baseInfoHint, playersInfoHint, teamInfoHint, roundInfoHint, groupInfoHint, groupSetHint;

    /**
     * The four action buttons are only ever made visible here, never hidden, so their starting
     * visibility comes from the layout.
     */
    private Button ssks, ssqx, jgcd, jsss;

    private String ballsType;
    private String groupNo;
    private String ballsApply;
    /**
     * Action string for the broadcast this screen listens for. A matching intent reloads the
     * player list for the current event.
     */
    public static String RESET_BALLS = "GameEventManageActivity";
    /**
     * Event snapshot that every handler reads. It starts as the intent extra and is replaced
     * wholesale when a tag 1052 reply carries code "100".
     */
    private GolfBalls balls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: getIntentParams must set balls before initView reads its type, status
        // and initiator. The receiver is registered last and is removed again in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_manage);
        getIntentParams();
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RESET_BALLS);
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Filters by action even though the IntentFilter holds only RESET_BALLS, then reloads players
     * using whatever balls is current at that moment.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context cotext, Intent intent) {
            if (Objects.equals(intent.getAction(), RESET_BALLS)) {
                NetRequestTools.getBallsPlayerList(getBaseContext(), GameEventManageActivity.this, balls.getId());
            }
        }
    };

    /**
     * Reads the serialized event and the groupNo string from the launching intent, then asks the
     * server for the full event detail. A null "balls" extra would fail here, before any view is
     * built.
     */
    private void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
        // The id goes out as String.valueOf(balls.getId()). A reply that arrives with tag 1052 and
        // code "100" later overwrites balls.
        NetRequestTools.getBallsDetail(GameEventManageActivity.this, GameEventManageActivity.this, String.valueOf(balls.getId()));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
        // activity.
        unregisterReceiver(mReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including coming back from any sub-screen opened
        // by onClick, so the player list is fetched again each time.
        NetRequestTools.getBallsPlayerList(getBaseContext(), GameEventManageActivity.this, balls.getId());
    }

    /**
     * Sets the title to a configuration wording for the initiator of an event whose status is not
     * 2, and to an information wording for everyone else. The back button only finishes the
     * activity.
     */
    protected void initTitle() {
        TextView titleCenterTv = (TextView) findViewById(R.id.title_center_tv);
        Button  titleBackButn = (Button) findViewById(R.id.title_back_butn);

        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2) {
            titleCenterTv.setText("赛事配置");
        } else {
            titleCenterTv.setText("赛事信息");
        }
        titleBackButn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds every menu row and button to this activity's onClick, then picks which rows show and
     * what they say from balls. It ends by setting the title, which also reads balls.
     */
    private void initView() {
        modifyInfo = (LinearLayout) findViewById(R.id.modify_info);
        applyManage = (LinearLayout) findViewById(R.id.apply_manage);
        teamManage = (LinearLayout) findViewById(R.id.team_manage);
        ruleManage = (LinearLayout) findViewById(R.id.rule_manage);
        groupConfig = (LinearLayout) findViewById(R.id.group_config);
        groupSetting = (LinearLayout) findViewById(R.id.group_setting);
        awardsConfig = (LinearLayout) findViewById(R.id.awards_config);
        zubieConfig = (LinearLayout) findViewById(R.id.zubie_config);
        groupSetting.setOnClickListener(this);
        modifyInfo.setOnClickListener(this);
        applyManage.setOnClickListener(this);
        teamManage.setOnClickListener(this);
        ruleManage.setOnClickListener(this);
        groupConfig.setOnClickListener(this);
        awardsConfig.setOnClickListener(this);
        zubieConfig.setOnClickListener(this);

        baseInfo = (TextView) findViewById(R.id.baseInfo);
        playersInfo = (TextView) findViewById(R.id.playersInfo);
        roundInfo = (TextView) findViewById(R.id.roundInfo);
        teamInfo = (TextView) findViewById(R.id.teamInfo);
        groupInfo = (TextView) findViewById(R.id.groupInfo);
        groupSetTv = (TextView) findViewById(R.id.groupSetTv);
        groupSetHint = (TextView) findViewById(R.id.groupSetHint);

        baseInfoHint = (TextView) findViewById(R.id.baseInfoHint);
        playersInfoHint = (TextView) findViewById(R.id.playersInfoHint);
        teamInfoHint = (TextView) findViewById(R.id.teamInfoHint);
        roundInfoHint = (TextView) findViewById(R.id.roundInfoHint);
        groupInfoHint = (TextView) findViewById(R.id.groupInfoHint);



        ssks = (Button) findViewById(R.id.ssks);
        ssqx = (Button) findViewById(R.id.ssqx);
        jgcd = (Button) findViewById(R.id.jgcd);
        jsss = (Button) findViewById(R.id.jsss);
        // Type 10 swaps the rule row for the combination-setting row, so only one of the two ever
        // shows. Every other type shows the rule row.
        if (balls.getBallsType() == 10) {
            ruleManage.setVisibility(View.GONE);
            groupSetting.setVisibility(View.VISIBLE);
        } else {
            ruleManage.setVisibility(View.VISIBLE);
            groupSetting.setVisibility(View.GONE);
        }

        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2) {
            baseInfo.setText("修改信息");
            baseInfoHint.setText("修改赛事基本信息");
            playersInfo.setText("人员配置");
            playersInfoHint.setText("编辑赛事参赛人员");
            // Inside either mode, type 10 turns the team row into a division wording, and other
            // types keep the team wording.
            if (balls.getBallsType() == 10) {
                teamInfo.setText("组别管理");
                teamInfoHint.setText("赛事组别编辑");
            } else {
                teamInfo.setText("分队管理");
                teamInfoHint.setText("赛事分队编辑");
            }

            roundInfo.setText("赛制管理");
            roundInfoHint.setText("轮次配置");
            groupSetTv.setText("组合配置");
            groupInfo.setText("分组配置");
            groupInfoHint.setText("赛事分组编辑");
        } else {
            baseInfo.setText("基本信息");
            baseInfoHint.setText("查看赛事信息");
            playersInfo.setText("人员信息");
            playersInfoHint.setText("查看赛事参赛人员");
            if (balls.getBallsType() == 10) {
                teamInfo.setText("组别信息");
                teamInfoHint.setText("查看赛事组别");
            } else {
                teamInfo.setText("分队信息");
                teamInfoHint.setText("查看赛事分队");
            }
            groupSetTv.setText("组合信息");
            roundInfo.setText("赛制信息");
            roundInfoHint.setText("查看轮次、赛制");
            groupInfo.setText("分组信息");
            groupInfoHint.setText("查看赛事分组表");
        }
        // Same edit test as above. Status 0 shows the start and cancel buttons. Any other status
        // that is not 2 shows cancel plus the other two. Viewers see none of them.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2) {
            if (balls.getStatus() == 0) {
                ssks.setVisibility(View.VISIBLE);
                ssqx.setVisibility(View.VISIBLE);
            } else {
                ssqx.setVisibility(View.VISIBLE);
                jgcd.setVisibility(View.VISIBLE);
                jsss.setVisibility(View.VISIBLE);
            }
        }
        ssks.setOnClickListener(this);
        ssqx.setOnClickListener(this);
        jgcd.setOnClickListener(this);
        jsss.setOnClickListener(this);
        initTitle();
        findViewById(R.id.ball_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
    @Override
    public void commonConectResult(String result, int requestTag) {
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        try {
            // Tag 1312 stores data.source into ballsApply.
            if (requestTag == 1312) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                JSONObject data = jsonObject.getJSONObject("data");
                ballsApply = data.getString("source");
            } else if (requestTag == 1050) { // 取消赛事
                // Tag 1050: code "100" means the cancel succeeded. The event list is told to
                // refresh through the refreshBallsList broadcast, then this screen closes.
                if ("100".equals(JSONObject.parseObject(result).getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "赛事取消成功");
                    sendBroadcast(new Intent("refreshBallsList"));
                    finish();
                } else {
                    ToastManager.showToastInLong(GameEventManageActivity.this, "取消失败");
                }
            }  else if (requestTag == 1056) {
                JSONObject retObj = JSONObject.parseObject(result);
                // Tag 1056 maps server codes to outcomes: "20" and "21" show a reason toast and
                // keep the screen open, "100" broadcasts a refresh and closes, and any other code
                // shows a generic start-failed toast.
                if ("20".equals(retObj.getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "无法确认");
                } else if ("21".equals(retObj.getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "当前赛事没有分组，请先分组！");
                } else if ("100".equals(retObj.getString("code"))) {
                    sendBroadcast(new Intent("refreshBallsList"));
                    finish();
                } else {
                    ToastManager.showToastInLong(GameEventManageActivity.this, "赛事开始失败");
                }
            } else if (requestTag == 1057) {
                JSONObject retObj = JSONObject.parseObject(result);
                // Tag 1057: "100" reports that all rounds are confirmed, broadcasts a refresh and
                // closes. "21" keeps the screen open with an unfinished-scoring toast.
                if ("100".equals(retObj.getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "赛事球局已全部确认完成。");
                    sendBroadcast(new Intent("refreshBallsList"));
                    finish();
                } else if ("21".equals(retObj.getString("code"))) {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "赛事还有球局记分未记完。");
                }
            } else if (requestTag == 1052) {
                //保存最新赛事信息
                JSONObject retObj = JSONObject.parseObject(result);
                // The whole reply, not just its data node, is mapped onto GolfBalls. Later clicks
                // therefore pass this newer object, including its rounds list, to sub-screens.
                if (retObj.get("code").equals("100")) {
                    balls = JSONObject.parseObject(result, GolfBalls.class);
                }
            } else if (requestTag == 1448) {
                // Tags 1448 and 1495 share one pattern on different reply shapes. No rounds shows
                // a toast, exactly one round opens hole selection directly, and several rounds
                // open a picker first. Here the rounds come from the info list of a
                // GameRuleConfigBean.
                GameRuleConfigBean bean = JSONObject.parseObject(result,GameRuleConfigBean.class);
                if (bean.getInfo().size() > 0) {
                    if (bean.getInfo().size() == 1) {
                        Intent intent= new Intent(GameEventManageActivity.this, NetbarChooseHoleActivity.class);
                        intent.putExtra("ballsId",balls.getId());
                        intent.putExtra("roundId",bean.getInfo().get(0).getRoundId());
                        GameEventManageActivity.this.startActivity(intent);
                    } else {
                        ArrayList<String> roundNames = new ArrayList<>();
                        for (int i = 0; i < bean.getInfo().size(); i++) {
                            roundNames.add(bean.getInfo().get(i).getRoundName());
                        }
                        final CommonDialog commonDialog = new CommonDialog(GameEventManageActivity.this);
                        commonDialog.setCancelable(true);
                        commonDialog.setCanceledOnTouchOutside(true);
                        commonDialog.setTitle("选择轮次");
                        // Names were added in the same order as bean.getInfo(), so the tapped
                        // position indexes the same round. For example, with three rounds, tapping
                        // the second name gives position 1 and sends
                        // getInfo().get(1).getRoundId().
                        commonDialog.setItemsWithoutChk(roundNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Intent intent= new Intent(GameEventManageActivity.this, NetbarChooseHoleActivity.class);
                                intent.putExtra("ballsId",balls.getId());
                                intent.putExtra("roundId",bean.getInfo().get(position).getRoundId());
                                GameEventManageActivity.this.startActivity(intent);
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.setNegativeButton("取消", null);
                        commonDialog.show();
                    }
                } else {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "未查询到赛制信息");
                }
            } else if (requestTag == 1495) {
                JSONObject retObj = JSONObject.parseObject(result);
                // Tag 1495 reads rounds from the "rounds" string field of the reply as a JSON
                // array of GolfBallsRound. A one-entry list goes straight to hole selection with
                // that round's id.
                List<GolfBallsRound> rounds = JSONArray.parseArray(retObj.getString("rounds"), GolfBallsRound.class);
                if (rounds.size() > 0) {
                    if (rounds.size() == 1) {
                       Intent intent= new Intent(GameEventManageActivity.this, NetbarChooseHoleActivity.class);
                        intent.putExtra("ballsId",balls.getId());
                        intent.putExtra("roundId",rounds.get(0).getRoundId());
                        GameEventManageActivity.this.startActivity(intent);
                    } else {
                        ArrayList<String> roundNames = new ArrayList<>();
                        for (int i = 0; i < rounds.size(); i++) {
                            roundNames.add(rounds.get(i).getRoundName());
                        }
                        final CommonDialog commonDialog = new CommonDialog(GameEventManageActivity.this);
                        commonDialog.setCancelable(true);
                        commonDialog.setCanceledOnTouchOutside(true);
                        commonDialog.setTitle("选择轮次");
                        commonDialog.setItemsWithoutChk(roundNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Intent intent= new Intent(GameEventManageActivity.this, NetbarChooseHoleActivity.class);
                                intent.putExtra("ballsId",balls.getId());
                                // position lines up with rounds because roundNames was filled by
                                // the same ascending loop. The dialog is dismissed only after the
                                // next screen has been started.
                                intent.putExtra("roundId",rounds.get(position).getRoundId());
                                GameEventManageActivity.this.startActivity(intent);
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.setNegativeButton("取消", null);
                        commonDialog.show();
                    }
                } else {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "未查询到赛制信息");
                }
            }
        } catch (Exception e) {
            // Any exception from a branch above, such as a missing field, ends here. Nothing is
            // shown to the user.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view. Every launched screen gets the event id, and
        // most also get isEdit, groupNo and the serialized balls. Each branch rebuilds isEdit from
        // the current user and the current balls.
        int i = v.getId();
        if (i == R.id.modify_info) {
            Intent intent = new Intent(GameEventManageActivity.this, GameEventModifyHoleInfoActivity.class);
            // isEdit is 1 only for the initiator of an event whose status is not 2, otherwise 0.
            // For example, the initiator viewing a status-1 event gets 1, and the same user on a
            // status-2 event gets 0.
            intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
            intent.putExtra("ballsId", balls.getId());
            intent.putExtra("groupNo", groupNo);
            startActivity(intent);
            onPause();

        } else if (i == R.id.apply_manage) {
            Intent intent = new Intent(GameEventManageActivity.this, GameEventApplyManagerActivity.class);
            intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
            intent.putExtra("ballsId", balls.getId());
            intent.putExtra("groupNo", groupNo);
            startActivity(intent);

        } else if (i == R.id.team_manage) {
            Intent intent = new Intent(GameEventManageActivity.this, GameEventTeamManagerActivity.class);
            intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
            intent.putExtra("balls", balls);
            intent.putExtra("ballsId", balls.getId());
            intent.putExtra("groupNo", groupNo);
            startActivity(intent);

        } else if (i == R.id.group_config) {
            // For type 0, group configuration is per round and uses the rounds held in balls. Zero
            // rounds shows a toast, one round opens directly, and several rounds open a picker.
            if (balls.getBallsType() == 0) {
                //单人赛配置分组
                if (balls.getRounds().size() > 0) {
                    if (balls.getRounds().size() == 1) {
                        Intent intent = new Intent(GameEventManageActivity.this, GameEventGroupConfigExtActivityV2.class);
                        intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                        intent.putExtra("balls", balls);
                        intent.putExtra("ballsId", balls.getId());
                        intent.putExtra("court", balls.getAddress());
                        intent.putExtra("groupNo", groupNo);
                        // The id comes from getId() of a round inside balls, whereas the reply
                        // handlers above read getRoundId() from their own round types.
                        intent.putExtra("roundId", balls.getRounds().get(0).getId());
                        startActivity(intent);
                    } else {
                        ArrayList<String> roundNames = new ArrayList<>();
                        // The loop fills names in list order, so a picker position maps back to
                        // the same index in balls.getRounds().
                        for (int i1 = 0; i1 < balls.getRounds().size(); i1++) {
                            roundNames.add(balls.getRounds().get(i1).getName());
                        }
                        final CommonDialog commonDialog = new CommonDialog(GameEventManageActivity.this);
                        commonDialog.setCancelable(true);
                        commonDialog.setCanceledOnTouchOutside(true);
                        commonDialog.setTitle("选择轮次");
                        commonDialog.setItemsWithoutChk(roundNames, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                Intent intent = new Intent(GameEventManageActivity.this, GameEventGroupConfigExtActivityV2.class);
                                intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                                intent.putExtra("balls", balls);
                                intent.putExtra("ballsId", balls.getId());
                                intent.putExtra("court", balls.getAddress());
                                intent.putExtra("groupNo", groupNo);
                                intent.putExtra("roundId", balls.getRounds().get(position).getId());
                                startActivity(intent);
                                commonDialog.dismiss();
                            }
                        });
                        commonDialog.setNegativeButton("取消", null);
                        commonDialog.show();
                    }
                } else {
                    ToastManager.showToastInLongBottom(GameEventManageActivity.this, "未查询到赛制信息");
                }

            } else {
                // Types other than 0 open a screen without a round id. It receives the event, its
                // id, the court address and groupNo.
                Intent intent = new Intent(GameEventManageActivity.this, GameEventGroupConfigActivity.class);
                intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", balls.getId());
                intent.putExtra("court", balls.getAddress());
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            }

        } else if (i == R.id.rule_manage) {
            // Type 0 opens round management, which receives the serialized balls. Other types open
            // rule configuration, which gets only ids and the court address.
            if (balls.getBallsType() == 0) {
                Intent intent = new Intent(GameEventManageActivity.this, GameEventRoundManageActivity.class);
                intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", balls.getId());
                intent.putExtra("court", balls.getAddress());
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            } else {
                Intent intent = new Intent(GameEventManageActivity.this, GameEventRuleConfigActivity.class);
                intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent.putExtra("ballsId", balls.getId());
                intent.putExtra("court", balls.getAddress());
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            }
        } else if (i == R.id.awards_config) {
            // Award and division screens get only the event id, through their own static start
            // helpers.
            GameAwardManageActivity.startGameAwardManageActivity(this, balls.getId());
        } else if (i == R.id.zubie_config) {
            GameZhuBieManagerActivity.startGameZhuBieManagerActivity(this, balls.getId());
        } else if (i == R.id.group_setting) {
            //组合配置
            if (balls.getBallsType() == 10) {
                Intent intent = new Intent(GameEventManageActivity.this, GroupSettingActivity.class);
                intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent.putExtra("ballsTeamId", "-1");
                intent.putExtra("ballsName", "");
                intent.putExtra("balls", balls);
                startActivity(intent);
            } else {
                Intent intent = new Intent(GameEventManageActivity.this, GameEventGroupSettingActivity.class);
                intent.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent.putExtra("balls", balls);
                startActivity(intent);
            }

        } else if (i == R.id.ssks) {
            //赛事开始
            new AlertDialog.Builder(this).setTitle("开始直播").setMessage("确定赛事开始直播吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request is sent only after the user confirms. The reply's code
                            // decides, in commonConectResult, whether the screen closes.
                            NetRequestTools.webBallsconfirmBalls(GameEventManageActivity.this, GameEventManageActivity.this, balls.getId());

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();

        } else if (i == R.id.ssqx) {
            //赛事取消
            new AlertDialog.Builder(this).setTitle("确定取消赛事？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling needs two confirmations in a row. The request goes out only from
                    // the inner dialog's positive button, and a negative choice in either dialog
                    // does nothing.
                    new AlertDialog.Builder(GameEventManageActivity.this)
                            .setTitle("再次确认是否取消赛事？").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetRequestTools.cancelBalls(GameEventManageActivity.this, GameEventManageActivity.this, balls.getId());

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).show();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        } else if (i == R.id.jgcd) {
            //查询轮次信息
            if (balls.getBallsType() == 0) {
                NetRequestTools.getPersonalRoundInfo(GameEventManageActivity.this, GameEventManageActivity.this, Long.parseLong(balls.getId()));
            } else {
                NetRequestTools.getTeamRoundInfo(GameEventManageActivity.this, GameEventManageActivity.this, balls.getId());
            }

        } else if (i == R.id.jsss) {
            //结束赛事操作
            new AlertDialog.Builder(this).setTitle("确定要结束赛事所有球局吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Asks the server to finish every round of the event. Whether the screen
                    // closes depends on the code in the reply.
                    NetRequestTools.finishBalls(GameEventManageActivity.this, GameEventManageActivity.this, balls.getId());
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).show();
        }
    }
}
