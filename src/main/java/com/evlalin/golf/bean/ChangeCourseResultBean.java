/*
 * Serializable result of a course change: a status code plus lists of hole records, hole index
 * entries and stroke counts. Each list getter replaces a null field with a new empty ArrayList and
 * keeps it, so readers can iterate without null checks. A setter may still store null, and the
 * next get replaces it again.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.db.bean.RecordIndex;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangeCourseResultBean implements Serializable {
    /**
     * Fixed identifier that keeps serialized instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -5420381446994344945L;
    private int code;

    private List<RecordIndex> holes;
    private List<HoleBean> holeIndexList;
    private List<BallStorkeCount> storkes;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<RecordIndex> getHoles() {
        // Because the new list is stored in the field, additions a caller makes to the returned
        // list remain in this bean.
        if(holes==null)
            holes=new ArrayList<RecordIndex>();
        return holes;
    }

    public void setHoles(List<RecordIndex> holes) {
        this.holes = holes;
    }

    public List<HoleBean> getHoleIndexList() {
        if(holeIndexList==null)
            holeIndexList=new ArrayList<HoleBean>();
        return holeIndexList;
    }

    public void setHoleIndexList(List<HoleBean> holeIndexList) {
        this.holeIndexList = holeIndexList;
    }

    public List<BallStorkeCount> getStorkes() {
        if(storkes==null)
            storkes=new ArrayList<BallStorkeCount>();
        return storkes;
    }

    public void setStorkes(List<BallStorkeCount> storkes) {
        this.storkes = storkes;
    }
}
