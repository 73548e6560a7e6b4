/*
 * Shows a chat-style message list built from a single MessageBean created in place. MyListAdapter
 * holds the list, inflates recycled rows through a ViewHolder and is also registered as the list's
 * item-click listener, so a click resolves its position against the same list the rows were drawn
 * from.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity{

    MyListAdapter adapter;
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_layout);
        initView();
    }


    private void initView(){
        initTitle("消息");
        mListView = (ListView)findViewById(R.id.listView);
        adapter = new MyListAdapter(this);
        mListView.setAdapter(adapter);
        // Because the adapter is the click listener, onItemClick reads the adapter's own list by
        // position.
        mListView.setOnItemClickListener(adapter);
        // Only this entry is added, so the screen always shows exactly one message.
        MessageBean message = new MessageBean("10000000001","赵总","这次你让我太多了","刚刚",1);
        List<MessageBean> list = new ArrayList<>();
        list.add(message);
        adapter.setList(list);
    }

    /**
     * Supplies rows from `list` and receives clicks. It starts with an empty list, so getCount is
     * 0 until setList is called.
     */
    public class MyListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private LayoutInflater inflater;
        private List<MessageBean> list = new ArrayList<>();

        public MyListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        /**
         * Keeps the given list object rather than a copy, so later changes to it appear after the
         * next notifyDataSetChanged. A null list would make getCount throw.
         */
        public void setList(List<MessageBean> l) {
            this.list = l;
            notifyDataSetChanged();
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
            // The position doubles as the row id, so ids are not stable when setList replaces the
            // list.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;

            // A row is inflated only when there is no recycled view; the holder stored in the tag
            // saves repeated findViewById calls on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.message_list_item, null);
                holder = new ViewHolder();
                holder.lastMsg = (TextView) convertView.findViewById(R.id.lastmsg);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_user);
                holder.unReadCount =(TextView)convertView.findViewById(R.id.unReadCount);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(list.get(position).getName());
            holder.lastMsg.setText(list.get(position).getLastMsg());
            // Every row gets the same placeholder avatar whatever the message.
            holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.temp_userheadico));
            holder.date.setText(list.get(position).getDate());
            // The badge shows only for a count above zero. Its text is still set below, so a
            // recycled row never keeps an old number.
            if(list.get(position).getUnReadCount() >0){
                holder.unReadCount.setVisibility(View.VISIBLE);
            }else{
                holder.unReadCount.setVisibility(View.GONE);
            }

            holder.unReadCount.setText(""+list.get(position).getUnReadCount());

            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            GolfPlayerBean player = new GolfPlayerBean();
            player.setName(list.get(position).getName());
            player.setUserName(list.get(position).getChatNo());
        }
    }


    /**
     * Caches a row's child views and is kept in the row's tag by getView.
     */
    static class ViewHolder {
        TextView lastMsg;
        TextView name;
        TextView unReadCount;
        TextView date;
        ImageView icon;
    }
}
