/*
 * Holds fixed lists of dictionary items, built once by the static initializer when the class first
 * loads. Each item is created with id, code and value, in the same argument order DictionaryHelper
 * uses when it builds items from server replies. The three lists are private, and this class
 * declares no method to read them.
 */
package com.evlalin.golf.dictionary;

import java.util.ArrayList;

public class DictionaryValue {
	 /**
	  * Play mode items; every entry carries the same value text.
	  */
	 private static ArrayList<DictionaryItem> innPlayModes = new ArrayList<DictionaryItem>();
	
	/**
	 * Region items in insertion order; the list order is the order of the add calls below.
	 */
	private static ArrayList<DictionaryItem> citys = new ArrayList<DictionaryItem>();
	/**
	 * Holds a single entry.
	 */
	private static ArrayList<DictionaryItem> countrys = new ArrayList<DictionaryItem>();
    
	static{
		
		// Ids rise by one from 73 to 106 while the two-digit codes are not consecutive, so ids and
		// codes cannot be derived from each other.
		citys.add(new DictionaryItem("73", "10","北京"));
		citys.add(new DictionaryItem("74", "12","天津"));
		citys.add(new DictionaryItem("75", "13","河北"));
		citys.add(new DictionaryItem("76", "14","山西"));
		citys.add(new DictionaryItem("77", "15","内蒙古"));
		citys.add(new DictionaryItem("78", "21","辽宁"));
		citys.add(new DictionaryItem("79", "22","吉林"));
		citys.add(new DictionaryItem("80", "23","黑龙江"));
		citys.add(new DictionaryItem("81", "31","上海"));
		citys.add(new DictionaryItem("82", "32","江苏"));
		citys.add(new DictionaryItem("83", "33","浙江"));
		citys.add(new DictionaryItem("84", "34","安徽"));
		citys.add(new DictionaryItem("85", "35","福建"));
		citys.add(new DictionaryItem("86", "36","江西"));
		citys.add(new DictionaryItem("87", "37","山东"));
		citys.add(new DictionaryItem("88", "41","河南"));
		citys.add(new DictionaryItem("89", "42","湖北"));
		citys.add(new DictionaryItem("90", "43","湖南"));
		citys.add(new DictionaryItem("91", "44","广东"));
		citys.add(new DictionaryItem("92", "45","广西"));
		citys.add(new DictionaryItem("93", "46","海南"));
		citys.add(new DictionaryItem("94", "50","重庆"));
		citys.add(new DictionaryItem("95", "51","四川"));
		citys.add(new DictionaryItem("96", "52","贵州"));
		citys.add(new DictionaryItem("97", "53","云南"));
		citys.add(new DictionaryItem("98", "54","西藏"));
		citys.add(new DictionaryItem("99", "61","陕西"));
		citys.add(new DictionaryItem("100", "62","甘肃"));
		citys.add(new DictionaryItem("101", "63","青海"));
		citys.add(new DictionaryItem("102", "64","宁夏"));
		citys.add(new DictionaryItem("103", "65","新疆"));
		citys.add(new DictionaryItem("104", "71","台湾"));
		citys.add(new DictionaryItem("105", "81","香港"));
		citys.add(new DictionaryItem("106", "82","澳门"));

		// The only country item, id 143 with code 86.
		countrys.add(new DictionaryItem("143", "86","中国"));
		
		//innPlayModes
		innPlayModes.add(new DictionaryItem("300", "1","二人比洞"));
		innPlayModes.add(new DictionaryItem("301", "2","二人比洞"));
		innPlayModes.add(new DictionaryItem("302", "3","二人比洞"));
		innPlayModes.add(new DictionaryItem("303", "4","二人比洞"));
		innPlayModes.add(new DictionaryItem("304", "5","二人比洞"));
		innPlayModes.add(new DictionaryItem("305", "6","二人比洞"));
		innPlayModes.add(new DictionaryItem("306", "7","二人比洞"));
		innPlayModes.add(new DictionaryItem("307", "8","二人比洞"));
		innPlayModes.add(new DictionaryItem("308", "9","二人比洞"));
		
		// From here ids 310–313 go with codes 11–14, still id = 299 + code; the sequence skips id
		// 309 and code 10.
		innPlayModes.add(new DictionaryItem("310", "11","二人比洞"));
		innPlayModes.add(new DictionaryItem("311", "12","二人比洞"));
		innPlayModes.add(new DictionaryItem("312", "13","二人比洞"));
		innPlayModes.add(new DictionaryItem("313", "14","二人比洞"));
		}

}
