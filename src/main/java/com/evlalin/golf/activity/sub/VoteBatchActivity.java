/*
 * Lets the user edit and save a batch of vote entries for the two players of one vote. onCreate
 * reads the ids from the Intent and asks for the vote detail. commonConectResult stores the reply
 * in votedb and fills a grid for each player. The left and right sides each keep their own list
 * (vleft, vright), adapter and grid, and the same steps run on both. Counts are changed with the
 * grid buttons, new entries come back from SelectPlayerActivity through onActivityResult, and Save
 * writes both lists into the first two votes of votedb before sending it.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.base.ListItemClick;
import com.evlalin.golf.adapter.VoiteEditAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.vote.detail.VoteDetailBean;
import com.evlalin.golf.bean.vote.detail.VoteItemBean;
import com.evlalin.golf.bean.vote.detail.VoteListBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.RemoteObjectParser;
import com.evlalin.golf.view.Icon;
import com.evlalin.golf.view.IconView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.widget.dynamicgrid.DynamicGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IConnection so that it can be passed to NetRequestTools as the receiver of network
 * replies.
 */
public class VoteBatchActivity extends BaseActivity implements IConnection {

    /**
     * Request codes passed to startActivityForResult, so onActivityResult knows which side's list
     * gets the chosen players.
     */
    public static final int REQUEST_CODE_FRIEND_LEFT = 1; // 左边
    public static final int REQUEST_CODE_FRIEND_RIGTH = 2;//右边

    private TextView mTvEditModeleft;
    private TextView mTvEditModeright;

    private IconView mIvEditModeright;

    private IconView mIvEditModeleft;

    private DynamicGridView mGvleft;
    private DynamicGridView mGvright;

    private VoiteEditAdapter mAdapterLeft;
    private VoiteEditAdapter mAdapterRight;


    /**
     * Screen height in pixels, used to size both grids.
     */
    private int height;

    private long ballId;
    private String groupNo; // 分组号
    private int matchId; // 赛事ID
    private int voteId;

    private TextView player1Tv; // 选手1
    private TextView player2Tv; // 选手2

    /**
     * Vote detail from the server. It is null until a reply with code "100" arrives, and both Save
     * and the increase button do nothing while it is null.
     */
    private VoteDetailBean votedb;
    private ArrayList<GolfPlayerBean> players = new ArrayList<GolfPlayerBean>();

    /**
     * Entries shown on each side. Adapter clicks, player selection and the end of edit mode all
     * change these lists, and Save sends them.
     */
    private ArrayList<VoteItemBean> vleft = new ArrayList<VoteItemBean>();
    private ArrayList<VoteItemBean> vright = new ArrayList<VoteItemBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vote_batch_layout);
        initTitle("批量竞猜");

        ballId = getIntent().getLongExtra("ballId", 0);
        voteId = getIntent().getIntExtra("voteId", 0);
        matchId = getIntent().getIntExtra("matchId", 0);

        groupNo = getIntent().getStringExtra("groupNo");

        // The detail request is sent before the views exist, so the reply path relies on initViews
        // having run by the time fullViews is called.
        NetRequestTools.getVoteDetail(this, this, ballId, matchId, voteId, SysModel.getUserInfo().getUserName());

        initViews();
    }

    private void initViews() {
        height = getResources().getDisplayMetrics().heightPixels;

        Button button = (Button) findViewById(R.id.title_right_btn);
        button.setVisibility(View.VISIBLE);
        button.setText("保存");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (votedb == null) {
                    return;
                }
                // Puts the current side lists back into the bean so the edited counts and order
                // are what get sent. The bean must hold at least two votes, or get(1) throws.
                votedb.getVotes().get(0).setVoteList(vleft);
                votedb.getVotes().get(1).setVoteList(vright);

                NetRequestTools.batchChipIn(VoteBatchActivity.this, VoteBatchActivity.this, ballId + "", voteId + "", matchId + "", votedb);
            }
        });

        player1Tv = (TextView) findViewById(R.id.player1);
        player2Tv = (TextView) findViewById(R.id.player2);

        mTvEditModeleft = (TextView) findViewById(R.id.mTvEditModeleft);
        mTvEditModeright = (TextView) findViewById(R.id.mTvEditModeright);

        mIvEditModeright = (IconView) findViewById(R.id.mIvEditModeright);
        mIvEditModeleft = (IconView) findViewById(R.id.mIvEditModeleft);

        mGvleft = (DynamicGridView) findViewById(R.id.mGvleft);
        mGvright = (DynamicGridView) findViewById(R.id.mGvright);

        // Both adapters are built with the same mode value 1. Only their click callbacks differ.
        mAdapterLeft = new VoiteEditAdapter(this, 1);
        mAdapterLeft.setCallback(listItemClickleft);

        mAdapterRight = new VoiteEditAdapter(this, 1);
        mAdapterRight.setCallback(listItemClickright);

        mGvleft.setAdapter(mAdapterLeft);
        mGvright.setAdapter(mAdapterRight);

        ViewGroup.LayoutParams mPlayImageLayoutParams = mGvleft
                .getLayoutParams();
        // Each grid gets the screen height minus 200 times the density. The density is cast to int
        // before the multiply, so 1920 px at density 3.0 gives 1920 - 600 = 1320, and at density
        // 2.75 the cast gives 2, so it subtracts 400.
        mPlayImageLayoutParams.height = height
                - (200 * ((int) getResources().getDisplayMetrics().density));
        mGvleft.setLayoutParams(mPlayImageLayoutParams);


        ViewGroup.LayoutParams mPlayImageLayoutParamsNext = mGvright
                .getLayoutParams();
        mPlayImageLayoutParamsNext.height = height
                - (200 * ((int) getResources().getDisplayMetrics().density));
        mGvright.setLayoutParams(mPlayImageLayoutParamsNext);


        this.findViewById(R.id.mLaddleft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1 picks the left side. Any other value makes showSelectVotePeople use the right
                // request code.
                showSelectVotePeople(1);
            }
        });


        this.findViewById(R.id.mLeditleft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles edit mode. Leaving it copies the adapter's items back into vleft in the
                // adapter's order, so an order changed in the grid is kept for Save. Entering it
                // only changes the label and the icon.
                if (mGvleft.isEditMode()) {
                    mGvleft.stopEditMode();
                    mTvEditModeleft.setText("调整");
                    mIvEditModeleft.setIcon(Icon.ion_ios_loop);

                    List<VoteItemBean> vleftold = mAdapterLeft.getItems();
                    vleft.clear();
                    for (int i = 0; i < vleftold.size(); i++)
                        vleft.add(vleftold.get(i));

                } else {
                    mGvleft.startEditMode();
                    mTvEditModeleft.setText("确定");
                    mIvEditModeleft.setIcon(Icon.ion_ios_checkmark_outline);

                }

            }
        });

        this.findViewById(R.id.mLaddright).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showSelectVotePeople(2);
            }
        });


        this.findViewById(R.id.mLeditright).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same toggle as the left side, but it copies into vright.
                if (mGvright.isEditMode()) {
                    mGvright.stopEditMode();
                    mTvEditModeright.setText("调整");
                    mIvEditModeright.setIcon(Icon.ion_ios_loop);

                    List<VoteItemBean> vleftold = mAdapterRight.getItems();
                    vright.clear();
                    for (int i = 0; i < vleftold.size(); i++)
                        vright.add(vleftold.get(i));

                } else {
                    mGvright.startEditMode();
                    mTvEditModeright.setText("确认");
                    mIvEditModeright.setIcon(Icon.ion_ios_checkmark_outline);

                }

            }
        });
    }

    /**
     * Runs only after votedb has been set from a reply with code "100". The side lists are
     * replaced by the lists the bean returns, and the first two votes give the player names.
     */
    private void fullViews() {
        player1Tv.setText(votedb.getVotes().get(0).getNickName());
        player2Tv.setText(votedb.getVotes().get(1).getNickName());

        vleft = votedb.getVotes().get(0).getVoteList();
        vright = votedb.getVotes().get(1).getVoteList();

        mAdapterLeft.set(vleft);
        mAdapterRight.set(vright);
    }

    /**
     * Changes the count of one left entry. Decrease lowers it by one. Increase is refused with a
     * toast once the count equals votedb's maximum: with a maximum of 5 and a count of 5, nothing
     * changes. A count that falls to 0 removes the row, so decreasing a count of 1 deletes that
     * entry. Any other action keeps the count unchanged, and the adapter is refreshed either way.
     */
    ListItemClick listItemClickleft = new ListItemClick() {
        @Override
        public void onClick(View v, View convertView, int position, int action) {

            int selectCount = vleft.get(position).getCount();
            switch (action) {
                case R.id.decreaseBtn:
                    selectCount--;
                    break;
                case R.id.increaseBtn:
                    if (votedb == null) {
                        return;
                    }
                    if (selectCount == votedb.getMaxBets()) {
                        ToastManager.showToastInShortBottom(VoteBatchActivity.this, "已达到最大票数");
                        return;
                    }
                    selectCount++;
                    break;
            }
            if (selectCount > 0) {
                vleft.get(position).setCount(selectCount);
            } else {
                vleft.remove(position);
            }
            mAdapterLeft.set(vleft);
        }
    };
    /**
     * Right-side copy of listItemClickleft, working on vright and mAdapterRight.
     */
    ListItemClick listItemClickright = new ListItemClick() {
        @Override
        public void onClick(View v, View convertView, int position, int action) {

            int selectCount = vright.get(position).getCount();
            switch (action) {
                case R.id.decreaseBtn:
                    selectCount--;
                    break;
                case R.id.increaseBtn:
                    if (votedb == null) {
                        return;
                    }
                    if (selectCount == votedb.getMaxBets()) {
                        ToastManager.showToastInShortBottom(VoteBatchActivity.this, "已达到最大票数");
                        return;
                    }
                    selectCount++;
                    break;
            }
            if (selectCount > 0) {
                vright.get(position).setCount(selectCount);
            } else {
                vright.remove(position);
            }
            mAdapterRight.set(vright);
        }
    };

    @Override
    public int loginResultArrive(String result, Object requestID) {
        return 0;
    }

    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // An empty reply is treated as a network failure. Any parse error is printed and
        // swallowed, so the screen keeps its current state.
        if (result.equals("")) {
            ToastManager.showToastInShortBottom(this, "网络连接异常，请检查网络连接。");
        } else {
            try {
                // 1068: 批量竞猜保存结果
                if (requestCode == 1068) {
                    JSONObject jsonResult = JSONObject.parseObject(result);
                    String code = jsonResult.getString("code");
                    if ("100".equals(code)) {
                        ToastManager.showToastInShortBottom(VoteBatchActivity.this, "批量竞猜保存成功");
                    }
                } else {
                    // Every request code other than 1068 is parsed as a vote detail reply.
                    VoteDetailBean detail = RemoteObjectParser.getVoteDetail(result);
                    // votedb is only replaced, and the views refilled, on "100".
                    if (detail.getCode().equals("100")) {
                        votedb = detail;
                        fullViews();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns no data, so nothing is added.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_CODE_FRIEND_LEFT) {
            // Each chosen player is appended to the left list with a count of 1. Entries already
            // in the list are not checked, so picking the same player twice gives two rows.
            players.clear();
            players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
            for (GolfPlayerBean playerBean : players) {
                VoteItemBean v = new VoteItemBean();
                v.setCount(1);
                v.setNickName(playerBean.getNickName());
                v.setPlayerName(playerBean.getUserName());
                vleft.add(v);
            }
            mAdapterLeft.set(vleft);
        } else if (requestCode == REQUEST_CODE_FRIEND_RIGTH) {
            // Same as the left branch, but appends to vright.
            players.clear();
            players.addAll((ArrayList<GolfPlayerBean>) data.getSerializableExtra("players"));
            for (GolfPlayerBean playerBean : players) {
                VoteItemBean v = new VoteItemBean();
                v.setCount(1);
                v.setNickName(playerBean.getNickName());
                v.setPlayerName(playerBean.getUserName());
                vright.add(v);
            }
            mAdapterRight.set(vright);
        }
    }

    /**
     * Returns true as soon as a player's user name equals userName. Otherwise it returns false,
     * including for an empty list.
     */
    public boolean isExits(String userName, ArrayList<GolfPlayerBean> plist) {
        boolean flag = false;
        for (GolfPlayerBean playerBean : plist) {
            if (playerBean.getUserName().equals(userName)) {
                return true;
            }
        }
        return flag;
    }


    /**
     * Removes every entry whose player name equals userName. It uses the iterator's remove so that
     * changing the list while walking it does not throw ConcurrentModificationException.
     */
    public void removeItem(String userName, ArrayList<VoteItemBean> plist) {

        Iterator<VoteItemBean> it = plist.iterator();
        while (it.hasNext()) {
            VoteItemBean userInfo = it.next();
            if (userInfo.getPlayerName().equals(userName)) {
                it.remove();
            }
        }

    }

    public void showSelectVotePeople(int leftOrRight) {

        // Resets the shared tourist list before the picker opens. An empty "players" list is
        // passed, so the picker starts with no selection.
        SysModel.touristPlayerList = new ArrayList<GolfPlayerBean>();
        Intent intent = new Intent(this, SelectPlayerActivity.class);
        intent.putExtra("maxPlayerCount", 1000);
        intent.putExtra("showGroupPlayers", 1);
        intent.putExtra("onlyShowCurrentGroup", 1); // 只显示本组用户
        intent.putExtra("requetType", "vote");
        intent.putExtra("belongId", groupNo);


        if (leftOrRight == 1) {
            intent.putExtra("players", new ArrayList<GolfPlayerBean>());
            startActivityForResult(intent, REQUEST_CODE_FRIEND_LEFT);
        } else {
            intent.putExtra("players", new ArrayList<GolfPlayerBean>());
            startActivityForResult(intent, REQUEST_CODE_FRIEND_RIGTH);
        }

    }

    /**
     * Converts pixels to dp with rounding to the nearest whole number: 300 px at density 3.0 gives
     * 100.5, which becomes 100.
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
