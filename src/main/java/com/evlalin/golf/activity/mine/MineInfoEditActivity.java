/*
 * Lets the signed-in player view and edit their own profile: name, nickname, sex, birth date,
 * region, signature, years playing, certificate, company, position, email, industry, avatar,
 * personality labels and the weekday and holiday home clubs. onCreate seeds the fields from the
 * cached user in SysModel, then requests the full profile and the occupation dictionary; the
 * replies arrive in commonConectResult by request code and overwrite the fields. Most edits open a
 * child screen or picker, and the reply in onActivityResult or the picker callback updates a
 * mirror field. It then sends a modifyPersonInfo call carrying every current mirror field, so
 * those fields must stay in step with what is shown. The avatar goes through a picker, an upload
 * token, a cloud upload and a logo update.
 */
package com.evlalin.golf.activity.mine;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.activity.sub.AllClubActivity;
import com.evlalin.golf.activity.sub.CityListActivity;
import com.evlalin.golf.activity.sub.DetailEditActivity;
import com.evlalin.golf.activity.sub.DictionarySelectActivity;
import com.evlalin.golf.activity.sub.OccupationSelectActivity;
import com.evlalin.golf.activity.sub.PersonalHomeActivity;
import com.evlalin.golf.app.SysApp;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.PersonLabel;
import com.evlalin.golf.bean.PersonalityLabelBean;
import com.evlalin.golf.dictionary.DictionaryHelper;
import com.evlalin.golf.dictionary.DictionaryItem;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.GlideEngine;
import com.evlalin.golf.util.ImageHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.CalendarView;
import com.evlalin.golf.view.LabelsView;
import com.evlalin.golf.view.ObjectSelectView;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions3.RxPermissions;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 个人信息界面
 */
public class MineInfoEditActivity extends BaseActivity implements IConnection{
    /**
     * Home-course entries shared with PersonalHomeActivity and PersonalityLabelActivity. They are
     * filled from the "playerCourse" array of the profile reply, or from the "list" extra of a
     * matching broadcast. The field stays null until one of those arrives, so the extras sent
     * before then are null.
     */
    private ArrayList<Object> list;
    PopupWindow popView;
    private TextView birthDateTx;
    /**
     * certificateValue, companyValue, email, personSign, myNameValue and the other plain String
     * fields mirror what is on screen, because each modifyPersonInfo call sends all of them
     * together. A field left null is sent as null.
     */
    String certificateValue;
    String companyValue;
    /**
     * Default country code, used only when the cached user has no country. It is also the key
     * looked up in the "country" dictionary to find countryName.
     */
    String countryCode = "86";
    String email;
    private RelativeLayout body;
    private LabelsView checkedLabels;
    private LabelsView checkedLabels1;
    private LabelsView checkedLabels2;
    private TextView areaTx;
    private TextView certificate;
    private TextView ballage;
    private TextView biaoqian;
    private TextView company;
    private TextView emailTv;
    private TextView occupationTv;
    private TextView nickName;
    private TextView qianming;
    private TextView vocation;
    String personSign;
    private TextView myNameTx;
    private IntentFilter filter;
    String myNameValue;
    private TextView mySexTx;
    /**
     * The what code that uploadUserLogo's success callback posts to handler. It marks a message
     * whose obj is a JSON string carrying a "logo" key.
     */
    private static final int HANDLE_SETIMAGE = 10000;
    /**
     * Starts as a temp path under the app's files directory. The gallery result replaces it with
     * the cropped image path, and the 1350 branch then uploads whatever path it holds. Because the
     * field is static, the last pick survives across instances of this screen.
     */
    private static String IMAGE_FILE_LOCATION = SysApp.getInstance().getFilesDir().getAbsolutePath() + "/temp.jpg";
    /**
     * Remote address of the newly uploaded avatar. The upload callback sets it, and the 1480
     * branch stores it in the chat service and the cached user.
     */
    private String imageUri;  //图片的URL，
    String mySex;
    String occupation;
    String cityCode = "31";
    /**
     * Dictionary lists loaded in onCreate, before initViews runs. initViews needs them to turn
     * countryCode and cityCode into display names.
     */
    ArrayList<DictionaryItem> dicItems = new ArrayList<>();
    ArrayList<DictionaryItem> cityItems = new ArrayList<>();
    /**
     * Replaces the home-course list whenever a broadcast matching the filter from onCreate
     * arrives. That keeps the extras passed to PersonalHomeActivity and PersonalityLabelActivity
     * in line with changes made elsewhere.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            list = (ArrayList<Object>)intent.getSerializableExtra("list");
        }
    };
    SimpleImageView myLogo;
    String ballAge;
    String ballAgeTime;
    /**
     * Labels returned by PersonalityLabelActivity under result code 1004. They are passed back in
     * when that screen is reopened, so it starts from the last selection made here.
     */
    ArrayList<PersonLabel> labels = new ArrayList<>();
    /**
     * Display names for the region row, shown as "country,area,city". areaName and countryName
     * come from dictionary lookups or from the region picker. cityName comes only from the profile
     * reply or the picker, so it stays empty until one of them fills it.
     */
    private String areaName = "";
    private String cityName = "";
    private String countryName = "";
    /**
     * The receiver is registered before any request goes out, so a refresh broadcast can update
     * the course list at any time until onDestroy unregisters it. initTime is taken before the
     * views exist, because the date checks compare picks against it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_info_edit_layout);
        filter = new IntentFilter("REFLSH_HOME");
        registerReceiver(receiver, filter);
        initTime = new Date();
        dicItems = DictionaryHelper.getDicValues("country");
        cityItems = DictionaryHelper.getDicValues("city");
        initViews();
        // Two requests go out after the views exist. The profile reply is handled under case 107
        // and fills the on-screen fields. The occupation dictionary reply is handled under case
        // 1512 and fills zhiweiDictionaryItem, which the position picker needs.
        NetRequestTools.getFriendInfo(this,this,SysModel.getUserInfo().getUserName(),null);
        NetRequestTools.getBasicStaticDataList(this,this,"OCCUPATION");

    }

    /**
     * Home clubs split by the reply's holidayType. After each profile load both lists end with a
     * placeholder whose code is "-1" and whose name is empty. Tapping it adds a club, and the
     * insert and click logic depend on it staying last.
     */
    ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> holidayList = new ArrayList<>();
    ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> weekdayList = new ArrayList<>();
    /**
     * Fills every row from the cached user before the server reply arrives, then wires a click
     * handler per row. Each text-edit row opens DetailEditActivity with a "key" extra and uses the
     * same number as its request code. The matching branch in onActivityResult is chosen by result
     * code, so the child screen is expected to return that key.
     */
    private void initViews() {
        initTitle(getString(R.string.mine_info_title));
        imageSeted = false;
        // Codes from the cached user override the defaults only when they are present. Both are
        // stored as strings to match the dictionary codes they are compared with.
        if (SysModel.getUserInfo().getCity() != null) {
            cityCode = SysModel.getUserInfo().getCity().toString();
        }
        if(SysModel.getUserInfo().getCountry()!=null){
            countryCode = SysModel.getUserInfo().getCountry().toString();
        }
        // Linear scan over the dictionary. With duplicate codes the last match wins, and with no
        // match countryName keeps its empty default. The city loop below follows the same rules
        // for areaName.
        for (DictionaryItem item:dicItems){
            if(item.getCode().equals(countryCode)){
                countryName = item.getValue();
            }
        }

        for (DictionaryItem item :cityItems){
            if(item.getCode().equals(cityCode)){
                areaName = item.getValue();
            }
        }
        areaTx = (TextView) findViewById(R.id.my_area);
        body = (RelativeLayout) findViewById(R.id.body);
        areaTx = (TextView) findViewById(R.id.my_area);
        mySexTx = (TextView) findViewById(R.id.my_sex);
        myLogo = (SimpleImageView) findViewById(R.id.my_logo);
        myNameTx = (TextView) findViewById(R.id.my_name);
        checkedLabels = (LabelsView) findViewById(R.id.checked_labels);
        checkedLabels1 = (LabelsView) findViewById(R.id.checked_labels2);
        checkedLabels2 = (LabelsView) findViewById(R.id.checked_labels3);
        myLogo.setUrl(SysModel.getUserInfo().getLogo());
        nickName = (TextView) findViewById(R.id.nick_name);
        nickName.setText(SysModel.getUserInfo().getNickName());
        qianming = (TextView) findViewById(R.id.qianming);
        ballage = (TextView) findViewById(R.id.ballage);
        biaoqian = (TextView) findViewById(R.id.biaoqian);
        certificate = (TextView) findViewById(R.id.certificate);
        company = (TextView) findViewById(R.id.company);
        company.setText(SysModel.getUserInfo().getCompany());
        certificate.setText(SysModel.getUserInfo().getCertificate());
        vocation = (TextView) findViewById(R.id.vocation);
        vocation.setText(SysModel.getUserInfo().getVocation());
        emailTv = (TextView) findViewById(R.id.emailTv);
        occupationTv = (TextView) findViewById(R.id.occupationTv);

        //姓名
        findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name row returns under result code 10000, which sets both myNameTx and
                // myNameValue before saving.
                Intent i = new Intent(MineInfoEditActivity.this, DetailEditActivity.class);
                String title = getString(R.string.modify_name);
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", myNameTx.getText() + "");
                i.putExtra("key", 10000);
                startActivityForResult(i, 10000);
            }
        });
        //昵称
        findViewById(R.id.nick_name_v).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, DetailEditActivity.class);
                String title = getString(R.string.modify_nick_name);
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", nickName.getText() + "");
                // The nickname row uses key 1000. Its result branch refuses an empty nickname and
                // shows a toast instead.
                i.putExtra("key", 1000);
                startActivityForResult(i, 1000);
            }
        });

        // Sex is held as an int in the cached user, with 0 shown as "男" and anything else as "女".
        // mySex keeps the numeric string, which the save reply later parses back with
        // Integer.valueOf.
        int intValue = SysModel.getUserInfo().getSex();
        mySexTx.setText(intValue == 0 ? "男" : "女");
        mySex = String.valueOf(intValue);
        myNameTx.setText(SysModel.getUserInfo().getName());

        birthDateTx = (TextView) findViewById(R.id.my_birth_date);
        // The date text is worked out twice: once for display and once into birthDateText, which
        // every save call sends as the birth date.
        birthDateTx.setText(CommonTool.convertDateDay2String(SysModel.getUserInfo().getBirthDate()));
        birthDateText = CommonTool.convertDateDay2String(SysModel.getUserInfo().getBirthDate());

        findViewById(R.id.area).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the region picker with the current codes and names so it can preselect
                // them. Its result comes back under request code 999.
                CityListActivity.startActity(MineInfoEditActivity.this, countryCode,countryName, cityCode,areaName, null, 999);
            }
        });
        // The calendar popup is built once here and reused. showDatePickDialog also dismisses it
        // after a good pick, so popView must not be null by then.
        popView = getCalendarPopWindow();
        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Storage read and write permissions are requested before the gallery opens. The
                // picked image is cropped, and its cut path is read in onActivityResult under
                // PictureConfig.CHOOSE_REQUEST.
                RxPermissions rxPermissions = new RxPermissions(MineInfoEditActivity.this);
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
                    if (granted) { // 在android 6.0之前会默认返回true
                        // 已经获取权限
                        PictureSelector
                                .create(MineInfoEditActivity.this)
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
                                .previewVideo(false).videoMaxSecond(1)
                                .isEnableCrop(true)
                                .freeStyleCropEnabled(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                    } else {
                        // When permission is refused, the user is sent toward the app's system
                        // settings page with an explanation of why storage access is needed.
                        TDevice.getAppDetailSettingIntent(MineInfoEditActivity.this,"此功能需要访问手机SD卡权限","\"高球玩伴\"需要使用手机SD卡权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                        // 未获取权限
                    }
                });



            }
        });
        // The birth-date row opens the day-level date dialog. The index argument is not read
        // inside showDatePickDialog.
        findViewById(R.id.birth_date).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDatePickDialog(0);
            }
        });
        findViewById(R.id.sex).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheel offers two dictionary items, and the chosen item's code becomes mySex.
                // The 1042 branch parses that code with Integer.valueOf, so every code offered
                // here must be numeric.
                ArrayList list1 = new ArrayList<>();
                list1.add(new DictionaryItem("1","0","男"));
                list1.add(new DictionaryItem("2","1","女"));
                ObjectSelectView osv = new ObjectSelectView();
                osv.addWheelDatas(MineInfoEditActivity.this, "选择性别", list1,null, false,-1);
                osv.showIn(body, ObjectSelectView.Buttons.NONE);
                osv.setOnButtonClickListener(new ObjectSelectView.OnButtonClickListener() {

                    @Override
                    public void onButtonClicked(int clicked, ArrayList<ArrayList<Object>> selectedItem) {
                        // Only button index 0 applies the choice. Any other index leaves mySex and
                        // the label unchanged.
                        if (clicked == 0) {
                            DictionaryItem item = (DictionaryItem) selectedItem.get(0).get(0);
                            String code = item.getCode();//字典code
                            String showName = item.getValue();
                            mySex = item.getCode();
                            mySexTx.setText(showName);
                            // The sex change is saved at once, sending every other current mirror
                            // field with it. Email and occupation go as null, since only their own
                            // branches send them.
                            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                                    mySex, personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
                        }
                    }
                });

            }
        });
        findViewById(R.id.my_qianming).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, DetailEditActivity.class);
                String title = getString(R.string.my_qianming);
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", qianming.getText() + "");
                // The signature row uses key 1001. Its result updates both the label and
                // personSign before saving.
                i.putExtra("key", 1001);
                startActivityForResult(i, 1001);
            }
        });
        findViewById(R.id.my_ballAge).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The years-playing picker writes straight into the ballage label and stores the
                // same month text in ballAgeTime.
                showDatePickDialogBallAge(ballage);

            }
        });

        findViewById(R.id.my_zhuchang).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the home-course screen with the current list. It is a plain start, so
                // nothing comes back here.
                Intent intent = new Intent(MineInfoEditActivity.this, PersonalHomeActivity.class);
                intent.putExtra("list",list);
                startActivity(intent);
            }
        });

        findViewById(R.id.my_biaoqian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two rows open the label editor with the same request code 1004. The result is
                // dispatched on result code 1004 in onActivityResult.
                Intent i = new Intent(MineInfoEditActivity.this, PersonalityLabelActivity.class);
                i.putExtra("userName",SysModel.getUserInfo().getUserName());
                i.putExtra("labels",labels);
                i.putExtra("list",list);
                startActivityForResult(i,1004);
            }
        });

        // Same target as the row above. This row is only visible while labels exist, because the
        // label branches switch it between GONE and VISIBLE.
        findViewById(R.id.my_lable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, PersonalityLabelActivity.class);
                i.putExtra("userName",SysModel.getUserInfo().getUserName());
                i.putExtra("labels",labels);
                i.putExtra("list",list);
                startActivityForResult(i,1004);
            }
        });

        findViewById(R.id.my_certificate).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, DetailEditActivity.class);
                String title = getString(R.string.my_certificate);
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", certificate.getText() + "");
                // The certificate row uses key 1005. The company row below uses 1006, and each
                // writes its own mirror field before saving.
                i.putExtra("key", 1005);
                startActivityForResult(i, 1005);
            }
        });

        findViewById(R.id.my_company).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, DetailEditActivity.class);
                String title = getString(R.string.my_company);
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", company.getText() + "");
                i.putExtra("key", 1006);
                startActivityForResult(i, 1006);
            }
        });

        findViewById(R.id.my_vocation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //职务
                ArrayList<DictionaryItem> items = new ArrayList<>();
                // Preselects the entry whose value equals the current position text. If none
                // matches, or the dictionary has not loaded yet, the index stays 0 and the list
                // may be empty.
                int selectIndex = 0;
                for (int i = 0; i < zhiweiDictionaryItem.size(); i++) {
                    DictionaryItem item = zhiweiDictionaryItem.get(i);
                    items.add(item);
                    if(vocation.getText()!= null &&item.getValue().equals(vocation.getText().toString())){
                        selectIndex = i;
                    }
                }
                Intent intent = new Intent(MineInfoEditActivity.this, DictionarySelectActivity.class);
                intent.putExtra("items",items);
                intent.putExtra("title","选择职位");
                intent.putExtra("selectIndex",selectIndex);
                // The result is read under request code 1007 inside the RESULT_OK branch, as a
                // DictionaryItem in the "item" extra.
                startActivityForResult(intent,1007);
            }
        });
        findViewById(R.id.my_email).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, DetailEditActivity.class);
                String title = "邮箱";
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", emailTv.getText() + "");
                // The email row uses key 1008. Email has no mirror field, so it is sent only in
                // the call made by its own result branch.
                i.putExtra("key", 1008);
                startActivityForResult(i, 1008);
            }
        });

        findViewById(R.id.my_occupation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(MineInfoEditActivity.this, OccupationSelectActivity.class);
                String title = "请选择你从事的行业";
                //info为要显示的信息
                i.putExtra("title",new String(title));
                i.putExtra("info", occupationTv.getText() + "");
                // The industry picker returns under result code 1010, with the chosen text in the
                // "info" extra.
                i.putExtra("key", 1010);
                startActivityForResult(i, 1010);
            }
        });

    }

    /**
     * Position dictionary built by the 1512 reply. Each reply appends to this list without
     * clearing it first.
     */
    List<DictionaryItem> zhiweiDictionaryItem = new ArrayList<>();
    /**
     * Day format for birth dates and month format for years playing. Both are instance fields, so
     * they are used only on the UI thread.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sFormat2 = new SimpleDateFormat("yyyy-MM");
    /**
     * Shows a year-month picker seeded from the label's current month, or from the current month
     * when the label is empty. If the text does not parse, the seeding is skipped and the dialog
     * opens at its own default.
     */
    private void showDatePickDialogBallAge(final TextView startText) {
        DatePickDialog dialog = new DatePickDialog(this, false, false);
        Calendar nowCal = Calendar.getInstance();
        String now = "" + sFormat2.format(nowCal.getTime());
        try {
            Date date = startText.getText().toString().equals("")?sFormat2.parse(now):sFormat2.parse(startText.getText().toString());
            Calendar selectedCal = Calendar.getInstance();
            selectedCal.setTime(date);
            // Year-month mode with days hidden. setIfShowDay(false) is called again after the try
            // block, so days stay hidden even when parsing failed.
            dialog.setShowYM(true);
            dialog.setIfShowDay(false);
            dialog.setCustomCalendar(selectedCal);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setIfShowDay(false);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                // Both the chosen and the current month are cut down to "yyyy-MM" and parsed back,
                // so only year and month are compared. Picking the current month passes; picking
                // next month is rejected with a toast and leaves the dialog open.
                String s = "" + sFormat2.format(calendar.getTime());
                Calendar calendar1 = Calendar.getInstance();
                Date endDate = DateUtil.formatStringToDate("" + sFormat2.format(calendar1.getTime()),"yyyy-MM");
                Date startDate = DateUtil.formatStringToDate(s, "yyyy-MM");
                if (endDate.before(startDate)) {
                    ToastManager.showToastInShortBottom(MineInfoEditActivity.this, "不能选择本月以前的日期哦");
                } else {
                    startText.setText(s);
                    ballAgeTime = s;
                    // An accepted month becomes ballAgeTime and is saved together with all the
                    // other mirror fields. The dialog is dismissed only on this path.
                    NetRequestTools.modifyPersonInfo(getApplicationContext(),
                            MineInfoEditActivity.this, countryCode, cityCode ,nickName.getText().toString(), birthDateText,
                            mySex, personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    String phoneNo;
    /**
     * Builds a month-grid calendar popup. The arrows step the month and refresh the year-month
     * header, and tapping a day sets the birth date. The popup is focusable and dismisses on
     * outside touch.
     */
    public PopupWindow getCalendarPopWindow() {
        final View view = LayoutInflater.from(this).inflate(R.layout.calendar_view_layout, null);
        CalendarView cv = (CalendarView) view.findViewById(R.id.calendar);
        final View calendarLeft = view.findViewById(R.id.calendarLeft);
        //得到显示年月的控件
        final TextView calendarCenter = (TextView) view.findViewById(R.id.calendarCenter);
        View calendarRight = view.findViewById(R.id.calendarRight);
        // The header shows the calendar's current year and month. Each arrow returns the new
        // header text after moving one month.
        calendarCenter.setText(cv.getYearAndmonth());
        calendarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarCenter.setText(cv.clickLeftMonth());
            }
        });
        calendarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarCenter.setText(cv.clickRightMonth());
            }
        });

        cv.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void onItemClick(Date date) {
                // Days earlier than the moment this screen was created are rejected. An accepted
                // day updates both the display and birthDateText, saves, then closes the popup.
                if (date.before(initTime)) {
                    ToastManager.showToastInShortBottom(MineInfoEditActivity.this, "不能选择今天以前的日期哦");
                } else {
                    birthDateTx.setText(CommonTool.convertDate2String(date));
                    birthDateText = CommonTool.convertDate2String(date);
                    NetRequestTools.modifyPersonInfo(getApplicationContext(),
                            MineInfoEditActivity.this, countryCode, cityCode,nickName.getText().toString(), birthDateText,
                            mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
                    popView.dismiss();
                }
            }
        }) ;

        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setAnimationStyle(R.style.menuPopAnimStyle);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a tap outside
        // the popup dismisses it. Colour 0 keeps it transparent.
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /**
     * Handles messages posted by uploadUserLogo. It runs on the main thread, so the image view can
     * be touched here.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLE_SETIMAGE) {
                // msg.obj must be a JSON string with a "logo" field. The new logo is shown, pushed
                // to the chat service, written into the cached user and saved to local login
                // storage.
                JSONObject json = JSONObject.parseObject((String)msg.obj);
                myLogo.setUrl(json.getString("logo"));
                GotyeService.saveUserLogo(MineInfoEditActivity.this,SysModel.getUserInfo().getUserName(),json.getString("logo"));
                SysModel.getUserInfo().setLogo(json.getString("logo"));
                SysApp.saveLoginInfo(SysModel.getUserInfo());
            }
        }
    };

    /**
     * Shows a day-level date dialog for the birth date.
     */
    private void showDatePickDialog(int index) {
        DatePickDialog dialog = new DatePickDialog(this, false, false);
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {

            @Override
            public void onDialogDismiss(Calendar calendar) {
                // The "today" limit is initTime reduced to its date and parsed back, which gives
                // midnight of the day the screen opened. Any pick later than that is rejected with
                // a toast and leaves the dialog open.
                String current = "" + sFormat.format(initTime);
                Date currentDate = CommonTool.convertStr2Date1(current);
                if (calendar.getTime().after(currentDate)) {
                    ToastManager.showToastInShortBottom(MineInfoEditActivity.this, "不能选择今天以前的日期哦");
                } else {
                    // An accepted day is formatted as "yyyy-MM-dd", shown and sent. Both the
                    // dialog and the calendar popup are then closed.
                    String s = "" + sFormat.format(calendar.getTime());

                    birthDateText = s;
                    birthDateTx.setText(birthDateText);
                    NetRequestTools.modifyPersonInfo(getApplicationContext(),
                            MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                            mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
                    dialog.dismiss();
                    popView.dismiss();

                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Set to false in initViews and not read in the rest of the code.
     */
    boolean imageSeted;
    /**
     * Creation time of the screen. It is the lower bound for the calendar popup and, cut to its
     * day, the upper bound for the date dialog.
     */
    Date initTime;
    /**
     * Birth date as "yyyy-MM-dd" text. Every save call sends it, and the 1042 branch parses it
     * back into the cached user.
     */
    private String birthDateText = "";
    /**
     * Results are routed two ways. With RESULT_OK the request code picks the branch: region,
     * clubs, position, gallery. With any other result code the result code itself picks the
     * branch, which is how the DetailEditActivity and label screens report back. For example, a
     * signature edit returning 1001 falls into the second chain.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            // The region picker returns codes and names for country, area and city. All five
            // fields are replaced, the row shows "country,area,city", and the change is saved at
            // once. A null intent skips everything.
            if (requestCode == 999) {
                if (intent != null) {
                    Bundle b = intent.getExtras();
                    cityCode = intent.getStringExtra("cityCode");
                    countryCode = intent.getStringExtra("countryCode");
                    cityName = intent.getStringExtra("cityName");
                    areaName = intent.getStringExtra("areaName");
                    countryName = intent.getStringExtra("countryName");
                    areaTx.setText(countryName+","+areaName+","+cityName);
                    NetRequestTools.modifyPersonInfo(getApplicationContext(),
                            MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                            mySex, personSign, ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
                }
            }  else if (requestCode == 1011){
                // A weekday club was picked in AllClubActivity. It is added only if no entry
                // already has the same club id. The check also scans the trailing placeholder,
                // whose code is "-1".
                String clubId = intent.getStringExtra("clubId");
                String clubName = intent.getStringExtra("clubName");
                PersonalityLabelBean.MultiLabelListBean.LabelListBean courseList = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                courseList.setLabelCode(clubId);
                courseList.setLabelName(clubName);
                boolean contains = false;

                for (PersonalityLabelBean.MultiLabelListBean.LabelListBean courseList1 : weekdayList){
                    if(contains == false && courseList1.getLabelCode().equals(clubId)){
                        contains = true;
                    }
                }
                if(!contains) {
                    // Inserting at size - 1 puts the new club just before the placeholder, so the
                    // placeholder stays last. This depends on the 107 reply having built the list
                    // first.
                    weekdayList.add(weekdayList.size() - 1, courseList);
                    checkedLabels1.setLabels(weekdayList, true);
                    // The server receives both lists, placeholders included, with an empty
                    // callback, so its reply is not acted on here.
                    NetRequestTools.addAllUserMainClub(this, new SampleConnection() {
                        @Override
                        public void commonConectResult(String result, int requestCode) {

                        }
                    },weekdayList,holidayList);
                }
            }  else if (requestCode == 1012){
                // Holiday version of the 1011 branch: same duplicate check and insert before the
                // placeholder. It updates the second label view and sends both lists with a null
                // callback.
                String clubId = intent.getStringExtra("clubId");
                String clubName = intent.getStringExtra("clubName");
                PersonalityLabelBean.MultiLabelListBean.LabelListBean courseList = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                courseList.setLabelCode(clubId);
                courseList.setLabelName(clubName);
                boolean contains = false;

                for (PersonalityLabelBean.MultiLabelListBean.LabelListBean courseList1 : holidayList){
                    if(contains == false && courseList1.getLabelCode().equals(clubId)){
                        contains = true;
                    }
                }
                if(!contains) {
                    holidayList.add(holidayList.size() - 1, courseList);
                    checkedLabels2.setLabels(holidayList, true);
                    NetRequestTools.addAllUserMainClub(this, null,weekdayList,holidayList);
                }
            }else if(requestCode == 1007){
                if(resultCode!=RESULT_OK){
                    return;
                }
                //职务选择
                DictionaryItem item = (DictionaryItem)intent.getSerializableExtra("item");
                // The chosen position is shown, kept in the vocationValue field and written into
                // the cached user. It is saved locally before the server call, so the local copy
                // changes even if the server later refuses.
                String vocationCode = item.getCode();//字典code
                String vocationValue = item.getValue();//数据库存的value
                vocation.setText(vocationValue);
                this.vocationValue = vocationValue;
                SysModel.getUserInfo().setVocation(vocationValue);
                SysApp.saveLoginInfo(SysModel.getUserInfo());
                NetRequestTools.modifyPersonInfo(getApplicationContext(),
                        MineInfoEditActivity.this, countryCode, cityCode,nickName.getText().toString(), birthDateText,
                        mySex, personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
            } else if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // The single cropped image path replaces IMAGE_FILE_LOCATION, then an upload token
                // is requested. Its reply, case 1350, starts the actual upload. An empty selection
                // does nothing.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);
                if(selectList!=null && selectList.size()>0){
                    IMAGE_FILE_LOCATION = selectList.get(0).getCutPath();
                    NetRequestTools.getQiNiuYunToken(MineInfoEditActivity.this, MineInfoEditActivity.this);
                }
            }

        } else if (resultCode == 1000) {
            // Nickname result. An empty or missing value is refused with a toast and nothing is
            // sent. Otherwise the label is updated, and the save call reads the nickname back from
            // that label.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            if(info!=null && !"".equals(info)){
                nickName.setText(info);
                NetRequestTools.modifyPersonInfo(getApplicationContext(),
                        MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                        mySex, personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
            }
            else{
                ToastManager.showToastInLong(this,"昵称修改失败，昵称不能为空");
            }
        } else if (resultCode == 1001) {
            // Signature result. Unlike the nickname, an empty value is accepted, shown and sent.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            qianming.setText(info);
            personSign = info;
            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
        } else if (resultCode == 1002) {
        } else if (resultCode == 1003) {
            // Phone result. It changes only phoneNo, which later save calls also send, and shows
            // nothing on screen.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            phoneNo = info;
            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex, personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
        } else if (resultCode == 1004) {
            // Labels from PersonalityLabelActivity replace the field and are turned into label
            // beans, using the label text as both code and name. An empty or missing list shows
            // the "暂无标签" placeholder text and hides the label row.
            labels = (ArrayList<PersonLabel>) intent.getExtras().getSerializable("labels");

            //info为要显示的信息
            if(labels!=null&&labels.size()>0){
                ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelListBeans = new ArrayList<>();

                for (PersonLabel label : labels){

                    PersonalityLabelBean.MultiLabelListBean.LabelListBean labelListBean = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                    labelListBean.setLabelCode(label.getLabel());
                    labelListBean.setLabelName(label.getLabel());
                    labelListBeans.add(labelListBean);
                }
                if(labels!=null){
                    checkedLabels.setLabels(labelListBeans);
                }

                biaoqian.setText("");
                biaoqian.setVisibility(View.GONE);
                findViewById(R.id.my_lable).setVisibility(View.VISIBLE);
            }else{
                biaoqian.setVisibility(View.VISIBLE);
                biaoqian.setText("暂无标签");
                findViewById(R.id.my_lable).setVisibility(View.GONE);
            }
        } else if (resultCode == 1005) {
            // Certificate result. The label and certificateValue are kept equal so that later
            // saves resend the same value.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            certificate.setText(info);
            certificateValue = info;
            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
        } else if (resultCode == 1006) {
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            company.setText(info);
            companyValue = info;
            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
        } else if (resultCode == 1008) {
            // Email result. The value is shown and passed in the email slot of this one call.
            // Other saves pass null there, and nothing here keeps the email for them.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            emailTv.setText(info);
            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,info,null,modifyType);
        } else if (resultCode == 1010) {
            // Industry result. Like email, it is shown and sent only in its own call, in the
            // occupation slot.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            occupationTv.setText(info);

            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,info,modifyType);
        } else if (resultCode == 10000) {
            // Real-name result under key 10000. myNameValue is updated so that later saves resend
            // it.
            Bundle bundle = intent.getExtras();
            //info为要显示的信息
            String info = bundle.getString("info");
            myNameTx.setText(info);
            myNameValue = info;
            NetRequestTools.modifyPersonInfo(getApplicationContext(),
                    MineInfoEditActivity.this, countryCode,cityCode, nickName.getText().toString(), birthDateText,
                    mySex,personSign,ballAgeTime,phoneNo,certificateValue,companyValue,vocationValue,myNameValue,cityName,null,null,modifyType);
        }
    }

    /**
     * Uploads a local file and, on success, posts its reply to handler as HANDLE_SETIMAGE so the
     * logo is applied on the main thread. A null or empty path does nothing, a missing file is
     * logged and skipped, and upload errors are ignored.
     */
    public void uploadUserLogo(final String logoPath) {
        if (logoPath != null && logoPath.length()> 0) {
            File logoFile = new File(logoPath);
            if (!logoFile.exists()) {
                Log.i("pk","文件不存在："+logoPath);
                return;
            }

            ImageHelper.uploadImage(logoPath, 0, SysModel.getUserInfo().getUserName(), new ImageHelper.UploadImageListener() {
                @Override
                public void onSecusses(Object data) {
                    Message msg = new Message();
                    msg.what = HANDLE_SETIMAGE;
                    msg.obj = data;

                    handler.sendMessage(msg);
                }

                @Override
                public void onError(Exception e, Object paramObj) {

                }
            }, null);
        }
    }

    /**
     * Passed unchanged as the last argument of every modifyPersonInfo call.
     */
    String modifyType = "IN";
    /**
     * Single entry point for network replies, switched on request code. An empty result is treated
     * as a failed request and gets a network toast. The progress dialog is closed first in every
     * case.
     */
    @Override
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(this, "请求失败,请检查网络连接");
        } else {
            JSONObject json;
            switch (requestCode) {
                // Profile reply. The course list is replaced only when "playerCourse" is present:
                // parsed as maps if it has entries, emptied if not, and left as it was if the key
                // is absent.
                case 107:
                    // 个人详细信息
                    json = JSONObject.parseObject(result);
                    if(json.getJSONArray("playerCourse")!=null){
                        if (json.getJSONArray("playerCourse").size()>0){
                            list = (ArrayList) JSONArray.parseArray(json.getString("playerCourse"),HashMap.class);
                        }else{
                            list = new ArrayList<>();
                        }
                    }
                    // The remaining fields are applied only when code is "100". The region row is
                    // rebuilt using the server's cityName, together with the area and country
                    // names resolved in initViews.
                    if (json.getString("code").equals("100")) {
                        cityName = json.getString("cityName");
                        areaTx.setText(countryName+","+areaName+","+cityName);
                        personSign = json.getString("personSign");
                        ballAge = json.getString("ballAge");
                        ballAgeTime = json.getString("startPlayingTime");
                        qianming.setText(personSign);
                        ballage.setText(ballAgeTime);

                        birthDateText = json.getString("birthDate");
                        birthDateTx.setText(birthDateText);
                        // Optional fields are applied only when their key is present, so a missing
                        // key leaves the cached value from initViews on screen.
                        if(json.containsKey("name")){
                            myNameValue = json.getString("name");
                            myNameTx.setText(myNameValue);
                        }
                        if(json.containsKey("certificate")){
                            certificateValue = json.getString("certificate");
                            certificate.setText(certificateValue);
                        }
                        if(json.containsKey("company")){
                            companyValue = json.getString("company");
                            company.setText(companyValue);
                        }
                        if(json.containsKey("vocation")){
                            vocationValue = json.getString("vocation");
                            vocation.setText(vocationValue);
                        }
                        if(json.containsKey("email")){
                            String oemail = json.getString("email");
                            emailTv.setText(oemail);
                        }
                        if(json.containsKey("occupation")){
                            String oOcc = json.getString("occupation");
                            occupationTv.setText(oOcc);
                        }
                        // Each label's "id" becomes the bean code and "label" its name. An empty
                        // array or a missing key shows the "暂无标签" placeholder text and hides the
                        // label row.
                        if(json.containsKey("playerLabel")){
                            JSONArray labels =json.getJSONArray("playerLabel");
                            ArrayList<PersonalityLabelBean.MultiLabelListBean.LabelListBean> labelListBeans = new ArrayList<>();

                            if(labels.size()>0){
                                for (int i = 0; i < labels.size(); i++) {

                                    JSONObject job = labels.getJSONObject(i);  // 遍历 jsonarray 数组，把每一个对象转成 json 对象

                                    PersonalityLabelBean.MultiLabelListBean.LabelListBean courseList = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                                    courseList.setLabelCode(job.getString("id"));
                                    courseList.setLabelName(job.getString("label"));
                                    labelListBeans.add(courseList);
                                }
                                checkedLabels.setLabels(labelListBeans);
                                biaoqian.setVisibility(View.GONE);
                                findViewById(R.id.my_lable).setVisibility(View.VISIBLE);
                            }else{
                                biaoqian.setText("暂无标签");
                                biaoqian.setVisibility(View.VISIBLE);
                                findViewById(R.id.my_lable).setVisibility(View.GONE);
                            }

                        }else{
                            biaoqian.setText("暂无标签");
                            biaoqian.setVisibility(View.VISIBLE);
                            findViewById(R.id.my_lable).setVisibility(View.GONE);
                        }

                        // Both club lists are cleared before rebuilding. The placeholders are
                        // added only when "playerClub" exists, so without that key both lists stay
                        // empty and clicks on the label views are not wired.
                        holidayList.clear();
                        weekdayList.clear();
                        if(json.containsKey("playerClub")) {
                            JSONArray columnCourse = json.getJSONArray("playerClub");

                            if (columnCourse.size() > 0) {
                                for (int i = 0; i < columnCourse.size(); i++) {

                                    JSONObject job = columnCourse.getJSONObject(i);  // 遍历 jsonarray 数组，把每一个对象转成 json 对象
                                    String holidayType = job.getString("holidayType");
                                    PersonalityLabelBean.MultiLabelListBean.LabelListBean courseList = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                                    // Entries without a courseId are skipped. The rest go to the
                                    // holiday list or the weekday list according to holidayType,
                                    // and any other type is dropped.
                                    if (job.getString("courseId") != null) {
                                        courseList.setLabelCode(job.getString("courseId"));
                                        courseList.setLabelName(job.getString("courseName"));
                                        if ("holiday".equals(holidayType)) {
                                            holidayList.add(courseList);
                                        } else if ("weekday".equals(holidayType)) {
                                            weekdayList.add(courseList);
                                        }
                                    }
                                }
                            }

                            // 末尾的占位标签用于添加主场
                            PersonalityLabelBean.MultiLabelListBean.LabelListBean model = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                            // The placeholder appended to each list is the "add club" tile. Its
                            // code "-1" also takes part in the duplicate checks.
                            model.setLabelCode("-1");
                            model.setLabelName("");
                            holidayList.add(model);

                            PersonalityLabelBean.MultiLabelListBean.LabelListBean model2 = new PersonalityLabelBean.MultiLabelListBean.LabelListBean();
                            model2.setLabelCode("-1");
                            model2.setLabelName("");
                            weekdayList.add(model2);

                            checkedLabels1.setLabels(weekdayList, true);

                            checkedLabels2.setLabels(holidayList, true);

                            // A click on the last position, the placeholder, opens the club list
                            // with request code 1011. Any other position asks to delete that club
                            // from the weekday list, index 0.
                            checkedLabels1.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                                @Override
                                public void onLabelClick(View label, String clubName, int position) {
                                    if(position==weekdayList.size()-1){
                                        AllClubActivity.startAcitivity(MineInfoEditActivity.this,1011);
                                    } else {
                                        deleteCourseLabel(position,0);
                                    }
                                }
                            });
                            // Holiday counterpart: the placeholder opens the club list with 1012,
                            // and other positions go to deleteCourseLabel with index 1.
                            checkedLabels2.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                                @Override
                                public void onLabelClick(View label, String clubName, int position) {
                                    if(position==holidayList.size()-1){
                                       AllClubActivity.startAcitivity(MineInfoEditActivity.this,1012);
                                    } else {
                                        deleteCourseLabel(position,1);
                                    }
                                }
                            });
                        }
                    }
                    break;
                // Save reply. On code "100" the cached user takes the current sex, nickname, city,
                // country and birth date. Sex is parsed from mySex, so a non-numeric code would
                // throw here.
                case 1042:
                    // 修改个人信息
                    json = JSONObject.parseObject(result);
                    if (json.getString("code").equals("100")) {
                        ToastManager.showToastInLongBottom(MineInfoEditActivity.this,"修改成功");
                        SysModel.getUserInfo().setSex(Integer.valueOf(mySex));
                        SysModel.getUserInfo().setNickName(nickName.getText().toString());
                        SysModel.getUserInfo().setCity(cityCode);
                        SysModel.getUserInfo().setCountry(countryCode);
                        if(birthDateText!=null){
                            SysModel.getUserInfo().setBirthDate(CommonTool.convertStr2Date1(birthDateText));
                        }
                    } else {
                        // On refusal the nickname and name labels go back to the cached values,
                        // and the server's "msg" is shown. Other labels and the mirror fields keep
                        // the refused values.
                        nickName.setText(SysModel.getUserInfo().getNickName());
                        myNameTx.setText(SysModel.getUserInfo().getName());
                        ToastManager.showToastInLong(MineInfoEditActivity.this,json.getString("msg"));
                    }
                    break;
                // Upload token reply. The token is read from data.upToken and the file at
                // IMAGE_FILE_LOCATION is uploaded with it, finishing in handle. Any parse failure
                // is only logged, so no upload starts.
                case 1350:
                    // 获取上传凭证后上传头像
                    try {
                        String token = new org.json.JSONObject(result).getJSONObject("data").getString("upToken");
                        ProgressManager.showProgress(this, "");
                        ImageHelper.uploadImageQny(this, IMAGE_FILE_LOCATION, token, handle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Handled as the logo-update reply. The new address goes to the chat service and
                // the cached user and is saved locally. The body does not look at result beyond
                // the empty check above.
                case 1480:
                    ProgressManager.closeProgress();
                    GotyeService.saveUserLogo(this,SysModel.getUserInfo().getUserName(),imageUri);
                    SysModel.getUserInfo().setLogo(imageUri);
                    SysApp.saveLoginInfo(SysModel.getUserInfo());
                    break;
                // Occupation dictionary reply. On code "100" each entry of data.list becomes a
                // DictionaryItem with the entry's id and code, and "name" as the value, for the
                // position picker.
                case 1512:
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    if ("100".equals(jsonObject.getString("code"))) {
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");  // 根据键获取到的是一个数组形式
                        for(int i=0;i<jsonArray.size();i++){
                            DictionaryItem dicItem = new DictionaryItem();
                            dicItem.setId(jsonArray.getJSONObject(i).getString("id"));
                            dicItem.setCode(jsonArray.getJSONObject(i).getString("code"));
                            dicItem.setValue(jsonArray.getJSONObject(i).getString("name"));
                            zhiweiDictionaryItem.add(dicItem);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Runs when the upload finishes. On success the remote address is built from the returned key,
     * shown, and sent with modifyPersonInfoLogo, whose reply is handled as case 1480. On failure
     * only a toast appears.
     */
    UpCompletionHandler handle = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, org.json.JSONObject response) {
            ProgressManager.closeProgress();
            if (info.isOK()) {
                imageUri = "http://images.example/" + key;
                myLogo.setUrl(imageUri);
                NetRequestTools.modifyPersonInfoLogo(MineInfoEditActivity.this,MineInfoEditActivity.this,imageUri);
            } else {
                ToastManager.showToastInLong(MineInfoEditActivity.this,"上传失败");
            }
        }
    };

    String vocationValue;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate, so the receiver cannot outlive the
        // screen.
        unregisterReceiver(receiver);
    }

    /**
     * Asks for confirmation, then removes the club at pos from the holiday list when index is 1,
     * otherwise from the weekday list. It refreshes that view and sends both lists in full. Cancel
     * does nothing.
     */
    private void deleteCourseLabel(int pos,int index) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除此主场")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(index==1){
                    holidayList.remove(pos);
                    checkedLabels2.setLabels(holidayList, true);
                } else {
                    weekdayList.remove(pos);
                    checkedLabels1.setLabels(weekdayList, true);
                }

                NetRequestTools.addAllUserMainClub(MineInfoEditActivity.this,null,weekdayList,holidayList);
            }
        }).create().show();
    }

    /**
     * Required by IConnection. It does no work and returns 0.
     */
    @Override
    public int loginResultArrive(String value, Object obj) {
        return 0;
    }
    /**
     * Required by IConnection. The string-only reply is ignored and 0 is returned; replies are
     * handled by the two-argument overload.
     */
    @Override
    public int commonConectResult(String s) {
        return 0;
    }
}
