/*
 * Shows past missions with a logo, title, memo text, progress as personTimes/times, and a
 * completed or expired label. Rows come from a list the adapter owns. setMissionList appends to
 * that list rather than replacing it, so repeated calls, such as loading further pages, add up.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class MissionHistoryAdapter extends RecyclerView.Adapter<MissionHistoryAdapter.HistoryHolder> {
    private Context mContext;
    /**
     * Owned by the adapter and only ever grown, by setMissionList; getMissionList hands out this
     * same list.
     */
    private List<MissionBean> missionList = new ArrayList<>();

    public MissionHistoryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setMissionList(List<MissionBean> list) {
        // Appends, so passing the same page twice shows its missions twice; nothing here clears
        // old rows.
        missionList.addAll(list);
        notifyDataSetChanged();
    }

    public List<MissionBean> getMissionList() {
        return missionList;
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_mission_history, parent, false);
        return new HistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        MissionBean bean = missionList.get(position);
        holder.logo.setUrl(bean.getLogo());
        holder.name.setText(bean.getTitle());
        holder.time.setText(bean.getMemo());
        // Progress is the two counts joined by a slash: 3 of 5 shows "3/5".
        holder.progressText.setText(bean.getPersonTimes()+"/"+bean.getTimes());
        // Status 2 reads "completed" in orange; any other value reads "expired" in grey.
        if (bean.getStatus() == 2) {
            holder.status.setText("已完成");
            holder.status.setTextColor(Color.parseColor("#FBA11D"));
        } else {
            holder.status.setText("已失效");
            holder.status.setTextColor(Color.parseColor("#A7A7A7"));
        }
    }

    @Override
    public int getItemCount() {
        return missionList.size();
    }

    public static class HistoryHolder extends RecyclerView.ViewHolder {
        private SimpleImageView logo;
        private TextView name;
        private TextView time;
        private TextView status;
        private ImageView line;
        private TextView progressText;
        private ProgressBar progress;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            status = itemView.findViewById(R.id.status);
            line = itemView.findViewById(R.id.line);
            progressText = itemView.findViewById(R.id.progressText);
            progress = itemView.findViewById(R.id.progress);
        }
    }

}
