/*
 * Callback contract for address-book arrival and voice-download completion events.
 */
package com.evlalin.golf.inf;

public interface IChatInfo {

	void onreceiveAdreesBook();

	void onvoiceDowloadComplet();
}
