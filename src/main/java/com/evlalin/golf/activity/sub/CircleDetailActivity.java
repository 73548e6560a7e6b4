/*
 * Shows one feed post with its paged comment list and lets the user comment, like, share, follow
 * or unfollow the author, or delete the post. For video posts it also plays the clip in a header.
 * onCreate reads the post id and initViews wires the input, refresh and share controls, then calls
 * getCircleDetail. That call fetches the post into circleItem, builds a fresh mAdapter, loads
 * comment page 1 and requests two side lists that also feed the adapter. Most callbacks
 * dereference circleItem and mAdapter, so they assume a detail load has finished. Changes are
 * broadcast to other screens, and a receiver keeps comment rows in sync.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.DiscussBean;
import com.quarevia.bean.MomentsBean;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.utils.DateUtil;
import com.quarevia.widgets.DivItemDecoration;
import com.quarevia.widgets.LoadingTextView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.PublishDetailAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CourseDcBean;
import com.evlalin.golf.bean.CourtDiscountBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.emoji.EmojiFragment;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.ImageUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.ScreenShotUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Implements View.OnClickListener, but its onClick is empty; every click here is handled by a
 * per-view anonymous listener.
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener {
    private SuperRecyclerView recyclerView;
    private PublishDetailAdapter mAdapter;
    /**
     * The post being shown; it stays null until getCircleDetail succeeds and is replaced on every
     * refresh, along with mAdapter.
     */
    private CircleItem circleItem;

    public static final String REFRESH_REWARD = "com.bitoutiao.REFRESH_REWARD";
    /**
     * Action handled by mReceiver; senders attach the changed DiscussBean under the "discussBean"
     * extra.
     */
    public static final String REFRESH_DISCUSS = "CircleDetailActivity.REFRESH_DISCUSS";
    /**
     * 1-based comment page sent to getPageDiscussList; it is reset to 1 before each full reload
     * and incremented only by the load-more listener.
     */
    private int page = 1;
    /**
     * Page size, and also the threshold setupMoreListener uses: only a page of exactly this many
     * items suggests more may exist.
     */
    private int count = 10;
    private EmojiFragment mEmojiFragment;
    private View mViewEmojiContaienr;
    private LoadingTextView focus;
    private SmartRefreshLayout refreshLayout;
    /**
     * Kept in a field so the response callback branches on the type of the most recent loadData
     * call, not on the value captured when its own request was sent.
     */
    private int type = 0;
    private String id;
    /**
     * Replace-the-list mode used for first loads and reloads; TYPE_UPLOADREFRESH appends a further
     * page instead.
     */
    public static final int TYPE_PULLREFRESH = 1;
    public static final int TYPE_UPLOADREFRESH = 2;
    private LinearLayoutManager layoutManager;
    private TextView title_right_btn;
    /**
     * Assigned only in addVideoHeader, so it is null for non-video posts; that is why onResume,
     * onPause and onDestroy null-check it.
     */
    private VideoView niceVideo;
    private boolean isDiscuss;

    /**
     * Copies focus, comment, like counts and like state from a comment changed on another screen
     * into the matching row here, so the rows don't need a reload.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(REFRESH_DISCUSS)) {
                DiscussBean m = (DiscussBean) intent.getSerializableExtra("discussBean");

                // mAdapter is created together with circleItem, so this check also keeps the loop
                // off a null adapter before the first detail load.
                if (circleItem != null) {
                    DiscussBean d;
                    // Every matching entry is updated because the loop does not stop at the first
                    // match; each adapter item is cast to DiscussBean, so the data list must hold
                    // only comments.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        d = (DiscussBean) mAdapter.getDatas().get(i);
                        if (m.getDiscussId().equals(d.getDiscussId())) {
                            d.setFocus(m.getFocus());
                            d.setDisCussCnt(m.getDisCussCnt());
                            d.setAssistCnt(m.getAssistCnt());
                            d.setIsAssist(m.getIsAssist());
                            // Adapter positions are two greater than data indexes, so the first
                            // comment (i = 0) is redrawn at position 2 and the fourth (i = 3) at
                            // position 5.
                            mAdapter.notifyItemChanged(i+2);
                        }
                    }
                }
            }
        }
    };


    /**
     * Starts this screen for the given post id, which every request here uses; isDiscuss travels
     * as an extra.
     */
    public static void startActivity(Context context, String id, boolean isDiscuss) {
        Intent intent = new Intent(context, CircleDetailActivity.class);
        intent.putExtra("isDiscuss", isDiscuss);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        id = getIntent().getStringExtra("id");
        isDiscuss = getIntent().getBooleanExtra("isDiscuss", false);
        initViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_DISCUSS);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, or the
        // receiver leaks or unregistering throws.
        registerReceiver(mReceiver, filter);
        // Sent with a null callback, so its result is ignored and nothing on this screen waits for
        // it.
        NetRequestTools.clickInteractionInfo(this, null, id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (niceVideo != null) {
            niceVideo.release();
        }
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
    }

    private void initViews() {
        initTitle("详情");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.mRefreshLayout);
        mViewEmojiContaienr = findViewById(R.id.emoji_container);
        mEmojiFragment = new EmojiFragment();

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        // Forces each item to span the full width and wrap its height, whatever layout params the
        // item views bring.
        layoutManager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        // Lets the list measure itself from its wrapped-height children.
        layoutManager.setAutoMeasureEnabled(true);

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more spinner across the list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The emoji input fragment is placed into emoji_container; its listener below receives
        // send, like and repeat actions.
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(R.id.emoji_container, mEmojiFragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, at
        // the cost of possibly losing the transaction.
        mFragmentTransaction.commitAllowingStateLoss();

        mEmojiFragment.setEmojiTextListener(new EmojiFragment.EmojiTextListener() {
            @Override
            public void onSendClick(String content) {
                // Null or empty input is refused with a toast and focus goes back to the input;
                // nothing is sent.
                if (null == content || "".equals(content)) {
                    ToastManager.showToastInShortBottom(CircleDetailActivity.this, "内容不能为空");
                    mEmojiFragment.requestFocusInput();
                } else {
                    // Only newline characters are stripped before the length check, so "\n\n" is
                    // refused but a run of spaces is sent.
                    if (content.replaceAll("\n", "").length() == 0) {
                        ToastManager.showToastInShortBottom(CircleDetailActivity.this, "不能只有换行符");
                        mEmojiFragment.requestFocusInput();
                    } else {
                        ProgressManager.showProgress(CircleDetailActivity.this, "");
                        // Posts the comment for this post id; the empty string fills the third
                        // argument and content is the comment text.
                        NetRequestTools.discuss(CircleDetailActivity.this, new SampleConnection() {
                            @Override
                            public void commonConectResult(String json, int flag) {
                                try {
                                    ProgressManager.closeProgress();
                                    JSONObject obj = JSONObject.parseObject(json);
                                    // Success means a code of the string "100"; on any other
                                    // result the progress closes but the input keeps its text and
                                    // nothing else changes.
                                    if ("100".equals(obj.get("code"))) {
                                        // The comment count is bumped locally instead of
                                        // re-fetching the post, and the updated item is pushed to
                                        // the adapter and broadcast to the list screen.
                                        circleItem.setDiscussCnt(circleItem.getDiscussCnt() + 1);
                                        mAdapter.setCircleItem(circleItem, 1);
                                        Intent intent =  new Intent("CircleCommonFragment.refresh_item");
                                        intent.putExtra("circleItem", circleItem);
                                        sendBroadcast(intent);
                                        // Reloads comments from page 1 with isDiscussRef true, so
                                        // the list scrolls to position 1 and the new comment is in
                                        // view.
                                        page = 1;
                                        loadData(TYPE_PULLREFRESH, true);

                                        // The input is cleared and its hint restored only after a
                                        // successful send.
                                        mEmojiFragment.reset();
                                        mEmojiFragment.setInputHint("写评论");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, id, "", content);
                    }
                }
            }

            @Override
            public void onZanClick() {
                // Drops rapid repeat taps so one tap sends only one like request.
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                // Each successful response flips the local like state: with isAssist 0 and 5 likes
                // it becomes 1 and 6; with isAssist 1 and 6 likes it becomes 0 and 5.
                NetRequestTools.doAssist(CircleDetailActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String json, int flag) {
                        ProgressManager.closeProgress();
                        JSONObject obj = JSONObject.parseObject(json);
                        try {
                            if ("100".equals(obj.getString("code"))) {
                                if(circleItem.getIsAssist() == 0) {
                                    circleItem.setAssistCnt(circleItem.getAssistCnt() + 1);
                                    circleItem.setIsAssist(1);
                                } else {
                                    circleItem.setAssistCnt(circleItem.getAssistCnt() - 1);
                                    circleItem.setIsAssist(0);
                                }
                                mAdapter.setCircleItem(circleItem, 1);
                                // Keeps the input bar's like indicator in step with the post,
                                // passing the 0/1 state as a string.
                                mEmojiFragment.setIsDo(""+circleItem.getIsAssist());
                                Intent intent =  new Intent("CircleCommonFragment.refresh_item");
                                intent.putExtra("circleItem", circleItem);
                                sendBroadcast(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, id, "news");
            }

            @Override
            public void onRepeatClick() {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }

            }
        });

        // Any touch on the list asks the emoji fragment to collapse, and its return value decides
        // whether the touch is consumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mEmojiFragment.minEmojiFragment();
            }
        });

        // The cast assumes the layout's header is a ClassicsHeader; the null check only covers the
        // case of no header at all.
        final ClassicsHeader mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mClassicsHeader != null) {
                    mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
                }
                // Pull-to-refresh re-fetches the whole post, which rebuilds the adapter and
                // reloads comment page 1, not just the comments.
                getCircleDetail();
            }
        });

        getCircleDetail();
        title_right_btn = findViewById(R.id.title_right_btn);
        title_right_btn.setText("分享");
        title_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }

                // Passes the current circleItem, which is null until a detail load has succeeded.
                shareItem(circleItem);
            }
        });
    }


    /**
     * Builds a share link from the post id and the user's uuid joined by '*', then shows a dialog
     * whose platform choice decides how the share is sent. The text falls back from post content
     * to link title to empty. The image falls back from a first-photo thumbnail to the link image
     * to empty.
     */
    private void shareItem(CircleItem item) {
        final ShareDialog dialog = new ShareDialog(this);
        final IWXAPI api = WXUtil.regToWx(this);
        final String url = "https://www.share-host.example/golf/app/#/shareFrend?interactionId=" + item.getId()
                + "*" + SysModel.getUserInfo().getUuid();
        // Ids starting with "local" return before any dialog is shown, so such posts cannot be
        // shared.
        if (item.getId().startsWith("local"))
            return;
        final String dersc;
        final String imgUrl;
        if (item.getContent() != null && !item.getContent().isEmpty()) {
            dersc = item.getContent();
        } else if (item.getLinkTitle() != null && !item.getLinkTitle().isEmpty()) {
            dersc = item.getLinkTitle();
        } else {
            dersc = "";
        }

        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            // The first photo's URL gets a query asking for a 200 by 200 variant, which serves as
            // the share thumbnail.
            imgUrl = item.getPhotos().get(0).getUrl() + "?imageView2/1/w/200/h/200";
        } else if (item.getLinkImg() != null && !"".equals(item.getLinkImg())) {
            imgUrl = item.getLinkImg();
        } else {
            imgUrl = "";
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platform) {
                // Platform 0 shares as a mini-program card pointing at the post's detail path;
                // every other platform shares a web page with the text chosen above.
                if (platform == 0) {
                    if (imgUrl != null && !imgUrl.equals("")) {
                        // The image is downloaded off the main thread
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The background thread registers its own API handle and rebuilds
                                // the same link as url before downloading the thumbnail bitmap.
                                IWXAPI api = WXUtil.regToWx(CircleDetailActivity.this);
                                String Url = "https://www.share-host.example/golf/app/#/shareFrend?interactionId=" + item.getId()
                                        + "*" + SysModel.getUserInfo().getUuid();
                                String path = "/shareFrend/pages/detail?interactionId=" + item.getId();
                                Bitmap bitmap = ImageUtil.net2Bitmap(imgUrl);
                                WXUtil.shareMiniProgram(api, Url, item.getContent(),
                                        "", bitmap, path);
                            }
                        }).start();
                    } else {
                        String path = "/shareFrend/pages/detail?interactionId=" + item.getId();
                        // With no image URL, a screenshot of the comment list is used as the card
                        // thumbnail, taken on the calling thread.
                        Bitmap bitmap = ScreenShotUtil.getViewBitmap(recyclerView);
                        WXUtil.shareMiniProgram(api, url, item.getUser().getName() + "的动态",
                                "", bitmap, path);
                    }
                } else {
                    // imgUrl is never null here, so the empty string alone picks the overload
                    // without an image.
                    if ("".equals(imgUrl)) {
                        WXUtil.shareWebPageCommon(CircleDetailActivity.this, api, platform,
                                dersc, url, item.getUser().getName() + "的动态");
                    } else {
                        WXUtil.shareWebPageCommon(CircleDetailActivity.this, api, platform,
                                dersc, url, item.getUser().getName() + "的动态", imgUrl);
                    }
                }
                // The dialog closes right after the share is dispatched; the download thread in
                // the image case may still be running.
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();

    }



    /**
     * A page of exactly count items (10 of 10) installs a listener that fetches the next page; a
     * shorter page, or the 0 passed on failure, marks the adapter as finished and removes the
     * listener and its spinner.
     */
    private void setupMoreListener(int size) {
        if (size == count) {
            // The 2 makes the listener fire when the user scrolls within two items of the end.
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // Posting to a Handler defers page++ and the request until after the scroll
                    // callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadData(TYPE_UPLOADREFRESH, false);
                        }
                    });
                }
            }, 2);
        } else {
            mAdapter.setNoMore(true);
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }


    @Override
    public void onBackPressed() {
        // When the emoji container is visible, the fragment handles back first (for example to
        // close its panel); the activity only closes if it does not.
        if (mEmojiFragment != null && mViewEmojiContaienr.getVisibility() == View.VISIBLE && mEmojiFragment.onBackPressed()) {

        } else {
                super.onBackPressed();
        }
    }


    /**
     * Fetches comment page `page` for this post. A pull-refresh replaces the adapter's list and
     * re-attaches it; an upload-refresh appends. setupMoreListener then decides from the page size
     * whether paging continues.
     */
    private void loadData(final int type, final boolean isDiscussRef) {
        this.type = type;
        NetRequestTools.getPageDiscussList(CircleDetailActivity.this, "0", page, count, id,
                new SampleConnection() {
                    @Override
                    public void commonConectResult(String json, int flag) {
                        try {
                            JSONObject obj = JSONObject.parseObject(json);
                            if ("100".equals(obj.getString("code"))) {
                                JSONObject data = obj.getJSONObject("data");
                                List<DiscussBean> jsonItems = JSONArray.parseArray(data.getString("discussList"), DiscussBean.class);
                                refreshLayout.finishRefresh();
                                if (CircleDetailActivity.this.type == TYPE_PULLREFRESH) {
                                    mAdapter.setList(jsonItems);
                                    // Re-attaching is needed because getCircleDetail may have just
                                    // created a new adapter that the list is not using yet.
                                    recyclerView.setAdapter(mAdapter);
                                    // Set only after posting a comment; offset 0 puts position 1
                                    // at the top of the list.
                                    if (isDiscussRef)
                                        layoutManager.scrollToPositionWithOffset(1, 0);
                                } else {
                                    mAdapter.addList(jsonItems);
                                    mAdapter.notifyDataSetChanged();
                                }
                                setupMoreListener(jsonItems.size());
                            } else {
                                // On a failed first page the adapter is still attached and the
                                // spinner hidden, so the post itself shows without comments.
                                if (page == 1) {
                                    recyclerView.setAdapter(mAdapter);
                                    recyclerView.getProgressView().setVisibility(View.GONE);
                                }
                                setupMoreListener(0);
                            }
                            refreshLayout.finishRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Loads the post by id and, on success, resets all post-dependent state. It picks the first
     * converted item, builds a fresh adapter wired to mHandler, restarts comments at page 1, and
     * syncs the like indicator. The video header and share button are set by post type, and the
     * two side lists are requested with the item's busId.
     */
    private void getCircleDetail() {
        NetRequestTools.queryBallsInteractionNewsDetail(CircleDetailActivity.this, new SampleConnection() {
            @Override
            public void commonConectResult(String json, int flag) {
                try {
                    ProgressManager.closeProgress();
                    JSONObject result = JSONObject.parseObject(json);
                    if (result != null && "100".equals(result.getString("code"))) {
                        // The response is parsed a second time into MomentsBean, and its
                        // interaction list is converted to CircleItem objects.
                        List<CircleItem> circleItems = BeanToBeanUtils.momentsToCircle(
                                JSONObject.parseObject(json, MomentsBean.class).getData().getInteractionList());
                        // An empty result means the post is gone: a toast is shown and the screen
                        // closes.
                        if (circleItems == null || circleItems.size() == 0) {
                            ToastManager.showToastInLong(CircleDetailActivity.this, "内容已删除！");
                            finish();
                            return;
                        }
                        circleItem = circleItems.get(0);
                        // A new adapter is built on every detail load; the list keeps the old one
                        // until loadData's page-1 response calls setAdapter.
                        mAdapter = new PublishDetailAdapter(CircleDetailActivity.this, circleItem, mHandler);
                        page = 1;
                        loadData(TYPE_PULLREFRESH, false);
                        String isDo = "" + circleItem.getIsAssist();
                        mEmojiFragment.setIsDo(isDo);
                        // Type "4" gets the video header; type "3" hides the share button and any
                        // other type shows it.
                        if ("4".equals(circleItem.getType())) {                             // 视频播放
                            addVideoHeader();
                        }
                        if ("3".equals(circleItem.getType())) {
                            title_right_btn.setVisibility(View.INVISIBLE);
                        } else {
                            title_right_btn.setVisibility(View.VISIBLE);
                        }

                        getCourseDiscountList(""+circleItem.getBusId());
                        getPlayerClubCourseList(""+circleItem.getBusId());
                    } else if ("4".equals(result.getString("code"))) {
                        ToastManager.showToastInLong(CircleDetailActivity.this, "消息已删除！");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, id);
    }


    /**
     * Merges the "packagelist" entries and then the "teeTimelist" entries into one list for the
     * adapter; an array missing from the response is skipped rather than failing the merge.
     */
    private void getCourseDiscountList(final String courseId) {
        NetRequestTools.getCourseDiscountList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String json, int flag) {
                try {
                    JSONObject result = JSONObject.parseObject(json);
                    if (result != null && "100".equals(result.getString("code"))) {
                        JSONObject jsonObject = result.getJSONObject("data");
                        List<CourtDiscountBean> pacList = JSONArray.parseArray(jsonObject.getString("packagelist"),
                                CourtDiscountBean.class);
                        List<CourtDiscountBean> teaList = JSONArray.parseArray(jsonObject.getString("teeTimelist"),
                                CourtDiscountBean.class);
                        List<CourtDiscountBean> totalList = new ArrayList<>();
                        if (pacList != null)
                            totalList.addAll(pacList);
                        if (teaList != null)
                            totalList.addAll(teaList);
                        mAdapter.setCourtDiscountBeans(totalList, courseId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, courseId);
    }

    /**
     * Fetches the "list" array for the given id and hands it to the adapter unchanged; a failed
     * code leaves the adapter's current list as it was.
     */
    private void getPlayerClubCourseList(final String  s) {
        NetRequestTools.getPlayerClubCourseList(this, new SampleConnection() {
            @Override
            public void commonConectResult(String json, int flag) {
                try {
                    JSONObject result = JSONObject.parseObject(json);
                    if (result != null && "100".equals(result.getString("code"))) {
                        JSONObject jsonObject = result.getJSONObject("data");
                        List<CourseDcBean> courseDcBeans = JSONArray.parseArray(jsonObject.getString("list"), CourseDcBean.class);
                        mAdapter.setCourseDcBeans(courseDcBeans);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, s);
    }



    @Override
    public void onClick(View view) {
    }


    /**
     * Runs post actions by message code: 1 deletes the post, 2 follows its author and 3 unfollows.
     * It is handed to PublishDetailAdapter and is also used by the focus button in the video
     * header.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                NetRequestTools.delInteraction(CircleDetailActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String json, int flag) {
                        ProgressManager.closeProgress();
                        try {
                            JSONObject obj = JSONObject.parseObject(json);
                            // A successful delete is broadcast as remove_item so the list screen
                            // drops the post, then this screen closes; failure shows the server's
                            // msg.
                            if ("100".equals(obj.get("code"))) {
                                Intent intent =  new Intent("CircleCommonFragment.remove_item");
                                intent.putExtra("circleItem", circleItem);
                                sendBroadcast(intent);
                                finish();
                            } else {
                                String msgResult = obj.getString("msg");
                                ToastManager.showToastInLong(CircleDetailActivity.this, msgResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, circleItem.getId());
            } else if (msg.what == 2) {
                NetRequestTools.focusOnUser(CircleDetailActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String json, int flag) {
                        ProgressManager.closeProgress();
                        if (focus != null) {
                            focus.setLoading(false);
                        }
                        // The adapter is redrawn before the result is checked, so the row leaves
                        // its loading state even when the follow fails.
                        mAdapter.setCircleItem(circleItem, 0);
                        try {
                            JSONObject obj = JSONObject.parseObject(json);
                            if ("100".equals(obj.get("code"))) {
                                // Focus "1" marks the author as followed; refreshFocusUi and the
                                // adapter both read this field.
                                circleItem.setFocus("1");
                                mAdapter.setCircleItem(circleItem, 0);
                                refreshFocusUi();
                                // The "userName" extra carries the author's id and "flag" carries
                                // the new focus value.
                                Intent intent =  new Intent("CircleCommonFragment.focus_user");
                                intent.putExtra("userName", circleItem.getUser().getId());
                                intent.putExtra("flag", circleItem.getFocus());
                                sendBroadcast(intent);
                            } else {
                                String msgResult = obj.getString("msg");
                                ToastManager.showToastInLong(CircleDetailActivity.this, msgResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, circleItem.getUser().getId());
            } else if (msg.what == 3) {
                NetRequestTools.cancelFocusUser(CircleDetailActivity.this, new SampleConnection() {
                    @Override
                    public void commonConectResult(String json, int flag) {
                        if (focus != null) {
                            focus.setLoading(false);
                        }
                        // Same order as the follow branch: the loading state is cleared first, and
                        // focus becomes "0" only on code "100".
                        mAdapter.setCircleItem(circleItem, 0);
                        try {
                            ProgressManager.closeProgress();
                            JSONObject obj = JSONObject.parseObject(json);
                            if ("100".equals(obj.get("code"))) {
                                circleItem.setFocus("0");
                                mAdapter.setCircleItem(circleItem, 0);
                                refreshFocusUi();
                                Intent intent =  new Intent("CircleCommonFragment.focus_user");
                                intent.putExtra("userName", circleItem.getUser().getId());
                                intent.putExtra("flag", circleItem.getFocus());
                                sendBroadcast(intent);
                            } else {
                                String msgResult = obj.getString("msg");
                                ToastManager.showToastInLong(CircleDetailActivity.this, msgResult);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, circleItem.getUser().getId());
            }
        }
    };


    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            recyclerView.getRecyclerView().scrollToPosition(5);
        }
    };

    /**
     * Turns the screen into a video layout: on Lollipop and later it paints a black status bar,
     * shows the video title bar and fills the author header. It wires the back, focus and avatar
     * buttons, sizes the player and starts playback of the first photo's URL.
     */
    private void addVideoHeader() {
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#000000"));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        findViewById(R.id.videoTitle).setVisibility(View.VISIBLE);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView content = findViewById(R.id.content);
        TextView time = findViewById(R.id.time);
        TextView animation = findViewById(R.id.animation);
        TextView nickName = findViewById(R.id.nickName);

        focus = findViewById(R.id.focus);
        TextView userSign = findViewById(R.id.userSign);
        ImageView logo = findViewById(R.id.logo);
        View verified = findViewById(R.id.verified);
        View remove = findViewById(R.id.delete);

        niceVideo = findViewById(R.id.niceVideo);


        Glide.with(SysApp.getInstance())
                .load(circleItem.getUser().getHeadUrl())
                .apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop())
                .into(logo);

        nickName.setText(circleItem.getUser().getName());
        time.setText(DateUtil.getFormatTime(circleItem.getCreateTime()));
        refreshFocusUi();
        // The delete control shows only when the logged-in user's name equals the author's id.
        if(SysModel.getUserInfo().getUserName().equals(circleItem.getUser().getId())) {
            remove.setVisibility(View.VISIBLE);
        } else {
            remove.setVisibility(View.GONE);
        }

        content.setText(circleItem.getContent());
        focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message = new Message();
                // A focus of "0" means not followed, so a tap sends 2 (follow); any other value
                // sends 3 (unfollow).
                if("0".equals(circleItem.getFocus())) {
                    message.what = 2;
                } else {
                    message.what = 3;
                }
                mHandler.sendMessage(message);
                // The handler processes the message later, so the spinner shows while the request
                // is in flight; both response callbacks turn it off.
                focus.setLoading(true);
            }
        });

        // Size the player to a 16:9 box once its width is known
        niceVideo.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so the measured width is known; 1080 px wide gives 1080 * 9 /
                // 16 = 607 px high after integer division.
                int width = niceVideo.getMeasuredWidth();
                int height = width*9/16;
                ViewGroup.LayoutParams layoutParams = niceVideo.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.height = height;
                    layoutParams.width = width;
                    niceVideo.setLayoutParams(layoutParams);
                }
            }
        });
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the avatar opens the author's profile by user id.
                new ImUtil(CircleDetailActivity.this).showUserDetail(circleItem.getUser().getId());
            }
        });


        StandardVideoController controller = new StandardVideoController(this);
        niceVideo.setVideoController(controller);
        if (circleItem.getPhotos().size() > 0) {
            String image = circleItem.getPhotos().get(0).getUrl();
            String smallImageUrl = circleItem.getPhotos().get(0).getUrlSmall();
            if(smallImageUrl != null)
                smallImageUrl = smallImageUrl.replace("w/800/h/450", "");
            // The first photo's url is used as the video source.
            niceVideo.setUrl(image);
        }
        niceVideo.start();
    }


    /**
     * Styles the header's follow button from circleItem's focus value; focus is null for non-video
     * posts, so this does nothing there.
     */
    private void refreshFocusUi() {
        if (focus != null) {
            // "0" shows the unfollowed style; any other value shows the followed style.
            if("0".equals(circleItem.getFocus())) {
                focus.setText("关注");
                focus.setTextBlod(false);
                focus.setTextColor(getResources().getColor(R.color.white));
                focus.setBackground(getResources().getDrawable(R.drawable.focus_red_bg));
            } else {
                focus.setText("已关注");
                focus.setTextColor(getResources().getColor(R.color.black9));
                focus.setBackground(getResources().getDrawable(R.drawable.focus_bg));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (niceVideo != null) {
            // Resumes playback when the screen returns to the foreground; it pairs with the pause
            // in onPause.
            niceVideo.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (niceVideo != null) {
            niceVideo.pause();
        }
    }


}
