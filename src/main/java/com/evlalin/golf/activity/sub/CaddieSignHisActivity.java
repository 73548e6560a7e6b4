/*
 * Lists the time records for one signId, reusing the event-players layout with its filter view and
 * add button hidden. onResume requests the list each time the screen becomes visible.
 * commonConectResult replaces the shown rows with the reply's "rows" array when the code is "100".
 * Item taps are received but do nothing.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CaddieSignHisAdapter;
import com.evlalin.golf.bean.CaddieSign;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class CaddieSignHisActivity extends BaseActivity implements  AdapterView.OnItemClickListener {

    private CaddieSignHisAdapter adapter;
    private ListView listView;
    private List<CaddieSign> list = new ArrayList<>();
    private String signId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_palyers);
        findViewById(R.id.filterView).setVisibility(View.GONE);
        findViewById(R.id.addBtn).setVisibility(View.GONE);
        // signId comes from the intent and is null when the extra is absent; it is passed
        // unchanged to the request.
        signId = getIntent().getStringExtra("signId");
        initViews();
    }
    public void initViews(){
        initTitle("耗时明细");
        listView = (ListView)findViewById(R.id.listview);
        adapter = new CaddieSignHisAdapter(this, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate reloads the records every time the user returns
        // to this screen.
        NetRequestTools.queryCaddieSignHisList(this,this,signId);
    }
    @Override
    public void commonConectResult(String result, int methodCode) {
        super.commonConectResult(result, methodCode);
        ProgressManager.closeProgress();
        // A null or empty reply is ignored, which leaves the previously shown rows on screen.
        if (result == null || result.length() == 0) {
            return;
        }
        JSONObject json = JSONObject.parseObject(result);
        if (json.getString("code").equals("100")) {
            // The parsed list replaces the field, so the adapter is handed this new object rather
            // than the one it was built with.
            list = JSONArray.parseArray(json.getString("rows"), CaddieSign.class);
            adapter.setList(list);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

}
