/*
 * Builds or edits an event record whose sign-up link comes from the clipboard, shows that link in
 * a web view fragment, and sends the record to the server. onCreate binds the views, stamps
 * initTime and then reads an optional EventDetailBean extra: with one it fills every field in edit
 * mode, without one initList seeds a blank record whose id "0" marks it as unpublished. Field
 * screens and the date picker write into mEventBean and the labels, and every edit sets isChange.
 * release checks the fields and sends the request. commonConectResult then closes the screen after
 * an edit, or offers sharing after a new record is published.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.quarevia.fragment.ShareWebViewFragment;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.CostBean;
import com.evlalin.golf.bean.DaysBean;
import com.evlalin.golf.bean.EventDetailBean;
import com.evlalin.golf.bean.SonsBean;
import com.evlalin.golf.db.bean.RequiresBean;
import com.evlalin.golf.dialog.ShareDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.view.datepicker.DatePickDialog;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;
import com.evlalin.golf.widget.ToastManager;
import com.evlalin.golf.wxapi.WXUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShareEventUrlActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = "ShareEventUrlActivity";

    /**
     * Pattern used both to read the start and end labels in showDatePickDialog and to write picked
     * times back, so labels and bean times are always kept at minute precision in this form.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private EditText mUrlEt;
    private Button mPreViewBtn;
    private LinearLayout preview_layout;

    /**
     * url holds the last link read from the clipboard; it keeps its old value when a later paste
     * finds an empty clip, so the preview button reloads the previous link.
     */
    private String imgUrl;
    private String title;
    private String url;
    /**
     * Working copy of the event; replaced wholesale when the fee or sign-up screens return their
     * edited copy, so references to the old object go stale.
     */
    private EventDetailBean mEventBean;
    private Activity mActivity;

    /**
     * System clipboard, read only by cutUrl when the preview button is pressed.
     */
    private ClipboardManager manager;

    private LinearLayout configApply, eventNameLayout, eventStartTimeLayout, eventEndTimeLayout,
            eventAddressLayout, eventCostLayout;

    private TextView eventNameTv, startTime, endTime, eventAddressTv, eventCostTv, applyTv, release, preview;

    /**
     * isSetCost and isSetApply gate release; both start false for a new event and are set true in
     * edit mode or when the matching screen returns RESULT_OK.
     */
    private boolean isSetCost, isSetApply, isChange;
    private ShareDialog dialog;

    /**
     * Recreated by each initFragment call, which replaces the previous fragment under TAG.
     */
    private ShareWebViewFragment fragment;
    private TextView titleTv;

    /**
     * Moment the screen opened; showDatePickDialog rejects any pick earlier than this, truncated
     * to the minute.
     */
    private Date initTime = null;

    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_event_url);

        // Kept for callbacks that need the Activity as a Context.
        mActivity = this;
        manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Views must exist before getIntentParams, which writes into them.
        initView();

        initTime = new Date();

        getIntentParams();
    }


    /**
     * Takes only the first clip item; a non-empty text becomes both url and the bean's apply link,
     * empty text shows a toast, and no clip at all leaves everything unchanged silently.
     */
    private void cutUrl() {
        if(manager.hasPrimaryClip() && manager.getPrimaryClip().getItemCount() > 0) {
            ClipData.Item item = manager.getPrimaryClip().getItemAt(0);
            CharSequence description = item.getText();
            if(description != null && !"".equals(description.toString())){
                url = description.toString();
                mEventBean.setBallsApplyUrl(description.toString());
            }else{
                ToastManager.showToastInShort(mActivity, "剪切板没有链接内容，请复制链接再分享哦");
            }
        }
    }

    private void getIntentParams() {
        // A bean in the extras means edit mode; its presence decides every field and both gating
        // flags below.
        mEventBean = (EventDetailBean) getIntent().getSerializableExtra("mEventBean");
        if(mEventBean!=null){
            mUrlEt.setText(mEventBean.getBallsApplyUrl());
            initFragment();
            eventNameTv.setText(mEventBean.getBallsApplyName());
            startTime.setText(mEventBean.getStartTime());
            endTime.setText(mEventBean.getEndTime());
            eventAddressTv.setText(mEventBean.getAddress());
            // Requires the bean to already carry at least one round, fee group and fee entry,
            // because setCostTv reads index 0 of each.
            setCostTv();
            applyTv.setText("已设置");
            release.setText("确认修改");
            // The existing record already has fees and sign-up items, so release must not demand
            // them again.
            isSetCost = true;
            isSetApply = true;
        }else{
            mEventBean = new EventDetailBean();
            initList();
        }
    }

    private void initFragment() {
        // Passes the link currently shown in mUrlEt as the fragment's "url" argument;
        // commitAllowingStateLoss lets this run even if state was already saved.
        fragment = new ShareWebViewFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle arg = new Bundle();
        arg.putString("url", mUrlEt.getText().toString());
        fragment.setArguments(arg);
        ft.replace(R.id.fragment_webView, fragment, TAG);
        ft.commitAllowingStateLoss();
    }

    private void initView() {
        mUrlEt = (EditText) findViewById(R.id.share_url);
        mPreViewBtn = (Button) findViewById(R.id.preview_btn);
        preview_layout = (LinearLayout) findViewById(R.id.preview_layout);

        ((Button) findViewById(R.id.title_back_butn)).setOnClickListener(this);
        mPreViewBtn.setOnClickListener(this);
        // With no key listener and TYPE_NULL the field is read-only, so the link can only arrive
        // through cutUrl.
        mUrlEt.setKeyListener(null);
        mUrlEt.setInputType(InputType.TYPE_NULL);

        SimpleImageView ivImage = (SimpleImageView) findViewById(R.id.urlImageIv);
        TextView tvContent = (TextView) findViewById(R.id.urlContentTv);

        titleTv = (TextView) findViewById(R.id.title_center_tv);
        // An empty or absent "title" extra picks the create caption, anything else the edit
        // caption; this is independent of whether a bean extra was passed.
        if(getIntent().getStringExtra("title") == null || "".equals(getIntent().getStringExtra("title"))){
            titleTv.setText("发布活动");
        }else{
            titleTv.setText("编辑活动");
        }

        configApply = (LinearLayout) findViewById(R.id.configApply);
        eventNameLayout = (LinearLayout) findViewById(R.id.eventNameLayout);
        eventStartTimeLayout = (LinearLayout) findViewById(R.id.eventStartTimeLayout);
        eventEndTimeLayout = (LinearLayout) findViewById(R.id.eventEndTimeLayout);
        eventAddressLayout = (LinearLayout) findViewById(R.id.eventAddressLayout);
        eventCostLayout = (LinearLayout) findViewById(R.id.eventCostLayout);

        eventNameTv = (TextView) findViewById(R.id.eventNameTv);
        startTime = (TextView) findViewById(R.id.startTime);
        endTime = (TextView) findViewById(R.id.endTime);
        eventAddressTv = (TextView) findViewById(R.id.eventAddressTv);
        eventCostTv = (TextView) findViewById(R.id.eventCostTv);
        applyTv = (TextView) findViewById(R.id.applyTv);

        release = (TextView) findViewById(R.id.release);
        preview = (TextView) findViewById(R.id.preview);

        configApply.setOnClickListener(this);
        eventNameLayout.setOnClickListener(this);
        eventStartTimeLayout.setOnClickListener(this);
        eventEndTimeLayout.setOnClickListener(this);
        eventAddressLayout.setOnClickListener(this);
        eventCostLayout.setOnClickListener(this);
        release.setOnClickListener(this);
        preview.setOnClickListener(this);
    }

    private void setCostTv() {
        // Collects every fee of the first fee group of the first round as floats; Collections.min
        // and max throw on an empty list.
        List<Float> costList = new ArrayList<>();
        for(int i = 0; i<mEventBean.getRounds().get(0).getFees().get(0).getSons().size(); i++){
            costList.add(Float.valueOf(mEventBean.getRounds().get(0).getFees().get(0).getSons().get(i).getFee()));
        }
        // Example: fees "100","150","100" give min 100.0 and max 150.0, so the label reads
        // ¥100.0~150.0; fees all "100" give ¥100.0. Float formatting always appends the decimal
        // part.
        if(Collections.min(costList).equals(Collections.max(costList))){
            eventCostTv.setText("¥"+Collections.min(costList));
        }else{
            eventCostTv.setText("¥"+Collections.min(costList)+"~"+Collections.max(costList));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks arriving too soon after the previous one are dropped before any branch runs.
        if (CommonTool.isFastDoubleClick()) {
            return;
        }
        switch (id) {
            case R.id.title_back_butn:
                // isChange is set when any edit screen is opened, even if it returns nothing, and
                // is cleared only when the server takes the release. The prompt text depends on
                // whether the id is still "0" (unpublished).
                if(isChange){
                    new AlertDialog.Builder(ShareEventUrlActivity.this)
                            .setMessage("0".equals(mEventBean.getBallsApplyId())?"当前活动还没有发布,放弃并退出？":"当前活动还没有确认修改,放弃并退出？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create().show();
                }else{
                    finish();
                }

                break;
            case R.id.configApply:
                isChange = true;
                Intent intent = new Intent(mActivity, LunchEventApplyActivity.class);
                intent.putExtra("mEventBean", mEventBean);
                // Request code 1001 is matched in onActivityResult only when the sign-up screen
                // returns RESULT_OK.
                startActivityForResult(intent,1001);
                break;
            case R.id.urlBody:
                isChange = true;
                Intent i = new Intent(mActivity, CommonBrowserActivity.class);
                i.putExtra("title",title);
                i.putExtra("url",url);
                startActivity(i);
                break;
            case R.id.preview_btn:
                isChange = true;
                // cutUrl may leave url unchanged, so the reload below can show the earlier link
                // again.
                cutUrl();
                if(url!=null&&!url.equals("")){
                    mUrlEt.setText(url);
                    initFragment();
                }
                break;
            case R.id.eventNameLayout:
                isChange = true;
                Intent intent1 = new Intent(this, DetailEditActivity.class);
                intent1.putExtra("title", "活动名称");
                intent1.putExtra("info", eventNameTv.getText().toString()+"");
                // The "key" extra matches the result code that onActivityResult checks, not the
                // request code.
                intent1.putExtra("key", 1002);
                intent1.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
                startActivityForResult(intent1, 1002);
                break;
            case R.id.eventAddressLayout:
                isChange = true;
                Intent intent3 = new Intent(this, DetailEditActivity.class);
                intent3.putExtra("title", "活动地点");
                intent3.putExtra("info", eventAddressTv.getText().toString()+"");
                intent3.putExtra("key", 1003);
                intent3.putExtra("inputType", InputType.TYPE_CLASS_TEXT);
                startActivityForResult(intent3, 1003);
                break;
            case R.id.eventCostLayout:
                isChange = true;
                Intent intent4 = new Intent(this, LunchEventCostActivity.class);
                intent4.putExtra("mEventBean", mEventBean);
                startActivityForResult(intent4, 1004);
                break;
            case R.id.eventStartTimeLayout:
                isChange = true;
                showDatePickDialog(0);
                break;
            case R.id.eventEndTimeLayout:
                isChange = true;
                showDatePickDialog(1);
                break;
            case R.id.release:
                release();
                break;
            case R.id.preview:
                previewView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The name and place screens are told apart by resultCode (1002, 1003), while the fee and
        // sign-up screens use RESULT_OK plus requestCode. An empty returned text keeps the old
        // value and only shows a toast.
        if (resultCode == 1002) {
            Bundle b = data.getExtras();
            if (b != null) {
                String info = b.getString("info");
                if (info != null && !"".equals(info)) {
                    eventNameTv.setText(info);
                    mEventBean.setBallsApplyName(info);
                } else {
                    ToastManager.showToastInLong(this, "活动名称不能为空");
                }
            }else{
                ToastManager.showToastInLong(this, "活动名称不能为空");
            }
        } else if(resultCode == 1003){
            Bundle b = data.getExtras();
            if(b != null){
                String info = b.getString("info");
                if (info != null && !"".equals(info)) {
                    eventAddressTv.setText(info);
                    mEventBean.setAddress(info);
                } else {
                    ToastManager.showToastInLong(this, "活动地点不能为空");
                }
            }else{
                ToastManager.showToastInLong(this, "活动地点不能为空");
            }
        }else if(resultCode == RESULT_OK) {
            if (requestCode == 1004) {
                isSetCost = true;
                // The returned bean replaces the working copy entirely, then the cost label is
                // rebuilt from its first fee group.
                mEventBean = (EventDetailBean) data.getSerializableExtra("mEventBean");
                setCostTv();
            } else if (requestCode == 1001) {
                isSetApply = true;
                mEventBean = (EventDetailBean) data.getSerializableExtra("mEventBean");
                applyTv.setText("已设置");
            }
        }
    }

    @Override
    public void commonConectResult(String result, int flag) {
        super.commonConectResult(result, flag);
        // The progress dialog is closed for every response, including empty ones that are then
        // ignored.
        ProgressManager.closeProgress();
        if(result == null || "".equals(result)){
            return;
        }
        // Only responses tagged 1481 are handled; code "100" is success, and any other code shows
        // the server's msg.
        if(flag == 1481){
            JSONObject object = (JSONObject) JSONObject.parse(result);
            if("100".equals(object.getString("code"))) {
                // Cleared first so that leaving afterwards raises no discard prompt.
                isChange = false;
                // A non-"0" id means an existing record was edited: report success, broadcast the
                // list refresh and close. Otherwise the new id from data is stored before sharing,
                // because Share builds its link from it.
                if(!"0".equals(mEventBean.getBallsApplyId())){
                    setResult(RESULT_OK, new Intent());
                    ToastManager.showToastInLongBottom(this, "修改成功");
                    sendBroadcast(new Intent("refreshBallsList"));
                    finish();
                }else{
                    JSONObject jb = (JSONObject) JSONObject.parse(object.getString("data"));
                    mEventBean.setBallsApplyId(jb.getString("ballsApplyId"));
                    new AlertDialog.Builder(this)
                            .setTitle("发起活动报名成功，您可以通过微信分享给球友")
                            .setCancelable(false)
                            .setPositiveButton("立即分享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent("refreshBallsList");
                                    sendBroadcast(intent);
                                    Share();
                                }
                            })
                            .setNegativeButton("稍后分享", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ToastManager.showToastInLongBottom(ShareEventUrlActivity.this, "发布成功");
                                    Intent intent = new Intent("refreshBallsList");
                                    sendBroadcast(intent);
                                    finish();
                                }
                            })
                            .show();
                }
            }else{
                ToastManager.showToastInShort(this, ""+object.getString("msg"));
            }
        }
    }

    //分享功能
    public void Share(){

        // The page link is a string resource plus the event id and the current user name as query
        // parameters; it needs the id assigned in commonConectResult.
        String pageUrl = getResources().getString(R.string.activityJoin)
                + "?ballsApplyId="+mEventBean.getBallsApplyId()
                + "&shareUserName="+ SysModel.getUserInfo().getUserName();
        // The description shows only the start time and address; the title is prefixed to the
        // event name.
        String dersc = "时间:" + mEventBean.getStartTime()+"\n地址:"+mEventBean.getAddress();
        String title = "活动报名:" + mEventBean.getBallsApplyName();

        dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_title);

        final IWXAPI api = WXUtil.regToWx(this);
        dialog.setOnPlatformClickListener(new ShareDialog.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int position) {
                WXUtil.shareWebPageCommon(ShareEventUrlActivity.this, api, position, dersc, pageUrl, title );
                dialog.dismiss();
                // Picking a platform or cancelling both dismiss the dialog and close this screen,
                // so sharing is offered once.
                ShareEventUrlActivity.this.finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ShareEventUrlActivity.this.finish();
            }
        });

        dialog.show();
    }

    /**
     * Applies the same link, name, time and place checks as release but skips the cost and sign-up
     * checks, so an incomplete event can still be previewed.
     */
    private void previewView() {
        if(mEventBean.getBallsApplyUrl() == null || "".equals(mEventBean.getBallsApplyUrl())){
            ToastManager.showToastInLong(this, "请粘贴活动链接");
            return;
        }
        if(eventNameTv.getText() == null || "".equals(eventNameTv.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动名称");
            return;
        }
        if(startTime.getText() == null || "".equals(startTime.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动开始时间");
            return;
        }
        if(endTime.getText() == null || "".equals(endTime.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动结束时间");
            return;
        }
        if(eventAddressTv.getText() == null || "".equals(eventAddressTv.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动地点");
            return;
        }

        Intent intent = new Intent(this, PreviewEventActivity.class);
        // The id is passed both alone and inside the bean; for a new event it is still "0".
        intent.putExtra("ballsApplyId", mEventBean.getBallsApplyId());
        intent.putExtra("mEventBean", mEventBean);
        intent.putExtra("initiator", SysModel.getUserInfo().getUserName());
        startActivity(intent);
    }

    private void release() {
        if(mEventBean.getBallsApplyUrl() == null || "".equals(mEventBean.getBallsApplyUrl())){
            ToastManager.showToastInLong(this, "请粘贴活动链接");
            return;
        }
        if(eventNameTv.getText() == null || "".equals(eventNameTv.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动名称");
            return;
        }
        if(startTime.getText() == null || "".equals(startTime.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动开始时间");
            return;
        }
        if(endTime.getText() == null || "".equals(endTime.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动结束时间");
            return;
        }
        if(eventAddressTv.getText() == null || "".equals(eventAddressTv.getText().toString())){
            ToastManager.showToastInLong(this, "请填写活动地点");
            return;
        }
        // Checked after the text fields, so the first missing item is the only one reported.
        if(!isSetCost){
            ToastManager.showToastInLong(this, "请设置费用项");
            return;
        }
        if(!isSetApply){
            ToastManager.showToastInLong(this, "请设置报名项");
            return;
        }
        // Sends the current id, "0" for a new event, with the whole bean; the reply arrives in
        // commonConectResult.
        NetRequestTools.createBallsApplyNew(this, this, mEventBean.getBallsApplyId(), mEventBean);
    }

    /**
     * type 0 edits the start time and 1 the end time.
     */
    private void showDatePickDialog(final int type) {
        final DatePickDialog dialog = new DatePickDialog(this, true, false);

        Date date = null;
        // When the label is empty or unparsable the exception is caught and the picker keeps its
        // default calendar.
        try {
            if(type == 0){
                date = sFormat.parse(startTime.getText().toString());
            }else if(type == 1){
                date = sFormat.parse(endTime.getText().toString());
            }

            Calendar cl = Calendar.getInstance();
            cl.setTime(date);

            dialog.setCustomCalendar(cl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dialog.setDateSetLisener(new DatePickDialog.DatePickOndismissListener() {
            @Override
            public void onDialogDismiss(Calendar calendar) {
                String starDate = sFormat.format(initTime);
                // Picks earlier than initTime, truncated to the minute, are rejected and the
                // dialog stays open.
                if (calendar.getTime().before(CommonTool.convertStr2Date1(starDate))) {
                    ToastManager.showToastInShortBottom(ShareEventUrlActivity.this, "不能选择今天以前的日期");
                } else {
                    String afterDate = sFormat.format(calendar.getTime());
                    if(type == 0){
                        // Ordering is checked only when the other bound is already set; an equal
                        // start and end passes because only strictly after or before is refused.
                        if(mEventBean.getEndTime() == null || "".equals(mEventBean.getEndTime())){
                            startTime.setText(afterDate);
                            mEventBean.setStartTime(afterDate);
                        }else{
                            if(calendar.getTime().after(CommonTool.convertStr2Date2(mEventBean.getEndTime()))){
                                ToastManager.showToastInShortBottom(ShareEventUrlActivity.this, "开始时间不能在结束时间之后");
                            }else{
                                startTime.setText(afterDate);
                                mEventBean.setStartTime(afterDate);
                            }
                        }
                    }else if(type == 1){
                        if(mEventBean.getStartTime() == null || "".equals(mEventBean.getStartTime())){
                            endTime.setText(afterDate);
                            mEventBean.setEndTime(afterDate);
                        }else{
                            if(calendar.getTime().before(CommonTool.convertStr2Date2(mEventBean.getStartTime()))){
                                ToastManager.showToastInShortBottom(ShareEventUrlActivity.this, "结束时间不能在开始时间之前");
                            }else{
                                endTime.setText(afterDate);
                                mEventBean.setEndTime(afterDate);
                            }
                        }
                    }
                    // Reached for accepted picks and for order violations alike, so an order error
                    // also closes the picker after its toast.
                    dialog.dismiss();
                }
            }
        });
        dialog.showDialog();
    }

    private void initList() {
        // Every new event requires two sign-up fields, each with value 1.
        List<RequiresBean> requires = new ArrayList<>();
        RequiresBean require_name = new RequiresBean();
        RequiresBean require_phone = new RequiresBean();
        require_name.setRequireKey("姓名");
        require_name.setRequireValue(1);
        require_phone.setRequireKey("手机");
        require_phone.setRequireValue(1);
        requires.add(require_name);
        requires.add(require_phone);

        // One round holding one fee group with one default entry at fee "0", so the nested lists
        // are never empty when later code reads index 0.
        ArrayList<DaysBean> rounds = new ArrayList<>();
        ArrayList<CostBean> fees = new ArrayList<>();
        ArrayList<SonsBean> sons = new ArrayList<>();
        SonsBean sonsBean = new SonsBean();
        sonsBean.setName("默认收费项");
        sonsBean.setFee("0");
        sonsBean.setId("0");
        sons.add(sonsBean);
        CostBean costBean = new CostBean();
        costBean.setSons(sons);
        fees.add(costBean);
        DaysBean daysBean = new DaysBean();
        daysBean.setFees(fees);
        rounds.add(daysBean);

        mEventBean.setRequires(requires);
        mEventBean.setRounds(rounds);
        // A new event starts with no fee needed, and id "0" marks it unpublished for the back
        // prompt, release and the result handling.
        mEventBean.setIsNeedFee("no");
        mEventBean.setBallsApplyId("0");
    }

}
