/*
 * Lets the user pair one player from team A against one from team B for a round and save that
 * pairing. Starting the screen reads the round from the intent and asks the server for team A's
 * players. The first successful list reply fills listA and asks for team B, and the next fills
 * listB. Tapping a player in either grid moves them into that side's slot and off the list,
 * tapping the slot's avatar puts them back, and a text filter narrows both grids by nickname. The
 * save button sends the two chosen players, and a successful save empties both slots so another
 * pair can be picked.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PlayHoleTeamAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.PlayHoleInfoBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加PK设置，1v1
 */
public class GameEventHoleOneVSOneActivity extends BaseActivity {
    /**
     * Round passed in the intent under "roundsBean"; it supplies the ids sent with every request
     * and the team names shown.
     */
    private PlayHoleInfoBean.RoundsBean roundsBean;

    private TextView leftName, rightName, handicap1, handicap2, nickName1, nickName2;
    private AvatarView logo1, logo2;
    private ImageView acquiesce1, acquiesce2;

    /**
     * Players of each team still available to pick; a selected player is removed here and only
     * clearA or clearB puts them back.
     */
    private ArrayList<GolfPlayerBean> listA = new ArrayList<>();
    private ArrayList<GolfPlayerBean> listB = new ArrayList<>();
    /**
     * The chosen player for each side, or null while that slot is empty; saving needs both to be
     * set.
     */
    private GolfPlayerBean leftBean, rightBean;
    private RecyclerView recyclerViewA, recyclerViewB;
    private PlayHoleTeamAdapter adapterA, adapterB;

    /**
     * Counts successful player-list replies; while it is 0 the next successful reply is treated as
     * team A's.
     */
    private int requestCount = 0;

    private EditText filter;

    /**
     * One-element lists filled just before saving and emptied again when any reply is handled.
     */
    private List<GolfPlayerBean> fightA = new ArrayList<>();
    private List<GolfPlayerBean> fightB = new ArrayList<>();

    /**
     * Shared result buffer for both teams; it is rebuilt on every keystroke, and each adapter is
     * given a copy of its own team's part.
     */
    private ArrayList<GolfPlayerBean> filterPlayers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_hole_1v1);

        // getIntentParams must run first because initView and initTitle both read roundsBean; it
        // also starts the team A request before the adapters exist.
        getIntentParams();
        initView();
        initTitle();
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.title_center_tv);
        Button btnBack = (Button) findViewById(R.id.title_back_butn);
        tvTitle.setText(roundsBean.getTeamName());
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GameEventHoleOneVSOneActivity.this.finish();
            }
        });

        // The right title button acts as the save button.
        Button buttonEdit = (Button) findViewById(R.id.title_right_btn);
        buttonEdit.setText("保存");
        buttonEdit.setVisibility(View.VISIBLE);
        buttonEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both slots must be filled; otherwise only a toast is shown and nothing is sent.
                if (leftBean != null && rightBean != null) {
                    fightA.clear();
                    fightB.clear();
                    fightA.add(leftBean);
                    fightB.add(rightBean);
                    NetRequestTools.saveFightGroup(GameEventHoleOneVSOneActivity.this, GameEventHoleOneVSOneActivity.this,
                            String.valueOf(roundsBean.getBallsId()), String.valueOf(roundsBean.getRoundId()),
                            fightA, fightB,
                            String.valueOf(roundsBean.getTeamIdA()),
                            String.valueOf(roundsBean.getTeamIdB()));
                } else {
                    ToastManager.showToastInShort(GameEventHoleOneVSOneActivity.this, "请选择队员");
                }
            }
        });
        // Called after initView, so the adapters already exist when the watcher's empty-text
        // branch uses them.
        initFilter();
    }

    private void initFilter() {
        filter = findViewById(R.id.filter);
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field runs the watcher's empty branch, which restores the full
                // lists in both grids.
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
            }
        });

        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                findViewById(R.id.iv_clear).setVisibility(TextUtils.isEmpty(sequence) ? View.GONE : View.VISIBLE);
                // Non-empty text filters both grids; empty text shows the whole remaining pools.
                if (!TextUtils.isEmpty(sequence)) {
                    //do filter
                    doFilter(sequence.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    // The full pools no longer hold the selected players, since picking removed
                    // them from listA and listB.
                    adapterA.setList(listA);
                    adapterB.setList(listB);
                }
            }
        });
    }

    /**
     * Matches by case-sensitive substring of the nickname and keeps one entry per userName across
     * both teams, because the duplicate check scans everything already collected, team A's matches
     * included. Example: with text "Li", listA holding Li Wei (u1) and listB holding Li Na (u2)
     * and Li Wei (u1), grid A shows Li Wei and grid B shows only Li Na.
     */
    public void doFilter(String text) {
        filterPlayers.clear();
        for (int i = 0; i < listA.size(); i++) {
            if (listA.get(i).getNickName().contains(text) && !isExistFilter(listA.get(i).getUserName())) {
                filterPlayers.add(listA.get(i));
            }
        }

        adapterA.setList(new ArrayList<>(filterPlayers));
        adapterA.notifyDataSetChanged();
        int sizeA = filterPlayers.size();

        for (int i = 0; i < listB.size(); i++) {
            if (listB.get(i).getNickName().contains(text)) {
                if (!isExistFilter(listB.get(i).getUserName())) {
                    filterPlayers.add(listB.get(i));
                }
            }
        }
        // Team B's matches start at index sizeA; with one A match and two B matches, subList(1, 3)
        // yields B's two.
        adapterB.setList(new ArrayList<>(filterPlayers.subList(sizeA, filterPlayers.size())));

        adapterB.notifyDataSetChanged();
    }

    /**
     * Linear scan of the matches collected so far, so one filter pass costs about the number of
     * players times the number of matches.
     */
    public boolean isExistFilter(String userName) {
        for (GolfPlayerBean player : filterPlayers
        ) {
            if (player.getUserName().equals(userName)) {
                return true;
            }
        }
        return false;
    }

    private void getIntentParams() {
        roundsBean = (PlayHoleInfoBean.RoundsBean) getIntent().getSerializableExtra("roundsBean");
        // Only team A is asked for here; the team B request is sent from commonConectResult once
        // A's list has arrived.
        NetRequestTools.queryAddFightGroupTeamPlayerList(this, this,
                String.valueOf(roundsBean.getBallsId()), String.valueOf(roundsBean.getRoundId()),
                String.valueOf(roundsBean.getTeamIdA()));

    }

    private void initView() {
        leftName = findViewById(R.id.leftName);
        rightName = findViewById(R.id.rightName);
        leftName.setText(roundsBean.getTeamNameA());
        rightName.setText(roundsBean.getTeamNameB());

        logo1 = findViewById(R.id.logo1);
        logo2 = findViewById(R.id.logo2);

        acquiesce1 = findViewById(R.id.acquiesce1);
        acquiesce2 = findViewById(R.id.acquiesce2);

        nickName2 = findViewById(R.id.nickName2);
        nickName1 = findViewById(R.id.nickName1);
        handicap2 = findViewById(R.id.handicap2);
        handicap1 = findViewById(R.id.handicap1);

        recyclerViewA = findViewById(R.id.recycler_A);
        recyclerViewB = findViewById(R.id.recycler_B);
        // Each RecyclerView gets its own layout manager, since one manager can be attached to only
        // one RecyclerView.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        gridLayoutManager1.setAutoMeasureEnabled(true);
        gridLayoutManager2.setAutoMeasureEnabled(true);
        recyclerViewA.setLayoutManager(gridLayoutManager1);
        recyclerViewB.setLayoutManager(gridLayoutManager2);
        adapterA = new PlayHoleTeamAdapter(this);
        adapterB = new PlayHoleTeamAdapter(this);
        recyclerViewA.setAdapter(adapterA);
        recyclerViewB.setAdapter(adapterB);

        adapterA.setOnClickListner(new PlayHoleTeamAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, GolfPlayerBean bean) {
                // A side keeps its first pick; tapping another player while the slot is filled
                // only clears the filter.
                if (leftBean == null) {
                    leftBean = bean;
                    logo1.setVisibility(View.VISIBLE);
                    acquiesce1.setVisibility(View.GONE);
                    logo1.setAvatarUrl(leftBean.getLogo());
                    nickName1.setText(leftBean.getNickName());
                    handicap1.setText("差点:" + leftBean.getHandicap());
                    // Removes the first element of listA equal to the tapped bean, so it cannot be
                    // picked again until clearA returns it.
                    listA.remove(bean);
                    adapterA.setList(listA);
                    adapterB.setList(listB);

                }

                // Emptying the filter runs the watcher's empty branch, so after any tap both grids
                // show the full pools again.
                filter.setText("");
            }
        });

        adapterB.setOnClickListner(new PlayHoleTeamAdapter.ItemClickListener() {
            @Override
            public void onClick(int position, GolfPlayerBean bean) {

                // Same rule as team A: only the first pick fills the right slot.
                if (rightBean == null) {
                    rightBean = bean;
                    logo2.setVisibility(View.VISIBLE);
                    acquiesce2.setVisibility(View.GONE);
                    logo2.setAvatarUrl(rightBean.getLogo());
                    nickName2.setText(rightBean.getNickName());
                    handicap2.setText("差点:" + rightBean.getHandicap());
                    listB.remove(bean);
                    adapterB.setList(listB);
                    adapterA.setList(listA);
                }

                filter.setText("");
            }
        });
        // The avatar is visible only while a player is chosen, so tapping it undoes that side's
        // pick.
        logo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearA();
            }
        });
        logo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearB();
            }
        });
    }

    private void clearA() {
        if (leftBean != null) {
            // The player goes back at the end of listA, not at their former position.
            listA.add(leftBean);
            adapterA.setList(listA);
            leftBean = null;
            acquiesce1.setVisibility(View.VISIBLE);
            logo1.setVisibility(View.GONE);
            nickName1.setText("");
            handicap1.setText("");

        }
    }

    private void clearB() {
        if (rightBean != null) {
            // The player goes back at the end of listB.
            listB.add(rightBean);
            adapterB.setList(listB);
            rightBean = null;
            acquiesce2.setVisibility(View.VISIBLE);
            logo2.setVisibility(View.GONE);
            nickName2.setText("");
            handicap2.setText("");

        }
    }

    @Override
    public void commonConectResult(String val, int requestCode) {
        // The progress indicator is closed for every reply, including empty ones that return
        // straight away.
        ProgressManager.closeProgress();
        if (val == null || "".equals(val)) {
            return;
        }

        try {
            // Player-list reply, parsed into GolfPlayerList when the code is "100".
            if (requestCode == 1458) {
                // 先加载A队队员，再请求B队队员
                JSONObject object = JSONObject.parseObject(val);
                String code = object.getString("code");
                if ("100".equals(code)) {
                    GolfPlayerList list = JSONObject.parseObject(val, GolfPlayerList.class);
                    // Only the first successful reply sends the team B request, so it goes out
                    // once; if the first reply fails, requestCount stays 0 and no request for team
                    // B is sent.
                    if (requestCount == 0) {
                        NetRequestTools.queryAddFightGroupTeamPlayerList(this, this,
                                String.valueOf(roundsBean.getBallsId()), String.valueOf(roundsBean.getRoundId()),
                                String.valueOf(roundsBean.getTeamIdB()));
                    }
                    // Where the reply goes depends on whether this is the first successful reply,
                    // not on which team was asked. The first fills listA; later ones fill listB.
                    if (requestCount == 0) {
                        listA.addAll(list.getInfo());
                    } else {
                        listB.addAll(list.getInfo());
                    }
                    // Guards against a reply that arrives before initView has created the
                    // adapters.
                    if (adapterA != null) {
                        adapterA.setList(listA);
                    }
                    if (adapterB != null) {
                        adapterB.setList(listB);
                    }
                    // Incremented only on success, so a failed reply does not move later lists
                    // into listB.
                    requestCount++;
                }
            }
            // Reply to saveFightGroup.
            if (requestCode == 1456) {//保存分组结果
                JSONObject object = JSONObject.parseObject(val);
                String code = object.getString("code");
                if ("100".equals(code)) {//添加成功
                    ToastManager.showToastInLong(this, "添加PK设置成功，可继续添加");
                    // Resets both slots but does not return the saved players to listA or listB,
                    // so each saved pair stays off the pick lists.
                    leftBean = null;
                    acquiesce1.setVisibility(View.VISIBLE);
                    logo1.setVisibility(View.GONE);
                    nickName1.setText("");
                    handicap1.setText("");

                    rightBean = null;
                    acquiesce2.setVisibility(View.VISIBLE);
                    logo2.setVisibility(View.GONE);
                    nickName2.setText("");
                    handicap2.setText("");
                } else {
                    // On failure the chosen players stay in their slots, so the user can press
                    // save again.
                    ToastManager.showToastInLong(this, "添加PK设置失败，请稍后再试");
                }
            }
            // Runs after every reply whatever the request code, as long as parsing did not throw.
            fightA.clear();
            fightB.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
