/*
 * Shows a paged list of featured golf events and opens the matching screen when a row is tapped.
 * The base list class calls sendRequestData to fetch a page and passes this fragment as the
 * callback. It then turns the raw response into rows through analyzeResult. onItemClick picks its
 * target from the row's type: the owner edit screen, the registration detail screen, the event
 * info screen, or an in-app browser for rows that carry an HTML link.
 */
package com.evlalin.golf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.EventModifyActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.adapter.HighQualityBallsAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.HighQualityBalls;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.NetRequestTools;

import java.util.ArrayList;
import java.util.List;

public class HighQualityBallsFragment extends BaseListFragment {
    /**
     * Holds the most recently parsed page. If a response cannot be parsed into a JSON object,
     * analyzeResult returns this previous list again.
     */
    private List<HighQualityBalls> highQualityBalls = new ArrayList<>();
    /**
     * Page size, reported through getPageSize and sent with every page request.
     */
    public int mCount = 10;
    private ArrayList<AdDomain> adlist;

    @Override
    public int getPageSize() {
        return this.mCount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        return new HighQualityBallsAdapter(activity);
    }

    @Override
    protected void sendRequestData() {
        // Sends the base class's current page number and mCount. The response comes back to this
        // fragment, which is passed in as the callback.
        NetRequestTools.getPageHighQualityBallsList(getActivity(),this,this.mCurrentPage,this.mCount);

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
    protected List<HighQualityBalls> analyzeResult(String result) {
        JSONObject json = JSONObject.parseObject(result);

        // Rows come from the "balls" array inside the "data" object. They are parsed straight into
        // HighQualityBalls beans.
        if(json!=null){
            JSONObject data = json.getJSONObject("data");
            String array = data.getString("balls");
            highQualityBalls = JSONArray.parseArray(array, HighQualityBalls.class);
        }


        return highQualityBalls;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter indices, so position 1 maps to adapter item 0.
        HighQualityBalls item = (HighQualityBalls) mAdapter.getItem(position -1);
        if(item!=null){
            // Dispatch order matters: "ballsApply" is checked first, then "balls". Only rows of
            // neither type fall through to the HTML link check.
            if("ballsApply".equals(item.getType())){
//                检索(我发起的) 或者 (发起人)

                if(SysModel.getUserInfo().getUserName().equals(item.getInitiator())){
                    Intent intent = new Intent(activity, EventModifyActivity.class);
                    intent.putExtra("ballsApplyId", ""+item.getBallsApplyId());
                    activity.startActivity(intent);
                }else{
                    Intent intent = new Intent(activity, EventRegistrationDetailActivity.class);
                    intent.putExtra("ballsApplyId", ""+item.getBallsApplyId());
                    intent.putExtra("flag",1);
                    activity.startActivity(intent);
                }



            }else if("balls".equals(item.getType())){

                // The id is passed as a string, e.g. 305 becomes "305".
                new BallsSkipUtil(activity).goBallsInfo(item.getBallsApplyId()+"");

            }else if(item.getHtmlUrl()!=null&&!"".equals(item.getHtmlUrl())){
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("title", item.getTitle());
                intent.putExtra("isShareType", 17);
                intent.putExtra("dersc", item.getMemo());
                intent.putExtra("hideToolbar",true);

                String url = item.getHtmlUrl();

                // The user name is appended with "?" or "&" depending on whether the link already
                // has a query. For example, "page" becomes "page?userName=u1" and "page?a=1"
                // becomes "page?a=1&userName=u1".
                if(!url.contains("?")){
                    url +="?userName="+SysModel.getUserInfo().getUserName();
                }else{
                    url +="&userName="+SysModel.getUserInfo().getUserName();
                }
                intent.putExtra("url", url);
                activity.startActivity(intent);
            }

        }
    }



}
