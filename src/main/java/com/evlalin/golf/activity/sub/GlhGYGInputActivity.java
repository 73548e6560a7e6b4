/*
 * Form that pairs a card number (appointNum) with a sarkNo and saves the pair through
 * NetRequestTools.saveSarkNo. The caller passes the number as the "result" extra. A non-empty
 * "type" extra switches to update mode, where the number is shown read-only and the sarkNo is
 * prefilled. Every card number is checked with findByCardNo, and a successful check fills tv_name,
 * which the save button requires. A successful save returns RESULT_OK and finishes; the sarkNo
 * field can also be filled by scanning.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class GlhGYGInputActivity extends BaseActivity {
    private EditText edit_cardNum,edit_gygNum;
    private TextView tv_name,bagNo,identity,save;
    /**
     * An empty `type` means new-binding mode; update mode is chosen only when the caller sends a
     * non-empty "type" extra.
     */
    private String appointNum="";
    private TextView tv_cardNum;
    private String type="";
    private String sarkNo="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_glh_gyginput);
        appointNum = getIntent().getStringExtra("result");
        // type and sarkNo are read only when a non-empty "type" extra is present; otherwise both
        // stay "".
        if(getIntent().getStringExtra("type")!=null&&!"".equals(getIntent().getStringExtra("type"))){
            type = getIntent().getStringExtra("type");
            sarkNo = getIntent().getStringExtra("sarkNo");
        }
        // Initial lookup for the passed number. Its reply fills tv_name and identity, and save
        // depends on tv_name being filled.
        NetRequestTools.findByCardNo(this, this,appointNum);

        initView();
    }

    private void initView() {
        initTitle("录入");
        edit_cardNum = (EditText)findViewById(R.id.edit_cardNum);
        edit_gygNum = (EditText)findViewById(R.id.edit_gygNum);
        tv_name = (TextView)findViewById(R.id.tv_name);
        bagNo = (TextView)findViewById(R.id.bagNo);
        identity = (TextView)findViewById(R.id.identity);
        save = (TextView)findViewById(R.id.save);
        tv_cardNum = (TextView)findViewById(R.id.tv_cardNum);
        // In update mode the number cannot be edited and the current sarkNo is prefilled.
        if(!"".equals(type)){
            tv_cardNum.setVisibility(View.VISIBLE);
            edit_cardNum.setVisibility(View.GONE);
            tv_cardNum.setText(""+appointNum);
            edit_gygNum.setText(""+sarkNo);
        }else{
            tv_cardNum.setVisibility(View.GONE);
            edit_cardNum.setVisibility(View.VISIBLE);
        }
        // This runs before the watcher is attached, so it does not trigger a second lookup. In
        // update mode the hidden edit_cardNum still holds the number, which lets the first empty
        // check in save pass.
        edit_cardNum.setText(""+appointNum);
        edit_cardNum.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each non-empty edit re-runs the lookup. Clearing the field sends no lookup and
                // leaves tv_name as it was, but save then stops at the empty-number check.
                if (!TextUtils.isEmpty(s)) {

                    NetRequestTools.findByCardNo(GlhGYGInputActivity.this, GlhGYGInputActivity.this,""+edit_cardNum.getText().toString());
                }

            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonTool.isFastDoubleClick()) {
                    // Checks run in order: a number, then a sarkNo, then a name filled by a
                    // successful lookup. Only the first failing check shows its message.
                    if("".equals(edit_cardNum.getText().toString())){
                        Toast.makeText(GlhGYGInputActivity.this,"请输入消费本号",Toast.LENGTH_SHORT).show();
                    }else if("".equals(edit_gygNum.getText().toString())){
                        Toast.makeText(GlhGYGInputActivity.this,"请输入更衣柜号",Toast.LENGTH_SHORT).show();
                    }else  if(!"".equals(tv_name.getText().toString())&&tv_name.getText().toString()!=null){
                        // New-binding mode sends the editable number, and update mode sends the
                        // read-only one.
                        if("".equals(type)){
                            NetRequestTools.saveSarkNo(GlhGYGInputActivity.this, GlhGYGInputActivity.this,edit_cardNum.getText().toString(),edit_gygNum.getText().toString());
                        }else{
                            NetRequestTools.saveSarkNo(GlhGYGInputActivity.this, GlhGYGInputActivity.this,tv_cardNum.getText().toString(),edit_gygNum.getText().toString());
                        }
                    }else{
                           ToastManager.showToastInLong(GlhGYGInputActivity.this,"请输入正确的消费本号");
                    }
                }
            }
        });
        findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(GlhGYGInputActivity.this);
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(GlhGYGInputActivity.this, CaptureActivity.class);
                                    startActivityForResult(intent, 1002);
                                } else {
                                    TDevice.getAppDetailSettingIntent( GlhGYGInputActivity.this,"此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");

                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 1002:
                    String result = data.getStringExtra("result");
                    // The scanned text replaces whatever sarkNo was typed.
                    edit_gygNum.setText(result);

                    break;

            }
        }

    }

    /**
     * 返回连接结果
     *
     * @param result string
     * @param code   请求类型
     */
    @Override
    public void commonConectResult(String result, int code) {
        // The progress indicator is closed before the empty-reply check, so it closes even when
        // nothing else happens.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }

        switch (code) {
            // Reply codes other than "100" and "4" leave tv_name and identity unchanged.
            case 1397:
                JSONObject resObj = JSONObject.parseObject(result);
                if ("100".equals(resObj.getString("code"))) {
                           tv_name.setText(""+resObj.getString("name"));
                           identity.setText(resObj.getString("identityname"));
                } else if ("4".equals(resObj.getString("code"))) {
                    tv_name.setText("");
                    ToastManager.showToastInLong(GlhGYGInputActivity.this, "" + resObj.getString("msg"));

                }
                break;
            case 1398:
                JSONObject resObj2 = JSONObject.parseObject(result);
                // RESULT_OK sends the caller's 1001 branch into a reload from page 1. On failure
                // the screen stays open and shows the server's msg.
                if ("100".equals(resObj2.getString("code"))) {
                    Intent intent = new Intent();
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                } else {
                    ToastManager.showToastInShort(GlhGYGInputActivity.this, "" + resObj2.getString("msg"));
                }

                break;
            default:
                break;
        }
    }


}
