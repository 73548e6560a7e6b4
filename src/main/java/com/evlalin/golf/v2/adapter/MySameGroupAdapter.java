/*
 * Lists players with one datas element per row, with no header or footer. Each row shows the
 * player's nickname, name, a "同组：" count, handicap and avatar. A tap on the row's body sends the
 * row position to the Handler as the what of an empty message.
 */
package com.evlalin.golf.v2.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.adapter.BaseRecycleViewAdapter;
import com.evlalin.golf.R;
import com.evlalin.golf.v2.model.QuanZiPlayerItem;
import com.evlalin.golf.widget.AvatarView;

public class MySameGroupAdapter extends BaseRecycleViewAdapter {
    private Context context;
    private Handler mHandler;

    public MySameGroupAdapter(Context context, Handler handler) {
        this.context = context;
        this.mHandler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.v2_mysamegroup_item, null);
        return new PlayerHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PlayerHolder holder1 = (PlayerHolder) holder;
        QuanZiPlayerItem item = (QuanZiPlayerItem) datas.get(position);
        holder1.nickName.setText(item.getNickName());
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setText.
        holder1.name.setText("" + item.getName());
        // The count is shown after the fixed "同组：" prefix, for example "同组：4" for a count of 4.
        holder1.cnt.setText("同组：" + item.getCnt());
        holder1.handicap.setText(item.getHandicap());
        holder1.logo.setAvatarUrl(item.getLogo());

        holder1.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no extra rows, this position is the datas index, and that is the value the
                // Handler receives.
                mHandler.sendEmptyMessage(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data is set.
        if (datas == null) return 0;
        return datas.size();
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        AvatarView logo;
        TextView nickName, name, handicap, cnt;
        View body;

        public PlayerHolder(View inflate) {
            super(inflate);
            body = inflate.findViewById(R.id.body);
            logo = inflate.findViewById(R.id.logo);
            nickName = inflate.findViewById(R.id.nickName);
            name = inflate.findViewById(R.id.name);
            cnt = inflate.findViewById(R.id.cnt);
            handicap = inflate.findViewById(R.id.handicap);
        }
    }

    public interface onItemAddListener {
        public void onAddClick(int position);
    }
}
