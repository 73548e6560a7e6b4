/*
 * Shows the players passed in the intent, all pre-checked, as a list where tapping a row toggles
 * that player's check. The title-bar button collects the checked players and sends them, with the
 * intent's id and groupNo, in one add-to-team request. If none are checked, it just closes the
 * screen.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 将球员添加到组
 */

public class MatchPlayerActivity extends BaseActivity implements IConnection, AdapterView.OnItemClickListener {
private ListView  listView;
private GolfPlayerAdapter adapter;
private List<GolfPlayerBean> list;
private ArrayList<GolfPlayerBean> players;
private Button rightBtn;
	@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.view_listview);
			initViews();
			fullViews();
		}
	public void initViews(){
		listView=(ListView) findViewById(R.id.mlistview);
		rightBtn=(Button) findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	public void fullViews(){
		initTitle("报名球员列表");
		// A missing extra becomes an empty list, so the screen still opens and the button simply
		// finishes.
		players= (ArrayList<GolfPlayerBean>) getIntent().getSerializableExtra("players");
		if(players!= null){
			for(GolfPlayerBean p : players){
				p.setIsChecked(true);//表示已经加入队列
			}
		}else{
			players = new ArrayList<>();
		}
		list = new ArrayList<>();
		// The list is a new ArrayList, but it holds the same player objects, so toggles change the
		// beans from the intent extra.
		list.addAll(players);
		adapter = new GolfPlayerAdapter( this, list,true);
		// Check boxes are hidden, so the checked state changes only through row taps.
		adapter.setShowCheckBox(false);
		listView.setAdapter(adapter);
	}
	@Override
	public int commonConectResult(String result) {
		return 0;
	}
	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.title_right_btn){
			//收集选中的球员
			ArrayList<GolfPlayerBean>  players1 = new ArrayList<GolfPlayerBean>();
			for(GolfPlayerBean p : list){
				if(p.getIsChecked()){//表示已经选中
					players1.add(p);
				}
			}
			if(players1.size()>0){
				// The id extra defaults to 0 when absent. The server reply reaches
				// commonConectResult, which does nothing with it here.
				NetRequestTools.addUserFromGroupToTeam(this,
						this, SysModel.getUserInfo().getUserName(), this.getIntent().getLongExtra("id", 0),
						this.getIntent().getStringExtra("groupNo"), players1);
			}else{
				this.finish();
			}
		}
	}
	/**
	 * 切换球员的选中状态
	 * @param position 对应的列值
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Flips the checked state of the tapped row, then hands the list back to the adapter to
		// redraw.
		if(list.get(position).getIsChecked()){
			list.get(position).setIsChecked(false);
		}else{
			list.get(position).setIsChecked(true);
		}
		adapter.setList(list);
	}
}
