/*
 * Shows one golf player's tee-time sign-in record and, in editable mode, lets staff set cart, bag,
 * caddie and group numbers, caddie language and the caddie and cart choices, then send them back.
 * onCreate reads the intent extras and starts two server queries, the caddie-language list and the
 * player record. Each answer comes back through commonConectResult, keyed by request code, and
 * fills listBeans, dilog_items or signBeans. Radio listeners and the language dialog keep
 * chooseCaddie, multiplayerCaddie, singleCart and caddieLanguageCode current, and save reads them.
 * The two scan buttons launch CaptureActivity, and onActivityResult writes each scanned text into
 * the cart or bag field.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GlhIdentityBean;
import com.evlalin.golf.bean.GlhSignBean;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.StringUtil;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class GlhInputActivity extends BaseActivity {
    private EditText edit_bagNum;
    private EditText edit_caddieNum;
    private EditText edit_carNum;
    private EditText edit_groupNum;
    private LinearLayout ll_edit_bagNum;
    private LinearLayout ll_edit_caddieNum;
    private LinearLayout ll_group;
    private RadioButton radioNo;
    private RadioGroup radioGroup;
    private RadioButton radioYes;
    private TextView save;
    private TextView tv_bagNum;
    private TextView tv_caddieNum;
    private TextView tv_carNum;
    private TextView tv_course;
    private TextView tv_time;
    TextView player_name;
    private TextView back_type;
    TextView tv_cardNum;
    private TextView tv_menType;
    private SimpleImageView imageView;

    private RadioButton radioNo_noclick;
    private RadioButton radioYes_noclick;
    private RadioGroup radio_noclick;
    /**
     * Caddie-language entries from response 1378; index i here matches index i in dilog_items,
     * which lets the dialog map a clicked position back to a name and code.
     */
    private ArrayList<GlhIdentityBean.ListBean> listBeans = new ArrayList<>();
    /**
     * "1" puts the screen in read-only detail mode (display widgets, no save); any other value,
     * including the default "", gives editable mode.
     */
    private String value="";
    private LinearLayout ll_edit;
    TextView player_number;

    TextView caddie_type;
    TextView tv_groupNum;
    private TextView memberNo;
    /**
     * Consume number sent with the player query; taken from the "consumeNo" extra, or else from
     * the "result" extra.
     */
    private String consumeNo="";
    private String playerId="";
    /**
     * Player record from the latest 1385 or 1387 response; save and the member-info click do
     * nothing while it is still null.
     */
    GlhSignBean signBeans;
    private LinearLayout ll_remark;
    private TextView tv_remark_scan;
    /**
     * Language code sent on save; caddie_type holds only the matching display name, so the two are
     * set together by the dialog and by the response handlers.
     */
    private String caddieLanguageCode = "";
    private RadioGroup radio_noclick_biggroup;
    private RadioButton radioYes_noclick_biggroup;
    private RadioButton radioNo_noclick_biggroup;
    private RadioButton radioYes_singleCart;
    private RadioButton radioNo_singleCart;
    private RadioGroup radio_noclick_singleCart;
    private RadioButton radioYes_noclick_singleCart;
    private RadioButton radioNo_noclick_singleCart;
    private RadioGroup mRadioGroup_singleCart;
    private RadioGroup mRadioGroup_biggroup;
    private RadioButton radioNo_biggroup;
    private RadioButton radioYes_biggroup;
    /**
     * Kept as the string "1" or "0" because it is passed on to the save request as text; the
     * loaded record can overwrite it with the server's value.
     */
    private String multiplayerCaddie = "0";
    /**
     * 1 or 0 from the single-cart radios or the loaded record; sent on save only when the record's
     * previewId is nonzero.
     */
    private int singleCart;
    /**
     * 1 when the "yes" call-caddie radio is checked, else 0; copied into signBeans as callCaddie
     * on save.
     */
    private int chooseCaddie = 0;

    /**
     * Reads the extras, builds the views, then fires the queries; both answers arrive later in
     * commonConectResult, so no view is filled here.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_input);
        // Started before the player query, but the order of the two answers isn't fixed; a
        // language name is shown for the player only if this list has already arrived.
        NetRequestTools.queryClubStaticDataList(this, this, "caddie_language");
        // A missing or empty "value" extra leaves value as "", which means editable mode.
        if (!"".equals(getIntent().getStringExtra("value")) && getIntent().getStringExtra("value") != null) {
            value=getIntent().getStringExtra("value");
        }
        // An explicit "consumeNo" extra wins; otherwise the "result" extra is used as the consume
        // number, e.g. a scanned code with no consumeNo extra gives consumeNo = that code.
        if (!"".equals(getIntent().getStringExtra("consumeNo")) && getIntent().getStringExtra("consumeNo") != null) {
            consumeNo=getIntent().getStringExtra("consumeNo");
        } else if (!"".equals(getIntent().getStringExtra("result")) && getIntent().getStringExtra("result") != null) {
            consumeNo = getIntent().getStringExtra("result");
        }
        if (!"".equals(getIntent().getStringExtra("playerId"))) {
            playerId = getIntent().getStringExtra("playerId");
        }
        // Must run before any response handler touches the views, and it needs value to pick the
        // layout mode.
        initView();
        // Three query paths: a "result" extra queries with "0" for the player, read-only mode
        // ("1") uses the second query variant with playerId, and every other case queries with
        // playerId.
        if (!"".equals(getIntent().getStringExtra("result")) && getIntent().getStringExtra("result") != null) {
            NetRequestTools.queryTeeTimeSingInPlayerForApp(this, this, consumeNo, "0");
        } else if ("1".equals(value)) {
            NetRequestTools.queryTeeTimeSingInPlayerForApp2(this, this, consumeNo, playerId);
        } else {
            NetRequestTools.queryTeeTimeSingInPlayerForApp(this, this, consumeNo, playerId);
        }
    }


    /**
     * Sets the title by mode, looks up every view, swaps edit widgets against display widgets, and
     * wires the radio, member-info and scan listeners.
     */
    private void initView() {
        if ("1".equals(value)) {
            initTitle("下场详情");
        } else {
            initTitle("下场客人");
        }
        tv_remark_scan = (TextView) findViewById(R.id.tv_remark_scan);
        ll_remark = (LinearLayout) findViewById(R.id.ll_remark);
        ll_edit = (LinearLayout) findViewById(R.id.ll_edit);
        ll_edit_bagNum = (LinearLayout) findViewById(R.id.ll_edit_bagNum);
        ll_edit_caddieNum = (LinearLayout) findViewById(R.id.ll_edit_caddieNum);
        ll_group = (LinearLayout) findViewById(R.id.ll_group);
        tv_course = (TextView) findViewById(R.id.tv_course);
        tv_time = (TextView) findViewById(R.id.tv_time);
        player_name = (TextView) findViewById(R.id.player_name);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        tv_bagNum = (TextView) findViewById(R.id.tv_bagNum);
        tv_caddieNum = (TextView) findViewById(R.id.tv_caddieNum);
        player_number = (TextView) findViewById(R.id.player_number);
        radioGroup = (RadioGroup) findViewById(R.id.mRadioGroup);
        radioYes = (RadioButton) findViewById(R.id.radioYes);
        radioNo = (RadioButton) findViewById(R.id.radioNo);
        tv_carNum = (TextView) findViewById(R.id.tv_carNum);
        caddie_type = (TextView) findViewById(R.id.caddie_type);
        tv_groupNum = (TextView) findViewById(R.id.tv_groupNum);
        memberNo = (TextView) findViewById(R.id.memberNo);
        imageView = (SimpleImageView) findViewById(R.id.imageView);
        radio_noclick = (RadioGroup) findViewById(R.id.radio_noclick);
        radioYes_noclick = (RadioButton) findViewById(R.id.radioYes_noclick);
        radioNo_noclick = (RadioButton) findViewById(R.id.radioNo_noclick);
        radio_noclick_biggroup = (RadioGroup) findViewById(R.id.radio_noclick_biggroup);
        radioYes_noclick_biggroup = (RadioButton) findViewById(R.id.radioYes_noclick_biggroup);
        radioNo_noclick_biggroup = (RadioButton) findViewById(R.id.radioNo_noclick_biggroup);

        radio_noclick_singleCart = (RadioGroup) findViewById(R.id.radio_noclick_singleCart);
        radioYes_noclick_singleCart = (RadioButton) findViewById(R.id.radioYes_noclick_singleCart);
        radioNo_noclick_singleCart = (RadioButton) findViewById(R.id.radioNo_noclick_singleCart);
        mRadioGroup_singleCart = (RadioGroup) findViewById(R.id.mRadioGroup_singleCart);
        radioYes_singleCart = (RadioButton) findViewById(R.id.radioYes_singleCart);
        radioNo_singleCart = (RadioButton) findViewById(R.id.radioNo_singleCart);

        mRadioGroup_biggroup = (RadioGroup) findViewById(R.id.mRadioGroup_biggroup);
        radioYes_biggroup = (RadioButton) findViewById(R.id.radioYes_biggroup);
        radioNo_biggroup = (RadioButton) findViewById(R.id.radioNo_biggroup);
        edit_carNum = (EditText) findViewById(R.id.edit_carNum);
        edit_bagNum = (EditText) findViewById(R.id.edit_bagNum);
        edit_caddieNum = (EditText) findViewById(R.id.edit_caddieNum);
        edit_groupNum = (EditText) findViewById(R.id.edit_groupNum);
        back_type = (TextView) findViewById(R.id.back_type);
        tv_menType = (TextView) findViewById(R.id.tv_menType);
        save = (TextView) findViewById(R.id.save);
        // Save clicks go to onClick, which also handles caddie_type clicks.
        save.setOnClickListener(this);
        getIntent().getStringExtra("onlyRead");
        // Editable mode shows the edit rows and the clickable radio groups and hides the
        // plain-text copies; read-only mode does the reverse and hides save.
        if (!"1".equals(value)) {
            ll_edit.setVisibility(View.VISIBLE);
            ll_edit_bagNum.setVisibility(View.VISIBLE);
            ll_edit_caddieNum.setVisibility(View.VISIBLE);
            ll_group.setVisibility(View.VISIBLE);
            back_type.setVisibility(View.VISIBLE);
            tv_carNum.setVisibility(View.GONE);
            tv_groupNum.setVisibility(View.GONE);
            tv_bagNum.setVisibility(View.GONE);
            tv_caddieNum.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
            radio_noclick.setVisibility(View.GONE);
            mRadioGroup_biggroup.setVisibility(View.VISIBLE);
            radio_noclick_biggroup.setVisibility(View.GONE);
            mRadioGroup_singleCart.setVisibility(View.VISIBLE);
            radio_noclick_singleCart.setVisibility(View.GONE);
            // Only editable mode makes caddie_type clickable, so the language dialog can't open in
            // read-only mode.
            caddie_type.setOnClickListener(this);
            save.setVisibility(View.VISIBLE);
        } else {
            ll_edit.setVisibility(View.GONE);
            ll_edit_bagNum.setVisibility(View.GONE);
            ll_group.setVisibility(View.GONE);
            tv_bagNum.setVisibility(View.VISIBLE);
            tv_caddieNum.setVisibility(View.VISIBLE);
            ll_edit_caddieNum.setVisibility(View.GONE);
            back_type.setVisibility(View.GONE);
            tv_carNum.setVisibility(View.VISIBLE);
            tv_groupNum.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
            radio_noclick.setVisibility(View.VISIBLE);
            mRadioGroup_biggroup.setVisibility(View.GONE);
            radio_noclick_biggroup.setVisibility(View.VISIBLE);
            mRadioGroup_singleCart.setVisibility(View.GONE);
            radio_noclick_singleCart.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
        }
        // Also fires when the response handlers call setChecked, so chooseCaddie follows both user
        // taps and loaded data.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioYes) {
                    chooseCaddie = 1;
                } else {
                    chooseCaddie = 0;
                }
            }
        });
        // Maps the big-group radio to "1" or "0" for multiplayerCaddie.
        mRadioGroup_biggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioYes_biggroup) {
                    multiplayerCaddie = "1";
                } else {
                    multiplayerCaddie = "0";
                }
            }
        });

        // Maps the single-cart radio to singleCart 1 or 0.
        mRadioGroup_singleCart.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.radioYes_singleCart) {
                    singleCart = 1;
                } else {
                    singleCart = 0;
                }
            }
        });
        // Opens member info with the record's card and entry numbers; ignored until a player
        // record has loaded.
        findViewById(R.id.memberInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signBeans == null) {
                    return;
                }
                ClubMemberInfoActivity.startClubMemberInfoActivity(GlhInputActivity.this, signBeans.getCardNo(), signBeans.getEntryNo());
            }
        });
        // RxPermissions emits true only when all four permissions are granted; then the scanner
        // opens with request code 1000, whose result goes to the cart field.
        findViewById(R.id.carScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(GlhInputActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(GlhInputActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, 1000);
                                } else {
                                    // With any permission refused, the user is sent toward the
                                    // app's settings page with an explanation instead of the
                                    // scanner.
                                    TDevice.getAppDetailSettingIntent(GlhInputActivity.this,"此功能需要访问手机拍照权限","\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            }
                        });

            }
        });
        // Same permission flow as the cart scan, but with request code 1001 so the scanned text
        // lands in the bag field.
        findViewById(R.id.bagScan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(GlhInputActivity.this);
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(GlhInputActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, 1001);
                                } else {
                                    TDevice.getAppDetailSettingIntent(GlhInputActivity.this,"此功能需要访问手机拍照权限","\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            }
                        });

            }

        });
    }

    /**
     * Only RESULT_OK results are used; the scanner returns its text in the "result" extra, and
     * request codes other than 1000 and 1001 are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    String result = data.getStringExtra("result");
                    edit_carNum.setText(result);
                    break;
                case 1001:
                    String result2 = data.getStringExtra("result");
                    edit_bagNum.setText(result2);
                    break;
            }


        }
    }

    /**
     * Dialog labels: the names from listBeans in the same order, plus one trailing entry that
     * clears the choice, so its size is listBeans.size() + 1 once loaded.
     */
    private ArrayList<String> dilog_items = new ArrayList<>();

    /**
     * Save validates, copies the form into signBeans and sends the update; its answer comes back
     * as code 1388.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // isFastDoubleClick drops a second tap that follows too closely, so one press
                // can't send two updates.
                if (!CommonTool.isFastDoubleClick()) {
                    if ("".equals(edit_caddieNum.getText().toString())) {
                        Toast.makeText(this, "请输入球僮号", Toast.LENGTH_SHORT).show();
                    }
                    if ("".equals(edit_groupNum.getText().toString())) {
                        Toast.makeText(this, "请输入组编号", Toast.LENGTH_SHORT).show();
                    }
                    // An empty cart number stops the save; a null signBeans (record not loaded
                    // yet) stops it as well.
                    if ("".equals(edit_carNum.getText().toString())) {
                        Toast.makeText(this, "请输入球车号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (signBeans == null) {
                        return;
                    }
                    // The form values overwrite the loaded record's fields, and the save request
                    // then reads them back from signBeans.
                    signBeans.setBagNo(edit_bagNum.getText().toString());
                    signBeans.setCaddieNo(edit_caddieNum.getText().toString());
                    signBeans.setCallCaddie(chooseCaddie);
                    signBeans.setCartNo(edit_carNum.getText().toString());
                    signBeans.setSignGroupNo(edit_groupNum.getText().toString());
                    signBeans.setCaddieLanguage(caddie_type.getText().toString());
                    // Sends the language code from caddieLanguageCode rather than the stored
                    // display name. singleCart goes only when previewId is nonzero, else null, and
                    // the remark is the shown text or "".
                    NetRequestTools.updatePlayerRecordStatusForApp(GlhInputActivity.this, GlhInputActivity.this,
                            signBeans.getStatus(), signBeans.getCaddieNo(), signBeans.getPlayerNo(), signBeans.getCourseId(),
                            "" + signBeans.getCallCaddie(), signBeans.getConsumeNo(), signBeans.getPlaySerial(),
                            signBeans.getBagNo(), signBeans.getCartNo(), caddieLanguageCode, signBeans.getSignGroupNo(), multiplayerCaddie,
                            signBeans.getPreviewId() == 0 ? null : Integer.valueOf(singleCart),
                            TextUtils.isEmpty(tv_remark_scan.getText()) ? "" : tv_remark_scan.getText().toString());
                }
                break;
            // Opens the language picker, guarded against double taps like save.
            case R.id.caddie_type:
                if (!CommonTool.isFastDoubleClick()) {
                    showCaddieType();
                }
                break;
        }
    }

    /**
     * Shows the language picker; with no entries loaded yet, e.g. before 1378 arrives, only a
     * toast is shown.
     */
    private void showCaddieType() {
        if (listBeans.size() == 0) {
            ToastManager.showToastInShort(this, "暂无球僮类型信息");
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("请选择球僮类型");
        // Example: three languages give four items; positions 0 to 2 pick listBeans[0..2] and set
        // both name and code, and position 3 (size - 1) clears both.
        dialog.setItemsWithoutChk(dilog_items, new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last item clears the selection
                if (position < dilog_items.size() - 1) {
                    caddie_type.setText(listBeans.get(position).getName());
                    caddieLanguageCode = listBeans.get(position).getCode();
                } else {
                    caddie_type.setText("");
                    caddieLanguageCode = "";
                }

                // The dialog closes after any pick, including the clearing one.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Single callback for all four server requests. The progress indicator closes first, and a
     * null or empty body is ignored; "100" in the code field marks success.
     */
    public void commonConectResult(String result, int requestCode) {
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }
        JSONObject json;
        switch (requestCode) {
            // sign-in player info, editable mode
            case 1385:
                // Editable-mode answer. An empty result object gives a blocking dialog only when
                // the screen was opened with a "result" extra, and pressing OK closes the screen;
                // otherwise nothing happens.
                json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    if (json.getJSONObject("result").size() == 0) {
                        if (!"".equals(getIntent().getStringExtra("result")) && getIntent().getStringExtra("result") != null) {
                            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                            builder1.setCancelable(false);
                            builder1.setMessage("未查到客人信息");
                            builder1.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    finish();
                                }
                            });
                            builder1.show();
                        }
                    } else {
                        // Both the text and edit widgets are filled, so switching visibility never
                        // shows stale values.
                        signBeans = JSONObject.parseObject(json.getString("result"), GlhSignBean.class);

                        tv_course.setText(signBeans.getHalfName());
                        tv_time.setText(signBeans.getAppointTime());
                        player_name.setText(signBeans.getName());
                        tv_cardNum.setText(signBeans.getConsumeNo());
                        tv_bagNum.setText(signBeans.getBagNo());
                        tv_carNum.setText(signBeans.getCartNo());
                        tv_groupNum.setText(signBeans.getSignGroupNo());
                        tv_menType.setText(signBeans.getMemType());
                        // With no caddie number on the record, the logged-in user's nickname is
                        // used, e.g. an empty caddieNo becomes the current user's nickname in both
                        // fields.
                        if (!"".equals(signBeans.getCaddieNo()) && signBeans.getCaddieNo() != null) {
                            tv_caddieNum.setText(signBeans.getCaddieNo());
                            edit_caddieNum.setText(signBeans.getCaddieNo());
                        } else {

                            tv_caddieNum.setText(SysModel.getUserInfo().getNickName());
                            edit_caddieNum.setText(SysModel.getUserInfo().getNickName());
                        }
                        edit_carNum.setText(signBeans.getCartNo());
                        edit_bagNum.setText(signBeans.getBagNo());
                        edit_groupNum.setText(signBeans.getSignGroupNo());
                        // Looks the stored code up in listBeans; a match sets both the shown name
                        // and caddieLanguageCode, and no match leaves them as they were.
                        if (!"".equals(signBeans.getCaddieLanguage())) {
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (signBeans.getCaddieLanguage().equals(listBeans.get(i).getCode())) {
                                    caddie_type.setText(listBeans.get(i).getName());
                                    caddieLanguageCode = listBeans.get(i).getCode();
                                }
                            }
                        }
                        tv_remark_scan.setText(signBeans.getRemark());
                        // The entry number is preferred; the card number is shown only when the
                        // entry number is null or empty.
                        if (!StringUtil.isNullOrEmpty(signBeans.getEntryNo())) {
                            memberNo.setText(signBeans.getEntryNo());
                        } else if (!StringUtil.isNullOrEmpty(signBeans.getCardNo())) {
                            memberNo.setText(signBeans.getCardNo());
                        }
                        // Checking these radios also runs the listener set in initView, which sets
                        // chooseCaddie to the same value.
                        if (signBeans.getCallCaddie() == 1) {
                            radioYes.setChecked(true);
                            radioNo.setChecked(false);
                        } else {
                            radioYes.setChecked(false);
                            radioNo.setChecked(true);
                        }
                        // Takes the server's string as is; only "1" checks the yes radio.
                        multiplayerCaddie = signBeans.getMultiplayerCaddie();
                        if ("1".equals(signBeans.getMultiplayerCaddie())) {
                            radioYes_biggroup.setChecked(true);
                            radioNo_biggroup.setChecked(false);
                        } else {
                            radioYes_biggroup.setChecked(false);
                            radioNo_biggroup.setChecked(true);
                        }
                        chooseCaddie = signBeans.getCallCaddie();
                        // A positive previewId allows editing the group number and shows the
                        // single-cart row; the same previewId decides whether save sends
                        // singleCart.
                        if (signBeans.getPreviewId() > 0) {
                            edit_groupNum.setEnabled(true);
                            findViewById(R.id.singleCartView).setVisibility(View.VISIBLE);
                        } else {
                            edit_groupNum.setEnabled(false);
                            findViewById(R.id.singleCartView).setVisibility(View.GONE);
                        }
                        // singleCart is set directly as well as through the radio listener, so it
                        // holds the loaded value even if the checked radio doesn't change.
                        if (signBeans.getSingleCart() == 1) {
                            singleCart = 1;
                            radioYes_singleCart.setChecked(true);
                            radioNo_singleCart.setChecked(false);
                        } else {
                            singleCart = 0;
                            radioYes_singleCart.setChecked(false);
                            radioNo_singleCart.setChecked(true);
                        }
                    }
                } else {
                    ToastManager.showToastInLong(this, "" + json.getString("msg"));
                }
                break;
            // sign-in player info, read-only mode
            case 1387:
                json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    // Read-only answer; the view updates run only when the result parses to a
                    // record.
                    GlhSignBean gBeans = JSONObject.parseObject(json.getString("result"), GlhSignBean.class);
                    signBeans = gBeans;
                    if (gBeans != null) {
                        tv_course.setText(signBeans.getHalfName());
                        tv_time.setText(signBeans.getAppointTime());
                        player_name.setText(signBeans.getName());
                        tv_cardNum.setText(signBeans.getConsumeNo());
                        tv_bagNum.setText(signBeans.getBagNo());
                        tv_carNum.setText(signBeans.getCartNo());
                        tv_caddieNum.setText(signBeans.getCaddieNo());
                        tv_groupNum.setText(signBeans.getSignGroupNo());
                        edit_carNum.setText(signBeans.getCartNo());
                        edit_groupNum.setText(signBeans.getSignGroupNo());
                        tv_menType.setText(signBeans.getMemType());
                        // The hint shows while no language name has been set; a record with an
                        // empty language code clears the hint.
                        caddie_type.setHint("请选择球僮类型");
                        if (!"".equals(signBeans.getCaddieLanguage())) {
                            for (int i = 0; i < listBeans.size(); i++) {
                                if (signBeans.getCaddieLanguage().equals(listBeans.get(i).getCode())) {
                                    caddie_type.setText(listBeans.get(i).getName());
                                    caddieLanguageCode = listBeans.get(i).getCode();
                                }
                            }
                        } else {
                            caddie_type.setHint("");
                        }
                        // Fills the non-clickable copies of the radios, so the values show but
                        // can't be changed.
                        if (signBeans.getCallCaddie() == 1) {
                            radioYes_noclick.setChecked(true);
                            radioNo_noclick.setChecked(false);
                        } else {
                            radioYes_noclick.setChecked(false);
                            radioNo_noclick.setChecked(true);
                        }
                        if (!StringUtil.isNullOrEmpty(signBeans.getEntryNo())) {
                            memberNo.setText(signBeans.getEntryNo());
                        } else if (!StringUtil.isNullOrEmpty(signBeans.getCardNo())) {
                            memberNo.setText(signBeans.getCardNo());
                        }
                        // Takes the server's string as is; here the yes radio is checked only when
                        // it equals "yes".
                        multiplayerCaddie = signBeans.getMultiplayerCaddie();
                        if ("yes".equals(signBeans.getMultiplayerCaddie())) {
                            radioYes_noclick_biggroup.setChecked(true);
                            radioNo_noclick_biggroup.setChecked(false);
                        } else {
                            radioYes_noclick_biggroup.setChecked(false);
                            radioNo_noclick_biggroup.setChecked(true);
                        }
                        // singleCart mirrors the record here too, though save is hidden in this
                        // mode.
                        if (signBeans.getSingleCart() == 1) {
                            singleCart = 1;
                            radioYes_noclick_singleCart.setChecked(true);
                            radioNo_noclick_singleCart.setChecked(false);
                        } else {
                            singleCart = 0;
                            radioYes_noclick_singleCart.setChecked(false);
                            radioNo_noclick_singleCart.setChecked(true);
                        }
                         // This single remark is replaced below when the record carries a remarks
                         // list.
                         tv_remark_scan.setText(signBeans.getRemark());
                        // A non-empty remarks list shows the remark row and joins the entries with
                        // commas, e.g. ["A", "B"] becomes "A,B"; an empty or null list hides the
                        // row.
                        if (signBeans.getRemarks() != null && signBeans.getRemarks().size() != 0) {
                            ll_remark.setVisibility(View.VISIBLE);
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < signBeans.getRemarks().size(); i++) {
                                GlhSignBean.RemarksBean rBeans = signBeans.getRemarks().get(i);
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(rBeans.getRemark());
                            }
                            tv_remark_scan.setText("" + sb.toString());
                        } else {
                            ll_remark.setVisibility(View.GONE);
                        }
                        // The picture area is made visible only when the record has a confirmation
                        // picture URL.
                        if (signBeans.getConfirmPicUrl() != null) {
                            findViewById(R.id.imageViewArea).setVisibility(View.VISIBLE);
                            imageView.setUrl(signBeans.getConfirmPicUrl());
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        } else {
                            imageView.setUrl(signBeans.getConfirmPicUrl());
                        }
                        // Same previewId rule as the editable answer: positive enables the group
                        // field and shows the single-cart row.
                        if (signBeans.getPreviewId() > 0) {
                            edit_groupNum.setEnabled(true);
                            findViewById(R.id.singleCartView).setVisibility(View.VISIBLE);
                        } else {
                            edit_groupNum.setEnabled(false);
                            findViewById(R.id.singleCartView).setVisibility(View.GONE);
                        }

                    }
                } else {
                    ToastManager.showToastInLong(this, "" + json.getString("msg"));
                }
                break;
            // result of saving the player record
            case 1388:
                // Save answer; success returns RESULT_OK with an empty intent and closes the
                // screen, failure shows the server message and keeps the form open.
                JSONObject json2 = JSONObject.parseObject(result);
                if ("100".equals(json2.getString("code"))) {
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                } else {
                    ToastManager.showToastInShort(this, "" + json2.getString("msg"));
                }
                break;
            // caddie language list
            case 1378:
                // Language list answer; dilog_items is cleared and rebuilt from the new list so
                // the two lists stay index-aligned.
                json = JSONObject.parseObject(result);
                if ("100".equals(json.getString("code"))) {
                    dilog_items.clear();
                    listBeans = (ArrayList<GlhIdentityBean.ListBean>) JSONArray.parseArray(json.getString("list"), GlhIdentityBean.ListBean.class);
                    for (int i = 0; i < listBeans.size(); i++) {
                        dilog_items.add(i, listBeans.get(i).getName());
                    }
                    // The clearing entry goes at index listBeans.size(), the last position, which
                    // is what showCaddieType tests for.
                    dilog_items.add(listBeans.size(), "暂不选择");
                } else {
                    ToastManager.showToastInLong(this, "" + json.getString("msg"));
                }
                break;
        }
    }
}
