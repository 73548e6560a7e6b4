/*
 * Edits the groups of one round of a points match. It lists the round's groups, deletes one on
 * long press, clears them all and saves pending ones, and it opens SelectUnPointPlayGroupActivity
 * to form the next group from players not yet placed. ballsId, roundId, teamList and index come
 * from the intent. The team player list is requested once in onCreate and the group list on every
 * onResume, so groups added on the select screen appear on return. Replies land in
 * commonConectResult by callback type, which updates list, the adapter, the ListView height, the
 * next-group label and the save button.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.StrokePlayGroupAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.StrokePlayGroup;
import com.evlalin.golf.bean.StrokePlayGroupList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PointPlayGroupEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Not read here; passed through unchanged to the select screen.
     */
    private ArrayList<BallsTeam> teamList = new ArrayList<>();
    private ListView mlistview;
    private StrokePlayGroupAdapter adapter;
    private Button rightBtn;
    private LinearLayout addGroup;
    /**
     * Groups currently shown. A list reply replaces the whole reference, so the adapter is handed
     * the new list with setList each time.
     */
    private List<StrokePlayGroup> list = new ArrayList<>();
    private Button mBtnsave;
    /**
     * Row of the last long-pressed group, read again when the delete reply succeeds so that the
     * same row is removed.
     */
    private int pos;
    private TextView groupIndex;
    private long ballsId;
    private long roundId;
    /**
     * Player pool from the team player query; getUnTeamPlayer filters it against list before the
     * select screen opens.
     */
    private List<GolfPlayerBean> unTeamPlayers = new ArrayList<GolfPlayerBean>();

    private String groupNo;

    /**
     * Intent value forwarded to confirmPointPlayGroup, separate from the next-group number sent to
     * the select screen.
     */
    private int index;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_balls_stroke_group_edit);
        getIntentParams();
        initViews();
        fullViews();
        // The player query runs once; the group list is fetched in onResume, which also runs right
        // after onCreate.
        NetRequestTools.queryBallsTeamPlayerList(PointPlayGroupEditActivity.this, PointPlayGroupEditActivity.this, ballsId, -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, such as from the select screen, so the list
        // reflects groups created there.
        NetRequestTools.queryPointPlayGroupList(PointPlayGroupEditActivity.this, PointPlayGroupEditActivity.this, ballsId, roundId);
    }

    private void getIntentParams() {
        teamList = (ArrayList<BallsTeam>) getIntent().getSerializableExtra("teamList");
        groupNo = getIntent().getStringExtra("groupNo");
        ballsId = getIntent().getLongExtra("ballsId", 0);
        roundId = getIntent().getLongExtra("roundId", 0);
        index = getIntent().getIntExtra("index",0);
    }

    private void initViews() {
        mlistview = (ListView) findViewById(R.id.mlistview);
        adapter = new StrokePlayGroupAdapter(this, list);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemLongClickListener(this);
        // Sizes the ListView to its rows; it is called again after each list change so the height
        // follows the row count.
        BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("清空分组");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        mBtnsave = (Button) findViewById(R.id.mBtnsave);
        // Stays hidden until a list holds at least one group with status 0.
        mBtnsave.setVisibility(View.GONE);
        mBtnsave.setOnClickListener(this);
        addGroup = (LinearLayout) findViewById(R.id.addGroup);
        addGroup.setOnClickListener(this);
    }

    private void fullViews() {
        initTitle("编组");
        View view = LayoutInflater.from(this).inflate(R.layout.view_two_to_two, null);
        groupIndex = (TextView) view.findViewById(R.id.groupIndex);
        // The label shows the next group number, list.size() + 1, which is 1 here because no reply
        // has filled the list yet.
        groupIndex.setText(getResources().getString(R.string.balls_match_groupstr, list.size() + 1));
        view.findViewById(R.id.line1).setVisibility(View.GONE);
        addGroup.addView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                new AlertDialog.Builder(this)
                        .setTitle("确定清空所有分组吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On confirm the round's groups are cleared on the server;
                                // setCancelable(false) forces the user to pick a button.
                                NetRequestTools.clearAllPointGroup(PointPlayGroupEditActivity.this, PointPlayGroupEditActivity.this, roundId);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
                break;
            case R.id.mBtnsave:
                // Sends the whole current list together with roundId, index and ballsId.
                NetRequestTools.confirmPointPlayGroup(this, this, list, roundId, index, ballsId);
                break;
            case R.id.addGroup:
                // The select screen receives only players not yet in a shown group (see
                // getUnTeamPlayer) and the next group number.
                Intent intent =new Intent(this,SelectUnPointPlayGroupActivity.class);
                intent.putExtra("teamList",teamList);
                intent.putExtra("ballsId",ballsId);
                intent.putExtra("roundId",roundId);
                intent.putExtra("unTeamPlayers",getUnTeamPlayer());
                // Next group number: with three groups shown, the select screen gets 4.
                intent.putExtra("index",list.size()+1);
                startActivity(intent);
                break;
        }

    }
    @Override
    public void commonConectResult(String json, int callbackType) {
        // Closing first also dismisses the progress shown by the delete confirmation, whatever the
        // reply.
        ProgressManager.closeProgress();

        if (json.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (callbackType) {
                case 1175:
                    // Replaces list with the server's groups. The save button shows if any group
                    // has status 0: statuses 1, 0, 1 show it, while 1, 1 hide it.
                    StrokePlayGroupList response = JSONObject.parseObject(json, StrokePlayGroupList.class);
                    list = response.getGroups();
                    adapter.setList(list);
                    groupIndex.setText(getResources().getString(R.string.balls_match_groupstr, list.size() + 1));
                    BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
                    mBtnsave.setVisibility(View.GONE);
                    for (StrokePlayGroup group : list) {
                        if (group.getStatus() == 0) {
                            mBtnsave.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1176:
                    JSONObject obj = JSONObject.parseObject(json);
                    if ("100".equals(obj.getString("code"))) {
                        // On code "100" the group list is fetched again rather than patched
                        // locally.
                        NetRequestTools.queryPointPlayGroupList(PointPlayGroupEditActivity.this, PointPlayGroupEditActivity.this, ballsId,roundId);
                    }
                    break;
                case 1125:
                    GolfPlayerList playerList = JSONObject.parseObject(json, GolfPlayerList.class);
                    // Feeds getUnTeamPlayer; until this reply arrives the pool is empty and the
                    // select screen gets no players.
                    unTeamPlayers = playerList.getInfo();

                    break;
                case 1177:
                    JSONObject response3 = JSONObject.parseObject(json);
                    if ("100".equals(response3.getString("code"))) {
                        // Removes the row recorded in pos, so the local list matches the server
                        // without a refetch; the label and save button are then recomputed.
                        list.remove(pos);
                        adapter.setList(list);
                        BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
                        groupIndex.setText(getResources().getString(R.string.balls_match_groupstr, list.size() + 1));
                        mBtnsave.setVisibility(View.GONE);
                        for (StrokePlayGroup group : list) {
                            if (group.getStatus() == 0) {
                                mBtnsave.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    break;
                case 1178:
                    JSONObject response2 = JSONObject.parseObject(json);
                    if ("100".equals(response2.getString("code"))) {
                        // After clearing, the loop below finds no group, so the save button stays
                        // hidden and the label returns to 1.
                        list.clear();
                        adapter.setList(list);
                        groupIndex.setText(getResources().getString(R.string.balls_match_groupstr, list.size() + 1));
                        BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
                        mBtnsave.setVisibility(View.GONE);
                        for (StrokePlayGroup group : list) {
                            if (group.getStatus() == 0) {
                                mBtnsave.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored because both the dialog's listener and the later delete reply need the row.
        pos = position;
        new AlertDialog.Builder(this)
                .setTitle("删除分组")
                .setMessage("确认是否删除分组？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closed at the top of commonConectResult when the reply arrives.
                        ProgressManager.showProgress(PointPlayGroupEditActivity.this, "");

                        NetRequestTools.delBallsPointPlayGroup(PointPlayGroupEditActivity.this,PointPlayGroupEditActivity.this,list.get(pos).getGroupId());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setCancelable(false).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    public ArrayList<GolfPlayerBean> getUnTeamPlayer() {
        // Works on a copy so unTeamPlayers keeps the full pool for later calls.
        ArrayList<GolfPlayerBean> list1 = new ArrayList<GolfPlayerBean>();
        list1.addAll(unTeamPlayers);
        Iterator<GolfPlayerBean> iterator = list1.iterator();
        while (iterator.hasNext()) {
            GolfPlayerBean bean = iterator.next();
            for (StrokePlayGroup group : list) {
                for (GolfPlayerBean player : group.getPlayers()) {
                    // Matches players by user name; for example, pool a, b, c with b in any group
                    // returns a, c.
                    if (player.getUserName().equals(bean.getUserName())) {
                        try{
                            // If a name matches players in two groups, a second remove() on the
                            // same element throws IllegalStateException. The empty catch swallows
                            // it, and the scan of the remaining groups continues.
                            iterator.remove();
                        }catch (Exception e){

                        }

                    }

                }
            }
        }
        return list1;
    }
}
