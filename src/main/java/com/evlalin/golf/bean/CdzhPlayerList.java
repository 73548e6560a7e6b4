/*
 * One player entry with logo, name, user name and sex, all as strings.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class CdzhPlayerList implements Serializable {
    private String logo;
    private String name;
    /**
     * A String here, while BallsTeamCombinationBean.PlayersBean stores sex as an int, so values
     * cannot be copied between them without conversion.
     */
    private String sex;
    private String userName;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
