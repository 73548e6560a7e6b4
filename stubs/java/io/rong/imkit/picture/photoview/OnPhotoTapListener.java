// Stand-in for RongCloud IM kit's PhotoView: a tap on the photo, x and y as fractions (0-1) of the view.
package io.rong.imkit.picture.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
	void onPhotoTap(ImageView view, float x, float y);
}
