/*
 * Shows a golf team's recruitment details and lets the user apply to join or, once a member, share
 * the recruitment page. onCreate reads the groupNo and title extras and sends the recruitment
 * request with this activity as its callback. The reply arrives in commonConectResult, which
 * parses it into obj, fills the text views found in initViews and then calls chadian, which reads
 * obj. Membership (isJioned) decides whether the apply button is enabled or the title share button
 * is shown, and Share builds its link from groupNo and the groupRecruitId kept from the reply.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Recruitbean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 申请加入普通界面
 */
public class ApplyJoinRecruimentActivity extends BaseActivity {

	private TextView groupPurpose;
	private TextView groupIntroduce;
	private TextView groupRegulations;
	private TextView joinCost;
	private TextView handcap;
	private TextView contactName;
	private TextView contactNo;

	private View applyJoin;

	private ImageView title_right_btn;

	private ShareDialog dialog;

	private String groupNo;

	private String groupName;
	private int isJioned = 0;// 0未加入 1已加入

	/**
	 * Stays "0" until a reply carries a non-blank recruit id; it is always sent in the share link.
	 */
	private String groupRecruitId = "0";

	/**
	 * Last parsed reply; chadian reads it, so it must be set before chadian runs.
	 */
	private Recruitbean obj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_join_recruitment);
		groupNo = getIntent().getStringExtra("groupNo");
		groupName = getIntent().getStringExtra("title");

		// 更新球队招募界面
		NetRequestTools.groupRecruit(this, this, groupNo);
		initViews();

	}

	public void initViews() {
		// groupName comes from the "title" extra, so a missing extra shows as "null" before the
		// suffix.
		initTitle(groupName + "招募");

		groupPurpose = findViewById(R.id.purposetx);
		groupIntroduce = findViewById(R.id.introdusetx);
		groupRegulations = findViewById(R.id.zhangchengtx);
		joinCost = findViewById(R.id.moneytx);
		handcap = findViewById(R.id.chadianfanweitx);
		contactName = findViewById(R.id.contactName);
		contactNo = findViewById(R.id.contantNo);

		applyJoin = findViewById(R.id.applyjoin);

		title_right_btn = findViewById(R.id.title_right_tv2);

		// The activity itself is the click listener, and onClick only reacts to the apply button.
		applyJoin.setOnClickListener(this);

	}

	/**
	 * Description: 差点
	 */

	public void chadian() {
		// Picks the label by exact string match of start and end. For example, start "90" with end
		// "110" gives "90到110", and start "110" gives "110以上" whatever the end is. A pair that
		// matches no branch, such as "80" with "80", leaves the text as it was.
		if (obj.getHandicapStart().equals("不限")) {
			handcap.setText("不限");
		} else if ((obj.getHandicapStart().equals("80") && (obj.getHandicapEnd().equals("不限") || obj.getHandicapEnd().equals("以上")))) {
			handcap.setText("80以上");
		} else if (obj.getHandicapStart().equals("80") && obj.getHandicapEnd().equals("90")) {
			handcap.setText("80到90");
		} else if (obj.getHandicapStart().equals("80") && obj.getHandicapEnd().equals("100")) {
			handcap.setText("80到100");
		} else if (obj.getHandicapStart().equals("80") && obj.getHandicapEnd().equals("110")) {
			handcap.setText("80到110");
		} else if (obj.getHandicapStart().equals("90") && (obj.getHandicapEnd().equals("不限") || obj.getHandicapEnd().equals("以上"))) {
			handcap.setText("90以上");
		} else if (obj.getHandicapStart().equals("90") && obj.getHandicapEnd().equals("100")) {
			handcap.setText("90到100");
		} else if (obj.getHandicapStart().equals("90") && obj.getHandicapEnd().equals("110")) {
			handcap.setText("90到110");
		} else if (obj.getHandicapStart().equals("100") && (obj.getHandicapEnd().equals("不限") || obj.getHandicapEnd().equals("以上"))) {
			handcap.setText("100以上");
		} else if (obj.getHandicapStart().equals("100") && obj.getHandicapEnd().equals("110")) {
			handcap.setText("100到110");
		} else if (obj.getHandicapStart().equals("110")) {
			handcap.setText("110以上");
		}

	}

	@Override
	public void onClick(View v) {

		// Only groupNo is passed on; the request screen gets no recruit id or team name.
		if (v.getId() == R.id.applyjoin) {
			Intent intent = new Intent(ApplyJoinRecruimentActivity.this, GolfGroupRequestActivity.class);
			intent.putExtra("groupNo", groupNo);

			startActivity(intent);
		}

	}

	@Override
	public void commonConectResult(String result, int reflag) {
		// The progress dialog is closed first, so it goes away on every path, including empty and
		// unmatched replies.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			// Only replies tagged 1215 are handled here; any other flag is ignored after the
			// progress dialog closes.
			if (reflag == 1215) {
				Recruitbean activity = JSONObject.parseObject(result, Recruitbean.class);
				obj = activity;

				if (activity.getCode().equals("100")) {
					groupPurpose.setText(activity.getPurpose() == null ? "" : activity.getPurpose());
					groupIntroduce.setText(activity.getIntroduction() == null ? "" : activity.getIntroduction());
					groupRegulations.setText(activity.getRegulations() == null ? "" : activity.getRegulations());
					joinCost.setText(activity.getJionCost() == null ? "" : activity.getJionCost());
					isJioned = activity.getIsJioned();
					// A blank or whitespace-only id such as "  " falls back to "0", the same as a
					// missing one.
					if (activity.getGroupRecruitId() != null && !activity.getGroupRecruitId().trim().equals("")) {
						groupRecruitId = activity.getGroupRecruitId();
					} else {
						groupRecruitId = "0";
					}

					contactName.setText(activity.getContactName() == null ? "" : activity.getContactName());
					contactNo.setText(activity.getContactPhoneNo() == null ? "" : activity.getContactPhoneNo());

					// A member (1) cannot apply again and gets the share button. Any other value
					// enables applying and hides sharing.
					if (isJioned == 1) {
						applyJoin.setEnabled(false);
						title_right_btn.setVisibility(View.VISIBLE);
						title_right_btn.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Share();

							}
						});

					} else {
						applyJoin.setEnabled(true);
						title_right_btn.setVisibility(View.GONE);
					}
					// Runs last so obj and the handicap view are both ready.
					chadian();
				}

			}
		}

	}

	/**
	 * Description: 二次分享
	 */

	public void Share()

	{

		// The link combines the group, the recruit id kept from the last reply, the current user's
		// name and a fixed downflag of 1.
		String url = getResources().getString(R.string.groupRecruit) + "?groupNo=" + groupNo
				+ "&groupRecruitId=" + groupRecruitId + "&userName=" + SysModel.getUserInfo().getUserName() + "&downflag=1";
		final String shareTitle = groupName + "火热招募中";
		// The description is whatever purpose text is on screen, so it is empty if the reply had
		// no purpose.
		final String dersc = groupPurpose.getText().toString();

		dialog = new ShareDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.share_title);
		final IWXAPI api = WXUtil.regToWx(this);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {

			@Override
			public void onPlatformClick(int flag) {

				WXUtil.shareWebPageCommon(ApplyJoinRecruimentActivity.this, api, flag, dersc, url, shareTitle);
				// The activity closes right after any platform is chosen. Cancelling the dialog
				// keeps it open.
				ApplyJoinRecruimentActivity.this.finish();
			}
		});
		dialog.setNegativeButton("取消", null);
		dialog.show();

	}

}
