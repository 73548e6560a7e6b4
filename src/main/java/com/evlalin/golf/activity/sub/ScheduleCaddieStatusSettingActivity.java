/*
 * Lets the user view each schedule group's caddies for a chosen day and change a single caddie's
 * status. onCreate asks for the caddie_status static data and initView loads today's groups; both
 * replies arrive in commonConectResult, keyed by request type. Tapping a caddie stores its group
 * and caddie positions, opens CaddieStatusActivity with the current status code, and the code it
 * returns is sent as a status change for that same caddie. A successful change reloads the groups
 * and broadcasts a refresh action.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CaddieScheduleAdapter;
import com.evlalin.golf.calendarselector.CalendarSelectorActivity;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ScheduleCaddieStatusSettingActivity extends BaseActivity {
    private ListView listView;
    private TextView scheduleDate;
    private CaddieScheduleAdapter adapter;
    /**
     * Selected day as yyyy-MM-dd; it is sent with each group query and passed to and from the
     * calendar picker.
     */
    private String dayStr;
    private SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
    private Button saveBtn;
    /**
     * Last scheduleGroupList received; each entry holds a groupCaddies array that parentIndex and
     * index address.
     */
    private JSONArray jsonArray;
    /**
     * Position of the tapped caddie: parentIndex picks the group in jsonArray and index picks the
     * caddie within its groupCaddies. Both are kept across the status picker, so its result
     * applies to the same caddie.
     */
    private int index,parentIndex;
    private LinearLayout desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_caddie);
        initTitle("球童排班设置");
        initView();
        NetRequestTools.queryClubStaticDataList(this,this,"caddie_status");
    }

    public void loadData(){
        NetRequestTools.queryAllScheduleGroupCaddies(this, this, dayStr);
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CaddieScheduleAdapter(this,true);
        listView.setAdapter(adapter);
        dayStr = DateUtil.getDateString("yyyy-MM-dd");
        scheduleDate = (TextView) findViewById(R.id.scheduleDate);
        scheduleDate.setText(dayStr);
        loadData();
        desc = (LinearLayout) findViewById(R.id.desc);
        scheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleCaddieStatusSettingActivity.this, CalendarSelectorActivity.class);
                intent.putExtra("day", dayStr);
                intent.putExtra("selectAll", true);
                // Request code 1000 identifies the calendar result in onActivityResult.
                startActivityForResult(intent, 1000);
            }
        });

        setLitener();
    }

    private void setLitener(){
        adapter.setListener(new CaddieScheduleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int parentPosition,int position) {
                parentIndex = parentPosition;
                index = position;
                Intent intent = new Intent(ScheduleCaddieStatusSettingActivity.this,CaddieStatusActivity.class);
                // Sends the caddie's current caddieStatus under "code", the same key the picker's
                // result is read from.
                intent.putExtra("code",jsonArray.getJSONObject(parentIndex).getJSONArray("groupCaddies").getJSONObject(index).getString("caddieStatus"));
                startActivityForResult(intent,1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new day reloads the groups and toggles item taps. For example, on the 10th, choosing
        // the 9th removes the listener, while choosing the 10th or later sets it again.
        if (requestCode == 1000 && data != null) {
            dayStr = data.getStringExtra("day");
            scheduleDate.setText(dayStr);
            loadData();
            // past days are read-only
            Date date = DateUtil.formatStringToDate(dayStr);
            if(date.before(DateUtil.formatStringToDate(DateUtil.getDateString("yyyy-MM-dd")))){
                adapter.setListener(null);
            }else{
                setLitener();
            }
        }else if (requestCode == 1001 && data != null) {
            String code = data.getStringExtra("code");
            // The change uses the id from the same jsonArray entry that was tapped; jsonArray
            // itself is not edited here, so the new status appears only after a successful 1383
            // reply triggers loadData.
            NetRequestTools.changeScheduleGroupCaddieStatus(this,this,jsonArray.getJSONObject(parentIndex).getJSONArray("groupCaddies").getJSONObject(index).getString("id"),code);
        }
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
        if (result == null || result.length() == 0) return;
        switch (requestType) {
            case 1382:
                JSONObject jsonObject = JSONObject.parseObject(result);
                // Only code "100" counts as success; any other reply leaves jsonArray and the list
                // as they were.
                if ("100".equals(jsonObject.getString("code"))) {
                    JSONArray array = jsonObject.getJSONArray("scheduleGroupList");
                    jsonArray = array;
                    adapter.setList(array);
                }
                break;
            case 1378:
                JSONObject obj = JSONObject.parseObject(result);
                if("100".equals(obj.getString("code"))){
                    JSONArray list = obj.getJSONArray("list");
                    adapter.setStatusList(list);
                    // The same status list feeds both the adapter and the color legend.
                    fullDesc(list);
                }
                break;
            case 1383:
                JSONObject object = JSONObject.parseObject(result);
                if("100".equals(object.getString("code"))){
                    loadData();
                    // The group-setting screen broadcasts the same action after a successful save.
                    sendBroadcast(new Intent("CaddieScheduleFragment.refresh"));
                }else{
                    ToastManager.showToastInLong(ScheduleCaddieStatusSettingActivity.this, object.getString("msg"));
                }
                break;
        }
    }

    /**
     * Rebuilds the legend from scratch on each call: each status entry becomes one row, its swatch
     * colored by Color.parseColor on the property field (for example "#FF0000" gives red) and
     * labelled with its name. An unparseable property makes parseColor throw
     * IllegalArgumentException.
     */
    private void fullDesc(JSONArray list){
        desc.removeAllViews();
        for(int i =0;i<list.size();i++){
            View view = LayoutInflater.from(this).inflate(R.layout.bg_color_hint, null);
            TextView colorView = (TextView) view.findViewById(R.id.colorView);
            TextView descView = (TextView) view.findViewById(R.id.descView);
            colorView.setBackgroundColor(Color.parseColor(list.getJSONObject(i).getString("property")));
            descView.setText(list.getJSONObject(i).getString("name"));
            desc.addView(view);
        }
    }

}
