/*
 * Shows the playing-group table of one match and lets its initiator open the editor. onCreateView
 * registers for the table-refresh broadcast, reads the match from the host intent, requests the
 * group list and sets up the adapter and the add button. Replies come back through
 * commonConectResult. A refresh broadcast and a successful delete both send the same reload
 * request, so after either one the list is fetched from the server again.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.GroupTableEditActivity;
import com.evlalin.golf.adapter.GroupTableAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理
 */
public class GroupTableFragment extends BaseTabFragment implements IConnection {
    /**
     * Holds at most one entry, because each successful load clears it and then adds the single
     * parsed table.
     */
    private List<GroupTableBean> list = new ArrayList<>();
    private ListView listView;
    private GroupTableAdapter adapter;
    private GolfBalls balls;
    private Button btnAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.balls_group_config_fragment, null);
        IntentFilter intentFilter = new IntentFilter(GroupTableEditActivity.REFRESH_GROUP_TABLE);
        // Registered here and removed in onDestroyView, so each created view registers once and
        // unregisters when the view is destroyed.
        getActivity().registerReceiver(mReceiver, intentFilter);
        getParams();
        initViews(view);
        return view;
    }

    public void getParams() {
        balls = (GolfBalls) getActivity().getIntent().getSerializableExtra("balls");
        // balls must be in the activity intent; its id goes into this request and into every
        // reload below.
        NetRequestTools.getBallsPlayGroupList(activity, this, balls.getId());
    }

    public void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        adapter = new GroupTableAdapter(activity, balls);
        listView.setAdapter(adapter);
        btnAdd = (Button) view.findViewById(R.id.btnAdd);
        // Visible only when the current user is the initiator and the status is not 2; for
        // example, the initiator of a status-2 match sees no button.
        if (balls.getInitiator().equals(SysModel.getUserInfo().getUserName())&&balls.getStatus()!=2) { //发起人才能修改
            btnAdd.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.GONE);
        }
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GroupTableEditActivity.class);
                intent.putExtra("balls", balls);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            {
                // Every broadcast that matches the filter reloads the list; the action is not
                // checked because the filter registers only one.
                NetRequestTools.getBallsPlayGroupList(activity, GroupTableFragment.this, balls.getId());
            }
        }
    };

    @Override
    public void commonConectResult(String strJson, int requestCode) {
        ProgressManager.closeProgress();

        if (strJson.equals(""))
            return;
        if (requestCode == 1437) {
            JSONObject jsonObject = JSONObject.parseObject(strJson);
            String code = jsonObject.getString("code");

            if ("100".equals(code)) {
                // The "data" object is read as a single GroupTableBean, so the adapter always
                // receives a one-item list.
                GroupTableBean groupTableBean = JSONObject.parseObject(jsonObject.getString("data"), GroupTableBean.class);
                list.clear();
                list.add(groupTableBean);
                adapter.setList(list);
            }
        } else if (requestCode == 1438) {
            JSONObject jsonObject = JSONObject.parseObject(strJson);
            String code = jsonObject.getString("code");
            // A successful delete shows a toast and then reloads from the server instead of
            // editing the local list.
            if ("100".equals(code)) {
                ToastManager.showToastInLongBottom(activity, "删除成功");
                NetRequestTools.getBallsPlayGroupList(activity, GroupTableFragment.this, balls.getId());
            }
        }
    }

    /**
     * Asks the user to confirm. Only the confirm button sends the delete request for the given
     * group id; cancelling does nothing.
     */
    private void showDeleteDialog(String ballsGroupId) {
        AlertDialog alertDialog1 = new AlertDialog.Builder(activity)
                .setMessage("确定删除当前组合")//内容
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })

                .setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                NetRequestTools.removeBallsPlayGroup(activity, GroupTableFragment.this, ballsGroupId);
                            }
                        }).create();//创建对话框
        alertDialog1.show();
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public int loginResultArrive(String result, Object data) {
        return 0;
    }

}
