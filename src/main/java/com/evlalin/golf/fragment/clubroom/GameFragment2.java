/*
 * Shows a paged list of one group's ball events, ten per page, fetched with
 * NetRequestTools.getGroupBallsList_v001 using the groupNo from the fragment arguments, the filter
 * string and a status code. The status code comes from a popup opened from the ivSearchMatch view,
 * and every choice reloads the list through onRefresh. While scrolling, a floating titleMatch bar
 * names the status of the first visible item. analyzeResult parses data.balls, broadcasts the
 * first page's size under "com.evlalin.openmatchFragment" and resets the adapter's highlighted
 * ballsId three seconds later, while the "refreshBallsList" receiver sets that highlight and
 * reloads. Row taps open a browser, modify or registration screen.
 */
package com.evlalin.golf.fragment.clubroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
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
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class GameFragment2 extends BaseListFragment {

    private List<GrameListBean> balls = new ArrayList<GrameListBean>();
    private String filterStr;

    TextView tvUnderway;
    TextView tvEnroll;
    TextView tvEnd;
    TextView tvTotal;
    /**
     * Status filter sent with each request, starting at -1. The popup entries set -1 for all, 0
     * for registration open, 1 for underway and 2 for ended.
     */
    int status = -1;
    /**
     * Recreated on each tap of the status view; the entry handlers dismiss whichever instance is
     * current when they run.
     */
    PopupWindow mPopupWindow;
    private int mCount = 10;

    @Override
    public int getPageSize() {
        return mCount;
    }


    /**
     * A null filter becomes an empty string, and the field is assigned before onRefresh so any
     * reload request carries it.
     */
    public void setFilterStr(String filterStr){
        this.filterStr=filterStr;
        if(filterStr==null){
            this.filterStr="";
        }
        onRefresh(mListView);
    }
    /**
     * 活动更新的时候 更新列表 并更新详情
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter(
                "refreshBallsList");
        // The receiver stays registered until onDestroy unregisters it.
        activity.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GameAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        // Reads groupNo and role from the arguments on every request, so the fragment must be
        // created with a Bundle holding groupNo; a missing role reads as 0.
        groupNo = getArguments().getString("groupNo");
        role = getArguments().getInt("role");
        // Only the first page shows a progress indicator.
        if(mCurrentPage==1) {
            ProgressManager.showProgress(activity, "");
        }
        NetRequestTools.getGroupBallsList_v001(mContext, GameFragment2.this, groupNo,filterStr, mCurrentPage, mCount, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 更新角标 选中状态
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Stores the broadcast's ballsId, which may be null, and hands it to the adapter as
            // the highlighted item before reloading.
            ballsId = intent.getStringExtra("ballsId");
            ((GameAdapter) mAdapter).setCurBallsId(ballsId);
            onRefresh(mListView);

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final LinearLayout titleMatch = (LinearLayout) view.findViewById(R.id.titleMatch);
        final TextView roundTv = (TextView) view.findViewById(R.id.ivSearchMatch);


        // The listener only swaps the floating header's text and visibility; scroll state changes
        // are ignored.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Position 0 hides the bar. From position 1 on, the item at firstVisibleItem - 1
                // sets the text, the same one-row offset onItemClick uses. For example,
                // firstVisibleItem 3 reads adapter item 2: status "1" shows the underway title,
                // "0" the registration title, and anything else, null included, the ended title.
                if (firstVisibleItem >= 1) {
                    GrameListBean bean = (GrameListBean) mAdapter.getItem(firstVisibleItem - 1);
                    if ("1".equals(bean.getStatus())) {
                        title.setText("进行中的活动");
                    } else if ("0".equals(bean.getStatus())) {
                        title.setText("报名中的活动");
                    } else {
                        title.setText("已结束的活动");
                    }

                    titleMatch.setVisibility(View.VISIBLE);
                } else {
                    titleMatch.setVisibility(View.GONE);
                }
            }
        });

        // Each tap inflates a new status popup, dims the window and places the popup just below
        // roundTv.
        roundTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_match_status, null);

                /**新建一个PopWindow的实例*/
                mPopupWindow = new PopupWindow(mContext);
                /**把上面的布局填充进去*/
                mPopupWindow.setContentView(view);
                /**设置这个PopWindow的宽度*/
                mPopupWindow.setWidth(220);
                /**设置这个PopWindow的高度*/
                mPopupWindow.setHeight(CommonTool.dip2px(activity,200));
                /**设置这个PopWindow允许触摸*/
                mPopupWindow.setTouchable(true);
                /**设置这个PopWindow失去焦点之后可以点击其他位置消失*/
                mPopupWindow.setOutsideTouchable(true);
                // Width is 220 raw pixels, while height is 200dp converted through
                // CommonTool.dip2px.
                mPopupWindow.setFocusable(true);
                //设置屏幕透明度
                backgroundAlpha(0.5f);
                // The drawable wraps a null bitmap, so nothing visible is drawn behind the popup
                // content.
                mPopupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), (Bitmap) null));
                mPopupWindow.update();

                // Every dismissal, whether from an entry tap or a touch outside, restores the
                // window alpha that was set to 0.5 above.
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);

                    }
                });
                //获取textview在窗体的坐标
                int[] location = new int[2];
                // Example: with roundTv at screen x 500 and y 300 and a height of 60, the popup's
                // top-left lands at (460, 370), which is 40 px left of it and 10 px below its
                // bottom edge.
                roundTv.getLocationOnScreen(location);
                //在底部显示
                mPopupWindow.showAtLocation(roundTv, Gravity.NO_GRAVITY, (location[0] - 40), (location[1] + roundTv.getHeight()) + 10);

                // The entry views are looked up in the freshly inflated layout, so these fields
                // point at the latest popup's views.
                tvEnd = (TextView) view.findViewById(R.id.tvEnd);
                tvTotal = (TextView) view.findViewById(R.id.total);
                tvEnroll = (TextView) view.findViewById(R.id.tvEnroll);
                tvUnderway = (TextView) view.findViewById(R.id.tvUnderway);

                // Each entry updates the label, sets status, reloads, then dismisses. status must
                // change before onRefresh so the reload's request uses the new value.
                tvUnderway.setOnClickListener(new View.OnClickListener() {
                    //进行中
                    @Override
                    public void onClick(View v) {
                        roundTv.setText("进行中");
                        status = 1;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });

                tvEnd.setOnClickListener(new View.OnClickListener() {
                    //已结束
                    @Override
                    public void onClick(View v) {
                        roundTv.setText("已结束");
                        status = 2;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });

                tvEnroll.setOnClickListener(new View.OnClickListener() {
                    //报名中
                    @Override
                    public void onClick(View v) {
                        roundTv.setText("报名中");
                        status = 0;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });

                tvTotal.setOnClickListener(new View.OnClickListener() {
                    //全部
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
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole host window: 0.5 while the popup is open and 1 after it is
        // dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    protected List<GrameListBean> analyzeResult(String result) {
        // Expects data.balls to be a JSON array of GrameListBean. When the reply parses to null,
        // the previous balls list is returned unchanged.
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject != null) {
            JSONObject obj = jsonObject.getJSONObject("data");
            String arrayStr = obj.getString("balls");
            balls = JSONArray.parseArray(arrayStr, GrameListBean.class);


            // Only page one broadcasts, and the count it sends is the size of that page.
            if (mCurrentPage == 1) {
                Intent intent = new Intent("com.evlalin.openmatchFragment");
                intent.putExtra("index", 0);
                intent.putExtra("count", balls.size());
                mContext.sendBroadcast(intent);
            }

        }
        // Scheduled after every parse, a null one included: three seconds later the adapter's
        // highlight is set to "0". The Handler binds to the looper of the thread calling
        // analyzeResult.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ((GameAdapter) mAdapter).setCurBallsId("0");
            }
        }, 3000);

        return balls;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_balls_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private int currentBall = 0;
    private LiveBallBean currentBallObj = null;
    /**
     * Last ballsId delivered by the broadcast receiver.
     */
    private String ballsId;
    private ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    /**
     * Refilled from the arguments at each sendRequestData call.
     */
    private int role;
    private ArrayList<AdDomain> adlist;
    /**
     * Refilled from the arguments at each sendRequestData call and sent with the request.
     */
    private String groupNo;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one before the lookup, as in the scroll listener.
        GrameListBean bean = (GrameListBean) mAdapter.getItem(position - 1);
        if (bean != null) {
            // ballsApply items open their ballsUrl in the browser when it is present. Without it,
            // the initiator gets EventModifyActivity and anyone else gets
            // EventRegistrationDetailActivity with flag 1; ballsApplyType is not consulted.
            if ("ballsApply".equals(bean.getType())) {
                if(bean.getBallsUrl()!=null && !"".equals(bean.getBallsUrl())){
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", bean.getBallsUrl());

                    // Content text is the start time, parsed as yyyy-MM-dd HH:mm and shown as its
                    // day of week plus MM-dd HH:mm, then a newline and the address.
                    String content = "时间:"+DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"))+DateUtil.formatDate(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"),"MM-dd HH:mm")+"\n地点:"+bean.getAddress();
                    intent.putExtra("content",content);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("isShareType", 6);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                }else {
                    if (SysModel.getUserInfo().getUserName().equals(bean.getInitiator())) {
                        Intent intent = new Intent(mContext, EventModifyActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, EventRegistrationDetailActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    }
                }
            } else {
                // Other types take the same browser path when ballsUrl is non-empty. Otherwise
                // they get an H5 match page keyed by ballsApplyId and the user's name, with
                // isShareType 54.
                if (bean.getBallsUrl()!=null && !"".equals(bean.getBallsUrl())) {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", bean.getBallsUrl());

                    String content = "时间:"+DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"))+DateUtil.formatDate(DateUtil.formatStringToDate(bean.getStartTime(),"yyyy-MM-dd HH:mm"),"MM-dd HH:mm")+"\n地点:"+bean.getAddress();
                    intent.putExtra("content",content);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("isShareType", 6);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    String h5Url = "https://golf-app.example/golf/app/golfH5/#/matchIndex?ballsId=" + bean.getBallsApplyId()+"&userName="+SysModel.getUserInfo().getUserName();
                    intent.putExtra("url", h5Url);
                    intent.putExtra("isShareType", 54);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("notChangeTitle", true);
                    // ballsId is passed as a separate extra, so the browser screen gets the id
                    // apart from the page address.
                    intent.putExtra("ballsId", bean.getBallsApplyId());
                    startActivity(intent);
                }
            }
        }
    }

}
