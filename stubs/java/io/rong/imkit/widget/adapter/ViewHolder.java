// Stand-in for RongCloud IM kit (host SDK): the holder of a message row, with its context and a
// lookup of its child views by id.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {

	private final Context context;

	public ViewHolder(Context context, View itemView) {
		super(itemView);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		return (T) itemView.findViewById(viewId);
	}
}
