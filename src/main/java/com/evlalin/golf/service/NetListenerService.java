/*
 * Background service that works through a local queue of stored network requests in the NetRequest
 * table, one at a time. A thread started in onCreate loops forever under the shared flag lock.
 * When online, it takes the current user's lowest-id row, marks it sent, sends it and waits.
 * commonConectResult gets the reply and, by server code, deletes the row or resets it for retry;
 * five seconds later it clears isRunning and wakes the thread. A connectivity receiver also wakes
 * the thread, and some replies trigger local score or player updates and broadcasts to the UI.
 */
package com.evlalin.golf.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.evlalin.golf.app.NetworkConnectThread;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.db.SyncBallData;
import com.evlalin.golf.db.SyncJob;
import com.evlalin.golf.db.bean.BallScoreStatus;
import com.evlalin.golf.db.bean.NetRequest;
import com.evlalin.golf.fragment.sub.MyNewsFagment;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetListenerService extends Service implements IConnection{


    /**
     * Lock and wake-up signal shared by the upload thread, the delay thread started by the reply
     * callback, and the network receiver.
     */
    private static final Object flag = new Object();
    /**
     * True from sending a request until five seconds after its reply is handled; the network
     * receiver does not wake the thread while it is set.
     */
    private static boolean isRunning = false;
    /**
     * Request in flight; the upload thread sets it and the reply callback reads it to find the row
     * to delete or reset.
     */
    private NetRequest current;

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent();
        intent.setClass(this , NetListenerService.class);
    }

    @Override
    public void onCreate() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Besides connectivity changes, this custom action lets other code wake the uploader on
        // demand.
        filter.addAction("com.evlalin.golf.action.uploadData");
        registerReceiver(mReceiver, filter);

        UploadLoaclData uploadLoaclData =  new UploadLoaclData(this);
        // Started once for each service creation and never stopped.
        uploadLoaclData.start();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    @Override
    public void commonConectResult(String resultStr, int typeflag) {

        DbUtils finalDb = SysModel.getFinalDb(this);

        // Handled before the reply is parsed and returns early, so the five-second wake-up in
        // finally is not scheduled and isRunning stays true until a later reply clears it.
        if(typeflag == 1096){
            new SyncJob(this).delectId();
            NetRequestTools.getFriendsList(this, null, SysModel.getUserInfo().getUserName());
            NetRequestTools.getFriendInfo(this, this, friendName, null);
            ImUtil imUtil = new ImUtil(this);
            imUtil.showUserDetail(friendName);
            return;
        }
        // Type 125 replies also tell the players screen the update has finished, then go through
        // the normal code handling below.
        if(typeflag == 125){
            sendBroadcast(new Intent("com.evlalin.golf.activity.sub.updateplayers.finish"));
        }
        try{
            JSONObject result = JSONObject.parseObject(resultStr);
            // Server codes decide what happens to the row: 100 records the hole score status and
            // deletes it; 4, 8, 31, 0 and 101 only delete it; 30, 82 and 83 delete it and do extra
            // work; 400 and any other code set status 0 so the row is sent again.
            if(result.getString("code").equals("100")){
                Log.e("NetListenerService",":---------"+current.getParams()+"---------"+result.toJSONString());
                updateScoreStatus();
                finalDb.deleteById(NetRequest.class, current.getId());
            }else if(result.getString("code").equals("4")){
                finalDb.deleteById(NetRequest.class, current.getId());
            }else if(result.getString("code").equals("8")){
                finalDb.deleteById(NetRequest.class, current.getId());
            }else if(result.getString("code").equals("30")){
                finalDb.deleteById(NetRequest.class, current.getId());
                isNoTotalRecord();
            }else if(result.getString("code").equals("31")){
                finalDb.deleteById(NetRequest.class, current.getId());
            }else if(result.getString("code").equals("0")){
                finalDb.deleteById(NetRequest.class, current.getId());
            }else if(result.getString("code").equals("101")){
                finalDb.deleteById(NetRequest.class, current.getId());
            }else if(result.getString("code").equals("82")){
                SyncBallData syncSyncBallData= new SyncBallData(this);
                // Removes the matching local hole score, found from the stored request parameters,
                // before deleting the row itself.
                syncSyncBallData.delHoleScore(current.getParams());
                finalDb.deleteById(NetRequest.class, current.getId());
                handleBallPlayer(result);
            }else if (result.getString("code").equals("83")){
                finalDb.deleteById(NetRequest.class, current.getId());
                sendBroadcast(new Intent("com.evlalin.golf.activity.sub.ballnoexit"));
            }else if(result.getString("code").equals("400")){
                // Status 0 makes the upload thread send this row again on a later pass.
                current.setStatus(0);
                current.setUpdateTime(new Date());
                finalDb.update(current);
             }else{
                current.setStatus(0);
                current.setUpdateTime(new Date());
                finalDb.update(current);
            }
        }catch (Exception ex){
            // Any parse or database error, including a reply with no code, also resets the row to
            // status 0 for another try.
            ex.printStackTrace();
            current.setStatus(0);
            try {
                finalDb.update(current);
            }catch (DbException e1){
                e1.printStackTrace();
            }
        }finally {
            // Runs after every reply that reaches the try. The 5000 ms pause keeps requests at
            // least five seconds apart, and then the upload thread, which may be waiting up to 30
            // s, is woken to take the next row.
            new Thread() {
                @Override
                public void run() {
                    try {
                        //线程启动后先睡眠指定时间
                        sleep(5000);
                        synchronized(flag){
                            //修改线程是否在运行的状态值
                            isRunning = false;
                            //5秒后唤醒上传线程，使其检查下一条请求
                            flag.notifyAll();
                        }

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }

    }

    @Override
    public int commonConectResult(String resultStr) {
        return 0;
    }

    @Override
    public int loginResultArrive(String id, Object obj) {
        return 0;
    }

    public void notifySimpleNotifycation(Context context, Bundle data) {

    }

    public void notifySimpleNotifyZan(Context context, Bundle data) {

    }
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private Binder binder = new MyBinder();

    public class MyBinder extends Binder {
        public NetListenerService getService(){
            return NetListenerService.this;
        }
    }
    /*设置广播接收器*/
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {

            // Tells the news screen to refresh its network state on every connectivity change or
            // upload action.
            context.sendBroadcast(new Intent(MyNewsFagment.INTENT_ACTION_NET_STATUS));
            // Wakes the uploader early only when online and no request is in flight; otherwise it
            // wakes when its own wait times out.
            if(TDevice.hasInternet() && !isRunning){
                synchronized(flag){
                    flag.notifyAll();
                }
            }

        }
    } ;
    class UploadLoaclData extends Thread{
        private Context mContext;
        public UploadLoaclData(Context context){
            this.mContext = context;
        }
        public void run(){
            DbUtils finalDb = SysModel.getFinalDb(mContext);
            // Never ends. Each pass holds flag, so the reply callback's wake-up and the receiver's
            // notify can only run while this thread is waiting.
            while (true){
                synchronized(flag){
                    try{
                        //如果网络联通，开始上传离线数据
                        if(TDevice.hasInternet()){
                            // Restores the user from the login info when the in-memory user has no
                            // name, because the query filters by user name.
                            if(SysModel.getUserInfo().getUserName() == null){
                                SysModel.setUserInfo(SysApp.getLoginInfo());
                            }
                            //查询我的网络请求数据
                            List<NetRequest> datas = finalDb.findAll(Selector.from(NetRequest.class).where("userName", "=", SysModel.getUserInfo().getUserName()).orderBy("id", false) );
                            // Rows come in ascending id order, so the oldest stored request comes
                            // first; only that head row is ever looked at, so rows are sent
                            // strictly in order. A null result is treated as empty.
                            if (datas == null) {
                                datas = new ArrayList<NetRequest>() ;
                            }
                            if(datas.size() > 0){
                                // Status 0 means waiting to be sent; status 1 means sent and
                                // awaiting its reply.
                                if(datas.get(0).getStatus() == 0) {
                                    current = datas.get(0);
                                    Log.e("NetListenerService",":---------"+ current.getParams());
                                    current.setUpdateTime(new Date());
                                    // The row is marked sent and time-stamped before sending, so a
                                    // reply that never arrives can be detected by age on later
                                    // passes.
                                    current.setStatus(1);
                                    finalDb.update(current);

                                    NetworkConnectThread thread = new NetworkConnectThread(mContext);
                                    thread.onPreprocess(NetListenerService.this,current.getType(),new org.json.JSONObject(current.getParams()), false);
                                    thread.execute(mContext.getString(current.getUrl()), current.getParams(),null);

                                    isRunning = true;

                                    // Waits up to 30 s; the reply callback normally wakes it about
                                    // five seconds after the reply arrives.
                                    flag.wait(30000);
                                }else {
                                    // A sent row whose stamp is at most 2 whole minutes old is
                                    // left alone, and minutes are truncated. Example: 179 s old
                                    // gives 179/60 = 2 and keeps waiting; 180 s gives 3 and the
                                    // row is resent. A null stamp resends it at once.
                                    if (datas.get(0).getUpdateTime() != null && (((new Date().getTime() - datas.get(0).getUpdateTime().getTime()))/1000)/60 <= 2) {
                                        flag.wait(10000);
                                    } else {
                                        // The stale row is sent again exactly like a new one, with
                                        // a fresh stamp.
                                        current = datas.get(0);
                                        current.setUpdateTime(new Date());
                                        current.setStatus(1);
                                        finalDb.update(current);

                                        NetworkConnectThread thread = new NetworkConnectThread(mContext);
                                        thread.onPreprocess(NetListenerService.this, current.getType(), new org.json.JSONObject(current.getParams()), false);
                                        thread.execute(mContext.getString(current.getUrl()), current.getParams(), null);

                                        isRunning = true;

                                        flag.wait(10000);
                                    }
                                }
                            }else{
                                //没有待上传的数据，等待10秒或被唤醒
                                flag.wait(10000);
                            }

                        }else{
                            //没有网络，等待10秒或被唤醒
                            flag.wait(10000);
                        }
                    }catch (Exception e){
                        // Errors are printed, and an error before any wait sends the loop straight
                        // into its next pass.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Applies only to type 129 requests: it copies the hole number from the request parameters
     * into the ball's BallScoreStatus row, creating the row if it is missing. Example: params with
     * hole 7 for ball 42 leave that row with hole 7; a missing hole key gives 0.
     */
    public void updateScoreStatus(){
        if(current.getType() == 129){
            JSONObject jsonObject = JSONObject.parseObject(current.getParams());
            int hole = jsonObject.getIntValue("hole");
            DbUtils finalDb = SysModel.getFinalDb(this);
            try {
                BallScoreStatus ballScoreStatus = finalDb.findFirst(Selector.from(BallScoreStatus.class).where("ballId", "=", current.getBallId()));
                if(ballScoreStatus != null){
                    ballScoreStatus.setHole(hole);
                    finalDb.update(ballScoreStatus);
                }else{
                    ballScoreStatus = new BallScoreStatus();
                    ballScoreStatus.setBallId(current.getBallId());
                    ballScoreStatus.setHole(hole);
                    finalDb.save(ballScoreStatus);
                }
            }catch (DbException ex){
                ex.printStackTrace();
            }
        }
    }

    String userName;
    String msg;
    String friendName;
    String ballId;
    NotificationCompat.Builder builder;

    /**
     * Used for code 82 replies: replaces the ball's local player list with the players in the
     * reply, broadcasts them to the players screen, then requests all hole results for that ball.
     * A missing ballId reads as 0, and any parse or sync error is printed and the remaining steps
     * are skipped.
     */
    public void handleBallPlayer(JSONObject result){
        try {
            long ballId = result.getLongValue("ballId");
            String playerJson = result.getString("players");
            List<GolfPlayerBean> players = JSONArray.parseArray(playerJson,GolfPlayerBean.class);
            SyncBallData syncSyncBallData= new SyncBallData(this);
            syncSyncBallData.syncBallPlayers(ballId, players);


            Intent intent = new Intent("com.evlalin.golf.activity.sub.updateplayers");
            intent.putExtra("players",(ArrayList<GolfPlayerBean>) players);
            sendBroadcast(intent);

            NetRequestTools.getAllHoleResult(this, this, ballId, SysModel.getUserInfo().getUserName(), true, 0, 1);

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Broadcast sent after a code 30 reply.
     */
    public void isNoTotalRecord(){
        Intent intent = new Intent("com.evlalin.golf.activity.sub.updaterecorder");
        sendBroadcast(intent);
    }


}
