// Stand-in for RongCloud IM (host SDK): the core client's result callback.
package io.rong.imlib;

public interface IRongCoreCallback {

	abstract class ResultCallback<T> {
		public abstract void onSuccess(T t);

		public abstract void onError(IRongCoreEnum.CoreErrorCode e);
	}
}
