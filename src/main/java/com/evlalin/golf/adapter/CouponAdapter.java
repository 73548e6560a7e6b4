/*
 * Lists exchangeable coupons in a RecyclerView; each row shows the title, a cost line built from
 * the pea value, and the specific item name. setCouponList installs a private copy of the given
 * list and refreshes. Tapping a row hands that row's bean to the ExchangeCouponListener, which
 * must be set through setListener before any tap.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.ExchangeCouponBean;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponHolder> {

    private List<ExchangeCouponBean> couponList = new ArrayList<>();
    private Context mContext;

    public CouponAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(ExchangeCouponListener listener) {
        mListener = listener;
    }

    private ExchangeCouponListener mListener;

    public void setCouponList(List<ExchangeCouponBean> couponList) {
        // Empties the previously held copy before swapping in a copy of the new one, so the
        // caller's list is never touched.
        this.couponList.clear();
        // Because this is a copy, later edits to the caller's list do not reach the adapter until
        // setCouponList is called again. A null argument makes the ArrayList constructor throw
        // NullPointerException.
        this.couponList = new ArrayList<>(couponList);
        notifyDataSetChanged();
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_mission_coupon, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        final ExchangeCouponBean bean = couponList.get(position);
        holder.amount.setText(bean.getTitle());
        // For a pea value of 50 the line reads "需消耗50玩豆".
        holder.consume.setText("需消耗" + bean.getPeasValue() + "玩豆");
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean captured at bind time, so the tap reports the coupon that was
                // shown in the row.
                mListener.exchange(bean);
            }
        });
        holder.restrict.setText(bean.getSpecifyItemName());
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    public static class CouponHolder extends RecyclerView.ViewHolder {
        private TextView amount;
        private TextView consume;
        private TextView restrict;
        private LinearLayout itemLayout;

        public CouponHolder(View view) {
            super(view);
            amount = (TextView) view.findViewById(R.id.amount);
            consume = (TextView) view.findViewById(R.id.consume);
            restrict = (TextView) view.findViewById(R.id.restrict);
            itemLayout = (LinearLayout) view.findViewById(R.id.itemLayout);
        }
    }

    public interface ExchangeCouponListener {
        void exchange(ExchangeCouponBean couponBean);
    }
}
