/*
 * Shows guessing matches in a list built on ListBaseAdapter, each row with title, end time,
 * selected answer and a status badge. The guess status string picks the badge: "on", "ready" and
 * "over" each set their own bottom icon and background on the answer text. A winning image appears
 * when the award status is non-empty.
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

public class GuessingOpenMatchAdapter extends ListBaseAdapter {


    /**
     * Supplies the inflater and resources used for every row.
     */
    Activity activity;


    public GuessingOpenMatchAdapter(Activity ac) {
        this.activity = ac;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(activity).inflate(R.layout.list_cell_open_match, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows come from the base adapter's _data and must be BallsGuessMainListBean.
        GuessMatchBean.DataBean.BallsGuessMainListBean mBean = (GuessMatchBean.DataBean.BallsGuessMainListBean) _data.get(position);

        holder.guessName.setText(mBean.getGuessTitle());
        // Prefixes the end time with a label, so an end time string T shows as "截止时间:T".
        holder.endTime.setText("截止时间:"+mBean.getEndTime());
        holder.headText.setText(mBean.getSelectAnswer());

        // All three icons are loaded for every row. Each chosen icon is given the end icon's
        // minimum width and height, so every status shows an icon of the same size.
        // setCompoundDrawables draws a drawable with its existing bounds, so setBounds must come
        // first.
        Drawable end = activity.getResources().getDrawable(R.drawable.guess_home_end);


        Drawable guess = activity.getResources().getDrawable(R.drawable.guess_home_guessing);
        Drawable wait = activity.getResources().getDrawable(R.drawable.guess_home_wait_win);
        // The status is checked against three literal values in turn; each branch sets both the
        // bottom icon and the background.
        if (mBean.getGuessStatus().equals("on")) {
            guess.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());

            holder.headText.setCompoundDrawables(null, null, null, guess);
            holder.headText.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.shape_red_imaginar_square));
        } else if (mBean.getGuessStatus().equals("ready")) {
            wait.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());

            holder.headText.setCompoundDrawables(null, null, null, wait);
            holder.headText.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.shape_blue_imaginar_square));

        } else if (mBean.getGuessStatus().equals("over")) {
            end.setBounds(0, 0, end.getMinimumWidth(), end.getMinimumHeight());

            holder.headText.setCompoundDrawables(null, null, null, end);
            holder.headText.setBackground(convertView.getContext().getResources().getDrawable(R.drawable.shape_gray_imaginar_square));

        }

        // A non-empty award status shows the winning image; an empty one hides it.
        if (!mBean.getAwardStatus().equals("")) {
            holder.wining.setVisibility(View.VISIBLE);
        } else {
            holder.wining.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the four row views so getRealView looks them up once per inflated row.
     */
    class ViewHolder {
        private TextView headText,guessName,endTime;
        private ImageView wining;


        public ViewHolder(View t) {
            headText = t.findViewById(R.id.head_tv);
            guessName = t.findViewById(R.id.guess_name);
            endTime = t.findViewById(R.id.guess_end_time);
            wining = t.findViewById(R.id.winning_status);


        }
    }
}
