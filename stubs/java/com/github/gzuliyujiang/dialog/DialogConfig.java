// Stand-in for AndroidPicker's DialogConfig: the global dialog style number that pickers read
// (kept here; this stand-in draws every style alike).
package com.github.gzuliyujiang.dialog;

public class DialogConfig {

	private static int dialogStyle = 0;

	public static int getDialogStyle() {
		return dialogStyle;
	}

	public static void setDialogStyle(int style) {
		dialogStyle = style;
	}
}
