/*
 * Displays the groups of a game's first round as rows holding the start time, the starting hole, a
 * delete icon and a strip of player cells built on each bind. setList pulls the group list out of
 * the first GroupTableBean, and getView renders each group. The delete icon opens a confirmation
 * dialog that asks the server to remove the group through NetRequestTools. The row is dropped from
 * mList and the list redrawn only after the server answers with code "100".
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.inf.BaseIConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class GroupTableAdapter extends BaseAdapter {
    private List<GroupTableBean> list = new ArrayList<>();
    private List<GroupTableBean.RoundsBean.GroupsBean> mList = new ArrayList<>();
    private Context context;
    private String roundId;
    private String ballsGroupId;
    private LayoutInflater inflater;
    private GolfBalls mBalls;

    public GroupTableAdapter(Context context, GolfBalls balls) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        mBalls = balls;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * The list and its first bean's rounds must be non-empty, since both are read at index 0. Any
     * further beans or rounds are ignored.
     */
    public void setList(List<GroupTableBean> list) {
        this.mList = list.get(0).getRounds().get(0).getGroups();
        notifyDataSetChanged();

    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View view, final ViewGroup vGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.list_cell_group_table, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.time.setText(mList.get(pos).getStartTime());
        // The hole number is followed by a label suffix, so a start hole of 1 shows as "1号球洞".
        holder.hole.setText(mList.get(pos).getStartHole() + "号球洞");
        // The delete icon appears only for the initiator and only while the status is not 2.
        if (mBalls.getInitiator().equals(SysModel.getUserInfo().getUserName()) && mBalls.getStatus() != 2) {
            holder.fz_delete.setVisibility(View.VISIBLE);
        } else {
            holder.fz_delete.setVisibility(View.GONE);
        }
        holder.fz_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(pos, String.valueOf(mList.get(pos).getBallsGroupId()));
            }
        });

        // Player cells are rebuilt on every bind. Clearing them first keeps a recycled row from
        // piling up cells from earlier groups.
        holder.mLayout.removeAllViews();
        if (mList.get(pos).getPlayers() != null) {
            for (int i = 0; i < mList.get(pos).getPlayers().size(); i++) {
                GolfPlayerBean bean = mList.get(pos).getPlayers().get(i);

                LayoutInflater inflater = LayoutInflater.from(context);
                View layout = inflater.inflate(R.layout.cell_group_table_adapter, null);

                AvatarView logo = (AvatarView) layout.findViewById(R.id.logo);
                TextView name = (TextView) layout.findViewById(R.id.name);
                ImageView sex = (ImageView) layout.findViewById(R.id.sex);
                logo.setAvatarUrl(bean.getLogo());
                name.setText(bean.getNickName());
                // Sex 0 picks the male icon; any other value picks the female one.
                if (bean.getSex() == 0) {
                    sex.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
                } else {
                    sex.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_female));
                }

                holder.mLayout.addView(layout);
            }
        }

        return view;
    }

    /**
     * 展示提示Dialog
     */
    private void showDeleteDialog(final int pos, final String ballsGroupId) {
        new AlertDialog.Builder(context).setMessage("确定删除当前组合").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BaseIConnection baseIConnection = new BaseIConnection() {
                    @Override
                    public void commonConectResult(String result, int requestCode) {
                        // Runs before the empty check so the progress indicator is closed on every
                        // path through this callback. An empty result ends handling without a
                        // message.
                        ProgressManager.closeProgress();
                        if (result.equals("")) {
                            return;
                        }

                        // Only request code 1438 is handled, and any other code has no effect. A
                        // response code other than "100" leaves the list unchanged with no toast.
                        switch (requestCode) {
                            case 1438: {

                                JSONObject json = JSONObject.parseObject(result);

                                if ("100".equals(json.getString("code"))) {
                                    ToastManager.showToastInLong(context, "删除成功");

                                    // Removes the row by the position captured when it was bound,
                                    // then notifies so getCount and the rows reflect the shorter
                                    // list.
                                    mList.remove(pos);
                                    notifyDataSetChanged();
                                }
                            }
                            break;
                        }
                    }
                };

                NetRequestTools.removeBallsPlayGroup(context, baseIConnection, ballsGroupId);
            }
        }).create().show();
    }

    static class ViewHolder {
        LinearLayout mLayout;
        TextView time;
        TextView hole;
        private ImageView fz_delete;


        public ViewHolder(View view) {
            mLayout = view.findViewById(R.id.layout_palyer);
            time = (TextView) view.findViewById(R.id.time);
            hole = (TextView) view.findViewById(R.id.hole);
            fz_delete = (ImageView) view.findViewById(R.id.fz_delete);
        }
    }
}
