/*
 * Table of the two team-vote pages: each constant ties a pager position to its title string
 * resource and to the Fragment class built for that page. getTabByIdx maps a pager position back
 * to its constant.
 */
package com.evlalin.golf.fragment.vote;

import com.evlalin.golf.R;

/**
 * 球队竞猜页签：我发起的、我参与的。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum GroupVoteTab {
    LAUNCH(0, R.string.tab_vote_launch, MyGroupVoteLanuchFragment.class),
    JOIN(1, R.string.tab_vote_join, MyGroupVoteJoinFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    GroupVoteTab(int idx, int title, Class<?> clz) {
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
     * Walks values() and returns null for any position other than 0 or 1.
     */
    public static GroupVoteTab getTabByIdx(int idx) {
        for (GroupVoteTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
