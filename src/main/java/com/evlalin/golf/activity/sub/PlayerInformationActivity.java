/*
 * Shows another golfer's profile page and the actions a viewer can take on it. onCreate reads
 * playerName, groupNo and type from the launching Intent in initViews, then calls loadData to
 * request the player's data. Every network reply that uses the activity as its callback arrives in
 * commonConectResult, which dispatches on the numeric request code. The 1277 branch stores the
 * reply in resultMap and renders it with fullViews. Most click handlers read resultMap and return
 * early while it is still null. The like and tip flow runs from onClick through the 1285 branch to
 * showZanDialog, and its results come back as codes 1276 and 1286.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.activity.ImagePagerActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.dialog.ZanDialog;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.dialog.ModifyFriendsMemoNameDialog;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.ScrollViewOverScrollDecorAdapter;

/**
 * 他的主页
 */
public class PlayerInformationActivity extends BaseActivity {
    /**
     * Remark row that opens the memo-name dialog; fullViews makes it visible only when the player
     * is in the local friend list.
     */
    private LinearLayout remark;
    private LinearLayout ll_chat, ll_add_friend;
    private AvatarView person_logo;
    private TextView person_name,wugongzhi,wugonglv,personSign;
    private Button sendMsgBtn,addHeFriendBtn;
    private FrameLayout frameLayout;
    private ImageView cover,info_sex;
    /**
     * playerName is the key for every request, for the local friend-list lookup, and for the
     * comparison that detects the viewer's own profile.
     */
    private String playerName,groupNo,code;
    /**
     * Like options parsed from the 1285 reply and handed unchanged to ZanDialog.setData.
     */
    private List<HashMap<String, Object>> assistOptInfo = null;
    /**
     * Stays null until the first 1277 reply is parsed, which is why nearly every click case checks
     * it first; a later 1277 reply replaces it.
     */
    private Map<String, Object> resultMap = null;
    private LinearLayout fouce_no,fouce_yes;
    private TextView fansNumber,focusNumber,backUserBtn;

    private String leftTimes;       //可点赞的次数
    private String pointLeft;       //可赠送的积分
    private String isSetPayPw;      //是否设置了支付密码
    private String rmbWbRate;       //1元兑换几个武币
    /**
     * All five of these strings come from the 1285 reply; accountLeft and the chosen price are
     * compared with Float.parseFloat in showZanDialog.
     */
    private String accountLeft;     //账户余额
    /**
     * Intent extra that defaults to 0 and is only forwarded to GolferInfoDetailActivity; the like
     * callback's own type parameter shadows it.
     */
    private int type;
    /**
     * Created in showZanDialog before any like request can be sent, so the 1276 and 1286 branches
     * can dismiss or clear it without a null check.
     */
    private ZhiFiDialog zhifudialog;

    /**
     * Builds the layout and starts the first profile request; the reply is rendered later in
     * commonConectResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_information_new);
        // From Lollipop on, the layout draws under a transparent status bar, so the title bar is
        // pushed down 25dp to keep it clear of the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            View view = findViewById(R.id.title_content);
            if (view != null) {
                RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view
                        .getLayoutParams();
                viewParams.setMargins(0, CommonTool.dip2px(this, 25), 0, 0);
                view.setLayoutParams(viewParams);
            }
        }
        // initViews must run before loadData because it reads playerName and groupNo from the
        // Intent; in the reverse order the request would carry nulls.
        initViews();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载基本数据
     */
    private void loadData(){
        // The activity is passed both as the context and as the IConnection callback, so the reply
        // comes back through commonConectResult.
        NetRequestTools.getGolfPlayerInfo(this,this, playerName, groupNo);
    }
    /**
     * 初始化控件
     */
    public void initViews(){
        // Sizes the header, wires every click target to onClick, and copies the Intent extras into
        // fields.
        initTitle("球员资料");
        frameLayout = findViewById(R.id.frameLayout);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // The header frame becomes full display width by 200dp tall.
        int width = wm.getDefaultDisplay().getWidth();
        int height = CommonTool.dip2px(this, 200);
        frameLayout.getLayoutParams().height = height;
        frameLayout.getLayoutParams().width = width;

        LinearLayout scrollContent = findViewById(R.id.scrollContent);

        // Making the scroll content 10px taller than the display guarantees it always exceeds the
        // screen height.
        scrollContent.getLayoutParams().height = wm.getDefaultDisplay().getHeight()+10;
        cover = findViewById(R.id.cover);
        // One LayoutParams copied from the cover, with a -120dp top margin, is applied to both the
        // cover and contentView, so both shift up by the same amount.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cover.getLayoutParams());
        lp.setMargins(0,-CommonTool.dip2px(this, 120),0,0);
        cover.setLayoutParams(lp);
        View contentView = findViewById(R.id.contentView);
        contentView.setLayoutParams(lp);

        ScrollView scrollView = findViewById(R.id.scrollView);
        ScrollViewOverScrollDecorAdapter adapter = new ScrollViewOverScrollDecorAdapter(scrollView);
        // The decorator attaches itself to the ScrollView while it is being built, so its
        // reference is not stored.
        new VerticalOverScrollBounceEffectDecorator(adapter, 2.0F, 5.0F, -1.0F);

        // Each extra is null when the caller did not supply it; type falls back to 0.
        playerName = getIntent().getStringExtra("playerName");
        groupNo = getIntent().getStringExtra("groupNo");
        type = getIntent().getIntExtra("type", 0);
        //球员头像
        person_logo = findViewById(R.id.person_logo);
        person_name = findViewById(R.id.person_name);
        wugonglv = findViewById(R.id.wugonglv);
        wugongzhi = findViewById(R.id.wugongzhi);
        personSign = findViewById(R.id.personSign);
        sendMsgBtn = findViewById(R.id.sendMsgBtn);
        addHeFriendBtn = findViewById(R.id.addHeFriendBtn);

        // The activity is the shared listener, and onClick tells the views apart by id.
        sendMsgBtn.setOnClickListener(this);
        addHeFriendBtn.setOnClickListener(this);
        //球员信息

        findViewById(R.id.ta_info).setOnClickListener(this);
        //战绩
        findViewById(R.id.ta_score).setOnClickListener(this);
        //差点
        findViewById(R.id.ta_handicap).setOnClickListener(this);
        //足迹
        findViewById(R.id.ta_zuji).setOnClickListener(this);
        //互动
        findViewById(R.id.ta_interaction).setOnClickListener(this);
        fansNumber = findViewById(R.id.fansNumber);
        info_sex = findViewById(R.id.info_sex);
        focusNumber = findViewById(R.id.focusNumber);
        backUserBtn = findViewById(R.id.backUserBtn);
        fouce_no = findViewById(R.id.fouce_no);
        fouce_yes = findViewById(R.id.fouce_yes);

        // Both follow buttons are wired here, but fullViews decides which one is visible.
        fouce_yes.setOnClickListener(this);
        fouce_no.setOnClickListener(this);

        ll_chat = findViewById(R.id.ll_chat);
        ll_add_friend = findViewById(R.id.ll_add_friend);
        remark = findViewById(R.id.remark);
        //备注
        remark.setOnClickListener(this);

        ll_chat.setOnClickListener(this);
        ll_add_friend.setOnClickListener(this);
        backUserBtn.setOnClickListener(this);
    }

    /**
     * Needs resultMap to be non-null. It is called from the 1277 branch and, 500 ms after the
     * friend-result dialog is confirmed, from the 1005 branch. Since commonConectResult turns JSON
     * nulls into "", empty strings mean missing values here, while String.valueOf of an absent key
     * yields the text "null".
     */
    public void fullViews(){
        person_logo.setAvatarUrl(String.valueOf(resultMap.get("logo")));
        person_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultMap == null) {
                    return;
                }
                List<String> imgList = new ArrayList<>();
                imgList.add(String.valueOf(resultMap.get("logo")));
                ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());
                ImagePagerActivity.startImagePagerActivity(PlayerInformationActivity.this, imgList, 0, imageSize);
            }
        });
        // A memo name is appended in parentheses; for example nickName "Li" with memoName "Coach"
        // shows "Li(Coach)", while "" shows only "Li".
        if (resultMap.get("memoName") == null || "".equals(String.valueOf(resultMap.get("memoName")))) {
            person_name.setText(String.valueOf(resultMap.get("nickName")));
        } else {
            person_name.setText(String.valueOf(resultMap.get("nickName") + "(" + resultMap.get("memoName") + ")"));
        }
        // The handicap row is shown only when handicapLevel and totalStroke are both non-empty and
        // neither is "--"; for example handicapLevel "--" hides the whole row.
        if((null!=String.valueOf(resultMap.get("handicapLevel")) && null!= String.valueOf(resultMap.get("totalStroke")) && !"".equals(String.valueOf(resultMap.get("handicapLevel"))) && !"".equals(String.valueOf(resultMap.get("totalStroke"))))
             && !"--".equals(String.valueOf(resultMap.get("handicapLevel"))) && !"--".equals(String.valueOf(resultMap.get("totalStroke")))){
            findViewById(R.id.linearLayout1). setVisibility( View.VISIBLE);
            wugonglv.setText(String.valueOf(resultMap.get("handicapLevel")));
            wugongzhi.setText(String.valueOf(resultMap.get("totalStroke")));
        }else{
            findViewById(R.id.linearLayout1). setVisibility( View.GONE);
        }

        // A fan count that arrived as JSON null (now "") shows 0; any other value is shown as it
        // is.
        if ("".equals(resultMap.get("fansNumber"))) {
            fansNumber.setText("0");
        } else {
            fansNumber.setText(resultMap.get("fansNumber") + "");
        }
        if ("".equals(resultMap.get("focusNumber"))) {
            focusNumber.setText("0");
        } else {
            focusNumber.setText(resultMap.get("focusNumber") + "");
        }
        // fastjson parses JSON numbers as Integer, so sex is compared with Integer 0 and 1; any
        // other value leaves the layout's default icon in place.
        if ((resultMap.get("sex")).equals(0)) {
            // 男
            info_sex.setImageResource(R.drawable.sex_male);
        } else if ((resultMap.get("sex")).equals(1)) {
            info_sex.setImageResource(R.drawable.sex_female);
        }
        //关注 用户id
        if (SysModel.getUserInfo().getUserName().equals(playerName)) {
            fouce_no.setVisibility(View.GONE);
            fouce_yes.setVisibility(View.GONE);
        } else if ("yes".equals(resultMap.get("ifFocus"))) {
            fouce_yes.setVisibility(View.VISIBLE);
            fouce_no.setVisibility(View.GONE);

        } else if ("no".equals(resultMap.get("ifFocus"))) {
            fouce_no.setVisibility(View.VISIBLE);
            fouce_yes.setVisibility(View.GONE);
        }

        // isBlack 0 offers "add to blacklist", and any other value offers "remove from blacklist";
        // the backUserBtn case in onClick uses the same test to pick the action.
        if ((resultMap.get("isBlack")).equals(0)) {
            backUserBtn.setText("加入黑名单");
        } else {
            backUserBtn.setText("移除黑名单");
        }
        // Both "--" and an empty signature fall back to the "this person is lazy and left nothing"
        // text.
        if("--".equals(String.valueOf(resultMap.get("personSign"))) || "".equals(String.valueOf(resultMap.get("personSign")))){
            personSign.setText("这个人很懒，什么都没留下～");
        }else {
            personSign.setText(resultMap.get("personSign")+"");
        }

        // The locally cached friend map, keyed by user name, decides between the chat and
        // add-friend controls. INVISIBLE keeps the remark row's space in the layout, while GONE
        // removes it.
        HashMap<String, GolfPlayerBean> myFriendList = GetLocalData.getInstance().getMyFriendList();
        if(SysModel.getUserInfo().getUserName().equals(playerName)){
            ll_chat.setVisibility(View.GONE);
            ll_add_friend.setVisibility(View.GONE);
            sendMsgBtn.setVisibility(View.GONE);
            addHeFriendBtn.setVisibility(View.GONE);
            remark.setVisibility(View.INVISIBLE);
        } else if( !myFriendList.containsKey(playerName)) {
            //加好友
            ll_chat.setVisibility(View.GONE);
            ll_add_friend.setVisibility(View.VISIBLE);
            remark.setVisibility(View.INVISIBLE);

        } else {
            //聊天
            ll_chat.setVisibility(View.VISIBLE);
            ll_add_friend.setVisibility(View.GONE);
            remark.setVisibility(View.VISIBLE);
        }
        // The report row is wired only here, so it responds only after a profile has been
        // rendered.
        findViewById(R.id.ll_jubao).setOnClickListener(this);
    }
    /**
     * Handles every click target the activity listens to. Cases that depend on the profile return
     * early until resultMap is set. Replies to requests that pass the activity as callback go
     * through commonConectResult.
     */
    @Override
    public void onClick(View view) {
        IConnection remoteMethodConnection;
        switch (view.getId()) {
            //球员信息
            case R.id.ta_info:
                if (resultMap == null) {
                    return;
                }

                Intent result = new Intent(this, GolferInfoDetailActivity.class);
                result.putExtra("playerName", playerName);
                result.putExtra("type", type);
                result.putExtra("groupNo", groupNo);
                startActivity(result);

                break;

            case R.id.ta_score:
                if (resultMap == null) {
                    return;
                }
                // A missing or empty isRecord counts as "0"; 0 blocks the record screen with a
                // toast, and for example "1" lets it open.
                String isRecord1 = resultMap.get("isRecord")==null?"0":String.valueOf(resultMap.get("isRecord"));
                if (Integer.parseInt(isRecord1==null||"".equals(isRecord1)?"0":isRecord1) == 0) {
                    ToastManager.showToastInShortBottom(this, "您无权限查看他的战绩");
                    return;
                }
                Intent toTotalRecord = new Intent(this, TotalRecordAnalysisActivity.class);
                // isRecordDetail is forwarded as a string, defaulting to "0" when absent.
                toTotalRecord.putExtra("isRecordDetail",resultMap.get("isRecordDetail")==null? "0" :String.valueOf(resultMap.get("isRecordDetail")));
                toTotalRecord.putExtra("playerName", playerName);
                toTotalRecord.putExtra("nickName", String.valueOf(resultMap.get("nickName")));
                startActivity(toTotalRecord);
                break;
            //差点按钮
            case R.id.ta_handicap:
                if (resultMap == null) {
                    return;
                }
                Intent it = new Intent(this, HandicapActivity.class);
                it.putExtra("showName", String.valueOf(resultMap.get("nickName")));
                it.putExtra("groupNo", groupNo);
                it.putExtra("playerName", playerName);
                startActivity(it);

                break;
            //进入主场页面
            case R.id.ta_zhuchang:
                if (resultMap == null) {
                    return;
                }
                // Opens the player's home screen with the nickname as the display name.
                Intent it2 = new Intent(this, HisPersionanHomeActivity.class);
                it2.putExtra("showName", String.valueOf(resultMap.get("nickName")));
                it2.putExtra("playerName", playerName);
                startActivity(it2);

                break;
            //进入点赞记录
            case R.id.ta_zans:
                if (resultMap == null) {
                    return;
                }
                Intent zanRd = new Intent(this, CommonBrowserActivity.class);
                zanRd.putExtra("title", "谁赞过" + resultMap.get("nickName"));
                zanRd.putExtra("hideToolbar", true);
                // The browser URL is the resource base plus the viewer's userName and the profiled
                // playerName as query parameters.
                zanRd
                        .putExtra("url", getResources().getString(R.string.assistRecord)
                                + "?userName=" + SysModel.getUserInfo().getUserName() + "&playerName=" + playerName);
                startActivity(zanRd);
                break;
            //进入足迹
            case R.id.ta_zuji:
                if (resultMap == null) {
                    return;
                }
                String isRecord = resultMap.get("isRecord")==null?"0":String.valueOf(resultMap.get("isRecord"));
                if (Integer.parseInt(isRecord==null||"".equals(isRecord)?"0":isRecord) == 0) {
                    ToastManager.showToastInShortBottom(this, "您无权限查看他的足迹");
                    return;
                }

                Intent toPlayerFootprint = new Intent(this, MyFootprintActivity.class);
                toPlayerFootprint.putExtra("nickName", String.valueOf(resultMap
                        .get("nickName")));
                toPlayerFootprint.putExtra("isRecordDetail",resultMap.get("isRecordDetail")==null? "0" :String.valueOf(resultMap.get("isRecordDetail")));
                toPlayerFootprint.putExtra("playerName", playerName);
                toPlayerFootprint.putExtra("flash", 1);
                toPlayerFootprint.putExtra("logo", String.valueOf(resultMap.get("logo")));

                startActivity(toPlayerFootprint);
                break;
            //互动 跳转MyInteractionActivity
            case R.id.ta_interaction:
                if (resultMap == null) {
                    return;
                }
                // Passes the player's uuid from the profile, not playerName, to the interaction
                // screen.
                MyInteractionActivity.startActivity(this, String.valueOf(resultMap.get("nickName")), String.valueOf(resultMap.get("uuid")));
                break;

            // Both add-friend controls share addFriend; neither needs resultMap.
            case R.id.addHeFriendBtn:
                addFriend();
                break;
            case R.id.ll_add_friend:
            addFriend();
                break;
            case R.id.ll_chat:
                if (resultMap == null) {
                    return;
                }
                // Opens a private conversation using playerName as the target id and the nickname
                // as its title; sendMsgBtn below does the same.
                ConversationFragmentActivity.startConversationFragmentActivity(this,Conversation.ConversationType.PRIVATE.getName(),
                        playerName,String.valueOf(resultMap.get("nickName")));
                break;
            case R.id.remark:
                // The dialog is seeded with the nickname. A null or empty entry is ignored, and
                // anything else is sent as the new memo name for the viewer's friend.
                ModifyFriendsMemoNameDialog dialog = new ModifyFriendsMemoNameDialog(this, String.valueOf(resultMap.get("nickName")));
                dialog.setOnOkListener(new ModifyFriendsMemoNameDialog.OnOkListener() {
                    @Override
                    public void back(String strInfo) {
                        if(strInfo==null||"".equals(strInfo)){

                        } else {
                            NetRequestTools.modifyFriendMemoName(PlayerInformationActivity.this,
                                    PlayerInformationActivity.this,
                                    SysModel.getUserInfo().getUserName(), 
                                    playerName, strInfo);
                        }
                    }

                });
                dialog.show();
                break;
            //发送信息 跳转ConversationFragmentActivity
            case R.id.sendMsgBtn:
                if (resultMap == null) {
                    return;
                }
                ConversationFragmentActivity.startConversationFragmentActivity(this,Conversation.ConversationType.PRIVATE.getName(),
                        playerName,String.valueOf(resultMap.get("nickName")));
                break;
     
            // These four ranking cases open the in-app browser with only the viewer's userName
            // appended, so they do not depend on resultMap.
            case R.id.days_popularity:
                Intent tdPopularityRdIntent = new Intent(this, CommonBrowserActivity.class);
                tdPopularityRdIntent.putExtra("title", "日人气排行");
                tdPopularityRdIntent.putExtra("hideToolbar", true);
                tdPopularityRdIntent.putExtra("url", getResources().getString(R.string.playerPopularDayRank) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(tdPopularityRdIntent);
                break;
            case R.id.days_point:
                Intent tdPointRdIntent = new Intent(this, CommonBrowserActivity.class);
                tdPointRdIntent.putExtra("title", "日积分排行");
                tdPointRdIntent.putExtra("hideToolbar", true);
                tdPointRdIntent.putExtra("url", getResources().getString(R.string.playerPointDayRank) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(tdPointRdIntent);
                break;
            case R.id.months_popularity:
                Intent rmPopularityRdIntent = new Intent(this, CommonBrowserActivity.class);
                rmPopularityRdIntent.putExtra("title", "月人气排行");
                rmPopularityRdIntent.putExtra("hideToolbar", true);
                rmPopularityRdIntent.putExtra("url", getResources().getString(R.string.playerPopularMonthRank) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(rmPopularityRdIntent);
                break;
            case R.id.months_point:
                Intent rmPointRdIntent = new Intent(this, CommonBrowserActivity.class);
                rmPointRdIntent.putExtra("title", "月积分排行");
                rmPointRdIntent.putExtra("hideToolbar", true);
                rmPointRdIntent.putExtra("url", getResources().getString(R.string.playerPointMonthRank) + "?userName=" + SysModel.getUserInfo().getUserName());
                startActivity(rmPointRdIntent);
                break;
            case R.id.zanView:
                // Repeated taps within the debounce window are dropped, so only one request is in
                // flight.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // The reply is handled by the 1285 branch, which stores the balances and options
                // and then opens the like dialog.
                remoteMethodConnection = this;
                //获取点赞信息

                NetRequestTools.getPersonAssistInfo(this, remoteMethodConnection);
                break;
            case R.id.fouce_no:
                if (resultMap == null) {
                    return;
                }

                // Follow needs confirmation; on a "100" reply the 1411 branch swaps the button to
                // the followed state. Cancel does nothing.
                new AlertDialog.Builder(this).setTitle(
                        "关注 " + resultMap.get("nickName") + "?").setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //关注此用户
                                NetRequestTools.focusOnUser(PlayerInformationActivity.this, PlayerInformationActivity.this, playerName);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
       
                            }
                        }).show();

                break;
            //取消关注
            case R.id.fouce_yes:
                if (resultMap == null) {
                    return;
                }
                // Unfollow needs confirmation; on a "100" reply the 1412 branch swaps back to the
                // follow button.
                new AlertDialog.Builder(this).setTitle(
                        "取消关注 " + resultMap.get("nickName") + "?").setPositiveButton(
                        "确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                //取消关注

                                NetRequestTools.cancelFocusUser(PlayerInformationActivity.this, PlayerInformationActivity.this, playerName);

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                break;

            case R.id.backUserBtn:
                if (resultMap == null) {
                    return;
                }
                // Same isBlack test as fullViews, so the action matches the label the user saw.
                if ((resultMap.get("isBlack")).equals(0)) {
                    new AlertDialog.Builder(this).setTitle("确定加入黑名单?")
                            .setPositiveButton("加入黑名", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // A private SampleConnection receives this reply, so the
                                    // activity's request-code dispatch is skipped; it closes the
                                    // progress indicator and reloads the profile whatever the
                                    // outcome.
                                    NetRequestToolsV2.saveUserBlackList(PlayerInformationActivity.this, new SampleConnection(){
                                        @Override
                                        public void commonConectResult(String commonResult, int requestCode) {
                                            super.commonConectResult(commonResult, requestCode);
                                            ProgressManager.closeProgress();
                                            loadData();
                                        };
                                    }, playerName, String.valueOf(resultMap.get("nickName")), String.valueOf(resultMap.get("logo")));

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                } else {
                        // Removal checks for code "100" before reloading and showing a
                        // confirmation; any other code shows the server's msg text.
                        NetRequestToolsV2.removeUserBlackListByName(this, new SampleConnection() {
                        @Override
                        public void commonConectResult(String commonResult, int requestCode) {
                            super.commonConectResult(commonResult, requestCode);
                            ProgressManager.closeProgress();
                            JSONObject result = (JSONObject)JSONObject.parse(commonResult);
                            if("100".equals(result.getString("code"))) {
                                loadData();
                                ToastManager.showToastInLong(PlayerInformationActivity.this, "已移除黑名单");
                            } else {
                                ToastManager.showToastInLong(PlayerInformationActivity.this, result.getString("msg"));
                            }
                        };

                        }, playerName);
                }
                break;
            case R.id.ll_jubao:
                JubaoActivity.startJubaoActivity(this, playerName);
            break;

            default:
                break;
        }

    }
    private void addFriend() {
        // DetailEditActivity
        Intent it = new Intent(this, DetailEditActivity.class);
        it.putExtra("title", getString(R.string.requestAddHeFriend));
        it.putExtra("info", "我是" + SysModel.getUserInfo().getNickName());
        it.putExtra("key", 1000);
        startActivityForResult(it, 1000);
    }
    /**
     * The friend request is sent only when the edit screen returns the custom result code 1000
     * with data; RESULT_OK and any other code do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

        } else if (resultCode == 1000 && data != null) {
            Bundle bd = data.getExtras();
            // The edited greeting text, sent to the server with playerName.
            String info = bd.getString("info");
            NetRequestTools.addFriendCommand(this, this, playerName, info);
        }
    }

    /**
     * Central callback for every request that passes the activity. It closes the progress
     * indicator, then branches on requestCode. Success in each branch is the string code "100".
     * Any exception inside the try block ends handling silently.
     */
    @Override
    public void commonConectResult(String commonResult, int requestCode) {
        // JSON nulls are rewritten to empty strings before parsing; for example {"memoName":null}
        // becomes {"memoName":""}, which is why fullViews tests for "" rather than null.
        commonResult = commonResult.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        // An empty reply shows a "network request error" toast and stops.
        if (commonResult == null || commonResult.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        try {
            if(requestCode == 1277){
                // Numbers in the reply become Integer values in the map, which the equals(0) and
                // equals(1) checks in fullViews rely on.
                resultMap = JSONObject.parseObject(commonResult, new HashMap().getClass());
                System.out.println(commonResult);
                // The cover is set inside its own try, so a failure there still lets fullViews
                // run.
                try {
                    //设置封面
                    JSONObject jsonObject = JSON.parseObject(commonResult);
                    // A non-empty personCover URL is loaded by Glide with the default drawable as
                    // placeholder; otherwise the default drawable becomes the background.
                    if(jsonObject.getString("personCover")!=null && !"".equals(jsonObject.getString("personCover"))){
                        String personCover = jsonObject.getString("personCover");
                        RequestOptions options = new RequestOptions()
                                .placeholder(getResources().getDrawable(R.drawable.icon_vote_lunch_background));
                        Glide.with(this).load(personCover)
                                .apply(options).into(cover);
                    }else{
                        cover.setBackground(getResources().getDrawable(R.drawable.icon_vote_lunch_background));
                    }
                }catch (Exception e){

                }

                fullViews();
            }else if(requestCode == 1285){
                //获取点赞信息成功
                JSONObject jo = (JSONObject) JSONObject.parse(commonResult);
                // Any code other than "100" leaves the fields unchanged and opens no dialog.
                if("100".equals(jo.getString("code"))){
                    leftTimes = jo.getString("leftTimes");
                    pointLeft = jo.getString("pointLeft");
                    accountLeft = jo.getString("accountLeft");      //账户余额(单位:武币)
                    isSetPayPw = jo.getString("isSetPayPw");
                    rmbWbRate = jo.getString("rmbWbRate");
                    // assistOptInfo arrives as a nested JSON array string and is parsed into a
                    // list of maps.
                    assistOptInfo = (List) JSONArray.parseArray(jo.getString("assistOptInfo"), new HashMap().getClass());
                    showZanDialog();
                }
            }else if(requestCode == 1276){
                // 调用点赞后的回调
                JSONObject jo = (JSONObject) JSONObject.parse(commonResult);
                // Code "100" closes the pay dialog and requests the profile and friend data again.
                // Code "1" clears the password for another try. Code "2" sends the user to
                // recharge with the exchange rate.
                if ("100".equals(jo.getString("code"))) {
                    zhifudialog.dismiss();
                    // 点赞成功后，重新拉取信息
                    NetRequestTools.getGolfPlayerInfo(this, this, playerName, groupNo);
                    NetRequestTools.searchFriend(this, this, playerName, groupNo);
                } else if("1".equals(jo.getString("code"))){
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(this, "密码错误,请重新输入。");
                }else if("2".equals(jo.getString("code"))){
                    ToastManager.showToastInShort(this,"余额不足,请充值。");
                    Intent toZufen = new Intent(this, ChongZhiActivity.class);
                    toZufen.putExtra("rmbWbRate",rmbWbRate);
                    startActivity(toZufen);
                }else{
                    ToastManager.showToastInShort(this,"网络请求异常"+jo.getString("code"));
                }

            }else if(requestCode == 1286){
                //赠送积分的结果
                JSONObject jo = (JSONObject) JSONObject.parse(commonResult);
                // Point-gift reply: code "2" only shows "not enough points" and offers no
                // recharge, unlike the paid like above.
                if ("100".equals(jo.getString("code"))) {
                    zhifudialog.dismiss();
                    // 赠送成功后，重新拉取信息
                    NetRequestTools.getGolfPlayerInfo(this, this, playerName, groupNo);
                    NetRequestTools.searchFriend(this, this, playerName, groupNo);
                } else if("1".equals(jo.getString("code"))){
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(this, "密码错误,请重新输入。");
                }else if("2".equals(jo.getString("code"))){
                    ToastManager.showToastInShort(this,"积分不足");
                }else{
                    ToastManager.showToastInShort(this,"网络请求异常"+jo.getString("code"));
                }
            }else if(requestCode == 1005){
                JSONObject jObject = (JSONObject) JSONObject.parse(commonResult);      
                // Code "100" with an empty msg does nothing. With a message, confirming the dialog
                // refreshes the address book and then calls fullViews after 500 ms, so the
                // controls are chosen again from the local friend list.
                if ("100".equals(jObject.getString("code"))) {
                    if (jObject.getString("msg") == null
                            || "".equals(jObject.getString("msg"))) {
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("提示");
                        builder.setMessage(jObject.getString("msg"));
                        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GotyeService.getSingleInstance().getAddreesBook(PlayerInformationActivity.this,SysModel.getUserInfo().getUserName());
                                        Handler handler = new Handler();
                                        Runnable runnable = new Runnable(){
                                            @Override
                                            public void run() {
                                                fullViews();
                                            }
                                        };
                                        handler.postDelayed(runnable, 500);
                                }
                        });
                        builder.show();
                    }
                } else {
                    // A non-"100" reply shows the server message and refreshes the address book on
                    // confirm, but does not render the profile again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage(jObject.getString("msg"));
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GotyeService.getSingleInstance().getAddreesBook(PlayerInformationActivity.this,SysModel.getUserInfo().getUserName());
                        }
                    });
                    builder.show();
                }
            }else if(requestCode == 1447){
                JSONObject jObject = (JSONObject) JSONObject.parse(commonResult);
                // Only a failure changes anything here: the cover falls back to the club
                // background.
                if ("100".equals(jObject.getString("code"))) {
                }else{
                    cover.setBackground(getResources().getDrawable(R.drawable.bg_club)); 
                }
            }else if(requestCode == 1411) {
                //关注成功
                JSONObject jo = (JSONObject) JSONObject.parse(commonResult);  // 解析 result
                // Only the button visibility changes; resultMap keeps its old ifFocus value until
                // the next reload.
                if ("100".equals(jo.getString("code"))) {
                    fouce_yes.setVisibility(View.VISIBLE);
                    fouce_no.setVisibility(View.GONE);
                }
            }else if(requestCode == 1412){
                //取消关注成功
                JSONObject jo = (JSONObject) JSONObject.parse(commonResult);  // 解析 result
                if ("100".equals(jo.getString("code"))) {
                    fouce_yes.setVisibility(View.GONE);
                    fouce_no.setVisibility(View.VISIBLE);
                }
            }else if(requestCode == 1013){
                // A "100" reply reloads the whole profile through loadData.
                JSONObject jo = JSONObject.parseObject(commonResult);
                if(jo.getString("code").equals("100")) {
                    loadData();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the like dialog using the 1285 data. A chosen option is handled in this order: the
     * balance check for paid likes (type 0), free likes sent with no password, a redirect when no
     * pay password is set, and finally the password dialog. The password dialog sends type 0 as a
     * paid like and any other type as a point gift.
     */
    public void showZanDialog() {
        final ZanDialog dialog = new ZanDialog(this);
        zhifudialog = new ZhiFiDialog(this);
        dialog.setOnPlatformClickListener(new ZanDialog.OnPlatformClick() {
            @Override
            public void onPlatformClick(final String playerName, final String payWb, final String assistName, final String code, String cid,  int type) {
                //判断按钮是否重复点击
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                dialog.dismiss();
                // The balance check applies only to type 0; for example accountLeft "5" and payWb
                // "10" give 5 < 10, so the user goes to recharge. Point gifts rely on the server's
                // code "2" instead.
                if (Float.parseFloat(accountLeft) < Float.parseFloat(payWb) && type == 0) {
                    ToastManager.showToastInShort(PlayerInformationActivity.this, "余额不足,请充值。");
                    Intent toZufen = new Intent(PlayerInformationActivity.this, ChongZhiActivity.class);
                    toZufen.putExtra("rmbWbRate",rmbWbRate);
                    startActivity(toZufen);
                    return;
                }
                // A price of 0 sends the like at once with an empty password, and its reply comes
                // back to the 1276 branch.
                if(Float.parseFloat(payWb) == 0){
                    IConnection remoteMethodConnection;
                    remoteMethodConnection = PlayerInformationActivity.this;
                    // 进入点赞逻辑
                    NetRequestTools.doAssistPlayer(PlayerInformationActivity.this, remoteMethodConnection, 0, playerName, payWb, "", assistName,code);
                    return ;
                }
                // Without a pay password the user is sent to set one and the like is abandoned;
                // they must start the like again afterwards.
                if (isSetPayPw.equals("0")) {
                    //未设置支付密码
                    Intent intent = new Intent(PlayerInformationActivity.this,
                            PayPasswordActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                    return;
                }

                // The listener is replaced on each choice, and the same zhifudialog instance is
                // later dismissed or cleared by the 1276 or 1286 branch.
                zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
                    @Override
                    public void onzhifuClick(String paypassword) {

                        if(type == 0 ){
                            NetRequestTools.doAssistPlayer(PlayerInformationActivity.this, PlayerInformationActivity.this, 0, playerName, payWb, paypassword, assistName,code);
                        }else {
                            NetRequestTools.doAssistPlayerForPoint(PlayerInformationActivity.this, PlayerInformationActivity.this, 0, playerName, payWb, paypassword, assistName,code);
                        }
                    }
                });
                zhifudialog.setTitle("");
                zhifudialog.show();
            }
        });
        // The data must be set before show so the dialog can display the remaining likes, balance,
        // points and options.
        dialog.setData(leftTimes, accountLeft, pointLeft, assistOptInfo, playerName);
        dialog.setTitle("");
        dialog.show();
    }
}
