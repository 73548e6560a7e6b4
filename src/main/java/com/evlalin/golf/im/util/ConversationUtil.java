/*
 * Chooses which action buttons a ball conversation shows, and carries out the action behind each
 * button tag. getButtons rebuilds the map of button lists from the ball's status. getStatus then
 * turns that status and the signed-in user's relation to the ball into a key such as "3-2", which
 * selects one list. isHaveMe is used on both paths and also records the user's ball role in a
 * field that getStatus reads right after the call. btnClickListener and the dialog methods start
 * activities, send requests through NetRequestTools with the caller's IConnection, or store data
 * offline.
 */
package com.evlalin.golf.im.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.activity.base.SimpleBackActivity;
import com.evlalin.golf.activity.sub.EntertainmentManagerActivity;
import com.evlalin.golf.activity.sub.InMatchCompetitionSetActivity;
import com.evlalin.golf.activity.sub.MatchApplingEditActivity;
import com.evlalin.golf.activity.sub.NewMatchDetailActivity;
import com.evlalin.golf.activity.sub.NewOpenBallActivity;
import com.evlalin.golf.activity.sub.OutMatchQuizSetActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.bean.openball.HoleBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.tab.ConversationTab;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

	/**
	 * 显示各种状态比赛按钮
	 */
public class ConversationUtil {
	/**
	 * Used for dialogs, activity launches and the broadcast in exitMatch, modifyApplied,
	 * modifyAppling and endRegistration; btnClickListener launches with its own context parameter
	 * instead.
	 */
	private Context context;
	
	/**
	 * Action of the broadcast sent right after a quit request is started, so ball lists can
	 * refresh.
	 */
	public static final String INTENT_ACTION_REFRESHBALLLIST = "com.evlalin.golf.refreshBallList";
	
	/**
	 * Set only as a side effect of isHaveMe: to the matched player's role, or to 1 when the user
	 * is found among the assistants; left unchanged when the user is not found.
	 */
	private int ballRole; //0-发起人，1-助理，2-球员，3-围观者
	
	/**
	 * Keyed by "matchStatus-userRole". initViews fills all twelve keys from 1, 2, 3 and 6 crossed
	 * with 1, 2, 3, so every key getStatus can return is present once initViews has run.
	 * Re-running initViews replaces each entry rather than adding to it.
	 */
	private HashMap<String, List<ConversationTab>> map = new HashMap<String,List<ConversationTab>>();

	public static final String INTENT_ACTION_MESSAGE_RECEIVER1 = "com.evlalin.golf.messageReceiver1";
	
	/**
	 * 构造函数
	 * @param context
	 */
	public ConversationUtil(Context context){
		this.context=context;
	}
	ArrayList<HoleBean> holeList =null;
	/**
	 * 模拟出初始化按钮的布置数据
	 */
	public void initViews(LiveBallBean gameInfo){
		// Lists are built fresh on each call because some of them depend on the current status;
		// the order of each list is the order in which its buttons are added.
		List<ConversationTab> list1_1=new ArrayList<ConversationTab>();//1   空球局+发起人
		List<ConversationTab> list1_2=new ArrayList<ConversationTab>();//1   空球局+参与人员
		List<ConversationTab> list1_3=new ArrayList<ConversationTab>();//1   空球局+围观人员
		List<ConversationTab> list2_1=new ArrayList<ConversationTab>();//已成球局+新建人员
		List<ConversationTab> list2_2=new ArrayList<ConversationTab>();//已成球局+球局参与人员
		List<ConversationTab> list2_3=new ArrayList<ConversationTab>();//已成球局+围观人员
		List<ConversationTab> list3_1=new ArrayList<ConversationTab>();//记分中+开球人员
		List<ConversationTab> list3_2=new ArrayList<ConversationTab>();//记分中+参与人员
		List<ConversationTab> list3_3=new ArrayList<ConversationTab>();//记分中+围观人员
		List<ConversationTab> list6_1=new ArrayList<ConversationTab>();//已报名+新建人员
		List<ConversationTab> list6_2=new ArrayList<ConversationTab>();//已报名+报名人员
		List<ConversationTab> list6_3=new ArrayList<ConversationTab>();//已报名+围观人员
		
		list1_1.add(ConversationTab.MODIFYAPPLING);
		list1_1.add(ConversationTab.EXITED);
		list1_1.add(ConversationTab.SET);
		list1_1.add(ConversationTab.OPENBALL);
		list1_1.add(ConversationTab.SENDVOTES);
		list1_1.add(ConversationTab.INTERACT);
		map.put("1-1", list1_1);
		
		list1_2.add(ConversationTab.MODIFYAPPLING);
		list1_2.add(ConversationTab.EXITED);
		list1_2.add(ConversationTab.SET);
		list1_2.add(ConversationTab.OPENBALL);
		list1_2.add(ConversationTab.SENDVOTES);
		list1_2.add(ConversationTab.INTERACT);
		map.put("1-2", list1_2);
		
		list1_3.add(ConversationTab.MATCHINFO);
		list1_3.add(ConversationTab.JOINMATCH);
		list1_3.add(ConversationTab.SENDVOTES);
		if(gameInfo.getStatus()==4 || gameInfo.getStatus()==5){//可以参与互动
			list1_3.add(ConversationTab.INTERACT);
		}
		map.put("1-3", list1_3);
		
		list2_1.add(ConversationTab.MODOFYAPPLIED);
		list2_1.add(ConversationTab.SET);
		list2_1.add(ConversationTab.OPENBALL);
		list2_1.add(ConversationTab.SENDVOTES);
		list2_1.add(ConversationTab.INTERACT);
		map.put("2-1", list2_1);
		
		list2_2.add(ConversationTab.BALLINFO);
		list2_2.add(ConversationTab.SET);
		list2_2.add(ConversationTab.OPENBALL);
		list2_2.add(ConversationTab.SENDVOTES);
		list2_2.add(ConversationTab.INTERACT);
		map.put("2-2", list2_2);
		
		list2_3.add(ConversationTab.BALLINFO);
		list2_3.add(ConversationTab.MATCHLIST);
		list2_3.add(ConversationTab.SENDVOTES);
		list2_3.add(ConversationTab.INTERACT);
		map.put("2-3", list2_3);
		
		// Status 5 or 7 puts the ball info button first and drops the record button below; status
		// 4 gets no ball info but keeps record. For example, status 4 yields VOTERESULT,
		// SCORECARD, DDSK, RECORD, INTERACT.
		if(gameInfo.getStatus()==5 || gameInfo.getStatus()==7){//比赛已成绩,投票已成绩，有比赛简介
			list3_1.add(ConversationTab.BALLINFO);
		}
		list3_1.add(ConversationTab.VOTERESULT);
		list3_1.add(ConversationTab.SCORECARD);
		list3_1.add(ConversationTab.DDSK);
		if(gameInfo.getStatus()==5 || gameInfo.getStatus()==7){//比赛已成绩,投票已成绩，无成绩按钮
		}else{
			list3_1.add(ConversationTab.RECORD);
		}
		list3_1.add(ConversationTab.INTERACT);
		map.put("3-1", list3_1);
		list3_2.add(ConversationTab.VOTERESULT);
		list3_2.add(ConversationTab.BALLINFO);
		list3_2.add(ConversationTab.SCORECARD);
		list3_2.add(ConversationTab.DDSK);
		list3_2.add(ConversationTab.INTERACT);
		map.put("3-2", list3_2);
		list3_3.add(ConversationTab.VOTERESULT);
		list3_3.add(ConversationTab.BALLINFO);
		list3_3.add(ConversationTab.SCORECARD);
		list3_3.add(ConversationTab.DDSK);
		list3_3.add(ConversationTab.INTERACT);
		map.put("3-3", list3_3);
	


		list6_1.add(ConversationTab.VOTE);
		list6_1.add(ConversationTab.MODOFYAPPLIED);
		list6_1.add(ConversationTab.SET);
		if(gameInfo.getStatus()!=5){
			list6_1.add(ConversationTab.OPENBALL);
		}
		list6_1.add(ConversationTab.SENDVOTES);
		list6_1.add(ConversationTab.INTERACT);
		map.put("6-1", list6_1);
		
		list6_2.add(ConversationTab.VOTE);
		list6_2.add(ConversationTab.BALLINFO);
		list6_2.add(ConversationTab.SET);
		list6_2.add(ConversationTab.OPENBALL);
		list6_2.add(ConversationTab.SENDVOTES);
		list6_2.add(ConversationTab.INTERACT);
		map.put("6-2", list6_2);
		
		list6_3.add(ConversationTab.VOTE);
		list6_3.add(ConversationTab.BALLINFO);
		list6_3.add(ConversationTab.MATCHLIST);
		list6_3.add(ConversationTab.SENDVOTES);
		list6_3.add(ConversationTab.INTERACT);
		map.put("6-3", list6_3);
	}
	
	/**
	 * 获得要显示的按钮
	 * @param gameInfo
	 * @return
	 */
	public List<ConversationTab> getButtons(LiveBallBean gameInfo){
		// initViews must run first because the 3-1 list varies with status and the map is empty
		// before the first call; the result is the list stored under the key getStatus builds.
		initViews(gameInfo);
		String status = getStatus(gameInfo);
		return map.get(status);
	}
	
	/**
	 * 拼接不同的状态
	 * 格式为 比赛状态-用户角色
	 * @param gameInfo
	 * @return
	 */
	public String getStatus(LiveBallBean gameInfo) {
		// 默认比赛状态是空成局状态
		int matchStatus = 1;
		//即将比赛
		if (gameInfo.getStatus() == 1) {
			matchStatus = 1;
		} else if (gameInfo.getStatus() == 4 || gameInfo.getStatus() == 5 ||gameInfo.getStatus() == 7) {
			// Statuses 4, 5 and 7 share the scoring button sets; any status not tested here, such
			// as 2 or 3, falls to 2 below.
			matchStatus = 3;
		} else if (gameInfo.getStatus() == 6) {
			matchStatus = 6;
		} else {
			matchStatus = 2;
		}
		int userRole;
		//判断当前的用户登陆的情况是围观还是参与者，根据不同的情况来标识用户
		if (matchStatus != 3) {
			//当前用户是否是发起人
			if (SysModel.getUserInfo().getUserName().equals(gameInfo.getInitiator())) {
				// Outside scoring, the initiator check comes before list membership, so an
				// initiator who is also listed still gets role 1.
				userRole = 1;
			} else {
				//如果比赛信息中有userlist，则切换到参赛过来的
				if (isHaveMe(gameInfo)) {
					//有我，说明是参与者
					userRole = 2;
				} else {
					//在列表中没有找到我，则说明属于围观的
					userRole = 3;
				}
			}
		} else {
			// isHaveMe must run before ballRole is read, since it sets ballRole for this ball.
			// Example: a user listed with role 0 and a score type other than 1 gives "3-2"; a
			// listed user with a non-zero role, or an assistant, gives "3-1"; a user not listed
			// gives "3-3".
			if (isHaveMe(gameInfo)) {
				if (ballRole != 0 || GotyeService.getScoreType(context) == 1) {
					userRole = 1;
				} else
				{
					userRole = 2;
				}
			} else {
				userRole = 3;
			}
		}
		
		// Example: status 6 with the user as initiator gives "6-1"; status 2 with a user in
		// neither list gives "2-3".
		return matchStatus + "-" + userRole;
	}
	
	/**
	 * 判断当前用户是否在列表中，或助理也可为参与者
	 * @param gameInfo
	 * @return
	 */
	public boolean isHaveMe(LiveBallBean gameInfo) {
		//球员参加比赛
		if (gameInfo != null && gameInfo.getUserList() != null) {
			// The player list is searched first, so a user in both lists takes the player role.
			// Returns false when gameInfo is null or neither list contains the user.
			for (GolfPlayerBean golfPlayer : gameInfo.getUserList()) {
				//如果找到当前用户，直接获取role
				if (golfPlayer.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					ballRole = golfPlayer.getRole();
					return true;
				}
			}
		}
		//助理参加比赛
		if (gameInfo != null && gameInfo.getAssists() != null) {
			for (GolfPlayerBean assist : gameInfo.getAssists()) {
				//如果找到当前用户，直接获取role
				if (assist.getUserName().equals(SysModel.getUserInfo().getUserName())) {
					// Assistants carry no role of their own here, so 1 is stored.
					ballRole = 1;
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 点击事件的监听类
	 * @param context
	 * @param tag
	 * @param gameInfo
	 * @param parent
	 */
	public void btnClickListener(Context context,int tag,final LiveBallBean gameInfo,final IConnection parent) {
		// The context parameter, not the field, is used for the launches made directly here, while
		// helpers such as modifyAppling use the field. Tags without a case do nothing.
		switch (tag) {
		case 0:// 编辑报名
			modifyAppling(gameInfo);
			break;
		case 1:// 快速记分
			// Both settings of the new score type start NewOpenBallActivity with the ball
			// serialized as "ballInfo" inside the "bundle" extra.
			if(GotyeService.getNewScoreType(context) == 0)
			{
				Intent intent = new Intent(context,NewOpenBallActivity.class);
				Bundle itembunfle = new Bundle();
				itembunfle.putSerializable("ballInfo", gameInfo);
				intent.putExtra("bundle", itembunfle);
				context.startActivity(intent);
			}
			else {
				Intent intent = new Intent(context,NewOpenBallActivity.class);
				Bundle itembunfle = new Bundle();
				itembunfle.putSerializable("ballInfo", gameInfo);
				intent.putExtra("bundle", itembunfle);
				context.startActivity(intent);
			}
			break;
		case 2:// 退出
			exitMatch(gameInfo.getBallId(),gameInfo,parent);
			break;
		case 3:
			modifyAppling(gameInfo);
			break;
		case 4:// 报名比赛
			// The progress dialog is shown before the enter request, and parent is handed to
			// NetRequestTools along with the request.
			ProgressManager.showProgress(context, "正在报名");
			NetRequestTools.enterBall(context,parent,SysModel.getUserInfo().getUserName(),gameInfo.getBallId());
			break;
		case 5: {// 计分规则
			// Opens the same screen as tag 6, but without the isEdit extra and without an internet
			// check.
			Intent intent = new Intent(context, InMatchCompetitionSetActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("gameInfo", gameInfo);
			intent.putExtra("bundle", bundle);
			intent.putExtra("ballId", gameInfo.getBallId());
			intent.putExtra("liveScope", gameInfo.getLiveScope());
			intent.putExtra("belongId", gameInfo.getGroupNo());
			context.startActivity(intent);
			break;
		}
		case 6:// 比赛规则
			// Without a connection, only a toast is shown and the method returns without launching
			// anything.
			if(TDevice.hasInternet()){
				Intent intent = new Intent(context, InMatchCompetitionSetActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("gameInfo", gameInfo);
				intent.putExtra("bundle", bundle);
				intent.putExtra("isEdit", 0);
				intent.putExtra("ballId", gameInfo.getBallId());
				intent.putExtra("liveScope", gameInfo.getLiveScope());
				intent.putExtra("belongId", gameInfo.getGroupNo());
				context.startActivity(intent);
			}else{
				ToastManager.showToastInShortBottom(context, "当前无网络连接");
				return;
			}
			break;
		case 7:// 按球局状态编辑成局或编辑报名
			// Statuses 2, 5 and 6 open the same screen as modifyApplied, status 4 opens the
			// sign-up editor, and any other status does nothing.
			if (gameInfo.getStatus() == 2 || gameInfo.getStatus() == 6 || gameInfo.getStatus() == 5) {
				Intent intent = new Intent(context, EntertainmentManagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("ballInfo", gameInfo);
				intent.putExtra("bundle", bundle);
				intent.putExtra("belongId", gameInfo.getGroupNo());
				context.startActivity(intent);
			} else if (gameInfo.getStatus() == 4) {
				modifyAppling(gameInfo);
			}
			break;
		case 8: {// 结果
			// Tags 8, 9 and 10 open the same detail screen and differ only in openTab: 2, 1 and 3.
			Intent intent = new Intent(context, NewMatchDetailActivity.class);
			intent.putExtra("openTab", 2);
			intent.putExtra("ballId", gameInfo.getBallId());
			intent.putExtra("fromConversation", true);
			context.startActivity(intent);
			break;
		}
		case 9: {// 记分牌
			Intent intent = new Intent(context,NewMatchDetailActivity.class);
			intent.putExtra("openTab", 1);
			intent.putExtra("ballId", gameInfo.getBallId());
			intent.putExtra("fromConversation", true);
			context.startActivity(intent);
			break;
		}
		case 10: {// 成绩
			Intent intent = new Intent(context,NewMatchDetailActivity.class);
			intent.putExtra("openTab", 3);
			intent.putExtra("ballId", gameInfo.getBallId());
			intent.putExtra("fromConversation", true);
			context.startActivity(intent);
			break;
		}
		case 11:// 编辑成局
			modifyApplied(gameInfo);
			break;
		case 12: {// 比赛简介
			Bundle bundle=new Bundle(); 
			// Page 11 of SimpleBackActivity receives groupNo and the ball id, as a string, in the
			// args bundle.
			Intent intent = new Intent(context,SimpleBackActivity.class);
			intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 11);
			bundle.putString("groupNo", gameInfo.getGroupNo());
			bundle.putString("ballId", gameInfo.getBallId()+ "");
			intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, bundle);
			context.startActivity(intent);
			break;
		}
		case 13: {// 查看投票详情
			Bundle bundle=new Bundle(); 
			Intent intent = new Intent(context,SimpleBackActivity.class);
			intent.putExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 12);
			bundle.putString("ballId", gameInfo.getBallId()+ "");
			intent.putExtra(SimpleBackActivity.BUNDLE_KEY_ARGS, bundle);
			context.startActivity(intent);
			break;
		}
		case 14: {// 场外竞猜
			Intent intent=new Intent(context, OutMatchQuizSetActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ballInfo",gameInfo);
			intent.putExtra("bundle", bundle);
			intent.putExtra("belongId", gameInfo.getGroupNo());
			context.startActivity(intent);
			break;
		}
		case 15: {// 叮叮说课
			// parent must be a ConversationFragmentActivity or this cast throws
			// ClassCastException; the static openCircle flag is set before the hole request is
			// sent.
			ConversationFragmentActivity activity=(ConversationFragmentActivity)parent;
			ConversationFragmentActivity.openCircle=true;
			NetRequestTools.getBallHoleAndOpenHoleInfo(context, parent, gameInfo.getBallId(),0);
			break;
		}
		default:
			break;
		}
	}

	
	

	/**
	 * 退出比赛
	 * @param ballId
	 * @param gameInfo
	 * @param parent
	 */
	public void exitMatch(final long ballId,final LiveBallBean gameInfo,final IConnection parent) {
		// Quitting takes two confirmations, and neither dialog is cancelable, so only one of its
		// buttons closes it.
		new AlertDialog.Builder(context).setTitle("温馨提示")
				.setMessage("确定退出比赛 ?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new AlertDialog.Builder(context).setTitle("退出比赛 ")
								.setMessage("请您再次确认是否退出比赛？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										ProgressManager.showProgress(context, "正在退出");
										// The ball id comes from gameInfo, and the refresh
										// broadcast is sent as soon as quitBall returns.
										NetRequestTools.quitBall(context,parent,SysModel.getUserInfo().getUserName(),gameInfo.getBallId());
										Intent intent = new Intent(INTENT_ACTION_REFRESHBALLLIST);
										context.sendBroadcast(intent);
									}

								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {

									}
								}).setCancelable(false).show();

					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false).show();
	}
	
	/**
	 * 编辑成局
	 * @param gameInfo
	 */
	public void modifyApplied(LiveBallBean gameInfo) {
		// Opens the applied-ball editor with the ball serialized under "ballInfo" and its group
		// number as "belongId".
		Intent intent = new Intent(context, EntertainmentManagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("ballInfo", gameInfo);
		intent.putExtra("bundle", bundle);
		intent.putExtra("belongId", gameInfo.getGroupNo());
		context.startActivity(intent);
	}
	
	/**
	 * 编辑报名
	 * @param gameInfo
	 */
	public void modifyAppling(LiveBallBean gameInfo) {
		// A null ball does nothing.
		if(gameInfo != null){
			Intent intent = new Intent(context, MatchApplingEditActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ballInfo", gameInfo);
			intent.putExtra("bundle", bundle);
			intent.putExtra("belongId", gameInfo.getGroupNo());
			context.startActivity(intent);
		}
	}
	
	/**
	 * 结束报名
	 * @param gameInfo
	 * @param parent
	 */
	public void endRegistration(final LiveBallBean gameInfo,final IConnection parent) {
		new AlertDialog.Builder(context).setTitle("温馨提示")// /设置对话框标题
				.setMessage("确定结束报名 ?")// //设置显示的内容
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {// /设置确定按钮
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Payload for confirming the ball; memo and price are added only when they
						// are non-blank.
						JSONObject info = new JSONObject();
						info.put("ballId", gameInfo.getBallId());
						info.put("playTime", gameInfo.getPlayTime());
						info.put("regDeadLine", gameInfo.getDeadLine());
						info.put("name", gameInfo.getScopeName());
						info.put("course", String.valueOf(gameInfo.getCourseId()));
						info.put("initiator", SysModel.getUserInfo().getUserName());
						if (gameInfo.getMemo() != null && !gameInfo.getMemo().trim().equals(""))
							info.put("memo", gameInfo.getMemo());
						JSONArray array = new JSONArray();
						// Each listed player is copied into "players" with user name, nickname,
						// logo and tourist flag.
						for (GolfPlayerBean player : gameInfo.getUserList()) {
							JSONObject item = new JSONObject();
							item.put("userName", player.getUserName());
							item.put("nickName", player.getNickName());
							item.put("logo", player.getLogo());
							item.put("isTourist", player.getIsTourist());
							array.add(item);
						}
						info.put("players", array);
						if (gameInfo.getPrice() != null && !gameInfo.getPrice().trim().equals("")) {
							info.put("price", gameInfo.getPrice());// 费用
						}
						// Online, the confirm goes through NetRequestTools. Offline, only a user
						// found by isHaveMe may confirm locally through SyncBallData, which also
						// flags both sign-up lists for refresh.
						if(TDevice.hasInternet()){
							ProgressManager.showProgress(context, "正在成局");
							NetRequestTools.confirmBall(context,parent,info);
						}else{
							if(isHaveMe(gameInfo)){
								new SyncBallData(context).confirmBall(info, gameInfo.getBallId());
								ToastManager.showToastInLongBottom(context, "成局完成");
								SysModel.applingRefresh = true;
								SysModel.appliedRefresh = true;
								
							}else{
								ToastManager.showToastInLongBottom(context, "您不是参与者，无网络情况不能成局");
							}
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false).show();
	}

	
	/**
	 * 通过userName,在球局的球员列表中查找GolfPlayer的nickName,并返回
	 * @param userName
	 * @param liveBall
	 * @return
	 */
	public String getIniterNickName(String userName,LiveBallBean liveBall){
		// Returns the nickname of the first player whose user name matches, or an empty string
		// when none does; assistants are not searched.
		for (GolfPlayerBean player : liveBall.getUserList()) {
			if (player.getUserName().equals(userName)) {
				return player.getNickName();
			}
		}
		return "";
	}

	

}
