/*
 * Lists MissionBean tasks in a RecyclerView, with every row using GetMissionHolder to show a logo,
 * title and memo text. A memo holding both braces goes through getStringStyle, which strips the
 * braces and colors each braced segment. Tapping a row's action icon opens the bean's HtmlUrl in
 * CommonBrowserActivity when one is set. setMissionList installs the caller's list, and
 * notifyItemStatus sets one bean's status to 1 and rebinds only that row.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty so the adapter shows nothing until setMissionList is called.
     */
    private List<MissionBean> missionList = new ArrayList<>();
    private Context mContext;
    private ReceiveListener mListener;

    public HomeMissionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setListener(ReceiveListener listener) {
        this.mListener = listener;
    }

    /**
     * Unless the same list is passed again, the list held before is emptied and then replaced by
     * the caller's list. Anyone else holding
     * the old list sees it empty.
     */
    public void setMissionList(List<MissionBean> missionList) {
        if (this.missionList != missionList) this.missionList.clear();
        this.missionList = missionList;
        notifyDataSetChanged();
    }

    public void notifyItemStatus(int position) {
        // Throws IndexOutOfBoundsException if position is outside the current list. The status
        // changes on the bean itself, so the caller's list sees the change too.
        missionList.get(position).setStatus(1);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row is inflated as a GetMissionHolder and the cast
        // in onBindViewHolder holds.
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_mission_get_home, parent, false);
        return new GetMissionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MissionBean bean = missionList.get(position);
        GetMissionHolder holder1 = (GetMissionHolder) holder;
        holder1.logo.setUrl(bean.getLogo());
        // Both braces must be present; a memo with only one kind is shown as it is, braces
        // included.
        if (bean.getMemo().contains("{") && bean.getMemo().contains("}")) {
            holder1.content.setText(getStringStyle(bean.getMemo()));
        } else {
            holder1.content.setText(bean.getMemo());
        }
        holder1.name.setText(bean.getTitle());
        holder1.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty URL makes the tap do nothing.
                if (null == bean.getHtmlUrl() || "".equals(bean.getHtmlUrl())) {
                } else {
                    Intent intent2 = new Intent(mContext, CommonBrowserActivity.class);
                    intent2.putExtra("url", bean.getHtmlUrl());
                    intent2.putExtra("isShareType", 27);
                    intent2.putExtra("dersc", bean.getTitle());
                    mContext.startActivity(intent2);
                }
            }
        });

        // The line view is set in both branches because a recycled holder may have been bound to
        // the last row before.
        if (position == missionList.size() - 1) {
            holder1.line.setVisibility(View.GONE);
        } else {
            holder1.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return missionList.size();
    }


    public interface ReceiveListener {
        void receive(int position, int type);
    }

    /**
     * 获取拼接好的字符串
     */
    private SpannableStringBuilder getStringStyle(String text) {
        // Example: "Get {10} pts in {3} days" records the pairs [5,7] and [17,18] and becomes "Get
        // 10 pts in 3 days". It then colors 4..6 and 14..15, which are "10" and "3".
        List<int[]> cruList = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '{') {
                int start = i + 1; //+1才是第一个字符的下标
                int end = -1;
                // After a match, i jumps to the closing brace so the outer scan resumes after it.
                // An opening brace with no closing brace after it records nothing.
                for (int j = start; j < text.length(); j++) {
                    char e = text.charAt(j);
                    if (e == '}') {
                        end = j;
                        i = j;
                        break;
                    }
                }
                if (end != -1) {
                    cruList.add(new int[]{start, end});
                }
            }
        }
        text = text.replace("{", "");
        text = text.replace("}", "");
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        for (int i = 0; i < cruList.size(); i++) {
            int[] cur = cruList.get(i);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FBA11D"));
            // Each earlier pair removed two characters, so the i-th span shifts left by 1 for its
            // own opening brace plus 2 * i. This holds only when every brace before a span belongs
            // to a recorded pair. EXCLUSIVE_INCLUSIVE also colors text later inserted right at the
            // span's end.
            ssb.setSpan(colorSpan, cur[0] - 1 - i * 2, cur[1] - 1 - i * 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return ssb;
    }

    public static class GetMissionHolder extends RecyclerView.ViewHolder {

        private SimpleImageView logo;

        private TextView name;

        private TextView content;

        private ImageView action;

        private ImageView line;

        public GetMissionHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            action = itemView.findViewById(R.id.get);
            line = itemView.findViewById(R.id.line);
        }
    }

    public static class FinishMissionHolder extends RecyclerView.ViewHolder {

        private SimpleImageView logo;

        private TextView name;

        private TextView time;

        private ImageView action;

        private ImageView line;

        private TextView progressText;

        private ProgressBar progress;

        public FinishMissionHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            action = itemView.findViewById(R.id.finish);
            line = itemView.findViewById(R.id.line);
            progressText = itemView.findViewById(R.id.progressText);
            progress = itemView.findViewById(R.id.progress);
        }
    }

}
