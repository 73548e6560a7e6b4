/*
 * Lets the user pick one of five tee colours and save the choice to the server for the current
 * user. tvalue starts from the "teeCode" extra, or 0 when that extra is absent, and each colour
 * button rewrites it. initCommonTeeView then repaints the btn0 preview to match. Saving sends
 * tvalue, its name from SysModel and the user name through NetRequestTools, with this activity as
 * the IConnection listener. commonConectResult then either reports a failure or returns tvalue to
 * the caller as "tValue" with RESULT_OK and finishes.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class TeeSettingActivity extends BaseActivity implements View.OnClickListener,IConnection {
	Button btn0;
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	Button btn5;

	Button saveBtn;
	
	/**
	 * Selected tee code, normally 0–4; the save request and the result intent both read it, so it
	 * always reflects the last colour tapped.
	 */
	int tvalue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tee_setting_layout);
		initTitle(getString(R.string.my_tee_setting));
		Intent intent = this.getIntent();
		tvalue = intent.getIntExtra("teeCode",0);
		initView();
	}
	
	/**
	 * Views must be looked up before initCommonTeeView runs, because it paints btn0.
	 */
	private void initView(){
		btn0 = (Button)findViewById(R.id.btn0);
		btn1 = (Button)findViewById(R.id.btn1);
		btn2 = (Button)findViewById(R.id.btn2);
		btn3 = (Button)findViewById(R.id.btn3);
		btn4 = (Button)findViewById(R.id.btn4);
		btn5 = (Button)findViewById(R.id.btn5);
		saveBtn = (Button)findViewById(R.id.saveBtn);
		
		// btn0 gets no listener; it only previews the current choice.
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends tvalue as it stands at the moment of the tap; the reply comes back through
				// commonConectResult.
				NetRequestTools.saveTeeConfInfo(TeeSettingActivity.this, TeeSettingActivity.this, 
						tvalue,SysModel.getTeeName(tvalue),SysModel.getUserInfo().getUserName());	
			}
		});
		
		initCommonTeeView(tvalue);
	}
	
	/**
	 * Picks a drawable by resource name: 0 black, 1 blue, 2 white, 3 red, 4 gold. Any other code
	 * falls back to the code-0 drawable, so 7 shows black.
	 */
	private void initCommonTeeView(int type){
		Drawable dd = null;
		switch(type){
		case 0: dd = getResources().getDrawable(R.drawable.t_black_normal);break;
		case 1: dd = getResources().getDrawable(R.drawable.t_blue_normal);break;
		case 2: dd = getResources().getDrawable(R.drawable.t_white_normal);break;
		case 3: dd = getResources().getDrawable(R.drawable.t_red_normal);break;
		case 4: dd = getResources().getDrawable(R.drawable.t_gold_normal);break;
		default:dd = getResources().getDrawable(R.drawable.t_black_normal);break;
		}
		btn0.setBackground(dd);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();	
		switch (id) {
		// Button numbers sit one above the codes, so btn1 gives 0 and btn5 gives 4; any other id
		// leaves tvalue unchanged but still repaints the preview.
		case R.id.btn1:
			tvalue=0;
			break;
		case R.id.btn2:
			tvalue=1;
			break;
		case R.id.btn3:
			tvalue=2;
			break;
		case R.id.btn4:
			tvalue=3;
			break;
		case R.id.btn5:
			tvalue=4;
			break;
		default:
			break;
		}
		initCommonTeeView(tvalue);
	}

	@Override
	public int loginResultArrive(String result, Object caller) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply is treated as a network failure, and the method returns before parsing,
		// which would fail on an empty string.
		if(result.equals("")){
			ToastManager.showToastInShortBottom(TeeSettingActivity.this,"保存失败,请检查网络");
			return;
		}
		JSONObject jsobj = JSONObject.parseObject(result);
		// Only code "100" counts as success; on any other code the screen stays open so the user
		// can try again.
		if(jsobj.getString("code").equals("100")){
			ToastManager.showToastInShortBottom(TeeSettingActivity.this,"设置成功");
			Intent intent = new Intent();
			intent.putExtra("tValue", tvalue);
			setResult(RESULT_OK, intent);
			finish();
		}else{
			ToastManager.showToastInShortBottom(TeeSettingActivity.this,"设置失败");	
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}
	
}
