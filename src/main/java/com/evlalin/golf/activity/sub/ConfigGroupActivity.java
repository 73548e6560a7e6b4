/*
 * Lets the user pick exactly two players from a server-supplied list and save them as a pairing.
 * onCreate reads the ids from the intent, asks for the remaining players and wires the Save
 * button. The reply, handled in commonConectResult, fills playerList and the grid adapter. Each
 * tap on the grid moves a player into the left slot, then the right slot, and removes them from
 * playerList. Tapping a filled avatar puts that player back in the list. Save sends both players,
 * and a reply whose code is "100" broadcasts REFRESH_GROUP_SETTING and empties both slots.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ConfigGroupRecyclerAdapter;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 组合设置界面
 */
public class ConfigGroupActivity extends BaseActivity {
    /**
     * Broadcast action sent after a pairing is saved; it is the class's simple name,
     * "ConfigGroupActivity".
     */
    public static String REFRESH_GROUP_SETTING = ConfigGroupActivity.class.getSimpleName();

    /**
     * Players still free to pick. The reply replaces the whole list; a picked player is removed
     * and a cleared player is appended to the end.
     */
    private List<GolfPlayerBean> playerList = new ArrayList<GolfPlayerBean>();
    /**
     * The left slot is always filled before the right one; null means the slot is empty.
     */
    private GolfPlayerBean leftBean = null;
    private GolfPlayerBean rightBean = null;
    private RecyclerView mRecyclerView;
    private ConfigGroupRecyclerAdapter mAdapter;
    private ImageView acquiesce1;
    private AvatarView logo1;
    private TextView handicap1;
    private TextView nickName1;
    private ImageView acquiesce2;
    private AvatarView logo2;
    private TextView handicap2;
    private TextView nickName2;
    private Button rightBtn;
    /**
     * The list handed to the save request. It is filled only on a Save tap and cleared after every
     * save reply, whether or not it succeeded.
     */
    private List<GolfPlayerBean> selectList = new ArrayList<>();
    /**
     * These three ids come from the intent extras and are passed unchanged to both the list
     * request and the save request.
     */
    private String ballsId;
    private String roundId;
    private String ballsTeamId;

    private EditText filter;
    private GolfPlayerAdapter filterAdapter;
    /**
     * A reused buffer for search hits; doFilter clears and rebuilds it from playerList, and the
     * adapter shows it while the filter text is non-empty.
     */
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<GolfPlayerBean>();
    private LinearLayout noData;
    private TextView empty;
    private ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();


    private int maxSelectCount = 2;
    private GolfPlayerSelectedAdapter selectedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_group);
        initTitle("添加组合");
        getData();
        initView();
        rightBtn = findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With either slot empty the tap is ignored without feedback.
                if(leftBean!=null&&rightBean!=null){
                    // Left is added before right, so the request receives the players in the order
                    // [left, right].
                    selectList.add(leftBean);
                    selectList.add(rightBean);
                    // The server's answer arrives in commonConectResult, which clears selectList
                    // so that a later Save does not send four entries.
                    NetRequestTools.createBallsTeamCombination(ConfigGroupActivity.this, ConfigGroupActivity.this, ballsId, roundId, ballsTeamId, selectList);

                }
            }
        });
        rightBtn.setText("保存");
    }


    private void getData() {
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        ballsTeamId = getIntent().getStringExtra("ballsTeamId");
        // 请求可组合的剩余球员列表
        NetRequestTools.getLeftBallsCombinationPlayerList(this, ConfigGroupActivity.this, ballsId, roundId, ballsTeamId);

    }



    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_player);
        // Four players per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        logo1 = findViewById(R.id.logo1);
        logo2 = findViewById(R.id.logo2);
        acquiesce1 = findViewById(R.id.acquiesce1);
        acquiesce2 = findViewById(R.id.acquiesce2);
        filter = findViewById(R.id.filter);
        nickName2 = findViewById(R.id.nickName2);
        nickName1 = findViewById(R.id.nickName1);
        handicap1 = findViewById(R.id.handicap1);
        handicap2 = findViewById(R.id.handicap2);
        noData = findViewById(R.id.no_data);
        empty = findViewById(R.id.empty);
        // The avatar is only visible when its slot is filled; clearLeft also returns early on an
        // empty slot.
        logo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearLeft();
            }
        });
        logo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRight();
            }
        });

        // Setting the text to "" fires the watcher below, which puts the full playerList back in
        // the grid.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
            }
        });
        // 搜索
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Until the player list has arrived there is no adapter, so typing only toggles
                // the clear icon.
                if (mAdapter == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    doFilter(s.toString());

                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    // An empty filter shows playerList again, which already excludes the two
                    // picked players.
                    mAdapter.setList(playerList);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Matches nicknames by case-sensitive substring; for example, input "Tom" keeps both "Tom" and
     * "Tommy". isExistFilter drops a second entry with the same userName. The results are built
     * from playerList, so picked players never appear in them.
     */
    public void doFilter(String input) {
        filterPlayers.clear();
        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getNickName().contains(input)) {
                if (!isExistFilter(playerList.get(i).getUserName())) {
                    filterPlayers.add(playerList.get(i));
                }
            }
        }

        mAdapter.setList(filterPlayers);
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void commonConectResult(String result, int tag) {
        // The progress dialog is closed before any parsing, so it also goes away on an empty
        // reply.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            return;
        }
        switch (tag) {
            case 1432:
                JSONObject fromObject1 = JSONObject.parseObject(result);
                // For this tag nothing changes unless the reply's code field equals "100".
                if (fromObject1.get("code").equals("100")) {
                    String data = fromObject1.getString("data");
                    System.out.println(data);

                    // The players array sits inside the data object. Parsing it replaces the
                    // playerList reference, and the adapter built next wraps that new list.
                    playerList = JSONArray.parseArray(JSON.parseObject(data).getString("players").toString(), GolfPlayerBean.class);
                    // A new adapter is created on each reply, so the click handler below must be
                    // attached again every time.
                    mAdapter = new ConfigGroupRecyclerAdapter(this, playerList);

                    mRecyclerView.setAdapter(mAdapter);
                    // 点击事件
                    mAdapter.setOnItemOnclick(new ConfigGroupRecyclerAdapter.OnItemOnclick() {
                        @Override
                        public void onClick(GolfPlayerBean bean, int position) {
                            // The first free slot takes the player; while both slots are full, the
                            // tap changes nothing.
                            if(leftBean==null){
                                leftBean = bean ;
                                logo1.setVisibility(View.VISIBLE);
                                acquiesce1.setVisibility(View.GONE);
                                logo1.setAvatarUrl(bean.getLogo());
                                nickName1.setText(bean.getNickName());
                                handicap1.setText("差点:" + bean.getHandicap());
                                // The player is removed from the master list so the grid stops
                                // offering them; clearLeft or clearRight appends them again.
                                playerList.remove(bean);
                                mAdapter.setList(playerList);
                            }
                            else if(rightBean==null){
                                rightBean = bean ;
                                logo2.setVisibility(View.VISIBLE);
                                acquiesce2.setVisibility(View.GONE);
                                logo2.setAvatarUrl(bean.getLogo());
                                nickName2.setText(bean.getNickName());
                                handicap2.setText("差点:" + bean.getHandicap());
                                playerList.remove(bean);
                                mAdapter.setList(playerList);
                            }
                            else {
                                // Both slots are full: no player moves, and a toast says at most
                                // two players can be chosen.
                                logo1.setVisibility(View.VISIBLE);
                                logo2.setVisibility(View.VISIBLE);
                                acquiesce2.setVisibility(View.GONE);
                                acquiesce1.setVisibility(View.GONE);
                                handicap1.setVisibility(View.GONE);
                                handicap2.setVisibility(View.GONE);
                                ToastManager.showToastInLong(ConfigGroupActivity.this, "最多选择两名选手");

                            }
                            // The search box is cleared after every tap, so the grid returns to
                            // the full remaining list.
                            filter.setText("");

                        }
                    });


                }
                break;
            case 1433:
                JSONObject fromObject2 = JSONObject.parseObject(result);
                if (fromObject2.get("code").equals("100")) {
                    // Other screens are told to refresh, then both slots are emptied. The saved
                    // players are not put back into playerList.
                    ConfigGroupActivity.this.sendBroadcast(new Intent(REFRESH_GROUP_SETTING));
                    // 重置该界面
                    leftBean = null ;
                    acquiesce1.setVisibility(View.VISIBLE);
                    logo1.setVisibility(View.GONE);
                    nickName1.setText("");
                    rightBean = null ;
                    acquiesce2.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.GONE);
                    nickName2.setText("");
                    selectList.clear();


                } else {
                    // On failure the server's msg field is shown and the slots stay filled, so the
                    // user can tap Save again.
                    ToastManager.showToastInLong(this, fromObject2.get("msg") + "");
                    selectList.clear();
                }
                break;

        }

    }


    /**
     * Moves the left player back to the end of playerList; for example, [A,B,C] with B picked
     * becomes [A,C], and clearing gives [A,C,B].
     */
    private void clearLeft() {
        if (leftBean != null) {
            playerList.add(leftBean);
            mAdapter.setList(playerList);
            leftBean = null;
            acquiesce1.setVisibility(View.VISIBLE);
            logo1.setVisibility(View.GONE);
            nickName1.setText("");
        }

    }
    private void clearRight() {
        if (rightBean != null) {
            playerList.add(rightBean);
            mAdapter.setList(playerList);
            rightBean = null;
            acquiesce2.setVisibility(View.VISIBLE);
            logo2.setVisibility(View.GONE);
            nickName2.setText("");
        }

    }


    /**
     * 该选手是否已经参赛,不可编辑
     *
     * @param bean
     * @return
     */
    private boolean isDisabled(GolfPlayerBean bean) {
        boolean enable = false;
        // Compares userName ignoring case and stops at the first match.
        for (GolfPlayerBean temp : unCheckPlayers) {
            if (temp.getUserName().equalsIgnoreCase(bean.getUserName())) {
                enable = true;
                break;
            }
        }
        return enable;
    }


    private void removeSelectedPlayer(GolfPlayerBean player) {

        // Walks backwards so that removing index i does not shift entries still to be checked;
        // every case-insensitive userName match is removed.
        for (int i = selectList.size() - 1; i >= 0; i--) {
            if (selectList.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
                selectList.remove(i);
            }
        }
        selectedAdapter.setList(selectList);
        initTitle("选择球员(" + selectList.size() + ")");
    }


    /**
     * 搜索用户查询是否已存在搜索结果
     */
    public boolean isExistFilter(String userName) {
        // Unlike the other lookups here, this comparison is exact and case-sensitive.
        for (GolfPlayerBean bean : filterPlayers) {
            if (bean.getUserName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

}
