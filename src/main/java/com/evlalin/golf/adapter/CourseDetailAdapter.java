/*
 * Lists a player's past rounds, one PlayBallDetailBean per row. Each row shows the play date,
 * course name, in and out totals, round total, and a play-rule label tinted by tee. setList swaps
 * in the caller's list and refreshes the view. When a CourseView holder is created, it captures
 * the rule text's layout colours. Rows that use the layout colour can then restore it after a
 * recycled view was tinted for another tee.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.PlayBallDetailBean;
import com.evlalin.golf.util.CommonTool;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: CourseDetailAdapter</p>
 */
public class CourseDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PlayBallDetailBean> list = new ArrayList<>();
    private Activity context;

    public CourseDetailAdapter(Activity ctx) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CourseView holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.play_ball_detail_item, null);
            holder = new CourseView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseView) convertView.getTag();
        }
        holder.dateTx.setText(list.get(position).getPlayTimeShow());
        holder.playCourseTx.setText(list.get(position).getName());
        // The in total comes first, so a bean with in 40 and out 38 shows "40/38".
        holder.outAndInTotalTx.setText(list.get(position).getInTotal()+"/"+list.get(position).getOutTotal());
        // getTotal returns an object whose toString gives the shown text, so it must not be null.
        holder.totalTx.setText(String.valueOf(list.get(position).getTotal().toString()));
        // Tee codes 0 to 4 map to black, blue, white, red and gold labels; white uses the layout's text
        // colour, and any other code leaves the rule text as the view last had it.
        if(list.get(position).getTeeCode() == 0){
            // getPlayRuleNameByCode turns the rule code into its display name, and the tee label
            // is appended after it.
            holder.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + "  黑Tee");
            holder.playRuleTx.setTextColor(context.getResources().getColor(R.color.tee_black_normal));
        }else if(list.get(position).getTeeCode() == 1){
            holder.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + "  蓝Tee");
            holder.playRuleTx.setTextColor(context.getResources().getColor(R.color.tee_blue_normal));
        }else if(list.get(position).getTeeCode() == 2){
            holder.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + "  白Tee ");
            // Uses the colours captured when the holder was made, so a row recycled from a tinted
            // tee goes back to the layout colour.
            holder.playRuleTx.setTextColor(holder.defaultRuleColors);
        }else if(list.get(position).getTeeCode() == 3){
            holder.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + " 红Tee");
            holder.playRuleTx.setTextColor(context.getResources().getColor(R.color.tee_red_normal));
        }else if(list.get(position).getTeeCode() == 4){
            holder.playRuleTx.setText(CommonTool.getPlayRuleNameByCode(list.get(position).getPlayRule()) + " 金Tee");
            holder.playRuleTx.setTextColor(context.getResources().getColor(R.color.tee_gold_normal));
        }

        return convertView;
    }

    /**
     * Keeps the given list itself rather than a copy; a null list makes getCount throw.
     */
    public void setList(List<PlayBallDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Only delegates to BaseAdapter, which makes the list call getView again for visible rows.
        super.notifyDataSetChanged();
    }

    public class CourseView {
        TextView dateTx;
        TextView outAndInTotalTx;
        TextView totalTx;
        TextView playCourseTx;
        TextView playRuleTx;
        ColorStateList defaultRuleColors;

        public CourseView(View view) {
            this.dateTx = (TextView) view.findViewById(R.id.date);
            this.playCourseTx = (TextView) view.findViewById(R.id.play_course);
            this.outAndInTotalTx = (TextView) view.findViewById(R.id.outAndIn);
            this.totalTx = (TextView) view.findViewById(R.id.total);
            this.playRuleTx = (TextView) view.findViewById(R.id.play_rule);
            // Read once right after inflation, before getView sets any tee colour, so it holds the
            // layout's own colours.
            this.defaultRuleColors = this.playRuleTx.getTextColors();
        }
    }
}
