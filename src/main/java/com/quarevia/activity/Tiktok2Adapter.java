/*
 * Pages a list of CircleItem videos in a ViewPager, binding each page's thumbnail, author, follow
 * state, like count, comment count and text, and wiring their clicks. Pages removed by destroyItem
 * go into a view pool, and instantiateItem reuses them before it inflates new ones. Each page also
 * adds its video URL to PreloadManager, and destroyItem removes that URL again. Follow clicks are
 * not handled here but sent as Messages to the Handler given by the owner. Like clicks call the
 * network, and the item's counts change only after a successful response.
 */
package com.quarevia.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.quarevia.bean.CircleItem;
import com.quarevia.view.TikTokView;
import com.quarevia.widgets.LikeView2;
import com.quarevia.widgets.LoadingTextView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.VideoDiscussActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.HeartRelativeLayout;
import com.evlalin.golf.widget.OnDoubleClickListener;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class Tiktok2Adapter extends PagerAdapter {

    /**
     * Backing list as passed to the constructor; position indexes into it directly, so it must not
     * shrink while pages for higher positions are still alive.
     */
    private List<CircleItem> mVideoBeans;
    /**
     * Set from the container on every instantiateItem and later used by click listeners and
     * shareItem, so it holds the most recent container's context.
     */
    private Context context;
    /**
     * Receives follow and unfollow requests from the focus button; see the focus click listener
     * for the message layout.
     */
    private Handler mHandler;
    /**
     * Detached page views waiting for reuse, filled by destroyItem and drained from index 0 by
     * instantiateItem.
     */
    private List<View> mViewPool = new ArrayList<>();

    public Tiktok2Adapter(List<CircleItem> beans, Handler handler) {
        mVideoBeans = beans;
        this.mHandler = handler;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        context = container.getContext();
        View itemView = null;
        // Takes the oldest pooled view if there is one; a reused view already carries its
        // ViewHolder as a tag, set in the ViewHolder constructor.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }

        final ViewHolder viewHolder;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok,
                    container, false);

            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        CircleItem item = mVideoBeans.get(position);
        PreloadManager.getInstance(context).addPreloadTask(item.getVideoUrl(), position);
        // The thumbnail is loaded from the video URL with a fixed query suffix appended, with
        // black shown until it arrives.
        Glide.with(context)
                .load(item.getVideoUrl() + "?vframe/jpg/offset/1%7CimageView2/1")
                .placeholder(android.R.color.black)
                .into(viewHolder.mThumb);
        viewHolder.mTitle.setText("");
        // Listeners are set on every bind so a reused view never keeps callbacks bound to a
        // previous item.
        viewHolder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        viewHolder.mPosition = position;
        viewHolder.logo.setAvatarUrl(item.getUser().getHeadUrl());
        if("0".equals(item.getFocus())){
            viewHolder.focus.setText("关注");
            viewHolder.focus.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.focus.setTextBlod(true);
        }else {
            viewHolder.focus.setText("已关注");
            viewHolder.focus.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.focus.setTextBlod(false);
        }
        // The follow button is hidden when the logged-in user's name equals the item author's id,
        // so authors cannot follow themselves.
        if(SysModel.getUserInfo().getUserName().equals(item.getUser().getId())){
            viewHolder.focus.setVisibility(View.GONE);
        }else {
            viewHolder.focus.setVisibility(View.VISIBLE);
        }
        viewHolder.assistArea.setLike(item.getIsAssist(), item.getAssistCnt());
        viewHolder.assistArea.setOnCallBackListener(new LikeView2.OnCallBackListener() {
            @Override
            public void callBack(int assist) {
                clickAssist(item);
            }
        });
        // Shows the comment count when it is above zero, otherwise the fixed label, so a count of
        // 0 shows the label.
        String discussNo = item.getDiscussCnt() > 0 ? "" + item.getDiscussCnt() : "评论";
        viewHolder.discussNo.setText(discussNo);
        // Text is "@" plus the author name, with the post content on a second line only when it is
        // non-null and non-empty.
        String content = "@" + item.getUser().getName();
        if (item.getContent() != null && !"".equals(item.getContent())) {
            content += "\n" + item.getContent();
        }
        viewHolder.content.setText(content);
        viewHolder.focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // what is 2 when the item is not followed ("0") and 3 otherwise; obj carries the
                // button and arg1 the page position so the handler can update the right view. The
                // button enters its loading state right after sending.
                Message msg = new Message();
                if("0".equals(item.getFocus())){
                    msg.what = 2;
                }else {
                    msg.what = 3;
                }
                msg.obj = viewHolder.focus;
                msg.arg1 = position;
                mHandler.sendMessage(msg);
                viewHolder.focus.setLoading(true);
            }
        });
        viewHolder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ImUtil(context).showUserDetail(item.getUser().getId());
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are filtered so a single share starts per burst.
                if (!CommonTool.isFastDoubleClick()) {
                    shareItem(item);
                }
            }
        });
        viewHolder.doDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDiscussActivity.startActivity(context, item, true);
            }
        });
        viewHolder.discussImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDiscussActivity.startActivity(context, item, false);
            }
        });
        viewHolder.mHeart.setOnDoubleClickListener(new OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                // A double tap only likes, never unlikes: when the view is not yet liked it sends
                // the request and at once shows liked with count plus one, while the item's own
                // fields change later in clickAssist's callback.
                if(!viewHolder.assistArea.getIsLike()){
                    clickAssist(item);
                    viewHolder.assistArea.setLike(1,item.getAssistCnt() + 1);
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page, drops its preload task using the item at the same position, and pools
        // the view for the next instantiateItem.
        View itemView = (View) object;
        container.removeView(itemView);
        CircleItem videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext())
                .removePreloadTask(videoBean.getVideoUrl());
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * 点赞或取消点赞
     */
    private void clickAssist(CircleItem item) {
        // 取消点赞
        if (item.getIsAssist() == 1) {
            NetRequestTools.doAssist(SysApp.getInstance(), new SampleConnection() {
                @Override
                public void commonConectResult(String json, int connectType) {
                    try {
                        JSONObject jo = JSONObject.parseObject(json);
                        if ("100".equals(jo.get("code"))) {
                            item.setAssistCnt(item.getAssistCnt() - 1);
                            item.setIsAssist(0);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, item.getId(), "news");
        } else {
            NetRequestTools.doAssist(SysApp.getInstance(), new SampleConnection() {
                @Override
                public void commonConectResult(String json, int connectType) {
                    try {
                        JSONObject jo = JSONObject.parseObject(json);
                        if ("100".equals(jo.get("code"))) {
                            item.setAssistCnt(item.getAssistCnt() + 1);
                            item.setIsAssist(1);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, item.getId(), "news");
        }
    }

    /**
     * 分享
     * @param item
     */
    private void shareItem(final CircleItem item) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                IWXAPI wxapi = WXUtil.regToWx(context);
                String webUrl = "https://www.app-share.example/golf/app/#/shareFrend?"
                        + "interactionId=" + item.getId() + "*" + SysModel.getUserInfo().getUuid();
                String userName = "/shareFrend/pages/video?interactionId=" + item.getId();
                String content = item.getContent();
                Bitmap bitmap = ImageUtil.net2Bitmap(item.getVideoImgUrl());
                WXUtil.shareMiniProgram(wxapi, webUrl, content, "", bitmap, userName);
            }
        }).start();
    }

    /**
     * Caches a page's child views; stored as the page view's tag so pooled views can be rebound
     * without lookups.
     */
    public static class ViewHolder {
        public int mPosition;
        public TextView mTitle;
        public LoadingTextView focus;
        public LikeView2 assistArea;
        public AvatarView logo;
        public TextView content;
        public TikTokView mTikTokView;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public ImageView payBtn;
        public View share;
        public HeartRelativeLayout mHeart;

        public TextView discussNo;
        public TextView doDiscuss;
        public View discussImageView;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.tiktok_View);
            // The title and thumbnail are looked up inside the TikTokView, not the whole page.
            mTitle = mTikTokView.findViewById(io.rong.imkit.R.id.tv_title);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mPlayerContainer = itemView.findViewById(R.id.container);
            logo = itemView.findViewById(R.id.logo);
            share = itemView.findViewById(R.id.share);
            focus = itemView.findViewById(R.id.focus);
            assistArea = itemView.findViewById(R.id.assistArea);
            discussImageView = itemView.findViewById(R.id.discussImageView);
            discussNo = itemView.findViewById(R.id.discussNo);
            doDiscuss = itemView.findViewById(R.id.doDiscuss);
            content = itemView.findViewById(R.id.content);
            mHeart = itemView.findViewById(R.id.mHeart);
            itemView.setTag(this);
        }
    }
}
