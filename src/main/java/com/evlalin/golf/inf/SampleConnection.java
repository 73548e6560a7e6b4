/*
 * Empty IConnection for anonymous subclasses that override only the callback they need, as
 * MessageReceiver does.
 */
package com.evlalin.golf.inf;

public class SampleConnection implements IConnection {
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
