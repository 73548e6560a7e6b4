// Stand-in for commentlibrary: one sticker of the sticker panel, named (an empty name is a blank cell).
package com.chaowen.commentlibrary.emoji;

public class Gificon {

	final String name;

	public Gificon(String name) {
		this.name = name;
	}
}
