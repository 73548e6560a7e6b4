/*
 * Builds a golf team's home page and sends each tap on it to another screen. The page shows a
 * header, member avatars, notices, two game lists and a grid of feature buttons. onCreate reads
 * the team keys from the intent, registers a broadcast receiver and starts three list requests.
 * onResume asks for the user's role; when that answer arrives, the grid is rebuilt by admin status
 * and queryGroupInfoCommand, queryGroupUserListCommand and getSomeOtherCnt are called. Every
 * server answer lands in commonConectResult, keyed by an int type, which stores the JSON in fields
 * and calls the matching render method. isAdmin, role, pageUrl and the contact fields are shared
 * between that handler and the click handlers, so a tap made before the answers arrive sees null
 * or default values.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.mine.GroupQrcodeActivity;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.adapter.ButtonAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.ButtonBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.view.BadgeView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class TeamHomeActivity extends BaseActivity {
    /**
     * groupNo is the key that most requests and child screens take. groupId is an int (0 when the
     * extra is absent) and is used for the notice, file, video, handicap and count requests.
     */
    private String groupNo;
    private String groupName;
    private int groupId;
    private TextView members;
    private ArrayList<HashMap<String, String>> players;//数据集合
    private ImageView add;
    /**
     * Broadcast action that closes this page; the receiver calls finish() when it sees it.
     */
    public static final String EXITGROUP = "exitgroup";
    /**
     * Raw string from the role response. Only "yes" counts as admin, and it stays null until that
     * response arrives, so every check before then takes the non-admin branch.
     */
    private String isAdmin;
    private ArrayList<GolfPlayerBean> selected;
    private Button mange;
    /**
     * Entries behind the feature grid. setBtnList gives each entry an id equal to its position,
     * and the count callback writes badge numbers by fixed index, so order and ids must stay in
     * step.
     */
    List<ButtonBean> list = new ArrayList<ButtonBean>();
    /**
     * Role number from the role response, 0 until it arrives. Value 5 skips the approval prompt in
     * the invite flow, and the value is forwarded to several child screens.
     */
    private int role;
    /**
     * qrcodeUrl, wechat and linkPhoneNo are filled from the team-info response and handed to the
     * contact screen as they stand, null if that response has not arrived.
     */
    private String qrcodeUrl;
    private String wechat;
    private String linkPhoneNo;
    private LinearLayout list_teamdata;
    private BadgeView badgeView1;
    private BadgeView badgeView2;
    private BadgeView badgeView3;
    private BadgeView badgeView4;
    private BadgeView badgeView5;
    private BadgeView badgeView6;
    /**
     * Notice rows from the notice response, rendered by CourtAffiche.
     */
    private JSONArray affichelist;
    private LinearLayout affiche;
    private String integralUrl;
    private LinearLayout listgame;
    private LinearLayout listmember;
    private LinearLayout team_affice;
    private LinearLayout playername;
    private AvatarView player1;//第一个头像
    private AvatarView player2;//第2个头像
    private AvatarView player3;//第3个头像
    private AvatarView player4;//第4个头像
    private AvatarView player5;//第5个头像
    private AvatarView team_logo;//球队logo
    private LinearLayout news_game;
    private TextView mumber_people;
    private LinearLayout affiche_module;
    private TextView fixed;
    private LinearLayout team_weixin;
    private LinearLayout teamContact;
    /**
     * Every list request asks for page 1 with 3 entries, so each home-page section shows at most
     * three items.
     */
    protected int mCurrentPage = 1;
    protected int mCount = 3;
    private LinearLayout court_affiche;
    /**
     * Member array from the member-list response; member() reads it and must not run before it is
     * set.
     */
    private JSONArray datail;
    /**
     * gamedatail holds the "data" object that game() reads its "balls" from; balldetail holds the
     * "data" object that newBall() reads its "info" from.
     */
    private JSONObject gamedatail;
    private JSONObject balldetail;
    /**
     * Passed unchanged as the status argument of getGroupBallsList_v001, both at startup and on
     * refresh.
     */
    int status = -1;

    /**
     * Invite page URL, set only by the team_weixin tap handlers and read later by wxInviter's
     * share click and by the add-member tile.
     */
    private String pageUrl;
    /**
     * 1 or 0, copied into the invite URL as isNeedApproval.
     */
    private int isNeedApproval = 0;
    private RelativeLayout title_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        setContentView(R.layout.activity_team_page);

        // The three extras identify the team; a missing groupId becomes 0.
        groupNo = getIntent().getStringExtra("groupNo");
        groupName = getIntent().getStringExtra("groupName");
        groupId = getIntent().getIntExtra("groupId", 0);
        // Shows the intent's team name at first; the team-info response later replaces it with the
        // server's name.
        initTitle(groupName);

        // Views and listeners must exist before any response arrives, because the handlers write
        // straight into these fields.
        initViews();

        // The receiver handles two refresh actions, one per list. "refreshBallsList" reloads the
        // event list, "com.evlalin.golf.refreshBallList" reloads the newest-game list, and EXITGROUP
        // closes the page.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action_refresh);
        intentFilter.addAction(EXITGROUP);
        intentFilter.addAction("com.evlalin.golf.refreshBallList");
        intentFilter.addAction("refreshBallsList");
        
        // Registered here and unregistered in onDestroy, so broadcasts reach the page only while
        // it exists.
        registerReceiver(mReceiver, intentFilter);

        // Starts as "详情"; the role response relabels it "管理" for admins.
        mange = findViewById(R.id.title_right_btn);
        mange.setText("详情");
        mange.setVisibility(View.VISIBLE);
        mange.setTextColor(getResources().getColor(R.color.white));
        mange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAdmin is read when the button is tapped, so a tap before the role response
                // opens the details screen with isJoin set.
                if ("yes".equals(isAdmin)) {
                    Intent intent = new Intent(TeamHomeActivity.this,
                            EditGolfClubActivity.class);
                    intent.putExtra("groupNo", groupNo);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TeamHomeActivity.this,
                            DetailsGolfClubActivity.class);
                    intent.putExtra("groupNo", groupNo);
                    intent.putExtra("isJoin", true);
                    startActivity(intent);
                }
            }
        });
        title_content = (RelativeLayout) findViewById(R.id.title_content);
        // Makes the title bar see-through over the page content.
        title_content.setBackgroundColor(Color.TRANSPARENT);

        // The answers come back asynchronously through commonConectResult and fill the notice
        // list, the event list and the newest-game list.
        NetRequestTools.queryWebCommonMore(TeamHomeActivity.this, this, "3", groupId, mCurrentPage, mCount);
        NetRequestTools.getGroupBallsList_v001(TeamHomeActivity.this, this, groupNo, "", mCurrentPage, mCount, status);
        NetRequestTools.queryGroupNewBallList(TeamHomeActivity.this, this, groupNo, mCurrentPage, mCount);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. The role answer rebuilds the grid and sends
        // three more requests, so this one call refreshes most of the page.
        NetRequestTools.getPlayerRoleInGroup(this, this, SysModel.getUserInfo().getUserName(), groupNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    @Override
    public void initTitle(String titleTitle) {
        TextView title_center_tv = null;
        title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setText(titleTitle);
        title_center_tv.setTextColor(getResources().getColor(R.color.white));
        final Button mLefBtn = (Button) findViewById(R.id.title_back_butn);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.myfoot_back);
        // setCompoundDrawables draws with the drawable's own bounds, so without this setBounds the
        // back icon would have zero size.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        mLefBtn.setCompoundDrawables(drawableLeft, null, null, null);
        mLefBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // action_refresh is registered, but this branch is empty, so such a broadcast has no
            // effect.
            if (action_refresh.equals(intent.getAction())) {
            } else if (EXITGROUP.equals(intent.getAction())) {
                finish();
            }else if("refreshBallsList".equals(intent.getAction())) {
                // Reloads with the same page, count and status as the first load, so the section
                // keeps at most three entries.
                NetRequestTools.getGroupBallsList_v001(TeamHomeActivity.this, TeamHomeActivity.this, groupNo, "", mCurrentPage, mCount, status);
            }else if("com.evlalin.golf.refreshBallList".equals(intent.getAction())){
                NetRequestTools.queryGroupNewBallList(TeamHomeActivity.this, TeamHomeActivity.this, groupNo, mCurrentPage, mCount);
            }
        }
    };

    /**
     * gview and buttonAdapter are created in initViews and refilled by setBtnList after each role
     * response.
     */
    GridView gview;

    ButtonAdapter buttonAdapter;

    private void initViews() {
        listmember = findViewById(R.id.listmember);
        playername = findViewById(R.id.playername);
        list_teamdata = findViewById(R.id.list_teamdata);
        news_game = findViewById(R.id.news_game);
        listgame = findViewById(R.id.listgame);
        affiche_module = findViewById(R.id.affiche_module);
        affiche = findViewById(R.id.affiche);
        team_affice = findViewById(R.id.team_affice);
        members = findViewById(R.id.members);
        fixed = findViewById(R.id.fixed);
        mumber_people = findViewById(R.id.mumber_people);
        team_logo = findViewById(R.id.team_logo);
        team_weixin = findViewById(R.id.team_weixin);
        teamContact = findViewById(R.id.team_contact);

        // Passing this sends these taps to onClick(View), which picks the action by view id.
        findViewById(R.id.court_affiche).setOnClickListener(this);
        findViewById(R.id.groupQrCode).setOnClickListener(this);
        news_game.setOnClickListener(this);
        team_weixin.setOnClickListener(this);
        teamContact.setOnClickListener(this);
        playername.setOnClickListener(this);
        team_affice.setOnClickListener(this);

        gview = findViewById(R.id.gview);

        buttonAdapter = new ButtonAdapter(this);
        gview.setAdapter(buttonAdapter);

        //绑定监听
        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes list, which setBtnList filled in the same order given to
                // the adapter; the bean's id then chooses the action in onClick(ButtonBean).
                ButtonBean bean = list.get(position);
                onClick(bean);
            }
        });
    }

    private void setBtnList() {
        // Clearing first keeps repeated role responses from appending duplicate buttons.
        list.clear();

        // Admins get 12 entries with ids 0 to 11; everyone else gets the first 9, ids 0 to 8. The
        // count callback relies on these positions.
        if ("yes".equals(isAdmin)) {
            list.add(new ButtonBean(0, R.drawable.teamgame2, "球队球局"));
            list.add(new ButtonBean(1, R.drawable.team_ball2, "赛事活动"));
            list.add(new ButtonBean(2, R.drawable.team_vote2, "球局竞猜"));
            list.add(new ButtonBean(3, R.drawable.team_chat2, "队友聊天"));
            list.add(new ButtonBean(4, R.drawable.list_posted2, "龙虎榜单"));
            list.add(new ButtonBean(5, R.drawable.team_album2, "云端相册"));
            list.add(new ButtonBean(6, R.drawable.team_hcp2, "成员差点"));
            list.add(new ButtonBean(7, R.drawable.icon_file, "文件管理"));
            list.add(new ButtonBean(8, R.drawable.icon_video, "球队视频"));
            list.add(new ButtonBean(9, R.drawable.team_unit2, "分队管理"));
            list.add(new ButtonBean(10, R.drawable.team_apply2, "入队审批"));
            list.add(new ButtonBean(11, R.drawable.team_apply2, "球队招募"));

            buttonAdapter.setList(list);
        } else {
            list.add(new ButtonBean(0, R.drawable.teamgame2, "球队球局"));
            list.add(new ButtonBean(1, R.drawable.team_ball2, "赛事活动"));
            list.add(new ButtonBean(2, R.drawable.team_vote2, "球局竞猜"));
            list.add(new ButtonBean(3, R.drawable.team_chat2, "队友聊天"));
            list.add(new ButtonBean(4, R.drawable.list_posted2, "龙虎榜单"));
            list.add(new ButtonBean(5, R.drawable.team_album2, "云端相册"));
            list.add(new ButtonBean(6, R.drawable.team_hcp2, "成员差点"));
            list.add(new ButtonBean(7, R.drawable.icon_file, "文件管理"));
            list.add(new ButtonBean(8, R.drawable.icon_video, "球队视频"));

            buttonAdapter.setList(list);
        }

        // The grid height is recomputed after the entry count changes, because 9 and 12 buttons
        // can need a different number of rows.
        setGridViewHeightBasedOnChildren(gview);
    }

    /**
     * Sets the grid's layout height to the summed height of all its rows plus 1dp between rows. It
     * needs a ButtonAdapter and returns early when there is none.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {
        ButtonAdapter listAdapter = (ButtonAdapter) gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 获取列数
        int columns = 0;
        int horizontalBorderHeight;
        try {
            columns = gridView.getNumColumns();

            //行间分隔高度
            horizontalBorderHeight = CommonTool.dip2px(SysApp.getInstance(), 1);
        } catch (Exception e) {
            e.printStackTrace();
            horizontalBorderHeight = 0;
        }

        int totalHeight = 0;
        //计算所有行的总高度
        int rows = 0;
        // Rows are the item count divided by the columns, rounded up. With 4 columns, 12 items
        // give 12/4 = 3 rows, and 9 items give 9/4 + 1 = 3 rows.
        if (listAdapter.getCount() % columns > 0) {
            rows = listAdapter.getCount() / columns + 1;
        } else {
            rows = listAdapter.getCount() / columns;
        }
        // 计算所有item的总高度
        for (int i = 0; i < rows; i++) {
            // Measures items 0 to rows-1, one height per row. The sum equals the real total only
            // when every item has the same height.
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED in both directions, so each item reports its
            // natural size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        //将总高度赋值给GridView
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Example: 3 rows of 80px items with 1dp = 3px give 240 + 3 × 2 = 246px.
        params.height = totalHeight + horizontalBorderHeight * (rows - 1);
        gridView.setLayoutParams(params);
    }

    /**
     * Routes a grid button by its id rather than its position; ids 9 to 11 exist only in the admin
     * list.
     */
    public void onClick(ButtonBean bean) {
        switch (bean.getId()) {
            case 0://球队球局
                Intent groupBall = new Intent(this, GroupBallActivity.class);
                groupBall.putExtra("groupNo", groupNo);
                groupBall.putExtra("groupName", groupName);
                // role is forwarded as it stands, 0 if the role response has not arrived.
                groupBall.putExtra("role", role);
                startActivity(groupBall);
                break;
            case 1://赛事活动
                Intent intent1 = new Intent(this, GroupBallsActivity.class);
                intent1.putExtra("groupNo", groupNo);
                intent1.putExtra("groupName", groupName);
                intent1.putExtra("isAdmin", isAdmin);
                intent1.putExtra("role", role);
                startActivity(intent1);
                break;
            case 2://球局竞猜
                Intent intent = new Intent(this, GroupVoteActivity.class);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("groupName", groupName);
                intent.putExtra("isAdmin", isAdmin);
                startActivity(intent);
                break;
            case 3://队友聊天
                // groupNo is the chat's target id and groupName its title.
                RongIM.getInstance().startGroupChat(this, groupNo, groupName);
                break;
            case 4:///龙虎榜单
                Intent intent2 = new Intent(this, CommonBrowserActivity.class);
                intent2.putExtra("title", groupName + "-龙虎榜");
                // The page URL comes from R.string.billboard, with the user name and groupNo
                // appended as query parameters.
                intent2.putExtra("url", getString(R.string.billboard) + "?userName=" + SysModel.getUserInfo().getUserName() + "&groupNo=" + groupNo);
                intent2.putExtra("groupName", groupName);
                intent2.putExtra("isShareType", 4);
                startActivity(intent2);
                break;
            case 5://云端相册
                Intent albumIntent = new Intent(this, TeamAlbumListActivity.class);
                //绑定相册 地址
                String url = "https://www.clubhub.example/golf/match/EventAlbum.html?groupNo=" + groupNo;
                albumIntent.putExtra("url", url);
                albumIntent.putExtra("groupName", groupName);
                albumIntent.putExtra("groupNo", groupNo);
                startActivity(albumIntent);
                break;
            case 6://差点管理
                Intent integralIntent = new Intent(this, CommonBrowserActivity.class);
                integralIntent.putExtra("title", "球队差点");
                //差点管理 地址
                String integralUrl = "http://www.clubhub.example/golf/app/newGolf/?#/memberAlmost/" + SysModel.getUserInfo().getUserName() + "/" + groupId;
                integralIntent.putExtra("url", integralUrl);
                startActivity(integralIntent);
                break;
            case 7://文件管理
                // The id is passed as a string together with the raw isAdmin value; case 8 does
                // the same for videos.
                TeamFileActivity.startTeamFileActivity(TeamHomeActivity.this, groupId + "", isAdmin);
                break;
            case 8://球队视频
                TeamVideoActivity.startTeamVideoActivity(TeamHomeActivity.this, groupId + "", isAdmin);
                break;
            case 9://分队管理
                // SimpleBackActivity picks its page from BUNDLE_KEY_PAGE: 8 here and 7 for join
                // approvals below.
                showSimpleBack(TeamHomeActivity.this, 8);
                break;
            case 10://入队审批
                //入队申请
                showSimpleBack(TeamHomeActivity.this, 7);
                break;
            case 11:
                // Takes both groupNo and groupId, the latter as a string.
                GroupApplyConfigActivity.startGroupApplyConfigActivity(TeamHomeActivity.this, groupNo, groupId + "");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.team_contact:
               // The contact fields are null until the team-info response has filled them.
               Intent teamContact = new Intent(TeamHomeActivity.this, GroupContactQRCodeActivity.class);
               teamContact.putExtra("qrcodeUrl",qrcodeUrl);
               teamContact.putExtra("wechat",wechat);
               teamContact.putExtra("linkPhoneNo",linkPhoneNo);
               startActivity(teamContact);
                break;
            case R.id.groupQrCode:
                Intent intent = new Intent(this, GroupQrcodeActivity.class);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("groupName", groupName);
                startActivity(intent);
                break;
            case R.id.news_game:
                // Opens the same screen with the same extras as grid button 1.
                Intent myIntent = new Intent(this, GroupBallsActivity.class);
                myIntent.putExtra("groupNo", groupNo);
                myIntent.putExtra("groupName", groupName);
                myIntent.putExtra("isAdmin", isAdmin);
                myIntent.putExtra("role", role);
                startActivity(myIntent);
                break;
            case R.id.court_affiche:
                //更多公告
                Intent intent1 = new Intent(TeamHomeActivity.this, TeamAfficeListActivity.class);
                intent1.putExtra("groupId", groupId);
                intent1.putExtra("groupName", groupName + "-公告");
                startActivity(intent1);
                break;
            case R.id.playername:
                Intent intent2 = new Intent(this, MemberListActivity.class);
                // An empty Bundle is attached before the extras, and the putExtra calls then add
                // to it.
                intent2.putExtras(new Bundle());
                intent2.putExtra("groupNo", groupNo);
                intent2.putExtra("groupName", groupName);
                intent2.putExtra("isAdmin", isAdmin);
                intent2.putExtra("title", getResources().getString(R.string.group_member));
                startActivity(intent2);
                break;
            case R.id.team_affice:
                // Opens the same screen with the same extras as grid button 0.
                Intent groupBall = new Intent(this, GroupBallActivity.class);
                groupBall.putExtra("groupNo", groupNo);
                groupBall.putExtra("groupName", groupName);
                groupBall.putExtra("role", role);
                startActivity(groupBall);
                break;
            case R.id.team_weixin:
                // Role 5 goes straight to the share dialog with approval required; every other
                // role is asked first.
                if (role == 5) {
                    isNeedApproval = 1;
                    pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" + groupNo + "&isNeedApproval=" + isNeedApproval + "&userName=" + SysModel.getUserInfo().getUserName();
                    wxInviter();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TeamHomeActivity.this).setTitle("是否需要审批").
                            setPositiveButton("是", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    isNeedApproval = 1;
                                    // pageUrl must be set before wxInviter runs, because the share
                                    // click reads the field, not a copy.
                                    pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" + groupNo + "&isNeedApproval=" + isNeedApproval + "&userName=" + SysModel.getUserInfo().getUserName();
                                    wxInviter();
                                }
                            }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    isNeedApproval = 0;
                                    pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" + groupNo + "&isNeedApproval=" + isNeedApproval + "&userName=" + SysModel.getUserInfo().getUserName();
                                    wxInviter();
                                }
                            }).setCancelable(true);
                    builder.show();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Opens SimpleBackActivity on the page given by position, with the team's groupNo and
     * groupName.
     */
    public void showSimpleBack(Context context, int position) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", position);
        intent.putExtra("groupNo", groupNo);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }


    /**
     * Shows a share dialog; picking a platform shares pageUrl as a web page titled with the team
     * name.
     */
    public void wxInviter() {
        final IWXAPI api = WXUtil.regToWx(this);
        // The description reads as the user's nickname plus "邀请您加入" plus the team name.
        String dersc = SysModel.getUserInfo().getNickName() + "邀请您加入" + "" + groupName;
        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int which) {
                // which tells the share call the chosen platform. pageUrl is read at this moment,
                // so it holds whatever the last invite tap set.
                WXUtil.shareWebPageCommon(TeamHomeActivity.this, api, which, groupName, pageUrl, dersc);
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Redraws the member avatar strip from datail, replacing any earlier tiles.
     */
    private void member() {
        listmember.removeAllViews();
        // Admins see up to 5 avatars plus the add tile, others up to 6 avatars, so a full strip
        // holds 6 tiles either way.
        int number = 5;
        if ("yes".equals(isAdmin)) {
            number = 5;
        } else {
            number = 6;
        }
        int dataSize = 5;
        // Example: 8 members show 5 avatars for an admin and 6 for others; 3 members show 3
        // avatars in both cases.
        if (datail.size() > number) {
            dataSize = number;
        } else {
            dataSize = datail.size();
        }
        for (int i = 0; i < dataSize; i++) {
            final View view = LayoutInflater.from(TeamHomeActivity.this).inflate(R.layout.list_member, null);
            AvatarView items1 = view.findViewById(R.id.team_logo);
            items1.setAvatarUrl(datail.getJSONObject(i).getString("logo"));

            // Each tile keeps its own JSON object, so a tap opens that member's detail by
            // "username" within this team.
            final JSONObject jsonObject = datail.getJSONObject(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtil imUtil = new ImUtil(TeamHomeActivity.this);
                    imUtil.showUserDetail(jsonObject.getString("username"), groupNo);
                }
            });
            listmember.addView(view);
        }

        // The invite tile is inflated every time but added only for admins.
        View view = LayoutInflater.from(TeamHomeActivity.this).inflate(R.layout.list_member_add, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TeamHomeActivity.this, InviterPeopleToGroupActivity.class);
                // players is read when the tile is tapped, so it holds the list built after
                // member() returned in the member-list branch.
                intent.putExtra("players", players);
                intent.putExtra("groupNo", groupNo);
                intent.putExtra("groupName", groupName);
                intent.putExtra("pageUrl", pageUrl);
                intent.putExtra("role", role);
                startActivity(intent);
            }
        });
        if ("yes".equals(isAdmin)) {
            listmember.addView(view);
        }

    }

    /**
     * Fills the event list from gamedatail's "balls" array and hides the section when that array
     * is empty.
     */
    private void game() {
        listgame.removeAllViews();
        final List<GrameListBean> games = JSONArray.parseArray(gamedatail.getString("balls"), GrameListBean.class);
        if (games.size() == 0) {
            findViewById(R.id.new_game).setVisibility(View.GONE);
        } else {
            findViewById(R.id.new_game).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < games.size(); i++) {
            final GrameListBean entity = games.get(i);

            final View view = LayoutInflater.from(this).inflate(R.layout.live_game, null);

            TextView eventName = view.findViewById(R.id.event_name);
            TextView clubName = view.findViewById(R.id.club_name);
            TextView gameTime = view.findViewById(R.id.game_Time);
            TextView lookNumber = view.findViewById(R.id.looknumber);
            TextView playerNumber = view.findViewById(R.id.player_number);

            ImageView groupLogo = view.findViewById(R.id.group_logo);

            //赛事图片
            LinearLayout balls = view.findViewById(R.id.game_balls);
            LinearLayout matchLayout = view.findViewById(R.id.linearLayoutMatch);
            // The match sub-layout in each row is always hidden here.
            matchLayout.setVisibility(View.GONE);

            Glide.with(this).load(entity.getLogo())
                    .into(groupLogo);

            eventName.setText(entity.getBallsApplyName());
            gameTime.setText(entity.getStartTime());
            clubName.setText(entity.getAddress());
            playerNumber.setText(entity.getPlayers());
            // Appending "" turns the viewer count into text; a plain int would be read as a
            // resource id by setText.
            lookNumber.setText(entity.getRoomUser() + "");
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Events of type "ballsApply" open their ballsUrl when it is present;
                    // otherwise the initiator gets the edit screen and anyone else the
                    // registration detail. Other types open their ballsUrl or a built score page.
                    if ("ballsApply".equals(entity.getType())) {
                        if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                            Intent intent = new Intent(TeamHomeActivity.this, CommonBrowserActivity.class);
                            intent.putExtra("url", entity.getBallsUrl());
                            // The start time is parsed as "yyyy-MM-dd HH:mm" and shown as the
                            // weekday plus "MM-dd HH:mm", followed by the address on a new line.
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        } else {
                            // Compares the current user name with the event's initiator to choose
                            // between editing and registering.
                            if (SysModel.getUserInfo().getUserName().equals(entity.getInitiator())) {
                                //跳转到赛事修改界面
                                Intent intent = new Intent(TeamHomeActivity.this, EventModifyActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(TeamHomeActivity.this, EventRegistrationDetailActivity.class);
                                intent.putExtra("ballsApplyId", entity.getBallsApplyId());
                                intent.putExtra("flag", 1);
                                startActivity(intent);
                            }
                        }
                    } else {
                        if (entity.getBallsUrl() != null && !"".equals(entity.getBallsUrl())) {
                            Intent intent = new Intent(TeamHomeActivity.this, CommonBrowserActivity.class);
                            intent.putExtra("url", entity.getBallsUrl());
                            intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(entity.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + entity.getAddress());
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("isShareType", 6);
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("hideToolbar", true);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(TeamHomeActivity.this, CommonBrowserActivity.class);
                            //成绩线上 地址
                            String url = "https://www.clubhub.example/golf/app/golfH5/#/matchIndex?ballsId=" + entity.getBallsApplyId() + "&userName=" + SysModel.getUserInfo().getUserName();
                            intent.putExtra("url", url);
                            intent.putExtra("isShareType", 54);
                            intent.putExtra("title", entity.getBallsApplyName());
                            intent.putExtra("notChangeTitle", true);
                            intent.putExtra("ballsId", entity.getBallsApplyId());
                            startActivity(intent);
                        }
                    }
                }


            });
            listgame.addView(view);
        }
    }


    /**
     * Rebuilds the notice list. A null affichelist throws here, and the caller's try block catches
     * it.
     */
    private void CourtAffiche() {
        affiche.removeAllViews();
        final JSONArray affichelist = this.affichelist;
        if (affichelist.size() == 0) {
            // With no rows the whole notice module is hidden, so the "more" entry disappears too.
            findViewById(R.id.affiche_module).setVisibility(View.GONE);
        } else {
            findViewById(R.id.affiche_module).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < affichelist.size(); i++) {
            final View view = LayoutInflater.from(this).inflate(R.layout.court_affiche, null);
            TextView court = view.findViewById(R.id.affiche_title);
            // Each title is prefixed with "· ", and a tap opens the notice by its commonInfoId.
            court.setText("· " + affichelist.getJSONObject(i).getString("title"));
            final JSONObject jsonObject = affichelist.getJSONObject(i);
            court.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TeamHomeActivity.this, TeamAfficeActivity.class);
                    intent.putExtra("commonInfoId", jsonObject.getString("commonInfoId"));
                    intent.putExtra("title", groupName + "-公告");
                    TeamHomeActivity.this.startActivity(intent);
                }
            });
            affiche.addView(view);
        }

    }


    /**
     * Fills the newest-game list from balldetail's "info" array and hides the section when that
     * array is empty.
     */
    private void newBall() {
        list_teamdata.removeAllViews();
        final List<LiveBallBean> balls = JSONArray.parseArray(balldetail.getString("info"), LiveBallBean.class);
        if (balls.size() == 0) {
            findViewById(R.id.team_ball).setVisibility(View.GONE);
        } else {
            findViewById(R.id.team_ball).setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < balls.size(); j++) {
            final LiveBallBean ball = balls.get(j);


            final View ball_view = LayoutInflater.from(this).inflate(R.layout.ist_news_ball, null);
            TextView eventName2 = ball_view.findViewById(R.id.event_name);
            TextView gameTime2 = ball_view.findViewById(R.id.game_Time);
            TextView onlooker = ball_view.findViewById(R.id.onlooker);
            LinearLayout playerName = ball_view.findViewById(R.id.playerName);
            gameTime2.setText(ball.getPlayTime());
            eventName2.setText(ball.getName());
            onlooker.setText(ball.getRoomUser() + "");
            playerName.removeAllViews();
            // For each player, a vertical cell holds a 30dp avatar above a 54dp-wide name, with
            // 5dp margins on both sides.
            ArrayList<GolfPlayerBean> userList = ball.getUserList();
            if (userList.size() > 0) {
                for (
                        GolfPlayerBean bean : userList) {
                    LinearLayout layoutLL = new LinearLayout(TeamHomeActivity.this);
                    LinearLayout.LayoutParams paramsLL =
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paramsLL.setMargins(CommonTool.dip2px(this, 5), 0, CommonTool.dip2px(this, 5), 0);
                    layoutLL.setGravity(Gravity.CENTER_HORIZONTAL);
                    layoutLL.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams paramsLLAvatar =
                            new LinearLayout.LayoutParams(CommonTool.dip2px(this, 30), CommonTool.dip2px(this, 30));
                    AvatarView imageview = new AvatarView(TeamHomeActivity.this);
                    // A non-zero isTourist gives avatar group 3, zero gives group 0.
                    if (bean.getIsTourist() == 0) {
                        imageview.setGroup(0);
                    } else {
                        imageview.setGroup(3);
                    }
                    imageview.setAvatarUrl(bean.getLogo());
                    layoutLL.addView(imageview, paramsLLAvatar);
                    TextView textview = new TextView(TeamHomeActivity.this);
                    LinearLayout.LayoutParams paramstext = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 54), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A "|" in a nickname becomes a line break and the label may wrap; otherwise
                    // it stays on one line and is cut with an ellipsis.
                    if (bean.getNickName().contains("|")) {
                        String strs = bean.getNickName().replace("|", "\n");
                        textview.setText(strs);
                        textview.setSingleLine(false);
                    } else {
                        textview.setText(bean.getNickName());
                        textview.setSingleLine(true);
                    }
                    textview.setEllipsize(TextUtils.TruncateAt.END);
                    textview.setGravity(Gravity.CENTER);
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    textview.setTextColor(getResources().getColor(R.color.black));
                    layoutLL.addView(textview, paramstext);
                    playerName.addView(layoutLL, paramsLL);
                }
            }
            ball_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a chatroom whose id is the game's ballId turned into a string.
                    RongIM.getInstance().startConversation(TeamHomeActivity.this, Conversation.ConversationType.CHATROOM, ball.getBallId() + "", ball.getName());
                }
            });
            list_teamdata.addView(ball_view);
        }
    }

    /**
     * Walks admins through three targets in order: the manage button, the member entry and the
     * invite entry.
     */
    private void showTips() {
        // The sequence id "TeamHomeActivity" keys the library's single-use record, so the
        // walkthrough is not repeated after it is finished.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "TeamHomeActivity");
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(mange)
                .renderOverNavigationBar()
                .setDismissText("知道了")
                .setContentText("点击这里编辑球队基本资料")
                .setDelay(200)
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(playername)
                .renderOverNavigationBar()
                .withRectangleShape(true)
                .setDismissText("知道了")
                .setContentText("点击这里可以管理球队成员")
                .setDelay(200)
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this)
                .setTarget(team_weixin)
                .renderOverNavigationBar()
                .withRectangleShape(true)
                .setDismissText("知道了")
                .setContentText("点击这里通过手机通讯录邀请球友加入球队")
                .setDelay(200)
                .build());
        sequence.start();
    }

    /**
     * 接口请求结果
     */
    @Override
    public void commonConectResult(String result, int type) {
        // The progress indicator is closed before any check, so it also goes away for empty
        // answers.
        ProgressManager.closeProgress();
        // A null or empty answer only shows a network-error toast; no branch runs.
        if (result == null || "".equals(result)) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        // Member list: stores the array, shows the count twice, draws the avatars and rebuilds
        // players.
        if (type == 112) {//球队成员列表
            JSONObject jsonObject = JSONObject.parseObject(result);
            Object code = jsonObject.get("code");
            // code is compared as an Object, so only the string "100" matches; a numeric 100 would
            // not.
            if ("100".equals(code)) {
                JSONArray info = jsonObject.getJSONArray("info");
                datail = info;
                mumber_people.setText(datail.size() + "人");
                members.setText(datail.size() + "人");
                member();
                // One map per member, keyed as the invite screen expects, with isSelect always
                // starting at "0".
                players = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < datail.size(); i++) {
                    JSONObject jsonObject1 = datail.getJSONObject(i);

                    HashMap<String, String> map = new HashMap<>();
                    map.put("userName", jsonObject1.getString("username"));
                    map.put("teamName", jsonObject1.getString("teamName"));
                    map.put("logo", jsonObject1.getString("logo"));
                    map.put("handicap", jsonObject1.getString("handicap"));
                    map.put("shandicap", jsonObject1.getString("shandicap"));
                    map.put("name", jsonObject1.getString("name"));
                    map.put("averageScore", jsonObject1.getString("averageScore"));
                    map.put("role", jsonObject1.getString("role"));
                    map.put("teamId", jsonObject1.getString("teamId"));
                    map.put("point", jsonObject1.getString("point"));
                    map.put("teeCode", jsonObject1.getString("teeCode"));
                    map.put("playRule", jsonObject1.getString("playRule"));
                    map.put("groupId", jsonObject1.getString("groupId"));
                    map.put("isSelect", "0");
                    map.put("cardName", jsonObject1.getString("cardName"));
                    players.add(map);
                }
            }
        } else if (type == 1352) {//更多公告
            try {
                JSONObject object = JSONObject.parseObject(result);
                // The notice rows come from "rows" rather than "data", unlike the game branches.
                affichelist = object.getJSONArray("rows");
                CourtAffiche();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 111) {//球队信息
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                // A missing code throws on equals; the catch below logs it and leaves the header
                // unchanged.
                if (code.equals("100")) {
                    fixed.setText(jsonObject.getString("city"));
                    String logo = jsonObject.getString("groupLogo");
                    initTitle(jsonObject.getString("name"));
                    team_logo.setGroup(1);
                    // A null logo becomes an empty string before it reaches the avatar view; group
                    // 1 is set first.
                    team_logo.setAvatarUrl(logo != null ? logo : "");
                    qrcodeUrl = jsonObject.getString("qrcodeUrl");
                    wechat = jsonObject.getString("wechat");
                    linkPhoneNo = jsonObject.getString("linkPhoneNo");
                    integralUrl = jsonObject.getString("integralUrl");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //最新球局列表
        } else if (type == 1354) {
            try {
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Newest games: "data" is stored first, because newBall reads it from the field.
                balldetail = jsonObject.getJSONObject("data");
                newBall();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1325) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Events: "data" is stored, then game() renders its "balls" array.
            gamedatail = jsonObject.getJSONObject("data");
            game();
        } else if (type == 1025) {
            try {
                JSONObject object = JSONObject.parseObject(result);

                // getIntValue gives 0 when "role" is missing.
                role = object.getIntValue("role");

                isAdmin = object.getString("isAdmin");
                if (!"yes".equals(isAdmin)) {
                    mange.setText("详情");
                } else {
                    mange.setText("管理");
                    // The walkthrough is started on every role response for admins.
                    showTips();
                }
                // setBtnList must run before the count callback, because that callback writes into
                // list by index.
                setBtnList();
                NetRequestTools.queryGroupInfoCommand(this, this, groupNo);
                NetRequestTools.queryGroupUserListCommand(this, this, groupNo, SysModel.getUserInfo().getUserName());
                // The count result comes to this anonymous callback rather than to
                // commonConectResult on the activity.
                NetRequestTools.getSomeOtherCnt(TeamHomeActivity.this, groupId + "", new SampleConnection() {
                    @Override
                    public void commonConectResult(String jsonObject1, int type) {
                        super.commonConectResult(jsonObject1, type);

                        JSONObject json = JSONObject.parseObject(jsonObject1);
                        if (json.get("code").equals("100")) {
                            json.getJSONObject("data").getInteger("allCnt").intValue();
                            int fileCnt = json.getJSONObject("data").getInteger("fileCnt");
                            int ballCnt = json.getJSONObject("data").getInteger("ballCnt");
                            int photoCnt = json.getJSONObject("data").getInteger("photoCnt");
                            int videoCnt = json.getJSONObject("data").getInteger("videoCnt");
                            int applyCnt = json.getJSONObject("data").getInteger("applyCnt");
                            int teamCnt = json.getJSONObject("data").getInteger("teamCnt");

                            // Both button lists have at least 9 entries, so indices 0, 5, 7 and 8
                            // exist whenever the list is not empty.
                            if (list.size() > 0) {
                                list.get(0).setNum(ballCnt);
                                list.get(5).setNum(photoCnt);
                                list.get(7).setNum(fileCnt);
                                list.get(8).setNum(videoCnt);
                            }

                            // 分队管理与入队审批只在管理员列表中
                            if (list.size() > 10) {
                                list.get(9).setNum(teamCnt);
                                list.get(10).setNum(applyCnt);
                            }
                            // The adapter is told to redraw so the new badge numbers show.
                            buttonAdapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 1195) {// 单个添加成员
            // Single-member add: on "100" the role request is sent again to refresh the page; any
            // other code is shown as a toast via PromptUtil.
            GolfPlayerBean loginResult = JSONObject.parseObject(result, GolfPlayerBean.class);
            if ("100".equals(loginResult.getCode())) {
                onResume();
                ToastManager.showToastInLongBottom(this, "邀请成功");
            } else {
                // Integer.parseInt requires the code to be numeric text.
                ToastManager.showToastInShortBottom(this, PromptUtil.promptCode(Integer.parseInt(loginResult.getCode())));
            }
        } else if (type == 138) {
            // Same success path as the single add, but failures show no message.
            GolfPlayerBean loginResult = JSONObject.parseObject(result, GolfPlayerBean.class);
            if ("100".equals(loginResult.getCode())) {
                onResume();
                ToastManager.showToastInLongBottom(this, "邀请成功");
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 with request 100 sends the chosen players to addGroupPlayer; result 1000 with
        // request 101 adds them directly.
        if(resultCode == 100){
            if (requestCode == 100) {
                selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
                NetRequestTools.addGroupPlayer(TeamHomeActivity.this, this, groupNo, selected);
            }
        }else if(resultCode == 1000){
            if(requestCode == 101){
                try {
                    selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
                    // org.json is used here, so a failing put throws the checked JSONException
                    // caught below.
                    org.json.JSONArray array = new org.json.JSONArray();
                    for (GolfPlayerBean bean : selected) {
                        org.json.JSONObject object = new org.json.JSONObject();
                        object.put("playerName", bean.getUserName());
                        object.put("playerNickName", bean.getName());
                        // Directly added players are sent with handicap 0 and sex 0.
                        object.put("handicap", 0);
                        object.put("sex", 0);
                        array.put(object);
                    }
                    NetRequestTools.directAddGroupPlayer(TeamHomeActivity.this, this, groupNo, array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    /**
     * Action registered by the receiver in onCreate; its branch in onReceive is empty.
     */
    public static final String action_refresh = "com.evlalin.golf.action_refresh";
}
