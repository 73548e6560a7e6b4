/*
 * Shows a list of profile records fetched from the server and returns the one the user taps to the
 * caller. onCreate reads "type", "categoryId" and "keyId" from the launching intent, sends one of
 * three NetRequestTools queries chosen by type, then builds the list view. commonConectResult
 * parses the response into the shared list field and hands it to the adapter. onItemClick reads a
 * row from that same field, so the field must stay the list the adapter is showing.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.QualityAdapter;
import com.evlalin.golf.bean.GlhProfileBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class SelectHabitActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private QualityAdapter adapter;
    private ListView listView;
    /**
     * Replaced as a whole by each successful response; onItemClick indexes into it by row
     * position.
     */
    private List<GlhProfileBean> list = new ArrayList<>();
    /**
     * categoryId and keyId keep "" unless the intent carries a non-empty value; type is
     * overwritten directly in onCreate.
     */
    private String type = "",categoryId = "",keyId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_quality);

        initTitle(getIntent().getStringExtra("title"));
        // Taken as-is, so a missing extra leaves type null; because the checks below use
        // "0".equals(type), a null or unknown type sends no request and the list stays empty.
        type 	= getIntent().getStringExtra("type");
        if (getIntent().getStringExtra("categoryId")!=null&&!"".equals(getIntent().getStringExtra("categoryId"))){
            categoryId = getIntent().getStringExtra("categoryId");
        }
        if (getIntent().getStringExtra("keyId")!=null&&!"".equals(getIntent().getStringExtra("keyId"))){
            keyId = getIntent().getStringExtra("keyId");
        }
        // The adapter that these results feed is only created in initViews, after the request is
        // sent.
        if ("0".equals(type)){//根据归类查询
            NetRequestTools.queryByGroup(this,this);
        }else if ("1".equals(type)){//根据分类查询
            NetRequestTools.queryByCategory(this,this,categoryId);
        }else if ("2".equals(type)){//综合查询
            NetRequestTools.queryByKey(this,this,keyId);
        }


        initViews();
    }
    public void initViews() {
        adapter = new QualityAdapter(this);
        listView = (ListView) findViewById(R.id.listViewQuality);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

    }

    @Override
    public void commonConectResult(String result, int whichTask) {
        super.commonConectResult(result,whichTask);
        // Progress is closed before the empty check, so an empty response still dismisses it.
        ProgressManager.closeProgress();
        if(result==null || result.length()==0){
            return;
        }else {
            // Task 1359 reads "res" straight off the top-level object and never calls setType;
            // tasks 1393 to 1395 read it from a nested "data" object and pass the current type on
            // first.
            if (whichTask==1359){
                JSONObject jo = JSONObject.parseObject(result);
                Object obj = jo.get("code");
                // The code must be the string "100"; a numeric 100 makes "100".equals(obj) false,
                // and the response is then ignored.
                if("100".equals(obj)) {
                    Object objRes = jo.get("res");
                    list = JSONArray.parseArray(objRes.toString(),GlhProfileBean.class);

                    adapter.setList(list);
                }
            }else if (whichTask==1393){
                JSONObject jo = JSONObject.parseObject(result);
                Object obj = jo.get("code");
                if("100".equals(obj)) {
                    JSONObject data = jo.getJSONObject("data");
                    JSONArray objRes = data.getJSONArray("res");

                    list = JSONArray.parseArray(objRes.toString(),GlhProfileBean.class);
                    adapter.setType(type);
                    adapter.setList(list);
                }
            }else if (whichTask==1394){
                JSONObject jo = JSONObject.parseObject(result);
                Object obj = jo.get("code");
                if("100".equals(obj)) {
                    JSONObject data = jo.getJSONObject("data");
                    JSONArray objRes = data.getJSONArray("res");

                    list = JSONArray.parseArray(objRes.toString(),GlhProfileBean.class);
                    adapter.setType(type);
                    adapter.setList(list);
                }
            }else if (whichTask==1395){
                JSONObject jo = JSONObject.parseObject(result);
                Object obj = jo.get("code");
                if("100".equals(obj)) {
                    JSONObject data = jo.getJSONObject("data");
                    JSONArray objRes = data.getJSONArray("res");

                    list = JSONArray.parseArray(objRes.toString(),GlhProfileBean.class);
                    adapter.setType(type);
                    adapter.setList(list);
                }
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list last handed to the adapter.
        GlhProfileBean habitBean = list.get(position);
        Intent intent = new Intent();

        // The bean goes back as the "habitBean" extra; setResult with RESULT_OK and finish then
        // return it to the launching screen.
        intent.putExtra("habitBean",habitBean);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }


}
