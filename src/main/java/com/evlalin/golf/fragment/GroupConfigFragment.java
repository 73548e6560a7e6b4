/*
 * Shows the group table of one round of an event and keeps it current. getParams reads the
 * InfoBean, ballsId, isEdit flag and GolfBalls from the fragment arguments and requests the group
 * list through NetRequestTools with this fragment as the callback. commonConectResult parses a
 * reply into one GroupTableBean, toggles the no-data label and hands a one-element list to the
 * adapter. Tapping a row opens GroupTableConfigEditActivity with the chosen group of the first
 * round. A broadcast with the refresh_group action, registered in onCreate and unregistered in
 * onDestroy, repeats the same request.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GroupTableConfigEditActivity;
import com.evlalin.golf.adapter.GroupTableConfigAdapter;
import com.evlalin.golf.bean.GameRuleConfigBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupConfigFragment extends BaseFragment implements IConnection  {


    private TextView noData;
    private GolfBalls balls;
    private ListView listView;

    /**
     * Holds at most one bean, the latest reply, and row positions index into its first round's
     * groups.
     */
    private List<GroupTableBean> list = new ArrayList<>();

    private String roundId;
    private String courseId;
    private int isEdit;
    private String ballsId;
    /**
     * Any broadcast sent with this action makes the fragment fetch the group list again.
     */
    public static String refresh_group ="com.evlalin.golf.activity.sub.refresh_group";
    private GroupTableConfigAdapter adapter;

    private GameRuleConfigBean.InfoBean mInfoBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mReceiver is created at field initialisation, so it already exists here; it must stay
        // registered until onDestroy removes it.
        IntentFilter intentFilter = new IntentFilter(refresh_group);
        //注册广播
        getActivity().registerReceiver(mReceiver, intentFilter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balls_group_table_fragment, null);

        getParams();

        initViews(view);


        return view;
    }

    public void getParams(){

        // The arguments must carry "infoBean", since its round id is needed for the request below
        // and again on every refresh.
        mInfoBean = (GameRuleConfigBean.InfoBean) getArguments().getSerializable("infoBean");

        ballsId = getArguments().getString("ballsId");
        // Defaults to 0 when the caller passes no edit flag; the value is passed to the adapter as
        // is.
        isEdit = getArguments().getInt("isEdit",0);
        balls = (GolfBalls) getArguments().getSerializable("balls");

        NetRequestTools.getBallsRoundPlayGroupList(activity, this,
                ballsId, mInfoBean.getRoundId());
    }

    public void initViews(View view){
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new GroupTableConfigAdapter(activity, this.isEdit);

        noData = (TextView) view.findViewById(R.id.no_data);


        // Only ball type 10 replaces the label's text; other types keep the layout's text.
        if (balls.getBallsType() == 10){
            noData.setText("当前赛事还没有配置分组，请先配置分组");
        }

        listView.setAdapter(adapter);
        // The adapter calls doShow to reveal the label; hiding it happens only in the reply
        // handler.
        adapter.setShowNoData(new GroupTableConfigAdapter.ShowNoData() {
            @Override
            public void doShow() {
                noData.setVisibility(View.VISIBLE);
            }
        });
        adapter.setClickListner(new GroupTableConfigAdapter.ItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(activity, GroupTableConfigEditActivity.class);
                // Integer.valueOf throws NumberFormatException if the course id is not a decimal
                // number.
                balls.setCourseId(Integer.valueOf(mInfoBean.getCourseId()));
                intent.putExtra("balls", balls);
                intent.putExtra("ballsId", ballsId);
                intent.putExtra("isEditPlayers", true);
                // Positions map one to one onto the first round's groups, so position 2 sends that
                // round's third group.
                intent.putExtra("bean", (Serializable) list.get(0).getRounds().get(0).getGroups().get(position));
                intent.putExtra("roundId", mInfoBean.getRoundId());
                intent.putExtra("courseId", mInfoBean.getCourseId());
                startActivity(intent);
            }
        });

    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int type) {
        ProgressManager.closeProgress();
        // An empty reply only closes the progress indicator and leaves the list as it was.
        if(result.equals("")){

        }else {
            switch (type){


                case 1450:
                    JSONObject object3 = JSONObject.parseObject(result);
                    if ("100".equals(object3.getString("code"))){
                        GroupTableBean bean = JSONObject.parseObject(
                        object3.getString("data"), GroupTableBean.class);
                        // Hides the label when the first round has groups and shows it when there
                        // are none.
                        if (bean.getRounds().get(0).getGroups().size()>0){
                            noData.setVisibility(View.GONE);
                        }else {
                            noData.setVisibility(View.VISIBLE);
                        }
                        // Clearing first means each refresh replaces the bean instead of adding a
                        // second one.
                        list.clear();
                        list.add(bean);
                        adapter.setList(list);
                    }

                    break;


            }
        }



    }

    @Override
    public int loginResultArrive(String result, Object b) {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //需要在destory生命周期中取消订阅
        getActivity().unregisterReceiver(mReceiver);
    }

    //新建广播接收者
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the same ballsId and round id as the first request, so the list reloads in
            // place.
            NetRequestTools.getBallsRoundPlayGroupList(activity, GroupConfigFragment.this,
                    ballsId, mInfoBean.getRoundId());
        }
    };
}
