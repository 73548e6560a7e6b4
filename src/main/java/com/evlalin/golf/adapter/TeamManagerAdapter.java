/*
 * Backs a RecyclerView that lists BallsTeam rows with their member counts. A team whose id is -1
 * gets one of two fixed labels, no edit icon and isEdit 0 in its intent. The caller sets balls,
 * the edit listener and the team list after construction, and setTeamList copies the given list
 * into the adapter's own list and redraws. Tapping a row opens GameEventTeamPlayerActivity with
 * the match and team details, while tapping the name hands the team to the registered edit
 * listener.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.GameEventTeamPlayerActivity;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class TeamManagerAdapter extends
		RecyclerView.Adapter<TeamManagerAdapter.TeamHolder> {
	/**
	 * The adapter owns this list: setTeamList copies into it, so later changes to the caller's
	 * list reach the view only through another setTeamList call.
	 */
	private List<BallsTeam> mTeamList = new ArrayList<BallsTeam>();
	private Context mContext;
	private String ballsId;
	/**
	 * Read on every bind and put into the row intent; setBalls does not redraw, so rows bound
	 * before it keep the label chosen with balls null.
	 */
	private GolfBalls balls;
	private int isEdit;
	private OnItemEditListener mItemEditListener;

	public TeamManagerAdapter(Context context, int isEdit,
			String ballsId) {
		this.mContext = context;
		this.isEdit = isEdit;
		this.ballsId = ballsId;
	}
	
	public interface OnItemEditListener {
		public void doEdit(BallsTeam team);
	}

	public void setBalls(GolfBalls balls) {
		this.balls = balls;
	}

	public void setEditListener(OnItemEditListener listener){
		 mItemEditListener=listener;
	}

	/**
	 * A null list throws from addAll after the old rows have already been cleared.
	 */
	public void setTeamList(List<BallsTeam> list) {
		mTeamList.clear();
		mTeamList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.recycler_item_game_event_team_manager, parent, false);
		return new TeamHolder(view);
	}

	@Override
	public void onBindViewHolder(TeamHolder holder, int position) {
		final BallsTeam team = mTeamList.get(position);
		// 1l is a long literal, so the id is compared as a long; this row gets a fixed label and
		// no drawable.
		if (team.getId() == -1l) {
			// balls may still be unset, so it is null-checked first; once set, getBallsType must
			// not be null, since intValue is called on it. Type 10 and a null balls pick different
			// labels.
			if (balls != null && balls.getBallsType().intValue() == 10) {
				holder.name.setText("未分组");
			} else {
				holder.name.setText("未编队");
			}
			holder.name.setCompoundDrawables(null, null, null, null);
		} else {
			// Example: name "A" with short name "B" shows "A(B)"; a null or empty short name shows
			// just "A".
			if (team.getTeamShortName() != null
					&& !"".equals(team.getTeamShortName())) {
				holder.name.setText(team.getName() + "("
						+ team.getTeamShortName() + ")");
			} else {
				holder.name.setText(team.getName());
			}
			Drawable drawable = mContext.getResources().getDrawable(
					R.drawable.ic_edit);
			// Compound drawables need explicit bounds to be drawn, so the icon is sized to 14dp
			// converted to pixels.
			drawable.setBounds(0, 0, CommonTool.dip2px(mContext, 14),
					CommonTool.dip2px(mContext, 14));
			holder.name.setCompoundDrawables(null, null, drawable, null);
		}
		// The count is followed by a fixed suffix character, with no plural handling.
		holder.num.setText(team.getCount() + "人");
		// Listeners are set anew on each bind and capture this row's team, so a recycled holder
		// opens the team it currently shows.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,
						GameEventTeamPlayerActivity.class);
				intent.putExtra("ballsId", ballsId);
				intent.putExtra("balls", balls);
				// The -1 row always passes isEdit 0; other rows pass the value given to the
				// constructor.
				intent.putExtra("isEdit", team.getId() == -1l ? 0 : isEdit);
				intent.putExtra("teamName", team.getName());
				intent.putExtra("teamId", team.getId());
				intent.putExtra("count", team.getCount());
				mContext.startActivity(intent);
			}
		});
		
		// The name click fires for every row, the -1 row included; with no listener registered it
		// does nothing.
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemEditListener!= null) {
					mItemEditListener.doEdit(team);
				}
			}
		});
		
	}

	@Override
	public int getItemCount() {
		return mTeamList.size();
	}

	class TeamHolder extends RecyclerView.ViewHolder {
		private TextView name;
		private TextView num;
		private LinearLayout item;

		public TeamHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.name);
			num = (TextView) itemView.findViewById(R.id.num);
			item = (LinearLayout) itemView.findViewById(R.id.item_layout);
		}
	}

}
