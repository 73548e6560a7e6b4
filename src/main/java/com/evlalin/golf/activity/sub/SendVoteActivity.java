/*
 * Lets the user launch a guessing vote on the golf match passed in the "matchInfo" intent extra.
 * onCreate runs initViews, which loads the match, the logged-in user and the locally stored groups
 * and routes every click to onClick, and then fullViews, which needs matchInfo already set. When
 * exactly one local group exists, onCreate selects it. The two tabs, chosen by voteType, share
 * groupNo, groupName, voteStopTime and userName. The group wheel, the date dialog and the
 * initiator picker (request 1000) update those fields, and the start button sends them, with the
 * reply handled in commonConectResult.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.db.LoaclContactsData;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发起球局的时候用户直接发起比赛竞猜
 */
public class SendVoteActivity extends BaseActivity {
	private CheckedTextView checkTextView1;
	private CheckedTextView checkTextView2;
	private LinearLayout tabView1;
	private LinearLayout tabView2;
	private EditText deduct;
	/**
	 * A value of 1 selects the first tab and 0 selects the second. Every group or time label
	 * update branches on it to choose which of the paired views to write.
	 */
	private int voteType = 1;
	private String groupName;
	private GolfPlayerBean selectBean;
	/**
	 * Replaced in initViews by the locally stored groups. It feeds both the group wheel and the
	 * name-to-groupNo lookup.
	 */
	private List<GroupNewsBean> list = new ArrayList<GroupNewsBean>();
	private TextView voteStopTime1, voteStopTime2;
	private TextView vote_group1, vote_group2;
	private AvatarView logo;
	private TextView nickName;
	/**
	 * Starts as the match's play time. The date dialog only overwrites it with a time no later
	 * than that. It stays null if the first parse fails.
	 */
	private Date voteStopTime;
	/**
	 * The same pattern formats and parses, so times round-tripped through it keep only minute
	 * precision.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Defaults to the logged-in user and is replaced by the initiator picked in onActivityResult.
	 * It is sent as the vote's user.
	 */
	private String userName;
	private String groupNo;
	private int role;
	private LiveBallBean matchInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_vote);
		initViews();
		fullViews();
		// Overrides any group taken from matchInfo. voteType is still 1 here, so in practice this
		// writes vote_group1.
		if (list.size() == 1) {
			groupNo = list.get(0).getGroupNo();
			groupName = list.get(0).getGroupName();
			if (voteType == 1) {
				vote_group1.setText(groupName);
			} else {
				vote_group2.setText(groupName);
			}
		}
	}

	public void fullViews() {
		// If the match has no group name, vote_group1 stays blank and the start button refuses
		// until a group is picked.
		if (matchInfo.getGroupName() != null) {
			groupName = matchInfo.getGroupName();
			vote_group1.setText(groupName);
		}

		voteStopTime1.setText(matchInfo.getPlayTimeTrue());
	}

	public void initViews() {
		initTitle("发起竞猜");
		// The extra is required, because the next lines and fullViews dereference it without a
		// check.
		matchInfo = (LiveBallBean) getIntent().getSerializableExtra("matchInfo");
		groupNo = matchInfo.getGroupNo();
		try {
			// On a parse failure the trace is printed and voteStopTime keeps its prior null.
			voteStopTime = sFormat.parse(matchInfo.getPlayTimeTrue());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		userName = SysModel.getUserInfo().getUserName();
		list = new LoaclContactsData(this).getGroupData();
		checkTextView1 = (CheckedTextView) findViewById(R.id.voteType1);
		checkTextView2 = (CheckedTextView) findViewById(R.id.voteType2);
		tabView1 = (LinearLayout) findViewById(R.id.tab_view1);
		tabView2 = (LinearLayout) findViewById(R.id.tab_view2);
		voteStopTime1 = (TextView) findViewById(R.id.voteStopTime1);
		voteStopTime2 = (TextView) findViewById(R.id.voteStopTime2);
		logo = (AvatarView) findViewById(R.id.logo);
		logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
		nickName = (TextView) findViewById(R.id.nickName);
		nickName.setText(SysModel.getUserInfo().getNickName());
		deduct = (EditText) findViewById(R.id.deduct);
		vote_group1 = (TextView) findViewById(R.id.vote_group1);
		vote_group2 = (TextView) findViewById(R.id.vote_group2);
		// The activity itself is the listener, so every registered view is dispatched by id in
		// onClick.
		findViewById(R.id.voteDesc).setOnClickListener(this);
		checkTextView1.setOnClickListener(this);
		checkTextView2.setOnClickListener(this);
		findViewById(R.id.vote_initator_view).setOnClickListener(this);
		findViewById(R.id.vote_group_view1).setOnClickListener(this);
		findViewById(R.id.vote_group_view2).setOnClickListener(this);
		findViewById(R.id.vote_stop_time1).setOnClickListener(this);
		findViewById(R.id.vote_stop_time2).setOnClickListener(this);
		findViewById(R.id.startVote).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.deduct:
			getDeduct();
			break;
		case R.id.startVote:
			// Validation checks only the visible tab's group label text, not groupNo itself.
			if (voteType == 1) {
				if (vote_group1.getText() == null || vote_group1.getText().toString().equals("")) {
					ToastManager.showToastInShort(this, "请选择球队");
					return;
				}
			} else {
				if (vote_group2.getText() == null || vote_group2.getText().toString().equals("")) {
					ToastManager.showToastInShort(this, "请选择球队");
					return;
				}
			}

			// The deduct value comes from getDeduct, which first writes "0" into an empty field.
			NetRequestTools.startVote(SendVoteActivity.this, this, userName, matchInfo.getBallId(),
					CommonTool.convertDate2String(voteStopTime), voteType, getDeduct(), groupNo);
			break;
		case R.id.voteDesc:
			Intent intent2 = new Intent(SendVoteActivity.this, CommonBrowserActivity.class);
			intent2.putExtra("title", "竞猜说明");
			intent2.putExtra("hideToolbar", true);
			intent2.putExtra("url", getResources().getString(R.string.voteDesNew));
			startActivity(intent2);
			break;
		case R.id.voteType1:
			voteType = 1;
			checkTextView1.setChecked(true);
			checkTextView2.setChecked(false);
			tabView1.setVisibility(View.VISIBLE);
			tabView2.setVisibility(View.GONE);
			break;
		case R.id.voteType2:
			// Switching to the second tab copies the current group name into its label and shows
			// the play time as its stop time.
			voteType = 0;
			vote_group2.setText(groupName);
			checkTextView1.setChecked(false);
			checkTextView2.setChecked(true);
			tabView1.setVisibility(View.GONE);
			tabView2.setVisibility(View.VISIBLE);
			voteStopTime2.setText(matchInfo.getPlayTimeTrue());
			break;
		case R.id.vote_group_view1:
			showGroupVote();
			break;
		case R.id.vote_group_view2:
			showGroupVote();
			break;
		case R.id.vote_initator_view:
			// A groupNo of "0" is treated as no group chosen, because the initiator picker is
			// given groupNo to list players from.
			if (groupNo.equals("0")) {
				ToastManager.showToastInShort(this, "请选择球队");
				return;
			}
			showSelectVotePeople();
			break;
		case R.id.vote_stop_time1:
			showDatePickDialog();
			break;
		case R.id.vote_stop_time2:
			showDatePickDialog();
			break;
		}

	}

	/**
	 * An empty field is written back as "0", so the view and the result agree. For example, blank
	 * returns 0 and "15" returns 15.
	 */
	public int getDeduct() {
		if (TextUtils.isEmpty(deduct.getText())) {
			deduct.setText("0");
		}
		return Integer.parseInt(deduct.getText().toString());
	}

	private void showDatePickDialog() {
		final DatePickDialog datedialog = new DatePickDialog(this, true, false);

		datedialog.setIfShowDay(true);

		datedialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar datetime) {
				// The picked calendar is formatted and then reparsed with the same pattern, which
				// truncates it to minutes before the comparison.
				String date = "" + sFormat.format(datetime.getTime());
				String str = matchInfo.getPlayTimeTrue();
				Date playDate;
				try {
					playDate = sFormat.parse(str);
					Date stopTime = sFormat.parse(date);
					// A time equal to the play time is accepted. Only a strictly later time is
					// rejected, and the early return leaves the dialog open.
					if (stopTime.after(playDate)) {
						ToastManager.showToastInShort(SendVoteActivity.this, "竞猜截止时间不能超过开球时间");
						return;
					}
					voteStopTime = stopTime;
					if (voteType == 1) {
						voteStopTime1.setText(date);
					} else {
						voteStopTime2.setText(date);
					}

				} catch (ParseException e) {
					e.printStackTrace();
				}

				// This is also reached after a ParseException, so the dialog closes without
				// changing the stop time.
				datedialog.dismiss();
			}
		});
		datedialog.showDialog();
	}

	public void showSelectVotePeople() {
		Intent butIntent = new Intent(this, SelectVotePlayerActivity.class);
		butIntent.putExtra("title", "选择竞猜发起人");
		butIntent.putExtra("type", "0");
		butIntent.putExtra("groupNo", groupNo);
		// Request code 1000 is what onActivityResult matches to read the chosen initiator.
		startActivityForResult(butIntent, 1000);
	}

	public void showGroupVote() {
		ObjectSelectView objView = new ObjectSelectView();
		ArrayList<String> datas = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			datas.add(list.get(i).getGroupName());
		}
		// The wheel lists group names in list order, and the selection comes back as a name.
		objView.addWheelDatas(this, "选择球队", datas, null, false, -1);
		objView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
			@Override
			public void onButtonClicked(int buttonIndex, ArrayList<ArrayList<Object>> selectList) {
				if (buttonIndex == 0) {
					String str = (String) selectList.get(0).get(0);
					// The selected name is matched back to an entry. Because the loop does not
					// break, the last entry with a duplicate name wins.
					for (int i = 0; i < list.size(); i++) {
						if (str.equals(list.get(i).getGroupName())) {
							groupNo = list.get(i).getGroupNo();
							groupName = list.get(i).getGroupName();
							// 更新视图
							if (voteType == 1) {
								vote_group1.setText(groupName);
							} else {
								vote_group2.setText(groupName);
							}
						}
					}
				}
			}
		});
		objView.showIn(null, ObjectSelectView.Buttons.NONE);
		// Closes any progress indicator left open before the wheel appears.
		ProgressManager.closeProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current initiator, avatar and nickname unchanged.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		// 选择竞猜发起人
		if (requestCode == 1000) {
			// The result intent must carry a "bundle" extra holding a GolfPlayerBean under
			// "selectBean".
			Bundle bd = data.getBundleExtra("bundle");
			selectBean = (GolfPlayerBean) bd.getSerializable("selectBean");
			userName = selectBean.getUserName();
			logo.setAvatarUrl(selectBean.getLogo());
			nickName.setText(selectBean.getNickName());
		}
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		super.commonConectResult(result, requestCode);
		// JSON nulls become empty strings before parsing. For example, {"role":null} becomes
		// {"role":""}.
		String jsonstr = result.replace(":null", ":\"\"");
		ProgressManager.closeProgress();
		if (jsonstr != null && jsonstr.length() != 0) {
			JSONObject json = (JSONObject) JSONObject.parse(jsonstr);
			// 发起投注
			if (requestCode == 128) {
				// On "100", the result is returned and "com.evlalin.vote.update" is broadcast so
				// listeners can refresh. On "14", the group has no vote rules yet, so its config
				// screen opens and this screen stays for a retry.
				if (json.get("code").equals("100")) {
					ToastManager.showToastInLong(SendVoteActivity.this, getString(R.string.outmatch_quiz_start_success));
					setResult(Activity.RESULT_OK, new Intent());
					sendBroadcast(new Intent("com.evlalin.vote.update"));
					finish();
				} else if (json.get("code").equals("14")) {
					ToastManager.showToastInShortBottom(this, "未配置球队竞猜规则,请配置竞猜规则");
					Intent butIntent = new Intent(this, GroupVoteConfigActivity.class);
					butIntent.putExtra("groupNo", groupNo);
					startActivity(butIntent);
				}
			}// 权限判断
			else if (requestCode == 1025) {
				// role is stored only when the permission reply's code is "100".
				if (json.getString("code").equals("100")) {
					role = json.getInteger("role");
				}
			}
		}
	}
}
