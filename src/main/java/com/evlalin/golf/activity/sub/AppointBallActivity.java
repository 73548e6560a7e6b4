/*
 * Runs a booking form for a discounted package order. onCreate reads the order id, player limit,
 * type and package style from the intent, asks for the order detail and seeds starTimeText with
 * the same time one day ahead. commonConectResult then fills endTime and the contact details,
 * which the date pickers and the add-player dialog rely on. Players are gathered as JSONObjects in
 * jsonArray, redrawn by scanPlayer, and sent with the chosen times by the save button; a save
 * response with code "100" closes the activity. Package style "0" also shows the check-in row and
 * a per-player residence choice.
 */
package com.evlalin.golf.activity.sub;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.MyDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppointBallActivity extends BaseActivity {

    private TextView checkin_time, time;
    /**
     * Every date string here uses this minute-precision pattern, both for display and when seeding
     * the picker.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private RelativeLayout rl_time, rl_checkin;
    private Button saveBtn;
    /**
     * Shared by both pickers: an accepted date in either one becomes the starting point of the
     * next picker opened.
     */
    private String starTimeText = "";
    /**
     * "yes" or "no", marking whether the player being entered is the order's contact; it goes into
     * each player object.
     */
    private String isSelf = "yes";
    private List<JSONArray> list = new ArrayList<>();//预约人集合
    private LinearLayout ll_scan;
    /**
     * Players to book, each with isSelf, nickName, phoneNo and, for package style "0", residence;
     * add_player caps its length at bookTimes.
     */
    private JSONArray jsonArray = new JSONArray();
    private TextView add_player;
    private String orderId = "";
    private String type = "";
    /**
     * Stays "" until the order detail response arrives; the date pickers compare choices against
     * it.
     */
    private String endTime = "";
    private String contactPerson = "";
    private String contactPhone = "";
    /**
     * Decides which self/not-self button the next add-player dialog opens with; it is updated
     * after each added player.
     */
    private Boolean isOneself = true;
    private String residence = "单住";
    private String packageStyle;
    /**
     * Maximum number of players that may be added.
     */
    private int bookTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_appoint_ball);
        orderId = getIntent().getStringExtra("orderId");
        // The "bookTimes" extra must be a decimal string, since parseInt throws on null or
        // non-numeric text.
        bookTimes = Integer.parseInt(getIntent().getStringExtra("bookTimes"));
        type = getIntent().getStringExtra("type");
        packageStyle = getIntent().getStringExtra("packageStyle");
        // The reply comes back through commonConectResult; until then contactPerson, contactPhone
        // and endTime keep their empty defaults.
        NetRequestTools.getMyDiscountOrderDetail(this, this, type, orderId);

        Calendar c = Calendar.getInstance();
        // Adding 1 to DAY_OF_WEEK moves the date forward one day, so opening at 14:30 seeds the
        // picker with tomorrow 14:30.
        c.add(Calendar.DAY_OF_WEEK, 1);
        Date mBeforeDate = c.getTime();
        starTimeText = sFormat.format(mBeforeDate);
        initView();
        // jsonArray is empty at this point, so this call only clears ll_scan.
        scanPlayer();
    }

    private void scanPlayer() {
        // The whole list is rebuilt each time, so row i always matches array index i.
        ll_scan.removeAllViews();
        if (jsonArray != null && jsonArray.length() != 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                View view = LayoutInflater.from(AppointBallActivity.this).inflate(R.layout.scan_appoint_ball, null);
                ImageView iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
                TextView nickName = (TextView) view.findViewById(R.id.nickName);
                TextView phone = (TextView) view.findViewById(R.id.phone);
                TextView residence = (TextView) view.findViewById(R.id.residence);
                residence.setVisibility(View.GONE);
                try {
                    String nickname = jsonArray.getJSONObject(i).getString("nickName");
                    nickName.setText(nickname + "");
                    String telephone = jsonArray.getJSONObject(i).getString("phoneNo");
                    phone.setText(telephone + "");
                    // Residence is read only for package style "0"; a missing key throws
                    // JSONException, which is caught and leaves that row partly filled.
                    if ("0".equals(packageStyle)) {
                        residence.setVisibility(View.VISIBLE);
                        String residTest = jsonArray.getJSONObject(i).getString("residence");
                        residence.setText(residTest + "");
                    } else {
                        residence.setVisibility(View.GONE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Capturing the index is only sound because every removal triggers a full rebuild:
                // removing index 0 of three turns old index 1 into index 0, and the new rows are
                // bound again.
                final int finalI = i;
                iv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jsonArray.remove(finalI);
                        scanPlayer();
                    }
                });
                ll_scan.addView(view);
            }
        }
    }

    private void initView() {
        initTitle("打球预约");
        ll_scan = (LinearLayout) findViewById(R.id.ll_scan);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        checkin_time = (TextView) findViewById(R.id.checkin_time);
        rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        rl_checkin = (RelativeLayout) findViewById(R.id.rl_checkin);
        time = (TextView) findViewById(R.id.time);
        add_player = (TextView) findViewById(R.id.add_player);

        rl_time.setOnClickListener(this);
        rl_checkin.setOnClickListener(this);
        add_player.setOnClickListener(this);
        // The check-in row shows only for package style "0"; the save check below relies on this
        // visibility.
        rl_checkin.setVisibility(View.GONE);
        if ("0".equals(packageStyle)) {
            rl_checkin.setVisibility(View.VISIBLE);
        } else {
            rl_checkin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                // "1" sets the play time, "2" the check-in time.
                showDatePickDialog("1");
                break;
            case R.id.rl_checkin:
                showDatePickDialog("2");
                break;
            case R.id.saveBtn:
                // Save checks run in order: play time, then check-in time when that row is
                // visible, then at least one player.
                if (!CommonTool.isFastDoubleClick()) {
                    if ("".equals(time.getText().toString())) {
                        ToastManager.showToastInLong(this,
                                "请选择打球时间");
                        return;
                    }
                    if (rl_checkin.getVisibility() == View.VISIBLE && "".equals(checkin_time.getText().toString())) {
                        ToastManager.showToastInLong(this,
                                "请选择入住时间");
                        return;
                    }
                    if (jsonArray == null || jsonArray.length() == 0) {
                        ToastManager.showToastInShort(AppointBallActivity.this, "请添加打球人信息");
                        return;
                    } else {
                        // The check-in text is sent even when its row is hidden, in which case it
                        // is still empty.
                        NetRequestTools.bookDiscountOrder(AppointBallActivity.this, this,
                                "" + orderId, time.getText().toString(), checkin_time.getText().toString(), jsonArray);
                    }
                }

                break;
            case R.id.add_player:
                if (!CommonTool.isFastDoubleClick()) {
                    // The dialog opens only while fewer players than bookTimes exist; with
                    // bookTimes 2 and two players added, the alert below appears instead.
                    if (jsonArray.length() < bookTimes) {
                        View inflate = getLayoutInflater().inflate(R.layout.dialog_appoint_ball, null);
                        MyDialog aDialog = new MyDialog(AppointBallActivity.this, 0, 0, inflate, R.style.reward_common_dialog);
                        //需要用户点击back键关闭返回true
                        aDialog.setCancelable(true);
                        //需要用户点击空白处关闭返回true
                        aDialog.setCanceledOnTouchOutside(true);
                        LinearLayout ll_show = (LinearLayout) inflate.findViewById(R.id.ll_show);
                        ll_show.setVisibility(View.GONE);
                        // ll_show holds the residence choice; its visibility later decides whether
                        // residence is stored in the player object.
                        if ("0".equals(packageStyle)) {
                            ll_show.setVisibility(View.VISIBLE);
                        } else {
                            ll_show.setVisibility(View.GONE);
                        }
                        RadioGroup radio_check_in = (RadioGroup) inflate.findViewById(R.id.radio_check_in);
                        RadioButton radio_single = (RadioButton) inflate.findViewById(R.id.radio_single);
                        RadioButton radio_two = (RadioButton) inflate.findViewById(R.id.radio_two);

                        // Any button other than radio_single counts as the second residence
                        // option.
                        radio_check_in.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                if (radio_single.getId() == checkedId) {
                                    residence = "单住";
                                } else {
                                    residence = "双住";
                                }
                            }
                        });
                        EditText et_name = (EditText) inflate.findViewById(R.id.et_name);
                        EditText et_phone = (EditText) inflate.findViewById(R.id.et_phone);
                        TextView add_true = (TextView) inflate.findViewById(R.id.add_true);
                        TextView add_cancel = (TextView) inflate.findViewById(R.id.add_cancel);
                        RadioButton rb_is_oneself = (RadioButton) inflate.findViewById(R.id.rb_is_oneself);
                        RadioButton rb_no_oneself = (RadioButton) inflate.findViewById(R.id.rb_no_oneself);
                        RadioGroup radio_group = (RadioGroup) inflate.findViewById(R.id.radio_group);
                        // Choosing self fills the fields with the order contact; choosing not-self
                        // clears them.
                        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                                if (rb_is_oneself.getId() == checkedId) {
                                    isSelf = "yes";
                                    et_name.setText("" + contactPerson);
                                    et_phone.setText("" + contactPhone);
                                } else {
                                    isSelf = "no";
                                    et_name.setText("");
                                    et_phone.setText("");
                                }
                            }
                        });
                        // The group listener is already registered, so these setChecked calls also
                        // set isSelf through it before the fields are filled here.
                        if (isOneself == false) {
                            rb_is_oneself.setChecked(false);
                            rb_no_oneself.setChecked(true);
                            et_name.setText("");
                            et_phone.setText("");
                        } else {
                            rb_is_oneself.setChecked(true);
                            rb_no_oneself.setChecked(false);
                            et_name.setText("" + contactPerson);
                            et_phone.setText("" + contactPhone);
                        }

                        add_true.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!CommonTool.isFastDoubleClick()) {
                                    // Validation order is name present, phone present, then phone
                                    // format; each failure shows a toast and keeps the dialog
                                    // open.
                                    if (et_name.getText() != null && !"".equals(et_name.getText().toString())) {
                                        if (et_phone.getText() != null && !"".equals(et_phone.getText().toString())) {
                                            if (!CommonTool.isMobileNum(et_phone.getText().toString())) {
                                                ToastManager.showToastInLong(AppointBallActivity.this, "请输入正确的手机号码");
                                            } else {
                                                JSONObject object = new JSONObject();
                                                try {
                                                    // The entry's isSelf decides the next dialog's
                                                    // default. After a "yes" entry, isOneself becomes
                                                    // false and the next dialog opens on not-self with
                                                    // empty fields. After a "no" entry, it becomes true
                                                    // and the next dialog opens prefilled with the
                                                    // contact.
                                                    if (isSelf.equals("yes")) {
                                                        isOneself = false;
                                                    } else {
                                                        isOneself = true;
                                                    }
                                                    object.put("isSelf", isSelf);
                                                    object.put("nickName", et_name.getText().toString());
                                                    object.put("phoneNo", et_phone.getText().toString());
                                                    // Residence is stored only when the residence choice
                                                    // was shown, which happens only for package style
                                                    // "0".
                                                    if (ll_show.getVisibility() == View.VISIBLE) {
                                                        object.put("residence", residence);
                                                    }

                                                    jsonArray.put(object);
                                                    if (isOneself) {
                                                        isSelf = "no";
                                                    } else {
                                                        isSelf = "yes";
                                                    }

                                                    // Reset so the next dialog starts from the default
                                                    // residence, matching a fresh radio group.
                                                    residence = "单住";

                                                    scanPlayer();

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                // The dialog closes even if building the object
                                                // threw JSONException.
                                                aDialog.dismiss();
                                            }
                                        } else {
                                            ToastManager.showToastInShort(AppointBallActivity.this, "请填写手机号");
                                        }
                                    } else {
                                        ToastManager.showToastInShort(AppointBallActivity.this, "请填写姓名");
                                    }

                                }
                            }
                        });
                        add_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling adds nothing but resets isSelf and residence the same
                                // way a successful add does.
                                if (isOneself) {
                                    isSelf = "no";
                                } else {
                                    isSelf = "yes";
                                }

                                residence = "单住";
                                aDialog.dismiss();
                            }
                        });
                        aDialog.show();
                    } else {
                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                        alertBuilder.setTitle("提示");
                        alertBuilder.setMessage("预约人数超过套餐使用次数限制");
                        alertBuilder.setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertBuilder.show();
                    }

                }
                break;
        }
    }


    /**
     * type "1" validates and writes the play time; any other value writes the check-in time.
     */
    private void showDatePickDialog(final String type) {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);
        try {
            Date mBeforeDate = null;
            // starTimeText is set in onCreate, so the picker starts from tomorrow or from the last
            // accepted date; a ParseException leaves its calendar unset.
            if (!starTimeText.equals("")) {
                mBeforeDate = sFormat.parse(starTimeText);
            }
            final Calendar c = Calendar.getInstance();
            c.setTime(mBeforeDate);
            dialog.setCustomCalendar(c);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.setIfShowDay(true);
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar c) {

                final String dateText = "" + sFormat.format(c.getTime());
                Calendar c1 = Calendar.getInstance(); //当前日期
                c1.add(Calendar.DAY_OF_WEEK, 1);

                // Truncates c1 to tomorrow 00:00, so any time today is rejected for play time
                // while any time tomorrow passes.
                c1.set(c1.get(Calendar.YEAR),
                        c1.get(Calendar.MONTH),
                        c1.get(Calendar.DAY_OF_MONTH),
                        0, 0, 0);
                Log.i("ATHDKKS", "---" + sFormat.format(c1.getTime()) + "---" + dateText);

                final String NowDate = "" + sFormat.format(c1.getTime());//明天零点
                if ("1".equals(type)) {
                    if (DateUtil.formatStringToDate(dateText).
                            before(DateUtil.formatStringToDate(NowDate))) {
                        ToastManager.showToastInShortBottom(AppointBallActivity.this,
                                "不能选择今天及以前的日期哦");
                        return;
                    }

                    // endTime comes from the order detail; choices after it are rejected.
                    if (DateUtil.formatStringToDate(dateText).
                            after(DateUtil.formatStringToDate(endTime))) {
                        ToastManager.showToastInShortBottom(AppointBallActivity.this,
                                "请选择套餐有效期内的日期");
                        return;
                    }

                    starTimeText = dateText;
                    time.setText("" + starTimeText);
                } else {
                    // Check-in dates are only checked against endTime, not against tomorrow.
                    if (DateUtil.formatStringToDate(dateText).
                            after(DateUtil.formatStringToDate(endTime))) {
                        ToastManager.showToastInShortBottom(AppointBallActivity.this,
                                "请选择套餐有效期内的日期");
                        return;
                    }
                    starTimeText = dateText;
                    checkin_time.setText("" + starTimeText);
                }
                // Dismiss is called only after a date is accepted; a rejected choice returns
                // before it.
                dialog.dismiss();
            }
        });
        dialog.showDialog();
    }


    @Override
    public void commonConectResult(String result, int requestCode) {

        // The progress indicator is closed before any handling; an empty result is treated as a
        // network failure.
        ProgressManager.closeProgress();
        if (result.equals("")) {
            ToastManager.showToastInLongBottom(AppointBallActivity.this,
                    "请求失败,请检查网络连接");
        } else {
            switch (requestCode) {
                case 1535:
                    com.alibaba.fastjson.JSONObject res = com.alibaba.fastjson.JSONObject.parseObject(result);
                    // Code "100" is taken as success; only the first orderDetail element is read.
                    if ("100".equals(res.getString("code"))) {
                        com.alibaba.fastjson.JSONObject data = res.getJSONObject("data");
                        endTime = data.getJSONArray("orderDetail").getJSONObject(0).getString("endTime");
                        contactPhone = data.getJSONArray("orderDetail").getJSONObject(0).getString("contactPhone");
                        contactPerson = data.getJSONArray("orderDetail").getJSONObject(0).getString("contactPerson");
                    } else {
                        // On failure endTime stays "", which the pickers still compare against.
                        Toast.makeText(AppointBallActivity.this, "" + res.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 1547:
                    com.alibaba.fastjson.JSONObject res2 = com.alibaba.fastjson.JSONObject.parseObject(result);

                    // Only code "100" closes the screen; any other response is ignored without a
                    // message.
                    if (res2.get("code").equals("100")) {
                        finish();
                    }
                    break;
            }
        }
    }
}
