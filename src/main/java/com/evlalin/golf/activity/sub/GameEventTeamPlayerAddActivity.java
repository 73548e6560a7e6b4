/*
 * Lets the user pick players for a team: a numeric ballsId from the intent drives a player-list
 * request, and the reply fills mList, which the full-list adapter mAdapter shows. Typing in the
 * search box builds a matching subset in a second adapter, and that adapter's selection is copied
 * into mAdapter as its filter. Select-all, item ticks and clears keep the title at the team name
 * plus the selected-and-existing count. Confirm sends mAdapter's selection through
 * addBallsTeamPlayers. Every server reply comes back through commonConectResult, which tells the
 * replies apart by their type code.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeamAddAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class GameEventTeamPlayerAddActivity extends BaseActivity {
    private EditText ed_search;
    private ImageView ivclear;
    private RecyclerView listView;
    /**
     * Backs listView and holds only the players that match the current search text; an empty query
     * gives it the empty noData list.
     */
    private TeamAddAdapter adapter;
    /**
     * Backs mRecyclerView with every player in mList; its selection plus count forms the title
     * number, and confirm sends that selection.
     */
    private TeamAddAdapter mAdapter;
    private ArrayList<GolfPlayerBean> noData = new ArrayList<>();

    /**
     * Players from the latest successful type 1125 reply; the list is cleared and refilled in
     * place rather than replaced, and doFilter scans it.
     */
    private ArrayList<GolfPlayerBean> mList = new ArrayList<>();
    /**
     * Latest selection read from the search adapter and handed to mAdapter.setFilter.
     */
    private ArrayList<GolfPlayerBean> filter = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private LinearLayout checkLayout;
    private CheckBox checkBox;
    private TextView selectAll;
    private TextView confirm;
    private String ballsId;
    private LinearLayout noDataLayout;
    private TextView empty;
    private int ballsType;
    private int isEdit;
    private long teamId;
    /**
     * Players already in the team as passed by the caller, default 0; it is added to the selection
     * size for the title, so count 3 with two selected reads teamName(5).
     */
    private int count;
    private String teamName;

    /**
     * Runs on every edit, including the setText("") calls made after select-all and item ticks, so
     * emptying the box also hides the search results and resets their adapter.
     */
    private SimpleTextWatcher simpleTw = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {

            if (editable.length() > 0) {
                ivclear.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);

            } else {
                ivclear.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);

            }
            doFilter(editable.toString());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN keeps the layout size fixed and pans the window so the focused search box
        // stays above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.activity_game_event_team_player_add);
        // Reads the extras, starts the player request and only then builds the views; initView is
        // reached only through this call.
        getIntentParams();
    }

    @Override
    public void commonConectResult(String result, int type) {
        // The progress indicator closes for every reply, including null or empty ones, which are
        // otherwise ignored.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {

        } else {
            try {
                // Only a code of "100" is acted on; the parsed info list replaces the contents of
                // mList, and an empty result shows the no-data layout, whose wording depends on
                // whether ballsType is 10.
                if (type == 1125) {//查询参加活动的选手
                    String code = JSONObject.parseObject(result).getString("code");
                    if ("100".equals(code)) {
                        GolfPlayerList playerList = JSONObject.parseObject(result, GolfPlayerList.class);
                        mList.clear();
                        mList.addAll(playerList.getInfo());
                        // mAdapter is created in initView, which runs after the request is sent,
                        // so this check skips the adapter update if the reply is handled first;
                        // mList still keeps the data.
                        if(mAdapter != null) {
                            mAdapter.setPlayerList(mList);
                        }
                        if(mList.size() == 0){
                            noDataLayout.setVisibility(View.VISIBLE);
                            if(ballsType == 10){
                                empty.setText("当前组别还没有人员，请添加人员");
                            }else{
                                empty.setText("当前组合还没有人员，请添加人员");
                            }
                        }else{
                            noDataLayout.setVisibility(View.GONE);
                        }
                    }
                }else if(type == 1126){
                    String code = JSONObject.parseObject(result).getString("code");
                    if ("100".equals(code)) {
                        adapter.notifyDataSetChanged();
                        NetRequestTools.queryBallsTeamPlayerList(this, this, Long.valueOf(ballsId), -1L);
                    }
                }else if(type == 1129){
                    String code = JSONObject.parseObject(result).getString("code");
                    if ("100".equals(code)){
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    private void getIntentParams() {
        // ballsId must hold a decimal long: Long.valueOf on a missing extra or any other text
        // throws NumberFormatException here, before any view is built.
        ballsId = getIntent().getStringExtra("ballsId");
        isEdit = getIntent().getIntExtra("isEdit",0);
        teamId = getIntent().getLongExtra("teamId",0);
        // Missing int and long extras fall back to 0, except ballsType, which falls back to -1 and
        // so never selects the ballsType 10 wording.
        ballsType = getIntent().getIntExtra("ballsType",-1);
        count = getIntent().getIntExtra("count",0);
        teamName = getIntent().getStringExtra("teamName");

        NetRequestTools.queryBallsTeamPlayerList(this, this, Long.valueOf(ballsId),  -1L);
        initView();
    }


    private void initView() {

        // String concatenation turns a missing teamName into the text null; the number starts as
        // count alone because nothing is selected yet.
        initTitle(teamName+"("+count+")");

        Button mBtnRight = findViewById(R.id.title_right_btn);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(GameEventTeamPlayerAddActivity.this);
                builder.setMessage("确定删除当前分队");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastManager.showToastInShort(GameEventTeamPlayerAddActivity.this,"删除分队");


                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });


        ed_search = (EditText) findViewById(R.id.filter);
        ivclear = (ImageView) findViewById(R.id.img_delect);
        listView = (RecyclerView) findViewById(R.id.listView);
        ed_search.addTextChangedListener(simpleTw);
        selectAll = findViewById(R.id.selectAll);
        ivclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the text goes through simpleTw, which hides this button and the search
                // list.
                ed_search.setText("");
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new TeamAddAdapter(this,isEdit);
        listView.setAdapter(adapter);
        // Called by the search adapter; it unchecks select-all and recounts the title from
        // mAdapter's selection, not from this adapter's.
        adapter.setListener(new TeamAddAdapter.ClearAllListener() {
            @Override
            public void onClear() {
                checkBox.setChecked(false);
                initTitle(teamName+"("+(mAdapter.getSelected().size()+count)+")");
            }
        });

        checkLayout  = findViewById(R.id.check);
        checkBox  = findViewById(R.id.checkBox);
        confirm = findViewById(R.id.confirm);
        // Unchecking passes 1 to mAdapter.setAll and restores the 全选 label, while checking passes
        // 0 and shows 取消全选; either way the search text is then cleared and the title recounted.
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    mAdapter.setAll(1);
                    selectAll.setText("全选");
                }else {
                    checkBox.setChecked(true);
                    mAdapter.setAll(0);
                    selectAll.setText("取消全选");
                }
                ed_search.setText("");

                initTitle(teamName+"("+(mAdapter.getSelected().size()+count)+")");
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current mAdapter selection with ballsId and teamId; the reply arrives
                // in commonConectResult.
                NetRequestTools.addBallsTeamPlayers(GameEventTeamPlayerAddActivity.this,GameEventTeamPlayerAddActivity.this,Long.valueOf(ballsId),teamId,mAdapter.getSelected());
            }
        });


        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new TeamAddAdapter(this,isEdit);
        mRecyclerView.setAdapter(mAdapter);
        // Unchecks select-all and resets its label but leaves the title alone, unlike the search
        // adapter's clear handler.
        mAdapter.setListener(new TeamAddAdapter.ClearAllListener() {
            @Override
            public void onClear() {
                checkBox.setChecked(false);
                selectAll.setText("全选");

            }
        });
        // Any tick in the full list clears the search box, which hides the search results, and
        // refreshes the title; with count 2 and three ticked it reads teamName(5).
        mAdapter.setSelectListener(new TeamAddAdapter.SelectListener() {
            @Override
            public void onSelect(boolean checked, int position) {
                ed_search.setText("");
                initTitle(teamName+"("+(mAdapter.getSelected().size()+count)+")");

            }
        });
        noDataLayout = findViewById(R.id.no_data);
        empty = findViewById(R.id.empty);

    }



    /**
     * Empty text gives the search adapter the empty noData list. Otherwise each mList player is
     * kept when its user name contains the text exactly or its nickname contains it ignoring case,
     * so the text Li keeps nickname lily, while user name li01 alone does not match.
     */
    private void doFilter(String text) {
        if (text.length() == 0) {
            adapter.setPlayerList(noData);

        } else {
            ArrayList<GolfPlayerBean> templist = new ArrayList<>();
            for (GolfPlayerBean bean : mList) {
                if (bean.getUserName().contains(text) || bean.getNickName().toLowerCase().contains(text.toLowerCase())) {
                    templist.add(bean);
                }
            }
            adapter.setPlayerList(templist);
            // The search adapter's selection is pushed into mAdapter right away and again on each
            // later tick; the select listener is set anew on every non-empty search.
            filter = adapter.getSelected();
            mAdapter.setFilter(filter);
            adapter.setSelectListener(new TeamAddAdapter.SelectListener() {
                @Override
                public void onSelect(boolean checked, int position) {
                    filter = adapter.getSelected();
                    mAdapter.setFilter(filter);

                }
            });
        }
    }
}
