/*
 * Dictionary data held in four String-keyed maps: version strings, nested maps of DictionaryItem,
 * lists of strings, and lists of DictionaryItem. Getters return the maps themselves, so callers
 * edit this object's state, and each map is null until set.
 */
package com.evlalin.golf.bean;

import com.evlalin.golf.dictionary.DictionaryItem;

import java.util.ArrayList;
import java.util.HashMap;

public class Dictionary {
	private HashMap<String,String> dicVertions;
	/**
	 * Two levels: the outer key selects an inner map, whose own String key selects a
	 * DictionaryItem.
	 */
	private HashMap<String, HashMap<String, DictionaryItem>> dicDatas;
	/**
	 * Kept separately from dicDatas; setting one map does not change the other.
	 */
	private HashMap<String, ArrayList<String>> dicDatasIndex;
	private HashMap<String, ArrayList<DictionaryItem>> dicSubDatas;
	public HashMap<String, String> getDicVertions() {
		return dicVertions;
	}
	public void setDicVertions(HashMap<String, String> dicVertions) {
		this.dicVertions = dicVertions;
	}
	public HashMap<String, HashMap<String, DictionaryItem>> getDicDatas() {
		return dicDatas;
	}
	public void setDicDatas(HashMap<String, HashMap<String, DictionaryItem>> dicDatas) {
		this.dicDatas = dicDatas;
	}
	public HashMap<String, ArrayList<String>> getDicDatasIndex() {
		return dicDatasIndex;
	}
	public void setDicDatasIndex(HashMap<String, ArrayList<String>> dicDatasIndex) {
		this.dicDatasIndex = dicDatasIndex;
	}
	public HashMap<String, ArrayList<DictionaryItem>> getDicSubDatas() {
		return dicSubDatas;
	}
	public void setDicSubDatas(HashMap<String, ArrayList<DictionaryItem>> dicSubDatas) {
		this.dicSubDatas = dicSubDatas;
	}

}
