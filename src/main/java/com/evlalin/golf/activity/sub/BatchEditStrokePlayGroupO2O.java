/*
 * Lets the user place a team's players into stroke-play groups of one player each, then send the
 * groups back. onCreate reads the intent extras, builds both lists and their adapters, and starts
 * two queries. commonConectResult handles the replies: one fills listA with players and the other
 * fills listB with groups, and each then calls fullListViews to drop from listA anyone already in
 * a group. Tapping a player creates a new group at the end of listB, and tapping a group returns
 * its first player to listA. The buttons move everyone at once, sort by handicap, clear every
 * group or save. The filter box narrows only what adapterA shows.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.NoGroupPlayerAdapter;
import com.evlalin.golf.adapter.TeamGroupAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.HorizontalListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class BatchEditStrokePlayGroupO2O extends BaseActivity {

    /**
     * adapterA shows either listA or a filtered copy of it, while adapterB always shows listB.
     */
    private NoGroupPlayerAdapter adapterA;
    private TeamGroupAdapter adapterB;

    private int groupRule;
    private Button rightBtn;
    private String teamName;
    private String groupNo;
    /**
     * listA holds players not yet placed in a group; listB holds the groups in display order and
     * is what the save button sends.
     */
    private List<GolfPlayerBean> listA;
    private List<TeamGroup> listB;

    private long teamId;
    private long ballsId;
    private long roundId;
    private int type;
    private HorizontalListView mlistviewA;
    private ListView mlistviewB;
    private EditText filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_balls_groups_batch_edit);
        // Extras must be read before initViews, because the title is built from teamName.
        getIntentParams();
        initViews();
        // fullViews uses rightBtn and adapterB, which initViews creates, so this order is
        // required; the queries start only after the adapters exist because their replies write
        // into them.
        fullViews();
        //显示未分组队员
        NetRequestTools.queryBallsTeamPlayerList(this, this, ballsId, teamId);
        //查询队伍对阵
        NetRequestTools.getStrokeTeamGroupList(this, this, groupNo, teamId, roundId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getIntentParams() {
        // Missing extras fall back to 0 for ids and null for strings.
        ballsId = getIntent().getLongExtra("ballsId", 0);
        teamId = getIntent().getLongExtra("teamId", 0);
        roundId = getIntent().getLongExtra("roundId", 0);
        teamName = getIntent().getStringExtra("teamName");
        groupNo = getIntent().getStringExtra("groupNo");
        groupRule = getIntent().getIntExtra("groupRule", 0);
    }

    private void initViews() {
        initTitle(teamName + "队员编号");
        mlistviewA = (HorizontalListView) findViewById(R.id.mlistviewA);
        mlistviewB = (ListView) findViewById(R.id.mlistviewB);
        listA = new ArrayList<GolfPlayerBean>();
        listB = new ArrayList<TeamGroup>();
        adapterA = new NoGroupPlayerAdapter(this, listA, true);
        adapterB = new TeamGroupAdapter(this, listB);
        mlistviewA.setAdapter(adapterA);
        mlistviewB.setAdapter(adapterB);
        mlistviewA.setOnItemClickListener(OnItemClickListenerA);
        mlistviewB.setOnItemClickListener(OnItemClickListenerB);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setOnClickListener(this);
        findViewById(R.id.selectAll).setOnClickListener(this);
        findViewById(R.id.orderByHandcap).setOnClickListener(this);
        findViewById(R.id.clearGroup).setOnClickListener(this);
        filter = findViewById(R.id.filter);
        // Clearing the filter shows the full listA again.
        findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TDevice.hideSoftKeyboard(filter);
                findViewById(R.id.iv_clear).setVisibility(View.GONE);
                filter.setText("");
                adapterA.setList(listA);
            }
        });
        filter.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters again from the full listA, so deleting characters widens
                // the result instead of narrowing an already filtered list.
                if (!TextUtils.isEmpty(s)) {
                    doFilter(s.toString());
                    findViewById(R.id.iv_clear).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.iv_clear).setVisibility(View.GONE);
                    adapterA.setList(listA);
                }
            }
        });
    }

    private void doFilter(String content) {
        List<GolfPlayerBean> list = new ArrayList<>();
        for (int i = 0; i < listA.size(); i++) {
            GolfPlayerBean player = listA.get(i);
            // The match is case-insensitive and on any substring, so "li" matches both "Alice" and
            // "OLIVER".
            if (player.getNickName().toUpperCase().contains(content.toUpperCase())) {
                list.add(player);
            }
        }
        // Only the adapter gets the filtered list and listA stays whole, so clearing the filter
        // can restore every player.
        adapterA.setList(list);
    }

    private void fullViews() {
        adapterB.setList(listB);
        rightBtn.setText("完成");
        // rightBtn is the save button; its tap goes to onClick.
        rightBtn.setVisibility(View.VISIBLE);
    }


    /**
     * Removes from listA every player whose userName appears in any group of listB. It runs after
     * each reply, and the replies can come in either order. If the groups arrive first, listA is
     * still empty and nothing happens; when the players then arrive, they are pruned against the
     * loaded groups.
     */
    public void fullListViews() {
        if (listA.size() > 0) {
            Iterator<GolfPlayerBean> eA = listA.iterator();
            while (eA.hasNext()) {// 遍历待选区域的球员
                GolfPlayerBean ptA = eA.next();
                Iterator<TeamGroup> eB = listB.iterator();
                // 遍历对阵（1个创建的对阵）
                while (eB.hasNext()) {
                    TeamGroup tg = eB.next();
                    List<GolfPlayerBean> pts = tg.getPlayers();
                    for (GolfPlayerBean ptA1 : pts) {
                        // Players are matched by userName, not by object identity, because the two
                        // lists come from separate parsed replies.
                        if (ptA.getUserName().equals(ptA1.getUserName())) {
                            eA.remove();
                            break;
                        }
                    }
                }
            }
            // adapterA is refreshed only when listA has players; an empty reply leaves the adapter
            // on its previous list.
            adapterA.setList(listA);
        }
    }

    AdapterView.OnItemClickListener OnItemClickListenerA = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long rowId) {
            TeamGroup tg = new TeamGroup();
            GolfPlayerBean p = (GolfPlayerBean) adapterA.getItem(position);
            // The new index is the last group's index plus one, or 1 when there are no groups; a
            // last index of 4 gives 5.
            tg.setTeamGroupIndex(listB.size() > 0 ? (listB.get(listB.size() - 1).getTeamGroupIndex() + 1) : 1);
            tg.getPlayers().add(p);
            listB.add(tg);
            adapterB.setList(listB);
            // position indexes the adapter's list, which may be the filtered one. For that
            // reason listA is pruned by userName instead of by position.
            adapterA.remove(position);
            removePlayer(listA, p);
            if (listB.size() == 0) {
                findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
            } else {
                // Scrolls to the group just added at the end.
                mlistviewB.setSelection(listB.size() - 1);
                findViewById(R.id.emptyarea).setVisibility(View.GONE);
            }
            // noGroupArea is hidden once every player has been placed.
            if (listA.size() == 0) {
                findViewById(R.id.noGroupArea).setVisibility(View.GONE);
            } else {
                findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
            }
        }
    };

    AdapterView.OnItemClickListener OnItemClickListenerB = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long rowId) {

            // Only the first player returns to listA; each group built on this screen holds
            // exactly one player.
            GolfPlayerBean p = listB.get(position).getPlayers().get(0);
            listA.add(p);
            listB.remove(position);
            adapterB.setList(listB);
            adapterA.setList(listA);
            if (listB.size() == 0) {
                findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.emptyarea).setVisibility(View.GONE);
            }
            if (listA.size() == 0) {
                findViewById(R.id.noGroupArea).setVisibility(View.GONE);
            } else {
                findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void commonConectResult(String result, int reqCode) {
        // The progress indicator is closed first, so the failure path below also dismisses it.
        ProgressManager.closeProgress();

        // An empty reply is treated as a failed request: a toast is shown and neither list
        // changes.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(
                    BatchEditStrokePlayGroupO2O.this,
                    "请求失败,请检查网络连接");
            return;
        }
        switch (reqCode) {
            case 1125:
                GolfPlayerList ppl = JSONObject.parseObject(result,
                        GolfPlayerList.class);
                listA = ppl.getInfo();
                fullListViews();
                break;
            case 1152:
                TeamGroupList tgs = JSONObject.parseObject(result,
                        TeamGroupList.class);
                listB = tgs.getInfo();
                // adapterB is updated here because fullListViews does nothing when listA is still
                // empty, and the groups must appear anyway.
                adapterB.setList(listB);
                fullListViews();
                break;
            case 1153:
                JSONObject js = JSONObject.parseObject(result);
                // Code "100" closes the screen, and "807" shows a toast and closes it; any other
                // code leaves the screen open with no message.
                if ("100".equals(js.getString("code").toString())) {
                    finish();
                } else if ("807".equals(js.getString("code"))) {
                    ToastManager.showToastInLongBottom(this, "已经有分组，无法批量编辑配对");
                    finish();
                }
                break;
        }

    }

    /**
     * Removes every entry with the player's userName, duplicates included; the caller uses this
     * because the tapped position may index the filtered list rather than listA.
     */
    public void removePlayer(List<GolfPlayerBean> list, GolfPlayerBean player) {
        Iterator<GolfPlayerBean> it = list.iterator();
        while (it.hasNext()) {
            GolfPlayerBean gpb = it.next();
            if (player.getUserName().equals(gpb.getUserName())) {
                it.remove();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                //保存
                NetRequestTools.batchSaveTeamGroupStrokePlay(this, this, listB, ballsId, roundId, teamId);
                break;
            case R.id.selectAll:
                Iterator<GolfPlayerBean> iterator = listA.iterator();
                // i starts at 1 for an empty listB. Each pass reads the last group, which is the
                // one just added, so indexes keep counting up: with a last index of 3 and two
                // players, the new groups get 4 and 5.
                int i = 1;
                while (iterator.hasNext()) {
                    TeamGroup tg = new TeamGroup();
                    if (listB.size() > 0) {
                        i = listB.get(listB.size() - 1).getTeamGroupIndex() + 1;
                    }
                    tg.setTeamGroupIndex(i);
                    GolfPlayerBean p = iterator.next();
                    tg.getPlayers().add(p);
                    // The player is removed through the iterator, so listA can shrink during the
                    // loop without a ConcurrentModificationException.
                    iterator.remove();
                    listB.add(tg);
                }
                adapterB.setList(listB);
                adapterA.setList(listA);
                if (listB.size() == 0) {
                    findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyarea).setVisibility(View.GONE);
                }
                if (listA.size() == 0) {
                    findViewById(R.id.noGroupArea).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.orderByHandcap:
                // Only the order of listB changes; each group keeps its index.
                sortList();
                adapterB.setList(listB);
                break;
            case R.id.clearGroup:
                Iterator<TeamGroup> it = listB.iterator();
                while (it.hasNext()) {
                    // The first player of each group goes back to listA, and listB ends up empty.
                    listA.add(it.next().getPlayers().get(0));
                    it.remove();
                }
                adapterB.setList(listB);
                adapterA.setList(listA);
                if (listB.size() == 0) {
                    findViewById(R.id.emptyarea).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.emptyarea).setVisibility(View.GONE);
                }
                if (listA.size() == 0) {
                    findViewById(R.id.noGroupArea).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.noGroupArea).setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Groups whose first player's handicap is null or "0" are placed after the others. The rest
     * are ordered by the handicap's numeric value, so "9" sorts before "12".
     */
    private void sortList() {
        Collections.sort(listB, new Comparator<TeamGroup>() {
            @Override
            public int compare(TeamGroup o1, TeamGroup o2) {
                boolean empty1 = o1.getPlayers().get(0).getHandicap() == null || "0".equals(o1.getPlayers().get(0).getHandicap());
                boolean empty2 = o2.getPlayers().get(0).getHandicap() == null || "0".equals(o2.getPlayers().get(0).getHandicap());
                // Groups with no handicap compare as equal, and Collections.sort is stable, so
                // they keep their relative order at the end.
                if (empty1 && empty2) {
                    return 0;
                }
                if (o1.getPlayers().get(0).getHandicap() == null || "0".equals(o1.getPlayers().get(0).getHandicap())) {
                    return 1;
                } else if (o2.getPlayers().get(0).getHandicap() == null || "0".equals(o2.getPlayers().get(0).getHandicap())) {
                    return -1;
                } else {
                    try {
                        // Handicaps are compared as numbers, which avoids the string order that
                        // would put "12" before "9".
                        return Double.compare(Double.parseDouble(o1.getPlayers().get(0).getHandicap()), Double.parseDouble(o2.getPlayers().get(0).getHandicap()));
                    } catch (NumberFormatException e) {
                        // If either value is not a number, the two are compared as strings; for
                        // "N/A" against "12", "12" comes first because '1' sorts before 'N'.
                        return o1.getPlayers().get(0).getHandicap().compareTo(o2.getPlayers().get(0).getHandicap());
                    }
                }
            }
        });
    }
}
