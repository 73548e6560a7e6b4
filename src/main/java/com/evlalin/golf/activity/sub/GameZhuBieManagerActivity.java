/*
 * Shows the main groups of one ball event in a list and lets the user rename a main group, add a
 * sub-group under it, auto-assign players into its groups, or open one sub-group's player screen.
 * The list is fetched again on every resume and replaced as a whole, and the adapter is given that
 * same list object so that positions reported by its callbacks index straight into mList. Rename
 * and add share one dialog, told apart by a type flag of 0 or 1. Each server write reloads the
 * list when the reply carries code "100".
 */
package com.evlalin.golf.activity.sub;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.ZubieManagerAdapter;
import com.evlalin.golf.bean.BallsMainGroup;
import com.evlalin.golf.bean.BallsSubGroup;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 组别配置
 */
public class GameZhuBieManagerActivity extends BaseActivity {
    /**
     * Main groups from the last successful load; callback positions from the adapter are used as
     * indexes into this list, so it must always be the list last passed to setTeamList.
     */
    private List<BallsMainGroup> mList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private ZubieManagerAdapter mAdapter;
    private TextView empty;
    private String ballsId;

    /**
     * The event id travels under the "ballsId" extra, which onCreate reads back.
     */
    public static void startGameZhuBieManagerActivity(Context context,String ballsId) {
        Intent intent = new Intent(context, GameZhuBieManagerActivity.class);
        intent.putExtra("ballsId", ballsId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_zubie_manager);
        // Read before initView because the adapter is built with this id.
        ballsId = getIntent().getStringExtra("ballsId");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here covers both first launch and returning from the sub-group player screen,
        // so changes made there show up without extra wiring.
        loadData();
    }

    private void initView() {
        initTitle("组别配置");
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new ZubieManagerAdapter(this,ballsId);
        mRecyclerView.setAdapter(mAdapter);

        empty = (TextView)findViewById(R.id.empty);

        mAdapter.setOnItemOperListener(new ZubieManagerAdapter.OnItemOperListener() {
            @Override
            public void doRename( final int position) {
                // Flag 0 opens the dialog in rename mode, pre-filled with the current main-group
                // name.
                showDialog(mList.get(position),0);
            }

            @Override
            public void doAdd(final int position) {
                // Flag 1 opens the dialog in add mode, where the typed name becomes a new
                // sub-group under this main group.
                showDialog(mList.get(position),1);
            }

            @Override
            public void doDelete() {
            }

            @Override
            public void viewSubGroup(int position, int subPosition) {
                // Passes the main group's id and type plus the chosen sub-group's id and name; the
                // last two arguments both carry that sub-group's getCanDel value.
                GameEventZubiePlayerActivity.startGameEventZubiePlayerActivity(GameZhuBieManagerActivity.this,ballsId,
                        mList.get(position).getId()+"",mList.get(position).getType(),
                        mList.get(position).getList().get(subPosition).getId()+"",
                        mList.get(position).getList().get(subPosition).getGroupName(),
                        mList.get(position).getList().get(subPosition).getCanDel(),
                        mList.get(position).getList().get(subPosition).getCanDel());
            }

            @Override
            public void doAutoGroup(int position) {

                // The reply is not parsed: any callback closes progress, shows the "done" toast
                // and reloads, and the main group's type selects what gets auto-grouped.
                NetRequestToolsV2.autoAddPlayerIntoGroup(GameZhuBieManagerActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int operCode) {
                        super.commonConectResult(result, operCode);
                        ProgressManager.closeProgress();
                        ToastManager.showToastInLongBottom(GameZhuBieManagerActivity.this,"分组完成");
                        loadData();
                    }
                },ballsId,mList.get(position).getType());
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    /**
     * Builds and shows the shared name dialog; type 0 renames mainGroup, any other value adds a
     * sub-group under mainGroup's id.
     */
    private void showDialog(final BallsMainGroup mainGroup,final int type) {

        final Dialog dialog = new Dialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_team_manager_add, null);

        TextView title=view.findViewById(R.id.title);
          dialog.setContentView(view);
        final EditText et = view.findViewById(R.id.input);


        if(type==0){
            title.setText("自定义");
            et.setText(mainGroup.getMainGroupName());
        }else{
            title.setText("添加组别");
        }

        TextView tv = view.findViewById(R.id.add);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参值
        // Width is screen width minus 48dp converted to pixels; for example a 1080 px screen where
        // dip2px(this, 48) returns 144 gives 936 px, while height is a fixed 183dp.
        p.width = d.getWidth() - CommonTool.dip2px(this, 48); // 宽度为屏幕宽度减去48dp
        p.height = CommonTool.dip2px(this, 183);
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.show();

        // The keyboard request is posted 200 ms after show() so that it runs once the dialog and
        // its input field are on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TDevice.showSoftKeyboard(et);
            }
        }, 200);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BallsTeam team = new BallsTeam();
                // An empty name keeps the dialog open with a prompt and sends nothing.
                if(TextUtils.isEmpty(et.getText())){
                    ToastManager.showToastInLong(GameZhuBieManagerActivity.this, "请输入名称");
                    return;
                }
                if(type==0){
                    // The name is written into the in-memory group before the request, and the
                    // whole object is what gets sent; a failed request leaves the local object
                    // renamed until the next reload replaces mList.
                    mainGroup.setMainGroupName(et.getText().toString());
                    NetRequestToolsV2.modifyBallsMainGroup(GameZhuBieManagerActivity.this, new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int operCode) {
                            super.commonConectResult(result, operCode);
                            ProgressManager.closeProgress();
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                // Only code "100" reloads and closes the dialog; any other code,
                                // or a parse error caught below, leaves the dialog open for
                                // another try.
                                if (jsonObject.get("code").equals("100")) {
                                    loadData();
                                    ToastManager.showToastInShort(GameZhuBieManagerActivity.this, "添加成功");
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, mainGroup);
                }else{
                    // Creates a sub-group from the event id, the typed name and the parent
                    // main-group id.
                    NetRequestToolsV2.saveOrUpdateBallsGroup(GameZhuBieManagerActivity.this, ballsId,et.getText().toString(),mainGroup.getId(), new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int operCode) {
                            super.commonConectResult(result, operCode);
                            ProgressManager.closeProgress();
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                if (jsonObject.get("code").equals("100")) {
                                    loadData();
                                    ToastManager.showToastInShort(GameZhuBieManagerActivity.this, "添加成功");
                                    dialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Linear scan for a main group whose name equals name exactly; returns false for an empty
     * list.
     */
    private boolean isExist(String name) {
        boolean flag = false;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getMainGroupName().equals(name)) {
                flag=true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void commonConectResult(String result, int operCode) {
        ProgressManager.closeProgress();
        if (result != null && "".equals(result)) {

        }
    }


    private void loadData() {

        // Fetches all main groups of the event; the reply is printed to standard output before
        // parsing.
        NetRequestToolsV2.getBallsMainGroupList(GameZhuBieManagerActivity.this, ballsId, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int operCode) {
                super.commonConectResult(result, operCode);

                System.out.println(result);
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if (jsonObject.get("code").equals("100")) {

                        // Groups are read from data.mainGroupList; if the code is not "100" or
                        // parsing throws, mList and the adapter keep the previous contents.
                        mList = JSONArray.parseArray(jsonObject.getJSONObject("data").getString("mainGroupList"), BallsMainGroup.class);
                        mAdapter.setTeamList(mList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
