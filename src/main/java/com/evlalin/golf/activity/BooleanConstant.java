/*
 * Holds one app-wide mutable static flag, initially true.
 */
package com.evlalin.golf.activity;

public class BooleanConstant {
	public static boolean ballsTeams = true;// 赛事编辑页面是否选中组队选项
}
