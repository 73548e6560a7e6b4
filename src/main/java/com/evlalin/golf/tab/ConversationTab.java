/*
 * Sixteen fixed conversation tab entries. Each constant stores an index equal to its declaration
 * position (0 to 15), plus a name id and a drawable id, all read back through getters.
 */
package com.evlalin.golf.tab;

import com.evlalin.golf.R;

public enum ConversationTab {
    
    MODIFYAPPLING(0,R.string.modifyappling,R.drawable.ico_xiugaiqiuju_1),
    OPENBALL(1,R.string.openball,R.drawable.ico_kaiqiu_1),
    EXITED(2,R.string.exited,R.drawable.ico_tuichubisai_1),
    /**
     * MATCHINFO and BALLINFO pass the same pair of ids, as do MODIFYAPPLING and MODOFYAPPLIED, so
     * only the constant itself or its idx tells them apart.
     */
    MATCHINFO(3,R.string.ballinfo,R.drawable.ico_qiujuxinxi_1),
    JOINMATCH(4,R.string.joinMatch,R.drawable.ico_baomingcansai_1),
    SET(5,R.string.setmatch,R.drawable.ico_shezhibisai_1),
    MATCHLIST(6, R.string.matchlist,R.drawable.ico_bisailiebiao_1),
    BALLINFO(7, R.string.ballinfo,R.drawable.ico_qiujuxinxi_1),
    SCORECARD(8, R.string.scorecard,R.drawable.ico_chengjika_1),
    DDSK(9, R.string.dksk,R.drawable.ico_duikangshikuang_1),
    RECORD(10, R.string.record,R.drawable.ico_kaiqiu_1),
    MODOFYAPPLIED(11, R.string.modifyappling,R.drawable.ico_xiugaiqiuju_1),
    VOTE(12,R.string.pointsVoteNo,R.drawable.ico_toupiao_1),
    VOTERESULT(13,R.string.vote_result_title,R.drawable.ico_wodetoupiao_1),
    SENDVOTES(14,R.string.group_menu5,R.drawable.ico_faqitoupiao),
    INTERACT(15,R.string.xiangce,R.drawable.icon_chatrom_pic)
    ;
    private int idx;
    private int resName;
    private int drawable;
    ConversationTab(int idx,int resName,int drawable){
        this.idx=idx;
        this.resName=resName;
        this.drawable=drawable;
    }
    public int getIdx() {
        return idx;
    }
    /**
     * Each enum constant is one shared instance, so these setters change the value that every
     * holder of the constant sees for the rest of the process. After setIdx, idx no longer has to
     * match ordinal().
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
    public int getDrawable() {
        return drawable;
    }
    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
    
}
