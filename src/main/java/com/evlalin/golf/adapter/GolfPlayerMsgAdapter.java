/*
 * Shows NewFriendsBean entries as friend-request rows, each with an avatar, nickname, message text
 * and an action button. The button's label and enabled state come from the bean's isAdd code. Rows
 * are recycled through a ViewHolder kept in the view tag. A button tap goes to the ListItemClick
 * callback given at construction. The callback receives the row view, the parent list, the
 * position and the button's view id, so one callback can tell which control in which row was
 * tapped.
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
import com.evlalin.golf.bean.NewFriendsBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GolfPlayerMsgAdapter extends BaseAdapter{
	
	protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<NewFriendsBean> list = new ArrayList<NewFriendsBean>();
    /**
     * Must not be null, because every button tap calls it without a check.
     */
    protected ListItemClick callback;

    public GolfPlayerMsgAdapter(Context context, ListItemClick call, List<NewFriendsBean> mlist) {
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        callback = call;
        list = mlist;
    }

    public List<NewFriendsBean> getList() {
        return list;
    }

    public void setList(List<NewFriendsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int pos, View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A view without a tag is inflated again, because the else branch casts the tag to
        // ViewHolder.
        if (view == null || view.getTag()==null) {
        	view = mInflater.inflate(R.layout.list_cell_msg, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        NewFriendsBean bean = list.get(pos);

        // 设置值
        holder.logo.setAvatarUrl(bean.getLogo());
        holder.nickName.setText(bean.getNickName());
        holder.content.setText(bean.getContent());

        // These are captured as finals for the click handler; the button id lets the callback tell
        // this button apart from other controls.
        final int id = holder.btnok.getId();
        final View itemView = view;
        // The handler is replaced on each bind so that a recycled row reports its current
        // position.
        holder.btnok.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		callback.onClick(itemView,parent, pos, id);
        	}
        });

        // isAdd 0 shows "添加" (add), enabled. 1 shows "待验证" (awaiting verification), disabled. 2
        // shows "接受" (accept), enabled. 3 shows "已添加" (added), disabled. Any other value leaves
        // the label and state the recycled row already had.
        if(bean.getIsAdd() == 0) {
        	holder.btnok.setText("添加");
        	holder.btnok.setFocusable(true);
        	holder.btnok.setEnabled(true);
        }else if(bean.getIsAdd() == 1){
            holder.btnok.setText("待验证");
            holder.btnok.setFocusable(false);
            holder.btnok.setEnabled(false);
        }else if(bean.getIsAdd() == 2) {
            holder.btnok.setText("接受");
            holder.btnok.setFocusable(true);
            holder.btnok.setEnabled(true);
        }else if(bean.getIsAdd() == 3) {
            holder.btnok.setText("已添加");
            holder.btnok.setFocusable(false);
            holder.btnok.setEnabled(false);
        }
        return view;
    }

    static class ViewHolder {
        TextView nickName;
        TextView content;
        TextView btnok;
        AvatarView logo;

        public ViewHolder(View view) {
        	nickName = (TextView) view.findViewById(R.id.nickName);
            content = (TextView) view.findViewById(R.id.content);
            btnok = (TextView) view.findViewById(R.id.btnok);
            logo = (AvatarView) view.findViewById(R.id.logo);
        }
    }

}
