/*
 * Builds the list of scoring-scheme options for a numeric match rule. Each option is a LarsBean
 * that pairs a Chinese display label with a rule-code string. getDetailsView is the only public
 * entry point, and it hands each rule to one of six private builders. Every builder creates new
 * beans on each call, so a caller can change the returned list without affecting later calls.
 * LarsBean.toString returns the label, so the beans can go straight into any view that renders
 * items through toString.
 */
package com.evlalin.golf.util;

import java.io.Serializable;
import java.util.ArrayList;

public class MatchConfigLarsUtil {

	/**
	 * Returns null for any rule not listed, for example 13 or 44, so callers must null-check.
	 * Several rules share a builder: 11, 12, 14, 34 and 35 get the ten-option list; 15, 16, 24 to
	 * 27, 30 and 31 get getSZSolidLars; 32, 33, 39 and 40 get getNewSolidLars; 19 and 21 get the
	 * two-option list; 36 and 37 get getRule; 45 to 47 get getJXSolidLars; 50 and 51 get
	 * getSRLars.
	 */
	public static ArrayList<LarsBean> getDetailsView(int matchRule) {
		ArrayList<LarsBean> list = null;

		/** 获取各规则下的lars规则配置内容 */
		switch (matchRule) {
			case 11:
				list = getSolidLars();
				break;
			case 12:
				list = getSolidLars();
				break;
			case 14:
				list = getSolidLars();
				break;
			case 15:
				list = getSZSolidLars();
				break;
			case 16:
				list = getSZSolidLars();
				break;
			case 19:
				list = getHZSolidLars();
				break;
			case 21:
				list = getHZSolidLars();
				break;
			case 24:
				list = getSZSolidLars();
				break;
			case 25:
				list = getSZSolidLars();
				break;
			case 26:
				list = getSZSolidLars();
				break;
			case 27:
				list = getSZSolidLars();
				break;
			case 30:
				list = getSZSolidLars();
				break;
			case 31:
				list = getSZSolidLars();
				break;
			case 32:
				list = getNewSolidLars();
				break;
			case 39:
				list = getNewSolidLars();
				break;
			case 33:
				list = getNewSolidLars();
				break;
			case 40:
				list = getNewSolidLars();
				break;
			case 34:
				list = getSolidLars();
				break;
			case 35:
				list = getSolidLars();
				break;
			case 36:
				list = getRule();
				break;
			case 37:
				list = getRule();
				break;
			case 45:
			// Case 45 has no break, so it falls through to case 46 and uses the same builder.
			case 46:
				list = getJXSolidLars();
				break;
			case 47:
				list = getJXSolidLars();
				break;
			case 50:
			case 51:
				list = getSRLars();
				break;
			default:
				list = null;
				break;
		}
		return list;
	}

	/**
	 * larsName is the label shown to the user and larsRule is the code string that identifies the
	 * option. Implementing Serializable lets the beans go through Java serialization, and toString
	 * returns null if no name has been set.
	 */
	public static class LarsBean implements Serializable {
		private String larsName;
		private String larsRule;

		public String getLarsRule() {
			return larsRule;
		}

		public void setLarsRule(String larsRule) {
			this.larsRule = larsRule;
		}

		public String getLarsName() {
			return larsName;
		}

		public void setLarsName(String larsName) {
			this.larsName = larsName;
		}

		public String toString() {
			return larsName;
		}
	}

	/**
	 * Produces ten options in the order of rule codes 1, 2, 3, 4, 5, 8, 6, 7, 10, 9. One-point
	 * schemes come first, then two-, three- and four-point ones. Within the three- and four-point
	 * groups the sum variant comes before the product variant, so the display order follows
	 * neither the creation order nor the numeric code order.
	 */
	private static ArrayList<LarsBean> getSolidLars() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean9 = new LarsBean();
		bean9.setLarsName("4点制(最好成绩、成绩积、最差成绩、双杀)");
		bean9.setLarsRule("9");
		LarsBean bean10 = new LarsBean();
		bean10.setLarsName("4点制(最好成绩、成绩和、最差成绩、双杀)");
		bean10.setLarsRule("10");
		LarsBean bean7 = new LarsBean();
		bean7.setLarsName("3点制(最好成绩、成绩积、最差成绩)");
		bean7.setLarsRule("7");
		LarsBean bean6 = new LarsBean();
		bean6.setLarsName("3点制(最好成绩、成绩和、最差成绩)");
		bean6.setLarsRule("6");
		LarsBean bean8 = new LarsBean();
		bean8.setLarsName("2点制(最好成绩、最差成绩)");
		bean8.setLarsRule("8");
		LarsBean bean5 = new LarsBean();
		bean5.setLarsName("2点制(最好成绩、成绩积)");
		bean5.setLarsRule("5");
		LarsBean bean4 = new LarsBean();
		bean4.setLarsName("2点制(最好成绩、成绩和)");
		bean4.setLarsRule("4");
		LarsBean bean3 = new LarsBean();
		bean3.setLarsName("1点制(成绩积)");
		bean3.setLarsRule("3");
		LarsBean bean2 = new LarsBean();
		bean2.setLarsName("1点制(成绩和)");
		bean2.setLarsRule("2");
		LarsBean bean1 = new LarsBean();
		bean1.setLarsName("1点制(最好成绩)");
		bean1.setLarsRule("1");
		// The add order, not the order in which the beans are created, decides what the user sees.
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean8);
		list.add(bean6);
		list.add(bean7);
		list.add(bean10);
		list.add(bean9);
		return list;
	}

	/**
	 * Gives the same eight options as getSolidLars without the two four-point ones (codes 10 and
	 * 9), so the list holds codes 1, 2, 3, 4, 5, 8, 6, 7. getSZSolidLars and getSRLars build
	 * identical lists.
	 */
	private static ArrayList<LarsBean> getNewSolidLars() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean7 = new LarsBean();
		bean7.setLarsName("3点制(最好成绩、成绩积、最差成绩)");
		bean7.setLarsRule("7");
		LarsBean bean6 = new LarsBean();
		bean6.setLarsName("3点制(最好成绩、成绩和、最差成绩)");
		bean6.setLarsRule("6");
		LarsBean bean8 = new LarsBean();
		bean8.setLarsName("2点制(最好成绩、最差成绩)");
		bean8.setLarsRule("8");
		LarsBean bean5 = new LarsBean();
		bean5.setLarsName("2点制(最好成绩、成绩积)");
		bean5.setLarsRule("5");
		LarsBean bean4 = new LarsBean();
		bean4.setLarsName("2点制(最好成绩、成绩和)");
		bean4.setLarsRule("4");
		LarsBean bean3 = new LarsBean();
		bean3.setLarsName("1点制(成绩积)");
		bean3.setLarsRule("3");
		LarsBean bean2 = new LarsBean();
		bean2.setLarsName("1点制(成绩和)");
		bean2.setLarsRule("2");
		LarsBean bean1 = new LarsBean();
		bean1.setLarsName("1点制(最好成绩)");
		bean1.setLarsRule("1");
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean8);
		list.add(bean6);
		list.add(bean7);
		return list;
	}

	private static ArrayList<LarsBean> getSZSolidLars() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean7 = new LarsBean();
		bean7.setLarsName("3点制(最好成绩、成绩积、最差成绩)");
		bean7.setLarsRule("7");
		LarsBean bean6 = new LarsBean();
		bean6.setLarsName("3点制(最好成绩、成绩和、最差成绩)");
		bean6.setLarsRule("6");
		LarsBean bean8 = new LarsBean();
		bean8.setLarsName("2点制(最好成绩、最差成绩)");
		bean8.setLarsRule("8");
		LarsBean bean5 = new LarsBean();
		bean5.setLarsName("2点制(最好成绩、成绩积)");
		bean5.setLarsRule("5");
		LarsBean bean4 = new LarsBean();
		bean4.setLarsName("2点制(最好成绩、成绩和)");
		bean4.setLarsRule("4");
		LarsBean bean3 = new LarsBean();
		bean3.setLarsName("1点制(成绩积)");
		bean3.setLarsRule("3");
		LarsBean bean2 = new LarsBean();
		bean2.setLarsName("1点制(成绩和)");
		bean2.setLarsRule("2");
		LarsBean bean1 = new LarsBean();
		bean1.setLarsName("1点制(最好成绩)");
		bean1.setLarsRule("1");
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean8);
		list.add(bean6);
		list.add(bean7);
		return list;
	}

	private static ArrayList<LarsBean> getSRLars() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean7 = new LarsBean();
		bean7.setLarsName("3点制(最好成绩、成绩积、最差成绩)");
		bean7.setLarsRule("7");
		LarsBean bean6 = new LarsBean();
		bean6.setLarsName("3点制(最好成绩、成绩和、最差成绩)");
		bean6.setLarsRule("6");
		LarsBean bean8 = new LarsBean();
		bean8.setLarsName("2点制(最好成绩、最差成绩)");
		bean8.setLarsRule("8");
		LarsBean bean5 = new LarsBean();
		bean5.setLarsName("2点制(最好成绩、成绩积)");
		bean5.setLarsRule("5");
		LarsBean bean4 = new LarsBean();
		bean4.setLarsName("2点制(最好成绩、成绩和)");
		bean4.setLarsRule("4");
		LarsBean bean3 = new LarsBean();
		bean3.setLarsName("1点制(成绩积)");
		bean3.setLarsRule("3");
		LarsBean bean2 = new LarsBean();
		bean2.setLarsName("1点制(成绩和)");
		bean2.setLarsRule("2");
		LarsBean bean1 = new LarsBean();
		bean1.setLarsName("1点制(最好成绩)");
		bean1.setLarsRule("1");
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		list.add(bean4);
		list.add(bean5);
		list.add(bean8);
		list.add(bean6);
		list.add(bean7);
		return list;
	}

	/**
	 * Gives two options, code 4 (two-point, best plus sum) and then code 6 (three-point, best, sum
	 * and worst). Go by the values set, not the variable names: bean7 holds code 6 and bean5 holds
	 * code 4.
	 */
	private static ArrayList<LarsBean> getHZSolidLars() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean7 = new LarsBean();
		bean7.setLarsName("3点制(最好成绩、成绩和、最差成绩)");
		bean7.setLarsRule("6");
		LarsBean bean5 = new LarsBean();
		bean5.setLarsName("2点制(最好成绩、成绩和)");
		bean5.setLarsRule("4");
		list.add(bean5);
		list.add(bean7);
		return list;
	}

	/**
	 * These labels differ from the other builders' labels, so code "1" here names a different
	 * option than code "1" in getSolidLars. The list shows code 1 before code 0.
	 */
	private static ArrayList<LarsBean> getRule() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean7 = new LarsBean();
		bean7.setLarsName("最好成绩比杆比洞");
		bean7.setLarsRule("0");
		LarsBean bean6 = new LarsBean();
		bean6.setLarsName("最好成绩比洞+成绩和1点");
		bean6.setLarsRule("1");
		list.add(bean6);
		list.add(bean7);
		return list;
	}


	/**
	 * Gives three options with codes 1, 11 and 12. The labels read hole match, stroke match, and
	 * both.
	 */
	private static ArrayList<LarsBean> getJXSolidLars() {
		ArrayList<LarsBean> list = new ArrayList<LarsBean>();
		LarsBean bean1 = new LarsBean();
		bean1.setLarsName("比洞");
		bean1.setLarsRule("1");
		LarsBean bean2 = new LarsBean();
		bean2.setLarsName("比杆");
		bean2.setLarsRule("11");
		LarsBean bean3 = new LarsBean();
		bean3.setLarsName("比洞、比杆");
		bean3.setLarsRule("12");
		list.add(bean1);
		list.add(bean2);
		list.add(bean3);
		return list;
	}
}
