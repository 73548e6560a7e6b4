/*
 * Shows one golf event passed in through the host activity's intent and lets the user act on it
 * according to their role and the event status. The event's initiator can edit fields while the
 * status is 0, and can cancel the event, finish it or enter live scores when it is 1. Any other
 * user sees only the register or cancel-registration button while the status is 0. Each edit
 * updates the on-screen text and the shared `balls` object first, then sends that single field to
 * the server through NetRequestTools. Server replies come back to commonConectResult, which
 * switches on the request flag and the JSON "code" value to update views, broadcast list refreshes
 * or close the activity.
 */
package com.evlalin.golf.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.NetbarChooseHoleActivity;
import com.evlalin.golf.activity.sub.RecruitmentDetailEditActivity;
import com.evlalin.golf.activity.sub.SelectStadiumActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.fragment.clubroom.fragment.EventApplingFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventEndFragment;
import com.evlalin.golf.fragment.clubroom.fragment.EventLiveFragment;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class PersonPlayBallsBaseEditFragment extends BaseTabFragment {

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 * showDetailEdit and showDetailEdit2 send the same value as the "key" extra and as the request
	 * code.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_NAME = 2;
	public static final int REQUEST_CODE_COST = 3;
	public static final int REQUEST_CODE_MARK = 4;
	public static final int REQUEST_ROUND_EDIT = 5;
	public static final int REQUEST_CODE_FRIEND = 6;
	public static final int REQUEST_CODE_ADDR = 7;

	private TextView mTvname;
	private TextView mTvtype;
	private TextView mTvtime;
	private TextView mTvaddr;
	private TextView mTvcost;
	private TextView mTvmark;
	private TextView mTvcourse;
	private TextView mTvopen;
	private TextView mTvDeadLinetime;
	private TextView mTvAppliLinetime;

	/**
	 * The event being shown. It is read from the host activity's intent in getParams and changed
	 * in place by every edit and registration result, so the views and this object stay in step.
	 */
	private GolfBalls balls;
	public int role;
	
	/**
	 * Minute-precision format used both for the text shown in the date views and for the values
	 * sent to the server for startTime, registDeadline and applyDeadTime.
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_balls_person_detail,
				container, false);
		// getParams must run before initView and fullView, because both read `balls` without
		// checking it.
		getParams();
		initView(view);
		fullView();
		return view;
	}

	public void getParams() {
		balls = (GolfBalls) getActivity().getIntent().getSerializableExtra(
				"balls");
	}

	private View baoming;
	private View cancelbaoming;
	/**
	 * True when the current user's name matches one of the event's players. It is set in initView,
	 * and the registration result branches in commonConectResult flip it.
	 */
	public boolean isHaveMe = false;
	private void initView(View view) {
		
		mTvname = (TextView) view.findViewById(R.id.mTvname);
		mTvtype = (TextView) view.findViewById(R.id.mTvtype);
		mTvDeadLinetime = (TextView) view.findViewById(R.id.mTvDeadLinetime);
		mTvtime = (TextView) view.findViewById(R.id.mTvtime);
		mTvaddr = (TextView) view.findViewById(R.id.mTvaddr);
		mTvcost = (TextView) view.findViewById(R.id.mTvcost);
		mTvmark = (TextView) view.findViewById(R.id.mTvmark);
		mTvcourse = (TextView) view.findViewById(R.id.mTvcourse);
		mTvopen = (TextView) view.findViewById(R.id.mTvopen);
		mTvAppliLinetime = (TextView) view.findViewById(R.id.mTvAppliLinetime);
		baoming = view.findViewById(R.id.baoming);
		cancelbaoming = view.findViewById(R.id.cancelbaoming);
		baoming.setOnClickListener(this);
		cancelbaoming.setOnClickListener(this);
		// Only the initiator gets the operation area. The status picks which actions appear: 0
		// enables start-live, cancel and every editable row, while 1 enables cancel, finish and
		// score entry. The editable rows get listeners only in the status-0 branch, so in every
		// other case tapping them does nothing.
		if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())&&balls.getStatus()==0) {
			view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
			view.findViewById(R.id.mLSureEvent).setOnClickListener(this);
			view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
			view.findViewById(R.id.mLEventEvent).setVisibility(View.GONE);
			view.findViewById(R.id.mLXxblyEvent).setVisibility(View.GONE);
			// 点击事件
			view.findViewById(R.id.mNameLayout).setOnClickListener(this);
			view.findViewById(R.id.mTimeLayout).setOnClickListener(this);
			view.findViewById(R.id.mDeadlineLayout).setOnClickListener(this);
			view.findViewById(R.id.mApplilineLayout).setOnClickListener(this);
			view.findViewById(R.id.mAddrLayout).setOnClickListener(this);
			view.findViewById(R.id.mCostLayout).setOnClickListener(this);
			view.findViewById(R.id.mCourseLayout).setOnClickListener(this);
			view.findViewById(R.id.mMarkLayout).setOnClickListener(this);
			view.findViewById(R.id.openfanwei).setOnClickListener(this);
		} else if (SysModel.getUserInfo().getUserName().equals(balls.getInitiator())&&balls.getStatus()==1) {
			view.findViewById(R.id.opertionArea).setVisibility(View.VISIBLE);
			view.findViewById(R.id.mLCancelEvent).setVisibility(View.VISIBLE);
			view.findViewById(R.id.mLCancelEvent).setOnClickListener(this);
			view.findViewById(R.id.mLSureEvent).setVisibility(View.GONE);
			view.findViewById(R.id.mLEventEvent).setOnClickListener(this);
			view.findViewById(R.id.mLXxblyEvent).setOnClickListener(this);
		} else {
			view.findViewById(R.id.opertionArea).setVisibility(View.GONE);
		}
		// Compares each player's user name with the logged-in user's name to decide which
		// registration button to show.
		if (balls.getBallsPlayers().size()>0) {
			for (GolfPlayerBean p : balls.getBallsPlayers()) {
				if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					isHaveMe = true;
				}
			}
		}
		// A status above 0 hides both registration buttons. Otherwise exactly one of them is made
		// visible, depending on isHaveMe.
		if (balls.getStatus()>0) {
			baoming.setVisibility(View.GONE);
			cancelbaoming.setVisibility(View.GONE);
		} else {
			if (isHaveMe) {
				cancelbaoming.setVisibility(View.VISIBLE);
			} else {
				baoming.setVisibility(View.VISIBLE);
			}
		}
	}

	private void fullView() {
		mTvname.setText(balls.getName());
		mTvtype.setText(SysModel.getEventTypeName(balls.getBallsType()));
		mTvDeadLinetime.setText(balls.getRegistDeadline());
		mTvtime.setText(balls.getStartTime());
		mTvaddr.setText(balls.getAddress());
		mTvcost.setText(balls.getCostDesc());
		mTvmark.setText(balls.getMemo());
		mTvcourse.setText(balls.getCourseName());
		// belongType 0 maps to the team-only label and any other value maps to the public label.
		// openFanwei maps these same two labels back to 0 and 1.
		mTvopen.setText(balls.getBelongType() == 0 ? "仅参赛球队" : "公开");
		mTvAppliLinetime.setText(balls.getApplyDeadTime());
	}
	

	@Override
	public void onClick(View view) {
		// Handles clicks for every view that initView registered with this fragment. Which cases
		// can actually be reached depends on the role and status branch taken there.
		switch (view.getId()) {
		case R.id.mLCancelEvent:
			// Cancelling needs two confirmations in a row. The cancel request is sent only from
			// the positive button of the second dialog, and this fragment is passed as the
			// request's receiver.
			new AlertDialog.Builder(getActivity())
			.setTitle("确定取消赛事？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							new AlertDialog.Builder(getActivity())
							.setTitle("再次确认是否取消赛事？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											NetRequestTools
											.cancelBalls(
													getActivity(),
													PersonPlayBallsBaseEditFragment.this,
													balls.getId());
										}
									})
									.setNegativeButton("取消",
											new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
						}
					}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
						}
					}).show();
			break;
		case R.id.mLXxblyEvent:
			// 现场比赛录入成绩。先选轮次
			if (balls.getRounds().size() == 1) {
				Intent intent = new Intent(getActivity(),
						NetbarChooseHoleActivity.class);
				intent.putExtra("ballsId", balls.getId());
				intent.putExtra("roundId", (balls.getRounds()
						.get(0)).getId());
				startActivity(intent);
			} else {
				ArrayList<String> list = new ArrayList<String>();
				for (int i=0; i < balls.getRounds().size();i++) {
					list.add("第"+(i+1)+"轮");
				}
				final CommonDialog dialog = new CommonDialog(getActivity());
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setTitle("选择轮次");
				dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						Intent intent = new Intent(
								getActivity(),
								NetbarChooseHoleActivity.class);
						intent.putExtra("ballsId", balls.getId());
						intent.putExtra("roundId", (balls.getRounds()
								.get(position)).getId());
						startActivity(intent);
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton("取消", null);
				dialog.show();
				return;
			}

			break;

		case R.id.mLEventEvent:
			// Asks for confirmation once, then sends the finish request for this event id.
			new AlertDialog.Builder(getActivity())
			.setTitle("确定要结束赛事所有球局吗？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							NetRequestTools.finishBalls(getActivity(),
									PersonPlayBallsBaseEditFragment.this,
									balls.getId());
						}
					}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).show();
			break;

		case R.id.mLSureEvent:
			// Single confirmation before the request that moves the event into its live stage. The
			// message warns that the event can no longer be edited after this.
			new AlertDialog.Builder(getActivity())
			.setTitle("开始直播")
			.setMessage("确认后将进入赛事直播阶段,无法编辑赛事,是否要开始直播？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							NetRequestTools.confirmBalls(getActivity(),
									PersonPlayBallsBaseEditFragment.this,
									balls.getId());

						}
					}).setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
						}
					}).show();
			break;

		case R.id.mTimeLayout:
			// 修改时间。
			showDatePickDialog();
			break;
		case R.id.mDeadlineLayout:
			// 修改截止日期。
			showDatePickDialog2();
			break;
		case R.id.mApplilineLayout:
			// 修改截止日期。
			showDatePickDialog3();
			break;
		case R.id.mNameLayout:
			// 修改赛事名称
			showDetailEdit(R.string.match_launch_name, mTvname.getText()
					.toString(), REQUEST_CODE_NAME, InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.mAddrLayout:
			// 修改地址
			showDetailEdit(R.string.match_launch_addr, mTvaddr.getText()
					.toString(), REQUEST_CODE_ADDR, InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.mCostLayout:
			// 修改费用
			showDetailEdit2(R.string.match_launch_cost, mTvcost.getText()
					.toString(), REQUEST_CODE_COST, InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.mCourseLayout:
			// 修改球场
			selectStadium();
			break;
		case R.id.mMarkLayout:
			// 修改备注
			showDetailEdit2(R.string.match_launch_mark, mTvmark.getText()
					.toString(), REQUEST_CODE_MARK, InputType.TYPE_CLASS_TEXT);
			break;
		case R.id.openfanwei:
			// 修改范围
			openFanwei();
			break;
		case R.id.baoming:
			// 报名
			Date applyDeadTime = DateUtil.formatStringToDate(balls.getApplyDeadTime(), "yyyy-MM-dd HH:mm");
			if (applyDeadTime!=null&&applyDeadTime.after(new Date())) {
				// Blocks repeat taps while the request is pending. A successful leave result or a
				// failed apply makes the button clickable again.
				view.setClickable(false);
				NetRequestTools.ballsApplay(getActivity(), this, balls.getId());
			} else {
				ToastManager.showToastInShortBottom(getActivity(), "已过报名截止时间，不能参赛");
			}
			break;
		case R.id.cancelbaoming:
			// 取消报名
			new AlertDialog.Builder(getActivity()).setTitle("确定取消报名？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					NetRequestTools.ballsCancelApplay(getActivity(), PersonPlayBallsBaseEditFragment.this, balls.getId());
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
				}
			}).show();
			
			break;
		}
	}

	/**
	 * The chosen course comes back to onActivityResult under REQUEST_CODE_STADIUM.
	 */
	public void selectStadium() {
		Intent intent = new Intent(getActivity(), SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}

	/**
	 * Shows a two-label wheel titled "public range". On action 0 the first selected wheel value is
	 * shown and mapped back to belongType, with the team-only label giving 0 and anything else
	 * giving 1. The modify request then sends the current belongType as text, so 1 is sent as "1".
	 */
	public void openFanwei() {
		// 修改范围
		ObjectSelectView selectView = new ObjectSelectView();
		ArrayList<String> items = new ArrayList<String>();
		items.add("仅参赛球队");
		items.add("公开");
		selectView.addWheelDatas(getActivity(), "公开范围", items, null, false, 0);
		selectView.showIn(null, ObjectSelectView.Buttons.NONE);
		selectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
			@Override
			public void onButtonClicked(int action,
					ArrayList<ArrayList<Object>> datas) {
				if (action == 0) {
					String value = (String) datas.get(0).get(0);
					mTvopen.setText(value);
					if (mTvopen.getText().toString().equals("仅参赛球队")) {
						balls.setBelongType(0);
					} else {
						balls.setBelongType(1);
					}
					
				}
				NetRequestTools.modifyBallsInfo(getActivity(),
						PersonPlayBallsBaseEditFragment.this, balls.getId(),
						"belongType", balls.getBelongType()+ "");
			}
		});
	}

	// 打开编辑页面
	public void showDetailEdit(int titleId, String info, int key, int inputType) {
		Intent intent = new Intent(getActivity(),
				DetailEditActivity.class);
		intent.putExtra("title", getString(titleId));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		intent.putExtra("inputType", inputType);
		startActivityForResult(intent, key);
	}

	// 打开编辑页面
	public void showDetailEdit2(int titleId, String info, int key, int inputType) {
		Intent intent = new Intent(getActivity(),
				RecruitmentDetailEditActivity.class);
		intent.putExtra("title", getString(titleId));
		intent.putExtra("info", info);
		intent.putExtra("key", key);
		startActivityForResult(intent, key);
	}

	@Override
	public void commonConectResult(String jsonString, int requestFlag) {
		// The progress indicator is closed first, whatever the outcome. An empty reply is treated
		// as a network failure, and the register button is made clickable again so a blocked tap
		// can be retried.
		ProgressManager.closeProgress();
		if (jsonString.equals("")) {
			ToastManager.showToastInLongBottom(getActivity(), "网络请求失败");
			baoming.setClickable(true);
		} else {
			JSONObject json;
			switch (requestFlag) {
			// Flag 1056 comes after the start-live confirmation: codes "20" and "21" only show a
			// toast. Any other code marks the applying and live lists for refresh, broadcasts
			// "refreshBallsList" and finishes the host activity.
			case 1056:
				json = JSONObject.parseObject(jsonString);
				if ("20".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(), "无法确认");
				} else if ("21".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(),
							"当前赛事没有分组，请先分组！");
				} else {
					EventApplingFragment.applingRefresh = true;
					EventLiveFragment.liveRefresh = true;
					Intent intent = new Intent("refreshBallsList");
					activity.sendBroadcast(intent);
					getActivity().finish();
				}
				break;
			// Flag 1055 with code "100" switches the screen back to the unregistered state. It
			// removes every player entry whose name matches the current user, then broadcasts the
			// remaining list under the "players" extra. Removing through the iterator avoids the
			// ConcurrentModificationException a for-each loop would throw. Codes "60" and "61"
			// show toasts, and any other code changes nothing.
			case 1055:
					json = JSONObject.parseObject(jsonString);
					if ("100".equals(json.getString("code"))) {
						isHaveMe = false;
						baoming.setVisibility(View.VISIBLE);
						cancelbaoming.setVisibility(View.GONE);
						baoming.setClickable(true);
						Iterator<GolfPlayerBean> iterator = balls.getBallsPlayers().iterator();
						while (iterator.hasNext()) {
							GolfPlayerBean p = iterator.next();
							if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
								iterator.remove();
							}
						}
						Intent inviteintent = new Intent("com.evlalin.INVITE_PLAYER");
						inviteintent.putExtra("players", balls.getBallsPlayers());
						getActivity().sendBroadcast(inviteintent);
					} else if ("60".equals(json.getString("code"))) {
						ToastManager.showToastInShort(getActivity(), "赛事已开始不允许退出。");
					} else if ("61".equals(json.getString("code"))) {
						ToastManager.showToastInShort(getActivity(), "已生成球局，不允许退出。");
					}
				break;
			// Flag 1050 with code "100" marks the applying list for refresh, broadcasts
			// "refreshBallsList" and closes the activity. Other codes produce no feedback.
			case 1050:
				json = JSONObject.parseObject(jsonString);
				if ("100".equals(json.getString("code"))) {
					EventApplingFragment.applingRefresh = true;
					Intent intent = new Intent("refreshBallsList");
					activity.sendBroadcast(intent);
					getActivity().finish();
				}
				break;
			// Flag 1054 with code "100" switches to the registered state and appends the current
			// user's info to the player list before broadcasting it. Any other code re-enables the
			// register button and shows the raw code in a toast.
			case 1054:
					json = JSONObject.parseObject(jsonString);
					if ("100".equals(json.getString("code"))) {
						isHaveMe = true;
						cancelbaoming.setVisibility(View.VISIBLE);
						baoming.setVisibility(View.GONE);
						balls.getBallsPlayers().add(SysModel.getUserInfo());
						Intent inviteintent = new Intent("com.evlalin.INVITE_PLAYER");
						inviteintent.putExtra("players", balls.getBallsPlayers());
						getActivity().sendBroadcast(inviteintent);
					} else {
						baoming.setClickable(true);
						ToastManager.showToastInShort(getActivity(), "" + json.getString("code"));
					}
					
				break;
			// Flag 1057 with code "100" reports that all rounds are confirmed, marks the live and
			// ended lists for refresh and closes the activity. Code "21" reports that some scores
			// are still unrecorded.
			case 1057:
				json = JSONObject.parseObject(jsonString);
				if ("100".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(),
							"赛事球局已全部确认完成。");
					EventLiveFragment.liveRefresh = true;
					EventEndFragment.endRefresh = true;
					Intent intent = new Intent("refreshBallsList");
					activity.sendBroadcast(intent);
					getActivity().finish();
				} else if ("21".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(),
							"赛事还有球局记分未记完。");
				}
				break;
			// Flag 1196 with code "100" confirms a field edit and marks the applying list for
			// refresh. The view and `balls` were already updated before the request was sent.
			case 1196:
				json = JSONObject.parseObject(jsonString);
				if ("100".equals(json.getString("code"))) {
					ToastManager.showToastInLongBottom(getActivity(), "修改成功。");
					EventApplingFragment.applingRefresh = true;
				}
				break;
			}

		}
	}

	/**
	 * Edits the registration deadline. The lower bound is the start of the current minute: the
	 * current time is formatted to minutes, ":00" is appended, and the result is converted back.
	 * At 14:37:45, for example, that bound is 14:37:00, so picking 14:37 is accepted and 14:36 is
	 * rejected. On rejection only a toast appears and the dialog is not dismissed.
	 */
	private void showDatePickDialog2() {
		DatePickDialog dialog = new DatePickDialog(getActivity(), true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			public void onDialogDismiss(Calendar calendar) {
				String now = sFormat.format(new Date());
				if(calendar.getTime().before(CommonTool.convertStr2Date(now+":00"))){
					ToastManager.showToastInShortBottom(getActivity(), "不能选择今天以前的日期哦");
				}else{
					String value = sFormat.format(calendar.getTime());
					mTvDeadLinetime.setText(value);
					balls.setRegistDeadline(value);
					NetRequestTools.modifyBallsInfo(getActivity(),
							PersonPlayBallsBaseEditFragment.this, balls.getId(),
							"registDeadline", value);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * Edits the start time. Unlike the two deadline pickers, it applies no lower bound, so any
	 * picked time is shown, stored and sent.
	 */
	private void showDatePickDialog() {
		DatePickDialog dialog = new DatePickDialog(getActivity(), true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			public void onDialogDismiss(Calendar calendar) {
				String value = sFormat.format(calendar.getTime());
				mTvtime.setText(value);
				balls.setStartTime(value);
				NetRequestTools.modifyBallsInfo(getActivity(),
						PersonPlayBallsBaseEditFragment.this, balls.getId(),
						"startTime", value);
				dialog.dismiss();
			}
		});
		dialog.showDialog();
	}
	
	/**
	 * Edits the application deadline with the same current-minute lower bound as
	 * showDatePickDialog2. This is the value that the register tap compares against the current
	 * time.
	 */
	private void showDatePickDialog3() {
		DatePickDialog dialog = new DatePickDialog(getActivity(), true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			public void onDialogDismiss(Calendar calendar) {
				String now = sFormat.format(new Date());
				if(calendar.getTime().before(CommonTool.convertStr2Date(now+":00"))){
					ToastManager.showToastInShortBottom(getActivity(), "不能选择今天以前的日期哦");
				}else{
					String value = sFormat.format(calendar.getTime());
					mTvAppliLinetime.setText(value);
					balls.setApplyDeadTime(value);
					NetRequestTools.modifyBallsInfo(getActivity(),
							PersonPlayBallsBaseEditFragment.this, balls.getId(),
							"applyDeadTime", value);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is never checked, so any returned Intent is applied, and a null Intent ends
		// the method before any field changes.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_STADIUM:
			String stadiumId = data.getStringExtra("stadiumId");
			String stadiumName = data.getStringExtra("stadiumName");
			mTvcourse.setText(stadiumName);
			// Integer.parseInt throws NumberFormatException if stadiumId is null or not numeric.
			// Because that happens after the course text is set, the view would already show the
			// new name while `balls` keeps the old id. The server receives the raw id string.
			balls.setCourseId(Integer.parseInt(stadiumId));
			balls.setCourseName(stadiumName);
			NetRequestTools.modifyBallsInfo(getActivity(),
					PersonPlayBallsBaseEditFragment.this, balls.getId(),
					"courseId", stadiumId);
			break;
		case REQUEST_CODE_NAME:
			// Both editor screens return the edited text in the "info" extra. These cases read it
			// through getExtras(), then update the view, `balls` and the server field in the same
			// way.
			String name = data.getExtras().getString("info");
			mTvname.setText(name);
			balls.setName(name);
			NetRequestTools.modifyBallsInfo(getActivity(),
					PersonPlayBallsBaseEditFragment.this, balls.getId(),
					"name", name);
			break;
		case REQUEST_CODE_COST:
			String cost = data.getExtras().getString("info");
			balls.setCostDesc(cost);
			mTvcost.setText(cost);
			NetRequestTools.modifyBallsInfo(getActivity(),
					PersonPlayBallsBaseEditFragment.this, balls.getId(),
					"costDesc", cost);
			break;
		case REQUEST_CODE_MARK:
			String mark = data.getExtras().getString("info");
			mTvmark.setText(mark);
			balls.setMemo(mark);
			NetRequestTools.modifyBallsInfo(getActivity(),
					PersonPlayBallsBaseEditFragment.this, balls.getId(), "memo",
					mark);
			break;
		case REQUEST_CODE_ADDR:
			String addr = data.getExtras().getString("info");
			mTvaddr.setText(addr);
			balls.setAddress(addr);
			NetRequestTools.modifyBallsInfo(getActivity(),
					PersonPlayBallsBaseEditFragment.this, balls.getId(), "address",
					addr);
			break;
		case R.id.mCourseLayout:
			
			selectStadium();
			break;
		default:
			break;
		}
	}

}
