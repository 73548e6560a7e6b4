/*
 * Edits the organizer's statement for a ball event. onResume fetches the saved text by ballsId,
 * and the response with request code 1247 puts it into the EditText. The save button sends the
 * current text back through NetRequestTools.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

/**
 * 添加赛事主办方声明
 */
public class BallsSponsorDescFragment extends BaseFragment implements IConnection{
	private EditText sponsorDesc;
	private long ballsId;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_balls_sponsordesc,null);
		// If the "ballsId" argument is absent, Bundle.getLong yields 0, and both the load and the
		// save use that id.
		ballsId = getArguments().getLong("ballsId");
		initViews(view);
		return view;
	}

	private void initViews(View rootView) {
		sponsorDesc = (EditText) rootView.findViewById(R.id.sponsorDesc);
		rootView.findViewById(R.id.save).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.save) {
			// An empty or null field is sent as "" rather than skipped, so saving a blank field
			// still issues a request.
			NetRequestTools.createBallsSponsorDesc(getActivity(), BallsSponsorDescFragment.this, ballsId, TextUtils.isEmpty(sponsorDesc.getText()) ? "":sponsorDesc.getText().toString());
		}
	}
	
	@Override
	public int commonConectResult(String json) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int reqCode) {
		ProgressManager.closeProgress();
		switch (reqCode) {
		case 1247:
			try {
				System.out.println(result);
				JSONObject object = JSONObject.parseObject(result);
				// Only a string code "100" fills the field. Any other code, or a parse failure
				// caught below, leaves the current text untouched.
				if("100".equals(object.get("code"))) {
					sponsorDesc.setText(object.getString("sponsorDesc"));
				}
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}

	@Override
	public int loginResultArrive(String info, Object obj) {
		return 0;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so text that was typed but not saved can be replaced when a
		// successful response arrives.
		NetRequestTools.getBallsSponsorDesc(getActivity(), BallsSponsorDescFragment.this, ballsId);
	};
}
