/*
 * Shows a paged feed of posts with their likes and comments, and keeps it in step with network
 * replies and broadcasts. A CirclePresenter loads pages and calls back into update2loadData and
 * the other update2* methods, which edit the adapter's list in place and redraw it.
 * NetRequestTools calls report back through commonConectResult, where an integer flag picks the
 * branch. A broadcast receiver, registered in onCreateView and unregistered in onDestroy, handles
 * scroll-to-top, unread-message pushes, follow-state changes and full reloads. The bottom reply
 * view is opened with a CommentConfig kept in commentConfig, and the send button reads that config
 * to find the target post.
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
import com.evlalin.golf.util.DateUtil;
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
import java.util.List;
import java.util.Locale;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 动态
 */

public class CameraFragment extends BaseFragment implements CircleContract.View, IConnection {
    /**
     * Used as the log tag in getListviewOffset.
     */
    protected static final String TAG = CameraFragment.class.getSimpleName();

    /**
     * Load types passed to presenter.loadData and handed back to update2loadData: TYPE_PULLREFRESH
     * replaces the adapter's list and TYPE_UPLOADREFRESH appends to it.
     */
    public static final int TYPE_PULLREFRESH = 0x001;
    public static final int TYPE_UPLOADREFRESH = 0x002;
    /**
     * A broadcast with this action makes the receiver scroll the list back to position 0.
     */
    public static final String ACTION_GOTOP = "camerafragment.gotop";
    /**
     * Base action of the receiver's filter. No branch tests it, so it reaches the final else and
     * starts a full reload.
     */
    public static String INTENT_ACTION_REFRESH = "CameraFragmentRefresh";
    /**
     * Static, so it is shared by every instance for the life of the process. Only the first
     * initView call in the process fires the extra autoRefresh there.
     */
    private static boolean isFirstEnter = true;
    private CircleAdapter circleAdapter;
    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private CirclePresenter presenter;
    /**
     * Set by updateEditTextBodyVisible, and null after the reply view is hidden with a null
     * config. The send button reads circlePosition from it, so the view must have been opened with
     * a config.
     */
    private CommentConfig commentConfig;
    /**
     * Cached across onCreateView calls, so the layout is inflated and initView runs only once per
     * fragment instance.
     */
    private View view;
    /**
     * currentKeyboardH, screenHeight and editTextBodyHeight are pixel heights combined in
     * getListviewOffset. selectCircleItemH and selectCommentItemOffset are measured by
     * measureCircleItemHighAndCommentItemOffset.
     */
    private int currentKeyboardH;
    private int screenHeight;
    private int editTextBodyHeight;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    /**
     * Target user id, stored in onAdd and read in onActivityResult when the add-friend screen
     * returns.
     */
    private String playerId;
    /**
     * busType and busId go to every presenter.loadData call. onCreateView overwrites them from the
     * fragment arguments.
     */
    private int busType = 2;
    private long busId;
    private TextView status;
    /**
     * Unread count read from the reply handled in the 1377 branch.
     */
    private int countNoReadNews = 0;
    /**
     * First and last visible rows captured by the scroll listener. The row that scrolls off screen
     * is handed to GCView so its video pauses.
     */
    private View fistView;
    private View lastView;
    /**
     * Set from the push payload in onReceive and read later by the 1374 branch. A second push that
     * arrives before the reply replaces it.
     */
    private String interactionId;
    private RewardGiftBean mGiftBean;
    private String rmbWbRate;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;
    private ReplyCommentView mCommentView;       // 底部留言View

    /**
     * Dispatches on the intent action. Every action it can receive is one of those added to the
     * filter in onCreateView.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction()
                    .equals(ACTION_GOTOP)) {
                recyclerView.getRecyclerView().scrollToPosition(0);
            } else if (intent.getAction().equals(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG)) {
                // Flag 0 only clears the adapter's remind count. Any other flag requeries the
                // unread count before the page check below.
                int flag = intent.getIntExtra("flag", 0);
                if (flag == 0) {
                    circleAdapter.setRemindCount(0);
                    circleAdapter.notifyDataSetChanged();
                    return;
                }
                NetRequestTools.countNoReadBallsInteractionNews(activity, CameraFragment.this);

                // 当前页是第一页，刷新页面；否则只更新该条消息
                if (presenter.getPage() == 1 && flag == 1) {
                    // The two nested posts run the refresh on a later pass of the main loop, after
                    // onReceive has returned. setRefreshing shows the SuperRecyclerView spinner,
                    // and autoRefresh starts the SmartRefreshLayout refresh, whose listener calls
                    // presenter.loadData.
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
                    try {
                        // The msg extra is parsed as a JSON object holding interactionId. The id
                        // is kept so the 1374 branch of commonConectResult knows which list item
                        // to update.
                        JSONObject jsonObject = JSONObject.parseObject(intent.getStringExtra("msg"));
                        interactionId = jsonObject.getString("interactionId");
                        // 查询未读消息的点赞和评论信息
                        NetRequestTools.queryBallsInteractionNewsDetail(activity, CameraFragment.this, interactionId);
                    } catch (Exception e) {
                    }
                }

            } else if (intent.getAction()
                    .equals("com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE")) {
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
            } else if (intent.getAction()
                    .equals("focusRefresh0")) {
                // This fragment itself sends "focusRefresh" rather than "focusRefresh0", so its
                // own follow broadcasts do not come back here. The extra names the user whose
                // posts are marked with "0".
                focusName = intent.getStringExtra("focusName");
                update2FocusCircle("0");
            } else {
                // Reached for INTENT_ACTION_REFRESH, the one filtered action not tested above, and
                // reloads the list the same way as the other refresh branches.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new CirclePresenter(this);
        // A missing argument bundle gives busType 2 and busId 0. A bundle that lacks the keys
        // gives 0 for both, because Bundle.getInt and getLong default to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            busType = bundle.getInt("busType");
            busId = bundle.getLong("busId");
        } else {
            busType = 2;
            busId = 0;
        }
        // The first refresh is posted to the swipe view so it runs after the new layout is
        // attached.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_camera_main, container, false);
            initView(view);

            recyclerView.getSwipeToRefresh().post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(true);
                    mRefreshLayout.autoRefresh();
                }
            });
        }
        // When the cached view comes back on a later call it may still sit in its old container.
        // Detaching it first is required, because adding a view that already has a parent throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        // Every action listed here must be handled in mReceiver.onReceive. Any action not tested
        // there falls into the reload branch.
        IntentFilter mFilter = new IntentFilter(INTENT_ACTION_REFRESH);
        mFilter.addAction(ACTION_GOTOP);
        mFilter.addAction(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
        mFilter.addAction("com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE");
        mFilter.addAction("focusRefresh0");
        activity.registerReceiver(mReceiver, mFilter);

        // On a reward, the adapter gets the new sum and the userId argument is loaded by Glide
        // into animationIv as the image source. The zan_animation then plays and the view is
        // hidden again after 1500 ms.
        presenter.setRewardWarmListener(new CirclePresenter.RewardWarmListener() {
            @Override
            public void rewardWarm(String type, String itemId, String userId, int sum) {

                circleAdapter.setRewardData(sum);
                animationIv = (ImageView) view.findViewById(R.id.animationIv);
                Glide.with(activity).load(userId).into(animationIv);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.zan_animation);
                animationIv.setVisibility(View.VISIBLE);
                animationIv.startAnimation(animation);

                new Handler().postDelayed(new Runnable() {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs every time the view is created. Both replies arrive in commonConectResult, told
        // apart by their flag.
        NetRequestTools.countNoReadBallsInteractionNews(activity, this);
        NetRequestTools.queryCurrMonthAssistRank(activity, this, DateUtil.getYearMonth(), 1, 5);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the receiver is unregistered. The activity null check
        // avoids calling unregisterReceiver after the fragment has lost its host.
        if (presenter != null)
            presenter.recycle();
        if (activity != null) activity.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    private void initView(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // Both time formats are applied to the header. setEnableLastTime then shows the
        // last-update time that update2loadData sets after each load.
        mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        mClassicsHeader.setEnableLastTime(true);
        // Fires at most once per process, because isFirstEnter is static and is set false here.
        if (isFirstEnter) {
            //触发自动刷新
            isFirstEnter = false;
            mRefreshLayout.autoRefresh();
        }

        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more footer to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        status = (TextView) view.findViewById(R.id.no_status);
        //点击空白区域 自动隐藏评论框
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
                // The posted runnable first reloads page one of the feed, then requeries this
                // month's rank, top 5 starting from 1.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 先更新当页的动态
                        presenter.loadData(TYPE_PULLREFRESH, busType, busId);
                        // 再更新本月排名
                        NetRequestTools.queryCurrMonthAssistRank(activity, CameraFragment.this, DateUtil.getYearMonth(), 1, 5);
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
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide pauses image requests while the list moves and resumes them when scrolling
                // stops, so no decoding happens during a fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
            public void onAdd(String playId) {
                addFriend();
                playerId = playId;
            }

            @Override
            public void focusOnUser(String userId) {
                focusName = userId;
                NetRequestTools.focusOnUser(activity, CameraFragment.this, focusName);
            }

            @Override
            public void cancelFocusUser(String userId) {
                focusName = userId;
                NetRequestTools.cancelFocusUser(activity, CameraFragment.this, focusName);
            }
        });
        recyclerView.setAdapter(circleAdapter);

        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Compares the visible range with the range saved last time. Worked example: if
                // the first visible row moves from 3 to 4 the list went down, and the old first
                // child is paused. If the last visible row drops from 7 to 6 it went up, and the
                // old last child is paused. Either way the new edge children are captured.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int childCount = linearManager.getChildCount();

                    // _firstItemPosition starts at -1, so the first callback with row 0 visible
                    // takes this branch with fistView still null, which GCView ignores.
                    if (_firstItemPosition < firstItemPosition) {
                        //向下划
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(fistView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount - 1);
                    } else if (_lastItemPosition > lastItemPosition) {
                        //向上划
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(childCount - 1);
                    }
                }
            }
        });

        mCommentView = (ReplyCommentView) view.findViewById(R.id.mCommentView);
        mCommentView.getBtnSend().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Empty or blank text shows a toast and returns, leaving the reply view open. A
                // non-empty comment goes to the post at commentConfig.circlePosition in the
                // adapter list, and the view is then hidden.
                if (presenter != null) {
                    String content = mCommentView.getmEtText().getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(activity, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CircleItem circle = (CircleItem) circleAdapter.getDatas().get(commentConfig.circlePosition);
                    presenter.addComment(content, commentConfig, circle.getId());
                }
                updateEditTextBodyVisible(View.GONE, null);
            }
        });

        assistBrand = (LinearLayout) view.findViewById(R.id.assist_brand);
    }

    /**
     * Starts at -1 so the first scroll callback is treated as a downward move.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;

    /**
     * Pauses the video player in a row if the row contains the niceVideo view. That view must be a
     * VideoView for the cast to succeed.
     */
    public void GCView(View view) {
        if (null == view) {
            return;
        }
        if (view.findViewById(R.id.niceVideo) != null) {
            View gone = view.findViewById(R.id.niceVideo);
            if (gone != null) {
                VideoView videoView = (VideoView) gone;
                videoView.pause();
            }
        }
    }

    private ImageView animationIv;
    private LinearLayout assistBrand;

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
     * when the identifier lookup returns 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Shared by the follow and unfollow clicks, the focusRefresh0 broadcast and
     * update2FocusCircle. It must be non-null before update2FocusCircle runs.
     */
    private String focusName;

    /**
     * Removes only the first post whose id matches, then switches between the list and the
     * empty-status view. For example, deleting the single remaining post leaves size 0, so the
     * status text is shown and the list is hidden.
     */
    @Override
    public void update2DeleteCircle(String circleId) {
        int i = 0;
        List<CircleItem> datas = circleAdapter.getDatas();
        for (; i < datas.size(); i++) {
            if (circleId.equals(datas.get(i)
                    .getId())) {
                datas.remove(i);
                circleAdapter.notifyDataSetChanged();
                break;
            }
        }
        if (datas.size() == 0) {
            status.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the given flag on every post whose author id equals focusName, not just the first
     * match. It is called with "1" after a 1411 success and with "0" after a 1412 success or a
     * focusRefresh0 broadcast.
     */
    public void update2FocusCircle(String focus) {
        List<CircleItem> datas = circleAdapter.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            if (focusName.equals(datas.get(i)
                    .getUser()
                    .getId())) {
                datas.get(i)
                        .setFocus(focus);
            }
        }
        circleAdapter.notifyDataSetChanged();
    }

    /**
     * circlePosition indexes the adapter's list directly. A null item changes nothing and skips
     * the rank requery.
     */
    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        if (addItem != null) {
            ((CircleItem) circleAdapter.getDatas()
                    .get(circlePosition))
                    .getFavorters()
                    .add(addItem);
            circleAdapter.notifyDataSetChanged();
            // 更新点赞之后 重新查询排名
            NetRequestTools.queryCurrMonthAssistRank(activity, CameraFragment.this, DateUtil.getYearMonth(), 1, 5);
        }
    }

    /**
     * favortId is compared with the liker's user id, not with a like id. Only the first match is
     * removed and the rank requeried; with no match nothing changes.
     */
    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        List<FavortItem> items = ((CircleItem) circleAdapter.getDatas()
                .get(circlePosition))
                .getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i)
                    .getUser()
                    .getId())) {
                items.remove(i);
                circleAdapter.notifyDataSetChanged();

                // 取消点赞之后 重新查询排名
                NetRequestTools.queryCurrMonthAssistRank(activity, CameraFragment.this, DateUtil.getYearMonth(), 1, 5);
                return;
            }
        }
    }

    /**
     * The input text is cleared even when addItem is null, so a failed add still empties the reply
     * box.
     */
    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        if (addItem != null) {
            ((CircleItem) circleAdapter.getDatas()
                    .get(circlePosition))
                    .getComments()
                    .add(addItem);
            circleAdapter.notifyDataSetChanged();
        }
        mCommentView.getmEtText()
                .setText("");
    }

    /**
     * Matches on the comment id and removes only the first match before returning.
     */
    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        List<CommentItem> items = ((CircleItem) circleAdapter.getDatas()
                .get(circlePosition))
                .getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i)
                    .getId())) {
                items.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * The config is stored before measuring, so a null config clears commentConfig. Any exception
     * from the measurement is printed and skipped, so the keyboard is still shown or hidden.
     */
    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig config) {
        commentConfig = config;
        mCommentView.setVisibility(visibility);
        try {
            measureCircleItemHighAndCommentItemOffset(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (View.VISIBLE == visibility) {
            mCommentView.getmEtText()
                    .requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(mCommentView.getmEtText()
                    .getContext(), mCommentView.getmEtText());

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(mCommentView.getmEtText()
                    .getContext(), mCommentView.getmEtText());
        }
    }

    /**
     * Stamps the header's last-update time, then replaces or appends the data depending on
     * loadType. A pull refresh also finishes both refresh indicators and switches between the list
     * and the empty-status view.
     */
    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
        if (mClassicsHeader != null) {
            mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
        }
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
            circleAdapter.getDatas()
                    .addAll(datas);
        }
        circleAdapter.notifyDataSetChanged();
        // 已加载条数与分页计数一致时才继续监听加载更多
        if (circleAdapter.getDatas()
                .size() == presenter.getPageCount()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Handler().post(new Runnable() {
                        @Override public void run() {
                            // 查询下一页动态列表
                            presenter.loadData(TYPE_UPLOADREFRESH, busType, busId);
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
     * Returns 0 for a null config. Example: screen 1920, selected item 400, keyboard 800, input
     * body 120 gives 600, and a REPLY with a comment offset of 50 gives 650.
     */
    private int getListviewOffset(CommentConfig config) {
        if (config == null) return 0;
        //这里如果你的listview上面还有其它占高度的控件，则需要减去该控件高度，listview的headview除外。
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (config.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i(TAG, "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    /**
     * The +1 shifts the post index by one row before subtracting the first visible adapter
     * position. For example, circlePosition 3 with firstPosition 2 reads child 2.
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig config) {
        if (config == null) return;
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        View selectCircleItem;
        //这里可以知道，你选择的评论是哪一个View
        //如果增加了HeadView,这里要注意recyclerView的firstPosition与listView的不同：会把headView的位置也计算在内
        if (config.circlePosition + 1 < firstPosition) {
            //这种情况就是你选择的那一项在屏幕上方，看不到
            selectCircleItem = layoutManager.getChildAt(config.circlePosition + 1 - firstPosition + 1);
        } else {
            selectCircleItem = layoutManager.getChildAt(config.circlePosition + 1 - firstPosition);
        }
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }
        // For a reply, the loop climbs from the comment view through its parents and adds the gap
        // below each child until it reaches the post's row. Example: a comment ending at 300 in a
        // list 340 high adds 40, and the list ending at 900 in a row 960 high adds 60, for 100. If
        // no row was found this throws, and updateEditTextBodyVisible catches it.
        if (config.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(config.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = selectCommentItem;
                    do {
                        int subItemBottom = parentView.getBottom();
                        parentView = (View) parentView.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    /**
     * RESULT_OK returns at once. The add-friend return is recognised by result code 1000 with
     * data, not by the request code. It then sends the friend request to playerId with the info
     * text from the edit screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            return;
        } else if (resultCode == 1000 && data != null) {
            presenter.setBusId(busId);
            Bundle bundel = data.getExtras();
            NetRequestTools.addFriendCommand(activity, CameraFragment.this, playerId, bundel.getString("info"));

        }
    }

    /**
     * Intentionally empty: no loading indicator is shown.
     */
    @Override
    public void showLoading(String msg) {

    }

    /**
     * Returns 0 without reading the reply. The two-argument overload below does the work.
     */
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    /**
     * Closes any progress dialog before anything else, and an empty reply ends here. In every
     * branch below, a code field of "100" is treated as success.
     */
    @Override
    public void commonConectResult(String result, int flag) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            return;
        }
        if (flag == 1377) {
            JSONObject obj = JSONObject.parseObject(result);
            if (obj == null) {
                return;
            }
            if ("100".equals(obj.getString("code"))) {
                obj = JSONObject.parseObject(obj.getString("data"));
                // A count of 0 or less broadcasts the unread action with flag 0. This fragment is
                // registered for that action, so its own receiver then clears the adapter's remind
                // count.
                countNoReadNews = obj.getInteger("countNoReadNews");
                circleAdapter.setRemindDatas(result);
                if (countNoReadNews <= 0) {
                    Intent in = new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
                    in.putExtra("flag", 0);
                    activity.sendBroadcast(in);
                }
            }
        } else if (flag == 1374) {
            JSONObject obj = JSONObject.parseObject(result);
            if (obj != null && "100".equals(obj.getString("code"))) {
                JSONObject.parseObject(obj.getString("data"));
                // The whole reply is parsed as a single bean, and its interaction list is merged
                // under the id saved in onReceive.
                MomentsBean momentsBean = JSONObject.parseObject(result, MomentsBean.class);
                if (momentsBean == null) return;
                // The interaction list is converted into CircleItem objects, and the adapter
                // merges them into the item matching interactionId.
                List<CircleItem> circleItems = BeanToBeanUtils.momentsToCircle(momentsBean
                        .getData()
                        .getInteractionList());
                // 把该条消息的评论和点赞更新到列表中
                circleAdapter.setInteractionId(interactionId, circleItems);
            } else if ("4".equals(obj.getString("code"))) {
                // Code "4" shows a toast that the message was deleted.
                ToastManager.showToastInShort(activity, "消息已删除。");
            }
        } else if (flag == 1406) {
            // 刷新本月排名
            circleAdapter.setBrand(result);
        } else if (flag == 1005) {
            // On success, a dialog appears only when msg is non-empty. Any other code always shows
            // a dialog with msg. Confirming either dialog calls getAddreesBook on GotyeService
            // with the current user name.
            JSONObject obj = (JSONObject) JSONObject.parse(result);
            if ("100".equals(obj.getString("code"))) {
                if (obj.getString("msg") != null && !"".equals(obj.getString("msg"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext()); // 创建警告对话框构造器
                    builder.setTitle("提示"); // 设置警告对话框标题
                    builder.setMessage(obj.getString("msg")); // 设置警告对话框提示消息
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            GotyeService.getSingleInstance()
                                    .getAddreesBook(CameraFragment.this.getContext(), SysModel.getUserInfo()
                                            .getUserName());
                        }
                    });
                    builder.show();
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext()); // 创建警告对话框构造器
                builder.setTitle("提示"); // 设置警告对话框标题
                builder.setMessage(obj.getString("msg")); // 设置警告对话框提示消息
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GotyeService.getSingleInstance()
                                .getAddreesBook(CameraFragment.this.getContext(), SysModel.getUserInfo()
                                        .getUserName());
                    }
                });
                builder.show();
            }

        } else if (flag == 1411) {
            // On success, broadcasts "focusRefresh" with focusName and marks that user's posts
            // with "1". The 1412 branch below does the same with "0".
            JSONObject obj = (JSONObject) JSONObject.parse(result);
            if ("100".equals(obj.getString("code"))) {
                // 发送关注状态刷新广播
                Intent in = new Intent("focusRefresh");
                in.putExtra("focusName", focusName);
                activity.sendBroadcast(in);
                update2FocusCircle("1");
            }
        } else if (flag == 1412) {
            JSONObject obj = (JSONObject) JSONObject.parse(result);
            if ("100".equals(obj.getString("code"))) {
                // 发送关注状态刷新广播
                Intent in = new Intent("focusRefresh");
                in.putExtra("focusName", focusName);
                activity.sendBroadcast(in);
                update2FocusCircle("0");
            }
        }
    }

    /**
     * Returns 0 without reading the result.
     */
    @Override
    public int loginResultArrive(String result, Object requestParam) {
        return 0;
    }

    /**
     * Intentionally empty: errors are not shown on this screen.
     */
    @Override
    public void showError(String msg) {

    }

    /**
     * Intentionally empty, matching showLoading.
     */
    @Override
    public void hideLoading() {
    }


    /**
     * Opens DetailEditActivity with a title, info text prefilled from the user's nickname, and key
     * 1000, using request code 1000. onActivityResult then reads the edited info from the returned
     * extras.
     */
    private void addFriend() {
        Intent intent = new Intent();
        intent.setClass(activity, DetailEditActivity.class);
        intent.putExtra("title", getString(R.string.requestAddHeFriend));
        intent.putExtra("info", "我是" + SysModel.getUserInfo()
                .getNickName());
        intent.putExtra("key", 1000);
        startActivityForResult(intent, 1000);
    }
}
