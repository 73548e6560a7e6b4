/*
 * Renders a landscape golf scorecard as a list: position 0 is a header row with eighteen hole
 * names, their pars and the OUT and TOT par sums, and every later position is one player's row
 * with avatar, nickname, eighteen hole scores and the two score totals. Players arrive through the
 * constructor, while hole definitions (jHoles) and per-player score records (jDatas) arrive
 * through setScores. setScores has to run before the list binds, since onBindViewHolder and the
 * lookup helpers read both arrays directly. Each content cell is filled by matching the row
 * player's userName against jDatas entries and the column hole's "index" against a score's "hole"
 * field, through getScore, getScoreType and getTotal.
 */
package com.evlalin.golf.im.acitivity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.List;

/**
 * Row layout is one header plus one row per player: position p ≥ 1 shows players.get(p - 1), so
 * with 4 players getItemCount returns 5 and positions 1 to 4 are player rows.
 */
public class WatermarkScardForLandAdapter extends BaseRecycleViewAdapter {
    /**
     * Held by reference, so the list order is the row order, and a change to the list only shows
     * after a notify call.
     */
    private List<GolfPlayerBean> players;
    private Context mContext;
    /**
     * jHoles entries are read for "name", "par" and "index", and entries 0 to 17 are accessed, so
     * at least 18 are needed; jDatas entries carry "userName" and a "score" array whose items hold
     * "hole", "par" and "total".
     */
    private JSONArray jDatas, jHoles;

    // 构造方法，传入数据
    public WatermarkScardForLandAdapter(Context context, List<GolfPlayerBean> players) {
        this.players = players;
        this.mContext = context;
    }

    /**
     * Note the argument order, holes first and player data second; notifyDataSetChanged rebinds
     * every row, so header pars, cell scores, totals and markers are all recomputed from the new
     * arrays.
     */
    public void setScores(JSONArray jHoles, JSONArray jDatas) {
        this.jDatas = jDatas;
        this.jHoles = jHoles;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only position 0 gets the title layout and every
        // other position gets the content layout.
        if (viewType == 0) {
            // 标题行
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.watermark_scard_land_title, parent, false);
            return new TitleViewHolder(itemView);
        } else {
            // 内容行
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_scard_land_content, parent, false);
            return new ContentViewHolder(itemView);
        }
    }

    /**
     * The cast to TitleViewHolder or ContentViewHolder relies on the holder having been created
     * for the same view type that getItemViewType reports for this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Header row: front nine names and pars come from jHoles entries 0 to 8, back nine from 9
        // to 17. The OUT and TOT pars are summed from the "par" fields.
        if (position == 0 || position == players.size() + 1) {
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.index1.setText(jHoles.getJSONObject(0).getString("name"));
            titleViewHolder.index2.setText(jHoles.getJSONObject(1).getString("name"));
            titleViewHolder.index3.setText(jHoles.getJSONObject(2).getString("name"));
            titleViewHolder.index4.setText(jHoles.getJSONObject(3).getString("name"));
            titleViewHolder.index5.setText(jHoles.getJSONObject(4).getString("name"));
            titleViewHolder.index6.setText(jHoles.getJSONObject(5).getString("name"));
            titleViewHolder.index7.setText(jHoles.getJSONObject(6).getString("name"));
            titleViewHolder.index8.setText(jHoles.getJSONObject(7).getString("name"));
            titleViewHolder.index9.setText(jHoles.getJSONObject(8).getString("name"));
            titleViewHolder.out.setText("OUT");
            titleViewHolder.par1.setText(jHoles.getJSONObject(0).getString("par"));
            titleViewHolder.par2.setText(jHoles.getJSONObject(1).getString("par"));
            titleViewHolder.par3.setText(jHoles.getJSONObject(2).getString("par"));
            titleViewHolder.par4.setText(jHoles.getJSONObject(3).getString("par"));
            titleViewHolder.par5.setText(jHoles.getJSONObject(4).getString("par"));
            titleViewHolder.par6.setText(jHoles.getJSONObject(5).getString("par"));
            titleViewHolder.par7.setText(jHoles.getJSONObject(6).getString("par"));
            titleViewHolder.par8.setText(jHoles.getJSONObject(7).getString("par"));
            titleViewHolder.par9.setText(jHoles.getJSONObject(8).getString("par"));
            titleViewHolder.outPar.setText(sumPar(0, 9));

            titleViewHolder.index10.setText(jHoles.getJSONObject(9).getString("name"));
            titleViewHolder.index11.setText(jHoles.getJSONObject(10).getString("name"));
            titleViewHolder.index12.setText(jHoles.getJSONObject(11).getString("name"));
            titleViewHolder.index13.setText(jHoles.getJSONObject(12).getString("name"));
            titleViewHolder.index14.setText(jHoles.getJSONObject(13).getString("name"));
            titleViewHolder.index15.setText(jHoles.getJSONObject(14).getString("name"));
            titleViewHolder.index16.setText(jHoles.getJSONObject(15).getString("name"));
            titleViewHolder.index17.setText(jHoles.getJSONObject(16).getString("name"));
            titleViewHolder.index18.setText(jHoles.getJSONObject(17).getString("name"));
            titleViewHolder.total.setText("TOT");
            titleViewHolder.par10.setText(jHoles.getJSONObject(9).getString("par"));
            titleViewHolder.par11.setText(jHoles.getJSONObject(10).getString("par"));
            titleViewHolder.par12.setText(jHoles.getJSONObject(11).getString("par"));
            titleViewHolder.par13.setText(jHoles.getJSONObject(12).getString("par"));
            titleViewHolder.par14.setText(jHoles.getJSONObject(13).getString("par"));
            titleViewHolder.par15.setText(jHoles.getJSONObject(14).getString("par"));
            titleViewHolder.par16.setText(jHoles.getJSONObject(15).getString("par"));
            titleViewHolder.par17.setText(jHoles.getJSONObject(16).getString("par"));
            titleViewHolder.par18.setText(jHoles.getJSONObject(17).getString("par"));
            titleViewHolder.totalPar.setText(sumPar(0, 18));
        } else {
            // Row positions are offset by the header: position 3, for example, shows
            // players.get(2).
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            contentViewHolder.logo.setAvatarUrl(players.get(position - 1).getLogo());
            contentViewHolder.name.setText(players.get(position - 1).getNickName());
            // Columns follow jHoles order: the hole's "index" is matched against each score's
            // "hole" value, not against the score array position. When no score matches, getScore
            // returns null and the cell text is set to null.
            contentViewHolder.index1.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(0).getIntValue("index")));
            contentViewHolder.index2.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(1).getIntValue("index")));
            contentViewHolder.index3.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(2).getIntValue("index")));
            contentViewHolder.index4.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(3).getIntValue("index")));
            contentViewHolder.index5.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(4).getIntValue("index")));
            contentViewHolder.index6.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(5).getIntValue("index")));
            contentViewHolder.index7.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(6).getIntValue("index")));
            contentViewHolder.index8.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(7).getIntValue("index")));
            contentViewHolder.index9.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(8).getIntValue("index")));
            // Type 0 sums only the first nine entries of the player's score array by array
            // position, whatever their "hole" values.
            contentViewHolder.out.setText(getTotal(players.get(position - 1).getUserName(), 0));

            contentViewHolder.index10.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(9).getIntValue("index")));
            contentViewHolder.index11.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(10).getIntValue("index")));
            contentViewHolder.index12.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(11).getIntValue("index")));
            contentViewHolder.index13.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(12).getIntValue("index")));
            contentViewHolder.index14.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(13).getIntValue("index")));
            contentViewHolder.index15.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(14).getIntValue("index")));
            contentViewHolder.index16.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(15).getIntValue("index")));
            contentViewHolder.index17.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(16).getIntValue("index")));
            contentViewHolder.index18.setText(getScore(players.get(position - 1).getUserName(), jHoles.getJSONObject(17).getIntValue("index")));
            // Type 1 sums every entry in the player's score array, giving the full-round total.
            contentViewHolder.total.setText(getTotal(players.get(position - 1).getUserName(), 1));

            // Every cell's background is set on each bind, null included for level par or a
            // missing score, so a recycled holder never keeps the marker of the player it showed
            // before.
            contentViewHolder.index1.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(0).getIntValue("index")));
            contentViewHolder.index2.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(1).getIntValue("index")));
            contentViewHolder.index3.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(2).getIntValue("index")));
            contentViewHolder.index4.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(3).getIntValue("index")));
            contentViewHolder.index5.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(4).getIntValue("index")));
            contentViewHolder.index6.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(5).getIntValue("index")));
            contentViewHolder.index7.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(6).getIntValue("index")));
            contentViewHolder.index8.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(7).getIntValue("index")));
            contentViewHolder.index9.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(8).getIntValue("index")));

            contentViewHolder.index10.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(9).getIntValue("index")));
            contentViewHolder.index11.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(10).getIntValue("index")));
            contentViewHolder.index12.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(11).getIntValue("index")));
            contentViewHolder.index13.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(12).getIntValue("index")));
            contentViewHolder.index14.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(13).getIntValue("index")));
            contentViewHolder.index15.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(14).getIntValue("index")));
            contentViewHolder.index16.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(15).getIntValue("index")));
            contentViewHolder.index17.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(16).getIntValue("index")));
            contentViewHolder.index18.setBackground(getScoreType(players.get(position - 1).getUserName(), jHoles.getJSONObject(17).getIntValue("index")));


        }
    }

    // 获取特定用户在某一洞的成绩
    public String getScore(String userName, int rank) {
        // Scans every jDatas entry and its score list, and returns the first "total" whose "hole"
        // equals rank, as a string. userName must be non-null because equals is called on it. The
        // result is null when the player or hole is absent.
        for (int s = 0; s < jDatas.size(); s++) {
            if (userName.equals(jDatas.getJSONObject(s).getString("userName")))
                for (int j = 0; j < jDatas.getJSONObject(s).getJSONArray("score").size(); j++) {
                    if (rank == jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getIntValue("hole"))
                        return jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getString("total");
                }
        }
        return null;
    }


    /**
     * The same lookup as getScore, but it compares that score's own "par" field from jDatas, not
     * the par in jHoles, with its "total". With par 4, a total of 5 gives shap_score, a total of 3
     * gives shap_score_circle, and a total of 4 gives null, so the cell has no background.
     */
    public Drawable getScoreType(String userName, int rank) {
        for (int s = 0; s < jDatas.size(); s++) {
            if (userName.equals(jDatas.getJSONObject(s).getString("userName")))
                for (int j = 0; j < jDatas.getJSONObject(s).getJSONArray("score").size(); j++) {
                    if (rank == jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getIntValue("hole")) {
                        int par = jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getIntValue("par");
                        int val = jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getIntValue("total");
                        if (val > par) {
                            return mContext.getDrawable(R.drawable.shap_score);
                        } else if (val < par) {
                            return mContext.getDrawable(R.drawable.shap_score_circle);
                        } else {
                            return null;
                        }

                    }
                }
        }
        return null;
    }

    /**
     * Adds "total" across every jDatas entry whose userName matches, so duplicate entries for one
     * player are summed together. With type 0 only score positions 0 to 8 count, which assumes the
     * array lists the front nine first. For example, totals 4, 5 and 3 give "12".
     */
    public String getTotal(String userName, int type) {
        int val = 0;
        for (int s = 0; s < jDatas.size(); s++) {
            if (userName.equals(jDatas.getJSONObject(s).getString("userName")))
                for (int j = 0; j < jDatas.getJSONObject(s).getJSONArray("score").size(); j++) {
                    if (type == 0) {
                        // 前九洞只累计前 9 个成绩
                        if (j < 9) {
                            val += jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getIntValue("total");
                        }
                    } else {
                        val += jDatas.getJSONObject(s).getJSONArray("score").getJSONObject(j).getIntValue("total");
                    }
                }
        }
        // A sum of zero, including the case of no matching player, yields null, so the OUT or TOT
        // cell shows empty rather than "0".
        if (val == 0)
            return null;
        else
            return "" + val;
    }


    // Sums the "par" fields of jHoles entries from (inclusive) to to (exclusive).
    private String sumPar(int from, int to) {
        // With pars 4, 3 and 5 in entries 0 to 2, sumPar(0, 3) returns "12". The result is a
        // string so it can go straight into setText.
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += jHoles.getJSONObject(i).getIntValue("par");
        }
        return "" + sum;
    }

    @Override
    public int getItemCount() {
        // The extra item is the header at position 0; an empty player list still shows that
        // header.
        return players.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder, which inflates the title layout for 0 and the
        // content layout otherwise.
        if (position == 0) {
            return 0; // 标题行
        } else {
            return 1; // 分数项
        }
    }

    // 标题ViewHolder
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        /**
         * index1 to index18 show hole names and par1 to par18 the matching pars; out and total
         * hold the fixed "OUT" and "TOT" labels, and outPar and totalPar the nine- and
         * eighteen-hole par sums.
         */
        public TextView index1;
        public TextView index2;
        public TextView index3;
        public TextView index4;
        public TextView index5;
        public TextView index6;
        public TextView index7;
        public TextView index8;
        public TextView index9;
        public TextView index10;
        public TextView index11;
        public TextView index12;
        public TextView index13;
        public TextView index14;
        public TextView index15;
        public TextView index16;
        public TextView index17;
        public TextView index18;
        public TextView total;
        public TextView out;


        public TextView par1;
        public TextView par2;
        public TextView par3;
        public TextView par4;
        public TextView par5;
        public TextView par6;
        public TextView par7;
        public TextView par8;
        public TextView par9;
        public TextView par10;
        public TextView par11;
        public TextView par12;
        public TextView par13;
        public TextView par14;
        public TextView par15;
        public TextView par16;
        public TextView par17;
        public TextView par18;

        public TextView outPar;
        public TextView totalPar;


        /**
         * Looks up each view by id in the inflated title layout; every id used here must exist
         * there, or the field stays null and the later setText in onBindViewHolder fails.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            index1 = itemView.findViewById(R.id.index1);
            index2 = itemView.findViewById(R.id.index2);
            index3 = itemView.findViewById(R.id.index3);
            index4 = itemView.findViewById(R.id.index4);
            index5 = itemView.findViewById(R.id.index5);
            index6 = itemView.findViewById(R.id.index6);
            index7 = itemView.findViewById(R.id.index7);
            index8 = itemView.findViewById(R.id.index8);
            index9 = itemView.findViewById(R.id.index9);
            total = itemView.findViewById(R.id.total);
            totalPar = itemView.findViewById(R.id.totalPar);
            par1 = itemView.findViewById(R.id.par1);
            par2 = itemView.findViewById(R.id.par2);
            par3 = itemView.findViewById(R.id.par3);
            par4 = itemView.findViewById(R.id.par4);
            par5 = itemView.findViewById(R.id.par5);
            par6 = itemView.findViewById(R.id.par6);
            par7 = itemView.findViewById(R.id.par7);
            par8 = itemView.findViewById(R.id.par8);
            par9 = itemView.findViewById(R.id.par9);
            index10 = itemView.findViewById(R.id.index10);
            index11 = itemView.findViewById(R.id.index11);
            index12 = itemView.findViewById(R.id.index12);
            index13 = itemView.findViewById(R.id.index13);
            index14 = itemView.findViewById(R.id.index14);
            index15 = itemView.findViewById(R.id.index15);
            index16 = itemView.findViewById(R.id.index16);
            index17 = itemView.findViewById(R.id.index17);
            index18 = itemView.findViewById(R.id.index18);
            out = itemView.findViewById(R.id.out);

            outPar = itemView.findViewById(R.id.outPar);
            par10 = itemView.findViewById(R.id.par10);
            par11 = itemView.findViewById(R.id.par11);
            par12 = itemView.findViewById(R.id.par12);
            par13 = itemView.findViewById(R.id.par13);
            par14 = itemView.findViewById(R.id.par14);
            par15 = itemView.findViewById(R.id.par15);
            par16 = itemView.findViewById(R.id.par16);
            par17 = itemView.findViewById(R.id.par17);
            par18 = itemView.findViewById(R.id.par18);


        }

    }

    // 内容ViewHolder
    public class ContentViewHolder extends RecyclerView.ViewHolder {


        /**
         * index1 to index18 show one player's per-hole score and carry the over- or under-par
         * marker as background; out and total show the front-nine and full-round sums.
         */
        public TextView index1;
        public TextView index2;
        public TextView index3;
        public TextView index4;
        public TextView index5;
        public TextView index6;
        public TextView index7;
        public TextView index8;
        public TextView index9;
        public TextView index10;
        public TextView index11;
        public TextView index12;
        public TextView index13;
        public TextView index14;
        public TextView index15;
        public TextView index16;
        public TextView index17;
        public TextView index18;

        public TextView out;

        public TextView total;
        public TextView name;

        /**
         * Filled from the player's logo through setAvatarUrl on each bind.
         */
        public AvatarView logo;


        /**
         * Binds against the content layout, which must define logo, name, out, total and index1 to
         * index18.
         */
        public ContentViewHolder(View itemView) {
            super(itemView);

            logo = itemView.findViewById(R.id.logo);
            index1 = itemView.findViewById(R.id.index1);
            index2 = itemView.findViewById(R.id.index2);
            index3 = itemView.findViewById(R.id.index3);
            index4 = itemView.findViewById(R.id.index4);
            index5 = itemView.findViewById(R.id.index5);
            index6 = itemView.findViewById(R.id.index6);
            index7 = itemView.findViewById(R.id.index7);
            index8 = itemView.findViewById(R.id.index8);
            index9 = itemView.findViewById(R.id.index9);
            total = itemView.findViewById(R.id.total);
            name = itemView.findViewById(R.id.name);

            index10 = itemView.findViewById(R.id.index10);
            index11 = itemView.findViewById(R.id.index11);
            index12 = itemView.findViewById(R.id.index12);
            index13 = itemView.findViewById(R.id.index13);
            index14 = itemView.findViewById(R.id.index14);
            index15 = itemView.findViewById(R.id.index15);
            index16 = itemView.findViewById(R.id.index16);
            index17 = itemView.findViewById(R.id.index17);
            index18 = itemView.findViewById(R.id.index18);
            out = itemView.findViewById(R.id.out);
        }
    }
}
