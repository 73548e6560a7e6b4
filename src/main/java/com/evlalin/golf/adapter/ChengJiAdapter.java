/*
 * Feeds a ListView with one row per BallsScore record, showing nickname, total strokes, play time,
 * course name, front and back nine totals, and the score against par. Records enter through
 * setList, which appends them to the held list. getView reads each record by position and reuses
 * recycled rows through the HoldView tag. Color rules paint the two score fields blue, red or
 * black depending on their sign or their comparison with 72, and row backgrounds alternate by
 * position.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsScore;

import java.util.ArrayList;
import java.util.List;

public class ChengJiAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Backing list for every position-based call. setList only adds to it, so passing the same
	 * records twice shows them twice.
	 */
	private List<BallsScore> list = new ArrayList<BallsScore>();

	public ChengJiAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public List<BallsScore> getList() {
		return list;
	}

	public void setList(List<BallsScore> list) {
		// Appends rather than replaces. To start over, a caller can clear the list returned by
		// getList() before calling this.
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		final HoldView holdView;
		if (convertView == null) {
			holdView = new HoldView();
			convertView = inflater.inflate(R.layout.chengji_search, null);
			holdView.player = (TextView) convertView.findViewById(R.id.player);
			holdView.toPar = (TextView) convertView.findViewById(R.id.toPar);
			holdView.totalPar = (TextView) convertView.findViewById(R.id.totalPar);
			holdView.date = (TextView) convertView.findViewById(R.id.date);
			holdView.ballArea = (TextView) convertView.findViewById(R.id.ballArea);
			holdView.pre9 = (TextView) convertView.findViewById(R.id.pre9);
			holdView.after9 = (TextView) convertView.findViewById(R.id.after9);
			// Keeps the looked-up views on the row, so a recycled convertView skips the
			// findViewById calls in the else branch.
			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}
		holdView.player.setText(list.get(position).getNickName());
		holdView.totalPar.setText(list.get(position).getTotal()+"");
		holdView.date.setText(list.get(position).getPlayTime());
		holdView.ballArea.setText(list.get(position).getCourseName());
		holdView.pre9.setText(list.get(position).getOutTotal()+"");
		holdView.after9.setText(list.get(position).getInTotal()+"");
		// Zero gets a leading space where a sign would go. Positive values get an explicit "+",
		// e.g. 3 shows "+3". Negative values already carry "-" from the int-to-string conversion,
		// e.g. -2 shows "-2".
		if(list.get(position).getToPar()==0){
			holdView.toPar.setText(" "+list.get(position).getToPar());
			holdView.toPar.setTextColor(Color.BLACK);
		}else if(list.get(position).getToPar()>0){
			holdView.toPar.setText("+"+list.get(position).getToPar());
			holdView.toPar.setTextColor(Color.BLUE);
		}else {
			holdView.toPar.setText(""+list.get(position).getToPar());
			holdView.toPar.setTextColor(Color.RED);
		}
		// The total is compared with 72: for example 75 is blue, 70 is red and 72 is black, using
		// the same palette as toPar.
		if(list.get(position).getTotal()>72){
			holdView.totalPar.setTextColor(Color.BLUE);
		}else if(list.get(position).getTotal()<72){
			holdView.totalPar.setTextColor(Color.RED);
		}else {
			holdView.totalPar.setTextColor(Color.BLACK);
		}
		// Odd positions get near-opaque white and even positions a light blue, both with alpha 250
		// of 255. The color is set on every bind because a recycled row still carries its previous
		// background.
		if(position%2!=0){
			convertView.setBackgroundColor(Color.argb(250, 255, 255, 255));
		}else{
			convertView.setBackgroundColor(Color.argb(250, 224, 243, 250));
		}
		return convertView;
	}

	public class HoldView {
		TextView player, toPar, totalPar,date,ballArea,pre9,after9;
	}
}
