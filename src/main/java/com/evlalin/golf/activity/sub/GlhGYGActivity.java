/*
 * Shows a paged, searchable list of GYGBean.ListBean rows and lets the user bind a sarkNo to a
 * number, edit an existing row, or release one by scanning. Pages of `count` rows are fetched
 * through NetRequestTools.querySarkNo with the current search text. Every reply comes back through
 * commonConectResult, which replaces beanList for page 1 or appends to it for later pages, then
 * decides whether scroll-to-load-more stays on. Row taps, the manual input dialog and scan results
 * all open GlhGYGInputActivity under request code 1001, and its OK result reloads from page 1. The
 * shared `page` field is reset or advanced by the search, refresh, load-more and reload paths
 * before each query.
 */
package com.evlalin.golf.activity.sub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dtr.zxing.activity.CaptureActivity;
import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.GlhSarkAdapter;
import com.evlalin.golf.bean.GYGBean;
import com.evlalin.golf.dialog.MyDialog;
import com.evlalin.golf.util.CommonTool;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;
import com.quarevia.widgets.DivItemDecoration;
import com.evlalin.golf.widget.MyPopupWindow;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class GlhGYGActivity  extends BaseActivity {
    private LinearLayoutManager layoutManager;
    private ImageButton title_right_img_butn;
    /**
     * The list shown by the adapter; a page-1 reply swaps in a new list object, which is why
     * commonConectResult hands it to the adapter again with setDatas.
     */
    private List<GYGBean.ListBean> beanList = new ArrayList<>();
    private List<GYGBean.TeeTimePlayerRecordsBean> recordsBeans = new ArrayList<>();
    /**
     * Page number starting at 1. `count` is both the page size sent to the server and the row
     * count that means another page may exist.
     */
    private int page = 1;
    private int count = 5;
    private EditText editText;
    private ImageView cleanIv;
    private TextView btn_search;
    private LinearLayout emptyarea;
    /**
     * A new popup is built on every tap of the title button and stored here.
     */
    private MyPopupWindow dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_glh_gyg);
        initView();
        // The first load uses an empty search text and page 1, so the reply replaces the
        // still-empty list.
        NetRequestTools.querySarkNo(this, this,"", page, count);
    }
    private SuperRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private GlhSarkAdapter mAdapter;

    private void initView() {
        initTitle("绑定更衣柜");
        title_right_img_butn = (ImageButton) findViewById(R.id.title_right_img_butn);
        title_right_img_butn.setVisibility(View.GONE);
        title_right_img_butn.setOnClickListener(this);

        recyclerView = (SuperRecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mAdapter = new GlhSarkAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // 添加分割线
        recyclerView.addItemDecoration(new DivItemDecoration(2, true));
        // 加载更多进度条宽度铺满
        recyclerView.getMoreProgressView().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The adapter starts with the empty beanList and is given the new list after each reply.
        mAdapter.setDatas(beanList);
        recyclerView.setAdapter(mAdapter);
        emptyarea = (LinearLayout) findViewById(R.id.emptyarea);

        editText = (EditText) findViewById(R.id.editText);
        cleanIv = (ImageView) findViewById(R.id.cleanIv);
        btn_search = (TextView) findViewById(R.id.btn_search);
        // The clear icon is visible only while the search box holds text.
        editText.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!TextUtils.isEmpty(s)) {

                    cleanIv.setVisibility(View.VISIBLE);
                } else {

                    cleanIv.setVisibility(View.GONE);
                }

            }
        });
        cleanIv.setOnClickListener(this);

        btn_search.setOnClickListener(this);
        // Pull-to-refresh empties the list, resets to page 1 and reloads with the current search
        // text. The spinner is stopped only by the 1399 branch of commonConectResult, and a null
        // or empty reply returns before reaching it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // new Handler() binds to the current thread's Looper, so the reload runs on a
                // later pass of that thread's message queue rather than inside the refresh
                // callback.
                final Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        beanList.clear();
                        mAdapter.notifyDataSetChanged();
                        page = 1;
                        NetRequestTools.querySarkNo(GlhGYGActivity.this, GlhGYGActivity.this,"" +
                                "" + editText.getText().toString(), page, count);
                    }
                });
            }
        });

        // A row tap opens the input screen in update mode by setting "type" to "update", passing
        // the row's appointNum as "result" and its sarkNo. isFastDoubleClick keeps a quick double
        // tap from opening two screens.
        mAdapter.setOnItemClickListener(new GlhSarkAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position) {
                if (!CommonTool.isFastDoubleClick()) {
                    String result = beanList.get(position).getAppointNum();
                    Intent intent = new Intent(GlhGYGActivity.this, GlhGYGInputActivity.class);
                    intent.putExtra("result", result);
                    intent.putExtra("type","update");
                    intent.putExtra("sarkNo",""+beanList.get(position).getSarkNo());
                    startActivityForResult(intent, 1001);

                }
            }
        });
        findViewById(R.id.scan).setOnClickListener(this);
        findViewById(R.id.input).setOnClickListener(this);
        findViewById(R.id.remove).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cleanIv:
                editText.setText("");
                break;
            // Search restarts at page 1 so the reply replaces the list instead of appending to it.
            case R.id.btn_search:
                page = 1;
                NetRequestTools.querySarkNo(this, this,"" +
                        "" + editText.getText().toString(), page, count);
                break;
            case R.id.title_right_img_butn:
                // The popup layout is inflated fresh each time, and its two buttons are routed
                // back into this same onClick.
                View view = getLayoutInflater().inflate(R.layout.xiachang_view, null);
                view.findViewById(R.id.btn_sys).setOnClickListener(this);
                view.findViewById(R.id.btn_edit).setOnClickListener(this);
                dialog = new MyPopupWindow(this, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                dialog.setTouchable(true);
                dialog.setAnimationStyle(R.style.common_dialog);
                dialog.setOutsideTouchable(false);
                dialog.setBackgroundDrawable(new ColorDrawable(0xffffffff));
                if (dialog != null) {
                    dialog.showAsDropDown(title_right_img_butn);

                }
                break;
            // Manual entry dialog. The local `editText` declared below shadows the search-box
            // field, so text typed here never changes the search filter.
            case R.id.input:
                View view2 = getLayoutInflater().inflate(R.layout.dialog_xiachang_edit, null);
                final MyDialog myDialog = new MyDialog(this, 0, 0, view2, R.style.UpdateDialog);
                myDialog.setCancelable(true);
                final EditText editText = (EditText) view2.findViewById(R.id.editText);
                TextView btn_true = (TextView) view2.findViewById(R.id.btn_true);
                TextView btn_cancel = (TextView) view2.findViewById(R.id.cancel);
                TextView dialog_title = (TextView) view2.findViewById(R.id.dialog_title);
                dialog_title.setText("消费本号或球包卡");
                btn_true.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty entry only shows a toast and leaves the dialog open. Otherwise
                        // the input screen opens with no "type" extra, which is new-binding mode,
                        // and the dialog closes.
                        if(TextUtils.isEmpty(editText.getText())){
                            ToastManager.showToastInShort(GlhGYGActivity.this,"请输入消费本号或球包卡");
                        }else {
                            Intent intent = new Intent(GlhGYGActivity.this, GlhGYGInputActivity.class);
                            intent.putExtra("result", editText.getText().toString());
                            startActivityForResult(intent, 1001);
                            myDialog.dismiss();
                        }
                    }
                });
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                });
                myDialog.setCanceledOnTouchOutside(true);
                myDialog.show();
                break;
            case R.id.remove:
                // RxPermissions emits a single true only when all four permissions are granted.
                // The scanner result then returns under 1002, which onActivityResult sends to
                // removeSarkNo; on refusal the user is pointed to the app's settings.
                if (!CommonTool.isFastDoubleClick()) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent(GlhGYGActivity.this, CaptureActivity.class);
                                        startActivityForResult(intent, 1002);
                                    } else {
                                        TDevice.getAppDetailSettingIntent(GlhGYGActivity.this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");

                                    }
                                }
                            });

                }
                break;
            case R.id.scan:
                // Same permission flow as the remove button, but the scan returns under 1000 and
                // is forwarded to the input screen instead.
                if (!CommonTool.isFastDoubleClick()) {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .request(Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        Intent intent = new Intent(GlhGYGActivity.this, CaptureActivity.class);
                                        startActivityForResult(intent, 1000);
                                    } else {
                                        TDevice.getAppDetailSettingIntent(GlhGYGActivity.this, "此功能需要访问手机拍照权限", "\"高球玩伴\"需要使用手机拍照摄影权限，您是否同意，您可在\"设置\">\"应用\">\"权限\"中配置权限。");

                                    }
                                }
                            });

                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, for example the user backing out of the scanner or the
        // input screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The scanned text becomes the "result" extra for the input screen in new-binding
                // mode, and that screen's outcome comes back as 1001.
                case 1000:
                    String result = data.getStringExtra("result");
                    Intent intent = new Intent(this, GlhGYGInputActivity.class);
                    intent.putExtra("result", result);
                    startActivityForResult(intent, 1001);

                    break;
                case 1001:
                    // Reloads from page 1, so the response replaces beanList rather than
                    // appending to it.
                    page = 1;
                    NetRequestTools.querySarkNo(GlhGYGActivity.this, GlhGYGActivity.this,"" +
                            "" + editText.getText().toString(), page, count);
                    break;
                case 1002:
                    // The scanned text is passed straight to removeSarkNo. A successful reply is
                    // handled by the 1400 branch, which reloads the list.
                    NetRequestTools.removeSarkNo(this, this, data.getStringExtra("result"));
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
        // The progress indicator is closed for every reply, including null or empty ones that stop
        // here.
        ProgressManager.closeProgress();
        if (result == null || "".equals(result)) {
            return;
        }

        switch (code) {
            // A "100" code means success. On page 1 the parsed list replaces beanList; on later
            // pages it is appended. Example: page 1 returns 5 rows and beanList holds 5; page 2
            // returns 2 and beanList holds 7, and load-more turns off.
            case 1399:
                refreshLayout.finishRefresh();
                JSONObject resObj = JSONObject.parseObject(result);
                if ("100".equals(resObj.getString("code"))) {
                    List<GYGBean.ListBean> list = JSONArray.parseArray(resObj.getString("list"), GYGBean.ListBean.class);
                    recordsBeans = JSONArray.parseArray(resObj.getString("teeTimePlayerRecords"), GYGBean.TeeTimePlayerRecordsBean.class);
                    if (page == 1) {
                        beanList = list;
                    } else {
                        beanList.addAll(list);
                    }
                    // The empty placeholder depends on the combined list, not on the page just
                    // received.
                    if (beanList.size() == 0) {
                        emptyarea.setVisibility(View.VISIBLE);
                    } else {
                        emptyarea.setVisibility(View.GONE);
                    }
                    mAdapter.setDatas(beanList);

                    mAdapter.notifyDataSetChanged();
                    // The decision is based on the size of this page alone, not on the running
                    // total.
                    setMoreListener(list);

                }
                break;
            // On success the list is cleared and reloaded from page 1 with the current search
            // text. On failure the server's msg is shown and the list is left unchanged.
            case 1400:
                JSONObject resObj2 = JSONObject.parseObject(result);
                if ("100".equals(resObj2.getString("code"))) {
                    beanList.clear();
                    mAdapter.notifyDataSetChanged();
                    page = 1;
                    ToastManager.showToastInShort(this, "成功释放");
                    NetRequestTools.querySarkNo(GlhGYGActivity.this, GlhGYGActivity.this,"" +
                            "" + editText.getText().toString(), page, count);
                } else {
                    ToastManager.showToastInShort(this, resObj2.getString("msg"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A full page (5 of 5 rows) keeps load-more armed with a threshold of 1. A short page (say 3
     * rows) means the end was reached, so the listener is removed and its spinner hidden.
     */
    private void setMoreListener(List<GYGBean.ListBean> list) {
        if (list.size() == count) {
            recyclerView.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int oversizeBy, int loadedItemsCount, int remainsCount) {
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // page is advanced before the query, so the reply takes the append
                            // branch in commonConectResult.
                            page++;
                            NetRequestTools.querySarkNo(GlhGYGActivity.this, GlhGYGActivity.this,"" +
                                    "" + editText.getText().toString(), page, count);
                        }
                    });
                }
            }, 1);
        } else {
            recyclerView.removeMoreListener();
            recyclerView.hideMoreProgress();
        }
    }
}
