/*
 * Shows the same live match web page as the intent-driven variant, but takes the match id as a
 * number passed to the constructor. It keeps that id across instance-state saves, so the address
 * does not depend on the activity's intent.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

public class StrokePlayballsLivingFragment4Ball extends BaseWebViewFragment {

    private int ballsId;

    /**
     * Used when the framework recreates the fragment; ballsId then stays 0 until onCreate restores
     * it from the saved bundle.
     */
    public StrokePlayballsLivingFragment4Ball() {
    }

    public StrokePlayballsLivingFragment4Ball(int ballsId) {
        this.ballsId = ballsId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ballsId = savedInstanceState.getInt("ballsId", ballsId);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ballsId", ballsId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl() {
        String url = getActivity().getResources().getString(R.string.teamBar) + "?downFlag=1&" +
                "userName=" + SysModel.getUserInfo().getUserName() + "&ballsId=" + ballsId;
        return url;
    }

}
