/*
 * Binds FouseFansBean rows to an avatar, a nick name and a remove button. A row tap and a tap on
 * the remove button each pass the row position to their own listener. Rows come from the datas
 * list of the com.quarevia BaseRecycleViewAdapter parent, not the class of the same name in this
 * package.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.FouseFansBean;
import com.evlalin.golf.widget.AvatarView;

/**
 * 黑名单：头像、昵称和“移除”按钮。点行看资料，点移除交给 onItemRemoveListener。
 */
public class BlackUserAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {
    private Context mContext;
    private OnItemClickListener listener;
    private onItemRemoveListener removeListener;

    public interface OnItemClickListener {
        void onClick(int position);
    }

    public interface onItemRemoveListener {
        void onRemoveClick(int position);
    }

    public BlackUserAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemRemoveListener(onItemRemoveListener removeListener) {
        this.removeListener = removeListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is an empty anonymous subclass, so views are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_black_user, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast assumes every entry is a FouseFansBean.
        FouseFansBean bean = (FouseFansBean) datas.get(position);
        ((AvatarView) holder.itemView.findViewById(R.id.logo)).setAvatarUrl(bean.getLogo());
        ((TextView) holder.itemView.findViewById(R.id.nickName)).setText(bean.getNickname());
        // Both listeners report the position given at bind time; with no listener set, the tap is
        // ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
        // The button has its own click listener, so tapping it does not also count as a row tap.
        holder.itemView.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onRemoveClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }
}
