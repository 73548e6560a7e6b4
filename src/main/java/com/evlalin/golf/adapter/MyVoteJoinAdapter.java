/*
 * Shows each MyVote record from the inherited _data list as a card with location, play time,
 * initiator, signed total and a status label, and nests a MyListView backed by a new
 * MyVoteMatchAdapter that lists the vote's matches. Tapping the card opens NewMatchDetailActivity
 * for the vote's ball id. Tapping a nested match row picks a destination by vote status and match
 * fields: status 6 shows a toast, a non-empty pkUrl18 opens CommonBrowserActivity, play mode 44
 * queries ball info and then opens NewBallCardActivity, and any other match opens
 * MatchResultActivity.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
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

public class MyVoteJoinAdapter extends ListBaseAdapter {
    /**
     * Context from the constructor; the card click and the play-mode-44 path start activities and
     * show progress with it, while the other paths use the parent's context.
     */
    private Context mContext;

    /**
     * Ball parsed from the latest queryBallInfo response and handed to NewBallCardActivity; one
     * field serves all rows, so each response overwrites the previous one.
     */
    private LiveBallBean ball;

    /**
     * Only stores the context; row data is read from the inherited _data list.
     */
    public MyVoteJoinAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inflates a new row on every call and ignores the recycled view, so no text or color set for
     * one vote can carry over to another; a zero total keeps the layout's color.
     */
    @Override
    public View getRealView(final int i, View view, final ViewGroup
            viewGroup) {
        view = getLayoutInflater(viewGroup.getContext()).inflate(R.layout
                .list_cell_myvote, viewGroup, false);

        final ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        // Each entry of _data must be a MyVote, or this cast throws ClassCastException.
        final MyVote bl = (MyVote) this._data.get(i);

        holder.mTvname.setText("地    点：" + bl.getName());
        holder.mTvplayTime.setText(bl.getPlayTime());
        // A null or empty initiator name shows "发起人：无".
        if (bl.getVoteName() != null && !"".equals(bl.getVoteName())) {
            holder.mTvvoteName.setText("发起人：" + bl.getVoteName());
        } else {
            holder.mTvvoteName.setText("发起人：无");
        }
        // A positive total is blue and a negative one red, e.g. -3 is shown as "-3" in red; zero
        // gets no color call.
        if (bl.getTotal() > 0) {
            holder.mTvtotal.setTextColor(viewGroup.getContext().getResources()
                    .getColor(R.color.tee_blue_normal));
        }
        if (bl.getTotal() < 0) {
            holder.mTvtotal.setTextColor(viewGroup.getContext().getResources()
                    .getColor(R.color.tee_red_normal));
        }

        holder.mTvtotal.setText(bl.getTotal() + "");

        // Statuses other than 4, 5 and 6 leave the status text as the layout defines it.
        if (bl.getStatus() == 4) {
            holder.mTvvoteStatus.setText("进行中");
        } else if (bl.getStatus() == 5) {
            holder.mTvvoteStatus.setText("已结束");
        } else if (bl.getStatus() == 6) {
            holder.mTvvoteStatus.setText("竞猜中");
        }
        // The matches are copied into a List<BaseItem> for the nested adapter; a null getMatchs()
        // throws NullPointerException in this loop.
        List<BaseItem> list = new ArrayList<>();
        for (MyVoteMatch myVoteMatch : bl.getMatchs()) {
            list.add(myVoteMatch);
        }
        MyVoteMatchAdapter mAdapter = new MyVoteMatchAdapter(viewGroup.getContext());
        mAdapter.setList(list);
        holder.mlistview.setAdapter(mAdapter);

        // Clicks on the card itself, outside the nested list, open the match detail screen for the
        // ball id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewMatchDetailActivity.startActity(mContext, bl.getBallId());

            }
        });

        // The nested position indexes getMatchs() directly, which holds because the nested adapter
        // got the matches in the same order.
        holder.mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // status 6: still in the guessing phase, the match has not started yet
                if (bl.getStatus() != 6) {
                    // A non-empty pkUrl18 takes precedence over play mode, so a play-mode-44 match
                    // with pkUrl18 set opens the browser.
                    if (bl.getMatchs().get(position).getPkUrl18() != null && !"".equals(bl.getMatchs().get(position).getPkUrl18())) {
                        Intent intent = new Intent(viewGroup.getContext(), CommonBrowserActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("hideToolbar", false);
                        intent.putExtra("isShareType", 0);
                        intent.putExtra("pkUrlAll", bl.getMatchs().get(position).getPkUrlAll());
                        intent.putExtra("url", "" + bl.getMatchs().get(position).getPkUrl18());
                        viewGroup.getContext().startActivity(intent);

                    }else if(bl.getMatchs().get(position).getPlayMode()==44){
                        // A progress dialog covers the network request; the callback closes it
                        // first, before parsing, so a parse failure still removes it.
                        ProgressManager.showProgress(mContext,"");
                        NetRequestTools.queryBallInfo(mContext, new SampleConnection() {

                            @Override
                            public void commonConectResult(String data, int returnCode) {
                                // returnCode is not checked; if parsing or starting the activity
                                // throws, the stack trace is printed and no screen opens.
                                try{
                                    ProgressManager.closeProgress();
                                    // Passing the bean through putExtra needs LiveBallBean to be
                                    // Serializable or Parcelable for this call to compile.
                                    ball= JSONObject.parseObject(data, LiveBallBean.class);
                                    Intent intent = new Intent(mContext, NewBallCardActivity.class);
                                    intent.putExtra("ball", ball);
                                    mContext.startActivity(intent);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        },bl.getBallId()+"");
                    }else {
                        // Fallback for non-guessing votes whose match has no pkUrl18 and a play
                        // mode other than 44.
                        Intent intent = new Intent(viewGroup.getContext(), MatchResultActivity.class);
                        intent.putExtra("ballId", bl.getBallId());
                        intent.putExtra("pkUrlAll",bl.getMatchs().get(position).getPkUrlAll());
                        intent.putExtra("matchId", bl.getMatchs().get(position).getMatchId());
                        viewGroup.getContext().startActivity(intent);
                    }

                } else {
                    // Reached only for status 6.
                    ToastManager.showToastInShortBottom(viewGroup.getContext(), "比赛尚未开始...");
                }
            }
        });

        // Runs after the nested adapter is set, so the rows it measures are this vote's matches.
        BaseListAdapter.setListViewHeightBasedOnChildren(holder.mlistview);

        return view;
    }

    /**
     * Looks up the row's views once per inflated row; the status label is found under the id
     * status.
     */
    class ViewHolder {
        TextView mTvplayTime;
        TextView mTvname;
        MyListView mlistview;
        TextView mTvvoteName;
        TextView mTvvoteStatus;
        TextView mTvtotal;
        LinearLayout mLinearLayout;

        public ViewHolder(View view) {
            this.mTvplayTime = (TextView) view.findViewById(R.id.mTvplayTime);
            this.mTvname = (TextView) view.findViewById(R.id.mTvname);
            this.mlistview = (MyListView) view.findViewById(R.id.mlistview);
            this.mTvvoteName = (TextView) view.findViewById(R.id.mTvvoteName);
            this.mTvvoteStatus = (TextView) view.findViewById(R.id.status);
            this.mTvtotal = (TextView) view.findViewById(R.id.mTvtotal);
            this.mLinearLayout = (LinearLayout) view.findViewById(R.id.layout_voting);
        }
    }
}
