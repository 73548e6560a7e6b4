/*
 * Draws a one-column list of row titles, one per ManualHoleBean in the inherited _data list. It
 * follows the same hole == 0 background rule as SgjfDetailAdapter and sends the same click Message
 * carrying the position. It keeps no player data of its own, so only the name and hole number of
 * each row matter. Because getItemViewType returns 0 for every position, binding always takes the
 * ContentHolder path.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.v2.model.ManualHoleBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class SgjfDetailLeftAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Handler handler;
    private Context context;

    /**
     * The handler receives one Message per row tap, so it must be non-null before any row is
     * clicked.
     */
    public SgjfDetailLeftAdapter(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the title layout, matching the constant view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sgjf_detail_left, parent, false);
        return new SgjfDetailLeftAdapter.ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int datas) {
        if (getItemViewType(datas) == 0) {
            final SgjfDetailLeftAdapter.ContentHolder contentHolder = (SgjfDetailLeftAdapter.ContentHolder) holder;

            // The list must hold ManualHoleBean objects at every position, or this cast throws.
            ManualHoleBean data = (ManualHoleBean) _data.get(datas);

            // The string concatenation turns a null name into the text "null" instead of failing.
            contentHolder.title.setText(data.getName() + "");
            // Rows with hole 0 get dark text on one of two fixed backgrounds, chosen by whether
            // the row is last. Other rows get white text on the group_nor color.
            if (data.getHole() == 0) {
                if (datas == _data.size() - 1) {
                    contentHolder.title.setBackgroundColor(Color.parseColor("#b8ddca"));
                } else {
                    contentHolder.title.setBackgroundColor(Color.parseColor("#eaeaea"));
                }
                contentHolder.title.setTextColor(Color.parseColor("#000000"));
            } else {
                contentHolder.title.setBackgroundResource(R.color.group_nor);
                contentHolder.title.setTextColor(Color.parseColor("#ffffff"));
            }

            contentHolder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    // As in SgjfDetailAdapter, the bound position is the only payload, and the
                    // Bundle stays empty.
                    msg.what = datas;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
        } else {
            final SgjfDetailLeftAdapter.ContentFootHolder contentHolder = (SgjfDetailLeftAdapter.ContentFootHolder) holder;
            JSONObject footObj = (JSONObject) _data.get(datas);
            contentHolder.playMode.setText("合计");
        }
    }

    //仿写onCreateViewHolder方法，拓展头部ViewTitle
    @Override
    public SgjfDetailLeftAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // The header uses its own layout, separate from the one used by SgjfDetailAdapter.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pk_list_header_left, parent, false);
        return new SgjfDetailLeftAdapter.HeaderHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SgjfDetailLeftAdapter.HeaderHolder headerHolder = (SgjfDetailLeftAdapter.HeaderHolder) holder;
    }

    //内容view
    class ContentHolder extends RecyclerView.ViewHolder {
        TextView title;
        View body;
        View lines;

        public ContentHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            body = itemView.findViewById(R.id.body);
            lines = itemView.findViewById(R.id.lines);
        }
    }

    //底部view
    class ContentFootHolder extends RecyclerView.ViewHolder {
        TextView playMode;
        TextView resultTv;

        View content;

        public ContentFootHolder(View itemView) {
            super(itemView);
            playMode = itemView.findViewById(R.id.playMode);
            content = itemView.findViewById(R.id.content);
            resultTv = itemView.findViewById(R.id.resultTv);
        }
    }

    //自定义的头部view
    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView type;

        public HeaderHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // A constant id keeps every position under one sticky header.
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0, which makes onBindViewHolder take its first branch for every row.
        return 0;
    }
}
