/*
 * Binds each guessing entry from the inherited _data list into a list_cell_open_match row. Each
 * row shows the title, the end time and the chosen answer. The answer label's bottom icon and
 * background follow the guess status, and a winner badge follows the award status. getRealView
 * reuses the ViewHolder stored as the row's tag when there is one; otherwise it inflates the row
 * and attaches a new holder, so findViewById runs once per inflated row. The Activity from the
 * constructor supplies the inflater and the drawables.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GuessMatchBean;

public class GuessingTeamMatchAdapter extends ListBaseAdapter {

    private Activity activity;

    public GuessingTeamMatchAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        GuessingTeamMatchAdapter.ViewHolder holder;

        // A recycled row without a tag is handled like a fresh one and re-inflated, so every
        // returned row carries a ViewHolder.
        if (null != convertView && null != convertView.getTag()) {
            holder = (GuessingTeamMatchAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(activity).inflate(R.layout.list_cell_open_match, null);
            holder = new GuessingTeamMatchAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }

        GuessMatchBean.DataBean.BallsGuessMainListBean data
                = (GuessMatchBean.DataBean.BallsGuessMainListBean) _data.get(position);

        holder.guessName.setText(data.getGuessTitle());
        holder.endTime.setText("截止时间:" + data.getEndTime());
        holder.headText.setText(data.getSelectAnswer());

        // All three icons are loaded on every bind. Whichever one is shown gets the end icon's
        // minimum width and height as bounds, so every status icon is drawn at the same size.
        Drawable end = activity.getResources().getDrawable(R.drawable.guess_home_end);
        Drawable guessing = activity.getResources().getDrawable(R.drawable.guess_home_guessing);
        Drawable wait = activity.getResources().getDrawable(R.drawable.guess_home_wait_win);

        // Only "on", "ready" and "over" change the label. Any other status leaves the icon and
        // background that a recycled row had from its previous item.
        if (data.getGuessStatus().equals("on")) {
            guessing.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            holder.headText.setCompoundDrawables(null, null, null, guessing);
            holder.headText.setBackground(convertView.getContext().getResources()
                    .getDrawable(R.drawable.shape_red_imaginar_square));
        } else if (data.getGuessStatus().equals("ready")) {
            wait.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            holder.headText.setCompoundDrawables(null, null, null, wait);
            holder.headText.setBackground(convertView.getContext().getResources()
                    .getDrawable(R.drawable.shape_blue_imaginar_square));
        } else if (data.getGuessStatus().equals("over")) {
            end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());
            holder.headText.setCompoundDrawables(null, null, null, end);
            holder.headText.setBackground(convertView.getContext().getResources()
                    .getDrawable(R.drawable.shape_gray_imaginar_square));
        }
        // Any non-empty award status shows the winning badge. An empty one hides it.
        if(!data.getAwardStatus().equals("")){
            holder.wining.setVisibility(View.VISIBLE);
        } else {
            holder.wining.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one row. It is built once per inflation and kept as that
     * row's tag.
     */
    class ViewHolder {


        private TextView headText;

        private TextView guessName;

        private TextView endTime;

        private ImageView wining;

        public ViewHolder(View convertView) {
            headText = (TextView) convertView.findViewById(R.id.head_tv);
            guessName = (TextView) convertView.findViewById(R.id.guess_name);
            endTime = (TextView) convertView.findViewById(R.id.guess_end_time);
            wining = (ImageView)convertView.findViewById(R.id.winning_status);
        }

    }
}
