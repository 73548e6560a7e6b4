/*
 * Shows a paged list of match balls for one ballsId and roundId pair. Each page is requested
 * through NetRequestTools and comes back in commonConectResult under flag 1393. Each response
 * replaces allBalls, and gamelnn inflates one row per entry into list_team, clearing old rows only
 * when page is 1 so later pages append. gamelnn also installs a scroll listener that, near the
 * bottom, increments page and requests the next page. isLoading blocks overlapping requests until
 * the response clears it, and tapping a row opens one of three screens depending on that entry's
 * state.
 */
package com.evlalin.golf.activity.sub;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.im.acitivity.ConversationFragmentActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.NewLinearLayout;
import com.evlalin.golf.view.ObservableScrollView;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class GameBallActivity extends BaseActivity{
    private String ballsId;
    private String roundId;
    private LinearLayout list_team;
    /**
     * Holds only the most recent page returned by the server, not the accumulated list; the scroll
     * listener compares its size with count to decide whether another page may follow.
     */
    private JSONArray allBalls;
    private ObservableScrollView scrollView;
    private View loadMore;
    private ArrayList<LiveBallBean> beanlist = new ArrayList<>();
    /**
     * One-based page index sent with each request; while it is 1, gamelnn clears existing rows
     * before adding new ones.
     */
    private int page = 1;
    /**
     * Page size sent with each request; a returned page with exactly this many entries is treated
     * as possibly followed by another.
     */
    private int count = 10;
    /**
     * Set when a next-page request is sent and cleared when any 1393 response arrives, so the many
     * scroll events fired during one request trigger only one call.
     */
    private boolean isLoading=false;

    /**
     * Starts the screen with the two ids that onCreate reads back as extras; both are passed
     * unchanged to every list request.
     */
    public static void startGameBallActivity(Context context, String ballsId,String roundId) {
        Intent intent = new Intent(context, GameBallActivity.class);
        intent.putExtra("ballsId",ballsId);
        intent.putExtra("roundId",roundId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_ball);
        ballsId =getIntent().getStringExtra("ballsId");
        roundId = getIntent().getStringExtra("roundId");
        initView();
        // Requests the first page right away; the result arrives later in commonConectResult,
        // which builds the rows.
        NetRequestTools.queryAllBallList(getBaseContext(), this,ballsId,roundId,page,count);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        scrollView = (ObservableScrollView) this.findViewById(R.id.scroll_view);
        list_team = (LinearLayout) findViewById(R.id.list_team);
        loadMore = findViewById(R.id.loadMore);
        initTitle("赛事球局");
    }

    @Override
    public void commonConectResult(String result, int flag) {
        super.commonConectResult(result, flag);
        ProgressManager.closeProgress();
        if (result != null && !"".equals(result)) {
            if (flag == 1393) {
                JSONObject resultObj = JSONObject.parseObject(result);
                // Every 1393 response ends the loading state, including failure codes, and hides
                // the loadMore indicator shown when the request was sent.
                loadMore.setVisibility(View.GONE);
                isLoading=false;
                if("100".equals(resultObj.getString("code"))) {
                    if (resultObj.containsKey("allBalls")) {
                        allBalls = resultObj.getJSONArray("allBalls");
                        gamelnn();
                        if (allBalls.size()>0){
                            findViewById(R.id.desContent).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.desContent).setVisibility(View.VISIBLE);
                        }
                    } else {
                        allBalls = new JSONArray();
                        gamelnn();
                        if (allBalls.size()>0){
                            findViewById(R.id.desContent).setVisibility(View.GONE);
                        }else {
                            findViewById(R.id.desContent).setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    allBalls = new JSONArray();
                    gamelnn();
                    if (allBalls.size()>0){
                        findViewById(R.id.desContent).setVisibility(View.GONE);
                    }else {
                        findViewById(R.id.desContent).setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    /**
     * Builds one row view per entry of allBalls and appends it to list_team, reading each entry's
     * liveStatus, players, ballName, showTime, roomUser, state and ballId fields.
     */
    private void gamelnn() {
        // Only the first page clears old rows. Later pages append below them, which works because
        // the scroll listener increments page before their request is sent.
        if (page==1){
            list_team.removeAllViews();
        }
        for (int i = 0; i < allBalls.size(); i++) {
            View convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.group_match_list2_item, null);
            ImageView liveStatus = convertView.findViewById(R.id.liveStatus);
            String status = allBalls.getJSONObject(i).getString("liveStatus");
            // A liveStatus of "live" or "over" each selects its own badge image; any other value,
            // including a missing one, hides the badge.
            if ("live".equals(status)) {
                liveStatus.setImageResource(R.drawable.game_direct);
                liveStatus.setVisibility(View.VISIBLE);
            }else if ("over".equals(status)) {
                liveStatus.setImageResource(R.drawable.play_direct);
                liveStatus.setVisibility(View.VISIBLE);
            }else {
                liveStatus.setVisibility(View.GONE);
            }

            TextView gameTime, golfName, showTime, ballPrice,
                    weiguanName,
                    applyStatus,
                    overBallTextView,
                    cancelBallTextView,
                    shareBallText;
            View apply, votelayout,
                    ballIneVoteLay,
                    liveing,
                    shareball,
                    setprivacy,
                    overBall, cancelBall;
            ImageView arrowRight;
            NewLinearLayout playerSpan;
            golfName = (TextView) convertView.findViewById(R.id.name);
            gameTime = (TextView) convertView.findViewById(R.id.playTime);
            playerSpan = (NewLinearLayout) convertView.findViewById(R.id.playerSpan);
            applyStatus = (TextView) convertView.findViewById(R.id.applyStatus);
            apply = convertView.findViewById(R.id.time_in_applied);
            showTime = convertView.findViewById(R.id.time);
            liveing = convertView.findViewById(R.id.live_ing_lay);
            overBall = convertView.findViewById(R.id.overBall);
            overBallTextView = convertView.findViewById(R.id.overballtv);
            shareball= convertView.findViewById(R.id.shareball);
            weiguanName = convertView.findViewById(R.id.weiguan);
            votelayout = convertView.findViewById(R.id.callVoteLay);
            ballIneVoteLay = convertView.findViewById(R.id.callVoteEdLay);
            shareBallText = convertView.findViewById(R.id.mTvShareBall);
            cancelBall = convertView.findViewById(R.id.cancelball);
            cancelBallTextView = convertView.findViewById(R.id.cancelballtv);
            setprivacy = convertView.findViewById(R.id.setprivacy);
            ballPrice = convertView.findViewById(R.id.price);
            arrowRight = convertView.findViewById(R.id.arrorRight);
            // Each entry is read as carrying a players array; one vertical avatar-and-name column
            // is added to playerSpan per player.
            JSONArray jsonArray = allBalls.getJSONObject(i).getJSONArray("players");
            playerSpan.removeAllViews();
            if (jsonArray.size() > 0) {
                for (int j = 0; j < jsonArray.size(); j++) {
                    LinearLayout ll = new LinearLayout(this);
                    LinearLayout.LayoutParams llps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 5 dp margin on both sides separates adjacent player columns, so
                    // neighbouring columns sit 10 dp apart.
                    llps.setMargins(CommonTool.dip2px(this, 5), 0, CommonTool.dip2px(this, 5), 0);
                    ll.setGravity(Gravity.CENTER_HORIZONTAL);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(CommonTool.dip2px(
                            this, 30f),
                            CommonTool.dip2px(this, 30f));
                    AvatarView avatarView = new AvatarView(this);
                    avatarView.setGroup(3);
                    avatarView.setAvatarUrl(jsonArray.getJSONObject(j).getString("logo"));
                    ll.addView(avatarView, avatarParams);

                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams textViewParams =
                            new LinearLayout.LayoutParams(CommonTool.dip2px(this, 54f),
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A "|" in the nickname becomes a line break and allows several lines, so
                    // "A|B" shows A above B. Names without it stay on one line and are cut with an
                    // ellipsis at the end of the 54 dp width.
                    if (jsonArray.getJSONObject(j).getString("nickName").contains("|")) {
                        textView.setText(jsonArray.getJSONObject(j).getString("nickName").replace("|", "\n"));
                        textView.setSingleLine(false);
                    } else {
                        textView.setText(jsonArray.getJSONObject(j).getString("nickName"));
                        textView.setSingleLine(true);
                    }
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    ll.addView(textView, textViewParams);
                    playerSpan.addView(ll, llps);
                }
            }

            // Apart from apply, the name, time, viewer label and liveStatus badge, every optional
            // section of the row is forced hidden, whatever the entry's data holds.
            apply.setVisibility(View.VISIBLE);
            arrowRight.setVisibility(View.GONE);
            liveing.setVisibility(View.GONE);
            ballIneVoteLay.setVisibility(View.GONE);
            votelayout.setVisibility(View.GONE);
            applyStatus.setVisibility(View.GONE);
            shareball.setVisibility(View.GONE);
            ballPrice.setVisibility(View.GONE);
            setprivacy.setVisibility(View.GONE);
            cancelBall.setVisibility(View.GONE);
            overBall.setVisibility(View.GONE);
            shareBallText.setVisibility(View.GONE);
            golfName.setText(allBalls.getJSONObject(i).getString("ballName"));
            showTime.setText(allBalls.getJSONObject(i).getString("showTime"));
            // A present roomUser value is shown followed by a fixed suffix; a missing one hides
            // the label entirely.
            if (allBalls.getJSONObject(i).getString("roomUser") != null) {
                weiguanName.setVisibility(View.VISIBLE);
                weiguanName.setText(allBalls.getJSONObject(i).getString("roomUser") + "人在围观");
            } else {
                weiguanName.setVisibility(View.GONE);
            }
            // Copied into final locals so each row's click listener keeps its own entry's values
            // rather than reading allBalls, which the next page replaces.
            final String state = allBalls.getJSONObject(i).getString("state");
            final String ballId = allBalls.getJSONObject(i).getString("ballId");
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // State "5" opens MatchLiveEditActivity with a LiveBallBean holding only the
                    // ball id, and "4" opens NewMatchDetailActivity. Any other state, including a
                    // missing one, opens the ball's chat room with ballId as the target. In the
                    // first two branches Long.parseLong throws if ballId is missing or not
                    // numeric.
                    if ("5".equals(state)) {
                        Intent intent = new Intent(GameBallActivity.this, MatchLiveEditActivity.class);
                        Bundle bundle = new Bundle();
                        LiveBallBean bean = new LiveBallBean();
                        bean.setBallId(Long.parseLong(ballId));
                        bundle.putSerializable("ballInfo", bean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    } else if ("4".equals(state)) {
                        NewMatchDetailActivity.startActity(GameBallActivity.this, Long.parseLong(ballId));
                    } else {
                        ConversationFragmentActivity.startConversationFragmentActivity(GameBallActivity.this,
                                Conversation.ConversationType.CHATROOM.getName(), ballId + "", "");
                    }
                }
            });
            list_team.addView(convertView);
        }
        // The listener is replaced on every call to gamelnn and reads the activity's fields when
        // it fires, so it always sees the latest allBalls, page and count.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Load the next page when scrolled near the bottom and the last page was full
                if (scrollView.getChildAt(scrollView.getChildCount() - 1)
                        .getBottom() -
                        (scrollView.getHeight() +
                                scrollView.getScrollY()) < 200) {
                    // A page shorter than count is taken as the last one and nothing more is
                    // requested. With count 10, a returned page of 7 stops paging, while a page of
                    // 10 on page 1 leads to a request for page 2.
                    if (allBalls.size() == count) {
                        if (!isLoading){
                            // page is raised before the request goes out, so the response is built
                            // with page above 1 and its rows are appended instead of clearing the
                            // list.
                            page++;
                            isLoading=true;
                            // Stays visible until commonConectResult hides it when the response
                            // arrives.
                            loadMore.setVisibility(View.VISIBLE);
                            NetRequestTools.queryAllBallList(getBaseContext(), GameBallActivity.this,ballsId,roundId,page,count);
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
