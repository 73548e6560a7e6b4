/*
 * Handicap tabs, each holding a pager position, a title resource and a fragment class. Positions
 * run 0 to 2.
 */
package com.evlalin.golf.fragment.handicap;

import com.evlalin.golf.R;

/**
 * 差点页签：系统差点、球队差点、个人差点。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum HandicapTab {
    SYS(0, R.string.tab_handicap_sys, SysHandicapFragment.class),
    CUB(1, R.string.tab_handicap_cub, CubHandicapFragment.class),
    PERSON(2, R.string.tab_handicap_person, PersonHandicapFragment.class);

    private int idx;
    private int title;
    private Class<?> clz;

    HandicapTab(int idx, int title, Class<?> clz) {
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
     * Does a linear search over values(). For example, getTabByIdx(1) is CUB, while -1 or 3
     * returns null.
     */
    public static HandicapTab getTabByIdx(int idx) {
        for (HandicapTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
