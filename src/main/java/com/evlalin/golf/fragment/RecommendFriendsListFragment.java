/*
 * Pages through recommended golfers filtered by country, city, handicap, sex and course, using the
 * page number mCurrentPage and page size mCount that the base list class uses. Each reply is
 * parsed into a GolfPlayerBean, and its player list becomes the page's rows. Tapping a row opens
 * that user's detail through ImUtil. The five filters are set through the constructor, written to
 * the saved state and read back in onCreate.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.FindFriendsAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendFriendsListFragment extends BaseListFragment {

    /**
     * These initial values are always overwritten: the filter constructor assigns all five fields,
     * and a fragment recreated by the system reads them back from its saved state.
     */
    private String countryCode = "86";
    private String cityCode = "31";
    private String courseId = "0";
    private String sex = "-1";
    private String handicap = "-1";
    private ArrayList<GolfPlayerBean> list = new ArrayList<>();
    /**
     * Page size sent with every request; it is public, so the host can change it before the next
     * request.
     */
    public int mCount = 10;

    public RecommendFriendsListFragment() {
    }

    /**
     * Filters arrive only through this constructor and are kept in the saved state, not in the
     * arguments bundle.
     */
    public RecommendFriendsListFragment(String countryCode,String cityCode,
                                        String handicap,String sex,String courseId){
        this.cityCode = cityCode;
        this.countryCode = countryCode;
        this.handicap = handicap;
        this.sex = sex;
        this.courseId = courseId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the filters already hold their saved values before any
        // base-class setup.
        if (savedInstanceState != null) {
            countryCode = savedInstanceState.getString("countryCode");
            cityCode = savedInstanceState.getString("cityCode");
            handicap = savedInstanceState.getString("handicap");
            sex = savedInstanceState.getString("sex");
            courseId = savedInstanceState.getString("courseId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("countryCode", countryCode);
        outState.putString("cityCode", cityCode);
        outState.putString("handicap", handicap);
        outState.putString("sex", sex);
        outState.putString("courseId", courseId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new FindFriendsAdapter(getActivity());
    }

    @Override
    protected void fulldata() {
        super.fulldata();
        // Replaces the base empty-state image and text with a message saying no one matches the
        // current filters.
        mErrorLayout.setNoDataImg(R.drawable.ic_findfriend_nodata);
        mErrorLayout.setNoDataContent("当前筛选条件下找不到人员");
    }

    @Override
    protected void sendRequestData() {
        // Every filter goes out as a string; the starting values use "-1" for sex and handicap and
        // "0" for courseId.
        NetRequestTools.queryRecommendUser(getActivity(),RecommendFriendsListFragment.this,countryCode,
                cityCode,handicap,sex,courseId, mCurrentPage, mCount);
    }

    @Override
    protected List<?> analyzeResult(String resultStr) {
        GolfPlayerBean mPlayerBean = JSONObject.parseObject(resultStr, GolfPlayerBean.class);
        // The list field is replaced on each reply, so it holds only the most recently loaded
        // page.
        list = mPlayerBean.getPlayerList();
        return list;
    }
    /**
     * 列表点击事件处理
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one because list positions are one ahead of adapter items; for example,
        // tapping position 1 reads item 0.
        GolfPlayerBean player = (GolfPlayerBean) mAdapter.getItem(position - 1);
        if (player == null)
            return;

        ImUtil mImUtil = new ImUtil(getActivity());
        // Opens the detail by the player's user name, passing 1 as the second argument.
        mImUtil.showUserDetail(player.getUserName(),1);
    }
}
