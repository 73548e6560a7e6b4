/*
 * Shows the club's caddie groups as a picker and hands the chosen group back to the calling
 * activity. loadData requests the list once in onCreate; commonConectResult stores the
 * caddieGroups array in jsonArray and gives it to the adapter, and a row tap reads that array at
 * the tapped position. The result carries the group's id and groupName, which
 * ScheduleGroupSettingActivity reads after opening this screen with request code 1001.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CaddieGroupListAdapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.text.SimpleDateFormat;

public class ScheduleGroupListActivity extends BaseActivity {
    private ListView listView;
    private TextView scheduleDate;
    private CaddieGroupListAdapter adapter;
    private String dayStr;
    private SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
    private Button saveBtn;
    /**
     * The same array the adapter shows, so each list position maps to the entry at that index.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_group_list);
        initTitle("选择班组");
        initView();
        fullViews();
        loadData();
    }

    public void loadData(){
        NetRequestTools.queryCaddieGroupList(this, this);
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CaddieGroupListAdapter(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // return the chosen group to the caller
                String groupId = jsonArray.getJSONObject(position).getString("id");
                String groupName = jsonArray.getJSONObject(position).getString("groupName");
                Intent intent = new Intent();
                intent.putExtra("id",groupId);
                intent.putExtra("groupName",groupName);
                // RESULT_OK plus the two extras; the group-setting caller checks only that data is
                // non-null before reading id and groupName.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        ProgressManager.closeProgress();
        // An empty reply leaves the list empty, and nothing else triggers a retry.
        if (result == null || result.length() == 0) return;
        switch (requestType) {
            case 1380:
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Only code "100" counts as success; any other reply leaves the list unchanged.
                if ("100".equals(jsonObject.getString("code"))) {
                    JSONArray array = jsonObject.getJSONArray("caddieGroups");
                    jsonArray = array;
                    adapter.setList(array);
                }
                break;
        }
    }

    public void fullViews() {

    }

}
