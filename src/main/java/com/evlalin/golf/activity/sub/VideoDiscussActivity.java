/*
 * Shows the comment list of one circle item in a window pinned to the bottom of the screen and
 * three fifths of its height. It also lets the user post a comment, or a reply to another comment,
 * through an embedded emoji input fragment. onCreate sizes the window and reads the item, then
 * initViews wires the input, the touch and refresh listeners, and starts the first loadData.
 * loadData uses the shared page, count and type fields: a pull refresh rebuilds the adapter and a
 * load-more appends to it, then setupMoreListener decides from the page size whether paging
 * continues. The reply target lives in replyDiscussBean; mHandler sets it and a list touch or a
 * successful post clears it.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.DiscussBean;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.VideoDiscussAdapter;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.emoji.EmojiFragment;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

public class VideoDiscussActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values are stored in type by loadData. TYPE_PULLREFRESH makes the response replace the
     * adapter, and TYPE_UPLOADREFRESH makes it append to the existing adapter.
     */
    public final static int TYPE_PULLREFRESH = 1;
    public final static int TYPE_UPLOADREFRESH = 2;

    /**
     * Read from the "circleItem" extra. Its id keys both the list request and posted comments, and
     * its comment count is raised locally after each successful post.
     */
    private CircleItem circleItem;
    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private VideoDiscussAdapter mAdapter;
    private EmojiFragment mEmojiFragment;
    private View mViewEmojiContaienr;
    private SmartRefreshLayout refreshLayout;
    /**
     * When true, the input field gets focus one second after the views are set up.
     */
    private boolean isEdit;
    /**
     * Puts in the two extras that onCreate reads back; the item is read with getSerializableExtra,
     * so it must travel as a Serializable.
     */
    public static void startActivity(Context context, CircleItem item, boolean isEdit) {
        Intent intent = new Intent(context, VideoDiscussActivity.class);
        intent.putExtra("circleItem", item);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }

    /**
     * The comment being replied to; null means a top-level comment. Its user name is sent with the
     * post, and an empty string is sent when it is null.
     */
    DiscussBean replyDiscussBean;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sized before setContentView. For example, a display 2000 px high gives a window 1200 px
        // high (2000 * 3 / 5), anchored at the bottom and full width.
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win .getAttributes();
        lp.gravity = Gravity.BOTTOM; //在屏幕中显示的位置
        lp.width = WindowManager.LayoutParams. MATCH_PARENT;//设置宽度充满屏幕
        lp.height = this.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5;//设置窗体高度
        win.setAttributes(lp);

        circleItem = (CircleItem) getIntent().getSerializableExtra("circleItem");
        isEdit = getIntent().getBooleanExtra("isEdit",false);
        setContentView(R.layout.activity_circle_detail);
        initViews();
        // Pads the content by the navigation bar height so the bottom rows and the input stay
        // above that bar.
        if(isShowNavBar(this)) {
            getWindow().getDecorView().findViewById(android.R.id.content)
                    .setPadding(0, 0, 0, StatusBarUtil.getNavigationBarHeight(this));
        }
    }

    /**
     * Compares the visible frame height with the real screen height minus the status bar, and any
     * difference counts as a bar showing. For example, a real height of 2340, a status bar of 80
     * and a visible height of 2130 give 2260 != 2130, so it returns true. A null or non-Activity
     * context returns false.
     */
    public static boolean isShowNavBar(Context context) {
        if (context == null)
            return false;
        final Rect mMainScreenRect = new Rect();
        try {
            ((Activity) context).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(mMainScreenRect);
        } catch (ClassCastException e) {
            e.printStackTrace();
            return false;
        }
        final int mMainScreenHeight = mMainScreenRect.height();
        final int mStatusBarHeight = getStatusBarHeight();
        if (mMainScreenHeight != getRealHeight() - mStatusBarHeight) {
            return true;
        }
        return false;
    }

    /**
     * On API 17 and later it uses getRealSize, which includes system decorations; older versions
     * fall back to getSize.
     */
    public static int getRealHeight() {
        WindowManager windowManager = (WindowManager) SysApp.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        int currentVersionSDK = Build.VERSION.SDK_INT;
        // API 17 (Android 4.2)
        if (currentVersionSDK >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    /**
     * Looks up the platform dimen by name; the result stays 0 if the resource is not found.
     */
    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = SysApp.getInstance().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = SysApp.getInstance().getResources()
                    .getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * circleItem must already be set, since its comment count builds the title; for example, 12
     * gives "12条评论". The first loadData runs only after the adapter's target views and listeners
     * exist.
     */
    private void initViews() {

        refreshLayout = findViewById(R.id.mRefreshLayout);
        mViewEmojiContaienr = findViewById(R.id.emoji_container);
        mEmojiFragment = new EmojiFragment();
        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2,true));
        recyclerView.getMoreProgressView().getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
        String discuss = circleItem.getDiscussCnt()+"条评论";
        initTitle(discuss);

        findViewById(R.id.title_right_btn).setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.emoji_container,mEmojiFragment);
        fragmentTransaction.commit();
        mEmojiFragment.setEmojiTextListener(new EmojiFragment.EmojiTextListener() {
            @Override
            public void onSendClick(final String text) {
                // Rejects null or empty text and text made only of newlines; for example, "\n\n"
                // becomes "" after replaceAll, so its length is 0. Each rejection refocuses the
                // input.
                if(text==null||"".equals(text)){
                    ToastManager.showToastInShortBottom(VideoDiscussActivity.this,"内容不能为空");
                    mEmojiFragment.requestFocusInput();
                }else{
                    if(text.replaceAll("\n","").length() == 0){
                        ToastManager.showToastInShortBottom(VideoDiscussActivity.this,"不能只有换行符");
                        mEmojiFragment.requestFocusInput();
                    }else{
                        ProgressManager.showProgress(VideoDiscussActivity.this,"");
                        // Sends the item id, the reply target's user name or "", and the text.
                        NetRequestTools.discuss(VideoDiscussActivity.this, new SampleConnection(){
                            @Override
                            public void commonConectResult(String result, int flag) {
                                try{
                                    ProgressManager.closeProgress();
                                    JSONObject jsonObject = JSONObject.parseObject(result);
                                    // The cast throws if code is not a string, and the catch below
                                    // swallows that error. Only "100" changes state; any other
                                    // code just closes the progress dialog.
                                    String resultCode = (String) jsonObject.get("code");
                                    switch (resultCode){
                                        case "100":
                                            circleItem.setDiscussCnt(circleItem.getDiscussCnt()+1);
                                            // Broadcasts the updated item, with its raised count,
                                            // under this action so a listening screen can refresh
                                            // that item.
                                            Intent intent = new Intent("CircleCommonFragment.refresh_item");
                                            intent.putExtra("circleItem",circleItem);
                                            sendBroadcast(intent);
                                            // Resets to the first page so the reload rebuilds the
                                            // list with the new comment. The input and reply
                                            // target are then cleared back to a top-level comment.
                                            page=1;
                                            loadData(TYPE_PULLREFRESH);
                                            mEmojiFragment.reset();
                                            replyDiscussBean = null;
                                            mEmojiFragment.setInputHint("写评论");
                                            break;
                                        default:
                                            break;
                                    }
                                }catch (Exception e){ e.printStackTrace(); }
                            }
                        },circleItem.getId(),replyDiscussBean==null?"":replyDiscussBean.getUserName(),text);
                    }
                }
            }

            @Override
            public void onZanClick() {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }

            }

            @Override
            public void onRepeatClick() {
                if(CommonTool.isFastDoubleClick()){
                    return;
                }
            }
        });
        // Any touch on the list drops the reply target and restores the default hint. The
        // fragment's minEmojiFragment result decides whether the touch is consumed.
        recyclerView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                replyDiscussBean = null;
                mEmojiFragment.setInputHint("写评论");
                return mEmojiFragment.minEmojiFragment();
            }
        });
        // The header may be null; the refresh listener checks before stamping the update time,
        // then restarts from page 1.
        ClassicsHeader mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mClassicsHeader != null) {
                    mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));
                }
                page=1;
                loadData(TYPE_PULLREFRESH);
            }
        });
        loadData(TYPE_PULLREFRESH);
        if(isEdit){
            // Requests focus 1000 ms later rather than immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mEmojiFragment.requestFocusInput();
                }
            },1000);
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void setupMoreListener(int size) {
        // A full page (for example 10 of 10) may mean more exist, so the load-more listener is
        // registered. A short page such as 7 ends paging. A last page of exactly 10 causes one
        // more request, which returns fewer.
        if (size==count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                    // Posting defers page++ and the request until after the scroll callback
                    // returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadData(TYPE_UPLOADREFRESH);
                        }
                    });
                }
            }, 2);
        }else{
            // the adapter does not exist yet when the first page fails to load
            if (mAdapter != null) {
                mAdapter.setNoMore(true);
            }
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    @Override
    public void onBackPressed() {
        // Gives the emoji fragment the first chance at back while its container is visible. A true
        // result keeps the activity open.
        if (mEmojiFragment != null && mViewEmojiContaienr.getVisibility() == View.VISIBLE) {
			if (mEmojiFragment.onBackPressed())
				return;
        }
        super.onBackPressed();
    }

    /**
     * page is 1-based; count is both the request size and the full-page test in setupMoreListener.
     */
    private int page = 1;
    private int count = 10;
    private int type = 0;
    private void loadData(int rtype) {
        // The callback reads the field rather than rtype, so it acts on whatever type holds when
        // the response arrives.
        type = rtype;
        NetRequestTools.getPageDiscussList(VideoDiscussActivity.this, "0", page, count, circleItem.getId(), new SampleConnection() {
            @Override
            public void commonConectResult(String result, int flag) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    String resultCode = jsonObject.getString("code");
                    if ("100".equals(resultCode)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        List<DiscussBean> circleItems = JSONArray.parseArray(data.getString("discussList"),DiscussBean.class);
                        refreshLayout.finishRefresh();
                        // A fresh adapter gets mHandler so it can send reply requests back here.
                        // scrollToPositionWithOffset(1, 0) puts row 1 at the top.
                        if (type == TYPE_PULLREFRESH){
                            mAdapter = new VideoDiscussAdapter(VideoDiscussActivity.this, circleItem, mHandler);
                            mAdapter.setList(circleItems);
                            recyclerView.setAdapter(mAdapter);
                            layoutManager.scrollToPositionWithOffset(1,0);
                        } else {
                            // Relies on an adapter created by an earlier pull refresh.
                            mAdapter.addList(circleItems);
                            mAdapter.notifyDataSetChanged();
                        }
                        setupMoreListener(circleItems.size());
                    } else {
                        // On a failed first page it attaches whatever adapter exists and hides the
                        // loading spinner; setupMoreListener(0) then stops paging.
                        if(page == 1){
                            recyclerView.setAdapter(mAdapter);
                            recyclerView.getProgressView().setVisibility(View.GONE);
                        }
                        setupMoreListener(0);
                    }
                    // This also ends the refresh animation on the failure path.
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Message what 0 carries the tapped DiscussBean in obj. It becomes the reply target, the hint
     * changes to "回复 " plus the nickname, and the input gets focus.
     */
    android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what == 0){
                replyDiscussBean = (DiscussBean) msg.obj;
                mEmojiFragment.setInputHint("回复 "+replyDiscussBean.getNickName());
                mEmojiFragment.requestFocusInput();
            } else if(msg.what == 2){
                int position = msg.arg1;
            } else if(msg.what == 3){
                int position = msg.arg1;
            }
        }
    };

    protected void onDestroy() {
        super.onDestroy();
    }
    protected void onResume() {
        super.onResume();
    }
    protected void onPause() {
        super.onPause();
    }
}
