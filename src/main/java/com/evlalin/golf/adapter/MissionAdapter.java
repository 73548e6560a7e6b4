/*
 * Lists missions as rows showing a logo, title, memo and action label. Tapping the label opens the
 * mission's web page in CommonBrowserActivity when the mission has one. A memo containing braces
 * goes through getStringStyle, which colours the braced parts and strips the braces. The status
 * set by callers decides whether the last row keeps its divider. notifyItemStatus marks one
 * mission as status 1 and redraws only that row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.bean.MissionBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class MissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MissionBean> missionList = new ArrayList<>();
    private ReceiveListener mListener;
    /**
     * Defaults to -1; the only value that changes binding is 2, which keeps the last row's
     * divider.
     */
    private int status = -1;

    public MissionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public interface ReceiveListener {
        void receive(int type, int position);
    }

    public void setListener(ReceiveListener listener) {
        mListener = listener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<MissionBean> getMissionList() {
        return missionList;
    }

    /**
     * Empties the list held until now before adopting the caller's list by reference, so any other
     * holder of the old list sees it cleared.
     */
    public void setMissionList(List<MissionBean> list) {
        missionList.clear();
        missionList = list;
        notifyDataSetChanged();
    }

    /**
     * The position must lie within the current list; only that row is rebound, not the whole list.
     */
    public void notifyItemStatus(int position) {
        missionList.get(position).setStatus(1);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_mission_get, parent, false);
        return new GetMissionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MissionBean bean = missionList.get(position);
        GetMissionHolder getMissionHolder = (GetMissionHolder) holder;
        getMissionHolder.logo.setUrl(bean.getLogo());
        // Both braces must appear, in any order. For "a}b{c", getStringStyle finds no closed pair
        // and only strips the braces.
        if (bean.getMemo().contains("{") && bean.getMemo().contains("}")) {
            getMissionHolder.content.setText(getStringStyle(bean.getMemo()));
        } else {
            getMissionHolder.content.setText(bean.getMemo());
        }
        getMissionHolder.name.setText(bean.getTitle());
        // A new listener is attached on each bind, so a click uses the mission bound to this
        // holder now rather than one from an earlier position.
        getMissionHolder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missions with a null or empty URL ignore the click.
                if (bean.getHtmlUrl() != null && !"".equals(bean.getHtmlUrl())) {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", bean.getHtmlUrl());
                    intent.putExtra("isShareType", 27);
                    intent.putExtra("dersc", bean.getTitle());
                    mContext.startActivity(intent);
                }
            }
        });
        // The divider is hidden only on the last row, and even there it stays when status is 2.
        if (position == missionList.size() - 1 && status != 2) {
            getMissionHolder.line.setVisibility(View.GONE);
        } else {
            getMissionHolder.line.setVisibility(View.VISIBLE);
        }
        getMissionHolder.action.setText(bean.getPeas());
    }

    @Override
    public int getItemCount() {
        return missionList.size();
    }

    /**
     * Colours each {...} span and drops the braces. Each offset is shifted back by the number of
     * braces before it in the original text. Example: "a{bc}d{e}f" records [2,4]
     * and [7,8]; in "abcdef" the spans become [1,3] ("bc") and [4,5] ("e").
     */
    private SpannableStringBuilder getStringStyle(String data) {
        List<int[]> positions = new ArrayList<>();
        //找到{}的位置
        for (int i = 0; i < data.length(); i++) {
            if (data.charAt(i) == '{') {
                int next = i + 1;
                int nextEnd = -1;
                for (int j = next; j < data.length(); j++) {
                    if (data.charAt(j) == '}') {
                        // Moving i to the closing brace makes the outer loop resume after it, so a
                        // '{' inside a span does not open a new one. "{a{b}" therefore gives one
                        // span, which covers "ab" once the braces are stripped.
                        i = j;
                        nextEnd = j;
                        break;
                    }
                }
                // An unclosed '{' records no span, but the replace below still removes it.
                if (nextEnd != -1) {
                    int[] index = new int[]{next - countBraces(data, next), nextEnd - countBraces(data, nextEnd)};
                    positions.add(index);
                }
            }
        }
        //替换{}
        data = data.replace("{", "");
        data = data.replace("}", "");
        SpannableStringBuilder builder = new SpannableStringBuilder(data);
        for (int i = 0; i < positions.size(); i++) {
            int[] pos = positions.get(i);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FBA11D"));
            // With EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes the colour, while text
            // inserted at its start does not.
            builder.setSpan(span, pos[0], pos[1], Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Counts '{' and '}' in s before index end, exclusive; for "a{bc}d" with end 4 it returns 1.
     */
    private static int countBraces(String s, int end) {
        int count = 0;
        for (int k = 0; k < end; k++) {
            char c = s.charAt(k);
            if (c == '{' || c == '}') {
                count++;
            }
        }
        return count;
    }

    /**
     * Looks up a finished-mission row's views: logo, name, time, the finish image, divider, and
     * the progress text and bar.
     */
    public static class FinishMissionHolder extends RecyclerView.ViewHolder {
        private SimpleImageView logo;
        private TextView name;
        private TextView time;
        private ImageView action;
        private ImageView line;
        private TextView progressText;
        private ProgressBar progress;

        public FinishMissionHolder(@NonNull View itemView) {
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

    /**
     * Holder for the rows this adapter inflates. action is the R.id.get label that shows the peas
     * value and opens the mission page.
     */
    public static class GetMissionHolder extends RecyclerView.ViewHolder {
        private SimpleImageView logo;
        private TextView name;
        private TextView content;
        private TextView action;
        private ImageView line;

        public GetMissionHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            content = itemView.findViewById(R.id.content);
            action = itemView.findViewById(R.id.get);
            line = itemView.findViewById(R.id.line);
        }
    }
}
