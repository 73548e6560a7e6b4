/*
 * Shows MyVote cards like MyVoteJoinAdapter, but as a standalone BaseAdapter that keeps its own
 * list and reuses recycled rows through a ViewHolder stored in the view's tag. Each bind fills the
 * card and builds a new MyVoteMatchAdapter for the vote's matches. It also replaces the nested
 * list's click listener so that it routes the tapped match by status, pkUrl18 and play mode. There
 * is no click listener on the card itself, and every activity is started with the constructor's
 * context.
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

public class MyVoteJoinAdapter2 extends BaseAdapter {

    /**
     * Context from the constructor; every activity start, progress dialog and toast in the click
     * handler uses it.
     */
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setList; setList stores the caller's list
     * reference, and passing null makes getCount throw NullPointerException.
     */
    private List<MyVote> list = new ArrayList<>();
    /**
     * Ball parsed from the latest queryBallInfo response; shared by all rows and overwritten by
     * each response.
     */
    private LiveBallBean ball;

    public MyVoteJoinAdapter2(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the data and asks the attached list to redraw.
     */
    public void setList(List<MyVote> list) {
        this.list = list;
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
        // The id is the position, so ids change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled view without a ViewHolder tag is inflated again instead of being cast.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_cell_myvote, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The final local lets the click listener below read the vote bound at this position.
        final MyVote bl = this.list.get(i);

        holder.mTvname.setText("地    点：" + bl.getName());
       holder.mTvplayTime.setText(bl.getPlayTime());
        // A null or empty initiator name shows "发起人：无".
        if (bl.getVoteName() != null && !"".equals(bl.getVoteName())) {
            holder.mTvvoteName.setText("发起人：" + bl.getVoteName());
        } else {
            holder.mTvvoteName.setText("发起人：无");
        }
        // A positive total is blue and a negative one red, e.g. 5 is shown as "5" in blue.
        if (bl.getTotal() > 0) {
            holder.mTvtotal.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_blue_normal));
        }
        if (bl.getTotal() < 0) {
            holder.mTvtotal.setTextColor(viewGroup.getContext().getResources().getColor(R.color.tee_red_normal));
        }

        holder.mTvtotal.setText(bl.getTotal() + "");

        // Statuses 4, 5 and 6 map to their labels; other values get no setText call.
        if (bl.getStatus() == 4) {
            holder.mTvvoteStatus.setText("进行中");
        } else if (bl.getStatus() == 5) {
            holder.mTvvoteStatus.setText("已结束");
        } else if (bl.getStatus() == 6) {
            holder.mTvvoteStatus.setText("竞猜中");
        }
        // This local list hides the adapter's field of the same name; it holds the vote's matches
        // as BaseItem for the nested adapter, and a null getMatchs() throws NullPointerException
        // here.
        List<BaseItem> list=new ArrayList<>();
        for(MyVoteMatch myVoteMatch :bl.getMatchs()){
            list.add(myVoteMatch);
        }
        // A new nested adapter is created on each bind, including binds of recycled rows.
        MyVoteMatchAdapter mAdapter=new MyVoteMatchAdapter(viewGroup.getContext());
        mAdapter.setList(list);
        holder.mlistview.setAdapter(mAdapter);
        BaseListAdapter.setListViewHeightBasedOnChildren(holder.mlistview);
        // Setting the listener again on each bind makes a recycled row route clicks for its
        // current vote, not the one it showed before.
        holder.mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status 6: still in the guessing phase, the match has not started yet
                if (bl.getStatus() != 6) {
                    // A non-empty pkUrl18 is checked before the play mode, so it wins even for
                    // play mode 44.
                    if (bl.getMatchs().get(position).getPkUrl18() != null && !"".equals(bl.getMatchs().get(position).getPkUrl18())) {
                        Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("hideToolbar", false);
                        intent.putExtra("pkUrlAll", bl.getMatchs().get(position).getPkUrlAll());
                        intent.putExtra("isShareType", 0);
                        intent.putExtra("url", "" + bl.getMatchs().get(position).getPkUrl18());
                        mContext.startActivity(intent);
                    }else if(bl.getMatchs().get(position).getPlayMode()==44){
                        // The progress dialog closes at the start of the callback, inside the try,
                        // so it is removed even when parsing fails.
                        ProgressManager.showProgress(mContext,"");
                        NetRequestTools.queryBallInfo(mContext, new SampleConnection() {

                            @Override
                            public void commonConectResult(String data, int returnCode) {
                                // returnCode is ignored; any exception is printed, and then no
                                // screen opens.
                                try{
                                    ProgressManager.closeProgress();
                                    ball= JSONObject.parseObject(data, LiveBallBean.class);
                                    Intent intent = new Intent(mContext, NewBallCardActivity.class);
                                    intent.putExtra("ball", ball);
                                    mContext.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        },bl.getBallId()+"");
                    }
                    else{
                        // Reached for non-guessing votes whose match has no pkUrl18 and a play
                        // mode other than 44.
                        Intent intent = new Intent(mContext, MatchResultActivity.class);
                        intent.putExtra("ballId", bl.getBallId());
                        intent.putExtra("pkUrlAll", bl.getMatchs().get(position).getPkUrlAll());
                        intent.putExtra("matchId", bl.getMatchs().get(position).getMatchId());
                        mContext.startActivity(intent);
                    }

                } else {
                    // Only status 6 lands here.
                    ToastManager.showToastInShortBottom(mContext, "比赛尚未开始...");
                }
            }
        });

        return view;
    }


    /**
     * Holds the row's views so that recycled rows skip the lookups; the status label uses the id
     * status.
     */
    class ViewHolder {
        TextView mTvplayTime;
        TextView mTvname;
        MyListView mlistview;
        TextView mTvvoteName;
        TextView mTvvoteStatus;
        TextView mTvtotal;

        public ViewHolder(View view) {
            this.mTvplayTime = (TextView) view.findViewById(R.id.mTvplayTime);
            this.mTvname = (TextView) view.findViewById(R.id.mTvname);
            this.mlistview = (MyListView) view.findViewById(R.id.mlistview);
            this.mTvvoteName = (TextView) view.findViewById(R.id.mTvvoteName);
            this.mTvvoteStatus = (TextView) view.findViewById(R.id.status);
            this.mTvtotal = (TextView) view.findViewById(R.id.mTvtotal);
        }

    }


}
