/*
 * Lets the user pick one caddie status from the club's "caddie_status" static data and returns
 * that status's code to the caller. onCreate reads the current code from the intent and sends the
 * request. The reply, method 1378, fills jsonArray and marks the entry with a matching code as
 * selected. Tapping a cell moves the single selection. The confirm button returns the selected
 * entry's code with RESULT_OK, or shows a toast when nothing is selected.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.CaddieStatusGridViewAdapter;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class CaddieStatusActivity extends BaseActivity {

    private CaddieStatusGridViewAdapter adapter;
    private GridView listView;
    private JSONArray jsonArray;
    private String code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_caddie_status);
        initTitle("球童状态设置");
        initView();
        // code is set before the request goes out, so it is in place when the reply is matched
        // against it; a null code leaves every entry unselected.
        code = getIntent().getStringExtra("code");
        NetRequestTools.queryClubStaticDataList(this, this,"caddie_status");
    }
    public void initView(){
        listView = (GridView) findViewById(R.id.listview);
        adapter = new CaddieStatusGridViewAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every flag is cleared first so only the tapped entry stays selected, e.g.
                // tapping cell 2 leaves index 2 as the single true flag.
                for (int i = 0; i < jsonArray.size(); i++) {
                    jsonArray.getJSONObject(i).put("selected",false);
                }
                jsonArray.getJSONObject(position).put("selected",true);
                adapter.setList(jsonArray);
            }
        });
        Button rightBtnView = findViewById(R.id.title_right_btn);
        rightBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jsonArray is null until the 1378 reply arrives, so a press before that skips the
                // loop and shows the toast.
                for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
                    // The Boolean flag is read back through getString, so a selected entry
                    // compares as "true". The first selected entry wins, and return stops the
                    // toast from showing after finish.
                    if ("true".equals(jsonArray.getJSONObject(i).getString("selected"))){
                        Intent  intent = new Intent();
                        intent.putExtra("code",jsonArray.getJSONObject(i).getString("code"));
                        setResult(RESULT_OK,intent);
                        finish();
                        return;
                    }
                }
                ToastManager.showToastInLong(CaddieStatusActivity.this,"请选择一种情况");
            }
        });
        rightBtnView.setText("确定");
        rightBtnView.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }
    @Override
    public void commonConectResult(String result, int methodCode) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) {
            return;
        }
        // Only replies with method code 1378 are handled; null or empty replies were already
        // dropped above.
        if (methodCode == 1378) {
            JSONObject json = JSONObject.parseObject(result);
            if ("100".equals(json.getString("code"))) {
                jsonArray = json.getJSONArray("list");
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Entries are matched by their "code" field. Every other entry is set to false
                    // explicitly, so each item carries a selected flag before the adapter sees it.
                    if (code != null && code.equals(jsonArray.getJSONObject(i).getString("code"))) {
                        jsonArray.getJSONObject(i).put("selected",true);
                    }else{
                        jsonArray.getJSONObject(i).put("selected",false);
                    }
                }
                adapter.setList(jsonArray);
            }
        }
    }
}
