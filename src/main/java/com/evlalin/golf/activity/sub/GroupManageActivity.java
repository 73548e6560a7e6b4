/*
 * Acts as the hub screen for one golf group, identified by the groupNo and groupName extras. It
 * links to member lists, rules, votes, games, chat, a billboard page and WeChat invites. Each time
 * it resumes, and whenever an action_refresh broadcast arrives, it asks the server for the current
 * user's role in the group. commonConectResult then stores role and cardName, fills the card-name
 * and group-number labels, and shows the admin-only rows for certain roles. The stored role also
 * decides which page some taps open and whether the invite flow asks about approval. An EXITGROUP
 * broadcast closes the screen.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.RongIM;

public class GroupManageActivity extends BaseActivity {
    /**
     * Broadcast action strings: EXITGROUP makes this screen finish, and action_refresh makes it
     * reload the user's role.
     */
    public static final String EXITGROUP = "exitgroup";
    private String groupNo, groupName;
    private String cardName;
    private TextView tvCardName, tvgroupNum, wxInviter;
    /**
     * Stays 0 until the first role response with code "100" arrives, so taps made before then act
     * as for a role outside the listed admin values.
     */
    private int role;
    public static final String action_refresh = "com.evlalin.golf.action_refresh";
    private View tvGroupPlayers;
    private TextView tvGroupInfo;
    private View tvMyGroupName;
    private View tvGroupRule, tvGroupVoteRule;
    private View tvGroupHandicap;
    private View tvGroupPoint;
    private View tvGroupTeam;
    private View tvGroupMessage;
    private View tvEndBall;
    private View newMember;
    private String pageUrl;
    /**
     * Written into the invite link's query; it is set right before pageUrl is built on every
     * invite path.
     */
    private int isNeedApproval = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manage);
        groupNo = getIntent().getStringExtra("groupNo");
        groupName = getIntent().getStringExtra("groupName");
        initTitle(groupName);
        initViews();
        // Both receivers register with the same two-action filter, and each one checks for its own
        // action only; both must be unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(action_refresh);
        filter.addAction(EXITGROUP);
        registerReceiver(mReceiver, filter);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The role is queried on every resume, so changes made on screens opened from here show up
        // on return; the answer comes back through commonConectResult.
        NetRequestTools.getPlayerRoleInGroup(GroupManageActivity.this, GroupManageActivity.this, SysModel.getUserInfo().getUserName(), groupNo);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action_refresh.equals(action)) {
                NetRequestTools.getPlayerRoleInGroup(GroupManageActivity.this, GroupManageActivity.this, SysModel.getUserInfo().getUserName(), groupNo);
            }
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (EXITGROUP.equals(action)) {
                finish();
            }
        }
    };

    private void initViews() {
        tvGroupPlayers = findViewById(R.id.tvGroupPlayers);
        tvGroupInfo = (TextView) findViewById(R.id.tvGroupInfo);
        tvMyGroupName = findViewById(R.id.tvMyGroupName);
        tvGroupRule = findViewById(R.id.tvGroupRule);
        tvGroupVoteRule = findViewById(R.id.tvGroupVoteRule);
        tvGroupHandicap = findViewById(R.id.tvGroupHandicap);
        tvGroupPoint = findViewById(R.id.tvGroupPoint);
        tvGroupTeam = findViewById(R.id.tvGroupTeam);
        tvGroupMessage = findViewById(R.id.tvGroupMessage);
        tvEndBall = findViewById(R.id.tvEndBall);
        newMember = findViewById(R.id.newMember);
        tvCardName = (TextView) findViewById(R.id.tvCardName);
        tvgroupNum = (TextView) findViewById(R.id.tvgroupNum);
        wxInviter = (TextView) findViewById(R.id.wxInviter);
        tvGroupPlayers.setOnClickListener(this);
        tvGroupInfo.setOnClickListener(this);
        tvMyGroupName.setOnClickListener(this);
        tvGroupRule.setOnClickListener(this);
        tvGroupHandicap.setOnClickListener(this);
        tvGroupPoint.setOnClickListener(this);
        tvGroupTeam.setOnClickListener(this);
        tvGroupMessage.setOnClickListener(this);
        tvGroupVoteRule.setOnClickListener(this);
        tvEndBall.setOnClickListener(this);
        newMember.setOnClickListener(this);
        wxInviter.setOnClickListener(this);
        findViewById(R.id.chatroom).setOnClickListener(this);
        findViewById(R.id.ball).setOnClickListener(this);
        findViewById(R.id.balls).setOnClickListener(this);
        findViewById(R.id.vote).setOnClickListener(this);
        findViewById(R.id.longhubang).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGroupInfo:
                // Users whose role is 1, 2, 3 or 7 get page 0 of SimpleBackActivity, and all
                // others get page 13.
                if (role == 3 || role == 7
                        || role == 2 || role == 1) {
                    showSimpleBack(GroupManageActivity.this, 0);
                } else {
                    showSimpleBack(GroupManageActivity.this, 13);
                }
                break;
            case R.id.tvGroupPlayers:
                Intent intent = new Intent(GroupManageActivity.this, MemberListActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("groupName", groupName);
                intent.putExtra("title", getResources().getString(R.string.group_member));
                startActivity(intent);
                break;
            case R.id.tvMyGroupName:
                Intent intent2 = new Intent(GroupManageActivity.this, GroupCardActivity.class);
                intent2.putExtra("groupNo", groupNo);
                intent2.putExtra("cardName", cardName);
                startActivity(intent2);
                break;
            case R.id.tvGroupRule:
                Intent intent4 = new Intent(GroupManageActivity.this, RuleTypelistActivity.class);
                intent4.putExtra("belongId", groupNo);
                intent4.putExtra("groupName", groupName);
                startActivity(intent4);
                break;
            case R.id.tvGroupVoteRule:
                Intent intent5 = new Intent(GroupManageActivity.this, GroupVoteConfigActivity.class);
                intent5.putExtra("groupNo", groupNo);
                startActivity(intent5);
                break;
            case R.id.tvGroupHandicap:
                showSimpleBack(GroupManageActivity.this, 4);
                break;
            case R.id.tvGroupPoint:
                showSimpleBack(GroupManageActivity.this, 5);
                break;
            case R.id.tvGroupTeam:
                showSimpleBack(GroupManageActivity.this, 8);
                break;
            case R.id.tvGroupMessage:
                showSimpleBack(GroupManageActivity.this, 7);
                break;
            case R.id.chatroom:
                // Opens the RongIM group conversation, using groupNo as the conversation id and
                // groupName as its title.
                RongIM.getInstance().startGroupChat(this, groupNo, groupName);
                break;
            case R.id.ball:
                Intent intent6 = new Intent(GroupManageActivity.this, GroupBallActivity.class);
                intent6.putExtra("groupNo", groupNo);
                intent6.putExtra("groupName", groupName);
                // The current role is passed on so the next screen can adjust what it shows.
                intent6.putExtra("role", role);
                startActivity(intent6);
                break;
            case R.id.balls:
                Intent intent7 = new Intent(GroupManageActivity.this, GroupBallsActivity.class);
                intent7.putExtra("groupNo", groupNo);
                intent7.putExtra("groupName", groupName);
                intent7.putExtra("role", role);
                startActivity(intent7);
                break;
            case R.id.vote:
                Intent intent8 = new Intent(GroupManageActivity.this, GroupVoteActivity.class);
                intent8.putExtra("groupNo", groupNo);
                intent8.putExtra("groupName", groupName);
                startActivity(intent8);
                break;
            case R.id.tvEndBall:
                Intent intent9 = new Intent(GroupManageActivity.this, GroupEndBallActivity.class);
                intent9.putExtra("groupNo", groupNo);
                intent9.putExtra("groupName", groupName);
                startActivity(intent9);
                break;
            case R.id.newMember:
                Intent intent10 = new Intent(GroupManageActivity.this, NewMemberRecruitmentActivity.class);
                intent10.putExtra("groupNo", groupNo);
                intent10.putExtra("groupName", groupName);
                startActivity(intent10);
                break;
            case R.id.wxInviter:
                // Role 5 skips the question and always sends an invite that needs approval; other
                // roles choose in a dialog, and cancelling the dialog sends nothing.
                if (role == 5) {
                    isNeedApproval = 1;
                    // The link is the resource base URL plus groupNo, isNeedApproval and the
                    // current userName as query parameters, joined by plain string concatenation.
                    pageUrl = getResources().getString(R.string.wxInviter)
                            + "?groupNo=" + groupNo + "&isNeedApproval=" + isNeedApproval
                            + "&userName=" + SysModel.getUserInfo().getUserName();
                    wxInviter();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("是否需要审批")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isNeedApproval = 1;
                                    pageUrl = getResources().getString(R.string.wxInviter)
                                            + "?groupNo=" + groupNo + "&isNeedApproval=" + isNeedApproval
                                            + "&userName=" + SysModel.getUserInfo().getUserName();
                                    wxInviter();
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            isNeedApproval = 0;
                            pageUrl = getResources().getString(R.string.wxInviter)
                                    + "?groupNo=" + groupNo + "&isNeedApproval=" + isNeedApproval
                                    + "&userName=" + SysModel.getUserInfo().getUserName();
                            wxInviter();
                        }
                    }).setCancelable(true).show();
                }
                break;
            case R.id.monibisai:
                Intent intent11 = new Intent(GroupManageActivity.this, MatchSimulationActivity2.class);
                intent11.putExtra("belongId", groupNo);
                intent11.putExtra("groupName", groupName);
                startActivity(intent11);
                break;
            case R.id.longhubang:
                Intent intent12 = new Intent(this, CommonBrowserActivity.class);
                intent12.putExtra("title", groupName + "-龙虎榜");
                // The billboard page URL carries the current userName and groupNo as query
                // parameters.
                intent12.putExtra("url", getString(R.string.billboard) + "?userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo);
                intent12.putExtra("groupName", groupName);
                intent12.putExtra("isShareType", 4);
                startActivity(intent12);
                break;
        }

    }

    /**
     * Expects pageUrl to be set first; the share callback reads pageUrl when a platform is tapped,
     * while the description is fixed when the dialog is built.
     */
    public void wxInviter() {
        final IWXAPI api = WXUtil.regToWx(this);
        final String dersc = SysModel.getUserInfo().getNickName() + "邀请您加入" + groupName;
        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        // The chosen platform value is passed straight to WXUtil, so the same dialog serves every
        // WeChat share target it offers.
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // 调取微信分享工具
                WXUtil.shareWebPageCommon(GroupManageActivity.this, api, platform, groupName,
                        pageUrl, dersc);
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();

    }

    /**
     * Opens SimpleBackActivity; BUNDLE_KEY_PAGE picks which page it shows, and groupNo and
     * groupName go along for that page to use.
     */
    public void showSimpleBack(Context context, int page) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page);
        intent.putExtra("groupNo", groupNo);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    @Override
    public void commonConectResult(String result, int connId) {
        ProgressManager.closeProgress();
        JSONObject object;
        // An empty result ends processing once the progress indicator has been closed.
        if (result.equals("")) {
            return;
        }
        // Only the connection with id 1025, the role request, is handled here.
        if (connId == 1025) {
            object = JSONObject.parseObject(result);
            String code = object.getString("code");
            // role and cardName change only when the code is "100"; on any other code the old role
            // is kept and still used by the visibility check below.
            if (code.equals("100")) {
                role = object.getInteger("role");
                cardName = object.getString("cardName");
                tvCardName.setText(cardName);
                // groupNum is optional in the response, and its absence clears the label to an
                // empty string.
                String groupNum = object.containsKey("groupNum") ? object.getString("groupNum") : "";
                tvgroupNum.setText(groupNum);
            }
            // The admin rows are only ever made visible here and never hidden again, so after one
            // matching role response they stay shown for this screen's lifetime.
            if (role == 3 || role == 7
                    || role == 2 || role == 1) {
                tvGroupRule.setVisibility(View.VISIBLE);
                tvGroupVoteRule.setVisibility(View.VISIBLE);
                tvGroupHandicap.setVisibility(View.VISIBLE);
                tvGroupPoint.setVisibility(View.VISIBLE);
                tvGroupTeam.setVisibility(View.VISIBLE);
                tvGroupMessage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers registered in onCreate are removed here, matching the two
        // registerReceiver calls.
        unregisterReceiver(mReceiver);
        unregisterReceiver(receiver);
    }
}
