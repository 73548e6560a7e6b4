/*
 * Shows one row per player for a single hole, with the stroke count, its difference from par and a
 * putt count, and lets the user step both values with minus and plus buttons. getView fills each
 * row from the hole record's score at that position, or from par and 2 putts when the record has
 * no scores. After that, the button listeners change only the row's TextViews, reading the shown
 * text back as the current state. Tapping the tee-coloured area posts a Message to the given
 * Handler, and the player's tee code picks that area's background and the name colour.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.HoleRecordBean;

import java.util.ArrayList;
import java.util.List;

public class RecordScoreAdapterNew extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * When this is 1 the putter view is hidden, and any other value shows it. It is applied only
	 * when a row is inflated, which is enough because the value never changes after construction.
	 */
	private int recordType;
	private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();
	/**
	 * Shared by every row; it supplies par and the list of scores, read by row position.
	 */
	private HoleRecordBean holeRecord;
	private Context mContext;
	/**
	 * Receives the Message sent when a row's tee area is tapped.
	 */
	private Handler mHandle;

	public RecordScoreAdapterNew(Context context,
			ArrayList<GolfPlayerBean> players, int recordType,
			HoleRecordBean holeRecord, Handler handle) {
		super();
		mContext = context;
		this.mInflater = LayoutInflater.from(context);
		// The caller's list is kept as given, replacing the empty default, so getCount reflects
		// later changes to that list.
		this.players = players;
		this.recordType = recordType;
		this.holeRecord = holeRecord;
		this.mHandle = handle;
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jf_cjf_score_item3, null);
			holder = new ViewHolder(convertView);
			if (recordType == 1) {
				holder.putterview.setVisibility(View.GONE);
			} else {
				holder.putterview.setVisibility(View.VISIBLE);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int position = pos;
		int par = holeRecord.getPar();// Par杆
		// Difference from par. For example, par 4 with a total of 6 gives 2, shown as "+2" in blue
		// with 6 strokes; a total of 3 gives -1, shown in red over the qqq drawable; anything
		// lower uses the ying drawable.
		int ed = 0;// 由 +1,+2 ....用int 计算
		List<HoleRecordBean.Score> scores = holeRecord.getScores();
		String putter = "2";
		// With no scores the difference stays 0, so the row shows par strokes and the default 2
		// putts.
		if (scores != null && scores.size() > 0) {
			ed = scores.get(pos).getTotal() - par;
			putter = scores.get(pos).getPutter();
			// A null or empty putt value also falls back to 2, so the putt text is never blank.
			if (putter == null || "".equals(putter)) {
				putter = "2";
			}
		}
		holder.zg_current.setText((par + ed) + "");
		if (ed == 0) {// Par
			holder.zg_ed.setText("par");
			holder.zg_ed.setTextColor(Color.BLACK);
			holder.zg_current.setTextColor(Color.BLACK);
			// Backgrounds are cleared for par and over-par because a recycled row may still carry
			// an under-par drawable.
			holder.zg_current.setBackground(null);
		} else if (ed > 0) {
			holder.zg_ed.setText("+" + ed);
			holder.zg_ed.setTextColor(Color.BLUE);
			holder.zg_current.setTextColor(Color.BLUE);
			holder.zg_current.setBackground(null);
		} else {// 高尔夫 -1,-2,-3
			holder.zg_ed.setText(ed + "");
			holder.zg_ed.setTextColor(Color.RED);
			holder.zg_current.setTextColor(Color.RED);
			if(ed==-1){
				holder.zg_current.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.qqq));
			}
			else{
				holder.zg_current.setBackgroundDrawable(mContext
						.getResources().getDrawable(R.drawable.ying));
			}
		}

		holder.zg_ed2.setText(putter + "");

		GolfPlayerBean player = players.get(position);
		String playName = players.get(pos).getNickName() != null ? players
				.get(pos).getNickName() : "";
		// A "|" in the nickname is shown as a line break over two lines, so "A|B" becomes A above
		// B. Other names are set back to one line because the row may be reused.
		if (playName.contains("|")) {
			holder.nameTv.setText(player.getNickName().replace("|", "\n"));
			holder.nameTv.setSingleLine(false);
			holder.nameTv.setLines(2);
		} else {
			holder.nameTv.setText(player.getNickName());
			holder.nameTv.setSingleLine(true);
			holder.nameTv.setLines(1);
		}
		holder.dragArea.setBackgroundDrawable(mContext.getResources().getDrawable(getTeeBackGroundResId(player.getTeeCode())));

		// Sends the row position in what, the shared hole record in obj and the currently shown
		// putt count in arg1. The stroke difference is not part of the message.
		holder.dragArea.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = pos;
				msg.obj = holeRecord;
				msg.arg1 = Integer.parseInt(holder.zg_ed2.getText().toString());
				mHandle.sendMessage(msg);
			}
		});

		holder.nameTv.setTextColor(getTeeTextColor(player.getTeeCode()));

		holder.decreaseBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The displayed difference is the state: "par" becomes -1, otherwise any "+" is
				// stripped before subtracting, so "+2" becomes 1. If the text does not parse,
				// edInt stays 0 and the row is shown at par.
				String ed = holder.zg_ed.getText().toString();
				int edInt = 0;
				try {
					// 处理减的情况
					if(ed.equals("par")){
						edInt=-1;
					}
					else{
						edInt = Integer.parseInt(ed.replaceAll("\\+", ""))-1;
					}
				} catch (Exception e) {
				}
				if(edInt==0){
					holder.zg_ed.setText("par");
					holder.zg_ed.setTextColor(Color.BLACK);

					holder.zg_current.setText(holeRecord.getPar() +"");
					holder.zg_current.setTextColor(Color.BLACK);
					holder.zg_current.setBackground(null);
				}
				else if ( edInt> 0) {
					holder.zg_ed.setText("+" + edInt);
					holder.zg_ed.setTextColor(Color.BLUE);

					holder.zg_current.setText(holeRecord.getPar() + edInt + "");
					holder.zg_current.setTextColor(Color.BLUE);
					holder.zg_current.setBackground(null);
				}
				else {
					// Keeps the stroke count at 1 or more: with par 4 the lowest difference is -3
					// (one stroke), and a step to -4 is ignored.
					if(edInt< 1-holeRecord.getPar()){
						return;
					}
					holder.zg_ed.setText(edInt + "");
					holder.zg_ed.setTextColor(Color.RED);

					holder.zg_current.setText(holeRecord.getPar() + edInt + "");
					holder.zg_current.setTextColor(Color.RED);

					if(edInt==-1){
						holder.zg_current.setBackgroundDrawable(mContext
								.getResources().getDrawable(R.drawable.qqq));
					}
					else
					{
						holder.zg_current.setBackgroundDrawable(mContext
								.getResources().getDrawable(R.drawable.ying));
					}
				}
				}
		});
		holder.decreaseBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String putter = holder.zg_ed2.getText().toString();
				try {
					int putterInt = Integer.parseInt(putter.replaceAll("\\+",
							"")) - 1;
					// Putts never go below 0.
					if (putterInt < 0) {
						putterInt=0;
					}
					holder.zg_ed2.setText(putterInt + "");
				} catch (Exception e) {
				}
			}
		});
		holder.increaseBtn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int edInt = 0;
				try {
					String ed = holder.zg_ed.getText().toString();
					// Mirrors the decrease handler but has no upper limit: "par" becomes 1, and
					// "-1" becomes 0, which is then shown as par.
					if("par".equals(ed)){
						edInt=1;
					}
					else{
						edInt = Integer.parseInt(ed.replaceAll("\\+", ""))+1;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (edInt == 0) {
					holder.zg_ed.setText("par");
					holder.zg_ed.setTextColor(Color.BLACK);

					holder.zg_current.setText(holeRecord.getPar() +"");
					holder.zg_current.setTextColor(Color.BLACK);
					holder.zg_current.setBackground(null);
				}
				else
				if (edInt > 0) {
					holder.zg_ed.setText("+" + edInt);
					holder.zg_ed.setTextColor(Color.BLUE);

					holder.zg_current.setText(holeRecord.getPar() + edInt + "");
					holder.zg_current.setTextColor(Color.BLUE);
					holder.zg_current.setBackground(null);
				}
				 else {
					holder.zg_ed.setText(edInt + "");
					holder.zg_ed.setTextColor(Color.RED);

					holder.zg_current.setText(holeRecord.getPar() + edInt + "");
					holder.zg_current.setTextColor(Color.RED);

					if(edInt==-1){
						holder.zg_current.setBackgroundDrawable(mContext
								.getResources().getDrawable(R.drawable.qqq));
					}
					else
					{
						holder.zg_current.setBackgroundDrawable(mContext
								.getResources().getDrawable(R.drawable.ying));
					}
				}
			}
		});
		holder.increaseBtn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adds one putt with no upper limit; text that does not parse leaves the count
				// unchanged.
				String putter = holder.zg_ed2.getText().toString();
				try {
					putter = Integer.parseInt(putter.replaceAll("\\+", ""))+1+"";
					holder.zg_ed2.setText(putter + "");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		return convertView;
	}

	/**
	 * Maps tee codes 0 to 4 to their background drawables; any other code gets the same drawable
	 * as code 0.
	 */
	public int getTeeBackGroundResId(Integer teeCode) {
		int backgroundResId;
		switch (teeCode) {
			case 0:
				backgroundResId = R.drawable.t_black_normal;
				break;
			case 1:
				backgroundResId = R.drawable.t_blue_normal;
				break;
			case 2:
				backgroundResId = R.drawable.t_white_normal;
				break;
			case 3:
				backgroundResId = R.drawable.t_red_normal;
				break;
			case 4:
				backgroundResId = R.drawable.t_gold_normal;
				break;
			default:
				backgroundResId = R.drawable.t_black_normal;
				break;
		}
		return backgroundResId;
	}

	/**
	 * Only code 2, the one mapped to t_white_normal, gets black name text; every other code gets
	 * white.
	 */
	public int getTeeTextColor(Integer teeCode) {
		if(teeCode==2){
			return Color.parseColor("#000000");
		}
		else
		{
			return Color.parseColor("#ffffff");
		}

	}

	/**
	 * Caches the row's views so recycled rows skip findViewById; zg_current is the view with id
	 * zg.
	 */
	static class ViewHolder {
		TextView zg_ed;
		TextView zg_ed2;
		TextView zg_current;
		TextView nameTv;
		View decreaseBtn1;
		View increaseBtn1;
		View decreaseBtn2;
		View increaseBtn2;
		View dragArea;
		View putterview;

		public ViewHolder(View view) {
			dragArea = view.findViewById(R.id.dragArea);
			nameTv = (TextView) view.findViewById(R.id.name);
			decreaseBtn1 = view.findViewById(R.id.decreaseBtn1);
			decreaseBtn2 = view.findViewById(R.id.decreaseBtn2);
			increaseBtn1 = view.findViewById(R.id.increaseBtn1);
			increaseBtn2 = view.findViewById(R.id.increaseBtn2);

			zg_ed = (TextView) view.findViewById(R.id.zg_ed);
			zg_ed2 = (TextView) view.findViewById(R.id.zg_ed2);
			zg_current = (TextView) view.findViewById(R.id.zg);
			putterview = view.findViewById(R.id.putterview);
		}
	}
}
