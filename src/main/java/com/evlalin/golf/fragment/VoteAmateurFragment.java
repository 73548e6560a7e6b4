/*
 * Shows a paged list of guessing halls, 10 per page, under an advert carousel. Two requests run
 * independently. queryHomeAdv, started when the view is built, answers the inner HomeAdv listener,
 * which stores the "data" object in detail and calls TopView to fill the carousel. The list
 * request is driven by the base list fragment and parsed in analyzeResult. Tapping a hall opens
 * its detail screen.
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

/**
 * 竞猜大厅
 */
public class VoteAmateurFragment extends BaseListFragment {

    private LinearLayout Carousel;
    private int mCount = 10;
    private JSONObject detail;
    private AdAreaUtil adAreaUtil;
    Integer busiId;
    private JSONObject livedetail;

    @Override
    public int getPageSize() {
        return mCount;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stores the host in the inherited activity field before calling the base attach.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initTabView(view);
        return view;
    }

    private void initTabView(View rootView) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // The carousel height is two fifths of the screen width, so a screen 1080 pixels wide
        // gives 432.
        int width = wm.getDefaultDisplay().getWidth();
        Carousel = (LinearLayout) rootView.findViewById(R.id.Carousel);
        ViewGroup.LayoutParams layoutParams = Carousel.getLayoutParams();
        layoutParams.height = width * 2 / 5;

        // The carousel helper must exist before the advert response reaches TopView, so it is
        // created before the request is sent.
        adAreaUtil = new AdAreaUtil(activity,
                Carousel);
        NetRequestTools.queryHomeAdv(activity, new HomeAdv(), 16, 0);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new VoteHotAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        // 调用获取数据接口
        if (mCurrentPage == 1)
            ProgressManager.showProgress(activity, "");
        NetRequestTools.queryHallGuessBallsList(activity, this, 17, null,
                mCurrentPage, mCount);
    }

    @Override
    protected List<VpteHotBean> analyzeResult(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        // Expects a "data" object holding a "ballsGuessHallList" array; the data object is kept in
        // livedetail.
        livedetail = jsonObject.getJSONObject("data");
        return JSONArray.parseArray(livedetail.getString("ballsGuessHallList"), VpteHotBean.class);
    }

    public void TopView() {
        // Requires detail to have been set by the advert response. If that response has no
        // "homePageList" array, the carousel is left untouched.
        JSONArray jsonArray = detail.getJSONArray("homePageList");
        if (jsonArray != null) {
            ArrayList<AdDomain> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                AdDomain ad = new AdDomain();
                String imgUrl = jsonArray.getJSONObject(i).getString("imgUrl");
                // Entries without an image are skipped, so three entries with one empty imgUrl
                // give two slides.
                if (imgUrl == null || "".equals(imgUrl)) {
                    continue;
                }
                ad.setImgUrl(imgUrl);
                ad.setHtmlUrl(jsonArray.getJSONObject(i).getString(
                        "htmlUrl"));
                ad.setEventId(jsonArray.getJSONObject(i).getString(
                        "eventId"));
                list.add(ad);
            }
            // With at least one slide, the carousel gets the data and is shown; otherwise it only
            // gets a placeholder background.
            if (list.size() > 0) {
                adAreaUtil.setData(list);
                Carousel.setVisibility(View.VISIBLE);
            } else {
                Carousel.setBackgroundResource(R.drawable.beijingtupian);
            }
        }
    }

    class HomeAdv implements IConnection {

        @Override
        public void commonConectResult(String result, int resultNum) {
            // Closes the progress indicator before any check, so even an empty response dismisses
            // it.
            ProgressManager.closeProgress();
            if (result == null || result.length() == 0) {
                return;
            }
            switch (resultNum) {
                // Only result code 1328 is handled; parse or view errors are caught and printed.
                case 1328:
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        detail = jsonObject.getJSONObject("data");
                        TopView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public int commonConectResult(String result) {
            return 0;
        }

        @Override
        public int loginResultArrive(String result, Object loginTag) {
            return 0;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter index is position minus one; a null item does nothing.
        VpteHotBean bean = (VpteHotBean) mAdapter.getItem(position - 1);
        if (bean == null) {
            return;
        } else {
            Intent intent = new Intent(activity, VoteDescActivity.class);
            // The hall id is sent as a string, and the balls id is sent as the bean returns it.
            intent.putExtra("hallId", bean.getHallId() + "");
            intent.putExtra("ballsName", bean.getBallsName());
            intent.putExtra("ballsId", bean.getBallsId());
            intent.putExtra("endTime", bean.getEndTime());
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.vote_ball_hot;
    }
}
