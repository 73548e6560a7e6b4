/*
 * Drives a RecyclerView grid of short-video thumbnails from the base adapter's datas, each with a
 * view count and a like control. When setNoMore(true) has been called and there is data,
 * getItemCount adds one extra row, and getItemViewType marks that last position as the footer that
 * shows the no-more notice. Tapping a thumbnail starts TikTok2Activity with the whole list and the
 * tapped index. The like control calls clickAssist, which sends a request and updates the item's
 * like count and flag when the response code is "100".
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.activity.TikTok2Activity;
import com.quarevia.activity.VideoListActivity;
import com.quarevia.bean.CircleItem;
import com.quarevia.widgets.LikeView;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;

public class SmallVideoAdapter extends BaseRecycleViewAdapter {

    private boolean isNoMore = false;
    private Activity mContext;
    private Handler mHandler;
    /**
     * 底部view
     */
    public static final int TYPE_FOOT = 100;
    /**
     * 头布局
     */
    public static final int TYPE_HEAD = 99;

    private boolean showFocus;

    public SmallVideoAdapter(Activity context, Handler handler, boolean showFocus) {
        mContext = context;
        mHandler = handler;
        this.showFocus = false;
    }

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than TYPE_FOOT gets the thumbnail cell.
        if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recycler_foot_view, parent, false);
            return new FootViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_publish_view_smallvideo, parent, false);
        return new PublishViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOT) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // The notice shows only when isNoMore is set and there is data, matching getItemCount,
            // which never adds the footer to an empty list.
            if (isNoMore && datas.size() != 0) {
                footHolder.mTextView.setVisibility(View.VISIBLE);
            } else {
                footHolder.mTextView.setVisibility(View.GONE);
            }
        } else {
            final PublishViewHolder circleHolder = (PublishViewHolder) holder;
            // The cast assumes datas holds CircleItem objects.
            final CircleItem circleItem = (CircleItem) datas.get(position);

            if (circleItem.getVideoImgUrl() != null) {
                // Glide is given the application instance, so the load is tied to the
                // application's lifecycle rather than the activity's; centerCrop fills the square
                // cell.
                Glide.with(SysApp.getInstance()).load(circleItem.getVideoImgUrl()).apply(new RequestOptions().centerCrop()).into(circleHolder.imageView);
                circleHolder.imageView.setVisibility(View.VISIBLE);
                // The listener is set again on every bind, so a recycled cell opens its current
                // position.
                circleHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Intent(mContext, VideoListActivity.class);
                        // The cast requires datas to be an ArrayList, and the player gets the
                        // whole list plus the index of the tapped item.
                        TikTok2Activity.start(mContext, (ArrayList<CircleItem>) datas, position);
                    }
                });
            } else {
                circleHolder.imageView.setVisibility(View.GONE);
            }

            Drawable drawable = null;
            if (circleItem.getIsAssist() != 0)
            {
                drawable = mContext.getResources().getDrawable(R.drawable.icon_assist_red);
                drawable.setBounds(
                        0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                drawable = mContext.getResources().getDrawable(R.drawable.icon_assist);
                drawable.setBounds(
                        0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

            }
            // A click count of 0 shows empty text instead of 0.
            circleHolder.viewTimes.setText(circleItem.getClickTimes() != 0 ? (circleItem.getClickTimes()) + "" : "");

            // The like state is pushed from the item on every bind, and the callback is reattached
            // so it acts on this row's item.
            circleHolder.assistArea.setLike(circleItem.getIsAssist(), circleItem.getAssistCnt());
            circleHolder.assistArea.setOnCallBackListener(new LikeView.OnCallBackListener() {
                @Override
                public void callBack(int flag) {
                    clickAssist(circleItem);
                }
            });
        }
    }

    /**
     * Both branches send the same doAssist request with the item id and "news"; they differ only
     * in the local update made when the code is "100". From flag 1 the count drops by one and the
     * flag becomes 0; otherwise the count rises by one and the flag becomes 1. For example, 7
     * likes with flag 1 become 6 likes with flag 0.
     */
    private void clickAssist(CircleItem circleItem) {

        if (circleItem.getIsAssist() == 1) {
            NetRequestTools.doAssist(SysApp.getInstance(), new SampleConnection() {
                @Override
                public void commonConectResult(String result, int action) {
                    // A response that cannot be parsed is caught and only printed, and any code
                    // other than "100" also leaves the item unchanged.
                    try {
                        if ("100".equals(JSONObject.parseObject(result).get("code"))) {
                            circleItem.setAssistCnt(circleItem.getAssistCnt() - 1);
                            circleItem.setIsAssist(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, circleItem.getId(), "news");
        } else {
            NetRequestTools.doAssist(SysApp.getInstance(), new SampleConnection() {
                @Override
                public void commonConectResult(String result, int action) {
                    try {
                        if ("100".equals(JSONObject.parseObject(result).get("code"))) {
                            circleItem.setAssistCnt(circleItem.getAssistCnt() + 1);
                            circleItem.setIsAssist(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, circleItem.getId(), "news");

        }
    }

    @Override
    public int getItemViewType(int position) {
        // the footer row exists only when isNoMore adds it to the count
        if (isNoMore && position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // Empty data gives zero rows even when isNoMore is set, so the footer never appears alone.
        if (datas.size() == 0) {
            return 0;
        }
        // e.g. 9 items with isNoMore set give 10 rows, the tenth being the footer.
        return isNoMore ? datas.size() + 1 : datas.size();
    }

    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView viewTimes;
        public LikeView assistArea;
        public View operatorView;

        public PublishViewHolder(View view) {
            super(view);
            assistArea = (LikeView) view.findViewById(R.id.assistArea);
            imageView = view.findViewById(R.id.imageView);
            operatorView = view.findViewById(R.id.operatorView);
            viewTimes = view.findViewById(R.id.viewTimes);
            // Each thumbnail is made square at one third of the display width, e.g. a 1080 px wide
            // display gives 360 by 360; this needs the outer Activity, which is why the holder is
            // an inner class.
            int width = mContext.getWindowManager().getDefaultDisplay().getWidth()/3;
            imageView.getLayoutParams().width = width;
            imageView.getLayoutParams().height = width;
        }

    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Holds only the no-more text, which onBindViewHolder shows or hides.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FootViewHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.no_more_data);
        }
    }
}
