/*
 * Fixed table of secretary menu entries: each constant pairs an index, a string resource for its
 * title, an icon and the class it is linked to. Getters return these four values and setters
 * replace them on the shared constant.
 */
package com.evlalin.golf.fragment.secretary;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.playermanage.MemberListActivity;
import com.evlalin.golf.activity.sub.ConversationMyVoteFragment;
import com.evlalin.golf.activity.sub.EntertainmentManagerActivity;
import com.evlalin.golf.activity.sub.GroupVoteConfigActivity;
import com.evlalin.golf.activity.sub.MyAttentionFragment;
import com.evlalin.golf.activity.sub.MyTouristsFragment;
import com.evlalin.golf.activity.sub.RuleTypelistActivity;
import com.evlalin.golf.fragment.NearbyPlayerFragment;
import com.evlalin.golf.fragment.SmallVideoFragment;
import com.evlalin.golf.fragment.clubmanager.BallTeamFragment;
import com.evlalin.golf.fragment.clubmanager.BallsTypeFragment;
import com.evlalin.golf.fragment.clubmanager.GroupInfoFragment;
import com.evlalin.golf.fragment.clubmanager.InstructionsFragment;
import com.evlalin.golf.fragment.clubmanager.PlayersApplyFragment;
import com.evlalin.golf.fragment.clubroom.ConversationVoteFragment;
import com.evlalin.golf.fragment.clubroom.GameFragment3;
import com.evlalin.golf.fragment.clubroom.VoteFragment;
import com.evlalin.golf.fragment.sub.LivingVideoFragment;
import com.evlalin.golf.view.Icon;

public enum SecretaryTab {

    /**
     * idx values run from 0 to 19 in declaration order, matching ordinal(). FOURTEEN reuses ONE's
     * title string, and ELEVEN through NEARPLAYER all share the same vote icon.
     */
    ONE(0, R.string.secretary_tab_name_group_info, Icon.ion_group_info, InstructionsFragment.class),
    TWO(1, R.string.secretary_tab_name_member, Icon.ion_group_member, MemberListActivity.class),
    THREE(2, R.string.secretary_tab_name_group_play_rule, Icon.ion_group_play_rule, RuleTypelistActivity.class),
    FOUR(3, R.string.secretary_tab_name_group_vote_rule, Icon.icon_set, GroupVoteConfigActivity.class),
    FIVE(4, R.string.secretary_tab_name_handicap, Icon.ion_fork_repo, SecretaryHandicapEditFragment.class),
    SIX(5, R.string.secretary_tab_name_point, Icon.ion_podium, SecretaryPointEditFragment.class),
    SEVEN(6, R.string.group_menu10, Icon.ion_group_balls, BallsTypeFragment.class),
    EIGHT(7, R.string.group_menu11, Icon.ion_email, PlayersApplyFragment.class),
    NINE(8, R.string.group_menu2, Icon.icon_team, BallTeamFragment.class),
    TEN(9, R.string.group_menu5, Icon.ion_group_vote, EntertainmentManagerActivity.class),
    ELEVEN(10, R.string.pointsVoteNo, Icon.ion_vote, VoteFragment.class),
    TWELVE(11, R.string.sendvote, Icon.ion_vote, ConversationVoteFragment.class),
    THIRTEEN(12, R.string.vote_result_title, Icon.ion_vote, ConversationMyVoteFragment.class),
    FOURTEEN(13, R.string.secretary_tab_name_group_info, Icon.ion_vote, GroupInfoFragment.class),
    MY_TOURISTS(14, R.string.my_tourist, Icon.ion_vote, MyTouristsFragment.class),

    QY(15,R.string.my_qy,Icon.ion_vote, MyAttentionFragment.class),
    SS(16,R.string.my_ss,Icon.ion_vote, GameFragment3.class),
    ZB(17,R.string.my_zb,Icon.ion_vote, LivingVideoFragment.class),
    SP(18,R.string.my_sp,Icon.ion_vote, SmallVideoFragment.class),
    NEARPLAYER(19, R.string.near_player,Icon.ion_vote, NearbyPlayerFragment.class);
    private int idx;
    /**
     * A string resource id from R.string, not the text itself.
     */
    private int resName;
    private Icon resIcon;

    //调用类名
    private Class<?> clz;

    /**
     * Enum constructors are private anyway; each constant above calls this once when the enum is
     * loaded.
     */
    private SecretaryTab(int idx, int resName, Icon iconName, Class<?> clazz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = iconName;
        this.clz = clazz;
    }

    public int getIdx() {
        return idx;
    }

    /**
     * Each enum constant exists once per class loader, so calling a setter changes the value for
     * every reader of that constant for the rest of the process.
     */
    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getResName() {
        return resName;
    }

    public void setResName(int resName) {
        this.resName = resName;
    }

    public Icon getResIcon() {
        return resIcon;
    }

    public void setResIcon(Icon resIcon) {
        this.resIcon = resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

}
