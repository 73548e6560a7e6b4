/*
 * Lists follow or fan entries in a RecyclerView, reading rows from the base adapter's data list
 * and showing nickname and avatar. The type given at construction picks the button: type "1" shows
 * add_guanzhu when eachFocus is "no" and all_guanzhu otherwise, while any other type shows
 * guanzhu. Row taps go to OnItemClickListener. Taps on guanzhu or all_guanzhu go to
 * onItemFouseListener, and taps on add_guanzhu go to onItemNoFouseListener, each with the row
 * position.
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

public class GuanzhuFanceAdapter extends com.quarevia.adapter.BaseRecycleViewAdapter {
    private Context mContext;
    /**
     * Keeps only the most recently created row view; each call to onCreateViewHolder overwrites
     * it.
     */
    private View view;
    RecyclerView.ViewHolder viewHolder = null;
    /**
     * Compared with "1" on every bind and never changed after construction.
     */
    private String type;

    public GuanzhuFanceAdapter(Context context, String type) {
        mContext = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item layout's root layout params are dropped and
        // RecyclerView supplies default ones.
        view = LayoutInflater.from(mContext).inflate(R.layout.guanzhu_face_item, null);
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Each entry is cast to FouseFansBean, so the data list must hold only that type.
        final ViewHolder vh = (ViewHolder) holder;
        FouseFansBean fansBean = (FouseFansBean) datas.get(position);
        vh.item_name.setText(fansBean.getNickname());
        // The row listener is checked for null before use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)
                listener.onClick(position);
            }
        });
        if ("1".equals(type)) {
            // Only the exact value "no" shows add_guanzhu; any other value selects all_guanzhu.
            if (fansBean.getEachFocus().equals("no")) {
                vh.add_guanzhu.setVisibility(View.VISIBLE);
                vh.guanzhu.setVisibility(View.GONE);
                vh.all_guanzhu.setVisibility(View.GONE);
            } else {
                vh.add_guanzhu.setVisibility(View.GONE);
                vh.guanzhu.setVisibility(View.GONE);
                vh.all_guanzhu.setVisibility(View.VISIBLE);
            }
        } else {
            vh.add_guanzhu.setVisibility(View.GONE);
            vh.guanzhu.setVisibility(View.VISIBLE);
            vh.all_guanzhu.setVisibility(View.GONE);
        }
        vh.icon.setAvatarUrl(fansBean.getLogo());
        // These three button listeners call their callbacks without a null check, so the matching
        // setter must run before any button can be tapped.
        vh.guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemFouseListener.onFouseClick(position);
            }
        });
        vh.all_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemFouseListener.onFouseClick(position);
            }
        });
        vh.add_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemNoFouseListener.onNoFouseClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the base adapter's data list, the same list onBindViewHolder reads.
        return getDatas().size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private onItemFouseListener onItemFouseListener;

    public interface onItemFouseListener {
        void onFouseClick(int position);
    }

    private onItemNoFouseListener onItemNoFouseListener;

    public interface onItemNoFouseListener {
        void onNoFouseClick(int position);
    }

    public void setOnItemFouseListener(GuanzhuFanceAdapter.onItemFouseListener onItemFouseListener) {
        this.onItemFouseListener = onItemFouseListener;
    }

    public void setOnItemNoFouseListener(onItemNoFouseListener onItemNoFouseListener) {
        this.onItemNoFouseListener = onItemNoFouseListener;
    }

    public void setOnItemClickListener(GuanzhuFanceAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int position);
    }
    static final class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_name, add_guanzhu, all_guanzhu, guanzhu;
        AvatarView icon;
        View line;

        public ViewHolder(View view) {
            super(view);
            item_name = view.findViewById(R.id.item_name);
            icon = view.findViewById(R.id.icon);
            line = view.findViewById(R.id.line);
            add_guanzhu = view.findViewById(R.id.add_guanzhu);
            guanzhu = view.findViewById(R.id.guanzhu);
            all_guanzhu = view.findViewById(R.id.all_guanzhu);
        }
    }
}
