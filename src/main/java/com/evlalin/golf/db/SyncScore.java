/*
 * Sends queued NetRequest rows for the current user one at a time and settles each from its
 * response. run takes the lowest-id row, marks it status 1, sends it with this object as the
 * callback and waits on flag. commonConectResult then deletes the row or resets it to status 0 and
 * notifies, waking the loop to refetch. The row being sent is held in current, which both methods
 * share. Some response codes add follow-up work: recording the scored hole, broadcasting, or
 * resyncing a ball's players.
 */
package com.evlalin.golf.db;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.NetworkConnectThread;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.bean.BallScoreStatus;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SyncScore implements Runnable , IConnection {

	private DbUtils db;
	/**
	 * The request in flight: set by run, read by commonConectResult and updateScoreStatus, so each
	 * response is taken to belong to the last sent row.
	 */
	private NetRequest current;
	private Activity mContext;
	/**
	 * Only its monitor is used, as the lock and wait/notify point between run and
	 * commonConectResult; its content is never read.
	 */
	private String[] flag = { "true" };

	public SyncScore(Activity mContext) {
		this.mContext = mContext;
		db = SysModel.getFinalDb(mContext);
	}

	@Override
	public void run() {
		List<NetRequest> list = new ArrayList<NetRequest>();
		// The loop ends after a pass whose fetched queue was empty, or when TDevice reports no
		// internet; the checked list is the snapshot taken before sending, so a pass that sent a
		// request always loops to refetch.
		do {
			try {
				// Sending inside this block means a notifyAll from commonConectResult on another
				// thread cannot run before the wait starts, since it needs this same lock.
				synchronized (flag) {
					SysModel.getUserInfo().getUserName();
					// orderBy with false sorts by id ascending in xUtils, so the oldest queued
					// request is at index 0.
					list = db.findAll(Selector.from(NetRequest.class).where(
							"userName", "=", SysModel.getUserInfo().getUserName())
							.orderBy("id", false));
					if (list == null) {
						list = new ArrayList<NetRequest>();
					}
					if (list.size() > 0) {
						// Status 0 means waiting and 1 means in flight; only the head row is
						// examined, so rows behind it wait their turn.
						if (list.get(0).getStatus() == 0) {
							current = list.get(0);
							current.setStatus(1);
							// The status is saved before sending so a refetch will not send this
							// row again while its response is pending.
							db.update(current);
							NetworkConnectThread netConn = new NetworkConnectThread(
									mContext);
							// params must be a JSON object string; org.json throws JSONException
							// otherwise, which the catch below prints.
							netConn.onPreprocess(this, current.getType(),
									new JSONObject(current.getParams()) ,false);
							// getUrl holds a string resource id, resolved to the URL text here.
							netConn.execute(new String[] { mContext.getString(current.getUrl()),
									current.getParams(), null });
							Log.e("SyncScore", "sendRequest" + current.getUrl()+",params"+current.getParams());
							// woken by commonConectResult, or gives up after 50 seconds
							flag.wait(50000);
						}
					} else {
						// When the queue is empty, this waits until commonConectResult
						// notifies, or gives up after 50 seconds.
						flag.wait(50000);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} while ((list != null && list.size() > 0) && TDevice.hasInternet()
				);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void commonConectResult(String result, int type) {
		DbUtils db = SysModel.getFinalDb(mContext);
		try {
			com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
			if (json.getString("code").equals("100")) {
				// Runs before the delete while current still names the answered request.
				updateScoreStatus();
				db.deleteById(NetRequest.class, current.getId());
			} else if (json.getString("code").equals("4")) {
				db.deleteById(NetRequest.class, current.getId());
			} else if (json.getString("code").equals("8")) {
				db.deleteById(NetRequest.class, current.getId());
			} else if (json.getString("code").equals("30")) {
				db.deleteById(NetRequest.class, current.getId());
				isNoTotalRecord();
			} else if (json.getString("code").equals("31")) {
				db.deleteById(NetRequest.class, current.getId());
			} else if (json.getString("code").equals("82")) {
				db.deleteById(NetRequest.class, current.getId());
				handleBallPlayer(json);
			} else if (json.getString("code").equals("0")) {
				db.deleteById(NetRequest.class, current.getId());
			} else if (json.getString("code").equals("101")) {
				db.deleteById(NetRequest.class, current.getId());
			} else if (json.getString("code").equals("400")) {
				current.setStatus(0);
				db.update(current);
			} else {
				current.setStatus(0);
				db.update(current);
			}

		} catch (Exception e) {
			e.printStackTrace();
			current.setStatus(0);
			try {
				db.update(current);
			} catch (DbException e1) {
				e1.printStackTrace();
			}
		}
		finally {
				// Always wakes run, whatever the outcome, so the loop refetches without waiting
				// out the 50 seconds.
				synchronized (flag) {
					flag.notifyAll();
				}
		}

	}

	/**
	 * Only type 129 records progress: the request's "hole" param is written to the BallScoreStatus
	 * row for its ballId, creating the row if absent; params {"hole":7} leaves hole 7 stored for
	 * that ball.
	 */
	public void updateScoreStatus() {
		if (current.getType() == 129) {
			com.alibaba.fastjson.JSONObject params  =com.alibaba.fastjson.JSONObject.parseObject(current.getParams());
			int hole = params.getIntValue("hole");
			DbUtils db = SysModel.getFinalDb(mContext);
			try {
				BallScoreStatus bss = db.findFirst(Selector.from(
						BallScoreStatus.class).where("ballId", "=",
						current.getBallId()));
				if (bss != null) {
					bss.setHole(hole);
					db.update(bss);
				} else {
					bss = new BallScoreStatus();
					bss.setBallId(current.getBallId());
					bss.setHole(hole);
					db.save(bss);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * For code 82, the response's ballId and players are passed to syncBallPlayers, broadcast to
	 * the update-players receiver, and then all hole results are requested again with this as the
	 * callback.
	 */
	public void handleBallPlayer(com.alibaba.fastjson.JSONObject json) {
		try {
			long ballId = json.getLongValue("ballId");
			String string = json.getString("players");
			List<GolfPlayerBean> players = JSONArray.parseArray(string , GolfPlayerBean.class);
			SyncBallData sync = new SyncBallData(mContext);
			sync.syncBallPlayers(ballId, players);
			Intent i = new Intent(
					"com.evlalin.golf.activity.sub.updateplayers");
			ArrayList<GolfPlayerBean> players_ = (ArrayList<GolfPlayerBean>) players; 
			i.putExtra("players", players_);
			mContext.sendBroadcast(i);

			NetRequestTools.getAllHoleResult(mContext, this, ballId,
					SysModel.getUserInfo().getUserName(), true, 0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Broadcast only, sent when a queued request is answered with code 30.
	 */
	public void isNoTotalRecord() {
		Intent i = new Intent("com.evlalin.golf.activity.sub.updaterecorder");
		mContext.sendBroadcast(i);
	}

	/**
	 * Required by IConnection and does nothing here, as does the one-argument commonConectResult
	 * below.
	 */
	@Override
	public int loginResultArrive(String result, Object bean) {
		return 0;
	}

	@Override
	public int commonConectResult(String result) {
		return 0;
	}

}
