/*
 * Records one profile tag for a customer, picked level by level: a category, then a name within
 * that category, then an option under that name. Each level is chosen in SelectHabitActivity,
 * which is started for a result, and the chosen GlhProfileBean values are kept in profileBean,
 * profileBean2 and profileBean3. Choosing a different value at a higher level clears the lower
 * ones. The keep button checks every field, then sends mainId, optionId and tagId through
 * NetRequestTools. The reply comes back through commonConectResult, which closes the screen with
 * RESULT_OK once the server accepts it.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GlhProfileBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class RecordProfileActivity extends BaseActivity {

	private TextView customerName;

	private TextView quality;
	private TextView habit;
	private TextView option;

	private GlhProfileBean profileBean;
	private GlhProfileBean profileBean2;
	private GlhProfileBean profileBean3;
	private List<GlhProfileBean> list1 = new ArrayList<GlhProfileBean>();
	private List<GlhProfileBean> list2 = new ArrayList<GlhProfileBean>();
	private List<GlhProfileBean> list3 = new ArrayList<GlhProfileBean>();

	private Button keepButton;
	private String name;
	/**
	 * "0" means no known customer; onClick sets it back to "0" when the shown name no longer
	 * matches nickName.
	 */
	private String customId = "0";
	int MAX_LENGTH = 200;
	int Rest_Length = MAX_LENGTH;
	private String mainId = "";
	private String optionId = "";
	private String tagId = "";
	private String customName;
	private String habitId;
	private String nickName;
	private String logId;
	private String attId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_record_profile);
		// mainId is never changed after this and is passed as is to createGolferTag.
		mainId = getIntent().getStringExtra("mainId");
		initTitle("记录用户画像");
		initView();
		// Must run after initView, because it writes into customerName.
		getIntentParams();
	}

	public void initView() {
		customerName = (TextView) findViewById(R.id.customerName);
		customerName.setOnClickListener(this);
		quality = (TextView) findViewById(R.id.quality);
		quality.setOnClickListener(this);
		habit = (TextView) findViewById(R.id.habit);
		habit.setOnClickListener(this);
		keepButton = (Button) findViewById(R.id.keepButton);
		keepButton.setOnClickListener(this);
		option = (TextView) findViewById(R.id.option);
		option.setOnClickListener(this);
	}

	public void getIntentParams() {
		// This local shadows the field of the same name, so the field stays null.
		String customName = getIntent().getStringExtra("customName");
		customId = getIntent().getStringExtra("customId");
		if (customName != null)
			customerName.setText(customName);

		// nickName is only set when a real customer id came with the intent; onClick later
		// compares it with the shown text.
		if (customId != null && !"0".equals(customId))
			nickName = customName;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 选择类别
		if (requestCode == 99 && data != null) {
			GlhProfileBean habitBean = (GlhProfileBean) data.getSerializableExtra("habitBean");
			quality.setText(habitBean.getValue());
			// Picking a different category clears the name and option, since they belonged to the
			// old one; the first pick (profileBean null) clears nothing.
			if (profileBean != null && habitBean.getId() != profileBean.getId()) {
				profileBean2 = null;
				habit.setText("");
				profileBean3 = null;
				option.setText("");
			}
			profileBean = habitBean;
		}
		// 选择名称
		if (requestCode == 100 && data != null) {
			GlhProfileBean habitBean = (GlhProfileBean) data.getSerializableExtra("habitBean");
			habit.setText(habitBean.getName());
			// A different name only clears the option; the category stays.
			if (profileBean2 != null && habitBean.getId() != profileBean2.getId()) {
				profileBean3 = null;
				option.setText("");
			}
			profileBean2 = habitBean;
			tagId = "" + profileBean2.getId();
		}

		// 选择客戶
		if (requestCode == 101 && data != null) {
			nickName = data.getStringExtra("nickName");
			customId = data.getStringExtra("customId");
			customerName.setText("" + nickName);
		}

		// 选择选项
		if (requestCode == 102 && data != null) {
			profileBean3 = (GlhProfileBean) data.getSerializableExtra("habitBean");
			option.setText(profileBean3.getValue());
			optionId = "" + profileBean3.getId();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.keepButton:
			// The click timer is static, so it is shared by every instance of this screen.
			if (Utils.isFastDoubleClick()) {
				return;
			}
			if (TextUtils.isEmpty(customerName.getText())) {
				ToastManager.showToastInShort(RecordProfileActivity.this, "请选择客户");
				return;
			}

			if (TextUtils.isEmpty(habit.getText())) {
				ToastManager.showToastInShort(RecordProfileActivity.this, "请选择名称");
				return;
			}
			if (TextUtils.isEmpty(option.getText())) {
				ToastManager.showToastInShort(RecordProfileActivity.this, "请选择选项");
				return;
			}

			// For example, if the screen opened with customName "A" and customId "7" and the text
			// still reads "A", id 7 is kept; any other text resets it to "0".
			if (nickName == null || !nickName.equals(customerName.getText().toString()))
				customId = "0";

			// The reply arrives later in commonConectResult under cmdId 1392.
			NetRequestTools.createGolferTag(this, this, mainId, optionId, tagId);

			break;
		case R.id.quality:
			Intent intent_1 = new Intent(this, SelectHabitActivity.class);
			intent_1.putExtra("title", "选择类别");
			intent_1.putExtra("type", "0");
			startActivityForResult(intent_1, 99);
			break;
		case R.id.habit:
			// A non-empty category text means result 99 has set profileBean, which the next intent
			// reads.
			if (TextUtils.isEmpty(quality.getText())) {
				ToastManager.showToastInShort(RecordProfileActivity.this, "请选择类别");
				return;
			}
			Intent intent_2 = new Intent(this, SelectHabitActivity.class);
			intent_2.putExtra("title", "选择名称");
			intent_2.putExtra("categoryId", "" + profileBean.getId());
			intent_2.putExtra("type", "1");
			startActivityForResult(intent_2, 100);
			break;
		case R.id.option:
			if (TextUtils.isEmpty(quality.getText())) {
				ToastManager.showToastInShort(RecordProfileActivity.this, "请选择类别");
				return;
			}
			if (TextUtils.isEmpty(habit.getText())) {
				ToastManager.showToastInShort(RecordProfileActivity.this, "请选择名称");
				return;
			}
			Intent intent_3 = new Intent(this, SelectHabitActivity.class);
			intent_3.putExtra("title", "选择选项");
			// profileBean2 is set whenever the name text is non-empty, since only result 100 fills
			// that text.
			intent_3.putExtra("keyId", "" + profileBean2.getId());
			intent_3.putExtra("type", "2");
			startActivityForResult(intent_3, 102);
			break;

		default:
			break;
		}
	}

	@Override
	public void commonConectResult(String response, int cmdId) {
		super.commonConectResult(response, cmdId);
		// The progress dialog is closed before the empty check, so an empty reply still dismisses
		// it.
		ProgressManager.closeProgress();
		if (response == null || response.length() == 0) {
			return;
		}

		switch (cmdId) {
		// createGolferTag
		case 1392:
			try {
				JSONObject jsonObjB = JSONObject.parseObject(response);
				// Code "100" means success. Any other code shows the server's msg and keeps the
				// screen open. A parse exception is only printed.
				if (jsonObjB.getString("code").equals("100")) {
					ToastManager.showToastInShort(RecordProfileActivity.this, "保存成功");

					setResult(Activity.RESULT_OK, new Intent());
					finish();
				} else {
					ToastManager.showToastInShort(RecordProfileActivity.this, "" + jsonObjB.getString("msg"));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 防止快速点击多次操作
	 *
	 */
	public static class Utils {
		/**
		 * Time in ms of the last accepted click, or 0 before the first one.
		 */
		private static long lastClickTime;

		public static boolean isFastDoubleClick() {
			long time = System.currentTimeMillis();
			long timeD = time - lastClickTime;
			// Clicks less than 600 ms after the last accepted one are ignored and do not move
			// lastClickTime. For example, accepted at 1000, click at 1400 (400) is ignored, click
			// at 1700 (700) is accepted.
			if (0 < timeD && timeD < 600) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
	}
}
