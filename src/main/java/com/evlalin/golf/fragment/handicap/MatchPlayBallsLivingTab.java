/*
 * Match-play live tabs, in order: base info, signup info and live. Each holds a pager position, a
 * title string resource and the fragment class for that page.
 */
package com.evlalin.golf.fragment.handicap;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.MatchPlayBallsDEtailFragment;
import com.evlalin.golf.fragment.MatchPlaySignupDetailFragment;
import com.evlalin.golf.fragment.MatchPlayballsLivingFragment;

/**
 * 比洞赛直播页签（默认打开第 3 页“直播”）。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum MatchPlayBallsLivingTab {
    /**
     * idx values must stay in step with the pager's page order, because getTabByIdx looks tabs up
     * by idx.
     */
    BASEINFO(0, R.string.match_launch_baseinfo, MatchPlayBallsDEtailFragment.class),
    SIGNUP(1, R.string.match_launch_appli_info, MatchPlaySignupDetailFragment.class),
    LIVING(2, R.string.living, MatchPlayballsLivingFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    MatchPlayBallsLivingTab(int idx, int title, Class<?> clz) {
        this.idx = idx;
        this.title = title;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Linear search on idx. For example, getTabByIdx(2) gives LIVING, and a position outside 0 to
     * 2 gives null.
     */
    public static MatchPlayBallsLivingTab getTabByIdx(int idx) {
        for (MatchPlayBallsLivingTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
