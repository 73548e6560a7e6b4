/*
 * Shows the list of courses for one player. The display name and player name come from the
 * launching intent, and the list is bound to an initially empty adapter. A course request is then
 * sent with this activity as the receiver, and the reply arrives in commonConectResult. A reply
 * for request code 1278 with code "100" has its "courseList" array parsed into beans and handed to
 * the adapter. The empty-state image and text are shown or hidden depending on whether any course
 * came back.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.HisCourseAdapter;
import com.evlalin.golf.bean.HisCourseMainBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisPersionanHomeActivity extends BaseActivity {
    private String showName;
    private String playerName;
    private ListView homeListview;
    private View shuju;
    /**
     * Starts empty so the adapter has a list to bind before the reply arrives; the field is later
     * replaced by the parsed list rather than filled in place.
     */
    private List<HisCourseMainBean> list=new ArrayList<>();
    private HisCourseAdapter adapter;
    private Map<String,Object> map=new HashMap<>();
    private ImageView img_empty;
    private TextView nodata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_persional_home);
        initViews();
    }

    public void initViews(){
        showName=getIntent().getStringExtra("showName");
        playerName=getIntent().getStringExtra("playerName");
        // String concatenation turns a missing showName extra into the text "null" in the title.
        initTitle(showName+"的个人主场 ");
        adapter=new HisCourseAdapter(this,list);
        homeListview=(ListView) findViewById(R.id.homeListView);
        shuju=findViewById(R.id.shuju);
        img_empty=(ImageView)findViewById(R.id.img_empty);
        nodata=(TextView)findViewById(R.id.nodata);
        homeListview.setAdapter(adapter);
        // The request result is delivered back to commonConectResult, not returned here.
        NetRequestTools.getPlayerMainCourse(HisPersionanHomeActivity.this,this,playerName);
    }
    @Override
    public void commonConectResult(String jsonStr, int requestCode) {
        // The progress indicator is closed first so that it disappears whatever the reply turns
        // out to be.
        ProgressManager.closeProgress();
        JSONObject jsonObject= JSONObject.parseObject(jsonStr);
        if (jsonStr==null||jsonStr.length()==0){
            return;
        }
        if (requestCode==1278){
           if (jsonObject.get("code").equals("100")){
            String json= jsonObject.getString("courseList");
            // Assigning a fresh list means the adapter still holds the old one, which is why
            // setList below must run for the new data to appear.
            list= JSONObject.parseArray(json,HisCourseMainBean.class);
            if (list.size()>0){
                img_empty.setVisibility(View.GONE);
                nodata.setVisibility(View.GONE);
            }else{
                img_empty.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.VISIBLE);
                shuju.setVisibility(View.GONE);
            }
            adapter.setList(list);
             }
        }
    }
}
