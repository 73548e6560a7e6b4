/*
 * Holds one golf ball entry, or a group within one, as data that is read and passed around. It
 * carries identifiers, play times, course, players, live-stream addresses, voting details and
 * eighteen per-hole integers. Almost every member is a plain field whose getter and setter store
 * and return the value unchanged, so the bean keeps no rules between fields. The userList, info
 * and scopes getters create an empty list on first read, while the players, assists and holes
 * lists stay null until set. The info list holds further beans of this same type, so one instance
 * can carry nested entries, and getPlayerNo is the one derived value.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.db.bean.RecordIndex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because it is Serializable, Java writes every non-transient field when an instance is
 * serialized, the nested lists included. Any element placed in players, userList, assists, info,
 * scopes or holes must itself be serializable, or writeObject throws NotSerializableException.
 */
public class LiveBallBean implements BaseItem,Serializable {
    /**
     * Keeping this at 1 lets Java read back instances written before compatible field additions or
     * removals; changing it makes every previously written instance fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long, and distinct from the int ballsId below; the two have separate accessors and nothing
     * copies one into the other.
     */
    private long ballId;
    /**
     * today and tomorrow are kept as raw text; the bean never parses or compares them.
     */
    private String today;
    private String tomorrow;
    /**
     * playTime, playTimeNew and playTimeTrue are three independent strings: setting one never
     * updates the others, so a reader only sees the one its writer filled in.
     */
    private String playTime;
    private String playTimeNew;
    private String playTimeTrue;

    private int ballsId;
    private String ballNo;
    /**
     * Its getter is getHashCode, a different method from Object.hashCode(), so storing a value
     * here does not change how instances behave in hash-based collections.
     */
    private String hashCode;
    private String code;
    /**
     * status, isEnter and isShare are ints that read 0 until set; the bean attaches no meaning to
     * their values.
     */
    private int status;
    private int isEnter;
    private String name;
    private String shortName;
    private int playerType;
    private String nickName;
    private String logo;
    private String weekStr;
    private String dateStr;
    /**
     * Unlike userList, this list is not created on demand: getPlayers returns null until
     * setPlayers is called.
     */
    private ArrayList<GolfPlayerBean> players;
    /**
     * Created empty on the first getUserList call, so readers never get null from that getter.
     */
    private ArrayList<GolfPlayerBean> userList;
    private ArrayList<GolfPlayerBean> assists;
    /**
     * Entries of this same class, so a bean can carry a tree of nested beans; serializing the
     * parent writes every nested bean along with it.
     */
    private ArrayList<LiveBallBean> info;
    private int rounds;
    private String groupNo;
    private int courseId;
    private String course;
    private String deadLine;//截止投票时间isVote等于2有赛事投票时，提交时间
    /**
     * Reads 0 until set, which is none of the three codes noted on this line.
     */
    private int liveScope;//1指定组,2全场,3立场
    private String voteInitiator;//有投票时显示投票发起人，开始投票时添加
    private int isShare;
    /**
     * Kept as text, like groupNo, so ordering by it compares characters: "10" sorts before "9"
     * under String.compareTo.
     */
    private String groupIndex;
    private String roomUser;
    private String playRecord;//记分图片，无图时为空或"[]"

    private List<BallScope> scopes;//开始投票时选择的成员
    /**
     * Separate text from the scopes list; nothing here builds it from the list, so the two can
     * differ.
     */
    private String scopeName;
    private String ballsName;//比赛名称
    private String groupName;//组名
    /**
     * Reads 0 until set, so an instance never given a type falls into the first code in the note
     * on this line.
     */
    private int ballsType;//0-球局,1-VIP球局,2-赛事
    private int ballsStatus;
    private String field1;
    private String field2;
    private String rangingStatus;
    private String rangingVersion;
    /**
     * pushUrl, coverUrl, liveUrl, liveStatus and recordUrl are stored as given; liveStatus is
     * text, not an int, so checks on it must use equals.
     */
    private String pushUrl;
    private String coverUrl;
    private String liveUrl;
    private String liveStatus;
    private String recordUrl;
    private int playerNo;

    private String shortWeather;
    private String greenSpeed;
    private String courseMaintain;
    private String isHavingPic;
    /**
     * Held as text, so any sum must parse it first; an empty or non-numeric value fails to parse.
     */
    private String price;//费用
    private String memo;


    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    public String getLogo() {
        return logo;
    }
    public ArrayList<GolfPlayerBean> getPlayers() {
        return players;
    }

    public void setPlayers(ArrayList<GolfPlayerBean> players) {
        this.players = players;
    }

    public String getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(String groupIndex) {
        this.groupIndex = groupIndex;
    }



    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public String getWeekStr() {
        return weekStr;
    }

    public void setWeekStr(String weekStr) {
        this.weekStr = weekStr;
    }

    public int getBallsId() {
        return ballsId;
    }

    public void setBallsId(int ballsId) {
        this.ballsId = ballsId;
    }

    public int getRounds() {
        return rounds;
    }

    public void setRounds(int rounds) {
        this.rounds = rounds;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getPlayTimeTrue() {
        return playTimeTrue;
    }

    public void setPlayTimeTrue(String playTimeTrue) {
        this.playTimeTrue = playTimeTrue;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getBallNo() {
        return ballNo;
    }

    public void setBallNo(String ballNo) {
        this.ballNo = ballNo;
    }

    public String getTomorrow() {
        return tomorrow;
    }

    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }


    public long getBallId() {
        return ballId;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the field itself, not a copy, so adding to the returned list changes this bean;
     * after setUserList(null), the next call installs a fresh empty list.
     */
    public ArrayList<GolfPlayerBean> getUserList() {
        if (userList == null) {
            userList = new ArrayList<GolfPlayerBean>();
        }
        return userList;
    }

    public void setUserList(ArrayList<GolfPlayerBean> userList) {
        this.userList = userList;
    }


    /**
     * Same lazy pattern as getUserList: the first call on an instance whose info was never set
     * stores and returns a new empty list, and later calls return that same list.
     */
    public ArrayList<LiveBallBean> getInfo() {
        if (info == null) {
            info = new ArrayList<LiveBallBean>();
        }
        return info;
    }

    public void setInfo(ArrayList<LiveBallBean> info) {
        this.info = info;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public int getIsEnter() {
        return isEnter;
    }

    public void setIsEnter(int isEnter) {
        this.isEnter = isEnter;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }
    /**
     * Declared beside its accessors. It is a separate field from voteInitiator, and setting one
     * leaves the other unchanged.
     */
    private String initiator;
    public String getInitiator() {
        return initiator;
    }
    public void setInitiator(String initiator) {
        this.initiator = initiator;
    }

    public String getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(String deadLine) {
        this.deadLine = deadLine;
    }

    public int getLiveScope() {
        return liveScope;
    }

    public void setLiveScope(int liveScope) {
        this.liveScope = liveScope;
    }

    public String getVoteInitiator() {
        return voteInitiator;
    }

    public void setVoteInitiator(String voteInitiator) {
        this.voteInitiator = voteInitiator;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }
    /**
     * Eighteen separate ints rather than an array, each 0 until its setter runs. Code that works
     * by hole number must pick the matching accessor; hole 7, for example, uses getHoleIndex7 and
     * setHoleIndex7.
     */
    private int holeIndex1,holeIndex2,holeIndex3,holeIndex4,holeIndex5,holeIndex6,holeIndex7,holeIndex8,holeIndex9,holeIndex10,holeIndex11,holeIndex12,holeIndex13,holeIndex14,holeIndex15,holeIndex16,holeIndex17,holeIndex18;
    public int getHoleIndex1() {
        return holeIndex1;
    }

    public void setHoleIndex1(int holeIndex1) {
        this.holeIndex1 = holeIndex1;
    }

    public int getHoleIndex2() {
        return holeIndex2;
    }

    public void setHoleIndex2(int holeIndex2) {
        this.holeIndex2 = holeIndex2;
    }

    public int getHoleIndex3() {
        return holeIndex3;
    }

    public void setHoleIndex3(int holeIndex3) {
        this.holeIndex3 = holeIndex3;
    }

    public int getHoleIndex4() {
        return holeIndex4;
    }

    public void setHoleIndex4(int holeIndex4) {
        this.holeIndex4 = holeIndex4;
    }

    public int getHoleIndex5() {
        return holeIndex5;
    }

    public void setHoleIndex5(int holeIndex5) {
        this.holeIndex5 = holeIndex5;
    }

    public int getHoleIndex6() {
        return holeIndex6;
    }

    public void setHoleIndex6(int holeIndex6) {
        this.holeIndex6 = holeIndex6;
    }

    public int getHoleIndex7() {
        return holeIndex7;
    }

    public void setHoleIndex7(int holeIndex7) {
        this.holeIndex7 = holeIndex7;
    }

    public int getHoleIndex8() {
        return holeIndex8;
    }

    public void setHoleIndex8(int holeIndex8) {
        this.holeIndex8 = holeIndex8;
    }

    public int getHoleIndex9() {
        return holeIndex9;
    }

    public void setHoleIndex9(int holeIndex9) {
        this.holeIndex9 = holeIndex9;
    }

    public int getHoleIndex10() {
        return holeIndex10;
    }

    public void setHoleIndex10(int holeIndex10) {
        this.holeIndex10 = holeIndex10;
    }

    public int getHoleIndex11() {
        return holeIndex11;
    }

    public void setHoleIndex11(int holeIndex11) {
        this.holeIndex11 = holeIndex11;
    }

    public int getHoleIndex12() {
        return holeIndex12;
    }

    public void setHoleIndex12(int holeIndex12) {
        this.holeIndex12 = holeIndex12;
    }

    public int getHoleIndex13() {
        return holeIndex13;
    }

    public void setHoleIndex13(int holeIndex13) {
        this.holeIndex13 = holeIndex13;
    }

    public int getHoleIndex14() {
        return holeIndex14;
    }

    public void setHoleIndex14(int holeIndex14) {
        this.holeIndex14 = holeIndex14;
    }

    public int getHoleIndex15() {
        return holeIndex15;
    }

    public void setHoleIndex15(int holeIndex15) {
        this.holeIndex15 = holeIndex15;
    }

    public int getHoleIndex16() {
        return holeIndex16;
    }

    public void setHoleIndex16(int holeIndex16) {
        this.holeIndex16 = holeIndex16;
    }

    public int getHoleIndex17() {
        return holeIndex17;
    }

    public void setHoleIndex17(int holeIndex17) {
        this.holeIndex17 = holeIndex17;
    }

    public int getHoleIndex18() {
        return holeIndex18;
    }

    public void setHoleIndex18(int holeIndex18) {
        this.holeIndex18 = holeIndex18;
    }

    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public String getField1() {
        return field1;
    }

    public void setField1(String field1) {
        this.field1 = field1;
    }

    public String getField2() {
        return field2;
    }

    public void setField2(String field2) {
        this.field2 = field2;
    }

    public int getBallsType() {
        return ballsType;
    }

    public void setBallsType(int ballsType) {
        this.ballsType = ballsType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns null until setAssists is called; there is no lazy creation here.
     */
    public ArrayList<GolfPlayerBean> getAssists() {
        return assists;
    }

    public void setAssists(ArrayList<GolfPlayerBean> assists) {
        this.assists = assists;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The field is typed as List, so setScopes may install any List, and getScopes returns it
     * unchanged. If it is an unmodifiable list such as Collections.emptyList(), adding to the
     * result throws UnsupportedOperationException. Only a null field is replaced with a new
     * ArrayList.
     */
    public List<BallScope> getScopes() {
        if(scopes==null){
            scopes = new ArrayList<>();
        }
        return scopes;
    }

    public void setScopes(List<BallScope> scopes) {
        this.scopes = scopes;
    }

    public String getScopeName() {
        return scopeName;
    }

    public void setScopeName(String scopeName) {
        this.scopeName = scopeName;
    }

    public int getBallsStatus() {
        return ballsStatus;
    }

    public void setBallsStatus(int ballsStatus) {
        this.ballsStatus = ballsStatus;
    }



    /**
     * Declared beside its accessors; getHoles returns null until setHoles is called.
     */
    private List<RecordIndex> holes;
    public List<RecordIndex> getHoles() {
        return holes;
    }

    public void setHoles(List<RecordIndex> holes) {
        this.holes = holes;
    }

    public String getRoomUser() {
        return roomUser;
    }

    public void setRoomUser(String roomUser) {
        this.roomUser = roomUser;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getRangingStatus() {
        return rangingStatus;
    }

    public void setRangingStatus(String rangingStatus) {
        this.rangingStatus = rangingStatus;
    }

    public String getRangingVersion() {
        return rangingVersion;
    }

    public void setRangingVersion(String rangingVersion) {
        this.rangingVersion = rangingVersion;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }

    public String getBallsName() {
        return ballsName;
    }

    public void setBallsName(String ballsName) {
        this.ballsName = ballsName;
    }

    public String getPlayTimeNew() {
        return playTimeNew;
    }

    public void setPlayTimeNew(String playTimeNew) {
        this.playTimeNew = playTimeNew;
    }

    public String getShortWeather() {
        return shortWeather;
    }

    public void setShortWeather(String shortWeather) {
        this.shortWeather = shortWeather;
    }

    public String getGreenSpeed() {
        return greenSpeed;
    }

    public void setGreenSpeed(String greenSpeed) {
        this.greenSpeed = greenSpeed;
    }

    public String getCourseMaintain() {
        return courseMaintain;
    }

    public void setCourseMaintain(String courseMaintain) {
        this.courseMaintain = courseMaintain;
    }

    public String getIsHavingPic() {
        return isHavingPic;
    }

    public void setIsHavingPic(String isHavingPic) {
        this.isHavingPic = isHavingPic;
    }

    /**
     * Read by getPlayerNo, which turns it into a group size.
     */
    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    // player count per group depends on the player type
    public int getPlayerNo() {
        // Computed from playerType on each call. playerType 0 gives 4 and playerType 1 gives 12,
        // while any other value, such as 2 or -1, falls through to the default of 4. Changing the
        // result therefore means changing playerType.
        if(this.playerType==0){
            return 4;
        }else if(this.playerType==1){
            return 12;
        }
        return 4;
    }

    /**
     * Returned as stored, with no normalisation, so a reader checking for "no image" must handle
     * null as well as the two forms noted at the field.
     */
    public String getPlayRecord() {
        return playRecord;
    }

    public void setPlayRecord(String playRecord) {
        this.playRecord = playRecord;
    }
}
