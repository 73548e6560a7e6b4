/*
 * Lets a user pair team players for a point-play round: players not yet in a group sit in a
 * horizontal list (listA), and groups sit in a vertical list (listB). onCreate asks for the team's
 * players and the round's existing groups. Both replies land in commonConectResult, which calls
 * fullListViews after either one, so players already in a group drop out of listA whichever reply
 * comes first. Taps move a player between the lists, and select-all and delete-all move them all;
 * under group rule 3, listB is reordered by handicap after each move. The title button posts
 * listB, and the save reply closes the screen on code 100 or 807.
 */
package com.evlalin.golf.activity.sub;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GolfPlayerAdapter;
import com.evlalin.golf.adapter.TeamGroupAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GolfPlayerList;
import com.evlalin.golf.bean.TeamGroup;
import com.evlalin.golf.bean.TeamGroupList;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PointPlayGroupO2O extends BaseActivity{
	private com.evlalin.golf.widget.HorizontalListView mlistviewA;
	private ListView mlistviewB;
	private TextView mtvGrouped;
	/**
	 * Players not yet in any group. The player-list reply replaces it wholesale, so the adapter is
	 * re-pointed with setList after each change.
	 */
	private List<GolfPlayerBean> listA;
	/**
	 * Groups to be saved, in display order; every group built on this screen holds exactly one
	 * player.
	 */
	private List<TeamGroup> listB;
	private GolfPlayerAdapter adapterA;
	private TeamGroupAdapter adapterB;
	private long teamId;
	private String teamName;
	private TextView selectAll;
	private TextView deleteAll;
	private Button rightBtn;
	private long ballsId;
	private String groupNo;
	private long roundId;
	/**
	 * Group rule from the intent. Rule 3 turns on handicap sorting of listB, and rules 3 and 4
	 * show a dictionary label in mtvGrouped.
	 */
	private int groupRule;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acitvity_balls_groups_batch_edit);
		getIntentParams();
		initViews();
		fullViews();
		NetRequestTools.queryBallsTeamPlayerList(this, this, ballsId, teamId);
		NetRequestTools.getPointTeamGroupList(this, this, groupNo, teamId,roundId);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Missing extras fall back to 0 for the ids and the rule and to null for the strings, and the
	 * requests in onCreate go out with those values.
	 */
	private void getIntentParams(){
		ballsId = getIntent().getLongExtra("ballsId", 0);
		teamId = getIntent().getLongExtra("teamId", 0);
		roundId = getIntent().getLongExtra("roundId",0);
		teamName = getIntent().getStringExtra("teamName");
		groupNo = getIntent().getStringExtra("groupNo");
		groupRule = getIntent().getIntExtra("groupRule", 0);
	}
	
	private void initViews(){
		this.initTitle("参赛球员配置");
		mlistviewA = (com.evlalin.golf.widget.HorizontalListView) this.findViewById(R.id.mlistviewA);
		mlistviewB = (ListView) this.findViewById(R.id.mlistviewB);
		listA = new ArrayList<GolfPlayerBean>();
		listB = new ArrayList<TeamGroup>();
		adapterA = new GolfPlayerAdapter(this, listA, false);
		adapterB = new TeamGroupAdapter(this, listB);
		adapterA.setShowCheckBox(false);
		mlistviewA.setAdapter(adapterA);
		mlistviewB.setAdapter(adapterB);
		mlistviewA.setOnItemClickListener(OnItemClickListenerA);
		mlistviewB.setOnItemClickListener(OnItemClickListenerB);
		rightBtn = (Button)findViewById(R.id.title_right_btn);
		rightBtn.setOnClickListener(this);
		selectAll = (TextView) findViewById(R.id.selectAll);
		deleteAll = (TextView) findViewById(R.id.deleteAll);
		selectAll.setOnClickListener(this);
		deleteAll.setOnClickListener(this);		
		mtvGrouped = (TextView) findViewById(R.id.mtvGrouped);		
	}
	
	private void fullViews(){
		rightBtn.setText("完成");
		rightBtn.setVisibility(View.VISIBLE);
		// Any rule other than 3 or 4 leaves mtvGrouped with its layout text.
		if(groupRule == 3){
			mtvGrouped.setText(""+DictionaryHelper.getDicItem("BALLS_GROUP_RULE", ""+groupRule));
		}else if(groupRule == 4){
			mtvGrouped.setText(""+DictionaryHelper.getDicItem("BALLS_GROUP_RULE", ""+groupRule));
		}
	}
	
	// 将左侧listview控件中A-B过的去除
	public void fullListViews(){
		// With an empty listA nothing runs, not even adapterA.setList.
		if(listA.size() > 0){
		// 遍历userName相同的去除
		Iterator<GolfPlayerBean> itA = listA.iterator();
		while(itA.hasNext()){
			GolfPlayerBean  player = itA.next();
			Iterator<TeamGroup> itB = listB.iterator();
			while(itB.hasNext()){
				TeamGroup group = itB.next();
				List<GolfPlayerBean> listPlayer = group.getPlayers();
				for(GolfPlayerBean isExist : listPlayer){
					// Players are matched by userName only. A hit removes the player from listA
					// through the iterator, and break leaves only the loop over that group's
					// players.
					if(player.getUserName().equals(isExist.getUserName())){
						itA.remove();// 删除自己
						break;// 结束循环bianli
					}
				}
			}	
		}
		adapterA.setList(listA);
		}
	}
	
	@Override
	public void commonConectResult(String mResult, int flag) {
		ProgressManager.closeProgress();
		// An empty reply means the request failed, so the toast is shown and no list is touched.
		if(mResult.equals("")){
			ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
			return;
		}
		
		switch (flag){
		case 1125://球员
			GolfPlayerList mGolfPlayerList = JSONObject.parseObject(mResult, GolfPlayerList.class);
			// The parsed list replaces listA, so a player moved back from listB before this reply
			// is lost from it.
			listA = mGolfPlayerList.getInfo();
			fullListViews();
			break;
		case 1173:
			TeamGroupList teamGroupList = JSONObject.parseObject(mResult, TeamGroupList .class);
			// listB is replaced too; the click listeners read the field on each tap, so they
			// follow the new list.
			listB = teamGroupList.getInfo();
	        adapterB.setList(listB);
			fullListViews();
			break;	
		case 1174:
			JSONObject jo0= JSONObject.parseObject(mResult);
			// Code 100 closes the screen after a save, and 807 shows a toast and then also closes
			// it. Any other code leaves the screen open with no message.
			if("100".equals(jo0.getString("code").toString())){
				finish();
			}else if("807".equals(jo0.getString("code"))){
				ToastManager.showToastInLongBottom(PointPlayGroupO2O.this,"已经有分组，无法批量编辑配对");
				finish();
			}
			break;
		}	
	}

	AdapterView.OnItemClickListener OnItemClickListenerA = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
			// 将点击的值添加到原来的ListB中，并且将其从ListA中删除
		    TeamGroup bean = new TeamGroup();
		    // The new group's index is one more than the index of the group now last in listB, or
		    // 1 when listB is empty. For example, with groups indexed 1 and 2, the next is 3.
		    bean.setTeamGroupIndex(listB.size()>0?listB.get(listB.size()-1).getTeamGroupIndex()+1:1);
		    bean.getPlayers().add(listA.get(position));
		    // Removing by position shifts later players left, matching what the adapter shows
		    // after setList.
		    listA.remove(position);
			listB.add(bean);
			// Sorting runs before the adapters are refreshed, so listB is drawn in handicap order.
			if(groupRule ==3){
			sortList();
			}	
			adapterB.setList(listB);
			adapterA.setList(listA);
		}
	};
	
	AdapterView.OnItemClickListener OnItemClickListenerB= new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
			// 将点击的值添加到原来的ListA中，并且将其从ListB中删除		
			listA.add(listB.get(position).getPlayers().get(0));
			listB.remove(position);
			if(groupRule ==3){
				sortList();
				}			
			adapterB.setList(listB);
			adapterA.setList(listA);
		}
	};

	// 点击事件
    @Override
    public void onClick(View v){
    	switch (v.getId()){
    	// 批量保存分组
        case R.id.title_right_btn:
        	// Sends listB as it stands; the reply comes back through commonConectResult.
        	NetRequestTools.batchSavePointPlayTeamGroup(PointPlayGroupO2O.this, this, listB, ballsId, roundId, teamId);
        	break;
        case R.id.selectAll:
        	for(int i =0;i<listA.size();i++){
    		    TeamGroup bean = new TeamGroup();
    		    // Indices here are positions in listA starting at 0, not the next index after
    		    // listB's last group. For example, three players added after groups 1 and 2 get 0,
    		    // 1 and 2.
    		    bean.setTeamGroupIndex(i);
    		    bean.getPlayers().add(listA.get(i));
    			listB.add(bean);	
    		}
        	// listA is cleared only after the loop, because the loop reads listA by index.
        	listA.clear();
			if(groupRule ==3){
			sortList();
			}
			adapterB.setList(listB);
			adapterA.setList(listA);
        	break;
        case R.id.deleteAll:
        	for(int i =0;i<listB.size();i++){
    		    // As with a single tap, only each group's first player is put back.
    		    listA.add(listB.get(i).getPlayers().get(0));		
    		}
        	listB.clear();
			if(groupRule ==3){
			sortList();
			}
			adapterB.setList(listB);
			adapterA.setList(listA);
        	break;
        }
    }
    
    /**
     * 按每组第一位球员的差点排序
     */
    private void sortList(){
    	// Handicaps are compared as numbers, so "9" sorts before "12". Groups whose first player
    	// has "0" go to the end.
    	Collections.sort(listB, new Comparator<TeamGroup>() { 
    		 
			@Override
			public int compare(TeamGroup lhs, TeamGroup rhs) {
                // 排列顺序 handicap == 0 最后,其它按照差点排序
				if("0".equals(lhs.getPlayers().get(0).getHandicap())){
					return 1;
				}
				if("0".equals(rhs.getPlayers().get(0).getHandicap())){
					return -1;
				}
				return compareHandicap(lhs.getPlayers().get(0).getHandicap(), rhs.getPlayers().get(0).getHandicap());
	         }
      });
    }

    /**
     * If either string fails to parse as a double, the two are compared as text instead, where
     * "12" comes before "9".
     */
    private int compareHandicap(String lhs, String rhs){
    	try{
    		return Double.compare(Double.parseDouble(lhs), Double.parseDouble(rhs));
    	}catch(NumberFormatException e){
    		return lhs.compareTo(rhs);
    	}
    }

}
