/*
 * Shows the players of one team of an event (a "group" when the event type is 10) and lets editors
 * delete single players or the whole team, or open a screen to add players. Intent extras supply
 * the ids, the event object and the edit flag, and the player list is requested at creation, on
 * each resume and after changes. Every server reply arrives in commonConectResult and is routed by
 * request code, with code "100" meaning success. A 1125 reply refills mList, which feeds the full
 * list and the search filter; typing in the search box swaps the full list for a second list of
 * matches.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ApplyManagerAdapter;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 比赛球队成员列表
 *
 */
public class GameEventTeamPlayerActivity extends BaseActivity {
    /**
     * Search-result list, backed by adapter; visible only while the search box has text.
     */
    private RecyclerView listView;
    /**
     * Full member list, backed by mAdapter; visible while the search box is empty.
     */
    private RecyclerView mRecyclerView;
    private ArrayList<GolfPlayerBean> filter=new ArrayList<GolfPlayerBean>();
    /**
     * Last player list received in a 1125 reply; the filter searches it and its size is sent to
     * the add screen.
     */
    private ArrayList<GolfPlayerBean> mList=new ArrayList<>();
    private ApplyManagerAdapter adapter;
    private ApplyManagerAdapter mAdapter;
    /**
     * Kept as text and parsed with Long.valueOf at each request, so a missing or non-numeric extra
     * throws NumberFormatException there.
     */
    private String ballsId;
    //是否可编辑权限 0=正常 1=可编辑
    private int isEdit;
    /**
     * Defaults to 0 when the extra is absent; the value -1 keeps the delete-team button from being
     * shown.
     */
    private long teamId;
    private TextView tv;
    private TextView mTvAdd;
    /**
     * Its ballsType picks the labels, the prompts and which delete requests are sent; type 10 is
     * the group mode.
     */
    private GolfBalls balls;
    private String teamName;
    private TextView noData;

    private ImageView ivclear;
    private EditText ed_search;
    //添加监听
    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            // Any text shows the clear icon and the result list; empty text restores the full
            // list, and doFilter still runs in both cases.
            if (s.length()>0) {
                //不为空
                ivclear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }else{
                ivclear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            doFilter(s.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused search field stays above the keyboard instead of resizing
        // the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_game_event_team_player);
        // Reads the extras before initView, which depends on balls, isEdit, teamId and teamName.
        getIntentParams();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first launch the list is requested here and once
        // more from getIntentParams.
        NetRequestTools.queryBallsTeamPlayerList(this, this,Long.valueOf(ballsId),teamId);
    }

    private void getIntentParams() {
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        ballsId=getIntent().getStringExtra("ballsId");
        isEdit= getIntent().getIntExtra("isEdit",0);
        teamId=getIntent().getLongExtra("teamId",0);
        teamName=getIntent().getStringExtra("teamName");
        NetRequestTools.queryBallsTeamPlayerList(this, this,Long.valueOf(ballsId),teamId);
        initView();
    }

    private void initView() {
        tv=(TextView)findViewById(R.id.title_center_tv);
        mTvAdd=(TextView)findViewById(R.id.add);
        //返回
        Button reback=(Button)findViewById(R.id.title_back_butn);
        reback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        
        Button mButton=(Button)findViewById(R.id.title_right_btn);
        // In group mode the labels change, and a team named "未编队" is shown as "无组别" in the title
        // and passed on under that name.
        if(balls.getBallsType()==10){
            mButton.setText("删除组别");
            mTvAdd.setText("添加人员");
            if("未编队".equals(teamName)){
                teamName="无组别";
            }
        }else{
            mButton.setText("删除分队");
            mTvAdd.setText("添加队员");
        }
        tv.setText(teamName);
        noData=findViewById(R.id.no_data);
        //有分队且可编辑时才能删除分队
        if(teamId!=-1L&&isEdit==1){
            mButton.setVisibility(View.VISIBLE);
        }
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder =  new AlertDialog.Builder( GameEventTeamPlayerActivity.this);
                if(balls.getBallsType()==10){
                    builder.setMessage("确定删除当前组别");
                }else{
                    builder.setMessage("确定删除当前分队");
                }
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Group mode deletes by the id from the balls object, other types by the
                        // ballsId extra; teamId is sent in both cases.
                        if(balls.getBallsType()==10){
                            NetRequestTools.removeBallsTeamInfo(GameEventTeamPlayerActivity.this, GameEventTeamPlayerActivity.this,Long.parseLong( balls.getId()),teamId);
                        }else {
                            NetRequestTools.clearBallsTeam(GameEventTeamPlayerActivity.this, GameEventTeamPlayerActivity.this,Long.valueOf(ballsId),teamId);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Does nothing; the dialog closes on its own after a button press.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create().show();
               
            }
        });
        ed_search=(EditText) findViewById(R.id.filter);
        ivclear=(ImageView)findViewById(R.id.img_delect);
        listView=(RecyclerView)findViewById(R.id.listView);
        //添加监听
        ed_search.addTextChangedListener(simpleTw);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher, which hides the results and shows the full
                // list again.
                ed_search.setText("");
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        listView.setLayoutManager(manager);
        // Both adapters get the same edit flag, so deletion works the same in the search results
        // and the full list.
        adapter=new ApplyManagerAdapter(this,isEdit,0);
        listView.setAdapter(adapter);

        adapter.setDeleteListener(new ApplyManagerAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(ArrayList<GolfPlayerBean> mPlayerlist, GolfPlayerBean player) {
                List<GolfPlayerBean>list=new ArrayList<GolfPlayerBean>();
                list.add(player);
                // Types 1, 2 and 10 use the "New" removal request and all other types use the
                // older one. Each delete sends a one-player list.
                if("1".equals(String.valueOf(balls.getBallsType()))||
                        "2".equals(String.valueOf(balls.getBallsType()))|| "10".equals(String.valueOf(balls.getBallsType()))){
                    NetRequestTools.removeBallsTeamPlayersNew(GameEventTeamPlayerActivity.this, GameEventTeamPlayerActivity.this,Long.valueOf(ballsId),teamId,list);

                }else{
                    NetRequestTools.removeBallsTeamPlayers(GameEventTeamPlayerActivity.this, GameEventTeamPlayerActivity.this,Long.valueOf(ballsId),teamId,list);
                }
                // Clears the search so the full list returns; that list changes only when the
                // server reply triggers a new query.
                ed_search.setText("");
            }

            @Override
            public void onEdit(GolfPlayerBean player) {

            }
        });

        mRecyclerView=(RecyclerView)findViewById(R.id.mRecyclerView);
        mTvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent=new Intent(GameEventTeamPlayerActivity.this,GameEventTeamPlayerAddActivity.class);
                mIntent.putExtra("ballsId",ballsId );
                mIntent.putExtra("isEdit",isEdit );
                mIntent.putExtra("teamId", teamId);
                mIntent.putExtra("ballsType", balls.getBallsType());
                // The current member count, taken from the last loaded list.
                mIntent.putExtra("count", mList.size());
                mIntent.putExtra("teamName", teamName);
                // Code 1001 is the only request code onActivityResult acts on.
                startActivityForResult(mIntent,1001);
            }
        });
        //不可编辑时只能查看
        if(isEdit==1){
            mTvAdd.setVisibility(View.VISIBLE);
        }else{
            mTvAdd.setVisibility(View.GONE);
        }
        LinearLayoutManager manager_1 = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager_1);
        mAdapter=new ApplyManagerAdapter(this,isEdit,0);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setDeleteListener(new ApplyManagerAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(ArrayList<GolfPlayerBean> mPlayerlist, GolfPlayerBean player) {
                List<GolfPlayerBean>list=new ArrayList<GolfPlayerBean>();
                list.add(player);
                if("1".equals(String.valueOf(balls.getBallsType()))
                        || "2".equals(String.valueOf(balls.getBallsType()))|| "10".equals(String.valueOf(balls.getBallsType()))){
                    NetRequestTools.removeBallsTeamPlayersNew(GameEventTeamPlayerActivity.this, GameEventTeamPlayerActivity.this,Long.valueOf(ballsId),teamId,list);

                }else{
                    NetRequestTools.removeBallsTeamPlayers(GameEventTeamPlayerActivity.this, GameEventTeamPlayerActivity.this,Long.valueOf(ballsId),teamId,list);
                }
            }

            @Override
            public void onEdit(GolfPlayerBean player) {

            }
        });
    }
    //筛选
    private void doFilter(String string) {
        // Empty text puts the filter list into the search adapter; the watcher has already hidden
        // that list at this point.
        if (string.length()==0) {
            adapter.setPlayerList(filter);
            adapter.notifyDataSetChanged();

        } else {
            ArrayList<GolfPlayerBean> tmp = new ArrayList<GolfPlayerBean>();

            for (GolfPlayerBean item : mList) {
                // User names match case-sensitively and nicknames ignore case: typing "tom" finds
                // nickname "Tom" but not user name "Tom". A new result list is built from mList on
                // each change.
                if (item.getUserName().contains(string) || item.getNickName().toLowerCase().contains(string.toLowerCase()) ) {
                    tmp.add(item);
                }
            }
            adapter.setPlayerList(tmp);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void commonConectResult(String json, int requestCode) {
        // The progress dialog is closed for every reply, including empty ones.
        ProgressManager.closeProgress();
        // Empty replies are ignored, and any parse or handling exception is caught and printed, so
        // a bad reply leaves the screen as it was.
        if (json != null && !"".equals(json)) {
            try {
            if(requestCode==1125){
                JSONObject obj = JSONObject.parseObject(json);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    // The whole reply is parsed again as a GolfPlayerList, and its info replaces
                    // the contents of mList.
                    GolfPlayerList golfPlayerList= JSONObject.parseObject(json,GolfPlayerList.class);
                    mList.clear();
                    mList.addAll(golfPlayerList.getInfo());
                    // An empty team shows the no-data view, with extra group-mode text when the
                    // type is 10.
                    if(mList.size()>0){
                        noData.setVisibility(View.GONE);
                    }else{
                        noData.setVisibility(View.VISIBLE);
                        //组别类型时的提示
                        if(balls.getBallsType()==10){
                            noData.setText("当前组别还没有人员，请添加人员");
                        }
                    }
                    // The reply can come back before initView has created mAdapter, so the adapter
                    // is only updated if it exists.
                    if(mAdapter!=null){
                        mAdapter.setPlayerList(mList);
                        mAdapter.notifyDataSetChanged();
                    }
                    // The title shows the team name with the member count, e.g. a team of 3 shows
                    // "name(3)".
                    tv.setText(teamName +"("+mList.size()+")");
                }
            }else if(requestCode==1126){
                JSONObject obj = JSONObject.parseObject(json);
                String code = obj.getString("code");
                if ("100".equals(code)) {
                    //刷新页面
                    NetRequestTools.queryBallsTeamPlayerList(GameEventTeamPlayerActivity.this, this,Long.valueOf(ballsId),teamId);
                }
            }else if(requestCode==1460){
                JSONObject obj = JSONObject.parseObject(json);
                String code = obj.getString("code");
                String message = obj.getString("msg");
                if ("100".equals(code)) {
                    // A successful reply closes the screen; any other code shows the server's
                    // message.
                    finish();
                }else {
                    ToastManager.showToastInShort(this, "" + message);
                }
            }else if(requestCode==1464){
                JSONObject obj = JSONObject.parseObject(json);
                String code = obj.getString("code");
                String message = obj.getString("msg");
                if ("100".equals(code)) {
                    // On success the list is reloaded; otherwise the server's message is shown.
                    NetRequestTools.queryBallsTeamPlayerList(this, this,Long.valueOf(ballsId),teamId);
                }else {
                    ToastManager.showToastInShort(this, "" + message);
                }
            }else if(requestCode==1123){
                JSONObject obj = JSONObject.parseObject(json);
                String code = obj.getString("code");
                String message = obj.getString("msg");
                if ("100".equals(code)) {
                  finish();
                }else {
                    // Code 802 gets a fixed notice that a group already set up for a match cannot
                    // be deleted; other failures show the server's message.
                    if("802".equals(code)){
                        ToastManager.showToastInLongBottom(this, "当前组别已配置比赛，不允许删除分队");
                    }else{
                        ToastManager.showToastInLongBottom(this, "" + message);
                    }
                }
            }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Returning here also runs onResume, which sends
        // its own list request.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // After players are added, the list is requested again.
                NetRequestTools.queryBallsTeamPlayerList(this, this,Long.valueOf(ballsId),teamId);
                break;

            default:
                break;
        }
    }
}
