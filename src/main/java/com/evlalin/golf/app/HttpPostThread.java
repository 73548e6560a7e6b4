/*
 * Sends one JSON POST request on a background thread and hands the reply to an IConnection
 * callback on the main thread. run first checks connectivity, then posts params to url through
 * RpcHttp.okhttprequest, broadcasts "memberPay" when the reply code is 99 or 98, and stores
 * replies of certain request types through SyncJob. The callback always runs from the finally
 * block, even on failure. getLocalData and its isExists helpers read cached score data instead;
 * they share the result and isLocal fields with run, and when isLocal is true run leaves result
 * untouched.
 */
package com.evlalin.golf.app;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.db.GetLocalData;
import com.evlalin.golf.db.SyncJob;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;

import java.io.PrintWriter;
import java.io.StringWriter;

//网络连接类(用于后台数据请求)
public class HttpPostThread  implements Runnable {
	
	//网络请求接口
	private IConnection parent;	
	//接口返回结果
	private String result = "";
	//本地请求
	private boolean isLocal = false;
	//服务器请求地址
	private String url;
	//请求参数
	private String params;
	//请求标识码
	private int connectType;

	
	public HttpPostThread(IConnection parent,  int connectType, String url, String id){
		this.connectType = connectType;
		this.parent = parent;
		params = id;
		this.url = url;
	}
	
	/**
	 * Same as the other constructor with the arguments in a different order; id becomes the
	 * request body that is posted.
	 */
	public HttpPostThread(IConnection parent, String url, String id ,int connectType){
		this.connectType = connectType;
		this.parent = parent;
		params = id;
		this.url = url;
	}
	


	@Override
	public void run() {
		try {
			// When isLocal was set by getLocalData, no request is made and the callback receives
			// the local data already in result.
			if (!isLocal) {
				if (!TDevice.hasInternet()){
					// The callback still fires, from the finally block, with this text as the
					// result.
					result = "nonetwork";
				} else {

					// Tags socket traffic from this thread with connectType, so Android network
					// usage statistics are grouped by request type.
					TrafficStats.setThreadStatsTag(connectType);
					// okhttprequest returns "" on any failure, so result is never null from this
					// call.
					result = RpcHttp.okhttprequest(url, params, null);
					try {
						// A reply that is not a JSON object, or has no usable code, throws here;
						// the error is only printed, the broadcast is skipped and the flow goes
						// on.
						JSONObject json = JSONObject.parseObject(result);
						// 返回码 99、98 时发送 memberPay 广播
						if (json.getString("code") != null
								&& (json.getString("code").equals("99") ||
								json.getString("code").equals("98"))) {
							// The broadcast carries only the action name and no extras.
							Intent intent=new Intent("memberPay");
							SysApp.getInstance().sendBroadcast(intent);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					// Only these request types have their reply stored, together with the request
					// params; replies of all other types are not saved through SyncJob.
					if (connectType == 103 ||
							connectType == 1009 ||
							connectType == 112 ||
							connectType == 1008 ||
							connectType == 130 ||
							connectType == 1115 ||
							connectType == 1077 ||
							connectType == 1289 ||
							connectType == 1162 ||
							connectType == 1185 ||
							connectType == 118 ||
							connectType == 1169 ||
							connectType == 1198 ){
						SyncJob.getInstance().saveResult(connectType,
								result, params);
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			// The callback is posted to the main looper so it runs on the UI thread, and it sits
			// in finally so it fires after no network, success or an exception.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (parent != null){
						try {
							// A null result is passed on as "".
							parent.commonConectResult(result == null ? "" : result, connectType);
						} catch (Exception e) {
							e.printStackTrace();

							// If the callback throws, its stack trace, the request params and the
							// raw result are sent through submitBreakDownLog with type "3",
							// connectType and url, so the failure is reported rather than lost.
							StringBuffer buffer = new StringBuffer();
							StringWriter writer=new StringWriter();//定义字符串缓冲接收输出流
							e.printStackTrace(new PrintWriter(writer));
							StringBuffer append = buffer.append(writer);
							// The anonymous callback only defers to SampleConnection, so the reply
							// to the log upload is handled there.
							NetRequestToolsV2.submitBreakDownLog(SysApp.getInstance(), new SampleConnection(){
								@Override
								public void commonConectResult(String result, int connectType) {
									super.commonConectResult(result, connectType);
								}
							}, "3", connectType +"", url, append.toString() + "\n" + params +"\nresult:" + result);
							// Closes any progress indicator shown through ProgressManager, since
							// the callback that would close it failed.
							ProgressManager.closeProgress();
						}
					}

				}
			});
		}
	}
	
	/**
	 * 查询本地记分数据
	 */
	public String getLocalData(){
		 // fastjson's getIntValue yields 0 for a missing key, so params such as
		 // {"isEnter":true,"role":1} count as isRefresh 0 and reach the local lookup.
		 if (connectType == 125) {
	     	JSONObject json = JSONObject.parseObject(params);
	     	boolean isEnter = json.getBooleanValue("isEnter");
	     	int role = json.getIntValue("role");
	     	int isRefresh = json.getIntValue("isRefresh");
	     	if (isEnter && (role == 2|| role == 1)
					&& isRefresh == 0) {
	     		String localData = GetLocalData.getInstance().getBallScore(
	     				"nonetwork", params);
	     		// result is overwritten with the lookup even when it fails validation, so it may
	     		// hold stale data when the method returns null.
	     		result = localData;
				if (localData != null && isExistsLoaclDate(localData)) {
					isLocal = true;
					return result;
				}
	     	}
	     	
	     }
		 	 // Request type 130 uses local hole data only for role 2 with isRefresh 0; isEnter is
		 	 // not checked here.
		 	 if (connectType == 130) {
		     	JSONObject json = JSONObject.parseObject(params);
		     	int role = json.getIntValue("role");
		     	int isRefresh = json.getIntValue("isRefresh");
		     	if (isRefresh == 0 && role == 2) {
		     		String localData = GetLocalData.getInstance().getBallHole(
		     				"nonetwork", params);
		     		result = localData;
					if (localData != null && isExistsLoaclDateForHole(localData)) {
						isLocal = true;
						return result;
					}
		     	}
		     	
		     }	
				// Request type 131 has no conditions on params and always tries the local
				// single-hole score.
				if (connectType == 131) {
			     		String localData = GetLocalData.getInstance().getOneHoleScore(
			         				"nonetwork", params);
			         		result = localData;
			    			if (localData != null && isExistsLoaclDateForScore(localData)) {
			    				isLocal = true;
			    				return result;
			    			}    	
				}
			     if (connectType == 1077) {
					String localData = GetLocalData.getInstance().getTechScore("nonetwork", params);
					result = localData;
					if (localData != null && isExistsLoaclTechScore(localData)) {
						isLocal = true;
						return result;
					}
			     }

				if (connectType == 1112) {
					String localData = GetLocalData.getInstance().getBallHoleIndexList("nonetwork", params);
					result = localData;
					if (localData != null && isExistsLoaclHoleIndexList(localData)) {
						isLocal = true;
						return result;
					}
				}
			 // Request type 1508 has no validator; any non-null lookup other than the literal
			 // "nonetwork" counts as found.
			 if (connectType == 1508){
				 String localData = GetLocalData.getInstance().getAllHoleResult_v001("nonetwork", params);
				 result = localData;
				 if (localData != null && !"nonetwork".equals(localData)){
					 isLocal = true;
					 return result;
				 }
			 }
			 // Reached when no branch matched or the local data was rejected; isLocal stays false
			 // so run will go to the network.
			 return null;
	}
	
	/**
	 * 获取的本地数据是否有效
	 */
	public boolean isExistsLoaclDate(String localData) {
		// Accepts only code "100" with exactly 18 holes, a non-empty scores array and a non-empty
		// score array in its first entry; code "4", any other code, a missing code or bad JSON
		// gives false.
		try {
			JSONObject json = JSONObject.parseObject(localData);
			if ("4".equals(json.get("code").toString()))
				return false;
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
		try {
			JSONObject json = JSONObject.parseObject(localData);
			
			if ("4".equals(json.get("code").toString())) {
				return false;
			}	
			if ("100".equals(json.get("code").toString())) {
				// The size > 0 test is implied by the size == 18 test; holeList must have exactly
				// 18 entries.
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
		// Valid only for code "100" with a non-empty score array; anything else, including parse
		// errors, returns false.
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
		// Valid only for code "100" with exactly 18 entries in holes.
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
