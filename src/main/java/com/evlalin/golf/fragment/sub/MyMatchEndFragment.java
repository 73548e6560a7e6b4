/*
 * Shows matches in a ListView and opens MatchLiveEditActivity for the tapped match. Each row holds
 * the match name, play time, one avatar-and-nickname column per player and a live indicator. Rows
 * start as the list given to the constructor; replies passed to commonConectResult are parsed with
 * RemoteObjectParser, and every returned match is shown with no status filter. ListAdapter.setList
 * stores rows and refreshes the view through the outer adapter field. The activity captured in
 * onAttach is the context for the receiver, the row views and the toasts.
 */
package com.evlalin.golf.fragment.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MatchLiveEditActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyMatchEndFragment extends BaseFragment implements IConnection {

	/**
	 * Inflated only on the first onCreateView and kept afterwards, so a recreated view reuses the
	 * same layout tree.
	 */
	private View tabView;
	private ViewPager viewPager;
	private Activity activity;

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	
	private MyBallBroadCastReceiver receiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter("com.evlalin.ball.update");
		receiver = new MyBallBroadCastReceiver();
		// Registered on the host activity here and unregistered in onDestroy. The broadcast
		// runs updateBallList.
		activity.registerReceiver(receiver, intentFilter);
		updateBallList();
	}
	public void updateBallList(){
	}
	public class MyBallBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.evlalin.ball.update".equals(action)) {
				updateBallList();
			}
		}

	}

	/**
	 * Initial rows, replaced by the three-argument constructor's list and bound on each
	 * initTabView; commonConectResult updates the adapter, not this field.
	 */
	private List<BaseItem> list = new ArrayList<BaseItem>();
	public MyMatchEndFragment(){
	}
	public MyMatchEndFragment(String groupNo){
		this.groupNo = groupNo;
	}
	/**群组的ID，用来获取群组内的比赛数据*/
	String groupNo;
	/**0表示我的比赛，1代表本群组的比赛*/
	int type;
	/**我的登陆用户名，用来获取我的比赛数据*/
	String userName;
	/**
	 * Type 0 stores the first argument as userName, any other type stores it as groupNo; for
	 * example ("abc", 2) sets groupNo and leaves userName null.
	 */
	public MyMatchEndFragment(String username,int type){
		this.type = type;
		if(type==0)
			this.userName = username;
		else
			this.groupNo = username;
	}
	/**
	 * Same split as the two-argument constructor; the given list object itself becomes the initial
	 * rows.
	 */
	public MyMatchEndFragment(String username,int type,List<BaseItem> list){
		this.list = list;
		this.type = type;
		if(type==0)
			this.userName = username;
		else
			this.groupNo = username;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Only the first call inflates, but every call reruns initTabView and builds a fresh
		// adapter.
		if (tabView == null)
			tabView = inflater
					.inflate(R.layout.match_live_childfragment, null);
		initTabView(tabView);
		return tabView;
	}

	/**
	 * Assigned in initTabView before setList is called, because setList notifies through this
	 * field.
	 */
	ListAdapter adapter;
	ListView listView;
	private void initTabView(View tabView) {
		listView = (ListView) tabView.findViewById(R.id.listView);
		adapter = new ListAdapter(this.activity);
		listView.setOnItemClickListener(adapter);
		listView.setAdapter(adapter);
		// Has to come after the adapter assignment above, since ListAdapter.setList dereferences
		// the outer adapter field.
		adapter.setList(list);
	}
	
	private class ListAdapter extends BaseListAdapter implements OnItemClickListener{

		public ListAdapter(Context context) {
			super(context);
		}
		
		@Override
		public void setList(List<BaseItem> list) {
			super.setList(list);
			adapter.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated only when nothing is recycled; holder.playTime is bound to
			// R.id.playTime, while the play time text is written to holder.time, bound to
			// R.id.time.
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.group_match_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.playTime = (TextView)convertView.findViewById(R.id.playTime);
				holder.playerSpan = (ViewGroup)convertView.findViewById(R.id.playerSpan);
				holder.applyStatus = (TextView)convertView.findViewById(R.id.applyStatus);
				holder.time_in_applied = convertView.findViewById(R.id.time_in_applied);
				holder.time = (TextView)convertView.findViewById(R.id.time);
				holder.live_ing_lay = convertView.findViewById(R.id.live_ing_lay);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			LiveBallBean ball = (LiveBallBean)list.get(position);
			ArrayList<GolfPlayerBean> players = ball.getUserList();
			// A recycled row still holds the previous match's player columns, so they are cleared
			// before one column per player is added; an empty user list leaves the span empty.
			holder.playerSpan.removeAllViewsInLayout();
			if(players.size()>0){
		    	for (GolfPlayerBean player : players) {
		    		LinearLayout v = new LinearLayout(activity);
					LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					llp.setMargins(CommonTool.dip2px(activity, 10), 0, 0, 0);
					v.setGravity(Gravity.CENTER_HORIZONTAL);
					v.setOrientation(LinearLayout.VERTICAL);
					LayoutParams llParent = new LayoutParams(CommonTool.dip2px(activity, 50), CommonTool.dip2px(activity, 50));
		    		AvatarView avt = new AvatarView(activity);
		    		// FIT_XY stretches each picture to fill the fixed 50 by 50 dp square, ignoring
		    		// its aspect ratio.
		    		avt.setAdjustViewBounds(true);
		    		avt.setScaleType(ImageView.ScaleType.FIT_XY);
		    		// Non-tourist players get group 0 and their logo URL; tourists get group 3
		    		// with no URL.
		    		if(player.getIsTourist() == 0){
		    			avt.setGroup(0);
		    			avt.setAvatarUrl(player.getLogo());
		    		}else{
		    			avt.setGroup(3);
		    		}
		    		v.addView(avt,llParent);
		    		TextView tv = new TextView(activity);
		    		LayoutParams tvp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		    		tv.setText(player.getNickName());
		    		tv.setSingleLine(true);
		    		tv.setEllipsize(TruncateAt.END);
		    		tv.setGravity(Gravity.CENTER);
		    		tv.setMaxWidth(CommonTool.dip2px(activity, 54));
		    		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		    		v.addView(tv,tvp);
		    		holder.playerSpan.addView(v, llp);
				}
			}
			// Visibility is set on every bind, and live_ing_lay is set in both branches below, so
			// a recycled row never keeps the previous match's state.
			holder.time_in_applied.setVisibility(View.VISIBLE);
			// status 4: match is being played live
			if(ball.getStatus()==4){
				holder.live_ing_lay.setVisibility(View.VISIBLE);
			}else{
				holder.live_ing_lay.setVisibility(View.GONE);
			}
			holder.time.setText(ball.getPlayTime());
			holder.name.setText(ball.getName());
			// INVISIBLE hides the status label but keeps its space in the row layout.
			holder.applyStatus.setVisibility(View.INVISIBLE);
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The match travels as a Serializable under "ballInfo" inside a Bundle stored as the
			// "bundle" extra, so the receiving activity must read both keys.
			Intent intent = new Intent( activity, MatchLiveEditActivity.class);
			Bundle b = new Bundle();
			LiveBallBean lb = (LiveBallBean) list.get(position);
			b.putSerializable("ballInfo",lb);
			intent.putExtra("bundle",b);
			startActivity(intent);
		}
		
	}
	
	static class ViewHolder{
		TextView name;
		TextView playTime;
		ViewGroup playerSpan;
		TextView applyStatus;
		View time_in_applied;
		TextView time;
		View live_ing_lay;
		View time_in_appling;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int cmd) {
		
		// An empty reply shows a long bottom toast and leaves the current rows in place.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(this.activity, "获取正在比赛列表失败,请检查网络连接");
		}else{
			LiveBallBean lb = RemoteObjectParser.getLiveBallList(result);
			// Only code "100" shows rows; for example, info with matches of statuses 1, 4 and 5
			// shows all three, and only the status 4 row shows the live indicator. Any other code
			// clears the list.
			if(lb.getCode().equals("100")){
				List<BaseItem> datas = new ArrayList<BaseItem>();
				ArrayList<LiveBallBean> lbs = lb.getInfo();
				if(lbs.size()>0){
					
					for (LiveBallBean liveBallBean : lbs) {
						datas.add(liveBallBean);
					}
				}
				adapter.setList(datas);	
			}else{
				ArrayList<BaseItem> datas = new ArrayList<BaseItem>();
				adapter.setList(datas);
			}
		}
	
	}

	@Override
	public int loginResultArrive(String cmd, Object arg) {
		return 0;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy, pairing with the registration in onCreate on the
		// same activity; a receiver that is not registered would make this throw
		// IllegalArgumentException.
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}
}
