/*
 * RecyclerView list of golf players with delete and edit buttons whose visibility is fixed by the
 * isEdit and showEdit flags given to the constructor. A delete asks for confirmation, saves a
 * snapshot of the list, removes the row, and hands the remaining list and the removed bean to the
 * ItemDeleteListener. setNoDelete puts the snapshot back. Rows whose bean is not marked to show
 * are collapsed to zero height.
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

public class ApplyManagerAdapter extends RecyclerView.Adapter<ApplyManagerAdapter.PlayerHolder> {

    private Context mContext;
    private int isEdit;
    /**
     * An adapter-owned copy, because setPlayerList copies the caller's items in and never keeps
     * the caller's list.
     */
    private ArrayList<GolfPlayerBean> mPlayerList = new ArrayList<>();
    /**
     * Snapshot of mPlayerList taken just before the latest confirmed delete; it stays empty until
     * the first delete, so calling setNoDelete earlier empties the list.
     */
    private ArrayList<GolfPlayerBean> noDeleteList = new ArrayList<>();

    /**
     * Must be set before a delete is confirmed or edit is tapped, since both callbacks call it
     * without a null check.
     */
    private ItemDeleteListener mDeleteListener;

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public interface ItemDeleteListener {
        public void onItemDelete(ArrayList<GolfPlayerBean> datas, GolfPlayerBean item);

        public void onEdit(GolfPlayerBean bean);
    }

    public void setPlayerList(ArrayList<GolfPlayerBean> list) {
        mPlayerList.clear();
        mPlayerList.addAll(list);
        notifyDataSetChanged();
    }

    public ApplyManagerAdapter(Context context, int isEdit, int showEdit) {
        super();
        this.mContext = context;
        this.isEdit = isEdit;
        this.showEdit = showEdit;
    }


    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(mContext).inflate(
                R.layout.recycler_item_apply_manager, parent, false);
        return new PlayerHolder(parentView);
    }

    /**
     * Restores the list as it was before the last confirmed delete and rebinds all rows.
     */
    public void setNoDelete(){
        mPlayerList.clear();
        mPlayerList.addAll(noDeleteList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, final int position) {
        final GolfPlayerBean bean = mPlayerList.get(position);
        holder.imgUser.setAvatarUrl(bean.getLogo());
        holder.name.setText(bean.getNickName());
        // GONE alone is paired with a height of 0 to collapse the row, and the visible branch
        // resets the height to WRAP_CONTENT because a recycled holder may still carry the
        // collapsed height.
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

        // Both a null and an empty handicap show "--".
        if (bean.getHandicap() != null && !"".equals(bean.getHandicap())) {
            holder.phandicap.setText("球队差点:" + bean.getHandicap());
        } else {
            holder.phandicap.setText("球队差点:--");
        }
        // Only the value 1 shows a button; any other value hides it.
        if (isEdit == 1) {
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        if (showEdit == 1) {
            holder.edit.setVisibility(View.VISIBLE);
        } else {
            holder.edit.setVisibility(View.GONE);
        }
        // A null or 0 sex picks the male icon, and any other value picks the female one.
        if (bean.getSex() == null || bean.getSex() == 0) {
            holder.sex.setBackground(mContext.getResources().getDrawable(R.drawable.balls_icon_male));
        } else {
            holder.sex.setBackground((mContext.getResources().getDrawable(R.drawable.balls_icon_female)));
        }
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mContext)
                        .setTitle("温馨提示")
                        .setMessage("确定删除 " + bean.getNickName() + " 吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The snapshot is taken before the removal so setNoDelete can
                                // bring back the removed player. The adapter sends no change
                                // notice itself, so the listener decides when the view refreshes.
                                noDeleteList.clear();
                                noDeleteList.addAll(mPlayerList);
                                mPlayerList.remove(position);
                                mDeleteListener.onItemDelete(mPlayerList, bean);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeleteListener.onEdit(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPlayerList.size();
    }

    /**
     * The field initializer runs before the constructor body, so the showEdit value passed to the
     * constructor overrides this 0.
     */
    private int showEdit = 0;

    class PlayerHolder extends RecyclerView.ViewHolder {

        private AvatarView imgUser;
        private TextView name;
        private TextView phandicap;
        private TextView sex;
        private TextView edit;
        private TextView delete;

        public PlayerHolder(View itemView) {
            super(itemView);
            imgUser = (AvatarView) itemView.findViewById(R.id.img_user);
            name = (TextView) itemView.findViewById(R.id.name);
            phandicap = (TextView) itemView.findViewById(R.id.phandicap);
            sex = (TextView) itemView.findViewById(R.id.sex);
            delete = (TextView) itemView.findViewById(R.id.delete);
            edit = (TextView) itemView.findViewById(R.id.edit);
        }

    }

}
