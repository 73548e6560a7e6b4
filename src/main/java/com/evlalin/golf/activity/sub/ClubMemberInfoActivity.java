/*
 * Shows a club member's name, number, sex and photo, loaded once in onCreate from one of two
 * lookups. The static starter passes a card number and an entry number. A non-empty entry number
 * wins and uses the history lookup; otherwise a non-empty card number uses the tee-time member
 * lookup, and with neither set nothing is loaded. Each callback fills the views only when the
 * response code is "100".
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.widget.SimpleImageView;

/**
 * <p>
 * Description:俱乐部会员信息
 */
public class ClubMemberInfoActivity extends BaseActivity {

	private SimpleImageView imageView;
	private TextView name;
	private TextView memberNo;
	private TextView sex;
	private String entryNo;
	private String cardNo;
	/**
	 * Either value may be null or empty. loadData uses whichever is present, preferring entryNo.
	 */
	public static void startClubMemberInfoActivity(Context context, String cardNo, String entryNo) {
		Intent intent = new Intent(context, ClubMemberInfoActivity.class);
		intent.putExtra("cardNo", cardNo);
		intent.putExtra("entryNo", entryNo);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_member_info);
		initTitle("会员资料");

		entryNo = getIntent().getStringExtra("entryNo");
		cardNo = getIntent().getStringExtra("cardNo");
		initView();
		loadData();
	}

	private void initView() {
		name = (TextView) findViewById(R.id.name);
		memberNo = (TextView) findViewById(R.id.memberNo);
		sex = (TextView) findViewById(R.id.sex);
		imageView = (SimpleImageView) findViewById(R.id.imageView);
	}

	private void loadData() {
		// Checked first, so when both numbers are present the card number is ignored.
		if (!StringUtil.isNullOrEmpty(entryNo)) {
			NetRequestTools.getMarathonHistoryInfoByEntryNo(ClubMemberInfoActivity.this, new SampleConnection() {
				@Override
				public void commonConectResult(String response, int actionType) {
					JSONObject obj = JSONObject.parseObject(response);
					if ("100".equals(obj.getString("code"))) {
						JSONObject dataObj = null;
						// Missing nodes or fields throw inside this block and are only printed, so
						// the views keep whatever they showed before.
						try {
							dataObj = obj.getJSONObject("data");
							JSONObject userInfo = dataObj.getJSONObject("userInfo");
							name.setText(userInfo.getString("chinaName"));
							memberNo.setText(userInfo.getString("entryNo"));
							// Only "1" maps to 男. Any other value, including a missing one, shows
							// 女.
							sex.setText("1".equals(userInfo.getString("sex")) ? "男" : "女");
							imageView.setUrl(userInfo.getString("logo"));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}, entryNo);
		} else if (!StringUtil.isNullOrEmpty(cardNo)) {
			NetRequestTools.queryTeeTimeMemberInfoByCardNo(ClubMemberInfoActivity.this, new SampleConnection() {
				@Override
				public void commonConectResult(String response, int actionType) {
					JSONObject obj = JSONObject.parseObject(response);
					if ("100".equals(obj.getString("code"))) {
						JSONObject dataObj = null;
						try {
							// This reply keeps its record under "detail" and already carries
							// gender text, unlike the entry-number reply.
							dataObj = obj.getJSONObject("detail");
							name.setText(dataObj.getString("memName"));
							memberNo.setText(dataObj.getString("memCardNo"));
							sex.setText(dataObj.getString("genderName"));
							imageView.setUrl(dataObj.getString("memLogo"));
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}, cardNo);
		}
	}
}
