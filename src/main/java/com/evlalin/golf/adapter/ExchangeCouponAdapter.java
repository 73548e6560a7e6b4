/*
 * Lists exchangeable coupons in a plain BaseAdapter. Each ExchangeCouponBean shows its title, its
 * value, an optional specified-item line, its getPeasValue cost and a checkbox that mirrors its
 * checked flag. setList replaces the whole list and triggers a redraw, and getView reads items by
 * position from that list. Margins are set per row so that only the last row also gets a bottom
 * gap.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.ExchangeCouponBean;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCouponAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list, so getCount returns 0 until setList is called.
	 */
	private List<ExchangeCouponBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity context;
	
    public ExchangeCouponAdapter(Activity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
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
		// The position doubles as the id, so an id points to whatever item is at that position
		// after a setList call.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and tagged with its holder only when there is nothing to recycle;
		// after that, the holder is always read back from the tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.list_exchange_coupon, null);
			CouponView holder = new CouponView(convertView);
			convertView.setTag(holder);
		}
		CouponView holder = (CouponView) convertView.getTag();
		
		holder.coupon_title.setText(list.get(position).getTitle());
		holder.coupon_value.setText(list.get(position).getValue());
		// Empty and null names both hide the line. The empty check comes first, and
		// "".equals(null) is false, so a null name reaches the null test without any method being
		// called on it.
		if("".equals(list.get(position).getSpecifyItemName()) || list.get(position).getSpecifyItemName() == null){
			holder.atLeastLayout.setVisibility(View.GONE);
		}else{
			holder.atLeastLayout.setVisibility(View.VISIBLE);
			holder.coupon_atLeast.setText(list.get(position).getSpecifyItemName());
		}
		// The cost text wraps the getPeasValue result in a fixed prefix and suffix.
		holder.consume.setText("需消耗"+list.get(position).getPeasValue()+"玩豆");
		// The checked state is read from the bean on every bind so that a recycled checkbox shows
		// the right state; nothing in this adapter writes it back.
		if(list.get(position).isChecked()){
			holder.cb_coupon.setChecked(true);
		}else{
			holder.cb_coupon.setChecked(false);
		}
		// Every row gets left, top and right margins of 10 passed through CommonTool.dip2px, and
		// only the last row also gets the same bottom margin, so the gaps between rows come from
		// the top margins alone. Example: with 3 coupons, only position 2 gets the bottom margin.
		if(position == list.size() - 1){
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(CommonTool.dip2px(context, 10), CommonTool.dip2px(context, 10), CommonTool.dip2px(context, 10), CommonTool.dip2px(context, 10));
			holder.coupon_list.setLayoutParams(layoutParams);
		}else{
			LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(CommonTool.dip2px(context, 10), CommonTool.dip2px(context, 10), CommonTool.dip2px(context, 10), 0);
			holder.coupon_list.setLayoutParams(layoutParams);
		}
		return convertView;
	}
	
	/**
	 * Stores the caller's list reference rather than a copy, so later changes the caller makes
	 * appear after the next notify.
	 */
	public void setList(List<ExchangeCouponBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }
	
	/**
	 * Holds the child views of one coupon row, looked up once when the row is inflated.
	 */
	public class CouponView {
		TextView coupon_title,coupon_value,coupon_atLeast,consume;
        LinearLayout coupons_live, coupon_list,atLeastLayout;
        CheckBox cb_coupon;

        public CouponView(View view) {
            coupon_title = (TextView) view.findViewById(R.id.coupon_title);
            coupon_value = (TextView) view.findViewById(R.id.coupon_value);
        	coupon_atLeast = (TextView) view.findViewById(R.id.coupon_atLeast);
            consume = (TextView) view.findViewById(R.id.consume);
            cb_coupon = (CheckBox) view.findViewById(R.id.cb_coupon);
            coupons_live = (LinearLayout) view.findViewById(R.id.coupons_live);
            coupon_list = (LinearLayout) view.findViewById(R.id.coupon_list);
            atLeastLayout = (LinearLayout) view.findViewById(R.id.atLeastLayout);
        }
    }

}
