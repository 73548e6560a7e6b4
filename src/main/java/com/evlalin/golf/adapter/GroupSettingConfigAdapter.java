/*
 * Shows team combinations as rows of two players, with avatar, name, handicap and a sex icon for
 * each player, plus a delete control. The delete control appears only for the game's initiator
 * while the game status is not 2. Deleting goes through a confirmation dialog and then the
 * OnDeleteListener set by the owner, which receives the combination id and row position. The
 * adapter never removes the row itself, so the owner must update the data, for example through
 * setList.
 */
package com.evlalin.golf.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsTeamCombinationBean;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingConfigAdapter extends BaseAdapter {
    private List<BallsTeamCombinationBean> mBallsList = new ArrayList<BallsTeamCombinationBean>();
    private Context context;
    private LayoutInflater inflater;
    OnDeleteListener mDeleteListener;
    private GolfBalls balls;

    /**
     * Keeps the caller's list and GolfBalls references. The balls object decides delete visibility
     * for every row.
     */
    public GroupSettingConfigAdapter(Context context, List<BallsTeamCombinationBean> ballsList, GolfBalls balls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mBallsList = ballsList;
        this.balls = balls;
    }

    @Override
    public int getCount() {
        return mBallsList.size();
    }

    public List<BallsTeamCombinationBean> getList() {
        return mBallsList;
    }

    public void setList(List<BallsTeamCombinationBean> list) {
        this.mBallsList = list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mBallsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup vGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_cell_group_setting_config, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        List<BallsTeamCombinationBean.PlayersBean> mPlayersBeans = mBallsList.get(position).getPlayers();
        // Draws only the first two players, and only when there are at least two; with fewer, the
        // row's player fields are not touched.
        if (mPlayersBeans.size() > 1) {
            holder.logo1.setAvatarUrl(mPlayersBeans.get(0).getLogo());
            holder.logo2.setAvatarUrl(mPlayersBeans.get(1).getLogo());
            holder.handicap1.setText("差点:" + mPlayersBeans.get(0).getHandicap());
            holder.handicap2.setText("差点:" + mPlayersBeans.get(1).getHandicap());
            holder.name1.setText(mPlayersBeans.get(0).getName());
            holder.name2.setText(mPlayersBeans.get(1).getName());
            // Sex 0 selects the male icon; any other value selects the female icon.
            if (mPlayersBeans.get(0).getSex() == 0) {
                holder.sex1.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
            } else {
                holder.sex1.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
            }
            if (mPlayersBeans.get(1).getSex() == 0) {
                holder.sex2.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
            } else {
                holder.sex2.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
            }
        }

        // Compares the initiator with the signed-in user's name from SysModel. For example, the
        // initiator sees the delete button on a game with status 1 but not once the status is 2.
        if (balls.getInitiator().equals(SysModel.getUserInfo().getUserName()) && balls.getStatus() != 2) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        // Attaches a fresh listener on each bind so the captured position matches the row
        // currently shown.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(position);

            }
        });

        return view;
    }

    public void setDeleteListener(OnDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    /**
     * 展示提示Dialog
     */
    private void showDialog(final int pos) {
        // The positive button looks up the combination id at pos and passes it as a string.
        // Cancelling does nothing beyond closing the dialog.
        new AlertDialog.Builder(context).setMessage("确认删除当前组合").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mDeleteListener.onDelete(String.valueOf(mBallsList.get(pos).getCombinationId()), pos);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    public interface OnDeleteListener {
        void onDelete(String combinationId, int pos);
    }


    static class ViewHolder {
        TextView name1;
        TextView name2;
        TextView handicap1;
        TextView handicap2;
        TextView delete;
        AvatarView logo1;
        AvatarView logo2;
        ImageView sex1;
        ImageView sex2;


        public ViewHolder(View view) {
            name1 = (TextView) view.findViewById(R.id.name1);
            name2 = (TextView) view.findViewById(R.id.name2);
            handicap1 = (TextView) view.findViewById(R.id.handicap1);
            handicap2 = view.findViewById(R.id.handicap2);
            delete = view.findViewById(R.id.delete);
            logo1 = view.findViewById(R.id.logo1);
            logo2 = view.findViewById(R.id.logo2);
            sex1 = view.findViewById(R.id.sex1);
            sex2 = view.findViewById(R.id.sex2);

        }
    }
}
