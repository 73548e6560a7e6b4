/*
 * RecyclerView adapter showing, for each player, an avatar, nickname, handicap, a sex icon and a
 * role label. Tapping a row's topm view opens a confirmation dialog. Confirming hands that player
 * to the PlayertoPmListener, so the listener must be set before any user confirms.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事报名人员 adapter
 */

public class BallsDQPlayerAdapter extends RecyclerView.Adapter<BallsDQPlayerAdapter.PlayerHolder> {


    private Context mContext;
    /**
     * Owned by the adapter. setPlayerList copies the caller's elements into it, so later changes
     * to the caller's list are not shown until the list is set again.
     */
    private List<GolfPlayerBean> mPlayerList = new ArrayList<>();
    private PlayertoPmListener mPlayertoPmListener;

    public BallsDQPlayerAdapter(Context context) {
        this.mContext = context;
    }

    public void setPlayertoPmListener(PlayertoPmListener PlayertoPmListener) {
        mPlayertoPmListener = PlayertoPmListener;
    }

    /**
     * Replaces the whole content and redraws every row. A null list would throw in addAll.
     */
    public void setPlayerList(List<GolfPlayerBean> list) {
        mPlayerList.clear();
        mPlayerList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_balls_dq, parent, false);
        return new PlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, int position) {
        GolfPlayerBean bean = mPlayerList.get(position);
        holder.imgUser.setAvatarUrl(bean.getLogo());
        holder.name.setText(bean.getNickName());
        // A null or empty handicap shows the "--" placeholder instead of a value.
        if(bean.getHandicap()==null||"".equals(bean.getHandicap())){
            holder.phandicap.setText("差点:--");
        }else{
            holder.phandicap.setText("差点:"+bean.getHandicap());
        }
        // A null sex or a value of 0 gets the male icon. Any other value gets the female icon.
        if(bean.getSex()==null||bean.getSex()==0){
            //男
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
        }else{
            //女
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_female));

        }
        // Role 3 shows "DQ" and role 4 shows the not-ranked label (不计排名).
        if(bean.getRole()==3){
            holder.role.setText("DQ");
        }else if(bean.getRole()==4){
            holder.role.setText("不计排名");
        }
        // A new listener is made on each bind and captures this row's bean, so confirming acts on
        // the player shown. The dialog is not cancelable, so only its two buttons close it, and
        // "取消" does nothing else.
        holder.topm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mContext).setTitle("温馨提示").setMessage("确定设置 " + bean.getNickName() + "参赛吗？").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mPlayertoPmListener.toPm(bean);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setCancelable(false).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPlayerList.size();
    }

    /**
     * Holds the six child views of one player row, looked up once when the row is inflated.
     */
    class PlayerHolder extends RecyclerView.ViewHolder {
        private AvatarView imgUser;
        private TextView name;
        private TextView phandicap;
        private TextView sex;
        private TextView topm;
        private TextView role;

        public PlayerHolder(View view) {
            super(view);
            imgUser = (AvatarView) view.findViewById(R.id.img_user);
            name = (TextView) view.findViewById(R.id.name);
            phandicap = (TextView) view.findViewById(R.id.phandicap);
            sex = (TextView) view.findViewById(R.id.sex);
            topm = (TextView) view.findViewById(R.id.topm);
            role = (TextView) view.findViewById(R.id.role);
        }
    }
    /**
     * Callback that receives the player whose dialog was confirmed.
     */
    public interface PlayertoPmListener {
        void toPm(GolfPlayerBean player);
    }
}
