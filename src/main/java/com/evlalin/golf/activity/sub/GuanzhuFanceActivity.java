/*
 * Shows a paged list of users: the "fans" list when the "type" extra is "1", otherwise the list of
 * followed users. From each row the user can follow back, unfollow, or open that player's profile.
 * onCreate sends the page-1 request for the chosen list before initView builds the views. Every
 * response comes back through commonConectResult, which appends parsed FouseFansBean rows to the
 * shared fouseFansBeans list and hands it to the adapter. gamelnn then turns load-more on or off.
 * The follow and unfollow dialogs store the tapped row in currIndex so that the later response can
 * update that same row.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GuanzhuFanceAdapter;
import com.evlalin.golf.bean.FouseFansBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注和粉丝
 */
public class GuanzhuFanceActivity extends BaseActivity {
    /**
     * "1" selects the fans list. Any other value, including a missing extra (null), selects the
     * followed list, because every check is written as "1".equals(type).
     */
    String type;
    private TextView fans, focus;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_no_data;
    private SuperRecyclerView recyclerView;
    private GuanzhuFanceAdapter mAdapter;
    /**
     * Pages are added to this list one after another, and only pull-to-refresh clears it. Adapter
     * callback positions index straight into it, so it must stay in the same order as the
     * adapter's data.
     */
    private List<FouseFansBean> fouseFansBeans = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * page starts at 1 and each load-more adds one to it. count (15) is the page size, and gamelnn
     * also uses it to test whether a page came back full.
     */
    private int page = 1, count = 15;
    /**
     * Holds only the most recently parsed page, not the whole list. gamelnn relies on its size.
     */
    JSONArray playerInfo;

    /**
     * The row position saved when a follow or unfollow dialog is confirmed. The 1411 and 1412
     * response branches read it later to know which row to change.
     */
    private int currIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guanzhu_fance);
        type = getIntent().getStringExtra("type");
        if ("1".equals(type)) {
            NetRequestTools.getFansPlayerList(this, this, page, count);
        } else {
            NetRequestTools.getFocusPlayerList(this, this, page, count);
        }
        initView();

    }


    private void initView() {
        if ("1".equals(type)) {
            initTitle("我的粉丝");
        } else {
            initTitle("我的关注");
        }
        fans = (TextView) findViewById(R.id.fans);
        focus = (TextView) findViewById(R.id.focus);
        ll_no_data = (LinearLayout) findViewById(R.id.ll_no_data);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mAdapter = new GuanzhuFanceAdapter(this, type);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the full width of the list, so the loading row
        // spans the screen.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);

        // Follow-back handler. The dialog asks "关注 <nickname>?" (follow?). Only the positive
        // button saves the position and sends focusOnUser with that row's userName. Cancel does
        // nothing.
        mAdapter.setOnItemNoFouseListener(new GuanzhuFanceAdapter.onItemNoFouseListener() {
            @Override
            public void onNoFouseClick(int position) {

                new AlertDialog.Builder(GuanzhuFanceActivity.this).setTitle("关注 " + fouseFansBeans.get(position).getNickname() + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                currIndex = position;
                                NetRequestTools.focusOnUser(GuanzhuFanceActivity.this, GuanzhuFanceActivity.this, fouseFansBeans.get(position).getUserName());

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                            }
                        }).show();
            }

        });
        // Unfollow handler. It asks "取消关注 <nickname>?" (unfollow?). On confirm it saves the
        // position and sends cancelFocusUser for that row's userName.
        mAdapter.setOnItemFouseListener(new GuanzhuFanceAdapter.onItemFouseListener() {
            @Override
            public void onFouseClick(int position) {

                new AlertDialog.Builder(GuanzhuFanceActivity.this).setTitle("取消关注 " + fouseFansBeans.get(position).getNickname() + "?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                //确定删除
                                currIndex = position;
                                NetRequestTools.cancelFocusUser(GuanzhuFanceActivity.this, GuanzhuFanceActivity.this, fouseFansBeans.get(position).getUserName());

                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                //取消删除
                            }
                        }).show();
            }
        });

        // Opens the player's profile, passing the row's userName as the "playerName" extra.
        mAdapter.setOnItemClickListener(new GuanzhuFanceAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                Intent Information=new Intent(GuanzhuFanceActivity.this, PlayerInformationActivity.class);
                Information.putExtra("playerName",fouseFansBeans.get(position).getUserName());
                startActivity(Information);

            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh work is posted to a Handler, so it runs on a later pass of the
                // message loop. It first clears the rows and notifies the adapter so old entries
                // vanish. It then resets page to 1 and asks again for page 1 of the same list
                // type.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        fouseFansBeans.clear();
                        mAdapter.notifyDataSetChanged();
                        page = 1;
                        if ("1".equals(type)) {
                            NetRequestTools.getFansPlayerList(GuanzhuFanceActivity.this, GuanzhuFanceActivity.this, page, count);
                        } else {
                            NetRequestTools.getFocusPlayerList(GuanzhuFanceActivity.this, GuanzhuFanceActivity.this, page, count);
                        }

                    }
                });
            }
        });
    }

    /**
     * 返回结果
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        // The progress dialog is closed for every response, whatever its request code.
        ProgressManager.closeProgress();
        // An empty result string is treated as a failed request, and the user gets a toast asking
        // them to check the network.
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else if (requestCode == 1523) {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // The refresh spinner is stopped before the code is checked, so it also stops when the
            // server answers with a code other than "100".
            refreshLayout.finishRefresh();

            // Only the code "100" counts as success. Any other code leaves the list and the
            // load-more state as they were.
            if (jsonObject.get("code").equals("100")) {
                playerInfo = jsonObject.getJSONArray("fansPlayer");
                // Each entry of "fansPlayer" is copied field by field into a new bean and
                // appended. With two full pages, the list holds 30 rows in server order.
                for (int i = 0; i < playerInfo.size(); i++) {
                    FouseFansBean bean = new FouseFansBean();
                    bean.setLogo(playerInfo.getJSONObject(i).getString("logo"));
                    bean.setEachFocus(playerInfo.getJSONObject(i).getString("eachFocus"));
                    bean.setSex(playerInfo.getJSONObject(i).getString("sex"));
                    bean.setNickname(playerInfo.getJSONObject(i).getString("nickname"));
                    bean.setUserName(playerInfo.getJSONObject(i).getString("userName"));

                    fouseFansBeans.add(bean);

                }
                // The size checked is that of the whole accumulated list, not of this page. The
                // no-data view appears only when nothing has loaded at all, and in the fans case
                // it shows the fans view and hides the focus view.
                if (fouseFansBeans.size() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    fans.setVisibility(View.VISIBLE);
                    focus.setVisibility(View.GONE);

                } else {
                    ll_no_data.setVisibility(View.GONE);
                }
                mAdapter.setDatas(fouseFansBeans);
                mAdapter.notifyDataSetChanged();
                gamelnn();
            }

        } else {
            if (requestCode == 1524) {
                JSONObject jsonObject = JSONObject.parseObject(result);
                refreshLayout.finishRefresh();

                if (jsonObject.get("code").equals("100")) {
                    // Entries from "focusPlayer" set no eachFocus value, unlike the fans branch
                    // above.
                    playerInfo = jsonObject.getJSONArray("focusPlayer");
                    for (int i = 0; i < playerInfo.size(); i++) {
                        FouseFansBean bean = new FouseFansBean();
                        bean.setLogo(playerInfo.getJSONObject(i).getString("logo"));
                        bean.setSex(playerInfo.getJSONObject(i).getString("sex"));
                        bean.setNickname(playerInfo.getJSONObject(i).getString("nickname"));
                        bean.setUserName(playerInfo.getJSONObject(i).getString("userName"));

                        fouseFansBeans.add(bean);

                    }
                    // The empty case here mirrors the fans branch but swaps which of the two views
                    // is shown: focus visible, fans hidden.
                    if (fouseFansBeans.size() == 0) {
                        ll_no_data.setVisibility(View.VISIBLE);
                        fans.setVisibility(View.GONE);
                        focus.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_data.setVisibility(View.GONE);
                    }
                    mAdapter.setDatas(fouseFansBeans);
                    mAdapter.notifyDataSetChanged();
                    gamelnn();

                }
            } else if (requestCode == 1411) {
                JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                String code = jsonObject.getString("code");
                // On success, the row saved in currIndex is marked with eachFocus "yes". The whole
                // list is then pushed to the adapter again.
                if ("100".equals(code)) {
                    fouseFansBeans.get(currIndex).setEachFocus("yes");

                    mAdapter.setDatas(fouseFansBeans);
                    mAdapter.notifyDataSetChanged();
                }

            } else if (requestCode == 1412) {
                JSONObject jsonObject = (JSONObject) JSONObject.parse(result);
                String code = jsonObject.getString("code");
                if ("100".equals(code)) {
                    // In the fans list an unfollowed user stays as a row, with eachFocus set to
                    // "no". In the followed list the row is removed instead, so unfollowing row 2
                    // of 5 moves rows 3 and 4 up to positions 2 and 3.
                    if ("1".equals(type)) {
                        fouseFansBeans.get(currIndex).setEachFocus("no");
                    } else {
                        fouseFansBeans.remove(currIndex);
                    }
                    mAdapter.setDatas(fouseFansBeans);
                    mAdapter.notifyDataSetChanged();

                }

            }
        }

    }

    /**
     * A full page means more may follow. If the last page held exactly count (15) entries, a
     * load-more listener is set with threshold 1: scrolling near the end bumps page and asks for
     * the next page of the same list type. A shorter page, such as 7 entries, removes the listener
     * and hides its progress view. If the total is an exact multiple of 15, one extra request
     * returns 0 entries and then load-more stops.
     */
    private void gamelnn() {
        if (playerInfo.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {

                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            if ("1".equals(type)) {
                                NetRequestTools.getFansPlayerList(GuanzhuFanceActivity.this, GuanzhuFanceActivity.this, page, count);
                            } else {
                                NetRequestTools.getFocusPlayerList(GuanzhuFanceActivity.this, GuanzhuFanceActivity.this, page, count);
                            }
                        }
                    });
                }
            }, 1);

        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
