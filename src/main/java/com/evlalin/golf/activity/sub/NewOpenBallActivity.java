/*
 * This screen sets the tee-off order for one ball group, then opens the ball. Along the way the
 * user picks two half-courses, gives each player a tee and a play rule, and can add scoring
 * caddies and one total-score keeper. onCreate reads a LiveBallBean from the intent, sends
 * requests for the course fields and the last-round ranking, and builds the views. Responses
 * return through commonConectResult, keyed by request code, and fill courseList, reorder
 * playerList, add caddies or finish the screen. Shake shuffling, manual tap ordering, the tee menu
 * and the rule picker all change playerList in place, and refreshPlayerSpan then redraws it.
 * Submitting needs openHole; online it posts the order, and offline it writes through SyncBallData
 * and moves to the match detail screen.
 */
package com.evlalin.golf.activity.sub;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.ShakeListener;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排序开球页面
 *
 */
public class NewOpenBallActivity extends BaseActivity implements IConnection,View.OnClickListener{
	/**
	 * Broadcast action sent after a successful open so other ball lists can reload. Both the
	 * online response branch and the offline submit path send it.
	 */
	public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";
	/**
	 * Request code for the caddy picker. onActivityResult checks only the result code, not the
	 * request code, so any OK result is read as a caddy list.
	 */
	public final static int REQUEST_CODE_ADD_COUNT_PLAYER = 1;
	public final static int REQUEST_CODE_QIUYOU = 2;
	/**
	 * Message code that refreshCourseSpan posts once the course checkboxes are in the layout, so
	 * the touch listeners are attached from the handler.
	 */
	private static final int CHECKBOX_READY = 0;
	/**
	 * Number of half-courses that must be chosen. addedIndexList never grows past this, and
	 * openHole is only filled by the touch listener when it reaches this size.
	 */
	private static final int CAN_SELECT_COUNT = 2;
	/**
	 * Created only when the group has more than one player, so onDestroy must null-check it before
	 * stopping.
	 */
	ShakeListener mShakeListener = null;
	Vibrator mVibrator;
	ViewGroup courseSpan,playerSpan,select_count_player_span,select_count_player_span2;
	Button submitBtn;
	private int courseId;
	private long ballId;
	String groupNo;
	private LiveBallBean ballInfo;
	private TextView showText, hint;
	PopupWindow menuView;
	private Dialog menuDialog;
	RelativeLayout body;
	ArrayList<CourseFieldBean> courseList;
	ArrayList<GolfPlayerBean> playerList;
	/**
	 * User names from the last-round ranking response. Players found here are placed ahead of the
	 * rest, both on first load and on every shake.
	 */
	ArrayList<String> lasPlayer12List = new ArrayList<>();
	/**
	 * First hole of the lowest-index chosen course. While it is null the submit button refuses to
	 * continue.
	 */
	HoleBean openHole = null;
	/**
	 * Shallow clone of the starting player list, taken in initView. It keeps the original order
	 * for the total scorer dialog even after playerList is reordered.
	 */
	private ArrayList<GolfPlayerBean> allPlayers = new ArrayList<>();
	/**
	 * Holds zero or one entry. By default it holds a bean for the current user when that user is
	 * in the group; the total scorer dialog replaces or clears it.
	 */
	private ArrayList<GolfPlayerBean> totalPlayers = new ArrayList<>();
	/**
	 * Holes of the chosen courses, concatenated in ascending course index. Its first element
	 * becomes openHole.
	 */
	private ArrayList<HoleBean> tempHoleList = new ArrayList<>();
	private ArrayList<GolfPlayerBean> list = new ArrayList<>();
	private MyListAdapter adapter;
	/**
	 * Players tapped in manual ordering mode, in tap order. When it holds as many entries as
	 * playerList it becomes the new order.
	 */
	private ArrayList<GolfPlayerBean> tempPlayerList = new ArrayList<>();//临时选手
	/**
	 * True until the first rule choice. That first choice is copied to every player; later choices
	 * change only the tapped player.
	 */
	private boolean isFirstboolean = true;
	/**
	 * Nicknames kept in the same order as allPlayers, so the dialog's 'which' index maps directly
	 * to allPlayers.
	 */
	private String[] nItems;
	private GolfPlayerBean palyer;
	/**
	 * playerUserName keeps the typed phone number between the nickname lookup request and its
	 * response, since the callback has no access to the dialog's text.
	 */
	private String playerNickName = "",playerUserName = "";
	/**
	 * Scoring caddies. They are added by phone lookup or by the picker, shown by refreshqiutong
	 * and passed along on submit.
	 */
	ArrayList<GolfPlayerBean> players = new ArrayList<>();
	/**
	 * Filled only by MyListAdapter.setList, which shares the same list object with the adapter.
	 */
	private ArrayList<HoleBean> holeList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared tourist list is reset on entry and again in onDestroy, so each visit starts
		// from an empty list.
		SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
		setContentView(R.layout.new_open_ball_layout);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		ballInfo = (LiveBallBean)bundle.getSerializable("ballInfo");
		// Without ball data nothing on this screen can work, so the activity closes before any
		// view is built.
		if(ballInfo==null){
			finish();
			return;
		}
		groupNo = ballInfo.getGroupNo();
		courseId = ballInfo.getCourseId();
		ballId = ballInfo.getBallId();
		// 获取部分可选课程信息
		ProgressManager.showProgress(this, "");
		// Online, the course info is requested first, and its response branch then asks for the
		// field list. Offline, the field list is asked for directly with the course and ball ids.
		if(TDevice.hasInternet()) {
			NetRequestTools.getCourseInfo(this, this, courseId+"");
		}else {
			NetRequestTools.getCourseFieldList(this, this, courseId, ballId);
		}
		//获取上局排名
		NetRequestTools.getBallLarsModePlayers(this, this, ballId);
		playerList = ballInfo.getUserList();
		initView();
	}

	/**
	 * Rule items for the rule picker. The chosen item's code is parsed with Integer.valueOf, so
	 * each code must be numeric text.
	 */
	ArrayList<DictionaryItem> playRulesDictionaryItem;
	@SuppressLint({ "NewApi", "CutPasteId" })
	private void initView(){
		// findViews must run before the setTotalPlayers call at the end of this method, because
		// that call clears select_count_player_span2.
		initTitle("排序开球");
		initPopDialog();
		findViews();

		body = (RelativeLayout) this.findViewById(R.id.body);

		showText = (TextView)this.findViewById(R.id.showText);
		hint = (TextView)this.findViewById(R.id.hint);
		playRulesDictionaryItem = new ArrayList<>();
		playRulesDictionaryItem.add(new DictionaryItem("382","0","球场规则"));
		playRulesDictionaryItem.add(new DictionaryItem("383","1","大流氓"));
		playRulesDictionaryItem.add(new DictionaryItem("384","2","小流氓"));
		// The tee popup is built once and reused by every row's tee label; the tapped row is
		// remembered in selectPlayerBean.
		menuView = getMenuPopWindow();
		findViewById(R.id.sortTitle).setOnClickListener(this);
		// 获取Vibrator震动服务
		mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		// 初始化摇一摇监听
		if (playerList.size() > 1) {
			mShakeListener = new ShakeListener(this);
			mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
				public void onShake() {
					startAnim();
					// With no ranking data the whole list is shuffled. Otherwise players in
					// lasPlayer12List are shuffled among themselves and placed first, and the rest
					// are shuffled after them. Example: players A, B, C, D with ranking [C] gives
					// C first, then A, B, D in random order.
					if (lasPlayer12List.size() == 0) {
						playerList = CommonTool.randomSortList(playerList);
					} else {
						ArrayList<GolfPlayerBean> playerListTemp1 = new ArrayList<GolfPlayerBean>();
						ArrayList<GolfPlayerBean> playerListTemp2 = new ArrayList<GolfPlayerBean>();
						for (GolfPlayerBean gpb : playerList) {
							boolean isContains = false;
							for(String lastOneOrTwo:lasPlayer12List){
								if(gpb.getUserName().equals(lastOneOrTwo)){
									isContains = true;
									break;
								}
							}
							if (isContains) {
								playerListTemp1.add(gpb);
							} else {
								playerListTemp2.add(gpb);
							}
						}

						// The same list object is cleared and refilled, so every reference to
						// playerList sees the new order.
						playerList.clear();
						playerList.addAll(CommonTool.randomSortList(playerListTemp1));
						playerList.addAll(CommonTool.randomSortList(playerListTemp2));
					}
					// The redraw waits 1000 ms after the vibration starts. It also empties
					// tempPlayerList, so any manual ordering in progress starts over.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							tempPlayerList.clear();
							refreshPlayerSpan(playerList,true);
						}
					}, 1000);
				}
			});
		}
		View yaoyiyaoL = this.findViewById(R.id.yaoyiyaoL);
		// A single player has nothing to shuffle, so the shake hint is hidden.
		if(playerList.size() == 1){
			yaoyiyaoL.setVisibility(View.GONE);
		}
		// 复制原始球员列表
		allPlayers = (ArrayList<GolfPlayerBean>) playerList.clone();//原始值
		// nItems is built from allPlayers, not playerList, so it stays in the original order.
		nItems = new String[allPlayers.size()];
		for(int i=0;i<allPlayers.size();i++){
			nItems[i] = allPlayers.get(i).getNickName();
		}
		// Checks whether the logged-in user is in the group; only then does that user become the
		// default total scorer.
		boolean bool = false;
		for(int i=0;i<playerList.size();i++){
			if(SysModel.getUserInfo().getUserName().equals(playerList.get(i).getUserName())){
				bool = true;
			}
		}
		// Only the user name is set on this bean, so setTotalPlayers draws it without a nickname
		// or logo until the user picks from the dialog.
		GolfPlayerBean gpbBean = new GolfPlayerBean();
		if(bool){
			gpbBean.setUserName(SysModel.getUserInfo().getUserName());
			totalPlayers.add(gpbBean);
		}
		this.setTotalPlayers();
	}

	/**
	 * Builds a focusable popup with five tee buttons, each routed to onClick by view id. Touches
	 * outside do not dismiss it; a tee choice dismisses it in onClick.
	 */
	public PopupWindow getMenuPopWindow(){
		View menuView = this.getLayoutInflater().inflate(
				R.layout.tee_setting_dialog, null);
		PopupWindow pw = new PopupWindow(menuView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		pw.setContentView(menuView);
		pw.setAnimationStyle(R.style.menuPopAnimStyle);
		pw.setFocusable(true);
		pw.setTouchable(true);
		pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
		pw.setOutsideTouchable(false);

		menuView.findViewById(R.id.black_tee).setOnClickListener(this);
		menuView.findViewById(R.id.blue_tee).setOnClickListener(this);
		menuView.findViewById(R.id.white_tee).setOnClickListener(this);
		menuView.findViewById(R.id.red_tee).setOnClickListener(this);
		menuView.findViewById(R.id.gold_tee).setOnClickListener(this);
		return pw;
	}

	/**
	 * 启动振动
	 *
	 * @return
	 */
	public boolean startAnim() {
		startVibrato(); // 开始 震动
		return true;
	}

	/**
	 * 开始振动
	 */
	public void startVibrato() {
		// The pattern alternates off and on times starting with off: wait 500 ms, buzz 200 ms,
		// wait 500 ms, buzz 200 ms, about 1.4 s in total, played once.
		mVibrator.vibrate(new long[] { 500, 200, 500, 200 }, -1);
		// 第一个｛｝里面是节奏数组，
		//第二个参数是重复次数，-1为不重复，0为一直震动
	}

	/**
	 * Takes a View so it can serve as a click handler. Offline it only shows a toast. Otherwise it
	 * offers two ways to add a caddy: a phone number lookup, or the friend picker, whose result
	 * arrives in onActivityResult.
	 */
	public void addCountPlayer(View view){
		if(!TDevice.hasInternet()){
			ToastManager.showToastInShortBottom(NewOpenBallActivity.this,"无网络状态不能选择记分助手");
			return;
		}
		ObjectSelectView mTwoSelectddd = new ObjectSelectView();
		ArrayList<Object> ball0 = new ArrayList<Object>();
		ball0.add("通过手机号码添加");
		ball0.add("通过球友添加");
		mTwoSelectddd.addWheelDatas(NewOpenBallActivity.this, "邀请球童", ball0, null,false,0);
		mTwoSelectddd.showIn(null, ObjectSelectView.Buttons.NONE);
		mTwoSelectddd.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener(){
			@Override
			public void onButtonClicked(int buttonId,ArrayList<ArrayList<Object>> objectLists) {
				// Only button id 0 acts; the picked option text chooses the path.
				if(buttonId==0){
					String playerInfos = (String)objectLists.get(0).get(0);
					if(playerInfos.equals("通过手机号码添加")){
						View item = getLayoutInflater().inflate(R.layout.refuse_edtext, null);
						final EditText edtext = (EditText)item.findViewById(R.id.refuse_editText);
						edtext.setInputType(InputType.TYPE_CLASS_NUMBER);
						edtext.setHint("请输入手机号码");
						new AlertDialog.Builder(NewOpenBallActivity.this).
						setTitle("请输入手机号码")
						.setView(item)
						.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								if (TextUtils.isEmpty(edtext.getText())) {
									ToastManager.showToastInShort(NewOpenBallActivity.this, "请输入手机号码");
								} else {
									if (CommonTool.isMobileNum(edtext.getText().toString())) {
										// The typed number is compared with each caddy's user
										// name, so caddies added by phone carry the number as
										// their user name.
										if(players.size()>0){
											for(GolfPlayerBean gp:players){
												if(gp.getUserName().equals(edtext.getText().toString())){
													ToastManager.showToastInShort(NewOpenBallActivity.this, "已添加为球童，无需重复添加。");
													return;
												}
											}
										}
										// The caddy is not added yet; the 1231 response branch
										// builds the bean from this stored number and the returned
										// nickname.
										playerUserName = edtext.getText().toString();
										NetRequestTools.getPlayerNickName(NewOpenBallActivity.this, NewOpenBallActivity.this, edtext.getText().toString());
									} else {
										ToastManager.showToastInShort(NewOpenBallActivity.this, "请输入正确的手机号码");
									}
								}
							}
						})
						.setNegativeButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) { }
						})
						.setCancelable(true)
						.show();

					}else{
						Intent intent = new Intent(NewOpenBallActivity.this, BallsChildActivity.class);
						// The current caddies and the group's players are both passed to the
						// picker, which is limited to one selection.
						intent.putExtra("players",players);//组织需要记分的球童
						intent.putExtra("maxPlayerCount", 1);
						intent.putExtra("showGroupPlayers", 1);
						intent.putExtra("onlyShowCurrentGroup", 0);
						intent.putExtra("requetType", "createBall");
						intent.putExtra("unCheckPlayers", playerList);
						intent.putExtra("belongId", "0");
						intent.putExtra("isSuportAllCheck", 0);
						startActivityForResult(intent, REQUEST_CODE_ADD_COUNT_PLAYER);
					}
				}
			}
		});
	}

	/**
	 * Offline it returns silently. The dialog lists the original players; a pick replaces
	 * totalPlayers with that one player, and the negative button empties it. Either way the panel
	 * is redrawn.
	 */
	public void addTotalScorer(View view){
		if(!TDevice.hasInternet()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ico_player);
        builder.setTitle("请选择总杆记分员");
        String[] items = nItems;
        builder.setItems(items, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				totalPlayers.clear();
				totalPlayers.add(allPlayers.get(which));
				setTotalPlayers();
			}
		});
		builder.setNegativeButton("不选择总杆记分员", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				totalPlayers.clear();
				setTotalPlayers();
			}
		});
        AlertDialog dialog = builder.create();
        dialog.show();
	}

	/**
	 * Rebuilds the total scorer panel, one column per entry: a 50 dp avatar above its nickname. A
	 * non-zero tourist flag gives the avatar group 3; otherwise it gets group 0.
	 */
	public void setTotalPlayers(){
		select_count_player_span2.removeAllViews();
		LinearLayout.LayoutParams plantsLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																		   LayoutParams.WRAP_CONTENT);
		android.widget.LinearLayout.LayoutParams avatarLp = new android.widget.LinearLayout.LayoutParams(CommonTool.dip2px(this, 50),CommonTool.dip2px(this, 50));
		for(GolfPlayerBean player:totalPlayers){
			LinearLayout verticalPlant = new LinearLayout(this);
			// The same params object is reused for every column, so each column gets the same 10
			// px left margin.
			plantsLp.setMargins(10, 0, 0, 0);
			verticalPlant.setGravity(Gravity.CENTER_HORIZONTAL);
			verticalPlant.setOrientation(LinearLayout.VERTICAL);
			AvatarView playerPortrait = new AvatarView(this);
			playerPortrait.setAdjustViewBounds(true);
			playerPortrait.setScaleType(ImageView.ScaleType.FIT_XY);
			String userName = player.getUserName();
			String imgUrl = player.getLogo();
			if(player.getIsTourist() == 0){
				playerPortrait.setGroup(0);
			}
			else{
				playerPortrait.setGroup(3);
			}
			playerPortrait.setAvatarUrl(imgUrl);
			verticalPlant.addView(playerPortrait,avatarLp);
			TextView scorerName = new TextView(this);
			LinearLayout.LayoutParams plantsLp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				LayoutParams.WRAP_CONTENT);
			scorerName.setGravity(Gravity.CENTER_HORIZONTAL);
			scorerName.setSingleLine();
			scorerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			scorerName.setText(player.getNickName());
			verticalPlant.addView(scorerName,plantsLp2);
			select_count_player_span2.addView(verticalPlant,plantsLp);
		}
	}

	/**
	 * Binds the layout containers and the submit handler. The handler checks online and offline
	 * state and the event status before opening.
	 */
	private void findViews() {
		courseSpan = (ViewGroup)findViewById(R.id.courseSpan);
		playerSpan = (ViewGroup)findViewById(R.id.playerSpan);
		select_count_player_span = (ViewGroup)findViewById(R.id.select_count_player_span);
		select_count_player_span2 = (ViewGroup)findViewById(R.id.select_count_player_span2);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops a second tap that arrives too soon after the first.
				if(CommonTool.isFastDoubleClick()){
					return ;
				}
				// openHole stays null until the required two half-courses are chosen.
				if(openHole == null){
					ToastManager.showToastInShortBottom(NewOpenBallActivity.this, "请选择两个半场");
					return ;
				}
				if(TDevice.hasInternet()){
					// A ball with ballsId 0 is posted straight away. A non-zero ballsId is posted
					// only when ballsStatus is above 0; otherwise a notice says the event has not
					// started.
					if(ballInfo.getBallsId() == 0){
						ProgressManager.showProgress(NewOpenBallActivity.this, "");
						if(!CommonTool.isFastDoubleClick()){
							return;
						}
						// The reply arrives in commonConectResult; its code-100 branch also writes
						// the ball locally and moves on.
						NetRequestTools.setPlayerOrderNew(NewOpenBallActivity.this,
								NewOpenBallActivity.this, ballInfo.getBallId(),
								addedIndexList, courseList, openHole.getIndex(),
								playerList, players, totalPlayers, tempHoleList);
					}else if(ballInfo.getBallsStatus()>0){
						ProgressManager.showProgress(NewOpenBallActivity.this, "");
						NetRequestTools.setPlayerOrderNew(NewOpenBallActivity.this,
								NewOpenBallActivity.this, ballInfo.getBallId(),
								addedIndexList, courseList, openHole.getIndex(),
								playerList, players, totalPlayers, tempHoleList);
					}else{
						ObjectSelectView slteralView = new ObjectSelectView();
						ArrayList<Object> list = new ArrayList<>();
						list.add(new DictionaryItem("1","1","赛事尚未开始，不能开球记分，请联系赛事发起人点击赛事开始。"));
						slteralView.addWheelDatas(NewOpenBallActivity.this, "温馨提示", list, null,false,-1);
						slteralView.showIn(body, ObjectSelectView.Buttons.NONE);
						slteralView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener(){
							@Override
							public void onButtonClicked(int buttonId,ArrayList<ArrayList<Object>> objectLists) {
							}
						});
					}
				}else{
					// Offline, a ball with a non-zero ballsId is refused. Any other ball is opened
					// locally through SyncBallData.
					if(ballInfo.getBallsId() != 0){
						ObjectSelectView slteralView = new ObjectSelectView();
						ArrayList<Object> list = new ArrayList<>();
						list.add(new DictionaryItem("1","1","您当前无网络连接，赛事的球局不能开球记分。"));
						slteralView.addWheelDatas(NewOpenBallActivity.this, "温馨提示", list, null,false,-1);
						slteralView.showIn(body, ObjectSelectView.Buttons.NONE);
						slteralView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener(){
							@Override
							public void onButtonClicked(int buttonId,ArrayList<ArrayList<Object>> objectLists) {
							}
						});
						return;
					}
					ProgressManager.showProgress(NewOpenBallActivity.this, "");
					SyncBallData sync = new SyncBallData(NewOpenBallActivity.this);
					int status = sync.openBall(ballInfo.getBallId(),
							addedIndexList, courseList, openHole.getIndex(),
							playerList, players, totalPlayers,tempHoleList);
					// Status 1 means the local open succeeded. The screen then goes to match
					// detail, sends the refresh and close broadcasts, sets the refresh flags,
					// hands the order to setPlayerOrderNoNetNew and finishes. Any other status
					// just closes the progress and stays.
					if(status == 1){
						ProgressManager.closeProgress();
						Intent intent = new Intent(NewOpenBallActivity.this, NewMatchDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("playerInfo",playerList);
						intent.putExtra("playerInfo", bundle);
						intent.putExtra("isHaveMe", 1);
						intent.putExtra("ballId", ballInfo.getBallId());
						intent.putExtra("ballsId", ballInfo.getBallsId());
						intent.putExtra("rounds", ballInfo.getRounds());
						startActivity(intent);
						Intent refreshIntent = new Intent(INTENT_ACTION_REFRESHBALLLIST);
						NewOpenBallActivity.this.sendBroadcast(refreshIntent);
						Intent intent2 = new Intent("openBallSucc");
						NewOpenBallActivity.this.sendBroadcast(intent2);
						SysModel.appliedRefresh = true;
						SysModel.liveRefresh = true;
						NetRequestTools.setPlayerOrderNoNetNew(NewOpenBallActivity.this,
								NewOpenBallActivity.this, ballInfo.getBallId(),
								addedIndexList, courseList, openHole.getIndex(),
								playerList, players, totalPlayers, tempHoleList);
						finish();
					}
					// Runs for both outcomes, so the progress never stays open after an offline
					// attempt.
					ProgressManager.closeProgress();
				}
			}
		});
	}

	/**
	 * Builds the half-course list dialog and its adapter. The dialog is the screen width minus 10
	 * px wide and 251 dp tall, with no soft keyboard, the bottom in/out animation and dismissal on
	 * an outside touch.
	 */
	@SuppressLint("InflateParams")
	private void initPopDialog(){
		//半场选择
		View view = this.getLayoutInflater().inflate(R.layout.popview_hole_list_layout, null);
		view.findViewById(R.id.title).setVisibility(View.GONE);
		adapter = new MyListAdapter(this);
		menuDialog = new Dialog(this, R.style.transparentFrameWindowStyle);

		menuDialog.setContentView(view, new LayoutParams(this.getWindowManager().getDefaultDisplay().getWidth()-10, CommonTool.dip2px(this, 251)));
		Window w = menuDialog.getWindow();
		w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		// The window's y is set to the display height, and the changed attributes are applied
		// through onWindowAttributesChanged.
		lp.y = this.getWindowManager().getDefaultDisplay().getHeight();
		w.setWindowAnimations(R.style.popAnim_bottom_in_out);
		menuDialog.onWindowAttributesChanged(lp);
		menuDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Rebuilds one row per player. Numbered mode, with isTeeSetting true, labels the rows 1 to n
	 * in list order and shows submit. Manual mode leaves the numbers blank, wires tap-to-order
	 * handlers, hides submit and shows the hint text. An empty list leaves the old rows in place
	 * but still switches the visibility.
	 */
	private void refreshPlayerSpan(ArrayList<GolfPlayerBean> list,boolean isTeeSetting){
		if(list.size() > 0){
			playerSpan.removeAllViewsInLayout();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																		 LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams plantNameLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																					  LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams plantNameCD = new RelativeLayout.LayoutParams(CommonTool.dip2px(this, 54), CommonTool.dip2px(this, 26));
			LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 40),CommonTool.dip2px(this, 40));
			avatarLp.setMargins(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 10));

			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 75),LayoutParams.MATCH_PARENT);
			lp3.setMargins(10, 0, 10, 0);

			LinearLayout.LayoutParams plantNameLp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																				   LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams countIndexLp = new LinearLayout.LayoutParams(CommonTool.dip2px(this, 24),
																				   CommonTool.dip2px(this, 24));
			plantNameLp2.setMargins(0, 0, 5, 0);
			plantNameLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			plantNameLp.addRule(RelativeLayout.CENTER_VERTICAL);
			plantNameCD.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			plantNameCD.addRule(RelativeLayout.CENTER_VERTICAL);
			RelativeLayout.LayoutParams playerTeeLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																					  LayoutParams.WRAP_CONTENT);
			playerTeeLp.setMargins(15, 0, 0, 0);
			playerTeeLp.addRule(RelativeLayout.CENTER_VERTICAL);

			RelativeLayout.LayoutParams lpighai12= new RelativeLayout.LayoutParams(CommonTool.dip2px(this, 11),
																						 CommonTool.dip2px(this, 24));
			lpighai12.setMargins(5, 0, 0, 0);
			lpighai12.addRule(RelativeLayout.CENTER_VERTICAL);
			// One-based place shown in each row's badge in numbered mode.
			int pos = 1;
			for(GolfPlayerBean player:list){
				final  RelativeLayout p = new RelativeLayout(this);

				final TextView countIndex = new TextView(this);
				countIndex.setGravity(Gravity.CENTER);
				countIndex.setTextColor(Color.WHITE);
				countIndex.setBackgroundResource(R.drawable.shap_circles_green);

				p.setPadding(CommonTool.dip2px(this, 16), CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 13), CommonTool.dip2px(this, 5));
				p.setBackgroundResource(R.color.white);
				LinearLayout llH = new LinearLayout(this);
				llH.setGravity(Gravity.CENTER_VERTICAL);
				llH.setOrientation(LinearLayout.HORIZONTAL);

				AvatarView playerPortrait = new AvatarView(this);
				playerPortrait.setAdjustViewBounds(true);
				playerPortrait.setScaleType(ImageView.ScaleType.FIT_XY);
				if(player.getIsTourist() == 0){
					playerPortrait.setGroup(0);
				}else{
					playerPortrait.setGroup(3);
				}
				playerPortrait.setAvatarUrl(player.getLogo());

				final TextView scorerName = new TextView(this);
				String value = "";
				if(player.getNickName() != null){
					value= player.getNickName();
				}
				if(isTeeSetting)
					countIndex.setText(""+pos);
				scorerName.setEllipsize(TextUtils.TruncateAt.END);//使其显示省略
				scorerName.setText(value);
				scorerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				scorerName.setGravity(Gravity.CENTER_VERTICAL);
				scorerName.setTextColor(Color.parseColor("#444144"));


				// A nickname containing "|" is shown over several lines, one line per part.
				if(value.contains("|")){
					scorerName.setText(value.replace("|", "\n"));
					scorerName.setSingleLine(false);
				}

				// In manual mode, tapping a row's badge, name or avatar appends that player once
				// and shows its place. Example with A, B and C: tapping C, A, B labels them 1, 2,
				// 3, and the third tap makes playerList [C, A, B] and redraws in numbered mode.
				if(!isTeeSetting) {
					countIndex.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The contains check stops a second tap on the same player from adding
							// it twice.
							if (!tempPlayerList.contains(player)) {
								scorerName.setText(player.getNickName());
								countIndex.setText("" + (tempPlayerList.size() + 1));
								tempPlayerList.add(player);
								if (tempPlayerList.size() == playerList.size()) {
									playerList.clear();
									playerList.addAll(tempPlayerList);
									refreshPlayerSpan(playerList,true);
								}
							}
						}
					});
					scorerName.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!tempPlayerList.contains(player)){
								scorerName.setText(player.getNickName());
								countIndex.setText(""+(tempPlayerList.size()+1));
								tempPlayerList.add(player);
								if(tempPlayerList.size()==playerList.size()){
									playerList.clear();
									playerList.addAll(tempPlayerList);
									refreshPlayerSpan(playerList,true);
								}
							}
						}
					});
					playerPortrait.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if(!tempPlayerList.contains(player)){
								scorerName.setText(player.getNickName());
								countIndex.setText(""+(tempPlayerList.size()+1));
								tempPlayerList.add(player);
								if(tempPlayerList.size()==playerList.size()){
									playerList.clear();
									playerList.addAll(tempPlayerList);
									refreshPlayerSpan(playerList,true);
								}
							}
						}
					});
				}

				TextView godText = new TextView(this);
				String gText = "";
				// A missing tee name falls back to tee 1's name, which matches the blue background
				// chosen for a missing tee code.
				if(player.getTeeName() == null){
					gText = SysModel.getTeeName(1);
				}else {
					gText = player.getTeeName();
				}
				godText.setText(gText);
				godText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
				godText.setPadding(CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 0), CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 0));
				godText.setGravity(Gravity.CENTER_VERTICAL);
				godText.setTextColor(getTeeTextColor(player.getTeeCode()));
				godText.setBackgroundResource(getTeeBackGroundResId(player.getTeeCode()));

				llH.addView(countIndex,countIndexLp);//添加顺序
				llH.addView(playerPortrait, avatarLp);
				llH.addView(scorerName, lp3);
				// The fixed ids 1000 and 2000 repeat in every row. Each row is its own
				// RelativeLayout, so RIGHT_OF finds the anchor within that row; the shared params
				// get the same rules each time.
				final int lineId = 1000;
				llH.setId(lineId);

				final TextView ruleTextView = new TextView(this);
				playerTeeLp.addRule(RelativeLayout.RIGHT_OF,lineId);
				ruleTextView.setId(2000);
				ruleTextView.setTextColor(Color.parseColor("#2D2D2D"));
				ruleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				ruleTextView.setGravity(Gravity.CENTER_VERTICAL);
				ruleTextView.setPadding(CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 3), CommonTool.dip2px(this, 5));

				// A null play rule is shown as rule 0.
				ruleTextView.setText(SysModel.getRuleName(player.getPlayRule()==null?0:player.getPlayRule()));
				ruleTextView.setSingleLine();
				// Opens the rule picker and saves the chosen code and name on this row's player.
				// On the very first choice in this screen the same rule is copied to every player,
				// and the list is redrawn in numbered mode.
				ruleTextView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<Object> sitems = new ArrayList<Object>();
						for(DictionaryItem item:playRulesDictionaryItem){
							sitems.add(item);
						}
						ObjectSelectView mTwoSelect = new ObjectSelectView();
						//0球场规则 1大流氓 2小流氓
						mTwoSelect.addWheelDatas(NewOpenBallActivity.this, "击球规则", sitems, null,false,-1);
						mTwoSelect.showIn(body, ObjectSelectView.Buttons.NONE);
						mTwoSelect.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener(){
							@Override
							public void onButtonClicked(int buttonId,ArrayList<ArrayList<Object>> objectLists) {
								if(buttonId == 0){
									final DictionaryItem di = (DictionaryItem)objectLists.get(0).get(0);
									final String key = di.getCode();
									final String value = di.getValue();
									ruleTextView.setText(value);
									player.setPlayRule(Integer.valueOf(key));
									player.setPlayRuleName(value);
									// 首次选择规则时应用到所有球员
									if(isFirstboolean){
										for(GolfPlayerBean playerBean:playerList){
											playerBean.setPlayRule(Integer.valueOf(key));
											playerBean.setPlayRuleName(value);
										}
										refreshPlayerSpan(playerList,true);
										isFirstboolean = false;
									}
								}
							}
						});
						return;
					}
				});
				ImageView golDImageView = new ImageView(this);
				lpighai12.addRule(RelativeLayout.RIGHT_OF, ruleTextView.getId());
				golDImageView.setPadding(CommonTool.dip2px(this, 0), CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5), CommonTool.dip2px(this, 5));
				golDImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.top_bottom));

				p.addView(llH,plantNameLp);
				p.addView(godText,plantNameCD);
				p.addView(ruleTextView,playerTeeLp);
				p.addView(golDImageView,lpighai12);

				// The long click is consumed and does nothing.
				p.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						return true;
					}
				});
				playerSpan.addView(p,lp);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																			  CommonTool.dip2px(this, 0.5f));
				lp2.leftMargin = CommonTool.dip2px(this, 46);
				View line2 = new View(this);
				line2.setBackgroundColor(Color.parseColor("#E6E6E6"));
				playerSpan.addView(line2, lp2);
				pos++;

				// Remembers this row's player for onClick's tee handling, then shows the tee popup
				// at x 100 and at the label's y on screen.
				godText.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						selectPlayerBean = player;
						int[] rect = new int[2];
						v.getLocationOnScreen(rect);
						menuView.showAtLocation(v, Gravity.NO_GRAVITY, 100, rect[1]);
					}
				});
			}
		}
		if(isTeeSetting){
			submitBtn.setVisibility(View.VISIBLE);
			showText.setVisibility(View.GONE);
		}else {
			submitBtn.setVisibility(View.INVISIBLE);
			showText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Starts as an empty bean whose user name no player matches, so tee buttons change nothing
	 * until a tee label has been tapped.
	 */
	GolfPlayerBean selectPlayerBean= new GolfPlayerBean();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_OK){
			return;
		}
		players.clear();
		players.addAll((ArrayList<GolfPlayerBean>)data.getSerializableExtra("players"));
		refreshqiutong();
	}

	/**
	 * Tee code 2 gets black text and every other code gets white; null counts as 0.
	 */
	public int getTeeTextColor(Integer code){
		if(code==null){
			code = 0;
		}
		if(code == 2){
			return Color.parseColor("#000000");
		}
		return Color.parseColor("#ffffff");
	}

	/**
	 * Codes 0 to 4 match the tee buttons in onClick: black, blue, white, red, gold. Null maps to
	 * blue, and any other value to black.
	 */
	public int getTeeBackGroundResId(Integer code){
		if(code==null){
			code = 1;
		}
		switch (code){
			case 0:
				return R.drawable.t_black_normal;
			case 1:
				return R.drawable.t_blue_normal;
			case 2:
				return R.drawable.t_white_normal;
			case 3:
				return R.drawable.t_red_normal;
			case 4:
				return R.drawable.t_gold_normal;
		}
		return R.drawable.t_black_normal;
	}

	/**
	 * Adds one checkbox per course field, tagged with its list index so findCheckBoxes can find
	 * it. With exactly two fields both are checked through setDefaultCourses; with any other count
	 * the hint is shown.
	 */
	private void refreshCourseSpan(){
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																	 LayoutParams.MATCH_PARENT);
		lp.leftMargin = CommonTool.dip2px(this, 16);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																	  LayoutParams.MATCH_PARENT);
		for (int i = 0; i < courseList.size(); i++) {
			RelativeLayout rl = new RelativeLayout(this);
			CheckBox cb = new CheckBox(this);
			cb.setButtonDrawable(R.drawable.bg_checkbox_selector);
			cb.setPadding(CommonTool.dip2px(this, 10), CommonTool.dip2px(this, 15), 0, CommonTool.dip2px(this, 15));
			cb.setText(courseList.get(i).getFieldName());
			cb.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			cb.setTextColor(Color.parseColor("#444144"));
			cb.setTag(i);
			if(courseList.size() == 2){
				setDefaultCourses(cb);
			}
			if(courseList.size() != 2){
				hint.setVisibility(View.VISIBLE);
			}
			rl.addView(cb, lp2);
			courseSpan.addView(rl, lp);
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																		  CommonTool.dip2px(this, 0.5f));
			lp3.leftMargin = CommonTool.dip2px(this, 46);
			View line = new View(this);
			line.setBackgroundColor(Color.parseColor("#E6E6E6"));
			courseSpan.addView(line, lp3);
		}
		// Attaching the listeners through a message runs them after this method returns, on the
		// handler's thread.
		handler.sendEmptyMessage(CHECKBOX_READY);
	}

	// 创建绑定操作
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKBOX_READY:
				findCheckBoxes();
				break;
			}
		};
	};

	/**
	 * Indices into courseList of the chosen half-courses; they are sorted before the holes are
	 * gathered.
	 */
	ArrayList<Integer> addedIndexList = new ArrayList<Integer>();


	/**
	 * 设置默认的球场
	 *
	 * @param checkBox
	 */
	private void setDefaultCourses(final CheckBox checkBox){
		checkBox.setChecked(true);
		Integer index = (Integer) checkBox.getTag();
		if (checkBox.isChecked()) {
			if (addedIndexList.size() < CAN_SELECT_COUNT) {
				addedIndexList.add(index);
				checkBox.setChecked(true);
			} else {
				ToastManager.showToastInShort(this,"只能选择" + CAN_SELECT_COUNT + "项");
			}
		} else {
			addedIndexList.remove(index);
			checkBox.setChecked(false);
			openHole = null;
		}
		// Sorting makes the hole order follow the course index, not the order in which courses
		// were checked.
		Collections.sort(addedIndexList);

		tempHoleList.clear();
		for(int i=0;i<addedIndexList.size();i++){
			for(HoleBean hole:courseList.get(addedIndexList.get(i)).getHoles()){
				tempHoleList.add(hole);
			}
		}
		openHole = tempHoleList.get(0);
	}

	/**
	 * The touch listener consumes every event, so a checkbox changes only through this code, on
	 * ACTION_UP. Example: checking field 2 and then field 0 gives [2, 0], sorted to [0, 2], so the
	 * holes run field 0 then field 2, and openHole is field 0's first hole. A third check only
	 * shows a toast.
	 */
	protected void findCheckBoxes() {
		for (int i = 0; i < courseList.size(); i++) {
			CheckBox checkBox = (CheckBox) courseSpan.findViewWithTag(i);
			checkBox.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						CheckBox cb = (CheckBox) v;
						Integer index = (Integer) cb.getTag();
						if (cb.isChecked()) {
							// index is an Integer, so this removes the value, not the element at
							// that position.
							addedIndexList.remove(index);
							cb.setChecked(false);
							openHole = null;
							tempHoleList.clear();
						} else {
							if (addedIndexList.size() < CAN_SELECT_COUNT) {
								addedIndexList.add(index);
								cb.setChecked(true);
								if (addedIndexList.size() == CAN_SELECT_COUNT){
									Collections.sort(addedIndexList);
									tempHoleList.clear();
									for(int i=0;i<addedIndexList.size();i++){
										for(HoleBean hole:courseList.get(addedIndexList.get(i)).getHoles()){
											tempHoleList.add(hole);
										}
									}
									openHole = tempHoleList.get(0);
								}
							} else {
								ToastManager.showToastInShort(NewOpenBallActivity.this,"只能选择" + CAN_SELECT_COUNT + "项");
							}
						}
					}
					return true;
				}
			});
		}
	}
	/**
	 * Caches the row's views so a recycled row is not searched again.
	 */
	static class ViewHolder {
		TextView holeName;
		View dragArea;
	}

	/**
	 * Lists holes by name, using each hole's index as the item id.
	 */
	private class MyListAdapter extends BaseAdapter {
		private ArrayList<HoleBean> holes;
		private LayoutInflater mInflater;

		public MyListAdapter(Context context) {
			super();
			this.holes = new ArrayList<HoleBean>();
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return holes.size();
		}

		@Override
		public Object getItem(int position) {
			return holes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return holes.get(position).getIndex();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a row only when there is none to reuse; otherwise it takes the cached
			// holder from the view's tag.
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.popview_hole_list_item,
						null);
				holder = new ViewHolder();
				holder.holeName = (TextView) convertView.findViewById(R.id.holeName);
				holder.dragArea = convertView.findViewById(R.id.dragArea);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.holeName.setText(holes.get(position).getName());
			holder.dragArea.setVisibility(View.GONE);
			return convertView;
		}

		/**
		 * The adapter and the holeList field end up sharing the same list object.
		 */
		public void setList(ArrayList<HoleBean> newList) {
			holeList = newList;
			holes = holeList;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Redraws the caddy panel from players, one column per caddy: a 50 dp avatar above the
	 * nickname.
	 */
	public void refreshqiutong(){
		select_count_player_span.removeAllViews();
		LinearLayout.LayoutParams plantsLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
																		   LayoutParams.WRAP_CONTENT);
		android.widget.LinearLayout.LayoutParams avatarLp = new android.widget.LinearLayout.LayoutParams( CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));
		for(GolfPlayerBean player:players){
			LinearLayout verticalPlant = new LinearLayout(this);
			plantsLp.setMargins(10, 0, 0, 0);
			verticalPlant.setGravity(Gravity.CENTER_HORIZONTAL);
			verticalPlant.setOrientation(LinearLayout.VERTICAL);
			AvatarView playerPortrait = new AvatarView(this);
			playerPortrait.setAdjustViewBounds(true);
			playerPortrait.setScaleType(ImageView.ScaleType.FIT_XY);
			String userName = player.getUserName();
			String imgUrl = player.getLogo();
			if(player.getIsTourist() == 0){
				playerPortrait.setGroup(0);
			}
			else{
				playerPortrait.setGroup(3);
			}
			playerPortrait.setAvatarUrl(imgUrl);
			HashMap<String, String> alterHashMap = new HashMap<String, String>();
			alterHashMap.put("userName", player.getUserName());
			verticalPlant.addView(playerPortrait,avatarLp);
			TextView scorerName = new TextView(this);
			LinearLayout.LayoutParams plantsLp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
																				LayoutParams.WRAP_CONTENT);
			scorerName.setGravity(Gravity.CENTER_HORIZONTAL);
			scorerName.setSingleLine();
			scorerName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			scorerName.setText(player.getNickName());
			verticalPlant.addView(scorerName,plantsLp2);
			select_count_player_span.addView(verticalPlant,plantsLp);
		}
	}

	@Override
	protected void onDestroy() {
		if(mShakeListener!=null)
			mShakeListener.stop();
		SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
		super.onDestroy();
	}

	@Override
	public void commonConectResult(String resultStr, int requestCode) {
		switch(requestCode) {

			case 1260:
				if(resultStr.equals("")){
					ProgressManager.closeProgress();
					ToastManager.showToastInShortBottom(this,"更新球员开球顺序失败,请检查网络连接");
					return;
				}
				try{
					JSONObject jo2 = new JSONObject(resultStr);
					String code = jo2.getString("code");
					// Code 100 mirrors the open in local storage, opens match detail with a flag
					// saying whether the current user plays, sends the three broadcasts, sets the
					// refresh flags, requests the user's ball list and finishes. Code 82 reports
					// that the group changed and finishes. Any other code does nothing.
					if(code.equals("100")){
						new SyncBallData(NewOpenBallActivity.this).openBall(ballInfo.getBallId(), addedIndexList, courseList, openHole.getIndex(),
								playerList, players, totalPlayers,tempHoleList);
						ProgressManager.closeProgress();
						final Intent intent = new Intent(NewOpenBallActivity.this, NewMatchDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("playerInfo",playerList);
						final String userName = SysModel.getUserInfo().getUserName();
						boolean isHave = false;
						// isHave becomes true if any player's user name equals the logged-in
						// user's.
						for(int i=0;i<playerList.size();i++){
							if(userName.equals(playerList.get(i).getUserName())){
								isHave = true;
							}
						}
						Intent refreshIntent = new Intent(INTENT_ACTION_REFRESHBALLLIST);
						sendBroadcast(refreshIntent);
						sendBroadcast(new Intent("com.evlalin.ball.update"));
						Intent closeIntent = new Intent("openBallSucc");
						sendBroadcast(closeIntent);
						intent.putExtra("playerInfo", bundle);
						intent.putExtra("isHaveMe", isHave?1:0);
						intent.putExtra("ballId", ballInfo.getBallId());
						intent.putExtra("ballsId", ballInfo.getBallsId());
						intent.putExtra("rounds", ballInfo.getRounds());
						startActivity(intent);
						SysModel.touristPlayerList = null;
						SysModel.appliedRefresh = true;
						SysModel.liveRefresh = true;
						NetRequestTools.getMyBallList(this,this, SysModel.getUserInfo().getUserName());
						finish();
					}else if(code.equals("82")){
						ToastManager.showToastInShortBottom(this,"球局人员发现变化，请重新进入开球。");
						finish();
					}
				}
				catch(JSONException e){
					ToastManager.showToastInShortBottom(this, "数据解析错误");
					SysModel.touristPlayerList = null;
					e.printStackTrace();
				}
				break;

			case 1250:
				//获取场次及开球洞信息。
				ProgressManager.closeProgress();
				if(resultStr.equals("")){
					ToastManager.showToastInShortBottom(this,"获取球场场次及开球洞信息失败，请检查网络连接");
				}else{
					// Code 100 stores the field list and builds the course checkboxes; any other
					// code leaves the course area empty.
					CourseFieldBean courseFilds = RemoteObjectParser.getCourseField(resultStr);
					if(courseFilds.getCode().equals("100")){
						courseList = courseFilds.getList();
						refreshCourseSpan();
					}
				}
				break;

			case 1115:
				// Whatever this response contains, it triggers the field list request that
				// onCreate sends directly when offline.
				NetRequestTools.getCourseFieldList(this, this, courseId, ballId);
				break;

				case 1231:
					if(resultStr.equals("")){
						ToastManager.showToastInShortBottom(this, "获取数据失败，请检查网络连接");
						return;
					}
					ProgressManager.closeProgress();
					// This branch uses fastjson rather than org.json. Code 100 builds a caddy from
					// the stored phone number and the returned nickname, then redraws; code 6
					// reports that the caddy is not registered.
					com.alibaba.fastjson.JSONObject data = com.alibaba.fastjson.JSONObject.parseObject(resultStr);
					if(data.get("code").equals("100")){
						playerNickName = data.getString("nickName");
						palyer = new GolfPlayerBean();
						palyer.setUserName(playerUserName);
						palyer.setNickName(playerNickName);
						players.add(palyer);
						refreshqiutong();
					}else if(data.get("code").equals("6")){
						ToastManager.showToastInShort(this, "当前球童未注册");
						return;
					}
					break;
			case 1074:
				ProgressManager.closeProgress();
				if(resultStr.equals("")){
					ToastManager.showToastInShortBottom(this,"获取数据失败，请检查网络连接");
				}else{
					try{
						JSONObject jo = new JSONObject(resultStr);
						String code = jo.getString("code");
						if(code.equals("100")){
							// Collects the ranked user names, then moves the matching players to
							// the front while keeping their existing order, without shuffling.
							// Example: [A, B, C] with ranking [C] becomes [C, A, B].
							JSONArray jsona = jo.getJSONArray("players");
							for(int i=0;i<jsona.length();i++){
								JSONObject jo2 = jsona.getJSONObject(i);
								String lastPlayer = jo2.getString("userName");
								lasPlayer12List.add(lastPlayer);
							}
							ArrayList<GolfPlayerBean> playerListTemp1 = new ArrayList<GolfPlayerBean>();
							ArrayList<GolfPlayerBean> playerListTemp2 = new ArrayList<GolfPlayerBean>();
							for (GolfPlayerBean gpb : playerList) {
								boolean isContains = false;
								for(String lastOneOrTwo:lasPlayer12List){
									if(gpb.getUserName().equals(lastOneOrTwo)){
										isContains = true;
										break;
									}
								}
								if (isContains) {
									playerListTemp1.add(gpb);
								} else {
									playerListTemp2.add(gpb);
								}
							}
							playerList.clear();
							playerList.addAll(playerListTemp1);
							playerList.addAll(playerListTemp2);
							refreshPlayerSpan(playerList,true);
						}
					}
					catch(JSONException e){
						e.printStackTrace();
					}
				}
		}
	}

	/**
	 * This callback does nothing for this screen and returns 0.
	 */
	@Override
	public int commonConectResult(String resultStr) {
		return 0;
	}

	/**
	 * This callback does nothing for this screen and returns 0.
	 */
	@Override
	public int loginResultArrive(String userName, Object playerInfo) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		// The sort title switches to manual ordering from an empty tap list. Each tee button sets
		// its code and name on the first player whose user name matches selectPlayerBean, and on
		// selectPlayerBean itself, then redraws in numbered mode and closes the popup.
		switch (v.getId()){
			case R.id.sortTitle:
				tempPlayerList.clear();
				refreshPlayerSpan(playerList,false);
			break;
			case R.id.black_tee:
				for(GolfPlayerBean gp:playerList){
					if(gp.getUserName().equals(selectPlayerBean.getUserName())){
						gp.setTeeCode(0);
						gp.setTeeName("黑Tee");
						selectPlayerBean.setTeeCode(0);
						selectPlayerBean.setTeeName("黑Tee");
						break;
					}
				}
				refreshPlayerSpan(playerList,true);
				menuView.dismiss();
				break;
			case R.id.blue_tee:
				for(GolfPlayerBean gp:playerList){
					if(gp.getUserName().equals(selectPlayerBean.getUserName())){
						gp.setTeeCode(1);
						gp.setTeeName("蓝Tee");
						selectPlayerBean.setTeeCode(1);
						selectPlayerBean.setTeeName("蓝Tee");
						break;
					}
				}
				refreshPlayerSpan(playerList,true);
				menuView.dismiss();
				break;
			case R.id.white_tee:
				for(GolfPlayerBean gp:playerList){
					if(gp.getUserName().equals(selectPlayerBean.getUserName())){
						gp.setTeeCode(2);
						gp.setTeeName("白Tee");
						selectPlayerBean.setTeeCode(2);
						selectPlayerBean.setTeeName("白Tee");
						break;
					}
				}
				refreshPlayerSpan(playerList,true);
				menuView.dismiss();
				break;
			case R.id.red_tee:
				for(GolfPlayerBean gp:playerList){
					if(gp.getUserName().equals(selectPlayerBean.getUserName())){
						gp.setTeeCode(3);
						gp.setTeeName("红Tee");
						selectPlayerBean.setTeeCode(3);
						selectPlayerBean.setTeeName("红Tee");
						break;
					}
				}
				refreshPlayerSpan(playerList,true);
				menuView.dismiss();
				break;
			case R.id.gold_tee:
				for(GolfPlayerBean gp:playerList){
					if(gp.getUserName().equals(selectPlayerBean.getUserName())){
						gp.setTeeCode(4);
						gp.setTeeName("金Tee");
						selectPlayerBean.setTeeCode(4);
						selectPlayerBean.setTeeName("金Tee");
						break;
					}
				}
				refreshPlayerSpan(playerList,true);
				menuView.dismiss();
				break;
		}
	}
}
