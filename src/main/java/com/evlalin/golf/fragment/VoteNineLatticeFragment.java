/*
 * Shows a paged list of guessing events, either for one ball game or for a hall, and opens the
 * chosen event's web page. The base list fragment drives paging: sendRequestData picks the query
 * from the arguments, and analyzeResult turns the reply into beans for VoteDescAdapter. A
 * broadcast receiver lives from onCreateView to onDestroyView and reloads the list whenever odds
 * are set elsewhere. Clicking a row may first ask for a password, then goToDetail builds a browser
 * intent whose page depends on the event's mode and status.
 */
package com.evlalin.golf.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.BaseListFragment;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.CommonBrowserActivity;
import com.evlalin.golf.adapter.VoteDescAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.vote.VoteDescBean;
import com.evlalin.golf.dialog.CheckPasswordDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.List;

public class VoteNineLatticeFragment extends BaseListFragment {
    private String hallId;
    /**
     * Read again from the arguments on every request, and also decides which JSON key
     * analyzeResult reads, so the two always agree.
     */
    private boolean isGroup;
    /**
     * Holds the "data" object of the most recent reply; each page replaces it.
     */
    private JSONObject livedetail;
    /**
     * Used both as the page size reported to the base class and as the count sent with each
     * request, so both stay at 10 together.
     */
    private int mCount = 10;
    private int isAddRoom;//是否是添加房间
    @Override
    public int getPageSize() {
        return mCount;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so the activity field is already set when later callbacks
        // use it.
        this.activity = activity;
        super.onAttach(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The receiver is registered on every onCreateView and unregistered in onDestroyView; keep
        // the two paired so it is never registered twice or left registered after the view is
        // gone.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evlalin.golf.activity.sub.FoundRoomActivity.FROM_SETTING_PLAYER_ODDS");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(activity, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;

    }


    /**
     * 设置赔率后,刷新列表
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.evlalin.golf.activity.sub.FoundRoomActivity.FROM_SETTING_PLAYER_ODDS")) {
                // Reloads from the first page, so new odds show without the user pulling to
                // refresh.
                onRefresh(mListView);
            }
        }
    };

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new VoteDescAdapter(this.activity);
    }

    @Override
    protected void sendRequestData() {
        hallId = getArguments().getString("hallId");
        Long ballsId = getArguments().getLong("ballsId");
        isGroup = getArguments().getBoolean("isGroup");
        // Defaults to 0 when the argument is absent; 0 selects the empty-list message that invites
        // the user to create a room.
        isAddRoom = getArguments().getInt("isAddRoom", 0);
        // The progress indicator is shown only for the first page, so loading more rows does not
        // block the screen.
        if (mCurrentPage == 1) {
            ProgressManager.showProgress(activity, "");
        }
        if (isGroup) {
            NetRequestTools.queryBallsGuessList(activity, this, ballsId, mCurrentPage, mCount);
        } else {
            // In hall mode hallId must hold a plain integer string, because it is parsed here
            // before the call.
            NetRequestTools.queryHallGuessMainList(activity, this, Integer.parseInt(hallId), mCurrentPage, mCount);
        }
    }

    @Override
    protected List<VoteDescBean> analyzeResult(String s) {
        JSONObject jsonObject = JSONObject.parseObject(s);
        // Both branches read their list from this "data" object, under "ballsGuessList" for a game
        // and "ballsGuessMainList" for a hall.
        livedetail = jsonObject.getJSONObject("data");
        if (isGroup) {
            List<VoteDescBean> parseArray = JSONArray.parseArray(livedetail.getString("ballsGuessList"), VoteDescBean.class);
            // On an empty page the no-data image and text are set before the empty list is
            // returned, with the text chosen by isAddRoom.
            if (parseArray.size() == 0) {
                mErrorLayout.setNoDataImg(R.drawable.balls_icon_no_data);
                if (isAddRoom == 0) {
                    mErrorLayout.setNoDataContent("当前赛事还没发起竞猜，请点击创建房间发起竞猜。");
                } else {
                    mErrorLayout.setNoDataContent("当前赛事没有发起竞猜。");
                }
            }
            return parseArray;
        } else {
            List<VoteDescBean> parseArray = JSONArray.parseArray(livedetail.getString("ballsGuessMainList"), VoteDescBean.class);
            if (parseArray.size() == 0) {
                mErrorLayout.setNoDataImg(R.drawable.balls_icon_no_data);
                if (isAddRoom == 0) {
                    mErrorLayout.setNoDataContent("当前赛事还没发起竞猜，请点击创建房间发起竞猜。");
                } else {
                    mErrorLayout.setNoDataContent("当前赛事没有发起竞猜。");
                }
            }
            return parseArray;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted down by one before the lookup, so position 1 maps to adapter item
        // 0.
        final VoteDescBean voteDescBean = (VoteDescBean) mAdapter.getItem(position - 1);
        if (voteDescBean != null) {
            // Only a guessScope of exactly "1" opens the event directly; any other value, null
            // included, goes through the password dialog.
            if ("1".equals(voteDescBean.getGuessScope())){
                goToDetail(voteDescBean);
            }else {
                final CheckPasswordDialog dialog = new CheckPasswordDialog(activity);
                dialog.setOnInputFinishClickListener(new CheckPasswordDialog.OnInputFinishClick() {
                    @Override
                    public void onClick(String psd) {
                        // On a match the dialog closes and the detail opens. On a mismatch the
                        // input is cleared and the dialog stays open, so the user can try again.
                        if (psd.equals(voteDescBean.getPassword())) {
                            dialog.dismiss();
                            goToDetail(voteDescBean);
                        }else {
                            dialog.clearData();
                            ToastManager.showToastInShortBottom(activity,"密码错误，请重新输入");
                        }
                    }
                });
                dialog.setTitle("");
                dialog.show();
            }
        }
    }

    /**
     * Three branches by guessMode: 1, 3, and every other value. They differ only in the page path,
     * and mode 3 alone passes notChangeTitle as false. The remaining extras are the same in every
     * branch.
     */
    private void goToDetail(VoteDescBean voteDescBean){
        if (voteDescBean.getGuessMode() == 1) {
            Intent intent = new Intent(activity, CommonBrowserActivity.class);
            intent.putExtra("title", voteDescBean.getGuessTitle());
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("hideToolbar", true);
            intent.putExtra("roundTime", voteDescBean.getStartTime());
            intent.putExtra("roundAddr", "");
            intent.putExtra("ballsName", voteDescBean.getGuessTitle());
            // A status of "on" opens the live guessing page; any other status opens the result
            // page for the same event.
            if (voteDescBean.getGuessStatus().equals("on")) {
                // A ballsId of 0 is written as an empty value, so for guessMainId 7 and ballsId 0
                // the query reads guessMainId=7&ballsId=&userName=… with the current user's name.
                intent.putExtra("url", "https://www.sports-guess.example/golf/match/GuessingCompetition.html?guessMainId=" + voteDescBean.getGuessMainId() +
                        "&ballsId=" + (voteDescBean.getBallsId() == 0 ? "" : voteDescBean.getBallsId()) + "&userName=" + SysModel.getUserInfo().getUserName());
            } else {
                intent.putExtra("url", "https://www.sports-guess.example/golf/match/GuessingResult.html?guessMainId=" + voteDescBean.getGuessMainId() +
                        "&ballsId=" + (voteDescBean.getBallsId() == 0 ? "" : voteDescBean.getBallsId())+"&userName="+SysModel.getUserInfo().getUserName());
            }
            // Every branch sends the same share type and share text, so a change here must be made
            // in all three.
            int shareType = 23;//球局的类型 分享的类型
            intent.putExtra("isShareType", shareType);
            intent.putExtra("dersc", "高球玩伴赛事竞猜获大奖，快来参与!");
            activity.startActivity(intent);
        }else if (voteDescBean.getGuessMode() == 3) {
            Intent intent = new Intent(activity, CommonBrowserActivity.class);
            intent.putExtra("title", voteDescBean.getGuessTitle());
            // The only difference from the mode 1 intent apart from the URL: mode 3 lets the
            // browser change the title.
            intent.putExtra("notChangeTitle", false);
            intent.putExtra("hideToolbar", true);
            intent.putExtra("roundTime", voteDescBean.getStartTime());
            intent.putExtra("roundAddr", "");
            intent.putExtra("ballsName", voteDescBean.getGuessTitle());
            if (voteDescBean.getGuessStatus().equals("on")) {
                intent.putExtra("url", "https://www.sports-guess.example/golf/match/HonestGuessingCompetition.html?guessMainId=" + voteDescBean.getGuessMainId() +
                        "&ballsId=" + (voteDescBean.getBallsId() == 0 ? "" : voteDescBean.getBallsId()) + "&userName=" + SysModel.getUserInfo().getUserName());
            } else {
                intent.putExtra("url", "https://www.sports-guess.example/golf/match/HonestGuessingResult.html?guessMainId=" + voteDescBean.getGuessMainId() +
                        "&ballsId=" + (voteDescBean.getBallsId() == 0 ? "" : voteDescBean.getBallsId())+"&userName="+SysModel.getUserInfo().getUserName());
            }
            int shareType = 23;//球局的类型 分享的类型
            intent.putExtra("isShareType", shareType);
            intent.putExtra("dersc", "高球玩伴赛事竞猜获大奖，快来参与!");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, CommonBrowserActivity.class);
            intent.putExtra("title", voteDescBean.getGuessTitle());
            intent.putExtra("notChangeTitle", true);
            intent.putExtra("hideToolbar", true);
            intent.putExtra("roundTime", voteDescBean.getStartTime());
            intent.putExtra("roundAddr", "");
            intent.putExtra("ballsName", voteDescBean.getGuessTitle());
            // This branch handles any mode other than 1 or 3 and uses the odds pages.
            if (voteDescBean.getGuessStatus().equals("on")) {
                intent.putExtra("url", "https://www.sports-guess.example/golf/match/OddGuessing.html?guessMainId=" + voteDescBean.getGuessMainId() +
                        "&ballsId=" + (voteDescBean.getBallsId() == 0 ? "" : voteDescBean.getBallsId()) + "&userName=" + SysModel.getUserInfo().getUserName());
            } else {
                intent.putExtra("url", "https://www.sports-guess.example/golf/match/OddGuessingInfo.html?guessMainId=" + voteDescBean.getGuessMainId() +
                        "&ballsId=" + (voteDescBean.getBallsId() == 0 ? "" : voteDescBean.getBallsId())+"&userName="+SysModel.getUserInfo().getUserName());
            }
            int shareType = 23;//球局的类型 分享的类型
            intent.putExtra("isShareType", shareType);
            intent.putExtra("dersc", "高球玩伴赛事竞猜获大奖，快来参与!");
            activity.startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView; it must run on every view teardown, or a later
        // onCreateView would register the receiver a second time.
        activity.unregisterReceiver(mReceiver);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_vote_nine_lattice;
    }
}
