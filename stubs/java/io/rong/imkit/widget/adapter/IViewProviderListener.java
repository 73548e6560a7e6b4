// Stand-in for RongCloud IM kit (host SDK): told of clicks inside a message row.
package io.rong.imkit.widget.adapter;

public interface IViewProviderListener<T> {
	void onViewClick(int clickType, T data);
}
