/*
 * Drives the stroke-target player-picking screen of the match configuration through static fields,
 * so only one such screen's state exists at a time. getPlayersPkView resets all of that state and
 * must run first, because the other methods read the players, count and selection it sets. For
 * rule 44 it inflates a layout where the user types a target stroke count, which a text watcher
 * keeps in stroke_num, and taps a player. The chosen player lands in selectedPlayers, which
 * checkSelectPlayer compares with the required count and getSelectedPlayers turns into JSON.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.Match8421Adapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.MatchConfigLetGroup;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MatchConfigTotalUtil {

	private static Match8421Adapter adapter;
	private static List<GolfPlayerBean> players;
	private static int matchRule;
	private static int count;
	private static Activity mContext;
	private static boolean letScoreFlag;
	private static boolean letStrokeFlag;
	private static boolean letHoleFlag;
	private static boolean letHoleStrokeFlag;
	public static boolean potFlag;
	private static List<View> playerViews2;
	private static ScrollView mScrollView;

	private static List<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
	public static List<GolfPlayerBean> selectedPlayers2 = new ArrayList<>();
	private static LinearLayout letScoreInfo;
	private static LinearLayout letStrokeInfo;
	private static LinearLayout letHoleInfo;
	private static View view8421;
	private static View letInfoView;
	private static View letScoreView;
	private static View letStrokeView;
	private static View letHoleView;
	private static View potInfoView;
	private static int vspos = -1;
	private static boolean canDel = true;

	public static int potType = 0;
	public static String potTypeName = "全捐";
	public static String potValue = "";
	private static String extJson;

	private static ArrayList<MatchConfigLetGroup> letScoreGroups = new ArrayList<MatchConfigLetGroup>();
	private static ArrayList<MatchConfigLetGroup> letStrokeGroups = new ArrayList<MatchConfigLetGroup>();
	private static ArrayList<MatchConfigLetGroup> letHoleGroups = new ArrayList<MatchConfigLetGroup>();
	private static int isTwo = 0;
	public static String stroke_num="";//设置目标杆数

	/**
	 * Returns null for every rule except 44, but still resets the static state in that case. Each
	 * incoming player's checked flag is cleared first so that a selection from an earlier screen
	 * does not show as already made.
	 */
	public static View getPlayersPkView(Activity context, List<GolfPlayerBean> player, final int rule, int gnum,
			ScrollView mIndex_scrollView) {
		players = player;
		if (players != null) {
			for (GolfPlayerBean bean : players) {
				bean.setIsChecked(false);
			}
		}
		count = gnum;
		matchRule = rule;
		mContext = context;
		letHoleStrokeFlag=false;
		letScoreFlag = false;
		letStrokeFlag = false;
		letHoleFlag = false;
		potFlag = false;
		mScrollView = mIndex_scrollView;
		isTwo = 0;
		potType = 0;
		potTypeName = "全捐";
		potValue = "";
		letScoreGroups.clear();
		letStrokeGroups.clear();
		letHoleGroups.clear();
		letInfoView = null;
		letScoreView = null;
		letStrokeView = null;
		letHoleView = null;
		selectedPlayers2.clear();
		selectedPlayers.clear();
		vspos = -1;
		View view = null;

		switch (matchRule) {

		case 44:
			view = getTotalPlayersView();
			break;
		default:
			view = null;
			break;
		}
		return view;
	}

	public static boolean checkSelectPlayer() {
		// Returns true only when exactly count players are chosen. The tap handlers in
		// getTotalPlayersView leave at most one player in the list, so with gnum 1 this becomes
		// true after a single tap.
		if (selectedPlayers.size() == count) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Builds one object per selected player, in list order, with playerName taken from the user
	 * name plus nickName, logo and serialNo. If an exception is thrown, the array built so far is
	 * returned.
	 */
	public static JSONArray getSelectedPlayers() {
		JSONArray jsonArray = new JSONArray();
		try {
			for (GolfPlayerBean bean : selectedPlayers) {
				JSONObject object = new JSONObject();
				object.put("playerName", bean.getUserName());
				object.put("nickName", bean.getNickName());
				object.put("logo", bean.getLogo());
				object.put("serialNo", bean.getSerialNo());// 添加球员号
				jsonArray.put(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	/**
	 * 获取设置的目标杆数
	 */
	public static String getStroke_num() {
		return stroke_num;
	}

	/**
	 * 赋值设置目标杆数
	 */
	public static void setStroke_num(String stroke_num) {
		MatchConfigTotalUtil.stroke_num = stroke_num;
	}


	/**
	 * Inflates the screen from layout resources. It wires the stroke field, then adds count player
	 * slots and fills the player strip with a tap listener that records the selection.
	 */
	private static View getTotalPlayersView() {
		final View topView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_total, null);
		final View vsView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_vs, null);

		final EditText et_stroke=(EditText)topView.findViewById(R.id.et_stroke);
		TextView number_aginst_tv=(TextView)topView.findViewById(R.id.remind_text);
		number_aginst_tv.setText("设置目标杆数，投票选项会有大于目标杆数和小数目标杆数2项。");
		et_stroke.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_stroke.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				super.onTextChanged(s, start, before, count);

				// String.matches must match the whole text, so only exactly "0" is cleared; "05"
				// is kept. Clearing the text fires this watcher again with empty text, which then
				// stores "".
				if (et_stroke.getText().toString().matches("^0")) {
					et_stroke.setText("");
				} else {
					stroke_num = et_stroke.getText().toString();
					setStroke_num(et_stroke.getText().toString());
				}
			}
		});

		final NewLinearLayout playerSpan = (NewLinearLayout) topView.findViewById(R.id.playerSpan);
		TextView pkTitle = (TextView) topView.findViewById(R.id.pkTitle);
		// More than five players are left-aligned in the strip; five or fewer are centred.
		if (players.size() > 5) {
			playerSpan.setGrivate(NewLinearLayout.Gravite.LEFT);
		} else {
			playerSpan.setGrivate(NewLinearLayout.Gravite.CENTER);
		}
		final NewLinearLayout layout = (NewLinearLayout) topView.findViewById(R.id.pkInfo);
		if (count > 5 && vspos == -1) {
			layout.setGrivate(NewLinearLayout.Gravite.LEFT);
		} else {
			layout.setGrivate(NewLinearLayout.Gravite.CENTER);
		}
		final List<View> views = new ArrayList<View>();
		playerViews2 = new ArrayList<View>();
		// vspos was just reset to -1, so players are numbered in list order; three players get
		// serials "1", "2" and "3".
		if (vspos == -1) {// 不分组时，默认按顺序给球员编号1234...
			for (int i = 0; i < players.size(); i++) {
				GolfPlayerBean bean = players.get(i);
				bean.setSerialNo("" + (i + 1));
			}
		}
		for (int i = 0; i < count; i++) {
			// vsView is inserted before the slot at index vspos, which never happens while vspos
			// is -1. With more than four slots it is given the full screen width.
			if (vspos == i) {
				if (count > 4) {
					WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
					int sreenWidth = manager.getDefaultDisplay().getWidth();
					int margin = CommonTool.dip2px(mContext, 30);
					int layoutWidth = (sreenWidth - margin) / count;// 球员间格
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sreenWidth,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					layout.addView(vsView, params);
				} else {
					layout.addView(vsView);
				}
			}

			View v = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
			layout.addView(v);
			views.add(v);
		}

		// With a single player, that player is checked and selected at once, so checkSelectPlayer
		// can pass without a tap. The listener only re-checks that player and redraws the strip.
		if (players.size() == 1) {// 如果比赛人数为1，默认选中该球员
			selectedPlayers.clear();
			players.get(0).setIsChecked(true);
			playerSpan.fillPlayers(mContext, players, null);
			selectedPlayers.add(0, players.get(0));
			NewLinearLayout.PlayerOnClickListener listener = new NewLinearLayout.PlayerOnClickListener() {

				@Override
				public void onOnclick(int pos) {
					players.get(pos).setIsChecked(true);
					playerSpan.fillPlayers(mContext, players, null);
				}
			};
			playerSpan.fillPlayers(mContext, players, listener);
		} else {
			NewLinearLayout.PlayerOnClickListener listener = new NewLinearLayout.PlayerOnClickListener() {

				@Override
				public void onOnclick(int pos) {
					// Each tap clears every checked flag and the selection, checks only the tapped
					// player, redraws the strip and stores that one player, which keeps the
					// selection single.
					selectedPlayers.clear();

					for (int i = 0; i < players.size(); i++) {
						players.get(i).setIsChecked(false);// 默认球员都不选中
					}

					players.get(pos).setIsChecked(true);
					playerSpan.fillPlayers(mContext, players, null);

					selectedPlayers.add(0, players.get(pos));
				}
			};
			playerSpan.fillPlayers(mContext, players, listener);// 重新填充球员
		}

		return topView;
	}


	/**
	 *
	 * @param views 显示view
	 * @param players 要显示的球员
	 * @param pos 要填充的球员在列表中的位置
	 * @return 总是返回false
	 */
	private static boolean fillTotalView(List<View> views, List<GolfPlayerBean> players, int pos) {
		for (int i=0;i<views.size();i++) {
			View v = views.get(i);

			final AvatarView logo = (AvatarView) v.findViewById(R.id.logo);
			TextView nickName = (TextView) v.findViewById(R.id.nickName);
			nickName.setVisibility(View.GONE);
			logo.setVisibility(View.GONE);
			if (players == null) {
				logo.setBackgroundResource(R.drawable.ic_user_default);// 填充默认图标
				nickName.setText("选择");
				nickName.setTag(null);
				final ImageView mCheckBox = (ImageView) views.get(i).findViewById(R.id.mCheckBox);
				mCheckBox.setVisibility(View.GONE);//勾选框
			} else {
				selectedPlayers.clear();
				logo.setAvatarUrl(players.get(pos).getLogo());
				nickName.setText(players.get(pos).getNickName());
				nickName.setTag(players.get(pos).getUserName());
				players.get(pos).setIsChecked(true);
				selectedPlayers.add(i, players.get(pos));
			}
		}
		return false;
	}

}
