/*
 * Shows a golf event's details and, in edit mode, lets the user change them and send them back to
 * the server. onCreate reads the intent extras, requests the event data by id and binds the views;
 * the 1052 branch of commonConectResult then parses the reply into balls and fills the text views.
 * Taps open a text edit screen, a stadium picker, a date dialog or a wheel picker, and their
 * results come back through onActivityResult or listeners, updating the views and setting
 * isModify. saveModify sends the views' current text plus belongType and stadiumId, and the 1567
 * reply closes the screen when its code is 100. isModify drives the unsaved-changes prompt in
 * onBackPressed.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.bean.GolfBalls;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GameEventModifyHoleInfoActivity extends BaseActivity {

    private LinearLayout address;

    private LinearLayout name;

    private TextView save;

    private TextView addressName;

    private LinearLayout beginTime;

    private LinearLayout endTime;

    private LinearLayout living;

    private LinearLayout applyTime;

    private LinearLayout costIns;

    private LinearLayout gameIns;

    private TextView tvName;

    private TextView tvAddress;

    private TextView tvBeginTime;

    private TextView tvEndTime;

    private TextView tvLiving;

    private TextView tvApplyTime;

    private TextView tvCostIns;

    private TextView tvGameIns;

    private TextView tvType;

    /**
     * One minute-precision pattern both parses the date views when a picker opens and formats the
     * picked date back into them, so the three date views always hold text in this form after an
     * edit.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    /**
     * Set once in getIntentParams and used as the lower bound for every date pick on this screen.
     */
    private Date initTime = null;

    /**
     * Stays null until a 1052 reply with code 100 arrives; the address and visibility rows and the
     * save action do nothing while it is null.
     */
    private GolfBalls balls;

    /**
     * Event id from the launching intent, used only for the load request.
     */
    private String ballsId;

    private String groupNo;

    // 参赛对象 =0, 公开=1
    private int belongType;

    /**
     * 0 means view-only: the title text, the hidden arrows and save button, and onClick ignoring
     * every tap all depend on it. Any other value enables editing, and a missing extra defaults to
     * 0.
     */
    private int isEdit;

    // 显示时，是否进行了修改
    private boolean isModify = false;

    /**
     * Set only from a SelectStadiumActivity result, never from the loaded event, and passed as is
     * to the save request.
     */
    private String stadiumId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_modify_hole_info);
        // Must run after setContentView, because it ends in initView, which looks up views in that
        // layout.
        getIntentParams();
    }

    /***请求该比赛球队列表信息****/
    private void getIntentParams() {
        Intent intent=getIntent();
        ballsId=intent.getStringExtra("ballsId");
        isEdit=intent.getIntExtra("isEdit",0);
        groupNo=intent.getStringExtra("groupNo");
        // The reply is handled in commonConectResult, which writes into the text views that
        // initView binds below.
        NetRequestTools.getBallsPlayerList(this, this, ballsId);
        // Captured once here, so the earliest date a picker accepts stays fixed at the moment the
        // screen opened, even if it stays open for days.
        initTime = new Date();
        initView();
    }

    private void initView() {
        TextView centerTv = (TextView) findViewById(R.id.title_center_tv);
        if(isEdit==0){
            centerTv.setText("赛事信息");
        }else {
            centerTv.setText("修改赛事信息");
        }
        Button backBtn = (Button) findViewById(R.id.title_back_butn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        name = (LinearLayout) findViewById(R.id.name);
        address = (LinearLayout) findViewById(R.id.address);
        beginTime = (LinearLayout) findViewById(R.id.begin_time);
        endTime = (LinearLayout) findViewById(R.id.end_time);
        applyTime = (LinearLayout) findViewById(R.id.apply_time);
        living = (LinearLayout) findViewById(R.id.living);
        costIns = (LinearLayout) findViewById(R.id.cost_ins);
        gameIns = (LinearLayout) findViewById(R.id.game_ins);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
        tvEndTime = (TextView) findViewById(R.id.tvEndTime);
        tvApplyTime = (TextView) findViewById(R.id.tvApplyTime);
        tvLiving = (TextView) findViewById(R.id.tvLiving);
        tvCostIns = (TextView) findViewById(R.id.tvCostIns);
        tvGameIns = (TextView) findViewById(R.id.tvGameIns);
        addressName = (TextView) findViewById(R.id.addressName);
        tvType = (TextView) findViewById(R.id.tvType);
        save = (TextView) findViewById(R.id.save);
        // All rows and the save button share this activity's onClick, while the back button has
        // its own listener, so back still works in view-only mode.
        save.setOnClickListener(this);
        name.setOnClickListener(this);
        address.setOnClickListener(this);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        living.setOnClickListener(this);
        applyTime.setOnClickListener(this);
        costIns.setOnClickListener(this);
        gameIns.setOnClickListener(this);
        // In view-only mode the rows keep their click listener, but onClick returns at once, so
        // hiding these only removes the visual cues.
        if(isEdit==0){
            findViewById(R.id.right1).setVisibility(View.GONE);
            findViewById(R.id.right2).setVisibility(View.GONE);
            findViewById(R.id.right3).setVisibility(View.GONE);
            findViewById(R.id.right4).setVisibility(View.GONE);
            findViewById(R.id.right5).setVisibility(View.GONE);
            findViewById(R.id.right6).setVisibility(View.GONE);
            findViewById(R.id.right7).setVisibility(View.GONE);
            findViewById(R.id.right8).setVisibility(View.GONE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }

    }

    // 在back操作前，如果有chage标志，提示没有保存！是否退出？
    @Override
    public void onBackPressed() {
        // isModify is set by each accepted edit and cleared when save is tapped, before the save
        // reply is known, so leaving right after tapping save asks no question.
        if (isModify) {
            new AlertDialog.Builder(GameEventModifyHoleInfoActivity.this)
                    .setTitle("温馨提示")
                    .setMessage("您有修改内容还未保存，是否退出")
                    .setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                // Cancel does nothing, so the dialog closes and the user stays on
                                // this screen.
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    GameEventModifyHoleInfoActivity.this
                                            .finish();
                                }
                            }).create().show();
        } else {
            GameEventModifyHoleInfoActivity.this.finish();
        }
    }

    @Override
    public void onClick(View view) {
        if(isEdit==0){
            return;
        }
        Intent intent = null;

        // 打开明细输入框
        switch (view.getId()) {
            case R.id.save:
                // Cleared before the request is sent; the reply is handled in the 1567 branch of
                // commonConectResult.
                isModify = false;
                saveModify();
                break;

            case R.id.name:
                intent = new Intent(GameEventModifyHoleInfoActivity.this,
                        DetailEditActivity.class);
                intent.putExtra("title", "修改赛事名称");
                intent.putExtra("info", tvName.getText() + "");
                // onActivityResult matches the name edit on resultCode 1001, not on the request
                // code, so this branch only takes effect when the edit screen finishes with 1001
                // as its result code.
                intent.putExtra("key", 1001);
                startActivityForResult(intent, 1001);
                break;

            case R.id.address:
                if(balls == null){
                    break;
                }
                // Type 1 events take a free-text address through DetailEditActivity, handled under
                // request 1005; other types pick a stadium, handled under request 1002, which also
                // records stadiumId.
                if(balls.getBallsType()==1){
                    intent = new Intent(GameEventModifyHoleInfoActivity.this,
                            DetailEditActivity.class);
                    intent.putExtra("title", "修改比赛地点");
                    intent.putExtra("info", tvAddress.getText() + "");
                    intent.putExtra("key", 1005);
                    startActivityForResult(intent, 1005);
                }else {
                    startActivityForResult(new Intent(GameEventModifyHoleInfoActivity.this,
                            SelectStadiumActivity.class), 1002);
                }
                break;

            case R.id.begin_time:
                showDatePickDialog(0);
                break;

            case R.id.end_time:
                showDatePickDialog(1);
                break;
            case R.id.apply_time:
                showDatePickDialog(2);
                break;
            case R.id.living:
                if(balls == null){
                    break;
                }
                // Two-option wheel; the chosen text maps back to belongType by comparing it with
                // the first option, so any other text counts as public, 1.
                ObjectSelectView popWin = new ObjectSelectView();
                ArrayList<String> list = new ArrayList<String>();
                list.add("仅参赛球队");
                list.add("公开");
                popWin.addWheelDatas(GameEventModifyHoleInfoActivity.this,
                        "公开范围", list, null, false, 0);

                popWin.showIn(null, ObjectSelectView.Buttons.NONE);
                popWin.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

                    @Override
                    public void onButtonClicked(int buttonId,
                                                ArrayList<ArrayList<Object>> selectList) {

                        // Only button 0 applies the choice; any other button leaves the current
                        // value and isModify untouched.
                        if (buttonId == 0) {
                            ArrayList<Object> listWin = selectList.get(0);
                            String select = (String) listWin.get(0);
                            tvLiving.setText(select);
                            isModify = true;
                            if (tvLiving.getText().toString().equals("仅参赛球队")) {
                                belongType = 0;
                                // Written both to the field that saveModify sends and to the
                                // loaded event object, so the two stay equal.
                                balls.setBelongType(belongType);
                            } else {
                                //公开
                                belongType = 1;
                                balls.setBelongType(belongType);
                            }
                        }
                    }
                });
                break;
            case R.id.cost_ins:
                intent = new Intent(GameEventModifyHoleInfoActivity.this,
                        RecruitmentDetailEditActivity.class);
                intent.putExtra("title", "修改赛事说明");
                intent.putExtra("info", tvCostIns.getText() + "");
                intent.putExtra("key", 1004);
                // The edited text comes back with resultCode 1004 and is written into tvCostIns.
                startActivityForResult(intent, 1004);
                break;

            case R.id.game_ins:
                intent = new Intent(GameEventModifyHoleInfoActivity.this,
                        RecruitmentDetailEditActivity.class);
                intent.putExtra("title", "修改费用说明");
                intent.putExtra("info", tvGameIns.getText() + "");
                intent.putExtra("key", 1003);
                // The edited text comes back with resultCode 1003 and is written into tvGameIns.
                startActivityForResult(intent, 1003);
                break;

            default:
                break;
        }
    }

    /**
     * @param type 0-开始时间，1-结束时间，2-报名时间
     */
    private void showDatePickDialog(int type) {
        final DatePickDialog dialog = new DatePickDialog(
                GameEventModifyHoleInfoActivity.this, true, false);
        try {
            // Seeds the picker with the row's current text; if that text is empty or not in
            // sFormat's pattern, parse throws, the exception is caught and setCustomCalendar is
            // skipped.
            Date sTime = null;
            if (type == 0) {// 开始
                sTime = (sFormat.parse(tvBeginTime.getText().toString()));
            } else if (type == 1) {
                sTime = (sFormat.parse(tvEndTime.getText().toString()));
            } else {
                sTime = (sFormat.parse(tvApplyTime.getText().toString()));
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sTime);
            dialog.setCustomCalendar(calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendarGetted) {
                // 校验日期，不能早于今天；
                String todayStr = sFormat.format(initTime);
                // The lower bound is initTime cut to minute precision by formatting it and
                // converting it back through CommonTool; a pick earlier than that shows a toast
                // and returns without changing any view or calling dismiss.
                Date checkDate = calendarGetted.getTime();
                if (checkDate.before(CommonTool
                        .convertStr2Date1(todayStr))) {
                    ToastManager.showToastInShortBottom(
                            GameEventModifyHoleInfoActivity.this,
                            "不能选择今天以前的日期哦"
                    );
                    return;
                }
                // Only accepted picks reach here; the same type index that chose the source view
                // chooses the target, so 0, 1 and 2 write the begin, end and apply views.
                isModify = true;
                String text = sFormat.format(calendarGetted.getTime());

                if (type == 0) {
                    tvBeginTime.setText(text);
                } else if (type == 1) {
                    tvEndTime.setText(text);
                } else {
                    tvApplyTime.setText(text);
                }
                {
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name edit is recognised by result code alone, whatever the request code; stadium and
        // address results need RESULT_OK and are then told apart by request code.
        if (resultCode == 1001) {// 赛事名称
            Bundle bunde = data.getExtras();
            String result = bunde.getString("info");
            // An empty name is refused with a toast, and the view keeps its old text and isModify
            // its old value.
            if (result == null || "".equals(result)) {
                ToastManager.showToastInLong(
                        GameEventModifyHoleInfoActivity.this,
                        "比赛名称修改失败，比赛名称不能为空");
                return;
            }
            isModify = true;
            tvName.setText(result);
        } else if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                // Only a stadium id different from the stored one counts as a change; the
                // displayed name comes from the same result.
                if(!data.getStringExtra("stadiumId").equals(stadiumId)){// 球场
                    isModify = true;
                    stadiumId = data.getStringExtra("stadiumId");
                    String stadiumName = data.getStringExtra("stadiumName");
                    tvAddress.setText(stadiumName);
                }
            }else if (requestCode == 1005) {
                Bundle bunde = data.getExtras();
                String result = bunde.getString("info");
                if (result == null || "".equals(result)) {
                    ToastManager.showToastInLong(
                            GameEventModifyHoleInfoActivity.this,
                            "比赛地点修改失败，比赛地点不能为空");
                    return;
                }
                isModify = true;
                tvAddress.setText(result);
            }


        } else if (resultCode == 1003) {// 赛事说明
            Bundle bunde = data.getExtras();
            String result = bunde.getString("info");
            // Unlike name and address, an empty or missing description is accepted and still flags
            // a change.
            isModify = true;
            tvGameIns.setText(result);
        } else if (resultCode == 1004) {// 费用说明
            Bundle bunde = data.getExtras();
            String result = bunde.getString("info");
            isModify = true;
            tvCostIns.setText(result);
        }

    }

    /**
     * 保存修改信息
     */
    private void saveModify() {
        // Without a loaded event there is no id to send, so nothing is requested and no feedback
        // is shown.
        if (balls == null) {
            return;
        }
        // Every value is read from the text views, so fields never edited are sent back as loaded;
        // belongType is sent as its string form, 0 or 1.
        NetRequestTools.gameModifyHoleInfo(this, this, balls.getId(), tvName
                        .getText().toString(), tvAddress.getText().toString(),
                tvBeginTime.getText().toString(), tvEndTime.getText()
                        .toString(), tvApplyTime.getText().toString(),
                String.valueOf(belongType), tvCostIns.getText().toString(),
                tvGameIns.getText().toString(), stadiumId);

    }


    @Override
    public void commonConectResult(String result, int type) {
        // The progress indicator is closed first, even for an empty reply, which is then ignored.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        try {
            if (type == 1567) {
                JSONObject json = JSONObject.parseObject(result);
                String code = json.getString("code");
                // The RESET_BALLS broadcast goes out for every save reply that parses, before the
                // code is checked; code 100 then closes the screen, and any other code shows the
                // server's msg.
                Intent intent=new Intent(GameEventManageActivity.RESET_BALLS);
                sendBroadcast(intent);
                if ("100".equals(code)) {
                    finish();
                } else {
                    ToastManager.showToastInShort(
                            GameEventModifyHoleInfoActivity.this,
                            "" + json.getString("msg")
                    );
                }
            } else if (type == 1052) {
                JSONObject json = JSONObject.parseObject(result);
                // 数据获取成功
                if (json.get("code").equals("100")) {
                    // The same JSON is parsed twice: once into GolfBalls for the top-level fields,
                    // and again for the players array, which is attached to that object.
                    balls= JSONObject.parseObject(result, GolfBalls.class);
                    String playersStr=json.getString("players");
                    //通过playeStr返回球队列表
                    List<GolfPlayerBean> playerList = JSONArray.parseArray(
                            playersStr, GolfPlayerBean.class);
                    balls.setBallsPlayers((ArrayList<GolfPlayerBean>) playerList);


                    tvType.setText(CommonTool.getBallsTypeName(balls.getBallsType()));
                    tvName.setText(balls.getName());
                    // Type 1 events show the free-text address; other types relabel the row and
                    // show the course name, matching the two branches of the address case in
                    // onClick.
                    if(balls.getBallsType()==1){
                        tvAddress.setText(balls.getAddress());
                    }else {
                        addressName.setText("比赛地点:");
                        tvAddress.setText(balls.getCourseName());
                    }
                    tvBeginTime.setText(balls.getStartTime());
                    tvEndTime.setText(balls.getRegistDeadline());
                    tvApplyTime.setText(balls.getApplyDeadTime());
                    // If belongType is absent, both the visibility text and the belongType field
                    // keep their previous values, 0 by default.
                    if(balls.getBelongType()!=null){
                        if(balls.getBelongType()==0){
                            tvLiving.setText("仅参赛球队");
                        }else {
                            tvLiving.setText("公开");
                        }
                    }
                    if(balls.getBelongType()!=null){
                        belongType=balls.getBelongType();
                    }
                    tvCostIns.setText(balls.getCostDesc());
                    tvGameIns.setText(balls.getMemo());
                }
            }


        } catch (Exception e) {
            // A parse error or missing field ends handling after logging; views already filled
            // keep their new text.
            e.printStackTrace();
        }
    }
}
