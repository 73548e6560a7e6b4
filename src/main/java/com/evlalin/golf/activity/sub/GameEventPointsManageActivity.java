/*
 * Shows the management menu for one golf event held in balls: five menu rows that open
 * sub-screens, and action buttons that start, cancel, check and end the event through
 * NetRequestTools. One test decides both the wording (edit or view) and the isEdit flag that every
 * sub-screen gets: the current user is the event's initiator and the event status isn't 2. Server
 * replies come back through commonConectResult, which branches on an integer mark and may finish
 * the screen, replace balls, or open NetbarChooseHoleActivity for a chosen round. The RESET_BALLS
 * receiver is active from onCreate to onDestroy.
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
import com.evlalin.golf.bean.PointsRuleBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Passing this to setOnClickListener and to the NetRequestTools calls, and overriding
 * commonConectResult, means BaseActivity or a type above it supplies the View.OnClickListener type
 * and the reply callback used here.
 */
public class GameEventPointsManageActivity extends BaseActivity {

    /**
     * The five menu rows; all register this activity as click listener, and teamManage is hidden
     * when ballsType is 5.
     */
    private LinearLayout modifyInfo,applyManage,teamManage,ruleManage,groupConfig;
    /**
     * Row titles and, on the next line, their hints; initView fills both with edit-mode or
     * view-mode text.
     */
    private TextView baseInfo,playersInfo,roundInfo,teamInfo,groupInfo;
    private TextView baseInfoHint,playersInfoHint,roundInfoHint,teamInfoHint,groupInfoHint;
    /**
     * Action buttons. This code only ever makes them visible, for the initiator; any it doesn't
     * touch keep the visibility the layout gives them, though all four get the click listener.
     */
    private Button ssks,ssqx,jgcd,jsss;
    /**
     * The event being managed, first taken from the "balls" intent extra and swapped for a fresh
     * parse when a mark 1052 reply has code "100". Click handlers read it at tap time, so later
     * taps see the swapped object.
     */
    private GolfBalls balls;
    /**
     * Copied unchanged from the intent and passed on as the "groupNo" extra to each sub-screen.
     */
    private String groupNo;
    /**
     * Holds the "source" string from the data object of a mark 1312 reply.
     */
    private String ballsApply;
    /**
     * Round list from a mark 1171 reply; the round picker's item handler indexes into this field
     * when an item is tapped.
     */
    private List<PointsRuleBean> mRuleList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getIntentParams must run before initView, because initView reads balls. A missing "balls"
        // extra fails at balls.getId() before any view is set up.
        setContentView(R.layout.activity_game_event_points_manage);
        //获取传参
        getIntentParams();
        initView();
        // Only RESET_BALLS is listened for; the receiver is registered here and removed in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(GameEventManageActivity.RESET_BALLS);
        registerReceiver(mReceiver, filter);

    }

    /**
     * Reads the serialized event and the group number, then asks the server for the event's
     * details; whatever that reply carries is handled in commonConectResult, not here.
     */
    private void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
        NetRequestTools.getBallsDetail(this,this,String.valueOf(balls.getId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so this call relies on the registration in onCreate having run.
        unregisterReceiver(mReceiver);
    }

    /**
     * On RESET_BALLS it asks the server for the event's player list again, using the id of
     * whatever balls holds at that moment.
     */
    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Objects.equals avoids a NullPointerException when the intent carries no action.
            if(Objects.equals(action,GameEventManageActivity.RESET_BALLS)){
                // 请求新的参与人员列表
                NetRequestTools.getBallsPlayerList(getBaseContext(),GameEventPointsManageActivity.this,balls.getId());
            }
        }
    };

    /**
     * Binds views, then sets visibility and text from balls and the logged-in user. It runs once,
     * so the labels reflect balls as it was at that moment.
     */
    private void initView(){
        modifyInfo = (LinearLayout) findViewById(R.id.modify_info);
        applyManage = (LinearLayout) findViewById(R.id.apply_manage);
        teamManage = (LinearLayout) findViewById(R.id.team_manage);
        ruleManage = (LinearLayout) findViewById(R.id.rule_manage);
        groupConfig = (LinearLayout) findViewById(R.id.group_config);

        modifyInfo.setOnClickListener(this);
        applyManage.setOnClickListener(this);
        teamManage.setOnClickListener(this);
        ruleManage.setOnClickListener(this);
        groupConfig.setOnClickListener(this);


        baseInfo = (TextView) findViewById(R.id.baseInfo);
        playersInfo = (TextView) findViewById(R.id.playersInfo);
        roundInfo = (TextView) findViewById(R.id.roundInfo);
        teamInfo = (TextView) findViewById(R.id.teamInfo);
        groupInfo = (TextView) findViewById(R.id.groupInfo);

        baseInfoHint = (TextView) findViewById(R.id.baseInfoHint);
        playersInfoHint = (TextView) findViewById(R.id.playersInfoHint);
        teamInfoHint = (TextView) findViewById(R.id.teamInfoHint);
        roundInfoHint = (TextView) findViewById(R.id.roundInfoHint);
        groupInfoHint = (TextView) findViewById(R.id.groupInfoHint);

        ssks = (Button) findViewById(R.id.ssks);
        ssqx = (Button) findViewById(R.id.ssqx);
        jgcd = (Button) findViewById(R.id.jgcd);
        jsss = (Button) findViewById(R.id.jsss);

        // For ballsType 5 the team row and its divider line are hidden; any other type shows both.
        // Type 5 also takes its own branch when jgcd is tapped.
        if(balls.getBallsType() == 5){
            teamManage.setVisibility(View.GONE);
            findViewById(R.id.line_team_manager).setVisibility(View.GONE);
        }else {
            teamManage.setVisibility(View.VISIBLE);
            findViewById(R.id.line_team_manager).setVisibility(View.VISIBLE);
        }

        // Same test as in initTitle and in each isEdit extra. Example: the initiator viewing an
        // event with status 1 gets the editing labels; any other user, or the initiator once
        // status is 2, gets the read-only ones. equals is called on getUserName(), so a null user
        // name throws here before any label is set.
        if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2){
            baseInfo.setText("修改信息");
            baseInfoHint.setText("修改赛事基本信息");
            playersInfo.setText("人员配置");
            playersInfoHint.setText("编辑赛事参赛人员");
            teamInfo.setText("分队管理");
            teamInfoHint.setText("赛事分队编辑");
            roundInfo.setText("赛制管理");
            roundInfoHint.setText("比洞积分，总杆积分配置");
            groupInfo.setText("分组配置");
            groupInfoHint.setText("赛事分组编辑");
        }else {
            baseInfo.setText("基本信息");
            baseInfoHint.setText("查看赛事信息");
            playersInfo.setText("人员信息");
            playersInfoHint.setText("查看赛事参赛人员");
            teamInfo.setText("分队信息");
            teamInfoHint.setText("查看赛事分队");
            roundInfo.setText("赛制信息");
            roundInfoHint.setText("查看比洞积分，总杆积分");
            groupInfo.setText("分组信息");
            groupInfoHint.setText("查看赛事分组表");
        }


        //初始化显示按钮
        if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2){
            //如果是本人组局
            if(balls.getStatus() == 0){
                //未开始
                ssks.setVisibility(View.VISIBLE);
                ssqx.setVisibility(View.VISIBLE);
            }else {//已开始
                // Any status other than 0 and 2 reaches here, for example 1, and shows cancel,
                // jgcd and jsss but not ssks.
                ssqx.setVisibility(View.VISIBLE);
                jgcd.setVisibility(View.VISIBLE);
                jsss.setVisibility(View.VISIBLE);
            }
        }
        // Listeners go on all four buttons whatever their visibility; a button that isn't visible
        // can't be tapped, so only the shown ones act.
        ssks.setOnClickListener(this);
        ssqx.setOnClickListener(this);
        jgcd.setOnClickListener(this);
        jsss.setOnClickListener(this);
        initTitle();
    }
    /**
     * The title follows the same initiator-and-status-not-2 test as the labels; the back button
     * just finishes the activity.
     */
    protected void initTitle() {
        TextView mTitleTextView = (TextView) findViewById(R.id.title_center_tv);
        if(SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2){
            mTitleTextView.setText("赛事配置");
        }else {
            mTitleTextView.setText("赛事信息");
        }
        Button mReturnButn = findViewById(R.id.title_back_butn);
        mReturnButn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameEventPointsManageActivity.this.finish();
            }
        });
    }

    /**
     * Dispatches on the id of the tapped view. The action buttons either confirm in a dialog first
     * or query rounds; the menu rows open sub-screens with ballsId, groupNo and an isEdit flag of
     * 1 or 0.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.ssks:
                    // Starting takes one confirmation; the request runs only from the positive
                    // button, and the negative button just closes the dialog.
                    new AlertDialog.Builder(GameEventPointsManageActivity.this)
                            .setTitle("开始直播")
                            .setMessage("确定赛事开始直播吗?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetRequestTools.webBallsconfirmBalls(GameEventPointsManageActivity.this,GameEventPointsManageActivity.this,balls.getId());
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                            .show();
                break;
            case R.id.ssqx:
                // Cancelling asks twice: the second dialog is built only inside the first one's
                // positive handler, so cancelBalls runs only after two confirmations.
                new AlertDialog.Builder(GameEventPointsManageActivity.this)
                        .setTitle("确定取消赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new AlertDialog.Builder(GameEventPointsManageActivity.this)
                                        .setTitle("再次确认是否取消赛事？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                NetRequestTools.cancelBalls(GameEventPointsManageActivity.this,GameEventPointsManageActivity.this,balls.getId());
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                        .show();

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .show();


                break;
            case R.id.jgcd:
                //不同赛制不同check逻辑
                if(balls.getBallsType() == 3){
                    NetRequestTools.getPointPlayInfo(GameEventPointsManageActivity.this,GameEventPointsManageActivity.this,Long.valueOf(balls.getId()));
                }else if(balls.getBallsType() == 5){
                    NetRequestTools.getPersonalRoundInfo(GameEventPointsManageActivity.this,GameEventPointsManageActivity.this,Long.valueOf(balls.getId()));
                }else {
                    NetRequestTools.getTeamRoundInfo(GameEventPointsManageActivity.this,this,balls.getId());
                }
                break;
            case R.id.jsss:
                // Ending the event takes one confirmation; finishBalls runs only from the positive
                // button.
                new AlertDialog.Builder(GameEventPointsManageActivity.this)
                        .setTitle("确定要结束赛事所有球局吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.finishBalls(GameEventPointsManageActivity.this,GameEventPointsManageActivity.this,balls.getId());
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                        .show();


                break;

            case R.id.modify_info:
                intent = new Intent(GameEventPointsManageActivity.this,GameEventModifyHoleInfoActivity.class);
                // Example: the initiator on an event with status 0 or 1 sends 1; with status 2, or
                // for any other user, 0. The same expression is repeated in each row case and in
                // initView and initTitle, so a change to the edit rule must be made in all of
                // them.
                intent.putExtra("isEdit",SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2 ? 1 : 0);
                intent.putExtra("ballsId",balls.getId());
                intent.putExtra("groupNo",groupNo);
                startActivity(intent);
                break;

            case R.id.apply_manage:
                intent = new Intent(GameEventPointsManageActivity.this,GameEventApplyManagerActivity.class);
                intent.putExtra("isEdit",SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2 ? 1 : 0);
                intent.putExtra("ballsId",balls.getId());
                intent.putExtra("groupNo",groupNo);
                startActivity(intent);
                break;

            case R.id.team_manage:
                intent = new Intent(GameEventPointsManageActivity.this,GameEventTeamManagerActivity.class);
                intent.putExtra("isEdit",SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2 ? 1 : 0);
                // Like group config, the team screen also gets the whole balls object as a
                // Serializable extra.
                intent.putExtra("balls",balls);
                intent.putExtra("ballsId",balls.getId());
                intent.putExtra("groupNo",groupNo);
                startActivity(intent);
                break;
            case R.id.rule_manage:
                // Besides the ids, the rule screen gets the court address and ballsType.
                intent = new Intent(GameEventPointsManageActivity.this,GameEventPointsRuleManagerActivity.class);
                intent.putExtra("isEdit",SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2 ? 1 : 0);
                intent.putExtra("ballsId",balls.getId());
                intent.putExtra("court",balls.getAddress());
                intent.putExtra("groupNo",groupNo);
                intent.putExtra("ballsType",balls.getBallsType());
                startActivity(intent);
                break;

            case R.id.group_config:
                // Group config gets the same extras as the team screen plus the court address.
                intent = new Intent(GameEventPointsManageActivity.this,GameEventHoleGroupConfigActivity.class);
                intent.putExtra("isEdit",SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus()!=2 ? 1 : 0);
                intent.putExtra("balls",balls);
                intent.putExtra("ballsId",balls.getId());
                intent.putExtra("court",balls.getAddress());
                intent.putExtra("groupNo",groupNo);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void commonConectResult(String stringResult, int mark) {
        // The progress indicator is closed first, so it goes away even for an empty reply. Each
        // mark then has its own if block, and any exception from parsing or a missing field is
        // caught at the end.
        ProgressManager.closeProgress();
        if (stringResult == null || "".equals(stringResult)) {
            return;
        }try {
            // A reply without a data object makes getString throw, which lands in the catch and
            // leaves ballsApply unchanged.
            if(mark == 1312){
                JSONObject jsonObject = JSONObject.parseObject(stringResult);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                String otherData = jsonObject1.getString("source");

                ballsApply = otherData;
            }

            // A mark 1050 reply is treated as the cancel result: code "100" shows success,
            // broadcasts refreshBallsList and closes; any other code shows a failure toast and
            // keeps the screen open.
            if(mark == 1050){
                JSONObject jsonObject = JSONObject.parseObject(stringResult);
                String code = jsonObject.getString("code");
                if("100".equals(code)){
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this, "赛事取消成功");
                    // The broadcast lets any receiver registered for refreshBallsList reload
                    // before this screen closes.
                    Intent intent = new Intent("refreshBallsList");
                    sendBroadcast(intent);
                    finish();
                }else {
                    ToastManager.showToastInLong(GameEventPointsManageActivity.this, "取消失败");
                }
            }

            // For mark 1056 the codes split four ways: "20" and "21" each get their own message
            // ("21" asks for groups to be made first), "100" broadcasts refreshBallsList and
            // closes without a toast, and anything else reports that starting failed.
            if(mark == 1056){
                JSONObject jsonObject = JSONObject.parseObject(stringResult);
                String code = jsonObject.getString("code");
                if("20".equals(code)){
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this, "无法确认");
                }else if("21".equals(code)){
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this, "当前赛事没有分组，请先分组！");
                }else if("100".equals(code)){
                    Intent intent = new Intent("refreshBallsList");
                    sendBroadcast(intent);
                    finish();

                }else {
                    ToastManager.showToastInLong(GameEventPointsManageActivity.this, "赛事开始失败");
                }

            }

            // For mark 1057, "100" reports all rounds confirmed, broadcasts and closes; "21" says
            // scoring is unfinished and keeps the screen open; other codes show nothing.
            if(mark == 1057){
                JSONObject jsonObject = JSONObject.parseObject(stringResult);
                String code = jsonObject.getString("code");
                if("100".equals(code)){
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this, "赛事球局已全部确认完成。");
                    Intent intent = new Intent("refreshBallsList");
                    sendBroadcast(intent);
                    finish();
                }else
                if("21".equals(code)){
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this, "赛事还有球局记分未记完。");



                }

            }

            // Marks 1448, 1171 and 1495 each carry a list of rounds in a different shape and share
            // one flow: no rounds shows a toast, one round opens NetbarChooseHoleActivity with its
            // roundId directly, and two or more show a picker of round names.
            if(mark == 1448){
                GameRuleConfigBean gameRuleConfigBean = JSONObject.parseObject(stringResult,GameRuleConfigBean.class);

                // If getInfo() returned null, calling size() would throw into the catch, so no
                // toast would appear in that case.
                if(gameRuleConfigBean.getInfo().size()>0){
                    //请求数据成功
                    if(gameRuleConfigBean.getInfo().size() ==1){
                        //只有一个赛制 直接跳转
                        Intent intent = new Intent(GameEventPointsManageActivity.this,NetbarChooseHoleActivity.class);
                        intent.putExtra("ballsId",balls.getId());
                        intent.putExtra("roundId",gameRuleConfigBean.getInfo().get(0).getRoundId());
                        startActivity(intent);
                    }else {
                        //不止一个赛制，弹出列表
                        List<String> data = new ArrayList<>();
                        // Names are added in list order, so the picker's index is also the index
                        // into getInfo() used in the item handler.
                        for(int i=0;i<gameRuleConfigBean.getInfo().size();i++){
                            data.add(gameRuleConfigBean.getInfo().get(i).getRoundName());
                        }
                        CommonDialog dialog = new CommonDialog(GameEventPointsManageActivity.this);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitle("选择轮次");
                        dialog.setItemsWithoutChk(data, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int index, long id) {
                                //跳转轮次
                                Intent intent = new Intent(GameEventPointsManageActivity.this,NetbarChooseHoleActivity.class);
                                intent.putExtra("ballsId",balls.getId());
                                // Example: with rounds A, B and C, tapping the second item gives
                                // index 1 and opens B's roundId.
                                intent.putExtra("roundId",gameRuleConfigBean.getInfo().get(index).getRoundId());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消",null);
                        dialog.show();
                    }

                }else {
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this,"未查询到赛制信息");
                }
            }


            // For mark 1052 with code "100", the whole reply is parsed into a new GolfBalls that
            // replaces balls. equals is called on get("code") directly, so a reply with no code
            // throws into the catch and balls stays unchanged.
            if(mark == 1052){
                JSONObject jsonObject = JSONObject.parseObject(stringResult);
                if((jsonObject.get("code")).equals("100")){
                    // Only later reads of balls see this object, such as taps and the receiver;
                    // labels and button visibility already set by initView are not redrawn.
                    balls = JSONObject.parseObject(stringResult, GolfBalls.class);
                }
            }


            if(mark == 1171){
                JSONObject jsonObject = JSONObject.parseObject(stringResult);

                String code = jsonObject.getString("code");

                if("100".equals(code)){
                    // Unlike mark 1448, this branch parses rounds only when the code is "100", and
                    // it keeps the list in the mRuleList field.
                    mRuleList = JSONObject.parseArray(jsonObject.getString("info"),PointsRuleBean.class);

                    if(mRuleList.size()>0){
                        //请求数据成功
                        if(mRuleList.size() ==1){
                            //只有一个赛制 直接跳转

                            Intent intent = new Intent(GameEventPointsManageActivity.this,NetbarChooseHoleActivity.class);
                            intent.putExtra("ballsId",balls.getId());
                            intent.putExtra("roundId",mRuleList.get(0).getRoundId());
                            startActivity(intent);
                        }else {
                            //不止一个赛制，弹出列表
                            List<String> data = new ArrayList<>();
                            for(int i=0;i<mRuleList.size();i++){
                                data.add(mRuleList.get(i).getRoundName());
                            }

                            CommonDialog dialog = new CommonDialog(GameEventPointsManageActivity.this);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setTitle("选择轮次");
                            dialog.setItemsWithoutChk(data, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int which, long id) {
                                    //跳转轮次

                                    Intent intent = new Intent(GameEventPointsManageActivity.this,NetbarChooseHoleActivity.class);
                                    intent.putExtra("ballsId",balls.getId());
                                    // The handler reads mRuleList at tap time, not a copy taken
                                    // when the dialog opened.
                                    intent.putExtra("roundId",mRuleList.get(which).getRoundId());
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消",null);
                            dialog.show();
                        }

                    } else {
                        ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this,"未查询到赛制信息");
                    }

                }
            }

            if(mark == 1495){

                JSONObject jsonObject = JSONObject.parseObject(stringResult);
                // Here the rounds sit under a top-level "rounds" key; each element is cast to
                // JSONObject and read by "roundId" and "roundName".
                JSONArray jsonArray = JSONArray.parseArray(jsonObject.getString("rounds"));

                if(jsonArray.size()>0){
                    //请求数据成功
                    if(jsonArray.size() ==1){
                        JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                        //只有一个赛制 直接跳转
                        Intent intent = new Intent(GameEventPointsManageActivity.this,NetbarChooseHoleActivity.class);
                        intent.putExtra("ballsId",balls.getId());
                        intent.putExtra("roundId",jsonObject1.getString("roundId"));
                        startActivity(intent);
                    }else {
                        //不止一个赛制，弹出列表
                        List<String> data = new ArrayList<>();
                        for(int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            data.add(jsonObject1.getString("roundName"));
                        }
                        CommonDialog dialog = new CommonDialog(GameEventPointsManageActivity.this);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setTitle("选择轮次");
                        dialog.setItemsWithoutChk(data, new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int which, long id) {
                                //跳转轮次
                                Intent intent = new Intent(GameEventPointsManageActivity.this,NetbarChooseHoleActivity.class);
                                intent.putExtra("ballsId",balls.getId());
                                // The listener captures jsonArray, so a tap reads the same array
                                // the names were built from.
                                intent.putExtra("roundId", ((JSONObject)jsonArray.get(which)).getString("roundId"));
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("取消",null);
                        dialog.show();
                    }

                }else {
                    ToastManager.showToastInLongBottom(GameEventPointsManageActivity.this,"未查询到赛制信息");
                }


            }


        } catch (Exception e) {
            // Exceptions are only printed; the user sees no message, and the progress indicator is
            // already closed.
            e.printStackTrace();
        }

    }

}
