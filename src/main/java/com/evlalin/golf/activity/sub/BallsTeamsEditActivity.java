/*
 * Lists the teams of one match, taken from the GolfBalls passed as the "balls" extra, and lets the
 * user add, rename, delete or clear all teams. Each request goes through NetRequestTools, and its
 * answer returns in commonConectResult. There the request code decides whether to replace the
 * list, fetch it again, or clear it. After a list load or a clear, a GROUP_PLAYER_CHANGE_FRAGMENT
 * broadcast carries an isExist flag saying whether any team other than an id -1 entry is present.
 * The id -1 entry opens read-only and cannot be edited or deleted.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.BallsTeamAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.BallsTeamList;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class BallsTeamsEditActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private ListView        listView;
    private List<BallsTeam> list;
    private TextView        mTvadd;
    private TextView        mTvclear;
    private BallsTeamAdapter adapter;
    private GolfBalls        balls;
    private TextView         hintInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_team);
        // Must run before fullViews and onResume, because every request and intent reads
        // balls.getId(); that id is a string parsed to long at each use.
        getIntentParams();
        initViews();
        fullViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so teams added or renamed in AddBallsTeamActivity show up
        // on return without a result callback.
        NetRequestTools.queryBallsTeamList(this, this, Long.parseLong(balls.getId()));
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.mlistview);
        mTvadd = (TextView) findViewById(R.id.mTvadd);
        mTvclear = (TextView) findViewById(R.id.mTvclear);
        hintInfo = (TextView) findViewById(R.id.hintInfo);
    }

    public void fullViews() {
        initTitle("编辑组别");
        if(list == null){
            list = new ArrayList<BallsTeam>();
        }
        adapter = new BallsTeamAdapter(this, list);
        listView.setAdapter(adapter);
        mTvadd.setOnClickListener(this);
        mTvclear.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    public void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            switch (requestCode) {
                case 1122:
                    BallsTeamList teamList = JSONObject.parseObject(result, BallsTeamList.class);
                    // Replaces the list field and hands the new list to the adapter.
                    list = teamList.getInfo();
                    adapter.setList(list);
                    // Two cases count as no teams: an empty list, or a single entry with id -1.
                    // Both show the no-data hint and broadcast isExist false; any other list
                    // clears the hint and broadcasts true.
                    if (list.size() == 0) {
                        hintInfo.setText(R.string.balls_teamedit_nodata);
                        // 刷新balls的分组状态
                        Intent fragmentIntent = new Intent(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
                        fragmentIntent.putExtra("isExist",false);
                        sendBroadcast(fragmentIntent);
                    } else if(list.size() == 1 && list.get(0).getId() == -1){
                        hintInfo.setText(R.string.balls_teamedit_nodata);
                        // 刷新balls的分组状态
                        Intent fragmentIntent = new Intent(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
                        fragmentIntent.putExtra("isExist",false);
                        sendBroadcast(fragmentIntent);
                    }else{
                        hintInfo.setText("");
                        // 刷新balls的分组状态
                        Intent fragmentIntent = new Intent(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
                        fragmentIntent.putExtra("isExist",true);
                        sendBroadcast(fragmentIntent);
                    }
                    break;
                case 1123:
                    JSONObject object = JSONObject.parseObject(result);
                    // After a successful delete the list is fetched again rather than edited
                    // locally; code "802" gets a toast saying the team cannot be deleted because a
                    // match is configured for it.
                    if("100".equals(object.getString("code"))){
                        NetRequestTools.queryBallsTeamList(BallsTeamsEditActivity.this, BallsTeamsEditActivity.this, Long.parseLong(balls.getId()));
                    }else if("802".equals(object.getString("code"))){
                        ToastManager.showToastInLongBottom(this, "当前组别已配置比赛，不允许删除分队");
                    }
                    break;
                case 1130:
                    JSONObject object1 = JSONObject.parseObject(result);
                    // A successful clear empties the list locally without fetching it again and
                    // broadcasts isExist false. Code "801" gets a toast, and other codes leave the
                    // list unchanged.
                    if ("100".equals(object1.getString("code"))) {
                        list.clear();
                        adapter.setList(list);
                        // 刷新balls的分组状态
                        Intent fragmentIntent = new Intent(GroupPlayBallsEditActivity.GROUP_PLAYER_CHANGE_FRAGMENT);
                        fragmentIntent.putExtra("isExist",false);
                        sendBroadcast(fragmentIntent);
                    } else if ("801".equals(object1.getString("code"))) {
                        ToastManager.showToastInLongBottom(this, "存在比洞赛配置，不允许清除分队");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, BallsTeamPlayerAcitvity.class);
        intent.putExtra("id", list.get(position).getId());
        intent.putExtra("ballsId", Long.parseLong(balls.getId()));
        intent.putExtra("teamName",list.get(position).getName());
        // The id -1 entry opens in read-only mode; every other team opens with editing enabled.
        if(list.get(position).getId() == -1){
            intent.putExtra("isEdit",false);
        }else{
            intent.putExtra("isEdit",true);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTvadd:
                // Started without a result callback; onResume reloads the list when this screen
                // returns.
                Intent intent = new Intent(this, AddBallsTeamActivity.class);
                intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                intent.putExtra("title", getResources().getString(R.string.balls_teamedit_add));
                startActivity(intent);
                break;
            case R.id.mTvclear:
                // Sent at once, with no confirmation and no progress dialog.
                NetRequestTools.clearBallsTeamList(this, this, Long.parseLong(balls.getId()));
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int pos, long id) {
        // The id -1 entry consumes the long press without showing any menu.
        if(list.get(pos).getId() == -1){
            return true;
        }
        String[] items = new String[] { getResources().getString(R.string.balls_teamedit_edit), getResources().getString(R.string.balls_teamedit_del) };
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(list.get(pos).getName())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // Editing reuses the add screen; it is told apart by the extra id and
                            // teamName and a different title.
                            Intent intent = new Intent(BallsTeamsEditActivity.this, AddBallsTeamActivity.class);
                            intent.putExtra("ballsId", Long.parseLong(balls.getId()));
                            intent.putExtra("id", list.get(pos).getId());
                            intent.putExtra("teamName", list.get(pos).getName());
                            intent.putExtra("title", getResources().getString(R.string.balls_teamedit_edit));
                            startActivity(intent);
                        } else if(which == 1 ){
                            new AlertDialog.Builder(BallsTeamsEditActivity.this)
                                    .setTitle(R.string.balls_teamedit_del)
                                    .setMessage(R.string.balls_teamedit_del_hint)
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // commonConectResult closes this progress dialog when
                                            // the answer arrives.
                                            ProgressManager.showProgress(BallsTeamsEditActivity.this, "");
                                            NetRequestTools.removeBallsTeamInfo(BallsTeamsEditActivity.this, BallsTeamsEditActivity.this, Long.parseLong(balls.getId()), list.get(pos).getId());
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        // Cancel only dismisses the dialog, which cannot be closed
                                        // by the back key or outside taps.
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .setCancelable(false)
                                    .show();
                        }
                    }
                });
        builder.show();
        return true;
    }
}
