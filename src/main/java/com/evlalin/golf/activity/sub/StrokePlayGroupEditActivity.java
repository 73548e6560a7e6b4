/*
 * Shows the stroke-play groups of one round and lets the user add, delete, clear or confirm them.
 * onCreate reads the event and round ids from the intent and requests the team player list once,
 * while onResume reloads the group list every time the screen comes back. All server replies
 * arrive in commonConectResult, switched on request id, which updates the shared list, the
 * adapter, the next-group label and whether the save button shows. Adding a group opens another
 * screen with the players not yet grouped, which getUnTeamPlayer computes from the loaded players
 * and the current list.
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
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StrokePlayGroupEditActivity  extends BaseActivity implements AdapterView.OnItemClickListener,  AdapterView.OnItemLongClickListener{

    private ListView mlistview;
    private StrokePlayGroupAdapter adapter;
    /**
     * Groups currently shown; the group-list reply replaces this reference outright, so the
     * adapter has to be handed the new list through setList each time.
     */
    private List<StrokePlayGroup> list = new ArrayList<StrokePlayGroup>();
    private ArrayList<BallsTeam> teamList= new ArrayList<BallsTeam>();
    /**
     * Players loaded once in onCreate; getUnTeamPlayer filters a copy, so this list itself keeps
     * grouped players too.
     */
    private List<GolfPlayerBean> unTeamPlayers = new ArrayList<GolfPlayerBean>();
    private LinearLayout addGroup;
    private TextView groupIndex;
    private Button mBtnsave;
    private String groupNo;
    private long ballsId;
    private long roundId;
    private int index;
    /**
     * Row picked by the last long press; both the delete confirmation and the branch that removes
     * a row after a successful reply read it later.
     */
    private int pos;
    private Button rightBtn;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_balls_stroke_group_edit);
        // Extras must be read before the views and requests below, which use ballsId, roundId and
        // teamList.
        getIntentParams();
        initViews();
        fullViews();
        //获取用户
        NetRequestTools.queryBallsTeamPlayerList(StrokePlayGroupEditActivity.this, StrokePlayGroupEditActivity.this,
                ballsId, -1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the group-selection screen shows any group
        // created there.
        NetRequestTools.queryStrokePlayGroupList(StrokePlayGroupEditActivity.this, StrokePlayGroupEditActivity.this,
                ballsId, roundId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void getIntentParams() {
        // The cast assumes the caller put an ArrayList of BallsTeam; it is forwarded unchanged
        // when a group is added.
        teamList = (ArrayList<BallsTeam>) getIntent().getSerializableExtra("teamList");
        groupNo = getIntent().getStringExtra("groupNo");
        ballsId = getIntent().getLongExtra("ballsId",0);
        roundId = getIntent().getLongExtra("roundId", 0);
        index = getIntent().getIntExtra("index", 0);
    }

    private void initViews(){
        mlistview= (ListView) findViewById(R.id.mlistview);
        adapter = new StrokePlayGroupAdapter(StrokePlayGroupEditActivity.this,list);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemLongClickListener(this);
        // Recomputed after every list change so the list view is sized to all its rows.
        BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
        rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("清空分组");
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(this);
        mBtnsave = (Button) findViewById(R.id.mBtnsave);
        // Stays hidden until a reply shows at least one group with status 0.
        mBtnsave.setVisibility(View.GONE);
        mBtnsave.setOnClickListener(this);
        addGroup = (LinearLayout) findViewById(R.id.addGroup);
        addGroup.setOnClickListener(this);
    }

    private void fullViews(){
        initTitle("编组");
        LayoutInflater inflater = LayoutInflater.from(StrokePlayGroupEditActivity.this);
        // One four-avatar placeholder row is inflated into the add-group area; its label shows the
        // number the next group will get.
        View itemView = inflater.inflate(R.layout.view_two_to_two, null);
        AvatarView logo1 = (AvatarView)itemView.findViewById(R.id.logo1);
        AvatarView logo2 = (AvatarView)itemView.findViewById(R.id.logo2);
        AvatarView logo3 = (AvatarView)itemView.findViewById(R.id.logo3);
        AvatarView logo4 = (AvatarView)itemView.findViewById(R.id.logo4);
        logo1.setGroup(4);
        logo2.setGroup(4);
        logo3.setGroup(4);
        logo4.setGroup(4);
        groupIndex = (TextView) itemView.findViewById(R.id.groupIndex);
        // The list is still empty here, so the label is built with 1.
        groupIndex.setText( getResources().getString(R.string.balls_match_groupstr,list.size()+1));
        itemView.findViewById(R.id.line1).setVisibility(View.GONE);

        addGroup.addView(itemView);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_btn:
                AlertDialog.Builder alertDialog3 = new AlertDialog.Builder(this)
                        .setTitle("确定清空所有分组吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {//响应事件
                                NetRequestTools.clearAllStrokeGroup(StrokePlayGroupEditActivity.this, StrokePlayGroupEditActivity.this, roundId);
                            }

                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setCancelable(false);
                alertDialog3.show();
                break;
            case R.id.addGroup:
                Intent group = new Intent(StrokePlayGroupEditActivity.this, SelectUnStrokePlayGroupActivity.class);
                group.putExtra("teamList",teamList);
                group.putExtra("ballsId",ballsId);
                group.putExtra("roundId",roundId);
                // Passes only players not yet in a shown group, plus the next group number: with 3
                // groups, index is 4.
                group.putExtra("unTeamPlayers",getUnTeamPlayer());
                group.putExtra("index",list.size()+1);
                startActivity(group);
                break;
            case R.id.mBtnsave:
                // Sends the whole current list together with the index this screen was opened
                // with.
                NetRequestTools.confirmStrokePlayGroup(StrokePlayGroupEditActivity.this, StrokePlayGroupEditActivity.this, list,
                         roundId, index, ballsId);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        pos = position;
        AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this)
                .setTitle("删除分组")
                .setMessage("确认是否删除分组？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {//响应事件
                        ProgressManager.showProgress(StrokePlayGroupEditActivity.this, "");
                        // The progress indicator shown here is closed by commonConectResult
                        // whenever a reply arrives.
                        NetRequestTools.delBallsStrokePlayGroup(StrokePlayGroupEditActivity.this, StrokePlayGroupEditActivity.this, list.get(pos).getGroupId());
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setCancelable(false);
        alertDialog2.show();
        return true;
    }

    @Override
    public void commonConectResult(String result, int requestID) {
        // Closed before the reply is checked, so it goes away on failure too; an empty string is
        // treated as a network failure.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(StrokePlayGroupEditActivity.this, "请求失败,请检查网络连接");
        } else {
            JSONObject json;
            switch (requestID) {
                // On code 100 the list is emptied locally instead of being reloaded, and the label
                // goes back to group 1.
                case 1148:
                    json = JSONObject.parseObject(result);
                    if ("100".equals(json.getString("code"))) {
                        list.clear();
                        adapter.setList(list);
                        groupIndex.setText( getResources().getString(R.string.balls_match_groupstr,list.size()+1));
                        BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
                        mBtnsave.setVisibility(View.GONE);
                        for (StrokePlayGroup group :list){
                            if (group.getStatus() == 0){
                                mBtnsave.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 1125:
                    GolfPlayerList playersInfo = JSONObject.parseObject(result, GolfPlayerList.class);
                    // Stored unfiltered; grouped players are removed only when getUnTeamPlayer
                    // runs at click time.
                    unTeamPlayers = playersInfo.getInfo();
                    break;
                case 1156:
                    StrokePlayGroupList groupList = JSONObject.parseObject(result,StrokePlayGroupList.class);
                    // The reply's list replaces the field, so later row removal and
                    // getUnTeamPlayer work on the server's groups.
                    list = groupList.getGroups();
                    adapter.setList(list);
                    groupIndex.setText( getResources().getString(R.string.balls_match_groupstr,list.size()+1));
                    BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
                    mBtnsave.setVisibility(View.GONE);
                    // The save button shows if any group has status 0; with no such group, or no
                    // groups, it stays hidden.
                    for (StrokePlayGroup group :list){
                        if (group.getStatus() == 0){
                            mBtnsave.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1158:
                    json = JSONObject.parseObject(result);
                    // Any code other than 100 leaves the list untouched.
                    if (!"100".equals(json.getString("code"))) {
                        break;
                    }
                    // Removes the long-pressed row; the label then drops by one, e.g. from group 4
                    // to group 3 when three groups become two.
                    list.remove(pos);
                    adapter.setList(list);
                    BaseListAdapter.setListViewHeightBasedOnChildren(mlistview);
                    groupIndex.setText( getResources().getString(R.string.balls_match_groupstr,list.size()+1));
                    mBtnsave.setVisibility(View.GONE);
                    for (StrokePlayGroup group :list){
                        if (group.getStatus() == 0){
                            mBtnsave.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1159:
                    json = JSONObject.parseObject(result);
                    // On success the group list is fetched again rather than patched locally.
                    if ("100".equals(json.getString("code"))) {
                        NetRequestTools.queryStrokePlayGroupList(StrokePlayGroupEditActivity.this, StrokePlayGroupEditActivity.this,
                                ballsId, roundId);
                    }
            }
        }
    }

    /**
     * Returns a new list holding the loaded players whose user name matches no player of any group
     * in list; e.g. players A, B, C with B already grouped gives A and C.
     */
    public ArrayList<GolfPlayerBean> getUnTeamPlayer() {
        ArrayList<GolfPlayerBean> unTeamP = new ArrayList<GolfPlayerBean>();
        unTeamP.addAll(unTeamPlayers);
        for (Iterator<GolfPlayerBean> iterator = unTeamP.iterator(); iterator.hasNext(); ) {
            GolfPlayerBean player = iterator.next();
            for(StrokePlayGroup group : list){
                for(GolfPlayerBean player1 : group.getPlayers()){
                    if(player1.getUserName().equals(player.getUserName())){
                        // A player matching more than one grouped entry would call remove again,
                        // which the iterator rejects with IllegalStateException; the catch
                        // swallows it so the player is dropped just once.
                        try {
                            iterator.remove();
                        }catch (Exception e){

                        }
                    }
                }
            }
        }
        return unTeamP;
    }
}
