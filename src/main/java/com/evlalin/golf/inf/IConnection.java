/*
 * Callback contract delivering login and request results as strings.
 */
package com.evlalin.golf.inf;

public interface IConnection {

	int loginResultArrive(String value, Object obj);

	int commonConectResult(String value);

	void commonConectResult(String value, int connectType);
}
