/*
 * Lists the betting guesses the user launched or joined, with the flag field choosing between two
 * server queries. The change_fragment text view flips that flag and refreshes the list. The view
 * appears only while the list is not scrolling. When the fragment arguments set isAddBallsId to 1,
 * both queries are narrowed to the ballsId argument. Tapping a row opens CommonBrowserActivity on
 * a page chosen by guess mode and status. A long press asks for confirmation, sends a delete
 * request and records the row; RemoveItem then removes that row once the server reports success.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.adapter.IVoteAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.vote.VoteDescBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;

import java.util.List;

public class ILunchVoteFragment extends BaseListFragment {

    /**
     * Page size for every guess list query, also returned by getPageSize.
     */
    private int mCount = 10;
    private TextView changeFragment;
    /**
     * 0 selects the joined-guesses query and 1 the launched-guesses query. The value is also
     * pushed into the adapter before each request.
     */
    private int flag = 0;
    private String hallId;
    /**
     * Keeps the "data" object of the latest response.
     */
    private JSONObject livedetail;
    private IVoteAdapter adapter;
    /**
     * Adapter index of the row awaiting deletion, set when the user confirms. RemoveItem removes
     * this index on success.
     */
    private int pos = -1;

    @Override
    public int getPageSize() {
        return mCount;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity reference is stored before super.onAttach runs.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initView() {
        changeFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and sets the label to name the other list. onRefresh
                // then reloads with the new flag. For example, after flag becomes 1 (launched),
                // the label reads "我参与的".
                if (flag == 0) {
                    flag = 1;
                    changeFragment.setText("我参与的");
                    onRefresh(mListView);
                } else {
                    flag = 0;
                    changeFragment.setText("我发起的");
                    onRefresh(mListView);
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The switch button is visible only when scrolling is idle and hidden during any
                // scroll.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    changeFragment.setVisibility(View.VISIBLE);
                } else {
                    changeFragment.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        adapter.setListener(new IVoteAdapter.LongClickListener() {
            @Override
            public void onLongClick(final String guessMainId,final int position) {
                // The negative button does nothing beyond closing the dialog.
                new AlertDialog.Builder(activity).setMessage("确定删除当前竞猜").setNegativeButton("取消",new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      ;
                    }
                }).setPositiveButton("确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // pos is stored so the RemoveItem callback knows which adapter row to
                        // drop.
                        NetRequestTools.removeMyLaunchGuess(activity,new RemoveItem(),guessMainId);
                        pos = position;
                    }
                }).create().show();
            }
        });

        // The ClickListener overload of setListener is used here, so it is registered alongside
        // the long-click listener.
        adapter.setListener(new IVoteAdapter.ClickListener() {
            @Override
            public void onClick(String guessMainId, int position) {
                    // position + 1 offsets the minus one in onItemClick, so adapter index 0
                    // reaches item 0.
                    onItemClick(null,null,position+1,0);
            }
        });
    }


    @Override
    protected ListBaseAdapter getListAdapter() {
        // The adapter is kept in a field so initView can attach listeners and RemoveItem can
        // remove rows.
        adapter = new IVoteAdapter(activity);
        return adapter;
    }

    @Override
    protected void sendRequestData() {
        // A progress dialog is shown only for the first page, not when loading later pages.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }
        ((IVoteAdapter) mAdapter).setFlag(flag);
        // getArguments() must be non-null here. An isAddBallsId of 1 adds the ballsId argument to
        // whichever query the flag selects.
        if (getArguments().getInt("isAddBallsId") == 1) {
            if (flag == 1) {
                NetRequestTools.queryMyLaunchGuessMainList(activity, this, mCurrentPage, mCount, getArguments().getLong("ballsId"));
            } else {
                NetRequestTools.queryMyJoinGuessMainList(activity, this, mCurrentPage, mCount, getArguments().getLong("ballsId"));
            }
        } else {
            if (flag == 1) {
                NetRequestTools.queryMyLaunchGuessMainList(activity, this, mCurrentPage, mCount);
            } else {
                NetRequestTools.queryMyJoinGuessMainList(activity, this, mCurrentPage, mCount);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must be looked up before initView, which attaches listeners to it.
        changeFragment = (TextView) view.findViewById(R.id.change_fragment);
        initView();
    }

    //解析结果
    @Override
    protected List<VoteDescBean> analyzeResult(String result) {

        // The list comes from "data"."ballsGuessMainList". The whole "data" object is also saved
        // to livedetail.
        JSONObject json = JSONObject.parseObject(result);
        JSONObject json_data = json.getJSONObject("data");
        livedetail = json_data;
        return JSONArray.parseArray(json_data.getString("ballsGuessMainList"), VoteDescBean.class);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adapter index is position - 1, matching the list's one-row offset.
        VoteDescBean item = (VoteDescBean) mAdapter.getItem(position - 1);
        if (item != null) {
            // guessMode 1 uses the Guessing pages and 3 the HonestGuessing pages; any other mode
            // uses the OddGuessing pages. Status "on" picks the competition page, and any other
            // status picks the result or info page.
            if (item.getGuessMode() == 1) {
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("title", item.getGuessTitle());
                intent.putExtra("notChangeTitle", true);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("roundTime", item.getStartTime());
                intent.putExtra("roundAddr", "");
                intent.putExtra("ballsName", item.getGuessTitle());
                if (item.getGuessStatus().equals("on")) {
                    // A ballsId of 0 becomes an empty value. For example, guessMainId 42 with
                    // ballsId 0 ends the URL with "&guessMainId=42&ballsId=".
                    intent.putExtra("url", "https://www.sample.example/golf/match/GuessingCompetition.html?userName=" + SysModel.getUserInfo().getUserName() + "&guessMainId=" + item.getGuessMainId() + "&ballsId=" + (item.getBallsId() == 0 ? "" : item.getBallsId()));
                } else {
                    intent.putExtra("url", "https://www.sample.example/golf/match/GuessingResult.html?userName=" + SysModel.getUserInfo().getUserName() + "&guessMainId=" + item.getGuessMainId() + "&ballsId=" + (item.getBallsId() == 0 ? "" : item.getBallsId()));
                }
                intent.putExtra("isShareType", 23);
                intent.putExtra("dersc", "高球玩伴赛事竞猜获大奖，快来参与!");
                startActivity(intent);

            } else if (item.getGuessMode() == 3) {
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("title", item.getGuessTitle());
                // Only mode 3 passes notChangeTitle as false. This branch also starts the screen
                // through the activity rather than the fragment.
                intent.putExtra("notChangeTitle", false);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("roundTime", item.getStartTime());
                intent.putExtra("roundAddr", "");
                intent.putExtra("ballsName", item.getGuessTitle());

                if (item.getGuessStatus().equals("on")) {
                    // For this mode the parameter order differs: guessMainId and ballsId come
                    // first and userName comes last.
                    intent.putExtra("url", "https://www.sample.example/golf/match/HonestGuessingCompetition.html?guessMainId=" + item.getGuessMainId() + "&ballsId=" + (item.getBallsId() == 0?"":item.getBallsId()) + "&userName=" + SysModel.getUserInfo().getUserName());
                } else {
                    intent.putExtra("url", "https://www.sample.example/golf/match/HonestGuessingResult.html?guessMainId=" + item.getGuessMainId() + "&ballsId=" + (item.getBallsId() == 0?"":item.getBallsId()) + "&userName=" + SysModel.getUserInfo().getUserName());
                }
                intent.putExtra("isShareType", 23);
                intent.putExtra("dersc", "高球玩伴赛事竞猜获大奖，快来参与!");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, CommonBrowserActivity.class);
                intent.putExtra("title", item.getGuessTitle());
                intent.putExtra("notChangeTitle", true);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("roundTime", item.getStartTime());
                intent.putExtra("roundAddr", "");
                intent.putExtra("ballsName", item.getGuessTitle());
                if (item.getGuessStatus().equals("on")) {

                    intent.putExtra("url", "https://www.sample.example/golf/match/OddGuessing.html?userName=" + SysModel.getUserInfo().getUserName() + "&guessMainId=" + item.getGuessMainId() + "&ballsId=" + (item.getBallsId() == 0 ? "" : item.getBallsId()));
                } else {
                    intent.putExtra("url", "https://www.sample.example/golf/match/OddGuessingInfo.html?userName=" + SysModel.getUserInfo().getUserName() + "&guessMainId=" + item.getGuessMainId() + "&ballsId=" + (item.getBallsId() == 0 ? "" : item.getBallsId()));
                }
                intent.putExtra("isShareType", 23);
                intent.putExtra("dersc", "高球玩伴赛事竞猜获大奖，快来参与!");
                startActivity(intent);
            }

        }
    }

    /**
     * Handles the response to the delete request sent from the long-press dialog.
     */
    class RemoveItem implements IConnection{
        @Override
        public void commonConectResult(String responseInfo ,int requestCode) {
            // The progress dialog is closed before any checks, so it closes even for empty
            // responses.
            ProgressManager.closeProgress();

            // Null or empty responses are ignored, and the row stays in the list.
            if(responseInfo == null || responseInfo.length() == 0){
                return;
            }
            // Only request code 1488 is handled here.
            if (requestCode == 1488){
                try {
                    JSONObject result = JSONObject.parseObject(responseInfo);
                    String code = result.getString("code");
                    // Code "100" counts as success. Only then is the row at pos removed and the
                    // FROM_SETTING_PLAYER_ODDS broadcast sent.
                    if("100".equals(code)){
                       adapter.removeItem(pos);
                        Intent intent = new Intent("com.evlalin.golf.activity.sub.FoundRoomActivity.FROM_SETTING_PLAYER_ODDS");
                        activity.sendBroadcast(intent);
                    }

                } catch (Exception e) {
                    // Parse failures are only logged, and the list is left unchanged.
                    e.printStackTrace();
                }
            }

        }

        /**
         * This callback form is not used for deletion and always returns 0.
         */
        @Override
        public int commonConectResult(String responseInfo) {
            return 0;
        }

        @Override
        public int loginResultArrive(String responseInfo, Object object) {
            return 0;
        }
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain R.id.change_fragment, which onViewCreated looks up.
        return R.layout.fragment_vote_lunch_join_change;
    }
}
