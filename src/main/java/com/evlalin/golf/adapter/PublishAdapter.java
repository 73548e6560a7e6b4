/*
 * Feeds a RecyclerView list of CircleItem posts, framed by a fixed header row at position 0 and a
 * footer row at the end. Each row action becomes a dialog, an activity start, a network call, or a
 * Message sent to the Handler passed in by the owner. getItemViewType maps each item's string type
 * to a layout, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it and
 * attaches listeners. Delete, follow, comment and open-content taps send a Message whose what is
 * 1, 2 or 3, 4, or 5, with arg1 set to the adapter position. Likes go straight to the server
 * through clickAssist, and sharing goes through a ShareDialog and WXUtil in shareItem.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.activity.VideoActivity;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.PhotoInfo;
import com.quarevia.utils.DateUtil;
import com.quarevia.widgets.ExpandTextView;
import com.quarevia.widgets.LikeView;
import com.quarevia.widgets.LoadingTextView;
import com.quarevia.widgets.MultiImageView;
import com.quarevia.widgets.MultiImageView2;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.LinkifySpannableUtils;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * datas comes from BaseRecycleViewAdapter and holds only CircleItem rows. Because of the header
 * row, every bind branch reads datas.get(position - 1), while Messages carry the unconverted
 * adapter position; for example, adapter position 3 is datas index 2.
 */
public class PublishAdapter extends BaseRecycleViewAdapter {
    /**
     * These are the values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. There is no type 2: item types "0", "1" and "2" all map to TYPE_1, "3" and
     * "5" map to TYPE_3, "4" is TYPE_4 and "6" is TYPE_5. HEAD and FOOT are picked by position
     * alone, so their values only need to differ from the rest.
     */
    public static final int TYPE_1 = 1;// Normal user
    public static final int TYPE_3 = 3;// 链接
    public static final int TYPE_4 = 4;// 视屏
    public static final int TYPE_5 = 5;// 优惠
    public static final int TYPE_HEAD = 99;// Head
    public static final int TYPE_FOOT = 100;// foot
    /**
     * Read only when the footer is bound; it changes only through setNoMore.
     */
    private boolean isNoMore = false;
    /**
     * Kept as an Activity rather than a plain Context because it builds AlertDialogs and
     * ShareDialogs, starts activities, and reads the window size in the holder constructors.
     */
    private Activity mContext;
    /**
     * Receives every row action the hosting screen has to carry out. Messages are built with new
     * Message() and sent with sendMessage, so they are handled later on the Handler's looper
     * thread, after the click handler has returned.
     */
    private Handler mHandler;
    private boolean showFocus;

    public PublishAdapter(Activity mContext, Handler handler, boolean flag) {
        this.mContext = mContext;
        this.mHandler = handler;
        this.showFocus = false;
    }

    public void setNoMore(boolean isNoMore) {
        this.isNoMore = isNoMore;
        // Uses a full refresh because the flag changes the footer text.
        notifyDataSetChanged();
    }

    /**
     * Inflates one layout per view type with attachToRoot false, because RecyclerView attaches the
     * view itself. A type that is not listed falls to the last branch and gets the plain
     * PublishViewHolder layout; this includes 0, which getItemViewType returns for an unknown item
     * type string.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        if (viewType == TYPE_FOOT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_recycler_foot_view,
                    parent, false);
            viewHolder = new FootViewHolder(view);
        } else if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            viewHolder = new HeaderViewHolder(view);
        } else if (viewType == TYPE_1) {// 一般人
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_publish_view, parent, false);
            viewHolder = new PublishViewHolder(view);
        } else if (viewType == TYPE_3) {// 单个链接
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_publish_view3, parent, false);
            viewHolder = new PublishViewHolder3(view);
        } else if (viewType == TYPE_4) {// 视频
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_publish_view4, parent, false);
            viewHolder = new PublishViewHolder4(view);

            // Each video holder gets its own StandardVideoController. setIsRecyclable(false) stops
            // RecyclerView from putting this holder, with its player and controller, into the pool
            // for another position, so new video rows are created rather than taken from recycled
            // ones.
            StandardVideoController controller = new StandardVideoController(mContext);
            ((PublishViewHolder4) viewHolder).setController(controller);
            viewHolder.setIsRecyclable(false);

        } else if (viewType == TYPE_5) {// 优惠链接
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_publish_view5, parent, false);
            viewHolder = new PublishViewHolder5(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_publish_view, parent, false);
            viewHolder = new PublishViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Dispatches on getItemViewType(position) again rather than on the holder class, so each
     * branch casts the holder to the class that onCreateViewHolder made for the same type. Only
     * HEAD, FOOT and the four item types have branches; a holder made for type 0 gets no data
     * bound. Every listener captures this bind's position and item, so it acts on the values from
     * the last bind of this holder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        if (getItemViewType(position) == TYPE_FOOT) {
            FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
            // With an empty list, getItemCount is 0 and no footer exists at all. When the footer
            // is bound, the list therefore has at least one item, and isNoMore alone decides
            // whether the "no more" text shows.
            if (isNoMore && datas.size() != 0) {
                footViewHolder.mTextView.setVisibility(View.VISIBLE);
            } else {
                footViewHolder.mTextView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == TYPE_HEAD) {// 对HeadView不做任何操作

        } else if (getItemViewType(position) == TYPE_1) {// 如果是正常用户
            final PublishViewHolder holder = (PublishViewHolder) viewHolder;
            // Cell的数据源
            final CircleItem circleItem = (CircleItem) datas.get(position - 1);
            // 加载头像
            holder.logo.setAvatarUrl(circleItem.getUser().getHeadUrl());
            // 昵称
            holder.nickName.setText(circleItem.getUser().getName());
            // 创建时间
            holder.time.setText(DateUtil.getFormatTime(circleItem.getCreateTime()));
            // 加关注
            if ("0".equals(circleItem.getFocus())) {
                // Only a focus value of exactly "0" gives the red bold "关注" label. Any other
                // value, null included, gives the grey "已关注" label. The visibility set in these
                // two branches is overridden by the ownership check that follows.
                holder.focus.setText("关注");
                holder.focus.setTextColor(Color.parseColor("#ea5657"));
                holder.focus.setVisibility(View.VISIBLE);
                holder.focus.setTextBlod(true);
            } else {
                holder.focus.setText("已关注");
                holder.focus.setTextColor(Color.parseColor("#999999"));
                holder.focus.setTextBlod(false);
            }

            // Ownership compares the current user's user name with the poster's id. On the user's
            // own posts the follow button is hidden and delete is shown, except that an id
            // starting with "local" hides delete; a null id still shows it. getUserInfo() and
            // getUser() are called on every bind, and both must be non-null.
            if (SysModel.getUserInfo().getUserName().equals(circleItem.getUser().getId())) {
                if (circleItem.getId() != null && circleItem.getId().startsWith("local")) {
                    holder.delete.setVisibility(View.GONE);
                } else {
                    holder.delete.setVisibility(View.VISIBLE);
                }
                holder.focus.setVisibility(View.GONE);
            } else {
                // 非本人：显示关注，隐藏删除
                holder.focus.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
            }
            /**
             * 正文内容
             */
            holder.content.setText(circleItem.getContent());
            /**
             * 附加内容判断
             */
            if ("1".equals(circleItem.getType())) {// type 为1时，图片方式
                // 点击图片处理
                final List<PhotoInfo> photos = circleItem.getPhotos();
                // A null or empty photo list hides the grid. The click listener closes over this
                // bind's photos list, not over the item.
                if (photos != null && photos.size() > 0) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    // 设置图片
                    holder.multiImageView.setList(photos);
                    holder.multiImageView.setOnItemClickListener(
                            new MultiImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // 图片预览 ,图片尺寸
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(
                                            view.getMeasuredWidth(), view.getMeasuredHeight());
                                    List<String> photoUrls = new ArrayList<String>();
                                    List<String> photoUrlslims = new ArrayList<String>();
                                    // Builds two parallel lists for the pager: the full urls, and
                                    // the slim urls, where a missing slim url falls back to the
                                    // full one. Example: photo a with a null slim url and photo b
                                    // with slim url b2 give [a.url, b.url] and [a.url, b2]. The
                                    // tapped index is passed as the start page.
                                    for (PhotoInfo photoInfo : photos) {
                                        photoUrls.add(photoInfo.url);
                                        photoUrlslims.add(
                                                photoInfo.imgurlslim == null ? photoInfo.url : photoInfo.imgurlslim);
                                    }
                                    // 传递过去图片集合信息，查看大图片
                                    ImagePagerActivity.startImagePagerActivity(mContext, photoUrls,
                                            photoUrlslims,
                                            position, imageSize);
                                }
                            }
                    );
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
            } else if ("2".equals(circleItem.getType())) {// 视频方式 2
                // A video post is shown in the same grid as a single 300 by 300 tile, whose small
                // url is the video cover and whose url is the video itself. Tapping the tile opens
                // VideoActivity with the video url and cover url instead of the image pager.
                List<PhotoInfo> urls = new ArrayList<PhotoInfo>();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.setUrlSmall(circleItem.getVideoImgUrl());
                photoInfo.setUrl(circleItem.getVideoUrl());
                photoInfo.setH(300);
                photoInfo.setW(300);
                urls.add(photoInfo);

                if (urls.size() > 0) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    // 图片
                    holder.multiImageView.setList(urls);
                    // 图片点解事件
                    holder.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // 跳转到视屏播放页面 初始化参数
                            Intent intent = new Intent(mContext, VideoActivity.class);
                            intent.putExtra("videoUrl", circleItem.getVideoUrl());
                            intent.putExtra("videoUrlImg", circleItem.getVideoImgUrl());
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }

            } else {
                // Items of any other type routed to TYPE_1, such as "0", hide the grid, so a grid
                // from an earlier bind of this holder is not left showing.
                holder.multiImageView.setVisibility(View.GONE);
            }
            /**
             * 数值加载
             */
            // 评论
            holder.discussNo.setText(circleItem.getDiscussCnt() > 0 ? circleItem.getDiscussCnt() + "" : "评论");
            // 点赞
            if (circleItem.getIsAssist() != 0) {
                Drawable drawable = mContext.getResources()
                        .getDrawable(R.drawable.icon_assist_red);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_assist);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }

            /**
             * 动作监听
             */

            // 删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // deleteItem only asks for confirmation. Nothing is removed from datas here
                    // and the list is not refreshed, so what happens afterwards is up to the
                    // Handler's handling of what 1.
                    deleteItem(position);
                }
            });

            // 加关注
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 要让focus有状态转换的效果。 先要变成菊花状态，然后发送消息，接收MSG然后再开启。
                     */
                    Message message = new Message();
                    // The message type comes from the focus state as bound: "0" sends 2, and any
                    // other value sends 3. setLoading(true) runs after sendMessage, but
                    // sendMessage only queues the message, so the button is already loading before
                    // the Handler sees it. Nothing in this adapter sets it back.
                    if ("0".equals(circleItem.getFocus())) {
                        message.what = 2;
                    } else {
                        message.what = 3;
                    }
                    message.arg1 = position;
                    // 通知外面的handle
                    mHandler.sendMessage(message);
                    holder.focus.setLoading(true);
                }
            });
            // 点赞处理
            holder.assistArea.setLike(circleItem.getIsAssist(), circleItem.getAssistCnt());
            // The like count and state are shown from the item. A tap calls clickAssist with this
            // item and ignores the number LikeView passes, so the item's isAssist flag alone
            // decides how the result is applied.
            holder.assistArea.setOnCallBackListener(
                new LikeView.OnCallBackListener() {
                        @Override
                        public void callBack(int _assistNo) {
                            clickAssist(circleItem);
                        }
                    });
            // 点击Logo显示用户信息
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the poster's profile through a new ImUtil created on each tap, keyed
                    // by the poster's user id.
                    new ImUtil(mContext)
                            .showUserDetail(circleItem.getUser().getId());
                }
            });
            // 分享
            holder.shareArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The fast double click guard drops a second tap that comes too soon, so a
                    // quick repeat opens no second share dialog. The whole row view is passed so
                    // that shareItem can take a screenshot of it.
                    if (!CommonTool.isFastDoubleClick())
                        shareItem(circleItem, viewHolder.itemView);
                }
            });
            // 评论需要刷新评论 ，评论数量需要改变
            holder.discussArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Comment and content taps send what 4 and what 5, with arg1 set to the
                    // adapter position. The Handler receives no item reference, so the item is
                    // found at index arg1 - 1 because of the header.
                    if (!CommonTool.isFastDoubleClick()) {
                        /**
                         * 评论释放mHandler 4
                         */
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });
            // 文章
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_3) {// 如果是3链接

            // Link rows repeat the TYPE_1 header, follow and ownership handling, with one
            // difference: the owner always sees delete here, with no "local" id check. The body
            // then shows either a link title with an image, or plain text.
            final PublishViewHolder3 holder = (PublishViewHolder3) viewHolder;
            // Cell的数据源
            final CircleItem circleItem = (CircleItem) datas.get(position - 1);
            // 加载头像
            holder.logo.setAvatarUrl(circleItem.getUser().getHeadUrl());
            // 昵称
            holder.nickName.setText(circleItem.getUser().getName());
            // 创建时间
            holder.time.setText(DateUtil.getFormatTime(circleItem.getCreateTime()));
            // 加关注
            if ("0".equals(circleItem.getFocus())) {
                holder.focus.setText("关注");
                holder.focus.setTextColor(Color.parseColor("#ea5657"));
                holder.focus.setVisibility(View.VISIBLE);
                holder.focus.setTextBlod(true);
            } else {
                holder.focus.setText("已关注");
                holder.focus.setTextColor(Color.parseColor("#999999"));
                holder.focus.setTextBlod(false);
            }

            if (SysModel.getUserInfo().getUserName().equals(circleItem.getUser().getId())) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.focus.setVisibility(View.GONE);
            } else {
                // 非本人：显示关注，隐藏删除
                holder.focus.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
            }
            /**
             * 正文内容
             */
            if ("3".equals(circleItem.getType()) || "6".equals(circleItem.getType())) {
                // getItemViewType routes only types "3" and "5" here. Type "3" hides the share
                // area, using INVISIBLE so its space is kept, and shows the link title plus an
                // image. Type "5" takes the outer else branch, where sharing is visible and the
                // content text is shown.
                if ("3".equals(circleItem.getType())) {
                    holder.shareArea.setVisibility(View.INVISIBLE);
                } else {
                    holder.shareArea.setVisibility(View.VISIBLE);
                }
                holder.content.setText(circleItem.getLinkTitle());
                // When the link image is null or empty, the app logo is shown instead, so in this
                // branch the image view is always visible. Glide is bound to the application
                // instance, not the Activity, so these loads are not tied to the Activity's
                // lifecycle.
                if (circleItem.getLinkImg() != null && !"".equals(circleItem.getLinkImg())) {
                    // 加载链接图片
                    Glide.with(SysApp.getInstance()).load(circleItem.getLinkImg())
                            .apply(new RequestOptions())
                            .into(holder.oneImg);
                    holder.oneImg.setVisibility(View.VISIBLE);
                } else {
                    holder.oneImg.setImageResource(R.drawable.ic_logo);
                    holder.oneImg.setVisibility(View.VISIBLE);
                }
            } else {
                holder.shareArea.setVisibility(View.VISIBLE);
                holder.content.setText(circleItem.getContent());
            }

            /**
             * 数值加载
             */
            // 评论
            holder.discussNo.setText(circleItem.getDiscussCnt() > 0 ? circleItem.getDiscussCnt() + "" : "评论");
            // 点赞处理
            holder.assistArea.setLike(circleItem.getIsAssist(), circleItem.getAssistCnt());
            holder.assistArea.setOnCallBackListener(
                    new LikeView.OnCallBackListener() {
                        @Override
                        public void callBack(int _assistNo) {
                            clickAssist(circleItem);
                        }
                    });

            /**
             * 动作监听
             */
            // 删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteItem(position);
                }
            });

            // 加关注
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 要让focus有状态转换的效果。 先要变成菊花状态，然后发送消息，接收MSG然后再开启。
                     */
                    Message message = new Message();
                    if ("0".equals(circleItem.getFocus())) {
                        message.what = 2;
                    } else {
                        message.what = 3;
                    }
                    message.arg1 = position;
                    // 通知外面的handle
                    mHandler.sendMessage(message);
                    holder.focus.setLoading(true);
                }
            });
            // 点击Logo显示用户信息
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ImUtil(mContext)
                            .showUserDetail(circleItem.getUser().getId());
                }
            });
            // 分享
            holder.shareArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonTool.isFastDoubleClick()) {
                       shareItem(circleItem, viewHolder.itemView);
                    }
                }
            });
            // 评论需要刷新评论 ，评论数量需要改变
            holder.discussArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonTool.isFastDoubleClick()) {
                        /**
                         * 评论释放mHandler
                         */
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });

            // 新闻点击
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });
            // The link image is a second tap target for the same open-content message, what 5,
            // alongside the title text.
            holder.oneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_4) {// 如果是视频类型

            // Video rows follow the same pattern with two differences. The ownership check only
            // toggles delete, leaving follow visibility as the focus check and the layout set it.
            // bindData also hands the video url to the player.
            final PublishViewHolder4 holder = (PublishViewHolder4) viewHolder;
            // Cell的数据源
            final CircleItem circleItem = (CircleItem) datas.get(position - 1);
            // 加载头像
            holder.logo.setAvatarUrl(circleItem.getUser().getHeadUrl());
            // 昵称
            holder.nickName.setText(circleItem.getUser().getName());
            // 创建时间
            holder.time.setText(DateUtil.getFormatTime(circleItem.getCreateTime()));
            // 加关注
            if ("0".equals(circleItem.getFocus())) {
                holder.focus.setText("关注");
                holder.focus.setTextColor(Color.parseColor("#ea5657"));
                holder.focus.setVisibility(View.VISIBLE);
                holder.focus.setTextBlod(true);
            } else {
                holder.focus.setText("已关注");
                holder.focus.setTextColor(Color.parseColor("#999999"));
                holder.focus.setTextBlod(false);
            }

            if (SysModel.getUserInfo().getUserName().equals(circleItem.getUser().getId())) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
            /**
             * 正文内容
             */
            holder.content.setText(circleItem.getContent());
            /**
             * 数值加载
             */
            // 评论
            holder.discussNo.setText((circleItem.getDiscussCnt() > 0 ? circleItem.getDiscussCnt() + "" : "评论"));
            // 点赞处理
            holder.assistArea.setLike(circleItem.getIsAssist(), circleItem.getAssistCnt());
            holder.assistArea.setOnCallBackListener(
                    new LikeView.OnCallBackListener() {
                        @Override
                        public void callBack(int _assistNo) {
                            clickAssist(circleItem);
                        }
                    });
            /**
             * 动作监听
             */

            // 删除
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteItem(position);
                }
            });

            // 加关注
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /**
                     * 要让focus有状态转换的效果。 先要变成菊花状态，然后发送消息，接收MSG然后再开启。
                     */
                    Message message = new Message();
                    if ("0".equals(circleItem.getFocus())) {
                        message.what = 2;
                    } else {
                        message.what = 3;
                    }
                    message.arg1 = position;
                    // 通知外面的handle
                    mHandler.sendMessage(message);
                    holder.focus.setLoading(true);
                }
            });
            // 点击Logo显示用户信息
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ImUtil(mContext)
                            .showUserDetail(circleItem.getUser().getId());
                }
            });

            // Runs on every bind, including a rebind of the same row after notifyDataSetChanged,
            // so the player's url is set again each time. It reads the first photo of the item as
            // the video.
            holder.bindData(circleItem);
            // 分享
            holder.shareArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonTool.isFastDoubleClick())
                            shareItem(circleItem, viewHolder.itemView);
                }
            });

            // 评论需要刷新评论 ，评论数量需要改变
            holder.discussArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonTool.isFastDoubleClick()) {
                        /**
                         * 评论释放mHandler
                         */
                        Message message = new Message();
                        message.what = 4;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });

            // 新闻点击
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_5) {// 如果是优惠
            // Offer rows have no avatar, follow, like, delete or share controls. They build a
            // description line, a title and an optional image, and all three tap targets send what
            // 5.
            final PublishViewHolder5 holder = (PublishViewHolder5) viewHolder;
            // Cell的数据源
            final CircleItem item = (CircleItem) datas.get(position - 1);
            // The display name falls back to the poster's name when showName is null or empty.
            String discoutName = item.getShowName();
            if (discoutName == null || "".equals(item.getShowName())) {
                discoutName = item.getUser().getName();
            }

            // 描述
            String desc = discoutName + " " + (item.getDiscussCnt() > 0 ? (item.getDiscussCnt() + "") : "") + "  "
                    + DateUtil.getFormatTime(item.getCreateTime()) + "  "
                    + (item.getClickTimes() > 0 ? ("浏览量 " + item.getClickTimes()) : "");
            // Name, comment count, time and view count are joined with fixed spaces; a count of 0
            // is dropped but the spaces around it stay. Example: name "A" with 3 comments and 0
            // views gives "A 3  " + time + "  ". With 0 comments and 12 views it gives "A   " +
            // time + "  浏览量 12".
            holder.desc.setText(desc);

            // 优惠名称
            holder.content.setText(item.getContent());
            // 优惠图片
            if (item.getLinkImg() != null && !"".equals(item.getLinkImg())) {
                // The image is cropped with centerCrop into the view sized in PublishViewHolder5.
                // A null or empty link image hides the view with GONE, while TYPE_3 rows fall back
                // to the logo instead.
                Glide.with(SysApp.getInstance()).load(item.getLinkImg())
                .apply(new RequestOptions().centerCrop())
                         .into(holder.img);
                holder.img.setVisibility(View.VISIBLE);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            // 优惠数量
            if (item.getDiscountCnt() > 0) {
                // Only the visibility depends on discountCnt; this bind never sets the view's
                // text.
                holder.discountCnt.setVisibility(View.VISIBLE);
            } else {
                holder.discountCnt.setVisibility(View.GONE);
            }

            // 优惠点击
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });
            holder.discountCnt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        Message message = new Message();
                        message.what = 5;
                        message.arg1 = position;
                        mHandler.sendMessage(message);
                    }
                }
            });

        }
    }

    /**
     * Both branches make the same doAssist call with the item id and "news"; the branch only
     * decides how the item is updated afterwards. The item changes only when the parsed code
     * equals the string "100": with isAssist 1 the count drops by 1 and isAssist becomes 0,
     * otherwise the count rises by 1 and isAssist becomes 1. Example: count 7 with isAssist 0
     * becomes 8 with isAssist 1. The adapter is not notified, so the row shows the new values on
     * its next bind.
     */
    private  void clickAssist(CircleItem circle) {
        if (circle.getIsAssist() == 1) {
            NetRequestTools.doAssist(SysApp.getInstance(),
                    new SampleConnection() {
                        @Override
                        public void commonConectResult(String strResult,
                                int connectCode) {
                            // A response that fails to parse throws, and the exception is caught
                            // and printed, leaving the item as it was. The item also stays
                            // unchanged when code is missing or is not the String "100", because
                            // equals compares against a String.
                            try {
                                JSONObject result =
                                        JSONObject.parseObject(strResult);
                                if ("100".equals(result.get("code"))) {
                                    circle.setAssistCnt(
                                            circle.getAssistCnt() - 1);
                                    circle.setIsAssist(0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    circle.getId(), "news");
        } else {
            NetRequestTools.doAssist(SysApp.getInstance(),
                    new SampleConnection() {
                        @Override
                        public void commonConectResult(String strResult,
                                int connectCode) {
                            try {
                                JSONObject result =
                                        JSONObject.parseObject(strResult);
                                if ("100".equals(result.get("code"))) {
                                    circle.setAssistCnt(
                                            circle.getAssistCnt() + 1);
                                    circle.setIsAssist(1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    circle.getId(), "news");
        }
    }


    /**
     * Nothing is sent until the user confirms. Only the positive button sends what 1, with the
     * position captured when the row was bound. The negative button's listener is empty, so that
     * button just closes the dialog.
     */
    private void deleteItem(final int position) {
        new AlertDialog.Builder(mContext).setTitle("确认删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /**
                         * 点击删除按钮，通知到外部处理
                         */
                        Message message = new Message();
                        message.what = 1;
                        message.arg1 = position;
                        // 通知外面的handle
                        mHandler.sendMessage(message);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * The share link is made from the item id and the current user's uuid, joined by "*". The
     * dialog and the api are created before the "local" check, but for an id starting with "local"
     * the method returns before anything is shown, so such items cannot be shared. The id must be
     * non-null, because startsWith is called on it.
     */
    private void shareItem(final CircleItem circleItem, final View view) {
        final ShareDialog dialog = new ShareDialog(mContext);
        final IWXAPI api = WXUtil.regToWx(mContext);
        String url = "https://www.sharehost.example/golf/app/#/shareFrend?interactionId="
                        + circleItem.getId()
                        + "*" + SysModel.getUserInfo().getUuid();
        if (circleItem.getId().startsWith("local")) {
            return;
        }

        // The share description uses the content first, then the link title, then an empty string;
        // a field counts as missing when it is null or empty.
        final String dersc;
        if (circleItem.getContent() != null && !circleItem.getContent().isEmpty()) {
            dersc = circleItem.getContent();
        } else if (circleItem.getLinkTitle() != null && !circleItem.getLinkTitle().isEmpty()) {
            dersc = circleItem.getLinkTitle();
        } else {
            dersc = "";
        }

        // The thumbnail uses the first photo's small url first, then the link image, then an empty
        // string. An empty string later selects the web page share call that takes no image.
        final String imgUrl;
        if (circleItem.getPhotos() != null && circleItem.getPhotos().size() > 0) {
            imgUrl = circleItem.getPhotos().get(0).getUrlSmall();
        } else if (circleItem.getLinkImg() != null && !"".equals(circleItem.getLinkImg())) {
            imgUrl = circleItem.getLinkImg();
        } else {
            imgUrl = "";
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int position) {
                // Platform 0 shares a mini program card. Its image is a bitmap of the row, and its
                // page path carries a nested path URL-encoded into a single shareUrl value: "/"
                // becomes "%2F", "?" becomes "%3F" and "=" becomes "%3D", so the nested query does
                // not split the outer one. Every other position shares a web page, passes the
                // position through, and adds imgUrl only when it is non-empty.
                if (position == 0) {
                    String miniPath = "/pages/index/index?shareUrl="
                            + URLEncoder.encode("/shareFrend/pages/detail?interactionId="
                            + circleItem.getId());
                    Bitmap bitmap = ScreenShotUtil.getViewBitmap(view);
                    WXUtil.shareMiniProgram(api, url,
                            circleItem.getUser().getName() + "的动态", "", bitmap, miniPath);
                } else {
                    if ("".equals(imgUrl)) {
                        WXUtil.shareWebPageCommon(mContext, api, position, dersc,
                                url, circleItem.getUser().getName() + "的动态");
                    } else {
                        WXUtil.shareWebPageCommon(mContext, api, position, dersc,
                                url, circleItem.getUser().getName() + "的动态",
                             imgUrl);
                    }
                }
                // The dialog is dismissed after any platform choice, whatever the share call did.
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Position 0 is the header and the last position is the footer; positions in between map to
     * datas index position - 1. Example with 2 items: the count is 4, position 0 is the header,
     * positions 1 and 2 are items 0 and 1, and position 3 is the footer. An item type string that
     * is not listed, null included, leaves the type at 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (position == this.getItemCount() - 1) {
            type = TYPE_FOOT;
        } else if (position == 0) {
            type = TYPE_HEAD;
        }
        else {
            CircleItem circleItem = (CircleItem) datas.get(position - 1);
            if ("1".equals(circleItem.getType()) || "0".equals(circleItem.getType())) {
                type = TYPE_1;
            } else if ("2".equals(circleItem.getType())) {
                type = TYPE_1;
            } else if ("3".equals(circleItem.getType()) || "5".equals(circleItem.getType())) {
                type = TYPE_3;
            } else if ("4".equals(circleItem.getType())) {
                type = TYPE_4;
            } else if ("6".equals(circleItem.getType())) {
                type = TYPE_5;
            }
        }
        return type;
    }

    /**
     * An empty list shows nothing at all, not even the header or footer. Otherwise two rows are
     * added for the header and footer, so 5 items give a count of 7.
     */
    @Override
    public int getItemCount() {
        if (datas.size() == 0) {
            return 0;
        }
        return datas.size() + 2;
    }

    /**
     * Holder for TYPE_1 rows and for the type 0 fallback. It looks up its views once, at creation,
     * so each bind only sets data and listeners.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public View body;
        public AvatarView logo;// 头像
        public TextView nickName;// 昵称
        public TextView time;// 发送时间

        public ExpandTextView content;// 文本内容

        public TextView discussNo;// //评论数量
        public LoadingTextView focus;// 加关注

        public LikeView assistArea; //点赞
        public View discussArea;//评论 

        public MultiImageView multiImageView;
        public ImageView oneImg;

        public View shareArea;// 分享


        public View delete;// 删除功能     

        public View verified;// 私人会员   

        public TextView userSign;// 个性签名

        public View operatorView;// 点赞，评论菜单
        public View top;// 置顶
        public TextView refContent;

        public PublishViewHolder(View view) {
            super(view);
            // 正文
            content = (ExpandTextView) view.findViewById(R.id.content);
            // 发布时间
            time = (TextView) view.findViewById(R.id.time);
            // 评论数量
            discussNo = (TextView) view.findViewById(R.id.discussNo);
            // 评论
            discussArea = view.findViewById(R.id.discussArea);
            assistArea = view.findViewById(R.id.assistArea);
            // 昵称
            nickName = (TextView) view.findViewById(R.id.nickName);
            // 关注功能
            focus = (LoadingTextView) view.findViewById(R.id.focus);
            // 个人简介
            userSign = (TextView) view.findViewById(R.id.userSign);
            // 头像
            logo = (AvatarView) view.findViewById(R.id.logo);
            // 图片
            multiImageView = (MultiImageView) view.findViewById(R.id.multiImageView);
            body = view.findViewById(R.id.body);
            verified = view.findViewById(R.id.verified);

            // 分享区域
            shareArea = view.findViewById(R.id.shareArea);

            delete = view.findViewById(R.id.delete);// 删除功能
            operatorView = view.findViewById(R.id.operatorView);// 点赞，评论菜单
            top = view.findViewById(R.id.top);// 置顶
            refContent = (TextView) view.findViewById(R.id.refContent);// 摘要
            oneImg = (ImageView) view.findViewById(R.id.oneImg);// 一张图片
        }
    }

    public class PublishViewHolder2 extends RecyclerView.ViewHolder {
        public View body;
        public AvatarView logo;// 头像
        public TextView nickName;// 昵称
        public TextView time;// 发送时间

        public TextView content;// 文本内容

        public TextView assistNo;// 点赞
        public TextView discussNo;// //评论数量
        public TextView focus;// 加关注

        public TextView animation;// 动画飞入效果

        public View assistArea;// 点赞
        public View discussArea;// 评论

        public MultiImageView2 multiImageView;
        public ImageView oneImg;

        public View shareArea;// 分享

        public View delete;// 删除功能
        public View verified;// 私人会员

        public TextView userSign;// 个性签名

        public View operatorView;// 点赞，评论菜单
        public View top;// 置顶
        public TextView refContent;

        public PublishViewHolder2(View view) {
            super(view);
            // 正文
            content = (TextView) view.findViewById(R.id.content);
            // 发布时间
            time = (TextView) view.findViewById(R.id.time);
            // 点赞
            assistNo = (TextView) view.findViewById(R.id.assistNo);
            // 评论数量
            discussNo = (TextView) view.findViewById(R.id.discussNo);
            // 飞入动画
            animation = (TextView) view.findViewById(R.id.animation);
            // 点赞
            assistArea = view.findViewById(R.id.assistArea);
            // 评论
            discussArea = view.findViewById(R.id.discussArea);
            // 昵称
            nickName = (TextView) view.findViewById(R.id.nickName);
            // 关注功能
            focus = (TextView) view.findViewById(R.id.focus);
            // 个人简介
            userSign = (TextView) view.findViewById(R.id.userSign);
            // 头像
            logo = (AvatarView) view.findViewById(R.id.logo);
            // 图片
            multiImageView = (MultiImageView2) view.findViewById(R.id.multiImageView);
            body = view.findViewById(R.id.body);
            verified = view.findViewById(R.id.verified);

            // 分享区域
            shareArea = view.findViewById(R.id.shareArea);

            delete = view.findViewById(R.id.delete);// 删除功能
            operatorView = view.findViewById(R.id.operatorView);// 点赞，评论菜单
            top = view.findViewById(R.id.top);// 置顶
            refContent = (TextView) view.findViewById(R.id.refContent);// 摘要
            oneImg = (ImageView) view.findViewById(R.id.oneImg);// 一张图片
            LinkifySpannableUtils.getInstance().setSpan(mContext, content);
        }
    }

    /**
     * Holder for TYPE_3 link rows. Besides the views shared with the other post holders, it
     * configures a WebView when it is created.
     */
    public class PublishViewHolder3 extends RecyclerView.ViewHolder {
        public View body;
        public AvatarView logo;// 头像
        public TextView nickName;// 昵称
        public TextView time;// 发送时间

        public TextView content;// 文本内容

        public TextView discussNo;// //评论数量
        public LoadingTextView focus;// 加关注


        public LikeView assistArea; //点赞
        public View discussArea;//评论 

        public MultiImageView2 multiImageView;
        public ImageView oneImg;

        public View shareArea;// 分享

        public View delete;// 删除功能
        public View verified;// 私人会员

        public TextView userSign;// 个性签名

        public View operatorView;// 点赞，评论菜单
        public View top;// 置顶
        public TextView refContent;

        public WebView htmlContent;// html内容

        public PublishViewHolder3(View view) {
            super(view);
            // 正文
            content = (TextView) view.findViewById(R.id.content);
            // 发布时间
            time = (TextView) view.findViewById(R.id.time);
            // 评论数量
            discussNo = (TextView) view.findViewById(R.id.discussNo);
            // 评论
            discussArea = view.findViewById(R.id.discussArea);
            assistArea = view.findViewById(R.id.assistArea);
            // 昵称
            nickName = (TextView) view.findViewById(R.id.nickName);
            // 关注功能
            focus = (LoadingTextView) view.findViewById(R.id.focus);
            // 个人简介
            userSign = (TextView) view.findViewById(R.id.userSign);
            // 头像
            logo = (AvatarView) view.findViewById(R.id.logo);
            // 图片
            multiImageView = (MultiImageView2) view.findViewById(R.id.multiImageView);
            body = view.findViewById(R.id.body);
            verified = view.findViewById(R.id.verified);

            // 分享区域
            shareArea = view.findViewById(R.id.shareArea);

            delete = view.findViewById(R.id.delete);// 删除功能
            operatorView = view.findViewById(R.id.operatorView);// 点赞，评论菜单
            refContent = (TextView) view.findViewById(R.id.refContent);// 摘要
            top = view.findViewById(R.id.top);// 置顶
            oneImg = (ImageView) view.findViewById(R.id.oneImg);// 一张图片
            htmlContent = (WebView) view.findViewById(R.id.htmlContent);
            // The WebView settings are applied once per holder, at creation, and stay in place for
            // every later bind of this holder. The cache directory comes from getDir with mode 0,
            // which is private to the app, under the name "appcache".
            htmlContent.setLayerType(View.LAYER_TYPE_NONE, null);
            WebSettings s = htmlContent.getSettings();
            s.setJavaScriptCanOpenWindowsAutomatically(true);
            s.setSupportMultipleWindows(true);

            s.setAllowFileAccess(false);
            s.setSupportZoom(false);
            s.setBuiltInZoomControls(false);
            s.setAppCacheEnabled(false);
            s.setDomStorageEnabled(true);
            s.setJavaScriptEnabled(true);
            s.setDatabaseEnabled(true);
            s.setGeolocationEnabled(true);
            String dir = mContext.getDir("appcache", 0).getPath();
            s.setAppCachePath(dir);
        
            // The span helper is applied to content once here rather than on each bind, so it
            // stays on the same TextView while that view shows different items.
            LinkifySpannableUtils.getInstance().setSpan(mContext, content);
        }
    }

    /**
     * Holder for TYPE_4 video rows. It owns a VideoView whose controller is attached by
     * onCreateViewHolder right after construction, through setController.
     */
    public class PublishViewHolder4 extends RecyclerView.ViewHolder {
        public View body;
        public AvatarView logo;// 头像
        public TextView nickName;// 昵称
        public TextView time;// 发送时间

        public ExpandTextView content;// 文本内容

        public TextView discussNo;// //评论数量
        public LoadingTextView focus;// 加关注

        public LikeView assistArea; //点赞
        public View discussArea;//评论 
        public View shareArea;// 分享

        public View delete;// 删除功能
        public View verified;// 私人会员   

        public TextView userSign;// 个性签名
        public View operatorView;// 点赞，评论菜单
        public View top;// 置顶
        public StandardVideoController mController;
        public VideoView niceVideo;// 视频播放

        public PublishViewHolder4(View view) {
            super(view);
            // 正文
            content = (ExpandTextView) view.findViewById(R.id.content);
            content.setMaxLines(2);
            // 发布时间
            time = (TextView) view.findViewById(R.id.time);
            // 评论数量
            discussNo = (TextView) view.findViewById(R.id.discussNo);
            // 评论
            discussArea = view.findViewById(R.id.discussArea);
            assistArea = view.findViewById(R.id.assistArea);
            // 昵称
            nickName = (TextView) view.findViewById(R.id.nickName);
            // 关注功能
            focus = (LoadingTextView) view.findViewById(R.id.focus);
            // 个人简介
            userSign = (TextView) view.findViewById(R.id.userSign);
            // 头像
            logo = (AvatarView) view.findViewById(R.id.logo);
            body = view.findViewById(R.id.body);
            verified = view.findViewById(R.id.verified);
            // 分享区域
            shareArea = view.findViewById(R.id.shareArea);

            delete = view.findViewById(R.id.delete);// 删除功能
            operatorView = view.findViewById(R.id.operatorView);// 点赞，评论菜单
            top = view.findViewById(R.id.top);// 置顶
            niceVideo = (VideoView) view.findViewById(R.id.niceVideo);
            // 播放器按屏幕宽度 16:9 显示
            int width = mContext.getWindowManager()
                    .getDefaultDisplay()
                    .getWidth();
            // The height is derived from the full display width, not the RecyclerView's width,
            // using integer division. A display 1080 px wide gives 1080 * 9 / 16 = 607, with the
            // .5 dropped.
            int height = width * 9 / 16;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            niceVideo.setLayoutParams(params);
        }

        /**
         * Stores the controller and attaches it to the player; onCreateViewHolder calls this once
         * for each new video holder.
         */
        public void setController(StandardVideoController mController) {
            this.mController = mController;
            niceVideo.setVideoController(mController);
        }

        /**
         * Takes the full url of the first photo as the video source and passes on the item id. It
         * does nothing when the list is empty, and it needs getPhotos() to be non-null because
         * size() is called on the result.
         */
        public void bindData(CircleItem circleItem) {
            if (circleItem.getPhotos().size() > 0) {
                String fullUrl = circleItem.getPhotos().get(0).getUrl();
                circleItem.getPhotos().get(0).getUrlSmall();
                niceVideo.setUrl(fullUrl);
                setOnStartPlayListen(circleItem.getId());
            }
        }

        public void setOnStartPlayListen(String circleItemId) {
        }
    }

    /**
     * Holder for TYPE_5 offer rows. It sizes the image once, at creation, so every bind reuses the
     * same dimensions.
     */
    public class PublishViewHolder5 extends RecyclerView.ViewHolder {
        public TextView desc;// 描述
        public TextView content;// 文本内容
        public TextView discountCnt;// 优惠数量
        public ImageView img;// 优惠图片

        public PublishViewHolder5(View view) {
            super(view);
            content = (TextView) view.findViewById(R.id.content);
            content.setMaxLines(2);
            img = (ImageView) view.findViewById(R.id.img);

            discountCnt = (TextView) view.findViewById(R.id.discountCnt);
            desc = (TextView) view.findViewById(R.id.desc);

            // 图片宽为屏宽减 30dp，高为宽的 2/5
            int width = mContext.getWindowManager()
                    .getDefaultDisplay()
                    .getWidth();
            // The image is the display width less 30 dp wide, and its height is 2/5 of that width.
            // Example: a 1080 px display where 30 dp is 90 px gives a width of 990 and a height of
            // 990 * 2 / 5 = 396. The layout params are changed in place, so the ImageView must
            // already have params from the inflated layout.
            width = width - CommonTool.dip2px(mContext, 30);
            int height = width * 2 / 5;
            img.getLayoutParams().width = width;
            img.getLayoutParams().height = height;

        }
    }

    /**
     * Footer holder; binding only changes the visibility of its text.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FootViewHolder(View view) {
            super(view);
            // 底部加载没了
            mTextView = (TextView) view.findViewById(R.id.no_more_data);
        }
    }


    /**
     * Header holder with no views looked up. onBindViewHolder leaves it untouched, so the header
     * shows exactly what head_circle inflates.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
