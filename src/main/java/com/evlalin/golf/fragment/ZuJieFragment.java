/*
 * Shows a server-provided list of players, marks those already selected, and keeps that selection
 * in step with the hosting screen through broadcasts. onCreateView reads the selection cap and the
 * initial selection from the activity intent, then requests the list. The 1600 reply fills list,
 * broadcasts every player, and calls handleList to set check flags and swap in the empty view.
 * Taps add or remove a player, broadcast the change and update selectedPlayers. The receiver
 * applies add and remove events from another screen to the same selectedPlayers. Players are
 * matched by case-insensitive user name.
 */
package com.evlalin.golf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;
import com.evlalin.golf.adapter.OftenGolfAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SelectPlayerBroadcastUtils;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ZuJieFragment extends BaseTabFragment  implements AdapterView.OnItemClickListener,IConnection{
	/**
	 * Holds the "data" object of the last successful 1600 reply.
	 */
	private JSONObject livedetail;
	private ListView mlistview;
	private OftenGolfAdapter mAdapter;
	private List<GolfPlayerBean> list;
	private GolfPlayerBean playerBean;
	private int maxSelectCount=4;
	private LinearLayout noData;
	/**
	 * Shared by taps, the receiver and handleList; each entry's user name must be non-null for the
	 * matching in isPlayerSelected and removeSelectedPlayer.
	 */
	private ArrayList<GolfPlayerBean> selectedPlayers = new ArrayList<GolfPlayerBean>();
	 /**
	  * Actions this fragment sends; the receiver listens for different action strings.
	  */
	 public static final String INTENT_ACTION_ADDPLAYR = "sub.SelectPlayerExtActivity.addplayers";
	 public static final String INTENT_ACTION_REMOVEPLAYER = "sub.SelectPlayerExtActivity.removeplayers";
	 /**
	  * Adds incoming players with no duplicate or cap check, then re-derives every row's check
	  * flag.
	  */
	 private BroadcastReceiver mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				if (intent.getAction().equals("sub.OftenGolferFragment.addplayers")) {
					
					GolfPlayerBean player = (GolfPlayerBean) intent.getSerializableExtra("player");
					selectedPlayers.add(player);
					handleList();
				}else if(intent.getAction().equals("sub.OftenGolferFragment.removeplayers")){
					//移除
					GolfPlayerBean player = (GolfPlayerBean) intent
							.getSerializableExtra("player");
					removeSelectedPlayer(player);
					handleList();
				} 
			}
		};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("sub.OftenGolferFragment.addplayers");
		filter.addAction("sub.OftenGolferFragment.removeplayers");
		
		// From API 33 a receiver flag is required; RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			activity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(mReceiver,filter);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootV = inflater.inflate(R.layout.list_often, null);
		initview(rootV);
		
		// Falls back to 4 when the intent has no "maxPlayerCount".
		maxSelectCount=getActivity().getIntent().getIntExtra("maxPlayerCount", 4);
		// Clearing first keeps a recreated view from adding the intent's players twice.
		selectedPlayers.clear();
		// The "players" extra must be present, since addAll on a null collection throws
		// NullPointerException.
		selectedPlayers.addAll((ArrayList<GolfPlayerBean>)getActivity().getIntent().getSerializableExtra("players"));
		NetRequestTools.getLeaseGolfer(getActivity(), ZuJieFragment.this);
		
		return rootV;
	}
	
	private boolean isPlayerSelected(GolfPlayerBean player) {
		for (GolfPlayerBean playerBean : selectedPlayers) {
			if(player.getUserName()==null){
				player.setUserName(player.getUserName());
			}
			// A linear scan, so marking n rows against m selected players costs n×m comparisons.
			if(playerBean.getUserName().equalsIgnoreCase(player.getUserName())){
				return true;
			}
		}
		return false;
	}
	
	private void handleList(){
		// Keeps the later loop and adapter update working when no reply has arrived yet.
		if(null==list){
			list = new ArrayList<GolfPlayerBean>();
		}
		//设置选中
		for(GolfPlayerBean player:list){
			player.setIsChecked(isPlayerSelected(player));
		}
		//设置UI
			if(list.size()==0){
				mlistview.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}else{
				mlistview.setVisibility(View.VISIBLE);
				noData.setVisibility(View.GONE);
			}
	// Runs after the flags are set, so the adapter draws the current selection.
	mAdapter.updateListView(list);
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	public void initview(View view) {
		mlistview = (ListView) view.findViewById(R.id.sortlist);
		mAdapter = new OftenGolfAdapter(activity);
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemClickListener(this);		
		noData=(LinearLayout)view.findViewById(R.id.no_data);
	}

	@Override
	public void commonConectResult(String action, int id) {
		ProgressManager.closeProgress();
		// Null or empty responses count as a failed request.
		if (null == action || action.length() == 0) {
			ToastManager.showToastInShortBottom(activity,"网络请求异常");
		} else {
			switch (id) {
			case 1600:
				JSONObject msg = JSONObject.parseObject(action);
				System.out.println(action);
				// Only code "100" is handled; any other code leaves list and UI unchanged.
				if (msg.getString("code").equals("100")) {
					livedetail = msg.getJSONObject("data");
					
					list =JSONArray.parseArray(livedetail.getString("players"),GolfPlayerBean.class);
					 // Copies into an ArrayList so the list can go into the intent as a
					 // Serializable extra.
					 ArrayList<GolfPlayerBean> all = new ArrayList<GolfPlayerBean>();
	                	all.addAll(list);
	    				for(GolfPlayerBean player:all){
	    					player.setPlayerName(player.getPlayerName());
	    				}
	               sendAllPlayersBroadcast(all);

					 handleList();
				}
			default:
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final GolfPlayerBean player=(GolfPlayerBean) mAdapter.getItem(position);
	
		final SelectPlayerBroadcastUtils sel=new SelectPlayerBroadcastUtils(activity);
		// Tapping a checked row removes it; tapping an unchecked row adds it, subject to the cap.
		if (player.getIsChecked()) {
			//如果已选中则移除
			Intent intent = new Intent() ;
			intent.setAction(INTENT_ACTION_REMOVEPLAYER);
			intent.setPackage(activity.getPackageName());
			player.setUserName(player.getUserName());
			intent.putExtra("player" , player);
			// Drops the player from the local selection before the broadcast goes out.
			removeSelectedPlayer(player);
			player.setIsChecked(false);
			activity.sendBroadcast(intent);
			sel.removeForTeamment(player);
			sel.removeForGolfer(player);
		}else {
			//超过最大人数不再添加
			if (selectedPlayers.size()>=maxSelectCount) {
				ToastManager.showToastInLong(getContext(), "最多只能选择"+maxSelectCount+"人");
			}else {
				player.setUserName(player.getUserName());
				Intent intent = new Intent() ;
				intent.setAction(INTENT_ACTION_ADDPLAYR);
				intent.setPackage(activity.getPackageName());
				intent.putExtra("player" , player);
				activity.sendBroadcast(intent);
				player.setIsChecked(true);
				sel.addForTeamment(player);
				sel.addForGolfer(player);
				selectedPlayers.add(player);
			}
		}
		mAdapter.notifyDataSetChanged();
	
	}
	private void removeSelectedPlayer(GolfPlayerBean player) {
		//倒序遍历，删除时不影响后续下标
		for (int i = selectedPlayers.size()-1; i >= 0; i--) {
			// Removes every entry with a matching name, so duplicates added by the receiver are
			// all cleared.
			if (selectedPlayers.get(i).getUserName().equalsIgnoreCase(player.getUserName())) {
				selectedPlayers.remove(i);
			}
		}
	}
	  /**
     * 广播把全部球员传到 SelectPlayerExtActivity
     * @param players
     */
     private void sendAllPlayersBroadcast(ArrayList<GolfPlayerBean> players)
        {
        	// setPackage limits delivery to receivers inside this app.
        	Intent intent =new Intent();
        	intent.setAction("sub.SelectPlayerExtActivity.allPlayerList");
        	intent.setPackage(activity.getPackageName());
        	intent.putExtra("players", players);
        	activity.sendBroadcast(intent);
        }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		getActivity().unregisterReceiver(mReceiver);
	}
	
}
