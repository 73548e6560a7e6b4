/*
 * Shows a paged list of match-group guesses under a banner carousel, and opens the group's detail
 * screen when a row is tapped. Two independent requests run. The base list fragment pages through
 * the group list via sendRequestData and analyzeResult into VoteHotAdapter. Separately,
 * initTabView sends a one-off banner request answered in the inner HomeAdv callback. HomeAdv keeps
 * the reply's data object in detail and calls TopView, which turns it into banner entries for
 * AdAreaUtil. The carousel must be found and sized in onCreateView before the banner reply is
 * handled.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.balls.AdAreaUtil;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.VoteDescActivity;
import com.evlalin.golf.adapter.VoteHotAdapter;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.vote.VpteHotBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class VoteTeamFragment extends BaseListFragment {
    Integer busiId;
    private JSONObject livedetail;
    /**
     * Sent as the page size with the group query and returned by getPageSize, so both sides agree.
     */
    private int mCount = 10;

    private AdAreaUtil adAreaUtil;// 广告页面工具类
    private LinearLayout Carousel;//轮播图
    private JSONObject detail;

    @Override
    public int getPageSize() {
        return mCount;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initTabView(view);
        return view;
    }

    private void initTabView(View view) {
        //获取屏幕宽度
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        Carousel = (LinearLayout) view.findViewById(R.id.Carousel);//图片轮播
        // The height is two-fifths of the screen width; for example, 720 px wide gives 288 px
        // tall. The multiplication happens before the integer division.
        Carousel.getLayoutParams().height = width * 2 / 5;
        adAreaUtil = new AdAreaUtil(activity, Carousel);

        // The banner reply arrives in HomeAdv, separate from the paged list's reply handling.
        NetRequestTools.queryHomeAdv(activity, new VoteTeamFragment.HomeAdv(), 16, 0);//请求轮播图
    }
    @Override
    protected ListBaseAdapter getListAdapter() {
        return new VoteHotAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        // The progress indicator is shown only when loading the first page.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }
        NetRequestTools.queryGroupGuessBallsList(activity, this, mCurrentPage, mCount);
    }

    @Override
    protected List<VpteHotBean> analyzeResult(String s) {
        JSONObject jsonObject = JSONObject.parseObject(s);
        livedetail = jsonObject.getJSONObject("data");
        // Only the "groupBallsGuessList" array inside "data" becomes list items.
        return JSONArray.parseArray(livedetail.getString("groupBallsGuessList"), VpteHotBean.class);
    }

    public void TopView() {
        // Uses detail stored by HomeAdv just before the call. A missing "homePageList" leaves the
        // carousel untouched.
        JSONArray homePageList = detail.getJSONArray("homePageList");
        if (homePageList != null) {
            List<AdDomain> list = new ArrayList<>();
            for (int i = 0;i < homePageList.size();i++){
                AdDomain adDomain = new AdDomain();
                String imgUrl = homePageList.getJSONObject(i).getString("imgUrl");
                // Entries without an imgUrl are skipped; for example, four entries with one blank
                // image give three banners.
                if (imgUrl == null || "".equals(imgUrl)) {
                    continue;
                }
                adDomain.setImgUrl(imgUrl);
                adDomain.setHtmlUrl(homePageList.getJSONObject(i).getString("htmlUrl"));
                adDomain.setEventId(homePageList.getJSONObject(i).getString("eventId"));
                list.add(adDomain);
            }
            // With at least one banner, the carousel shows them; otherwise it only gets a
            // background image.
            if (list.size() > 0) {
                adAreaUtil.setData((ArrayList<AdDomain>) list);
                Carousel.setVisibility(View.VISIBLE);
            } else {
                Carousel.setBackgroundResource(R.drawable.beijingtupian);/**设置背景图片*/
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is shifted down by one to index the adapter; a null item is ignored.
        VpteHotBean voteProBean = (VpteHotBean) mAdapter.getItem(position - 1);
        if (voteProBean != null) {
            Intent intent = new Intent(activity, VoteDescActivity.class);
            intent.putExtra("hallId", voteProBean.getHallId() + "");
            intent.putExtra("ballsName", voteProBean.getBallsName());
            intent.putExtra("ballsId", voteProBean.getBallsId());
            intent.putExtra("endTime", voteProBean.getEndTime());
            intent.putExtra("ballsId", voteProBean.getBallsId());
            // The isGroup flag marks this detail screen as a group guess, which is the difference
            // from the hall list in VoteProFragment.
            intent.putExtra("isGroup", true);
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.vote_ball_hot;
    }
    // 首页轮播图
    class HomeAdv implements IConnection {
        @Override
        public int commonConectResult(String result) {
            return 0;
        }

        @Override
        public void commonConectResult(String str, int connectionTag) {
            // The progress indicator is closed on every banner reply, including an empty one.
            ProgressManager.closeProgress();
            if (str == null || str.length() == 0) {
                return;
            }
            // Only tag 1328 is processed. Any parse error is caught and printed, and the carousel
            // is left as it was.
            if (connectionTag == 1328) {
                try {
                    final JSONObject jsonObject = JSONObject.parseObject(str);

                    detail = jsonObject.getJSONObject("data");
                    TopView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * This callback and the single-argument one are no-ops that return 0.
         */
        @Override
        public int loginResultArrive(String result, Object tag) {
            return 0;
        }
    }
}
