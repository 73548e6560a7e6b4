// Stand-in for RxPermissions 2 (on RxJava 2): request(...) emits true when every listed permission
// is granted, at once when they already are, else after the system's permission dialog (asked
// through a headless fragment of the activity given).
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

	private static final String TAG = "RxPermissions";
	private final Activity activity;

	/** 传入的 Activity 须是 FragmentActivity（权限经它的 support FragmentManager 申请） */
	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	public Observable<Boolean> request(final String... permissions) {
		return Observable.create(emitter -> {
			List<String> missing = new ArrayList<String>();
			for (String p : permissions) {
				if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
					missing.add(p);
				}
			}
			// Already granted permissions emit at once; unlike the library, permissions revoked by
			// policy are also asked for instead of being counted as denied right away.
			if (missing.isEmpty()) {
				emitter.onNext(true);
				emitter.onComplete();
				return;
			}
			fragment().request(missing.toArray(new String[0]), (asked, results) -> {
				boolean all = results.length == asked.length;
				for (int r : results) {
					all &= r == PackageManager.PERMISSION_GRANTED;
				}
				emitter.onNext(all);
				emitter.onComplete();
			});
		});
	}

	private RxPermissionsFragment fragment() {
		FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
		RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
		if (f == null) {
			f = new RxPermissionsFragment();
			fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
		}
		return f;
	}
}
