/*
 * Lists the golf players assigned to the logged-in caddie and offers per-player actions: score
 * input, ending, profile and cart change. A query started in onCreate returns through
 * commonConectResult, which replaces signBeanList and calls getInfo to rebuild one inflated row
 * per player inside player_scan. Screens opened for result with codes 1001 and 1002 trigger the
 * same query again on RESULT_OK, so the rows refresh after input or ending. The title-bar button
 * opens a popup with two paths: the scan path goes camera, then GlhInputActivity, then refresh,
 * and the edit path skips the camera and sends a typed "result" value instead.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.GlhSignBean;
import com.evlalin.golf.dialog.CartNoDialog;
import com.evlalin.golf.dialog.MyDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NumToChineseUtils;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.MyPopupWindow;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GlhHoleSignActivity extends BaseActivity {
    /**
     * Replaced outright by each successful query reply; getInfo reads it by index to build and
     * number the rows.
     */
    List<GlhSignBean> signBeanList = new ArrayList<>();
    private LinearLayout player_scan;
    /**
     * Rebuilt on every title-button tap; the edit and scan branches of onClick dismiss it, so they
     * expect the popup to have been shown first.
     */
    private MyPopupWindow dialog;
    private Button scan;
    private ImageButton title_right_img_butn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_hole_sign);
        //查询球员球车
        NetRequestTools.queryTeeTimePlayerByCaddieNoForApp(this, this);
        initView();
    }

    private void initView() {
        initTitle("球僮下场及完结");
        title_right_img_butn = findViewById(R.id.title_right_img_butn);
        title_right_img_butn.setVisibility(View.VISIBLE);
        // Routes taps to this activity's onClick, whose first case builds the popup menu.
        title_right_img_butn.setOnClickListener(this);
        player_scan = findViewById(R.id.player_scan);
    }

    //查询球员球车详情
    private void getInfo() {
        //player_scan是个LinearLayout  先清空,然后再动态填充布局
        player_scan.removeAllViews();
        // One row per bean, in list order; index i also drives the guest label, so the third bean
        // is labelled with numToCN(3).
        for (int i=0;i<signBeanList.size();i++){
            GlhSignBean bean = signBeanList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_glhinfo_scan, null);
            TextView tv_course = view.findViewById(R.id.tv_course);
            TextView tv_time =view.findViewById(R.id.tv_time);
            TextView player_name =view.findViewById(R.id.player_name);
            TextView tv_cardNum =view.findViewById(R.id.tv_cardNum);
            TextView tv_bagNum =view.findViewById(R.id.tv_bagNum);
            TextView tv_memType =view.findViewById(R.id.tv_memType);
            TextView player_number =view.findViewById(R.id.player_number);
            TextView btn_input =view.findViewById(R.id.btn_input);
            TextView btn_end =view.findViewById(R.id.btn_end);
            TextView btn_end2 =view.findViewById(R.id.btn_end2);
            TextView btn_profile =view.findViewById(R.id.btn_profile);
            TextView tv_signOutHoles =view.findViewById(R.id.tv_signOutHoles);
            TextView tv_groupNo =view.findViewById(R.id.tv_groupNo);
            TextView btn_changeCartNo =view.findViewById(R.id.btn_changeCartNo);
            TextView see_info =view.findViewById(R.id.see_info);
            tv_memType.setText(bean.getMemType());
            tv_signOutHoles.setText(bean.getSignOutHoles());
            tv_course.setText(bean.getHalfName());
            tv_time.setText(bean.getAppointTime());
            player_name.setText(bean.getName());
            tv_cardNum.setText(bean.getConsumeNo());
            tv_bagNum.setText(bean.getBagNo());
            tv_groupNo.setText(bean.getSignGroupNo());
            // Only caddie status "signIn" shows btn_end, the button wired below to GlhEndActivity;
            // every other status, including null, shows btn_end2 instead.
            if ("signIn".equals(bean.getCaddieStatus())){
                btn_end.setVisibility(View.VISIBLE);
                btn_end2.setVisibility(View.GONE);
            }else {
                btn_end.setVisibility(View.GONE);
                btn_end2.setVisibility(View.VISIBLE);
            }
            // A player whose status is checkOut or signOut gets the read-only see_info button; any
            // other status keeps score input and cart change available.
            if ("checkOut".equals(bean.getStatus()) || "signOut".equals(bean.getStatus())) {
                btn_input.setVisibility(View.GONE);
                see_info.setVisibility(View.VISIBLE);
                btn_changeCartNo.setVisibility(View.GONE);
            }else {
                btn_input.setVisibility(View.VISIBLE);
                see_info.setVisibility(View.GONE);
                btn_changeCartNo.setVisibility(View.VISIBLE);
            }
            // Each listener captures this iteration's bean, so every row acts on its own player
            // rather than the last one in the loop.
            btn_input.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that CommonTool judges a fast double click is ignored, and the same
                    // guard sits at the top of each row button.
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(GlhHoleSignActivity.this, GlhInputActivity.class);
                    intent.putExtra("consumeNo", bean.getConsumeNo());
                    intent.putExtra("playerId",bean.getPlayerId()+"");
                    // Request 1001 makes onActivityResult re-query the player list when the input
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 1001);
                }
            });
            btn_end.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(GlhHoleSignActivity.this, GlhEndActivity.class);
                    // The caddie number sent is the logged-in user's nick name from SysModel.
                    intent.putExtra("caddieNo", SysModel.getUserInfo().getNickName());
                    intent.putExtra("playerNo", bean.getPlayerNo());
                    intent.putExtra("planHoles", bean.getPlanHoles());
                    intent.putExtra("bagNo", bean.getBagNo());
                    intent.putExtra("courseId", bean.getCourseId());
                    intent.putExtra("consumeNo", bean.getConsumeNo());
                    // Request 1002 likewise refreshes the list after a successful end.
                    startActivityForResult(intent, 1002);
                }
            });
            btn_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(GlhHoleSignActivity.this, ProfileActivity.class);
                    intent.putExtra("mainId", bean.getMemMainId() + "");
                    intent.putExtra("customerName", bean.getName() + "");
                    startActivityForResult(intent, 1010);
                }
            });
            see_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(GlhHoleSignActivity.this, GlhInputActivity.class);
                    // Opened with plain startActivity and the extra value "1", unlike btn_input,
                    // so coming back from it does not refresh the list.
                    intent.putExtra("value","1");
                    intent.putExtra("consumeNo", bean.getConsumeNo());
                    intent.putExtra("playerId",bean.getPlayerId()+"");
                    startActivity(intent);
                }
            });
            //更换球车
            btn_changeCartNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonTool.isFastDoubleClick()) {
                        return;
                    }
                    CartNoDialog dialog = new CartNoDialog(GlhHoleSignActivity.this);
                    dialog.setTitle("更换球车");
                    // The string the dialog hands back is passed on as the new cart number for
                    // this row's player.
                    dialog.setChangeListener(new CartNoDialog.ChangeListener() {
                        @Override
                        public void onChange(String bag) {
                            changePlayerCartNo(bean.getPlayerNo(),bag);
                        }
                    });
                    dialog.show();
                }
            });
            player_number.setText("客人"+ NumToChineseUtils.numToCN(i + 1));
            player_scan.addView(view);
        }
    }

    /**
     * Sends the cart change; its reply arrives in commonConectResult, whose success branch
     * re-queries the list so the row shows the new cart.
     */
    public void changePlayerCartNo(String playerNo,String cartNo){
        NetRequestTools.changePlayerCartNo(playerNo, cartNo, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_right_img_butn:
                // A fresh popup view is inflated per tap, and its two buttons feed back into this
                // same onClick.
                View contentView2 = getLayoutInflater().inflate(R.layout.xiachang_view, null);
                View btn_sys = contentView2.findViewById(R.id.btn_sys);
                btn_sys.setOnClickListener(this);
                View btn_edit = contentView2.findViewById(R.id.btn_edit);
                btn_edit.setOnClickListener(this);
                dialog = new MyPopupWindow(this, contentView2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                dialog.setTouchable(true);
                dialog.setAnimationStyle(R.style.common_dialog);
                dialog.setOutsideTouchable(false);
                dialog.setBackgroundDrawable(new ColorDrawable(0xffffffff));
                if (dialog != null) {
                    dialog.showAsDropDown(title_right_img_butn);
                }
                break;
            case R.id.btn_edit:
                // Closes the popup held in the field before opening the manual entry dialog.
                dialog.dismiss();
                final View dialog_editxiachang = this.getLayoutInflater().inflate(R.layout.dialog_xiachang_edit, null);
                final MyDialog myDialog2 = new MyDialog(this, 0, 0, dialog_editxiachang, R.style.UpdateDialog);
                myDialog2.setCancelable(true);
                final EditText editText = (EditText) dialog_editxiachang.findViewById(R.id.editText);
                TextView btn_true = (TextView) dialog_editxiachang.findViewById(R.id.btn_true);
                TextView cancel = (TextView) dialog_editxiachang.findViewById(R.id.cancel);
                TextView dialog_title = (TextView) dialog_editxiachang.findViewById(R.id.dialog_title);
                dialog_title.setText("消费卡号或球包号");
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty field keeps the dialog open and shows a toast instead of
                        // starting the input screen.
                        if (TextUtils.isEmpty(editText.getText())) {
                            ToastManager.showToastInShort(GlhHoleSignActivity.this, "请输入消费卡号或球包号");
                            return;
                        }
                        Intent intent = new Intent(GlhHoleSignActivity.this, GlhInputActivity.class);
                        // The typed card or bag number travels under the same "result" key the
                        // scanner returns, so GlhInputActivity gets one kind of input either way.
                        intent.putExtra("result", editText.getText().toString());
                        startActivityForResult(intent, 1001);
                        myDialog2.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog2.dismiss();
                    }
                });
                myDialog2.setCanceledOnTouchOutside(true);
                myDialog2.show();
                break;
            case R.id.btn_sys:
                if (CommonTool.isFastDoubleClick()) {
                    return;
                }
                RxPermissions permissions = new RxPermissions(this);
                // RxPermissions emits a single true only when all four permissions are granted;
                // any refusal yields false.
                permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // The popup closes whether or not the permissions were granted.
                                dialog.dismiss();
                                if (aBoolean) {
                                    Intent openCameraIntent = new Intent(GlhHoleSignActivity.this, CaptureActivity.class);
                                    startActivityForResult(openCameraIntent, 1000);
                                } else {
                                    TDevice.getAppDetailSettingIntent(GlhHoleSignActivity.this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            }
                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, and data is only read once the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // The scanner's decoded text is forwarded unchanged to GlhInputActivity,
                    // chaining scan, input and then the refresh under 1001.
                    String result = data.getStringExtra("result");
                    Intent intent = new Intent(GlhHoleSignActivity.this, GlhInputActivity.class);
                    intent.putExtra("result", result);
                    startActivityForResult(intent, 1001);
                    break;
                case 1001:
                    NetRequestTools.queryTeeTimePlayerByCaddieNoForApp(this, this);
                    break;
                case 1002:
                    NetRequestTools.queryTeeTimePlayerByCaddieNoForApp(this, this);
                    break;
            }
        }
    }

    @Override
    public void commonConectResult(String rltObj, int invokeTag) {
        // The progress indicator closes before any branch runs, so it also closes on null or empty
        // replies, which are otherwise ignored.
        ProgressManager.closeProgress();
        switch (invokeTag) {
            case 1386:
                if (rltObj != null && !"".equals(rltObj)) {
                    JSONObject json = JSONObject.parseObject(rltObj);
                    // Only code "100" counts as success; anything else shows the server's msg as a
                    // toast.
                    if ("100".equals(json.getString("code"))) {
                        Log.i("TEHJS",   "---" + json.getJSONObject("result"));
                        // The new list replaces the old one; an empty list clears the rows and
                        // shows the nodata view instead of calling getInfo.
                        signBeanList = JSONArray.parseArray(json.getString("list"), GlhSignBean.class);
                        if (signBeanList.size()!=0){
                            getInfo();
                            findViewById(R.id.nodata).setVisibility(View.GONE);
                        }else {
                            player_scan.removeAllViews();
                            findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastManager.showToastInLong(this, "" + json.getString("msg"));
                    }
                }
                break;
            case 1409:
                if (rltObj != null && !"".equals(rltObj)) {
                    JSONObject json = JSONObject.parseObject(rltObj);
                    if ("100".equals(json.getString("code"))) {
                        //更换球车成功后刷新界面
                        NetRequestTools.queryTeeTimePlayerByCaddieNoForApp(this, this);
                        // Returning skips the toast; the refreshed list is handled when the new
                        // query's reply comes back through this method.
                        return;
                    } else {
                        ToastManager.showToastInLong(this, "" + json.getString("msg"));
                    }
                }
                break;
        }
    }
}
