/*
 * Lets the user pick one habit entry from a list the server sends and returns it to the calling
 * screen. The list arrives as reply 1328 and goes to the adapter. A tapped row is sent back as the
 * "habitBean" extra with RESULT_OK, and the screen then closes.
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
import com.evlalin.golf.adapter.HabitAdapter;
import com.evlalin.golf.bean.HabitBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class QualityActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private HabitAdapter adapter;
    private ListView listView;
    private List<HabitBean> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_quality);
        initTitle(getString(R.string.quality));
        NetRequestTools.gethabitattlist(this,this);
        initViews();
    }

    public void  initViews(){
        adapter = new HabitAdapter(this);
        listView= (ListView)findViewById(R.id.listViewQuality);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        NetRequestTools.gethabitattlist(this, QualityActivity.this);
    }


    @Override
    public void commonConectResult(String result, int resultCode) {
        super.commonConectResult(result, resultCode);

        ProgressManager.closeProgress();
        if(result == null || result.length() == 0)return;
        switch (resultCode){
            case 1328:
                JSONObject jo = JSONObject.parseObject(result);
                if("100".equals(jo.get("code"))){
                    // rows is parsed into list, and that same list is handed to the adapter, so a
                    // tapped position points at the bean shown in that row; any other code keeps
                    // the earlier list.
                    list = JSONArray.parseArray(jo.get("rows").toString(), HabitBean.class);
                    adapter.setList(list);
                }
                break;
        }

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The caller gets the bean back in its onActivityResult; putExtra only compiles here
        // because HabitBean is Serializable or Parcelable.
        HabitBean habitBean = list.get(position);
        Intent intent = new Intent();
        intent.putExtra("habitBean",habitBean);
        setResult(RESULT_OK,intent);
        finish();
    }
}
