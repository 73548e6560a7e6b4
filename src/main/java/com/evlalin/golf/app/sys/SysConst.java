/*
 * Gathers app-wide constants in one holder class with no methods: int codes that tell request
 * types apart, paired int and label sets for draw, event, range, play-rule and tee choices, and
 * string names for intent actions and stored keys. Callers read the fields directly, and nothing
 * here needs to be created or called in any order. The int and String fields with literal
 * initializers are compile-time constants, so javac copies their values into every class that
 * reads them, and a changed value only reaches classes recompiled after the change. Shared runtime
 * state is limited to FILE_PATH1, fixed once when the class initializes, and the two writable
 * coordinate fields LATITUDE and LONGITUDE.
 */
package com.evlalin.golf.app.sys;

import android.os.Environment;

/**
 * Every member is public and static, so the class serves as a namespace. Plain ints stand in for
 * enums here, so the compiler accepts any int where one of these codes is expected and cannot
 * check that a value belongs to the intended group.
 */
public class SysConst {

    /**
     * Because this is a constant false, a block guarded by if (SysConst.DEBUG) is dead code that
     * javac may leave out of the callers' bytecode. Turning it on therefore takes a rebuild of
     * those callers, not only of this class.
     */
    public static final boolean DEBUG = false;

    /**
     * The first request-code run counts up by one from 101 to 145 with no gaps, and no constant in
     * the class uses 146, so appending to this run keeps it contiguous.
     */
    public static final int REGISTER_REQUEST = 101;
    public static final int LOGIN_REQUEST_CODE = 102;
    public static final int GET_FRIEND_LIST = 103;
    public static final int GET_GROUP_LIST = 104;
    public static final int QUERY_DICTIONARY_VERTIONS = 105;
    public static final int QUERY_DICTIONARY_TYPE = 106;
    public static final int GET_FRIEND_INFO = 107;
    public static final int QUERY_LOGO = 108;
    public static final int DEL_FRIEND = 109;
    public static final int CREATE_CLUB_COMMAND = 110;
    public static final int QUERY_GROUPINFO = 111;
    public static final int QUERY_GROUP_USERLIST = 112;
    public static final int QUERY_RULE_LIST = 113;
    public static final int QUERY_RULE_INFO = 114;
    public static final int SAVE_RULE = 115;
    public static final int SET_DEFAULT_RULE = 116;
    public static final int QUERY_BALLINFO = 117;
    public static final int GET_LIVEBALL_LIST = 118;
    public static final int SET_LIVE_BALL = 119;
    public static final int SET_MATCH_QUIZ = 120;
    /**
     * QUERY_LIVE_MATCH_DETAIL_IN, declared much further down, holds a four-digit value rather than
     * the next number in this run. The OUT and IN codes therefore share no numbering pattern, and
     * neither can be worked out from the other.
     */
    public static final int QUERY_LIVE_MATCH_DETAIL_OUT = 121;
    public static final int GET_VOTE_BALL_LIST = 122;
    public static final int CHIP_IN_VOTE = 123;
    public static final int QUERY_MATCH_LIVE = 124;
    public static final int QUERY_BALL_RESULT = 125;
    public static final int QUERY_BALL_HOLES = 126;
    public static final int UPDAE_GROUP_INFO = 127;
    public static final int START_VOTE = 128;
    public static final int SCORE_KEEP = 129;
    public static final int GET_BALL_HOLE = 130;
    public static final int GET_ONE_HOLE_SCORE = 131;
    public static final int GET_HIS_STROKESCORE = 132;
    public static final int SIMULATIONMATCH = 133;
    public static final int GET_HIS_COMMONCO = 134;
    public static final int GET_HIS_COMMONCOURSE = 135;
    public static final int GET_SIMULATION_MATCH_QUIZ = 136;
    public static final int GET_RECOMMEND_SCORE = 137;
    public static final int UPDATE_PLAY_INDEX = 138;
    public static final int UPDATE_HOLE_INDEX = 139;
    public static final int SEND_REWARD = 140;
    public static final int DEL_PLAYER_FROM_GROUP = 141;
    public static final int COMMISSION_ROLE = 142;
    public static final int GET_TEE_CONFINFO = 143;
    public static final int ANOUYMOUS_REGISTER = 144;
    public static final int REMOVE_MATCH = 145;


    /**
     * From here the request codes move to the range starting at 1000 and are declared out of
     * numeric order (1000, 1010, 1007, 1005, 1003, ...). The next free value cannot be read off
     * the last line, so search the class for a number before using it.
     */
    public static final int GET_MY_CLUB_LIST = 1000;
    public static final int ENTER_BALL = 1010;
    public static final int CREATE_BALL = 1007;
    public static final int ADD_FRIEND = 1005;
    public static final int UPLOAD_USER_PHONE_LIST = 1003;
    public static final int GET_NEW_FRIENDS = 1004;
    /**
     * This holds 18, the same number as MATCH_CONFIG_8421_RANDOM a few lines below. The two can
     * only be told apart by the place that reads the value, and they cannot both be case labels of
     * one switch, because Java rejects duplicate labels.
     */
    public static final int QUERY_INNER_MATCH_LIST = 18;
    public static final int APPLY_JOIN_GOLF_GROUP = 1006;
    public static final int SEARCH_GROUP_LIST = 1002;
    /**
     * The MATCH_CONFIG values are not consecutive: they run 17 to 25, then 32 to 41, then 48 to
     * 54. No entry can be derived from a neighbour by adding an offset; for example,
     * MATCH_CONFIG_PAR_4 is 32, not the 26 that following PAR_3 at 25 would suggest.
     */
    public static final int MATCH_CONFIG_8421_SOLID = 17;
    public static final int MATCH_CONFIG_8421_RANDOM = 18;
    public static final int MATCH_CONFIG_ALBATROSS = 19;
    public static final int MATCH_CONFIG_EAGLE = 20;
    public static final int MATCH_CONFIG_BIRDIE = 21;
    public static final int MATCH_CONFIG_PAR = 22;
    public static final int MATCH_CONFIG_PAR_1 = 23;
    public static final int MATCH_CONFIG_PAR_2 = 24;
    public static final int MATCH_CONFIG_PAR_3 = 25;
    public static final int MATCH_CONFIG_PAR_4 = 32;
    public static final int MATCH_CONFIG_PAR_5 = 33;
    public static final int MATCH_CONFIG_PAR_6 = 34;
    public static final int MATCH_CONFIG_PAR_7 = 35;
    public static final int MATCH_CONFIG_PAR_8 = 36;
    public static final int MATCH_CONFIG_PAR_9 = 37;
    public static final int MATCH_CONFIG_PAR_10 = 38;
    public static final int MATCH_CONFIG_HIO = 39;
    public static final int MATCH_CONFIG_ADD_PAR4 = 40;
    /**
     * The DOUBLE_PAR run starts at 41, and its numbered entries 1 to 6 continue at 48 to 53,
     * skipping 42 to 47.
     */
    public static final int MATCH_CONFIG_DOUBLE_PAR = 41;
    public static final int MATCH_CONFIG_DOUBLE_PAR_1 = 48;
    public static final int MATCH_CONFIG_DOUBLE_PAR_2 = 49;
    public static final int MATCH_CONFIG_DOUBLE_PAR_3 = 50;
    public static final int MATCH_CONFIG_DOUBLE_PAR_4 = 51;
    public static final int MATCH_CONFIG_DOUBLE_PAR_5 = 52;
    public static final int MATCH_CONFIG_DOUBLE_PAR_6 = 53;
    /**
     * PAR_11 takes 54, after the DOUBLE_PAR run, instead of following PAR_10 at 38. The values 39
     * to 41 just above PAR_10 are already held by HIO, ADD_PAR4 and DOUBLE_PAR.
     */
    public static final int MATCH_CONFIG_PAR_11 = 54;
    public static final int UPDAE_GROUP_INFO_PLAY_RULES = 1022;
    public static final int UPDATE_HANDICAP_CUB = 1033;
    public static final int CREATE_BALLS = 1047;
    /**
     * CREATE_TEAM, DEL_TEAM, EDIT_TEAM, GET_GROUP_TEAM_USER and ADD_USER_TO_GROUP_TEAM hold the
     * consecutive values 1026 to 1030. INVITE_PLAYER (1049) sits between them in the source, and
     * DEL_USER_TO_GROUP_TEAM (1031) is declared far below, so declaration order says nothing about
     * numeric order.
     */
    public static final int CREATE_TEAM = 1026;
    public static final int DEL_TEAM = 1027;
    public static final int EDIT_TEAM = 1028;
    public static final int GET_GROUP_TEAM_USER = 1029;
    public static final int INVITE_PLAYER = 1049;
    public static final int ADD_USER_TO_GROUP_TEAM = 1030;
    public static final int GROUP_BALLS_QUERY = 1048;
    public static final int BALLS_APPLY = 1054;
    public static final int GET_PLAYER_ROLE_IN_GROUP = 1025;
    public static final int BALLS_APPLY_CANCEL = 1055;
    /**
     * CANCEL_BALLS (1050) differs in name from CANCEL_BALL (1088) only by the final S. The two are
     * distinct codes, so a handler matching one never matches the other.
     */
    public static final int CANCEL_BALLS = 1050;
    public static final int CONFIRM_BALLS = 1056;
    public static final int FINISH_BALLS = 1057;
    public static final int GET_MY_BALL = 1008;
    public static final int SEARCH_FRIEND = 1447;

    /**
     * The match-play codes here are 1121, 1130, 1132, 1134 and 1139. GET_MATCHPLAYINFO (1133) is
     * declared in the name-ordered block further down, so the full set spans both places.
     */
    public static final int CREATE_MATCHPLAY_BALLS = 1121;
    public static final int CLEAR_BALLSTEAMLIST = 1130;
    public static final int SAVE_MATCHPLAYINFO = 1132;
    public static final int MATCHPLAYINFODETAIL = 1134;
    public static final int DEL_MATCHPLAYINFO = 1139;


    // 积分赛
    public static final int CREATEPOINTPLAYBALLS = 1170;
    /**
     * The point-play codes in this block appear out of numeric order (1178, 1177, 1181, 1180,
     * 1176, 1174 after 1170). Others of the same numeric family are declared elsewhere:
     * GETPOINTPLAYINFO 1171, SAVEPOINTPLAY 1172, GETPOINTTEAMGROUPLIST 1173,
     * QUERYPOINTPLAYGROUPLIST 1175, GETNOGROUPTEAMGROUPLISTFORPOINT 1179 and AUTOPOINTPLAYGROUP
     * 1182.
     */
    public static final int CLEARALLPOINTGROUP = 1178;
    public static final int DELBALLSPOINTPLAYGROUP = 1177;
    public static final int SAVEBALLSPOINTPLAYGROUP = 1181;
    /**
     * The name differs from GETNOGROUPTEAMGROUPLISTFORPOINT (1179) only by the NO before TEAM, and
     * the two codes are adjacent, so they are easy to swap by mistake. The stroke-play pair
     * GETNOGROUPNOTEAMGROUPLIST 1155 and GETNOGROUPTEAMGROUPLIST 1154 follows the same naming and
     * numbering.
     */
    public static final int GETNOGROUPNOTEAMGROUPLISTFORPOINT = 1180;
    public static final int CONFIRMPOINTPLAYGROUP = 1176;
    public static final int BATCHSAVEPOINTPLAYTEAMGROUP = 1174;

    /**
     * CONFIRMGROUP (1144) and CLEARGROUP (1148) bracket MODIFYMATHPLAYBALLSINFO 1145,
     * BATCHSAVETEAMGROUP 1146 and AUTOGROUP 1147, all of which are declared further down.
     */
    public static final int CONFIRMGROUP = 1144;
    //取消成组
    public static final int CLEARGROUP = 1148;
    /**
     * SET_TEAMROLE (1120) and SET_BALLSTEAMROLE (1127, declared below) are separate codes despite
     * their similar names.
     */
    public static final int SET_TEAMROLE = 1120;
    public static final int SETBALLDESC = 1367;
    public static final int BANDWEIXINPLAYER = 1224;
    public static final int QUERYHALLGUESSMAINLIST = 1370;

    public static final int RECOMMENDGROUPINFO = 1292;
    public static final int CANCELPLACEAPPLYCARPOOL = 1425;
    public static final int GETBALLCOURSEFIELDLIST = 1318;
    public static final int GETCUBRELATEBALLSLIST = 1345;
    public static final int GETGROUPBALLSTATUSNUMBER = 1217;
    public static final int CREATEBALLSPLAYERREQUIRE = 1243;
    public static final int QUERYPOINTPLAYGROUPLIST = 1175;

    public static final int QUERYCOURSESCORE = 1347;

    public static final int GETPLAYERPEASINFO = 1396;

    public static final int AUTOSTROKEPLAYGROUP = 1164; // 系统强制成组

    public static final int CLICKHOMEPAGE = 1321;
    public static final int GETPAGEHIGHQUALITYBALLSLIST = 1333;
    public static final int QUERYMEMBERTEETIMELIST = 1343;
    public static final int BUILDBEFOREBALLQRCODE = 1473;
    public static final int GETBALLCOURSEAVGSCORE = 1378;
    public static final int QUERYBALLSINTERACTIONNEWS = 1373;
    /**
     * This code is distinct from SET_MATCH_QUIZ (120) at the top of the class, so code that checks
     * for one of them does not recognize the other.
     */
    public static final int SETMATCHQUIZV2 = 1476;
    public static final int SAVECOURSESITUATION = 1515;
    public static final int GETALLCOURSEHOLEIMGLIST = 1506;
    public static final int GETCOURSEHOLELIST = 1507;
    public static final int GETCOURSEHOLETEELIST = 1468;

    public static final int GET_COURSE_TEETIMELIST = 1527;
    public static final int SUBMIT_DISCOUNTORDER = 1528;
    public static final int GET_OPTMANISCAPTAIN = 1140;
    public static final int QUERYCOMMONUSER = 1372;
    public static final int LAUNCHBALLFROMBALLS = 1441;
    public static final int MOVETOBALLS = 1259;
    public static final int REPORTTOSERVICE = 1561;

    public static final int AUTOPOINTPLAYGROUP = 1182;

    /**
     * The person stroke-score codes 1018 (get list), 1019 (save list), 1020 (delete) and
     * GET_MATCH_DETAIL_INFO 1021 are consecutive values declared out of that order.
     */
    public static final int DEL_PERSON_STROKE_SCORE = 1020;

    public static final int GET_PERSON_STROKE_SCORE_LIST = 1018;
    public static final int SAVE_PERSON_STROKE_SCORE_LIST = 1019;
    public static final int GET_MATCH_DETAIL_INFO = 1021;

    public static final int GET_POINT_DETAIL = 1045;

    public static final int USERRECHARGE = 1279;
    public static final int COUNTBALLPLAYERASSIST = 1262;

    public static final int ASSISTBALLPLAYER = 1261;
    public static final int DOASSISTPLAYERFORPOINT = 1286;
    public static final int ADDPLAYERCOURSE = 1237;

    public static final int AVGSCORE_SIMULATIONMATCH = 1094;
    public static final int GET_GROUP_VOTE_RULE_CONFIG = 1015;
    public static final int SAVE_GROUP_VOTE_RULE_CONFIG = 1014;
    public static final int QUERYHOMEADV = 1328;
    public static final int GETVERIFYCODE = 1334;

    public static final int SENDBALLINTERACTION = 1365;


    public static final int JUDGEMYAPPLYCARPOOL = 1426;

    public static final int GETFOCUSBALLPLAYERNEW = 1221;


    public static final int GETBALLPLAYERASSISTINFO = 1275;

    /**
     * These three belong to the unbroken stroke-play run 1149 to 1159, which is scattered across
     * the class. It runs CREATESTROKEPLAYBALLS 1149, SAVESTROKEPLAYBALLSROUND 1150, GETROUNDINFO
     * 1151, GETSTROKETEAMGROUPLIST 1152, BATCHSAVETEAMGROUPSTROKEPLAY 1153,
     * GETNOGROUPTEAMGROUPLIST 1154, GETNOGROUPNOTEAMGROUPLIST 1155, QUERYSTROKEPLAYGROUPLIST 1156,
     * then these at 1157 to 1159.
     */
    public static final int CONFIRMSTROKEPLAYGROUP = 1159;
    public static final int SAVEBALLSSTROKEPLAYGROUP = 1157;

    public static final int DELBALLSSTROKEPLAYGROUP = 1158;

    public static final int GETBALLSRULELIST = 1453;


    /**
     * SAVEHOLEROUNDNEW (1455) and SAVEHOLEROUND (1452, below) are distinct codes. Moving a caller
     * from one to the other changes which request the number identifies.
     */
    public static final int SAVEHOLEROUNDNEW = 1455;


    // 新建球赛
    public static final int CREATEBALLSAPPLYNEW = 1481;
    public static final int ROBACCOUNTREDPACKET = 1402;

    public static final int NEWMEMBERRECRUITMENT = 1214;
    public static final int GETBALLSPICTUREREQUIRE = 1242;
    public static final int GETGROUPCARDNAME = 1211;
    public static final int CREATESTROKEPLAYBALLS = 1149;
    public static final int BATCHSAVETEAMGROUPSTROKEPLAY = 1153;
    public static final int SAVE_PERSON_PLAY_RULE_INFO = 1024;

    public static final int MYGROUPVOTEINFOLIST = 1296;
    public static final int PUBAPPLYCARPOOL = 1423;
    public static final int TAKEPLACEAPPLYCARPOOL = 1424;
    public static final int GETBALLSROUNDPLAYGROUPLIST = 1450;
    public static final int GETPLAYERINFOLIST = 1201;
    public static final int GETPLAYERCLUBCOURSELIST = 1560;
    public static final int JUDGEUSERHASPAYPASSWD = 1398;

    public static final int GETBALLSPLAYGROUPLIST = 1437;

    public static final int DEL_BALLSTEAMGROUP = 1138;
    /**
     * GETTEAMROUNDINFO (1448) and DELTEAMROUND (1449) are consecutive. DEL_BALLSTEAMGROUP above
     * them belongs to the separate 1130s range.
     */
    public static final int GETTEAMROUNDINFO = 1448;

    // 删除团队赛
    public static final int DELTEAMROUND = 1449;

    public static final int SAVESTROKEPLAYBALLSROUND = 1150;

    public static final int CLEARHOLESCORE = 1199;

    /**
     * The hole-round codes run GETHOLEROUNDINFO 1451, SAVEHOLEROUND 1452, GETBALLSRULELIST 1453,
     * DELHOLEROUND 1454 and SAVEHOLEROUNDNEW 1455, though they are declared in three different
     * places.
     */
    public static final int SAVEHOLEROUND = 1452;

    /**
     * This is not a compile-time constant, so it is read through the field rather than copied into
     * callers, and the first such read initializes the class. The millisecond timestamp is taken
     * once at that moment: if currentTimeMillis() returned 5000 then, every later read yields the
     * external storage directory path followed by /5000.jpg for the rest of the process. Adding a
     * File to a String uses its toString(), which gives the path.
     */
    public static final String FILE_PATH1 = Environment.getExternalStorageDirectory() + "/" + System.currentTimeMillis()
            + ".jpg";

    /**
     * These action names share one package-style prefix and differ only in their last segment.
     * Android matches an IntentFilter action by exact string equality, so sender and receiver must
     * use the same constant.
     */
    public static final String NEW_MESSAGE = "com.evlalin.golf.action.newmessage";
    public static final String NEW_MESSAGE_IM = "com.evlalin.golf.action.newimmessage";

    public static final String UPLOAD_LOCAL_DATA = "com.evlalin.golf.action.uploadData";

    public static final String PGYAPPKEY = "YOUR_PGYER_APP_KEY";

    /**
     * The value differs from the field name in the same way as the other actions in this class, so
     * only the string itself matters to a matching filter.
     */
    public static final String ACTION_STATIS = "com.evlalin.golf.action.statis";

    /**
     * The name is generic, but the value is a specific dotted string. Code that registers for
     * INTENT_ACTION receives only intents carrying exactly this text.
     */
    public static final String INTENT_ACTION = "com.evlalin.golf.fragement.jfcjffragment";

    /**
     * The *_UPDATEPLAYER and *_UPDATEPLAYERFINISH values differ only by the trailing .finish.
     * Because action matching is exact, a filter for one never fires for the other.
     */
    public static final String INTENT_ACTION_SETVIEWPAGE = "com.evlalin.golf.activity.sub.changeholeindex";
    public static final String INTENT_ACTION_UPDATEPLAYER = "com.evlalin.golf.activity.sub.updateplayers";
    public static final String INTENT_ACTION_UPDATEPLAYERFINISH = "com.evlalin.golf.activity.sub.updateplayers.finish";
    public static final String INTENT_ACTION_UPDATECOURSE = "com.evlalin.golf.activity.sub.updatecourse";
    public static final String INTENT_ACTION_UPDATERECORDER = "com.evlalin.golf.activity.sub.updaterecorder";
    public static final String INTENT_ACTION_RECORDINDEX = "com.evlalin.golf.fragement.recordIndex";
    public static final String INTENT_ACTION_RECORDRESULT = "com.evlalin.golf.fragement.recordResult";

    /**
     * Unlike the actions above, these three values carry no package prefix. GUIDE and GUIDE1
     * differ only by the final digit, and each must still match exactly.
     */
    public static final String INTENT_ACTION_FRESHSCORE = "sub.MatchDetailActivity.reshscore";
    public static final String INTENT_ACTION_GUIDE = "sub.MatchDetailActivity.guide";
    public static final String INTENT_ACTION_GUIDE1 = "sub.MatchDetailActivity.guide1";

    /**
     * Stored keys are matched on the string value, so the value must stay the same for data
     * written earlier to be found again.
     */
    public static final String P_I_FIRST_LOGIN = "FIRST_LOGIN";

    /**
     * The identifier reads PREFENCE_SAVE while the value is PREFERENCE. Anything stored or read
     * under it depends on the value, not on the identifier's spelling.
     */
    public static final String PREFENCE_SAVE = "PREFERENCE";

    /**
     * The three selection codes are not in name order: COURNTRY is 998, CITY is 999 and CITY2 is
     * 997. The same three numbers are reused by the selectPlayers codes at the end of the class.
     */
    public static final int REQUEST_SELECT_COURNTRY = 998;

    public static final int REQUEST_SELECT_CITY = 999;
    public static final int REQUEST_SELECT_CITY2 = 997;

    /**
     * This is one of three separately numbered launch codes: LAUNCHBALLFROMBALLS 1441,
     * LAUNCHBALLFROMBALLSNEW 1479 and this one at 1492. Each identifies a different request.
     */
    public static final int LAUNCHBALLFROMBALLSPERSONAL = 1492;
    /**
     * Each value repeats its field name exactly. INNER starts at 2 while OUTER below starts at 1,
     * so there is no INNER_PLAYER1 to pair with OUTER_PLAYER1.
     */
    public static final String INNER_PLAYER2 = "INNER_PLAYER2";
    public static final String INNER_PLAYER3 = "INNER_PLAYER3";
    public static final String INNER_PLAYER4 = "INNER_PLAYER4";
    public static final String INNER_PLAYER5 = "INNER_PLAYER5";

    public static final String OUTER_PLAYER1 = "OUTER_PLAYER1";
    public static final String OUTER_PLAYER2 = "OUTER_PLAYER2";
    public static final String OUTER_PLAYER3 = "OUTER_PLAYER3";
    public static final String OUTER_PLAYER4 = "OUTER_PLAYER4";
    public static final String OUTER_PLAYER5 = "OUTER_PLAYER5";

    // 重复抽奖
    public static final int CHONGFU_ONE = 0; // 不允许重复抽奖
    /**
     * The ONE and TWO suffixes map to 0 and 1, not 1 and 2, so comparing against a literal 1
     * selects CHONGFU_TWO.
     */
    public static final int CHONGFU_TWO = 1; // 允许重复抽奖

    /**
     * Each label pairs with the int of the same prefix: CHONGFU_ONE (0) with CHONGFU_ONE_NAME, and
     * CHONGFU_TWO (1) with CHONGFU_TWO_NAME. Keep the two in step when changing either.
     */
    public static final String CHONGFU_ONE_NAME = "不参与重复抽奖";
    public static final String CHONGFU_TWO_NAME = "参与重复抽奖";

    // 抽奖等级
    public static final int GRADE_ONE = 0; // 特等奖
    /**
     * The grade values are zero-based and run 0 to 3. GRADE_ONE is 0 and names the top prize, so a
     * grade's number is one less than its word suffix.
     */
    public static final int GRADE_TWO = 1; // 一等奖
    public static final int GRADE_THREE = 2; // 二等奖
    public static final int GRADE_FOUR = 3; // 三等奖

    /**
     * These labels pair by prefix with GRADE_ONE to GRADE_FOUR. Because the ints run 0 to 3, a
     * label array in this declaration order would line up with them by index.
     */
    public static final String GRADE_ONE_NAME = "特等奖";
    public static final String GRADE_TWO_NAME = "一等奖";
    public static final String GRADE_THREE_NAME = "二等奖";
    public static final String GRADE_FOUR_NAME = "三等奖";

    // 赛制
    public static final int EVENT_PW = 0; // 个人比杆赛
    /**
     * The event codes run 0 to 3 with no gaps, and EVENT_PW is 0. A zero left in an int field that
     * was never set is therefore indistinguishable from EVENT_PW.
     */
    public static final int EVENT_BG = 1; // 队际比杆赛
    public static final int EVENT_DK = 2; // 队际比洞赛
    public static final int EVENT_JF = 3; // 队际积分赛


    /**
     * The labels match the event ints by prefix, from EVENT_PW_NAME for 0 to EVENT_JF_NAME for 3.
     */
    public static final String EVENT_PW_NAME = "个人比杆赛"; // 个人比杆赛
    public static final String EVENT_BG_NAME = "队际比杆赛"; // 队际比杆赛
    public static final String EVENT_DK_NAME = "队际比洞赛"; // 队际比洞赛
    public static final String EVENT_JF_NAME = "队际积分赛"; // 队际积分赛

    // 范围
    public static final int RANGE_ONE = 0; // 本球队范围
    /**
     * The range codes run 0 to 2. As with the event codes, an unset int field reads as RANGE_ONE.
     */
    public static final int RANGE_TWO = 1; // 参赛球队范围
    public static final int RANGE_THREE = 2; // 所有参赛人员范围

    /**
     * The label strings use shorter wording than the trailing comments. The string values are what
     * this code actually supplies.
     */
    public static final String RANGE_ONE_NAME = "球队所有人"; // 本球队范围
    public static final String RANGE_TWO_NAME = "球队参赛人"; // 参赛球队范围
    public static final String RANGE_THREE_NAME = "所有参赛人"; // 所有参赛人员范围

    // 玩法规则
    public static final int PLAY_RULE_0 = 0; // 球场规则
    /**
     * The play-rule codes run 0 to 2, and 0 is the course rule, so an unset value selects it.
     */
    public static final int PLAY_RULE_1 = 1; // 大流氓
    public static final int PLAY_RULE_2 = 2; // 小流氓

    /**
     * The labels pair by prefix with PLAY_RULE_0 to PLAY_RULE_2.
     */
    public static final String PLAY_RULE_0_NAME = "球场规则";
    public static final String PLAY_RULE_1_NAME = "大流氓";
    public static final String PLAY_RULE_2_NAME = "小流氓";

    /**
     * The tee codes run 0 to 4 in the order black, blue, white, red and gold.
     */
    public static final int T_BLACK = 0; // 黑T
    public static final int T_BLUE = 1; // 蓝T
    public static final int T_WHITE = 2; // 白T
    public static final int T_RED = 3; // 红T
    public static final int T_GOLD = 4; // 金T

    /**
     * Each long label is the colour character followed by Tee. The NAME2 set below holds the
     * colour character alone, so both label forms can be kept for the same int.
     */
    public static final String T_BLACK_NAME = "黑Tee";
    public static final String T_BLUE_NAME = "蓝Tee";
    public static final String T_WHITE_NAME = "白Tee";
    public static final String T_RED_NAME = "红Tee";
    public static final String T_GOLD_NAME = "金Tee";

    /**
     * Each short label is the first character of its long counterpart; for example, T_RED_NAME2 is
     * the first character of T_RED_NAME.
     */
    public static final String T_BLACK_NAME2 = "黑";
    public static final String T_BLUE_NAME2 = "蓝";
    public static final String T_WHITE_NAME2 = "白";
    public static final String T_RED_NAME2 = "红";
    public static final String T_GOLD_NAME2 = "金";

    /**
     * MODIFY_PERSON_INFO (1042) and MODIFY_PERSON_INFO_LOGO (1480) are unrelated in value despite
     * sharing a name stem.
     */
    public static final int MODIFY_PERSON_INFO = 1042;
    public static final int MODIFY_PERSON_INFO_LOGO = 1480;
    public static final int GET_OPENBALL_PLAYER_LIST = 1036;

    public static final int MODIFY_FRI_MEMO_NAME = 1013;

    public static final int SAVEBALLSMATCHPLAYGROUP = 1143;

    public static final int ADDALLUSERLABEL = 1416;
    public static final int ADD_BALLSTEAMPLAYERS = 1129;

    /**
     * These are the only non-final fields in the class, so any code may overwrite them and readers
     * see whatever was stored last. Until something assigns them, each holds Java's default of
     * 0.0.
     */
    public static double LATITUDE;
    public static double LONGITUDE;
    public static final int BATCH_POINT_CLEAR = 1044;

    /**
     * The ball-group codes form the run SAVE_BALLS_GROUP 1062, DELE_BALLS_GROUP 1063,
     * CONFIRM_BALLS_GROUP 1064, EDIT_BALLS_GROUP 1065 and CONFIRM_ROUND 1066, spread over several
     * places in the class.
     */
    public static final int DELE_BALLS_GROUP = 1063;

    public static final int EDIT_BALLS_GROUP = 1065;

    /**
     * CANCEL_BALL (1088) is a different code from CANCEL_BALLS (1050), though the names differ by
     * one letter.
     */
    public static final int CANCEL_BALL = 1088;
    public static final int AUDIT_GROUPMEMBER = 1103;
    public static final int GET_PLAYER_AVGSCORE_LIST = 1040;
    public static final int UPDATE_BALL_COURSE = 1069;

    public static final int GETMATCHHOLEKICKLIST = 1509;

    public static final int GET_HANDICAP_SYS = 1034;


    public static final int UPDATE_APP_VERSION = 1117;
    public static final int SHOPPINGAPPAY = 1556;
    public static final int GET_PLAYERREBATE = 1539;
    public static final int SAVEPUSH_ISOPEN = 1536;

    /**
     * MY_VOTE_INFO_LIST (1071) and MY_VOTE_LIST (1070, a few lines below) are adjacent values with
     * near-identical names.
     */
    public static final int MY_VOTE_INFO_LIST = 1071;
    public static final int DEL_LABEL = 1091;
    public static final int SET_MYBALL_TOTALSTATUS = 1082;
    public static final int ADD_LABEL = 1090;
    public static final int MODIFYPUBAPPLYCARPOOL = 1428;
    public static final int AGREE_ADDFRIEND = 1096;
    public static final int CHANGE_PASSWORD = 1089;

    public static final int GET_CONCERSATION_VOTE_BALL_LIST = 1209;

    public static final int QUERY_LIVE_MATCH_DETAIL_IN = 1211;

    public static final int CREATEPERSONSTROKEBALLS = 1186;
    public static final int MY_VOTE_LIST = 1070;


    /**
     * The hidden-player codes SET 1108, CANCEL 1109 and GET 1110 are consecutive but are declared
     * in three separate places.
     */
    public static final int SET_FOCUSBALLHIDDENPLAYERLIST = 1108;

    /**
     * GROUPBALLSQUERY (1185) differs from GROUP_BALLS_QUERY (1048) only by underscores. The two
     * are separate codes.
     */
    public static final int GROUPBALLSQUERY = 1185;
    public static final int QUERYDAYTEETIMELIST = 1335;
    public static final int SAVEGROUPCARDNAME = 1212;
    public static final int DOASSISTPLAYER = 1276;

    public static final int MODIFYGROUPMATCH = 1187;
    public static final int MODIFYBALLINFO = 1184;

    /**
     * MODIFYBALLSINFO (1196) differs from MODIFYBALLINFO (1184) only by the S, and the values are
     * unrelated.
     */
    public static final int MODIFYBALLSINFO = 1196;

    public static final int BATCHSAVETEAMGROUP = 1146;

    public static final int CONFIRMABOUTBALL = 1163;

    public static final int DELETEBALLSINSTRUCTIONREQUIRE = 1245;

    public static final int MODIFYMATHPLAYBALLSINFO = 1145;

    /**
     * GET_FOCUSBALLPLAYERRANK (1106) pairs with SET_FOCUSBALLPLAYERRANK (1107), which is declared
     * in the name-ordered block.
     */
    public static final int GET_FOCUSBALLPLAYERRANK = 1106;

    public static final int PERSONSTROKEAUTOGROUP = 1188;

    public static final int SAVENEWNEWPEORIAHOLE = 1194;

    public static final int PERSONCLEARGROUP = 1189;

    public static final int MODIFYGROUPIMAGEINFO = 1355;

    public static final int QUERYBALLSSUBJECTKIND = 1387;

    public static final int DELBALLINTERACTION = 1366;

    public static final int GETGROUPBALLSLIST = 1317;
    public static final int MODIFYBALLACTIVITY = 1232;

    public static final int SORT_HOLEINDEX = 1113;
    public static final int GET_BALLHOLEINDEXLIST = 1112;

    /**
     * The trailing 1 is part of the name. This code (1375) is separate from
     * QUERYBALLSINTERACTIONNEWS (1373), and 1374 between them is QUERYBALLSINTERACTIONNEWSDETAIL.
     */
    public static final int QUERYBALLSINTERACTIONNEWS1 = 1375;

    public static final int GETPERSONALROUNDINFO = 1495;


    public static final int GETBALLPLAYERPEASINFO = 1391;


    //将相关人放入球中
    public static final int SAVEBALLSPLAYGROUP = 1436;

    public static final int LAUNCHBALLFROMBALLSNEW = 1479;

    public static final int GETBALLDESC = 1368;

    public static final int GETBALLSDETAIL = 1312;
    public static final int MODIFYBALLSAPPLY = 1267;


    public static final int GETSTROKETEAMGROUPLIST = 1152;

    public static final int GETBALLSAPPLYFEELIST = 1255;

    public static final int REMOVE_PLAYERMSG = 1099;

    public static final int USERWXSHARELOG = 1218;

    public static final int GETGROUPRECRUITINFO = 1215;

    public static final int GET_FOUCSBALLCOURSE = 1114; // 已关注
    public static final int GETGROUPMSGDETAIL = 1219;

    public static final int MODIFYGROUPCARDNAME = 1220;

    public static final int REMOVE_GROUPMSG = 1104;

    public static final int GETLEADERGROUPLIST = 1228;

    public static final int GETJOINPLAYGROUPLIST = 1439;

    public static final int GETBALLACTIVITYPLAYERS = 1229;

    public static final int IS_DOWNLOAD = 1101;

    public static final int GETBALLSCHATROOMLIST = 1314;

    public static final int GET_PLAYER_MSG_LIST = 1095;

    public static final int GETPLAYERPOINTINFO = 1282;

    public static final int GETBALLVOTEDETAIL = 1326;

    public static final int GET_BALLS_LOTTERY_PERSON_LIST = 1060;

    public static final int GET_MY_TOURIST = 1076;

    public static final int AUTOGROUP = 1147;

    public static final int GETBALLACTIVITYLIST = 1226;

    public static final int CANCEL_LOTTERY = 1067;
    public static final int DEL_GROUP_PLAY_RULE = 1017;

    public static final int GET_MYGROUP_LIST2 = 1086;

    public static final int GET_TEL_PHONEBOOK = 1097;

    public static final int LAUNCHHOLEBALLFROMBALLS = 1459;

    public static final int QUERYGROUPNEWBALLLIST = 1354;

    public static final int GETBALLACTIVITYDETAIL = 1230;

    public static final int GETCOURSEHOLELOACTIONINFO = 1319;

    /**
     * GETBALLHOLE (1198) and GET_BALL_HOLE (130) differ only by underscores and are distinct
     * codes.
     */
    public static final int GETBALLHOLE = 1198;

    public static final int CONFIRM_ROUND = 1066;

    public static final int QUERYSTROKEPLAYGROUPLIST = 1156;
    public static final int QUERYNEWHOMEGOODSLIST = 1496;


    public static final int GETPERSONALDATA = 1271;

    public static final int WXLOGIN = 1222;

    public static final int GETPERSONALTRACENEW = 1417;

    public static final int GETSTARTUPADVPAGE = 1324;

    public static final int QUERYACCOUNTREDPACKET = 1403;

    public static final int GETPLAYERMAINCOURSE = 1278;

    public static final int GETBALLSLIST = 1293;

    public static final int QUERYADDFIGHTGROUPTEAMPLAYERLIST = 1458;
    public static final int SUBMITUSERLOCATION = 1298;

    public static final int SENDINTERACTION = 1357;

    public static final int DISCUSS = 1359;

    public static final int SERACHUSER = 1236;
    public static final int SERACHUSERNEW = 1239;
    public static final int BATCH_CHIP_IN = 1068;

    public static final int QUERYHOMECONSULT = 1320;

    public static final int GETAVINFO = 1363;

    public static final int WXSHARELOG = 1206;
    public static final int FINDMYBALLSNEW = 1203;
    public static final int REMOVE_BALLSTEAMPLAYERS = 1126;
    public static final int QUERYAPPLYCARPOOLLIST = 1422;

    public static final int REMOVETOURIST = 1288;

    public static final int QUERYRECOMMENDUSER = 1266;
    public static final int LOCATECURRPOSITION = 1268;
    public static final int GETCURRENTDATECOURSEPLAYERLIST = 1503;

    public static final int GETMYHISBALLSLIST = 1167;

    public static final int SAVEPOINTPLAY = 1172;


    public static final int QUERYINTERACTIONREWORDJOURNAL = 1408;

    public static final int EDIT_GROUP_PLAYER_POINT = 1043;

    public static final int GETBALLINTERACTIONLIST = 1364;

    public static final int QUERYGROUPRECRUITLIST = 1216;
    public static final int DELFIGHTGROUP = 1457;

    public static final int REMOVEALLBALLSINTERACTIONNEWS = 1376;

    public static final int BALLSAPPLYINVITEPLAYER = 1258;

    public static final int CANCELRECOMMENDUSER = 1291;
    public static final int EDIT_BALLSTEAMINFO = 1131;
    public static final int FINDNEARBYGOLFCOURSE = 1269;
    public static final int GETBALLVOTERESULT = 1205;

    public static final int ADD_ALLUSER_PUSHCOURSE = 1537;

    public static final int UPDATEBALLCOURSENEW = 1202;

    public static final int GETHOMECLUBLIST = 1332;

    public static final int REMOVEMISSIONPICTURE = 1446;
    public static final int PRODUCEACCOUNTREDPACKET = 1397;

    public static final int QUERYMYAPPLYCARPOOL = 1427;

    public static final int QUERYCOMMONMORE = 1341;

    public static final int QUERYWEBCOMMONMORE = 1352;

    public static final int CONFIRM_BALLS_GROUP = 1064;

    public static final int GETSMSSECURITYCODE = 1223;

    public static final int DELEROUND = 1160;

    public static final int GETHOMECONFIGLIST = 1169;
    public static final int SENDCALLMSG = 1168;
    public static final int GET_FOCUSBALLHIDDENPLAYERLIST = 1110;

    /**
     * From here to the end, the constants appear sorted by name in character order rather than by
     * value. An underscore sorts after uppercase letters (GET_ after GETV), and all lowercase
     * names come last. Adding new entries in name order keeps them findable.
     */
    public static final int ADD_BALLSTEAMINFO = 1124;
    public static final int ADD_BALLS_GROUP_PLAYER = 1192;
    public static final int ADD_TEAMGROUPS = 1137;
    public static final int BALLSAPPLYCANCEL = 1257;
    public static final int BALLSAPPLYENTER = 1256;
    public static final int BALLSAPPLYIN = 1484;
    public static final int BALLSAPPLYOUT = 1485;
    public static final int BALLSCANCELAPPLY = 1462;
    public static final int BATCHSETMATCHCAPPINGVALUE = 1514;
    public static final int BOOKDISCOUNTORDER = 1547;
    public static final int CANCELACCOUNT = 1562;
    public static final int CANCELFOCUSUSER = 1412;
    public static final int CANCELPUBAPPLYCARPOOL = 1429;
    public static final int CANCELTEETIMEORDER = 1337;
    public static final int CANCELVOTE = 1300;
    public static final int CANCEL_DISCOUNTORDER = 1530;
    public static final int CANCEL_FOCUSBALLPLAYERHIDDEN = 1109;
    public static final int CHATROOMVOTELIST = 1210;
    public static final int CHECKBALLS_APPLY = 1553;
    public static final int CLEARBALLSTEAM = 1460;
    public static final int CLICKHOMEADV = 1315;
    public static final int CONFIRMDISCOUNT_ORDERBOOK = 1548;
    public static final int CONFIRM_BALL = 1011;
    public static final int COPYBALL = 1299;
    public static final int CREATEBALLSAPPLYREQUIRE = 1251;
    public static final int CREATEBALLSINSTRUCTIONREQUIRE = 1240;
    public static final int CREATEBALLSSPONSORDESC = 1246;
    public static final int CREATEBALLSTEAMCOMBINATION = 1433;
    public static final int CREATEPERSONGROUPSTROKEBALLS = 1430;
    public static final int CREATEPERSONPOINTBALLS = 1301;
    public static final int CREATEQINIUYUNLIVESTREAM = 1394;
    public static final int DELBALLSMATCHPLAYGROUP = 1142;
    public static final int DELDISCUSS = 1360;
    public static final int DELHOLEROUND = 1454;
    public static final int DELINTERACTION = 1361;
    public static final int DELPERSONALPOINT = 1490;
    public static final int DELPLAYERCOURSE = 1238;
    public static final int DELPOINTPLAYINFO = 1478;
    public static final int DEL_USER_TO_GROUP_TEAM = 1031;
    public static final int DIRECTADDGROUPPLAYER = 1195;
    public static final int DOASSIST = 1358;
    public static final int END_BALL = 1038;
    public static final int FINDCOMMONGOLFCOURSE = 1270;
    public static final int FOCUSONUSER = 1411;
    public static final int GETABOUTTHEBALLLIST = 1162;
    public static final int GETALLHOLERESULT_V001 = 1508;
    public static final int GETALLRULELIST = 1165;
    public static final int GETBALLCHATROOMUSER = 1519;
    public static final int GETBALLSAPPLYALLPLAYERLIST = 1486;
    public static final int GETBALLSAPPLYDETAIL = 1254;
    public static final int GETBALLSAPPLYFEELISTNEW = 1483;
    public static final int GETBALLSAPPLYLIST = 1253;
    public static final int GETBALLSAPPLYSTATICLIST = 1252;
    public static final int GETBALLSCOURSEHOLE = 1193;
    public static final int GETBALLSINSTRUCTION = 1241;
    public static final int GETBALLSLISTONLY = 1517;
    public static final int GETBALLSPLAYERLISTISINGROUP = 1518;
    public static final int GETBALLSPLAYERREQUIRE = 1244;
    public static final int GETBALLSSETTINGDATA = 1329;
    public static final int GETBALLSSPONSORDESC = 1247;
    public static final int GETBALLSTEAMCOMBINATIONLIST = 1494;
    public static final int GETBASICSTATICDATALIST = 1512;
    public static final int GETBASICSTATICDATALIST2 = 1520;
    public static final int GETBASICSTATICDATALISTDISCOUNT = 1544;
    public static final int GETBASICSTATICDATALISTTWO = 1513;
    public static final int GETCOURSEDISCOUNTLIST = 1559;
    public static final int GETCOURSELISTINFOBYAREA = 1281;
    public static final int GETCOURSEWEATHER = 1342;
    public static final int GETDEFAULTRULENEW = 1197;
    public static final int GETDEFAULTRULENEW2SHOLE = 1309;
    public static final int GETDEFAULTRULENEW2STROKE = 1310;
    public static final int GETFRIENDRECOMMENDUSER = 1290;
    public static final int GETGOLFGROUPROLELIST = 1487;
    public static final int GETGOLFPLAYERINFO = 1277;
    public static final int GETGOLFTASKLIST = 1497;
    public static final int GETGOLFVERSION = 1234;
    public static final int GETGROUPBALLSLIST_V001 = 1325;
    public static final int GETHIGHQUALITYBALLSLIST = 1313;
    public static final int GETHISGOLFTASKLIST = 1499;
    public static final int GETHOLEROUNDINFO = 1451;
    public static final int GETHOMEBALLLIST = 1302;
    public static final int GETHOMEBALLSLIST = 1311;
    public static final int GETHOMECLUBDETAIL = 1333;
    public static final int GETHOMEDISCOUNTINFOLISTFORTEETIME = 1558;
    public static final int GETHOMEGROUPBALLSLIST = 1384;
    public static final int GETHOMENEARBYBALLSLIST = 1420;
    public static final int GETHOMEVOTEDBALLLIST = 1227;
    public static final int GETINFORMATIONLIST = 1289;
    public static final int GETINTERACTIONLIST = 1356;
    public static final int GETLEFTBALLSCOMBINATIONPLAYERLIST = 1432;
    public static final int GETLEFTBALLSPLAYERLIST = 1440;
    public static final int GETLEFTBALLSPLAYGROUPPLAYERLIST = 1435;
    public static final int GETLIVINGVEDIOBALLLIST = 1442;
    public static final int GETMINIPROGRAMQRCODE = 1461;
    public static final int GETMISSIONPHOTOLIST = 1399;
    public static final int GETMISSIONRELATIONDETAIL = 1400;
    public static final int GETMOREMISSIONRELATIONLIST = 1443;
    public static final int GETMULTITECHKPILIST = 1306;
    public static final int GETMULTITECHSCOREDETAILLIST = 1307;
    public static final int GETMULTITECHSCORELIST = 1304;
    public static final int GETMULTITENDENCYLIST = 1305;
    public static final int GETMYCOUPONLIST_FORAPP = 1545;
    public static final int GETMYHISBALLSLISTNEW = 1204;
    public static final int GETNEARBYPLAYERS = 1495;
    public static final int GETNOGROUPNOTEAMGROUPLIST = 1155;
    public static final int GETNOGROUPTEAMGROUPLIST = 1154;
    public static final int GETNOGROUPTEAMGROUPLISTFORPOINT = 1179;
    public static final int GETOVERBALLLIST2 = 1208;
    public static final int GETOVERBALLLISTBYTYPE = 1207;
    public static final int GETOVERBALLLISTNEW = 1471;
    public static final int GETPERSONALPOINTINFO = 1491;
    public static final int GETPERSONASSISTINFO = 1285;
    public static final int GETPERSONPEASINFO = 1390;
    public static final int GETPLAYERBALLLISTFORCROSSGROUP = 1501;
    public static final int GETPLAYEREVERYDAYRANKLIST = 1287;
    public static final int GETPLAYERMATCHCROSSGROUPLIST = 1502;
    public static final int GETPLAYERMATCHDETAIL = 1248;
    public static final int GETPLAYERNICKNAME = 1231;
    public static final int GETPLAYERODDSLIST = 1381;
    public static final int GETPLAYERPAGESCOREBALLLIST = 1419;
    public static final int GETPLAYERPOPULARITYINFO = 1283;
    public static final int GETPLAYMODELIST = 1475;
    public static final int GETPLYERACCOUNTINFO = 1280;
    public static final int GETPOINTPLAYINFO = 1171;
    public static final int GETPOINTTEAMGROUPLIST = 1173;
    public static final int GETQINIUYUNREALSTATUS = 1493;
    public static final int GETQINIUYUNTOKEN = 1350;
    public static final int GETQUERYHOMEADV = 1330;
    public static final int GETRELATEBALLS = 1263;
    public static final int GETROUNDBALLLIST = 1308;
    public static final int GETROUNDINFO = 1151;
    public static final int GETSINGLETECHSCOREDETAIL = 1362;
    public static final int GETSTARTVOTELIST = 1249;
    public static final int GETTRACECOURSE = 1418;
    public static final int GETUSABLECOUPONLIST_FORPAY = 1546;
    public static final int GETUSERACCOUNT = 1272;
    public static final int GETVERSIONCONFIGLIST = 1233;
    public static final int GET_BALLS_PLAYER = 1052;
    public static final int GET_BALL_IN_BALLS = 1072;
    public static final int GET_BALL_LARS_MODE_PLAYER = 1074;
    public static final int GET_BALL_PRIVACY = 1092;
    /**
     * The _NEW privacy codes form their own get and set pair at 1521 and 1522, just as
     * GET_BALL_PRIVACY and SET_BALL_PRIVACY do at 1092 and 1093.
     */
    public static final int GET_BALL_PRIVACY_NEW = 1521;
    public static final int GET_CLUBMEMBERLIST_FORRECOMMEND = 1555;
    public static final int GET_COURSE_FIELD_LIST = 1250;
    public static final int GET_COURSE_INFO = 1115;
    public static final int GET_DISCOUNTINFOLIST_FORLIMIT = 1552;
    public static final int GET_DISCOUNTINFO_LISTNEW = 1551;
    public static final int GET_DISCOUNT_INFODETAIL = 1526;
    public static final int GET_DISCOUNT_INFOLIST = 1525;
    public static final int GET_DISCOUNTiNFO_ALLDISCOUNT = 1532;
    public static final int GET_DISCOUNTiNFO_RECOMMEND = 1531;
    public static final int GET_EFFECTIVE_ORDERNUM = 1534;
    public static final int GET_FANS_PLAYERSLIST = 1523;
    public static final int GET_FOCUS_PLAYERSLIST = 1524;
    public static final int GET_GOLF_COURSE = 1046;
    public static final int GET_GROUPMSG_LIST = 1102;
    public static final int GET_GROUP_HIS_BAL_LSLIST = 1075;
    public static final int GET_GROUP_NEWS = 1009;
    public static final int GET_GROUP_TEAMINFO = 1118;
    public static final int GET_HANDICAP_CUB = 1032;
    public static final int GET_HOLE_INFO = 1116;
    public static final int GET_JOIN_COURSE_LIST = 1041;
    public static final int GET_LEFTHOLE = 1083;
    public static final int GET_MATCHPLAYINFO = 1133;
    public static final int GET_MYDISCOUNTORDER = 1529;
    public static final int GET_MYDISCOUNTORDER_DETAIL = 1535;
    public static final int GET_MYLIVING_BALL = 1073;
    public static final int GET_MYVOTE_NUMBER = 1079;
    public static final int GET_MY_BALL_HIS = 1016;
    public static final int GET_NOGROUPINTEAM = 1136;
    public static final int GET_PLAYERCLUB_MEMBERLIST = 1554;
    public static final int GET_PLAYERMSG_COUNT = 1100;
    public static final int GET_PLAYERPUSH_COURSE = 1538;
    public static final int GET_PLAYERREBATE_JOURNADETAIL = 1541;
    public static final int GET_PLAYERREBATE_JOURNALIST = 1540;
    public static final int GET_PLAYERTECHSCORELIST = 1111;
    public static final int GET_PLAYER_COURSES_SCORE = 1039;
    public static final int GET_PLAYER_ROLE_IN_BALL = 1081;
    public static final int GET_PLAYER_SOCRE_BALL_LIST = 1058;
    public static final int GET_PW_SECURITY = 1190;
    public static final int GET_RANDOM_LOTTERY_PERSON = 1059;
    public static final int GET_ROUND_INFO = 1053;
    /**
     * This sits at 100, just below the 101 to 145 run at the top of the class, though name order
     * places it here. GET_PW_SECURITY at 1190 is a separate code.
     */
    public static final int GET_SECURITY = 100;
    public static final int GET_TEAMGROUPLIST = 1135;
    public static final int GET_TEAMUSER_LIST_ADDED = 1119;
    public static final int GET_TOTALMATCHSCORE = 1550;
    public static final int GET_VOTE_INFO = 1035;
    public static final int INVITEPLAYERNEW = 1463;
    public static final int JUDGEUSERROBREDPACKET = 1401;
    public static final int LAUNCHBALL = 1161;
    public static final int LAUNCHHONESTBALLSGUESS = 1467;
    public static final int LAUNCHODDSBALLSGUESS = 1385;
    public static final int LAUNCHSUBJECTBALLSGUESS = 1388;
    public static final int LOGINYOUZAN = 1407;
    public static final int LOGIN_OUT = 1061;
    public static final int MARKBALLSINTERACTIONNEWS = 1379;
    public static final int MODIFYAPPLYSTATUS = 1482;
    public static final int MODIFY_BALL_PALYERS = 1098;
    public static final int MODIFY_END_BALL_SCORE = 1037;
    public static final int MYGROUPVOTELIST = 1295;
    public static final int MYHOMEVOTENO = 1297;
    public static final int PERSONAL_SCORE = 1077;
    public static final int QUERYALLBALLLIST = 1393;
    public static final int QUERYALLCLUBLIST = 1533;
    public static final int QUERYBALLSGUESSLIST = 1389;
    public static final int QUERYBALLSINTERACTIONNEWSDETAIL = 1374;
    public static final int QUERYBALLSMATCHPLAYGROUPLISTCONTEXT = 1141;
    public static final int QUERYBALLSTEAMCOMBINATION = 1431;
    public static final int QUERYBOOKTEETIMEINFO = 1336;
    public static final int QUERYCHATROOMUSERLIST = 1213;
    public static final int QUERYCLUBACTIVITYDETAIL = 1466;
    public static final int QUERYCLUBACTIVITYLIST = 1465;
    public static final int QUERYCLUBCOURSE = 1334;
    public static final int QUERYCLUBCOURSENOTICEDETAIL = 1349;
    public static final int QUERYCLUBMEMBER = 1339;
    public static final int QUERYCLUBMEMBERKIND = 1335;
    public static final int QUERYCLUBSTATICDATA = 1343;
    public static final int QUERYCLUBTEETIMEMEMBERLIST = 1344;
    public static final int QUERYCOMMONMOREDETAIL = 1353;
    public static final int QUERYCOURSEEVALUATION = 1346;
    /**
     * QUERYCOURSEWEATHER (1516) and GETCOURSEWEATHER (1342) are separate codes for similarly named
     * requests.
     */
    public static final int QUERYCOURSEWEATHER = 1516;
    public static final int QUERYCURRMONTHASSISTRANK = 1406;
    public static final int QUERYFOCUSUSERINTERACTIONINFO = 1413;
    public static final int QUERYGOLFQUICKPOLICY = 1294;
    public static final int QUERYGROUPGUESSBALLSLIST = 1386;
    public static final int QUERYGROUPPHOTOSBALLS = 1445;
    public static final int QUERYGUESSHONESTRESULT = 1469;
    public static final int QUERYHALLGUESSBALLSLIST = 1369;
    public static final int QUERYHOMEGOODS = 1322;
    public static final int QUERYISENTERBALLSAPPLY = 1477;
    public static final int QUERYMULTISYSTEMLABEL = 1415;
    public static final int QUERYMYBALLS = 1166;
    public static final int QUERYMYGUESSMAINLIST = 1371;
    public static final int QUERYMYJOINGUESSMAINLIST = 1382;
    public static final int QUERYMYLAUNCHGUESSMAINLIST = 1383;
    public static final int QUERYNEWHOMEGOODSLIST2 = 1557;
    public static final int QUERYNOREADBALLSINTERACTIONNEWS = 1377;
    public static final int QUERYORDERTOTALFEE = 1340;
    public static final int QUERYPLAYERSFORSCANMAIN = 1474;
    public static final int QUERYSHOPGOODSLIST = 1405;
    public static final int QUERYSHOPPROMOCARD = 1409;
    public static final int QUERYSHOPRUSHGOODS = 1404;
    public static final int QUERYSIMPLEPERSONNALINFO = 1421;
    public static final int QUERYSYSTEMLABEL = 1323;
    public static final int QUERYUSERLABEL = 1414;
    public static final int QUERYUSERYEARREPORT = 1500;
    public static final int QUERY_BALLSADDTEAMPLAYERLIST = 1128;
    public static final int QUERY_BALLSTEAMPLAYER_LIST = 1125;
    public static final int QUERY_BALLSTEAM_LIST = 1122;
    /**
     * The trailing 1 makes this 1380, unrelated to QUERY_BALL_RESULT at 125.
     */
    public static final int QUERY_BALL_RESULT1 = 1380;
    public static final int QUERY_OUTTER_QUIZ_LIST = 127;
    public static final int QUIT_BALL = 1012;
    public static final int RECEIVEGOLFTASK = 1498;
    public static final int RECEIVESHOPPROMOCARD = 1410;
    public static final int RELATEWXUSER = 1235;
    public static final int REMOVEBALLSAPPLY = 1260;
    public static final int REMOVEBALLSPLAYGROUP = 1438;
    public static final int REMOVEBALLSTEAMCOMBINATION = 1434;
    public static final int REMOVEBALLSTEAMPLAYERSNEW = 1464;
    public static final int REMOVEMYLAUNCHGUESS = 1488;
    public static final int REMOVE_BALLSTEAMINFO = 1123;
    public static final int RESETPAYPASSWORDVALIDATE = 1284;
    public static final int REWARDUSER = 1392;
    public static final int SAVEBALLACTIVITY = 1225;
    public static final int SAVEFIGHTGROUP = 1456;
    public static final int SAVEMATCHCROSSGROUP = 1504;
    public static final int SAVEPERSONALPOINT = 1489;
    public static final int SAVEPIRVACYISOPEN = 1250;
    public static final int SAVE_BALLS_GROUP = 1062;
    public static final int SAVE_PERSON_MSG_ISSEND = 1085;
    public static final int SAVE_PERSON_SCORE_TYPE = 1080;
    public static final int SAVE_ROUND = 1051;
    public static final int SAVE_TECHNICAL_SCORE = 1078;
    public static final int SECURITY_CODE_MODIFY_PASSWORD = 1191;
    public static final int SENDMSGREMIND = 1200;
    public static final int SETMATCHBASEUNIT = 1505;
    public static final int SETMATCHHOLEKICK = 1510;
    public static final int SETPAYPASSWORD = 1274;
    public static final int SET_BALLSHARE = 1087;
    public static final int SET_BALLSTEAMROLE = 1127;
    public static final int SET_BALL_PRIVACY = 1093;
    public static final int SET_BALL_PRIVACY_NEW = 1522;
    public static final int SET_FOCUSBALLPLAYERRANK = 1107;
    public static final int SET_PESON_OPEN_SCOPE = 1084;
    public static final int SET_PLAYER_ORDER = 1260;
    public static final int SET_STROKEGUESS = 1543;
    public static final int SORTBALLPLAYER = 1511;
    public static final int SUBMITCLUBMEMBERCHECK = 1336;
    public static final int SUBMITORDER = 1338;
    public static final int SUBMITUSEREVALUATION = 1348;
    public static final int SUBMITUSERREPORT = 1327;
    public static final int SUBMIT_DISCOUNTORDER_PRICENULL = 1549;
    public static final int TAKEHOLEFORHONESTGUESS = 1470;
    public static final int TURNBALLLIVESTATUS = 1395;
    public static final int TURNCLUBCOLLECTION = 1331;
    public static final int UNIFORMPAYMENT = 1316;
    public static final int UNIFORMUPLOAD = 1351;
    public static final int UPDATEBALL = 1183;
    public static final int UPDATE_BALL_TIME = 1105;
    public static final int UPLOADMISSIONPICLIST = 1444;
    public static final int VERIFYPASSWORD = 1273;
    public static final int WITHDRAWREBATE = 1542;
    /**
     * Lowercase camelCase names follow the uppercase ones because uppercase letters sort first in
     * character order. Of these 51 entries, 42 hold values from 1563 to 1602, and claimTourist at
     * 1602 is the largest value in the class apart from the selectPlayers _r codes.
     */
    public static final int addNoPropertyPlayers = 1571;
    public static final int checkBallPlayersIsInBalls = 1570;
    public static final int checkPlayerCanUseNewFunction = 1597;
    public static final int claimTourist = 1602;
    public static final int gameModifyHoleInfo = 1567;
    public static final int getAllNoticeNumber = 1586;
    public static final int getApplyIntoGroupMsg = 1580;
    public static final int getApplyIntoGroupNum = 1581;
    public static final int getApplyTemplateValue = 1588;
    public static final int getBallGroupInfo = 1565;
    public static final int getBallScoreLogForPk = 1599;
    public static final int getBallsInfoByRandomCode = 1568;
    public static final int getGroupAndPlayerMsg = 1590;
    public static final int getLeaseGolfer = 1600;
    public static final int getMatchPlayerList = 1578;
    /**
     * getRoundInfo (1572), GETROUNDINFO (1151) and GET_ROUND_INFO (1053) differ only in case and
     * underscores. Each is a distinct code, so choosing the wrong spelling silently selects
     * another request.
     */
    public static final int getRoundInfo = 1572;
    public static final int getSystemNoticeByKind = 1583;
    public static final int getSystemNoticeNumByKind = 1582;
    public static final int myApplyActivityListForApp = 1564;
    public static final int personReportCard = 1576;
    public static final int pushPlayerBallsApply = 1588;
    public static final int queryGroupRecDetail = 1596;
    public static final int queryGroupRecList = 1594;
    public static final int queryMemberPurchaseTotalInfo = 1567;
    public static final int queryModelPicture = 1575;
    public static final int queryPlayerAdvInfo = 1598;
    public static final int queryPlayerUseCourseMap = 1577;
    public static final int removeGolfEagleHio = 1593;
    public static final int removeSystemNoticeById = 1585;
    public static final int replaceBallPlayer = 1563;
    public static final int resetMatchStrokeAndScore = 1579;
    public static final int saveBallGroupInfo = 1566;
    public static final int saveOrUpdateGroupRecruit = 1595;
    /**
     * Each selectPlayers code has an _r partner exactly 1000 higher: Tourist 996 to 1996, Contacts
     * 997 to 1997, Member 998 to 1998 and Friend 999 to 1999. The numbers 997 to 999 also belong
     * to the REQUEST_SELECT codes, so the two sets stay apart only where they are read in
     * different places.
     */
    public static final int selectPlayersContacts = 997;
    public static final int selectPlayersContacts_r = 1997;
    public static final int selectPlayersFriend = 999;
    public static final int selectPlayersFriend_r = 1999;
    public static final int selectPlayersMember = 998;
    public static final int selectPlayersMember_r = 1998;
    /**
     * selectPlayersQrCode sits at 1472 with no _r partner, so the plus-1000 pattern of its
     * neighbours does not apply to it.
     */
    public static final int selectPlayersQrCode = 1472;
    public static final int selectPlayersTourist = 996;
    public static final int selectPlayersTourist_r = 1996;
    /**
     * The message read-state codes 1591 (all read) and 1592 (one read) are adjacent. Name order
     * separates them from getGroupAndPlayerMsg at 1590.
     */
    public static final int setMessageAllRead = 1591;
    public static final int setMessageIsRead = 1592;
    public static final int setPlayerRoundProperty = 1573;
    public static final int setPlayersToBalls = 1574;
    /**
     * The system-notice codes fill the run 1582 to 1587: getSystemNoticeNumByKind,
     * getSystemNoticeByKind, setSystemNoticeIsRead, removeSystemNoticeById, getAllNoticeNumber and
     * setSystemNoticeAllRead, even though name order spreads them through this block.
     */
    public static final int setSystemNoticeAllRead = 1587;
    public static final int setSystemNoticeIsRead = 1584;
    public static final int synchronousBallToBalls = 1569;
    public static final int updateApplyTemplateValue = 1589;
    /**
     * This is 1601, one below claimTourist, so the next number above the current range not yet
     * used by any constant is 1603.
     */
    public static final int updatePlayerBallInfo = 1601;

}
