/*
 * Offers five ways to invite people into a group whose number, name, roster and share link arrive
 * as intent extras. Friend and phone-contact pickers return chosen players through
 * onActivityResult, which posts them to the server through NetRequestTools, while the phone-number
 * and ball routes only open other screens. The WeChat route asks whether joining needs approval,
 * builds a share link carrying that choice, then opens a share dialog. Server replies arrive in
 * commonConectResult, which closes the progress indicator and reports success or the coded error.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.playermanage.AddNoRegisterUserIntoGroupActivity;
import com.evlalin.golf.activity.playermanage.InviteFriendActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviterPeopleToGroupActivity extends BaseActivity implements View.OnClickListener {

    private TextView friend_inviter, phonenum, phonelist, wx_inviter, from_balls;
    /**
     * Roster handed in by the caller under the players extra and passed unchanged to the friend
     * picker.
     */
    ArrayList<HashMap<String, String>> players;
    private String groupNo;
    private String groupName;
    /**
     * Share link; starts as the pageUrl extra but is rebuilt each time the WeChat approval
     * question is answered, before wxInviter reads it.
     */
    private String pageUrl;

    /**
     * Players returned by the most recent friend or contact pick; replaced on each such result.
     */
    private ArrayList<GolfPlayerBean> selected;


    /**
     * Approval flag written into the WeChat link: 1 when the user answers yes, 0 when no.
     */
    private int isNeedApproval = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter_people_to_group);
        initTitle("邀请人员入会");
        initViews();
        inviterWays();
    }

    private void initViews() {
        // The cast expects the caller to have stored an ArrayList of string maps; a different
        // serializable type fails here with ClassCastException.
        players = (ArrayList<HashMap<String, String>>)getIntent().getSerializableExtra("players");
        groupNo = getIntent().getStringExtra("groupNo");
        groupName = getIntent().getStringExtra("groupName");
        pageUrl = getIntent().getStringExtra("pageUrl");
        friend_inviter = findViewById(R.id.friend_inviter);
        phonenum = findViewById(R.id.phonenum);
        phonelist = findViewById(R.id.phonelist);
        wx_inviter = findViewById(R.id.wx_inviter);
        from_balls = findViewById(R.id.from_balls);
    }

    private void inviterWays() {

        friend_inviter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviterPeopleToGroupActivity.this, InviteFriendActivity.class);
                intent.putExtra("players", players);
                intent.putExtra("groupNo", groupNo);
                // Request code 100 pairs with the resultCode 100 branch in onActivityResult.
                startActivityForResult(intent, 100);
            }
        });
        phonenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InviterPeopleToGroupActivity.this, AddNoRegisterUserIntoGroupActivity.class);
                intent.putExtra("groupNo", groupNo);
                startActivity(intent);
            }
        });
        phonelist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions permissions = new RxPermissions(InviterPeopleToGroupActivity.this);
                // The contact list opens only once READ_CONTACTS is granted; a denial ends the
                // flow with no message.
                permissions.request(Manifest.permission.READ_CONTACTS)
                        .subscribe(granted -> {
                            if (granted) {
                                Intent intent = new Intent(InviterPeopleToGroupActivity.this, PhoneContactListActivity.class);
                                startActivityForResult(intent, 101);
                            }
                        });

            }
        });
        wx_inviter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(InviterPeopleToGroupActivity.this)
                        .setTitle("是否需要审批")
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                isNeedApproval = 1;
                                // Example: with groupNo G1 and user name u the link ends in
                                // ?groupNo=G1&isNeedApproval=1&userName=u; the no branch differs
                                // only in the 0.
                                pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" +groupNo + "&isNeedApproval="+isNeedApproval+"&userName="+ SysModel.getUserInfo().getUserName() ;
                                wxInviter();
                            }
                        }) .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isNeedApproval = 0;
                        pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" +groupNo + "&isNeedApproval="+isNeedApproval+"&userName="+ SysModel.getUserInfo().getUserName() ;
                        wxInviter();
                    }
                })
                        .setCancelable(true)
                        .show();

            }
        });
        from_balls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ball picker reports back under request code 102, which onActivityResult does
                // not act on.
                SelectBallsActivity.startActivity(InviterPeopleToGroupActivity.this, groupNo, 102);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are matched by resultCode first, then requestCode: friend picks must return as
        // 100/100 and contact picks as resultCode 1000 with request 101; any other pairing,
        // including a cancel, is ignored.
        if (resultCode == 100) {
            if (requestCode == 100) {
                selected = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("selected");
                // Sends the picked player beans as they are; the server reply comes back through
                // commonConectResult.
                NetRequestTools.addGroupPlayer(InviterPeopleToGroupActivity.this, this, groupNo, selected);
            }
        } else if (resultCode == 1000) {
            if (requestCode == 101) {
                try {
                    selected = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("selected");
                    JSONArray playerDtos = new JSONArray();
                    // Each contact becomes one player object from its user name and display name,
                    // with handicap and sex fixed at 0; an empty selection sends an empty array.
                    for (GolfPlayerBean bean : selected
                    ) {
                        JSONObject player = new JSONObject();
                        player.put("playerName", bean.getUserName());
                        player.put("playerNickName", bean.getName());
                        player.put("handicap", 0);
                        player.put("sex", 0);
                        playerDtos.put(player);
                    }
                    NetRequestTools.directAddGroupPlayer(InviterPeopleToGroupActivity.this, this, groupNo, playerDtos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress indicator is closed before any branch, so it also disappears on failures.
        ProgressManager.closeProgress();
        super.commonConectResult(result, requestCode);
        // A result equal to the empty string is reported as a failed request, asking the user to
        // check the network.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(InviterPeopleToGroupActivity.this, "请求失败,请检查网络连接");
        } else {
            if (requestCode == 1195) {
                //入会
                GolfPlayerBean resultBean = com.alibaba.fastjson.JSONObject.parseObject(
                        result, GolfPlayerBean.class);
                // Only code 100 counts as success; onResume is then called directly to rerun the
                // activity's resume work.
                if ("100".equals(resultBean.getCode())) {
                    onResume();
                    ToastManager.showToastInShortBottom(this, "邀请成功");

                } else {
                    // Other codes are parsed as integers and turned into text by PromptUtil; a
                    // non-numeric code would throw NumberFormatException.
                    ToastManager.showToastInShortBottom(this, PromptUtil.promptCode(Integer.parseInt(resultBean.getCode())));
                }
            } else if (requestCode == 138) {
                //批量添加入会
                GolfPlayerBean resultBean = com.alibaba.fastjson.JSONObject.parseObject(
                        result, GolfPlayerBean.class);
                // For the batch reply only success is shown; failure codes produce no message.
                if ("100".equals(resultBean.getCode())) {
                    onResume();
                    ToastManager.showToastInShortBottom(this, "邀请成功");

                }
            }
        }
    }

    //微信邀请人员
    public void wxInviter() {
        IWXAPI api = WXUtil.regToWx(this);
        String title = groupName;
        // Description reads as the current user's nickname inviting the recipient into groupName,
        // which is also the share title.
        String dersc = SysModel.getUserInfo().getNickName() + "邀请您加入" + groupName;
        ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(platform -> {
            // Shares pageUrl as it stands when a platform is tapped, then closes the dialog.
            WXUtil.shareWebPageCommon(this, api, platform, title, pageUrl, dersc);
            dialog.dismiss();

        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}
