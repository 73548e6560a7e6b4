/*
 * Builds the scrolling detail screen for one circle post: a header row at position 0, a
 * comment-count title row at position 1, one row per comment from the inherited datas list, and a
 * footer row last. getItemViewType picks the header layout from the post's type code,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it from the shared
 * circleItem, the two header lists and courseId. Follow and delete taps on the header are not
 * handled here; they are posted as Message objects to the Handler supplied by the host, with the
 * adapter position in arg1. Comment likes and comment deletion call the network helpers directly
 * and update the DiscussBean or the data list when the reply code is "100".
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.activity.ImagePagerActivity;
import com.quarevia.activity.VideoActivity;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.DiscussBean;
import com.quarevia.bean.PhotoInfo;
import com.quarevia.utils.DateUtil;
import com.quarevia.widgets.DivItemDecoration;
import com.quarevia.widgets.ExpandTextView;
import com.quarevia.widgets.LikeView;
import com.quarevia.widgets.LoadingTextView;
import com.quarevia.widgets.MultiImageView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CircleDiscussActivity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CourseTeetimeActivity;
import com.evlalin.golf.activity.sub.DiscountMealActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourseDcBean;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are offset: comment rows start at adapter position 2 and a footer follows them, so a datas
 * index and its adapter position always differ by 2.
 */
public class PublishDetailAdapter extends BaseRecycleViewAdapter {

    /**
     * View-type ids returned by getItemViewType. TYPE_HEAD1 covers post types "1", "2" and any
     * unrecognised type, TYPE_HEAD3 covers "3", "5" and "6", and TYPE_HEAD4 covers "4". Comment
     * rows use 0, which falls to the final else branch in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int TYPE_HEAD1 = 1;
    public static final int TYPE_HEAD2 = 2;
    public static final int TYPE_HEAD3 = 3;
    public static final int TYPE_HEAD4 = 4;
    public static final int TYPE_DISSTITLE = 13;
    public static final int TYPE_FOOT = 6; // 底部

    /**
     * When true and at least one comment exists, the footer shows its no-more-data text; setNoMore
     * rebinds every row so the footer picks up the change.
     */
    private boolean isNoMore = false;

    private Activity mContext;
    /**
     * The post shown in the two header rows; it is also handed to CircleDiscussActivity when a
     * comment row is tapped. When it is null, the header and title binds return without filling
     * their views.
     */
    private CircleItem circleItem;
    /**
     * Receives follow (what 2), unfollow (what 3) and delete (what 1) requests, each with arg1
     * holding the adapter position; the host decides what to do with them.
     */
    private Handler mHandler;
    /**
     * Discount offers for the horizontal list in the TYPE_HEAD3 header; it starts as an empty list
     * so the size check at bind time has a list to test before any setter runs.
     */
    private List<CourtDiscountBean> courtDiscountBeans = new ArrayList<>();
    private List<CourseDcBean> courseDcBeans = new ArrayList<>();
    /**
     * Course id for the big-data entry in the TYPE_HEAD3 header; null or "0" hides that entry.
     */
    private String courseId;

    public PublishDetailAdapter(Activity mContext, CircleItem circleItem,
                                Handler mHandler) {
        super();
        this.mContext = mContext;
        this.circleItem = circleItem;
        this.mHandler = mHandler;
    }

    /**
     * Replaces the post and rebinds only the given position, which refreshes the header after a
     * follow change without touching the comment rows.
     */
    public void setCircleItem(CircleItem circleItem, int position) {
        this.circleItem = circleItem;
        notifyItemChanged(position);
    }

    /**
     * Only position 0 is rebound, because only the TYPE_HEAD3 header reads the discount list and
     * the course id.
     */
    public void setCourtDiscountBeans(List<CourtDiscountBean> courtDiscountBeans, String courseId) {
        this.courtDiscountBeans = courtDiscountBeans;
        this.courseId = courseId;
        notifyItemChanged(0);
    }

    /**
     * Rebinds only position 0, the one row whose holder shows the booking list.
     */
    public void setCourseDcBeans(List<CourseDcBean> courseDcBeans) {
        this.courseDcBeans = courseDcBeans;
        notifyItemChanged(0);
    }

    public void setNoMore(boolean noMore) {
        isNoMore = noMore;
        this.notifyDataSetChanged();
    }

    /**
     * Maps each view type to a layout and holder. TYPE_HEAD4 reuses the footer layout and
     * FootViewHolder, and any other unmatched type, including the comment type 0, becomes a
     * DiscussViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view = null;
        if (viewType == TYPE_FOOT) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.circle_recycler_foot_view, viewGroup, false);
            vh = new FootViewHolder(view);
        } else if (viewType == TYPE_HEAD1) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.a_publish_view, viewGroup, false);
            vh = new PublishViewHolder(view);
        } else if (viewType == TYPE_HEAD4) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.circle_recycler_foot_view, viewGroup, false);
            vh = new FootViewHolder(view);
        } else if (viewType == TYPE_HEAD3) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.a_publish_view_detail3, viewGroup, false);
            vh = new PublishViewHolder3(view);
        } else if (viewType == TYPE_DISSTITLE) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.a_view_dissheader, viewGroup, false);
            vh = new PublishDissHeaderViewHolder(view);
        } else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.a_discuss_view, viewGroup, false);
            vh = new DiscussViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 final int position) {
        // The footer text appears only when paging has ended and at least one comment exists, so
        // an empty list shows no end marker.
        if (getItemViewType(position) == TYPE_FOOT) {
            FootViewHolder holder = (FootViewHolder) viewHolder;
            if (isNoMore && datas.size() != 0) {
                holder.mTextView.setVisibility(View.VISIBLE);
            } else {
                holder.mTextView.setVisibility(View.GONE);
            }
        } else if (getItemViewType(
                position) == TYPE_HEAD1) {
            final PublishViewHolder holder = (PublishViewHolder) viewHolder;
            // getItemViewType has already chosen this header layout; binding stops here if the
            // post has not been set.
            if (circleItem == null) {
                return;
            }
            holder.logo.setAvatarUrl(circleItem.getUser().getHeadUrl());
            // The display name falls back to the author's user name when showName is null or
            // empty.
            String style = circleItem.getShowName();
            if(style == null ||"".equals(circleItem.getShowName())){
                style = circleItem.getUser().getName();
            }
            holder.nickName.setText(style);
            holder.time.setText(DateUtil
                    .getFormatTime(circleItem.getCreateTime()));
            // A focus value of "0" means not followed: the button gets the red background and
            // white text. Any other value shows the followed label in grey on the plain
            // background.
            if ("0".equals(circleItem.getFocus())) {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(
                        R.color.white));
                holder.focus.setBackground(mContext.getResources().getDrawable(
                        R.drawable.focus_red_bg));
            } else {
                holder.focus.setText("已关注");
                holder.focus.setTextColor(mContext.getResources().getColor(
                        R.color.black9));
                holder.focus.setBackground(mContext.getResources().getDrawable(
                        R.drawable.focus_bg));
            }
            // Own-post check: the signed-in user name is compared with the author's id. The follow
            // button is hidden on one's own post, and delete is hidden on other people's posts. On
            // one's own post, this code leaves delete's visibility as the layout set it.
            if (SysModel.getUserInfo().getUserName()
                    .equals(circleItem.getUser().getId())) {
                holder.focus.setVisibility(View.GONE);
            } else {
                holder.focus.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
            }
            holder.content.setText(circleItem.getContent());
            // Type "1" shows the post's photos in the grid, and type "2" shows a single cover
            // image for the video. Other types change neither the grid's contents nor its
            // visibility here.
            if ("1".equals(circleItem.getType())) {
                final List<PhotoInfo> photos = circleItem.getPhotos();
                if (photos != null && photos.size() > 0) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    holder.multiImageView.setList(photos);
                    holder.multiImageView
                            .setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) {
                                    // On a tap, the full urls feed the pager list and the slim
                                    // urls feed the drag list, using url when imgurlslim is null.
                                    // The tapped index and the tapped view's measured size go to
                                    // ImagePagerActivity, so tapping index 1 of three photos opens
                                    // the pager on the second photo.
                                    ImagePagerActivity.ImageSize imageSize = new ImagePagerActivity.ImageSize(
                                            view.getMeasuredWidth(), view.getMeasuredHeight());
                                    List<String> photoUrlList = new ArrayList<>();
                                    List<String> dragUrlList = new ArrayList<>();
                                    for (PhotoInfo photo : photos) {
                                        photoUrlList.add(photo.url);
                                        dragUrlList
                                                .add(photo.imgurlslim == null ? photo
                                                        .url : photo
                                                        .imgurlslim);
                                    }
                                    ImagePagerActivity.startImagePagerActivity(
                                            mContext, photoUrlList,
                                            dragUrlList, position, imageSize);
                                }
                            });
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
            } else if ("2".equals(circleItem.getType())) {
                // Wraps the video's cover and url in a one-item 300x300 PhotoInfo list so the same
                // grid widget can display it; the list always holds one entry when the size check
                // runs.
                List<PhotoInfo> list = new ArrayList<>();
                PhotoInfo photo1 = new PhotoInfo();
                photo1.setUrlSmall(circleItem.getVideoImgUrl());
                photo1.setUrl(circleItem.getVideoUrl());
                photo1.setH(300);
                photo1.setW(300);
                list.add(photo1);
                if (list.size() > 0) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    holder.multiImageView.setList(list);
                    holder.multiImageView
                            .setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                                @Override
                                public void onItemClick(View view, int position) {
                                    // Tapping the cover opens VideoActivity with the video url and
                                    // cover url as extras.
                                    Intent intent = new Intent(mContext,
                                            VideoActivity.class);
                                    intent.putExtra("videoUrl", circleItem.getVideoUrl());
                                    intent.putExtra("videoUrlImg", circleItem.getVideoImgUrl());
                                    mContext.startActivity(intent);
                                }
                            });
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick filters repeated taps. The message asks the host to follow
                    // (what 2) when focus is "0" and to unfollow (what 3) otherwise. The button is
                    // put into its loading state right after the message is queued.
                    if (!CommonTool.isFastDoubleClick()) {
                        Message msg = new Message();
                        if ("0".equals(circleItem.getFocus())) {
                            msg.what = 2;
                        } else {
                            msg.what = 3;
                        }
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                        holder.focus.setLoading(true);
                    }
                }
            });
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the avatar asks ImUtil to show the author's profile by user id.
                    ImUtil imUtil = new ImUtil(mContext);
                    imUtil.showUserDetail(circleItem.getUser().getId());
                }
            });
        } else if (getItemViewType(position) == TYPE_HEAD3) {
            // The TYPE_HEAD3 header binds the same author block as TYPE_HEAD1 but shows the post
            // body in a WebView, followed by the offer, analysis and booking sections.
            final PublishViewHolder3 holder = (PublishViewHolder3) viewHolder;
            if (circleItem == null) {
                return;
            }
            holder.logo.setAvatarUrl(circleItem.getUser().getHeadUrl());

            String style = circleItem.getShowName();
            if(style == null ||"".equals(circleItem.getShowName())){
                style = circleItem.getUser().getName();
            }
            holder.nickName.setText(style);
            holder.time.setText(DateUtil
                    .getFormatTime(circleItem.getCreateTime()));
            if ("0".equals(circleItem.getFocus())) {
                holder.focus.setText("关注");
                holder.focus.setTextColor(mContext.getResources().getColor(
                        R.color.white));
                holder.focus.setBackground(mContext.getResources().getDrawable(
                        R.drawable.focus_red_bg));
            } else {
                holder.focus.setText("已关注");
                holder.focus.setTextColor(mContext.getResources().getColor(
                        R.color.black9));
                holder.focus.setBackground(mContext.getResources().getDrawable(
                        R.drawable.focus_bg));
            }
            if (SysModel.getUserInfo().getUserName()
                    .equals(circleItem.getUser().getId())) {
                holder.focus.setVisibility(View.GONE);
            } else {
                holder.focus.setVisibility(View.VISIBLE);
                holder.delete.setVisibility(View.GONE);
            }
            // Type "3" loads the post's link url with overview mode and a wide viewport, so the
            // page is scaled to fit the view. Types "5" and "6" render the stored HTML string with
            // no base url and UTF-8 encoding.
            if ("3".equals(circleItem.getType())) {
                holder.htmlContent.loadUrl(circleItem.getLinkUrl());
                holder.htmlContent.setVisibility(View.VISIBLE);
                holder.htmlContent.getSettings().setLoadWithOverviewMode(true);
                holder.htmlContent.getSettings().setUseWideViewPort(true);
            } else {
                holder.htmlContent.loadDataWithBaseURL(null, circleItem.getHtmlContent(),
                        "text/html; charset=UTF-8", "UTF-8", null);
                holder.htmlContent.setVisibility(View.VISIBLE);
            }
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete is requested from the host as what 1, with the row position in arg1.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                }
            });
            // Same follow and unfollow message as the TYPE_HEAD1 header: what 2 when focus is "0"
            // and 3 otherwise, with the button set to loading.
            holder.focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message msg = new Message();
                    if ("0".equals(circleItem.getFocus())) {
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }
                    msg.arg1 = position;
                    mHandler.sendMessage(msg);
                    holder.focus.setLoading(true);
                }
            });
            holder.logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImUtil imUtil = new ImUtil(mContext);
                imUtil.showUserDetail(circleItem.getUser().getId());
            }
            });

            // When offers exist, the horizontal list is refilled and its section shown. An offer
            // of type "0" opens DiscountMealActivity with its time range, short name and discount
            // id. Any other type opens CourseTeetimeActivity for the offer's course.
            if (courtDiscountBeans.size() > 0) {
                holder.mAdapter.setDatas(courtDiscountBeans);
                holder.mAdapter.notifyDataSetChanged();
                holder.showMoreLayout.setVisibility(View.VISIBLE);
                holder.mAdapter.setOnItemListener(new CourtDiscountHorizontalAdapter.onItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!CommonTool.isFastDoubleClick()) {
                            if ("0".equals(courtDiscountBeans.get(position).getType())) {
                                Intent intent = new Intent(mContext, DiscountMealActivity.class);
                                // Each value is concatenated with "" so the extra is always a
                                // String; a null field arrives as the text "null".
                                intent.putExtra("startTime", courtDiscountBeans.get(position).getStartTime() + "");
                                intent.putExtra("endTime", courtDiscountBeans.get(position).getEndTime() + "");
                                intent.putExtra("courseShortName", courtDiscountBeans.get(position).getCourseShortName() + "");
                                intent.putExtra("discountId", courtDiscountBeans.get(position).getDiscountId() + "");
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, CourseTeetimeActivity.class);
                                intent.putExtra("courseId", courtDiscountBeans.get(position).getCourseId() + "");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            } else {
                holder.showMoreLayout.setVisibility(View.GONE);
            }
            // The analysis url is the courseAnalysis string resource followed by the signed-in
            // user name and the course id as query parameters. It opens in CommonBrowserActivity
            // with the toolbar hidden and a fixed title that the page may not change.
            if (courseId != null && !"0".equals(courseId)) {
                holder.course_big_data.setVisibility(View.VISIBLE);
                holder.course_big_data.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                        String downloadUrl = mContext.getString(R.string.courseAnalysis) + "?userName=" + SysModel.getUserInfo().getUserName()
                                + "&courseId=" + courseId;
                        intent.putExtra("title", "球场大数据分析");
                        intent.putExtra("url", downloadUrl);
                        intent.putExtra("hideToolbar", true);
                        intent.putExtra("notChangeTitle", true);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.course_big_data.setVisibility(View.GONE);
            }

            // Booking entries: the section is shown only when the list is non-empty. Tapping an
            // entry opens CommonBrowserActivity on a page url built from the entry's course id and
            // the user's union id.
            if (courseDcBeans.size() > 0) {
                holder.mAdapter1.setDatas(courseDcBeans);
                holder.mAdapter1.notifyDataSetChanged();
                holder.dingchange.setVisibility(View.VISIBLE);

                holder.mAdapter1.setOnItemListener(new CourseDcAdapter.onItemListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (!CommonTool.isFastDoubleClick()) {
                            Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                            intent.putExtra("url", "https://www.club-booking.example/golf/app/club/#/home/courtBook?courseId="
                                    + courseDcBeans.get(position).getCourseId() + "&unionId=" + SysModel.getUserInfo().getUnionId());
                            mContext.startActivity(intent);
                        }
                    }
                });
            } else {
                holder.dingchange.setVisibility(View.GONE);
            }

        } else if (getItemViewType(position) == TYPE_HEAD4) {

        } else if (getItemViewType(position) == TYPE_DISSTITLE) {
            // In the title row, the like label carries the formatted count only when the count is
            // above zero. The comment total is always written, so zero comments still shows a
            // count of 0.
            if (circleItem != null) {
                final PublishDissHeaderViewHolder holder = (PublishDissHeaderViewHolder) viewHolder;
                holder.assistNo.setText("赞 " + (circleItem.getAssistCnt() > 0 ? CommonTool.formatAssist(circleItem.getAssistCnt()) : ""));
                holder.discussNo.setText("共" + circleItem.getDiscussCnt() + "条评论");
            }
        } else {
            final DiscussViewHolder holder = (DiscussViewHolder) viewHolder;
            // Comment rows start after the two headers, so adapter position 2 maps to datas index
            // 0. With five comments, position 6 reads index 4 and position 7 is the footer.
            int p = position - 2;
            final DiscussBean dicussBean = (DiscussBean) getDatas().get(p);
            holder.logo.setAvatarUrl(dicussBean.getLogo());
            holder.nickName.setText(dicussBean.getNickName());
            holder.time.setText(DateUtil
                    .getFormatTime(dicussBean.getDiscussTime()));
            holder.content.setText(dicussBean.getContent());
            holder.logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtil imUtil = new ImUtil(mContext);
                    imUtil.showUserDetail(dicussBean.getUserName());
                }
            });

            holder.nickName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImUtil imUtil = new ImUtil(mContext);
                    imUtil.showUserDetail(dicussBean.getUserName());
                }
            });
            // LikeView gets the current liked flag and count. Its callback sends the like request
            // for this comment. On code "100" the bean's isAssist flips between 0 and 1 and its
            // count moves by one in the same direction, so the next bind shows the new state.
            holder.assistArea.setLike(dicussBean.getIsAssist(),
                    dicussBean.getAssistCnt());
            holder.assistArea
                    .setOnCallBackListener(new LikeView.OnCallBackListener() {
                        @Override
                        public void callBack(int focus) {
                            SampleConnection callBack = new SampleConnection() {
                                @Override
                                public void commonConectResult(
                                        String jsonResult, int method) {
                                    try {
                                        // The progress dialog is closed before parsing, so it
                                        // closes even if the reply is not valid JSON; any parse
                                        // failure is only printed.
                                        ProgressManager.closeProgress();
                                        JSONObject obj = JSONObject
                                                .parseObject(jsonResult);

                                        if ("100".equals(obj.getString("code"))) {
                                            if (dicussBean.getIsAssist() == 0) {
                                                dicussBean
                                                        .setAssistCnt(dicussBean
                                                                .getAssistCnt() + 1);
                                                dicussBean.setIsAssist(1);
                                            } else {
                                                dicussBean
                                                        .setAssistCnt(dicussBean
                                                                .getAssistCnt() - 1);
                                                dicussBean.setIsAssist(0);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            NetRequestTools.doAssist(mContext, callBack,
                                    dicussBean.getDiscussId(), "discuss");
                        }
                    });
            // The reply label puts the reply count before the text only when the count is
            // non-zero, and the button background is removed when there are no replies.
            holder.reply.setText((dicussBean.getDisCussCnt() != 0 ? dicussBean
                    .getDisCussCnt() : "") + "回复");
            if (dicussBean.getDisCussCnt() == 0) {
                holder.reply.setBackground(null);
            } else {
                holder.reply.setBackground(mContext.getResources()
                        .getDrawable(R.drawable.reply_bg_btn));
            }
            // Tapping the row body opens CircleDiscussActivity with both the post and this
            // comment, with repeated taps filtered.
            holder.body.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonTool.isFastDoubleClick()) {
                        CircleDiscussActivity.startActivity(mContext,
                                circleItem, dicussBean);
                    }
                }
            });
            // The delete control is shown only on the signed-in user's own comments, compared by
            // user name.
            if (!SysModel.getUserInfo().getUserName()
                    .equals(dicussBean.getUserName())) {
                holder.delete.setVisibility(View.GONE);
            } else {
                holder.delete.setVisibility(View.VISIBLE);
            }
            // The datas index is captured for the confirm dialog. After the user confirms,
            // delDiscuss runs. On code "100" that index is removed and the whole list is rebound,
            // because every later row moves up one position. Any other code shows the server's msg
            // as a long toast.
            final int pos = p;
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mContext);
                    builder.setMessage("确定要删除吗？");
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    SampleConnection connection = new SampleConnection() {
                                        @Override
                                        public void commonConectResult(
                                                String jsonResult, int method) {
                                            try {
                                                ProgressManager.closeProgress();
                                                JSONObject obj = JSONObject.parseObject(jsonResult);

                                                if ("100".equals(obj.getString("code"))) {
                                                    getDatas().remove(pos);
                                                    PublishDetailAdapter.this
                                                            .notifyDataSetChanged();
                                                } else {
                                                    ToastManager
                                                            .showToastInLong(
                                                                    mContext,
                                                                    obj.getString("msg"));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                    NetRequestTools.delDiscuss(mContext,
                                            connection,
                                            dicussBean.getDiscussId());
                                }
                            });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }
            });

        }
    }

    /**
     * The footer test runs first, so with no comments the count is 3 and positions 0, 1 and 2 are
     * header, title and footer. Position 0 depends on the post's type string: for example, "5"
     * yields TYPE_HEAD3, "4" yields TYPE_HEAD4, and an unknown type falls back to TYPE_HEAD1.
     */
    @Override
    public int getItemViewType(final int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOT;
        } else if (position == 0) {
            if ("1".equals(circleItem.getType())) {
                return TYPE_HEAD1;
            } else if ("2".equals(circleItem.getType())) {
                return TYPE_HEAD1;
            } else if ("3".equals(circleItem.getType()) || "5".equals(circleItem.getType()) || "6".equals(circleItem.getType())) {
                return TYPE_HEAD3;
            } else if ("4".equals(circleItem.getType())) {
                return TYPE_HEAD4;
            } else {
                return TYPE_HEAD1;
            }
        } else if (position == 1) {
            return TYPE_DISSTITLE;
        } else {
            return 0;
        }
    }

    /**
     * Three fixed rows (post header, comment title and footer) plus one row per comment.
     */
    @Override
    public int getItemCount() {
        return datas.size() + 3;
    }

    /**
     * Holds only the no-more-data text. It also serves the TYPE_HEAD4 header, whose bind branch
     * sets nothing.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public FootViewHolder(View convertView) {
            super(convertView);
            mTextView = (TextView) convertView.findViewById(R.id.no_more_data);
        }
    }

    /**
     * Finds the views of the TYPE_HEAD1 header once. Content may use unlimited lines, and the
     * operator bar and its divider are hidden at creation; nothing in this adapter shows them
     * again.
     */
    public class PublishViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView discussNo;
        public LoadingTextView focus;
        public View assistArea;
        public View discussArea;
        public View delete;
        public AvatarView logo;
        public ExpandTextView content;
        public TextView nickName;
        public View body;
        public View verified;
        public View shareArea;
        public MultiImageView multiImageView;
        public TextView userSign;
        public View operatorView;
        public TextView refContent;
        public View top;
        public ImageView oneImg;
        public View operatorViewLine;

        public PublishViewHolder(View convertView) {
            super(convertView);
            content = (ExpandTextView) convertView.findViewById(R.id.content);
            content.setMaxLines(Integer.MAX_VALUE);
            time = (TextView) convertView.findViewById(R.id.time);
            discussNo = (TextView) convertView.findViewById(R.id.discussNo);
            assistArea = convertView.findViewById(R.id.assistArea);
            discussArea = convertView.findViewById(R.id.discussArea);
            nickName = (TextView) convertView.findViewById(R.id.nickName);
            focus = (LoadingTextView) convertView.findViewById(R.id.focus);
            userSign = (TextView) convertView.findViewById(R.id.userSign);
            logo = (AvatarView) convertView.findViewById(R.id.logo);
            multiImageView = (MultiImageView) convertView
                    .findViewById(R.id.multiImageView);
            body = convertView.findViewById(R.id.body);
            verified = convertView.findViewById(R.id.verified);
            shareArea = convertView.findViewById(R.id.shareArea);
            delete = convertView.findViewById(R.id.delete);
            operatorView = convertView.findViewById(R.id.operatorView);
            refContent = (TextView) convertView.findViewById(R.id.refContent);
            top = convertView.findViewById(R.id.top);
            oneImg = (ImageView) convertView.findViewById(R.id.oneImg);
            operatorViewLine = convertView.findViewById(R.id.operatorViewLine);
            operatorViewLine.setVisibility(View.GONE);
            operatorView.setVisibility(View.GONE);
        }
    }

    /**
     * Each holder sets up its own WebView and two nested lists with their own adapters, so binding
     * only needs to pass the current lists to mAdapter and mAdapter1 and toggle their sections.
     */
    public class PublishViewHolder3 extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView discussNo;
        public TextView assistNo;
        public TextView animation;
        public LoadingTextView focus;
        public View delete;
        public AvatarView logo;
        public TextView nickName;
        public View verified;
        public TextView userSign;
        public TextView refContent;
        public View top;
        public ImageView oneImg;
        public WebView htmlContent;
        private RecyclerView recyclerView;
        private LinearLayoutManager layoutManager;
        private CourtDiscountHorizontalAdapter mAdapter;
        private View showMoreLayout;

        private RecyclerView recyclerView1;
        private LinearLayoutManager layoutManager1;
        private CourseDcAdapter mAdapter1;
        private View dingchange;

        private View course_big_data;

        public PublishViewHolder3(View convertView) {
            super(convertView);
            course_big_data = convertView.findViewById(R.id.course_big_data);
            time = (TextView) convertView.findViewById(R.id.time);
            assistNo = (TextView) convertView.findViewById(R.id.assistNo);
            discussNo = (TextView) convertView.findViewById(R.id.discussNo);
            animation = (TextView) convertView.findViewById(R.id.animation);
            nickName = (TextView) convertView.findViewById(R.id.nickName);
            focus = (LoadingTextView) convertView.findViewById(R.id.focus);
            userSign = (TextView) convertView.findViewById(R.id.userSign);
            logo = (AvatarView) convertView.findViewById(R.id.logo);
            verified = convertView.findViewById(R.id.verified);
            delete = convertView.findViewById(R.id.delete);
            refContent = (TextView) convertView.findViewById(R.id.refContent);
            top = convertView.findViewById(R.id.top);
            oneImg = (ImageView) convertView.findViewById(R.id.oneImg);
            htmlContent = (WebView) convertView.findViewById(R.id.htmlContent);
            // Enables JavaScript, zoom gestures without on-screen buttons, UTF-8 as the default
            // encoding, network images and, on API 21 and later, mixed http and https content.
            htmlContent.setLayerType(View.LAYER_TYPE_NONE, null);
            WebSettings webSetting = htmlContent.getSettings();
            webSetting.setJavaScriptEnabled(true);
            webSetting.setBuiltInZoomControls(true);
            webSetting.setDisplayZoomControls(false);
            htmlContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webSetting.setDefaultTextEncodingName("UTF-8");
            webSetting.setBlockNetworkImage(false);
            webSetting.setPluginState(WebSettings.PluginState.ON);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            // The app cache path is the app's private appcache directory. mContext comes from the
            // enclosing adapter, so the holder relies on the adapter's Activity.
            String appCachePath = mContext.getDir("appcache", 0).getPath();
            webSetting.setAppCachePath(appCachePath);
            htmlContent.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // A url starting with one particular custom scheme is swallowed by returning
                    // true; every other url loads inside this WebView.
                    if (url.startsWith("weixin://")) {
                        return true;
                    } else {

                        return false;
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {//页面加载完成
                    // When a page finishes loading with a measured height between 1 and 799
                    // pixels, the layout height is set to the full display height. A zero height,
                    // as for an unmeasured view, is left alone. The url and measured height are
                    // printed for each page.
                    if (view.getMeasuredHeight() < 800 && view.getMeasuredHeight() > 0) {
                        view.getLayoutParams().height = mContext.getWindowManager().getDefaultDisplay().getHeight();
                    }
                    System.out.println(url + " : " + view.getMeasuredHeight());
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // 证书校验失败时取消加载页面
                    handler.cancel();
                }
            });
            htmlContent.setWebChromeClient(new WebChromeClient() {
            });

            // First nested list: horizontal discount offers with a fixed size and a divider
            // decoration. Its section is shown or hidden through showMoreLayout.
            recyclerView = convertView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // 分割线
            recyclerView.addItemDecoration(new DivItemDecoration(2, true));
            mAdapter = new CourtDiscountHorizontalAdapter(mContext);
            recyclerView.setAdapter(mAdapter);
            showMoreLayout = convertView.findViewById(R.id.showMoreLayout);

            // Second nested list: vertical booking entries with the same divider decoration. Its
            // section is shown or hidden through dingchange.
            recyclerView1 = convertView.findViewById(R.id.recyclerView1);
            layoutManager1 = new LinearLayoutManager(mContext);
            recyclerView1.setLayoutManager(layoutManager1);
            layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView1.addItemDecoration(new DivItemDecoration(2, true));
            mAdapter1 = new CourseDcAdapter(mContext);
            recyclerView1.setAdapter(mAdapter1);
            dingchange = convertView.findViewById(R.id.dingchange);
        }
    }

    /**
     * Title row holder; only assistNo and discussNo are filled at bind time.
     */
    public class PublishDissHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView assistNo;
        public TextView discussNo;
        public TextView animation;

        public PublishDissHeaderViewHolder(View convertView) {
            super(convertView);
            assistNo = (TextView) convertView.findViewById(R.id.assistNo);
            discussNo = (TextView) convertView.findViewById(R.id.discussNo);
            animation = (TextView) convertView.findViewById(R.id.animation);
        }
    }

    /**
     * Comment row holder. assistArea is a LikeView that renders the liked state and reports taps
     * through its callback.
     */
    public class DiscussViewHolder extends RecyclerView.ViewHolder {
        TextView nickName;
        TextView time;
        TextView reply;
        TextView content;
        AvatarView logo;
        LikeView assistArea;
        View body;
        View verified;
        View delete;

        public DiscussViewHolder(View convertView) {
            super(convertView);
            nickName = (TextView) convertView.findViewById(R.id.nickName);
            time = (TextView) convertView.findViewById(R.id.time);
            content = (TextView) convertView.findViewById(R.id.content);
            logo = (AvatarView) convertView.findViewById(R.id.logo);
            assistArea = (LikeView) convertView.findViewById(R.id.assistArea);
            reply = (TextView) convertView.findViewById(R.id.reply);
            body = convertView.findViewById(R.id.body);
            verified = convertView.findViewById(R.id.verified);
            delete = convertView.findViewById(R.id.delete);
        }
    }

}
