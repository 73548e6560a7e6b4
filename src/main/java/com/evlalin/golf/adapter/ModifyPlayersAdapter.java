/*
 * Lists golf players in a ListView with an avatar and a nickname, and gives each row delete and
 * change buttons that report back through a Handler. A delete tap sends what 0 and a change tap
 * sends what 1, both with arg1 set to the row position. The Handler's owner then reads the player
 * by that position from the same list. The change button is visible only for players whose tourist
 * flag is 1.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class ModifyPlayersAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<GolfPlayerBean> list=new ArrayList<>();
	private Handler callBack;
	public ModifyPlayersAdapter(Context context, Handler callBack){
		this.context=context;
		this.callBack=callBack;
		inflater=LayoutInflater.from(context);
	}

	public List<GolfPlayerBean> getList() {
		return list;
	}

	/**
	 * Stores the caller's list by reference and redraws, so positions sent to the Handler index
	 * into this same list.
	 */
	public void setList(List<GolfPlayerBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		// 当convertView为null，那么需要自己去new一个View
		final GolfPlayerBean myPlayer = list.get(pos);
		// The player is read before the view is prepared, so pos must lie within the list.
		ViewHolder viewHolder = null;
		// A view without a holder tag cannot be reused and is inflated again.
		if (convertView == null||convertView.getTag()==null) {
			convertView = inflater.inflate(R.layout.modify_players_list,
					null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else // 如果该item可以重用，那就复用吧。
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A tourist flag of 1 shows the change button, and any other value hides it while keeping
		// its space, since INVISIBLE still takes layout room.
		if(myPlayer.getIsTourist()==1){
			viewHolder.change.setVisibility(View.VISIBLE);
		}else{
			viewHolder.change.setVisibility(View.INVISIBLE);;
		}
		viewHolder.logo.setAvatarUrl(myPlayer.getLogo());
		viewHolder.nickName.setText(myPlayer.getNickName());
		// Listeners are set again on every bind so a recycled row reports its current position,
		// not the one it first showed.
		viewHolder.delect.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				// Tapping delete on the third row sends what 0 with arg1 2.
				Message msg=new Message();
				msg.what=0;
				msg.arg1=pos;
				callBack.sendMessage(msg);
				
			}
		});
		viewHolder.change.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View v) {
				Message msg=new Message();
				// what 1 marks the change action, with the same position in arg1.
				msg.what=1;
				msg.arg1=pos;
				callBack.sendMessage(msg);
				
			}
		});

		return convertView;
	}
	public class ViewHolder {
		TextView nickName,change,delect;
		AvatarView logo;
		public ViewHolder(View view){
			logo=(AvatarView)view.findViewById(R.id.logo);
			nickName=(TextView)view.findViewById(R.id.nickName);
			change=(TextView)view.findViewById(R.id.change);
			delect=(TextView)view.findViewById(R.id.delect);
		}
	}

}
