/*
 * Shows the information hub for one golf event. It reads the event from the launching Intent and
 * labels five entry rows and the action buttons according to whether the current user may edit it.
 * Taps either open sub-screens or send server requests. Editing is allowed only when the logged-in
 * user name equals the event's initiator and the event status is not 2, and that same test is
 * evaluated again in initView, initTitle and onClick. Requests go out through NetRequestTools with
 * this activity as the callback, and every answer comes back to commonConectResult, which branches
 * on the request code. The field balls is shared by all these steps and can be replaced by a
 * refreshed copy from the server.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

/**
 * Screen for one event. It acts as its own click listener, and network replies reach it through
 * commonConectResult.
 */
public class GameEventHoleInfoActivity extends BaseActivity {
    /**
     * Five clickable entry rows, all dispatched by onClick on their view id.
     */
    private LinearLayout modifyInfo;
    private LinearLayout applyManage;
    private LinearLayout teamManage;
    private LinearLayout ruleManage;
    private LinearLayout groupConfig;
    /**
     * Row titles and hints whose wording initView switches between edit and read-only texts.
     */
    private TextView baseInfo;
    private TextView playersInfo;
    private TextView teamInfo;
    private TextView roundInfo;
    private TextView groupInfo;
    private TextView baseInfoHint;
    private TextView playersInfoHint;
    private TextView teamInfoHint;
    private TextView roundInfoHint;
    private TextView groupInfoHint;
    /**
     * Action buttons; which of them become visible depends on the event status and the edit test
     * in initView.
     */
    private Button ssks, ssqx, jgcd, jsss;
    /**
     * The event being shown. It is set from the Intent extra "balls" and overwritten when a 1052
     * reply with code "100" arrives. Every click handler reads it.
     */
    private GolfBalls balls;
    /**
     * Filled from the "source" field of the data object in a 1312 reply.
     */
    private String ballsApply;
    /**
     * Passed through unchanged to every sub-screen as the "groupNo" extra; it may be null if the
     * caller supplied none.
     */
    private String groupNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hole_play_info);
        // Must run before initView, because initView and initTitle read balls to choose labels,
        // title and button visibility.
        getIntentParams();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one right after onCreate, so the player list
        // is requested again each time the user returns from a sub-screen.
        NetRequestTools.getBallsPlayerList(getBaseContext(), this, balls.getId());
    }

    private void getIntentParams() {
        // The extra "balls" is required: getId is called on it immediately below and throughout
        // the screen.
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        groupNo = getIntent().getStringExtra("groupNo");
        // The detail request is asynchronous, so the views built next use the Intent's copy of the
        // event until a reply replaces it.
        NetRequestTools.getBallsDetail(this, this, String.valueOf(balls.getId()));
    }

    private void initView() {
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

        baseInfo = (TextView) findViewById(R.id.baseInfo);//基础信息
        playersInfo = (TextView) findViewById(R.id.playersInfo);//人员信息
        roundInfo = (TextView) findViewById(R.id.roundInfo);//赛制信息
        teamInfo = (TextView) findViewById(R.id.teamInfo);//分队信息
        groupInfo = (TextView) findViewById(R.id.groupInfo);//分组信息

        baseInfoHint = (TextView) findViewById(R.id.baseInfoHint);//基础信息提示语
        playersInfoHint = (TextView) findViewById(R.id.playersInfoHint);//人员信息提示语
        teamInfoHint = (TextView) findViewById(R.id.teamInfoHint);//分队信息提示语
        roundInfoHint = (TextView) findViewById(R.id.roundInfoHint);//赛制信息提示语
        groupInfoHint = (TextView) findViewById(R.id.groupInfoHint);//分组信息提示语

        ssks = (Button) findViewById(R.id.ssks);//赛事开始
        ssqx = (Button) findViewById(R.id.ssqx);//赛事取消
        jgcd = (Button) findViewById(R.id.jgcd);
        jsss = (Button) findViewById(R.id.jsss);//结束赛事

        // Edit mode means the current user started the event and its status is not 2. For example,
        // a matching initiator with status 1 gets the edit wording, while status 2 gets the
        // read-only wording even for the initiator.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2) {
            baseInfo.setText("修改信息");
            baseInfoHint.setText("修改赛事基本信息");
            playersInfo.setText("人员配置");
            playersInfoHint.setText("编辑赛事参赛人员");
            teamInfo.setText("分队管理");
            teamInfoHint.setText("赛事分队编辑");
            roundInfo.setText("赛制管理");
            roundInfoHint.setText("队伍PK赛制配置");
            groupInfo.setText("分组配置");
            groupInfoHint.setText("赛事分组编辑");
        } else {
            baseInfo.setText("基本信息");
            baseInfoHint.setText("查看赛事信息");
            playersInfo.setText("人员信息");
            playersInfoHint.setText("查看赛事参赛人员");
            teamInfo.setText("分队信息");
            teamInfoHint.setText("查看赛事分队");
            roundInfo.setText("赛制信息");
            roundInfoHint.setText("查看队伍PK赛制");
            groupInfo.setText("分组信息");
            groupInfoHint.setText("查看赛事分组表");
        }
        // Buttons are only made visible here, never hidden. In read-only mode they keep whatever
        // visibility the layout gives them.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2) {
            // Status 0 shows the start and cancel buttons. Any other editable status (neither 0
            // nor 2, e.g. 1) shows cancel, jgcd and the end button instead.
            if (balls.getStatus() == 0) {
                ssks.setVisibility(View.VISIBLE);
                ssqx.setVisibility(View.VISIBLE);
            } else {
                ssqx.setVisibility(View.VISIBLE);
                jgcd.setVisibility(View.VISIBLE);
                jsss.setVisibility(View.VISIBLE);
            }
        }
        // Listeners are attached to all four buttons regardless of visibility; only visible
        // buttons can receive taps.
        ssks.setOnClickListener(this);
        ssqx.setOnClickListener(this);
        jgcd.setOnClickListener(this);
        jsss.setOnClickListener(this);
        initTitle();
    }

    /**
     * 初始化Title栏
     */
    protected void initTitle() {
        TextView title = (TextView) findViewById(R.id.title_center_tv);
        // Same edit test as initView, so the title reads as configuration for the editing
        // initiator and as information otherwise.
        if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2) {
            title.setText("赛事配置");
        } else {
            title.setText("赛事信息");
        }
        Button titleBack = (Button) findViewById(R.id.title_back_butn);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each navigation case passes "isEdit" as 1 or 0 from the same edit test, so sub-screens
        // open in the matching mode. Ids without a case fall to default and do nothing.
        switch (v.getId()) {
            case R.id.modify_info://修改信息
                Intent intent1 = new Intent(GameEventHoleInfoActivity.this, GameEventModifyHoleInfoActivity.class);
                intent1.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent1.putExtra("ballsId", balls.getId());
                intent1.putExtra("groupNo", groupNo);
                startActivity(intent1);
                break;
            case R.id.apply_manage://人员配置
                Intent intent2 = new Intent(GameEventHoleInfoActivity.this, GameEventApplyManagerActivity.class);
                intent2.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent2.putExtra("ballsId", balls.getId());
                intent2.putExtra("groupNo", groupNo);
                startActivity(intent2);
                break;
            case R.id.team_manage://分队配置
                Intent intent3 = new Intent(GameEventHoleInfoActivity.this, GameEventTeamManagerActivity.class);
                intent3.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent3.putExtra("ballsId", balls.getId());
                // Besides the id, the whole event object is passed serialized under "balls".
                intent3.putExtra("balls", balls);
                intent3.putExtra("groupNo", groupNo);
                startActivity(intent3);
                break;

            case R.id.group_config://分组配置
                Intent intent5 = new Intent(GameEventHoleInfoActivity.this, GameEventHoleGroupConfigActivity.class);
                intent5.putExtra("isEdit", SysModel.getUserInfo().getUserName().equals(balls.getInitiator()) && balls.getStatus() != 2 ? 1 : 0);
                intent5.putExtra("balls", balls);
                intent5.putExtra("ballsId", balls.getId());
                // The event address is passed separately under the key "court".
                intent5.putExtra("court", balls.getAddress());
                intent5.putExtra("groupNo", groupNo);
                startActivity(intent5);
                break;
            case R.id.ssks:
                // A confirmation comes first. The start request is sent only on the positive
                // button, and its outcome arrives later in commonConectResult.
                new AlertDialog.Builder(this)
                        .setTitle("开始直播")
                        .setMessage("确定赛事开始直播吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                NetRequestTools.webBallsconfirmBalls(GameEventHoleInfoActivity.this, GameEventHoleInfoActivity.this, balls.getId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                break;
            case R.id.ssqx:
                // Two dialogs in a row: the cancel request is sent only if the user confirms both,
                // and declining at either step sends nothing.
                new AlertDialog.Builder(this)
                        .setTitle("确定取消赛事？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                new AlertDialog.Builder(GameEventHoleInfoActivity.this)
                                        .setTitle("再次确认是否取消赛事？")
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                NetRequestTools.cancelBalls(GameEventHoleInfoActivity.this, GameEventHoleInfoActivity.this, balls.getId());
                                            }
                                        })
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {

                                            }
                                        }).show();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }).show();
                break;
            case R.id.jgcd:
                // No confirmation is asked; the request is sent as soon as the button is tapped.
                NetRequestTools.getHoleRoundInfo(GameEventHoleInfoActivity.this, GameEventHoleInfoActivity.this, balls.getId());
                break;
            case R.id.jsss:
                // A single confirmation dialog guards the finish request; the negative button
                // sends nothing.
                new AlertDialog.Builder(this)
                        .setTitle("确定要结束赛事所有球局吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.finishBalls(GameEventHoleInfoActivity.this, GameEventHoleInfoActivity.this, balls.getId());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Single callback for all replies of this screen. requestCode selects the branch, and codes
     * not listed here are ignored.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        // Closed for every reply before any checks, so the progress indicator does not stay up
        // after empty or failed responses.
        ProgressManager.closeProgress();
        // A null or empty result is ignored without any user feedback.
        if (result != null && !"".equals(result)) {
            // Parse errors or missing fields in any branch throw inside this try, are only
            // printed, and leave the screen unchanged.
            try {
                if (requestCode == 1312) {
                    JSONObject object = JSONObject.parseObject(result);
                    // If the reply has no "data" object, getJSONObject returns null and the
                    // getString call throws into the catch.
                    ballsApply = object.getJSONObject("data").getString("source");
                } else if (requestCode == 1050) {
                    //取消赛事
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    // Codes are compared as strings, and "100" marks success in every branch that
                    // checks one.
                    if ("100".equals(code)) {
                        ToastManager.showToastInLong(GameEventHoleInfoActivity.this, "赛事取消成功");
                        // Broadcasts the action "refreshBallsList" so any receiver registered for
                        // it can reload its list, then closes this screen.
                        sendBroadcast(new Intent("refreshBallsList"));
                        finish();
                    } else {
                        ToastManager.showToastInLong(GameEventHoleInfoActivity.this, "取消失败");
                    }
                } else if (requestCode == 1056) {
                    //赛事开始
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String code = jsonObject.getString("code");
                    // Known failure codes get specific messages: "20" cannot confirm, and "21"
                    // means the event has no groups yet. Any other code that is not "100" gets a
                    // generic failure toast.
                    if ("20".equals(code)) {
                        ToastManager.showToastInLongBottom(GameEventHoleInfoActivity.this, "无法确认");
                    } else if ("21".equals(code)) {
                        ToastManager.showToastInLongBottom(GameEventHoleInfoActivity.this, "当前赛事没有分组，请先分组！");
                    } else if ("100".equals(code)) {
                        // Success asks listeners to refresh and closes the screen without a toast.
                        sendBroadcast(new Intent("refreshBallsList"));
                        finish();
                    } else {
                        ToastManager.showToastInLong(GameEventHoleInfoActivity.this, "赛事开始失败");
                    }
                } else if (requestCode == 1057) {
                    //结束赛事
                    final JSONObject object = JSONObject.parseObject(result);
                    if ("100".equals(object.getString("code"))) {
                        ToastManager.showToastInLongBottom(GameEventHoleInfoActivity.this, "赛事球局已全部确认完成。");
                        sendBroadcast(new Intent("refreshBallsList"));
                        finish();
                    } else if ("21".equals(object.getString("code"))) {
                        ToastManager.showToastInLongBottom(GameEventHoleInfoActivity.this, "赛事还有球局记分未记完。");
                    }
                } else if (requestCode == 1052) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // get returns a plain Object and equals is called on it, so a reply without
                    // "code" throws and is caught below.
                    if (jsonObject.get("code").equals("100")) {
                        // The whole reply is mapped onto GolfBalls and replaces the current event.
                        // Later taps and extras read this new object; initView is not run again.
                        balls = JSONObject.parseObject(result, GolfBalls.class);
                    }
                } else if (requestCode == 1448) {
                    //获取赛制信息
                    final GameRuleConfigBean ruleConfig = JSONObject.parseObject(result, GameRuleConfigBean.class);
                    // Rounds come from getInfo(). None shows a toast, exactly one opens
                    // NetbarChooseHoleActivity directly with its roundId, and two or more open a
                    // picker.
                    if (ruleConfig.getInfo().size() > 0) {
                        if (ruleConfig.getInfo().size() == 1) {
                            Intent intent = new Intent(this, NetbarChooseHoleActivity.class);
                            intent.putExtra("ballsId", balls.getId());
                            intent.putExtra("roundId", ruleConfig.getInfo().get(0).getRoundId());
                            startActivity(intent);
                        } else {
                            // Picker labels are round names in list order, so a row position maps
                            // back to the same index in getInfo().
                            ArrayList<String> arr = new ArrayList<>();
                            for (int i = 0; i < ruleConfig.getInfo().size(); i++) {
                                arr.add(ruleConfig.getInfo().get(i).getRoundName());
                            }
                            final CommonDialog dialog = new CommonDialog(this);
                            // Back press or a touch outside closes the picker without choosing a
                            // round.
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setTitle("选择轮次");
                            dialog.setItemsWithoutChk(arr, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(GameEventHoleInfoActivity.this, NetbarChooseHoleActivity.class);
                                    intent.putExtra("ballsId", balls.getId());
                                    // Example: with three rounds, tapping the second row (position
                                    // 1) passes getInfo().get(1).getRoundId(). The dialog is
                                    // dismissed after the screen starts.
                                    intent.putExtra("roundId", ruleConfig.getInfo().get(position).getRoundId());
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", null);
                            dialog.show();
                        }
                    } else {
                        ToastManager.showToastInLongBottom(GameEventHoleInfoActivity.this, "未查询到赛制信息");
                    }
                
                } else if (requestCode == 1451) {
                    // Same none / one / many flow as the 1448 branch, but the entries come from
                    // getRounds().
                    final PlayHoleInfoBean bean = JSONObject.parseObject(result, PlayHoleInfoBean.class);
                    if (bean.getRounds().size() > 0) {
                        if (bean.getRounds().size() == 1) {
                            Intent intent = new Intent(this, NetbarChooseHoleActivity.class);
                            intent.putExtra("ballsId", balls.getId());
                            intent.putExtra("roundId", bean.getRounds().get(0).getRoundId());
                            startActivity(intent);
                        } else {
                            ArrayList<String> arr = new ArrayList<>();
                            for (int i = 0; i < bean.getRounds().size(); i++) {
                                // Labels here are team names, while the chosen index still selects
                                // the roundId of the entry at that position.
                                arr.add(bean.getRounds().get(i).getTeamName());
                            }
                            final CommonDialog dialog = new CommonDialog(this);
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.setTitle("选择轮次");
                            dialog.setItemsWithoutChk(arr, new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent = new Intent(GameEventHoleInfoActivity.this, NetbarChooseHoleActivity.class);
                                    intent.putExtra("ballsId", balls.getId());
                                    // Example: with two entries, tapping position 0 passes
                                    // getRounds().get(0).getRoundId() and then dismisses the
                                    // picker.
                                    intent.putExtra("roundId", bean.getRounds().get(position).getRoundId());
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("取消", null);
                            dialog.show();
                        }
                    } else {
                        ToastManager.showToastInLongBottom(GameEventHoleInfoActivity.this, "未查询到赛制信息");
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed to the stack trace, and no toast is shown to the
                // user.
                e.printStackTrace();
            }
        }
    }
}
