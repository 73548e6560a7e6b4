/*
 * Shows cart movement records in a RecyclerView, each row with a cart number, an operator, a time
 * and a colored direction label. Items come from the inherited datas list and are cast to Car at
 * bind time.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.Car;

public class GlhCarAdapter extends BaseRecycleViewAdapter {
    /**
     * These two fields only hold the most recently created row; binding always works on the holder
     * it is given.
     */
    private RecyclerView.ViewHolder viewHolder;
    private View view;
    private Context context;

    public GlhCarAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_glh_car, parent, false);
        viewHolder = new CarViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Car carBean = (Car)datas.get(position);
        CarViewHolder viewHolder = (CarViewHolder)holder;
        // Appending "" turns each value into a String for setText; a null value shows as "null".
        viewHolder.carNo.setText(carBean.getCartNo()+"");
        viewHolder.caddieNo.setText(carBean.getOptUser()+"");
        viewHolder.time.setText(carBean.getOptTime()+"");
        // Type "1" gets red text and the "出库" label. Any other value, including null, gets blue
        // text and "入库". Color and text are both set on every bind, so a recycled row keeps
        // neither from its previous item.
        if ("1".equals(carBean.getType())) {
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.red));
        }else{
            viewHolder.status.setTextColor(context.getResources().getColor(R.color.blue));
        }
        viewHolder.status.setText("1".equals(carBean.getType())?"出库":"入库");
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class CarViewHolder extends RecyclerView.ViewHolder{
        TextView carNo,caddieNo,status,time;

        public CarViewHolder(View itemView) {
            super(itemView);
            carNo = itemView.findViewById(R.id.carNo);
            caddieNo = itemView.findViewById(R.id.caddieNo);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
        }
    }
}
