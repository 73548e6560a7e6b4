/*
 * Fills the player-name column of the score card, one row per player. Each row shows the nickname,
 * split onto several lines where it contains '|'. The text colour and background are chosen from
 * the player's tee code. An icon is shown only for players whose role is 2.
 */
package com.evlalin.golf.fragment.matchdetail;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.view.IconView;

public class RecordResultsPlayersAdapter extends ListBaseAdapter {

    Context mContext;

    public RecordResultsPlayersAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    protected View getRealView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_playername, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // _data must hold GolfPlayerBean items with a non-null nickname and tee code.
        GolfPlayerBean golfBean = (GolfPlayerBean) _data.get(position);
        // Each '|' becomes a line break, so 'A|B' is shown as A above B.
        if(golfBean.getNickName().contains("|")){
            holder.name.setText(golfBean.getNickName().replace("|","\n"));
        }else {
            holder.name.setText(golfBean.getNickName());
        }


        holder.name.setTextColor(getTeeTextColor(golfBean.getTeeCode()));

        // Visibility is set in both branches because recycled rows would otherwise keep the
        // previous player's icon state.
        if (golfBean.getRole() == 2) {
            holder.roleTxt.setVisibility(View.VISIBLE);
        } else {
            holder.roleTxt.setVisibility(View.GONE);
        }
        int i = getTeeBackGroundResId(golfBean.getTeeCode());
        holder.playerNameArea.setBackgroundDrawable(mContext.getResources().getDrawable(i));
        return view;
    }

    /**
     * Codes 0 to 4 select the black, blue, white, red and gold backgrounds. Any other code falls
     * back to the black one.
     */
    public int getTeeBackGroundResId(Integer teeCode) {
        int i = R.drawable.t_black_normal;
        switch ((int) teeCode) {
            case 0:
                i = R.drawable.t_black_normal;
                break;
            case 1:
                i = R.drawable.t_blue_normal;
                break;
            case 2:
                i = R.drawable.t_white_normal;
                break;
            case 3:
                i = R.drawable.t_red_normal;
                break;
            case 4:
                i = R.drawable.t_gold_normal;
                break;
        }
        return i;
    }

    /**
     * Returns a colour value, not a resource id. Code 2, the white tee, gets black text; every
     * other tee gets white text.
     */
    public int getTeeTextColor(Integer teeCode) {
        if (teeCode == 2) {
            return Color.parseColor("#000000");
        }
        return Color.parseColor("#ffffff");
    }


    static class ViewHolder {
        TextView name;
        IconView roleTxt;
        View playerNameArea;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            roleTxt = (IconView) view.findViewById(R.id.icon);
            playerNameArea = view.findViewById(R.id.playerNameArea);
        }

    }

}
