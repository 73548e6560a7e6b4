/*
 * Shows scoring groups in a RecyclerView, each as a titled card with a horizontal row of player
 * cells rebuilt on every bind. Rows come from the datas list of
 * com.quarevia.adapter.BaseRecycleViewAdapter, each one a BallRecordGroup. Groups of type 0 are
 * editable: they show an add button and a remove icon on each player, and taps go out through
 * onItemListener with the group position and, for removal, the player's index. Groups of any other
 * type show the players read-only.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.BallRecordGroup;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.widget.AvatarView;

public class BallRecordGroupAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {
    private Context context;
    private String type;
    private onItemListener onItemListener;

    public BallRecordGroupAdapter(Context context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Holds only the holder created most recently; binding uses the holder passed in, not this
     * field.
     */
    RecyclerView.ViewHolder viewHolder = null;

    @Override
    public int getItemViewType(int position) {

        // Every row uses one layout, so the view type is always 0.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_ball_record_group, parent, false);
        viewHolder = new BallRecordViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BallRecordGroup bean = (BallRecordGroup) datas.get(position);

        final BallRecordViewHolder ballRecordViewHolder = (BallRecordViewHolder) holder;

        if (bean.getType() == 0) {
            ballRecordViewHolder.title.setText("记分组");
            ballRecordViewHolder.addPlayer.setVisibility(View.VISIBLE);
        } else {
            ballRecordViewHolder.title.setText("记分组");
            ballRecordViewHolder.addPlayer.setVisibility(View.GONE);
        }

        // position is the value captured at bind time; onItemListener must be set before any tap,
        // because the click calls it directly.
        ballRecordViewHolder.addPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemListener.onItemAddClick(position);
            }
        });

        // A recycled holder still carries the player cells of its previous group, so the container
        // is emptied before this group's cells are added.
        ballRecordViewHolder.playerscan.removeAllViews();

        // With no players the title is hidden, while the add button's visibility still follows the
        // group type set above.
        if (bean.getPlayers().size() > 0) {
            ballRecordViewHolder.title.setVisibility(View.VISIBLE);

            for (int i = 0; i < bean.getPlayers().size(); i++) {

                // A new cell is inflated for each player on every bind; none are reused between
                // binds.
                final View view = LayoutInflater.from(context).inflate(R.layout.list_cell_player_selected_ext, null);

                final AvatarView logo = (AvatarView) view.findViewById(R.id.logo);
                TextView name = (TextView) view.findViewById(R.id.name);
                ImageView remove = (ImageView) view.findViewById(R.id.remove);

                logo.setAvatarUrl(bean.getPlayers().get(i).getLogo());
                name.setText(bean.getPlayers().get(i).getNickName());

                if (bean.getType() == 0) {
                    remove.setVisibility(View.VISIBLE);

                    // finalI fixes the player index for the click, e.g. tapping remove on the
                    // third player of group 1 calls onItemDelete(1, 2).
                    final int finalI = i;
                    remove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemListener.onItemDelete(position, finalI);
                        }
                    });
                } else {
                    remove.setVisibility(View.GONE);
                }

                // Each cell gets a fixed width from CommonTool.dip2px(context, 70) and wraps its
                // height.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 70), ViewGroup.LayoutParams.WRAP_CONTENT);
                ((BallRecordViewHolder) holder).playerscan.addView(view, lp);
            }
        } else {
            ballRecordViewHolder.title.setVisibility(View.GONE);
        }
    }

    class BallRecordViewHolder extends RecyclerView.ViewHolder {
        NewLinearLayout playerscan;

        TextView title;

        ImageView addPlayer;

        public BallRecordViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.title);
            playerscan = (NewLinearLayout) view.findViewById(R.id.playerscan);
            addPlayer = (ImageView) view.findViewById(R.id.addPlayer);
        }
    }

    public interface onItemListener {
        void onItemAddClick(int position);

        /**
         * position is the group's adapter position; pos is the player's index in that group's
         * players list.
         */
        void onItemDelete(int position, int pos);
    }

    public void setOnItemListener(BallRecordGroupAdapter.onItemListener listener) {
        onItemListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
