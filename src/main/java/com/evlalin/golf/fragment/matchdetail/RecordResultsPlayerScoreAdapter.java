/*
 * Fills one hole column of a score card with one cell per player. Each cell shows that player's
 * over/under-par string, with a text colour and badge background chosen from it. setHole must be
 * called before the list is drawn, because getCurrentHole reads the stored hole number and hole
 * list. For a real hole it finds the player's score; for a summary column (a negative hole value)
 * it builds a fresh summed score. Summary cells also fill the total text.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.RecordResultPlayer;
import com.evlalin.golf.bean.RecordResultPlayerScore;
import com.evlalin.golf.bean.openball.HoleBean;

import java.util.ArrayList;
import java.util.List;

public class RecordResultsPlayerScoreAdapter extends ListBaseAdapter {

    Context mContext;
    /**
     * Hole index of this column. It is positive for a real hole, or -1, -2 or -3 for the summary
     * columns described on getCurrentHole.
     */
    int hole;
    /**
     * Hole list of the whole card. The back-nine sum reads the hole indexes at positions 8 and 18,
     * so the list must hold at least 19 entries when hole is -2. The front-nine sum reads position
     * 8, so it needs at least 9 entries when hole is -3.
     */
    ArrayList<HoleBean> holeList;

    public RecordResultsPlayerScoreAdapter(Context mContext) {
        super();
        this.mContext = mContext;

    }

    public void setHole(int hole, ArrayList<HoleBean> holeList) {
        this.hole = hole;
        this.holeList = holeList;
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_score, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // _data must hold RecordResultPlayer items, one per row, or this cast fails.
        RecordResultPlayer record = (RecordResultPlayer) _data.get(position);
        RecordResultPlayerScore score = getCurrentHole(record);
        if (score != null) {
            // Colour rule on the dif string, which must be non-null. A '+' gives blue text and no
            // badge. A '-' gives red text, with a badge drawable when type is '2' or '1'. Anything
            // else, such as '0' or an empty string, gives black text with no badge.
            if (score.getDif().contains("-") || score.getDif().contains("+")) {
                if (score.getDif().contains("+")) {
                    holder.name.setTextColor(Color.BLUE);
                    holder.name.setBackground(null);
                } else {
                    holder.name.setTextColor(Color.RED);
                    if ("2".equals(score.getType())) {
                        holder.name.setBackgroundResource(R.drawable.bg_bird_bmp);
                    } else if ("1".equals(score.getType())) {
                        holder.name.setBackgroundResource(R.drawable.bg_ying_bmp);
                    }

                }
            } else {
                holder.name.setTextColor(Color.BLACK);
                holder.name.setBackground(null);
            }
            // An empty dif means no score has been entered yet, so the cell shows '--'.
            if ("".equals(score.getDif())) {
                holder.name.setText("--");
            } else {
                holder.name.setText(score.getDif());
            }
            // Only the three summary columns show the stroke total.
            if (hole == -1 || hole == -2 || hole == -3) {
                holder.total.setText("" + score.getTotal());
            }
        } else {
            // This player has no score matching the column, so the cell shows '--'.
            holder.name.setText("--");
        }
        return view;
    }

    /**
     * 后9洞 hole = -2;
     * 前9洞 hole = -3;
     * 18洞 hole = -1;
     *
     * @param record player whose score is looked up
     * @return the score of the current hole, or the summed score for a summary column
     */
    public RecordResultPlayerScore getCurrentHole(RecordResultPlayer record) {
        // For a real hole, the first score whose hole number matches is returned. If none matches,
        // control falls through and the method returns null.
        List<RecordResultPlayerScore> scores = record.getScore();
        if (hole > 0) {
            for (RecordResultPlayerScore playerScore : scores) {
                if (playerScore.getHole() == hole) {
                    return playerScore;
                }
            }
        } else if (hole == -1) {
            //总分
            RecordResultPlayerScore score = new RecordResultPlayerScore();
            // Sums par and strokes over every score. For example, pars 4, 3, 5 and strokes 5, 3, 6
            // give par 12 and total 14.
            for (RecordResultPlayerScore playerScore : scores) {
                int par = score.getPar() + playerScore.getPar();
                score.setPar(par);

                int total = score.getTotal() + playerScore.getTotal();
                score.setTotal(total);
            }
            // dif is total minus par, so 14 - 12 = 2 becomes '+2'. A total equal to par gives '0'.
            // A total of 11 gives '-1', with the minus sign coming from the number itself.
            int dif = score.getTotal() - score.getPar();
            if (dif > 0) {
                score.setDif("+" + dif);
            } else if (dif == 0) {
                score.setDif("0");
            } else {
                score.setDif("" + dif);
            }

            return score;
        } else if (hole == -2 && holeList != null) {
            //后9洞
            RecordResultPlayerScore score = new RecordResultPlayerScore();
            for (RecordResultPlayerScore playerScore : scores) {
                // The back nine keeps holes numbered above the index of holeList entry 8 and at
                // most the index of entry 18.
                if (playerScore.getHole() <= holeList.get(18).getIndex() && playerScore.getHole() > holeList.get(8).getIndex()) {
                    int par = score.getPar() + playerScore.getPar();
                    score.setPar(par);

                    int total = score.getTotal() + playerScore.getTotal();
                    score.setTotal(total);
                }
            }
            int dif = score.getTotal() - score.getPar();
            if (dif > 0) {
                score.setDif("+" + dif);
            } else if (dif == 0) {
                score.setDif("0");
            } else {
                score.setDif("" + dif);
            }
            return score;
        } else if (hole == -3 && holeList != null) {
            //前9洞
            RecordResultPlayerScore score = new RecordResultPlayerScore();
            for (RecordResultPlayerScore playerScore : scores) {
                // The front nine keeps every hole numbered up to the index of holeList entry 8.
                if (playerScore.getHole() <= holeList.get(8).getIndex()) {
                    int par = score.getPar() + playerScore.getPar();
                    score.setPar(par);

                    int total = score.getTotal() + playerScore.getTotal();
                    score.setTotal(total);
                }
            }
            int dif = score.getTotal() - score.getPar();
            if (dif > 0) {
                score.setDif("+" + dif);
            } else if (dif == 0) {
                score.setDif("0");
            } else {
                score.setDif("" + dif);
            }
            return score;
        }

        // Reached for hole 0, for any other negative value, or for -2/-3 while holeList is null.
        // The cell then shows '--'.
        return null;
    }


    /**
     * Caches the two text views of a list_cell_score row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView name;
        TextView total;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            total = (TextView) view.findViewById(R.id.total);
        }

    }

}
