/*
 * A menu of match formats: each tap starts a different setup activity and passes it the host's
 * "groupNo", "groupName" and a fixed scope of "gk". The content view is cached and detached from
 * any old parent before reuse. A receiver for "refreshBallsList" is registered in onCreateView and
 * unregistered in onDestroyView, one pair per view, and on that broadcast it finishes the host
 * activity. The description button opens an in-app browser page built from a string resource and
 * the current user name.
 */
package com.evlalin.golf.fragment.clubmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.sub.BallsTeamBarAcitity;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.LaunchGroupMatchActivity;
import com.evlalin.golf.activity.sub.LaunchMatchActivity;
import com.evlalin.golf.activity.sub.MatchPlayBallsAcitity;
import com.evlalin.golf.activity.sub.PersonPointActivity;
import com.evlalin.golf.activity.sub.PointPlayBallsAcitity;
import com.evlalin.golf.app.sys.SysModel;

public class BallsTypeFragment extends BaseFragment{
	private View contentView,mIvperson,mIvteam,mIvteamg,mIvteamjf,mIvpersonpoint,mIvGroup;
	
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.golf_club_manager_balls_fragment, null);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        initView();
        fullView();
		// Registered per view creation and released in onDestroyView, so registrations don't pile
		// up when the view is rebuilt.
		IntentFilter filter = new IntentFilter(
		    "refreshBallsList");
		// From API 33 a receiver flag is required; RECEIVER_NOT_EXPORTED keeps other apps from
		// delivering to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		    getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
		    getActivity().registerReceiver(mReceiver, filter);
		}
        return contentView;
    }
	

    @Override
    public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(mReceiver);
	}


    public void initView(){
    	mIvperson = contentView.findViewById(R.id.mIvperson);
    	mIvteam = contentView.findViewById(R.id.mIvteam);
    	mIvteamg = contentView.findViewById(R.id.mIvteamg);
    	mIvteamjf = contentView.findViewById(R.id.mIvteamjf);
    	mIvpersonpoint= contentView.findViewById(R.id.mIvpersonpoint);
        mIvGroup=contentView.findViewById(R.id.mIvGroup);
    }
    
    public void fullView(){
    	// The description button is not kept in a field; it only needs a listener.
    	contentView.findViewById(R.id.desc).setOnClickListener(this);
    	mIvperson.setOnClickListener(this);
    	mIvteam.setOnClickListener(this);
    	mIvteamg.setOnClickListener(this);
    	mIvteamjf.setOnClickListener(this);
    	mIvpersonpoint.setOnClickListener(this);
    	mIvGroup.setOnClickListener(this);
    }
    
    
    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.desc:
			Intent intent = new Intent(getActivity(),
					CommonBrowserActivity.class);
			intent.putExtra("title", "赛制说明");
			// Tells the browser activity to hide its toolbar.
			intent.putExtra("hideToolbar", true);
			// The URL is the resource string followed by "?userName=" and the user name, so a
			// resource "X" and user "abc" give "X?userName=abc".
			intent.putExtra(
					"url",
					getResources().getString(R.string.ballsDes)
							+ "?userName="
							+ SysModel.getUserInfo()
									.getUserName());
			startActivity(intent);
			break;
		case R.id.mIvGroup:
			createGroup();
			break;
		case R.id.mIvperson:
			createBalls();
			break;
		case R.id.mIvpersonpoint:
			createMIvpersonpoint();
			break;
		case R.id.mIvteam:
			createBallsType();
			break;
		case R.id.mIvteamg:
			createBallsTeamBar();
			break;
		case R.id.mIvteamjf:
			createBallsTeamPoint();
			break;
		default:
			break;
		}
    }
    
    /**
     * Unlike the other launchers, this one passes the group number under the key "belongId".
     */
    private void createBalls(){
        Intent intent = new Intent(getActivity(), LaunchMatchActivity .class);
        intent.putExtra("belongId", getActivity().getIntent().getStringExtra("groupNo"));
        intent.putExtra("groupName", getActivity().getIntent().getStringExtra("groupName"));
        intent.putExtra("scope", "gk");
        startActivity(intent);
    }
    
    /**
     * Starts group match setup with the same group data as the other launchers.
     */
    private void createGroup(){
        Intent intent = new Intent(getActivity(), LaunchGroupMatchActivity.class);
        intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
        intent.putExtra("groupName", getActivity().getIntent().getStringExtra("groupName"));
        intent.putExtra("scope", "gk");
        startActivity(intent);
    }

    /**
     * Starts MatchPlayBallsAcitity with the host's group data.
     */
    private void createBallsType(){
        Intent intent = new Intent(getActivity(), MatchPlayBallsAcitity.class);
        intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
        intent.putExtra("groupName", getActivity().getIntent().getStringExtra("groupName"));
        intent.putExtra("scope", "gk");
        startActivity(intent);
    }
    
    /**
     * Starts BallsTeamBarAcitity with the host's group data.
     */
    private void createBallsTeamBar(){
        Intent intent = new Intent(getActivity(), BallsTeamBarAcitity.class);
        intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
        intent.putExtra("groupName", getActivity().getIntent().getStringExtra("groupName"));
        intent.putExtra("scope", "gk");
        startActivity(intent);
    }
    
    /**
     * Starts PointPlayBallsAcitity with the host's group data.
     */
    private void createBallsTeamPoint(){
        Intent intent = new Intent(getActivity(), PointPlayBallsAcitity.class);
        intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
        intent.putExtra("groupName", getActivity().getIntent().getStringExtra("groupName"));
        intent.putExtra("scope", "gk");
        startActivity(intent);
    }
    
    /**
     * Starts PersonPointActivity with the host's group data.
     */
    private void createMIvpersonpoint(){
        Intent intent = new Intent(getActivity(), PersonPointActivity.class);
        intent.putExtra("groupNo", getActivity().getIntent().getStringExtra("groupNo"));
        intent.putExtra("groupName", getActivity().getIntent().getStringExtra("groupName"));
        intent.putExtra("scope", "gk");
        startActivity(intent);
    }
    
	/**
	 * Closes the whole host activity, not just this fragment, once the "refreshBallsList"
	 * broadcast arrives.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("refreshBallsList")) {
				getActivity().finish();
			} 
		}
	};
}
