package com.evlalin.golf.tab;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.GuessingOpenMatchFragment;
import com.evlalin.golf.fragment.GuessingTeamMatchFragment;
import com.evlalin.golf.fragment.vote.GuessingMatchInvolvedFragment;

/**
 * 我的竞猜页签：公开赛、球队赛、我参与的。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum GuessingTab {
    OPEN(0, R.string.tab_guess_open, GuessingOpenMatchFragment.class),
    TEAM(1, R.string.tab_guess_team, GuessingTeamMatchFragment.class),
    INVOLVED(2, R.string.tab_guess_involved, GuessingMatchInvolvedFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    GuessingTab(int idx, int title, Class<?> clz) {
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

    public static GuessingTab getTabByIdx(int idx) {
        for (GuessingTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
