/*
 * Row of golf_record_index marking one recorded hole of one game: a ballId and hole pair under an
 * int id key, Serializable so it can be written out.
 */
package com.evlalin.golf.db.bean;

import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * 球局已记录的洞（ballId + hole）
 */
@Table(name = "golf_record_index")
public class RecordIndex implements Serializable {
    private int id;
    private int hole;
    private long ballId;

    public int getHole() {
        return hole;
    }

    public void setHole(int hole) {
        this.hole = hole;
    }

    public void setBallId(long ballId) {
        this.ballId = ballId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
