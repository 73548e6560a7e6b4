/*
 * Shows and edits the eight point values of one event's 8421 scoring, where the event is named by
 * the ballsId intent extra. On creation it binds the views, reads the extras, then asks the server
 * for the current config and writes each value into a label. Tapping a row opens
 * DetailEditActivity with that label's text, and the edited text comes back through
 * onActivityResult to replace it. Saving checks that all eight labels hold text, sends them as a
 * JSON object, and closes the page when the server answers with code 100. The value labels are the
 * only state carrying the numbers between loading, editing and saving.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.PointsRuleBeanExt;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 赛事的8421 分值设置页面
 */
public class GameEventPointsRuleManager8421Activity extends BaseActivity {

	/**
	 * Tapping it runs doSave unless CommonTool reports a fast repeated tap.
	 */
	private TextView save;
	/**
	 * Tappable rows, one per scored result; each opens an editor for the matching label in the
	 * next field line.
	 */
	private LinearLayout albatross, strokeIntoHole, eagle, catchBird, par, par1, par2, parMore;
	/**
	 * Value labels holding the point values as text; doSave reads them as they are, so their text
	 * is exactly what the server receives.
	 */
	private TextView parTv, par1Tv, par2Tv, parMoreTv, albatrossTv, strokeIntoHoleTv, eagleTv, catchBirdTv;
	/**
	 * Event id, sent with both the load request and the save request.
	 */
	private String ballsId;
	/**
	 * Only values 3 and 5 let the editor accept a minus sign; any other value allows unsigned
	 * decimals only.
	 */
	private int ballsType;
	private int isEdit;
	/**
	 * Config parsed from the last successful load; the labels are filled from it, but edits are
	 * not written back into it.
	 */
	private PointsRuleBeanExt mRuleBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_event_8421_manager);
		// Views must be bound before loadData, because its callback writes into the labels.
		initView();
		initTitle("8421分值设置");
		// Must run before loadData, which sends ballsId; in the other order the query would go out
		// with a null id.
		getIntentParams();
		loadData();
	}

	private void initView() {
		save = (TextView) findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap that CommonTool treats as a fast repeat is dropped, so a double tap does
				// not start the save twice.
				if (CommonTool.isFastDoubleClick()) {
					return;
				}
				doSave();
			}
		});
		albatross = (LinearLayout) findViewById(R.id.albatross);
		strokeIntoHole = (LinearLayout) findViewById(R.id.strokeIntoHole);
		eagle = (LinearLayout) findViewById(R.id.eagle);
		catchBird = (LinearLayout) findViewById(R.id.catchBird);
		par = (LinearLayout) findViewById(R.id.par);
		par1 = (LinearLayout) findViewById(R.id.par1);
		par2 = (LinearLayout) findViewById(R.id.par2);
		parMore = (LinearLayout) findViewById(R.id.parMore);
		parTv = (TextView) findViewById(R.id.par_tv);
		par1Tv = (TextView) findViewById(R.id.par1_tv);
		par2Tv = (TextView) findViewById(R.id.par2_tv);
		parMoreTv = (TextView) findViewById(R.id.parMore_tv);
		albatrossTv = (TextView) findViewById(R.id.albatross_tv);
		strokeIntoHoleTv = (TextView) findViewById(R.id.strokeIntoHole_tv);
		eagleTv = (TextView) findViewById(R.id.eagle_tv);
		catchBirdTv = (TextView) findViewById(R.id.catchBird_tv);
		// The activity itself handles these taps in onClick, which dispatches on the view id.
		albatross.setOnClickListener(this);
		strokeIntoHole.setOnClickListener(this);
		eagle.setOnClickListener(this);
		catchBird.setOnClickListener(this);
		parMore.setOnClickListener(this);
		par2.setOnClickListener(this);
		par1.setOnClickListener(this);
		par.setOnClickListener(this);
	}

	private void getIntentParams() {
		// Missing extras give null for ballsId and 0 for both ints.
		ballsId = getIntent().getStringExtra("ballsId");
		ballsType = getIntent().getIntExtra("ballsType", 0);
		isEdit = getIntent().getIntExtra("isEdit", 0);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Each case follows one pattern: ignore fast repeat taps, then pass the title, the label's
		// current text as info, a numeric key and an input type, and start the editor for a
		// result.
		switch (view.getId()) {
		case R.id.albatross: // 信天翁得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "信天翁得分");
			// Concatenating with an empty string turns the label's CharSequence into a String for
			// the extra.
			intent.putExtra("info", "" + albatrossTv.getText());
			intent.putExtra("key", 1001);
			// Example: ballsType 3 gives TYPE_CLASS_NUMBER with the decimal and signed flags, so a
			// value like -1.5 can be typed; ballsType 1 drops the signed flag, so only values like
			// 1.5 are accepted.
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1001);
			break;
		case R.id.strokeIntoHole: // 一杆进洞得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "一杆进洞得分");
			intent.putExtra("info", "" + strokeIntoHoleTv.getText());
			intent.putExtra("key", 1002);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1002);
			break;
		case R.id.eagle: // 射鹰得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "射鹰得分");
			intent.putExtra("info", "" + eagleTv.getText());
			intent.putExtra("key", 1003);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1003);
			break;
		case R.id.catchBird: // 抓鸟得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "抓鸟得分");
			intent.putExtra("info", "" + catchBirdTv.getText());
			intent.putExtra("key", 1004);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1004);
			break;
		case R.id.par: // PAR得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR得分");
			intent.putExtra("info", "" + parTv.getText());
			intent.putExtra("key", 1005);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1001);
			break;
		case R.id.par1: // PAR+1得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+1得分");
			intent.putExtra("info", "" + par1Tv.getText());
			intent.putExtra("key", 1006);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1006);
			break;
		case R.id.par2: // PAR+2得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+2得分");
			intent.putExtra("info", "" + par2Tv.getText());
			intent.putExtra("key", 1007);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1007);
			break;
		case R.id.parMore: // PAR+2以上得分
			if (CommonTool.isFastDoubleClick()) {
				return;
			}
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+2以上得分");
			intent.putExtra("info", "" + parMoreTv.getText());
			intent.putExtra("key", 1008);
			if (ballsType == 5 || ballsType == 3) {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
			} else {
				intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			}
			startActivityForResult(intent, 1008);
			break;
		}
	}

	/**
	 * Copies an edited value back into its label.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// The branch is picked by resultCode, compared against the same numbers sent as key, not
		// by requestCode. A result code outside 1001 to 1008, such as a cancel, leaves every label
		// unchanged.
		if (resultCode == 1001) {
			String str = intent.getExtras().getString("info");
			// An empty or missing value is rejected with a toast and the label keeps its previous
			// text, so editing cannot blank a label here.
			if (str != null && !"".equals(str)) {
				albatrossTv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "信天翁得分不能为空");
			}
		}
		if (resultCode == 1002) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				strokeIntoHoleTv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "一杆进洞得分不能为空");
			}
		}
		if (resultCode == 1003) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				eagleTv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "射鹰得分不能为空");
			}
		}
		if (resultCode == 1004) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				catchBirdTv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "抓鸟得分不能为空");
			}
		}
		if (resultCode == 1005) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				parTv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "PAR得分不能为空");
			}
		}
		if (resultCode == 1006) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				par1Tv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "PAR+1得分不能为空");
			}
		}
		if (resultCode == 1007) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				par2Tv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "PAR+2得分不能为空");
			}
		}
		if (resultCode == 1008) {
			String str = intent.getExtras().getString("info");
			if (str != null && !"".equals(str)) {
				parMoreTv.setText(str);
			} else {
				ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "PAR+2以上得分不能为空");
			}
		}
	}

	/**
	 * Validates the eight labels and submits them; called from the save button's listener.
	 */
	public void doSave() {
		// Checks run in screen order and stop at the first empty label, showing its prompt;
		// nothing is sent until all eight hold text.
		if (albatrossTv.getText() == null || "".equals(albatrossTv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入信天翁得分");
			return;
		}
		if (strokeIntoHoleTv.getText() == null || "".equals(strokeIntoHoleTv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入一杆进洞得分");
			return;
		}
		if (eagleTv.getText() == null || "".equals(eagleTv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入射鹰得分");
			return;
		}
		if (catchBirdTv.getText() == null || "".equals(catchBirdTv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入抓鸟得分");
			return;
		}
		if (parTv.getText() == null || "".equals(parTv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入PAR得分");
			return;
		}
		if (par1Tv.getText() == null || "".equals(par1Tv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入PAR+1得分");
			return;
		}
		if (par2Tv.getText() == null || "".equals(par2Tv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入PAR+2得分");
			return;
		}
		if (parMoreTv.getText() == null || "".equals(parMoreTv.getText().toString())) {
			ToastManager.showToastInLong(GameEventPointsRuleManager8421Activity.this, "请输入PAR+2以上得分");
			return;
		}
		// Values go as strings taken straight from the labels. The server field names differ from
		// the view names: strokeIntoHole is sent as hio, catchBird as birdie and parMore as par3.
		JSONObject requestObject = new JSONObject();
		try {
			requestObject.put("ballsId", ballsId);
			requestObject.put("eagle", eagleTv.getText().toString());
			requestObject.put("birdie", catchBirdTv.getText().toString());
			requestObject.put("par", parTv.getText().toString());
			requestObject.put("par1", par1Tv.getText().toString());
			requestObject.put("albatross", albatrossTv.getText().toString());
			requestObject.put("par2", par2Tv.getText().toString());
			requestObject.put("par3", parMoreTv.getText().toString());
			requestObject.put("hio", strokeIntoHoleTv.getText().toString());
			// par4 to par6 have no row on this page and are always sent as 0.
			requestObject.put("par4", 0);
			requestObject.put("par5", 0);
			requestObject.put("par6", 0);
		} catch (JSONException e) {
			// A JSONException is only printed; the request below is still sent with whatever
			// fields were already added.
			e.printStackTrace();
		}
		NetRequestToolsV2.updateBalls8421Config(this, new SampleConnection(){
			@Override
			public void commonConectResult(String result, int requestId) {
				super.commonConectResult(result, requestId);
				// The progress indicator is closed before the reply is parsed, whatever the reply
				// says.
				ProgressManager.closeProgress();
				com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
				// Only code "100" counts as success and finishes the page. Any other code leaves
				// the page open with no message, unlike loadData, which shows the server's msg.
				if ("100".equals(jsonObject.getString("code"))) {
					finish();
				}
			}
		}, requestObject);
	}

	/**
	 * Fetches the saved config for ballsId and fills the eight labels from it.
	 */
	private void loadData() {
		// The labels are written only inside this callback; until it runs they keep the text from
		// the layout.
		NetRequestToolsV2.queryBalls8421Config(this, new SampleConnection() {
			@Override
			public void commonConectResult(String result, int requestId) {
				super.commonConectResult(result, requestId);
				ProgressManager.closeProgress();
				com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
				if ("100".equals(jsonObject.getString("code"))) {
					// The config arrives as a JSON string under data.config and is parsed a second
					// time into the bean. The bean's par3 goes to the PAR+2-or-more label and hio
					// to the hole-in-one label, mirroring the keys doSave sends.
					mRuleBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getJSONObject("data").getString("config"), PointsRuleBeanExt.class);
					eagleTv.setText(mRuleBean.getEagle());
					catchBirdTv.setText(mRuleBean.getBirdie());
					parTv.setText(mRuleBean.getPar());
					par1Tv.setText(mRuleBean.getPar1());
					albatrossTv.setText(mRuleBean.getAlbatross());
					par2Tv.setText(mRuleBean.getPar2());
					parMoreTv.setText(mRuleBean.getPar3());
					strokeIntoHoleTv.setText(mRuleBean.getHio());
				}else {
					// On failure the server's msg is shown and the labels keep their current text.
					ToastManager.showToastInShortBottom(GameEventPointsRuleManager8421Activity.this, jsonObject.getString("msg"));
				}
			}
		}, ballsId);
	}
}
