/*
 * Shows GYGBean.ListBean entries in a RecyclerView, each with a name, an appointment number and a
 * sark number. Row taps are reported by position to one listener, which is set through
 * setOnItemClickListener. That listener must be set before any row is tapped, because onClick
 * calls it directly.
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
import com.evlalin.golf.bean.GYGBean;

public class GlhSarkAdapter extends BaseRecycleViewAdapter {
    private RecyclerView.ViewHolder viewHolder;
    private View view;
    private Context context;
    /**
     * Holds a single listener; a later setOnItemClickListener call replaces the earlier one.
     */
    private OnItemClickListener listener;

    public GlhSarkAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(context).inflate(R.layout.item_gyginfo_scan, parent, false);
        viewHolder = new SarkViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GYGBean.ListBean listBean =(GYGBean.ListBean) datas.get(position);
        SarkViewHolder viewHolder = (SarkViewHolder) holder;
        viewHolder.player_name.setText(listBean.getName()+"");
        viewHolder.tv_cardNum.setText(listBean.getAppointNum()+"");
        viewHolder.tv_sarkNo.setText(listBean.getSarkNo()+"");
        // A new click listener is attached on every bind. It captures the position from this bind,
        // so a reused holder reports the item it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(position);
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onClick(int position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class SarkViewHolder extends RecyclerView.ViewHolder{
        TextView player_name,player_number;
        TextView tv_cardNum,tv_sarkNo;

        public SarkViewHolder(View itemView) {
            super(itemView);
            player_name = itemView.findViewById(R.id.player_name);
            tv_cardNum = itemView.findViewById(R.id.tv_cardNum);
            tv_sarkNo = itemView.findViewById(R.id.tv_sarkNo);
        }
    }
}
