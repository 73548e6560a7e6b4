/*
 * Lists players from past shared groups, sorted by the option chosen in a three-segment tab bar,
 * and opens a player's shared rounds on tap. onCreate sets up the tabs, list and adapter in
 * initView and then calls loadData, which requests the list with sortType and replaces the adapter
 * data when the code is "100". Each tab selection maps to a sortType and reloads. A row tap
 * reaches clickHandler with the position in msg.what, and it opens HistoryBallsActivity with the
 * signed-in user's names and that player's ballIdStr.
 */
package com.evlalin.golf.v2.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.HistoryBallsActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.v2.adapter.MySameGroupAdapter;
import com.evlalin.golf.v2.model.QuanZiPlayerItem;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.List;

public class MySameGroupActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private EmptyLayout emptyView;
    private MySameGroupAdapter mAdapter;
    private SegmentTabLayout tabLayout;
    /**
     * Server sort code; the initial 2 is the value onTabSelect assigns for tab index 0.
     */
    private int sortType = 2;
    /**
     * The tab order fixes the mapping in onTabSelect: index 0 gives 2, index 1 gives 1, index 2
     * gives 3, so sort codes do not follow tab order.
     */
    String[] tabs = {"名称排序", "同组次数", "差点排序"};

    public static void startMySameGroupActivity(Context context) {
        Intent i = new Intent(context, MySameGroupActivity.class);
        context.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_mysamegroup);
        initTitle("历史同组");
        initView();
        loadData();
    }

    private void initView(){
        tabLayout = (SegmentTabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabData(tabs);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        emptyView = (EmptyLayout) findViewById(R.id.emptyView);
        // The empty view is hidden at start, and nothing in this class changes it afterwards.
        emptyView.setErrorType(EmptyLayout.HIDE_LAYOUT);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MySameGroupAdapter(this,clickHandler);
        mRecyclerView.setAdapter(mAdapter);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, tapping "差点排序" (index 2) falls through to the else branch and
                // reloads with sortType 3.
                if(position == 0){
                    sortType = 2;
                }else if(position == 1){
                    sortType = 1;
                }else{
                    sortType = 3;
                }
                loadData();
            }

            // Reselecting the current tab does nothing, so it causes no reload.
            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void loadData(){
        NetRequestToolsV2.getHistoryGroupPlayerist(this, new SampleConnection(){
            @Override
            public void commonConectResult(String data, int connectType) {
                super.commonConectResult(data, connectType);
                JSONObject jsonObject = JSONObject.parseObject(data);
                String code = jsonObject.getString("code");
                // Only code "100" replaces the data; any other reply leaves the previous list on
                // screen.
                if ("100".equals(code)) {
                    List<QuanZiPlayerItem> list = JSONArray.parseArray(jsonObject.getJSONObject("data").getString("playerList"), QuanZiPlayerItem.class);
                    mAdapter.setDatas(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, sortType);
    }

    Handler clickHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            int pos = msg.what;
            // msg.what is used as an index into the adapter's current data.
            QuanZiPlayerItem item = (QuanZiPlayerItem) mAdapter.getDatas().get(pos);
            Intent i = new Intent(MySameGroupActivity.this, HistoryBallsActivity.class);
            // The names come from the signed-in user in SysModel, not from the tapped player; only
            // ballIdStr comes from the item.
            i.putExtra("playerName", SysModel.getUserInfo().getUserName());
            i.putExtra("nickName",SysModel.getUserInfo().getNickName());
            i.putExtra("ballIdStr",item.getBallIdStr());
            startActivity(i);
        }
    };


}
