/*
 * Shows the team members already added for a group, with checkboxes and a select-all row. onCreate
 * asks the server for players by the "groupNo" extra, and reply 1119 replaces the list with them.
 * The finish button takes the checked players and either returns them to the caller when the
 * "type" extra is "1", or sends them to the server with the user name, the "id" extra and groupNo.
 * Reply 1030 closes the screen on code "100". isCheckAll and the select-all checkbox are kept in
 * step by both the select-all row and the single-row taps.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectUnTeamPlayerActivity extends BaseActivity implements IConnection, AdapterView.OnItemClickListener{
	
	private Button rightBtn;
	private ListView listView;
	private GolfPlayerAdapter adapter;
	private List<GolfPlayerBean> list;
	/**
	 * Mirrors checkAllBox. It is flipped by the select-all row and recomputed after each row tap.
	 */
	private boolean isCheckAll;
	private String type="";
	
	//全选
	private View checkAll;
	private CheckBox checkAllBox;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_listview_checkall);
		initViews();
		fullViews();
		// If the extra is missing, type becomes null, and "1".equals in onClick then takes the
		// server branch.
		type=getIntent().getStringExtra("type");
		NetRequestTools.getTeamUserListAdded(this, this, 
				getIntent().getStringExtra("groupNo"));
	}


	public void initViews() {
		listView = (ListView) findViewById(R.id.mlistview);
		rightBtn = (Button)findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
		checkAll = findViewById(R.id.checkAll);
		checkAllBox = (CheckBox)findViewById(R.id.checkAllBox);
		checkAll.setOnClickListener(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	

	public void fullViews() {
		initTitle("球员列表");
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		
		list=new ArrayList<GolfPlayerBean>();
		adapter=new GolfPlayerAdapter(this, list,false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
        
	}


	@Override
	public void commonConectResult(String result, int startId) {
		ProgressManager.closeProgress();
		if(result.equals("")){
			ToastManager.showToastInLongBottom(
					this, "请求失败,请检查网络连接");
		}else{
			switch (startId) {
			case 1119:
				GolfPlayerList l = JSONObject.parseObject(result, 
	        			GolfPlayerList.class);
	            // The list field is replaced rather than appended to, so onClick and onItemClick
	            // work on the fetched list from here on.
	            list=l.getInfo();
	            adapter.setList(list);
	            break;
			case 1030:
				JSONObject o = JSONObject.parseObject(result);
				if("100".equals(o.getString("code").toString())){
					finish();
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_right_btn){
			ArrayList<GolfPlayerBean> games=new ArrayList<GolfPlayerBean>();
			for(GolfPlayerBean p:list){
				if(p.getIsChecked()){
					games.add(p);
				}
			}
			if(games.size()>0){
				// With type "1", the checked players go back to the caller as the "players" result
				// and no request is sent.
				if("1".equals(type)){
					Intent intent1 = new Intent();
					intent1.putExtra("players", games);
					setResult(Activity.RESULT_OK, intent1);
					finish();
				}else{
					NetRequestTools.addUserFromGroupToTeam(this, this, 
							SysModel.getUserInfo().getUserName(),
							getIntent().getLongExtra("id", 0),
							getIntent().getStringExtra("groupNo"), games);
				}
			}else{
				finish();
			}
		}
		if(v.getId() == R.id.checkAll){
			// The toggle follows isCheckAll, not the checkbox's own state, and sets every row to
			// match.
			if(isCheckAll){
				isCheckAll=false;
				checkAllBox.setChecked(false);
				for(GolfPlayerBean p:list){
					p.setIsChecked(false);
				}
			}else{
				isCheckAll=true;
				checkAllBox.setChecked(true);
				for(GolfPlayerBean p:list){
					p.setIsChecked(true);
				}
			}
			adapter.setList(list);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(list.get(position).getIsChecked()){
			// Unchecking any row clears the select-all flag at once.
			isCheckAll = false;
			list.get(position).setIsChecked(false);
		}else{
			list.get(position).setIsChecked(true);
		}
		adapter.setList(list);
        // After each tap the rows are scanned. The first unchecked row unchecks the box and ends
        // the method. Only when all rows are checked, for example after checking the last of
        // three, is select-all set on.
        for(GolfPlayerBean p:list){
			if(!p.getIsChecked()){
				checkAllBox.setChecked(false);
				return;
			}
		}
        isCheckAll = true;
        checkAllBox.setChecked(true);
	}

	/**
	 * Does nothing and returns 0; replies are handled in the two-argument commonConectResult.
	 */
	@Override
	public int loginResultArrive(String result, Object obj) {
		
		return 0;
	}

	@Override
	public int commonConectResult(String str) {
		return 0;
	}

}
