/*
 * Shows a paged list of followed golf players, filtered by the user's friend and team conditions
 * and by course, in two side-by-side list views that scroll horizontally in step. initview wires
 * the views and restores today's saved sort, and fullview rebuilds the filter options and sends
 * two lookups. Every network reply comes back through commonConectResult, which dispatches on the
 * request id: 1000 appends group options and starts the first player query, 1114 fills course
 * options, and 1221 delivers one page of players. The fields currentPage, finish, refreshing,
 * sort, selectCond, selectCourse, name and focusPlayer form the shared state that queryData sends
 * with each request.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.AttentionAdapter;
import com.evlalin.golf.adapter.AttentionNameAdapter;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.CourseCondAdapter;
import com.evlalin.golf.adapter.FilterCondAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Cond;
import com.evlalin.golf.bean.FocusBean;
import com.evlalin.golf.bean.FocusListBean;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObservableScrollView;
import com.evlalin.golf.view.SyncHorizontalScrollView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MyAttentionFragment extends BaseFragment implements View.OnClickListener, IConnection,AdapterView.OnItemClickListener {

    /**
     * Action the receiver listens for; a broadcast with it resets to page 1 and re-queries with
     * the current filters.
     */
    public static final String INTENT_ACTION_MESSAGE_RECEIVER2 = "com.evlalin.golf.messageReceiver2";
    private View view;
    private EditText search;
    private ImageView delectImageView;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mHeader;
    private View progressbar;
    private ObservableScrollView content;
    private ListView mListView, mNameListView,mLvFilter,mLvCourseFilter;
    private List<Cond> mOrderList = new ArrayList<Cond>();
    private List<Cond> mfilterList = new ArrayList<Cond>();
    private List<Cond> courseList = new ArrayList<Cond>();
    private PopupWindow filterPopupWindow,courseFilterPopupWindow;
    private CourseCondAdapter courseCondAdapter;
    private FilterCondAdapter filterAdapter;
    private TextView mTvsort,mTvdel,mTvdel_check;
    private View loading;
    /**
     * "1" means total-stroke ordering and "2" means grouped display; the value goes to both
     * adapters and to every query.
     */
    private String sort = "2";
    /**
     * Checked filter conditions sent with every query; the filter popup's confirm button, reply
     * 1000 and reload rebuild it.
     */
    private List<Cond> selectCond = new ArrayList<Cond>();
    private Context mContext;
    private AttentionAdapter focusAdapter;
    private AttentionNameAdapter focusNameAdapter;
	private TextView footerhint;
	private List<FocusBean> players = new ArrayList<FocusBean>();
	/**
	 * Checked course conditions sent with every query; the course popup's confirm button and reply
	 * 1114 fill it.
	 */
	private List<Cond> selectCourse = new ArrayList<Cond>();
	private boolean isEdit = false;
	private SyncHorizontalScrollView scrollView0, scrollView1;
	private TextView nodata;
	private List<HashMap> resultList = new ArrayList<HashMap>();
	private List<HashMap> courses = new ArrayList<HashMap>();
    /**
     * queryCond is reset to null whenever the filters or sort change; name holds the current
     * search text.
     */
    private String queryCond,name;
    private int currentPage = 1, count = 20;// 当前页码,每页条数
    /**
     * finish stops scroll-triggered loading once a short page has arrived; refreshing keeps a
     * second next-page request from being sent while one is still pending.
     */
    private boolean finish = false, refreshing = false;
    /**
     * Toggled between "yes" and "no" by the mTvdel and mTvdel_check buttons and sent with each
     * query.
     */
    private String focusPlayer = "no";
    private boolean init = false;

    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(INTENT_ACTION_MESSAGE_RECEIVER2)){
                currentPage = 1;
                queryData();
            }
        }
    };

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // The inflated view is cached so that initview runs once, while fullview and the receiver
        // registration run on every onCreateView; the registration is paired with the unregister
        // in onDestroyView.
        if(view==null) {
            view = inflater.inflate(R.layout.activity_attention, container, false);
            initview(view);
        }
			fullview();
		IntentFilter filter = new IntentFilter(INTENT_ACTION_MESSAGE_RECEIVER2);
		mContext.registerReceiver(receiver, filter);
        return view;
    }
    
    public void initview(View view) {
    	search = (EditText)view.findViewById(R.id.search);
		delectImageView = (ImageView) view.findViewById(R.id.delect);
		delectImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(search);
				search.setText("");
				name="";
				queryData();
			}
		});
		search.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Every text change restarts at page 1 with the new name, so each keystroke sends
				// a query.
				name = search.getText().toString();
				currentPage=1;
				queryData();
				delectImageView.setVisibility(TextUtils.isEmpty(search.getText()) ? View.GONE : View.VISIBLE);
			}
		});
		mRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refresh);
		mHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
		mHeader.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
		mHeader.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
		mHeader.setEnableLastTime(true);
		mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				currentPage=1;
				queryData();
			}
		});
		mTvsort=(TextView)view.findViewById(R.id.mTvsort);

		progressbar = view.findViewById(R.id.progressbar);
		loading = view.findViewById(R.id.progressbar);

		// Midnight today: a saved configuration older than this, or with no saved sort, is
		// ignored, so saved filters last only for the day they were saved.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		
		long zero = calendar.getTimeInMillis();
		long time  = GotyeService.getConfigtime(mContext);
		queryCond =  GotyeService.getQueryCond(mContext);
		sort = GotyeService.getSort(mContext);
		// For example, a configuration saved yesterday at 23:00 has time < zero, so the sort falls
		// back to "2" and the default conditions are used.
		if(time<zero||sort==null){
			sort = "2";//排序方式
			queryCond = null;//查询条件
			init = true;
			// Default conditions are id 3 (all friends) and id 1 (all teams).
			selectCond.add(new Cond("3","我的所有球友",0,true));
			selectCond.add(new Cond("1","我的所有球队",0,true));
		}else{
			if("2".equals(sort)){
				mTvsort.setText("分组显示");
			}else{
				mTvsort.setText("总杆排序");
			}
		}
			mTvdel=(TextView)view.findViewById(R.id.mTvdel);
			mTvdel_check=(TextView)view.findViewById(R.id.mTvdel_check);
			mTvdel.setOnClickListener(this);
			mTvdel_check.setOnClickListener(this);
		mListView=(ListView)view.findViewById(R.id.mListView);
		mNameListView=(ListView)view.findViewById(R.id.mNameListView);
		nodata = (TextView)view.findViewById(R.id.nodata);
		focusAdapter = new AttentionAdapter(mContext,sort);
		mListView.setAdapter(focusAdapter);
		focusNameAdapter = new AttentionNameAdapter(mContext,sort);
		mNameListView.setAdapter(focusNameAdapter);
		scrollView0 = (SyncHorizontalScrollView)view.findViewById(R.id.scrollView0);
		scrollView1 = (SyncHorizontalScrollView)view.findViewById(R.id.scrollView1);
		// Each scroll view is given the other so that scrolling one moves both, keeping the name
		// column aligned with the data columns.
		scrollView0.setScrollView(scrollView1);
		scrollView1.setScrollView(scrollView0);
		content = (ObservableScrollView)view.findViewById(R.id.content);
		content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
			@Override
			public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
				// 滚动到接近底部时加载下一页
				View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
				int d = view.getBottom();
				d -= (scrollView.getHeight() + scrollView.getScrollY());
				if (d < 200 && !finish && !refreshing) {
					// refreshing is set before the request, so further scroll events don't advance
					// currentPage again; the 1221 branch clears it.
					refreshing = true;
					currentPage++;
					queryData();
				}
			}
		});
		view.findViewById(R.id.mTvsort).setOnClickListener(this);
        view.findViewById(R.id.mlfilter).setOnClickListener(this);
        view.findViewById(R.id.mlcoursefilter).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mNameListView.setOnItemClickListener(this);
		footerhint = (TextView) view.findViewById(R.id.footerhint);
    }
    public void fullview(){
    	// Both lists are cleared first so that repeated calls don't duplicate entries; group
    	// entries are appended later by reply 1000.
    	mOrderList.clear();
    	mfilterList.clear();
    	mOrderList.add(new Cond("1","总杆排序",0,false));
    	mOrderList.add(new Cond("2","分组排序",0,false));
		// The fixed filter ids are 0 (public), 3 (all friends), 1 (all teams) and 2 (specified
		// teams); group numbers from reply 1000 follow them.
		mfilterList.add(new Cond("0", "公开", 0, true));
    	mfilterList.add(new Cond("3","我的所有球友",0,true));
    	mfilterList.add(new Cond("1","我的所有球队",0,true));
    	mfilterList.add(new Cond("2", "我的指定球队", 0, false));
    	// Both replies arrive through commonConectResult.
    	NetRequestTools.getMyClub(mContext, this, SysModel.getUserInfo().getUserName());
		NetRequestTools.getFoucsBallCourse(mContext, this);
    }

    
    public void showFilterPopupWindow(View view){
    	// The popup and its adapter are built once and reused; only the checked states are
    	// refreshed on each show.
    	if(filterPopupWindow==null){
    		View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_attention_filter, null);
    		mLvFilter = (ListView) contentView.findViewById(R.id.mlistview);
    		filterAdapter = new FilterCondAdapter(mContext);
    		mLvFilter.setAdapter(filterAdapter);
    		Button mBtnSure = (Button)contentView.findViewById(R.id.mBtnSure);
    		mBtnSure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirm copies the checked options into selectCond, empties the saved hidden
					// entries, and reloads from page 1.
					List<Cond> list = filterAdapter.getList();
					selectCond.clear();
					for(Cond cond : list){
						if(cond.isChecked()){
							selectCond.add(cond);
						}
					}
					GotyeService.saveHideData(mContext, new ArrayList<>());
					queryCond = null;
					currentPage=1;
					setRefreshing();
					queryData();
					filterPopupWindow.dismiss();
				}
			});
    		filterPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    	}
		// The saved configuration is matched as ",id,", so a configuration of ",3,1," checks ids 3
		// and 1 but does not match an id of 13.
		String config = GotyeService.getConfig(mContext);
		if (config != null) {
			for (Cond cond : mfilterList) {
				if (config.contains("," + cond.getId() + ",")) {
					cond.setChecked(true);
				}else{
					cond.setChecked(false);
				}
			}
		}
		filterAdapter.setList(mfilterList);
    	filterPopupWindow.setFocusable(true);
		filterPopupWindow.setOutsideTouchable(true);
    	// A background together with outside-touchable lets a tap outside the popup dismiss it.
    	filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			filterPopupWindow.showAsDropDown(view);
    }

	//球场筛选
	public void showCourseFilterPopupWindow(View view){
		if(courseFilterPopupWindow==null){
			View contentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_attention_filter, null);
			mLvCourseFilter = (ListView) contentView.findViewById(R.id.mlistview);
			courseCondAdapter = new CourseCondAdapter(mContext);
			mLvCourseFilter.setAdapter(courseCondAdapter);
			Button mBtnSure = (Button)contentView.findViewById(R.id.mBtnSure);
			mBtnSure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					List<Cond> list = courseCondAdapter.getList();
					selectCourse.clear();
					for(Cond cond : list){
						if(cond.isChecked()){
							selectCourse.add(cond);
						}
					}
					GotyeService.saveHideData(mContext, new ArrayList<>());
					queryCond = null;
					currentPage=1;
					setRefreshing();
					queryData();
					courseFilterPopupWindow.dismiss();
				}
			});
			courseFilterPopupWindow = new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		String  config = GotyeService.getCouseConfig(mContext);
		if(config!=null){
			for(Cond cond : courseList){
				if(config.contains(","+cond.getId()+",")){
					cond.setChecked(true);
				}else{
					cond.setChecked(false);
				}
			}
		}
		courseCondAdapter.setList(courseList);
		courseFilterPopupWindow.setFocusable(true);
		courseFilterPopupWindow.setOutsideTouchable(true);
		courseFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		courseFilterPopupWindow.showAsDropDown(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switches to the focusPlayer "yes" mode and swaps which toggle button is visible;
		// mTvdel_check switches back to "no".
		case R.id.mTvdel:
			MobclickAgent.onEvent(activity,"living_qxgz");
			mTvdel_check.setVisibility(View.VISIBLE);
			mTvdel.setVisibility(View.GONE);
			GotyeService.saveHideData(mContext, new ArrayList<>());
			queryCond = null;
			currentPage=1;
			focusPlayer = "yes";
			setRefreshing();
			queryData();
			break;
		case R.id.mTvdel_check:
			mTvdel_check.setVisibility(View.GONE);
			mTvdel.setVisibility(View.VISIBLE);
			MobclickAgent.onEvent(activity,"living_qxgz");
			GotyeService.saveHideData(mContext, new ArrayList<>());
			queryCond = null;
			currentPage=1;
			focusPlayer = "no";
			setRefreshing();
			queryData();
			break;
		case R.id.mTvsort:
			MobclickAgent.onEvent(activity,"living_zgpx");
			// Toggles between the two sort values; both adapters get the new sort before the
			// page-1 reload so that rows render to match.
			if("1".equals(sort)){
				sort  ="2";
				queryCond = null;
				focusAdapter.setSort(sort);
				focusNameAdapter.setSort(sort);
				mTvsort.setText("分组显示");
			}else{
				queryCond = null;
				sort = "1";
				focusAdapter.setSort(sort);
				focusNameAdapter.setSort(sort);
				mTvsort.setText("总杆排序");
			}
			currentPage = 1;
			setRefreshing();
			queryData();
			break;
        case R.id.mlfilter:

            showFilterPopupWindow(v);
            break;
		case R.id.mlcoursefilter:
		MobclickAgent.onEvent(activity,"living_qcsx");
			showCourseFilterPopupWindow(v);
			break;

		default:
			break;
		}
	}
    
    @Override
	public void commonConectResult(String response, int identify) {
		ProgressManager.closeProgress();
		// An empty response is treated as a network failure, and no branch runs.
		if(response.equals("")){
			ToastManager.showToastInLongBottom(mContext, "请求失败,请检查网络连接");
		}else{
			switch (identify) {
			case 117:
				JSONObject.parseObject(response).get("code").equals("100");
				break;
			case 1107:
				JSONObject resultcm = JSONObject.parseObject(response);
				// A success code makes the list reload from page 1.
				if (resultcm.getString("code").equals("100")) {
					currentPage=1;
					setRefreshing();
					queryData();
				}
				break;
			case 1114:
				JSONObject r = JSONObject.parseObject(response);
				if(r.getString("code").equals("100")) {
					// Rebuilds the course options from id and shortName; the id is turned into a
					// string by concatenation.
					courses = JSONArray.parseArray(r.getString("courseList"),HashMap.class);
					courseList.clear();
					for(HashMap bean:courses){
						courseList.add(new Cond(bean.get("id")+"", (String)bean.get("shortName"), 1, false));
					}
					Calendar calendar = Calendar.getInstance();
					calendar.set(Calendar.HOUR_OF_DAY, 0);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MINUTE, 0);
					calendar.set(Calendar.MILLISECOND, 0);

					long zero = calendar.getTimeInMillis();
					long time  = GotyeService.getConfigtime(mContext);
					String	config = GotyeService.getCouseConfig(mContext);
					// Saved course choices are restored only when they were saved after midnight
					// today.
					if(time>zero&&config!=null){
						for(Cond cond:courseList){
							if(config.contains(","+cond.getId()+",")){
								cond.setChecked(true);
								selectCourse.add(cond);
							}else{
								cond.setChecked(false);
							}
						}
					}
				}
				break;
			case 1000:
				JSONObject resultobj = JSONObject.parseObject(response);
				if(resultobj.getString("code").equals("100")){
					resultList = JSONArray.parseArray(resultobj.getString("info"),HashMap.class);
					for(HashMap map :resultList){
						// Group entries are appended after the four fixed options as unchecked
						// entries of type 1.
						mfilterList.add(new Cond((String) map.get("groupNo"),(String) map.get("groupName"),1,false));
					}
				}
				// The date check and the query below run even when the group request failed, so
				// the first player query still goes out.
				Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.MILLISECOND, 0);

				long zero = calendar.getTimeInMillis();
				long time  = GotyeService.getConfigtime(mContext);
				String	config = GotyeService.getConfig(mContext);
				if(time>zero&&config!=null){
					if(!"".equals(config)){
						for(Cond cond:mfilterList){
							if(config.contains(","+cond.getId()+",")){
								cond.setChecked(true);
								selectCond.add(cond);
							}else{
								cond.setChecked(false);
							}
						}
					}else{
						selectCond.clear();
						selectCond.add(new Cond("3","我的所有球友",0,true));
						selectCond.add(new Cond("1","我的所有球队",0,true));
						selectCond.add(new Cond("0","公开",0,true));
					}
				}
		
				queryData();
				break;
			case 1221:
				mRefreshLayout.finishRefresh();
				FocusListBean resultFc = JSONObject.parseObject(response, FocusListBean.class);
				String ids = GotyeService.getHideData(mContext);
				List<FocusBean> fcrlist = resultFc.getPlayers();
				// "No data" shows only when the first page is empty; an empty later page leaves
				// the current list visible.
				if (fcrlist.size() == 0 && currentPage == 1) {
					nodata.setVisibility(View.VISIBLE);
					if (this.name != null && !"".equals(this.name)) {
					}
				} else {
					nodata.setVisibility(View.GONE);
				}
				// A page shorter than count is the last one; for example, 12 rows with count 20
				// calls setfinished.
				if (fcrlist.size() < count) {
					setfinished();
				} else {
					setRefreshing();
				}
				// 去掉已隐藏的球局球员
				if (ids != null) {
					Iterator<FocusBean> focusIT = fcrlist.iterator();
					while (focusIT.hasNext()) {
						FocusBean bean = focusIT.next();
						// Hidden entries are stored as ",ballId:playerName" and are removed from
						// the page before it is shown.
						if (ids.contains("," + bean.getBallId() + ":" + bean.getPlayerName())) {
							focusIT.remove();
						}
					}
				}
				// The current conditions, time and sort are saved on every page; initview and the
				// popups read them back later that day.
				GotyeService.saveConfig(mContext, selectCond, new Date().getTime(), sort,new ArrayList<>());
				// Page 1 replaces the adapter contents, and later pages append to them.
				if (currentPage == 1) {
					focusAdapter.setList(fcrlist);
					focusNameAdapter.setList(fcrlist);
				} else {
					focusAdapter.addllList(fcrlist);
					focusNameAdapter.addllList(fcrlist);
				}
				// If hiding rows left fewer than 20 in total and more pages exist, the next page
				// is fetched at once; this runs only when the request was not scroll-triggered,
				// because refreshing is still true in that case.
				if (!finish && !refreshing) {
					if (focusAdapter.getList().size() < 20) {
						refreshing = true;
						currentPage++;
						queryData();
					}
				}
				refreshing = false;
				// The list heights are recomputed because both lists sit inside a scroll view and
				// would not size themselves.
				BaseListAdapter.setListViewHeightBasedOnChildren(mListView);
				BaseListAdapter.setListViewHeightBasedOnChildren(mNameListView);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears finish so that scrolling may load further pages again, and shows the loading footer.
	 */
	public void setRefreshing() {
		finish = false;
		progressbar.setVisibility(View.VISIBLE);
		footerhint.setText("数据加载中");
	}

	public void setfinished() {
		finish = true;
		progressbar.setVisibility(View.GONE);
		footerhint.setText("没有更多数据");
	}
	public void queryData(){
		// Every query carries the full current state; its result is handled in commonConectResult.
		NetRequestTools.getFocusBallPlayerNew(mContext, this,sort,selectCond,selectCourse,queryCond,currentPage,count,name,focusPlayer);
    }


	/**
	 * Resets the conditions to the three defaults and queries the current page without resetting
	 * currentPage.
	 */
	public void reload() {
		selectCond.clear();
		selectCond.add(new Cond("3","我的所有球友",0,true));
		selectCond.add(new Cond("1","我的所有球队",0,true));
		selectCond.add(new Cond("0","公开",0,true));
		NetRequestTools.getFocusBallPlayerNew(mContext, this,sort,selectCond,selectCourse,queryCond,currentPage,count,name,focusPlayer);
	}
    @Override
    public void onResume() {
        super.onResume();
	}

	@Override
	public void onDestroyView() {
		mContext.unregisterReceiver(receiver);
		super.onDestroyView();
	}
	
	

	@Override
	public int commonConectResult(String response) {
		return 0;
	}

	@Override
	public int loginResultArrive(String response, Object result) {
		return 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Both lists hold the same rows, so focusAdapter resolves the position for clicks in
		// either list.
		FocusBean bean = (FocusBean) focusAdapter.getItem(position);
		if(bean!=null){
			// Status 4 opens the match detail, status 5 opens the live editor with a LiveBallBean
			// holding only the ball id, and any other status joins the chatroom whose id is the
			// ball id, titled with the course.
			if(bean.getStatus()==4){
				NewMatchDetailActivity.startActity(mContext,bean.getBallId());
			}else if(bean.getStatus()==5){
				LiveBallBean ball = new LiveBallBean();
				ball.setBallId(bean.getBallId());
				Intent intent = new Intent(mContext, MatchLiveEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ballInfo",ball);
				intent.putExtra("bundle",bundle);
				startActivity(intent);
			}else{
				RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.CHATROOM,
						bean.getBallId()+"", bean.getCourse());
			}
		}
	};
	/**
	 * Returns 1 if any player's user name equals the logged-in user's and 0 otherwise, including
	 * for an empty list.
	 */
	public int isHaveMe(ArrayList<GolfPlayerBean> list) {
		int flag = 0;
		for(GolfPlayerBean bean:list){
			if(bean.getUserName().equals(SysModel.getUserInfo().getUserName())){
				flag = 1;
			}
		}
		return flag;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1001 reloads the list from page 1.
		if(requestCode == 1001){
			currentPage=1;
			setRefreshing();
			queryData();
		}
	}

}
