/*
 * Shows friend and group notification messages in a RecyclerView, each with avatar, name, content,
 * time, an unread dot and a set of action buttons. The message type decides which buttons appear
 * and what label the chat button shows. Taps on the buttons, the row and the score-card link go to
 * one ButtonClickListener with the bound position and message, after a fast-double-click guard.
 * Only the avatar tap is handled here, by opening the sender's profile through ImUtil. The list is
 * replaced, appended to or trimmed through the adapter's own methods, each followed by a full
 * redraw.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.utils.DateUtil;
import com.evlalin.golf.R;
import com.evlalin.golf.bean.GroupAndPlayerMsg;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class FriendMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GroupAndPlayerMsg> list = new ArrayList<>();
    private Context mContext;
    /**
     * Receives every action tap except the avatar; it must be set before any row is clicked.
     */
    private ButtonClickListener mListener;
    public FriendMessageAdapter(Context context) {
        mContext = context;
    }

    public void setListener(ButtonClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Removes by index and redraws every row, so the positions captured in click handlers are
     * bound again to the shifted indices.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    public List<GroupAndPlayerMsg> getList() {
        return list;
    }

    public void setList(List<GroupAndPlayerMsg> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list object is current, which after setList is the caller's own list.
     */
    public void addList(List<GroupAndPlayerMsg> mList) {
        this.list.addAll(mList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_friend_message, parent, false);
        return new FriendMessageHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GroupAndPlayerMsg bean = list.get(position);
        FriendMessageHolder hold = (FriendMessageHolder) holder;
        hold.logo.setAvatarUrl(bean.getLogo());
        hold.content.setText(bean.getContent());
        hold.name.setText(bean.getNickName());
        hold.time.setText(DateUtil.getFormatTime(bean.getCreateTime()));
        // setFlags replaces all paint flags with the underline flag alone, which is why
        // anti-aliasing is turned back on right after.
        hold.deleteBtn.getPaint().setFlags(Paint. UNDERLINE_TEXT_FLAG ); //下划线
        hold.deleteBtn.getPaint().setAntiAlias(true);//抗锯齿
        // Type 4 shows the add button; type 6 and any unlisted type show the agree button; types
        // 12, 13 and 14 show the score card and give imBtn a different label. Every branch sets
        // all three visibilities, so a recycled row never keeps another type's buttons.
        if (bean.getType() == 4) {
            hold.addBtn.setVisibility(View.VISIBLE);
            hold.agreeBtn.setVisibility(View.GONE);
            hold.viewScoreCard.setVisibility(View.GONE);
            hold.imBtn.setText("私聊");
        } else if (bean.getType() == 6) {
            hold.addBtn.setVisibility(View.GONE);
            hold.agreeBtn.setVisibility(View.VISIBLE);
            hold.viewScoreCard.setVisibility(View.GONE);
            hold.imBtn.setText("私聊");
        } else if ((bean.getType() == 12) || (bean.getType() == 13) || (bean.getType() == 14)) {
            hold.addBtn.setVisibility(View.GONE);
            hold.agreeBtn.setVisibility(View.GONE);
            hold.viewScoreCard.setVisibility(View.VISIBLE);
            hold.imBtn.setText("去恭喜");

        } else {
            hold.addBtn.setVisibility(View.GONE);
            hold.agreeBtn.setVisibility(View.VISIBLE);
            hold.viewScoreCard.setVisibility(View.GONE);
            hold.imBtn.setText("私聊");
        }

        hold.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isFastDoubleClick returns true the tap is dropped; the same guard comes
                // first in every click handler below.
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                mListener.deleteClick(position,bean);
            }
        });

        hold.agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                mListener.agreenClick(position,bean);
            }
        });

        hold.imBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                mListener.imClick(position,bean);
            }
        });

        hold.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                mListener.addClick(position,bean);
            }
        });

        // The avatar opens the sender's profile directly through a new ImUtil instead of going
        // through the listener.
        hold.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                ImUtil imUtil = new ImUtil(mContext);
                imUtil.showUserDetail(bean.getFromUser());
            }
        });

        // Tapping the row itself reports contentClick.
        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                mListener.contentClick(position,bean);
            }
        });

        hold.viewScoreCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
                mListener.viewScoreCard(position,bean);
            }
        });
        // "1" hides the unread dot; null or any other value shows it, since the constant-first
        // equals accepts null.
        if("1".equals(bean.getIsGet())){
            hold.readIcon.setVisibility(View.GONE);
        }else{
            hold.readIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each callback receives the position captured at bind time and the bound message, so a
     * handler can pass that position to removeItem.
     */
    public interface ButtonClickListener {

        void agreenClick(int position, GroupAndPlayerMsg bean);

        void imClick(int position, GroupAndPlayerMsg bean);

        void addClick(int position, GroupAndPlayerMsg bean);

        void contentClick(int position, GroupAndPlayerMsg bean);

        void deleteClick(int position, GroupAndPlayerMsg bean);

        void viewScoreCard(int position, GroupAndPlayerMsg bean);
    }


    /**
     * Counts only messages; there are no header or footer rows.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so it holds no reference to the adapter; it looks up each child view once per
     * inflated row.
     */
    public static class FriendMessageHolder extends RecyclerView.ViewHolder {

        private AvatarView logo;
        private TextView name;
        private TextView content;
        private TextView time;
        private TextView imBtn;
        private TextView viewScoreCard;
        private TextView agreeBtn;
        private TextView addBtn;
        private TextView deleteBtn;
        private View readIcon;

        public FriendMessageHolder(View itemView) {
            super(itemView);
            logo = (AvatarView) itemView.findViewById(R.id.logo);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            content = (TextView) itemView.findViewById(R.id.content);
            imBtn = (TextView) itemView.findViewById(R.id.imBtn);
            deleteBtn = (TextView) itemView.findViewById(R.id.deleteBtn);
            agreeBtn = (TextView) itemView.findViewById(R.id.agreeBtn);
            addBtn = (TextView) itemView.findViewById(R.id.addBtn);
            readIcon = itemView.findViewById(R.id.readIcon);
            viewScoreCard = itemView.findViewById(R.id.viewScoreCard);
        }
    }
}
