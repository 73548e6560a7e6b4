/*
 * Shows data for one course under three tabs: a list of areas from the course hole request, a hole
 * map in a WebView that only members can see, and a link that opens an analysis page in a browser
 * screen. loadMap runs the map access check through its own SampleConnection callback, which
 * records memberStatus and shows either the map or the notMember view. The second tab's listener
 * later reads memberStatus to choose between those two views. A receiver registered in onCreate
 * reruns loadMap on the "memberPaySuccess" action, so the map can appear without reopening the
 * screen.
 */
package com.evlalin.golf.activity.sub;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.activity.BaseActivity;
import com.evlalin.golf.adapter.TrackDataAdapter;
import com.evlalin.golf.app.sys.SysModel;
import com.evlalin.golf.dialog.MemberPayDialog;
import com.evlalin.golf.inf.SampleConnection;
import com.evlalin.golf.util.DateUtil;
import com.evlalin.golf.util.DialogHelper;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.util.NetRequestToolsV2;
import com.evlalin.golf.widget.MyListView;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.ToastManager;

import java.util.Date;

public class TrackDataActivity extends BaseActivity {
    private WebView map;
    private TextView buyMember;
    /**
     * Stays 0 until a loadMap reply has code "100", then becomes 1; the second tab reads it to
     * decide what to show.
     */
    private int memberStatus = 0;
    private View notMember;

    private RadioButton childTab1;
    private RadioButton childTab2;
    private RadioButton childTab3;
    /**
     * Records which of the first two tabs was last chosen, 0 or 1, starting at 0; the third tab
     * uses it to restore the check.
     */
    private int index;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; clearCache(true) also removes the WebView's
        // disk cache files.
        map.clearCache(true);
        unregisterReceiver(mReceiver);
    }

    /**
     * Both values are put as strings and onCreate reads them back with getStringExtra, so courseId
     * must be passed as a String.
     */
    public static void startActivity(Context context, String courseName, String courseId) {
        Intent intent = new Intent(context, TrackDataActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        context.startActivity(intent);
    }

    private String courseId;
    private String courseName;
    private MyListView lv_track;
    private TrackDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_data);
        courseId = getIntent().getStringExtra("courseId");
        courseName = getIntent().getStringExtra("courseName");
        initTitle(courseName);
        initView();
        NetRequestTools.getCourseHoleList(this, this, courseId);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("memberPaySuccess");
        // Registered after initView, so map and notMember exist by the time a broadcast runs
        // loadMap again.
        registerReceiver(mReceiver, intentFilter);
    }

    private void initView() {
        lv_track = findViewById(R.id.lv_track);
        Button rightBtn = findViewById(R.id.title_right_btn);
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setText("球场评价");
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrackDataActivity.this, CourseEvaluateActivity.class);
                intent.putExtra("clubId", "0");
                intent.putExtra("courseId", courseId);
                intent.putExtra("courseName", courseName);
                TrackDataActivity.this.startActivity(intent);
            }
        });
        buyMember = findViewById(R.id.buyMember);
        notMember = findViewById(R.id.notMember);

        childTab1 = findViewById(R.id.childTab1);
        childTab2 = findViewById(R.id.childTab2);
        childTab3 = findViewById(R.id.childTab3);

        childTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TrackDataActivity.this, CommonBrowserActivity.class);
                // The page address is the courseAnalysis string resource with userName and
                // courseId appended as query parameters.
                String str = TrackDataActivity.this.getResources().getString(
                        R.string.courseAnalysis)+"?userName="+ SysModel.getUserInfo().getUserName()+"&courseId="+courseId;
                intent.putExtra("title", courseName+"大数据分析");
                intent.putExtra("url", str);
                intent.putExtra("hideToolbar", true);
                intent.putExtra("notChangeTitle", true);
                intent.putExtra("isShareType", 53);
                intent.putExtra("courseId", courseId);
                TrackDataActivity.this.startActivity(intent);

                // 恢复之前选中的页签
                if (index == 0) {
                    // The third tab only opens another screen, so the tab last in use is checked
                    // again instead of leaving the third one selected.
                    childTab1.setChecked(true);
                }
                else if (index == 1) {
                    childTab2.setChecked(true);
                }
            }
        });

        childTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackDataActivity.this.index = 0;
                // The first tab hides both the map and the notMember prompt, whatever the value of
                // memberStatus.
                findViewById(R.id.page0).setVisibility(View.VISIBLE);
                findViewById(R.id.map).setVisibility(View.GONE);
                notMember.setVisibility(View.GONE);
            }
        });

        childTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackDataActivity.this.index = 1;
                findViewById(R.id.page0).setVisibility(View.GONE);
                // memberStatus is still 0 until loadMap's reply arrives, so a click before then
                // shows the notMember prompt.
                if (memberStatus == 1) {
                    map.setVisibility(View.VISIBLE);
                    notMember.setVisibility(View.GONE);
                }
                else {
                    map.setVisibility(View.GONE);
                    notMember.setVisibility(View.VISIBLE);
                }
            }
        });

        map = findViewById(R.id.map);
        WebSettings webSettings = map.getSettings();
        // Built-in zoom stays on for pinch gestures, while setDisplayZoomControls(false) hides the
        // on-screen buttons. That method exists only from Honeycomb on, which is why the version
        // check is there.
        webSettings.setDefaultFontSize(2);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Called only after map is assigned above, because the reply callback uses map as well as
        // notMember.
        loadMap();

        buyMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog carries the same "cj" tag that loadMap passes to DialogHelper. The
                // map is reloaded by the receiver on a "memberPaySuccess" broadcast, not by this
                // listener.
                MemberPayDialog dialog = new MemberPayDialog(TrackDataActivity.this, "cj");
                dialog.setTitle("");
                dialog.setCloseActivityFlag(0);
                dialog.show();

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                    }
                });
            }
        });
    }

    private void loadMap() {
        String timeStr = DateUtil.formatDate(new Date(), "yyyyMMdd");
        // 签名: 日期 + 球场ID
        String userSign = timeStr + courseId;
        System.out.println(userSign);
        SampleConnection sc = new SampleConnection() {
            @Override
            public void commonConectResult(String resultInfo, int requestCode) {
                // This callback is separate from the activity's commonConectResult, so its reply
                // is not filtered by request code. A code of "100" sets memberStatus to 1 and
                // loads this course's map page with holeIndex=1 and readOnly=1, and any other code
                // shows the notMember prompt.
                super.commonConectResult(resultInfo, requestCode);
                ProgressManager.closeProgress();
                JSONObject jsonObject = JSONObject.parseObject(resultInfo);
                if (jsonObject.getString("code").equals("100")) {
                    memberStatus = 1;
                    map.setVisibility(View.VISIBLE);
                    notMember.setVisibility(View.GONE);
                    String url = "https://www.course-map.example/golf/GolfMap/#/holeMap?courseId=" + courseId + "&holeIndex=1&readOnly=1";
                    map.loadUrl(url);
                }
                else {
                    map.setVisibility(View.GONE);
                    notMember.setVisibility(View.VISIBLE);
                    DialogHelper.resetIsShow();
                    DialogHelper.showTopDialog(true,0,"cj");
                }
            }
        };
        // Passes sc instead of this, so the reply goes to the callback above and not to
        // commonConectResult.
        NetRequestToolsV2.queryPlayerUseCourseMap(this, sc, userSign, courseId);
    }

    @Override
    public void commonConectResult(String resultInfo, int requestCode) {
        // An empty reply shows a toast and returns before any parsing.
        if (resultInfo.equals("")) {
            ToastManager.showToastInShortBottom(this, "获取失败，请检查网络连接");
            return;
        }
        ProgressManager.closeProgress();
        JSONObject parseObject = JSONObject.parseObject(resultInfo);
        // A reply tagged 1507 with code "100" turns data.area into a new TrackDataAdapter,
        // replacing any earlier one; other replies leave the list unchanged.
        if (requestCode == 1507) {
            if ("100".equals(parseObject.getString("code"))) {
                JSONObject dataObj = parseObject.getJSONObject("data");
                JSONArray arr = dataObj.getJSONArray("area");
                adapter = new TrackDataAdapter(this, arr);
                lv_track.setAdapter(adapter);
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each matching broadcast reruns the whole access check, so a later "100" reply sets
            // memberStatus to 1 and shows the map.
            if (intent.getAction().equals("memberPaySuccess")) {
                loadMap();
            }
        }
    };
}
