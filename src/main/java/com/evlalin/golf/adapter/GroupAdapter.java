/*
 * Lists LiveBallBean groups, each row showing the group index, the players' nicknames and, when
 * present, the scoring caddies. getView builds the nickname string itself and gets the caddy names
 * from getQiuTongNames. The caddy line is shown only when that string is non-empty. setList swaps
 * in the caller's list, and getList returns that same object.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends BaseAdapter {
    private List<LiveBallBean> list = new ArrayList<LiveBallBean>();
    private Context context;
    private LayoutInflater inflater;

    public GroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    public List<LiveBallBean> getList() {
        return list;
    }

    public void setList(List<LiveBallBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup vGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.rounds_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LiveBallBean bean = list.get(position);
        String name = "";
        holder.ballName.setText(bean.getGroupIndex());
        String qiutongNames = "";
        // With no player list, the name line is set to empty and the caddy line hidden, so a
        // recycled row does not keep a previous group's text.
        if (bean.getPlayers() != null) {
            for (int i = 0; i < bean.getPlayers().size(); i++) {
                // Nicknames are joined with a tab, comma, tab sequence, so players "A" and "B"
                // give "A\t,\tB".
                if (i == 0) {
                    name = bean.getPlayers().get(i).getNickName();
                } else {
                    name = name + "\t,\t" + bean.getPlayers().get(i).getNickName();
                }
            }

            holder.name.setText(name);
            qiutongNames = getQiuTongNames(bean);
            if (qiutongNames.length() > 0) {
                holder.child.setVisibility(View.VISIBLE);
                holder.child.setText("记分球童：" + qiutongNames);
            } else {
                holder.child.setVisibility(View.GONE);
            }
        } else {
            holder.name.setText(name);
            holder.child.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Collects the nicknames of players whose role is 1, appended with no separator, so "C" and
     * "D" give "CD". Returns "" when none match. getView calls it only after checking that the
     * player list is non-null.
     */
    private String getQiuTongNames(LiveBallBean bean) {
        String qiutong = "";
        for (int i = 0; i < bean.getPlayers().size(); i++) {
            if (bean.getPlayers().get(i).getRole() == 1) {
                qiutong = qiutong + bean.getPlayers().get(i).getNickName();
            }
        }
        return qiutong;
    }

    static class ViewHolder {
        TextView ballName;
        TextView name;
        TextView child;

        public ViewHolder(View view) {
            ballName = (TextView) view.findViewById(R.id.ballName);
            name = (TextView) view.findViewById(R.id.name);
            child = view.findViewById(R.id.child);
        }
    }
}
