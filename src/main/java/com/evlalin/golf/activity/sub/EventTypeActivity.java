/*
 * Lets the user pick the competition type for the Nth match of an activity, give it a name, and
 * send it to the server. Each option tap stores a type code in ballsType and moves the check icon
 * onto that option. Save asks for a non-empty name and a chosen type, then asks for confirmation
 * in a dialog and calls NetRequestTools.moveToBalls. A reply to request 1259 with code "100"
 * broadcasts "refreshBallsList" and closes the screen. EventTypeSetActivity opens this screen and
 * passes the suggested name, the activity id and the match index.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

/**
 * 创建比赛Activity
 */
public class EventTypeActivity extends BaseActivity {

	/**
	 * Request code for SelectStadiumActivity, checked in onActivityResult before the course id and
	 * name are read.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	private TextView ballsType1;// 比竿赛
	private TextView ballsType3;
	private TextView ballsType2;// 比杆赛
	private TextView ballsType4;
	private TextView ballsType5;
	private TextView groupStroke;
	private TextView groupStrokeCourseTv;
	private TextView groupStrokeRuleTv;
	private Button saveBtn;
	private TextView title;
	private EditText editText;
	/**
	 * "-1" means no type has been chosen yet, and the save button refuses to go on while it holds.
	 */
	private String ballsType = "-1";
	private String courseId;
	private String stadiumName;
	private String cnt;
	private String matchRule ="0";
	private String ballsApplyId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_ballstype);
		initViews();
	}

	public void initViews() {
		initTitle("配置赛制");
		ballsApplyId  = getIntent().getStringExtra("ballsApplyId");
		// Falls back to 1 when no index is passed, so the title then reads as the first match.
		int index = getIntent().getIntExtra("index",1);
		String ballsName = getIntent().getStringExtra("ballsName");
		editText = (EditText) findViewById(R.id.editText);
		editText.setText(ballsName);
		ballsType1 = (TextView) findViewById(R.id.ballsType1);
		ballsType2 = (TextView) findViewById(R.id.ballsType2);
		ballsType3 = (TextView) findViewById(R.id.ballsType3);
		ballsType4 = (TextView) findViewById(R.id.ballsType4);
		ballsType5 = (TextView) findViewById(R.id.ballsType5);
		title = (TextView) findViewById(R.id.title);
		title.setText("请选择第"+index+"场赛事类型");
		saveBtn = (Button) findViewById(R.id.saveBtn);
		groupStroke = (TextView) findViewById(R.id.groupStroke);
		// The activity itself handles clicks for every option view and the save button through
		// onClick below.
		groupStroke.setOnClickListener(this);
		ballsType1.setOnClickListener(this);
		ballsType2.setOnClickListener(this);
		ballsType3.setOnClickListener(this);
		ballsType4.setOnClickListener(this);
		ballsType5.setOnClickListener(this);
		saveBtn.setOnClickListener(this);
	}

    public void ControlVisiOrGone(){}
	@Override
	public void onClick(View v) {
		// Type codes set here: ballsType1 "0", ballsType2 "1", ballsType3 "2", ballsType4 "3",
		// ballsType5 "5", groupStroke "10". saveButon maps these same codes to the label in its
		// dialog.
		switch (v.getId()) {
		case R.id.ballsType1:
			ballsType = "0";
			ControlVisiOrGone();
			setSelected(v);
			break;
		case R.id.ballsType2:
			ballsType = "1";
			ControlVisiOrGone();
			setSelected(v);
			break;
		case R.id.ballsType3:
			ballsType = "2";
			ControlVisiOrGone();
			setSelected(v);
			break;
		case R.id.ballsType4:
            ballsType = "3";
            ControlVisiOrGone();
            setSelected(v);
            break;
		case R.id.ballsType5:
			ballsType = "5";
			ControlVisiOrGone();
			setSelected(v);
			break;
		case R.id.groupStroke:
			ballsType = "10";
			ControlVisiOrGone();
			setSelected(v);
			break;
		case R.id.saveBtn:
			if(ballsType.equals("-1")){
				ToastManager.showToastInShort(this, "请配置赛事类型");
			} else {
				saveButon();
			}
			break;
		case R.id.mCourseLayout:
			selectStadium();
			break;
		case R.id.mRoundLayout:
			showSelectMatchType();
			break;
		}
	}

	
	/**
	 * Removes the compound drawable from all six options first, so after a tap only the tapped
	 * view shows the icon.
	 */
	public void setSelected(View v){
		ballsType1.setCompoundDrawables(null, null, null, null);
	    ballsType2.setCompoundDrawables(null, null, null, null);
	    ballsType3.setCompoundDrawables(null, null, null, null);
	    ballsType4.setCompoundDrawables(null, null, null, null);
        ballsType5.setCompoundDrawables(null, null, null, null);
        groupStroke.setCompoundDrawables(null, null, null, null);
		if(v instanceof TextView){
			TextView t =(TextView) v;
			Drawable nav_up=getResources().getDrawable(R.drawable.ioc_simulation_score_1);
			// setCompoundDrawables draws only a drawable whose bounds are set, so the icon is
			// sized to about 25dp by 25dp in pixels before use.
			nav_up.setBounds(1, 1, CommonTool.dip2px(this, 25), CommonTool.dip2px(this, 25));  
	        t.setCompoundDrawables(null,null,nav_up,null);
		}
	}
	
	public void selectStadium() {
		Intent intent = new Intent(this, SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}

	/**
	 * An empty name stops here with a toast. Otherwise the type code is turned into a label for
	 * the confirmation title. For example, ballsType "2" gives a title asking to add a 队际比洞赛. Code
	 * "5" also sets cnt to "1". The request itself sends the code and the typed name, not the
	 * label.
	 */
	public void saveButon() {
		if (TextUtils.isEmpty(editText.getText())) {
			ToastManager.showToastInShort(this, "请输入赛事名称");
			return;
		}
		String type = "";
		
		if(ballsType.equals("0")){
			type = "个人比杆赛";
		}
		if(ballsType.equals("1")){
			type = "队际比杆赛";
		}
		if(ballsType.equals("2")){
			type = "队际比洞赛";
		}
		if(ballsType.equals("3")){
			type = "队际积分赛";
		}
		if(ballsType.equals("5")){
			cnt = "1";
			type = "个人积分赛";
		}
		if("10".equals(ballsType)){
			type = "组合比杆赛";
		}
		// Not cancelable, so the dialog closes only through one of its two buttons, and the
		// negative button sends nothing.
		new AlertDialog.Builder(EventTypeActivity.this)
		.setTitle("是否为这次活动添加一场"+type+"?")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The name is read when the user confirms, so any edit made while the
						// dialog is open is not lost.
						NetRequestTools.moveToBalls(
								EventTypeActivity.this,
								EventTypeActivity.this,
								ballsApplyId,
								ballsType,
								editText.getText().toString());
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				}).setCancelable(false).show();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results that carry data update the chosen course id and stadium name.
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CODE_STADIUM) {
				courseId = data.getStringExtra("stadiumId");
				stadiumName = data.getStringExtra("stadiumName");
			}
		}

	}

	public void showSelectMatchRule(){

    }
	public void showSelectMatchType() {

	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		super.commonConectResult(result, requestCode);
		// Closes the progress indicator before looking at the reply, whatever its outcome.
		ProgressManager.closeProgress();
		JSONObject object = JSONObject.parseObject(result);
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "获取详情失败,请检查网络连接");
		} else if (object.get("code").equals("100")) {
			if (requestCode == 1259){
				ToastManager.showToastInShort(this, "赛制配置成功");
				String ballsId = object.getString("ballsId");
				// Listeners for "refreshBallsList" can reload the match list before this screen
				// finishes.
				sendBroadcast(new Intent("refreshBallsList"));//刷新赛事列表
                finish();
			}
		} 
	}
}
