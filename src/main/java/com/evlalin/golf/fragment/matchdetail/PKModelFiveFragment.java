/*
 * Shows the list of five-player play modes for a match and opens the configuration screen for the
 * mode that is tapped. On the first view creation it requests either the outer or the inner mode
 * list, depending on the matchType argument. The reply for command 1475 fills the adapter or shows
 * the empty layout. A tap passes the fragment's arguments, with a player count of 5, to
 * PKModelConfigActivity using request code 1008.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.PKModelConfigActivity;
import com.evlalin.golf.adapter.PKModelAdapter;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class PKModelFiveFragment extends BaseFragment {

    private View view;
    private RecyclerView mRecyclerView;
    private PKModelAdapter mAdapter;
    private ArrayList<PKModelBean> twoList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so the list request is sent only on the first creation. The
        // arguments bundle must be set, because it is read without a null check.
        if (view==null){

            view = inflater.inflate(R.layout.fragment_pk_model_two, container, false);
            initView(view);
            // A matchType of "1" selects the outer mode list; any other value, including a missing
            // one, selects the inner list.
            if ("1".equals( getArguments().getString("matchType"))){
                NetRequestTools.getPlayModeList(activity,this,"OUTER_PLAYER5");
            }else {
                NetRequestTools.getPlayModeList(activity,this,"INNER_PLAYER5");
            }
        }
        return view;
    }

    private void initView(View view){

        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PKModelAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new PKModelAdapter.ItemClickListener() {

            @Override
            public void onClickListener(PKModelBean pkModelBean) {
                // Ignores a second tap in quick succession so the configuration screen is not
                // opened twice.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                Intent intent=new Intent(activity,PKModelConfigActivity.class);
                intent.putExtra("PKModelBean",pkModelBean);
                intent.putExtra("matchType",getArguments().getString("matchType"));
                intent.putExtra("belongId",getArguments().getString("belongId"));
                intent.putExtra("matchInfo",getArguments().getSerializable("matchInfo"));
                intent.putExtra("count",5);
                intent.putExtra("ballId",getArguments().getLong("ballId"));
                // Started from the host activity, so request code 1008 comes back to the
                // activity's onActivityResult rather than to this fragment's.
                activity.startActivityForResult(intent,1008);

            }
        });
    }

    @Override
    public void commonConectResult(String str, int commandId) {
        super.commonConectResult(str, commandId);
        // The progress dialog is closed for every reply, whatever its command.
        ProgressManager.closeProgress();
        if (str!=null&&!"".equals(str)){
            if (commandId==1475) {
                JSONObject json = JSON.parseObject(str);
                String code = json.getString("code");
                if ("100".equals(code)){
                    // Replaces the list each time; a null or empty list shows the no-data layout
                    // instead of the rows.
                    twoList = (ArrayList<PKModelBean>) JSONArray.parseArray(json.getString("info"), PKModelBean.class);
                    if (twoList != null && twoList.size()>0){
                        mAdapter.setTwoList(twoList);
                        view.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
                        view.findViewById(R.id.dataLayout).setVisibility(View.VISIBLE);

                    }else {
                        view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                        view.findViewById(R.id.dataLayout).setVisibility(View.GONE);
                    }

                }else {
                    // The concatenation shows a missing msg as the text "null" rather than passing
                    // null to the toast.
                    ToastManager.showToastInShort(activity,""+json.getString("msg"));
                    view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.dataLayout).setVisibility(View.GONE);
                }

            }
        }
    }
}
