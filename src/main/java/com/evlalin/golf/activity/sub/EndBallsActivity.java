/*
 * Lists finished rounds for the group passed in as the "groupNo" extra, filtered by a date range,
 * an optional stadium and chosen players, and fetched ten rows at a time. A filter popup is built
 * on its first show and reused after that. Its date pickers, and the activities it launches, write
 * into the shared fields starTimeText, endTimeText, stadiumId and players. Confirming requests
 * page 1 with those fields, commonConectResult replaces or appends the rows, and setMoreListener
 * arms the next-page request only after a full page. Tapping a row opens MatchLiveEditActivity
 * with that round.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.EndBallsAdapter;
import com.evlalin.golf.adapter.FastRecordAdapter;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.LiveBallBean;
import com.evlalin.golf.dialog.SelectPlayersDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EndBallsActivity extends BaseActivity {

    FrameLayout container;

    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private FastRecordAdapter fastRecordAdapter;
    private PopupWindow filterPopupWindow;
    private EndBallsAdapter mAdapter;
    private LinearLayout ll_no_data;
    private TextView tv_gone, noData_gone;

    public static final int REQUEST_CODE_CHANGDA = 0x02;
    /**
     * One pattern serves the display text, the strings sent with requests and the strings parsed
     * back in the date picker, so every date comparison works on whole days.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
    private TextView stadium_name;
    /**
     * Filter state read by the popup, the date picker, onActivityResult and both list requests;
     * the popup fills both dates the first time it is built.
     */
    private String starTimeText = "", endTimeText = "", stadiumName = "", stadiumId = "";
    private Button shaixuan;
    int playerType = 0;
    /**
     * Players chosen as a filter, shown in the popup grid and sent with each list request.
     * onActivityResult either merges into this list or swaps in the returned one, so code should
     * read the field each time instead of holding a reference.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    int leftNum = 12;
    private String groupNo = "";
    /**
     * page is 1-based and set back to 1 by the confirm button; count is both the page size
     * requested and the row count that means another page may follow.
     */
    private int page = 1;
    private int count = 10;
    /**
     * Rows behind mAdapter; row clicks index into this list by adapter position, so it must match
     * what the adapter shows.
     */
    private List<LiveBallBean> ballBeans = new ArrayList<>();

    SelectPlayersDialog selectPlayersDialog;

    private Handler mHandler = new Handler();

    /**
     * Posted once from onCreate to show the filter popup.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            showFilterPopupWindow();
        }
    };

    /**
     * Showing a PopupWindow needs its anchor attached to a window, which is not yet the case
     * during onCreate, and the popup copies refreshLayout's measured height, hence the delayed
     * post.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_balls);

        initView();
        groupNo = getIntent().getStringExtra("groupNo");
        // 延迟弹出筛选窗口
        mHandler.postDelayed(mRunnable, 500);
        // ballBeans is still empty here, so the empty state shows with tv_gone rather than
        // noData_gone; commonConectResult swaps these two when a first page fails.
        if (ballBeans.size() <= 0) {
            ll_no_data.setVisibility(View.VISIBLE);
            tv_gone.setVisibility(View.VISIBLE);
            noData_gone.setVisibility(View.GONE);
        } else {
            ll_no_data.setVisibility(View.GONE);

        }
    }

    /**
     * Wires the title bar, the vertical list and the row-click handler; pull-to-refresh is off, so
     * data arrives only through the popup's confirm button and load-more.
     */
    private void initView() {
        initTitle("球队历史球局");

        ll_no_data = findViewById(R.id.ll_no_data);
        tv_gone = findViewById(R.id.tv_gone);
        noData_gone = findViewById(R.id.noData_gone);

        // The title-bar right button is also the popup's anchor in showFilterPopupWindow, and its
        // taps go through this activity's onClick.
        shaixuan = findViewById(R.id.title_right_btn);
        shaixuan.setVisibility(View.VISIBLE);
        shaixuan.setText("筛选 ");
        shaixuan.setTextColor(Color.BLACK);
        shaixuan.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        mAdapter = new EndBallsAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more progress view to the list's full width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setEnableRefresh(false);

        mAdapter.setOnItemClickListener(new EndBallsAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The double-click guard keeps two quick taps from opening two edit screens; the
                // round travels as a Serializable under "ballInfo" inside a Bundle stored in the
                // extra "bundle".
                if (!CommonTool.isFastDoubleClick()) {
                    Intent intent = new Intent(EndBallsActivity.this, MatchLiveEditActivity.class);
                    Bundle bundle = new Bundle();
                    LiveBallBean bean = ballBeans.get(position);
                    if (bean != null) {
                        bundle.putSerializable("ballInfo", bean);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                    }

                }
            }
        });

    }


    /**
     * Only the title-bar button is handled; each tap reshows the same popup instance.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_right_btn) {
            showFilterPopupWindow();

        }
    }


    /**
     * Builds the popup on the first call only; later calls skip the block and show it again, so
     * dates, stadium and players keep whatever values were left there.
     */
    public void showFilterPopupWindow() {
        if (filterPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View vPopWin = inflater.inflate(R.layout.match_end_shaixuan, null);
            RecyclerView rv_player = vPopWin.findViewById(R.id.rv_player);
            stadium_name = vPopWin.findViewById(R.id.stadium_name);//球场

            TextView start_time = vPopWin.findViewById(R.id.start_time);
            TextView enter_time = vPopWin.findViewById(R.id.enter_time);

            LinearLayout select_stadium = vPopWin.findViewById(R.id.select_stadium);
            // Chosen players are laid out four per row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rv_player.setLayoutManager(layoutManager);
            rv_player.setAdapter(fastRecordAdapter = new FastRecordAdapter(this));

            //球员的设置
            fastRecordAdapter.setOnItemAddListener(new FastRecordAdapter.onItemAddListener() {
                // The add tile opens SelectGroupPlayerActivity with the current picks and groupNo;
                // its reply comes back under TeamPlayerAcitvity.ADDPLAYER and replaces players
                // wholesale.
                @Override
                public void onAddClick(int position) {
                    if (!CommonTool.isFastDoubleClick()) {

                        Intent m = new Intent(EndBallsActivity.this, SelectGroupPlayerActivity.class);
                        // A null players list is sent as an empty list.
                        m.putExtra("players", players == null ? new ArrayList<GolfPlayerBean>() : players);
                        m.putExtra("groupNo", groupNo);
                        startActivityForResult(m, TeamPlayerAcitvity.ADDPLAYER);
                    }

                }
            });
            // Deletion asks for confirmation first; the cancel button has a null listener, so it
            // only closes the dialog.
            fastRecordAdapter.setOnItemDelListener(new FastRecordAdapter.onItemDelListener() {
                @Override
                public void onDelClick(int position) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EndBallsActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setCancelable(false);
                    builder.setMessage("确定要删除吗？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // Removes the player found at the tapped position, passes the
                            // shortened list to NetRequestTools.buildBeforeBallQrCode, then
                            // redraws the grid.
                            players.remove(players.get(position));
                            NetRequestTools.buildBeforeBallQrCode(EndBallsActivity.this, EndBallsActivity.this, players);
                            fastRecordAdapter.setDatas(players);
                            fastRecordAdapter.notifyDataSetChanged();
                        }
                    }).setNeutralButton("取消", null);
                    builder.show();

                }
            });

            Calendar c = Calendar.getInstance();

            // End defaults to today and start to one month earlier, each followed by its weekday.
            // If today is the 15th, start is the 15th of the previous month; if today is the 31st
            // and the previous month has 30 days, Calendar clamps start to the 30th.
            endTimeText = sFormat.format(c.getTime());
            enter_time.setText(endTimeText + " " + DateUtil.getDayOfWeek(c.getTime()));

            c.add(Calendar.MONTH, -1);// 起始日期即为前一个月
            starTimeText = sFormat.format(c.getTime());

            start_time.setText(starTimeText + " " + DateUtil.getDayOfWeek(c.getTime()));

            start_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 0 edits the start and type 1 the end; both views are passed so either
                    // branch can also rewrite the other date.
                    showDatePickDialog(0, start_time, enter_time);

                }
            });

            enter_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDatePickDialog(1, start_time, enter_time);

                }
            });

            select_stadium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!CommonTool.isFastDoubleClick()) {
                        // The chosen stadium comes back through onActivityResult under
                        // REQUEST_CODE_CHANGDA, which also updates stadium_name.
                        Intent intent = new Intent(EndBallsActivity.this, SelectStadiumActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CHANGDA);
                    }
                }
            });

            //重置
            TextView reset_btn = vPopWin.findViewById(R.id.reset);
            // Restores the first-build defaults (today and one month earlier, no stadium, no
            // players); this only edits the popup, and nothing is requested until confirm.
            reset_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Calendar c = Calendar.getInstance();
                    endTimeText = sFormat.format(c.getTime());
                    enter_time.setText(endTimeText + " " + DateUtil.getDayOfWeek(c.getTime()));
                    c.add(Calendar.MONTH, -1);// 起始日期即为前一个月
                    starTimeText = sFormat.format(c.getTime());
                    start_time.setText(starTimeText + " " + DateUtil.getDayOfWeek(c.getTime()));
                    stadiumId = "";
                    stadiumName = "";
                    stadium_name.setText("");
                    players.clear();
                    fastRecordAdapter.setDatas(players);
                    fastRecordAdapter.notifyDataSetChanged();
                }
            });

            //完成
            TextView finish_btn = vPopWin.findViewById(R.id.confirm);
            finish_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current filter is sent from page 1, so its result replaces the list, and
                    // then the popup closes.
                    page = 1;
                    NetRequestTools.getOverBallListByType2(EndBallsActivity.this, EndBallsActivity.this, groupNo, starTimeText, endTimeText, stadiumId, players, page, count);
                    Log.i("TAHJKLLMS", "-----" + stadiumId + "---" + starTimeText + "---" + endTimeText);
                    filterPopupWindow.dismiss();

                }
            });

            //点空白处消失
            LinearLayout  ll_dismiss = vPopWin.findViewById(R.id.ll_dismiss);
            // Taps on the ll_dismiss area close the popup without sending a request.
            ll_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterPopupWindow.dismiss();
                }
            });

            // The WRAP_CONTENT height is replaced at once by refreshLayout's height, so the popup
            // is as tall as the list area.
            filterPopupWindow = new PopupWindow(vPopWin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopupWindow.setHeight(refreshLayout.getHeight());
            filterPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    filterPopupWindow.dismiss();
                }
            });
        }
        filterPopupWindow.setFocusable(true);// 取得焦点
        filterPopupWindow.setOutsideTouchable(true);// 点击外部的时候会关闭掉PopupWindow
        filterPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popWindow设置一个背景才有效

        // Opens the popup just below the title-bar button.
        filterPopupWindow.showAsDropDown(shaixuan);


    }

    /**
     * Opens a day-only picker preset from the stored start (type 0) or end (type 1). When a date
     * is picked, it is checked against today and the other date. Start and end are kept no later
     * than today and at most three months apart. A rejected pick shows a toast and returns without
     * changing either date.
     */
    private void showDatePickDialog(final int type, final TextView start_text, final TextView enter_text) {
        final DatePickDialog dialog = new DatePickDialog(EndBallsActivity.this, false, false);
        Calendar c = Calendar.getInstance();
        Date selectDate = null;
        try {
            // Presets the picker from the stored text of the side being edited.
            if (type == 0) {
                if (!starTimeText.equals("")) {
                    selectDate = sFormat.parse(starTimeText);
                }
            } else {
                if (!endTimeText.equals("")) {
                    selectDate = sFormat.parse(endTimeText);
                }
            }
            c.setTime(selectDate);
            dialog.setShowYMDHideHM(true);
            dialog.setCustomCalendar(c);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar date) {
                // temp is the picked day and todayTime is today, both as yyyy-MM-dd, so
                // comparisons ignore time of day.
                String temp = sFormat.format(date.getTime());
                Calendar c = Calendar.getInstance();
                String todayTime = "" + sFormat.format(c.getTime());
                if (type == 0) {

                    Date dStart = null, dEnd = null, dBegin = null;
                    try {
                        dStart = sFormat.parse(temp);
                        dEnd = sFormat.parse(endTimeText);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // dBegin is the new start plus three calendar months, the latest end allowed.
                    Calendar calendarBegin = Calendar.getInstance();
                    calendarBegin.setTime(dStart);
                    calendarBegin.add(Calendar.MONTH, 3);
                    String beginTime = sFormat.format(calendarBegin.getTime());
                    try {
                        dBegin = sFormat.parse(beginTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Date today = DateUtil.formatStringToDate(todayTime);
                    Date dayStart = DateUtil.formatStringToDate(temp);

                    // Refuses a start later than today; a start equal to today passes, since
                    // before is strict.
                    if (today.before(dayStart)) {
                        ToastManager.showToastInLong(EndBallsActivity.this, "开始日期不能超过今日");
                        return;
                    }

                    // 结束日期距离开始日期超过三个月时，把结束日期移到开始日期后三个月
                    if (((dEnd.getTime() - dBegin.getTime()) + 1000000) / (24 * 3600 * 1000) > 0) {
                        starTimeText = temp;
                        start_text.setText(starTimeText + " " + DateUtil.getDayOfWeek(date.getTime()));
                        date.add(Calendar.MONTH, 3);
                        enter_text.setText(sFormat.format(date.getTime()) + " " + DateUtil.getDayOfWeek(date.getTime()));
                        endTimeText = sFormat.format(date.getTime());
                    }

                    // Covers a start moved later than before. When the block above already stored
                    // temp, this test is false and the else branch stores it again. If the later
                    // start now passes the end, the end becomes start plus 90 days, capped at
                    // today.
                    if (DateUtil.formatStringToDate(starTimeText).before(DateUtil.formatStringToDate(temp))) {

                        starTimeText = temp;
                        start_text.setText(starTimeText + " " + DateUtil.getDayOfWeek(date.getTime()));

                        if (DateUtil.formatStringToDate(starTimeText).after(DateUtil.formatStringToDate(endTimeText))) {
                            date.add(Calendar.DATE, 90);
                            if (DateUtil.formatStringToDate(todayTime).before(DateUtil.formatStringToDate("" + sFormat.format(date.getTime())))) {
                                // c still holds the current time, so the end becomes today.
                                enter_text.setText(todayTime + " " + DateUtil.getDayOfWeek(c.getTime()));
                                endTimeText = sFormat.format(c.getTime());
                            } else {
                                enter_text.setText(sFormat.format(date.getTime()) + " " + DateUtil.getDayOfWeek(date.getTime()));
                                endTimeText = sFormat.format(date.getTime());
                            }
                        }

                    } else {
                        starTimeText = temp;
                        start_text.setText(starTimeText + " " + DateUtil.getDayOfWeek(date.getTime()));
                    }

                    dialog.dismiss();

                } else {

                    // This branch only checks the new end. An end after today, before the start,
                    // or past start plus three months (the same one-day test as above) is refused
                    // with a toast.
                    Date dStart = null, dEnd = null, dBegin = null;
                    try {
                        dStart = sFormat.parse("" + starTimeText);
                        dEnd = sFormat.parse("" + temp);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar calendarBegin = Calendar.getInstance();
                    calendarBegin.setTime(dStart);
                    calendarBegin.add(Calendar.MONTH, 3);
                    String beginTime = sFormat.format(calendarBegin.getTime());
                    try {
                        dBegin = sFormat.parse(beginTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Log.i("ATGSDJDKS", "----" + beginTime);
                    Date today = DateUtil.formatStringToDate(todayTime);
                    Date dayStart = DateUtil.formatStringToDate(temp);

                    if (today.before(dayStart)) {

                        ToastManager.showToastInLong(EndBallsActivity.this, "结束日期不能超过今日");
                        return;
                    }

                    if (DateUtil.formatStringToDate(starTimeText).after(DateUtil.formatStringToDate(temp))) {
                        ToastManager.showToastInShortBottom(EndBallsActivity.this, "结束日期不能在开始日期之前");
                        return;
                    }

                    // With the start on the 10th, an end on the 10th three months later is
                    // accepted and one on the 11th is refused.
                    if (((dEnd.getTime() - dBegin.getTime()) + 1000000) / (24 * 3600 * 1000) > 0) {
                        ToastManager.showToastInShortBottom(EndBallsActivity.this, "结束日期距离开始日期不能超过三个月");
                        return;
                    }

                    endTimeText = temp;
                    // The weekday is taken from temp itself, not from the picker's Calendar.
                    enter_text.setText(endTimeText + " " + DateUtil.getDayOfWeek(DateUtil.formatStringToDate(temp)));

                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Closes the progress indicator for every reply, and empty replies only toast. Only type 1207
     * is handled: a JSON object whose "code" of "100" means success and whose "info" array maps to
     * LiveBallBean rows.
     */
    @Override
    public void commonConectResult(String resut, int type) {
        ProgressManager.closeProgress();
        if (resut == null || resut.length() == 0) {
            ToastManager.showToastInShortBottom(this, "网络请求异常");
            return;
        }
        if (type == 1207) {
            JSONObject jsonObject = JSONObject.parseObject(resut);
            refreshLayout.finishRefresh();
            if (jsonObject.getString("code").equals("100")) {
                List list = JSONArray.parseArray(jsonObject.getString("info"), LiveBallBean.class);
                // Page 1 makes the parsed list itself the backing list, so later pages append into
                // that same list.
                if (page == 1) {
                    ballBeans = list;
                } else {
                    ballBeans.addAll(list);
                }
                mAdapter.setDatas(ballBeans);
                mAdapter.notifyDataSetChanged();
                // A successful first page hides the empty state even when info holds no rows.
                ll_no_data.setVisibility(View.GONE);
                // The size of this page alone, not the running total, decides whether loading
                // continues.
                setMoreListener(list);
            } else if (page > 1) {
                // A later page without rounds ends the paging and keeps the rounds listed.
                setMoreListener(new ArrayList());
            } else {
                // A failed first page drops the old rows and shows the empty state with
                // noData_gone instead of tv_gone, the reverse of onCreate's initial state.
                ballBeans.clear();
                mAdapter.setDatas(ballBeans);
                mAdapter.notifyDataSetChanged();
                ll_no_data.setVisibility(View.VISIBLE);
                tv_gone.setVisibility(View.GONE);
                noData_gone.setVisibility(View.VISIBLE);

            }

        }

    }


    /**
     * A page of exactly count rows (10) may be followed by more, so the load-more listener is
     * armed. A shorter page, say 7 rows, or an empty list removes the listener and hides its
     * progress view. Paging then stays off until a confirm brings a full first page.
     */
    private void setMoreListener(List l) {
        if (l.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the live filter fields, so popup edits made without pressing
                            // confirm also reach the following pages.
                            page = page + 1;
                            NetRequestTools.getOverBallListByType2(EndBallsActivity.this, EndBallsActivity.this, groupNo, starTimeText, endTimeText, stadiumId, players, page, count);
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }


    /**
     * Only RESULT_OK replies are read. The stadium reply updates the label only if the popup was
     * built; the player replies all redraw fastRecordAdapter, which exists once the popup has been
     * shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHANGDA) {
                stadiumId = data.getStringExtra("stadiumId");
                stadiumName = data.getStringExtra("stadiumName");
                if (stadium_name != null) {
                    stadium_name.setText(stadiumName);
                }
            } else if (requestCode == 999) {
                // Request 999 replaces the selection with the returned list.
                players = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
            } else if (requestCode == 996) {
                // Request 996 appends only players whose user name, ignoring case, is not yet
                // chosen; a null list leaves the selection unchanged.
                ArrayList<GolfPlayerBean> playerBeans = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (playerBeans != null) {
                    for (GolfPlayerBean item : playerBeans) {
                        if (!isPlayerSelected(item)) {
                            players.add(item);
                        }
                    }
                }
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
            } else if (requestCode == 1472) {
                // Request 1472 copies playerName into userName when set, skips exact user-name
                // matches and adds players only while fewer than five are chosen. It copies the
                // name back into playerName for each one it adds. With four chosen and three new
                // names returned, only the first new one is added.
                ArrayList<GolfPlayerBean> playerBeans = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                if (playerBeans != null) {
                    for (GolfPlayerBean item : playerBeans) {
                        boolean isExist = false;
                        if (item.getPlayerName() != null) {
                            item.setUserName(item.getPlayerName());
                        }
                        for (GolfPlayerBean bean : players) {
                            if (item.getUserName().equals(bean.getUserName())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            if (players.size() < 5) {
                                item.setPlayerName(item.getUserName());
                                players.add(item);
                            }
                        }
                    }
                }
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();
            } else if (requestCode == TeamPlayerAcitvity.ADDPLAYER) {
                // The add tile's reply replaces players with the returned list as it is.
                ArrayList<GolfPlayerBean> playerBeans = (ArrayList<GolfPlayerBean>) data.getSerializableExtra("players");
                players=  playerBeans;
                Log.i("ATHss","----"+players);
                fastRecordAdapter.setDatas(players);
                fastRecordAdapter.notifyDataSetChanged();

            }
        }

    }

    /**
     * Linear scan of players comparing user names without regard to case; used by the 996 merge.
     */
    private boolean isPlayerSelected(GolfPlayerBean item) {
        for (GolfPlayerBean bean : players) {
            if (bean.getUserName().equalsIgnoreCase(item.getUserName())) {
                return true;
            }
        }
        return false;
    }
}
