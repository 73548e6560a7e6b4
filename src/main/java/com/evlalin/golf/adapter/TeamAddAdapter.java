/*
 * Lets a user pick golf players from a RecyclerView list with a checkbox on each row. The
 * selection lives in each GolfPlayerBean's checked flag: setAll, setFilter and row taps all write
 * that flag, and getSelected rebuilds the picked list from it. Rows whose show flag is off are
 * collapsed to zero height rather than removed, so adapter positions still match the full list.
 * Tapping a row toggles its checkbox and reports to the select listener, and unchecking also calls
 * the clear listener, so both listeners need to be set before rows are tapped.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;

public class TeamAddAdapter extends RecyclerView.Adapter<TeamAddAdapter.PlayerHolder> {
    private Context mContext;
    private ArrayList<GolfPlayerBean> mPlayerList = new ArrayList<>();
    private int isEdit;
    private ClearAllListener mListener;
    private SelectListener mSelectListener;
    /**
     * This buffer is reused: getSelected clears and refills it on each call, so a list returned
     * earlier changes when getSelected runs again.
     */
    private ArrayList<GolfPlayerBean> selected = new ArrayList<>();
    private ArrayList<GolfPlayerBean> filter = new ArrayList<>();

    public TeamAddAdapter(Context context, int isEdit) {
        mContext = context;
        this.isEdit = isEdit;
    }

    public void setListener(ClearAllListener mListener) {
        this.mListener = mListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.mSelectListener = selectListener;
    }

    /**
     * A type of 0 checks every player. Any other value unchecks every player. All rows are then
     * redrawn.
     */
    public void setAll(int type) {
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (type == 0) {
                mPlayerList.get(i).setIsChecked(true);
            } else {
                mPlayerList.get(i).setIsChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Marks as checked each player whose user name equals a name in the given list. Players not
     * named keep their current flag, so this only adds to the selection. The inner loop stops at
     * the first match, so when two players share a name only the earlier one is checked.
     */
    public void setFilter(ArrayList<GolfPlayerBean> filter) {
        this.filter = filter;
        for (int i = 0; i < filter.size(); i++) {
            for (int j = 0; j < mPlayerList.size(); j++) {
                if (filter.get(i).getUserName().equals(mPlayerList.get(j).getUserName())) {
                    mPlayerList.get(j).setIsChecked(true);
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects checked players in list order. With no players, or none checked, it returns the
     * emptied buffer.
     */
    public ArrayList<GolfPlayerBean> getSelected() {
        selected.clear();
        for (int i = 0; i < mPlayerList.size(); i++) {
            if (mPlayerList.get(i).isChecked) {
                selected.add(mPlayerList.get(i));
            }
        }
        return selected;
    }

    /**
     * The caller's list is kept by reference, so check flags written later are visible on the
     * caller's beans.
     */
    public void setPlayerList(ArrayList<GolfPlayerBean> list) {
        mPlayerList = list;
        notifyDataSetChanged();
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_team_player_add, parent, false);
        return new PlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, int position) {
        GolfPlayerBean bean = mPlayerList.get(position);
        // Hidden players stay in the adapter but get GONE and height 0. Visible ones get
        // WRAP_CONTENT back, because a recycled holder may still carry the collapsed size.
        if (bean.isShowFlag()) {
            holder.itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(layoutParams);
        } else {
            holder.itemView.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.height = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }
        // The checkbox is set from the bean on every bind, so a recycled row does not keep the
        // previous player's check.
        holder.mCheckBox.setChecked(mPlayerList.get(position).isChecked);
        holder.imgUser.setAvatarUrl(bean.getLogo());
        holder.name.setText(bean.getNickName());
        holder.phandicap.setText("球队差点:" + bean.getHandicap());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads the checkbox rather than the bean. The two agree because bind has
                // just set the box from the bean's flag.
                if (holder.mCheckBox.isChecked()) {
                    holder.mCheckBox.setChecked(false);
                    bean.setIsChecked(false);
                    mListener.onClear();
                    // The position reported is the one captured when the row was bound.
                    mSelectListener.onSelect(false, position);
                } else {
                    holder.mCheckBox.setChecked(true);
                    bean.setIsChecked(true);
                    mSelectListener.onSelect(true, position);
                }
            }
        });

        // A null or 0 sex shows the male icon. Any other value shows the female icon.
        if (bean.getSex() == null || bean.getSex() == 0) {
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
        } else {
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));
        }
    }

    @Override
    public int getItemCount() {
        // A null player list counts as empty, giving 0 rows.
        return null == mPlayerList ? 0 : mPlayerList.size();
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        private AvatarView imgUser;
        private TextView name;
        private TextView sex;
        private TextView phandicap;
        private CheckBox mCheckBox;
        private LinearLayout layout;


        public PlayerHolder(View itemView) {
            super(itemView);
            imgUser = (AvatarView) itemView.findViewById(R.id.img_user);
            mCheckBox = itemView.findViewById(R.id.checkBox);
            name = itemView.findViewById(R.id.name);
            phandicap = itemView.findViewById(R.id.phandicap);
            sex = itemView.findViewById(R.id.sex);
            layout = itemView.findViewById(R.id.layout);
        }
    }

    public interface ClearAllListener {
        void onClear();
    }

    public interface SelectListener {
        void onSelect(boolean isChecked, int position);
    }
}
