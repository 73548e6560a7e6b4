/*
 * Maps each simulation wizard page to its ViewPager position, its title string resource and its
 * Fragment class.
 */
package com.evlalin.golf.activity.sub;

import com.evlalin.golf.R;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep1;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep2;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep2_5;
import com.evlalin.golf.fragment.simulation.MatchSimulationWizardStep3;

/**
 * 模拟比赛的步骤：选择球员、设置比赛、选择球场、选择球局。
 * idx 是页签在 ViewPager 中的位置，title 是页签名称，clz 是页面的 Fragment。
 */
public enum SimulationTab {
    ONE(0, R.string.match_simulation_w_step1, MatchSimulationWizardStep1.class),
    TWO(1, R.string.match_simulation_w_step2, MatchSimulationWizardStep2.class),
    THREE(2, R.string.match_simulation_w_step2_5, MatchSimulationWizardStep2_5.class),
    FOUR(3, R.string.match_simulation_w_step3, MatchSimulationWizardStep3.class);

    private int idx;
    private int resName;
    private Class<?> clz;

    SimulationTab(int idx, int resName, Class<?> clz) {
        this.idx = idx;
        this.resName = resName;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getResName() {
        return resName;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Linear scan over the four constants that matches on idx, not on ordinal. A position with no
     * tab returns null, for example 4 or -1.
     */
    public static SimulationTab getTabByIdx(int idx) {
        for (SimulationTab tab : values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return null;
    }
}
