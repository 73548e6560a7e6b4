/*
 * Lists group application messages in a ListView, showing each entry's logo, group name, content
 * and the first part of its creation time. Rows are reused through a ViewHolder stored as the
 * view's tag. The list passed to the constructor or to setList is held by reference and is the
 * adapter's only data source. The ListItemClick callback is kept in a protected field.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.model.GolfGroupApply;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GolfGroupApplyAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ListItemClick callback;
    protected List<GolfGroupApply> list = new ArrayList<GolfGroupApply>();

    public GolfGroupApplyAdapter(Context context, ListItemClick callback,
                                 List<GolfGroupApply> msgList) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.callback = callback;
        list = msgList;
    }

    public List<GolfGroupApply> getList() {
        return list;
    }

    public void setList(List<GolfGroupApply> list) {
        this.list = list;
        this.notifyDataSetChanged();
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
        // The position also serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when it already carries a holder tag; otherwise a new row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated with a null parent, so the row is not attached and its root gets no layout
            // parameters from the ListView.
            convertView = mInflater.inflate(R.layout.list_cell_group_apply_msg,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        GolfGroupApply bean = list.get(position);
        holder.logo.setAvatarUrl(bean.getLogo());
        holder.nickName.setText(bean.getGroupName());
        holder.content.setText(bean.getContent());
        // A null or empty creation time clears the text. Otherwise only the first ten characters
        // are shown, so the string must be at least ten characters long or substring throws.
        if (StringUtil.isNullOrEmpty(bean.getCreateTime())) {
            holder.btnok1.setText("");
        } else {
            holder.btnok1.setText(bean.getCreateTime().substring(0, 10));
        }
        // Status 0 shows btnok1 and status 1 hides it. Any other status leaves whatever visibility
        // the recycled row already had.
        if (bean.getStatu() == 0) {
            holder.btnok1.setVisibility(View.VISIBLE);
        } else if (bean.getStatu() == 1) {
            holder.btnok1.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {
        AvatarView logo;
        TextView nickName;
        TextView groupName;
        TextView content;
        TextView btnok1;

        public ViewHolder(View v) {
            nickName = v.findViewById(R.id.nickName);
            groupName = v.findViewById(R.id.groupName);
            content = v.findViewById(R.id.content);
            btnok1 = v.findViewById(R.id.btnok1);
            logo = v.findViewById(R.id.logo);
        }

    }

}
