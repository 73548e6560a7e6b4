/*
 * Shows one golf team's details for the groupNo passed in the intent, with either a join button or
 * an exit button chosen by the isJoin extra. onCreate loads the play-rule and tee dictionaries,
 * builds the views with placeholder values, then sends the group-info request. commonConectResult
 * handles code 111 by copying the response into clubInfo and the text views, and code 141 by
 * announcing the exit through a broadcast and closing. Taps on the introduction, purpose and
 * regulations open a full-text screen. The exit button asks for confirmation before sending the
 * removal request.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.PromptUtil;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class DetailsGolfClubActivity extends BaseActivity implements IConnection {
    /**
     * Built once when the class loads, so SysApp.getInstance() must already return the application
     * instance at that point.
     */
    private static final String IMAGE_FILE_LOCATION = SysApp.getInstance().getFilesDir() + "/temp.jpg";

    /**
     * Consecutive request codes from 1000 to 1009, written in hex.
     */
    private static final int GET_GOLF_CLUB_DETAIL = 0x03e8;

    private static final int GET_GOLF_CLUB_PURPOSE = 0x03e9;

    private static final int GET_GOLF_CLUB_REG = 0x03ea;

    private static final int GET_GOLF_CLUB_NAME = 0x03eb;

    private static final int GET_GOLF_CLUB_HUIFEI = 0x03ec;

    private static final int GET_GOLF_CLUB_CONTANTNAME = 0x03ed;

    private static final int GET_GOLF_CLUB_CONTANTNO = 0x03ee;

    private static final int GET_GOLF_CLUB_BALL_RELUES = 0x03ef;

    private static final int GET_GOLF_CLUB_MALE_TEE = 0x03f0;

    private static final int GET_GOLF_CLUB_FEMALE_TEE = 0x03f1;

    ArrayList<DictionaryItem> teeDictionaryItem;

    ArrayList<DictionaryItem> playRulesDictionaryItem;

    AvatarView clubIcon;

    TextView name;

    /**
     * Action string of the broadcast sent after a successful exit.
     */
    public static final String EXITGROUP = "exitgroup";

    TextView date;

    TextView purpose;

    TextView regulations;

    TextView descrip;

    TextView huifei;

    TextView chadian;

    TextView contantName;

    TextView fixed;

    TextView mumber_people;

    TextView city;

    boolean imageSeted;

    HashMap<String, String> clubInfo = new HashMap<String, String>();

    RelativeLayout body;

    private String imageUri;

    private Button applyJoin;

    private String groupNo;

    private RelativeLayout title_content;

    /**
     * Handicap bounds are kept as strings and hold "-1" until set.
     */
    private String chadianStart = "-1";

    private String chadianEnd = "-1";

    private boolean isJoin;

    private Button exitGroup;

    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Set to the creation time in onCreate.
     */
    private Date initTime = null;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_golf_club);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        title_content  = findViewById(R.id.title_content);
        // 0x000000 has a zero alpha byte, so the title bar becomes fully transparent rather than
        // black.
        title_content.setBackgroundColor(0x000000);
        initTime = new Date();
        groupNo = getIntent().getStringExtra("groupNo");
        // A missing extra counts as already joined, so the exit button is shown.
        isJoin = getIntent().getBooleanExtra("isJoin", true);
        playRulesDictionaryItem = DictionaryHelper.getDicValues("PLAY_RULE");
        teeDictionaryItem = DictionaryHelper.getDicValues("TEE_CODE");
        initView();
        // Sent after initView so that every field the response fills already exists.
        NetRequestTools.queryGroupInfoCommand(this, this, groupNo);
    }

    private void initView() {
        initTitle("球队详情");
        applyJoin = (Button) findViewById(R.id.join_golf_club);
        exitGroup = (Button) findViewById(R.id.exit_golf_club);
        if (isJoin) {
            exitGroup.setVisibility(View.VISIBLE);
            applyJoin.setVisibility(View.GONE);
        } else {
            exitGroup.setVisibility(View.GONE);
            applyJoin.setVisibility(View.VISIBLE);
        }
        exitGroup.setOnClickListener(this);
        applyJoin.setOnClickListener(this);
        // 球队基本信息
        body = (RelativeLayout) findViewById(R.id.body);
        name = (TextView) findViewById(R.id.golf_club_name);
        city = (TextView) findViewById(R.id.district_label);
        mumber_people = findViewById(R.id.mumber_people);
        date = (TextView) findViewById(R.id.create_date);
        descrip = (TextView) findViewById(R.id.golf_club_discrip);
        fixed = findViewById(R.id.fixed);
        purpose = (TextView) findViewById(R.id.golf_club_purpose);
        regulations = (TextView) findViewById(R.id.golf_club_regulations);
        clubIcon = (AvatarView) findViewById(R.id.team_logo);
        huifei = (TextView) findViewById(R.id.golf_club_huifei);
        chadian = (TextView) findViewById(R.id.golf_club_chadian);
        contantName = (TextView) findViewById(R.id.golf_club_contantName);
        // These are placeholders until the response replaces them: handicap shows 不限, the contact
        // shows the current user's nickname, and the date shows today as yyyy-MM-dd.
        chadian.setText("不限");
        purpose.setOnClickListener(this);
        descrip.setOnClickListener(this);
        regulations.setOnClickListener(this);
        contantName.setText(SysModel.getUserInfo().getNickName());
        // This is the second initTitle call, so its text is the one left on the title bar.
        initTitle("球队基本信息");
        imageSeted = false;
        Date dt = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String time = sdf.format(dt);
        date.setText(time);

    }

    @Override
    public void initTitle(String titleName) {
        TextView title_center_tv = (TextView) findViewById(R.id.title_center_tv);
        title_center_tv.setText(titleName);
        title_center_tv.setTextColor(getResources().getColor(R.color.white));
        Button back = (Button) findViewById(R.id.title_back_butn);
        Drawable leftIcon = getResources().getDrawable(R.drawable.myfoot_back);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. Without this the icon would have empty bounds and would not appear.
        leftIcon.setBounds(0, 0, leftIcon.getMinimumWidth(), leftIcon.getMinimumHeight());
        back.setCompoundDrawables(leftIcon, null, null, null);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Copies clubInfo into the views. An absent entry reads as null, so a missing country prints
     * as "null,<city>". Any exception is swallowed, which leaves the later fields unset.
     */
    public void updateView(HashMap<String, String> clubInfo) {
        Log.i("pk", "" + clubInfo);
        try {
            city.setText(clubInfo.get("country") + "," + clubInfo.get("city"));

            date.setText(clubInfo.get("groupCreateTime"));
            purpose.setText(clubInfo.get("groupPurpose"));
            regulations.setText(clubInfo.get("groupRegulations"));
            descrip.setText(clubInfo.get("groupIntroduction"));
            clubIcon.setGroup(1);
            clubIcon.setAvatarUrl(clubInfo.get("groupLogo"));
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        // The three text fields each pass their current text and a heading to the same viewer
        // activity. The join button opens the request screen with groupNo.
        switch (v.getId()) {
            case R.id.golf_club_discrip:
                Intent intent4 = new Intent(DetailsGolfClubActivity.this, ShowTextForGroupContentActivity.class);
                intent4.putExtra("text", descrip.getText());
                intent4.putExtra("title", "球队简介");
                startActivity(intent4);
                break;
            case R.id.golf_club_purpose:
                Intent intent3 = new Intent(DetailsGolfClubActivity.this, ShowTextForGroupContentActivity.class);
                intent3.putExtra("text", purpose.getText());
                intent3.putExtra("title", "球队宗旨");
                startActivity(intent3);
                break;
            case R.id.join_golf_club:
                Intent intent2 = new Intent(DetailsGolfClubActivity.this, GolfGroupRequestActivity.class);
                intent2.putExtra("groupNo", groupNo);
                startActivity(intent2);
                break;
            case R.id.exit_golf_club:
                // Only the positive button sends the removal request for the current user's name;
                // cancel just closes the dialog.
                new AlertDialog.Builder(this).setTitle("确认退出吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“确认”后的操作
                        NetRequestTools.delPlayerFromGroup(DetailsGolfClubActivity.this, DetailsGolfClubActivity.this, groupNo, SysModel.getUserInfo().getUserName());
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 点击“取消”后不做任何操作
                    }
                }).show();
                break;
            case R.id.golf_club_regulations:
                Intent intent = new Intent(DetailsGolfClubActivity.this, ShowTextForGroupContentActivity.class);
                intent.putExtra("text", regulations.getText());
                intent.putExtra("title", "球队章程");
                startActivity(intent);
        }
    }

    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        // Every response clears the progress indicator first. Null or empty text stops here.
        if (result == null || result.length() == 0) {
            return;
        }
        try {

            JSONObject json = new JSONObject(result);
            // Any code other than "100" shows the message PromptUtil maps it to. A non-numeric
            // code throws in parseInt, and the catch below swallows it.
            if (!json.get("code").toString().equalsIgnoreCase("100")) {
                ToastManager.showToastInLong(DetailsGolfClubActivity.this, PromptUtil.promptCode(Integer.parseInt(json.get("code").toString())));
                return;
            }
            if (requestCode == 111) {
                // org.json getString throws when a key is missing, which aborts the whole update
                // through the catch. A response lacking any of these keys therefore leaves the
                // screen showing its placeholders.
                clubInfo.put("country", json.getString("country").toString());
                clubInfo.put("city", json.getString("city").toString());
                clubInfo.put("name", json.getString("name").toString());
                clubInfo.put("groupIntroduction", json.getString("groupIntroduction").toString());
                clubInfo.put("groupPurpose", json.getString("groupPurpose").toString());
                clubInfo.put("groupRegulations", json.getString("groupRegulations").toString());
                clubInfo.put("groupCreateTime", json.getString("groupCreateTime").toString());
                clubInfo.put("groupNo", json.getString("groupNo").toString());
                clubInfo.put("isAllowApply", json.getString("isAllowApply").toString());
                clubInfo.put("playRules", json.getString("playRules"));
                clubInfo.put("teeCodeMale", json.getString("teeCodeMale"));
                clubInfo.put("teeCodeFemale", json.getString("teeCodeFemale"));
                clubInfo.put("groupLogo", json.getString("groupLogo"));
                // The name, member count, city, fee and contact are set directly here; the
                // remaining fields go through updateView at the end.
                name.setText(clubInfo.get("name"));
                mumber_people.setText(json.getString("groupPlayerNo") + "人");
                fixed.setText(json.getString("city"));
                huifei.setText(json.getString("jionCost").toString());
                contantName.setText(json.getString("contactName").toString());
                // Handicap text: a start of 不限 shows 不限. An end of 以上 with start "10" shows
                // "10以上". Otherwise, start "10" and end "20" show "10到20".
                if (json.getString("handicapStart").toString().equals("不限")) {
                    chadian.setText("不限");
                } else if (json.getString("handicapEnd").toString().equals("以上")) {
                    chadian.setText(json.getString("handicapStart").toString() + "以上");
                } else {
                    chadian.setText(json.getString("handicapStart").toString() + "到" + json.getString("handicapEnd").toString());
                }
                updateView(clubInfo);
            } else if (requestCode == 141) {
                ToastManager.showToastInShort(DetailsGolfClubActivity.this, "退出成功");
                // Broadcasts the EXITGROUP action so that receivers registered for it can react,
                // then closes this screen.
                Intent intent = new Intent(EXITGROUP);
                sendBroadcast(intent);
                finish();
            }
        } catch (Exception e) {

        }

    }
}
