// Stand-in for RxPermissions 2: the headless fragment through which RxPermissions asks the
// system for permissions and receives the answer.
package com.tbruyelle.rxpermissions2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the library's fragment, which calls setRetainInstance(true), this one is not retained, so
 * pending callbacks are lost when the activity is recreated.
 */
public class RxPermissionsFragment extends Fragment {

	interface Callback {
		void onResult(String[] permissions, int[] grantResults);
	}

	private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();
	private int nextRequestCode = 1;

	void request(String[] permissions, Callback callback) {
		int code = nextRequestCode++;
		callbacks.put(code, callback);
		requestPermissions(permissions, code);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		Callback callback = callbacks.remove(requestCode);
		if (callback != null) {
			callback.onResult(permissions, grantResults);
		}
	}
}
