/*
 * Lets the signed-in user compare their golf records with one friend's over a range of months,
 * optionally for a single course, by opening a web page built from those choices. onCreate builds
 * the views, puts the user in as player one and fills the default range from last month to this
 * month. onClick routes taps to the month picker, the course picker or the check action. Picker
 * results come back through onActivityResult and update players, player1, player2 and courseId.
 * The check action then joins those values into the page's query string.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordSummaryShareCompareActivity extends BaseActivity {
    public static final int REQUEST_CODE_FRIEND = 1;
    private static final int REQUEST_CODE_STADIUM = 2; //选择球场

    private TextView startTime;
    private TextView endTime;
    private TextView check;

    private TextView name1;
    private TextView name2;
    private View addUser;
    private View player;
    private AvatarView player1logo;
    private AvatarView player2logo;
    private TextView courseName;
    /**
     * Always starts with the user's own entry, so its size is 1 until the friend picker returns.
     * The picker's result list replaces it as a whole, and check refuses to proceed while it holds
     * fewer than 2 entries.
     */
    private ArrayList<GolfPlayerBean> players = new ArrayList<>();
    private DatePickDialog dialog;
    private String fristday;
    private String nowday;
    /**
     * Year-month pattern shared by getTime and the month picker, so both date fields always hold
     * the same text shape that is sent as startTime and endTime.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM");
    private int type = 0;
    private String endTimext;
    private String player1;
    private String player2;
    /**
     * An empty value means no course filter; the URL still carries an empty courseId parameter. It
     * is set by the course picker and cleared by the reset button.
     */
    private String courseId = "";
    private GolfPlayerBean mySelfBean = new GolfPlayerBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_summary_share_compare);
        initTitle("好友PK总结");
        initviews();
        getTime();
        // Asks the server for the user's tee settings; the reply arrives in commonConectResult,
        // which only checks for an empty response.
        NetRequestTools.getPersonTeeConfInfo(this, this, SysModel.getUserInfo().getUserName());
    }

    public void initviews() {
        startTime = findViewById(R.id.startTime);
        endTime = findViewById(R.id.endTime);
        check = findViewById(R.id.check);
        name1 = findViewById(R.id.name1);
        name2 = findViewById(R.id.name2);
        addUser = findViewById(R.id.addPlayer);
        player = findViewById(R.id.player);
        player1logo = findViewById(R.id.ball_my_logo1);
        player2logo = findViewById(R.id.ball_my_logo2);
        courseName = findViewById(R.id.courseName);
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.end).setOnClickListener(this);
        findViewById(R.id.course).setOnClickListener(this);
        check.setOnClickListener(this);
        mySelfBean.setNickName(SysModel.getUserInfo().getNickName());
        mySelfBean.setUserName(SysModel.getUserInfo().getUserName());
        mySelfBean.setLogo(SysModel.getUserInfo().getLogo());
        // Adding the user first makes the user the default player one and the first entry the
        // friend picker sees as already chosen.
        players.add(mySelfBean);
        // player2 stays null until refreshUi receives a two-entry list; the size check in onClick
        // keeps a null player2 out of the URL.
        player1 = SysModel.getUserInfo().getUserName();
        name1.setText(SysModel.getUserInfo().getNickName());
        player1logo.setAvatarUrl(SysModel.getUserInfo().getLogo());
        Button rightBtn = (Button) findViewById(R.id.title_right_btn);
        rightBtn.setText("重置");
        rightBtn.setVisibility(View.VISIBLE);
        // Reset clears only the course filter; the months and the chosen players are kept.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseId = "";
                courseName.setText("");
            }
        });
    }

    /**
     * 添加好友
     */
    public void addUser(View v) {
        // Sends the current players so the picker can show them as chosen, capped at two players
        // in total; the reply comes back under REQUEST_CODE_FRIEND.
        Intent selectIntent = new Intent(this, SelectPlayerActivity.class);

        ArrayList<Object> userList = new ArrayList<>();
        userList.add(SysModel.getUserInfo());
        selectIntent.putExtra("players", players);
        selectIntent.putExtra("maxPlayerCount", 2);
        selectIntent.putExtra("showGroupPlayers", 1);
        selectIntent.putExtra("onlyShowCurrentGroup", 0);
        selectIntent.putExtra("requetType", "createBall");
        selectIntent.putExtra("belongId", "0");
        selectIntent.putExtra("isSuportAllCheck", 0);
        startActivityForResult(selectIntent, REQUEST_CODE_FRIEND);
    }

    public void getTime() {
        Calendar cale = Calendar.getInstance();
        // Calendar carries the change across the year boundary, so in January the start month
        // becomes December of the previous year.
        cale.add(Calendar.MONTH, -1);
        fristday = sFormat.format(cale.getTime());
        long currentTime = System.currentTimeMillis();
        Date date = new Date(currentTime);
        nowday = sFormat.format(date);

        startTime.setText(fristday);
        endTime.setText(nowday);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                type = 0;
                showDatePickDialog(0);
                break;
            case R.id.check:

                // With only the user selected there is no opponent, so a toast is shown and no
                // page is opened.
                if (players.size() < 2) {
                    ToastManager.showToastInShort(this, "请选择要PK的好友");
                    break;
                }

                Intent resultIntent = new Intent(RecordSummaryShareCompareActivity.this, CommonBrowserActivity.class);
                // The query order is userName, startTime, endTime, player1, player2, courseId. The
                // months are read from the text fields, so they reflect the last picker choice or
                // the defaults.
                resultIntent.putExtra("url", getResources().getString(R.string.recordSummarysharePk) + "?userName=" + SysModel.getUserInfo().getUserName() + "&startTime=" + startTime.getText().toString() + "&endTime=" + endTime.getText().toString() + "&player1=" + player1 + "&player2=" + player2 + "&courseId=" + courseId);
                resultIntent.putExtra("title", name1.getText() + " PK " + name2.getText());
                resultIntent.putExtra("isShareType", 5);
                // The shared time label joins the start and end month text with 至 between them.
                resultIntent.putExtra("time", startTime.getText().toString() + "至" + endTime.getText().toString());
                startActivity(resultIntent);


                break;
            case R.id.end:
                type = 1;
                showDatePickDialog(1);
                break;
            case R.id.course:
                Intent intent = new Intent(this, SelectStadiumActivity.class);
                startActivityForResult(intent, REQUEST_CODE_STADIUM);
                break;
        }

    }

    /**
     * The type argument, not the field, decides which field the result goes to: 0 writes the start
     * month and 1 writes the end month. Hiding the day column matches the year-month format.
     */
    private void showDatePickDialog(final int type) {
        dialog = new DatePickDialog(this, false, false);
        dialog.setIfShowDay(false);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The picked month is written to its field as-is, whatever the other field
                // currently holds.
                String date = sFormat.format(calendar.getTime());
                if (type == 0) {
                    try {
                        String s = sFormat.format(new Date());
                        sFormat.parse(date);
                        sFormat.parse(s);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    startTime.setText(date);
                } else if (type == 1) {
                    String s = startTime.getText().toString();
                    try {
                        sFormat.parse(s);
                        sFormat.parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    endTime.setText(date);
                }

                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }

    @Override
    public void commonConectResult(String result, int serviceId) {
        if (result == null || result.length() == 0) {
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker leaves the earlier selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FRIEND:
                    // A null or empty list keeps the previous players. Otherwise the list replaces
                    // players before refreshUi runs, and refreshUi reads players, so the two must
                    // stay the same list.
                    ArrayList<GolfPlayerBean> currList = (ArrayList<GolfPlayerBean>) intent.getSerializableExtra("players");
                    if (currList != null && currList.size() > 0) {
                        this.players = currList;
                        refreshUi(currList);
                    }
                    break;
                case REQUEST_CODE_STADIUM:
                    if (null != intent) {
                        courseId = intent.getStringExtra("stadiumId");
                        String stadiumName = intent.getStringExtra("stadiumName");
                        courseName.setText(stadiumName);
                    }
                    break;
            }
        }
    }

    /**
     * A list of one shows the add button and clears player two to an empty string. A list of two
     * shows both players and hides the add button. Any other size leaves the screen and
     * player1/player2 unchanged. Player one is taken from index 0 of the returned list, which need
     * not be the user.
     */
    private void refreshUi(ArrayList<GolfPlayerBean> currList) {

        if (currList.size() == 1) {
            player.setVisibility(View.GONE);
            addUser.setVisibility(View.VISIBLE);
            player1logo.setAvatarUrl(players.get(0).getLogo());
            name1.setText(players.get(0).getNickName());
            player1 = players.get(0).getUserName();

            name2.setText("");
            player2logo.setAvatarUrl(null);
            player2 = "";

        } else if (currList.size() == 2) {
            player.setVisibility(View.VISIBLE);
            addUser.setVisibility(View.GONE);
            player1logo.setAvatarUrl(players.get(0).getLogo());
            name1.setText(players.get(0).getNickName());
            player1 = players.get(0).getUserName();

            player2logo.setAvatarUrl(players.get(1).getLogo());
            name2.setText(players.get(1).getNickName());
            player2 = players.get(1).getUserName();

        }
    }
}
