/*
 * Presents a bottom-anchored score sheet for the players of one LiveBallBean and fills it from a
 * single-hole score request. The public constructor builds one PlayerInfoBean per user and shows a
 * RecordTipsDialog right away. It then sends NetRequestTools.getOneHoleScore with this dialog as
 * the callback. When the reply reaches commonConectResult, play indexes and current and previous
 * hole scores are merged into those same PlayerInfoBean objects by userName, then the adapter is
 * reloaded and the list resized.
 */
package com.evlalin.golf.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evlalin.golf.R;
import com.evlalin.golf.adapter.BaseListAdapter;
import com.evlalin.golf.adapter.RecordScoreAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.gsjf.PlayerInfoBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordDialog extends CommonDialog implements View.OnClickListener,IConnection {
	private RecordScoreAdapter adapter;
	private ListView listView;
	/**
	 * Both holes are passed straight to the score request, and each player's current and previous
	 * totals come back in the reply.
	 */
	private HoleBean currentHole,preHole;
	private LiveBallBean ball;
	private int ballRole;
	private int scoreType;
	private LinearLayout jsjf;
	/**
	 * Shared by the constructor and the network callback: the reply updates these objects in
	 * place, matched by userName.
	 */
	private ArrayList<PlayerInfoBean> playerInfoList  = new ArrayList<PlayerInfoBean>();
	@SuppressWarnings("deprecation")
	private RecordDialog(Context context, int theme) {
		super(context, theme);
		View contentView = getLayoutInflater().inflate(R.layout.view_record_score, null);
		setContent(contentView,0);
		listView = (ListView)contentView.findViewById(R.id.listView);
		adapter = new RecordScoreAdapter(context);
		listView.setAdapter(adapter);
		jsjf = (LinearLayout)contentView.findViewById(R.id.jsjf);
		RecordTipsDialog tipDialog = new RecordTipsDialog(context);
		// The tips dialog is shown during construction, so it appears whenever a RecordDialog is
		// built, even before this dialog itself is shown.
		tipDialog.show();
		
	}

	public RecordDialog(Context context,LiveBallBean ball, int role, int scoreType, HoleBean currentHole, HoleBean preHole) {
		this(context, R.style.dialog_bottom);
		this.ballRole = role;
		this.scoreType=scoreType;
		this.currentHole=currentHole;
		this.preHole=preHole;
		this.ball = ball;
		// One entry per user, in the user list's order, holding starting values that the reply
		// later overwrites.
		for(GolfPlayerBean user:ball.getUserList()){
			PlayerInfoBean playerInfo = new PlayerInfoBean(user.getUserName(), user.getLogo(), user.getNickName(), 0, 2, user.getTeeCode(), user.getTeeName());
			playerInfoList.add(playerInfo);
		}
		adapter.setList(playerInfoList);
		// The player list is made visible only for a positive role; with role 0 or less it keeps
		// whatever visibility the layout gives it.
		if(role>0){
			listView.setVisibility(View.VISIBLE);
		}
		if(scoreType==1){
			jsjf.setVisibility(View.VISIBLE);
		}
		NetRequestTools.getOneHoleScore(context, this, ball.getBallId(), currentHole, preHole);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 重新设置对话框的大小
		getWindow().setGravity(Gravity.BOTTOM);
		Display d = this.getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams lp = this.getWindow().getAttributes(); // 获取对话框当前的参数值
		lp.width = d.getWidth(); // 宽度设置为屏幕
		this.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void commonConectResult(String paramString, int paramInt) {
		// The progress indicator is closed for every result code, before any parsing.
		ProgressManager.closeProgress();
		switch (paramInt) {
		case 131:
			// An empty reply is skipped entirely, leaving the adapter as it was.
			if (!paramString.equals("")) {
				try {
					JSONObject jsonObject = new JSONObject(paramString);
					String sts = jsonObject.getString("code");
					// Only code "100" applies data; any other code still reaches the adapter
					// refresh below with the players unchanged.
					if (sts.equals("100")) {
						JSONArray scorearrys = jsonObject.getJSONArray("score");
						JSONArray playIndexArrays = jsonObject.getJSONArray("playIndex");
						if(playIndexArrays.length()>0){
							// The inner loop has no break, so every player whose userName matches
							// an entry gets that playIndex.
							for(int i=0;i<playIndexArrays.length();i++){
								for(PlayerInfoBean playerInfo:playerInfoList){
									if(playIndexArrays.getJSONObject(i).getString("userName").equals(playerInfo.getUserName())){
										playerInfo.setPlayIndex(playIndexArrays.getJSONObject(i).getInt("playIndex"));
									}
								}
							}
						}
						// Here the inner loop breaks on the first match, so if two players share a
						// userName only the first is updated. Example: an entry with userName "a",
						// total 5, par 4, prePar 3 and preTotal 4 sets those four values on the
						// first player named "a" only.
						if(scorearrys.length()>0){
							for(int i=0;i<scorearrys.length();i++){
								for(PlayerInfoBean playerInfo:playerInfoList){
									if(scorearrys.getJSONObject(i).getString("userName").equals(playerInfo.getUserName())){
										playerInfo.setTotal(scorearrys.getJSONObject(i).getInt("total"));
										playerInfo.setPar(scorearrys.getJSONObject(i).getInt("par"));
										playerInfo.setPrePar(scorearrys.getJSONObject(i).getInt("prePar"));
										playerInfo.setPreTotal(scorearrys.getJSONObject(i).getInt("preTotal"));
										break;
									}
								}
							}
						}
					}
					adapter.setList(playerInfoList);
					// Runs after setList so it works on the refreshed rows.
					BaseListAdapter.setListViewHeightBasedOnChildren(listView);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}
	@Override
	public int commonConectResult(String paramString) {
		// Both remaining IConnection methods do nothing and return 0.
		return 0;
	}

	@Override
	public int loginResultArrive(String paramString, Object paramObject) {
		return 0;
	}

}
