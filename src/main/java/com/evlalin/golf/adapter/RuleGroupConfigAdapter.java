/*
 * Lists two-player team combinations. Each row shows both players' avatar, name, handicap and sex
 * icon, plus a delete button when the adapter is in edit mode. Tapping delete opens a confirmation
 * dialog, and only its confirm button reaches OnDeleteListener, with the combination id and the
 * row position. The adapter does not remove the row itself; that is left to the listener, which
 * can pass a new list to setList. The delete listener must be set before a delete is confirmed,
 * because the dialog calls it without a check.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsTeamCombinationBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class RuleGroupConfigAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BallsTeamCombinationBean> mBallsList = new ArrayList<>();
	private Context context;
	/**
	 * 1 shows the delete button and any other value hides it. The value is fixed at construction.
	 */
	private int isEdit;

	public RuleGroupConfigAdapter(Context context, List<BallsTeamCombinationBean> list, int isEdit) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mBallsList = list;
		this.isEdit = isEdit;
	}

	@Override
	public int getCount() {
		return mBallsList.size();
	}

	public List<BallsTeamCombinationBean> getList() {
		return mBallsList;
	}

	public void setList(List<BallsTeamCombinationBean> mBallsList) {
		this.mBallsList = mBallsList;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mBallsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView name1, name2, handicap1, handicap2, delete;
		AvatarView logo1, logo2; //头像
		ImageView sex1,sex2; //性别

		public ViewHolder(View view) {
			name1 = (TextView) view.findViewById(R.id.name1);
			name2 = (TextView) view.findViewById(R.id.name2);
			handicap1 = (TextView) view.findViewById(R.id.handicap1);
			handicap2 = (TextView) view.findViewById(R.id.handicap2);
			delete = (TextView) view.findViewById(R.id.delete);
			logo1 = (AvatarView) view.findViewById(R.id.logo1);
			logo2 = (AvatarView) view.findViewById(R.id.logo2);
			sex1 = (ImageView) view.findViewById(R.id.sex1);
			sex2 = (ImageView) view.findViewById(R.id.sex2);
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_cell_rule_group_config, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A row assumes every non-empty player list holds at least two players, because indexes 0
		// and 1 are both read once the list is non-empty.
		List<BallsTeamCombinationBean.PlayersBean> list = mBallsList.get(position).getPlayers();
		if (list.size() > 0) {
			viewHolder.logo1.setAvatarUrl(list.get(0).getLogo());
			viewHolder.logo2.setAvatarUrl(list.get(1).getLogo());
			// The handicap is shown after the label 差点:, so a handicap of 18 reads 差点:18.
			viewHolder.handicap1.setText("差点:"+list.get(0).getHandicap());
			viewHolder.handicap2.setText("差点:"+list.get(1).getHandicap());
			viewHolder.name1.setText(list.get(0).getName());
			viewHolder.name2.setText(list.get(1).getName());
			// Sex 0 gives the male icon and any other value gives the female one. This is applied
			// separately to each of the two players.
			if (list.get(0).getSex() == 0) {
				viewHolder.sex1.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
			} else {
				viewHolder.sex1.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
			}
			if (list.get(1).getSex() == 0) {
				viewHolder.sex2.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
			} else {
				viewHolder.sex2.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
			}
		}

		if (isEdit == 1) {
			viewHolder.delete.setVisibility(View.VISIBLE);
		} else {
			viewHolder.delete.setVisibility(View.GONE);
		}
		// A new handler on each bind keeps the position current for recycled rows.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showDialog(position);
			}
		});
		return convertView;
	}

	OnDeleteListener mDeleteListener;

	public void setDeleteListener(OnDeleteListener mDeleteListener) {
		this.mDeleteListener = mDeleteListener;
	}

	public interface OnDeleteListener {
		void onDelete(String combinationId,int pos);
	}

	/**
	 * Builds and shows a confirmation for the combination at pos. The cancel button has an empty
	 * handler, so the dialog simply closes.
	 */
	private void showDialog(final int pos) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage("确认删除当前组合")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The combination id is sent as a string. pos is the row position as of
						// the bind that created this handler.
						mDeleteListener.onDelete(String.valueOf(mBallsList.get(pos).getCombinationId()), pos);
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}
