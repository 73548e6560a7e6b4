/*
 * Shows the details of one red packet. onCreate makes the window draw under the status bar, reads
 * the packet id from the intent and sends a query with this activity as the callback. The whole
 * screen is built only when that reply arrives as request type 1403. The reply is parsed into a
 * RedPacketRecordBean, the list is wired by initView, and a summary header is inflated and filled.
 * An adapter over the same bean is then attached. A reply that is empty or does not carry code
 * "100" leaves the screen blank.
 */
package com.evlalin.golf.activity.sub;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.evlalin.golf.R;
import com.evlalin.golf.adapter.RedPacketDetailAdapter;
import com.evlalin.golf.db.bean.RedPacketRecordBean;
import com.evlalin.golf.inf.IConnection;
import com.evlalin.golf.util.NetRequestTools;
import com.evlalin.golf.widget.ProgressManager;
import com.evlalin.golf.widget.SimpleImageView;

public class RedPacketDetailsActivity extends  AppCompatActivity implements IConnection{
    private ListView mListView;
    private RedPacketRecordBean mBean;
    /**
     * Seeded from the page value in the reply, then raised by one each time scrolling stops with
     * the last row visible.
     */
    private int mPage;
    private String redPacketId;
    private String content;
    private String nickName;
    private String logoUrl;
    private String accountRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_details);
        fullScreen(this);
        redPacketId = getIntent().getStringExtra("redPacketId");
        // The result comes back later through commonConectResult(String, int), so no views are
        // wired at this point.
        NetRequestTools.queryAccountRedPacket(this,this,redPacketId);
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimen up by name; an identifier of 0 means it was not found, so the
        // method returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    private void fullScreen(Activity activity) {
        // Below API 19 nothing changes. API 19–20 uses the translucent-status flag. API 21 and up
        // lays content out under the bar and paints the bar transparent.
        if (Build.VERSION.SDK_INT >= 19) {

            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = activity.getWindow().getDecorView();
                // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps
                // the reported insets constant when system bars change.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor only takes effect while the window draws system bar
                // backgrounds, so this flag comes first.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //状态栏为透明色，可以使底部内容呈现在状态栏之下
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // OR-ing the flag in keeps any window flags that are already set.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }

    }

    /**
     * Runs only after a successful reply, and must run before the header is built because
     * mListView is first assigned here.
     */
    private void initView(){
        mListView = (ListView)findViewById(R.id.listView);
        findViewById(R.id.packet_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch(scrollState) {//滚动到底部
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    // getCount includes the header row. For example, a header plus 10 records
                    // gives a count of 11, so the bottom is reached when the last visible position
                    // is 10.
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)){
                        mPage++;
                    }else if(view.getFirstVisiblePosition()==0){
                    }
                    break;
            }
        }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //返回3个变量 表示目前可见的第一个item的下标、当前资源下的可见item个数、当前资源下item的总个数。
            }

    });


    }
    @Override
    public int commonConectResult(String result) {
        return 0;
    }

    @Override
    public void commonConectResult(String result, int requestType) {
        // The progress indicator is closed before any checks, so even an empty or failed reply
        // dismisses it.
        ProgressManager.closeProgress();
        if (result == null || result.length() == 0) return;
        switch (requestType) {
            case 1403:
                // The text is parsed once loosely to read the code, and again below into the typed
                // bean.
                JSONObject object= (JSONObject) JSONObject.parse(result);
                if (!"100".equals(object.getString("code"))) {
                    break;
                }
                mBean = JSONObject.parseObject(result, RedPacketRecordBean.class);
                nickName = mBean.getData().getNickName();
                logoUrl = mBean.getData().getLogo();
                mPage = mBean.getData().getPage();
                accountRecord = mBean.getData().getAccountRecord();
                initView();
                RedPacketRecordBean.DataBean dataBean = mBean.getData();
                View headerView = getLayoutInflater().inflate(R.layout.list_cell_red_packet_detail_head, null);
                SimpleImageView logoView = headerView.findViewById(R.id.logo);
                TextView nameView = headerView.findViewById(R.id.name);
                TextView descriptionView = headerView.findViewById(R.id.description);
                TextView accountView = headerView.findViewById(R.id.account);
                TextView mTvUnit=headerView.findViewById(R.id.rob_detail);
                // This is a plain string match on three spellings of zero. "0.00" hides rLayout
                // but "0.000" would not. INVISIBLE keeps the row's space in the layout.
                if ("0".equals(mBean.getData().getAccountRecord())
                        || "0.0".equals(mBean.getData().getAccountRecord())
                        || "0.00".equals(mBean.getData().getAccountRecord())) {
                    headerView.findViewById(R.id.rLayout).setVisibility(View.INVISIBLE);
                }
                if ("random".equals(mBean.getData().getMode())) {
                    Drawable drawable = getResources().getDrawable(R.drawable.red_packet_mode);
                    // setCompoundDrawables draws nothing until bounds are set; the icon goes in
                    // the right-hand slot of the name.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    nameView.setCompoundDrawables(null, null, drawable, null);
                }
                logoView.setUrl(dataBean.getLogo());
                nameView.setText(dataBean.getNickName());
                // For example, count 3, total 10, existAccount 30 and totalAccount 100 produce
                // "已领取3/10个,共30/100玩币".
                mTvUnit.setText("已领取"+dataBean.getCount()+"/"+dataBean.getTotal()+"个,共"
                        +dataBean.getExistAccount()+"/"+dataBean.getTotalAccount()+"玩币");
                accountView.setText(dataBean.getAccountRecord());
                descriptionView.setText(dataBean.getMemo());
                // The header is added before setAdapter; on older platform versions ListView
                // accepts headers only in that order.
                mListView.addHeaderView(headerView);
                RedPacketDetailAdapter adapter = new RedPacketDetailAdapter(RedPacketDetailsActivity.this, mBean);
                mListView.setAdapter(adapter);

        }
    }

    @Override
    public int loginResultArrive(String result, Object obj) {
        return 0;
    }
}
