/*
 * Builds one match configuration for a game in three steps and either posts it to the server or
 * hands it back to the calling screen. In step one the user picks a player count and a mode; the
 * mode code goes into the tag of select_playmodel, with an optional larsRule string, and the
 * server is asked for a default rule. commonConectResult stores that rule in a view tag and calls
 * goStep2, which builds empty player slots in selectedPlayers. Tapping avatars fills the slots
 * through setSelectedPlayer, which calls goStep3 once all are filled. goStep3 asks updateSetGroups
 * to rebuild the handicap rows held in rgs and rds. saveRule then reads the slot tags, rule tags
 * and row views into the JSON object in match.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.ObjectSelectView2;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IConnection so this activity can be handed to NetRequestTools, with replies handled
 * in commonConectResult(String,int). Implements View.OnClickListener for the two/three/four count
 * buttons, the mode label and the two rule pickers used by mode code 20. Much of the state lives
 * in view tags rather than fields: slots and name cells carry GolfPlayerBean objects, and rule
 * views carry rule ids as strings.
 */
public class MatchConfigActivity extends BaseActivity implements IConnection, View.OnClickListener {

	/**
	 * One rule template parsed from a server reply. toString returns the name so a list or wheel
	 * shows it directly. commonConectResult fills id and name for every reply key it handles, and
	 * fills isDefault only for key 113.
	 */
	class RuleItem {
		String id;
		String name;
		boolean isDefault;
		
		@Override
		public String toString() {
			return name;
		}
	}
	
	/**
	 * Wraps one player so the ObjectSelectView wheel shows the nick name through toString. The
	 * listener reads the chosen player back through info and compares it by reference with the
	 * entries of selPlayers.
	 */
	class PlayerItem {
		GolfPlayerBean info;

		@Override
		public String toString() {
			return info.getNickName();
		}
	}
	
	/**
	 * Pairs two players as one wheel entry, shown as both nick names joined by a space.
	 * setSelectRPlayerEvent2 builds exactly two of these, from selected players 0 and 1 and from
	 * players 2 and 3.
	 */
	class PlayerItem2 {
		GolfPlayerBean info1;
		GolfPlayerBean info2;

		@Override
		public String toString() {
			return info1.getNickName()+" "+info2.getNickName();
		}
	}

	/**
	 * The modifier on this line makes selectPlayerCount private. It is the number of player slots
	 * goStep2 builds, and it is changed only by the two/three/four buttons in onClick. Starting at
	 * 2 makes onCreate's call to showSelectPlayMode show the two-player mode menu.
	 */
	private
	int selectPlayerCount = 2;
	/**
	 * Replaced with a fresh object at the start of each saveRule call. The same object is put into
	 * the result intent by both the local path in saveRule and the key 120/136 branch of
	 * commonConectResult.
	 */
	JSONObject match = new JSONObject();
	LinearLayout players_l;
	LinearLayout selected_players_l;
	/**
	 * Captured once in onCreate and reapplied by goStep2, so the slot row gets its original layout
	 * params back each time step two is rebuilt.
	 */
	private LinearLayout.LayoutParams selected_players_l_params;
	LinearLayout step2_body, step3_body;
	TextView select_match_rule, add_rg_set_info, add_rf_set_info, l_setmore;
	TextView step2_right, step1_right, step3_right;
	LinearLayout set_group1, set_group2, set_group1_container,
			set_group2_container;
	Button save;
	TextView set_group1_title, set_group2_title, set_group1_right,
			set_group2_right;
	/**
	 * showMoreSets, send2Server and showRF keep these defaults unless the starting intent carries
	 * the matching extra. send2Server false makes saveRule return the JSON to the caller instead
	 * of posting it. showRF false makes updateSetGroups collapse the second settings group.
	 */
	private boolean showMoreSets = true;
	private boolean send2Server = true;
	private boolean showRF = true;
	LinearLayout l_setmore_panel;
	/**
	 * When true, saveRule posts through getAddSimulationMatch and skips the pot checks, and the
	 * pot panel stays hidden for mode 12.
	 */
	private boolean isSimulationMatch = false;
	ScrollView scrollView;

	/**
	 * Player slot views in display order, without the "vs" labels. Each slot's own tag is its
	 * GolfPlayerBean, or null while the slot is empty. goStep2 clears and rebuilds this list.
	 */
	ArrayList<View> selectedPlayers = new ArrayList<View>();
	/**
	 * RuleItems collected from server replies. selectPlayModleEvent and clearData empty it;
	 * commonConectResult only appends to it.
	 */
	ArrayList<RuleItem> rules = new ArrayList<RuleItem>();
	// RG集合
	ArrayList<ArrayList<View>> rgs = new ArrayList<ArrayList<View>>();
	// RF集合
	ArrayList<ArrayList<View>> rds = new ArrayList<ArrayList<View>>();

	/**
	 * Host view for the wheel selectors opened by the player, pair, stroke-type and code-20 option
	 * pickers.
	 */
	RelativeLayout body;
	/**
	 * Mode menus inflated by the intPlayModles methods; showSelectPlayMode swaps one of them into
	 * playModles.
	 */
	View twoPlayModle, threePlayModle, fourPlayModle;
	/**
	 * textView3 is the heading above the avatar strip; it gets a different string for mode code 14
	 * in selectPlayModleEvent and onActivityResult.
	 */
	TextView textView3, select_playmodel, step2, step3;
	int key;
	/**
	 * matchIdx comes from the intent with default 1 and is used only to build the screen title in
	 * initViews.
	 */
	int matchIdx;
	private LiveBallBean matchInfo;
	TextView twostrokerule, twoholerule;
	/**
	 * For mode code 20, twostroke2Hole (the separate hole-rule and stroke-rule pickers) is shown
	 * and matchRuleView is hidden; every other mode does the reverse. Changing the player count
	 * hides both.
	 */
	View twostroke2Hole, matchRuleView;
	long ballId;
	/**
	 * belongId and matchType are forwarded to AllRuleActivity with every rule request. belongId is
	 * not written into the saved JSON.
	 */
	String belongId;
	/**
	 * matchType "0" selects the full mode menus in onCreate; any other value selects the _out
	 * menus. With "1", the pot panel stays hidden, and a broadcast is sent after a successful
	 * server save.
	 */
	String matchType;
	/**
	 * Set by the sub-entries that addSubModle and addHangZhouView build; cleared to null by every
	 * other mode button. It is passed to AllRuleActivity and the default-rule requests, and it is
	 * written into the saved JSON.
	 */
	private String larsRule;
	/**
	 * Request code whose result sets the mode text, mode code and larsRule from the returned
	 * extras, then asks for that mode's default rule.
	 */
	private static final int REQUEST_SELECT_MODEL=10;
	/**
	 * Option for mode code 20, set from showDialog or the two-player code-20 button. Value 0
	 * requires both twoholerule and twostrokerule, 1 only twoholerule, and 2 only twostrokerule.
	 * saveRule uses it to validate, to choose ruleId and ruleId1, and writes it to the JSON.
	 */
	private int isTwo;

	/**
	 * The rows holding the hole-rule and stroke-rule pickers; hideRule toggles them from isTwo.
	 */
	LinearLayout layoutHole,layoutStroke;
	private LinearLayout model_setting_container;
	private TextView potModeView;
	/**
	 * Chosen in the dialog built in onCreate, which offers codes 0 and 1 only. saveRule checks it
	 * together with potValue and potType and sends all three only on the setMatchQuiz path.
	 */
	private int potMode;
	/**
	 * Filled by the input views that fillPotModelSettingView builds; that method resets both to 0
	 * each time it runs.
	 */
	private int potValue,potType;
	private CheckedTextView two,three,four;

	/**
	 * Each count button clears the mode and rule only when it was not already checked, so tapping
	 * the checked count again keeps the current choices. It then marks itself as the only checked
	 * button, sets the slot count, hides both rule panels and swaps in that count's mode menu.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.two:
				// clearData runs before the checked state changes, because isChecked still reports
				// the previous choice at this point.
				if (!two.isChecked()) {
					clearData();
				}
				two.setChecked(true);
				three.setChecked(false);
				four.setChecked(false);
				selectPlayerCount = 2;
				twostroke2Hole.setVisibility(View.GONE);
				matchRuleView.setVisibility(View.GONE);
				showSelectPlayMode();
				break;
			case R.id.three:
				if (!three.isChecked()) {
					clearData();
				}
				two.setChecked(false);
				three.setChecked(true);
				four.setChecked(false);
				selectPlayerCount = 3;
				twostroke2Hole.setVisibility(View.GONE);
				matchRuleView.setVisibility(View.GONE);
				showSelectPlayMode();
				break;
			case R.id.four:
				if (!four.isChecked()) {
					clearData();
				}
				two.setChecked(false);
				three.setChecked(false);
				four.setChecked(true);
				selectPlayerCount = 4;
				twostroke2Hole.setVisibility(View.GONE);
				matchRuleView.setVisibility(View.GONE);
				showSelectPlayMode();
				break;
			case R.id.select_playmodel:
				showSelectPlayMode();
				break;
			// The two code-20 rule pickers need a mode first. Otherwise the hint of the main rule
			// view is shown as a toast and nothing opens.
			case R.id.twostrokerule:
				if (select_playmodel.getTag() == null) {
					ToastManager.showToastInShortBottom(MatchConfigActivity.this,
							select_match_rule.getHint().toString());
					return;
				}
				Intent intent2 = new Intent(MatchConfigActivity.this,
						AllRuleActivity.class);
				// playMode "2" asks AllRuleActivity for stroke rules; the result comes back under
				// request 997 and fills twostrokerule.
				intent2.putExtra("playMode", "2");
				intent2.putExtra("modeName", "二人比杆");
				intent2.putExtra("matchType", matchType);
				intent2.putExtra("belongId", belongId);

				startActivityForResult(intent2, 997);
				break;
			case R.id.twoholerule:
				if (select_playmodel.getTag() == null) {
					ToastManager.showToastInShortBottom(MatchConfigActivity.this,
							select_match_rule.getHint().toString());
					return;
				}
				Intent intent = new Intent(MatchConfigActivity.this,
						AllRuleActivity.class);
				// playMode "1" asks for hole rules; the result comes back under request 998 and
				// fills twoholerule.
				intent.putExtra("playMode", "1");
				intent.putExtra("modeName", "二人比洞");
				intent.putExtra("matchType", matchType);
				intent.putExtra("belongId", belongId);

				startActivityForResult(intent, 998);
				break;
		}
	}

	/**
	 * Removes the rgs or rds row whose first entry is the view with id 101 inside itemView, so
	 * saveRule stops sending a row whose views have left the screen. Rows are matched by
	 * reference, not by content. The method returns true when a row was removed, and false when
	 * the type is neither "rg" nor "rf" or when no row matches. It relies on the callers that give
	 * the row's first name cell id 101 through setId.
	 */
	public boolean onBeforeItemViewDelete(View itemView, String type) {
		if (type.equalsIgnoreCase("rg")) {
			TextView tagView = (TextView) itemView.findViewById(101);
			int index = -1;
			for (int i = 0; i < rgs.size(); i++) {
				ArrayList<View> item = rgs.get(i);
				if (item.get(0) == tagView) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				rgs.remove(index);
				return true;
			}
		} else if (type.equalsIgnoreCase("rf")) {
			Log.i("pk", "-----");
			TextView tagView = (TextView) itemView.findViewById(101);
			int index = -1;
			for (int i = 0; i < rds.size(); i++) {
				ArrayList<View> item = rds.get(i);
				if (item.get(0) == tagView) {
					index = i;
					break;
				}
			}
			Log.i("pk", "-----:" + index);
			if (index != -1) {
				rds.remove(index);
				return true;
			}
		}
		return false;
	}

	/**
	 * The order of steps matters here. Views are looked up and the intent extras read before
	 * initViews, because initViews uses matchIdx and initPlayers uses matchInfo. The mode menus
	 * are inflated before showSelectPlayMode adds one. matchInfo must arrive as the "gameInfo"
	 * entry of the "bundle" extra, and the matchType extra is dereferenced below, so both are
	 * preconditions for starting this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.match_config_step_layout);
		two = (CheckedTextView) findViewById(R.id.two);
		three = (CheckedTextView) findViewById(R.id.three);
		four = (CheckedTextView) findViewById(R.id.four);
		body = (RelativeLayout) findViewById(R.id.body);
		textView3 = (TextView) findViewById(R.id.textView3);
		playModles = (LinearLayout) findViewById(R.id.playModles);
		layoutHole = (LinearLayout) findViewById(R.id.layoutHole);
		layoutStroke = (LinearLayout) findViewById(R.id.layoutStroke);

		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);

		select_playmodel = (TextView) findViewById(R.id.select_playmodel);
		select_playmodel.setOnClickListener(this);

		select_match_rule = (TextView) findViewById(R.id.match_rule);
		step2_body = (LinearLayout) findViewById(R.id.step2_body);
		step3_body = (LinearLayout) findViewById(R.id.step3_body);

		players_l = (LinearLayout) findViewById(R.id.players);
		selected_players_l = (LinearLayout) findViewById(R.id.selected_players);
		selected_players_l_params = (LinearLayout.LayoutParams) selected_players_l
				.getLayoutParams();

		set_group1 = (LinearLayout) findViewById(R.id.set_group1);
		set_group1_title = (TextView) findViewById(R.id.set_group1_title);
		set_group1_right = (TextView) findViewById(R.id.set_group1_right);
		set_group1_container = (LinearLayout) findViewById(R.id.set_group1_container);

		set_group2 = (LinearLayout) findViewById(R.id.set_group2);
		set_group2_title = (TextView) findViewById(R.id.set_group2_title);
		set_group2_right = (TextView) findViewById(R.id.set_group2_right);
		set_group2_container = (LinearLayout) findViewById(R.id.set_group2_container);

		add_rg_set_info = (TextView) findViewById(R.id.add_rg_set_info);
		add_rf_set_info = (TextView) findViewById(R.id.add_rf_set_info);

		save = (Button) findViewById(R.id.save);

		scrollView = (ScrollView) findViewById(R.id.scrollView1);

		l_setmore = (TextView) findViewById(R.id.set_more);
		l_setmore_panel = (LinearLayout) findViewById(R.id.set_more_panel);
		// key and ballId fall back to 1000 and 0 when absent. The hasExtra checks keep each
		// field's declared default when the caller omits that extra.
		Intent ii = getIntent();
		belongId = ii.getStringExtra("belongId");
		ballId = ii.getLongExtra("ballId", 0);
		matchInfo = (LiveBallBean) getIntent().getBundleExtra("bundle")
				.getSerializable("gameInfo");
		key = ii.getIntExtra("key", 1000);
		matchIdx = ii.getIntExtra("matchIdx", 1);
		matchType = ii.getStringExtra("matchType");
		if (ii.hasExtra("showMoreSets"))
			showMoreSets = ii.getBooleanExtra("showMoreSets", true);
		if (ii.hasExtra("send2Server"))
			send2Server = ii.getBooleanExtra("send2Server", true);
		if (ii.hasExtra("showrf"))
			showRF = ii.getBooleanExtra("showrf", true);
		if (ii.hasExtra("isSimulationMatch"))
			isSimulationMatch = ii.getBooleanExtra("isSimulationMatch", false);


		potModeView = findViewById(R.id.potModeView);
		model_setting_container = findViewById(R.id.model_setting_container);
		// potMode is still 0 here, so the label shows mode 0's name and fillPotModelSettingView
		// leaves the settings container empty.
		potModeView.setText(SysModel.getPotModeName(potMode));
		fillPotModelSettingView();
		// Choosing an entry parses the item code into potMode and rebuilds the settings views,
		// which also resets potValue and potType to 0.
		potModeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				ArrayList<DictionaryItem> items = new ArrayList<>();
				items.add(new DictionaryItem("0", "0", SysModel.getPotModeName(0)));
				items.add(new DictionaryItem("1", "1", SysModel.getPotModeName(1)));
				CommonDialog dlg = new CommonDialog(MatchConfigActivity.this);
				dlg.setCancelable(true);
				dlg.setCanceledOnTouchOutside(true);
				dlg.setTitle("选择模式");
				dlg.setItemsWithoutChk(items, new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						DictionaryItem item = (DictionaryItem) parent
								.getItemAtPosition(position);
						 potMode = Integer.parseInt(item.getCode());
						potModeView.setText(item.getValue());
						fillPotModelSettingView();

						dlg.dismiss();
					}
				});
				dlg.setNegativeButton("取消",null);
				dlg.show();
			}
		});

		// The pot panel starts hidden; selectPlayModleEvent and onActivityResult show it again
		// only for mode code 12 outside simulation, and only when matchType is not "1".
		findViewById(R.id.potView).setVisibility(View.GONE);
		initViews();
		// Only matchType "0" gets the full menus; the _out menus offer fewer modes, and on that
		// path the two-player code-20 button does not set isTwo.
		if (this.matchType.equalsIgnoreCase("0")) {
			intPlayModles2();
			intPlayModles3();
			intPlayModles4();
		} else {
			intPlayModles2_out();
			intPlayModles3_out();
			intPlayModles4_out();
		}
		showSelectPlayMode();
	}

	/**
	 * Rebuilds the pot settings area for the current potMode. It first resets potValue and potType
	 * to 0, so numbers from an earlier mode do not carry into the save. Mode 0 adds no views. Mode
	 * 1 adds two radio buttons that set potType to 0 or 1 and a number field that feeds potValue.
	 * Mode 2 adds one number field that feeds potType. Clearing a field sets its value back to 0,
	 * which saveRule treats as missing.
	 */
	private void fillPotModelSettingView() {
		model_setting_container.removeAllViews();
		if(potMode == 0){
			potValue = 0;
			potType = 0;
		}else if(potMode == 1){
			potValue = 0;
			potType = 0;
			View view = LayoutInflater.from(this).inflate(R.layout.view_potmodel1,null,false);
			radioAll = view.findViewById(R.id.radioAll);
			radioCustom = view.findViewById(R.id.radioCustom);
			potValueView = view.findViewById(R.id.potValueView);

			// The two radio buttons are not linked by a group here, so each click listener
			// unchecks the other button by hand.
			radioAll.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					potType = 0;
					radioCustom.setChecked(false);
				}
			});
			radioCustom.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					radioAll.setChecked(false);
					potType = 1;
				}
			});
			potValueView.addTextChangedListener(new SimpleTextWatcher(){
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!TextUtils.isEmpty(s)){
						potValue = Integer.parseInt(s.toString());
					}else{
						potValue = 0;
					}
				}
			});
			model_setting_container.addView(view);
		}else if(potMode == 2){
			potValue = 0;
			potType = 0;
			View view = LayoutInflater.from(this).inflate(R.layout.view_potmodel2,null,false);
			potTypeView = view.findViewById(R.id.potTypeView);
			potTypeView.addTextChangedListener(new SimpleTextWatcher(){
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(!TextUtils.isEmpty(s)){
						potType = Integer.parseInt(s.toString());
					}else{
						potType = 0;
					}
				}
			});
			model_setting_container.addView(view);
		}
	}

	/**
	 * Reassigned each time fillPotModelSettingView inflates a layout, so they refer to the latest
	 * inflated views.
	 */
	private RadioButton radioAll;
	private RadioButton radioCustom;
	private EditText potValueView;
	private EditText potTypeView;

	/**
	 * The title joins string resources with matchIdx. Step two, step three and the save button
	 * start hidden and appear only as goStep2 and goStep3 reach them.
	 */
	private void initViews() {
		initTitle(getString(R.string.add_title) + getString(R.string.n)
				+ matchIdx + getString(R.string.matches)
				+ getString(R.string.match_title));

		step2_body.setVisibility(View.GONE);
		step3_body.setVisibility(View.GONE);
		save.setVisibility(View.GONE);

		step2 = (TextView) findViewById(R.id.step2);
		step2.setTextColor(Color.DKGRAY);
		step3 = (TextView) findViewById(R.id.step3);
		step3.setTextColor(Color.DKGRAY);

		step1_right = (TextView) findViewById(R.id.step1_right);
		step2_right = (TextView) findViewById(R.id.step2_right);
		step3_right = (TextView) findViewById(R.id.step3_right);

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress indicator is shown before saveRule runs. Each early return in
				// saveRule closes it, and commonConectResult closes it when a reply arrives.
				ProgressManager.showProgress(MatchConfigActivity.this, "");
				saveRule();
			}
		});

		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.ico_unable);
		l_setmore.setCompoundDrawablesWithIntrinsicBounds(null, null,
				rightDrawable, null);
		l_setmore.setVisibility(View.GONE);
		// The "more" row is hidden and set to height 0. Its click listener still toggles the panel
		// between GONE with height 0 and VISIBLE with wrap-content height, swapping the right icon
		// each time.
		l_setmore.getLayoutParams().height = 0;
		l_setmore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (l_setmore_panel.getVisibility() == View.VISIBLE) {
					l_setmore_panel.setVisibility(View.GONE);
					l_setmore_panel.getLayoutParams().height = 0;
					Drawable rightDrawable = getResources().getDrawable(
							R.drawable.ico_unable);
					l_setmore.setCompoundDrawablesWithIntrinsicBounds(null,
							null, rightDrawable, null);
				} else {
					l_setmore_panel.setVisibility(View.VISIBLE);
					l_setmore_panel.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					Drawable rightDrawable = getResources().getDrawable(
							R.drawable.ico_checked);
					l_setmore.setCompoundDrawablesWithIntrinsicBounds(null,
							null, rightDrawable, null);
				}
			}
		});

		twostrokerule = (TextView) findViewById(R.id.twostrokerule);
		twoholerule = (TextView) findViewById(R.id.twoholerule);

		twostroke2Hole = findViewById(R.id.twostroke2Hole);
		matchRuleView = findViewById(R.id.matchRuleView);
		twoholerule.setOnClickListener(this);
		twostrokerule.setOnClickListener(this);

		// The rule picker and the avatar strip are wired last, because both need the step views
		// looked up above.
		setSelectPlayRuleEvent();

		initPlayers();
	}

	/**
	 * Makes a name cell in a handicap row open a wheel of selPlayers; the chosen player becomes
	 * the cell's text and tag. When a partner cell is given and there are exactly two players, the
	 * partner is set to the other player, so the two sides never match. With more players, the
	 * partner is cleared only if it held the same player. Example: players A, B, C with blue A and
	 * red B; picking B for blue empties red and nulls its tag, so saveRule skips that row until
	 * red is chosen again.
	 */
	public void setSelectRPlayerEvent(final TextView playerTxt,
			final TextView playerTxt2, final ArrayList<GolfPlayerBean> selPlayers) {
		playerTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<PlayerItem> players = new ArrayList<PlayerItem>();
				for (GolfPlayerBean player : selPlayers) {
					PlayerItem item = new PlayerItem();
					item.info = player;
					players.add(item);
				}

				final ObjectSelectView osv = new ObjectSelectView();
				osv.addWheelDatas(MatchConfigActivity.this,
						getString(R.string.select_player), players, null,
						false, -1);
				osv.showIn(body, ObjectSelectView.Buttons.NONE);
				osv.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

					@Override
					public void onButtonClicked(int button,
							ArrayList<ArrayList<Object>> items) {
						if (button == 0) {
							PlayerItem sel = (PlayerItem) items.get(0)
									.get(0);
							playerTxt.setText(sel.toString());
							playerTxt.setTag(sel.info);

							if (playerTxt2 != null) {
								if (selPlayers.size() == 2) {
									if (sel.info == selPlayers.get(0)) {
										playerTxt2.setText(selPlayers.get(1)
												.getNickName());
										playerTxt2.setTag(selPlayers.get(1));
									} else {
										playerTxt2.setText(selPlayers.get(0)
												.getNickName());
										playerTxt2.setTag(selPlayers.get(0));
									}
								} else {
									if (playerTxt2.getTag() == sel.info) {
										playerTxt2.setText("");
										playerTxt2.setTag(null);
									}
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Used by the fixed-team modes to swap whole pairs. The wheel offers the pair of selected
	 * players 0 and 1 and the pair of players 2 and 3, so selPlayers must hold at least four. The
	 * chosen pair goes into playerTxt and playerTxt2, in order for type 0 and reversed for type 1.
	 * The other pair goes into playerTxt3 and playerTxt4. Example: with A, B, C, D, the call for
	 * tv_3 (type 0) with pair A B gives tv_3=A, tv_4=B, tv_1=C and tv_2=D.
	 */
	public void setSelectRPlayerEvent2(final TextView playerTxt,
			final TextView playerTxt2, final TextView playerTxt3,
			final TextView playerTxt4,
			final ArrayList<GolfPlayerBean> selPlayers, final int type) {
		playerTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<PlayerItem2> players = new ArrayList<PlayerItem2>();
				PlayerItem2 item = new PlayerItem2();
				item.info1 = selPlayers.get(0);
				item.info2 = selPlayers.get(1);
				players.add(item);

				PlayerItem2 item2 = new PlayerItem2();
				item2.info1 = selPlayers.get(2);
				item2.info2 = selPlayers.get(3);
				players.add(item2);

				final ObjectSelectView osv = new ObjectSelectView();
				osv.addWheelDatas(MatchConfigActivity.this,
						getString(R.string.select_player), players, null,
						false, -1);
				osv.showIn(body, ObjectSelectView.Buttons.NONE);
				osv.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

					@Override
					public void onButtonClicked(int button,
							ArrayList<ArrayList<Object>> items) {
						if (button == 0) {
							PlayerItem2 sel = (PlayerItem2) items.get(0)
									.get(0);
							if (type == 0) {
								playerTxt.setText(sel.info1.getNickName());
								playerTxt2.setText(sel.info2.getNickName());
								playerTxt.setTag(sel.info1);
								playerTxt2.setTag(sel.info2);

								// The pick is compared by reference with selPlayers entry 0 to
								// decide which pair is left over for the other two cells.
								if (selPlayers.get(0) == sel.info1) {
									playerTxt3.setText(selPlayers.get(2)
											.getNickName());
									playerTxt4.setText(selPlayers.get(3)
											.getNickName());
									playerTxt3.setTag(selPlayers.get(2));
									playerTxt4.setTag(selPlayers.get(3));
								} else {
									playerTxt3.setText(selPlayers.get(0)
											.getNickName());
									playerTxt4.setText(selPlayers.get(1)
											.getNickName());
									playerTxt3.setTag(selPlayers.get(0));
									playerTxt4.setTag(selPlayers.get(1));
								}
							} else {
								playerTxt.setText(sel.info2.getNickName());
								playerTxt2.setText(sel.info1.getNickName());
								playerTxt.setTag(sel.info2);
								playerTxt2.setTag(sel.info1);

								if (selPlayers.get(0) == sel.info1) {
									playerTxt3.setText(selPlayers.get(3)
											.getNickName());
									playerTxt4.setText(selPlayers.get(2)
											.getNickName());
									playerTxt3.setTag(selPlayers.get(3));
									playerTxt4.setTag(selPlayers.get(2));
								} else {
									playerTxt3.setText(selPlayers.get(1)
											.getNickName());
									playerTxt4.setText(selPlayers.get(0)
											.getNickName());
									playerTxt3.setTag(selPlayers.get(1));
									playerTxt4.setTag(selPlayers.get(0));
								}
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Opens AllRuleActivity for the mode held in select_playmodel's tag. The result returns under
	 * request 999 and sets the rule name and id on select_match_rule, where saveRule reads the id
	 * from the tag.
	 */
	public void setSelectPlayRuleEvent() {
		select_match_rule.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (select_playmodel.getTag() == null) {
					ToastManager.showToastInShortBottom(MatchConfigActivity.this,
							select_match_rule.getHint().toString());
					return;
				}

				Intent intent = new Intent(MatchConfigActivity.this,
						AllRuleActivity.class);
				intent.putExtra("playMode", select_playmodel.getTag()
						.toString());
				intent.putExtra("modeName", select_playmodel.getText()
						.toString());
				intent.putExtra("matchType", matchType);
				intent.putExtra("belongId", belongId);
				// The larsRule extra is added only when a sub-rule was chosen, because mode
				// buttons without sub-entries reset it to null.
				if (larsRule != null)
					intent.putExtra("larsRule", larsRule);
				startActivityForResult(intent, 999);
			}
		});
	}

	/**
	 * Builds one avatar cell per player of the game. The avatar's tag holds the player, so
	 * setPlayerSelectEvent can tell which player was tapped. Cells are found again by the integer
	 * tags 100 and 101 that createPlayerView sets.
	 */
	public void initPlayers() {

		ArrayList<GolfPlayerBean> players = matchInfo.getUserList();
		Log.i("pk", players + "");
		players_l.removeAllViews();
		for (GolfPlayerBean player : players) {
			View nv = createPlayerView(50);

			players_l.addView(nv);

			AvatarView img = (AvatarView) nv.findViewWithTag(100);
			img.setTag(player);
			setPlayerSelectEvent(img);
			TextView nameTxt = (TextView) nv.findViewWithTag(101);
			nameTxt.setText(player.getNickName());
			player.getUserName();
			img.setAvatarUrl(player.getLogo());
		}
	}

	/**
	 * Builds a vertical cell: a square avatar d dp wide, with a centred 10dp name below it of the
	 * same width. Tags 100 and 101 are the keys every caller uses to reach the avatar and the
	 * name. In step-two slots, the outer layout's own tag later holds the seated player.
	 */
	public View createPlayerView(int d) {
		int width = CommonTool.dip2px(this, d);
		int height = LinearLayout.LayoutParams.WRAP_CONTENT;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				width);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(10, 10, 10, 10);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		AvatarView img = new AvatarView(this);
		img.setLayoutParams(params);
		img.setTag(100);
		layout.addView(img);

		TextView nameTxt = new TextView(this);
		nameTxt.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		nameTxt.setGravity(Gravity.CENTER);
		nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		nameTxt.setTag(101);
		nameTxt.setTextColor(Color.BLACK);
		layout.addView(nameTxt);

		return layout;
	}

	/**
	 * Builds a compact row cell: a 28dp head icon and a 70x30dp name box with a right arrow. The
	 * name has tag 101; row builders retag it when a row holds more than one cell, so
	 * findViewWithTag(101) on the row finds only the first one.
	 */
	public View createPlayerView2() {
		int width = CommonTool.dip2px(this, 28);
		int height = width;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				height);
		params.rightMargin = CommonTool.dip2px(this, 2);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		ImageView img = new ImageView(this);
		img.setLayoutParams(params);
		img.setTag(100);
		img.setImageResource(R.drawable.ico_small_head);
		layout.addView(img);

		TextView nameTxt = new TextView(this);
		nameTxt.setLayoutParams(new LinearLayout.LayoutParams(CommonTool
				.dip2px(this, 70), CommonTool.dip2px(this, 30)));
		nameTxt.setGravity(Gravity.CENTER);
		nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		nameTxt.setTag(101);
		nameTxt.setBackgroundResource(R.drawable.bg_white_shape_noborder);
		nameTxt.setTextColor(Color.BLACK);
		nameTxt.setPadding(0, 0, CommonTool.dip2px(this, 3), 0);
		Drawable rightDrawable = getResources().getDrawable(
				R.drawable.arrow_right);
		nameTxt.setCompoundDrawablesWithIntrinsicBounds(null, null,
				rightDrawable, null);
		layout.addView(nameTxt);

		return layout;
	}

	/**
	 * Builds a 40x30dp value box with tag 101, followed by a unit label. Tapping the box opens
	 * HandicapEditDialog, and the confirmed text replaces the box text; saveRule later reads that
	 * text as the row's value. The name field is declared final because the dialog listener writes
	 * to it.
	 */
	public View createValueView(String unit) {
		int height = CommonTool.dip2px(this, 30);

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		_params.topMargin = CommonTool.dip2px(this, 1);
		_params.bottomMargin = CommonTool.dip2px(this, 1);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.LEFT);
		layout.setLayoutParams(_params);

		final TextView nameTxt = new TextView(this);
		nameTxt.setLayoutParams(new LinearLayout.LayoutParams(CommonTool
				.dip2px(this, 40), height));
		nameTxt.setGravity(Gravity.CENTER);
		nameTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		nameTxt.setTag(101);
		nameTxt.setSingleLine(true);
		nameTxt.setBackgroundResource(R.color.white);
		nameTxt.setTextColor(Color.BLACK);
		nameTxt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final HandicapEditDialog dialog = new HandicapEditDialog(MatchConfigActivity.this);
				dialog.setTitle("设置让分值");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
					@Override
					public void onPlatformClick(String name) {
						nameTxt.setText(name);
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		layout.addView(nameTxt);

		TextView unitTxt = new TextView(this);
		unitTxt.setText(unit);
		unitTxt.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		unitTxt.setTextColor(getResources().getColor(R.color.gray_text));
		unitTxt.setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams) unitTxt.getLayoutParams()).leftMargin = CommonTool
				.dip2px(this, 2);
		layout.addView(unitTxt);

		return layout;
	}

	/**
	 * color is a colour resource id, resolved through getResources().getColor, not an ARGB value.
	 */
	public TextView createTextView(String text, int color) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		textView.setTextColor(getResources().getColor((color)));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	/**
	 * Zero width with weight 1, so the spacers in a row split its leftover width equally.
	 */
	public View createSpaceView() {
		LinearLayout.LayoutParams _params = new LinearLayout.LayoutParams(0, 1);
		_params.weight = 1;

		View spaceView = new View(this);
		spaceView.setLayoutParams(_params);

		return spaceView;
	}

	/**
	 * If no rule name is shown and the mode is not 20, the rule list opens first (request 999), so
	 * a rule can be picked while step two is drawn behind it. The slot row is then emptied and
	 * rebuilt, and selectedPlayers is cleared, so earlier picks are lost each time this runs.
	 * commonConectResult calls it after each rule reply, so mode 20's two replies build the row
	 * twice.
	 */
	public void goStep2() {
		if (TextUtils.isEmpty(select_match_rule.getText()) && !"20".equals(String.valueOf(select_playmodel.getTag()))) {
			Intent intent = new Intent(MatchConfigActivity.this,
					AllRuleActivity.class);
			intent.putExtra("playMode", select_playmodel.getTag().toString());
			intent.putExtra("modeName", select_playmodel.getText().toString());
			intent.putExtra("matchType", matchType);
			intent.putExtra("belongId", belongId);
			intent.putExtra("larsRule", larsRule);
			startActivityForResult(intent, 999);
		}

		step2_body.setVisibility(View.VISIBLE);

		step1_right.setBackgroundResource(R.drawable.bg_step_selected_right2);
		step2.setBackgroundColor(Color.rgb(5, 149, 181));
		step2.setText(getString(R.string.step2));
		step2.setTextColor(Color.WHITE);
		step2_right.setBackgroundResource(R.drawable.bg_step_selected_right0);

		// Restoring the params saved in onCreate undoes any height change made to the slot row
		// elsewhere.
		selected_players_l.setLayoutParams(selected_players_l_params);
		selected_players_l.setVisibility(View.VISIBLE);
		ArrayList<GolfPlayerBean> players = matchInfo.getUserList();
		selected_players_l.removeAllViews();
		selectedPlayers.clear();

		String modle = select_playmodel.getTag().toString();

		CommonTool.scrollToBottom(scrollView);

		// Two players: slot, "vs", slot. When the game has exactly two players, both slots are
		// filled at once. Indices 0 and 2 are used because child 1 is the "vs" label. Filling the
		// second slot makes setSelectedPlayer count 2 of 2 and move on to goStep3.
		if (selectPlayerCount == 2) {
			View blueV = createPlayerView(45);
			((ImageView) blueV.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name13 = (TextView) blueV.findViewWithTag(101);
			selected_players_l.addView(blueV);
			selectedPlayers.add(blueV);

			TextView vsText = new TextView(this);
			vsText.setText("vs");
			vsText.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
			vsText.setTextColor(getResources().getColor(R.color.gray_text));
			vsText.setPadding(10, 10, 10, 10);
			vsText.setGravity(Gravity.CENTER);

			selected_players_l.addView(vsText);

			View redV = createPlayerView(45);
			((ImageView) redV.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name24 = (TextView) redV.findViewWithTag(101);
			selected_players_l.addView(redV);
			selectedPlayers.add(redV);

			if (players.size() == 2) {
				setSelectedPlayer(selected_players_l.getChildAt(0),
						players.get(0));
				setSelectedPlayer(selected_players_l.getChildAt(2),
						players.get(1));
			}
		} else if (selectPlayerCount == 3) {
			// Three players: slot, an optional "vs" for modes 5 and 6, then two slots, so the
			// first player stands alone against the other two.
			View blueV = createPlayerView(45);
			((ImageView) blueV.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name13 = (TextView) blueV.findViewWithTag(101);
			selected_players_l.addView(blueV);
			selectedPlayers.add(blueV);

			if (modle.equalsIgnoreCase("5") || modle.equalsIgnoreCase("6")) {
				// 必须是一打二
				TextView vsText = new TextView(this);
				vsText.setText(" vs ");
				vsText.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
				vsText.setTextColor(getResources().getColor(R.color.gray_text));
				vsText.setGravity(Gravity.CENTER);

				selected_players_l.addView(vsText);
			}

			View redV2 = createPlayerView(45);
			((ImageView) redV2.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name2 = (TextView) redV2.findViewWithTag(101);
			selected_players_l.addView(redV2);
			selectedPlayers.add(redV2);

			View redV3 = createPlayerView(45);
			((ImageView) redV3.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name3 = (TextView) redV3.findViewWithTag(101);
			selected_players_l.addView(redV3);
			selectedPlayers.add(redV3);

			// Other three-player modes auto-fill in game order when there are exactly three
			// players. There is no label in this case, so child index i matches player index i.
			if (!modle.equalsIgnoreCase("6") && !modle.equalsIgnoreCase("5")) {
				if (players.size() == 3) {
					for (int i = 0; i < selected_players_l.getChildCount(); i++) {
						setSelectedPlayer(selected_players_l.getChildAt(i),
								players.get(i));
					}
				}
			}
		} else if (selectPlayerCount == 4
				&& (modle.equalsIgnoreCase("13")
						|| modle.equalsIgnoreCase("11")
						|| modle.equalsIgnoreCase("15") || modle
						.equalsIgnoreCase("19"))) {
			// Four-player modes 13, 11, 15 and 19 get four slots. "vs" goes after the first slot
			// for 13 and after the second for 11, 15 and 19. None of these slots is auto-filled.
			View blueV = createPlayerView(45);
			((ImageView) blueV.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name13 = (TextView) blueV.findViewWithTag(101);
			selected_players_l.addView(blueV);
			selectedPlayers.add(blueV);
			if (modle.equalsIgnoreCase("13")) {
				TextView vsText = new TextView(this);
				vsText.setText(" vs ");
				vsText.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
				vsText.setTextColor(getResources().getColor(R.color.gray_text));
				vsText.setGravity(Gravity.CENTER);

				selected_players_l.addView(vsText);
			}

			View redV2 = createPlayerView(45);
			((ImageView) redV2.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name2 = (TextView) redV2.findViewWithTag(101);
			selected_players_l.addView(redV2);
			selectedPlayers.add(redV2);
			if (modle.equalsIgnoreCase("11")
					|| modle.equalsIgnoreCase("15")
					|| modle.equalsIgnoreCase("19")) {
				TextView vsText = new TextView(this);
				vsText.setText(" vs ");
				vsText.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
				vsText.setTextColor(getResources().getColor(R.color.gray_text));
				vsText.setGravity(Gravity.CENTER);

				selected_players_l.addView(vsText);
			}

			View redV3 = createPlayerView(45);
			((ImageView) redV3.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name3 = (TextView) redV3.findViewWithTag(101);
			selected_players_l.addView(redV3);
			selectedPlayers.add(redV3);

			View redV4 = createPlayerView(45);
			((ImageView) redV4.findViewWithTag(100))
					.setImageResource(R.drawable.ico_head);
			TextView name4 = (TextView) redV4.findViewWithTag(101);
			selected_players_l.addView(redV4);
			selectedPlayers.add(redV4);
		} else {
			// Remaining cases get selectPlayerCount unlabelled slots, except that mode 14 skips
			// indices 2 and 3 and keeps two slots.
			for (int i = 0; i < selectPlayerCount; i++) {
				// 固乱拉模式只先放前两个位置
				if (modle.equalsIgnoreCase("14") && (i == 2 || i == 3)) {
					continue;
				}

				View redV = createPlayerView(45);
				((ImageView) redV.findViewWithTag(100))
						.setImageResource(R.drawable.ico_head);
				TextView name1 = (TextView) redV.findViewWithTag(101);
				selected_players_l.addView(redV);
				selectedPlayers.add(redV);
			}

			// These modes, and mode 9 below, fill every slot from the game's players in order.
			// This assumes the game has at least as many players as slots.
			if (modle.equalsIgnoreCase("12")
					|| modle.equalsIgnoreCase("16")
					|| modle.equalsIgnoreCase("18")
					|| modle.equalsIgnoreCase("20")
					|| modle.equalsIgnoreCase("21")) {
				for (int i = 0; i < selected_players_l.getChildCount(); i++) {
					setSelectedPlayer(selected_players_l.getChildAt(i),
							players.get(i));
				}
			}

			if (modle.equalsIgnoreCase("9")) {
				for (int i = 0; i < selected_players_l.getChildCount(); i++) {
					setSelectedPlayer(selected_players_l.getChildAt(i),
							players.get(i));
				}
			}
		}
	}

	/**
	 * Replaces the click action of the group-one add button. Tapping it opens a wheel with one
	 * player and a second wheel of STROKE_HANDICAP_TYPE entries that accepts several items. OK
	 * adds one createRGView row per chosen type, all for the same player, to the layout and to
	 * rgs.
	 */
	public void setRGEvent(View view, final ArrayList<GolfPlayerBean> selPlayers) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<DictionaryItem> rgtypes = new ArrayList<DictionaryItem>();
				rgtypes.addAll(DictionaryHelper
						.getDicValues("STROKE_HANDICAP_TYPE"));
				ArrayList<PlayerItem> players = new ArrayList<PlayerItem>();
				for (GolfPlayerBean player : selPlayers) {
					PlayerItem item = new PlayerItem();
					item.info = player;
					players.add(item);
				}

				final ObjectSelectView2 osv = new ObjectSelectView2();
				osv.addWheelDatas(MatchConfigActivity.this,
						getString(R.string.select_player), players, null,
						false, 0);
				osv.addWheelDatas(MatchConfigActivity.this,
						getString(R.string.select_rg_type), rgtypes, null,
						true, 0);
				osv.showIn(body, ObjectSelectView2.Buttons.OK_CANCEL);
				osv.setOnItemSelectListener(new ObjectSelectView2.OnItemSelectListener() {

					@Override
					public boolean onPreSelectItem(int index,
							ArrayList<ArrayList<Object>> allDatas,
							Object newSelectItem) {

						// Guard for the type wheel: once an item is present, adding anything when
						// either the first item or the new one has code "3" is refused with a
						// toast. Code 3 can therefore only be chosen on its own.
						if (index == 1) {
							ArrayList<Object> datas = allDatas.get(index);
							if (datas.size() > 0) {
								DictionaryItem item1 = (DictionaryItem) datas
										.get(0);
								DictionaryItem item2 = (DictionaryItem) newSelectItem;
								if (item1.getCode().equalsIgnoreCase("3")
										|| item2.getCode()
												.equalsIgnoreCase("3")) {

									ToastManager.showToastInLong(
											MatchConfigActivity.this, getString(R.string.sel_rg_info));
									return false;
								}
							}
						}
						return true;
					}
				});
				osv.setOnButtonClickListener(new ObjectSelectView2.OnButtonClickListener() {

					@Override
					public void onButtonClicked(int button,
							ArrayList<ArrayList<Object>> items) {
						if (button == 0) {
							PlayerItem sel = (PlayerItem) items.get(0)
									.get(0);
							// Example: player A with types 1 and 2 gives two rows and two rgs
							// entries, and saveRule later sends two "strokes" objects with A's
							// user name as offer.
							ArrayList<Object> added = items.get(1);
							for (Object obj : added) {
								DictionaryItem dicItem = (DictionaryItem) obj;
								View rgView = createRGView(dicItem.getValue());
								rgView.setOnLongClickListener(new OnLongClickListener() {

									@Override
									public boolean onLongClick(View v) {
										AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
												MatchConfigActivity.this);
										dialogBuilder.setTitle("删除配置");
										dialogBuilder.setCancelable(false);
										AlertDialog dialog = dialogBuilder
												.setMessage("确定删除该条配置吗？")
												.setPositiveButton(
														"确定",
														new android.content.DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																// The rgs entry is dropped before the view leaves
																// the layout, so a deleted row is not saved.
																onBeforeItemViewDelete(
																		rgView,
																		"rg");

																set_group1_container
																		.removeView(rgView);
																dialog.dismiss();
															}
														})
												.setNegativeButton(
														"取消",
														new android.content.DialogInterface.OnClickListener() {

															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														}).create();
										dialog.show();
										return true;
									}
								});
								set_group1_container.addView(rgView);

								TextView tv_user = (TextView) rgView
										.findViewWithTag(101);
								tv_user.setText(sel.toString());
								tv_user.setTag(sel.info);
								// Giving the user cell id 101 is what lets onBeforeItemViewDelete
								// find this row through findViewById(101).
								tv_user.setId(101);
								TextView tv_type = (TextView) rgView
										.findViewWithTag(201);
								tv_type.setTag(dicItem.getCode());
								TextView tv_value = (TextView) rgView
										.findViewWithTag(301);

								// rgs rows from this method are ordered user, value, type. The
								// type cell's tag holds the dictionary code, which saveRule sends
								// as "type".
								ArrayList<View> rgitem = new ArrayList<View>();
								rgitem.add(tv_user);
								rgitem.add(tv_value);
								rgitem.add(tv_type);
								rgs.add(rgitem);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Tapping an avatar toggles the player. If a slot already holds this player, found by
	 * reference, that slot is emptied. Otherwise the player goes into the first empty slot. When
	 * every slot is full, the tap does nothing.
	 */
	public void setPlayerSelectEvent(final ImageView playerImage) {
		playerImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("pk", "tosel");
				GolfPlayerBean player = (GolfPlayerBean) playerImage.getTag();
				View sameView = null;
				for (View playerV : selectedPlayers) {
					if (playerV.getTag() == player) {
						sameView = playerV;
						break;
					}
				}

				if (sameView == null) {
					for (View playerV : selectedPlayers) {
						if (playerV.getTag() == null) {
							setSelectedPlayer(playerV, player);
							break;
						}
					}
				} else {
					Log.i("pk", "unsel");
					ImageView img = (ImageView) sameView
							.findViewWithTag(100);
					TextView nameTxt = (TextView) sameView
							.findViewWithTag(101);
					sameView.setTag(null);
					img.setImageResource(R.drawable.ico_head);
					nameTxt.setText("");
					Log.i("pk", "unsel OK");

					// Emptying a slot while step three is showing hides step three and returns the
					// step markers to the step-two look. Rows already built stay in rgs and rds
					// until goStep3 clears them.
					if (step3_body.getVisibility() == View.VISIBLE) {
						step3_body.setVisibility(View.GONE);
						step1_right
								.setBackgroundResource(R.drawable.bg_step_selected_right2);
						step2.setBackgroundColor(Color.rgb(5, 149, 181));
						step2.setText(getString(R.string.step2));
						step2.setTextColor(Color.WHITE);
						step2_right
								.setBackgroundResource(R.drawable.bg_step_selected_right0);
						step3.setBackgroundColor(Color.rgb(214, 218, 219));
						step3.setTextColor(Color.DKGRAY);
						step3_right
								.setBackgroundResource(R.drawable.bg_step_unselect_right1);
					}
				}
			}

		});
	}

	/**
	 * Seats a player in a slot view: name, avatar, and the player as the slot's tag. goStep2 calls
	 * it for pre-filled slots and setPlayerSelectEvent calls it for taps.
	 */
	public void setSelectedPlayer(View playerV, GolfPlayerBean info) {
		AvatarView img = (AvatarView) playerV.findViewWithTag(100);
		TextView nameTxt = (TextView) playerV.findViewWithTag(101);

		nameTxt.setText(info.getNickName());
		info.getUserName();
		img.setAvatarUrl(info.getLogo());
		playerV.setTag(info);

		// Counts the filled slots after this one is seated. When the count equals the number of
		// slots, goStep3 runs, so the last fill, whether tapped or automatic, opens step three.
		int count = 0;
		for (View playerV2 : selectedPlayers) {
			if (playerV2.getTag() != null) {
				count++;
			}
		}

		String modle = select_playmodel.getTag().toString();
		// 固乱拉模式：前两位选好后，其余选手依次补位
		if (modle.equalsIgnoreCase("14") && count == 2) {
			ArrayList<GolfPlayerBean> players = matchInfo.getUserList();

			ArrayList<HashMap<String,String>> olds = new ArrayList<HashMap<String,String>>();
			for (int i = 0; i < selected_players_l.getChildCount() - 2; i++) {
				HashMap<String,String> item = new HashMap<String,String>();
				item = (HashMap<String,String>) selected_players_l.getChildAt(i).getTag();
				if(item==null) return;
				olds.add(item);
			}
			ArrayList<GolfPlayerBean> playerBeans = new ArrayList<GolfPlayerBean>();
			for (int i = 0; i < players.size(); i++) {
				GolfPlayerBean player = new GolfPlayerBean();
				boolean isExist = false;
				for (int j = 0; j < olds.size(); j++) {
					if (players.get(i).getUserName().equals(olds.get(j).get("userName"))) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					playerBeans.add(players.get(i));
				}
			}
			for (int i = 2; i < selected_players_l.getChildCount(); i++) {
				setSelectedPlayer(selected_players_l.getChildAt(i), playerBeans.get(i-2));
			}
		}

		if (count == selectedPlayers.size()) {
			goStep3();
		}
	}

	/**
	 * Mode 20 keeps the step-three body hidden and goes straight to the save button. Both groups,
	 * their add-button listeners, rgs and rds are reset first, so repeated passes do not pile up
	 * rows. With no slots, the whole player list of the game is used instead.
	 */
	public void goStep3() {
		if ("20".equals(String.valueOf(select_playmodel.getTag()))) {
			step3_body.setVisibility(View.GONE);
		} else {
			step3_body.setVisibility(View.VISIBLE);
		}

		step2_right.setBackgroundResource(R.drawable.bg_step_selected_right2);
		step3.setBackgroundColor(Color.rgb(5, 149, 181));
		step3.setTextColor(Color.WHITE);
		step3_right
				.setBackgroundResource(R.drawable.bg_step_selected_right1);

		set_group1_container.removeAllViews();
		set_group2_container.removeAllViews();
		set_group1_right.setOnClickListener(null);
		set_group2_right.setOnClickListener(null);
		rgs.clear();
		rds.clear();

		ArrayList<GolfPlayerBean> sel = new ArrayList<GolfPlayerBean>();
		if (selectedPlayers.size() > 0) {
			for (View playerV : selectedPlayers) {
				GolfPlayerBean player = (GolfPlayerBean) playerV.getTag();
				sel.add(player);
			}
		} else {
			sel.addAll(matchInfo.getUserList());
		}

		updateSetGroups(sel);
		save.setVisibility(View.VISIBLE);
		CommonTool.scrollToBottom(scrollView);
	}

	/**
	 * Builds a row with a player cell, a label and a value box, whose text is retagged 201 so the
	 * row's tag 101 lookup finds only the player name.
	 */
	public View createJGView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) layout.getLayoutParams()).topMargin = CommonTool
				.dip2px(this, 8);
		layout.setPadding(0, CommonTool.dip2px(this, 8), 0,
				CommonTool.dip2px(this, 8));

		layout.addView(createPlayerView2()); // 1-1
		layout.addView(createTextView(" 加 ", R.color.green_text)); // 1-2
		View v = createValueView("杆");
		((TextView) v.findViewWithTag(101)).setTag(201);
		layout.addView(v); // 1-3
		layout.addView(createSpaceView()); // 1-4

		return layout;
	}

	/**
	 * Builds a row: first player (name tag 101), the label, second player (retagged 201) and a
	 * value box with the given unit (text retagged 301). Spacers between them share the leftover
	 * width. The retagging keeps the three tags unique within the row, so callers reach each cell
	 * with findViewWithTag.
	 */
	public View createRView(String value) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) layout.getLayoutParams()).topMargin = CommonTool
				.dip2px(this, 8);
		layout.setPadding(0, CommonTool.dip2px(this, 8), 0,
				CommonTool.dip2px(this, 8));

		View p1 = createPlayerView2();
		TextView player1 = (TextView) p1.findViewWithTag(101);

		layout.addView(p1); // 1-1
		layout.addView(createSpaceView()); // 1-2
		layout.addView(createTextView("让", R.color.green_text)); // 1-3
		layout.addView(createSpaceView()); // 1-4
		View p2 = createPlayerView2();
		TextView player2 = (TextView) p2.findViewWithTag(101);
		player2.setTag(201);
		layout.addView(p2); // 2-1
		layout.addView(createSpaceView()); // 2-2
		View vV = createValueView(value);
		((TextView) vV.findViewWithTag(101)).setTag(301);
		layout.addView(vV); // 3-1

		return layout;
	}

	/**
	 * Builds a row: player cell (101), a type label showing value (201), and a stepper of minus,
	 * value text and plus. The value text starts at "0", is retagged 301, and is disabled so
	 * createValueView's edit dialog does not open for it. Each button parses the text as a double
	 * and moves it by 0.5: "0" becomes "-0.5" after minus and "0.0" after plus. No bound is
	 * applied.
	 */
	public View createRGView(String value) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		((LinearLayout.LayoutParams) layout.getLayoutParams()).topMargin = CommonTool
				.dip2px(this, 8);
		layout.setPadding(0, CommonTool.dip2px(this, 8), 0,
				CommonTool.dip2px(this, 8));

		layout.addView(createPlayerView2()); // 1-1
		layout.addView(createSpaceView()); // 1-2
		View typeTxt = createTextView(value, R.color.green_text);
		typeTxt.setTag(201);
		layout.addView(typeTxt); // 1-3
		layout.addView(createSpaceView()); // 1-4
		LinearLayout valueLayout = new LinearLayout(this);
		valueLayout.setOrientation(LinearLayout.HORIZONTAL);
		valueLayout.setLayoutParams(new LinearLayout.LayoutParams(CommonTool
				.dip2px(this, 120), LinearLayout.LayoutParams.WRAP_CONTENT));
		valueLayout.setBackgroundResource(R.drawable.shape_black_stroke);
		valueLayout.setGravity(Gravity.CENTER_VERTICAL);

		View subV = createSubView();
		valueLayout.addView(subV);

		View valueV = createValueView("");
		TextView valueTxt = (TextView) valueV.findViewWithTag(101);
		valueTxt.setEnabled(false);
		valueTxt.setText("0");
		valueTxt.setTag(301);
		valueLayout.addView(valueV);
		View addV = createAddView();
		valueLayout.addView(addV);

		// Each stepper button keeps the value text in its own tag, so the shared click code finds
		// its target through v.getTag().
		subV.setTag(valueTxt);
		subV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v.getTag();
				double vv = Double.parseDouble(tv.getText().toString()) - 0.5;
				tv.setText("" + vv);
			}
		});

		addV.setTag(valueTxt);
		addV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = (TextView) v.getTag();
				double vv = Double.parseDouble(tv.getText().toString()) + 0.5;
				tv.setText("" + vv);
			}
		});

		layout.addView(valueLayout);// 1-5

		return layout;
	}

	/**
	 * Wraps a minus icon in a weight-1 layout that centres it. The wrapper is what createRGView
	 * makes clickable.
	 */
	public View createSubView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.setGravity(Gravity.CENTER);

		ImageView subTv = new ImageView(this);
		subTv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		subTv.setImageResource(R.drawable.ic_remove_black_24dp);
		layout.addView(subTv);

		return layout;
	}

	/**
	 * Same as createSubView with a plus icon.
	 */
	public View createAddView() {
		LinearLayout layout = new LinearLayout(this);
		layout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		layout.setGravity(Gravity.CENTER);

		ImageView subTv = new ImageView(this);
		subTv.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		subTv.setImageResource(R.drawable.ic_add_black_24dp);
		layout.addView(subTv);

		return layout;
	}

	/**
	 * Fills the two settings groups for the mode code held in select_playmodel's tag. Each branch
	 * sets titles, shows or hides the add buttons and help texts, builds the starting rows from
	 * selPlayers, and records them in rgs or rds in the order saveRule expects. Mode codes matched
	 * by none of the branches, such as 20, get empty groups.
	 */
	public void updateSetGroups(ArrayList<GolfPlayerBean> selPlayers) {
		String modle = select_playmodel.getTag().toString();

		// 二人比洞
		if (modle.equalsIgnoreCase("1")) {
			// Mode 1: stroke rows are added through setRGEvent. Group two is shown with one fixed
			// createRView row of players 0 and 1, stored in rds as blue, red, value; its add
			// button is hidden.
			set_group1_title.setText(getString(R.string.jg_set));
			set_group1_right.setText(getString(R.string.add_rg_set));
			set_group1_right.setVisibility(View.VISIBLE);
			set_group1_title.setVisibility(View.VISIBLE);
			add_rg_set_info.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) set_group2
					.getLayoutParams();
			params2.height = LayoutParams.WRAP_CONTENT;
			set_group2.setLayoutParams(params2);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) set_group2_container
					.getLayoutParams();
			params3.height = LayoutParams.WRAP_CONTENT;
			set_group2_container.setLayoutParams(params3);

			set_group2_title.setText(getString(R.string.rf_set));
			set_group2_right.setText(getString(R.string.add_rf_set));
			set_group2_right.setVisibility(View.GONE);
			add_rf_set_info.setVisibility(View.GONE);

			setRGEvent(set_group1_right, selPlayers);

			View rjgView = createRView("分");
			set_group2_container.addView(rjgView);
			addRfLongEvent(rjgView);
			TextView tv_blue = (TextView) rjgView.findViewWithTag(101);
			TextView tv_red = (TextView) rjgView.findViewWithTag(201);
			TextView tv_value = (TextView) rjgView.findViewWithTag(301);
			tv_blue.setText(selPlayers.get(0).getNickName());
			tv_blue.setTag(selPlayers.get(0));
			setSelectRPlayerEvent(tv_blue, tv_red, selPlayers);
			tv_red.setText(selPlayers.get(1).getNickName());
			tv_red.setTag(selPlayers.get(1));
			setSelectRPlayerEvent(tv_red, tv_blue, selPlayers);
			tv_value.setText("0");

			tv_blue.setId(101);
			tv_red.setId(201);
			ArrayList<View> rditem2 = new ArrayList<View>();
			rditem2.add(tv_blue);
			rditem2.add(tv_red);
			rditem2.add(tv_value);

			rds.add(rditem2);
		}
		// 二人比杆
		else if (modle.equalsIgnoreCase("2")) {
			// Mode 2: group two is collapsed to height 0. The single row sits in group one and
			// goes into rgs as blue, red, value, an order different from setRGEvent's user, value,
			// type; saveRule's mode-2 branch reads this order.
			set_group1_title.setText(getString(R.string.rg_set));
			set_group1_title.setVisibility(View.VISIBLE);
			set_group2.getLayoutParams().height = 0;
			set_group2_container.getLayoutParams().height = 0;
			set_group1_right.setVisibility(View.GONE);
			add_rg_set_info.setVisibility(View.GONE);
			add_rf_set_info.setVisibility(View.GONE);

			View rgView = createRView("总杆");
			set_group1_container.addView(rgView);

			addRfLongEvent(rgView);
			TextView tv_blue = (TextView) rgView.findViewWithTag(101);
			TextView tv_red = (TextView) rgView.findViewWithTag(201);
			TextView tv_value = (TextView) rgView.findViewWithTag(301);
			tv_blue.setText(selPlayers.get(0).getNickName());
			tv_blue.setTag(selPlayers.get(0));
			setSelectRPlayerEvent(tv_blue, tv_red, selPlayers);
			tv_red.setText(selPlayers.get(1).getNickName());
			tv_red.setTag(selPlayers.get(1));
			setSelectRPlayerEvent(tv_red, tv_blue, selPlayers);
			tv_value.setText("0");

			ArrayList<View> rgitem = new ArrayList<View>();
			rgitem.add(tv_blue);
			rgitem.add(tv_red);
			rgitem.add(tv_value);
			rgs.add(rgitem);
		}
		// 三人斗地主、动态组合拉丝、固乱拉、8421
		else if (modle.equalsIgnoreCase("3") || modle.equalsIgnoreCase("4")
				|| modle.equalsIgnoreCase("12")
				|| modle.equalsIgnoreCase("14")
				|| modle.equalsIgnoreCase("16")
				|| modle.equalsIgnoreCase("18")
				|| modle.equalsIgnoreCase("21")) {
			// Codes 3, 4, 12, 14, 16, 18 and 21 both groups: one pre-filled rds row, and an add
			// button that appends more rows. Group two is reopened to wrap-content height in case
			// an earlier mode-2 pass set it to 0.
			set_group1_title.setText(getString(R.string.jg_set));
			set_group1_right.setText(getString(R.string.add_rg_set));
			set_group1_right.setVisibility(View.VISIBLE);
			set_group2_right.setVisibility(View.VISIBLE);
			add_rg_set_info.setVisibility(View.VISIBLE);
			add_rf_set_info.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) set_group2
					.getLayoutParams();
			params2.height = LayoutParams.WRAP_CONTENT;
			set_group2.setLayoutParams(params2);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) set_group2_container
					.getLayoutParams();
			params3.height = LayoutParams.WRAP_CONTENT;
			set_group2_container.setLayoutParams(params3);

			// Mode 18 hides the stroke group's header, add button and help text, and does not wire
			// setRGEvent.
			if (modle.equalsIgnoreCase("18")) { // 不显示拉杆配置
				set_group1_right.setVisibility(View.GONE);
				set_group1_title.setVisibility(View.GONE);
				add_rg_set_info.setVisibility(View.GONE);
			} else {
				set_group1_right.setVisibility(View.VISIBLE);
				set_group1_title.setVisibility(View.VISIBLE);
				add_rg_set_info.setVisibility(View.VISIBLE);
				setRGEvent(set_group1_right, selPlayers);
			}

			set_group2_title.setText(getString(R.string.rf_set));
			set_group2_right.setText(getString(R.string.add_rf_set));
			// Rows added here start with empty names and null tags. saveRule skips a row until
			// both players have been chosen through setSelectRPlayerEvent.
			set_group2_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					View rjgView = createRView("分");
					set_group2_container.addView(rjgView);
					addRfLongEvent(rjgView);
					TextView tv_blue = (TextView) rjgView.findViewWithTag(101);
					TextView tv_red = (TextView) rjgView.findViewWithTag(201);
					TextView tv_value = (TextView) rjgView.findViewWithTag(301);
					tv_blue.setId(101);
					tv_red.setId(201);
					setSelectRPlayerEvent(tv_blue, tv_red, selPlayers);
					setSelectRPlayerEvent(tv_red, tv_blue, selPlayers);
					tv_value.setText("0");
					ArrayList<View> rditem = new ArrayList<View>();
					rditem.add(tv_blue);
					rditem.add(tv_red);
					rditem.add(tv_value);
					rds.add(rditem);
				}
			});

			View rjgView = createRView("分");
			set_group2_container.addView(rjgView);
			addRfLongEvent(rjgView);
			TextView tv_blue = (TextView) rjgView.findViewWithTag(101);
			TextView tv_red = (TextView) rjgView.findViewWithTag(201);
			TextView tv_value = (TextView) rjgView.findViewWithTag(301);
			tv_blue.setText(selPlayers.get(0).getNickName());
			tv_blue.setTag(selPlayers.get(0));
			setSelectRPlayerEvent(tv_blue, tv_red, selPlayers);
			tv_red.setText(selPlayers.get(1).getNickName());
			tv_red.setTag(selPlayers.get(1));
			setSelectRPlayerEvent(tv_red, tv_blue, selPlayers);
			tv_value.setText("0");
			tv_blue.setId(101);
			tv_red.setId(201);

			ArrayList<View> rditem = new ArrayList<View>();
			rditem.add(tv_blue);
			rditem.add(tv_red);
			rditem.add(tv_value);
			rds.add(rditem);
		}
		// 三人一打二、四人一打三
		else if (modle.equalsIgnoreCase("5") || modle.equalsIgnoreCase("6")
				|| modle.equalsIgnoreCase("13")) {
			// Modes 5, 6 and 13: group two holds one fixed layout of the first player on one line
			// and the rest in a horizontal scroller on the next. It needs at least three players.
			set_group1_title.setText(getString(R.string.jg_set));
			set_group1_right.setText(getString(R.string.add_rg_set));
			set_group1_right.setVisibility(View.VISIBLE);
			add_rg_set_info.setVisibility(View.VISIBLE);
			set_group1_title.setVisibility(View.VISIBLE);

			set_group2_title.setText(getString(R.string.rf_set));
			set_group2_right.setVisibility(View.GONE);
			add_rf_set_info.setVisibility(View.GONE);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) set_group2
					.getLayoutParams();
			params2.height = LayoutParams.WRAP_CONTENT;
			set_group2.setLayoutParams(params2);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) set_group2_container
					.getLayoutParams();
			params3.height = LayoutParams.WRAP_CONTENT;
			set_group2_container.setLayoutParams(params3);

			setRGEvent(set_group1_right, selPlayers);

			LinearLayout rdLayout = new LinearLayout(this);
			rdLayout.setOrientation(LinearLayout.VERTICAL);
			rdLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams) rdLayout.getLayoutParams()).topMargin = CommonTool
					.dip2px(this, 8);
			set_group2_container.addView(rdLayout);

			LinearLayout subLayout1 = new LinearLayout(this);
			subLayout1.setOrientation(LinearLayout.HORIZONTAL);
			subLayout1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout subLayout2 = new LinearLayout(this);
			subLayout2.setOrientation(LinearLayout.HORIZONTAL);
			subLayout2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			subLayout2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			((LinearLayout.LayoutParams) subLayout2.getLayoutParams()).topMargin = CommonTool
					.dip2px(this, 8);

			HorizontalScrollView hScrollView = new HorizontalScrollView(this);
			hScrollView
					.setLayoutParams(new ViewGroup.LayoutParams(
							CommonTool.dip2px(this, 202),
							LinearLayout.LayoutParams.MATCH_PARENT));
			LinearLayout myAddLayout = new LinearLayout(this);
			myAddLayout.setOrientation(LinearLayout.HORIZONTAL);
			myAddLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			hScrollView.addView(myAddLayout);
			subLayout2.addView(hScrollView);

			rdLayout.addView(subLayout1); // 1-1
			rdLayout.addView(subLayout2);

			View p1 = createPlayerView2();
			TextView t1 = createTextView(" 让 ", R.color.green_text);
			View p2 = createPlayerView2();
			View p3 = createPlayerView2();
			View v = createValueView("分");
			((LinearLayout.LayoutParams) v.getLayoutParams()).leftMargin = CommonTool
					.dip2px(this, 5);

			subLayout1.addView(p1);
			subLayout1.addView(t1);

			myAddLayout.addView(p2);
			myAddLayout.addView(p3);
			subLayout2.addView(v);

			TextView tv_1 = (TextView) p1.findViewWithTag(101);
			TextView tv_2 = (TextView) p2.findViewWithTag(101);
			TextView tv_3 = (TextView) p3.findViewWithTag(101);

			// Player 0 takes the first line; players 1 and 2 go in the scroller. The size check
			// below adds player 3.
			tv_1.setText(selPlayers.get(0).getNickName());
			tv_1.setTag(selPlayers.get(0));

			tv_2.setText(selPlayers.get(1).getNickName());
			tv_2.setTag(selPlayers.get(1));

			tv_3.setText(selPlayers.get(2).getNickName());
			tv_3.setTag(selPlayers.get(2));

			TextView tv_value = (TextView) v.findViewWithTag(101);
			tv_value.setText("0");

			// 四人时补上第四位选手
			if (selPlayers.size() == 4) {
				View p4 = createPlayerView2();
				myAddLayout.addView(p4);
				TextView tv_4 = (TextView) p4.findViewWithTag(101);
				tv_4.setText(selPlayers.get(3).getNickName());
				tv_4.setTag(selPlayers.get(3));
			}

			// Only player 0, the first of the opposing players and the value are stored. saveRule
			// maps them through playerno, so the row is saved as offer "1" and transferee "2".
			ArrayList<View> items = new ArrayList<View>();
			items.add(tv_1);// 0--offer
			items.add(tv_2);// 1--transferee
			items.add(tv_value);// 2--value
			rds.add(items);
		}
		// 抢洞
		else if (modle.equalsIgnoreCase("7") || modle.equalsIgnoreCase("8")
				|| modle.equalsIgnoreCase("9") || modle.equalsIgnoreCase("10")) {
			// Codes 7 to 10 reuse the add-row pattern. Unlike the branches above, they leave the
			// headers' visibility and group two's height as they are, and put the same help string
			// in both groups.
			set_group1_title.setText(getString(R.string.jg_set));
			set_group1_right.setText(getString(R.string.add_rg_set));
			add_rg_set_info.setText(getString(R.string.add_rg_rf_set_info));
			add_rf_set_info.setText(getString(R.string.add_rg_rf_set_info));
			setRGEvent(set_group1_right, selPlayers);
			set_group2_title.setText(getString(R.string.rf_set));
			set_group2_right.setText(getString(R.string.add_rf_set));
			set_group2_right.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					View rjgView = createRView("分");
					set_group2_container.addView(rjgView);
					addRfLongEvent(rjgView);
					TextView tv_blue = (TextView) rjgView.findViewWithTag(101);
					TextView tv_red = (TextView) rjgView.findViewWithTag(201);
					TextView tv_value = (TextView) rjgView.findViewWithTag(301);
					setSelectRPlayerEvent(tv_blue, tv_red, selPlayers);
					setSelectRPlayerEvent(tv_red, tv_blue, selPlayers);
					tv_blue.setId(101);
					tv_red.setId(201);
					tv_value.setText("0");
					ArrayList<View> rditem = new ArrayList<View>();
					rditem.add(tv_blue);
					rditem.add(tv_red);
					rditem.add(tv_value);
					rds.add(rditem);
				}
			});
			View rjgView = createRView("分");
			set_group2_container.addView(rjgView);
			addRfLongEvent(rjgView);
			TextView tv_blue = (TextView) rjgView.findViewWithTag(101);
			TextView tv_red = (TextView) rjgView.findViewWithTag(201);
			TextView tv_value = (TextView) rjgView.findViewWithTag(301);
			tv_blue.setText(selPlayers.get(0).getNickName());
			tv_blue.setTag(selPlayers.get(0));
			setSelectRPlayerEvent(tv_blue, tv_red, selPlayers);
			tv_red.setText(selPlayers.get(1).getNickName());
			tv_red.setTag(selPlayers.get(1));
			setSelectRPlayerEvent(tv_red, tv_blue, selPlayers);
			tv_blue.setId(101);
			tv_red.setId(201);
			tv_value.setText("0");

			ArrayList<View> rditem = new ArrayList<View>();
			rditem.add(tv_blue);
			rditem.add(tv_red);
			rditem.add(tv_value);
			rds.add(rditem);

		}
		// 固定组合拉丝
		else if (modle.equalsIgnoreCase("11")
				|| modle.equalsIgnoreCase("19")
				|| modle.equalsIgnoreCase("15")) {

			// Codes 11, 19 and 15: two teams of two on separate lines. All four cells are
			// pre-filled, so at least four players are needed.
			set_group1_title.setText(getString(R.string.jg_set));
			set_group1_right.setText(getString(R.string.add_rg_set));
			add_rg_set_info.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) set_group2
					.getLayoutParams();
			params2.height = LayoutParams.WRAP_CONTENT;
			set_group2.setLayoutParams(params2);
			LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) set_group2_container
					.getLayoutParams();
			params3.height = LayoutParams.WRAP_CONTENT;
			set_group2_container.setLayoutParams(params3);

			setRGEvent(set_group1_right, selPlayers);

			set_group2_title.setText(getString(R.string.rf_set));
			set_group2_right.setVisibility(View.GONE);
			add_rf_set_info.setVisibility(View.GONE);

			LinearLayout rdLayout = new LinearLayout(this);
			rdLayout.setOrientation(LinearLayout.VERTICAL);
			rdLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams) rdLayout.getLayoutParams()).topMargin = CommonTool
					.dip2px(this, 8);
			set_group2_container.addView(rdLayout);

			LinearLayout subLayout1 = new LinearLayout(this);
			subLayout1.setOrientation(LinearLayout.HORIZONTAL);
			subLayout1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout subLayout2 = new LinearLayout(this);
			subLayout2.setOrientation(LinearLayout.HORIZONTAL);
			subLayout2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			subLayout2.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			((LinearLayout.LayoutParams) subLayout2.getLayoutParams()).topMargin = CommonTool
					.dip2px(this, 8);

			rdLayout.addView(subLayout1); // 1-1
			rdLayout.addView(subLayout2);

			View p1 = createPlayerView2();
			View p2 = createPlayerView2();
			TextView t1 = createTextView(" 让 ", R.color.green_text);
			View p3 = createPlayerView2();
			View p4 = createPlayerView2();
			View v = createValueView("分");
			((LinearLayout.LayoutParams) v.getLayoutParams()).leftMargin = CommonTool
					.dip2px(this, 5);

			subLayout1.addView(p1);
			subLayout1.addView(p2);
			subLayout1.addView(t1);

			subLayout2.addView(p3);
			subLayout2.addView(p4);
			subLayout2.addView(v);

			TextView tv_1 = (TextView) p1.findViewWithTag(101);
			TextView tv_2 = (TextView) p2.findViewWithTag(101);
			TextView tv_3 = (TextView) p3.findViewWithTag(101);
			TextView tv_4 = (TextView) p4.findViewWithTag(101);

			tv_1.setText(selPlayers.get(0).getNickName());
			tv_1.setTag(selPlayers.get(0));

			tv_2.setText(selPlayers.get(1).getNickName());
			tv_2.setTag(selPlayers.get(1));

			tv_3.setText(selPlayers.get(2).getNickName());
			tv_3.setTag(selPlayers.get(2));

			tv_4.setText(selPlayers.get(3).getNickName());
			tv_4.setTag(selPlayers.get(3));

			TextView tv_value = (TextView) v.findViewWithTag(101);
			tv_value.setText("0");

			// Each cell swaps whole pairs through setSelectRPlayerEvent2. The two calls per line
			// use types 0 and 1, so the tapped cell gets the chosen pair's first player or its
			// second.
			setSelectRPlayerEvent2(tv_1, tv_2, tv_3, tv_4, selPlayers, 0);
			setSelectRPlayerEvent2(tv_2, tv_1, tv_3, tv_4, selPlayers, 1);
			setSelectRPlayerEvent2(tv_3, tv_4, tv_1, tv_2, selPlayers, 0);
			setSelectRPlayerEvent2(tv_4, tv_3, tv_1, tv_2, selPlayers, 1);

			// The saved row stores cells 1 and 3, the first cell of each team, and the value;
			// saveRule turns them into team numbers through playerno.
			ArrayList<View> items = new ArrayList<View>();
			items.add(tv_1);// 0--offer
			items.add(tv_3);// 1--transferee
			items.add(tv_value);// 2--value

			rds.add(items);
		}

		// 收缩Set组
		if (!showRF) {

			// Without showRF, group two is collapsed after every branch, so its rows stay in rds
			// but are not visible.
			set_group2.getLayoutParams().height = 0;
			set_group2.setVisibility(View.GONE);
			set_group2_container.getLayoutParams().height = 0;
			set_group2_container.setVisibility(View.GONE);
		}
	}

	/**
	 * Validates the rule choice, builds match from the current views, then either posts it or
	 * returns it to the caller. Each validation failure shows a toast, closes the progress
	 * indicator and returns without sending. JSONException from building is only printed, and the
	 * method then goes on to send or return whatever was built.
	 */
	public void saveRule() {
		String matchRuleTag = null;
		// Mode 20 reads its rule ids from twoholerule and twostrokerule according to isTwo. Every
		// other mode needs the tag of select_match_rule, which is parsed as an int for ruleId
		// below.
		if ("20".equals(String.valueOf(select_playmodel.getTag()))) {
			if (isTwo == 0) {
				if (twoholerule.getTag() == null) {
					ToastManager.showToastInLong(this, "请选择二人比洞玩法规则");
					ProgressManager.closeProgress();
					return;
				}
				if (twostrokerule.getTag() == null) {
					ToastManager.showToastInLong(this, "请选择二人比杆玩法规则");
					ProgressManager.closeProgress();
					return;
				}
			} else if (isTwo == 1) {
				if (twoholerule.getTag() == null) {
					ToastManager.showToastInLong(this, "请选择二人比洞玩法规则");
					ProgressManager.closeProgress();
					return;
				}
			} else if (isTwo == 2) {
				if (twostrokerule.getTag() == null) {
					ToastManager.showToastInLong(this, "请选择二人比杆玩法规则");
					ProgressManager.closeProgress();
					return;
				}
			}
		} else if (select_match_rule.getTag() == null) {
			ToastManager.showToastInLong(this, "请选择玩法规则");
			ProgressManager.closeProgress();
			return;
		} else {
			matchRuleTag = select_match_rule.getTag().toString();
		}

		ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
		// Maps each player bean to the serial string sent in "players". The "scores" rows use
		// these serials, while the "strokes" rows use user names.
		HashMap<GolfPlayerBean, String> playerno = new HashMap<GolfPlayerBean, String>();

		// A fresh object per save, so keys from an earlier failed attempt do not linger.
		match = new JSONObject();
		try {
			match.put("userName", SysModel.getUserInfo().getUserName());
			match.put("ballId", ballId);
			JSONArray players_s = new JSONArray();

			// The JSONArrays are put into match before being filled. They are filled through the
			// same references, so the later put calls still end up in the saved object.
			match.put("mode", select_playmodel.getTag());
			if (larsRule != null && !"".equals(larsRule))
				match.put("larsRule", larsRule);

			match.put("matchType", matchType);
			match.put("players", players_s);

			if (!"20".equals(String.valueOf(select_playmodel.getTag()))) {
				match.put("ruleId", Integer.parseInt(matchRuleTag));
			} else {
				// Mode 20 sends 0 for the rule id that the isTwo choice does not use. Example:
				// isTwo 1 gives ruleId from twoholerule and ruleId1 0.
				if (isTwo == 0) {
					match.put("ruleId", Integer.parseInt(twoholerule.getTag().toString()));
					match.put("ruleId1", Integer.parseInt(twostrokerule.getTag().toString()));
				} else if (isTwo == 1) {
					match.put("ruleId", Integer.parseInt(twoholerule.getTag().toString()));
					match.put("ruleId1", 0);
				} else if (isTwo == 2) {
					match.put("ruleId", 0);
					match.put("ruleId1", Integer.parseInt(twostrokerule.getTag().toString()));
				}
			}
			JSONArray minusStrokes = new JSONArray();
			match.put("strokes", minusStrokes);
			JSONArray setGolfs = new JSONArray();
			match.put("scores", setGolfs);

			String modle = select_playmodel.getTag().toString();
			// 固乱拉模式：已选选手在前，其余选手补在后面
			if (modle.equalsIgnoreCase("14")) {
				// For mode 14, the seated players come first, followed by the game's other players
				// not already seated. Players are matched by user name, so the order is the picked
				// two and then the rest in list order.
				ArrayList<GolfPlayerBean> sides = new ArrayList<GolfPlayerBean>();
				ArrayList<GolfPlayerBean> adds = new ArrayList<GolfPlayerBean>();
				ArrayList<GolfPlayerBean> playerBeans = matchInfo.getUserList();
				for (View playerV : selectedPlayers) {
					GolfPlayerBean info = (GolfPlayerBean) playerV.getTag();
					sides.add(info);
				}
				for (int i = 0; i < playerBeans.size(); i++) {
					boolean isExist = false;
					for (int j = 0; j < sides.size(); j++) {
						if (playerBeans.get(i).getUserName().equals(sides.get(j).getUserName())) {
							isExist = true;
							break;
						}
					}
					if (!isExist) {
						adds.add(playerBeans.get(i));
					}
				}
				players.addAll(sides);
				players.addAll(adds);
			} else {
				if (selectedPlayers.size() > 0) {
					for (View playerV : selectedPlayers) {
						GolfPlayerBean info = (GolfPlayerBean) playerV.getTag();
						players.add(info);
					}
				} else {
					players.addAll(matchInfo.getUserList());
				}
			}

			// A null entry means a slot was left empty; the save stops here before any serial
			// numbers are given.
			for (int i = 0; i < players.size(); i++) {
				if(players.get(i)==null){
					ToastManager.showToastInShort(this, "请选择参赛人员");
					ProgressManager.closeProgress();
					return;
				}
			}
			// 二人比洞
			if (modle.equalsIgnoreCase("1")) {
				// 先存储所有的参赛选手
				for (int i = 0; i < players.size(); i++) {
					// Serials count from "1" in player order. For example, A, B become "1" and
					// "2".
					GolfPlayerBean player = players.get(i);
					playerno.put(player, (i + 1) + "");
					JSONObject jsonsub = new JSONObject();
					jsonsub.put("playerName", player.getUserName());
					jsonsub.put("serialNo", playerno.get(player));

					players_s.put(jsonsub);
				}
				// Rows from setRGEvent: index 1 is the value cell and index 2 carries the type
				// code in its tag. Rows without a player tag are skipped.
				for (ArrayList<View> items : rgs) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean blueP = (GolfPlayerBean) items.get(0).getTag();
					JSONObject jsonsub = new JSONObject();
					jsonsub.put("offer", blueP.getUserName());
					jsonsub.put("transferee", "");
					jsonsub.put("value", ((TextView) items.get(1)).getText());
					jsonsub.put("type", items.get(2).getTag());
					minusStrokes.put(jsonsub);
				}
				// Both player cells must hold players, or the row is skipped. offer and transferee
				// carry serial numbers, not user names.
				for (ArrayList<View> items : rds) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}
					if (items.get(1).getTag() == null
							|| !(items.get(1).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean player1 = (GolfPlayerBean) items.get(0)
							.getTag();
					GolfPlayerBean player2 = (GolfPlayerBean) items.get(1)
							.getTag();

					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", playerno.get(player1));
					jsonsub.put("transferee", playerno.get(player2));

					jsonsub.put("value", ((TextView) items.get(2)).getText());
					setGolfs.put(jsonsub);
				}
			}
			// 二人比杆,只有让杆数据
			else if (modle.equalsIgnoreCase("2")) {
				// 先存储所有的参赛选手
				for (int i = 0; i < players.size(); i++) {
					// Mode 2's single row is read as blue, red, value, as updateSetGroups stored
					// it. The type is always "4", and both sides are sent as user names.
					GolfPlayerBean player = players.get(i);
					playerno.put(player, (i + 1) + "");
					JSONObject jsonsub = new JSONObject();
					jsonsub.put("playerName", player.getUserName());
					jsonsub.put("serialNo", playerno.get(player));

					players_s.put(jsonsub);
				}

				for (ArrayList<View> items : rgs) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean blueP = (GolfPlayerBean) items.get(0).getTag();
					GolfPlayerBean redP = (GolfPlayerBean) items.get(1).getTag();
					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", blueP.getUserName());
					jsonsub.put("transferee", redP.getUserName());

					jsonsub.put("value", ((TextView) items.get(2)).getText());
					jsonsub.put("type", "4");
					minusStrokes.put(jsonsub);
				}
			}
			// 三人斗地主、动态组合拉丝、固乱拉、8421、比杆比洞
			else if (modle.equalsIgnoreCase("3") || modle.equalsIgnoreCase("4")
					|| modle.equalsIgnoreCase("12")
					|| modle.equalsIgnoreCase("14")
					|| modle.equalsIgnoreCase("16")
					|| modle.equalsIgnoreCase("18")
					|| modle.equalsIgnoreCase("20")
					|| modle.equalsIgnoreCase("21")) {
				// This list includes 20, so mode 20 saves serials in player order. For 20, rgs and
				// rds are empty after goStep3, so no stroke or score rows are sent.
				for (int i = 0; i < players.size(); i++) {
					GolfPlayerBean player = players.get(i);
					playerno.put(player, (i + 1) + "");
					JSONObject jsonsub = new JSONObject();
					jsonsub.put("playerName", player.getUserName());
					jsonsub.put("serialNo", playerno.get(player));

					players_s.put(jsonsub);
				}

				for (ArrayList<View> items : rgs) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean blueP = (GolfPlayerBean) items.get(0).getTag();
					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", blueP.getUserName());
					jsonsub.put("transferee", "");

					jsonsub.put("value", ((TextView) items.get(1)).getText());
					jsonsub.put("type", items.get(2).getTag());
					minusStrokes.put(jsonsub);
				}

				for (ArrayList<View> items : rds) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}
					if (items.get(1).getTag() == null
							|| !(items.get(1).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean player1 = (GolfPlayerBean) items.get(0)
							.getTag();
					GolfPlayerBean player2 = (GolfPlayerBean) items.get(1)
							.getTag();

					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", playerno.get(player1));
					jsonsub.put("transferee", playerno.get(player2));

					jsonsub.put("value", ((TextView) items.get(2)).getText());
					setGolfs.put(jsonsub);
				}
			}
			// 三人一打二、四人一打三：第一位为一方，其余为另一方
			else if (modle.equalsIgnoreCase("5")
					|| modle.equalsIgnoreCase("6")
					|| modle.equalsIgnoreCase("13")) {
				// Sides instead of seats: the first player gets "1" and every other player "2".
				// Example for mode 13 with A, B, C, D: A "1", and B, C, D "2".
				for (int i = 0; i < players.size(); i++) {
					GolfPlayerBean player = players.get(i);
					if (i == 0) {
						playerno.put(player, "1");
					} else {
						playerno.put(player, "2");
					}
					JSONObject jsonsub = new JSONObject();
					jsonsub.put("playerName", player.getUserName());
					jsonsub.put("serialNo", playerno.get(player));

					players_s.put(jsonsub);
				}

				for (ArrayList<View> items : rgs) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean blueP = (GolfPlayerBean) items.get(0).getTag();
					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", blueP.getUserName());
					jsonsub.put("transferee", "");

					jsonsub.put("value", ((TextView) items.get(1)).getText());
					jsonsub.put("type", items.get(2).getTag());
					minusStrokes.put(jsonsub);
				}

				for (ArrayList<View> items : rds) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}
					if (items.get(1).getTag() == null
							|| !(items.get(1).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean player1 = (GolfPlayerBean) items.get(0)
							.getTag();
					GolfPlayerBean player2 = (GolfPlayerBean) items.get(1)
							.getTag();

					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", playerno.get(player1));
					jsonsub.put("transferee", playerno.get(player2));

					jsonsub.put("value", ((TextView) items.get(2)).getText());
					setGolfs.put(jsonsub);
				}
			}
			// 抢洞
			else if (modle.equalsIgnoreCase("7") || modle.equalsIgnoreCase("8")
					|| modle.equalsIgnoreCase("9")
					|| modle.equalsIgnoreCase("10")) {

				// Seat numbering as in the first branch; the stroke loop below reads setRGEvent's
				// row order.
				for (int i = 0; i < players.size(); i++) {
					GolfPlayerBean player = players.get(i);
					playerno.put(player, (i + 1) + "");
					JSONObject jsonsub = new JSONObject();
					jsonsub.put("playerName", player.getUserName());
					jsonsub.put("serialNo", playerno.get(player));

					players_s.put(jsonsub);
				}

				// This branch reads rgs rows as user, value, type, as stored by setRGEvent.
				for (ArrayList<View> items : rgs) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean blueP = (GolfPlayerBean) items.get(0).getTag();
					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", blueP.getUserName());
					jsonsub.put("transferee", "");

					jsonsub.put("value", ((TextView) items.get(1)).getText());
					jsonsub.put("type", items.get(2).getTag());
					minusStrokes.put(jsonsub);
				}

				for (ArrayList<View> items : rds) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}
					if (items.get(1).getTag() == null
							|| !(items.get(1).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean player1 = (GolfPlayerBean) items.get(0)
							.getTag();
					GolfPlayerBean player2 = (GolfPlayerBean) items.get(1)
							.getTag();

					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", playerno.get(player1));
					jsonsub.put("transferee", playerno.get(player2));

					jsonsub.put("value", ((TextView) items.get(2)).getText());
					setGolfs.put(jsonsub);
				}
			}
			// 固定组合拉丝：前两位一组，后两位一组
			else if (modle.equalsIgnoreCase("11")
					|| modle.equalsIgnoreCase("19")
					|| modle.equalsIgnoreCase("15")
					|| modle.equalsIgnoreCase("17")) {
				// Teams: the first two players get "1" and the rest "2". With A, B, C, D, a row of
				// A against C is saved as offer "1" and transferee "2".
				for (int i = 0; i < players.size(); i++) {
					GolfPlayerBean player = players.get(i);
					if (i < 2) {
						playerno.put(player, "1");
					} else {
						playerno.put(player, "2");
					}

					JSONObject jsonsub = new JSONObject();
					jsonsub.put("playerName", player.getUserName());
					jsonsub.put("serialNo", playerno.get(player));

					players_s.put(jsonsub);
				}

				for (ArrayList<View> items : rgs) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean blueP = (GolfPlayerBean) items.get(0).getTag();
					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", blueP.getUserName());
					jsonsub.put("transferee", "");
					jsonsub.put("value", ((TextView) items.get(1)).getText());
					jsonsub.put("type", items.get(2).getTag());
					minusStrokes.put(jsonsub);
				}

				for (ArrayList<View> items : rds) {
					if (items.get(0).getTag() == null
							|| !(items.get(0).getTag() instanceof GolfPlayerBean)) {
						continue;
					}
					if (items.get(1).getTag() == null
							|| !(items.get(1).getTag() instanceof GolfPlayerBean)) {
						continue;
					}

					GolfPlayerBean player1 = (GolfPlayerBean) items.get(0)
							.getTag();
					GolfPlayerBean player2 = (GolfPlayerBean) items.get(1)
							.getTag();

					JSONObject jsonsub = new JSONObject();

					jsonsub.put("offer", playerno.get(player1));
					jsonsub.put("transferee", playerno.get(player2));

					jsonsub.put("value", ((TextView) items.get(2)).getText());
					setGolfs.put(jsonsub);
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// The server path posts match and leaves this screen open; commonConectResult finishes it
		// on a reply with key 120 or 136. The local path finishes straight away with the JSON as a
		// result.
		if (send2Server) {
			Log.i("pk", "save match to server:" + match);
			if (isSimulationMatch) {
				NetRequestTools.getAddSimulationMatch(this, this, match);
			} else {
				try {
					// Android's JSONObject.put with a null value removes the key, so a null
					// larsRule clears the key that may have been set above.
					match.put("larsRule", larsRule);
					// Pot checks run only on this path and after the JSON is built. Mode 1 needs a
					// potValue other than 0 and not below potType; for example, 3 with type 1
					// passes and 0 fails. Mode 2 needs a potType other than 0.
					if(potMode ==1){
						if(potValue ==0){
							ToastManager.showToastInShortBottom(MatchConfigActivity.this,"请输入捐满需要多少点");
							ProgressManager.closeProgress();
							return;
						}
						if(potValue<potType){
							ToastManager.showToastInShortBottom(MatchConfigActivity.this,"捐满点数应该大于每洞赢捐点数");
							ProgressManager.closeProgress();
							return;
						}
					}
					if (potMode ==2 && potType==0){
						ToastManager.showToastInShortBottom(MatchConfigActivity.this,"请输入每人需要众筹多少点，必须大于0");
						ProgressManager.closeProgress();
						return;
					}
					match.put("potMode", potMode);
					match.put("potType", potType);
					match.put("potValue",potValue);
					match.put("isTwo",isTwo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NetRequestTools.setMatchQuiz(this, this, match);
			}
		} else {
			String modle = select_playmodel.getTag().toString();
			String playersString = "";
			// Builds the display text sent back with the config. For two players it is "A vs B";
			// for mode 13 with four players it is "A vs B,C,D".
			if (selectPlayerCount == 2) {
				playersString = players.get(0).getNickName() + " vs "
						+ players.get(1).getNickName();
			} else if (selectPlayerCount == 3) {
				playersString = players.get(0).getNickName();
				if (modle.equalsIgnoreCase("5")
						|| modle.equalsIgnoreCase("6")) {
					playersString += " vs ";
				}
				playersString += players.get(1).getNickName();
				playersString += ("," + players.get(2).getNickName());
			} else if (selectPlayerCount == 4
					&& (modle.equalsIgnoreCase("13")
							|| modle.equalsIgnoreCase("11")
							|| modle.equalsIgnoreCase("15") || modle
								.equalsIgnoreCase("19"))) {
				playersString = players.get(0).getNickName();
				if (modle.equalsIgnoreCase("13")) {
					playersString += " vs ";
				}
				playersString += players.get(1).getNickName();
				if (modle.equalsIgnoreCase("11")
						|| modle.equalsIgnoreCase("15")
						|| modle.equalsIgnoreCase("19")) {
					new TextView(this);
					playersString += " vs ";
				}
				playersString += ("," + players.get(2).getNickName());
				playersString += ("," + players.get(3).getNickName());
			} else {
				for (int i = 0; i < selectPlayerCount; i++) {
					playersString += ("," + players.get(i).getNickName());
				}
			}

			try {
				match.put("modeName", select_playmodel.getText().toString());
				match.put("ruleName", select_match_rule.getText().toString());
				match.put("playersString", playersString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The local path sends the same update broadcast that the server path sends for
			// matchType "1", then returns the JSON under "matchConfig".
			sendBroadcast(new Intent("com.evlalin.vote.update"));
			Intent intent1 = new Intent();
			intent1.putExtra("matchConfig", match.toString());
			setResult(Activity.RESULT_OK, intent1);
			finish();
		}
	}

	@Override
	public void commonConectResult(String url, int key) {
		// Replaces JSON nulls with empty strings before parsing, so toString on a null-valued
		// field gives "" instead of "null". Because the replace runs first, url must not be null
		// here.
		url = url.replace(":null", ":\"\"");
		Log.i("pk", url);
		if (url == null || url.length() == 0) {
			ProgressManager.closeProgress();
			return;
		}

		try {
			JSONObject obj = new JSONObject(url);
			// Only code "100" is handled by key. Key 113 takes an array of templates, keeps every
			// one in rules and shows the one flagged isDefault; if none is flagged, the rule stays
			// empty and goStep2 opens the rule list.
			if (obj.get("code").toString().equalsIgnoreCase("100")) {
				if (key == 113) {
					JSONArray array = (JSONArray) obj.get("info");
					for (int i = 0; i < array.length(); i++) {
						JSONObject robj = (JSONObject) array.get(i);
						RuleItem ritem = new RuleItem();
						ritem.name = robj.get("templateName").toString();
						ritem.id = robj.get("id").toString();
						ritem.isDefault = robj.get("isDefault").toString().equalsIgnoreCase("1");						
						rules.add(ritem);

						if(ritem.isDefault){
							select_match_rule.setText(ritem.name);
							select_match_rule.setTag(ritem.id);
						}
					}
					goStep2();
				}else if( key == 120 || key == 136) {
					if(matchType.equals("1")){
						sendBroadcast(new Intent("com.evlalin.vote.update"));
					}
					Intent intent1 = new Intent();
					intent1.putExtra("matchConfig", match.toString());
					intent1.putExtra("result", url);
					setResult(Activity.RESULT_OK, intent1);
					ProgressManager.closeProgress();
					finish();
				}else if (key == 1197) {
					JSONObject robj = (JSONObject) obj.get("info");
					RuleItem ritem = new RuleItem();
					ritem.name = robj.get("templateName").toString();
					ritem.id = robj.get("id").toString();
					rules.add(ritem);

					select_match_rule.setText(ritem.name);
					select_match_rule.setTag(ritem.id);
					goStep2();
				}else if (key == 1309) {
					JSONObject robj = (JSONObject) obj.get("info");
					RuleItem ritem = new RuleItem();
					ritem.name = robj.get("templateName").toString();
					ritem.id = robj.get("id").toString();
					rules.add(ritem);

					twoholerule.setText(ritem.name);
					twoholerule.setTag(ritem.id);
					goStep2();
				}
				if(key == 1310){
					JSONObject robj = (JSONObject) obj.get("info");
					RuleItem ritem = new RuleItem();
					ritem.name = robj.get("templateName").toString();
					ritem.id = robj.get("id").toString();
					rules.add(ritem);

					twostrokerule.setText(ritem.name);
					twostrokerule.setTag(ritem.id);
					goStep2();
				}
			} else {
				// Any other code closes the progress indicator. Code 24 only shows a message.
				// Codes 25 and 4 still move to step two with no rule set, so goStep2 opens the
				// rule list for the user to pick.
				ProgressManager.closeProgress();
				if(obj.get("code").toString().equalsIgnoreCase("24")){
					ToastManager.showToastInShortBottom(MatchConfigActivity.this,"球局已开球，开球序的1、2位与当前配置的两位实力较强选手不符，请重新配置比赛，或者先调整开球顺序");
				}else if(obj.get("code").toString().equalsIgnoreCase("25")) {
					goStep2();
				}else if(obj.get("code").toString().equalsIgnoreCase("4") ){
					goStep2();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The one-argument overload required by IConnection; replies are handled in the overload that
	 * also takes a key.
	 */
	@Override
	public int commonConectResult(String url) {
		return 0;
	}

	public boolean validateParams() {
		return true;
	}

	@Override
	public int loginResultArrive(String userAccount, Object object) {
		return 0;
	}

	public boolean isShowMoreSets() {
		return showMoreSets;
	}

	public void setShowMoreSets(boolean showMoreSets) {
		this.showMoreSets = showMoreSets;
	}

	private LinearLayout playModles;
	/**
	 * The previous menu is removed first because a view can have only one parent. This also lets
	 * the same inflated menu be added again when the same count is chosen twice.
	 */
	public void showSelectPlayMode() {
		if (selectPlayerCount == 2) {
			playModles.removeAllViews();
			playModles.addView(twoPlayModle);
		} else if (selectPlayerCount == 3) {
			playModles.removeAllViews();
			playModles.addView(threePlayModle);
		} else if (selectPlayerCount == 4) {
			playModles.removeAllViews();
			playModles.addView(fourPlayModle);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK results are used, and data is read without a null check.
		if (resultCode == Activity.RESULT_OK) {
			// Applies a mode chosen on another screen the same way the menus do: label and code
			// into select_playmodel, heading, pot panel, and a default-rule request. Unlike
			// selectPlayModleEvent, it does not reset the step views or the rule fields.
			if (requestCode == REQUEST_SELECT_MODEL) {
				String playModleName = data.getStringExtra("value");
				select_playmodel.setText(playModleName);

				String code = data.getStringExtra("code");
				select_playmodel.setTag(code);
				larsRule = data.getStringExtra("larsRule");
				if (code.equalsIgnoreCase("14"))
					textView3.setText(getString(R.string.select_players_guluanla));
				else
					textView3.setText(getString(R.string.select_players));

				findViewById(R.id.potView).setVisibility(View.GONE);
				if(!isSimulationMatch && !"1".equals(matchType) && code.equalsIgnoreCase("12")){
					findViewById(R.id.potView).setVisibility(View.VISIBLE);
				}

				NetRequestTools.getDefaultRuleNew(MatchConfigActivity.this,
						this, select_playmodel.getTag().toString(),matchType,"0",larsRule);

			}
			// The rule pickers return a template name and a long id. The id is stored as a string
			// tag, so saveRule can parse it back. A missing id gives "0".
			switch (requestCode) {
			case 998:
				String templateNamess = data.getStringExtra("templateName");
				long roleIdss = data.getLongExtra("id", 0);
				twoholerule.setText(templateNamess);
				twoholerule.setTag(""+roleIdss);
				break;

				case 997:
					String templateNames = data.getStringExtra("templateName");
					long roleIds = data.getLongExtra("id", 0);
					twostrokerule.setText(templateNames);
					twostrokerule.setTag(""+roleIds);
					break;
			case 999:
				String templateName = data.getStringExtra("templateName");
				long roleId = data.getLongExtra("id", 0);
				select_match_rule.setText(templateName);
				select_match_rule.setTag(""+roleId);
				break;
			}
		}
	}

	/**
	 * Long-press delete for rows in group two: after confirmation, the rds entry is dropped
	 * through onBeforeItemViewDelete and the view is removed, so the row is no longer saved.
	 */
	public void addRfLongEvent(final View v) {
		v.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View src) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MatchConfigActivity.this);
				dialogBuilder.setTitle("删除配置");
				dialogBuilder.setCancelable(false);

				AlertDialog dialog = dialogBuilder.setMessage("确定删除该条配置吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							onBeforeItemViewDelete(v, "rf");
							set_group2_container.removeView(v);
							dialog.dismiss();
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.create();
				dialog.show();
				return true;
			}
		});
	}

	/**
	 * The same confirm-and-delete action for group-one rows, dropping the rgs entry and the view.
	 */
	public void addRGLongEvent(final View v) {
		v.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View src) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MatchConfigActivity.this);
				dialogBuilder.setTitle("删除配置");
				dialogBuilder.setCancelable(false);

				AlertDialog dialog = dialogBuilder
						.setMessage("确定删除该条配置吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									onBeforeItemViewDelete(v, "rg");
									set_group1_container.removeView(v);
									dialog.dismiss();
								}
							})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).create();
				dialog.show();
				return true;
			}
		});
	}

	/**
	 * 选择玩法模式
	 */
	private void selectPlayModleEvent(String mode, String code) {
		// The label and code are kept in the text and tag of select_playmodel; later steps read
		// the mode only from that tag.
		select_playmodel.setText(mode);
		select_playmodel.setTag(code);
		if (code.equalsIgnoreCase("14")) {
			textView3.setText(getString(R.string.select_players_guluanla));
		} else {
			textView3.setText(getString(R.string.select_players));
		}
		// Changing mode empties the rule choice and the stored rules, hides save and both later
		// steps, and returns the step markers to step one. The following rule reply then drives
		// goStep2.
		select_match_rule.setText("");
		select_match_rule.setHint("请选择玩法规则");
		select_match_rule.setTag(null);
		save.setVisibility(View.GONE);
		rules.clear();

		step2_body.setVisibility(View.GONE);
		step3_body.setVisibility(View.GONE);
		step1_right.setBackgroundResource(R.drawable.bg_step_selected_right0);
		step2.setBackgroundColor(Color.rgb(214, 218, 219));
		step2.setTextColor(Color.DKGRAY);
		step2_right.setBackgroundResource(R.drawable.bg_step_unselect_right0);
		step3.setBackgroundColor(Color.rgb(214, 218, 219));
		step3.setTextColor(Color.DKGRAY);
		step3_right.setBackgroundResource(R.drawable.bg_step_unselect_right1);

		findViewById(R.id.potView).setVisibility(View.GONE);
		if(!isSimulationMatch && !"1".equals(matchType) && code.equalsIgnoreCase("12")){
			findViewById(R.id.potView).setVisibility(View.VISIBLE);
		}
		// Mode 20 shows the hole and stroke pickers and requests both default rules, with play
		// modes "1" and "2". Their replies fill twoholerule and twostrokerule one at a time.
		if(code.equalsIgnoreCase("20")){
			twostroke2Hole.setVisibility(View.VISIBLE);
			matchRuleView.setVisibility(View.GONE);
			// 查看二人比洞默认规则
			NetRequestTools.getDefaultRuleNew2Hole(MatchConfigActivity.this, this, "1", this.matchType,"0",larsRule);
			// 查看二人比杆默认规则
			NetRequestTools.getDefaultRuleNew2Stroke(MatchConfigActivity.this, this, "2", this.matchType,"0",larsRule);
		}else{
			twostroke2Hole.setVisibility(View.GONE);
			matchRuleView.setVisibility(View.VISIBLE);

			// Every other mode requests one default rule for its own code. The reply fills
			// select_match_rule and opens step two.
			NetRequestTools.getDefaultRuleNew(
					MatchConfigActivity.this,
					this, select_playmodel.getTag().toString(),matchType,"0",larsRule);
		}
	}

	/**
	 * 2人玩法
	 */
	private void intPlayModles2() {
		// Two-player menu. Each entry clears larsRule before choosing its code. The code-20 entry
		// here sets isTwo to 0 and shows both rule rows without asking, unlike the three- and
		// four-player menus, which open showDialog.
		twoPlayModle = LayoutInflater.from(this).inflate(R.layout.view_playmodle2,
				null);
		View liangrenbigan = twoPlayModle.findViewById(R.id.two_bigan);
		View liangrenbidong = twoPlayModle.findViewById(R.id.two_bidong);
		View polehole = twoPlayModle.findViewById(R.id.two_polehole);

		liangrenbigan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("二人比杆", "2");
			}
		});
		liangrenbidong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("二人比洞", "1");
			}
		});
		polehole.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				DictionaryItem dictionaryItem = new DictionaryItem("0", "0", "杆洞都比");
				isTwo = Integer.parseInt(dictionaryItem.getCode());
				hideRule(Integer.parseInt(dictionaryItem.getCode()));
				selectPlayModleEvent("比杆比洞", "20");

			}
		});
	}

	/**
	 * The same three entries from the _out layout. The code-20 entry here leaves isTwo and the
	 * rule rows as they are; isTwo starts at 0.
	 */
	private void intPlayModles2_out() {
		twoPlayModle = LayoutInflater.from(this).inflate(
				R.layout.view_playmodle2_out, null);
		View liangrenbigan = twoPlayModle.findViewById(R.id.two_bigan);
		View liangrenbidong = twoPlayModle.findViewById(R.id.two_bidong);
		View polehole = twoPlayModle.findViewById(R.id.two_polehole);

		liangrenbigan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("二人比杆", "2");
			}
		});
		liangrenbidong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("二人比洞", "1");
			}
		});
		polehole.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("比杆比洞", "20");
				Log.i("22222", "onClick: 222222");
			}
		});
	}

	/**
	 * 3人玩法
	 */
	private void intPlayModles3() {
		// Three-player menu: codes 3 to 7 are chosen directly, and the last entry asks for the
		// code-20 option through showDialog.
		threePlayModle = LayoutInflater.from(this).inflate(
				R.layout.view_playmodle3, null);
		View san1da23 = threePlayModle.findViewById(R.id.three_1v23);
		View san2da13 = threePlayModle.findViewById(R.id.three_2v13);
		View san1da2best = threePlayModle.findViewById(R.id.three_1v2best);
		View san1da2avg = threePlayModle.findViewById(R.id.three_1v2avg);
		View san_qiangdong = threePlayModle.findViewById(R.id.three_3qiangdong);
		View polehole3 = threePlayModle.findViewById(R.id.two_polehole3);

		san1da23.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人斗地主（斗最好成绩）", "3");
			}
		});
		san2da13.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人斗地主（斗平均成绩）", "4");
			}
		});
		san1da2best.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人一打二（最好成绩）", "5");
			}
		});
		san1da2avg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人一打二（平均成绩）", "6");
			}
		});
		san_qiangdong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人抢洞（最好成绩）", "7");
			}
		});
		polehole3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				showDialog();
			}
		});
	}

	/**
	 * The _out three-player menu offers only codes 5 and 6.
	 */
	private void intPlayModles3_out() {
		threePlayModle = LayoutInflater.from(this).inflate(
				R.layout.view_playmodle3_out, null);
		View san1da2best = threePlayModle.findViewById(R.id.three_1v2best);
		View san1da2avg = threePlayModle.findViewById(R.id.three_1v2avg);

		san1da2best.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人一打二（最好成绩）", "5");
			}
		});
		san1da2avg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("三人一打二（平均成绩）", "6");
			}
		});
	}

	/**
	 * 4人玩法
	 */
	private void intPlayModles4() {
		// Four-player menu. Header entries toggle sub-lists built by addSubModle and
		// addHangZhouView. Opening one hides several of the others, with the exact set differing
		// per header. Choosing a sub-entry sets larsRule and the mode, then hides its own
		// sub-list. Codes 18, 13 and 9 and the code-20 dialog are chosen directly.
		fourPlayModle = LayoutInflater.from(this).inflate(
				R.layout.view_playmodle4, null);
		View dongtailasi = fourPlayModle.findViewById(R.id.four_dongtailasi);
		View polehole = fourPlayModle.findViewById(R.id.two_polehole4);

		View four_dynamicshenzhen = fourPlayModle
				.findViewById(R.id.four_dynamicshenzhen);
		View four_solidshenzhen = fourPlayModle
				.findViewById(R.id.four_solidshenzhen);

		View four_solid8421 = fourPlayModle.findViewById(R.id.four_solid8421);
		// This entry is hidden, so code 17 cannot be picked from this menu, though its listener is
		// still set below.
		four_solid8421.setVisibility(View.GONE);

		View dynamic8421 = fourPlayModle.findViewById(R.id.four_dynamic8421);

		LinearLayout sudynamic8421 = (LinearLayout) fourPlayModle
				.findViewById(R.id.sudynamic8421);
		
		LinearLayout susolid8421 = (LinearLayout) fourPlayModle
				.findViewById(R.id.susolid8421);
		
		final LinearLayout sub_dynamicshenzhen = (LinearLayout) fourPlayModle
				.findViewById(R.id.subdynamicshenzhen);
		addSubModle(sub_dynamicshenzhen, "动态组合拉丝(深圳))", "16");

		final LinearLayout sub_solidshenzhen = (LinearLayout) fourPlayModle
				.findViewById(R.id.subsolidshenzhen);
		addSubModle(sub_solidshenzhen, "固定组合拉丝(深圳))", "15");

		final LinearLayout sub_dongtailasi = (LinearLayout) fourPlayModle
				.findViewById(R.id.subdongtailasi);
		addSubModle(sub_dongtailasi, "动态组合拉丝", "12");

		View gudinglasi = fourPlayModle.findViewById(R.id.four_gudinglasi);
		final LinearLayout sub_gudinglasi = (LinearLayout) fourPlayModle
				.findViewById(R.id.subgudinglasi);
		addSubModle(sub_gudinglasi, "固定组合拉丝", "11");

		View guluanla = fourPlayModle.findViewById(R.id.four_guluanla);
		final LinearLayout sub_guluanla = (LinearLayout) fourPlayModle
				.findViewById(R.id.subguluanlasi);
		addSubModle(sub_guluanla, "固乱拉模式", "14");

		// 添加杭州4人拉丝
		final LinearLayout sub_dynamichangzhou = (LinearLayout) fourPlayModle.findViewById(R.id.subdynamichangzhou);
		addHangZhouView(sub_dynamichangzhou, "动态组合拉丝(杭州)", "21");

		final LinearLayout sub_solidhangzhou = (LinearLayout) fourPlayModle.findViewById(R.id.subsolidhangzhou);
		addHangZhouView(sub_solidhangzhou, "固定组合拉丝(杭州)", "19");

		View one3 = fourPlayModle.findViewById(R.id.four_1v3);
		View qiangdong = fourPlayModle.findViewById(R.id.four_qiangdong);

		polehole.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				showDialog();
			}
		});

		four_dynamicshenzhen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sub_dynamicshenzhen.getVisibility() == View.GONE) {
					sub_dynamicshenzhen.setVisibility(View.VISIBLE);
					sub_dongtailasi.setVisibility(View.GONE);
					sub_gudinglasi.setVisibility(View.GONE);
					sub_solidshenzhen.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.GONE);
				} else {
					sub_dynamicshenzhen.setVisibility(View.GONE);
				}
			}
		});
		
		four_solidshenzhen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sub_solidshenzhen.getVisibility() == View.GONE) {
					sub_solidshenzhen.setVisibility(View.VISIBLE);
					sub_dongtailasi.setVisibility(View.GONE);
					sub_gudinglasi.setVisibility(View.GONE);
					sub_dynamicshenzhen.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.GONE);
				} else {
					sub_solidshenzhen.setVisibility(View.GONE);
				}
			}
		});
		
		four_solid8421.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("固态组合拉丝（8421）", "17");
			}
		});
		
		dynamic8421.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("8421", "18");
			}
		});
		
		dongtailasi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sub_dongtailasi.getVisibility() == View.GONE) {
					sub_dongtailasi.setVisibility(View.VISIBLE);
					sub_gudinglasi.setVisibility(View.GONE);
					sub_guluanla.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.GONE);
				} else {
					sub_dongtailasi.setVisibility(View.GONE);
				}
			}
		});
		gudinglasi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sub_gudinglasi.getVisibility() == View.GONE) {
					sub_gudinglasi.setVisibility(View.VISIBLE);
					sub_dongtailasi.setVisibility(View.GONE);
					sub_guluanla.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.GONE);
				} else {
					sub_gudinglasi.setVisibility(View.GONE);
				}
			}
		});
		guluanla.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sub_guluanla.getVisibility() == View.GONE) {
					sub_guluanla.setVisibility(View.VISIBLE);
					sub_gudinglasi.setVisibility(View.GONE);
					sub_dongtailasi.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.GONE);
				} else {
					sub_guluanla.setVisibility(View.GONE);
				}
			}
		});
		one3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("四人一打三", "13");
			}
		});
		qiangdong.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("四人抢洞（最好成绩）", "9");
			}
		});

		View solidHangZhouButton = fourPlayModle.findViewById(R.id.four_solidhangzhou);

		// 添加更改动态组合拉丝（杭州）的点击事件
		fourPlayModle.findViewById(R.id.four_dynamichangzhou).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sub_dynamichangzhou.getVisibility() == View.GONE) {
					sub_dynamicshenzhen.setVisibility(View.GONE);
					sub_dongtailasi.setVisibility(View.GONE);
					sub_gudinglasi.setVisibility(View.GONE);
					sub_solidshenzhen.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.VISIBLE);
					sub_solidhangzhou.setVisibility(View.GONE);
				} else {
					sub_dynamichangzhou.setVisibility(View.GONE);
				}
			}
		});

		// 添加更改固定组合拉丝（杭州）的点击事件
		solidHangZhouButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sub_solidhangzhou.getVisibility() == View.GONE) {
					sub_solidshenzhen.setVisibility(View.GONE);
					sub_dongtailasi.setVisibility(View.GONE);
					sub_gudinglasi.setVisibility(View.GONE);
					sub_dynamicshenzhen.setVisibility(View.GONE);
					sub_dynamichangzhou.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.VISIBLE);
					// When step two is not yet shown, opening this sub-list also scrolls the page
					// down.
					if (step2_body.getVisibility() == View.GONE) {
						CommonTool.scrollToBottom(scrollView);
					}
				} else {
					sub_solidhangzhou.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * The _out four-player menu: code 11 with its sub-list, code 13, and code 19 with its
	 * sub-list. Opening the code-19 list hides the code-11 list, but opening code 11 does not hide
	 * code 19.
	 */
	private void intPlayModles4_out() {
		fourPlayModle = LayoutInflater.from(this).inflate(
				R.layout.view_playmodle4_out, null);
		View gudinglasi = fourPlayModle.findViewById(R.id.four_gudinglasi);
		final LinearLayout sub_gudinglasi = (LinearLayout) fourPlayModle
				.findViewById(R.id.subgudinglasi);
		addSubModle(sub_gudinglasi, "固定组合拉丝", "11");

		View one3 = fourPlayModle.findViewById(R.id.four_1v3);

		gudinglasi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sub_gudinglasi.getVisibility() == View.GONE) {
					sub_gudinglasi.setVisibility(View.VISIBLE);
				} else {
					sub_gudinglasi.setVisibility(View.GONE);
				}
			}
		});

		one3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = null;
				selectPlayModleEvent("四人一打三", "13");
			}
		});

		// 四人拉丝（杭州）设置
		final LinearLayout sub_solidhangzhou = (LinearLayout) fourPlayModle.findViewById(R.id.subsolidhangzhou);
		addHangZhouView(sub_solidhangzhou, "固定组合拉丝(杭州)", "19");
		fourPlayModle.findViewById(R.id.four_solidhangzhou).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sub_solidhangzhou.getVisibility() == View.GONE) {
					sub_gudinglasi.setVisibility(View.GONE);
					sub_solidhangzhou.setVisibility(View.VISIBLE);
				} else {
					sub_solidhangzhou.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Fills a sub-list with rule entries for one mode code. Each entry sets its own larsRule
	 * string, then chooses the mode with the label "name, newline, rule text" and hides the list.
	 * Codes 11 and 12 first get two extra entries (larsRule "9" and "10"), whose listeners sit on
	 * the text only; the eight shared entries listen on the whole row. So codes 11 and 12 get ten
	 * entries and other codes eight.
	 */
	private void addSubModle(LinearLayout pview, final String name,
			final String code) {
		if ("11".equals(code) || "12".equals(code)) {
			View subview14 = LayoutInflater.from(this).inflate(R.layout.list_child_modle, null);
			TextView subtext14 = (TextView) subview14.findViewById(R.id.text_child_modle);
			final String rule14 = "4点制(最好成绩、成绩积、最差成绩、双杀)";
			subtext14.setText(rule14);
			subtext14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					larsRule = "9";
					selectPlayModleEvent(name + "\n" + rule14, code);
					pview.setVisibility(View.GONE);
				}
			});
			pview.addView(subview14);

			View subview = LayoutInflater.from(this).inflate(R.layout.list_child_modle, null);
			TextView subtext = (TextView) subview.findViewById(R.id.text_child_modle);
			final String rule = "4点制(最好成绩、成绩和、最差成绩、双杀)";
			subtext.setText(rule);
			subtext.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					larsRule = "10";
					selectPlayModleEvent(name + "\n" + rule, code);
					pview.setVisibility(View.GONE);
				}
			});
			pview.addView(subview);
		}

		View subview11 = LayoutInflater.from(this).inflate(R.layout.list_child_modle, null);
		TextView subtext11 = (TextView) subview11.findViewById(R.id.text_child_modle);
		final String rule11 = "3点制（最好成绩，成绩积，最差成绩）";
		subtext11.setText(rule11);
		subview11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "7";
				selectPlayModleEvent(name + "\n" + rule11, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview11);

		View subview1 = LayoutInflater.from(this).inflate(R.layout.list_child_modle, null);
		TextView subtext1 = (TextView) subview1.findViewById(R.id.text_child_modle);
		final String rule1 = "3点制（最好成绩，成绩和，最差成绩）";
		subtext1.setText(rule1);
		subview1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "6";
				selectPlayModleEvent(name + "\n" + rule1, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview1);

		View subview8 = LayoutInflater.from(this).inflate(R.layout.list_child_modle, null);
		TextView subtext8 = (TextView) subview8.findViewById(R.id.text_child_modle);
		final String rule8 = "2点制（最好成绩，最差成绩）";
		subtext8.setText(rule8);
		subview8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "8";
				selectPlayModleEvent(name + "\n" + rule8, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview8);

		View subview5 = LayoutInflater.from(this).inflate(R.layout.list_child_modle, null);
		TextView subtext5 = (TextView) subview5.findViewById(R.id.text_child_modle);
		final String rule5 = "2点制（最好成绩，成绩积）";
		subtext5.setText(rule5);
		subview5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "5";
				selectPlayModleEvent(name + "\n" + rule5, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview5);

		View subview4 = LayoutInflater.from(this).inflate(
				R.layout.list_child_modle, null);
		TextView subtext4 = (TextView) subview4
				.findViewById(R.id.text_child_modle);
		final String rule4 = "2点制（最好成绩，成绩和）";
		subtext4.setText(rule4);
		subview4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "4";
				selectPlayModleEvent(name + "\n" + rule4, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview4);

		View subview3 = LayoutInflater.from(this).inflate(
				R.layout.list_child_modle, null);
		TextView subtext3 = (TextView) subview3
				.findViewById(R.id.text_child_modle);
		final String rule3 = "1点制（成绩积）";
		subtext3.setText(rule3);
		subview3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "3";
				selectPlayModleEvent(name + "\n" + rule3, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview3);

		View subview2 = LayoutInflater.from(this).inflate(
				R.layout.list_child_modle, null);
		TextView subtext2 = (TextView) subview2
				.findViewById(R.id.text_child_modle);
		final String rule2 = "1点制（成绩和）";
		subtext2.setText(rule2);
		subview2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "2";
				selectPlayModleEvent(name + "\n" + rule2, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview2);

		View subview6 = LayoutInflater.from(this).inflate(
				R.layout.list_child_modle, null);
		TextView subtext6 = (TextView) subview6
				.findViewById(R.id.text_child_modle);
		final String rule6 = "1点制（最好成绩）";
		subtext6.setText(rule6);
		subview6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "1";
				selectPlayModleEvent(name + "\n" + rule6, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview6);

	}

	/**
	 * Fills a sub-list with two rule entries, larsRule "4" and "6", used for codes 21 and 19.
	 */
	private void addHangZhouView(LinearLayout pview, final String name,
			final String code) {
		View subview4 = LayoutInflater.from(this).inflate(
				R.layout.list_child_modle, null);
		TextView subtext4 = (TextView) subview4
				.findViewById(R.id.text_child_modle);
		final String rule4 = "2点制（最好成绩，成绩和）";
		subtext4.setText(rule4);
		subview4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "4";
				selectPlayModleEvent(name + "\n" + rule4, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview4);

		View subview6 = LayoutInflater.from(this).inflate(
				R.layout.list_child_modle, null);
		TextView subtext6 = (TextView) subview6
				.findViewById(R.id.text_child_modle);
		final String rule6 = "3点制（最好成绩，成绩和，最差成绩）";
		subtext6.setText(rule6);
		subview6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				larsRule = "6";
				selectPlayModleEvent(name + "\n" + rule6, code);
				pview.setVisibility(View.GONE);
			}
		});
		pview.addView(subview6);
	}

	/**
	 * Returns step one to an unchosen state: no mode, no rule, a hint asking for a mode first, and
	 * the later steps and save button hidden. selectedPlayers, rgs and rds are left alone, because
	 * goStep2 and goStep3 rebuild them before use.
	 */
	private void clearData() {
		select_playmodel.setText("");
		select_match_rule.setHint("请先选择模式");
		select_playmodel.setTag(null);
		select_match_rule.setText("");
		select_match_rule.setTag(null);

		rules.clear();

		step2_body.setVisibility(View.GONE);
		step3_body.setVisibility(View.GONE);
		step1_right.setBackgroundResource(R.drawable.bg_step_selected_right0);
		step2.setBackgroundColor(Color.rgb(214, 218, 219));
		step2.setTextColor(Color.DKGRAY);
		step2_right.setBackgroundResource(R.drawable.bg_step_unselect_right0);
		step3.setBackgroundColor(Color.rgb(214, 218, 219));
		step3.setTextColor(Color.DKGRAY);
		step3_right.setBackgroundResource(R.drawable.bg_step_unselect_right1);
		save.setVisibility(View.GONE);
	}

	/**
	 * Asks for the code-20 option on a wheel: 0 both, 1 hole only, 2 stroke only. The pick sets
	 * isTwo and the visible rule rows before the mode is chosen, because selectPlayModleEvent
	 * sends the two default-rule requests at once.
	 */
	private void showDialog(){
		ArrayList<DictionaryItem> items = new ArrayList<>();
		items.add(new DictionaryItem("0", "0", "杆洞都比"));
		items.add(new DictionaryItem("1", "1", "仅比洞"));
		items.add(new DictionaryItem("2", "2", "仅比杆"));
		final ObjectSelectView osv = new ObjectSelectView();
		osv.addWheelDatas(this,
				"配置比杆比洞选项", items,
				null, false, -1);
		osv.showIn(body, ObjectSelectView.Buttons.NONE);
		osv.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

			@Override
			public void onButtonClicked(int button, ArrayList<ArrayList<Object>> items) {
				if (button == 0) {
					DictionaryItem item1 = (DictionaryItem) items.get(0).get(0);
					isTwo = Integer.parseInt(item1.getCode());
					hideRule(Integer.parseInt(item1.getCode()));
					selectPlayModleEvent("两两比杆比洞", "20");
				}
			}
		});
	}

	/**
	 * Shows the hole-rule and stroke-rule rows for an isTwo value. A value outside 0 to 2 leaves
	 * both rows as they are.
	 */
	private void hideRule(int index){
		//杆洞都比
		if (index == 0){
			layoutStroke.setVisibility(View.VISIBLE);
			layoutHole.setVisibility(View.VISIBLE);
		} else if (index == 1){
			//仅比洞
			layoutStroke.setVisibility(View.GONE);
			layoutHole.setVisibility(View.VISIBLE);
		} else if (index == 2){
			//仅比杆
			layoutStroke.setVisibility(View.VISIBLE);
			layoutHole.setVisibility(View.GONE);
		}
	}
}
