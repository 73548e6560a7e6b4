// Stand-in for RxPermissions 3 (on RxJava 3): request(...) emits true when every listed permission
// is granted, at once when they already are, else after the system's permission dialog (asked
// through a headless fragment of the activity or fragment given).
package com.tbruyelle.rxpermissions3;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

public class RxPermissions {

	private static final String TAG = "RxPermissions";
	private final FragmentActivity activity;
	private final Fragment parent;

	public RxPermissions(FragmentActivity activity) {
		this.activity = activity;
		this.parent = null;
	}

	public RxPermissions(Fragment fragment) {
		this.activity = null;
		this.parent = fragment;
	}

	public Observable<Boolean> request(final String... permissions) {
		return requestEachCombined(permissions).map(p -> p.granted);
	}

	public Observable<Permission> requestEachCombined(final String... permissions) {
		return Observable.create(emitter -> {
			Context context = activity != null ? activity : parent.requireContext();
			List<String> missing = new ArrayList<String>();
			for (String p : permissions) {
				if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
					missing.add(p);
				}
			}
			final String name = TextUtils.join(", ", permissions);
			if (missing.isEmpty()) {
				emitter.onNext(new Permission(name, true));
				emitter.onComplete();
				return;
			}
			// Only ungranted permissions reach the dialog; unlike the library, permissions revoked
			// by policy are requested too instead of being denied without asking.
			fragment().request(missing.toArray(new String[0]), (asked, results) -> {
				boolean all = results.length == asked.length;
				for (int r : results) {
					all &= r == PackageManager.PERMISSION_GRANTED;
				}
				emitter.onNext(new Permission(name, all));
				emitter.onComplete();
			});
		});
	}

	private RxPermissionsFragment fragment() {
		FragmentManager fm = activity != null ? activity.getSupportFragmentManager() : parent.getChildFragmentManager();
		RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
		if (f == null) {
			f = new RxPermissionsFragment();
			fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
		}
		return f;
	}
}
