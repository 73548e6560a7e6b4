/*
 * Lets the user edit one player's point values for each hole result (hole-in-one, albatross,
 * eagle, birdie, par and par+1 through par+10) and hands the edited configuration back to the
 * caller. onCreate reads the bean from the launching intent, binds the rows and fills each value
 * from the bean. Tapping a row opens DetailEditActivity with that row's current value and a
 * numeric key, and onActivityResult uses the returned key to put the parsed value back into the
 * matching text view. The text views hold the working values until save copies all fifteen into
 * the bean and finishes with RESULT_OK.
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
import com.evlalin.golf.bean.MatchConfig8421Bean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.ToastManager;

public class Config8421ScoreActivity extends BaseActivity {

	private int matchRule;
	private String playerName;
	/**
	 * Configuration received from the caller; it seeds the displayed values and is returned,
	 * updated, by save.
	 */
	private MatchConfig8421Bean itemBean;
	/**
	 * One text view per score row; between load and save they, not the bean, hold the current
	 * values, and save is a button rather than a score.
	 */
	private TextView hio_tv,albatross_tv,eagle_tv,birdie_tv,par_tv,
	par1_tv,par2_tv,par3_tv,par4_tv,par5_tv,par6_tv,par7_tv,
	par8_tv,par9_tv,par10_tv,save;
	/**
	 * Clickable rows whose clicks each launch the editor for the matching text view.
	 */
	private LinearLayout hio,albatross,eagle,birdie,
	par,par1,par2,par3,par4,par5,par6,par7,par8,par9,par10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config_8421_score);
		// getIntentParams must run before initViewDatas, because initViewDatas reads itemBean,
		// which is null until getIntentParams loads it.
		getIntentParams();
		initView();
		initViewDatas();
	}

	/**
	 * Binds every row and text view, and routes every row click and the save button to onClick.
	 */
	private void initView() {
		hio = (LinearLayout) findViewById(R.id.hio);
		albatross = (LinearLayout) findViewById(R.id.albatross);
		eagle = (LinearLayout) findViewById(R.id.eagle);
		birdie = (LinearLayout) findViewById(R.id.birdie);

		par = (LinearLayout) findViewById(R.id.par);
		par1 = (LinearLayout) findViewById(R.id.par1);
		par2 = (LinearLayout) findViewById(R.id.par2);
		par3 = (LinearLayout) findViewById(R.id.par3);
		par4 = (LinearLayout) findViewById(R.id.par4);
		par5 = (LinearLayout) findViewById(R.id.par5);
		par6 = (LinearLayout) findViewById(R.id.par6);
		par7 = (LinearLayout) findViewById(R.id.par7);
		par8 = (LinearLayout) findViewById(R.id.par8);
		par9 = (LinearLayout) findViewById(R.id.par9);
		par10 = (LinearLayout) findViewById(R.id.par10);

		hio_tv = (TextView) findViewById(R.id.hio_tv);
		albatross_tv = (TextView) findViewById(R.id.albatross_tv);
		eagle_tv = (TextView) findViewById(R.id.eagle_tv);
		birdie_tv = (TextView) findViewById(R.id.birdie_tv);
		par_tv = (TextView) findViewById(R.id.par_tv);
		par1_tv = (TextView) findViewById(R.id.par1_tv);
		par2_tv = (TextView) findViewById(R.id.par2_tv);
		par3_tv = (TextView) findViewById(R.id.par3_tv);
		par4_tv = (TextView) findViewById(R.id.par4_tv);
		par5_tv = (TextView) findViewById(R.id.par5_tv);
		par6_tv = (TextView) findViewById(R.id.par6_tv);
		par7_tv = (TextView) findViewById(R.id.par7_tv);
		par8_tv = (TextView) findViewById(R.id.par8_tv);
		par9_tv = (TextView) findViewById(R.id.par9_tv);
		par10_tv = (TextView) findViewById(R.id.par10_tv);

		save = (TextView) findViewById(R.id.save);

		this.hio.setOnClickListener(this);
		this.albatross.setOnClickListener(this);
		this.eagle.setOnClickListener(this);
		this.birdie.setOnClickListener(this);

		this.par1.setOnClickListener(this);
		this.par2.setOnClickListener(this);
		this.par3.setOnClickListener(this);
		this.par4.setOnClickListener(this);
		this.par5.setOnClickListener(this);
		this.par6.setOnClickListener(this);
		this.par7.setOnClickListener(this);
		this.par8.setOnClickListener(this);
		this.par9.setOnClickListener(this);
		this.par10.setOnClickListener(this);

		this.par.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	/**
	 * Expects an "itemBean" extra carrying a player bean; if either is missing, the title call
	 * throws a NullPointerException while the activity is being created.
	 */
	private void getIntentParams() {
		itemBean = (MatchConfig8421Bean) getIntent().getSerializableExtra("itemBean");
		matchRule = getIntent().getIntExtra("matchRule", 0);
		playerName = getIntent().getStringExtra("playerName");
		initTitle(itemBean.getGolfPlayerBean().getNickName() +"分值配置");
	}

	/**
	 * Each score row launches the same editor, with a title, the row's current text and a key that
	 * serves as both the request code and the expected result code.
	 */
	@Override
	public void onClick(View v) {
		// Drops a click that follows too closely on the previous one, so a double tap cannot open
		// the editor twice.
		if (CommonTool.isFastDoubleClick()) {
			return;
		}
		Intent intent ;
		// The keys are 19 to 25 for albatross through par+3, 32 to 38 for par+4 through par+10 and
		// 39 for hole-in-one; each must match a case in onActivityResult, or the edited value is
		// dropped.
		switch (v.getId()) {
		case R.id.save:
			save();
			break;
		case R.id.albatross:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "信天翁");
			// Appending "" turns the CharSequence into a String, so the editor always gets a
			// String extra.
			intent.putExtra("info", albatross_tv.getText()+"");
			intent.putExtra("key", 19);
			// Signed numeric input lets the user enter negative values as well as positive ones.
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 19);
			break;
		case R.id.eagle:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "鹰");
			intent.putExtra("info", eagle_tv.getText()+"");
			intent.putExtra("key", 20);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 20);
			break;
		case R.id.birdie:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "鸟");
			intent.putExtra("info", birdie_tv.getText()+"");
			intent.putExtra("key", 21);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 21);
			break;
		case R.id.par:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR");
			intent.putExtra("info", par_tv.getText()+"");
			intent.putExtra("key", 22);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 22);
			break;
		case R.id.par1:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+1");
			intent.putExtra("info", par1_tv.getText()+"");
			intent.putExtra("key", 23);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 23);
			break;
		case R.id.par2:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+2");
			intent.putExtra("info", par2_tv.getText()+"");
			intent.putExtra("key", 24);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 24);
			break;
		case R.id.par3:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+3");
			intent.putExtra("info", par3_tv.getText()+"");
			intent.putExtra("key", 25);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 25);
			break;
		case R.id.par4:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+4");
			intent.putExtra("info", par4_tv.getText()+"");
			// The keys jump from 25 to 32 here; what matters is only that they stay unique and
			// match the case in onActivityResult.
			intent.putExtra("key", 32);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 32);
			break;
		case R.id.par5:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+5");
			intent.putExtra("info", par5_tv.getText()+"");
			intent.putExtra("key", 33);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 33);
			break;
		case R.id.par6:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+6");
			intent.putExtra("info", par6_tv.getText()+"");
			intent.putExtra("key", 34);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 34);
			break;
		case R.id.par7:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+7");
			intent.putExtra("info", par7_tv.getText()+"");
			intent.putExtra("key", 35);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 35);
			break;
		case R.id.par8:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+8");
			intent.putExtra("info", par8_tv.getText()+"");
			intent.putExtra("key", 36);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 36);
			break;
		case R.id.par9:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+9");
			intent.putExtra("info", par9_tv.getText()+"");
			intent.putExtra("key", 37);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 37);
			break;
		case R.id.par10:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "PAR+10");
			intent.putExtra("info", par10_tv.getText()+"");
			intent.putExtra("key", 38);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 38);
			break;

		// Hole-in-one is handled last but uses the highest key, 39.
		case R.id.hio:
			intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "一杆进洞");
			intent.putExtra("info", hio_tv.getText()+"");
			intent.putExtra("key", 39);
			intent.putExtra("inputType", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			startActivityForResult(intent, 39);
			break;
		default:
			break;
		}
	}

	/**
	 * Only result codes that equal a row key are handled; RESULT_OK (-1) and RESULT_CANCELED (0)
	 * match no case, so backing out of the editor leaves every value unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// the edit screen returns the field's key as its result code
		switch (resultCode) {
		// Hole-in-one returns with key 39; each case below follows the same pattern for its own
		// row.
		case 39:
			// data is dereferenced without a check, so any result code that matches a case must
			// come with an Intent carrying an "info" string.
			String hio = parseScore(data.getExtras().getString("info"));
			// parseScore returns "" for anything that is not an integer; the toast fires and the
			// row keeps its previous value instead of being blanked.
			if (hio == null || "".equals(hio)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				hio_tv.setText(hio);
			}
			break;
		case 19:
			String albatross = parseScore(data.getExtras().getString("info"));
			if (albatross == null || "".equals(albatross)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				albatross_tv.setText(albatross);
			}
			break;
		case 20:
			String eagle = parseScore(data.getExtras().getString("info"));
			if (eagle == null || "".equals(eagle)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				eagle_tv.setText(eagle);
			}
			break;
		case 21:
			String birdie = parseScore(data.getExtras().getString("info"));
			if (birdie == null || "".equals(birdie)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				birdie_tv.setText(birdie);
			}
			break;
		case 22:
			String par = parseScore(data.getExtras().getString("info"));
			if (par == null || "".equals(par)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par_tv.setText(par);
			}
			break;
		case 23:
			String par1 = parseScore(data.getExtras().getString("info"));
			if (par1 == null || "".equals(par1)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par1_tv.setText(par1);
			}
			break;
		case 24:
			String par2 = parseScore(data.getExtras().getString("info"));
			if (par2 == null || "".equals(par2)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par2_tv.setText(par2);
			}
			break;
		case 25:
			String par3 = parseScore(data.getExtras().getString("info"));
			if (par3 == null || "".equals(par3)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par3_tv.setText(par3);
			}
			break;
		case 32:
			String par4 = parseScore(data.getExtras().getString("info"));
			if (par4 == null || "".equals(par4)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par4_tv.setText(par4);
			}
			break;
		case 33:
			String par5 = parseScore(data.getExtras().getString("info"));
			if (par5 == null || "".equals(par5)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par5_tv.setText(par5);
			}
			break;
		case 34:
			String par6 = parseScore(data.getExtras().getString("info"));
			if (par6 == null || "".equals(par6)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par6_tv.setText(par6);
			}
			break;
		case 35:
			String par7 = parseScore(data.getExtras().getString("info"));
			if (par7 == null || "".equals(par7)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par7_tv.setText(par7);
			}
			break;
		case 36:
			String par8 = parseScore(data.getExtras().getString("info"));
			if (par8 == null || "".equals(par8)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par8_tv.setText(par8);
			}
			break;
		case 37:
			String par9 = parseScore(data.getExtras().getString("info"));
			if (par9 == null || "".equals(par9)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par9_tv.setText(par9);
			}
			break;
		case 38:
			String par10 = parseScore(data.getExtras().getString("info"));
			if (par10 == null || "".equals(par10)) {
				ToastManager.showToastInLong(this, "分值不能为空");
				return;
			} else {
				par10_tv.setText(par10);
			}
			break;

		}
	}

	/**
	 * Normalises the editor's text into a canonical integer string: "007" becomes "7" and "-3"
	 * stays "-3". Null, blank, non-numeric input, or a value outside the int range such as
	 * "99999999999", raises NumberFormatException and yields "", which the caller treats as empty.
	 */
	private String parseScore(String info) {
		try {
			return String.valueOf(Integer.valueOf(info));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * Copies each of the bean's fifteen values into its text view; from here on, edits change only
	 * the views until save.
	 */
	private void initViewDatas() {
		hio_tv.setText(itemBean.getHio());
		albatross_tv.setText(itemBean.getAlbatross());
		eagle_tv.setText(itemBean.getEagle());
		birdie_tv.setText(itemBean.getBirdie());
		par_tv.setText(itemBean.getPar());
		par1_tv.setText(itemBean.getPar1());
		par2_tv.setText(itemBean.getPar2());
		par3_tv.setText(itemBean.getPar3());
		par4_tv.setText(itemBean.getPar4());
		par5_tv.setText(itemBean.getPar5());
		par6_tv.setText(itemBean.getPar6());
		par7_tv.setText(itemBean.getPar7());
		par8_tv.setText(itemBean.getPar8());
		par9_tv.setText(itemBean.getPar9());
		par10_tv.setText(itemBean.getPar10());
		
		}

	/**
	 * Writes every text view back into the same bean object, so the caller receives all fields,
	 * both edited and untouched.
	 */
	private void save() {
		itemBean.setAlbatross(albatross_tv.getText().toString());
		itemBean.setHio(hio_tv.getText().toString());
		itemBean.setEagle(eagle_tv.getText().toString());
		itemBean.setBirdie(birdie_tv.getText().toString());
		itemBean.setPar(par_tv.getText().toString());
		itemBean.setPar1(par1_tv.getText().toString());
		itemBean.setPar2(par2_tv.getText().toString());
		itemBean.setPar3(par3_tv.getText().toString());
		itemBean.setPar4(par4_tv.getText().toString());
		itemBean.setPar5(par5_tv.getText().toString());
		itemBean.setPar6(par6_tv.getText().toString());
		itemBean.setPar7(par7_tv.getText().toString());
		itemBean.setPar8(par8_tv.getText().toString());
		itemBean.setPar9(par9_tv.getText().toString());
		itemBean.setPar10(par10_tv.getText().toString());
		Intent intent = new Intent();
		intent.putExtra("itemBean", itemBean);
		// Echoes the "position" extra from the launching intent, or -1 if it was not supplied, so
		// the result carries the same index the caller sent.
		intent.putExtra("position", getIntent().getIntExtra("position", -1));
		// Setting the result before finish ensures the caller receives RESULT_OK with the bean;
		// leaving any other way (for example with back) does not go through this method.
		setResult(RESULT_OK,intent);
		this.finish();
	}

}
