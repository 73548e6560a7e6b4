/*
 * Shows each CdzhList as one cell listing its players' names, one per line, and reports the tapped
 * position to itemListener.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.CdzhList;
import com.evlalin.golf.bean.CdzhPlayerList;

/**
 * 常打组合：每格列出一组球友的名字，点格子交给 itemListener。
 */
public class CdzhAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {
    private Context mContext;

    public CdzhAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cdzh, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Rows are read from the parent's datas list and cast to CdzhList.
        CdzhList group = (CdzhList) datas.get(position);
        StringBuilder names = new StringBuilder();
        if (group.getUserlist() != null) {
            for (CdzhPlayerList player : group.getUserlist()) {
                // A newline goes only between names: players A, B, C give "A\nB\nC". A null user
                // list leaves the cell blank.
                if (names.length() > 0) {
                    names.append("\n");
                }
                names.append(player.getName());
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.names)).setText(names);
        // itemListener is read at tap time, so a listener set after binding still gets the click;
        // with none set, nothing happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
    }
}
