/*
 * Screen for editing one text value. The "key" extra becomes the title and the "value" extra fills
 * the field. Save copies the launching extras, replaces "value" with the edited text, returns them
 * with result code INTENT_ACTION_EDIT_RESULT, broadcasts MomentsFragment.SET_CURRENT_ITEM and
 * closes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarevia.fragment.MomentsFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;

/**
 * 
 * 文字输入框编辑界面
 * 
 */
public class EditTextContentActivity extends BaseActivity {
	private EditText text;

	/**
	 * A custom result code instead of RESULT_OK, so callers must compare resultCode against this
	 * constant.
	 */
	public static final int INTENT_ACTION_EDIT_RESULT = 10010;

	private Bundle bundle;
	private String key, value;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.detail_edit_layout);
		text = (EditText) findViewById(R.id.editText);

		initViews();
	}

	private void initViews() {
		findViewById(R.id.title_back_butn).setVisibility(View.VISIBLE);
		Intent data = getIntent();
		key = data.getStringExtra("key");
		initTitle(key);
		value = data.getStringExtra("value");
		text.setText(value);
		// Reusing the launch extras sends "key" and any other extras back unchanged. The intent
		// must carry extras, or this bundle is null.
		bundle = data.getExtras();

		Button rightBtn = (Button) findViewById(R.id.title_right_btn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setText(getString(R.string.golf_club_save));
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();

				bundle.putString("value", text.getText() + "");
				data.putExtras(bundle);
				setResult(INTENT_ACTION_EDIT_RESULT, data);
				Intent intent = new Intent(MomentsFragment.SET_CURRENT_ITEM);
				sendBroadcast(intent);
				finish();
			}
		});
	}
}
