/*
 * Turns server JSON strings into bean instances with fastjson, one static method per response
 * type, so callers pick the method that matches the endpoint they called. fastjson fills each bean
 * through its setters by matching key names; keys with no matching property are skipped, and
 * properties with no key keep their defaults. None of the methods catch anything, so malformed
 * JSON reaches the caller as a fastjson exception. The object methods take a whole JSON object,
 * while the two list methods take a JSON array string, usually one already taken out of a
 * response.
 */
package com.evlalin.golf.util;

import com.alibaba.fastjson.JSON;
import com.evlalin.golf.bean.BallsLottery;
import com.evlalin.golf.bean.FSTJsonFindGroupResut;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfBallsRound;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.GroupNewsBean;
import com.evlalin.golf.bean.GroupVoteRule;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.MyVote;
import com.evlalin.golf.bean.PersonScoreStrokeConf;
import com.evlalin.golf.bean.PlayBallDetailBean;
import com.evlalin.golf.bean.RegisterInfoBean;
import com.evlalin.golf.bean.StadiumBean;
import com.evlalin.golf.bean.model.GolfGroup;
import com.evlalin.golf.bean.openball.CourseFieldBean;
import com.evlalin.golf.bean.points.ResultListItemBean;
import com.evlalin.golf.bean.vote.VoteBallBean;
import com.evlalin.golf.bean.vote.detail.VoteDetailBean;
import com.evlalin.golf.bean.vote.detail.VoteScoreBallBean;
import com.evlalin.golf.db.bean.ClubInfoBean;

import java.util.ArrayList;

/**
 * 服务器返回的 JSON 解析为对应的 bean (fastjson 按 bean 的 getter/setter 映射字段)
 * 列表接口返回外层 bean，其列表字段中为同类 bean，如 getLiveBallList(result).getInfo()
 */
public class RemoteObjectParser {

    /**
     * Login, friend-list and player-list parsing all target GolfPlayerBean, so a field added to
     * that bean affects all three responses.
     */
    public static GolfPlayerBean loginResult(String result) {
        return JSON.parseObject(result, GolfPlayerBean.class);
    }

    public static RegisterInfoBean registerResult(String result) {
        return JSON.parseObject(result, RegisterInfoBean.class);
    }

    public static GolfPlayerBean friendsListResult(String result) {
        return JSON.parseObject(result, GolfPlayerBean.class);
    }

    /**
     * Expects a JSON array such as "[{...},{...}]"; parseArray returns a List, which is copied
     * into a new ArrayList so callers get the mutable type the signature declares.
     */
    public static ArrayList<GolfPlayerBean> getGolfPlayerBeanList(String info) {
        return new ArrayList<GolfPlayerBean>(JSON.parseArray(info, GolfPlayerBean.class));
    }

    public static GroupNewsBean groupNewsBeanResult(String result) {
        return JSON.parseObject(result, GroupNewsBean.class);
    }

    public static FSTJsonFindGroupResut findGroupResult(String result) {
        return JSON.parseObject(result, FSTJsonFindGroupResut.class);
    }

    public static GolfGroup golfGroup(String result) {
        return JSON.parseObject(result, GolfGroup.class);
    }

    public static GroupVoteRule groupVoteRuleResult(String result) {
        return JSON.parseObject(result, GroupVoteRule.class);
    }

    public static ClubInfoBean getClubInfo(String result) {
        return JSON.parseObject(result, ClubInfoBean.class);
    }

    public static LiveBallBean getLiveBallList(String result) {
        return JSON.parseObject(result, LiveBallBean.class);
    }

    public static GolfBalls getGolfBallsList(String result) {
        return JSON.parseObject(result, GolfBalls.class);
    }

    public static GolfBallsRound getBallsRoundInfo(String result) {
        return JSON.parseObject(result, GolfBallsRound.class);
    }

    public static BallsLottery getBallsLottery(String result) {
        return JSON.parseObject(result, BallsLottery.class);
    }

    public static CourseFieldBean getCourseField(String result) {
        return JSON.parseObject(result, CourseFieldBean.class);
    }

    public static StadiumBean getStadiumForResult(String result) {
        return JSON.parseObject(result, StadiumBean.class);
    }

    public static PersonScoreStrokeConf getPersonScoreStrokeConf(String result) {
        return JSON.parseObject(result, PersonScoreStrokeConf.class);
    }

    public static PlayBallDetailBean getPlayBallDetailBean(String result) {
        return JSON.parseObject(result, PlayBallDetailBean.class);
    }

    /**
     * Same pattern as getGolfPlayerBeanList, with ResultListItemBean elements.
     */
    public static ArrayList<ResultListItemBean> getPointsList(String info) {
        return new ArrayList<ResultListItemBean>(JSON.parseArray(info, ResultListItemBean.class));
    }

    public static VoteBallBean getVoteBallList(String result) {
        return JSON.parseObject(result, VoteBallBean.class);
    }

    public static VoteDetailBean getVoteDetail(String result) {
        return JSON.parseObject(result, VoteDetailBean.class);
    }

    public static VoteScoreBallBean getVoteResult(String result) {
        return JSON.parseObject(result, VoteScoreBallBean.class);
    }

    public static MyVote MyVoteList(String result) {
        return JSON.parseObject(result, MyVote.class);
    }
}
