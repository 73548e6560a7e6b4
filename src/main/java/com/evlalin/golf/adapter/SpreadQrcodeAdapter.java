/*
 * Shows a paged list of RecommendBean.PlayerListBean rows followed by exactly one footer row whose
 * look depends on stage. getItemCount adds one to the data size, and getItemViewType marks the
 * position equal to that size as the footer, so the footer is always last and is present even when
 * the list is empty. setList appends each page to what is already held, and setStage redraws all
 * rows so the footer picks up the new stage. LOAD_MORE and END_LOAD show the footer briefly,
 * NO_MORE keeps it shown, and any other stage hides it.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.RecommendBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class SpreadQrcodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<RecommendBean.PlayerListBean> mList = new ArrayList<RecommendBean.PlayerListBean>();
    private Context mContext;

    /** 正常type */
    private static final int CONTENT_TYPE = 1;
    /** 脚标type */
    private static final int MORE_TYPE = 0;

    /**
     * Starts at 0, which matches none of LOAD_MORE, NO_MORE or END_LOAD, so the footer stays
     * hidden until setStage is called.
     */
    private int stage = 0;

    public SpreadQrcodeAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Appends without clearing, so handing in the same page twice shows its rows twice.
     */
    public void setList(List<RecommendBean.PlayerListBean> data){
        this.mList.addAll(data);
        this.notifyDataSetChanged();
    }

    public void setStage(int stage) {
        this.stage = stage;
        notifyDataSetChanged();
    }

    public List<RecommendBean.PlayerListBean> getList(){
        return this.mList;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items, positions 0 to 2 are content and position 3 is the footer; with no
        // items, position 0 is the footer.
        if (position == mList.size()) {
            // 最后一项为脚标
            return MORE_TYPE;
        }else {
            return CONTENT_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than CONTENT_TYPE gets the footer layout.
        if (viewType == CONTENT_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_spread_qr_code, parent, false);
            return new SpreadHolder(view);
        } else {
            View footView = LayoutInflater.from(mContext).inflate(R.layout.view_more_progress, parent, false);
            return new MoreHolder(footView);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MoreHolder){
            MoreHolder moreHolder = (MoreHolder) holder;
            switch (stage) {
                case LOAD_MORE:
                    moreHolder.itemLayout.setVisibility(View.VISIBLE);
                    moreHolder.progress.setVisibility(View.VISIBLE);
                    moreHolder.content.setText("正在加载···");
                    // Binding runs on the main thread, so the new Handler posts there; after 1000
                    // ms the footer layout is hidden again, which leaves the loading text visible
                    // for about a second.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            moreHolder.itemLayout.setVisibility(View.GONE);
                        }
                    }, 1000);
                    break;
                // The footer stays visible with no spinner and no timer, marking the end of the
                // data.
                case NO_MORE:
                    moreHolder.itemLayout.setVisibility(View.VISIBLE);
                    moreHolder.progress.setVisibility(View.GONE);
                    moreHolder.content.setText("没有更多数据···");
                    break;
                // Same as LOAD_MORE apart from the text, including the hide after 1000 ms.
                case END_LOAD:
                    moreHolder.itemLayout.setVisibility(View.VISIBLE);
                    moreHolder.progress.setVisibility(View.VISIBLE);
                    moreHolder.content.setText("加载完成···");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            moreHolder.itemLayout.setVisibility(View.GONE);
                        }
                    }, 1000);
                    break;
                default:
                    moreHolder.itemLayout.setVisibility(View.GONE);
                    break;
            }

        }else {
            // getItemViewType sends only positions below the list size here, so mList.get stays in
            // range.
            SpreadHolder spreadHolder = (SpreadHolder) holder;
            RecommendBean.PlayerListBean item = mList.get(position);
            spreadHolder.name.setText(item.getNickName());
            spreadHolder.logo.setAvatarUrl(item.getLogo());
            // Only the exact string "yes" gives the positive scoring and login labels.
            if("yes".equals(item.getIfScoring())){
                spreadHolder.record.setText("已记分");
            }else {
                spreadHolder.record.setText("未记分");
            }
            if("yes".equals(item.getIfLogin())){
                spreadHolder.state.setText("已登录");
            }else {
                spreadHolder.state.setText("未登录");
            }
        }
    }


    @Override
    public int getItemCount() {
        // The extra one is the footer row.
        return mList.size()+1;
    }

    static class SpreadHolder extends RecyclerView.ViewHolder {

        private AvatarView logo;
        private TextView state;
        private TextView record;
        private TextView name;

        public SpreadHolder(View convertView) {
            super(convertView);
            logo = convertView.findViewById(R.id.logo);
            state = convertView.findViewById(R.id.state);
            record = convertView.findViewById(R.id.record);
            name = convertView.findViewById(R.id.name);
        }
    }

    /**
     * Holds the footer's text, its spinner and the layout whose visibility hides the whole footer.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private LinearLayout itemLayout;
        private ProgressBar progress;

        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            progress = itemView.findViewById(R.id.progress);
        }
    }

    /**
     * 正在加载更多
     */
    public static final int LOAD_MORE         = 2;
    /**
     * 没有更多了
     */
    public static final int NO_MORE     = 3;
    /**
     * 加载完成了
     */
    public static final int END_LOAD      = 4;
}
