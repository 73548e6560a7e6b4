/*
 * Tab page that only inflates the fragment_handicap_per layout; it loads no data and adds no
 * behaviour beyond BaseTabFragment.
 */
package com.evlalin.golf.fragment.handicap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseTabFragment;

public class PersonHandicapFragment extends BaseTabFragment {
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// The view is not attached to container here because the fragment host attaches the
		// returned view itself.
		View view = inflater.inflate(R.layout.fragment_handicap_per,
				container, false);
		
		return view;
	}

}
