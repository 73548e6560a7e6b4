/*
 * Shows the user's coupons in a RecyclerView and lets them tick several, while checking the total
 * of the ticked discounts against two limits. Tapping a row flips the checked flag on its
 * MyCouponBean, and getSum then adds up every checked bean in the base adapter's datas list. If a
 * cap is set and the new total passes it, a dialog that cannot be dismissed forces the coupon back
 * off. Otherwise, if the total passes the order price, a dialog asks the user to confirm or undo.
 * Because the checked state lives on the beans themselves, onBindViewHolder reads it back into the
 * checkbox on every bind.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.MyCouponBean;

import java.util.ArrayList;
import java.util.List;

public class SelectCouponAdapter extends BaseRecycleViewAdapter {
    private Context context;
    private RecyclerView.ViewHolder viewHolder = null;
    /**
     * Exposed only through the getter and setter; the limit checks and getSum read the beans'
     * checked flags instead.
     */
    private List<MyCouponBean> selectCouponBeans = new ArrayList<>();

    /**
     * Upper bound on the summed discount. A null or empty value means no cap; any other value must
     * be an integer string, because Integer.parseInt runs on it with each new tick.
     */
    private String maxCouponPrice;

    /**
     * Order amount, parsed with Integer.parseInt whenever the cap check passes, so it must be an
     * integer string such as "120"; a value like "120.5" throws NumberFormatException.
     */
    private String price;

    public List<MyCouponBean> getSelectCouponBeans() {
        return selectCouponBeans;
    }

    public void setSelectCouponBeans(List<MyCouponBean> selectCouponBeans) {
        this.selectCouponBeans = selectCouponBeans;
    }

    public SelectCouponAdapter(Context context,String price,String maxCouponPrice) {
        this.context = context;
        this.price = price;
        this.maxCouponPrice = maxCouponPrice;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(context).inflate(R.layout.item_mine_coupon2, parent, false);
        viewHolder = new SelectCouponViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectCouponViewHolder selectCouponViewHolder = (SelectCouponViewHolder) holder;
        final MyCouponBean bean = (MyCouponBean )datas.get(position);
        selectCouponViewHolder.checkBox.setVisibility(View.VISIBLE);
        selectCouponViewHolder.coupon_name.setText("" + bean.getTag());
        selectCouponViewHolder.coupon_time.setText("有效期:" + bean.getStartTime() + "~" + bean.getEndTime());
        // Cuts the discount's string form at the first '.', which truncates rather than rounds:
        // 20.0 shows "20元" and 19.9 shows "19元", although getSum counts 19.9 as 20.
        selectCouponViewHolder.price.setText(String.valueOf(bean.getDiscount()).substring(0, String.valueOf(bean.getDiscount()).indexOf(".")) + "元");
        // The minimum spend is cut at the dot in the same way, so 100.0 reads "满100元可用".
        selectCouponViewHolder.min_price.setText("满" + String.valueOf(bean.getMin()).substring(0, String.valueOf(bean.getMin()).indexOf(".")) + "元可用");
        selectCouponViewHolder.coupon_detail.setText("" + bean.getName());
        selectCouponViewHolder.coupon_detail_2.setText("" + bean.getDesc());

        selectCouponViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking can only lower the total, so it skips both limit checks.
                if (bean.isChecked()) {
                    bean.setChecked(false);
                } else {
                    // The bean is marked checked before the checks so that getSum includes it.
                    bean.setChecked(true);
                    // The cap is checked before the price. For example, with a cap of "50" and two
                    // ticked coupons worth 30 each, the sum is 60, which is more than 50, so this
                    // dialog opens.
                    if(maxCouponPrice!=null&&!"".equals(maxCouponPrice)&&Integer.parseInt(maxCouponPrice)<getSum()) {
                        new AlertDialog.Builder(context).setTitle("温馨提示")
                                .setMessage("当前所选的优惠券抵扣金额超过了优惠券最高使用金额")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface, int which) {
                                                // In the cap dialog the only choice is to take the
                                                // coupon back off.
                                                bean.setChecked(false);
                                                dialogInterface.dismiss();
                                                notifyDataSetChanged();
                                            }
                                        }
                                ).setCancelable(false).create().show();
                    } else if (Integer.parseInt(price) < getSum()) {
                        // Reached only when there is no cap or the cap holds. With price "100" and
                        // a sum of 120 the user is asked to accept that coupons give no change;
                        // the coupon stays checked until they answer.
                        new AlertDialog.Builder(context).setTitle("温馨提示")
                                .setMessage("当前所选的优惠券抵扣金额" + getSum() + "元，已经超过订单金额" + Integer.parseInt(price) + "元，优惠券不找零，是否确认选择？")
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface, int which) {
                                                // The bean is already checked, so confirming only
                                                // keeps it and refreshes the list.
                                                bean.setChecked(true);
                                                notifyDataSetChanged();
                                            }
                                        }
                                ).setNegativeButton("取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialogInterface, int which) {
                                                // Cancelling undoes the tick and redraws, so the
                                                // checkbox clears.
                                                bean.setChecked(false);
                                                dialogInterface.dismiss();
                                                notifyDataSetChanged();
                                            }
                                        }
                        ).setCancelable(false).create().show();
                    }
                }
                // Runs as soon as a dialog is shown, before the user answers, so the checkbox
                // shows the tentative tick while the dialog is open.
                notifyDataSetChanged();
            }

        });

        // Set on every bind because recycled holders keep the previous row's checkbox state.
        selectCouponViewHolder.checkBox.setChecked(bean.isChecked());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }



    class SelectCouponViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView coupon_name;
        TextView price;
        TextView coupon_detail;
        TextView coupon_time;
        TextView coupon_detail_2;
        TextView min_price;
        CheckBox checkBox;

        public SelectCouponViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);

            coupon_name = itemView.findViewById(R.id.coupon_name);
            price = itemView.findViewById(R.id.price);
            coupon_detail = itemView.findViewById(R.id.coupon_detail);
            coupon_time = (TextView) itemView.findViewById(R.id.coupon_time);
            coupon_detail_2 = (TextView) itemView.findViewById(R.id.coupon_detail_2);
            min_price = (TextView) itemView.findViewById(R.id.min_price);
            checkBox = itemView.findViewById(R.id.checkBox);
        }

    }

    public interface OnItemClickListener {

        void onClick(int position);

    }

    /**
     * Adds Math.round of each checked bean's discount, so 19.6 and 10.4 give 20 + 10 = 30. Returns
     * 0 when nothing is checked.
     */
    public int getSum() {
        int sum = 0;
        for (int i = 0; i < datas.size(); i++) {
            MyCouponBean item = (MyCouponBean )datas.get(i);
            if(item.isChecked()){
                sum = sum + Math.round(item.getDiscount());
            }
        }
        return sum;
    }
}
