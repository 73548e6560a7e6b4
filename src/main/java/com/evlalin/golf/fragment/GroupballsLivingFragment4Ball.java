/*
 * Web view fragment whose page URL is built from an event id and the signed-in user's name, with
 * the base class toolbar hidden. The id comes through the constructor and is kept in saved state.
 * This lets it survive the platform re-creating the fragment through the no-argument constructor,
 * which leaves the id at 0.
 */
package com.evlalin.golf.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.activity.base.BaseWebViewFragment;
import com.evlalin.golf.app.sys.SysModel;

/**
 * 四人四球只显示团体排名的直播链接web
 */
public class GroupballsLivingFragment4Ball extends BaseWebViewFragment {

    private int ballsId;

    public GroupballsLivingFragment4Ball() {
    }

    public GroupballsLivingFragment4Ball(int id) {
        ballsId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate. The current value is kept when the key is absent.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getUrl() {
        // ballsId and the user name are appended as they are, so SysModel.getUserInfo() must be
        // non-null when the URL is built.
        String linkUrl = "http://www.liveboard.example/golf/SportsReform/CombinatorialStroke/TeamBarTeamRanking.html?ballsId=" +
                ballsId + "&userName=" + SysModel.getUserInfo().getUserName() + "&downFlag=1";
        return linkUrl;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }
}
