/*
 * Lets the user adjust an existing golf ball's roster, seat order, start time and live-sharing
 * scope, starting from the roster and ball id passed in the launching intent. The passed roster is
 * copied into a working list that feeds a four-column grid adapter. Background requests fill in
 * club groups, the ball's current scopes, previously chosen players and a scan id, and all their
 * replies come back through commonConectResult keyed by return code. Player picks and replacements
 * come back through onActivityResult or the 144 reply and go through setPlayer, which logs each
 * addition or replacement as an action. On submit the working list is compared with the original
 * to tag every player U, C, R or D, and the result is sent; a successful 1184 reply syncs local
 * data, may reload scores, broadcasts refresh intents and finishes with RESULT_OK.
 */
package com.evlalin.golf.activity.sub;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.ShakeListener;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.adapter.ResetOpenHoleAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerBeanAction;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.fragment.sub.JFcjfFragment2;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the click listener for the scope label, sort title and tee buttons, and as the
 * IConnection that receives every network reply started here.
 */
public class ResetOpenHoleActivity extends BaseActivity implements IConnection{

    RelativeLayout body;
    private RecyclerView rv_record;
    ViewGroup select_count_player_span;
    ViewGroup select_count_player_span2;
    /**
     * Its index is sent as the changed start hole only while isChangeOpenHole is true; otherwise 0
     * is sent in both the submit and the local sync.
     */
    HoleBean openHole = null;
    private long ballId;
    private int playerType;
    private String playTime;
    /**
     * Stays null until the 1473 reply arrives; it is passed to every SelectPlayersDialog opened
     * from the grid.
     */
    private String scanmainId;
    String groupNo;
    PopupWindow menuView;
    ArrayList<DictionaryItem> playRulesDictionaryItem;
    private TextView startTime;
    /**
     * Roster as it was when the screen opened. Submit uses it as the baseline: names still present
     * become U, names gone become D. The 1074 reply only reorders it.
     */
    ArrayList<GolfPlayerBean> playerList;
    /**
     * Cleared and handed to the adapter both when sort mode starts and after a shake.
     */
    private ArrayList<GolfPlayerBean> tempPlayerList = new ArrayList<>();
    Vibrator mVibrator;
    Button submitBtn;
    /**
     * True while in sort mode (set by the sort title). It blocks the change and add dialogs, and a
     * shake sets it back to false.
     */
    public boolean isedit;
    /**
     * Working roster shown by the adapter. Every add, replace, shake shuffle and tee change is
     * applied here, never to playerList.
     */
    private ArrayList<GolfPlayerBean> newPlayerList = new ArrayList<>();
    /**
     * Public so it can be set from outside the class; when false the submitted hole index is 0.
     */
    public boolean isChangeOpenHole = false;
    private static final int CHECKBOX_READY = 0;
    /**
     * Together with oldPlayerBean this marks a pending replacement. Both must be set for setPlayer
     * to overwrite a seat instead of appending, and both are reset once the replacement is done.
     */
    private int oldPlayerIndex = -1;
    private GolfPlayerBean oldPlayerBean;
    /**
     * Log of every C (added) and R (replaced) pick. Entries are never removed, so submit may find
     * several entries for one name.
     */
    private List<GolfPlayerBeanAction> actions = new ArrayList<>();
    /**
     * Scope codes as strings ("0", "1", "2", "3", "-100"); submit checks for "-100" to send an
     * empty scope array.
     */
    private ArrayList<String> scope = new ArrayList<>();
    private TextView liveScope;
    private LiveBallBean liveBean;
    private List<HashMap> clubList = new ArrayList<>();
    /**
     * Group numbers of the selected team scopes plus, after the ball-info reply, the ball's own
     * group; used to pre-check groups in the privacy picker.
     */
    private ArrayList<String> groupNos = new ArrayList<>();
    private static final int REQUEST_CODE_SCOPE = 3;
    /**
     * Set only by the scope picker result; decides between modifyBallInfo and modifyBallInfoScopes
     * on submit.
     */
    private boolean isChangeScope = false;
    /**
     * Raw JSON array text of the scopes, taken from the ball-info reply or from the picker result,
     * and parsed again on submit.
     */
    private String scopes;
    ShakeListener mShakeListener = null;
    /**
     * User names from the 1074 reply, appended to without clearing; players whose names appear
     * here are placed first when ordering.
     */
    ArrayList<String> lasPlayer12List=new ArrayList<>();
    //标识是不是摇晃触发的
    private boolean isShakeListener=false;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the activity; the shake callback uses it to delay the grid refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此方法在ui线程运行
            switch (msg.what) {
                case CHECKBOX_READY:

                    break;
            }
        }
    };
    private ResetOpenHoleAdapter resetOpenHoleAdapter;
    /**
     * Filled by submit and read again by the 1184 success branch for the local sync, so it must
     * still hold the submitted list when the reply comes.
     */
    ArrayList<GolfPlayerBean> resultList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_open_hole_layout);
        // The intent must carry extras and a non-null playerList, or the lines below throw
        // NullPointerException.
        Bundle bundle = getIntent().getExtras();
        playerList = (ArrayList<GolfPlayerBean>) bundle.getSerializable("playerList");
        // newPlayerList is a separate list but holds the same bean objects, so status set on a
        // kept player in submit is also visible through playerList.
        newPlayerList.addAll(playerList);
        openHole = (HoleBean) bundle.getSerializable("openHole");
        ballId = bundle.getLong("ballId");
        groupNo = bundle.getString("groupNo");
        playTime = bundle.getString("playTime");
        playerType = bundle.getInt("playerType");
        initView();
        // These four requests run in the background; their replies are handled in
        // commonConectResult, which tells them apart by return code.
        NetRequestTools.getMyClub(ResetOpenHoleActivity.this, this, SysModel.getUserInfo().getUserName());
        NetRequestTools.queryBallInfo(this, this,ballId+"");
        NetRequestTools.getBallLarsModePlayers(this, this,ballId);
        NetRequestTools.buildBeforeBallQrCode(this, this,playerList);
    }


    private void initView(){
        initTitle("调整球局信息");
        // Must run before the adapter is built, because the adapter receives submitBtn and would
        // otherwise get null.
        findViews();
        mVibrator = (Vibrator)getApplication().getSystemService(Service.VIBRATOR_SERVICE);
        body = (RelativeLayout) findViewById(R.id.body);
        startTime = (TextView) findViewById(R.id.startTime);
        liveScope = (TextView) findViewById(R.id.liveScope);
        liveScope.setOnClickListener(this);
        startTime.setText(playTime);
        playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
        menuView = getMenuPopWindow();
        findViewById(R.id.sortTitle).setOnClickListener(this);
        rv_record = (RecyclerView) findViewById(R.id.rv_record);
        // Four players per grid row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_record.setLayoutManager(manager);
        resetOpenHoleAdapter = new ResetOpenHoleAdapter(this,submitBtn);
        resetOpenHoleAdapter.setDatas(newPlayerList);
        resetOpenHoleAdapter.setPlayerType(playerType);
        rv_record.setAdapter(resetOpenHoleAdapter);
        //摇晃逻辑
        if (newPlayerList.size()>1){
            mShakeListener = new ShakeListener(ResetOpenHoleActivity.this);
            mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
                @Override
                public void onShake() {
                    //手机摇动振动
                    startAnim();
                    //标识是摇晃触发的
                    isShakeListener = true;
                    //标识是不是拖拽或者是摇晃触发
                    isedit = false;
                    submitBtn.setVisibility(View.VISIBLE);
                    findViewById(R.id.edithint).setVisibility(View.GONE);
                    // Splits the roster into previously chosen names and the rest, and shuffles
                    // each part on its own. Example: roster [A, B, C] with lasPlayer12List [C]
                    // gives C first, then A and B in random order, such as [C, B, A].
                    ArrayList<GolfPlayerBean> playerdatas1 = new ArrayList<>();
                    ArrayList<GolfPlayerBean> playerdatas2 = new ArrayList<>();
                    for (GolfPlayerBean item : newPlayerList) {
                        boolean flag=false;
                        for (String name : lasPlayer12List) {
                            //判断是否是上一次被选中的
                            if (item.getUserName().equals(name)){
                                flag=true;
                                break;
                            }
                        }
                        //如果是上次选中则重新排列放到一起
                        if (flag==true){
                            playerdatas1.add(item);
                        }else {
                            //如果不是上次选中则重新排列放到一起
                            playerdatas2.add(item);
                        }
                    }
                    newPlayerList.clear();
                    newPlayerList.addAll(CommonTool.randomSortList(playerdatas1));
                    newPlayerList.addAll(CommonTool.randomSortList(playerdatas2));
                    resetOpenHoleAdapter.setDatas(newPlayerList);
                    // The new order goes to the adapter at once, but edit mode reset and the
                    // redraw happen one second later, after the vibration has started.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tempPlayerList.clear();
                            resetOpenHoleAdapter.setTempPlayerList(tempPlayerList);
                            resetOpenHoleAdapter.setIsedit(isedit);
                            resetOpenHoleAdapter.notifyDataSetChanged();
                            refreshPlayerSpan(newPlayerList,true);
                        }
                    },1000);
                }
            });
        }
        resetOpenHoleAdapter.setOnItemChangeListener(new ResetOpenHoleAdapter.onItemChangeListener() {
            @Override
            public void onChangeClick(int position) {
                // In sort mode tapping a seat does nothing, so a drag cannot be mixed with a
                // replacement.
                if (isedit){
                    return;
                }
                // Remembering the tapped seat makes the next setPlayer call replace this player
                // instead of appending.
                oldPlayerBean = newPlayerList.get(position);
                oldPlayerIndex = position;
                SelectPlayersDialog selectPlayersDialog = new SelectPlayersDialog(ResetOpenHoleActivity.this);
                selectPlayersDialog.setTitle("");
                // A replacement allows exactly one pick.
                selectPlayersDialog.setLeftNum(ResetOpenHoleActivity.this, 1);
                selectPlayersDialog.setSelectedPlayers(null);
                selectPlayersDialog.setPlayerType(playerType);
                selectPlayersDialog.setScanmainId(scanmainId);
                selectPlayersDialog.setMiniLayoutVisible(View.GONE);
                selectPlayersDialog.setBall(liveBean);
                selectPlayersDialog.show();
            }
        });
        resetOpenHoleAdapter.setOnItemAddListener(new ResetOpenHoleAdapter.onItemAddListener() {
            @Override
            public void onAddClick(int position) {
                if (isedit){
                    return;
                }
                // Clearing the index makes the next setPlayer call append rather than replace.
                oldPlayerIndex = -1;
                SelectPlayersDialog selectPlayersDialog = new SelectPlayersDialog(ResetOpenHoleActivity.this);
                selectPlayersDialog.setTitle("");
                // Seats left are 4 minus the current count when playerType is 0, else 12 minus it;
                // for example, 3 players with playerType 0 leaves 1 pick.
                if (playerType==0) {
                    selectPlayersDialog.setLeftNum(ResetOpenHoleActivity.this, 4 - newPlayerList.size());
                }else {
                    selectPlayersDialog.setLeftNum(ResetOpenHoleActivity.this, 12 - newPlayerList.size());
                }
                selectPlayersDialog.setSelectedPlayers(null);
                selectPlayersDialog.setScanmainId(scanmainId);
                selectPlayersDialog.setPlayerType(playerType);
                selectPlayersDialog.setMiniLayoutVisible(View.GONE);
                selectPlayersDialog.setBall(liveBean);
                selectPlayersDialog.show();
            }
        });
    }

    public boolean startAnim() {
        startVibrato();//开启震动
        return true;
    }
    public void startVibrato() {
        // The pattern waits 500 ms, vibrates 200 ms, pauses 500 ms, then vibrates 200 ms again,
        // about 1.4 seconds in all.
        mVibrator.vibrate(new long[]{500,200,500,200}, -1); //按pattern的ms时间震动，-1代表不重复
    }

    /**
     * Builds the tee-colour popup once; each of its five buttons routes to onClick, where the
     * chosen tee is applied and the popup is dismissed.
     */
    public PopupWindow getMenuPopWindow() {
        View menuView = getLayoutInflater().inflate(R.layout.tee_setting_dialog, null);
        PopupWindow menuDialog = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuDialog.setContentView(menuView);
        menuDialog.setAnimationStyle(R.style.menuPopAnimStyle);
        menuDialog.setFocusable(true);
        menuDialog.setTouchable(true);
        menuDialog.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss it; it closes only when a tee button is picked.
        menuDialog.setOutsideTouchable(false);
        menuView.findViewById(R.id.black_tee).setOnClickListener(this);
        menuView.findViewById(R.id.blue_tee).setOnClickListener(this);
        menuView.findViewById(R.id.white_tee).setOnClickListener(this);
        menuView.findViewById(R.id.red_tee).setOnClickListener(this);
        menuView.findViewById(R.id.gold_tee).setOnClickListener(this);
        return menuDialog;
    }

    private void findViews(){
        select_count_player_span = (ViewGroup) findViewById(R.id.select_count_player_span);
        select_count_player_span2 = (ViewGroup) findViewById(R.id.select_count_player_span2);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared first so that pressing submit again does not append the players a second
                // time.
                resultList.clear();
                /**
                 * 保留、新增及替换的球员
                 */
                for (GolfPlayerBean playerBean : newPlayerList) {
                    //newPlayerList中是否有playerList的元素,有的话,设置状态为编辑
                    if (isExist(playerBean.getUserName(), playerList)) {
                        playerBean.setStatus("U");
                    } else {
                        // actions中是否有这个球员,有的话,设置他的状态
                        for (int i = 0; i < actions.size(); i++) {
                            GolfPlayerBeanAction golfPlayerBeanAction = actions.get(i);
                            if (golfPlayerBeanAction.getPlayerName().equals(playerBean.getUserName())) {
                                playerBean.setStatus(golfPlayerBeanAction.getCrud());
                                if ("R".equals(golfPlayerBeanAction.getCrud())) {
                                    // If the replaced player is back on the roster, the
                                    // replacement no longer holds and the player is sent as a
                                    // plain addition.
                                    if (!isExistRreplace(golfPlayerBeanAction.getReplacePlayerName(),newPlayerList)){
                                        playerBean.setReplacePlayerName(golfPlayerBeanAction.getReplacePlayerName());
                                    }else {
                                        playerBean.setStatus("C");
                                    }
                                } else {
                                    playerBean.setStatus("C");
                                }
                            }
                        }
                    }
                    resultList.add(playerBean);
                }
                /**
                 * 删除球员
                 */
                for (GolfPlayerBean playerBean : playerList) {
                    if (!isExist(playerBean.getUserName(), newPlayerList) && !isExistRreplace(playerBean.getUserName(), newPlayerList)) {
                        playerBean.setStatus("D");
                        resultList.add(playerBean);
                    }
                }
                int changeHoleIndex=0;

                if (isChangeOpenHole) {
                    changeHoleIndex = openHole.getIndex();
                }
                // When the scope was not changed in the picker, the request carries no scope data
                // at all.
                if (!isChangeScope) {
                    NetRequestTools.modifyBallInfo(ResetOpenHoleActivity.this, ResetOpenHoleActivity.this, resultList, ballId, changeHoleIndex,playTime);
                }else{
                    // With "-100" selected the ball is not broadcast live, so an empty scope array
                    // is sent.
                    if (scope.contains("-100")) {
                        //球局不直播
                        int[] ints = new int[0];
                        scopes = Arrays.toString(ints);

                        try {
                            JSONArray jsonArrayScopes = new JSONArray(scopes);
                            //球局不直播,还是修改了分享范围
                            NetRequestTools.modifyBallInfoScopes(ResetOpenHoleActivity.this, ResetOpenHoleActivity.this, resultList, ballId, changeHoleIndex,playTime, jsonArrayScopes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            //球局直播
                            JSONArray jsonArrayScopes = new JSONArray(scopes);
                            NetRequestTools.modifyBallInfoScopes(ResetOpenHoleActivity.this, ResetOpenHoleActivity.this, resultList, ballId, changeHoleIndex,playTime,jsonArrayScopes);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener exists only when more than one player was passed in, hence the null check.
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    @Override
    public void commonConectResult(String result, int returnCode) {
        ProgressManager.closeProgress();
        // An empty result is treated as a failed request, and none of the branches below run.
        if ("".equals(result)){
            ToastManager.showToastInShortBottom(ResetOpenHoleActivity.this, "网络请求失败");
            return;
        }
        // Reply to the roster change. Code 40 means scoring has already started, 100 means
        // success, and 8 means the ball belongs to an event.
        if (returnCode == 1184) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getString("code").equals("40")) {
                ToastManager.showToastInShortBottom(this, "球局已经记分，无法添加人员");
            } else if (jsonObject.getString("code").equals("100")) {
                boolean isReset = false;
                // A "holes" array in the reply means hole indexes changed; local records are
                // resynced and scores reloaded before the screen closes.
                if (jsonObject.containsKey("holes")) {
                    isReset = true;
                    com.alibaba.fastjson.JSONArray data = jsonObject.getJSONArray("holes");
                    // Local hole indexes are synced first, then the local ball copy is updated
                    // with the same player list, hole index and time that were submitted.
                    new SyncBallData(ResetOpenHoleActivity.this).syncRecordIndex(ballId, data);
                    int changeHoleIndex=0;
                    if (isChangeOpenHole) {
                        changeHoleIndex = openHole.getIndex();
                    }
                    new SyncBallData(ResetOpenHoleActivity.this).modifyBallInfo(ballId,resultList,changeHoleIndex,playTime);

                   //更新记分
                    SampleConnection mScoreConnnection = new SampleConnection() {
                        public void commonConectResult(String result, int returnCode) {
                            super.commonConectResult(result,returnCode);
                            ProgressManager.closeProgress();
                            if ("".equals(result)){
                                ToastManager.showToastInShortBottom(ResetOpenHoleActivity.this, "网络请求失败");
                                return;
                            }
                            JSONObject jsonObject = JSONObject.parseObject(result);
                            if (jsonObject.getString("code").equals("100")) {
                                ToastManager.showToastInShortBottom(ResetOpenHoleActivity.this, "调整成功");
                                // Besides the scoring refresh broadcast and the two SysModel
                                // flags, this path also sends the updateplayers finish broadcast,
                                // which the path without holes does not.
                                Intent intent = new Intent(JFcjfFragment2.INTENT_ACTION);
                                ResetOpenHoleActivity.this.sendBroadcast(intent);
                                SysModel.applingRefresh = true;
                                SysModel.liveRefresh = true;
                                Intent intent2 = new Intent("com.evlalin.golf.activity.sub.updateplayers.finish");
                                ResetOpenHoleActivity.this.sendBroadcast(intent2);
                                ToastManager.showToastInShortBottom(ResetOpenHoleActivity.this, "保存成功");
                                ResetOpenHoleActivity.this.setResult(RESULT_OK);
                                ResetOpenHoleActivity.this.finish();
                            }
                        };
                    };
                    // The screen closes only when this score request answers with code 100; any
                    // other code leaves it open with no message.
                    NetRequestTools.getAllHoleResult(ResetOpenHoleActivity.this, mScoreConnnection, ballId, SysModel.getUserInfo().getUserName(), true, 2, 1);
                }
                // Without hole changes the screen closes right away with RESULT_OK.
                if (!isReset) {
                    ToastManager.showToastInShortBottom(this, "调整成功");
                    Intent intent = new Intent(JFcjfFragment2.INTENT_ACTION);
                    this.sendBroadcast(intent);
                    SysModel.applingRefresh = true;
                    SysModel.liveRefresh = true;
                    ToastManager.showToastInShortBottom(this, "保存成功");
                    this.setResult(RESULT_OK);
                    finish();
                }
            } else if (jsonObject.getString("code").equals("8")) {
                ToastManager.showToastInShortBottom(this, "赛事球局不允许操作");
            } else {
                ToastManager.showToastInShortBottom(this, "" + jsonObject.getString("msg"));
            }
        } else if (returnCode == 144) {
            ProgressManager.closeProgress();
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getString("code").equals("100")) {
                com.alibaba.fastjson.JSONArray data = jsonObject.getJSONArray("players");
                for (int i = 0; i < data.size(); i++) {
                    JSONObject obj = data.getJSONObject(i);
                    GolfPlayerBean playerBean = new GolfPlayerBean();
                    playerBean.setNickName(obj.getString("playerNickName"));
                    playerBean.setUserName(obj.getString("playerName"));
                    playerBean.setStatus(obj.getString("status"));
                    playerBean.setLogo(obj.getString("logo"));
                    playerBean.setPlayRule(1);
                    playerBean.setTeeCode(1);
                    setPlayer(playerBean, true);
                }
            }
        } else if (returnCode == 1000) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if ("100".equals(jsonObject.get("code"))) {
                String list = jsonObject.getString("info");
                clubList = com.alibaba.fastjson.JSONArray.parseArray(list, HashMap.class);
            }
        } else if (returnCode == 117) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            if (jsonObject.getString("code").equals("100")) {
                liveBean = JSONObject.parseObject(result, LiveBallBean.class);
                scopes = jsonObject.getString("scopes");
                groupNos.clear();
                scope.clear();
                StringBuilder sb = new StringBuilder();
                try {
                    JSONArray jsonArray = new JSONArray(scopes);
                    // An empty scopes array means the ball is not broadcast, so it is recorded as
                    // "-100".
                    if (jsonArray.length() == 0) {
                        scope.add("-100");
                    } else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            org.json.JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            // Codes 3, 1, -100 and 0 are kept as plain strings; code 2 also
                            // collects the group numbers of every listed group.
                            if (jsonObject1.getInt("scope") == 3) {
                                sb.append("所有球友,");
                                scope.add("3");
                            } else if (jsonObject1.getInt("scope") == 1) {
                                sb.append("所有球队,");
                                scope.add("1");
                            } else if (jsonObject1.getInt("scope") == -100) {
                                sb.append("不直播,");
                                scope.add("-100");
                            } else if (jsonObject1.getInt("scope") == 0) {
                                sb.append("公开,");
                                scope.add("0");
                            } else if (jsonObject1.getInt("scope") == 2) {
                                scope.add("2");
                                JSONArray jsonArray1 = jsonObject1.getJSONArray("groups");
                                for (int j = 0; j < jsonArray1.length(); j++) {
                                    org.json.JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                    sb.append(jsonObject2.getString("groupName") + ",");
                                    groupNos.add(jsonObject2.getString("groupNo"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The ball's own group is added to groupNos, so it appears checked in the privacy
                // picker.
                groupNos.add(liveBean.getGroupNo());
                liveScope.setText(liveBean.getScopeName());
            }
        } else if (returnCode == 1074) {
            ProgressManager.closeProgress();
            if (result.equals("")) {
                ToastManager.showToastInShortBottom(this, "获取数据失败，请检查网络连接");
                return;
            }
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                if (jsonObject.getString("code").equals("100")) {
                    JSONArray data = jsonObject.getJSONArray("players");
                    for (int i = 0; i < data.length(); i++) {
                        org.json.JSONObject obj = data.getJSONObject(i);
                        String lasPlayer = obj.getString("userName");
                        lasPlayer12List.add(lasPlayer);
                    }
                    ArrayList<GolfPlayerBean> playerdatas1=new ArrayList<>();
                    ArrayList<GolfPlayerBean> playerdatas2=new ArrayList<>();
                    // Same split as in the shake callback, but the order inside each part is kept.
                    // Example: playerList [A, B, C] with names [B] becomes [B, A, C].
                    for (GolfPlayerBean item : playerList) {
                        boolean flag=false;
                        for (String name : lasPlayer12List) {
                            //判断是否是上一次被选中的
                            if (item.getUserName().equals(name)){
                                flag=true;
                                break;
                            }
                        }
                        if (flag==true){
                            playerdatas1.add(item);
                        }else {
                            playerdatas2.add(item);
                        }
                    }
                    playerList.clear();
                    playerList.addAll(playerdatas1);
                    playerList.addAll(playerdatas2);
                    refreshPlayerSpan(playerList,true);
                } else {
                    ToastManager.showToastInLong(this, "" + jsonObject.getString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (returnCode == 1473) {
            com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
            if (jsonObject.getString("code").equals("100")) {
                com.alibaba.fastjson.JSONObject jsonObject2 = JSONObject.parseObject(jsonObject.getString("data"));
                scanmainId = jsonObject2.getString("scanmainId");
            }
        }
    }
    /**
     * Tee buttons apply to the roster entry whose user name equals this bean's, and the bean is
     * updated too.
     */
    GolfPlayerBean selectPlayerBean = new GolfPlayerBean();
    @Override
    public void onClick(View view) {
        // Tee codes used here: black 0, blue 1, white 2, red 3, gold 4.
        switch (view.getId()){
            case R.id.black_tee:
                for (GolfPlayerBean playerBean : newPlayerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())){
                        playerBean.setTeeCode(0);
                        playerBean.setTeeName("黑Tee");
                        selectPlayerBean.setTeeCode(0);
                        selectPlayerBean.setTeeName("黑Tee");
                        break;
                    }
                }
                refreshPlayerSpan(newPlayerList,true);
                menuView.dismiss();
                break;
            case R.id.blue_tee:
                for (GolfPlayerBean playerBean : newPlayerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())){
                        playerBean.setTeeCode(1);
                        playerBean.setTeeName("蓝Tee");
                        selectPlayerBean.setTeeCode(1);
                        selectPlayerBean.setTeeName("蓝Tee");
                        break;
                    }
                }
                refreshPlayerSpan(newPlayerList,true);
                menuView.dismiss();
                break;
            case R.id.gold_tee:
                for (GolfPlayerBean playerBean : newPlayerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())){
                        playerBean.setTeeCode(4);
                        playerBean.setTeeName("金Tee");
                        selectPlayerBean.setTeeCode(4);
                        selectPlayerBean.setTeeName("金Tee");
                        break;
                    }
                }
                refreshPlayerSpan(newPlayerList,true);
                menuView.dismiss();
                break;
            // Turns each club map into a PrivacyGroup, pre-selects the ones in groupNos, and opens
            // the picker with the current scope codes; the choice returns as REQUEST_CODE_SCOPE.
            case R.id.liveScope:
                Intent intent = new Intent(this, PrivacySettingActivity2.class);
                ArrayList<PrivacyGroup> list = new ArrayList<>();
                for (HashMap map : clubList) {
                    String groupName = (String) map.get("groupName");
                    String groupNo = (String) map.get("groupNo");
                    PrivacyGroup group = new PrivacyGroup();
                    group.setGroupno(groupNo);
                    group.setName(groupName);
                    if (groupNos.contains(groupNo)) {
                        group.setSelected(1);
                    }
                    list.add(group);
                }
                intent.putExtra("type", 0);
                intent.putExtra("selectedTypes", scope);
                intent.putExtra("groups", list);
                startActivityForResult(intent, REQUEST_CODE_SCOPE);
                break;
            case R.id.red_tee:
                for (GolfPlayerBean playerBean : newPlayerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())){
                        playerBean.setTeeCode(3);
                        playerBean.setTeeName("红Tee");
                        selectPlayerBean.setTeeCode(3);
                        selectPlayerBean.setTeeName("红Tee");
                        break;
                    }
                }
                refreshPlayerSpan(newPlayerList,true);
                menuView.dismiss();
                break;
            // Enters sort mode: hides submit, shows the edit hint and switches the adapter to
            // editing, until a shake turns it off again.
            case R.id.sortTitle:
                tempPlayerList.clear();
                isedit = true;
                isShakeListener = false;
                submitBtn.setVisibility(View.GONE);
                findViewById(R.id.edithint).setVisibility(View.VISIBLE);
                resetOpenHoleAdapter.setIsedit(isedit);
                resetOpenHoleAdapter.setTempPlayerList(tempPlayerList);
                resetOpenHoleAdapter.notifyDataSetChanged();
                refreshPlayerSpan(newPlayerList,false);
                break;
            case R.id.white_tee:
                for (GolfPlayerBean playerBean : newPlayerList) {
                    if (playerBean.getUserName().equals(selectPlayerBean.getUserName())){
                        playerBean.setTeeCode(2);
                        playerBean.setTeeName("白Tee");
                        selectPlayerBean.setTeeCode(2);
                        selectPlayerBean.setTeeName("白Tee");
                        break;
                    }
                }
                refreshPlayerSpan(newPlayerList,true);
                menuView.dismiss();
                break;
        }
    }

    /**
     * User names are compared case-insensitively. A missing user name on the candidate is filled
     * in from its player name, but only if the roster is not empty, since that happens inside the
     * loop.
     */
    private boolean isPlayerSelected(GolfPlayerBean golfPlayerBean) {
        for (GolfPlayerBean user : newPlayerList) {
            if (golfPlayerBean.getUserName() == null) {
                golfPlayerBean.setUserName(golfPlayerBean.getPlayerName());
            }
            if (user.getUserName().equalsIgnoreCase(golfPlayerBean.getUserName())) {

                return true;
            }
        }
        return false;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 添加新的游客
        if (resultCode == 1000 && requestCode == 997) {
            ArrayList<GolfPlayerBean> selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
            ArrayList<TouristBean> tourists = new ArrayList<>();
            if (selected != null) {
                for (GolfPlayerBean selectedPlayer : selected) {
                    TouristBean tourist = new TouristBean();
                    tourist.setName(selectedPlayer.getName());
                    tourist.setPhone(selectedPlayer.getUserName());
                    tourists.add(tourist);
                }
                NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(), tourists);
            }
        } else if (resultCode == 1005 && requestCode == 998) {
            GolfPlayerBean player = (GolfPlayerBean) data.getSerializableExtra("player");

            setPlayer(player, true);
        }
        // The request codes below are handled only for RESULT_OK results.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择多个球友
            case 999:
                ArrayList<GolfPlayerBean> players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (players != null) {
                    for (GolfPlayerBean basePlayer : players) {
                        setPlayer(basePlayer, true);

                    }
                }
                break;
            // Same as 999, but players already seated are skipped without a toast.
            case 1472:
                ArrayList<GolfPlayerBean> playersAll = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");

                if (playersAll != null) {
                    for (GolfPlayerBean basePlayer : playersAll) {
                        setPlayer(basePlayer, false);
                    }
                }
                break;
            case 996:
                ArrayList<GolfPlayerBean> newPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (newPlayers != null) {
                    for (GolfPlayerBean newUser : newPlayers) {
                        // New users get the current user's play rule; sex 0 gets tee code 1, and
                        // any other value gets tee code 3.
                        if (newUser.getSex() == 0) {
                            newUser.setPlayRule(SysModel.getUserInfo().getPlayRule());
                            newUser.setTeeCode(1);
                        } else {
                            newUser.setPlayRule(SysModel.getUserInfo().getPlayRule());
                            newUser.setTeeCode(3);
                        }
                        setPlayer(newUser, true);
                    }
                }
                break;
            case REQUEST_CODE_SCOPE:
                scopes = data.getStringExtra("scopes");
                // Unlike the 117 branch, an empty array here leaves scope empty rather than adding
                // "-100"; submit then parses "[]" and sends an empty array either way.
                StringBuilder sb = new StringBuilder();
                groupNos.clear();
                scope.clear();
                try {
                    JSONArray jsonArray = new JSONArray(scopes);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.getInt("scope") == 3) {
                            sb.append("所有球友,");
                            scope.add("3");
                        } else if (jsonObject.getInt("scope") == 1) {
                            sb.append("所有球队,");
                            scope.add("1");
                        } else if (jsonObject.getInt("scope") == -100) {
                            sb.append("不直播,");
                            scope.add("-100");
                        } else if (jsonObject.getInt("scope") == 0) {
                            sb.append("公开,");
                            scope.add("0");
                        } else if (jsonObject.getInt("scope") == 2) {
                            scope.add("2");
                            JSONArray jsonArray1 = jsonObject.getJSONArray("groups");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                org.json.JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                sb.append(jsonObject1.getString("groupName") + ",");
                                groupNos.add(jsonObject1.getString("groupNo"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String groupName;
                // Strips the trailing comma. Example: scope 3 and group "A" give "所有球友,A," and
                // then "所有球友,A".
                if (sb.length() > 1) {
                    groupName = sb.substring(0, sb.length() - 1);
                } else {
                    groupName = sb.toString();
                }

                // Compared with liveBean from the ball-info answer. Without that answer the pick
                // counts as a change; if its scope name is null, the scope counts as unchanged and
                // is not submitted.
                if (null == liveBean || null != liveBean.getScopeName() && !liveBean.getScopeName().equals(groupName)) {
                    isChangeScope = true;

                } else {
                    isChangeScope = false;
                }
                liveScope.setText(groupName);
                break;
        }
    }



    /**
     * Adds a player, or fills the seat chosen through onChangeClick, unless the user name is
     * already seated; each change is logged in actions for submit.
     */
    public void setPlayer(GolfPlayerBean player, boolean isShow) {
        if (!isPlayerSelected(player)) {
            if(oldPlayerBean!=null &&oldPlayerIndex!=-1)
            {
                GolfPlayerBeanAction action = new GolfPlayerBeanAction();
                action.setCrud("R");
                action.setPlayerName(player.getUserName());
                // The replace name is read from the seat at that moment, not from oldPlayerBean,
                // so a shake or reorder since the tap changes whom it names.
                action.setReplacePlayerName(newPlayerList.get(oldPlayerIndex).getUserName());
                actions.add(action);
                newPlayerList.set(oldPlayerIndex, player);
                oldPlayerBean = null;
                oldPlayerIndex = -1;
            }
            else
           {
               GolfPlayerBeanAction action = new GolfPlayerBeanAction();
               action.setCrud("C");
               action.setPlayerName(player.getUserName());
               actions.add(action);
               // New players go to the end of the roster; the add dialog limits how many can be
               // picked, but this method does not check a maximum.
               newPlayerList.add(player);
           }
            refreshPlayerSpan(newPlayerList,true);
            resetOpenHoleAdapter.setDatas(newPlayerList);
            resetOpenHoleAdapter.notifyDataSetChanged();
        } else {
            if (isShow) {
                ToastManager.showToastInShort(ResetOpenHoleActivity.this, player.getNickName() + "已经在球局中");
            }
        }
    }

    /**
     * Exact, case-sensitive match on user name; the name passed in must not be null.
     */
    public boolean isExist(String userName, ArrayList<GolfPlayerBean> list)
    {
        for (GolfPlayerBean golfPlayerBean : list) {
            if(userName.equals(golfPlayerBean.getUserName()))
                return true;
        }
        return false;
    }
    /**
     * Same check as isExist, but a null name returns false instead of being compared.
     */
    public boolean isExistRreplace(String userName, ArrayList<GolfPlayerBean> list)
    {
        if (userName!=null){
            for (GolfPlayerBean golfPlayerBean : list) {
                if(userName.equals(golfPlayerBean.getUserName()))
                    return true;
            }
        }
        return false;
    }
    private static final int CAN_SELECT_COUNT = 2;
    public static final int REQUEST_CODE_FRIEND = 2;

    @Override
    public int commonConectResult(String xml) {
        return 0;
    }

    @Override
    public int loginResultArrive(String searchResult, Object userName) {
        return 0;
    }
    public void refreshPlayerSpan(final ArrayList<GolfPlayerBean> list, boolean isAdd) {
    }
    /**
     * The chosen time replaces playTime, which submit sends and the local sync stores.
     */
    public void setStartTime(View view) {
        showDatePickDialog();
    }

    /**
     * Times are kept as "yyyy-MM-dd HH:mm" text in the device's default time zone.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar cal) {
                // playTime is updated only when the dialog is dismissed with a chosen date.
                playTime = sFormat.format(cal.getTime());
                startTime.setText(playTime);
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }
}
