/*
 * Edits the group schedule for a chosen day: each row pairs a scheduleTime in HH:mm with a group,
 * and the user can change either before saving all rows in one request. initView loads today's
 * rows, which commonConectResult stores in jsonArray; edits write straight into that array and
 * then set it on the adapter again. Times are changed through a DatePickDialog showing only hours
 * and minutes, and groups through ScheduleGroupListActivity with request code 1001, which relies
 * on index to find the row. A successful save broadcasts a refresh and closes the screen, and days
 * before today hide the save button.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CaddieGroupAdapter;
import com.evlalin.golf.calendarselector.CalendarSelectorActivity;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ScheduleGroupSettingActivity extends BaseActivity {
    private ListView listView;
    private TextView scheduleDate;
    private CaddieGroupAdapter adapter;
    private String dayStr;
    private SimpleDateFormat sFormat = new SimpleDateFormat("HH:mm");
    private Button saveBtn;
    private JSONArray jsonArray;
    /**
     * Row whose group is being picked; it is set before the group list opens so the 1001 result
     * lands on that row.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_group);
        initTitle("班组排班设置");
        initView();
        fullViews();
    }

    public void loadData(){
        NetRequestTools.queryCaddieScheduleGroup(this, this, dayStr);
    }

    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        adapter = new CaddieGroupAdapter(this);
        listView.setAdapter(adapter);
        dayStr = DateUtil.getDateString("yyyy-MM-dd");
        scheduleDate = (TextView) findViewById(R.id.scheduleDate);
        scheduleDate.setText(dayStr);
        loadData();
        saveBtn = (Button) findViewById(R.id.saveBtn);
        scheduleDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScheduleGroupSettingActivity.this, CalendarSelectorActivity.class);
                intent.putExtra("day", dayStr);
                intent.putExtra("selectAll", true);
                startActivityForResult(intent, 1000);
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh payload instead of sending jsonArray, keeping scheduleTime and
                // groupId and renaming the row's id to scheduleGroupId. For example, a row with id
                // "7", scheduleTime "08:30" and groupId "3" becomes {scheduleTime:"08:30",
                // groupId:"3", scheduleGroupId:"7"}. Nothing is sent while jsonArray is still
                // null.
                if(jsonArray!=null){
                    JSONArray array = new JSONArray();
                    for(int i = 0;i<jsonArray.size();i++){
                        JSONObject object = new JSONObject();
                        object.put("scheduleTime",jsonArray.getJSONObject(i).getString("scheduleTime"));
                        object.put("groupId",jsonArray.getJSONObject(i).getString("groupId"));
                        object.put("scheduleGroupId",jsonArray.getJSONObject(i).getString("id"));
                        array.add(object);
                    }
                    NetRequestTools.modifyCaddieScheduleGroup(ScheduleGroupSettingActivity.this,ScheduleGroupSettingActivity.this,array);
                }

            }
        });
        adapter.setListener(new CaddieGroupAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int column) {
                // column 0 edits the time, column 1 picks the group
                if (column == 0) {
                    showDatePickDialog(position);
                }else if (column == 1) {
                    index = position;
                    Intent intent = new Intent(ScheduleGroupSettingActivity.this,ScheduleGroupListActivity.class);
                    startActivityForResult(intent,1001);
                }
            }
        });
    }

    private void showDatePickDialog(final int pos){
        final DatePickDialog dialog = new DatePickDialog(this,true,false);
        dialog.setHideYMDshowHM(true);
        Calendar calendar = Calendar.getInstance();
        // Presets the picker to the row's time, so "08:30" gives hour 8 and minute 30. A missing
        // or malformed time is caught and printed, and the dialog then opens without a custom
        // calendar.
        try{
            // scheduleTime is stored as "HH:mm"
            calendar.set(Calendar.HOUR_OF_DAY,Integer.parseInt(jsonArray.getJSONObject(pos).getString("scheduleTime").split(":")[0]));
            calendar.set(Calendar.MINUTE,Integer.parseInt(jsonArray.getJSONObject(pos).getString("scheduleTime").split(":")[1]));
            dialog.setCustomCalendar(calendar);
        }catch (Exception e){
            e.printStackTrace();
        }

        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The picked time is formatted back to HH:mm with sFormat and written into the
                // row, so a later save sends it.
                String time = sFormat.format(calendar.getTime());
                jsonArray.getJSONObject(pos).put("scheduleTime",time);
                adapter.setList(jsonArray);
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new day updates the label and reloads the rows. The save button's visibility comes
        // from comparing that day with today, both parsed from yyyy-MM-dd, so today itself still
        // counts as editable.
        if (requestCode == 1000 && data != null) {
            dayStr = data.getStringExtra("day");
            scheduleDate.setText(dayStr);
            // past days cannot be saved
            Date date = DateUtil.formatStringToDate(dayStr);
            if(date.before(DateUtil.formatStringToDate(DateUtil.getDateString("yyyy-MM-dd")))){
                saveBtn.setVisibility(View.GONE);
            }else{
                saveBtn.setVisibility(View.VISIBLE);
            }
            loadData();
        }else if (requestCode == 1001 && data != null) {
            String id = data.getStringExtra("id");
            String groupName = data.getStringExtra("groupName");
            // Only the local row changes here; nothing reaches the server until the save button is
            // pressed.
            jsonArray.getJSONObject(index).put("groupId",id);
            jsonArray.getJSONObject(index).put("groupName",groupName);
            adapter.setList(jsonArray);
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
            case 1379:
                JSONObject jsonObject = JSONObject.parseObject(result);
                // A successful 1379 reply replaces jsonArray, discarding any unsaved edits made
                // for the previously shown day.
                if ("100".equals(jsonObject.getString("code"))) {
                    JSONArray array = jsonObject.getJSONArray("scheduleGroupList");
                    jsonArray = array;
                    adapter.setList(array);
                }
                break;
            case 1381:
                JSONObject object = JSONObject.parseObject(result);
                // On success the refresh broadcast goes out before the screen closes; on failure
                // the screen stays open and shows the server's msg.
                if("100".equals(object.getString("code"))){
                    sendBroadcast(new Intent("CaddieScheduleFragment.refresh"));
                    finish();
                }else{
                    ToastManager.showToastInLong(ScheduleGroupSettingActivity.this, object.getString("msg"));
                }
                break;
        }
    }

    public void fullViews() {

    }

}
