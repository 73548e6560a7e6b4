/*
 * Shows one discussion and its paged replies in a window docked to the bottom two thirds of the
 * screen, with an emoji input fragment for replying and liking. onCreate reads the circle item and
 * discussion from the intent, and initViews wires the list, the fragment and pull-to-refresh
 * before calling getDicusssDetail. That call replaces discussBean with the server copy, builds a
 * fresh adapter and loads page 1 through loadData, whose callback replaces or appends rows and
 * then lets setupMoreListener decide whether more pages follow. The fields page, type and
 * replyDiscussBean are shared between these calls and their callbacks, and mHandler takes reply,
 * follow and like messages from the adapter. Replies, likes and follow changes are broadcast so
 * other screens can update their copies.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.DiscussBean;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.DiscussAdapter;
import com.evlalin.golf.emoji.EmojiFragment;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

/**
 * 类描述：评论详情
 */
public class CircleDiscussActivity extends BaseActivity implements
		View.OnClickListener {
	
    /**
     * Passed to loadData and kept in type, whose callback uses it to pick between replacing the
     * list and appending to it.
     */
    public final static int TYPE_PULLREFRESH = 1 ;//下来刷新
    public final static int TYPE_UPLOADREFRESH = 2 ;//上拉加载
	
	private SuperRecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
    private DiscussBean discussBean ;
	private DiscussAdapter mAdapter;
	private EmojiFragment mEmojiFragment;
	private View mViewEmojiContaienr ;
	private CircleItem circleItem;
	
	/**
	 * While null, a reply targets the top discussion itself and "0" and "" are sent as the parent
	 * id and uuid; set by mHandler message 0 and cleared by touching the list.
	 */
	private DiscussBean replyDiscussBean ;//需要回复的评论

	private SmartRefreshLayout refreshLayout;
	/**
	 * Page is 1-based; count is the page size, and setupMoreListener expects page*count rows when
	 * more pages exist.
	 */
	private int page = 1;
	private int count = 10;
	/**
	 * Written by loadData and read back in its callback to choose between replace and append.
	 */
	private int type = 0 ;
	
	/**
	 * Both objects are read back in onCreate with getSerializableExtra under the same keys.
	 */
	public static void startActivity(Context context, CircleItem circleItem, DiscussBean discussBean) {
		Intent intent = new Intent(context, CircleDiscussActivity.class);
		intent.putExtra("circleItem", circleItem);
		intent.putExtra("discussBean", discussBean);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//将Activity的标题栏设置成一个对话框的样式
		Window win = this.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
        // The window is docked to the bottom at full width and two thirds of the display height; a
        // 1920-pixel display gives 1280.
        params.gravity = Gravity.BOTTOM;//底部
		params.width = WindowManager.LayoutParams.MATCH_PARENT;//全屏
		params.height = (getWindowManager().getDefaultDisplay().getHeight())*2/3;
		win.setAttributes(params);
		// Extras are read before initViews, because getDicusssDetail uses both ids straight away.
		discussBean = (DiscussBean) getIntent().getSerializableExtra("discussBean");
		circleItem = (CircleItem) getIntent().getSerializableExtra("circleItem");
		setContentView(R.layout.activity_circle_detail);
		initViews();
	}
	

	private void initViews() {
		refreshLayout =  findViewById(R.id.mRefreshLayout);
		//加载评论UI
		mViewEmojiContaienr = findViewById(R.id.emoji_container);
		mEmojiFragment = new EmojiFragment();
		recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new DivItemDecoration(2, true));
		//设置进度条宽度
		recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		FragmentTransaction mEdittb = getSupportFragmentManager().beginTransaction();
		mEdittb.replace(R.id.emoji_container, mEmojiFragment);
		mEdittb.commit();

		//设置评论监听
		mEmojiFragment.setEmojiTextListener(new EmojiFragment.EmojiTextListener() {
			@Override
			public void onSendClick(final String str) {
				// Null or empty input is rejected and focus returned to the input field.
				if (str == null || "".equals(str) ) {
					ToastManager.showToastInShortBottom(CircleDiscussActivity.this, "内容不能为空");
					mEmojiFragment.requestFocusInput();
					return;
				}
				// Text made only of newlines, such as "\n\n", becomes empty once they are removed
				// and is rejected; spaces are not stripped, so "  " still passes.
				if (str.replaceAll("\n", "").length() == 0) {
					ToastManager.showToastInShortBottom(CircleDiscussActivity.this, "不能只有换行符");
					mEmojiFragment.requestFocusInput();
					return;
				}
				ProgressManager.showProgress(CircleDiscussActivity.this, "");
				// Sends the circle id, the discussion id, then the reply target's id and uuid, or
				// "0" and "" when replying to the discussion itself.
				NetRequestTools.replyDiscuss(CircleDiscussActivity.this, circleItem.getId(), discussBean.getDiscussId(),
						replyDiscussBean==null?"0":replyDiscussBean.getDiscussId(),replyDiscussBean==null?"":replyDiscussBean.getUuid(),
						str, new SampleConnection() {
					@Override
					public void commonConectResult(String commonResult,
							int fetchDataFlag) {
						try {	
							ProgressManager.closeProgress();
							JSONObject jsonObject = JSONObject.parseObject(commonResult);
					    	if ("100".equals(jsonObject.get("code"))){
					    		
								// On code "100" the input is cleared and page 1 reloaded so the
								// new reply shows up.
								mEmojiFragment.reset();
								page = 1 ;
								loadData(TYPE_PULLREFRESH);

					    		// The reply count is raised locally rather than refetched, then
					    		// shown in the title and broadcast with the updated bean.
					    		discussBean.setDisCussCnt(discussBean.getDisCussCnt()+1);
					    		initTitle(discussBean.getDisCussCnt()+"条回复");
					    		Intent intent = new Intent(CircleDetailActivity.REFRESH_DISCUSS);
					    		intent.putExtra("discussBean", discussBean);
					    		sendBroadcast(intent);
					    	}else{
					    		ToastManager.showToastInLongBottom(CircleDiscussActivity.this, jsonObject.getString("msg"));
					    	}
					    	
				    	}catch(Exception e){
							e.printStackTrace();
						}

	                }
				});
			}
			@Override
			public void onZanClick() {
				// Ignores taps that isFastDoubleClick reports as too quick.
				if (CommonTool.isFastDoubleClick()) {
					return;
				}

				NetRequestTools.doAssist(CircleDiscussActivity.this, new SampleConnection() {
					@Override
					public void commonConectResult(String commonResult,
												   int fetchDataFlag) {
						ProgressManager.closeProgress();

						JSONObject jsonObject = JSONObject.parseObject(commonResult);
						try {

							if ("100".equals(jsonObject.getString("code"))) {
								// Toggles the like: with isAssist 0 and 5 likes the bean becomes 6
								// likes and isAssist 1; liking again goes back to 5 and 0.
								if (discussBean.getIsAssist()==0) {
									discussBean.setAssistCnt(discussBean.getAssistCnt()+1);
									discussBean.setIsAssist(1);
								}else{
									discussBean.setAssistCnt(discussBean.getAssistCnt()-1);
									discussBean.setIsAssist(0);
								}
								// Pushes the new like state to the adapter header and the
								// fragment, resets the input and hint, and broadcasts the bean.
								mAdapter.setDicussBean(discussBean);
								mEmojiFragment.setIsDo(""+discussBean.getIsAssist());
								mEmojiFragment.reset();
								mEmojiFragment.setInputHint("写评论");
								Intent liveReceiver = new Intent(CircleDetailActivity.REFRESH_DISCUSS);
								liveReceiver.putExtra("discussBean", discussBean);
								sendBroadcast(liveReceiver);
							}
						}catch (Exception e) {
							e.printStackTrace();
						}

					}
				}, discussBean.getDiscussId(), "news");

			}

			@Override
			public void onRepeatClick() {
				if (CommonTool.isFastDoubleClick()) {
					return;
				}
			}
			
		});
		//空白处事件处理
		recyclerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch on the list drops any reply target and restores the default hint;
				// whether the touch is consumed is left to minEmojiFragment.
				replyDiscussBean = null;
				mEmojiFragment.setInputHint("写评论");
				return mEmojiFragment.minEmojiFragment();
			}
		});
 
		//刷新监听。
		final ClassicsHeader mClassicsHeader = (ClassicsHeader)refreshLayout.getRefreshHeader();
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				if(mClassicsHeader !=null){
					mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
				}
				getDicusssDetail();
			}
		});
		getDicusssDetail();
	}
	
	private void setupMoreListener() {
		// More pages are assumed only when the adapter holds exactly page*count rows: on page 2
		// with count 10, 20 rows arm the listener, while 17 mark the end, remove the listener and
		// hide its progress.
		if(mAdapter.getDatas().size() == page * count){
			recyclerView.setupMoreListener(new OnMoreListener() {
				@Override
				public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

					// Posting defers the page increment and load to the next pass of the main loop
					// instead of running them inside the scroll callback.
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							page ++ ;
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

	 
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onBackPressed() {
		
		// Back is offered to the emoji fragment first while its container is visible; if the
		// fragment handles it, the activity stays open.
		if(mEmojiFragment!=null&&mViewEmojiContaienr.getVisibility()==View.VISIBLE){
			if(mEmojiFragment.onBackPressed()){
				return;
			}
		}
	    super.onBackPressed();
	}


	 /**
	  * Requests page page of count replies for the discussion; on code "100" the parsed
	  * discussList replaces the adapter's rows and reattaches the adapter for a pull refresh, or
	  * is appended otherwise.
	  */
	 private void loadData(final int type){
	    	this.type = type ;
			NetRequestTools.getPageDiscussList(CircleDiscussActivity.this, discussBean.getDiscussId(), page, count,
					 	circleItem.getId(), new SampleConnection() {
				@Override
				public void commonConectResult(String commonResult, int fetchDataFlag) {
					try{
				    	JSONObject allData = JSONObject.parseObject(commonResult);
			        	String code = allData.getString("code");
					    if("100".equals(code)){
							List<DiscussBean> circleList = JSONArray.parseArray(allData.getJSONObject("data").getString("discussList"), DiscussBean.class);		        	
					    	refreshLayout.finishRefresh();
			        		if(CircleDiscussActivity.this.type == TYPE_PULLREFRESH){
			        			mAdapter.setList(circleList);
			    				recyclerView.setAdapter(mAdapter);
			        		}else{
			        			mAdapter.addList(circleList);
			        			mAdapter.notifyDataSetChanged();
			        		}
			        	}else{
			        		// On any other code only the first page attaches the adapter and hides
			        		// the list's loading view.
			        		if(page==1){
				        		recyclerView.setAdapter(mAdapter);
				        		recyclerView.getProgressView().setVisibility(View.GONE);
			        		}
			            }
				    		
				        // Runs on both outcomes so paging is rechecked against the adapter's row
				        // count.
				        setupMoreListener();
				    	refreshLayout.finishRefresh();
				    }catch(Exception e){
						e.printStackTrace();
					}
				}
			});

		}
	 
	 /**
	  * Fetches the discussion; on code "100" the parsed bean takes the previous discussId and
	  * isAssist, so those two fields never come from this response.
	  */
	 private void getDicusssDetail(){
			NetRequestTools.getReplyDiscussDetail(CircleDiscussActivity.this, circleItem.getId(), discussBean.getDiscussId(), new SampleConnection() {
				@Override
				public void commonConectResult(String commonResult, int fetchDataFlag) {
					try{
					ProgressManager.closeProgress();
					JSONObject allData = JSONObject.parseObject(commonResult);
						if (allData != null && "100".equals(allData.getString("code"))) {
							String discussId = discussBean.getDiscussId() ;
							int isAssist = discussBean.getIsAssist();
							discussBean = JSONObject.parseObject(allData.getString("data"), DiscussBean.class);
							discussBean.setDiscussId(discussId);
							discussBean.setIsAssist(isAssist);
							mEmojiFragment.setIsDo(""+discussBean.getIsAssist());

							// A new adapter is created on every successful detail load, then page
							// is reset to 1 before loadData fills it.
							mAdapter = new DiscussAdapter(CircleDiscussActivity.this, discussBean, mHandler) ;
							page = 1 ;
							loadData(TYPE_PULLREFRESH);

							initTitle(discussBean.getDisCussCnt()+"条回复");
						}else if("4".equals(allData.getString("code"))){
							ToastManager.showToastInLong(CircleDiscussActivity.this, "消息已删除！");
							finish();
						}
				    }catch(Exception e){
						e.printStackTrace();
					}
				}
			});

		}
	 
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
    } 
	
	@Override  
    protected void onResume() {  
        super.onResume();  
    }  
	
	  @Override  
	  protected void onPause() {  
		  super.onPause();  
	  } 
	  
	/**
	 * Handed to DiscussAdapter; what 0 sets the reply target from obj, 2 and 3 follow or unfollow
	 * the discussion's author, 4 syncs the fragment's like state, and other values are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					replyDiscussBean = (DiscussBean)msg.obj ;
					// The hint shows the nickname of the reply target, and focus moves to the
					// input.
					mEmojiFragment.setInputHint("回复 " + replyDiscussBean.getNickName());
					mEmojiFragment.requestFocusInput();
					break;
				//关注
				case 2:
					final int tag2 = msg.arg1;
					NetRequestTools.focusOnUser(CircleDiscussActivity.this, new SampleConnection() {
						@Override
						public void commonConectResult(String commonResult,
													   int fetchDataFlag) {
							ProgressManager.closeProgress();
							JSONObject jsonObject = JSONObject.parseObject(commonResult);
							if ("100".equals(jsonObject.get("code"))) {
								// On code "100" the author is marked followed, the header
								// refreshed, and the user name sent with flag "1" under the
								// "CircleCommonFragment.focus_user" action.
								discussBean.setFocus("1");
								mAdapter.setDicussBean(discussBean);
								Intent intent = new Intent("CircleCommonFragment.focus_user");
							    intent.putExtra("userName", discussBean.getUserName());
							    intent.putExtra("flag", "1");
								sendBroadcast(intent);
							} else {
								ToastManager.showToastInLong(CircleDiscussActivity.this, jsonObject.getString("msg"));
							}
						}
					}, discussBean.getUserName());
					break;
				//取消关注
				case 3:
					final int tag3 = msg.arg1;
					NetRequestTools.cancelFocusUser(CircleDiscussActivity.this, new SampleConnection() {
						@Override
						public void commonConectResult(String commonResult,
													   int fetchDataFlag) {
							ProgressManager.closeProgress();
							JSONObject jsonObject = JSONObject.parseObject(commonResult);
							if ("100".equals(jsonObject.get("code"))) {
								// Mirrors the follow case with focus and flag "0".
								discussBean.setFocus("0");
								mAdapter.setDicussBean(discussBean);
								Intent intent = new Intent("CircleCommonFragment.focus_user");
							    intent.putExtra("userName", discussBean.getUserName());
							    intent.putExtra("flag", "0");
								sendBroadcast(intent);
							} else {
								ToastManager.showToastInLong(CircleDiscussActivity.this, jsonObject.getString("msg"));
							}
						}
					}, discussBean.getUserName());

					break;
				case 4:
					mEmojiFragment.setIsDo(""+discussBean.getIsAssist());
					break;

				}
			};
		};
}
