/*
 * Lets the user build a filter for finished matches from a course, a month and a set of players,
 * then returns it to the caller. A MyBallFilterBean passed in under the "bean" extra seeds the
 * screen, and each choice is written into the bean as soon as it is made. The course comes back
 * from HasPlayedCourseActivity, the month from a day-less date dialog, and the players from
 * SelectPlayerActivity. The confirm button returns the bean under "bean" with RESULT_OK and
 * finishes. The clear button swaps in a fresh bean and resets the labels.
 */
package com.evlalin.golf.activity.sub;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.bean.MyBallFilterBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MyMatchEndFilterActivity extends BaseActivity {
    /**
     * Request codes that onActivityResult uses to tell the course pick from the player pick; they
     * only need to differ from each other.
     */
    public static final int REQUEST_CODE_STADIUM = 1;
    public static final int REQUEST_CODE_PLAYERS = 2;
    private String starTimeText;
    /**
     * Formats only year and two-digit month, so the day part of the dialog's calendar is dropped
     * and the text matches the day-less picker.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat(
            "yyyy-MM");
    private TextView courseName, month;
    private ViewGroup playerSpan;
    /**
     * Working player selection: sent to SelectPlayerActivity under "players" and refilled from its
     * result.
     */
    private ArrayList <GolfPlayerBean> players = new ArrayList <GolfPlayerBean>();
    private List<HashMap<String, Object>> selectPlayerList = new ArrayList<HashMap<String, Object>>();
    /**
     * Id from the last course pick; "-1" until a course has been chosen on this screen.
     */
    private String courseId = "-1";
    /**
     * Filter being edited; initViews replaces it with whatever the caller passed, which may be
     * null.
     */
    private MyBallFilterBean bean=new MyBallFilterBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_match_end_filter);
        // initViews must run first, because it reads the incoming bean and looks up the views that
        // initValues fills.
        initViews();
        initValues();
    }

    public void initViews() {

        initTitle("筛选");
        // The caller's filter, or null when none was passed; initValues handles the null case.
        bean=(MyBallFilterBean)getIntent().getSerializableExtra("bean");
        courseName = (TextView) findViewById(R.id.courseName);
        month = (TextView) findViewById(R.id.month);
        playerSpan = (ViewGroup) findViewById(R.id.playerSpan);
        findViewById(R.id.clear).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
        findViewById(R.id.courseView).setOnClickListener(this);
        findViewById(R.id.monthView).setOnClickListener(this);
        findViewById(R.id.addPlayer).setOnClickListener(this);
    }

    public void initValues() {
        // With no filter passed, start from an empty bean and show the all-courses label and a
        // blank month.
        if(bean==null){
            bean=new MyBallFilterBean();
            courseName.setText("全部球场");
            month.setText("");
        }else{
            // The course label depends on the id, not the name, so a bean that has a name but no
            // id still shows all courses.
            if(bean.getCourseId()!=null){
                courseName.setText(bean.getCourseName());
            }else{
                courseName.setText("全部球场");
            }
            if(bean.getSelectTime()!=null){
                month.setText(bean.getSelectTime());
            }else{
                month.setText("");
            }
            if(bean.getPlayers()!=null){
                // Draw the avatars and adopt the bean's list as the working selection, so the next
                // player pick starts from it.
                fullPlayerSpanView(bean.getPlayers());
                players=bean.getPlayers();
            }else{
                playerSpan.removeAllViewsInLayout();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear:
                // Discarding the edited bean drops course, month and players in one step; the
                // labels are reset by hand to match.
                bean=new MyBallFilterBean();

                fullPlayerSpanView(bean.getPlayers());
                courseName.setText("全部球场");
                month.setText("");
                break;
            case R.id.sure:
                // Hands the edited bean back; the caller reads it from the "bean" extra of the
                // result.
                Intent okintent = new Intent();
                okintent.putExtra("bean", bean);
                setResult(RESULT_OK, okintent);
                finish();
                break;
            case R.id.courseView:
                // The chosen course comes back in onActivityResult as stadiumId and stadiumName.
                Intent intent = new Intent(this, HasPlayedCourseActivity.class);
                startActivityForResult(intent, REQUEST_CODE_STADIUM);
                break;
            case R.id.monthView:
                showDatePickDialog();
                break;
            case R.id.addPlayer:
                Intent it = new Intent(this, SelectPlayerActivity.class);
                it.putExtra("players", players);
                // 100 is passed as the player cap; the remaining extras configure the picker and
                // are read only by it.
                it.putExtra("maxPlayerCount", 100);
                it.putExtra("showGroupPlayers", 1);
                it.putExtra("onlyShowCurrentGroup", 0);
                it.putExtra("requetType", "createBall");
                it.putExtra("belongId", "0");
                it.putExtra("isSuportAllCheck",0);
                startActivityForResult(it, REQUEST_CODE_PLAYERS);
                break;
        }
    }

    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, false,false);
        // With the day column hidden, only year and month are picked.
        dialog.setIfShowDay(false);

        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The dialog reports the choice through this dismiss callback; the label,
                // starTimeText and the bean all get the same yyyy-MM string.
                String date = sFormat.format(calendar.getTime());
                starTimeText = date;
                month.setText(starTimeText);
                bean.setSelectTime(starTimeText);
                dialog.dismiss();
            }
        });

        dialog.showDialog();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {


        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks return here and leave the filter as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case REQUEST_CODE_STADIUM:
                // Both the label and the bean are updated, so the confirm button returns the new
                // course.
                String courseId = intent.getStringExtra("stadiumId");
                String courseName1 = intent.getStringExtra("stadiumName");
                this.courseId = courseId;
                courseName.setText(courseName1);
                bean.setCourseId(courseId);
                bean.setCourseName(courseName1);

                break;
            case REQUEST_CODE_PLAYERS:
                // clear then addAll replaces the contents of the existing list object rather than
                // assigning a new list to the field.
                players.clear();
                players.addAll((ArrayList <GolfPlayerBean>) intent
                        .getSerializableExtra("players"));
                fullPlayerSpanView(players);
                bean.setPlayers(players);
                break;
        }
    }

    /**
     * Rebuilds the player strip. Each player gets one vertical column holding a 50dp avatar above
     * a single-line nickname in 12dp text, and each column has a 10-pixel left margin.
     */
    private void fullPlayerSpanView(ArrayList <GolfPlayerBean> players1) {

        // Existing columns are removed first, so repeated calls do not stack duplicate avatars.
        playerSpan.removeAllViewsInLayout();
        for (GolfPlayerBean player : players1) {
            LinearLayout l = new LinearLayout(this);
            LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            l.setGravity(Gravity.CENTER_HORIZONTAL);
            l2.setMargins(10, 0, 0, 0);
            l.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams wl = new LinearLayout.LayoutParams(
                    CommonTool.dip2px(this, 50), CommonTool.dip2px(this, 50));
            AvatarView iv = new AvatarView(this);
            iv.setAdjustViewBounds(true);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            String pName = player.getUserName();
            // A player with isTourist 0 loads their logo URL; any other value shows the bundled
            // tourist drawable instead.
            if(player.getIsTourist()==0) {

                iv.setAvatarUrl(player.getLogo());
            }else{
                Drawable touristDraw = getResources().getDrawable(R.drawable.tourist);
                iv.setImageDrawable(touristDraw);
            }
            HashMap<String, Object> tmpMap = new HashMap<String, Object>();
            tmpMap.put("userName", pName);

            selectPlayerList.add(tmpMap);
            l.addView(iv, wl);
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tv.setText(player.getNickName());
            l.addView(tv, tvParams);
            playerSpan.addView(l, l2);
        }
    }


}
