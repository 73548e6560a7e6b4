/*
 * Shows one list row per hole of a match held in NewMatchResultActivity.MatchData, and every
 * per-hole list is read at the row's position. playMode picks the row layout and holder type in
 * onCreateViewHolder and is tested again in onBindViewHolder, so "12" rows pair new_record_scan
 * with ViewHolder and "11" rows pair new_record_item2 with ViewHolder2. Binding reads each
 * player's per-hole map by the keys dif, score and index and writes those values into the holder's
 * text views. Values starting with a minus sign get a highlight, and a row is collapsed when all
 * four dif values are "0" or all are "--".
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.NewMatchResultActivity;

/**
 * The adapter is untyped, so onBindViewHolder casts the holder itself based on playMode. That cast
 * only holds if playMode does not change between creating and binding a holder.
 */
public class NewMatchResultAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Stored by reference as passed in, so changes the owner makes to its lists show up on the
     * next bind. holes sets the row count, and kickTimes, isTieHoles and each player's scores are
     * indexed by the same position.
     */
    private NewMatchResultActivity.MatchData matchData;
    /**
     * Scratch slot for the most recently inflated row; each onCreateViewHolder call overwrites it
     * before wrapping it in a holder.
     */
    private View view;

    public NewMatchResultAdapter(Context mContext, NewMatchResultActivity.MatchData matchData) {
        this.mContext = mContext;
        this.matchData = matchData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // String.equals is called on playMode, so it must be non-null. "12" falls through to the
        // ViewHolder return below, while "11" returns early with ViewHolder2.
        if (matchData.playMode.equals("12")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_record_scan, parent, false);
        } else if (matchData.playMode.equals("11")) {
            view = LayoutInflater.from(mContext).inflate(R.layout.new_record_item2, parent, false);
            return new ViewHolder2(view);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Repeats the playMode test from onCreateViewHolder, so each cast below matches the holder
        // class created there.
        if (matchData.playMode.equals("12")) {
            ViewHolder holder1 = (ViewHolder) holder;
            // Appending "" turns the hole entry into text, so a null entry shows as "null" instead
            // of throwing.
            holder1.number_dong.setText(matchData.holes.get(position) + "");
            //显示翻倍的倍数
            if (matchData.kickTimes.get(position).equals("0")) {
                // kickTimes holds strings: "0" is shown bare and any other value gets a × prefix,
                // so "2" becomes "×2".
                holder1.beishu.setText(matchData.kickTimes.get(position) + "");
            } else {
                holder1.beishu.setText("×" + matchData.kickTimes.get(position) + "");
            }
            // Entries are compared with the boxed Integers 0 and 1; any other value leaves
            // ping_logo's visibility unchanged.
            if (matchData.isTieHoles.get(position).equals(0)) {
                holder1.ping_logo.setVisibility(View.INVISIBLE);
            } else if (matchData.isTieHoles.get(position).equals(1)) {
                holder1.ping_logo.setVisibility(View.VISIBLE);
            }
            //每洞的战况 ,如果这四个人的差值都是零或者都是--，就不用显示这个洞的数据
            holder1.dong_record1.setText(matchData.playerDatas.get(0).scores.get(position).get("dif") + "");
            // Players 0 to 3 are read here, so playerDatas needs at least four entries, each with
            // a scores entry at this position. dif must be a non-null String because equals and
            // startsWith are called on it below.
            holder1.dong_record2.setText(matchData.playerDatas.get(1).scores.get(position).get("dif") + "");
            holder1.dong_record3.setText(matchData.playerDatas.get(2).scores.get(position).get("dif") + "");
            holder1.dong_record4.setText(matchData.playerDatas.get(3).scores.get(position).get("dif") + "");
            // && binds tighter than ||, so the test is (all four "0") or (all four "--"). For
            // example, 0,0,0,0 collapses the row, while 0,-1,0,-- keeps it and later highlights
            // player 2.
            if (matchData.playerDatas.get(0).scores.get(position).get("dif").equals("0") && matchData.playerDatas.get(1).scores.get(position).get("dif").equals("0") && matchData.playerDatas.get(2).scores.get(position).get("dif").equals("0")
                    && matchData.playerDatas.get(3).scores.get(position).get("dif").equals("0") ||
                    matchData.playerDatas.get(0).scores.get(position).get("dif").equals("--") && matchData.playerDatas.get(1).scores.get(position).get("dif").equals("--") && matchData.playerDatas.get(2).scores.get(position).get("dif").equals("--")
                            && matchData.playerDatas.get(3).scores.get(position).get("dif").equals("--")) {
                Log.i("ATQA2", "----" + position);
                // Besides GONE, the container's width and height are forced to 0 so it takes no
                // space in the list.
                holder1.ll_new_record_scan.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams1 = holder1.ll_new_record_scan.getLayoutParams();
                layoutParams1.width = 0;
                layoutParams1.height = 0;
                holder1.ll_new_record_scan.setLayoutParams(layoutParams1);
            } else {
                // A recycled holder may have been collapsed by an earlier bind, so visibility and
                // the size cached in the ViewHolder constructor are put back here.
                holder1.ll_new_record_scan.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams1 = holder1.ll_new_record_scan.getLayoutParams();
                layoutParams1.width = holder1.scanWidth;
                layoutParams1.height = holder1.scanHeight;
                holder1.ll_new_record_scan.setLayoutParams(layoutParams1);
            }

            // A dif that starts with "-" gets the #FF5454 text colour and the
            // ciclers_biankuang_red background. The text is set again with the same value.
            if (matchData.playerDatas.get(0).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record1.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record1.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record1.setText(matchData.playerDatas.get(0).scores.get(position).get("dif") + "");
            }

            if (matchData.playerDatas.get(1).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record2.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record2.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record2.setText(matchData.playerDatas.get(1).scores.get(position).get("dif") + "");
            }

            if (matchData.playerDatas.get(2).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record3.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record3.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record3.setText(matchData.playerDatas.get(2).scores.get(position).get("dif") + "");
            }
            if (matchData.playerDatas.get(3).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record4.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record4.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record4.setText(matchData.playerDatas.get(3).scores.get(position).get("dif") + "");
            }


            //球洞中的杆数 红色黑色如何显示
            holder1.beishu1.setText(matchData.playerDatas.get(0).scores.get(position).get("score"));
            // score goes to setText without the "" append. Because startsWith is called on it
            // below, a null score throws there.
            holder1.beishu2.setText(matchData.playerDatas.get(1).scores.get(position).get("score"));
            holder1.beishu3.setText(matchData.playerDatas.get(2).scores.get(position).get("score"));
            holder1.beishu4.setText(matchData.playerDatas.get(3).scores.get(position).get("score"));


            // For a negative score only the text colour changes; unlike dif, no background is
            // applied.
            if (matchData.playerDatas.get(0).scores.get(position).get("score").startsWith("-")) {
                holder1.beishu1.setTextColor(Color.parseColor("#FF5454"));
            }
            if (matchData.playerDatas.get(1).scores.get(position).get("score").startsWith("-")) {
                holder1.beishu2.setTextColor(Color.parseColor("#FF5454"));
            }
            if (matchData.playerDatas.get(2).scores.get(position).get("score").startsWith("-")) {
                holder1.beishu3.setTextColor(Color.parseColor("#FF5454"));
            }
            if (matchData.playerDatas.get(3).scores.get(position).get("score").startsWith("-")) {
                holder1.beishu4.setTextColor(Color.parseColor("#FF5454"));
            }

            //每个人 到洞的号数 比如 1/2/3/4
            holder1.number1.setText(matchData.playerDatas.get(0).scores.get(position).get("index") + "");
            // index is appended to "", so a missing key shows "null" instead of throwing.
            holder1.number2.setText(matchData.playerDatas.get(1).scores.get(position).get("index") + "");
            holder1.number3.setText(matchData.playerDatas.get(2).scores.get(position).get("index") + "");
            holder1.number4.setText(matchData.playerDatas.get(3).scores.get(position).get("index") + "");

        } else if (matchData.playMode.equals("11")) {
            // This is the 1v1 row. dif and index are still read for all four players, but only two
            // score views exist in this layout.
            ViewHolder2 holder1 = (ViewHolder2) holder;
            holder1.number_dong.setText(matchData.holes.get(position) + "");
            //显示翻倍的倍数
            if (matchData.kickTimes.get(position).equals("0")) {
                holder1.beishu.setText(matchData.kickTimes.get(position) + "");
            } else {
                holder1.beishu.setText("×" + matchData.kickTimes.get(position) + "");
            }
            if (matchData.isTieHoles.get(position).equals(0)) {
                holder1.ping_logo.setVisibility(View.INVISIBLE);
            } else if (matchData.isTieHoles.get(position).equals(1)) {
                holder1.ping_logo.setVisibility(View.VISIBLE);
            }
            //每洞的战况 ,如果这四个人的差值都是零或者都是--，就不用显示这个洞的数据
            holder1.dong_record1.setText(matchData.playerDatas.get(0).scores.get(position).get("dif") + "");
            holder1.dong_record2.setText(matchData.playerDatas.get(1).scores.get(position).get("dif") + "");
            holder1.dong_record3.setText(matchData.playerDatas.get(2).scores.get(position).get("dif") + "");
            holder1.dong_record4.setText(matchData.playerDatas.get(3).scores.get(position).get("dif") + "");
            // Uses the same all-"0" or all-"--" test as the "12" branch. Here it collapses two
            // containers, beishu_all and qiudong_count, instead of ll_new_record_scan.
            if (matchData.playerDatas.get(0).scores.get(position).get("dif").equals("0") && matchData.playerDatas.get(1).scores.get(position).get("dif").equals("0") && matchData.playerDatas.get(2).scores.get(position).get("dif").equals("0")
                    && matchData.playerDatas.get(3).scores.get(position).get("dif").equals("0") ||
                    matchData.playerDatas.get(0).scores.get(position).get("dif").equals("--") && matchData.playerDatas.get(1).scores.get(position).get("dif").equals("--") && matchData.playerDatas.get(2).scores.get(position).get("dif").equals("--")
                            && matchData.playerDatas.get(3).scores.get(position).get("dif").equals("--")) {
                Log.i("ATQA2", "----" + position);
                holder1.beishu_all.setVisibility(View.GONE);
                holder1.qiudong_count.setVisibility(View.GONE);
                // Each container is also given zero width and height so the hidden parts occupy no
                // space.
                ViewGroup.LayoutParams layoutParams1 = holder1.beishu_all.getLayoutParams();
                layoutParams1.width = 0;
                layoutParams1.height = 0;
                holder1.beishu_all.setLayoutParams(layoutParams1);
                ViewGroup.LayoutParams layoutParams2 = holder1.beishu_all.getLayoutParams();
                layoutParams2.width = 0;
                layoutParams2.height = 0;
                holder1.qiudong_count.setLayoutParams(layoutParams2);
            }
            // The negative-dif highlight is the same as in the "12" branch, applied to all four
            // dif views.
            if (matchData.playerDatas.get(0).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record1.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record1.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record1.setText(matchData.playerDatas.get(0).scores.get(position).get("dif") + "");
            }

            if (matchData.playerDatas.get(1).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record2.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record2.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record2.setText(matchData.playerDatas.get(1).scores.get(position).get("dif") + "");
            }

            if (matchData.playerDatas.get(2).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record3.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record3.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record3.setText(matchData.playerDatas.get(2).scores.get(position).get("dif") + "");
            }
            if (matchData.playerDatas.get(3).scores.get(position).get("dif").startsWith("-")) {
                holder1.dong_record4.setTextColor(Color.parseColor("#FF5454"));
                holder1.dong_record4.setBackgroundResource(R.drawable.ciclers_biankuang_red);
                holder1.dong_record4.setText(matchData.playerDatas.get(3).scores.get(position).get("dif") + "");
            }


            //球洞中的杆数 红色黑色如何显示
            holder1.beishu1.setText(matchData.playerDatas.get(0).scores.get(position).get("score"));
            // The score map is read only for players 0 and 1, matching the two score views in
            // ViewHolder2.
            holder1.beishu2.setText(matchData.playerDatas.get(1).scores.get(position).get("score"));


            // As in the other branch, a negative score changes only the text colour.
            if (matchData.playerDatas.get(0).scores.get(position).get("score").startsWith("-")) {
                holder1.beishu1.setTextColor(Color.parseColor("#FF5454"));
            }
            if (matchData.playerDatas.get(1).scores.get(position).get("score").startsWith("-")) {
                holder1.beishu2.setTextColor(Color.parseColor("#FF5454"));
            }

            //每个人 到洞的号数 比如 1/2/3/4
            holder1.number1.setText(matchData.playerDatas.get(0).scores.get(position).get("index") + "");
            // index for all four players is shown even in this mode, so every player still needs
            // an index entry per hole or "null" is displayed.
            holder1.number2.setText(matchData.playerDatas.get(1).scores.get(position).get("index") + "");
            holder1.number3.setText(matchData.playerDatas.get(2).scores.get(position).get("index") + "");
            holder1.number4.setText(matchData.playerDatas.get(3).scores.get(position).get("index") + "");


        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from holes, so kickTimes, isTieHoles and every player's scores list
        // must be at least this long. Otherwise onBindViewHolder throws IndexOutOfBoundsException.
        return matchData.holes.size();
    }


    /**
     * Holder for playMode "12" rows. It covers four players, each with index, dif and score views,
     * plus the ll_new_record_scan container that onBindViewHolder collapses or restores.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number_dong, ping_logo, beishu, number1, number2, number3, number4, dong_record1, dong_record2, dong_record3, dong_record4,
                beishu1, beishu2, beishu3, beishu4;
        LinearLayout ll_new_record_scan;
        /**
         * Original layout size of ll_new_record_scan, read once at construction so
         * onBindViewHolder can undo the 0x0 collapse on a later bind.
         */
        int scanWidth, scanHeight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_new_record_scan = (LinearLayout) itemView.findViewById(R.id.ll_new_record_scan);
            // Read before any bind has changed them, so these are the values from the inflated
            // layout. They may be the MATCH_PARENT or WRAP_CONTENT constants rather than pixel
            // sizes, and writing them back restores that sizing mode.
            ViewGroup.LayoutParams scanParams = ll_new_record_scan.getLayoutParams();
            scanWidth = scanParams.width;
            scanHeight = scanParams.height;
            // Each view is looked up once per holder. findViewById returns null for an id absent
            // from new_record_scan, which would surface as a NullPointerException on the first
            // bind.
            number_dong = (TextView) itemView.findViewById(R.id.number_dong);
            beishu = (TextView) itemView.findViewById(R.id.beishu);
            ping_logo = (TextView) itemView.findViewById(R.id.ping_logo);
            number1 = (TextView) itemView.findViewById(R.id.number1);
            number2 = (TextView) itemView.findViewById(R.id.beishu2);
            number3 = (TextView) itemView.findViewById(R.id.beishu3);
            number4 = (TextView) itemView.findViewById(R.id.beishu4);
            dong_record1 = (TextView) itemView.findViewById(R.id.dong_record1);
            dong_record2 = (TextView) itemView.findViewById(R.id.dong_record2);
            dong_record3 = (TextView) itemView.findViewById(R.id.dong_record3);
            dong_record4 = (TextView) itemView.findViewById(R.id.dong_record4);
            beishu1 = (TextView) itemView.findViewById(R.id.beishu1);
            beishu2 = (TextView) itemView.findViewById(R.id.beishu2);
            beishu3 = (TextView) itemView.findViewById(R.id.beishu3);
            beishu4 = (TextView) itemView.findViewById(R.id.beishu4);
        }
    }


    /*
           1v1的ViewHolder*/
    static class ViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * Unlike ViewHolder, there are score views only for players 1 and 2, and no cached sizes,
         * since the two containers below are only ever shrunk.
         */
        TextView number_dong, ping_logo, beishu, number1, number2, number3, number4, dong_record1, dong_record2, dong_record3, dong_record4,
                beishu1, beishu2;
        LinearLayout qiudong_count;
        LinearLayout beishu_all;

        /**
         * Views come from new_record_item2. An id missing from that layout yields null here and
         * fails on the first bind that touches it.
         */
        public ViewHolder2(@NonNull View itemView) {
            super(itemView);
            // These two containers are the parts hidden when a hole's dif values are all "0" or
            // all "--".
            qiudong_count = (LinearLayout) itemView.findViewById(R.id.qiudong_count);
            beishu_all = (LinearLayout) itemView.findViewById(R.id.beishu_all);
            number_dong = (TextView) itemView.findViewById(R.id.number_dong);
            beishu = (TextView) itemView.findViewById(R.id.beishu);
            ping_logo = (TextView) itemView.findViewById(R.id.ping_logo);
            number1 = (TextView) itemView.findViewById(R.id.number1);
            number2 = (TextView) itemView.findViewById(R.id.number2);
            number3 = (TextView) itemView.findViewById(R.id.number3);
            number4 = (TextView) itemView.findViewById(R.id.number4);
            dong_record1 = (TextView) itemView.findViewById(R.id.dong_record1);
            dong_record2 = (TextView) itemView.findViewById(R.id.dong_record2);
            dong_record3 = (TextView) itemView.findViewById(R.id.dong_record3);
            dong_record4 = (TextView) itemView.findViewById(R.id.dong_record4);
            beishu1 = (TextView) itemView.findViewById(R.id.beishu1);
            beishu2 = (TextView) itemView.findViewById(R.id.beishu2);
        }
    }
}
