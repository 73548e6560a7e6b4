/*
 * Shows a paged list of the user's interaction posts with pull-to-refresh and load-more, and keeps
 * that list in step with post, follow and delete actions. loadData fetches one page through
 * NetRequestTools, then either replaces or appends the adapter's items and decides through
 * setupMoreListener whether another page can be asked for. Row actions come back from
 * PublishAdapter as messages to mHandler, which call the server and on success send a broadcast.
 * mReceiver handles those broadcasts, and others sent elsewhere in the app, by editing the
 * adapter's list in place. The shared state is page, the adapter's data list and the last seen
 * visible range used to pause videos scrolled off screen.
 */
package com.quarevia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.MomentsBean;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.adapter.PublishAdapter;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Date;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class MyInteractionFragment extends BaseFragment {

    private SuperRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private SmartRefreshLayout refreshLayout;
    /**
     * Request types for loadData: a pull refresh replaces the whole list, an upload refresh
     * appends the next page.
     */
    public final static int TYPE_PULLREFRESH = 0x01;
    public final static int TYPE_UPLOADREFRESH = 0x02;

    private PublishAdapter mAdapter;
    /**
     * Activity kept from onAttach and used for the network calls, the adapter, dialogs, broadcasts
     * and receiver registration.
     */
    private Activity mContext;
    private View contentView;
    private String uuid;
    /**
     * page is 1-based and is read when loadData starts; count is both the page size sent to the
     * server and the size a page must reach before another is requested.
     */
    private int page = 1;
    private int count = 10;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            uuid = mBundle.getString("uuid");
        }
        // contentView is kept across calls, so inflation, initViews and the first page load run
        // only once per fragment instance.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_publish, container, false);
            initViews(contentView);
        }
        if (mContext != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(refresh_item);
            filter.addAction(refresh_list);
            filter.addAction(go_top);
            filter.addAction(add_item);
            filter.addAction(remove_item);
            filter.addAction(focus_user);
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, which is where
            // mHandler's success callbacks send theirs.
            ContextCompat.registerReceiver(mContext, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        return contentView;
    }

    public void initViews(View contentView) {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The adapter gets mHandler so that row taps come back as messages whose arg1 is an
        // adapter position.
        mAdapter = new PublishAdapter(mContext, mHandler, true);
        recyclerView.getRecyclerView().setHasFixedSize(true);
        // Taken once so that each refresh can stamp the header with the current time; the cast
        // assumes the layout's header is a ClassicsHeader.
        final ClassicsHeader mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mClassicsHeader != null) {
                    mClassicsHeader.setLastUpdateTime(new Date((System.currentTimeMillis())));
                }
                page = 1;
                loadData(TYPE_PULLREFRESH);
            }
        });
        // Resetting page before loading makes the initial load ask for page 1, as a user refresh
        // does.
        page = 1;
        loadData(TYPE_PULLREFRESH);
        // Pauses the video in a row once that row leaves the screen, by comparing the visible
        // range with the one seen on the previous scroll.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int lastItemPosition = 0;
                int firstItemPosition = 0;
                int count = 0;
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    lastItemPosition = linearManager.findLastVisibleItemPosition();
                    firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    count = linearManager.getChildCount();
                    /**
                     * 滚动后的第一条记录比当前记录的第一条大，进入此判断
                     */
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(fistView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(count - 1);

                    } else if (_lastItemPosition > lastItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        fistView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(count - 1);
                    }
                }
            }
        });
    }

    /**
     * Child views and positions from the previous scroll callback; fistView and lastView are only
     * read to pause their videos.
     */
    private View fistView, lastView;
    private int _lastItemPosition;
    private int _firstItemPosition = -1;
    /**
     * Pauses the VideoView with id niceVideo inside a row view, if the row has one; rows without
     * video and a null view are ignored.
     */
    public void GCView(View itemView){
        if(itemView == null) {
            return ;
        }
        if(itemView.findViewById(R.id.niceVideo) != null) {
            VideoView playerView = (VideoView) itemView.findViewById(R.id.niceVideo);
            if(playerView != null ) {
                playerView.pause();
            }
        }

    }

    /**
     * A full page (size at least count) means more may exist, so load-more is armed; a short page,
     * for example 7 of 10, marks the end and removes the listener and its progress view. Every
     * page response calls this again, so the state follows the latest page.
     */
    private void setupMoreListener(int size) {
        if (size >= count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    //Handler 延迟处理
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadData(TYPE_UPLOADREFRESH);
                        }
                    });
                }
            }, 2);
        } else {
            mAdapter.setNoMore(true);
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }
    private void loadData(final int requestType) {
        NetRequestTools.getMyInteractionList(mContext, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int connectType) {
                // The refresh animation is finished before parsing, so it stops even when the
                // response is an error or fails to parse.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    // Only a code of "100" counts as success; any other code leaves the list as it
                    // was and shows nothing to the user.
                    if ("100".equals(jsonObject.get("code"))) {
                        MomentsBean bbb = JSONObject.parseObject(result, MomentsBean.class);
                        List<CircleItem> arrayList = BeanToBeanUtils.momentsToCircle(bbb.getData().getInteractionList());
                        if (requestType == TYPE_PULLREFRESH) {
                            setupMoreListener(arrayList.size());
                            mAdapter.setList(arrayList);
                            // The adapter is attached here, after the first page has been set, so
                            // no empty adapter is ever attached first.
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            setupMoreListener(arrayList.size());
                            mAdapter.addList(arrayList);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },page,count,uuid);
    }


    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(add_item)) {
                String type = intent.getStringExtra("type");
            } else if (intent.getAction().equals(remove_item)) {
                // Removes only the first row whose id matches; the server delete has already
                // succeeded when mHandler sends this.
                CircleItem circleItem = (CircleItem) intent.getSerializableExtra("circleItem");
                if (circleItem != null) {
                    int position = -1;
                    for(int i=0;i<mAdapter.getDatas().size(); i++){
                        CircleItem item = (CircleItem) mAdapter.getDatas().get(i);
                        if(circleItem.getId().equals(item.getId())){
                            position = i;
                            break;
                        }
                    }
                    if(position > -1) {
                        mAdapter.getDatas().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals(refresh_list)) {
                // Another part of the app can ask for a full reload; the load starts again from
                // page 1 and replaces the list.
                page = 1;
                loadData(TYPE_PULLREFRESH);

            } else if (intent.getAction().equals(go_top)) {
                // Starts the refresh animation, whose listener reloads page 1, and jumps the list
                // to its first item.
                refreshLayout.autoRefresh();
                layoutManager.scrollToPositionWithOffset(0, 0);

            } else if (intent.getAction().equals(refresh_item)) {
                CircleItem circleItem = (CircleItem) intent.getSerializableExtra("circleItem");
                if (circleItem != null) {
                    // Copies focus, comment and like counts from the broadcast item into every row
                    // with the same id. notifyItemChanged uses i + 1 because adapter positions are
                    // one greater than list indices, the same offset mHandler undoes with position
                    // - 1.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        CircleItem item = (CircleItem) mAdapter.getDatas().get(i);
                        if (circleItem.getId().equals(item.getId())) {
                            item.setFocus(circleItem.getFocus());
                            item.setDiscussCnt(circleItem.getDiscussCnt());
                            item.setAssistCnt(circleItem.getAssistCnt());
                            mAdapter.notifyItemChanged(i +1);
                        }
                    }
                }
            } else if (intent.getAction().equals(focus_user)) {
                String userName = intent.getStringExtra("userName");
                String flag = intent.getStringExtra("flag");
                // Both extras must be present; mHandler sends the user id as "userName" and "1"
                // for follow or "0" for unfollow as "flag".
                if(userName != null && flag != null){
                    setFocusUserFlag(userName, flag);
                }
            }
        }
    };

    /**
     * Runs row actions from the adapter. arg1 is an adapter position, so position - 1 gives the
     * index into the data list: 1 deletes the post, 2 follows its author, 3 asks before
     * unfollowing, and 4 and 5 open the detail screen with true or false.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position -1);
                SampleConnection conn = new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int connectType) {
                        ProgressManager.closeProgress();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if("100".equals(jsonObject.get("code"))){
                            // Success is not applied to the list here; the remove_item broadcast
                            // reaches mReceiver, which removes the row.
                            Intent intent = new Intent(remove_item);
                            intent.putExtra("circleItem", circleItem);
                            mContext.sendBroadcast(intent);
                        }else{
                            ToastManager.showToastInLong(mContext, jsonObject.getString("msg"));
                        }
                    }
                };
                NetRequestTools.delInteraction(mContext, conn, circleItem.getId());
            }else if(msg.what == 2){
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position -1);
                SampleConnection conn = new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int connectType) {
                        ProgressManager.closeProgress();
                        JSONObject jsonObject = JSONObject.parseObject(result);
                        if("100".equals(jsonObject.get("code"))){
                            // The follow state reaches the list through the focus_user broadcast,
                            // so every row by the same author gets the new flag.
                            Intent intent = new Intent(focus_user);
                            intent.putExtra("userName", circleItem.getUser().getId());
                            intent.putExtra("flag", "1");
                            mContext.sendBroadcast(intent);
                        }else{
                            ToastManager.showToastInLong(mContext, jsonObject.getString("msg"));
                        }
                    }
                };
                NetRequestTools.focusOnUser(mContext, conn, circleItem.getUser().getId());
            }else if(msg.what == 3){
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position -1);
                // Unfollowing asks first; the network call runs only from the positive button, and
                // the negative button just closes the dialog.
                AlertDialog.Builder build = new AlertDialog.Builder(mContext);
                build.setTitle("取消关注 " + circleItem.getUser().getName() + "?");
                build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SampleConnection conn = new SampleConnection() {
                            @Override
                            public void commonConectResult(String result, int connectType) {
                                ProgressManager.closeProgress();
                                JSONObject jsonObject = JSONObject.parseObject(result);
                                if("100".equals(jsonObject.get("code"))){
                                    Intent intent = new Intent(focus_user);
                                    intent.putExtra("userName", circleItem.getUser().getId());
                                    intent.putExtra("flag","0");
                                    mContext.sendBroadcast(intent);
                                }else{
                                    ToastManager.showToastInLong(mContext, jsonObject.getString("msg"));
                                }
                            }
                        };
                        NetRequestTools.cancelFocusUser(mContext, conn, circleItem.getUser().getId());
                    }
                });build.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                build.show();
            }else if(msg.what == 4){
                int position = msg.arg1;
                CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position -1);
                CircleDetailActivity.startActivity(mContext,circleItem.getId(), true);
            }else if(msg.what == 5){
                int position = msg.arg1;
                CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position -1);
                CircleDetailActivity.startActivity(mContext,circleItem.getId(), false);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the Activity that registered mReceiver in onCreateView.
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Sets the focus flag on every row written by the given user id, not only the row that was
     * tapped, and redraws each one at index + 1.
     */
    public void setFocusUserFlag(String userName,String flag){
        for(int i=0;i<mAdapter.getDatas().size(); i++){
            CircleItem item = (CircleItem) mAdapter.getDatas().get(i);
            if(userName.equals(item.getUser().getId())){
                item.setFocus(flag);
                mAdapter.notifyItemChanged(i+1);
            }
        }
    }

    /**
     * Broadcast actions shared by mReceiver and the broadcasts sent from mHandler; they are public
     * so other classes can send the same actions.
     */
    public static final String refresh_item = "CircleCommonFragment.refresh_item";
    public static final String refresh_list = "CircleCommonFragment.refresh_list";
    public static final String go_top = "CircleCommonFragment.go_top";
    public static final String focus_user = "CircleCommonFragment.focus_user";
    public static final String add_item = "CircleCommonFragment.add_item";
    public static final String remove_item = "CircleCommonFragment.remove_item";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
