/*
 * Shows the user's popularity value and opens two web pages in CommonBrowserActivity: the
 * contribution ranking and the popularity-level explanation. Each page URL comes from a string
 * resource, with the current user name appended as a query parameter. The value is requested once,
 * from initView during onCreate, and arrives in commonConectResult, which shows the top-level
 * "popularity" field when the response code is "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

/**
 * 我的人气
 */
public class MyPopularityActivity extends BaseActivity {
    private TextView popularityValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_popularity);
        initView();


    }

    private void initView() {
        initTitle("我的人气");
        // The value is fetched only here, during onCreate, so it is not refreshed when the user
        // returns to the screen.
        NetRequestTools.getPlayerPopularityInfo(this, this);
        popularityValue = (TextView) findViewById(R.id.popularityvalue);
        findViewById(R.id.popularitydetail).setOnClickListener(this);
        findViewById(R.id.popularlvDescrition).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.popularitydetail) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            intent.putExtra("title", "人气贡献榜");
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            // The user name is appended after a literal "?" without encoding, so the resource URL
            // must not already carry a query string.
            intent.putExtra("url", getResources().getString(R.string.renqibang) + "?userName=" + SysModel.getUserInfo().getUserName());
            startActivity(intent);
        }else if(view.getId() == R.id.popularlvDescrition){
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            intent.putExtra("title", "人气等级说明");
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("url", getResources().getString(R.string.popularityLevelInfo) + "?userName=" + SysModel.getUserInfo().getUserName());
            startActivity(intent);
        }
    }

    @Override
    public void commonConectResult(String json, int methodName) {
        super.commonConectResult(json, methodName);
        ProgressManager.closeProgress();
        // Null or empty replies are ignored and the label keeps its laid-out text; the progress
        // indicator is closed in either case.
        if (null != json && !json.equals("")) {
            JSONObject result = JSONObject.parseObject(json);
            // 1283: 人气概况请求
            if (methodName == 1283) {
                // code is compared with the string "100", and "popularity" is read from the top
                // level of the reply, not from under "data".
                if(result.get("code").equals("100")){  //获取人气值
                    String popularity = result.getString("popularity");
                    popularityValue.setText(popularity);
                }
            }
        }

    }


}
