/*
 * Binds vote entries from the inherited _data list into list rows that show a title, participant
 * total, end time, a status icon, a scope label, a logo and the originator's name. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.vote.VoteDescBean;
import com.evlalin.golf.widget.SimpleImageView;

public class VoteDescAdapter extends ListBaseAdapter {

    Activity activity;

    public VoteDescAdapter(Activity _activity) {
        this.activity = _activity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a holder tag is replaced by a fresh inflation instead of being
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(activity).inflate(R.layout.list_vote_desc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every entry in _data is expected to be a VoteDescBean; the cast fails otherwise.
        VoteDescBean bean = (VoteDescBean) _data.get(position);
        holder.vote_title.setText(bean.getGuessTitle());

        holder.players.setText(bean.getTotal() + "");

        holder.desc_time.setText(bean.getEndTime());

        // Only "over", "ready" and "on" set the status icon; any other value leaves whatever image
        // the recycled row already had.
        if (bean.getGuessStatus().equals("over")) {
            holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_end));
        } else if
                (bean.getGuessStatus().equals("ready")) {
            holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote_lottery));
        } else if
                (bean.getGuessStatus().equals("on")) {
            holder.status.setImageDrawable(activity.getResources().getDrawable(R.drawable.voteing));
        }
        // Scope "1" shows the first label; any other value, null included, shows the second, so
        // exactly one label is visible.
        if ("1".equals(bean.getGuessScope())) {
            holder.guessScope1.setVisibility(View.VISIBLE);
            holder.guessScope2.setVisibility(View.GONE);
        } else {
            holder.guessScope1.setVisibility(View.GONE);
            holder.guessScope2.setVisibility(View.VISIBLE);
        }

        // A null or empty logo URL falls back to the built-in golf icon rather than loading
        // nothing.
        if (bean.getLogo() != null && !"".equals(bean.getLogo())) {
            holder.logo.setUrl(bean.getLogo());
        } else {
            holder.logo.setImageResource(R.drawable.ic_golf);
        }
        holder.name.setText(bean.getOriginator());
        return convertView;
    }

    class ViewHolder {
        TextView vote_title;
        TextView players;
        TextView desc_time;
        ImageView status;
        TextView guessScope1;
        TextView guessScope2;
        TextView room_sender;
        SimpleImageView logo;
        TextView name;

        public ViewHolder(View view) {
            vote_title = (TextView) view.findViewById(R.id.vote_title);
            players = (TextView) view.findViewById(R.id.players);
            desc_time = (TextView) view.findViewById(R.id.desc_time);
            status = (ImageView) view.findViewById(R.id.status);
            guessScope1 = (TextView) view.findViewById(R.id.guessScope1);
            guessScope2 = (TextView) view.findViewById(R.id.guessScope2);
            room_sender = (TextView) view.findViewById(R.id.room_sender);
            logo = (SimpleImageView) view.findViewById(R.id.logo);
            name = (TextView) view.findViewById(R.id.name);
        }

    }

}
