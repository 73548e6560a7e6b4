/*
 * Shows each stroke-play round as a list_cell_stroke_round row. A row holds a numbered round
 * title, play time, course name, a round type and group rule looked up from the dictionary, a
 * horizontal list of team names and two edit buttons. Both buttons forward to the ListItemClick
 * callback with the row view, the parent, the position and the pressed button's view id, so the
 * caller can tell the buttons apart. One BallsTeamNameAdapter is created from teamList at
 * construction and shared by every row. setList and setIsDelete replace state and redraw the list,
 * and ballsId and groupNo are only stored.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.BallsStrokePlayRound;
import com.evlalin.golf.bean.BallsTeam;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class StrokePlayBallsRoundAdapter extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The constructor replaces this initial empty list with its argument.
     */
    protected List<BallsStrokePlayRound> list = new ArrayList<BallsStrokePlayRound>();
    protected boolean isDelete = false;
    private long ballsId;
    private String groupNo;
    private ListItemClick callback;
    /**
     * This single instance is set on every row's horizontal list, so all rows show the same teams.
     */
    private BallsTeamNameAdapter adapter;
    private List<BallsTeam> teamList;

    public StrokePlayBallsRoundAdapter(Context context, ListItemClick callback, List<BallsStrokePlayRound> list,
                                       List<BallsTeam> teamList, long ballsId, String groupNo) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.list = list;
        this.ballsId = ballsId;
        this.callback = callback;
        this.teamList = teamList;
        this.groupNo = groupNo;
        this.adapter = new BallsTeamNameAdapter(mContext, teamList);
    }

    public List<BallsStrokePlayRound> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws the rows.
     */
    public void setList(List<BallsStrokePlayRound> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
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
        // Ids are plain positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup parent) {
        final ViewHolder holder;
        final View rowView;
        if (view == null || view.getTag() == null) {
            rowView = mInflater.inflate(R.layout.list_cell_stroke_round, null);
            holder = new ViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (ViewHolder) rowView.getTag();
        }
        // When the average-score flag is 0, the title shows pkNo and resultCalRule. For example,
        // position 0 with pkNo 5 and rule 3 gives "第1轮 (5取3)". Any other flag value gives "第1轮
        // (取平均成绩)".
        if (list.get(pos).getIsAverageScore() == 0) {
            holder.roundName.setText("第" + (pos + 1) + "轮 (" + list.get(pos).getPkNo() + "取" + list.get(pos).getResultCalRule() + ")");
        } else {
            holder.roundName.setText("第" + (pos + 1) + "轮 (取平均成绩)");
        }
        String playTime = list.get(pos).getPlayTime();
        holder.time.setText(playTime);
        holder.course.setText(list.get(pos).getCourseName());
        // The numeric match rule is turned into a string key for the BALLS_ROUND_TYPE dictionary.
        holder.type.setText(DictionaryHelper.getDicItem("BALLS_ROUND_TYPE",
                list.get(pos).getMatchRule() + "").getValue());

        // A match rule of 0 hides the group-rule label. Any other value shows the BALLS_GROUP_RULE
        // text, or blank text when the dictionary has no entry for the group rule.
        if (list.get(pos).getMatchRule() == 0) {
            holder.rule.setVisibility(View.GONE);
        } else {
            holder.rule.setVisibility(View.VISIBLE);
            holder.rule.setText(DictionaryHelper
                    .getDicItem("BALLS_GROUP_RULE", list.get(pos).getGroupRule() + "") != null ?
                    DictionaryHelper.getDicItem("BALLS_GROUP_RULE", list.get(pos).getGroupRule() + "").getValue() : "");
        }

        // The same shared adapter is reattached on each bind.
        holder.hListView.setAdapter(adapter);
        holder.hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            }
        });
        // The button's own view id is captured so the callback can compare it against
        // R.id.mTvedit1.
        final int editId1 = holder.mTvedit1.getId();
        holder.mTvedit1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rowView, parent and pos are final locals of this bind. A recycled row gets new
                // listeners carrying its new position.
                callback.onClick(rowView, parent, pos, editId1);
            }
        });

        // This works like the first button but reports the id of mTvedit2.
        final int editId2 = holder.mTvedit2.getId();
        holder.mTvedit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onClick(rowView, parent, pos, editId2);
            }
        });
        return rowView;
    }

    /**
     * Looks up the row's child views once, when the row is inflated; checkBox and operation are
     * never assigned here.
     */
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

        public ViewHolder(View v) {
            roundName = (TextView) v.findViewById(R.id.roundName);
            time = (TextView) v.findViewById(R.id.time);
            course = (TextView) v.findViewById(R.id.course);
            type = (TextView) v.findViewById(R.id.type);
            rule = (TextView) v.findViewById(R.id.rule);
            hListView = (HorizontalListView) v.findViewById(R.id.hListView);
            mTvedit1 = (TextView) v.findViewById(R.id.mTvedit1);
            mTvedit2 = (TextView) v.findViewById(R.id.mTvedit2);
        }
    }
}
