/*
 * Lists the play groups of an event round and opens BallsRecordActivity for a tapped group.
 * getIntentParams reads the extras and starts one of two group requests with this activity as the
 * callback: ballsType "2", "3" or "5" uses getBallsPlayGroupList with ballsId, and any other value
 * uses getBallsRoundPlayGroupList with ballsId and roundId. commonConectResult tells the replies
 * apart by connection id. It parses the "data" object into a GroupTableBean and gives the adapter
 * a one-element list holding it. A broadcast with the action "createBallsSuccess" closes the
 * screen; the receiver is registered in onCreate and removed in onDestroy.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GroupTableConfigAdapter;
import com.evlalin.golf.bean.BallsRecordBean;
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class BallsGroupActivity extends BaseActivity implements IConnection {
    private GroupTableConfigAdapter adapter;
    private ListView listView;//分组表格列表
    private List<GroupTableBean> list = new ArrayList<>();
    private TextView noData;
    private String roundId;
    private String ballsId;
    private String ballsType;//赛事类型
    private String initiator;
    private String courseId;
    /**
     * getIntentParams sets this to 0, and it is passed to the adapter when the adapter is built.
     */
    private int isEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balls_group1);
        getIntentParams();
        initViews();
        initTitle("选择分组");
        IntentFilter filter = new IntentFilter("createBallsSuccess");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    /**
     * Any broadcast that matches the filter closes the screen; the content of the intent is not
     * read.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }

    };
    public void getIntentParams(){
        roundId = getIntent().getStringExtra("roundId");
        ballsId = getIntent().getStringExtra("ballsId");
        ballsType=getIntent().getStringExtra("ballsType");
        initiator=getIntent().getStringExtra("initiator");
        courseId=getIntent().getStringExtra("courseId");
        isEdit = 0;
        // ballsType is compared as a string here, so a missing extra falls to the roundId-based
        // request.
        if("2".equals(ballsType) || "3".equals(ballsType) || "5".equals(ballsType)){
            NetRequestTools.getBallsPlayGroupList(BallsGroupActivity.this, this, ballsId);
        }else{
            NetRequestTools.getBallsRoundPlayGroupList(BallsGroupActivity.this, this, ballsId, roundId);
        }
    }
    public void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new GroupTableConfigAdapter(this,isEdit);
        noData = (TextView) findViewById(R.id.no_data);
        listView.setAdapter(adapter);
        // The adapter can ask through this callback for the empty view to be shown; only a reply
        // in commonConectResult hides it again.
        adapter.setShowNoData(new GroupTableConfigAdapter.ShowNoData() {

            @Override
            public void doShow() {
                noData.setVisibility(View.VISIBLE);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Copies the tapped group's id, players, play time and start hole into a
                // BallsRecordBean, which goes to BallsRecordActivity together with the event,
                // round and course ids and ballsType.
                GroupTableBean.RoundsBean.GroupsBean groupTableBeans = (GroupTableBean.RoundsBean.GroupsBean) adapter
                        .getItem(position);

                BallsRecordBean temp=new BallsRecordBean();
                temp.setBallsGroupId(groupTableBeans.getBallsGroupId());
                temp.setPlayers((ArrayList) groupTableBeans.getPlayers());
                temp.setPlayTime(groupTableBeans.getPlayTime());
                temp.setStartHole(groupTableBeans.getStartHole());
                Intent mIntent = new Intent(BallsGroupActivity.this,
                        BallsRecordActivity.class);

                mIntent.putExtra("ballsRecord", temp);
                mIntent.putExtra("ballsId", ballsId);
                mIntent.putExtra("roundId", roundId);
                mIntent.putExtra("courseId", courseId);
                mIntent.putExtra("ballsType", ballsType);
                startActivity(mIntent);

            }

        });

    }

    @Override
    public void commonConectResult(String result, int connectionId) {
        // The progress indicator is closed before any check, so it goes away even when the reply
        // is empty.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            return;
        }
        // Both connection ids are parsed the same way; only 1437 also sets the text of the empty
        // view when there are no groups.
        if(connectionId == 1450){
            JSONObject json = JSONObject.parseObject(result);
            if ("100".equals(json.getString("code"))) {
                GroupTableBean data = JSONObject.parseObject(json.getString("data"),
                        GroupTableBean.class);
                // Only the first round's groups decide between the list and the empty view; for
                // example, a reply whose first round has 0 groups shows noData.
                if (data.getRounds().get(0).getGroups().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                // Clearing first keeps the list at a single element, the latest reply.
                list.clear();
                list.add(data);
                adapter.setList(list);
                adapter.setShowArrow(true);
            }
        }else if (connectionId == 1437) {
            JSONObject json = JSONObject.parseObject(result);
            if ("100".equals(json.getString("code"))) {
                GroupTableBean data = JSONObject.parseObject(json.getString("data"),
                        GroupTableBean.class);
                if (data.getRounds().get(0).getGroups().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                    noData.setText("还没有配置分组，请先配置分组。");
                }
                list.clear();
                list.add(data);
                adapter.setList(list);
                adapter.setShowArrow(true);
            }
        }

    }

    /**
     * The single-argument result callback and the login callback do nothing here and return 0.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }


}
