/*
 * Shows the detail page of one team event. It takes an id and a status from its arguments,
 * requests the event detail over the network, and when the reply arrives fills in button
 * visibility, ad and sponsor banners, onlookers and text labels from it. onCreateView starts the
 * request and onViewCreated binds the views and sets a first visibility from the argument status.
 * commonConectResult then stores the parsed detail and calls fullView and show, which both read
 * the shared detail field and the bound views.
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

public class TeamHoleDetailFragment extends BaseFragment implements View.OnClickListener,IConnection{
	private AdAreaUtil adAreaUtil;
	private AdAreaUtil sponsorAreaAreaUtil;
	private OnlookersUtil onlookersUtil;
	private View ballsApply;
	private View ballsEdit;
	private View ballsVote;
	private View ballsLottery;
	private View ballsRanking;
	private View ballsPerRanking;
	private View ballsStatistics;
	String ballsId;
	String status;
	private LinearLayout adarea;
	private LinearLayout sponsorArea;
	private LinearLayout onlookersArea;
	private TextView Th_game;
    private TextView Th_tv;
    private TextView Th_hole;
    private TextView Th_guessing;
    private TextView Th_lottery;
    private TextView Th_gross;
	/**
	 * Parsed data object of the detail reply. It is null until commonConectResult handles action
	 * 1312, and fullView and show return early while it is null.
	 */
	private JSONObject detail;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teamhole_detail, null);
		Bundle arg=getArguments(); //接收数据
		if(arg != null) {
			ballsId = arg.getString("ballsId");
			status = arg.getString("status");
			// The request is sent only when arguments exist; without them ballsId and status stay
			// null and this fragment sends no request. The fragment passes itself as the callback,
			// so the answer comes back through commonConectResult.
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
	
		  Th_game = (TextView) view.findViewById(R.id.Th_game);
		  Th_tv = (TextView) view.findViewById(R.id.Th_tv);
		  Th_hole = (TextView) view.findViewById(R.id.Th_hole);
		  Th_guessing = (TextView) view.findViewById(R.id.Th_guessing);
		  Th_lottery = (TextView) view.findViewById(R.id.Th_lottery);
		  Th_gross = (TextView) view.findViewById(R.id.Th_gross);

		ballsApply.setOnClickListener(this);
		ballsEdit.setOnClickListener(this);
		ballsVote.setOnClickListener(this);
		ballsLottery.setOnClickListener(this);
		ballsRanking.setOnClickListener(this);
		ballsPerRanking.setOnClickListener(this);
		ballsStatistics.setOnClickListener(this);
		WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        // Banner heights scale with screen width. On a 1080-pixel-wide display the ad area gets
        // 1080*2/5 = 432 pixels and the sponsor area gets 1080*1/4 = 270.
        int deviceWidth = wm.getDefaultDisplay().getWidth();
        adarea = (LinearLayout) view.findViewById(R.id.adArea);
        adarea.getLayoutParams().height = deviceWidth*2/5;
        // Both banner areas start hidden, and fullView shows one only when the reply carries at
        // least one usable image for it.
        adarea.setVisibility(View.GONE);
        sponsorArea = (LinearLayout) view.findViewById(R.id.sponsorArea);
        sponsorArea.getLayoutParams().height = deviceWidth*1/4;
        sponsorArea.setVisibility(View.GONE);
        onlookersArea = (LinearLayout) view.findViewById(R.id.onlookersArea);
        // onlookersUtil receives ballsId here, so ballsId has to be read in onCreateView first,
        // which the fragment lifecycle runs before onViewCreated.
        onlookersUtil = new OnlookersUtil(activity, onlookersArea, ballsId);
        adAreaUtil = new AdAreaUtil(activity, adarea);
        sponsorAreaAreaUtil = new AdAreaUtil(activity, sponsorArea);
		
		// The first visibility comes from the argument status. fullView repeats this with the
		// status from the server reply and also chooses between apply and edit.
		if("0".equals(status)) {
			ballsRanking.setVisibility(View.GONE);
			ballsStatistics.setVisibility(View.GONE);
			ballsPerRanking.setVisibility(View.GONE);
		}else if("1".equals(status)) {
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
		}else {
			ballsEdit.setVisibility(View.GONE);
			ballsApply.setVisibility(View.GONE);
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
			
		}
	}

	@Override
	public void onClick(View v) {
		 // Only apply and edit react, and both open the same screen for ballsId. The other buttons
		 // get this listener but fall through to default.
		 switch (v.getId()) {
		case R.id.ballsApply:
			new BallsSkipUtil(activity).goBallsInfo(ballsId);
			break;
		case R.id.ballsEdit:
			new BallsSkipUtil(activity).goBallsInfo(ballsId);
			break;

		default:
			break;
		}
		
	}
	
	public void fullView() {
		if(detail == null) return;
		String initiator = detail.getString("initiator");
		// The current user's name is compared with the detail's initiator: the initiator sees
		// edit, and everyone else sees apply.
		if(SysModel.getUserInfo().getUserName().equals(initiator)) {
			ballsApply.setVisibility(View.GONE);
			ballsEdit.setVisibility(View.VISIBLE);
		}else {
			ballsApply.setVisibility(View.VISIBLE);
			ballsEdit.setVisibility(View.GONE);
		}
		// This local status comes from the reply and hides the field set from the arguments, which
		// show still uses. Because this block runs after the initiator check, any status other
		// than "0" or "1" hides both apply and edit, whoever the user is.
		String status = detail.getString("status");
		if("0".equals(status)) {
			ballsRanking.setVisibility(View.GONE);
			ballsStatistics.setVisibility(View.GONE);
			ballsPerRanking.setVisibility(View.GONE);
		}else if("1".equals(status)) {
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
		}else {
			ballsEdit.setVisibility(View.GONE);
			ballsApply.setVisibility(View.GONE);
			ballsRanking.setVisibility(View.VISIBLE);
			ballsPerRanking.setVisibility(View.VISIBLE);
			ballsStatistics.setVisibility(View.VISIBLE);
			
		}
		JSONArray ballsCommonAdvs = detail.getJSONArray("ballsCommonAdvs");
		if(ballsCommonAdvs !=null) {
			ArrayList<AdDomain> adDomains = new ArrayList();
			for (int i = 0; i < ballsCommonAdvs.size(); i++) {
				AdDomain adDomain = new AdDomain();
				JSONObject jsonObject = ballsCommonAdvs.getJSONObject(i);
				String imgUrl = jsonObject.getString("imgUrl");
				// Entries whose imgUrl is missing or empty are dropped. With three entries of
				// which one has an empty imgUrl, two ads are passed on; if none remain, the area
				// stays hidden.
				if(imgUrl != null && !"".equals(imgUrl)) {
					adDomain.setImgUrl(imgUrl);
					adDomains.add(adDomain);
				}
			}
			if(adDomains.size() >0) {
				adAreaUtil.setData(adDomains);
				adarea.setVisibility(View.VISIBLE);
			}
		}
		// Sponsor ads go through the same filter as the common ads but feed the separate sponsor
		// area.
		JSONArray sponsorAdvs = detail.getJSONArray("ballsSponsorAdvs");
		if(sponsorAdvs !=null) {
			ArrayList<AdDomain> adDomains = new ArrayList();
			for (int i = 0; i < sponsorAdvs.size(); i++) {
				AdDomain adDomain = new AdDomain();
				JSONObject jsonObject = sponsorAdvs.getJSONObject(i);
				String imgUrl = jsonObject.getString("imgUrl");
				if(imgUrl != null && !"".equals(imgUrl)) {
					adDomain.setImgUrl(imgUrl);
					adDomains.add(adDomain);
				}
			}
			if(adDomains.size() >0) {
				sponsorAreaAreaUtil.setData(adDomains);
				sponsorArea.setVisibility(View.VISIBLE);
			}
		}
		JSONArray ballsChatRooms = detail.getJSONArray("ballsChatRooms");
		if(ballsChatRooms !=null) {
			List<GolfPlayerBean> list = new ArrayList();
			for (int i = 0; i < ballsChatRooms.size(); i++) {
				GolfPlayerBean teamUserDomain = new GolfPlayerBean();
				teamUserDomain.setLogo(ballsChatRooms.getJSONObject(i).getString("logo"));
				teamUserDomain.setNickName(ballsChatRooms.getJSONObject(i).getString("nickName"));
				teamUserDomain.setUserName(ballsChatRooms.getJSONObject(i).getString("userName"));
				list.add(teamUserDomain);
			}
			// The onlookers count is read apart from the list length, and getIntValue gives 0 when
			// the key is absent.
			int numbers = detail.getIntValue("chatRoomPlayerCount");
			onlookersUtil.setData(list,numbers);
		}
	}
	@Override
	public void commonConectResult(String result, int action_id)
	{
		// The progress indicator is closed before the empty check, so it goes away even when the
		// reply is null or empty.
		ProgressManager.closeProgress();
		if (result == null || "".equals(result))
		{
			return;
		}
		switch (action_id)
		{
		// Only action 1312 is handled and other action ids are ignored. The reply's data object
		// replaces detail, then fullView sets visibility and content and show sets the labels.
		case 1312:
			JSONObject jsonObject = JSONObject.parseObject(result);
			detail = jsonObject.getJSONObject("data");
			// 填充数据
			fullView();
			show();
			break;
		}
		
	}
	@Override
	public int commonConectResult(String paramString) {
		return 0;
	}
	@Override
	public int loginResultArrive(String paramString, Object paramObject) {
		return 0;
	}
	private TextView findViewById(int id) {
		return null;
	}
	public void show(){
		if(detail == null) return;
		String initiator = detail.getString("initiator");
		// The labels depend on the argument status, not the one in detail, and on whether the
		// current user is the initiator. Status "1" for a non-initiator falls to the last branch
		// with the second set of labels.
		if("0".equals(status)) {
			if(SysModel.getUserInfo().getUserName().equals(initiator)) {
				Th_game.setText("赛事编辑");
				Th_tv.setText("编辑赛事、人员、分组");
			}else {
				Th_game.setText("赛事编辑");
				Th_tv.setText("编辑赛事、人员、分组");
			}
			Th_hole.setText("实时比洞排名");
			Th_gross.setText("总杆实时排名");
			Th_guessing.setText("参与有奖竞猜");
			Th_lottery.setText("参与赛事摇奖");
		}else if("1".equals(status) && SysModel.getUserInfo().getUserName().equals(initiator)) {
			if(SysModel.getUserInfo().getUserName().equals(initiator)) {
				Th_game.setText("赛事编辑");
				Th_tv.setText("编辑赛事、人员、分组");
			}else {
				Th_game.setText("赛事编辑");
				Th_tv.setText("编辑赛事、人员、分组");
			}
			Th_hole.setText("实时比洞排名");
			Th_gross.setText("总杆实时排名");
			Th_guessing.setText("参与有奖竞猜");
			Th_lottery.setText("参与赛事摇奖");
		}else {
			Th_game.setText("赛事编辑");
			Th_tv.setText("编辑赛事、人员、分组");
			Th_hole.setText("查看比洞结果");
			Th_gross.setText("总杆实时排名");
			Th_guessing.setText("查看有奖竞猜");
			Th_lottery.setText("查看赛事摇奖");
		}
	}
}
