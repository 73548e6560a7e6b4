/*
 * Shows a paged feed of circle posts for one category, taken from the "id" argument, in a
 * pull-to-refresh list backed by a PublishAdapter. initViews wires the listeners and loads page 1.
 * The loadData callback either replaces or appends items, then calls setupMoreListener, which
 * decides whether another page will be requested. Adapter actions arrive as Handler messages that
 * delete, follow, unfollow or open a post. Delete, follow and unfollow results are sent back out
 * as package-scoped broadcasts, and the receiver applies them to the adapter's list. Refresh,
 * search, clear and load-more all share the page field.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.MomentsBean;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.adapter.PublishAdapter;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class CircleCommonFragment extends Fragment {

	//消息类型：下拉还是上拉
	public final static int TYPE_PULLREFRESH = 0x001;
	/**
	 * Passed to loadData: TYPE_PULLREFRESH replaces the whole list, while TYPE_UPLOADREFRESH
	 * appends the next page.
	 */
	public final static int TYPE_UPLOADREFRESH = 0x002;
	
	
	private Activity mContext;
	/**
	 * Category sent with every list request. It is compared with the "type" extra of add_item and
	 * refresh_list broadcasts. "course" shows the search bar and "focus" appends extra items after
	 * a refresh.
	 */
	private String id;
	
	private View contentView;
	private LinearLayoutManager layoutManager;
	private SmartRefreshLayout refreshLayout;
	private SuperRecyclerView recyclerView;
	
	private EditText search;
	private ImageView delect;
	private View searchView;
	
	
	private PublishAdapter mAdapter;
	/**
	 * One-based page index. It is reset to 1 before every full reload and is only incremented by
	 * the load-more listener.
	 */
	private int page = 1;
	/**
	 * Page size. A response with fewer items than this ends paging.
	 */
	private int count = 15;
	private int _lastItemPosition;
	/**
	 * Starts at -1 so the first scroll callback always records the visible range; the first GCView
	 * call then gets a null view and does nothing.
	 */
	private int _firstItemPosition = -1;
	private View fistView;
	private View lastView;
	/**
	 * Guards registration because onCreateView can run again on the same instance while
	 * contentView is cached.
	 */
	private boolean receiverRegistered;
	
	/**
	 * The receiver filters exactly these six actions. Senders must target this package, because
	 * the receiver is registered as not exported.
	 */
	public static final String refresh_item = "CircleCommonFragment.refresh_item";			//刷新item
	public static final String refresh_list = "CircleCommonFragment.refresh_list";			//刷新列表
	public static final String go_top = "CircleCommonFragment.go_top";			//滚动到顶部
	public static final String add_item = "CircleCommonFragment.add_item";					//添加item
	public static final String remove_item = "CircleCommonFragment.remove_item";			//删除item
	public static final String focus_user = "CircleCommonFragment.focus_user";				//关注用户
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Views are inflated and the first page is loaded once per instance; later calls return
		// the cached view.
		if(contentView == null){
			contentView = inflater.inflate(R.layout.fragment_publish, container, false);
			initViews(contentView);			
		}
				
		if(mContext!= null && !receiverRegistered){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(refresh_item);
			intentFilter.addAction(refresh_list);
			intentFilter.addAction(go_top);
			intentFilter.addAction(add_item);
			intentFilter.addAction(remove_item);
			intentFilter.addAction(focus_user);
			// With RECEIVER_NOT_EXPORTED, only broadcasts from this app are delivered, which is
			// why the Handler's intents call setPackage.
			ContextCompat.registerReceiver(mContext, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
			receiverRegistered = true;
		}
		
		return contentView;
	}

	public void initViews(View contentView) {		
		// Requires arguments carrying "id"; getArguments() returning null would throw here.
		id = getArguments().getString("id");
		refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
		recyclerView = contentView.findViewById(R.id.recyclerView);	
		layoutManager = new LinearLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new DivItemDecoration(2, true));	
		recyclerView.getMoreProgressView().getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
		mAdapter = new PublishAdapter(mContext, mHandler, true);
		recyclerView.getRecyclerView().setHasFixedSize(true);
		
		final ClassicsHeader mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mClassicsHeader != null) {
                	mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
                }
                page = 1;
                loadData(TYPE_PULLREFRESH);
            }
		});
		
		// Pauses the video in the item leaving the screen. For example, if rows 0–3 are visible
		// and the list scrolls to 1–4, first grows from 0 to 1, so the old first view is paused
		// and the new first and last children are recorded. When scrolling back up, last shrinks
		// and the old last view is paused instead.
		recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager mgr=  recyclerView.getLayoutManager();
                if (mgr instanceof LinearLayoutManager) {
                    LinearLayoutManager manager= (LinearLayoutManager) mgr;
                    int lastVisibleItemPosition= manager.findLastVisibleItemPosition();
                    int firstVisibleItemPosition= manager.findFirstVisibleItemPosition();
                    // Counts the attached children, so visibleItemCount - 1 is the index of the
                    // last attached child.
                    int visibleItemCount = manager.getChildCount();
                    if (_firstItemPosition < firstVisibleItemPosition) {
                        //大于第一个
                        _firstItemPosition = firstVisibleItemPosition;
                        _lastItemPosition = lastVisibleItemPosition;
                        GCView(fistView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount -1);
                    } else if (_lastItemPosition > lastVisibleItemPosition) {
                        _firstItemPosition = firstVisibleItemPosition;
                        _lastItemPosition = lastVisibleItemPosition;
                        GCView(lastView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount -1);
                    }
                }

            }
        });
		
		recyclerView.getRecyclerView().setHasFixedSize(true);
		
		search = contentView.findViewById(R.id.search);
		delect = contentView.findViewById(R.id.delect);
		searchView = contentView.findViewById(R.id.searchView);
		
		search.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                delect.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
		search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A single character is rejected with a toast. Empty text or two or more
                    // characters reloads page 1 with that text as the search term. For example,
                    // "a" is refused, while "" or "ab" triggers a reload.
                    if (search.getText().length() > 0 && search.getText().length() < 2) {
                        ToastManager.showToastInShort(mContext, "至少输入2个字");
                        return false;
                    }
                    page = 1;
                    loadData(TYPE_PULLREFRESH);
                    TDevice.hideSoftKeyboard(search);
                }
                // Every editor action is reported as handled, not just search.
                return true;
            }
        });
		// Clearing the search also reloads page 1, now with empty search text.
		delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TDevice.hideSoftKeyboard(search);
                search.setText("");
                page = 1;
                loadData(TYPE_PULLREFRESH);
            }
        });
		// The search bar is only shown for the "course" category.
		if("course".equals(id)){
			searchView.setVisibility(View.VISIBLE);
		}else{
			searchView.setVisibility(View.GONE);
		}
		
		//加载列表数据
		page = 1;
		loadData(TYPE_PULLREFRESH);
	}
	
	/**
	 * Pauses the niceVideo VideoView inside an item view if that view holds one; a null view or a
	 * view without it is ignored.
	 */
	public void GCView(View view){
		if(view != null){
    		if(view.findViewById(R.id.niceVideo) != null){
    			VideoView mVideoView = view.findViewById(R.id.niceVideo);
    			if(mVideoView != null){
    				mVideoView.pause();
    			}
    		}
    	}
	}
	
	/**
	 * With 15 or more items the list keeps a load-more listener that increments page and appends.
	 * Fewer items, such as 9 or the 0 passed on a failed response, marks the adapter as having no
	 * more and removes the listener and its progress view.
	 */
	private void setupMoreListener(int loadCount) {
		
        if (loadCount >= count) {
        	recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    // Posts the increment and request to the message queue instead of running them
                    // inside the scroll callback.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadData(TYPE_UPLOADREFRESH);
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
	
	/**
	 * Receives adapter events. arg1 is an adapter position that is one more than the list index,
	 * matching the i+1 used by notifyItemChanged in the receiver.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				//删除动态
				int position = msg.arg1;
				final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position-1);

				// A successful delete does not touch the list here. It broadcasts remove_item, and
				// the receiver removes the item from every registered instance, this one included.
				NetRequestTools.delInteraction(mContext, new SampleConnection() {
					@Override
					public void commonConectResult(String response, int count) {
						ProgressManager.closeProgress();
						JSONObject result = JSONObject.parseObject(response);
						// Success only when the "code" value equals the string "100"; otherwise
						// the server's "msg" is toasted.
						if ("100".equals(result.get("code"))) {
							Intent intent = new Intent(CircleCommonFragment.remove_item);
							intent.setPackage(mContext.getPackageName());
							intent.putExtra("circleItem", circleItem);
							mContext.sendBroadcast(intent);
						} else {
							ToastManager.showToastInLong(mContext, result.getString("msg"));
						}
					}
				}, circleItem.getId());
			}else if (msg.what == 2) {
				//关注用户
				int position = msg.arg1;
				final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position-1);
				NetRequestTools.focusOnUser(mContext, new SampleConnection() {
					@Override
					public void commonConectResult(String response, int count) {
						ProgressManager.closeProgress();

						// Unlike the other callbacks, parse failures here are caught and printed.
						try{
							JSONObject result = JSONObject.parseObject(response);
							if ("100".equals(result.get("code"))) {
								Intent intent = new Intent(CircleCommonFragment.focus_user);
								intent.setPackage(mContext.getPackageName());
								// The "userName" extra carries the user id; flag "1" marks a
								// follow.
								intent.putExtra("userName", circleItem.getUser().getId());
								intent.putExtra("flag", "1");
								mContext.sendBroadcast(intent);
							} else {
								ToastManager.showToastInLong(mContext, result.getString("msg"));
							}
						}catch (Exception e){
							e.printStackTrace();
						}

					}

				}, circleItem.getUser().getId());
			}else if (msg.what == 3) {
				//取消关注用户
				int position = msg.arg1;
				final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position-1);
				NetRequestTools.cancelFocusUser(mContext, new SampleConnection() {
					@Override
					public void commonConectResult(String response, int count) {
						ProgressManager.closeProgress();
						JSONObject result = JSONObject.parseObject(response);
						if ("100".equals(result.get("code"))) {
							Intent intent = new Intent(CircleCommonFragment.focus_user);
							intent.setPackage(mContext.getPackageName());
							intent.putExtra("userName", circleItem.getUser().getId());
							// Flag "0" marks an unfollow; the receiver applies it through
							// setFocusUserFlag.
							intent.putExtra("flag", "0");
							mContext.sendBroadcast(intent);
						} else {
							ToastManager.showToastInLong(mContext, result.getString("msg"));
						}
					}

				}, circleItem.getUser().getId());
			}else if (msg.what == 4) {
				// Messages 4 and 5 both open the post's detail screen and differ only in the
				// boolean passed.
				int position = msg.arg1;
				CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position-1);
				CircleDetailActivity.startActivity(mContext, circleItem.getId(), true);
			}else if (msg.what == 5) {
				int position = msg.arg1;
				CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position-1);
				CircleDetailActivity.startActivity(mContext, circleItem.getId(),false);
			}
		};
	};
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(add_item)) {
				//添加一条
				String type = intent.getStringExtra("type");
				CircleItem item = (CircleItem) intent.getSerializableExtra("circleItem");
				// The item is inserted only if its type matches this fragment's category, but the
				// list scrolls to the top in either case.
				if(type != null && type.equals(id) && item != null){
					mAdapter.getDatas().add(0,item);
					mAdapter.notifyDataSetChanged();
				}
				layoutManager.scrollToPositionWithOffset(0, 0);
				
			}else if (intent.getAction().equals(remove_item)) {
				//删除一条
				CircleItem item = (CircleItem) intent.getSerializableExtra("circleItem");
				if(item == null){
					return;
				}
				// Removes only the first item whose id matches, found by a linear scan.
				int index = -1;
				for (int i = 0; i < mAdapter.getDatas().size(); i++) {
					CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(i);
					if (item.getId().equals(circleItem.getId())) {
						index = i;
						break;
					}
				}
				if(index>-1){
					mAdapter.getDatas().remove(index);
					mAdapter.notifyDataSetChanged();
				}
			}else if (intent.getAction().equals(refresh_list)) {
				//刷新列表
				String type = intent.getStringExtra("type");						
				// Reloads only when the broadcast names this fragment's category.
				if(type != null && type.equals(id)){
					page = 1;
					loadData(TYPE_PULLREFRESH);
				}
			}else if (intent.getAction().equals(go_top)) {		//滚动到顶部
				// autoRefresh triggers the refresh listener, which resets page to 1 and reloads
				// before the list scrolls to the top.
				refreshLayout.autoRefresh();
				layoutManager.scrollToPositionWithOffset(0, 0);
			}else if (intent.getAction().equals(refresh_item)) {		//刷新
				CircleItem item = (CircleItem) intent.getSerializableExtra("circleItem");
				if(item == null){
					return;
				}			
				// Copies the focus, discussion count, assist count and assist flag into every
				// matching item, notifying position i+1.
				for (int i = 0; i < mAdapter.getDatas().size(); i++) {
					CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(i);
					if (item.getId().equals(circleItem.getId())) {
						circleItem.setFocus(item.getFocus());
						circleItem.setDiscussCnt(item.getDiscussCnt());
						circleItem.setAssistCnt(item.getAssistCnt());
						circleItem.setIsAssist(item.getIsAssist());
						mAdapter.notifyItemChanged(i+1);
					}
				}
			}else if (intent.getAction().equals(focus_user)) {
				String userName = intent.getStringExtra("userName");
				String flag = intent.getStringExtra("flag");		//0取消关注  1关注
				// Ignored unless both extras are present.
				if(userName != null && flag != null){
					setFocusUserFlag(userName,flag);
				}
				
			}
			
			
		}
	};
	
	/**
	 * Requests the current page with the page size, category and search text. The refresh spinner
	 * is stopped before parsing, whatever the response. If the code is not "100", paging is ended;
	 * parse exceptions are printed and leave the list unchanged.
	 */
	private void loadData(final int type) {
		NetRequestTools.getInteractionList_v001(mContext, page, count,id,search.getText().toString(),null, new SampleConnection() {
			public void commonConectResult(String response, int count) {
				refreshLayout.finishRefresh();
				try {
					JSONObject result = JSONObject.parseObject(response);
					if ("100".equals(result.get("code"))) {
						MomentsBean data = JSONObject.parseObject(response, MomentsBean.class);
						List<CircleItem> list = BeanToBeanUtils.momentsToCircle(data.getData().getInteractionList());
						if (type == TYPE_PULLREFRESH) {
							// Paging is decided from the server's item count before the extra
							// items are appended, so those extras never count toward the page
							// size.
							setupMoreListener(list.size());
							//如果是关注的话增加游记列表
							if("focus".equals(id)){
								List<CircleItem> traveList = BeanToBeanUtils.getCircleItemList("2");
								list.addAll(traveList);
							}
							mAdapter.setList(list);
							// The adapter is reattached on every full reload, not just the first.
							recyclerView.setAdapter(mAdapter);
						} else {
							setupMoreListener(list.size());
							mAdapter.addList(list);
						}
					} else {
						setupMoreListener(0);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver registered in onCreateView.
		mContext.unregisterReceiver(mReceiver);
	}
	
	/**
	 * 设置关注或取消关注用户
	 * @param userName
	 * @param flag
	 */
	public void setFocusUserFlag(String userName,String flag){
		// Updates every item posted by that user id, since one user can have several posts in the
		// list.
		for (int i = 0; i < mAdapter.getDatas().size(); i++) {
			CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(i);
			if (userName.equals(circleItem.getUser().getId())) {
				circleItem.setFocus(flag);
				mAdapter.notifyItemChanged(i+1);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
    public void onStop() {
        super.onStop();
    }
	
}
