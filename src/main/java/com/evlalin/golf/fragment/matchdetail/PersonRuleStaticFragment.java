/*
 * Shows a vertical list of personal play-mode rules for one player-count tab, chosen by the
 * "index" argument, and opens a rule's detail screen on tap. onCreateView builds the view once,
 * and initView wires the adapter and sends the list request. The response arrives in
 * commonConectResult, which refills the shared mList, pushes it to the adapter and switches
 * between the data and empty layouts. Only for index 4 is a sticky decoration added that groups
 * rows under their title.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.PlayRuleListActivity;
import com.evlalin.golf.adapter.PersonalRuleModelAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.cutomer.StickyItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonRuleStaticFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private PersonalRuleModelAdapter mAdapter;
    /**
     * Backing list shared by the adapter, the empty-state check and the sticky grouping callback;
     * each successful response clears and refills it instead of replacing it.
     */
    private ArrayList<PKModelBean> mList = new ArrayList<>();
    private int index;
    /**
     * Root view kept across onCreateView calls, so inflation, adapter setup and the network
     * request run once per fragment instance and a recreated hierarchy shows the list already
     * loaded.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_pk_model_two, container, false);
            initView(view);
        }
        return view;
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new PersonalRuleModelAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        // Each tap passes the rule's play mode, name and page address to PlayRuleListActivity,
        // with the logged-in user's name as belongId and fixed matchType and id strings.
        mAdapter.setClickListener(new PersonalRuleModelAdapter.ItemClickListener() {
            @Override
            public void onClickListener(PKModelBean bean, int position) {
                //获取该规则及详情
                Intent intent = new Intent(getActivity(), PlayRuleListActivity.class);
                intent.putExtra("playMode", bean.getPlayMode() + "");
                intent.putExtra("modeName", bean.getModeName());
                intent.putExtra("htmlUrl", bean.getHtmlUrl());
                intent.putExtra("matchType", "0");
                intent.putExtra("belongId", SysModel.getUserInfo().getUserName());
                intent.putExtra("id", "101");
                startActivity(intent);

            }
        });

        // getArguments() must carry "index". Only values 2 to 5 send a request, each with its own
        // INNER_PLAYER key, and any other value leaves the list empty. The result comes back to
        // this fragment's commonConectResult.
        index = getArguments().getInt("index");
        switch (index) {
            case 2:
                NetRequestTools.getPersonalPlayModeList(activity, this, "INNER_PLAYER2");
                break;
            case 3:
                NetRequestTools.getPersonalPlayModeList(activity, this, "INNER_PLAYER3");
                break;
            case 4:
                NetRequestTools.getPersonalPlayModeList(activity, this, "INNER_PLAYER4");
                break;
            case 5:
                NetRequestTools.getPersonalPlayModeList(activity, this, "INNER_PLAYER5");
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int notifyId) {
        // The progress indicator is closed before any check, so an empty or failed response does
        // not leave it showing.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        // Only notifyId 1475 is handled. A code other than "100" shows the server's msg as a long
        // toast and changes nothing else.
        if (notifyId == 1475) {
            JSONObject object = JSONObject.parseObject(result);
            if (!"100".equals(object.getString("code"))) {
                ToastManager.showToastInLong(activity, object.getString("msg") + "");
            } else {
                // An absent or empty info field keeps the previous list and layout state, but the
                // line and decoration step below still runs against that old mList.
                if (object.getString("info") != null && !"".equals(object.getString("info"))) {

                    List<PKModelBean> list = JSONArray.parseArray(object.getString("info"), PKModelBean.class);

                    mList.clear();
                    mList.addAll(list);
                    mAdapter.setTwoList(mList);

                    if (mList.size() == 0) {
                        view.findViewById(R.id.dataLayout).setVisibility(View.GONE);
                        view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.dataLayout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
                    }
                }


                // For index 4 with rows, the line view is shown and a sticky header inflated from
                // recycler_decoration_four_fragment is attached. Any other case hides the line.
                if (index == 4 && mList.size() != 0) {
                    view.findViewById(R.id.line).setVisibility(View.VISIBLE);

                    final View viewTop = LayoutInflater.from(getActivity()).inflate(R.layout.recycler_decoration_four_fragment, null);
                    StickyItemDecoration recyclerDecoration = new StickyItemDecoration<>(activity, viewTop, new StickyItemDecoration.StickyItemDecorationCallback() {
                        @Override
                        public void setGroupList(List groupList, List groupIds, Map groupMap) {
                            groupList.addAll(mList);
                            int position;
                            String cityName = "";
                            for (int i = 0; i < groupList.size(); i++) {
                                if (i == 0) {//第一个item默认添加
                                    cityName = mList.get(i).getTitle();
                                    position = 0;
                                } else {
                                    //如果当前位置的item和前一个不同，就在Map中保存当前item和item所在position
                                    if (!cityName.equals(mList.get(i).getTitle())) {
                                        cityName = mList.get(i).getTitle();
                                        position = i;
                                    } else {
                                        //和之前的Key相同，直接下次循环
                                        continue;
                                    }
                                }
                                if (groupMap.get(position) == null) {
                                    groupMap.put(position, mList.get(i));
                                    groupIds.add(position);
                                }
                            }
                        }

                        @Override
                        public void drawGroupView(View view, Object o) {
                            // The single inflated viewTop serves every group, so its header text
                            // is overwritten with the title of whichever group row is being drawn.
                            TextView header = viewTop.findViewById(R.id.headerTv);
                            header.setText(((PKModelBean) o).getTitle());
                        }
                    });
                    mRecyclerView.addItemDecoration(recyclerDecoration);
                } else {
                    view.findViewById(R.id.line).setVisibility(View.GONE);
                }
            }
        }

    }
}
