/*
 * Builds, caches and persists the order in which a round's holes are played, and adds a few
 * scoring helpers. Hole rows come from the course database; the chosen order is stored in the
 * ball's eighteen hole-index slots and saved to the final database. The static maps keep per-ball
 * hole lists for the life of the process. getBallHolesById fills them lazily, while sortHoleIndex
 * and changeHoleIndex overwrite entries after a reorder. resetHoleIndex and clearOneHoleIndex
 * rebuild the list from the database, reorder it and pass it to changeHoleIndex, which saves it
 * and refreshes the cache. The remaining helpers rank players by total, read the last synced hole
 * and classify a score against par.
 */
package com.evlalin.golf.db;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.cache.CacheManager;
import com.evlalin.golf.db.bean.Ball;
import com.evlalin.golf.db.bean.BallScoreStatus;
import com.evlalin.golf.db.bean.CourseHole;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BallUtil {

    /**
     * Cache keyed by ball id holding the holes in play order as built by getBallHole, with playNo
     * set. Entries are replaced by loadBallHoles, sortHoleIndex and changeHoleIndex, and nothing
     * here removes them.
     */
    public static Map<Long, ArrayList<HoleBean>> ballHoles;
    /**
     * 按 field1、field2 两个区域加载的洞
     */
    public static Map<Long, ArrayList<HoleBean>> ballHoles2;

    /**
     * Always rebuilds the entry from the course database, replacing any cached list for this ball
     * id.
     */
    public static void loadBallHoles(Context context, Ball ball) {
        if (ballHoles == null) {
            ballHoles = new HashMap<>();
        }
        ballHoles.put(ball.getBallId(), getBallHole(context, ball));
    }


    /**
     * Same as loadBallHoles but fills ballHoles2 from the two area fields. Those beans carry no
     * playNo.
     */
    public static void loadBallHoles2(Context context, Ball ball) {
        if (ballHoles2 == null) {
            ballHoles2 = new HashMap<>();
        }
        ballHoles2.put(ball.getBallId(), getBallHole2(context, ball));
    }

    /**
     * Loads the ball's holes on first use, then returns a shallow copy. Callers can reorder or
     * trim the copy without touching the cached list, but the HoleBean objects are shared, so
     * setting fields on them changes the cached entries too.
     */
    public static ArrayList<HoleBean> getBallHolesById(Context context, Ball ball) {
        if (ballHoles == null || !ballHoles.containsKey(ball.getBallId())) {
            loadBallHoles(context, ball);
        }
        return (ArrayList<HoleBean>) ballHoles.get(ball.getBallId()).clone();
    }

    /**
     * Lazy-load-then-copy counterpart of getBallHolesById for the area-based cache, with the same
     * shallow-copy sharing of HoleBean objects.
     */
    public static ArrayList<HoleBean> getBallHolesById2(Context context, Ball ball) {
        if (ballHoles2 == null || !ballHoles2.containsKey(ball.getBallId())) {
            loadBallHoles2(context, ball);
        }
        return (ArrayList<HoleBean>) ballHoles2.get(ball.getBallId()).clone();
    }

    /**
     * 以 index 洞为开球洞设置洞序
     *
     * @param ball
     */
    public static void setHoleIndex(Ball ball, int index, ArrayList<HoleBean> holeBeans) {
        // Holes numbered above the start hole are kept in the order they appear in holeBeans. The
        // start hole itself goes into neither list.
        ArrayList<HoleBean> after = new ArrayList<>();
        ArrayList<HoleBean> before = new ArrayList<>();
        for (HoleBean holeBean : holeBeans) {
            if (holeBean.getIndex() < index) {
                before.add(holeBean);
            }
            if (holeBean.getIndex() > index) {
                after.add(holeBean);
            }
        }
        // Slot 1 is the start hole. The after holes then fill slots 2 onward, and the before holes
        // continue where they stop. For holes 1–18 with index 10, after is 11–18 in slots 2–9 and
        // before is 1–9 in slots 10–18, giving the order 10,11,…,18,1,…,9.
        ball.setHoleIndex1(index);
        for (int i = 0; i < after.size(); i++) {
            if (i == 0) {
                ball.setHoleIndex2(after.get(i).getIndex());
            }
            if (i == 1) {
                ball.setHoleIndex3(after.get(i).getIndex());
            }
            if (i == 2) {
                ball.setHoleIndex4(after.get(i).getIndex());
            }
            if (i == 3) {
                ball.setHoleIndex5(after.get(i).getIndex());
            }
            if (i == 4) {
                ball.setHoleIndex6(after.get(i).getIndex());
            }
            if (i == 5) {
                ball.setHoleIndex7(after.get(i).getIndex());
            }
            if (i == 6) {
                ball.setHoleIndex8(after.get(i).getIndex());
            }
            if (i == 7) {
                ball.setHoleIndex9(after.get(i).getIndex());
            }
            if (i == 8) {
                ball.setHoleIndex10(after.get(i).getIndex());
            }
            if (i == 9) {
                ball.setHoleIndex11(after.get(i).getIndex());
            }
            if (i == 10) {
                ball.setHoleIndex12(after.get(i).getIndex());
            }
            if (i == 11) {
                ball.setHoleIndex13(after.get(i).getIndex());
            }
            if (i == 12) {
                ball.setHoleIndex14(after.get(i).getIndex());
            }
            if (i == 13) {
                ball.setHoleIndex15(after.get(i).getIndex());
            }
            if (i == 14) {
                ball.setHoleIndex16(after.get(i).getIndex());
            }
            if (i == 15) {
                ball.setHoleIndex17(after.get(i).getIndex());
            }
            if (i == 16) {
                ball.setHoleIndex18(after.get(i).getIndex());
            }
        }
        // i keeps counting from after.size(), so position i always lands in slot i+2. Only i up to
        // 16 is written, so at most seventeen holes follow the start; any further ones are
        // dropped.
        for (int i = after.size(); i < after.size() + before.size(); i++) {
            if (i == 0) {
                ball.setHoleIndex2(before.get(i - after.size()).getIndex());
            }
            if (i == 1) {
                ball.setHoleIndex3(before.get(i - after.size()).getIndex());
            }
            if (i == 2) {
                ball.setHoleIndex4(before.get(i - after.size()).getIndex());
            }
            if (i == 3) {
                ball.setHoleIndex5(before.get(i - after.size()).getIndex());
            }
            if (i == 4) {
                ball.setHoleIndex6(before.get(i - after.size()).getIndex());
            }
            if (i == 5) {
                ball.setHoleIndex7(before.get(i - after.size()).getIndex());
            }
            if (i == 6) {
                ball.setHoleIndex8(before.get(i - after.size()).getIndex());
            }
            if (i == 7) {
                ball.setHoleIndex9(before.get(i - after.size()).getIndex());
            }
            if (i == 8) {
                ball.setHoleIndex10(before.get(i - after.size()).getIndex());
            }
            if (i == 9) {
                ball.setHoleIndex11(before.get(i - after.size()).getIndex());
            }
            if (i == 10) {
                ball.setHoleIndex12(before.get(i - after.size()).getIndex());
            }
            if (i == 11) {
                ball.setHoleIndex13(before.get(i - after.size()).getIndex());
            }
            if (i == 12) {
                ball.setHoleIndex14(before.get(i - after.size()).getIndex());
            }
            if (i == 13) {
                ball.setHoleIndex15(before.get(i - after.size()).getIndex());
            }
            if (i == 14) {
                ball.setHoleIndex16(before.get(i - after.size()).getIndex());
            }
            if (i == 15) {
                ball.setHoleIndex17(before.get(i - after.size()).getIndex());
            }
            if (i == 16) {
                ball.setHoleIndex18(before.get(i - after.size()).getIndex());
            }
        }
    }

    /**
     * listB is checked first, so a name present in both lists yields 2. A name found only in listA
     * yields 1, and 0 means neither. userName must be non-null because equals is called on it.
     */
    public static int calBallRole(ArrayList<GolfPlayerBean> listA, ArrayList<GolfPlayerBean> listB, String userName) {
        for (GolfPlayerBean golfPlayerBean : listB) {
            if (userName.equals(golfPlayerBean.getUserName())) {
                return 2;
            }
        }
        for (GolfPlayerBean golfPlayerBean : listA) {
            if (userName.equals(golfPlayerBean.getUserName())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Runs one course-database query per slot, in slot order 1 to 18, matching the ball's course
     * and that slot's hole number.
     */
    public static ArrayList<HoleBean> getBallHole(Context context, Ball ball) {
        DbUtils db = SysModel.getCourseDb(context);
        ArrayList<HoleBean> holes = new ArrayList<>();
        int holeIndex1 = ball.getHoleIndex1();
        int holeIndex2 = ball.getHoleIndex2();
        int holeIndex3 = ball.getHoleIndex3();
        int holeIndex4 = ball.getHoleIndex4();
        int holeIndex5 = ball.getHoleIndex5();
        int holeIndex6 = ball.getHoleIndex6();
        int holeIndex7 = ball.getHoleIndex7();
        int holeIndex8 = ball.getHoleIndex8();
        int holeIndex9 = ball.getHoleIndex9();
        int holeIndex10 = ball.getHoleIndex10();
        int holeIndex11 = ball.getHoleIndex11();
        int holeIndex12 = ball.getHoleIndex12();
        int holeIndex13 = ball.getHoleIndex13();
        int holeIndex14 = ball.getHoleIndex14();
        int holeIndex15 = ball.getHoleIndex15();
        int holeIndex16 = ball.getHoleIndex16();
        int holeIndex17 = ball.getHoleIndex17();
        int holeIndex18 = ball.getHoleIndex18();
        // Reassigned by every iteration's query, so only the current slot's result is read below.
        List<CourseHole> courseHole = new ArrayList<>();
        try {
            for (int i = 0; i < 18; i++) {
                if (i == 0) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex1)));
                }
                if (i == 1) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex2)));
                }
                if (i == 2) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex3)));
                }
                if (i == 3) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex4)));
                }
                if (i == 4) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex5)));
                }
                if (i == 5) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex6)));
                }
                if (i == 6) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex7)));
                }
                if (i == 7) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex8)));
                }
                if (i == 8) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex9)));
                }
                if (i == 9) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex10)));
                }
                if (i == 10) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex11)));
                }
                if (i == 11) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex12)));
                }
                if (i == 12) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex13)));
                }
                if (i == 13) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex14)));
                }
                if (i == 14) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex15)));
                }
                if (i == 15) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex16)));
                }
                if (i == 16) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex17)));
                }
                if (i == 17) {
                    courseHole = db.findAll(Selector.from(CourseHole.class)
                            .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                    .and("holeIndex", "=", holeIndex18)));
                }
                // Null is treated as no rows. The slot is then skipped without a bean, and later
                // beans keep their own slot-based playNo.
                if (courseHole == null) {
                    courseHole = new ArrayList<>();
                }
                if (courseHole.size() > 0) {
                    // When several rows share the course and hole number, only the first is used.
                    CourseHole courseHole1 = courseHole.get(0);
                    HoleBean holeBean = new HoleBean();
                    holeBean.setId(courseHole1.getId());
                    holeBean.setIndex(courseHole1.getHoleIndex());
                    holeBean.setName(courseHole1.getName());
                    holeBean.setPar(courseHole1.getPar());
                    // playNo is the slot position, not the count of beans added. If slot 3 has no
                    // row, the beans carry playNo 1, 2, 4, …
                    holeBean.setPlayNo(i+1);
                    holes.add(holeBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return holes;
    }


    /**
     * Loads the holes of area field1 and then area field2 of the ball's course, each in holeIndex
     * order. The result is the front area followed by the back area, independent of the ball's
     * hole-index slots.
     */
    public static ArrayList<HoleBean> getBallHole2(Context context, Ball ball) {
        DbUtils db = SysModel.getCourseDb(context);
        ArrayList<HoleBean> holes = new ArrayList<>();
        List<CourseHole> courseHole = new ArrayList<>();
        try {
            List<CourseHole> courseHole1 = db.findAll(Selector.from(CourseHole.class)
                    .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                            .and("belongAreaId", "=", ball.getField1()))
                    .orderBy("holeIndex"));

            List<CourseHole> courseHole2 = db.findAll(Selector.from(CourseHole.class)
                    .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                            .and("belongAreaId", "=", ball.getField2()))
                    .orderBy("holeIndex"));

            // A null result for either area contributes nothing, so a ball with only one matching
            // area yields only that area's holes.
            if (courseHole1 != null) {
                courseHole.addAll(courseHole1);
            }
            if (courseHole2 != null) {
                courseHole.addAll(courseHole2);
            }

            for (CourseHole courseHole3 : courseHole) {
                HoleBean holeBean = new HoleBean();
                holeBean.setId(courseHole3.getId());
                holeBean.setIndex(courseHole3.getHoleIndex());
                holeBean.setName(courseHole3.getName());
                holeBean.setPar(courseHole3.getPar());
                holes.add(holeBean);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return holes;
    }

    /**
     * 获取球场洞数据
     *
     * @param context
     * @param ball
     * @return
     */
    public static JSONArray getBallHoles(Context context, Ball ball) {
        // The cache key is the ball id followed by "_hole". A cached "[]" is treated like a miss,
        // so an empty result is re-queried on the next call.
        String holeData = CacheManager.readObject(context, ball.getBallId() + "" + "_hole");
        if (holeData == null || "[]".equals(holeData)) {
            try {
                DbUtils db = SysModel.getCourseDb(context);
                JSONArray holeInfo = new JSONArray();
                // A single query fetches every hole whose number appears in any of the eighteen
                // slots. The rows come back in holeIndex order, not play order, and a number
                // repeated across slots still yields one row per matching hole.
                List<CourseHole> courseHole = db.findAll(
                        Selector
                                .from(CourseHole.class)
                                .where(WhereBuilder.b("belongCourseId", "=", ball.getCourseId())
                                        .and("holeIndex", "in", new int[]{ball.getHoleIndex1(),
                                                ball.getHoleIndex2(), ball.getHoleIndex3(), ball.getHoleIndex4(),
                                                ball.getHoleIndex5(), ball.getHoleIndex6(), ball.getHoleIndex7(),
                                                ball.getHoleIndex8(), ball.getHoleIndex9(), ball.getHoleIndex10(),
                                                ball.getHoleIndex11(), ball.getHoleIndex12(), ball.getHoleIndex13(),
                                                ball.getHoleIndex14(), ball.getHoleIndex15(), ball.getHoleIndex16(),
                                                ball.getHoleIndex17(), ball.getHoleIndex18(),})).orderBy("holeIndex", false));
                if (courseHole == null) {
                    courseHole = new ArrayList<>();
                }
                for (CourseHole hole : courseHole) {
                    JSONObject object = new JSONObject();
                    object.put("par", hole.getPar());
                    object.put("index", hole.getHoleIndex());
                    object.put("name", hole.getName());
                    holeInfo.add(object);
                }

                // The built array is cached even when empty. Per the check above, that empty value
                // triggers a fresh query on the next call.
                CacheManager.saveObject(context, holeInfo.toJSONString(), ball.getBallId() + "" + "_hole");
                return holeInfo;
            } catch (DbException e) {
                e.printStackTrace();
                // On a database error, whatever was read from the cache is parsed instead, which
                // may be nothing or "[]".
                return JSONArray.parseArray(holeData);
            }
        } else {
            return JSONArray.parseArray(holeData);
        }
    }

    /**
     * Returns the hole recorded in the first score-status row for this ball id. It returns 0 both
     * when no row exists and when the query fails.
     */
    public static int getSyncCurrentHole(Context context, Ball ball) {
        DbUtils db = SysModel.getFinalDb(context);
        try {
            BallScoreStatus status = db.findFirst(Selector.from(BallScoreStatus.class).where("ballId", "=", ball.getBallId()));
            if (status != null) {
                return status.getHole();
            }
        } catch (DbException e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Ranks players by preTotal ascending and breaks ties by preIndex ascending. For each player
     * it appends an object holding userName and a 1-based playIndex to newPlayers, which may
     * already hold entries.
     */
    public static void getPlayerIndex(JSONArray players, JSONArray newPlayers) {
        //1、收集球员分数
        List<HashMap<String, Object>> playerResult = new ArrayList<HashMap<String, Object>>();
        for (int i = 0; i < players.size(); i++) {
            HashMap<String, Object> map = new HashMap<>();
            JSONObject player = players.getJSONObject(i);
            // Only these three fields are copied; preTotal and preIndex are read back as Integer
            // in the comparator, so both must be present as integers for every player.
            map.put("userName", player.get("userName"));
            map.put("total", player.get("preTotal"));
            map.put("index", player.get("preIndex"));
            playerResult.add(map);
        }
        //2、对球员进行排序
        Collections.sort(playerResult, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> map1, HashMap<String, Object> map2) {
                // Example: A has total 80 and index 2, B has 78 and 1, C has 80 and 1. The order
                // is B, then C (tie on 80 broken by the lower index), then A, so they get
                // playIndex 1, 2 and 3.
                Integer total1 = (Integer) map1.get("total");
                Integer total2 = (Integer) map2.get("total");
                Integer index1 = (Integer) map1.get("index");
                Integer index2 = (Integer) map2.get("index");
                if (total1 > total2) {
                    return 1;
                } else if (total1.equals(total2)) {
                    // For equal totals a lower previous index ranks first; every other tie case
                    // returns 1.
                    if (index1 < index2) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    return -1;
                }
            }
        });
        // Ranks start at 1 and follow the sorted order.
        int index = 1;
        for (HashMap<String, Object> map : playerResult) {
            JSONObject newPlayer = new JSONObject();
            newPlayer.put("userName", map.get("userName"));
            newPlayer.put("playIndex", index);
            index++;
            newPlayers.add(newPlayer);
        }
    }


    /**
     * 根据洞号排序
     *
     * @param context
     * @param anotherSetHoleIndex
     */
    public static void sortHoleIndex(Context context, int holdIndex, int anotherSetHoleIndex, Ball ball) {
        try {
            // Works on a shallow copy of the cached order, so the cached list itself is only
            // replaced on the put below.
            List<HoleBean> holes = getBallHolesById(context, ball);
            ArrayList<HoleBean> holes2 = new ArrayList<>();
            if (holes != null) {
                ArrayList<HoleBean> holeBeans = new ArrayList<>();
                ArrayList<HoleBean> holeBeans2 = new ArrayList<>();
                // Stays -1 when nothing is kept in front, so the rotation scan starts at position
                // 0.
                int anotherPos = -1;
                //保留到 anotherSetHoleIndex 洞（含）为止的洞
                if (anotherSetHoleIndex != -1) {
                    // Copies holes into holes2 until the kept hole is reached, adds it too, and
                    // records its position. Both branches add the bean; the second also stops the
                    // scan.
                    for (int i = 0; i < holes.size(); i++) {
                        HoleBean holeBean = holes.get(i);
                        if (holeBean.getIndex() != anotherSetHoleIndex) {
                            holes2.add(holeBean);
                        } else if (holeBean.getIndex() == anotherSetHoleIndex) {
                            holes2.add(holeBean);
                            anotherPos = i;
                            break;
                        }
                    }
                }
                //找到 holdIndex 洞之前的洞；找不到时从头开始
                int j = anotherPos + 1;
                // Collects the holes between the kept prefix and holdIndex into holeBeans. If
                // holdIndex never appears, that collection is discarded and j is reset, so the
                // remainder is appended unrotated.
                while (true) {
                    if (j >= holes.size()) {
                        holeBeans.clear();
                        j = anotherPos + 1;
                        break;
                    }
                    HoleBean holeBean = holes.get(j);
                    if (holeBean.getIndex() != holdIndex) {
                        holeBeans.add(holeBean);
                    } else if (holeBean.getIndex() == holdIndex) {
                        break;
                    }
                    j++;
                }
                // Takes holdIndex and every hole after it in the current order; both branches add
                // the bean.
                for (; j < holes.size(); j++) {
                    HoleBean holeBean = holes.get(j);
                    if (holeBean.getIndex() != holdIndex) {
                        holeBeans2.add(holeBean);
                    } else if (holeBean.getIndex() == holdIndex) {
                        holeBeans2.add(holeBean);
                    }
                }
                // Example with order 1–18, anotherSetHoleIndex 3 and holdIndex 7: holes2 becomes
                // 1,2,3, then 7–18, then 4,5,6.
                holes2.addAll(holeBeans2);
                holes2.addAll(holeBeans);
            }
            // The slots and playNo values are rewritten only when the rebuilt list has exactly
            // eighteen holes; otherwise the ball keeps its old slots.
            if (holes2.size() == 18) {
                ball.setHoleIndex1(holes2.get(0).getIndex());
                ball.setHoleIndex2(holes2.get(1).getIndex());
                ball.setHoleIndex3(holes2.get(2).getIndex());
                ball.setHoleIndex4(holes2.get(3).getIndex());
                ball.setHoleIndex5(holes2.get(4).getIndex());
                ball.setHoleIndex6(holes2.get(5).getIndex());
                ball.setHoleIndex7(holes2.get(6).getIndex());
                ball.setHoleIndex8(holes2.get(7).getIndex());
                ball.setHoleIndex9(holes2.get(8).getIndex());
                ball.setHoleIndex10(holes2.get(9).getIndex());
                ball.setHoleIndex11(holes2.get(10).getIndex());
                ball.setHoleIndex12(holes2.get(11).getIndex());
                ball.setHoleIndex13(holes2.get(12).getIndex());
                ball.setHoleIndex14(holes2.get(13).getIndex());
                ball.setHoleIndex15(holes2.get(14).getIndex());
                ball.setHoleIndex16(holes2.get(15).getIndex());
                ball.setHoleIndex17(holes2.get(16).getIndex());
                ball.setHoleIndex18(holes2.get(17).getIndex());
                int i = 0;
                for (HoleBean holeBeean : holes2) {
                    holeBeean.setPlayNo(++i);
                }
            }
            // The cache entry is replaced even when the size check failed, and the ball is saved
            // either way.
            ballHoles.put(ball.getBallId(), holes2);
            DbUtils db = SysModel.getFinalDb(context);
            db.update(ball);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 改变开球洞号
     *
     * @param newHoleData
     * @param ballId
     */
    public static void changeHoleIndex(Context context, ArrayList<HoleBean> newHoleData, long ballId) {
        try {
            DbUtils db = SysModel.getFinalDb(context);
            Ball ball = db.findFirst(Selector.from(Ball.class).where("ballId", "=", ballId).and("myUserName", "=", SysModel.getUserInfo().getUserName()));
            // The slots are written and saved only when the ball exists and exactly eighteen holes
            // are given.
            if (ball != null && newHoleData.size() == 18) {
                ball.setHoleIndex1(newHoleData.get(0).getIndex());
                ball.setHoleIndex2(newHoleData.get(1).getIndex());
                ball.setHoleIndex3(newHoleData.get(2).getIndex());
                ball.setHoleIndex4(newHoleData.get(3).getIndex());
                ball.setHoleIndex5(newHoleData.get(4).getIndex());
                ball.setHoleIndex6(newHoleData.get(5).getIndex());
                ball.setHoleIndex7(newHoleData.get(6).getIndex());
                ball.setHoleIndex8(newHoleData.get(7).getIndex());
                ball.setHoleIndex9(newHoleData.get(8).getIndex());
                ball.setHoleIndex10(newHoleData.get(9).getIndex());
                ball.setHoleIndex11(newHoleData.get(10).getIndex());
                ball.setHoleIndex12(newHoleData.get(11).getIndex());
                ball.setHoleIndex13(newHoleData.get(12).getIndex());
                ball.setHoleIndex14(newHoleData.get(13).getIndex());
                ball.setHoleIndex15(newHoleData.get(14).getIndex());
                ball.setHoleIndex16(newHoleData.get(15).getIndex());
                ball.setHoleIndex17(newHoleData.get(16).getIndex());
                ball.setHoleIndex18(newHoleData.get(17).getIndex());
                db.update(ball);
            }
            // playNo is renumbered 1..n in list order even when the ball was not found or the size
            // check failed.
            int i = 0;
            for (HoleBean holeBeean : newHoleData) {
                holeBeean.setPlayNo(++i);
            }
            if (ball != null) {
                if (ballHoles == null) {
                    ballHoles = new HashMap<Long, ArrayList<HoleBean>>();
                }
                // The given list itself is cached, not a copy, so later changes to it by the
                // caller show up in ballHoles.
                ballHoles.put(ball.getBallId(), newHoleData);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保留前 index 个洞，其余从 preIndex 洞开始按洞号重新排序
     *
     * @param context
     * @param ball
     * @param index
     */
    public static ArrayList<HoleBean> resetHoleIndex(Context context, Ball ball, int index, int preIndex) {
        ArrayList<HoleBean> holeBeans = new ArrayList<>();
        ArrayList<HoleBean> ballHole = getBallHole(context, ball);
        ArrayList<HoleBean> oldHoles = new ArrayList<>();
        ArrayList<HoleBean> newHoles = new ArrayList<>();
        int i = 0;
        for (Iterator<HoleBean> iterator = ballHole.iterator(); iterator.hasNext(); ) {
            HoleBean holeBean = iterator.next();
            // The first index holes keep their play position. Removing them from ballHole has no
            // effect on the result, since only the three lists built here are used.
            if (i < index) {
                holeBeans.add(holeBean);
                iterator.remove();
            } else {
                // Among the remaining holes, the preIndex hole goes straight after the kept ones.
                // Higher-numbered holes are sorted into newHoles and lower-numbered ones into
                // oldHoles.
                if (holeBean.getIndex() < preIndex) {
                    oldHoles.add(holeBean);
                } else if (holeBean.getIndex() == preIndex) {
                    // If the preIndex hole is among the first index holes it is already kept, and
                    // no second copy is added.
                    holeBeans.add(holeBean);
                } else {
                    newHoles.add(holeBean);
                }
            }
            i++;
        }
        Collections.sort(oldHoles, new Comparator<HoleBean>() {
            public int compare(HoleBean o1, HoleBean o2) {
                return o1.getIndex() - o2.getIndex();
            }
        });
        Collections.sort(newHoles, new Comparator<HoleBean>() {

            public int compare(HoleBean o1, HoleBean o2) {
                return o1.getIndex() - o2.getIndex();
            }

        });
        // Higher numbers come before lower ones, so play wraps from preIndex up to the last hole
        // and then back to the lowest.
        holeBeans.addAll(newHoles);
        holeBeans.addAll(oldHoles);
        changeHoleIndex(context, holeBeans, ball.getBallId());
        return holeBeans;
    }

    /**
     * Moves the hole numbered index to the end of a freshly loaded play order, then saves the
     * order through changeHoleIndex and returns it.
     */
    public static ArrayList<HoleBean> clearOneHoleIndex(Context context, Ball ball, int index) {
        ArrayList<HoleBean> ballHole = getBallHole(context, ball);
        HoleBean holeBean1 = null;
        for (Iterator<HoleBean> iterator = ballHole.iterator(); iterator.hasNext(); ) {
            HoleBean holeBean = iterator.next();
            // Every hole with this number is removed, but only the last one matched is kept and
            // re-added. If none matches, holeBean1 stays null and a null entry is appended.
            if (holeBean.getIndex() == index) {
                holeBean1 = holeBean;
                iterator.remove();
            }
        }
        ballHole.add(holeBean1);
        changeHoleIndex(context, ballHole, ball.getBallId());
        return ballHole;
    }

    /**
     * Maps the score-to-par difference to a type code. A difference of 0 gives 3, -1 gives 2, and
     * -2 or lower gives 1. Any positive difference gives 4; for example, score 3 on a par 5 is -2
     * and gives 1.
     */
    public static int getScoreType(int score, int par) {
        int diff = score - par;
        //小鸟
        int birdie = 2;
        //老鹰及更好
        int eagle = 1;
        //标准杆
        int par1 = 3;
        //高于标准杆
        int body = 4;
        if (diff == 0) {
            return par1;
        } else if (diff == -1) {
            return birdie;
        } else if (diff == -2) {
            return eagle;
        } else if (diff < -2) {
            return eagle;
        } else {
            return body;
        }
    }
}
