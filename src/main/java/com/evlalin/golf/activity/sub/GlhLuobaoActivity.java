/*
 * Records a golf bag being dropped at a chosen drop-off place. onCreate asks for the club's
 * out_bag_place static list, whose reply fills bagAdapter for the place picker. The chosen place's
 * name and code are saved with GotyeService and restored in initView, so the last place carries
 * over to the next visit. The bag number is typed or scanned, and submit sends it with the place
 * code through putInGolfbagStorage, whose success clears the field for the next bag.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.UpLoadReportAdapter;
import com.evlalin.golf.dialog.MyDialog;
import com.evlalin.golf.service.GotyeService;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.view.MyGridView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class GlhLuobaoActivity extends BaseActivity {
    private TextView address, scanCode, submitBtn;
    private EditText bagNo;
    /**
     * Place code sent to the server; bagPlaceName is only the label the user sees.
     */
    private String bagPlace;
    private String bagPlaceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_luobao);
        NetRequestTools.queryClubStaticDataList2(this, this, "out_bag_place");
        initView();
    }

    private void initView() {
        initTitle("落包");
        bagNo = (EditText) findViewById(R.id.bagNo);
        address = (TextView) findViewById(R.id.address);
        address.setOnClickListener(this);
        scanCode = (TextView) findViewById(R.id.scanCode);
        scanCode.setOnClickListener(this);
        submitBtn = (TextView) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);

        // Filled by setList when the place list reply is handled in commonConectResult.
        bagAdapter = new UpLoadReportAdapter(this);
        // Both values come from GotyeService storage, written whenever a place is picked, so a
        // previous choice is shown on entry.
        bagPlace = GotyeService.getValue(this, "bagPlace");
        bagPlaceName = GotyeService.getValue(this, "bagPlaceName");
        address.setText(bagPlaceName);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submitBtn) {
            // The check reads the label, not bagPlace, so a restored name is enough to pass.
            if (TextUtils.isEmpty(address.getText())) {
                ToastManager.showToastInShort(this, "请选择球包地点");
                return;
            }
            if (TextUtils.isEmpty(bagNo.getText())) {
                ToastManager.showToastInShort(this, "请扫描球包卡");
                return;
            }
            //落包
            NetRequestTools.putInGolfbagStorage(this, this, bagNo.getText().toString(), bagPlace);
        } else if (v.getId() == R.id.address) {
            final View dialog_cause = this.getLayoutInflater().inflate(R.layout.dialog_select_cause, null);
            final MyDialog myDialog = new MyDialog(this, 0, 0, dialog_cause, R.style.UpdateDialog);
            myDialog.setCancelable(true);
            MyGridView gridView = (MyGridView) dialog_cause.findViewById(R.id.item_gridview);
            TextView dialog_title = (TextView) dialog_cause.findViewById(R.id.dialog_title);
            dialog_title.setText("选择落包点");
            gridView.setAdapter(bagAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    // Name and code are read from the map at the tapped position of the list
                    // loaded under tag 1390.
                    bagPlaceName = String.valueOf(bagList.get(position).get("name"));
                    bagPlace = String.valueOf(bagList.get(position).get("code"));
                    // Saving both keys lets initView restore this place next time.
                    GotyeService.saveKeyValue(GlhLuobaoActivity.this, "bagPlaceName", bagPlaceName);
                    GotyeService.saveKeyValue(GlhLuobaoActivity.this, "bagPlace", bagPlace);
                    address.setText(bagPlaceName);
                    myDialog.dismiss();
                }
            });
            myDialog.setCanceledOnTouchOutside(true);
            myDialog.show();
        } else if (v.getId() == R.id.scanCode) {
            // When all four permissions are granted the scanner opens under request 1002, whose
            // result lands in bagNo; a refusal shows TDevice's settings prompt.
            RxPermissions permissions = new RxPermissions(this);
            permissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                Intent openCameraIntent = new Intent(GlhLuobaoActivity.this, CaptureActivity.class);
                                startActivityForResult(openCameraIntent, 1002);
                            } else {
                                TDevice.getAppDetailSettingIntent(GlhLuobaoActivity.this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                            }
                        }
                    });
        }
    }

    private List<HashMap<String, Object>> bagList = null;
    private UpLoadReportAdapter bagAdapter;

    @Override
    public void commonConectResult(String rltObj, int invokeTag) {
        ProgressManager.closeProgress();
        switch (invokeTag) {
            case 1390:
                if (rltObj != null && !"".equals(rltObj)) {
                    JSONObject json = JSONObject.parseObject(rltObj);
                    if ("100".equals(json.getString("code"))) {
                        // Each list entry is parsed into a HashMap so the picker can read its name
                        // and code keys.
                        bagList = (List<HashMap<String, Object>>) JSONArray.parseArray(json.getString("list"), new HashMap<String, Object>().getClass());
                        bagAdapter.setList(bagList, -1);
                    } else {
                        ToastManager.showToastInLong(this, json.getString("msg") + "");
                    }
                }
                break;
            case 1402:
                if (rltObj != null && !"".equals(rltObj)) {
                    JSONObject json = JSONObject.parseObject(rltObj);
                    if ("100".equals(json.getString("code"))) {
                        ToastManager.showToastInLong(this, "操作成功");
                        // This branch closes the screen on success, unlike the drop-off branch
                        // below, which keeps it open.
                        finish();
                    } else {
                        ToastManager.showToastInLong(this, json.getString("msg") + "");
                    }
                }
                break;
            case 1408:  //落包
                if (rltObj != null && !"".equals(rltObj)) {
                    JSONObject json = JSONObject.parseObject(rltObj);
                    if ("100".equals(json.getString("code"))) {
                        ToastManager.showToastInLong(this, "落包成功");
                        // The bag field is emptied but the place is kept, ready for the next bag
                        // at the same spot.
                        bagNo.setText("");
                    } else {
                        ToastManager.showToastInLong(this, json.getString("msg") + "");
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    // The scanned text overwrites whatever bag number was typed.
                    String result = data.getStringExtra("result");
                    bagNo.setText(result);
                    break;
            }
        }
    }
}
