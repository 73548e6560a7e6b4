// Stand-in for commentlibrary: the sticker set of the sticker panel. The library's sticker art is
// not in the project, so the set is empty and the panel shows no page.
package com.chaowen.commentlibrary.emoji;

public class GifPeople {

	public static final Gificon[] DATA = new Gificon[0];
}
