/*
 * Lists a team's photo albums five per page, with pull-to-refresh, load-more, and sharing of the
 * album page. `getIntentParams` reads the extras and fires the first page request before the views
 * are built. Refresh resets `page` to 1, and load-more increments it. `commonConectResult` reads
 * `page` to decide the empty state and hands it to the adapter along with each page of rows. Every
 * non-empty page also records a cover image that `wxShare` sends with the link. Pages that come
 * back with a zero count remove the load-more listener until the next refresh reinstalls it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.utils.DynamicTimeFormat;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TeamAlbumAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.TeamAlbumBean;
import com.evlalin.golf.dialog.ShareDialog2;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TeamAlbumListActivity extends BaseActivity {
    private SmartRefreshLayout mRefreshLayout;
    private SuperRecyclerView mRecyclerView;
    private TeamAlbumAdapter mAdapter;

    /**
     * Shared between the request triggers and the result handler, which reads it to tell a first
     * page from a later one.
     */
    private int page = 1;
    private int count = 5;

    /**
     * Holds the first non-empty picture URL of the latest non-empty page. It stays empty until
     * such a page arrives.
     */
    private String shareImgUrl = "";
    private TextView empty ;
    private String groupNo;
    private String shareUrl;
    private ShareDialog2 dialog;
    /**
     * Kept in a field so a refresh can install the same listener again after a zero-count page
     * removed it.
     */
    private OnMoreListener mMoreListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_album_list);
        getIntentParams();
        initTitle("球队相册");
        initView();


    }

    private void initView() {
        mRecyclerView = (SuperRecyclerView) findViewById(R.id.recycler_view);
        mAdapter = new TeamAlbumAdapter(this);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(ll);
        mRecyclerView.setAdapter(mAdapter);
        empty = (TextView) findViewById(R.id.empty_tv);
         mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh);
        ClassicsHeader header = (ClassicsHeader) mRefreshLayout.getRefreshHeader();

        ClassicsHeader header2 = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        SimpleDateFormat format = new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA);
        header2.setTimeFormat(format);
        header2.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        // Makes the header show the time of the last refresh, formatted as "更新于 %s".
        header2.setEnableLastTime(true);

        mRefreshLayout.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // The reset and the request are posted to the current thread's looper, so
                        // they run after the refresh callback has returned.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // A refresh restarts at page 1 and reinstalls load-more with the
                                // same arguments as the first setup, undoing any earlier removal.
                                page = 1;
                                mRecyclerView.setupMoreListener(mMoreListener, 1);
                                NetRequestTools.queryGroupPhotosBalls(TeamAlbumListActivity.this, TeamAlbumListActivity.this, groupNo, page, count);
                            }
                        });
                    }

                });
        // Load-more asks for the next page. For example, after page 1 has loaded, the first
        // trigger sets `page` to 2 and requests rows 6 to 10 at five per page.
        mRecyclerView.setupMoreListener(mMoreListener = new OnMoreListener() {
            @Override
            public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // 加载更多
                        page += 1;
                        NetRequestTools.queryGroupPhotosBalls(TeamAlbumListActivity.this, TeamAlbumListActivity.this, groupNo, page, count);
                    }
                });
            }
        }, 1);
    }


    private void getIntentParams() {
        shareUrl = getIntent().getStringExtra("url");
        groupNo = getIntent().getStringExtra("groupNo");
        page = 1;
        // Requests page 1 directly, matching the value just stored in `page`. The result comes
        // back through `commonConectResult`.
        NetRequestTools.queryGroupPhotosBalls(TeamAlbumListActivity.this, TeamAlbumListActivity.this, groupNo, 1, count);
    }

    @Override
    protected void initTitle(String title_2) {
        super.initTitle(title_2);
        Button btn = (Button) findViewById(R.id.title_right_btn);
        btn.setText("分享");
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxShare();
            }
        });
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // On a failed request, whichever refresh or load-more animation is running is stopped, so
        // the indicator does not keep spinning.
        if (null == result || 0 == result.length()) {
            if (mRefreshLayout.isLoading()){
                mRefreshLayout.finishLoadmore();
            }
            if (mRefreshLayout.isRefreshing()){
                mRefreshLayout.finishRefresh();
            }
            return;
        }
        switch (requestCode) {
            case 1445:
                if (mRefreshLayout.isLoading()){
                    mRefreshLayout.finishLoadmore();
                }
                if (mRefreshLayout.isRefreshing()){
                    mRefreshLayout.finishRefresh();
                }
                JSONObject jobj = JSON.parseObject(result);
                if ("100".equals(jobj.getString("code"))) {
                    JSONObject objData =  JSONObject.parseObject(jobj.getString("data"));
                    String count = objData.getString("count");
                    // A zero count on page 1 means the team has no albums and shows the empty
                    // text. On later pages a zero count falls through to the branch below, which
                    // switches off load-more.
                    if("0".equals(count)&&page==1){
                        empty.setVisibility(View.VISIBLE);
                    }else{
                        empty.setVisibility(View.GONE);
                        TeamAlbumBean teamAlbumBeans = JSONObject.parseObject(jobj.getString("data"), TeamAlbumBean.class);
                        if(teamAlbumBeans.getCount()!=0){
                            // Picks the first entry with a non-null, non-empty picture URL as the
                            // share image and stops at it.
                            for (int i = 0; i < teamAlbumBeans.getGroupPhotoBallsList().size(); i++) {
                                if( teamAlbumBeans.getGroupPhotoBallsList().get(i).getPicUrl()!=null&&!""
                                        .equals(teamAlbumBeans.getGroupPhotoBallsList().get(i).getPicUrl())){
                                    shareImgUrl =teamAlbumBeans.getGroupPhotoBallsList().get(i).getPicUrl();
                                    break;
                                }
                            }
                            mAdapter.setList(teamAlbumBeans.getGroupPhotoBallsList(),page);
                        }else{
                            // Load-more is switched off until the next refresh. Refresh resets
                            // page to 1 and sets this listener up again.
                            mRecyclerView.removeMoreListener();
                            mRecyclerView.hideMoreProgress();
                            mRecyclerView.hideProgress();
                        }
                    }

                }else{
                    // Any code other than "100" shows the empty text and leaves the list as it
                    // was.
                    empty.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Rewrites `shareUrl` in place so it carries the sharer. Without a query,
     * `?shareUserName=<user>` is appended. With a query that has `userName`, every occurrence is
     * renamed to `shareUserName` and keeps its value, so "x?userName=a" becomes
     * "x?shareUserName=a". Otherwise `&shareUserName=<user>` is appended.
     */
    public void wxShare(){
        final IWXAPI api = WXUtil.regToWx(this);
        if(!shareUrl.contains("?")){
            shareUrl = shareUrl+"?shareUserName="+SysModel.getUserInfo().getUserName();
        }else{
            if(shareUrl.contains("userName")){
                shareUrl = shareUrl.replace("userName","shareUserName");
            }else{
                shareUrl = shareUrl+"&shareUserName="+SysModel.getUserInfo().getUserName();
            }
        }
        String teamName = getIntent().getStringExtra( "groupName");
        // The title comes from the `groupName` extra. A missing extra produces the text
        // "null的球队相册".
        final String shareTitle = teamName+"的球队相册";
        dialog = new ShareDialog2(TeamAlbumListActivity.this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        dialog.setOnPlatformClickListener(new ShareDialog2.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int type) {
                // Type 0 opens the moments editor with the title, cover image and link. Types 1
                // and 2 share the link as a web page through the WeChat API, passing 1 and 0
                // respectively as the third argument.
                if(type==0){
                    Intent intent = new Intent(TeamAlbumListActivity.this, EditMomentsUrlActivity.class);
                    intent.putExtra("title", shareTitle);
                    intent.putExtra("imgUrl",shareImgUrl);
                    intent.putExtra("url", shareUrl);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                }else if(type==1){
                    WXUtil.shareWebPageCommon(TeamAlbumListActivity.this,api, 1,"",shareUrl,shareTitle );
                }else if(type==2) {
                    WXUtil.shareWebPageCommon(TeamAlbumListActivity.this,api, 0,"",shareUrl,shareTitle );
                }
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the share dialog when the user returns from a share screen, so it is not still
        // showing.
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
