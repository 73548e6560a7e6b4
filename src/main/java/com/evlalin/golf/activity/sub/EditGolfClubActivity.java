/*
 * Shows one golf team's details and sends each edit to the server as soon as it is made. onCreate
 * reads the team number from the intent, fills in default text, asks the server for the team info
 * and routes every field click to onClick. A field either opens an in-place picker or starts an
 * edit activity, whose answer comes back through onActivityResult. Most edits update the view
 * first and then send a modify request that carries only that field, with every other slot null.
 * All server replies arrive in commonConectResult, keyed by request code. The logo follows a
 * longer chain: gallery pick, upload token reply, upload callback, then a logo modify request.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.ObjectsSelectDialog;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StatusBarUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implementing IConnection lets the NetRequestTools calls pass this activity as the callback, so
 * every reply lands in commonConectResult. The activity is also registered as the click listener
 * for every field, so onClick gets those clicks.
 */
public class EditGolfClubActivity extends BaseActivity implements IConnection {
    /**
     * Each key is sent as the "key" extra and also used as the request code when an edit activity
     * starts. onActivityResult then matches the value it gets back as the result code.
     */
    private final static int GET_GOLF_CLUB_DETAIL = 1000;
    private final static int GET_GOLF_CLUB_PURPOSE = 1001;
    private final static int GET_GOLF_CLUB_REG = 1002;
    private final static int GET_GOLF_CLUB_NAME = 1003;
    private final static int GET_GOLF_CLUB_HUIFEI = 1004;
    private final static int GET_GOLF_CLUB_CONTANTNAME = 1005;
    private final static int GET_GOLF_CLUB_CONTANTNO = 1006;
    private final static int GET_GOLF_CLUB_ADD = 1007;
    private final static int GET_GOLF_CLUB_DATA = 1008;
    /**
     * Broadcast action sent once the user has left the team, just before this screen finishes.
     */
    public final static String EXITGROUP = "exitgroup";
    TextView descrip;
    TextView name;
    boolean imageSeted;
    AvatarView clubIcon;
    TextView city;
    TextView date;
    TextView purpose;
    TextView regulations;
    TextView huifei;
    TextView contantName;
    TextView contantNo;
    TextView chadian;
    TextView fixed;
    TextView ballRules;
    TextView maleTee;
    TextView femaleTee;
    RelativeLayout body;
    /**
     * Team identifier taken from the "groupNo" intent extra; every request this screen sends
     * carries it.
     */
    private String groupNo;
    /**
     * Public URL of the logo, set only after an upload succeeds.
     */
    private String imageUri;
    /**
     * Minute-precision format, used both for the "now" limit in the date picker and for the
     * createTime value sent to the server.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Moment the screen was opened; the date picker rejects any date later than this.
     */
    private Date initTime = null;
    /**
     * getPlayRules matches the server's playRules value against getCode of these items to get the
     * label it shows.
     */
    ArrayList<DictionaryItem> playRulesDictionaryItem;//打球规则
    ArrayList<DictionaryItem> teeDictionaryItem;//Tee台设置
    private RelativeLayout title_content;
    TextView mumber_people;
    /**
     * Handicap bounds sent together to the server; "-1" marks an open end. The handicap dialog
     * listener always sets both at once.
     */
    private String chadianStart = "-1";
    private String chadianEnd = "-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_golf_club);
        StatusBarUtil.setStatusBarMode(this, true, R.color.black);
        title_content = (RelativeLayout) findViewById(R.id.title_content);
        title_content.setBackgroundColor(Color.TRANSPARENT);
        // Taken once here, so the date limit stays fixed while the screen stays open.
        initTime = new Date();
        groupNo = getIntent().getStringExtra("groupNo");
        playRulesDictionaryItem = new ArrayList<DictionaryItem>();
        // Only the getCode and getValue parts of these items are read, by getPlayRules and the
        // rule picker.
        playRulesDictionaryItem.add(new DictionaryItem("382","0","球场规则"));
        playRulesDictionaryItem.add(new DictionaryItem("383","1","大流氓"));
        playRulesDictionaryItem.add(new DictionaryItem("384","2","小流氓"));
        teeDictionaryItem = new ArrayList<DictionaryItem>();
        teeDictionaryItem.add(new DictionaryItem("385","0","黑"));
        teeDictionaryItem.add(new DictionaryItem("389","4","金"));
        teeDictionaryItem.add(new DictionaryItem("386","1","蓝"));
        teeDictionaryItem.add(new DictionaryItem("387","2","白"));
        teeDictionaryItem.add(new DictionaryItem("388","3","红"));
        body = findViewById(R.id.body);
        name = (TextView) findViewById(R.id.golf_club_name);
        city = (TextView) findViewById(R.id.district_label);
        mumber_people = (TextView) findViewById(R.id.mumber_people);
        date = (TextView) findViewById(R.id.create_date);
        descrip = (TextView) findViewById(R.id.golf_club_discrip);
        fixed = (TextView) findViewById(R.id.fixed);
        purpose = (TextView) findViewById(R.id.golf_club_purpose);
        regulations = (TextView) findViewById(R.id.golf_club_regulations);
        ballRules = (TextView) findViewById(R.id.ballRules);
        maleTee = (TextView) findViewById(R.id.male_tee);
        femaleTee = (TextView) findViewById(R.id.female_tee);
        clubIcon = (AvatarView) findViewById(R.id.clubIcon);
        clubIcon.setGroup(1);
        huifei = (TextView) findViewById(R.id.golf_club_huifei);
        chadian = (TextView) findViewById(R.id.golf_club_chadian);
        contantName = (TextView) findViewById(R.id.golf_club_contantName);
        contantNo = (TextView) findViewById(R.id.golf_club_contantNo);
        // These defaults show only until the team info reply overwrites them.
        chadian.setText("不限");
        contantName.setText(SysModel.getUserInfo().getNickName());
        // The user name is copied as the contact number only when it has 11 characters or fewer;
        // otherwise the field stays empty until the server reply fills it.
        if(SysModel.getUserInfo().getUserName().length()<=11){
            contantNo.setText(SysModel.getUserInfo().getUserName());
        }
        // Its reply is parsed in commonConectResult, which fills the views.
        NetRequestTools.queryGroupInfoCommand(this,this,groupNo);
        // All editable views share this activity as listener, and onClick tells them apart by view
        // id.
        huifei.setOnClickListener(this);
        chadian.setOnClickListener(this);
        contantName.setOnClickListener(this);
        contantNo.setOnClickListener(this);
        clubIcon.setOnClickListener(this);
        city.setOnClickListener(this);
        name.setOnClickListener(this);
        descrip.setOnClickListener(this);
        purpose.setOnClickListener(this);
        regulations.setOnClickListener(this);
        date.setOnClickListener(this);
        date.setOnClickListener(this);
        ballRules.setOnClickListener(this);
        maleTee.setOnClickListener(this);
        femaleTee.setOnClickListener(this);
        // initViews puts today's date into the date field as a placeholder until the server's
        // create time arrives.
        initViews();

    }

    /**
     * Sets the title, shows today's date and wires the button with id create_golf_club as a
     * leave-team button that asks for confirmation.
     */
    private void initViews() {
        initTitle("球队基本信息");
        imageSeted = false;
        Date d = new Date();
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
        // Day-only label; the minute-level time is kept only in what showDatePickDialog sends.
        date.setText(sd.format(d));
        Button exitGroup = (Button) findViewById(R.id.create_golf_club);
        exitGroup.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The leave request is sent only from the positive button; cancelling just closes
                // the dialog.
                new AlertDialog.Builder(EditGolfClubActivity.this).setTitle("确认退出吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击“确定”后退出球队
                                NetRequestTools.delPlayerFromGroup(EditGolfClubActivity.this,EditGolfClubActivity.this,groupNo, SysModel.getUserInfo().getUserName());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击“取消”后不做任何操作
                            }
                        }).show();
            }
        });
    }

    /**
     * Shows a white title and a back button. finish is called without setting a result, so the
     * caller gets no data back.
     */
    @Override
    public void initTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.title_center_tv);
        tvTitle.setText(title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its own minimum size first.
        Button back = (Button) findViewById(R.id.title_back_butn);
        Drawable drawable = getResources().getDrawable(R.drawable.myfoot_back);
        //定义左右边界显示的图片大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //左边、上、右边、下面显示
        back.setCompoundDrawables(drawable, null, null, null);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the views that use clubInfo keys directly. A missing key turns into the text "null" in
     * the city label, e.g. country "A" with no city gives "A,null". Any exception stops the
     * remaining setters, and those views keep their old text.
     */
    public void updateView(HashMap<String, String> map) {
        Log.i("pk", map + "");
        try {
            city.setText(map.get("country") + "," + map.get("city"));
            date.setText(map.get("groupCreateTime"));
            //数据内容
            purpose.setText(map.get("groupPurpose"));
            regulations.setText(map.get("groupRegulations"));
            descrip.setText(map.get("groupIntroduction"));
            clubIcon.setAvatarUrl(map.get("groupLogo"));
        } catch (Exception e) {
        }

    }

    /**
     * One branch per view id. Pickers open inside body. Text fields start an edit activity and
     * pass the title, the current text as "info" and a key that also serves as the request code.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ballRules:
                // The picker gets a copy, so the shared rule list is never handed to it directly.
                ArrayList<DictionaryItem> items = new ArrayList<DictionaryItem>();
                for (DictionaryItem t : playRulesDictionaryItem) {
                    items.add(t);
                }
                ObjectSelectView objectSelectView = new ObjectSelectView();
                objectSelectView.addWheelDatas(EditGolfClubActivity.this, getResources().getString(R.string.golf_play_rule),
                        items, null, false, -1);
                objectSelectView.showIn(body, ObjectSelectView.Buttons.NONE);
                objectSelectView.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int res_id, ArrayList<ArrayList<Object>> selectData) {
                        // Only res_id 0 is acted on. The choice is the first item of the first
                        // wheel column.
                        if (res_id == 0) {
                            ArrayList<Object> items = selectData.get(0);
                            DictionaryItem objectSelectView1 = (DictionaryItem) items.get(0);
                            String id = objectSelectView1.getCode();
                            String value = objectSelectView1.getValue();
                            ballRules.setText(value);
                            // The item's code is sent, not its label, while the label is what the
                            // view shows.
                            updatePlayRules(id);
                        }
                    }
                });
                break;
            case R.id.male_tee:
                ArrayList<String> items1 = new ArrayList<String>();
                // Tee labels come from SysModel. The chosen label is turned back into a number
                // with getValueForTee and sent as a string.
                List<String> t_teeConfigs = SysModel.getTeeForEdit();
                for (String t : t_teeConfigs) {
                    items1.add(t);
                }
                ObjectSelectView objectSelectView1 = new ObjectSelectView();
                objectSelectView1.addWheelDatas(EditGolfClubActivity.this, "Tee台设置",
                        items1, null, false, -1);
                objectSelectView1.showIn(body, ObjectSelectView.Buttons.NONE);
                objectSelectView1.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int res_id, ArrayList<ArrayList<Object>> selectData) {
                        if (res_id == 0) {
                            ArrayList<Object> items = selectData.get(0);
                            String value = (String) items.get(0);
                            maleTee.setText(value);
                            // The view shows the label right away. If the server then refuses,
                            // commonConectResult fetches the info again and the server's value is
                            // restored.
                            updateMaleTee(SysModel.getValueForTee(value) + "");
                        }
                    }
                });
                break;
            case R.id.female_tee:
                // items1 and objectSelectView1 are declared in the male_tee case. A switch forms
                // one scope, so they can be used here, but they must be assigned again because
                // that case did not run.
                items1 = new ArrayList<String>();
                List<String> temp = SysModel.getTeeForEdit();
                for (String t : temp) {
                    items1.add(t);
                }
                objectSelectView1 = new ObjectSelectView();
                objectSelectView1.addWheelDatas(EditGolfClubActivity.this, "Tee台设置",
                        items1, null, false, -1);
                objectSelectView1.showIn(body, ObjectSelectView.Buttons.NONE);
                objectSelectView1.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {
                    @Override
                    public void onButtonClicked(int res_id, ArrayList<ArrayList<Object>> selectData) {
                        if (res_id == 0) {
                            ArrayList<Object> items = selectData.get(0);
                            String value = (String) items.get(0);
                            femaleTee.setText(value);
                            updateFeMaleTee(SysModel.getValueForTee(value) + "" );
                        }
                    }
                });
                break;
            case R.id.clubIcon:
                // The gallery opens only when both storage permissions are granted; otherwise the
                // user is sent to the app settings prompt. The pick comes back to onActivityResult
                // with PictureConfig.CHOOSE_REQUEST.
                new RxPermissions(EditGolfClubActivity.this).request("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(aBoolean -> {
                    if (aBoolean) {
                        // Single selection with cropping turned on, which is why onActivityResult
                        // reads getCutPath.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofAll())
                                .theme(R.style.picture_default_style)
                                .maxSelectNum(1)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .isCamera(false).imageSpanCount(4).selectionMode(
                                PictureConfig.SINGLE).previewImage(true).compress(false).isGif(false).previewEggs(true).previewVideo(false).videoMaxSecond(1).isEnableCrop(true)
                                .freeStyleCropEnabled(true).forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        TDevice.getAppDetailSettingIntent(EditGolfClubActivity.this, "此功能需要访问手机SD卡权限", "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                    }
                });
                break;
            case R.id.district_label:
                // Request code 999 is the one onActivityResult checks for the city answer.
                Intent intent1 = new Intent(this, GetCityActivity.class);
                startActivityForResult(intent1, 999);
                break;
            case R.id.create_date:
                showDatePickDialog();
                break;
            case R.id.golf_club_name:
                Intent intent2 = new Intent(this,
                        RecruitmentDetailEditActivity.class);
                String title = getString(R.string.golf_club_name);
                intent2.putExtra("title", new String(title));
                String inputTxt = name.getText() + "";
                intent2.putExtra("info", inputTxt);
                intent2.putExtra("key", GET_GOLF_CLUB_NAME);
                startActivityForResult(intent2, GET_GOLF_CLUB_NAME);
                break;
            // The fee uses DetailEditActivity with numeric input, unlike the other text fields.
            case R.id.golf_club_huifei:
                Intent intent3 = new Intent(this, DetailEditActivity.class);
                intent3.putExtra("title", getString(R.string.golf_club_huifei));
                String resum = huifei.getText() + "";
                intent3.putExtra("info", resum);
                intent3.putExtra("key", GET_GOLF_CLUB_HUIFEI);
                intent3.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
                startActivityForResult(intent3, GET_GOLF_CLUB_HUIFEI);
                break;
            case R.id.golf_club_chadian:
                handicap();
                break;
            case R.id.golf_club_contantName:
                Intent intent4 = new Intent(this,
                        RecruitmentDetailEditActivity.class);
                String title1 = getString(R.string.golf_club_contantName);
                intent4.putExtra("title", new String(title1));
                String inputTxt1 = contantName.getText() + "";
                intent4.putExtra("info", inputTxt1);
                intent4.putExtra("key", GET_GOLF_CLUB_CONTANTNAME);
                startActivityForResult(intent4, GET_GOLF_CLUB_CONTANTNAME);
                break;
            case R.id.golf_club_contantNo:
                Intent intent5 = new Intent(this,
                        RecruitmentDetailEditActivity.class);
                String title2 = getString(R.string.golf_club_contantNo);
                intent5.putExtra("title", new String(title2));
                String inputTxt2 = contantNo.getText() + "";
                intent5.putExtra("info", inputTxt2);
                intent5.putExtra("key", GET_GOLF_CLUB_CONTANTNO);
                startActivityForResult(intent5, GET_GOLF_CLUB_CONTANTNO);
                break;
            case R.id.golf_club_discrip:
                Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
                String title_discrip = getString(R.string.golf_club_discrip);
                intent.putExtra("title", new String(title_discrip));
                String inputTxt_info = descrip.getText() + "";
                intent.putExtra("info", inputTxt_info);
                intent.putExtra("key", GET_GOLF_CLUB_DETAIL);
                startActivityForResult(intent, GET_GOLF_CLUB_DETAIL);
                break;
            case R.id.golf_club_purpose:
                Intent intent6 = new Intent(this,
                        RecruitmentDetailEditActivity.class);
                String title_purpose = getString(R.string.golf_club_purpose);
                intent6.putExtra("title", new String(title_purpose));
                String inputTxt_purpose = purpose.getText() + "";
                intent6.putExtra("info", inputTxt_purpose);
                intent6.putExtra("key", GET_GOLF_CLUB_PURPOSE);
                startActivityForResult(intent6, GET_GOLF_CLUB_PURPOSE);
                break;
            case R.id.golf_club_regulations:
                Intent intent7 = new Intent(this,
                        RecruitmentDetailEditActivity.class);
                String title_regulations = getString(R.string.golf_club_regulations);
                intent7.putExtra("title", new String(title_regulations));
                String inputTxt_regulations = regulations.getText() + "";
                intent7.putExtra("info", inputTxt_regulations);
                intent7.putExtra("key", GET_GOLF_CLUB_REG);
                startActivityForResult(intent7, GET_GOLF_CLUB_REG);
                break;
        }

    }

    /**
     * Two-column dialog. Picking a start in the first column loads its list of ends from map into
     * the second. For example, 80 then 100 shows "80到100" and sends start 80 and end 100. 90 then
     * 以上 shows "90以上" and sends 90 and -1. 不限 shows "不限" and sends -1 for both.
     */
    public void handicap() {
        final ObjectsSelectDialog osd = new ObjectsSelectDialog(this);
        osd.setTitle("差点范围");
        final ArrayList<String> list = new ArrayList<String>();
        HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
        list.add("不限");
        list.add("80");
        list.add("90");
        list.add("100");
        list.add("110");

        ArrayList<String> arrayList0 = new ArrayList<String>();
        // 不限 has no ends. The listener tests choose1 first, so choose2 is not read for that
        // choice.
        map.put("不限", arrayList0);

        ArrayList<String> arrayList1 = new ArrayList<String>();
        arrayList1.add("90");
        arrayList1.add("100");
        arrayList1.add("110");
        arrayList1.add("以上");
        map.put("80", arrayList1);

        ArrayList<String> arrayList2 = new ArrayList<String>();
        arrayList2.add("100");
        arrayList2.add("110");
        arrayList2.add("以上");
        map.put("90", arrayList2);

        ArrayList<String> arrayList3 = new ArrayList<String>();
        arrayList3.add("110");
        arrayList3.add("以上");
        map.put("100", arrayList3);

        ArrayList<String> arrayList4 = new ArrayList<String>();
        arrayList4.add("以上");
        map.put("110", arrayList4);
        osd.setData(list, map);
        osd.setOnSelectListener(new ObjectsSelectDialog.OnSelectListener() {

            @Override
            public void onClickCallBack(final String choose1, final String choose2) {
                if(choose1.equals("不限")){
                    chadian.setText("不限");
                    chadianStart = "-1";
                    chadianEnd = "-1";
                }else if(choose2.equals("以上")){
                    chadian.setText(choose1+"以上");
                    chadianStart = choose1;
                    chadianEnd = "-1";
                }else{
                    chadian.setText(choose1+"到"+choose2);
                    chadianStart = choose1;
                    chadianEnd = choose2;
                }
                // Only the last two slots carry values, the handicap start and end; every other
                // field is sent as null.
                NetRequestTools.modifyGroupInfo(EditGolfClubActivity.this, EditGolfClubActivity.this, groupNo, null, null, null, null, null , null , null , null ,null ,null ,null ,null ,chadianStart , chadianEnd);
                osd.dismiss();
            }
        });
        osd.show();
    }


    /**
     * After a date is chosen, anything later than the screen's open time shows a toast. In that
     * case dismiss is not called, so the dialog stays open for another choice.
     */
    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, false, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                // initTime is formatted to the minute and ":00" is added, so the limit has zero
                // seconds. A pick in the same minute as opening still passes.
                Date date1 = CommonTool.convertStr2Date(sFormat.format(initTime) + ":00");
                boolean isAfter = date1.before(calendar.getTime());
                if (isAfter) {
                    ToastManager.showToastInShortBottom(EditGolfClubActivity.this, "不能选择今天以后的日期哦");
                } else {
                    // The server gets date and time to the minute, while the label shows only the
                    // day.
                    String createTime = sFormat.format(calendar.getTime());
                    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");
                    String mTime = sd.format(calendar.getTime());
                    date.setText(mTime);
                    // createTime goes in the seventh slot after groupNo; every other field is sent
                    // as null.
                    NetRequestTools.modifyGroupInfo(EditGolfClubActivity.this, EditGolfClubActivity.this, groupNo, null, null, null, null, null , null , createTime , null ,null ,null ,null ,null ,null ,null);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode. RESULT_OK covers the city picker and the image picker. The
        // other cases are the key constants the edit activities return.
        switch (resultCode) {
            case RESULT_OK:

                // The city answer is kept in three places: the label shows "country,city" names,
                // the tag holds the matching codes in the same order, and fixed shows the city
                // name alone.
                if (requestCode == 999 && data != null) {
                    String cityCode = data.getStringExtra("cityCode");
                    String countryCode = data.getStringExtra("countryCode");
                    String cityNmae = data.getStringExtra("cityName");
                    String countryNmae = data.getStringExtra("countryName");
                    city.setText(countryNmae + "," + cityNmae);
                    city.setTag(countryCode + "," + cityCode);
                    fixed.setText(cityNmae);
                    // Country and city codes fill the eighth and ninth slots after groupNo.
                    NetRequestTools.modifyGroupInfo(this,this,groupNo,null,null,null ,null ,null ,null ,null ,countryCode,cityCode ,null ,null ,null ,null,null);
                }
                // The cropped file's path replaces the static IMAGE_FILE_LOCATION. The upload
                // itself waits for the token reply, which reads that path.
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (null != selectList && selectList.size()>0) {
                        // 图片选择结果回调
                        IMAGE_FILE_LOCATION = selectList.get(0).getCutPath();
                        // The token reply comes back to commonConectResult, which starts the
                        // upload.
                        NetRequestTools.getQiNiuYunToken(this, this);
                    }
                }
                break;
            // Each remaining case reads the "info" extra, shows it and sends it in its own slot of
            // modifyGroupInfo.
            case GET_GOLF_CLUB_DETAIL:
                String descripValue = data.getExtras().getString("info");
                descrip.setText(descripValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,null,descripValue,null,null,null,null,null,null,null,null,null,null,null,null);
                break;
            case GET_GOLF_CLUB_NAME:
                String nameValue = data.getExtras().getString("info");
                // An empty or missing name is dropped, and neither the view nor the server
                // changes. The other text fields accept empty values.
                if (nameValue == null || nameValue.length() == 0) {
                    return;
                }
                name.setText(nameValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,nameValue,null,null,null,null,null,null,null,null,null,null,null,null,null);
                break;
            case GET_GOLF_CLUB_PURPOSE:
                String purValue = data.getExtras().getString("info");
                purpose.setText(purValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,null,null,purValue,null,null,null,null,null,null,null,null,null,null,null);
                break;
            case GET_GOLF_CLUB_REG:
                String regValue = data.getExtras().getString("info");
                regulations.setText(regValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,null,null,null,regValue,null,null,null,null,null,null,null,null,null,null);
                break;
            case GET_GOLF_CLUB_HUIFEI:
                String huifeiValue = data.getExtras().getString("info");
                huifei.setText(huifeiValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,null,null,null,null,null,null,null,null,null,huifeiValue,null,null,null,null);
                break;
            case GET_GOLF_CLUB_CONTANTNAME:
                String contantNameValue = data.getExtras().getString("info");
                contantName.setText(contantNameValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,null,null,null,null,null,null,null,null,null,null,contantNameValue,null,null,null);
                break;
            case GET_GOLF_CLUB_CONTANTNO:
                String contantNoValue = data.getExtras().getString("info");
                contantNo.setText(contantNoValue);
                NetRequestTools.modifyGroupInfo(this,this,groupNo,null,null,null,null,null,null,null,null,null,null,null,contantNoValue,null,null);
                break;
        }
    }

    /**
     * The progress indicator is closed before anything else, so a reply with no text or bad JSON
     * still removes it. The outer catch drops any parse or view error silently.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0)
            return;
        try {
            JSONObject jObject = new JSONObject(result);
            // toString lets the code compare the same way whether the server sends it as a number
            // or as a string.
            String code = jObject.get("code").toString();
            // The views were updated before the request. On any code other than "100", the team
            // info is fetched again so the screen shows the server's values, unless the team info
            // query itself failed.
            if (!code.equalsIgnoreCase("100")) {
                ToastManager.showToastInLong(EditGolfClubActivity.this, jObject.getString("msg"));
                if (requestCode != 111) NetRequestTools.queryGroupInfoCommand(this,this,groupNo);
                return;
            }
            // This reply carries an upload token under data.upToken. The upload of
            // IMAGE_FILE_LOCATION runs with a progress indicator, and handle gets the result.
            if (requestCode == 1350) {
                try {
                    JSONObject json = jObject.getJSONObject("data");
                    String token = json.getString("upToken");
                    ProgressManager.showProgress(this, "");
                    ImageHelper
                            .uploadImageQny(EditGolfClubActivity.this, IMAGE_FILE_LOCATION,
                                    token, handle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 1355) {
                ProgressManager.closeProgress();
            } else if (requestCode == 111) {
                clubInfo.put("country", jObject.getString("country").toString());
                clubInfo.put("city", jObject.getString("city").toString());
                clubInfo.put("name", jObject.getString("name").toString());
                clubInfo.put("groupIntroduction", jObject.getString("groupIntroduction").toString());
                clubInfo.put("groupPurpose", jObject.getString("groupPurpose").toString());
                clubInfo.put("groupRegulations", jObject.getString("groupRegulations").toString());
                clubInfo.put("groupCreateTime", jObject.getString("groupCreateTime").toString());
                clubInfo.put("groupNo", jObject.getString("groupNo").toString());
                clubInfo.put("isAllowApply", jObject.getString("isAllowApply").toString());
                clubInfo.put("playRules", jObject.getString("playRules"));
                clubInfo.put("jionCost", jObject.getString("jionCost"));
                clubInfo.put("teeCodeMale", jObject.getString("teeCodeMale"));
                clubInfo.put("teeCodeFemale", jObject.getString("teeCodeFemale"));
                clubInfo.put("groupLogo", jObject.getString("groupLogo"));
                clubInfo.put("contactName", jObject.getString("contactName"));
                clubInfo.put("contactPhoneNo", jObject.getString("contactPhoneNo"));
                name.setText(clubInfo.get("name"));
                ballRules.setText(getPlayRules(clubInfo.get("playRules")));
                mumber_people.setText(jObject.getString("groupPlayerNo")+"人");
                fixed.setText(jObject.getString("city"));
                // Tee codes must be integer strings. Anything else throws and ends this branch.
                maleTee.setText(SysModel.getTeeNameNoTee(Integer.parseInt(jObject.getString("teeCodeMale"))));
                femaleTee.setText(SysModel.getTeeNameNoTee(Integer.parseInt(jObject.getString("teeCodeFemale"))));
                huifei.setText(jObject.getString("jionCost").toString());
                contantName.setText(jObject.getString("contactName").toString());
                contantNo.setText(jObject.getString("contactPhoneNo").toString());
                // The reply spells an open handicap bound with the same words the dialog shows, so
                // the label is rebuilt by comparing text.
                if(jObject.getString("handicapStart").toString().equals("不限")){
                    chadian.setText("不限");
                }else if(jObject.getString("handicapEnd").toString().equals("以上")){
                    chadian.setText(jObject.getString("handicapStart").toString()+"以上");
                }else{
                    chadian.setText(jObject.getString("handicapStart").toString()+"到"+jObject.getString("handicapEnd").toString());
                }

                // updateView fills the city, date, purpose, regulations, introduction and logo
                // from the map built above.
                updateView(clubInfo);
            } else if (requestCode == 141) {
                // After a successful leave, the EXITGROUP broadcast goes out and the screen
                // closes.
                ToastManager.showToastInShort(EditGolfClubActivity.this, "退出成功");
                sendBroadcast(new Intent(EXITGROUP));
                finish();
            } else if (requestCode == 127) {
                ToastManager.showToastInShort(EditGolfClubActivity.this, "修改成功");
            } else if (requestCode == 1022) {
                ToastManager.showToastInShort(EditGolfClubActivity.this, "修改成功");

            }
        } catch (Exception e) {
        }

    }

    /**
     * Last team info parsed from the server, keyed by reply field names; updateView reads it.
     */
    HashMap<String, String> clubInfo = new HashMap<String, String>();

    /**
     * Static, so it is shared by all instances of this screen. It starts as temp.jpg in the app's
     * files directory and is replaced by each crop path.
     */
    private static String IMAGE_FILE_LOCATION = SysApp.getInstance().getFilesDir() + "/temp.jpg";

    /**
     * Called when the upload ends. On success the public URL is the media host plus the returned
     * key; it is shown and then saved with modifyGroupImageInfo. On failure a toast is shown and
     * the logo stays as it was.
     */
    UpCompletionHandler handle = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo rinfo, JSONObject response) {
            ProgressManager.closeProgress();
            if (rinfo.isOK()) {
                imageUri = "http://media.golfapp.example/" + key;
                clubIcon.setAvatarUrl(imageUri);
                NetRequestTools.modifyGroupImageInfo(EditGolfClubActivity.this, EditGolfClubActivity.this, groupNo, imageUri);
            } else {
                ToastManager.showToastInLong(EditGolfClubActivity.this, "上传失败");
            }
        }
    };

    /**
     * Linear search that returns the value of the first item whose code equals the given one. It
     * returns null when nothing matches, and a null code throws.
     */
    public String getPlayRules(String code){
        for(DictionaryItem item :playRulesDictionaryItem){
            if(code.equals(item.getCode())){
                return item.getValue();
            }
        }
        return null;
    }
    /**
     * Play rules fill the fifth slot after groupNo; the two tee methods below use the sixth and
     * seventh slots.
     */
    public void updatePlayRules(String playRules){
        NetRequestTools.modifyGroupInfo4PlayRules(this,this,groupNo ,null ,null ,null ,null ,playRules ,null ,null);
    }
    public void updateMaleTee(String maleTee){
        NetRequestTools.modifyGroupInfo4PlayRules(this,this,groupNo ,null ,null ,null ,null ,null ,maleTee ,null);
    }
    public void updateFeMaleTee(String feMaleTee){
        NetRequestTools.modifyGroupInfo4PlayRules(this,this,groupNo ,null ,null ,null ,null ,null ,null ,feMaleTee);
    }


}
