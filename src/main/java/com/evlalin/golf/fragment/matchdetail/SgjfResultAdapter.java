/*
 * Binds the score grid of a manual scoring list: each row in _data is a ManualListBean, and its
 * manual score id picks the row type in getItemViewType. Score rows get one cell per entry of the
 * players array, each showing that player's score as formatted by getScore, while rows with ids
 * "-1", "-2" and "-3" show fixed description text. Tapping a score row whose id is not "0" posts a
 * what=1 Message carrying the id to the handler given at construction. Every row reports header id
 * 0, so one sticky header spans the whole list.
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
import com.evlalin.golf.v2.model.ManualListBean;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class SgjfResultAdapter extends AnimalsAdapter<RecyclerView.ViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private long ballId;
    private Context context;//上下文
    /**
     * Column source: each element is a JSON object whose "userName" is matched against score
     * entries. It starts empty, so rows bound before setPlayers get no cells.
     */
    private JSONArray players = new JSONArray();
    private Handler handler;
  private View headerView;
    public SgjfResultAdapter(Context context, long ballId, Handler handler) {
        this.handler = handler;
        this.ballId = ballId;
        this.context = context;
    }

    /**
     * Only swaps the row list that getItemViewType and onBindViewHolder read by position; no
     * notify call is made here.
     */
    public void setList(List setList) {
        this._data = setList;
    }

    public void setPlayers(JSONArray players) {
        this.players = players;
    }

    @Override
    public int getItemViewType(int position) {
        ManualListBean todayBean = (ManualListBean) this._data.get(position);
        int pos;
        // The literal-first equals lets a null id fall through without an exception, so null, "0"
        // and every other id become type 0 (score row).
        if ("-1".equals(todayBean.getManualScoreId())) {//描述
            pos = 1;
        } else if ("-2".equals(todayBean.getManualScoreId())) {//描述
            pos = 2;
        }else if ("-3".equals(todayBean.getManualScoreId())) {//描述
            pos = 3;
        }else {//成绩
            pos = 0;
        }
        return  pos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Only type 0 gets the score layout; types 1, 2 and 3 all share the description layout and
        // DescHolder.
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sgjf_item, viewGroup, false);
            return new ContentHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_sgjf_desc, viewGroup, false);
            return new DescHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            ContentHolder holder = (ContentHolder) viewHolder;
            final ManualListBean manualListBean = (ManualListBean) _data.get(position);

            // Holders are recycled, so cells from the previous binding are cleared first; without
            // this each rebind would append another set of player cells.
            holder.scores.removeAllViews();
            LinearLayout.LayoutParams lp;
            // With more than four players each cell is a fixed 60dp, so the row overflows instead
            // of squeezing. Otherwise the screen width minus a 70dp title column is split evenly,
            // and Math.max keeps a zero-player list from dividing by zero.
            if (players.size() > 4) {
                lp = new LinearLayout.LayoutParams(CommonTool.dip2px(context, 60), LinearLayout.LayoutParams.MATCH_PARENT);
            } else {
                // Example: on a 1080px screen where dip2px(context, 70) gives 210, three players
                // get (1080 - 210) / 3 = 290px each.
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // 屏幕宽度减去左侧标题列后平分给各球员
                lp = new LinearLayout.LayoutParams(
                        (windowManager.getDefaultDisplay().getWidth() - CommonTool.dip2px(context, 70)) / Math.max(players.size(), 1),
                        LinearLayout.LayoutParams.MATCH_PARENT);
            }
            if (players != null) {
                for (int i = 0; i < players.size(); i++) {
                    // Cells follow the order of players, not of the row's score list; getScore
                    // looks up each player's value by name.
                    String playerName = players.getJSONObject(i).getString("userName");
                    View v = LayoutInflater.from(context).inflate(R.layout.view_pk_socre, null);
                    TextView score = v.findViewById(R.id.score);
                    score.setText(getScore(manualListBean.getScore(),playerName));
                    holder.scores.addView(v, lp);
                    // Row id "0" paints every cell the same shade; other rows alternate by column,
                    // with even indexes "#f7f7f7" and odd ones white.
                    if ("0".equals(manualListBean.getManualScoreId())) {
                        v.setBackgroundColor(Color.parseColor("#eaeaea"));
                    }else if((i % 2)==0){
                        v.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    }else {
                        v.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            }
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(manualListBean.getManualScoreId())) return;
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    message.what = 1;
                    message.obj = manualListBean.getManualScoreId();
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
        } else if (getItemViewType(position) == 1) {
            DescHolder holder = (DescHolder) viewHolder;
            holder.desc.setText("本游戏是流行于日本等地的推杆得分游戏");
        } else if(getItemViewType(position) == 2) {
            DescHolder holder = (DescHolder) viewHolder;
            holder.desc.setText("本功能也可以记录掼蛋等任何游戏分数");
        }else if(getItemViewType(position) == 3) {
            DescHolder holder = (DescHolder) viewHolder;
            holder.desc.setText("1、其中推杆/沙坑/OB数可以在赛事统计里面查到，用于赛事的趣味奖项\n" +
                    "2、通用计数可用于游戏捐锅/最近旗/苦菜花等游戏的记录");
        }else {
            DescHolder holder = (DescHolder) viewHolder;
            holder.desc.setText("");
        }
    }

    //头部
    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pk_list_header, parent, false);
        return new HeaderHolder(view);
    }

    //填充头部
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        HeaderHolder holder = (HeaderHolder) viewholder;
    }

    /**
     * Returns the first score whose playerName equals playerName, or "" when the list is null or
     * has no match. Magnitudes under 10000 use "#.##", so "2.5" stays "2.5" and "3" becomes "3".
     * Larger ones are divided by 10000 and get a "w" suffix: "12345" gives 1.2345, then "1.23w",
     * and "10000" gives "1.0w" because "#.0#" keeps at least one decimal.
     */
    public String getScore(List<ManualListBean.ScoreBean> scores,String playerName){
        DecimalFormat df = new DecimalFormat("#.##");
        DecimalFormat df2 = new DecimalFormat("#.0#");
        if(scores==null) return "";
        for(int i=0;i<scores.size();i++){
            if(playerName.equals(scores.get(i).getPlayerName())){
                // A non-numeric score string makes Float.parseFloat throw NumberFormatException,
                // which is not caught here.
                float score = Float.parseFloat(scores.get(i).getScore());
                if(score<10000&&score>-10000){
                    return df.format(score);
                }else {
                    return df2.format(score/10000)+"w";
                }
            }
        }
        return "";
    }

    /**
     *  所有条目共用同一个头部
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    //头部  成员部分
    class HeaderHolder extends RecyclerView.ViewHolder {
        LinearLayout players;

        public HeaderHolder(View itemView) {
            super(itemView);

            players = itemView.findViewById(R.id.players);
        }


    }
    //成员部分
    class ContentHolder extends RecyclerView.ViewHolder {
        LinearLayout scores;
        View body;
        public ContentHolder(View itemView) {
            super(itemView);
            scores = itemView.findViewById(R.id.scores);
            body = itemView.findViewById(R.id.body);
        }

    }

    class DescHolder extends RecyclerView.ViewHolder {
        TextView desc;
        View body;
        public DescHolder(View itemView) {
            super(itemView);
            desc = itemView.findViewById(R.id.desc);
            body = itemView.findViewById(R.id.body);
        }

    }

}
