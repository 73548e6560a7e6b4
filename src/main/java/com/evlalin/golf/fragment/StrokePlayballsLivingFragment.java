/*
 * Shows a live match web page inside the shared web-view fragment, building its address from a
 * text resource, the logged-in user's name and the id of the GolfBalls object that the hosting
 * activity received.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfBalls;

public class StrokePlayballsLivingFragment extends BaseWebViewFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl() {
        // Requires the hosting activity's intent to carry a serializable "balls" extra, because
        // its id is appended to the query string.
        GolfBalls balls = (GolfBalls)getActivity().getIntent().getSerializableExtra("balls");
        getActivity().getIntent().getStringExtra("groupNo");
        String url = getActivity().getResources().getString(R.string.teamBar) + "?downFlag=1&" +
                "userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + balls.getId();
        return url;
    }

}
