/*
 * Shows a RecyclerView list of main groups, each with its name, an optional add button, an
 * optional auto-group button and an inline list of its subgroups. setTeamList replaces the backing
 * list and redraws everything. onBindViewHolder reads each BallsMainGroup and wires each tap back
 * to the OnItemOperListener with the row position, plus the subgroup index for subgroup taps. The
 * listener must be set through setOnItemOperListener before any tap, because every click handler
 * calls it directly.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallsMainGroup;
import com.evlalin.golf.bean.BallsSubGroup;

import java.util.ArrayList;
import java.util.List;

public class ZubieManagerAdapter extends RecyclerView.Adapter<ZubieManagerAdapter.TeamHolder> {

    /**
     * Backing list owned by the adapter; setTeamList copies the caller's elements into it, so
     * later changes to the caller's list show up only after another setTeamList.
     */
    private List<BallsMainGroup> mTeamList = new ArrayList<>();
    private Context mContext;
    private String ballsId;
    private OnItemOperListener mOperListener;

    public ZubieManagerAdapter(Context context, String ballsId) {
        mContext = context;
        this.ballsId = ballsId;
    }

    public void setOnItemOperListener(OnItemOperListener listener) {
        mOperListener = listener;
    }

    /**
     * Clears first, so the new list replaces rather than extends the old one; notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void setTeamList(List<BallsMainGroup> list) {
        mTeamList.clear();
        mTeamList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public TeamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_main_group_manager, parent, false);
        return new TeamHolder(view);
    }

    @Override
    public void onBindViewHolder(final TeamHolder holder, final int position) {
        BallsMainGroup mainGroup = mTeamList.get(position);
        // Only a canDel value of 1 makes the row editable: the add button shows, the name gets an
        // edit icon and tapping the name renames; any other value hides all three.
        if (mainGroup.getCanDel() == 1) { //如果可以添加或删除
            holder.add.setVisibility(View.VISIBLE);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_my_data_edit);
            // setCompoundDrawables draws a drawable only within its bounds, so they are set here
            // to the drawable's minimum size; without this the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mainGroupName.setCompoundDrawables(null, null, drawable, null);
            holder.mainGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperListener.doRename(position);
                }
            });
        } else {
            holder.add.setVisibility(View.GONE);
            holder.mainGroupName.setCompoundDrawables(null, null, null, null);
            // A do-nothing listener replaces any rename listener left on a recycled holder, so a
            // non-editable row never triggers doRename.
            holder.mainGroupName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
        holder.mainGroupName.setText(mainGroup.getMainGroupName());
        // Attached on every bind; when canDel is not 1 the button is GONE, so this listener cannot
        // fire.
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperListener.doAdd(position);
            }
        });
        // A recycled holder still holds the previous row's subgroup views; clearing first keeps
        // subgroups from piling up across binds.
        holder.groups.removeAllViews();
        for (int i = 0; i < mainGroup.getList().size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_game_event_team_manager, null, false);
            TextView subGroupName = (TextView) view.findViewById(R.id.name);
            TextView subGroupNum = (TextView) view.findViewById(R.id.num);
            subGroupName.setText(mainGroup.getList().get(i).getGroupName());
            // Count with the suffix 人, e.g. a count of 5 shows "5人".
            subGroupNum.setText(mainGroup.getList().get(i).getCount() + "人");
            holder.groups.addView(view);
            // The anonymous listener can only capture an effectively final value, so the loop
            // index is copied; each subgroup view then reports its own index, e.g. the third
            // subgroup reports 2.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperListener.viewSubGroup(position, finalI);
                }
            });
        }

        if (mainGroup.getType() == 3) { //展示自动分组按钮
            holder.zdfz.setVisibility(View.VISIBLE);
        } else {
            holder.zdfz.setVisibility(View.GONE);
        }
        // Attached regardless of type, but it only fires when type is 3, since otherwise the
        // button is GONE.
        holder.zdfz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperListener.doAutoGroup(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mTeamList.size();
    }

    /**
     * Caches the four child views, found once per inflated row, so later binds skip findViewById.
     */
    class TeamHolder extends RecyclerView.ViewHolder {
        private TextView zdfz; //自动分组
        private ImageView add; //添加新组
        private TextView mainGroupName; //主组名称
        private LinearLayout groups; //子组列表

        public TeamHolder(View itemView) {
            super(itemView);
            mainGroupName = itemView.findViewById(R.id.mainGroupName);
            groups = itemView.findViewById(R.id.groups);
            add = itemView.findViewById(R.id.add);
            zdfz = itemView.findViewById(R.id.zdfz);
        }
    }

    /**
     * Callbacks that take a position receive the adapter row index; subPosition is the index into
     * that main group's getList().
     */
    public interface OnItemOperListener {
        void doRename(int position);

        void doDelete();

        void doAdd(int position);

        void doAutoGroup(int position);

        void viewSubGroup(int position, int subPosition);
    }

}
