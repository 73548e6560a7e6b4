/*
 * Mutable group name and number held in static fields, shared by every caller in the process and
 * starting as empty strings rather than null.
 */
package com.evlalin.golf.bean;

public class CurrentGroup {
    public static String groupName = "";
    public static String groupNo = "";// 组别共用
}
