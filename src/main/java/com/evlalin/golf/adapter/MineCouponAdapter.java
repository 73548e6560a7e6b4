/*
 * Binds coupon records from the base adapter's datas list into coupon cards. Each card shows the
 * name, validity range, whole-yuan discount and minimum spend. Every card is coloured from the one
 * adapter-wide statue string, which callers set before a redraw.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.MyCouponBean;

public class MineCouponAdapter extends BaseRecycleViewAdapter {
    private Context context;
    /**
     * Holds the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private RecyclerView.ViewHolder viewHolder = null;

    /**
     * One value covers all cards: "0" draws them gold, and anything else draws them grey.
     */
    private String statue = "";

    public String getStatue() {
        return statue;
    }
    public void setStatue(String statue) {
        this.statue = statue;
    }

    public MineCouponAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_coupon, parent, false);
        viewHolder = new CouponViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        // Every item in datas must be a MyCouponBean, or this cast throws.
        MyCouponBean bean = (MyCouponBean) datas.get(position);
        couponViewHolder.coupon_name.setText(bean.getTag() + "");

        // The text reads "validity:" followed by start~end.
        couponViewHolder.coupon_time.setText("有效期:" + bean.getStartTime() + "~" + bean.getEndTime());

        // Keeps only the text before the first '.', so a discount printed as "20.0" shows "20元".
        // The printed value must contain a '.', because indexOf would return -1 and substring
        // would throw.
        couponViewHolder.price.setText(String.valueOf(bean.getDiscount()).substring(0, String.valueOf(bean.getDiscount()).indexOf(".")) + "元");
        // The same trimming is applied to the minimum spend, so 100.0 reads as "spend 100 yuan to
        // use".
        couponViewHolder.min_price.setText("满" + String.valueOf(bean.getMin()).substring(0, String.valueOf(bean.getMin()).indexOf(".")) + "元可用");
        couponViewHolder.coupon_detail.setText(bean.getName() + "");
        couponViewHolder.coupon_detail_2.setText(bean.getDesc() + "");

        // Only a statue of exactly "0" reaches the gold branch; the default "" and every other
        // value give grey.
        if("".equals(statue)|| !"0".equals(statue)){
            couponViewHolder.ll_item.setBackgroundColor(Color.parseColor("#ccc7c7"));  //设置背景颜色
        }else{
            couponViewHolder.ll_item.setBackgroundColor(Color.parseColor("#E3BF79"));  //设置背景颜色
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    class CouponViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView coupon_name,price,coupon_detail,coupon_time,coupon_detail_2,min_price;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            coupon_name = itemView.findViewById(R.id.coupon_name);
            price = itemView.findViewById(R.id.price);
            coupon_detail = itemView.findViewById(R.id.coupon_detail);
            coupon_time = itemView.findViewById(R.id.coupon_time);
            coupon_detail_2 = itemView.findViewById(R.id.coupon_detail_2);
            min_price = itemView.findViewById(R.id.min_price);
        }
    }


}
