/*
 * Looks up and shows a club member's USGA handicap. The member is picked either by tapping the
 * name, which opens ClubMemberActivity as request 102, or through the title's right button, which
 * opens RecordScoreAcitivty with the current name and id as request 103. Both results return
 * nickName and customId and start the handicap query. The reply arrives as request 1335 and
 * switches the screen between two states: the handicap with a valid or invalid badge and a history
 * link, or a not-found message.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.UsgaBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

public class UsgaActivity extends BaseActivity {
	private TextView usga_name;
	private String nickName;
	private ImageView usga_ineffective;
	private TextView usga_difference;
	private LinearLayout usga_lishi;
	private LinearLayout usga_value;
	private UsgaBean usgaBean;
	private TextView tv_select;
	/**
	 * Sent as it stands to RecordScoreAcitivty and HistoryScoreActivity, so before any member is
	 * picked they receive "0".
	 */
	private String customId = "0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usga);
		initTitle(getString(R.string.usga));
		initView();
		Button headRightButt = (Button) findViewById(R.id.title_right_btn);
		headRightButt.setText("录入总杆");
		headRightButt.setOnClickListener(this);
		// Opens score entry for the current member; the result returns in onActivityResult under
		// request 103.
		headRightButt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UsgaActivity.this, RecordScoreAcitivty.class);
				intent.putExtra("nickName", nickName);
				intent.putExtra("customId", customId);
				startActivityForResult(intent,103);

			}
		});
		headRightButt.setVisibility(View.VISIBLE);

	}

	public void initView() {
		usga_name = (TextView) findViewById(R.id.usga_name);
		usga_ineffective=(ImageView) findViewById(R.id.usga_ineffective);
		usga_difference = (TextView) findViewById(R.id.usga_difference);
		usga_lishi = (LinearLayout) findViewById(R.id.usga_lishi);
		usga_value = (LinearLayout) findViewById(R.id.usga_value);
		tv_select = (TextView) findViewById(R.id.tv_select);
		usga_difference = (TextView) findViewById(R.id.usga_difference);
		// Both views route to onClick, which chooses an action by view id.
		usga_name.setOnClickListener(this);
		usga_lishi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.usga_name:
			Intent intent = new Intent(UsgaActivity.this, ClubMemberActivity.class);
			// The picked member comes back in onActivityResult under request 102.
			startActivityForResult(intent, 102);
			break;
		case R.id.usga_lishi:
			Intent intent1 = new Intent(UsgaActivity.this, HistoryScoreActivity.class);
			// 需要姓名和customId
			intent1.putExtra("clubMemberId", customId);
			intent1.putExtra("nickName", nickName);
			// Started without expecting a result, so returning from history changes nothing here.
			startActivity(intent1);
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests 102 and 103 are handled the same way; only the presence of data is checked, so
		// a null result intent leaves the member and the display unchanged.
		if (requestCode == 102) {
			if (data != null) {
				nickName = data.getStringExtra("nickName");
				customId = data.getStringExtra("customId");
				usga_name.setText(nickName + "");
				// The reply arrives in commonConectResult as request 1335.
				NetRequestTools.queryMemberHandicap(this, this, customId);
			}
		} else if (requestCode == 103) {
			if (data != null) {
				nickName = data.getStringExtra("nickName");
				customId = data.getStringExtra("customId");
				usga_name.setText(nickName + "");
				NetRequestTools.queryMemberHandicap(this, this, customId);
			}
		}
	}

	@Override
	public void commonConectResult(String result, int requestId) {
		super.commonConectResult(result, requestId);
		// Progress is closed before the empty check, so it also closes for empty replies.
		ProgressManager.closeProgress();
		if (result != null && result.length() != 0) {
			if (requestId == 1335) {
				try {
					JSONObject object = JSONObject.parseObject(result);
					// Any code other than "100" shows the same not-found state as an empty
					// handicap.
					if (object.getString("code").equals("100")) {
						// If code 100 comes with no data, usgaBean is null, and the next check
						// throws into the catch, leaving the views as they were.
						usgaBean = object.getObject("data", UsgaBean.class);// 请求数据
						//判断usga是否为空，为空则显示提示   不为空则显示USGA差点
						if (usgaBean.getUsgaHandicap() != null && !"".equals(usgaBean.getUsgaHandicap())) {
							// A non-empty handicap shows the value and history rows and hides the
							// prompt text.
							usga_difference.setText(usgaBean.getUsgaHandicap());
							usga_lishi.setVisibility(View.VISIBLE);
							usga_value.setVisibility(View.VISIBLE);
							tv_select.setVisibility(View.GONE);
							//根据返回的状态选择显示的图片
							if(usgaBean.getHandicapStatus().equals("yes")) {
								// Chosen only when the status equals "yes"; any other status gets
								// the invalid badge, and a null status throws into the catch.
								usga_ineffective.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_youxiaobig));
							}else
							{
								usga_ineffective.setBackgroundDrawable(getResources().getDrawable(R.drawable.ico_wuxiaobig));
							}
						} else {
							// A null or empty handicap hides the value and history rows and shows
							// the not-found text instead.
							tv_select.setVisibility(View.VISIBLE);
							usga_lishi.setVisibility(View.GONE);
							usga_value.setVisibility(View.GONE);
							tv_select.setText("未找到USGA差点指数");
						}

					} else {
						tv_select.setVisibility(View.VISIBLE);
						usga_lishi.setVisibility(View.GONE);
						usga_value.setVisibility(View.GONE);
						tv_select.setText("未找到USGA差点指数");
					}

				} catch (Exception e) {
					// Parse and null errors are only printed, and the views keep their previous
					// state.
					e.printStackTrace();
				}
			}
		}
	}
}
