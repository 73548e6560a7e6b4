/*
 * Displays a list of RequiresBean entries, each as a requirement key beside the value entered for
 * it. setList swaps in a new list and redraws every row.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.db.bean.RequiresBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动要求查看
 */

public class EventApplyDetailAdapter extends RecyclerView.Adapter<EventApplyDetailAdapter.RequireHolder> {

    private List<RequiresBean> list = new ArrayList<>();
    private Context context;

    public EventApplyDetailAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<RequiresBean> list) {
        this.list = list;
        // Redraws every row, because the whole list has been replaced.
        notifyDataSetChanged();
    }

    @Override
    public RequireHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_item_activity_apply_detail, parent, false);
        return new RequireHolder(view);
    }

    @Override
    public void onBindViewHolder(final RequireHolder holder, final int position) {
        RequiresBean requiresBean = list.get(position);
        // A null field is shown as empty text so a recycled row does not keep the previous row's
        // text.
        if (requiresBean.getInputValue() != null) {
            holder.inputValue.setText(requiresBean.getInputValue());
        } else {
            holder.inputValue.setText("");
        }
        if (requiresBean.getRequireKey() != null) {
            holder.requireKey.setText(requiresBean.getRequireKey());
        } else {
            holder.requireKey.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RequireHolder extends RecyclerView.ViewHolder {
        TextView requireKey, inputValue;

        public RequireHolder(View view) {
            super(view);
            requireKey = (TextView) view.findViewById(R.id.requireKey);
            inputValue = (TextView) view.findViewById(R.id.inputValue);
        }
    }

}
