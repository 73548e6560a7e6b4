/*
 * Extends DkskFragment2 with setters for a ball id and a LiveBallBean, plus a refresh entry point
 * that reloads only when a view exists.
 */
package com.evlalin.golf.fragment.matchdetail;

import com.evlalin.golf.bean.LiveBallBean;

/**
 * 旧版球局详情（MatchDetailActivity）的对抗实况页：即 DkskFragment2，
 * 另有设置球局和选中时刷新的入口。
 */
public class DkskFragment extends DkskFragment2 {
    private long ballsId;
    private LiveBallBean liveBall;

    public void setBallsId(long ballsId) {
        this.ballsId = ballsId;
    }

    public void setBall(LiveBallBean ball) {
        this.liveBall = ball;
    }

    /**
     * 页面已显示时重新取对抗结果
     */
    public void refresh() {
        // getView is null before the view is created and after it is destroyed. Skipping in those
        // states avoids calling loadData with no views.
        if (getView() != null) {
            loadData();
        }
    }
}
