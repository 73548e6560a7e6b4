/*
 * Shows a paged list of game entries from getBallsListOnly, filtered by filterStr, and opens the
 * player-invite screen for the tapped entry. groupNo is read from the fragment arguments in
 * onViewCreated and passed on with each tap. The same floating status header follows scrolling,
 * and analyzeResult parses "data.balls" into beans. Unlike GameFragment3, it registers no receiver
 * and sends no broadcast.
 */
package com.evlalin.golf.fragment.clubroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.playermanage.InviteBallsPlayersActivity;
import com.evlalin.golf.adapter.GameAdapter;
import com.evlalin.golf.bean.GrameListBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 球局列表  搜索
 * 
 *
 */
public class GameFragment4 extends BaseListFragment {

    /**
     * Holds the last parsed page; it starts empty, so a first null parse yields an empty list.
     */
    private List<GrameListBean> balls = new ArrayList<GrameListBean>();
    private String filterStr;
    /**
     * Group passed to the invite screen along with the tapped entry's id.
     */
    private String groupNo;


    private int mCount = 10;
    @Override
    public int getPageSize() {
        return mCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this line throws.
        groupNo = this.getArguments().getString("groupNo");

        final TextView title = view.findViewById(R.id.title);
        final LinearLayout titleMatch = view.findViewById(R.id.titleMatch);

        final TextView roundTv = view.findViewById(R.id.ivSearchMatch);
        // The status-filter button stays hidden and gets no click handler here.
        roundTv.setVisibility(View.GONE);



        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Row n maps to adapter index n-1, as in onItemClick; status "1" is under way, "0"
                // enrolling, anything else ended.
                if (firstVisibleItem >= 1) {

                    GrameListBean bean = (GrameListBean) mAdapter.getItem(firstVisibleItem-1);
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


    }

    /**
     * A null keyword becomes an empty one before the list reloads.
     */
    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
        if(filterStr == null){
            this.filterStr = "";
        }
        onRefresh(mListView);
    }
    @Override
    protected ListBaseAdapter getListAdapter() {
        return new GameAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        // The progress indicator appears only for the first page; the request carries keyword,
        // page and page size.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }

        NetRequestTools.getBallsListOnly(mContext,
                this, filterStr,mCurrentPage,mCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected List<GrameListBean> analyzeResult(String jsonData) {


        // Expects {"data":{"balls":[...]}}, with each element mapped onto GrameListBean.
        JSONObject json = JSONObject.parseObject(jsonData);
        if (json != null) {
            String ballsStr = json.getJSONObject("data").getString("balls");
            balls = JSONArray.parseArray(ballsStr, GrameListBean.class);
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
        return R.layout.fragment_balls_list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Uses the same one-row shift as the scroll listener; the item is not checked for null
        // before use.
        GrameListBean bean1 = (GrameListBean) mAdapter.getItem(position-1);
        InviteBallsPlayersActivity.startActivty(mContext, bean1.getBallsApplyId(),groupNo);
    }
}
