/*
 * Shows the user's point total and opens two web pages in CommonBrowserActivity: the point history
 * and the activity-level explanation. Each page URL comes from a string resource, with the current
 * user name appended as a query parameter. The total is requested once, from initView during
 * onCreate, and arrives in commonConectResult, which shows the top-level "point" field when the
 * response code is "100".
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
 * 我的积分账户
 */
public class MyPointActivity extends BaseActivity {
    private TextView pointvalue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_point);
        initView();
    }


    private void initView() {
        initTitle("我的积分账户");
        // The total is fetched only here, in onCreate, so it does not refresh when the user
        // returns to this screen.
        NetRequestTools.getPlayerPointInfo(this, this);
        pointvalue = (TextView) findViewById(R.id.pointvalue);
        findViewById(R.id.viewdetail).setOnClickListener(this);
        findViewById(R.id.pointlvDescrition).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // 积分明细
        if (view.getId() == R.id.viewdetail) {
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            intent.putExtra("title", "积分明细");
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            // The user name is appended after a literal "?" without encoding, so the resource URL
            // must not already carry a query string.
            intent.putExtra("url", getResources().getString(R.string.pointdetail) + "?userName=" + SysModel.getUserInfo().getUserName());
            startActivity(intent);
        }else if(view.getId() == R.id.pointlvDescrition){
            Intent intent = new Intent(this, CommonBrowserActivity.class);
            intent.putExtra("title", "活跃等级说明");
            intent.putExtra("hideToolbar", true);
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("url", getResources().getString(R.string.activityLevelInfo) + "?userName=" + SysModel.getUserInfo().getUserName());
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

            // 1282: 积分概况请求
            if (methodName == 1282) {
                // Unlike the play-bean screen, "point" is read from the top level of the reply,
                // not from under "data".
                if(result.get("code").equals("100")){  //获取积分概况
                    String point = result.getString("point");
                    pointvalue.setText(point);
                }
            }
        }

    }

}
