// Stand-in for RxPermissions 3: the combined answer of requestEachCombined.
package com.tbruyelle.rxpermissions3;

/**
 * Lacks the library's shouldShowRequestPermissionRationale field.
 */
public class Permission {
	public final String name;
	public final boolean granted;

	public Permission(String name, boolean granted) {
		this.name = name;
		this.granted = granted;
	}
}
