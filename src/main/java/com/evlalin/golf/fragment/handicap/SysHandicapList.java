/*
 * Parses a JSON reply whose "info" array holds one object per play rule and tee, turns each object
 * into a SysHandicapBean and keeps the beans in one list. parser drives the work. For each entry
 * it asks getSysHandicapBean whether a bean with the same playRule and teeCode is already listed,
 * then has buildSysHandicapBean fill either that bean or a new one. getList later filters the
 * stored beans by play rule. The list stays null until parser runs, so parser must be called
 * before getSysHandicapBean or getList.
 */
package com.evlalin.golf.fragment.handicap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SysHandicapList {
    private List<SysHandicapBean> list;

    public SysHandicapList() {

    }

    /**
     * Each call starts a new list, so results from any earlier call are dropped.
     */
    public void parser(String jsonStr) {
        this.list = new ArrayList<>();
        JSONObject result = JSONObject.parseObject(jsonStr);
        JSONArray array = result.getJSONArray("info");
        for (int i = 0; i < array.size(); i++) {
            JSONObject obj = array.getJSONObject(i);
            String teeCode = obj.getString("teeCode");
            String playRule = obj.getString("playRule");
            String systemHandicap = obj.getString("systemHandicap");
            String aveStroke = obj.getString("aveStroke");
            String times = obj.getString("times");
            String eagleNo = obj.getString("eagleNo");
            String birdieNo = obj.getString("birdieNo");
            String parNo = obj.getString("parNo");
            String par1No = obj.getString("par1No");
            String par2No = obj.getString("par2No");
            String par3No = obj.getString("par3No");
            String limit = obj.getString("limit");
            // Entries are merged by the pair (playRule, teeCode). If "1"/"2" appears twice, the
            // list keeps one bean at the first entry's position, and that bean holds the second
            // entry's values.
            SysHandicapBean bean = getSysHandicapBean(playRule, teeCode);
            if (bean != null) {
                buildSysHandicapBean(bean, teeCode, playRule, systemHandicap, aveStroke, times,
                        eagleNo, birdieNo, parNo, par1No, par2No, par3No, limit);
            } else {
                SysHandicapBean sb = buildSysHandicapBean(new SysHandicapBean(), teeCode, playRule, systemHandicap, aveStroke,
                        times, eagleNo, birdieNo, parNo, par1No, par2No, par3No, limit);
                this.list.add(sb);

            }
        }

    }

    /**
     * Linear search over the beans parsed so far. It returns the first bean matching both codes,
     * or null when none does, which tells parser to create a new bean.
     */
    public SysHandicapBean getSysHandicapBean(String playRule, String teeCode) {
        for (SysHandicapBean sb : this.list) {
            if (playRule.equals(sb.getPlayRule()) && teeCode.equals(sb.getTcode())) {
                return sb;
            }
        }
        return null;
    }

    /**
     * Copies the raw strings into sb, fills in the display fields and returns the same sb, so
     * parser can build and add a new bean in one expression.
     */
    public SysHandicapBean buildSysHandicapBean(SysHandicapBean sb, String teeCode, String playRule,
                                                String systemHandicap, String aveStroke, String times,
                                                String eagleNo, String birdieNo, String parNo, String par1No,
                                                String par2No, String par3NO, String limit) {
        sb.setPlayRule(playRule);
        sb.setTcode(teeCode);
        sb.setTimes(times);
        sb.setEagleNo(eagleNo);
        sb.setBirdieNo(birdieNo);
        sb.setPar1No(par1No);
        sb.setPar2No(par2No);
        sb.setPar3No(par3NO);
        sb.setParNo(parNo);
        sb.setLimit(limit);

        // Only the exact text "999.0" is shown as "--". Any other text, such as "999", is stored
        // unchanged.
        if ("999.0".equals(aveStroke)) {
            sb.setAveStroke("--");
        } else {
            sb.setAveStroke(aveStroke);
        }
        if ("999.0".equals(systemHandicap)) {
            sb.setTvalue("--");
        } else {
            sb.setTvalue(systemHandicap);
        }
        // Play rule codes "0" to "2" and tee codes "0" to "3" get Chinese display names. Any other
        // code leaves the matching name field untouched.
        if (playRule.equals("0")) {
            sb.setGzName("球场规则");
        } else if (playRule.equals("1")) {
            sb.setGzName("大流水");
        } else if (playRule.equals("2")) {
            sb.setGzName("小流水");
        }
        if (teeCode.equals("0")) {
            sb.setTname("黑Tee");
        } else if (teeCode.equals("1")) {
            sb.setTname("蓝Tee");
        } else if (teeCode.equals("2")) {
            sb.setTname("白Tee");
        } else if (teeCode.equals("3")) {
            sb.setTname("红Tee");
        }
        return sb;
    }

    /**
     * Returns a new list on each call, holding the beans whose play rule equals the argument in
     * parse order. If nothing matches, the list is empty.
     */
    public List<SysHandicapBean> getList(String playRule) {
        List<SysHandicapBean> list1 = new ArrayList<>();
        for (SysHandicapBean sb : this.list) {
            if (playRule.equals(sb.getPlayRule())) {
                list1.add(sb);
            }
        }
        return list1;
    }
}
