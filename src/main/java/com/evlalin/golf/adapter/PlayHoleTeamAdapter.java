/*
 * Shows a list of golf players, each row with an avatar, nickname, gender icon and handicap text.
 * A tap on a row is reported to an ItemClickListener with the row position and that player's bean.
 * setList swaps the backing list and redraws all rows, and setOnClickListner must be called before
 * any row is tapped.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class PlayHoleTeamAdapter extends RecyclerView.Adapter<PlayHoleTeamAdapter.PlayerHolder> {
    private Context mContext;
    /**
     * Starts empty so getItemCount returns 0 until setList supplies data.
     */
    private ArrayList<GolfPlayerBean> mList = new ArrayList<>();
    private ItemClickListener onClickListner;

    public PlayHoleTeamAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnClickListner(ItemClickListener onClickListner) {
        this.onClickListner = onClickListner;
    }

    public void setList(ArrayList<GolfPlayerBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PlayerHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_hole_play, viewGroup, false);
        return new PlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final PlayerHolder playerHolder, final int position) {
        playerHolder.logo.setAvatarUrl(mList.get(position).getLogo());
        playerHolder.name.setText(mList.get(position).getNickName());
        // Sex is compared numerically here: null or 0 selects the male icon, and any other value,
        // such as 1, selects the female icon.
        if (mList.get(position).getSex() != null && mList.get(position).getSex() != 0){//女生
            playerHolder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
        }
        else {//男生
            playerHolder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
        }
        // The whole item layout is the tap target, and it is rebound on every bind so a recycled
        // row reports its current position.
        playerHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read from mList at tap time, so it reflects the list held when the
                // user taps.
                onClickListner.onClick(position, mList.get(position));
            }
        });
        // The handicap value is appended to the label by string concatenation, so a handicap of 12
        // displays the label followed by "12".
        playerHolder.handicap.setText("差点："+mList.get(position).getHandicap());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        private AvatarView logo;
        private TextView sex;
        private TextView name, handicap;
        private LinearLayout item;

        public PlayerHolder(@NonNull View view) {
            super(view);
            logo = view.findViewById(R.id.logo);
            sex = view.findViewById(R.id.sex);
            name = view.findViewById(R.id.name);
            item = view.findViewById(R.id.item);
            handicap = view.findViewById(R.id.handicap);
        }
    }

    public interface ItemClickListener {
        void onClick(int position, GolfPlayerBean golfPlayerBean);
    }
}
