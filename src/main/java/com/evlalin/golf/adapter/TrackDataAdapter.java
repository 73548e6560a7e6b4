/*
 * Renders one scorecard per area from a fastjson array. Each row shows the area name, the names
 * and pars of holes 0 to 8 with their par total, and one inflated strip per tee giving that tee's
 * yardage on each of the nine holes and their sum. The number of tee strips comes from the first
 * hole's teeInfo, and the yard for tee i is read from index i of every hole's teeInfo. Rows are
 * recycled through a ViewHolder tag, while tee strips are rebuilt on every bind.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;

public class TrackDataAdapter extends BaseAdapter {

	Context mContext;
	JSONArray area;

	/**
	 * The array is held by reference; getCount reads its size, so it must not be null.
	 */
	public TrackDataAdapter(Context mContext, JSONArray area) {

		this.mContext = mContext;
		this.area = area;

	}

	@Override
	public int getCount() {
		return area.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = null;
		// The holder built on first inflation is kept as the view's tag and reused when the row is
		// recycled.
		if (convertView == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_track_data, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		
		holder.hole_name.setText(area.getJSONObject(position).getString("name"));

		// Each area must have at least nine holes, because indexes 0 through 8 are read directly
		// and a shorter array throws.
		JSONArray holes = area.getJSONObject(position).getJSONArray("holes");
		// Only the first hole's teeInfo decides how many tee strips are drawn.
		JSONArray teeArray = holes.getJSONObject(0).getJSONArray("teeInfo");
		
		holder.hole0.setText(holes.getJSONObject(0).getString("name"));
		holder.hole1.setText(holes.getJSONObject(1).getString("name"));
		holder.hole2.setText(holes.getJSONObject(2).getString("name"));
		holder.hole3.setText(holes.getJSONObject(3).getString("name"));

		holder.hole4.setText(holes.getJSONObject(4).getString("name"));
		holder.hole5.setText(holes.getJSONObject(5).getString("name"));
		holder.hole6.setText(holes.getJSONObject(6).getString("name"));
		holder.hole7.setText(holes.getJSONObject(7).getString("name"));
		holder.hole8.setText(holes.getJSONObject(8).getString("name"));

		// Pars stay strings for display and are parsed only for the total.
		String par0 = holes.getJSONObject(0).getString("par");
		String par1 = holes.getJSONObject(1).getString("par");
		String par2 = holes.getJSONObject(2).getString("par");
		String par3 = holes.getJSONObject(3).getString("par");
		String par4 = holes.getJSONObject(4).getString("par");
		String par5 = holes.getJSONObject(5).getString("par");
		String par6 = holes.getJSONObject(6).getString("par");
		String par7 = holes.getJSONObject(7).getString("par");
		String par8 = holes.getJSONObject(8).getString("par");
		
		holder.par0.setText(par0);
		holder.par1.setText(par1);
		holder.par2.setText(par2);
		holder.par3.setText(par3);
		
		
		holder.par4.setText(par4);
		holder.par5.setText(par5);
		holder.par6.setText(par6);
		holder.par7.setText(par7);
		holder.par8.setText(par8);
		
		// Example: pars 4,4,3,5,4,4,3,5,4 give 36; any par that is not an integer string makes
		// parseInt throw NumberFormatException out of getView.
		int par_count = Integer.parseInt(par0)+Integer.parseInt(par1)+Integer.parseInt(par2)+Integer.parseInt(par3)+
		Integer.parseInt(par4)+Integer.parseInt(par5)+Integer.parseInt(par6)+Integer.parseInt(par7)+Integer.parseInt(par8);
		holder.par_count.setText(par_count+"");
		
		// Clears strips left from the previous binding of a recycled row; without this, tee strips
		// would pile up each time the row is reused.
		holder.ll_span.removeAllViews();

		for (int i=0; i<teeArray.size(); i++) {

			// Each tee gets its own strip, and its views are looked up directly because strips are
			// not recycled.
			LinearLayout  layout=(LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.track_data_span, null);
			TextView teeName = (TextView) layout.findViewById(R.id.teeName);
			TextView yard0 = (TextView) layout.findViewById(R.id.yard0);
			TextView yard1 = (TextView) layout.findViewById(R.id.yard1);
			TextView yard2 = (TextView) layout.findViewById(R.id.yard2);
			TextView yard3 = (TextView) layout.findViewById(R.id.yard3);

			TextView yard4 = (TextView) layout.findViewById(R.id.yard4);
			TextView yard5 = (TextView) layout.findViewById(R.id.yard5);
			TextView yard6 = (TextView) layout.findViewById(R.id.yard6);
			TextView yard7 = (TextView) layout.findViewById(R.id.yard7);
			TextView yard8 = (TextView) layout.findViewById(R.id.yard8);
			TextView tot_count = (TextView) layout.findViewById(R.id.tot_count);
			
			teeName.setText(teeArray.getJSONObject(i).getString("teeName"));

			// Reads tee i from each hole's own teeInfo, so every hole needs at least as many tee
			// entries as hole 0, in the same order; otherwise the yards come from another tee or
			// the lookup throws.
			String str0 = holes.getJSONObject(0).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str1 = holes.getJSONObject(1).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str2 = holes.getJSONObject(2).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str3 = holes.getJSONObject(3).getJSONArray("teeInfo").getJSONObject(i).getString("yard");

			String str4 = holes.getJSONObject(4).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str5 = holes.getJSONObject(5).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str6 = holes.getJSONObject(6).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str7 = holes.getJSONObject(7).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			String str8 = holes.getJSONObject(8).getJSONArray("teeInfo").getJSONObject(i).getString("yard");
			
			yard0.setText(str0);
			yard1.setText(str1);
			yard2.setText(str2);
			yard3.setText(str3);
			
			yard4.setText(str4);
			yard5.setText(str5);
			yard6.setText(str6);
			yard7.setText(str7);
			yard8.setText(str8);
			
			
			// The tee name is compared with five fixed labels, each selecting a background color;
			// a name matching none keeps the strip's layout default.
			if(teeName.getText().toString().equals("蓝Tee")){
				
				layout.setBackgroundColor(Color.parseColor("#4A90E2"));
				
			}else if(teeName.getText().toString().equals("红Tee")){
				
				layout.setBackgroundColor(Color.parseColor("#FC4F4F"));
			}else if(teeName.getText().toString().equals("白Tee")){
				// This is the only branch that also sets text colors, recoloring the name, all
				// nine yards and the total against its white background.
				layout.setBackgroundColor(Color.parseColor("#ffffff"));
				teeName.setTextColor(Color.parseColor("#363636"));
				yard0.setTextColor(Color.parseColor("#363636"));
				yard1.setTextColor(Color.parseColor("#363636"));
				yard2.setTextColor(Color.parseColor("#363636"));
				yard3.setTextColor(Color.parseColor("#363636"));
				yard4.setTextColor(Color.parseColor("#363636"));
				yard5.setTextColor(Color.parseColor("#363636"));
				yard6.setTextColor(Color.parseColor("#363636"));
				yard7.setTextColor(Color.parseColor("#363636"));
				yard8.setTextColor(Color.parseColor("#363636"));
				tot_count.setTextColor(Color.parseColor("#363636"));
				
			}else if(teeName.getText().toString().equals("金Tee")){
				layout.setBackgroundColor(Color.parseColor("#FFC72F"));
				
			}else if(teeName.getText().toString().equals("黑Tee")){
				layout.setBackgroundColor(Color.parseColor("#000000"));
				
			}

			
			// Example: yards 400,380,150,520,410,390,170,530,420 sum to 3370; as with pars, a
			// non-numeric yard throws.
			int total_count = Integer.parseInt(str0)+Integer.parseInt(str1)+Integer.parseInt(str2)+Integer.parseInt(str3)+
			Integer.parseInt(str4)+Integer.parseInt(str5)+Integer.parseInt(str6)+Integer.parseInt(str7)+Integer.parseInt(str8);
			tot_count.setText(total_count+"");
			
			holder.ll_span.addView(layout);
		}

		return view;
	}

	/**
	 * Caches the row's fixed views; the tee strips are not held here because their count varies
	 * per area.
	 */
	static class ViewHolder {

		TextView hole_name;
		LinearLayout ll_span;
		
		TextView par0;
		TextView par1;
		TextView par2;
		TextView par3;
		TextView par4;
		TextView par5;
		TextView par6;
		TextView par7;
		TextView par8;
		TextView par_count;
		
		TextView hole0;
		TextView hole1;
		TextView hole2;
		TextView hole3;
		TextView hole4;
		TextView hole5;
		TextView hole6;
		TextView hole7;
		TextView hole8;
		
		
		public ViewHolder(View view) {
			hole_name = (TextView) view.findViewById(R.id.hole_name);
			ll_span = (LinearLayout) view.findViewById(R.id.ll_span);
			
			hole0 = (TextView) view.findViewById(R.id.hole0);
			hole1 = (TextView) view.findViewById(R.id.hole1);
			hole2 = (TextView) view.findViewById(R.id.hole2);
			hole3 = (TextView) view.findViewById(R.id.hole3);
			
			hole4 = (TextView) view.findViewById(R.id.hole4);
			hole5 = (TextView) view.findViewById(R.id.hole5);
			hole6 = (TextView) view.findViewById(R.id.hole6);
			hole7 = (TextView) view.findViewById(R.id.hole7);
			hole8 = (TextView) view.findViewById(R.id.hole8);
			
			par0 = (TextView) view.findViewById(R.id.par0);
			par2 = (TextView) view.findViewById(R.id.par2);
			par3 = (TextView) view.findViewById(R.id.par3);
			par1 = (TextView) view.findViewById(R.id.par1);
			par4 = (TextView) view.findViewById(R.id.par4);
			par5 = (TextView) view.findViewById(R.id.par5);
			par6 = (TextView) view.findViewById(R.id.par6);
			par7 = (TextView) view.findViewById(R.id.par7);
			par8 = (TextView) view.findViewById(R.id.par8);
			par_count = (TextView) view.findViewById(R.id.par_count);
		}
	}

}
