/*
 * Fills list_gamewonderful2 rows from the inherited _data list, where each item is a
 * HighQualityBalls showing its memo, title and logo image. Rows reuse their tagged ViewHolder when
 * present and inflate a new one otherwise. The picture size is recomputed on every bind.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.HighQualityBalls;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.SimpleImageView;

public class HighQualityBallsAdapter extends ListBaseAdapter {
    Activity activity;

    public HighQualityBallsAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        HighQualityBallsAdapter.ViewHolder holder;

        // Reuse depends on the tag set below; an untagged recycled view is dropped and a new row
        // is inflated.
        if (null != convertView && null != convertView.getTag()) {
            holder = (HighQualityBallsAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(activity).inflate(R.layout.list_gamewonderful2, null);
            holder = new HighQualityBallsAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }

        //设置内容
        HighQualityBalls data = (HighQualityBalls) _data.get(position);
        holder.game_details.setText(data.getMemo());
        holder.game_title.setText(data.getTitle());
        //设置图片
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The photo is 120dp wide with a 19:12 width-to-height ratio, using integer division. If
        // dip2px returns 360, the height is 360 * 12 / 19 = 227.
        int w = CommonTool.dip2px(activity,120.0F);
        int h = w * 12 / 19;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
        holder.game_photo.setLayoutParams(lp);
        holder.game_photo.setUrl(data.getLogo());
        return convertView;
    }

    /**
     * Holds the title, detail and photo views, looked up once per inflated row.
     */
    class ViewHolder {
        TextView game_title;
        TextView game_details;
        SimpleImageView game_photo;

        public ViewHolder(View convertView) {
            game_title = (TextView) convertView.findViewById(R.id.game_title);
            game_details = (TextView) convertView.findViewById(R.id.game_details);
            game_photo = (SimpleImageView) convertView.findViewById(R.id.game_photo);
        }

    }
}
