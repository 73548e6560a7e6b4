/*
 * Shows a paged live list of followed ball games in two side-by-side lists, a name column and a
 * detail column, that always get the same rows. The rows can be narrowed by visibility conditions,
 * selected courses, a name search and a followed-players flag. onCreate builds the views, then
 * requests the user's clubs (reqId 1000) and the followed courses (1114); the club reply restores
 * saved filter choices and starts the first queryData, whose reply (1221) fills both adapters.
 * currentPage, finish and refreshing are shared by the scroll listener, the popups and the result
 * handler, and every change of criteria resets currentPage to 1 before querying. Each page reply
 * saves the filters with the current time, and they are reused only while that time is later than
 * today's midnight.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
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
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObservableScrollView;
import com.evlalin.golf.view.SyncHorizontalScrollView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.umeng.analytics.MobclickAgent;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 支持上拉更多
 *
 */
public class MyAttentionActivity extends BaseActivity implements View.OnClickListener, IConnection,
        AdapterView.OnItemClickListener {
    /**
     * Held for the analytics event calls in onClick.
     */
    private Activity activity;
    private ListView mLvFilter, mLvCourseFilter,mListView,mNameListView;
    private PopupWindow filterPopupWindow, courseFilterPopupWindow;
    private List<Cond> mOrderList = new ArrayList<Cond>();;
    /**
     * Visibility options for the filter popup: four fixed entries from fullview, plus one entry
     * per club appended by reply 1000.
     */
    private List<Cond> mfilterList = new ArrayList<Cond>();
    /**
     * Course options, rebuilt from reply 1114 and shown in the course popup.
     */
    private List<Cond> courseList = new ArrayList<Cond>();
    // 是否使用分组显示
    private String sort = "1";
    private TextView mTvsort,mTvdel,mTvdel_check;// 切换的按钮;
    /**
     * Loaded from GotyeService, set to null on every change of criteria and passed unchanged to
     * the query.
     */
    private String queryCond;
    /**
     * Checked visibility conditions sent with every query; filled by defaults, by reply 1000 or by
     * the filter popup.
     */
    private List<Cond> selectCond = new ArrayList<Cond>();
    private List<FocusBean> players = new ArrayList<FocusBean>();
    /**
     * Checked courses sent with every query.
     */
    private List<Cond> selectCourse = new ArrayList<Cond>();
    private FilterCondAdapter filterAdapter;
    private CourseCondAdapter courseCondAdapter;
    private AttentionAdapter focusAdapter;
    private AttentionNameAdapter focusNameAdapter;
    private boolean isEdit = false;
    /**
     * Raw club entries from reply 1000, each turned into a Cond by groupNo and groupName.
     */
    private List<HashMap> resultList = new ArrayList<HashMap>();
    private List<HashMap> courses = new ArrayList<HashMap>();
    /**
     * currentPage is 1-based; count is the page size, and a reply with fewer than count items
     * marks the last page.
     */
    private int currentPage = 1,count=20;
    /**
     * finish is set once the last page has arrived; refreshing blocks a second next-page request
     * while one is being triggered.
     */
    private boolean finish = false, refreshing = false;
    private TextView footerhint,nodata;
    private ObservableScrollView content;
	/**
	 * The two horizontal scrollers are linked to each other in initview, so scrolling one moves
	 * the other.
	 */
	private SyncHorizontalScrollView scrollView0;
	private SyncHorizontalScrollView scrollView1;
	private int mCurrentPage=1;
	private EditText search;//搜索条件
	private ImageView delectImageView;
	/**
	 * Search term sent with each query; the delete icon resets it to empty.
	 */
	private String name="";
	//默认不只关注的球员，yes，关注的球员
	private String  focusPlayer="no";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention);
        activity=this;
        initview();
        fullview();
    }

    /**
     * Binds views and listeners and restores the saved sort and query state; it runs before
     * fullview, whose network replies use the adapters created here.
     */
    public void initview() {
    	search = (EditText)findViewById(R.id.search);
    	delectImageView=(ImageView) findViewById(R.id.delect);
    	// Clearing the search hides the keyboard and the icon, empties the term and reloads from
    	// page 1.
    	delectImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(search);
				delectImageView.setVisibility(View.GONE);
				search.setText("");
				name="";
				currentPage = 1;
				queryData(); 
				// The new rows arrive later in reply 1221, so this notify only redraws the current
				// list.
				focusNameAdapter.notifyDataSetChanged();
			}
		});
    	search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			  // Both branches store the text; only the delete icon's visibility differs. Returning
			  // false leaves the event unconsumed, so the editor's default action still runs.
			  if(!search.getText().toString().isEmpty()){
	                    name=search.getText().toString();
	                    delectImageView.setVisibility(View.VISIBLE);
	                }else{
	                    name=search.getText().toString();
	                    delectImageView.setVisibility(View.GONE);
	                }
			  currentPage = 1;
			  queryData();
			  focusNameAdapter.notifyDataSetChanged();
			return false;
		}
	});
        mTvsort = (TextView) findViewById(R.id.mTvsort);
        // Today's local midnight; at 15:30, for example, todayTime is 00:00:00.000 of the same
        // day.
        Calendar ca = Calendar.getInstance();
		ca.set(Calendar.HOUR_OF_DAY, 0);
		ca.set(Calendar.SECOND, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.MILLISECOND, 0);
		long todayTime = ca.getTimeInMillis();
        // 获取条件，自动为空
        Long configTime = GotyeService.getConfigtime(this);
        queryCond = GotyeService.getQueryCond(this);
        sort = GotyeService.getSort(this);
        // A saved config from before today's midnight, or no saved sort, is discarded: sort goes
        // back to "1", queryCond to null, and selectCond gets the three default conditions with
        // ids 3, 1 and 0.
        if (configTime < todayTime || sort == null) {
            sort = "1";
            queryCond = null;
            selectCond.add(new Cond("3", "我的所有球友", 0, true));
			selectCond.add(new Cond("1", "我的所有球队", 0, true));
			selectCond.add(new Cond("0", "公开", 0, true));
        } else {
            // Otherwise only the label follows the saved sort; selectCond is restored later from
            // reply 1000.
            if ("2".equals(sort)) {
                mTvsort.setText("分组显示");
            } else {
                mTvsort.setText("总杆排序");
            }
        }

        mTvdel = (TextView) findViewById(R.id.mTvdel);
        mTvdel_check = (TextView) findViewById(R.id.mTvdel_check);
        mTvdel.setOnClickListener(this);
        mTvdel_check.setOnClickListener(this);
        
        mListView = (ListView) findViewById(R.id.mListView);
        mNameListView = (ListView) findViewById(R.id.mNameListView);
        nodata = (TextView) findViewById(R.id.nodata);
        // Both adapters start with the same sort and later always get the same list, so their rows
        // line up.
        focusAdapter = new AttentionAdapter(this, sort);
        mListView.setAdapter(focusAdapter);
        focusNameAdapter=new AttentionNameAdapter(this, sort);
        mNameListView.setAdapter(focusNameAdapter);
        scrollView0 = (SyncHorizontalScrollView) findViewById(R.id.scrollView0);
    	scrollView1 = (SyncHorizontalScrollView)findViewById(R.id.scrollView1);
    	scrollView0.setScrollView(scrollView1);
    	scrollView1.setScrollView(scrollView0);
        content = (ObservableScrollView) findViewById(R.id.content);
        // 上部fragment，滚动监听，滚动条到了底部，滚动列表
        content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView,
                                        int x, int y, int oldx, int oldy) {
                // d is the distance in pixels from the viewport bottom to the content bottom; for
                // a child bottom of 3000, height 1200 and scrollY 1650, d is 150, under 200, so
                // the next page is requested.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                int d = view.getBottom();
                d -= (scrollView.getHeight() + scrollView.getScrollY());
                if (d < 200) {
                    // The guard keeps the many scroll events near the bottom from firing duplicate
                    // page requests, and no request is made after the last page.
                    if (!finish && !refreshing) {
                        refreshing = true;
                        currentPage++;
                        queryData();
                    }
                }
            }
        });
        findViewById(R.id.mTvsort).setOnClickListener(this);
        findViewById(R.id.mlfilter).setOnClickListener(this);
        findViewById(R.id.mlcoursefilter).setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        footerhint = (TextView) findViewById(R.id.footerhint);
    }

    /**
     * Fills the fixed option lists and fires the club request, answered as reqId 1000, and the
     * course request, answered as 1114.
     */
    public void fullview() {
        initTitle("球局直播—点击列表进入球局聊天");
       
        mOrderList.add(new Cond("1", "总杆排序", 0, false));
        mOrderList.add(new Cond("2", "分组排序", 0, false));
        // Ids 0, 3 and 1 start checked and id 2 starts unchecked; club entries appended later use
        // type 1.
        mfilterList.add(new Cond("0", "公开", 0, true));
        mfilterList.add(new Cond("3", "我的所有球友", 0, true));
        mfilterList.add(new Cond("1", "我的所有球队", 0, true));
        mfilterList.add(new Cond("2", "我的指定球队", 0, false));
        NetRequestTools.getMyClub(this, this, SysModel.getUserInfo().getUserName());//获取球队请求
        NetRequestTools.getFoucsBallCourse(this, this);
       
    }

    /**
     * The popup is built once and reused; each call re-applies the saved checkmarks and shows it
     * below the source view.
     */
    public void showFilterPopupWindow(View source) {
        if (filterPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.view_attention_filter, null);
            mLvFilter = (ListView) view.findViewById(R.id.mlistview);
            filterAdapter = new FilterCondAdapter(this);
            mLvFilter.setAdapter(filterAdapter);
            Button mBtnSure = (Button) view.findViewById(R.id.mBtnSure);
            mBtnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm replaces selectCond with the checked entries, clears the hide data
                    // and queryCond, and reloads from page 1.
                    List<Cond> list = filterAdapter.getList();
                    selectCond.clear();
                    for (Cond c : list) {
                        if (c.isChecked()) {
                            selectCond.add(c);
                        }
                    }
                    GotyeService.saveHideData(MyAttentionActivity.this,
                            new ArrayList<>());
                    queryCond = null;
                    currentPage = 1;
                    setRefreshing();
                    queryData();
                    filterPopupWindow.dismiss();
                }
            });
            // 创建PopupWindow对象，指定宽度和高度
            LayoutParams params = new LayoutParams(-1,
                    LayoutParams.WRAP_CONTENT);
            filterPopupWindow = new PopupWindow(view, params.width,
                    params.height);
        }
        // Ids are matched with a comma on each side, so id 1 does not match inside ",12,". When
        // config is null, the previous check states stay as they are.
        String config = GotyeService.getConfig(this);
        if (config != null) {
            for (Cond select : mfilterList) {
                if (config.contains("," + select.getId() + ",")) {
                    select.setChecked(true);
                } else {
                    select.setChecked(false);
                }
            }
        }
        filterAdapter.setList(mfilterList);
       
        filterPopupWindow.setFocusable(true);// 点击空白处时，隐藏掉pop窗口
        filterPopupWindow.setOutsideTouchable(true);
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        filterPopupWindow.showAsDropDown(source);
    }

    /**
     * Same lazy popup pattern as the visibility filter, but over courseList; if opened before
     * reply 1114 arrives, the list is empty.
     */
    public void showCourseFilterPopupWindow(View source) {
        if (courseFilterPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.view_attention_filter, null);
            mLvCourseFilter = (ListView) view.findViewById(R.id.mlistview);
            courseCondAdapter = new CourseCondAdapter(this);
            mLvCourseFilter.setAdapter(courseCondAdapter);
            Button mBtnSure = (Button) view.findViewById(R.id.mBtnSure);
            mBtnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm replaces selectCourse with the checked courses, clears the hide data
                    // and queryCond, and reloads from page 1.
                    List<Cond> list = courseCondAdapter.getList();
                    selectCourse.clear();
                    for (Cond c : list) {
                        if (c.isChecked()) {
                            selectCourse.add(c);
                        }
                    }
                    GotyeService.saveHideData(MyAttentionActivity.this,
                            new ArrayList<>());
                    queryCond = null;
                    currentPage = 1;
                    setRefreshing();
                    queryData();
                    courseFilterPopupWindow.dismiss();
                }
            });
            // 创建PopupWindow对象，指定宽度和高度
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            courseFilterPopupWindow = new PopupWindow(view, params.width,
                    params.height);
        }
        // Course ids are matched the same comma-delimited way as in the visibility filter.
        String couseConfig = GotyeService.getCouseConfig(this);
        if (couseConfig != null) {
            for (Cond select : courseList) {
                if (couseConfig.contains("," + select.getId() + ",")) {
                    select.setChecked(true);
                } else {
                    select.setChecked(false);
                }
            }
        }
        courseCondAdapter.setList(courseList);
        courseFilterPopupWindow.setFocusable(true);// 点击空白处时，隐藏掉pop窗口
        courseFilterPopupWindow.setOutsideTouchable(true);
        courseFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        courseFilterPopupWindow.showAsDropDown(source);
    }

    @Override
    public void onClick(View v) {
        // Each branch that changes criteria resets currentPage to 1 and calls setRefreshing before
        // queryData, so the reply replaces the list rather than appending to it.
        switch (v.getId()) {
            case R.id.mlfilter:
            	
                showFilterPopupWindow(v);
                break;
            case R.id.mlcoursefilter:
            	MobclickAgent.onEvent(activity,"living_qcsx");
                showCourseFilterPopupWindow(v);
                break;
            case R.id.mTvsort:
            	MobclickAgent.onEvent(activity,"living_zgpx");
                // Toggles sort between "1" and "2" and pushes the new value to both adapters, so
                // their layouts stay in step.
                if ("1".equals(sort)) {
                    sort = "2";
                    queryCond = null;
                    focusAdapter.setSort(sort);
                    focusNameAdapter.setSort(sort);
                    mTvsort.setText("分组显示");
                } else {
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
            // Sets focusPlayer to "yes", clears the hide data and reloads from page 1; the
            // mTvdel_check branch below does the same with "no".
            case R.id.mTvdel:
            	MobclickAgent.onEvent(activity,"living_qxgz");
              
                mTvdel_check.setVisibility(View.GONE);
                mTvdel.setVisibility(View.VISIBLE);
                GotyeService.saveHideData(MyAttentionActivity.this,new ArrayList<>());
                this.queryCond = null;
                this.currentPage = 1;
                focusPlayer="yes";
                setRefreshing();
                queryData();
                break;
              
            case R.id.mTvdel_check:
            	mTvdel_check.setVisibility(View.GONE);
                mTvdel.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(activity,"living_qxgz");
            	GotyeService.saveHideData(MyAttentionActivity.this,new ArrayList<>());
                this.queryCond = null;
                this.currentPage = 1;
                focusPlayer="no";
                setRefreshing();
                queryData();
                break;

            default:
                break;
        }

    }

    /**
     * An empty result is treated as a network failure and shown as a toast; any other result is
     * dispatched by reqId.
     */
    @Override
    public void commonConectResult(String result, int reqId) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(MyAttentionActivity.this, "请求失败,请检查网络连接");
        } else {
            switch (reqId) {
                // 获取球队请求
                case 1000:
                    // Club entries are appended only when code is "100", but the steps below and
                    // the first query run either way.
                    JSONObject j = JSONObject.parseObject(result);
                    if (j.getString("code").equals("100")) {
                        resultList = JSONArray.parseArray(j.getString("info")
                                , HashMap.class);
                        for (HashMap info : resultList) {
                            mfilterList.add(new Cond((String) info.get("groupNo")
                                    , (String) info.get("groupName"), 1, false));
                        }
                    }
                    Calendar ca = Calendar.getInstance();
                    ca.set(Calendar.HOUR_OF_DAY, 0);
                    ca.set(Calendar.SECOND, 0);
                    ca.set(Calendar.MINUTE, 0);
                    ca.set(Calendar.MILLISECOND, 0);
                    long todayTime = ca.getTimeInMillis();
                    // 获取条件，自动为空

                    Long configTime = GotyeService.getConfigtime(this);
                    String config = GotyeService.getConfig(this);
                    // Saved filters are reused only when saved after today's midnight. A non-empty
                    // config checks the matching entries and adds them to selectCond; an empty one
                    // adds the three default conditions.
                    if (configTime > todayTime && config != null) {
                    	 if(!"".equals(config)){
                    		 for (Cond select : mfilterList) {
                                 if (config != null && config.contains("," + select.getId() + ",")) {
                                     select.setChecked(true);
                                     selectCond.add(select);
                                 } else {
                                     select.setChecked(false);
                                 }
                             }
                    	 }else {
                    		 selectCond.add(new Cond("3", "我的所有球友", 0,true));
                             selectCond.add(new Cond("1", "我的所有球队", 0,true));
                             selectCond.add(new Cond("0", "公开", 0,true));
						}
                       
                    }
                    // This is the first list query after the screen opens.
                    queryData();
                    break;
                // 获取关注的球局
                case 1221:
                    FocusListBean focudListBean = JSONObject.parseObject(result, FocusListBean.class);
                    String hideData = GotyeService.getHideData(this);
                    List<FocusBean> items= focudListBean.getPlayers();
                    // The empty-data hint is shown only when the first page comes back empty.
                    if(items.size()==0&&currentPage==1){//第一次请求
                    	    nodata.setVisibility(View.VISIBLE);
						}else {
							nodata.setVisibility(View.GONE);
						}
                    
                    // With count 20, a reply of 13 items ends paging, while exactly 20 items
                    // assumes more pages may follow. This check uses the size before hidden rows
                    // are removed.
                    if (items.size() < count) {
                        setfinished();
                    } else {
                        setRefreshing();
                    }
                    // Hidden rows are matched as ",ballId:playerName" in the saved hide data and
                    // removed before display.
                    if (hideData != null) {
                        for (Iterator<FocusBean> it = items.iterator(); it.hasNext(); ) {
                        	FocusBean fb = it.next();
                            if (hideData.contains("," + fb.getBallId() + ":" + fb.getPlayerName())) {
                                it.remove();
                            }
                        }
                    }
                    // Saves the current conditions, sort and time, which keeps them valid for the
                    // rest of the day.
                    GotyeService.saveConfig(this, selectCond, new Date().getTime(), sort,
                            new ArrayList<>());
                    // Page 1 replaces both lists; later pages append to them.
                    if (currentPage == 1) {
                        focusAdapter.setList(items);
                        focusNameAdapter.setList(items);
                    } else {
                        focusAdapter.addllList(items);
                        focusNameAdapter.addllList(items);
                    }
                    // When fewer than 20 rows are shown, for example after hiding some, and more
                    // pages exist, the next page is requested at once.
                    if (!finish && !refreshing
                            && focusAdapter.getList().size() < 20) {
                        refreshing = true;
                        currentPage++;
                        queryData();
                    }
                    refreshing = false;

                    // Recomputes each list's height from its rows, since both lists sit inside the
                    // outer scrolling content.
                    BaseListAdapter.setListViewHeightBasedOnChildren(mListView);
                    BaseListAdapter.setListViewHeightBasedOnChildren(mNameListView);
                    break;
                //刷新关注
                case 1107:
                    // On success the list is reloaded from page 1.
                    JSONObject json = JSONObject.parseObject(result);
                    if (json.getString("code").equals("100")) {
                        currentPage = 1;
                        setRefreshing();
                        queryData();//刷新列表
                    }
                    break;
                case 1114:
                    // courseList is rebuilt; the id is turned into text with "" + so it works
                    // whether the JSON value is a number or a string.
                    JSONObject j1 = JSONObject.parseObject(result);
                    if (j1.getString("code").equals("100")) {
                        courses = JSONArray.parseArray(j1.getString("courseList")
                                , HashMap.class);
                        courseList.clear();
                        for (HashMap info : courses) {
                       
	                        courseList.add(new Cond("" + info.get("id"),
	                                     (String) info.get("shortName"), 1, false));
                           
                        }
                        ca = Calendar.getInstance();
                        ca.set(Calendar.HOUR_OF_DAY, 0);
                        ca.set(Calendar.SECOND, 0);
                        ca.set(Calendar.MINUTE, 0);
                        ca.set(Calendar.MILLISECOND, 0);
                        todayTime = ca.getTimeInMillis();
                        // 获取条件，自动为空

                        configTime = GotyeService.getConfigtime(this);
                        String couseConfig = GotyeService.getCouseConfig(this);
                        // Same-day saved course choices are checked again and added to
                        // selectCourse.
                        if (configTime > todayTime && couseConfig != null) {
                            for (Cond select : courseList) {
                                if (couseConfig.contains("," + select.getId() + ",")) {
                                    select.setChecked(true);
                                    selectCourse.add(select);
                                } else {
                                    select.setChecked(false);
                                }
                            }
                        }
                    }
                    break;
                case 117:
                    // On success the ball info is passed in a bundle under "ballInfo" to the live
                    // edit screen, and nothing happens if parsing gives null.
                    JSONObject result1 = JSONObject.parseObject(result);
                    Object code = result1.get("code");
                    if (code.equals("100")) {
                        LiveBallBean bean = JSONObject.parseObject(result, LiveBallBean.class);
                        Intent intent = new Intent(this, MatchLiveEditActivity.class);
                        Bundle bundle = new Bundle();
                        if (bean != null) {
                            bundle.putSerializable("ballInfo", bean);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Clears finish and shows the footer spinner; it does not touch refreshing.
     */
    public void setRefreshing() {
        finish = false;
        findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
        footerhint.setText("数据加载中");
    }

    /**
     * Marks the last page, which stops the scroll listener and the auto-fetch from asking for
     * more.
     */
    public void setfinished() {
        finish = true;
        findViewById(R.id.progressbar).setVisibility(View.GONE);
        footerhint.setText("没有更多数据");
    }

    /**
     * Page 1 shows a blocking progress dialog, and later pages show the in-list loading view
     * instead. The dialog is closed at the start of commonConectResult.
     */
    public void queryData() {
    		if(currentPage==1){
    			ProgressManager.showProgress(this, "");
    			findViewById(R.id.loading).setVisibility(View.GONE);
    		}else {
    			findViewById(R.id.loading).setVisibility(View.VISIBLE);
			}
    		
        NetRequestTools.getFocusBallPlayerNew(this, this, sort, selectCond,
                selectCourse, queryCond, currentPage,count,name,focusPlayer);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
 
        // The row is read from focusAdapter, the adapter of the list this listener is attached to.
        FocusBean ball = (FocusBean) focusAdapter.getItem(position);
        if (ball != null ) {
    // With internet and a status other than 5, the game's chatroom opens, keyed by ballId;
    // otherwise the ball info is requested and reply 117 opens the edit screen.
    if (TDevice.hasInternet()&&ball.getStatus()!=5) {
                ConversationFragmentActivity.startConversationFragmentActivity(MyAttentionActivity.this,
                        Conversation.ConversationType.CHATROOM.getName(), "" + ball.getBallId(), ball.getCourse());
            } else {
                NetRequestTools.queryBallInfo(MyAttentionActivity.this, this, ball.getBallId() + "");
            }
        }
    }


    /**
     * Returns 1 if the current user's name appears in the list and 0 otherwise, including for an
     * empty list.
     */
    public int isHaveMe(ArrayList<GolfPlayerBean> list) {
        for (GolfPlayerBean b : list) {
            if (b.getUserName().equals(SysModel.getUserInfo().getUserName())) {
            	return 1;
            }
        }
        return 0;
    }

	/**
	 * Interface callbacks not used by this screen just return 0.
	 */
	@Override
	public int loginResultArrive(String resultJson, Object result) {
		return 0;
	}

	@Override
	public int commonConectResult(String resultJson) {
		return 0;
	}

	/**
	 * Any result for request code 1001 reloads the list from page 1, whatever the resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1001){
			currentPage = 1;
			setRefreshing();
			queryData();
		}
	}
}
