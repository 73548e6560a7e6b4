/*
 * Builds one group for a round: it reads the GolfBalls extra, requests the round's player list,
 * shows the players in a four-column grid, and lets the user move up to four of them into a row of
 * avatars above. Tapping a grid player moves it from playerList to selectList and sets its tee by
 * sex; tapping an avatar moves it back. The start hole comes back from GroupTableHoleActivity
 * through onActivityResult, and the start time comes from a time-only picker that defaults to now.
 * Saving sends selectList with the hole and time. A reply with code "100" broadcasts
 * REFRESH_GROUP_TABLE, clears the selection and reloads the players.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ConfigGroupTableAdapter;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GroupTableEditActivity extends BaseActivity {

    /**
     * Taken from the "balls" intent extra; getData dereferences it at once, so the extra must be
     * present.
     */
    private  GolfBalls balls;
    private  TextView save;
    private TextView hole;
    private   LinearLayout logoLayout;
    private TextView startTimeTx;
    private String ballsTeamId;
    //存用户的实体类，一开始从网络拿所有用户存储，然后每次点击之后删除又返回显示
    private List<GolfPlayerBean> playerList = new ArrayList<GolfPlayerBean>();

    //存放选择后的球员真实线上存储的队列，最终放在上面的logo框中。
    private List<GolfPlayerBean> selectList = new ArrayList<GolfPlayerBean>();

    /**
     * Reused buffer for the current filter result; doFilter clears and refills it and then hands
     * it to the adapter.
     */
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
    private  ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();
    private int maxSelectCount = 4;
    /**
     * Set to the same list object as playerList when the players arrive, so it reflects the same
     * removals and additions.
     */
    private List<GolfPlayerBean> allPlayerList = new ArrayList<GolfPlayerBean>();
    private   RecyclerView mRecyclerView;

    private   ConfigGroupTableAdapter mAdapter;
    private ListView mlistview;
    private EditText filter;
    private GolfPlayerAdapter filterAdapter;
    private GolfPlayerSelectedAdapter selectedAdapter;
    private String ballsId;

    private LinearLayout addLogo;
    private LinearLayout holeLayout;
    private LinearLayout timeLayout;
    /**
     * Hole index as a string, set only from GroupTableHoleActivity's result; save refuses while it
     * is null or empty.
     */
    private String startHole;
    /**
     * Last chosen start time in HH:mm; initView seeds it with the current time, so the save check
     * on the time field normally passes without opening the picker.
     */
    private String starTimeText = "";
    /**
     * Keeps only hour and minute, e.g. 14:05; the date part of any Calendar formatted here is
     * dropped.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
    private Date initTime = null;
    /**
     * Action string sent after a successful save, so receivers registered for it can reload their
     * group table.
     */
    public static String REFRESH_GROUP_TABLE="GroupTableEditActivity"; //注册全局广播,定义广播动作

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_group_table);
        initTitle("添加分组");
        // getData runs before initView, but the adapter and the save listener are only created
        // when the player reply reaches commonConectResult; until then the grid is empty,
        // filtering does nothing and save has no listener.
        getData();

        initView();

    }

    private void getData() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        ballsId= balls.getId();
        // Passes this activity as the callback, so the player JSON is delivered to
        // commonConectResult.
        NetRequestTools.getLeftBallsPlayGroupPlayerList(this,this,ballsId,balls.getRoundId());
    }

    private void initView() {
        initTime = new Date();
        mRecyclerView =   findViewById(R.id.recycler_player);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        filter = (EditText) findViewById(R.id.filter);
        save= (TextView) findViewById(R.id.save);
        logoLayout = (LinearLayout) findViewById(R.id.logoLayout);
        hole = (TextView) findViewById(R.id.hole);
        holeLayout = (LinearLayout) findViewById(R.id.holeLayout);
        timeLayout= (LinearLayout) findViewById(R.id.timeLayout);
        holeLayout.setOnClickListener(this);
        startTimeTx= (TextView) findViewById(R.id.startTimeTx);
        // The default start time is the moment the screen opens, e.g. 09:30.
        starTimeText = sFormat.format(initTime);
        startTimeTx.setText(starTimeText);
        timeLayout.setOnClickListener(this);
        // Clearing the text fires the watcher below, which restores the full playerList in the
        // grid.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    TDevice.hideSoftKeyboard(filter);
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    filter.setText("");
             }
        });
        // selectList is still empty here, so this draws four placeholder add cells.
        initLogo(selectList);
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Filtering needs the adapter, which exists only after the player list has loaded.
                if (mAdapter == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    doFilter(s.toString());
                     findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    // Empty text shows playerList again, which holds the players not currently
                    // picked.
                    mAdapter.setList(playerList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles the two rows registered in initView; the hole screen is started with request
        // code 1001, and onActivityResult matches that code.
        switch (v.getId()){
            case R.id.holeLayout://选球洞
                Intent intent = new Intent(this, GroupTableHoleActivity.class);
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", ballsId);
                startActivityForResult(intent,1001);
                break;
                case R.id.timeLayout://开球时间
                showDatePickDialog(0);
                break;
        }
    }

    /**
     * Case-sensitive substring match on nickname, e.g. "Li" keeps "Li Ming" but not "li".
     * isExistFilter drops a second player with the same userName, so each userName appears once.
     */
    public void doFilter(String filterStr) {
        filterPlayers.clear();
        for (int i=0; i<playerList.size(); i++) {
            if (playerList.get(i).getNickName().contains(filterStr)) {
                if (!isExistFilter(playerList.get(i).getUserName())) {
                    filterPlayers.add(playerList.get(i));
                }
            }
        }
        mAdapter.setList(filterPlayers);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commonConectResult(String url, int responseCode) {
        ProgressManager.closeProgress();
        if (url.equals("")) {
            return;
        }
        if (responseCode == 1435) {
            JSONObject jsonObject = JSONObject.parseObject(url);
            if (jsonObject.get("code").equals("100")) {///成功
                String data = jsonObject.getString("data");
                JSONObject jsonData = JSON.parseObject(data);
                // data.players is a JSON array that is parsed into GolfPlayerBean objects.
                String groupArray = jsonData.getString("players").toString();
                List<GolfPlayerBean> groupList = JSONArray.parseArray(groupArray, GolfPlayerBean.class);
                //存一遍player
                playerList = groupList;
                // playerList and allPlayerList both refer to the list object handed to the adapter
                // below.
                allPlayerList= groupList;
                mAdapter=   new ConfigGroupTableAdapter(this,groupList);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.setOnItemOnclick(new ConfigGroupTableAdapter.OnItemOnclick() {
                    @Override
                    public void onClick(GolfPlayerBean bean, int position) {
                        // Hard limit of four players, matching the four avatar slots drawn by
                        // initLogo.
                        if(selectList.size()<4){
                            playerList.remove(bean);
                            //这里去更改下tee,红或蓝
                            if(bean.getSex()==1){
                                // Sex 1 gets tee code 3 and sex 0 gets code 1; any other value
                                // keeps the player's existing tee.
                                bean.setTeeCode(3);
                                bean.setTeeName("红Tee");
                            }else if(bean.getSex()==0){
                                bean.setTeeCode(1);
                                bean.setTeeName("蓝Tee");
                            }
                            selectList.add(bean);
                            // After a pick the grid shows the whole playerList again, even if a
                            // filter was active.
                            mAdapter.setList(playerList);
                            initLogo(selectList);

                        }else{
                            ToastManager.showToastInLong(GroupTableEditActivity.this,"最多只能选4位选手");
                        }
                    }
                });
                // The save listener is installed each time a player reply arrives, and each
                // install replaces the previous one.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in the order hole, time, players; the first one that
                        // fails shows a toast and stops the save.
                        if (TextUtils.isEmpty(startHole) ) {
                            ToastManager.showToastInLong(GroupTableEditActivity.this, "请选择开球洞");
                            return;
                        }
                        if (TextUtils.isEmpty(startTimeTx.getText().toString())  ) {
                            ToastManager.showToastInLong(GroupTableEditActivity.this, "请选择开球时间");
                            return;
                        }
                        if(selectList.size()==0){
                            ToastManager.showToastInLong(GroupTableEditActivity.this, "请至少选择一名参赛选手");
                            return;
                        }
                        // Sends the ball and round ids, the picked players, the HH:mm time from
                        // the field and the start hole; the "0" and "1" literals are passed as
                        // they stand.
                        NetRequestTools.saveBallsPlayGroup(GroupTableEditActivity.this, GroupTableEditActivity.this,ballsId,balls.getRoundId(),"0",selectList,"1",startTimeTx.getText().toString(),startHole);

                    }
                });


            }
        } else if (responseCode == 1436) {
            JSONObject jsonObject = JSONObject.parseObject(url);
            if (jsonObject.get("code").equals("100")) {//成功
                // Listeners of REFRESH_GROUP_TABLE are notified first; then the avatar row is
                // reset to four placeholders and the player list is requested again.
                sendBroadcast(new Intent(REFRESH_GROUP_TABLE));//发送自定义广播
                selectList.clear();
                logoLayout.removeAllViews();
                initLogo(selectList);
                NetRequestTools.getLeftBallsPlayGroupPlayerList(this,this,ballsId,balls.getRoundId());
            }else{
                // Any other code puts the picked players back into the grid and empties the avatar
                // row, so the user can pick again.
                playerList.addAll(selectList);
                selectList.clear();
                initLogo(selectList);
                mAdapter.setList(playerList);
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the hole screen leaves startHole unchanged.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1001) {
                    // selectHole is the hole index returned by GroupTableHoleActivity and is shown
                    // unchanged.
                    startHole = data.getStringExtra("selectHole");
                    hole.setText(startHole);

                }
                break;
        }
    }

    /**
     * Rebuilds the avatar row from the given list: one avatar per player, then add placeholders up
     * to four cells in total, e.g. two players give two avatars and two placeholders. Every caller
     * passes selectList, so the removals below change the selection itself.
     */
    private void initLogo(List<GolfPlayerBean> selectString) {
            if (selectString.size()>0){
                logoLayout.removeAllViews();
                for (int i = 0; i < selectString.size(); i++) {
                    View logoView = LayoutInflater.from(this).inflate(R.layout.cell_logo_group_table, null);
                    AvatarView logo = (AvatarView) logoView.findViewById(R.id.logo);
                    TextView name = (TextView) logoView.findViewById(R.id.name);
                    logo.setAvatarUrl(selectString.get(i).getLogo());
                    name.setText(selectString.get(i).getNickName());
                    // pos holds the index at build time; the row is redrawn after every removal,
                    // so the indexes stay in step with the list.
                    final int pos =i;
                    logo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playerList.add(selectString.get(pos));
                            mAdapter.setList(playerList);
                            // Removing by object takes out the first equal entry.
                            selectString.remove(selectString.get(pos));
                            // When the last avatar goes, the row shows four placeholders, the same
                            // as the empty branch below.
                            if(selectString.size()==0){
                                logoLayout.removeAllViews();
                                for (int i = 0; i < 4; i++) {
                                    View addView = LayoutInflater.from(GroupTableEditActivity.this).inflate(R.layout.list_add, null);
                                    ImageView add = (ImageView) addView.findViewById(R.id.add);
                                    logoLayout.addView(addView);
                                }
                            }else{
                                initLogo(selectString);
                            }
                        }
                    });
                    logoLayout.addView(logoView);
                }
                if(selectString.size()>0){
                    // Fills the remaining slots; with four players the loop runs zero times.
                    for (int i = 0; i < 4-selectString.size(); i++) {
                        View addView = LayoutInflater.from(GroupTableEditActivity.this).inflate(R.layout.list_add, null);
                        ImageView add = (ImageView) addView.findViewById(R.id.add);
                        if(4!=selectString.size()){
                            logoLayout.addView(addView);
                        }
                    }
                }
                }else {
                logoLayout.removeAllViews();

                for (int i = 0; i < 4; i++) {
                    View addView = LayoutInflater.from(this).inflate(R.layout.list_add, null);
                    ImageView add = (ImageView) addView.findViewById(R.id.add);
                    logoLayout.addView(addView);
                }
        }
    }

    /**
     * True when unCheckPlayers holds a player with the same userName, ignoring case.
     */
    private boolean isDisabled(GolfPlayerBean player) {
        for (GolfPlayerBean selectedPlayer : unCheckPlayers) {
            if (selectedPlayer.getUserName().equalsIgnoreCase(player.getUserName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks backwards, so removing an index does not skip the next entry. It removes every entry
     * whose userName matches ignoring case, then refreshes selectedAdapter and puts the new count
     * in the title.
     */
    private void removeSelectedPlayer(GolfPlayerBean player) {
        for (int i=selectList.size()-1; i>=0; i--) {
            if (selectList.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
                selectList.remove(i);
            }
        }
        selectedAdapter.setList(selectList);
        initTitle("选择球员(" + selectList.size() + ")");
    }

    /**
     * Exact, case-sensitive userName comparison against filterPlayers; doFilter uses it to avoid
     * repeats.
     */
    public boolean isExistFilter(String userName) {
        for (GolfPlayerBean p : filterPlayers) {
            if (p.getUserName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

    //日期选择工具
    private void showDatePickDialog(final int type) {
        // Shows a picker limited to hours and minutes. On dismiss the picked time is formatted
        // with sFormat. Type 0 stores it as the start time, and any other type writes the previous
        // value back into the field.
        DatePickDialog dialog = new DatePickDialog(this,true,false);
        dialog.setIfShowDay(true);
        dialog.setHideYMDshowHM(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar c) {
                String dateTime = sFormat.format(c.getTime());
                if(type==0){
                    starTimeText =dateTime;
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();
                }else{
                    startTimeTx.setText(starTimeText);
                    dialog.dismiss();

                }

            }


        });
        dialog.showDialog();
    }
}
