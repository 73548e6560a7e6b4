/*
 * Lists assist users from the base adapter's datas, each as a row with an avatar and a nickname
 * while the handicap field stays hidden. Tapping a row opens that user's details through ImUtil,
 * unless CommonTool reports a fast double click. Each position uses view type 0 and the same cell
 * layout.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarevia.bean.AssistUserBean;
import com.evlalin.golf.R;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.widget.AvatarView;

public class AssistPlayersAdapter extends BaseRecycleViewAdapter {
    public static final int TYPE_HEAD = 4;
    public static final int TYPE_FOOT = 5;
    private Activity mContext;
    private Handler mHandle;
    private static final int STATE_IDLE = 0;
    private boolean isNoMore = false;

    public AssistPlayersAdapter(Activity context, Handler mHandle) {
        this.mContext = context;
        this.mHandle = mHandle;
    }

    /**
     * Only stores the flag and rebinds every row.
     */
    public void setNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_cell_team_look_player, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // datas must hold AssistUserBean items, or this cast throws.
        final AssistUserBean assistUserBean = (AssistUserBean) datas.get(position);
        contentViewHolder.nickName.setText(assistUserBean.getNickName());
        contentViewHolder.logo.setAvatarUrl(assistUserBean.getLogo());
        // The shared cell layout has a handicap field, which this list always hides.
        contentViewHolder.handcap.setVisibility(View.GONE);
        contentViewHolder.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when CommonTool.isFastDoubleClick() returns false,
                // so a second quick tap is ignored.
                if (!CommonTool.isFastDoubleClick()) {
                    new ImUtil(mContext).showUserDetail(assistUserBean.getAssistUserName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Returning 0 for every position means onCreateViewHolder always builds a ContentViewHolder,
     * which keeps the cast in onBindViewHolder valid.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {
        AvatarView logo;
        TextView nickName;
        TextView handcap;
        View body;

        public ContentViewHolder(View view) {
            super(view);
            nickName = (TextView) view.findViewById(R.id.nickName);
            logo = (AvatarView) view.findViewById(R.id.logo);
            handcap = (TextView) view.findViewById(R.id.handcap);
            body = view.findViewById(R.id.body);
        }
    }
}
