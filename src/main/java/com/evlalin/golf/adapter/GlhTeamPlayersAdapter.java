/*
 * Renders team rows from the inherited _data list as GlhTeamBean items, using the same
 * glh_team_item layout as GlhTeamAdapter. Each row shows the group name and the course name with
 * its closure section. Recycled rows are reused through their ViewHolder tag.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GlhTeamBean;

public class GlhTeamPlayersAdapter extends ListBaseAdapter {
    private Context mContext;

    public GlhTeamPlayersAdapter(Context mContext) {
        this.mContext = mContext;
    }
    
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.glh_team_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        GlhTeamBean bean = (GlhTeamBean) _data.get(position);

        viewHolder.groupName.setText(bean.getGroupName());
        // The parts are joined by one space, e.g. "East" and "10-18" give "East 10-18"; a null
        // part appears as "null".
        viewHolder.courseName.setText(bean.getCourseName() + " " + bean.getClosureSection1());

        return convertView;
    }
    
    
    static class ViewHolder {
        TextView groupName;
        TextView courseName;

        public ViewHolder(View view) {
            groupName = (TextView) view.findViewById(R.id.groupName);
            courseName = (TextView) view.findViewById(R.id.courseName);
        }
    }
}
