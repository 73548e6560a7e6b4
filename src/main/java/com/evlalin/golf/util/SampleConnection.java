package com.evlalin.golf.util;

import com.evlalin.golf.inf.IConnection;

/**
 * Both int results are always 0; the void callback ignores its input.
 */
public class SampleConnection implements IConnection {

	@Override
	public int commonConectResult(String urlstr) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object obj) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int connectType) {
	}

}
