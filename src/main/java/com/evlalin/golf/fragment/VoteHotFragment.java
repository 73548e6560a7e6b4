/*
 * Shows a paged list of halls that hold guessing rounds, with an ad carousel above it. The list
 * goes through the base class's request and parse cycle, while the carousel loads on its own
 * through the HomeAdv callback, which stores the response in detail and then calls TopView.
 * Tapping a hall starts VoteDescActivity with that hall's id, match id, name and end time.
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

public class VoteHotFragment extends BaseListFragment {

    private int mCount = 10;
    private LinearLayout Carousel;
    Integer busiId;
    private AdAreaUtil adAreaUtil;

    /**
     * Filled only by HomeAdv with the "data" object of the ad response; TopView reads it.
     */
    private JSONObject detail;
    private JSONObject livedetail;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The base view is built first so the carousel container can be found inside it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initTabView(view);
        return view;
    }

    private void initTabView(View view) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        Carousel = (LinearLayout) view.findViewById(R.id.Carousel);
        ViewGroup.LayoutParams linearParams = Carousel
                .getLayoutParams();
        // The carousel height is two fifths of the screen width; a 1080-pixel-wide screen gives
        // 1080 * 2 / 5 = 432 pixels.
        linearParams.height = width * 2 / 5;

        adAreaUtil = new AdAreaUtil(activity, Carousel);
        // The ad response goes to a separate HomeAdv callback, so it never passes through this
        // fragment's list parsing.
        NetRequestTools.queryHomeAdv(activity, new HomeAdv(),16, 0);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        ListBaseAdapter adapter = new VoteHotAdapter(activity);

        return adapter;
    }

    @Override
    protected void sendRequestData() {
        // The blocking progress is shown only for the first page.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }
        NetRequestTools.queryHallGuessBallsList(activity, this, 0, "yes", mCurrentPage, mCount);
    }

    @Override
    protected List<VpteHotBean> analyzeResult(String result) {

        JSONObject jo = JSONObject.parseObject(result).getJSONObject("data");
        livedetail = jo;

        // Rows come from the "ballsGuessHallList" array inside "data".
        String listStr = jo.getString("ballsGuessHallList");
        List<VpteHotBean> lists = JSONArray.parseArray(
                listStr, VpteHotBean.class);

        return lists;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // The click position is shifted down by one, so position 1 reads adapter item 0.
        VpteHotBean vpteHotBean = (VpteHotBean) mAdapter.getItem(position - 1);

        if (vpteHotBean != null) {
            Intent intent = new Intent(activity,
                    VoteDescActivity.class);
            // The hall id is sent as a string, built by concatenating it with an empty string.
            intent.putExtra("hallId", ""+vpteHotBean.getHallId());
            intent.putExtra("ballsName", vpteHotBean.getBallsName());
            intent.putExtra("ballsId", (vpteHotBean.getBallsId()));
            intent.putExtra("endTime", vpteHotBean.getEndTime());
            activity.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.vote_ball_hot;
    }

    /**
     * Builds one AdDomain for each homePageList entry with a non-empty imgUrl; at least one ad
     * fills and shows the carousel, none sets a fixed background image instead. It must run after
     * detail is set, and a missing array changes nothing.
     */
    public void TopView() {
        JSONArray jsonArray = detail.getJSONArray("homePageList");
        if (jsonArray != null) {
            ArrayList<AdDomain> list = new ArrayList<AdDomain>();
            for (int i = 0; i < jsonArray.size(); i++) {
                AdDomain ad = new AdDomain();
                String url = jsonArray.getJSONObject(i).getString("imgUrl");
                if (url != null && !"".equals(url)) {
                    ad.setImgUrl(jsonArray.getJSONObject(i).getString("imgUrl"));
                    ad.setHtmlUrl(jsonArray.getJSONObject(i).getString("htmlUrl"));
                    ad.setEventId(jsonArray.getJSONObject(i).getString("eventId"));
                    list.add(ad);
                }
            }
            if(list.size()>0){
                adAreaUtil.setData(list);
                Carousel.setVisibility(View.VISIBLE);
            }else{
                Carousel.setBackgroundResource(R.drawable.beijingtupian);
            }
        }
    }


    /**
     * Receives only the ad request's result, which keeps it apart from the list's own callbacks.
     */
    class HomeAdv implements IConnection {

        @Override
        public int loginResultArrive(String paramString, Object paramObject) {
            return 0;
        }

        @Override
        public void commonConectResult(String result, int requestCode) {
            // The progress closes for every callback, whatever its code or content.
            ProgressManager.closeProgress();

            if (result != null && result.length() != 0) {
                switch (requestCode) {
                // Only request code 1328 is parsed; any other code, or an empty or null result, is
                // ignored.
                case 1328:

                    // Any failure while parsing or inside TopView is caught and printed, leaving
                    // the carousel in its earlier state.
                    try {

                        JSONObject jo = JSONObject.parseObject(result);
                        detail = jo.getJSONObject("data");
                        TopView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
                }
            }
        }

        @Override
        public int commonConectResult(String paramString) {
            return 0;
        }
    }
}
