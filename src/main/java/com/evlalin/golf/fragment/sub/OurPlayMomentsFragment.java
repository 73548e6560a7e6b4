/*
 * Shows one game's photos grouped by hole, taking them from the server and merging in locally
 * stored groups. onCreate reads busId, busType and isHaveMe from the arguments and registers a
 * receiver for INTENT_ACTION_REFRESH, which onDestroy unregisters. When that broadcast arrives,
 * the receiver calls onRefresh to reload the list. sendRequestData issues the request.
 * analyzeResult parses the reply, merges local hole groups in front of the server's, and sets up
 * the empty-state layout.
 */
package com.evlalin.golf.fragment.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.GamesInteractionBean;
import com.quarevia.utils.BeanToBeanUtils;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.adapter.OurPlayMomentsAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class OurPlayMomentsFragment extends BaseListFragment {

    /**
     * Returned as the page size by getPageSize, 20 items.
     */
    private int mCount = 20;
    private boolean isHaveMe;
    private long busId;
    private int busType;

    /**
     * Any broadcast sent with this action makes the fragment reload its list.
     */
    public static String INTENT_ACTION_REFRESH = "OurPlayMomentsFragment";

    @Override
    public void onDestroy() {
        if(activity != null){
            // Pairs with the registration in onCreate, so the receiver does not outlive the
            // fragment.
            activity.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, and any key that is absent reads
        // as 0 or false.
        busId = getArguments().getLong("busId");
        busType = getArguments().getInt("busType");
        isHaveMe = getArguments().getBoolean("isHaveMe");

        IntentFilter filter = new IntentFilter(INTENT_ACTION_REFRESH);
        activity.registerReceiver(mReceiver, filter);
    }

    @Override
    public int getPageSize() {
        return mCount;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new OurPlayMomentsAdapter(activity, isHaveMe);
    }

    @Override
    protected void sendRequestData() {
        // busId picks the game, and the fixed 4 is passed through unchanged.
        NetRequestTools.getBallInteractionList(SysApp.getInstance(), this, busId,4);
    }

    @Override
    protected List<GamesInteractionBean.DataBean.HolesBean> analyzeResult(String result) {
        // The progress dialog closes before any parsing, so it also closes on an empty reply.
        ProgressManager.closeProgress();
        if (result ==null || result.length()==0) {
            return null;
        } else {
            // The code is compared as the string "100", so a numeric code in the JSON would not
            // match.
            if ("100".equals(JSONObject.parseObject(result).get("code"))){
                GamesInteractionBean gamesInteractions= JSONObject.parseObject(result, GamesInteractionBean.class);
                List<GamesInteractionBean.DataBean.HolesBean> list = gamesInteractions.getData().getHoles();
                List<GamesInteractionBean.DataBean.HolesBean> holesBeans = new ArrayList<>();
                // Local groups are looked up by busType and busId, both passed as strings.
                List<GamesInteractionBean.DataBean.HolesBean> holesBeansTemp = BeanToBeanUtils.getGameInteraction("" + busType, "" + busId);
                //服务器有数据时，先把本地数据和服务器数据合并。
                if (list != null && list.size() != 0) {
                    // Example: local holes 3 and 5, server holes 3 and 7. Local hole 3's images
                    // are put in front of server hole 3's. Local hole 5 matches nothing and is
                    // added to holesBeans, so the result is [5, 3, 7].
                    for (int i = 0; i < holesBeansTemp.size(); i++) {
                        boolean isHaveTheSameNearId = false;
                        for (int j = 0; j < list.size(); j++) {
                            if (holesBeansTemp.get(i).getHoleIndex()==list.get(j).getHoleIndex()) {
                                list.get(j).getImages().addAll(0,holesBeansTemp.get(i).getImages());
                                isHaveTheSameNearId = true;
                                break;
                            }
                        }

                        if (!isHaveTheSameNearId) {
                            // Folds a later local group into an earlier local group that has the
                            // same hole index.
                            for (int j = 0; j < holesBeans.size(); j++) {
                                if (holesBeansTemp.get(i).getHoleIndex()==holesBeans.get(j).getHoleIndex()) {
                                    holesBeans.get(j).getImages().addAll(0,holesBeansTemp.get(i).getImages());
                                    isHaveTheSameNearId = true;
                                    break;
                                }
                            }
                        }
                        if (!isHaveTheSameNearId) {
                            holesBeans.add(holesBeansTemp.get(i));
                        }

                    }
                    // Local-only holes come before all server holes.
                    holesBeans.addAll(list);
                } else {
                    // With no server holes, local groups are used as they are, without merging
                    // duplicates.
                    holesBeans.addAll(holesBeansTemp);
                }
                // An empty result shows a no-data message whose wording depends on isHaveMe.
                if(holesBeans.size()==0){
                    mErrorLayout.setNoDataImg(R.drawable.balls_icon_no_data);
                    if (isHaveMe){
                        mErrorLayout.setNoDataContent("上传的照片永久保存，在历史球局随时查看。");
                    }else {
                        mErrorLayout.setNoDataContent("当前球局还没上传照片。");
                    }
                    mErrorLayout.setTextGravity(Gravity.LEFT);
                    mErrorLayout.setTextPadding(120,0,100,0,true);
                    mErrorLayout.setTvSize(18);
                }else{
                    mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
                return holesBeans;
            }else{
                // A non-success code shows the same empty-state styling and returns null.
                mErrorLayout.setNoDataImg(R.drawable.balls_icon_no_data);
                mErrorLayout.setTextGravity(Gravity.LEFT);
                mErrorLayout.setTvSize(18);
                mErrorLayout.setTextPadding(120,0,100,0,true);
                if (isHaveMe) {
                    mErrorLayout.setNoDataContent("上传的照片永久保存，在历史球局随时查看。");
                } else {
                    mErrorLayout.setNoDataContent("上传的照片永久保存，在历史球局随时查看。");
                }
            }
        }
        return null;
    }
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The Handler binds to the current thread's looper, so onRefresh runs after onReceive
            // has returned.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    onRefresh(mListView);
                }
            });

        }
    };

}
