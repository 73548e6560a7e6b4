/*
 * Callback for setting a badge identified by a type and a position.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

public interface EventUpdateBadgeView {
	public void setBadgeView(int type,int position);
}
