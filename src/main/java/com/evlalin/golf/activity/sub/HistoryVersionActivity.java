/*
 * Lists system notices fetched through getVersionConfigList and opens a tapped notice in
 * CommonBrowserActivity. Request code 1233 with code "100" brings an "info" array, which is parsed
 * into beans. These are given to the adapter, and the adapter is attached to the list. The item
 * click handler reads from the same list field, so row positions match the beans shown.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.historyVersionAdapter;
import com.evlalin.golf.bean.historyVersionBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryVersionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView versionListView;
    private historyVersionAdapter adapter;
    private List<historyVersionBean> list=new ArrayList<historyVersionBean>();
    /**
     * Holds the page address of the most recently tapped notice.
     */
    private String htmlUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_version);
        versionListView=(ListView) findViewById(R.id.versionListView);
        // The adapter is created empty here but only attached to the ListView once data arrives.
        adapter=new historyVersionAdapter(this);
        initTitle("系统通知");
        versionListView.setOnItemClickListener(this);
        NetRequestTools.getVersionConfigList(this,this,0);
    }
    @Override
    public void commonConectResult(String jsonStr, int requestCode) {
        super.commonConectResult(jsonStr, requestCode);
        ProgressManager.closeProgress();
        JSONObject jsonObject= JSONObject.parseObject(jsonStr);
           if (jsonStr==null||jsonStr.length()==0){
            return;
        }
           // The reply code is checked before the request code; a reply whose code is not "100" is
           // ignored for every request.
           if (jsonObject.get("code").equals("100")){
               if (requestCode==1233){
                    list= JSONArray.parseArray(jsonObject.get("info").toString(),historyVersionBean.class );
                   adapter.setList(list);
                   // The adapter is attached again on every successful reply, which also makes the
                   // list redraw from the new data.
                   versionListView.setAdapter(adapter);
               }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list that was given to the adapter, so the tapped row and
        // the bean read here match.
        htmlUrl = list.get(position).getHtmlUrl();
        Intent intent = new Intent(HistoryVersionActivity.this, CommonBrowserActivity.class);
        intent.putExtra("title",list.get(position).getTitle());
        intent.putExtra("url",htmlUrl);
        startActivity(intent);
    }
}
