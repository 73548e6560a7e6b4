/*
 * Shows a paged list of game entries from the server, filtered by text typed into a search box in
 * the list header. A search action, the clear icon or setFilterStr updates filterStr and calls
 * onRefresh; the base class then calls sendRequestData for the current page, and analyzeResult
 * turns the reply's "data.balls" array into beans. A receiver registered in onCreate for the
 * action "refreshBallsList" reloads the list from any broadcast, and onDestroy unregisters it.
 * While scrolling, a floating label names the status group of the entry just above the first
 * visible row. Tapping a row opens a web page, an edit screen or a registration screen, chosen by
 * the entry's type, URL and initiator.
 */
package com.evlalin.golf.fragment.clubroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.adapter.GameAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 球局列表  搜索
 * 
 *
 */
public class GameFragment3 extends BaseListFragment {

    /**
     * Holds the most recently parsed page; it starts empty, so a first reply that parses to null
     * gives an empty page.
     */
    private List<GrameListBean> balls = new ArrayList<GrameListBean>();
    /**
     * Keyword sent with every request; it stays null until setFilterStr or a search action sets
     * it.
     */
    private String filterStr;

    /**
     * A new popup is built on every click of the status button, and this field keeps the latest
     * one so the option handlers can dismiss it.
     */
    PopupWindow mPopupWindow;
    TextView tvEnd,tvEnroll,tvTotal,tvUnderway;

    /**
     * Status chosen in the popup: -1 for all, 0 for enrolling, 1 for under way and 2 for ended,
     * matching the label each option writes into the button.
     */
    int status = -1;


    /**
     * Page size, returned by getPageSize and sent with each request.
     */
    private int mCount = 10;
    @Override
    public int getPageSize() {
        return mCount;
    }
    /**
     * Turns null into an empty keyword before reloading, so the request never carries a null
     * filter from this path.
     */
    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
        if(filterStr == null){
            this.filterStr = "";
        }
        onRefresh(mListView);
    }

    /**
     * The receiver is registered on the host activity, not the fragment, so it needs a matching
     * unregister on that same activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter;
        intentFilter = new IntentFilter();
        intentFilter.addAction("refreshBallsList");
        activity.registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Unregisters only while the activity exists and is not finishing.
     */
    public void unregisterReceiverFragment(){
        if(activity != null && !activity.isFinishing()) {
            activity.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    /**
     * Reloads the list for any broadcast it receives; no extras are read.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh(mListView);
        }

    };
    private ArrayList<AdDomain> adlist;

    public GameFragment3() {
    }

    /**
     * Keeps the given ad entries in adlist.
     */
    public GameFragment3(ArrayList<AdDomain> adList) {
        this.adlist = adList;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // title and titleMatch make up the floating group header that the scroll listener shows
        // and hides.
        final TextView title = view.findViewById(R.id.title);
        final LinearLayout titleMatch = view.findViewById(R.id.titleMatch);

        // The status-filter button starts hidden.
        final TextView roundTv = view.findViewById(R.id.ivSearchMatch);
        roundTv.setVisibility(View.GONE);

        final EditText search = view.findViewById(R.id.search);
        final ImageView delectImageView = view.findViewById(R.id.delect);
        delectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing hides the keyboard and the clear icon, empties both the box and the
                // filter, then reloads.
                TDevice.hideSoftKeyboard(search);
                delectImageView.setVisibility(View.GONE);
                search.setText("");
                filterStr = "";
                onRefresh(mListView);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The current text, even if empty, becomes the filter and the clear icon is shown;
                // the page is reset to 1 so the reload starts from the first page.
                if(search.getText().toString()!= null){
                    filterStr = search.getText().toString();
                    delectImageView.setVisibility(View.VISIBLE);
                }else{
                    filterStr = search.getText().toString();
                    delectImageView.setVisibility(View.GONE);
                }
                mCurrentPage = 1;
                onRefresh(mListView);
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });



        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // List row 0 is not an adapter item (onItemClick uses the same -1 shift), so row n
                // maps to adapter index n-1; with firstVisibleItem 3 the label comes from item 2.
                if (firstVisibleItem >= 1) {

                    GrameListBean bean = (GrameListBean) mAdapter.getItem(firstVisibleItem-1);
                    // Status "1" reads as under way and "0" as enrolling; any other value, null
                    // included, falls to ended.
                    if("1".equals(bean.getStatus())){
                        title.setText("进行中的活动");
                    }else if("0".equals(bean.getStatus())){
                        title.setText("报名中的活动");
                    }else{
                        title.setText("已结束的活动");
                    }

                    titleMatch.setVisibility(View.VISIBLE);

                } else {
                    titleMatch.setVisibility(View.GONE);
                }
            }
        });
        roundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View menuView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_match_status, null);
                mPopupWindow = new PopupWindow(mContext);
                mPopupWindow.setContentView(menuView);
                // The width is 220 raw pixels, while the height is 200 dp turned into pixels for
                // the screen.
                mPopupWindow.setWidth(220);
                mPopupWindow.setHeight(CommonTool.dip2px(activity, 200));
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                // Dims the whole activity window to half opacity; the dismiss listener below sets
                // it back to 1.
                backgroundAlpha(0.5f);
                // A background drawable, even one built from a null bitmap, is what lets the popup
                // close on an outside touch on older Android versions.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
                mPopupWindow.update();
                // Places the popup in screen coordinates, 40 px left of the button and 10 px below
                // its bottom edge.
                int[] position = new int[2];
                roundTv.getLocationOnScreen(position);
                mPopupWindow.showAtLocation(roundTv, Gravity.NO_GRAVITY
                        , position[0] - 40, position[1] + roundTv.getHeight() + 10);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                tvEnd = menuView.findViewById(R.id.tvEnd);
                tvEnroll = menuView.findViewById(R.id.tvEnroll);
                tvTotal = menuView.findViewById(R.id.total);
                tvUnderway= menuView.findViewById(R.id.tvUnderway);
                // Each option writes its label into the button, sets status, reloads and closes
                // the popup.
                tvUnderway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        roundTv.setText("进行中");
                        status = 1;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });
                tvEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        roundTv.setText("已结束");
                        status = 2;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });
                tvEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        roundTv.setText("报名中");
                        status = 0;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });
                tvTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        roundTv.setText("全部");
                        status = -1;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });

            }
        });



    }



    /**
     * Sets the alpha of the activity's whole window; 0.5 dims it and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GameAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        // The progress indicator appears only for page 1, so loading further pages does not block
        // the screen.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }

        // Sends the keyword, page number, page size and a fixed "-2"; the reply comes back to this
        // fragment as the callback.
        NetRequestTools.getHomeBallsList(mContext,
                this, filterStr, mCurrentPage, mCount, "-2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate on the same activity.
        if(activity != null) {
            activity.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected List<GrameListBean> analyzeResult(String jsonData) {


        // Expects a reply shaped like {"data":{"balls":[...]}}, with each element mapped onto
        // GrameListBean.
        JSONObject json = JSONObject.parseObject(jsonData);
        if (json != null) {
            String ballsStr = json.getJSONObject("data").getString("balls");
            balls = JSONArray.parseArray(ballsStr, GrameListBean.class);
            // Only a first-page reply broadcasts "com.evlalin.openmatchFragment" with index 0 and
            // that page's item count; a page of 7 entries sends count 7.
            if(this.mCurrentPage==1){
                Intent intent1 = new Intent("com.evlalin.openmatchFragment");
                intent1.putExtra("index", 0);
                intent1.putExtra("count", balls.size());
                mContext.sendBroadcast(intent1);
            }
        }
        return balls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_balls_list_withsearch;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the same one-row shift as the scroll listener; a null item opens nothing.
        GrameListBean bean = (GrameListBean) mAdapter.getItem(position-1);
        if (bean != null) {
            // Type "ballsApply" with a URL opens that URL; without one, the initiator gets the
            // edit screen and anyone else gets the registration detail. Other types open their
            // URL, or else a built match page.
            if ("ballsApply".equals(bean.getType())) {
                if (bean.getBallsUrl() != null && !"".equals(bean.getBallsUrl())) {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", bean.getBallsUrl());
                    // The share text has the weekday and "MM-dd HH:mm" of the start time, parsed
                    // as "yyyy-MM-dd HH:mm", then a new line with the address.
                    String content = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"))
                            + DateUtil.formatDate(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"),"MM-dd HH:mm")
                            + "\n地点:" + bean.getAddress();
                    intent.putExtra("content", content);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("isShareType", 6);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                }else {
                    // Compares the signed-in user's name with the entry's initiator, so SysModel
                    // must hold user info here.
                    if(SysModel.getUserInfo().getUserName().equals(bean.getInitiator())) {
                        Intent intent = new Intent(mContext, EventModifyActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(mContext, EventRegistrationDetailActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        intent.putExtra("flag",1);
                        startActivity(intent);
                    }
                }
            }else {
                if (bean.getBallsUrl() != null && !"".equals(bean.getBallsUrl())) {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", bean.getBallsUrl());
                    String content = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"))
                            + DateUtil.formatDate(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"),"MM-dd HH:mm")
                            + "\n地点:" + bean.getAddress();
                    intent.putExtra("content", content);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("isShareType", 6);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                    // Returns early so the built match page below is not opened as well.
                    return;
                }
                // Fallback page addressed by the entry's ballsApplyId and the signed-in user's
                // name, with share type 54.
                Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                intent.putExtra("url", "https://www.golf-app.example/golf/app/golfH5/#/matchIndex?ballsId="
                        + bean.getBallsApplyId() + "&userName=" + SysModel.getUserInfo().getUserName());
                intent.putExtra("isShareType", 54);
                intent.putExtra("title", bean.getBallsApplyName());
                intent.putExtra("notChangeTitle", true);
                intent.putExtra("ballsId", bean.getBallsApplyId());
                startActivity(intent);

            }
        }


    }
}
