package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GroupTeamPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a team's members. A tap toggles a row's selection, and a long press offers role changes or
 * removal.
 */
public class TeamPlayerAcitvity extends BaseActivity implements IConnection,AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	public static int ADDPLAYER = 1;
	private TextView mTvadd , mTvdelete;
	private ListView listView;
	private List<GolfPlayerBean> list;
	private boolean isDelete = false;//是否是删除模式
	private boolean isCheckAll = false;
	private GroupTeamPlayerAdapter adapter;
	private int currentPos;
	private int currentRole;//需要更改的角色
	private CheckBox checkAllBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_player);
		initViews();
		fullViews();
	}
	
	/***
	 * 初始化控件
	 */
	public void initViews(){
		listView = (ListView) findViewById(R.id.mlistview);
		mTvadd = (TextView) findViewById(R.id.mTvadd);
		mTvdelete = (TextView) findViewById(R.id.mTvdelete);
		checkAllBox = (CheckBox) findViewById(R.id.checkAllBox);
	}
	
	/**
	 * 填充控件数据
	 */
	public void fullViews(){
		initTitle(getIntent().getStringExtra("teamName"));
		list = new ArrayList<GolfPlayerBean>();
		adapter = new GroupTeamPlayerAdapter(this,list);
		listView.setAdapter(adapter);
		mTvadd.setOnClickListener(this);
		mTvdelete.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		findViewById(R.id.checkbox).setOnClickListener(this);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		 // The list is refetched on every resume, so members added in SelectUnTeamPlayerActivity
		 // appear on return. The "id" extra falls back to 0 when missing.
		 NetRequestTools.getTeamUserList(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this,
					SysModel.getUserInfo().getUserName(), getIntent().getLongExtra("id", 0), getIntent().getStringExtra("groupNo"));//请求球队用户列表
	}

	@Override
	public void commonConectResult(String Jsonstr, int statusCode) {
		ProgressManager.closeProgress();
		// An empty string means the request failed. A toast is shown and the reply is not parsed.
		if(Jsonstr.equals("")){
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
		switch (statusCode) {
		case 1029:
			// Status 1029 carries the member list, which replaces the list held here.
			GolfPlayerList golfPlayerList = JSONObject.parseObject(Jsonstr, GolfPlayerList.class);
			list = golfPlayerList.getInfo();
			adapter.setList(list);
			break;
		case 1031:
			if ("100".equals(JSONObject.parseObject(Jsonstr).getString("code"))) {//重新请求数据,以数据为准
				NetRequestTools.getTeamUserList(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this,
						SysModel.getUserInfo().getUserName(), getIntent().getLongExtra("id", 0), getIntent().getStringExtra("groupNo"));//请求球队用户列表
			}
			break;
		case 1120:
			if ("100".equals(JSONObject.parseObject(Jsonstr).getString("code"))) {//更新列表角色
				// This relies on currentPos and currentRole saved at the last long press. It
				// indexes whatever list is current when the reply arrives.
				list.get(currentPos).setRole(currentRole);
				adapter.setList(list);
			}
			break;
		}
	}

	@Override
	public int commonConectResult(String jsonStr) {
		return 0;
	}

	@Override
	public int loginResultArrive(String jsonStr, Object progressDialog) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mTvadd) {
			Intent intent = new Intent(TeamPlayerAcitvity.this, SelectUnTeamPlayerActivity.class);
			intent.putExtra("id", getIntent().getLongExtra("id", 0));
			intent.putExtra("groupNo", getIntent().getStringExtra("groupNo"));
			startActivityForResult(intent, ADDPLAYER);
		} else if (id == R.id.mTvdelete) {
			// A second tap leaves delete mode and sends every checked member in one request.
			if (isDelete) {//开始删除 
				isDelete = false;
				adapter.setIsDelete(false);
				mTvadd.setVisibility(View.VISIBLE);
				mTvdelete.setText(getResources().getString(R.string.team_player_delete));
				findViewById(R.id.checkbox).setVisibility(View.GONE);
				mTvdelete.setCompoundDrawables(getResources().getDrawable(R.drawable.ico_delete1), null, null, null);
				//请求删除
				List<GolfPlayerBean> tempList = new ArrayList<GolfPlayerBean>();
				for (GolfPlayerBean bean : list) {
					if (bean.getIsChecked()) {
						tempList.add(bean);
					}
				}
				// If no member is checked, no request is sent and no progress is shown.
				if (tempList.size()>0) {
					ProgressManager.showProgress(TeamPlayerAcitvity.this, "");
					NetRequestTools.removeUserFromGroupTeam(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this, getIntent().getLongExtra("id", 0), tempList);
				}
			} else {
				isDelete = true;
				adapter.setIsDelete(true);
				mTvadd.setVisibility(View.GONE);
				mTvdelete.setText(getResources().getString(R.string.sure));
				findViewById(R.id.checkbox).setVisibility(View.VISIBLE);
				mTvdelete.setCompoundDrawables(null, null, null, null);
			}
		} else if (id == R.id.checkbox) {
			// This toggles every row at once, and isCheckAll mirrors the box state.
			if (isCheckAll) {
				isCheckAll = false;
				checkAllBox.setChecked(false);
				for (GolfPlayerBean bean : list) {
					bean.setIsChecked(false);
				}
			} else {
				isCheckAll = true;
				checkAllBox.setChecked(true);
				for (GolfPlayerBean bean : list) {
					bean.setIsChecked(true);
				}
			}
			adapter.setList(list);
		}
	}
	
	
	
	

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		currentPos = position;
		new AlertDialog.Builder(this).setTitle(list.get(position).getNickName()).setItems(new String[]{"任命为队长","任命为副队长","设置为队员","移除球队成员"},
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						 // currentRole is set before the request, so the reply handler can apply
						 // the same role to row currentPos.
						 if (which==0) { //任命为队长
							currentRole = 1;
							 NetRequestTools.setTeamRole(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this, list.get(currentPos).getUserName(),
									 1, getIntent().getLongExtra("id", 0));
						} else if(which==1){ //任命为副队长
							currentRole = 2;
							NetRequestTools.setTeamRole(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this, list.get(currentPos).getUserName(),
									2, getIntent().getLongExtra("id", 0));
						 } else if (which==2) { //设置为队员
							currentRole = 3;
							NetRequestTools.setTeamRole(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this, list.get(currentPos).getUserName(),
									3, getIntent().getLongExtra("id", 0));
						 } else if (which==3) { //移除球队成员

		                        // Removal asks for confirmation again. The dialog cannot be
		                        // cancelled, so only its buttons close it.
		                        new AlertDialog.Builder(TeamPlayerAcitvity.this).setTitle("移除球队成员")
		                                .setMessage("确认是否移除"+list.get(currentPos).getNickName()+"?")
		                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		                                    @Override
		                                    public void onClick(DialogInterface dialog, int which) {
		                                    	List<GolfPlayerBean> tempList = new ArrayList<GolfPlayerBean>();
		                      				tempList.add(list.get(currentPos));
		                      				ProgressManager.showProgress(TeamPlayerAcitvity.this, "");
		                      				NetRequestTools.removeUserFromGroupTeam(TeamPlayerAcitvity.this, TeamPlayerAcitvity.this, getIntent().getLongExtra("id", 0), tempList);
		                                    }
		                                })
		                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                                    @Override
		                                    public void onClick(DialogInterface dialog, int which) {
		                                    }
		                                })
		                                .setCancelable(false)
		                                .show();

						 }
					}
				}).show();
		// Returning true consumes the long press, so onItemClick does not also run for it.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Unchecking one row clears isCheckAll. The loop below then recomputes the box state.
		if (list.get(position).getIsChecked()) {
			isCheckAll = false;
			list.get(position).setIsChecked(false);
		} else {
			list.get(position).setIsChecked(true);
		}
		adapter.setList(list);
		// The box is ticked only when every row is checked. An empty list also ends with the box
		// ticked.
		for (GolfPlayerBean bean : list) {
			if (!bean.getIsChecked()) {
				checkAllBox.setChecked(false);
				return;
			}
		}
		isCheckAll = true;
		checkAllBox.setChecked(true);
	}
}
