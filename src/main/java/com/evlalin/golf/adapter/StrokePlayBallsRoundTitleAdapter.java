/*
 * Shows stroke-play rounds as read-only list_cell_stroke_round_title rows. Each row has the same
 * numbered title, play time, course name and dictionary-based round type as the editable round
 * list, but no team list and no buttons. A null list passed to the constructor is replaced by an
 * empty one. The group-rule label is shown only for match rules 1 and 3.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class StrokePlayBallsRoundTitleAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<BallsStrokePlayRound> list = new ArrayList<BallsStrokePlayRound>();

    public StrokePlayBallsRoundTitleAdapter(Context context, List<BallsStrokePlayRound> list) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
        // A null list becomes empty, so getCount returns 0 instead of failing.
        if (list == null) {
            this.list = new ArrayList<BallsStrokePlayRound>();
        }
    }

    public List<BallsStrokePlayRound> getList() {
        return list;
    }

    /**
     * Stores the given reference as it is and redraws; the null check in the constructor is not
     * repeated here.
     */
    public void setList(List<BallsStrokePlayRound> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions and carry no identity of the round.
        return position;
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        final ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = mInflater.inflate(R.layout.list_cell_stroke_round_title, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // When the average-score flag is 0, the title combines pkNo and resultCalRule. For
        // example, position 2 with pkNo 4 and rule 2 gives "第3轮 (4取2)". Otherwise the title ends
        // in "(取平均成绩)".
        if (list.get(pos).getIsAverageScore() == 0) {
            holder.roundName.setText("第" + (pos + 1) + "轮 (" + list.get(pos).getPkNo() + "取" + list.get(pos).getResultCalRule() + ")");
        } else {
            holder.roundName.setText("第" + (pos + 1) + "轮 (取平均成绩)");
        }
        String playTime = list.get(pos).getPlayTime();
        holder.time.setText(playTime);
        holder.course.setText(list.get(pos).getCourseName());
        holder.type.setText(DictionaryHelper.getDicItem("BALLS_ROUND_TYPE",
                list.get(pos).getMatchRule() + "").getValue());

        // Only match rules 1 and 3 show the group-rule text, which is blank when the dictionary
        // has no entry. For example, rule 0 or 2 hides the label.
        if (list.get(pos).getMatchRule() == 1
            || list.get(pos).getMatchRule() == 3) {
            holder.rule.setVisibility(View.VISIBLE);
            holder.rule.setText(DictionaryHelper
                    .getDicItem("BALLS_GROUP_RULE", list.get(pos).getGroupRule() + "") != null ?
                    DictionaryHelper.getDicItem("BALLS_GROUP_RULE", list.get(pos).getGroupRule() + "").getValue() : "");
        } else {
            holder.rule.setVisibility(View.GONE);
        }
        return view;
    }

    static class ViewHolder {
        TextView roundName;
        TextView time;
        TextView course;
        TextView type;
        TextView rule;
        HorizontalListView hListView;
        TextView mTvedit1;
        TextView mTvedit2;
        CheckBox checkBox;
        View operation;

        /**
         * Only five child views are looked up, so hListView, the edit buttons, checkBox and
         * operation stay null in this adapter.
         */
        public ViewHolder(View v) {
            roundName = (TextView) v.findViewById(R.id.roundName);
            time = (TextView) v.findViewById(R.id.time);
            course = (TextView) v.findViewById(R.id.course);
            type = (TextView) v.findViewById(R.id.type);
            rule = (TextView) v.findViewById(R.id.rule);
        }
    }
}
