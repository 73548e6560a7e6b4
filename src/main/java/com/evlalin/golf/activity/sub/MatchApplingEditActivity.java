/*
 * Shows one pending golf match passed in through the intent and lets its initiator or a
 * participant edit it: start time, deadline, course, price, memo, visibility scope and player
 * list. On start it shows the bundled values, then asks the server for fresh ball info and for the
 * user's teams. Every edit follows the same path: update the view, send a NetRequestTools request,
 * copy the change into local storage through SyncBallData, and raise SysModel refresh flags. All
 * server replies come back through commonConectResult keyed by request id, which also drives the
 * confirm, enter and quit flows and the share dialogs that follow them. The players list is the
 * shared roster that isHaveMe, the grid adapter and both avatar-row builders read, so it is
 * changed first and the views are refreshed after it.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.mine.PrivacySettingActivity2;
import com.evlalin.golf.adapter.FastRecordAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallScope;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNoBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.PrivacyGroup;
import com.evlalin.golf.bean.TouristBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.CalendarView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Acts as the IConnection receiver for every NetRequestTools call it makes and as the click
 * listener for the confirm button only; the other buttons get their own anonymous listeners.
 */
public class MatchApplingEditActivity extends BaseActivity implements IConnection, OnClickListener {
	/**
	 * Starts as the bundled ball and is replaced by the parsed reply to request 117; several
	 * methods call setUserList(players) on it so its user list follows the roster.
	 */
	private LiveBallBean matchInfo;
	LinearLayout add1_golfer, add2_golfer, add3_golfer, add4_golfer;
	TextView startTime;
	TextView endTime;
	ViewGroup startTimeLay, endTimeLay;
	private TextView startTimeTx, endTimeTx;
	ViewGroup stadiumLay;
	Button applyBtn, exitBtn, chengjuBtn;
	public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";
	TextView stadiumNameTv;
	private TextView mtvprice;
	private TextView mtvmemo;
	private TextView mtvscopes;
	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";//接收消息
	/**
	 * Set when the activity is created; the calendar popup rejects any date before this moment.
	 */
	private Date initTime = new Date();
	/**
	 * Pattern for times picked in the date dialog and sent to the server; for example, hour 14 and
	 * minute 5 end in "14:05".
	 */
	private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Latest start and deadline texts; the start text also goes into the share description, and
	 * the confirm button reloads both from the views before sending.
	 */
	private String starTimeText="", endTimeText="";
	/**
	 * The last payload sent for confirming the match, kept so the confirm reply can store that
	 * same object locally.
	 */
	private JSONObject json = new JSONObject();
	private LinearLayout ll_share;
	private String title_cut;
	/**
	 * Lets the first fullPlayersViews call, made from initView with the roster just loaded, skip
	 * the server update; later calls send it.
	 */
	private boolean isFirst = true;
	/**
	 * Placed into the score container; it receives the ball when info arrives and renders the
	 * image used for mini program shares.
	 */
	private BitmapCutFragment bitmapCutFragment;

	/**
	 * Course id as text, first from the bundled ball and then from the stadium picker; it is sent
	 * as "course" when confirming.
	 */
	private String courseId;
	private FastRecordAdapter fastRecordAdapter;
	public String dersc_cut, pageUrl_cut = "";
	private RecyclerView rv_record;
	/**
	 * Set once in initView from the bundled user list; the isHaveMe() method below is recomputed
	 * from players on each call, so the two can differ after roster edits.
	 */
	boolean isHaveMe = false;
	ViewGroup playerSpan;
	private SelectPlayersDialog selectPlayersDialog;
	/**
	 * Working roster; onCreate replaces this empty list with the bundled ball's user list.
	 */
	ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	/**
	 * Group numbers and scope codes ("1", "2", "3") of the current visibility setting; filled by
	 * buildScope and rebuilt from the scope editor's result, then passed back to that editor to
	 * preselect items.
	 */
	private  ArrayList<String> groupNos = new ArrayList<String>();
    /**
     * Team entries from request 1000, each read through the "groupName" and "groupNo" keys; empty
     * until that reply arrives, so selectScope offers no groups before then.
     */
    private List<HashMap> resultList = new ArrayList<HashMap>();
    private ArrayList<String> scope = new ArrayList<String>();
	private String scopes;
	/**
	 * Request codes for startActivityForResult; the price and memo codes are also compared against
	 * resultCode, because that editor returns the edited item as its result code.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_FRIEND = 2;
	public static final int REQUEST_CODE_SCOPE = 3;
	public static final int REQUEST_CODE_PRICE = 4;
	public static final int REQUEST_CODE_MEMO = 5;
	long ballId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.match_appling_edit_layout);
		Intent intent = getIntent();
		// The intent must carry a "bundle" extra holding a LiveBallBean under "ballInfo"; nothing
		// here checks for its absence.
		Bundle bundle = intent.getBundleExtra("bundle");
		matchInfo = (LiveBallBean) bundle.getSerializable("ballInfo");
		// Starts from an empty tourist list; onDestroy resets it the same way.
		SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
		players = matchInfo.getUserList();
		// The reply arrives as request 117 and replaces matchInfo; initView runs first, so the
		// views show the bundled values until then.
		NetRequestTools.queryBallInfo(MatchApplingEditActivity.this, this, matchInfo.getBallId() + "");
		// The reply arrives as request 1000 and fills resultList for the scope editor.
		NetRequestTools.getMyClub(this,this, SysModel.getUserInfo().getUserName());
		initView();
	}

	private void initView() {
		initTitle(getString(R.string.ball_info));
		// The fragment fills the score container and is used later to render the share image;
		// commitAllowingStateLoss lets the commit go through even after state has been saved.
		bitmapCutFragment = new BitmapCutFragment();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.score, bitmapCutFragment, "");
		transaction.commitAllowingStateLoss();
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		courseId = matchInfo.getCourseId() + "";
		startTime = (TextView) findViewById(R.id.startTime);
		endTime = (TextView) findViewById(R.id.endTime);
		stadiumNameTv = (TextView) findViewById(R.id.stadiumNameTv);
		mtvprice = (TextView) findViewById(R.id.mtvprice);
		mtvmemo = (TextView) findViewById(R.id.mtvmemo);
		startTime.setText(matchInfo.getPlayTimeTrue());
		endTime.setText(matchInfo.getDeadLine());
		stadiumNameTv.setText(matchInfo.getCourse());
		mtvmemo.setText(matchInfo.getMemo());
		mtvprice.setText(matchInfo.getPrice());
		// First call, so isFirst only lets the roster be written locally, not sent to the server.
		fullPlayersViews();
		playerSpan = (ViewGroup) this.findViewById(R.id.playerSpan);

		chengjuBtn =(Button) this.findViewById(R.id.chengju);
		chengjuBtn .setOnClickListener(this);
		rv_record = (RecyclerView) findViewById(R.id.rv_record);
		// Four columns, so the roster grid wraps after every fourth player.
		GridLayoutManager manager = new GridLayoutManager(this,4);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		rv_record.setLayoutManager(manager);
		fastRecordAdapter = new FastRecordAdapter(this);
		fastRecordAdapter.setDatas(players);
		fastRecordAdapter.setPlayerType(matchInfo.getPlayerType());
		rv_record.setAdapter(fastRecordAdapter);
		fastRecordAdapter.setOnItemAddListener(new FastRecordAdapter.onItemAddListener() {
			@Override
			public void onAddClick(int position) {
				Log.i("TAHDS","---"+ matchInfo.getPlayerType());
				SelectPlayersDialog selectPlayersDialog = new SelectPlayersDialog(MatchApplingEditActivity.this);
				selectPlayersDialog.setTitle("");
				// Remaining slots are counted against 12 here; with 3 players the dialog is told 9
				// are left.
				selectPlayersDialog.setLeftNum(MatchApplingEditActivity.this,12-players.size());
				selectPlayersDialog.setPlayerType(matchInfo.getPlayerType());
				selectPlayersDialog.setSelectedPlayers(players);
				selectPlayersDialog.show();
			}
		});

		fastRecordAdapter.setOnItemDelListener(new FastRecordAdapter.onItemDelListener() {
			@Override
			public void onDelClick(final int position) {
				AlertDialog.Builder builder = new AlertDialog.Builder(MatchApplingEditActivity.this);
				builder.setTitle("温馨提示");
				builder.setCancelable(false);
				builder.setMessage("确定要删除吗？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the player object found at the tapped position, then sends the
						// new roster to the server, writes it locally and refreshes the grid, in
						// that order.
						MatchApplingEditActivity.this.players.remove(MatchApplingEditActivity.this.players.get(position));
						NetRequestTools.modifyBallPlayers(getApplicationContext(), MatchApplingEditActivity.this, SysModel.getUserInfo().getUserName(),
								players, matchInfo.getBallId());
						SyncBallData syncBallData = new SyncBallData(MatchApplingEditActivity.this);
						syncBallData.modifyBallPlayers(players,matchInfo.getBallId());
						fastRecordAdapter.setDatas(MatchApplingEditActivity.this.players);
						fastRecordAdapter.notifyDataSetChanged();
						SysModel.applingRefresh = true;
						SysModel.liveRefresh = true;
					}
				}).setNeutralButton("取消",null);
				builder.show();
			}
		});

		mtvscopes = (TextView) this.findViewById(R.id.mtvscopes);
		exitBtn = (Button) this.findViewById(R.id.exit);
		exitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress indicator is closed when reply 1012 arrives in commonConectResult.
				ProgressManager.showProgress(MatchApplingEditActivity.this, "正在退出");
				NetRequestTools.quitBall(MatchApplingEditActivity.this.getApplicationContext(), MatchApplingEditActivity.this,
						SysModel.getUserInfo().getUserName(), matchInfo.getBallId());
			}
		});
		applyBtn = (Button) this.findViewById(R.id.apply);
		applyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores rapid repeat taps so one tap sends only one enter request.
				if (CommonTool.isFastDoubleClick()) {
					return;
				}
				ProgressManager.showProgress(MatchApplingEditActivity.this, "正在报名");
				NetRequestTools.enterBall(MatchApplingEditActivity.this.getApplicationContext(), MatchApplingEditActivity.this,
						SysModel.getUserInfo().getUserName(), matchInfo.getBallId());
			}
		});
		startTimeLay = (ViewGroup) this.findViewById(R.id.startTime_Lay);
		endTimeLay = (ViewGroup) this.findViewById(R.id.endTime_Lay);
		stadiumLay = (ViewGroup) this.findViewById(R.id.stadium);

		// Sets the field from the bundled user list, which at this point is the same roster held
		// in players.
		for (GolfPlayerBean p : matchInfo.getUserList()) {
			if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
				isHaveMe = true;
				break;
			}
		}
		//不是发起人   不是参与者			不是已结算 隐藏成局
		if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				&& !isHaveMe()||matchInfo.getStatus() == 4) {//隐藏成局
			chengjuBtn.setVisibility(View.GONE);
			fullPlayersView();
		}

		// Same membership test as isHaveMe(), done inline; it decides whether the user can quit
		// and edit.
		boolean isHamme = false;
		for (GolfPlayerBean p : players) {
			if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
				isHamme = true;
			}
		}
		//不是参与者
		if (!isHamme||matchInfo.getStatus() == 4) {
			exitBtn.setVisibility(View.GONE);
			startTime.setCompoundDrawables(null, null, null, null);
			endTime.setCompoundDrawables(null, null, null, null);
			mtvprice.setCompoundDrawables(null,null,null,null);
			mtvmemo.setCompoundDrawables(null,null,null,null);
			mtvscopes.setCompoundDrawables(null,null,null,null);
			findViewById(R.id.arrow).setVisibility(View.GONE);
			findViewById(R.id.mLprice).setClickable(false);
			findViewById(R.id.mLmemo).setClickable(false);
			findViewById(R.id.scopesArea).setClickable(false);
			mtvscopes.setClickable(false);

			startTimeLay.setClickable(false);
			endTimeLay.setClickable(false);
			stadiumLay.setClickable(false);
			// Entering is offered only while fewer than 4 players are listed and status is not 4;
			// for example, 3 players shows the button.
			if (players.size()<4&&matchInfo.getStatus() != 4){
				applyBtn.setVisibility(View.VISIBLE);//报名
			}
			fullPlayersView();

		}
		// Locks the same edit rows for a user who is neither initiator nor participant, or for any
		// user at status 4, even when the block above was skipped.
		if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				&& !isHaveMe||matchInfo.getStatus() == 4) {
			startTime.setCompoundDrawables(null, null, null, null);
			endTime.setCompoundDrawables(null, null, null, null);

			mtvprice.setCompoundDrawables(null,null,null,null);
			mtvmemo.setCompoundDrawables(null,null,null,null);
			mtvscopes.setCompoundDrawables(null,null,null,null);
			findViewById(R.id.arrow).setVisibility(View.GONE);
			findViewById(R.id.mLprice).setClickable(false);
			findViewById(R.id.mLmemo).setClickable(false);
			findViewById(R.id.scopesArea).setClickable(false);
			mtvscopes.setClickable(false);

			startTimeLay.setClickable(false);
			endTimeLay.setClickable(false);
			stadiumLay.setClickable(false);
		}


		// Seeds the texts used by the share description and by the date dialog before any edit
		// happens.
		starTimeText = matchInfo.getPlayTimeTrue();
		endTimeText = matchInfo.getDeadLine();
		initPlayers();

		// The share button appears only when getIsEnter() is 1.
		if (matchInfo.getIsEnter() == 1){//分享
			Button btn = (Button) this.findViewById(R.id.title_right_btn);
			btn.setVisibility(View.VISIBLE);
			btn.setText("分享");
			btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String initiator = null;
					for (GolfPlayerBean p : matchInfo.getUserList()) {
						if (p.getUserName().equals(matchInfo.getInitiator())) {
							initiator = p.getNickName();
							break;
						}
					}
					if (initiator == null) {
						initiator = SysModel.getUserInfo().getNickName();
					}
					// For playerType 0 the title counts against 4 seats: 3 listed users gives "3"
					// and a shortfall of 1; 4 or more says entry has closed.
					if (matchInfo.getPlayerType() == 0) {
						if (matchInfo.getUserList().size() < 4) {
							shareTitle = SysModel.getUserInfo().getNickName() +
									".发起了约球，" + matchInfo.getUserList().size() + "缺" + (4 - matchInfo.getUserList().size()) + ",赶快来报名吧。";
						} else {
							shareTitle = SysModel.getUserInfo().getNickName() + "发起的约球，报名结束,敬请期待直播";
						}
					} else {
						shareTitle = SysModel.getUserInfo().getNickName() + "发起了约球，赶快来报名吧";
					}
					Share(null,false);
				}
			});
		}
		// Players can be added only while status is not 4, 5 or 7 and the user is a participant or
		// the initiator.
		if (matchInfo.getStatus() != 4&&matchInfo.getStatus() != 5&&matchInfo.getStatus() != 7&&(isHaveMe()||SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator()))) {//未结算状态添加人员
			findViewById(R.id.editPlayers).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新参赛人员
	 */
	public void fullPlayersViews() {
		// Keeps matchInfo's user list on the roster, sends the roster to the server on every call
		// after the first, and always writes it locally.
		matchInfo.setUserList(players);
		if (isFirst) {
			isFirst = false;
		} else {
			NetRequestTools.modifyBallPlayers(getApplicationContext(), MatchApplingEditActivity.this,
					SysModel.getUserInfo().getUserName(), players, matchInfo.getBallId());
		}
		SyncBallData syncBallData = new SyncBallData(this);
		syncBallData.modifyBallPlayers(players,matchInfo.getBallId());
	}

	/**
	 * Builds an "add" tile whose tap opens the player selector with 4 minus the roster size as the
	 * remaining count.
	 */
	public View getEmpt() {
		LayoutInflater inflaterInflater = LayoutInflater.from(this);
		View picView = inflaterInflater.inflate(R.layout.bg_add, null);
		picView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectPlayersDialog selectPlayersDialog = new SelectPlayersDialog(MatchApplingEditActivity.this);
				selectPlayersDialog.setTitle("");
				selectPlayersDialog.setLeftNum(MatchApplingEditActivity.this,4-players.size());
				selectPlayersDialog.setSelectedPlayers(players);
				selectPlayersDialog.show();
			}
		});
		return picView;
	}

	/**
	 * Set by the share button, the confirm reply or the enter reply just before Share reads it.
	 */
	public String shareTitle;

	ShareDialog dialog;

	ShareDialog sharedialog;

	/**
	 * Builds the share text and link, then shows the platform dialog; ifClose makes the activity
	 * finish right after a platform is chosen.
	 */
	public void Share(String playerName,final boolean ifClose) {

		final IWXAPI msgApi =  WXUtil.regToWx(this);

		// Joins nicknames with commas and drops the final comma, so "A," then "B," becomes "A,B".
		String playerNames = "";
		for (GolfPlayerBean p : matchInfo.getUserList()) {
			playerNames += p.getNickName() + ",";
		}

		if(playerNames.endsWith(",")){//结尾
			playerNames = playerNames.substring(0, playerNames.length()-1);
		}
		if (!playerNames.equals("")) {
			playerNames.substring(0, playerNames.length() - 1);
		}
		// Adds the given name after the listed players; the enter flow passes the current user's
		// nickname here.
		if (playerName != null) {
			playerNames += ","+playerName;
		}
		final String desc = "时间:" + starTimeText + "\n球场:" + matchInfo.getCourse() + "\n人员:" + playerNames;
		// Share link is the configured about URL with ballId and the current userName as query
		// parameters.
		final String pageUrl = this.getResources().getString(R.string.abouturl)+"?ballId="+matchInfo.getBallId()+"&userName="+SysModel.getUserInfo().getUserName();
		dialog = new ShareDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.share_title);
		dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
			@Override
			public void onPlatformClick(int id) {
				// Platform 0 becomes a mini program share, with the fragment's rendered image,
				// only when GotyeService reports "yes"; the inner page path is URL-encoded into
				// the shareUrl parameter.
				if (id == 0&& GotyeService.getTrueOrFalse(MatchApplingEditActivity.this).equals("yes")){//微信小程序分享
					IWXAPI msgApi = WXUtil.regToWx(MatchApplingEditActivity.this);
					Bitmap imgBmp = bitmapCutFragment.getBitmapCut(matchInfo);
					WXUtil.shareMiniProgram(msgApi, pageUrl, shareTitle, desc, imgBmp,"/pages/index/index?shareUrl="+ URLEncoder.encode("/pages/ballShare/dateBall?ballId="+matchInfo.getBallId()));
					if (ifClose){
						MatchApplingEditActivity.this.finish();
					}
				}else{
					// Every other case shares a plain web page with the same description, link and
					// title.
					WXUtil.shareWebPageCommon(MatchApplingEditActivity.this, msgApi,id, desc, pageUrl, shareTitle);
					if (ifClose){
						MatchApplingEditActivity.this.finish();
					}
				}
			}
		});
		// Cancelling the share dialog closes the whole activity, not just the dialog.
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Any share dialog still open is dismissed each time the activity resumes.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Only the initiator or a participant can open the price editor; other taps do nothing.
	 */
	public void inputPrice(View v) {
		if (SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				|| isHaveMe()) {
			// The last argument is passed as the editor's input type.
			showDetailEdit(R.string.aboutball_price,mtvprice.getText().toString(), REQUEST_CODE_PRICE,InputType.TYPE_CLASS_NUMBER);
		}
	}

	/**
	 * Same permission rule as inputPrice; the multi-line flag lets the memo span several lines.
	 */
	public void inputMemo(View v) {
		if (SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				|| isHaveMe()) {
			showDetailEdit(R.string.aboutball_memo_hint,mtvmemo.getText().toString(), REQUEST_CODE_MEMO,InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		}
	}

	public void showDetailEdit(int titleId, String memo, int code, int type) {
		// Sends the title, current text, item code and input type; the code is also the request
		// code, and the edited text comes back under "info".
		Intent intent = new Intent(this, DetailEditActivity.class);
		intent.putExtra("title", getString(titleId));
		intent.putExtra("info", memo);
		intent.putExtra("key", code);
		intent.putExtra("inputType", type);
		startActivityForResult(intent, code);
	}

	/**
	 * 获取日历弹出框
	 *
	 * @return
	 */
	public PopupWindow getCalendarPopWindow() {
		// Builds a month calendar popup whose arrows step months and update the centre label; a
		// picked date before initTime is refused with a toast, otherwise it is written to
		// startTimeTx.
		LayoutInflater inflaterInflater = LayoutInflater.from(this);
		View popView = inflaterInflater.inflate(R.layout.calendar_view_layout, null);
		final CalendarView cvScheduleDate = (CalendarView) popView.findViewById(R.id.calendar);
		final View calendarLeft = popView.findViewById(R.id.calendarLeft);
		final TextView calendarCenter = (TextView) popView.findViewById(R.id.calendarCenter);
		final View calendarRight = popView.findViewById(R.id.calendarRight);

		calendarCenter.setText(cvScheduleDate.getYearAndmonth());

		calendarLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarCenter.setText(cvScheduleDate.clickLeftMonth());
			}
		});

		calendarRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarCenter.setText(cvScheduleDate.clickRightMonth());
			}
		});

		cvScheduleDate.setOnItemClickListener(new CalendarView.OnItemClickListener() {
			@Override
			public void onItemClick(Date selectedStartDate) {
				if (selectedStartDate.before(initTime)) {
					ToastManager.showToastInShortBottom(MatchApplingEditActivity.this, "不能选择今天以前的日期哦");
					return;
				}
				startTimeTx.setText(CommonTool.convertDate2String(selectedStartDate));
			}
		});

		// A transparent background together with outside-touchable lets a tap outside the popup
		// dismiss it.
		PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(popView);
		popupWindow.setAnimationStyle(R.style.menuPopAnimStyle);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

	/**
	 * 设置开始时间
	 *
	 * @param v
	 */
	public void setStartTime(View v) {
		// Only the initiator or a participant can change the start time; others get no dialog.
		if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				&& !isHaveMe()) {
			return;
		}
		showDatePickDialog(0);
	}

	/**
	 * 设置结束时间
	 *
	 * @param v
	 */
	public void setEndTime(View v) {
		// Same permission rule as setStartTime, here for the registration deadline.
		if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				&& !isHaveMe()) {
			return;
		}
		showDatePickDialog(1);
	}

	/**
	 * @param i 0：开始时间
	 *          1：结束时间
	 */
	private void showDatePickDialog(final int i) {
		final DatePickDialog dialog = new DatePickDialog(MatchApplingEditActivity.this, true, false);
		dialog.setIfShowDay(true);
		dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
			@Override
			public void onDialogDismiss(Calendar calendar) {
				// Each branch sends only its own field and passes null for the other time and for
				// scopes, so one update never carries both times.
				String time = sFormat.format(calendar.getTime());
				if (i == 0) {
					starTimeText = time;
					startTime.setText(starTimeText);
					NetRequestTools.updateBallTime(getApplicationContext(), MatchApplingEditActivity.this, matchInfo.getBallId(),
							starTimeText, null, null);
					dialog.dismiss();
				} else {
					endTimeText = time;
					startTime.setText(starTimeText);
					endTime.setText(endTimeText);
					NetRequestTools.updateBallTime(getApplicationContext(), MatchApplingEditActivity.this, matchInfo.getBallId(),
							null, endTimeText, null);
					dialog.dismiss();
				}
			}
		});
		dialog.showDialog();
	}

	private void initPlayers() {
		// Clears and rebuilds the player row each time, one column of a 50dp avatar over a name of
		// at most 54dp per player; an empty roster leaves the row empty.
		playerSpan.removeAllViews();
		if (players.size() > 0) {
			matchInfo.setUserList(players);
			for (final GolfPlayerBean player : players) {
				LinearLayout innerlayout = new LinearLayout(this);
				LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layout.setMargins(CommonTool.dip2px(this, 10), 0, 0, 0);
				innerlayout.setGravity(Gravity.CENTER_HORIZONTAL);
				innerlayout.setOrientation(LinearLayout.VERTICAL);

				// 添加头像
				AvatarView logo = new AvatarView(this);
				LayoutParams layoutImg = new LayoutParams(CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));

				logo.setAdjustViewBounds(true);
				logo.setScaleType(ScaleType.FIT_XY);
				// Tourist flag 0 uses avatar group 0 and any other value uses group 3.
				if (player.getIsTourist() == 0) {
					String logoStr = player.getLogo();
					logo.setGroup(0);
				} else {
					logo.setGroup(3);
				}
				logo.setAvatarUrl(player.getLogo());
				innerlayout.addView(logo, layoutImg);

				// 添加名字
				TextView name = new TextView(this);
				LayoutParams layout1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Falls back to the real name when there is no nickname.
				name.setText(player.getNickName() == null ? player.getName() : player.getNickName());
				name.setGravity(Gravity.CENTER);
				name.setMaxWidth(CommonTool.dip2px(this, 54));
				name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				name.setTextColor(Color.BLACK);
				name.setEllipsize(TruncateAt.END);
				name.setSingleLine(true);
				innerlayout.addView(name, layout1);
				playerSpan.addView(innerlayout, layout);
			}
		}
	}

	/**
	 * 选择球场
	 *
	 * @param v
	 */
	public void selectStadium(View v) {
		// Only the initiator or a participant can change the course; the pick returns under
		// REQUEST_CODE_STADIUM.
		if (!SysModel.getUserInfo().getUserName().equals(matchInfo.getInitiator())
				&& !isHaveMe()) {
			return;
		}
		Intent intent = new Intent(this, SelectStadiumActivity.class);
		startActivityForResult(intent, REQUEST_CODE_STADIUM);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
	}

	/**
	 * 选择参赛人员
	 *
	 * @param v
	 */
	public void addUser(View v) {
		// Opens the player picker on the current roster, capped at 4 players, with the current
		// user passed as a player that cannot be unchecked; the result returns under
		// REQUEST_CODE_FRIEND.
		Intent intent = new Intent(this, SelectPlayerActivity.class);
		ArrayList<GolfPlayerBean> unCheckPlayers = new ArrayList<GolfPlayerBean>();
		unCheckPlayers.add(SysModel.getUserInfo());
		intent.putExtra("players", players);
		intent.putExtra("maxPlayerCount", 4);
		intent.putExtra("showGroupPlayers", 1);//群组Tab
		intent.putExtra("onlyShowCurrentGroup", 2);
		intent.putExtra("requetType", "createBall");
		intent.putExtra("belongId", matchInfo.getGroupNo());
		intent.putExtra("isSuportAllCheck", 0);
		intent.putExtra("unCheckPlayers", unCheckPlayers);
		startActivityForResult(intent, REQUEST_CODE_FRIEND);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Tourists chosen in the picker are turned into TouristBeans, with the userName used as
		// the phone, and registered on the server; reply 144 then adds them to the roster.
		if (resultCode == 1000 && requestCode == 997) {//选择过客
			ArrayList<GolfPlayerBean> selected = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("selected");
			ArrayList<TouristBean> touristList = new ArrayList<TouristBean>();
			if (selected != null) {
				for (GolfPlayerBean t : selected) {
					TouristBean tourist = new TouristBean();
					tourist.setName(t.getName());
					tourist.setPhone(t.getUserName());
					touristList.add(tourist);
				}
				NetRequestTools.anonymousRegister(this, this, SysModel.getUserInfo().getUserName(), touristList);
			}
		}else if (resultCode == 1005&&requestCode == 998){
			GolfPlayerBean newPlayer = (GolfPlayerBean)data.getSerializableExtra("player");
			if (!isPlayerSelected(newPlayer)){
				players.add(newPlayer);
				fullPlayersViews();
				fastRecordAdapter.setDatas(players);
				fastRecordAdapter.notifyDataSetChanged();
				SysModel.applingRefresh = true;
				SysModel.liveRefresh = true;
			}
		}

		// These branches run in addition to the two checks above, keyed on RESULT_OK and the
		// request code.
		if (resultCode == Activity.RESULT_OK) {

			switch (requestCode) {
				case REQUEST_CODE_STADIUM://选择球场
					String stadiumId = data.getStringExtra("stadiumId");
					courseId = stadiumId;
					String stadiumName = data.getStringExtra("stadiumName");
					stadiumNameTv.setText(stadiumName);
					NetRequestTools.updateBallCourse(this, this, matchInfo.getBallId(),
							stadiumId);
					SyncBallData syncBallData = new SyncBallData(MatchApplingEditActivity.this);
					// The stadium id must be numeric text for the local copy; parseInt throws on
					// anything else.
					syncBallData.modifyBallCourse(Integer.parseInt(stadiumId),matchInfo.getBallId());
					SysModel.applingRefresh = true;
					SysModel.appliedRefresh = true;
					break;
				case REQUEST_CODE_FRIEND://参赛选手
					// Replaces the roster contents in place and redraws the player row; the grid
					// adapter is not refreshed here.
					players.clear();
					players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
					initPlayers();
					NetRequestTools.modifyBallPlayers(getApplicationContext(), MatchApplingEditActivity.this,
							SysModel.getUserInfo().getUserName(), players, matchInfo.getBallId());
					SyncBallData syncBallData1 = new SyncBallData(MatchApplingEditActivity.this);
					syncBallData1.modifyBallPlayers(players,matchInfo.getBallId());
					SysModel.applingRefresh = true;
					SysModel.appliedRefresh = true;
					break;
				case REQUEST_CODE_SCOPE://可见范围
					// For example
					// [{"scope":3},{"scope":2,"groups":[{"groupName":"A","groupNo":"g1"}]}] yields
					// the all-friends label then "A", scope ["3","2"] and groupNos ["g1"]; a parse
					// error keeps whatever was read before it.
					scopes = data.getStringExtra("scopes");
					String mIninitiatorScopes = "";
					groupNos.clear();
					scope.clear();
					try {
						JSONArray jsonArray = new JSONArray(scopes);
						for (int j = 0; j < jsonArray.length(); j++) {
							org.json.JSONObject object = jsonArray.getJSONObject(j);
							if (object.getInt("scope") == 3) {//所有球友
								mIninitiatorScopes += "所有球友,";
								scope.add("3");
							} else if (object.getInt("scope") == 1) {
								mIninitiatorScopes += "所有球队,";
								scope.add("1");
							} else if (object.getInt("scope") == 2) {
								scope.add("2");
								JSONArray groups = object.getJSONArray("groups");
								for (int k = 0; k < groups.length(); k++) {
									org.json.JSONObject obj = groups.getJSONObject(k);
									mIninitiatorScopes += obj.getString("groupName") + ",";
									groupNos.add(obj.getString("groupNo"));
								}

							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Drops the trailing comma; an empty label is left unchanged.
					if (mIninitiatorScopes.length() > 1) {
						mIninitiatorScopes = mIninitiatorScopes.substring(0, mIninitiatorScopes.length() - 1);
					}
					mtvscopes.setText(mIninitiatorScopes);

					try {
						// Scopes travel through updateBallTime with both time arguments null.
						NetRequestTools.updateBallTime(this, this, matchInfo.getBallId(),
								null, null, new JSONArray(scopes));
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;

				case 999://约球参与人员选择
					// Replaces the roster reference itself with the returned list, then syncs and
					// refreshes the grid.
					players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
					fullPlayersViews();
					fastRecordAdapter.setDatas(players);
					fastRecordAdapter.notifyDataSetChanged();
					SysModel.applingRefresh = true;
					SysModel.liveRefresh = true;
					break;
				case 996:
					// Merges returned players into the roster, skipping any whose userName is
					// already present; a null list adds nothing but the roster is still synced.
					ArrayList<GolfPlayerBean> newPlayers = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
					if (newPlayers!=null) {
						for (GolfPlayerBean player : newPlayers) {
							if (!isPlayerSelected(player)) {
								players.add(player);
							}
						}
					}
					fullPlayersViews();
					fastRecordAdapter.setDatas(players);
					fastRecordAdapter.notifyDataSetChanged();
					SysModel.applingRefresh = true;
					SysModel.liveRefresh = true;
					break;
				default:
					break;
			}
		} else {
			// 价格、备注编辑页以编辑项作为结果码返回
			if (resultCode == REQUEST_CODE_PRICE && data != null) {
				// Expects the returned intent to carry extras; the edited text sits under "info".
				String price = data.getExtras().getString("info");
				try {
					mtvprice.setText(price);
					matchInfo.setPrice(price);
					// A fresh bean carrying only the ball id and the new price is sent; the reply
					// comes back as request 1105.
					LiveBallBean ball = new LiveBallBean();
					ball.setBallId(matchInfo.getBallId());
					ball.setPrice(matchInfo.getPrice());
					NetRequestTools.updateBall(this, this, ball);
					SyncBallData syncBallData2 = new SyncBallData(MatchApplingEditActivity.this);
					syncBallData2.modifyBallPrice(price,matchInfo.getBallId());
					SysModel.applingRefresh = true;
					SysModel.appliedRefresh = true;
				} catch (NumberFormatException e) {
					mtvprice.setText("0");
				}
			}
			if (resultCode == REQUEST_CODE_MEMO && data != null) {
				// Memo follows the same path as price, with modifyBallMemo for the local copy.
				String memo = data.getExtras().getString("info");
				try {
					mtvmemo.setText(memo);
					matchInfo.setMemo(memo);
					LiveBallBean ball = new LiveBallBean();
					ball.setBallId(matchInfo.getBallId());
					ball.setMemo(matchInfo.getMemo());
					NetRequestTools.updateBall(this, this, ball);
					SyncBallData syncBallData2 = new SyncBallData(MatchApplingEditActivity.this);
					syncBallData2.modifyBallMemo(memo,matchInfo.getBallId());
					SysModel.applingRefresh = true;
					SysModel.appliedRefresh = true;
				} catch (NumberFormatException e) {

				}
			}
		}
	}

	private boolean isPlayerSelected(GolfPlayerBean newPlayer) {
		// Matches by userName, ignoring case, so "Abc" and "abc" count as the same player.
		for (GolfPlayerBean player : players) {
			if (player.getUserName().equalsIgnoreCase(newPlayer.getUserName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void commonConectResult(String data, int requestId) {
		// Closes any progress indicator first; an empty reply string is treated as a failed
		// request for every request id.
		ProgressManager.closeProgress();
		if (data.equals("")) {
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
		} else {
			switch (requestId) {
				case 117://查询球信息
					// Replaces the whole ball with the server copy; when it has scopes, the scope
					// row is shown and buildScope appends its codes to the existing lists.
					matchInfo = JSONObject.parseObject(data, LiveBallBean.class);
					if (matchInfo.getScopes().size()>0) {
						findViewById(R.id.scopesArea).setVisibility(View.VISIBLE);
						findViewById(R.id.line4).setVisibility(View.VISIBLE);
						mtvscopes.setText(matchInfo.getScopeName());
						buildScope();
					}
					bitmapCutFragment.setPlayers(matchInfo);
					break;
				case 1183://修改信息
					// Request 1183 counts as success only when the reply's code is "100".
					if (JSONObject.parseObject(data).getString("code").equals("100")) {
						SysModel.applingRefresh = true;
						SysModel.appliedRefresh = true;
						ToastManager.showToastInShortBottom(this,"信息修改成功");
					}
					break;
				case 1011://成局
					if (data.equals("")){
						new SyncBallData(MatchApplingEditActivity.this).confirmBall(json,0);
						ToastManager.showToastInLongBottom(this, "成局完成");
						Intent intent = new Intent();
						intent.putExtra("flag", 1);//参数状态是刷新该界面
						MatchApplingEditActivity.this.setResult(Activity.RESULT_OK, intent);
						SysModel.applingRefresh = true;
						SysModel.appliedRefresh = true;
					}else {
						// On code "100", refreshes lists through a broadcast, stores the sent
						// payload locally only when the user is a participant, and returns flag 1
						// to the caller before offering to share.
						JSONObject jsonObject = JSONObject.parseObject(data);
						if (jsonObject.getString("code").equals("100")) {
							ToastManager.showToastInLongBottom(this, "成局完成");
							MatchApplingEditActivity.this.sendBroadcast(new Intent(INTENT_ACTION_REFRESHBALLLIST));//刷新首页球赛列表
							SysModel.touristPlayerList = null;
							if (isHaveMe()){//参与者才上传
								new SyncBallData(MatchApplingEditActivity.this).confirmBall(json,matchInfo.getBallId());
							}
							Intent intent = new Intent();
							intent.putExtra("flag", 1);//参数状态是刷新该界面
							MatchApplingEditActivity.this.setResult(Activity.RESULT_OK, intent);
							SysModel.applingRefresh = true;
							SysModel.appliedRefresh = true;

							shareTitle = SysModel.getUserInfo().getNickName() + "发起的约球，报名结束,敬请期待直播";
							new AlertDialog.Builder(MatchApplingEditActivity.this)
									.setTitle("结束报名成功，您可以通过微信分享给球友").setPositiveButton("立即分享",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Sharing from here finishes the activity after a
											// platform is chosen; "later" finishes at once.
											Share(null,true);

										}
									}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).show();
						}
					}
					break;
				case 1010://报名
					// Enter reply: the tourist list is cleared whatever the code; only code "100"
					// shows success and the share prompt.
					JSONObject jsonObject = JSONObject.parseObject(data);
					SysModel.touristPlayerList = null;
					if (jsonObject.getString("code").equals("100")) {
						ToastManager.showToastInLongBottom(this, "报名成功");
						MatchApplingEditActivity.this.sendBroadcast(new Intent(INTENT_ACTION_REFRESHBALLLIST));//刷新首页球赛列表
						Intent intent = new Intent();
						intent.putExtra("flag", 1);//参数状态是刷新该界面
						MatchApplingEditActivity.this.setResult(Activity.RESULT_OK, intent);
						SysModel.applingRefresh = true;
						SysModel.appliedRefresh = true;

						String initiator = null;
						for (GolfPlayerBean p : matchInfo.getUserList()) {
							if (p.getUserName().equals(matchInfo.getInitiator())) {
								initiator = p.getNickName();
								break;
							}
						}
						if (initiator == null) {
							initiator = SysModel.getUserInfo().getNickName();
						}
						// The share title is chosen by the user count before reload: 2 users
						// invites others, 3 or more says the match is full.
						if (matchInfo.getUserList().size() < 3) {
							shareTitle = "我参加了" + initiator + "发起的约球，快来报名吧！";
						} else {
							shareTitle = "我参加了" + initiator + "发起的约球，人数已满，敬请期待直播！";
						}
						new AlertDialog.Builder(MatchApplingEditActivity.this)
								.setTitle("报名参赛成功，您可以通过微信分享给球友").setPositiveButton("立即分享",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Passes the user's own nickname so the share lists them
										// with the other players.
										Share(SysModel.getUserInfo().getNickName(),true);

									}
								}).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								finish();
							}
						}).show();
					}
					break;
				case 1012://退出
					// Quit reply: on code "100" the lists are told to refresh and the activity
					// closes.
					jsonObject = JSONObject.parseObject(data);
					SysModel.touristPlayerList = null;
					if (jsonObject.getString("code").equals("100")) {
						ToastManager.showToastInLongBottom(this, "退出成功");
						MatchApplingEditActivity.this.sendBroadcast(new Intent(INTENT_ACTION_REFRESHBALLLIST));//刷新首页球赛列表
						SysModel.applingRefresh = true;
						SysModel.appliedRefresh = true;
						finish();
					}
					break;
				case 1105://修改价格、备注
					// Compares through "100".equals, so a missing code counts as failure instead
					// of throwing.
					if ("100".equals(JSONObject.parseObject(data).get("code"))) {
						MatchApplingEditActivity.this.sendBroadcast(new Intent(INTENT_ACTION_REFRESHBALLLIST));//刷新首页球赛列表
						ToastManager.showToastInShortBottom(this, "信息修改成功");
					}
					break;
				case 144://过客注册
					ProgressManager.closeProgress();
					jsonObject = JSONObject.parseObject(data);
					if (jsonObject.getString("code").equals("100")) {
						// Each registered tourist comes back with playerNickName, playerName,
						// status and logo and is appended to the roster, which is then synced and
						// redrawn.
						com.alibaba.fastjson.JSONArray list = jsonObject.getJSONArray("players");
						for (int i = 0; i < list.size(); i++) {
							JSONObject playerJson = list.getJSONObject(i);
							GolfPlayerBean gp = new GolfPlayerBean();
							gp.setNickName(playerJson.getString("playerNickName"));
							gp.setUserName(playerJson.getString("playerName"));
							gp.setStatus(playerJson.getString("status"));
							gp.setLogo(playerJson.getString("logo"));
							players.add(gp);
						}
						fullPlayersViews();
						fastRecordAdapter.setDatas(players);
						fastRecordAdapter.notifyDataSetChanged();
					}
					break;
				case 1000://我的球队
					JSONObject jo = JSONObject.parseObject(data);
					String code = jo.getString("code");
					if ("100".equals(code)) {
						// Keeps the team list only on code "100"; otherwise the previous list
						// stays.
						resultList = com.alibaba.fastjson.JSONArray.parseArray(jo.getString("info"), HashMap.class);
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Only the confirm button is routed here, and repeat taps are dropped.
		if (CommonTool.isFastDoubleClick()) {
			return;
		}
		switch (view.getId()){
			case R.id.chengju:

				// Confirms with the times shown on screen, not the last picked values.
				starTimeText = startTime.getText().toString();
				endTimeText = endTime.getText().toString();

				// Payload holds the ball's id, times, player type, course name and id, the current
				// user as initiator, and the roster; memo and price are added only when not empty.
				JSONObject object = new JSONObject();
				object.put("ballId",matchInfo.getBallId());
				object.put("playTime",starTimeText);
				object.put("regDeadLine",endTimeText);
				object.put("playerType",matchInfo.getPlayerType());
				object.put("name",stadiumNameTv.getText().toString());
				object.put("course",String.valueOf(courseId));
				object.put("initiator",SysModel.getUserInfo().getUserName());
				if (!TextUtils.isEmpty(mtvmemo.getText())){
					object.put("memo",mtvmemo.getText().toString());
				}

				com.alibaba.fastjson.JSONArray jsonArray = new com.alibaba.fastjson.JSONArray();
				for (GolfPlayerBean p : players) {
					JSONObject playerJson = new JSONObject();
					playerJson.put("userName", p.getUserName());
					playerJson.put("nickName", p.getNickName());
					playerJson.put("logo", p.getLogo());
					playerJson.put("isTourist", p.getIsTourist());
					jsonArray.add(playerJson);
				}
				object.put("players",jsonArray);

				if (!TextUtils.isEmpty(mtvprice.getText())){
					object.put("price",mtvprice.getText());
				}

				// Online, the payload is kept in json for reply 1011 and sent; offline, only a
				// participant can confirm, and the result is stored locally before closing.
				if (TDevice.hasInternet()) {
					ProgressManager.showProgress(this, "正在成局");
					json = object;
					NetRequestTools.confirmBall(this, this, object);
				}else {
					if (isHaveMe()){//参与者才做局
						new SyncBallData(MatchApplingEditActivity.this).confirmBall(object,matchInfo.getBallId());
						ToastManager.showToastInLongBottom(this, "成局完成");
						SysModel.applingRefresh = true;
						SysModel.appliedRefresh = true;
						MatchApplingEditActivity.this.finish();
					}else {
						ToastManager.showToastInLongBottom(this, "您不是参与者，无网络情况不能成局");
					}
				}
				break;
		}
	}

	public boolean isHaveMe(){
		// Recomputed from players on every call, so roster edits change its answer at once.
		for (GolfPlayerBean p : players) {
			if (p.getUserName().equals(SysModel.getUserInfo().getUserName())) {
				return true;
			}
		}
		return false;
	}

	public void selectScope(View view) {
		// Turns each team from resultList into a PrivacyGroup, marking it selected when its number
		// is in groupNos; the result returns under REQUEST_CODE_SCOPE.
		Intent intent = new Intent(MatchApplingEditActivity.this, PrivacySettingActivity2.class);
		ArrayList<PrivacyGroup> privacyGroups = new ArrayList<>();
		for (HashMap group : resultList) {
			String groupName = (String) group.get("groupName");
			String groupNo = (String) group.get("groupNo");
			PrivacyGroup dg = new PrivacyGroup();
			dg.setGroupno(groupNo);
			dg.setName(groupName);
			if (groupNos.contains(groupNo)) {
				dg.setSelected(1);
			}
			privacyGroups.add(dg);
		}
		intent.putExtra("type", 1);
		intent.putExtra("selectedTypes", scope);
		intent.putExtra("groups", privacyGroups);
		startActivityForResult(intent, REQUEST_CODE_SCOPE);
	}

	public void buildScope(){
		//范围
		for (int i=0; i < matchInfo.getScopes().size();i++){
		BallScope scope1 = matchInfo.getScopes().get(i);
			if (scope1.getScope() == 3) {//所有球友
				scope.add("3");
			} else if (scope1.getScope() == 1) {
				scope.add("1");
			} else if (scope1.getScope() == 2) {
				scope.add("2");
				for (int k=0;k<scope1.getGroups().size();k++){
					GroupNoBean gno = scope1.getGroups().get(k);
					groupNos.add(gno.getGroupNo());
				}
			}
		}
	}

		private void fullPlayersView() {
			// Shows the player section and rebuilds its avatar row; nothing happens when the
			// roster is empty.
			if (players.size() > 0) {
				LinearLayout ballplayers = (LinearLayout) this.findViewById(R.id.ballPlayers);
				findViewById(R.id.viewPlayers).setVisibility(View.VISIBLE);
				matchInfo.setUserList(players);
				ballplayers.removeAllViewsInLayout();
				for (final GolfPlayerBean player : players) {
					LinearLayout innerlayout = new LinearLayout(this);
					LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					layout.setMargins(CommonTool.dip2px(this, 10), 0, 0, 0);
					innerlayout.setGravity(Gravity.CENTER_HORIZONTAL);
					innerlayout.setOrientation(LinearLayout.VERTICAL);

					// 添加头像
					AvatarView logo = new AvatarView(this);
					LayoutParams layoutImg = new LayoutParams(CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));

					logo.setAdjustViewBounds(true);
					logo.setScaleType(ScaleType.FIT_XY);
					if (player.getIsTourist() == 0) {
						String logoStr = player.getLogo();
						logo.setGroup(0);
					} else {
						logo.setGroup(3);
					}
					logo.setAvatarUrl(player.getLogo());
					innerlayout.addView(logo, layoutImg);

					// 添加名字
					TextView name = new TextView(this);
					LayoutParams layout1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

					String str = player.getNickName() == null ? player.getName() : player.getNickName();
					// A "|" in the name becomes a line break and the label turns multi-line, so
					// "Tom|Lee" shows on two lines.
					if (str.contains("|")) {
						str = str.replace("|", "\n");
						name.setText(str);
						name.setSingleLine(false);
					} else {

						name.setText(str);// 昵称为空则显示姓名
						name.setSingleLine(true);
					}
					name.setGravity(Gravity.CENTER);
					name.setMaxWidth(CommonTool.dip2px(this, 54));
					name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
					name.setTextColor(Color.BLACK);
					name.setEllipsize(TruncateAt.END);
					innerlayout.addView(name, layout1);
					ballplayers.addView(innerlayout, layout);
				}
			}
		}

	/**
	 * The two callback forms kept for IConnection do nothing here and return 0.
	 */
	@Override
	public int commonConectResult(String data) {
		return 0;
	}

	@Override
	public int loginResultArrive(String json, Object fromFlag) {
		return 0;
	}
}
