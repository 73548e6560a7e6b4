/*
 * Lets the user change the tee of another player, passed in as "playerInfo", and hands the edited
 * player back; saving makes no network call. tvalue starts from the player's tee code. Tapping
 * btn1–btn4 sets codes 0–3 and copies the tapped button's background onto the btn0 preview. On
 * save, an unchanged code just finishes; a changed one writes the code and SysModel's tee name
 * into the player and returns the player under "playerInfo" with RESULT_OK. commonConectResult
 * applies the same update when a reply carries code "100".
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.PreferenceUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

public class TeeSettingActivity2 extends BaseActivity implements View.OnClickListener,IConnection {
	/**
	 * The player being edited; the intent must carry it, since onCreate reads its nick name
	 * straight away.
	 */
	GolfPlayerBean player;
	Button btn0;
	Button btn1;
	Button btn2;
	Button btn3;
	Button btn4;
	TextView text;
	
	Button saveBtn;
	
	int tvalue;
	
	PreferenceUtils mPreference;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tee_setting_layout);
		// 取得对方的信息
		player = (GolfPlayerBean) getIntent().getSerializableExtra(
				"playerInfo");
		initTitle(player.getNickName());
		
		initView();
	}
	
	private void initView(){
		text = (TextView)findViewById(R.id.text);
		text.setText(this.getString(R.string.current_tee));
		
		btn0 = (Button)findViewById(R.id.btn0);
		btn1 = (Button)findViewById(R.id.btn1);
		btn2 = (Button)findViewById(R.id.btn2);
		btn3 = (Button)findViewById(R.id.btn3);
		btn4 = (Button)findViewById(R.id.btn4);
		saveBtn = (Button)findViewById(R.id.saveBtn);
		
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		
		saveBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With the same code no result is set, so the caller sees the default
				// RESULT_CANCELED.
				if(tvalue == player.getTeeCode()){
					finish();
				}else{
					player.setTeeCode(tvalue);
					player.setTeeName(SysModel.getTeeName(tvalue));
					// The intent only carries data back through setResult; OpenBallActivity is not
					// started by it.
					Intent intent = new Intent(TeeSettingActivity2.this,OpenBallActivity.class);
					intent.putExtra("playerInfo",player);
					TeeSettingActivity2.this.setResult(Activity.RESULT_OK,intent);
					TeeSettingActivity2.this.finish();	
				}
			}
		});
		// tvalue is seeded only after the buttons exist, because initCommonTeeView reads their
		// backgrounds.
		tvalue = player.getTeeCode();
		initCommonTeeView(tvalue);
	}
	
	/**
	 * The preview borrows an option button's own background instead of loading a resource: 0 uses
	 * btn1 and 3 uses btn4. Any other code, such as 5, shows btn1's look.
	 */
	private void initCommonTeeView(int type){
		Drawable dd = null;
		switch(type){
		case 0: dd = btn1.getBackground();break;
		case 1: dd = btn2.getBackground();break;
		case 2: dd = btn3.getBackground();break;
		case 3: dd = btn4.getBackground();break;
		default:dd = btn1.getBackground();break;
		}
		btn0.setBackgroundDrawable(dd);
	}

	@Override
	public void onClick(View v) {
		// The preview changes before the id is checked, so it follows any view wired to this
		// listener; only btn1–btn4 are wired to it.
		Drawable dd = v.getBackground();
		btn0.setBackgroundDrawable(dd);
		int id = v.getId();	
		switch (id) {
		// Codes are one below the button numbers, so btn4 gives 3.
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
		default:
			break;
		}
	}

	@Override
	public int loginResultArrive(String result, Object caller) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		ProgressManager.closeProgress();
		// An empty reply means the network failed; nothing is parsed and the player is left
		// unchanged.
		if(result.equals("")){
			ToastManager.showToastInShortBottom(TeeSettingActivity2.this,"保存失败,请检查网络");
			return;
		}
		JSONObject jsobj = JSONObject.parseObject(result);
		if(jsobj.getString("code").equals("100")){
			player.setTeeCode(tvalue);
			player.setTeeName(SysModel.getTeeName(tvalue));
			Intent intent = new Intent(TeeSettingActivity2.this,OpenBallActivity.class);
			intent.putExtra("playerInfo",player);
			TeeSettingActivity2.this.setResult(Activity.RESULT_OK,intent);
			TeeSettingActivity2.this.finish();
		}else{
			ToastManager.showToastInShortBottom(TeeSettingActivity2.this,"设置失败");	
		}
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}
	
}
