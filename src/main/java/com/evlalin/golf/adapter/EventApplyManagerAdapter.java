/*
 * Lists applicants as GolfPlayerBean rows showing avatar, entered name, fee name and fee amount.
 * setPlayerList copies the given players into the adapter's own list and redraws. A row tap opens
 * EventApplyPersonDetailActivity with that player and ballsApplyId, but only when initiator has
 * been set and equals the current user's name, so other users see the rows without a tap action.
 * setInitiator and setBallsApplyId should be called before rows are tapped, since their values are
 * read at tap time.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.EventApplyPersonDetailActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.io.Serializable;
import java.util.ArrayList;

public class EventApplyManagerAdapter extends RecyclerView.Adapter<EventApplyManagerAdapter.ApplyHolder> {

    private ArrayList<GolfPlayerBean> mPlayerList = new ArrayList<>();
    private Context mContext;
    private String initiator;
    private String ballsApplyId;

    public void setBallsApplyId(String ballsApplyId) {
        this.ballsApplyId = ballsApplyId;
    }

    /**
     * Copies with clear then addAll, so later changes to the caller's list do not reach this
     * adapter until the next call.
     */
    public void setPlayerList(ArrayList<GolfPlayerBean> list) {
        mPlayerList.clear();
        mPlayerList.addAll(list);
        notifyDataSetChanged();
    }

    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public EventApplyManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ApplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_event_apply_manager, parent, false);
        return new ApplyHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplyHolder holder, final int position) {
        GolfPlayerBean mPlayerBean = mPlayerList.get(position);
        holder.logo.setAvatarUrl(mPlayerBean.getLogo());
        holder.name.setText(mPlayerBean.getInputName());
        holder.feeName.setText(mPlayerBean.getFeeName());
        // A null, empty or "0" fee shows the free label; any other value, such as "200", shows as
        // "¥ 200".
        if (mPlayerBean.getFee() == null || "".equals(mPlayerBean.getFee()) || "0".equals(mPlayerBean.getFee())) {
            holder.feeValue.setText("免费");
        } else {
            String feeValue = mPlayerBean.getFee();
            holder.feeValue.setText("¥ " + feeValue);
        }

        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked on each tap, so a later setInitiator call takes effect without a rebind.
                if (initiator != null && !"".equals(initiator) && initiator.equals(SysModel.getUserInfo().getUserName())) {
                    Intent intent = new Intent(mContext, EventApplyPersonDetailActivity.class);
                    // The bean is sent as a Serializable extra under the key mPlayerBean, read
                    // again from the list at tap time.
                    intent.putExtra("mPlayerBean", (Serializable) mPlayerList.get(position));
                    intent.putExtra("ballsApplyId", ballsApplyId);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPlayerList.size();
    }

    public class ApplyHolder extends RecyclerView.ViewHolder {
        private AvatarView logo;
        private TextView name, feeName, feeValue;
        private LinearLayout layout;

        public ApplyHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
            feeName = itemView.findViewById(R.id.feeName);
            feeValue = itemView.findViewById(R.id.feeValue);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
