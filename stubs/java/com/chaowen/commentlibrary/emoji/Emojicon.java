// Stand-in for commentlibrary: one emoji of the emoji panel (an empty one is a blank cell).
package com.chaowen.commentlibrary.emoji;

public class Emojicon {

	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
