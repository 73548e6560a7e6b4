/*
 * Lists team files from the inherited datas list of BaseRecycleViewAdapter. Each row shows the
 * title, creation time, view count and an icon chosen by FileExtensionUtils from the file URL. Row
 * taps and delete taps are passed by position to an onItemListener, which must be set before
 * either is tapped. The delete control is shown only when the adapter was built with ifDelete
 * equal to "yes".
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.TeamFileBean;
import com.evlalin.golf.util.FileExtensionUtils;

public class TeamFileAdapter extends BaseRecycleViewAdapter {

    private Context context;
    private onItemListener onItemListener;
    /**
     * Holds the holder most recently created by onCreateViewHolder. Each creation overwrites it.
     */
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Compared case-sensitively with "yes". A null value or any other text hides the delete
     * control.
     */
    private String ifDelete;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TeamFileAdapter(Context context, String ifDelete) {
        this.context = context;
        this.ifDelete = ifDelete;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_team_file, parent,
                false);
        viewHolder = new TeamFileViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Items in datas are cast to TeamFileBean, so that list must hold only TeamFileBean
        // entries.
        final TeamFileBean bean = (TeamFileBean) datas.get(position);
        final TeamFileViewHolder fileHolder = (TeamFileViewHolder) holder;
        fileHolder.time.setText("创建时间：" + bean.getCreateTime());
        fileHolder.name.setText(bean.getTitle());
        fileHolder.times.setText("查看次数：" + bean.getClickTimes());
        // The icon resource comes from the file URL alone, not from the title.
        fileHolder.icon.setImageResource(FileExtensionUtils.getIconResouce(bean.getFileUrl()));
        fileHolder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both handlers report the position captured at bind time, and the listener
                // decides what opening or deleting means.
                onItemListener.onItemClick(position);
            }
        });
        fileHolder.file_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItemDelete(position);
            }
        });
        // Calling equals on the literal means a null ifDelete does not throw and simply hides the
        // control.
        if ("yes".equals(ifDelete)) {
            fileHolder.file_delete.setVisibility(View.VISIBLE);
        } else {
            fileHolder.file_delete.setVisibility(View.GONE);
        }
    }

    public void setOnItemListener(onItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has view type 0, so onCreateViewHolder always builds a TeamFileViewHolder and
        // the cast in onBindViewHolder holds.
        return 0;
    }

    class TeamFileViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView time;
        TextView times;
        View file_delete;
        View body;

        public TeamFileViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            times = (TextView) itemView.findViewById(R.id.times);
            file_delete = itemView.findViewById(R.id.file_delete);
            body = itemView.findViewById(R.id.body);
        }
    }

    public interface onItemListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }

}
