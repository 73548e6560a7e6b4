/*
 * Receives WeChat SDK callbacks, turns an authorization reply into a server login or account
 * binding, and then sends the user to the next screen. onCreate hands the launching intent to the
 * SDK, which calls onResp. A successful auth reply there stores its state and sends the auth code
 * to the server, with this activity as the listener. Server replies return through
 * commonConectResult(String, int), whose reqCode picks a branch, and some branches chain further
 * login requests through SampleConnection callbacks. The state, userName and password fields carry
 * data between these callbacks, so onResp must run before the replies arrive.
 */
package com.evlalin.golf.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.sub.BindWxActivity;
import com.evlalin.golf.activity.sub.LoginActivity;
import com.evlalin.golf.activity.sub.MainActivity;
import com.evlalin.golf.activity.sub.PlayerInfoPortraitActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.rc.RongYunService;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IConnection {

	String appId = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;
	/**
	 * Set from the auth reply in onResp and read again in the 1235 branch to choose between
	 * returning to the caller and opening MainActivity.
	 */
	private String state;
	/**
	 * Filled from the 1222 reply and reused by the follow-up login request and by the 102 branch,
	 * which sees null if no 1222 reply came first.
	 */
	private String userName;
	private String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		api = WXAPIFactory.createWXAPI(this, appId, false);
        // Makes the SDK parse the launching intent and call onReq or onResp on this activity.
        api.handleIntent(this.getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		 if(resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
			WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
		    String extraData =launchMiniProResp.extMsg;
		 }
		
		 
             // Any code other than ERR_OK shows a message and closes the activity, since there is
             // no auth code to continue with.
             switch (resp.errCode) {
             case BaseResp.ErrCode.ERR_AUTH_DENIED:
                 Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
                 finish();
                 break;
             case BaseResp.ErrCode.ERR_USER_CANCEL:
            	 Toast.makeText(this, R.string.errcode_cancel, Toast.LENGTH_LONG).show();
                 finish();
                 break;
             case BaseResp.ErrCode.ERR_OK:
                	// Only auth replies carry a code; any other successful reply just shows a
                	// success toast and closes.
                	if(resp instanceof SendAuth.Resp) {
                		SendAuth.Resp resp1 = (SendAuth.Resp) resp;
                        String code = resp1.code;
                        state = resp1.state;
                        // The state string tells login apart from binding; both bind states send
                        // the same request and differ only later, in the 1235 branch. An unknown
                        // state sends nothing and leaves the activity open.
                        if ("wechat_sdk_login".equals(state)) {
                        	  NetRequestTools.wxLogin(this, this,  code);
                            
                        }else if("wechat_sdk_bind".equals(state)) {
                        	NetRequestTools.relateWxUser(this, this, code); 
                        }else if("wechat_sdk_bindForOldUser".equals(state)) {  //老用户绑定微信号
                        	NetRequestTools.relateWxUser(this, this, code); 
                        }
                	}else {
                		 Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
                         finish();
                	}
                break;
             default:
                 Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
                 finish();
                 break;
         }
	}
	
	
	@Override
	public int commonConectResult(String args) {
		return 0;
	}

	/**
	 * Message 1 broadcasts the LoginActivity finish action; it is posted one second after
	 * MainActivity is started and is still delivered after this activity has finished.
	 */
	private Handler mHandler = new Handler()  {
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 1) {
				Intent intent2 = new Intent(LoginActivity.FINISHLOGINACTIVITY);
				sendBroadcast(intent2);
			}
			super.handleMessage(msg);
		};
		
	};
	@Override
	public void commonConectResult(String args, int reqCode) {
		// Every reply first closes any progress dialog shown while its request ran.
		ProgressManager.closeProgress();
		 // reqCode tells which request the reply belongs to; a JSON code of "100" marks success.
		 if(reqCode ==1222) {
			 try {
				 JSONObject object  = JSONObject.parseObject(args);
					// A code other than "100" does nothing here: no toast, no finish, and the
					// activity stays open.
					if("100".equals(object.getString("code"))) {
						userName = object.getString("userName");
						password = object.getString("passWord");
						// The returned account is stored before the account lookup so that the
						// later login request can use userName and password.
						SysModel.getUserInfo().setUserName(userName);
						GotyeService.saveUser(this, userName, password);
						SysApp.getInstance().initSDK();
						ProgressManager.showProgress(this, "");
						//查询用户是否绑定了手机号
						NetRequestTools.getUserAccount(this, new SampleConnection(){
							@Override
							public void commonConectResult(String args, int reqCode) {
								try {
										JSONObject obj =	JSONObject.parseObject(args);
										// Phone binding is offered only when the account has no
										// bound phone and getOperator recognizes one of the three
										// carriers. For example, with no SIM it returns the no-SIM
										// text, so the user goes straight to login. A missing
										// isBindPhone throws, and the catch only closes the
										// progress dialog.
										if(!obj.getString("isBindPhone").equals("1") && ("中国移动".equals(getOperator(WXEntryActivity.this))
												|| "中国联通".equals(getOperator(WXEntryActivity.this))
												|| "中国电信".equals(getOperator(WXEntryActivity.this)))) {
												ProgressManager.closeProgress();
												Intent intent1 = new Intent(WXEntryActivity.this, BindWxActivity.class);
												intent1.putExtra("unionId", SysModel.getUserInfo().getUserName());
												startActivity(intent1);
												// finish is delayed half a second, after the next
												// activity has already been started.
												new Handler().postDelayed(
												
														new Runnable() {  
													        public void run() {  
													           finish();
													        }  
													    }, 500);  
										}else {
											 // Logs in with the credentials saved from the 1222
											 // reply.
											 NetRequestTools.sendLoginCommand(WXEntryActivity.this, new SampleConnection() {
												 @Override
												public	void commonConectResult(String loginResult, int connectType) {
													try {
														ProgressManager.closeProgress();
														// A null result or a code other than "100" means the
														// stored password no longer works, and the user is
														// sent back to LoginActivity.
														GolfPlayerBean user = RemoteObjectParser.loginResult( loginResult);
														if (user != null  && user.getCode().equals("100")) { // 登录成功
															SysModel.clearInfo();
															SysApp.saveLoginInfo(user);
															GotyeService.getSingleInstance().getAddreesBook(SysApp.getInstance(),
																	SysModel.getUserInfo().getUserName());
															NetRequestTools.updateAppVersion(SysApp.getInstance(), null);
															RongYunService.connectRongYun(SysModel.getUserInfo().getToken(), SysApp.getInstance());
															try {
																// A guideFlag of "no" sends the user to the profile
																// screen first. If saving the score type or starting
																// that screen throws, MainActivity opens instead.
																GotyeService.saveNewScoreType(WXEntryActivity.this, user.getNewScoreType());
																if("no".equals(user.getGuideFlag())) {
																	Intent intent = new Intent(WXEntryActivity.this, PlayerInfoPortraitActivity.class);
																	startActivity(intent);
																}else {
																	Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
																	startActivity(intent);
																}
															} catch (Exception e) {
																e.printStackTrace();
																Intent intent = new Intent(WXEntryActivity.this, MainActivity.class);
																startActivity(intent);
															}
														} else {
															// 登录失败，要求用户重新登录
															ToastManager.showToastInShort(WXEntryActivity.this, "本地密码已失效，请重新登陆");
															Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
															startActivity(intent);
														}
														new Handler().postDelayed(
																
																new Runnable() {  
															        public void run() {  
															           finish();
															        }  
															    }, 500);  
													} catch (Exception e) {
														e.printStackTrace();
														ProgressManager.closeProgress();
													}
													}
											}, userName, password, "");
										}
									} catch (Exception e) {
										ProgressManager.closeProgress();
									}
							}
						});
					}
			} catch (Exception e) {
				// A parse failure in the outer reply shows an authorization error and closes the
				// activity.
				e.printStackTrace();
				ToastManager.showToastInLong(WXEntryActivity.this, "微信授权登录异常");
				finish();
			}
		    
		}else if(reqCode==102) {
			// A null user throws at getToken and falls to the catch, which only prints the trace,
			// so the activity stays open.
			GolfPlayerBean user =  RemoteObjectParser.loginResult(args);
			try {
				SysApp.getInstance().initSDK();
				
				final String token = user.getToken();
				// The connection and version check run off the UI thread, so the screen switch
				// below does not wait for them.
				new Thread() {
					@Override
					public void run() {
						try {
							RongYunService.connectRongYun(token, WXEntryActivity.this);
							NetRequestTools.updateAppVersion(SysApp.getInstance(), null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();
		    	
				GotyeService.saveUserLogo(this, userName, user.getLogo());
				GotyeService.saveUser(this, userName, password);
				SysModel.setUserInfo(user);
				GotyeService.getSingleInstance().getAddreesBook(this,
						userName);
				SysApp.saveLoginInfo(user);
				ProgressManager.closeProgress();
				Intent intent1 = new Intent(this,
						MainActivity.class);
				startActivity(intent1);
				mHandler.sendEmptyMessageDelayed(1, 1000);
				finish();
			}catch (Exception e) {
				e.printStackTrace();
			}
			
	 }else if(reqCode==1235) {
		 // Parsed outside the try, so malformed JSON here is not handled by the catch below.
		 JSONObject object  = JSONObject.parseObject(args);
			try {
				if("100".equals(object.getString("code"))) {
					ToastManager.showToastInShortBottom(this, "绑定微信账号成功");
					//用原先的账号进行登录操作
					String name = SysModel.getUserInfo().getUserName();
					// Index 1 of the saved user array is taken as the password, so the re-login
					// uses the existing account.
					String pass = GotyeService
							.getUser(this)[1];
					NetRequestTools.sendLoginCommand(this, new SampleConnection() {
						@Override
						public void commonConectResult(String loginResult, int connectType) {
							try {
								ProgressManager.closeProgress();
								GolfPlayerBean user =  RemoteObjectParser.loginResult( loginResult);
								if (user != null && user.getCode().equals("100")) { // 登录成功
									SysModel.clearInfo();
									SysApp.saveLoginInfo(user);
								} 
								// The wx_success broadcast goes out whether or not the re-login
								// succeeded.
								Intent intent2 = new Intent("wx_success");
								sendBroadcast(intent2);
								new Handler().postDelayed(
										
										new Runnable() {  
									        public void run() {  
									           finish();
									        }  
									    }, 500);  
							} catch (Exception e) {
								e.printStackTrace();
								ProgressManager.closeProgress();
							}
						} 
						
					}, name, pass, "");
					
					// An existing user who bound WeChat only reloads the address book and returns.
					// Other bind flows initialise the SDK and open MainActivity.
					if("wechat_sdk_bindForOldUser".equals(state)) {
						GotyeService.getSingleInstance().getAddreesBook(this,
								SysModel.getUserInfo().getUserName()); // 获取通讯录
						finish();
					}else {
						SysApp.getInstance().initSDK();
						Intent intent1 = new Intent(this,
								MainActivity.class);
						startActivity(intent1);
						mHandler.sendEmptyMessageDelayed(1, 1000);
						finish();
					}
			    
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
}
	
	/**
	 * 获取运营商
	 * @param context
	 * @return
	 */
	public static String getOperator(Context context){  
	        String ProvidersName = "";  
	        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
	        // getSimOperator returns the operator code of the SIM, which the checks below match
	        // against fixed values and prefixes.
	        String IMSI = telephonyManager.getSimOperator();  
	        // An unmatched code returns the empty string, and null returns the no-SIM text;
	        // neither equals a carrier name, so callers treat both as unknown.
	        if(IMSI!=null){  
	            if(IMSI.equals("46000") || IMSI.equals("46002") || IMSI.startsWith("46007")){  
	                ProvidersName = "中国移动";  
	            }else if(IMSI.equals("46001") || IMSI.startsWith("46006")){  
	                ProvidersName = "中国联通";  
	            }else if(IMSI.equals("46003")){  
	                ProvidersName = "中国电信";  
	            }  
	 }else{  
       ProvidersName = "没有获取到sim卡信息";  
    }  
return ProvidersName;  
	}

	@Override
	public int loginResultArrive(String loginResult, Object args) {
		return 0;
	}
}
