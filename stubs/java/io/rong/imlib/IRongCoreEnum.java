// Stand-in for RongCloud IM (host SDK): error codes of the core client.
package io.rong.imlib;

public interface IRongCoreEnum {

	enum CoreErrorCode {
		RC_NET_UNAVAILABLE, PARAMETER_ERROR, UNKNOWN
	}
}
