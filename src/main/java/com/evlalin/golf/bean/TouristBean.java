/*
 * Holds a person's logo, name and phone as strings, with sex and status as ints. Values are stored
 * exactly as given.
 */
package com.evlalin.golf.bean;

import java.io.Serializable;

public class TouristBean implements Serializable {
    private String logo;
    private String name;
    private String phone;
    /**
     * sex and status are primitive ints that read 0 until set, so 0 cannot be told apart from a
     * value that was never supplied.
     */
    private int sex;
    private int status;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
