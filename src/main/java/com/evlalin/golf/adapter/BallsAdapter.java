/*
 * Renders each row of a list of ball-application entries. The header fields come from a
 * BallsEntity, and a label shows registered (已报名) or not registered (未报名). Each sub-entry gets its
 * own nested sub-row, and tapping a sub-row opens that item through BallsSkipUtil. Row views are
 * reused through a ViewHolder kept in the view's tag, but the nested sub-rows are thrown away and
 * inflated again on every bind.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.BallsEntity;
import com.evlalin.golf.bean.SubBallsEntity;
import com.evlalin.golf.util.BallsSkipUtil;

public class BallsAdapter extends ListBaseAdapter {
    /**
     * Used for inflating, for colour lookups and as the context given to BallsSkipUtil in the
     * sub-row click handlers.
     */
    Activity activity;

    public BallsAdapter(Activity activity) {
        this.activity = activity;
    }


    @Override
    protected View getRealView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates a fresh row when there is nothing to recycle or the recycled view carries no
        // holder tag. Otherwise it reuses the cached holder, so findViewById runs only once per
        // inflated row.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater(activity).inflate(R.layout.list_cell_balls, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BallsEntity entity = (BallsEntity) _data.get(position);
        holder.ballsApplyName.setText(entity.getBallsApplyName());
        // String concatenation turns the player count into text before it is displayed.
        holder.players.setText(entity.getPlayers() + "");
        holder.initiatorName.setText(entity.getInitiatorName());
        holder.playTime.setText(entity.getPlayTime());
        holder.address.setText(entity.getAddress());
        // A recycled row still holds the sub-rows of whatever position it showed before, so they
        // are cleared before this entity's sub-rows are appended.
        holder.balls.removeAllViews();

        // A value of 0 shows the not-registered label in black. Any other value shows the
        // registered label in green text.
        if (entity.getIsEnter() == 0) {
            holder.isEnter.setText("未报名");
            holder.isEnter.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            holder.isEnter.setText("已报名");
            holder.isEnter.setTextColor(activity.getResources().getColor(R.color.green_text));
        }

        // Adds one sub-row per sub-entry, inflated new on each bind. An empty list leaves the
        // balls container empty.
        for (int j = 0; j < entity.getBalls().size(); j++) {
            View mView = getLayoutInflater(viewGroup.getContext()).inflate(R.layout.list_cell_sub_balls, null);
            TextView ballsName = mView.findViewById(R.id.ballsName);
            TextView playTime = mView.findViewById(R.id.playTime);
            TextView address = mView.findViewById(R.id.address);
            TextView status = mView.findViewById(R.id.status);
            ImageView image = mView.findViewById(R.id.imageView);

            SubBallsEntity subEntity = entity.getBalls().get(j);
            ballsName.setText(subEntity.getBallsName());
            playTime.setText(subEntity.getPlayTime());
            address.setText(subEntity.getAddress());
            // Status is compared as a string. "0" means about to start (green), "1" means in
            // progress (red), and anything else, including null, means ended (grey). Calling
            // equals on the literal keeps a null status from throwing.
            if ("0".equals(subEntity.getStatus())) {
                status.setText("即将开始");
                status.setTextColor(activity.getResources().getColor(R.color.white));
                status.setBackgroundColor(activity.getResources().getColor(R.color.green));
                image.setBackgroundResource(R.drawable.ico_lvdian);
            } else if ("1".equals(subEntity.getStatus())) {
                status.setText("正在进行");
                status.setTextColor(activity.getResources().getColor(R.color.white));
                status.setBackgroundColor(activity.getResources().getColor(R.color.red));
                image.setBackgroundResource(R.drawable.ico_hongdian);
            } else {
                status.setText("已经结束");
                status.setTextColor(activity.getResources().getColor(R.color.black));
                status.setBackgroundColor(activity.getResources().getColor(R.color.gray_text));
                image.setBackgroundResource(R.drawable.ico_huidian);
            }
            // The id is copied into a local so the anonymous listener can capture it, and each
            // sub-row opens its own item.
            String ballsId = subEntity.getBallsId();
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BallsSkipUtil(activity).goBallsInfo(ballsId);
                }
            });

            holder.balls.addView(mView);
        }

        return view;
    }

    /**
     * Caches the seven child views of one inflated row, so binding only sets their content.
     */
    static class ViewHolder {
        TextView ballsApplyName;
        TextView players;
        TextView initiatorName;
        TextView playTime;
        TextView address;
        LinearLayout balls;
        TextView isEnter;

        public ViewHolder(View viewRow) {
            ballsApplyName = (TextView) viewRow.findViewById(R.id.ballsApplyName);
            players = (TextView) viewRow.findViewById(R.id.players);
            initiatorName = (TextView) viewRow.findViewById(R.id.initiatorName);
            playTime = (TextView) viewRow.findViewById(R.id.playTime);
            address = (TextView) viewRow.findViewById(R.id.address);
            balls = (LinearLayout) viewRow.findViewById(R.id.balls);
            isEnter = (TextView) viewRow.findViewById(R.id.isEnter);

        }
    }
}
