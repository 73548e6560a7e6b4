/*
 * Edits one value through a HandicapEditDialog, which opens as soon as the screen is built. The
 * extras supply the title, the current value ("info") and an optional description. When the user
 * confirms a value in the dialog, the new text goes back to the caller under "info", with the
 * "key" extra used as the result code, and the activity finishes. Tapping the text opens the
 * dialog again, filled with the current text.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.dialog.HandicapEditDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.TDevice;

public class HandicapEditActivity extends BaseActivity  implements IConnection  {
	HandicapEditDialog dialog;
	TextView text, desc_tv;
	/**
	 * The result code sent back with the edited value. It comes from the "key" extra and defaults
	 * to 1000.
	 */
	int key;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.handicap_edit_layout);
		text = (TextView) findViewById(R.id.editText);

		initViews();
	}
	/**
	 * Accepts only positive whole numbers with no leading zero. "12" passes, while "0", "012",
	 * "1.5" and "" fail.
	 */
	public static boolean isNumeric(String str){
		if(str.matches("^[1-9]\\d*$")){
			return true;
		}
		return false;
	}
	private void initViews() {
		findViewById(R.id.title_back_butn).setVisibility(View.VISIBLE);

		desc_tv = (TextView)findViewById(R.id.desc_tv);
		
		Intent intent = getIntent();
		
		initTitle(intent.getStringExtra("title"));
		String str = intent.getStringExtra("info");
		text.setText(str);
		// This listener refers to the dialog, which is created further down in this method. It
		// only runs on a later tap, by which point the dialog exists.
		text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setInitValue(text.getText().toString());
            	dialog.show();
            }
        });
		str = intent.getStringExtra("desc_tv");
		if(str != null){
			desc_tv.setText(str);
		}
		key = intent.getIntExtra("key", 1000);
		
		
		dialog = new HandicapEditDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("");
        // The dialog is seeded with the value from the "info" extra, so it opens showing the
        // current value.
        dialog.setInitValue(text.getText().toString());
        
        dialog.setButtonBarDividerShow(false);
        dialog.setNegativeButton("取消", null);
        
        dialog.setOnPlatformClickListener(new HandicapEditDialog.OnSurePlatformClick() {
            @Override
            public void onPlatformClick(String value) {
                // The confirmed value is shown, then sent back. The result code is key rather than
                // RESULT_OK, so the caller must match on that number.
                text.setText(value);
                dialog.dismiss();
                Intent intent = new Intent();
				intent.putExtra("info", text.getText() + "");
				HandicapEditActivity.this.setResult(key ,intent);
				finish();
            }
        });
        dialog.show();

		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int commonConectResult(String para) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		
	}

	@Override
	public int loginResultArrive(String para, Object obj) {
		return 0;
	}
	@Override
	protected void onPause() {
		// Hides the soft keyboard attached to the text view before the activity is paused.
		TDevice.hideSoftKeyboard(text);
		super.onPause();
	}
	
}
