/*
 * Drives a moments feed screen by sending NetRequestTools calls with itself as the IConnection
 * callback, then turning the JSON replies in commonConectResult into CircleContract.View updates.
 * It covers loading pages of posts, likes, comments, deletions and gift rewards. Each action first
 * stores its arguments in fields such as position, ids, content and comment config. Most requests
 * are sent from inside an IDataRequestListener handed to CircleModel, so they go out only when the
 * model calls loadSuccess. The reply handler picks a branch by instructId and reads those stored
 * fields, so each reply sees whatever the latest call of that kind left there. The reward flow
 * runs showReward, then the gift-list reply opens showZanDialog, and then the payment reply
 * notifies the RewardWarmListener.
 */
package com.quarevia.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.CommentConfig;
import com.quarevia.bean.CommentItem;
import com.quarevia.bean.FavortItem;
import com.quarevia.bean.MomentsBean;
import com.quarevia.listener.IDataRequestListener;
import com.quarevia.mvp.contract.CircleContract;
import com.quarevia.mvp.modle.CircleModel;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.utils.DatasUtil;
import com.evlalin.golf.activity.mine.PayPasswordActivity;
import com.evlalin.golf.activity.sub.ChongZhiActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.RewardGiftBean;
import com.evlalin.golf.dialog.GiveRewardDialog;
import com.evlalin.golf.dialog.ZhiFiDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class CirclePresenter implements CircleContract.Presenter, IConnection {

    /**
     * Called after a reward succeeds, with the stored nickname, gift name, gift icon URL and post
     * position.
     */
    public interface RewardWarmListener {
        void rewardWarm(String senderName, String assist, String giftUrl, int circlePosition);
    }
    /**
     * Dereferenced without a null check when a reward reply succeeds, so it must be set before
     * showReward is used.
     */
    private RewardWarmListener mRewardWarmListener;

    /**
     * Shared by all four load methods: each resets it to 1 on a refresh and increments it before
     * any other request.
     */
    private int page = 1;//默认第一页
    private int count = 5;//默认pagesize为5

    private long busId;
    private int busType;
    /**
     * Number of local items placed ahead of the server items on the last main-feed refresh;
     * getPageCount adds it.
     */
    private int locaDataLength;
    private CircleContract.View view;// view 接口
    private CircleModel circleModel;
    private Context circleContext;

    public void setBusId(long busId) {
        this.busId = busId;
    }

    /**
     * Total items expected so far: with page 2, count 5 and 3 local items this gives 2*5+3 = 13.
     */
    public int getPageCount() {
        return page * count + locaDataLength;
    }

    public int getPage() {
        return page;
    }

    public void setRewardWarmListener(RewardWarmListener rewardWarmListener) {
        this.mRewardWarmListener = rewardWarmListener;
    }

    public CirclePresenter(CircleContract.View view) {
        this.view = view;
        circleModel = new CircleModel();
    }

    /**
     * A loadType of 1 refreshes by putting page back to 1; any other value pre-increments page, so
     * the first call after a refresh asks for page 2. Nothing is sent once recycle has nulled the
     * view. loadType and busType are kept for the reply handler, which prepends local items only
     * when loadType is 1.
     */
    @Override
    public void loadData(final int loadType, int busType, long busId) {
        this.loadType = loadType;
        this.busType = busType;
        if (view != null) {
            if (loadType == 1) {
                page = 1;
                NetRequestTools.getInteractionList(SysApp.getInstance(), this, page, count, "-1", busType, busId);
            } else {
                page++;
                NetRequestTools.getInteractionList(SysApp.getInstance(), this, page, count, "-1", busType, busId);
            }
        }
    }
    /**
     * Uses the same paging rules as loadData, but passes "4" instead of "-1" as the fourth request
     * argument.
     */
    public void loadWeiboVideoData(final int loadType, int busType, long busId) {
        this.loadType = loadType;
        this.busType = busType;
        if (view != null) {
            if (loadType == 1) {
                page = 1;
                NetRequestTools.getInteractionList(SysApp.getInstance(), this, page, count, "4", busType, busId);
            } else {
                page++;
                NetRequestTools.getInteractionList(SysApp.getInstance(), this, page, count, "4", busType, busId);
            }
        }
    }
    /**
     * Uses the same paging rules as loadData, sent through queryFocusUserInteractionInfo with
     * userId.
     */
    public void loadFocusData(final int loadType, int busType, long userId) {
        this.loadType = loadType;
        this.busType = busType;
        if (view != null) {
            if (loadType == 1) {
                page = 1;
                NetRequestTools.queryFocusUserInteractionInfo(SysApp.getInstance(), this, page, count, busType, userId);
            } else {
                page++;
                NetRequestTools.queryFocusUserInteractionInfo(SysApp.getInstance(), this, page, count, busType, userId);
            }
        }
    }

    /**
     * Uses the same paging rules as loadData, sent through getMyInteractionList; busType keeps
     * whatever value an earlier load set.
     */
    public void loadMyData(final int loadType, String userId) {
        this.loadType = loadType;
        if (view != null) {
            if (loadType == 1) {
                page = 1;
                NetRequestTools.getMyInteractionList(SysApp.getInstance(), this, page, count, userId);
            } else {
                page++;
                NetRequestTools.getMyInteractionList(SysApp.getInstance(), this, page, count, userId);
            }
        }
    }

    /**
     * Ids starting with "local" are ignored, so no request is sent for them. The id is stored so
     * the deletion reply can tell the view which post to drop.
     */
    @Override
    public void deleteCircle(final String circleId) {
        if (circleId.startsWith("local")) {
            return;
        }
        this.circleId = circleId;
        circleModel.deleteCircle(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                NetRequestTools.delInteraction(SysApp.getInstance(), CirclePresenter.this, circleId);
            }
        });
    }

    /**
     * Clears isDeleteFavort so the reply adds a like item at circlePosition rather than removing
     * one; local ids are ignored.
     */
    @Override
   public void addFavort(int circlePosition, final String interactionId) {
        if (interactionId.startsWith("local")) {
            return;
        }
        isDeleteFavort = false;
        this.circlePosition = circlePosition;
        circleModel.addFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                //点赞请求
                NetRequestTools.doAssist(SysApp.getInstance(), CirclePresenter.this, interactionId, "news");
            }
        });
    }

    /**
     * Sets isDeleteFavort so the reply calls update2DeleteFavort with the current user's name;
     * local ids are ignored.
     */
    @Override
    public void deleteFavort(int circlePosition, final String interactionId) {
        if (interactionId.startsWith("local")) {
            return;
        }
        isDeleteFavort = true;
        this.circlePosition = circlePosition;
        circleModel.addFavort(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                //取消点赞请求
                NetRequestTools.doAssist(SysApp.getInstance(), CirclePresenter.this, interactionId, "news");
            }
        });
    }
    /**
     * Comment target kept for the comment reply, which reads its circlePosition and replyUser.
     */
    private CommentConfig config;
    /**
     * Also written by addFavort, deleteFavort, deleteComment and showReward, so whichever of these
     * ran last decides the position a reply updates.
     */
    private int circlePosition;//要评论的朋友圈所在postion
    private String circleId;
    private String commentId;
    private String content;

    /**
     * Returns without a request for local ids or a null config. A null replyUser sends an empty
     * reply-to id. content and config are stored so the reply can build the CommentItem.
     */
    public void addComment(final String content, final CommentConfig config, final String interactionId) {
        if (interactionId.startsWith("local")) {
            return;
        }
        if (config == null)
            return;
        this.config = config;
        this.content = content;
        circleModel.addComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                //发表评论请求
                NetRequestTools.discuss(SysApp.getInstance(), CirclePresenter.this, interactionId, config.replyUser == null ? "" : config.replyUser.getId(), content);
            }
        });
    }

    /**
     * No "local" id check is made here; commentId is stored for the view update on success.
     */
    @Override
    public void deleteComment(int circlePosition, final String commentId) {
        this.circlePosition = circlePosition;
        this.commentId = commentId;
        circleModel.deleteComment(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                //删除评论请求
                NetRequestTools.delDiscuss(SysApp.getInstance(),CirclePresenter.this, commentId);
            }
        });
    }

    /**
     * Opens the comment input through the view with config, and does nothing after recycle.
     */
    public void showEditTextBody(CommentConfig config) {
        if (view != null) {
            view.updateEditTextBodyVisible(View.VISIBLE, config);
        }

    }
    private String leftTimes;
    /**
     * Holds the gift list, balance, free-use count and password flag from the last gift reply.
     * showZanDialog and calNeedPay read it, so they must not run before that reply has arrived.
     */
    private RewardGiftBean mGiftBean;
    private String zanPlayerName;
    private String selectedAssist;
    private String giftUrl;
    private long busiId;
    /**
     * Exchange rate from the gift reply, kept as a string and handed to the recharge screen.
     */
    private String rmbWbRate;

    /**
     * 打赏功能
     * @param context
     * @param nickName
     * @param busiId 被打赏者id
     */
    public void showReward(Context context, String zanPlayerName, String nickName, long busiId, int circlePosition2) {
        // Stores the recipient, post position, context and names, then requests the gift list;
        // that reply fills mGiftBean and opens showZanDialog. circleContext must stay usable for
        // the dialogs, toasts and activity starts that follow.
        this.busiId = busiId;
        circlePosition = circlePosition2;
        this.zanPlayerName = zanPlayerName;
        circleContext = context;
        this.nickName = nickName;
        circleModel.showReward(new IDataRequestListener() {
            @Override
            public void loadSuccess(Object object) {
                NetRequestTools.getPersonPeasInfo(SysApp.getInstance(), CirclePresenter.this);
            }
        });

    }

    /**
     * Drops the view, so later replies that check it update nothing; the reward branches still use
     * circleContext and the dialogs.
     */
    public void recycle(){
        view = null;
    }
    
    @Override
    public int commonConectResult(String responseString) {
        return 0;
    }
    /**
     * Set by every load method and read when the list reply arrives.
     */
    private int loadType; // 刷新类型
    /**
     * Chooses between the remove-like and add-like view updates when the like reply arrives.
     */
    private boolean isDeleteFavort;
    private String nickName;
    /**
     * Closes any progress dialog first, then ignores null or empty replies. Each branch acts only
     * on a code of "100", except the reward payment branch, which also handles the other codes.
     */
    @Override
    public void commonConectResult(String responseString, int instructId) {
        ProgressManager.closeProgress();
        if (responseString != null && responseString.length() != 0) {
            JSONObject recObject = JSONObject.parseObject(responseString);
            // Server posts are converted to CircleItems. On a refresh, the local items for busType
            // come first and their count goes to locaDataLength; for example, 2 local and 5 server
            // items give a 7-item list and a locaDataLength of 2. Later pages pass only the server
            // items.
            if (instructId == 1356) {
                // 获取朋友圈发表的消息
                if ("100".equals(recObject.get("code"))) {
                    MomentsBean momentsBean = JSONObject.parseObject(responseString, MomentsBean.class);
                    List<CircleItem> datas = BeanToBeanUtils.momentsToCircle(momentsBean.getData()
                            .getInteractionList());
                    // Checked after parsing, so a recycled presenter still parses the reply but
                    // updates nothing.
                    if (view == null) {
                        return;
                    }
                    if (loadType == 1) {
                        List<CircleItem> result = new ArrayList<>();
                        List<CircleItem> circleItemList = BeanToBeanUtils.getCircleItemList(busType + "");
                        result.addAll(circleItemList);
                        locaDataLength = circleItemList.size();
                        result.addAll(datas);
                        view.update2loadData(loadType, result);
                    } else {
                        view.update2loadData(loadType, datas);
                    }
                }
            } else if (instructId == 1413) {
                // 获取关注用户发表的消息
                if ("100".equals(recObject.get("code"))) {
                    MomentsBean momentsBean = JSONObject.parseObject(responseString, MomentsBean.class);
                    List<CircleItem> datas = BeanToBeanUtils.momentsToCircle(momentsBean.getData()
                            .getInteractionList());
                    if (view != null) {
                        view.update2loadData(loadType, datas);
                    }
                }
            } else if (instructId == 1358) {
                // 获点赞结果
                if ("100".equals(recObject.get("code"))) {
                    FavortItem item = DatasUtil.createCurUserFavortItem();
                    if (view != null) {
                        // isDeleteFavort from the latest like action picks the update; a removal
                        // identifies the like by the current user's name.
                        if (isDeleteFavort) {
                            view.update2DeleteFavort(circlePosition, SysModel.getUserInfo().getUserName());
                        } else {
                            view.update2AddFavorite(circlePosition, item);
                        }
                    }
                }
            } else if (instructId == 1359) {
                // 获评论结果
                if ("100".equals(recObject.get("code"))) {
                    // Uses the discussId from data as the new comment's id, together with the
                    // config and content from the latest addComment.
                    CommentItem commentItem = DatasUtil.createReplyComment(config.replyUser, content, recObject.getJSONObject("data").getString("discussId"));
                    if (view != null) {
                        view.update2AddComment(config.circlePosition, commentItem);
                    }
                }
            } else if (instructId == 1360) {
                // 删除评论结果
                if ("100".equals(recObject.get("code"))) {
                    if (view != null) {
                        view.update2DeleteComment(circlePosition, commentId);
                    }
                }
            } else if (instructId == 1361) {
                // 删除朋友圈结果
                if ("100".equals(recObject.get("code"))) {
                    if (view != null) {
                        view.update2DeleteCircle(circleId);
                    }
                }
            } else if (instructId == 1390) { //获取打赏项接口
                // Caches rmbWbRate as a string before the dialog opens, because the recharge path
                // needs it.
                JSONObject json = (JSONObject) JSONObject.parse(responseString);
                String code = json.getString("code");
                if ("100".equals(code)) {
                    mGiftBean = JSONObject.parseObject(responseString, RewardGiftBean.class);
                    rmbWbRate = mGiftBean.getData().getRmbWbRate() + "";
                    showZanDialog();
                }
            } else if (instructId == 1392) { //发送打赏项接口
                // On success, dismisses the password dialog and notifies the listener with the
                // fields stored by showReward and by the dialog click. On failure, calls clearData
                // on the password dialog and shows the server's msg.
                JSONObject json = (JSONObject) JSONObject.parse(responseString);
                String code = json.getString("code");
                if ("100".equals(code)) {
                    zhifudialog.dismiss();
                    mRewardWarmListener.rewardWarm(nickName, selectedAssist, giftUrl, circlePosition);
                } else {
                    zhifudialog.clearData();
                    ToastManager.showToastInShort(circleContext, json.getString("msg"));
                }
            }
        }
    }

    /**
     * Created anew by every showZanDialog call; the payment reply dismisses or clears this
     * instance.
     */
    private ZhiFiDialog zhifudialog;
    public void showZanDialog() {
        final GiveRewardDialog dialog = new GiveRewardDialog(circleContext);
        zhifudialog = new ZhiFiDialog(circleContext);
        dialog.setOnPlatformClickListener(new GiveRewardDialog.OnPlatformClick() {
            @Override
            public void onPlatformClick(final String playerName, final int position) {
                //防止双击屏闪
                if (!CommonTool.isFastDoubleClick()) {
                    // position indexes the gift list in mGiftBean; the chosen name and icon are
                    // stored for the success callback.
                    final RewardGiftBean.DataBean.PeasInfoListBean bean = mGiftBean.getData().getPeasInfoList().get(position);
                    selectedAssist = bean.getName();
                    giftUrl = bean.getIcon();
                    dialog.dismiss();
                    //Code为11的为免费项，不用输入支付密码
                    if (bean.getCode().equals("11")) {
                        // The free gift is sent only while leftTimes is non-zero, and it goes out
                        // with an empty password.
                        if (mGiftBean.getData().getLeftTimes() != 0) {
                            NetRequestTools.rewardUser(SysApp.getInstance(), CirclePresenter.this,  busiId, 2, playerName, bean.getValue(), bean.getCode(), "");
                        } else {
                            ToastManager.showToastInShort(circleContext, "免费次数已用完");
                        }
                        return;
                    }
                    //付费项的打赏
                    if (calNeedPay(position)) {
                        if (mGiftBean.getData().getIsSetPayPw() == 0) {
                            Intent intent = new Intent(circleContext, PayPasswordActivity.class);
                            intent.putExtra("flag", 0);
                            circleContext.startActivity(intent);
                            return;
                        }
                        // The paid request goes out only after the user enters a password in this
                        // dialog.
                        zhifudialog.setOnZhiFuClickListener(new ZhiFiDialog.OnZhiFuClick() {
                            @Override
                            public void onzhifuClick(String payPassword) {
                                NetRequestTools.rewardUser(SysApp.getInstance(), CirclePresenter.this, busiId, 2, playerName, bean.getValue(), bean.getCode(), payPassword);
                            }
                        });
                        zhifudialog.setTitle("");
                        zhifudialog.show();
                    } else {
                        ToastManager.showToastInShort(circleContext, "余额不足,请充值。");
                        Intent intent = new Intent(circleContext, ChongZhiActivity.class);
                        intent.putExtra("rmbWbRate", rmbWbRate);
                        circleContext.startActivity(intent);
                    }
                }
            }
        });
        dialog.setData(leftTimes, mGiftBean, zanPlayerName);
        dialog.setTitle("");
        dialog.show();
    }

    //计算是否可以支付
    public boolean calNeedPay(int i) {
        // True when accountLeft covers the gift value: a balance of 50 passes a value of "30" and
        // fails a value of "60". The value goes through Integer.parseInt, so a non-numeric value
        // throws NumberFormatException.
        if (mGiftBean.getData().getAccountLeft() >= Integer.parseInt(mGiftBean.getData().getPeasInfoList().get(i).getValue())) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Login callback of IConnection, which returns 0 without acting.
     */
    @Override
    public int loginResultArrive(String responseString, Object extraObject) {
        return 0;
    }
}
