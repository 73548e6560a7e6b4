/*
 * Shows today's golf cart records, filtered by cart number, caddie and in/out status. loadData
 * sends the three filter fields with today's date as both ends of the range. On a "100" reply, it
 * replaces the adapter's list. It runs on every resume and when the search button is tapped. The
 * cart number can be typed or filled by a barcode scan, the status picker sets type, and the title
 * button opens GlhCarOptActivity.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dtr.zxing.activity.CaptureActivity;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GlhCarAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.bean.Car;
import com.evlalin.golf.dialog.CommonDialog;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SampleConnection;
import com.evlalin.golf.util.TDevice;
import com.quarevia.widgets.DivItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GlhCarActivity extends BaseActivity {
    private static final String TAG = "BALLS_TAG";
    private LinearLayoutManager layoutManager;
    private SuperRecyclerView recyclerView;
    private GlhCarAdapter mAdapter;
    private List<Car> beanList = new ArrayList<>();
    private TextView btn_search;
    private EditText caddieNo;
    private EditText carNo;
    private TextView carScan;
    private TextView status;
    /**
     * Status filter sent to the server. It stays empty until a status is picked, then becomes "2"
     * for 入库 or "1" for 出库.
     */
    private String type="";
    /**
     * Date-only pattern, so every query made on the same day sends the same string for both range
     * ends.
     */
    private SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_glh_car);
        initViews();
        init();
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        initTitle("球车管理");
        Button btn = (Button)this.findViewById(R.id.title_right_btn);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GlhCarActivity.this, GlhCarOptActivity.class);
                startActivity(intent);
            }
        });
        btn.setText("出入库");

        caddieNo = (EditText) findViewById(R.id.caddieNo);
        carNo = (EditText) findViewById(R.id.carNo);
        carScan = (TextView) findViewById(R.id.carScan);
        status = (TextView) findViewById(R.id.status);
        btn_search = (TextView) findViewById(R.id.btn_search);
        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        //设置布局管理器
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        //设置Adapter
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // Stretches the load-more indicator to full width.
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAdapter = new GlhCarAdapter(this);
        mAdapter.setDatas(beanList);
        recyclerView.setAdapter(mAdapter);

        // The caddie filter starts as the logged-in user's nickname, so the first load lists that
        // caddie's records unless the field is edited.
        caddieNo.setText(SysModel.getUserInfo().getNickName());
        carScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions emits one Boolean that is true only when all three permissions are
                // granted. Otherwise a dialog points the user to the app's permission settings.
                new RxPermissions(GlhCarActivity.this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(GlhCarActivity.this, CaptureActivity.class);
                                    // Request code 1000 links the scan result to onActivityResult.
                                    startActivityForResult(intent, 1000);
                                } else {
                                    TDevice.getAppDetailSettingIntent(GlhCarActivity.this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");
                                }
                            }
                        });
            }
        });
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });
        status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArrayList<String> list = new ArrayList<>();
                list.add("入库");
                list.add("出库");
                CommonDialog dialog = new CommonDialog(GlhCarActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle("请选择");
                dialog.setItemsWithoutChk(list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        status.setText(list.get(position));
                        // Position 0 (入库) maps to "2" and position 1 (出库) maps to "1". The choice
                        // takes effect only on the next search or resume.
                        if (position==0) {
                            type = "2";
                        } else {
                            type = "1";
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, for example after GlhCarOptActivity
        // or a scan.
        loadData();
    }

    private void loadData() {
        String currTime = sFormat.format(new Date());
        // Filters are read from the fields at call time; 1000 and 1 are fixed values passed
        // through unchanged.
        NetRequestTools.getCartRecordPageList(carNo.getText().toString(), caddieNo.getText().toString(), type, currTime, currTime,1000,1,
                GlhCarActivity.this, new SampleConnection() {

                    @Override
                    public void commonConectResult(String result, int flag) {
                        // Parsing expects a non-null JSON reply with a code field. Only "100"
                        // replaces beanList and refreshes the list.
                        com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSONObject.parseObject(result);
                        if (json.get("code").equals("100")) {
                            beanList = com.alibaba.fastjson.JSONArray.parseArray(json.getJSONObject("data").getString("list"), Car.class);
                            mAdapter.setDatas(beanList);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Android delivers this before onResume, so the reload that follows already uses the
        // scanned number in carNo.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String result = data.getStringExtra("result");
            carNo.setText(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without calling super.
        finish();
    }

    protected void init() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
