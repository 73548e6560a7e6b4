/*
 * Shows notice entries from the base adapter's _data as title rows. Tapping a row opens
 * AfficheActivity with the entry's config id as "courseNoticeId" and the adapter's club name as
 * "title".
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.AfficheActivity;
import com.evlalin.golf.bean.AfficeBean;

public class AfficeAdapter extends ListBaseAdapter {

    Activity activity;
    private String clubName;

    /**
     * clubName is fixed for the adapter's lifetime and is sent as the screen title for every
     * notice.
     */
    public AfficeAdapter(Activity activity, String clubName) {
        this.activity = activity;
        this.clubName = clubName;
    }


    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view is used only when it carries a ViewHolder tag; otherwise a new
        // court_affiche cell is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(activity).inflate(R.layout.court_affiche, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // _data must hold AfficeBean items, or this cast throws.
        final AfficeBean aibean = (AfficeBean) _data.get(position);
        //公告数据部分
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AfficheActivity.class);
                intent.putExtra("courseNoticeId", aibean.getMoreConfigId());
                intent.putExtra("title", clubName);
                activity.startActivity(intent);
            }
        });
        viewHolder.affiche_title.setText(aibean.getTitle());


        return convertView;
    }

    class ViewHolder {
        TextView affiche_title;

        public ViewHolder(View convertView) {
            affiche_title = (TextView) convertView.findViewById(R.id.affiche_title);
        }


    }

}
