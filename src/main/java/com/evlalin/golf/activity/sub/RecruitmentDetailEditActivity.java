/*
 * Generic single-field text editor. The caller supplies the title, starting text, length limit,
 * description, template text and result code through intent extras. Saving returns the edited text
 * under "info" with the caller's key as the result code. A counter under the field tracks the
 * length while the user types, and the template button appends the supplied hint text.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;

public class RecruitmentDetailEditActivity extends BaseActivity implements IConnection {

	EditText text;
	int key;
	TextView tmplBtn;
	TextView desc_tv;
	String hint;
	TextView shuzi;
	int matnums;

	/**
	 * Shows current length over the limit, e.g. 12/40 after twelve characters with a limit of 40.
	 */
	private TextWatcher mWatcher = new SimpleTextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			shuzi.setText(s.toString().length() + "/" + matnums);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recruiment_detail_edit_layout);
		text = (EditText) findViewById(R.id.editText);
		text.addTextChangedListener(mWatcher);
		shuzi = (TextView)findViewById(R.id.shuzi);

		initViews();
		//解决点击弹出输入框不能自动弹出软键盘
		text.requestFocus();
		// Asking for a visible input state opens the soft keyboard as soon as the window appears,
		// together with the focus request above.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}


	private void initViews() {
		View backBtn = findViewById(R.id.title_back_butn);
		backBtn.setVisibility(View.VISIBLE);

		desc_tv = (TextView) findViewById(R.id.desc_tv);

		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		initTitle(title);

		// Only 40, 200 and 500 turn on a length filter and the counter. Any other value, including
		// the default 0, leaves the counter hidden and the input unlimited.
		matnums = intent.getIntExtra("maxNums",0);

		shuzi.setVisibility(View.GONE);
		if (matnums == 40){
			shuzi.setVisibility(View.VISIBLE);
			text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
			text.setHint("最多输入"+matnums+"个字");
		} else if (matnums == 200){
			shuzi.setVisibility(View.VISIBLE);
			text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
			text.setHint("最多输入"+matnums+"个字");
		} else if (matnums == 500) {
			shuzi.setVisibility(View.VISIBLE);
			text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
			text.setHint("最多输入"+matnums+"个字");
		}

		String info = intent.getStringExtra("info");
		// Setting the starting text also runs the watcher, so the counter is correct before any
		// typing; the cursor is then moved to the end.
		text.setText(info);
		int length = text.getText().length();
		text.setSelection(length);

		String desc = intent.getStringExtra("desc_tv");
		if (desc != null) {
			desc_tv.setText(desc);
		}

		// The key, default 1000, is used as the result code instead of RESULT_OK, so callers tell
		// fields apart by resultCode.
		key = intent.getIntExtra("key", 1000);
		Button saveBtn = (Button) findViewById(R.id.title_right_btn);
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setText(getString(R.string.golf_club_save));
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The intent only carries the data back through setResult; no activity is started
				// with it.
				Intent intent = new Intent(RecruitmentDetailEditActivity.this,
						CreateGolfClubActivity.class);
				intent.putExtra("info", text.getText() + "");
				setResult(key, intent);
				finish();
			}
		});

		// This always runs after the limit hint was set, so a supplied hint replaces that text and
		// a missing one clears it.
		hint = intent.getStringExtra("hint");
		text.setHint(hint);

		tmplBtn = (TextView) findViewById(R.id.tmplBtn);
		if (hint != null) {
			tmplBtn.setVisibility(View.VISIBLE);
		} else {
			tmplBtn.setVisibility(View.GONE);
		}

		tmplBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appends the template text after whatever is already typed, without replacing it.
				text.setText(text.getText() + hint);
			}
		});
	}

	@Override
	protected void onPause() {
		// Hides the keyboard before the activity leaves the foreground.
		TDevice.hideSoftKeyboard(text);
		super.onPause();
	}

	@Override
	public int loginResultArrive(String content, Object obj) {
		return 0;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int serviceId) {

	}

}
