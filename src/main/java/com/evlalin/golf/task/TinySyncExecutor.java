/*
 * Sends stored offline network requests one at a time through a lazily created singleton queue.
 * enqueue numbers each task and starts it only when nothing is running. coreExecute takes the next
 * task and runs its doTask through TinyTaskExecutor. A task stays current until finish() is
 * called, and addTask's response callback does that 2000 ms after every reply. Tasks built by
 * addTask post a NetRequest and, depending on the reply code, delete its stored row, update local
 * score tables or keep it for retry. localRequestToQueue reloads the current user's stored rows
 * into the queue.
 */
package com.evlalin.golf.task;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.HttpPostThread;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.ThreadPoolUtils;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.bean.BallCurrentHole;
import com.evlalin.golf.db.bean.BallScoreStatus;
import com.evlalin.golf.db.bean.BallStorkeCount;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.AsyncTaskUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class TinySyncExecutor {
	private static volatile TinySyncExecutor sTinySyncExecutor;
	/**
	 * Non-null from the moment a task starts until a later coreExecute finds the queue empty. That
	 * reset to null is what lets enqueue start work again.
	 */
	private volatile BaseSyncTask currentTask;
	private ArrayDeque<BaseSyncTask> pendingQueue = new ArrayDeque<BaseSyncTask>();
	/**
	 * Starts at 1, so the first enqueued task gets id 1, the next 2, and so on.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	/**
	 * Double-checked locking; the volatile field keeps other threads from seeing a half-built
	 * instance.
	 */
	public static TinySyncExecutor getInstance() {
		if (sTinySyncExecutor == null) {
			synchronized (TinySyncExecutor.class) {
				if (sTinySyncExecutor == null) {
					sTinySyncExecutor = new TinySyncExecutor();
				}
			}
		}
		return sTinySyncExecutor;
	}

	private synchronized void coreExecute() {
		// poll returns null on an empty queue, which also clears currentTask.
		currentTask = pendingQueue.poll();
		final BaseSyncTask nextTask = currentTask;
		if (nextTask != null) {
			// doInBackground does nothing, so doTask runs inside onSuccess, which Task.run posts
			// to TinyTaskExecutor's main-thread handler.
			TinyTaskExecutor.execute(new Task() {
				@Override
				public void onSuccess(Object o) {
					nextTask.doTask();
				}

				@Override
				public Object doInBackground() {
					return null;
				}

				@Override
				public void onFail(Throwable throwable) {

				}
			});
		}
	}

	public synchronized void enqueue(BaseSyncTask task) {
		task.setId(count.getAndIncrement());
		pendingQueue.offer(task);
		// If a task is already current, the new one waits until finish() pulls it.
		if (currentTask == null) {
			coreExecute();
		}
	}

	/**
	 * Each call starts at most one queued task. It should follow the completion of the current
	 * task exactly once.
	 */
	public void finish() {
		coreExecute();
	}

	public void addTask(final NetRequest netRequest) {
		// Without a connection nothing is queued, and the request is left untouched.
		if (!TDevice.hasInternet()) {
			return;
		}
		enqueue(new BaseSyncTask() {

			@Override
			public void doTask() {
				final DbUtils db = SysModel.getFinalDb(SysApp.getInstance());
				ThreadPoolUtils.execute(new HttpPostThread(
						new SampleConnection() {

							@Override
							public void commonConectResult(String result, int requestId) {
								try {
									JSONObject obj = JSONObject.parseObject(result);
									// A missing "code" throws here and is caught below; finish is
									// still scheduled. A code not listed in these branches leaves
									// the stored row in place.
									if (obj.getString("code").equals("100")) {
										// Code 100 records the hole as sent before the row is
										// removed.
										updateScoreStatus(netRequest,
												SysApp.getInstance());
										db.deleteById(NetRequest.class,
												netRequest.getId());
									} else if (obj.getString("code").equals("4")) {
										db.deleteById(NetRequest.class,
												netRequest.getId());
									} else if (obj.getString("code").equals("8")) {
										db.deleteById(NetRequest.class,
												netRequest.getId());
									} else if (obj.getString("code").equals(
											"30")) {
										db.deleteById(NetRequest.class,
												netRequest.getId());
										// Code 30 also clears local stroke data and refreshes the
										// ball list.
										isNoTotalRecord(SysApp.getInstance(),
												obj.getString("content"),
												netRequest);
									} else if (obj.getString("code").equals(
											"31")) {
										db.deleteById(NetRequest.class,
												netRequest.getId());
									} else if (obj.getString("code").equals("0")) {
										db.deleteById(NetRequest.class,
												netRequest.getId());
									} else if (obj.getString("code").equals(
											"101")) {
										db.deleteById(NetRequest.class,
												netRequest.getId());
									} else if (obj.getString("code").equals(
											"82")) {
										// Code 82 removes the local hole score named by the
										// request params, then resyncs the players from the reply.
										new SyncBallData(SysApp.getInstance()).delHoleScore(netRequest
												.getParams());
										db.deleteById(NetRequest.class,
												netRequest.getId());
										handleBallPlayer(obj,SysApp.getInstance());
									} else if (obj.getString("code").equals(
											"400")) {
										// keep the request for a later retry
										netRequest.setStatus(0);
										netRequest.setUpdateTime(new Date());
										db.update(netRequest);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}finally{
									// The queue advances after every reply, parse failure
									// included. The handler uses the looper of the thread this
									// callback runs on.
									new Handler().postDelayed(new Runnable(){
										public void run() {
											TinySyncExecutor.getInstance().finish();
										} 
									}, 2000); 
								}
							}
						}, netRequest.getType(), SysApp.getInstance().getString(
								netRequest.getUrl()), netRequest.getParams()));
			}
		});
	}

	public void updateScoreStatus(NetRequest netRequest, Context mContext) {
		// Only type 129 is handled. Example: params {"hole":5} with ballId 12 creates or updates
		// the row for ballId 12 to hole 5. A missing "hole" becomes 0.
		if (netRequest.getType() == 129) {
			JSONObject jsObj = JSONObject.parseObject(netRequest.getParams());
			int hole = jsObj.getIntValue("hole");
			DbUtils db = SysModel.getFinalDb(mContext);
			BallScoreStatus scoreStatus;
			try {
				scoreStatus = db.findFirst(Selector
						.from(BallScoreStatus.class).where("ballId", "=",
								netRequest.getBallId()));
				if (scoreStatus != null) {
					scoreStatus.setHole(hole);
					db.update(scoreStatus);
				} else {
					scoreStatus = new BallScoreStatus();
					scoreStatus.setBallId(netRequest.getBallId());
					scoreStatus.setHole(hole);
					db.save(scoreStatus);
				}

			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

	public void isNoTotalRecord(final Context mContext, final String content,
			final NetRequest netRequest) {
		DbUtils db = SysModel.getFinalDb(mContext);
		try {
			// The stroke count and current hole rows for this ball are dropped. A failure is only
			// printed, and the ball list fetch still runs.
			db.delete(BallStorkeCount.class,
					WhereBuilder.b("ballId", "=", netRequest.getBallId()));
			db.delete(BallCurrentHole.class,
					WhereBuilder.b("ballId", "=", netRequest.getBallId()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		NetRequestTools.getMyBallList(mContext, new SampleConnection() {

			@Override
			public void commonConectResult(String result, int requestId) {
				// The broadcast carries the server content and fires on any result from the ball
				// list fetch.
				Intent intent = new Intent("com.evlalin.golf.activity.sub.updaterecorder");
				intent.putExtra("content", content);
				mContext.sendBroadcast(intent);
			}
		}, SysModel.getUserInfo().getUserName());
	}

	public void handleBallPlayer(JSONObject obj, Context mContext) {
		try {
			// Any exception in these steps skips the rest, including both broadcasts.
			final long ballId = obj.getLongValue("ballId");
			List<GolfPlayerBean> playerList = JSONArray.parseArray(
					obj.getString("players"), GolfPlayerBean.class);
			SyncBallData syncBallData = new SyncBallData(mContext);
			syncBallData.syncBallPlayers(ballId, playerList);
			Intent intent = new Intent("com.evlalin.golf.activity.sub.updateplayers");
			intent.putExtra("players", (ArrayList<GolfPlayerBean>) playerList);
			mContext.sendBroadcast(intent);
			final Context context = mContext;
			// After the local player sync, all hole results are refetched, and a finish broadcast
			// follows once they return.
			NetRequestTools.getAllHoleResult(mContext, new SampleConnection() {

				@Override
				public void commonConectResult(String result, int requestId) {
					Intent finishIntent = new Intent("com.evlalin.golf.activity.sub.updateplayers.finish");
					context.sendBroadcast(finishIntent);
				}
			}, ballId, SysModel.getUserInfo().getUserName(), true,
					0, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}

	public synchronized void cleanQueue() {
		// Only waiting tasks are dropped; a current task still calls finish() later.
		pendingQueue.clear();
	}

	public void localRequestToQueue() {
		// Skips the reload while tasks are waiting, so stored rows are not queued twice.
		if (pendingQueue.size() > 0) {
			return;
		}
		AsyncTaskUtil.executeAsyncTask(new AsyncTaskUtil.BackgroundCallback() {
			@Override
			public void doInBackground() {
				// 后台获取离线状态的网络请求
				try {
					DbUtils finalDb = SysModel.getFinalDb(SysApp.getInstance());
					List<NetRequest> list = finalDb
							.findAll(Selector
									.from(NetRequest.class)
									.where("userName", "=",
											SysModel.getUserInfo().getUserName())
									.orderBy("id", false));
					if (list != null) {
						for (NetRequest netRequest : list) {
							// addTask checks connectivity for each row, and each row goes through
							// the same reply handling.
							TinySyncExecutor.this.addTask(netRequest);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

}
