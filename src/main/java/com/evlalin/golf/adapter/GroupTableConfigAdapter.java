/*
 * Lists the groups of the first round of the first table as rows, each with start time, start hole
 * and a strip of player cells that is rebuilt on every bind. When built with edit flag 1, each row
 * gets a delete button. That button asks for confirmation, sends a removal request through
 * NetRequestTools, and on a success code drops the row from mList, calling ShowNoData once none
 * remain. Row taps reach ItemClickListener only while the arrow is hidden. setShowArrow and
 * setList both trigger a full redraw.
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
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupTableBean;
import com.evlalin.golf.inf.BaseIConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class GroupTableConfigAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only the value 1 shows the delete button on each row; any other value hides it.
     */
    private int isEdit;
    private List<GroupTableBean> list = new ArrayList<>();
    private GroupTableConfigAdapter.ItemClickListener mClickListener;
    private ShowNoData mShowNoData;
    private boolean showArrow = false;
    /**
     * The rows actually shown. getCount, getItem, getView and the delete callback all read it, and
     * it starts empty so nothing shows before setList.
     */
    private List<GroupTableBean.RoundsBean.GroupsBean> mList = new ArrayList<>();
    private String ballsGroupId;
    private String roundId;

    public GroupTableConfigAdapter(Context context, int isEdit) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.isEdit = isEdit;
    }


    /**
     * Redraws every row, because getView decides both the arrow's visibility and whether a row
     * click listener is attached.
     */
    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        notifyDataSetChanged();
    }

    /**
     * Called after a successful delete leaves no groups, so it must be set before any delete can
     * empty the list.
     */
    public void setShowNoData(ShowNoData showNoData) {
        mShowNoData = showNoData;
    }

    public void setClickListner(GroupTableConfigAdapter.ItemClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Keeps only the groups of round 0 of element 0, so the list must be non-empty and its first
     * element must have a round. Passing two tables of three rounds each still shows only the
     * first table's first-round groups.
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
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_cell_group_table, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.time.setText(mList.get(pos).getStartTime());
        // Appends the hole suffix to the start hole, so start hole 10 shows as "10号球洞".
        holder.hole.setText(mList.get(pos).getStartHole() + "号球洞");

        if (isEdit == 1) {
            holder.fz_delete.setVisibility(View.VISIBLE);
        } else {
            holder.fz_delete.setVisibility(View.GONE);
        }


        // Set on every bind so a recycled row deletes the group at its current position, not the
        // one it showed before.
        holder.fz_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(pos, String.valueOf(mList.get(pos).getBallsGroupId()));
            }
        });

        // Cleared first because a recycled row still holds the player cells of the group it last
        // showed; without this they would pile up.
        holder.mLayout.removeAllViews();
        if (mList.get(pos).getPlayers() != null) {


            for (int i = 0; i < mList.get(pos).getPlayers().size(); i++) {
                GolfPlayerBean playerBean = mList.get(pos).getPlayers().get(i);

                // One cell per player, inflated without a parent. A sex value of 0 picks the male
                // icon and any other value the female icon.
                View item = LayoutInflater.from(context).inflate(R.layout.cell_group_table_adapter, null);
                AvatarView logo = item.findViewById(R.id.logo);
                TextView name = item.findViewById(R.id.name);
                ImageView sexImg = item.findViewById(R.id.sex);
                logo.setAvatarUrl(playerBean.getLogo());
                name.setText(playerBean.getNickName());
                if (playerBean.getSex() == 0) {
                    //show male

                    sexImg.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_male));
                } else {
                    sexImg.setBackground(context.getResources().getDrawable(R.drawable.userinfo_icon_female));

                }
                holder.mLayout.addView(item);
            }
        }


        // While the arrow is shown, no row click listener is set here.
        if (showArrow) {
            holder.arrow.setVisibility(View.VISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.itemClick(pos);
                    }
                }
            });
        }


        return convertView;
    }

    /**
     * The negative button only dismisses. The positive button sends the removal request for
     * ballsGroupId, and its callback closes the progress indicator, returns on an empty result and
     * acts only on connection id 1438. On code "100" it removes the row at pos, calls ShowNoData
     * if the list is now empty, and redraws; any other code is shown in a long toast. pos is the
     * index captured when the row was bound.
     */
    private void showDeleteDialog(int pos, String ballsGroupId) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除当前分组")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NetRequestTools.removeBallsPlayGroup(context, new BaseIConnection() {
                            @Override
                            public void commonConectResult(String result, int connectId) {
                                ProgressManager.closeProgress();
                                if (result.equals("")) {
                                    return;
                                }
                                // connection tag of the remove-group request
                                if (connectId == 1438) {
                                    JSONObject jo = JSONObject.parseObject(result);
                                    if ("100".equals(jo.getString("code"))) {
                                        mList.remove(pos);
                                        if (mList.size() == 0) {
                                            mShowNoData.doShow();

                                        }
                                        notifyDataSetChanged();
                                    } else {
                                        ToastManager.showToastInLong(context, jo.getString("code") + "");
                                    }

                                }


                            }
                        }, ballsGroupId);
                    }
                })
                .create()
                .show();
    }

    /**
     * Caches each row's views so getView looks them up once per inflated row.
     */
    static class ViewHolder {
        LinearLayout mLayout;
        TextView time, hole;
        private ImageView fz_delete;

        TextView arrow;
        LinearLayout itemLayout;

        public ViewHolder(View t) {
            mLayout = (LinearLayout) t.findViewById(R.id.layout_palyer);
            time = t.findViewById(R.id.time);
            hole = t.findViewById(R.id.hole);
            fz_delete = t.findViewById(R.id.fz_delete);
            arrow = t.findViewById(R.id.arrow);
            itemLayout = t.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Receives the position of a tapped row.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

    /**
     * Called when a delete leaves no groups, so the host can show its empty state.
     */
    public interface ShowNoData {
        void doShow();
    }
}
