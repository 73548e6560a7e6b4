package com.evlalin.golf.bean;

/**
 * 标记性基类
 */
public interface BaseItem {
}
