/*
 * Shows the CircleItem posts passed in the launching Intent as a vertical feed that snaps to one
 * item per page. ListVideoAdapter binds each item's avatar, follow button, like state, comment
 * count and caption, and wires taps to like, follow, comment, share and profile actions. Likes
 * call NetRequestTools.doAssist directly. Follow and unfollow travel as messages 2 and 3 through
 * mHandler, which updates the item and button only when the server answers with code "100". A
 * screen-off broadcast triggers pauseVideo, and the receiver registered three times in onCreate is
 * removed in onDestroy.
 */
package com.quarevia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SnapHelper;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.CircleItem;
import com.quarevia.utils.DateUtil;
import com.quarevia.utils.VideoListLayoutManager;
import com.quarevia.widgets.LikeView2;
import com.quarevia.widgets.LikeView.OnCallBackListener;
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
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends AppCompatActivity {
    /**
     * Filled from the "datas" Serializable extra; the launching Intent must carry it, since
     * getItemCount calls size() on it, and every adapter position and handler arg1 indexes this
     * list.
     */
    private ArrayList<CircleItem> datas;
    private VideoListLayoutManager myLayoutManager;
    /**
     * Created empty in the ListVideoAdapter constructor, so it is null until onCreate builds the
     * adapter; stopAll and pauseVideo loop over it, and detached holders are removed from it.
     */
    private List<VideoViewHolder> mViewHolderList;
    private int firstVisibleItem, lastVisibleItem;
    private ListVideoAdapter videoAdapter;
    private RecyclerView rvList;

    public VideoListActivity() {
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_video_list);
        Intent intent = this.getIntent();
        this.datas = (ArrayList) intent.getSerializableExtra("datas");
        this.rvList = (RecyclerView) this.findViewById(R.id.rvList);
        this.videoAdapter = new VideoListActivity.ListVideoAdapter();
        this.myLayoutManager = new VideoListLayoutManager(this, 1, false);
        this.rvList.setHasFixedSize(true);
        this.rvList.setLayoutManager(this.myLayoutManager);
        this.rvList.setAdapter(this.videoAdapter);
        // PagerSnapHelper settles each scroll or fling on a single item, giving the feed
        // page-by-page behaviour.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this.rvList);
        this.findViewById(R.id.title_back_butn).setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                VideoListActivity.this.finish();
            }
        });
        // The same receiver is registered once per action; the single unregisterReceiver in
        // onDestroy removes all three registrations because it works on the receiver object.
        IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_OFF");
        this.registerReceiver(this.mBroadcastReceiver, filter);
        filter = new IntentFilter("android.intent.action.SCREEN_ON");
        this.registerReceiver(this.mBroadcastReceiver, filter);
        filter = new IntentFilter("android.intent.action.USER_PRESENT");
        this.registerReceiver(this.mBroadcastReceiver, filter);
    }

    public void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        this.resumeVideo();
    }

    public void stopAll() {
        for (VideoListActivity.VideoViewHolder holder : this.mViewHolderList) {
        }

    }

    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.mBroadcastReceiver);
        this.stopAll();
        // Clearing the adapter makes the RecyclerView drop its item views and its reference to
        // ListVideoAdapter during teardown.
        this.rvList.setAdapter((Adapter) null);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                // The first switch maps the action to an index: each case matches a hash code and
                // then confirms with equals, so a collision cannot pick the wrong action; -1 means
                // unmatched.
                byte actionType = -1;
                switch (action.hashCode()) {
                    case -2128145023:
                        if (action.equals("android.intent.action.SCREEN_OFF")) {
                            actionType = 0;
                        }
                        break;
                    case -1454123155:
                        if (action.equals("android.intent.action.SCREEN_ON")) {
                            actionType = 1;
                        }
                        break;
                    case 823795052:
                        if (action.equals("android.intent.action.USER_PRESENT")) {
                            actionType = 2;
                        }
                }

                // Only index 0, screen off, acts by calling pauseVideo; screen on and user present
                // are received but fall through to default.
                switch (actionType) {
                    case 0:
                        Log.d("VideoListActivity", "屏幕关闭，变黑");
                        VideoListActivity.this.pauseVideo();
                        return;
                    default:
                }
            }
        }
    };

    private void pauseVideo() {
        for (VideoListActivity.VideoViewHolder holder : this.mViewHolderList) {
        }

    }

    private void resumeVideo() {
    }

    /**
     * Chooses the direction from the item's isAssist flag, where 1 means liked. Both branches send
     * an identical doAssist call with the item id and "news", and only the local update on success
     * differs: liked items drop to 0 with assistCnt minus 1, and the others become 1 with plus 1.
     * For example, 0 and 7 become 1 and 8.
     */
    private void clickAssist(final CircleItem item) {
        if (item.getIsAssist() == 1) {
            NetRequestTools.doAssist(SysApp.getInstance(), new SampleConnection() {
                public void commonConectResult(String response, int flag) {
                    try {
                        JSONObject mJsonObject = JSONObject.parseObject(response);
                        // Success means a code field equal to the string "100"; any other
                        // response, or a parse exception, leaves the item unchanged.
                        if ("100".equals(mJsonObject.get("code"))) {
                            item.setAssistCnt(item.getAssistCnt() - 1);
                            item.setIsAssist(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, item.getId(), "news");
        } else {
            NetRequestTools.doAssist(SysApp.getInstance(), new SampleConnection() {
                public void commonConectResult(String response, int flag) {
                    try {
                        JSONObject mJsonObject = JSONObject.parseObject(response);
                        if ("100".equals(mJsonObject.get("code"))) {
                            item.setAssistCnt(item.getAssistCnt() + 1);
                            item.setIsAssist(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, item.getId(), "news");
        }

    }

    /**
     * Builds the share on a new thread. The web link joins the item id and the current user's uuid
     * with "*" (id 42 and uuid u1 give interactionId=42*u1), and the mini-program path carries
     * only the id. The cover image URL is turned into a Bitmap before WXUtil.shareMiniProgram is
     * called with the content as text.
     */
    private void shareItem(final CircleItem item) {
        (new Thread(new Runnable() {
            public void run() {
                IWXAPI api = WXUtil.regToWx(VideoListActivity.this);
                String url = "https://www.app-host.example/golf/app/#/shareFrend?interactionId=" + item.getId() + "*" + SysModel.getUserInfo().getUuid();
                String path = "/shareFrend/pages/video?interactionId=" + item.getId();
                Bitmap urlPic = ImageUtil.net2Bitmap(item.getVideoImgUrl());
                WXUtil.shareMiniProgram(api, url, item.getContent(), "", urlPic, path);
            }
        })).start();
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that constructs the
     * activity. A what of 2 follows the item's author and 3 unfollows them, with arg1 the bound
     * adapter position and obj the follow button to update; 1 and other values do nothing.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                default:
                    break;
                case 2:
                    int position2 = msg.arg1;
                    final LoadingTextView focus2 = (LoadingTextView) msg.obj;
                    // arg1 was captured when the row was bound, so this reads the item at that
                    // index of datas.
                    final CircleItem item = VideoListActivity.this.datas.get(position2);
                    NetRequestTools.focusOnUser(VideoListActivity.this, new SampleConnection() {
                        public void commonConectResult(String response, int connectType) {
                            // Closed before parsing, so it closes on success, on an error code and
                            // on a parse exception alike.
                            ProgressManager.closeProgress();

                            try {
                                JSONObject mJsonObject = JSONObject.parseObject(response);
                                if ("100".equals(mJsonObject.get("code"))) {
                                    // On success the button shows the followed text with
                                    // setTextBlod(false), and the item's focus becomes "1". A
                                    // CircleCommonFragment.focus_user broadcast then carries the
                                    // author id and that flag to any registered receiver.
                                    focus2.setText("已关注");
                                    focus2.setTextColor(Color.parseColor("#ffffff"));
                                    focus2.setTextBlod(false);
                                    item.setFocus("1");
                                    Intent intent = new Intent("CircleCommonFragment.focus_user");
                                    intent.putExtra("userName", item.getUser().getId());
                                    intent.putExtra("flag", "1");
                                    VideoListActivity.this.sendBroadcast(intent);
                                } else {
                                    // Errors show the server's msg field; the button's text and
                                    // the item state stay as they were.
                                    ToastManager.showToastInLong(VideoListActivity.this, mJsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, item.getUser().getId());
                    break;
                case 3:
                    final int position1 = msg.arg1;
                    final LoadingTextView focus1 = (LoadingTextView) msg.obj;
                    final CircleItem cItem1 = VideoListActivity.this.datas.get(position1);
                    NetRequestTools.cancelFocusUser(VideoListActivity.this, new SampleConnection() {
                        public void commonConectResult(String response, int connectType) {
                            try {
                                ProgressManager.closeProgress();
                                JSONObject mJsonObject = JSONObject.parseObject(response);
                                if ("100".equals(mJsonObject.get("code"))) {
                                    // Setting focus to "0" first means the broadcast flag read
                                    // back from the item below is "0", the counterpart of the
                                    // follow branch's "1".
                                    cItem1.setFocus("0");
                                    Intent intent = new Intent("CircleCommonFragment.focus_user");
                                    intent.putExtra("userName", cItem1.getUser().getId());
                                    intent.putExtra("flag", cItem1.getFocus());
                                    VideoListActivity.this.sendBroadcast(intent);
                                    focus1.setText("关注");
                                    focus1.setTextColor(Color.parseColor("#ffffff"));
                                    focus1.setTextBlod(true);
                                } else {
                                    ToastManager.showToastInLong(VideoListActivity.this, mJsonObject.getString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, cItem1.getUser().getId());
            }

        }
    };

    /**
     * Binds one datas entry per page; constructing it also creates the activity's mViewHolderList.
     */
    class ListVideoAdapter extends Adapter<VideoListActivity.VideoViewHolder> {
        ListVideoAdapter() {
            VideoListActivity.this.mViewHolderList = new ArrayList();
        }

        /**
         * The int argument is the view type RecyclerView supplies; it is ignored because every
         * item inflates list_view_video.
         */
        public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_view_video, viewGroup, false);
            return new VideoListActivity.VideoViewHolder(view);
        }

        public void onBindViewHolder(final VideoViewHolder holder, final int position) {
            final CircleItem circleItem = VideoListActivity.this.datas.get(position);
            // Items whose createTime, parsed to the minute, compares as not earlier than the fixed
            // cutoff (compare above -1) get an underscore inserted right after the host of either
            // media domain; older items keep their URL.
            if (com.evlalin.golf.util.DateUtil.compare(DateUtil.stringToDate(circleItem.getCreateTime(), "yyyy-MM-dd HH:mm"), DateUtil.stringToDate("2021-02-01 15:00:00", "yyyy-MM-dd HH:mm:ss")) > -1) {
                holder.mVideoPath = circleItem.getVideoUrl().replace("http://media.app-host.example/", "http://media.app-host.example/_");
                holder.mVideoPath = holder.mVideoPath.replace("http://media.tech-host.example/", "http://media.tech-host.example/_");
            } else {
                holder.mVideoPath = circleItem.getVideoUrl();
            }

            holder.pos = position;
            holder.logo.setAvatarUrl(circleItem.getUser().getHeadUrl());
            // Only the exact string "0" renders the unfollowed look with setTextBlod(true); null
            // or any other value renders the followed one.
            if ("0".equals(circleItem.getFocus())) {
                holder.focus.setText("关注");
                holder.focus.setTextColor(Color.parseColor("#ffffff"));
                holder.focus.setTextBlod(true);
            } else {
                holder.focus.setText("已关注");
                holder.focus.setTextColor(Color.parseColor("#ffffff"));
                holder.focus.setTextBlod(false);
            }

            // The viewer's own items hide the follow button.
            if (SysModel.getUserInfo().getUserName().equals(circleItem.getUser().getId())) {
                holder.focus.setVisibility(View.GONE);
            } else {
                holder.focus.setVisibility(View.VISIBLE);
            }

            holder.assistArea.setLike(circleItem.getIsAssist(), circleItem.getAssistCnt());
            // The reported status is ignored; every callback toggles through clickAssist from the
            // item's own isAssist flag.
            holder.assistArea.setOnCallBackListener(new OnCallBackListener() {
                public void callBack(int status) {
                    clickAssist(circleItem);
                }
            });
            // A count of zero or less shows the comment label instead of a number.
            holder.discussNo.setText(circleItem.getDiscussCnt() > 0 ? "" + circleItem.getDiscussCnt() : "评论");
            String contentStr = "@" + circleItem.getUser().getName();
            // The caption is "@" plus the author name, with the content on a second line only when
            // it is non-null and non-empty.
            if (circleItem.getContent() != null && !"".equals(circleItem.getContent())) {
                contentStr = contentStr + "\n" + circleItem.getContent();
            }

            holder.content.setText(contentStr);
            holder.discussImageView.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    VideoDiscussActivity.startActivity(VideoListActivity.this, circleItem, false);
                }
            });
            holder.focus.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // The tap itself makes no request: it posts what 2 (follow) when focus is "0",
                    // otherwise 3 (unfollow), with the button and bind-time position for mHandler
                    // to use.
                    Message msg = new Message();
                    if ("0".equals(circleItem.getFocus())) {
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }

                    msg.obj = holder.focus;
                    msg.arg1 = position;
                    VideoListActivity.this.mHandler.sendMessage(msg);
                    // sendMessage only queues the message, so the button enters its loading state
                    // before the handler runs the request.
                    holder.focus.setLoading(true);
                }
            });
            holder.logo.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    ImUtil im = new ImUtil(VideoListActivity.this);
                    im.showUserDetail(circleItem.getUser().getId());
                }
            });
            holder.share.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        VideoListActivity.this.shareItem(circleItem);
                    }

                }
            });
            holder.doDiscuss.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    VideoDiscussActivity.startActivity(VideoListActivity.this, circleItem, true);
                }
            });
            // Double tap only ever likes. When the view isn't showing liked, it calls clickAssist
            // and at once shows liked with count plus 1; for example, 7 shows as 8, while the
            // item's own count changes only after a successful response.
            holder.mHeart.setOnDoubleClickListener(new OnDoubleClickListener() {
                public void onDoubleClick(View view) {
                    if (!holder.assistArea.getIsLike()) {
                        VideoListActivity.this.clickAssist(circleItem);
                        holder.assistArea.setLike(1, circleItem.getAssistCnt() + 1);
                    }

                }
            });
        }

        public int getItemCount() {
            return VideoListActivity.this.datas.size();
        }

        /**
         * Returns the position as the id; RecyclerView uses item ids only with stable ids, which
         * this adapter never enables.
         */
        public long getItemId(int position) {
            return (long) position;
        }

        public void onViewAttachedToWindow(@NonNull VideoListActivity.VideoViewHolder holder) {
        }

        /**
         * Detached holders leave mViewHolderList, so stopAll and pauseVideo only see holders not
         * yet detached.
         */
        public void onViewDetachedFromWindow(@NonNull VideoListActivity.VideoViewHolder holder) {
            VideoListActivity.this.mViewHolderList.remove(holder);
        }
    }

    /**
     * Views are looked up once per holder in the constructor; tv_title and loadingView are not
     * assigned there and start as null.
     */
    public class VideoViewHolder extends ViewHolder {
        public AvatarView logo;
        public View share;
        public LoadingTextView focus;
        public TextView doDiscuss;
        public View discussImageView;
        public ImageView payBtn;
        public LikeView2 assistArea;
        public TextView discussNo;
        public TextView content;
        public View rootView;
        /**
         * Rewritten on every bind from the item's video URL, including the underscore rewrite for
         * newer items; empty until the first bind.
         */
        public String mVideoPath = "";
        public TextView tv_title;
        public View loadingView;
        /**
         * Adapter position from the most recent bind.
         */
        public int pos;
        public HeartRelativeLayout mHeart;

        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.logo = rootView.findViewById(R.id.logo);
            this.share = rootView.findViewById(R.id.share);
            this.focus = rootView.findViewById(R.id.focus);
            this.assistArea = rootView.findViewById(R.id.assistArea);
            this.discussImageView = rootView.findViewById(R.id.discussImageView);
            this.discussNo = rootView.findViewById(R.id.discussNo);
            this.doDiscuss = rootView.findViewById(R.id.doDiscuss);
            this.payBtn = rootView.findViewById(R.id.payBtn);
            this.content = rootView.findViewById(com.kwad.sdk.R.id.content);
            this.mHeart = rootView.findViewById(R.id.mHeart);
        }
    }
}
