/*
 * Shows one interaction with its likes and comments, fetched by the "interactionId" intent extra.
 * It lets the user comment on it, follow or unfollow its author, and send that author a friend
 * request. onCreate only sends the detail query. The list, adapter and comment box are built in
 * initView once the 1374 reply arrives with code "100", so those views stay null until then.
 * CirclePresenter carries out comment, like and delete actions and reports back through the
 * update2 methods, which edit the adapter's list in place and refresh it. A global layout listener
 * tracks the soft keyboard height and, together with the measured height of the selected item,
 * scrolls the list so the item being commented on sits just above the input bar.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.adapter.CircleAdapter;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.CommentConfig;
import com.quarevia.bean.CommentItem;
import com.quarevia.bean.FavortItem;
import com.quarevia.bean.MomentsBean;
import com.quarevia.mvp.contract.CircleContract;
import com.quarevia.mvp.presenter.CirclePresenter;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.utils.CommonUtils;
import com.quarevia.widgets.CommentListView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.reply.view.ReplyNoGoneCommentView;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class ReplyToMeActivity extends BaseActivity implements CircleContract.View {
    public static final int TYPE_PULLREFRESH = 1;
    public static final int TYPE_UPLOADREFRESH = 2;
    private int busType = 2;
    private long busId = 0;
    /**
     * Taken from the launching intent (default 0) and sent as a string with the detail query.
     */
    private int interactionId = 0;
    public static final String ACTION_GOTOP = "camerafragment.gotop";
    /**
     * Broadcast after a moment is deleted here, just before this screen finishes.
     */
    public static final String REFRESH_CIRCLE = "com.evlalin.golf.activity.sub.ReplyToMeActivity.REFRESH_CIRCLE";
    /**
     * Looked up inside the reward callback, not in initView.
     */
    private ImageView animationIv;

    private SuperRecyclerView recyclerView;
    private SwipeRefreshLayout.OnRefreshListener refreshListener;
    private RelativeLayout bodyLayout;
    private ReplyNoGoneCommentView mCommentView;
    private LinearLayoutManager layoutManager;

    /**
     * screenHeight, editTextBodyHeight and currentKeyboardH are refreshed by the global layout
     * listener. selectCircleItemH and selectCommentItemOffset are set by
     * measureCircleItemHighAndCommentItemOffset. getListviewOffset combines all five.
     */
    private int screenHeight;
    private int editTextBodyHeight;
    private int currentKeyboardH;
    private int selectCircleItemH;
    private int selectCommentItemOffset;

    private CirclePresenter presenter;
    private CircleAdapter circleAdapter;
    private List<CircleItem> datas = new ArrayList<>();
    /**
     * Replaced by the parsed 1374 reply before initView hands it to the adapter. The update2
     * methods then edit whatever list circleAdapter.getDatas returns.
     */
    private List<CircleItem> listCircle = new ArrayList<>();
    /**
     * Set by updateEditTextBodyVisible. While it is null, sending posts a PUBLIC comment on item 0
     * and the layout listener does not scroll.
     */
    private CommentConfig commentConfig;
    private TextView status;
    /**
     * The update2FocusCircle method matches authors against this value, so it must be set before a
     * 1411 or 1412 reply arrives.
     */
    private String focusName;
    /**
     * Read in onActivityResult as the target of the friend request.
     */
    private String playerId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_to_me);
        // Created before the detail query because initView hands it to the adapter and registers
        // the reward listener on it.
        presenter = new CirclePresenter(this);
        interactionId = getIntent().getIntExtra("interactionId", 0);

        NetRequestTools.queryBallsInteractionNewsDetail(this, this, String.valueOf(interactionId));
        initTitle("详情");
    }


    @Override
    protected void initTitle(String title) {
        super.initTitle(title);
    }

    /**
     * Must run after listCircle has been filled, since the adapter receives that list here.
     */
    private void initView() {
        recyclerView = this.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Makes the load-more progress view span the full width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        status = (TextView) findViewById(R.id.no_status);


        circleAdapter = new CircleAdapter(this);
        circleAdapter.setCirclePresenter(presenter);
        circleAdapter.setDatas(listCircle);
        recyclerView.setAdapter(circleAdapter);


        circleAdapter.setCircleClickListener(new CircleAdapter.CircleClickListener() {
            @Override
            public void onAdd(String name) {
                // addFriend only launches the edit screen, and playerId is read later in
                // onActivityResult, so assigning it afterwards still reaches the request.
                addFriend();
                playerId = name;
            }

            @Override
            public void focusOnUser(String name) {
                // Kept so the 1411 or 1412 reply can update every item by this author.
                focusName = name;
                NetRequestTools.focusOnUser(ReplyToMeActivity.this, ReplyToMeActivity.this, focusName);
            }

            @Override
            public void cancelFocusUser(String name) {
                focusName = name;
                NetRequestTools.cancelFocusUser(ReplyToMeActivity.this, ReplyToMeActivity.this, focusName);
            }
        });

        presenter.setRewardWarmListener(new CirclePresenter.RewardWarmListener() {
            @Override
            public void rewardWarm(String name, String goodsName, String goodsPhoto, int type) {
                // 显示奖励
                circleAdapter.setRewardData(type);
                animationIv = findViewById(R.id.animationIv);
                // Loads the goods image into the overlay and plays zan_animation, then hides the
                // overlay 1500 ms later through a Handler bound to the calling thread's looper.
                Glide.with(ReplyToMeActivity.this).load(goodsPhoto).into(animationIv);
                Animation animation = AnimationUtils.loadAnimation(ReplyToMeActivity.this, R.anim.zan_animation);
                animationIv.setVisibility(View.VISIBLE);
                animationIv.startAnimation(animation);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationIv.setVisibility(View.GONE);
                    }
                }, 1500);

            }
        });

        mCommentView = (ReplyNoGoneCommentView) findViewById(R.id.mCommentView);
        // Empty or whitespace-only input shows a toast and returns before the keyboard is hidden,
        // so the box stays open for editing. Otherwise the comment goes to the targeted item, or
        // to item 0 as PUBLIC when no config is set, and the input is then hidden. If presenter is
        // null, only the hiding happens.
        mCommentView.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    String content = mCommentView.getmEtText().getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(ReplyToMeActivity.this, "评论内容不能为空...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (commentConfig != null) {
                        CircleItem circleItem = (CircleItem) circleAdapter.getDatas().get(commentConfig.circlePosition);
                        presenter.addComment(content, commentConfig, circleItem.getId());
                    } else {
                        // This local shadows the field, so the field stays null after a default
                        // comment.
                        CommentConfig commentConfig = new CommentConfig();
                        commentConfig.circlePosition = 0;
                        commentConfig.commentType = CommentConfig.Type.PUBLIC;
                        CircleItem circleItem = (CircleItem) circleAdapter.getDatas().get(commentConfig.circlePosition);
                        presenter.addComment(content, commentConfig, circleItem.getId());
                    }
                }
                updateEditTextBodyVisible(View.GONE, null);
            }
        });

        setViewTreeObserver();
    }

    private void setViewTreeObserver() {
        bodyLayout = (RelativeLayout) findViewById(R.id.bodyLayout);
        ViewTreeObserver swipeRefreshLayoutVTO = bodyLayout.getViewTreeObserver();
        // Runs on every layout pass. The keyboard height is the root view height minus the visible
        // frame height. Example: root 1920, top 60, bottom 1100 gives 1920 - 1040 = 880. With no
        // keyboard (bottom 1920), the result is 60, the status bar height.
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                bodyLayout.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();
                int screenH = bodyLayout.getRootView().getHeight();
                // Pins the frame top to the status bar height so the subtraction uses the same top
                // however the window reports it.
                if (r.top != statusBarH) {
                    r.top = statusBarH;
                }
                int keyboardH = screenH - (r.bottom - r.top);
                Log.d("", "screenH＝ " + screenH + " &keyboardH = " + keyboardH + " &r.bottom=" + r.bottom + " &top=" + r.top + " &statusBarH=" + statusBarH);
                // Skips layout passes that leave the keyboard height unchanged, so the list is not
                // scrolled again on every pass.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;
                screenHeight = screenH;
                // The input bar height is read here so getListviewOffset can leave room for it
                // above the keyboard.
                editTextBodyHeight = mCommentView.getHeight();
                // Scrolls only while a comment target is set.
                if (layoutManager != null && commentConfig != null) {
                    layoutManager.scrollToPositionWithOffset(commentConfig.circlePosition, getListviewOffset(commentConfig));
                }
            }
        });
    }

    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform dimen by name. It returns 0 when no such resource exists.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 计算ListView滚动高度
     */
    private int getListviewOffset(CommentConfig commentConfig) {
        if (commentConfig == null) {
            return 0;
        }
        // Places the selected item's bottom just above the input bar. Example: screen 1920, item
        // 400, keyboard 800, bar 120 gives 600. For a reply with the comment 150 above the item
        // bottom, the result is 750, so the item sits lower and the chosen comment lines up with
        // the bar.
        int listviewOffset = screenHeight - selectCircleItemH - currentKeyboardH - editTextBodyHeight;
        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            //回复评论的情况
            listviewOffset = listviewOffset + selectCommentItemOffset;
        }
        Log.i("", "listviewOffset : " + listviewOffset);
        return listviewOffset;
    }

    @Override
    public void update2loadData(int loadType, List<CircleItem> datas) {
    }

    @Override
    public void update2DeleteCircle(String circleId) {
        // Removes the first item with this id, refreshes, broadcasts REFRESH_CIRCLE and finishes.
        // The empty-state toggle below still runs afterwards, and when no id matches only that
        // toggle happens.
        List<CircleItem> circleItems = circleAdapter.getDatas();
        for (int i = 0; i < circleItems.size(); i++) {
            if (circleId.equals(circleItems.get(i).getId())) {
                circleItems.remove(i);
                circleAdapter.notifyDataSetChanged();
                sendBroadcast(new Intent(REFRESH_CIRCLE));

                finish();
                break;
            }
        }
        if (circleItems.size() == 0) {
            status.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            status.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void update2AddFavorite(int circlePosition, FavortItem addItem) {
        // A null item leaves the list untouched.
        if (addItem != null) {
            ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getFavorters().add(addItem);
            circleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update2DeleteFavort(int circlePosition, String favortId) {
        // Matches on the favorer's user id rather than the favor item's own id, and removes only
        // the first match.
        List<FavortItem> items = ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getFavorters();
        for (int i = 0; i < items.size(); i++) {
            if (favortId.equals(items.get(i).getUser().getId())) {
                items.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void update2AddComment(int circlePosition, CommentItem addItem) {
        // The input is cleared even when addItem is null.
        if (addItem != null) {
            ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getComments().add(addItem);
            circleAdapter.notifyDataSetChanged();
        }
        mCommentView.getmEtText().setText("");
    }

    @Override
    public void update2DeleteComment(int circlePosition, String commentId) {
        // Removes only the first comment whose id matches.
        List<CommentItem> items = ((CircleItem) circleAdapter.getDatas().get(circlePosition)).getComments();
        for (int i = 0; i < items.size(); i++) {
            if (commentId.equals(items.get(i).getId())) {
                items.remove(i);
                circleAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Receives "1" after a 1411 reply and "0" after a 1412 reply. Every item whose author id
     * equals focusName is updated, so all of that user's moments change together.
     */
    public void update2FocusCircle(String result) {
        List<CircleItem> circleItems = circleAdapter.getDatas();
        // 遍历整个list，更新该用户所有动态的关注状态
        for (int i = 0; i < circleItems.size(); i++) {
            if (focusName.equals(circleItems.get(i).getUser().getId())) {
                // 关注
                circleItems.get(i).setFocus(result);
            }
        }
        circleAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateEditTextBodyVisible(int visibility, CommentConfig commentConfig) {
        // The config is stored before measuring, so passing null clears the target and stops the
        // layout listener from scrolling. Visibility values other than VISIBLE and GONE only
        // update the config.
        this.commentConfig = commentConfig;
        measureCircleItemHighAndCommentItemOffset(commentConfig);
        if (View.VISIBLE == visibility) {
            mCommentView.getmEtText().requestFocus();
            //弹出键盘
            CommonUtils.showSoftInput(mCommentView.getmEtText().getContext(), mCommentView.getmEtText());

        } else if (View.GONE == visibility) {
            //隐藏键盘
            CommonUtils.hideSoftInput(mCommentView.getmEtText().getContext(), mCommentView.getmEtText());
        }
    }

    /**
     * 测量偏移量
     */
    private void measureCircleItemHighAndCommentItemOffset(CommentConfig commentConfig) {
        if (commentConfig == null)
            return;

        // getChildAt takes an index among the attached children, so the adapter position is
        // converted by subtracting the first visible position. If the item is off-screen,
        // selectCircleItemH keeps its previous value.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //只能返回当前可见区域（列表可滚动）的子项
        View selectCircleItem = layoutManager.getChildAt(commentConfig.circlePosition - firstPosition);
        if (selectCircleItem != null) {
            selectCircleItemH = selectCircleItem.getHeight();
        }

        if (commentConfig.commentType == CommentConfig.Type.REPLY) {
            CommentListView commentLv = (CommentListView) selectCircleItem.findViewById(R.id.commentList);
            if (commentLv != null) {
                //找到要回复的评论view,计算出该view距离所属动态底部的距离
                View selectCommentItem = commentLv.getChildAt(commentConfig.commentPosition);
                if (selectCommentItem != null) {
                    //选择的commentItem距选择的CircleItem底部的距离
                    selectCommentItemOffset = 0;
                    View parentView = null;
                    do {
                        int subItemBottom = selectCommentItem.getBottom();
                        parentView = (View) selectCommentItem.getParent();
                        if (parentView != null) {
                            selectCommentItemOffset += (parentView.getHeight() - subItemBottom);
                        }
                        selectCommentItem = parentView;
                    } while (parentView != null && parentView != selectCircleItem);
                }
            }
        }
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void commonConectResult(String result, int type) {
        JSONObject jsonObj;
        // An empty result only closes the progress dialog.
        ProgressManager.closeProgress();
        if (result.equals("")) {
        } else {
            switch (type) {
                // Code "100" parses the whole reply as MomentsBean, converts its interaction list
                // and builds the views. Code "4" shows a toast and finishes. Any other code does
                // nothing.
                case 1374:
                    jsonObj = JSONObject.parseObject(result);
                    // 解析
                    if (jsonObj != null && "100".equals(jsonObj.getString("code"))) {
                        JSONObject bodyObj = JSONObject.parseObject(jsonObj.getString("data"));
                        MomentsBean bean = JSONObject.parseObject(result, MomentsBean.class);
                        if(bean == null){
                            return;
                        }
                        listCircle = BeanToBeanUtils.momentsToCircle(bean.getData().getInteractionList());
                        initView();

                    } else if ("4".equals(jsonObj.getString("code"))) {
                        ToastManager.showToastInShort(this, "消息已删除。");
                        finish();
                    }
                    break;

                // A non-"100" code, or "100" with a non-empty msg, shows msg in a dialog whose OK
                // button reloads the address book for the current user. Code "100" with an empty
                // msg shows nothing.
                case 1005:
                    jsonObj = (JSONObject) JSONObject.parse(result);
                    if ("100".equals(jsonObj.getString("code"))) {
                        if(jsonObj.getString("msg") != null && !"".equals(jsonObj.getString("msg"))){
                            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                            alertBuilder.setTitle("提示");
                            alertBuilder.setMessage(jsonObj.getString("msg"));
                            alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    GotyeService.getSingleInstance().getAddreesBook(ReplyToMeActivity.this, SysModel.getUserInfo().getUserName());
                                }
                            });
                            alertBuilder.show();
                        }
                    } else {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                        alertBuilder.setTitle("提示");
                        alertBuilder.setMessage(jsonObj.getString("msg"));
                        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GotyeService.getSingleInstance().getAddreesBook(ReplyToMeActivity.this, SysModel.getUserInfo().getUserName());
                            }
                        });
                        alertBuilder.show();
                    }
                    break;

                case 1411:
                    jsonObj = (JSONObject) JSONObject.parse(result);
                    // Only a "100" code changes the follow state; other codes leave the list as
                    // is.
                    if ("100".equals(jsonObj.getString("code"))) {
                        update2FocusCircle("1");
                    }
                    break;
                case 1412:
                    jsonObj = (JSONObject) JSONObject.parse(result);
                    if ("100".equals(jsonObj.getString("code"))) {
                        update2FocusCircle("0");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode. Value 1000 matches the request code and the
        // "key" extra sent by addFriend. The returned "info" text is sent together with the
        // playerId stored in onAdd.
        switch (resultCode) {
            case 1000:
                if (data != null) {
                    presenter.setBusId(busId);
                    String info = data.getExtras().getString("info");
                    NetRequestTools.addFriendCommand(this, this, playerId, info);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is recycled before the superclass teardown.
        if (presenter != null) {
            presenter.recycle();
        }
        super.onDestroy();
    }

    private void addFriend() {
        // Prefills the request text with the current user's nickname, and the edited text comes
        // back through onActivityResult.
        String addRequestInfo = "我是" + SysModel.getUserInfo().getNickName();
        Intent addIntent = new Intent(this, DetailEditActivity.class);
        addIntent.putExtra("title", getString(R.string.requestAddHeFriend));
        addIntent.putExtra("info", addRequestInfo);
        addIntent.putExtra("key", 1000);
        this.startActivityForResult(addIntent, 1000);
    }
}
