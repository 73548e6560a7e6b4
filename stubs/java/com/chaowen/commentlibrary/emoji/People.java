// Stand-in for commentlibrary: the emoji of the panel, the Unicode emoticons U+1F600 to U+1F64F.
package com.chaowen.commentlibrary.emoji;

public class People {

	public static final Emojicon[] DATA = new Emojicon[0x1F650 - 0x1F600];

	static {
		for (int i = 0; i < DATA.length; i++) {
			DATA[i] = new Emojicon(new String(Character.toChars(0x1F600 + i)));
		}
	}
}
