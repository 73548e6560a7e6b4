/*
 * Shows one golf hole at a time for a ball, with a list of each player's score against par and,
 * when scoreType is 1, a personal technical panel of putts, penalties and fairway result. Every
 * hole move (previous and next buttons, the hole picker dialog, the ChooseHoleActivity result and
 * save replies) goes through calCurrentHole, which sets currentHole, preHole and nextHole from
 * holeList; setButonName then redraws the labels and tee yardages. queryScoreByHole and
 * queryTechScoreByHole send requests whose replies come back to commonConectResult, told apart by
 * a numeric tag, and those replies update the shared player list and technical fields. Scores are
 * saved through SyncBallData and, for technical scores, also over the network. The argument
 * constructor must run before onCreateView, because initTabView iterates playerList and
 * setButonName reads currentHole.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.ChooseHoleActivity;
import com.evlalin.golf.activity.sub.JFjssjscoreActivity;
import com.evlalin.golf.activity.sub.TrackDataActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.gsjf.PlayerInfoBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.bean.openball.HoleTeeBean;
import com.evlalin.golf.bean.openball.TechnicalScore;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.BallUtil;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.bean.Ball;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own IConnection, so every request sent from here reports back to commonConectResult.
 * It is also the click listener for the technical panel's buttons and for the score button.
 */
public class JFcjfFragment2 extends BaseFragment implements IConnection,
		View.OnClickListener {

	/**
	 * Any broadcast with this action makes the receiver at the bottom of the class request ball
	 * hole and open hole info again for this ball. The field is public and not final.
	 */
	public static String INTENT_ACTION = "com.evlalin.golf.fragement.jfcjffragment";
	private Activity activity;
	private TextView mTvtotal, mTvtitle;
	DragListAdapter adapter;
	/**
	 * When this is 1 or 2, the per-player score list is shown and saved. Any other value hides the
	 * list and leaves only the technical panel and its total.
	 */
	int ballRole;
	boolean isChange;

	/**
	 * Ordered playing list of holes. List position decides preHole and nextHole, while HoleBean
	 * index is the key used to look a hole up. Several paths replace it: tag 130, the database
	 * reload in onActivityResult, skiphole, and MyPopViewListAdapter.setList, which writes this
	 * field directly.
	 */
	ArrayList<HoleBean> holeList = null;
	/**
	 * Hole details that carry tees and HDCP. They are filled from the cache in onCreateView or
	 * from a tag 1116 reply, and setHoleInfo matches them to currentHole by index.
	 */
	ArrayList<HoleBean> holeInfoList = null;
	HoleBean currentHole = null;
	HoleBean nextHole = null;
	HoleBean preHole = null;
	/**
	 * Number of holes not yet played, shown in the endBall prompt. It starts at 18 and is
	 * overwritten by the value SyncBallData.scoreKeep returns and by the tag 1211 reply.
	 */
	public int leftHole = 18;
	private int xs = 0;
	/**
	 * Putter count on the technical panel. It starts at 2, goes back to 2 after each successful
	 * save reply, and onClick never lets it go below 0.
	 */
	private int tg = 2;
	private int ob = 0;
	/**
	 * Always ob times 2 after a +/- press, for example ob 3 gives 6. Save replies can load it
	 * independently from the server's obStroke.
	 */
	private int obStroke = 0;
	private int waterStroke = 0;
	private int bunkerStroke = 0;
	private int qcjg = 0;
	private int otherjg = 0;
	private int skjg = 0;
	/**
	 * Selects which fairway view setfairway highlights: 0 mIvCenter, 1 mIvLeft, 2 mIvRight, 3
	 * mTvfyhmkqleft. After a save reply it defaults to 3 on a par-3 hole and to 0 otherwise,
	 * unless the reply carries a value.
	 */
	private int fairway = 0;

	/**
	 * Row models for the score list. After adapter.setList, DragListAdapter holds this same list
	 * object, so changes made in commonConectResult or nexthole show up once the adapter is
	 * notified.
	 */
	ArrayList<PlayerInfoBean> playerInfoList = new ArrayList<PlayerInfoBean>();
	long ballId;
	public ArrayList<GolfPlayerBean> playerList;
	/**
	 * Starts as the constructor's hole index and is overwritten by the "hole" value of a tag 1077
	 * reply before calCurrentHole runs.
	 */
	int holeIndex;
	private int ballStatus;
	String course;
	int courseId;

	private Dialog menuDialog;
	private ListView popListView;
	/**
	 * Assigned by both dialog builders. initSelectPopDialog runs second, so this ends up holding
	 * the picker adapter, which is the one that commonConectResult and skiphole refill.
	 */
	private MyPopViewListAdapter popAdapter;

	/**
	 * Dialog for reordering holes. Its adapter is created with type 1, so each row keeps its drag
	 * area visible.
	 */
	private Dialog changeHolePopWindow;
	private ListView dPopListView;

	// 技术评分视图控件
	private LinearLayout jsjf, mlltotal, listviewheader;
	private TextView decreaseBtn1, increaseBtn1, decreaseBtn2, increaseBtn2;
	private TextView decreaseBtn3, increaseBtn3, decreaseBtn4, increaseBtn4;
	private TextView decreaseBtn5, increaseBtn5, decreaseBtn6, increaseBtn6;
	private TextView decreaseBtn7, increaseBtn7, decreaseBtn9, increaseBtn9;
	private TextView decreaseBtn10, increaseBtn10;
	private ImageView mIvLeft, mIvCenter, mIvRight;

	private TextView mTvob, mTvxs, mTvskjg, mTvtg, mTvfyhmkqleft;
	private TextView mTvobStroke, mTvwaterStroke, mTvbunkerStroke, mTvqcjg,
			mTvotherJg;

	// 积分赛界面控件
	private LinearLayout mIvblackTee, mIvblueTee, mIvredTee, mIvwhiteTee,
			mIvGoldTee;

	private TextView mIvblackTeeValue, mIvblueTeeValue, mIvredTeeValue,
			mIvwhiteTeeValue, mIvGoldTeeValue;
	// 摇杆Tab页控件
	TextView currentHoleTv, nextHoleBtn, preHoleBtn,parTv, hdcpTv;

	public ListView listView;
	TextView chooseHole;
	
	private View tabView;

	/**
	 * Filled from ChooseHoleActivity extras in onActivityResult. nexthole sets index to 0, and the
	 * tag 1078 reply moves to index only when it is above 0.
	 */
	private int isRecord, isSaveCurrent, index;

	private TechnicalScore score;
	int scoreType;

	/**
	 * Sets no state, so holeList, playerList and currentHole stay null until they are filled some
	 * other way.
	 */
	public JFcjfFragment2() {

	}

	/**
	 * Calls calCurrentHole at once, so currentHole is set before any view exists. If no HoleBean
	 * has this index, currentHole stays null.
	 */
	public JFcjfFragment2(int holeIndex, long ballId,
			ArrayList<GolfPlayerBean> playerList, ArrayList<HoleBean> holeList,
			int ballStatus, String course, int courseId) {
		super();
		this.ballId = ballId;
		this.holeList = holeList;
		this.playerList = playerList;
		this.holeIndex = holeIndex;
		this.ballStatus = ballStatus;
		this.course = course;
		this.courseId = courseId;
		calCurrentHole(holeIndex);
	}

	/**
	 * Compares HoleBean index, not list position, and scans the whole list. With duplicate indices
	 * the last match wins, and with no match all three fields keep their old values. Example:
	 * indices [1,2,3] and targetIndex 1 give position 0, so preHole is null and nextHole is the
	 * hole at position 1.
	 */
	public void calCurrentHole(int targetIndex) {
		for (int i = 0; i < holeList.size(); i++) {
			HoleBean curHole = holeList.get(i);
			if (curHole.getIndex() == targetIndex) {
				currentHole = curHole;
				if (i > 0) {
					preHole = holeList.get(i - 1);
				} else {
					preHole = null;
				}
				// The next hole is taken only below position 17, so the entry at position 17, any
				// after it and the last entry get none.
				if (i < 17 && i + 1 < holeList.size()) {
					nextHole = holeList.get(i + 1);
				} else {
					nextHole = null;
				}
			}

		}
	}

	/**
	 * @param ballRole
	 *            the ballRole to set
	 */
	public void setBallRole(int ballRole) {
		// The view changes happen only after onCreateView has bound listView; before that,
		// onCreateView reads ballRole itself. Roles other than 1 and 2 also hide chooseHole and
		// load the technical score for hole index 0.
		this.ballRole = ballRole;
		if (ballRole != 2 && ballRole != 1) {
			if (listView != null) {
				listView.setVisibility(View.GONE);
				mlltotal.setVisibility(View.VISIBLE);
				listviewheader.setVisibility(View.GONE);
				chooseHole.setVisibility(View.GONE);
				queryTechScoreForFirst();
			}
		} else {
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
				mlltotal.setVisibility(View.GONE);
				listviewheader.setVisibility(View.VISIBLE);
				queryScoreByHole(currentHole);
			}
		}
	}

	/**
	 * Does nothing to the views until jsjf is bound; onCreateView applies the same choice later.
	 * The scorebtn listener is attached in both branches.
	 */
	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
		if (scoreType == 1) {
			if (jsjf != null) {
				jsjf.setVisibility(View.VISIBLE);
				tabView.findViewById(R.id.scorebtn).setVisibility(View.VISIBLE);
				tabView.findViewById(R.id.scorebtn).setOnClickListener(this);
			}
		} else {
			if (jsjf != null) {
				jsjf.setVisibility(View.GONE);
				tabView.findViewById(R.id.scorebtn).setVisibility(View.GONE);
				tabView.findViewById(R.id.scorebtn).setOnClickListener(this);
			}

		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Stores the activity for dialogs, inflaters and requests. onAttach runs before
		// onCreateView, so the field is set before any of these need it.
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		IntentFilter filter = new IntentFilter(INTENT_ACTION);
		// Registered here instead of in view creation, so the receiver stays for the fragment's
		// whole life, even across view recreation, until onDestroy unregisters it.
		getActivity().registerReceiver(mReceiver, filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// tabView is kept across view recreation, so it is inflated only once. A View can have
		// only one parent, so it has to be detached from its old container before being returned
		// again.
		if (tabView == null) {
			tabView = inflater.inflate(R.layout.jf_frgmt_cjf_childfrgmt2, null);
		}
		if (tabView.getParent() != null) {
			((ViewGroup) tabView.getParent()).removeView(tabView);
		}
		// Reads a cached hole-detail reply whose key is "1116_" followed by the JSON of the ball
		// id; for example, ballId 42 gives 1116_{"ballId":42}. Any failure is caught and
		// holeInfoList keeps its old value, and then setHoleInfo falls back to currentHole's own
		// tees.
		try {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ballId", ballId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String queryUrl = "1116" + "_" + jsonObject.toString();
			String load = CacheManager.readObject(getActivity(), queryUrl);
			JSONObject data = new JSONObject(load);
			if (data.getString("code").equals("100")) {
				holeInfoList = (ArrayList<HoleBean>) JSONArray.parseArray(
						data.getJSONArray("holeList").toString(),
						HoleBean.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initJsjfView must run first: initTabView calls setButonName, whose setHoleInfo uses
		// hdcpTv, and it attaches a listener to chooseHole; both views are bound only in
		// initJsjfView.
		initJsjfView(tabView);
		initTabView(tabView);

		// Applied again here because setScoreType does nothing while jsjf is still unbound.
		if (scoreType == 1) {
			jsjf.setVisibility(View.VISIBLE);
			tabView.findViewById(R.id.scorebtn).setVisibility(View.VISIBLE);
			tabView.findViewById(R.id.scorebtn).setOnClickListener(this);
		} else {
			jsjf.setVisibility(View.GONE);
			tabView.findViewById(R.id.scorebtn).setVisibility(View.GONE);
		}
		// The total panel shows only for role 0 with scoreType 1 on creation, while setBallRole
		// later shows it for any role other than 1 and 2.
		if (this.ballRole == 0 && scoreType == 1) {
			mlltotal.setVisibility(View.VISIBLE);
		} else {
			mlltotal.setVisibility(View.GONE);
		}

		// Roles 1 and 2 load the hole's player scores, plus the technical score when scoreType is
		// 1. Every other role loads only the technical score for hole index 0.
		if (this.ballRole == 2 || this.ballRole == 1) {
			listView.setVisibility(View.VISIBLE);
			listviewheader.setVisibility(View.VISIBLE);
			queryScoreByHole(currentHole);
			if (scoreType == 1) {
				queryTechScoreByHole(currentHole);
			}
		} else {
			queryTechScoreForFirst();
			listviewheader.setVisibility(View.GONE);
		}
		// Requests fresh hole details on every view creation; the reply is handled in
		// commonConectResult.
		NetRequestTools.getHoleInfo(activity, this, ballId);
		return tabView;
	}

	/**
	 * Central redraw after any hole change, and the last step of fullTabView. A null nextHole
	 * turns the next button into the save label, which is how the last hole in the list is shown.
	 * The method needs currentHole to be non-null.
	 */
	private void setButonName() {
		currentHoleTv.setText(currentHole.getName());
		if (preHole == null) {
			preHoleBtn.setText("上一洞");
		} else {
			preHoleBtn.setText("上一洞(" + preHole.getName() + ")");
		}
		if (nextHole == null) {
			nextHoleBtn.setText("保存记分");
		} else {
			nextHoleBtn.setText("下一洞(" + nextHole.getName() + ")");
		}
		parTv.setText("PAR" + currentHole.getPar());
		setHoleInfo();
	}
	
	/**
	 * An entry is drawn only when its index equals currentHole's index. With no match, the tee
	 * rows and HDCP keep whatever the previous hole showed. HDCP shows only when it is non-null,
	 * not the text "null", and not empty.
	 */
	private void setHoleInfo(){
		if(holeInfoList == null){
			setHoleTeeInfo(currentHole);
			return;
		}
		for(HoleBean hole:holeInfoList){
			if(hole.getIndex() == currentHole.getIndex()){
				setHoleTeeInfo(hole);
				
				if(hole.getHdcp() !=null && !"null".equals(hole.getHdcp()) && !"".equals(hole.getHdcp())){
					hdcpTv.setVisibility(View.VISIBLE);
					hdcpTv.setText("HDCP:"+hole.getHdcp());
				}else{
					hdcpTv.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Does nothing when ballStatus is 5. Example: leftHole 3 gives "还剩下3洞未打，是否确认结束比赛？". The first
	 * assignment of msg is the same text as the leftHole 0 branch.
	 */
	public void endBall(){
		if(ballStatus == 5){
			return;
		}
		String msg="18洞已打完是否结束比赛？";
		if(leftHole == 0){
			msg="18洞已打完是否结束比赛？";
		}else{
			msg="还剩下"+leftHole+"洞未打，是否确认结束比赛？";
		}
		// The dialog cannot be cancelled, so the user must choose. Confirming shows a progress
		// dialog and sends the endBall request with "no"; cancelling only closes the dialog.
		new AlertDialog.Builder(activity)
				.setTitle("结束比赛")
				.setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						ProgressManager.showProgress(activity, "结束比赛");
						NetRequestTools.endBall(activity, JFcjfFragment2.this, ballId,
								"no");
					}})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).setCancelable(false).show();
	}

	/**
	 * Hides all five tee rows and values first, so tees missing from this hole don't keep yardages
	 * from the last one. Codes outside 0–4 are ignored, and a code that appears twice shows the
	 * later yardage. Example: tees with codes 0 and 2 leave only the black and white rows visible.
	 */
	public void setHoleTeeInfo(HoleBean curHole){
		List<HoleTeeBean> tees = curHole.getTees();
		mIvblackTee.setVisibility(View.GONE);
		mIvblueTee.setVisibility(View.GONE);
		mIvredTee.setVisibility(View.GONE);
		mIvwhiteTee.setVisibility(View.GONE);
		mIvGoldTee.setVisibility(View.GONE);
		
		mIvblackTeeValue.setVisibility(View.GONE);
		mIvblueTeeValue.setVisibility(View.GONE);
		mIvredTeeValue.setVisibility(View.GONE);
		mIvwhiteTeeValue.setVisibility(View.GONE);
		mIvGoldTeeValue.setVisibility(View.GONE);
		// 黑杆0,蓝杆 1 红杆 3 白色 2 金色 4
		for (HoleTeeBean tBean : tees) {
			if (tBean.getTeeCode() == 0) {
				mIvblackTeeValue.setText(tBean.getYard() + "");
				mIvblackTee.setVisibility(View.VISIBLE);
				mIvblackTeeValue.setVisibility(View.VISIBLE);
			} else if (tBean.getTeeCode() == 1) {
				mIvblueTeeValue.setText(tBean.getYard() + "");
				mIvblueTee.setVisibility(View.VISIBLE);
				mIvblueTeeValue.setVisibility(View.VISIBLE);
			} else if (tBean.getTeeCode() == 3) {
				mIvredTeeValue.setText(tBean.getYard() + "");
				mIvredTee.setVisibility(View.VISIBLE);
				mIvredTeeValue.setVisibility(View.VISIBLE);
			} else if (tBean.getTeeCode() == 2) {
				mIvwhiteTeeValue.setText(tBean.getYard() + "");
				mIvwhiteTee.setVisibility(View.VISIBLE);
				mIvwhiteTeeValue.setVisibility(View.VISIBLE);
			} else if (tBean.getTeeCode() == 4) {
				mIvGoldTeeValue.setText(tBean.getYard() + "");
				mIvGoldTee.setVisibility(View.VISIBLE);
				mIvGoldTeeValue.setVisibility(View.VISIBLE);
			}
		}		
	}
	
	/**
	 * Binds the technical panel and the hole header, and wires the +/- buttons and fairway views
	 * to onClick, which dispatches by view id. The hole info view opens TrackDataActivity with
	 * course and courseId passed as strings.
	 */
	private void initJsjfView(View view) {

		view.findViewById(R.id.hoelInfo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TrackDataActivity.startActivity(getActivity(), course + "",
						courseId + "");
			}
		});
		jsjf = (LinearLayout) view.findViewById(R.id.jsjf);

		currentHoleTv = (TextView) view.findViewById(R.id.currentHole);
		parTv = (TextView) view.findViewById(R.id.parTv);
		hdcpTv = (TextView) view.findViewById(R.id.hdcpTv);

		nextHoleBtn = (TextView) view.findViewById(R.id.nextHoleBtn);
		preHoleBtn = (TextView) view.findViewById(R.id.preHoleBtn);
		chooseHole = (TextView) view.findViewById(R.id.chooseHole);
		
		// 积分赛器
		mIvblackTeeValue = (TextView) view.findViewById(R.id.mIvblackTeeValue);
		mIvblueTeeValue = (TextView) view.findViewById(R.id.mIvblueTeeValue);
		mIvredTeeValue = (TextView) view.findViewById(R.id.mIvredTeeValue);
		mIvwhiteTeeValue = (TextView) view.findViewById(R.id.mIvwhiteTeeValue);
		mIvGoldTeeValue = (TextView) view.findViewById(R.id.mIvGoldTeeValue);

		mIvblackTee = (LinearLayout) view.findViewById(R.id.mIvblackTee);
		mIvblueTee = (LinearLayout) view.findViewById(R.id.mIvblueTee);
		mIvredTee = (LinearLayout) view.findViewById(R.id.mIvredTee);
		mIvwhiteTee = (LinearLayout) view.findViewById(R.id.mIvwhiteTee);
		mIvGoldTee = (LinearLayout) view.findViewById(R.id.mIvGoldTee);

		// 技术赛
		this.mTvskjg = (TextView) view.findViewById(R.id.mTvskjg);
		this.mTvtotal = (TextView) view.findViewById(R.id.mTvtotal);
		this.mlltotal = (LinearLayout) view.findViewById(R.id.mlltotal);
		this.listviewheader = (LinearLayout) view
				.findViewById(R.id.listviewheader);
		this.mTvtitle = (TextView) view.findViewById(R.id.mTvtitle);
		// The title needs SysModel.getUserInfo() to be non-null at view creation.
		mTvtitle.setText(SysModel.getUserInfo().getNickName() + "的" + "技术记分");
		this.decreaseBtn1 = (TextView) view.findViewById(R.id.decreaseBtn1);
		this.increaseBtn1 = (TextView) view.findViewById(R.id.increaseBtn1);
		this.decreaseBtn2 = (TextView) view.findViewById(R.id.decreaseBtn2);
		this.increaseBtn2 = (TextView) view.findViewById(R.id.increaseBtn2);
		this.mTvqcjg = (TextView) view.findViewById(R.id.mTvqcjg);
		this.mIvLeft = (ImageView) view.findViewById(R.id.mIvLeft);
		this.mIvCenter = (ImageView) view.findViewById(R.id.mIvCenter);
		this.mIvRight = (ImageView) view.findViewById(R.id.mIvRight);
		this.decreaseBtn3 = (TextView) view.findViewById(R.id.decreaseBtn3);
		this.increaseBtn3 = (TextView) view.findViewById(R.id.increaseBtn3);
		this.decreaseBtn4 = (TextView) view.findViewById(R.id.decreaseBtn4);
		this.increaseBtn4 = (TextView) view.findViewById(R.id.increaseBtn4);
		this.decreaseBtn5 = (TextView) view.findViewById(R.id.decreaseBtn5);
		this.increaseBtn5 = (TextView) view.findViewById(R.id.increaseBtn5);
		this.decreaseBtn6 = (TextView) view.findViewById(R.id.decreaseBtn6);
		this.increaseBtn6 = (TextView) view.findViewById(R.id.increaseBtn6);
		this.decreaseBtn7 = (TextView) view.findViewById(R.id.decreaseBtn7);
		this.increaseBtn7 = (TextView) view.findViewById(R.id.increaseBtn7);
		this.decreaseBtn9 = (TextView) view.findViewById(R.id.decreaseBtn9);
		this.increaseBtn9 = (TextView) view.findViewById(R.id.increaseBtn9);
		this.decreaseBtn10 = (TextView) view.findViewById(R.id.decreaseBtn10);
		this.increaseBtn10 = (TextView) view.findViewById(R.id.increaseBtn10);
		this.mTvfyhmkqleft = (TextView) view.findViewById(R.id.mTvfyhmkqleft);
		this.mTvtg = (TextView) view.findViewById(R.id.mTvtg);
		this.mTvob = (TextView) view.findViewById(R.id.mTvob);
		this.mTvxs = (TextView) view.findViewById(R.id.mTvxs);
		this.mTvobStroke = (TextView) view.findViewById(R.id.mTvobStroke);
		this.mTvwaterStroke = (TextView) view.findViewById(R.id.mTvwaterStroke);
		this.mTvbunkerStroke = (TextView) view.findViewById(R.id.mTvbunkerStroke);
		this.mTvotherJg = (TextView) view.findViewById(R.id.mTvotherJg);

		decreaseBtn1.setOnClickListener(this);
		increaseBtn1.setOnClickListener(this);
		decreaseBtn2.setOnClickListener(this);
		increaseBtn2.setOnClickListener(this);
		decreaseBtn3.setOnClickListener(this);
		increaseBtn3.setOnClickListener(this);
		decreaseBtn4.setOnClickListener(this);
		increaseBtn4.setOnClickListener(this);
		decreaseBtn5.setOnClickListener(this);
		increaseBtn5.setOnClickListener(this);
		decreaseBtn6.setOnClickListener(this);
		increaseBtn6.setOnClickListener(this);
		decreaseBtn7.setOnClickListener(this);
		increaseBtn7.setOnClickListener(this);

		decreaseBtn9.setOnClickListener(this);
		increaseBtn9.setOnClickListener(this);
		decreaseBtn10.setOnClickListener(this);
		increaseBtn10.setOnClickListener(this);
		mTvfyhmkqleft.setOnClickListener(this);
		mIvLeft.setOnClickListener(this);
		mIvCenter.setOnClickListener(this);
		mIvRight.setOnClickListener(this);
	}

	/**
	 * Builds the player list and navigation. playerInfoList is cleared before it is rebuilt from
	 * playerList, so a recreated view does not add the players twice. setButonName runs before the
	 * adapter exists, so it relies only on views bound above and in initJsjfView.
	 */
	private void initTabView(View view) {
		currentHoleTv = (TextView) view.findViewById(R.id.currentHole);
		parTv = (TextView) view.findViewById(R.id.parTv);
		nextHoleBtn = (TextView) view.findViewById(R.id.nextHoleBtn);
		preHoleBtn = (TextView) view.findViewById(R.id.preHoleBtn);
		listView = (ListView) view.findViewById(R.id.listView);
			
		// 积分赛器
		mIvblackTeeValue = (TextView) view.findViewById(R.id.mIvblackTeeValue);
		mIvblueTeeValue = (TextView) view.findViewById(R.id.mIvblueTeeValue);
		mIvredTeeValue = (TextView) view.findViewById(R.id.mIvredTeeValue);
		mIvwhiteTeeValue = (TextView) view.findViewById(R.id.mIvwhiteTeeValue);
		mIvGoldTeeValue = (TextView) view.findViewById(R.id.mIvGoldTeeValue);

		mIvblackTee = (LinearLayout) view.findViewById(R.id.mIvblackTee);
		mIvblueTee = (LinearLayout) view.findViewById(R.id.mIvblueTee);
		mIvredTee = (LinearLayout) view.findViewById(R.id.mIvredTee);
		mIvwhiteTee = (LinearLayout) view.findViewById(R.id.mIvwhiteTee);
		mIvGoldTee = (LinearLayout) view.findViewById(R.id.mIvGoldTee);
		

		setButonName();
		adapter = new DragListAdapter(activity);

		listView.setAdapter(adapter);
		playerInfoList.clear();
		for (GolfPlayerBean playBean : playerList) {
			PlayerInfoBean item = new PlayerInfoBean(playBean.getUserName(),
					playBean.getLogo(), playBean.getNickName(), 0, 2,
					playBean.getTeeCode(), playBean.getTeeName());
			playerInfoList.add(item);
		}
		adapter.setList(playerInfoList);

		BaseListAdapter.setListViewHeightBasedOnChildren(listView);
		// Order matters: the select dialog is built last, so popAdapter ends up referring to the
		// picker adapter. Both builders' setList calls also assign holeList.
		initDragPopDialog();
		initSelectPopDialog();
		currentHoleTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuDialog.show();
			}
		});

		// 保存并点击下一洞
		nextHoleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 快速点击屏蔽
				if (CommonTool.isFastDoubleClick())
					return;
				nexthole();
			}
		});
		// 直接点击上一洞
		preHoleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				uphole();
			}
		});

		chooseHole.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Launched through the host activity with request code 1002. The result therefore
				// arrives at the activity first, and this fragment's onActivityResult sees it only
				// if the activity passes it on.
				Intent intent = new Intent(getActivity(),
						ChooseHoleActivity.class);
				intent.putExtra("ballId", ballId);
				intent.putExtra("currentHoleName", currentHole.getName());
				intent.putExtra("courentHolePlayNo", currentHole.getPlayNo());
				getActivity().startActivityForResult(intent, 1002);
			}
		});

		// Draws the technical fields with their initial values and redraws the hole labels.
		fullTabView();
	}

	/**
	 * 选择打球的洞弹出框
	 */
	private void initSelectPopDialog() {
		// Builds the hole picker opened by tapping the current hole name. Its width is the screen
		// width minus 10 px and its height is 251 dp. The adapter handles item taps itself through
		// onItemClick.
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.hole_select_popview, null);
		popListView = (ListView) layout.findViewById(R.id.listView);
		popAdapter = new MyPopViewListAdapter(activity);
		popListView.setAdapter(popAdapter);
		popAdapter.setList(holeList);
		popListView.setOnItemClickListener(popAdapter);
		menuDialog = new Dialog(activity, R.style.transparentFrameWindowStyle);
		menuDialog.setContentView(layout, new ViewGroup.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth() - 10,
				CommonTool.dip2px(activity, 251)));
		Window window = menuDialog.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		window.setWindowAnimations(R.style.popAnim_bottom_in_out);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0; // x小于0左移，大于0右移
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight(); // y小于0上移，大于0下移
		menuDialog.onWindowAttributesChanged(wl);
		menuDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * 拖动调整球洞顺序弹出框
	 */
	private void initDragPopDialog() {
		// Builds the hole reorder dialog with a close button that only dismisses it. Its adapter,
		// created with type 1, shares holeList through setList.
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.popview_hole_list_layout, null);
		TextView mTvTitle = (TextView) layout.findViewById(R.id.title_center_tv);
		mTvTitle.setText("调整球洞顺序");
		Button butn = (Button) layout.findViewById(R.id.title_back_butn);
		butn.setVisibility(View.INVISIBLE);
		ImageButton mTvFinish = (ImageButton) layout
				.findViewById(R.id.title_right_img_butn);
		mTvFinish.setImageResource(R.drawable.ico_close);
		mTvFinish.setVisibility(View.VISIBLE);
		mTvFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				changeHolePopWindow.dismiss();
			}
		});
		dPopListView = (ListView) layout.findViewById(R.id.listView);
		popAdapter = new MyPopViewListAdapter(activity, 1);
		dPopListView.setAdapter(popAdapter);
		popAdapter.setList(holeList);
		changeHolePopWindow = new Dialog(activity,
				R.style.transparentFrameWindowStyle);
		changeHolePopWindow.setContentView(layout, new ViewGroup.LayoutParams(activity
				.getWindowManager().getDefaultDisplay().getWidth() - 10,
				ViewGroup.LayoutParams.MATCH_PARENT));
		Window window = changeHolePopWindow.getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		window.setWindowAnimations(R.style.popAnim_bottom_in_out);
		WindowManager.LayoutParams wl = window.getAttributes();
		// 根据x，y坐标设置窗口需要显示的位置
		wl.x = 0; // x小于0左移，大于0右移
		wl.y = activity.getWindowManager().getDefaultDisplay().getHeight(); // y小于0上移，大于0下移
		changeHolePopWindow.onWindowAttributesChanged(wl);
		changeHolePopWindow.setCanceledOnTouchOutside(true);
	}

	/**
	 * Holds each score row's views so a recycled row can skip findViewById.
	 */
	static class ViewHolder {
		public TextView nameTv;
		View dragArea;
		public TextView index;
		public View decreaseBtn1;
		public View increaseBtn1;
		TextView zg_current;
		TextView zg_ed;
		TextView zg_up;
	}

	/**
	 * Adapter for the player score rows. setList keeps the caller's list object rather than a
	 * copy. update moves one item: [A,B,C] with update(0,2) removes A to get [B,C], then inserts
	 * at 2 to get [B,C,A].
	 */
	public class DragListAdapter extends BaseAdapter {

		private ArrayList<PlayerInfoBean> list = new ArrayList<PlayerInfoBean>();

		private LayoutInflater mInflater;

		public boolean isHidden = false;

		public DragListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Each row shows zg_ed as the score relative to par, zg_current as the stroke count par +
		 * total, and zg_up as the previous hole's strokes. Colours and backgrounds are set in
		 * every branch because convertView may still carry another row's styling.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			ViewHolder holder = null;

			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.jf_cjf_score_item2,
						null);

				holder = new ViewHolder();

				holder.dragArea = convertView.findViewById(R.id.dragArea);
				holder.nameTv = (TextView) convertView.findViewById(R.id.name);
				holder.decreaseBtn1 = convertView
						.findViewById(R.id.decreaseBtn1);
				holder.increaseBtn1 = convertView
						.findViewById(R.id.increaseBtn1);
				holder.zg_ed = (TextView) convertView.findViewById(R.id.zg_ed);
				holder.zg_current = (TextView) convertView
						.findViewById(R.id.zg);
				holder.zg_up = (TextView) convertView.findViewById(R.id.zg_up);
				holder.index = (TextView) convertView.findViewById(R.id.index);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PlayerInfoBean curScore = list.get(position);
			int total = curScore.getTotal();
			int putter = curScore.getPutter();
			int preTotal = curScore.getPreTotal();
			int par = curScore.getPar();
			int prePar = curScore.getPrePar();

			// Play index 1–3 shows a circled digit. Any other value, including 0 or 5, shows ④.
			if (list.get(position).getPlayIndex() == 1) {
				holder.index.setText("①");
			} else if (list.get(position).getPlayIndex() == 2) {
				holder.index.setText("②");
			} else if (list.get(position).getPlayIndex() == 3) {
				holder.index.setText("③");
			} else {
				holder.index.setText("④");
			}
			// Example: par 4 and total -1 give zg_current "3" in red with the qqq background, and
			// a total of -2 or lower uses ying instead. A positive total is blue with no
			// background, and 0 shows "par" in black.
			holder.zg_current.setText("" + (par + total));
			if (total == 0) {
				holder.zg_ed.setText("par");
				holder.zg_ed.setTextColor(Color.BLACK);
				holder.zg_current.setTextColor(Color.BLACK);
				holder.zg_current.setBackground(null);
			} else if (total > 0) {
				holder.zg_ed.setText("+" + total);
				holder.zg_ed.setTextColor(Color.BLUE);
				holder.zg_current.setTextColor(Color.BLUE);
				holder.zg_current.setBackground(null);
			} else {
				holder.zg_ed.setText("" + total);
				holder.zg_ed.setTextColor(Color.RED);
				holder.zg_current.setTextColor(Color.RED);
				if (total == -1) {
					holder.zg_current.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.qqq));
				} else {
					holder.zg_current.setBackgroundDrawable(getActivity()
							.getResources().getDrawable(R.drawable.ying));
				}
			}

			// A preTotal of -1 shows "--". Otherwise preTotal is compared with prePar as stroke
			// counts: preTotal 5 against prePar 4 is blue, 3 against 4 is red on qqq, and 2
			// against 4 is red on ying.
			if (preTotal == -1) {
				holder.zg_up.setText("--");
				holder.zg_up.setTextColor(Color.BLACK);
				holder.zg_up.setBackground(null);
			} else {
				holder.zg_up.setText("" + preTotal);
				if (preTotal > prePar) {
					holder.zg_up.setBackground(null);
					holder.zg_up.setTextColor(Color.BLUE);
				} else if (preTotal == prePar) {
					holder.zg_up.setTextColor(Color.BLACK);
					holder.zg_up.setBackground(null);
				} else {
					holder.zg_up.setTextColor(Color.RED);
					if (preTotal - prePar == -1) {
						holder.zg_up.setBackgroundDrawable(getActivity()
								.getResources().getDrawable(R.drawable.qqq));
					} else {
						holder.zg_up.setBackgroundDrawable(getActivity()
								.getResources().getDrawable(R.drawable.ying));
					}
				}
			}

			PlayerInfoBean curPalyer = list.get(position);

			// The row background follows the player's tee code. A "|" in the nickname becomes a
			// line break and makes the name multi-line.
			holder.dragArea.setBackgroundDrawable(getResources().getDrawable(
					getTeeBackGroundResId(curPalyer.getTeeCode())));
			String nickName = list.get(position).getNickName() != null ? list
					.get(position).getNickName() : "";
			if (nickName.contains("|")) {
				holder.nameTv.setText(curPalyer.getNickName().replace("|", "\n"));
				holder.nameTv.setSingleLine(false);
			} else {
				holder.nameTv.setText(curPalyer.getNickName());
				holder.nameTv.setSingleLine(true);
			}

			holder.nameTv.setTextColor(getTeeTextColor(curPalyer.getTeeCode()));
			holder.index.setTextColor(getTeeTextColor(curPalyer.getTeeCode()));

			// Final copy so the click listeners below can use this row's views. The listeners are
			// attached again on every getView, so a recycled row never acts on the player it
			// showed before.
			final ViewHolder tempHolder = holder;
			// Works from the text shown rather than the model, so PlayerInfoBean is never changed
			// here; nexthole and skiphole read the text back. "par" becomes -1 and "+2" becomes 1.
			// Below -2 nothing is redrawn, so "-2" stays at "-2". A parse failure leaves 0, which
			// shows "par".
			holder.decreaseBtn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int putter = 0;
					String scoreStr = tempHolder.zg_ed.getText().toString();
					try {
						if (scoreStr.equals("par")) {
							putter = -1;
						} else {
							putter = Integer.parseInt(scoreStr.replaceAll("\\+",
									"")) - 1;
						}
					} catch (Exception e) {

					}
					if (putter == 0) {
						tempHolder.zg_ed.setText("par");
						tempHolder.zg_ed.setTextColor(Color.BLACK);
						tempHolder.zg_current.setText("" + curScore.getPar());
						tempHolder.zg_current.setTextColor(Color.BLACK);
						tempHolder.zg_current.setBackground(null);
					} else if (putter > 0) {
						tempHolder.zg_ed.setText("+" + putter);
						tempHolder.zg_ed.setTextColor(Color.BLUE);
						tempHolder.zg_current.setText(""
								+ (curScore.getPar() + putter));
						tempHolder.zg_current.setTextColor(Color.BLUE);
						tempHolder.zg_current.setBackground(null);
					} else {
						if (putter >= -2) {
							tempHolder.zg_ed.setText("" + putter);
							tempHolder.zg_ed.setTextColor(Color.RED);
							tempHolder.zg_current.setText(""
									+ (curScore.getPar() + putter));
							tempHolder.zg_current.setTextColor(Color.RED);
							if (putter == -1) {
								tempHolder.zg_current
										.setBackgroundDrawable(getActivity()
												.getResources().getDrawable(
														R.drawable.qqq));
							} else {
								tempHolder.zg_current
										.setBackgroundDrawable(getActivity()
												.getResources().getDrawable(
														R.drawable.ying));
							}
						}
					}
				}
			});
			// Has no upper limit. "par" becomes "+1", and "-1" becomes 0, which is shown as "par".
			// A parse failure leaves 0, so the row resets to "par".
			holder.increaseBtn1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int putter = 0;
					try {
						String scoreStr = tempHolder.zg_ed.getText().toString();
						if (!"par".equals(scoreStr)) {
							putter = 1 + Integer.parseInt(scoreStr.replaceAll(
									"\\+", ""));
						} else {
							putter = 1;// +par+1=+1
						}

					} catch (Exception e) {// 获取字符窜异常
						e.printStackTrace();
					}
					if (putter == 0) {
						tempHolder.zg_ed.setText("par");
						tempHolder.zg_ed.setTextColor(Color.BLACK);
						tempHolder.zg_current.setText("" + curScore.getPar());
						tempHolder.zg_current.setTextColor(Color.BLACK);
						tempHolder.zg_current.setBackground(null);
					} else if (putter > 0) {
						tempHolder.zg_ed.setText("+" + putter);
						tempHolder.zg_ed.setTextColor(Color.BLUE);
						tempHolder.zg_current.setText(""
								+ (curScore.getPar() + putter));
						tempHolder.zg_current.setTextColor(Color.BLUE);
						tempHolder.zg_current.setBackground(null);
					} else {
						tempHolder.zg_ed.setText("" + putter);
						tempHolder.zg_ed.setTextColor(Color.RED);
						tempHolder.zg_current.setText(""
								+ (curScore.getPar() + putter));
						tempHolder.zg_current.setTextColor(Color.RED);
						if (putter == -1) {
							tempHolder.zg_current
									.setBackgroundDrawable(getActivity()
											.getResources().getDrawable(
													R.drawable.qqq));
						} else {
							tempHolder.zg_current
									.setBackgroundDrawable(getActivity()
											.getResources().getDrawable(
													R.drawable.ying));
						}
					}
				}
			});

			return convertView;
		}

		/**
		 * Keeps the given list object and refreshes the rows at once.
		 */
		public void setList(ArrayList<PlayerInfoBean> list) {

			this.list = list;
			notifyDataSetChanged();
		}

		public ArrayList<PlayerInfoBean> getList() {
			return list;
		}

		public void update(int from, int to) {
			PlayerInfoBean fromData = list.get(from);
			list.remove(from);
			list.add(to, fromData);
			notifyDataSetChanged();
		}
	}

	static class PopViewHolder {
		public TextView holeName;
		View dragArea;
	}

	/**
	 * Hole row adapter used by both dialogs. Type 0 hides the drag area. getView inflates a new
	 * row every time instead of reusing convertView.
	 */
	public class MyPopViewListAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {

		private ArrayList<HoleBean> holes = new ArrayList<HoleBean>();

		private LayoutInflater mInflater;
		private int type = 0;

		public MyPopViewListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public MyPopViewListAdapter(Context context, int type) {
			this.type = type;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = mInflater.inflate(R.layout.popview_hole_list_item,
					null);
			PopViewHolder holder = new PopViewHolder();
			holder.holeName = (TextView) view.findViewById(R.id.holeName);
			holder.dragArea = view.findViewById(R.id.dragArea);
			view.setTag(holder);

			if (type == 0) {
				holder.dragArea.setVisibility(View.GONE);
			}
			HoleBean curHole = holes.get(position);
			holder.holeName.setText(curHole.getName());

			return view;
		}

		/**
		 * Also replaces the fragment's holeList, so the list given here becomes the one
		 * calCurrentHole walks.
		 */
		public void setList(ArrayList<HoleBean> list) {
			holeList = list;
			holes = list;
			notifyDataSetChanged();
		}

		public ArrayList<HoleBean> getList() {
			return holes;
		}

		/**
		 * Picks the hole by list position, then recalculates by its index so that preHole and
		 * nextHole follow. The score list is queried whatever ballRole is, and the technical query
		 * returns early unless scoreType is 1.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			menuDialog.dismiss();

			currentHole = holes.get(position);
			calCurrentHole(currentHole.getIndex());
			setButonName();
			queryScoreByHole(currentHole);
			queryTechScoreByHole(currentHole);
		}

		public void update(int from, int to) {
			HoleBean fromData = holes.get(from);
			holes.remove(from);
			holes.add(to, fromData);
			notifyDataSetChanged();
		}
	}

	/**
	 * 根据洞查询成绩
	 * 
	 * @param hole
	 */
	public void queryScoreByHole(HoleBean hole) {

		for (PlayerInfoBean item : playerInfoList) {
			item.setTotal(0);
			item.setPutter(2);
		}
		ProgressManager.showProgress(activity, "");
		NetRequestTools.getOneHoleScore(activity, this, ballId, hole, preHole);
	}

	/**
	 * Asks for this user's technical score for the given hole index. It does nothing unless
	 * scoreType is 1.
	 */
	public void queryTechScoreByHole(HoleBean hole) {
		if (scoreType != 1)
			return;
		NetRequestTools.personalScore(activity, this, ballId, hole.getIndex());
	}

	public void queryTechScoreForFirst() {
		// 根据球洞查询当前用户成绩
		if (scoreType != 1)
			return;
		// Hole index 0 is sent here instead of a real hole.
		NetRequestTools.personalScore(activity, this, ballId, 0);
	}

	/**
	 * Only code 2 gets black text, which matches the white drawable that getTeeBackGroundResId
	 * uses for code 2. Every other code gets white text.
	 */
	public int getTeeTextColor(Integer teeCode) {
		// 黑杆0,蓝杆 1 红杆 3 白色 2 金色 4
		return teeCode == 2 ? Color.parseColor("#000000") : Color
				.parseColor("#ffffff");

	}

	/**
	 * Codes without a case, such as 4, keep the default black drawable.
	 */
	public int getTeeBackGroundResId(Integer teeCode) {
		// 黑杆0,蓝杆 1 红杆 3 白色 2
		int resId = R.drawable.t_black_normal;
		switch (teeCode) {
		case 0:
			resId = R.drawable.t_black_normal;
			break;
		case 1:
			resId = R.drawable.t_blue_normal;
			break;
		case 2:
			resId = R.drawable.t_white_normal;
			break;
		case 3:
			resId = R.drawable.t_red_normal;
			break;
		}
		return resId;
	}

	@Override
	public void commonConectResult(String result, int urlTag) {
		ProgressManager.closeProgress();
		switch (urlTag) {
		// 获取球洞数据
		case 130:
			// A new holeList can have a different order, so currentHole is looked up again by its
			// index to refresh its neighbours. The list is then given to the picker adapter as
			// well.
			if (result.equals("")) {

			} else {
				try {
					JSONObject jsonResponseSub = new JSONObject(result);
					if (jsonResponseSub.getString("code").equals("100")) {
						holeList = (ArrayList<HoleBean>) JSONArray
								.parseArray(jsonResponseSub.getJSONArray(
										"holeList").toString(), HoleBean.class);
						calCurrentHole(currentHole.getIndex());
						setButonName();
						popAdapter.setList(holeList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 131:
			if (result.equals("")) {
				ToastManager.showToastInShortBottom(activity, "获取分数失败");
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("100")) {
						org.json.JSONArray jsonScoreArray = jsonObject
								.getJSONArray("score");
						org.json.JSONArray jsonpPayIndexArray = jsonObject
								.getJSONArray("playIndex");
						
						// Play order and scores are matched to rows by userName. For each score
						// entry the inner loop stops at the first matching player.
						if (jsonpPayIndexArray.length() > 0) {
							for (int i = 0; i < jsonpPayIndexArray.length(); i++) {
								for (PlayerInfoBean item : playerInfoList) {
									if (jsonpPayIndexArray.getJSONObject(i)
											.getString("userName")
											.equals(item.getUserName())) {
										item.setPlayIndex(jsonpPayIndexArray
												.getJSONObject(i).getInt(
														"playIndex"));
									}
								}
							}
						}

						if (jsonScoreArray.length() > 0) {
							for (int i = 0; i < jsonScoreArray.length(); i++) {
								for (PlayerInfoBean item : playerInfoList) {
									if (jsonScoreArray.getJSONObject(i)
											.getString("userName")
											.equals(item.getUserName())) {
										item.setTotal(jsonScoreArray
												.getJSONObject(i).getInt(
														"total"));
										item.setPar(jsonScoreArray
												.getJSONObject(i).getInt("par"));
										item.setPrePar(jsonScoreArray
												.getJSONObject(i).getInt("prePar"));
										item.setPreTotal(jsonScoreArray
												.getJSONObject(i).getInt("preTotal"));										
										break;
									}
								}

							}
						}
					}
					// Runs even when code is not 100, so the rows then show the values cleared in
					// queryScoreByHole.
					adapter.setList(playerInfoList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		case 138:
			if (result.equals("")) {
				ToastManager.showToastInShortBottom(activity, "请检查网络!");
			} else {
				com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
						.parseObject(result);
				// Code 21 only shows a toast; in every non-empty case playerInfoList is replaced
				// by the adapter's current list.
				if (jsonObject.getString("code").equals("21")) {
					ToastManager.showToastInShortBottom(activity, "当前洞不可调整人员顺序");
				}
				playerInfoList = adapter.getList();
			}
			break;

		case 139:
			if (result.equals("")) {
				ToastManager.showToastInShortBottom(activity, "请检查网络!");
			} else {
				com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
						.parseObject(result);
				// A non-100 code shows a toast, but the hole list is requested again and the
				// labels redrawn either way.
				if (!jsonObject.getString("code").equals("100")) {
					ToastManager.showToastInShortBottom(activity, "未知错误，调整失败");
				}
				NetRequestTools.getBallHoleAndOpenHoleInfo(activity, this, ballId, 0);
				setButonName();
			}

			break;

		// 保存分数
		case 1077:
			if (result.equals("")) {
				ToastManager.showToastInShortBottom(activity, "提交成绩失败,请检查网络连接");
			} else {
				try {
					com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
							.parseObject(result);
					if (jsonObject.getString("code").equals("100")) {
						holeIndex = jsonObject.getIntValue("hole");
						calCurrentHole(holeIndex);
						setButonName();
						if (jsonObject.containsKey("total")) {
							Integer total = jsonObject.getIntValue("total");
							if (total > currentHole.getPar()) {
								mTvtotal.setTextColor(getResources().getColor(
										R.color.tee_blue_normal));
								mTvtotal.setText("" + total);
							} else if (total < currentHole.getPar()) {
								mTvtotal.setTextColor(getResources().getColor(
										R.color.tee_red_normal));
								mTvtotal.setText("" + total);
							} else {
								mTvtotal.setTextColor(getResources().getColor(
										R.color.black));
								mTvtotal.setText("" + total);
							}
						} else {
							mTvtotal.setTextColor(getResources().getColor(
									R.color.black));
							mTvtotal.setText("--");
						}
						tg = 2;
						ob = 0;
						xs = 0;
						skjg = 0;
						// Default for a par-3 hole when the reply has no player entry.
						if (currentHole.getPar() == 3) {
							fairway = 3;
						} else {
							fairway = 0;
						}
						obStroke = 0;
						waterStroke = 0;
						bunkerStroke = 0;
						qcjg = 0;
						otherjg = 0;
						JSONArray playerList = jsonObject
								.getJSONArray("players");
						if (playerList.size() > 0) {
							com.alibaba.fastjson.JSONObject hole = playerList
									.getJSONObject(0);
							tg = hole.getIntValue("putter");
							ob = hole.getIntValue("ob");
							xs = hole.getIntValue("water");
							skjg = hole.getIntValue("bunker");
							fairway = hole.getIntValue("fairway");
							obStroke = hole.getIntValue("obStroke");
							waterStroke = hole.getIntValue("waterStroke");
							bunkerStroke = hole.getIntValue("bunkerStroke");
							qcjg = hole.getIntValue("cutStroke");
							otherjg = hole.getIntValue("otherStroke");
						}
						fullTabView();
					}
				} catch (Exception e) {
				}
			}
			break;

		// Same reply shape as the cached "1116_" entry that onCreateView reads; a success replaces
		// holeInfoList and redraws tees and HDCP.
		case 1116:
			if (!result.equals("")) {
				try {
					JSONObject data = new JSONObject(result);
					if (data.getString("code").equals("100")) {
						holeInfoList = (ArrayList<HoleBean>) JSONArray
								.parseArray(data.getJSONArray("holeList")
										.toString(), HoleBean.class);
						setHoleInfo();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		// Stores the server's leftHole count and then opens the end-of-round prompt, which endBall
		// skips when ballStatus is 5.
		case 1211:
			if (result.equals("")) {
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					leftHole = jsonObject.getInt("leftHole");
					endBall();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case 1038:
			if (result.equals("")) {
			} else {
				try {
					JSONObject data = new JSONObject(result);
					if (data.getString("code").equals("100")) {
						// Sends the "com.evlalin.ball.update" broadcast before the host activity
						// finishes, so receivers of that action hear of the change.
						Intent intent = new Intent("com.evlalin.ball.update");
						activity.sendBroadcast(intent);
						activity.finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 继续按 1078 处理
		case 1078:
			if (result.equals("")) {
				ToastManager.showToastInShortBottom(activity, "提交成绩失败,请检查网络连接");
			} else {
				try {
					com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject
							.parseObject(result);
					if (jsonObject.getString("code").equals("100")) {
						if (index > 0) {
							calCurrentHole(index);
							setButonName();
						}
						if (jsonObject.containsKey("total")) {
							Integer total = jsonObject.getIntValue("total");
							if (total > currentHole.getPar()) {
								mTvtotal.setTextColor(getResources().getColor(
										R.color.tee_blue_normal));
								mTvtotal.setText("" + total);
							} else if (total < currentHole.getPar()) {
								mTvtotal.setTextColor(getResources().getColor(
										R.color.tee_red_normal));
								mTvtotal.setText("" + total);
							} else {
								mTvtotal.setTextColor(getResources().getColor(
										R.color.black));
								mTvtotal.setText("" + total);
							}
						} else {
							mTvtotal.setTextColor(getResources().getColor(
									R.color.black));
							mTvtotal.setText("--");
						}
						tg = 2;
						ob = 0;
						xs = 0;
						skjg = 0;
						if (currentHole.getPar() == 3) {
							fairway = 3;
						} else {
							fairway = 0;
						}
						obStroke = 0;
						waterStroke = 0;
						bunkerStroke = 0;
						qcjg = 0;
						otherjg = 0;
						JSONArray playerList = jsonObject
								.getJSONArray("players");
						if (playerList.size() > 0) {
							com.alibaba.fastjson.JSONObject hole = playerList
									.getJSONObject(0);
							tg = hole.getIntValue("putter");
							ob = hole.getIntValue("ob");
							xs = hole.getIntValue("water");
							skjg = hole.getIntValue("bunker");
							fairway = hole.getIntValue("fairway");
							obStroke = hole.getIntValue("obStroke");
							waterStroke = hole.getIntValue("waterStroke");
							bunkerStroke = hole.getIntValue("bunkerStroke");
							qcjg = hole.getIntValue("cutStroke");
							otherjg = hole.getIntValue("otherStroke");
						}
						fullTabView();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;

		}
		ProgressManager.closeProgress();

	}

	/**
	 * A null data intent is ignored. Request 1002 reloads this ball's hole order from the local
	 * database, because the chooser may have changed it. The extras arrive as strings and are
	 * parsed to int.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			if (requestCode == 1002) {
				try {
					Ball ball = (Ball) SysModel
							.getFinalDb(getActivity())
							.findFirst(Selector.from(Ball.class).where("ballId",
									"=", Long.valueOf(ballId)));
					holeList = BallUtil.getBallHolesById(getActivity(),
							ball);
				} catch (DbException e) {
					e.printStackTrace();
				}
				int isSelected = Integer.parseInt(data.getExtras().getString(
						"isSelected"));
				index = Integer.parseInt(data.getExtras().getString("index"));
				// isSelected 1 only moves to the chosen hole. Any other value reorders holes
				// through skiphole, passing the save flags on.
				if (isSelected == 1) {
					calCurrentHole(index);
					setButonName();
					queryScoreByHole(currentHole);
					queryTechScoreByHole(currentHole);
				} else {
					isSaveCurrent = Integer.parseInt(data.getExtras()
							.getString("isSaveCurrent"));
					isRecord = Integer.parseInt(data.getExtras().getString(
							"isRecord"));
					skiphole(index, isSaveCurrent, isRecord);
				}
			} else {
				// Any other request code replaces the player rows with the serialized "playerList"
				// extra.
				playerInfoList = (ArrayList<PlayerInfoBean>) data
						.getExtras().getSerializable("playerList");
				adapter.setList(playerInfoList);
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate; leaving the receiver registered after destroy
		// would leak it.
		getActivity().unregisterReceiver(mReceiver);
	}

	@Override
	public void onClick(View v) {
		// The putter and OB counters stop at 0 on decrease. Each OB change recomputes obStroke as
		// ob times 2, for example ob 2 gives 4. Fairway taps set the value and restyle the views,
		// and the score button opens JFjssjscoreActivity for this ball.
		switch (v.getId()) {
		case R.id.decreaseBtn1:
			if (tg > 0) {
				tg--;
				mTvtg.setText("" + tg);
			}
			break;
		case R.id.increaseBtn1:
			tg++;
			mTvtg.setText("" + tg);
			break;
		case R.id.decreaseBtn2:
			if (ob > 0) {
				ob--;
				obStroke = ob * 2;
				mTvob.setText("" + ob);
				mTvobStroke.setText("" + obStroke);
			}
			break;
		case R.id.increaseBtn2:
			ob++;
			obStroke = ob * 2;
			mTvob.setText("" + ob);
			mTvobStroke.setText("" + obStroke);
			break;
		case R.id.mIvLeft:
			fairway = 1;
			setfairway();
			break;
		case R.id.mIvCenter:
			fairway = 0;
			setfairway();
			break;
		case R.id.mIvRight:
			fairway = 2;
			setfairway();
			break;
		case R.id.scorebtn:
			Intent intent = new Intent(getActivity(),
					JFjssjscoreActivity.class);
			intent.putExtra("ballId", ballId);
			getActivity().startActivity(intent);
			break;
		}
	}

	/**
	 * Highlights exactly one fairway option and clears the other backgrounds. A value outside 0–3
	 * changes nothing.
	 */
	public void setfairway() {
		if (fairway == 0) {
			mIvLeft.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mIvCenter.setColorFilter(getActivity().getResources().getColor(
					R.color.green_text));
			mIvRight.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mTvfyhmkqleft.setTextColor(getActivity().getResources().getColor(
					R.color.black));
			mIvCenter.setBackgroundColor(getActivity().getResources().getColor(
					R.color.tee_blue_normal));
			mIvLeft.setBackground(null);
			mIvRight.setBackground(null);
			mTvfyhmkqleft.setBackground(null);
		} else if (fairway == 1) {
			mIvLeft.setColorFilter(getActivity().getResources().getColor(
					R.color.red));
			mIvCenter.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mIvRight.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mTvfyhmkqleft.setTextColor(getActivity().getResources().getColor(
					R.color.black));
			mIvLeft.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.shape_blue_stroke_left));
			mIvRight.setBackground(null);
			mIvCenter.setBackground(null);
			mTvfyhmkqleft.setBackground(null);
		} else if (fairway == 2) {
			mIvLeft.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mIvCenter.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mIvRight.setColorFilter(getActivity().getResources().getColor(
					R.color.red));
			mTvfyhmkqleft.setTextColor(getActivity().getResources().getColor(
					R.color.black));
			mIvRight.setBackgroundColor(getActivity().getResources().getColor(
					R.color.tee_blue_normal));
			mIvLeft.setBackground(null);
			mIvCenter.setBackground(null);
			mTvfyhmkqleft.setBackground(null);
		} else if (fairway == 3) {
			mIvLeft.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mIvCenter.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mIvRight.setColorFilter(getActivity().getResources().getColor(
					R.color.black));
			mTvfyhmkqleft.setTextColor(getActivity().getResources().getColor(
					R.color.white));
			mTvfyhmkqleft.setBackgroundDrawable(getActivity().getResources()
					.getDrawable(R.drawable.shape_blue_stroke_right));
			mIvLeft.setBackground(null);
			mIvRight.setBackground(null);
			mIvCenter.setBackground(null);
		}
	}

	/**
	 * Copies every technical field into its text view and then redraws the hole labels. It is
	 * called after the field values are set, as in the save replies.
	 */
	public void fullTabView() {
		setfairway();
		mTvtg.setText(tg + "");
		mTvob.setText(ob + "");
		mTvxs.setText(xs + "");
		mTvskjg.setText(skjg + "");

		mTvobStroke.setText(obStroke + "");
		mTvwaterStroke.setText(waterStroke + "");
		mTvbunkerStroke.setText(bunkerStroke + "");
		mTvqcjg.setText(qcjg + "");
		mTvotherJg.setText(otherjg + "");
		setButonName();

	}

	/**
	 * Captures the current hole index and panel fields under the logged-in user's name. It saves
	 * them locally together with nextHole, then sends the same TechnicalScore to the server. The
	 * panel is not reset here; a successful save reply resets it.
	 */
	public void saveTechnicalScore() {

		score = new TechnicalScore();
		score.setHole(currentHole.getIndex());
		score.setBallId(ballId);
		score.setPutter(tg);
		score.setOb(ob);

		score.setWater(xs);
		score.setPlayerName(SysModel.getUserInfo().getUserName());
		score.setBunker(skjg);
		score.setFairway(fairway);
		score.setBunkerStroke(bunkerStroke);
		score.setWaterStroke(waterStroke);
		score.setObStroke(obStroke);
		score.setCutStroke(qcjg);
		score.setOtherStroke(otherjg);
		new SyncBallData(getActivity()).saveTechnicalScore(score, nextHole);

		NetRequestTools.saveTechnicalScore(getActivity(), this, score);

	}

	/**
	 * The first hole is recognised by playNo 1, not by a null preHole. Moving back calls
	 * calCurrentHole with preHole's index, and the player list is queried only for roles 1 and 2.
	 */
	public void uphole() {
		if (currentHole.getPlayNo() == 1) {
			ToastManager.showToastInShortBottom(activity, "已经到第一洞");
		} else {
			calCurrentHole(preHole.getIndex());
			setButonName();
			if (ballRole == 2 || ballRole == 1) {
				queryScoreByHole(currentHole);
			}
			if (scoreType == 1) {
				queryTechScoreByHole(currentHole);
			}
		}
	}

	public void nexthole() {
		// Set to 0 so that a later tag 1078 reply does not jump to an old chooser index.
		index = 0;
		if (ballRole == 2 || ballRole == 1) {
			DragListAdapter adapter = (DragListAdapter) listView.getAdapter();
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < adapter.getCount(); i++) {
				HashMap<String, Object> score = new HashMap<String, Object>();

				PlayerInfoBean item = (PlayerInfoBean) adapter.getItem(i);

				// getChildAt counts visible rows, so row i matches adapter item i only when the
				// list is shown from its first item.
				TextView scoreEt = (TextView) listView.getChildAt(i)
						.findViewById(R.id.zg_ed);

				score.put("playerName", item.getUserName());
				int putter = 0;
				String scoreStr = scoreEt.getText().toString();
				// Turns the row text back into a relative score. "par" gives 0, and "-1" or "+1"
				// parse directly, with substring(1) as a fallback. On par 4, "+1" is stored as
				// total 5.
				if (scoreStr.equals("par")) {
					putter = 0;
				} else {
					try {
						putter = Integer.parseInt(scoreStr);
					} catch (Exception e) {
						putter = Integer.parseInt(scoreStr.substring(1));
					}

				}
				score.put("total", putter + currentHole.getPar());
				score.put("index", playerInfoList.get(i).getPlayIndex());
				score.put("putter", 2);
				list.add(score);
			}
			try {
				JSONArray playerArray = new JSONArray();
				JSONArray posiArray = new JSONArray();
				SyncBallData syncBallData = new SyncBallData(getActivity());
				// scoreKeep stores the scores locally, returns the number of holes left and fills
				// playerArray and posiArray, which are read below to update play order and scores
				// by userName.
				leftHole = syncBallData.scoreKeep(ballId, currentHole,
						nextHole, list, playerArray, posiArray);
				if (posiArray.size() > 0) {
					for (int i = 0; i < posiArray.size(); i++) {
						for (PlayerInfoBean item : playerInfoList) {
							if (posiArray.getJSONObject(i).getString("userName")
									.equals(item.getUserName())) {
								item.setPlayIndex(posiArray.getJSONObject(i)
										.getIntValue("playIndex"));
							}
						}
					}
				}
				if (playerArray.size() > 0) {
					for (int i = 0; i < playerArray.size(); i++) {
						for (PlayerInfoBean item : playerInfoList) {
							if (playerArray.getJSONObject(i)
									.getString("userName")
									.equals(item.getUserName())) {
								item.setTotal(playerArray.getJSONObject(i)
										.getIntValue("total"));
								item.setPar(playerArray.getJSONObject(i)
										.getIntValue("par"));
								item.setPrePar(playerArray.getJSONObject(i)
										.getIntValue("prePar"));
								item.setPreTotal(playerArray.getJSONObject(i)
										.getIntValue("preTotal"));

								break;
							}
						}
					}
				}
				// On the last hole the rows are not refreshed, so they keep what was entered.
				if (nextHole != null) {
					adapter.setList(playerInfoList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The technical score is saved before the hole changes, so it is stored under the hole
		// just played.
		if (scoreType == 1) {
			saveTechnicalScore();
		}

		if (nextHole != null) {

			calCurrentHole(nextHole.getIndex());
			setButonName();

			if (scoreType == 1) {
				queryTechScoreByHole(currentHole);
			}
		} else {
			// The last-hole prompt appears only with an internet connection. The button labelled
			// 取消 is the positive one and broadcasts changeholeindex; 确定 finishes the activity.
			if (TDevice.hasInternet()) {
				new AlertDialog.Builder(getActivity()).setTitle("温馨提示")
						.setMessage("已记录到最后一洞，是否结束记分？")
						.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								Intent mIntent = new Intent(
										"com.evlalin.golf.activity.sub.changeholeindex");
								getActivity().sendBroadcast(mIntent);
							}
						})
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								getActivity().finish();
							}
						}).setCancelable(false).show();
			}
		}

	}

	/**
	 * Saves the technical score first, with no scoreType check. For roles 1 and 2 it then collects
	 * the row scores the same way nexthole does, reorders the holes locally, and sends the same
	 * reorder to the server.
	 */
	public void skiphole(int index, int isSaveCurrent, int isRecord) {
		saveTechnicalScore();

		if (ballRole == 2 || ballRole == 1) {

			DragListAdapter adapter = (DragListAdapter) listView.getAdapter();
			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < adapter.getCount(); i++) {
				HashMap<String, Object> score = new HashMap<String, Object>();

				PlayerInfoBean item = (PlayerInfoBean) adapter.getItem(i);

				TextView scoreEt = (TextView) listView.getChildAt(i)
						.findViewById(R.id.zg_ed);

				score.put("playerName", item.getUserName());
				int putter = 0;
				String scoreStr = scoreEt.getText().toString();
				if (scoreStr.equals("par")) {
					putter = 0;
				} else {
					try {
						putter = Integer.parseInt(scoreStr);
					} catch (Exception e) {
						putter = Integer.parseInt(scoreStr.substring(1));
					}

				}
				score.put("total", putter + currentHole.getPar());
				score.put("putter", 2);
				score.put("index", playerInfoList.get(i).getPlayIndex());
				list.add(score);
			}
			ProgressManager.showProgress(activity, "");

			if (preHole == null) {
				preHoleIndex = -1;
			} else {
				preHoleIndex = preHole.getIndex();
			}

			// Uses the isRecord field set in onActivityResult. When both flags are 0, no previous
			// hole index is sent.
			if (this.isRecord == 0 && isSaveCurrent == 0) {
				preHoleIndex = -1;
			}

			SyncBallData syncBallData = new SyncBallData(getActivity());
			ArrayList<HoleBean> newHoles = syncBallData.sortHoleIndex(ballId,
					currentHole, preHole, list, index, isSaveCurrent, this.isRecord);
			NetRequestTools.sortHoleIndex(activity, this, ballId,
					currentHole.getIndex(), currentHole.getPar(), list, index,
					isSaveCurrent, this.isRecord, preHoleIndex);

			// A null result from the local reorder leaves the hole unchanged and shows 跳洞失败. The
			// progress dialog shown above closes only when a server reply arrives.
			if (newHoles != null) {
				holeList = newHoles;
				popAdapter.setList(newHoles);
				calCurrentHole(index);
				setButonName();
				if (ballRole == 2 || ballRole == 1) {
					queryScoreByHole(currentHole);
				}
				if (scoreType == 1) {
					queryTechScoreByHole(currentHole);
				}
			} else {
				ToastManager.showToastInShortBottom(getActivity(), "跳洞失败");
			}
		}
	}

	/**
	 * Another IConnection callback; the fragment ignores it and returns 0.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}

	/**
	 * Only skiphole sets this, and it is passed in the reorder request: -1 means there is no
	 * previous hole to send.
	 */
	private int preHoleIndex;

	/**
	 * Sends the same hole refresh request that the tag 139 handling sends, so other screens can
	 * trigger a reload through INTENT_ACTION.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			NetRequestTools.getBallHoleAndOpenHoleInfo(activity, JFcjfFragment2.this, ballId, 0);
		}
	};

}
