// Stand-in for commentlibrary's RecordButton: only the listener the app's comment panels implement
// for a finished voice recording.
package com.chaowen.commentlibrary.emoji;

public class RecordButton {

	public interface OnFinishedRecordListener {
		void onFinishedRecord(String audioPath, int secs);
	}
}
