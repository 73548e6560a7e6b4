/*
 * Shows the detail page of one event. It reads ballsId and status from its arguments, starts the
 * detail request in onCreateView and binds views and click listeners in onViewCreated. The reply
 * arrives through commonConectResult, which stores the JSON "data" object in detail and then runs
 * fullView and show, in that order. fullView sets button visibility, the ad and sponsor banners
 * and the onlookers list from detail. show sets the card labels from the argument status.
 * Visibility is set first from the argument status and set again from the server's status once the
 * reply arrives.
 */
package com.evlalin.golf.activity.balls;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.AdDomain;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.BallsSkipUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class PerPointFragment extends BaseFragment implements View.OnClickListener, IConnection {

	private View ballsApply;
	private View ballsEdit;
	private View ballsVote;
	private View ballsLottery;
	private View ballsRanking;
	private View ballsPerRanking;
	private View ballsStatistics;
	String ballsId;
	String status;

	private AdAreaUtil adAreaUtil;
	private AdAreaUtil sponsorAreaAreaUtil;

	private OnlookersUtil onlookersUtil;

	private TextView pf_game;
	private TextView pf_tv;
	private TextView pf_integration;
	private TextView pf_gross;
	private TextView pf_guessing;
	private TextView pf_lottery;

	private LinearLayout adarea;
	private LinearLayout sponsorArea;
	private LinearLayout onlookersArea;

	private JSONObject detail;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_perpoint_detail, null);
		// Without arguments no request is sent, and the page keeps its initial layout. The request
		// starts before onViewCreated binds the views, and fullView and show write to those views,
		// so they need the reply to arrive after binding.
		Bundle bundle = getArguments();
		if (bundle != null) {
			ballsId = bundle.getString("ballsId");
			status = bundle.getString("status");
			NetRequestTools.getBallsDetail(activity, this, ballsId);
		}
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ballsApply = view.findViewById(R.id.ballsApply);
		ballsEdit = view.findViewById(R.id.ballsEdit);
		ballsVote = view.findViewById(R.id.ballsVote);
		ballsLottery = view.findViewById(R.id.ballsLottery);
		ballsRanking = view.findViewById(R.id.ballsRanking);
		ballsPerRanking = view.findViewById(R.id.ballsPerRanking);
		ballsStatistics = view.findViewById(R.id.ballsStatistics);

		pf_game = (TextView) view.findViewById(R.id.pf_game);
		pf_tv = (TextView) view.findViewById(R.id.pf_tv);
		pf_integration = (TextView) view.findViewById(R.id.pf_integration);
		pf_gross = (TextView) view.findViewById(R.id.pf_gross);
		pf_guessing = (TextView) view.findViewById(R.id.pf_guessing);
		pf_lottery = (TextView) view.findViewById(R.id.pf_lottery);

		ballsApply.setOnClickListener(this);
		ballsEdit.setOnClickListener(this);
		ballsVote.setOnClickListener(this);
		ballsLottery.setOnClickListener(this);
		ballsRanking.setOnClickListener(this);
		ballsPerRanking.setOnClickListener(this);
		ballsStatistics.setOnClickListener(this);

		// Banner heights follow the screen width in pixels: the ad area gets 2/5 of it and the
		// sponsor area 1/4. For example, a width of 1080 gives 432 and 270. Both areas stay hidden
		// until fullView finds at least one image for them.
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();

		adarea = (LinearLayout) view.findViewById(R.id.adArea);
		ViewGroup.LayoutParams layoutParams = adarea.getLayoutParams();
		layoutParams.height = 2 * width / 5;
		adarea.setVisibility(View.GONE);

		sponsorArea = (LinearLayout) view.findViewById(R.id.sponsorArea);
		ViewGroup.LayoutParams layoutParams1 = sponsorArea.getLayoutParams();
		layoutParams1.height = 1 * width / 4;
		sponsorArea.setVisibility(View.GONE);

		onlookersArea = (LinearLayout) view.findViewById(R.id.onlookersArea);

		// OnlookersUtil takes ballsId here, which works only because onCreateView has already read
		// the arguments.
		onlookersUtil = new OnlookersUtil(activity, onlookersArea, ballsId);
		adAreaUtil = new AdAreaUtil(activity, adarea);
		sponsorAreaAreaUtil = new AdAreaUtil(activity, sponsorArea);
		// Sets the first visibility from the argument status. "0" hides the ranking, personal
		// ranking and statistics entries, and "1" shows them. Any other value, null included,
		// shows them and hides both apply and edit.
		if ("0".equals(status)) {
			ballsRanking.setVisibility(View.GONE);
			ballsStatistics.setVisibility(View.GONE);
			ballsPerRanking.setVisibility(View.GONE);
		} else if ("1".equals(status)) {
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
		} else {
			ballsEdit.setVisibility(View.GONE);
			ballsApply.setVisibility(View.GONE);

			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only apply and edit are handled, and both open the event info screen for the same
		// ballsId.
		int rid = v.getId();
		switch (rid) {
		case R.id.ballsApply:
			new BallsSkipUtil(activity).goBallsInfo(ballsId);
			break;
		case R.id.ballsEdit:
			new BallsSkipUtil(activity).goBallsInfo(ballsId);
			break;
		}
	}

	public void fullView() {
		// Nothing happens until the detail reply has been stored.
		if (detail == null) {
			return;
		}
		String initiator = detail.getString("initiator");
		// The current user's name picks edit if they are the initiator and apply otherwise. The
		// status block below runs afterwards, so for a server status other than "0" or "1" both
		// buttons end up hidden whoever the user is.
		if (SysModel.getUserInfo().getUserName().equals(initiator)) {
			ballsApply.setVisibility(View.GONE);
			ballsEdit.setVisibility(View.VISIBLE);
		} else {
			ballsApply.setVisibility(View.VISIBLE);
			ballsEdit.setVisibility(View.GONE);
		}
		String status = detail.getString("status");
		if ("0".equals(status)) {
			ballsRanking.setVisibility(View.GONE);
			ballsStatistics.setVisibility(View.GONE);
			ballsPerRanking.setVisibility(View.GONE);
		} else if ("1".equals(status)) {
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
		} else {
			ballsEdit.setVisibility(View.GONE);
			ballsApply.setVisibility(View.GONE);
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
		}

		// Only entries with a non-empty imgUrl become AdDomain items. For example, three entries
		// with one empty imgUrl give two banners. If none remain, the area stays hidden and the
		// util gets no data.
		JSONArray ads = detail.getJSONArray("ballsCommonAdvs");
		if (ads != null) {
			ArrayList<AdDomain> adDomains = new ArrayList<AdDomain>();
			for (int i = 0; i < ads.size(); i++) {
				AdDomain ad = new AdDomain();
				JSONObject jsonObject = ads.getJSONObject(i);
				String imgUrl = jsonObject.getString("imgUrl");
				if (imgUrl != null && !"".equals(imgUrl)) {
					ad.setImgUrl(imgUrl);
					adDomains.add(ad);
				}
			}
			if (adDomains.size() > 0) {
				adAreaUtil.setData(adDomains);
				adarea.setVisibility(View.VISIBLE);
			}
		}

		// Filters sponsor entries the same way and feeds the second AdAreaUtil, which owns the
		// sponsor area.
		JSONArray sponsorAdvs = detail.getJSONArray("ballsSponsorAdvs");
		if (sponsorAdvs != null) {
			ArrayList<AdDomain> adDomains = new ArrayList<AdDomain>();
			for (int i = 0; i < sponsorAdvs.size(); i++) {
				AdDomain ad = new AdDomain();
				JSONObject jsonObject = sponsorAdvs.getJSONObject(i);
				String imgUrl = jsonObject.getString("imgUrl");
				if (imgUrl != null && !"".equals(imgUrl)) {
					ad.setImgUrl(imgUrl);
					adDomains.add(ad);
				}
			}
			if (adDomains.size() > 0) {
				sponsorAreaAreaUtil.setData(adDomains);
				sponsorArea.setVisibility(View.VISIBLE);
			}
		}

		// Each chat room entry supplies logo, nickName and userName for one onlooker. The total
		// comes separately from chatRoomPlayerCount, which getIntValue reads as 0 when the key is
		// absent.
		JSONArray chatRooms = detail.getJSONArray("ballsChatRooms");
		if (chatRooms != null) {
			List<GolfPlayerBean> data = new ArrayList<GolfPlayerBean>();
			// 聊天室数据
			for (int i = 0; i < chatRooms.size(); i++) {
				GolfPlayerBean p = new GolfPlayerBean();
				p.setLogo(chatRooms.getJSONObject(i).getString("logo"));
				p.setNickName(chatRooms.getJSONObject(i).getString("nickName"));
				p.setUserName(chatRooms.getJSONObject(i).getString("userName"));
				data.add(p);
			}
			int chatRoomPlayerCount = detail.getIntValue("chatRoomPlayerCount");
			onlookersUtil.setData(data, chatRoomPlayerCount);
		}

	}

	/**
	 * Labels follow the argument status rather than detail's. "0" and "1" differ only in the first
	 * card shown to non-initiators. Any other status switches every card to view-only wording
	 * whoever the initiator is.
	 */
	public void show() {
		if (detail == null) {
			return;
		}
		String initiator = detail.getString("initiator");
		if ("0".equals(status)) {
			if (SysModel.getUserInfo().getUserName().equals(initiator)) {
				pf_game.setText("赛事编辑");
				pf_tv.setText("编辑赛事、人员、分组");
			} else {
				pf_game.setText("赛事报名");
				pf_tv.setText("赛事介绍、报名");
			}
			pf_integration.setText("个人积分实时排名");
			pf_gross.setText("个人总杆实时排名");
			pf_guessing.setText("参与有奖竞猜");
			pf_lottery.setText("参与赛事摇奖");
		} else if ("1".equals(status)) {
			if (SysModel.getUserInfo().getUserName().equals(initiator)) {
				pf_game.setText("赛事编辑");
				pf_tv.setText("编辑赛事、人员、分组");
			} else {
				pf_game.setText("赛事详情");
				pf_tv.setText("赛事介绍、人员、分组");
			}
			pf_integration.setText("个人积分实时排名");
			pf_gross.setText("个人总杆实时排名");
			pf_guessing.setText("参与有奖竞猜");
			pf_lottery.setText("参与赛事摇奖");
		} else {
			pf_game.setText("赛事详情");
			pf_tv.setText("赛事介绍、人员、分组");
			pf_integration.setText("个人积分排名");
			pf_gross.setText("个人总杆排名");
			pf_guessing.setText("查看有奖竞猜");
			pf_lottery.setText("查看赛事摇奖");
		}

	}

	@Override
	public void commonConectResult(String result, int arg) {
		// The progress indicator closes for every reply. Only non-empty replies tagged 1312 are
		// parsed, and detail must be set before fullView and show run because both return early
		// while it is null.
		ProgressManager.closeProgress();
		if (result != null && !"".equals(result)) {
			if (arg == 1312) {
				JSONObject object = JSONObject.parseObject(result);
				detail = object.getJSONObject("data");
				fullView();
				show();
			}
		}
	}

	private TextView findViewById(int p) {
		return null;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

	@Override
	public int loginResultArrive(String result, Object data) {
		return 0;
	}

}
