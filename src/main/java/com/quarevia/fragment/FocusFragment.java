/*
 * Shows a paginated list of posts, loaded through CirclePresenter.loadFocusData, and lets the user
 * like, comment, follow, unfollow and send friend requests from it. The fragment acts as the
 * presenter's view: refresh gestures and broadcasts call loadFocusData, and the presenter answers
 * through the update2* callbacks, which change the adapter's list in place and then notify it.
 * Server replies for follow, unfollow, friend-request and unread-message calls come back through
 * commonConectResult, keyed by request code. Several fields carry state between a user action and
 * its later reply, such as focusName, playerId, commentConfig and interactionId. A broadcast
 * receiver is registered in onCreateView and unregistered in onDestroy, and it drives refreshes,
 * scroll-to-top and the unread reminder.
 */
package com.quarevia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.adapter.CircleAdapter;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.CommentConfig;
import com.quarevia.bean.CommentItem;
import com.quarevia.bean.FavortItem;
import com.quarevia.bean.MomentsBean;
import com.quarevia.mvp.contract.CircleContract;
import com.quarevia.mvp.presenter.CirclePresenter;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.utils.CommonUtils;
import com.quarevia.utils.DynamicTimeFormat;
import com.quarevia.widgets.CommentListView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RewardGiftBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.jpush.MessageReceiver;
import com.evlalin.golf.reply.view.ReplyCommentView;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import xyz.doikki.videoplayer.player.VideoView;

public class FocusFragment extends BaseFragment implements CircleContract.View, IConnection {

    public static String INTENT_ACTION_REFRESH = "CameraFragmentRefresh";
    protected static final String TAG = FocusFragment.class.getSimpleName();
    /**
     * Default business type and id, used when the fragment is created without arguments; both are
     * passed unchanged to every loadFocusData call.
     */
    private int busType = 2;
    private long busId = 0;
    private ClassicsHeader mClassicsHeader;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * 1 pulldownRefresh
     * 2 pullupRefresh
     */
    public static final int TYPE_PULLREFRESH = 1;
    /**
     * Each loadFocusData call passes one of these two load types, and update2loadData gets the
     * same value back as loadType to decide whether to replace or append the list.
     */
    public static final int TYPE_UPLOADREFRESH = 2;
    /**
     * Static, so only the first instance created in the process triggers the extra autoRefresh in
     * initView; later instances rely on the refresh posted from onCreateView.
     */
    private static boolean isFirstEnter = true;
    public static final String ACTION_GOTOP = "camerafragment.gotop";
    /**
     * Set to true the first time a positive unread count is broadcast, so later replies with
     * unread messages do not broadcast flag 1 again for this instance.
     */
    private boolean isReady; //推送
    private int screenHeight;//屏幕高度
    private int editTextBodyHeight;//commentEditText的高度

    private int currentKeyboardH;//当前键盘高度
    private int selectCircleItemH;//选中的CircleItem高度
    private int selectCommentItemOffset;//选中commentItem，对应CircleItem中的位置偏移

    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private SuperRecyclerView recyclerView;

    private TextView status;
    private CirclePresenter presenter;
    private LinearLayoutManager layoutManager;
    private CircleAdapter circleAdapter;
    private ReplyCommentView mCommentView;
    /**
     * Set by updateEditTextBodyVisible and read by the send button to find which post the typed
     * comment belongs to.
     */
    private CommentConfig commentConfig;

    /**
     * Taken from the "msg" extra of an unread-message broadcast and handed to the adapter when a
     * request-code-1374 reply arrives.
     */
    private String interactionId;
    private int countNoReadNews = 0;

    /**
     * Starts at -1 so the first scroll event, whose first visible position is at least 0, always
     * takes the scroll-up branch and records the edge rows.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private View lastView;
    private View fistView;
    private LinearLayout brandLayout;
    private ImageView animationIv;
    private String rmbWbRate;
    private LinearLayout assistBrand;

    private RewardGiftBean mGiftBean;

    private String playerId;
    /**
     * User id from the last follow or unfollow click; update2FocusCircle uses it, not its own
     * argument, to decide which posts to remove.
     */
    private String focusName;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter has to exist before initView, because the adapter and the refresh
        // listeners created there keep a reference to it.
        presenter = new CirclePresenter(this);
        Bundle b = getArguments();
        if (b != null) {
            busType = b.getInt("busType");
            busId = b.getLong("busId");
        } else {
            busType = 2;
            busId = 0;
        }

        view = inflater.inflate(R.layout.activity_camera_main, container, false);
        initView(view);
        // Posted so the spinner and autoRefresh start only after the view has been attached and
        // laid out; autoRefresh then calls the refresh listener, which loads the first page.
        recyclerView.getSwipeToRefresh().post(new Runnable() {

            @Override
            public void run() {
                recyclerView.setRefreshing(true);
                mRefreshLayout.autoRefresh();
            }
        });

        // 避免 java.lang.IllegalStateException: The specified child already has a parent. You must call removeView() on the child's parent first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // The receiver listens for five actions; the last else branch in onReceive therefore
        // handles INTENT_ACTION_REFRESH.
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_REFRESH);
        intentFilter.addAction(ACTION_GOTOP);
        intentFilter.addAction(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
        intentFilter.addAction("com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE");
        intentFilter.addAction("focusRefresh");
        activity.registerReceiver(mReceiver, intentFilter);
        presenter.setRewardWarmListener(new CirclePresenter.RewardWarmListener() {
            @Override
            public void rewardWarm(String title, String occupy, String imageUrl, int count) {
                circleAdapter.setRewardData(count);
                //动效设置
                animationIv = (ImageView) view.findViewById(R.id.animationIv);
                Glide.with(activity).load(imageUrl).into(animationIv);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zan_animation);
                animationIv.setVisibility(View.VISIBLE);
                animationIv.startAnimation(animation);
                new Handler()
                        .postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animationIv.setVisibility(View.GONE);
                            }
                        }, 1500);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and unregisters the receiver added in onCreateView, before the
        // superclass tears the fragment down.
        if (presenter != null) {
            presenter.recycle();
        }
        if (activity != null) {
            activity.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private void initView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // This format is replaced by the DynamicTimeFormat on the next line, so only the dynamic
        // "更新于 %s" pattern takes effect.
        SimpleDateFormat sdf = new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA);
        mClassicsHeader.setTimeFormat(sdf);
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setEnableLastTime(true);//是否开启上次更新时间的显示
        if (isFirstEnter) {
            isFirstEnter = false;
            mRefreshLayout.autoRefresh();
        }
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        status = (TextView) view.findViewById(R.id.no_status);
        // When the comment box is open, a touch on the list only closes it and hides the keyboard,
        // and returning true consumes the event so the list does not scroll on that touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCommentView.getVisibility() == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, null);
                    return true;
                }
                return false;
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The load is posted to the main thread's queue instead of run inside the refresh
                // callback, so it starts after the refresh layout has finished handling the
                // gesture.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.loadFocusData(TYPE_PULLREFRESH, busType, busId);
                    }
                });
            }
        });

        recyclerView.setRefreshListener(refreshListener);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                // Glide image requests are paused while the list is dragged or flinging and
                // resumed once it is idle, which keeps image decoding out of the scroll frames.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    //Glide - loading images when scroll
                    Glide.with(activity).resumeRequests();
                } else {
                    Glide.with(activity).pauseRequests();
                }
            }
        });
        circleAdapter = new CircleAdapter(activity);
        circleAdapter.setCirclePresenter(presenter);
        circleAdapter.setCircleClickListener(new CircleAdapter.CircleClickListener() {
            @Override
            public void onAdd(String userid) {
                addFriend();
                playerId = userid;
            }

            @Override
            public void focusOnUser(String id) {
                focusName = id;
                // focusName is saved first because the reply for this request is handled in
                // commonConectResult, which needs it to remove that user's posts.
                NetRequestTools.focusOnUser(activity, FocusFragment.this, focusName);
            }

            @Override
            public void cancelFocusUser(String id) {
                focusName = id;
                NetRequestTools.cancelFocusUser(activity, FocusFragment.this, focusName);
            }
        });
        recyclerView.setAdapter(circleAdapter);
        /*** 滑动时暂停滑出的视频 ***/
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the first and last visible positions between scroll events; when the first
            // position grows the old top row is passed to GCView, and when the last position
            // shrinks the old bottom row is, so a video scrolled out of view is paused.
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    final int lastPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
                    final int firstPosition = ((LinearLayoutManager) mLayoutManager).findFirstVisibleItemPosition();
                    // getChildCount is the number of attached rows, so itemCount - 1 addresses the
                    // last child currently on screen.
                    final int itemCount = ((LinearLayoutManager) mLayoutManager).getChildCount();
                    if (_firstItemPosition < firstPosition) {//上滑
                        _firstItemPosition = firstPosition;
                        _lastItemPosition = lastPosition;
                        GCView(fistView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(itemCount - 1);
                    } else if (_lastItemPosition > lastPosition) {//下滑
                        _firstItemPosition = firstPosition;
                        _lastItemPosition = lastPosition;
                        GCView(lastView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(itemCount - 1);
                    }
                }
            }
        });
        mCommentView = (ReplyCommentView) view.findViewById(R.id.mCommentView);
        mCommentView.getBtnSend().setOnClickListener(new View.OnClickListener() {

            // A blank trimmed text shows a toast and returns early, leaving the box open;
            // otherwise the post at commentConfig.circlePosition gets the comment, which needs an
            // earlier updateEditTextBodyVisible call with a non-null config.
            public void onClick(View v) {
                if (presenter != null) {
                    String content = mCommentView.getmEtText().getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(activity, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        CircleItem item = ((CircleItem) circleAdapter.getDatas().get(commentConfig.circlePosition));
                        presenter.addComment(content, commentConfig, item.getId());
                    }
                }
                // Reached after a comment is sent, and also when the presenter is null, closing
                // the box and the keyboard.
                updateEditTextBodyVisible(View.GONE, null);
            }
        });
        assistBrand = (LinearLayout) view.findViewById(R.id.assist_brand);
        brandLayout = (LinearLayout) view.findViewById(R.id.brand_layout);
        brandLayout.setVisibility(View.GONE);
    }

    /*** 暂停该条目中的视频播放 ***/
    public void GCView(View view) {
        // Null-safe: a null row or a row without a niceVideo view is ignored, and only pause is
        // called, so playback position is kept.
        if (view != null) {
            if (view.findViewById(R.id.niceVideo) != null) {
                VideoView videoView = (VideoView) view.findViewById(R.id.niceVideo);
                if (videoView != null) {
                    videoView.pause();
                }
            }
        }
    }

    /**
     * Height of the status bar in pixels
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if the resource id is 0 the
        // method returns 0 rather than throwing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // Removes only the first post whose id matches, then shows the empty-state message instead
        // of the list once no posts remain.
        List<CircleItem> circleItems = circleAdapter.getDatas();
        for (int i = 0; i < circleItems.size(); i++) {
            if (circleId.equals(circleItems.get(i).getId())) {
                circleItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (circleItems.size() == 0) {
            status.setVisibility(View.VISIBLE);
            status.setText("关注的球友还没有动态，可关注更多球友！");
            status.setTextSize(18);
            recyclerView.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param circleId 关注或者取消关注
     */
    public void update2FocusCircle(String circleId) {
        // Removes every post whose author id equals focusName, using the iterator so removal
        // during the loop is allowed; if the list becomes empty a full refresh is started instead
        // of a plain redraw.
        List<CircleItem> circleItems = circleAdapter.getDatas();
        for (Iterator<CircleItem> it = circleItems.iterator();
             it.hasNext(); ) {
            if (focusName.equals(it.next().getUser().getId())) {
                it.remove();
            }
        }
        if (circleItems.size() == 0) {
            mRefreshLayout.autoRefresh();
        } else {
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        // A null addItem means there is nothing to add and the list stays as it is; otherwise the
        // like is appended to the post at circlePosition.
        if (addItem != null) {
            CircleItem item = ((CircleItem) circleAdapter.getDatas().get(circlePosition));
            List<FavortItem> items = item.getFavorters();
            items.add(addItem);
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // Each favorter's user id is compared with favortId, and only the first match is removed;
        // the early return skips notifying the adapter when nothing matched.
        List<FavortItem> items = ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i).getUser().getId())) {
                items.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        // The input text is cleared even when addItem is null, so a failed add still empties the
        // comment box.
        if (addItem != null) {
            CircleItem item = ((CircleItem) circleAdapter.getDatas().get(circlePosition));
            List<CommentItem> items = item.getComments();
            items.add(addItem);
            circleAdapter.notifyDataSetChanged();
        }
        mCommentView.getmEtText().setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        List<CommentItem> items = ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getComments();
        for (int i = 0; i < items.size(); i++) {
            // Removes only the first comment with a matching id; with no match nothing is
            // notified.
            if (commentId.equals(items.get(i).getId())) {
                items.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored before measuring so that a null config, passed when hiding, clears
        // it and measurement is skipped.
        this.commentConfig = commentConfig;
        mCommentView.setVisibility(visibility);
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {//弹出键盘
            mCommentView.getmEtText().requestFocus();
            CommonUtils.showSoftInput(mCommentView.getmEtText().getContext(), mCommentView.getmEtText());
        } else if (View.GONE == visibility) {//隐藏键盘
            CommonUtils.hideSoftInput(mCommentView.getmEtText().getContext(), mCommentView.getmEtText());
        }
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        // The header's last-update time is set for both load types, before the list is changed.
        if (mClassicsHeader != null)
            mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        // A pull refresh replaces the list and toggles between the list and the empty status view;
        // a load-more appends to the existing list and only ends the load-more state.
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView.setRefreshing(false);
            mRefreshLayout.finishRefresh();
            circleAdapter.setDatas(datas);
            if (datas.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                status.setVisibility(View.GONE);
            }
        } else if (loadType == TYPE_UPLOADREFRESH) {
            mRefreshLayout.finishLoadmore();
            circleAdapter.getDatas().addAll(datas);
        }
        circleAdapter.notifyDataSetChanged();
        // Paging continues only while the adapter's total equals presenter.getPageCount(). For
        // example, if that returns 10 and a refresh brings 10 posts, a more listener with
        // threshold 1 is installed; with 7 posts, the adapter is marked as having no more and the
        // more progress view is hidden.
        if (circleAdapter.getDatas().size() == presenter.getPageCount()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadFocusData(TYPE_UPLOADREFRESH, busType, busId);
                        }
                    });
                }
            }, 1);
        } else {
            circleAdapter.setNoMore(true);
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    /**
     * 计算列表偏移量
     *
     * @param commentConfig
     * @return 列表偏移量
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return 0;
        // Worked example: screen 1920, item 400, keyboard 700 and edit box 100 give 1920 - 400 -
        // 700 - 100 = 720; for a reply with a comment offset of 60 the result is 780.
        int offset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //偏移值 = 屏幕高度 - 选中的CircleItem高度 - 键盘高度 - 评论框默认高度 + 选中的Comment距选中的CircleItem底部距离
            offset += selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + offset);
        return offset;
    }

    /**
     * 测量偏移量
     *
     * @param commentConfig
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        // The child index is the post position relative to the first visible position, shifted by
        // 1 or 2 depending on the comparison. For example, circlePosition 3 with firstPosition 2
        // fails 5 < 2, so child 3 + 2 - 2 = 3 is used.
        if (commentConfig == null)
            return;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View selectCircleItem = null;
        if (commentConfig.circlePosition + 2 < firstPosition) {
            selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        } else {
            selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 2 - firstPosition);
        }
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        // selectCircleItem is null if the computed child index was off screen; then, as for a
        // missing comment list or comment row below, the reply offset is not measured.
        if (selectCircleItem != null && commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv == null) {
                return;
            }
            View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
            if (selectCommentItem == null) {
                return;
            }
            // Climbs from the comment row up through its parents, adding at each level the gap
            // between the child's bottom and the parent's bottom. For example, a row ending at 80
            // in a list 200 high adds 120, and a list ending at 500 in an item 520 high adds 20,
            // for 140 in total.
            selectCommentItemOffset = 0;
            View parentView;
            do {
                int subItemBottom = selectCommentItem.getBottom();
                parentView = (View) selectCommentItem.getParent();
                if (parentView != null) {
                    selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                }
                selectCommentItem = parentView;
            } while (parentView != null && parentView != selectCircleItem);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK is ignored; a result code of 1000 carries the "info" text typed on the edit
        // screen, which is sent as a friend request to the stored playerId.
        if (resultCode == Activity.RESULT_OK) {
        } else if (resultCode == 1000) {
            if (data != null) {
                presenter.setBusId(busId);
                Bundle bundle = data.getExtras();
                String info = bundle.getString("info");
                NetRequestTools.addFriendCommand(activity, this, playerId, info);
            }
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress dialog is closed before any checks, so an empty reply still dismisses it.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            return;
        }
        // Code "100" is treated as success in every branch. A positive countNoReadNews gives the
        // adapter the raw reply and broadcasts flag 1 once per instance; a count of 0 broadcasts
        // flag 0. This fragment's own receiver also gets these broadcasts.
        if (requestCode == 1377) {
            JSONObject json = JSONObject.parseObject(result);
            if (json != null) {
                if ("100".equals(json.getString("code"))) {
                    json = JSONObject.parseObject(json.getString("data"));
                    countNoReadNews = json.getInteger("countNoReadNews");
                    if (countNoReadNews > 0) {
                        circleAdapter.setRemindDatas(result);
                        if (isReady != true) {
                            isReady = true;
                            Intent intent = new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
                            intent.putExtra("flag", 1);
                            activity.sendBroadcast(intent);
                        }
                    } else {
                        Intent intent = new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
                        intent.putExtra("flag", 0);
                        activity.sendBroadcast(intent);
                    }
                }
            }

        } else if (requestCode == 1374) {
            // A "4" code shows a short toast instead of updating the list. On success,
            // interactionId from the last unread broadcast and the converted interaction list are
            // passed to the adapter.
            JSONObject json = JSONObject.parseObject(result);
            if (json != null && "100".equals(json.getString("code"))) {
                json = JSONObject.parseObject(json.getString("data"));
                // The raw response, not the "data" object parsed just above, is parsed as a single
                // MomentsBean.
                MomentsBean moments = JSONObject.parseObject(result, MomentsBean.class);
                if (moments == null) {
                    return;
                }
                List<CircleItem> list = BeanToBeanUtils.momentsToCircle(moments.getData().getInteractionList());
                circleAdapter.setInteractionId(interactionId, list);
            } else if ("4".equals(json.getString("code"))) {
                ToastManager.showToastInShort(activity, "消息已删除。");
            }

        } else if (requestCode == 1005) {
            // Both branches show the server message in a dialog whose OK button asks GotyeService
            // for the address book of the logged-in user; on code "100" the dialog is shown only
            // when the message is non-empty.
            JSONObject object = (JSONObject) JSONObject.parse(result);
            if ("100".equals(object.getString("code"))) {
                if (object.getString("msg") != null && !"".equals(object.getString("msg"))) {
                    AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                    build.setTitle("提示");
                    build.setMessage(object.getString("msg"));
                    build.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
                                }
                            });
                    build.show();
                }
            } else {
                AlertDialog.Builder build = new AlertDialog.Builder(getContext());
                build.setTitle("提示");
                build.setMessage(object.getString("msg"));
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
                    }
                });
                build.show();
            }
        } else if (requestCode == 1411) {
            JSONObject object = (JSONObject) JSONObject.parse(result);
            // On success the posts of the followed user are dropped locally and "focusRefresh0" is
            // broadcast with focusName; that action is not in this fragment's filter, so this
            // receiver does not react to it.
            if ("100".equals(object.getString("code"))) {
                update2FocusCircle("1");
                Intent intent = new Intent("focusRefresh0");
                intent.putExtra("focusName", focusName);
                activity.sendBroadcast(intent);
            }
        } else if (requestCode == 1412) {
            JSONObject object = (JSONObject) JSONObject.parse(result);
            // Same handling as a follow reply: posts by focusName are removed and other screens
            // are told through "focusRefresh0".
            if ("100".equals(object.getString("code"))) {
                update2FocusCircle("0");
                Intent intent = new Intent("focusRefresh0");
                intent.putExtra("focusName", focusName);
                activity.sendBroadcast(intent);
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {
            // ACTION_GOTOP jumps straight to the first row without animating.
            if (intent.getAction().equals(ACTION_GOTOP)) {
                recyclerView.getRecyclerView().scrollToPosition(0);
            } else if (intent.getAction().equals(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG)) {
                // Flag 0 clears the reminder count. Flag 1 while the presenter is on page 1
                // reloads the list; any other nonzero flag, or flag 1 on a later page, only stores
                // interactionId from the JSON in the "msg" extra.
                int flag = intent.getIntExtra("flag", 0);
                if (flag == 0) {
                    circleAdapter.setRemindCount(0);
                    circleAdapter.notifyDataSetChanged();
                } else {
                    if (presenter.getPage() == 1 && flag == 1) {
                        // The refresh is posted twice, first to the main handler and then to the
                        // swipe view, so the spinner and autoRefresh run after the current
                        // broadcast and layout work have finished.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.getSwipeToRefresh().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.setRefreshing(true);
                                        mRefreshLayout.autoRefresh();
                                    }
                                });
                            }
                        });
                    } else {
                        JSONObject json = JSONObject.parseObject(intent.getStringExtra("msg"));
                        if (json != null) {
                            interactionId = json.getString("interactionId");
                        }
                    }
                }
            } else if (intent.getAction().equals("com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE")) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getSwipeToRefresh().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setRefreshing(true);
                                mRefreshLayout.autoRefresh();
                            }
                        });
                    }
                });
            } else if (intent.getAction().equals("focusRefresh")) {
                // "focusRefresh" calls autoRefresh directly, without showing the swipe spinner as
                // the other refresh actions do.
                mRefreshLayout.autoRefresh();
            } else {
                // Only INTENT_ACTION_REFRESH can reach this branch, given the actions in the
                // filter, and it reloads the list the same way as the reply-refresh action.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getSwipeToRefresh().post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.setRefreshing(true);
                                mRefreshLayout.autoRefresh();
                            }
                        });
                    }
                });
            }
        }
    };

    /**
     * IConnection callbacks this screen does not use; both return 0 and change nothing.
     */
    @Override
    public int loginResultArrive(String result, Object response) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * The contract's loading and error callbacks do nothing here; loading state comes only from
     * the refresh layouts.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    private void addFriend() {
        // Opens the edit screen prefilled with a greeting built from the current user's nickname;
        // 1000 is both the request code and the "key" extra, and onActivityResult acts on a result
        // code of 1000.
        Intent detailEditIntent = new Intent(activity, DetailEditActivity.class);
        detailEditIntent.putExtra("title", getString(R.string.requestAddHeFriend));
        detailEditIntent.putExtra("info", "我是" + SysModel.getUserInfo().getNickName());
        detailEditIntent.putExtra("key", 1000);
        startActivityForResult(detailEditIntent, 1000);
    }
}
