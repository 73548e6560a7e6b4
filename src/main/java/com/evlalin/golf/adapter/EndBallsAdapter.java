/*
 * Binds each LiveBallBean in the inherited datas list to one row of group_match_list2_item,
 * showing its play time, name, an optional room-user count and a strip of player avatars with
 * names. The player strip is rebuilt by hand on every bind: playerSpan is emptied, then one
 * vertical LinearLayout per GolfPlayerBean is added, holding an AvatarView and a name TextView.
 * The privacy, share, over and cancel controls are always hidden here, and the arrow is hidden. A
 * row tap is forwarded to the OnItemClickListener set through setOnItemClickListener, with the
 * row's adapter position.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class EndBallsAdapter extends  BaseRecycleViewAdapter {

	/**
	 * Used for inflation, for building the player views and for resolving colours, so it must be
	 * set before any bind.
	 */
	private Context context;

	public EndBallsAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// item 布局
		View view = LayoutInflater.from(context).inflate(R.layout.group_match_list2_item, parent, false);
		return new EndViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		EndViewHolder endHolder = (EndViewHolder) holder;
		LiveBallBean golfBall = (LiveBallBean) datas.get(position);
		ArrayList<GolfPlayerBean> golfPlayerBeans = golfBall.getUserList();

		// Holders are recycled, so the player views added by an earlier bind must be cleared first
		// or they would pile up.
		endHolder.playerSpan.removeAllViews();

		endHolder.setprivacy.setVisibility(View.GONE);
		endHolder.shareball.setVisibility(View.GONE);
		endHolder.overBall.setVisibility(View.GONE);
		endHolder.cancelball.setVisibility(View.GONE);

		// An empty user list leaves playerSpan empty; a null list would throw here.
		if(golfPlayerBeans.size()>0 ){
			for (GolfPlayerBean golfPlayer : golfPlayerBeans) {
				LinearLayout linear = new LinearLayout(context);
				LinearLayout.LayoutParams linearrLP = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Each player column gets 5 dp of space on the left and right, converted to pixels
				// through CommonTool.dip2px.
				linearrLP.setMargins(CommonTool.dip2px(context,5), 0, CommonTool.dip2px(context,5), 0);
				linear.setGravity(Gravity.CENTER_HORIZONTAL);
				linear.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams imageViewRelativeViewLP = new LinearLayout.LayoutParams(
						CommonTool.dip2px(context,30), CommonTool.dip2px(context,30));
				AvatarView localImageView = new AvatarView(context);
				// An IsTourist value of 0 selects avatar group 0, and any other value selects
				// group 3.
				if(golfPlayer.getIsTourist() == 0 ){
					localImageView.setGroup( 0);
				}else{
					localImageView.setGroup( 3);
				}
				localImageView.setAvatarUrl(golfPlayer.getLogo());
				linear.addView(localImageView, imageViewRelativeViewLP);

				TextView textView = new TextView(context);
				// The name is held to a 54 dp width, so longer names are cut off by the end
				// ellipsis set below.
				LinearLayout.LayoutParams textViewRelativeViewLP = new LinearLayout.LayoutParams(
						CommonTool.dip2px(context,54), LinearLayout.LayoutParams.WRAP_CONTENT);
				// A '|' in the nickname becomes a line break, so "A|B" is shown on two lines with
				// multi-line allowed; names without '|' stay on one line.
				if(golfPlayer.getNickName().contains("|")){
					textView.setText(golfPlayer.getNickName().replace("|","\n"));
					textView.setSingleLine(false);
				}else{
					textView.setText(golfPlayer.getNickName());
					textView.setSingleLine(true);
				}
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setGravity(Gravity.CENTER);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setTextColor(context.getResources().getColor( R.color.black));
				linear.addView(textView, textViewRelativeViewLP);
				// The column is added with the margin params from the start of the loop, not with
				// its own params.
				endHolder.playerSpan.addView(linear,linearrLP);

			}

		}

		endHolder.time_in_applied.setVisibility(View.VISIBLE);
		endHolder.arrorRight.setVisibility(View.GONE);
		endHolder.time.setText(golfBall.getPlayTime());
		endHolder.name.setText(golfBall.getName());
		if(golfBall.getRoomUser() != null ){
			endHolder.weiguan.setVisibility(View.VISIBLE);
			// getRoomUser is parsed as an int, so a value such as "12" shows as 12 followed by the
			// fixed label, and a non-numeric value throws NumberFormatException.
			endHolder.weiguan.setText(Integer.parseInt(golfBall.getRoomUser())+"人在围观");
		}else{
			endHolder.weiguan.setVisibility(View.GONE);
		}
		endHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the position captured when this row was bound.
				listener.onClick(position);
			}
		});
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * Keeps the row's views so they are looked up once per inflated row; playTime is looked up but
	 * not set by onBindViewHolder.
	 */
	class EndViewHolder extends RecyclerView.ViewHolder {
		TextView name,playTime,time,weiguan;
		NewLinearLayout playerSpan;
		ImageView arrorRight;
		View time_in_applied,setprivacy,shareball,overBall,cancelball;
		public EndViewHolder(View view) {
			super(view);
			name = (TextView) view.findViewById(R.id.name);
			playTime = (TextView) view.findViewById(R.id.playTime);
			playerSpan = (NewLinearLayout) view.findViewById(R.id.playerSpan);
			time_in_applied = view.findViewById(R.id.time_in_applied);
			time = (TextView) view.findViewById(R.id.time);
			weiguan = (TextView) view.findViewById(R.id.weiguan);

			setprivacy = view.findViewById(R.id.setprivacy);
			shareball = view.findViewById(R.id.shareball);
			overBall = view.findViewById(R.id.overBall);
			cancelball = view.findViewById(R.id.cancelball);

			arrorRight = (ImageView) view.findViewById(R.id.arrorRight);
		}
	}

	/**
	 * Must be set before a row is tapped, since the click handler calls it without a null check.
	 */
	private OnItemClickListener listener;
	public interface OnItemClickListener {
		void onClick(int position);
	}

	/**
	 * 设置item点击事件
	 * @param listener
	 */
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
}
