/*
 * Lets the user split the players of one ball game into scoring groups and stores the grouping on
 * the server. onCreate reads the LiveBallBean from the intent, builds the list in initView, then
 * loadData fetches any saved grouping. groupList holds the formed groups, and unGroupList holds a
 * single type-1 entry with the players who are in no group. Adding a group, adding players to a
 * group, removing a player and clearing all groups each rebuild unGroupList, pass groupList
 * followed by unGroupList to the adapter, and call saveData to upload both lists. Saved groups are
 * first checked against the game's current user list, so players no longer in it are dropped.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallRecordGroupAdapter;
import com.evlalin.golf.bean.BallRecordGroup;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.SelectPlayersDialogV2;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.SlideRecyclerView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 多人记分分组
 */
public class BallRecordGroupActivity extends BaseActivity {

    private LinearLayoutManager layoutManager;
    private SlideRecyclerView recyclerView;
    private LiveBallBean ball;
    private LinearLayout ll_no_data;

    /**
     * Launches the screen for one game; the bean travels as a Serializable extra under the key
     * "ball", which onCreate reads back with the same key.
     */
    public static void startBallRecordGroupActivity(Context context,LiveBallBean ball){
        Intent intent=new Intent(context,BallRecordGroupActivity.class);
        intent.putExtra("ball",ball);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ball_record_group);
        // The game must be set before initView and loadData run, because the listeners and both
        // network calls read its ball id and user list.
        ball= (LiveBallBean) getIntent().getSerializableExtra("ball");
        initView();
        loadData();
    }

    private void initView(){
        initTitle("多人记分");
        recyclerView = findViewById(R.id.recyclerView);
        ll_no_data = findViewById(R.id.ll_no_data);
        mAdapter = new BallRecordGroupAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener(new BallRecordGroupAdapter.onItemListener() {
            @Override
            public void onItemAddClick(final int position) {

                // unGroupList stays empty until loadData gets a success code, so adding to a group
                // is ignored before then.
                if (unGroupList.size() == 0) {
                    return;
                }
                final SelectPlayersDialogV2 dialog = new SelectPlayersDialogV2(BallRecordGroupActivity.this);
                dialog.setTitle("选择球员");
                dialog.setCanceledOnTouchOutside(true);
                // The dialog offers only the players in the single ungrouped entry; its callback
                // returns the chosen players and the ones left over.
                dialog.setPlayers(unGroupList.get(0).getPlayers());
                dialog.setSureListener(new SelectPlayersDialogV2.SureListener() {
                    @Override
                    public void onSureClick(List<GolfPlayerBean> beans,List<GolfPlayerBean> restBeans) {
                        // The chosen players are appended to the tapped group, and the ungrouped
                        // entry is replaced by a new one built from the leftover players, so each
                        // player sits in exactly one place.
                        groupList.get(position).getPlayers().addAll(beans);
                        unGroupList.clear();
                        BallRecordGroup group = new BallRecordGroup();
                        group.setType(1);
                        group.setPlayers(restBeans);
                        unGroupList.add(group);
                        List<BallRecordGroup> datas = new ArrayList<>();
                        datas.addAll(groupList);
                        datas.addAll(unGroupList);
                        mAdapter.setDatas(datas);
                        mAdapter.notifyDataSetChanged();
                        saveData();
                        if (groupList.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void onItemDelete(final int groupPosition, final int playerPosition) {
                // The player is copied into the ungrouped entry before being removed from the
                // group, because the removal by index would lose the reference. If the group then
                // has no players, the whole group is removed, which shifts the positions of later
                // groups.
                unGroupList.get(0).getPlayers().add(groupList.get(groupPosition).getPlayers().get(playerPosition));
                groupList.get(groupPosition).getPlayers().remove(playerPosition);
                if (groupList.get(groupPosition).getPlayers().size() == 0) {
                    groupList.remove(groupPosition);
                }
                List<BallRecordGroup> datas = new ArrayList<>();
                datas.addAll(groupList);
                datas.addAll(unGroupList);
                mAdapter.setDatas(datas);
                mAdapter.notifyDataSetChanged();
                saveData();
            }

        });

        findViewById(R.id.delBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With groupList empty, checkUnGroupList finds no grouped names, so every user of
                // the game becomes ungrouped again.
                groupList.clear();
                List<GolfPlayerBean> restBeans=checkUnGroupList();
                unGroupList.clear();
                BallRecordGroup group = new BallRecordGroup();
                group.setType(1);
                group.setPlayers(restBeans);
                unGroupList.add(group);
                List<BallRecordGroup> datas = new ArrayList<>();
                mAdapter.setDatas(datas);
                mAdapter.notifyDataSetChanged();
                saveData();
                if (groupList.size() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
                saveData();
            }
        });

        findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast covers both a missing ungrouped entry and one with no players left.
                if (unGroupList.size() == 0 || unGroupList.get(0).getPlayers().size() == 0){
                    ToastManager.showToastInShortBottom(BallRecordGroupActivity.this,"没有未分组的球员");
                    return;
                }
                final SelectPlayersDialogV2 dialog = new SelectPlayersDialogV2(BallRecordGroupActivity.this);
                dialog.setTitle("选择球员");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setPlayers(unGroupList.get(0).getPlayers());
                dialog.setSureListener(new SelectPlayersDialogV2.SureListener() {
                    @Override
                    public void onSureClick(List<GolfPlayerBean> beans,List<GolfPlayerBean> restBeans) {
                        BallRecordGroup group = new BallRecordGroup();
                        group.setPlayers(beans);
                        // Type 0 marks a formed group; the ungrouped entry built just below uses
                        // type 1, and the adapter receives both kinds in one list.
                        group.setType(0);
                        groupList.add(group);
                        unGroupList.clear();
                        BallRecordGroup group2 = new BallRecordGroup();
                        group2.setType(1);
                        group2.setPlayers(restBeans);
                        unGroupList.add(group2);
                        List<BallRecordGroup> datas = new ArrayList<>();
                        datas.addAll(groupList);
                        datas.addAll(unGroupList);
                        mAdapter.setDatas(datas);
                        mAdapter.notifyDataSetChanged();
                        saveData();
                        if (groupList.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        dialog.dismiss();
                    }

                });
                dialog.show();
            }
        });
    }

    /**
     * 判断球员是否还参与活动
     */
    protected boolean checkPlayer(GolfPlayerBean player) {
        // A player's name is the player name, or the user name when the player name is null. It is
        // compared against the user names in the game's list. For example, a saved player with no
        // player name and user name "A" is kept when the game lists a user "A".
        String name = "";
        if (player.getPlayerName() == null) {
            name = player.getUserName();
        } else {
            name = player.getPlayerName();
        }
        for (GolfPlayerBean bean : ball.getUserList()) {
            if (bean.getUserName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Created in initView; every change to the groups replaces its data with a new combined list.
     */
    private BallRecordGroupAdapter mAdapter;

    /**
     * Formed groups in display order. loadData replaces this list with the parsed server copy, so
     * the list object can change.
     */
    private List<BallRecordGroup> groupList = new ArrayList<>();
    /**
     * Holds at most one entry in practice: every path clears it before adding the single type-1
     * group.
     */
    private List<BallRecordGroup> unGroupList = new ArrayList<>();

    private void loadData() {
        // The request is keyed by the ball id as a string. A code of "100" is treated as success;
        // any other code leaves both lists empty.
        NetRequestToolsV2.getBallGroupInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int requestCode) {
                super.commonConectResult(data, requestCode);
                JSONObject json = JSONObject.parseObject(data);
                if (json.getString("code").equals("100")) {
                    JSONObject resultJson = json.getJSONObject("data");
                    String result = resultJson.getString("result");
                    // No saved grouping: all of the game's users start out ungrouped and the
                    // empty-state view is shown.
                    if (result == null || result.equals("")) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        BallRecordGroup group = new BallRecordGroup();
                        group.setType(1);
                        group.setPlayers(ball.getUserList());
                        unGroupList.add(group);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                        unGroupList.clear();
                        JSONObject resultObj = JSONObject.parseObject(result);
                        // The saved groups are stored as a JSON string inside the "result" string,
                        // so it is parsed twice before becoming BallRecordGroup objects.
                        groupList = JSONArray.parseArray(resultObj.getString("groupList"), BallRecordGroup.class);
                        // Pruning runs before the ungrouped players are computed, so players who
                        // left the game are neither in a group nor listed as ungrouped.
                        checkGroupList();
                        List<GolfPlayerBean> restBeans=checkUnGroupList();
                        unGroupList.clear();
                        BallRecordGroup group = new BallRecordGroup();
                        group.setType(1);
                        group.setPlayers(restBeans);
                        unGroupList.add(group);
                        List<BallRecordGroup> datas = new ArrayList<>();
                        datas.addAll(groupList);
                        datas.addAll(unGroupList);
                        mAdapter.setDatas(datas);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }, ball.getBallId() + "");
    }

    /**
     * Uploads the ball id together with the current groupList and unGroupList. The response is
     * parsed, but nothing on screen depends on it.
     */
    private void saveData() {
        NetRequestToolsV2.saveBallGroupInfo(this, new SampleConnection() {
            @Override
            public void commonConectResult(String data, int requestCode) {
                super.commonConectResult(data, requestCode);
                JSONObject json = JSONObject.parseObject(data);
                if (json.getString("code").equals("100")) {
                }
            }
        }, ball.getBallId() + "",groupList,unGroupList);
    }

    /**
     * Iterators are used so that players and groups can be removed while the loops run, without a
     * ConcurrentModificationException. A group left with no players after filtering is removed as
     * well.
     */
    private void checkGroupList() {
        Iterator<BallRecordGroup> it = groupList.iterator();
        while (it.hasNext()) {
            BallRecordGroup group = it.next();
            Iterator<GolfPlayerBean> player_it = group.getPlayers().iterator();
            while (player_it.hasNext()) {
                GolfPlayerBean player = player_it.next();
                if (!checkPlayer(player)) {
                    player_it.remove();
                }
            }
            if (group.getPlayers().size() == 0) {
                it.remove();
            }
        }
    }

    /**
     * Returns the users of the game whose user name matches no grouped player's resolved name, in
     * the game's own order. For example, users A, B and C with one group holding A give [B, C].
     * Every group is scanned for every user, and the flag only records that some match was found.
     */
    private List<GolfPlayerBean> checkUnGroupList() {
        List<GolfPlayerBean> restBeans=new ArrayList<>();
        for (GolfPlayerBean player:ball.getUserList()) {
            boolean flag=false;
            for (BallRecordGroup group:groupList) {
                for (GolfPlayerBean bean:group.getPlayers()) {
                    // same name resolution as checkPlayer
                    String name = bean.getPlayerName() == null ? bean.getUserName() : bean.getPlayerName();
                    if (player.getUserName().equals(name)) {
                        flag=true;
                    }
                }
            }
            if (!flag) {
                restBeans.add(player);
            }
        }
        return restBeans;
    }

    /**
     * Overrides the base class's click callback with no action; every button here gets its own
     * listener in initView.
     */
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
