/*
 * Table of the three pages of my guessing (launched, joined and daily summary). Each constant ties
 * a pager position to a title string resource and a Fragment class.
 */
package com.evlalin.golf.fragment.vote;

import com.evlalin.golf.R;

/**
 * 我的竞猜页签：我发起的、我参与的、每日统计。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum VoteTab {
    LAUNCH(0, R.string.tab_vote_launch, MyVoteLanuchFragment.class),
    JOIN(1, R.string.tab_vote_join, MyVoteJoinFragment.class),
    SUMMARY(2, R.string.tab_vote_summary, MyVoteDaySummaryFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    VoteTab(int idx, int title, Class<?> clz) {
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
     * Linear search. Here idx equals declaration order, so values()[i] gives the same tab, and any
     * position outside 0 to 2 yields null.
     */
    public static VoteTab getTabByIdx(int idx) {
        for (VoteTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
