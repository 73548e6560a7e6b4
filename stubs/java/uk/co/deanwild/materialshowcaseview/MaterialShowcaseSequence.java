// Stand-in for MaterialShowcaseView's sequence: shows its showcase views one after another, each
// after the previous one is dismissed; the id remembers (SharedPreferences) how far the sequence
// got, so a finished sequence is not shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

	private final Activity activity;
	private final String sequenceId;
	private final List<MaterialShowcaseView> items = new ArrayList<MaterialShowcaseView>();

	public MaterialShowcaseSequence(Activity activity, String sequenceId) {
		this.activity = activity;
		this.sequenceId = sequenceId;
	}

	public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView view) {
		items.add(view);
		return this;
	}

	public void start() {
		showFrom(prefs().getInt(sequenceId, 0));
	}

	private void showFrom(final int index) {
		if (index >= items.size()) {
			return;
		}
		MaterialShowcaseView view = items.get(index);
		view.setOnDismissed(() -> {
			prefs().edit().putInt(sequenceId, index + 1).apply();
			showFrom(index + 1);
		});
		view.show(activity);
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences(MaterialShowcaseView.PREFS, Context.MODE_PRIVATE);
	}
}
