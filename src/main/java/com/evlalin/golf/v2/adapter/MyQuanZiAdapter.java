/*
 * Lists circle players from the inherited datas list, and adds a trailing "no more data" footer
 * row once setNoMore(true) is called. getItemCount and getItemViewType work together: the footer
 * is the extra last position, onCreateViewHolder picks a layout from the view type, and
 * onBindViewHolder fills only content rows. Tapping a content row that has a usable ball id opens
 * HistoryBallsActivity for that ball.
 */
package com.evlalin.golf.v2.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.HistoryBallsActivity;
import com.evlalin.golf.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.v2.model.QuanZiPlayerItem;

/**
 * 我的圈子
 */

public class MyQuanZiAdapter extends BaseRecycleViewAdapter {
    /**
     * Activity used both as the intent context and to start HistoryBallsActivity from row clicks.
     */
    private Activity mContext;
    public static final int TYPE_HEAD = 99; // 头
    public static final int TYPE_FOOT = 100; // 尾

    /**
     * When true the list grows by one footer row; setNoMore redraws the whole list so that this
     * extra position appears or disappears.
     */
    private boolean isNoMore = false;

    public MyQuanZiAdapter(Activity context) {
        mContext = context;
    }

    //尾布局展示
    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        notifyDataSetChanged();
    }

    //获取viewholder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder = null;
        if (type == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recycler_foot_view, parent, false);
            holder = new FootViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_quanzi_item, parent, false);
            holder = new ContentHolder(view);
        }
        return holder;
    }

    //绑定viewholder 展示数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer rows need no binding, so only content positions are cast and filled, and those
        // line up one to one with datas indexes.
        if (getItemViewType(position) != TYPE_FOOT) {
            // 是内容布局
            final ContentHolder holder1 = (ContentHolder) holder;

            final QuanZiPlayerItem bean = (QuanZiPlayerItem) datas.get(position);
            holder1.name.setText(bean.getNickName());
            holder1.tee.setText(bean.getTeeName().trim());
            holder1.handicap.setText(bean.getSysHandicap());
            holder1.cnt.setText("" + bean.getCnt());

            // Recycled holders keep their earlier state, so both branches reset the count text and
            // the "more" marker; INVISIBLE keeps the marker's space so rows stay aligned.
            if (bean.getGroupCnt() > 0) {
                holder1.more.setVisibility(View.VISIBLE);
                holder1.groupCnt.setText("" + bean.getGroupCnt());
            }else {
                holder1.groupCnt.setText("");
                holder1.more.setVisibility(View.INVISIBLE);
            }

            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击查询ballId
                    if (bean != null && bean.getBallIdStr() != null && !"0".equals(bean.getBallIdStr())) {
                        Intent intent = new Intent(mContext, HistoryBallsActivity.class);
                        intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
                        intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
                        intent.putExtra("ballIdStr", bean.getBallIdStr());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    //这里返回的值，在onCreateViewHolder会用到
    @Override
    public int getItemViewType(int position) {
        // The footer is only the last position and only while isNoMore is set; for example five
        // items with isNoMore give positions 0–4 as content and 5 as the footer.
        if (isNoMore && position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else {
            return 0;
        }
    }

    //数据的个数
    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even the footer, because this size check comes
        // before the isNoMore adjustment.
        if (datas.size() == 0) return 0;
        return isNoMore ? datas.size() + 1 : datas.size() + 0;
    }

    public class ContentHolder extends RecyclerView.ViewHolder {
        TextView name, groupCnt, handicap, tee, cnt, more;
        View body; // 背景视图

        public ContentHolder(View view) {
            super(view);
            body = view.findViewById(R.id.body);
            name = view.findViewById(R.id.name);
            groupCnt = view.findViewById(R.id.groupCnt);
            handicap = view.findViewById(R.id.handicap);
            tee = view.findViewById(R.id.tee);
            cnt = view.findViewById(R.id.cnt);
            more = view.findViewById(R.id.more);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FootViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.no_more_data);
        }
    }
}
