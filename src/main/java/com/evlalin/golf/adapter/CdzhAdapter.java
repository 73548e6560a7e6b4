package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.CdzhList;
import com.evlalin.golf.bean.CdzhPlayerList;

import java.util.List;

/**
 * 常打组合：每格一个组合，列出组合里球员的名字；点击交给itemListener
 */
public class CdzhAdapter extends BaseRecycleViewAdapter {

    private Context context;

    public CdzhAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_cdzh_item, parent, false);
        return new CdzhViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CdzhViewHolder cdzhHolder = (CdzhViewHolder) holder;
        List<CdzhPlayerList> userlist = ((CdzhList) datas.get(position)).getUserlist();
        StringBuilder names = new StringBuilder();
        for (int i = 0; userlist != null && i < userlist.size(); i++) {
            names.append(i == 0 ? "" : "、").append(userlist.get(i).getName());
        }
        cdzhHolder.names.setText(names);
        cdzhHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position);
                }
            }
        });
    }

    class CdzhViewHolder extends RecyclerView.ViewHolder {
        TextView names;

        public CdzhViewHolder(View view) {
            super(view);
            names = (TextView) view.findViewById(R.id.names);
        }
    }
}
