/*
 * Displays one album's pictures in a three-column grid: they are fetched by relation id, returned
 * under flag 1400 and handed to GameEventAlbumAdapter. The album and this fragment's position come
 * from its arguments. A receiver registered on the host activity handles three broadcasts: one
 * switches selection mode on the adapter, one copies checked states back from a returned list, and
 * one reloads the pictures. The last two carry an index and act only when it equals this
 * fragment's fragmentIndex, so sibling fragments can listen to the same actions.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.GameEventAlbumAdapter;
import com.evlalin.golf.bean.AlbumDetailBean;
import com.evlalin.golf.bean.AlbumTitleBean;
import com.evlalin.golf.fragment.BaseFragment;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.ArrayList;
import java.util.List;

public class GameEventAlbumFragment extends BaseFragment {
    private View view;
    private RecyclerView mRecyclerView;
    private AlbumTitleBean.InfoListBean infoBean;
    private int index = -2;
    private GameEventAlbumAdapter mAdapter;
    private List<AlbumDetailBean> mPictureList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated, the arguments read and the first request sent only once; later
        // calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.game_event_album_fragment, container, false);
            /* 获取参数 */
            infoBean = (AlbumTitleBean.InfoListBean) getArguments().getSerializable("infoBean");
            index = getArguments().getInt("fragmentIndex");
            initView(view);
            NetRequestTools.getMissionRelationDetail(activity, this, infoBean.getRelationId());
        }
        IntentFilter intentFilter = new IntentFilter(GameEventAlbumActivity.DOWNLOAD_IMAGE_FOR_BATCH);
        intentFilter.addAction("com.quarevia.activity.PreviewDlActivity.FROM_SETTING_PLAYER_ALBUM");
        intentFilter.addAction(GameEventAlbumActivity.REFRESH_FRAGMENT_LIST);
        // Registered as not exported, so the receiver only gets broadcasts from this app;
        // onDestroy unregisters it from the same activity.
        ContextCompat.registerReceiver(activity, mReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        return view;
    }

    private void initView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.album_recycler);
        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new GameEventAlbumAdapter(activity, index);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onDestroy() {
        /* 移除广播 */
        activity.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    /* 批量下载图片 */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            /* show Item CheckBox */
            if (intent.getAction().equals(GameEventAlbumActivity.DOWNLOAD_IMAGE_FOR_BATCH)) {
                // A true IS_DOWNLOAD extra turns item selection on in the adapter and false turns
                // it off; a missing extra counts as false.
                boolean isShown = intent.getBooleanExtra("IS_DOWNLOAD", false);
                mAdapter.setSelect(isShown);
                System.out.println(isShown + "---------");
            }
            /* 接收从选手相册返回的最新的item list */
            else if (intent.getAction().equals("com.quarevia.activity.PreviewDlActivity.FROM_SETTING_PLAYER_ALBUM")) {
                int mIndex = intent.getIntExtra("index", -1);
                List<AlbumDetailBean> list = new ArrayList<>();
                list = (List<AlbumDetailBean>) intent.getSerializableExtra("AlbumDetailBean");
                // For every picture currently in the adapter, a returned item with the same picUrl
                // overwrites its checked flag; pictures not in the returned list keep their state.
                // The adapter's own list is changed in place and then set back to refresh the
                // grid.
                if (index == mIndex) {/* index 一致*/
                    List<AlbumDetailBean> list2 = new ArrayList<>();
                    list2 = mAdapter.getPictureList();
                    for (int i = 0; i < list2.size(); i++) {
                        AlbumDetailBean bean = list2.get(i);
                        for (int c = 0; c < list.size(); c++) {
                            if (bean.getPicUrl().equals(list.get(c).getPicUrl())) {
                                bean.setChecked(list.get(c).isChecked());
                            }
                        }
                    }
                    mAdapter.setPictureList(list2);
                }


            }else if (intent.getAction().equals(GameEventAlbumActivity.REFRESH_FRAGMENT_LIST)) {
                int mIndex = intent.getIntExtra("index", -1);
                if (index == mIndex) {/* index 一致*/
                    // Fetches this album's pictures again; the response replaces the adapter's
                    // whole list in commonConectResult.
                    NetRequestTools.getMissionRelationDetail(activity, GameEventAlbumFragment.this, infoBean.getRelationId());
                }
            }
        }
    };

    @Override
    public void commonConectResult(String result, int flag) {
        super.commonConectResult(result, flag);
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            // Only a non-empty result with flag 1400 and code "100" is used: data.infoList is
            // parsed into AlbumDetailBean objects that replace the adapter's list. Every other
            // response only closes the progress dialog and leaves the grid unchanged.
            if (flag == 1400) {
                JSONObject resultObj = JSON.parseObject(result);
                if ("100".equals(resultObj.getString("code"))) {
                    JSONObject dataObj = JSON.parseObject(resultObj.getString("data"));
                    String listJson = dataObj.getString("infoList");
                    mPictureList = JSONArray.parseArray(listJson, AlbumDetailBean.class);
                    mAdapter.setPictureList(mPictureList);
                }
            }
        }
    }
}
