/*
 * Runs an event prize draw. It reads the event list, group number and role from the host
 * activity's intent. It loads the event's winners (result type 1060) and then the group's players
 * (type 112), and fills a spinning wheel with the candidates. The lottery button alternates
 * between asking the server to start a live draw and asking it for a random winner (type 1059).
 * The winner dialog either refreshes the winner list or cancels that record. A broadcast receiver
 * keeps the screen in step with draws, settings and cancellations for the same event, sharing
 * range, grade, chongfu, the winner list and personItems with the request code.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.LotteryAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsLottery;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.ArrayWheelAdapter;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 比赛抽奖
 */
public class EventLottery extends BaseTabFragment implements IConnection {

    /**
     * Filled from the "ballsList" intent extra. Only its first element is used, cast to GolfBalls
     * and kept in balls.
     */
    private ArrayList<BaseItem> mlist = new ArrayList<BaseItem>();
    /**
     * groupNo comes from the intent. ballsId holds the event id carried by the latest broadcast,
     * which is compared with balls.getId().
     */
    private String groupNo, ballsId;
    private TextView mBtnRange, mBtnGrade, mBtnLottery, mBtnChongfu;
    private WheelView phone1;
    private ListView mListView;
    private LotteryAdapter adapter;
    /**
     * False while idle and true after the press that starts a live draw. The next successful press
     * sets it back to false and requests the winner.
     */
    private boolean isStop = false;
    /**
     * Code from the chongfu selector, sent with every draw request. When it is "0", ifZhongjiang
     * keeps players already in the winner list off the wheel.
     */
    private String chongfu;
    /**
     * Broadcast actions the receiver is registered for. Its last branch treats any action other
     * than the first two as a cancellation.
     */
    public static String INTENT_ACTION_EVENTLOTTERY = "com.evlalin.golf.fragement.eventlottery";
    public static String INTENT_ACTION_EVENTLOTTERY_CANCEL = "com.evlalin.golf.fragement.eventlottery.cancle";
    public static String INTENT_ACTION_EVENTLIVING = "com.evlalin.golf.fragement.eventliving";
    /**
     * Null until the grade selector or a settings broadcast sets it, and lottery() refuses to draw
     * while it is null.
     */
    private String grade;
    /**
     * Chooses the candidate source in buildPersonsArray: "0" group players, "1"
     * balls.getBallsPlayers(), "2" those players whose isTourist is not 1.
     */
    private String range;
    /**
     * Empty until the type 112 result replaces it. The 1060 handler uses that emptiness to decide
     * whether to query the group.
     */
    private ArrayList<GolfPlayerBean> groupPlayers = new ArrayList<GolfPlayerBean>();
    private ArrayList<GolfPlayerBean> ballsPlayers = new ArrayList<GolfPlayerBean>();
    /**
     * Filled once by existsJiab from ballsPlayers.
     */
    private ArrayList<GolfPlayerBean> ballsPlayersNoJB = new ArrayList<GolfPlayerBean>();
    private GolfBalls balls;
    /**
     * Read from the intent with 99 as the default, so an intent without "role" gives the read-only
     * layout.
     */
    private int role;
    /**
     * Wheel labels in the form "userName name", rebuilt by buildPersonsArray. The 1059 handler and
     * stopStatus find the winner here by label prefix.
     */
    private ArrayList<String> personItems = new ArrayList<String>();
    /**
     * Winner records from the latest 1060 result. The same list object is handed to the adapter
     * and read by ifZhongjiang.
     */
    private List<BaseItem> list = new ArrayList<BaseItem>();
    private RelativeLayout body;
    /**
     * Id of the record from the latest 1059 result. It is sent back with cancelLottery when that
     * dialog is cancelled.
     */
    private int recordId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lottery, container, false);
        IntentFilter filter = new IntentFilter(INTENT_ACTION_EVENTLOTTERY);
        IntentFilter filter1 = new IntentFilter(INTENT_ACTION_EVENTLIVING);
        IntentFilter filter2 = new IntentFilter(INTENT_ACTION_EVENTLOTTERY_CANCEL);
        // The same receiver is registered once per filter. It is not exported (below API 33 through
        // ContextCompat's app-only permission), so only broadcasts from inside the app reach it.
        registerLotteryReceiver(filter);
        registerLotteryReceiver(filter1);
        registerLotteryReceiver(filter2);
        // getParams only starts the background winner fetch. The wheel and adapter that its
        // results fill are looked up in initView.
        getParams();
        initView(view);
        return view;
    }

    /**
     * Registers on the activity, not the fragment, so onDestroy must unregister from the activity
     * as well.
     */
    private void registerLotteryReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(getActivity(), mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public void getParams() {
        // The intent must carry a non-empty "ballsList" whose first item is a GolfBalls. A missing
        // extra or an empty list makes these two steps throw.
        mlist.addAll((ArrayList<BaseItem>) getActivity().getIntent().getSerializableExtra("ballsList"));
        balls = (GolfBalls) mlist.get(0);
        groupNo = getActivity().getIntent().getStringExtra("groupNo");
        role = getActivity().getIntent().getIntExtra("role", 99);
        ballsPlayers = balls.getBallsPlayers();
        // Must run after ballsPlayers is set. It appends, so a second call would add each player
        // twice.
        existsJiab();
        // Starts the chain: the winner result (1060) triggers the group member query when
        // groupPlayers is still empty.
        new GetBallsLotteryPersonThread().start();
    }

    private void initView(View v) {
        mBtnRange = (TextView) v.findViewById(R.id.btn_range);
        mBtnGrade = (TextView) v.findViewById(R.id.btn_grade);
        mBtnLottery = (TextView) v.findViewById(R.id.btn_lottery);
        mBtnChongfu = (TextView) v.findViewById(R.id.btn_chongfu);
        body = (RelativeLayout) v.findViewById(R.id.body);
        // With a role above 3 the draw button is hidden and none of the four buttons get a click
        // listener.
        if (role > 3) {
            mBtnLottery.setVisibility(View.GONE);
        } else {
            mBtnRange.setOnClickListener(this);
            mBtnGrade.setOnClickListener(this);
            mBtnLottery.setOnClickListener(this);
            mBtnChongfu.setOnClickListener(this);
        }
        // Both codes start at "0" so the button labels can be filled at once. grade stays null, so
        // a grade must be picked before drawing.
        chongfu = "0";
        mBtnChongfu.setText(SysModel.getChongfuName(Integer.parseInt(chongfu)));
        range = "0";//默认所有人员抽奖
        mBtnRange.setText(SysModel.getEventRangeName(Integer.parseInt(range)));

        phone1 = (WheelView) v.findViewById(R.id.phone_1);
        mListView = (ListView) v.findViewById(R.id.mListView);
        adapter = new LotteryAdapter(getActivity());
        mListView.setAdapter(adapter);
    }

    /**
     * Rebuilds the labels from the current range and chongfu, then returns the wheel to its first
     * item.
     */
    private void initWheel(WheelView mWheelView) {
        mWheelView.setAdapter(new ArrayWheelAdapter(buildPersonsArray()));
        mWheelView.setCurrentItem(0);
        mWheelView.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Example: range "0", group players u1 and u2, and u1 already in list with chongfu "0" gives
     * the single label for u2. Range "0" labels use getName, and the other ranges use getNickName.
     */
    public String[] buildPersonsArray() {
        personItems.clear();
        if ("0".equals(range)) {
            for (GolfPlayerBean playerBean : groupPlayers) {
                if (!ifZhongjiang(playerBean.getUserName())) {
                    personItems.add(playerBean.getUserName() + " " + playerBean.getName());
                }
            }
        } else if ("1".equals(range)) {
            for (GolfPlayerBean playerBean : ballsPlayers) {
                if (!ifZhongjiang(playerBean.getUserName())) {
                    personItems.add(playerBean.getUserName() + " " + playerBean.getNickName());
                }
            }
        } else if ("2".equals(range)) {
            for (GolfPlayerBean playerBean : ballsPlayersNoJB) {
                if (!ifZhongjiang(playerBean.getUserName())) {
                    personItems.add(playerBean.getUserName() + " " + playerBean.getNickName());
                }
            }
        }
        // With no candidates, or with a range code other than "0", "1" or "2", the wheel gets one
        // placeholder label and stops being cyclic. lottery() detects this placeholder by
        // comparing the first label.
        if (personItems.size() == 0) {
            personItems.add("所有人员已中奖");
            phone1.setCyclic(false);
        } else {
            phone1.setCyclic(true);
        }
        return personItems.toArray(new String[personItems.size()]);
    }

    /**
     * Matches userName against each winner's getPlayerName, only when chongfu is "0". For any
     * other chongfu it returns false, so past winners stay on the wheel.
     */
    public boolean ifZhongjiang(String userName) {
        if ("0".equals(chongfu)) {
            for (int i = 0; i < list.size(); i++) {
                if (userName.equals(((BallsLottery) list.get(i)).getPlayerName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies every ballsPlayers entry whose isTourist is not 1, for range "2".
     */
    public void existsJiab() {
        for (GolfPlayerBean playerBean : ballsPlayers) {
            if (playerBean.isTourist != 1)
                ballsPlayersNoJB.add(playerBean);
        }
    }

    /**
     * Shows the range picker in body. Button 0 takes the first entry of the first wheel's current
     * data and rebuilds the wheel for the new range.
     */
    public void showSelectRange() {
        ArrayList<Object> datas = SysModel.getEventLotteryRange();
        ObjectSelectView dialog = new ObjectSelectView();
        dialog.addWheelDatas(getActivity(), "范围", datas, null, false, -1);
        dialog.showIn(body, ObjectSelectView.Buttons.NONE);

        dialog.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

            @Override
            public void onButtonClicked(int which,
                                        ArrayList<ArrayList<Object>> currentWheelDatas) {
                if (which == 0) {
                    DictionaryItem di = (DictionaryItem) currentWheelDatas.get(0).get(0);
                    mBtnRange.setText(" " + di.getValue() + " ");
                    range = di.getCode();
                    initWheel(phone1);
                }
            }
        });
    }

    /**
     * Same picker flow for chongfu. The wheel is rebuilt because it decides whether past winners
     * are excluded.
     */
    public void showSelectChongfu() {
        ArrayList<Object> datas = SysModel.getEventLotteryChongfu();
        ObjectSelectView dialog = new ObjectSelectView();
        dialog.addWheelDatas(getActivity(), "抽奖设置", datas, null, false, -1);
        dialog.showIn(body, ObjectSelectView.Buttons.NONE);

        dialog.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

            @Override
            public void onButtonClicked(int which,
                                        ArrayList<ArrayList<Object>> currentWheelDatas) {
                if (which == 0) {
                    DictionaryItem di = (DictionaryItem) currentWheelDatas.get(0).get(0);
                    mBtnChongfu.setText(" " + di.getValue() + " ");
                    chongfu = di.getCode();
                    initWheel(phone1);
                }
            }
        });
    }

    /**
     * Only the grade code and label change here; the wheel is not rebuilt because the candidates
     * do not depend on grade.
     */
    public void showSelectGrade() {
        ArrayList<Object> datas = SysModel.getEventLotteryGrade();
        ObjectSelectView dialog = new ObjectSelectView();
        dialog.addWheelDatas(getActivity(), "等级", datas, null, false, -1);
        dialog.showIn(body, ObjectSelectView.Buttons.NONE);

        dialog.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

            @Override
            public void onButtonClicked(int which,
                                        ArrayList<ArrayList<Object>> currentWheelDatas) {
                if (which == 0) {
                    DictionaryItem di = (DictionaryItem) currentWheelDatas.get(0).get(0);
                    mBtnGrade.setText(" " + di.getValue() + " ");
                    grade = di.getCode();
                }
            }
        });
    }

    /**
     * First press (isStop false): rebuild the wheel, check the placeholder, range and grade, then
     * set isStop, relabel the button, spin the wheel and request the live draw. Second press: skip
     * the rebuild, clear isStop and request the random winner, whose 1059 result stops the wheel.
     */
    public void lottery() {
        if (!isStop) {
            initWheel(phone1);
        }
        // buildPersonsArray never leaves personItems empty, so there is always a first label to
        // compare.
        if (personItems.get(0).equals("所有人员已中奖")) {
            ToastManager.showToastInShortBottom(getActivity(), "所有人员已中奖");
            return;
        }
        if (range == null) {
            ToastManager.showToastInShortBottom(getActivity(), "请选择抽奖范围");
            return;
        }
        if (grade == null) {
            ToastManager.showToastInShortBottom(getActivity(), "请设置奖项");
            return;
        }
        if (!isStop) {
            isStop = true;
            mBtnLottery.setText("停止");
            updateStatus();
            NetRequestTools.getLotteryLiving(getActivity(), this,
                    balls.getId(), groupNo, range,
                    grade, chongfu);
        } else {
            isStop = false;
            mBtnLottery.setText("开始抽奖 ");
            NetRequestTools.getRandomLotteryPerson(getActivity(), this,
                    balls.getId(), groupNo, range,
                    grade, chongfu);
        }
    }

    /**
     * No-op. Results for this screen arrive through the two-argument overload below.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_range:
                showSelectRange();
                break;
            case R.id.btn_chongfu:
                showSelectChongfu();
                break;
            case R.id.btn_grade:
                showSelectGrade();
                break;
            case R.id.btn_lottery:
                lottery();
                break;
        }
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int type) {
        // The progress indicator is closed before parsing. Any exception while parsing or handling
        // a result is printed and dropped, leaving the screen as it was.
        ProgressManager.closeProgress();
        try {
            JSONObject json = JSONObject.parseObject(result);
            switch (type) {
                case 112://查询组下所有人员信息
                    // Group members arrive in the "info" field, and the wheel is rebuilt so they
                    // appear.
                    groupPlayers = RemoteObjectParser.getGolfPlayerBeanList(json.getString("info"));
                    initWheel(phone1);
                    break;
                case 1060://获取比赛下的中奖人信息
                    // Parsed from the raw result, not from json. The winner list is refilled in
                    // place so the adapter, which holds the same object, sees the change.
                    BallsLottery mBall = RemoteObjectParser.getBallsLottery(result);
                    list.clear();
                    if (mBall.getInfo() != null) {
                        for (BallsLottery mball : mBall.getInfo()) {
                            list.add(mball);
                        }
                    }
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    // On first load groupPlayers is still empty, so the winner result leads to the
                    // group member query; later winner refreshes skip it.
                    if (groupPlayers.size() == 0) {
                        new QueryGroupUserThread().start();
                    }
                    break;
                case 1059://获取抽奖结果
                    // playerName is the winner's user name. The last wheel label that starts with
                    // it becomes the dialog title.
                    playerName = json.getString("playerName");//中奖人
                    recordId = json.getIntValue("id");
                    for (int i = 0; i < personItems.size(); i++) {
                        String itemStr = personItems.get(i);
                        if (itemStr.startsWith(playerName)) {
                            alertInfo = itemStr;
                        }
                    }
                    new AlertDialog.Builder(getActivity())
                            .setTitle("中奖人：" + alertInfo)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming refetches the winners, so with chongfu "0" the
                                    // next wheel build leaves this winner out.
                                    new GetBallsLotteryPersonThread().start();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling sends recordId from this same result.
                                    NetRequestTools.cancelLottery(getActivity(), EventLottery.this, balls.getId(), groupNo, recordId);
                                }
                            })
                            .show();
                    // Runs right after the dialog is shown, stopping the wheel on the winner's
                    // label.
                    stopStatus();
                    break;
                // A type 1067 result only refetches the winner list.
                case 1067:
                    new GetBallsLotteryPersonThread().start();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the group member query with the signed-in user's name. Its result is handled as type
     * 112.
     */
    class QueryGroupUserThread extends Thread {

        @Override
        public void run() {
            NetRequestTools.queryGroupUserListCommand(getActivity(),
                    EventLottery.this, groupNo, SysModel.getUserInfo()
                            .getUserName());
        }
    }

    /**
     * Requests this event's winner list for the group off the main thread.
     */
    class GetBallsLotteryPersonThread extends Thread {

        @Override
        public void run() {
            NetRequestTools.getBallsLotteryPersonList(getActivity(),
                    EventLottery.this, balls.getId(), groupNo);
        }
    }

    public void updateStatus() {
        phone1.scroll();
    }

    /**
     * For each label starting with playerName, it sets alertInfo and stops the wheel at that
     * index, so the last match decides where the wheel rests.
     */
    public void stopStatus() {
        for (int i = 0; i < personItems.size(); i++) {
            String itemStr = personItems.get(i);
            if (itemStr.startsWith(playerName)) {
                alertInfo = itemStr;
                phone1.setIsStop(i);
            }
        }

    }

    /**
     * Set by the 1059 result or by a winner broadcast, and read by stopStatus.
     */
    private String playerName;
    private String alertInfo;

    /**
     * The wheel is rebuilt for every broadcast, even one for another event, before the action is
     * checked.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initWheel(phone1);
            if (intent.getAction().equals(INTENT_ACTION_EVENTLOTTERY)) {//收到中奖人的广播
                ballsId = intent.getStringExtra("ballsId");
                playerName = intent.getStringExtra("playerName");
                // Only a winner for this event stops the wheel and refreshes the winner list.
                if (balls.getId().equals(ballsId)) {
                    stopStatus();
                    new GetBallsLotteryPersonThread().start();
                }
            } else if (intent.getAction().equals(INTENT_ACTION_EVENTLIVING)) {//其他用户设置奖项
                // Only a broadcast for this event replaces the settings. The extras must be numeric
                // strings or parseInt throws.
                ballsId = intent.getStringExtra("ballsId");
                if (balls.getId().equals(ballsId)) {
                    range = intent.getStringExtra("personType");
                    grade = intent.getStringExtra("lotteryType");
                    chongfu = intent.getStringExtra("isRepeat");
                    // The labels follow the received codes, and updateStatus spins the wheel;
                    // isStop is not changed here.
                    mBtnRange.setText(" " + SysModel.getEventRangeName(Integer.parseInt(range)) + " ");
                    mBtnGrade.setText(" " + SysModel.getEventGradeName(Integer.parseInt(grade)) + " ");
                    mBtnChongfu.setText(" " + SysModel.getChongfuName(Integer.parseInt(chongfu)) + " ");
                    updateStatus();
                }
            } else {//此次抽奖取消
                // A cancel for this event shows a toast and refetches the winner list.
                ballsId = intent.getStringExtra("ballsId");
                if (balls.getId().equals(ballsId)) {
                    ToastManager.showToastInShortBottom(getActivity(), "此次抽奖被取消！");
                    new GetBallsLotteryPersonThread().start();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // One call removes the receiver from all three filters it was registered with.
        getActivity().unregisterReceiver(mReceiver);
    }

}
