/*
 * Shows the teams or groups of one golf event, identified by the ballsId extra, in a
 * pull-to-refresh list, and lets the user add or rename entries through a dialog when the isEdit
 * extra is 1. Every fetch goes through NetRequestTools.queryBallsTeamList, and all responses come
 * back to commonConectResult, which routes them by request id. A list response (1122) replaces
 * mList and the adapter contents. An add or edit response (1124 or 1131) with code "100" starts a
 * fresh list query, so the screen always redraws from the server rather than patching rows
 * locally.
 */
package com.evlalin.golf.activity.sub;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeamManagerAdapter;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GameEventTeamManagerActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private LinearLayout noData;
    private TextView empty;

    /**
     * Must hold a decimal number string: every request converts it with Long.valueOf, which throws
     * NumberFormatException on null or non-numeric text.
     */
    private String ballsId;
    private String groupNo;
    /**
     * Only the value 1 shows the add button; any value other than 0 selects the management titles,
     * so 2 would give management titles with the button hidden.
     */
    private int isEdit;

    /**
     * Read from the intent as a serializable extra; its ballsType decides the wording throughout,
     * with 10 selecting the group labels in titles, dialogs and the empty-list hint.
     */
    private GolfBalls balls;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Replaced wholesale by each successful list response rather than updated in place.
     */
    private List<BallsTeam> mList=new ArrayList<>();
    private TeamManagerAdapter mAdapter;

    private ClassicsHeader mHeader ;

    private TextView mTvAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_team_manager);
        loadParams();
    }

    /**
     * Reads the intent extras before initView, because initView and the adapter constructor both
     * depend on isEdit, ballsId and balls.
     */
    private void loadParams() {

        ballsId = getIntent().getStringExtra("ballsId");
        isEdit = getIntent().getIntExtra("isEdit",0);
        Intent i = getIntent();
        groupNo = i.getStringExtra("groupNo");
        balls = (GolfBalls) getIntent().getSerializableExtra("balls");
        NetRequestTools.queryBallsTeamList(this,this,Long.valueOf(ballsId));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening the screen issues this query as well
        // as the one in loadParams.
        NetRequestTools.queryBallsTeamList(this,this,Long.valueOf(ballsId));
    }

    private void initView(){
        TextView title = (TextView) findViewById(R.id.title_center_tv);

        mTvAdd = findViewById(R.id.add);
        mTvAdd.setOnClickListener(this);
        // Visibility depends only on isEdit being exactly 1.
        if(isEdit==1){
            mTvAdd.setVisibility(View.VISIBLE);

        }else{

            mTvAdd.setVisibility(View.GONE);
        }

        // Title and add-button label are chosen from two choices, read-only versus management and
        // ballsType 10 versus any other type.
        if (isEdit==0) {
            if(balls.getBallsType()==10){
                title.setText("组别信息");
                mTvAdd.setText("添加组别");
            }else {
                title.setText("分队信息");
                mTvAdd.setText("添加分队");
            }
        } else {

            if(balls.getBallsType()==10){
                title.setText("组别管理");
                mTvAdd.setText("添加组别");
            }else {
                title.setText("队伍管理");
                mTvAdd.setText("添加分队");
            }

        }

        final Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // Assumes the layout declares a ClassicsHeader as the refresh header; the cast fails
        // otherwise.
        mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mHeader.setEnableLastTime(true);
        // A pull only sends the query; commonConectResult stops the spinner when any response
        // arrives.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                NetRequestTools.queryBallsTeamList(GameEventTeamManagerActivity.this,GameEventTeamManagerActivity.this,Long.valueOf(ballsId));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives isEdit and ballsId, and balls is set just after it is constructed.
        mAdapter = new TeamManagerAdapter(this,isEdit,ballsId);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setBalls(balls);
        empty = (TextView) findViewById(R.id.empty);
        noData = (LinearLayout) findViewById(R.id.no_data);

        // Row edits open the same dialog as the add button, with the existing team passed in so
        // the fields are prefilled.
        mAdapter.setEditListener(new TeamManagerAdapter.OnItemEditListener() {
            @Override
            public void doEdit(BallsTeam team) {

                showDialog(team);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add:
                showDialog(null);

                break;
        }
    }

    /**
     * A null oldTeam means add mode; a non-null one means edit mode, and its id is carried into
     * the request.
     */
    private void showDialog(BallsTeam oldTeam){
        final Dialog dialog = new Dialog(this);
        View dialog_view = LayoutInflater.from(this).inflate(R.layout.dialog_team_manager_add_v2, null);
        TextView title = dialog_view.findViewById(R.id.title);

        if(balls.getBallsType()==10){
            if(oldTeam==null){

                title.setText("添加组别");
            }else{
                title.setText("编辑组别");
            }

        }else {
            if(oldTeam==null){

                title.setText("添加队伍");
            }else{
                title.setText("编辑队伍");
            }

        }

        dialog.setContentView(dialog_view);

        final EditText et = (EditText) dialog_view.findViewById(R.id.input);

        final EditText shortName = (EditText) dialog_view.findViewById(R.id.shortName);

        TextView addBtn = (TextView) dialog_view.findViewById(R.id.add);


        // The watcher is attached before the edit-mode prefill below, so setting the name fires
        // it, but the oldTeam check stops it from overwriting the stored short name.
        et.addTextChangedListener(new SimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // When adding, the short name follows the first five characters of the name
                if(oldTeam == null){
                    // For example, typing the seven-character name ABCDEFG fills the short name
                    // with ABCDE, while a three-character name is copied whole.
                    if(s.length()>5){
                        shortName.setText(s.toString().substring(0,5));
                    }else {

                        shortName.setText(s.toString());
                    }
                }
            }
        });

        if(oldTeam!=null){
            shortName.setText(oldTeam.getTeamShortName());
            et.setText(oldTeam.getName());
        }


        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setGravity(Gravity.CENTER);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Makes the dialog the display width minus 20 dp, converted to pixels by
        // CommonTool.dip2px.
        p.width =  (d.getWidth() -  CommonTool.dip2px(this,20));
        dialog.getWindow().setAttributes(p);

        dialog.show();



        // Waits 200 ms after show before asking for the soft keyboard on the name field.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        TDevice.showSoftKeyboard(et);
                    }
                },
                200);

        addBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                BallsTeam team = new BallsTeam();
                // The name is checked before the short name, so only one toast shows even when
                // both fields are empty.
                if (TextUtils.isEmpty(et.getText())){
                    ToastManager.showToastInLong(GameEventTeamManagerActivity.this, "请输入名称");
                    return;

                }
                if (TextUtils.isEmpty(shortName.getText())){
                    ToastManager.showToastInLong(GameEventTeamManagerActivity.this, "请输入简称");
                    return;

                }
                team.setName(et.getText().toString());
                // A new BallsTeam is built for both modes; only the edit path copies the old id,
                // and other fields of the old team are not carried over.
                team.setBallsId(Long.valueOf(ballsId));
                team.setTeamShortName(shortName.getText().toString());
                if(oldTeam==null){
                    NetRequestTools.addBallsTeamInfo(GameEventTeamManagerActivity.this,GameEventTeamManagerActivity.this,team);

                }else{
                    team.setId(oldTeam.getId());
                    NetRequestTools.editBallsTeamInfo(GameEventTeamManagerActivity.this,GameEventTeamManagerActivity.this,team);
                }

                // Closes the dialog right after sending, without waiting for the server; the list
                // refreshes only when commonConectResult sees code "100".
                dialog.dismiss();
            }
        });

    }

    private boolean isExist(String name) {
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getName().equals(name)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void commonConectResult(String json, int requestId) {
        // Closes any progress indicator before the response is handled, whatever the request id.
        ProgressManager.closeProgress();

        try {
            // The refresh header is stopped for every response; the update time is set only when a
            // non-empty response arrives.
            if (json != null && !"".equals(json)) {
                if(mHeader!=null)
                    mHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
                mRefreshLayout.finishRefresh();
                if (requestId == 1122) {
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    // A response without a code field makes get return null, and the resulting
                    // exception is caught below, leaving the list as it was.
                    if(jsonObject.get("code").equals("100")){
                        // The adapter receives this same list instance, so later reads of mList
                        // match what is displayed.
                        mList = JSONArray.parseArray(jsonObject.getString("info"),BallsTeam.class);
                        mAdapter.setTeamList(mList);
                        if(mList.size()>0){
                            noData.setVisibility(View.GONE);
                        }else{
                            noData.setVisibility(View.VISIBLE);
                            // For other ballsType values the empty view keeps the text defined in
                            // the layout.
                            if(balls.getBallsType()==10){
                                empty.setText("暂无组别，请点击添加组别");
                            }
                        }
                    }
                }else if (requestId == 1124 || requestId == 1131) {
                    // A team was added or edited: reload the list
                    JSONObject jsonObject = JSONObject.parseObject(json);
                    if(jsonObject.get("code").equals("100")){
                        NetRequestTools.queryBallsTeamList(GameEventTeamManagerActivity.this,GameEventTeamManagerActivity.this,Long.valueOf(ballsId));
                    }

                }
            } else {
                // Empty or null responses still stop the refresh animation so the header does not
                // spin forever.
                mRefreshLayout.finishRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



}
