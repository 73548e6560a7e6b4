/*
 * Shows each player's 8421 points in a RecyclerView backed by the caller's list, which is not
 * copied. A tap opens NewConfig8421ScoreActivity for a result with request code 17, passing the
 * bean, matchRule, user name and row position. The hosting activity then calls notifyMap with the
 * returned bean and position, which replaces that entry and redraws only that row.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewConfig8421ScoreActivity;
import com.evlalin.golf.bean.MatchConfig8421Bean;

import java.util.List;

/**
 * 8421 每位球员的分值：昵称和各成绩的分值，点一行到分值配置页（请求码 17），
 * 改好的分值由所在页面通过 notifyMap 写回。
 */
public class Match8421Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MatchConfig8421Bean> datas;
    private int matchRule;

    /**
     * datas is kept by reference, so the caller sees every notifyMap change. matchRule is only
     * forwarded to the config page.
     */
    public Match8421Adapter(Context context, List<MatchConfig8421Bean> datas, int matchRule) {
        this.mContext = context;
        this.datas = datas;
        this.matchRule = matchRule;
    }

    public List<MatchConfig8421Bean> getDatas() {
        return datas;
    }

    public void notifyMap(MatchConfig8421Bean bean, int position) {
        // This replaces the entry rather than inserting one, so position must already exist in the
        // list. It is normally the position extra sent when the row was tapped.
        datas.set(position, bean);
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_match_8421, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Each bean must carry a GolfPlayerBean, since the nickname and user name are read from
        // it.
        final MatchConfig8421Bean bean = datas.get(position);
        ((TextView) holder.itemView.findViewById(R.id.nickName)).setText(bean.getGolfPlayerBean().getNickName());
        ((TextView) holder.itemView.findViewById(R.id.points)).setText("信天翁" + bean.getAlbatross()
                + " HIO" + bean.getHio() + " 老鹰" + bean.getEagle() + " 小鸟" + bean.getBirdie()
                + " 帕" + bean.getPar() + " 柏忌" + bean.getPar1() + " 双柏忌" + bean.getPar2());
        // mContext must be an Activity, because the click casts it to one to start the config page
        // for a result.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewConfig8421ScoreActivity.class);
                intent.putExtra("itemBean", bean);
                intent.putExtra("matchRule", matchRule);
                intent.putExtra("playerName", bean.getGolfPlayerBean().getUserName());
                // The position is taken at tap time and comes back with the result, so the page
                // knows which entry notifyMap should replace.
                intent.putExtra("position", holder.getAdapterPosition());
                ((Activity) mContext).startActivityForResult(intent, 17);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
