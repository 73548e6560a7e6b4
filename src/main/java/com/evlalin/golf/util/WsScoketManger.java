/*
 * Keeps one app-wide WebSocket connection to the notify server and turns its push messages into
 * local broadcasts. getInstance returns the single instance, and init must run once before
 * startConnect, stopConnect or sendMessage, since those use the wsManager it builds. On each open
 * the client sends a regist message with the user's uuid, and the server's plain "OK" reply marks
 * it registered; a close or failure clears that mark so the next open registers again. Refresh
 * pushes become REFRESH_BALL or REFRESH_BALL_SCORE broadcasts carrying the push's data field.
 */
package com.evlalin.golf.util;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import okio.ByteString;

public class WsScoketManger {
    private final String TAG = this.getClass().getSimpleName();
    private static final String DEF_TEST_URL = "wss://www.app.example:7443/websocket/notify";//测试地址
    private static final String DEF_RELEASE_URL = "wss://www.app.example:7443/websocket/notify";
    /**
     * Broadcast actions that screens listen for; the push's JSON data field is attached under the
     * key data.
     */
    public static final String REFRESH_BALL = "WsScoketManger.refresh";
    public static final String REFRESH_BALL_SCORE = "WsScoketManger.refresh.score";

    /**
     * True once the server has answered OK to a regist message; it stops onOpen from registering
     * twice on one connection.
     */
    private boolean isRegist = false;

    private WsManager wsManager;
    private static WsScoketManger mInstance = null;

    private WsScoketManger() {
    }

    /**
     * Double-checked locking creates the instance lazily and takes the class lock only while the
     * instance is still null.
     */
    public static WsScoketManger getInstance() {
        if (mInstance == null) {
            synchronized (WsScoketManger.class) {
                if (mInstance == null) {
                    mInstance = new WsScoketManger();
                }
            }
        }
        return mInstance;
    }

    public void init() {
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .build();

            // Built with the application instance so the connection is not tied to one activity;
            // it connects to DEF_TEST_URL.
            wsManager = new WsManager.Builder(SysApp.getInstance())
                    .wsUrl(DEF_TEST_URL)
                    .client(client)
                    .build();
            wsManager.setWsStatusListener(new WsStatusListener() {
                @Override
                public void onOpen(Response response) {
                    super.onOpen(response);
                    Log.i(TAG, "ws连接成功");
                    if(!isRegist){
                        registWs();
                    }
                }

                @Override
                public void onMessage(String text) {
                    super.onMessage(text);
                    Log.i(TAG, "ws接收报文：" + text);
                    // A plain OK is the registration acknowledgement rather than JSON; every other
                    // text is parsed as JSON.
                    if("OK".equals(text)){
                        isRegist = true;
                    }else{
                        try{
                            // Only respMsg Refresh is acted on: busType /ball/qrcode or
                            // /ball/remove yields REFRESH_BALL, /ball/score yields
                            // REFRESH_BALL_SCORE, and any other busType is ignored. Malformed text
                            // falls into the empty catch and is dropped.
                            JSONObject jsonObj = JSONObject.parseObject(text);
                            //收到刷新指令
                            if("Refresh".equals(jsonObj.getString("respMsg"))){
                                //刷新球局页面
                                if("/ball/qrcode".equals(jsonObj.getString("busType")) || "/ball/remove".equals(jsonObj.getString("busType"))){
                                    Intent intent = new Intent(REFRESH_BALL);
                                    intent.putExtra("data", jsonObj.getString("data"));
                                    SysApp.getInstance().sendBroadcast(intent);
                                }else if("/ball/score".equals(jsonObj.getString("busType"))){
                                    //收到 刷新比分指令
                                    Intent intent = new Intent(REFRESH_BALL_SCORE);
                                    intent.putExtra("data", jsonObj.getString("data"));
                                    SysApp.getInstance().sendBroadcast(intent);
                                }
                            }
                        }catch (Exception e){
                        }

                    }
                }

                @Override
                public void onMessage(ByteString bytes) {
                    super.onMessage(bytes);
                }

                @Override
                public void onReconnect() {
                    super.onReconnect();
                }

                @Override
                public void onClosing(int code, String reason) {
                    super.onClosing(code, reason);
                }

                @Override
                public void onClosed(int code, String reason) {
                    super.onClosed(code, reason);
                    // Clearing the flag makes the next onOpen send regist again.
                    isRegist = false;
                }

                @Override
                public void onFailure(Throwable t, Response response) {
                    super.onFailure(t, response);
                    isRegist = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startConnect() {
        wsManager.startConnect();
    }

    public void stopConnect() {
        wsManager.stopConnect();
    }

    public void sendMessage(String msg) {
        wsManager.sendMessage(msg);
    }


    public void registWs(){
        if(SysModel.getUserInfo() != null ){
            // The message is built by string concatenation; for example, uuid u1 gives
            // {"action":"regist","userNo":"u1"}. Nothing is sent when no user info is set.
            String registMsg = "{\"action\":\"regist\",\"userNo\":\""+SysModel.getUserInfo().getUuid()+"\"}";
            Log.i(TAG, registMsg);
            sendMessage(registMsg);
        }
    }

    public void heartWs(){
        // Has the same shape as the regist message but with action heart; it reads getUuid without
        // the null check that registWs makes, so call it only while user info is set.
        String heartMsg = "{\"action\":\"heart\",\"userNo\":\""+SysModel.getUserInfo().getUuid()+"\"}";
        sendMessage(heartMsg);
    }
}
