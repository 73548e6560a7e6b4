/*
 * Shows and edits one golf match (a "ball") that arrives as a Serializable LiveBallBean under
 * "ballInfo" inside the "bundle" intent extra. onCreate binds the views, feeds the player list
 * into a four-column RecyclerView adapter, and fires several NetRequestTools calls whose responses
 * return through commonConectResult, which picks a branch by request code. Edits to stadium, start
 * time, scope, price, memo and players go through sub-activities or dialogs; onActivityResult
 * applies each result to matchInfo and the views, pushes it to the server, for some fields also to
 * SyncBallData, and raises SysModel refresh flags. Editing is open only to the initiator while
 * status is at most 2 or equals 6. The players field and matchInfo's user list are kept on the
 * same list object, so changes to one show up in the other.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.adapter.EntertainmentAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallScope;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNoBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.BFPopView;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 修改球局信息
 */
public class EntertainmentManagerActivity extends BaseActivity implements IConnection {

    /**
     * Request code for the stadium picker started by selectStadium1; its result is read only in
     * the RESULT_OK branch of onActivityResult.
     */
    public static final int REQUEST_CODE_STADIUM = 1;

    /**
     * Request code reused for picking the vote initiator in showSelectVotePeople; the result
     * carries a "selectBean" player inside a "bundle" extra.
     */
    public static final int REQUEST_CODE_FRIEND = 2;

    /**
     * Request code for the visibility-scope picker opened by selectScope; the result's "scopes"
     * JSON string is parsed in onActivityResult.
     */
    public static final int REQUEST_CODE_SCOPE = 3;

    /**
     * Passed both as request code and as the "key" extra to DetailEditActivity; onActivityResult
     * matches the price and memo codes against the result code, not the request code, so the edit
     * screen must return its key as the result code.
     */
    public static final int REQUEST_CODE_PRICE = 4;
    public static final int REQUEST_CODE_MEMO = 5;
    /**
     * Request code for SelectPlayerActivity in addUser; the returned "players" list replaces
     * matchInfo's user list.
     */
    public static final int REQUEST_CODE_PLAYERS = 6;
    /**
     * Copied from matchInfo in onCreate; together with role 3, a value of 0 lets the user pick
     * someone else as vote initiator in the vote popup.
     */
    int isShare = 0;
    TextView ktsj;// 开球时间
    TextView place;// 暂定球场
    RelativeLayout body;
    RelativeLayout stadium;
    private TextView finalVoteInitator;
    BFPopView startVoteView;
    private LinearLayout add1_golfer, add2_golfer, add3_golfer, add4_golfer;
    private ViewGroup playerSpan;
    Button openBallBtn;
    String stadiumId, courseName;
    TextView jzsj;// 截止时间
    TextView mtvmemo;// 开球备注
    TextView mtvprice;// 费用
    TextView mtvscopes;
    /**
     * Set in onCreate when the current user is in the player list, is enrolled (isEnter 1) or is
     * the initiator; it decides whether openBallBtn may appear.
     */
    boolean isHaveMe = false;
    /**
     * Group id read from the "belongId" intent extra; used for the role lookup, for starting a
     * vote and as the group filter when picking a vote initiator.
     */
    String belongId;
    /**
     * Starts at 5 and is replaced by the "role" field of the code 1025 response;
     * showStartVoteDialog only unlocks initiator selection when it equals 3.
     */
    int role = 5;
    private String starTimeText = "";// 开球时间
    private String endTimeText = "";// 结束时间
    /**
     * Taken from the intent in onCreate and replaced wholesale by the code 117 response, so views
     * must be refreshed after that reply.
     */
    private LiveBallBean matchInfo;
    /**
     * Player chosen through the REQUEST_CODE_FRIEND picker; when set, its userName is sent as the
     * vote initiator instead of the current user.
     */
    private GolfPlayerBean selectBean;
    /**
     * Hosted in R.id.score; it renders the match into the bitmap used as the thumbnail for the
     * mini-program share.
     */
    private BitmapCutFragment bitmapCutFragment;
    private String shareTitle;
    private ShareDialog dialog;
    private EntertainmentAdapter entertainmentAdapter;
    private RecyclerView rv_record;
    /**
     * Assigned from matchInfo.getUserList() in onCreate, so it is the same list object;
     * fullPlayersViews writes it back into matchInfo after each change.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();// 参加人员
    /**
     * Minute precision with no seconds; showStartVoteDialog appends ":00" to times in this shape
     * before converting them to a Date.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private ArrayList<GolfPlayerBean> oldGolfPlayers = new ArrayList<>();
    /**
     * Lets the first fullPlayersViews call, made from onCreate with the unchanged list, skip the
     * modifyBallPlayers request; every later call sends the list.
     */
    private boolean isFirst = true;
    /**
     * Group numbers of scope-2 entries, filled by buildScope or by the scope picker result, and
     * used to pre-tick groups in selectScope.
     */
    private ArrayList<String> groupNos = new ArrayList<String>();
    /**
     * Filled from the "info" array of the code 1000 response; selectScope reads "groupName" and
     * "groupNo" from each map, and stays empty until that reply arrives.
     */
    private List<HashMap> resultList = new ArrayList<HashMap>();
    /**
     * Scope codes as strings "1", "2" or "3", passed to the scope picker as "selectedTypes".
     */
    private ArrayList<String> scope = new ArrayList<String>();// 球局范围
    private String scopes;// 球局范围
    private SelectPlayersDialog selectPlayersDialog;
    /**
     * Initiator name taken from the code 1035 vote-info response.
     */
    private String voteIniator;

    /**
     * Also called from the stadium row's click listener; the chosen stadium comes back through
     * onActivityResult under REQUEST_CODE_STADIUM.
     */
    public void selectStadium1(View view) {
        Intent intent = new Intent(this, SelectStadiumActivity.class);
        startActivityForResult(intent, REQUEST_CODE_STADIUM);
    }

    /**
     * Binds the layout, wires the adapter callbacks, locks fields for users who may not edit, and
     * sends the role, vote-info, ball-info and club requests; the later replies rework the view
     * through commonConectResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply the "bundle" extra; without it getSerializable is called on null
        // and onCreate throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        matchInfo = (LiveBallBean) bundle.getSerializable("ballInfo");
        // setContentView has to run before any findViewById below, otherwise every lookup returns
        // null.
        setContentView(R.layout.entertainment_manager_layout);
        ktsj = (TextView) findViewById(R.id.suggest_StartTime);
        place = (TextView) findViewById(R.id.suggest_Stadium);
        playerSpan = findViewById(R.id.playerSpan);
        body = (RelativeLayout) findViewById(R.id.body);
        add1_golfer = (LinearLayout) findViewById(R.id.add1_golfer);
        add2_golfer = (LinearLayout) findViewById(R.id.add2_golfer);
        add3_golfer = (LinearLayout) findViewById(R.id.add3_golfer);
        add4_golfer = (LinearLayout) findViewById(R.id.add4_golfer);

        // Sharing the list object means later edits to players also change matchInfo's user list.
        players = matchInfo.getUserList();
        // First call: isFirst is true, so this only writes the list back into matchInfo and sends
        // nothing.
        fullPlayersViews();
        rv_record = (RecyclerView) findViewById(R.id.rv_record);

        // Four columns, so the player grid shows four avatars per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_record.setLayoutManager(manager);
        entertainmentAdapter = new EntertainmentAdapter(this, matchInfo);
        entertainmentAdapter.setDatas(players);
        entertainmentAdapter.setPlayerType(matchInfo.getPlayerType());
        rv_record.setAdapter(entertainmentAdapter);

        // Opens the multi-select dialog with the number of free slots; its picks are expected back
        // through onActivityResult.
        entertainmentAdapter.setOnItemAddListener(new EntertainmentAdapter.onItemAddListener() {
            @Override
            public void onAddClick(int position) {//加入赛会
                SelectPlayersDialog selectPlayersDialog = new SelectPlayersDialog(EntertainmentManagerActivity.this);
                selectPlayersDialog.setTitle("");
                // Player type 0 caps the match at 4, any other type at 12; with 3 players this
                // gives 1 free slot for type 0 and 9 otherwise.
                if (matchInfo.getPlayerType() == 0) {//仅4人邀请
                    selectPlayersDialog.setLeftNum(EntertainmentManagerActivity.this, 4 - players.size());
                } else {
                    selectPlayersDialog.setLeftNum(EntertainmentManagerActivity.this, 12 - players.size());
                }
                // The initiator sees the current players pre-selected; anyone else starts from an
                // empty selection.
                if (matchInfo.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                    selectPlayersDialog.setSelectedPlayers(players);
                } else {
                    selectPlayersDialog.setSelectedPlayers(new ArrayList<GolfPlayerBean>());
                }
                selectPlayersDialog.setPlayerType(matchInfo.getPlayerType());
                selectPlayersDialog.show();
            }
        });

        // Asks for confirmation, then drops the player locally and sends the shortened list to the
        // server.
        entertainmentAdapter.setOnItemDelListener(new EntertainmentAdapter.onItemDelListener() {
            @Override
            public void onDelClick(final int position) {//删除球员
                AlertDialog.Builder dialog = new AlertDialog.Builder(EntertainmentManagerActivity.this);
                dialog.setTitle("温馨提示");
                dialog.setCancelable(false);
                // The confirming action sits on the negative button and the cancel on the neutral
                // one, which only changes their placement in the dialog.
                dialog.setMessage("确定要删除吗？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Looks up the element at the tapped position and removes it by object, so
                        // the first equal element in the list is the one removed.
                        players.remove(players.get(position));
                        // The whole remaining list is sent, not just the removed player; the
                        // success toast below is shown at once, without waiting for the reply.
                        NetRequestTools.modifyBallPlayers(EntertainmentManagerActivity.this, EntertainmentManagerActivity.this,
                                SysModel.getUserInfo().getUserName(), players, matchInfo.getBallId());
                        ToastManager.showToastInShortBottom(EntertainmentManagerActivity.this, "信息修改成功");
                        entertainmentAdapter.setDatas(players);
                        entertainmentAdapter.notifyDataSetChanged();
                        // These SysModel flags tell other screens to reload their match lists.
                        SysModel.applingRefresh = true;
                        SysModel.liveRefresh = true;
                    }
                }).setNeutralButton("取消", null);
                dialog.show();
            }
        });

        mtvprice = (TextView) findViewById(R.id.mtvprice);
        mtvprice.setText(matchInfo.getPrice());
        mtvmemo = (TextView) findViewById(R.id.mtvmemo);
        mtvmemo.setText(matchInfo.getMemo());
        mtvscopes = (TextView) findViewById(R.id.mtvscopes);
        stadium = (RelativeLayout) findViewById(R.id.stadium);
        // Opens the stadium picker only when the match has not been dispatched (getBallsId is 0 or
        // less) and status is at most 2 or is 6; otherwise the tap does nothing.
        stadium.setOnClickListener(new OnClickListener() {
            @Override
            // 选择球场时检验合法性
            public void onClick(View v) {
                if (matchInfo.getBallsId() > 0) { // 已派发不可修改
                } else {
                    if (matchInfo.getStatus() <= 2 || matchInfo.getStatus() == 6) {
                        selectStadium1(v);
                    }
                }
            }
        });

        SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator());
        // Same list object as players, not a snapshot, so it follows later edits made in place.
        oldGolfPlayers = matchInfo.getUserList();
        openBallBtn = findViewById(R.id.openBallBtn);
        initTitle("球局信息");
        // Read before the vote popup is built, because the popup uses it together with role.
        isShare = matchInfo.getIsShare();
        belongId = getIntent().getStringExtra("belongId");
        // Its reply, code 1025, fills role.
        NetRequestTools.getPlayerRoleInGroup(this, this, SysModel.getUserInfo().getUserName(), belongId);
        ArrayList<HashMap> al = new ArrayList<HashMap>();

        // 查看是否已开投票
        NetRequestTools.getVoteInfo(this, this, matchInfo.getBallId());

        // Builds per-player maps and marks isHaveMe when the current user's name is in the list.
        for (GolfPlayerBean g : matchInfo.getUserList()) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("userName", g.getUserName());
            item.put("logo", g.getLogo());
            item.put("nickName", g.getNickName());
            item.put("isTourist", g.getIsTourist() + "");
            al.add(item);
            if (g.getUserName().equals(SysModel.getUserInfo().getUserName())) {
                isHaveMe = true;
            }
        }
        // Being enrolled or being the initiator also counts as taking part, even when the user is
        // not in the player list.
        if (matchInfo.getIsEnter() == 1) {
            isHaveMe = true;
        }
        if (SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())) {
            isHaveMe = true;
        }
        // The open-ball button needs both participation and status 2 or 6.
        if (isHaveMe && (matchInfo.getStatus() == 2 || matchInfo.getStatus() == 6)) {
            openBallBtn.setVisibility(View.VISIBLE);
        } else {
            openBallBtn.setVisibility(View.GONE);
        }
        // An "isOpened" extra of 1 hides the button whatever the status.
        if (getIntent().getIntExtra("isOpened", 0) == 1) {
            openBallBtn.setVisibility(View.GONE);
        }
        // Read-only mode for anyone who is not the initiator, or once status is above 2 and not 6:
        // edit arrows are removed and the edit rows stop taking taps.
        if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
                || (matchInfo.getStatus() > 2 && matchInfo.getStatus() != 6)) {
            ktsj.setCompoundDrawables(null, null, null, null);
            place.setCompoundDrawables(null, null, null, null);
            mtvprice.setCompoundDrawables(null, null, null, null);
            mtvmemo.setCompoundDrawables(null, null, null, null);
            mtvscopes.setCompoundDrawables(null, null, null, null);
            findViewById(R.id.arrow).setVisibility(View.GONE);
            // This runs after the stadium click listener is attached; attaching a listener makes a
            // view clickable, so disabling it here is what keeps the tap from firing.
            findViewById(R.id.stadium).setClickable(false);
            findViewById(R.id.startTime).setClickable(false);
            findViewById(R.id.scopesArea).setClickable(false);
            findViewById(R.id.priceArea).setClickable(false);
            findViewById(R.id.memoArea).setClickable(false);
        }
        // The fragment is placed with commitAllowingStateLoss so the transaction goes through even
        // if the activity state has already been saved.
        bitmapCutFragment = new BitmapCutFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.score, bitmapCutFragment, "");
        transaction.commitAllowingStateLoss();
        // Fills the view from the intent's copy first; the ball-info request below brings the
        // server copy, which refreshes it again.
        updateView();
        // Reply code 117 replaces matchInfo and rebuilds the scope lists.
        NetRequestTools.queryBallInfo(this, this, "" + matchInfo.getBallId());
        NetRequestTools.getMyClub(this, this, SysModel.getUserInfo().getUserName());

        /**
         * matchInfo.getIsEnter() 我是否是报名，
         */
        if (matchInfo.getIsEnter() == 1 && matchInfo.getStatus() != 5 && matchInfo.getStatus() != 7) {
            // Enrolled users see a share button while status is neither 5 nor 7, plus the
            // edit-players row; everyone else gets the read-only avatar strip from
            // fullPlayersView.
            Button mr = (Button) findViewById(R.id.title_right_btn);
            mr.setVisibility(View.VISIBLE);
            mr.setText("分享");
            mr.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The share title names the initiator by nickname from the player list,
                    // falling back to the current user's nickname when the initiator is not
                    // listed.
                    String nickName = null;
                    for (GolfPlayerBean g : matchInfo.getUserList()) {
                        if (g.getUserName().equals(matchInfo.getInitiator())) {
                            nickName = g.getNickName();
                            break;
                        }
                    }
                    if (nickName == null) {
                        nickName = SysModel.getUserInfo().getNickName();
                    }
                    // Share reads these fields when it builds the description text.
                    starTimeText = matchInfo.getPlayTimeTrue();
                    endTimeText = matchInfo.getDeadLine();

                    shareTitle = nickName + "发起的约球，报名结束,敬请期待直播";
                    // Null means no extra names are appended to the player list in the
                    // description.
                    Share(null);
                }
            });
            findViewById(R.id.editPlayers).setVisibility(View.VISIBLE);
        } else {
            fullPlayersView();
        }

    }

    /**
     * Builds the share text and URL, then shows the platform dialog; the chosen platform decides
     * between a mini-program share and a web-page share.
     */
    public void Share(String other) {
        IWXAPI wxApi = WXUtil.regToWx(this);

        String playerName = "";
        // Joins nicknames with commas and then strips the trailing comma, so "A" and "B" give
        // "A,B".
        for (GolfPlayerBean g : matchInfo.getUserList()) {
            playerName += g.getNickName() + ",";
        }
        if (playerName.endsWith(",")) {
            playerName = playerName.substring(0, playerName.length() - 1);
        }
        if (!playerName.equals("")) {
            playerName.substring(0, playerName.length() - 1);
        }
        // Extra names are appended after a comma: "A,B" with other "C" gives "A,B,C".
        if (other != null) {
            playerName = playerName + "," + other;
        }
        // Three lines: start time, course name and the player list.
        final String dersc = "时间:" + starTimeText + "\n球场:" + matchInfo.getCourse() + "\n人员:" + playerName;

        // The share link is the string resource plus ballId and the current userName as query
        // parameters.
        final String pageUrl = getResources().getString(R.string.abouturl) +
                "?ballId=" + matchInfo.getBallId() + "&userName=" + SysModel.getUserInfo().getUserName();

        // Stored in the field so the platform callback can refer to the same dialog.
        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

            @Override
            public void onPlatformClick(int resId) {
                // Platform 0 with GotyeService returning "yes" sends a mini-program card using the
                // fragment's bitmap and a URL-encoded share path; any other case shares a plain
                // web page.
                if (resId == 0 && GotyeService.getTrueOrFalse(EntertainmentManagerActivity.this).equals("yes")) {
                    IWXAPI wxApi = WXUtil.regToWx(EntertainmentManagerActivity.this);
                    Bitmap bitmap = bitmapCutFragment.getBitmapCut(matchInfo);
                    WXUtil.shareMiniProgram(wxApi, pageUrl, shareTitle, dersc,
                            bitmap, "/pages/index/index?"
                                    + "shareUrl=" + URLEncoder.encode("/pages/ballShare/dateBall?ballId=" + matchInfo.getBallId()));
                } else {
                    // After a web-page share the activity closes; the mini-program branch leaves
                    // it open.
                    WXUtil.shareWebPageCommon(EntertainmentManagerActivity.this, wxApi, resId, dersc, pageUrl, shareTitle);
                    finish();
                }
            }
        });

        // Cancelling the share dialog also closes the activity.
        dialog.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Only the initiator may edit the price, and only before the match is dispatched; the edit
     * screen gets numeric input.
     */
    public void inputPrice(View v) {
        if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())) { // 非主办人不能修改和删除修改
            return;
        }

        // A positive getBallsId means dispatched, and the price then stays fixed.
        if (matchInfo.getBallsId() > 0) { // 已派发不可修改
            return;
        }
        // The result comes back through the default branch of onActivityResult, matched on
        // REQUEST_CODE_PRICE as the result code.
        showDetailEdit(R.string.aboutball_price, mtvprice.getText().toString(), REQUEST_CODE_PRICE,
                InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Only the initiator may edit the memo; unlike the price, there is no dispatch check here.
     */
    public void inputMemo(View v) {
        if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())) { // 非主办人不能修改和删除修改
            return;
        }
        showDetailEdit(R.string.aboutball_memo_hint, mtvmemo.getText().toString(), REQUEST_CODE_MEMO, InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    /**
     * Starts DetailEditActivity with a title, the current text, the key and the input type; type
     * doubles as the request code.
     */
    public void showDetailEdit(int titlesource, String info, int type, int inputtyp) {
        Intent intent = new Intent(this, DetailEditActivity.class);
        intent.putExtra("title", this.getString(titlesource));
        intent.putExtra("info", info);
        intent.putExtra("key", type);
        intent.putExtra("inputType", inputtyp);
        startActivityForResult(intent, type);
    }

    /**
     * Opens the player picker with the current list and a cap of 4; the result is handled under
     * REQUEST_CODE_PLAYERS.
     */
    public void addUser() {
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        intent.putExtra("players", matchInfo.getUserList());
        intent.putExtra("maxPlayerCount", 4);
        intent.putExtra("onlyShowCurrentGroup", 2);
        new ArrayList<>().add(SysModel.getUserInfo());
        // Intent extras are keyed, so this second put replaces the earlier value and the picker
        // receives 0.
        intent.putExtra("onlyShowCurrentGroup", 0);
        intent.putExtra("requetType", "createBall");
        // The group passed here comes from matchInfo.getGroupNo, not from the belongId intent
        // extra.
        intent.putExtra("belongId", matchInfo.getGroupNo());
        intent.putExtra("isSuportAllCheck", 0);
        startActivityForResult(intent, REQUEST_CODE_PLAYERS);
    }

    /**
     * Fills the start time and course, builds an avatar-plus-name column for each player, and
     * rebinds the open-ball button to the current matchInfo.
     */
    public void updateView() {
        // The confirmed play time is shown when present; when it is null the planned play time is
        // used.
        ktsj.setText(matchInfo.getPlayTimeTrue() == null ? matchInfo.getPlayTime() : matchInfo.getPlayTimeTrue());
        place.setText(matchInfo.getCourse());
        ArrayList<GolfPlayerBean> userList = matchInfo.getUserList();
        // Avatars are 50 dp square, each column has a 10 dp right margin and names are capped at
        // 54 dp wide.
        int avatarSize = CommonTool.dip2px(this, 50);
        LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        for (GolfPlayerBean gib : userList) {
            LinearLayout totalAvatar = new LinearLayout(this);
            totalAvatar.setOrientation(LinearLayout.VERTICAL);
            totalAvatar.setGravity(Gravity.CENTER);
            totalAvatar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // getLayoutParams returns the params object set just above, so changing rightMargin
            // here takes effect on it.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) totalAvatar.getLayoutParams();
            lp.rightMargin = CommonTool.dip2px(this, 10);
            AvatarView logo = new AvatarView(this);
            logo.setLayoutParams(lpp);
            totalAvatar.addView(logo);
            TextView name = new TextView(this);
            name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            // A "|" in a nickname becomes a line break: "Tom|Lee" shows on two lines, and
            // single-line mode is turned off for it.
            if (gib.getNickName().contains("|")) {
                name.setText(gib.getNickName().replace("|", "\n"));
                name.setSingleLine(false);
            } else {
                name.setText(gib.getNickName());
                name.setSingleLine(true);
            }
            name.setGravity(Gravity.CENTER);
            name.setMaxWidth(CommonTool.dip2px(this, 54));
            name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            name.setTextColor(Color.BLACK);
            name.setEllipsize(TextUtils.TruncateAt.END);
            totalAvatar.addView(name);

            String userName = gib.getUserName();
            String logoUrl = gib.getLogo();
            int isTourist = gib.getIsTourist();

            Log.i("pk", "logo:" + logoUrl);
            // A tourist flag of 0 selects avatar group 0, and any other value selects group 3.
            if (isTourist == 0) {
                logo.setGroup(0);
            } else {
                logo.setGroup(3);
            }
            logo.setAvatarUrl(logoUrl);
        }
        int status = matchInfo.getStatus();

        // Rebound on every updateView, so the launched screen receives the latest matchInfo in the
        // same "bundle"/"ballInfo" shape this activity reads.
        openBallBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EntertainmentManagerActivity.this, NewOpenBallActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ballInfo", matchInfo);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * The single-argument callback is not used by this screen and returns 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * Handles every NetRequestTools reply for this screen, choosing a branch by request code; only
     * replies whose "code" field is "100" are acted on, and any exception is swallowed.
     */
    @Override
    public void commonConectResult(String result, int code) {
        // Turns JSON nulls into empty strings before parsing, so {"memo":null} becomes {"memo":""}
        // and the beans get "" instead of null.
        result = result == null ? null : result.replace(":null", ":\"\"");
        ProgressManager.closeProgress();
        String ss = result;
        // A null or empty reply stops here, after the progress indicator has already been closed.
        if (ss == null || ss.length() == 0) {
            return;
        }

        try {
            JSONObject j = (JSONObject) JSONObject.parse(ss);
            // The "code" field is compared as text, case-insensitively, against "100".
            if (j.get("code").toString().equalsIgnoreCase("100")) {
                // 117 is the full ball info: matchInfo is replaced and both the view and the share
                // fragment are refreshed.
                if (code == 117) {
                    matchInfo = JSONObject.parseObject(result, LiveBallBean.class);
                    updateView();
                    bitmapCutFragment.setPlayers(matchInfo);
                    // The scope row and its divider only appear when the ball has scopes;
                    // buildScope then refills scope and groupNos from them.
                    if (matchInfo.getScopes().size() > 0) {
                        findViewById(R.id.scopesArea).setVisibility(View.VISIBLE);
                        findViewById(R.id.line4).setVisibility(View.VISIBLE);
                        mtvscopes.setText(matchInfo.getScopeName());
                        buildScope();
                    }
                } else if (code == 128) {
                    ToastManager.showToastInLong(this, getString(R.string.outmatch_quiz_start_success));
                    // The status is taken from the reply instead of being set locally, so the
                    // server's value wins.
                    matchInfo.setStatus(j.getIntValue("status"));
                    startVoteView.close();
                    Intent t = new Intent("com.evlalin.ball.update");
                    sendBroadcast(t);

                    Intent intent = new Intent(EntertainmentManagerActivity.this, OutMatchQuizSetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ballInfo", matchInfo);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("ballId", matchInfo.getBallId());
                    intent.putExtra("belongId", belongId);
                    startActivity(intent);
                } else if (code == 1035) {
                    voteIniator = j.getString("initiator");
                    if (voteIniator.equals(SysModel.getUserInfo().getUserName())) {
                        if (isHaveMe) {
                        }
                    }
                    matchInfo.setStatus(6);
                } else if (code == 1025) {
                    if (j.getString("code").equals("100")) {
                        role = j.getInteger("role");
                    }
                } else if (code == 1069) {
                    matchInfo.setCourseId(Integer.valueOf(stadiumId));
                    matchInfo.setCourse(courseName);
                } else if (code == 1000) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject.get("code"))) {
                        resultList = JSONArray.parseArray(jsonObject.getString("info"), HashMap.class);
                    }
                } else if (code == 1105) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject.get("code"))) {
                        ToastManager.showToastInShortBottom(EntertainmentManagerActivity.this, "信息修改成功");
                    }
                } else if (code == 1069) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject.get("code"))) {
                        ToastManager.showToastInShortBottom(EntertainmentManagerActivity.this, "信息修改成功");
                    }
                } else if (code == 1183) {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject.get("code"))) {
                        ToastManager.showToastInShortBottom(EntertainmentManagerActivity.this, "信息修改成功");
                    }
                } else if (code == 144) {
                    ProgressManager.closeProgress();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String reString = jsonObject.getString("code");
                    if (reString.equals("100")) {
                        JSONArray arrs = jsonObject.getJSONArray("players");
                        for (int i = 0; i < arrs.size(); i++) {
                            JSONObject obj = arrs.getJSONObject(i);
                            GolfPlayerBean bean = new GolfPlayerBean();
                            bean.setNickName(obj.getString("playerNickName"));
                            bean.setUserName(obj.getString("playerName"));
                            bean.setStatus(obj.getString("status"));
                            bean.setLogo(obj.getString("logo"));
                            // Appending to players also changes matchInfo's list, since both hold
                            // the same object.
                            players.add(bean);
                        }
                        // By this point isFirst is false, so this call sends the full list back to
                        // the server.
                        fullPlayersViews();
                        entertainmentAdapter.setDatas(players);
                        entertainmentAdapter.notifyDataSetChanged();
                    }
                } else if (code == 144) {
                    ProgressManager.closeProgress();
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String reString = jsonObject.getString("code");
                    if (reString.equals("100")) {
                        JSONArray arrs = jsonObject.getJSONArray("players");
                        for (int i = 0; i < arrs.size(); i++) {
                            JSONObject obj = arrs.getJSONObject(i);
                            GolfPlayerBean bean = new GolfPlayerBean();
                            bean.setNickName(obj.getString("playerNickName"));
                            bean.setUserName(obj.getString("playerName"));
                            bean.setStatus(obj.getString("status"));
                            bean.setLogo(obj.getString("logo"));
                            players.add(bean);
                        }
                        fullPlayersViews();
                        entertainmentAdapter.setDatas(players);
                        entertainmentAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                matchInfo.getUserList().size();
                // Code 14 is the only failure code with its own message; other failures are
                // ignored without notice.
                if (j.get("code").toString().equalsIgnoreCase("14")) {
                    ToastManager.showToastInShortBottom(this, "未配置球队竞猜规则，请联系球队秘书长，配置竞猜规则");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lists players of group belongId for choosing the quiz initiator; the choice returns under
     * REQUEST_CODE_FRIEND.
     */
    public void showSelectVotePeople() {
        Intent intent = new Intent(this, SelectVotePlayerActivity.class);
        intent.putExtra("title", "选择竞猜发起人");
        intent.putExtra("type", "0");
        intent.putExtra("groupNo", belongId);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    /**
     * Checks two raw request/result pairs first, then switches on the result code: RESULT_OK is
     * handled by request code, while any other result falls to default, where price and memo are
     * told apart by the result code itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 997 with result 1000 turns the selected players into TouristBean entries and
        // registers them anonymously in one request.
        if (resultCode == 1000 && requestCode == 997) {
            ArrayList<GolfPlayerBean> gp = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            ArrayList<TouristBean> al = new ArrayList<TouristBean>();
            if (gp != null) {
                for (GolfPlayerBean e : gp) {
                    TouristBean t = new TouristBean();
                    // The player's userName is used as the tourist's phone number.
                    t.setName(e.getName());
                    t.setPhone(e.getUserName());
                    al.add(t);
                }
                NetRequestTools.anonymousRegister(EntertainmentManagerActivity.this, EntertainmentManagerActivity.this, SysModel.getUserInfo().getUserName(), al);
            }
        } else if (resultCode == 1005 && requestCode == 998) {
            GolfPlayerBean bd = (GolfPlayerBean) data.getSerializableExtra("player");
            // The list is then pushed to the server through fullPlayersViews.
            if (!isPlayerSelected(bd)) {
                players.add(bd);
                fullPlayersViews();
                entertainmentAdapter.setDatas(players);
                entertainmentAdapter.notifyDataSetChanged();
            }
        }
        // Both raw-pair branches above may also reach this switch if their result code matches a
        // case here.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // The stadium name and id come back as strings; the id must parse as an int or
                    // Integer.parseInt throws here.
                    case REQUEST_CODE_STADIUM:
                        String stadiumName = data.getStringExtra("stadiumName");
                        stadiumId = data.getStringExtra("stadiumId");
                        courseName = stadiumName;
                        place.setText(stadiumName);
                        // matchInfo and the label change before the server replies, and the
                        // success toast is shown at once.
                        matchInfo.setCourseId(Integer.parseInt(stadiumId));
                        matchInfo.setCourse(courseName);
                        // Its reply, code 1069, sets the course again from the stored stadiumId
                        // and courseName.
                        NetRequestTools.updateBallCourse(EntertainmentManagerActivity.this, EntertainmentManagerActivity.this,
                                matchInfo.getBallId(), stadiumId);
                        ToastManager.showToastInShortBottom(this, "信息修改成功");
                        SyncBallData s = new SyncBallData(this);
                        // The local match store is updated as well, so cached lists show the new
                        // course.
                        s.modifyBallCourse(Integer.parseInt(stadiumId), matchInfo.getBallId());
                        SysModel.appliedRefresh = true;
                        SysModel.applingRefresh = true;
                        break;
                    // The picked list replaces matchInfo's user list and is written to the local
                    // store; no modifyBallPlayers request is sent from here.
                    case REQUEST_CODE_PLAYERS:
                        ArrayList<GolfPlayerBean> eb = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                        matchInfo.setUserList(eb);
                        updateView();
                        SysModel.appliedRefresh = true;
                        SysModel.applingRefresh = true;
                        new SyncBallData(this).modifyBallPlayers(eb, matchInfo.getBallId());
                        break;
                    // The label set here belongs to the vote popup, so that popup must have been
                    // built by showStartVoteDialog first.
                    case REQUEST_CODE_FRIEND:
                        Bundle b2 = data.getBundleExtra("bundle");
                        selectBean = (GolfPlayerBean) b2.getSerializable("selectBean");
                        if (selectBean != null) {
                            finalVoteInitator.setText(selectBean.getName());
                        }
                        break;
                    // Turns the picked scopes into a label: scope 3 adds "所有球友", 1 adds "所有球队", 2
                    // adds each group name. For example
                    // [{"scope":1},{"scope":2,"groups":[{"groupName":"A","groupNo":"g1"}]}] gives
                    // "所有球队,A", scope ["1","2"] and groupNos ["g1"].
                    case REQUEST_CODE_SCOPE:
                        scopes = data.getStringExtra("scopes");
                        String tMgsString = "";
                        // Both lists are cleared first so the result replaces the earlier
                        // selection instead of adding to it.
                        groupNos.clear();
                        scope.clear();
                        try {
                            org.json.JSONArray jabarr = new org.json.JSONArray(scopes);
                            for (int i = 0; i < jabarr.length(); i++) {
                                org.json.JSONObject jobj = jabarr.getJSONObject(i);
                                if (jobj.getInt("scope") == 3) {
                                    tMgsString = tMgsString + "所有球友,";
                                    scope.add("3");
                                } else if (jobj.getInt("scope") == 1) {
                                    tMgsString = tMgsString + "所有球队,";
                                    scope.add("1");
                                } else if (jobj.getInt("scope") == 2) {
                                    scope.add("2");
                                    org.json.JSONArray jar = jobj.getJSONArray("groups");
                                    for (int ii = 0; ii < jar.length(); ii++) {
                                        org.json.JSONObject gJson = jar.getJSONObject(ii);
                                        tMgsString = tMgsString + gJson.getString("groupName") + ",";
                                        groupNos.add(gJson.getString("groupNo"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Strips the trailing comma; a label of one character or less is left as
                        // it is.
                        if (tMgsString.length() > 1) {
                            tMgsString = tMgsString.substring(0, tMgsString.length() - 1);
                        }
                        mtvscopes.setText(tMgsString);
                        try {
                            // The JSON is parsed a second time for the request; the time fields
                            // are null so only the scopes change.
                            org.json.JSONArray jar = new org.json.JSONArray(scopes);
                            NetRequestTools.updateBallTime(this, this, matchInfo.getBallId(), null, null, jar);
                            ToastManager.showToastInShortBottom(this, "信息修改成功");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Result 996 adds picked players that are not already listed, matched by
                    // userName ignoring case, then sends the merged list.
                    case 996:
                        ArrayList<GolfPlayerBean> picked = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                        if (picked != null) {
                            for (GolfPlayerBean p : picked) {
                                if (!isPlayerSelected(p)) {
                                    players.add(p);
                                }
                            }
                        }
                        ToastManager.showToastInShortBottom(this, "信息修改成功");
                        fullPlayersViews();
                        entertainmentAdapter.setDatas(players);
                        entertainmentAdapter.notifyDataSetChanged();
                        break;
                    // Result 999: the initiator's picks replace the whole list, while anyone
                    // else's picks are merged without duplicates.
                    case 999:
                        if (matchInfo.getInitiator().equals(SysModel.getUserInfo().getUserName())) {
                            players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                        } else {
                            // A missing "players" extra would make this loop throw, unlike the
                            // null check in the 996 branch.
                            for (GolfPlayerBean p : (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players")) {
                                if (!isPlayerSelected(p)) {
                                    players.add(p);
                                }
                            }
                        }
                        fullPlayersViews();
                        entertainmentAdapter.setDatas(players);
                        entertainmentAdapter.notifyDataSetChanged();
                        ToastManager.showToastInShortBottom(this, "信息修改成功");
                        break;
                }
                break;

            // Results that are not RESULT_OK land here; the edit screen's returned key identifies
            // which field was edited.
            default:
                // 费用与备注的编辑结果以结果码区分
                if (resultCode == REQUEST_CODE_PRICE && data != null) {
                    // The edited text comes back under "info".
                    Bundle bundle_price = data.getExtras();
                    String price = bundle_price.getString("info");
                    try {
                        mtvprice.setText(price);
                        matchInfo.setPrice(price);
                        // A fresh bean carrying only the ball id and the new price is sent, so the
                        // update holds just that field.
                        LiveBallBean ballBean = new LiveBallBean();
                        ballBean.setBallId(matchInfo.getBallId());
                        ballBean.setPrice(matchInfo.getPrice());
                        NetRequestTools.updateBall(EntertainmentManagerActivity.this, EntertainmentManagerActivity.this, ballBean);
                        SyncBallData s = new SyncBallData(this);
                        s.modifyBallPrice(price, matchInfo.getBallId());
                        SysModel.appliedRefresh = true;
                        SysModel.applingRefresh = true;
                    } catch (NumberFormatException e) {
                        // Shows "0" if a NumberFormatException is raised while the price is
                        // applied.
                        mtvprice.setText("0");
                    }
                }
                // The memo follows the same path as the price: label, matchInfo, server update
                // with only ballId and memo, local store, then refresh flags.
                if (resultCode == REQUEST_CODE_MEMO && data != null) {
                    Bundle bundle_price = data.getExtras();
                    String price = bundle_price.getString("info");
                    try {
                        mtvmemo.setText(price);
                        matchInfo.setMemo(price);
                        LiveBallBean ballBean = new LiveBallBean();
                        ballBean.setBallId(matchInfo.getBallId());
                        ballBean.setMemo(matchInfo.getMemo());
                        NetRequestTools.updateBall(EntertainmentManagerActivity.this, EntertainmentManagerActivity.this, ballBean);
                        SyncBallData s = new SyncBallData(this);
                        s.modifyBallMemo(price, matchInfo.getBallId());
                        SysModel.appliedRefresh = true;
                        SysModel.applingRefresh = true;
                    } catch (NumberFormatException e) {

                    }
                }
                break;
        }

    }

    // 更改开球时间
    public void setStartTime(View view) {
        // Only the initiator may change the time, only while status is at most 2 or equals 6, and
        // only before the match is dispatched.
        if (SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator()) &&
                (matchInfo.getStatus() <= 2 || matchInfo.getStatus() == 6)) {
            if (matchInfo.getBallsId() > 0) { // 已派发不可修改
                return;
            }
            showDatePickDialog(0);
        }
    }

    /**
     * Shows a date-and-time picker; type 0 means start time, and no other type is handled when the
     * picker closes.
     */
    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                // Formats with minute precision, so the label and the server receive the same
                // "yyyy-MM-dd HH:mm" text.
                String str = sFormat.format(calendar.getTime());
                if (type == 0) {
                    ktsj.setText(str);
                    // Only the start time is sent; the other two arguments stay null so the server
                    // keeps those fields.
                    NetRequestTools.updateBallTime(EntertainmentManagerActivity.this.getApplicationContext(), EntertainmentManagerActivity.this,
                            matchInfo.getBallId(), str, null, null);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Login callbacks are not used here and return 0.
     */
    @Override
    public int loginResultArrive(String loginResult, Object date) {
        return 0;
    }

    /**
     * Builds the vote popup once and reuses it; every later call only shows the existing popup in
     * body.
     */
    private void showStartVoteDialog() {
        if (startVoteView == null) {
            startVoteView = new BFPopView();
            View view = this.getLayoutInflater().inflate(R.layout.start_vote_dialog_layout2, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            final TextView curTime = (TextView) view.findViewById(R.id.curtime);
            Button confirmBtn = view.findViewById(R.id.positive_butn);
            Button cancelBtn = view.findViewById(R.id.negtive_butn);
            // Adds ":00" so the minute-precision play time parses as a full timestamp; the planned
            // play time is used when the confirmed one is null.
            Date curDate = CommonTool.convertStr2Date(matchInfo.getPlayTimeTrue() == null ? matchInfo.getPlayTime() + ":00" : matchInfo.getPlayTimeTrue() + ":00");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);

            calendar.set(Calendar.HOUR, calendar.get(Calendar.HOUR));

            curTime.setText(CommonTool.convertDate2String(calendar.getTime()));
            // Kept in a field so a later vote-initiator pick can update this label from
            // onActivityResult.
            finalVoteInitator = (TextView) view.findViewById(R.id.vote_initator);
            finalVoteInitator.setText(SysModel.getUserInfo().getNickName());
            // Only role 3 with isShare 0 can open the initiator picker; any other case hides the
            // arrow and leaves the row inert.
            if (role == 3 && isShare == 0) {
                view.findViewById(R.id.vote_initator_view).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showSelectVotePeople();
                    }
                });
            } else {
                TextView tv = (TextView) view.findViewById(R.id.right_arrow);
                tv.setVisibility(View.GONE);
            }
            // Starts the vote with the shown time and belongId; reply code 128 closes the popup
            // and opens the quiz setup screen.
            confirmBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String finalInitator = SysModel.getUserInfo().getUserName();
                    // A player picked earlier overrides the current user as initiator.
                    if (selectBean != null) {
                        finalInitator = selectBean.getUserName();
                    }
                    NetRequestTools.startVote(EntertainmentManagerActivity.this, EntertainmentManagerActivity.this, finalInitator, matchInfo.getBallId(),
                            curTime.getText() + "", 1, 0, belongId);
                }
            });
            // Cancelling closes the popup without a request and keeps any picked initiator for the
            // next opening.
            cancelBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    startVoteView.close();
                }
            });
            startVoteView.setContentView(view);
        }
        startVoteView.showIn(body);
    }

    /**
     * Turns matchInfo's scopes into the codes and group numbers selectScope uses; it appends to
     * both lists without clearing them first.
     */
    public void buildScope() {
        for (int i = 0; i < matchInfo.getScopes().size(); i++) {
            BallScope bs = matchInfo.getScopes().get(i);
            if (bs.getScope() == 3) {// 球友
                scope.add("3");
            } else if (bs.getScope() == 1) {// 有球队
                scope.add("1");
            } else if (bs.getScope() == 2) {
                scope.add("2");
                // Only scope 2 entries carry groups, and each group's number is recorded.
                for (int ii = 0; ii < bs.getGroups().size(); ii++) {
                    groupNos.add(bs.getGroups().get(ii).getGroupNo());
                }
            }
        }
    }

    /**
     * Opens the scope picker for the initiator while status is at most 2 or equals 6; the groups
     * come from resultList, so the list is empty until the code 1000 reply arrives.
     */
    public void selectScope(View v) {
        if (SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator()) &&
                (matchInfo.getStatus() <= 2 || matchInfo.getStatus() == 6)) {
            Intent intent = new Intent(EntertainmentManagerActivity.this, PrivacySettingActivity2.class);
            ArrayList<PrivacyGroup> list = new ArrayList<PrivacyGroup>();
            for (HashMap hm : resultList) {
                String groupName = (String) hm.get("groupName");
                String groupNo = (String) hm.get("groupNo");
                PrivacyGroup p = new PrivacyGroup();
                p.setGroupno(groupNo);
                p.setName(groupName);
                // A group already in the ball's scope is pre-ticked.
                if (groupNos.contains(groupNo)) {
                    p.setSelected(1);
                }
                list.add(p);
            }
            // The previously chosen scope codes go along as "selectedTypes".
            intent.putExtra("type", 1);
            intent.putExtra("selectedTypes", scope);
            intent.putExtra("groups", list);
            startActivityForResult(intent, REQUEST_CODE_SCOPE);
        }
    }

    /**
     * Writes players back into matchInfo and, after the first call, sends the full list to the
     * server; callers change players first and then call this before refreshing the adapter.
     */
    public void fullPlayersViews() {
        matchInfo.setUserList(players);

        // Only the call from onCreate skips the request, since the list has not changed at that
        // point.
        if (isFirst) {
            isFirst = false;
        } else {
            NetRequestTools.modifyBallPlayers(EntertainmentManagerActivity.this,
                    EntertainmentManagerActivity.this, SysModel.getUserInfo().getUserName(), players, matchInfo.getBallId());
        }
    }

    /**
     * Decides membership by userName alone, ignoring case, so "Abc" and "abc" count as the same
     * player.
     */
    private boolean isPlayerSelected(GolfPlayerBean player) {
        for (GolfPlayerBean p : players) {
            if (p.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read-only player strip for users who cannot manage the match; it draws nothing when the list
     * is empty.
     */
    private void fullPlayersView() {
        if (players.size() > 0) {
            NewLinearLayout gv = (NewLinearLayout) findViewById(R.id.ballPlayers);
            findViewById(R.id.viewPlayers).setVisibility(View.VISIBLE);
            matchInfo.setUserList(players);

            // Old avatars are removed first, so calling this again does not repeat entries.
            gv.removeAllViewsInLayout();

            for (GolfPlayerBean player : players) {
                LinearLayout ll = new LinearLayout(this);
                // Each player column gets a 10 dp left margin and a 50 dp square avatar.
                LinearLayout.LayoutParams lpptt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lpptt.setMargins(CommonTool.dip2px(this, 10), 0, 0, 0);
                ll.setGravity(Gravity.CENTER_HORIZONTAL);
                ll.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 50),
                        CommonTool.dip2px(this, 50));

                // Declared as ImageView but created as AvatarView, so the casts below always
                // succeed.
                ImageView logo = new AvatarView(this);
                logo.setAdjustViewBounds(true);
                logo.setScaleType(ImageView.ScaleType.FIT_XY);
                // Same tourist rule as updateView: flag 0 gives group 0, any other value gives
                // group 3.
                if (player.getIsTourist() == 0) {
                    String logoUrl = player.getLogo();
                    ((AvatarView) logo).setGroup(0);
                } else {
                    ((AvatarView) logo).setGroup(3);
                }
                ((AvatarView) logo).setAvatarUrl(player.getLogo());

                ll.addView(logo, lpp);

                TextView nickName = new TextView(this);
                LinearLayout.LayoutParams lpnn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // The real name is used when the nickname is null; "|" then becomes a line break
                // as in updateView.
                String name = player.getNickName() == null ? player.getName() : player.getNickName();
                if (name.contains("|")) {
                    nickName.setText(name.replace("|", "\n"));
                    nickName.setSingleLine(false);
                } else {
                    nickName.setText(name);
                    nickName.setSingleLine(true);
                }

                nickName.setGravity(Gravity.CENTER);
                nickName.setMaxWidth(CommonTool.dip2px(this, 54));
                nickName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                nickName.setTextColor(Color.BLACK);
                nickName.setEllipsize(TextUtils.TruncateAt.END);
                ll.addView(nickName, lpnn);
                // Each column goes into the NewLinearLayout container with the left-margin params
                // built above.
                gv.addView(ll, lpptt);
            }
        }
    }

}
