package com.evlalin.golf.db.bean;

/**
 * 
* @ClassName: PlayerInfo  
* 玩家信息实体类
 */

public class PlayerInfo {
	
}
