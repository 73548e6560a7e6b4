/*
 * Shows a paged feed of video posts with likes, comments, rewards and follow actions, acting as
 * the presenter's view and as the target for network results. onCreateView reads busType and busId
 * from the arguments and starts an automatic refresh. A pull refresh calls
 * presenter.loadWeiboVideoData with TYPE_PULLREFRESH, and the presenter answers through
 * update2loadData, which replaces or appends rows and decides whether paging continues. A
 * broadcast receiver, registered in onCreateView and unregistered in onDestroy, scrolls to the top
 * or refreshes on request. Replies to NetRequestTools calls come back through commonConectResult,
 * keyed by request code.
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

/**
 * Implements the presenter's view callbacks (update2*) and IConnection, so it gets both presenter
 * updates and raw network replies.
 */
public class WeiboVideoFragment extends BaseFragment implements CircleContract.View, IConnection{
    protected static final String TAG = WeiboVideoFragment.class.getSimpleName();
	// 刷新事件
    public static String INTENT_ACTION_REFRESH = "CameraFragmentRefresh";
    /**
     * Receiving this action scrolls the inner RecyclerView back to position 0.
     */
    public static final String ACTION_GOTOP = "camerafragment.gotop";
    
    /**
     * Load type sent to the presenter and passed back to update2loadData, where 1 replaces the
     * adapter data and 2 appends to it.
     */
    public static final int TYPE_PULLREFRESH = 1;
    public static final int TYPE_UPLOADREFRESH = 2;


    /**
     * Cached root view. It is inflated and initialised only once, and is detached from any earlier
     * parent before onCreateView returns it.
     */
    private View view;
    private CirclePresenter presenter;
    private SuperRecyclerView recyclerView;
    private CircleAdapter circleAdapter;
    private LinearLayoutManager layoutManager;
    private CommentConfig commentConfig;
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;
    private TextView status;
    private ReplyCommentView mCommentView;
    private ImageView animationIv;
	/**
	 * Defaults used when the fragment has no arguments. Both values are forwarded on every
	 * loadWeiboVideoData call.
	 */
	private int busType = 2;
	private long busId = 0;
	private String rmbWbRate;
	private String focusName;
	private LinearLayout assistBrand;	// 辅助赞助商
	private LinearLayout brandLayout;
	/**
	 * Set by the adapter's onAdd callback. It is read later in onActivityResult as the target of
	 * the add-friend request.
	 */
	private String playerId;
	private RewardGiftBean mGiftBean;
	/**
	 * Taken from the "msg" JSON of an unread-message broadcast, then handed to the adapter with
	 * the list parsed in the 1374 reply branch.
	 */
	private String interactionId;
	private int countNoReadNews = 0;
	/**
	 * Ensures the flag=1 unread broadcast in commonConectResult is sent at most once per fragment
	 * instance.
	 */
	private boolean isReady;
	private SmartRefreshLayout mRefreshLayout;
	private ClassicsHeader mClassicsHeader;
	/**
	 * Starting at -1 makes the first scroll callback (first visible position 0 or more) take the
	 * first branch, which records the initial visible window.
	 */
	private int _firstItemPosition = -1;
	private int _lastItemPosition;
	/**
	 * Edge child views recorded at the last window change. When the window moves, the video in the
	 * view that left is paused.
	 */
	private View fistView;
	private View lastView;
	
	
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    
    /**
	 * 是否第一次进入
	 */
	private static boolean isFirstEnter = true;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        presenter = new CirclePresenter(this);
        Bundle bundle = getArguments();
        // 取传递过来的业务参数
		if (bundle != null) {
			busType = bundle.getInt("busType");
			busId = bundle.getLong("busId");
		} else {
			busType = 2;
			busId = 0;
		}
		// Inflation, initView and the first refresh happen only when no cached view exists.
		// Recreating the fragment's view reuses the earlier tree and its listeners.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_weibo_video_main, container, false);
			initView(view);
			
			// Queued on the swipe view so the refresh spinner and the SmartRefreshLayout refresh
			// start later on the UI thread, not during view creation.
			recyclerView.getSwipeToRefresh().post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setRefreshing(true);
                    mRefreshLayout.autoRefresh();
                }
            });
		}
		
		// if have added to another parent,remove it
        ViewGroup parent = (ViewGroup) view.getParent();
        // Android refuses to add a view that already has a parent, so the cached view is detached
        // before the container attaches it again.
        if (parent != null) {
            parent.removeView(view);
        }
		//注册广播
        IntentFilter intentFilter = new IntentFilter(INTENT_ACTION_REFRESH);
        intentFilter.addAction(ACTION_GOTOP);
        intentFilter.addAction(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
		intentFilter.addAction("com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE");
		intentFilter.addAction("focusRefresh");
        activity.registerReceiver(mReceiver, intentFilter);
        
        // On a reward, the adapter marks the row at position. The gift image is then loaded into
        // the overlay, animated, and hidden again 1500 ms later.
        presenter.setRewardWarmListener(new CirclePresenter.RewardWarmListener() {
            @Override
            public void rewardWarm(String rewardCollectCrystalNum, String rewardCommendFans, String giftPic, int position) {
                circleAdapter.setRewardData(position);

                animationIv  = (ImageView)view.findViewById(R.id.animationIv);

                Glide.with(activity)
                        .load(giftPic)
                        .into(animationIv);

                Animation mAnimation  = AnimationUtils.loadAnimation(activity, R.anim.zan_animation);
                animationIv.setVisibility(View.VISIBLE);
                animationIv.startAnimation(mAnimation);

                // The Handler is created on the UI thread here, so the hide runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //1.5秒后隐藏动画
                        animationIv.setVisibility(View.GONE);
                    }
                }, 1500);
            }
        });
        return view;
    }
    
	@Override
	public void onDestroy() {
		// The presenter is released before the receiver is unregistered and before the base class
		// tears down.
		if (presenter != null) {
			presenter.recycle();
		}
		if (activity != null){
			activity.unregisterReceiver(mReceiver);
		}
		super.onDestroy();
	}
    
    private void initView(View view){
    	
		mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
		mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
		// The second setTimeFormat replaces the first, so the DynamicTimeFormat pattern is the one
		// used for the "last updated" text.
		mClassicsHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
		mClassicsHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
		mClassicsHeader.setEnableLastTime(true);//显示上次刷新时间
		// The flag is cleared before the refresh, so later instances skip this automatic refresh.
		if (isFirstEnter) {
			//将此属性置为false  
			isFirstEnter = false;
			mRefreshLayout.autoRefresh();
		}


        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the full list width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        status = (TextView) view.findViewById(R.id.no_status);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// While the comment box is open, a touch on the list only closes it. Returning
            	// true consumes the event, so no row receives it.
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
                // The load is posted rather than called directly, so it runs after the refresh
                // callback has returned.
                new Handler().post(new Runnable() {
             		@Override
             		public void run() {
             			presenter.loadWeiboVideoData(TYPE_PULLREFRESH,busType,busId);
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

                // Image requests are paused during a drag or fling and resumed once scrolling
                // stops, which keeps the scroll smooth.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动时恢复图片加载
                    Glide.with(activity).resumeRequests();
                } else {
                    //滑动中暂停图片加载
                    Glide.with(activity).pauseRequests();
                }
            }
        });
        
        circleAdapter = new CircleAdapter(activity);
        circleAdapter.setCirclePresenter(presenter);
        // onAdd opens the edit screen first and stores playerId afterwards. This still works
        // because the id is only read when the result arrives. The focus callbacks store
        // focusName, which update2FocusCircle later uses to drop that user's posts.
        circleAdapter.setCircleClickListener(new CircleAdapter.CircleClickListener() {
            @Override
            public void onAdd(String  playerId) {
                addFriend();
                WeiboVideoFragment.this.playerId = playerId;
            }

            @Override
            public void focusOnUser(String  playerId) {
            	focusName = playerId;
                NetRequestTools.focusOnUser(activity,WeiboVideoFragment.this,focusName);
            }
            @Override
            public void cancelFocusUser(String  playerId) {
            	focusName = playerId;
            	NetRequestTools.cancelFocusUser(activity,WeiboVideoFragment.this,focusName);
            }
        });
        recyclerView.setAdapter(circleAdapter);
		
		// Detects when the visible window moves. Example: with window 3..6 recorded, scrolling
		// down to first=4 satisfies -1<4 style check 3<4, pauses the old first view and records
		// 4..7. Scrolling up so last drops from 7 to 6 pauses the old last view instead. On the
		// first call fistView is null, and GCView ignores it.
		recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener(){
            /**
             * 滑动时暂停移出可见区域一端的视频
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //	线性布局管理器
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //	最后一个可见子项的position
                    int lastItem = linearManager.findLastVisibleItemPosition();
                    //	第一个可见子项的position
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    //	可见子项的数量
                    int itemCount = linearManager.getChildCount();
                    if(_firstItemPosition < firstItemPosition){_firstItemPosition = firstItemPosition;_lastItemPosition = lastItem;
                        GCView(fistView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(itemCount - 1);
                    }else if(_lastItemPosition > lastItem){_firstItemPosition = firstItemPosition;_lastItemPosition = lastItem;
                        GCView(lastView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(itemCount - 1);
                    }
                }
            }
        });

		mCommentView = (ReplyCommentView)view.findViewById(R.id.mCommentView);
		// Empty text shows a toast and returns, leaving the box open. Otherwise
		// commentConfig.circlePosition selects the post whose id goes to addComment, so a config
		// must already have been set by updateEditTextBodyVisible.
		mCommentView.getBtnSend().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (presenter != null) {
					String content = mCommentView.getmEtText().getText().toString().trim();
					if (TextUtils.isEmpty(content)) {
						Toast.makeText(activity, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
						return;
					}
					CircleItem circleItem = (CircleItem) circleAdapter.getDatas().get(commentConfig.circlePosition);
					presenter.addComment(content, commentConfig,circleItem.getId());
				}
				updateEditTextBodyVisible(View.GONE, null);
			}
		});

		assistBrand = (LinearLayout) view.findViewById(R.id.assist_brand);
		brandLayout = (LinearLayout) view.findViewById(R.id.brand_layout);
		// The brand strip starts hidden. Nothing else in this class makes it visible again.
		brandLayout.setVisibility(View.GONE);
    }
    
    
	 private BroadcastReceiver mReceiver = new BroadcastReceiver() {
  		@Override
  		public void onReceive(Context context, Intent intent) {
  			if (intent.getAction().equals(ACTION_GOTOP)) {// 列表回到顶部
  				recyclerView.getRecyclerView().scrollToPosition(0);
  			} else if (intent.getAction().equals(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG)) {// 通知标志
				// A missing flag reads as 0. Flag 0 clears the remind count. Flag 1 refreshes only
				// while the presenter is on page 1. Any other value, including 1 on a later page,
				// stores the interactionId from the "msg" extra.
				int flag = intent.getIntExtra("flag", 0);
  				if (flag == 0){
					//隐藏消息通知
					circleAdapter.setRemindCount(flag);
					circleAdapter.notifyDataSetChanged();
				}else if (presenter.getPage() == 1 && flag == 1){
					// Double posting puts the refresh behind the current message and then behind
					// the swipe view's own queue, matching the initial refresh in onCreateView.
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
				}else {
					//记录互动消息id
  			    	JSONObject jsonobject = JSONObject.parseObject(intent.getStringExtra("msg"));
  					if (jsonobject != null) {
  						interactionId = jsonobject.getString("interactionId");
  					}
  				}
  			} else if (intent.getAction().equals("com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE")) {
  				// 回复刷新朋友圈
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
				// Unlike the other refresh branches, this one starts only the SmartRefreshLayout
				// refresh and leaves the swipe spinner alone.
				mRefreshLayout.autoRefresh();
  			} else{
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
	public void update2DeleteCircle(String circleId) {
		List<CircleItem> datas = circleAdapter.getDatas();
		for (int i = 0; i < datas.size(); i++) {
			if (circleId.equals(datas.get(i).getId())) {
				datas.remove(i);
				circleAdapter.notifyDataSetChanged();
				break;
			}
		}
		if (datas.size() == 0) {
			status.setVisibility(View.VISIBLE);
			status.setText("关注的球友还没有动态，可关注更多球友！");
			status.setTextSize(18f);
			recyclerView.setVisibility(View.GONE);
		} else {
			status.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Removes every post whose author id equals focusName, the user last followed or unfollowed.
	 * If that empties the list, a full refresh reloads it; otherwise the adapter is only notified.
	 */
	public void update2FocusCircle(String shortKey) {
		List<CircleItem> datas = circleAdapter.getDatas();
		Iterator<CircleItem> iterator = datas.iterator();
		while (iterator.hasNext()) {
			if (focusName.equals(iterator.next().getUser().getId())) {
				iterator.remove();
			}
		}
		if (datas.size() == 0) {
			mRefreshLayout.autoRefresh();
		} else {
			circleAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void update2AddFavorite(int circlePosition, FavortItem addItem) {
		// A null item is ignored. Otherwise the like is appended to the post at circlePosition.
		if (addItem != null) {
        	List<FavortItem> favortItems = ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getFavorters();
            favortItems.add(addItem);
            circleAdapter.notifyDataSetChanged();//——>reset data
		}
	}
	
	@Override
	public void update2DeleteFavort(int circlePosition, String favortId) {
		List<CircleItem> datas = circleAdapter.getDatas();
		List<FavortItem> favortItems = datas.get(circlePosition).getFavorters();
        for (int i = 0; i < favortItems.size(); i++) {
            // favortId is compared with each entry's user id, not with an id of the like itself.
            // Only the first match is removed.
            if (favortId.equals(favortItems.get(i).getUser().getId())) {
                favortItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                break;
            }
        }
	}

	@Override
	public void update2AddComment(int circlePosition, CommentItem addItem) {
		if (addItem != null) {
            List<CommentItem> commentItems = ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getComments();
            commentItems.add(addItem);
            circleAdapter.notifyDataSetChanged();//——>reset data
        }
		// The input is cleared even when addItem is null.
		mCommentView.getmEtText().setText("");
	}
	
	@Override
	public void update2DeleteComment(int circlePosition, String commentId) {
		List<CircleItem> datas = circleAdapter.getDatas();
		List<CommentItem> commentItems = datas.get(circlePosition).getComments();
        for (int i = 0; i < commentItems.size(); i++) {
            if (commentId.equals(commentItems.get(i).getId())) {
                commentItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                break;
            }
        }
	}

	@Override
	public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
		// Hiding passes a null config, which clears the stored one. The measuring step then
		// returns at once.
		this.commentConfig = commentConfig;
		mCommentView.setVisibility(visibility);

        measureCircleItemHighAndCommentItemOffset(commentConfig);
		
        // Focus is requested before the keyboard is shown so that the input field receives the
        // typing.
        if (View.VISIBLE == visibility) {
        	mCommentView.getmEtText().requestFocus();
            CommonUtils.showSoftInput(mCommentView.getmEtText().getContext(), mCommentView.getmEtText());
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(mCommentView.getmEtText().getContext(), mCommentView.getmEtText());
        }
	}
	
	@Override
	public void update2loadData(int loadType, List<CircleItem> datas) {
		if(mClassicsHeader !=null){
			// Stamps the header's last-update time on every load, whether it was a refresh or a
			// page append.
			mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
		}
		// A refresh replaces the data and toggles the empty-state view. An append only adds rows,
		// so the empty-state view stays as it was.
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
		// Paging continues only while the adapter size equals presenter.getPageCount(). For
		// example, 20 and 20 keeps the more-listener, so the next scroll to the end loads
		// TYPE_UPLOADREFRESH. A value of 17 against 20 marks the list as finished and removes the
		// listener.
		if (circleAdapter.getDatas().size() == presenter.getPageCount()) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                	new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            presenter.loadWeiboVideoData(TYPE_UPLOADREFRESH,busType,busId);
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
	 * 处理底部栏显示
	 */
	private int getListviewOffset(CommentConfig commentConfig) {
		// A null config means no comment box is targeted, so there is no offset.
		if (commentConfig == null) {
			return 0;
		}
		//这里如果你的listview上面还有其它占位的控件，则需要减去该控件高度，listview的headview除外。
		int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
		if (commentConfig.commentType == CommentConfig.Type.REPLY) {
			//回复评论的情况
			listviewOffset = listviewOffset + selectCommentItemOffset;
		}
		Log.i(TAG, "listviewOffset : " + listviewOffset);
		return listviewOffset;
	}

	/**
	 * 测量偏移量
	 */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // The layout manager only holds views for rows that are currently laid out, so the child
        // index is the adapter position minus the first visible position.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem;
        // Example: circlePosition 5 and firstPosition 3 gives 5+2<3 false, so child index 5+2−3=4
        // is used. The +1 form applies only when circlePosition+2 is below firstPosition.
        if (commentConfig.circlePosition + 2 < firstPosition){
            selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 1 - firstPosition);
        }else{
            selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition + 2 - firstPosition);
        }


        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //找到要回复的评论view,计算出该view距离所属动态底部的距离
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    // Walks up from the comment view to the post view and adds the gap below each
                    // level. Example: comment bottom 100 in a list 150 tall gives 50; list bottom
                    // 600 in a post 700 tall adds 100, for 150.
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

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension. An id of 0 means it was not found,
        // and the method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK does nothing. Result code 1000 with data carries the edited "info" text, which
		// is sent as the add-friend request for playerId.
		if(resultCode == Activity.RESULT_OK){
		}else if(resultCode==1000&&null!=data){
			// 返回填写的验证信息
			presenter.setBusId(busId);
			Bundle bundle = data.getExtras();
			String info = bundle.getString("info");
			//--- 发送加好友请求
			NetRequestTools.addFriendCommand(activity,WeiboVideoFragment.this,playerId,info);
		}
	}

	@Override
	public int commonConectResult(String msg) {
		return 0;
	}

	@Override
	public void hideLoading() {

	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}

	@Override
	public void showError(String msg) {

	}

	@Override
	public void showLoading(String msg) {

	}

	@Override
	public void commonConectResult(String result, int requestCode) {
		// The progress dialog is closed before any parsing, and an empty reply stops here. In
		// every branch, a "code" of "100" means success.
		ProgressManager.closeProgress();
		if (result.equals("")) {
			return;
		}
		// Flag 1 and flag 0 go to this fragment's own receiver: flag 1 refreshes when on page 1,
		// and flag 0 clears the remind count.
		if (requestCode == 1377) {
			JSONObject jsonobject = JSONObject.parseObject(result);
			if (jsonobject != null && "100".equals(jsonobject.getString("code"))) {
				jsonobject = JSONObject.parseObject(jsonobject.getString("data"));
				countNoReadNews = jsonobject.getInteger("countNoReadNews");
				if(countNoReadNews > 0){
					circleAdapter.setRemindDatas(result);
					if (!isReady){
						isReady = true;
						Intent messageIntent = new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
						messageIntent.putExtra("flag", 1);
						activity.sendBroadcast(messageIntent);
					}
				} else {
					//隐藏消息通知
					Intent messageIntent = new Intent(MessageReceiver.NOTIFICATION_NEW_UNREAD_MSG);
					messageIntent.putExtra("flag", 0);
					activity.sendBroadcast(messageIntent);
				}
			}
		} else if (requestCode == 1374) {
			JSONObject jsonobject = JSONObject.parseObject(result);
			if (jsonobject != null && "100".equals(jsonobject.getString("code"))) {
				jsonobject = JSONObject.parseObject(jsonobject.getString("data"));
				// The result is read as a MomentsBean; its interaction list is converted to
				// CircleItems and paired with the stored interactionId in the adapter.
				MomentsBean bean = JSONObject.parseObject(result, MomentsBean.class);
				// The whole response is parsed as a single object here.
				if(bean == null) return;
				List<CircleItem> list = BeanToBeanUtils.momentsToCircle(bean.getData().getInteractionList());
				
				circleAdapter.setInteractionId(interactionId, list);
			} else if ("4".equals(jsonobject.getString("code"))) {// 消息已删除
				ToastManager.showToastInShort(activity, "消息已删除。");
			}
			
		} else if (requestCode == 1005) {
			JSONObject jsonBean = (JSONObject) JSONObject.parse(result);
			String code = jsonBean.getString("code");
			// On success, a dialog appears only when "msg" is non-empty. On failure, a dialog is
			// always shown. Either dialog's OK button reloads the address book for the logged-in
			// user.
			if ("100".equals(code)) {
				if (jsonBean.getString("msg") != null && !"".equals(jsonBean.getString("msg"))) {
					//提示
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
					builder.setTitle("提示");
					builder.setMessage(jsonBean.getString("msg"));
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
						}
					});
					builder.show();
				}
			}else {
				//提示服务器返回信息
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle("提示");
				builder.setMessage(jsonBean.getString("msg"));
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GotyeService.getSingleInstance().getAddreesBook(getContext(), SysModel.getUserInfo().getUserName());
					}
				});
				builder.show();
			}
		}else if (requestCode == 1411) {
			JSONObject jsonBean = (JSONObject) JSONObject.parse(result);
			String code = jsonBean.getString("code");
			// On success, posts by focusName are dropped and "focusRefresh0" is broadcast with
			// that name. This fragment does not listen for that action, so it will not react to
			// its own broadcast.
			if ("100".equals(code)) {
				update2FocusCircle("1");
				Intent intent = new Intent("focusRefresh0");
				intent.putExtra("focusName", focusName);
				activity.sendBroadcast(intent);
			}
		}else if (requestCode == 1412) {
			JSONObject jsonBean = (JSONObject) JSONObject.parse(result);
			String code = jsonBean.getString("code");
			if ("100".equals(code)) {
				update2FocusCircle("0");
				Intent intent = new Intent("focusRefresh0");
				intent.putExtra("focusName", focusName);
				activity.sendBroadcast(intent);
			}
		}
	}

	private void addFriend() {
		// Opens the edit screen with prefilled text. onActivityResult acts on result code 1000 and
		// sends the request.
		Intent intent = new Intent(activity, DetailEditActivity.class);
		intent.putExtra("title", getString(R.string.requestAddHeFriend));
		intent.putExtra("info", "我是"+SysModel.getUserInfo().getNickName());
		intent.putExtra("key", 1000);
		startActivityForResult(intent, 1000);
	}
	
	public void GCView(View mVideoView) {

			// Pauses the VideoView with id niceVideo inside a row, if there is one. Null rows and
			// rows without a video are ignored.
			if (mVideoView != null && mVideoView.findViewById(R.id.niceVideo) != null) {
	        	VideoView videoview = (VideoView) mVideoView.findViewById(R.id.niceVideo);

				if (videoview != null){

					videoview.pause();

				}
			}
	}
    
}
