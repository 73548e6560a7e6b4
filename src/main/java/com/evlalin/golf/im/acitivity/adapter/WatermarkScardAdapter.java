/*
 * Builds a two-half golf scorecard in a RecyclerView. It shows a front-nine header, one row per
 * player for jHoles entries 0–8, then a back-nine header and the same players again for entries
 * 9–17. Header rows show hole names, pars and a par subtotal. Player rows show the avatar, the
 * nickname, per-hole strokes looked up in jDatas, a background marking each hole's result against
 * par, and a stroke total. setScores must run before the first bind, since binding reads both
 * arrays without null checks, and jHoles needs at least 18 entries.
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

public class WatermarkScardAdapter extends BaseRecycleViewAdapter {
     private Context mContext;
     /**
      * This list is held by reference. Row count and row order follow it, so a change to it needs
      * an adapter notify call to keep positions consistent.
      */
     private List<GolfPlayerBean> players;
     /**
      * jHoles is the ordered hole list, with name, par and index read from each entry. jDatas
      * holds one object per player, each with a userName and a score array whose entries carry
      * hole, par and total.
      */
     private JSONArray jDatas,jHoles;

    public WatermarkScardAdapter(Context context, List<GolfPlayerBean> players) {
        this.players = players;
        mContext = context;
    }

    public void setScores(JSONArray holes, JSONArray jscore) {
        // Both arrays are replaced together and every row is rebound, because header rows and
        // player rows both read them.
        jDatas = jscore;
        jHoles = holes;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type returned by getItemViewType picks the holder here. onBindViewHolder tests
        // the same positions, so its casts always match the holder created here.
        switch (viewType) {
            case 0:
                View v0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_scard_title, parent, false);
                TitleViewHolder rvTitleViewHolder = new TitleViewHolder(v0);
                return rvTitleViewHolder;
            default:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.watermark_scard_content, parent, false);
                ContentViewHolder rvBallsViewHolder = new ContentViewHolder(v1);
                return rvBallsViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        // With n players, positions 0 and n + 1 are headers. For n = 3 the eight rows are: 0 front
        // header, 1–3 front rows, 4 back header, 5–7 back rows.
        if(position == 0 || position == players.size()+1 ){
            TitleViewHolder mHolder = (TitleViewHolder) holder;
            // In the front header, jHoles entries 0–8 fill the nine columns, and the total column
            // is labelled OUT with the par sum of those entries.
            if(position == 0){
                mHolder.index1.setText(jHoles.getJSONObject(0).getString("name"));
                mHolder.index2.setText(jHoles.getJSONObject(1).getString("name"));
                mHolder.index3.setText(jHoles.getJSONObject(2).getString("name"));
                mHolder.index4.setText(jHoles.getJSONObject(3).getString("name"));
                mHolder.index5.setText(jHoles.getJSONObject(4).getString("name"));
                mHolder.index6.setText(jHoles.getJSONObject(5).getString("name"));
                mHolder.index7.setText(jHoles.getJSONObject(6).getString("name"));
                mHolder.index8.setText(jHoles.getJSONObject(7).getString("name"));
                mHolder.index9.setText(jHoles.getJSONObject(8).getString("name"));
                mHolder.total.setText("OUT");
                mHolder.par1.setText(jHoles.getJSONObject(0).getString("par"));
                mHolder.par2.setText(jHoles.getJSONObject(1).getString("par"));
                mHolder.par3.setText(jHoles.getJSONObject(2).getString("par"));
                mHolder.par4.setText(jHoles.getJSONObject(3).getString("par"));
                mHolder.par5.setText(jHoles.getJSONObject(4).getString("par"));
                mHolder.par6.setText(jHoles.getJSONObject(5).getString("par"));
                mHolder.par7.setText(jHoles.getJSONObject(6).getString("par"));
                mHolder.par8.setText(jHoles.getJSONObject(7).getString("par"));
                mHolder.par9.setText(jHoles.getJSONObject(8).getString("par"));
                mHolder.totalPar.setText(sumPar(0,9));
            }else{
                // The back header fills the same columns from entries 9–17, labelled IN with their
                // own par sum.
                mHolder.index1.setText(jHoles.getJSONObject(9).getString("name"));
                mHolder.index2.setText(jHoles.getJSONObject(10).getString("name"));
                mHolder.index3.setText(jHoles.getJSONObject(11).getString("name"));
                mHolder.index4.setText(jHoles.getJSONObject(12).getString("name"));
                mHolder.index5.setText(jHoles.getJSONObject(13).getString("name"));
                mHolder.index6.setText(jHoles.getJSONObject(14).getString("name"));
                mHolder.index7.setText(jHoles.getJSONObject(15).getString("name"));
                mHolder.index8.setText(jHoles.getJSONObject(16).getString("name"));
                mHolder.index9.setText(jHoles.getJSONObject(17).getString("name"));
                mHolder.total.setText("IN");
                mHolder.par1.setText(jHoles.getJSONObject(9).getString("par"));
                mHolder.par2.setText(jHoles.getJSONObject(10).getString("par"));
                mHolder.par3.setText(jHoles.getJSONObject(11).getString("par"));
                mHolder.par4.setText(jHoles.getJSONObject(12).getString("par"));
                mHolder.par5.setText(jHoles.getJSONObject(13).getString("par"));
                mHolder.par6.setText(jHoles.getJSONObject(14).getString("par"));
                mHolder.par7.setText(jHoles.getJSONObject(15).getString("par"));
                mHolder.par8.setText(jHoles.getJSONObject(16).getString("par"));
                mHolder.par9.setText(jHoles.getJSONObject(17).getString("par"));
                mHolder.totalPar.setText(sumPar(9,18));
            }
        }else{
            ContentViewHolder mHolder = (ContentViewHolder) holder;
            // Positions 1..n are front-nine rows for player position - 1. Scores are fetched by
            // each hole's index field, not by its place in jHoles.
            if(position <= players.size()){
                mHolder.logo.setAvatarUrl(players.get(position-1).getLogo());
                mHolder.name.setText(players.get(position-1).getNickName());
                mHolder.index1.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(0).getIntValue("index")));
                mHolder.index2.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(1).getIntValue("index")));
                mHolder.index3.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(2).getIntValue("index")));
                mHolder.index4.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(3).getIntValue("index")));
                mHolder.index5.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(4).getIntValue("index")));
                mHolder.index6.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(5).getIntValue("index")));
                mHolder.index7.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(6).getIntValue("index")));
                mHolder.index8.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(7).getIntValue("index")));
                mHolder.index9.setText(getScore(players.get(position-1).getUserName(),jHoles.getJSONObject(8).getIntValue("index")));
                // Type 0 tells getTotal to add only the first nine entries of the player's score
                // array.
                mHolder.total.setText(getTotal(players.get(position-1).getUserName(),0));

                // All nine backgrounds are set on every bind, including null for par or a missing
                // score. This way a recycled cell never keeps the marker from the row it showed
                // before.
                mHolder.index1.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(0).getIntValue("index")));
                mHolder.index2.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(1).getIntValue("index")));
                mHolder.index3.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(2).getIntValue("index")));
                mHolder.index4.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(3).getIntValue("index")));
                mHolder.index5.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(4).getIntValue("index")));
                mHolder.index6.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(5).getIntValue("index")));
                mHolder.index7.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(6).getIntValue("index")));
                mHolder.index8.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(7).getIntValue("index")));
                mHolder.index9.setBackground(getScoreType(players.get(position-1).getUserName(),jHoles.getJSONObject(8).getIntValue("index")));
            }else{
                // Back rows start after the second header, so position p maps to player p - 2 - n.
                // With n = 3, positions 5, 6 and 7 give players 0, 1 and 2.
                mHolder.logo.setAvatarUrl(players.get(position-2-players.size()).getLogo());
                mHolder.name.setText(players.get(position-2-players.size()).getNickName());
                mHolder.index1.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(9).getIntValue("index")));
                mHolder.index2.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(10).getIntValue("index")));
                mHolder.index3.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(11).getIntValue("index")));
                mHolder.index4.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(12).getIntValue("index")));
                mHolder.index5.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(13).getIntValue("index")));
                mHolder.index6.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(14).getIntValue("index")));
                mHolder.index7.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(15).getIntValue("index")));
                mHolder.index8.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(16).getIntValue("index")));
                mHolder.index9.setText(getScore(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(17).getIntValue("index")));
                // Type 1 tells getTotal to add every entry of the player's score array.
                mHolder.total.setText(getTotal(players.get(position-2-players.size()).getUserName(),1));

                mHolder.index1.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(9).getIntValue("index")));
                mHolder.index2.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(10).getIntValue("index")));
                mHolder.index3.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(11).getIntValue("index")));
                mHolder.index4.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(12).getIntValue("index")));
                mHolder.index5.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(13).getIntValue("index")));
                mHolder.index6.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(14).getIntValue("index")));
                mHolder.index7.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(15).getIntValue("index")));
                mHolder.index8.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(16).getIntValue("index")));
                mHolder.index9.setBackground(getScoreType(players.get(position-2-players.size()).getUserName(),jHoles.getJSONObject(17).getIntValue("index")));

            }
        }
    }

    /**
     * Walks the jDatas objects whose userName equals user and returns the total string of the
     * first score entry whose hole equals index. If none match it returns null, which
     * TextView.setText shows as empty text. For example, with score [{hole:3,total:"5"}], index 3
     * gives "5" and index 4 gives null.
     */
    public String getScore(String user,int index){
        for(int i = 0;i <jDatas.size(); i ++){
            if(user.equals(jDatas.getJSONObject(i).getString("userName"))){
                for(int j =0;j<jDatas.getJSONObject(i).getJSONArray("score").size();j++){
                    if(index == jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getIntValue("hole")){
                        return jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getString("total");
                    }
                }
            }

        }
        return null;
    }
    /**
     * Adds the integer totals from every jDatas object matching user; a missing total counts as 0
     * through getIntValue. With type 0, only score entries at array positions 0–8 count, by
     * position and not by hole number; with any other type, all entries count. A sum of 0, whether
     * from no matching user or no strokes, returns null so the cell stays blank. For example,
     * totals 4, 5 and 3 give "12".
     */
    public String getTotal(String user,int type){
        int total = 0;
        for(int i = 0;i <jDatas.size(); i ++){
            if(user.equals(jDatas.getJSONObject(i).getString("userName"))){
                for(int j =0;j<jDatas.getJSONObject(i).getJSONArray("score").size();j++){
                    if(type==0){
                        if(j < 9) total += jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getIntValue("total");
                    }else{
                        total += jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getIntValue("total");
                    }
                }
            }

        }
        return total==0?null:total+"";
    }
    // Sums the "par" fields of jHoles entries from (inclusive) to to (exclusive).
    private String sumPar(int from,int to){
        int sum = 0;
        // For example, pars 4,4,3,5,4,4,3,5,4 in entries 0–8 give "36" for sumPar(0, 9); a missing
        // par field adds 0.
        for(int i = from;i < to; i ++){
            sum += jHoles.getJSONObject(i).getIntValue("par");
        }
        return sum+"";
    }
    /**
     * Finds the same score entry getScore would and picks a marker from strokes minus par. A
     * difference of +1 gives shap_score, above +1 gives shap_score2, −1 gives shap_score_circle,
     * and below −1 gives shap_score_circle2. A difference of 0, or no matching entry, returns
     * null, which clears the cell's background.
     */
    public Drawable getScoreType(String user,int hole){
        for(int i = 0;i <jDatas.size(); i ++){
            if(user.equals(jDatas.getJSONObject(i).getString("userName"))){
                for(int j =0;j<jDatas.getJSONObject(i).getJSONArray("score").size();j++){
                    if(hole == jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getIntValue("hole")){
                        int par = jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getIntValue("par");
                        int score = jDatas.getJSONObject(i).getJSONArray("score").getJSONObject(j).getIntValue("total");
                        // For example, par 4 with total 6 gives 2, so shap_score2 is returned; par
                        // 5 with total 4 gives −1, so shap_score_circle is returned.
                        int total = score-par;
                        if(total == 1){
                            return mContext.getDrawable(R.drawable.shap_score);
                        }else if(total > 1){
                            return mContext.getDrawable(R.drawable.shap_score2);
                        }else if(total == -1){
                            return mContext.getDrawable(R.drawable.shap_score_circle);
                        }else if(total < -1){
                            return mContext.getDrawable(R.drawable.shap_score_circle2);
                        }
                        return null;
                    }
                }
            }

        }
        return null;

    }

    @Override
    public int getItemCount() {
        // Each half has a header plus one row per player, so 3 players give (3 + 1) * 2 = 8 rows.
        // The count depends only on players, not on setScores.
        return (players.size()+1) * 2;
    }

    @Override
    public int getItemViewType(int position) {
        // This must stay in step with the header test in onBindViewHolder, which casts the holder
        // on the same positions.
        if(position == 0 || position == players.size()+1 ){
            return 0;
        }else{
            return 1;
        }
    }
    /**
     * The player-row holder has the avatar, the nickname, nine score cells and the half's total.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public AvatarView logo;
        public TextView name,index1, index2, index3, index4, index5, index6, index7, index8, index9;
        public TextView total;
        public ContentViewHolder(View v) {
            super(v);
            logo = (AvatarView) v.findViewById(R.id.logo);
            index1 = (TextView) v.findViewById(R.id.index1);
            index2 = (TextView) v.findViewById(R.id.index2);
            index3 = (TextView) v.findViewById(R.id.index3);
            index4 = (TextView) v.findViewById(R.id.index4);
            index5 = (TextView) v.findViewById(R.id.index5);
            index6 = (TextView) v.findViewById(R.id.index6);
            index7 = (TextView) v.findViewById(R.id.index7);
            index8 = (TextView) v.findViewById(R.id.index8);
            index9 = (TextView) v.findViewById(R.id.index9);
            total = (TextView) v.findViewById(R.id.total);
            name = (TextView) v.findViewById(R.id.name);
        }
    }

    /**
     * The header-row holder has nine hole-name cells, nine par cells, the OUT or IN label cell and
     * the par subtotal.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView index1, index2, index3, index4, index5, index6, index7, index8, index9;
        public TextView total,totalPar;
        public TextView par1, par2, par3, par4, par5, par6, par7, par8, par9;
        public TitleViewHolder(View v) {
            super(v);
            index1 = (TextView) v.findViewById(R.id.index1);
            index2 = (TextView) v.findViewById(R.id.index2);
            index3 = (TextView) v.findViewById(R.id.index3);
            index4 = (TextView) v.findViewById(R.id.index4);
            index5 = (TextView) v.findViewById(R.id.index5);
            index6 = (TextView) v.findViewById(R.id.index6);
            index7 = (TextView) v.findViewById(R.id.index7);
            index8 = (TextView) v.findViewById(R.id.index8);
            index9 = (TextView) v.findViewById(R.id.index9);
            total = (TextView) v.findViewById(R.id.total);
            totalPar = (TextView) v.findViewById(R.id.totalPar);

            par1 = (TextView) v.findViewById(R.id.par1);
            par2 = (TextView) v.findViewById(R.id.par2);
            par3 = (TextView) v.findViewById(R.id.par3);
            par4 = (TextView) v.findViewById(R.id.par4);
            par5 = (TextView) v.findViewById(R.id.par5);
            par6 = (TextView) v.findViewById(R.id.par6);
            par7 = (TextView) v.findViewById(R.id.par7);
            par8 = (TextView) v.findViewById(R.id.par8);
            par9 = (TextView) v.findViewById(R.id.par9);
        }
    }

}
