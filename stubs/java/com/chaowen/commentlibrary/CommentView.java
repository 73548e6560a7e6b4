// Stand-in for commentlibrary's CommentView: only its delegate interface, which the app's comment
// panel calls for a recorded voice and a picked sticker.
package com.chaowen.commentlibrary;

import com.chaowen.commentlibrary.emoji.Gificon;

public class CommentView {

	public interface OnComposeOperationDelegate {
		void onSendVoice(String audioPath, int secs);

		void onSendGifClicked(Gificon gificon);
	}
}
