/*
 * Renders a two-row golf scorecard from JSON. Row 0 covers holes 0–8 and is labelled OUT; row 1
 * covers holes 9–17 and is labelled TOT. The holes array must therefore hold at least 18 entries,
 * each with a name, a par and a scores array ordered like the players array. For each row, getView
 * fills in hole names and pars, then inflates one sub-row per player with tee, per-hole dif
 * values, per-hole scores and two totals. Row 0 stores each player's nine-hole dif sum in
 * stringList, and row 1 adds its own sum to that stored value, so the TOT figure relies on row 0
 * having been bound before it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.InMatchDetailActivity;
import com.evlalin.golf.util.CommonTool;

import java.util.HashMap;

/**
 * Always reports two rows whatever the data size. players and holes are kept by reference, so
 * changes made to those arrays later show up the next time a row is bound.
 */
public class OnsiteStatisAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Each entry is read for nickName, teeName and playerName. Its index j also selects the
     * matching entry in every hole's scores array.
     */
    JSONArray players;
    /**
     * Read by index 0–17 for name, par and scores. Indexes past 17 are never read.
     */
    JSONArray holes;
    /**
     * Passed unchanged to the detail screen that opens when a player row is tapped.
     */
    private long ballId;

    /**
     * Only stores the arguments. A holes array with fewer than 18 entries fails later, when
     * getView indexes past its end.
     */
    public OnsiteStatisAdapter(Context mContext, JSONArray players, JSONArray holes, long ballId) {
        this.mContext = mContext;
        this.players = players;
        this.holes = holes;
        this.ballId = ballId;
    }

    /**
     * Fixed at two rows, front nine (OUT) and back nine (TOT). The count does not depend on holes
     * or players.
     */
    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns no item. All row data is read straight from the JSON arrays inside getView.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * The id equals the position, so it is only ever 0 or 1.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * Par strings of the nine holes in the row being bound. They are overwritten on every getView
     * call and read only within that call.
     */
    String eight_par;
    String five_par;
    String four_par;
    String nine_par;
    String one_par;
    String seven_par;
    String six_par;
    String three_par;
    String two_par;
    /**
     * The current player's dif string for each of the nine holes, or "" when that score entry has
     * no dif key. They are reset for each player inside the loop.
     */
    String one = "";
    String two = "";
    String three = "";
    String four = "";
    String five = "";
    String six = "";
    String seven = "";
    String eight = "";
    String nine = "";
    /**
     * Integer form of the nine dif strings, with "" counted as 0. They are used only to add up the
     * player's nine-hole total.
     */
    int one_total = 0;
    int two_total = 0;
    int three_total = 0;
    int four_total = 0;
    int five_total = 0;
    int six_total = 0;
    int seven_total = 0;
    int eight_total = 0;
    int nine_total = 0;
    /**
     * Sum of the nine dif values as a string, or "" when all nine are empty. A player with no data
     * therefore shows a blank rather than 0.
     */
    String total = "";
    // Front-nine difference totals per player, reused by the TOT row
    HashMap<Integer, String> stringList = new HashMap<>();
    /**
     * The combined front-plus-back figure shown in the TOT row's tot_count cell. It is "" when
     * neither half has any dif.
     */
    String log_total = "";
    /**
     * When 0, the score cells show each hole's currentScore. Any other value makes them show
     * totalScore.
     */
    private int checkIndex = 0;

    /**
     * Reports the score mode last set, which starts at 0.
     */
    public int getCheckIndex() {
        return checkIndex;
    }

    /**
     * Only stores the value. Rows already on screen keep their old score cells until getView runs
     * again, for example after notifyDataSetChanged.
     */
    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }

    /**
     * Builds one nine-hole block. Header cells come from holes[position*9] through
     * holes[position*9+8], then one player row is added per players entry. Example: position 1
     * reads holes 9 through 17.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View localView = view;
        // Reuses the recycled view and its holder when one is given, so the header findViewById
        // calls run only on first inflation.
        if (localView == null) {
            localView = LayoutInflater.from(mContext).inflate(R.layout.item_tratistic_data, null);
            holder = new ViewHolder(localView);
            localView.setTag(holder);
        } else {
            holder = (ViewHolder) localView.getTag();
        }
        // Only the label depends on this check. Which holes are shown follows from position in the
        // index arithmetic below.
        if (position == 0) {
            holder.total_name.setText("OUT");
        } else {
            holder.total_name.setText("TOT");
        }
        // The hole index is position*9 + k. For position 0, k=8 gives hole 8; for position 1 it
        // gives hole 17, the highest index the adapter reads.
        holder.hole0.setText(holes.getJSONObject(position * 9 + 0).getString("name"));
        holder.hole1.setText(holes.getJSONObject(position * 9 + 1).getString("name"));
        holder.hole2.setText(holes.getJSONObject(position * 9 + 2).getString("name"));
        holder.hole3.setText(holes.getJSONObject(position * 9 + 3).getString("name"));
        holder.hole4.setText(holes.getJSONObject(position * 9 + 4).getString("name"));
        holder.hole5.setText(holes.getJSONObject(position * 9 + 5).getString("name"));
        holder.hole6.setText(holes.getJSONObject(position * 9 + 6).getString("name"));
        holder.hole7.setText(holes.getJSONObject(position * 9 + 7).getString("name"));
        holder.hole8.setText(holes.getJSONObject(position * 9 + 8).getString("name"));

        // Each par is kept as a string for display and also parsed below, so it must be a plain
        // integer string.
        one_par = holes.getJSONObject(position * 9 + 0).getString("par");
        two_par = holes.getJSONObject(position * 9 + 1).getString("par");
        three_par = holes.getJSONObject(position * 9 + 2).getString("par");
        four_par = holes.getJSONObject(position * 9 + 3).getString("par");
        five_par = holes.getJSONObject(position * 9 + 4).getString("par");
        six_par = holes.getJSONObject(position * 9 + 5).getString("par");
        seven_par = holes.getJSONObject(position * 9 + 6).getString("par");
        eight_par = holes.getJSONObject(position * 9 + 7).getString("par");
        nine_par = holes.getJSONObject(position * 9 + 8).getString("par");
        holder.par0.setText(one_par);
        holder.par1.setText(two_par);
        holder.par2.setText(three_par);
        holder.par3.setText(four_par);
        holder.par4.setText(five_par);
        holder.par5.setText(six_par);
        holder.par6.setText(seven_par);
        holder.par7.setText(eight_par);
        holder.par8.setText(nine_par);
        // An empty or non-numeric par throws NumberFormatException here. Example: pars
        // 4,4,3,5,4,4,3,5,4 give t_count 36.
        int t_count = Integer.parseInt(one_par) + Integer.parseInt(two_par) + Integer.parseInt(three_par) +
                Integer.parseInt(four_par) + Integer.parseInt(five_par) + Integer.parseInt(six_par) +
                Integer.parseInt(seven_par) + Integer.parseInt(eight_par) + Integer.parseInt(nine_par);
        // OUT shows the front-nine par sum. TOT shows the sum of all 18 pars, read directly from
        // holes 0–17 rather than reusing t_count. Example: a front 36 and a back 36 show 72 in the
        // TOT row.
        if (position == 0) {
            holder.par_count.setText(t_count + "");
        } else {
            holder.par_count.setText(Integer.parseInt(holes.getJSONObject(0).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(1).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(2).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(3).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(4).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(5).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(6).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(7).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(8).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(9).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(10).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(11).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(12).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(13).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(14).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(15).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(16).getString("par"))
                    + Integer.parseInt(holes.getJSONObject(17).getString("par")) + "");
        }
        // A recycled block still holds the player rows from its last binding. Clearing first keeps
        // rows from piling up on each rebind.
        holder.ll_span.removeAllViews();
        // One pass per player. Every quantity below is recomputed from that player's index j into
        // each hole's scores array.
        for (int j = 0; j < players.size(); j++) {
            // Each player gets a freshly inflated row, so the colours and texts set below start
            // from the layout defaults.
            LinearLayout rowView = (LinearLayout) LayoutInflater.from(mContext).
                    inflate(R.layout.onsite_tratistic_span, null);
            TextView teeName = (TextView) rowView.findViewById(R.id.teeName);
            TextView tee = (TextView) rowView.findViewById(R.id.tee);
            TextView yard0 = (TextView) rowView.findViewById(R.id.yard0);
            TextView yard1 = (TextView) rowView.findViewById(R.id.yard1);
            TextView yard2 = (TextView) rowView.findViewById(R.id.yard2);
            TextView yard3 = (TextView) rowView.findViewById(R.id.yard3);
            TextView yard4 = (TextView) rowView.findViewById(R.id.yard4);
            TextView yard5 = (TextView) rowView.findViewById(R.id.yard5);
            TextView yard6 = (TextView) rowView.findViewById(R.id.yard6);
            TextView yard7 = (TextView) rowView.findViewById(R.id.yard7);
            TextView yard8 = (TextView) rowView.findViewById(R.id.yard8);
            TextView score0 = (TextView) rowView.findViewById(R.id.score0);
            TextView score1 = (TextView) rowView.findViewById(R.id.score1);
            TextView score2 = (TextView) rowView.findViewById(R.id.score2);
            TextView score3 = (TextView) rowView.findViewById(R.id.score3);
            TextView score4 = (TextView) rowView.findViewById(R.id.score4);
            TextView score5 = (TextView) rowView.findViewById(R.id.score5);
            TextView score6 = (TextView) rowView.findViewById(R.id.score6);
            TextView score7 = (TextView) rowView.findViewById(R.id.score7);
            TextView score8 = (TextView) rowView.findViewById(R.id.score8);
            TextView tot_count = (TextView) rowView.findViewById(R.id.tot_count);
            TextView tot_count2 = (TextView) rowView.findViewById(R.id.tot_count2);

            LinearLayout ll_player = (LinearLayout) rowView.findViewById(R.id.ll_player);
            // A final copy of j for the click listener. The listener reads players when it is
            // clicked, not when the row is bound.
            final int finalJ = j;
            ll_player.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick stops a quick double tap from opening the detail screen
                    // twice. The screen receives the player's nickName and playerName, the fixed
                    // "0" and ballId.
                    if (!CommonTool.isFastDoubleClick()) {
                        InMatchDetailActivity.startActity(mContext, players.getJSONObject(finalJ).getString("nickName"),
                                players.getJSONObject(finalJ).getString("playerName"),
                                "0",
                                ballId
                        );
                    }
                }
            });
            // The row label shows nickName, while the click passes both nickName and playerName.
            teeName.setText(players.getJSONObject(j).getString("nickName"));
            tee.setText(players.getJSONObject(j).getString("teeName"));
            // Prints the trimmed, lower-cased tee name to standard output. It does not affect what
            // is shown.
            System.out.println(players.getJSONObject(j).getString("teeName").trim().toLowerCase());
            // The tee is styled by the colour character its name contains, checked in a fixed
            // order, so a name with two of them takes the first branch. White gets black text and
            // the others white text. A name matching none keeps the layout's default style.
            if (players.getJSONObject(j).getString("teeName").contains("白")) {
                tee.setTextColor(Color.parseColor("#000000"));
                tee.setBackgroundResource(R.drawable.t_white_normal);
            } else if (players.getJSONObject(j).getString("teeName").contains("红")) {
                tee.setTextColor(Color.parseColor("#ffffff"));
                tee.setBackgroundResource(R.drawable.t_red_normal);
            } else if (players.getJSONObject(j).getString("teeName").contains("蓝")) {
                tee.setTextColor(Color.parseColor("#ffffff"));
                tee.setBackgroundResource(R.drawable.t_blue_normal);
            } else if (players.getJSONObject(j).getString("teeName").contains("金")) {
                tee.setTextColor(Color.parseColor("#ffffff"));
                tee.setBackgroundResource(R.drawable.t_gold_normal);
            } else if (players.getJSONObject(j).getString("teeName").contains("黑")) {
                tee.setTextColor(Color.parseColor("#ffffff"));
                tee.setBackgroundResource(R.drawable.t_black_normal);
            }
            // scores is indexed by player position j, so every hole's scores array must list
            // players in the same order and have at least players.size() entries. A missing dif
            // key becomes "".
            if (holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                one = holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                one = "";
            }
            if (holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                two = holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                two = "";
            }
            if (holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                three = holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                three = "";
            }
            if (holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                four = holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                four = "";
            }
            if (holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                five = holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                five = "";
            }
            if (holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                six = holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                six = "";
            }
            if (holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                seven = holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                seven = "";
            }
            if (holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                eight = holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                eight = "";
            }
            if (holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).containsKey("dif")) {
                nine = holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("dif");
            } else {
                nine = "";
            }

            // This display rule is used for every dif cell and both totals. "0" is black, a
            // negative value or "" is red (the empty case shows nothing), and any other value is
            // blue with a "+" prefix. Example: "2" shows "+2" in blue and "-1" shows "-1" in red.
            if (one.startsWith("-") || "0".equals(one) || "".equals(one)) {
                if ("0".equals(one)) {
                    yard0.setText(one + "");
                    yard0.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard0.setText(one + "");
                    yard0.setTextColor(Color.parseColor("#d03d59"));
                }
            } else {
                yard0.setText("+" + one);
                yard0.setTextColor(Color.parseColor("#4980d0"));
            }
            if (two.startsWith("-") || "0".equals(two) || "".equals(two)) {
                if ("0".equals(two)) {
                    yard1.setText(two + "");
                    yard1.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard1.setText(two + "");
                    yard1.setTextColor(Color.parseColor("#d03d59"));
                }
            } else {
                yard1.setText("+" + two);
                yard1.setTextColor(Color.parseColor("#4980d0"));
            }
            if (three.startsWith("-") || "0".equals(three) || "".equals(three)) {
                if ("0".equals(three)) {
                    yard2.setText(three + "");
                    yard2.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard2.setText(three + "");
                    yard2.setTextColor(Color.parseColor("#d03d59"));
                }
            } else {
                yard2.setText("+" + three);
                yard2.setTextColor(Color.parseColor("#4980d0"));
            }
            if (four.startsWith("-") || "0".equals(four) || "".equals(four)) {
                if ("0".equals(four)) {
                    yard3.setText(four + "");
                    yard3.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard3.setText(four + "");
                    yard3.setTextColor(Color.parseColor("#d03d59"));
                }

            } else {
                yard3.setText("+" + four);
                yard3.setTextColor(Color.parseColor("#4980d0"));
            }
            if (five.startsWith("-") || "0".equals(five) || "".equals(five)) {
                if ("0".equals(five)) {
                    yard4.setText(five + "");
                    yard4.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard4.setText(five + "");
                    yard4.setTextColor(Color.parseColor("#d03d59"));
                }
            } else {
                yard4.setText("+" + five);
                yard4.setTextColor(Color.parseColor("#4980d0"));
            }
            if (six.startsWith("-") || "0".equals(six) || "".equals(six)) {
                if ("0".equals(six)) {
                    yard5.setText(six + "");
                    yard5.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard5.setText(six + "");
                    yard5.setTextColor(Color.parseColor("#d03d59"));
                }

            } else {
                yard5.setText("+" + six);
                yard5.setTextColor(Color.parseColor("#4980d0"));
            }
            if (seven.startsWith("-") || "0".equals(seven) || "".equals(seven)) {
                if ("0".equals(seven)) {
                    yard6.setText(seven + "");
                    yard6.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard6.setText(seven + "");
                    yard6.setTextColor(Color.parseColor("#d03d59"));
                }

            } else {
                yard6.setText("+" + seven);
                yard6.setTextColor(Color.parseColor("#4980d0"));
            }
            if (eight.startsWith("-") || "0".equals(eight) || "".equals(eight)) {
                if ("0".equals(eight)) {
                    yard7.setText(eight + "");
                    yard7.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard7.setText(eight + "");
                    yard7.setTextColor(Color.parseColor("#d03d59"));
                }

            } else {
                yard7.setText("+" + eight);
                yard7.setTextColor(Color.parseColor("#4980d0"));
            }
            if (nine.startsWith("-") || "0".equals(nine) || "".equals(nine)) {
                if ("0".equals(nine)) {
                    yard8.setText(nine + "");
                    yard8.setTextColor(Color.parseColor("#000000"));
                } else {
                    yard8.setText(nine + "");
                    yard8.setTextColor(Color.parseColor("#d03d59"));
                }
            } else {
                yard8.setText("+" + nine);
                yard8.setTextColor(Color.parseColor("#4980d0"));
            }
            // The score cells show currentScore when checkIndex is 0, otherwise totalScore.
            // Appending "" only turns the value into text.
            if (checkIndex == 0) {
                score0.setText(holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score1.setText(holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score2.setText(holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score3.setText(holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score4.setText(holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score5.setText(holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score6.setText(holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score7.setText(holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                score8.setText(holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("currentScore") + "");
                // Reset before summing so a previous player's or row's total does not carry over.
                // Empty currentScore values are skipped rather than counted, and any other value
                // must parse as an int.
                outTotalScore = 0;
                if (!"".equals(holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    outTotalScore = outTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                // tot_count2 holds the player's summed scores for these nine holes only. Unlike
                // tot_count, it is not combined across rows.
                tot_count2.setText(outTotalScore + "");
            } else {
                // In this mode the cells show totalScore, but tot_count2 still sums currentScore,
                // the same sum as in the other branch.
                inTotalScore = 0;
                score0.setText(holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score1.setText(holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score2.setText(holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score3.setText(holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score4.setText(holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score5.setText(holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score6.setText(holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score7.setText(holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                score8.setText(holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("totalScore") + "");
                if (!"".equals(holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 0).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 1).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 2).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 3).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 4).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 5).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 6).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 7).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                if (!"".equals(holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("currentScore"))) {
                    inTotalScore = inTotalScore + Integer.parseInt(holes.getJSONObject(position * 9 + 8).getJSONArray("scores").getJSONObject(j).getString("currentScore"));
                }
                tot_count2.setText(inTotalScore + "");
            }

            // Converts each dif to an int, with "" as 0. Any non-empty dif must be a plain integer
            // string, or parseInt throws.
            if (!"".equals(one)) {
                one_total = Integer.parseInt(one);
            } else {
                one_total = 0;
            }
            if (!"".equals(two)) {
                two_total = Integer.parseInt(two);
            } else {
                two_total = 0;
            }
            if (!"".equals(three)) {
                three_total = Integer.parseInt(three);
            } else {
                three_total = 0;
            }
            if (!"".equals(four)) {
                four_total = Integer.parseInt(four);
            } else {
                four_total = 0;
            }
            if (!"".equals(five)) {
                five_total = Integer.parseInt(five);
            } else {
                five_total = 0;
            }
            if (!"".equals(six)) {
                six_total = Integer.parseInt(six);
            } else {
                six_total = 0;
            }
            if (!"".equals(seven)) {
                seven_total = Integer.parseInt(seven);
            } else {
                seven_total = 0;
            }
            if (!"".equals(eight)) {
                eight_total = Integer.parseInt(eight);
            } else {
                eight_total = 0;
            }
            if (!"".equals(nine)) {
                nine_total = Integer.parseInt(nine);
            } else {
                nine_total = 0;
            }
            // Example: difs "-1", "0", "2" and six empties give total "1". Nine empties give ""
            // instead of "0", which keeps the cell blank.
            if ("".equals(one) && "".equals(two) && "".equals(three) && "".equals(four) && "".equals(five) &&
                    "".equals(six) && "".equals(seven) && "".equals(eight) && "".equals(nine)) {
                total = "";
            } else {
                total = (one_total + two_total + three_total + four_total + five_total + six_total
                        + seven_total + eight_total + nine_total) + "";
            }
            if (position == 0) {
                // Saved per player index for the TOT row. The map is never cleared, so an entry
                // from an earlier binding stays until row 0 overwrites it.
                stringList.put(j, total);
                if (total.startsWith("-") || "0".equals(total) || "".equals(total)) {
                    if ("0".equals(total)) {
                        tot_count.setText(total + "");
                        tot_count.setTextColor(Color.parseColor("#000000"));
                    } else {
                        tot_count.setText(total + "");
                        tot_count.setTextColor(Color.parseColor("#d03d59"));
                    }
                } else {
                    tot_count.setText("+" + total);
                    tot_count.setTextColor(Color.parseColor("#4980d0"));
                }
            } else {
                // The TOT value is the front sum from stringList plus this row's sum, with a
                // missing or empty front sum counted as 0. Example: front "1" and back "-2" give
                // log_total "-1", shown in red.
                if (!"".equals(total)) {
                    String outTotal = stringList.get(j);
                    int outTotalValue = (outTotal == null || "".equals(outTotal)) ? 0 : Integer.parseInt(outTotal);
                    log_total = (outTotalValue + Integer.parseInt(total)) + "";
                } else {
                    // With no back-nine data, the TOT cell falls back to the stored front sum
                    // alone. Example: front "3" gives "+3" in blue, and a missing or empty front
                    // sum gives a blank.
                    if (stringList.get(j) != null && !"".equals(stringList.get(j))) {
                        log_total = Integer.parseInt(stringList.get(j)) + "";
                    } else {
                        log_total = "";
                    }
                }
                // Same colour rule as the per-hole cells, applied to the combined figure.
                if (log_total.startsWith("-") || "0".equals(log_total) || "".equals(log_total)) {
                    if ("0".equals(log_total)) {
                        tot_count.setText(log_total + "");
                        tot_count.setTextColor(Color.parseColor("#000000"));
                    } else {
                        tot_count.setText(log_total + "");
                        tot_count.setTextColor(Color.parseColor("#d03d59"));
                    }
                } else {
                    tot_count.setText("+" + log_total);
                    tot_count.setTextColor(Color.parseColor("#4980d0"));
                }
            }

            // Rows are added in players order, so the on-screen order follows the players array.
            holder.ll_span.addView(rowView);
        }
        return localView;
    }

    /**
     * Caches the header views of one block: the label, hole names, pars, the par total and the
     * container for player rows.
     */
    static class ViewHolder {
        private TextView total_name;
        TextView hole_name;
        LinearLayout ll_span;
        TextView hole0;
        TextView hole1;
        TextView hole2;
        TextView hole3;
        TextView hole4;
        TextView hole5;
        TextView hole6;
        TextView hole7;
        TextView hole8;
        TextView par0;
        TextView par2;
        TextView par3;
        TextView par1;
        TextView par4;
        TextView par5;
        TextView par6;
        TextView par7;
        TextView par8;
        TextView par_count;

        /**
         * Looks up each view once per inflated block. An id missing from item_tratistic_data
         * leaves its field null.
         */
        public ViewHolder(View view) {
            total_name = (TextView) view.findViewById(R.id.total_name);
            hole_name = (TextView) view.findViewById(R.id.hole_name);
            ll_span = (LinearLayout) view.findViewById(R.id.ll_span);

            hole0 = (TextView) view.findViewById(R.id.hole0);
            hole1 = (TextView) view.findViewById(R.id.hole1);
            hole2 = (TextView) view.findViewById(R.id.hole2);
            hole3 = (TextView) view.findViewById(R.id.hole3);
            hole4 = (TextView) view.findViewById(R.id.hole4);
            hole5 = (TextView) view.findViewById(R.id.hole5);
            hole6 = (TextView) view.findViewById(R.id.hole6);
            hole7 = (TextView) view.findViewById(R.id.hole7);
            hole8 = (TextView) view.findViewById(R.id.hole8);
            par0 = (TextView) view.findViewById(R.id.par0);
            par2 = (TextView) view.findViewById(R.id.par2);
            par3 = (TextView) view.findViewById(R.id.par3);
            par1 = (TextView) view.findViewById(R.id.par1);
            par4 = (TextView) view.findViewById(R.id.par4);
            par5 = (TextView) view.findViewById(R.id.par5);
            par6 = (TextView) view.findViewById(R.id.par6);
            par7 = (TextView) view.findViewById(R.id.par7);
            par8 = (TextView) view.findViewById(R.id.par8);
            par_count = (TextView) view.findViewById(R.id.par_count);
        }
    }
    /**
     * Accumulators for the nine-hole score sums. Each is reset to 0 just before its sum, so only
     * the value just computed is meaningful.
     */
    int inTotalScore = 0;
    int outTotalScore = 0;
}
