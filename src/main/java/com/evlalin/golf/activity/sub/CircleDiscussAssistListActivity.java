/*
 * Shows a paged list of the users who liked an item, chosen by the id and assistType extras. It
 * reuses the discussion layout with the emoji container hidden and pull-to-refresh turned off.
 * initViews sets up the list and loads page 1; loadData sets the title from the returned count,
 * builds a new adapter on the first load or appends later pages, then passes the size of the batch
 * to setupMoreListener. The fields page and type are shared between each request and its callback.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.AssistUserBean;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.AssistPlayersAdapter;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 类描述：赞列表
 */
public class CircleDiscussAssistListActivity extends BaseActivity implements
		View.OnClickListener {
	
    /**
     * Passed to loadData and kept in type to choose between a new adapter and appending.
     */
    public final static int TYPE_PULLREFRESH = 1 ;//下来刷新
    public final static int TYPE_UPLOADREFRESH = 2 ;//上拉加载
	
	private SuperRecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
    private String id ;
	private AssistPlayersAdapter mAdapter;

	private SmartRefreshLayout refreshLayout;
	/**
	 * Page is 1-based; a batch of exactly count (20) rows is taken to mean that another page may
	 * follow.
	 */
	private int page = 1;
	private int count = 20;
	private int type = 0 ;
	private String assistType;
	
	/**
	 * The id and assistType are read back in onCreate under the same keys.
	 */
	public static void startActivity(Context context, String id, String assistType) {
		Intent intent = new Intent(context, CircleDiscussAssistListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("assistType", assistType);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before initViews, because its first loadData sends both.
		id = getIntent().getStringExtra("id");
		assistType = getIntent().getStringExtra("assistType");
		setContentView(R.layout.activity_circle_detail);
		initViews();
	}
	

	private void initViews() {
		refreshLayout =  findViewById(R.id.mRefreshLayout);
		// The reused layout's emoji input is hidden, since this screen only lists users.
		findViewById(R.id.emoji_container).setVisibility(View.GONE);
		recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.addItemDecoration(new DivItemDecoration(2, true));
		//设置进度条宽度
		recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

		//关闭下拉刷新
		refreshLayout.setEnableRefresh(false);
		// The first load uses TYPE_PULLREFRESH, which creates the adapter; later loads append to
		// it.
		loadData(TYPE_PULLREFRESH);
	}
	
	/**
	 * Only the size of the last batch is checked: 20 rows arm the load-more listener, 13 mark the
	 * end, remove the listener and hide its progress.
	 */
	private void setupMoreListener(int listSize) {
		if(count == listSize){
			recyclerView.setupMoreListener(new OnMoreListener() {
				@Override
				public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

					// Posting defers the page increment and load to the next pass of the main loop
					// rather than doing them inside the scroll callback.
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

	    super.onBackPressed();
	}


	 /**
	  * Requests page page of count users for id and assistType; on code "100" it sets the title
	  * from data.cnt and reads assistList.
	  */
	 private void loadData(final int type){
	    	this.type = type ;
			NetRequestTools.getPageAssistList(CircleDiscussAssistListActivity.this,
					 	page, count,
					 	id, assistType, new SampleConnection() {
				@Override
				public void commonConectResult(String commonResult, int fetchDataFlag) {
					try{
				    	JSONObject allData = JSONObject.parseObject(commonResult);
			        	String code = allData.getString("code");
					    if("100".equals(code)){
					        String titileStr = allData.getJSONObject("data").getString("cnt");
					        initTitle(titileStr + "人赞过");
							List<AssistUserBean> circleList = JSONArray.parseArray(allData.getJSONObject("data").getString("assistList"), AssistUserBean.class);		        	
					    	refreshLayout.finishRefresh();
			        		if(CircleDiscussAssistListActivity.this.type == TYPE_PULLREFRESH){
			        			// A pull-type load builds a new adapter, handed mHandler, and
			        			// attaches it with the first batch.
			        			mAdapter = new AssistPlayersAdapter(CircleDiscussAssistListActivity.this, mHandler) ;	
			        			mAdapter.setList(circleList);
			    				recyclerView.setAdapter(mAdapter);
			        		}else{
			        			mAdapter.addList(circleList);
			        			mAdapter.notifyDataSetChanged();
			        		}
					        setupMoreListener(circleList.size());
			        	}else{
			        		// On any other code only the first page attaches the adapter and hides
			        		// the list's loading view, and a size of 0 ends paging.
			        		if(page==1){
				        		recyclerView.setAdapter(mAdapter);
				        		recyclerView.getProgressView().setVisibility(View.GONE);
			        		}
					        setupMoreListener(0);
			            }
				    	refreshLayout.finishRefresh();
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
	 * Given to every adapter, but handleMessage has no cases, so each message it receives is
	 * ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			};
		};
}
