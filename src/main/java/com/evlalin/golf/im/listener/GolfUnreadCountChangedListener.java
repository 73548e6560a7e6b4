/*
 * Empty class with no members; it adds no behavior.
 */
package com.evlalin.golf.im.listener;

public class GolfUnreadCountChangedListener {
}
