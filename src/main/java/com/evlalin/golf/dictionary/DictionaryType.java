/*
 * Enumerates the dictionary types, each with a numeric id, a type string and a Chinese display
 * name. getDictionaryType finds a constant by its type string.
 */
package com.evlalin.golf.dictionary;

/**
 * 字典类型枚举
 *
 */
public enum DictionaryType {
	/**
	 * COUNTRY and CITY use lowercase type strings while the rest repeat the constant name. Since
	 * the lookup uses case-sensitive equals, "COUNTRY" finds nothing.
	 */
	COUNTRY(1, "country", "国家"),
	CITY(2, "city", "城市"),
	INN_PLAY_MODE(3, "INN_PLAY_MODE", "场内玩法模式"),
	TIE_HOLE_HANDLE(4, "TIE_HOLE_HANDLE", "平洞是否过"),
	REWARD_SCOPE(5, "REWARD_SCOPE", "奖励范围"),
	
	/** kill_tie_hole*/
	KILL_TIE_HOLE(6, "KILL_TIE_HOLE", "平洞收几个"),
	TWOSIDES_BIRDIE_EFFECT(7, "TWOSIDES_BIRDIE_EFFECT", "双方捉鸟奖励是否抵消"),
	REWARD_RULE(8, "REWARD_RULE", "奖励规则"),
	BIRDIE_REWARD_METHOD(9, "BIRDIE_REWARD_METHOD", "捉鸟奖励方法"),
	EAGLE_REWARD_METHOD(10, "EAGLE_REWARD_METHOD", "射鹰奖励方法"),
	
	INN_N_PLAYER(11, "INN_N_PLAYER", "场内几人玩法"),
	INNER_TWO_PLAY_MODE(12, "INNER_TWO_PLAY_MODE", "场内2人玩法模式"),
	OUT_PLAY_MODE(13, "OUT_PLAY_MODE", "场外玩法模式"),
	OUT_N_PLAYER(14, "OUT_N_PLAYER", "玩法几人场外"),
	
	TWO_BG_EAGLE_REWARD_METHOD(15, "TWO_BG_EAGLE_REWARD_METHOD", "二人比杆射鹰奖励"),
	TWO_BG_BIRDIE_REWARD_METHOD(16, "TWO_BG_BIRDIE_REWARD_METHOD", "二人比杆捉鸟奖励"),
	
	RULE_TYPE(17, "RULE_TYPE", "玩法规则类型（场内/场外）"),
	STROKE_HANDICAP_TYPE(18, "STROKE_HANDICAP_TYPE", "让杆类型"),
	PLAY_RULE(19, "PLAY_RULE", "场地内打球规则"),
	
	TEE_CODE(20, "TEE_CODE", "Tee台"),
	TIE_BIRDIE_IS_REWARD(21, "TIE_BIRDIE_IS_REWARD", "平洞翻倍鸟是否再翻倍"),
	
	
	/** 个人隐私设置范围 */
	PRIVACY_SCOPE(22, "PRIVACY_SCOPE", "个人隐私设置范围"),
	MEMO_TYPE(23, "MEMO_TYPE", "让杆规则");
	
	/** ID */
	private int id;
	/** 缩写 */
	private String type;
	/** 名称 */
	private String name;

	/**
	 * Enum constructor; it is called once for each constant at class load.
	 */
	private DictionaryType(int id, String type, String name) {
		this.id = id;
		this.type = type;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	/**
	 * Setters change the shared constant for every user of the enum, which also affects later
	 * getDictionaryType lookups.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	/**根据type值获取对象**/
	public DictionaryType getDictionaryType(String typeName){
		// Linear scan over values() that returns the first constant whose type equals typeName, or
		// null when none matches, including when typeName is null.
		DictionaryType roleType = null;
		for (DictionaryType dictionaryType : DictionaryType.values()) {
			if (dictionaryType.getType().equals(typeName)) {
				roleType = dictionaryType;
				break;
			}
		}
		return roleType;
	}
}
