/*
 * Loads the members of the group named by the groupNo extra and lets the user pick one. onCreate
 * sets up an empty name list, shows a progress dialog and sends the query. The response arrives in
 * commonConectResult, which fills the players list and the adapter in step. Tapping a row returns
 * the GolfPlayerBean at the same position, inside a bundle extra.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 从球队成员中选一位竞猜人（发起人），以 bundle 中的 selectBean 带回。
 */
public class SelectVotePlayerActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Kept parallel to the adapter's names: entry i here is the player shown in row i, which
     * onItemClick relies on.
     */
    private List<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vote_player);
        initTitle(getIntent().getStringExtra("title"));
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ProgressManager.showProgress(this, "");
        // The current user's name is sent along with the group number.
        NetRequestTools.queryGroupUserListCommand(this, this, getIntent().getStringExtra("groupNo"),
                SysModel.getUserInfo().getUserName());
    }

    @Override
    public void commonConectResult(String message, int requestCode) {
        // Closed before any check, so the dialog also goes away on failed or ignored responses.
        ProgressManager.closeProgress();
        if (message == null || message.length() == 0) {
            ToastManager.showToastInShortBottom(this, "操作失败,请检查网络");
            return;
        }
        JSONObject json = JSONObject.parseObject(message);
        // Any response that is not request 112 with code "100" and an info array is dropped
        // without a message.
        if (requestCode != 112 || !"100".equals(json.getString("code")) || json.getJSONArray("info") == null) {
            return;
        }
        JSONArray array = json.getJSONArray("info");
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            GolfPlayerBean bean = new GolfPlayerBean();
            bean.setUserName(object.getString("username"));
            bean.setLogo(object.getString("logo"));
            bean.setName(object.getString("name"));
            // The nick name is filled from the same name field, so both hold the server's name
            // value.
            bean.setNickName(object.getString("name"));
            players.add(bean);
            // Appended right after the bean, which keeps row positions and list indexes equal.
            adapter.add(object.getString("name"));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectBean", players.get(position));
        Intent data = new Intent();
        data.putExtra("bundle", bundle);
        setResult(RESULT_OK, data);
        finish();
    }
}
