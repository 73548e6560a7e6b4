/*
 * Shows team photo albums as one card per event, with time, address, event name, photo count and a
 * cover image. Tapping a card opens GameEventAlbumActivity for that event. setList either replaces
 * or appends to the one list the adapter owns, so the same adapter serves a full refresh and
 * loading further pages.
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
import com.evlalin.golf.activity.sub.GameEventAlbumActivity;
import com.evlalin.golf.bean.TeamAlbumBean;
import com.evlalin.golf.widget.SimpleImageView;

import java.util.ArrayList;
import java.util.List;

public class TeamAlbumAdapter extends RecyclerView.Adapter<TeamAlbumAdapter.AlbumHolder> {
    /**
     * The adapter owns this list. setList copies items into it and never replaces the reference.
     */
    private List<TeamAlbumBean.GroupPhotoBallsListBean> mList = new ArrayList<>();
    private Context mContext;


    public TeamAlbumAdapter(Context context) {
        mContext = context;
    }

    /**
     * An isFresh of 1 clears the list before adding, for a refresh. Any other value appends, so 10
     * items plus a page of 5 with isFresh 0 gives 15 cards. Items are copied in, so later changes
     * to the argument list do not change the rows.
     */
    public void setList(List<TeamAlbumBean.GroupPhotoBallsListBean> list, int isFresh) {
        if (isFresh == 1) {
            mList.clear();
            mList.addAll(list);
        } else {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_team_album, parent, false);
        return new AlbumHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        final TeamAlbumBean.GroupPhotoBallsListBean bean = mList.get(position);
        holder.time.setText(bean.getFormatTime());
        holder.address.setText(bean.getAddress());
        holder.title.setText(bean.getBallsName());
        holder.count.setText(bean.getTotalPicNum());
        // When the picture URL is null or empty, setUrl is not called and the image view is left
        // as it is.
        if (bean.getPicUrl() != null && !"".equals(bean.getPicUrl())) {
            holder.mSimpleImageView.setUrl(bean.getPicUrl());
        }
        // The listener is set on each bind, so the tapped card opens the event of the bean bound
        // to that row.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the adapter's context, passing the event id as
                // "ballsId" and the address as "address".
                Intent intent = new Intent(mContext, GameEventAlbumActivity.class);
                intent.putExtra("ballsId", bean.getBallsId());
                intent.putExtra("address", bean.getAddress());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class AlbumHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView address;
        private TextView count;
        private TextView title;
        private SimpleImageView mSimpleImageView;
        private LinearLayout itemLayout;

        public AlbumHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            address = itemView.findViewById(R.id.address);
            count = itemView.findViewById(R.id.count);
            title = itemView.findViewById(R.id.title);
            mSimpleImageView = itemView.findViewById(R.id.cover);
            itemLayout = itemView.findViewById(R.id.item_layout);
        }
    }


}
