/*
 * Lets an organizer choose which sign-up fields a ball event, identified by ballsId, asks of
 * players, and share the sign-up page to WeChat. Each of six checkboxes sends its key with "0"
 * when checked or "1" when unchecked through NetRequestTools as soon as it changes. onResume asks
 * for the saved settings, and the response with request code 1244 sets the boxes to match.
 * onCreateView reads the arguments before initViews wires the listeners, because those listeners
 * and onClick use ballsId and balls.
 */
package com.evlalin.golf.fragment.clubroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.BallsPlayerRequire;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

/**
 * 添加报名信息要求
 */
public class BallsPlayerRequireFragment extends BaseFragment implements IConnection{
	private TextView sharewechat, sharewechatfriends;
	/**
	 * There is one box per requirement key, and the key sent to the server is the same string as
	 * the box's view id name.
	 */
	private CheckBox name,phoneNo,gender,handicap,company,position;
	/**
	 * This is read once from the fragment arguments. Bundle.getLong yields 0 if the "ballsId"
	 * entry is absent, and that 0 would then go out with every request.
	 */
	private long ballsId;
	/**
	 * Only onClick uses this, to build the share title and text, so it must be non-null before a
	 * share button is tapped.
	 */
	private GolfBalls balls;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_balls_player_require,null);
		// Both values come from arguments set by whoever creates this fragment, so getArguments()
		// must not return null here.
		ballsId = getArguments().getLong("ballsId");
		balls = (GolfBalls) getArguments().getSerializable("balls");
		initViews(view);
		return view;
	}

	private void initViews(View rootView) {
		name = (CheckBox) rootView.findViewById(R.id.name);
		phoneNo = (CheckBox) rootView.findViewById(R.id.phoneNo);
		gender = (CheckBox) rootView.findViewById(R.id.gender);
		handicap = (CheckBox) rootView.findViewById(R.id.handicap);
		company = (CheckBox) rootView.findViewById(R.id.company);
		position = (CheckBox) rootView.findViewById(R.id.position);

		sharewechat = (TextView) rootView.findViewById(R.id.sharewechat);
		sharewechatfriends = (TextView) rootView.findViewById(R.id.sharewechatfriends);
		
		// Both share buttons route to this fragment's onClick, which tells them apart by view id.
		sharewechat.setOnClickListener(this);
		sharewechatfriends.setOnClickListener(this);
		// "0" means the field is required, "1" means it is not
		name.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each change sends one key/value pair right away. For example, checking name
				// sends ("name", "0") and unchecking it sends ("name", "1"); the other five
				// listeners follow the same pattern with their own key.
				if(isChecked) {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "name", "0");
				}else {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "name", "1");
				}
			}
		});
		phoneNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "phoneNo", "0");
				}else {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "phoneNo", "1");
				}
			}
		});
		gender.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "gender", "0");
				}else {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "gender", "1");
				}
			}
		});
		handicap.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "handicap", "0");
				}else {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "handicap", "1");
				}
			}
		});
		company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "company", "0");
				}else {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "company", "1");
				}
			}
		});
		position.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "position", "0");
				}else {
					NetRequestTools.createBallsPlayerRequire(getActivity(), BallsPlayerRequireFragment.this, ballsId, "position", "1");
				}
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// The share link appends ballsId and the current user's name to the ballsSign string
		// resource. For example, ballsId 42 and user name "u1" give
		// "...?ballsId=42&shareUserName=u1".
		IWXAPI wxapi = WXUtil.regToWx(getActivity());
		
		String url = getResources().getString(R.string.ballsSign)
						+ "?ballsId=" + ballsId + 
						"&shareUserName=" + SysModel.getUserInfo().getUserName();
		
		String title = "赛事报名:" + balls.getName();
	
		// A null course name becomes an empty string, so the text never shows "null"; the start
		// time is concatenated as it is.
		String content = "时间："+balls.getStartTime()+"\n球场:"+(balls.getCourseName()==null?"":balls.getCourseName());
		// Session shares to a single chat and Timeline to the moments feed. Any other view id
		// passes both checks and shares nothing, even though the strings above are still built.
		if (v.getId() == R.id.sharewechat) {
			WXUtil.shareWebPageCommon(getActivity(), wxapi, SendMessageToWX.Req.WXSceneSession, content, url, title);
		}
		if (v.getId() == R.id.sharewechatfriends) {
			
			WXUtil.shareWebPageCommon(getActivity(), wxapi, SendMessageToWX.Req.WXSceneTimeline, content, url, title);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This reloads the saved requirements every time the fragment becomes visible, so the
		// boxes follow the server state after returning to this screen.
		NetRequestTools.getBallsPlayerRequire(getActivity(), this, ballsId);
	};

	@Override
	public int commonConectResult(String json) {
		return 0;
	}

	@Override
	public void commonConectResult(String result, int reqCode) {
		// The progress dialog is closed for every response, whatever its request code.
		ProgressManager.closeProgress();
		switch (reqCode) {
		case 1244:
			// Parse failures and unexpected shapes throw exceptions that are caught below and
			// ignored, leaving the boxes as they were.
			try {
				System.out.println(result);
				JSONObject object = JSONObject.parseObject(result);
				// The code must arrive as the JSON string "100". fastjson parses an unquoted 100
				// to an Integer, which fails this equals check.
				if("100".equals(object.get("code"))) {
					List<BallsPlayerRequire> requires = JSONArray.parseArray(object.getString("ballsPlayerRequires"), BallsPlayerRequire.class);
					// A missing ballsPlayerRequires field parses to null and is skipped. Keys
					// absent from the list leave their box unchanged, and if a key appears twice
					// the later entry wins.
					if(requires != null) {
						for (int i = 0; i < requires.size(); i++) {
							BallsPlayerRequire r = requires.get(i);
							if("name".equals(r.getRequireKey())) {
								// Any value other than "0", including null, unchecks the box.
								// setChecked calls the listener from initViews when the state
								// actually changes, so such an update also sends that same value
								// back through createBallsPlayerRequire.
								if("0".equals(r.getRequireValue())) {
									name.setChecked(true);
								}else {
									name.setChecked(false);
								}
							}
							if("phoneNo".equals(r.getRequireKey())) {
								if("0".equals(r.getRequireValue())) {
									phoneNo.setChecked(true);
								}else {
									phoneNo.setChecked(false);
								}
							}
							if("gender".equals(r.getRequireKey())) {
								if("0".equals(r.getRequireValue())) {
									gender.setChecked(true);
								}else {
									gender.setChecked(false);
								}
							}
							if("handicap".equals(r.getRequireKey())) {
								if("0".equals(r.getRequireValue())) {
									handicap.setChecked(true);
								}else {
									handicap.setChecked(false);
								}
							}
							if("company".equals(r.getRequireKey())) {
								if("0".equals(r.getRequireValue())) {
									company.setChecked(true);
								}else {
									company.setChecked(false);
								}
							}
							if("position".equals(r.getRequireKey())) {
								if("0".equals(r.getRequireValue())) {
									position.setChecked(true);
								}else {
									position.setChecked(false);
								}
							}
						}
					}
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
}
