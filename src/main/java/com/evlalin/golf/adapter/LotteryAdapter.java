/*
 * Renders each BallsLottery from the list inherited from BaseListAdapter as a cell showing the
 * player name, the type name and the nickname. Inflated cells keep a ViewHolder in their tag and
 * are reused on later binds.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsLottery;

public class LotteryAdapter extends BaseListAdapter {

	public LotteryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_cell_lottery, parent,
					false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Items are cast to BallsLottery, so the inherited list must hold only that type.
		BallsLottery ballsLottery = (BallsLottery) list.get(position);
		// mTvphone is filled with the player name and mTvtype with the type name.
		holder.mTvphone.setText(ballsLottery.getPlayerName());
		holder.mTvtype.setText(ballsLottery.getTypeName());
		holder.mTvnickName.setText(ballsLottery.getNickName());
		return convertView;
	}

	class ViewHolder {
		
		TextView mTvphone;
		TextView mTvnickName;
		TextView mTvtype;

		public ViewHolder(View view) {
			mTvphone = (TextView) view
					.findViewById(R.id.mTvphone);
			mTvnickName = (TextView) view.findViewById(R.id.mTvnickName);
			mTvtype = (TextView) view.findViewById(R.id.mTvtype);
		}
	}
}
