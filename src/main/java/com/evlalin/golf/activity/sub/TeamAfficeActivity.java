/*
 * Shows the detail of a single team notice. It reads the notice id and title from the launching
 * intent, requests the detail with itself as the callback, and fills the title, description and
 * time views once the response arrives.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class TeamAfficeActivity extends BaseActivity {
    private TextView af_title;
    private TextView af_desc;
    private TextView af_time;
    private String title;
    private String commonInfoId;
    private JSONObject affichedesc;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_affiche_desc);
        commonInfoId=getIntent().getStringExtra("commonInfoId");
        init();
        setTitle();
        // The `commonInfoId` extra must be a numeric string, because `Integer.parseInt` throws on
        // null or on non-digits before any request is sent.
        NetRequestTools.queryCommonMoreDetail(this, this,Integer.parseInt(commonInfoId));
    }

    protected void init() {
        af_title = (TextView)this.findViewById(R.id.af_title);
        af_desc = (TextView)this.findViewById(R.id.af_desc);
        af_time = (TextView)this.findViewById(R.id.af_time);
    }
    public void setTitle(){
        title = getIntent().getStringExtra("title");
        // A missing title extra becomes an empty string, so the title bar is cleared rather than
        // passed null.
        if(title==null){
            title="";
        }
        initTitle(title);
    }


    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // A null or empty result is ignored, and the views keep their layout defaults.
        if (null == result || 0 == result.length()) {
            return;
        }
        switch (requestCode) {
            case 1353://获取通告详情
                JSONObject jobj = JSONObject.parseObject(result);
                affichedesc = jobj.getJSONObject("data");
                // Every pass writes the same three keys, so the views end up with `title`,
                // `moreDesc` and `firstTime`. An empty `data` object skips the loop and leaves
                // them unchanged.
                for (int i = 0; i < affichedesc.size(); i++) {
                    af_title.setText(affichedesc.getString("title"));
                    af_desc.setText(affichedesc.getString("moreDesc"));
                    af_time.setText(affichedesc.getString("firstTime"));
                }
                break;

        }
    }

}
