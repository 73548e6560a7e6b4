/*
 * Bridges JavaScript in a hosted WebView to native screens and services. Each @JavascriptInterface
 * method does one of three things: it builds an Intent from its string arguments and starts an
 * activity on mContext, it calls a helper such as WXUtil, NetRequestTools or the Rong Cloud
 * client, or it posts a Message to handler so the hosting page reacts on the handler's thread.
 * Posted messages are told apart only by their what code (0, 1, 2, 3 or 99), so the page that owns
 * handler must interpret those codes. Bridge calls arrive on the WebView's JavaScript thread
 * rather than the UI thread, which is why results that touch the screen go through handler.
 */
package com.evlalin.golf.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.activity.sub.CourseTeetimeActivity;
import com.evlalin.golf.activity.sub.DetailsGolfClubActivity;
import com.evlalin.golf.activity.sub.DiscountMealActivity;
import com.evlalin.golf.activity.sub.EventRegistrationDetailActivity;
import com.evlalin.golf.activity.sub.GameDetailsNineLatticeActivity;
import com.evlalin.golf.activity.sub.GroupBallsActivity;
import com.evlalin.golf.activity.sub.HistoryBallsActivity;
import com.evlalin.golf.activity.sub.HonestNetbarChooseHoleActivity;
import com.evlalin.golf.activity.sub.OrderDiscountActivity;
import com.evlalin.golf.activity.sub.PKModelActivity;
import com.evlalin.golf.activity.sub.TeamHomeActivity;
import com.evlalin.golf.app.RpcHttp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.im.util.ImUtil;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewJavaScriptFunction2 {

    /**
     * Activity that launches every screen, supplies the clipboard and broadcast calls, and is the
     * one finished in openOldPkConfig.
     */
    private Activity mContext;
    /**
     * Receives all posted codes; only the two-argument constructor sets it.
     */
    private Handler handler;
    private IConnection parent;

    /**
     * Leaves handler null, so this instance suits pages that call only the activity-launching and
     * service methods; the methods that post messages need the two-argument constructor.
     */
    public WebViewJavaScriptFunction2(Activity mContext) {
        this.mContext = mContext;
    }

    public WebViewJavaScriptFunction2(Activity mContext, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;
    }


    /**
     *H5店内选择 javascript 调用
     */
    @JavascriptInterface
    public void takeHoleApp(String ballsId, String guessMainId) {
        // Opens the hole-selection screen, passing ballsId and guessMainId through unchanged as
        // extras of the same names.
        Intent intent = new Intent(mContext, HonestNetbarChooseHoleActivity.class);
        intent.putExtra("guessMainId", guessMainId);
        intent.putExtra("ballsId", ballsId);
        mContext.startActivity(intent);
    }

    /**
     *H5店内去拉起小程序 javascript 调用
     */
    @JavascriptInterface
    public void androidGaoQiuWanJiaGoToMinProg(String programId) {
        // Hands programId straight to WXUtil, which launches the WeChat mini program with this
        // activity as context.
        WXUtil.WXLaunchMiniProgram(mContext,programId);
    }


    /**
     *H5店内去球局 javascript 调用
     */
    @JavascriptInterface
    public void androidGaoQiuWanJiaGoToBalls(String ballsApplyId) {
        Intent intent = new Intent(mContext, GameDetailsNineLatticeActivity.class);
        intent.putExtra("ballsApplyId", ballsApplyId);
        // The address extra is sent as an empty string, so the detail screen gets no address from
        // this entry point.
        intent.putExtra("address", "");
        mContext.startActivity(intent);
    }

    /**
     *H5店内去球赛 javascript 调用
     */
    @JavascriptInterface
    public void androidGaoQiuWanJiaGoToActivity(String ballsApplyId) {
        Intent intent = new Intent(mContext, EventRegistrationDetailActivity.class);
        intent.putExtra("ballsApplyId", ballsApplyId);
        // flag is fixed at 1 for every launch from the page.
        intent.putExtra("flag", 1);
        mContext.startActivity(intent);
    }

    /**
     *H5店内去球队球局 javascript 调用
     */
    @JavascriptInterface
    public void androidGaoQiuWanJiaGoToGroupBalls(String groupNo,String groupName) {
        Intent intent = new Intent(mContext, GroupBallsActivity.class);
        intent.putExtra("groupNo", groupNo);
        intent.putExtra("groupName", groupName);
        mContext.startActivity(intent);
    }


    /**
     *H5店内 javascript 调用引导支付
     */
    @JavascriptInterface
    public void androidAppPay(String orderType,String needPay,String payTitle) {
        // WxPayUtil is the callback for the payment request: when uniformPayment answers, its
        // commonConectResult opens WeChat Pay with the returned signature fields and the same
        // orderType.
        WxPayUtil wxPayUtil = new WxPayUtil(mContext,orderType);
        NetRequestTools.uniformPayment(mContext,wxPayUtil,orderType,needPay,payTitle);
    }

    /**
     *H5 商城 JavaScript 调用支付
     */
    @JavascriptInterface
    public void androidH5ShopAppPay(String orderId, String token) {

        // The request body is a one-field JSON object; for example, orderId A1 gives
        // {"orderId":"A1"}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Copied into a local so the anonymous Thread can capture it.
        String finalContent = jsonObject.toString();
        // The HTTP call runs on a new thread so the bridge thread does not block; the reply
        // reaches the page through handler.
        new Thread() {
            @Override
            public void run() {

                String tempUrl = "http://203.0.113.10:8901/wx/order/apppay";
                String result = RpcHttp.getTokenSession(tempUrl, finalContent, token);
                // A null or empty reply counts as a network failure, and nothing is posted.
                if (result == null || result.length() == 0) {
                    ToastManager.showToastInShortBottom(mContext, "网络请求异常");
                } else {
                    Message msg = handler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putString("result", result);
                    msg.setData(data);
                    // Code 2 tells the handler that the bundle holds the raw payment reply under
                    // the key result.
                    msg.what = 2;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }



    /**
     *H5 商城 JavaScript 调用（微信分享）
     */
    @JavascriptInterface
    public void androidH5ShopAppShare(String isShare,String title,String dersc,String shareStyle,String shareUrl,String image,String shareType) {
        // Packs all seven share fields into one bundle under their parameter names and posts code
        // 1; the handler reads them back by the same keys.
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        //是否分享
        data.putString("isShare", isShare);
        //标题
        data.putString("title", title);
        //分享描述
        data.putString("dersc", dersc);
        //分享样式
        data.putString("shareStyle", shareStyle);
        //分享地址
        data.putString("shareUrl", shareUrl);
        //分享头缩略图地址
        data.putString("image", image);
        //分享类型
        data.putString("shareType", shareType);
        msg.setData(data);
        msg.what = 1;
        handler.sendMessage(msg);
    }

    /**
     *H5商城 JavaScript 调用去订单详情
     */
    @JavascriptInterface
    public void androidH5OrderdetailApp(String type, String orderId) {
        Intent intent = new Intent(mContext, OrderDiscountActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderId", orderId);
        mContext.startActivity(intent);
    }

    /**
     *H5商城 JavaScript 调用去套餐详情
     */
    @JavascriptInterface
    public void androidH5DiscountMeallApp(String discountId) {
        Intent intent = new Intent(mContext, DiscountMealActivity.class);
        intent.putExtra("discountId", discountId);
        mContext.startActivity(intent);
    }

    /**
     *H5商城 JavaScript 调用去球场开球时间
     */
    @JavascriptInterface
    public void androidH5CourseTeetimelApp(String courseId, String selectDate, String discountId) {
        Intent intent = new Intent(mContext, CourseTeetimeActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("selectDate", selectDate);
        intent.putExtra("discountId", discountId);
        mContext.startActivity(intent);
    }


    /**
     *H5商城 JavaScript 调用去登录
     */
    @JavascriptInterface
    public void androidAppLogin() {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        // Code 3 carries no data and signals a login request to the hosting page.
        msg.what = 3;
        handler.sendMessage(msg);
    }


    /**
     *H5商城 JavaScript 唤起微信客服
     */
    @JavascriptInterface
    public void openWxKeFu(String kefuId, String title) {
        // The title goes on the clipboard before the chat opens, so the user can paste the product
        // details into it, as the toast tells them.
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Label", title);
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(cd);
        ToastManager.showToastInLong(mContext,"商品信息已复制到剪切板，打开客服后可粘贴发送！");
        WXUtil.openWxKeFu(mContext, kefuId);
    }


    /**
     *H5商城 JavaScript 唤起融云客服
     */
    @JavascriptInterface
    public void openRongYunKeFu(String kefuId,String goodsId,String goodsCover,String title,String goodsPrice,String goodsUrl) {
        //传递商品信息
        Intent intent = new Intent(mContext, ConversationFragmentActivity.class);
        intent.putExtra("targetId", kefuId); //接收者userId
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsCover", goodsCover);
        intent.putExtra("goodsName", title);
        intent.putExtra("goodsPrice", goodsPrice);
        intent.putExtra("goodsUrl", goodsUrl);
        // The conversation type is passed as its Rong Cloud name string and is always PRIVATE; the
        // goods extras carry the product details to the chat screen.
        intent.putExtra("ConversationType", Conversation.ConversationType.PRIVATE.getName());
        intent.putExtra("title", "客服");
        mContext.startActivity(intent);
    }


    /**
     * H5 发起会员买单
     */
    @JavascriptInterface
    public void openMemberPay() {
        // Resets DialogHelper's state before broadcasting the memberPay action to any receiver
        // registered for it.
        DialogHelper.resetIsShow();
        Intent intent = new Intent("memberPay");
        mContext.sendBroadcast(intent);
    }


    /**
     *H5 重选/搜索玩家
     */
    @JavascriptInterface
    public void memberPayPlayerList(String result) {
        Message msg = handler.obtainMessage();
        Bundle data = new Bundle();
        data.putString("result", result);
        msg.setData(data);
        // Code 99 carries the page's player-list result string back to the host.
        msg.what = 99;
        handler.sendMessage(msg);
    }

    /**
     *H5 跳转历史战绩
     */
    @JavascriptInterface
    public void openHistoryBallList(String ballIdStr) {
        Intent intent = new Intent(mContext, HistoryBallsActivity.class);
        // Player and nick names come from the logged-in user in SysModel, so user info must
        // already be loaded.
        intent.putExtra("playerName", SysModel.getUserInfo().getUserName());
        intent.putExtra("nickName", SysModel.getUserInfo().getNickName());
        intent.putExtra("ballIdStr", ballIdStr);
        mContext.startActivity(intent);
    }


    /**
     *H5 定位
     */
    @JavascriptInterface
    public void autoLocation(int isVenue) {
        // Code 1 is also what androidH5ShopAppShare posts; here the message carries isVenue in
        // arg1 and no bundle, so a handler serving both must tell them apart that way.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.arg1 = isVenue;
        handler.sendMessage(msg);
    }


    /**
     *H5 定位
     */
    @JavascriptInterface
    public void getLocation() {
        Message msg = handler.obtainMessage();
        // Code 0 with no arguments asks the host for the current location.
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     *H5 会员到期提醒
     */
    @JavascriptInterface
    public void memberReminder() {
        // Fetches membership details, then chooses between a dialog and the member info page based
        // on endDate.
        NetRequestToolsV2.queryMemberInfoDetail(mContext, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int connectType) {
                super.commonConectResult(result, connectType);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                // Matches only when code is the string "100"; any other reply, or a null data
                // object, does nothing.
                if (jsonObject.get("code").equals("100")) {
                    com.alibaba.fastjson.JSONObject data = jsonObject.getJSONObject("data");
                    if (data != null) {
                        com.alibaba.fastjson.JSONObject detail = data.getJSONObject("detail");
                        // A missing or empty endDate shows the top dialog; any non-empty value
                        // opens the member info web page keyed by the current user name.
                        if (detail.getString("endDate") == null || "".equals(detail.getString("endDate"))) {

                            DialogHelper.showTopDialog(false, 0, "message");

                        } else {
                            Intent intent = new Intent(mContext, CommonBrowserActivity.class);
                            intent.putExtra("url", "https://www.app.example/golf/app/newGolf/#/memberInfo/" + SysModel.getUserInfo().getUserName());
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }


    /**
     *H5 跳转其他平台
     */
    @JavascriptInterface
    public void openNewWebWindow(String url) {
        // Loads whatever URL the page supplies in the app's common browser screen.
        Intent intent = new Intent(mContext, CommonBrowserActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }
    /**
     *调用融云接口
     */
    @JavascriptInterface
    public void toImWin(String targetId,String ConversationType,String title,String chatType) {
        // Chat types 12, 13 and 14 go through the overload that takes an int chat type, parsed
        // from the same string; every other value passes the page's ConversationType string
        // instead. Both branches open a private conversation with targetId.
        if("12".equals(chatType)||"13".equals(chatType)||"14".equals(chatType)){
            ConversationFragmentActivity.startConversationFragmentActivity(mContext, Conversation.ConversationType.PRIVATE.getName(), targetId, title,  Integer.parseInt(chatType));
        }else{
            ConversationFragmentActivity.startConversationFragmentActivity(mContext, Conversation.ConversationType.PRIVATE.getName(), targetId, title, ConversationType);
        }
    }

    /**
     *显示球员详情
     */
    @JavascriptInterface
    public void showPlayerInfo(final String playerNo) {
       // Delegates to ImUtil, which shows the profile for playerNo.
       new ImUtil(mContext).showUserDetail(playerNo);
    }

    /**
     *调用融云接口-发送一段文字
     */
    @JavascriptInterface
    public void sendTxtMessage(String targetId, String content, String msgType) {
        TextMessage textMessage = new TextMessage(content);
        // Sends in a private conversation to targetId, with msgType as the fourth argument; the
        // last two arguments are null, so no callback reports whether the send succeeded.
        RongCoreClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId, textMessage, msgType, null, null);
    }

    /**
     *打开加入球会限制
     */
    @JavascriptInterface
    public void openJoinGroup(String groupNo) {
        Intent intent = new Intent(mContext, DetailsGolfClubActivity.class);
        intent.putExtra("groupNo", groupNo);
        // isJoin is always false from this entry point.
        intent.putExtra("isJoin", false);
        mContext.startActivity(intent);
    }

    /**
     *打开球队主页
     */
    @JavascriptInterface
    public void openTeamHome(String groupId,String groupNo,String groupName) {
        Intent intent = new Intent(mContext, TeamHomeActivity.class);
        intent.putExtra("groupId",groupId);
        intent.putExtra("groupNo",groupNo);
        intent.putExtra("groupName", groupName);
        mContext.startActivity(intent);
    }

    /**
     *打开老pk规则配置页面
     */
    @JavascriptInterface
    public void openOldPkConfig(String ballID) {
        // Records useOldPk as 1 in GotyeService before loading the ball, and shows a progress
        // indicator that the callback closes.
        GotyeService.setKeyValue("useOldPk", "1");
        ProgressManager.showProgress(mContext, "");
        NetRequestTools.queryBallInfo(mContext, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int connectType) {
                ProgressManager.closeProgress();
                // The reply is parsed straight into LiveBallBean and handed to PKModelActivity
                // inside a bundle under the key gameInfo.
                LiveBallBean b = com.alibaba.fastjson.JSONObject.parseObject(result, LiveBallBean.class);
                Intent intent = new Intent(mContext, PKModelActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameInfo", b);
                intent.putExtra("bundle", bundle);
                // ballID must be numeric, because Long.parseLong throws for anything else; for
                // example, "123" gives 123L.
                intent.putExtra("ballId", Long.parseLong(ballID));
                intent.putExtra("belongId", SysModel.getUserInfo().getUserName());
                intent.putExtra("key", 1000);
                intent.putExtra("matchType", "0");
                // The PK setup opens only when the ball has more than one player, with request
                // code 1000; the current activity finishes either way, so with one player the page
                // simply closes.
                if (b.getUserList().size() > 1) {
                    mContext.startActivityForResult(intent, 1000);
                }
                mContext.finish();
            }
        }, "" + ballID);
    }
}
