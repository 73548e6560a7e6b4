/*
 * Shows each ManualHoleBean row from the inherited _data list as a horizontal strip of score
 * cells, one cell per entry in the players JSONArray and in that array's order. setList and
 * setPlayers only swap the references, so both should be set before the RecyclerView binds rows.
 * Each bind rebuilds the strip: it picks a background from the hole number, works out one cell
 * width shared by the whole row, and fills each cell through getScore. Tapping a row sends a
 * Message to the handler given to the constructor. Every position reports header id 0, so the
 * sticky-header library shows a single header for the whole list.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.v2.model.ManualHoleBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class SgjfDetailAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Handler handler;
    private Context context;
    /**
     * Starts as an empty array so size() works before setPlayers is called; each element is read
     * as an object with a "userName" key.
     */
    private JSONArray players = new JSONArray();
    private View headerView;

    public SgjfDetailAdapter(Context context, Handler handler) {
        this.handler = handler;
        this.context = context;
    }

    /**
     * Every element is later cast to ManualHoleBean in onBindViewHolder, so the list must hold
     * only that type; no notify call is made here.
     */
    public void setList(List data) {
        this._data = data;
    }

    public void setPlayers(JSONArray players) {
        this.players = players;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_sgjf_detail_item, parent, false);
        return new SgjfDetailAdapter.ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int datas) {
        if (getItemViewType(datas) == 0) {
            final SgjfDetailAdapter.ContentHolder contentHolder = (SgjfDetailAdapter.ContentHolder) holder;

            ManualHoleBean data = (ManualHoleBean) _data.get(datas);

            // Holders are recycled, so cells added by an earlier bind must be dropped first or the
            // strip would keep growing.
            contentHolder.scores.removeAllViews();
            // Rows with hole 0 get one fixed color when they are the last position and another
            // fixed color elsewhere; all other rows are white.
            if (data.getHole() == 0) {
                if (datas == _data.size() - 1) {
                    contentHolder.scores.setBackgroundColor(Color.parseColor("#b8ddca"));
                } else {
                    contentHolder.scores.setBackgroundColor(Color.parseColor("#eaeaea"));
                }
            } else {
                contentHolder.scores.setBackgroundResource(R.color.white);
            }
            final LinearLayout.LayoutParams params;
            // With more than four players every cell gets a fixed 60-dip width. With four or
            // fewer, the display width minus 60 dip is split evenly. For example, if dip2px gives
            // 180 on a 1080 px display, three players get (1080 - 180) / 3 = 300 px each.
            if (players.size() > 4) {
                params = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                // Math.max keeps an empty players array from dividing by zero.
                int width = (wm.getDefaultDisplay().getWidth() - CommonTool.dip2px(context, 60)) / Math.max(players.size(), 1);
                params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            }

            if (players != null) {
                for (int i = 0; i < players.size(); i++) {
                    String userName = players.getJSONObject(i).getString("userName");
                    // The cell is inflated without a parent, and its size comes from the single
                    // params object that is passed to addView for every cell in the row.
                    View itemPar = LayoutInflater.from(context).inflate(R.layout.view_sgjf_socre, null);
                    TextView itemTv = itemPar.findViewById(R.id.score);
                    itemTv.setText(getScore(data.getScores(), userName, data.getHole()));
                    contentHolder.scores.addView(itemPar, params);
                }
            }

            // The position captured at bind time travels in msg.what, and the attached Bundle is
            // empty. The handler therefore has to map the position back to _data itself.
            contentHolder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    msg.what = datas;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            });
        }

    }

    //仿写onCreateViewHolder方法，拓展头部ViewTitle
    @Override
    public SgjfDetailAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pk_list_header, parent, false);
        return new SgjfDetailAdapter.HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        SgjfDetailAdapter.HeaderHolder headerHolder = (SgjfDetailAdapter.HeaderHolder) holder;
    }

    //内容view
    class ContentHolder extends RecyclerView.ViewHolder {

        LinearLayout scores;
        View body;

        public ContentHolder(View itemView) {
            super(itemView);
            scores = itemView.findViewById(R.id.scores);
            body = itemView.findViewById(R.id.body);
        }
    }

    //自定义的头部view
    class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout players;

        public HeaderHolder(View itemView) {
            super(itemView);
            players = itemView.findViewById(R.id.players);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // One id for every position makes the whole list a single sticky section.
        return 0L;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Scans scores for the first entry whose player name equals userName and returns its score
     * text. A score of "0", a null list or no matching player all give an empty string. For
     * example, entries [("A","4"),("B","0")] give "4" for A, "" for B and "" for C. The hole
     * argument is not read.
     */
    public String getScore(List<ManualHoleBean.HoleScore> scores, String userName, Integer hole) {
        if (scores == null) {
            return "";
        }
        for (int i = 0; i < scores.size(); i++) {
            if (userName.equals(scores.get(i).getPlayerName())) {
                if (!"0".equals(scores.get(i).getScore())) {
                    return scores.get(i).getScore();
                }else {
                    return "";
                }
            }
        }
        return "";
    }
}
