/*
 * A generic single-field editor. The caller passes a title, the current text, an input type, an
 * optional hint line and a result key. Pressing save validates the text and returns it under
 * "info", with the key as the result code. The save listener checks, in order: positive-integer
 * format for plain number fields, then non-empty text, then an email pattern when the title
 * contains 邮箱.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ToastManager;

import java.util.regex.Pattern;

public class DetailEditActivity extends BaseActivity implements IConnection{
	EditText text;
	TextView desc_tv;
	 int key;
private String title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_edit_layout);
		text = (EditText) findViewById(R.id.editText);
		initViews();

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	public static boolean isNumeric(String str) {
		// Accepts a positive integer without leading zeros: "120" passes, while "0" and "012"
		// fail.
		if (str.matches("^[1-9]\\d*$")) {
			return true;
		} else {
			return false;
		}
	}

	private void initViews() {
		findViewById(R.id.title_back_butn).setVisibility(View.VISIBLE);
		desc_tv = findViewById(R.id.desc_tv);
		Intent intent = getIntent();
		title=intent.getStringExtra("title");
		initTitle(title);
		String info = intent.getStringExtra("info");
		text.setText(info);
		int pos = info.length();
		// Defaults to multi-line text. A caller that passes 0 keeps the input type set in the
		// layout.
		final int inputType = intent.getIntExtra("inputType", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			if (inputType != 0) {
				text.setInputType(inputType);
			}
		// Places the cursor after the existing text.
		text.setSelection(pos);
		String descText = intent.getStringExtra("desc_tv");
		if (descText != null) {
			desc_tv.setText(descText);
		}
		// The key becomes the result code, so the caller can tell which field was edited. It
		// defaults to 1000.
		key = intent.getIntExtra("key", 1000);

		Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setText(getString(R.string.golf_club_save));
		title_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This intent only carries the edited text back through setResult; the named
				// activity is not started here.
				Intent intent = new Intent(DetailEditActivity.this, CreateGolfClubActivity.class);
				// The number check applies only when the input type equals TYPE_CLASS_NUMBER
				// exactly and the text has two or more characters, so a single "0" passes.
				if(inputType==InputType.TYPE_CLASS_NUMBER){
					if(!TextUtils.isEmpty(text.getText()) && text.getText().toString().length()>1){
						if(!isNumeric(text.getText().toString())){
							ToastManager.showToastInShort(DetailEditActivity.this, "数字格式不正确");
							return;
						}
					}
				}
				if (TextUtils.isEmpty(text.getText())) {
					ToastManager.showToastInLong(DetailEditActivity.this, "请输入内容");
				} else {
					if(title!=null && title.contains("邮箱")){
						if(!isEmail(text.getText().toString())){
							ToastManager.showToastInLong(DetailEditActivity.this, ("邮箱格式不正确"));
							return;
						}
					}
					intent.putExtra("info", "" + text.getText());
					setResult(key, intent);
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// Hides the keyboard that onCreate forced visible, before the activity leaves the
		// foreground.
		TDevice.hideSoftKeyboard(text);
		super.onPause();
	}

	/**
	 * 验证邮箱地址是否正确
	 */
	public boolean isEmail(String email) {
		if (null == email || "".equals(email))
			return false;
		Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
		return p.matcher(email).matches();
	}

	@Override
	public int commonConectResult(String paramString) {
		return 0;
	}

	@Override
	public int loginResultArrive(String paramString, Object paramObject) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {

	}
}
