/*
 * Lets the user pick exactly two players to form a new combination. On create it requests the
 * players still available for the ballsId, roundId and ballsTeamId from the Intent and shows them
 * in a four-column grid. Tapping a player fills the left slot, then the right slot, and removes
 * that player from the grid list; tapping a filled slot's avatar puts the player back. The text
 * field narrows the grid by nickname. Save sends both players, and a successful reply broadcasts
 * REFRESH_GROUP_SETTING and empties both slots so another pair can be added. All server replies
 * are dispatched by flag in commonConectResult.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.GolfPlayerSelectedAdapter;
import com.evlalin.golf.adapter.RuleConfigGroupRecyclerAdapter;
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
 * 添加组合界面
 */
public class RuleConfigGroupActivity extends BaseActivity {
    /**
     * Action of the broadcast sent after a combination is saved successfully; receivers registered
     * for this action are told to refresh their combination lists.
     */
    public static String REFRESH_GROUP_SETTING = "ConfigGroupActivity";
    private RecyclerView mRecyclerView;
    private RuleConfigGroupRecyclerAdapter mAdapter;
    private AvatarView logo1, logo2;
    private TextView nickName1, nickName2;
    private ImageView acquiesce1, acquiesce2;
    private EditText filter;
    private Button rightBtn;

    private String ballsId;
    private String ballsTeamId;
    private String roundId;

    /**
     * Players not sitting in either slot. It is replaced when the list loads, shrinks when a slot
     * is filled and grows when a slot is cleared.
     */
    private List<GolfPlayerBean> playerList = new ArrayList<>();
    private GolfPlayerAdapter filterAdapter;//过滤的adapter
    private GolfPlayerSelectedAdapter selectedAdapter;
    /**
     * Reused buffer for filter results; it is cleared and rebuilt on every non-empty keystroke.
     */
    private ArrayList<GolfPlayerBean> filterPlayers;
    private ArrayList<GolfPlayerBean> unCheckPlayers;

    /**
     * The slots are filled in order: left first, then right. A null value means the slot is empty.
     */
    private GolfPlayerBean leftBean = null;
    private GolfPlayerBean rightBean = null;
    /**
     * Filled only when save is tapped, and emptied again when the reply arrives, whether it
     * succeeds or fails.
     */
    private List<GolfPlayerBean> selectList = new ArrayList<>();

    private int maxSelectCount = 2;//需要选择的球员数量

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_config_group);
        initTitle("添加组合");
        // Both lists must exist before the text watcher can run doFilter.
        filterPlayers = new ArrayList<>();
        unCheckPlayers = new ArrayList<>();
        getData();
        initView();

        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save does nothing unless both slots are filled; no message is shown in that
                // case.
                if (null!=leftBean&& null!=rightBean){
                    selectList.add(leftBean);
                    selectList.add(rightBean);
                    NetRequestTools.createBallsTeamCombination(RuleConfigGroupActivity.this, RuleConfigGroupActivity.this, ballsId, roundId, ballsTeamId, selectList);
                }
            }
        });
    rightBtn.setText("保存");
    }

    private void getData() {
        ballsId = getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        ballsTeamId = getIntent().getStringExtra("ballsTeamId");
        NetRequestTools.getLeftBallsCombinationPlayerList(this, this, ballsId, roundId, ballsTeamId);
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_player);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        logo1 = findViewById(R.id.logo1);
        logo2 = findViewById(R.id.logo2);
        acquiesce1 = findViewById(R.id.acquiesce1);
        acquiesce2 = findViewById(R.id.acquiesce2);
        filter = findViewById(R.id.filter);
        nickName2 = findViewById(R.id.nickName2);
        nickName1 = findViewById(R.id.nickName1);
        // Tapping a filled avatar empties its slot and returns the player to the grid; tapping an
        // empty slot does nothing.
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

        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the text watcher, which shows the full list again.
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
            }
        });

        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // The adapter is created only when the player list arrives, so typing earlier only
                // toggles the clear icon.
                if (mAdapter == null) {
                    return;
                }
                if (!TextUtils.isEmpty(s)) {
                    //有输入，过滤球员
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    //取消过滤，显示全部球员
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    // Restores the unfiltered view using the current playerList, which already
                    // excludes players sitting in a slot.
                    mAdapter.setList(playerList);
                    mAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    public void doFilter(String str) {

        // Matching is a case-sensitive substring test on the nickname. For example, with Tom,
        // Tommy and Ann, the text Tom keeps Tom and Tommy. The isExistFilter check keeps a second
        // entry with an already-listed userName out of the results.
        filterPlayers.clear();

        for (int i = 0; i < playerList.size(); i++) {
            if (playerList.get(i).getNickName().contains(str) && !isExistFilter(playerList.get(i).getUserName())) {
                filterPlayers.add(playerList.get(i));
            }
        }
        mAdapter.setList(filterPlayers);
        mAdapter.notifyDataSetChanged();


    }

    /**
     * Linear scan by exact userName over the current filter results; doFilter calls it once for
     * each matching player.
     */
    public boolean isExistFilter(String userName) {
        for (GolfPlayerBean bean : filterPlayers) {
            if (bean.getUserName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        // An empty reply is ignored with no message; progress is already closed above.
        if (result.equals("")) {
            return;
        }
        switch (flag) {
            default:
                break;
            case 1432:
                JSONObject json1 = JSONObject.parseObject(result);
                // A reply is treated as successful only when its code field equals the string 100;
                // otherwise nothing is shown and the grid stays empty.
                if (json1.get("code").equals("100")) {
                    JSONObject object = JSON.parseObject(json1.getString("data"));
                    playerList = JSONArray.parseArray(object.getString("players").toString(), GolfPlayerBean.class);
                    // A new adapter and click listener are built on every load, and the listener
                    // reads and changes playerList and both slots.
                    mAdapter = new RuleConfigGroupRecyclerAdapter(this, playerList);
                    mRecyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemOnclick(new RuleConfigGroupRecyclerAdapter.OnItemOnclick() {
                        @Override
                        public void onClick(GolfPlayerBean players, int postion) {
                            if (leftBean == null) {
                                leftBean = players;
                                logo1.setVisibility(View.VISIBLE);
                                acquiesce1.setVisibility(View.GONE);
                                logo1.setAvatarUrl(players.getLogo());
                                nickName1.setText(players.getNickName());
                                // Removing the picked player from playerList keeps them from being
                                // picked twice or sitting in both slots.
                                playerList.remove(players);
                                mAdapter.setList(playerList);
                            } else if (rightBean == null) {
                                rightBean = players;
                                logo2.setVisibility(View.VISIBLE);
                                acquiesce2.setVisibility(View.GONE);
                                logo2.setAvatarUrl(players.getLogo());
                                nickName2.setText(players.getNickName());
                                playerList.remove(players);
                                mAdapter.setList(playerList);

                            } else {
                                // When both slots are full, a third tap only shows a toast;
                                // neither slot nor the list changes.
                                logo1.setVisibility(View.VISIBLE);
                                logo2.setVisibility(View.VISIBLE);
                                acquiesce2.setVisibility(View.GONE);
                                acquiesce1.setVisibility(View.GONE);
                                ToastManager.showToastInLong(RuleConfigGroupActivity.this, "最多选择两名选手");

                            }
                            // The filter is cleared after every tap. Through the watcher, this
                            // shows the whole remaining playerList even if the tap came from a
                            // filtered view.
                            filter.setText("");
                        }
                    });

                }
                break;
            case 1433:
                JSONObject json2 = JSONObject.parseObject(result);
                if (json2.get("code").equals("100")) {
                    //通知刷新组合列表
                    sendBroadcast(new Intent(REFRESH_GROUP_SETTING));
                    // After a successful save, both slots are emptied, but their players are not
                    // returned to playerList; they stay out of the grid because they now belong to
                    // the saved combination.
                    leftBean = null;
                    acquiesce1.setVisibility(View.VISIBLE);
                    logo1.setVisibility(View.GONE);
                    nickName1.setText("");
                    rightBean = null;
                    acquiesce2.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.GONE);
                    nickName2.setText("");
                    selectList.clear();

                } else {
                    // On failure both slots keep their players, so the user can tap save again;
                    // selectList is cleared so the next tap does not send the pair twice.
                    ToastManager.showToastInLong(RuleConfigGroupActivity.this, "添加组合失败，请稍后再试");
                    selectList.clear();
                }
                break;
        }

    }

    private void clearLeft(){
        if (null!= leftBean){
            // The returned player is appended at the end of the list. For example, list [A, B]
            // with C cleared from the left slot becomes [A, B, C].
            playerList.add(leftBean);
            mAdapter.setList(playerList);
            leftBean=null;
            acquiesce1.setVisibility(View.VISIBLE);
            logo1.setVisibility(View.GONE);
            nickName1.setText("");
        }
    }


    private void clearRight(){
        if (null!= rightBean){
            playerList.add(rightBean);
            mAdapter.setList(playerList);
            rightBean=null;
            acquiesce2.setVisibility(View.VISIBLE);
            logo2.setVisibility(View.GONE);
            nickName2.setText("");
        }
    }

    private boolean isDisabled(GolfPlayerBean bean) {
        for (GolfPlayerBean bean1 : unCheckPlayers) {
            if (bean1.getUserName().equalsIgnoreCase(bean.getUserName())) {
                return true;
            }
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void removeSelectedPlayer(GolfPlayerBean player) {
        for (int i = selectList.size() - 1; i >= 0; i--) {
            if (selectList.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
                selectList.remove(i);
            }
        }
        selectedAdapter.setList(selectList);
        initTitle("选择球员(" + selectList.size() + ")");
    }


}
