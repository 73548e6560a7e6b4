/*
 * Shows the claim records of one red packet as list rows, each with the claimer's avatar,
 * nickname, claim time, amount and a best-luck badge. The constructor takes both the record list
 * and the data block from the bean's data section. setList swaps in a new list and refreshes the
 * view. getView inflates a row only when no recycled view is given, and otherwise reuses the
 * ViewHolder stored in its tag.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.db.bean.RedPacketRecordBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;

public class RedPacketDetailAdapter extends BaseAdapter {

    private ArrayList<RedPacketRecordBean.DataBean.RecordListBean> list = new ArrayList<>();

    private RedPacketRecordBean.DataBean mBean;
    private LayoutInflater mInflater;
    private Context mContext;

    public RedPacketDetailAdapter(Context context, RedPacketRecordBean bean) {
        this.mContext = context;
        // getData() must be non-null here. The list is held by reference, so getCount and getView
        // read this same list instance until setList replaces it.
        list = bean.getData().getRecordList();
        mBean = bean.getData();
        mInflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<RedPacketRecordBean.DataBean.RecordListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_cell_red_packet_detail_foot, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RedPacketRecordBean.DataBean.RecordListBean item = list.get(position);

        holder.logo.setUrl(item.getJoinLogo());
        holder.name.setText(item.getJoinNick());
        holder.time.setText(item.getJoinTime());
        // The amount gets the 玩币 unit appended; for example, a record of 5 shows 5玩币.
        holder.account.setText(item.getAccountRecord() + "玩币");

        //是最佳幸运兔
        if ("yes".equals(item.getBestLuck())) {
            holder.luckyDog.setVisibility(View.VISIBLE);
        } else {
            holder.luckyDog.setVisibility(View.GONE);
        }

        return convertView;
    }

    static class ViewHolder {

        private SimpleImageView logo; //头像
        private TextView name; //名称
        private TextView time; //时间
        private TextView account; //玩币
        private TextView luckyDog; //是否最佳幸运兔

        public ViewHolder(View convertView) {
            logo = convertView.findViewById(R.id.logo);
            name = convertView.findViewById(R.id.name);
            time = convertView.findViewById(R.id.time);
            account = convertView.findViewById(R.id.account);
            luckyDog = convertView.findViewById(R.id.luckyDog);
        }
    }
}
