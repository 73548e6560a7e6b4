/*
 * Screen that collects the details of a new golf club, submits them, and then offers to share an
 * invitation. Each tappable field opens an editor screen, a picker or a dialog, and the chosen
 * values come back into the TextViews and a few fields through onActivityResult or dialog
 * callbacks; these fields hold the handicap bounds, the city codes kept in the city view's tag and
 * the uploaded image URL. The create button validates the form, disables itself and sends the
 * request, and every network reply arrives in commonConectResult, where the request code tells the
 * replies apart. A picked logo is uploaded first, using a token requested beforehand, and is
 * attached to the club only once creation returns its groupNo. After a successful creation, a
 * dialog leads either to the approval choice and sharing, or to the team home screen.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.AvatarView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CreateGolfClubActivity extends BaseActivity implements IConnection {

    /**
     * Request codes for the text editor screens. onActivityResult also expects each editor to
     * finish with its code as the result code, because that code picks which field receives the
     * returned "info".
     */
    private static final int GET_GOLF_CLUB_DETAIL = 1000;
    private static final int GET_GOLF_CLUB_PURPOSE = 1001;
    private static final int GET_GOLF_CLUB_REG = 1002;
    private static final int GET_GOLF_CLUB_NAME = 1003;
    private static final int GET_GOLF_CLUB_HUIFEI = 1004;
    private static final int GET_GOLF_CLUB_CONTANTNAME = 1005;
    private static final int GET_GOLF_CLUB_CONTANTNO = 1006;
    /**
     * Path of the image to upload. It is replaced by the cropped path of the picked image before
     * the upload token is requested, so the initial value is only a default.
     */
    private static String IMAGE_FILE_LOCATION = SysApp.getInstance().getFilesDir() + "/temp.jpg";//临时文件
    /**
     * Set in onCreate and used as the latest date the date picker accepts.
     */
    private Date initTime = null;
    /**
     * Handicap bounds sent with the create request. "-1" means no bound on that side, and both
     * start at "-1" to match the "不限" text set in onCreate.
     */
    private String chadianStart = "-1";
    private String chadianEnd = "-1";
    /**
     * View references bound in onCreate. name, city, contantName and contantNo are the fields
     * validateParams requires, and city's tag holds "countryCode,cityCode".
     */
    RelativeLayout body;
    TextView name;
    TextView city;
    TextView date;
    TextView descrip;
    TextView purpose;
    TextView regulations;
    CheckBox allowAddin;
    TextView huifei;
    TextView chadian;
    TextView contantName;
    TextView contantNo;
    AvatarView clubIcon;
    /**
     * Becomes true only after a successful logo upload. It is checked when creation succeeds, to
     * decide whether to attach imageUri to the new club.
     */
    boolean imageSeted;
    private String imageUri;
    /**
     * Invitation link built in isNeedAprolve, with the group number, approval flag and user name
     * as query parameters, and shared by wxInviter.
     */
    private String pageUrl;
    /**
     * Filled from the creation reply. It is needed for the invitation link and the team home
     * screen.
     */
    private String groupNo;
    private int isNeedApproval = 0;

    /**
     * Has minute precision, so comparisons made with it in showDatePickDialog ignore seconds.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_golf_club_layout);

        // Captured once, so the "no future date" check compares against the moment the screen
        // opened, not the moment of picking.
        initTime = new Date();

        body = (RelativeLayout) findViewById(R.id.body);

        name=findViewById(R.id.golf_club_name);
        city=findViewById(R.id.district_label);
        date=findViewById(R.id.create_date);
        descrip=findViewById(R.id.golf_club_discrip);
        purpose=findViewById(R.id.golf_club_purpose);
        regulations=findViewById(R.id.golf_club_regulations);
        allowAddin = (CheckBox) findViewById(R.id.allow_addin);
        clubIcon = (AvatarView) findViewById(R.id.clubIcon);
        // Shows a default team logo until an upload succeeds and handle replaces it.
        clubIcon.setAvatarUrl("http://media.example/team/gqwb_default_team_logo0804_001.png");
        huifei = (TextView) findViewById(R.id.golf_club_huifei);
        chadian = (TextView) findViewById(R.id.golf_club_chadian);
        contantName = (TextView) findViewById(R.id.golf_club_contantName);
        contantNo = (TextView) findViewById(R.id.golf_club_contantNo);
        // Matches the default chadianStart and chadianEnd of "-1", meaning no handicap limit.
        chadian.setText("不限");
        contantName.setText(SysModel.getUserInfo().getNickName());
        // The contact number is prefilled from the user name only when it has at most 11
        // characters. Otherwise the field stays empty and validateParams will demand it.
        if(SysModel.getUserInfo().getUserName().length() <= 11){
            contantNo.setText(SysModel.getUserInfo().getUserName());
        }
        // The activity itself is the click listener, so taps on these views go to onClick and are
        // routed by view id. The create button gets its own listener in initViews.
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
        initViews();
    }

    private void initViews() {
        initTitle(getString(R.string.create_golf_club));

        imageSeted = false;

        // The creation date defaults to today in yyyy-MM-dd, the same format showDatePickDialog
        // writes back.
        Date date = new Date();
        SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
        this.date.setText(d.format(date));
        final Button create = (Button) findViewById(R.id.create_golf_club);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs before the button is disabled, so a rejected form leaves the
                // button usable.
                if(!validateParams())
                    return;
                // Disabling blocks repeat submissions. commonConectResult re-enables the button
                // for request 110 on an empty reply, a non-"100" code or a parse error.
                create.setEnabled(false);

                HashMap<String, String> params = new HashMap<>();
                if (city.getTag() == null) {
                    params.put("country", "");
                    params.put("city", "");
                } else {
                    // The tag is "countryCode,cityCode" as written in onActivityResult, so for
                    // example "CN,010" sends country "CN" and city "010".
                    String cc = city.getTag().toString();
                    String[] codes = cc.split(",");
                    params.put("country", codes[0]);
                    params.put("city", codes[1]);
                }
                params.put("creator", SysModel.getUserInfo().getUserName());
                params.put("name", name.getText().toString());
                params.put("createTime", CreateGolfClubActivity.this.date.getText().toString());
                params.put("groupIntroduction", descrip.getText().toString());
                params.put("groupPurpose", purpose.getText().toString());
                params.put("groupRegulations", regulations.getText().toString());
                params.put("playRules", "1");   //默认1
                params.put("isAllowApply", "1"); //默认1

                // The fee, contact name, contact number and handicap bounds are passed as separate
                // arguments. An empty contact number is sent as "".
                NetRequestTools.createClubCommand(CreateGolfClubActivity.this, CreateGolfClubActivity.this, params, huifei.getText().toString(),
                        contantName.getText().toString(), TextUtils.isEmpty(contantNo.getText()) ? "" : contantNo.getText().toString(), chadianStart, chadianEnd);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each text field opens an editor with its title, current text as "info" and its key.
            // The same key is the request code, and onActivityResult expects it back as the result
            // code.
            case R.id.golf_club_name:
                Intent intent = new Intent(this, RecruitmentDetailEditActivity.class);
                String name = getString(R.string.golf_club_name);
                intent.putExtra("title", new String(name));
                intent.putExtra("info", "" + this.name.getText());
                intent.putExtra("key", GET_GOLF_CLUB_NAME);
                startActivityForResult(intent, GET_GOLF_CLUB_NAME);
                break;
            // The fee editor is the only one that uses DetailEditActivity, and it asks for numeric
            // input.
            case R.id.golf_club_huifei:
                Intent intent1 = new Intent(this, DetailEditActivity.class);
                intent1.putExtra("title", getString(R.string.golf_club_huifei));
                intent1.putExtra("info", this.huifei.getText() + "");
                intent1.putExtra("key", GET_GOLF_CLUB_HUIFEI);
                intent1.putExtra("inputType", InputType.TYPE_CLASS_NUMBER);
                startActivityForResult(intent1, GET_GOLF_CLUB_HUIFEI);
                break;
            case R.id.golf_club_discrip:
                Intent intent2 = new Intent(this, RecruitmentDetailEditActivity.class);
                String name1 = getString(R.string.golf_club_discrip);
                intent2.putExtra("title", new String(name1));
                intent2.putExtra("info", "" + this.descrip.getText());
                intent2.putExtra("key", GET_GOLF_CLUB_DETAIL);
                startActivityForResult(intent2, GET_GOLF_CLUB_DETAIL);
                break;
            case R.id.golf_club_purpose:
                Intent intent3 = new Intent(this, RecruitmentDetailEditActivity.class);
                String name2 = getString(R.string.golf_club_purpose);
                intent3.putExtra("title", new String(name2));
                intent3.putExtra("info", "" + this.purpose.getText());
                intent3.putExtra("key", GET_GOLF_CLUB_PURPOSE);
                startActivityForResult(intent3, GET_GOLF_CLUB_PURPOSE);
                break;
            case R.id.golf_club_regulations:
                Intent intent4 = new Intent(this, RecruitmentDetailEditActivity.class);
                String name4 = getString(R.string.golf_club_regulations);
                intent4.putExtra("title", new String(name4));
                intent4.putExtra("info", "" + this.regulations.getText());
                intent4.putExtra("key", GET_GOLF_CLUB_REG);
                startActivityForResult(intent4, GET_GOLF_CLUB_REG);
                break;
            case R.id.golf_club_contantName:
                Intent intent5 = new Intent(this, RecruitmentDetailEditActivity.class);
                String name5 = getString(R.string.golf_club_contantName);
                intent5.putExtra("title", new String(name5));
                intent5.putExtra("info", "" + this.contantName.getText());
                intent5.putExtra("key", GET_GOLF_CLUB_CONTANTNAME);
                startActivityForResult(intent5, GET_GOLF_CLUB_CONTANTNAME);
                break;
            case R.id.golf_club_contantNo:
                Intent intent6 = new Intent(this, RecruitmentDetailEditActivity.class);
                String name6 = getString(R.string.golf_club_contantNo);
                intent6.putExtra("title", new String(name6));
                intent6.putExtra("info", "" + this.contantNo.getText());
                intent6.putExtra("key", GET_GOLF_CLUB_CONTANTNO);
                startActivityForResult(intent6, GET_GOLF_CLUB_CONTANTNO);
                break;
            // The handicap range comes from an in-screen two-level picker instead of an editor
            // screen.
            case R.id.golf_club_chadian:
                handicap();
                break;
            case R.id.district_label:
                // Request 999 returns country and city names and codes, which onActivityResult
                // stores in the city view.
                Intent intent7 = new Intent(this, GetCityActivity.class);
                startActivityForResult(intent7, 999);
                break;
            case R.id.clubIcon:
                RxPermissions permissions = new RxPermissions(this);
                // Storage permission is requested on each tap. Only when it is granted does the
                // single-image gallery open with cropping enabled, and onActivityResult relies on
                // that crop by reading the cut path.
                permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                PictureSelector.create(CreateGolfClubActivity.this)
                                        .openGallery(PictureMimeType.ofAll())
                                        .theme(R.style.picture_default_style)
                                        .maxSelectNum(1)
                                        .imageEngine(GlideEngine.createGlideEngine())
                                        .isCamera(false)
                                        .imageSpanCount(4)
                                        .selectionMode(PictureConfig.SINGLE)
                                        .previewImage(true)
                                        .compress(false)
                                        .isGif(false)
                                        .previewEggs(true)
                                        .previewVideo(false)
                                        .videoMaxSecond(1)
                                        .isEnableCrop(true)
                                        .freeStyleCropEnabled(true)
                                        .forResult(PictureConfig.CHOOSE_REQUEST);
                            }else {
                                // When permission is refused, the user is shown a prompt pointing
                                // to the app's permission settings, and no picker opens.
                                TDevice.getAppDetailSettingIntent(CreateGolfClubActivity.this, "此功能需要访问手机SD卡权限",
                                        "\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        });
                break;
            case R.id.create_date:
                showDatePickDialog();
                break;
        }

    }
    /**
     * Builds a two-level handicap picker. The first level holds lower bounds, and each maps to the
     * upper bounds above it, ending in "以上" (no upper bound), while "不限" maps to an empty list.
     * The choice is turned into display text and the chadianStart and chadianEnd values sent on
     * creation.
     */
    public void handicap(){
        final ObjectsSelectDialog dialog = new ObjectsSelectDialog(this);
        dialog.setTitle("差点范围");
        HashMap<String, ArrayList<String>> dbMap = new HashMap<>();
        ArrayList<String> dbParent = new ArrayList<>();
        dbParent.add("不限");
        dbParent.add("80");
        dbParent.add("90");
        dbParent.add("100");
        dbParent.add("110");

        ArrayList<String> dbChild0 = new ArrayList<>();
        dbMap.put("不限", dbChild0);

        ArrayList<String> dbChild1 = new ArrayList<>();
        dbChild1.add("90");
        dbChild1.add("100");
        dbChild1.add("110");
        dbChild1.add("以上");
        dbMap.put("80", dbChild1);

        ArrayList<String> dbChild2 = new ArrayList<>();
        dbChild2.add("100");
        dbChild2.add("110");
        dbChild2.add("以上");
        dbMap.put("90", dbChild2);

        ArrayList<String> dbChild3 = new ArrayList<>();
        dbChild3.add("110");
        dbChild3.add("以上");
        dbMap.put("100", dbChild3);

        ArrayList<String> dbChild4 = new ArrayList<>();
        dbChild4.add("以上");
        dbMap.put("110", dbChild4);

        dialog.setData(dbParent, dbMap);
        dialog.setOnSelectListener(new ObjectsSelectDialog.OnSelectListener() {
            @Override
            public void onClickCallBack(String start, String end) {
                // "不限" resets both bounds to "-1", whatever end holds.
                if (start.equals("不限")) {
                    chadian.setText("不限");
                    chadianStart = "-1";
                    chadianEnd = "-1";
                } else if(end.equals("以上")){
                    chadian.setText(start + "以上");
                    chadianStart = start;
                    chadianEnd = "-1";
                }else {
                    chadian.setText(start + "到" + end);
                    chadianStart = start;
                    chadianEnd = end;
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Date picker for the creation date. A choice later than initTime, truncated to the minute, is
     * refused with a toast and leaves the dialog open. An allowed choice is written as yyyy-MM-dd
     * and closes the dialog.
     */
    private void showDatePickDialog() {
        final DatePickDialog dialog = new DatePickDialog(this, false,false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar c) {
                String init = sFormat.format(initTime);
                // initTime is formatted to minutes and ":00" is appended before parsing, so
                // seconds are dropped. For example, 10:15:42 becomes 10:15:00.
                Date initT = CommonTool.convertStr2Date(init + ":00");
                if (initT.before(c.getTime())) {
                    ToastManager.showToastInShortBottom(CreateGolfClubActivity.this, "不能选择今天以后的日期哦");
                } else {
                    String sDate = sFormat.format(c.getTime());
                    SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
                    date.setText(d.format(c.getTime()));
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Checks the required fields in order (name, city, contact name, contact number). Only the
     * first missing one is reported by a toast, and false is returned. Fee, description, purpose,
     * regulations and handicap are optional.
     */
    public boolean validateParams(){
        if(name.getText() == null || name.getText().toString().length() == 0){
            ToastManager.showToastInLongBottom(CreateGolfClubActivity.this, "请填写球队名称");
            return false;
        }
        // A city is taken as chosen only once onActivityResult has set the tag, not by the
        // displayed text.
        if(city.getTag() == null){
            ToastManager.showToastInLongBottom(CreateGolfClubActivity.this, "请选择国家和地区");
            return  false;
        }
        if(contantName.getText() == null || contantName.getText().toString().length() == 0){
            ToastManager.showToastInLongBottom(CreateGolfClubActivity.this, "请填写联系人名称");
            return  false;
        }
        if(contantNo.getText() == null || contantNo.getText().toString().length() == 0){
            ToastManager.showToastInLongBottom(CreateGolfClubActivity.this, "请填写联系人联系方式");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city picker and image picker report RESULT_OK here. The editor screens are
        // handled in the else branch by their result code.
        if (resultCode == RESULT_OK) {
            // The city's display text and codes are stored as "country,city" pairs, and the codes
            // are split apart again at submit time.
            if (requestCode == 999 && data != null) {
                String cCode = data.getStringExtra("cityCode");
                String ccode = data.getStringExtra("countryCode");
                String cname = data.getStringExtra("cityName");
                String contryName = data.getStringExtra("countryName");
                city.setText(contryName + "," + cname);
                city.setTag(ccode + "," + cCode);
            }
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> image = PictureSelector.obtainMultipleResult(data);
                // An empty or missing selection leaves the image untouched. Otherwise the first
                // item's cropped path becomes the upload source, and a token request starts the
                // upload chain, which continues at request code 1350.
                if (image != null && image.size() > 0) {
                    IMAGE_FILE_LOCATION = image.get(0).getCutPath();
                    NetRequestTools.getQiNiuYunToken(this, this);
                }
            }
        } else {
            // The result code, not the request code, names the edited field, so an editor
            // returning any other code changes nothing.
            switch (resultCode) {
                case GET_GOLF_CLUB_NAME:
                    String info0 = data.getExtras().getString("info");
                    name.setText(info0);
                    break;
                case GET_GOLF_CLUB_DETAIL:
                    String info = data.getExtras().getString("info");
                    descrip.setText(info);
                    break;
                case GET_GOLF_CLUB_HUIFEI:
                    String info1 = data.getExtras().getString("info");
                    huifei.setText(info1);
                    break;
                case GET_GOLF_CLUB_PURPOSE:
                    String info2 = data.getExtras().getString("info");
                    purpose.setText(info2);
                    break;
                case GET_GOLF_CLUB_REG:
                    String info3 = data.getExtras().getString("info");
                    regulations.setText(info3);
                    break;
                case GET_GOLF_CLUB_CONTANTNAME:
                    String info4 = data.getExtras().getString("info");
                    contantName.setText(info4);
                    break;
                case GET_GOLF_CLUB_CONTANTNO:
                    String info5 = data.getExtras().getString("info");
                    contantNo.setText(info5);
                    break;
            }
        }
    }

    /**
     * Present because IConnection requires it. This screen does nothing with login results.
     */
    @Override
    public int loginResultArrive(String result, Object reqCode) {
        return 0;
    }

    /**
     * Present because IConnection requires it. Replies for this screen are handled in the
     * two-argument form below.
     */
    @Override
    public int commonConectResult(String connectResult) {
        return 0;
    }

    /**
     * Handles every network reply by request code. 110 is club creation, 1350 carries the upload
     * token, and 1355 only closes the progress indicator. The indicator is closed first in all
     * cases, and on any failure with request 110 the create button is enabled again.
     */
    @Override
    public void commonConectResult(String connectResult, int reqCode) {
        ProgressManager.closeProgress();
        if (connectResult == null || connectResult.length() == 0) {
            if (reqCode == 110) findViewById(R.id.create_golf_club).setEnabled(true);
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(connectResult);
            // The code is compared as text ignoring case, so a numeric 100 and a string "100" both
            // count as success. Anything else shows the reply's "msg".
            if (!jsonObj.get("code").toString().equalsIgnoreCase("100")) {
                if (reqCode == 110) findViewById(R.id.create_golf_club).setEnabled(true);
                ToastManager.showToastInLong(CreateGolfClubActivity.this, jsonObj.getString("msg"));
                return;
            }
            if(reqCode == 110){
                // groupNo is stored in the field because the later share dialogs build the
                // invitation link from it.
                groupNo = jsonObj.getString("groupNo");
                final String groupId = jsonObj.getString("groupId");
                final String groupName = jsonObj.getString("groupName");
                // The dialog cannot be cancelled, so the user must pick one of the two buttons.
                // "立即分享" (share now) goes to the approval choice, and "稍后分享" (share later) opens
                // the team home screen.
                new AlertDialog.Builder(this).setTitle("球队创建成功，分享到微信中，队员可以通过微信申请加入球队").setCancelable(false).setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isNeedAprolve();
                    }
                }).setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(groupId != null && groupName != null) {
                            Intent intent = new Intent(CreateGolfClubActivity.this, TeamHomeActivity.class);
                            // groupId arrives as a string and is parsed to an int extra for
                            // TeamHomeActivity.
                            intent.putExtra("groupId", Integer.parseInt(groupId));
                            intent.putExtra("groupNo", groupNo);
                            intent.putExtra("groupName", groupName);
                            startActivity(intent);
                        } else {
                            CreateGolfClubActivity.this.finish();
                        }
                    }
                }).show();
                // The logo was uploaded before the club existed, so it can be attached only now
                // that the reply supplies the groupNo.
                if(imageSeted) {
                    try {
                        NetRequestTools.modifyGroupImageInfo(this, this, jsonObj.getString("groupNo"), imageUri);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else if (reqCode == 1350) {
                try {
                    // The token sits under data.upToken. A progress indicator is shown while the
                    // file at IMAGE_FILE_LOCATION uploads, and handle closes it.
                    JSONObject data = jsonObj.getJSONObject("data");
                    String uptoken = data.getString("upToken");
                    ProgressManager.showProgress(CreateGolfClubActivity.this, "");
                    ImageHelper.uploadImageQny(this, IMAGE_FILE_LOCATION, uptoken, handle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(reqCode == 1355){
            ProgressManager.closeProgress();
            }
        } catch (Exception e) {
            if (reqCode == 110) findViewById(R.id.create_golf_club).setEnabled(true);
        }
    }
    /**
     * Upload callback. On success it builds the public URL from the returned key, marks the image
     * as set and shows it in the club icon. On failure it shows a toast and keeps the previous
     * logo and flag.
     */
    UpCompletionHandler handle = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            ProgressManager.closeProgress();
            if (info.isOK()) {
                imageUri = "http://media.example/" + key;
                imageSeted = true;
                clubIcon.setAvatarUrl(imageUri);
            } else {
                ToastManager.showToastInLong(CreateGolfClubActivity.this, "上传失败");
            }
        }
    };
    /**
     * Opens the share dialog for the invitation. The description reads "<nickname>邀请您加入<club
     * name>" and the link is pageUrl, so isNeedAprolve must have set pageUrl first. Choosing a
     * platform shares and then closes this screen.
     */
    public void wxInviter() {
        final IWXAPI api = WXUtil.regToWx(this);
        String dersc = SysModel.getUserInfo().getNickName() + "邀请您加入" + name.getText().toString();
        final ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int platId) {
                WXUtil.shareWebPageCommon(CreateGolfClubActivity.this, api, platId, name.getText().toString(), pageUrl, dersc);
                CreateGolfClubActivity.this.finish();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
    /**
     * Asks whether joining needs approval, stores 1 for yes or 0 for no, then builds pageUrl from
     * the wxInviter string resource with groupNo, the flag and the user name before opening the
     * share dialog. Both buttons differ only in the flag value.
     */
    public void isNeedAprolve(){
        new AlertDialog.Builder(CreateGolfClubActivity.this)
                .setTitle("是否需要审核")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isNeedApproval = 1;
                                pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" +
                                        groupNo + "&isNeedApproval=" + isNeedApproval + "&userName=" + SysModel.getUserInfo().getUserName();
                                wxInviter();
                            }
                        }
                )
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                isNeedApproval = 0;
                                pageUrl = getResources().getString(R.string.wxInviter) + "?groupNo=" +
                                        groupNo + "&isNeedApproval=" + isNeedApproval + "&userName=" + SysModel.getUserInfo().getUserName();
                                wxInviter();
                            }
                        }
                )
                .setCancelable(true)
                .show();
    }

}
