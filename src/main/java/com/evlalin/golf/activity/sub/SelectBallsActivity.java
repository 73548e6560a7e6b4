/*
 * Hosts a match-picking fragment for one group, with a search box that filters it. A caller starts
 * it for a result through the static helper and passes the group number. init then asks the
 * network layer for the user's role in that group, with this activity as the callback. It also
 * wires the search field and its clear icon to the fragment's filter string, and the fragment gets
 * groupNo and groupName as arguments.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.fragment.clubroom.GameFragment4;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;

public class SelectBallsActivity  extends BaseActivity implements IConnection{
	private EditText search;
	private ImageView delectImageView;
	private final static String TAG = "BALLS_TAG";
	private String groupNo;

	private GameFragment4 fragment;

	/**
	 * reCode is the request code the caller gets back in onActivityResult.
	 */
	public static void startActivity(Activity context,String groupNo,int reCode) {
		Intent i = new Intent(context, SelectBallsActivity.class);
		i.putExtra("groupNo", groupNo);
		context.startActivityForResult(i,reCode);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		init();
	}

	protected void init(){
		initTitle("选择赛事");
		//用户在队内的角色
		groupNo=getIntent().getStringExtra("groupNo");
		NetRequestTools.getPlayerRoleInGroup(this, this, SysModel.getUserInfo().getUserName(),groupNo);
		search = ((EditText) findViewById(R.id.search));
		delectImageView = (ImageView) findViewById(R.id.delect);
		// Clearing hides the keyboard and the icon, empties the field and resets the fragment's
		// filter to "".
		delectImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TDevice.hideSoftKeyboard(search);
				delectImageView.setVisibility(View.GONE);
				search.setText("");
				fragment.setFilterStr("");
			}
		});
		// Both branches filter with the current text, including an empty string; only the clear
		// icon's visibility differs. Returning false leaves the IME's default action in place.
		search.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (search.getText().toString().length() > 0) {
					filterData(search.getText().toString());
					delectImageView.setVisibility(View.VISIBLE);
				} else {
					filterData(search.getText().toString());
					delectImageView.setVisibility(View.GONE);
				}
				return false;
			}
		});
		try {
			fragment = new GameFragment4();
			Bundle bundles = new Bundle();
			bundles.putString("groupNo", getIntent().getStringExtra("groupNo"));
			bundles.putString("groupName", getIntent().getStringExtra("groupName"));
			fragment.setArguments(bundles);
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.replace(R.id.fg_game, fragment, TAG);
			// commitAllowingStateLoss does not throw if the activity state was already saved, but
			// the transaction can then be lost when the activity is restored.
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void filterData(String filterStr) {
		fragment.setFilterStr(filterStr);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
