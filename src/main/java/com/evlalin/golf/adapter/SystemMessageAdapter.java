/*
 * Binds system messages to ListView rows, each showing a title, content, a formatted creation time
 * and an unread marker. getView inflates a row only when the recycled view has no ViewHolder tag,
 * and otherwise reuses the cached child views. setList swaps the backing list and refreshes the
 * rows. getList returns the same list object the adapter reads from.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarevia.utils.DateUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.bean.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {

    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ListItemClick callback;
    /**
     * The constructor and setList replace this reference. getCount, getItem and getView read it
     * directly and make no copy.
     */
    protected List<SystemMessage> list = new ArrayList<>();

    public SystemMessageAdapter(Context context, ListItemClick catchBack, List<SystemMessage> list) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        callback = catchBack;
        this.list = list;
    }

    public List<SystemMessage> getList() {
        return list;
    }

    /**
     * The adapter keeps the given list by reference, and notifyDataSetChanged makes the ListView
     * rebind its rows from it.
     */
    public void setList(List<SystemMessage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only views that already carry a holder tag are reused. Any other view is inflated and
        // tagged here.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.list_cell_system_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        SystemMessage bean = list.get(position);
        // An isRead value of 0 means unread and shows the icon. Any other value hides it with
        // GONE, so it takes no space. Both branches set visibility because a recycled row may
        // still carry the previous message's state.
        holder.readIcon.setVisibility(bean.getIsRead() == 0 ? View.VISIBLE : View.GONE);
        holder.title.setText(bean.getTitle());
        holder.content.setText(bean.getContent());
        // The raw creation time passes through DateUtil.getFormatTime before it is shown.
        holder.time.setText(DateUtil.getFormatTime(bean.getCreateTime()));
        return convertView;
    }

    /**
     * Being static, the holder keeps no reference to the adapter. It only caches the row's child
     * views, found once per inflated row.
     */
    static class ViewHolder {
        TextView btn;
        TextView title;
        TextView content;
        TextView time;
        ImageView readIcon;

        public ViewHolder(View view) {
            btn = (TextView) view.findViewById(R.id.btn);
            title = (TextView) view.findViewById(R.id.title);
            content = (TextView) view.findViewById(R.id.content);
            time = (TextView) view.findViewById(R.id.time);
            readIcon = (ImageView) view.findViewById(R.id.readIcon);
        }
    }
}
