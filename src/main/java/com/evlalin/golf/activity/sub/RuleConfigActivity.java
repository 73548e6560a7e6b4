/*
 * Lets the user create or edit a golf scoring rule through a form backed by the rule map of string
 * codes. Each edit writes a code into that map and then calls an update method, which redraws the
 * matching part of the form from the map. onCreate binds the views, and initViews reads the Intent
 * and either builds a default rule (id "-1") or asks the server for the rule, whose reply reaches
 * commonConectResult as transaction 114. Pickers are ObjectSelectView wheels filled from
 * DictionaryHelper lists: item codes go into the map, and item text goes into the views. The
 * update methods end in updateRuleName, which rebuilds the template name once loadfinished is set,
 * and the save button checks the tie-hole counts before sending the map as transaction 115.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.ObjectSelectView.Buttons;
import com.evlalin.golf.view.ObjectSelectView.OnButtonClickListener;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements IConnection so that NetRequestTools can hand server replies back here; both requests
 * pass this activity as both the context and the listener.
 */
public class RuleConfigActivity extends BaseActivity implements IConnection {

	/**
	 * Working copy of the rule, keyed by server field names, with every value held as a string
	 * code. "-1" marks an unset tie-hole slot, and a new rule also starts with rewardRule at "-1".
	 * The map is replaced wholesale when transaction 114 answers, and it is sent as it stands on
	 * save.
	 */
	private HashMap<String, String> rule;

	/**
	 * Play mode code from the Intent. "2" swaps the pass/unpass radios for the fan/unfan pair and
	 * switches the reward dictionaries; "11", "12" and "14" show the scoring checkboxes; only "13"
	 * keeps the reward rule row.
	 */
	String playMode;

	/**
	 * Match type code from the Intent; it is copied into a new rule and shown through the
	 * RULE_TYPE dictionary.
	 */
	String matchType;

	/**
	 * Container that each ObjectSelectView picker is shown in.
	 */
	RelativeLayout body;

	TextView ruletype, rulemodel;

	LinearLayout scoringLayout, pingdong,pingdong_fan_config;

	CheckBox bestScoreCheck, averageScoreCheck, worstScoreCheck,
			bestTimesAddWorstCheck;

	RadioButton pingdong1, pingdong2, pingdong_fan, pingdong_unfan;

	LinearLayout tieHoleRuleLayout, overParTieHoleLayout,
			parTieHoleLayout, birdieTieHoleLayout, eagleTieHoleLayout;

	LinearLayout spdgz_add, rule_config_pf_niao_is_fan;

	TextView overParTieHoleName, parTieHoleName,
			birdieTieHoleName, eagleTieHoleName,
			rule_config_pf_niao_is_tv;

	ImageView spdgz1_del, spdgz2_del, spdgz3_del, spdgz4_del;

	TextView birdieRewardScopeView, birdieRewardMethodView;

	TextView eagleRewardScopeView, eagleRewardMethodView;

	LinearLayout doubleBirdieEffectLayout;

	TextView doubleBirdieEffectValue;

	LinearLayout rewardRuleLayout;

	TextView rewardRuleValue;

	EditText ruleName;

	String ruleId;

	String belongId;

	/**
	 * Set while updatePingdong calls setChecked on the radios, so that the pingdong1 listener
	 * ignores those programmatic changes instead of writing back into the map and calling
	 * updatePingdong again.
	 */
	boolean isupdatingPingdong = false;
	/**
	 * Set while updateJffs calls setChecked on the scoring checkboxes, so that onJffsItemClicked
	 * drops those programmatic changes.
	 */
	boolean isUpdatingJffs = false;

	/**
	 * Result code passed to setResult after a successful save; it is 1000 when the Intent carries
	 * no "key" extra.
	 */
	int key;

	/**
	 * False until the form has been filled from the map. updateRuleName returns at once while it
	 * is false, so the loading redraws do not replace the name shown.
	 */
	boolean loadfinished;

	/**
	 * Replaces the working map. initViews builds a fresh map for a new rule, and the query reply
	 * replaces the map for an existing one.
	 */
	public void setRule(HashMap<String, String> rule) {
		this.rule = rule;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rule_config);
		body = (RelativeLayout) findViewById(R.id.body);
		// 规则类型
		ruletype = (TextView) findViewById(R.id.rule_config_type);

		// 比赛模式
		rulemodel = (TextView) findViewById(R.id.rule_config_model);

		// 积分方式
		scoringLayout = (LinearLayout) findViewById(R.id.rule_config_jffs);

		bestScoreCheck = (CheckBox) findViewById(R.id.rule_config_jffs1);
		averageScoreCheck = (CheckBox) findViewById(R.id.rule_config_jffs2);
		worstScoreCheck = (CheckBox) findViewById(R.id.rule_config_jffs3);
		bestTimesAddWorstCheck = (CheckBox) findViewById(R.id.rule_config_jffs4);

		// 平洞规则

		pingdong = (LinearLayout) findViewById(R.id.pingdong);

		pingdong1 = (RadioButton) findViewById(R.id.rule_config_pingdong_pass);
		pingdong2 = (RadioButton) findViewById(R.id.rule_config_pingdong_unpass);
	
		pingdong_fan_config=(LinearLayout) findViewById(R.id.pingdong_fan_config);
		pingdong_fan = (RadioButton) findViewById(R.id.pingdongfan);
		pingdong_unfan = (RadioButton) findViewById(R.id.pingdongbufan);
		
		rule_config_pf_niao_is_fan= (LinearLayout) findViewById(R.id.rule_config_pf_niao_is_fan);
		rule_config_pf_niao_is_tv= (TextView) findViewById(R.id.rule_config_pf_niao_is_tv);

		// 收平洞规则
		tieHoleRuleLayout = (LinearLayout) findViewById(R.id.rule_config_spdgz);
		// 大于平杆收洞规则
		overParTieHoleLayout = (LinearLayout) findViewById(R.id.rule_config_spdgz1);
		// 平杆收洞规则
		parTieHoleLayout = (LinearLayout) findViewById(R.id.rule_config_spdgz2);
		// 鸟收洞规则
		birdieTieHoleLayout = (LinearLayout) findViewById(R.id.rule_config_spdgz3);
		// 鹰收洞规则
		eagleTieHoleLayout = (LinearLayout) findViewById(R.id.rule_config_spdgz4);
		// 大于平杆收洞规则：值
		overParTieHoleName = (TextView) findViewById(R.id.rule_config_spdgz1_n);
		// 平杆收洞规则：值
		parTieHoleName = (TextView) findViewById(R.id.rule_config_spdgz2_n);
		// 鸟收洞规则：值
		birdieTieHoleName = (TextView) findViewById(R.id.rule_config_spdgz3_n);
		// 鹰收洞规则：值
		eagleTieHoleName = (TextView) findViewById(R.id.rule_config_spdgz4_n);
		// 大于平杆收洞规则：删除
		spdgz1_del = (ImageView) findViewById(R.id.rule_config_spdgz1_del);
		// 平杆收洞规则：删除
		spdgz2_del = (ImageView) findViewById(R.id.rule_config_spdgz2_del);
		// 鸟收洞规则：删除
		spdgz3_del = (ImageView) findViewById(R.id.rule_config_spdgz3_del);
		// 鹰收洞规则：删除
		spdgz4_del = (ImageView) findViewById(R.id.rule_config_spdgz4_del);
		// 收平洞规则：增加
		spdgz_add = (LinearLayout) findViewById(R.id.rule_config_spdgz_add);

		// 鸟奖励范围
		birdieRewardScopeView = (TextView) findViewById(R.id.rule_config_znjl);
		// 鸟奖励方式
		birdieRewardMethodView = (TextView) findViewById(R.id.rule_config_znjl_n);
		// 鹰奖励范围
		eagleRewardScopeView = (TextView) findViewById(R.id.rule_config_syjl);
		// 鹰奖励方式
		eagleRewardMethodView = (TextView) findViewById(R.id.rule_config_syjl_n);

		// 对口双方同时鸟涉及的规则
		doubleBirdieEffectLayout = (LinearLayout) findViewById(R.id.rule_config_dksftsdnjfgz);
		// 对口双方同时鸟涉及的规则-值
		doubleBirdieEffectValue = (TextView) findViewById(R.id.rule_config_dksftsdnjfgz_v);

		// 奖励规则
		rewardRuleLayout = (LinearLayout) findViewById(R.id.rule_config_jlgz);
		// 奖励规则--值
		rewardRuleValue = (TextView) findViewById(R.id.rule_config_jlgz_v);

		// 规则名称
		ruleName = (EditText) findViewById(R.id.rule_config_name);

		// Must run after every findViewById above, because it touches those views and, for a new
		// rule, fills them straight away.
		initViews();

		Button b = (Button) findViewById(R.id.saveRule);
		b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tie-hole code is parsed as an int. A code that is not an integer throws
				// here, and the save does not happen.
				int bg1 = Integer
						.parseInt(rule.get("overParTieHole").toString());
				int bg2 = Integer.parseInt(rule.get("parTieHole").toString());
				int bg3 = Integer
						.parseInt(rule.get("birdieTieHole").toString());
				int bg4 = Integer.parseInt(rule.get("eagleTieHole").toString());

				ArrayList<Object> checkList = new ArrayList<Object>();

				// A 0 is swapped for a large value, falling from 100 in the first slot to 97 in
				// the last, so that a 0 passes the order check when it follows a set count. For
				// example, overParTieHole 2 and parTieHole 0 become 2 and 99; 2 > 99 is false, so
				// the save goes on.
				if (bg1 == 0) {
					bg1 = 100;
				}
				if (bg2 == 0) {
					bg2 = 99;
				}
				if (bg3 == 0) {
					bg3 = 98;
				}
				if (bg4 == 0) {
					bg4 = 97;
				}

				// Set slots are queued as label/value pairs in slot order. Slots at -1 are left
				// out, so the check below compares only neighbouring set slots.
				if (bg1 != -1) {
					checkList.add("+1以上收平洞");
					checkList.add(bg1);
				}
				if (bg2 != -1) {
					checkList.add("par收平洞");
					checkList.add(bg2);
				}
				if (bg3 != -1) {
					checkList.add("鸟收平洞");
					checkList.add(bg3);
				}
				if (bg4 != -1) {
					checkList.add("鹰收平洞");
					checkList.add(bg4);
				}

				Log.i("pk", "" + checkList);

				// Walks the list a pair at a time (j++ plus the j + 1 below), comparing the value
				// at j + 1 with the next pair's value at j + 3; a single pair skips the loop. For
				// example, [+1以上收平洞, 3, 鸟收平洞, 2] gives j = 0 and 3 > 2, so a toast naming both
				// labels appears and the save stops.
				for (int j = 0; j < checkList.size() - 2; j++) {
					String name1 = (String) checkList.get(j);
					int bg = (Integer) checkList.get(j + 1);
					String name2 = (String) checkList.get(j + 2);
					if (bg > (Integer) checkList.get(j + 3)) {
						ToastManager.showToastInLong(RuleConfigActivity.this,
								name1 + "收平洞数不能大于" + name2 + "收平洞数");
						return;
					}
					j = j + 1;
				}

				// The EditText text is what gets saved, including any manual change made after the
				// last generated name.
				rule.put("templateName", "" + ruleName.getText());
				Log.i("pk", "" + rule.toString());
				// The progress dialog is closed in commonConectResult when the reply arrives; the
				// save answers as transaction 115.
				ProgressManager.showProgress(RuleConfigActivity.this, "");
				NetRequestTools.saveRuleCommand(RuleConfigActivity.this,
						RuleConfigActivity.this, rule);
			}
		});

	}

	/**
	 * Reads the Intent, collapses the optional sections, wires every picker and listener, and then
	 * fills the form, either from a local default rule or later from the server reply.
	 */
	private void initViews() {
		Intent previous = getIntent();
		playMode = previous.getStringExtra("playMode");
		matchType = previous.getStringExtra("matchType");
		ruleId = previous.getStringExtra("id");
		key = previous.getIntExtra("key", 1000);
		belongId = previous.getStringExtra("belongId");
		// The edit title is used only for a non-empty id other than "-1".
		initTitle(ruleId != null && !ruleId.equalsIgnoreCase("-1")
				&& ruleId.length() > 0 ? getString(R.string.rule_config_edit)
				: getString(R.string.rule_config));

		// INVISIBLE alone keeps the space a view takes, so each section's height is also forced to
		// 0. setSpdgAddEvent relies on unset tie-hole rows being INVISIBLE rather than GONE.
		scoringLayout.setVisibility(View.INVISIBLE);
		scoringLayout.getLayoutParams().height = 0;
		tieHoleRuleLayout.setVisibility(View.INVISIBLE);
		overParTieHoleLayout.setVisibility(View.INVISIBLE);
		parTieHoleLayout.setVisibility(View.INVISIBLE);
		birdieTieHoleLayout.setVisibility(View.INVISIBLE);
		eagleTieHoleLayout.setVisibility(View.INVISIBLE);

		tieHoleRuleLayout.getLayoutParams().height = 0;
		overParTieHoleLayout.getLayoutParams().height = 0;
		parTieHoleLayout.getLayoutParams().height = 0;
		birdieTieHoleLayout.getLayoutParams().height = 0;
		eagleTieHoleLayout.getLayoutParams().height = 0;

		// 积分方式选择
		OnCheckedChangeListener checkChangedlistener = new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				onJffsItemClicked((CheckBox) buttonView, isChecked);
			}
		};
		bestScoreCheck.setOnCheckedChangeListener(checkChangedlistener);
		averageScoreCheck.setOnCheckedChangeListener(checkChangedlistener);
		worstScoreCheck.setOnCheckedChangeListener(checkChangedlistener);
		bestTimesAddWorstCheck.setOnCheckedChangeListener(checkChangedlistener);

		// One delete listener serves the four tie-hole rows; onSpdgzItemDelete matches the clicked
		// icon to its field.
		OnClickListener s = new OnClickListener() {
			public void onClick(View v) {
				onSpdgzItemDelete((ImageView) v);
			}
		};
		spdgz1_del.setOnClickListener(s);
		spdgz2_del.setOnClickListener(s);
		spdgz3_del.setOnClickListener(s);
		spdgz4_del.setOnClickListener(s);
		setSpdgAddEvent();
		// 收几洞菜单
		final ArrayList<DictionaryItem> djd = DictionaryHelper
				.getDicValues("KILL_TIE_HOLE");
		// The same KILL_TIE_HOLE items back all four tie-hole rows, and each row's picker writes
		// only its own field plus the clearing of later slots.
		final ArrayList<Object> spdgzItems = new ArrayList<Object>();
		spdgzItems.addAll(djd);
		onSpdgzSelect(overParTieHoleLayout, overParTieHoleName, spdgzItems);
		onSpdgzSelect(parTieHoleLayout, parTieHoleName, spdgzItems);
		onSpdgzSelect(birdieTieHoleLayout, birdieTieHoleName, spdgzItems);
		onSpdgzSelect(eagleTieHoleLayout, eagleTieHoleName, spdgzItems);

		final ArrayList<DictionaryItem> rs = DictionaryHelper
				.getDicValues("REWARD_SCOPE");
		final ArrayList<Object> rsList = new ArrayList<Object>();
		rsList.addAll(rs);
		// Both scope views share one item list and, through onTextSelect, one stored value.
		onTextSelect(birdieRewardScopeView, "选择奖励范围", rsList);
		onTextSelect(eagleRewardScopeView, "选择奖励范围", rsList);

		// Mode "2" uses the TWO_BG dictionaries for both reward method pickers. updatePingdong and
		// updateRuleName choose the same dictionaries, so the displayed text matches the codes
		// these pickers store.
		final ArrayList<DictionaryItem> twoBgbirdrewardMethod = playMode
				.equalsIgnoreCase("2") ? DictionaryHelper
				.getDicValues("TWO_BG_BIRDIE_REWARD_METHOD")
				: DictionaryHelper.getDicValues("BIRDIE_REWARD_METHOD");
		final ArrayList<Object> twobgRewardMethodList = new ArrayList<Object>();
		twobgRewardMethodList.addAll(twoBgbirdrewardMethod);
		onTextSelect(birdieRewardMethodView, "选择奖励范围", twobgRewardMethodList);

		final ArrayList<DictionaryItem> twoBgeaglerewardMethod = playMode
				.equalsIgnoreCase("2") ? DictionaryHelper
				.getDicValues("TWO_BG_EAGLE_REWARD_METHOD")
				: DictionaryHelper.getDicValues("EAGLE_REWARD_METHOD");
		final ArrayList<Object> twobgerewardMethodList = new ArrayList<Object>();
		twobgerewardMethodList.addAll(twoBgeaglerewardMethod);
		onTextSelect(eagleRewardMethodView, "选择奖励范围", twobgerewardMethodList);

		final ArrayList<DictionaryItem> bothEffect = DictionaryHelper
				.getDicValues("TWOSIDES_BIRDIE_EFFECT");
		final ArrayList<Object> doublebirdieList = new ArrayList<Object>();
		doublebirdieList.addAll(bothEffect);
		onTextSelect(doubleBirdieEffectValue, "选择奖励效应", doublebirdieList);

		final ArrayList<DictionaryItem> rwRule = DictionaryHelper
				.getDicValues("REWARD_RULE");
		final ArrayList<Object> rwRuleList = new ArrayList<Object>();
		rwRuleList.addAll(rwRule);
		onTextSelect(rewardRuleValue, "选择奖励规则", rwRuleList);

		// Listeners are attached before the form is filled, so the setChecked calls in
		// updatePingdong and updatePingdongFan reach them. The pingdong1 listener is muted by
		// isupdatingPingdong; the pingdong_unfan listener is not, and it re-enters
		// updatePingdongFan, which then finds the state unchanged.
		setOnPingdongTypeChangedEvent();

		// Mode "2" shows the fan/unfan block and shrinks the pass/unpass block to a height of 1
		// pixel.
		if (playMode.equalsIgnoreCase("2")) {
			pingdong_fan_config.setVisibility(View.VISIBLE);
			pingdong.getLayoutParams().height = 1;
			pingdong.setVisibility(View.INVISIBLE);
			}

		// The reward rule row stays only for mode "13"; its value is still kept in the map for
		// every mode.
		if (!playMode.equalsIgnoreCase("13")) {
			rewardRuleLayout.getLayoutParams().height = 1;
			rewardRuleLayout.setVisibility(View.INVISIBLE);
		}

		// An id of "-1" means a new rule: defaults are built locally and no request is made.
		if (ruleId.equalsIgnoreCase("-1")) {
			loadfinished = false;
			// 新增时创建一个规则
			rule = new HashMap<String, String>();
			rule.put("playMode", playMode);
			rule.put("matchType", matchType);
			rule.put("belongId", belongId);
			// Default codes. Mode "2" then overrides birdieRewardMethod, modes 11, 12 and 14
			// override the scoring fields, and mode 13 overrides rewardRule.
			rule.put("birdieRewardMethod", "4");
			rule.put("birdieRewardScope", "0");
			rule.put("eagleRewardMethod", "9");
			rule.put("eagleRewardScope", "0");
			rule.put("bothBirdieEffect", "1");
			rule.put("templateName", "");
			rule.put("tieHoleHandle", "1");
			rule.put("overParTieHole", "-1");
			rule.put("parTieHole", "-1");
			rule.put("birdieTieHole", "-1");
			rule.put("eagleTieHole", "-1");
			// Outside modes 11, 12 and 14, larsBestScore starts at "-1", which neither updateJffs
			// nor updateRuleName counts as set, because both test for "1".
			rule.put("larsBestScore", "-1");
			rule.put("larsAverageScore", "0");
			rule.put("larsWorstScore", "0");
			rule.put("larsBestTimesAddWorst", "0");
			rule.put("rewardRule", "-1");
			rule.put("tieDoubleIsBirdDouble", "0");
			if (playMode.equals("2")) {
				rule.put("birdieRewardMethod", "5");
				rule.put("eagleRewardMethod", "9");
			}
			if (playMode.equalsIgnoreCase("11")
					| playMode.equalsIgnoreCase("12")
					| playMode.equalsIgnoreCase("14")) {
				rule.put("larsBestScore", "1");
				rule.put("larsAverageScore", "1");
				rule.put("larsWorstScore", "1");
				rule.put("larsBestTimesAddWorst", "0");
			}
			if (playMode.equalsIgnoreCase("13")) {
				rule.put("rewardRule", "0");
			}
			Log.i("pk", "" + DictionaryHelper.getDicValues("RULE_TYPE"));

			// The type and mode rows show dictionary text looked up by the codes just stored.
			ruletype.setText(DictionaryHelper.getDicValue("RULE_TYPE",
					rule.get("matchType").toString()));
			rulemodel
					.setText(DictionaryHelper.getDicValue(
							"INN_PLAY_MODE", rule
									.get("playMode").toString()));
			ruleName.setText(rule.get("templateName").toString());
			// These redraws run with loadfinished still false, so their updateRuleName calls do
			// nothing.
			updateSpdgz();
			updateJffs();
			updateDksftsdnjfgz();
			updateJlgz();
			// Set before the last two redraws, so the generated name is first written by
			// updatePingdong and then by updatePingdongFan.
			loadfinished = true;
			updatePingdong();
			updatePingdongFan();
		} else {
			// Edit path: the form stays empty until transaction 114 arrives in commonConectResult.
			NetRequestTools.queryRuleInfoCommand(this, this, ruleId);
		}
	}
	
	/**
	 * Only in mode "2": the unfan radio is checked when tieHoleHandle is "1", and the fan radio
	 * gets the opposite state. Every mode then rebuilds the name.
	 */
	public void updatePingdongFan() {
		if(this.playMode.equalsIgnoreCase("2")){
			pingdong_unfan.setChecked(rule.get("tieHoleHandle").toString()
					.equalsIgnoreCase("1"));
			pingdong_fan.setChecked(!pingdong_unfan.isChecked());
			
		}
		updateRuleName();	
	}

	/**
	 * Turns a checkbox change into the four lars* codes and then redraws through updateJffs, whose
	 * own setChecked calls are dropped by the isUpdatingJffs check.
	 */
	private void onJffsItemClicked(final CheckBox checkbox,
			final boolean isChecked) {
		// 更新-积分方式值
		if (isUpdatingJffs) {
			return;
		}
		Log.i("pk", checkbox.getText() + " ck:" + isChecked);
		// Unchecking clears only that box's field. Unchecking the combined box while average and
		// worst are both "0" turns best back on, so one of the three is set again.
		if (!isChecked) {
			if (checkbox == bestScoreCheck) {
				rule.put("larsBestScore", "0");
			} else if (checkbox == averageScoreCheck) {
				rule.put("larsAverageScore", "0");
			} else if (checkbox == worstScoreCheck) {
				rule.put("larsWorstScore", "0");
			} else if (checkbox == bestTimesAddWorstCheck) {
				rule.put("larsBestTimesAddWorst", "0");
				if (this.rule.get("larsAverageScore").equalsIgnoreCase("0")
						&& this.rule.get("larsWorstScore").equalsIgnoreCase("0")) {
					rule.put("larsBestScore", "1");
				}
			}
		} else {
			// Checking the combined box clears the other three. Checking any other box copies the
			// current state of all three and clears the combined one. For example, with best
			// checked, checking average gives best 1, average 1, worst 0 and combined 0.
			if (checkbox == bestTimesAddWorstCheck) {
				rule.put("larsBestScore", "0");
				rule.put("larsAverageScore", "0");
				rule.put("larsWorstScore", "0");
				rule.put("larsBestTimesAddWorst", "1");
			} else {
				rule.put("larsBestScore", bestScoreCheck.isChecked() ? "1"
						: "0");
				rule.put("larsAverageScore",
						averageScoreCheck.isChecked() ? "1" : "0");
				rule.put("larsWorstScore", worstScoreCheck.isChecked() ? "1"
						: "0");
				rule.put("larsBestTimesAddWorst", "0");
			}
		}
		updateJffs();
	}

	/**
	 * Setting a slot to "-1" is what hides it: updateSpdgz collapses the row, and the add row may
	 * appear again.
	 */
	public void onSpdgzItemDelete(ImageView delView) {
		if (delView == spdgz1_del) {
			rule.put("overParTieHole", "-1");
		} else if (delView == spdgz2_del) {
			rule.put("parTieHole", "-1");
		} else if (delView == spdgz3_del) {
			rule.put("birdieTieHole", "-1");
		} else if (delView == spdgz4_del) {
			rule.put("eagleTieHole", "-1");
		}
		updateSpdgz();
	}

	/**
	 * Makes a tie-hole row open a one-wheel picker. On button 0 the code of the chosen item (first
	 * wheel, first item) goes into the field matching the row's value view, and updateSpdgz then
	 * redraws.
	 */
	public void onSpdgzSelect(LinearLayout layout, final TextView spdgz_n,
			final ArrayList<Object> items) {
		layout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final ObjectSelectView sv = new ObjectSelectView();
				sv.addWheelDatas(RuleConfigActivity.this, "收平洞规则", items, null,
						false, -1);
				sv.showIn(body, Buttons.NONE);
				sv.setOnButtonClickListener(new OnButtonClickListener() {
					@Override
					public void onButtonClicked(int btnPosition,
							ArrayList<ArrayList<Object>> selectedItems) {
						if (btnPosition == 0) {
							if (spdgz_n == overParTieHoleName) {
								// A 0 in the +1 slot clears par, bird and eagle. Below, a 0 in par
								// clears bird and eagle, and a 0 in bird clears eagle. Earlier
								// slots are never touched here.
								rule.put("overParTieHole",
										((DictionaryItem) selectedItems.get(0).get(0))
												.getCode());
								// 如果大于平杆的收洞规则为0，其余置为-1
								if (rule.get("overParTieHole")
										.toString().equalsIgnoreCase("0")) {
									rule.put("parTieHole", "-1");
									rule.put("birdieTieHole", "-1");
									rule.put("eagleTieHole", "-1");
								}

							} else if (spdgz_n == parTieHoleName) {
								rule.put("parTieHole",
										((DictionaryItem) selectedItems.get(0).get(0))
												.getCode());
								//如果平杆收洞规则为0，其余置为-1
								if (rule.get("parTieHole").toString().equalsIgnoreCase("0")) {
									rule.put("birdieTieHole", "-1");
									rule.put("eagleTieHole", "-1");
								}

							} else if (spdgz_n == birdieTieHoleName) {
								rule.put("birdieTieHole",
										((DictionaryItem) selectedItems.get(0).get(0))
												.getCode());
								// 如果鸟收洞规则为0，鹰收洞规则置为-1
								if (rule.get("birdieTieHole").toString().equalsIgnoreCase("0")) {
									rule.put("eagleTieHole", "-1");
								}
							} else if (spdgz_n == eagleTieHoleName) {
								rule.put("eagleTieHole",
										((DictionaryItem) selectedItems.get(0).get(0))
												.getCode());
							}
							updateSpdgz();

						}
					}
				});
			}
		});
	}

	/**
	 * Wires a text view to a one-wheel picker. The chosen item's string form becomes the text, and
	 * its code becomes both the tag and the map value. Which field is written depends on which
	 * view was clicked.
	 */
	public void onTextSelect(final TextView text, final String title,
			final ArrayList<Object> items) {
		text.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final ObjectSelectView sv = new ObjectSelectView();
				sv.addWheelDatas(RuleConfigActivity.this, title, items, null,
						false, -1);
				sv.showIn(body, Buttons.NONE);
				sv.setOnButtonClickListener(new OnButtonClickListener() {
					@Override
					public void onButtonClicked(int btnPosition,
							ArrayList<ArrayList<Object>> selectedItems) {
						if (btnPosition == 0) {
							String value = ((DictionaryItem) selectedItems.get(0).get(0))
									.getCode();
							text.setText("" + selectedItems.get(0).get(0));
							text.setTag(((DictionaryItem) selectedItems.get(0).get(0))
									.getCode());
							// Birdie and eagle scope are kept equal: choosing either view writes
							// the same code to both fields, and updatePingdong redraws both views.
							if (text == birdieRewardScopeView
									|| text == eagleRewardScopeView) {
								rule.put("birdieRewardScope", value);
								rule.put("eagleRewardScope", value);

								updatePingdong();
							} else if (text == birdieRewardMethodView) {
								rule.put("birdieRewardMethod", value);
								// Birdie method "4" forces eagle method "9", and "0" forces "0";
								// other codes leave the eagle method alone. updateDksftsdnjfgz
								// follows because a birdie method of "0" hides the both-birdie
								// row.
								if (value.equalsIgnoreCase("4")) {
									rule.put("eagleRewardMethod", "9");
								} else if (value.equalsIgnoreCase("0")) {
									rule.put("eagleRewardMethod", "0");
								}
								updatePingdong();
								updateDksftsdnjfgz();
								
							} else if (text == eagleRewardMethodView) {
								rule.put("eagleRewardMethod", value);
								updatePingdong();
							} else if (text == doubleBirdieEffectValue) {
								rule.put("bothBirdieEffect", value);
								updateDksftsdnjfgz();
							} else if (text == rewardRuleValue) {
								// rewardRule gets no redraw call; the picked text is already in
								// the view.
								rule.put("rewardRule", value);
							}
						}
					}
				});
			}
		});
	}

	/**
	 * 收平洞规则：增加
	 */
	public void setSpdgAddEvent() {

		// Offers only the rows that are still INVISIBLE, which are those at -1, in a first wheel,
		// with the count list in a second wheel; both wheels start at index 0.
		spdgz_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ArrayList<Object> items = new ArrayList<Object>();
				if (overParTieHoleLayout.getVisibility() == View.INVISIBLE) {
					items.add("+1以上收平洞");
				}
				if (parTieHoleLayout.getVisibility() == View.INVISIBLE) {
					items.add("Par收平洞");
				}
				if (birdieTieHoleLayout.getVisibility() == View.INVISIBLE) {
					items.add("鸟收平洞");
				}
				if (eagleTieHoleLayout.getVisibility() == View.INVISIBLE) {
					items.add("鹰收平洞");
				}
				// The count list is fetched again on each click.
				final ArrayList<DictionaryItem> djd = DictionaryHelper
						.getDicValues("KILL_TIE_HOLE");
				final ArrayList<Object> spdgzItems = new ArrayList<Object>();
				spdgzItems.addAll(djd);
				final ObjectSelectView sv = new ObjectSelectView();
				sv.addWheelDatas(RuleConfigActivity.this, "收平洞规则", items, null,
						false, 0);
				sv.addWheelDatas(RuleConfigActivity.this, "收几洞", spdgzItems, null,
						false, 0);
				sv.showIn(body, Buttons.NONE);
				sv.setOnButtonClickListener(new OnButtonClickListener() {
					@Override
					public void onButtonClicked(int btnPosition,
							ArrayList<ArrayList<Object>> selectedItems) {
						if (btnPosition == 0) {
							// Every item selected in the first wheel gets the single count chosen
							// in the second wheel.
							for (int i = 0; i < selectedItems.get(0).size(); i++) {
								String sp = selectedItems.get(0).get(i)
										.toString();
								LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.FILL_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								if (sp.equalsIgnoreCase("+1以上收平洞")) {

									// Here a 0 for +1 clears the other three slots, and a 0 for
									// par clears +1, bird and eagle. Bird and eagle picks clear
									// nothing, unlike the row pickers in onSpdgzSelect.
									rule.put("overParTieHole",
											((DictionaryItem) selectedItems.get(1).get(0))
													.getCode());

									//如果大于平杆的收洞规则为0，其余置为-1
									if (rule.get("overParTieHole").toString().equalsIgnoreCase("0")) {
										rule.put("parTieHole", "-1");
										rule.put("birdieTieHole", "-1");
										rule.put("eagleTieHole", "-1");
									}

								} else if (sp.equalsIgnoreCase("Par收平洞")) {
									rule.put("parTieHole",
											((DictionaryItem) selectedItems.get(1).get(0))
													.getCode());
									//如果平杆收洞规则为0，其余置为-1
									if (rule.get("parTieHole").toString().equalsIgnoreCase("0")) {
										rule.put("overParTieHole", "-1");
										rule.put("birdieTieHole", "-1");
										rule.put("eagleTieHole", "-1");
									}

								} else if (sp.equalsIgnoreCase("鸟收平洞")) {
									rule.put("birdieTieHole",
											((DictionaryItem) selectedItems.get(1).get(0))
													.getCode());

								} else if (sp.equalsIgnoreCase("鹰收平洞")) {
									rule.put("eagleTieHole",
											((DictionaryItem) selectedItems.get(1).get(0))
													.getCode());

								}
							}
							updateSpdgz();

						}
					}
				});
			}
		});

	}

	/**
	 * Binds the pass/unpass and fan/unfan radios so that a user change writes tieHoleHandle and
	 * redraws the matching section.
	 */
	public void setOnPingdongTypeChangedEvent() {
		pingdong1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isupdatingPingdong) {
					return;
				}
				// Choosing pass fixes both reward scopes at "0", and updatePingdong then shows
				// both scope views as disabled.
				if (isChecked) {
					rule.put("tieHoleHandle", "1");
					rule.put("birdieRewardScope", "0");
					rule.put("eagleRewardScope", "0");
				} else {
					rule.put("tieHoleHandle", "0");
				}
				updatePingdong();
			}
		});
		// Only the unfan radio carries a listener; the fan radio is kept opposite by
		// updatePingdongFan.
		pingdong_unfan
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
								if (isChecked) {
									rule.put("tieHoleHandle", "1");
									rule_config_pf_niao_is_fan.setVisibility(View.GONE);
								} else {
									// Each switch to fan shows the extra row with the current
									// tieDoubleIsBirdDouble text and re-binds its click listener,
									// replacing the earlier one. Its picker stores the chosen code
									// in the map and shows the item's value in the row.
									rule.put("tieHoleHandle", "0");
									rule_config_pf_niao_is_tv
									.setText(DictionaryHelper.getDicValue(
											"TIE_BIRDIE_IS_REWARD",
											rule.get("tieDoubleIsBirdDouble").toString()));
									rule_config_pf_niao_is_fan.setVisibility(View.VISIBLE);
									final ArrayList<DictionaryItem> djd = DictionaryHelper
											.getDicValues("TIE_BIRDIE_IS_REWARD");
									final ArrayList<Object> items= new ArrayList<Object>();
									items.addAll(djd);
									rule_config_pf_niao_is_tv.setOnClickListener(new OnClickListener(){
										@Override
										public void onClick(View v) {
											final ObjectSelectView sv = new ObjectSelectView();
											sv.addWheelDatas(RuleConfigActivity.this,getString(R.string.pd_fan_niao_is_fan) , items, null,
													false, -1);
											sv.showIn(body, Buttons.NONE);
											sv.setOnButtonClickListener(new OnButtonClickListener() {
												@Override
												public void onButtonClicked(int btnPosition,
														ArrayList<ArrayList<Object>> selectedItems) {
													if (btnPosition == 0) {
														DictionaryItem inf=(DictionaryItem) selectedItems.get(0).get(0);
														rule.put("tieDoubleIsBirdDouble", inf.getCode());
														rule_config_pf_niao_is_tv.setText(inf.getValue());
													}
												}});
											
										}});
								}
					
						// Rebuilds the radios and the name after either branch; the setChecked
						// there fires this listener again only if a state actually changes.
						updatePingdongFan();
					}
				});
	}

	/**
	 * Redraws the four reward views from the map and sets the pass/unpass radios from
	 * tieHoleHandle. It then enables or disables the scope pickers and shows or collapses the
	 * tie-hole block.
	 */
	public void updatePingdong() {
		isupdatingPingdong = true;
		// 鸟前本洞
		birdieRewardMethodView.setText(DictionaryHelper.getDicValue(
				playMode.equalsIgnoreCase("2") ? "TWO_BG_BIRDIE_REWARD_METHOD"
						: "BIRDIE_REWARD_METHOD", rule.get(
						"birdieRewardMethod").toString()));
		birdieRewardScopeView.setText(DictionaryHelper.getDicValue(
				"REWARD_SCOPE",
				rule.get("birdieRewardScope").toString()));
		eagleRewardMethodView.setText(DictionaryHelper.getDicValue(
				playMode.equalsIgnoreCase("2") ? "TWO_BG_EAGLE_REWARD_METHOD"
						: "EAGLE_REWARD_METHOD",
				rule.get("eagleRewardMethod").toString()));
		eagleRewardScopeView.setText(DictionaryHelper.getDicValue(
				"REWARD_SCOPE",
				rule.get("eagleRewardScope").toString()));
		// pingdong2 gets the opposite state; both calls run under isupdatingPingdong, so the
		// pingdong1 listener does not write back.
		pingdong1.setChecked(rule.get("tieHoleHandle").toString()
				.equalsIgnoreCase("1"));
		pingdong2.setChecked(!pingdong1.isChecked());

		// Pass case: the scope views lose their arrow and cannot be clicked, and the tie-hole
		// block is collapsed to 0 height.
		if (pingdong1.isChecked()) {
			// 先置成不可设置
			birdieRewardScopeView.setEnabled(false);
			birdieRewardScopeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			eagleRewardScopeView.setEnabled(false);
			eagleRewardScopeView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);
			//设置可视
			birdieRewardMethodView.setVisibility(View.VISIBLE);
			eagleRewardMethodView.setVisibility(View.VISIBLE);
			tieHoleRuleLayout.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					0);
			tieHoleRuleLayout.setLayoutParams(lp);
		} else {
			birdieRewardScopeView.setEnabled(true);
			birdieRewardScopeView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.arrow_right), null);
			eagleRewardScopeView.setEnabled(true);
			eagleRewardScopeView.setCompoundDrawablesWithIntrinsicBounds(
					null,
					null,
					getResources().getDrawable(R.drawable.arrow_right), null);

			// The tie-hole block is shown only outside mode "2"; in mode "2" it stays collapsed
			// whatever tieHoleHandle holds.
			if (!playMode.equalsIgnoreCase("2")) {
				tieHoleRuleLayout.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tieHoleRuleLayout.setLayoutParams(lp);
			} else {
				tieHoleRuleLayout.setVisibility(View.INVISIBLE);
				tieHoleRuleLayout.getLayoutParams().height = 0;
			}
		}
		isupdatingPingdong = false;
		updateRuleName();
	}

	/**
	 * For each slot, stores the code as the tag, shows its KILL_TIE_HOLE value in brackets, and
	 * shows or collapses the row by whether the code is "-1", counting the rows shown.
	 */
	public void updateSpdgz() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int setNum = 0;

		overParTieHoleName
				.setTag(rule.get("overParTieHole").toString());
		overParTieHoleName
				.setText("("
						+ DictionaryHelper.getDicValue("KILL_TIE_HOLE",
								rule.get("overParTieHole").toString()) + ")");
		if (rule.get("overParTieHole").equals("-1")) {
			overParTieHoleLayout.setVisibility(View.INVISIBLE);
			overParTieHoleLayout.getLayoutParams().height = 0;
		} else {
			overParTieHoleLayout.setVisibility(View.VISIBLE);
			overParTieHoleLayout.setLayoutParams(lp);
			setNum += 1;
		}
		parTieHoleName.setTag(rule.get("parTieHole").toString());
		parTieHoleName.setText("("
				+ DictionaryHelper.getDicValue("KILL_TIE_HOLE",
						rule.get("parTieHole").toString()) + ")");
		if (rule.get("parTieHole").equals("-1")) {
			parTieHoleLayout.setVisibility(View.INVISIBLE);
			parTieHoleLayout.getLayoutParams().height = 0;
		} else {
			setNum += 1;
			parTieHoleLayout.setVisibility(View.VISIBLE);
			parTieHoleLayout.setLayoutParams(lp);
		}
		birdieTieHoleName.setTag(rule.get("birdieTieHole").toString());
		birdieTieHoleName.setText("("
				+ DictionaryHelper.getDicValue("KILL_TIE_HOLE",
						rule.get("birdieTieHole").toString()) + ")");
		if (rule.get("birdieTieHole").equals("-1")) {
			birdieTieHoleLayout.setVisibility(View.INVISIBLE);
			birdieTieHoleLayout.getLayoutParams().height = 0;
		} else {
			setNum += 1;
			birdieTieHoleLayout.setVisibility(View.VISIBLE);
			birdieTieHoleLayout.setLayoutParams(lp);
		}
		eagleTieHoleName.setTag(rule.get("eagleTieHole").toString());
		eagleTieHoleName.setText("("
				+ DictionaryHelper.getDicValue("KILL_TIE_HOLE", rule
						.get("eagleTieHole").toString()) + ")");
		if (rule.get("eagleTieHole").equals("-1")) {
			eagleTieHoleLayout.setVisibility(View.INVISIBLE);
			eagleTieHoleLayout.getLayoutParams().height = 0;
		} else {
			setNum += 1;
			eagleTieHoleLayout.setVisibility(View.VISIBLE);
			eagleTieHoleLayout.setLayoutParams(lp);
		}

		// The add row disappears once all four rows are set, or when +1, par or bird is "0",
		// matching the pickers that clear later slots on a 0. An eagle of "0" keeps the add row.
		if (setNum >= 4
				|| rule.get("overParTieHole").toString()
						.equals("0")
				|| rule.get("parTieHole").toString().equals("0")
				|| rule.get("birdieTieHole").toString().equals("0")) {
			spdgz_add.setVisibility(View.INVISIBLE);
			spdgz_add.getLayoutParams().height = 0;
		} else {
			spdgz_add.setVisibility(View.VISIBLE);
			spdgz_add.setLayoutParams(lp);
		}

		// 平洞收鸟
		tieHoleRuleLayout.setLayoutParams(lp);
		updateRuleName();
	}

	/**
	 * Only for modes 11, 12 and 14: shows the scoring block and sets each checkbox and its icon
	 * from its lars* code; isUpdatingJffs keeps these setChecked calls out of onJffsItemClicked.
	 */
	public void updateJffs() {
		isUpdatingJffs = true;
		if (playMode.equalsIgnoreCase("11")
				| playMode.equalsIgnoreCase("12")
				| playMode.equalsIgnoreCase("14")) {

			scoringLayout.setVisibility(View.VISIBLE);
			scoringLayout.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			bestScoreCheck.setChecked(rule.get("larsBestScore").toString()
					.equalsIgnoreCase("1"));
			averageScoreCheck.setChecked(rule.get("larsAverageScore")
					.toString().equalsIgnoreCase("1"));
			worstScoreCheck.setChecked(rule.get("larsWorstScore").toString()
					.equalsIgnoreCase("1"));
			bestTimesAddWorstCheck.setChecked(rule.get("larsBestTimesAddWorst")
					.toString().equalsIgnoreCase("1"));

			bestScoreCheck
					.setButtonDrawable(bestScoreCheck.isChecked() ? R.drawable.ico_checked
							: R.drawable.ico_uncheck);
			averageScoreCheck
					.setButtonDrawable(averageScoreCheck.isChecked() ? R.drawable.ico_checked
							: R.drawable.ico_uncheck);
			worstScoreCheck
					.setButtonDrawable(worstScoreCheck.isChecked() ? R.drawable.ico_checked
							: R.drawable.ico_uncheck);
			bestTimesAddWorstCheck
					.setButtonDrawable(bestTimesAddWorstCheck.isChecked() ? R.drawable.ico_checked
							: R.drawable.ico_uncheck);

			// The disabled icon only changes the look: the boxes can still be clicked, and
			// onJffsItemClicked then applies its rules.
			if (bestTimesAddWorstCheck.isChecked()) {
				bestScoreCheck.setButtonDrawable(R.drawable.ico_unable);
				averageScoreCheck.setButtonDrawable(R.drawable.ico_unable);
				worstScoreCheck.setButtonDrawable(R.drawable.ico_unable);
			} else {
				bestTimesAddWorstCheck.setButtonDrawable(R.drawable.ico_unable);
			}
		}
		isUpdatingJffs = false;
		updateRuleName();
	}

	/**
	 * Shows the both-birdie effect value, and collapses its row with 0×0 params whenever
	 * birdieRewardMethod is "0".
	 */
	public void updateDksftsdnjfgz() {
		doubleBirdieEffectValue.setText(DictionaryHelper.getDicValue(
				"TWOSIDES_BIRDIE_EFFECT", rule.get(
						"bothBirdieEffect").toString()));
		if (rule.get("birdieRewardMethod").toString().equalsIgnoreCase("0")) {
			doubleBirdieEffectLayout.setLayoutParams(new LinearLayout.LayoutParams(
					0, 0));
			doubleBirdieEffectLayout.setVisibility(View.INVISIBLE);
		} else {
			doubleBirdieEffectLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			doubleBirdieEffectLayout.setVisibility(View.VISIBLE);
		}
		updateRuleName();
	}

	/**
	 * Shows the reward rule text for the stored code; a code of "-1" is looked up like any other.
	 */
	public void updateJlgz() {
		rewardRuleValue.setText(DictionaryHelper.getDicValue(
				"REWARD_RULE", rule.get("rewardRule").toString()));
		updateRuleName();
	}

	/**
	 * Builds the template name from the map and writes it into both the map and the EditText,
	 * replacing any manual edit.
	 */
	public void updateRuleName() {
		if (!loadfinished) {
			return;
		}
		String rn = "";
		String birdreward = rule.get("birdieRewardMethod").toString();
		if (playMode.equalsIgnoreCase("2")) {
			if (rule.get("tieHoleHandle").toString()
					.equalsIgnoreCase("1")) {
				// The ternary binds before the concatenation is read as a whole, so the
				// concatenation belongs only to the else branch: a method of "0" gives the bare
				// label, and any other code gives the label followed by the method's dictionary
				// value.
				rn += birdreward.equalsIgnoreCase("0") ? "平不翻鸟不奖" : "平不翻鸟奖本洞"
						+ DictionaryHelper.getDicValue(
								"TWO_BG_BIRDIE_REWARD_METHOD",
								birdreward);
			} else {
				rn += birdreward.equalsIgnoreCase("0") ? "平翻鸟不奖" : "平翻鸟奖本洞"
						+ DictionaryHelper.getDicValue(
								"TWO_BG_BIRDIE_REWARD_METHOD",
								birdreward);
			}
		} else {
			if (rule.get("tieHoleHandle").toString().equalsIgnoreCase("1")) {
				rn += birdreward.equalsIgnoreCase("0") ? "平过鸟不奖" : "平过鸟奖本洞"
						+ DictionaryHelper.getDicValue(
								"BIRDIE_REWARD_METHOD",
								birdreward);
			} else {
				// Only the unpass branch outside mode "2" adds the reward scope text and then one
				// comma entry per set tie-hole slot, for example ",赢" followed by the +1 slot's
				// value.
				rn += birdreward.equalsIgnoreCase("0") ? "平不过鸟不奖" : "平不过鸟奖"
						+ DictionaryHelper.getDicValue("REWARD_SCOPE",
								rule.get("birdieRewardScope").toString())
						+ DictionaryHelper.getDicValue(
								"BIRDIE_REWARD_METHOD",
								birdreward);
				if (!rule.get("overParTieHole").toString()
						.equalsIgnoreCase("-1")) {
					rn += ",赢"
							+ DictionaryHelper.getDicValue(
									"KILL_TIE_HOLE",
									rule.get("overParTieHole")
											.toString());
				}
				if (!rule.get("parTieHole").toString()
						.equalsIgnoreCase("-1")) {
					rn += ",Par"
							+ DictionaryHelper.getDicValue(
									"KILL_TIE_HOLE",
									rule.get("parTieHole").toString());
				}
				if (!rule.get("birdieTieHole").toString()
						.equalsIgnoreCase("-1")) {
					rn += ",鸟"
							+ DictionaryHelper.getDicValue(
									"KILL_TIE_HOLE",
									rule.get("birdieTieHole")
											.toString());
				}
				if (!rule.get("eagleTieHole").toString()
						.equalsIgnoreCase("-1")) {
					rn += ",鹰"
							+ DictionaryHelper.getDicValue(
									"KILL_TIE_HOLE",
									rule.get("eagleTieHole").toString());
				}
			}
		}

		// Counts how many of best, average and worst are "1". The combined flag is not counted, so
		// a rule with only larsBestTimesAddWorst set gets no suffix. For example, best and worst
		// set gives "(2分制)".
		int num = 0;
		if (rule.get("larsBestScore").toString().equalsIgnoreCase("1")) {
			num++;
		}
		if (rule.get("larsAverageScore").toString().equalsIgnoreCase("1")) {
			num++;
		}
		if (rule.get("larsWorstScore").toString().equalsIgnoreCase("1")) {
			num++;
		}

		if (num == 3) {
			rn += "(3分制)";
		} else if (num == 2) {
			rn += "(2分制)";
		} else if (num == 1) {
			if (rule.get("larsBestScore").toString().equalsIgnoreCase("1")) {
				rn += "(最好成绩)";
			} else if (rule.get("larsAverageScore").toString()
					.equalsIgnoreCase("1")) {
				rn += "(成绩和)";
			} else if (rule.get("larsWorstScore").toString()
					.equalsIgnoreCase("1")) {
				rn += "(最差成绩)";
			}
		}

		// 规则内容
		rule.put("templateName", rn);
		ruleName.setText(rule.get("templateName").toString());
	}

	/**
	 * Replies to both requests land here and are told apart by transactionId: 114 for the rule
	 * query and 115 for the save.
	 */
	@Override
	public void commonConectResult(String result, int transactionId) {
		// JSON nulls are replaced by empty strings before parsing, so null fields reach the map
		// below as empty strings.
		String resultStr1 = result.replace(":null", ":\"\"");
		// Closed before any early return, so the dialog opened by the save does not stay up.
		ProgressManager.closeProgress();
		if (resultStr1 == null || resultStr1.length() == 0) {
			return;
		}
		JSONObject resultJson;
		try {
			resultJson = new JSONObject(resultStr1);
			// Any code other than "100" shows PromptUtil's message for that code and changes
			// nothing else.
			if (!resultJson.get("code").toString().equalsIgnoreCase("100")) {
				ToastManager.showToastInLong(this, PromptUtil
						.promptCode(Integer.parseInt(resultJson.get("code")
								.toString())));
			} else {
				// 114：查询规则信息
				if (transactionId == 114) {
					// Every top-level name in the reply, including code, becomes a string map
					// entry, so the map sent on save carries those fields too.
					JSONArray ruleToJsonArray = resultJson.names();
					rule = new HashMap<String, String>();
					for (int i = 0; i < ruleToJsonArray.length(); i++) {
						String key = ruleToJsonArray.getString(i);
						rule.put(key, resultJson.getString(key).toString());
					}
					// loadfinished stays false during these redraws, so the server's templateName
					// shown above is kept; it is set only after updatePingdongFan.
					loadfinished = false;

					ruletype.setText(DictionaryHelper.getDicValue(
							"RULE_TYPE",
							rule.get("matchType").toString()));
					rulemodel.setText(DictionaryHelper
							.getDicValue("INN_PLAY_MODE", rule
									.get("playMode").toString()));
					ruleName.setText(rule.get("templateName").toString());
					
					Log.i("pk", ""+rule);

					updateSpdgz();
					updateJffs();
					updateDksftsdnjfgz();
					updatePingdong();
					updateJlgz();
					updatePingdongFan();

					loadfinished = true;
				} 
				// 115：保存规则
				if (transactionId == 115) {
					ToastManager.showToastInLongBottom(this, "规则保存成功");
					Intent intent = new Intent(this, RulelistActivity.class);
					intent.putExtra("templateName",
							rule.get("templateName"));
					Log.i("pk", "newName:"+rule.get("templateName"));
					// isNew is "0" when the reply's ruleId equals the id this screen was opened
					// with, and "1" when it differs.
					intent.putExtra(
							"isNew",
							ruleId.equalsIgnoreCase(resultJson.get("ruleId")
									.toString()) ? "0" : "1");
					intent.putExtra("id", resultJson.get("ruleId").toString());
					// isDefault is optional in the reply; when it is missing, the exception is
					// swallowed and the extra is left unset.
					try {
						intent.putExtra("isDefault",
								resultJson.get("isDefault").toString());
					} catch (Exception e) {

					}
					// The caller receives key as the result code, so it must match what the caller
					// expects.
					setResult(key, intent);
					finish();
				}
			}
		} catch (Exception e) {
			Log.e("pk", "commonConectResult", e);
			ToastManager.showToastInLong(this, "数据解析失败");
			// A failed parse of the query reply closes the screen because there is no rule to
			// show; a failed save keeps the form open.
			if (transactionId == 114) {
				finish();
			}
		}
	}

	/**
	 * This screen does not use this IConnection callback, which returns 0.
	 */
	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	/**
	 * This screen does not use the login callback, which returns 0.
	 */
	@Override
	public int loginResultArrive(String type, Object obj) {
		return 0;
	}

}
