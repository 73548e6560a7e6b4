/*
 * Shows a paged list of events tied to one club, with a status filter and a header that appears
 * once the list is scrolled. The base list fragment drives paging: it calls sendRequestData to
 * fetch page mCurrentPage and passes the raw response to analyzeResult, which turns the
 * "data.info" array into rows. On the first page, analyzeResult also broadcasts how many rows
 * arrived. The filter popup rewrites the shared status field and refreshes the list, so the next
 * request carries the new filter. Tapping a row opens one of four screens, chosen from the row's
 * type, initiator and link.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GameDetailsNineLatticeActivity;
import com.evlalin.golf.adapter.GameAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 球场相关活动列表
 */
public class StadiumFragment extends BaseListFragment {
    private ArrayList<AdDomain> adlist;
    private int currentBall;
    PopupWindow mPopupWindow;
    /**
     * Holds only the rows parsed from the latest response; each analyzeResult call replaces it
     * rather than appending to it.
     */
    private List<GrameListBean> balls = new ArrayList<GrameListBean>();
    /**
     * Status filter sent with every request, as set by the popup: -1 means all events (the
     * default, labelled 全部), 0 enrolling, 1 in progress and 2 ended.
     */
    private int status=-1;
    private LiveBallBean currentBallObj = null;
    TextView tvEnd,tvEnroll,tvTotal,tvUnderway;
    private ArrayList<LiveBallBean> beanlist = new ArrayList<LiveBallBean>();
    private int role;
    /**
     * Page size reported to the base list; it returns mCount, the same value sendRequestData
     * sends, so the two cannot drift apart.
     */
    @Override
    public int getPageSize() {
        return mCount;
    }

    /**
     * 默认查询10条数据
     */
    private int mCount = 10;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GameAdapter(activity);
    }

    /**
     * Fetches one page for the club whose id is stored under "clubId" in the fragment arguments,
     * passing the current page, the page size and the status filter; the response comes back
     * through analyzeResult.
     */
    @Override
    protected void sendRequestData() {
        Bundle bundle =getArguments();
        String clubId = bundle.getString("clubId");
        NetRequestTools.getCubRelateBallsList(getActivity(), this, clubId, mCurrentPage, mCount, status);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final LinearLayout titleMatch = (LinearLayout) view.findViewById(R.id.titleMatch);
        final TextView ivSearchMatch = (TextView) view.findViewById(R.id.ivSearchMatch);
        // 滚动监听
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Runs on every scroll. Once the first visible position is 1 or more, the header shows
            // the status of the row at the top; otherwise it is hidden.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem >= 1) {
                    // List positions are one ahead of adapter indices, the same offset onItemClick
                    // uses. For example, firstVisibleItem 3 makes the header reflect adapter row
                    // 2.
                    GrameListBean obj =  (GrameListBean) mAdapter.getItem(firstVisibleItem - 1);
                    // Status "1" means in progress and "0" means enrolling; any other value, null
                    // included, falls through to the ended label.
                    if ("1".equals(obj.getStatus())) {//进行中的活动
                        title.setText("进行中的活动");
                    } else if ("0".equals(obj.getStatus())) {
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

        // Each tap builds a new popup and rebinds the four option fields, so those fields always
        // point at the popup currently shown.
        ivSearchMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_select_match_status, null);
                mPopupWindow = new PopupWindow(getActivity());
                mPopupWindow.setContentView(contentView);
                // The width is a raw 220 pixels, while the height is 200 dp converted to pixels,
                // so the popup's shape varies with screen density.
                mPopupWindow.setWidth(220);
                mPopupWindow.setHeight(CommonTool.dip2px(activity, 200));
                mPopupWindow.setTouchable(true);
                mPopupWindow.setOutsideTouchable(true);
                mPopupWindow.setFocusable(true);
                // Dims the whole activity window to half opacity while the popup is open; the
                // dismiss listener below restores full opacity however the popup is closed.
                backgroundAlpha(0.5f);
                // An empty BitmapDrawable gives the popup a background with no visible content,
                // which PopupWindow needs so that an outside touch can close it.
                BitmapDrawable bd = new BitmapDrawable(activity.getResources(), (Bitmap) null);
                mPopupWindow.setBackgroundDrawable(bd);
                mPopupWindow.update();
                // Places the popup in screen coordinates, 40 px left of the button and 10 px below
                // its bottom edge. For example, a button at (500, 300) with height 60 puts the
                // popup at (460, 370).
                int[] location = new int[2];
                ivSearchMatch.getLocationOnScreen(location);
                mPopupWindow.showAtLocation(ivSearchMatch, Gravity.NO_GRAVITY,
                        location[0]-40, location[1]  + ivSearchMatch.getHeight() + 10);
                mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1f);
                    }
                });
                tvEnd = (TextView) contentView.findViewById(R.id.tvEnd);
                tvEnroll = (TextView) contentView.findViewById(R.id.tvEnroll);
                tvTotal = (TextView) contentView.findViewById(R.id.total);
                tvUnderway = (TextView) contentView.findViewById(R.id.tvUnderway);

                // Every option follows the same order: set the button label, set status, refresh
                // so the new status is sent, then dismiss, which also restores the window alpha.
                tvUnderway.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivSearchMatch.setText("进行中");
                        status=1;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();

                    }
                });

                tvEnd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivSearchMatch.setText("已结束");
                        status=2;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });
                tvEnroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivSearchMatch.setText("报名中");
                        status=0;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();

                    }
                });
                tvTotal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ivSearchMatch.setText("全部");
                        status=-1;
                        onRefresh(mListView);
                        mPopupWindow.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Writes the alpha into the host activity's window attributes and reapplies them; 0.5 dims the
     * screen behind the popup and 1 restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }
    /**
     * Rows come from data.info in the response. On page 1 only, it broadcasts an intent with index
     * 0 and that page's row count, so a first page of 7 rows sends count 7. If parsing yields
     * null, the rows from the previous response are returned.
     */
    @Override
    protected List<GrameListBean> analyzeResult(String res) {
        JSONObject obj = JSONObject.parseObject(res);
        if(obj != null) {
            String json = obj.getJSONObject("data").getString("info");
            balls = JSONArray.parseArray(json, GrameListBean.class);
            if (mCurrentPage == 1) {
                Intent intentMatch = new Intent("com.evlalin.openmatchFragment");
                intentMatch.putExtra("index", 0);
                intentMatch.putExtra("count", balls.size());
                getActivity().sendBroadcast(intentMatch);
            }
        }
        return balls;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Uses the same one-position offset as the header. Enrollment entries ("ballsApply") open the
     * edit screen for their initiator and the registration detail screen with flag 1 for anyone
     * else. Other entries open their link in the browser when it is non-empty, otherwise the game
     * detail screen with the id and address.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GrameListBean obj = (GrameListBean) mAdapter.getItem(position-1);
        if(obj!=null){
            if("ballsApply".equals(obj.getType())){
                // A null initiator makes equals return false, so that row opens the detail screen.
                if(SysModel.getUserInfo().getUserName().equals(obj.getInitiator())) {
                    Intent intent = new Intent(getActivity(), EventModifyActivity.class);
                    intent.putExtra("ballsApplyId",obj.getBallsApplyId());//报名赛事id
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), EventRegistrationDetailActivity.class);
                    intent.putExtra("ballsApplyId",obj.getBallsApplyId());//报名赛事id
                    intent.putExtra("flag",1);
                    startActivity(intent);
                }
            }else{
                if (obj.getBallsUrl() != null && !"".equals(obj.getBallsUrl())) {
                    Intent intent = new Intent(getActivity(), CommonBrowserActivity.class);
                    intent.putExtra("url", obj.getBallsUrl());
                    // The start time, in "yyyy-MM-dd HH:mm" form, is parsed twice: once for the
                    // weekday name and once to reformat it as "MM-dd HH:mm". The address follows
                    // on a second line.
                    intent.putExtra("content", "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(obj.getStartTime(),"yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(obj.getStartTime(),"yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n" + "地点:" + obj.getAddress());
                    intent.putExtra("title", obj.getBallsApplyName());
                    intent.putExtra("isShareType", 6);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, GameDetailsNineLatticeActivity.class);
                    intent.putExtra("ballsApplyId",obj.getBallsApplyId());//报名赛事id
                    intent.putExtra("address",obj.getAddress());//位置
                    activity.startActivity(intent);
                }

            }


        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_balls_list;
    }

}
