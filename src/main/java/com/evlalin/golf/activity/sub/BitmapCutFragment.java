/*
 * Renders a game summary card (play time, deadline, course and up to four players) inside a
 * ScrollView and can capture that view as a Bitmap. onCreateView must run first, because
 * setPlayers and getBitmapCut write into views found there. setPlayers fills the four fixed player
 * slots and the text fields. getBitmapCut refreshes only the text fields and then snapshots the
 * ScrollView, so the players in the capture are whatever setPlayers last placed.
 */
package com.evlalin.golf.activity.sub;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evlalin.golf.R;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.ScreenShotUtil;

import java.util.ArrayList;

public class BitmapCutFragment extends BaseFragment {
    private TextView startTime;
    private TextView endTime;
    private TextView stadiumNameTv;
    private LinearLayout playerSpan;
    private LinearLayout add1_golfer, add2_golfer, add3_golfer, add4_golfer;
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private ScrollView ll_sendtBall;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bitmap_cut, null);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        startTime = (TextView) rootView.findViewById(R.id.startTime);
        endTime = (TextView) rootView.findViewById(R.id.endTime);
        stadiumNameTv = (TextView) rootView.findViewById(R.id.stadiumNameTv);
        playerSpan = (LinearLayout) rootView.findViewById(R.id.playerSpan);
        ll_sendtBall = (ScrollView) rootView.findViewById(R.id.ll_sendtBall);
        add1_golfer = (LinearLayout) rootView.findViewById(R.id.add1_golfer);
        add2_golfer = (LinearLayout) rootView.findViewById(R.id.add2_golfer);
        add3_golfer = (LinearLayout) rootView.findViewById(R.id.add3_golfer);
        add4_golfer = (LinearLayout) rootView.findViewById(R.id.add4_golfer);
    }

    /**
     * Maps list index 0 to 3 onto the four fixed slot layouts, so players beyond the fourth get no
     * slot. Each filled slot is emptied before its new view is added, so repeated calls replace
     * rather than stack players. Slots with no matching player keep whatever they held before.
     */
    public void fullPlayersViews() {
        for (int i = 0; i < players.size(); i++) {
            if (i == 0) {
                add1_golfer.removeAllViews();
                add1_golfer.addView(getPlayerView(players.get(i)));
            }
            if (i == 1) {
                add2_golfer.removeAllViews();
                add2_golfer.addView(getPlayerView(players.get(i)));
            }
            if (i == 2) {
                add3_golfer.removeAllViews();
                add3_golfer.addView(getPlayerView(players.get(i)));
            }
            if (i == 3) {
                add4_golfer.removeAllViews();
                add4_golfer.addView(getPlayerView(players.get(i)));
            }
        }

    }

    /**
     * Inflates one player item and hides its delete control. It then loads the logo through Glide
     * cropped to a circle, falling back to ic_logo when loading fails, and shows the nickname.
     */
    public View getPlayerView(GolfPlayerBean bean) {
        View golferView = LayoutInflater.from(getActivity()).inflate(
                R.layout.list_fast2, null);
        ImageView playerIv = (ImageView) golferView
                .findViewById(R.id.ball_my_logo);
        TextView playerTv = (TextView) golferView
                .findViewById(R.id.name);
        golferView.findViewById(R.id.del_golfer).setVisibility(View.GONE);
        Glide.with(SysApp.getInstance()).load(bean.getLogo()).apply(new RequestOptions().error(R.drawable.ic_logo).circleCrop())
                .into(playerIv);
        playerTv.setText(bean.getNickName());
        return golferView;
    }

    public void setPlayers(LiveBallBean bean) {
        // Keeps the bean's own list reference rather than a copy, so the fragment and the caller
        // share it.
        players = bean.getUserList();
        fullPlayersViews();
        startTime.setText(bean.getPlayTime());
        endTime.setText(bean.getDeadLine());
        stadiumNameTv.setText(bean.getCourse());
    }

    public Bitmap getBitmapCut(LiveBallBean bean) {
        startTime.setText(bean.getPlayTime());
        endTime.setText(bean.getDeadLine());
        stadiumNameTv.setText(bean.getCourse());
        // ScreenShotUtil draws the whole ScrollView, so the text set just above is part of the
        // returned image.
        return ScreenShotUtil.getBitmapByView(ll_sendtBall);
    }
}
