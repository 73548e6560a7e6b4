/*
 * Shows matches in a ListView and opens MatchApplingEditActivity for the tapped match. Each row
 * carries the match name, play time, one avatar-and-nickname column per player and an entered or
 * not-entered label. Server replies reach commonConectResult, where an empty string shows a toast
 * and anything else is parsed with RemoteObjectParser and handed to the adapter, whose setList
 * also refreshes the view. The activity stored in onAttach is the context for registering and
 * unregistering the receiver, building row views and showing toasts, so it must be set before
 * onCreate runs.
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
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab listing matches whose status is 1. Its rows come from the constructor list and from
 * commonConectResult. An "com.evlalin.ball.update" broadcast requests them again through
 * updateBallList.
 */
public class MyMatchApplingFragment extends BaseFragment implements IConnection {

	/**
	 * Inflated only on the first onCreateView and kept afterwards, so a recreated view reuses the
	 * same layout tree.
	 */
	private View tabView;
	private ViewPager viewPager;
	/**
	 * Rebuilt on every initTabView; ListAdapter.setList calls notifyDataSetChanged through this
	 * outer field, so it must be assigned before setList is first called.
	 */
	ListAdapter adapter;
	ListView listView;
	/**
	 * Host captured in onAttach, which the framework calls before onCreate; it is the context for
	 * the receiver, the row views and the toasts.
	 */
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
		// Registered on the host activity here in onCreate, and unregistered in onDestroy.
		activity.registerReceiver(receiver, intentFilter);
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
	 * Requests matches by userName, which only the constructors taking type 0 set; this fragment
	 * is passed as the IConnection that receives the reply.
	 */
	public void updateBallList(){
		NetRequestTools.getMyBallList(this.activity, this, userName);
	}

	/**
	 * Initial rows, replaced wholesale by the three-argument constructor and given to the adapter
	 * on each initTabView; network replies go to the adapter only and never update this field.
	 */
	private List<BaseItem> list = new ArrayList<BaseItem>();
	public MyMatchApplingFragment(){
	}
	public MyMatchApplingFragment(String groupNo){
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
	 * example ("abc", 1) sets groupNo and leaves userName null.
	 */
	public MyMatchApplingFragment(String username,int type){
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
	public MyMatchApplingFragment(String username,int type,List<BaseItem> list){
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
		// Only the first call inflates, but every call reruns initTabView, which builds a fresh
		// adapter over the list field.
		if (tabView == null)
			tabView = inflater
					.inflate(R.layout.match_appling_childfragment, null);
		initTabView(tabView);
		return tabView;
	}
	private void initTabView(View tabView) {
		listView = (ListView) tabView.findViewById(R.id.listView);
		adapter = new ListAdapter(this.activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		// Has to follow the adapter assignment above, since setList notifies through the outer
		// adapter field.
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
			// A row is inflated only when nothing is recycled; the shareball, overBall,
			// overballtv, cancelball, cancelballtv and setprivacy views are hidden once here and
			// stay hidden when the row is reused.
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.group_match_list_item, null);
				holder = new ViewHolder();
				holder.name = (TextView)convertView.findViewById(R.id.name);
				holder.playTime = (TextView)convertView.findViewById(R.id.time);
				holder.playerSpan = (ViewGroup)convertView.findViewById(R.id.playerSpan);
				holder.applyStatus = (TextView)convertView.findViewById(R.id.applyStatus);
				convertView.findViewById(R.id.shareball).setVisibility(View.GONE);
				convertView.findViewById(R.id.overBall).setVisibility(View.GONE);
				convertView.findViewById(R.id.overballtv).setVisibility(View.GONE);
				convertView.findViewById(R.id.cancelball).setVisibility(View.GONE);
				convertView.findViewById(R.id.cancelballtv).setVisibility(View.GONE);
				convertView.findViewById(R.id.setprivacy).setVisibility(View.GONE);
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
					// Each avatar is a fixed 50 by 50 dp square, the nickname below it is capped
					// at 54 dp and ellipsized at the end, and every column sits 10 dp after the
					// previous one.
					LayoutParams llParent = new LayoutParams(CommonTool.dip2px(activity, 50), CommonTool.dip2px(activity, 50));
		    		AvatarView avt = new AvatarView(activity);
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
			holder.name.setText(ball.getName());
			holder.playTime.setText(ball.getPlayTime());
			// An isEnter of 0 shows the not-entered label; any other value shows the entered label
			// in green_text.
			if(ball.getIsEnter()==0){
				
				holder.applyStatus.setText("未报名");
			}else{
				holder.applyStatus.setText("已报名");
				holder.applyStatus.setTextColor(getResources().getColor(R.color.green_text));
			}
			return convertView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The match travels as a Serializable under "ballInfo" inside a Bundle stored as the
			// "bundle" extra, so the receiving activity must read both keys.
			Intent intent = new Intent( activity, MatchApplingEditActivity.class);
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
		View overball;
		View shareball;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int cmd) {
		
		// An empty reply shows a long bottom toast and leaves the current rows in place.
		if(result.equals("")){
			ToastManager.showToastInLongBottom(this.activity, "获取正在报名比赛列表失败,请检查网络连接");
		}else{
			LiveBallBean lb = RemoteObjectParser.getLiveBallList(result);
			// Only code "100" uses the parsed info; any other code replaces the rows with an empty
			// list.
			if(lb.getCode().equals("100")){
				List<BaseItem> datas = new ArrayList<BaseItem>();
				ArrayList<LiveBallBean> lbs = lb.getInfo();
				// For example, info holding matches with statuses 1, 4 and 1 gives two rows; an
				// empty info list leaves datas empty and clears the view.
				if(lbs.size()>0){
					
					// only matches still open for sign-up
					for (LiveBallBean liveBallBean : lbs) {
						if(liveBallBean.getStatus()==1){
							datas.add(liveBallBean);
						}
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
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate on the same activity; unregistering a receiver
		// that is not registered throws IllegalArgumentException.
		activity.unregisterReceiver(receiver);
	}
}
