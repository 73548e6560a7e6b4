/*
 * Lists score-change log entries in a RecyclerView, with two row kinds chosen from the hole of
 * each BallRecordLogBean. Normal entries show the hole, a prefixed nickname and the time, and
 * parse scoreJson with fastjson into player scores shown in a nested horizontal list. Entries
 * whose hole is "-1", "-2" or "-3" show scoreJson as plain text with the time. getItemViewType
 * picks the kind, onCreateViewHolder inflates the matching layout and onBindViewHolder casts to
 * the matching holder, so all three must agree on the type values.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.quarevia.bean.BallRecordLogBean;
import com.quarevia.bean.BallRecordLogPlayerBean;
import com.evlalin.golf.R;

import java.util.ArrayList;
import java.util.List;

public class BallReocrdLogAdapter extends BaseRecycleViewAdapter {

    public static final int TYPE_HEAD = 4;
    public static final int TYPE_FOOT = 5;
    private boolean isNoMore = false;

    private static final int STATE_IDLE = 0; // 睡眠态
    private Activity mContext;
    private Handler mHandle;

    public BallReocrdLogAdapter(Activity context, Handler handler) {
        this.mContext = context;
        this.mHandle = handler;
    }

    public void setNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the score-log layout; any other type value gets the PK layout.
        RecyclerView.ViewHolder holder = null;
        // 根据不同的状态的type加载对应的view
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_ball_record_log, parent, false);
            holder = new BallReocrdLogAdapter.ContentViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_pk_record_log, parent, false);
            holder = new BallReocrdLogAdapter.PKContentViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the same type getItemViewType reports, so each cast matches the holder
        // onCreateViewHolder built for that type.
        if (getItemViewType(position) == 0) {
            ContentViewHolder h = (ContentViewHolder) holder;
            final BallRecordLogBean bean = (BallRecordLogBean) datas.get(position);

            h.holeName.setText(bean.getHole()); //课程，洞号
            h.userName.setText("修改人:" + bean.getNickName());
            h.createTime.setText(bean.getCreateTime());
            // When parsing gives null, an empty list is used instead, so the nested list is
            // cleared rather than keeping the players of the entry this holder showed before.
            List<BallRecordLogPlayerBean> list = JSONArray.parseArray(bean.getScoreJson(), BallRecordLogPlayerBean.class);
            if (list == null) {
                list = new ArrayList<>();
            }
            h.adapter.setList(list);
        } else {
            PKContentViewHolder h = (PKContentViewHolder) holder;
            final BallRecordLogBean bean = (BallRecordLogBean) datas.get(position);

            // For these rows scoreJson is shown as stored, without parsing.
            h.content.setText(bean.getScoreJson());
            h.createTime.setText(bean.getCreateTime());
        }
    }

    @Override
    public int getItemViewType(int position) {
        //根据不同的数值创建不同的Item
        BallRecordLogBean bean = (BallRecordLogBean) datas.get(position);
        // Example: hole "-2" gives type 1 and the PK layout; hole "5" or a null hole gives type 0.
        if ("-1".equals(bean.getHole()) || "-2".equals(bean.getHole()) || "-3".equals(bean.getHole())) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        RecyclerView mRecyclerView;
        TextView userName, createTime, holeName;

        BallReocrdLogPlayerAdapter adapter;

        public ContentViewHolder(View view) {
            super(view);

            mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
            userName = (TextView) view.findViewById(R.id.userName);
            createTime = (TextView) view.findViewById(R.id.createTime);
            holeName = (TextView) view.findViewById(R.id.holeName);

            // Each holder builds its nested horizontal list and adapter once at creation; binding
            // only hands that adapter a new list.
            LinearLayoutManager manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(manager);
            adapter = new BallReocrdLogPlayerAdapter(mContext);
            mRecyclerView.setAdapter(adapter);
        }
    }

    public class PKContentViewHolder extends RecyclerView.ViewHolder {
        TextView createTime, content;
        BallReocrdLogPlayerAdapter adapter;

        public PKContentViewHolder(View view) {
            super(view);
            createTime = (TextView) view.findViewById(R.id.createTime);
            content = (TextView) view.findViewById(R.id.content);
        }
    }

}
