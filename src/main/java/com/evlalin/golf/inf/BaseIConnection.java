/*
 * Do-nothing IConnection: both int callbacks return 0 and the void callback ignores its arguments.
 */
package com.evlalin.golf.inf;

public class BaseIConnection implements IConnection {
	@Override
	public int loginResultArrive(String value, Object obj) {
		return 0;
	}

	@Override
	public int commonConectResult(String value) {
		return 0;
	}

	@Override
	public void commonConectResult(String value, int connectType) {

	}
}
