/*
 * One row of a group result list: group logo, name, number and total, all text. It implements
 * BaseItem, so it can go wherever a BaseItem is expected, and it is Serializable.
 */
package com.evlalin.golf.bean.points;

import com.evlalin.golf.bean.BaseItem;
import java.io.Serializable;

public class ResultListItemBean implements BaseItem, Serializable {
    private String groupLogo;
    private String groupName;
    private String groupNo;
    /**
     * total is a string, so numeric sorting of rows needs parsing first.
     */
    private String total;

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
