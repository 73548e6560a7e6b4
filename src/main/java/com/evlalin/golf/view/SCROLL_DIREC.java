/*
 * Five drag states: idle, or one of four directions.
 */
package com.evlalin.golf.view;

/**
 * Direction of the drag SimpleDetector is following.
 */
public enum SCROLL_DIREC {
    SCROLL_IDLE, SCROLL_LEFT, SCROLL_RIGHT, SCROLL_UP, SCROLL_DOWN
}
