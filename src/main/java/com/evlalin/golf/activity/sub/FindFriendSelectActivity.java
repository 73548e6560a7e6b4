/*
 * Lets the user edit a set of friend-search filters and returns them to the screen that opened it.
 * initViews seeds the fields from the launching Intent's extras. The click handler and the radio
 * listener then change them, and onActivityResult folds in values picked on the city, stadium and
 * detail-edit screens. The summit button packs the current state into a RESULT_OK Intent and
 * finishes. Reset clears the filters in memory and on screen but leaves the area fields untouched.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.view.ObjectSelectView;

import java.util.ArrayList;

public class FindFriendSelectActivity extends BaseActivity implements
		IConnection {

	private RadioGroup tabRadioGroup;
	private TextView area;
	private Button summit, reset;
	private TextView selecthandicapfanwei, zhuchang, vocation, changda;
	private View chadianview, vocationview, zhuchangview, changdaview;
	private String chadianfanwei;

	/**
	 * These defaults are overwritten in initViews by the launching Intent's extras, so any absent
	 * extra leaves the field null.
	 */
	private String countryCode = "86", countryName = "中国";
	private String cityCode = "", cityName = "";

	/**
	 * "-1" is the value that reset and the first radio button restore. The radio listener sets sex
	 * to "-1", "0" or "1", and chadian() sets chadian to a code from "0" to "4".
	 */
	private String sex = "-1";
	private String chadian = "-1";
	private String zhiwei, stadiumName;
	private String changdaName;
	/**
	 * Reset restores "0" here. It is filled from the stadiumId extra of a REQUEST_CODE_STADIUM
	 * result, while playerCourseId gets the stadiumId of a REQUEST_CODE_CHANGDA result.
	 */
	private String courseId = "0";
	/**
	 * Index of the checked radio button, sent back to the caller so the same button is checked
	 * when this screen is reopened.
	 */
	private int pos = 0;
	private String subCityName = "";
	private String playerCourseId = "0";
	/**
	 * Both codes open the same stadium picker; the code alone decides which field the choice
	 * fills. Request code 1000 is shared by the city picker and DetailEditActivity and is split
	 * apart by result code in onActivityResult.
	 */
	public static final int REQUEST_CODE_STADIUM = 1;
	public static final int REQUEST_CODE_CHANGDA = 2;
	private String areaCode = "";

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.find_friend_select);
		this.initViews();
		initTitle("筛选");
	}

	public void initViews() {
		this.tabRadioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		this.cityCode = getIntent().getStringExtra("cityCode");
		this.cityName = getIntent().getStringExtra("cityName");
		this.areaCode = getIntent().getStringExtra("areaCode");

		this.area = (TextView) findViewById(R.id.area);
		this.summit = (Button) findViewById(R.id.summit);
		this.reset = (Button) findViewById(R.id.reset);
		this.selecthandicapfanwei = (TextView) findViewById(R.id.selecthandicapfanwei);
		this.zhuchang = (TextView) findViewById(R.id.zhuchang);
		this.zhuchangview = findViewById(R.id.zhuchangview);
		this.vocation = (TextView) findViewById(R.id.vocation);
		this.chadianview = findViewById(R.id.chadianview);
		this.vocationview = findViewById(R.id.vocationview);
		this.changdaview = findViewById(R.id.changdaView);
		this.changda = (TextView) findViewById(R.id.changda);
		this.pos = getIntent().getIntExtra("pos", 0);
		zhiwei = getIntent().getStringExtra("vocation");
		chadianfanwei = getIntent().getStringExtra("chadianfanwei");
		stadiumName = getIntent().getStringExtra("stadiumName");
		changdaName = getIntent().getStringExtra("changdaName");
		courseId = getIntent().getStringExtra("courseId");
		playerCourseId = getIntent().getStringExtra("playerCourseId");
		this.chadian = getIntent().getStringExtra("handicap");
		this.countryName = getIntent().getStringExtra("countryName");
		if (zhiwei != null && !zhiwei.trim().equals(""))
			this.vocation.setText(zhiwei);
		selecthandicapfanwei.setText(chadianfanwei);
		this.zhuchang.setText(stadiumName);
		this.changda.setText(changdaName);
		this.pos = getIntent().getIntExtra("pos", 0);
		countryCode = getIntent().getStringExtra("countryCode");
		this.subCityName = getIntent().getStringExtra("subCityName");
		this.cityName = getIntent().getStringExtra("cityName");
		// The area label is built from the extras only when subCityName is non-empty. For example,
		// countryName "A", subCityName "B" and cityName "C" give "A,B,C", and a null cityName
		// gives "A,B". Otherwise a fixed label is shown, and cityCode "31" and countryCode "86"
		// override whatever the extras held.
		if (!TextUtils.isEmpty(subCityName)) {
			this.area.setText(countryName + ","
					+ (subCityName == null ? "" : subCityName)
					+ (cityName == null ? "" : ("," + cityName)));
		} else {
			this.area.setText("中国,上海");
			cityCode = "31";
			countryCode = "86";
		}

		this.area.setOnClickListener(this);
		this.zhuchangview.setOnClickListener(this);
		this.changdaview.setOnClickListener(this);
		this.summit.setOnClickListener(this);
		this.reset.setOnClickListener(this);
		this.chadianview.setOnClickListener(this);
		this.vocationview.setOnClickListener(this);
		this.tabRadioGroup
				.setOnCheckedChangeListener(new RadiuOnCheckedChangeListener());
		((RadioButton) tabRadioGroup.getChildAt(pos)).setChecked(true);
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.area:
			Intent i = new Intent(this, GetCityActivity.class);
			i.putExtra("needCity", 1);
			// The needCity flag is passed to the city picker, whose RESULT_OK answer is read under
			// request code 1000.
			startActivityForResult(i, 1000);
			break;
		case R.id.zhuchangview:
			startActivityForResult(new Intent(this, SelectStadiumActivity.class),
					REQUEST_CODE_STADIUM);
			break;
		case R.id.changdaView:
			startActivityForResult(new Intent(this, SelectStadiumActivity.class),
					REQUEST_CODE_CHANGDA);
			break;
		case R.id.vocationview:
			Intent intent = new Intent(this, DetailEditActivity.class);
			intent.putExtra("title", "职位");
			// Concatenating with "" turns the TextView's CharSequence into a String.
			intent.putExtra("info", vocation.getText() + "");
			// The edited text is accepted in onActivityResult only when the result code is 1000.
			intent.putExtra("key", 1000);
			startActivityForResult(intent, 1000);
			break;

		case R.id.chadianview:
			chadian();
			break;
		case R.id.reset:
			this.sex = "-1";
			this.chadian = "-1";
			this.pos = 0;
			stadiumName = "";
			changdaName = "";
			courseId = "0";
			playerCourseId = "0";
			((RadioButton) tabRadioGroup.getChildAt(0)).setChecked(true);
			selecthandicapfanwei.setText("");
			vocation.setText("");
			zhuchang.setText("");
			changda.setText("");
			break;
		case R.id.summit:
			Intent obj = new Intent();
			obj.putExtra("sex", sex);
			// The key is "handcip", and FindFriendsActivity reads it back under that exact
			// spelling.
			obj.putExtra("handcip", chadian);
			// An empty vocation is returned as null rather than "", so the caller stores null.
			obj.putExtra("vocation",
					TextUtils.isEmpty(vocation.getText()) ? null
							: vocation.getText().toString());
			obj.putExtra("courseId", courseId);
			obj.putExtra("playerCourseId", playerCourseId);
			obj.putExtra("cityCode", cityCode);
			obj.putExtra("countryCode", countryCode);
			obj.putExtra("cityName", cityName);
			obj.putExtra("pos", pos);
			obj.putExtra("stadiumName", stadiumName);
			obj.putExtra("changdaName", changdaName);
			obj.putExtra("subCityName", subCityName);
			obj.putExtra("countryName", countryName);
			obj.putExtra("areaCode", areaCode);
			obj.putExtra(
					"selecthandicapfanwei",
					TextUtils.isEmpty(selecthandicapfanwei.getText()) ? ""
							: selecthandicapfanwei.getText().toString());
			setResult(Activity.RESULT_OK, obj);
			finish();
			break;
		}

	}

	// 按照不同的会费话条件来进行不同的筛选
	public void chadian() {
		// Shows a wheel of five range labels with no preselection. On button index 0 the chosen
		// label is mapped to its position code and copied to selecthandicapfanwei; for example,
		// the third label gives chadian "2". Any other button index changes nothing.
		final ObjectSelectView objectSelectView = new ObjectSelectView();
		ArrayList<String> dataList = new ArrayList<String>();
		dataList.add("80以下");
		dataList.add("80到90");
		dataList.add("90到100");
		dataList.add("100到110");
		dataList.add("110以上");
		objectSelectView.addWheelDatas(this, "会费范围", dataList, null, false, -1);
		objectSelectView.showIn(null, ObjectSelectView.Buttons.NONE);
		objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
			@Override
			public void onButtonClicked(int btnIndex,
					ArrayList<ArrayList<Object>> selectedDataListList) {
				if (btnIndex == 0) {
					// Only the first column's first selected value is read, because a single wheel
					// was added.
					String idStr = (String) selectedDataListList.get(0).get(0);
					if (idStr.equals("80以下")) {
						chadian = "0";
						selecthandicapfanwei.setText("80以下");
					} else if (idStr.equals("80到90")) {
						chadian = "1";
						selecthandicapfanwei.setText("80到90");
					} else if (idStr.equals("90到100")) {
						chadian = "2";
						selecthandicapfanwei.setText("90到100");
					} else if (idStr.equals("100到110")) {
						chadian = "3";
						selecthandicapfanwei.setText("100到110");
					} else if (idStr.equals("110以上")) {
						chadian = "4";
						selecthandicapfanwei.setText("110以上");
					}

				}
			}
		});
	}

	/**
	 * Maps the checked index 0, 1 or 2 to sex "-1", "0" or "1" and stores the same index in pos.
	 * Any other index leaves both unchanged.
	 */
	private class RadiuOnCheckedChangeListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton radButton = (RadioButton) group.findViewById(checkedId);
			// 获取当前选中的RatioButton的index
			int index = group.indexOfChild(radButton);
			if (index == 0) {
				sex = "-1";
				pos = 0;
			} else if (index == 1) {
				sex = "0";
				pos = 1;
			} else if (index == 2) {
				sex = "1";
				pos = 2;
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// The city answer needs non-null data. The label is joined straight from the extras,
			// in the order country, sub-city, city.
			if (requestCode == 1000&&data!=null) {
				cityCode = data.getStringExtra("cityCode");
				areaCode = data.getStringExtra("areaCode");
				countryCode = data.getStringExtra("countryCode");
				countryName = data.getStringExtra("countryName");
				cityName = data.getStringExtra("cityName");
				subCityName = data.getStringExtra("subCityName");
				area.setText(data.getStringExtra("countryName") + ","
						+ data.getStringExtra("subCityName") + ","
						+ data.getStringExtra("cityName"));
			} else if (requestCode == REQUEST_CODE_STADIUM) {
				// The stadium picker answers with stadiumId and stadiumName. Under this code they
				// go to courseId and zhuchang; under REQUEST_CODE_CHANGDA they go to
				// playerCourseId and changda.
				courseId = data.getStringExtra("stadiumId");
				stadiumName = data.getStringExtra("stadiumName");
				zhuchang.setText(stadiumName);
			} else if (requestCode == REQUEST_CODE_CHANGDA) {
				playerCourseId = data.getStringExtra("stadiumId");
				changdaName = data.getStringExtra("stadiumName");
				changda.setText(changdaName);
			}
		}

		// This is checked apart from the RESULT_OK branch because the vocation edit is recognised
		// by result code 1000 together with request code 1000.
		if (resultCode == 1000 && requestCode == 1000) {
			zhiwei = data.getStringExtra("info");
			vocation.setText(zhiwei);
		}
	}

}
