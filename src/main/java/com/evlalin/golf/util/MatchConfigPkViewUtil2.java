/*
 * Builds the player-selection part of a match configuration screen and turns the choices into
 * JSON. The user picks the PK players for a match rule, then sets per-hole strokes, score, stroke
 * and hole concessions, a pot donation option and an 8421 points table. Every field is static and
 * shared. getPlayersPkView resets that state and inflates the views. Taps pass through fillView
 * into selectedPlayers, and each change rebuilds the sections from the new roster. The get*
 * methods read the lists, flags and widgets back out. setSelectedPlayers restores a saved setup,
 * and it depends on the views that getPlayersPkView created, so that call must come first.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.Match8421Adapter;
import com.evlalin.golf.adapter.MatchConfigLetScoreAdapter2;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.MatchConfig8421Bean;
import com.evlalin.golf.bean.MatchConfigLetGroup;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.HoleLetStrokeDialog;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static holder for a single configuration screen at a time: each call to getPlayersPkView
 * overwrites the views and lists left by the previous one.
 */
public class MatchConfigPkViewUtil2 {

	/**
	 * Strip of candidate players the user taps to pick. It is hidden when every candidate is
	 * auto-filled or when a saved setup is restored.
	 */
	private static NewLinearLayout playerSpan;

	/**
	 * Candidate list passed to getPlayersPkView. Its beans are changed in place: fillView sets
	 * their checked flag and the renumbering methods set their serial numbers.
	 */
	private static List<GolfPlayerBean> players;
	/**
	 * The count roster slots in display order. A slot filled through fillView at index i holds the
	 * player stored at index i of selectedPlayers.
	 */
	private static List<View> playerViews;
	/**
	 * Per-hole stroke section. It is null for rules that do not show it; letHoleStrokeFlag can
	 * only become true after setPerHoLetBar has passed its null check on this view.
	 */
	private static View letInfoView;
	// 记录选中的种子球员
	public static List<GolfPlayerBean> selectedPlayers2 = new ArrayList<>();
	/**
	 * The two seed slots, which are only filled with views for rules 14, 38, 34, 47 and 52. For
	 * every other rule the list is empty after the first build.
	 */
	private static List<View> playerViews2;

	/**
	 * Number of roster slots. Every section stays locked until selectedPlayers.size() equals this
	 * value.
	 */
	private static int count;
	/**
	 * Activity used for every inflate, dialog, toast and resource lookup.
	 */
	private static Activity mContext;
	// 每洞让杆开关标记
	private static boolean letHoleStrokeFlag;
	// 让分开关标记
	private static boolean letScoreFlag;
	// 让杆开关标记
	private static boolean letStrokeFlag;
	// 让洞开关标记
	private static boolean letHoleFlag;
	// 选择球员
	private static List<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();

	/**
	 * Score concession section. Like the stroke and hole views below, it is null when the rule
	 * does not show it, and setLetConfig returns at once for a null view, so the rebuild calls in
	 * the tap listener skip absent sections.
	 */
	private static View letScoreView;

	private static View letStrokeView;
	private static View letHoleView;

	/**
	 * Adapter of the 8421 table. It is replaced whenever set8421Config runs with a full roster.
	 * Until then it is null, so get8421Config returns an empty array.
	 */
	private static Match8421Adapter adapter;

	/**
	 * Outer scroll view that setScrollViewDown moves to the bottom after a section opens.
	 */
	private static ScrollView mScrollView;

	/**
	 * Slot index before which the VS divider goes, and the split between sides: slots below it get
	 * serial "1", the rest get "2". -1 means no fixed sides, so serial numbers come from list
	 * position or from seed order.
	 */
	private static int vspos = -1;

	private static View view8421;

	/**
	 * Passed to each concession adapter and shown as the add button only when true. initGroups
	 * also uses it to choose between blank editable groups and prefilled side-against-side groups.
	 */
	private static boolean canDel = true;
	/**
	 * Rule code from the caller; nearly every branch below is keyed on it.
	 */
	private static int matchRule;

	private static TextView pkTitle;
	private static TextView pkTitle2;

	private static LinearLayout potInfo;
	private static View potInfoView;
	/**
	 * Read by the caller when saving. potType is the index picked in the pot dialog (0 for the
	 * first option, 1 for the second), potTypeName is its label, and potValue is the raw text
	 * typed in the amount field.
	 */
	public static boolean potFlag;
	public static int potType = 0;
	public static String potTypeName = "全捐";
	public static String potValue = "";

	/**
	 * Backing lists for the three concession sections. setLetConfig seeds a list only when it is
	 * empty and clears it whenever the roster is incomplete. getScores, getTotalStrokes and
	 * getLetHoles read these lists.
	 */
	private static ArrayList<MatchConfigLetGroup> letScoreGroups = new ArrayList<MatchConfigLetGroup>();
	private static ArrayList<MatchConfigLetGroup> letStrokeGroups = new ArrayList<MatchConfigLetGroup>();
	private static ArrayList<MatchConfigLetGroup> letHoleGroups = new ArrayList<MatchConfigLetGroup>();

	private static LinearLayout letScoreInfo;
	private static LinearLayout letStrokeInfo;
	private static LinearLayout letHoleInfo;
	/**
	 * Section mode set through setIsTwo: 0 is the default layout, 1 keeps only the hole section
	 * and 2 keeps only the stroke section.
	 */
	private static int isTwo = 0;
	/**
	 * Last 8421 JSON given to set8421Config. It is kept so the table can be rebuilt with the same
	 * values after a roster change.
	 */
	private static String extJson;

	/**
	 * Entry point: resets all shared state, derives vspos and canDel from the rule and count, then
	 * builds the whole view through getPlayersView. The other public methods read fields set here,
	 * so this must run first on each screen.
	 */
	public static View getPlayersPkView(Activity context, List<GolfPlayerBean> players1, int matchRule1, int count1,
			ScrollView scrollView) {
		players = players1;
		// Clears the checked flag on every candidate because fillView uses that flag to decide
		// between adding and removing a player, and the beans may still carry it from an earlier
		// screen.
		if (players != null) {
			for (GolfPlayerBean player : players) {
				player.setIsChecked(false);
			}
		}
		count = count1;
		matchRule = matchRule1;
		mContext = context;
		letHoleStrokeFlag = false;
		letScoreFlag = false;
		letStrokeFlag = false;
		letHoleFlag = false;
		potFlag = false;
		mScrollView = scrollView;
		isTwo = 0;
		potType = 0;
		potTypeName = "全捐";
		potValue = "";
		// The groups are cleared so that initGroups seeds them again for the new roster, because
		// setLetConfig only seeds an empty list.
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
		// 根据赛制决定 VS 分隔位置以及能否增删让分组
		if (matchRule == 1 || matchRule == 2 || matchRule == 5 || matchRule == 6 || matchRule == 13
				|| matchRule == 50) {
			// One player on the first side: with count 2 the slots read A, VS, B, and A gets
			// serial "1" while B gets "2".
			vspos = 1;
			canDel = false;
		} else if (matchRule == 3 || matchRule == 4 || matchRule == 7 || matchRule == 12 || matchRule == 9
				|| matchRule == 40 || matchRule == 23 || matchRule == 25 || matchRule == 21 || matchRule == 29
				|| matchRule == 31 || matchRule == 37 || matchRule == 27 || matchRule == 46 || matchRule == 49
				|| matchRule == 51) {
			// Free pairing rules: no VS divider (vspos stays -1) and the user may add or delete
			// concession groups.
			canDel = true;
		} else if (matchRule == 11 || matchRule == 39 || matchRule == 22 || matchRule == 24 || matchRule == 19
				|| matchRule == 28 || matchRule == 30 || matchRule == 36 || matchRule == 26 || matchRule == 45
				|| matchRule == 48) {
			// Two players on the first side, for example A, B, VS, C, D with count 4.
			vspos = 2;
			canDel = false;
		} else if (matchRule == 41 || matchRule == 53) {
			// Even split: count 4 gives vspos 2, and count 6 gives vspos 3. Rules not listed in
			// any branch keep vspos at -1 and canDel at its last value.
			vspos = count / 2;
			canDel = false;
		} else if (matchRule == 14 || matchRule == 38 || matchRule == 34 || matchRule == 47 || matchRule == 52) {
			// Seed rules: no divider, and the two seed slots are added later in getPlayersView.
			canDel = true;
			vspos = -1;
		} else if (matchRule == 20 || matchRule == 43) {
			// A two-player game becomes one against one; with more players there are no sides, and
			// initGroups pairs every player with every other.
			canDel = false;
			if (count == 2) {
				vspos = 1;
			} else {
				vspos = -1;
			}
		}

		return getPlayersView();
	}

	/**
	 * True only when the roster is full, the same test that unlocks every section.
	 */
	public static boolean checkSelectPlayer() {
		if (selectedPlayers.size() == count) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Serializes the roster in slot order. For rule 53 the last player always gets serialNo 3;
	 * this is the slot that getPlayersView places after the extra tmpplayer view. On an exception
	 * the array built so far is returned.
	 */
	public static JSONArray getSelectedPlayers() {
		JSONArray array = new JSONArray();

		try {
			for (int i = 0; i < selectedPlayers.size(); i++) {
				GolfPlayerBean p = selectedPlayers.get(i);
				JSONObject object = new JSONObject();
				object.put("playerName", p.getUserName());
				object.put("nickName", p.getNickName());
				object.put("logo", p.getLogo());
				if (matchRule == 53 && i == selectedPlayers.size()-1) {
					object.put("serialNo", 3);
				} else {
					object.put("serialNo", p.getSerialNo());
				}

				array.put(object);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	public static int getIsTwo() {
		return isTwo;
	}

	/**
	 * Score concessions, sent only while the score switch is on. A group is kept when its value is
	 * a non-empty number other than "0" and the first player of each side has a serial number.
	 * offer and transferee are those serial numbers. The regex accepts "2", "-1" and "1.5" but
	 * rejects ".5" and "1.", and such groups are skipped without an error.
	 */
	public static JSONArray getScores() {
		JSONArray array = new JSONArray();
		try {
			if (letScoreFlag && letScoreGroups != null) {
				for (MatchConfigLetGroup group : letScoreGroups) {
					if (group.getValue() != null && !"".equals(group.getValue()) && !"0".equals(group.getValue())
							&& group.getPlayers1().get(0).getSerialNo() != null
							&& group.getPlayers2().get(0).getSerialNo() != null) {

						String REGEX_NUMBER = "-?[0-9]+(\\.[0-9]+)?";
						final Pattern pattern = Pattern.compile(REGEX_NUMBER);
						final Matcher m = pattern.matcher(group.getValue());
						if (!m.matches()) {
							continue;
						}
						JSONObject object = new JSONObject();
						object.put("offer", group.getPlayers1().get(0).getSerialNo());
						object.put("transferee", group.getPlayers2().get(0).getSerialNo());
						object.put("value", group.getValue());
						object.put("type", "4");
						array.put(object);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Hole concessions, filtered and shaped the same way as getScores but read from letHoleGroups
	 * under letHoleFlag.
	 */
	public static JSONArray getLetHoles() {
		JSONArray array = new JSONArray();
		try {
			if (letHoleFlag && letHoleGroups != null) {
				for (MatchConfigLetGroup group : letHoleGroups) {
					if (group.getValue() != null && !"".equals(group.getValue()) && !"0".equals(group.getValue())
							&& group.getPlayers1().get(0).getSerialNo() != null
							&& group.getPlayers2().get(0).getSerialNo() != null) {
						String REGEX_NUMBER = "-?[0-9]+(\\.[0-9]+)?";
						final Pattern pattern = Pattern.compile(REGEX_NUMBER);
						final Matcher m = pattern.matcher(group.getValue());
						if (!m.matches()) {
							continue;
						}

						JSONObject object = new JSONObject();
						object.put("offer", group.getPlayers1().get(0).getSerialNo());
						object.put("transferee", group.getPlayers2().get(0).getSerialNo());
						object.put("value", group.getValue());
						object.put("type", "4");
						array.put(object);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Stroke concessions. Unlike the other two getters, players are identified by user name. The
	 * empty-user-name test drops placeholder players created by the add button or by initGroups
	 * until the user picks real ones.
	 */
	public static JSONArray getTotalStrokes() {
		JSONArray array = new JSONArray();
		try {
			if (letStrokeFlag && letStrokeGroups != null) {

				for (MatchConfigLetGroup group : letStrokeGroups) {
					if (group.getValue() != null && !"".equals(group.getValue()) && !"0".equals(group.getValue())
							&& !"".equals(group.getPlayers1().get(0).getUserName())
							&& !"".equals(group.getPlayers2().get(0).getUserName())) {

						String REGEX_NUMBER = "-?[0-9]+(\\.[0-9]+)?";
						final Pattern pattern = Pattern.compile(REGEX_NUMBER);
						final Matcher m = pattern.matcher(group.getValue());
						if (!m.matches()) {
							continue;
						}

						JSONObject object = new JSONObject();
						object.put("offer", group.getPlayers1().get(0).getUserName());
						object.put("transferee", group.getPlayers2().get(0).getUserName());
						object.put("value", group.getValue());
						object.put("type", "4");
						array.put(object);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * Returns 1 only when the per-hole section is on and its champion checkbox exists and is
	 * checked; otherwise 0.
	 */
	public static int getChampion() {

		if (letHoleStrokeFlag) {
			AppCompatCheckBox cb = (AppCompatCheckBox) letInfoView.findViewById(R.id.champion);
			if (cb != null && cb.isChecked()) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Same rule as getChampion, but for the parOrBird checkbox.
	 */
	public static int getParOrBird() {
		if (letHoleStrokeFlag) {
			AppCompatCheckBox cb = (AppCompatCheckBox) letInfoView.findViewById(R.id.parOrBird);
			if (cb != null && cb.isChecked()) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Reads the per-hole grid that setPerHoLetBar builds. Child 1 of content is the horizontal
	 * scroller (child 0 is the title column), and its only child holds one column per selected
	 * player in roster order, so column i belongs to selectedPlayers.get(i). Each non-empty cell
	 * becomes an entry with an empty transferee. The cells opened with dialog types 3, 4 and 5 map
	 * to types "0", "1" and "2".
	 */
	public static JSONArray getPerStrokes() {
		JSONArray array = new JSONArray();
		try {
			if (letHoleStrokeFlag) {
				for (int i = 0; i < selectedPlayers.size(); i++) {
					GolfPlayerBean p = selectedPlayers.get(i);
					LinearLayout content = (LinearLayout) ((HorizontalScrollView) ((LinearLayout) letInfoView
							.findViewById(R.id.content)).getChildAt(1)).getChildAt(0);

					View view = content.getChildAt(i);
					TextView valueThree = (TextView) view.findViewById(R.id.valueThree);
					TextView valueFour = (TextView) view.findViewById(R.id.valueFour);
					TextView valueFive = (TextView) view.findViewById(R.id.valueFive);
					if (!TextUtils.isEmpty(valueThree.getText())) {
						JSONObject object = new JSONObject();
						object.put("offer", p.getUserName());
						object.put("transferee", "");
						object.put("value", valueThree.getText().toString());
						object.put("type", "0");
						array.put(object);
					}

					if (!TextUtils.isEmpty(valueFour.getText())) {
						JSONObject object = new JSONObject();
						object.put("offer", p.getUserName());
						object.put("transferee", "");
						object.put("value", valueFour.getText().toString());
						object.put("type", "1");
						array.put(object);
					}

					if (!TextUtils.isEmpty(valueFive.getText())) {
						JSONObject object = new JSONObject();
						object.put("offer", p.getUserName());
						object.put("transferee", "");
						object.put("value", valueFive.getText().toString());
						object.put("type", "2");
						array.put(object);
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * One object per table row, keyed by the player's user name, with that row's sixteen point
	 * fields; for example, [{"<userName>": {"pointType": "1", "albatross": "64", ...}}]. Returns
	 * an empty array until the table exists.
	 */
	public static JSONArray get8421Config() {
		JSONArray array = new JSONArray();
		if (adapter != null) {
			try {
				List<MatchConfig8421Bean> datas = adapter.getDatas();
				for (int i = 0; i < datas.size(); i++) {
					JSONObject object = new JSONObject();
					MatchConfig8421Bean bean = datas.get(i);

					JSONObject object2 = new JSONObject();
					object2.put("pointType", bean.getPointType());
					object2.put("albatross", bean.getAlbatross());
					object2.put("hio", bean.getHio());
					object2.put("eagle", bean.getEagle());
					object2.put("birdie", bean.getBirdie());
					object2.put("par", bean.getPar());
					object2.put("par1", bean.getPar1());
					object2.put("par2", bean.getPar2());
					object2.put("par3", bean.getPar3());
					object2.put("par4", bean.getPar4());
					object2.put("par5", bean.getPar5());
					object2.put("par6", bean.getPar6());
					object2.put("par7", bean.getPar7());
					object2.put("par8", bean.getPar8());
					object2.put("par9", bean.getPar9());
					object2.put("par10", bean.getPar10());

					object.put(datas.get(i).getGolfPlayerBean().getUserName(), object2);
					array.put(object);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return array;
	}

	/**
	 * Replaces one row and refreshes only that row. adapter is null until set8421Config has run
	 * with a full roster, so calling this earlier would fail.
	 */
	public static void set8421Bean(int position, MatchConfig8421Bean bean) {
		adapter.getDatas().set(position, bean);
		adapter.notifyItemChanged(position);
	}

	/**
	 * Switches which concession sections appear. It uses letScoreInfo, letStrokeInfo and
	 * letHoleInfo, so getPlayersView must have run. Sections are inflated only when their view is
	 * null, so switching back to a mode keeps a section already on screen. Setting a view to null
	 * also makes later rebuilds skip it.
	 */
	public static void setIsTwo(int isTwo1) {
		isTwo = isTwo1;
		if (isTwo == 0) {
			if (matchRule == 20) {
				if (letHoleView == null) {
					// Rule 20 in mode 0 restores both the hole and the stroke sections that modes
					// 1 or 2 may have removed.
					letHoleView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
					letHoleInfo.removeAllViews();
					letHoleInfo.addView(letHoleView);

					setLetConfig(letHoleView, "让洞配置", "洞", letHoleGroups, 3, null);
				}
				if (letStrokeView == null) {
					letStrokeView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
					letStrokeInfo.removeAllViews();
					letStrokeInfo.addView(letStrokeView);

					setLetConfig(letStrokeView, "让杆配置", "杆", letStrokeGroups, 2, null);
				}
			} else if (matchRule == 43) {
				// Rule 43 in mode 0 drops the hole and stroke sections and always re-inflates a
				// fresh combined score section.
				letStrokeInfo.removeAllViews();
				letHoleInfo.removeAllViews();
				letHoleView = null;
				letStrokeView = null;
				letScoreView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
				letScoreInfo.removeAllViews();
				letScoreInfo.addView(letScoreView);
				setLetConfig(letScoreView, "杆洞总让分配置", "分", letScoreGroups, 1, null);
			}
		} else if (isTwo == 1) {
			// Mode 1: only the hole section remains.
			letScoreInfo.removeAllViews();
			letScoreView = null;
			letStrokeInfo.removeAllViews();
			letStrokeView = null;
			if (letHoleView == null) {
				letHoleView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
				letHoleInfo.removeAllViews();
				letHoleInfo.addView(letHoleView);
				setLetConfig(letHoleView, "让洞配置", "洞", letHoleGroups, 3, null);
			}

		} else if (isTwo == 2) {
			// Mode 2: only the stroke section remains.
			letScoreInfo.removeAllViews();
			letScoreView = null;
			letHoleInfo.removeAllViews();
			letHoleView = null;
			if (letStrokeView == null) {
				letStrokeView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
				letStrokeInfo.addView(letStrokeView);
				setLetConfig(letStrokeView, "让杆配置", "杆", letStrokeGroups, 2, null);
			}
		}
	}

	/**
	 * Inflates the main layout and the VS divider, adds count roster slots with the divider before
	 * slot vspos, and fills slots that can be chosen automatically. It then attaches the sections
	 * the rule needs. The slots are filled first because the section builders only create content
	 * once selectedPlayers holds count players.
	 */
	private static View getPlayersView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_pk2, null);
		View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_vs, null);
		playerSpan = (NewLinearLayout) view.findViewById(R.id.playerSpan);
		pkTitle = (TextView) view.findViewById(R.id.pkTitle);
		pkTitle2 = (TextView) view.findViewById(R.id.pkTitle2);
		View line2 = view.findViewById(R.id.line2);
		// More than five candidates are left-aligned in the strip; five or fewer are centered.
		if (players.size() > 5) {
			playerSpan.setGrivate(NewLinearLayout.Gravite.LEFT);
		} else {
			playerSpan.setGrivate(NewLinearLayout.Gravite.CENTER);
		}

		NewLinearLayout pkInfo = (NewLinearLayout) view.findViewById(R.id.pkInfo);
		LinearLayout pkInfo2 = (LinearLayout) view.findViewById(R.id.pkInfo2);
		LinearLayout pkPlayers = (LinearLayout) view.findViewById(R.id.pkPlayers);
		LinearLayout letInfo = (LinearLayout) view.findViewById(R.id.letInfo);
		potInfo = (LinearLayout) view.findViewById(R.id.potInfo);
		LinearLayout info8421 = (LinearLayout) view.findViewById(R.id.info8421);
		// The roster row is left-aligned only for more than five slots without a divider.
		if (count > 5 && vspos == -1) {
			pkInfo.setGrivate(NewLinearLayout.Gravite.LEFT);
		} else {
			pkInfo.setGrivate(NewLinearLayout.Gravite.CENTER);
		}

		letScoreInfo = (LinearLayout) view.findViewById(R.id.letScoreInfo);
		letStrokeInfo = (LinearLayout) view.findViewById(R.id.letStrokeInfo);
		letHoleInfo = (LinearLayout) view.findViewById(R.id.letHoleInfo);
		playerViews2 = new ArrayList<>();
		playerViews = new ArrayList<View>();
		// Without fixed sides each candidate is first numbered by list position, "1", "2" and so
		// on; fillView renumbers the roster on each pick.
		if (vspos == -1) {
			for (int i = 0; i < players.size(); i++) {
				GolfPlayerBean p = players.get(i);
				p.setSerialNo((i + 1) + "");
			}
		}
		for (int i = 0; i < count; i++) {
			// The divider goes before slot vspos: with count 4 and vspos 2 the row reads slot,
			// slot, VS, slot, slot. With more than four slots it gets full screen width as its own
			// row.
			if (vspos == i) {
				if (count > 4) {
					WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
					int width = wm.getDefaultDisplay().getWidth();
					int perWidth = (width - CommonTool.dip2px(mContext, 30)) / count;
					LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(width,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					pkInfo.addView(view2, cp);
				} else {
					pkInfo.addView(view2);
				}
			}
			View playerView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
			// Rule 53 places an extra view just before the last slot; getSelectedPlayers gives the
			// player in that slot serialNo 3.
			if (matchRule == 53) {
				if (i == count-1) {
					View view3 = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_tmpplayer, null);
					pkInfo.addView(view3);
				}
			}
			pkInfo.addView(playerView);
			playerViews.add(playerView);

		}
		// 人数正好时全部球员自动选中
		if (count == players.size() && vspos == -1) {
			// Each candidate goes into the next blank slot in list order, so the roster matches
			// the candidate list and every section below opens unlocked.
			for (int i = 0; i < players.size(); i++) {
				fillView(playerViews, players.get(i));
			}
			playerSpan.setVisibility(View.GONE);
			if (matchRule == 14 || matchRule == 38 || matchRule == 34 || matchRule == 47 || matchRule == 52) {
				pkTitle.setText("请选择两名种子选手（高手不碰面）");
				pkTitle2.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);

			} else {
				pkTitle.setText("PK球员");
			}
		} else {
			// Only reachable with fixed sides. With exactly two candidates both are placed, the
			// first on side 1 and the second on side 2. Otherwise every slot is reset to blank.
			if (count == players.size() && count == 2) {
				for (int i = 0; i < players.size(); i++) {
					fillView(playerViews, players.get(i));
				}
			} else {
				fillView(playerViews, null);
			}
			pkTitle.setText("请选择PK球员");
		}

		NewLinearLayout.PlayerOnClickListener listener = new NewLinearLayout.PlayerOnClickListener() {

			@Override
			public void onOnclick(int pos) {
				// fillView returns true only when a slot changed. Then the strip is redrawn to
				// show the check states, and every section is rebuilt from the new roster; a
				// section goes back to locked when the roster falls below count.
				if (fillView(playerViews, players.get(pos))) {
					playerSpan.fillPlayers(mContext, players, null);
					setPerHoLetBar(null);
					if (matchRule == 43) {
						setLetConfig(letScoreView, "杆洞总让分配置", "分", letScoreGroups, 1, null);
					} else {
						setLetConfig(letScoreView, "让分配置", "分", letScoreGroups, 1, null);
					}
					setLetConfig(letStrokeView, "让杆配置", "杆", letStrokeGroups, 2, null);
					setLetConfig(letHoleView, "让洞配置", "洞", letHoleGroups, 3, null);
					set8421Config(extJson);
				}
			}
		};

		playerSpan.fillPlayers(mContext, players, listener);

		// Seed rules add two blank seed slots and make each roster slot toggle its player as a
		// seed when tapped.
		if (matchRule == 14 || matchRule == 38 || matchRule == 34 || matchRule == 47 || matchRule == 52) {

			for (int i = 0; i < 2; i++) {
				View playerView = LayoutInflater.from(mContext).inflate(R.layout.view_matchconfig_player, null);
				AvatarView avatarView = (AvatarView) playerView.findViewById(R.id.logo);
				avatarView.setBackgroundResource(R.drawable.ic_user_default);
				pkPlayers.addView(playerView);
				playerViews2.add(playerView);
			}
			setLuanLaPlayerConfig(playerViews, playerViews2);
			pkInfo2.setVisibility(View.VISIBLE);
		} else {
			pkInfo2.setVisibility(View.GONE);
		}

		if (matchRule == 1 || matchRule == 3 || matchRule == 4 || matchRule == 5 || matchRule == 6 || matchRule == 7
				|| matchRule == 12 || matchRule == 11 || matchRule == 14 || matchRule == 13 || matchRule == 9
				|| matchRule == 40 || matchRule == 39 || matchRule == 24 || matchRule == 25 || matchRule == 19
				|| matchRule == 21 || matchRule == 30 || matchRule == 31 || matchRule == 36 || matchRule == 37
				|| matchRule == 41 || matchRule == 42 || matchRule == 50 || matchRule == 51 || matchRule == 52) {

			// Rules in this list get the per-hole stroke section. setPerHoLetBar fills it only
			// once the roster is full.
			letInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
			letInfo.removeAllViews();
			letInfo.addView(letInfoView);
			setPerHoLetBar(null);

		}

		if (matchRule == 1 || matchRule == 3 || matchRule == 4 || matchRule == 5 || matchRule == 6 || matchRule == 7
				|| matchRule == 12 || matchRule == 11 || matchRule == 14 || matchRule == 13 || matchRule == 9
				|| matchRule == 40 || matchRule == 39 || matchRule == 24 || matchRule == 25 || matchRule == 19
				|| matchRule == 21 || matchRule == 28 || matchRule == 29
				|| matchRule == 34 || matchRule == 30 || matchRule == 31 || matchRule == 36 || matchRule == 37
				|| matchRule == 26 || matchRule == 27 || matchRule == 41 || matchRule == 45 || matchRule == 46
				|| matchRule == 47 || matchRule == 48 || matchRule == 49 || matchRule == 50 || matchRule == 51
				|| matchRule == 52) {

			// Rules in this list get the score concession section. Rule 43 gets its own titled
			// version further down.
			letScoreView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);

			letScoreInfo.removeAllViews();
			letScoreInfo.addView(letScoreView);

			setLetConfig(letScoreView, "让分配置", "分", letScoreGroups, 1, null);

		}


		if (matchRule == 2 || matchRule == 20) {
			// Rules 2 and 20 get the stroke section; rule 20 also gets the hole section just
			// below.
			letStrokeView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
			letStrokeInfo.removeAllViews();
			letStrokeInfo.addView(letStrokeView);
			setLetConfig(letStrokeView, "让杆配置", "杆", letStrokeGroups, 2, null);
		}

		if (matchRule == 20) {

			letHoleView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
			letHoleInfo.removeAllViews();
			letHoleInfo.addView(letHoleView);

			setLetConfig(letHoleView, "让洞配置", "洞", letHoleGroups, 3, null);

		}

		if (matchRule == 43) {

			letScoreView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
			letScoreInfo.removeAllViews();
			letScoreInfo.addView(letScoreView);
			setLetConfig(letScoreView, "杆洞总让分配置", "分", letScoreGroups, 1, null);

		}
		// 设置捐锅配置
		if (matchRule == 12 || matchRule == 25) {

			// The pot section always starts switched off; see setPotConfig.
			potInfoView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
			potInfo.removeAllViews();
			potInfo.addView(potInfoView);

			setPotConfig(potInfoView);

		}
		// 设置 8421 让分配置
		if (matchRule == 22 || matchRule == 23 || matchRule == 38 || matchRule == 55 || matchRule == 56
				|| matchRule == 57) {

			// Passing null clears extJson, so a new screen starts from the default 8421 values.
			view8421 = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_let, null);
			info8421.removeAllViews();
			info8421.addView(view8421);

			set8421Config(null);

		}
		return view;
	}

	/**
	 * Toggles one player against the slots and returns true when a slot changed. With null, every
	 * slot is reset to blank and false is returned. An unchecked player goes into the first blank
	 * slot. A checked player is removed from the slot whose tag holds its user name. It returns
	 * false when the roster has no blank slot or the player is not found.
	 */
	private static boolean fillView(List<View> playerViews, GolfPlayerBean player) {
		for (int i = 0; i < playerViews.size(); i++) {

			View playerView = playerViews.get(i);
			AvatarView avatarView = (AvatarView) playerView.findViewById(R.id.logo);
			TextView nickName = (TextView) playerView.findViewById(R.id.nickName);
			if (player == null) {
				avatarView.setBackgroundResource(R.drawable.ic_user_default);
				nickName.setText("选择");
				nickName.setTag(null);
				ImageView mCheckBox = (ImageView) playerViews.get(i).findViewById(R.id.mCheckBox);
				mCheckBox.setVisibility(View.GONE);
			} else if (!player.getIsChecked()) {
				// A slot is blank when its name is empty or shows the "选择" placeholder.
				if (TextUtils.isEmpty(nickName.getText()) || "选择".equals(nickName.getText().toString())) {
					avatarView.setAvatarUrl(player.getLogo());
					nickName.setText(player.getNickName());
					nickName.setTag(player.getUserName());
					player.setIsChecked(true);
					// Because i is the first blank slot, every earlier slot is filled, so
					// selectedPlayers has at least i entries and the insert stays in range. For
					// example, with slots 0 and 2 filled the list is [A, C], and filling slot 1
					// with B gives [A, B, C], which still matches the slot order.
					selectedPlayers.add(i, player);
					// With sides, the slot index decides the side: for vspos 2, slots 0 and 1 get
					// "1" and slots 2 and up get "2". Without sides, seeds (if any) take 1 and 2
					// and the others follow from 3, otherwise numbers follow list position.
					if (vspos != -1) {
						if (i < vspos) {
							player.setSerialNo("1");
						} else {
							player.setSerialNo("2");
						}
					} else if (!selectedPlayers2.isEmpty()) {
						resetPlayerSerialNo();
					} else {
						resetSelectedPlayerSerialNo();// 重新排下序
					}
					return true;
				} else {
					continue;
				}

			} else {
				// Blank slots show "选择" rather than empty text, so they fall through to the tag
				// test, which fails on their null tag.
				if (TextUtils.isEmpty(nickName.getText())) {
					continue;
				} else {
					if (player.getUserName().equals(nickName.getTag())) {
						avatarView.setAvatarUrl("");
						avatarView.setGroup(3);
						nickName.setText("选择");
						nickName.setTag(null);
						player.setIsChecked(false);
						selectedPlayers.remove(player);
						// 取消选择时对应的种子也清除
						removeZhongZi(player);
						ImageView mCheckBox = (ImageView) playerViews.get(i).findViewById(R.id.mCheckBox);
						mCheckBox.setVisibility(View.GONE);
						return true;
					} else {
						continue;
					}

				}
			}

		}

		return false;

	}

	// 每洞让杆配置
	private static void setPerHoLetBar(com.alibaba.fastjson.JSONArray letHoles) {
		// Builds the per-hole stroke grid once the roster is full: a title column plus a
		// horizontal row with one column per selected player, each with three cells that open
		// HoleLetStrokeDialog. While the roster is incomplete the switch is forced off and the
		// content hidden. Saved entries in letHoles are matched to a column by offer against the
		// user name, and their type picks the cell.
		if (letInfoView == null) {
			return;
		}
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 70),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams perlp;
		// Above four players each column is a fixed 60 dp and the row scrolls. Otherwise the
		// screen width W, less the 100 dp margin converted to pixels as M, is split evenly: W 1080
		// and M 300 with count 4 gives (1080 - 300) / 4 = 195 px per column.
		if (count > 4) {
			perlp = new LinearLayout.LayoutParams(CommonTool.dip2px(mContext, 60),
					LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			int width = wm.getDefaultDisplay().getWidth();

			int perWidth = (width - CommonTool.dip2px(mContext, 100)) / count;
			perlp = new LinearLayout.LayoutParams(perWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

		}
		TextView mTitle = (TextView) letInfoView.findViewById(R.id.mTitle);
		mTitle.setText("每洞让杆配置");
		ImageView mCheckBox = (ImageView) letInfoView.findViewById(R.id.mCheckBox);
		final LinearLayout content = (LinearLayout) letInfoView.findViewById(R.id.content);
		final View otherView = letInfoView.findViewById(R.id.otherView);
		// 选人齐后
		if (selectedPlayers.size() == count) {

			// The grid is rebuilt from scratch, so any cell values typed before this call are lost
			// after a roster change.
			content.removeAllViews();
			HorizontalScrollView horView = new HorizontalScrollView(mContext);
			LinearLayout layoutPlayers = new LinearLayout(mContext);
			horView.addView(layoutPlayers);
			content.addView(LayoutInflater.from(mContext).inflate(R.layout.view_match_letholestroke_title, null), lp1);
			content.addView(horView, lp);
			for (GolfPlayerBean player : selectedPlayers) {
				View playerView = LayoutInflater.from(mContext).inflate(R.layout.view_match_letholestroke_player, null);
				layoutPlayers.addView(playerView, perlp);
				TextView nickName = (TextView) playerView.findViewById(R.id.name);
				final TextView valueThree = (TextView) playerView.findViewById(R.id.valueThree);
				final TextView valueFour = (TextView) playerView.findViewById(R.id.valueFour);
				final TextView valueFive = (TextView) playerView.findViewById(R.id.valueFive);
				nickName.setText(player.getNickName());
				valueThree.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each cell passes its own dialog type and the column's nickname; the
						// chosen value is written back into the cell, where getPerStrokes reads
						// it.
						showHoleDialog(mContext, valueThree, 3, player.getNickName());

					}
				});

				valueFour.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showHoleDialog(mContext, valueFour, 4, player.getNickName());

					}
				});

				valueFive.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showHoleDialog(mContext, valueFive, 5, player.getNickName());

					}
				});

				// Saved type 0, 1 and 2 go to the cells that getPerStrokes reads back as types
				// "0", "1" and "2", so a saved entry returns to the cell it came from.
				if (letHoles != null) {
					for (int i = 0; i < letHoles.size(); i++) {
						if (player.getUserName().equals(letHoles.getJSONObject(i).getString("offer"))) {
							if (letHoles.getJSONObject(i).getIntValue("type") == 0) {

								valueThree.setText(letHoles.getJSONObject(i).getString("value"));
							} else if (letHoles.getJSONObject(i).getIntValue("type") == 1) {
								valueFour.setText(letHoles.getJSONObject(i).getString("value"));
							} else if (letHoles.getJSONObject(i).getIntValue("type") == 2) {
								valueFive.setText(letHoles.getJSONObject(i).getString("value"));

							}
						}
					}
				}

			}
		} else {
			// An incomplete roster turns the per-hole entries off, so getPerStrokes, getChampion
			// and getParOrBird report nothing.
			letHoleStrokeFlag = false;
			content.setVisibility(View.GONE);
			mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
		}

		mCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The switch only toggles with a full roster; otherwise it shows a toast asking
				// the user to choose the PK players first.
				if (selectedPlayers.size() == count) {

					if (letHoleStrokeFlag) {
						letHoleStrokeFlag = false;

						content.setVisibility(View.GONE);
						if (otherView != null)
							otherView.setVisibility(View.GONE);
						mCheckBox
								.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
					} else {
						letHoleStrokeFlag = true;
						setScrollViewDown();
						content.setVisibility(View.VISIBLE);
						if (otherView != null)
							otherView.setVisibility(View.VISIBLE);
						mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
					}
				} else {
					ToastManager.showToastInLong(mContext, "请选择PK球员");
				}
			}
		});

		// Saved per-hole entries turn the switch on and scroll the section into view.
		if (letHoles != null && letHoles.size() > 0) {
			letHoleStrokeFlag = true;
			setScrollViewDown();
			content.setVisibility(View.VISIBLE);
			if (otherView != null)
				otherView.setVisibility(View.VISIBLE);
			mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
		}

	}

	/**
	 * Opens the per-hole value picker with a dimmed background and writes the chosen value into
	 * textView.
	 */
	private static void showHoleDialog(Context context, final TextView textView, int type, String nickName) {
		HoleLetStrokeDialog dialog = new HoleLetStrokeDialog(context, type, nickName);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.5f;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		dialog.setValueListener(new HoleLetStrokeDialog.OnSelectValueListener() {

			@Override
			public void OnValueListener(String value) {
				textView.setText(value);
			}
		});
	}

	/**
	 * Shared builder for the concession sections; letType 1 is score, 2 is stroke and 3 is hole,
	 * and type is the unit label shown. Each call creates a new local adapter over
	 * selectedPlayers. With a full roster the groups are seeded if empty and shown. Otherwise the
	 * groups are cleared, the matching flag is turned off and the section is hidden. Saved entries
	 * in letHoles switch the section on.
	 */
	private static void setLetConfig(View view, String title, String type, final ArrayList<MatchConfigLetGroup> groups,
			final int letType, com.alibaba.fastjson.JSONArray letHoles) {
		if (view == null) {
			return;
		}
		final TextView mTitle = (TextView) view.findViewById(R.id.mTitle);
		mTitle.setText(title);
		final ImageView mCheckBox = (ImageView) view.findViewById(R.id.mCheckBox);
		final LinearLayout content = (LinearLayout) view.findViewById(R.id.content);
		RecyclerView scoreRv = (RecyclerView) view.findViewById(R.id.scoreRv);
		final TextView addBtn = (TextView) view.findViewById(R.id.addBtn);
		addBtn.setText("新增" + title);
		// This local adapter is separate from the static 8421 adapter field; the add button's
		// listener below keeps a reference to this instance.
		final MatchConfigLetScoreAdapter2 adapter = new MatchConfigLetScoreAdapter2(mContext, selectedPlayers, type,
				canDel);
		// 选人齐后
		if (selectedPlayers.size() == count) {

			LinearLayoutManager manager = new LinearLayoutManager(mContext);
			manager.setOrientation(LinearLayoutManager.VERTICAL);
			manager.setAutoMeasureEnabled(true);
			scoreRv.setLayoutManager(manager);

			scoreRv.setHasFixedSize(true);
			scoreRv.setNestedScrollingEnabled(false);
			scoreRv.setAdapter(adapter);
			// Only an empty list is seeded, so callers that want fresh groups, such as
			// resetPlayerSerialNo and setSelectedPlayers, clear the list before calling.
			if (groups.size() == 0) {
				initGroups(groups, letHoles);
			}
			adapter.setList(groups);

		} else {

			// Clearing the groups with an incomplete roster drops pairs that may name players no
			// longer selected.
			groups.clear();
			if (letType == 1) {
				letScoreFlag = false;
			} else if (letType == 2) {
				letStrokeFlag = false;
			} else if (letType == 3) {
				letHoleFlag = false;
			}

			content.setVisibility(View.GONE);
			addBtn.setVisibility(View.GONE);
			mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
		}

		// The switch listener is replaced on every rebuild. It toggles only the flag selected by
		// letType, and it shows the add button only when deleting is allowed (canDel).
		mCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (selectedPlayers.size() == count) {

					if (letType == 1) {
						if (letScoreFlag) {
							letScoreFlag = false;

							content.setVisibility(View.GONE);
							addBtn.setVisibility(View.GONE);
							mCheckBox.setImageDrawable(
									mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
						} else {
							letScoreFlag = true;
							setScrollViewDown();
							content.setVisibility(View.VISIBLE);
							mCheckBox
									.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
							if (canDel)
								addBtn.setVisibility(View.VISIBLE);
						}
					} else if (letType == 2) {
						if (letStrokeFlag) {
							letStrokeFlag = false;

							content.setVisibility(View.GONE);
							addBtn.setVisibility(View.GONE);
							mCheckBox.setImageDrawable(
									mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
						} else {
							letStrokeFlag = true;
							setScrollViewDown();
							content.setVisibility(View.VISIBLE);
							mCheckBox
									.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
							if (canDel)
								addBtn.setVisibility(View.VISIBLE);
						}

					} else if (letType == 3) {
						if (letHoleFlag) {
							letHoleFlag = false;

							content.setVisibility(View.GONE);
							addBtn.setVisibility(View.GONE);
							mCheckBox.setImageDrawable(
									mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
						} else {
							letHoleFlag = true;
							setScrollViewDown();
							content.setVisibility(View.VISIBLE);
							mCheckBox
									.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
							if (canDel)
								addBtn.setVisibility(View.VISIBLE);
						}
					}
				} else {
					ToastManager.showToastInLong(mContext, "请选择PK球员");
				}

			}
		});

		// Restored entries switch the section on, reveal it and scroll down; the add button
		// appears only when canDel is true.
		if (letHoles != null && letHoles.size() > 0) {
			if (letType == 1) {
				letScoreFlag = true;
				setScrollViewDown();
				content.setVisibility(View.VISIBLE);

				mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
				if (canDel)
					addBtn.setVisibility(View.VISIBLE);
			} else if (letType == 2) {
				letStrokeFlag = true;
				setScrollViewDown();
				content.setVisibility(View.VISIBLE);

				mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
				if (canDel)
					addBtn.setVisibility(View.VISIBLE);
			} else if (letType == 3) {
				letHoleFlag = true;
				setScrollViewDown();
				content.setVisibility(View.VISIBLE);

				mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));
				if (canDel)
					addBtn.setVisibility(View.VISIBLE);
			}
		}

		// Appends a blank group with two placeholder players named "选择", empty user names and the
		// value "0". Every getter skips the value "0", and getTotalStrokes also skips the empty
		// user names, until the user fills them in.
		addBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MatchConfigLetGroup group = new MatchConfigLetGroup();
				GolfPlayerBean player1 = new GolfPlayerBean();
				player1.setNickName("选择");
				player1.setUserName("");
				player1.setLogo("http://cdn.example/ic_user_default.png");
				GolfPlayerBean player2 = new GolfPlayerBean();
				player2.setNickName("选择");
				player2.setUserName("");
				player2.setLogo("http://cdn.example/ic_user_default.png");
				List<GolfPlayerBean> players1 = new ArrayList<GolfPlayerBean>();
				players1.add(player1);
				List<GolfPlayerBean> players2 = new ArrayList<GolfPlayerBean>();
				players2.add(player2);
				group.setPlayers1(players1);
				group.setPlayers2(players2);
				group.setValue("0");
				adapter.addGroup(group);
				setScrollViewDown();
			}
		});

	}

	/**
	 * Seeds the concession groups in one of four ways. Free rules without sides either restore
	 * one-to-one saved pairs or add a single blank group. Side rules put the whole of side 1
	 * against the whole of side 2. Rules 20 and 43 pair every two players. Any other mix of
	 * canDel, vspos and rule adds no group.
	 */
	private static void initGroups(ArrayList<MatchConfigLetGroup> groups, com.alibaba.fastjson.JSONArray letHoles) {
		if (canDel && vspos == -1) {

			if (letHoles != null && letHoles.size() > 0) {
				for (int i = 0; i < letHoles.size(); i++) {
					List<GolfPlayerBean> players1 = new ArrayList<>();
					// Saved entries may name players by serial number or by user name;
					// getPlayerBySerialNo accepts either.
					GolfPlayerBean p1 = getPlayerBySerialNo(letHoles.getJSONObject(i).getString("offer"));
					players1.add(p1);

					List<GolfPlayerBean> players2 = new ArrayList<>();
					GolfPlayerBean p2 = getPlayerBySerialNo(letHoles.getJSONObject(i).getString("transferee"));
					players2.add(p2);
					MatchConfigLetGroup matchConfigLetGroup = new MatchConfigLetGroup();
					matchConfigLetGroup.setPlayers1(players1);
					matchConfigLetGroup.setPlayers2(players2);
					matchConfigLetGroup.setValue(letHoles.getJSONObject(i).getString("value"));
					groups.add(matchConfigLetGroup);
				}
			} else {
				MatchConfigLetGroup group = new MatchConfigLetGroup();
				GolfPlayerBean player1 = new GolfPlayerBean();
				player1.setNickName("选择");
				player1.setUserName("");
				player1.setLogo("http://cdn.example/ic_user_default.png");
				GolfPlayerBean player2 = new GolfPlayerBean();
				player2.setNickName("选择");
				player2.setUserName("");
				player2.setLogo("http://cdn.example/ic_user_default.png");
				List<GolfPlayerBean> players1 = new ArrayList<GolfPlayerBean>();
				players1.add(player1);
				List<GolfPlayerBean> players2 = new ArrayList<GolfPlayerBean>();
				players2.add(player2);
				group.setPlayers1(players1);
				group.setPlayers2(players2);
				group.setValue("0");
				groups.add(group);

			}
		} else {
			if (matchRule != 20 && matchRule != 43) {
				if (vspos != -1 && !canDel) {
					if (letHoles != null && letHoles.size() > 0) {
						for (int i = 0; i < letHoles.size(); i++) {
							List<GolfPlayerBean> players1 = new ArrayList<>();
							GolfPlayerBean p1 = getPlayerBySerialNo(letHoles.getJSONObject(i).getString("offer"));
							players1.add(p1);

							List<GolfPlayerBean> players2 = new ArrayList<>();
							GolfPlayerBean p2 = getPlayerBySerialNo(letHoles.getJSONObject(i).getString("transferee"));
							players2.add(p2);
							MatchConfigLetGroup matchConfigLetGroup = new MatchConfigLetGroup();
							matchConfigLetGroup.setPlayers1(players1);
							matchConfigLetGroup.setPlayers2(players2);
							matchConfigLetGroup.setValue(letHoles.getJSONObject(i).getString("value"));
							groups.add(matchConfigLetGroup);
						}
					} else {
						// Side 1 against side 2: for vspos 2 with roster A, B, C, D, the single
						// group is A, B against C, D.
						List<GolfPlayerBean> players1 = new ArrayList<GolfPlayerBean>();
						List<GolfPlayerBean> players2 = new ArrayList<GolfPlayerBean>();
						for (int i = 0; i < selectedPlayers.size(); i++) {
							if ("1".equals(selectedPlayers.get(i).getSerialNo())) {
								players1.add(selectedPlayers.get(i));
							} else {
								players2.add(selectedPlayers.get(i));
							}
						}
						MatchConfigLetGroup group = new MatchConfigLetGroup();
						group.setValue("0");
						group.setPlayers1(players1);
						group.setPlayers2(players2);
						groups.add(group);
					}
				}
			} else if (selectedPlayers.size() > 2) {

				// Every unordered pair once, with i < j: 3 players give (0,1), (0,2) and (1,2),
				// and n players give n(n-1)/2 groups.
				for (int i = 0; i < selectedPlayers.size() - 1; i++) {

					for (int j = i + 1; j < selectedPlayers.size(); j++) {
						List<GolfPlayerBean> players1 = new ArrayList<>();
						players1.add(selectedPlayers.get(i));
						List<GolfPlayerBean> players2 = new ArrayList<>();
						players2.add(selectedPlayers.get(j));
						MatchConfigLetGroup group = new MatchConfigLetGroup();
						group.setValue("0");
						group.setPlayers1(players1);
						group.setPlayers2(players2);
						groups.add(group);
					}
				}
			} else if (selectedPlayers.size() == 2) {
				if (letHoles != null && letHoles.size() > 0) {
					for (int i = 0; i < letHoles.size(); i++) {
						List<GolfPlayerBean> players1 = new ArrayList<>();
						GolfPlayerBean p1 = getPlayerBySerialNo(letHoles.getJSONObject(i).getString("offer"));
						players1.add(p1);

						List<GolfPlayerBean> players2 = new ArrayList<>();
						GolfPlayerBean p2 = getPlayerBySerialNo(letHoles.getJSONObject(i).getString("transferee"));
						players2.add(p2);
						MatchConfigLetGroup matchConfigLetGroup = new MatchConfigLetGroup();
						matchConfigLetGroup.setPlayers1(players1);
						matchConfigLetGroup.setPlayers2(players2);
						// 只有两个人进行对战才有可能出现
						matchConfigLetGroup.setValue(letHoles.getJSONObject(i).getString("value"));
						groups.add(matchConfigLetGroup);
					}
				} else {
					List<GolfPlayerBean> players1 = new ArrayList<>();
					players1.add(selectedPlayers.get(0));
					List<GolfPlayerBean> players2 = new ArrayList<>();
					players2.add(selectedPlayers.get(1));
					MatchConfigLetGroup group = new MatchConfigLetGroup();
					group.setValue("0");
					group.setPlayers1(players1);
					group.setPlayers2(players2);
					// The value ends up empty rather than "0", and every getter skips an empty
					// value until the user enters one.
					group.setValue("");
					groups.add(group);
				}
			}
		}
	}

	// 设置捐锅配置
	private static void setPotConfig(View view) {
		// Rebuilds the pot form with its switch always off, so potFlag is false after each build
		// until the user turns it on. The type label shows the current potTypeName, so a type
		// picked earlier is kept. The amount field is newly inflated, and potValue changes only
		// when its text changes.
		if (view == null) {
			return;
		}
		final TextView mTitle = (TextView) view.findViewById(R.id.mTitle);
		mTitle.setText("捐锅配置");
		final ImageView mCheckBox = (ImageView) view.findViewById(R.id.mCheckBox);
		final LinearLayout content = (LinearLayout) view.findViewById(R.id.content);

		potFlag = false;
		content.setVisibility(View.GONE);

		mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));

		content.removeAllViews();
		View potView = LayoutInflater.from(mContext).inflate(R.layout.view_match_config_pot, null);

		final TextView potTypeView = (TextView) potView.findViewById(R.id.potType);
		potTypeView.setText(potTypeName);

		final EditText potValueView = (EditText) potView.findViewById(R.id.potValue);

		content.addView(potView);

		potTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final CommonDialog dialog = new CommonDialog(mContext);
				dialog.setTitle("选择人员");
				dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface di, int which) {
						dialog.dismiss();
					}
				});
				final ArrayList<String> list = new ArrayList<String>();
				list.add("全捐");
				list.add("捐1点");

				// Position 0 picks "全捐" (potType 0) and position 1 picks "捐1点" (potType 1).
				dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						potType = position;
						potTypeName = list.get(position);
						potTypeView.setText(potTypeName);
						dialog.dismiss();
					}
				});
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();

			}
		});

		potValueView.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Stores the raw text as typed, with no number check.
				potValue = s.toString();

			}
		});

		mCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (potFlag) {
					potFlag = false;

					content.setVisibility(View.GONE);

					mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_uncheck));
				} else {
					potFlag = true;
					content.setVisibility(View.VISIBLE);

					mCheckBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ico_switch_checked));

					setScrollViewDown();

				}

			}
		});

	}

	/**
	 * Stores ext before any early return, so a later rebuild, for example from the tap listener or
	 * setSelectedPlayers, reuses it even if this call drew nothing. The switch is hidden because
	 * the table has no off state. With a full roster a new adapter replaces the old one, and
	 * earlier edits are replaced by the values rebuilt from ext.
	 */
	public static void set8421Config(String ext) {
		extJson = ext;
		if (view8421 == null) {
			return;
		}
		final TextView mTitle = (TextView) view8421.findViewById(R.id.mTitle);
		final ImageView mCheckBox = (ImageView) view8421.findViewById(R.id.mCheckBox);
		mTitle.setText("让分配置");
		mCheckBox.setVisibility(View.GONE);

		if (selectedPlayers.size() != count) {
			return;
		}

		LinearLayout content = (LinearLayout) view8421.findViewById(R.id.content);
		content.setVisibility(View.VISIBLE);
		RecyclerView scoreRv = (RecyclerView) view8421.findViewById(R.id.scoreRv);
		LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		scoreRv.setLayoutManager(manager1);
		adapter = new Match8421Adapter(mContext, initDatas(selectedPlayers, extJson), matchRule);

		scoreRv.setAdapter(adapter);

	}

	/**
	 * One row per selected player in roster order. With ext, every row gets the same values from
	 * that one JSON object. pointType defaults to "1", and any other missing key throws
	 * JSONException, which is caught and leaves the rest of that row's fields unset. Without ext,
	 * each row gets the fixed default table from 64 down to -6.
	 */
	private static List<MatchConfig8421Bean> initDatas(List<GolfPlayerBean> mPlayers, String ext) {
		List<MatchConfig8421Bean> list = new ArrayList<>();
		for (int j = 0; j < mPlayers.size(); j++) {
			MatchConfig8421Bean bean = new MatchConfig8421Bean();
			bean.setGolfPlayerBean(mPlayers.get(j));

			Log.i("TSGJKLAS", "-----" + ext);
			if (ext != null && !ext.equals("")) {
				try {
					JSONObject jo = new JSONObject(ext);
					if(jo.has("pointType")){
						bean.setPointType(jo.getString("pointType"));
					}else{
						bean.setPointType("1");
					}
					bean.setAlbatross(jo.getString("albatross"));
					bean.setHio(jo.getString("hio"));
					bean.setEagle(jo.getString("eagle"));
					bean.setBirdie(jo.getString("birdie"));
					bean.setPar(jo.getString("par"));
					bean.setPar1(jo.getString("par1"));
					bean.setPar2(jo.getString("par2"));
					bean.setPar3(jo.getString("par3"));
					bean.setPar4(jo.getString("par4"));
					bean.setPar5(jo.getString("par5"));
					bean.setPar6(jo.getString("par6"));
					bean.setPar7(jo.getString("par7"));
					bean.setPar8(jo.getString("par8"));
					bean.setPar9(jo.getString("par9"));
					bean.setPar10(jo.getString("par10"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				bean.setPointType("1");
				bean.setAlbatross("64");
				bean.setHio("32");
				bean.setEagle("16");
				bean.setBirdie("8");
				bean.setPar("4");
				bean.setPar1("2");
				bean.setPar2("1");
				bean.setPar3("0");
				bean.setPar4("0");
				bean.setPar5("-1");
				bean.setPar6("-2");
				bean.setPar7("-3");
				bean.setPar8("-4");
				bean.setPar9("-5");
				bean.setPar10("-6");
			}
			list.add(bean);
		}
		return list;
	}

	// 自动往下滚
	public static void setScrollViewDown() {
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has one, such as the UI thread. The 100 ms delay runs the scroll after the current
		// click has finished changing visibilities.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (mScrollView != null) {

					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			}
		}, 100);
	}

	// 设置乱拉
	public static void setLuanLaPlayerConfig(List<View> playerViews1, List<View> playerViews22) {
		// The tapped slot's player is found by the user name in its tag; pos only picks the slot's
		// check mark.
		for (int i = 0; i < playerViews1.size(); i++) {
			// Each roster slot's click listener is replaced with seed toggling, and the two seed
			// slots are matched against the player at click time.
			final TextView nickName1 = (TextView) playerViews1.get(i).findViewById(R.id.nickName);

			final List<View> playerViews = playerViews22;
			final int pos = i;
			playerViews1.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GolfPlayerBean tapped = null;
					for (GolfPlayerBean player : selectedPlayers) {
						if (player.getUserName().equals(nickName1.getTag())) {
							tapped = player;
						}
					}
					// A blank roster slot has a null tag and matches no player, so tapping it does
					// nothing.
					if (tapped == null) {

						return;
					}
					for (View view : playerViews) {

						AvatarView avatarView = (AvatarView) view.findViewById(R.id.logo);

						TextView nickName = (TextView) view.findViewById(R.id.nickName);

						// The tapped player is placed only into an empty seed slot and only if it
						// is not already a seed. Otherwise the slot showing its nickname is
						// cleared, so a second click on the same player removes it as a seed.
						if ((TextUtils.isEmpty(nickName.getText()) || "选择".equals(nickName.getText().toString()))
								&& !selectedPlayers2.contains(tapped)) {

							avatarView.setAvatarUrl(tapped.getLogo());
							nickName.setText(tapped.getNickName());
							selectedPlayers2.add(tapped);
							// Renumbering gives the seeds 1 and 2 and the rest 3 upward, then
							// rebuilds the score groups for the new numbers.
							resetPlayerSerialNo();
							ImageView mCheckBox = (ImageView) playerViews1.get(pos).findViewById(R.id.mCheckBox);
							mCheckBox.setVisibility(View.VISIBLE);

							break;
						} else {
							if (tapped.getNickName().equals(nickName.getText().toString())) {

								avatarView.setBackgroundResource(R.drawable.ic_user_default);
								nickName.setText("选择");
								nickName.setTag(null);
								selectedPlayers2.remove(tapped);
								resetPlayerSerialNo();
								ImageView mCheckBox = (ImageView) playerViews1.get(pos).findViewById(R.id.mCheckBox);
								mCheckBox.setVisibility(View.GONE);
								break;
							} else {
								continue;
							}

						}
					}

				}
			});
		}
	}

	/**
	 * Clears the seed slot whose shown nickname equals the player's, stopping at the first match,
	 * then renumbers. For rules without seeds playerViews2 is empty and nothing happens.
	 */
	public static void removeZhongZi(GolfPlayerBean player) {
		if (playerViews2 == null) {
			return;
		}
		for (View view : playerViews2) {

			AvatarView avatarView = (AvatarView) view.findViewById(R.id.logo);
			TextView nickName = (TextView) view.findViewById(R.id.nickName);
			if (player.getNickName().equals(nickName.getText().toString())) {
				avatarView.setAvatarUrl("");
				nickName.setText("选择");
				nickName.setTag(null);
				selectedPlayers2.remove(player);
				resetPlayerSerialNo();
				return;
			}

		}

	}

	/**
	 * Seeds are numbered first by seed order and the other roster players follow from 3. For
	 * example, seeds [C, A] and roster [A, B, C, D] give C "1", A "2", B "3" and D "4". Players
	 * are matched by user name. The score groups are then cleared and rebuilt so their pairs and
	 * serial numbers follow the new numbering.
	 */
	public static void resetPlayerSerialNo() {
		for (int i = 0; i < selectedPlayers2.size(); i++) {
			GolfPlayerBean p = selectedPlayers2.get(i);
			p.setSerialNo((i + 1) + "");
		}
		int m = 3;
		for (int i = 0; i < selectedPlayers.size(); i++) {
			boolean flag = false;
			for (GolfPlayerBean p : selectedPlayers2) {
				if (selectedPlayers.get(i).getUserName().equals(p.getUserName())) {
					flag = true;
				}
			}

			if (!flag) {
				selectedPlayers.get(i).setSerialNo(m + "");
				m = m + 1;
			}
		}

		letScoreGroups.clear();
		setLetConfig(letScoreView, "让分配置", "分", letScoreGroups, 1, null);

	}

	/**
	 * Numbers the roster by position: [A, B, C] becomes "1", "2", "3".
	 */
	public static void resetSelectedPlayerSerialNo() {

		for (int i = 0; i < selectedPlayers.size(); i++) {
			GolfPlayerBean p = selectedPlayers.get(i);
			p.setSerialNo((i + 1) + "");
		}
	}

	/**
	 * Restores a saved setup onto views built by getPlayersPkView. The strip and titles are hidden
	 * and the pot form is removed. If no one is selected yet, saved players are replayed through
	 * fillView in saved order. Each entry needs userName and serialNo, though fillView may
	 * overwrite the serial as it places the player. Every section is then cleared and rebuilt from
	 * the saved arrays, so any section with saved entries opens switched on.
	 */
	public static void setSelectedPlayers(com.alibaba.fastjson.JSONArray selectedPlayers,
			com.alibaba.fastjson.JSONArray letHoleStrokes, com.alibaba.fastjson.JSONArray letScores) {

		if (potInfo != null)
			potInfo.removeAllViews();
		if (playerSpan != null) {
			playerSpan.setVisibility(View.GONE);

		}
		if (pkTitle != null)
			pkTitle.setVisibility(View.GONE);
		if (pkTitle2 != null)
			pkTitle2.setVisibility(View.GONE);

		// Replay happens only into an empty roster; otherwise fillView would toggle already-placed
		// players off.
		if (MatchConfigPkViewUtil2.selectedPlayers.size() == 0) {
			for (int i = 0; i < selectedPlayers.size(); i++) {
				for (int j = 0; j < players.size(); j++) {
					if (selectedPlayers.getJSONObject(i).getString("userName").equals(players.get(j).getUserName())) {
						players.get(j).setSerialNo(selectedPlayers.getJSONObject(i).getString("serialNo"));
						fillView(playerViews, players.get(j));
					}
				}
			}
		}

		if (matchRule == 14 || matchRule == 38 || matchRule == 34 || matchRule == 47 || matchRule == 52) {
			// Seed rules take the first two saved players found among the candidates, in saved
			// order, as seeds.
			for (int i = 0; i < selectedPlayers.size(); i++) {
				for (int j = 0; j < players.size(); j++) {
					if (selectedPlayers.getJSONObject(i).getString("userName").equals(players.get(j).getUserName())) {
						players.get(j).setSerialNo(selectedPlayers.getJSONObject(i).getString("serialNo"));
						// 最多只能有两名种子
						if (selectedPlayers2.size() < 2) {
							selectedPlayers2.add(players.get(j));
						}
					}
				}
			}

			// Each seed goes into the next blank seed slot, renumbering after each placement.
			for (GolfPlayerBean p : selectedPlayers2) {
				for (int j = 0; j < playerViews2.size(); j++) {
					View view = playerViews2.get(j);
					AvatarView avatarView = (AvatarView) view.findViewById(R.id.logo);
					TextView nickName = (TextView) view.findViewById(R.id.nickName);

					if (TextUtils.isEmpty(nickName.getText()) || "选择".equals(nickName.getText().toString())) {
						avatarView.setAvatarUrl(p.getLogo());
						nickName.setText(p.getNickName());
						resetPlayerSerialNo();

						break;
					} else {
						continue;
					}

				}
			}
		}

		setPerHoLetBar(letHoleStrokes);
		if (matchRule == 43) {
			letScoreGroups.clear();
			setLetConfig(letScoreView, "杆洞总让分配置", "分", letScoreGroups, 1, letScores);
		} else {
			letScoreGroups.clear();
			setLetConfig(letScoreView, "让分配置", "分", letScoreGroups, 1, letScores);
		}
		letStrokeGroups.clear();
		setLetConfig(letStrokeView, "让杆配置", "杆", letStrokeGroups, 2, letHoleStrokes);
		letHoleGroups.clear();
		setLetConfig(letHoleView, "让洞配置", "洞", letHoleGroups, 3, letScores);
		set8421Config(extJson);

	}

	/**
	 * Sets the two checkboxes of the per-hole section, where 1 means checked. letInfoView is used
	 * without a null check, so this only suits rules that built that section.
	 */
	public static void setChampionAndParOrBird(int parOrBird, int champion) {
		AppCompatCheckBox parOrBirdCheckBox = (AppCompatCheckBox) letInfoView.findViewById(R.id.parOrBird);
		AppCompatCheckBox championCheckBox = (AppCompatCheckBox) letInfoView.findViewById(R.id.champion);
		if (parOrBirdCheckBox != null) {
			parOrBirdCheckBox.setChecked(parOrBird == 1 ? true : false);
		}
		if (championCheckBox != null) {
			championCheckBox.setChecked(champion == 1 ? true : false);
		}

	}

	/**
	 * Finds a selected player whose serial number or user name equals serialNo, so saved entries
	 * keyed either way resolve; returns null when none match. serialNo must not be null.
	 */
	public static GolfPlayerBean getPlayerBySerialNo(String serialNo) {
		for (int i = 0; i < selectedPlayers.size(); i++) {
			if (serialNo.equals(selectedPlayers.get(i).getSerialNo())
					|| serialNo.equals(selectedPlayers.get(i).getUserName())) {
				return selectedPlayers.get(i);
			}
		}
		return null;
	}
}
