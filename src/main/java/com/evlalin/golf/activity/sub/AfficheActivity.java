/*
 * Shows one club course notice. It reads the "courseNoticeId" and "title" extras and requests the
 * notice detail. For response type 1349 it fills the title, description and time views from the
 * response's "data" object.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class AfficheActivity extends BaseActivity {
	private TextView af_title;
	private TextView af_desc;
	private TextView af_time;
	private String title;
	private String courseNoticeId;
	private JSONObject affichedesc;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_affiche_desc);
		 courseNoticeId = getIntent().getStringExtra("courseNoticeId");
		init();
		setTitle();
		// The id extra must be a numeric string; parseInt throws when the extra is null or not a
		// number.
		NetRequestTools.queryClubCourseNoticeDetail(this,this,Integer.parseInt(courseNoticeId));
	}
	protected void init(){
		af_title = (TextView) findViewById(R.id.af_title);
		af_desc = (TextView) findViewById(R.id.af_desc);
		af_time = (TextView) findViewById(R.id.af_time);
	}
	public void setTitle(){
		title = getIntent().getStringExtra("title");
		// A missing title becomes "" before initTitle.
		if(title==null){
			title="";
		}
		initTitle(title);
	}
	@Override
	public void commonConectResult(String stringResult, int requestType) {
		ProgressManager.closeProgress();
		// An empty or null result is ignored, with no message and the views left blank.
		if (stringResult == null || stringResult.length() == 0) {
		} else {
			if(requestType==1349){
				JSONObject jsonObj  = JSONObject.parseObject(stringResult);
				affichedesc = jsonObj.getJSONObject("data");
				// The loop runs once per key in data, and each pass sets the same three fields.
				for(int i=0;i<affichedesc.size();i++){
					af_title.setText(affichedesc.getString("title"));
					af_desc.setText(affichedesc.getString("moreDesc"));
					af_time.setText(affichedesc.getString("firstTime"));
				}
			}	
		}
	}
	
}
