/*
 * Shows the two-player play modes in a list. On the first view creation it requests OUTER_PLAYER2
 * when matchType is "1" and INNER_PLAYER2 otherwise, and the reply arrives in commonConectResult.
 * That method fills the adapter from initView and toggles the data and empty layouts together. A
 * tap opens a browser page for items with a template code, and otherwise opens
 * PKModelConfigActivity with count 2. initView must run before the reply arrives.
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
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.PKModelConfigActivity;
import com.evlalin.golf.adapter.PKModelAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PKModelBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;

public class PKModelTwoFragment extends BaseFragment {
    private View view;
    private PKModelAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ArrayList<PKModelBean> twoList = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the view is cached, the mode request is sent only on the first call for this
        // fragment instance.
        if(view== null) {
            view = inflater.inflate(R.layout.fragment_pk_model_two, container, false);
            initView(view);
            // Null or any matchType other than "1" requests the inner list.
            if("1".equals(getArguments().getString("matchType"))){//场外赛
                NetRequestTools.getPlayModeList(activity, PKModelTwoFragment.this, "OUTER_PLAYER2");
            }else{
                NetRequestTools.getPlayModeList(activity, PKModelTwoFragment.this, "INNER_PLAYER2");
           }
        }
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        final LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
                false);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts empty here; setTwoList in commonConectResult supplies the items
        // later.
        mAdapter = new PKModelAdapter(activity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new PKModelAdapter.ItemClickListener() {
            @Override
            public void onClickListener(PKModelBean bean) {
                // Returns early without opening anything when CommonTool.isFastDoubleClick() is
                // true.
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                // The browser branch builds its query from the template code, the ballId argument
                // and the user name from SysModel.getUserInfo(). The activity, not this fragment,
                // receives the 1008 result.
                if(!StringUtil.isNullOrEmpty(bean.getTemplateCode())){//web模版
                    Intent intent = new Intent();
                    intent.setClass(activity, CommonBrowserActivity.class);
                    intent.putExtra("url", "http://www.sports-app.example/golf/app/newGolf/#/pkMode?pkMode=" + bean.getTemplateCode() + "&ballId=" + getArguments().getLong("ballId")
                            + "&userName=" + SysModel.getUserInfo().getUserName());
                    activity.startActivityForResult(intent, 1008);
                }else {
                    // Without a template code, the config screen gets the bean, the match
                    // arguments and count 2.
                    Intent intent = new Intent(activity, PKModelConfigActivity.class);
                    intent.putExtra("PKModelBean", bean);
                    intent.putExtra("matchType", getArguments().getString("matchType"));
                    intent.putExtra("belongId", getArguments().getString("belongId"));
                    intent.putExtra("matchInfo", getArguments().getSerializable("matchInfo"));
                    intent.putExtra("count", 2);
                    intent.putExtra("ballId", getArguments().getLong("ballId"));
                    activity.startActivityForResult(intent, 1008);
                }
            }
        });
    }
    @Override
    public void commonConectResult(String result, int requestCode) {
        super.commonConectResult(result, requestCode);
        // Closing the progress first ensures it is dismissed on every path, including an empty
        // body.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        // Replies with another request code are ignored. For 1475, the code field must equal the
        // string "100" before info is parsed.
        if (requestCode == 1475) {
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
            if ("100".equals(jsonObject.getString("code"))) {
                twoList = (ArrayList<PKModelBean>) JSONArray.parseArray(
                        jsonObject.getString("info"), PKModelBean.class);
                // A null or empty list shows only noDataLayout and keeps the adapter's previous
                // items; a non-empty list goes to the adapter and shows dataLayout.
                if(twoList != null && twoList.size()>0) {
                    mAdapter.setTwoList(twoList);
                    view.findViewById(R.id.noDataLayout).setVisibility(View.GONE);
                    view.findViewById(R.id.dataLayout).setVisibility(View.VISIBLE);
                }else{
                    view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.dataLayout).setVisibility(View.GONE);
                }
            }else {
                // A failing code toasts msg, or the text "null" when it is absent, and swaps to
                // the empty layout.
                ToastManager.showToastInShort(activity, ""+jsonObject.getString("msg"));
                view.findViewById(R.id.noDataLayout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.dataLayout).setVisibility(View.GONE);
                return;
            }
        }
    }
}
