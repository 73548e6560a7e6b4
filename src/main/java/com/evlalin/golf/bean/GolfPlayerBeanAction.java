/*
 * Carries one player's choices for a round: the player name and the name being replaced, the tee
 * code with its name, the play rule code with its name, a ranking and a one-letter section flag.
 * It declares no serialVersionUID, so Java serialization derives one from the class shape and a
 * field change stops older streams from being read.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class GolfPlayerBeanAction implements Serializable {

    private  String playerName;//用户名
    private String replacePlayerName;    //被替换用户名

    private Integer teeCode;// 发球T台编码
    private String teeName;// 发球台名称

    /**
     * Numeric code paired with playRuleName; the two are set separately and nothing here keeps
     * them consistent.
     */
    private Integer playRule;//玩法
    private String playRuleName;// 玩法名称

    //名次
    private String order;
    //部标志 c 党建 r 人大 z政府 s司法 g工会 x消协 m面子
    private String crud;

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getReplacePlayerName() {
        return replacePlayerName;
    }

    public void setReplacePlayerName(String replacePlayerName) {
        this.replacePlayerName = replacePlayerName;
    }

    public Integer getTeeCode() {
        return teeCode;
    }

    public void setTeeCode(Integer teeCode) {
        this.teeCode = teeCode;
    }

    public String getTeeName() {
        return teeName;
    }

    public void setTeeName(String teeName) {
        this.teeName = teeName;
    }

    public Integer getPlayRule() {
        return playRule;
    }

    public void setPlayRule(Integer playRule) {
        this.playRule = playRule;
    }

    public String getPlayRuleName() {
        return playRuleName;
    }

    public void setPlayRuleName(String playRuleName) {
        this.playRuleName = playRuleName;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getCrud() {
        return crud;
    }

    public void setCrud(String crud) {
        this.crud = crud;
    }
}
