/*
 * Shows each MyVote as a card with its location, play time, initiator, a total coloured by its
 * sign, a status label and a nested list of its matches built with MyVoteMatchAdapter. Tapping the
 * card area opens NewMatchDetailActivity with the ball id. Tapping a nested match picks one of
 * three routes from the vote status and the match fields: a browser page, a ball card fetched over
 * the network, or a match result screen. Each bind inflates a fresh row. The ball field is shared
 * by all rows and holds the result of the latest fetch.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.MatchResultActivity;
import com.evlalin.golf.activity.sub.NewBallCardActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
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

public class MyVoteAdapter extends ListBaseAdapter {
    private Context mContext;
    /**
     * Overwritten by each play-mode-44 tap once its response is parsed; it is shared across all
     * rows.
     */
    private LiveBallBean ball;
    public MyVoteAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public View getRealView(final int position, View convertView, final ViewGroup parent) {
        LayoutInflater layoutInflater = getLayoutInflater(parent.getContext());
        // convertView is ignored and a new row is inflated every time, so each bind builds its
        // holder, nested adapter and listeners from scratch.
        View view = layoutInflater.inflate(R.layout.list_cell_myvote, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        final MyVote bl = (MyVote) this._data.get(position);
        holder.mTvname.setText("地    点："+bl.getName());
        holder.mTvplayTime.setText(bl.getPlayTime());
        // A null or empty initiator name shows the "none" label instead.
        if (bl.getVoteName() != null && !"".equals(bl.getVoteName())) {
            holder.mTvvoteName.setText("发起人："+bl.getVoteName());
        } else {
            holder.mTvvoteName.setText("发起人：无");
        }
        holder.mTvtotal.setText(bl.getTotal()+"");
        // Positive totals turn blue and negative ones red; zero keeps the layout's default colour.
        // Rows are never recycled here, so no reset is needed.
        if (bl.getTotal() > 0) {
            holder.mTvtotal.setTextColor(parent.getContext().getResources().getColor(R.color.tee_blue_normal));
        }
        if (bl.getTotal() < 0) {
            holder.mTvtotal.setTextColor(parent.getContext().getResources().getColor(R.color.tee_red_normal));
        }
        // Only statuses 4, 5 and 6 get a label; any other value leaves the layout's default text.
        if (bl.getStatus() == 4) {
            holder.mTvvoteStatus.setText("进行中");
        } else if (bl.getStatus() == 5) {
            holder.mTvvoteStatus.setText("已结束");
        }else if (bl.getStatus() == 6) {
            holder.mTvvoteStatus.setText("竞猜中");
        }
        // Copies the matches into a BaseItem list for the nested adapter, keeping the same order.
        // getMatchs must not be null, or the for-each throws; an empty list gives an empty nested
        // list.
        List<BaseItem> list = new ArrayList<>();
        for (MyVoteMatch match : bl.getMatchs()) {
            list.add(match);
        }

        MyVoteMatchAdapter adapter = new MyVoteMatchAdapter(parent.getContext());
        adapter.setList(list);
        //设置适配器
        holder.mlistview.setAdapter(adapter);
        // Runs after setAdapter so the height is sized from the rows the nested list now holds.
        BaseListAdapter.setListViewHeightBasedOnChildren(holder.mlistview);
        holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击进入比赛详情
                Intent intent = new Intent(mContext, NewMatchDetailActivity.class);
                intent.putExtra("ballId", bl.getBallId());
                mContext.startActivity(intent);
            }
        });
        // pos indexes getMatchs() directly, which matches the nested list because the copy above
        // kept the order. Status 6 only shows a toast. Otherwise a non-empty pkUrl18 wins, then
        // play mode 44, then the match result screen.
        holder.mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, final int pos, long id) {
                //点击pk进入pk详情
                if(bl.getStatus()!=6) {
                    if (bl.getMatchs().get(pos).getPkUrl18()!=null&&!"".equals(bl.getMatchs().get(pos).getPkUrl18())) {
                        Intent intent = new Intent(parent.getContext(), CommonBrowserActivity.class);
                        // Browser extras are an empty title, a visible toolbar, share type 0,
                        // pkUrl18 as the page URL and pkUrlAll passed alongside.
                        intent.putExtra("title", "");
                        intent.putExtra("hideToolbar", false);
                        intent.putExtra("pkUrlAll", bl.getMatchs().get(pos).getPkUrlAll());
                        intent.putExtra("isShareType", 0);
                        intent.putExtra("url", bl.getMatchs().get(pos).getPkUrl18() + "");
                        parent.getContext().startActivity(intent);
                    }else if(bl.getMatchs().get(pos).getPlayMode()==44){
                        // The progress dialog is closed first inside the callback, so a parse or
                        // launch failure in the try block only prints a stack trace and leaves no
                        // dialog open.
                        ProgressManager.showProgress(mContext,"");
                        NetRequestTools.queryBallInfo(mContext, new SampleConnection() {
                            @Override
                            public void commonConectResult(String requestResult, int result) {
                                try {
                                    ProgressManager.closeProgress();
                                    ball = JSONObject.parseObject(requestResult, LiveBallBean.class);
                                    Intent intent = new Intent(parent.getContext(),NewBallCardActivity.class);
                                    intent.putExtra("ball",ball);
                                    parent.getContext().startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        },bl.getBallId()+"");
                    }else {
                        // This fallback passes the ball id, pkUrlAll and match id so the result
                        // screen can identify the match.
                        Intent intent = new Intent(parent.getContext(), MatchResultActivity.class);
                        intent.putExtra("ballId",bl.getBallId());
                        intent.putExtra("pkUrlAll",bl.getMatchs().get(pos).getPkUrlAll());
                        intent.putExtra("matchId",bl.getMatchs().get(pos).getMatchId());
                        parent.getContext().startActivity(intent);
                    }
                }else{
                    ToastManager.showToastInShortBottom(parent.getContext(),"比赛尚未开始...");
                }
            }
        });

        return view;
    }

    /**
     * Inner class. Unlike the one in MyVoteAdapter2, it also holds layout_voting, which receives
     * the card tap; the status label comes from R.id.status.
     */
    class ViewHolder {

        TextView mTvname;
        TextView mTvplayTime;
        MyListView mlistview;
        TextView mTvvoteName;
        TextView mTvvoteStatus;
        TextView mTvtotal;
        LinearLayout mLinearLayout;
        public ViewHolder(View v) {
            mTvname = (TextView) v.findViewById(R.id.mTvname);
            mTvplayTime = (TextView) v.findViewById(R.id.mTvplayTime);
            mlistview = (MyListView) v.findViewById(R.id.mlistview);
            mTvvoteName = (TextView) v.findViewById(R.id.mTvvoteName);
            mTvvoteStatus = (TextView) v.findViewById(R.id.status);
            mTvtotal = (TextView) v.findViewById(R.id.mTvtotal);
            mLinearLayout = (LinearLayout) v.findViewById(R.id.layout_voting);
        }
    }
}
