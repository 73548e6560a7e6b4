/*
 * Renders the same vote cards as MyVoteAdapter, but as a plain BaseAdapter over its own MyVote
 * list and with no card-level click. setList swaps in the caller's list and refreshes; getCount,
 * getItem and getView all read that list by position. getView reuses a recycled row through its
 * tagged ViewHolder, then rebuilds the nested match list and its click routing on every bind. The
 * ball field holds the latest card fetched over the network and is shared by all rows.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MatchResultActivity;
import com.evlalin.golf.activity.sub.NewBallCardActivity;
import com.evlalin.golf.bean.BaseItem;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MyVote;
import com.evlalin.golf.bean.MyVoteMatch;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.MyListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyVoteAdapter2 extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty so getCount returns 0 before setList is called; setList stores the caller's
     * list reference in its place.
     */
    private List<MyVote> list = new ArrayList<>();
    private LiveBallBean ball;
    public MyVoteAdapter2(Context context) {
        this.mContext = context;
    }

    public void setList(List<MyVote> list_) {
        this.list = list_;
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
        // The id is just the position, so ids change whenever the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled row is reused only when it carries a holder tag; otherwise a new row is
        // inflated into parent without attaching it.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_myvote, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final MyVote bl = list.get(position);
        holder.mTvname.setText("地    点："+bl.getName());
        holder.mTvplayTime.setText(bl.getPlayTime());
        // A null or empty initiator name falls back to the "none" label.
        if (bl.getVoteName() != null && !"".equals(bl.getVoteName())) {
            holder.mTvvoteName.setText("发起人："+bl.getVoteName());
        } else {
            holder.mTvvoteName.setText("发起人：无");
        }
        holder.mTvtotal.setText(bl.getTotal()+"");
        // Blue for a positive total and red for a negative one; a zero total is left with no new
        // colour set.
        if (bl.getTotal() > 0) {
            holder.mTvtotal.setTextColor(parent.getContext().getResources().getColor(R.color.tee_blue_normal));
        }
        if (bl.getTotal() < 0) {
            holder.mTvtotal.setTextColor(parent.getContext().getResources().getColor(R.color.tee_red_normal));
        }
        // Statuses 4, 5 and 6 map to labels; any other value sets no text.
        if (bl.getStatus() == 4) {
            holder.mTvvoteStatus.setText("进行中");
        } else if (bl.getStatus() == 5) {
            holder.mTvvoteStatus.setText("已结束");
        }else if (bl.getStatus() == 6) {
            holder.mTvvoteStatus.setText("竞猜中");
        }
        // This local list shadows the adapter's list field. It copies the vote's matches in order
        // for the nested adapter, and a null getMatchs would throw here.
        List<BaseItem> list = new ArrayList<>();
        for (MyVoteMatch match : bl.getMatchs()) {
            list.add(match);
        }

        // A new nested adapter is built on every bind, even when the row is reused, so the nested
        // list always reflects the current vote.
        MyVoteMatchAdapter adapter = new MyVoteMatchAdapter(parent.getContext());
        adapter.setList(list);
        //设置适配器

        holder.mlistview.setAdapter(adapter);
        // Called after setAdapter so the nested list's height is sized from its current rows.
        BaseListAdapter.setListViewHeightBasedOnChildren(holder.mlistview);
        // The callback's parent parameter shadows the outer parent, so the body uses mContext to
        // start activities. pos indexes getMatchs() in the same order as the copy above.
        holder.mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int pos, long id) {
                //点击pk进入pk详情
                if(bl.getStatus()!=6) {
                    // Status 6 is checked first and only shows a toast. After that, a non-empty
                    // pkUrl18 opens the browser with an empty title, a visible toolbar and share
                    // type 0.
                    if (bl.getMatchs().get(pos).getPkUrl18()!=null&&!"".equals(bl.getMatchs().get(pos).getPkUrl18())) {
                        Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("hideToolbar", false);
                        intent.putExtra("pkUrlAll", bl.getMatchs().get(pos).getPkUrlAll());
                        intent.putExtra("isShareType", 0);
                        intent.putExtra("url", bl.getMatchs().get(pos).getPkUrl18() + "");
                        mContext.startActivity(intent);
                    }else if(bl.getMatchs().get(pos).getPlayMode()==44){
                        // For play mode 44, a progress dialog is shown and the ball is fetched by
                        // its id as a string. The dialog closes before parsing, so a failure in
                        // the try block only prints a stack trace.
                        ProgressManager.showProgress(mContext,"");
                        NetRequestTools.queryBallInfo(mContext, new SampleConnection() {
                            @Override
                            public void commonConectResult(String requestResult, int result) {
                                try {
                                    ProgressManager.closeProgress();
                                    ball = JSONObject.parseObject(requestResult, LiveBallBean.class);
                                    Intent intent = new Intent(mContext,NewBallCardActivity.class);
                                    intent.putExtra("ball",ball);
                                    mContext.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        },bl.getBallId()+"");
                    }else {
                        // Fallback for every other match: the result screen gets the ball id,
                        // pkUrlAll and match id.
                        Intent intent = new Intent(mContext, MatchResultActivity.class);
                        intent.putExtra("ballId",bl.getBallId());
                        intent.putExtra("pkUrlAll",bl.getMatchs().get(pos).getPkUrlAll());
                        intent.putExtra("matchId",bl.getMatchs().get(pos).getMatchId());
                        mContext.startActivity(intent);
                    }
                }else{
                    ToastManager.showToastInShortBottom(mContext,"比赛尚未开始...");
                }
            }
        });

        return convertView;
    }

    /**
     * Same lookups as MyVoteAdapter's holder but without layout_voting, since this adapter sets no
     * card-level click.
     */
    class ViewHolder {

        TextView mTvname;
        TextView mTvplayTime;
        MyListView mlistview;
        TextView mTvvoteName;
        TextView mTvvoteStatus;
        TextView mTvtotal;

        public ViewHolder(View v) {
            mTvname = (TextView) v.findViewById(R.id.mTvname);
            mTvplayTime = (TextView) v.findViewById(R.id.mTvplayTime);
            mlistview = (MyListView) v.findViewById(R.id.mlistview);
            mTvvoteName = (TextView) v.findViewById(R.id.mTvvoteName);
            mTvvoteStatus = (TextView) v.findViewById(R.id.status);
            mTvtotal = (TextView) v.findViewById(R.id.mTvtotal);
        }
    }
}
