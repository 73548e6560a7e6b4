/*
 * Shows a paged list of ball events, ten per page, fetched with NetRequestTools.getHomeBallsList
 * and narrowed by an optional filter string. Each request sends the current filter and page
 * number. analyzeResult turns the reply's data.balls array into GrameListBean items and, on page
 * one, broadcasts that page's size under "com.evlalin.openmatchFragment". A receiver for
 * "refreshBallsList" either finishes the host activity or highlights a given ballsId and reloads.
 * Tapping a row opens an edit, modify, preview, registration or browser screen, chosen by the
 * item's type, its ballsApplyType and whether the signed-in user is the initiator.
 */
package com.evlalin.golf.fragment.clubroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.evlalin.golf.activity.sub.EventEditActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.PreviewEventActivity;
import com.evlalin.golf.adapter.GameAdapter2;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class GameFragment extends BaseListFragment {

    /**
     * Holds the list from the most recent parse, and analyzeResult returns this field, so a reply
     * that parses to null hands back the previous list again.
     */
    private List<GrameListBean> balls = new ArrayList<GrameListBean>();
    /**
     * Stays null until setFilterStr is called, which turns a null argument into an empty string.
     */
    private String filterStr;

    TextView tvUnderway;
    TextView tvEnroll;
    TextView tvEnd;
    TextView tvTotal;
    int status = -1;
    PopupWindow mPopupWindow;
    /**
     * Page size sent with every request and reported by getPageSize.
     */
    private int mCount = 10;
    private ArrayList<AdDomain> adlist;

    public GameFragment() {
    }

    /**
     * Keeps the given ad list in adlist.
     */
    public GameFragment(ArrayList<AdDomain> adlist) {
        this.adlist = adlist;
    }

    @Override
    public int getPageSize() {
        return mCount;
    }


    /**
     * Stores the filter and then reloads through onRefresh, so the field is already set when the
     * reload issues its request.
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
        // Listens for the "refreshBallsList" action. Removal happens in onDestroy or
        // unregisterReceiverFragment.
        activity.registerReceiver(mReceiver, filter);
    }

    /**
     * Unregisters only while the activity exists and is not finishing; onDestroy also unregisters
     * the same receiver whenever activity is non-null.
     */
    public void unregisterReceiverFragment() {
        if (activity != null && !activity.isFinishing()) {
            activity.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.title);
        final LinearLayout titleMatch = (LinearLayout) view.findViewById(R.id.titleMatch);
        final TextView roundTv = (TextView) view.findViewById(R.id.ivSearchMatch);
        // Hides the titleMatch bar and the ivSearchMatch view, so this list shows no status header
        // and no status picker.
        titleMatch.setVisibility(View.GONE);
        roundTv.setVisibility(View.GONE);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window: 0.5 dims it and 1 restores full opacity.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GameAdapter2(activity);
    }

    @Override
    protected void sendRequestData() {
        // Only the first page shows the progress indicator; later pages load without it.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }
        // Sends the current filter, the page number and mCount (10); the reply text is parsed in
        // analyzeResult.
        NetRequestTools.getHomeBallsList(mContext, GameFragment.this, filterStr, mCurrentPage, mCount, "0");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
            activity.unregisterReceiver(mReceiver);
        }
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

            // ballsId may be null when the sender leaves it out, and it is passed to the adapter
            // as it is.
            String ballsId = intent.getStringExtra("ballsId");
            String type = intent.getStringExtra("type");
            //赛事时
            if (type != null && "balls".equals(type)) {
                if (activity != null) {
                    activity.finish();
                }
            } else {
                ((GameAdapter2) mAdapter).setCurBallsId(ballsId);
                onRefresh(mListView);
            }
        }
    };

    @Override
    protected List<GrameListBean> analyzeResult(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        if (jsonObject != null) {
            // The reply must carry a data object whose balls field holds a JSON array of
            // GrameListBean entries.
            JSONObject obj = jsonObject.getJSONObject("data");
            String arrayStr = obj.getString("balls");
            balls = JSONArray.parseArray(arrayStr, GrameListBean.class);


            // Only the first page reports its count to "com.evlalin.openmatchFragment". The count is
            // the size of that page, not a grand total.
            if (mCurrentPage == 1) {
                Intent intent = new Intent("com.evlalin.openmatchFragment");
                intent.putExtra("index", 0);
                intent.putExtra("count", balls.size());
                mContext.sendBroadcast(intent);
            }

        }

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are shifted down by one before the adapter lookup, so tapping position 1
        // reads adapter item 0.
        GrameListBean bean = (GrameListBean) mAdapter.getItem(position - 1);
        if (bean != null) {
            // ballsApply items branch first on whether the signed-in user's name equals the
            // initiator, then on whether ballsApplyType is "1".
            if ("ballsApply".equals(bean.getType())) {
                if (SysModel.getUserInfo().getUserName().equals(bean.getInitiator())) {
                    if ("1".equals(bean.getBallsApplyType())) {
                        // Initiator with ballsApplyType "1": opens EventEditActivity with the
                        // apply id and the initiator.
                        Intent intent = new Intent(mContext, EventEditActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        intent.putExtra("initiator", bean.getInitiator());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, EventModifyActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        startActivity(intent);
                    }
                } else {
                    if ("1".equals(bean.getBallsApplyType())) {
                        // Non-initiator with ballsApplyType "1": opens PreviewEventActivity with
                        // isShare set to 1.
                        Intent intent = new Intent(mContext, PreviewEventActivity.class);

                        intent.putExtra("initiator", bean.getInitiator());
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        intent.putExtra("isShare", 1);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, EventRegistrationDetailActivity.class);
                        intent.putExtra("ballsApplyId", bean.getBallsApplyId());
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    }
                }
            } else {
                // Other item types open CommonBrowserActivity. They use the item's own ballsUrl
                // when it is non-empty, and otherwise an H5 match page built from the apply id and
                // the user's name.
                if (bean.getBallsUrl() != null && !"".equals(bean.getBallsUrl())) {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    intent.putExtra("url", bean.getBallsUrl());
                    // startTime is parsed with the pattern yyyy-MM-dd HH:mm and rendered twice,
                    // first as its day of the week and then as MM-dd HH:mm, followed by a newline
                    // and the address.
                    String content = "时间:" + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(bean.getStartTime(), "yyyy-MM-dd HH:mm")) + DateUtil.formatDate(DateUtil.formatStringToDate(bean.getStartTime(), "yyyy-MM-dd HH:mm"), "MM-dd HH:mm") + "\n地点:" + bean.getAddress();
                    intent.putExtra("content", content);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("isShareType", 6);
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("hideToolbar", true);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                    // Builds the page address from ballsApplyId and the signed-in user's name and
                    // also passes ballsId as its own extra; isShareType is 54 here against 6 in
                    // the ballsUrl case.
                    String h5Url = "https://golf-app.example/golf/app/golfH5/#/matchIndex?ballsId=" + bean.getBallsApplyId() + "&userName=" + SysModel.getUserInfo().getUserName();
                    intent.putExtra("url", h5Url);
                    intent.putExtra("isShareType", 54);
                    intent.putExtra("title", bean.getBallsApplyName());
                    intent.putExtra("notChangeTitle", true);
                    intent.putExtra("ballsId", bean.getBallsApplyId());
                    startActivity(intent);
                }
            }
        }
    }

}
