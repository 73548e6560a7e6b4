/*
 * Shows one golf event's details and, when opened in edit mode, lets the user change them and send
 * them back. Opening reads the intent extras, requests the event, and wires the views. A reply
 * handled as action 1052 fills every row and stores the parsed event in balls, which saving and
 * the visibility picker need. Tapping a row opens a text sub-screen (answered through
 * onActivityResult), a date picker or a wheel picker, and each accepted change sets isModify. Save
 * sends the displayed texts plus belongType, and an action-1196 reply with code "100" closes the
 * screen.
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

public class GameEventModifyInfoActivity extends BaseActivity{

    /**
     * Stays null until an action-1052 reply with code "100" is parsed; onClick blocks save and the
     * visibility row while it is null.
     */
    private GolfBalls balls;
    /**
     * One minute-precision pattern is used both to parse a row's text to preset the picker and to
     * write the picked value back.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private LinearLayout name,address,beginTime,endTime,applyTime,living,costIns,gameIns;
    private TextView tvName,tvAddress,tvBeginTime,tvEndTime,tvApplyTime,tvLiving,tvType,tvCostIns,tvGameIns;
    private String ballsId;
    private TextView save;
    private String groupNo;
    /**
     * Every check compares with 0, so any other value behaves as edit mode.
     */
    private int isEdit;//0为查看比赛信息，1为修改比赛信息
    /**
     * Sent to the server as its decimal string; it stays 0 if the reply has no belongType and the
     * user never picks.
     */
    private int belongType;//仅参赛球队（0）、公开（1）
    /**
     * Set once when the screen opens; date picks earlier than this moment are rejected.
     */
    private Date initTime = null;

    /**
     * Set by each accepted edit and cleared when save is tapped, before any reply arrives; while
     * true, back asks for confirmation.
     */
    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_event_modify_info);
        // getIntentParams also looks up the views, so the layout must be set first.
        getIntentParams();
    }

    /*获取参数*/
    private void getIntentParams() {
        ballsId=getIntent().getStringExtra("ballsId");
        isEdit =getIntent().getIntExtra("isEdit",0);
        groupNo=getIntent().getStringExtra("groupNo");
        // The reply comes back through commonConectResult as action 1052 and fills the rows found
        // in initView.
        NetRequestTools.getBallsPlayerList(this, this, ballsId);
        // Lower bound for every date picked on this screen.
        initTime = new Date();
        initView();
    }



    /*初始化视图*/
    private void initView() {
        TextView title=(TextView) findViewById(R.id.title_center_tv);
        if (isEdit==0){
            title.setText("赛事信息");
        }else {
            title.setText("修改赛事信息");
        }
        Button back=(Button) findViewById(R.id.title_back_butn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        name= (LinearLayout) findViewById(R.id.name);

        address= (LinearLayout) findViewById(R.id.address);
        beginTime= (LinearLayout) findViewById(R.id.begin_time);
        endTime= (LinearLayout) findViewById(R.id.end_time);
        applyTime= (LinearLayout) findViewById(R.id.apply_time);
        living= (LinearLayout) findViewById(R.id.living);
        costIns= (LinearLayout) findViewById(R.id.cost_ins);
        gameIns= (LinearLayout) findViewById(R.id.game_ins);
        tvName=(TextView) findViewById(R.id.tvName);
        tvAddress=(TextView) findViewById(R.id.tvAddress);
        tvBeginTime=(TextView) findViewById(R.id.tvBeginTime);
        tvEndTime=(TextView) findViewById(R.id.tvEndTime);
        tvApplyTime=(TextView) findViewById(R.id.tvApplyTime);
        tvLiving=(TextView) findViewById(R.id.tvLiving);
        tvType=(TextView) findViewById(R.id.tvType);
        tvCostIns=(TextView) findViewById(R.id.tvCostIns);
        tvGameIns=(TextView) findViewById(R.id.tvGameIns);
        save= (TextView) findViewById(R.id.save);
        // Save and all eight rows route to this activity's onClick, which dispatches on view id.
        save.setOnClickListener(this);

        name.setOnClickListener(this);
        address.setOnClickListener(this);
        beginTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        living.setOnClickListener(this);
        applyTime.setOnClickListener(this);
        costIns.setOnClickListener(this);
        gameIns.setOnClickListener(this);

        // View mode hides the eight arrow markers and the save button; the rows still receive
        // taps, but onClick returns at once.
        if (isEdit==0){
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

    @Override
    public void onBackPressed() {
        // Cancel does nothing and leaves the user on the screen; confirm finishes without saving.
        if (isModify){
            new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("您有修改内容还未保存，是否退出")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    GameEventModifyInfoActivity.this.finish();
                                }
                            }).create().show();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // View mode ignores every tap.
        if (isEdit==0) return;
        // Save needs balls.getId() and the picker calls balls.setBelongType, so both wait for the
        // load. The other rows only edit text views and work earlier.
        if (balls == null && (v.getId() == R.id.save || v.getId() == R.id.living)) return;
        switch (v.getId()){
            // The request code equals the key extra, but onActivityResult matches on the result
            // code, so an edit takes effect only when the sub-screen returns that number as its
            // result code.
            case R.id.name:
                Intent intent = new Intent(GameEventModifyInfoActivity.this,
                        DetailEditActivity.class);
                intent.putExtra("title", "修改赛事名称");
                intent.putExtra("info", tvName.getText()+"");
                intent.putExtra("key", 1001);
                startActivityForResult(intent, 1001);
                break;
            case R.id.address:
                Intent intent2 = new Intent(GameEventModifyInfoActivity.this,
                        DetailEditActivity.class);
                intent2.putExtra("title", "修改比赛地点");
                intent2.putExtra("info", tvAddress.getText()+"");
                intent2.putExtra("key", 1002);
                startActivityForResult(intent2, 1002);
                break;
            // Picker type 0 edits the begin row, 1 the end row, and 2 the apply row.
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
                ObjectSelectView ov = new ObjectSelectView();
                ArrayList<String> l2 = new ArrayList<String>();
                l2.add("仅参赛球队");
                l2.add("公开");
                // Index 0 is the teams-only choice and index 1 is public, matching belongType 0
                // and 1.
                ov.addWheelDatas(GameEventModifyInfoActivity.this, "公开范围",l2 , null,false, 0);
                //判断是公开还是仅参赛球队
                ov.showIn(null, ObjectSelectView.Buttons.NONE);
                ov.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

                    @Override
                    public void onButtonClicked(int whichButton,
                                                ArrayList<ArrayList<Object>> selectedOptions) {
                        // Button 0 is taken as confirm. The chosen label decides belongType: the
                        // teams-only label gives 0 and anything else gives 1. The value goes into
                        // both the field and balls.
                        if (whichButton == 0) {
                            String openType = (String) selectedOptions.get(0).get(0);
                            tvLiving.setText(openType);
                            isModify = true;

                            if (tvLiving.getText().toString().equals("仅参赛球队")){
                                belongType = 0;
                                balls.setBelongType(belongType);
                            }else {
                                belongType = 1;
                                balls.setBelongType(belongType);
                            }
                        }
                    }
                });
                break;
            // The round trip is cost_ins → key 1004 → result 1004 → tvCostIns.
            case R.id.cost_ins:
                Intent intent3 = new Intent(GameEventModifyInfoActivity.this,
                        RecruitmentDetailEditActivity.class);
                intent3.putExtra("title", "修改赛事说明");
                intent3.putExtra("info", tvCostIns.getText()+"");
                intent3.putExtra("key", 1004);
                startActivityForResult(intent3, 1004);
                break;
            // The round trip is game_ins → key 1003 → result 1003 → tvGameIns.
            case R.id.game_ins:
                Intent intent4 = new Intent(GameEventModifyInfoActivity.this,
                        RecruitmentDetailEditActivity.class);
                intent4.putExtra("title", "修改费用说明");
                intent4.putExtra("info", tvGameIns.getText()+"");
                intent4.putExtra("key", 1003);
                startActivityForResult(intent4, 1003);
                break;
            case  R.id.save:
                // Cleared before the request, so a failed save still lets back leave without
                // asking.
                isModify=false;
                saveModify();
                break;
        }
    }

    /*进入日期选择器*/
    private void showDatePickDialog(final int type) {
        // If the row's text parses, the picker opens on that value; otherwise it opens without a
        // preset.
        final DatePickDialog datePickDialog = new DatePickDialog(this, true, false);
        Date aDate = null;
        // Empty or malformed row text makes parse throw; the catch skips the preset.
        try {
            if (type == 0) {
                aDate = sFormat.parse(tvBeginTime.getText().toString());
            } else if (type == 1) {
                aDate = sFormat.parse(tvEndTime.getText().toString());
            } else {
                aDate = sFormat.parse(tvApplyTime.getText().toString());
            }
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(aDate);
            datePickDialog.setCustomCalendar(calendar2);
        } catch (Exception e){
            e.printStackTrace();
        }

        datePickDialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String dateTime;
                //把初始时间和选中时间比对
                String dateTimeO =sFormat.format(initTime);
                // An earlier pick only shows a toast and this code does not dismiss the dialog, so
                // the user can choose again. A later or equal pick fills the row, sets isModify
                // and closes the dialog.
                if (calendar.getTime().before(CommonTool.convertStr2Date1(dateTimeO))){
                    ToastManager.showToastInShortBottom(GameEventModifyInfoActivity.this,"不能选择今天以前的日期哦");
                }else {
                    isModify = true;
                    dateTime = sFormat.format(calendar.getTime());

                    if (type == 0) {
                        tvBeginTime.setText(dateTime);
                    } else if (type == 1) {
                        tvEndTime.setText(dateTime);
                    } else {
                        tvApplyTime.setText(dateTime);
                    }
                    datePickDialog.dismiss();
                }
            }
        });
        datePickDialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 1001 and 1002 reject null or empty text with a toast and leave the row
        // unchanged.
        if (resultCode == 1001) {
            String res = data.getExtras().getString("info");
            if (res==null||"".equals(res)){
                ToastManager.showToastInLong(GameEventModifyInfoActivity.this, "比赛名称修改失败，比赛名称不能为空");
            } else {
                isModify=true;
                tvName.setText(res);
            }
        } else if (resultCode == 1002) {
            String res = data.getExtras().getString("info");
            if (res==null||"".equals(res)){
                ToastManager.showToastInLong(GameEventModifyInfoActivity.this, "比赛地点修改失败，比赛地点不能为空");
            } else {
                isModify=true;
                tvAddress.setText(res);
            }
        } else if (resultCode == 1003) {
            String res = data.getExtras().getString("info");
            // The two description results accept any text, including empty, and always mark the
            // screen modified.
            isModify=true;
            tvGameIns.setText(res);
        } else if (resultCode == 1004) {
            String res = data.getExtras().getString("info");
            isModify=true;
            tvCostIns.setText(res);
        }
    }

    /*保存修改信息*/
    private void saveModify() {
        // balls is assigned only by the 1052 response. onClick ignores saving, or choosing a
        // visibility, before that response arrives. The visibility sent is the belongType field,
        // which the 1052 response and the picker assign.
        NetRequestTools.gameModifyInfo(this, this, balls.getId(), tvName.getText().toString(), tvAddress.getText().toString(), tvBeginTime.getText().toString(),
                tvEndTime.getText().toString(), tvApplyTime.getText().toString(), String.valueOf(belongType).toString(), tvCostIns.getText().toString(), tvGameIns.getText().toString());
    }

    @Override
    public void commonConectResult(String result, int action) {
        // The progress indicator is closed for every reply, even an empty one.
        ProgressManager.closeProgress();
        // An empty reply changes nothing on screen.
        if (result == null || "".equals(result))
            return;
        try {
            if (action == 1196) {
                // Only code "100" closes the screen. Any other code shows a retry toast and leaves
                // the edits displayed with isModify already false.
                if ("100".equals(JSONObject.parseObject(result).getString("code"))){
                    finish();
                }
                else {
                    ToastManager.showToastInShort(GameEventModifyInfoActivity.this,"修改失败，稍候再试");
                }

            } else if (action == 1052) {
                JSONObject response = JSONObject.parseObject(result);

                // If the reply has no code, the call throws, the catch below swallows it, and the
                // rows stay unfilled with balls still null.
                if (response.get("code").equals("100")) {
                    // The whole reply maps onto GolfBalls; the players array is parsed separately
                    // and attached below.
                    balls = JSONObject.parseObject(result, GolfBalls.class);
                    List<GolfPlayerBean> list = JSONArray.parseArray(
                            response.getString("players"),
                            GolfPlayerBean.class);

                    balls.setBallsPlayers((ArrayList<GolfPlayerBean>) list);
                    tvType.setText(CommonTool.getBallsTypeName(balls
                            .getBallsType()));
                    tvName.setText(balls.getName());
                    // Type 1 shows the free-text address; every other type shows the course name.
                    if (balls.getBallsType()!=1){
                        tvAddress.setText(balls.getCourseName());
                    }else {
                        tvAddress.setText(balls.getAddress());
                    }
                    tvBeginTime.setText(balls.getStartTime());
                    // The end row shows registDeadline and the apply row shows applyDeadTime.
                    // saveModify sends them back in the same argument order.
                    tvEndTime.setText(balls.getRegistDeadline());
                    tvApplyTime.setText(balls.getApplyDeadTime());
                    // A missing belongType leaves the field at its current value (0 at first) and
                    // leaves the visibility text unchanged.
                    if (balls.getBelongType()!=null){
                        belongType = balls.getBelongType();
                        if (balls.getBelongType()==0){
                            tvLiving.setText("仅参赛球队");
                        }else {
                            tvLiving.setText("公开");
                        }
                    }

                    tvCostIns.setText(balls.getCostDesc());
                    tvGameIns.setText(balls.getMemo());
                }
            }
        } catch (Exception e) {
            // Any parse or cast failure is only printed, and rows filled before the failure keep
            // their new text.
            e.printStackTrace();
        }

    }
}
