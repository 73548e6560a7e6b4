/*
 * Runs the screen where a golf ball's start is configured: the user checks up to two course
 * fields, picks the opening hole from their combined holes, orders the players, sets each player's
 * tee and play rule, and names scoring assistants and a total scorer. onCreate sends two requests,
 * and commonConectResult handles their replies by thread type: 1250 builds the field checkboxes
 * and 1074 moves recently seen players to the front. The submit handler reads the shared fields
 * playerList, addedIndexList, courseList, openHole, players, totalPlayers and tempHoleList. Online
 * it sends the order to the server and writes local data when reply 1260 succeeds; offline, an
 * ordinary ball is written locally first. Either path then opens NewMatchDetailActivity and
 * finishes.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.ShakeListener;
import com.evlalin.golf.adapter.OpenHoleAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server replies arrive through the IConnection callbacks, and the View.OnClickListener part
 * serves the sort title and the four tee buttons of the tee popup.
 */
public class OpenBallActivity extends BaseActivity implements IConnection,
        View.OnClickListener {
    /**
     * Upper limit on checked course fields; a course list of exactly this size also gets all of
     * its fields checked by default.
     */
    private static final int CAN_SELECT_COUNT = 2;
    /**
     * Message code posted after the checkboxes are added, so their touch listeners are attached on
     * a later pass of the handler.
     */
    private static final int CHECKBOX_READY = 0;
    /**
     * Request code for SelectPlayerActivity; onActivityResult does not compare it, so any OK
     * result is treated as a scoring-assistant pick.
     */
    public static final int REQUEST_CODE_ADD_COUNT_PLAYER = 0X0001;

    public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
    public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList"; // 更改按球查询球局列表的刷新参数

    /**
     * Grid that shows tempHoleList through holdeAdapter; tapping a cell chooses the opening hole.
     */
    private DynamicGridView gridView;
    /**
     * Backs the hole list inside menuDialog and also handles that list's item clicks.
     */
    private MyListAdapter adapter;

    /**
     * Bottom dialog built in initPopDialog; MyListAdapter dismisses it once a hole is picked.
     */
    private Dialog menuDialog;
    private ListView listView;
    /**
     * Read from the intent in onCreate; it supplies the group number, course and ball ids, user
     * list, event id and status, and rounds.
     */
    private LiveBallBean ballInfo;
    /**
     * Holds the avatar cells of the scoring assistants (the players field), rebuilt in
     * onActivityResult.
     */
    ViewGroup select_count_player_span;
    /**
     * Holds the avatar cells of totalPlayers, rebuilt by setTotalPlayers.
     */
    ViewGroup select_count_player_span2;
    // 手机震动
    Vibrator mVibrator;
    // 摇一摇
    ShakeListener mShakeListener = null;
    /**
     * User names from the 1074 reply; players whose names appear here are placed ahead of the
     * rest, both on arrival and on every shake.
     */
    ArrayList<String> lasPlayer12List = new ArrayList<String>();

    /**
     * Sent as belongId when picking scoring assistants.
     */
    String groupNo;
    /**
     * Hole the ball starts on; null means none is chosen, which blocks submit, and unchecking a
     * field sets it back to null.
     */
    HoleBean openHole = null;
    /**
     * Only assigned in MyListAdapter.setList, where it receives the same list the adapter shows.
     */
    private ArrayList<HoleBean> holeList = null;// 开球的洞
    /**
     * Shallow clone of playerList taken in initView, so it keeps the starting order while sharing
     * the player beans; its positions match nItems.
     */
    private ArrayList<GolfPlayerBean> allPlayers = new ArrayList<GolfPlayerBean>();// 所有的players

    /**
     * Zero or one total scorer; drawn in select_count_player_span2 and sent on submit.
     */
    private ArrayList<GolfPlayerBean> totalPlayers = new ArrayList<GolfPlayerBean>();;

    /**
     * Holes of the checked fields, concatenated in ascending field index; the grid shows it and
     * submit sends it.
     */
    private ArrayList<HoleBean> tempHoleList = new ArrayList<HoleBean>();
    /**
     * Players tapped in manual ordering mode, in tap order; once it holds every player it becomes
     * the new playerList order.
     */
    private ArrayList<GolfPlayerBean> tempPlayerList = new ArrayList<GolfPlayerBean>();
    /**
     * Stays true until the first play rule choice, which is then copied to every player.
     */
    private boolean isFirstboolean = true;
    /**
     * playerList is the ball's users in the current tee-off order and is assigned in onCreate;
     * players holds the scoring assistants returned by SelectPlayerActivity.
     */
    ArrayList<GolfPlayerBean> playerList, players = new ArrayList<GolfPlayerBean>();
    /**
     * Fields from the 1250 reply; checkbox tag i and every value in addedIndexList index this
     * list.
     */
    ArrayList<CourseFieldBean> courseList;
    private OpenHoleAdapter holdeAdapter;
    RelativeLayout body;
    ViewGroup courseSpan, playerSpan;
    private TextView hint;
    /**
     * Nicknames for the total scorer dialog, in the same order as allPlayers, so a dialog position
     * maps straight to allPlayers.
     */
    private String[] nItems;
    TextView holeName_Tv;
    Button submitBtn;

    View selectHole_Lay;
    /**
     * Created on the main thread, so findCheckBoxes runs there; the shake handler also posts its
     * delayed redraw through it.
     */
    Handler handler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message message) {
            if (message.what == CHECKBOX_READY) {
                findCheckBoxes();
            }
        }
    };

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared tourist list starts empty for this screen; onDestroy empties it again.
        SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
        setContentView(R.layout.open_ball_layout);
        // The second step stays hidden until a hole is tapped in the grid.
        findViewById(R.id.step2).setVisibility(View.GONE);
        // The intent must carry a bundle extra "bundle" holding the Serializable "ballInfo";
        // without it this line throws a NullPointerException.
        ballInfo = (LiveBallBean) getIntent().getBundleExtra("bundle").getSerializable("ballInfo");
        groupNo = ballInfo.getGroupNo();

        int courseId = ballInfo.getCourseId();
        long ballId = ballInfo.getBallId();
        // Both replies below call closeProgress, so the first one to arrive hides this progress.
        ProgressManager.showProgress(this, "");
        // The course-field reply is handled in case 1250 of commonConectResult and the
        // recent-player reply in case 1074.
        NetRequestTools.getCourseFieldList(this, this, courseId, ballId);
        NetRequestTools.getBallLarsModePlayers(this, this, ballId); // 获取球员
        // Must be set before initView, which reads its size and clones it.
        playerList = ballInfo.getUserList();

        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        initTitle("开球");
        initPopDialog();
        // Must run before setTotalPlayers at the end of this method, which writes into
        // select_count_player_span2.
        findViews();
        body = (RelativeLayout) findViewById(R.id.body);
        hint = (TextView) findViewById(R.id.hint);

        // Dictionary entries offered by the play rule picker in each player row.
        playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
        // The tee popup is built once and reused; its four tee buttons are routed to onClick.
        menuView = getMenuPopWindow();
        // Tapping the sort title switches the player rows into manual ordering mode.
        findViewById(R.id.sortTitle).setOnClickListener(this);

        mVibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        // Shake reordering is wired only for two or more players; otherwise mShakeListener stays
        // null, which onDestroy checks.
        if(playerList.size()>1){
            mShakeListener = new ShakeListener(this);
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    startAnim();
                    // Without recent names the whole list is shuffled; with them the list is split
                    // and each part shuffled on its own. Example: players A, B, C, D with recent
                    // name C gives list1 [C] and list2 [A, B, D], so C is always first and the
                    // other three follow in random order.
                    if (lasPlayer12List.size() == 0) {
                        playerList = CommonTool.randomSortList(playerList);
                    } else {
                        // 最近参与的球员随机排在前列
                        ArrayList<GolfPlayerBean> list1 = new ArrayList<GolfPlayerBean>();
                        ArrayList<GolfPlayerBean> list2 = new ArrayList<GolfPlayerBean>();
                        for (GolfPlayerBean p : playerList) {
                            boolean f = false;
                            for (String str : lasPlayer12List) {
                                if (p.getUserName().equals(str)) {
                                    f = true;
                                    break;
                                }
                            }
                            if (f == true)
                                list1.add(p);
                            else
                                list2.add(p);
                        }
                        // The new order replaces the contents of the list held in playerList,
                        // which the rows and submit read.
                        playerList.clear();
                        playerList.addAll(CommonTool.randomSortList(list1));
                        playerList.addAll(CommonTool.randomSortList(list2));
                    }
                    // The redraw waits 1000 ms after the vibration starts; tempPlayerList is
                    // emptied so a later manual ordering starts from nothing, and isSort true
                    // numbers the rows and shows submit.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            tempPlayerList.clear();
                            refreshPlayerSpan(playerList, true);
                        }
                    }, 1000);
                }
            });
        }
        View yy = findViewById(R.id.yaoyiyaoL);
        // With zero players the layer stays visible, but no shake listener exists.
        if (playerList.size() == 1) {//如果只有1个人，则“摇一摇”层不需要显示
            yy.setVisibility(View.GONE);
        }

        // Taken before the 1074 reply or any shake can reorder playerList, so dialog positions
        // stay stable while tee and rule edits on the shared beans still show through.
        allPlayers = (ArrayList<GolfPlayerBean>) playerList.clone();
        // 总杆记分员选项列表
        nItems = new String[allPlayers.size()];

        // 默认总杆记分员为当前登录用户
        GolfPlayerBean defaultTop = new GolfPlayerBean();
        defaultTop.setUserName(SysModel.getUserInfo().getUserName());
        // When the logged-in user is not among the players, the default total scorer is a new
        // bean that holds only the logged-in user's name.
        for (int i = 0; i < allPlayers.size(); i++) {
            nItems[i] = allPlayers.get(i).getNickName();
            if (allPlayers.get(i).getUserName().equals(SysModel.getUserInfo().getUserName())) {
                totalPlayers.add(allPlayers.get(i));
            }
        }
        // Falls back to the name-only bean when no player matched.
        if (totalPlayers.size() < 1) {
            totalPlayers.add(defaultTop);
        }
        setTotalPlayers();

        gridView = (DynamicGridView) findViewById(R.id.mGridView);
        // The adapter holds tempHoleList, so refilling that list and calling set redraws the grid.
        holdeAdapter = new OpenHoleAdapter(OpenBallActivity.this, tempHoleList, 9);
        gridView.setAdapter(holdeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                // Every hole is marked 99 and the tapped one 0, so after each tap the chosen hole
                // is the one with status 0.
                for (HoleBean holeBean : tempHoleList) {
                    holeBean.setStatus(99);
                }
                holeName_Tv.setText(tempHoleList.get(position).getName());
                openHole = tempHoleList.get(position);
                openHole.setStatus(0);
                holdeAdapter.set(tempHoleList);
                // The label becomes a 36 dp square with the hole drawable, centred; unchecking a
                // field restores wrap_content and clears the drawable.
                holeName_Tv.setBackground(getResources()
                        .getDrawable(R.drawable.hole));
                holeName_Tv.setTextColor(getResources()
                        .getColor(R.color.white));
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(CommonTool.dip2px(OpenBallActivity.this,36), CommonTool.dip2px(OpenBallActivity.this,36));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                holeName_Tv.setLayoutParams(layoutParams);
                findViewById(R.id.step2).setVisibility(View.VISIBLE);
            }
        });
    }

    PopupWindow menuView;

    /**
     * Builds the tee picker: inflated without a parent, wrapping its content, focusable, and with
     * the activity as listener for its black, blue, white and red buttons.
     */
    public PopupWindow getMenuPopWindow() {
        View menuView = getLayoutInflater().inflate(R.layout.tee_setting_dialog, null);
        // 创建PopupWindow对象，第二个参数是宽，第三个参数是高
        PopupWindow menuPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopupWindow.setContentView(menuView);
        // 设置弹出窗体的动画
        menuPopupWindow.setAnimationStyle(R.style.menuPopAnimStyle);
        // 设置为true PopupWindow就可以获取焦点，事件就不会穿透，否则穿透
        menuPopupWindow.setFocusable(true);
        menuPopupWindow.setTouchable(true);
        // 必须为PopupWindow设置一个背景才能使用动画，否则没反应
        menuPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The popup is closed by onClick after a tee button is pressed.
        menuPopupWindow.setOutsideTouchable(false);
        menuView.findViewById(R.id.black_tee).setOnClickListener(this);
        menuView.findViewById(R.id.blue_tee).setOnClickListener(this);
        menuView.findViewById(R.id.white_tee).setOnClickListener(this);
        menuView.findViewById(R.id.red_tee).setOnClickListener(this);
        return menuPopupWindow;
    }

    // 摇一摇
    public boolean startAnim() {
        startVibrato(); // 开始 震动
        return true;
    }

    // 手机震动
    public void startVibrato() {
        // The first pattern entry is the delay before the first pulse, so the phone waits 500 ms,
        // vibrates 200 ms, waits 500 ms and vibrates 200 ms.
        mVibrator.vibrate(new long[]{500, 200, 500, 200}, -1); // 第一个｛｝里面是节奏数组，
        // 第二个参数是重复次数，-1为不重复，非-1为从pattern的指定下标开始重复
    }

    // 添加记分助手
    public void addCountPlayer(View view) {
        // Picking assistants needs a connection; the chosen list comes back in onActivityResult.
        if (!TDevice.hasInternet()) {
            ToastManager.showToastInShortBottom(this, "无网络状态不能选择记分助手");
            return;
        }
        Intent intent = new Intent(OpenBallActivity.this, SelectPlayerActivity.class);
        // The current assistants are passed along, and the result may contain at most one player.
        intent.putExtra("players", players);
        intent.putExtra("maxPlayerCount", 1); // 记分助手只能选一个球员
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 1);
        intent.putExtra("requetType", "createBall");
        intent.putExtra("belongId", groupNo);
        intent.putExtra("isSuportAllCheck", 0);
        startActivityForResult(intent, REQUEST_CODE_ADD_COUNT_PLAYER);

    }

    // 汇总记分员
    public void addTotalScorer(View view) {
        // Without a connection this returns silently, unlike addCountPlayer, which shows a toast.
        if (!TDevice.hasInternet()) {
            return;
        }
        AlertDialog.Builder alertdialog1 = new AlertDialog.Builder(this);
        alertdialog1.setIcon(R.drawable.ico_player);
        alertdialog1.setTitle("请选择总杆记分员");
        alertdialog1.setItems(nItems,
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes nItems, and therefore allPlayers, because both were filled
                        // in the same loop.
                        totalPlayers.clear();
                        totalPlayers.add(allPlayers.get(which));
                        setTotalPlayers();
                    }
                });
        alertdialog1.setNegativeButton("不选择总杆记分员",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves no total scorer, so submit then needs at least one scoring
                        // assistant.
                        totalPlayers.clear();
                        setTotalPlayers();
                    }
                });
        alertdialog1.create().show();
    }

    /**
     * Rebuilds the total-scorer strip from totalPlayers: one vertical cell per player with a 50 dp
     * avatar and a 12 dp single-line nickname, 10 px apart; an empty list leaves the strip empty.
     */
    public void setTotalPlayers() {
        select_count_player_span2.removeAllViews();
        for (GolfPlayerBean p : totalPlayers) {
            LinearLayout linearLayout = new LinearLayout(this);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            params.setMargins(10, 0, 0, 0);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // 头像
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
                    CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));
            final AvatarView sIv = new AvatarView(this);

            sIv.setAdjustViewBounds(true);
            sIv.setScaleType(ImageView.ScaleType.FIT_XY);
            String photoURL = p.getLogo();
            // Avatar group 0 is used when the player's tourist flag is 0, and group 3 for any
            // other value.
            if (p.getIsTourist() == 0) {
                sIv.setGroup(0);
            } else {
                sIv.setGroup(3);
            }
            sIv.setAvatarUrl(photoURL);
            linearLayout.addView(sIv, headParams);
            // 昵称
            final TextView nickNameTv = new TextView(this);
            LinearLayout.LayoutParams nickNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nickNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
            nickNameTv.setSingleLine();
            nickNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            nickNameTv.setText(p.getNickName());
            linearLayout.addView(nickNameTv, nickNameParams);
            select_count_player_span2.addView(linearLayout, params);
        }
    }

    private void findViews() {
        courseSpan = (ViewGroup) findViewById(R.id.courseSpan);
        playerSpan = (ViewGroup) findViewById(R.id.playerSpan);
        select_count_player_span = (ViewGroup) findViewById(R.id.select_count_player_span);
        select_count_player_span2 = (ViewGroup) findViewById(R.id.select_count_player_span2);
        holeName_Tv = (TextView) findViewById(R.id.holeName_Tv);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        selectHole_Lay = findViewById(R.id.selectHole_Lay);
        submitBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checks run in order: an opening hole first, then at least one total scorer or
                // scoring assistant.
                if (openHole == null) {
                    ToastManager.showToastInShortBottom(OpenBallActivity.this, "请选择开球洞");
                    return;
                }
                if (totalPlayers.size() < 1 && players.size() < 1) {
                    ToastManager.showToastInShortBottom(OpenBallActivity.this, "请选择一名总杆记分员或记分员");
                    return;
                }
                if (TDevice.hasInternet()) {
                    // A ballsId of 0 is an ordinary ball, which is sent straight away; the reply
                    // is handled in case 1260.
                    if (ballInfo.getBallsId() == 0) {
                        ProgressManager.showProgress(OpenBallActivity.this, ""); // 设置开球顺序
                        NetRequestTools.setPlayerOrder(OpenBallActivity.this, OpenBallActivity.this, ballInfo.getBallId(),
                                addedIndexList, courseList, openHole.getIndex(), playerList,
                                players, totalPlayers, tempHoleList);
                    } else if (ballInfo.getBallsStatus() > 0) {
                        ProgressManager.showProgress(OpenBallActivity.this, "");
                        NetRequestTools.setPlayerOrder(OpenBallActivity.this,
                                OpenBallActivity.this, ballInfo.getBallId(), addedIndexList, courseList,
                                openHole.getIndex(), playerList, players, totalPlayers, tempHoleList);
                    } else {

                        // The selector serves as a message box holding one text item with no
                        // buttons, and its listener does nothing.
                        ObjectSelectView wheelView = new ObjectSelectView();
                        ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
                        DictionaryItem dicItem = new DictionaryItem("1", "1", "赛事尚未开始，不能开球记分，请联系赛事发起人点击赛事开始。");
                        items.add(dicItem);
                        wheelView.addWheelDatas(OpenBallActivity.this, "温馨提示", items, null, false, -1);
                        wheelView.showIn(body, ObjectSelectView.Buttons.NONE);
                        wheelView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                            @Override
                            public void onButtonClicked(int btnIndex, ArrayList<ArrayList<Object>> wheelData) {
                            }
                        });
                    }
                } else {// 无网络-可记分
                    // Offline, an event ball is refused; the return skips the closeProgress at the
                    // end of this branch, which is fine because no progress was shown.
                    if (ballInfo.getBallsId() != 0) {// 赛事球局
                        ObjectSelectView wheelView = new ObjectSelectView();
                        ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
                        DictionaryItem dicItem = new DictionaryItem("1", "1", "您当前无网络连接，赛事的球局不能开球记分。");
                        items.add(dicItem);
                        wheelView.addWheelDatas(OpenBallActivity.this, "温馨提示", items, null, false, -1);
                        wheelView.showIn(body, ObjectSelectView.Buttons.NONE);
                        wheelView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                            @Override
                            public void onButtonClicked(int btnIndex, ArrayList<ArrayList<Object>> wheelData) {
                            }
                        });
                        return;
                    } else {
                        ProgressManager.showProgress(OpenBallActivity.this, "");
                        // Offline, an ordinary ball is written locally, and a count of 1 is taken
                        // as success.
                        SyncBallData dbBallData = new SyncBallData(OpenBallActivity.this);
                        int count = dbBallData.openBall(ballInfo.getBallId(), addedIndexList,
                                courseList, openHole.getIndex(), playerList,
                                players, totalPlayers, tempHoleList);
                        if (count == 1) {
                            ProgressManager.closeProgress();
                            // 跳转
                            Intent intent = new Intent(OpenBallActivity.this, NewMatchDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("playerInfo", playerList);
                            intent.putExtra("playerInfo", bundle);
                            // isHaveMe is fixed at 1 here, while the online path computes it from
                            // playerList.
                            intent.putExtra("isHaveMe", 1);
                            intent.putExtra("ballId", ballInfo.getBallId()); // 传递ballId
                            intent.putExtra("ballsId", ballInfo.getBallsId()); // 传递ballsId
                            intent.putExtra("rounds", ballInfo.getRounds());
                            startActivity(intent);
                            Intent intentAction = new Intent(INTENT_ACTION_REFRESHBALLLIST);
                            sendBroadcast(intentAction);

                            SysModel.appliedRefresh = true;
                            SysModel.liveRefresh = true;
                            // finish only schedules the close, so the order update below still
                            // runs.
                            finish();

                            // 更新球员顺序。
                            NetRequestTools.setPlayerOrderNoNet(OpenBallActivity.this, OpenBallActivity.this, ballInfo.getBallId(), addedIndexList, courseList,
                                    openHole.getIndex(), playerList, players, totalPlayers, tempHoleList);
                        }
                    }
                    // Reached by the offline ordinary-ball path whether or not the local write
                    // returned 1.
                    ProgressManager.closeProgress();
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initPopDialog() {// 弹出的选择球洞
        View v = getLayoutInflater().inflate(
                R.layout.popview_hole_list_layout, null);
        listView = (ListView) v.findViewById(R.id.listView);
        v.findViewById(R.id.title).setVisibility(View.GONE);
        adapter = new MyListAdapter(this);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        menuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        menuDialog.setContentView(v, new ViewGroup.LayoutParams(getWindowManager()
                .getDefaultDisplay().getWidth() - 10, CommonTool.dip2px(this,
                251)));
        Window window = menuDialog.getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // 设置显示动画
        window.setWindowAnimations(R.style.popAnim_bottom_in_out);
        // x 0 and y set to the display height are applied through onWindowAttributesChanged.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        menuDialog.onWindowAttributesChanged(wl);
        menuDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Caches a row's name text and drag handle so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView holeName;
        View dragArea;
    }

    /**
     * The hole list starts empty, so the dialog shows no rows until setList supplies holes.
     */
    private class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private LayoutInflater mInflater;
        private ArrayList<HoleBean> holes = new ArrayList<HoleBean>();

        public MyListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return holes.size();
        }

        public Object getItem(int position) {
            return holes.get(position);
        }

        /**
         * Uses the hole's own index as the row id, not the row position.
         */
        public long getItemId(int position) {
            return holes.get(position).getIndex();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.popview_hole_list_item, null);

                holder = new ViewHolder();
                holder.holeName = (TextView) convertView.findViewById(R.id.holeName);
                holder.dragArea = convertView.findViewById(R.id.dragArea);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.holeName.setText(holes.get(position).getName());
            // The drag handle is hidden on every row, so the list cannot be reordered.
            holder.dragArea.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * The outer holeList and this adapter share the same list object.
         */
        public void setList(ArrayList<HoleBean> holes) {
            holeList = holes;
            this.holes = holes;
            notifyDataSetChanged();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A dialog pick sets openHole and restyles the label, but unlike a grid tap it leaves
            // hole status and label size unchanged.
            holeName_Tv.setText(holes.get(position).getName());
            openHole = holes.get(position);
            menuDialog.dismiss();
            holeName_Tv.setBackground(getResources().getDrawable(R.drawable.hole));
            holeName_Tv.setTextColor(getResources().getColor(R.color.white));

        }
    }

    /**
     * Indices into courseList of the checked fields, never more than CAN_SELECT_COUNT; they are
     * sorted before holes are gathered.
     */
    ArrayList<Integer> addedIndexList = new ArrayList<Integer>();
    ArrayList<DictionaryItem> playRulesDictionaryItem;

    /**
     * Player whose tee cell was tapped last; the tee buttons find the matching row player by user
     * name.
     */
    GolfPlayerBean selectPlayerBean = new GolfPlayerBean();

    /**
     * 显示选择的记分助手
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any OK result replaces the scoring assistants.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 记分助手选择人员
        players.clear();
        select_count_player_span.removeAllViews();
        // On an OK result the data must carry a "players" list; the cast is unchecked.
        players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
        // HashMap<String, String> userParams 没有用处
        for (GolfPlayerBean p : players) {
            LinearLayout linearLayout = new LinearLayout(this);
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            params.setMargins(10, 0, 0, 0);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // 头像
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
                    CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));
            final AvatarView sIv = new AvatarView(this);
            sIv.setAdjustViewBounds(true);
            sIv.setScaleType(ImageView.ScaleType.FIT_XY);
            String userName = p.getUserName();
            String photoURL = p.getLogo();
            // Same avatar group rule as in setTotalPlayers: 0 for non-tourists, 3 otherwise.
            if (p.getIsTourist() == 0) {
                sIv.setGroup(0);
            } else {
                sIv.setGroup(3);
            }
            sIv.setAvatarUrl(photoURL);
            Map<String, String> userParams = new HashMap<String, String>();
            userParams.put("userName", userName);
            linearLayout.addView(sIv, headParams);
            // 昵称
            final TextView nickNameTv = new TextView(this);
            LinearLayout.LayoutParams nickNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nickNameTv.setGravity(Gravity.CENTER_HORIZONTAL);
            nickNameTv.setSingleLine();
            nickNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            nickNameTv.setText(p.getNickName());
            linearLayout.addView(nickNameTv, nickNameParams);
            select_count_player_span.addView(linearLayout, params);
        }
    }

    @Override
    protected void onDestroy() {
        // The listener only exists when there were two or more players.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
        super.onDestroy();
    }

    /**
     * Not used by this screen; it always returns 0.
     */
    @Override
    public int loginResultArrive(String resultString,
                                 Object nthread) {
        return 0;
    }

    @Override
    public int commonConectResult(String resultString) {
        return 0;
    }

    @Override
    public void commonConectResult(String resultString,
                                   int currentThreadType) {
        // Replies are told apart by thread type; an empty resultString means the request failed.
        switch (currentThreadType) {
            case 1250: // 获取球场场次及开球洞
                ProgressManager.closeProgress();
                if (resultString.equals(""))
                    ToastManager.showToastInShortBottom(OpenBallActivity.this,
                            "获取球场场次及开球洞信息失败，请检查网络连接");
                else {
                    // 成功
                    CourseFieldBean response = RemoteObjectParser.getCourseField(resultString);
                    // Only code "100" fills the fields; any other code does nothing and shows no
                    // message.
                    if (response.getCode().equals("100")) {
                        courseList = response.getList();
                        refreshCourseSpan();
                    }
                }
                break;
            case 1074: // 获取最近上一次的球员信息
                ProgressManager.closeProgress();
                // return here has the same effect as break, since nothing follows the switch.
                if (resultString.equals("")) {
                    ToastManager.showToastInShortBottom(OpenBallActivity.this,
                            "获取数据失败，请检查网络连接");
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(resultString);
                    String code = jsonObject.getString("code");
                    if (code.equals("100")) {
                        JSONArray jsonArray = jsonObject
                                .getJSONArray("players");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject childJsonObject = jsonArray
                                    .getJSONObject(i);
                            String lastUserName = childJsonObject.getString("userName");
                            // Names are appended, so a second reply would add to the ones already
                            // stored.
                            lasPlayer12List.add(lastUserName);
                        }
                        // The split keeps the order within each part. Example: playerList [A, B,
                        // C] and recent names [C, A] gives list1 [A, C] and list2 [B], so the new
                        // order is A, C, B.
                        ArrayList<GolfPlayerBean> list1 = new ArrayList<GolfPlayerBean>();
                        ArrayList<GolfPlayerBean> list2 = new ArrayList<GolfPlayerBean>();
                        for (GolfPlayerBean p : playerList) {
                            boolean f = false;
                            for (String str : lasPlayer12List) {
                                if (p.getUserName().equals(str)) {
                                    f = true;
                                    break;
                                }
                            }
                            if (f == true)
                                list1.add(p);
                            else
                                list2.add(p);
                        }
                        playerList.clear();
                        // 先把最近参与的球员加入列表。
                        playerList.addAll(list1);
                        playerList.addAll(list2);
                        // Rows are redrawn numbered and the submit button is shown.
                        refreshPlayerSpan(playerList, true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1260: // 设置开球顺序
                ProgressManager.closeProgress();
                if (resultString.equals("")) {
                    ToastManager.showToastInShortBottom(OpenBallActivity.this,
                            "更新球员开球顺序失败,请检查网络连接");
                } else {
                    try {
                        JSONObject jsonObject1 = new JSONObject(resultString);
                        String code = jsonObject1.getString("code");
                        if (code.equals("100")) {
                            SyncBallData dbBallData = new SyncBallData(OpenBallActivity.this);
                            // After the server accepts, the same data is written locally, and the
                            // returned count is ignored.
                            dbBallData.openBall(ballInfo.getBallId(), addedIndexList,
                                    courseList, openHole.getIndex(), playerList, players, totalPlayers, tempHoleList);
                            // 关闭对话
                            ProgressManager.closeProgress();
                            Intent intent = new Intent(OpenBallActivity.this, NewMatchDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("playerInfo",
                                    playerList);
                            String userName = SysModel.getUserInfo().getUserName();
                            // isHaveMe becomes 1 if the logged-in user's name is anywhere in
                            // playerList.
                            int isHaveMe = 0;
                            for (int i = 0; i < playerList.size(); i++) {
                                if (userName.equals(playerList.get(i).getUserName())) {
                                    isHaveMe = 1;
                                }
                            }
                            Intent intentAction = new Intent(INTENT_ACTION_REFRESHBALLLIST);
                            sendBroadcast(intentAction);
                            Intent ballUploadIntent = new Intent("com.evlalin.ball.update");
                            sendBroadcast(ballUploadIntent);
                            intent.putExtra("playerInfo", bundle);
                            intent.putExtra("isHaveMe", isHaveMe);
                            intent.putExtra("ballId", ballInfo.getBallId()); // 传递ballId
                            intent.putExtra("ballsId", ballInfo.getBallsId()); // 传递ballsId
                            intent.putExtra("rounds", ballInfo.getRounds());
                            startActivity(intent);
                            // The tourist list becomes null on success, on failure and on a parse
                            // error, while onCreate and onDestroy set it to an empty list.
                            SysModel.touristPlayerList = null;
                            SysModel.appliedRefresh = true;
                            SysModel.liveRefresh = true;
                            finish();
                        } else {
                            SysModel.touristPlayerList = null;
                            ToastManager.showToastInShortBottom(
                                    OpenBallActivity.this, "提交数据失败");
                        }
                    } catch (JSONException e) {
                        ToastManager.showToastInShortBottom(OpenBallActivity.this, "数据解析错误");
                        SysModel.touristPlayerList = null;
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws one row per player with avatar and nickname, play rule, arrow and tee. isSort true
     * numbers the rows and shows submit; false enters manual ordering, where taps build the order
     * and submit is hidden. An empty list keeps the old rows but still sets the submit button.
     */
    private void refreshPlayerSpan(ArrayList<GolfPlayerBean> list, boolean isSort) {
        // This local shadows the field players, which holds the scoring assistants.
        ArrayList<GolfPlayerBean> players = list;
        if (players.size() > 0) {
            // Old rows and dividers are removed before the new ones are added.
            playerSpan.removeAllViewsInLayout();
            LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout.LayoutParams subParams1 = new RelativeLayout.LayoutParams(
                    CommonTool.dip2px(this, 120), RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams subParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(
                    CommonTool.dip2px(this, 40), CommonTool.dip2px(this, 40));
            LinearLayout.LayoutParams nickNameParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nickNameParams.setMargins(10, 0, 0, 0);

            subParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subParams1.addRule(RelativeLayout.CENTER_VERTICAL);
            subParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            subParams2.addRule(RelativeLayout.CENTER_VERTICAL);

            // teeTextParams and arrowParams are single objects shared by every row; each loop adds
            // the same RIGHT_OF rule to them.
            RelativeLayout.LayoutParams teeTextParams = new RelativeLayout.LayoutParams(CommonTool.dip2px(this, 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
            teeTextParams.setMargins(25, 0, 0, 0);
            teeTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            arrowParams.setMargins(5, 0, 0, 0);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);


            // Row numbers start at 1.
            int i = 1;
            for (final GolfPlayerBean player : players) {
                RelativeLayout subLayout2 = new RelativeLayout(this);
                subLayout2.setPadding(CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5),
                        CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5));
                subLayout2.setBackgroundResource(R.color.background0);

                // 昵称+头像。LinearLayout
                LinearLayout view = new LinearLayout(this);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setOrientation(LinearLayout.HORIZONTAL);
                // 头像
                final AvatarView sIv = new AvatarView(this);
                sIv.setAdjustViewBounds(true);
                sIv.setScaleType(ImageView.ScaleType.FIT_XY);
                String photoURL = player.getLogo();
                sIv.setAvatarUrl(photoURL);
                // 昵称
                final TextView nickNameTv = new TextView(this);
                String nickName = player.getNickName() != null ? player.getNickName() : "";
                if (isSort) {
                    // Example: the third player with nickname Li is shown as "3:Li".
                    nickName = i + ":" + nickName;
                }
                nickNameTv.setText(nickName);
                nickNameTv.setSingleLine(true);
                nickNameTv.setTextColor(Color.argb(255, 6, 172, 66));
                if (!isSort) {
                    nickNameTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Each first tap labels the player with the next number; repeat taps
                            // are ignored. Example: with players A, B, C, tapping B, A, C labels
                            // them 1, 2, 3, and the third tap replaces playerList with [B, A, C]
                            // and redraws it numbered.
                            if (!tempPlayerList.contains(player)) {
                                nickNameTv.setText(tempPlayerList.size() + 1 + ":"
                                        + player.getNickName());
                                tempPlayerList.add(player);
                                if (tempPlayerList.size() == playerList.size()) {
                                    playerList.clear();
                                    playerList.addAll(tempPlayerList);
                                    refreshPlayerSpan(playerList, true);
                                }
                            }
                        }
                    });
                    // The avatar uses the same rule as the nickname, so a tap on either one
                    // counts.
                    sIv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (!tempPlayerList.contains(player)) {
                                nickNameTv.setText(tempPlayerList.size() + 1 + ":"
                                        + player.getNickName());
                                tempPlayerList.add(player);
                                if (tempPlayerList.size() == playerList.size()) {
                                    playerList.clear();
                                    playerList.addAll(tempPlayerList);
                                    refreshPlayerSpan(playerList, true);
                                }
                            }
                        }
                    });
                }
                view.addView(sIv, headParams);
                view.addView(nickNameTv, nickNameParams);
                // Every row reuses ids 1000 and 2000; RelativeLayout resolves RIGHT_OF among a
                // row's own children, so the repeated ids only need to be unique within each row.
                view.setId(1000);

                // 击球
                final TextView playRuleTextView = new TextView(this);
                teeTextParams.addRule(RelativeLayout.RIGHT_OF, view.getId());
                playRuleTextView.setId(2000);
                playRuleTextView.setGravity(Gravity.CENTER_VERTICAL);
                playRuleTextView.setPadding(CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5),
                        CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5));
                // A player with no rule name shows SysModel's rule name for 1.
                String ruleName = player.getPlayRuleName() == null ? SysModel.getRuleName(1) : player.getPlayRuleName();
                playRuleTextView.setText(ruleName);
                playRuleTextView.setSingleLine();
                playRuleTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
                        // The picker gets its own copy of the dictionary entries.
                        for (DictionaryItem dItem : playRulesDictionaryItem) {
                            items.add(dItem);
                        }
                        ObjectSelectView wheelView = new ObjectSelectView();
                        wheelView.addWheelDatas(OpenBallActivity.this, "击球规则", items, null, false, -1);
                        wheelView.showIn(body, ObjectSelectView.Buttons.NONE);
                        wheelView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                            @Override
                            public void onButtonClicked(int btnIndex, ArrayList<ArrayList<Object>> wheelData) {
                                // Only button index 0 applies the choice, read from the first
                                // wheel's first selected entry.
                                if (btnIndex == 0) {
                                    DictionaryItem item = (DictionaryItem) wheelData.get(0).get(0);
                                    String code = item.getCode();
                                    String value = item.getValue();
                                    playRuleTextView.setText(value);
                                    // 更新界面
                                    player.setPlayRule(Integer.valueOf(code));
                                    player.setPlayRuleName(value);
                                    // 第一次选择时应用到所有球员
                                    if (isFirstboolean) {
                                        for (GolfPlayerBean golfPlayerBean : playerList) {
                                            golfPlayerBean.setPlayRule(Integer.valueOf(code));
                                            golfPlayerBean.setPlayRuleName(value);
                                        }
                                        refreshPlayerSpan(playerList, true);
                                        isFirstboolean = false;
                                    }
                                }
                            }
                        });
                    }
                });
                ImageView arrow = new ImageView(this);
                arrowParams.addRule(RelativeLayout.RIGHT_OF, playRuleTextView.getId());
                arrow.setPadding(CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5),
                        CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5));
                arrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.arrow_right));

                // Tee
                final TextView teeNameTv = new TextView(this);
                // A player with no tee name shows SysModel's tee name for 1.
                teeNameTv.setText(player.getTeeName() == null ? SysModel.getTeeName(1) : player.getTeeName());
                teeNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                teeNameTv.setPadding(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10),
                        CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10));
                // The tee code selects both colours, and a null code falls back to the defaults of
                // the two helpers below.
                teeNameTv.setTextColor(getTeeTextColor(player.getTeeCode()));

                teeNameTv.setBackgroundResource(getTeeBackGroundResId(player.getTeeCode()));

                // A long press only shows a toast.
                subLayout2.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        ToastManager.showToastInShortBottom(OpenBallActivity.this, "这是个长按事件");
                        return true;
                    }
                });
                subLayout2.addView(view, subParams1);
                subLayout2.addView(teeNameTv, subParams2);
                subLayout2.addView(playRuleTextView, teeTextParams); // 记分规则
                subLayout2.addView(arrow, arrowParams);
                playerSpan.addView(subLayout2, viewParams);
                // 分割线
                View lineview = new View(OpenBallActivity.this);
                lineview.setBackgroundColor(Color.parseColor("#D5D5D5"));
                // A 0.5 dp grey divider follows each row.
                playerSpan.addView(lineview, ViewGroup.LayoutParams.MATCH_PARENT,
                        CommonTool.dip2px(this, 0.5f));
                i++;

                teeNameTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The row's player is remembered for onClick, and the popup opens 100 px
                        // from the left at the tapped view's top on the screen.
                        selectPlayerBean = player;
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // PopupWindow和显示出来的内容（可见部分）的左上角对齐。
                        menuView.showAtLocation(v, Gravity.NO_GRAVITY, 100, location[1]);
                    }
                });
            }
        }
        if (isSort) {
            submitBtn.setVisibility(View.VISIBLE);
        } else {
            submitBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null code counts as 0. Only code 2, the white tee, gets black text; any other code gets
     * white text.
     */
    public int getTeeTextColor(Integer i) {
        i = i == null ? 0 : i;
        return i == 2 ? Color.parseColor("#000000") : Color.parseColor("#ffffff");
    }

    /**
     * Codes 0 to 3 map to black, blue, white and red, matching the codes set in onClick; null
     * counts as 1, blue, and any other value keeps the black default.
     */
    public int getTeeBackGroundResId(Integer i) {
        i = i == null ? 1 : i;
        int resId = R.drawable.t_black_normal;
        switch (i) {
            case 0:
                resId = R.drawable.t_black_normal;
                break;
            case 1:
                resId = R.drawable.t_blue_normal;
                break;
            case 2:
                resId = R.drawable.t_white_normal;
                break;
            case 3:
                resId = R.drawable.t_red_normal;
                break;
        }
        return resId;
    }

    /**
     * Adds one checkbox per field, tagged with its position. When there are exactly
     * CAN_SELECT_COUNT fields, each is preselected through setDefaultCourses; otherwise the hint
     * is shown. CHECKBOX_READY is posted last, so touch listeners are attached once every box is
     * in courseSpan.
     */
    private void refreshCourseSpan() {
        LinearLayout.LayoutParams checkBoxlayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkBoxlayoutParams.topMargin = CommonTool.dip2px(this, 3);
        for (int i = 0; i < courseList.size(); i++) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setButtonDrawable(R.drawable.bg_checkbox_selector);
            checkBox.setPadding(CommonTool.dip2px(this, 30), 0, 0, 0);
            checkBox.setText(courseList.get(i).getFieldName());
            checkBox.setTag(i);
            if (courseList.size() == CAN_SELECT_COUNT) {
                setDefaultCourses(checkBox);
            }
            if (courseList.size() != CAN_SELECT_COUNT) {
                hint.setVisibility(View.VISIBLE);
            }
            // Each box is inserted at its field position, so child i matches courseList entry i.
            courseSpan.addView(checkBox, i, checkBoxlayoutParams);
        }
        handler.sendEmptyMessage(CHECKBOX_READY);
    }

    /*
     * 默认场次全加进去
     */
    private void setDefaultCourses(CheckBox checkBox) {
        // The box is checked before it is read, so isChecked() is true here and the index is added
        // as long as fewer than CAN_SELECT_COUNT are stored.
        checkBox.setChecked(true);
        Integer index = (Integer) checkBox.getTag();
        if (checkBox.isChecked()) {
            if (addedIndexList.size() < CAN_SELECT_COUNT) {
                addedIndexList.add(index);
                checkBox.setChecked(true);
            } else {
                ToastManager.showToastInShort(this, "只能选择" + CAN_SELECT_COUNT + "项");
            }
        } else {
            addedIndexList.remove(index);
            checkBox.setChecked(false);
            openHole = null;
            holeName_Tv.setText(getString(R.string.plrSelectHole));
            holeName_Tv.setBackground(null);
            holeName_Tv
                    .setTextColor(getResources().getColor(R.color.gay_light));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                    RelativeLayout.TRUE);
            holeName_Tv.setLayoutParams(layoutParams);
        }
        // Holes are rebuilt on each call. Example: with two 9-hole fields, the first call leaves 9
        // holes from field 0, and the second leaves 18, field 0's holes then field 1's.
        Collections.sort(addedIndexList);
        tempHoleList.clear();
        for (int i = 0; i < addedIndexList.size(); i++) {
            ArrayList<HoleBean> hList = courseList.get(addedIndexList.get(i))
                    .getHoles();
            for (HoleBean h : hList) {
                tempHoleList.add(h);
            }
        }
        holdeAdapter.set(tempHoleList);
    }

    /**
     * Attaches a touch listener to every field checkbox. The listener returns true, so the box's
     * own toggle never runs, and all checking and unchecking happens here on ACTION_UP.
     */
    protected void findCheckBoxes() {
        for (int i = 0; i < courseList.size(); i++) {
            // Tags are boxed Integers, and findViewWithTag matches with equals, so the lookup for
            // i finds the box tagged i.
            CheckBox checkbox = (CheckBox) courseSpan.findViewWithTag(i);
            checkbox.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        CheckBox checkBox = (CheckBox) v;
                        Integer index = (Integer) checkBox.getTag();
                        boolean b = checkBox.isChecked();
                        if (b) {
                            // index is an Integer, so remove deletes that value rather than the
                            // element at that position.
                            addedIndexList.remove(index);
                            checkBox.setChecked(false);
                            openHole = null;
                            holeName_Tv.setText(getString(R.string.plrSelectHole));
                            holeName_Tv.setBackground(null);
                            holeName_Tv.setTextColor(getResources().getColor(R.color.gay_light));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                                    RelativeLayout.TRUE);
                            holeName_Tv.setLayoutParams(layoutParams);
                            // Unchecking any field empties the whole hole grid, not only that
                            // field's holes, and the chosen hole is cleared.
                            tempHoleList.clear();
                            // 清除已经选择的洞也需要更新
                            holdeAdapter.set(tempHoleList);

                        } else {
                            // Holes are gathered only once two fields are checked, so with one
                            // field checked the grid stays empty. Example: checking field 2 and
                            // then field 0 sorts the list to [0, 2] and lists field 0's holes
                            // before field 2's.
                            if (addedIndexList.size() < CAN_SELECT_COUNT) {
                                addedIndexList.add(index);
                                checkBox.setChecked(true);
                                if (addedIndexList.size() == CAN_SELECT_COUNT) {
                                    Collections.sort(addedIndexList);
                                    tempHoleList.clear();
                                    for (int i = 0; i < addedIndexList.size(); i++) {
                                        ArrayList<HoleBean> hList = courseList.get(addedIndexList.get(i)).getHoles();
                                        for (HoleBean h : hList) {
                                            tempHoleList.add(h);
                                        }
                                    }
                                    holdeAdapter.set(tempHoleList);
                                }
                            } else {
                                // A third field is refused with a toast and stays unchecked.
                                ToastManager.showToastInShort(OpenBallActivity.this,
                                        "只能选择" + CAN_SELECT_COUNT + "项");
                            }
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * The sort title enters manual ordering with an empty tap list. Each tee button finds the
     * first player in playerList whose user name matches selectPlayerBean and gives both beans the
     * same code and name (3 red, 0 black, 1 blue, 2 white). The rows are then redrawn numbered and
     * the popup closed.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sortTitle:
                tempPlayerList.clear();
                refreshPlayerSpan(playerList, false);
                break;
            case R.id.red_tee:
                for (GolfPlayerBean playerBean : playerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())) {
                        playerBean.setTeeCode(3);
                        playerBean.setTeeName("红Tee");
                        selectPlayerBean.setTeeCode(3);
                        selectPlayerBean.setTeeName("红Tee");
                        break;
                    }
                }
                refreshPlayerSpan(playerList, true);
                menuView.dismiss();
                break;
            case R.id.black_tee:
                for (GolfPlayerBean playerBean : playerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())) {
                        playerBean.setTeeCode(0);
                        playerBean.setTeeName("黑Tee");
                        selectPlayerBean.setTeeCode(0);
                        selectPlayerBean.setTeeName("黑Tee");
                        break;
                    }
                }
                refreshPlayerSpan(playerList, true);
                menuView.dismiss();
                break;
            case R.id.blue_tee:
                for (GolfPlayerBean playerBean : playerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())) {
                        playerBean.setTeeCode(1);
                        playerBean.setTeeName("蓝Tee");
                        selectPlayerBean.setTeeCode(1);
                        selectPlayerBean.setTeeName("蓝Tee");
                        break;
                    }
                }
                refreshPlayerSpan(playerList, true);
                menuView.dismiss();
                break;
            case R.id.white_tee:
                for (GolfPlayerBean playerBean : playerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())) {
                        playerBean.setTeeCode(2);
                        playerBean.setTeeName("白Tee");
                        selectPlayerBean.setTeeCode(2);
                        selectPlayerBean.setTeeName("白Tee");
                        break;
                    }
                }
                refreshPlayerSpan(playerList, true);
                menuView.dismiss();
                break;
        }
    }
}
