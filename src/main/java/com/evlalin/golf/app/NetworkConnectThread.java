/*
 * Runs one encrypted-session request as an AsyncTask, preferring cached local data for certain
 * request types. Callers first call an onPreprocess overload to set the callback and request type,
 * then execute with params where index 1 is the JSON request body. doInBackground tries the local
 * lookups, then the network through Connect, and caches the reply on a separate thread.
 * onPostExecute passes non-local results through GetLocalData.getResult and calls back on the UI
 * thread while isRunning is true.
 */
package com.evlalin.golf.app;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncJob;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.TDevice;

//网络连接类(用于后台数据请求)
public class NetworkConnectThread extends AsyncTask<String, Integer, String> {
	
	IConnection parent;														//网络请求接口
	private int connectType;												//连接类型
	private String params;													//连接参数
	/**
	 * Cleared by onCancelled; onPostExecute calls the callback only while this is true.
	 */
	public boolean isRunning = true;										//是否启动
	public Object requstObject;
	public int forpage = -1;												//具体页面
	private boolean isLocal = false;										//本地请求
	private Context context;
	
	public NetworkConnectThread(Context context) {
		this.context = context;
	}
	
	/**
	 * With isCurrent, registers this task as SysModel.currentConnectionThread; unlike the other
	 * overloads it does not add the task to the connection pool.
	 */
	public  void onPreprocess(IConnection parent, int connectType, Object requstObject, boolean isCurrent) {
		this.parent = parent;
		this.connectType = connectType;
		this.requstObject = requstObject;
		if(isCurrent){
			SysModel.currentConnectionThread = this;
		}
	}
	
	public void onPreprocess(IConnection parent, int connectType)
	{
		SysModel.getConnectionPool().add(this);
		this.parent = parent;
		this.connectType = connectType;
	}
	
	public void onPreprocess(IConnection parent)
	{
		SysModel.getConnectionPool().add(this);
		this.parent = parent;
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
	}
	
	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try{
			// Stored in the field so onPostExecute and SaveLoaclData can use it later; fewer than
			// two params throws and the outer catch makes the result "".
			this.params = params[1];
			if (connectType == 125) {
		     	JSONObject json = JSONObject.parseObject(this.params);
		     	boolean isEnter = json.getBooleanValue("isEnter");
		     	int role = json.getIntValue("role");
		     	int isRefresh = json.getIntValue("isRefresh");
		     	if (isEnter && (role == 2 || role == 1)
						&& isRefresh == 0) {
		     		// Same conditions as HttpPostThread's 125 branch, but the lookup goes through
		     		// getResult instead of getBallScore.
		     		String localData = GetLocalData.getInstance().getResult(connectType,
		     				"nonetwork", this.params);
		     		result = localData;
		    			if (localData != null && isExistsLoaclDate(localData)) {
		    				isLocal = true;
		    				return localData;
		    			}
		     	}
		     }
			 if (connectType == 130) {
			     	// The parsed object is discarded; malformed params throw here and end in the
			     	// outer catch with result "".
			     	JSONObject.parseObject(this.params);
			     		String localData = GetLocalData.getInstance().getBallHole(
			     				"nonetwork", this.params);
			     		result = localData;
						if (localData != null && isExistsLoaclDateForHole(localData)) {
							isLocal = true;
							return result;
						}
			     }	
			    
				if (connectType == 131) {
			     		String localData = GetLocalData.getInstance().getOneHoleScore(
			         				"nonetwork", params[1]);
			         		result = localData;
			    			if (localData != null && isExistsLoaclDateForScore(localData)) {
			    				isLocal = true;
			    				return result;
			    			}    	
				}
		     
			 	 // A valid cached result returns without setting isLocal, so onPostExecute still
			 	 // passes it through getResult, as also happens for type 1112.
			 	 if (connectType == 1077) {
			     		String localData = GetLocalData.getInstance().getTechScore("nonetwork", params[1]);
			     		result = localData;
			    			if (localData != null && isExistsLoaclTechScore(localData)) {
			    				return result;
			    			}    	
			     	}

				if (connectType == 1112) {
					String localData = GetLocalData.getInstance().getBallHoleIndexList("nonetwork", params[1]);
					result = localData;
					if (localData != null && isExistsLoaclHoleIndexList(localData)) {
						return result;
					}
				}
			
			// With no connection, result keeps whatever the last lookup produced, and
			// onPostExecute then replaces it with "nonetwork".
			if (TDevice.hasInternet()) {
				try {
					// The raw reply is cached on a separate thread before the 125 merge below, so
					// SyncJob stores the server text, not the merged one.
					result = Connect.getFromCipherConnectionSession(params[0],
							params[1], params[2]);
					//数据缓存
					new SaveLoaclData(result).start();
					
					if (connectType == 125) {
						JSONObject json = JSONObject.parseObject(params[1]);
						// getLongValue yields 0 when ballId is absent, and handleResult then
						// merges the reply with local data for that id.
						long ballId = json.getLongValue("ballId");
						result = GetLocalData.getInstance().handleResult(
								result, ballId);
					}
				} catch (Exception e) {
					// A failed network call leaves result as the last local lookup, which may be
					// null.
					e.printStackTrace();
				}
			}
		}catch(Exception e){
			Log.e("connect", e.getMessage());
			result = "";
		}
		return result;
	}
	
	/**
	 * Reads the outer task's connectType and params fields when it runs, not when it is created.
	 */
	class SaveLoaclData extends Thread {
		
		private String result;
		
		public SaveLoaclData(String result){
			this.result = result;
		}

		@Override
		public void run() {
			SyncJob.getInstance().saveResult(connectType, result, params);
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		// TextUtils.isEmpty turns a null result into "", so getResult never receives null from
		// here.
		result = TextUtils.isEmpty(result) ? "" : result;
		try {
			if (!isLocal) {
				if (!TDevice.hasInternet()) {
					// Connectivity is checked again at delivery; if it was lost, the fetched reply
					// is dropped in favour of "nonetwork".
					result = "nonetwork";
				}
				result = GetLocalData.getInstance().getResult(connectType,
						result, this.params);
			}
			if (isRunning && parent != null)			
				parent.commonConectResult(result == null ? "" : result, connectType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCancelled() {
		try {
			// Sets isRunning false so a later onPostExecute would not reach the callback.
			cancel(true);
			isRunning = false;
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCancelled();
	}
	
	public void setRequstObject(Object requstObject) {
		this.requstObject = requstObject;
	}
	
	public boolean isExistsLoaclDate(String localData) {
		// Same rules as HttpPostThread.isExistsLoaclDate: code "100", 18 holes, and a non-empty
		// first player score array.
		try {
			JSONObject json = JSONObject.parseObject(localData);
			if ("4".equals(json.get("code").toString())) {
				return false;
			}				
			
			if ("100".equals(json.get("code").toString())) {
				JSONArray holes = json.getJSONArray("holes");
				if (holes.size() == 18) {
					JSONArray playerScore = json.getJSONArray("scores");
					if (playerScore.size() > 0) {
						JSONArray scoreArr = playerScore
								.getJSONObject(0).getJSONArray("score");
						if (scoreArr.size() > 0)
							return true;
					}
				}
			}
		} catch (Exception e) {
			Log.e("NetworkConnectThread", e.getMessage());
		}
		return false;
	}

	/**
	 * 获取的本地数据是否有效--Hole
	 */
	public boolean isExistsLoaclDateForHole(String localData) {
		// Exactly 18 holeList entries with code "100"; the size > 0 test is covered by the size ==
		// 18 test.
		try {
			JSONObject json = JSONObject.parseObject(localData);
			
			if ("4".equals(json.get("code").toString())) {
				return false;
			}	
			if ("100".equals(json.get("code").toString())) {
				return json.containsKey("holeList") 
						&& json.getJSONArray("holeList").size() > 0 
						&& json.getJSONArray("holeList").size() == 18;
			}
		} catch (Exception e) {
			Log.e("NetworkConnectThread", e.getMessage());
		}
		return false;
	}

	/**
	 * 获取的本地数据是否有效--score
	 */
	public boolean isExistsLoaclDateForScore(String localData) {
		// Valid only for code "100" with a non-empty score array.
		try {
			JSONObject json = JSONObject.parseObject(localData);
			
			if ("4".equals(json.get("code").toString())) {
				return false;
			}	
			if ("100".equals(json.get("code").toString())) {
				return json.containsKey("score") 
						&& json.getJSONArray("score").size() > 0;
			}
		} catch (Exception e) {
			Log.e("NetworkConnectThread", e.getMessage());
		}
		return false;
	}

	/**
	 * 获取的本地数据是否有效--technicalScore
	 */
	public boolean isExistsLoaclTechScore(String localData) {
		// Valid only for code "100" with a non-empty players array.
		try {
			JSONObject json = JSONObject.parseObject(localData);

			if ("4".equals(json.get("code").toString())) {
				return false;
			}
			if ("100".equals(json.get("code").toString())) {
				return json.containsKey("players")
						&& json.getJSONArray("players").size() > 0;
			}
		} catch (Exception e) {
			Log.e("NetworkConnectThread", e.getMessage());
		}
		return false;
	}

	/**
	 * 获取的本地数据是否有效--holeIndexList
	 */
	public boolean isExistsLoaclHoleIndexList(String localData) {
		// Valid only for code "100" with exactly 18 holes.
		try {
			JSONObject json = JSONObject.parseObject(localData);

			if ("4".equals(json.get("code").toString())) {
				return false;
			}
			if ("100".equals(json.get("code").toString())) {
				return json.containsKey("holes")
						&& json.getJSONArray("holes").size() == 18;
			}
		} catch (Exception e) {
			Log.e("NetworkConnectThread", e.getMessage());
		}
		return false;
	}
}
