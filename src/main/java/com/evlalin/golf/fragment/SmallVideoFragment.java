/*
 * Shows a paged three-column grid of short-video posts that can be filtered by labels fetched from
 * the server, and lets the user record or pick videos to publish. initViews wires up the grid,
 * pull-to-refresh, the label bar and the add button, then starts the first load. loadData is the
 * single path to the server: it reads the selected labels and the shared page counter, then either
 * replaces or extends the adapter's list and decides whether more pages may be requested. Row
 * actions arrive from the adapter through mHandler. Changes to posts and follows are spread as
 * local broadcasts that mReceiver applies back onto the loaded rows.
 */
package com.evlalin.golf.fragment;

import android.Manifest;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.bean.CircleItem;
import com.quarevia.bean.MomentsBean;
import com.quarevia.utils.BeanToBeanUtils;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseFragment;
import com.evlalin.golf.activity.sub.CircleDetailActivity;
import com.evlalin.golf.activity.sub.OpenCameraForMomentsActivity;
import com.evlalin.golf.adapter.SmallVideoAdapter;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

public class SmallVideoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Load modes for loadData: TYPE_PULLREFRESH replaces the adapter's list and re-attaches the
     * adapter, while TYPE_UPLOADREFRESH appends the next page to what is already shown.
     */
    public static final int TYPE_PULLREFRESH = 1;
    public static final int TYPE_UPLOADREFRESH = 2;

    /**
     * mReceiver listens for all six of these actions. The fragment also sends remove_item and
     * focus_user itself after a successful delete or follow, so its own rows are updated through
     * the same receiver path as any other listener.
     */
    public static final String refresh_item = "CircleCommonFragment.refresh_item";
    public static final String refresh_list = "CircleCommonFragment.refresh_list";
    public static final String go_top = "CircleCommonFragment.go_top";
    public static final String add_item = "CircleCommonFragment.add_item";
    public static final String remove_item = "CircleCommonFragment.remove_item";
    public static final String focus_user = "CircleCommonFragment.focus_user";
    private String id;
    private SuperRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * page is 1-based and is reset to 1 before every full reload. count is both the page size sent
     * to the server and the full-page size that setupMoreListener uses to decide whether another
     * page may exist.
     */
    private int page = 1;
    private int count = 30;
    private SmallVideoAdapter mAdapter;
    private Activity mContext;
    private View contentView;
    /**
     * Stops a second registration when onCreateView runs again for the same fragment instance.
     */
    private boolean receiverRegistered;
    private SmartRefreshLayout refreshLayout;
    private View labels;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initViews runs only once per fragment instance even if
        // the view is requested again.
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_publish, container, false);
            initViews(contentView);
        }
        if (mContext != null && !receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(refresh_item);
            intentFilter.addAction(refresh_list);
            intentFilter.addAction(go_top);
            intentFilter.addAction(add_item);
            intentFilter.addAction(remove_item);
            intentFilter.addAction(focus_user);
            // Not exported, so only broadcasts from this app reach the receiver. It is registered
            // on the first onCreateView call and unregistered in onDestroy.
            ContextCompat.registerReceiver(mContext, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            receiverRegistered = true;
        }
        return contentView;
    }

    public void initViews(View view) {
        // Requires arguments holding an "id" string. The value is passed unchanged to every list
        // request.
        id = getArguments().getString("id");
        refreshLayout = view.findViewById(R.id.mRefreshLayout);
        recyclerView = (SuperRecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The adapter receives mHandler so that row actions come back as messages, with what from
        // 1 to 5 and the adapter position in arg1.
        mAdapter = new SmallVideoAdapter(mContext, mHandler, true);
        recyclerView.getRecyclerView().setHasFixedSize(true);
        ClassicsHeader mClassicsHeader = (ClassicsHeader) refreshLayout.getRefreshHeader();
        // Pull-to-refresh stamps the header time, then reloads from page 1 and replaces the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (null != mClassicsHeader)
                    mClassicsHeader.setLastUpdateTime(new Date(System.currentTimeMillis()));// 刷新成功后更新最后更新时间
                page = 1;
                loadData(TYPE_PULLREFRESH);
            }
        });
        // Pauses any video in rows that scroll off screen. It remembers the first and last visible
        // positions and the views that held them, and compares each scroll event against them.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView1, int dx, int dy) {
                super.onScrolled(recyclerView1, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView1.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this branch runs for the
                // three-column grid used here.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                    int childCount = linearLayoutManager.getChildCount();
                    // Scrolling down moves the first visible position forward. _firstItemPosition
                    // starts at -1, so with first visible 0 the first event records the edge
                    // views; when the first visible position later goes from 0 to 3, the old first
                    // view is paused and both edges are refreshed.
                    if (_firstItemPosition < firstVisiblePosition) {
                        _firstItemPosition = firstVisiblePosition;
                        _lastItemPosition = lastVisiblePosition;
                        //释放掉上一个firstView的资源
                        GCView(fistView);
                        //获取新的first view
                        fistView = recyclerView1.getChildAt(0);
                        lastView = recyclerView1.getChildAt(childCount - 1);
                    } else if (_lastItemPosition > lastVisiblePosition) {
                        _firstItemPosition = firstVisiblePosition;
                        _lastItemPosition = lastVisiblePosition;
                        //释放掉上一个lastView的资源
                        GCView(lastView);
                        fistView = recyclerView1.getChildAt(0);
                        lastView = recyclerView1.getChildAt(childCount - 1);
                    }
                }
            }
        });
        recyclerView.getRecyclerView().setHasFixedSize(true);
        view.findViewById(R.id.add).setVisibility(View.VISIBLE);
        view.findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offers two choices: record with the camera, or pick existing videos from the
                // gallery.
                new AlertDialog.Builder(mContext)
                        .setItems(new String[]{"拍照或录制视频", "从相册中选择"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // RxPermissions emits a single true only when every
                                        // requested permission is granted. If any is denied,
                                        // TDevice shows an explanation that points the user to the
                                        // app's permission settings.
                                        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
                                            if (b) {
                                                Intent intent = new Intent(mContext, OpenCameraForMomentsActivity.class);
                                                // isTakePhoto false asks the camera screen for video
                                                // capture rather than a photo.
                                                intent.putExtra("isTakePhoto", false);
                                                startActivity(intent);
                                            } else {
                                                TDevice.getAppDetailSettingIntent(mContext, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                            }
                                        });
                                        break;
                                    case 1:
                                        // The gallery path needs only the storage permissions.
                                        new RxPermissions(getActivity()).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(b -> {
                                            if (b) {
                                                // Opens a video-only picker with multiple selection,
                                                // up to 9 items and a 120-second limit.
                                                // PictureSelector returns the selection to the
                                                // hosting activity under
                                                // PictureConfig.CHOOSE_REQUEST.
                                                PictureSelector.create(mContext)
                                                        .openGallery(PictureMimeType.ofVideo())
                                                        .imageEngine(GlideEngine.createGlideEngine())
                                                        .theme(R.style.picture_default_style)
                                                        .maxSelectNum(9)// 最大图片选择数量 int
                                                        .isCamera(false)
                                                        .imageSpanCount(4)// 每行显示个数 int
                                                        .selectionMode(PictureConfig.MULTIPLE)
                                                        .previewImage(true)// 是否可预览图片 true or false
                                                        .compress(false)
                                                        .isGif(false)
                                                        .previewEggs(true)
                                                        .previewVideo(true)
                                                        .videoMaxSecond(120)//拍摄的秒数，int
                                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                                            } else {
                                                TDevice.getAppDetailSettingIntent(mContext, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                            }
                                        });
                                        break;
                                }
                            }
                        }).create().show();
            }
        });
        labels = view.findViewById(R.id.labels);
        labelsView = (LabelsView) view.findViewById(R.id.labels_view);
        // Only a newly selected label triggers a reload from page 1. Deselection leaves the list
        // as it is.
        labelsView.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(View label, String data, boolean isSelect, int position) {
                if (isSelect) {
                    page = 1;
                    loadData(TYPE_PULLREFRESH);
                }
            }
        });
        labels.setVisibility(View.VISIBLE);
        // Fetches the label choices for the filter bar asynchronously, under the
        // "VIDEO_LABLE_TYPE" key.
        NetRequestTools.getBasicStaticDataList(mContext, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int encodedata) {
                super.commonConectResult(result, encodedata);
                ProgressManager.closeProgress();
                JSONObject jobj = JSONObject.parseObject(result);
                String code = jobj.getString("code");
                // Only a response whose code is "100" fills the bar. Any other code leaves it
                // unchanged.
                if (code.equals("100")) {
                    JSONObject json = jobj.getJSONObject("data");
                    JSONArray jarr = json.getJSONArray("list");
                    List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> list = new ArrayList<>();
                    //添加“全部”
                    PersonalityLabelBean.MultiLabelListBean.LabelListBean label = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                    // The prepended entry has an empty code. loadData skips empty codes, so
                    // selecting this entry sends no label filter.
                    label.setLabelCode("");
                    label.setLabelName("全部");
                    list.add(label);
                    for (int i = 0; i < jarr.size(); i++) {
                        JSONObject jObj = jarr.getJSONObject(i);
                        PersonalityLabelBean.MultiLabelListBean.LabelListBean labels = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                        labels.setLabelCode(jObj.getString("value"));
                        labels.setLabelName(jObj.getString("name"));
                        list.add(labels);
                    }
                    labelsView.setLabels(list);
                    // Selects the prepended entry so the bar opens in its unfiltered state.
                    labelsView.setSelects(new int[]{0});
                }
            }
        }, "VIDEO_LABLE_TYPE");
        // The first load starts without waiting for the label request. If labels have not yet
        // arrived, loadData sends whatever filter it could build at that moment.
        page = 1;
        loadData(TYPE_PULLREFRESH);
    }

    private View fistView;
    private View lastView;
    /**
     * Starting below every valid position makes the first scroll event always record the current
     * edge views.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private LabelsView labelsView;

    /**
     * Pauses the VideoView with id niceVideo inside the given row, if the row has one. A null view
     * or a row without a player is ignored.
     */
    public void GCView(View view) {
        if (view != null) {
            if (view.findViewById(R.id.niceVideo) != null) {
                VideoView niceVideoPlayer = (VideoView) view.findViewById(R.id.niceVideo);
                if (niceVideoPlayer != null)
                    niceVideoPlayer.pause();
            }
        }
    }

    //动态监听加载更多
    private void setupMoreListener(int num) {
        // A full page means more may follow. For example, 30 items with count 30 installs the
        // listener, while 12 items marks the end. The listener is given 2 as the library's trigger
        // threshold for asking for more.
        if (num >= count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    //注意这里开启时需要用Handler或者AsyncTask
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
            //关闭监听
            mAdapter.setNoMore(true);
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }

    private void loadData(int loadType) {
        // Builds the label filter as a JSON array of {"labelKind": code} objects, one for each
        // selected label with a non-empty code. Any exception here is printed, and the request
        // still goes out with whatever was collected.
        org.json.JSONArray labelArray = new org.json.JSONArray();
        try {
            List<PersonalityLabelBean.MultiLabelListBean.LabelListBean> allLabels = labelsView.getLabels();
            List<Integer> selectLabels = labelsView.getSelectLabels();
            // If no labels are loaded or none are selected, the filter stays empty.
            if (allLabels.size() > 0 && selectLabels.size() > 0) {
                for (Integer index : selectLabels) {
                    // Selections are indexes into getLabels, so they must refer to the current
                    // label list.
                    PersonalityLabelBean.MultiLabelListBean.LabelListBean bean = allLabels.get(index);
                    org.json.JSONObject labelObj = new org.json.JSONObject();
                    if (!"".equals(bean.getLabelCode())) {
                        labelObj.put("labelKind", bean.getLabelCode());
                        labelArray.put(labelObj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Requests the current page of posts using the shared page and count, the argument id and
        // the label filter.
        NetRequestTools.getInteractionList_v001(mContext, page, count, id, null, labelArray, new SampleConnection() {
            @Override
            public void commonConectResult(String result, int encodedata) {
                // The refresh spinner is stopped before parsing, so it also stops when the
                // response fails or cannot be parsed.
                refreshLayout.finishRefresh();
                try {
                    JSONObject jobj = JSONObject.parseObject(result);
                    Object code = jobj.get("code");
                    // Success requires the code field to equal the string "100". Any other value
                    // is treated like an empty page and ends paging.
                    if ("100".equals(code)) {
                        MomentsBean momentsBean = JSONObject.parseObject(result, MomentsBean.class);
                        List<CircleItem> datas = BeanToBeanUtils.momentsToCircle(momentsBean.getData().getInteractionList());
                        if (loadType == TYPE_PULLREFRESH) {
                            // The paging decision uses the server's item count before the extra
                            // items are appended, so those extras never make a short page look
                            // full.
                            setupMoreListener(datas.size());
                            // On a full reload, the items returned by getCircleItemList("2") are
                            // appended after the fetched posts.
                            datas.addAll(BeanToBeanUtils.getCircleItemList("2"));
                            mAdapter.setList(datas);
                            // The adapter is attached again on each full reload. It is never set
                            // in initViews, so nothing is displayed until the first successful
                            // load.
                            recyclerView.setAdapter(mAdapter);
                        } else {
                            // A later page goes through the same full-page check, then is appended
                            // to the existing rows.
                            setupMoreListener(datas.size());
                            mAdapter.addList(datas);
                        }
                    } else {
                        setupMoreListener(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This check stands alone rather than in the else-if chain below. A reload needs both
            // the type and circleItem extras, but the grid scrolls to the top either way.
            if (intent.getAction().equals(add_item)) {
                String type = intent.getStringExtra("type");
                CircleItem circleItem = (CircleItem) intent.getSerializableExtra("circleItem");
                if (type != null && circleItem != null) {
                    page = 1;
                    loadData(TYPE_PULLREFRESH);
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            if (intent.getAction().equals(refresh_list)) {
                String type = intent.getStringExtra("type");
                if (type != null) {
                    page = 1;
                    loadData(TYPE_PULLREFRESH);
                }
            } else if (intent.getAction().equals(refresh_item)) {
                CircleItem circleItem = (CircleItem) intent.getSerializableExtra("circleItem");
                if (circleItem != null) {
                    // Every row whose id matches receives the broadcast copy's follow state,
                    // comment count, like count and like flag. Other fields are left as they are.
                    for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                        CircleItem item = (CircleItem) mAdapter.getDatas().get(i);
                        if (circleItem.getId().equals(item.getId())) {
                            item.setFocus(circleItem.getFocus());
                            item.setDiscussCnt(circleItem.getDiscussCnt());
                            item.setAssistCnt(circleItem.getAssistCnt());
                            item.setIsAssist(circleItem.getIsAssist());
                            // Adapter positions run one ahead of list indexes. mHandler applies
                            // the same offset in reverse with position - 1.
                            mAdapter.notifyItemChanged(i + 1);
                        }
                    }
                }
            } else if (intent.getAction().equals(remove_item)) {
                CircleItem circleItem = (CircleItem) intent.getSerializableExtra("circleItem");
                if (circleItem != null) {
                    // Drops every row with the deleted post's id from the list.
                    boolean removed = false;
                    // The loop runs backwards so that removing index i does not shift rows that
                    // have not been checked yet.
                    for (int i = mAdapter.getDatas().size() - 1; i >= 0; i--) {
                        CircleItem item = (CircleItem) mAdapter.getDatas().get(i);
                        if (circleItem.getId().equals(item.getId())) {
                            mAdapter.getDatas().remove(i);
                            removed = true;
                        }
                    }
                    if (removed) {
                        // A full refresh is issued only if a row was actually removed.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } else if (intent.getAction().equals(focus_user)) {
                String userName = intent.getStringExtra("userName");
                String flag = intent.getStringExtra("flag");
                // Both extras are required. A broadcast missing either of them is ignored.
                if (userName != null && flag != null) {
                    setFocusUserFlag(userName, flag);
                }
            }
        }
    };

    /**
     * Receives row actions from the adapter: 1 deletes a post, 2 follows and 3 unfollows its
     * author, and 4 and 5 open the post's detail screen. arg1 is an adapter position, one more
     * than the list index.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //删除交流圈
                int position = msg.arg1;
                // The adapter position is converted to a list index.
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position - 1);
                NetRequestTools.delInteraction(mContext, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int encodedata) {
                        ProgressManager.closeProgress();
                        JSONObject jObj = JSONObject.parseObject(result);
                        Object code = jObj.get("code");
                        if ("100".equals(code)) {
                            // The row is not removed here. The remove_item broadcast makes
                            // mReceiver drop every row with this id, and reaches any other
                            // registered receiver for that action.
                            Intent intent = new Intent(remove_item);
                            intent.putExtra("circleItem", circleItem);
                            mContext.sendBroadcast(intent);
                        } else {
                            ToastManager.showToastInLong(mContext, jObj.getString("msg"));
                        }
                    }
                }, circleItem.getId());
            } else if (msg.what == 2) {
                //关注用户
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position - 1);
                NetRequestTools.focusOnUser(mContext, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int encodedata) {
                        ProgressManager.closeProgress();
                        try {
                            JSONObject jobj = JSONObject.parseObject(result);
                            Object code = jobj.get("code");
                            if ("100".equals(code)) {
                                Intent intent = new Intent(focus_user);
                                // The "userName" extra carries the author's user id, which is what
                                // setFocusUserFlag compares against.
                                intent.putExtra("userName", circleItem.getUser().getId());
                                // Flag "1" marks the user as followed. The unfollow branch sends
                                // "0" through the same broadcast.
                                intent.putExtra("flag", "1");
                                mContext.sendBroadcast(intent);
                            } else {
                                ToastManager.showToastInLong(mContext, jobj.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, circleItem.getUser().getId());
            } else if (msg.what == 3) {
                //取消关注用户
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position - 1);
                NetRequestTools.cancelFocusUser(mContext, new SampleConnection() {
                    @Override
                    public void commonConectResult(String result, int encodedata) {
                        ProgressManager.closeProgress();
                        JSONObject jobj = JSONObject.parseObject(result);
                        Object code = jobj.get("code");
                        if ("100".equals(code)) {
                            Intent intent = new Intent(focus_user);
                            intent.putExtra("userName", circleItem.getUser().getId());
                            intent.putExtra("flag", "0");
                            mContext.sendBroadcast(intent);
                        } else {
                            ToastManager.showToastInLong(mContext, jobj.getString("msg"));
                        }
                    }
                }, circleItem.getUser().getId());
            } else if (msg.what == 4) {
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position - 1);
                // Opens the post's detail screen with true as the third argument. Message 5 opens
                // the same screen with false.
                CircleDetailActivity.startActivity(mContext, circleItem.getId(), true);
            } else if (msg.what == 5) {
                int position = msg.arg1;
                final CircleItem circleItem = (CircleItem) mAdapter.getDatas().get(position - 1);
                CircleDetailActivity.startActivity(mContext, circleItem.getId(), false);
            }
        }
    };

    /**
     * Sets the follow flag on every loaded post by the given user id, so all of that author's rows
     * change together, and refreshes each changed row at its list index plus one.
     */
    public void setFocusUserFlag(String userName, String flag) {
        for (int i = 0; i < mAdapter.getDatas().size(); i++) {
            CircleItem item = (CircleItem) mAdapter.getDatas().get(i);
            if (userName.equals(item.getUser().getId())) {
                item.setFocus(flag);
                mAdapter.notifyItemChanged(i + 1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The label bar is made visible again each time the fragment resumes.
        labels.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        // Only delegates to the superclass. Videos are paused solely by the scroll listener.
        super.onStop();
    }
}
